/*
 * Wraps four remote queries that return t_information_qyxx records. Each public method builds
 * three strings naming a service address, a second URI and an operation, plus a names array and a
 * values array paired by index. It hands these, with the caller's Message, to the WsTool
 * singleton's callForJson. An anonymous CallbackWhenSuccess goes with each call, and its JsonNode
 * overload turns the reply into entities. Every request appends the app's version code as the last
 * parameter. No state is kept between calls, so the methods can be called in any order.
 */
package com.sf.shop.webservice;

import android.content.Context;
import android.os.Message;

import cn.trinea.android.common.util.PackageUtils;

import com.sf.shop.entity.Pjxt;
import com.sf.shop.entity.WebServiceSet;
import com.sf.shop.entity.t_information_qyxx;
import com.sf.shop.entity.t_information_zdcp;
import com.sf.shop.utility.WsTool;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.JsonNode;

/**
 * 企业前台WebService服务类
 * 
 */
public class QyService {

	/**
	 * 企业风采列表查询
	 * @param context
	 * @param msg
	 * @param qylb 企业类别
	 * @param pageNo
	 * @param pageSize
	 */
	public void queryQyList(Context context, Message msg, int pageNo, int pageSize, int qylb){
		// The three strings are, in order, the service address, a second URI and the operation
		// name; the other methods reuse the first two and change only the operation.
		String[] set = new String[] {
				"http://t7.store.example:80/sfmall/webservice/qyxxWebService", 
				"http://information.webservice.store.example/", "getQyxxByPage" };
		// Names and values pair by index, so qylb 2, page 1 and size 20 go out as qylb=2,
		// pageNo=1, pageSize=20 plus versioncode, even though the method takes its arguments in a
		// different order.
		String[] properties = new String[] { "qylb", "pageNo", "pageSize", "versioncode" };
		Object[] values = new Object[] { qylb, pageNo, pageSize, PackageUtils.getAppVersionCode(context) };

		WsTool.getInstance().callForJson(context, set, properties, values, msg, new WsTool.CallbackWhenSuccess(){

			@Override
			public Object callback(String data, Message msg) {
				// This query builds nothing from a plain-string reply or a WebServiceSet; both of
				// those overloads return null.
				return null;
			}

			@Override
			public Object callback(WebServiceSet webServiceSet, Message msg) {
				return null;
			}

			@Override
			public Object callback(JsonNode jNode, Message msg) {
				// A fresh list is built per reply; when 'list' is missing or empty the result is
				// an empty list, not null, and a 'list' of 3 objects yields 3 entities in reply
				// order.
				ArrayList<t_information_qyxx> qyppbList = new ArrayList<t_information_qyxx>();
				JsonNode nodeList = jNode.get("list");
				if (nodeList != null && nodeList.size() > 0) {
					for (int i = 0; i < nodeList.size(); i++) {
						t_information_qyxx entity = new t_information_qyxx();
						
						// getIntValue yields 0 for a non-numeric id and getTextValue yields null
						// for a field that is not a JSON string, so entities can carry those
						// defaults.
						entity.setId(nodeList.get(i).get("id").getIntValue());// 主键id
						entity.setMc(nodeList.get(i).get("mc").getTextValue());// 公司名称
						entity.setJj(nodeList.get(i).get("jj").getTextValue());// 简介
						entity.setTplj1(nodeList.get(i).get("tplj1").getTextValue());// 图片路径

						qyppbList.add(entity);
					}
				}
				return qyppbList;
			}
			
		});
	}
	
