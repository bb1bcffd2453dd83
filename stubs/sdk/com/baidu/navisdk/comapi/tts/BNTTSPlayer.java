// Stand-in for the Baidu navigation SDK's TTS player: speaks nothing and answers as idle.
package com.baidu.navisdk.comapi.tts;

public class BNTTSPlayer {
	public static void initPlayer() {
	}

	public static int getTTSState() {
		return 0;
	}

	public static int playTTSText(String text, int isPrio) {
		return 0;
	}
}
