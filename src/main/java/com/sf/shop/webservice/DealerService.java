/*
 * Wraps dealer-related remote calls for the shop client. Each public method except getOrderList
 * packs its arguments, plus the app version code, into parallel name and value arrays. It then
 * runs WsTool's JSON web-service call on a cached thread pool and reports back by posting one
 * Message to the caller's Handler. That Message carries the caller's whatCode in what, 1 or -1 in
 * arg1 for success or failure, and in obj either parsed entities, a server message or an error
 * text. A positive resultcode in the reply JSON is the success test throughout, and because the
 * methods return at once, results arrive in whatever order the calls finish.
 */
package com.sf.shop.webservice;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.trinea.android.common.util.PackageUtils;

import com.sf.shop.entity.Khxxk;
import com.sf.shop.entity.Orders_items;
import com.sf.shop.entity.Stock;
import com.sf.shop.entity.Tfbg;
import com.sf.shop.entity.WebServiceSet;
import com.sf.shop.utility.ThreadPoolUtil;
import com.sf.shop.utility.WsTool;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.JsonNode;

/**
 * Holds no fields, so one instance can be shared and its methods called concurrently; all per-call
 * state lives in the final locals each Runnable captures.
 */
public class DealerService {


	/**
	 * 获取县级直接经销商
	 *
	 * @param userId
	 *            用户ID
	 * @param one
	 *            回传到 Message.arg2 的标记
	 */
	public void getCountryDealers(final Context context, final Handler handler,
			final int whatCode, final int userId, final int one) {
		// Three entries: the service address, its namespace URI and the operation name, handed
		// together to WsTool; every networked method below uses this same shape.
		final String[] set = { "http://api.example:80/mall/webservice/khxxkWebService",
				"http://dealer.webservice.vendor.example/", "queryKhxxkByUserid" };
		// Names and values are matched by position, so properties[i] goes with values[i]; adding a
		// parameter means adding to both arrays at the same index.
		final String[] properties = { "userid", "versioncode" };
		// The installed app's version code is sent with this request, as with every networked
		// request in this class.
		final Object[] values = {userId, PackageUtils.getAppVersionCode(context)};
		// The web-service call blocks, so it runs on a pooled worker thread instead of the
		// caller's thread, which is typically the UI thread.
		ThreadPoolUtil.getInstance().getCachedThreadPool()
				.execute(new Runnable() {
					@Override
					public void run() {
						// The returned WebServiceSet holds either a parsed JSON root or an error
						// message; isSuccess decides which of the two is meaningful.
						WebServiceSet webSet = WsTool.getInstance()
								.callWebServiceForJson(context, set, properties,
										values);

						// Message.obtain hands back a recycled message with cleared fields, so
						// arg1 and arg2 start at 0 until set here.
						Message msg = Message.obtain();
						// arg1 starts as success and is switched to -1 only on a transport failure
						// or a non-positive resultcode.
						msg.arg1 = 1;
						// Echoes the caller's one flag, so a handler issuing several of these
						// requests can tell the replies apart.
						msg.arg2 = one;
						msg.what = whatCode;
						// isSuccess covers only the transport step; even when it is true, the
						// server's own resultcode decides the outcome below.
						if (webSet.isSuccess()) {
							JsonNode jNode = webSet.getResultDataForJson();
							// A resultcode of 0 or less counts as a server-side refusal, and its
							// resultmsg text becomes msg.obj.
							if (jNode.get("resultcode").getIntValue() > 0) {
								JsonNode nodeList = jNode.get("list");
								// When list is missing or empty, obj stays null while arg1 remains
								// 1, so handlers must treat a null obj as an empty result rather
								// than an error.
								if (nodeList != null && nodeList.size() > 0) {
									List<Khxxk> entityList = new ArrayList<Khxxk>();
									Khxxk entity = null;
									for (int i = 0; i < nodeList.size(); i++) {
										entity = new Khxxk();
										// Each list element is mapped field by field: userid and
										// id are read as ints, and the remaining fields as text.
										entity.setUserid(nodeList.get(i).get("userid").getIntValue());
										entity.setId(nodeList.get(i).get("id").getIntValue());
										entity.setUsername(nodeList.get(i).get("username").getTextValue());
										entity.setKhdh(nodeList.get(i).get("khdh").getTextValue());
										entity.setKhdz(nodeList.get(i).get("khdz").getTextValue());
										entity.setKhxm(nodeList.get(i).get("khxm").getTextValue());
										entityList.add(entity);
									}
									// obj becomes an ArrayList of Khxxk in the order the server
									// listed them.
									msg.obj = entityList;
								}
							} else {
								msg.arg1 = -1;
								msg.obj = jNode.get("resultmsg").getTextValue();
							}
						} else {
							msg.arg1 = -1;
							msg.obj = webSet.getErrorMessage();
						}
						// Sent on every path, so the handler gets exactly one reply per call,
						// delivered on the Handler's own thread.
						handler.sendMessage(msg);
					}
				});
	}
	/**
	 * Returns order lines built locally from curpage alone. Page 1 yields entries 0 to 14, page 2
	 * entries 15 to 29, and any other page, including 0 or negatives, entries 30 and 31. pagesize
	 * and userid are not read, and the Message is sent synchronously on the calling thread.
	 */
	public void getOrderList(final Handler handler,
			final int whatCode, final int curpage, final int pagesize,final int userid) {
		List<Orders_items> orders = new ArrayList<Orders_items>();
		if(curpage == 1) {
			for (int i=0;i<15;i++) {
				Orders_items ors = new Orders_items();
				// The loop index fills both quantity slots, so i = 3 puts 3 in each place in the
				// text.
				ors.setContent("批发给北京"+i+"袋花小宝，"+i+"袋棉花种子");
				orders.add(ors);
			}
			
		}else if(curpage == 2) {
			for (int i=15;i<30;i++) {
				Orders_items ors = new Orders_items();
				ors.setContent("批发给北京"+i+"袋花小宝，"+i+"袋棉花种子");
				orders.add(ors);
			}
		}else{
			for (int i=30;i<32;i++) {
				Orders_items ors = new Orders_items();
				ors.setContent("批发给北京"+i+"袋花小宝，"+i+"袋棉花种子");
				orders.add(ors);
			}
		}
		
			// Unlike the networked methods, obj here is a WebServiceSet marked successful whose
			// object payload is the list. arg1 is left at 0, so handlers for this whatCode must
			// unwrap the reply differently.
			WebServiceSet webSet = new WebServiceSet();
			webSet.setSuccess(true);
			webSet.setResultDataForObject(orders);
			Message msg = Message.obtain();
			msg.what = whatCode;
			msg.obj = webSet;
			handler.sendMessage(msg);
	}
	
	
	
