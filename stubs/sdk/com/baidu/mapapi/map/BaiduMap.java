// Stand-in for the Baidu Map SDK (com.baidu.mapapi.map.BaiduMap): keeps the map type and overlays that its MapView draws.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

	public static final int MAP_TYPE_NORMAL = 1;

	private final MapView mapView;
	private final List<OverlayOptions> overlays = new ArrayList<OverlayOptions>();
	private int mapType = MAP_TYPE_NORMAL;

	BaiduMap(MapView mapView) {
		this.mapView = mapView;
	}

	public void setMapType(int mapType) {
		this.mapType = mapType;
		mapView.invalidate();
	}

	int getMapType() {
		return mapType;
	}

	/**
	 * This stub returns nothing, whereas the Baidu SDK's addOverlay returns the Overlay it adds.
	 */
	public void addOverlay(OverlayOptions options) {
		overlays.add(options);
		mapView.invalidate();
	}

	public List<OverlayOptions> getOverlays() {
		return overlays;
	}

	void clear() {
		overlays.clear();
		mapView.invalidate();
	}
}
