/*
 * Wraps remote web-service calls and turns their JSON replies into entity objects such as Sp,
 * Spfl, Pjxt, Attr, ImageData and Wz. Each public method builds a three-string service descriptor
 * and two parallel arrays of parameter names and values, always ending with the installed app's
 * version code under versioncode, and passes them to the WsTool singleton. Two delivery styles are
 * used. Most methods call callForJson with the caller's Message and a CallbackWhenSuccess whose
 * JsonNode overload builds the result. querySpBySpfl, querySpById, getSpInfoByIds, payOffline and
 * queryNzcpOneList instead run callWebServiceForJson on a cached pool thread, fill a new Message
 * themselves and send it to the caller's Handler. The class holds no fields, so no call depends on
 * an earlier one.
 */
package com.sf.shop.webservice;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.trinea.android.common.util.PackageUtils;

import com.sf.shop.entity.Attr;
import com.sf.shop.entity.ImageData;
import com.sf.shop.entity.Pjxt;
import com.sf.shop.entity.Sp;
import com.sf.shop.entity.Spfl;
import com.sf.shop.entity.WebServiceSet;
import com.sf.shop.entity.Wz;
import com.sf.shop.utility.ThreadPoolUtil;
import com.sf.shop.utility.WsTool;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.JsonNode;

/**
 * 产品服务类
 */

public class ProductService {
	
	/**
	 * 分页查询商品分类
	 * @param context 上下文
	 * @param msg 回调消息
	 * @return void
	 * @method_name querySpfl2
	 */
	public void querySpfl2(Context context,final Message msg,int pageNo,int pageSize,int lastid){
		// The descriptor holds the endpoint address, the namespace and the operation name, in that
		// order; every method below builds one in the same three-part shape.
		String[] serviceInfo = new String[]{"http://shop.example:80/mall/webservice/spxxWebService","http://business.webservice.shop.example/","querySpfl"};
		// gs and cs are matched by index, so gs[0] "pageNo" pairs with cs[0] pageNo and gs[2]
		// "versioncode" pairs with the version code; a new parameter has to go in at the same
		// position in both arrays.
		String[] gs = new String[]{"pageNo","pageSize","versioncode"};
		Object[] cs = new Object[]{pageNo,pageSize,PackageUtils.getAppVersionCode(context)};
		// callForJson receives the caller's Message and this callback. Only the JsonNode overload
		// builds a result here; the WebServiceSet and String overloads return null.
		WsTool.getInstance().callForJson(context, serviceInfo, gs, cs,msg,new WsTool.CallbackWhenSuccess(){

			@Override
			public Object callback(WebServiceSet wSet, Message callbackMsg) {
				return null;
			}

			@Override
			public Object callback(JsonNode jNode, Message callbackMsg) {
				// When "list" is absent or empty the callback still returns an empty ArrayList,
				// not null, so the value handed back is never null.
				JsonNode nodeList = jNode.get("list");
				List<Spfl> spflList = new ArrayList<Spfl>();
				if(nodeList != null && nodeList.size() > 0){
					Spfl item = null;
					for(int i = 0;i < nodeList.size(); i++){
						item = new Spfl();
						// Each element is expected to carry id, mc, jj and tplj because get
						// returns null for an absent key. getIntValue gives 0 and getTextValue
						// gives null when a node exists but has another JSON type.
						item.setF_id(nodeList.get(i).get("id").getIntValue());
						item.setF_mc(nodeList.get(i).get("mc").getTextValue());
						item.setF_jj(nodeList.get(i).get("jj").getTextValue());
						item.setF_tplj(nodeList.get(i).get("tplj").getTextValue());
						spflList.add(item);
					}
					// Both return statements hand back the same list object; the early return only
					// ends the non-empty path sooner.
					return spflList;
				}
				return spflList;
			}

			@Override
			public Object callback(String resultJson, Message callbackMsg) {
				return null;
			}
		});
	
		}	
	
	/**
	 * 根据flid分页查询sp
	 * @param context 上下文
	 * @param whatCode 消息what值
	 * @param curCtrlHandler 接收结果的Handler
	 * @return void
	 * @method_name querySpBySpfl
	 */
	public void querySpBySpfl(final Context context,final Handler curCtrlHandler,final int whatCode,int flid,int pageNo,int pageSize,int lastid){
		
		// The arrays are final so that the anonymous Runnable can capture them along with context,
		// curCtrlHandler and whatCode.
		final String[] serviceInfo = new String[]{"http://shop.example:80/mall/webservice/spxxWebService","http://business.webservice.shop.example/","querySpBySpfl"};
		final String[] gs = new String[]{"flid","pageNo","pageSize","versioncode"};
		final Object[] cs = new Object[]{flid,pageNo,pageSize,PackageUtils.getAppVersionCode(context)};
		
		// callWebServiceForJson returns its WebServiceSet synchronously, so the call runs on a
		// pool thread. The caller returns at once and learns the outcome only through the Handler.
		ThreadPoolUtil.getInstance().getCachedThreadPool().execute(new Runnable() {
			@Override
			public void run() {
				WebServiceSet wSet = WsTool.getInstance().callWebServiceForJson(context, serviceInfo, gs, cs);
				// Message.obtain takes a pooled Message. arg1 starts at 1 for success and is
				// switched to -1 on either failure branch below.
				Message msg = Message.obtain();
				msg.arg1 = 1;
				msg.what = whatCode;
				// There are two failure levels: the transport fails when isSuccess is false and
				// obj gets getErrorMessage, or the server rejects the call with a resultcode of 0
				// or below and obj gets resultmsg.
				if(wSet.isSuccess()){
					JsonNode jNode = wSet.getResultDataForJson();//调用时成功，获取到的结果集转换为jsonNode后解析操作
					// Every reply must carry resultcode. For example, a resultcode of 1 selects
					// the parsing branch, and 0 or -2 selects the resultmsg branch.
					if(jNode.get("resultcode").getIntValue()>0){
						JsonNode nodeList = wSet.getResultDataForJson().get("list");
						List<Sp> spList = new ArrayList<Sp>();
						if(nodeList != null && nodeList.size() > 0){
							Sp item = null;
							for(int i = 0;i < nodeList.size(); i++){
								item = new Sp();
								item.setId(nodeList.get(i).get("id").getIntValue());
								item.setMc(nodeList.get(i).get("mc").getTextValue());
								// Each list element must carry id, mc, gg, jhl, dw, tp1, zl and
								// ycssl. The JSON key dw feeds setJgdw.
								item.setGg(nodeList.get(i).get("gg").getTextValue()); 
								item.setJhl(nodeList.get(i).get("jhl").getTextValue());
								item.setJgdw(nodeList.get(i).get("dw").getTextValue());
								item.setTp1(nodeList.get(i).get("tp1").getTextValue());
								// zl must be numeric, because getNumberValue returns null for a
								// non-numeric node and floatValue is called on the result. A
								// non-numeric ycssl gives 0.
								item.setZl(nodeList.get(i).get("zl").getNumberValue().floatValue());
								item.setHasSaleCount(nodeList.get(i).get("ycssl").getIntValue());
								spList.add(item);
							}
						}
						// On success obj is a List<Sp>, which is empty when the page has no rows;
						// arg1 is what separates it from the String error cases.
						msg.obj = spList;
					}else{
						msg.arg1 = -1;
						msg.obj = jNode.get("resultmsg").getTextValue();
					}
				}else{
					msg.arg1 = -1;
					msg.obj = wSet.getErrorMessage();					
				}
				// sendMessage queues the Message on the Handler's Looper, so the receiver handles
				// it on the Handler's thread, not on this pool thread.
				curCtrlHandler.sendMessage(msg);
			}
		});
	}
	
