/*
 * Only passes creation through to the base activity, with no layout or handlers.
 */
package com.ixtano.minshengjingwu.activity.home;

import android.os.Bundle;

import com.ixtano.minshengjingwu.activity.BaseActivity;

public class GdjwptActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
