// Stand-in for microlog4android's LoggerFactory: one logger per class name.
package com.google.code.microlog4android;

public class LoggerFactory {
	public static Logger getLogger(Class<?> clazz) {
		return new Logger(clazz.getName());
	}
}
