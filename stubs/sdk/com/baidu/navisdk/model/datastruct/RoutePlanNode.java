// Stand-in for the Baidu navigation SDK's RoutePlanNode: a route point given in 1e-5 degrees, with a name and description.
package com.baidu.navisdk.model.datastruct;

public class RoutePlanNode {
	private final int latE5;
	private final int lonE5;
	private final int from;
	public final String name;
	public final String description;

	public RoutePlanNode(int latE5, int lonE5, int from, String name, String description) {
		this.latE5 = latE5;
		this.lonE5 = lonE5;
		this.from = from;
		this.name = name;
		this.description = description;
	}

	public int getLatitudeE6() {
		return latE5 * 10;
	}

	public int getLongitudeE6() {
		return lonE5 * 10;
	}
}
