/*
 * Shows legal regulations grouped by category, with a horizontal strip of category tabs above a
 * list of items. getData fetches the categories into hBeans, marks the first one selected, builds
 * the strip and loads that category's items through getZCData. getZCData replaces beans with the
 * items of one category, page 1 at 10 per request, and sets a new FwznAdapter. Taps arrive through
 * onClick(int, int, boolean): an item name opens FlfgDetailActivity with its infoid, and id 0
 * selects a tab and reloads its items.
 */
package com.ixtano.minshengjingwu.activity.home.zxcx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixtano.minshengjingwu.R;
import com.ixtano.minshengjingwu.activity.BaseActivity;
import com.ixtano.minshengjingwu.adapter.FwznAdapter;
import com.ixtano.minshengjingwu.adapter.FwznModuleAdapter;
import com.ixtano.minshengjingwu.bean.FwznBean;
import com.ixtano.minshengjingwu.bean.FwznModuleBean;
import com.ixtano.minshengjingwu.config.HttpUrl;
import com.ixtano.minshengjingwu.interfaces.OnAdapterClickInterface;
import com.ixtano.minshengjingwu.utils.XUtilsHelper;
import com.ixtano.minshengjingwu.utils.XUtilsRequestCallBack;
import com.ixtano.minshengjingwu.view.HorizontalListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 法律法规
 */
public class FlfgActivity extends BaseActivity implements OnClickListener, OnAdapterClickInterface {
	private RelativeLayout actionbar;
	private ImageView iv_first, iv_second;
	private HorizontalListView hListView;
	private FwznModuleAdapter hAdapter;
	private List<FwznModuleBean> hBeans = new ArrayList<FwznModuleBean>();
	/**
	 * Items of the currently chosen category; each getZCData response clears and refills it.
	 */
	private List<FwznBean> beans = new ArrayList<FwznBean>();
	private PullToRefreshListView listView;
	private FwznAdapter fwznAdapter;
	/**
	 * page is not used by the requests below, which always ask for page 1.
	 */
	private int page = 1, size = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fwzn);

		initView();
		// Categories have to load before any items can, because getZCData needs a category cid.
		getData();
		getMyActionBar(actionbar, "法律法规", false, true);
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		actionbar = (RelativeLayout) findViewById(R.id.actionbar);
		iv_first = (ImageView) findViewById(R.id.iv_first);
		iv_second = (ImageView) findViewById(R.id.iv_second);
		hListView = (HorizontalListView) findViewById(R.id.hListView);
		listView = (PullToRefreshListView) findViewById(R.id.listView);
		listView.setMode(Mode.BOTH);
	}

	/**
	 * 获取栏目数据
	 */
	private void getData() {
		XUtilsHelper xutilsHelper = XUtilsHelper.getInstance(context);
		String[][] params = { {}, {} };
		xutilsHelper.httpPost(HttpUrl.GETZCFG_TYPE, params, true, false, new XUtilsRequestCallBack() {

			@Override
			public void success(JSONObject jsonObject) {
				try {
					if ("true".equals(jsonObject.getString("success"))) {
						JSONArray arr = jsonObject.getJSONArray("result");
						if (arr.length() > 0) {
							for (int i = 0; i < arr.length(); i++) {
								JSONObject json = arr.getJSONObject(i);
								FwznModuleBean bean = new FwznModuleBean();
								bean.setCid(json.getString("cid"));
								bean.setName(json.getString("name"));
								// Only the first tab starts selected, matching the category whose
								// items are loaded below.
								if (i == 0) {
									bean.setSelect(true);
								} else {
									bean.setSelect(false);
								}
								hBeans.add(bean);
							}
						}
						// Each tab is given a fifth of the screen width; for example, 1080 px
						// gives 216 px.
						hAdapter = new FwznModuleAdapter(context, hBeans, screenWidth / 5, 5, FlfgActivity.this);
						hAdapter.notifyDataSetChanged();
						hListView.setAdapter(hAdapter);
						// With no categories there is no first one to load.
						if (!hBeans.isEmpty()) {
							getZCData(hBeans.get(0).getCid(), size, 1);
						}
					} else {
						errorMessage(jsonObject);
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

	@Override
	public void onClick(View v) {
		// Only iv_second reacts, by opening the search screen; other views are ignored.
		if (v.getId() == R.id.iv_second) {
			startActivity(new Intent(context, FlfgSearchActivity.class));
		}
	}

	/**
	 * 获取详细数据
	 * 
	 * @param cid
	 *            栏目cid
	 */
	private void getZCData(String cid, int size, int page) {
		XUtilsHelper xutilsHelper = XUtilsHelper.getInstance(context);
		// The names row and the values row are matched by index, so cid, pagesize and page go out
		// in that order.
		String[][] params = { { "cid", "pagesize", "page" }, { cid, size + "", page + "" } };
		xutilsHelper.httpPost(HttpUrl.GETZCFG_DETAIL, params, true, false, new XUtilsRequestCallBack() {

			@Override
			public void success(JSONObject jsonObject) {
				try {
					// No success flag is checked here; a response without result.result ends in
					// the catch before the clear, so the old rows stay in place.
					JSONArray fwznArray = jsonObject.getJSONObject("result").getJSONArray("result");
					// The chosen category's rows replace the old ones, even when it has none.
					beans.clear();
					if (fwznArray.length() > 0) {
						for (int i = 0; i < fwznArray.length(); i++) {
							JSONObject json = fwznArray.getJSONObject(i);
							FwznBean bean = new FwznBean();
							bean.setContent(json.getString("content"));
							bean.setInfoid(json.getString("infoid"));
							bean.setName(json.getString("name"));
							bean.setPubdate(json.getString("pubdate"));
							if (i == 0) {
								bean.setSelect(true);
							} else {
								bean.setSelect(false);
							}
							beans.add(bean);
						}
					}
					// A new adapter over beans is set after each load, with this activity as its
					// click listener.
					fwznAdapter = new FwznAdapter(context, beans, FlfgActivity.this);
					fwznAdapter.notifyDataSetChanged();
					listView.setAdapter(fwznAdapter);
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

	@Override
	public void onClick(int position, int id, boolean visible) {
		if (id == R.id.tv_name) {
			// Only the tapped item keeps the select flag; for example, tapping position 2 of 4
			// sets items 0, 1 and 3 to false.
			for (int i = 0; i < beans.size(); i++) {
				if (i == position) {
					beans.get(i).setSelect(true);
				} else {
					beans.get(i).setSelect(false);
				}
			}
			// The extra key "id" is the one FlfgDetailActivity reads to fetch the full text.
			startActivity(new Intent(context, FlfgDetailActivity.class)
					.putExtra("id", beans.get(position).getInfoid()));
			fwznAdapter.notifyDataSetChanged();
		} else if (id == 0) {
			// A tap reported with id 0 is handled as a tab choice: the tapped tab alone is
			// selected and its category is reloaded.
			for (int i = 0; i < hBeans.size(); i++) {
				if (i == position) {
					hBeans.get(i).setSelect(true);
				} else {
					hBeans.get(i).setSelect(false);
				}
			}
			hAdapter.notifyDataSetChanged();
			// Always reloads page 1 for the chosen tab.
			getZCData(hBeans.get(position).getCid(), size, 1);
		}
	}
}
