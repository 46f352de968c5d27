// Stand-in for the Baidu map SDK (com.baidu.mapapi), not the real library. The map is a
// renderer this build does not have: MapView is a plain view that draws nothing of its own.
// What to put on the map.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
