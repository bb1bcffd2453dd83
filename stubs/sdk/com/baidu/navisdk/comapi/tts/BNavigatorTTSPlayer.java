// Stand-in for the Baidu navigation SDK's navigator TTS hook: keeps the listener; no guidance speaks here.
package com.baidu.navisdk.comapi.tts;

public class BNavigatorTTSPlayer {
	private static IBNTTSPlayerListener listener;

	public static void setTTSPlayerListener(IBNTTSPlayerListener l) {
		listener = l;
	}
}
