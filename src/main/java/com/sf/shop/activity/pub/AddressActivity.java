/*
 * Walks the user through a province, then city, then district pick by stacking instances of this
 * same activity, each one level deeper. The level is KEY_LASTTYPE from uIntent plus one, and it is
 * written back into that intent so the next instance reads it and adds one again. Each level asks
 * PubDataFactory for its list, passing uHandler and the level, and the handler fills the matching
 * adapter. Picking a province or city stores its code and name in uIntent and opens the next
 * level; picking a district sends the built-up intent to the activity named under
 * KEY_ACTIVITY_FROM.
 */
package com.sf.shop.activity.pub;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.sf.shop.R;
import com.sf.shop.activity.base.BaseActivity;
import com.sf.shop.common.PubDataFactory;
import com.sf.shop.common.PubDataFactory.City;
import com.sf.shop.common.PubDataFactory.District;
import com.sf.shop.common.PubDataFactory.Province;
import com.sf.shop.utility.TipUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class AddressActivity extends BaseActivity {

	ListView listview;
	/**
	 * The level this instance shows: 1 province, 2 city, 3 district. It picks the title, which
	 * list and adapter exist, and what a click does.
	 */
	private int currType = 0;

	private ArrayAdapter<PubDataFactory.Province> adapter_province;
	private ArrayAdapter<PubDataFactory.City> adapter_city;
	private ArrayAdapter<PubDataFactory.District> adapter_district;

	private List<PubDataFactory.Province> list_province;
	private List<PubDataFactory.City> list_city;
	private List<PubDataFactory.District> list_district;

	public static final String KEY_LASTTYPE = "KEY_LASTTYPE";

	public static final String KEY_PROVINCE_CODE = "KEY_PROVINCE_CODE";
	public static final String KEY_PROVINCE_NANE = "KEY_PROVINCE_NANE";
	public static final String KEY_CITY_CODE = "KEY_CITY_CODE";
	public static final String KEY_CITY_NANE = "KEY_CITY_NANE";
	public static final String KEY_DISTRICT_CODE = "KEY_DISTRICT_CODE";
	public static final String KEY_DISTRICT_NANE = "KEY_DISTRICT_NANE";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Worked example: a first launch has no KEY_LASTTYPE, so 0 + 1 = 1 (province). That
		// instance stores 1, so the city instance reads 1 and gets 2, and the district instance
		// gets 3.
		currType = (uIntent.getIntExtra(KEY_LASTTYPE, 0)+1);
		// Written back so the same intent, passed on at the next click, tells the next instance
		// which level came before it.
		uIntent.putExtra(KEY_LASTTYPE, currType);
		if (currType == 1) {
			setContentView(R.layout.activity_baselist, getString(R.string.b_sheng));
		} else if (currType == 2) {
			setContentView(R.layout.activity_baselist, getString(R.string.b_shi));
		} else if (currType == 3) {
			setContentView(R.layout.activity_baselist, getString(R.string.b_xian));
		}

		listview = (ListView) findViewById(R.id.view_dataList);
		// Only the list and adapter for the current level are created; the other two stay null.
		// The handler then relies on the reply's msg.what matching currType.
		if (currType == 1) {
			list_province = new ArrayList<Province>();
			adapter_province = new ArrayAdapter<Province>(this, R.layout.view_list_item, R.id.textview1, list_province);
			listview.setAdapter(adapter_province);
			TipUtil.loadingTip(this);
			PubDataFactory.getInstance().getProvinceList(this, uHandler,currType);
		} else if (currType == 2) {
			list_city = new ArrayList<City>();
			adapter_city = new ArrayAdapter<City>(this, R.layout.view_list_item, R.id.textview1, list_city);
			listview.setAdapter(adapter_city);
			TipUtil.loadingTip(this);
			// The province code read here was put into the intent by the province-level instance's
			// click handler below.
			PubDataFactory.getInstance().getCityList(this, uHandler,currType,uBundle.getInt(KEY_PROVINCE_CODE));
		} else if (currType == 3) {
			list_district = new ArrayList<District>();
			adapter_district = new ArrayAdapter<District>(this, R.layout.view_list_item, R.id.textview1, list_district);
			listview.setAdapter(adapter_district);
			TipUtil.loadingTip(this);
			PubDataFactory.getInstance().getDistrictList(this, uHandler,currType,uBundle.getInt(KEY_CITY_CODE));
		}
		listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				if (currType == 1) {
					// getItemAtPosition and list_province.get(position) reach the same element,
					// since the adapter is backed by list_province.
					uIntent.putExtra(KEY_PROVINCE_CODE, ((Province) parent.getItemAtPosition(position)).getCode());
					uIntent.putExtra(KEY_PROVINCE_NANE, list_province.get(position).getName());
					// The same intent is reused, so extras added earlier, such as
					// KEY_ACTIVITY_FROM, travel down to the next level.
					uIntent.setClass(AddressActivity.this,AddressActivity.class);
					startActivity(uIntent);
					overridePendingTransition(R.anim.slide_right_in,R.anim.slide_left_out);
				} else if (currType == 2) {
					uIntent.putExtra(KEY_CITY_CODE, ((City) parent.getItemAtPosition(position)).getCode());
					uIntent.putExtra(KEY_CITY_NANE, list_city.get(position).getName());
					uIntent.setClass(AddressActivity.this,AddressActivity.class);
					startActivity(uIntent);
					overridePendingTransition(R.anim.slide_right_in,R.anim.slide_left_out);
				} else if (currType == 3) {
					uIntent.putExtra(KEY_DISTRICT_CODE, list_district.get(position).getCode());
					uIntent.putExtra(KEY_DISTRICT_NANE, list_district.get(position).getName());
					// Marks this picker as the source for the screen that receives the result.
					uIntent.putExtra("KEY_ACTIVITY_FROM", AddressActivity.class.getName());
					uIntent.setClassName(AddressActivity.this, uBundle.getString("KEY_ACTIVITY_FROM"));
					// With SINGLE_TOP, if the target activity is already in the task, the picker
					// instances above it are finished. The existing instance then gets this intent
					// through onNewIntent instead of being created again.
					uIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);   
					uIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(uIntent);
					overridePendingTransition(R.anim.slide_right_in,R.anim.slide_left_out);
				}

			}

		});

	}

	@Override
	public MainFunEnum getCurrMainFun() {
		return null;
	}

	public void onResume() {
		super.onResume();
		// Umeng page tracking uses the class name as the page name. onPageStart/onResume here pair
		// with onPageEnd/onPause in onPause.
		MobclickAgent.onPageStart(this.getClass().getName());
		 MobclickAgent.onResume(this);
	}
	
	public void onPause() {
		super.onPause();
		 MobclickAgent.onPageEnd(this.getClass().getName());
		 MobclickAgent.onPause(this);
	}

	Handler uHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// A positive arg1 marks success. Otherwise obj is expected to carry an error text,
			// which is shown as a toast.
			if (msg.arg1 > 0) {
				if (msg.what == 1) {
					// Cleared first so that a repeated reply replaces the list rather than
					// appending to it. A null or empty result leaves the list empty.
					list_province.clear();
					@SuppressWarnings("unchecked")
					List<Province> tmpList = (List<Province>) msg.obj;
					if(tmpList!=null&&tmpList.size()>0){
						list_province.addAll(tmpList);
					}
					adapter_province.notifyDataSetChanged();
				} else if (msg.what == 2) {
					list_city.clear();
					@SuppressWarnings("unchecked")
					List<City> tmpList = (List<City>) msg.obj;
					if(tmpList!=null&&tmpList.size()>0){
						list_city.addAll(tmpList);
					}
					adapter_city.notifyDataSetChanged();
				} else if (msg.what == 3) {
					list_district.clear();
					@SuppressWarnings("unchecked")
					List<District> tmpList = (List<District>) msg.obj;
					if(tmpList!=null&&tmpList.size()>0){
						list_district.addAll(tmpList);
					}
					adapter_district.notifyDataSetChanged();
				}
				// The loading tip started in onCreate is dismissed on both the success and failure
				// paths.
				TipUtil.loadingTipCancel();
			} else {
				TipUtil.loadingTipCancel();
				TipUtil.toastTip(uContext, msg.obj.toString());
			}

		}

	};
}
