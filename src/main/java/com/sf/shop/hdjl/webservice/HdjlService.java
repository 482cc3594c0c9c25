/*
 * Wraps the remote question-and-answer web service for the app: each public method builds a
 * request, runs it through WsTool and turns the JSON reply into Question objects or a message
 * string. Two delivery styles are used. Most methods do the call on a pooled background thread and
 * post a Message to the caller's Handler, with arg1 set to 1 for success or -1 for failure, and
 * what set to the caller's whatCode. The methods that take a Message instead hand it to
 * WsTool.callForJson together with a callback. Every JSON object, whether top-level or a list
 * item, is mapped through the single private converter changeJsonNode2Entity.
 */
package com.sf.shop.hdjl.webservice;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.trinea.android.common.util.PackageUtils;

import com.sf.shop.common.PubUserInfo;
import com.sf.shop.config.PrefUtils;
import com.sf.shop.entity.Question;
import com.sf.shop.entity.WebServiceSet;
import com.sf.shop.utility.ThreadPoolUtil;
import com.sf.shop.utility.WsTool;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.JsonNode;

public class HdjlService {
	/**
	 * Builds a Question from one JSON object by copying each known key only when it is present, so
	 * an absent key leaves that Question field at its default. Some keys land in setters with
	 * other names: "hdcs" goes to setHds, "icon" to setImageUrl, "tplj2" to the image URL list and
	 * "tplj2Slt" to the thumbnail URL list. The same converter serves both a top-level reply and
	 * each element of a "list" array.
	 */
	private Question changeJsonNode2Entity(JsonNode jNode) {
		Question entity = new Question();
		if (null != jNode.get("id")) {
			entity.setId(jNode.get("id").getIntValue());
		}
		if (null != jNode.get("lx")) {
			entity.setLx(jNode.get("lx").getIntValue());
		}
		if (null != jNode.get("userid")) {
			entity.setUserId(jNode.get("userid").getIntValue());
		}
		if (null != jNode.get("username")) {
			entity.setUsername(jNode.get("username").getTextValue());
		}
		if (null != jNode.get("nr")) {
			entity.setNr(jNode.get("nr").getTextValue());
		}
		if (null != jNode.get("sj")) {
			entity.setSj(jNode.get("sj").getTextValue());
		}
		if (null != jNode.get("twid")) {
			entity.setTwId(jNode.get("twid").getIntValue());
		}
		if (null != jNode.get("provinceName")) {
			entity.setProvinceName(jNode.get("provinceName").getTextValue());
		}
		if (null != jNode.get("cityName")) {
			entity.setCityName(jNode.get("cityName").getTextValue());
		}
		if (null != jNode.get("districtName")) {
			entity.setDistrictName(jNode.get("districtName").getTextValue());
		}
		if (null != jNode.get("hdcs")) {
			entity.setHds(jNode.get("hdcs").getIntValue());
		}
		if (null != jNode.get("hduserid")) {
			entity.setHduserid(jNode.get("hduserid").getIntValue());
		}
		if (null != jNode.get("icon")) {
			entity.setImageUrl(jNode.get("icon").getTextValue());
		}
		if (null != jNode.get("certification")) {
			entity.setCertification(jNode.get("certification").getTextValue());
		}
		if (null != jNode.get("userType")) {
			entity.setUserType(jNode.get("userType").getIntValue());
		}
		if (null != jNode.get("zd")) {
			// Read as a boolean, unlike the int and text fields above.
			entity.setZd(jNode.get("zd").getBooleanValue());
		}
		// Copies the array elements in order as text. An empty array leaves imageUrls unset rather
		// than setting an empty list. For example, ["a","b"] gives a two-element list, while []
		// gives no call to setImageUrls.
		if (null != jNode.get("tplj2")) {
			JsonNode qTplj2List = jNode.get("tplj2");
			if (null != qTplj2List && qTplj2List.size() > 0) {
				List<String> imageUrls = new ArrayList<String>();
				for (int j = 0; j < qTplj2List.size(); j++) {
					imageUrls.add(qTplj2List.get(j).getTextValue());
				}
				entity.setImageUrls(imageUrls);
			}
		}
		// Same rule as tplj2: thumbnails are copied in array order, and an empty array leaves
		// thumbUrls unset.
		if (null != jNode.get("tplj2Slt")) {
			JsonNode qTplj2SltList = jNode.get("tplj2Slt");
			if (null != qTplj2SltList && qTplj2SltList.size() > 0) {
				List<String> thumbUrls = new ArrayList<String>();
				for (int j = 0; j < qTplj2SltList.size(); j++) {
					thumbUrls.add(qTplj2SltList.get(j).getTextValue());
				}
				entity.setThumbUrls(thumbUrls);
			}
		}
		return entity;
	}

