// Stand-in for the Baidu navigation SDK's TTS player listener.
package com.baidu.navisdk.comapi.tts;

public interface IBNTTSPlayerListener {
	void phoneHangUp();

	void phoneCalling();

	int getTTSState();

	int playTTSText(String text, int isPrio);
}