	/**
	 * 根据id查询sp
	 * @param context 上下文
	 * @param whatCode 消息what值
	 * @param curCtrlHandler 接收结果的Handler
	 * @return void
	 * @method_name querySpById
	 */
	public void querySpById(final Context context,final Handler curCtrlHandler,final int whatCode,int id){
		
		final String[] serviceInfo = new String[]{"http://shop.example:80/mall/webservice/spxxWebService","http://business.webservice.shop.example/","querySpById"};
		// The id travels under the key spid, with versioncode as the only other parameter.
		final String[] gs = new String[]{"spid","versioncode"};
		final Object[] cs = new Object[]{id,PackageUtils.getAppVersionCode(context)};
		
		ThreadPoolUtil.getInstance().getCachedThreadPool().execute(new Runnable() {
			@Override
			public void run() {
				WebServiceSet wSet = WsTool.getInstance().callWebServiceForJson(context, serviceInfo, gs, cs);
				Message msg = Message.obtain();
				msg.arg1 = 1;
				msg.what = whatCode;
				if(wSet.isSuccess()){
					JsonNode jNode = wSet.getResultDataForJson();//调用时成功，获取到的结果集转换为jsonNode后解析操作
					if(jNode.get("resultcode").getIntValue()>0){
						// The reply describes one product: its fields are read from the root node
						// that also carries resultcode, not from a nested list. The keys tp1 to
						// tp5 are copied one by one.
						Sp item = new Sp();
						item.setId(jNode.get("id").getIntValue());
						item.setMc(jNode.get("mc").getTextValue());
						item.setGg(jNode.get("gg").getTextValue());
						item.setBm(jNode.get("bm").getTextValue());
						item.setPp(jNode.get("pp").getTextValue());
						item.setJhl(jNode.get("jhl").getTextValue());
						// As in the list parsers, the JSON key dw fills setJgdw, while bm, pp and
						// cptd map to setters of the same name.
						item.setJgdw(jNode.get("dw").getTextValue());
						item.setCptd(jNode.get("cptd").getTextValue());
						item.setTp1(jNode.get("tp1").getTextValue());
						item.setTp2(jNode.get("tp2").getTextValue());
						item.setTp3(jNode.get("tp3").getTextValue());
						item.setTp4(jNode.get("tp4").getTextValue());
						item.setTp5(jNode.get("tp5").getTextValue());
						item.setZl(jNode.get("zl").getNumberValue().floatValue());
						// For this method obj is a single Sp, not a list, so a receiver sharing
						// code with the list methods has to cast differently.
						msg.obj = item;
					}else{
						msg.arg1 = -1;
						msg.obj = jNode.get("resultmsg").getTextValue();
					}
				}else{
					msg.arg1 = -1;
					msg.obj = wSet.getErrorMessage();					
				}
				curCtrlHandler.sendMessage(msg);
			}
		});
	}
	
	
	/**
	 * 根据Id集合查询sp列表
	 * @param context 上下文
	 * @param whatCode 消息what值
	 * @param curCtrlHandler 接收结果的Handler
	 * @return void
	 * @method_name getSpInfoByIds
	 */
	public void getSpInfoByIds(final Context context,final Handler curCtrlHandler,final int whatCode,String ids){
		
		final String[] serviceInfo = new String[]{"http://shop.example:80/mall/webservice/spxxWebService","http://business.webservice.shop.example/","querySpByIds"};
		final String[] gs = new String[]{"ids","versioncode"};
		// ids is sent as one string, exactly as the caller gave it. This method neither splits nor
		// checks it.
		final Object[] cs = new Object[]{ids,PackageUtils.getAppVersionCode(context)};
		
		ThreadPoolUtil.getInstance().getCachedThreadPool().execute(new Runnable() {
			@Override
			public void run() {
				WebServiceSet wSet = WsTool.getInstance().callWebServiceForJson(context, serviceInfo, gs, cs);
				Message msg = Message.obtain();
				msg.arg1 = 1;
				msg.what = whatCode;
				if(wSet.isSuccess()){
					JsonNode jNode = wSet.getResultDataForJson();//调用时成功，获取到的结果集转换为jsonNode后解析操作
					// The parsing below matches querySpBySpfl key for key, including dw and ycssl,
					// so both methods deliver the same List<Sp> shape to their Handlers.
					if(jNode.get("resultcode").getIntValue()>0){
						
						JsonNode nodeList = wSet.getResultDataForJson().get("list");
						List<Sp> spList = new ArrayList<Sp>();
						if(nodeList != null && nodeList.size() > 0){
							Sp item = null;
							for(int i = 0;i < nodeList.size(); i++){
								item = new Sp();
								item.setId(nodeList.get(i).get("id").getIntValue());
								item.setMc(nodeList.get(i).get("mc").getTextValue());
								item.setGg(nodeList.get(i).get("gg").getTextValue()); 
								item.setJhl(nodeList.get(i).get("jhl").getTextValue());
								item.setJgdw(nodeList.get(i).get("dw").getTextValue());
								item.setTp1(nodeList.get(i).get("tp1").getTextValue());
								item.setZl(nodeList.get(i).get("zl").getNumberValue().floatValue());
								item.setHasSaleCount(nodeList.get(i).get("ycssl").getIntValue());
								spList.add(item);
							}
						}
						// An empty or missing list still yields arg1 1 with an empty List<Sp> in
						// obj.
						msg.obj = spList;
					
					}else{
						msg.arg1 = -1;
						msg.obj = jNode.get("resultmsg").getTextValue();
					}
				}else{
					msg.arg1 = -1;
					msg.obj = wSet.getErrorMessage();					
				}
				curCtrlHandler.sendMessage(msg);
			}
		});
	}
	
	
	/**
	 * 线下支付
	 * @param context 上下文
	 * @param curCtrlHandler 接收结果的Handler
	 * @return void
	 * @method_name payOffline
	 */
	public void payOffline(final Context context,final Handler curCtrlHandler,final int whatCode,int userid,String shrxm,String spxx,String shrdh,String shrdz){
		// Goes to ddWebService rather than the product services. userid, shrxm, spxx, shrdh and
		// shrdz are sent as given, with no checking or encoding here.
		final String[] serviceInfo = new String[]{"http://shop.example:80/mall/webservice/ddWebService","http://business.webservice.shop.example/","payOffline"};
		final String[] gs = new String[]{"userid","shrxm","spxx","shrdh","shrdz","versioncode"};
		final Object[] cs = new Object[]{userid,shrxm,spxx,shrdh,shrdz,PackageUtils.getAppVersionCode(context)};
		
		ThreadPoolUtil.getInstance().getCachedThreadPool().execute(new Runnable() {
			@Override
			public void run() {
				WebServiceSet wSet = WsTool.getInstance().callWebServiceForJson(context, serviceInfo, gs, cs);
				Message msg = Message.obtain();
				msg.arg1 = 1;
				msg.what = whatCode;
				if(wSet.isSuccess()){
					JsonNode jNode = wSet.getResultDataForJson();//调用时成功，获取到的结果集转换为jsonNode后解析操作
					// Both server branches put the resultmsg text into obj, so for this call only
					// arg1 (1 or -1) tells the receiver whether the server accepted the request.
					if(jNode.get("resultcode").getIntValue()>0){
						msg.obj = jNode.get("resultmsg").getTextValue();
					}else{
						msg.arg1 = -1;
						msg.obj = jNode.get("resultmsg").getTextValue();
					}
				}else{
					msg.arg1 = -1;
					msg.obj = wSet.getErrorMessage();					
				}
				// Exactly one Message is sent per call, whichever branch was taken.
				curCtrlHandler.sendMessage(msg);
			}
		});
		
	}
	
