/*
 * Loads province, city and district lists from a remote web service on background threads and
 * passes them back through an Android Handler. Loaded lists stay in memory on the single shared
 * instance for later calls. Each getter queues a Runnable that first waits one second if a load of
 * the same level is flagged as running. It then returns the cached list if it looks valid, or else
 * reads a stored data version from preferences, calls WsTool with it and the app version code,
 * parses the "list" array of the JSON result into entities and caches them. The int-coded getters
 * and the Sfb getters, which use string codes, share the same caches and in-progress flags. The
 * class also holds SQL statements and table names for local region, customer and dealer tables.
 */
package com.sf.shop.common;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.trinea.android.common.util.PackageUtils;
import cn.trinea.android.common.util.PreferencesUtils;

import com.sf.shop.entity.WebServiceSet;
import com.sf.shop.utility.Consts;
import com.sf.shop.utility.ThreadPoolUtil;
import com.sf.shop.utility.WsTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.JsonNode;

/**
 * 省、市、区 相关公共数据工厂类
 *
 */
public class PubDataFactory {
	
	//公用数据SQL
		public final static String SQL_CREATE_TABLE_PROVINCE = "create table if not exists t_province(code text primary key, name text)";
		/**
		 * City and district rows are keyed by their own code, and the pcode column holds the code
		 * of the parent level.
		 */
		public final static String SQL_CREATE_TABLE_CITY = "create table if not exists t_city(code text primary key, name text, pcode text)";
		public final static String SQL_CREATE_TABLE_DISTRICT = "create table if not exists t_district(code text primary key, name text, pcode text)";
		/**
		 * Customers are keyed by phone, so a second insert with the same phone conflicts with the
		 * first row; dealers are keyed by an integer userid.
		 */
		public final static String SQL_CREATE_TABLE_CUSTOMERS = "create table if not exists t_customers(phone text primary key, name text, address text, " +
				"lasttime text)";
		public final static String SQL_CREATE_TABLE_DEALERS = "create table if not exists t_dealers(userid integer primary key, phone text, name text, address text, " +
		"lasttime text)";

		/**
		 * Drop statements exist only for the three region tables, not for customers or dealers.
		 */
		public final static String SQL_DROP_TABLE_PROVINCE = "drop table if exists t_province";
		public final static String SQL_DROP_TABLE_CITY = "drop table if exists t_city";
		public final static String SQL_DROP_TABLE_DISTRICT = "drop table if exists t_district";

		/**
		 * These names must match the table names in the create statements above, so a rename has
		 * to change both.
		 */
		public final static String SQL_TABLENAME_PROVINCE = "t_province";
		public final static String SQL_TABLENAME_CITY = "t_city";
		public final static String SQL_TABLENAME_DISTRICT = "t_district";
		public final static String SQL_TABLENAME_CUSTOMERS = "t_customers";
		public final static String SQL_TABLENAME_DEALERS = "t_dealers";

		 
		/**
		 * 数据工厂类实例
		 */
		private static PubDataFactory instance;

		/**
		 * 省数据集合
		 */
		private List<Province> provinceList;
	
		/**
		 * 市数据集合
		 */
		private Map<String, List<City>> cityMap = new HashMap<String, List<City>>();

		/**
		 * 区/县数据集合
		 */
		private Map<String, List<District>> districtMap = new HashMap<String, List<District>>();

		/**
		 * 省是否已经在下载
		 */
		private boolean isLoadProvince = false;
		
		/**
		 * 市是否已经在下载
		 */
		private boolean isLoadCity = false;
		
		/**
		 * 区/县是否已经在下载
		 */
		private boolean isLoadDistrict = false;

		/**
		 * 私有化构造方法
		 */
		private PubDataFactory() {

		}

		/**
		 * 生成一个pubData工厂实例
		 * 
		 * @return
		 */
		public static PubDataFactory getInstance() {
			// Lazy creation with no locking; once built, every caller gets the same object and
			// therefore shares its caches and in-progress flags.
			if (instance == null) {
				instance = new PubDataFactory();
			}
			return instance;
		}