	/**
	 * 获取自己的订单信息（经销商发货单）
	 */
	public void getMyOrderList(final Context context, final Handler handler,
			final int whatCode, final int curpage, final int pagesize, final int userid) {
		
		// Targets a paged query, so curpage and pagesize travel as pageNo and pageSize.
		final String[] set = { "http://api.example:80/mall/webservice/jxsckWebService",
				"http://dealer.webservice.vendor.example/", "queryByPageJxsck" };
		final String[] properties = { "pageNo", "pageSize" , "userid" , "versioncode"};
		// Example: curpage 2, pagesize 10, userid 7 sends pageNo=2, pageSize=10, userid=7 and then
		// the version code, in that order.
		final Object[] values = { curpage, pagesize , userid , PackageUtils.getAppVersionCode(context)};
		ThreadPoolUtil.getInstance().getCachedThreadPool()
				.execute(new Runnable() {
					@Override
					public void run() {
						WebServiceSet webSet = WsTool.getInstance()
								.callWebServiceForJson(context, set, properties,
										values);

						Message msg = Message.obtain();
						msg.arg1 = 1;
						msg.what = whatCode;
						if (webSet.isSuccess()) {
							JsonNode jNode = webSet.getResultDataForJson();
							// Success, failure and empty-list handling match getCountryDealers;
							// arg2 is not set here, so it stays 0.
							if (jNode.get("resultcode").getIntValue() > 0) {
								JsonNode nodeList = jNode.get("list");
								if (nodeList != null && nodeList.size() > 0) {
									List<Orders_items> entityList = new ArrayList<Orders_items>();
									Orders_items entity = null;
									for (int i = 0; i < nodeList.size(); i++) {
										entity = new Orders_items();
										entity.setUserid(nodeList.get(i).get("userid").getIntValue());
										entity.setUsername(nodeList.get(i).get("username").getTextValue());
										// zl is read through getNumberValue and narrowed to float,
										// so a decimal weight keeps its fraction instead of being
										// cut to an int.
										entity.setZl(nodeList.get(i).get("zl").getNumberValue().floatValue());
										entity.setSpid(nodeList.get(i).get("spid").getIntValue());
										entity.setSpname(nodeList.get(i).get("spname").getTextValue());
										entity.setKhxm(nodeList.get(i).get("khxm").getTextValue());
										entity.setKhdh(nodeList.get(i).get("khdh").getTextValue());
										entity.setKhdz(nodeList.get(i).get("khdz").getTextValue());
										entity.setLb(nodeList.get(i).get("lb").getIntValue());
										// Khid, spelled with a capital K, may be absent from an
										// element; absence is stored as null rather than 0, so
										// Orders_items must accept a null id.
										if (nodeList.get(i).get("Khid") == null) {
											entity.setKhid(null);
										} else {
											entity.setKhid(nodeList.get(i).get("Khid").getIntValue());
										}
										entity.setSl(nodeList.get(i).get("sl").getIntValue());
										entity.setBh(nodeList.get(i).get("khxm").getTextValue());
										entity.setGxkc(nodeList.get(i).get("gxkc").getIntValue());
										entity.setCksj(nodeList.get(i).get("cksj").getTextValue());
										entityList.add(entity);
									}
									msg.obj = entityList;
								}
							} else {
								msg.arg1 = -1;
								msg.obj = jNode.get("resultmsg").getTextValue();
							}
						} else {
							msg.arg1 = -1;
							msg.obj = webSet.getErrorMessage();
						}
						handler.sendMessage(msg);
					}
				});
	
	}



