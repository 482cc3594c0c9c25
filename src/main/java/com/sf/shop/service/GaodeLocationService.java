/*
 * Background service that finds the device location and turns it into province, city and district
 * names and codes stored in PubUserInfo. onStartCommand starts locate, which reads a last known
 * position from GPS or the network. Without one it turns on location updates and polls again every
 * 5 seconds, up to 12 times. A position found is sent for reverse geocoding, and handler then
 * chains three lookups (province list, city list, district list), each started only after the
 * previous name matched. The chain ends in finishLocation, which broadcasts and stops the service;
 * failures before the lookups stop the service without a broadcast.
 */
package com.sf.shop.service;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.sf.shop.common.PubDataFactory;
import com.sf.shop.common.PubDataFactory.City;
import com.sf.shop.common.PubDataFactory.District;
import com.sf.shop.common.PubDataFactory.Province;
import com.sf.shop.common.PubUserInfo;
import com.sf.shop.utility.Consts;
import com.sf.shop.utility.GoogleMapUtil;
import com.sf.shop.utility.LocationUtil;
import com.sf.shop.utility.LogUtil;

import java.io.IOException;
import java.util.List;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * 定位服务：取得当前位置，逆向解析出省、市、区县，查出对应编码后存入 PubUserInfo，并发送 LocationService 广播
 */
public class GaodeLocationService extends Service {

	/**
	 * Message codes for the four steps of the handler chain, in the order they run.
	 */
	private static final int WHAT_GEOCODE = 1;
	private static final int WHAT_PROVINCE = 2;
	private static final int WHAT_CITY = 3;
	private static final int WHAT_DISTRICT = 4;

	/** 没有位置时再次读取的间隔（毫秒） */
	private static final int LOCATE_INTERVAL = 5000;
	/** 没有位置时最多再读取的次数 */
	private static final int LOCATE_TIMES = 12;

	/**
	 * isLocating stops a second start from beginning another poll loop; isListening pairs each
	 * startLocationService with one stopLocationService.
	 */
	private boolean isLocating = false;// 是否正在等待位置
	private boolean isListening = false;// 是否已打开位置更新
	/**
	 * Counts polls that found no position; 12 tries at 5000 ms means the service waits about 60
	 * seconds before giving up.
	 */
	private int locateTimes = 0;

	/**
	 * Names from the geocoding reply, kept so that the later list replies can be matched against
	 * them.
	 */
	private String provinceName;
	private String cityName;
	private String districtName;

	private Runnable locateRunnable = new Runnable() {
		@Override
		public void run() {
			locate();
		}
	};