	/**
	 * 返回一个省实例
	 * 
	 * @return
	 */
	public Province getProvinceInstance() {
		// Province, City and District are inner, non-static classes that need an enclosing
		// PubDataFactory, so these helpers create them with this instance as the enclosing object.
		// A new entity has code -1 and the placeholder name.
		return new Province();
	}

	/**
	 * 返回一个地级市的实例
	 * 
	 * @return
	 */
	public City getCityInstance() {
		return new City();
	}

	/**
	 * 返回一个区/县实例
	 * 
	 * @return
	 */
	public District getDistrictInstance() {
		return new District();
	}

	/**
	 * 获取省列表-异步方式
	 * 
	 * @param context
	 * @param handler
	 * @param whatCode
	 *            回调标识
	 */
	public void getProvinceList(final Context context, final Handler handler,
			final int whatCode) {
		// The work runs on the shared cached pool so the caller returns at once, and the result
		// comes back through the Handler on its own thread.
		ThreadPoolUtil.getInstance().getCachedThreadPool()
				.execute(new Runnable() {
					@Override
					public void run() {
						Message msg = Message.obtain();
						// arg1 starts at -1, so every path that doesn't reach a success branch
						// reports failure, with what always set to the caller's code.
						msg.arg1 = -1;
						msg.what = whatCode;

						// The wait happens only once; if the other load is still running after a
						// second, this call goes on to check the cache and may send its own
						// request.
						if (isLoadProvince) {// 如果省数据正在加载，等待1秒
							try {
								Thread.sleep(1000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
						// The cache counts as valid only when it is non-empty and its first entry
						// has an int code other than -1. Entries parsed by getProvinceListSfb set
						// only proCode and keep code -1, so a list filled by that method is
						// fetched again here.
						if(provinceList != null && provinceList.size() != 0 && provinceList.get(0).getCode() != -1){
							msg.arg1 = 1;
							msg.obj = provinceList;
							if (handler != null) {
								handler.sendMessage(msg);
							}
						} else {// 联网获取
							// The field is replaced with an empty list before the request, so if
							// the request fails the cache stays empty and the next call fetches
							// again. A receiver that already holds the old list keeps it
							// unchanged.
							provinceList = new ArrayList<Province>();
							// PREFERENCE_NAME is a static field of the library, so it must be set
							// right before getInt; each read uses whichever file name was set last
							// by any thread.
							PreferencesUtils.PREFERENCE_NAME = Consts.PREFERENCE_NAME_PROVINCEDATAINFO;
							// Yields -1 when no version has been stored under "dataVersion".
							int dataVersion = PreferencesUtils
									.getInt(context, "dataVersion", -1);// 数据版本号

							int versioncode = PackageUtils
									.getAppVersionCode(context);// 获取应用的版本号
							
							// The three strings are passed to WsTool as one set: two service
							// addresses and the name of the call, here "provinces".
							final String[] set = { "http://t7.shop.example:80/sfmall/webservice/pubdataWebService",
									"http://system.webservice.shop.example/",
									"provinces" };
							// Property names and values pair by index, so dataversion carries
							// dataVersion and versioncode carries the app version code.
							final String[] properties = { "dataversion",
									"versioncode" };
							final Object[] values = { dataVersion, versioncode };

							// The flag is true only while the blocking request runs, and both
							// province getters check it.
							isLoadProvince = true;
							WebServiceSet webServiceSet = WsTool.getInstance()
									.callWebServiceForJson(context, set,
											properties, values);// 联网数据请求
							isLoadProvince = false;
							// On a transport failure, obj holds WsTool's error message and arg1
							// stays -1.
							if (!webServiceSet.isSuccess()) {// 网络或服务器异常
								if (handler != null) {
									msg.obj = webServiceSet.getErrorMessage();
									handler.sendMessage(msg);
								}
							} else {
								JsonNode jNode = webServiceSet
										.getResultDataForJson();
								// The result code is read only when jNode is present; a null
								// result goes on to the branch below. A negative result code is
								// treated as a service-side failure and its result message is
								// passed back with arg1 left at -1.
								if (jNode != null && jNode.get("resultcode").getIntValue() < 0) {
									if (handler != null) {
										msg.obj = jNode.get("resultmsg")
												.getTextValue();
										handler.sendMessage(msg);
									}
								} else {
									// A successful call with a null result still reports success,
									// carrying the empty list created above.
									if (jNode != null) {
										final JsonNode dataNodeList = jNode
												.get("list");
										// Every element must have "code" and "name"; an element
										// such as code 11 gives a Province whose int code is 11
										// and whose proCode stays null.
										for (int i = 0; i < dataNodeList.size(); i++) {
											Province entity = new Province();
											entity.setCode(dataNodeList.get(i)
													.get("code").getIntValue());
											entity.setName(dataNodeList.get(i)
													.get("name").getTextValue());
											provinceList.add(entity);
										}
									}
									// The cached list object itself is sent, so the receiver and
									// the cache share one list until a later refetch assigns a new
									// one.
									msg.arg1 = 1;
									msg.obj = provinceList;
									if (handler != null) {
										handler.sendMessage(msg);
									}
								}
							}
						}
					}
				});
	}

	/**
	 * 获取地级市列表-异步方式
	 * 
	 * @param context
	 * @param pCode
	 *            省编码
	 * @param handler
	 * @param whatCode
	 *            回调标识
	 */
	public void getCityList(final Context context, final Handler handler,
			final int whatCode, final int pCode) {
		ThreadPoolUtil.getInstance().getCachedThreadPool()
				.execute(new Runnable() {
					@Override
					public void run() {
						Message msg = Message.obtain();
						msg.arg1 = -1;
						msg.what = whatCode;

						if (isLoadCity) {// 如果数据正在加载，等待1秒
							try {
								Thread.sleep(1000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
						// The cache key is the decimal text of pCode, so province 11 reads key
						// "11". The entry counts as valid only when it is non-empty and its first
						// city has an int code other than -1.
						if(cityMap.get(pCode+"") != null && cityMap.get(pCode+"").size() != 0 && cityMap.get(pCode+"").get(0).getCode() != -1){
							msg.arg1 = 1;
							msg.obj = cityMap.get(pCode+"");
							if (handler != null) {
								handler.sendMessage(msg);
							}
						} else {// 联网获取
							// City versions are stored per province under "version_" plus the
							// code, for example "version_11", and the default is -1.
							PreferencesUtils.PREFERENCE_NAME = Consts.PREFERENCE_NAME_CITYDATAINFO;
							int dataVersion = PreferencesUtils
									.getInt(context, "version_" + pCode, -1);// 数据版本号

							int versioncode = PackageUtils
									.getAppVersionCode(context);// 获取应用的版本号
							
							// The call name is "city", and pcode carries the province code.
							final String[] set = { "http://t7.shop.example:80/sfmall/webservice/pubdataWebService",
									"http://system.webservice.shop.example/", "city" };
							final String[] properties = { "pcode", "dataversion",
									"versioncode" };
							final Object[] values = { pCode, dataVersion,
									versioncode };

							// One flag covers every province, so a load for one province delays a
							// call for any other province by a second.
							isLoadCity = true;
							WebServiceSet webServiceSet = WsTool.getInstance()
									.callWebServiceForJson(context, set,
											properties, values);// 联网数据请求
							isLoadCity = false;
							if (!webServiceSet.isSuccess()) {// 网络或服务器异常
								if (handler != null) {
									msg.obj = webServiceSet.getErrorMessage();
									handler.sendMessage(msg);
								}
							} else {
								JsonNode jNode = webServiceSet
										.getResultDataForJson();
								if (jNode != null && jNode.get("resultcode").getIntValue() < 0) {
									if (handler != null) {
										msg.obj = jNode.get("resultmsg")
												.getTextValue();
										handler.sendMessage(msg);
									}
								} else {
									// Only a non-null result replaces the map entry; with a null
									// result any earlier entry for that key is left in place.
									if (jNode != null) {
										final List<City> list = new ArrayList<City>();
										final JsonNode dataNodeList = jNode
												.get("list");
										// Each element needs int "code" and "pcode" and text
										// "name"; cityCode is not set here.
										for (int i = 0; i < dataNodeList.size(); i++) {
											City entity = new City();
											entity.setCode(dataNodeList.get(i)
													.get("code").getIntValue());
											entity.setName(dataNodeList.get(i)
													.get("name").getTextValue());
											entity.setPcode(dataNodeList.get(i)
													.get("pcode").getIntValue());
											list.add(entity);
										}
										cityMap.put(pCode+"", list);
									}
									// obj is read back from the map, so with a null result it
									// holds whatever was stored for that key before, or null if
									// nothing was.
									msg.arg1 = 1;
									msg.obj = cityMap.get(pCode+"");
									if (handler != null) {
										handler.sendMessage(msg);
									}
								}
							}
						}
					}
				});
	}
	
	/**
	 * 获取区/县列表-异步方式
	 * 
	 * @param context
	 * @param cCode
	 *            地级市编码
	 * @param handler
	 * @param whatCode
	 *            回调标识
	 */
	public void getDistrictList(final Context context, final Handler handler,
			final int whatCode, final int cCode) {
		ThreadPoolUtil.getInstance().getCachedThreadPool()
				.execute(new Runnable() {
					@Override
					public void run() {
						Message msg = Message.obtain();
						msg.arg1 = -1;
						msg.what = whatCode;
						
						if (isLoadDistrict) {// 如果数据正在加载，等待1秒
							try {
								Thread.sleep(1000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
						// The cache key is the decimal text of cCode; the entry counts as valid
						// only when it is non-empty and its first district has an int code other
						// than -1.
						if(districtMap.get(cCode+"") != null && districtMap.get(cCode+"").size() != 0 && districtMap.get(cCode+"").get(0).getCode() != -1){
							msg.arg1 = 1;
							msg.obj = districtMap.get(cCode+"");
							if (handler != null) {
								handler.sendMessage(msg);
							}
						} else {// 联网获取 
							
							// District versions share the "version_" prefix but live in the
							// district preference file, so city and district versions with the
							// same number don't collide.
							PreferencesUtils.PREFERENCE_NAME = Consts.PREFERENCE_NAME_DISTRICTDATAINFO;
							int dataVersion = PreferencesUtils
									.getInt(context, "version_" + cCode, -1); // 数据版本号
							
							int versioncode = PackageUtils
									.getAppVersionCode(context);// 获取应用的版本号
							
							final String[] set = { "http://t7.shop.example:80/sfmall/webservice/pubdataWebService",
									"http://system.webservice.shop.example/",
									"district" };
							// The city code is sent under the property name "pcode", alongside the
							// call name "district".
							final String[] properties = { "pcode",
									"dataversion", "versioncode" };
							final Object[] values = { cCode, dataVersion,
									versioncode };

							// One flag covers every city, so a load for one city delays a call for
							// any other city.
							isLoadDistrict = true;
							WebServiceSet webServiceSet = WsTool.getInstance()
									.callWebServiceForJson(context, set,
											properties, values);// 联网数据请求
							isLoadDistrict = false;
							if (!webServiceSet.isSuccess()) {// 网络或服务器异常
								if (handler != null) {
									msg.obj = webServiceSet.getErrorMessage();
									handler.sendMessage(msg);
								}
							} else {
								JsonNode jNode = webServiceSet
										.getResultDataForJson();
								if (jNode != null && jNode.get("resultcode").getIntValue() < 0) {
									if (handler != null) {
										msg.obj = jNode.get("resultmsg")
												.getTextValue();
										handler.sendMessage(msg);
									}
								} else {
									if (jNode != null) {
										final List<District> list = new ArrayList<District>();
										final JsonNode dataNodeList = jNode
												.get("list");
										for (int i = 0; i < dataNodeList.size(); i++) {
											District entity= new District();
											entity.setCode(dataNodeList.get(i)
													.get("code").getIntValue());
											entity.setName(dataNodeList.get(i)
													.get("name").getTextValue());
											entity.setPcode(dataNodeList.get(i)
													.get("pcode").getIntValue());
											list.add(entity);
										}
										districtMap.put(cCode+"", list);
									}
									msg.arg1 = 1;
									msg.obj = districtMap.get(cCode+"");
									if (handler != null) {
										handler.sendMessage(msg);
									}
								}
							}
						}
					}
				});
	}

	/**
	 * 获取省列表-异步方式(Sfb)
	 * 
	 * @param context
	 * @param handler
	 * @param whatCode
	 *            回调标识
	 */
	public void getProvinceListSfb(final Context context, final Handler handler,
			final int whatCode) {
		ThreadPoolUtil.getInstance().getCachedThreadPool()
				.execute(new Runnable() {
					@Override
					public void run() {
						Message msg = Message.obtain();
						msg.arg1 = -1;
						msg.what = whatCode;

						if (isLoadProvince) {// 如果省数据正在加载，等待1秒
							try {
								Thread.sleep(1000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
						// Validity here depends on proCode being non-null, and only this method's
						// parsing sets it. A list filled by getProvinceList has null proCode and
						// is fetched again, and the reverse also holds, so alternating between the
						// two variants refetches each time.
						if(provinceList != null && provinceList.size() != 0 && provinceList.get(0).getProCode() != null){
							msg.arg1 = 1;
							msg.obj = provinceList;
							if (handler != null) {
								handler.sendMessage(msg);
							}
						} else {// 联网获取
							provinceList = new ArrayList<Province>();
							PreferencesUtils.PREFERENCE_NAME = Consts.PREFERENCE_NAME_PROVINCEDATAINFO;
							// Reads the same "dataVersion" key as getProvinceList, so both
							// variants send one stored value.
							int dataVersion = PreferencesUtils
									.getInt(context, "dataVersion", -1);// 数据版本号

							int versioncode = PackageUtils
									.getAppVersionCode(context);// 获取应用的版本号
							
							// The call name is "getProvinces", so this variant asks for a
							// different call than getProvinceList.
							final String[] set = { "http://t7.shop.example:80/sfmall/webservice/pubdataWebService",
									"http://system.webservice.shop.example/",
									"getProvinces" };
							final String[] properties = { "dataversion",
									"versioncode" };
							final Object[] values = { dataVersion, versioncode };

							isLoadProvince = true;
							WebServiceSet webServiceSet = WsTool.getInstance()
									.callWebServiceForJson(context, set,
											properties, values);// 联网数据请求
							isLoadProvince = false;
							if (!webServiceSet.isSuccess()) {// 网络或服务器异常
								if (handler != null) {
									msg.obj = webServiceSet.getErrorMessage();
									handler.sendMessage(msg);
								}
							} else {
								JsonNode jNode = webServiceSet
										.getResultDataForJson();
								if (jNode != null && jNode.get("resultcode").getIntValue() < 0) {
									if (handler != null) {
										msg.obj = jNode.get("resultmsg")
												.getTextValue();
										handler.sendMessage(msg);
									}
								} else {
									if (jNode != null) {
										final JsonNode dataNodeList = jNode
												.get("list");
										for (int i = 0; i < dataNodeList.size(); i++) {
											Province entity = new Province();
											// The code is read as text into proCode, and the int
											// code stays -1.
											entity.setProCode(dataNodeList.get(i)
													.get("code").getTextValue());
											entity.setName(dataNodeList.get(i)
													.get("name").getTextValue());
											provinceList.add(entity);
										}
									}
									msg.arg1 = 1;
									msg.obj = provinceList;
									if (handler != null) {
										handler.sendMessage(msg);
									}
								}
							}
						}
					}
				});
	}

	/**
	 * 获取地级市列表-异步方式(Sfb)
	 * 
	 * @param context
	 * @param pCode
	 *            省编码
	 * @param handler
	 * @param whatCode
	 *            回调标识
	 */
	public void getCityListSfb(final Context context, final Handler handler,
			final int whatCode, final String pCode) {
		ThreadPoolUtil.getInstance().getCachedThreadPool()
				.execute(new Runnable() {
					@Override
					public void run() {
						Message msg = Message.obtain();
						msg.arg1 = -1;
						msg.what = whatCode;

						if (isLoadCity) {// 如果数据正在加载，等待1秒
							try {
								Thread.sleep(1000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
						// pCode is already a string and is used directly as the key, so "11" here
						// and 11 in getCityList address the same map entry. The entry counts as
						// valid only if its first city has a non-null cityCode.
						if(cityMap.get(pCode) != null && cityMap.get(pCode).size() != 0 && cityMap.get(pCode).get(0).getCityCode() != null){
							msg.arg1 = 1;
							msg.obj = cityMap.get(pCode+"");
							if (handler != null) {
								handler.sendMessage(msg);
							}
						} else {// 联网获取
							PreferencesUtils.PREFERENCE_NAME = Consts.PREFERENCE_NAME_CITYDATAINFO;
							int dataVersion = PreferencesUtils
									.getInt(context, "version_" + pCode, -1);// 数据版本号

							int versioncode = PackageUtils
									.getAppVersionCode(context);// 获取应用的版本号
							
							final String[] set = { "http://t7.shop.example:80/sfmall/webservice/pubdataWebService",
									"http://system.webservice.shop.example/", "getCity" };
							final String[] properties = { "pcode", "dataversion",
									"versioncode" };
							final Object[] values = { pCode, dataVersion,
									versioncode };

							isLoadCity = true;
							WebServiceSet webServiceSet = WsTool.getInstance()
									.callWebServiceForJson(context, set,
											properties, values);// 联网数据请求
							isLoadCity = false;
							if (!webServiceSet.isSuccess()) {// 网络或服务器异常
								if (handler != null) {
									msg.obj = webServiceSet.getErrorMessage();
									handler.sendMessage(msg);
								}
							} else {
								JsonNode jNode = webServiceSet
										.getResultDataForJson();
								if (jNode != null && jNode.get("resultcode").getIntValue() < 0) {
									if (handler != null) {
										msg.obj = jNode.get("resultmsg")
												.getTextValue();
										handler.sendMessage(msg);
									}
								} else {
									if (jNode != null) {
										final List<City> list = new ArrayList<City>();
										final JsonNode dataNodeList = jNode
												.get("list");
										for (int i = 0; i < dataNodeList.size(); i++) {
											City entity = new City();
											// The city code is read as text, while pcode is still
											// read as an int; the int code stays -1.
											entity.setCityCode(dataNodeList.get(i)
													.get("code").getTextValue());
											entity.setName(dataNodeList.get(i)
													.get("name").getTextValue());
											entity.setPcode(dataNodeList.get(i)
													.get("pcode").getIntValue());
											list.add(entity);
										}
										cityMap.put(pCode+"", list);
									}
									msg.arg1 = 1;
									msg.obj = cityMap.get(pCode+"");
									if (handler != null) {
										handler.sendMessage(msg);
									}
								}
							}
						}
					}
				});
	}
	
	/**
	 * 获取区/县列表-异步方式(Sfb)
	 * 
	 * @param context
	 * @param cCode
	 *            地级市编码
	 * @param handler
	 * @param whatCode
	 *            回调标识
	 */
	public void getDistrictListSfb(final Context context, final Handler handler,
			final int whatCode, final String cCode) {
		ThreadPoolUtil.getInstance().getCachedThreadPool()
				.execute(new Runnable() {
					@Override
					public void run() {
						Message msg = Message.obtain();
						msg.arg1 = -1;
						msg.what = whatCode;
						
						if (isLoadDistrict) {// 如果数据正在加载，等待1秒
							try {
								Thread.sleep(1000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
						// The entry counts as valid only if its first district has a non-null
						// disCode, which only this method's parsing sets.
						if(districtMap.get(cCode) != null && districtMap.get(cCode).size() != 0 && districtMap.get(cCode).get(0).getDisCode() != null){
							msg.arg1 = 1;
							msg.obj = districtMap.get(cCode+"");
							if (handler != null) {
								handler.sendMessage(msg);
							}
						} else {// 联网获取 
							
							PreferencesUtils.PREFERENCE_NAME = Consts.PREFERENCE_NAME_DISTRICTDATAINFO;
							int dataVersion = PreferencesUtils
									.getInt(context, "version_" + cCode, -1); // 数据版本号
							
							int versioncode = PackageUtils
									.getAppVersionCode(context);// 获取应用的版本号
							
							final String[] set = { "http://t7.shop.example:80/sfmall/webservice/pubdataWebService",
									"http://system.webservice.shop.example/",
									"getDistrict" };
							// As in getDistrictList, the city code goes out under the name
							// "pcode"; here it is sent as a string, and the call name is
							// "getDistrict".
							final String[] properties = { "pcode",
									"dataversion", "versioncode" };
							final Object[] values = { cCode, dataVersion,
									versioncode };

							isLoadDistrict = true;
							WebServiceSet webServiceSet = WsTool.getInstance()
									.callWebServiceForJson(context, set,
											properties, values);// 联网数据请求
							isLoadDistrict = false;
							if (!webServiceSet.isSuccess()) {// 网络或服务器异常
								if (handler != null) {
									msg.obj = webServiceSet.getErrorMessage();
									handler.sendMessage(msg);
								}
							} else {
								JsonNode jNode = webServiceSet
										.getResultDataForJson();
								if (jNode != null && jNode.get("resultcode").getIntValue() < 0) {
									if (handler != null) {
										msg.obj = jNode.get("resultmsg")
												.getTextValue();
										handler.sendMessage(msg);
									}
								} else {
									if (jNode != null) {
										final List<District> list = new ArrayList<District>();
										final JsonNode dataNodeList = jNode
												.get("list");
										for (int i = 0; i < dataNodeList.size(); i++) {
											District entity= new District();
											// The district code is read as text, pcode as an int,
											// and the int code stays -1.
											entity.setDisCode(dataNodeList.get(i)
													.get("code").getTextValue());
											entity.setName(dataNodeList.get(i)
													.get("name").getTextValue());
											entity.setPcode(dataNodeList.get(i)
													.get("pcode").getIntValue());
											list.add(entity);
										}
										districtMap.put(cCode+"", list);
									}
									msg.arg1 = 1;
									msg.obj = districtMap.get(cCode+"");
									if (handler != null) {
										handler.sendMessage(msg);
									}
								}
							}
						}
					}
				});
	}
	
	/**
	 * 省实体类
	 * 
	 */
	public class Province {
		/**
		 * Set only by the Sfb parse; the int code below is set only by the int-coded parse, so
		 * each entity carries just one of the two.
		 */
		private String proCode;// 省编码
		/**
		 * Placeholder name kept until setName runs, for example on an entity made by
		 * getProvinceInstance.
		 */
		private String name = "省份";// 省名称

		/**
		 * -1 marks an entity whose int code was never set, which the int-coded cache check relies
		 * on.
		 */
		private int code = -1;// 省编码

		public String getProCode() {
			return proCode;
		}

		public void setProCode(String proCode) {
			this.proCode = proCode;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public int getCode() {
			return code;
		}

		public void setCode(int code) {
			this.code = code;
		}

		@Override
		public String toString() {
			// String conversion gives the display name, so a list of entities shows names wherever
			// toString is used.
			return name;
		}

	}

	/**
	 * 市实体类
	 * 
	 */
	public class City {
		/**
		 * Set only by getCityListSfb; getCityList fills the int code instead.
		 */
		private String cityCode; // 市编码
		private String name = "城市";// 市名称

		/**
		 * -1 means unset, which getCityList's cache check relies on.
		 */
		private int code = -1;// 市编码
		/**
		 * Both city parses set this from the element's int "pcode".
		 */
		private int pcode = -1;// 省编码

		public String getCityCode() {
			return cityCode;
		}

		public void setCityCode(String cityCode) {
			this.cityCode = cityCode;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public int getCode() {
			return code;
		}

		public void setCode(int code) {
			this.code = code;
		}

		public int getPcode() {
			return pcode;
		}

		public void setPcode(int pcode) {
			this.pcode = pcode;
		}

		@Override
		public String toString() {
			// String conversion gives the display name rather than any code.
			return name;
		}

	}

	/**
	 * 区/县实体类
	 * 
	 */
	public class District {
		/**
		 * Set only by getDistrictListSfb; getDistrictList fills the int code instead.
		 */
		private String disCode; // 区编码
		private String name = "区县";// 区名称

		/**
		 * -1 means unset, which getDistrictList's cache check relies on.
		 */
		private int code = -1;// 区编码
		/**
		 * Both district parses set this from the element's int "pcode".
		 */
		private int pcode = -1;// 市编码

		public String getDisCode() {
			return disCode;
		}

		public void setDisCode(String disCode) {
			this.disCode = disCode;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public int getCode() {
			return code;
		}

		public void setCode(int code) {
			this.code = code;
		}

		public int getPcode() {
			return pcode;
		}

		public void setPcode(int pcode) {
			this.pcode = pcode;
		}

		@Override
		public String toString() {
			// String conversion gives the display name, matching the other two entities.
			return name;
		}

	}
}
