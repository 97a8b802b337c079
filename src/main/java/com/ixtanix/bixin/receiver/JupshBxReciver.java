/*
 * Dispatches JPush broadcasts by action. Registration ids, custom messages, rich-push callbacks
 * and connection changes are only logged. A received notification has its JSON extras parsed, and
 * when message_type is "4" DailogService is started with the order id, nickname, icon and
 * notification id. An opened notification starts MainActivity in a fresh task and passes either
 * the whole bundle or those same four values. The fields are written and read within one branch of
 * a single onReceive call.
 */
package com.ixtanix.bixin.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.ixtanix.bixin.service.DailogService;
import com.ixtanix.bixin.ui.activity.main.MainActivity;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class JupshBxReciver extends BroadcastReceiver {
	/**
	 * notificationId is read from the broadcast in the notification-received and opened branches.
	 */
	private int notificationId;
	private String orderId;
	private String messageType;
	private String nickname ;
	private String icon;

	@Override
	public void onReceive(Context context, Intent intent) {
		// The bundle is used without a null check by printBundle and by most branches, so each
		// broadcast is expected to carry extras.
		Bundle bundle = intent.getExtras();
		Log.d("JPush", "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
			Log.d("JPush", "[MyReceiver] 接收Registration Id : " + regId);

		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			Log.d("JPush", "[MyReceiver] 接收自定义Registration Id : ");

		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			Log.d("JPush", "[MyReceiver] 接收到推送下来的通知");
			// getInt gives 0 when the id is absent, and DailogService treats 0 as no notification
			// to cancel.
			notificationId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);

			try {
				// EXTRA_EXTRA must be a JSON object string; a push without it reads as an empty one.
				// If parsing fails, the exception is printed and the rating service is not started.
				JSONObject jsonObject = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA, "{}"));
				// optString returns an empty string for missing keys, so a push with no
				// message_type starts no service.
				orderId = jsonObject.optString("order_id");
				messageType = jsonObject.optString("message_type");
				 nickname = jsonObject.optString("nickname");
				 icon = jsonObject.optString("icon");

				if (!TextUtils.isEmpty(messageType) && messageType.equals("4")) {
					Intent orderIntent = new Intent(context.getApplicationContext(),DailogService.class);
					orderIntent.putExtra("id",orderId);
					orderIntent.putExtra("nickname",nickname);
					orderIntent.putExtra("icon", icon);
					// The key is spelled exactly as DailogService reads it, so both sides must
					// change together.
					orderIntent.putExtra("notifactionId", notificationId);
					context.startService(orderIntent);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			Log.d("JPush", "[MyReceiver] 接收到推送下来的通知的ID: " + notificationId);

		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			Log.d("JPush", "[MyReceiver] 用户点击打开了通知");
			notificationId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
			//打开自定义的Activity,跳转到指定页面
			try {
				JSONObject jsonObject = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA, "{}"));
				orderId = jsonObject.optString("order_id");
				messageType = jsonObject.optString("message_type");
				nickname = jsonObject.optString("nickname");
				icon = jsonObject.optString("icon");

			} catch (JSONException e) {
				e.printStackTrace();
			}
			// A null or empty message_type opens nothing, so tapping such a notification only
			// logs.
			if (!TextUtils.isEmpty(messageType)) {
				Intent i = new Intent();
				i.putExtra("action", "action");
				i.setClass(context, MainActivity.class);
				// Types other than "4" forward every JPush extra; type "4" forwards only the three
				// values, under the keys DailogService also uses.
				if (!messageType.equals("4")) {
					i.putExtras(bundle);
				} else if (messageType.equals("4")) {
					i.putExtra("id", orderId);
					i.putExtra("nickname",nickname);
					i.putExtra("icon", icon);
				}

				i.putExtra("notifactionId", notificationId);
				// NEW_TASK is required to start an activity from a receiver's context; CLEAR_TASK
				// removes the existing task so MainActivity becomes its root.
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				context.startActivity(i);
			}
		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
			Log.d("JPush", "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

		} else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
			// Defaults to false when the broadcast omits the flag.
			boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
			Log.w("JPush", "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
		} else {
			Log.d("JPush", "[MyReceiver] Unhandled intent - " + intent.getAction());
		}
	}



	// 打印所有的 intent extra 数据
	private static String printBundle(Bundle bundle) {
		// Builds one line per extra for logging. The notification id is read as an int and the
		// connection flag as a boolean, because those are not strings. The JSON extra is expanded
		// into one line per JSON key, so {"order_id":"5"} adds a line ending "[order_id - 5]".
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			}else if(key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)){
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			}else if(key.equals(JPushInterface.EXTRA_EXTRA)){
				// An empty extra adds nothing and moves on to the next key; unparsable JSON logs
				// an error and likewise adds nothing.
				if (TextUtils.isEmpty(bundle.getString(JPushInterface.EXTRA_EXTRA))) {
					Log.i("JPush", "This message has no Extra data");
					continue;
				}

				try {
					JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
					Iterator<String> it =  json.keys();
					while (it.hasNext()) {
						String myKey = it.next();
						sb.append("\nkey:" + key + ", value: [" + myKey + " - " +json.optString(myKey) + "]");
					}
				} catch (JSONException e) {
					Log.e("JPush", "Get message extra JSON error!");
				}
			}else{
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}


}
