// Stand-in for the Baidu map SDK's MapPoi: a point of interest on the map (none are drawn here).
package com.baidu.mapapi.map;

public class MapPoi {
}
