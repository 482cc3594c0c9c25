/*
 * Loads the data for the home page, lists dealers and companies for a district or county, and runs
 * the points-grab request. queryHomepage, queryDealersByDistrict and queryCnxyInHomepage each give
 * a caller Message and a CallbackWhenSuccess to WsTool.callForJson, and build their entities in
 * the JsonNode overload. robPoints instead runs on a cached pool thread and posts to a Handler.
 * robPoints is the only method that writes shared state: it sets PubUserInfo's daily score flag
 * and may store a new money value through PrefUtils. Every call sends the app version code, with
 * properties and values matched by index.
 */
package com.sf.shop.webservice;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.trinea.android.common.util.PackageUtils;

import com.sf.shop.common.PubUserInfo;
import com.sf.shop.config.PrefUtils;
import com.sf.shop.entity.HomepageData;
import com.sf.shop.entity.ImageData;
import com.sf.shop.entity.WebServiceSet;
import com.sf.shop.entity.t_information_qyxx;
import com.sf.shop.entity.t_information_wz;
import com.sf.shop.utility.ThreadPoolUtil;
import com.sf.shop.utility.WsTool;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.JsonNode;

public class HomepageService {
	/**
	 * 获取首页需要的数据
	 */
	public void queryHomepage(final Context context, final Message msg) {
		// The three strings are the service address, the namespace and the operation name, in the
		// order WsTool receives them.
		String[] set = new String[] {
				"http://t7.mall-service.example:80/sfmall/webservice/apphomepageWebService",
				"http://information.webservice.mall-service.example/",
				"queryFarmerHomepage" };
		String[] properties = new String[] { "versioncode" };
		Object[] values = new Object[] {
				PackageUtils.getAppVersionCode(context) };
		WsTool.getInstance().callForJson(context, set, properties, values, msg,
				new WsTool.CallbackWhenSuccess() {

					@Override
					public Object callback(WebServiceSet webServiceSet,
							Message msg) {
						return null;
					}

					@Override
					public Object callback(JsonNode jNode, Message msg) {
						// entity is returned even when all three JSON sections are missing. Each
						// of its lists is set only when the matching JSON array has entries.
						HomepageData entity = new HomepageData();

						JsonNode list_tp = jNode.get("list_tp");
						// The six image lists are created and attached to entity before the loop,
						// so items added later show up on entity. With an empty list_tp, none of
						// them is assigned.
						if (list_tp != null && list_tp.size() > 0) {

							List<ImageData> slideImageList = new ArrayList<ImageData>();
							entity.setSlideImageList(slideImageList);
							List<ImageData> tjImageList = new ArrayList<ImageData>();
							entity.setTjImageList(tjImageList);
							List<ImageData> zzImageList = new ArrayList<ImageData>();
							entity.setZzImageList(zzImageList);
							List<ImageData> nyImageList = new ArrayList<ImageData>();
							entity.setNyImageList(nyImageList);
							List<ImageData> hfImageList = new ArrayList<ImageData>();
							entity.setHfImageList(hfImageList);
							List<ImageData> njImageList = new ArrayList<ImageData>();
							entity.setNjImageList(njImageList);

							for (int i = 0; i < list_tp.size(); i++) {
								// Entries without tplj are skipped entirely and reach no list.
								if (list_tp.get(i) != null
										&& list_tp.get(i).get("tplj") != null) {
									ImageData tmp = new ImageData();
									// An fl2 of 1 sends the image to the slide list whatever its
									// targetlb. For example, fl2 1 with targetlb "04" goes only to
									// slideImageList and not to tjImageList.
									if (list_tp.get(i).get("fl2").getIntValue() == 1) {// 到幻灯区

										tmp.setUrl(list_tp.get(i).get("tplj")
												.getTextValue());
										tmp.setTitle(list_tp.get(i).get("bt")
												.getTextValue());
										tmp.setTargetlb(list_tp.get(i)
												.get("targetlb").getTextValue());
										tmp.setTargetid(list_tp.get(i)
												.get("targetid").getIntValue());
										slideImageList.add(tmp);
									} else {
										// The fields are read the same way as in the slide branch;
										// only the target list differs.
										tmp.setUrl(list_tp.get(i).get("tplj")
												.getTextValue());
										tmp.setTitle(list_tp.get(i).get("bt")
												.getTextValue());
										tmp.setTargetlb(list_tp.get(i)
												.get("targetlb").getTextValue());
										tmp.setTargetid(list_tp.get(i)
												.get("targetid").getIntValue());

										// Non-slide images are sorted by targetlb: "04" to tj,
										// "05" to zz, "06" to ny, "07" to hf and "08" to nj. For
										// example, fl2 2 with "06" lands in nyImageList. Any other
										// code, such as "09", is built and then dropped.
										if ("04".equals(tmp.getTargetlb())) {// 推荐
											tjImageList.add(tmp);
										} else if ("05".equals(tmp
												.getTargetlb())) {// 种子
											zzImageList.add(tmp);
										} else if ("06".equals(tmp
												.getTargetlb())) {
											nyImageList.add(tmp);
										} else if ("07".equals(tmp
												.getTargetlb())) {
											hfImageList.add(tmp);
										} else if ("08".equals(tmp
												.getTargetlb())) {
											njImageList.add(tmp);
										}
									}
								}
							}
						}

						// Items in list_hyzx become t_information_wz objects filled from id,
						// tplj1, bt and rq. hyzxList is left unassigned when the array is absent
						// or empty.
						JsonNode list_hyzx = jNode.get("list_hyzx");
						if (list_hyzx != null && list_hyzx.size() > 0) {
							List<t_information_wz> tmpList = new ArrayList<t_information_wz>();

							for (int i = 0; i < list_hyzx.size(); i++) {
								t_information_wz tmp = new t_information_wz();

								tmp.setF_id(list_hyzx.get(i).get("id")
										.getIntValue());
								tmp.setF_tplj1(list_hyzx.get(i).get("tplj1")
										.getTextValue());
								tmp.setF_bt(list_hyzx.get(i).get("bt")
										.getTextValue());
								tmp.setF_rq(list_hyzx.get(i).get("rq")
										.getTextValue());
								tmpList.add(tmp);
							}

							entity.setHyzxList(tmpList);
						}

						JsonNode qyxxMapList = jNode.get("qyxxMapList");
						// qyxxMapList fills qyppbList from id, mc and tplj1 only; jj is not read
						// here. Both return paths give back the same entity.
						if (qyxxMapList != null && qyxxMapList.size() > 0) {
							List<t_information_qyxx> tmpList = new ArrayList<t_information_qyxx>();

							for (int i = 0; i < qyxxMapList.size(); i++) {
								t_information_qyxx tmp = new t_information_qyxx();

								tmp.setId(qyxxMapList.get(i).get("id")
										.getIntValue());
								tmp.setMc(qyxxMapList.get(i).get("mc")
										.getTextValue());
								tmp.setTplj1(qyxxMapList.get(i).get("tplj1")
										.getTextValue());
								tmpList.add(tmp);
							}

							entity.setQyppbList(tmpList);
							return entity;
						}
						return entity;
					}

					@Override
					public Object callback(String data, Message msg) {
						return null;
					}
				});

	}

