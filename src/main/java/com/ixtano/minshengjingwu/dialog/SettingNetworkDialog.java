/*
 * A styled dialog with two buttons: one opens the system data roaming settings screen and then
 * closes, the other only closes.
 */
package com.ixtano.minshengjingwu.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.ixtano.minshengjingwu.R;

public class SettingNetworkDialog extends Dialog implements OnClickListener{
	private Button setting_network_btn;
	private Button cancel;
	/**
	 * Kept so the click handler can start the settings activity from the caller's context.
	 */
	private Context context;
	
	public SettingNetworkDialog(Context context) {
		super(context,R.style.myDialogStyle);
		this.setContentView(R.layout.dialog_setting_network);
		this.context = context;
		// Lookups run after setContentView, since before it the buttons do not exist and these
		// would be null.
		setting_network_btn = (Button) findViewById(R.id.setting_network_btn);
		cancel = (Button) findViewById(R.id.cancel);
		setting_network_btn.setOnClickListener(this);
		cancel.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.setting_network_btn:
			// Opens the mobile data roaming settings screen.
			context.startActivity(new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS));
			dismiss();
			break;

		// Reached by the cancel button, the only other view given this listener.
		default:
			dismiss();
			break;
		}
	}

}
