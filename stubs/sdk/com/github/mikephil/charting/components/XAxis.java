// Stand-in for MPAndroidChart's XAxis: the label axis and its position.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
	public enum XAxisPosition {
		BOTTOM
	}

	private XAxisPosition position = XAxisPosition.BOTTOM;

	public void setPosition(XAxisPosition pos) {
		position = pos;
	}
}
