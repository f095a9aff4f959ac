/*
 * Adapts WzgfLxBean items to rows showing each item's detail text, with "全部" displayed as "综合".
 * Each row's background color is chosen from its position alone. The LayoutInflater is created
 * once in the constructor, and a UI holder is cached in each recycled view's tag.
 */
package com.ixtano.minshengjingwu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixtano.minshengjingwu.R;
import com.ixtano.minshengjingwu.bean.WzgfLxBean;

import java.util.List;

public class WzgfTypeAdapter extends android.widget.BaseAdapter {

    private List<WzgfLxBean> beans;
    private LayoutInflater layoutInflater;
    private Context context;

    public WzgfTypeAdapter(Context context, List<WzgfLxBean> beans) {
        this.beans = beans;
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final UI ui;

        if (convertView == null) {
            ui = new UI();
            convertView = layoutInflater.inflate(R.layout.wzgf_type_list_item, null);

            ui.wzgf_type_item_type = (TextView) convertView.findViewById(R.id.wzgf_type_item_type);

            convertView.setTag(ui);
        } else {
            ui = (UI) convertView.getTag();
        }

        final WzgfLxBean vo = beans.get(position);

        // The null check comes first, so a missing detail goes to the else branch and sets null
        // text, which a TextView shows as empty.
        if (vo.getDetail() != null && vo.getDetail().equals("全部")) {
            ui.wzgf_type_item_type.setText("综合");
        } else {
            ui.wzgf_type_item_type.setText(vo.getDetail());
        }

        // 按位置设置背景：前两项黄色，三四项绿色，其余蓝色
        if (position == 0 || position == 1) {

            // Every branch sets a background, so a recycled row never keeps the color of its
            // earlier position. Colors follow position rather than content, so reordering the list
            // changes which items get which color.
            ui.wzgf_type_item_type.setBackgroundDrawable(context.getResources().getDrawable(
                    R.drawable.shape_yellow_o));

        } else if (position == 2 || position == 3) {

            ui.wzgf_type_item_type.setBackgroundDrawable(context.getResources().getDrawable(
                    R.drawable.shape_green_o));

        } else {

            ui.wzgf_type_item_type.setBackgroundDrawable(context.getResources().getDrawable(
                    R.drawable.shape_blue_o));
        }

        return convertView;
    }

    /**
     * View holder for the single type label, stored in the row's tag.
     */
    class UI {
        TextView wzgf_type_item_type;
    }

}
