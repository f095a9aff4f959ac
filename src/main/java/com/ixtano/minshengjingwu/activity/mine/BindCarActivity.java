/*
 * Vehicle information screen whose only wired action, the add-car label, hands off to
 * AddCarInfoActivity and closes this screen.
 */
package com.ixtano.minshengjingwu.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtano.minshengjingwu.R;
import com.ixtano.minshengjingwu.activity.BaseActivity;

/**
 * 修改车辆信息
 */
public class BindCarActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout actionbar;
	private TextView tv_addcar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_bind_car);
		initView();
		getMyActionBar(actionbar, "修改车辆信息", false, false);
	}
	private void initView() {
		actionbar = (RelativeLayout) findViewById(R.id.actionbar);
		tv_addcar = (TextView) findViewById(R.id.tv_addcar);
		tv_addcar.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_addcar:
				// Passes type "add" to the next screen. finish() closes this one, so pressing Back
				// from the add screen does not return here.
				startActivity(new Intent(context, AddCarInfoActivity.class).putExtra("type", "add"));
				finish();
				break;
			default:break;
		}
	}

}
