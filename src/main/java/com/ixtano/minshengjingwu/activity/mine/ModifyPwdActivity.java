/*
 * Lets the user change the account password. A click on the confirm button checks the three fields
 * in a fixed order and shows a toast for the first rule that fails. Only when all checks pass does
 * changePassword post the old and new password to the server. On success the new password is saved
 * in RememberMe and the login screen is opened in place of this one.
 */
package com.ixtano.minshengjingwu.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.ixtano.minshengjingwu.R;
import com.ixtano.minshengjingwu.activity.BaseActivity;
import com.ixtano.minshengjingwu.config.HttpUrl;
import com.ixtano.minshengjingwu.config.RememberMe;
import com.ixtano.minshengjingwu.utils.ToastUtil;
import com.ixtano.minshengjingwu.utils.XUtilsHelper;
import com.ixtano.minshengjingwu.utils.XUtilsRequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码
 * 
 */
public class ModifyPwdActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout actionbar;
	private EditText et_oldPwd, et_newPwd, et_newPwd2;
	private Button btn_ok;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_change_pwd);
		initView();
		getMyActionBar(actionbar, "修改密码", false, false);
	}

	private void initView() {
		actionbar = (RelativeLayout) findViewById(R.id.actionbar);
		et_oldPwd = (EditText) findViewById(R.id.et_oldPwd);
		et_newPwd = (EditText) findViewById(R.id.et_newPwd);
		et_newPwd2 = (EditText) findViewById(R.id.et_newPwd2);
		btn_ok = (Button) findViewById(R.id.btn_ok);

		btn_ok.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_ok:
			String oldPwd = et_oldPwd.getText().toString();
			String newPwd = et_newPwd.getText().toString();
			String newPwd2 = et_newPwd2.getText().toString();

			// Checks run in this order: old password present, new password present, confirmation
			// present, both new entries equal, then new length between 3 and 10 inclusive. For
			// example "ab" (2) and an 11-character password are rejected, while "abc" is sent.
			if (!(oldPwd == null || "".equals(oldPwd))) {
				if (newPwd == null || "".equals(newPwd)) {
					showToast("新密码不能为空");
				} else {
					if (newPwd2 == null || "".equals(newPwd2)) {
						showToast("新密码不能为空");
					} else {
						if (!newPwd.equals(newPwd2)) {
							showToast("两次输入密码不一致");
						} else {
							if (newPwd.length() > 10 || newPwd.length() < 3) {
								showToast("密码长度不能小于3且不能超过10");
							} else {
								changePassword(oldPwd, newPwd);
							}
						}
					}
				}
			} else {
				showToast("请输入原密码");
			}

			break;

		default:
			break;
		}
	}

	private void changePassword(final String oldPwd, final String newpwd) {
		XUtilsHelper mHelper = XUtilsHelper.getInstance(context);
		// The first row holds the form field names and the second row their values, paired by
		// position: pwd holds the old password and newpwd the new one.
		String[][] params = { { "pwd", "newpwd" }, { oldPwd, newpwd } };
		mHelper.httpPost(HttpUrl.URL_USER_PASSWORD, params, true, true,
				new XUtilsRequestCallBack() {
					@Override
					public void success(JSONObject jsonObject) {
						try {
							if (jsonObject.getString("success")
									.equals("true")) {
								// RememberMe is given this context before the saved password is
								// replaced, so a later login can use the new password.
								RememberMe.onCreate(context);
								RememberMe.get().setPasswd(newpwd);
								ToastUtil.ToastShow(context, "修改成功", ToastUtil.POSITION.BOTTOM);
								// This screen is finished after the login screen starts, so going
								// back from the login screen does not return to the password form.
								startActivity(new Intent(ModifyPwdActivity.this, LoginActivity.class));
								finish();
							} else {
								// When the server refuses the change, focus goes back to the
								// old-password field and the fields keep what the user typed.
								et_oldPwd.requestFocus();
								ToastUtil.ToastShow(context, "修改失败", ToastUtil.POSITION.BOTTOM);
							}
						} catch (JSONException e) {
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
}
