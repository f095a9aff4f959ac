/*
 * Edits the user's car the same way the licence screen does: onCreate chooses add or modify and
 * prefills from the stored profile. onClick validates plate and VIN, posts them with the car type
 * and, on success, stores the car with its server id in the profile and closes the screen.
 */
package com.ixtano.minshengjingwu.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.ixtano.minshengjingwu.R;
import com.ixtano.minshengjingwu.activity.BaseActivity;
import com.ixtano.minshengjingwu.bean.JdcInfoBean;
import com.ixtano.minshengjingwu.bean.UserBean;
import com.ixtano.minshengjingwu.config.HttpUrl;
import com.ixtano.minshengjingwu.config.RememberMe;
import com.ixtano.minshengjingwu.utils.XUtilsHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加或修改车辆 ("type" extra "add" or "modify"): plate, VIN and car type, saved on the server and
 * in the stored profile.
 */
public class AddCarInfoActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Plate and VIN inputs, read fresh on every tap.
	 */
	private EditText et_cph, et_clsbh;
	/**
	 * Only the large-car button is kept; its state alone decides the type sent.
	 */
	private RadioButton rb_large;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_add_car);
		boolean modify = "modify".equals(getIntent().getStringExtra("type"));
		getMyActionBar(this, modify ? "修改车辆信息" : "添加车辆", true);
		et_cph = (EditText) findViewById(R.id.et_cph);
		et_clsbh = (EditText) findViewById(R.id.et_clsbh);
		rb_large = (RadioButton) findViewById(R.id.rb_large);
		if (modify) {
			JdcInfoBean car = UserBean.getUserInfoToPreference(context).getCl();
			et_cph.setText(car.getCph());
			et_clsbh.setText(car.getClsbh());
			// Any stored type other than 大型车 leaves the large button unchecked.
			rb_large.setChecked("大型车".equals(car.getCltype()));
		}
		findViewById(R.id.btn_ok).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		final JdcInfoBean car = new JdcInfoBean();
		// Plate and VIN are both trimmed and upper-cased before validation.
		car.setCph(et_cph.getText().toString().trim().toUpperCase());
		car.setClsbh(et_clsbh.getText().toString().trim().toUpperCase());
		// 大型车 when the large button is checked and 小型车 otherwise, so a type is always sent.
		car.setCltype(rb_large.isChecked() ? "大型车" : "小型车");
		if ("".equals(car.getCph())) {
			showToast("请输入车牌号");
			return;
		}
		if ("".equals(car.getClsbh())) {
			showToast("请输入车辆识别代号");
			return;
		}
		// Names in the first row, values at matching indexes in the second.
		String[][] params = {{"cph", "clsbh", "cltype"}, {car.getCph(), car.getClsbh(), car.getCltype()}};
		XUtilsHelper.getInstance(context).httpPost(HttpUrl.URL_SAVE_CAR, params, true, true, new SuccessCallBack() {
			@Override
			protected void onSuccess(JSONObject jsonObject) throws JSONException {
				// result is a JSON string, parsed again to read the id the server assigned.
				car.setId(new JSONObject(jsonObject.getString("result")).getString("id"));
				UserBean.saveCarInfoToPreference(context, car);
				// After saving, the WZUseDate kept in RememberMe is cleared to null.
				RememberMe.get().setWZUseDate(null);
				showToast("保存成功");
				finish();
			}
		});
	}
}
