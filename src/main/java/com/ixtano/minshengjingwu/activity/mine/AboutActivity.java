/*
 * Shows the About screen with a custom action bar and a label carrying the app's current version
 * name.
 */
package com.ixtano.minshengjingwu.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtano.minshengjingwu.R;
import com.ixtano.minshengjingwu.activity.BaseActivity;
import com.ixtano.minshengjingwu.config.AppInfo;

/**
 * 关于
 *
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout actionbar;

	private TextView tv_version;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_about);
		initView();
		getMyActionBar(actionbar, "关于", false, false);
	}
	private void initView() {
		actionbar = (RelativeLayout) findViewById(R.id.actionbar);
		tv_version = (TextView) findViewById(R.id.tv_version);
		// The label is the fixed prefix followed by the version name from AppInfo; a version name
		// of 1.2 gives 当前版本V1.2.
		tv_version.setText("当前版本V"+AppInfo.getVersionName(context));
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

}