	/**
	 * 按国家的代码查找经销商列表
	 * @param context
	 * @param msg
	 * @param pageNo
	 * @param pageSize
	 * @param xqCode 国家的代码
	 */
	public void queryZbjxsList(Context context, Message msg, int pageNo, int pageSize, String xqCode) {
		String[] set = new String[] {
				"http://t7.store.example:80/sfmall/webservice/qyxxWebService", 
				"http://information.webservice.store.example/", "getJxsByPageAndCountry" };
		// The xqCode argument is sent under the name countrycode; the reply is parsed exactly as
		// in queryQyList, into entities with id, mc, jj and tplj1.
		String[] properties = new String[] { "countrycode", "pageNo", "pageSize", "versioncode" };
		Object[] values = new Object[] { xqCode, pageNo, pageSize, PackageUtils.getAppVersionCode(context) };

		WsTool.getInstance().callForJson(context, set, properties, values, msg, new WsTool.CallbackWhenSuccess(){

			@Override
			public Object callback(String data, Message msg) {
				return null;
			}

			@Override
			public Object callback(WebServiceSet webServiceSet, Message msg) {
				return null;
			}

			@Override
			public Object callback(JsonNode jNode, Message msg) {
				ArrayList<t_information_qyxx> qyppbList = new ArrayList<t_information_qyxx>();
				JsonNode nodeList = jNode.get("list");
				if (nodeList != null && nodeList.size() > 0) {
					for (int i = 0; i < nodeList.size(); i++) {
						t_information_qyxx entity = new t_information_qyxx();
						
						entity.setId(nodeList.get(i).get("id").getIntValue());// 主键id
						entity.setMc(nodeList.get(i).get("mc").getTextValue());// 公司名称
						entity.setJj(nodeList.get(i).get("jj").getTextValue());// 简介
						entity.setTplj1(nodeList.get(i).get("tplj1").getTextValue());// 图片路径

						qyppbList.add(entity);
					}
				}
				return qyppbList;
			}
			
		});
	}
	
	/**
	 * 企业风采查看
	 * @param context
	 * @param msg  成功时返回一个t_information_qyxx对象
	 * @param id
	 */
	public void queryById(Context context, Message msg, int id) {
		// Only id and versioncode are sent, and the reply is read as a single object rather than
		// one wrapped in 'list'.
		String[] set = new String[] { "http://t7.store.example:80/sfmall/webservice/qyxxWebService", "http://information.webservice.store.example/", "getQyxxById" };
		String[] properties = new String[] { "id", "versioncode" };
		Object[] values = new Object[] { id, PackageUtils.getAppVersionCode(context) };

		WsTool.getInstance().callForJson(context, set, properties, values, msg, new WsTool.CallbackWhenSuccess(){

			@Override
			public Object callback(JsonNode jNode, Message msg) {
				t_information_qyxx entity = new t_information_qyxx();
				entity.setId(jNode.get("id").getIntValue());// 主键id
				entity.setMc(jNode.get("mc").getTextValue());// 公司名称
				entity.setJj(jNode.get("jj").getTextValue());// 简介
				entity.setXxjs(jNode.get("xxjs").getTextValue());// 详细介绍
				entity.setTplj2(jNode.get("tplj2").getTextValue());// 图片路径附属1
				entity.setTplj3(jNode.get("tplj3").getTextValue());// 图片路径附属2
				entity.setTplj4(jNode.get("tplj4").getTextValue());// 图片路径附属3
				entity.setTplj5(jNode.get("tplj5").getTextValue());// 图片路径附属4
				entity.setTplj6(jNode.get("tplj6").getTextValue());// 图片路径附属5
				entity.setQylx(jNode.get("qylx").getTextValue());// 企业类型
				entity.setDh(jNode.get("dh").getTextValue());
				entity.setDz(jNode.get("dz").getTextValue());
				entity.setYx(jNode.get("yx").getTextValue());
				
				// 评价信息
				entity.setAvgscore((float) jNode.get("avgscore").getDoubleValue());
				// evaluationCount is read like id, with 0 for a non-numeric value; the average
				// just above it is narrowed from double to float, so 4.666666666 is kept as about
				// 4.6666665.
				entity.setEvaluationCount(jNode.get("evaluationCount").getIntValue());
				
				// 评价明细
				JsonNode nodeList2 = jNode.get("pjlist");
				List<Pjxt> list = new ArrayList<Pjxt>();
				// The review list is attached before it is filled, so when the reply has no
				// 'pjlist' the setter still receives an empty list rather than null.
				entity.setListpjxt(list);
				if (nodeList2 != null && nodeList2.size() > 0) {
					for (int j = 0; j < nodeList2.size(); j++) {
						Pjxt item = new Pjxt();
						item.setId(nodeList2.get(j).get("id").getIntValue());// 主键id
						// Reply keys are renamed here: content, score, datetime and username feed
						// pjnr, pjdf, pjsj and xm, and score is narrowed from double to float.
						item.setPjnr(nodeList2.get(j).get("content").getTextValue());// 评价内容
						item.setPjdf((float) nodeList2.get(j).get("score").getDoubleValue());// 评价得分
						item.setPjsj(nodeList2.get(j).get("datetime").getTextValue());// 评价时间
						item.setXm(nodeList2.get(j).get("username").getTextValue());// 姓名
						list.add(item);
					}
				}
				
				// 相关企业产品
				List<t_information_zdcp> zdcpList = new ArrayList<t_information_zdcp>();
				JsonNode nodeList = jNode.get("zdcpList");
				if (nodeList != null && nodeList.size() > 0) {
					for (int i = 0; i < nodeList.size(); i++) {
						t_information_zdcp tmp = new t_information_zdcp();
						tmp.setId(nodeList.get(i).get("id").getIntValue());// 主键id
						tmp.setNzcpid(nodeList.get(i).get("nzcpid").getIntValue());
						tmp.setMc(nodeList.get(i).get("mc").getTextValue());// 商品名称
						tmp.setJj(nodeList.get(i).get("jj").getTextValue());// 简介

						// The product image is read from tplj1 in the reply but stored through
						// setTp1; nzcpid is read as an int in the same way as id.
						tmp.setTp1(nodeList.get(i).get("tplj1").getTextValue());// 商品1路径
						zdcpList.add(tmp);
					}
				}
				// Unlike the review list, the product list is attached only after filling; it
				// stays empty when 'zdcpList' is absent or empty.
				entity.setZdcpList(zdcpList);
				
				return entity;
			}

			@Override
			public Object callback(String data, Message msg) {
				return null;
			}

			@Override
			public Object callback(WebServiceSet webServiceSet, Message msg) {
				return null;
			}
			
		});
	}
	
