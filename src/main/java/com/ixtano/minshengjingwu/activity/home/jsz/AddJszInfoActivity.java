/*
 * Edits the user's driving licence: onCreate picks add or modify mode and prefills the fields from
 * the stored profile when modifying. The OK button's onClick validates both values, posts them
 * and, on success, writes the licence with its server id back into the profile before closing the
 * screen.
 */
package com.ixtano.minshengjingwu.activity.home.jsz;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.ixtano.minshengjingwu.R;
import com.ixtano.minshengjingwu.activity.BaseActivity;
import com.ixtano.minshengjingwu.bean.JszInfoBean;
import com.ixtano.minshengjingwu.bean.UserBean;
import com.ixtano.minshengjingwu.config.HttpUrl;
import com.ixtano.minshengjingwu.utils.XUtilsHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加或修改驾驶证 ("type" extra "add" or "modify"): licence number and file number, saved on the
 * server and in the stored profile.
 */
public class AddJszInfoActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Licence number and file number inputs; onClick reads them fresh on every tap.
	 */
	private EditText et_jszhm, et_dnbm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jsz_add);
		// Any type other than modify, including a missing one, means add with empty fields.
		boolean modify = "modify".equals(getIntent().getStringExtra("type"));
		getMyActionBar(this, modify ? "修改驾驶证" : "添加驾驶证", true);
		et_jszhm = (EditText) findViewById(R.id.et_jszhm);
		et_dnbm = (EditText) findViewById(R.id.et_dnbm);
		if (modify) {
			JszInfoBean jsz = UserBean.getUserInfoToPreference(context).getJsz();
			et_jszhm.setText(jsz.getJszhm());
			et_dnbm.setText(jsz.getDnbm());
		}
		findViewById(R.id.btn_ok).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		final JszInfoBean jsz = new JszInfoBean();
		// Input is trimmed and upper-cased, so " ab12 " is sent as "AB12"; the file number is only
		// trimmed.
		jsz.setJszhm(et_jszhm.getText().toString().trim().toUpperCase());
		jsz.setDnbm(et_dnbm.getText().toString().trim());
		// Checks stop at the first empty field, licence number first.
		if ("".equals(jsz.getJszhm())) {
			showToast("请输入驾驶证号");
			return;
		}
		if ("".equals(jsz.getDnbm())) {
			showToast("请输入档案编号");
			return;
		}
		// First row holds the parameter names, second row the values at the same index.
		String[][] params = {{"jszhm", "dnbm"}, {jsz.getJszhm(), jsz.getDnbm()}};
		XUtilsHelper.getInstance(context).httpPost(HttpUrl.URL_SAVE_JSZ, params, true, true, new SuccessCallBack() {
			@Override
			protected void onSuccess(JSONObject jsonObject) throws JSONException {
				// result is a JSON object held as a string, so it is parsed again to read the new
				// id.
				jsz.setId(new JSONObject(jsonObject.getString("result")).getString("id"));
				UserBean.saveJszInfoToPreference(context, jsz);
				showToast("保存成功");
				finish();
			}
		});
	}
}
