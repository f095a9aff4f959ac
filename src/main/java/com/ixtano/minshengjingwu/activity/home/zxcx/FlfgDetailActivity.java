/*
 * Shows the full text of one regulation in a WebView. onCreate takes the item id from the "id"
 * intent extra, and getData posts it as infoid. On success it wraps the returned HTML content in a
 * minimal page and loads that page.
 */
package com.ixtano.minshengjingwu.activity.home.zxcx;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.ixtano.minshengjingwu.R;
import com.ixtano.minshengjingwu.activity.BaseActivity;
import com.ixtano.minshengjingwu.config.HttpUrl;
import com.ixtano.minshengjingwu.utils.XUtilsHelper;
import com.ixtano.minshengjingwu.utils.XUtilsRequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class FlfgDetailActivity extends BaseActivity implements OnClickListener {
	private RelativeLayout actionbar;
	private WebView web_xmName;
	private String id;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fwzn_detail);
		// Null if the intent lacks the extra, in which case null is passed as the infoid value.
		id = getIntent().getStringExtra("id");
		
		initView();
		getData();
		getMyActionBar(this, "法律法规", true);
	}

	private void initView() {
		actionbar = (RelativeLayout)findViewById(R.id.actionbar);
		web_xmName = (WebView)findViewById(R.id.web_xmName);
	}

	private void getData() {
		XUtilsHelper xutilsHelper = XUtilsHelper.getInstance(context);
		String[][] params = {{ "infoid" }, { id } };
		xutilsHelper.httpPost(HttpUrl.GETZCFG_DETAIL_INFO, params, true, false, new XUtilsRequestCallBack() {
			
			@Override
			public void success(JSONObject jsonObject) {
				try {
					if ("true".equals(jsonObject.getString("success"))) {
						JSONObject json = jsonObject.getJSONObject("result");
						// The viewport meta fixes the scale at 1 and turns off zoom so the text
						// fits the device width; with a null base URL, relative links in the
						// content have no host to resolve against.
						web_xmName.loadDataWithBaseURL(null, "<html><head><meta name=viewport  content=\"width=device-width, initial-scale=1.0, minimum-scale=1.0, maximum-scale=1.0, user-scalable=no\"></head><body>"
								+ json.getString("content") + "</body></html>", "text/html", "UTF-8", null); // 加载页面文字内容
					}else{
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
	}

}
