package com.ixtano.minshengjingwu.dialog;

import android.app.Dialog;
import android.content.Context;

import com.ixtano.minshengjingwu.R;
import com.ixtano.minshengjingwu.utils.ToastUtil;

/**
 * Base of the app's titled-less dialogs, in the shared dialog style, with a toast helper.
 */
public class TVAnimDialog extends Dialog {

	public TVAnimDialog(Context context) {
		// Every dialog built on this class uses myDialogStyle.
		super(context, R.style.myDialogStyle);
	}

	public void showToast(String message) {
		ToastUtil.ToastShow(getContext(), message, ToastUtil.POSITION.BOTTOM);
	}
}