	/**
	 * 回答详情视图加载专家回答
	 * 
	 * @param context
	 * @param handler
	 * @param whatCode
	 *            ,调用者传入过来的特定值，用以对应处理
	 * @param lastid
	 *            问题ID
	 */
	public void getExpertAnswer(final Context context, final Handler handler, final int whatCode, final int lastid) {
		// The three strings are passed together to WsTool as one request description. Across the
		// methods below they differ only in the third string.
		final String[] set = new String[] { "http://t7.shop-service.example:80/sfmall/webservice/zjwdWebService",
				"http://information.webservice.shop-service.example/", "queryid" };
		// properties and values are parallel arrays: the name at index i is sent with the value at
		// index i, so both must keep the same length and order.
		final String[] properties = new String[] { "id", "versioncode" };
		// versioncode comes from the installed package, so each request carries the running app's
		// version.
		final Object[] values = new Object[] { lastid, PackageUtils.getAppVersionCode(context) };
		// The network call blocks, so it runs on the shared cached pool. The result reaches the
		// caller only through handler.
		ThreadPoolUtil.getInstance().getCachedThreadPool().execute(new Runnable() {
			public void run() {
				WebServiceSet webServiceSet = WsTool.getInstance().callWebServiceForJson(context, set, properties, values);
				// Message.obtain reuses a pooled instance. arg1 starts at 1 and is switched to -1
				// on either kind of failure, so the handler checks arg1 before casting obj.
				Message msg = Message.obtain();
				msg.arg1 = 1;
				msg.what = whatCode;
				if (webServiceSet.isSuccess()) {
					JsonNode jNode = webServiceSet.getResultDataForJson();
					// A resultcode of 0 or below counts as a server-side refusal, and resultmsg is
					// then passed on as obj. Both keys are read without null checks, so the reply
					// must contain them.
					if (jNode.get("resultcode").getIntValue() > 0) {
						// The top-level reply itself is the question. Its "list" items become the
						// answers.
						final Question entity = changeJsonNode2Entity(jNode);
						final JsonNode nodeList = jNode.get("list");
						final List<Question> itemlist = new ArrayList<Question>();
						// The answer list is attached before it is filled, so a reply without
						// "list" still yields an empty, non-null answer list.
						entity.setListAnswer(itemlist);
						if (null != nodeList && nodeList.size() > 0) {
							for (int i = 0; i < nodeList.size(); i++) {
								itemlist.add(changeJsonNode2Entity(nodeList.get(i)));
							}
						}
						msg.obj = entity;
					} else {
						msg.arg1 = -1;
						msg.obj = jNode.get("resultmsg").getTextValue();
					}
				} else {
					msg.arg1 = -1;
					msg.obj = webServiceSet.getErrorMessage();
				}
				// sendMessage hands the Message to the handler's own thread, so obj can be used
				// there to update views.
				handler.sendMessage(msg);
			}
		});
	}