	/**
	 * 获取自己的库存
	 */
	public void getStockList(final Context context, final Handler handler,
			final int whatCode, final int curpage, final int pagesize,final int userid) {
		// Paged stock query; its request layout and reply handling follow getMyOrderList.
		final String[] set = { "http://api.example:80/mall/webservice/jxskcWebService",
				"http://dealer.webservice.vendor.example/", "getJxskcByPage" };
		final String[] properties = { "pageNo", "pageSize", "userid" , "versioncode"};
		final Object[] values = { curpage, pagesize , userid , PackageUtils.getAppVersionCode(context)};
		ThreadPoolUtil.getInstance().getCachedThreadPool()
				.execute(new Runnable() {
					@Override
					public void run() {
						WebServiceSet webSet = WsTool.getInstance()
								.callWebServiceForJson(context, set, properties,
										values);
						
						Message msg = Message.obtain();
						msg.arg1 = 1;
						msg.what = whatCode;
						if (webSet.isSuccess()) {
							JsonNode jNode = webSet.getResultDataForJson();
							if (jNode.get("resultcode").getIntValue() > 0) {
								JsonNode nodeList = jNode.get("list");
								if (nodeList != null && nodeList.size() > 0) {
										List<Stock> entityList = new ArrayList<Stock>();
										Stock entity = null;
										for (int i = 0; i < nodeList.size(); i++) {
											entity = new Stock();
											entity.setUserid(nodeList.get(i).get("userid").getIntValue());
											entity.setUsername(nodeList.get(i).get("username").getTextValue());
											entity.setZl(nodeList.get(i).get("zl").getNumberValue().floatValue());
											// A ckzl that is JSON null yields a null
											// getNumberValue, which is kept as null rather than 0
											// so a missing figure stays distinguishable from zero.
											if(nodeList.get(i).get("ckzl").getNumberValue() == null){
												entity.setCkzl(null);
											}else{
												entity.setCkzl(nodeList.get(i).get("ckzl").getNumberValue().floatValue());
											}
											entity.setSpname(nodeList.get(i).get("spname").getTextValue());
											entity.setSptplj(nodeList.get(i).get("sptplj").getTextValue());
											entityList.add(entity);
										}
										msg.obj = entityList;
								}
							} else {
								msg.arg1 = -1;
								msg.obj = jNode.get("resultmsg").getTextValue();
							}
						} else {
							msg.arg1 = -1;
							msg.obj = webSet.getErrorMessage();
						}
						handler.sendMessage(msg);
					}
				});
	}
	
	
	
	
	/**
	 * 根据区县编码获取 Tfbg 信息
	 *
	 * @param districtCode
	 *            区县编码
	 */
	public void getLandInfo(final Context context, final Handler handler,
			final int whatCode, final String districtCode) {
		
		// Sends a string district code instead of a numeric id, and uses a different namespace
		// from the dealer services.
		final String[] set = { "http://api.example:80/mall/webservice/tfbgWebService",
				"http://information.webservice.vendor.example/", "queryTfbgByCountry" };
		final String[] properties = { "districtCode", "versioncode" };
		final Object[] values = { districtCode, PackageUtils.getAppVersionCode(context)};
		ThreadPoolUtil.getInstance().getCachedThreadPool().execute(new Runnable() {
			@Override
			public void run() {
				WebServiceSet webSet = WsTool.getInstance().callWebServiceForJson(context, set, properties, values);

				Message msg = Message.obtain();
				msg.arg1 = 1;
				msg.what = whatCode;
				if (webSet.isSuccess()) {
					JsonNode jNode = webSet.getResultDataForJson();
					// The reply is a single object, not a list: its top-level nr text becomes one
					// Tfbg in obj.
					if (jNode.get("resultcode").getIntValue() > 0) {
						Tfbg entity = new Tfbg();
						entity.setNr(jNode.get("nr").getTextValue());
						msg.obj = entity;
					}else {
						msg.arg1 = -1;
						msg.obj = jNode.get("resultmsg").getTextValue();
					}
				}else {
					msg.arg1 = -1;
					msg.obj = webSet.getErrorMessage();
				}
				handler.sendMessage(msg);
			}
		});
	}
	
	
	
