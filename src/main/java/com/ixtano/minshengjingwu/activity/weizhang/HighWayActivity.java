/*
 * Runs a highway-conditions search screen. It shows a built-in route list at start and takes a
 * start and end city, either typed or picked from a popup city grid. It posts them to the highway
 * search URL, fills the list from the reply and opens a detail screen for a tapped route. Baidu
 * location callbacks store the current position and city in SharedPreferences and in the city
 * field, which replaces a start of "我的位置" before a search. The route list is one shared list shown
 * by the adapter: every load clears and refills it in place, then notifies the adapter.
 */
package com.ixtano.minshengjingwu.activity.weizhang;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.ixtano.minshengjingwu.R;
import com.ixtano.minshengjingwu.activity.BaseActivity;
import com.ixtano.minshengjingwu.adapter.HighSpeedRoadAdapter;
import com.ixtano.minshengjingwu.adapter.SelectCityAdapter;
import com.ixtano.minshengjingwu.bean.HighSpeedRoadBean;
import com.ixtano.minshengjingwu.config.AppInfo;
import com.ixtano.minshengjingwu.config.HttpUrl;
import com.ixtano.minshengjingwu.interfaces.HttpTaskInterface.HttpPostPreCallListener;
import com.ixtano.minshengjingwu.interfaces.HttpTaskInterface.OnCallBack;
import com.ixtano.minshengjingwu.interfaces.HttpTaskInterface.OnHttpPostPreCall;
import com.ixtano.minshengjingwu.service.LineService;
import com.ixtano.minshengjingwu.service.LocationService;
import com.ixtano.minshengjingwu.utils.HttpUtil;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 高速路况查询页面
 */
