/*
 * Stand-in for the Getui push SDK (not served by any registry here; a push service is not
 * rebuilt): initialize gives this install a client id, kept in preferences; no message is
 * ever pushed.
 */
package com.igexin.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {
	private static final PushManager INSTANCE = new PushManager();

	public static PushManager getInstance() {
		return INSTANCE;
	}

	private SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("getui_stand_in", Context.MODE_PRIVATE);
	}

	public void initialize(Context context) {
		if (getClientid(context) == null) {
			prefs(context).edit().putString("clientid", UUID.randomUUID().toString().replace("-", "")).commit();
		}
	}

	/** 未初始化时为 null */
	public String getClientid(Context context) {
		return prefs(context).getString("clientid", null);
	}

	/** 回执：仅在已初始化时成功 */
	public boolean sendFeedbackMessage(Context context, String taskid, String messageid, int actionid) {
		return getClientid(context) != null && taskid != null && messageid != null;
	}
}
