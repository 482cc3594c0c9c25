/*
 * Calls SOAP web services with a signed parameter list and turns the reply into a WebServiceSet
 * holding a success flag, the raw result, a parsed JSON tree or an error message.
 * callWebServiceForJson appends an MD5 "sign" parameter to the caller's name/value pairs and fills
 * a WebServiceSet from a set array. It passes that to getResponse for the network call, screens
 * the text reply with checkResponse and parses it with Jackson. call and callForJson run the same
 * chain on a cached thread pool and report back through an Android Handler Message.
 */
package com.sf.shop.utility;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.sf.shop.entity.WebServiceSet;
import com.obdatix.webservice.utils.Encryptor;

import java.io.IOException;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.JsonProcessingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.MarshalBase64;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * @描述 调用webservice方法
 */
public class WsTool {
	/**
	 * Shared by every caller; getInstance creates it on first use with double-checked locking, and
	 * the class keeps no per-call state.
	 */
	private static WsTool instance = null;

	private WsTool() {
	}

	public static WsTool getInstance() {
		if (instance == null) {
			synchronized (WsTool.class) {
				if (instance == null) {
					instance = new WsTool();
				}
			}
		}
		return instance;
	}

	/**
	 * Fills webServiceSet in place and returns the same object. At network status 2 no request is
	 * made and only the error message is set. Otherwise the success flag is cleared first, so only
	 * a non-null SOAP response sets it true. IOException and XmlPullParserException become the
	 * error message, while other exceptions propagate.
	 */
	private WebServiceSet getResponse(WebServiceSet webServiceSet,Context context) {
		boolean mFlg = true;
		// 查看当前网络是否可用
		int states = NetUtils.getNetStatus(context);
		if (states == 2) {
			// 没有网络
			mFlg = false;
			webServiceSet.setErrorMessage("\u8bf7\u8bbe\u7f6e\u7f51\u7edc");
		}
		if (mFlg) {
			String strResult = "";
			String nameSpace = webServiceSet.getServiceNameSpace();
			String methodName = webServiceSet.getMethodName();
			String url = webServiceSet.getUrl();
			String[] properties = webServiceSet.getProperties();
			Object[] values = webServiceSet.getValues();
			SoapObject rpc = null;
			webServiceSet.setSuccess(false);
			try {
				rpc = new SoapObject(nameSpace, methodName);
				// Properties and values are paired by index, so values must be at least as long as
				// properties. A null value is typed as a generic object, any other value by its
				// runtime class.
				for (int index = 0; index < properties.length; index++) {
					PropertyInfo pi = new PropertyInfo();
					pi.namespace = nameSpace;
					pi.name = properties[index];
					pi.type = values[index] == null ? PropertyInfo.OBJECT_CLASS
							: values[index].getClass();
					pi.setValue(values[index]);
					rpc.addProperty(pi);
				}
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envelope.bodyOut = rpc;
				new MarshalBase64().register(envelope); // 以Base64序列化byte[]
				HttpTransportSE ht = new HttpTransportSE(url);
				ht.debug = false;
				ht.call(nameSpace + methodName, envelope);

				if (envelope.getResponse() != null) {
					webServiceSet.setSuccess(true);
					// The response is kept only as its string form; JSON parsing happens later in
					// callWebServiceForJson.
					strResult = envelope.getResponse().toString();
					webServiceSet.setResultData(strResult);
				} else {
					webServiceSet.setErrorMessage("no response!");
				}
			} catch (IOException e) {
				if (e != null) {
					webServiceSet.setErrorMessage(e.getMessage());
				}
			} catch (XmlPullParserException e) {
				if (e != null) {
					webServiceSet.setErrorMessage(e.getMessage());
				}
			}
		}
		return webServiceSet;
	}
	
	/**
	 * 处理成功的回调判断，各个接口具体成功判断和逻辑由实现处理
	 *
	 */
	public interface CallbackWhenSuccess{
		/**
		 * jsonnode 可获取json中的对象，测试时做数据处理使用
		 * @param jNode
		 * @param msg 
		 * @return 处理好的数据
		 */
		Object callback(JsonNode jNode,Message msg);
		
		Object callback(WebServiceSet webServiceSet,Message msg);
		
		Object callback(String data,Message msg);

	}

	/**
	 * 异步调用webservice
	 * @param context
	 * @param set
	 * @param originalProperties
	 * @param originalValues
	 * @param handler
	 */
	public void call(final Context context,final Handler handler,final String[] set,final String[] originalProperties,final Object[] originalValues,final int whatCode){
		//使用线程池
		ThreadPoolUtil.getInstance().getCachedThreadPool().execute(new Runnable() {
			@Override
			public void run() {
				// callWebServiceForJson runs on the pool thread, not the caller's. The whole
				// WebServiceSet is posted with what = whatCode and no success check, so the
				// handler must read isSuccess and getErrorMessage itself.
				WebServiceSet webServiceSet = callWebServiceForJson(context, set, originalProperties, originalValues);
				Message msg = Message.obtain();
				msg.what = whatCode;
				msg.obj = webServiceSet;
				handler.sendMessage(msg);
			}
		});
	}