	/**
	 * 查询顶级nz分类
	 * @param context 上下文
	 * @param msg 回调消息
	 * @return void
	 * @method_name queryTopNzfl
	 */
	public void queryTopNzfl(Context context,final Message msg){
		String[] serviceInfo = new String[]{"http://shop.example:80/mall/webservice/nzcpWebService","http://business.webservice.shop.example/","getNzcpfl"};
		String[] gs = new String[]{"pid","versioncode"};
		// pid is fixed at 0 here. querySecondNzfl sends the caller's topNzfl to the same getNzcpfl
		// operation and parses the reply the same way.
		Object[] cs = new Object[]{0,PackageUtils.getAppVersionCode(context)};
		WsTool.getInstance().callForJson(context, serviceInfo, gs, cs,msg,new WsTool.CallbackWhenSuccess(){

			@Override
			public Object callback(WebServiceSet wSet, Message callbackMsg) {
				return null;
			}

			@Override
			public Object callback(JsonNode jNode, Message callbackMsg) {
					JsonNode nodeList = jNode.get("list");
					List<Spfl> spflList = new ArrayList<Spfl>();
					if(nodeList != null && nodeList.size() > 0){
						Spfl item = null;
						for(int i = 0;i < nodeList.size(); i++){
							item = new Spfl();
							item.setF_id(nodeList.get(i).get("id").getIntValue());
							item.setF_mc(nodeList.get(i).get("mc").getTextValue());
							// Unlike querySpfl2, jj is not read; tplj still fills setF_tplj.
							item.setF_tplj(nodeList.get(i).get("tplj").getTextValue());
							// getBooleanValue gives false for any node that is not a JSON boolean,
							// so a string "true" in sfqt still reads as false.
							item.setSfqt(nodeList.get(i).get("sfqt").getBooleanValue());
							spflList.add(item);
						}
						return spflList;
					}
					return spflList;
			}

			@Override
			public Object callback(String resultJson, Message callbackMsg) {
				return null;
			}
		});
	}
	
	/**
	 * 根据nzfl查询二级nz分类  
	 * @param context 上下文
	 * @param msg 回调消息
	 * @return void
	 * @method_name querySecondNzfl
	 */
	public void querySecondNzfl(Context context,final Message msg,int topNzfl){
		String[] serviceInfo = new String[]{"http://shop.example:80/mall/webservice/nzcpWebService","http://business.webservice.shop.example/","getNzcpfl"};
		String[] gs = new String[]{"pid","versioncode"};
		// Only the pid value differs from queryTopNzfl. The callback below copies that parser key
		// for key, so a change to the keys has to be made in both.
		Object[] cs = new Object[]{topNzfl,PackageUtils.getAppVersionCode(context)};
		WsTool.getInstance().callForJson(context, serviceInfo, gs, cs,msg,new WsTool.CallbackWhenSuccess(){

			@Override
			public Object callback(WebServiceSet wSet, Message callbackMsg) {
				return null;
			}

			@Override
			public Object callback(JsonNode jNode, Message callbackMsg) {
				JsonNode nodeList = jNode.get("list");
				List<Spfl> spflList = new ArrayList<Spfl>();
				if(nodeList != null && nodeList.size() > 0){
					Spfl item = null;
					for(int i = 0;i < nodeList.size(); i++){
						item = new Spfl();
						item.setF_id(nodeList.get(i).get("id").getIntValue());
						item.setF_mc(nodeList.get(i).get("mc").getTextValue());
						item.setF_tplj(nodeList.get(i).get("tplj").getTextValue());
						item.setSfqt(nodeList.get(i).get("sfqt").getBooleanValue());
						spflList.add(item);
					}
					return spflList;
				}
				return spflList;
			}

			@Override
			public Object callback(String resultJson, Message callbackMsg) {
				return null;
			}
		});
	}
	
	
	/**
	 * 分页得到Nz产品列表
	 * @param context 上下文
	 * @param msg 回调消息
	 * @return void
	 * @method_name queryNzcpList
	 */
	public void queryNzcpList(Context context,final Message msg,int pageNo,int pageSize,int nzfl){
		
		String[] serviceInfo = new String[]{"http://shop.example:80/mall/webservice/nzcpWebService","http://business.webservice.shop.example/","getNzcpByPageAndFl"};
		String[] gs = new String[]{"nzcpflid","pageNo","pageSize","versioncode"};
		// This overload filters by category through getNzcpByPageAndFl, sending nzfl as nzcpflid.
		// The overload without a category uses querySpByPage and reads more keys.
		Object[] cs = new Object[]{nzfl,pageNo,pageSize,PackageUtils.getAppVersionCode(context)};
		WsTool.getInstance().callForJson(context, serviceInfo, gs, cs,msg,new WsTool.CallbackWhenSuccess(){

			@Override
			public Object callback(WebServiceSet wSet, Message callbackMsg) {
				return null;
			}

			@Override
			public Object callback(JsonNode jNode, Message callbackMsg) {
				JsonNode nodeList = jNode.get("list");
				Sp item = null;
				List<Sp> entityList = new ArrayList<Sp>();
				if(nodeList != null && nodeList.size() > 0){
					for(int i = 0;i < nodeList.size(); i++){
						item = new Sp();
						item.setId(nodeList.get(i).get("id").getIntValue());
						item.setMc(nodeList.get(i).get("mc").getTextValue());
						// JSON keys and setters do not line up here: jj fills setCptd and the
						// image comes from tp6 rather than tp1.
						item.setCptd(nodeList.get(i).get("jj").getTextValue());
						item.setTp1(nodeList.get(i).get("tp6").getTextValue());
						entityList.add(item);
					}
					return entityList;
				}
				return entityList;
			}

			@Override
			public Object callback(String resultJson, Message callbackMsg) {
				return null;
			}
		});
	}
	
