/*
 * Fetches company information from the gsxxWebService endpoint and builds answer lists, reporting
 * each result to a caller's Handler. queryAbout and queryContact send the app's version code
 * through WsTool.callWebServiceForJson on a pool thread. Each then posts a Message with the
 * caller's whatCode: arg1 1 with a Gsxx in obj on success, or -1 with an error String. getZjwdlist
 * builds its list locally and posts it at once.
 */
package com.sf.shop.webservice;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.trinea.android.common.util.PackageUtils;

import com.sf.shop.entity.Gsxx;
import com.sf.shop.entity.WebServiceSet;
import com.sf.shop.entity.ZjAnswer;
import com.sf.shop.utility.ThreadPoolUtil;
import com.sf.shop.utility.WsTool;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.JsonNode;

public class AboutContactService{


	/**
	 * @描述  查询关于信息
	 * @param context
	 * @param handler
	 */
	public void queryAbout(final Context context,final Handler handler,final int whatCode) {
		// The order in set matters: URL, namespace, then method, so the SOAP action becomes the
		// namespace followed by "about".
		final String[] set = {"http://shop.example:80/mall/webservice/gsxxWebService","http://business.webservice.shop.example/","about"};
		final String[] properties = {"versioncode"};
		final Object[] values = {PackageUtils.getAppVersionCode(context)};
		ThreadPoolUtil.getInstance().getCachedThreadPool().execute(new Runnable() {
			@Override
			public void run() {
				WebServiceSet webServiceSet = WsTool.getInstance().callWebServiceForJson(context, set, properties, values);
				Message msg = Message.obtain();
				msg.arg1=1;
				msg.what = whatCode;
				if(webServiceSet.isSuccess()){
					JsonNode jNode = webServiceSet.getResultDataForJson();
					// Only a resultcode above zero counts as success; a zero or negative code
					// passes the server's resultmsg text on as the error.
					if(jNode.get("resultcode").getIntValue()>0){
						//成功
						Gsxx entity = new Gsxx();
						// The about query reads only gy, so the other Gsxx fields stay unset.
						entity.setGy(jNode.get("gy").getTextValue());
						msg.obj = entity; 
					}else{
						msg.arg1=-1;
						msg.obj = jNode.get("resultmsg").getTextValue();
					}
				}else{//出错
					msg.arg1=-1;
					msg.obj = webServiceSet.getErrorMessage();
				}
				handler.sendMessage(msg);
			}
		});
	}


	/**
	 * @描述  查询联系方式
	 * @param context
	 * @param handler
	 */
	public void queryContact(final Context context,final Handler handler,final int whatCode) {
		final String[] set = {"http://shop.example:80/mall/webservice/gsxxWebService","http://business.webservice.shop.example/","contact"};
		final String[] properties = {"versioncode"};
		final Object[] values = {PackageUtils.getAppVersionCode(context)};

		ThreadPoolUtil.getInstance().getCachedThreadPool().execute(new Runnable() {
			@Override
			public void run() {
				WebServiceSet webServiceSet = WsTool.getInstance().callWebServiceForJson(context, set, properties, values);
				Message msg = Message.obtain();
				msg.arg1=1;
				msg.what = whatCode;
				if(webServiceSet.isSuccess()){
					JsonNode jNode = webServiceSet.getResultDataForJson();
					if(jNode.get("resultcode").getIntValue()>0){
						//成功
						Gsxx entity = new Gsxx();
						// Copies eight text fields from the reply into the Gsxx, with JSON keys
						// named after the setters.
						entity.setGsmc_cn(jNode.get("gsmc_cn").getTextValue());
						entity.setGsmc_en(jNode.get("gsmc_en").getTextValue());
						entity.setGswz(jNode.get("gswz").getTextValue());
						entity.setJszx(jNode.get("jszx").getTextValue());
						entity.setKfxx(jNode.get("kfxx").getTextValue());
						entity.setQt(jNode.get("qt").getTextValue());
						entity.setZcdz(jNode.get("zcdz").getTextValue());
						entity.setWxewmlj(jNode.get("wxewmlj").getTextValue());
						msg.obj = entity; 
					}else{
						msg.arg1=-1;
						msg.obj = jNode.get("resultmsg").getTextValue();
					}
				}else{//出错
					msg.arg1=-1;
					msg.obj = webServiceSet.getErrorMessage();
				}
				handler.sendMessage(msg);
			}
		});
	}

	/**
	 * Runs on the caller's thread and makes no network call. It posts ten ZjAnswer entries with
	 * what = whatCode and arg1 left at its default of 0.
	 */
	public void getZjwdlist(final Context context, final Handler handler,final int whatCode) {
		List<ZjAnswer> list = new ArrayList<ZjAnswer>();
		for(int i=0;i<10;i++){
			ZjAnswer entity = new ZjAnswer();
			entity.setTwnr("dnfnsaf"+i);
			entity.setZjhf("zjhf"+i);
			// Strings are concatenated, not numbers added: i = 0 gives "201511", i = 9 gives
			// "2015101".
			entity.setZjhfsj("2015"+(i+1)+"1");
			list.add(entity);
		}
		Message message = new Message();
		message.obj = list;
		message.what = whatCode;
		handler.sendMessage(message);
	}
}
