/*
 * Shows the agreement text from the string resources under a title passed in by the caller.
 */
package com.ixtano.minshengjingwu.activity.mine;

import android.os.Bundle;
import android.widget.TextView;

import com.ixtano.minshengjingwu.R;
import com.ixtano.minshengjingwu.activity.BaseActivity;

/**
 * 用户协议, under the "title" extra.
 */
public class ZhucexieyiActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_text);
		getMyActionBar(this, getIntent().getStringExtra("title"), true);
		((TextView) findViewById(R.id.tv_content)).setText(R.string.agreement);
	}
}