	/**
	 * 获取最新problem
	 * 
	 * @param context
	 * @param handler
	 * @param whatCode
	 *            ,调用者传入过来的特定值，用以对应处理
	 * @param currpage
	 *            请求页数
	 */
	public void getQueList(final Context context, final Handler handler, final int whatCode, final int currpage, final int pagesize, final int lastid) {
		final String[] set = new String[] { "http://t7.shop-service.example:80/sfmall/webservice/zjwdWebService",
				"http://information.webservice.shop-service.example/", "getZjwdTwByPage" };
		final String[] properties = new String[] { "pageNo", "pageSize", "versioncode" };
		final Object[] values = new Object[] { currpage, pagesize, PackageUtils.getAppVersionCode(context) };
		ThreadPoolUtil.getInstance().getCachedThreadPool().execute(new Runnable() {
			public void run() {
				WebServiceSet webServiceSet = WsTool.getInstance().callWebServiceForJson(context, set, properties, values);
				Message msg = Message.obtain();
				msg.arg1 = 1;
				msg.what = whatCode;
				if (webServiceSet.isSuccess()) {
					JsonNode jNode = webServiceSet.getResultDataForJson();
					if (jNode.get("resultcode").getIntValue() > 0) {
						final JsonNode nodeList = jNode.get("list");
						// When "list" is missing or empty, obj stays null while arg1 stays 1, so
						// the handler sees success with no data, for example at the end of paging.
						if (null != nodeList && nodeList.size() > 0) {
							final List<Question> entityList = new ArrayList<Question>();
							for (int i = 0; i < nodeList.size(); i++) {
								entityList.add(changeJsonNode2Entity(nodeList.get(i)));
							}
							// obj holds a List<Question> in the same order as the JSON array.
							msg.obj = entityList;
						}
					} else {
						msg.arg1 = -1;
						msg.obj = jNode.get("resultmsg").getTextValue();
					}
				} else {
					msg.arg1 = -1;
					msg.obj = webServiceSet.getErrorMessage();
				}
				handler.sendMessage(msg);
			}
		});
	}

	/**
	 * 获取我的提问
	 * 
	 * @param context
	 * @param handler
	 * @param whatCode
	 *            ,调用者传入过来的特定值，用以对应处理
	 * @param currpage
	 *            请求页数
	 */
	public void getMyQueList(final Context context, final Handler handler, final int whatCode, final int currpage, final int pagesize) {
		final String[] set = new String[] { "http://t7.shop-service.example:80/sfmall/webservice/zjwdWebService",
				"http://information.webservice.shop-service.example/", "getHdjlByUserIdAndPage" };
		final String[] properties = new String[] { "userid", "pageNo", "pageSize", "versioncode" };
		// userid is read from stored preferences at call time, before the background thread
		// starts, so the query is for whoever is signed in at that moment.
		final Object[] values = new Object[] { PrefUtils.getInstance(context).getId(), currpage, pagesize, PackageUtils.getAppVersionCode(context) };
		ThreadPoolUtil.getInstance().getCachedThreadPool().execute(new Runnable() {
			public void run() {
				WebServiceSet webServiceSet = WsTool.getInstance().callWebServiceForJson(context, set, properties, values);
				Message msg = Message.obtain();
				msg.arg1 = 1;
				msg.what = whatCode;
				if (webServiceSet.isSuccess()) {
					JsonNode jNode = webServiceSet.getResultDataForJson();
					if (jNode.get("resultcode").getIntValue() > 0) {
						final JsonNode nodeList = jNode.get("list");
						// As in getQueList, an empty page leaves obj null with arg1 1.
						if (null != nodeList && nodeList.size() > 0) {
							final List<Question> entityList = new ArrayList<Question>();
							for (int i = 0; i < nodeList.size(); i++) {
								entityList.add(changeJsonNode2Entity(nodeList.get(i)));
							}
							msg.obj = entityList;
						}
					} else {
						msg.arg1 = -1;
						msg.obj = jNode.get("resultmsg").getTextValue();
					}
				} else {
					msg.arg1 = -1;
					msg.obj = webServiceSet.getErrorMessage();
				}
				handler.sendMessage(msg);
			}
		});
	}

