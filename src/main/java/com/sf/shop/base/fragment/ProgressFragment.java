/*
 * Fragment base that shows exactly one of three panes at a time: a progress pane, a content
 * container and a failure view. onCreateView builds the panes from fragment_progress, and
 * onViewCreated wires the failure view to onRefresh and starts in the loading state. Subclasses
 * switch panes with showLoading, showContent and showFailure. setContentView needs the container
 * found in onCreateView, so it works only after that call.
 */
package com.sf.shop.base.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sf.shop.R;
import com.sf.shop.application.BaseApplication;

/**
 * 带加载中、内容、加载失败三种状态的 Fragment 基类。
 * 子类在 onViewCreated 中先调用 setContentView 放入自己的布局，再调用 super.onViewCreated，
 * 之后即可在 view 中查找自己布局里的控件。点击加载失败页面时调用 onRefresh。
 */
public abstract class ProgressFragment extends Fragment {

	protected BaseApplication mApplication;

	private View mProgressContainer;
	private ViewGroup mContentContainer;
	private View mFailureView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This cast requires the app's Application class to be a BaseApplication.
		mApplication = (BaseApplication) getActivity().getApplication();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_progress, container, false);
		mProgressContainer = root.findViewById(R.id.progress_container);
		mContentContainer = (ViewGroup) root.findViewById(R.id.content_container);
		// In the layout, the failure pane uses the platform id android.R.id.empty.
		mFailureView = root.findViewById(android.R.id.empty);
		return root;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// 加载失败后重新加载
		mFailureView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onRefresh();
			}
		});
		showLoading();
	}

	/**
	 * 把布局放入内容区域
	 */
	public void setContentView(int layoutResId) {
		// The view is inflated with the container as parent but not attached, so the container's
		// layout params apply; removeAllViews then makes a second call replace the first layout
		// instead of stacking on it.
		View content = LayoutInflater.from(getActivity()).inflate(layoutResId, mContentContainer, false);
		mContentContainer.removeAllViews();
		mContentContainer.addView(content);
	}

	// 显示加载中
	public void showLoading() {
		mProgressContainer.setVisibility(View.VISIBLE);
		mContentContainer.setVisibility(View.GONE);
		mFailureView.setVisibility(View.GONE);
	}

	// 显示内容
	public void showContent() {
		mProgressContainer.setVisibility(View.GONE);
		mContentContainer.setVisibility(View.VISIBLE);
		mFailureView.setVisibility(View.GONE);
	}

	// 显示加载失败，点击重新加载
	public void showFailure() {
		mProgressContainer.setVisibility(View.GONE);
		mContentContainer.setVisibility(View.GONE);
		mFailureView.setVisibility(View.VISIBLE);
	}

	/**
	 * 重新加载数据，点击加载失败页面时调用
	 */
	public abstract void onRefresh();
}
