/*
 * Shows one service guide article: reads the infoid passed by FwznActivity, posts it and loads the
 * returned HTML content into a WebView. The content is wrapped in a page whose viewport matches
 * the device width at a fixed scale of 1 with zoom turned off.
 */
package com.ixtano.minshengjingwu.activity.home.fwzn;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.ixtano.minshengjingwu.R;
import com.ixtano.minshengjingwu.activity.BaseActivity;
import com.ixtano.minshengjingwu.config.HttpUrl;
import com.ixtano.minshengjingwu.utils.XUtilsHelper;
import com.ixtano.minshengjingwu.utils.XUtilsRequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述 服务指南详情页面
 */
public class FwznDetailActivity extends BaseActivity implements View.OnClickListener {

	private WebView web_xmName;
	private String id;
	private RelativeLayout actionbar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fwzn_detail);
		// Set by FwznActivity under the key "id" and sent to the server as infoid.
		id = getIntent().getStringExtra("id");

		initView();
		getData();
		getMyActionBar(this, "服务指南", true);
	}

	/**
	 * 功能描述 初始化控件
	 */
	private void initView() {
		actionbar = (RelativeLayout) findViewById(R.id.actionbar);

		web_xmName = (WebView) findViewById(R.id.web_xmName);

	}

	private void getData() {
		XUtilsHelper xutilsHelper = XUtilsHelper.getInstance(context);
		String[][] params = {{"infoid"}, {id}};
		xutilsHelper.httpPost(HttpUrl.GETFWZN_DETAIL_INFO, params, true, false, new XUtilsRequestCallBack() {

			@Override
			public void success(JSONObject jsonObject) {
				try {
				if ("true".equals(jsonObject.getString("success"))) {
			
					String content = jsonObject.getJSONObject("result").getString("content");
					// String.replace rewrites every occurrence of the exact text "width: 357.7pt"
					// to 260.7pt; other widths or spacings stay unchanged.
					content = content.replace("width: 357.7pt","width: 260.7pt");
					// The base URL is null, so the markup is loaded as a standalone page rather
					// than relative to a site.
					web_xmName.loadDataWithBaseURL(null, "<html><head><meta name=viewport  content=\"width=device-width, initial-scale=1.0, minimum-scale=1.0, "+
							"maximum-scale=1.0, user-scalable=no\"></head><body>" +content+"</body></html>","text/html","UTF-8","");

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
	 * 功能描述 点击监听
	 *
	 * @param v 控件对象
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}
}