	// 根据关键字查找话题
	public void queryHdjlGjcList(Context context, Message msg, String keyword, int pageNo, int pageSize) {
		final String[] set = new String[] { "http://t7.shop-service.example:80/sfmall/webservice/zjwdWebService",
				"http://information.webservice.shop-service.example/", "getZjwdTwByPageAndKeyword" };
		final String[] properties = new String[] { "keyword", "pageNo", "pageSize", "versioncode" };
		final Object[] values = new Object[] { keyword, pageNo, pageSize, PackageUtils.getAppVersionCode(context) };
		// No thread is started here: WsTool.callForJson receives the caller's Message and this
		// callback, and it handles the call and delivery.
		WsTool.getInstance().callForJson(context, set, properties, values, msg, new WsTool.CallbackWhenSuccess() {
			@Override
			public Object callback(JsonNode jNode, Message msg) {
				// Unlike the Handler-based list methods, this returns an empty list rather than
				// null when "list" is missing or empty. For example, three list nodes give three
				// Questions, and no "list" key gives an empty ArrayList.
				final List<Question> entityList = new ArrayList<Question>();
				final JsonNode nodeList = jNode.get("list");
				if (null != nodeList && nodeList.size() > 0) {
					for (int i = 0; i < nodeList.size(); i++) {
						entityList.add(changeJsonNode2Entity(nodeList.get(i)));
					}
					return entityList;
				}
				return entityList;
			}

			@Override
			public Object callback(WebServiceSet webServiceSet, Message msg) {
				return null;
			}

			@Override
			public Object callback(String data, Message msg) {
				return null;
			}
		});
	}

	// 获取一对一
	public void getHdjlOneToOne(Context context, Message msg, int twid, int hduserid) {
		final String[] set = new String[] { "http://t7.shop-service.example:80/sfmall/webservice/zjwdWebService",
				"http://information.webservice.shop-service.example/", "getHdjlOneToOne" };
		final String[] properties = new String[] { "twid", "hduserid", "versioncode" };
		final Object[] values = new Object[] { twid, hduserid, PackageUtils.getAppVersionCode(context) };
		// Same callback pattern as queryHdjlGjcList, keyed by twid and hduserid.
		WsTool.getInstance().callForJson(context, set, properties, values, msg, new WsTool.CallbackWhenSuccess() {
			@Override
			public Object callback(JsonNode jNode, Message msg) {
				// Returns an empty list rather than null when "list" is missing or empty.
				final List<Question> entityList = new ArrayList<Question>();
				final JsonNode nodeList = jNode.get("list");
				if (null != nodeList && nodeList.size() > 0) {
					for (int i = 0; i < nodeList.size(); i++) {
						entityList.add(changeJsonNode2Entity(nodeList.get(i)));
					}
					return entityList;
				}
				return entityList;
			}

			@Override
			public Object callback(WebServiceSet webServiceSet, Message msg) {
				return null;
			}

			@Override
			public Object callback(String data, Message msg) {
				return null;
			}
		});
	}

	/**
	 * 提问
	 * 
	 * @param context
	 * @param handler
	 * @param whatCode
	 * @param userid
	 * @param twbt
	 * @param nr
	 * @param strUrls
	 */
	public void queryAsk(Context context, final Handler handler, final int whatCode, final int userid, final String twbt, final String nr,
			final String strUrls) {
		// Sends a new question. On success obj carries the server's resultmsg text rather than a
		// parsed entity.
		final String[] set = new String[] { "http://t7.shop-service.example:80/sfmall/webservice/zjwdWebService",
				"http://information.webservice.shop-service.example/", "insertTW" };
		final String[] properties = new String[] { "userid", "nr", "twbt", "tplj", "provinceid", "cityid", "districtid", "versioncode" };
		// The province, city and district ids are read from preferences and sent as strings by
		// concatenating with "". userid, nr and tplj come straight from the arguments.
		final Object[] values = new Object[] { userid, nr, twbt, strUrls, PrefUtils.getInstance(context).getProId() + "", PrefUtils.getInstance(context).getCityId() + "",
				PrefUtils.getInstance(context).getDisId() + "", PackageUtils.getAppVersionCode(context) };
		ThreadPoolUtil.getInstance().getCachedThreadPool().execute(new Runnable() {
			public void run() {
				WebServiceSet webServiceSet = WsTool.getInstance().callWebServiceForJson(context, set, properties, values);
				Message msg = Message.obtain();
				msg.arg1 = 1;
				msg.what = whatCode;
				if (webServiceSet.isSuccess()) {
					JsonNode jNode = webServiceSet.getResultDataForJson();
					if (jNode.get("resultcode").getIntValue() > 0) {
						// On success obj is a String, the same type as on failure, so the handler
						// must use arg1, not the type of obj, to tell the two apart.
						msg.obj = jNode.get("resultmsg").getTextValue();
					} else {
						msg.arg1 = -1;
						msg.obj = jNode.get("resultmsg").getTextValue();
					}
				} else {
					msg.arg1 = -1;
					msg.obj = webServiceSet.getErrorMessage();
				}
				handler.sendMessage(msg);
			}
		});
	}

