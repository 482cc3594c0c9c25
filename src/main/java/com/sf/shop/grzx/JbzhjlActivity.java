/*
 * Loads the records from GrzxService.getJbDhJl for the stored user id, sending page and a page
 * size of 10, and shows them through a JbJlAdapter in a PullListView. Only the first request is
 * sent, from onCreate; no refresh or get-more listener is set on the list, so page advances in the
 * handler but is not read again.
 */
package com.sf.shop.grzx;

import android.os.Bundle;
import android.os.Handler;

import com.sf.shop.R;
import com.sf.shop.base.activity.BaseActivity;
import com.sf.shop.config.PrefUtils;
import com.sf.shop.entity.Question;
import com.sf.shop.grzx.adapter.JbJlAdapter;
import com.sf.shop.hdjl.adapter.QuestionAdapter;
import com.sf.shop.utility.TipUtil;
import com.sf.shop.webservice.GrzxService;
import com.sf.shop.widget.PullListView;

import java.util.List;

/**
 * Same pattern as JbJlActivity, for the gold exchange records, 10 rows a page.
 */
public class JbzhjlActivity extends BaseActivity {
	private PullListView mListView;
	private JbJlAdapter mAdapter;
	private int page = 1;
	private QuestionAdapter qadpter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_listview_custom2, R.string.b_wdqb,
				R.drawable.page1_ico2);
		initLayout();

		// The request goes out before mAdapter is created; this relies on the reply being
		// delivered through the handler's queue after onCreate has returned.
		initData();
		initListener();
		mAdapter = new JbJlAdapter(uAppContext);
		mListView.setAdapter(mAdapter);

	}

	/**
	 * 初始化布局
	 */
	private void initLayout() {
		mListView = (PullListView) findViewById(R.id.group_pulllistview);
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		int userId = PrefUtils.getInstance(uAppContext).getId();
		GrzxService service = new GrzxService();
		service.getJbDhJl(uAppContext, handler,
				R.layout.activity_listview_custom2, userId, page, 10);
	}

	Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(android.os.Message msg) {
			if (msg.arg1 > 0) {
				List<Question> list = (List<Question>) msg.obj;
				// The first page clears the adapter; a reply of 10 rows appends them and moves
				// page to 2 without marking the end, while a reply of 3 rows also calls setNoMore.
				if (page == 1) {
					mAdapter.clear();
				}
				if (list != null && list.size() > 0) {
					mAdapter.addAll(list);
					page++;
					if (list.size() < 10) {
						mListView.setNoMore();
					}
				} else {
					mListView.setNoMore();
				}
			} else {
				// Failure text from the service is shown as a toast and the list keeps its current
				// rows.
				TipUtil.toastTip(uAppContext, msg.obj.toString());
			}
			mListView.refreshComplete();
			mListView.getMoreComplete();
		}
	};

	/**
	 * 初始化监听
	 */
	private void initListener() {

	}

	@Override
	public void onRefresh() {

	}

}
