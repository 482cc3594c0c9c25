/*
 * Runs a three-level province, city and district picker, with one activity class serving every
 * level by launching itself again. Each instance reads KEY_LASTTYPE from the incoming intent, adds
 * one to get its level and writes it back, so the next launch goes one level deeper. Levels 1 and
 * 2 load their list from PubDataFactory through uHandler, and a tap stores the chosen code and
 * name in that same intent and starts a new instance. At level 3 the tap adds the district and
 * returns to the activity named by KEY_ACTIVITY_FROM, carrying all three selections.
 */
package com.sf.shop.activity.pub;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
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

public class Address2Activity extends BaseActivity {
	// Key值
	public static final String KEY_LASTTYPE = "KEY_LASTTYPE";
	// 省的编号
	public static final String KEY_PROVINCE_CODE = "KEY_PROVINCE_CODE";
	/**
	 * The NANE keys carry display names alongside the codes and are used under exactly these
	 * spellings.
	 */
	public static final String KEY_PROVINCE_NANE = "KEY_PROVINCE_NANE";
	// 市编号
	public static final String KEY_CITY_CODE = "KEY_CITY_CODE";
	public static final String KEY_CITY_NANE = "KEY_CITY_NANE";
	// 区县编号
	public static final String KEY_DISTRICT_CODE = "KEY_DISTRICT_CODE";
	public static final String KEY_DISTRICT_NANE = "KEY_DISTRICT_NANE";

	// 当前级别(1：省 2：市 3：区县)
	private int currType = 0;
	
	private List<Province> list_province;
	private List<City> list_city;
	private List<District> list_district;
	private ArrayAdapter<Province> adapter_province;
	private ArrayAdapter<City> adapter_city;
	private ArrayAdapter<District> adapter_district;
	
	ListView listview;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Worked case: the first launch has no KEY_LASTTYPE, so 0 + 1 gives level 1 (province);
		// that instance writes 1, so the next launch computes 2 (city), then 3 (district).
		currType = uIntent.getIntExtra(KEY_LASTTYPE, 0) + 1;
		// uIntent is reused as the intent for the next launch, so writing the level back here
		// carries the count forward.
		uIntent.putExtra(KEY_LASTTYPE, currType);

		// 初始化标题标题
		if (currType == 1) {
			setContentView(R.layout.activity_baselist, getString(R.string.b_sheng));
		} else if (currType == 2) {
			setContentView(R.layout.activity_baselist, getString(R.string.b_shi));
		} else if (currType == 3) {
			setContentView(R.layout.activity_baselist, getString(R.string.b_xian));
		}
		
