/*
 * Shows a list of items for one cid. The title and cid come from intent extras; getData posts the
 * cid, turns each element of the "result" array into a WbwxDetailBean with six string fields, and
 * binds the list to a ListView through WeiboAdapter. Failure and error callbacks go to the base
 * class's message helpers.
 */
package com.ixtano.minshengjingwu.activity.home;

import android.os.Bundle;
import android.widget.ListView;

import com.ixtano.minshengjingwu.R;
import com.ixtano.minshengjingwu.activity.BaseActivity;
import com.ixtano.minshengjingwu.adapter.WeiboAdapter;
import com.ixtano.minshengjingwu.bean.WbwxDetailBean;
import com.ixtano.minshengjingwu.config.HttpUrl;
import com.ixtano.minshengjingwu.utils.XUtilsHelper;
import com.ixtano.minshengjingwu.utils.XUtilsRequestCallBack;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微博
 *
 */
public class WeiboActivity extends BaseActivity {
	private ListView list_weibo;
	private WeiboAdapter adapter;
	/**
	 * Overwritten in onCreate by the "title" extra, which is null if the caller sent none.
	 */
	private String title = "微博";
	/**
	 * Filled only by the success callback; getData runs once per onCreate, so it starts empty.
	 */
	private List<WbwxDetailBean> listData = new ArrayList<WbwxDetailBean>();
	private String cid = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weibo);
		title = getIntent().getStringExtra("title");
		cid = getIntent().getStringExtra("cid");
		getMyActionBar(context, title, true);
		initView();
		getData();
	}

	private void initView() {
		list_weibo = (ListView) findViewById(R.id.list_weibo);
	}

	/**
	 * 获取微博列表
	 */
	private void getData() {
		// Pairs the name "cid" with its value as two parallel rows.
		String[][] params = new String[][]{{"cid"},{cid}};
		XUtilsHelper.getInstance(context).httpPost(HttpUrl.GETWEIBO_LIST, params, true, false, new XUtilsRequestCallBack() {
			@Override
			public void success(JSONObject datas) {
				try {
					// The flag is compared as a string; org.json getString also turns a boolean
					// true into "true".
					if("true".equals(datas.getString("success"))){
						JSONArray arr = datas.getJSONArray("result");
						if(arr.length()>0){
							for (int i = 0; i < arr.length(); i++) {
								JSONObject json = arr.getJSONObject(i);
								WbwxDetailBean bean = new WbwxDetailBean();
								// Any missing key throws JSONException; the catch below prints it,
								// no adapter is set, and items already added stay in listData.
								bean.setCid(json.getString("cid"));
								bean.setContent(json.getString("content"));
								bean.setFacepath(json.getString("facepath"));
								bean.setQrcode(json.getString("qrcode"));
								bean.setTitel(json.getString("title"));
								bean.setUrl(json.getString("url"));
								listData.add(bean);
							}
							adapter = new WeiboAdapter(context,listData);
							adapter.notifyDataSetChanged();
							list_weibo.setAdapter(adapter);
						}else{
							// An empty result array shows a toast and leaves the list without an
							// adapter.
							showToast("暂无数据");
						}
					}else{
						errorMessage(datas);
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
			public void errorMsg(JSONObject errorMsg) {
				errorMessage(errorMsg);
			}

		});
	}
}
