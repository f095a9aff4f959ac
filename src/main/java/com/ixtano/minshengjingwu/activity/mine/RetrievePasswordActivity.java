/*
 * Resets a forgotten password in two steps that share one click handler: the code link asks the
 * server to send a code for the phone, then the OK button posts phone, code and new password. Both
 * steps need a valid phone number first. A successful code request starts a one-minute countdown
 * on the link, and a successful reset closes the screen.
 */
package com.ixtano.minshengjingwu.activity.mine;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixtano.minshengjingwu.R;
import com.ixtano.minshengjingwu.activity.BaseActivity;
import com.ixtano.minshengjingwu.config.HttpUrl;
import com.ixtano.minshengjingwu.utils.RegexUtil;
import com.ixtano.minshengjingwu.utils.XUtilsHelper;

import org.json.JSONObject;

/**
 * 找回密码: phone number, SMS code and a new password; the server checks the code and sets the
 * password, then it goes back to the login screen it came from.
 */
public class RetrievePasswordActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * The second password field is only compared with the first, never sent.
	 */
	private EditText et_phone, et_code, et_newPwd, et_newPwd2;
	private TextView tv_get_code;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_retrieve_pwd);
		getMyActionBar(this, "找回密码", true);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_code = (EditText) findViewById(R.id.et_code);
		et_newPwd = (EditText) findViewById(R.id.et_newPwd);
		et_newPwd2 = (EditText) findViewById(R.id.et_newPwd2);
		tv_get_code = (TextView) findViewById(R.id.tv_get_code);
		tv_get_code.setOnClickListener(this);
		findViewById(R.id.btn_ok).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String phone = et_phone.getText().toString().trim();
		// This check comes before the buttons are told apart, so it guards both the code link and
		// OK.
		if (!RegexUtil.checkMobile(phone)) {
			showToast("请输入正确手机号");
			return;
		}
		if (v.getId() == R.id.tv_get_code) {
			getCode(phone);
			return;
		}
		String code = et_code.getText().toString().trim();
		String pwd = et_newPwd.getText().toString().trim();
		// Checks run in order and show only the first failure: code, empty password, mismatch,
		// then length.
		if ("".equals(code)) {
			showToast("请输入验证码");
		} else if ("".equals(pwd)) {
			showToast("新密码不能为空");
		} else if (!pwd.equals(et_newPwd2.getText().toString().trim())) {
			showToast("两次输入密码不一致");
		} else if (pwd.length() < 3 || pwd.length() > 10) {
			showToast("密码长度不能小于3且不能超过10");
		} else {
			// The phone number goes out as loginid.
			String[][] params = {{"loginid", "code", "newpwd"}, {phone, code, pwd}};
			XUtilsHelper.getInstance(context).httpPost(HttpUrl.URL_RETRIEVE_PASSWORD, params, true, true,
					new SuccessCallBack() {
						@Override
						protected void onSuccess(JSONObject jsonObject) {
							showToast("密码重置成功");
							finish();
						}
					});
		}
	}

	private void getCode(String phone) {
		// The type value 20 is sent as a fixed string along with the phone.
		String[][] params = {{"loginid", "type"}, {phone, "20"}};
		XUtilsHelper.getInstance(context).httpPost(HttpUrl.URL_GET_YANZHENGMA, params, true, true, new SuccessCallBack() {
			@Override
			protected void onSuccess(JSONObject jsonObject) {
				showToast("获取验证码成功。");
				// 60 seconds in 1-second ticks: each tick shows the seconds left, e.g. 42000 ms
				// left shows 42秒, and keeps the link disabled until onFinish restores its text and
				// enables it.
				new CountDownTimer(60000, 1000) {
					@Override
					public void onTick(long millisUntilFinished) {
						tv_get_code.setText(millisUntilFinished / 1000 + "秒");
						tv_get_code.setEnabled(false);
					}

					@Override
					public void onFinish() {
						tv_get_code.setText("发送验证码");
						tv_get_code.setEnabled(true);
					}
				}.start();
			}
		});
	}
}
