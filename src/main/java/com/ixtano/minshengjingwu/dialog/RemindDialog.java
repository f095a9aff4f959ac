/*
 * Shows a message with confirm and cancel buttons. Confirm closes the dialog and then calls the
 * callback's OnSuccess; cancel only closes the dialog.
 */
package com.ixtano.minshengjingwu.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixtano.minshengjingwu.R;
import com.ixtano.minshengjingwu.interfaces.DailogInterface;

/**
 * Asks to confirm a message: confirm runs OnSuccess, cancel closes the dialog.
 */
public class RemindDialog extends TVAnimDialog {

	private String message;
	private DailogInterface dailogInterface;

	public RemindDialog(Context context, String message, DailogInterface dailogInterface) {
		super(context);
		this.message = message;
		this.dailogInterface = dailogInterface;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_remind);
		((TextView) findViewById(R.id.tv_message)).setText(message);
		findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismissing before the callback runs means the dialog is already closed when the
				// callback acts, for example when it starts an activity.
				dismiss();
				dailogInterface.OnSuccess();
			}
		});
		findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// OnFailed is not called here, so callers get no notice that the user cancelled.
				dismiss();
			}
		});
	}
}
