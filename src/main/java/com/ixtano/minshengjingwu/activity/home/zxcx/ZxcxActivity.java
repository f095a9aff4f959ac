/*
 * Entry screen for online queries, with three entries: laws and regulations, addresses, and the
 * user's own appeals. Each tap gives the tapped entry the jt_fanye background, clears the other
 * two backgrounds, and opens the matching screen. The appeals entry first checks the remembered
 * login state.
 */
package com.ixtano.minshengjingwu.activity.home.zxcx;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixtano.minshengjingwu.R;
import com.ixtano.minshengjingwu.activity.BaseActivity;
import com.ixtano.minshengjingwu.activity.home.mssq.MySuQiuActivity;
import com.ixtano.minshengjingwu.activity.mine.LoginActivity;
import com.ixtano.minshengjingwu.config.RememberMe;
import com.ixtano.minshengjingwu.utils.ToastUtil;

/**
 * 在线查询
 */
public class ZxcxActivity extends BaseActivity implements View.OnClickListener {

	private TextView tv_zxcx_flfg;
	private TextView tv_zxcx_address;
	private TextView tv_zxcx_mysuqiu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zxcx);

		initView();

		getMyActionBar(this, "在线查询", true);
	}

	private void initView() {
		tv_zxcx_flfg = (TextView) findViewById(R.id.tv_zxcx_flfg);
		tv_zxcx_address = (TextView) findViewById(R.id.tv_zxcx_address);
		tv_zxcx_mysuqiu = (TextView) findViewById(R.id.tv_zxcx_mysuqiu);

		tv_zxcx_flfg.setOnClickListener(this);
		tv_zxcx_address.setOnClickListener(this);
		tv_zxcx_mysuqiu.setOnClickListener(this);
	}

	/**
	 * NewApi is suppressed because setBackground exists only from Jelly Bean on. The version
	 * checks below fall back to setBackgroundDrawable on older systems, and passing null removes
	 * the previous highlight.
	 */
	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_zxcx_flfg:
			tv_zxcx_flfg.setBackgroundResource(R.drawable.jt_fanye);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				tv_zxcx_address.setBackground(null);
				tv_zxcx_mysuqiu.setBackground(null);
			} else {
				tv_zxcx_address.setBackgroundDrawable(null);
				tv_zxcx_mysuqiu.setBackgroundDrawable(null);
			}
			startActivity(new Intent(this, FlfgActivity.class));
			break;
		case R.id.tv_zxcx_address:
			tv_zxcx_address.setBackgroundResource(R.drawable.jt_fanye);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				tv_zxcx_flfg.setBackground(null);
				tv_zxcx_mysuqiu.setBackground(null);
			} else {
				tv_zxcx_flfg.setBackgroundDrawable(null);
				tv_zxcx_mysuqiu.setBackgroundDrawable(null);
			}
			startActivity(new Intent(this, AddressActivity.class));
			break;
		case R.id.tv_zxcx_mysuqiu:
			tv_zxcx_mysuqiu.setBackgroundResource(R.drawable.jt_fanye);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				tv_zxcx_flfg.setBackground(null);
				tv_zxcx_address.setBackground(null);
			} else {
				tv_zxcx_flfg.setBackgroundDrawable(null);
				tv_zxcx_address.setBackgroundDrawable(null);
			}
			// Only a logged-in user reaches MySuQiuActivity. Otherwise a bottom toast asks them to
			// log in and the login screen opens instead, while the appeals entry keeps its
			// highlight.
			if (RememberMe.get().getLogin()) {
				startActivity(new Intent(this, MySuQiuActivity.class));
			}else{
				ToastUtil.ToastShow(context, "您还未登录，请先登录", ToastUtil.POSITION.BOTTOM);
				startActivity(new Intent(this,LoginActivity.class));
			}
			break;
		default:
			break;
		}
	}

}
