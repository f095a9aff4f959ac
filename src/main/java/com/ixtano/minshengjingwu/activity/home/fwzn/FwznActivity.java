/*
 * Runs the service guide screen: a horizontal strip of guide types and a pulled, paged list of
 * items for the chosen type. onCreate loads the types; that answer marks the first type, stores it
 * in fwznModuleBean and loads page 1 of its items. Pull-down reloads page 1, pull-up asks for the
 * next page, and a tap on a type restarts at page 1 for it. The page field is shared with the
 * request callbacks, which step it back when a later page comes back empty or fails, so the next
 * pull-up asks for the same page again. A tap on an item opens FwznDetailActivity with its infoid.
 */
package com.ixtano.minshengjingwu.activity.home.fwzn;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixtano.minshengjingwu.R;
import com.ixtano.minshengjingwu.activity.BaseActivity;
import com.ixtano.minshengjingwu.adapter.FwznAdapter;
import com.ixtano.minshengjingwu.adapter.FwznModuleAdapter;
import com.ixtano.minshengjingwu.bean.FwznBean;
import com.ixtano.minshengjingwu.bean.FwznModuleBean;
import com.ixtano.minshengjingwu.config.HttpUrl;
import com.ixtano.minshengjingwu.interfaces.OnAdapterClickInterface;
import com.ixtano.minshengjingwu.utils.ToastUtil;
import com.ixtano.minshengjingwu.utils.XUtilsHelper;
import com.ixtano.minshengjingwu.utils.XUtilsRequestCallBack;
import com.ixtano.minshengjingwu.view.HorizontalListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述 服务指南
 */
public class FwznActivity extends BaseActivity implements View.OnClickListener, OnAdapterClickInterface {



	private HorizontalListView hListView;//头部listview

	private PullToRefreshListView listView;//列表listview

	private List<FwznModuleBean> hBeans = new ArrayList<>();//头部数据集合
	private List<FwznBean> beans = new ArrayList<>();

	private FwznModuleAdapter hAdapter;//头部适配器
	private FwznAdapter fwznAdapter;

	/**
	 * Number of the last page asked for; request callbacks may lower it again.
	 */
	private int page = 1;
	/**
	 * Items asked for per page; a shorter page is taken as the last one.
	 */
	private int size = 10;

