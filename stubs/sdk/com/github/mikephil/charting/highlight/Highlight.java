// Stand-in for MPAndroidChart's Highlight: which x index of which data set is selected.
package com.github.mikephil.charting.highlight;

public class Highlight {
	private final int xIndex;

	public Highlight(int xIndex, int dataSetIndex) {
		this.xIndex = xIndex;
	}

	public int getXIndex() {
		return xIndex;
	}
}