public class HighWayActivity extends BaseActivity implements
		OnItemClickListener, BDLocationListener, OnClickListener{

	private EditText tv_etx_start;
	private EditText tv_etx_end;
	
	private ListView lineListView;
	private HighSpeedRoadAdapter adapter;
	private List<Map<String, Object>> lineList;
	
	LineService lineService;
	String startCity;
	String endCity;
	
	
	/**
	 * Current city name: it holds "" from preferences after init until a location fix with a
	 * usable city overwrites it.
	 */
	String city = null;
	/**
	 * Backing list for the route adapter; the code changes it in place with clear/add/addAll and
	 * then calls notifyDataSetChanged so the ListView redraws.
	 */
	private List<HighSpeedRoadBean> highSpeedRoads = new ArrayList<HighSpeedRoadBean>();

	private LocationClient locClient;

	/**
	 * Last city picked in the popup grid.
	 */
	private String selectCity = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		lineService = new LineService(context);
		// The layout must be set before findView looks up views, and findView must run before
		// init, which uses the list view it finds.
		setContentView(R.layout.search_highway_activity);
		startService(new Intent(this,LocationService.class));//定位服务
		findView();
		init();
		// Seeds the list with built-in routes so the screen is not empty before any search.
		getTestData();
		initDW();
	}



	private void initDW() {
		// 声明LocationClient类
		locClient = new LocationClient(getApplication());
		// 注册监听函数
		locClient.registerLocationListener(this);

		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setAddrType("all");// 返回的定位结果包含地址信息
		option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度
		locClient.setLocOption(option);
		locClient.start();

		// Asks for a fix right away; the result arrives in onReceiveLocation on this activity.
		if (locClient != null && locClient.isStarted())
			locClient.requestLocation();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stopping the client here ends location updates to this activity once it is destroyed.
		if (locClient != null) {
			locClient.stop();
			locClient = null;
		}
	}

	private void findView() {
		tv_etx_start = (EditText) findViewById(R.id.tv_etx_start);
		tv_etx_end = (EditText) findViewById(R.id.tv_etx_end);
		lineListView = (ListView) findViewById(R.id.highway_listView);
		// 绑定适配器
		adapter = new HighSpeedRoadAdapter(context, highSpeedRoads);
		lineListView.setAdapter(adapter);
		tv_etx_start.setOnClickListener(this);
		tv_etx_end.setOnClickListener(this);
		// Enter in the end field starts a search with both trimmed texts, or shows a toast when
		// either is empty.
		tv_etx_end.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean jumptoNewPage = false;
				if (keyCode == KeyEvent.KEYCODE_ENTER) {
					jumptoNewPage = true;
					String start = tv_etx_start.getText().toString().trim();
					String end = tv_etx_end.getText().toString().trim();

					if (start != null && !"".equals(start) && end != null
							&& !"".equals(end)) {

						loadData(start, end);
					} else {
						Toast.makeText(context, "起点或终点不能为空！",
								Toast.LENGTH_LONG).show();

					}
				}

				// Returns true only for Enter, so every other key is not consumed and still
				// reaches the text field.
				return jumptoNewPage;
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Sets the action bar title and back button each time the screen resumes.
		getMyActionBar(this, "高速路况", true);
	}

	public void init() {
		lineListView.setOnItemClickListener(this);
		
		//获取储存的位置信息
		SharedPreferences sp = getSharedPreferences(AppInfo.LOCATION_INFO, Context.MODE_PRIVATE);
		// Reads the city saved by an earlier location fix, or "" when none was stored.
		city = sp.getString(AppInfo.LOCATION_CITY, "");
	}
	
	/**
	 * 获取测试数据
	 */
	private void getTestData(){
		// For each entry, lineNo, name, city, id and mileage go to the bean, with mileage stored
		// as the distance.
		String test = "[{id=15, parentId=0, lineNo=G2, mileage=1245, type=1, city=北京-上海, name=京沪高速}, {id=16, parentId=0, lineNo=G3, mileage=2030, type=1, city=北京-台北, name=京台高速}, {id=28, parentId=0, lineNo=G35, mileage=2110, type=1, city=济南-广州, name=济广高速}, {id=34, parentId=0, lineNo=G20, mileage=1600, type=1, city=青岛-银川, name=青银高速}, {id=39, parentId=0, lineNo=G22, mileage=1795, type=1, city=青岛-兰州, name=青兰高速}, {id=65, parentId=15, lineNo=G2, mileage=2540, type=2, city=北京-福州, name=京福高速}, {id=79, parentId=15, lineNo=G2, mileage=76, type=2, city=济南-莱芜, name=济莱高速}, {id=202, parentId=39, lineNo=G22, mileage=147, type=2, city=济南-聊城, name=济聊高速}, {id=954, parentId=0, lineNo=G2001, mileage=118, type=3, city=济南-济南, name=济南绕城高速}, {id=9001, parentId=0, lineNo=S1, mileage=147, type=3, city=济南-聊城, name=济聊高速}]";
		JSONArray arr;
		try {
			arr = new JSONArray(test);
			for(int i = 0; i < arr.length(); i++){
				JSONObject json = arr.getJSONObject(i);
				HighSpeedRoadBean bean = new HighSpeedRoadBean();
				bean.setLineNo(json.getString("lineNo"));
				bean.setLineName(json.getString("name"));
				bean.setLinecity(json.getString("city"));
				bean.setId(json.getInt("id"));
				bean.setDistance(json.getString("mileage"));
				highSpeedRoads.add(bean);
			}
			
		} catch (JSONException e) {
			// A parse error stops the loop, and entries added before it stay in the list.
			e.printStackTrace();
		}
	}

	private void loadData(final String start, final String end) {
		//从服务器加载数据
		highSpeedRoads.clear();
		// Clearing and notifying first empties the visible list while the request is pending.
		adapter.notifyDataSetChanged();
		if (highSpeedRoads == null || highSpeedRoads.size() == 0){
			HttpUtil.HttpPost(context, new OnHttpPostPreCall() {
				
				@Override
				public void SetUrlAndParams(HttpPostPreCallListener httpPostPreCallListener) {
					RequestParams params = new RequestParams();
					params.addBodyParameter("USERNAME", AppInfo.APP_USERNAME);
					params.addBodyParameter("PASSWORD", AppInfo.APP_PWD);
					// The body carries the account fields from AppInfo, the ALLLINE method and the
					// start and end cities as given.
					params.addBodyParameter("METHOD", "ALLLINE");
					params.addBodyParameter("ORIGIN", start);
					params.addBodyParameter("DESTINATION", end);
					httpPostPreCallListener.SetUrlAndParams(HttpUrl.HIGHWAY_SEARCH_URL, params);
				}
			}, new OnCallBack() {
				
				@Override
				public void onCancelled() {
					
				}
				
				@Override
				public void OnSuccess(String callbackValue) {
					// Clears again so only routes from this reply are shown.
					highSpeedRoads.clear();
					try {
						JSONObject jsonObject = new JSONObject(
								callbackValue);
						if (jsonObject.has("desc")) {
							// The "desc" field holds the route array as a string, so it is parsed
							// a second time. A response without "desc" leaves the list empty.
							JSONArray array = new JSONArray(jsonObject.getString("desc"));
							for (int i = 0; i < array.length(); i++) {
								JSONObject json = (JSONObject) array.get(i);
								HighSpeedRoadBean bean = new HighSpeedRoadBean();
								bean.setId(json.getInt("id"));
								bean.setDistance(json.getString("distance"));
								bean.setDuration(json.getString("duration"));
								bean.setEnd_lat(json.getString("end_lat"));
								bean.setEnd_lng(json.getString("end_lng"));
								bean.setLinecity(json.getString("linecity"));
								bean.setLines_gaosu(json.getString("lines_gaosu"));
								bean.setStart_lat(json.getString("start_lat"));
								bean.setStart_lng(json.getString("start_lng"));
								bean.setSummary(json.getString("summary"));
								//对数据进行处理，以第一个汉字为界拆分出线路编号和线路名称
								if(bean.getSummary() != null && bean.getSummary().length() > 0){
									String regex = "[\\u4e00-\\u9fa5]";
					                Pattern p = Pattern.compile(regex);
					                Matcher m = p.matcher(bean.getSummary());
									// When the summary has no Han character, lineNo and lineName
									// stay unset.
									if(m.find()){
										int index = bean.getSummary().indexOf(m.group());
										bean.setLineNo(bean.getSummary().substring(0, index));
										bean.setLineName(bean.getSummary().substring(index));
									}
									
									
								}
								
								highSpeedRoads.add(bean);
							}
							
							//对查询结果进行去重
			        	     HashSet<HighSpeedRoadBean> set  = new  HashSet<HighSpeedRoadBean>(highSpeedRoads); 
			        	     // Duplicates are judged by the bean's equals and hashCode, and the
			        	     // refilled list follows the HashSet's iteration order, not the
			        	     // server's order.
			        	     highSpeedRoads.clear();
			        	     highSpeedRoads.addAll(set);
			        	     adapter.notifyDataSetChanged();
			        	}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				
				@Override
				public void OnFailed() {
					
				}
			});
		} else
			adapter.notifyDataSetChanged();
	}

	public void back(View v) {
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		// The tapped row's bean is passed as the "HighSpeedRoad" extra, so it must be Serializable
		// or Parcelable for this putExtra call to compile.
		Intent intent = new Intent(this, HighWayDetailActivity.class).putExtra(
				"HighSpeedRoad", highSpeedRoads.get(position));

		startActivity(intent);

	}

	public void searchData() {
		startCity = tv_etx_start.getText().toString().trim();
		// "我的位置" is swapped for the stored city with each "市" removed, for example "济南市" becomes
		// "济南".
		if(startCity.equals("我的位置")){
			city = city.replace("市", "");
			startCity = city;
		}
		endCity = tv_etx_end.getText().toString();
		// Suffix stripping runs only when both names have at least two characters; replace removes
		// every "市" in the name, not only the last one.
		if (startCity != null && startCity.length() > 1 && endCity != null
				&& endCity.length() > 1) {
			if (startCity.endsWith("市"))
				startCity = startCity.replace("市", "");
			if (endCity.endsWith("市"))
				endCity = endCity.replace("市", "");
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_etx_start:
			getCity(tv_etx_start);
			break;
		case R.id.tv_etx_end:
			getCity(tv_etx_end);
			break;
		}
	}
	
	private void getCity(final TextView v) {
        // Hides the soft keyboard first so it does not cover the city grid.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        View contentView = getLayoutInflater().inflate(R.layout.home_select_city_4, null);
        // A full-screen focusable popup takes touches until a city is picked and it is dismissed.
        final PopupWindow popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        GridView gridView = (GridView) contentView.findViewById(R.id.gridView2);
        final String[] cityNames = getResources().getStringArray(R.array.city);
        List<String> cities = new ArrayList<String>();
        for (int i = 0; i < cityNames.length; i++) {
            cities.add(cityNames[i]);
        }
        SelectCityAdapter cityAdapter = new SelectCityAdapter(1, context, cities);
        gridView.setAdapter(cityAdapter);
        gridView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
            	// The bound check keeps a position beyond the string array from throwing; the
            	// popup closes either way.
            	if (position < cityNames.length){
            		selectCity = cityNames[position];
            		v.setText(selectCity);
            	}
                popupWindow.dismiss();
                
                //选择城市后加载指定城市高速数据
                String start = tv_etx_start.getText().toString().trim();
    			String end = tv_etx_end.getText().toString().trim();

    			// Loads routes only when both fields have text, so picking the first city alone
    			// only fills that field.
    			if (!start.isEmpty() && !end.isEmpty()) {
    				if(start.equals("我的位置")){
    					start = city.replace("市","");
    				}
    				loadData(start, end);
    			}
            }
        });
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.showAsDropDown(v);
    }
	
	/**
	 * 定位接口
	 */
	@Override
	public void onReceiveLocation(BDLocation location) {
		// A null location leaves all saved values unchanged and only shows a toast.
		if (location != null) {

			SharedPreferences sp = getSharedPreferences(AppInfo.LOCATION_INFO,
					Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			// Coordinates are also stored as integers scaled by one million, for example latitude
			// 36.651 becomes 36651000.
			editor.putInt(AppInfo.LOCATION_LATITUDE,
					(int) (location.getLatitude() * 1E6));
			editor.putInt(AppInfo.LOCATION_LONGITUDE,
					(int) (location.getLongitude() * 1E6));

			editor.putFloat(AppInfo.LOCATION_LATITUDE_DOUBLE,
					(float) location.getLatitude());

			editor.putString(AppInfo.LOCATION_LATITUDE_DOUBLE,
					location.getLatitude() + "");
			editor.putString(AppInfo.LOCATION_LONGITUDE_DOUBLE,
					location.getLongitude() + "");

			// City, address and the city field are updated only when the city is neither null, the
			// text "null" nor empty, so a fix without a city keeps the old one.
			if (location.getCity() != null
					&& !"null".equals(location.getCity())
					&& !"".equals(location.getCity())) {
				editor.putString(AppInfo.LOCATION_CITY, location.getCity());
				editor.putString(AppInfo.LOCATION_ADDRESS,
						location.getCity() + location.getDistrict());
				city = location.getCity();
			}
			if (location.getProvince() != null
					&& !location.getProvince().equals("")) {
				editor.putString(AppInfo.LOCATION_PROVINCE,
						location.getProvince());
			}
			// commit writes all queued values to preferences at once before the method returns.
			editor.commit();
			
		} else {
			showToast("定位不到您当前城市，请填写起点位置。");

		}
	}

	/**
	 * Extra location callback with an empty body, so POI results are ignored.
	 */
	public void onReceivePoi(BDLocation location) {
		
	}
}
