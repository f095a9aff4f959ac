/*
 * Runs the service hall screen: a horizontal strip of header modules from the server and, under
 * it, a grid of the regions of the chosen module. onCreate asks for the headers. Their answer
 * fills hBeans, marks and stores the first one in fwznModuleBean and asks for its regions. A tap
 * on a header asks for that module's regions, and a tap on a region opens FwdtListActivity with
 * the current module and that region. fwznModuleBean is the shared state that lets region answers
 * for any other module be dropped.
 */
package com.ixtano.minshengjingwu.activity.home.fwdt;

import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;

import com.ixtano.minshengjingwu.R;
import com.ixtano.minshengjingwu.activity.BaseActivity;
import com.ixtano.minshengjingwu.adapter.FwdtGridViewAdapter;
import com.ixtano.minshengjingwu.adapter.FwznModuleAdapter;
import com.ixtano.minshengjingwu.bean.FwdtCityBean;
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
 * 功能描述  服务大厅
 */
public class FwdtActivity extends BaseActivity implements OnAdapterClickInterface {


	private HorizontalListView hListView = null;
	private FwznModuleAdapter hAdapter = null;
	/**
	 * Header modules in display order; a position reported by the header adapter indexes this
	 * list.
	 */
	private List<FwznModuleBean> hBeans = new ArrayList<>();
	/**
	 * The module whose regions the grid shows. It is null until the header answer arrives, then
	 * compared with each region answer's cid and sent to the list page.
	 */
	private FwznModuleBean fwznModuleBean = null;

	private GridView gridView = null;
	private FwdtGridViewAdapter fwdtGridViewAdapter = null;
	/**
	 * Regions of the current module, emptied at the start of every region request.
	 */
	private List<FwdtCityBean> listData = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fwdt);
		listData.clear();

		// The header request starts before initView, while its success callback uses hListView and
		// fwdtGridViewAdapter, so it depends on that callback running after initView has set them.
		getHeadeData();
		initView();
		getMyActionBar(this, "服务大厅", true);
	}

	/**
	 * 功能描述 控件初始化
	 */
	private void initView() {
		hListView = (HorizontalListView) findViewById(R.id.hListView);
		hAdapter = new FwznModuleAdapter(context, hBeans, screenWidth / 6, 6, this);
		hListView.setAdapter(hAdapter);

		gridView = (GridView) findViewById(R.id.gridView);
		fwdtGridViewAdapter = new FwdtGridViewAdapter(context, listData, this);
		gridView.setAdapter(fwdtGridViewAdapter);
	}

	/**
	 * 功能描述 获取头部数据
	 */
	private void getHeadeData() {
		XUtilsHelper xutilsHelper = XUtilsHelper.getInstance(context);
		// The first row holds parameter names and the second their values, as in getRegionData;
		// two empty rows send no parameters.
		String[][] params = {{}, {}};
		xutilsHelper.httpPost(HttpUrl.GET_FWDT_HEAD_URL, params, true, false, new XUtilsRequestCallBack() {

			@Override
			public void success(JSONObject jsonObject) {
				try {
					if ("true".equals(jsonObject.getString("success"))) {
						JSONArray arr = jsonObject.getJSONArray("result");

						// Clearing first makes a repeated answer replace the headers instead of
						// adding to them.
						hBeans.clear();
						if (arr.length() > 0) {
							for (int i = 0; i < arr.length(); i++) {
								JSONObject json = arr.getJSONObject(i);
								FwznModuleBean bean = new FwznModuleBean();
								bean.setCid(json.getString("cid"));
								bean.setName(json.getString("name"));
								if (i == 0) {
									bean.setSelect(true);
								} else {
									bean.setSelect(false);
								}
								hBeans.add(bean);
							}
						}
						hAdapter = new FwznModuleAdapter(context, hBeans, screenWidth / 6, 6, FwdtActivity.this);
						hAdapter.notifyDataSetChanged();
						hListView.setAdapter(hAdapter);
						// The first header item becomes the current module. Its cid drives the
						// first region request, which keeps it consistent with the item marked
						// selected above. With no header items there is nothing to ask for.
						if (!hBeans.isEmpty()) {
							fwznModuleBean = hBeans.get(0);
							getRegionData(hBeans.get(0).getCid());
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

	/**
	 * 功能描述 获取中间地区数据
	 */
	private void getRegionData(final String cid) {
		listData.clear();
		// Notifying right after the clear empties the grid while the new request is pending, so
		// old regions never show under a new header.
		fwdtGridViewAdapter.notifyDataSetChanged();
		XUtilsHelper xutilsHelper = XUtilsHelper.getInstance(context);
		String[][] params = {{"cid"}, {cid}};
		xutilsHelper.httpPost(HttpUrl.GET_FWDT_REGION_URL, params, true, false, new XUtilsRequestCallBack() {

			@Override
			public void success(JSONObject jsonObject) {
				// For example, taps on modules with cid "3" then "7" leave "7" in fwznModuleBean,
				// so the late answer for "3" returns here without touching the grid.
				if (!cid.equals(fwznModuleBean.getCid())) {
					return;// 只显示最后点击的头部模块的地区
				}
				try {
					// Cleared again because two answers for the same cid, from tapping one header
					// twice, would otherwise both be appended.
					listData.clear();
					// Unlike the header answer, the success field is not read here; a missing
					// result array throws and is only logged.
					JSONArray arr = jsonObject.getJSONArray("result");
					if (arr.length() > 0) {
						for (int i = 0; i < arr.length(); i++) {
							JSONObject json = arr.getJSONObject(i);
							FwdtCityBean bean = new FwdtCityBean();
							bean.setCid(json.getString("cid"));
							bean.setName(json.getString("name"));
							listData.add(bean);
						}
						fwdtGridViewAdapter.notifyDataSetChanged();
					} else {
						// An empty result still notifies, so the grid shows the emptied list along
						// with the toast.
						showToast("暂无数据");
						fwdtGridViewAdapter.notifyDataSetChanged();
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

	/**
	 * 功能描述 点击事件的监听
	 *
	 * @param position 触发时间的item
	 * @param id       控件id
	 * @param visible  控件可视
	 */
	@Override
	public void onClick(int position, int id, boolean visible) {

		// The id tells the two adapters apart: the header adapter reports 0 and the grid reports
		// R.id.tv_name.
		switch (id) {
		case 0://头部点击事件
			// The region request starts before fwznModuleBean is updated; an answer for any other
			// header than the current one is dropped, so the grid and the list page both follow
			// the header that was tapped last.
			getRegionData(hBeans.get(position).getCid());
			fwznModuleBean = hBeans.get(position);
			for (int i = 0; i < hBeans.size(); i++) {
				if (i == position) {
					hBeans.get(i).setSelect(true);
				} else {
					hBeans.get(i).setSelect(false);
				}
			}
			hAdapter.notifyDataSetChanged();
			break;

		case R.id.tv_name:// 中部title点击事件
			for (int i = 0; i < listData.size(); i++) {
				if (i == position) {
					listData.get(i).setSelect(true);
				} else {
					listData.get(i).setSelect(false);
				}
			}
			fwdtGridViewAdapter.notifyDataSetChanged();
			Intent intent = new Intent(context, FwdtListActivity.class);
			// FwdtListActivity reads both values back with getSerializableExtra.
			intent.putExtra(FwdtListActivity.HEADE, fwznModuleBean);
			// fwznModuleBean is set by now, since regions only appear after a header answer has
			// made one module current.
			intent.putExtra(FwdtListActivity.ITEM, listData.get(position));
			context.startActivity(intent);
			break;
		default:
			break;
		}
	}
}
