/*
 * Wraps the remote calls for expert categories, expert lists, expert details and questions to
 * experts, and turns their JSON replies into Spfl, Zj and ZjAnswer objects. queryTopZjfl runs its
 * own call on a cached pool thread and posts a Message to the given Handler. The other three
 * methods give a caller-supplied Message and a CallbackWhenSuccess to WsTool.callForJson, where
 * only the JsonNode overload builds a result and the other two overloads return null. Every
 * request sends the app version code as versioncode. Each call builds its own arrays, so no state
 * is shared between calls.
 */
package com.sf.shop.webservice;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.trinea.android.common.util.PackageUtils;

import com.sf.shop.entity.Spfl;
import com.sf.shop.entity.WebServiceSet;
import com.sf.shop.entity.Zj;
import com.sf.shop.entity.ZjAnswer;
import com.sf.shop.utility.ThreadPoolUtil;
import com.sf.shop.utility.WsTool;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.JsonNode;

public class ExpertService {

	/***
	 * 获取专家分类(父分类)
	 * 
	 * @param context
	 * @param handler
	 * @param whatCode
	 */
	public void queryTopZjfl(final Context context, final Handler handler,
			final int whatCode) {
		// The three strings are the service address, the namespace and the operation name, in that
		// order, as every call in this class passes them to WsTool.
		final String[] set = new String[] {
				"http://t7.mall-service.example:80/sfmall/webservice/zjflWebService",
				"http://information.webservice.mall-service.example/",
				"getAllZjfl" };
		// properties and values are matched by index, so a new parameter has to be added to both
		// arrays at the same position.
		final String[] properties = new String[] { "versioncode" };
		final Object[] values = new Object[] { PackageUtils
				.getAppVersionCode(context) };

		// The request runs on a pool thread, so this method returns at once and the result reaches
		// the caller only through the handler message.
		ThreadPoolUtil.getInstance().getCachedThreadPool()
				.execute(new Runnable() {

					@Override
					public void run() {
						WebServiceSet webServiceSet = WsTool.getInstance()
								.callWebServiceForJson(context, set,
										properties, values);
						// arg1 is 1 on success and -1 on either failure path. obj then holds the
						// Spfl list or an error text, and what carries whatCode so one handler can
						// tell replies apart.
						final Message msg = Message.obtain();
						msg.arg1 = 1;
						msg.what = whatCode;
						if (webServiceSet.isSuccess()) {
							JsonNode jNode = webServiceSet.getResultDataForJson();
							// Only a positive resultcode counts as success. Zero or a negative
							// value sends the server's resultmsg instead.
							if (jNode.get("resultcode").getIntValue() > 0) {
								JsonNode nodeList = jNode.get("list");
								List<Spfl> spflList = new ArrayList<Spfl>();
								// A missing or empty list still reports success, with an empty
								// spflList rather than an error.
								if (nodeList != null && nodeList.size() > 0) {
									for (int i = 0; i < nodeList.size(); i++) {
										Spfl item = new Spfl();
										// Each item's id, mc and jj fill f_id, f_mc and f_jj.
										item.setF_id(nodeList.get(i).get("id")
												.getIntValue());
										item.setF_mc(nodeList.get(i).get("mc")
												.getTextValue());
										item.setF_jj(nodeList.get(i).get("jj")
												.getTextValue());
										spflList.add(item);
									}
								}
								msg.obj = spflList;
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

	/***
	 * 获取专家列表
	 * 
	 * @param context
	 * @param msg
	 * @param zjflid
	 *            专家分类id
	 * @param template
	 *            专家分类所使用模板，为2时按页查询另一服务
	 */
	public void getZjList(final Context context, final Message msg,
			final int zjflid, final int pageNo, final int pageSize,
			final int template) {
		String[] set = new String[] {
				"http://t7.mall-service.example:80/sfmall/webservice/zjxxWebService",
				"http://information.webservice.mall-service.example/",
				"getZjxxByZjfl"};
		String[] properties = new String[] { "zjflid", "pageNo", "pageSize",
				"versioncode" };
		Object[] values = new Object[] { zjflid, pageNo, pageSize,
				PackageUtils.getAppVersionCode(context) };

		// With template 2 the call switches to a paged service and zjflid is no longer sent, so
		// the category filter is dropped. Any other template value keeps the category query.
		if (template == 2) {
			set = new String[] {
					"http://t7.mall-service.example:80/sfmall/webservice/twhdWebService",
					"http://information.webservice.mall-service.example/",
					"getLsxxByPage" };
			properties = new String[] { "pageNo", "pageSize", "versioncode" };
			values = new Object[] { pageNo, pageSize,
					PackageUtils.getAppVersionCode(context) };
		}
		// Of the three callback overloads, only the JsonNode one builds a result.
		WsTool.getInstance().callForJson(context, set, properties, values, msg,
				new WsTool.CallbackWhenSuccess() {

					@Override
					public Object callback(WebServiceSet webServiceSet,
							Message msg) {
						return null;
					}

					@Override
					public Object callback(JsonNode jNode, Message msg) {
						JsonNode nodeList = jNode.get("list");
						List<Zj> zjlist = new ArrayList<Zj>();
						// When list is absent or empty, the same empty list is returned, so the
						// caller gets an empty list rather than null.
						if (nodeList != null && nodeList.size() > 0) {
							for (int i = 0; i < nodeList.size(); i++) {
								Zj entity = new Zj();
								entity.setId(nodeList.get(i).get("id")
										.getIntValue());
								entity.setZjxm(nodeList.get(i).get("mc")
										.getTextValue());
								entity.setZjjj(nodeList.get(i).get("jj")
										.getTextValue());
								// tplj1 becomes the image URL, while mc and jj fill zjxm and zjjj.
								entity.setImageUrl(nodeList.get(i)
										.get("tplj1").getTextValue());
								zjlist.add(entity);
							}

							return zjlist;
						}
						return zjlist;
					}

					@Override
					public Object callback(String data, Message msg) {
						return null;
					}
				});

	}

	/***
	 * 获取专家名片——即专家详情
	 * 
	 * @param context
	 * @param msg
	 * @param id
	 */
	public void getZjMx(final Context context, final Message msg,final int id) {
		// Unlike getZjList, this call always uses the twhdWebService address and looks the expert
		// up by id alone.
		String[] set = new String[] {"http://t7.mall-service.example:80/sfmall/webservice/twhdWebService", "http://information.webservice.mall-service.example/", "getZjxxById"};
		String[] properties = new String[] { "id","versioncode" };
		Object[] values = new Object[] { id, PackageUtils.getAppVersionCode(context)};

		WsTool.getInstance().callForJson(context, set, properties, values, msg,
				new WsTool.CallbackWhenSuccess() {

					@Override
					public Object callback(WebServiceSet webServiceSet,
							Message msg) {
						return null;
					}

					@Override
					public Object callback(JsonNode jNode, Message msg) {
						Zj item = new Zj();
						item.setId(jNode.get("id").getIntValue());
						item.setZjxm(jNode.get("mc").getTextValue());
						item.setZjjj(jNode.get("jj").getTextValue());
						item.setImageUrl(jNode.get("tplj1").getTextValue());
						item.setDhhm(jNode.get("mfdh").getTextValue());
						item.setZjjs(jNode.get("xxjs").getTextValue());
						item.setBtws(jNode.get("btws").getIntValue());
						item.setYhds(jNode.get("yhds").getIntValue());
					
						JsonNode nodeList = jNode.get("twhdList");
						List<ZjAnswer> list = new ArrayList<ZjAnswer>();
						// The answer list is attached before it is filled, so the entries added in
						// the loop below appear on item. When twhdList is absent, item keeps an
						// empty list.
						item.setListZjAnswer(list);
						if (nodeList != null && nodeList.size() > 0) {
							for (int i = 0; i < nodeList.size(); i++) {
									ZjAnswer entity= new ZjAnswer();
									// Each twhdList entry maps zjmc to zjxm, twuserid and
									// twusername to twid and twnc, tw to twnr, and hd and hdsj to
									// zjhf and zjhfsj.
									entity.setId(nodeList.get(i).get("id").getIntValue());
									entity.setZjxxid(nodeList.get(i).get("zjxxid").getIntValue());
									entity.setZjxm(nodeList.get(i).get("zjmc").getTextValue());
									entity.setTwid(nodeList.get(i).get("twuserid").getIntValue());
									entity.setTwnc(nodeList.get(i).get("twusername").getTextValue());
									entity.setTwnr(nodeList.get(i).get("tw").getTextValue());
									entity.setTwsj(nodeList.get(i).get("twsj").getTextValue());
									entity.setZjhf(nodeList.get(i).get("hd").getTextValue());
									entity.setZjhfsj(nodeList.get(i).get("hdsj").getTextValue());
									list.add(entity);
							}
							return item;
						}
						return item;						
					}

					@Override
					public Object callback(String data, Message msg) {
						return null;
					}
				});
	}
	/**
	 * 专家问答
	 * @param context
	 * @param msg
	 * @param twuserid 提问用户id
	 * @param twusername 提问用户名称
	 * @param zjxxid 专家信息id
	 * @param zjmc 专家名称
	 * @param nr 提问内容
	 * @param template 模板ID：为2时调用addBnwq
	 */
	public void queryZjwdAsk(final Context context, final Message msg,final int twuserid,final String twusername, final int zjxxid, final String zjmc,final String nr,int template) {
		String[] set = new String[] {
				"http://t7.mall-service.example:80/sfmall/webservice/twhdWebService",
				"http://information.webservice.mall-service.example/",
				"addTwhd"};
		// Template 2 changes only the operation name to addBnwq. The address, the namespace and
		// the parameter list stay the same.
		if(template==2){
			set[2]="addBnwq";
		}
		
		// nr is sent under the key tw, the same key getZjMx reads back as the question text.
		String[] properties = new String[] { "twuserid","twusername","tw","zjxxid", "zjmc","versioncode"};
		Object[] values = new Object[] {twuserid,twusername,nr,zjxxid,zjmc, PackageUtils.getAppVersionCode(context) };

		WsTool.getInstance().callForJson(context, set, properties, values, msg,
				new WsTool.CallbackWhenSuccess() {

					@Override
					public Object callback(WebServiceSet webServiceSet,
							Message msg) {
						return null;
					}

					@Override
					public Object callback(JsonNode jNode, Message msg) {
						// On success the only result is the server's resultmsg text.
						return jNode.get("resultmsg").getTextValue();
					}

					@Override
					public Object callback(String data, Message msg) {
						return null;
					}
				});
	}
}
