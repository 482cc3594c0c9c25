/*
 * Paged list screen built on a pull-to-refresh ListView. onCreate inflates the layout, picks the
 * refresh mode, resets the paging state, installs the subclass adapter and requests page one. Each
 * request increases mCurrentPage and hands do_loadData a MSG_QUERY message bound to mHandler. When
 * that message is delivered, parsingData adds rows to mListData, the adapter is notified, and
 * setLoadFinish uses the page arithmetic to decide whether the load-more footer stays. mInLoading,
 * mHasMore and the size check in loadMore together allow only one page request at a time.
 */
package com.sf.shop.activity.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.sf.shop.R;
import com.sf.shop.utility.TipUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表界面(带上拉加载和下拉刷新)
 */
public abstract class BaseList2Activity extends BaseActivity {
	public static final int MSG_QUERY = 1;

	public static enum PullToRefreshMode {
		BOTH, TOP_ONLY, BOTTOM_ONLY, NONE
	}

	/**
	 * Increased before each request, so the first request asks for page 1; multiplied by
	 * mPageSize, it gives the row count expected once every page so far was full.
	 */
	public int mCurrentPage = 0; // 当前请求的是第几页
	public int mPageSize = 15; // 每页请求的数目

	protected List<Object> mListData = new ArrayList<Object>(); // 记录所有的列表数据
	private BaseAdapter mAdapter = null;
	protected boolean mInLoading = false;
	protected boolean mHasMore = true; // 假设还有更多的

	protected ListView mListView;
	private PullToRefreshListView mPullRefreshListView;
	private View loadMoreView;
	private ProgressBar loadMoreProgressBar;
	private TextView loadMoreText;
	/**
	 * Recorded just before parsingData, so setLoadFinish can tell whether the last response added
	 * any rows.
	 */
	private int dataCountBeforeParsing; // 记录解析数据之前的，用于比较解析后的来确定是否有新的记录

	public void setStrNavTitle(String strNavTitle) {
		// There is no null check here, so the layout must contain txt_top_title or this throws
		// NullPointerException.
		TextView viewTitle = (TextView) findViewById(R.id.txt_top_title);

		viewTitle.setText(strNavTitle);
	}

	/**
	 * Created during field initialisation on the main thread, so handleMessage runs on the UI
	 * thread even when do_loadData sends from a worker; parsing runs before notifyDataSetChanged
	 * so the adapter sees the new rows.
	 */
	private Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_QUERY:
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
	 * 允许改动的地方主要有四个部分： <br />
	 * &nbsp; 1, 页面局部变量的初始化 <br/>
	 * &nbsp; 2, createAdapter()方法的实现 <br />
	 * &nbsp; 3, do_loadData(Message msg)方法的实现<br />
	 * &nbsp; 4, parsingData(Message msg)方法的实现
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout, overridable through getContentViewResID, must provide pull_refresh_list and
		// pull_to_refresh_text, which are used below without null checks.
		setContentView(getContentViewResID());

		customBeforeInitListView();