	/**
	 * 根据id查询Nz产品详情
	 * @param context 上下文
	 * @param msg 回调消息
	 * @return void
	 * @method_name queryNzById
	 */
	public void queryNzById(Context context,final Message msg,int id){
		String[] serviceInfo = new String[]{"http://shop.example:80/mall/webservice/nzcpWebService","http://business.webservice.shop.example/","getNzcpById"};
		String[] gs = new String[]{"id","versioncode"};
		Object[] cs = new Object[]{id,PackageUtils.getAppVersionCode(context)};
		WsTool.getInstance().callForJson(context, serviceInfo, gs, cs,msg,new WsTool.CallbackWhenSuccess(){

			@Override
			public Object callback(WebServiceSet wSet, Message callbackMsg) {
				return null;
			}

			@Override
			public Object callback(JsonNode jNode, Message callbackMsg) {
						// The reply root is the product itself, and this callback reads no
						// resultcode. A list arrives only inside the nested keys listpjxt and
						// attrlist.
						Sp entity = new Sp();
						entity.setId(jNode.get("id").getIntValue());
						entity.setMc(jNode.get("mc").getTextValue());
						entity.setCptd(jNode.get("jj").getTextValue());
						entity.setXxjs(jNode.get("xxjs").getTextValue());
						// More key renames: sn fills setBm and lxdh fills setDh, while fl1code is
						// stored through setType.
						entity.setBm(jNode.get("sn").getTextValue());
						entity.setTp1(jNode.get("tp1").getTextValue());
						entity.setKc(jNode.get("stockSize").getIntValue());
						entity.setDh(jNode.get("lxdh").getTextValue());
						// Scores are read with getDoubleValue and narrowed to float.
						// getDoubleValue gives 0.0 for a non-numeric node, so a JSON null score
						// becomes 0.0f, and 4.5 becomes 4.5f.
						entity.setAvgscore((float)jNode.get("score").getDoubleValue());
						// This count from pjjls does not last: evaluationCount is set again below
						// from the evaluationCount key, and the later value is the one kept.
						entity.setEvaluationCount(jNode.get("pjjls").getIntValue());
						entity.setType(jNode.get("fl1code").getIntValue());
						entity.setLsj((float)jNode.get("retailPrice").getDoubleValue());
						entity.setPfj((float)jNode.get("wholesalePrice").getDoubleValue());
						entity.setSdbh(jNode.get("sdbh").getTextValue());
						entity.setFl2name(jNode.get("fl2name").getTextValue());
						entity.setPzly(jNode.get("pzly").getTextValue());
						entity.setCjxx(jNode.get("cjxx").getTextValue());
						entity.setZycf(jNode.get("zycf").getTextValue());
						entity.setHxs(jNode.get("hxs").getTextValue());
						entity.setDx(jNode.get("dx").getTextValue());
						entity.setBjdp(jNode.get("bjdp").getTextValue());
						//各类型的评分
						entity.setScoreone((float)jNode.get("scoreone").getDoubleValue());
						// The nine score setters follow the same double-to-float rule as score
						// above; each key must be present in the reply.
						entity.setScoretwo((float)jNode.get("scoretwo").getDoubleValue());
						entity.setScorethree((float)jNode.get("scorethree").getDoubleValue());
						entity.setScorefour((float)jNode.get("scorefour").getDoubleValue());
						entity.setScorefive((float)jNode.get("scorefive").getDoubleValue());
						entity.setScore6((float)jNode.get("score6").getDoubleValue());
						entity.setScore7((float)jNode.get("score7").getDoubleValue());
						entity.setScore8((float)jNode.get("score8").getDoubleValue());
						entity.setScore9((float)jNode.get("score9").getDoubleValue());
						//评价记录
						List<Pjxt> listpjxt = new ArrayList<Pjxt>();
						// The empty list is attached before it is filled, so the entity holds a
						// non-null list even when listpjxt is missing.
						entity.setListpjxt(listpjxt);
						JsonNode nodeList_pj = jNode.get("listpjxt");
						// The null check sits in the loop condition, so a missing listpjxt gives
						// zero iterations instead of an exception.
						for(int i = 0;nodeList_pj != null && i < nodeList_pj.size(); i++){
							Pjxt pj = new Pjxt();
							pj.setId(nodeList_pj.get(i).get("id").getIntValue());
							pj.setPjnr(nodeList_pj.get(i).get("content").getTextValue());
							pj.setPjsj(nodeList_pj.get(i).get("datetime").getTextValue());
							pj.setXm(nodeList_pj.get(i).get("username").getTextValue());
							pj.setProvinceName(nodeList_pj.get(i).get("provinceName").getTextValue());
							pj.setCityName(nodeList_pj.get(i).get("cityName").getTextValue());
							pj.setDistrictName(nodeList_pj.get(i).get("districtName").getTextValue());
							// Here score is read per element with the same getDoubleValue rule, so
							// a JSON null becomes 0.0f.
							pj.setPjdf((float)nodeList_pj.get(i).get("score").getDoubleValue());
							listpjxt.add(pj);
						}
						
						// This replaces the pjjls count set earlier. A non-numeric evaluationCount
						// yields 0 and overwrites whatever pjjls supplied.
						entity.setEvaluationCount(jNode.get("evaluationCount").getIntValue());
						JsonNode nodeList_attr = jNode.get("attrlist");
						List<Attr> listattr = new ArrayList<Attr>();
						// As with the list above, attaching the list before parsing guarantees
						// setListattr receives a non-null list, which stays empty when attrlist is
						// missing or empty.
						entity.setListattr(listattr);
						if(nodeList_attr != null && nodeList_attr.size() > 0){
							Attr item = null;
							for(int i = 0;i < nodeList_attr.size(); i++){
								item = new Attr();
								item.setAttr_id(nodeList_attr.get(i).get("attr_id").getIntValue());
								item.setAttr_value(nodeList_attr.get(i).get("attr_value").getTextValue());
								// attr_price is kept as text through getTextValue; a numeric JSON
								// value there would come back as null, not a string.
								item.setAttr_price(nodeList_attr.get(i).get("attr_price").getTextValue());
								listattr.add(item);
							}
							return entity;
						}
						return entity;
			}

			@Override
			public Object callback(String resultJson, Message callbackMsg) {
				return null;
			}
		});
	}
	
