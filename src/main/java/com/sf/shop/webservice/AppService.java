/*
 * Asks the appWebService checkversion method about the installed version code. checkVersion runs
 * getVersionInfo on a pool thread and posts the Message it returns. getVersionInfo performs the
 * network call on whatever thread calls it.
 */
package com.sf.shop.webservice;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.trinea.android.common.util.PackageUtils;

import com.sf.shop.entity.WebServiceSet;
import com.sf.shop.utility.ThreadPoolUtil;
import com.sf.shop.utility.WsTool;

import org.codehaus.jackson.JsonNode;

public class AppService {

	/**
	 * @描述  自动获取平台的版本号发送给服务器进行比对
	 * @param handler
	 * @param whatCode
	 * @param context
	 */
	public void checkVersion(final Handler handler,final int whatCode,final Context context) {
		ThreadPoolUtil.getInstance().getCachedThreadPool().execute(new Runnable() {
			@Override
			public void run() {
				Message msg = getVersionInfo(context, whatCode);
				handler.sendMessage(msg);
			}
		});
	}
	
	public Message getVersionInfo(Context context,int whatCode) {
		String[] set = {"http://shop.example:80/mall/webservice/appWebService","http://information.webservice.shop.example/","checkversion"};
		String[] properties = {"versioncode"};
		Object[] values = {PackageUtils.getAppVersionCode(context)};
		WebServiceSet webServiceSet = WsTool.getInstance().callWebServiceForJson(context, set, properties, values);
		Message msg = Message.obtain();
		msg.arg1=1;
		msg.what = whatCode;
		if(webServiceSet.isSuccess()){
			//是否发现新版本
			JsonNode jNode = webServiceSet.getResultDataForJson();
			// On success obj is the whole JsonNode rather than an entity, so the receiver reads
			// the version fields itself. arg1 is 1 on success, and -1 with an error String
			// otherwise.
			if(jNode.get("resultcode").getIntValue()>0){
				//成功。
				msg.obj = jNode;
			}else{
				msg.arg1=-1;
				msg.obj = jNode.get("resultmsg").getTextValue();
			}
		}else{//出错
			msg.arg1=-1;
			msg.obj = webServiceSet.getErrorMessage();
		}
		
		return msg;
	}
}