		// 列表的下拉刷新需要的设置
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);

		mListView = mPullRefreshListView.getRefreshableView();
		TextView pull_to_refresh_text = (TextView) findViewById(R.id.pull_to_refresh_text);
		pull_to_refresh_text.setTextColor(getResources().getColor(android.R.color.black));

		// BOTH still limits pulling to the top edge; further pages come from the footer or from
		// reaching the last item.
		if (getPullToRefreshMode() == PullToRefreshMode.BOTH) {
			mPullRefreshListView.setMode(Mode.PULL_FROM_START); // 只能下拉刷新，上拉点击时候再加载
			initLoadMoreView();
		} else if (getPullToRefreshMode() == PullToRefreshMode.TOP_ONLY) {
			mPullRefreshListView.setMode(Mode.PULL_FROM_START);
		} else if (getPullToRefreshMode() == PullToRefreshMode.BOTTOM_ONLY) {
			mPullRefreshListView.setMode(Mode.DISABLED);
			initLoadMoreView(); // 只有上拉加载
		} else {
			mPullRefreshListView.setMode(Mode.DISABLED);
		}

		initParams();

		customBeforeInitData();

		mAdapter = createAdapter();
		mListView.setAdapter(mAdapter);

		loadFirstPageData();

		// Listeners are attached last, so a subclass that wants image loading paused while
		// scrolling must call initImageLoader in one of the custom hooks or earlier.
		initListener();
	}

	@SuppressWarnings("deprecation")
	private void initLoadMoreView() {
		loadMoreView = getLayoutInflater().inflate(R.layout.view_loadmore, null);
		loadMoreText = (TextView) loadMoreView.findViewById(R.id.loadMoreText);
		loadMoreProgressBar = (ProgressBar) loadMoreView.findViewById(R.id.progressBar2);
		loadMoreProgressBar.setVisibility(View.INVISIBLE);

		loadMoreText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A click on the footer counts as a load-more request (type 2), which shows the
				// footer's progress state.
				loadMore(mHandler, 2);
			}
		});
		mListView.addFooterView(loadMoreView); // 必须在setAdapter之前调用
	}

	@SuppressWarnings("deprecation")
	protected void setLoadStart() {
		mInLoading = true;
		if (loadMoreView != null) {
			loadMoreText.setText(R.string.loading_more);
			loadMoreProgressBar.setVisibility(View.VISIBLE);
		}
	}

	@SuppressWarnings("deprecation")
	protected void setLoadFinish() {
		mInLoading = false;
		if (loadMoreView != null) {
			loadMoreText.setText(R.string.load_more);
			loadMoreProgressBar.setVisibility(View.INVISIBLE);
		}

		// With mPageSize 15 on page 2, starting from 15 rows: 7 new rows give 22 < 30, a short
		// page, so paging stops quietly; 15 new rows give 30, so the footer stays; the toast
		// branch runs when the size test passes but parsing added nothing.
		if ((mListData != null) && (mListData.size() < mCurrentPage * mPageSize)) {
			noMore();
		} else if ((mListData != null) && (mListData.size() == dataCountBeforeParsing)) {
			showNoMore();
		} else {
			setLoadViewShow();
		}

		// Always ends the header's refresh animation, whichever branch ran.
		mPullRefreshListView.onRefreshComplete();
	}

	/**
	 * 刷新完毕后，显示加载布局
	 */
	protected void setLoadViewShow() {
		if (loadMoreView != null) {
			loadMoreView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 刷新时，隐藏加载布局
	 */
	protected void setLoadViewGone() {
		if (loadMoreView != null) {
			loadMoreView.setVisibility(View.GONE);
		}
	}

	/**
	 * 提示已经没有更多数据可以加载，可以重写相关方法，显示自己想要的文字
	 */
	protected void showNoMore() {
		noMore();
		TipUtil.toastTip(uContext, uContext.getString(R.string.load_nomore));
	}

	/**
	 * 已经没有更多数据可以加载
	 */
	protected void noMore() {
		mHasMore = false;
		setLoadViewGone();
	}

	protected void initParams() {
		mHasMore = true;
		mInLoading = false;
		mCurrentPage = 0;
		// Resets paging to the state before page 1; mListData is cleared in place rather than
		// replaced.
		mListData.clear();
	}

	/**
	 * 列表滚动和下拉刷新的监听事件
	 */
	private void initListener() {
		// 列表滚动监听加载图片
		if (isInitImageLoader) {
			// Only when an image loader was initialised by this point does the list pause image
			// loading while scrolling or flinging, according to pauseOnScroll and pauseOnFling.
			mPullRefreshListView.setOnScrollListener(new PauseOnScrollListener(imageLoader, pauseOnScroll, pauseOnFling));
		}

		/**
		 * 下拉刷新的监听
		 */
		mPullRefreshListView.setOnRefreshListener(new OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Do work to refresh the list here.
				String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				// Update the LastUpdatedLabel
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

				// A pull stamps the header with the current date and time, then restarts from page
				// 1.
				loadFirstPageData();
			}
		});

		/**
		 * 上拉加载的监听
		 */
		mPullRefreshListView.setOnLastItemVisibleListener(new OnLastItemVisibleListener() {

			@Override
			public void onLastItemVisible() {
				// Reaching the last item loads the next page only in the modes that have the
				// footer.
				if ((getPullToRefreshMode() == PullToRefreshMode.BOTH)
						|| (getPullToRefreshMode() == PullToRefreshMode.BOTTOM_ONLY)) {
					loadMore(mHandler, 2);
				}
			}
		});
	}

	protected void loadFirstPageData() {
		// When checkBeforeLoadData returns false, the existing rows, adapter and paging state stay
		// as they are.
		if (checkBeforeLoadData()) {
			initParams();
			mAdapter = createAdapter();
			mListView.setAdapter(mAdapter);

			// Type 1 skips setLoadStart, so the footer shows no progress and mInLoading stays
			// false during a first-page load, yet the size check in loadMore still blocks more
			// requests until rows arrive.
			loadMore(mHandler, 1);
		}
	}

	/**
	 * 加载数据
	 * 
	 * @param handler
	 *            消息处理被返回的handler
	 * @param loadType
	 *            1为下拉刷新，2为上拉加载
	 */
	protected void loadMore(Handler handler, int loadType) {
		// The size test requires the previous page to be full: after page 1 returned all 15 rows,
		// 15 >= 1 * 15 lets page 2 through, while during the page-1 request 0 >= 15 blocks another
		// call.
		if (mHasMore && (!mInLoading) && (mListData.size() >= (mCurrentPage * mPageSize))) {
			// if achieve the bottom of list
			// load the next page date
			if (loadType == 2) {
				// 下拉刷新的时候就不用显示加载中的提示了
				setLoadStart();
			}

			mCurrentPage++;
			Message msg = Message.obtain(handler, MSG_QUERY);
			do_loadData(msg);
		}
	}

	protected int getContentViewResID() {
		return R.layout.activity_baselist2;
	}

	/**
	 * 获得需要设置加载方式：上拉、下拉、还是都有，默认只有上拉
	 * 
	 * @return
	 */
	protected PullToRefreshMode getPullToRefreshMode() {
		// The default allows no pull gesture, only footer and last-item loading; this value is
		// read several times, so an override should always return the same mode.
		return PullToRefreshMode.BOTTOM_ONLY;
	}

	/**
	 * 初始化ListView之间，需要定制一些样式，就放这里.
	 */
	protected void customBeforeInitListView() {

	}

	/**
	 * 设置完布局显示模式之后，初始化参数之后，加载数据之前，进行定制
	 */
	protected void customBeforeInitData() {

	}

	/**
	 * 加载数据之前，进行检查的地方
	 * 
	 * @return true，正式加载数据，反之则不加载
	 */
	protected boolean checkBeforeLoadData() {
		return true;
	}

	/**
	 * 加载数据
	 * 
	 * @param msg
	 *            加载完成后发送给handler的消息对象
	 */
	abstract
	protected void do_loadData(Message msg);

	/**
	 * 创建Adapter
	 * 
	 * @return
	 */
	abstract
	protected BaseAdapter createAdapter();

	/**
	 * 解析加载的数据
	 * 
	 * @param msg
	 *            返回数据的消息对象
	 */
	abstract
	protected void parsingData(Message msg);

}
