// Stand-in for JPush's JPushInterface: init, debug mode, alias and tags, answered on the main thread as the push service would.
package cn.jpush.android.api;

import java.util.Set;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class JPushInterface {
	public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
	public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
	public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
	private static final String TAG = "JPush";
	private static boolean debug;

	public static void setDebugMode(boolean debugMode) {
		debug = debugMode;
	}

	public static void init(Context ctx) {
		if (debug)
			Log.d(TAG, "init " + ctx.getPackageName());
	}

	public static void setAliasAndTags(Context ctx, final String alias, final Set<String> tags,
			final TagAliasCallback callback) {
		if (debug)
			Log.d(TAG, "alias=" + alias + " tags=" + tags);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (callback != null)
					callback.gotResult(0, alias, tags);
			}
		});
	}

	public static void onResume(Activity activity) {
	}

	public static void onPause(Activity activity) {
	}
}