	private Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case WHAT_GEOCODE: {
				// 逆向地址解析结果
				String json = (String) msg.obj;
				String name = GoogleMapUtil.getDistrictName(json);
				if ("中国".equals(name)) {
					// 没有解析出区县
					stopSelf();
					return;
				}
				districtName = name;
				provinceName = getPlaceName(json, "administrative_area_level_1");
				cityName = getPlaceName(json, "locality");
				PubUserInfo.getInstance().setPositionProvince(provinceName);
				PubUserInfo.getInstance().setPositionCity(cityName);
				PubUserInfo.getInstance().setPositionDistrict(districtName);
				// The codes are cleared before the lookups, so if a later step fails, codes from
				// an earlier location are not left paired with the new names.
				PubUserInfo.getInstance().setPositionProvinceCode(null);
				PubUserInfo.getInstance().setPositionCityCode(null);
				PubUserInfo.getInstance().setPositionDistrictCode(null);
				// 按名称查省编码
				PubDataFactory.getInstance().getProvinceListSfb(getApplicationContext(), handler, WHAT_PROVINCE);
			}
				break;
			case WHAT_PROVINCE:
				// arg1 above 0 marks a successful reply with the list in obj; a failed reply or no
				// matching name ends the chain and keeps only the codes already set.
				if (msg.arg1 > 0) {
					Province item = findByName((List<Province>) msg.obj, provinceName);
					if (item != null) {
						PubUserInfo.getInstance().setPositionProvinceCode(item.getProCode());
						PubDataFactory.getInstance().getCityListSfb(getApplicationContext(), handler, WHAT_CITY, item.getProCode());
						// Returning here skips finishLocation, so it runs only once, at the end of
						// the chain.
						return;
					}
				}
				finishLocation();
				break;
			case WHAT_CITY:
				if (msg.arg1 > 0) {
					City item = findByName((List<City>) msg.obj, cityName);
					if (item != null) {
						PubUserInfo.getInstance().setPositionCityCode(item.getCityCode());
						PubDataFactory.getInstance().getDistrictListSfb(getApplicationContext(), handler, WHAT_DISTRICT, item.getCityCode());
						return;
					}
				}
				finishLocation();
				break;
			case WHAT_DISTRICT:
				if (msg.arg1 > 0) {
					District item = findByName((List<District>) msg.obj, districtName);
					if (item != null) {
						// A district miss still broadcasts, with the district code left null.
						PubUserInfo.getInstance().setPositionDistrictCode(item.getDisCode());
					}
				}
				finishLocation();
				break;
			}
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A start while a poll loop is running is ignored; a start after the loop has ended resets
		// the try count.
		if (!isLocating) {
			isLocating = true;
			locateTimes = 0;
			locate();
		}
		// With START_NOT_STICKY the system does not restart the service if it is killed during a
		// search.
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		// Removing the pending poll stops locate from running after the service is destroyed.
		handler.removeCallbacks(locateRunnable);
		stopListening();
		super.onDestroy();
	}

	/**
	 * 读取当前位置（GPS优先，其次基站），有位置后进行逆向地址解析；没有位置时打开位置更新，稍后再读
	 */
	private void locate() {
		try {
			Location location = LocationUtil.getLocationByGPS(this);
			if (location == null) {
				location = LocationUtil.getLocationByNetwork(this);
			}
			if (location != null) {
				// Clearing isLocating here lets a later start begin a fresh search even while
				// geocoding is still running.
				isLocating = false;
				stopListening();
				GoogleMapUtil.reverseGeocode(location.getLatitude(), location.getLongitude(), handler, WHAT_GEOCODE);
			} else if (locateTimes < LOCATE_TIMES && LocationUtil.isEnabled(this)) {
				locateTimes++;
				if (!isListening) {
					LocationUtil.startLocationService(this);
					isListening = true;
				}
				handler.postDelayed(locateRunnable, LOCATE_INTERVAL);
			} else {
				// 定位不可用或超时
				isLocating = false;
				stopSelf();
			}
		} catch (SecurityException e) {
			// 没有定位权限
			LogUtil.writeErrorLogs(e.toString());
			isLocating = false;
			stopSelf();
		}
	}

	private void stopListening() {
		if (isListening) {
			LocationUtil.stopLocationService(this);
			isListening = false;
		}
	}

	/**
	 * 位置信息已更新，发送广播并结束服务
	 */
	private void finishLocation() {
		sendBroadcast(new Intent(Consts.ACTION_NAME_LOCATIONSERVICE));
		stopSelf();
	}

	/**
	 * 从逆向地址解析结果中取指定类型（如 locality 市、administrative_area_level_1 省）的名称
	 * @param json
	 * @param type
	 * @return 没有时为 null
	 */
	private String getPlaceName(String json, String type) {
		try {
			JsonNode jNode = new ObjectMapper().readTree(json);
			JsonNode results = jNode.get("results");
			for (int i = 0; i < results.size(); i++) {
				JsonNode jAddress = results.get(i);
				// Only the first entry of each result's types is compared, ignoring case; the name
				// returned is that result's first address component's long_name.
				if (type.equalsIgnoreCase(jAddress.get("types").get(0).getTextValue())) {
					return jAddress.get("address_components").get(0).get("long_name").getTextValue();
				}
			}
		} catch (IOException e) {
			LogUtil.writeErrorLogs(e.toString());
		}
		return null;
	}

	/**
	 * 按名称（列表项的 toString 即名称）查找：先找完全相同的，再找一方省略"省/市/区/县"等后缀的，如"海淀"与"海淀区"
	 * @return 没有时为 null
	 */
	private <T> T findByName(List<T> list, String name) {
		if (list == null || name == null || name.length() == 0) {
			return null;
		}
		// The exact pass runs first, so a prefix match cannot win over an exact match found later
		// in the list.
		for (T item : list) {
			if (name.equals(item.toString())) {
				return item;
			}
		}
		for (T item : list) {
			String itemName = item.toString();
			// Prefix matching works in both directions, and the first item in list order that
			// matches is returned; empty item names are skipped because any name would start with
			// them.
			if (itemName != null && itemName.length() > 0
					&& (itemName.startsWith(name) || name.startsWith(itemName))) {
				return item;
			}
		}
		return null;
	}
}
