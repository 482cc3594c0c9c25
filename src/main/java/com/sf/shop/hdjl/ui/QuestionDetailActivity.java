/*
 * Shows one question followed by its answers in a pull-to-refresh list. Opening the screen logs an
 * operation with the question id and name, then triggers a refresh. The refresh listener resets
 * page to 1 and asks HdjlService for the answers. The service reply reaches handler, which on page
 * 1 clears the adapter and puts the question before its answers. A RESULT_OK from a child screen
 * started with REQUESTCODE_HDJL_HD runs the refresh again.
 */
package com.sf.shop.hdjl.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.sf.shop.R;
import com.sf.shop.base.activity.BaseActivity;
import com.sf.shop.entity.Question;
import com.sf.shop.hdjl.adapter.QuestionAndAnswersAdapter;
import com.sf.shop.hdjl.webservice.HdjlService;
import com.sf.shop.utility.Consts;
import com.sf.shop.utility.TipUtil;
import com.sf.shop.webservice.SystemService;
import com.sf.shop.widget.PullListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class QuestionDetailActivity extends BaseActivity {

	private int id;
	private String name;

	private PullListView mListView;

	private QuestionAndAnswersAdapter mAdapter;
	private int page = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_listview_custom2, R.string.fun_qa,
				R.drawable.ic_hdjl_green);

		// A missing id extra gives -1, which is still logged and requested.
		id = getIntent().getIntExtra("id", -1);
		name = getIntent().getStringExtra("name");

		new SystemService().logOperation(uAppContext, "0302", id, name);

		initUI();
	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(getClass().getName());
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getName());
		MobclickAgent.onPause(this);
	}

	private void initUI() {
		this.mListView = (PullListView) this
				.findViewById(R.id.group_pulllistview);
		this.mAdapter = new QuestionAndAnswersAdapter(this, this,
				this.uApplication.getuAnimateFirstListener());
		this.mListView.setAdapter(this.mAdapter);

		this.mListView.setOnRefreshListener(new PullListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				page = 1;
				getDataList();
			}
		});
		// Nothing else in onCreate fetches data, so the first contents come from this refresh.
		this.mListView.performRefresh();
		this.mListView.setFocusable(false);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == Consts.REQUESTCODE_HDJL_HD
				&& resultCode == Activity.RESULT_OK) {
			onRefresh();
		}
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.arg1 > 0) {
				List<Object> list = new ArrayList<Object>();

				Question q = (Question) msg.obj;
				// Only page 1 clears old rows and adds the question itself; later pages append
				// answers only.
				if (page == 1) {
					mAdapter.clear();
					list.add(q);
				}

				list.addAll(q.getListAnswer());

				if (list != null && list.size() > 0) {
					mAdapter.addAll(list);
					page++;
					// On page 1 the count includes the question, so nine answers make ten rows and
					// do not mark the list as finished.
					if (list.size() < 10) {
						mListView.setNoMore();
					}
				} else {
					mListView.setNoMore();
				}
			} else {
				TipUtil.toastTip(uAppContext, msg.obj.toString());
			}
			// Both the pull-down and the load-more indicators are stopped, whichever started this
			// load, and also after an error.
			mListView.refreshComplete();
			mListView.getMoreComplete();

		};
	};

	@Override
	public void onRefresh() {
		mListView.performRefresh();
	}

	private void getDataList() {
		new HdjlService().getExpertAnswer(this, handler, 1, id);
	}
}