	/**
	 * 创建非一级经销商信息
	 *
	 * @param khdh
	 *            客户电话
	 * @param khdz
	 *            客户地址
	 */
	public void newCreateFjxs(final Context context, final Handler handler,
			final int whatCode, final int userId, final String khxm,
			final String khdh, final String khdz) {
		// Creation request: userId identifies the owner, and khxm, khdh and khdz are sent exactly
		// as given, with no checks on null or empty text.
		final String[] set = { "http://api.example:80/mall/webservice/khxxkWebService",
				"http://dealer.webservice.vendor.example/", "insertKhxxk" };
		final String[] properties = { "userid", "khxm", "khdh", "khdz" , "versioncode" };
		final Object[] values = { userId, khxm, khdh, khdz , PackageUtils.getAppVersionCode(context)};
		ThreadPoolUtil.getInstance().getCachedThreadPool()
				.execute(new Runnable() {
					@Override
					public void run() {
						WebServiceSet webSet = WsTool.getInstance()
								.callWebServiceForJson(context, set, properties,
										values);

						Message msg = Message.obtain();
						msg.arg1 = 1;
						msg.what = whatCode;
						if (webSet.isSuccess()) {
							JsonNode jNode = webSet.getResultDataForJson();
							if (jNode.get("resultcode").getIntValue() > 0) {
								// On success, obj is taken from the reply node itself via
								// getTextValue, not from its resultmsg field as in
								// upDateJxsDealers and the delete methods.
								String entity = jNode.getTextValue();
								msg.obj = entity;
							} else {
								msg.arg1 = -1;
								msg.obj = jNode.get("resultmsg").getTextValue();
							}
						} else {
							msg.arg1 = -1;
							msg.obj = webSet.getErrorMessage();
						}
						handler.sendMessage(msg);
					}
				});
	}

