/*
 * Web-service client that reads one evaluation. getCxpj passes three service strings, parallel
 * arrays of parameter names and values, and a Message for the caller's handler to
 * WsTool.callForJson. Of the three callbacks only the JsonNode one builds a result: it copies id,
 * text, time, user name and ten scores from the reply into a Pjxt, reading the scores through
 * getFloat.
 */
package com.sf.shop.service;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.trinea.android.common.util.PackageUtils;

import com.sf.shop.entity.Pjxt;
import com.sf.shop.entity.WebServiceSet;
import com.sf.shop.utility.WsTool;

import org.codehaus.jackson.JsonNode;

/**
 * 农资店铺服务类
 */
public class NzdpService {

	/**
	 * 根据id查询一条评价
	 * @param context 上下文
	 * @param handler 接收结果的Handler：arg1>0 时 obj 为 Pjxt，否则 obj 为出错信息
	 * @param whatCode 回调标识
	 * @param pjid 评价id
	 * @return void
	 * @method_name getCxpj
	 */
	public void getCxpj(Context context, Handler handler, int whatCode, int pjid) {
		String[] serviceInfo = new String[]{"http://shop.example:80/mall/webservice/evaluationWebService","http://information.webservice.shop.example/","queryEvaluationById"};
		// Names and values pair by index: id with pjid, and versioncode with the app's version
		// code from its package.
		String[] gs = new String[]{"id","versioncode"};
		Object[] cs = new Object[]{pjid,PackageUtils.getAppVersionCode(context)};
		WsTool.getInstance().callForJson(context, serviceInfo, gs, cs, Message.obtain(handler, whatCode), new WsTool.CallbackWhenSuccess(){

			@Override
			public Object callback(WebServiceSet wSet, Message callbackMsg) {
				// The other two callbacks return null, so only a JSON reply produces a Pjxt.
				return null;
			}

			@Override
			public Object callback(JsonNode jNode, Message callbackMsg) {
				Pjxt item = new Pjxt();
				// id, content, datetime and username must be present in the reply, because each
				// get result is used without a null check.
				item.setId(jNode.get("id").getIntValue());
				item.setPjnr(jNode.get("content").getTextValue());
				item.setPjsj(jNode.get("datetime").getTextValue());
				item.setXm(jNode.get("username").getTextValue());
				item.setPjdf(getFloat(jNode, "score"));
				item.setScoreone(getFloat(jNode, "scoreone"));
				item.setScoretwo(getFloat(jNode, "scoretwo"));
				item.setScorethree(getFloat(jNode, "scorethree"));
				item.setScorefour(getFloat(jNode, "scorefour"));
				item.setScorefive(getFloat(jNode, "scorefive"));
				item.setScore6(getFloat(jNode, "score6"));
				item.setScore7(getFloat(jNode, "score7"));
				item.setScore8(getFloat(jNode, "score8"));
				item.setScore9(getFloat(jNode, "score9"));
				return item;
			}

			@Override
			public Object callback(String resultJson, Message callbackMsg) {
				return null;
			}
		});
	}

	/**
	 * 读取数值字段，非数值为 0
	 */
	private float getFloat(JsonNode jNode, String name) {
		// getNumberValue returns null for a non-numeric node, such as text or a JSON null, and
		// that case becomes 0; the field itself must be present.
		if (jNode.get(name).getNumberValue() != null) {
			return jNode.get(name).getNumberValue().floatValue();
		}
		return 0.0f;
	}
}