	/***
	 * 抢积分
	 * 
	 * @param context
	 * @param handler
	 * @param whatCode
	 */
	public void robPoints(final Context context, final Handler handler,
			final int whatCode) {
		final String[] set = new String[] {
				"http://t7.mall-service.example:80/sfmall/webservice/zhWebService",
				"http://finance.webservice.mall-service.example/",
				"robPoints" };
		final String[] properties = new String[] { "userid","versioncode"};
		// The user id is read from stored preferences on the calling thread, before the task is
		// queued.
		final Object[] values = new Object[] { PrefUtils.getInstance(context).getId(),
				PackageUtils.getAppVersionCode(context)};

		ThreadPoolUtil.getInstance().getCachedThreadPool()
				.execute(new Runnable() {
					@Override
					public void run() {
						// arg1 starts at -1, so every failure path keeps it, and a positive
						// resultcode replaces it.
						Message msg = Message.obtain();
						msg.arg1 = -1;
						msg.what = whatCode;
						WebServiceSet webServiceSet = WsTool.getInstance()
								.callWebServiceForJson(context, set,
										properties, values);
						if (webServiceSet.isSuccess()) {
							JsonNode jNode = webServiceSet
									.getResultDataForJson();
							if (jNode.get("resultcode").getIntValue() > 0) {

								msg.arg1 = jNode.get("resultcode").getIntValue();
								// Any positive resultcode sets the daily score flag, not only code
								// 2.
								PubUserInfo.getInstance().setGetScoreToday(true);

								// Code 2 stores the returned money as a float and puts moneyToday
								// in obj. Code 1 puts resultmsg in obj. Any other positive code
								// leaves arg1 as that code and obj null.
								if (msg.arg1 == 2) {// 抢到积分
									PrefUtils
											.getInstance(context)
											.setMoney(
													jNode.get("money")
															.getNumberValue()
															.floatValue());
									// getValueAsText turns moneyToday into text whether the JSON
									// holds it as a number or a string.
									msg.obj = jNode.get("moneyToday")
											.getValueAsText();
								} else if (msg.arg1 == 1) {
									msg.obj = jNode.get("resultmsg")
											.getTextValue();
								}
							} else {
								msg.obj = jNode.get("resultmsg").getTextValue();
							}
						} else {
							// On a transport failure, arg1 stays -1 and obj carries the error
							// message.
							msg.obj = webServiceSet.getErrorMessage();
						}
						handler.sendMessage(msg);
					}
				});
	}