	/**
	 * 修改非一级经销商信息
	 */
	public void upDateUnDealers(final Context context, final Handler handler,
			final int whatCode, final int id, final String khxm,
			final String khdh, final String khdz) {
		// The update addresses the record by its id rather than by the owning userid used at
		// creation.
		final String[] set = { "http://api.example:80/mall/webservice/khxxkWebService",
				"http://dealer.webservice.vendor.example/", "updateKhxxk" };
		final String[] properties = { "id", "khxm", "khdh", "khdz" , "versioncode" };
		final Object[] values = { id, khxm, khdh, khdz , PackageUtils.getAppVersionCode(context)};
		ThreadPoolUtil.getInstance().getCachedThreadPool()
				.execute(new Runnable() {
					@Override
					public void run() {
						WebServiceSet webSet = WsTool.getInstance()
								.callWebServiceForJson(context, set, properties,
										values);
						
						Message msg = Message.obtain();
						msg.arg1 = 1;
						msg.what = whatCode;
						if (webSet.isSuccess()) {
							JsonNode jNode = webSet.getResultDataForJson();
							if (jNode.get("resultcode").getIntValue() > 0) {
								String entity = jNode.getTextValue();
								msg.obj = entity;
							} else {
								msg.arg1 = -1;
								msg.obj = jNode.get("resultmsg").getTextValue();
							}
						} else {
							msg.arg1 = -1;
							msg.obj = webSet.getErrorMessage();
						}
						handler.sendMessage(msg);
					}
				});
	}
	
	/**
	 * 创建一级经销商
	 *
	 * @param subjxsxm
	 *            一级经销商名称
	 * @param subjxsdh
	 *            一级经销商电话
	 * @param provincecode
	 *            省编码
	 * @param citycode
	 *            城市编码
	 * @param countrycode
	 *            乡县编码
	 * @param address
	 *            街道地址
	 */
	public void newCreateJxs(final Context context, final Handler handler,
			final int whatCode, final int userId, final String subjxsxm,
			final String subjxsdh, final String provincecode,
			final String citycode, final String countrycode,
			final String address) {
		// Creates a record tying the dealer to province, city and county codes, all of which are
		// sent as strings.
		final String[] set = { "http://api.example:80/mall/webservice/jxsgxWebService",
				"http://dealer.webservice.vendor.example/", "insertJxsgx" };
		final String[] properties = { "userid", "subjxsxm", "subjxsdh",
				"provincecode", "citycode", "countrycode", "address" , "versioncode" };
		// Eight values line up with the eight property names above, so their order must match
		// exactly.
		final Object[] values = { userId, subjxsxm, subjxsdh, provincecode,
				citycode, countrycode, address , PackageUtils.getAppVersionCode(context)};
		ThreadPoolUtil.getInstance().getCachedThreadPool()
				.execute(new Runnable() {
					@Override
					public void run() {
						WebServiceSet webSet = WsTool.getInstance()
								.callWebServiceForJson(context, set, properties,
										values);
						
						Message msg = Message.obtain();
						msg.arg1 = 1;
						msg.what = whatCode;
						if (webSet.isSuccess()) {
							JsonNode jNode = webSet.getResultDataForJson();
							if (jNode.get("resultcode").getIntValue() > 0) {
								String entity = jNode.getTextValue();
								msg.obj = entity;
							} else {
								msg.arg1 = -1;
								msg.obj = jNode.get("resultmsg").getTextValue();
							}
						} else {
							msg.arg1 = -1;
							msg.obj = webSet.getErrorMessage();
						}
						handler.sendMessage(msg);
					}
				});
	}
	
