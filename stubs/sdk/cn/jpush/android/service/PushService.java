// Stand-in for JPush's push service: a message started at it (extras EXTRA_MESSAGE, EXTRA_EXTRA, EXTRA_TITLE) goes to this app as JPush's custom-message broadcast.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import cn.jpush.android.api.JPushInterface;

public class PushService extends Service {
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null && intent.hasExtra(JPushInterface.EXTRA_MESSAGE)) {
			deliver(this, intent);
		}
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	/** Hands a message's extras to the app as the custom-message broadcast. */
	public static void deliver(Context ctx, Intent message) {
		Intent msg = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED);
		msg.setPackage(ctx.getPackageName());
		msg.putExtras(message);
		ctx.sendBroadcast(msg);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
