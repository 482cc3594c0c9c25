/*
 * Lists the records returned by GrzxService.getJbJl for the user id stored in PrefUtils, in a
 * PullListView backed by a JbJlAdapter. onCreate sends the single request and the handler fills
 * the list when the reply arrives.
 */
package com.sf.shop.grzx;

import android.os.Bundle;
import android.os.Handler;

import com.sf.shop.R;
import com.sf.shop.base.activity.BaseActivity;
import com.sf.shop.config.PrefUtils;
import com.sf.shop.entity.Question;
import com.sf.shop.grzx.adapter.JbJlAdapter;
import com.sf.shop.utility.TipUtil;
import com.sf.shop.webservice.GrzxService;
import com.sf.shop.widget.PullListView;

import java.util.List;

public class JbJlActivity extends BaseActivity {
	private PullListView mListView;
	private JbJlAdapter mAdapter;
	private int page = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_listview_custom2, R.string.b_zdjl,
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
		service.getJbJl(uAppContext, handler,
				R.layout.activity_listview_custom2, userId);
	}

	Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(android.os.Message msg) {
			if (msg.arg1 > 0) {
				List<Question> list = (List<Question>) msg.obj;
				// Page 1 replaces the list and later pages append; a non-empty reply advances
				// page, and one with fewer than 10 rows, e.g. 6, also marks the end, while an
				// empty reply marks the end without advancing.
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
				// On failure msg.obj carries the message text.
				TipUtil.toastTip(uAppContext, msg.obj.toString());
			}
			// Both loading indicators are cleared whatever the outcome, so neither is left running
			// after a reply.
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
