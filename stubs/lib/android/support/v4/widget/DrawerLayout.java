/*
 * Stand-in for the support library's DrawerLayout (support-v4 r7, the one served, lacks it):
 * the first child is the content, the child with layout_gravity start/left is the drawer,
 * hidden until openDrawer or a swipe from the left edge; a tap outside the open drawer closes it.
 */
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {
	private float edgeDownX = -1;

	public DrawerLayout(Context context) {
		super(context);
	}

	public DrawerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DrawerLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		View drawer = findDrawer(Gravity.LEFT);
		if (drawer != null) {
			drawer.setVisibility(View.GONE);
		}
	}

	private View findDrawer(int gravity) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int g = Gravity.getAbsoluteGravity(((LayoutParams) child.getLayoutParams()).gravity, getLayoutDirection());
			if (i > 0 && (g & Gravity.HORIZONTAL_GRAVITY_MASK) == (Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK)) {
				return child;
			}
		}
		return null;
	}

	/**
	 * A gravity with no matching drawer is ignored here, whereas the support library's openDrawer
	 * throws IllegalArgumentException. The drawer also appears at once, with no slide.
	 */
	public void openDrawer(int gravity) {
		View drawer = findDrawer(gravity);
		if (drawer != null) {
			drawer.setVisibility(View.VISIBLE);
			drawer.bringToFront();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		View drawer = findDrawer(Gravity.LEFT);
		if (drawer == null) {
			return super.onInterceptTouchEvent(ev);
		}
		float edge = 20 * getResources().getDisplayMetrics().density;
		if (drawer.getVisibility() == View.VISIBLE) {
			if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && ev.getX() > drawer.getRight()) {
				drawer.setVisibility(View.GONE);
				return true;
			}
		} else if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			edgeDownX = ev.getX() < edge ? ev.getX() : -1;
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && edgeDownX >= 0 && ev.getX() - edgeDownX > 2 * edge) {
			// 从左边缘右滑打开抽屉
			edgeDownX = -1;
			openDrawer(Gravity.LEFT);
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// 子视图不处理的触摸也可从左边缘滑开抽屉
		return onInterceptTouchEvent(ev) || edgeDownX >= 0 || super.onTouchEvent(ev);
	}
}
