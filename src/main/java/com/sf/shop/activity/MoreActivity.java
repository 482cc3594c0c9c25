/*
 * Shows the More tab as a grid of twelve icon-and-label cells and opens a screen for the cell that
 * is tapped. createGridviewItemList builds one map per cell with ItemImage and ItemText keys, and
 * a SimpleAdapter binds those keys to the cell's image and text views. On a tap, the listener
 * takes the tapped map back from the adapter. gotoNextPage compares its label with string
 * resources to choose which activity to start, and for some entries passes an activityType extra.
 * The personal centre entry opens only for a logged-in user.
 */
package com.sf.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.sf.shop.R;
import com.sf.shop.activity.base.BaseActivity;
import com.sf.shop.activity.more.AboutActivity;
import com.sf.shop.activity.more.BndkActivity;
import com.sf.shop.activity.more.ContactActivity;
import com.sf.shop.activity.more.Land_adminActivity;
import com.sf.shop.activity.more.TakingSeedsActivity;
import com.sf.shop.activity.more.WzActivity;
import com.sf.shop.activity.qa.BnwqListActivity;
import com.sf.shop.activity.usercenter.UsercenterActivity;
import com.sf.shop.config.PrefUtils;
import com.sf.shop.hdjl.ui.GrzxlistActivity;
import com.sf.shop.utility.TipUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MoreActivity extends BaseActivity {
	@Override
	public MainFunEnum getCurrMainFun() {
		return MainFunEnum.fun_04;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_more, getString(R.string.fun_more));

		// The grid shows the cells in list order, and the label text in each map is what later
		// decides where a tap leads.
		GridView gridview = (GridView) findViewById(R.id.gridview);
		// 准备要添加的数据条目
		List<HashMap<String, Object>> lstGridviewItem = createGridviewItemList();

		// 构建一个SimpleAdapter对象
		SimpleAdapter saImageItems = new SimpleAdapter(this, lstGridviewItem, R.layout.view_griditem_more, new String[] {
				"ItemImage", "ItemText" }, new int[] { R.id.griditem_image, R.id.griditem_text });

		// 添加并且显示
		gridview.setAdapter(saImageItems);
		// 添加消息处理
		gridview.setOnItemClickListener(new ItemClickListener());
	}

	/**
	 * A new HashMap is created for each cell, because reusing one map would make every cell show
	 * the final entry. The order is more_02, 03, 13, 06, 05, 04, 11, 15, 12, 14, 07, 18.
	 */
	private List<HashMap<String, Object>> createGridviewItemList() {
		List<HashMap<String, Object>> lst = new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> map = new HashMap<String, Object>();

		map.put("ItemImage", R.drawable.more_nyzc);
		map.put("ItemText", getString(R.string.more_02));
		lst.add(map);
		
		map = new HashMap<String, Object>();
		map.put("ItemImage", R.drawable.more_hyzx);
		map.put("ItemText", getString(R.string.more_03));
		lst.add(map);

		map = new HashMap<String, Object>();
		map.put("ItemImage", R.drawable.more_zhxx);
		map.put("ItemText", getString(R.string.more_13));
		lst.add(map);
		
		map = new HashMap<String, Object>();
		map.put("ItemImage", R.drawable.more_qsyk);
		map.put("ItemText", getString(R.string.more_06));
		lst.add(map);
		
		map = new HashMap<String, Object>();
		map.put("ItemImage", R.drawable.more_grzx);
		map.put("ItemText", getString(R.string.more_05));
		lst.add(map);
		
		map = new HashMap<String, Object>();
		map.put("ItemImage", R.drawable.more_tfgl);
		map.put("ItemText", getString(R.string.more_04));
		lst.add(map);
		
		
		
		map = new HashMap<String, Object>();
		map.put("ItemImage", R.drawable.more_pgt);
		map.put("ItemText", getString(R.string.more_11));
		lst.add(map);
		
		map = new HashMap<String, Object>();
		map.put("ItemImage", R.drawable.more_bndk);
		map.put("ItemText", getString(R.string.more_15));
		lst.add(map);
		
		map = new HashMap<String, Object>();
		map.put("ItemImage", R.drawable.more_bnwq);
		map.put("ItemText", getString(R.string.more_12));
		lst.add(map);
		
		map = new HashMap<String, Object>();
		map.put("ItemImage", R.drawable.more_jxc);
		map.put("ItemText", getString(R.string.more_14));
		lst.add(map);
		
		map = new HashMap<String, Object>();
		map.put("ItemImage", R.drawable.more_lxwm);
		map.put("ItemText", getString(R.string.more_07));
		lst.add(map);
		
		// Reuses the more_lxwm icon of the cell before it, so these two cells differ only by their
		// label.
		map = new HashMap<String, Object>();
		map.put("ItemImage", R.drawable.more_lxwm);// 图像资源的ID
		map.put("ItemText", getString(R.string.more_18));
		lst.add(map);	
		
		return lst;
	}

	class ItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> arg0,// The AdapterView where the click happened
				View arg1,// The view within the AdapterView that was clicked
				int arg2,// The position of the view in the adapter
				long arg3// The row id of the item that was clicked
		) {
			// 在本例中arg2=arg3
			@SuppressWarnings("unchecked")
			HashMap<String, Object> item = (HashMap<String, Object>) arg0.getItemAtPosition(arg2);
			// getItemAtPosition returns the same map that was placed in the list at that position,
			// so arg2 indexes straight into the built list.
			gotoNextPage(item);
		}
	}

	/**
	 * Each branch is a separate if rather than an else-if, so every test runs on each tap, and two
	 * labels with the same text would start both activities. Both the labels and the tests come
	 * from getString, so they match in any locale.
	 */
	private void gotoNextPage(HashMap<String, Object> map) {
		if(map.get("ItemText").equals(getString(R.string.more_01))) {
			Intent intent = new Intent();
			intent.setClass(MoreActivity.this, AboutActivity.class);
			startActivity(intent);
		}
		if(map.get("ItemText").equals(getString(R.string.more_02))) {
			Intent intent = new Intent();
			intent.setClass(MoreActivity.this, WzActivity.class);
			// WzActivity is shared by five entries, which are told apart by activityType: 1 here,
			// 2 for more_03, 3 for more_06, 5 for more_11 and 7 for more_13.
			intent.putExtra("activityType", 1);
			startActivity(intent);
		}
		if(map.get("ItemText").equals(getString(R.string.more_03)))
		{
			Intent intent = new Intent();
			intent.setClass(MoreActivity.this, WzActivity.class);
			intent.putExtra("activityType", 2);
			startActivity(intent);
		}
		if(map.get("ItemText").equals(getString(R.string.more_04))) { //土肥管理
			Intent intent = new Intent();
			intent.setClass(MoreActivity.this, Land_adminActivity.class);
			startActivity(intent);
		}
		if(map.get("ItemText").equals(getString(R.string.more_05))) { //个人中心
			// Without a login, only the tip20 toast is shown and no screen opens.
			if(PrefUtils.getInstance(uContext).isLogin()){			
				startActivity(new Intent(MoreActivity.this, UsercenterActivity.class));;
			}else{
				TipUtil.toastTip(uContext, getString(R.string.tip20));
			}
		}
		if(map.get("ItemText").equals(getString(R.string.more_06))) {
			Intent intent = new Intent();
			intent.setClass(MoreActivity.this, WzActivity.class);
			intent.putExtra("activityType", 3);
			startActivity(intent);
		}
		if(map.get("ItemText").equals(getString(R.string.more_07))) {
			Intent intent = new Intent();
			intent.setClass(MoreActivity.this, ContactActivity.class);
			startActivity(intent);
		}
		if(map.get("ItemText").equals(getString(R.string.more_10))) { //领取种子
			startActivity(new Intent(uContext, TakingSeedsActivity.class));
		}
		if(map.get("ItemText").equals(getString(R.string.more_11))) {
			Intent intent = new Intent();
			intent.setClass(MoreActivity.this, WzActivity.class);
			intent.putExtra("activityType", 5);
			startActivity(intent);
		}
		if(map.get("ItemText").equals(getString(R.string.more_12))) { //备农问券
			Intent intent = new Intent();
			intent.setClass(MoreActivity.this, BnwqListActivity.class);
			// The questionnaire list also receives an activityType, here with the value 6.
			intent.putExtra("activityType", 6);
			startActivity(intent);
		}
		if(map.get("ItemText").equals(getString(R.string.more_13))) {
			Intent intent = new Intent();
			intent.setClass(MoreActivity.this, WzActivity.class);
			intent.putExtra("activityType", 7);
			startActivity(intent);
		}
		if(map.get("ItemText").equals(getString(R.string.more_15))) {
			Intent intent = new Intent();
			intent.setClass(MoreActivity.this, BndkActivity.class);
			startActivity(intent);
		}
		if(map.get("ItemText").equals(getString(R.string.more_18))) {
			Intent intent = new Intent();
			intent.setClass(MoreActivity.this, GrzxlistActivity.class);
			startActivity(intent);
		}
	}
}