	/**
	 * 回答
	 * 
	 * @param context
	 * @param handler
	 * @param whatCode
	 * @param userid
	 * @param twid
	 * @param nr
	 * @param strUrls
	 */
	public void queryAnswer(final Context context, final Handler handler, final int whatCode, final int userid, final int twid, final String nr,
			final String strUrls) {
		// Sends an answer for question twid, using the same region fields from preferences as
		// queryAsk.
		final String[] set = new String[] { "http://t7.shop-service.example:80/sfmall/webservice/zjwdWebService",
				"http://information.webservice.shop-service.example/", "insertHD" };
		final String[] properties = new String[] { "userid", "twid", "nr", "tplj", "provinceid", "cityid", "districtid", "versioncode" };
		final Object[] values = new Object[] { userid, twid, nr, strUrls, PrefUtils.getInstance(context).getProId() + "", PrefUtils.getInstance(context).getCityId() + "",
				PrefUtils.getInstance(context).getDisId() + "", PackageUtils.getAppVersionCode(context) };
		ThreadPoolUtil.getInstance().getCachedThreadPool().execute(new Runnable() {
			public void run() {
				WebServiceSet webServiceSet = WsTool.getInstance().callWebServiceForJson(context, set, properties, values);
				Message msg = Message.obtain();
				msg.arg1 = 1;
				msg.what = whatCode;
				if (webServiceSet.isSuccess()) {
					JsonNode jNode = webServiceSet.getResultDataForJson();
					if (jNode.get("resultcode").getIntValue() > 0) {
						// On success obj is the answer parsed from the top-level reply. The
						// server's message goes separately into the data Bundle under "tip",
						// because obj is already taken.
						msg.obj = changeJsonNode2Entity(jNode);
						Bundle b = new Bundle();
						b.putString("tip", jNode.get("resultmsg").getTextValue());
						msg.setData(b);
					} else {
						msg.arg1 = -1;
						// On failure obj is only the resultmsg text, and no Bundle is attached.
						msg.obj = jNode.get("resultmsg").getTextValue();
					}
				} else {
					msg.arg1 = -1;
					msg.obj = webServiceSet.getErrorMessage();
				}
				handler.sendMessage(msg);
			}
		});
	}

	/**
	 * 回复
	 * 
	 * @param context
	 * @param msg
	 * @param userid
	 * @param nr
	 *            回复的内容
	 * @param strUrls
	 * @param twid
	 * @param hduserid
	 */
	public void insertZW(final Context context, Message msg, int userid, String nr, String strUrls, int twid, int hduserid) {
		// Posts a reply through the callback style. The returned Question is the one parsed from
		// the top-level reply.
		final String[] set = new String[] { "http://t7.shop-service.example:80/sfmall/webservice/zjwdWebService",
				"http://information.webservice.shop-service.example/", "insertZW" };
		final String[] properties = new String[] { "userid", "nr", "tplj", "twid", "hduserid", "districtid", "versioncode" };
		// Only a district is sent, and it comes from PubUserInfo's position rather than from
		// preferences, unlike queryAsk and queryAnswer.
		final Object[] values = new Object[] { userid, nr, strUrls, twid, hduserid, PubUserInfo.getInstance().getPositionDistrictCode(), PackageUtils.getAppVersionCode(context) };
		WsTool.getInstance().callForJson(context, set, properties, values, msg, new WsTool.CallbackWhenSuccess() {
			@Override
			public Object callback(JsonNode jNode, Message msg) {
				// Maps the whole top-level reply, not a "list" item, into a single Question.
				return changeJsonNode2Entity(jNode);
			}

			@Override
			public Object callback(WebServiceSet webServiceSet, Message msg) {
				return null;
			}

			@Override
			public Object callback(String data, Message msg) {
				return null;
			}
		});
	}

