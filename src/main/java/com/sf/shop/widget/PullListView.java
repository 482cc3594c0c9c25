/*
 * A ListView with a hidden header that is pulled down to refresh and a footer that loads more. The
 * header is hidden by a negative top padding equal to its measured height; onTouchEvent turns
 * finger movement into padding and moves through DONE, PULL, RELEASE and REFRESHING, and lifting
 * in RELEASE calls startRefresh. The footer shows one of three texts chosen from gettingMore and
 * noMore, and startGetMore runs from a footer click or, in auto mode, when scrolling stops on the
 * last row. Callers must call refreshComplete and getMoreComplete when their work ends, since
 * nothing else clears REFRESHING or gettingMore.
 */
package com.sf.shop.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sf.shop.R;

/**
 * 下拉刷新、上拉加载更多的 ListView。
 * 列表在顶部时向下拖动超过头部高度后松开，即开始刷新并调用 OnRefreshListener；
 * 点击底部（getMoreType 为 auto 时滚动到底部也可）调用 OnGetMoreListener。
 * setNoMore 后不再加载更多，直到下一次刷新。
 * XML 属性：getMoreType（auto：点击底部或滚动到底部加载，默认；click：只在点击底部时加载），
 * addPullHeaderByUser（true 时不添加下拉头部，只能通过 performRefresh 刷新）。
 */
public class PullListView extends ListView implements AbsListView.OnScrollListener {

	/**
	 * 刷新监听
	 */
	public interface OnRefreshListener {
		void onRefresh();
	}

	/**
	 * 加载更多监听
	 */
	public interface OnGetMoreListener {
		void onGetMore();
	}

	// 加载更多的方式，与 attrs.xml 中 getMoreType 的取值一致：0 为 auto，1 为 click
	private static final int GET_MORE_TYPE_AUTO = 0;

	// 下拉头部的状态
	private static final int STATE_DONE = 0;
	/**
	 * PULL: header partly shown; RELEASE: pulled past its full height; REFRESHING: fully shown
	 * until refreshComplete.
	 */
	private static final int STATE_PULL = 1;
	private static final int STATE_RELEASE = 2;
	private static final int STATE_REFRESHING = 3;

	// 手指移动距离与头部拉出距离之比
	private static final float PULL_RATIO = 2f;

	/**
	 * Any attribute value other than 0 turns off loading on scroll, leaving only the footer click.
	 */
	private int getMoreType = GET_MORE_TYPE_AUTO;

	private View headView;
	private TextView tv_head_title;
	private ImageView iv_head_arrow;
	private ProgressBar pb_head_refreshing;
	/**
	 * Measured once in init; used both as the hiding offset and as the pull distance needed to
	 * reach RELEASE.
	 */
	private int headHeight;

	private View footView;
	private TextView tv_foot_title;
	private ProgressBar pb_foot_refreshing;

	/**
	 * REFRESHING blocks touch tracking and startGetMore until refreshComplete.
	 */
	private int state = STATE_DONE;
	// 本次触摸是否从列表顶部开始记录下拉
	private boolean tracking;
	/**
	 * Touch Y where tracking began; the pull distance is measured from here.
	 */
	private float startY;

	/**
	 * gettingMore takes precedence over noMore when setFootState picks the footer text.
	 */
	private boolean gettingMore;
	private boolean noMore;

	private OnRefreshListener onRefreshListener;
	private OnGetMoreListener onGetMoreListener;

	public PullListView(Context context) {
		super(context);
		// Without attributes the list uses auto mode and always adds the header.
		init(context, false);
	}

	public PullListView(Context context, AttributeSet attrs) {
		// listViewStyle as the default style keeps the platform list look for lists declared in
		// XML.
		this(context, attrs, android.R.attr.listViewStyle);
	}

