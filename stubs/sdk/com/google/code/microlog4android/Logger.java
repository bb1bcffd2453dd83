// Stand-in for microlog4android's Logger: a named logger (the app calls no log method on it).
package com.google.code.microlog4android;

public class Logger {
	private final String name;

	Logger(String name) {
		this.name = name;
	}
}
