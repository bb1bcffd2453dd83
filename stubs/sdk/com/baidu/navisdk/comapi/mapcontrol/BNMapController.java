// Stand-in for the Baidu navigation SDK's map controller: keeps the level and layer mode; draws nothing.
package com.baidu.navisdk.comapi.mapcontrol;

public class BNMapController {
	private static final BNMapController INSTANCE = new BNMapController();
	private float level;
	private int layerMode;

	public static BNMapController getInstance() {
		return INSTANCE;
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void setLevel(float level) {
		this.level = level;
	}

	public void setLayerMode(int layerMode) {
		this.layerMode = layerMode;
	}

	public void locateWithAnimation(int lonE5, int latE5) {
	}

	public void resetCompassPosition(int x, int y, int mode) {
	}
}