	/**
	 * 分页得到Nz产品列表
	 * @param context 上下文
	 * @param msg 回调消息
	 * @return void
	 * @method_name queryNzcpList
	 */
	public void queryNzcpList(Context context,final Message msg,int pageNo,int pageSize){
		String[] serviceInfo = new String[]{"http://shop.example:80/mall/webservice/nzcpWebService","http://business.webservice.shop.example/","querySpByPage"};
		String[] gs = new String[]{"pageNo","pageSize","versioncode"};
		// Pages through querySpByPage with no category filter. Compared with the category
		// overload, the parser also reads sdbh, pzly, stockSize, both prices, fl2name and xxjsUrl.
		Object[] cs = new Object[]{pageNo,pageSize,PackageUtils.getAppVersionCode(context)};
		WsTool.getInstance().callForJson(context, serviceInfo, gs, cs,msg,new WsTool.CallbackWhenSuccess(){

			@Override
			public Object callback(WebServiceSet wSet, Message callbackMsg) {
				return null;
			}

			@Override
			public Object callback(JsonNode jNode, Message callbackMsg) {
				List<Sp> entityList = new ArrayList<Sp>();
				JsonNode nodeList = jNode.get("list");
				if(nodeList != null && nodeList.size() > 0){
					Sp item = null;
					for(int i = 0;i < nodeList.size(); i++){
						item = new Sp();
						item.setId(nodeList.get(i).get("id").getIntValue());
						item.setMc(nodeList.get(i).get("mc").getTextValue()); 
						item.setCptd(nodeList.get(i).get("jj").getTextValue());
						item.setTp1(nodeList.get(i).get("tp6").getTextValue());
						item.setSdbh(nodeList.get(i).get("sdbh").getTextValue());
						item.setPzly(nodeList.get(i).get("pzly").getTextValue());
						item.setKc(nodeList.get(i).get("stockSize").getIntValue());
						// Both prices go through getDoubleValue, so a JSON null becomes 0.0f
						// rather than an exception, as long as the key exists.
						item.setLsj((float)nodeList.get(i).get("retailPrice").getDoubleValue());
						item.setPfj((float)nodeList.get(i).get("wholesalePrice").getDoubleValue());
						item.setFl2name(nodeList.get(i).get("fl2name").getTextValue());
						item.setXxjsUrl(nodeList.get(i).get("xxjsUrl").getTextValue());
						entityList.add(item);
					}
				}
				return entityList;
			}

			@Override
			public Object callback(String resultJson, Message callbackMsg) {
				return null;
			}
		});
	}
	
	/**
	 * 根据分类Id分页查询Nz产品列表
	 * @param context 上下文
	 * @param handler 接收结果的Handler
	 * @return void
	 * @method_name queryNzcpOneList
	 */
	public void queryNzcpOneList(final Context context,final Handler handler,final int whatCode,int nzcpflid,int pageNo,int pageSize){
		
		final String[] serviceInfo = new String[]{"http://shop.example:80/mall/webservice/nzcpWebService","http://business.webservice.shop.example/","getNzcpByPageAndFl"};//在Web服务里进行分页查询
		
		final String[] gs = new String[]{"nzcpflid","pageNo","pageSize","versioncode"};
		// Sends nzcpflid to getNzcpByPageAndFl, the same operation as the category overload of
		// queryNzcpList, but delivers through the Handler instead of a callback.
		final Object[] cs = new Object[]{nzcpflid,pageNo,pageSize,PackageUtils.getAppVersionCode(context)};
		
		ThreadPoolUtil.getInstance().getCachedThreadPool().execute(new Runnable() {  //得到一个线程池
			@Override
			public void run() {
				Message msg = Message.obtain();//创建一个空的Message实例,接收区域
				// arg1 starts at -1 here, the reverse of the other Handler methods, so every
				// branch that never reaches the positive-resultcode path reports failure without
				// setting arg1 again.
				msg.arg1= -1; //默认是查询出错
				// The receiving Handler sees what equal to 1 for every reply from this method.
				msg.what = 1;
				WebServiceSet wSet = WsTool.getInstance().callWebServiceForJson(context, serviceInfo, gs, cs);//线程池里开启线程，进行读取json操作
				if(wSet.isSuccess()){ //获取json数据的状态处理
					JsonNode jNode = wSet.getResultDataForJson();//调用时成功，获取到的结果集转换为jsonNode后解析操作
					if(jNode.get("resultcode").getIntValue()>0){
						// arg1 becomes 1 as soon as resultcode is positive, before the list is
						// examined.
						msg.arg1= 1;
						List<Sp> entityList = new ArrayList<Sp>();
						JsonNode nodeList = jNode.get("list");
						if(nodeList != null && nodeList.size() > 0){
							Sp item = null;
							for(int i = 0;i < nodeList.size(); i++){
								item = new Sp();
								item.setId(nodeList.get(i).get("id").getIntValue());
								item.setMc(nodeList.get(i).get("mc").getTextValue());
								item.setCptd(nodeList.get(i).get("jj").getTextValue());
								item.setTp1(nodeList.get(i).get("tp6").getTextValue());
								item.setSdbh(nodeList.get(i).get("sdbh").getTextValue());
								item.setPzly(nodeList.get(i).get("pzly").getTextValue());
								item.setKc(nodeList.get(i).get("stockSize").getIntValue());
								item.setLsj((float)nodeList.get(i).get("retailPrice").getDoubleValue());
								item.setPfj((float)nodeList.get(i).get("wholesalePrice").getDoubleValue());
								item.setFl2name(nodeList.get(i).get("fl2name").getTextValue());
								item.setXxjsUrl(nodeList.get(i).get("xxjsUrl").getTextValue());
								entityList.add(item);
								// obj is assigned the same list object on every pass, so after the
								// loop it refers to the complete list.
								msg.obj = entityList;	
							}
						}else{
							// An empty or missing list leaves arg1 at 1 but puts the resultmsg
							// String into obj. A receiver of this method can therefore get arg1 1
							// with either a List<Sp> or a String and must check the type.
							msg.obj = jNode.get("resultmsg").getTextValue();
						}
					}else{
						msg.obj = jNode.get("resultmsg").getTextValue();
					}
				}else{
					msg.obj = wSet.getErrorMessage();
				}
				// One Message per call reaches the Handler, carrying what 1 and the arg1 and obj
				// chosen above.
				handler.sendMessage(msg);
			}
		});
		
	}
	
	
	/**
	 * 得到Nz广告图
	 * @param context 上下文
	 * @param msg 回调消息
	 * @return void
	 * @method_name queryAds
	 */
	public void queryAds(Context context,final Message msg){
		String[] serviceInfo = new String[]{"http://shop.example:80/mall/webservice/nzcpWebService","http://business.webservice.shop.example/","getNzcpGg"};
		String[] gs = new String[]{"versioncode"};
		// getNzcpGg is called with versioncode as its only parameter.
		Object[] cs = new Object[]{PackageUtils.getAppVersionCode(context)};
		WsTool.getInstance().callForJson(context, serviceInfo, gs, cs,msg,new WsTool.CallbackWhenSuccess(){

			@Override
			public Object callback(WebServiceSet wSet, Message callbackMsg) {
				return null;
			}

			@Override
			public Object callback(JsonNode jNode, Message callbackMsg) {
					List<ImageData> slideImageList = new ArrayList<ImageData>();
					// Ad entries come from the key list_tp, not list; a missing or empty list_tp
					// yields an empty list.
					JsonNode list_tp = jNode.get("list_tp");
					if(list_tp!=null && list_tp.size()>0){
						for(int i = 0;i < list_tp.size(); i++){
							// Entries without a tplj key are skipped. For example, three entries
							// of which one lacks tplj give a two-item list. The remaining keys bt,
							// targetlb, targetid and fl2 are read without checks.
							if(list_tp.get(i) != null && list_tp.get(i).get("tplj") != null){
								ImageData tmp = new ImageData();
								tmp.setUrl(list_tp.get(i).get("tplj").getTextValue());
								tmp.setTitle(list_tp.get(i).get("bt").getTextValue());
								tmp.setTargetlb(list_tp.get(i).get("targetlb").getTextValue());
								tmp.setTargetid(list_tp.get(i).get("targetid").getIntValue());
								// fl2 fills setTargetfl, and targetid gives 0 when it is not
								// numeric.
								tmp.setTargetfl(list_tp.get(i).get("fl2").getIntValue());
								slideImageList.add(tmp);
							}
						}
						return slideImageList;
					}
					return slideImageList;
				
			}

			@Override
			public Object callback(String resultJson, Message callbackMsg) {
				return null;
			}
		});
		
	}
	
