/*
 * Shows the signed-in user's stored profile, including the car plate and licence number, read once
 * when the screen is created.
 */
package com.ixtano.minshengjingwu.activity.mine;

import android.os.Bundle;
import android.widget.TextView;

import com.ixtano.minshengjingwu.R;
import com.ixtano.minshengjingwu.activity.BaseActivity;
import com.ixtano.minshengjingwu.bean.UserBean;

/**
 * 个人信息: the stored profile of the signed-in user.
 */
public class UserInfoActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_userinfo);
		getMyActionBar(this, "个人信息", true);
		// Read from preferences rather than the server; edits made elsewhere show only after this
		// screen is created again.
		UserBean user = UserBean.getUserInfoToPreference(context);
		((TextView) findViewById(R.id.tv_loginid)).setText(user.getLoginid());
		((TextView) findViewById(R.id.tv_name)).setText(user.getName());
		((TextView) findViewById(R.id.tv_city)).setText(user.getCityname());
		((TextView) findViewById(R.id.tv_email)).setText(user.getEmail());
		((TextView) findViewById(R.id.tv_cph)).setText(user.getCl().getCph());
		((TextView) findViewById(R.id.tv_jszhm)).setText(user.getJsz().getJszhm());
	}
}
