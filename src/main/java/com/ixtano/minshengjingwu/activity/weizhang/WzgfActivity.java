/*
 * Shows the road sections where traffic violations happen most often in a chosen city, filtered by
 * violation type, and lets the user change the city or open a detail screen for a section.
 * onCreate builds the views and city menu, starts the Baidu location client and sends a first
 * request with the city that init chose. Each server reply rebuilds both the type grid and the
 * section list. Taps on the grid, on the city menu and location callbacks all share currentCity,
 * currentType and title, and the grid and menu taps send new requests. The location callback only
 * updates stored prefs and currentCity.
 */
package com.ixtano.minshengjingwu.activity.weizhang;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.ixtano.minshengjingwu.R;
import com.ixtano.minshengjingwu.activity.BaseActivity;
import com.ixtano.minshengjingwu.adapter.WzgfAdapter;
import com.ixtano.minshengjingwu.adapter.WzgfTypeAdapter;
import com.ixtano.minshengjingwu.bean.CityBean;
import com.ixtano.minshengjingwu.bean.WzgfBean;
import com.ixtano.minshengjingwu.bean.WzgfLxBean;
import com.ixtano.minshengjingwu.config.AppInfo;
import com.ixtano.minshengjingwu.config.HttpUrl;
import com.ixtano.minshengjingwu.utils.XUtilsHelper;
import com.ixtano.minshengjingwu.utils.XUtilsRequestCallBack;
import com.ixtano.minshengjingwu.view.MyGridView;
import com.ixtano.minshengjingwu.view.PopupMenu;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WzgfActivity extends BaseActivity implements OnClickListener,BDLocationListener{

	private ListView wzgf_listView;
	private MyGridView wzgf_gridView;
	private TextView wzgf_adrBtn;
	private TextView wzgf_wzgf;
	private Button btn_fujin;
	private WzgfTypeAdapter tyadapter;
	private String TAG="WzgfActivity";
	private ProgressDialog pd;
	/**
	 * City names shown in the popup menu, in the same order as the CityBean list built in init, so
	 * a menu position indexes straight into this array.
	 */
	private String[] citiesStr;
	private LocationClient locClient;
	private String currentCity;
	private String title="全部";
	/**
	 * Index of the highlighted violation-type chip, or -1 meaning none chosen yet, in which case
	 * the first chip is highlighted.
	 */
	private int currentType=-1;
	/**
	 * City picked from the popup menu; once set, it takes precedence over the city reported by
	 * location callbacks.
	 */
	private String selectCity;
	/**
	 * The order matters: init must set currentCity and find the views before initDW and getData
	 * use them, and the first request uses whatever city init chose, since location results arrive
	 * later through onReceiveLocation.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.search_wzgf_activity);
		init();
		initDW();
		getData(currentCity, "全部");
	}

	/**
	 * The activity registers itself as the listener before the client starts, so the first fix
	 * reaches onReceiveLocation. Address type "all" asks for city and district in results, and
	 * "bd09ll" selects Baidu latitude/longitude coordinates.
	 */
	private void initDW() {
		locClient = new LocationClient(getApplication());
		locClient.registerLocationListener(this);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setAddrType("all");
		option.setCoorType("bd09ll");
		locClient.setLocOption(option);
		locClient.start();
		// requestLocation is only asked for once the client reports it has started.
		if (locClient != null && locClient.isStarted()) {
			locClient.requestLocation();
		}
		btn_fujin = (Button)findViewById(R.id.btn_fujin);
		wzgf_gridView = (MyGridView)findViewById(R.id.wzgf_gridView);
		btn_fujin.setOnClickListener(this);
	}
	@Override
	protected void onResume() {
	
		super.onResume();
		// The action bar title is set again on every resume.
		this.getMyActionBar(this, "交通违法多发",true);
	}

	/**
	 * Posts the city and type title as the paired keys "city" and "title", matched by index. A
	 * reply counts as good only when its "success" field is the string "true". Its "result" field
	 * is itself a JSON string and is parsed a second time to reach the "wzgf" list and the
	 * "wzgfType" type names.
	 */
	public void getData(String city,String titletype){
		XUtilsHelper xutilsHelper = XUtilsHelper.getInstance(context);
		String []keys = {"city","title"};
		String []values = {city,titletype};
		xutilsHelper.httpPost(HttpUrl.WEIZHANG_GF_URL, new String[][] { keys,values },
				true, true, new XUtilsRequestCallBack() {

					@Override
					public void success(JSONObject json) {
						// Any JSON or view error thrown while handling the reply is caught and
						// dropped, so the screen keeps whatever it had already set.
						try {
							String success=json.getString("success");
							if("true".equals(success)){
								JSONObject jsonObject=new JSONObject(json.getString("result"));
								JSONArray ary=jsonObject.getJSONArray("wzgf");
								List<WzgfBean> beans=new ArrayList<WzgfBean>();
								for (int i = 0; i < ary.length(); i++) {
									WzgfBean bean=new WzgfBean();
									JSONObject object=ary.getJSONObject(i);
									bean.setNums(object.getString("nums"));
									bean.setTitle(object.getString("title"));
									bean.setCity(object.getString("city"));
									bean.setDesc(object.getString("desc"));
									beans.add(bean);
								}
								JSONArray mostAry=jsonObject.getJSONArray("wzgfType");
								List<WzgfLxBean>  lxBeans=new ArrayList<WzgfLxBean>();
								for (int i = 0; i < mostAry.length(); i++) {
									WzgfLxBean lxBean=new WzgfLxBean();
									lxBean.setDetail(mostAry.getString(i));
									// Rebuilding the grid on every reply would lose the highlight,
									// so currentType restores it. For example, with currentType 2
									// only the third chip is selected; with -1 only chip 0 is.
									if(currentType!=-1){
										if(i==currentType){
											lxBean.setSelected(true);
										}else{
											lxBean.setSelected(false);
										}
									}else{
										if(i==0){
											lxBean.setSelected(true);
										}else{
											lxBean.setSelected(false);
										}
									}
									lxBeans.add(lxBean);
								}
								final WzgfTypeAdapter lxAdapter =new   WzgfTypeAdapter(WzgfActivity.this, lxBeans);
								wzgf_gridView.setAdapter(lxAdapter);
								wzgf_gridView.setOnItemClickListener(new OnItemClickListener() {
									@Override
									public void onItemClick(AdapterView<?> parent, View view,
											int position, long id) {
										// Stored before the request so the rebuilt grid in the
										// next reply highlights this same chip.
										currentType=position;
										for (int i = 0; i < lxBeans.size(); i++) {
											if(i==position){
												lxBeans.get(i).setSelected(true);
											}else{
												lxBeans.get(i).setSelected(false);
											}
										}
										lxAdapter.notifyDataSetChanged();
										title=lxBeans.get(position).getDetail();
										// The "全部" chip is sent as an empty title, so the label
										// reads just "多发路段" and the server receives an empty type.
										if(title!=null&&title.equals("全部")){
											title="";
										}
										wzgf_wzgf.setText(title+"多发路段");
										// Uses currentCity, which a city picked from the menu
										// sets too.
										getData(currentCity, title);
									}
								});
								
								WzgfAdapter adapter=new WzgfAdapter(WzgfActivity.this, beans);
								wzgf_listView.setAdapter(adapter);
								wzgf_listView.setOnItemClickListener(new OnItemClickListener() {

									@Override
									public void onItemClick(AdapterView<?> parent, View view,
											int position, long id) {
										Intent intent=new Intent(WzgfActivity.this, WZFenXiActivity.class);
										intent.putExtra("wfdz", beans.get(position).getDesc());
										// Passes the city argument captured by this request, not
										// the current currentCity, so the detail screen gets the
										// city whose results are listed.
										intent.putExtra("city", city);
										startActivity(intent);
									}
								});
								
							}else{
								errorMessage(json);
							}
						} catch (Exception e) {
						}
					}

					@Override
					public void failure() {
						// Network failures and server error replies are both handed to
						// BaseActivity helpers. No view is changed here.
						failureMessage();
					}

					@Override
					public void errorMsg(JSONObject jsonObject) {
						errorMessage(jsonObject);
					}
				});
	}
	/**
	 * Fills the same grid and list as getData, but parses an embedded sample reply instead of
	 * calling the server. That reply uses the keys "errcode", "most" and "rs", with "0" meaning
	 * success.
	 */
	private void getGFData() {
		try {
			// 模拟请求返回的jsonp
			String callbackValue = "{\"most\":[\"全部\",\"未按车道行驶\",\"超速行驶\",\"占道行驶\",\"超速\",\"违规停车\"],\"rs\":[{\"title\":\"占道行驶\",\"nums\":\"1468\",\"city\":\"济南\",\"desc\":\"经十路与浪潮路交口西20米路北东向西\"},{\"title\":\"超速\",\"nums\":\"1087\",\"city\":\"济南\",\"desc\":\"青岛路与潍坊路东侧西向东\"},{\"title\":\"超速行驶\",\"nums\":\"1041\",\"city\":\"济南\",\"desc\":\"旅游路千佛山公园南门西向东\"},{\"title\":\"未按车道行驶\",\"nums\":\"1037\",\"city\":\"济南\",\"desc\":\"泺源大街与朝山街交叉口\"},{\"title\":\"占道行驶\",\"nums\":\"975\",\"city\":\"济南\",\"desc\":\"经十路与洪山路交口西200米路南西向东\"},{\"title\":\"违反路标\",\"nums\":\"926\",\"city\":\"济南\",\"desc\":\"二环东路(历城大队)\"},{\"title\":\"未按车道行驶\",\"nums\":\"486\",\"city\":\"济南\",\"desc\":\"旅游路与千佛山南路北向南\"},{\"title\":\"超速\",\"nums\":\"416\",\"city\":\"济南\",\"desc\":\"京台高速434公里+500米处\"}],\"desc\":\"ok\",\"errcode\":0}";
			JSONObject msgObject = new JSONObject(callbackValue);
			String errcode = msgObject.getString("errcode");
			if ("0".equals(errcode)) {
				JSONArray ary = msgObject.getJSONArray("rs");
				
				List<WzgfBean> beans=new ArrayList<WzgfBean>();
				for (int i = 0; i < ary.length(); i++) {
					WzgfBean bean=new WzgfBean();
					JSONObject object=ary.getJSONObject(i);
					bean.setNums(object.getString("nums"));
					bean.setTitle(object.getString("title"));
					bean.setCity(object.getString("city"));
					bean.setDesc(object.getString("desc"));
					beans.add(bean);
				}
				JSONArray mostAry=msgObject.getJSONArray("most");
				List<WzgfLxBean>  lxBeans=new ArrayList<WzgfLxBean>();
				for (int i = 0; i < mostAry.length(); i++) {
					WzgfLxBean lxBean=new WzgfLxBean();
					lxBean.setDetail(mostAry.getString(i));
					if(currentType!=-1){
						if(i==currentType){
							lxBean.setSelected(true);
						}else{
							lxBean.setSelected(false);
						}
					}else{
						if(i==0){
							lxBean.setSelected(true);
						}else{
							lxBean.setSelected(false);
						}
					}
					lxBeans.add(lxBean);
				}
				final WzgfTypeAdapter lxAdapter =new   WzgfTypeAdapter(WzgfActivity.this, lxBeans);
				wzgf_gridView.setAdapter(lxAdapter);
				wzgf_gridView.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						currentType=position;
						for (int i = 0; i < lxBeans.size(); i++) {
							if(i==position){
								lxBeans.get(i).setSelected(true);
							}else{
								lxBeans.get(i).setSelected(false);
							}
						}
						lxAdapter.notifyDataSetChanged();
						title=lxBeans.get(position).getDetail();
						if(title!=null&&title.equals("全部")){
							// Here "全部" becomes "综合" rather than an empty string before the label
							// is set and the request is sent.
							title="综合";
						}
						wzgf_wzgf.setText(title+"多发路段");
						getData(currentCity, title);
					}
				});
				
				WzgfAdapter adapter=new WzgfAdapter(WzgfActivity.this, beans);
				wzgf_listView.setAdapter(adapter);
				wzgf_listView.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent intent=new Intent(WzgfActivity.this, WZFenXiActivity.class);
						// Only the section description is passed, under the key "address", with no
						// city.
						intent.putExtra("address", beans.get(position).getDesc());
						startActivity(intent);
					}
				});
			}
			if ("404".equals(errcode)) {

			}
		} catch (Exception e) {
		}
	}
	
	private void init() {
		wzgf_listView=(ListView)findViewById(R.id.wzgf_listView);
		wzgf_gridView=(MyGridView)findViewById(R.id.wzgf_gridView);
		wzgf_adrBtn=(TextView)findViewById(R.id.wzgf_adrBtn);
		wzgf_wzgf=(TextView)findViewById(R.id.wzgf_wzgf);
		
		// Only the names of these beans are used below, to fill citiesStr.
		List<CityBean> cities=new ArrayList<CityBean>();
		cities.add(new CityBean(261, 20,"济南","100100210005"));
		cities.add(new CityBean(266, 20,"青岛","100100210010"));
		cities.add(new CityBean(273, 20,"淄博","100100210017"));
		cities.add(new CityBean(272, 20,"枣庄","100100210016"));
		cities.add(new CityBean(259, 20,"东营","100100210003"));
		cities.add(new CityBean(271, 20,"烟台","100100210015"));
		cities.add(new CityBean(270, 20,"潍坊","100100210014"));
		cities.add(new CityBean(262, 20,"济宁","100100210006"));
		cities.add(new CityBean(268, 20,"泰安","100100210012"));
		cities.add(new CityBean(269, 20,"威海","100100210013"));
		cities.add(new CityBean(267, 20,"日照","100100210011"));
		cities.add(new CityBean(263, 20,"莱芜","100100210007"));
		cities.add(new CityBean(265, 20,"临沂","100100210009"));
		cities.add(new CityBean(258, 20,"德州","100100210002"));
		cities.add(new CityBean(264, 20,"聊城","100100210008"));
		cities.add(new CityBean(257, 20,"滨州","100100210001"));
		cities.add(new CityBean(260, 20,"菏泽","100100210004"));

		SharedPreferences sp=getSharedPreferences(AppInfo.LOCATION_INFO, Context.MODE_PRIVATE);
		String city=sp.getString(AppInfo.LOCATION_CITY, "");
		// With no stored city, the label prompts for manual selection and currentCity stays empty.
		// Any stored city is replaced by "济南" for both the label and the first request.
		if(city.equals("")){
			Toast.makeText(context, "定位不成功,请手动选择",2000).show();
			wzgf_adrBtn.setText("城市▼");
		}else{
			Toast.makeText(context, "暂时只支持山东的车辆!",1000).show();
			city="济南";
			wzgf_adrBtn.setText(city+"▼");
		}
		currentCity=city;
		citiesStr=new String[cities.size()];
		for (int i = 0; i < cities.size(); i++) {
			citiesStr[i]=cities.get(i).getName();
		}
		
		wzgf_adrBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The menu is a third of screenWidth wide, with entries taken from citiesStr.
				PopupMenu pop=new PopupMenu(WzgfActivity.this, screenWidth/3, null, citiesStr);
				pop.showAsDropDown(v, -2, -2);
				pop.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						selectCity=citiesStr[position];
						currentCity=selectCity;
						wzgf_adrBtn.setText(selectCity+"▼");
						// A new city resets the type to the first chip and the title to "全部"
						// before re-querying, so the old city's type choice is not carried over.
						currentType=-1;
						title="全部";
						wzgf_wzgf.setText("综合多发路段");
						pop.dismiss();
						getData(selectCity, title);
					}
				});
			}
		});
		
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stopping the client ends location callbacks once the activity is gone, and nulling it
		// prevents a second stop.
		if (locClient != null) {
			locClient.stop();
			locClient = null;
		}
	}


	
	/**
	 * The View parameter lets it serve as a click handler. It closes the screen.
	 */
	public void back(View view){
		finish();
	}
	public void gotoWzgfFujin( View view){}

	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location != null) {
			SharedPreferences sp = getSharedPreferences(
					AppInfo.LOCATION_INFO,
					Context.MODE_PRIVATE);
			Editor e = sp.edit();
			// Coordinates are stored as integer micro-degrees: a latitude of 36.5 becomes
			// 36500000, with the cast dropping anything past the sixth decimal.
			e.putInt(AppInfo.LOCATION_LATITUDE,
					(int) (location.getLatitude() * 1e6));
			e.putInt(AppInfo.LOCATION_LONGITUDE,
					(int) (location.getLongitude() * 1e6));
			
			e.putFloat(AppInfo.LOCATION_LATITUDE_DOUBLE, (float) location.getLatitude());

			e.putString(AppInfo.LOCATION_LATITUDE_DOUBLE,""+ location.getLatitude());
			e.putString(AppInfo.LOCATION_LONGITUDE_DOUBLE, ""+location.getLongitude());

			// City and address are saved only for a real city value. Both null and the literal
			// text "null" are rejected, so an earlier stored city is kept. The address is the city
			// followed by the district.
			if(location.getCity()!=null&&!"null".equals(location.getCity())&&!"".equals(location.getCity())){
				e.putString(AppInfo.LOCATION_CITY, location.getCity());
				
				e.putString(AppInfo.LOCATION_ADDRESS, location.getCity()+location.getDistrict());
			}

			if(location.getProvince()!=null&&!location.getProvince().equals("")){
				e.putString(AppInfo.LOCATION_PROVINCE, location.getProvince());
			}
			
		    e.commit();
		    // This updates the city for the next request but does not send one. A city picked from
		    // the menu wins; with no located city, "济南" is used.
		    if(location.getCity()!=null&&!location.getCity().equals("")){
					if(selectCity!=null){
						currentCity=selectCity;
					}else{
						currentCity=location.getCity();
					}
		    }else{
		    	currentCity="济南";
		    }
		    
		} else {
			showToast("定位不成功,请手动选择");
		}
	}

	@Override
	public void onClick(View v) {
		// Only the nearby button is handled. It opens the nearby-violations screen.
		switch (v.getId()) {
		case R.id.btn_fujin:
			Intent intent=new Intent(WzgfActivity.this, WzgfFujinActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}
	
}