	/**
	 * 分页得到详情页面的点评数据
	 * @param context 上下文
	 * @param msg 回调消息
	 * @return void
	 * @method_name queryDpListByNzId
	 */
	public void queryDpListByNzId(Context context,final Message msg,int nzid,int pageNo,int pageSize){
		String[] serviceInfo = new String[]{"http://shop.example:80/mall/webservice/evaluationWebService","http://information.webservice.shop.example/","getByPage1"};
		String[] gs = new String[]{"objid","pageNo","pageSize","versioncode"};
		// Uses evaluationWebService in the information namespace, with nzid sent under the key
		// objid, unlike the product services above.
		Object[] cs = new Object[]{nzid,pageNo,pageSize,PackageUtils.getAppVersionCode(context)};
		WsTool.getInstance().callForJson(context, serviceInfo, gs, cs,msg,new WsTool.CallbackWhenSuccess(){

			@Override
			public Object callback(WebServiceSet wSet, Message callbackMsg) {
				return null;
			}

			@Override
			public Object callback(JsonNode jNode, Message callbackMsg) {
						List<Pjxt> list = new ArrayList<Pjxt>();
						JsonNode nodeList = jNode.get("list");
						if(nodeList != null && nodeList.size() > 0){
							Pjxt item = null;
							for(int i = 0;i < nodeList.size(); i++){
								item = new Pjxt();
								item.setId(nodeList.get(i).get("id").getIntValue());
								item.setPjnr(nodeList.get(i).get("content").getTextValue());
								item.setPjsj(nodeList.get(i).get("datetime").getTextValue());
								item.setXm(nodeList.get(i).get("username").getTextValue());
								item.setProvinceName(nodeList.get(i).get("provinceName").getTextValue());
								item.setCityName(nodeList.get(i).get("cityName").getTextValue());
								item.setDistrictName(nodeList.get(i).get("districtName").getTextValue());
								// Each score key is tested with getNumberValue, which returns null
								// for a non-numeric node such as JSON null, and falls back to
								// 0.0f. For example, "score": null gives 0.0f and "score": 4 gives
								// 4.0f; the key itself must still be present.
								if(nodeList.get(i).get("score").getNumberValue()!=null){
									item.setPjdf(nodeList.get(i).get("score").getNumberValue().floatValue());
								}else{
									item.setPjdf(0.0f);
								}
								// The same fallback repeats for scoreone through scorefive, each
								// set independently, so one null score does not zero the others.
								if(nodeList.get(i).get("scoreone").getNumberValue()!=null){
									item.setScoreone(nodeList.get(i).get("scoreone").getNumberValue().floatValue());
								}else{
									item.setScoreone(0.0f);
								}
								if(nodeList.get(i).get("scoretwo").getNumberValue()!=null){
									item.setScoretwo(nodeList.get(i).get("scoretwo").getNumberValue().floatValue());
								}else{
									item.setScoretwo(0.0f);
								}
								if(nodeList.get(i).get("scorethree").getNumberValue()!=null){
									item.setScorethree(nodeList.get(i).get("scorethree").getNumberValue().floatValue());
								}else{
									item.setScorethree(0.0f);
								}
								if(nodeList.get(i).get("scorefour").getNumberValue()!=null){
									item.setScorefour(nodeList.get(i).get("scorefour").getNumberValue().floatValue());
								}else{
									item.setScorefour(0.0f);
								}
								if(nodeList.get(i).get("scorefive").getNumberValue()!=null){
									item.setScorefive(nodeList.get(i).get("scorefive").getNumberValue().floatValue());
								}else{
									item.setScorefive(0.0f);
								}
								
								list.add(item);
							}
							return list;
						}
						return list;
					
			}

			@Override
			public Object callback(String resultJson, Message callbackMsg) {
				return null;
			}
		});
	}
	
	/**
	 * 查询搜索的
	 */
	public void querySsNzcpList(Context context,final Message msg,int pageNo,int pageSize,String gjc){
		String[] serviceInfo = new String[]{"http://shop.example:80/mall/webservice/nzcpWebService","http://business.webservice.shop.example/","queryViewByKeyWord"};
		String[] gs = new String[]{"keyword","pageNo","pageSize","versioncode"};
		// Sends gjc as keyword to queryViewByKeyWord. queryNzcpGjcList calls the same operation,
		// but its parser copies the two prices and skips djdw.
		Object[] cs = new Object[]{gjc,pageNo,pageSize,PackageUtils.getAppVersionCode(context)};
		
		
		WsTool.getInstance().callForJson(context, serviceInfo, gs, cs,msg,new WsTool.CallbackWhenSuccess(){

			@Override
			public Object callback(WebServiceSet wSet, Message callbackMsg) {
				return null;
			}

			@Override
			public Object callback(JsonNode jNode, Message callbackMsg) {
				List<Sp> entityList = new ArrayList<Sp>();
				JsonNode nodeList = jNode.get("list");
				if(nodeList != null && nodeList.size() > 0){
					Sp item = null;
					for(int i = 0;i < nodeList.size(); i++){
						item = new Sp();
						item.setId(nodeList.get(i).get("id").getIntValue());
						item.setMc(nodeList.get(i).get("mc").getTextValue()); 
						item.setCptd(nodeList.get(i).get("jj").getTextValue());
						item.setTp1(nodeList.get(i).get("tp6").getTextValue());
						item.setSdbh(nodeList.get(i).get("sdbh").getTextValue());
						item.setPzly(nodeList.get(i).get("pzly").getTextValue());
						item.setZycf(nodeList.get(i).get("zycf").getTextValue());
						item.setHxs(nodeList.get(i).get("hxs").getTextValue());
						item.setDx(nodeList.get(i).get("dx").getTextValue());
						item.setType(nodeList.get(i).get("fl1code").getIntValue());
						// score uses the null-to-0.0f fallback explained in queryDpListByNzId,
						// while fl1code goes through setType.
						if(nodeList.get(i).get("score").getNumberValue()!=null){
							item.setAvgscore(nodeList.get(i).get("score").getNumberValue().floatValue());
						}else{
							item.setAvgscore(0.0f);
						}
						item.setFl2name(nodeList.get(i).get("fl2name").getTextValue()); 
						// The unit comes from djdw here, whereas querySpBySpfl and getSpInfoByIds
						// read dw into the same setJgdw.
						item.setJgdw(nodeList.get(i).get("djdw").getTextValue());
						entityList.add(item);
					}
				}
				return entityList;
			}

			@Override
			public Object callback(String resultJson, Message callbackMsg) {
				return null;
			}
		});
	}
	
