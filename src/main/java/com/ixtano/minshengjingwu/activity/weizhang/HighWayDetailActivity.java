/*
 * Shows one highway line's details and the tollbooths near the user's saved position. onCreate
 * takes a HighSpeedRoadBean from the Intent extra "HighSpeedRoad". findView binds the views, and
 * init fills the header from that bean and a locally stored LineBean and reads the saved location.
 * loadData then posts the line number and location to the tollbooth service and fills the list
 * from the JSON reply. The SharedPreferences handle and the lat/lng that init reads are reused by
 * loadData and by the adapter built on success, so init must run before loadData. Two controls
 * open the line's event list and its map, passing the same line number and id.
 */
package com.ixtano.minshengjingwu.activity.weizhang;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtano.minshengjingwu.R;
import com.ixtano.minshengjingwu.activity.BaseActivity;
import com.ixtano.minshengjingwu.adapter.HighWayAdapter;
import com.ixtano.minshengjingwu.bean.HighSpeedRoadBean;
import com.ixtano.minshengjingwu.bean.HighWayBean;
import com.ixtano.minshengjingwu.bean.LineBean;
import com.ixtano.minshengjingwu.config.AppInfo;
import com.ixtano.minshengjingwu.config.HttpUrl;
import com.ixtano.minshengjingwu.interfaces.HttpTaskInterface;
import com.ixtano.minshengjingwu.service.LineService;
import com.ixtano.minshengjingwu.utils.HttpUtil;
import com.lidroid.xutils.http.RequestParams;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HighWayDetailActivity extends BaseActivity implements
		View.OnClickListener {

	ListView gslk_listView;
	TextView tv_lineNo;// 路线号
	TextView tv_line_name;// 路线名称
	TextView tv_line_city;// 路线途中城市
	TextView tv_line_allcity;// 路线全程城市
	TextView tv_line_detail_all;
	TextView tv_highway_detail_emp;
	String city;// 所在城市
	String province;
	int line_id;// 路线id
	String lineNo = null;// 路线号
	String lineNo_JN = null;
	int type;
	int parentId;

	Button btn_lineMap;

	private SharedPreferences sp;
	/**
	 * Saved position as whole integers that loadData divides by one million, so 36676500 becomes
	 * 36.676500; both are -1 when nothing has been saved.
	 */
	private int lat;
	private int lng;
	
	private HighSpeedRoadBean highSpeedRoadBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Must be read before init, which dereferences this bean; if the extra is missing it is
		// null and init throws on getId.
		highSpeedRoadBean = (HighSpeedRoadBean) getIntent().getSerializableExtra("HighSpeedRoad");
		
		setContentView(R.layout.search_highway_detail);
		// findView has to run before init, because init writes text into these views and attaches
		// listeners to them.
		findView();
		init();
		
		// Fetches the tollbooths of this line from the server.
		loadData(lineNo);
	}

	private void findView() {
		tv_highway_detail_emp = (TextView) findViewById(R.id.tv_highway_detail_emp);
		tv_lineNo = (TextView) findViewById(R.id.lineNo);
		tv_line_name = (TextView) findViewById(R.id.line_name);
		tv_line_city = (TextView) findViewById(R.id.line_city);
		tv_line_allcity = (TextView) findViewById(R.id.line_allcity);
		tv_line_detail_all = (TextView) findViewById(R.id.tv_line_detail_all);
		btn_lineMap = (Button) findViewById(R.id.tab_line_detail_map);
		gslk_listView = (ListView) findViewById(R.id.gslk_listView);
	}

	@Override
	protected void onResume() {
		super.onResume();
		getMyActionBar(this, "高速路况", true);
	}

	private void init() {
		sp = getSharedPreferences(AppInfo.LOCATION_INFO, MODE_PRIVATE);
		lat = sp.getInt(AppInfo.LOCATION_LATITUDE, -1);
		lng = sp.getInt(AppInfo.LOCATION_LONGITUDE, -1);
		city = sp.getString(AppInfo.LOCATION_CITY, "");
		province = sp.getString(AppInfo.LOCATION_PROVINCE, "");

		// lineNo is only set here, which is why loadData in onCreate comes after init.
		line_id = highSpeedRoadBean.getId();
		lineNo = highSpeedRoadBean.getLineNo();
		// type and parentId are fixed at 1 and 0 and are only passed on to HighWayListActivity.
		type=1;
		parentId=0;
		LineService lineService = new LineService(context);
		// find can return null when the local store has no row for this id; the else branch then
		// hides the all-city view.
		LineBean line = lineService.find(line_id);
		// 显示路线名称
		
		tv_lineNo.setText(lineNo);
		tv_line_name.setText(highSpeedRoadBean.getLineName());
		// 显示路线所经过的城市 和路线的全长
		tv_line_city.setText(highSpeedRoadBean.getLinecity()+"  "+highSpeedRoadBean.getDistance() + "公里");
		// 显示全程
		if (line != null) {
			SpannableString ss = new SpannableString("途径：" + line.getAllCity());
			ForegroundColorSpan reSpan = new ForegroundColorSpan(Color.RED);
			// The span from 0 to 3 covers exactly the three-character label prefix, so only the
			// label turns red and the city list keeps its default color.
			ss.setSpan(reSpan, 0, 3,
					Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			tv_line_allcity.setText(ss);
		} else {
			tv_line_allcity.setVisibility(View.GONE);
		}
		// Opens the event list for this line; HighWayListActivity reads these four extras back
		// under the same keys.
		tv_line_detail_all.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent in = new Intent(HighWayDetailActivity.this,
						HighWayListActivity.class);
				in.putExtra("lineNo", lineNo);
				in.putExtra("lineId", line_id);
				in.putExtra("parentId", parentId);
				in.putExtra("type", type);
				startActivity(in);
			}
		});
		// The map screen receives the whole bean as well as the number and id.
		btn_lineMap.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent in = new Intent(HighWayDetailActivity.this, HighWayLineMapActivity.class);
				in.putExtra("lineNo", lineNo);
				in.putExtra("lineId", line_id);
				in.putExtra("HighSpeedRoad", highSpeedRoadBean);
				startActivity(in);
			}
		});
	}
	
	/**
	 * 本地测试方法
	 */
	private void getTestData() {
		// Runs a fixed sample reply through the same parsing steps as OnSuccess, so both need the
		// same changes if the reply format changes.
		try {
			String dat = "{\"rs\":[{\"tollbooth\":\"济南东出入口\",\"distance\":\"5.281128667979117\",\"enterstatus\":\"畅通\",\"pname\":\"G2001济南绕城高速\",\"add_time\":\"2015-01-25 16:50:04\",\"y\":\"36.6765\",\"x\":\"117.21\",\"exitstatus\":\"畅通\"},{\"tollbooth\":\"郭店出入口\",\"distance\":\"8.014322845034702\",\"enterstatus\":\"畅通\",\"pname\":\"G2001济南绕城高速\",\"add_time\":\"2015-01-25 16:50:04\",\"y\":\"36.7255\",\"x\":\"117.209\",\"exitstatus\":\"畅通\"},{\"tollbooth\":\"遥墙出入口\",\"distance\":\"16.65850716205886\",\"enterstatus\":\"畅通\",\"pname\":\"G2001济南绕城高速\",\"add_time\":\"2015-01-25 16:50:04\",\"y\":\"36.8175\",\"x\":\"117.185\",\"exitstatus\":\"畅通\"},{\"tollbooth\":\"济南南出入口\",\"distance\":\"19.48967382743033\",\"enterstatus\":\"畅通\",\"pname\":\"G2001济南绕城高速\",\"add_time\":\"2015-01-25 16:50:04\",\"y\":\"36.5499\",\"x\":\"116.993\",\"exitstatus\":\"畅通\"},{\"tollbooth\":\"济阳出入口\",\"distance\":\"19.690168092431854\",\"enterstatus\":\"畅通\",\"pname\":\"G2001济南绕城高速\",\"add_time\":\"2015-01-25 16:50:04\",\"y\":\"36.8449\",\"x\":\"117.116\",\"exitstatus\":\"畅通\"},{\"tollbooth\":\"靳家出入口\",\"distance\":\"23.192878034127858\",\"enterstatus\":\"畅通\",\"pname\":\"G2001济南绕城高速\",\"add_time\":\"2015-01-25 16:50:04\",\"y\":\"36.8436\",\"x\":\"117.007\",\"exitstatus\":\"畅通\"},{\"tollbooth\":\"济南西出入口\",\"distance\":\"23.68824314991736\",\"enterstatus\":\"畅通\",\"pname\":\"G2001济南绕城高速\",\"add_time\":\"2015-01-25 16:50:04\",\"y\":\"36.6526\",\"x\":\"116.887\",\"exitstatus\":\"畅通\"},{\"tollbooth\":\"齐河东出入口\",\"distance\":\"29.934247100607134\",\"enterstatus\":\"畅通\",\"pname\":\"G2001济南绕城高速\",\"add_time\":\"2015-01-25 16:50:04\",\"y\":\"36.7964\",\"x\":\"116.855\",\"exitstatus\":\"畅通\"}],\"desc\":\"ok\",\"errcode\":0}";
			JSONObject msgObject = new JSONObject(dat);
			String errcode = msgObject.getString("errcode");
			if ("0".equals(errcode)) {
				JSONArray ary = msgObject.getJSONArray("rs");
				if (ary.length() == 0) {
					gslk_listView.setVisibility(View.GONE);
					tv_highway_detail_emp.setVisibility(View.VISIBLE);
					return;
				}
				List<HighWayBean> beans = new ArrayList<HighWayBean>();
				for (int i = 0; i < ary.length(); i++) {
					HighWayBean bean = new HighWayBean();
					JSONObject object = ary.getJSONObject(i);
					bean.setTollbooth(object.getString("tollbooth"));
					bean.setEnterstatus(object.getString("enterstatus"));
					bean.setExitstatus(object.getString("exitstatus"));
					bean.setPname(object.getString("pname"));
					bean.setX(object.getString("x"));
					bean.setY(object.getString("y"));
					bean.setAdd_time(object.getString("add_time"));
					beans.add(bean);
				}
				HighWayAdapter adapter = new HighWayAdapter(this, beans,
						sp.getString(AppInfo.LOCATION_LATITUDE_DOUBLE, ""),
						sp.getString(AppInfo.LOCATION_LONGITUDE_DOUBLE, ""));
				gslk_listView.setAdapter(adapter);
				gslk_listView
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
							}
						});
			}
			return;
		} catch (Exception e) {
			showToast("对不起，好像出错啦，请稍后重试!");
		}
	}

	private void loadData(final String line) {
		HttpUtil.HttpPostWithoutDialog(context, new HttpTaskInterface.OnHttpPostPreCall() {

			@Override
			public void SetUrlAndParams(HttpTaskInterface.HttpPostPreCallListener callBackListener) {
				RequestParams params = new RequestParams();
				params.addBodyParameter("USERNAME", AppInfo.APP_USERNAME);
				params.addBodyParameter("PASSWORD", AppInfo.APP_PWD);
				// A BigDecimal built from a double carries its binary error, and setScale(6,
				// HALF_UP) cuts it to six decimals. So 36676500 is sent as "36.676500", and the
				// unsaved default -1 as "-0.000001".
				params.addBodyParameter("y", new BigDecimal(lat / 1000000.000000)
						.setScale(6, BigDecimal.ROUND_HALF_UP) + "");
				params.addBodyParameter("x", new BigDecimal(lng / 1000000.000000)
						.setScale(6, BigDecimal.ROUND_HALF_UP) + "");
				params.addBodyParameter("road", line);
				// The key "distince" and the value "50" are sent exactly as written.
				params.addBodyParameter("distince", "50");
				// Hands the URL and params back to HttpUtil, which makes the request after this
				// returns.
				callBackListener.SetUrlAndParams(HttpUrl.HIGHWAY_TOLLBOOTH_URL, params);
			}
		}, new HttpTaskInterface.OnCallBack() {

			@Override
			public void onCancelled() {
			}

			@Override
			public void OnSuccess(String callbackValue) {
				try {
					JSONObject jsonObject = new JSONObject(callbackValue);
					// getString coerces a numeric 0 to "0", so both numeric and string codes
					// match. Any other code leaves the list as it was, and a missing errcode
					// throws into the toast below.
					String errcode = jsonObject.getString("errcode");
					if ("0".equals(errcode)) {
						JSONArray ary = jsonObject.getJSONArray("rs");
						// An empty rs array swaps the list for the empty-state view and returns
						// before any adapter is set.
						if (ary.length() == 0) {
							gslk_listView.setVisibility(View.GONE);
							tv_highway_detail_emp.setVisibility(View.VISIBLE);
							return;
						}
						List<HighWayBean> beans = new ArrayList<HighWayBean>();
						for (int i = 0; i < ary.length(); i++) {
							HighWayBean bean = new HighWayBean();
							// getString throws on any missing field, so one incomplete item drops
							// the whole list and shows the error toast instead of a partial list.
							JSONObject object = ary.getJSONObject(i);
							bean.setTollbooth(object.getString("tollbooth"));
							bean.setEnterstatus(object.getString("enterstatus"));
							bean.setExitstatus(object.getString("exitstatus"));
							bean.setPname(object.getString("pname"));
							bean.setX(object.getString("x"));
							bean.setY(object.getString("y"));
							bean.setAdd_time(object.getString("add_time"));
							beans.add(bean);
						}
						// The adapter gets the position as the double-format strings stored under
						// separate keys, or "" when absent, not the integer lat/lng used in the
						// request.
						HighWayAdapter adapter = new HighWayAdapter(HighWayDetailActivity.this, beans,
								sp.getString(AppInfo.LOCATION_LATITUDE_DOUBLE, ""),
								sp.getString(AppInfo.LOCATION_LONGITUDE_DOUBLE, ""));
						gslk_listView.setAdapter(adapter);
						// The item handler is empty, so tapping a row does nothing.
						gslk_listView
								.setOnItemClickListener(new AdapterView.OnItemClickListener() {

									@Override
									public void onItemClick(AdapterView<?> parent,
											View view, int position, long id) {
									}
								});
					}
					return;
				} catch (Exception e) {
					showToast("对不起，好像出错啦，请稍后重试!");
				}
			}

			@Override
			public void OnFailed() {
			}
		});
	}

	/**
	 * Closes this screen; the View parameter matches the click-handler signature.
	 */
	public void back(View view) {
		finish();
	}

	/**
	 * The empty body only satisfies View.OnClickListener; the two controls use their own listeners
	 * set in init.
	 */
	@Override
	public void onClick(View v) {
	}
}
