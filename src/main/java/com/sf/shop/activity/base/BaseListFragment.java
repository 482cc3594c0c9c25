/*
 * Fragment base for a paged pull-to-refresh list whose footer and pull gesture follow
 * getPullToRefreshMode. onActivityCreated wires the list; then loadFirstPageData resets paging,
 * installs a fresh adapter from createAdapter and calls loadMore. loadMore advances mCurrentPage
 * and hands do_loadData a Message bound to mHandler. When that message is handled, parsingData
 * runs, the adapter is notified, and setLoadFinish decides from the list size whether paging has
 * ended. Pulling down reloads page 1, and reaching the last item loads the next page in the modes
 * that have a footer.
 */
package com.sf.shop.activity.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.sf.shop.R;
import com.sf.shop.utility.TipUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListFragment extends BaseFragment
{
	/**
	 * ListView
	 */
	private PullToRefreshListView mPullRefreshListView;
	
	protected ListView mListView;
	
	/**
	 * 当前加载的页数
	 */
	public int mCurrentPage = 0;
	
	/**
	 * 默认分页大小
	 */
	public int mPageSize = 15;

	/**
	 * 当前列表数据源
	 */
	protected List<Object> mListData = new ArrayList<Object>();

	/**
	 * 执行查询前的数据长度
	 */
	private int dataCountBeforeParsing;
	
	/**
	 * 当前Adapter
	 */
	private BaseAdapter mAdapter = null;
	
	protected boolean mInLoading = false;
	
	protected boolean mHasMore = true;
	
	public static final int MSG_QUERY = 1;
	/**
	 * handler
	 */
	private Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case MSG_QUERY:
				// Snapshot taken just before parsingData, so setLoadFinish can tell whether this
				// page added any rows.
				dataCountBeforeParsing = mListData.size();
				parsingData(msg);
				mAdapter.notifyDataSetChanged();
				setLoadFinish();
				break;

			default:
				break;
			}

		}
	};
	
	/**
	 * (条目)加载更多
	 */
	private View loadMoreView;

	/**
	 * 是否有滑动到底加载更多，刷新置顶内容
	 * @return PullToRefreshMode默认BOTTOM_ONLY
	 */
	protected PullToRefreshMode getPullToRefreshMode() {
		// Subclasses override this; it is read during setup and again on every last-item event.
		return PullToRefreshMode.BOTTOM_ONLY;
	}

	/**
	 * 加载更多TextView
	 */
	private TextView loadMoreText;

	/**
	 * 加载更多ProgressBar
	 */
	private ProgressBar loadMoreProgressBar;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		customBeforeInitListView();
		
		mPullRefreshListView = (PullToRefreshListView)this.findViewById(R.id.pull_refresh_list);
		mListView = mPullRefreshListView.getRefreshableView();

		TextView pull_to_refresh_text = (TextView) findViewById(R.id.pull_to_refresh_text);
		pull_to_refresh_text.setTextColor(getResources().getColor(android.R.color.black));

		// BOTH and BOTTOM_ONLY build the load-more footer, while TOP_ONLY and NONE leave
		// loadMoreView null, which is why the footer helpers check for null.
		if (getPullToRefreshMode() == PullToRefreshMode.BOTH) {
			mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			initLoadMoreView();
		} else if (getPullToRefreshMode() == PullToRefreshMode.TOP_ONLY) {
			mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		} else if (getPullToRefreshMode() == PullToRefreshMode.BOTTOM_ONLY) {
			// The pull gesture is disabled; paging relies on the footer and the last-item
			// listener.
			mPullRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
			initLoadMoreView();
		} else {
			mPullRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
		}
		
		// loadFirstPageData repeats this reset and adapter creation, so createAdapter runs twice
		// on startup unless checkBeforeLoadData returns false.
		initParams();
		customBeforeInitData();

		mAdapter = createAdapter();
		mListView.setAdapter(mAdapter);
        
        loadFirstPageData();
		
		initListener();
		
	}
	
	/**
	 * 在加载ListView之前
	 */
	protected void customBeforeInitListView() {

	}
	
	protected void customBeforeInitData() {
		
	}
	

	private void initLoadMoreView()
    {
        loadMoreView = getLayoutInflater().inflate(R.layout.view_loadmore, null);
        
        loadMoreText = (TextView) loadMoreView.findViewById(R.id.loadMoreText);
        loadMoreProgressBar = (ProgressBar) loadMoreView.findViewById(R.id.progressBar2);
        loadMoreProgressBar.setVisibility(View.INVISIBLE);
        loadMoreText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The load-more type makes loadMore switch the footer to its loading state.
                loadMore(mHandler, MSG_QUERY + 1);
            }
        });
        // This runs before setAdapter in onActivityCreated, the order older ListView versions
        // require for footers.
        mListView.addFooterView(loadMoreView);

    }

    protected void setLoadStart()
    {
    	// The flag is set before the null check, so the guard in loadMore also holds in modes
    	// without a footer.
    	mInLoading = true;
    	if (loadMoreView != null) {
    		loadMoreText.setText(R.string.loading_more);
    		loadMoreProgressBar.setVisibility(View.VISIBLE);
		}
        
    }

    protected void setLoadFinish()
    {
    	mInLoading = false;
    	if (loadMoreView != null) {
    		loadMoreText.setText(R.string.load_more);
    		loadMoreProgressBar.setVisibility(View.INVISIBLE);
    	}
    	// 提示无更多数据
    	if (mListData != null && mListData.size() < mCurrentPage * mPageSize) {
        	noMore();
        } else if (mListData != null && mListData.size() == dataCountBeforeParsing) {
        	showNoMore();
        } else {
            setLoadViewShow();
        }
        
        // Runs in every case, so the pull-to-refresh header stops its spinner after a reload.
        mPullRefreshListView.onRefreshComplete();
    }

    protected void setLoadViewShow()
    {
    	if (loadMoreView != null) {
    		loadMoreView.setVisibility(View.VISIBLE);
		}
    }

    protected void setLoadViewGone()
    {
    	if (loadMoreView != null) {
    		loadMoreView.setVisibility(View.GONE);
		}
    }
    
    protected void showNoMore()
    {
    	noMore();
    	TipUtil.toastTip(uContext, uContext.getString(R.string.load_nomore));	
    }
    
    protected void noMore()
    {
    	mHasMore = false;
    	setLoadViewGone();
    }
	
	/**
	 * 初始化参数
	 */
	protected void initParams()
	{
		mHasMore = true;
		mInLoading = false;
		mCurrentPage = 0;

		mListData.clear();
	}
	
	private void initListener()
	{
		if (isInitImageLoader) 
			mPullRefreshListView.setOnScrollListener(new PauseOnScrollListener(imageLoader, pauseOnScroll, pauseOnFling));
		
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() 
		{
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) 
            {
				// Before page 1 is reloaded, the header's label is set to the current date and
				// time in abbreviated form.
				String label = DateUtils.formatDateTime(uContext,
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				// Update the LastUpdatedLabel 
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				loadFirstPageData();
			}
        });
		
		mPullRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			
			@Override
			public void onLastItemVisible() {
				// Only these two modes built a footer to show the load.
				if (getPullToRefreshMode() == PullToRefreshMode.BOTH || getPullToRefreshMode() == PullToRefreshMode.BOTTOM_ONLY) {
					loadMore(mHandler, MSG_QUERY + 1);
				}
			}
		});
	}
	
	public void setStrNavTitle(String strNavTitle)
	{
		TextView viewTitle = (TextView) findViewById(R.id.txt_top_title);
		viewTitle.setText(strNavTitle);
	}

	/**
	 * 加载新的数据
	 */
	protected void loadFirstPageData()
	{
		// When the precondition fails, nothing is reset, so the current list and adapter stay as
		// they are.
		if(checkBeforeLoadData()) {
			initParams();
			mAdapter = createAdapter();
			mListView.setAdapter(mAdapter);
			loadMore(mHandler, MSG_QUERY);
		}
	}
	
	/**
	 * 判断是否前置条件
	 */
    protected boolean checkBeforeLoadData()
    {
    	return true;

    }
    
	protected void loadMore(Handler handler, int loadType)
    {
        // Same guard as in the list activity: the list must hold mCurrentPage full pages, and no
        // load may be running.
        if(mHasMore && ! mInLoading && mListData.size() >= mCurrentPage*mPageSize)
        {
        	// First-page loads (MSG_QUERY) skip setLoadStart, so mInLoading is not raised for them
        	// and the footer text stays as it is.
        	if (loadType == MSG_QUERY + 1) {
        		setLoadStart();
			}
            mCurrentPage++;
            
            // The Message already targets mHandler with what set to MSG_QUERY, so sending it leads
            // to handleMessage and then setLoadFinish.
            Message msg = Message.obtain( handler, MSG_QUERY);
            do_loadData(msg);
        }
    }
	
	/**
	 * 创建新的Adapter
	 */
	protected abstract BaseAdapter createAdapter();
	
	/**
	 * Receives a Message while mCurrentPage is already advanced to the page to fetch.
	 */
	protected abstract void do_loadData(Message msg);
	
	/**
	 * 解析服务器查询的返回值
	 * @param msg
	 */
	protected abstract void parsingData(Message msg);
	
	/**
	 * 列表的下拉刷新与底部加载更多模式
	 */
	public enum PullToRefreshMode {
		/**
		 * BOTH allows pull-to-refresh and footer paging, TOP_ONLY only the pull, BOTTOM_ONLY only
		 * the footer, and NONE neither.
		 */
		BOTH, TOP_ONLY, BOTTOM_ONLY, NONE
	}

	@Override
	protected int getContentViewResID() {
		return R.layout.fragment_baselist2;
	}
	
}