	/**
	 * 查询一级分类的
	 */
	public void queryNzcpFl1List(Context context,final Message msg,int nzcpflid,int pageNo,int pageSize){
		String[] serviceInfo = new String[]{"http://shop.example:80/mall/webservice/nzcpWebService","http://business.webservice.shop.example/","getNzcpByPageAndFirstFl"};
		String[] gs = new String[]{"nzcpflid","pageNo","pageSize","versioncode"};
		// Calls getNzcpByPageAndFirstFl. Its parser matches queryNzcpFl2List key for key, so the
		// two methods differ only in the operation they call.
		Object[] cs = new Object[]{nzcpflid,pageNo,pageSize,PackageUtils.getAppVersionCode(context)};
		WsTool.getInstance().callForJson(context, serviceInfo, gs, cs,msg,new WsTool.CallbackWhenSuccess(){

			@Override
			public Object callback(WebServiceSet wSet, Message callbackMsg) {
				return null;
			}

			@Override
			public Object callback(JsonNode jNode, Message callbackMsg) {
				List<Sp> entityList = new ArrayList<Sp>();
				JsonNode nodeList = jNode.get("list");
				if(nodeList != null && nodeList.size() > 0){
					Sp item = null;
					for(int i = 0;i < nodeList.size(); i++){
						item = new Sp();
						item.setId(nodeList.get(i).get("id").getIntValue());
						item.setMc(nodeList.get(i).get("mc").getTextValue());
						item.setCptd(nodeList.get(i).get("jj").getTextValue());
						item.setTp1(nodeList.get(i).get("tp6").getTextValue());
						item.setSdbh(nodeList.get(i).get("sdbh").getTextValue());
						item.setPzly(nodeList.get(i).get("pzly").getTextValue());
						item.setKc(nodeList.get(i).get("stockSize").getIntValue());
						item.setLsj((float)nodeList.get(i).get("retailPrice").getDoubleValue());
						item.setPfj((float)nodeList.get(i).get("wholesalePrice").getDoubleValue());
						item.setZycf(nodeList.get(i).get("zycf").getTextValue());
						item.setHxs(nodeList.get(i).get("hxs").getTextValue());
						item.setDx(nodeList.get(i).get("dx").getTextValue());
						item.setType(nodeList.get(i).get("fl1code").getIntValue());
						// A non-numeric score gives 0.0f through the getNumberValue null check,
						// while the two prices rely on getDoubleValue returning 0.0.
						if(nodeList.get(i).get("score").getNumberValue()!=null){
							item.setAvgscore(nodeList.get(i).get("score").getNumberValue().floatValue());
						}else{
							item.setAvgscore(0.0f);
						}
						item.setFl2name(nodeList.get(i).get("fl2name").getTextValue());
						item.setXxjsUrl(nodeList.get(i).get("xxjsUrl").getTextValue());
						entityList.add(item);
					}
				}
				return entityList;
			}

			@Override
			public Object callback(String resultJson, Message callbackMsg) {
				return null;
			}
		});
	}
	
	/**
	 * 查询二级分类的
	 */
	public void queryNzcpFl2List(Context context,final Message msg,int nzcpflid,int pageNo,int pageSize){
		String[] serviceInfo = new String[]{"http://shop.example:80/mall/webservice/nzcpWebService","http://business.webservice.shop.example/","getNzcpByPageAndFl"};
		String[] gs = new String[]{"nzcpflid","pageNo","pageSize","versioncode"};
		// Uses getNzcpByPageAndFl, like queryNzcpOneList and the category overload of
		// queryNzcpList, but this callback also reads zycf, hxs, dx, fl1code and score.
		Object[] cs = new Object[]{nzcpflid,pageNo,pageSize,PackageUtils.getAppVersionCode(context)};
		WsTool.getInstance().callForJson(context, serviceInfo, gs, cs,msg,new WsTool.CallbackWhenSuccess(){

			@Override
			public Object callback(WebServiceSet wSet, Message callbackMsg) {
				return null;
			}

			@Override
			public Object callback(JsonNode jNode, Message callbackMsg) {
				List<Sp> entityList = new ArrayList<Sp>();
				JsonNode nodeList = jNode.get("list");
				if(nodeList != null && nodeList.size() > 0){
					Sp item = null;
					for(int i = 0;i < nodeList.size(); i++){
						item = new Sp();
						item.setId(nodeList.get(i).get("id").getIntValue());
						item.setMc(nodeList.get(i).get("mc").getTextValue());
						item.setCptd(nodeList.get(i).get("jj").getTextValue());
						item.setTp1(nodeList.get(i).get("tp6").getTextValue());
						item.setSdbh(nodeList.get(i).get("sdbh").getTextValue());
						item.setPzly(nodeList.get(i).get("pzly").getTextValue());
						item.setKc(nodeList.get(i).get("stockSize").getIntValue());
						item.setLsj((float)nodeList.get(i).get("retailPrice").getDoubleValue());
						item.setPfj((float)nodeList.get(i).get("wholesalePrice").getDoubleValue());
						item.setZycf(nodeList.get(i).get("zycf").getTextValue());
						item.setHxs(nodeList.get(i).get("hxs").getTextValue());
						item.setDx(nodeList.get(i).get("dx").getTextValue());
						// fl1code is stored through setType, the same mapping queryNzById uses.
						item.setType(nodeList.get(i).get("fl1code").getIntValue()); 
						if(nodeList.get(i).get("score").getNumberValue()!=null){
							item.setAvgscore(nodeList.get(i).get("score").getNumberValue().floatValue());
						}else{
							item.setAvgscore(0.0f);
						}
						item.setFl2name(nodeList.get(i).get("fl2name").getTextValue()); 
						item.setXxjsUrl(nodeList.get(i).get("xxjsUrl").getTextValue());
						entityList.add(item);
					}
				}
				return entityList;
			}

			@Override
			public Object callback(String resultJson, Message callbackMsg) {
				return null;
			}
		});
	}
	
