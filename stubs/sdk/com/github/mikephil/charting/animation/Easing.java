// Stand-in for MPAndroidChart's Easing: the easing names the app passes to animateY.
package com.github.mikephil.charting.animation;

public class Easing {
	public enum EasingOption {
		EaseInOutQuad
	}
}
