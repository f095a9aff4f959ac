/*
 * Shows road sections with frequent violations near the user's last saved location, both as red
 * markers on a Baidu map and as a list. On create it starts a Baidu location client, whose
 * listener marks and centres the map on the first live fix. The nearby query does not use that
 * fix; it uses the coordinates, city and address read from SharedPreferences. The query posts
 * those values to the server and turns each returned record into a WzgfBean and a map marker;
 * tapping a list row opens WZFenXiActivity for that section. The lifecycle methods forward pause,
 * resume and destroy to the MapView, and destroy also stops the location client.
 */
package com.ixtano.minshengjingwu.activity.weizhang;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.ixtano.minshengjingwu.R;
import com.ixtano.minshengjingwu.activity.BaseActivity;
import com.ixtano.minshengjingwu.adapter.WzgfAdapter;
import com.ixtano.minshengjingwu.bean.WzgfBean;
import com.ixtano.minshengjingwu.config.AppInfo;
import com.ixtano.minshengjingwu.config.HttpUrl;
import com.ixtano.minshengjingwu.utils.GlobalVar;
import com.ixtano.minshengjingwu.utils.XUtilsHelper;
import com.ixtano.minshengjingwu.utils.XUtilsRequestCallBack;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WzgfFujinActivity extends BaseActivity implements View.OnClickListener {
	private MapView map;
	private ListView wzgf_fujin_listView;
	private TextView wzgf_fujin_address, tv_fujin_empty;
	/**
	 * Default city; init overwrites it with the stored city, and the request sends its first two
	 * characters.
	 */
	private String city = "济南";
	BitmapDescriptor mCurrentMarker;
	RadioGroup.OnCheckedChangeListener radioButtonListener;
	// 定位相关
	LocationClient mLocClient;
	public MyLocationListenner myListener = new MyLocationListenner();
	private MyLocationConfiguration.LocationMode mCurrentMode;
	BitmapDescriptor red = BitmapDescriptorFactory
			.fromResource(R.drawable.jt_red);
	BitmapDescriptor yel = BitmapDescriptorFactory
			.fromResource(R.drawable.jt_yellow);
	BaiduMap mBaiduMap;
	private SharedPreferences sp;
	/**
	 * Saved coordinates as integers in millionths of a degree; -1 means no saved location and
	 * blocks the request.
	 */
	private int lat, lng;
	/**
	 * Makes the listener add the yellow marker and pan the camera on the first fix only, even
	 * though fixes keep arriving.
	 */
	boolean isFirstLoc = true;// 是否首次定位
	/**
	 * Holds only the most recently added marker, whether red or yellow, because every add
	 * overwrites it.
	 */
	private Marker mMarkerA;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_wzgf_fujin);
		init();
	}

	private void init() {
		map = (MapView) findViewById(R.id.wzgf_fujin_map);
		wzgf_fujin_listView = (ListView) findViewById(R.id.wzgf_fujin_listView);
		wzgf_fujin_address = (TextView) findViewById(R.id.wzgf_fujin_address);
		tv_fujin_empty = (TextView) findViewById(R.id.tv_fujin_empty);
		mBaiduMap = map.getMap();
		// 关闭定位图层
				mBaiduMap.setMyLocationEnabled(false);
				// 定位初始化
				mLocClient = new LocationClient(this);
				// Registering before start means the listener receives every fix, including the
				// first.
				mLocClient.registerLocationListener(myListener);
				LocationClientOption option = new LocationClientOption();
				option.setOpenGps(true);// 打开gps
				option.setCoorType("bd09ll"); // 设置坐标类型
				// Asks for a fix every 5000 ms, so onReceiveLocation runs repeatedly for as long
				// as the client is running.
				option.setScanSpan(5000);
				mLocClient.setLocOption(option);
				mLocClient.start();
		sp = getSharedPreferences(AppInfo.LOCATION_INFO,
				MODE_PRIVATE);
		// Only latitude is checked against -1 below, so a stored latitude with a missing longitude
		// would still be sent as -0.000001.
		lat = sp.getInt(AppInfo.LOCATION_LATITUDE, -1);
		lng = sp.getInt(AppInfo.LOCATION_LONGITUDE, -1);
		city = sp.getString(AppInfo.LOCATION_CITY, "济南");
		String address = sp.getString(AppInfo.LOCATION_ADDRESS, "");
		if (lat == -1) {
			showToast("定位不成功");
		} else {
			wzgf_fujin_address.setText(address);
			// Requests page "0" with the global page size; this is the only call that fills the
			// list and the red markers.
			getFuJinData("0", GlobalVar.PAGESIZE);
		}
	}

	private void getFuJinData(String page,String pagesize) {
		XUtilsHelper xutilsHelper = XUtilsHelper.getInstance(context);
		// Turns the stored integer back into degrees and rounds half-up to six decimals, e.g.
		// 36667316 becomes 36.667316. The divisor is a double, so no integer division happens.
		String la = ""
				+ new BigDecimal(lat / 1000000.0).setScale(6, BigDecimal.ROUND_HALF_UP);
		String ln = ""
				+ new BigDecimal(lng / 1000000.0).setScale(6, BigDecimal.ROUND_HALF_UP);
				// The first row holds parameter names and the second row holds values in matching
				// columns. The city value keeps its first two characters ("济南市" becomes "济南"), so
				// the stored city must have at least two characters or substring throws.
				String[][] params = {
						{ "lat", "lng", "distince", "city", "startIndex","pageSize" },
						{ la, ln, "10", city.substring(0, 2) ,page,pagesize} };
		xutilsHelper.httpPost(HttpUrl.WEIZHANG_FJGF_URL,
				params, true, true, new XUtilsRequestCallBack() {
					@Override
					public void success(JSONObject response) {
						try {
							// The server reports success as the string "true"; any other value
							// goes to errorMessage.
							if ("true".equals(response.getString("success"))) {
								JSONArray ary = new JSONArray(response
										.getString("result"));
								// A result is shown only if the array is non-empty and its first
								// element is not JSON null; otherwise the empty-state text
								// replaces the list.
								if (ary.length() != 0 && !ary.isNull(0)) {
									final List<WzgfBean> beans = new ArrayList<WzgfBean>();
									// The zoom is set once per successful non-empty response,
									// before the markers are added.
									MapStatusUpdate msu = MapStatusUpdateFactory
											.zoomTo(14.0f);
									mBaiduMap.setMapStatus(msu);
									for (int i = 0; i < ary.length(); i++) {
										WzgfBean bean = new WzgfBean();
										JSONObject object = ary
												.getJSONObject(i);
										bean.setNums(object
												.getString("nums"));
										bean.setCity(object.getString("city"));
										bean.setWfdz(object.getString("wfdz"));
										bean.setLng(object.getString("lng"));
										bean.setLat(object.getString("lat"));
										// The coordinates are parsed from strings; a non-numeric
										// value throws, the outer catch shows the busy toast, and
										// the list is not updated.
										double latt = Double.parseDouble(object.getString("lat"));
										double lngg = Double.parseDouble(object.getString("lng"));
										initOverlay(latt,lngg);
										beans.add(bean);
									}
									// The adapter shares the same beans list as the click
									// listener, so a row position indexes straight into beans.
									WzgfAdapter adapter = new WzgfAdapter(
											WzgfFujinActivity.this, beans);
									wzgf_fujin_listView.setAdapter(adapter);
									wzgf_fujin_listView
											.setOnItemClickListener(new AdapterView.OnItemClickListener() {
												public void onItemClick(
														AdapterView<?> parent,
														View view, int position,
														long id) {
													Intent intent = new Intent(
															WzgfFujinActivity.this,
															WZFenXiActivity.class);
													// Passes the tapped section's address and the
													// current city to the analysis screen.
													intent.putExtra("wfdz",beans.get(position).getWfdz());
													intent.putExtra("city", city);
													startActivity(intent);
												}
											});
								} else {
									wzgf_fujin_listView.setVisibility(View.GONE);
									tv_fujin_empty.setVisibility(View.VISIBLE);
								}
							} else {
								errorMessage(response);
							}
						} catch (Exception e) {
							// Any JSON or parse failure ends here, leaving whatever markers were
							// already added on the map.
							e.printStackTrace();
							showToast("服务器繁忙，请稍后重试!");
						}
					}

					@Override
					public void failure() {
						failureMessage();
					}

					@Override
					public void errorMsg(JSONObject response) {
						errorMessage(response);
					}
				});
	}

	// 测试数据
	private void getTestData() {
		try {
			String dat = "{\"rs\":[{\"wfdz\":\"经十路与舜华路交口西150米路南西向东\",\"lng\":\"117.14722420043\",\"lat\":\"36.667316452374\",\"nums\":\"139\",\"city\":\"济南\"},{\"wfdz\":\"舜华东路与颖秀路口\",\"lng\":\"117.14302084929\",\"lat\":\"36.678992030547\",\"nums\":\"245\",\"city\":\"济南\"},{\"wfdz\":\"浪潮路50号灯杆处北向南\",\"lng\":\"117.1334285634\",\"lat\":\"36.668090161344\",\"nums\":\"37\",\"city\":\"济南\"},{\"wfdz\":\"浪潮路50号灯杆处南向北\",\"lng\":\"117.1334285634\",\"lat\":\"36.668090161344\",\"nums\":\"93\",\"city\":\"济南\"},{\"wfdz\":\"经十路与奥体东路交口西200米路南西向东\",\"lng\":\"117.13347320918\",\"lat\":\"36.66608614415\",\"nums\":\"373\",\"city\":\"济南\"},{\"wfdz\":\"经十路与浪潮路交口西20米路北东向西\",\"lng\":\"117.13269240203\",\"lat\":\"36.666513135723\",\"nums\":\"1919\",\"city\":\"济南\"},{\"wfdz\":\"舜华路与沁园路北向南\",\"lng\":\"117.13699043457\",\"lat\":\"36.683555095611\",\"nums\":\"189\",\"city\":\"济南\"},{\"wfdz\":\"经十路奥体东路口东向西\",\"lng\":\"117.13302001405\",\"lat\":\"36.659418396947\",\"nums\":\"60\",\"city\":\"济南\"},{\"wfdz\":\"经十路奥体东路口西向东\",\"lng\":\"117.13302001405\",\"lat\":\"36.659418396947\",\"nums\":\"139\",\"city\":\"济南\"},{\"wfdz\":\"新泺大街与天泺路\",\"lng\":\"117.12794117436\",\"lat\":\"36.678868151134\",\"nums\":\"441\",\"city\":\"济南\"}],\"status\":\"0\",\"desc\":\"请求成功\"}";

			// Uses a different response format from the server call: "rs" holds the records,
			// "status" "0" means success, and "desc" is the message.
			JSONObject jsonObject = new JSONObject(dat);
			String errcode = jsonObject.getString("status");
			String desc = jsonObject.getString("desc");

			if ("0".equals(errcode)) {
				JSONArray ary = jsonObject.getJSONArray("rs");
				// Same empty check as the live request, but this path adds no map markers and does
				// not change the zoom.
				if (ary.length() != 0 && !ary.isNull(0)) {
					final List<WzgfBean> beans = new ArrayList<WzgfBean>();
					for (int i = 0; i < ary.length(); i++) {
						WzgfBean bean = new WzgfBean();
						JSONObject object = ary.getJSONObject(i);
						bean.setNums(object.getString("nums"));
						bean.setCity(object.getString("city"));
						bean.setWfdz(object.getString("wfdz"));
						bean.setLng(object.getString("lng"));
						bean.setLat(object.getString("lat"));
						beans.add(bean);
					}
					WzgfAdapter adapter = new WzgfAdapter(this, beans);
					wzgf_fujin_listView.setAdapter(adapter);
					wzgf_fujin_listView
							.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								public void onItemClick(AdapterView<?> parent,
										View view, int position, long id) {
									Intent intent = new Intent(
											WzgfFujinActivity.this,
											WZFenXiActivity.class);
									// This path passes only an "address" extra, not the "wfdz" and
									// "city" extras that the server path sends.
									intent.putExtra("address",
											beans.get(position).getWfdz());
									startActivity(intent);
								}
							});
				} else {
					wzgf_fujin_listView.setVisibility(View.GONE);
					tv_fujin_empty.setVisibility(View.VISIBLE);
				}
			} else {
				showToast(desc);
			}
		} catch (Exception e) {
			e.printStackTrace();
			showToast("服务器繁忙，请稍后重试!");
		}

	}
	public void initOverlay(double lat,double lng) {
		LatLng llA = new LatLng(lat,lng);
		// Red icon, z-index 9 and draggable; each call adds a new overlay without removing earlier
		// ones.
		OverlayOptions ooA = new MarkerOptions().position(llA).icon(red).zIndex(9).draggable(true);
		mMarkerA = (Marker) (mBaiduMap.addOverlay(ooA));
	}
	public void back(View view) {
		finish();
	}

	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// A null fix is ignored, so the first-fix logic waits for the next non-null location.
			if (location == null)
				return;
			// Accuracy comes from the fix radius, but the direction is a fixed 100 degrees rather
			// than a measured bearing.
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius())
					// 方向信息，顺时针0-360
					.direction(100).latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			mBaiduMap.setMyLocationData(locData);
			if (isFirstLoc) {
				isFirstLoc = false;
				LatLng ll = new LatLng(location.getLatitude(),
						location.getLongitude());
				// The yellow marker marks the live position, separate from the red markers for
				// violation sections.
				OverlayOptions ooA = new MarkerOptions().position(ll).icon(yel).zIndex(9).draggable(true);
				mMarkerA = (Marker) (mBaiduMap.addOverlay(ooA));
				// Only the centre changes here; the zoom is set by the server response handler.
				MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
				mBaiduMap.animateMapStatus(u);
			}
		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}
	@Override
	protected void onPause() {
		// The MapView needs the activity's pause and resume calls forwarded to it.
		map.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		map.onResume();
		// Resets the action bar title each time the screen resumes.
		getMyActionBar(this, "附近多发路段", true);
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// 退出时销毁定位
		mLocClient.stop();
		// 关闭定位图层
		mBaiduMap.setMyLocationEnabled(false); 
		// The map is destroyed and its reference cleared before super.onDestroy, so no code after
		// this point may use map.
		map.onDestroy();
		map = null;
		super.onDestroy();
		// 回收 bitmap 资源
				red.recycle();
				// The marker bitmaps are recycled last, after the location client has stopped and
				// the map has been destroyed, so neither can draw with them.
				yel.recycle();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onClick(View v) {
		// No view ids are handled, so clicks routed here do nothing.
		switch (v.getId()) {

		}
	}
}
