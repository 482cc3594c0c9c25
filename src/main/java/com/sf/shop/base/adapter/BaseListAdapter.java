/*
 * Generic adapter base: getView forwards to getZkView, getItem returns the element typed as T, and
 * clear, addAll and remove change the held list and refresh attached views.
 */
package com.sf.shop.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类：持有数据列表，子类只需实现 getZkView 绘制每一行。
 * 传入的列表按引用保存，调用者修改列表后调用 notifyDataSetChanged 即可刷新。
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	private List<T> mList;

	public BaseListAdapter(Context context) {
		// A fresh ArrayList lets addAll be used without supplying a list.
		this(context, new ArrayList<T>());
	}

	public BaseListAdapter(Context context, List<T> list) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(context);
		this.mList = list;
	}

	public Context getContext() {
		return mContext;
	}

	public LayoutInflater getInflater() {
		return mInflater;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public T getItem(int position) {
		// Overrides with return type T, so callers need no cast.
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getZkView(position, convertView, parent);
	}

	/**
	 * 绘制第 position 行
	 */
	public abstract View getZkView(int position, View convertView, ViewGroup parent);

	// 清空数据
	public void clear() {
		mList.clear();
		notifyDataSetChanged();
	}

	// 追加数据
	public void addAll(List<T> list) {
		mList.addAll(list);
		notifyDataSetChanged();
	}

	// 删除第 position 行
	public void remove(int position) {
		// Removes by index and later rows shift up by one, so removing position 2 of 5 puts the
		// old row 3 at position 2.
		mList.remove(position);
		notifyDataSetChanged();
	}
}
