/*
 * Shows a single marker on a Baidu map, placed at a business's coordinates passed as string
 * extras, or at the app's stored current location when those do not parse. initData initializes
 * the map SDK and reads the extras that initViwes later turns into the marker. The activity
 * forwards its resume, pause and destroy events to the MapView.
 */
package com.bridetec.benefit.module.activity.main;

import android.view.View;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.bridetec.benefit.R;
import com.bridetec.benefit.evn.DXBaseActivity;
import com.bridetec.benefit.evn.DXBaseApp;
import com.miroro.corelib.utils.Logger;

public class MapActivity extends DXBaseActivity {

    private MapView mMapView = null;
    private String businessIdLat, businessIdLng;

    @Override
    protected void initData() {
        super.initData();
        // The map SDK is initialized with the application context, before initViwes looks up and
        // uses the MapView.
        SDKInitializer.initialize(getApplicationContext());
        businessIdLat = getIntent().getStringExtra("businessIdLat");
        businessIdLng = getIntent().getStringExtra("businessIdLng");
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_map;
    }

    @Override
    protected void initViwes() {
        mMapView = (MapView) findViewById(R.id.bmapView);
        BaiduMap mBaiduMap = mMapView.getMap();
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        double lat ,lng ;
        // fall back to the current location when the business has no usable coordinates
        try{
            // Double.valueOf throws on a null or non-numeric extra. If either value fails, both
            // are replaced, so the marker never mixes a business latitude with a current
            // longitude.
            lat = Double.valueOf(businessIdLat);
            lng = Double.valueOf(businessIdLng);
        }catch (Exception e){
            lat = DXBaseApp.lat;
            lng = DXBaseApp.lng;
        }
        Logger.e("--->"+lat);

        Logger.e("--->"+lng);
        LatLng point = new LatLng(lat, lng);
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.drawable.icon_location_btn);
        OverlayOptions option = new MarkerOptions()
                .position(point)
                .icon(bitmap);
        // 在地图上添加Marker，并显示
        mBaiduMap.addOverlay(option);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each lifecycle override calls super first and then forwards the same event to the
        // MapView.
        mMapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }
}
