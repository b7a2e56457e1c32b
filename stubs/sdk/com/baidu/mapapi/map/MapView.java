// Stand-in for the Baidu Map SDK (com.baidu.mapapi.map.MapView): a plain View with no map tiles; it draws each marker at its centre with its "lat,lng".
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class MapView extends View {

	private final BaiduMap map = new BaiduMap(this);
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private boolean paused;

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaiduMap getMap() {
		return map;
	}

	public void onResume() {
		paused = false;
		invalidate();
	}

	public void onPause() {
		paused = true;
	}

	public void onDestroy() {
		map.clear();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (paused) {
			return;
		}
		if (map.getMapType() == BaiduMap.MAP_TYPE_NORMAL) {
			canvas.drawColor(Color.rgb(0xF2, 0xEF, 0xE9));
		}
		float density = getResources().getDisplayMetrics().density;
		// Every marker is drawn on the view's centre whatever its LatLng, so several overlap; the
		// Baidu SDK draws each marker at its geographic position.
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		float radius = 12 * density;
		for (OverlayOptions overlay : map.getOverlays()) {
			if (!(overlay instanceof MarkerOptions)) {
				continue;
			}
			MarkerOptions marker = (MarkerOptions) overlay;
			LatLng position = marker.getPosition();
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(Color.rgb(0xE5, 0x39, 0x35));
			canvas.drawCircle(cx, cy, radius, paint);
			if (marker.getIcon() != null) {
				Drawable icon = getResources().getDrawable(marker.getIcon().resId);
				icon.setBounds((int) (cx - radius), (int) (cy - radius), (int) (cx + radius), (int) (cy + radius));
				icon.draw(canvas);
			}
			if (position != null) {
				paint.setColor(Color.BLACK);
				paint.setTextSize(14 * density);
				paint.setTextAlign(Paint.Align.CENTER);
				canvas.drawText(position.latitude + "," + position.longitude, cx, cy + radius + 18 * density, paint);
			}
		}
	}
}
