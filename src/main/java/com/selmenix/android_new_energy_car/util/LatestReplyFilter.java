/*
 * Each wrapper keeps the sequence number it drew and compares it with the shared counter when a
 * message arrives.
 */
package com.selmenix.android_new_energy_car.util;

import android.os.Handler;
import android.os.Message;

/**
 * 只用最近一次查询的回复：每次查询从 next() 取一个把消息转给界面 handler 的 Handler；
 * 之后又发出新查询时，旧查询的回复 (what) 被丢弃，其余消息照常转发。
 */
public class LatestReplyFilter {

	private int latest = 0; // 最近一次查询的序号

	public Handler next(final Handler handler, final int what) {
		final int seq = ++latest;
		return new Handler() {
			public void handleMessage(Message msg) {
				// After two next() calls the first wrapper holds 1 while latest is 2, so its reply
				// is dropped.
				if (msg.what == what && seq != latest) {
					return;
				}
				handler.handleMessage(msg);
			}
		};
	}
}