	/**
	 * 
	 * @param context 
	 * @param set 由地址，命名空间，方法名组成
	 * @param originalProperties 字段
	 * @param originalValues 字段值   必须对应
	 * @param msg1 
	 * @param callbackWhenSuccess  返回处理后的msg.obj
	 */
	public void callForJson(final Context context,final String[] set,final String[] originalProperties,final Object[] originalValues,final Message msg1,final CallbackWhenSuccess callbackWhenSuccess){
		// The result reaches the caller only through msg1's target handler. arg1 ends as 1 when
		// the call succeeded and resultcode is above zero, with obj set to the callback's return
		// value. Otherwise arg1 is -1 and obj holds the server's resultmsg or the transport error
		// text.
		ThreadPoolUtil.getInstance().getCachedThreadPool().execute(new Runnable() {
			@Override
			public void run() {
				WebServiceSet webServiceSet = getInstance().callWebServiceForJson(context, set, originalProperties, originalValues);
				Message msg = msg1;
				// A freshly obtained Message has no target, so with a null msg1 the result is
				// computed but the check below skips sending it.
				if(msg==null){
					msg = Message.obtain();
				}
				msg.arg1=1;
				if(webServiceSet.isSuccess()){
					JsonNode jNode = webServiceSet.getResultDataForJson();
					if(jNode.get("resultcode").getIntValue()>0){
						// 成功。
						msg.obj = callbackWhenSuccess.callback(webServiceSet.getResultDataForJson(), msg);
					}else{
						// 失败
						msg.arg1=-1;
						msg.obj = jNode.get("resultmsg").getTextValue();
					}
				}else{//出错
					msg.arg1=-1;
					msg.obj = webServiceSet.getErrorMessage();
				}
				if(msg.getTarget()!=null){
					msg.sendToTarget();
				}
			}
		});
	}
		
	/**
	 * 需要返回json格式的时候使用
	 * @param context
	 * @param set
	 * @param originalProperties
	 * @param originalValues
	 * @return
	 */
	public WebServiceSet callWebServiceForJson(Context context,final String[] set,final String[] originalProperties,final Object[] originalValues){
		String[] properties = new String[originalProperties.length+1];//元素个数 + 1
		Object[] values = new Object[originalValues.length+1];
		//复制原来的
		String signStr = "";//待签名的字符串
		int index=0;
		// Example: properties {"versioncode"} and values {12} give signStr "12". That string is
		// then prefixed with the fixed key, hashed with MD5 and stored as "sign" at index 1.
		for(index = 0; index<originalProperties.length;index++){
			properties[index] = originalProperties[index];
			values[index] = originalValues[index];
			signStr += String.valueOf(values[index]);//以防空指针
		}
		//加上简单的key
		signStr = "SIGN_KEY_PLACEHOLDER" + signStr;
		//生成签名
		String sign = Encryptor.MD5(signStr);
		//数组末尾放置签名
		properties[index] = "sign";
		// After the loop index equals originalProperties.length, so the signature always lands in
		// the extra last slot.
		values[index] = sign;
		
		WebServiceSet webServiceSet = new WebServiceSet();
		// set must hold the URL, namespace and method name in that order.
		webServiceSet.setUrl(set[0]);
		webServiceSet.setServiceNameSpace(set[1]);
		webServiceSet.setMethodName(set[2]);
		webServiceSet.setProperties(properties);
		webServiceSet.setValues(values);
		// getResponse mutates webServiceSet in place, so its return value is not needed here.
		getInstance().getResponse(webServiceSet,context);
		if(webServiceSet.isSuccess()){
			String data = webServiceSet.getResultData();
			StringBuffer msg = new StringBuffer();
			// A body flagged by checkResponse fails with that method's message. Any other body
			// must parse as JSON, or the parse error clears the success flag.
			boolean flag = checkResponse(data,msg);
			if(flag){
				//json格式
				try {
					ObjectMapper objectMapper = new ObjectMapper();
					webServiceSet.setResultDataForJson(objectMapper.readTree(data));
				} catch (JsonProcessingException e) {
					webServiceSet.setSuccess(false);
					webServiceSet.setErrorMessage(e.getMessage());
				} catch (IOException e) {
					webServiceSet.setSuccess(false);
					webServiceSet.setErrorMessage(e.getMessage());
				}
			}else{
				//根据特定标记错误
				webServiceSet.setSuccess(false);
				webServiceSet.setErrorMessage(msg.toString());
			}
		}
		return webServiceSet;
	}

	/**
	 * @描述 检查返回的数据是否(resultCode)为合法数据
	 */
	private boolean checkResponse(String data,StringBuffer errorMsg) {
		// Only the exact bodies "3", "2" and "1" count as error codes, each appending its own
		// fixed message to errorMsg and returning false. Every other body, a JSON object included,
		// returns true.
		boolean flag = true;
		if (data.equals("3")) {
			flag=false;
			errorMsg.append("\u8bf7\u6c42\u7684\u53c2\u6570\u4e0d\u7b26\u5408\u89c4\u5219");
		} else if (data.equals("2")) {
			flag=false;
			errorMsg.append("\u54cd\u5e94\u7ed3\u679c\u89e3\u6790\u5931\u8d25");
		} else if (data.equals("1")) {
			flag=false;
			errorMsg.append("\u8bf7\u6c42\u7684\u7b7e\u540d\u5931\u6548");
		}
		return flag;
	}
}
