/*
 * Generic list adapter that holds a List and a LayoutInflater for subclasses; each mutator changes
 * the list and then calls notifyDataSetChanged so attached views redraw.
 */
package com.sf.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 适配器基类：子类直接使用 list 和 context，只需实现 getView。
 */
public abstract class MyBaseAdapter<T> extends BaseAdapter {

	protected Context context;
	protected List<T> list;
	private LayoutInflater inflater;

	public MyBaseAdapter(Context context) {
		// Starts with an empty ArrayList, so add and addList work without a list from the caller.
		this(context, new ArrayList<T>());
	}

	public MyBaseAdapter(Context context, List<T> list) {
		this.context = context;
		// The list is kept by reference, so the mutators below also change the caller's list.
		this.list = list;
		this.inflater = LayoutInflater.from(context);
	}

	public LayoutInflater getInflater() {
		return inflater;
	}

	@Override
	public int getCount() {
		// A null list, for example after setList(null), counts as empty.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	// 替换数据
	public void setList(List<T> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	// 追加数据
	public void addList(List<T> list) {
		this.list.addAll(list);
		notifyDataSetChanged();
	}

	public void clear() {
		list.clear();
		notifyDataSetChanged();
	}

	public void add(T item) {
		list.add(item);
		notifyDataSetChanged();
	}

	public void remove(T item) {
		// Removes only the first element equal to item, if there is one.
		list.remove(item);
		notifyDataSetChanged();
	}

	public List<T> getListData() {
		return list;
	}
}
