/*
 * Base screen for a paged list. onCreate builds the layout, the list, its adapter and a tappable
 * load-more footer, then asks for the first page. Every request goes through loadMore, which
 * raises currentPage and calls the subclass's do_loadData with mHandler. A MSG_QUERY message on
 * that handler runs parsingData, resets the footer and hides it once a page comes back short.
 * Stopping a scroll at the last row, or tapping the footer text, asks for the next page through
 * the same guard, which reads currentPage, lstItemsData, mInLoading and hasMore.
 */
package com.sf.shop.activity.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.sf.shop.R;
import com.sf.shop.utility.TipUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListActivity extends BaseActivity implements AbsListView.OnScrollListener
{
	public static final int MSG_QUERY = 1;
	
	/**
	 * ListView
	 */
	protected ListView listView;

	/**
	 * 当前加载的页数
	 */
	public int currentPage = 0;
	
	/**
	 * 默认分页大小
	 */
	public int pageSize = 15;

	/**
	 * 当前列表数据源
	 */
	protected List<Object> lstItemsData = new ArrayList<Object>();

	/**
	 * 当前Adapter
	 */
	protected BaseAdapter adapter = null;

	/**
	 * True between setLoadStart and setLoadFinish; while it is set, loadMore refuses to start a
	 * second request.
	 */
	protected boolean mInLoading = false;
	
	/**
	 * Cleared only by noMore; while false, loadMore does nothing until initParams sets it again.
	 */
	protected boolean hasMore = true;

	/**
	 * handler
	 */
	protected Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case MSG_QUERY:
				parsingData(msg);
				setLoadFinish();
				// Rows for this page must already be in lstItemsData after parsingData. Example:
				// pageSize 15, currentPage 2, 22 rows gives 22 < 30, so the footer is hidden, and
				// loadMore's size guard also blocks later pages.
				if (lstItemsData != null && lstItemsData.size() < currentPage * pageSize)
				{
					setLoadViewGone();
				}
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
	 * 加载更多TextView
	 */
	private TextView loadMoreText;

	/**
	 * 加载更多ProgressBar
	 */
	private ProgressBar loadMoreProgressBar;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// getContentViewResID can be overridden, but the layout it names must still provide the
		// view_dataList list used below.
		setContentView(getContentViewResID());
		
		View navView = findViewById(R.id.layout_nav);
		initNav(navView);
		
		// get ListView
		listView = (ListView) findViewById(R.id.view_dataList);
		
		// initAdapter must assign the adapter field, which is passed to setAdapter further down.
		initAdapter();
		
		initListHeader();
		
		// The footer is added before setAdapter, the order older ListView versions require for
		// footers.
		View footerView = initListFooter(true);
		if (footerView != null) {
			listView.addFooterView(footerView, null, true);
		}
		
		// This must run after the footer exists, because initParams calls setLoadViewShow, which
		// uses loadMoreView.
		initParams();
		customBeforeInitData();
		//set adapter
		listView.setAdapter(adapter);
        
		//load data
		initListData();
		
		initListener();
		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		switch (scrollState)
		{
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			Log.v(getClass().getName(), "已经停止：SCROLL_STATE_IDLE");
			// 判断滚动到底部
			if (listView.getLastVisiblePosition() == (listView.getCount() - 1))
			{
				loadMore(mHandler);
			}
			// 判断滚动到顶部
			if (listView.getFirstVisiblePosition() == 0)
			{
			}
			break;
		}

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		
	}
	

    private void initLoadMoreView()
    {
        loadMoreView = getLayoutInflater().inflate(R.layout.view_loadmore, null);
        
        loadMoreText = (TextView) loadMoreView.findViewById(R.id.loadMoreText);
        loadMoreProgressBar = (ProgressBar) loadMoreView.findViewById(R.id.progressBar2);
        // The spinner stays hidden until setLoadStart; INVISIBLE keeps its space, so the footer
        // does not change size.
        loadMoreProgressBar.setVisibility(View.INVISIBLE);
        loadMoreText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                loadMore(mHandler);
            }
        });

    }

    protected void setLoadStart()
    {
        loadMoreText.setText(R.string.loading_more);
        loadMoreProgressBar.setVisibility(View.VISIBLE);
        mInLoading = true;
    }

    protected void setLoadFinish()
    {
        loadMoreText.setText(R.string.load_more);
        loadMoreProgressBar.setVisibility(View.INVISIBLE);
        mInLoading = false;
    }

    protected void setLoadViewShow()
    {
        loadMoreView.setVisibility(View.VISIBLE);
    }

    protected void setLoadViewGone()
    {
        loadMoreView.setVisibility(View.GONE);
    }
    
    protected void showNoMore()
    {
    	TipUtil.toastTip(uContext, uContext.getString(R.string.load_nomore));
    	noMore();
    }
    
    /**
     * Unlike showNoMore, this ends paging without a toast.
     */
    protected void noMore()
    {
    	hasMore = false;
    	setLoadViewGone();
    }
	
	/**
	 * 初始化参数
	 */
	protected void initParams()
	{
		// Page 0 with an empty list makes loadMore's guard read 0 >= 0, so the next call requests
		// page 1.
		hasMore = true;
		mInLoading = false;
		currentPage = 0;

		lstItemsData.clear();
		
		setLoadViewShow();
	}
	

	
	private void initListener()
	{
		// PauseOnScrollListener also forwards scroll events to this activity, so bottom detection
		// still works while image loading pauses.
		if (isInitImageLoader) 
			listView.setOnScrollListener(new PauseOnScrollListener(imageLoader, pauseOnScroll, pauseOnFling, this));
		else 
			listView.setOnScrollListener(this);
	}
	
	public void setStrNavTitle(String strNavTitle)
	{
		TextView viewTitle = (TextView) findViewById(R.id.txt_top_title);
		viewTitle.setText(strNavTitle);
	}
	

    private void initNav(View parent)
    {
        initNavCustom(parent);
    }
    

    protected void initNavCustom(View parent)
    {
    }
    protected void initListHeader() {
		
	}

	protected View initListFooter(Boolean footerIsSelectable) {
    	initLoadMoreView();
		return loadMoreView;
	}

	protected void customBeforeInitData() {
		
	}

	private void initListData()
    {
    	if(checkBeforeInitListData())
    		loadMore(mHandler);
    }
	
	/**
	 * 判断是否前置条件
	 */
    protected boolean checkBeforeInitListData()
    {
    	return true;

    }
    
    protected abstract void initAdapter();
	

	/**
	 * 加载新的数据
	 */
	protected void loadFirstPageData(Handler handler)
	{
		// Resets paging and rebuilds the adapter through initAdapter before page 1 is requested on
		// the given handler.
		initParams();
		initAdapter();
		listView.setAdapter(adapter);
		loadMore(handler);
	}
	
	protected void loadMore(Handler handler)
    {
        // The list must hold at least currentPage full pages before the next page is requested,
        // e.g. 30 rows at page 2 with size 15. A short page therefore blocks further loads even
        // while hasMore is still true.
        if(hasMore && ! mInLoading && lstItemsData.size() >= currentPage*pageSize)
        {
            setLoadStart();
            currentPage++;
            do_loadData(handler);
        }
    }
	
	/**
	 * Called with currentPage already advanced to the page to fetch. Only setLoadFinish (via a
	 * MSG_QUERY message) or initParams clears mInLoading again.
	 */
	protected abstract void do_loadData(Handler handler);
	
	/**
	 * 解析服务器查询的返回值
	 * @param msg
	 */
	protected abstract void parsingData(Message msg);
	
	protected int getContentViewResID()
	{
		return R.layout.activity_baselist;
	}
	
}
