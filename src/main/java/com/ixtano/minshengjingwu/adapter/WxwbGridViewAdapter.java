/*
 * Shows the names of WbwxBean categories in a grid hosted by a WbwxDialog. Tapping a name starts
 * WeixinActivity or WeiboActivity for that category and then closes the dialog. The sign given to
 * the constructor decides which of the two screens every tap in this adapter leads to. The dialog
 * reference is held only so it can be dismissed after the launch.
 */
package com.ixtano.minshengjingwu.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixtano.minshengjingwu.R;
import com.ixtano.minshengjingwu.activity.home.WeiboActivity;
import com.ixtano.minshengjingwu.activity.home.WeixinActivity;
import com.ixtano.minshengjingwu.bean.WbwxBean;
import com.ixtano.minshengjingwu.dialog.WbwxDialog;

import java.util.List;

/**
 * Title:微博微信适配器
 *
 */
public class WxwbGridViewAdapter extends BaseAdapter<WbwxBean> {

    private WbwxDialog dialog;
    // 0为微信，1位微博
    private int sign = 0;

    /**
     * Only a sign of exactly 0 leads to WeixinActivity; any other value, not just 1, leads to
     * WeiboActivity.
     */
    public WxwbGridViewAdapter(Context context, List<WbwxBean> beans, int sign, WbwxDialog dialog) {
        super(context, beans);
        this.sign = sign;
        this.dialog = dialog;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.activity_wbwx_item, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_wbwx_griditem = (TextView) convertView
                    .findViewById(R.id.tv_wbwx_griditem);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_wbwx_griditem.setText(beans.get(position).getName());
        // The listener is attached to the text view rather than the whole row, so only taps on the
        // label react. Because position is final, the listener reads the bean for that position at
        // the moment of the tap.
        viewHolder.tv_wbwx_griditem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sign == 0) {
                    Intent intent = new Intent(context, WeixinActivity.class);
                    // The title extra is the category name followed by a platform suffix, and cid
                    // identifies the category for the screen being opened.
                    intent.putExtra("title", beans.get(position).getName()
                            + "微信");
                    intent.putExtra("cid", beans.get(position).getCid());
                    context.startActivity(intent);
                    // The dialog is closed only after the activity has been started, in both
                    // branches.
                    dialog.dismiss();
                } else {
                    Intent intent = new Intent(context, WeiboActivity.class);
                    intent.putExtra("title",
                            beans.get(position).getName() + "微博");
                    intent.putExtra("cid", beans.get(position).getCid());
                    context.startActivity(intent);
                    dialog.dismiss();
                }
            }
        });
        return convertView;
    }

    private class ViewHolder {
        TextView tv_wbwx_griditem;
    }
}