	/**
	 * 企业列表查询
	 * @param context
	 * @param msg
	 * @param pageNo
	 * @param pageSize
	 * @param ids 企业id集合
	 */
	public void getQyxxByIds(Context context, Message msg, int pageNo, int pageSize, String ids) {
		String[] set = new String[] { "http://t7.store.example:80/sfmall/webservice/qyxxWebService", "http://information.webservice.store.example/", "getQyxxByIds" };
		// The ids string is passed through unchanged under the key ids, followed by versioncode.
		String[] properties = new String[] { "ids", "versioncode" };
		Object[] values = new Object[] { ids, PackageUtils.getAppVersionCode(context) };

		WsTool.getInstance().callForJson(context, set, properties, values, msg, new WsTool.CallbackWhenSuccess(){

			@Override
			public Object callback(String data, Message msg) {
				return null;
			}

			@Override
			public Object callback(WebServiceSet webServiceSet, Message msg) {
				return null;
			}

			@Override
			public Object callback(JsonNode jNode, Message msg) {
				// Parsing matches queryQyList: an empty list when 'list' is absent or empty,
				// otherwise one entity per element carrying id, mc, jj and tplj1.
				ArrayList<t_information_qyxx> qyppbList = new ArrayList<t_information_qyxx>();
				JsonNode nodeList = jNode.get("list");
				if (nodeList != null && nodeList.size() > 0) {
					for (int i = 0; i < nodeList.size(); i++) {
						t_information_qyxx entity = new t_information_qyxx();
						
						entity.setId(nodeList.get(i).get("id").getIntValue());// 主键id
						entity.setMc(nodeList.get(i).get("mc").getTextValue());// 公司名称
						entity.setJj(nodeList.get(i).get("jj").getTextValue());// 简介
						entity.setTplj1(nodeList.get(i).get("tplj1").getTextValue());// 图片路径

						qyppbList.add(entity);
					}
				}
				return qyppbList;
			}
			
		});
	}
}
