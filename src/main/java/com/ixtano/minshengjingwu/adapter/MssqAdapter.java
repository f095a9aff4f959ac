/*
 * Lists appeals with their title, type name with reply state, and creation date; tapping a row
 * opens MssqDetailActivity for that appeal.
 */
package com.ixtano.minshengjingwu.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixtano.minshengjingwu.R;
import com.ixtano.minshengjingwu.activity.home.mssq.MssqDetailActivity;
import com.ixtano.minshengjingwu.bean.SuQiuBean;

import java.util.List;

/**
 * 诉求列表: title, type and state, date; a tap opens the detail with the row's id and this
 * adapter's model ("0" public, "1" mine).
 */
public class MssqAdapter extends BaseAdapter<SuQiuBean> {

    /**
     * model is kept by BaseAdapter and sent unchanged with every row's detail request.
     */
    public MssqAdapter(Context context, List<SuQiuBean> beans, String model) {
        super(context, beans, model);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list, null);
        }
        // final so the click listener captures this row's bean.
        final SuQiuBean bean = beans.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(bean.getTITLE());
        ((TextView) convertView.findViewById(R.id.tv_content)).setText(bean.getFUNCTIONNAME() + "  " + bean.getREPLYSTATE());
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(bean.getCREATEDATESHOW());
        // The whole row takes the tap, and a new listener on each bind keeps recycled rows opening
        // the appeal they now show.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, MssqDetailActivity.class)
                        .putExtra("id", bean.getID()).putExtra("model", model));
            }
        });
        return convertView;
    }
}
