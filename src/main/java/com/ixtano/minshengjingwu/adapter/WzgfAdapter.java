/*
 * Adapts a list of WzgfBean items to single-text rows, extending the platform BaseAdapter
 * directly, with a LayoutInflater created once in the constructor. Each row shows the item's
 * description, falling back to its wfdz value when the description is null or empty. Item ids are
 * simply the positions.
 */
package com.ixtano.minshengjingwu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixtano.minshengjingwu.R;
import com.ixtano.minshengjingwu.bean.WzgfBean;

import java.util.List;

public class WzgfAdapter extends android.widget.BaseAdapter {
    private LayoutInflater layoutInflater;
    private List<WzgfBean> beans;
    private Context context;

    public WzgfAdapter(Context context, List<WzgfBean> beans) {

        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.beans = beans;
    }

    @Override
    public int getCount() {
        // beans must not be null, since its size is read directly.
        return beans.size();
    }

    @Override
    public Object getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id identifies a slot in the list rather than a particular
        // item.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final UI ui;

        if (convertView == null) {
            ui = new UI();
			/* 得到整个UI实例 */
            convertView = layoutInflater.inflate(R.layout.wzgf_list_item, null);
			/* 根据ID得到组件实例 */
            ui.wzgf_list_item_textView = (TextView) convertView.findViewById(R.id.wzgf_list_item_textView);

            convertView.setTag(ui);
        } else {
            // Recycled views already hold the UI that was stored in their tag when they were first
            // inflated.
            ui = (UI) convertView.getTag();
        }

        String address = beans.get(position).getDesc();

        // 没有描述时显示违法地址
        if (address == null || address.equals("")) {
            // For example, a bean with an empty desc and wfdz "X" shows "X"; if both values are
            // missing, the row shows whatever wfdz holds.
            address = beans.get(position).getWfdz();
        }

        ui.wzgf_list_item_textView.setText(address);

        return convertView;
    }

    /**
     * View holder cached in each row's tag, so findViewById runs only once per inflated view.
     */
    class UI {
        TextView wzgf_list_item_textView;
    }

}