	/**
	 * 获取县域服务中心信息（特定县的t_information_qyxx的数据）
	 * 
	 * @param context
	 * @param msg
	 * @param districtCode
	 */
	public void queryDealersByDistrict(final Context context, final Message msg,
			final String districtCode) {
		String[] set = new String[] {
				"http://t7.mall-service.example:80/sfmall/webservice/userWebService",
				"http://system.webservice.mall-service.example/",
				"queryDistrictLevelDealersByDistrict" };
		// districtCode is sent under the key districtid.
		String[] properties = new String[] { "districtid", "versioncode" };
		Object[] values = new Object[] { districtCode,
				PackageUtils.getAppVersionCode(context) };

		WsTool.getInstance().callForJson(context, set, properties, values, msg,
				new WsTool.CallbackWhenSuccess() {

					@Override
					public Object callback(WebServiceSet webServiceSet,
							Message msg) {
						return null;
					}

					@Override
					public Object callback(JsonNode jNode, Message msg) {

						ArrayList<t_information_qyxx> datalist = new ArrayList<t_information_qyxx>();

						JsonNode nodeList = jNode.get("list");
						if (nodeList != null && nodeList.size() > 0) {
							for (int i = 0; i < nodeList.size(); i++) {
								t_information_qyxx entity = new t_information_qyxx();
								// This service uses different keys: fullname, phone, dz and tplj
								// are mapped into mc, dh, dz and tplj1.
								entity.setId(nodeList.get(i).get("id")
										.getIntValue());
								entity.setMc(nodeList.get(i).get("fullname")
										.getTextValue());
								entity.setDh(nodeList.get(i).get("phone")
										.getTextValue());
								entity.setDz(nodeList.get(i).get("dz")
										.getTextValue());
								entity.setTplj1(nodeList.get(i).get("tplj")
										.getTextValue());
								datalist.add(entity);
							}

							// When list is absent or empty, the same empty datalist is returned.
							return datalist;
						}
						return datalist;
					}

					@Override
					public Object callback(String data, Message msg) {
						return null;
					}
				});

	}

	/**
	 * 首页中查询一些县的企业信息(t_information_qyxx)
	 * 
	 * @param context
	 * @param msg
	 * @param xqCode
	 */
	public void queryCnxyInHomepage(final Context context, final Message msg,
			final String xqCode) {
		String[] set = new String[] {
				"http://t7.mall-service.example:80/sfmall/webservice/qyxxWebService",
				"http://information.webservice.mall-service.example/",
				"getZbjxsByCountry" };
		String[] properties = new String[] { "countrycode", "count",
				"versioncode" };
		// xqCode is sent as countrycode, and the fixed 6 is sent as the count parameter.
		Object[] values = new Object[] { xqCode, 6,
				PackageUtils.getAppVersionCode(context) };
		WsTool.getInstance().callForJson(context, set, properties, values, msg,
				new WsTool.CallbackWhenSuccess() {

					@Override
					public Object callback(WebServiceSet webServiceSet,
							Message msg) {
						return null;
					}

					@Override
					public Object callback(JsonNode jNode, Message msg) {

						ArrayList<t_information_qyxx> qyppbList = new ArrayList<t_information_qyxx>();

						JsonNode nodelist = jNode.get("list");
						// Each item fills id, mc, jj and tplj1, so jj is set here, unlike in the
						// qyxxMapList parse in queryHomepage.
						for (int i = 0; i < nodelist.size(); i++) {
							t_information_qyxx entity = new t_information_qyxx();
							entity.setId(nodelist.get(i).get("id")
									.getIntValue());
							entity.setMc(nodelist.get(i).get("mc")
									.getTextValue());
							entity.setJj(nodelist.get(i).get("jj")
									.getTextValue());
							entity.setTplj1(nodelist.get(i).get("tplj1")
									.getTextValue());
							qyppbList.add(entity);
						}
						return qyppbList;
					}

					@Override
					public Object callback(String data, Message msg) {
						return null;
					}
				});
	}
}
