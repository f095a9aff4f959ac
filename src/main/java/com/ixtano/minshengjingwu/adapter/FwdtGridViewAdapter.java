/*
 * Binds the area grid the same way FwdtAdapter binds its list: each FwdtCityBean shows its name,
 * coloured by its select flag, and a tap on it is passed to the caller's interface.
 */
package com.ixtano.minshengjingwu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixtano.minshengjingwu.R;
import com.ixtano.minshengjingwu.bean.FwdtCityBean;
import com.ixtano.minshengjingwu.interfaces.OnAdapterClickInterface;

import java.util.List;

/**
 * 服务大厅的地区网格; a tap reports onClick(position, R.id.tv_name, true).
 */
public class FwdtGridViewAdapter extends BaseAdapter<FwdtCityBean> {

    public FwdtGridViewAdapter(Context context, List<FwdtCityBean> beans, OnAdapterClickInterface onAdapterClickInterface) {
        super(context, beans, onAdapterClickInterface);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A cell is inflated only when the grid has none to recycle.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_name, null);
        }
        FwdtCityBean bean = beans.get(position);
        TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        tv_name.setText(bean.getName());
        // Colour follows isSelect on each bind, so changing the flags and refreshing moves the
        // highlight.
        tv_name.setTextColor(context.getResources().getColor(bean.isSelect() ? R.color.theme_blue : R.color.textcolor_main));
        tv_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id and the true argument are fixed; the caller knows which area was tapped
                // only by position.
                onAdapterClickInterface.onClick(position, R.id.tv_name, true);
            }
        });
        return convertView;
    }
}
