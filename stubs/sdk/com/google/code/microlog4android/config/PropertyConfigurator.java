// Stand-in for microlog4android's PropertyConfigurator: reads assets/microlog.properties, if present.
package com.google.code.microlog4android.config;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import android.content.Context;
import android.util.Log;

public class PropertyConfigurator {
	private final Context context;

	private PropertyConfigurator(Context context) {
		this.context = context;
	}

	public static PropertyConfigurator getConfigurator(Context context) {
		return new PropertyConfigurator(context);
	}

	public void configure() {
		Properties props = new Properties();
		try {
			InputStream in = context.getAssets().open("microlog.properties");
			try {
				props.load(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return;
		}
		// The stub only logs the properties it read; it configures no loggers.
		Log.d("microlog", "configured: " + props);
	}
}
