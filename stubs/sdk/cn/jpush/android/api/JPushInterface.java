// Stand-in for JPush's JPushInterface: init, debug mode, alias and tags, answered on the main thread as the push service would.
// Once an alias is set, the messages queued for it on the push server (the setting "jpush.server") are fetched every few
// seconds and handed to the app, each once, as the push service hands them on.
package cn.jpush.android.api;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import cn.jpush.android.service.PushService;

public class JPushInterface {
	public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
	public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
	public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
	private static final String TAG = "JPush";
	private static boolean debug;
	private static volatile Context context;
	private static volatile String currentAlias;
	private static Thread poller;

	public static void setDebugMode(boolean debugMode) {
		debug = debugMode;
	}

	/** A new application starts with no alias: what was fetched for an earlier one is not handed to it. */
	public static void init(Context ctx) {
		if (debug)
			Log.d(TAG, "init " + ctx.getPackageName());
		if (context != ctx.getApplicationContext()) {
			context = ctx.getApplicationContext();
			currentAlias = null;
		}
	}

	public static void setAliasAndTags(Context ctx, final String alias, final Set<String> tags,
			final TagAliasCallback callback) {
		if (debug)
			Log.d(TAG, "alias=" + alias + " tags=" + tags);
		context = ctx.getApplicationContext();
		currentAlias = alias;
		poll();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (callback != null)
					callback.gotResult(0, alias, tags);
			}
		});
	}

	/** Starts fetching, once, where the push server is set. */
	private static synchronized void poll() {
		final String server = System.getProperty("jpush.server");
		if (server == null || poller != null) {
			return;
		}
		poller = new Thread(new Runnable() {
			@Override
			public void run() {
				while (true) {
					try {
						Thread.sleep(2000);
						fetch(server);
					} catch (InterruptedException e) {
						return;
					} catch (Exception e) {
						if (debug)
							Log.d(TAG, "fetch: " + e);
					}
				}
			}
		}, TAG);
		poller.setDaemon(true);
		poller.start();
	}

	/** Takes the alias's queued messages from the push server and posts each to the main thread, for the app that set the alias. */
	private static void fetch(String server) throws Exception {
		final String alias = currentAlias;
		final Context ctx = context;
		if (alias == null || alias.length() == 0) {
			return;
		}
		InputStream in = new URL(server + "messages?alias=" + URLEncoder.encode(alias, "UTF-8")).openStream();
		JSONArray messages = new JSONObject(new String(in.readAllBytes(), "UTF-8")).getJSONArray("messages");
		in.close();
		for (int i = 0; i < messages.length(); i++) {
			final String message = messages.getJSONObject(i).getString("message");
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					if (ctx == context && alias.equals(currentAlias))
						PushService.deliver(ctx, new Intent().putExtra(EXTRA_MESSAGE, message));
				}
			});
		}
	}

	public static void onResume(Activity activity) {
	}

	public static void onPause(Activity activity) {
	}
}
