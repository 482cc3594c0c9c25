/*
 * Same measuring as MyListView: the list reports a height that fits every row, for use inside a
 * scroll container.
 */
package com.sf.shop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 放在 ScrollView 中的 ListView：高度按全部行计算，所有行都显示出来
 */
public class PullListViewInScroll extends ListView {

	public PullListViewInScroll(Context context) {
		super(context);
	}

	public PullListViewInScroll(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullListViewInScroll(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 给出足够大的 AT_MOST 高度，ListView 会测量出全部行的高度
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		// Width follows the parent's spec; the AT_MOST height of MAX_VALUE >> 2 still fits the 30
		// bits MeasureSpec keeps for size.
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
