// Stand-in for the Baidu navigation SDK's RoutePlanModel: the start and end nodes of the last route request.
package com.baidu.navisdk.model;

import android.content.Context;

import com.baidu.navisdk.model.datastruct.RoutePlanNode;

public class RoutePlanModel {
	private RoutePlanNode startNode;
	private RoutePlanNode endNode;

	public void setNodes(RoutePlanNode startNode, RoutePlanNode endNode) {
		this.startNode = startNode;
		this.endNode = endNode;
	}

	public RoutePlanNode getStartNode() {
		return startNode;
	}

	public RoutePlanNode getEndNode() {
		return endNode;
	}

	public String getStartName(Context context, boolean withDescription) {
		return startNode == null ? null : startNode.name;
	}

	public String getEndName(Context context, boolean withDescription) {
		return endNode == null ? null : endNode.name;
	}
}
