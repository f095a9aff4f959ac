/*
 * A dialog built with the app's dialog style and a fixed layout, left for callers to fill in and
 * show.
 */
package com.ixtano.minshengjingwu.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.ixtano.minshengjingwu.R;

//默认Dialog,没写具体参数，用的时候自己设置
public class DefaultDialog extends Dialog {


	public DefaultDialog(Context context) {
		super(context, R.style.myDialogStyle);
		init();
	}
	
	
	private void init() {
		//无标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);  
		// Set after the feature request, because window features must be requested before content
		// is added.
		this.setContentView(R.layout.dialog_default);
	}
	
	
}
