/*
 * Handles broadcasts from the Getui push SDK: for a pass-through message it sends a receipt,
 * parses the payload as JSON and either opens a matching detail screen or brings the app forward.
 * getIntent maps the payload's objecttype to a target activity and extras; when it yields no
 * intent, onReceive falls back to foregrounding or launching WelcomeActivity depending on whether
 * the app is running and on top. createNotification posts a status-bar notification that opens
 * WelcomeActivity, reusing one Notification instance across calls.
 */
package com.sf.shop.broadcast;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.igexin.sdk.PushManager;
import com.sf.shop.R;
import com.sf.shop.activity.WelcomeActivity;
import com.sf.shop.activity.farmer.QyInfoActivity;
import com.sf.shop.activity.more.WzInfoActivity;
import com.sf.shop.hdjl.ui.QuestionDetailActivity;
import com.sf.shop.utility.AndroidUtil;

import java.io.IOException;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.JsonProcessingException;
import org.codehaus.jackson.map.ObjectMapper;

public class GexinPushReceiver extends BroadcastReceiver {

	private NotificationManager mNotificationManager;
	private Notification mNotification;

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		Log.d("GetuiSdkDemo", "onReceive() action=" + bundle.getInt("action"));

		switch (bundle.getInt("action")) {
		// 透传消息
		case 10001:
			byte[] payload = bundle.getByteArray("payload");
			String taskid = bundle.getString("taskid");
			String messageid = bundle.getString("messageid");
			// Reports receipt of this task and message to the push service with feedback code
			// 90001; the result is only printed.
			boolean result = PushManager.getInstance().sendFeedbackMessage(
					context, taskid, messageid, 90001);
			System.out.println("第三方回执接口调用" + (result ? "成功" : "失败"));

			if (payload != null) {
				// Decoded with the platform default charset.
				String data = new String(payload);
				Log.d("GetuiSdkDemo", "Got Payload:" + data);
				try {
					// JSON errors are caught below and only printed, so a malformed payload opens
					// nothing.
					Intent myIntent = getIntent(context, data);
					// A null intent means objecttype was missing or unmapped; if the app is
					// already on top nothing further happens.
					if (myIntent != null) {
						context.startActivity(myIntent);
					} else if (AndroidUtil.isAppRunning(context,
							"com.sf.shop") == true) {
						// 应用已运行但不在前台时，将其切换到前台，必要时重新启动
						if (AndroidUtil.isAppOnTop(context, "com.sf.shop") == false) {
							// If WelcomeActivity is running the existing task is brought forward,
							// otherwise WelcomeActivity is started fresh.
							if ((AndroidUtil.isAppRunning2(context,
									WelcomeActivity.class.getName()) == true)) {
								try {
									AndroidUtil.setAppToForeground(context,
											"com.sf.shop");
								} catch (ClassNotFoundException e) {
									e.printStackTrace();
								}
							} else {
								Intent launchIntent = new Intent();
								launchIntent.setClass(context,
										WelcomeActivity.class);
								// NEW_TASK is required because a receiver's Context is not an
								// Activity.
								launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
										| Intent.FLAG_ACTIVITY_CLEAR_TOP);
								context.startActivity(launchIntent);
							}
						}
					} else { // 应用未运行，直接启动
						Intent launchIntent = new Intent();
						launchIntent.setClass(context, WelcomeActivity.class);
						launchIntent
								.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
										| Intent.FLAG_ACTIVITY_CLEAR_TOP);
						context.startActivity(launchIntent);
					}
				} catch (JsonProcessingException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			break;

		// 获取 clientid
		case 10002:
			String cid = bundle.getString("clientid");

			break;

		default:
			break;
		}
	}

	/**
	 * Obtains the manager and one shared Notification lazily; since id 0 is used each time, a new
	 * call replaces the previous notification. A null content posts nothing.
	 */
	public void createNotification(Context context, String content,
			String push_time) {
		if (mNotificationManager == null) {
			mNotificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		if (mNotification == null) {
			mNotification = new Notification();
		}

		boolean flag = false;
		boolean has_other_task_above = false;
		PendingIntent contentIntent = null;
		if (content != null) {
			if (!flag || !has_other_task_above) {
				// Tapping the notification opens WelcomeActivity.
				Intent notificationIntent = new Intent();
				notificationIntent.setClass(context, WelcomeActivity.class);
				contentIntent = PendingIntent.getActivity(context, 0,
						notificationIntent, 0);
			}

			mNotification.icon = R.drawable.icon_logo; // 状态栏的图标
			mNotification.tickerText = content;
			// The |= flags accumulate on the reused Notification, adding default sound and
			// auto-cancel on tap.
			mNotification.defaults |= Notification.DEFAULT_SOUND;
			mNotification.flags |= Notification.FLAG_AUTO_CANCEL;
			mNotification.setLatestEventInfo(context, context
					.getResources().getString(R.string.app_name), content, contentIntent);
			mNotificationManager.notify(0, mNotification);
		}
	}

	/**
	 * Returns null when objecttype is absent, not positive, or above 7. Types 1 to 5 open
	 * WzInfoActivity with activityType 9, 1, 2, 7 and 4 respectively, so objecttype 3 gives
	 * activityType 2; 6 opens QyInfoActivity with a fixed typename, and 7 opens
	 * QuestionDetailActivity.
	 */
	private Intent getIntent(Context context, String strJson)
			throws JsonProcessingException, IOException {
		Intent intent = null;
		ObjectMapper mapper = new ObjectMapper();
		JsonNode jnode = mapper.readTree(strJson);

		// 根据 objecttype 选择要打开的页面
		if (jnode.get("objecttype") != null
				&& jnode.get("objecttype").getIntValue() > 0) {
			intent = new Intent();
			int objecttype = jnode.get("objecttype").getIntValue();
			int objectid = jnode.get("objectid").getIntValue();
			String object = jnode.get("object").getTextValue();

			if (objecttype == 1) {
				intent.setClass(context, WzInfoActivity.class);
				intent.putExtra("activityType", 9);
			} else if (objecttype == 2) {
				intent.setClass(context, WzInfoActivity.class);
				intent.putExtra("activityType", 1);
			} else if (objecttype == 3) {
				intent.setClass(context, WzInfoActivity.class);
				intent.putExtra("activityType", 2);
			} else if (objecttype == 4) {
				intent.setClass(context, WzInfoActivity.class);
				intent.putExtra("activityType", 7);
			} else if (objecttype == 5) {
				intent.setClass(context, WzInfoActivity.class);
				intent.putExtra("activityType", 4);
			} else if (objecttype == 6) {
				intent.setClass(context, QyInfoActivity.class);
				intent.putExtra("typename", "经销商");
				intent.putExtra("objname", object);
			} else if (objecttype == 7) {
				// An objecttype above 7 has no target screen, so no intent is returned and the
				// caller only surfaces the app.
				intent.setClass(context, QuestionDetailActivity.class);
			} else {
				return null;
			}

			// Every matched type also carries the object's id and name, and NEW_TASK since it is
			// started from a receiver.
			intent.putExtra("id", objectid);
			intent.putExtra("name", object);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}

		return intent;
	}

}
