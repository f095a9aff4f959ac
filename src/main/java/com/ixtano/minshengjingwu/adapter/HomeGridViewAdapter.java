/*
 * Shows the home screen modules as image tiles and routes a tap to a screen, dialog or message
 * chosen by the module's name. Each bind loads the drawable from the module's resource id and
 * attaches a new listener that captures that module.
 */
package com.ixtano.minshengjingwu.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.ixtano.minshengjingwu.R;
import com.ixtano.minshengjingwu.activity.home.fwdt.FwdtActivity;
import com.ixtano.minshengjingwu.bean.ModuleBean;
import com.ixtano.minshengjingwu.dialog.PhoneDialog;
import com.ixtano.minshengjingwu.dialog.WbwxDialog;
import com.ixtano.minshengjingwu.utils.CheckNetUtil;
import com.ixtano.minshengjingwu.utils.ToastUtil;

import java.util.List;

public class HomeGridViewAdapter extends BaseAdapter<ModuleBean> {

	public HomeGridViewAdapter(Context context, List<ModuleBean> beans) {
		super(context, beans);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.home_imageview, null);
			viewHolder = new ViewHolder();
			viewHolder.imageView = (ImageView) convertView
					.findViewById(R.id.imageView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final ModuleBean bean = beans.get(position);
		viewHolder.imageView.setImageDrawable(context.getResources().getDrawable(bean.getDrawableId()));

		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Connectivity is checked first, so with no network no tile opens anything and
				// only the error toast appears.
				if (!CheckNetUtil.checkNetworkInfo(context)) {
					ToastUtil.ToastShow(context, "请求网络异常，请检查网络",ToastUtil.POSITION.BOTTOM);
				} else {
					// Names are compared in order before the fallback; only modules matching none
					// of them start the activity class the module carries, so those modules must
					// provide one.
					if(bean.getName().equals("服务大厅")){
						context.startActivity(new Intent(context, FwdtActivity.class));
					}else if (bean.getName().equals("9600110热线")) {
						// Opens the phone dialog with the number fixed in code.
						new PhoneDialog(context,"9600110").show();
					} else if (bean.getName().equals("微博微信")){
						
						// The dialog's window is centred and set to close on a touch outside
						// before it is shown.
						WbwxDialog selectDialog = new WbwxDialog(context);  
					    Window dialogWindow = selectDialog.getWindow();  
					  WindowManager.LayoutParams lp = dialogWindow.getAttributes();  
					    dialogWindow.setGravity(Gravity.CENTER);  
					    dialogWindow.setAttributes(lp);  
					    selectDialog.setCanceledOnTouchOutside(true);
					    selectDialog.show(); 
						
					}else if (bean.getName().equals("出入境管理") || bean.getName().equals("各地警务平台")) {
						ToastUtil.ToastShow(context, "敬请期待", ToastUtil.POSITION.BOTTOM);
					} else {
						context.startActivity(new Intent(context, bean
								.getMyClass()));
					}
				}
				
			}
		});

		return convertView;
	}

	private class ViewHolder {
		ImageView imageView;
	}
}