		listview = (ListView) findViewById(R.id.view_dataList);
		// Only the list and adapter for the current level are created and the others stay null, so
		// the click and handler branches must use the same level.
		if (currType == 1) {
			list_province = new ArrayList<Province>();
			adapter_province = new ArrayAdapter<PubDataFactory.Province>(this,
					R.layout.view_list_item, R.id.textview1, list_province);
			listview.setAdapter(adapter_province);
			// 显示提示
			TipUtil.loadingTip(this);
			// 获取省的列表
			PubDataFactory.getInstance().getProvinceListSfb(this, uHandler,
					currType);
		} else if (currType == 2) {
			list_city = new ArrayList<City>();
			adapter_city = new ArrayAdapter<PubDataFactory.City>(this,
					R.layout.view_list_item, R.id.textview1, list_city);
			listview.setAdapter(adapter_city);
			// 显示提示
			TipUtil.loadingTip(this);
			// 获取市的列表
			String ProCode = uBundle.getString(KEY_PROVINCE_CODE);
			// The province code comes from the choice stored by the previous level.
			PubDataFactory.getInstance().getCityListSfb(this, uHandler, currType, ProCode);
		} else if (currType == 3) {
			list_district = new ArrayList<District>();
			adapter_district = new ArrayAdapter<PubDataFactory.District>(this,
					R.layout.view_list_item, R.id.textview1, list_district);
			listview.setAdapter(adapter_district);
			// 显示提示
			TipUtil.loadingTip(this);
			// 获取县的列表
			String CityCode = uBundle.getString(KEY_CITY_CODE);
			// The city code comes from the choice stored by the level-2 instance.
			PubDataFactory.getInstance().getDistrictListSfb(this, uHandler, currType,
					CityCode);
		}

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				if (currType == 1) {
					// Codes and names accumulate in the reused intent; after a level-3 tap it
					// holds the province, the city and the district.
					uIntent.putExtra(KEY_PROVINCE_CODE, list_province.get(position).getProCode());
					uIntent.putExtra(KEY_PROVINCE_NANE, list_province.get(position).getName());
					uIntent.setClass(Address2Activity.this, Address2Activity.class);
					startActivity(uIntent);
					overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
				} else if (currType == 2) {
					uIntent.putExtra(KEY_CITY_CODE, list_city.get(position).getCityCode());
					uIntent.putExtra(KEY_CITY_NANE, list_city.get(position).getName());
					uIntent.setClass(Address2Activity.this, Address2Activity.class);
					startActivity(uIntent);
					overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
				} else if (currType == 3) {
					uIntent.putExtra(KEY_DISTRICT_CODE, list_district.get(position).getDisCode());
					uIntent.putExtra(KEY_DISTRICT_NANE, list_district.get(position).getName());
					// The intent is relabelled with this class as KEY_ACTIVITY_FROM, while the
					// return target is read from uBundle's KEY_ACTIVITY_FROM.
					uIntent.putExtra("KEY_ACTIVITY_FROM",
							Address2Activity.class.getName());
					uIntent.setClassName(Address2Activity.this,
							uBundle.getString("KEY_ACTIVITY_FROM"));
					// With CLEAR_TOP and SINGLE_TOP, a target already in the task has the picker
					// instances above it finished and receives this intent through onNewIntent
					// instead of being recreated.
					uIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					uIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(uIntent);
					overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
				}
			}
		});
	}

	Handler uHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Each level's branch clears its list first, so a null or empty reply leaves that
			// level's list empty; the handler expects msg.what to equal the level passed to the
			// fetch call.
			if (msg.arg1 > 0) { // 成功
				if (msg.what == 1) { // 省列表
					list_province.clear();
					List<Province> tmpList = (List<Province>) msg.obj;
					if (tmpList != null && tmpList.size() > 0) {
						list_province.addAll(tmpList);
					}
					// 通知adapter 改变视图
					adapter_province.notifyDataSetChanged();
				} else if (msg.what == 2) { // 城市列表
					list_city.clear();
					List<City> tmpList = (List<City>) msg.obj;
					if (tmpList != null && tmpList.size() > 0) {
						list_city.addAll(tmpList);
					}
					// 通知adapter 改变视图
					adapter_city.notifyDataSetChanged();
				} else if (msg.what == 3) { // 县区列表
					list_district.clear();
					List<District> tmpList = (List<District>) msg.obj;
					if (tmpList != null && tmpList.size() > 0) {
						list_district.addAll(tmpList);
					}
					// 通知adapter 改变视图
					adapter_district.notifyDataSetChanged();
				}
				// 关闭提示
				TipUtil.loadingTipCancel();
			} else { // 失败
				// 关闭提示
				TipUtil.loadingTipCancel();
				// 显示错误信息（可在此解析处理相关错误消息）
				TipUtil.toastTip(uContext, msg.obj.toString());
			}
		};
	};

	@Override
	public MainFunEnum getCurrMainFun() {
		return null;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Umeng page tracking, matched by onPageEnd and onPause in onPause.
		MobclickAgent.onPageStart(getClass().getName());
		MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getName());
		MobclickAgent.onPause(this);
	}
}
