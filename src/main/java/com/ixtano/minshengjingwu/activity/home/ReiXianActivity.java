/*
 * Only passes creation through to the base activity; it sets no layout and adds no behavior.
 */
package com.ixtano.minshengjingwu.activity.home;

import android.os.Bundle;

import com.ixtano.minshengjingwu.activity.BaseActivity;

/**
 * 热线电话
 *
 */
public class ReiXianActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
