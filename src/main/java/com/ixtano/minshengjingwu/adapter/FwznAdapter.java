/*
 * Lists service guide and law articles by name and publish date in the shared list row with its
 * content line hidden, and reports taps on a name to the caller.
 */
package com.ixtano.minshengjingwu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixtano.minshengjingwu.R;
import com.ixtano.minshengjingwu.bean.FwznBean;
import com.ixtano.minshengjingwu.interfaces.OnAdapterClickInterface;

import java.util.List;

/**
 * 服务指南和法律法规的文章列表: name and date; a tap reports onClick(position, R.id.tv_name, true).
 */
public class FwznAdapter extends BaseAdapter<FwznBean> {

    public FwznAdapter(Context context, List<FwznBean> beans, OnAdapterClickInterface onAdapterClickInterface) {
        super(context, beans, onAdapterClickInterface);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list, null);
        }
        FwznBean bean = beans.get(position);
        TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        tv_name.setText(bean.getName());
        // Selected articles show in the theme blue, others in the main text color.
        tv_name.setTextColor(context.getResources().getColor(bean.isSelect() ? R.color.theme_blue : R.color.textcolor_main));
        // item_list also holds a content line, hidden here because these rows show only a name and
        // date.
        convertView.findViewById(R.id.tv_content).setVisibility(View.GONE);
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(bean.getPubdate());
        tv_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set on every bind, so a recycled row reports the position it now shows.
                onAdapterClickInterface.onClick(position, R.id.tv_name, true);
            }
        });
        return convertView;
    }
}
