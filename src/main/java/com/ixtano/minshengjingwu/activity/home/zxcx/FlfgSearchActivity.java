/*
 * Searches laws and regulations by keyword and shows the results in a pull-to-refresh list, ten
 * items per page. A tap on the search icon stores the trimmed query in searchData and loads page
 * 1. Pulling down reloads page 1, and pulling up asks for the next page; both reuse the stored
 * query. Each successful response is parsed into FwznBean items that fill the beans list behind
 * the adapter. Tapping an item's name marks it selected and opens FlfgDetailActivity with its
 * infoid.
 */
package com.ixtano.minshengjingwu.activity.home.zxcx;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixtano.minshengjingwu.R;
import com.ixtano.minshengjingwu.activity.BaseActivity;
import com.ixtano.minshengjingwu.adapter.FwznAdapter;
import com.ixtano.minshengjingwu.bean.FwznBean;
import com.ixtano.minshengjingwu.config.HttpUrl;
import com.ixtano.minshengjingwu.interfaces.OnAdapterClickInterface;
import com.ixtano.minshengjingwu.utils.XUtilsHelper;
import com.ixtano.minshengjingwu.utils.XUtilsRequestCallBack;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FlfgSearchActivity extends BaseActivity implements View.OnClickListener, OnAdapterClickInterface {

	private RelativeLayout actionbar;

	private EditText tv_content;//搜索内容

	private ImageView iv_search;//搜索按钮

	private FwznAdapter fwznAdapter;

	private List<FwznBean> beans = new ArrayList<FwznBean>();

	private PullToRefreshListView listView;

	/**
	 * Page counter that the response handler also reads: page 1 replaces the list, and any higher
	 * page appends to it.
	 */
	private int pager = 1;

	/**
	 * Last submitted query. It stays empty until the search icon is tapped, so a pull before that
	 * sends an empty content value.
	 */
	private String searchData = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mssq_search);

		initView();
		getMyActionBar(actionbar, "法律法规", false, false);
	}
	private void initView() {
		actionbar = (RelativeLayout) findViewById(R.id.actionbar);

		tv_content = (EditText) findViewById(R.id.tv_content);

		// Enter only clears the displayed results and consumes the key; no request is sent from
		// here.
		tv_content.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean flag = false;
				if(keyCode == KeyEvent.KEYCODE_ENTER){
					beans.clear();
					fwznAdapter.notifyDataSetChanged();

					flag = true;
				}
				return flag;
			}
		});

		iv_search = (ImageView) findViewById(R.id.iv_search);
		iv_search.setOnClickListener(this);

		listView = (PullToRefreshListView) findViewById(R.id.listView);
		// BOTH lets the list be pulled down to reload and pulled up to load more.
		listView.setMode(PullToRefreshBase.Mode.BOTH);

		fwznAdapter = new FwznAdapter(context, beans, this);

		listView.setAdapter(fwznAdapter);

		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				pager = 1;
				getData(searchData, pager, 10);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				pager += 1;
				getData(searchData, pager, 10);
			}
		});
	}
	/**
	 * Posts the query with its page and page size; the first row of params names the fields and
	 * the second row holds their values in the same order.
	 */
	private void getData(String content, int page, final int size) {
		XUtilsHelper mHelper = XUtilsHelper.getInstance(context);

		String params[][] = {
				{"content", "page", "pagesize"},
				{content, page+"", size+""}};

		mHelper.httpPost(HttpUrl.GETZCFG_SEARCH, params, true, false, new XUtilsRequestCallBack() {

			@Override
			public void success(JSONObject jsonObject) {
				try {
					if("true".equals(jsonObject.getString("success"))){
						// This checks the pager field rather than the page argument, so a reload
						// to page 1 drops the old items before the new ones are added.
						if(pager == 1) beans.clear();
						JSONObject result = jsonObject.getJSONObject("result");
						JSONArray arr = result.getJSONArray("result");
						if(arr != null && arr.length()>0){

							List<FwznBean> listBean = new ArrayList<FwznBean>();

							for (int i = 0; i < arr.length(); i++) {
								JSONObject json = arr.getJSONObject(i);

								FwznBean bean = new FwznBean();
								bean.setName(json.getString("name"));
								bean.setInfoid(json.getString("infoid"));
								bean.setContent(json.getString("content"));
								bean.setPubdate(json.getString("pubdate"));

								listBean.add(bean);
							}
							beans.addAll(listBean);
							// A short page means the server has no more items, for example 7 items
							// returned against a size of 10.
							if(listBean.size() < size){
								showToast("数据全部加载");
							}
							fwznAdapter.notifyDataSetChanged();
							// Ends the pull gesture's loading state after the list has been
							// updated.
							listView.onRefreshComplete();
						}else{
							// An empty result array still notifies the adapter, so a page 1 that
							// was just cleared shows as an empty list.
							fwznAdapter.notifyDataSetChanged();
							listView.onRefreshComplete();
							showToast("未搜索到您输入的相关内容");
						}
					}else{
						listView.onRefreshComplete();
						errorMessage(jsonObject);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void failure() {
				listView.onRefreshComplete();
				failureMessage();
			}

			@Override
			public void errorMsg(JSONObject jsonObject) {
				listView.onRefreshComplete();
				errorMessage(jsonObject);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_search:

			searchData = tv_content.getText().toString().trim();

			pager = 1;

			getData(searchData, pager, 10);

			break;

		default:
			break;
		}
	}
	@Override
	public void onClick(int position, int id, boolean visible) {
		switch (id) {
		case R.id.tv_name:
			for (int i = 0; i < beans.size(); i++) {
				if(i == position){
					beans.get(i).setSelect(true);
				}else{
					beans.get(i).setSelect(false);
				}
			}
			fwznAdapter.notifyDataSetChanged();

			startActivity(new Intent(context, FlfgDetailActivity.class).putExtra("id", beans.get(position).getInfoid()));
			break;
		}
	}

}
