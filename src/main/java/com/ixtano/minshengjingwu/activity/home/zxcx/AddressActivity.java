/*
 * Lists police office addresses and phone numbers for a city chosen from a popup, loaded page by
 * page. onCreate reads the last known city name from SharedPreferences, falling back to 济南, and
 * then getParentCity fetches all cities into listParent. The city whose name matches the first two
 * characters of the saved name becomes cityBean, is shown in tv_city and has its first page
 * loaded. getData posts the city cid, district cid, page and page size. It replaces beans on page
 * 1, appends on later pages, and switches between the list and the tv_zxcx_address text depending
 * on whether page 1 has rows. Pulls reuse cityBean and countryBean, so they follow whichever city
 * is current.
 */
package com.ixtano.minshengjingwu.activity.home.zxcx;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixtano.minshengjingwu.R;
import com.ixtano.minshengjingwu.activity.BaseActivity;
import com.ixtano.minshengjingwu.adapter.AddressAdapter;
import com.ixtano.minshengjingwu.bean.AddressBean;
import com.ixtano.minshengjingwu.bean.CityBean;
import com.ixtano.minshengjingwu.config.AppInfo;
import com.ixtano.minshengjingwu.config.HttpUrl;
import com.ixtano.minshengjingwu.utils.GlobalVar;
import com.ixtano.minshengjingwu.utils.XUtilsHelper;
import com.ixtano.minshengjingwu.utils.XUtilsRequestCallBack;
import com.ixtano.minshengjingwu.widget.ExpandListAdapter;
import com.ixtano.minshengjingwu.widget.TabWithTwoListPopWindow;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddressActivity extends BaseActivity implements OnClickListener {
	private RelativeLayout actionbar;
	// 返回城市名字
	public TextView tv_city;
	// 地址信息TextView
	public TextView tv_zxcx_address;
	// 城市选择
	private SharedPreferences sp;
	private TabWithTwoListPopWindow iv_city_select;
	private ExpandListAdapter<CityBean> parentAdapter;
	private List<CityBean> listParent = new ArrayList<CityBean>();
	private AddressAdapter addressAdapter;
	private PullToRefreshListView zxcx_listView;
	/**
	 * Rows shown by addressAdapter; getData clears it only for page 1 and otherwise appends.
	 */
	public List<AddressBean> beans = new ArrayList<AddressBean>();
	public CityBean cityBean = new CityBean();
	public CityBean countryBean = new CityBean();
	private String city = "济南";
	public int page = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zxcx_address);
		sp = getSharedPreferences(AppInfo.LOCATION_INFO, MODE_PRIVATE);
		city = sp.getString(AppInfo.LOCATION_CITY, "济南");
		initView();
		getParentCity();
		getMyActionBar(actionbar, "公安机关地址和联系方式", false,false);
	}

	/**
	 * 控件的监听事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_city_select:
		case R.id.tv_city:
			// A fresh adapter over listParent is built on every tap, so it shows whatever cities
			// getParentCity has added by then, which is none if the city list has not arrived yet.
			parentAdapter = new ExpandListAdapter<CityBean>(context, listParent, iv_city_select,this);
			parentAdapter.notifyDataSetChanged();
			iv_city_select.setParentAdapter(parentAdapter);
			break;
		default:
			break;
		}
	}

	/**
	 * 控件的匹配绑定
	 */
	public void initView() {
		actionbar = (RelativeLayout) findViewById(R.id.actionbar);

		tv_zxcx_address = (TextView) findViewById(R.id.tv_zxcx_address);
		tv_city = (TextView) findViewById(R.id.tv_city);
		iv_city_select = (TabWithTwoListPopWindow) findViewById(R.id.iv_city_select);

		zxcx_listView = (PullToRefreshListView) findViewById(R.id.zxcx_listView);
		zxcx_listView.setMode(Mode.BOTH);
		zxcx_listView
				.setOnRefreshListener(new OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						page = 1;
						beans.clear();
						// addressAdapter stays null until the first non-empty response creates it.
						if (addressAdapter != null) {
							addressAdapter.notifyDataSetChanged();
						}
						getData(cityBean.getCid(), countryBean.getCid(), page, GlobalVar.PAGESIZE);
					}

					@Override
					public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
						page++;
						// page is raised before the call and handed to getData as an argument, so
						// the callback works with the page that was asked for even if another pull
						// changes the field in the meantime.
						getData(cityBean.getCid(), countryBean.getCid(), page, GlobalVar.PAGESIZE);
					}
				});
		iv_city_select.setOnClickListener(this);
		tv_city.setOnClickListener(this);
	}

	/**
	 * 获取搜索数据
	 * 
	 * @param qid
	 *            区的cid
	 * @param cid
	 *            市的cid
	 */
	public void getData(final String cid, String qid, final int page,
			String pagesize) {
		XUtilsHelper xutilsHelper = XUtilsHelper.getInstance(context);
		String[][] params = {{"cid", "qid", "page", "pagesize" },
				{ cid,qid, page + "", pagesize } };
		xutilsHelper.httpPost(HttpUrl.GETGAJG_TEL, params, true, false,
				new XUtilsRequestCallBack() {

					@Override
					public void success(JSONObject jsonObject) {
						try {
							if ("true".equals(jsonObject.getString("success"))) {
								JSONArray jsonArray = jsonObject
										.getJSONObject("result").getJSONArray(
												"result");
								if (jsonArray.length() > 0) {
									zxcx_listView.setVisibility(View.VISIBLE);
									tv_zxcx_address.setVisibility(View.GONE);
									// This page is the argument, not the field; a first page
									// replaces the old rows, and later pages are appended below
									// them.
									if (page == 1) {
										beans.clear();
									}
									List<AddressBean> dataList = new ArrayList<AddressBean>();
									for (int i = 0; i < jsonArray.length(); i++) {
										JSONObject json = jsonArray
												.getJSONObject(i);
										AddressBean bean = new AddressBean();
										bean.setName(json.getString("name"));
										bean.setAddress(json
												.getString("address"));
										bean.setPhone(json.getString("tel"));
										dataList.add(bean);

									}
									beans.addAll(dataList);
									// Fewer than 10 rows in this response is taken as the last
									// page; for example, 7 rows on page 3 triggers the all-loaded
									// toast.
									if (dataList.size() < 10) {
										showToast("数据全部加载");
									}
									// A new adapter over the same beans list is built and set
									// after each non-empty response instead of reusing the old
									// one.
									addressAdapter = new AddressAdapter(
											context, beans);
									addressAdapter.notifyDataSetChanged();
									zxcx_listView.setAdapter(addressAdapter);
								} else if (page == 1) {
									// Past the last page the rows already shown stay.
									zxcx_listView.setVisibility(View.GONE);
									tv_zxcx_address.setVisibility(View.VISIBLE);

								}
							} else {
								errorMessage(jsonObject);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// Stops the pull indicator after every success path, including the JSON
						// error catch.
						zxcx_listView.onRefreshComplete();
					}

					@Override
					public void failure() {
						zxcx_listView.onRefreshComplete();
						failureMessage();
					}

					@Override
					public void errorMsg(JSONObject jsonObject) {
						zxcx_listView.onRefreshComplete();
						errorMessage(jsonObject);
					}
				});
	}

	/**
	 * 获取市的数据
	 * 
	 */
	private void getParentCity() {
		XUtilsHelper xutilsHelper = XUtilsHelper.getInstance(context);
		String[][] params = { {}, {} };
		xutilsHelper.httpPost(HttpUrl.GETGAJG_PCITY, params, true, false,
				new XUtilsRequestCallBack() {

					@Override
					public void success(JSONObject jsonObject) {
						try {
							// Unlike getData, this reads the city list from a top-level result
							// array and checks no success flag.
							JSONArray jsonArray = jsonObject.getJSONArray(
									"result");
							if (jsonArray.length() > 0) {
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject json = jsonArray
											.getJSONObject(i);
									CityBean bean = new CityBean();
									bean.setName(json.getString("name"));
									bean.setCid(json.getString("cid"));
									bean.setQx(json.getString("qx"));
									// city.substring(0, 2) needs the saved name to have at least
									// two characters; for example, 济南市 becomes 济南 and matches the
									// city of that name.
									if (bean.getName()
											.equals(city.substring(0, 2))) {
										// The matched city's page is requested with the current
										// page field, which is 1 unless a pull has already changed
										// it.
										getData(bean.getCid(), countryBean.getCid(),
												page, GlobalVar.PAGESIZE);
										tv_city.setText("");
										tv_city.setText(bean.getName());
										cityBean = bean;
									}
									// Every city, matched or not, is added to listParent for the
									// popup.
									listParent.add(bean);

								}
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void failure() {
						failureMessage();
					}

					@Override
					public void errorMsg(JSONObject jsonObject) {
						errorMessage(jsonObject);
					}
				});

	}
}
