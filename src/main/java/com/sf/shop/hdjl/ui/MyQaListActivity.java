/*
 * Shows the questions returned by HdjlService.getMyQueList in a paged pull-to-refresh list.
 * Pull-to-refresh sets page to 1 before calling getDataList, and load-more calls it with the
 * current page. The handler clears the adapter on page 1, appends the rows, moves page on and
 * turns load-more off after a short or empty page. The first load is started by performRefresh at
 * the end of initUI. It runs again when the activity started with REQUESTCODE_HDJL_HD returns
 * RESULT_OK.
 */
package com.sf.shop.hdjl.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.sf.shop.R;
import com.sf.shop.base.activity.BaseActivity;
import com.sf.shop.entity.Question;
import com.sf.shop.hdjl.adapter.QuestionAdapter;
import com.sf.shop.hdjl.webservice.HdjlService;
import com.sf.shop.utility.Consts;
import com.sf.shop.utility.DimensionUtil;
import com.sf.shop.utility.TipUtil;
import com.sf.shop.widget.PullListView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class MyQaListActivity extends BaseActivity {
	private QuestionAdapter mAdapter;
	private PullListView mListView;
	private int page = 1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_listview_custom2, R.string.fun_myqa, R.drawable.icon_wdhd2);
		initUI();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(getClass().getName());
		MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getName());
		MobclickAgent.onPause(this);
	}

	private void initUI() {
		mListView = (PullListView) findViewById(R.id.group_pulllistview);
		mListView.setDividerHeight(DimensionUtil.dip2px(uAppContext, 10));
		mListView.setPadding(DimensionUtil.dip2px(uAppContext, 10), 0, DimensionUtil.dip2px(uAppContext, 10), 0);
		mAdapter = new QuestionAdapter(this, this, uApplication.getuAnimateFirstListener());
		mListView.setAdapter(mAdapter);
		mListView.setOnGetMoreListener(new PullListView.OnGetMoreListener() {
			@Override
			public void onGetMore() {
				getDataList();
			}
		});
		mListView.setOnRefreshListener(new PullListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				page = 1;
				getDataList();
			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				Intent intent = new Intent();
				intent.setClass(uAppContext, QuestionDetailActivity.class);
				intent.putExtra("id", ((Question)adapterView.getItemAtPosition(i)).getId());
				intent.putExtra("name", ((Question)adapterView.getItemAtPosition(i)).getNr());
				intent.putExtra("userid", ((Question)adapterView.getItemAtPosition(i)).getUserId());
				intent.putExtra("username", ((Question)adapterView.getItemAtPosition(i)).getUsername());
				startActivity(intent);
			}
		});
		
		// Called only after all listeners are attached.
		mListView.performRefresh();
		mListView.setFocusable(false);
	}
	@Override
	protected void onActivityResult(final int requestCode,
			final int resultCode, final Intent data) {
		// Any other request code or result leaves the list unchanged.
		if (requestCode == Consts.REQUESTCODE_HDJL_HD) {
			if (resultCode == RESULT_OK) {
				onRefresh();
			}
		}
	}
	
	@Override
	public void onRefresh() {
		mListView.performRefresh();
	}

	private void getDataList() {
		// The page size of 10 must match the handler's check for fewer than 10 items.
		new HdjlService().getMyQueList(this,
				handler, 
				1, 
				page,
				10);
	}
	
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Example: three full pages have loaded and page is 4; an empty reply calls setNoMore
			// and page stays 4, so a later refresh is needed to load more.
			if (msg.arg1 > 0) {
				List<Question> list = (List<Question>) msg.obj;
				if (page == 1) {
					mAdapter.clear();
				}
				if (null != list && list.size() > 0) {
					mAdapter.addAll(list);
					page++;
					//不足一页，说明没有更多数据
					if(list.size()<10){
						mListView.setNoMore();
					}
				} else {
					mListView.setNoMore();
				}
			} else {
				TipUtil.toastTip(uAppContext, msg.obj.toString());
			}
			// Both completion calls run for success and failure alike.
			mListView.refreshComplete();
			mListView.getMoreComplete();
		};
	};

}
