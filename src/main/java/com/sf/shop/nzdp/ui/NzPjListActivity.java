/*
 * Shows a paged, pull-to-refresh list of Pjxt entries for the id passed as the "nzcpId" intent
 * extra. It uses the same adapter and ProductService query as DpListActivity, but keyed by that id
 * instead of the Sp id. Refresh resets page to 1 and getMore keeps it; both go through
 * getDataList, whose reply the handler appends to the adapter. The first load calls getDataList
 * directly rather than performRefresh.
 */
package com.sf.shop.nzdp.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.sf.shop.R;
import com.sf.shop.base.activity.BaseActivity;
import com.sf.shop.common.PubUserInfo;
import com.sf.shop.config.PrefUtils;
import com.sf.shop.entity.Pjxt;
import com.sf.shop.entity.Sp;
import com.sf.shop.nzdp.adapter.DpAdapter;
import com.sf.shop.utility.TipUtil;
import com.sf.shop.webservice.ProductService;
import com.sf.shop.widget.PullListView;

import java.util.List;

/**
 * 评价列表
 */
public class NzPjListActivity extends BaseActivity {
    private PullListView mListView;

    private DpAdapter mAdapter;
    /**
     * Next page to request; it is advanced only after a non-empty reply.
     */
    private int page = 1;
    private Sp sp;
    private int nzcpId;

    Handler handler = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            // A positive arg1 is taken as success with obj holding the list; otherwise obj's text
            // is toasted.
            if (msg.arg1 > 0) {
                List<Pjxt> result = (List<Pjxt>) msg.obj;
                if (page == 1) {
                    mAdapter.clear();
                }

                if ((result != null && result.size() > 0)) {
                    mAdapter.addAll(result);
                    page++;
                    // A reply shorter than the page size of 10 ends paging. For example, 10 items
                    // on page 1 keep loading enabled and move page to 2.
                    if (result.size() < 10) {
                        mListView.setNoMore();
                    }
                } else {
                    mListView.setNoMore();
                }
            } else {
                TipUtil.toastTip(uAppContext, msg.obj.toString());
            }
            mListView.refreshComplete();
            mListView.getMoreComplete();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listview_custom2);

        initLayout();

        // Runs after initLayout, because the handler and getDataList use mListView and mAdapter.
        initData();
    }

    private void initLayout() {
        mListView = (PullListView) findViewById(R.id.group_pulllistview);

        sp = (Sp) PubUserInfo.getInstance().getData();
        mAdapter = new DpAdapter(this, this, uApplication.getuAnimateFirstListener(), sp);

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
    }

    private void initData() {
        // Without the extra the id is -1, and that value is still sent to the query.
        nzcpId = getIntent().getIntExtra("nzcpId", -1);
        getDataList();
    }

    private void getDataList() {
        PrefUtils.getInstance(uAppContext).getId();
        Message msg = Message.obtain(handler, 1);
        ProductService ps = new ProductService();

        ps.queryDpListByNzId(uAppContext, msg, nzcpId, page, 10);
    }

	@Override
	public void onRefresh() {
		
		// Goes through the refresh listener, which resets page to 1 before loading.
		mListView.performRefresh();
	}
}