	private ImageView iv_first;
	private ImageView iv_second;
	private RelativeLayout actionbar;
	/**
	 * The type whose items are listed; null until the type list has loaded.
	 */
	private FwznModuleBean fwznModuleBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fwzn);

		initView();
		getData();
		getMyActionBar(actionbar, "服务指南", false, true);
	}

	/**
	 * 功能描述 控件初始化
	 */
	private void initView() {
		actionbar = (RelativeLayout) findViewById(R.id.actionbar);

		iv_first = (ImageView) findViewById(R.id.iv_first);
		iv_second = (ImageView) findViewById(R.id.iv_second);

		hListView = (HorizontalListView) findViewById(R.id.hListView);

		listView = (PullToRefreshListView) findViewById(R.id.listView);
		// BOTH turns on pull-down and pull-up, which map to the two methods of the listener below.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		fwznAdapter = new FwznAdapter(context, beans, this);
		listView.setAdapter(fwznAdapter);

		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				page = 1;
				// The list is emptied at once, before the new page 1 arrives.
				beans.clear();
				fwznAdapter.notifyDataSetChanged();
				// fwznModuleBean is set only after the type list has loaded; until then a pull
				// only ends, as the type list's answer loads page 1 itself.
				if (fwznModuleBean == null) {
					listView.onRefreshComplete();
					return;
				}
				getZCData(fwznModuleBean.getCid(), size, page);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				if (fwznModuleBean == null) {
					listView.onRefreshComplete();
					return;
				}
				// The page is raised before the request; the callback lowers it again if nothing
				// comes back.
				page++;
				getZCData(fwznModuleBean.getCid(), size, page);
			}
		});
	}

	/**
	 * 功能描述 获取数据
	 */
	private void getData() {
		XUtilsHelper xutilsHelper = XUtilsHelper.getInstance(context);
		// Both rows are empty, so the type list is asked for without parameters.
		String[][] params = {{}, {}};
		xutilsHelper.httpPost(HttpUrl.GETFWZN_TYPE, params, true, false, new XUtilsRequestCallBack() {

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
								if (i == 0) {
									bean.setSelect(true);
								} else {
									bean.setSelect(false);
								}
								// hBeans is only appended to, which fits a type list loaded once
								// from onCreate.
								hBeans.add(bean);

							}
						}
						hAdapter = new FwznModuleAdapter(context, hBeans, screenWidth / 5, 5, FwznActivity.this);
						hAdapter.notifyDataSetChanged();
						hListView.setAdapter(hAdapter);
						fwznModuleBean = hBeans.get(0);
						// The first page is requested with page 1, the initial value of the page
						// field.
						getZCData(hBeans.get(0).getCid(), size, 1);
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
	 * 功能描述 点击事件
	 */
	@Override
	public void onClick(View v) {

	}

	/**
	 * 功能描述 获取政策数据
	 */
	private void getZCData(String cid, int size, int page) {
		// The size and page parameters hide the fields of the same name. The callbacks read the
		// parameters, so each answer is handled by the page it asked for, even if the field
		// changes meanwhile.
		XUtilsHelper xutilsHelper = XUtilsHelper.getInstance(context);
		// Numbers are sent as text, e.g. the cid, "10" and "2" for the second page.
		String[][] params = {{"cid", "pagesize", "page"}, {cid, size + "", page + ""}};
		xutilsHelper.httpPost(HttpUrl.GETFWZN_DETAIL, params, true, false, new XUtilsRequestCallBack() {

			@Override
			public void success(JSONObject jsonObject) {
				try {
					// Items sit in an array named result inside an object also named result.
					JSONArray arr = jsonObject.getJSONObject("result").getJSONArray("result");
					// Page 1 replaces the list, even with no items. Any later page is appended to it.
					if (page == 1) {
						beans.clear();
					}
					if (arr.length() > 0) {
						List<FwznBean> listBean = new ArrayList<>();
						for (int i = 0; i < arr.length(); i++) {
							JSONObject json = arr.getJSONObject(i);
							FwznBean bean = new FwznBean();
							bean.setContent(json.getString("content"));
							bean.setInfoid(json.getString("infoid"));
							bean.setName(json.getString("name"));
							bean.setPubdate(json.getString("pubdate"));
							// Each page marks its own first item as selected.
							if (i == 0) {
								bean.setSelect(true);
							} else {
								bean.setSelect(false);
							}

							listBean.add(bean);

						}
						beans.addAll(listBean);
						// For example, with size 10 a page of 4 items is the last and shows the
						// toast; a final page of exactly 10 gives no toast until the next, empty
						// page.
						if (listBean.size() < size) {
							ToastUtil.ToastShow(context, "数据全部加载完成", ToastUtil.POSITION.BOTTOM);
						}
					} else if (page > 1) {
						// For example, a pull-up that asked for page 3 and got nothing sets the
						// field back to 2, so the next pull-up asks for 3 again.
						FwznActivity.this.page = page - 1;// 没有更多数据，页码退回
					}
					fwznAdapter.notifyDataSetChanged();
					// The refresh is ended on every parsed answer, so the pull indicator stops
					// even when no items came.
					listView.onRefreshComplete();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void failure() {
				// Failures step the page back the same way; page 1 is never lowered.
				if (page > 1) {
					FwznActivity.this.page = page - 1;
				}
				listView.onRefreshComplete();
				failureMessage();
			}

			@Override
			public void errorMsg(JSONObject jsonObject) {
				if (page > 1) {
					FwznActivity.this.page = page - 1;
				}
				listView.onRefreshComplete();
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
		switch (id) {

		// id 0 is a tap on the header. It marks that module, makes it current, and starts paging
		// over from page 1 for it.
		case 0:
			for (int i = 0; i < hBeans.size(); i++) {
				if (i == position) {
					hBeans.get(i).setSelect(true);
				} else {
					hBeans.get(i).setSelect(false);
				}
			}
			hAdapter.notifyDataSetChanged();
			fwznModuleBean = hBeans.get(position);
			page = 1;
			getZCData(hBeans.get(position).getCid(), size, page);
			break;

		case R.id.tv_name:

			for (int i = 0; i < beans.size(); i++) {
				if (i == position) {
					beans.get(i).setSelect(true);
				} else {
					beans.get(i).setSelect(false);
				}
			}
			// The infoid travels under the key "id", which FwznDetailActivity reads.
			startActivity(new Intent(context, FwznDetailActivity.class)
					.putExtra("id", beans.get(position).getInfoid()));
			fwznAdapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}
}
