// Stand-in for the Baidu map SDK's OverlayOptions: base of the options given to addOverlay.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
