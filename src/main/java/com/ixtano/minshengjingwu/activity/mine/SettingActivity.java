/*
 * Settings screen: a push check box bound to its stored preference, and two rows that open the
 * feedback and about screens through this activity's onClick.
 */
package com.ixtano.minshengjingwu.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.ixtano.minshengjingwu.R;
import com.ixtano.minshengjingwu.activity.BaseActivity;
import com.ixtano.minshengjingwu.bean.BaiduPushBean;

/**
 * 设置: the push switch, feedback and about.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_setting);
		getMyActionBar(this, "设置", true);
		CheckBox cb_push = (CheckBox) findViewById(R.id.cb_push);
		// The box starts from the stored value; the listener is added afterwards, so this first
		// setChecked saves nothing.
		cb_push.setChecked(BaiduPushBean.getBaiDuPush(context));
		cb_push.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Each change is saved as soon as it happens.
				BaiduPushBean.saveBaiDuPush(context, isChecked);
			}
		});
		findViewById(R.id.tv_feedback).setOnClickListener(this);
		findViewById(R.id.tv_about).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Also receives taps on any action bar icon, which fall to default and do nothing; both
		// icons are hidden on this screen.
		switch (v.getId()) {
		case R.id.tv_feedback:
			startActivity(new Intent(context, FeedbackActivity.class));
			break;
		case R.id.tv_about:
			startActivity(new Intent(context, AboutActivity.class));
			break;
		default:
			break;
		}
	}
}