	/**
	 * 获取最火热的提问
	 * 
	 * @param context
	 * @param handler
	 * @param whatCode
	 *            ,调用者传入过来的特定值，用以对应处理
	 * @param currpage
	 *            请求页数
	 */
	public void getHotQueList(final Context context, final Handler handler, final int whatCode, final int currpage, final int pagesize, final int lastid) {
		// Same flow as getQueList. Only the operation name differs, so the server decides the
		// ordering of the page.
		final String[] set = new String[] { "http://t7.shop-service.example:80/sfmall/webservice/zjwdWebService",
				"http://information.webservice.shop-service.example/", "getHdjlByPageOrderByAnswerCount" };
		final String[] properties = new String[] { "pageNo", "pageSize", "versioncode" };
		final Object[] values = new Object[] { currpage, pagesize, PackageUtils.getAppVersionCode(context) };
		ThreadPoolUtil.getInstance().getCachedThreadPool().execute(new Runnable() {
			public void run() {
				WebServiceSet webServiceSet = WsTool.getInstance().callWebServiceForJson(context, set, properties, values);
				Message msg = Message.obtain();
				msg.arg1 = 1;
				msg.what = whatCode;
				if (webServiceSet.isSuccess()) {
					JsonNode jNode = webServiceSet.getResultDataForJson();
					if (jNode.get("resultcode").getIntValue() > 0) {
						final JsonNode nodeList = jNode.get("list");
						// An empty or missing "list" leaves obj null with arg1 still 1.
						if (null != nodeList && nodeList.size() > 0) {
							final List<Question> entityList = new ArrayList<Question>();
							for (int i = 0; i < nodeList.size(); i++) {
								Question entity = changeJsonNode2Entity(nodeList.get(i));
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
					msg.obj = webServiceSet.getErrorMessage();
				}
				handler.sendMessage(msg);
			}
		});
	}

	/**
	 * 获取全部未回答的问题
	 * 
	 * @param context
	 * @param handler
	 * @param whatCode
	 *            ,调用者传入过来的特定值，用以对应处理
	 * @param currpage
	 *            请求页数
	 */
	public void getAllWhdQueList(final Context context, final Handler handler, final int whatCode, final int currpage, final int pagesize, final int lastid) {
		// Same flow as getHotQueList with another operation name, paging by pageNo and pageSize.
		final String[] set = new String[] { "http://t7.shop-service.example:80/sfmall/webservice/zjwdWebService",
				"http://information.webservice.shop-service.example/", "getHdjlNoAnswersByPage" };
		final String[] properties = new String[] { "pageNo", "pageSize", "versioncode" };
		final Object[] values = new Object[] { currpage, pagesize, PackageUtils.getAppVersionCode(context) };
		ThreadPoolUtil.getInstance().getCachedThreadPool().execute(new Runnable() {
			public void run() {
				WebServiceSet webServiceSet = WsTool.getInstance().callWebServiceForJson(context, set, properties, values);
				Message msg = Message.obtain();
				msg.arg1 = 1;
				msg.what = whatCode;
				if (webServiceSet.isSuccess()) {
					JsonNode jNode = webServiceSet.getResultDataForJson();
					if (jNode.get("resultcode").getIntValue() > 0) {
						final JsonNode nodeList = jNode.get("list");
						// An empty page is again reported as success with a null obj, so callers
						// must null-check obj before casting it to a list.
						if (null != nodeList && nodeList.size() > 0) {
							final List<Question> entityList = new ArrayList<Question>();
							for (int i = 0; i < nodeList.size(); i++) {
								Question entity = changeJsonNode2Entity(nodeList.get(i));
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
					msg.obj = webServiceSet.getErrorMessage();
				}
				// Delivered on the handler's thread, whether the call succeeded or failed.
				handler.sendMessage(msg);
			}
		});
	}
}