	/**
	 * 根据关键词查询Nz数据
	 * @param context 上下文
	 * @param msg 回调消息
	 * @return void
	 * @method_name queryNzcpGjcList
	 */
	public void queryNzcpGjcList(Context context,final Message msg,String keyword,int pageNo,int pageSize){
		String[] serviceInfo = new String[]{"http://shop.example:80/mall/webservice/nzcpWebService","http://business.webservice.shop.example/","queryViewByKeyWord"};
		String[] gs = new String[]{"keyword","pageNo","pageSize","versioncode"};
		// Same operation and keyword parameter as querySsNzcpList; only the set of parsed keys
		// differs.
		Object[] cs = new Object[]{keyword,pageNo,pageSize,PackageUtils.getAppVersionCode(context)};
		WsTool.getInstance().callForJson(context, serviceInfo, gs, cs,msg,new WsTool.CallbackWhenSuccess(){
			@Override
			public Object callback(WebServiceSet wSet, Message callbackMsg) {
				return null;
			}
			@Override
			public Object callback(JsonNode jNode, Message callbackMsg) {
				List<Sp> entityList = new ArrayList<Sp>();
			JsonNode nodeList = jNode.get("list");
				if(nodeList != null && nodeList.size() > 0){
					Sp item = null;
					for(int i = 0;i < nodeList.size(); i++){
						item = new Sp();
						item.setId(nodeList.get(i).get("id").getIntValue());
						item.setMc(nodeList.get(i).get("mc").getTextValue());
						item.setCptd(nodeList.get(i).get("jj").getTextValue());
						item.setTp1(nodeList.get(i).get("tp6").getTextValue());
						item.setSdbh(nodeList.get(i).get("sdbh").getTextValue());
						item.setPzly(nodeList.get(i).get("pzly").getTextValue());
						item.setZycf(nodeList.get(i).get("zycf").getTextValue());
						item.setHxs(nodeList.get(i).get("hxs").getTextValue());
						item.setDx(nodeList.get(i).get("dx").getTextValue());
						item.setType(nodeList.get(i).get("fl1code").getIntValue());
						// Prices are copied here, unlike querySsNzcpList; a JSON null becomes 0.0f
						// through getDoubleValue.
						item.setLsj((float)nodeList.get(i).get("retailPrice").getDoubleValue());
						item.setPfj((float)nodeList.get(i).get("wholesalePrice").getDoubleValue());
						if(nodeList.get(i).get("score").getNumberValue()!=null){
							item.setAvgscore(nodeList.get(i).get("score").getNumberValue().floatValue());
						}else{
							item.setAvgscore(0.0f);
						}
						item.setFl2name(nodeList.get(i).get("fl2name").getTextValue());
						entityList.add(item);
					}
				}
				return entityList;
			}
			@Override
			public Object callback(String resultJson, Message callbackMsg) {
				return null;
			}
		});
	}
	
	/**
	 * 根据关键词查询文章数据
	 * @param context 上下文
	 * @param msg 回调消息
	 * @return void
	 * @method_name queryGdGjcList
	 */
	public void queryGdGjcList(Context context,final Message msg,String keyword,int pageNo,int pageSize){
		String[] serviceInfo = new String[]{"http://shop.example:80/mall/webservice/wzWebService","http://information.webservice.shop.example/","queryViewByKeyWord"};
		String[] gs = new String[]{"keyword","pageNo","pageSize","versioncode"};
		// Sends keyword with paging to queryViewByKeyWord on wzWebService in the information
		// namespace, not to the product services.
		Object[] cs = new Object[]{keyword,pageNo,pageSize,PackageUtils.getAppVersionCode(context)};
		WsTool.getInstance().callForJson(context, serviceInfo, gs, cs,msg,new WsTool.CallbackWhenSuccess(){
			@Override
			public Object callback(WebServiceSet wSet, Message callbackMsg) {
				return null;
			}
			@Override
			public Object callback(JsonNode jNode, Message callbackMsg) {
				List<Wz> entityList = new ArrayList<Wz>();
			JsonNode nodeList = jNode.get("list");
				if(nodeList != null && nodeList.size() > 0){
					Wz entity = null;
					for(int i = 0;i < nodeList.size(); i++){
						entity = new Wz();
						// Each element must carry id, bt, rq, jj and tplj1, which are copied into
						// a Wz with no renaming of keys.
						entity.setId(nodeList.get(i).get("id").getIntValue());
						entity.setBt(nodeList.get(i).get("bt").getTextValue());
						entity.setRq(nodeList.get(i).get("rq").getTextValue());
						entity.setJj(nodeList.get(i).get("jj").getTextValue());
						entity.setTplj1(nodeList.get(i).get("tplj1").getTextValue());
						entityList.add(entity);
					}
					return entityList;
				}
				return entityList;
			}
			@Override
			public Object callback(String resultJson, Message callbackMsg) {
				return null;
			}
		});
	}
	
	/**
	 * 根据str查询文章数据
	 * @param context 上下文
	 * @param msg 回调消息
	 * @return void
	 * @method_name sumOrder
	 */
	public void sumOrder(Context context,final Message msg,String str){
		String[] serviceInfo = new String[]{"http://shop.example:80/mall/webservice/wzWebService","http://information.webservice.shop.example/","queryViewByKeyWord"};
		String[] gs = new String[]{"str","versioncode"};
		// Calls the same wzWebService queryViewByKeyWord operation as queryGdGjcList, but sends
		// its single string under the key str and no paging values.
		Object[] cs = new Object[]{str,PackageUtils.getAppVersionCode(context)};
		WsTool.getInstance().callForJson(context, serviceInfo, gs, cs,msg,new WsTool.CallbackWhenSuccess(){
			@Override
			public Object callback(WebServiceSet wSet, Message callbackMsg) {
				return null;
			}
			@Override
			public Object callback(JsonNode jNode, Message callbackMsg) {
				// The reply is parsed exactly as in queryGdGjcList, so the callback returns a
				// List<Wz> that is empty when list is absent.
				List<Wz> entityList = new ArrayList<Wz>();
			JsonNode nodeList = jNode.get("list");
				if(nodeList != null && nodeList.size() > 0){
					Wz entity = null;
					for(int i = 0;i < nodeList.size(); i++){
						entity = new Wz();
						entity.setId(nodeList.get(i).get("id").getIntValue());
						entity.setBt(nodeList.get(i).get("bt").getTextValue());
						entity.setRq(nodeList.get(i).get("rq").getTextValue());
						entity.setJj(nodeList.get(i).get("jj").getTextValue());
						entity.setTplj1(nodeList.get(i).get("tplj1").getTextValue());
						entityList.add(entity);
					}
					return entityList;
				}
				return entityList;
			}
			@Override
			public Object callback(String resultJson, Message callbackMsg) {
				return null;
			}
		});
	}

}