	/**
	 * 更新一级经销商基础信息
     */
	public void upDateJxsDealers(final Context context, final Handler handler,
			final int whatCode, final int id, final String subjxsxm,
			final String subjxsdh, final String provincecode,
			final String citycode, final String countrycode,
			final String address) {
		// Same service as newCreateJxs, but keyed by the record id instead of the user id.
		final String[] set = { "http://api.example:80/mall/webservice/jxsgxWebService",
				"http://dealer.webservice.vendor.example/", "updateJxsgx" };
		final String[] properties = { "id", "subjxsxm", "subjxsdh", "provincecode", "citycode", "countrycode", "address", "versioncode"};
		final Object[] values = { id, subjxsxm, subjxsdh, provincecode, citycode,
				countrycode, address , PackageUtils.getAppVersionCode(context)};
		ThreadPoolUtil.getInstance().getCachedThreadPool()
				.execute(new Runnable() {
					@Override
					public void run() {
						WebServiceSet webSet = WsTool.getInstance()
								.callWebServiceForJson(context, set, properties,
										values);

						Message msg = Message.obtain();
						msg.arg1 = 1;
						msg.what = whatCode;
						if (webSet.isSuccess()) {
							JsonNode jNode = webSet.getResultDataForJson();
							// Here success and failure both put resultmsg in obj, so only arg1
							// tells the handler which case occurred.
							if (jNode.get("resultcode").getIntValue() > 0) {
								msg.obj = jNode.get("resultmsg").getTextValue();
							} else {
								msg.arg1 = -1;
								msg.obj = jNode.get("resultmsg").getTextValue();
							}
						} else {
							msg.arg1 = -1;
							msg.obj = webSet.getErrorMessage();
						}
						handler.sendMessage(msg);
					}
				});
	}
	
	/**
	 * 删除省市县与经销商之间关系
     */
	public void deleteDealerRelation(final Context context, final Handler handler,
			final int whatCode, final int id) {
		final String[] set = { "http://api.example:80/mall/webservice/jxsgxWebService",
				"http://dealer.webservice.vendor.example/", "deleteJxsgx" };
		final String[] properties = { "id" , "versioncode" };
		final Object[] values = { id , PackageUtils.getAppVersionCode(context)};
		ThreadPoolUtil.getInstance().getCachedThreadPool()
				.execute(new Runnable() {
					@Override
					public void run() {
						// The message is built before the call and starts as failure; only a
						// positive resultcode flips arg1 to 1, so every other path reports -1.
						Message msg = Message.obtain();
						msg.arg1 = -1;
						msg.what = whatCode;
						WebServiceSet webSet = WsTool.getInstance()
								.callWebServiceForJson(context, set, properties,
										values);
						
						if (webSet.isSuccess()) {
							JsonNode jNode = webSet.getResultDataForJson();
							if (jNode.get("resultcode").getIntValue() > 0) {
								msg.arg1 = 1;
								msg.obj = jNode.get("resultmsg").getTextValue();
							} else {
								msg.obj = jNode.get("resultmsg").getTextValue();
							}
						} else {
							// On a transport failure, obj carries WsTool's error text while arg1
							// keeps its initial -1.
							msg.obj = webSet.getErrorMessage();
						}
						handler.sendMessage(msg);
					}
				});
	}
	
	/**
	 * 删除经销商表中的数据
     */
	public void deleteKhxxk(final Context context, final Handler handler,
			final int whatCode, final int id) {
		// Deletes by id through the same service used by getCountryDealers and newCreateFjxs;
		// reply handling mirrors deleteDealerRelation.
		final String[] set = { "http://api.example:80/mall/webservice/khxxkWebService",
				"http://dealer.webservice.vendor.example/", "deleteKhxxk" };
		final String[] properties = { "id" , "versioncode" };
		final Object[] values = { id , PackageUtils.getAppVersionCode(context) };
		ThreadPoolUtil.getInstance().getCachedThreadPool()
				.execute(new Runnable() {
					@Override
					public void run() {
						Message msg = Message.obtain();
						msg.arg1 = -1;
						msg.what = whatCode;
						WebServiceSet webSet = WsTool.getInstance()
								.callWebServiceForJson(context, set, properties,
										values);
						
						if (webSet.isSuccess()) {
							JsonNode jNode = webSet.getResultDataForJson();
							if (jNode.get("resultcode").getIntValue() > 0) {
								msg.arg1 = 1;
								msg.obj = jNode.get("resultmsg").getTextValue();
							} else {
								msg.obj = jNode.get("resultmsg").getTextValue();
							}
						} else {
							msg.obj = webSet.getErrorMessage();
						}
						// One reply per call here too: the handler reads arg1 for the outcome and
						// obj for the message text.
						handler.sendMessage(msg);
					}
				});
	}


}