	public PullListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullListView);
		getMoreType = a.getInt(R.styleable.PullListView_getMoreType, GET_MORE_TYPE_AUTO);
		// When true no header is inflated and headView stays null; every header path checks
		// headView, so touch pulling is off.
		boolean addPullHeaderByUser = a.getBoolean(R.styleable.PullListView_addPullHeaderByUser, false);
		a.recycle();
		init(context, addPullHeaderByUser);
	}

	private void init(Context context, boolean addPullHeaderByUser) {
		LayoutInflater inflater = LayoutInflater.from(context);

		if (!addPullHeaderByUser) {
			headView = inflater.inflate(R.layout.pull_list_view_head, this, false);
			tv_head_title = (TextView) headView.findViewById(R.id.tv_head_title);
			iv_head_arrow = (ImageView) headView.findViewById(R.id.iv_head_arrow);
			pb_head_refreshing = (ProgressBar) headView.findViewById(R.id.pb_head_refreshing);
			// 测量头部高度，平时用负的上边距把头部藏起来
			headView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			// UNSPECIFIED in both directions gives the header's natural height, e.g. 60 px;
			// setHeadState(DONE) then sets its top padding to -60 so it sits out of view.
			headHeight = headView.getMeasuredHeight();
			// The header is added as not selectable, so it is not reported as an item click.
			addHeaderView(headView, null, false);
			setHeadState(STATE_DONE);
		}

		footView = inflater.inflate(R.layout.pull_list_view_foot, this, false);
		tv_foot_title = (TextView) footView.findViewById(R.id.tv_foot_title);
		pb_foot_refreshing = (ProgressBar) footView.findViewById(R.id.pb_foot_refreshing);
		// The footer needs its own click listener because it is added as not selectable and
		// item-click listeners never see it.
		footView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startGetMore();
			}
		});
		addFooterView(footView, null, false);
		setFootState();

		// The list listens to its own scroll, so replacing its OnScrollListener stops auto
		// loading.
		setOnScrollListener(this);
	}

	public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
		this.onRefreshListener = onRefreshListener;
	}

	public void setOnGetMoreListener(OnGetMoreListener onGetMoreListener) {
		this.onGetMoreListener = onGetMoreListener;
	}

	/**
	 * 显示刷新中的头部并立即调用刷新监听
	 */
	public void performRefresh() {
		// Without a header only the listener runs; with one, setSelection(0) scrolls back so the
		// shown header is visible.
		if (headView != null) {
			setHeadState(STATE_REFRESHING);
			setSelection(0);
		}
		// No state is checked here, so calling this during a refresh calls onRefresh again.
		startRefresh();
	}

	/**
	 * 显示加载中的底部并立即调用加载更多监听
	 */
	public void getMore() {
		// getMore clears noMore and skips every guard; startGetMore is the guarded path used by
		// the footer and by scrolling.
		noMore = false;
		gettingMore = true;
		setFootState();
		if (onGetMoreListener != null) {
			onGetMoreListener.onGetMore();
		}
	}

	// 刷新完成，收起头部
	public void refreshComplete() {
		// Ignored unless a refresh is showing, so an extra call during a pull does not hide the
		// header.
		if (headView != null && state == STATE_REFRESHING) {
			setHeadState(STATE_DONE);
		}
	}

	// 加载更多完成
	public void getMoreComplete() {
		gettingMore = false;
		setFootState();
	}

	/**
	 * 没有更多数据，停止加载更多，直到下一次刷新
	 */
	public void setNoMore() {
		noMore = true;
		setFootState();
	}

	// 开始刷新：重新允许加载更多
	private void startRefresh() {
		// A refresh allows loading more again by clearing noMore; it leaves gettingMore as it is.
		noMore = false;
		setFootState();
		if (onRefreshListener != null) {
			onRefreshListener.onRefresh();
		}
	}

	// 点击底部或滚动到底部时加载更多
	private void startGetMore() {
		// Blocks a second load while one runs, after setNoMore, and during a refresh.
		if (noMore || gettingMore || state == STATE_REFRESHING) {
			return;
		}
		getMore();
	}

	/**
	 * Only REFRESHING and the default case set padding; PULL and RELEASE leave it to onTouchEvent,
	 * which sets it from the finger position first.
	 */
	private void setHeadState(int newState) {
		state = newState;
		switch (newState) {
		case STATE_PULL:
			tv_head_title.setText(R.string.note_pull_down);
			iv_head_arrow.setVisibility(View.VISIBLE);
			iv_head_arrow.setRotation(0);
			pb_head_refreshing.setVisibility(View.GONE);
			break;
		case STATE_RELEASE:
			tv_head_title.setText(R.string.note_pull_refresh);
			iv_head_arrow.setVisibility(View.VISIBLE);
			// The arrow turns 180 degrees once the pull is far enough that lifting will refresh.
			iv_head_arrow.setRotation(180);
			pb_head_refreshing.setVisibility(View.GONE);
			break;
		case STATE_REFRESHING:
			tv_head_title.setText(R.string.note_pull_loading);
			iv_head_arrow.setVisibility(View.GONE);
			pb_head_refreshing.setVisibility(View.VISIBLE);
			headView.setPadding(0, 0, 0, 0);
			break;
		default:
			tv_head_title.setText(R.string.note_pull_down);
			iv_head_arrow.setVisibility(View.VISIBLE);
			iv_head_arrow.setRotation(0);
			pb_head_refreshing.setVisibility(View.GONE);
			headView.setPadding(0, -headHeight, 0, 0);
			break;
		}
	}

	private void setFootState() {
		// Checked in order, so a load in progress shows the loading text even after setNoMore.
		if (gettingMore) {
			tv_foot_title.setText(R.string.loading_more);
			pb_foot_refreshing.setVisibility(View.VISIBLE);
		} else if (noMore) {
			tv_foot_title.setText(R.string.load_nomore);
			pb_foot_refreshing.setVisibility(View.GONE);
		} else {
			tv_foot_title.setText(R.string.load_more);
			pb_foot_refreshing.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// While refreshing, touches skip the pull logic and go straight to the list.
		if (headView != null && state != STATE_REFRESHING) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Tracking starts on DOWN only if the list is already at the top.
				tracking = isAtTop();
				startY = ev.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				// 滚动回到顶部时才开始记录下拉
				if (!tracking && isAtTop()) {
					tracking = true;
					startY = ev.getY();
				}
				if (tracking) {
					// Movement is halved: with headHeight 60, a 150 px drag gives offset 75,
					// padding 15 and RELEASE; a 100 px drag gives offset 50, padding -10 and PULL.
					int offset = (int) ((ev.getY() - startY) / PULL_RATIO);
					if (offset > 0) {
						headView.setPadding(0, offset - headHeight, 0, 0);
						setHeadState(offset >= headHeight ? STATE_RELEASE : STATE_PULL);
						// setSelection(0) keeps the first position, the header, at the top while
						// the padding changes.
						setSelection(0);
					} else if (state != STATE_DONE) {
						setHeadState(STATE_DONE);
					}
				}
				break;
			case MotionEvent.ACTION_UP:
				tracking = false;
				// 拉过头部高度后松开，开始刷新
				if (state == STATE_RELEASE) {
					setHeadState(STATE_REFRESHING);
					startRefresh();
				} else if (state == STATE_PULL) {
					setHeadState(STATE_DONE);
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				tracking = false;
				if (state != STATE_DONE) {
					setHeadState(STATE_DONE);
				}
				break;
			default:
				break;
			}
		}
		// The event always reaches ListView too, so normal scrolling and clicks still work during
		// a pull.
		return super.onTouchEvent(ev);
	}

	// 列表是否已滚动到最顶端
	private boolean isAtTop() {
		// An empty list counts as at the top; otherwise position 0 must be first and its top not
		// above the list's top padding.
		return getFirstVisiblePosition() == 0
				&& (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 滚动停止时最后一行（底部）已显示，自动加载更多
		if (getMoreType == GET_MORE_TYPE_AUTO && scrollState == SCROLL_STATE_IDLE
				&& getLastVisiblePosition() == getCount() - 1
				&& getCount() > getHeaderViewsCount() + getFooterViewsCount()) {
			// The last position, the footer, must be visible and at least one data row must exist;
			// e.g. a header, a footer and no rows give count 2, which is not above 2, so nothing
			// loads.
			startGetMore();
		}
	}

	/**
	 * Nothing happens while scrolling; the load check runs only when scrolling stops.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
