/*
 * Asks the user to confirm a phone number and, on confirm, opens the dialer with that number
 * filled in.
 */
package com.ixtano.minshengjingwu.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ixtano.minshengjingwu.interfaces.DailogInterface;

/**
 * Offers to call a number; confirm opens the dialer with it.
 */
public class PhoneDialog extends RemindDialog {

	public PhoneDialog(final Context context, final String phone) {
		super(context, "拨打电话：" + phone, new DailogInterface() {
			@Override
			public void OnSuccess() {
				// ACTION_DIAL only fills in the number and the user still places the call, so no
				// call permission is needed.
				context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
			}

			// Left empty; RemindDialog never calls OnFailed anyway.
			@Override
			public void OnFailed() {
			}
		});
	}
}
