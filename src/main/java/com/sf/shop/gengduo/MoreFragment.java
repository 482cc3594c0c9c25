/*
 * Shows a static grid of six menu entries. Each entry is a map holding an ItemImage drawable id
 * and an ItemText string, which SimpleAdapter binds to view_griditem_more2. A tap fetches that
 * entry's map, and gotoNextPage chooses the screen to open by comparing ItemText with string
 * resources. The keys and strings used in createGridviewItemList therefore have to match those
 * tested in gotoNextPage, or a tap does nothing.
 */
package com.sf.shop.gengduo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.sf.shop.R;
import com.sf.shop.activity.farmer.ZbjxsListActivity;
import com.sf.shop.activity.more.WzActivity;
import com.sf.shop.activity.more.ZskListActivity;
import com.sf.shop.base.fragment.ProgressFragment;
import com.sf.shop.gengduo.ui.GsXwActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MoreFragment extends ProgressFragment implements AdapterView.OnItemClickListener {

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		setContentView(R.layout.fragment_gengduo_main);

		super.onViewCreated(view, savedInstanceState);

		GridView gridview = (GridView) view.findViewById(R.id.gridview);

		List<HashMap<String, Object>> lstGridviewItem = createGridviewItemList();
		SimpleAdapter saImageItems = new SimpleAdapter(getActivity(), lstGridviewItem,// 数据来源
				R.layout.view_griditem_more2,// 配置
				new String[] { "ItemImage", "ItemText" },// 数据包含的键
				new int[] { R.id.griditem_image, R.id.griditem_text });// view里的ID
		gridview.setAdapter(saImageItems);
		gridview.setOnItemClickListener(this);
		
		// Content is shown at once because the grid is built locally and nothing is loaded.
		showContent();
	}

	@Override
	public void onRefresh() {

	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// The item at the tapped position is the map from the list given to SimpleAdapter, so the
		// cast matches what createGridviewItemList builds.
		HashMap<String, Object> map = (HashMap<String, Object>) arg0.getItemAtPosition(arg2);

		gotoNextPage(map);
	}

	private List<HashMap<String, Object>> createGridviewItemList() {
		// The order of additions sets the grid order. An entry whose ItemText matches no branch in
		// gotoNextPage is shown but opens nothing.
		List<HashMap<String, Object>> lst = new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> map2 = new HashMap<String, Object>();
		map2.put("ItemImage", R.drawable.icon_more_02);
		map2.put("ItemText", getString(R.string.more_102));
		lst.add(map2);
		HashMap<String, Object> map3 = new HashMap<String, Object>();
		map3.put("ItemImage", R.drawable.icon_more_03);
		map3.put("ItemText", getString(R.string.more_103));
		lst.add(map3);
		HashMap<String, Object> map4 = new HashMap<String, Object>();
		map4.put("ItemImage", R.drawable.icon_more_04);
		map4.put("ItemText", getString(R.string.more_104));
		lst.add(map4);
		HashMap<String, Object> map5 = new HashMap<String, Object>();
		map5.put("ItemImage", R.drawable.icon_more_05);
		map5.put("ItemText", getString(R.string.more_105));
		lst.add(map5);
		
		HashMap<String,Object> map7=new HashMap<String,Object>();
		map7.put("ItemImage", R.drawable.icon_more_07);
		map7.put("ItemText", getString(R.string.more_107));
		lst.add(map7);
		
		HashMap<String, Object> map9 = new HashMap<String, Object>();
		map9.put("ItemImage", R.drawable.icon_news);
		map9.put("ItemText", getString(R.string.more_109));
		lst.add(map9);

		return lst;
	}

	/**
	 * 调转到next去吧！
	 */
	private void gotoNextPage(HashMap<String, Object> map) {
		// Dispatches on the displayed text, and the first matching branch wins. For example, the
		// more_104 entry opens WzActivity with activityType 1, more_105 opens it with 2, and
		// more_107 with 7. The more_109 entry opens GsXwActivity with 10.
		if (map.get("ItemText").equals(getString(R.string.more_101))) {
			
		} else if (map.get("ItemText").equals(getString(R.string.more_102))) {
			// The list screens reached from more_102 and more_103 are started with no extras.
			Intent intent = new Intent();
			intent.setClass(getActivity(), ZskListActivity.class);
			startActivity(intent);
		} else if (map.get("ItemText").equals(getString(R.string.more_103))) {
			Intent intent = new Intent();
			intent.setClass(getActivity(), ZbjxsListActivity.class);
			startActivity(intent);
		} else if (map.get("ItemText").equals(getString(R.string.more_104))) {
			Intent intent = new Intent();
			intent.setClass(getActivity(), WzActivity.class);
			intent.putExtra("activityType", 1);
			startActivity(intent);
		} else if (map.get("ItemText").equals(getString(R.string.more_105))) {
			Intent intent = new Intent();
			intent.setClass(getActivity(), WzActivity.class);
			intent.putExtra("activityType", 2);
			startActivity(intent);
		}else if (map.get("ItemText").equals(getString(R.string.more_107))) {
			Intent intent = new Intent();
			intent.setClass(getActivity(), WzActivity.class);
			intent.putExtra("activityType", 7);
			startActivity(intent);
		}else if (map.get("ItemText").equals(getString(R.string.more_109))) {
			Intent intent = new Intent();
			intent.setClass(getActivity(), GsXwActivity.class);
			intent.putExtra("activityType", 10);
			startActivity(intent);
		}
	}
}
