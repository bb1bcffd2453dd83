// Stand-in for the Baidu navigation SDK's route planner: no route is computed; the start and end nodes go to the RoutePlanModel and success is reported on the main thread.
package com.baidu.navisdk.comapi.routeplan;

import android.os.Handler;
import android.os.Looper;

import com.baidu.navisdk.model.NaviDataEngine;
import com.baidu.navisdk.model.RoutePlanModel;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.ui.widget.RoutePlanObserver;

import java.util.ArrayList;

public class BNRoutePlaner {
	private static final BNRoutePlaner INSTANCE = new BNRoutePlaner();
	private RoutePlanObserver observer;
	private IRouteResultObserver resultObserver;
	private int calcMode;

	public static BNRoutePlaner getInstance() {
		return INSTANCE;
	}

	public void setObserver(RoutePlanObserver observer) {
		this.observer = observer;
	}

	public void setCalcMode(int calcMode) {
		this.calcMode = calcMode;
	}

	public int getCalcMode() {
		return calcMode;
	}

	public void setRouteResultObserver(IRouteResultObserver resultObserver) {
		this.resultObserver = resultObserver;
	}

	public boolean setPointsToCalcRoute(ArrayList<RoutePlanNode> nodes, int netMode) {
		((RoutePlanModel) NaviDataEngine.getInstance().getModel("RoutePlanModel"))
				.setNodes(nodes.get(0), nodes.get(nodes.size() - 1));
		new Handler(Looper.getMainLooper()).post(() -> {
			if (resultObserver != null) {
				resultObserver.onRoutePlanStart();
				resultObserver.onRoutePlanSuccess();
			}
		});
		return true;
	}
}
