/*
 * Lists the service entries of one region and opens a tapped entry in WebViewActivity. onCreate
 * reads the module and region beans that FwdtActivity put in the intent, shows both names as the
 * title and posts the region's cid once; the answer's entries fill beans. A tap marks that entry
 * and passes its url and name on.
 */
package com.ixtano.minshengjingwu.activity.home.fwdt;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixtano.minshengjingwu.R;
import com.ixtano.minshengjingwu.activity.BaseActivity;
import com.ixtano.minshengjingwu.activity.WebViewActivity;
import com.ixtano.minshengjingwu.adapter.FwdtAdapter;
import com.ixtano.minshengjingwu.bean.FwdtCityBean;
import com.ixtano.minshengjingwu.bean.FwdtItemBean;
import com.ixtano.minshengjingwu.bean.FwznModuleBean;
import com.ixtano.minshengjingwu.config.HttpUrl;
import com.ixtano.minshengjingwu.interfaces.OnAdapterClickInterface;
import com.ixtano.minshengjingwu.utils.XUtilsHelper;
import com.ixtano.minshengjingwu.utils.XUtilsRequestCallBack;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述 服务大厅列表页面
 *
 */
public class FwdtListActivity extends BaseActivity implements OnAdapterClickInterface {
	/**
	 * Extra keys shared with FwdtActivity, which stores a FwznModuleBean under HEADE and a
	 * FwdtCityBean under ITEM.
	 */
	public static final String HEADE = "heade";
	public static final String ITEM = "item";

	private TextView tv_head;

	private PullToRefreshListView listView;

	private FwdtAdapter fwdtAdapter;

	private List<FwdtItemBean> beans = new ArrayList<>();

	private int page = 1;

	private FwznModuleBean fwznModuleBean;
	private FwdtCityBean fwdtCityBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fwdt_list);
		// Both extras must be present, since initView and getData call methods on these beans
		// without a null check.
		fwznModuleBean = (FwznModuleBean) getIntent().getSerializableExtra(HEADE);
		fwdtCityBean = (FwdtCityBean) getIntent().getSerializableExtra(ITEM);
		initView();
		getData();
		getMyActionBar(this, "服务大厅", true);
	}

	/**
	 * 功能描述 控件初始化
	 */
	private void initView() {
		tv_head = (TextView) findViewById(R.id.tv_head);
		// For a module named "A" and a region named "B" the title reads "A--B".
		tv_head.setText(fwznModuleBean.getName() + "--" + fwdtCityBean.getName());
		listView = (PullToRefreshListView) findViewById(R.id.listView);
		fwdtAdapter = new FwdtAdapter(context, beans, this);
		listView.setAdapter(fwdtAdapter);

	}

	/**
	 * 功能描述 获取列表数据
	 */
	private void getData() {
		XUtilsHelper xutilsHelper = XUtilsHelper.getInstance(context);
		// Only the region's cid is sent; the module is used for the title alone.
		String[][] params = {{"cid"}, {fwdtCityBean.getCid()}};
		xutilsHelper.httpPost(HttpUrl.GET_FWDT_LIST_URL, params, true, false, new XUtilsRequestCallBack() {

			@Override
			public void success(JSONObject jsonObject) {
				try {
					if ("true".equals(jsonObject.getString("success"))) {
						JSONArray arr = jsonObject.getJSONArray("result");

						if (arr.length() > 0) {
							for (int i = 0; i < arr.length(); i++) {
								JSONObject json = arr.getJSONObject(i);
								FwdtItemBean bean = new FwdtItemBean();
								bean.setName(json.getString("name"));
								bean.setUrl(json.getString("url"));
								// Entries are appended without a clear, which holds because the
								// list is loaded once per activity.
								beans.add(bean);
							}
						}
						// An empty answer shows a toast and leaves the list as it is.
						if (beans.size() == 0) {
							showToast("暂无数据");
						} else {
							fwdtAdapter.notifyDataSetChanged();
							listView.onRefreshComplete();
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
	 * 功能描述 点击事件的监听
	 *
	 * @param position 触发时间的item
	 * @param id       控件id
	 * @param visible  控件可视
	 */
	@Override
	public void onClick(int position, int id, boolean visible) {
		switch (id) {
		case R.id.tv_name:
			// Exactly the tapped entry ends up marked as selected before the next page opens.
			for (int i = 0; i < beans.size(); i++) {
				if(i==position){
					beans.get(i).setSelect(true);
				}else{
					beans.get(i).setSelect(false);
				}
			}
			fwdtAdapter.notifyDataSetChanged();
			// The url and title extras carry the entry's own url and name.
			startActivity(new Intent(context, WebViewActivity.class)
					.putExtra("url", beans.get(position).getUrl())
					.putExtra("title", beans.get(position).getName()));
			break;
		default:
			break;
		}
	}
}
