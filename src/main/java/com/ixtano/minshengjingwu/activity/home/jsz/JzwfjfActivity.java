/*
 * Shows the licence stored in the profile and asks the server for its penalty points as soon as
 * the screen is created; the reply fills the points and count fields.
 */
package com.ixtano.minshengjingwu.activity.home.jsz;

import android.os.Bundle;
import android.widget.TextView;

import com.ixtano.minshengjingwu.R;
import com.ixtano.minshengjingwu.activity.BaseActivity;
import com.ixtano.minshengjingwu.bean.JszInfoBean;
import com.ixtano.minshengjingwu.bean.UserBean;
import com.ixtano.minshengjingwu.config.HttpUrl;
import com.ixtano.minshengjingwu.utils.XUtilsHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 驾证违法积分: the stored licence and the points the server counts against it.
 */
public class JzwfjfActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jsz_points);
		getMyActionBar(this, "驾证违法积分", true);
		JszInfoBean jsz = UserBean.getUserInfoToPreference(context).getJsz();
		((TextView) findViewById(R.id.tv_jszhm)).setText(jsz.getJszhm());
		((TextView) findViewById(R.id.tv_dnbm)).setText(jsz.getDnbm());
		// The same two parameters that AddJszInfoActivity saves identify the licence here.
		String[][] params = {{"jszhm", "dnbm"}, {jsz.getJszhm(), jsz.getDnbm()}};
		XUtilsHelper.getInstance(context).httpPost(HttpUrl.JSZ_POINTS_URL, params, true, true, new SuccessCallBack() {
			@Override
			protected void onSuccess(JSONObject jsonObject) throws JSONException {
				// result arrives as a string of JSON; points 6 and count 2 would show as 6分 and
				// 2次.
				JSONObject result = new JSONObject(jsonObject.getString("result"));
				((TextView) findViewById(R.id.tv_points)).setText(result.getString("points") + "分");
				((TextView) findViewById(R.id.tv_count)).setText(result.getString("count") + "次");
			}
		});
	}
}
