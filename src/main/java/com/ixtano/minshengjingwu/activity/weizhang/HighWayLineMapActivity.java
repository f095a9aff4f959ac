/*
 * Displays one highway from the intent on a Baidu map, with a yellow marker at its start, a red
 * one at its end and the map centred between them. The MapView lifecycle is forwarded in onResume,
 * onPause and onDestroy.
 */
package com.ixtano.minshengjingwu.activity.weizhang;

import android.os.Bundle;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.ixtano.minshengjingwu.R;
import com.ixtano.minshengjingwu.activity.BaseActivity;
import com.ixtano.minshengjingwu.bean.HighSpeedRoadBean;

/**
 * 线路地图: the highway of the "HighSpeedRoad" extra on the map, a marker at its start and its end.
 */
public class HighWayLineMapActivity extends BaseActivity {

	/**
	 * Found before the location check, so it is set even when no markers are drawn and the
	 * lifecycle methods can always forward to it.
	 */
	private MapView line_map;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_highway_line_map);
		// The road must be in the intent; the action bar title comes from the separate lineNo
		// extra.
		HighSpeedRoadBean road = (HighSpeedRoadBean) getIntent().getSerializableExtra("HighSpeedRoad");
		getMyActionBar(this, getIntent().getStringExtra("lineNo"), true);
		((TextView) findViewById(R.id.tv_line)).setText(road.getLineName() + "  " + road.getLinecity());
		line_map = (MapView) findViewById(R.id.line_map);
		// Only the latitudes are checked for null; on return the screen shows the map without
		// markers.
		if (road.getStart_lat() == null || road.getEnd_lat() == null) {
			showToast("暂无该线路的位置信息");
			return;
		}
		LatLng start = new LatLng(Double.parseDouble(road.getStart_lat()), Double.parseDouble(road.getStart_lng()));
		LatLng end = new LatLng(Double.parseDouble(road.getEnd_lat()), Double.parseDouble(road.getEnd_lng()));
		BaiduMap map = line_map.getMap();
		map.addOverlay(new MarkerOptions().position(start).icon(BitmapDescriptorFactory.fromResource(R.drawable.jt_yellow)));
		map.addOverlay(new MarkerOptions().position(end).icon(BitmapDescriptorFactory.fromResource(R.drawable.jt_red)));
		// Centres on the midpoint, e.g. start 30.0,120.0 and end 31.0,121.0 give 30.5,120.5; the
		// zoom level is left unchanged.
		map.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng((start.latitude + end.latitude) / 2,
				(start.longitude + end.longitude) / 2)));
	}

	@Override
	protected void onResume() {
		super.onResume();
		line_map.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		line_map.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		line_map.onDestroy();
	}
}
