/*
 * Fills a list of service hall items by name and reports taps back through the
 * OnAdapterClickInterface given to the constructor.
 */
package com.ixtano.minshengjingwu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixtano.minshengjingwu.R;
import com.ixtano.minshengjingwu.bean.FwdtItemBean;
import com.ixtano.minshengjingwu.interfaces.OnAdapterClickInterface;

import java.util.List;

/**
 * 服务大厅的事项列表; a tap reports onClick(position, R.id.tv_name, true).
 */
public class FwdtAdapter extends BaseAdapter<FwdtItemBean> {

    public FwdtAdapter(Context context, List<FwdtItemBean> beans, OnAdapterClickInterface onAdapterClickInterface) {
        super(context, beans, onAdapterClickInterface);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_name, null);
        }
        FwdtItemBean bean = beans.get(position);
        TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        tv_name.setText(bean.getName());
        // A selected item is drawn in the theme blue and others in the main text color, so the
        // caller marks selection in the beans and refreshes the list.
        tv_name.setTextColor(context.getResources().getColor(bean.isSelect() ? R.color.theme_blue : R.color.textcolor_main));
        // Only the name text takes the tap, and the listener is set anew on each bind so a
        // recycled row reports its current position.
        tv_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAdapterClickInterface.onClick(position, R.id.tv_name, true);
            }
        });
        return convertView;
    }
}
