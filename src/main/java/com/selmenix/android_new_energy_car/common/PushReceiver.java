/*
 * Forwards custom push messages to the main screen. When a message-received broadcast arrives and
 * MainActivity is flagged foreground, it rebroadcasts the message text and extras under
 * MainActivity's own action and keys. Any other action, or a main screen not in the foreground, is
 * dropped.
 */
package com.selmenix.android_new_energy_car.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.selmenix.android_new_energy_car.activity.MainActivity;

/**
 * 推送自定义消息，转交给前台的 MainActivity
 */
public class PushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction()) && MainActivity.isForeground) {
			Intent msgIntent = new Intent(MainActivity.MESSAGE_RECEIVED_ACTION);
			msgIntent.putExtra(MainActivity.KEY_MESSAGE, intent.getStringExtra(JPushInterface.EXTRA_MESSAGE));
			msgIntent.putExtra(MainActivity.KEY_EXTRAS, intent.getStringExtra(JPushInterface.EXTRA_EXTRA));
			context.sendBroadcast(msgIntent);
		}
	}
}
