/*
 * Lists WzclAdrBean entries as rows showing a name, an address and a telephone number, with a
 * ViewHolder cached in each view's tag. Tapping a row opens a PhoneDialog for that entry's
 * telephone number. Values are shown exactly as the bean returns them, with no empty-value
 * handling.
 */
package com.ixtano.minshengjingwu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixtano.minshengjingwu.R;
import com.ixtano.minshengjingwu.bean.WzclAdrBean;
import com.ixtano.minshengjingwu.dialog.PhoneDialog;

import java.util.List;

/**
 * 违章处罚地址
 *
 */
public class WzAddressAdapter extends BaseAdapter<WzclAdrBean> {

    public WzAddressAdapter(Context context, List<WzclAdrBean> beans) {
        super(context, beans);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_wz_address_item, null);
            holder.tv_wzadr_name = (TextView) convertView.findViewById(R.id.tv_wzadr_name);
            holder.tv_wzadr_address = (TextView) convertView.findViewById(R.id.tv_wzadr_address);
            holder.tv_wzadr_tel = (TextView) convertView.findViewById(R.id.tv_wzadr_tel);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The bean is final so the click listener, which is replaced on every bind, captures the
        // item this row currently shows.
        final WzclAdrBean bean = beans.get(position);
        holder.tv_wzadr_name.setText(bean.getName());
        holder.tv_wzadr_tel.setText(bean.getTel());
        holder.tv_wzadr_address.setText(bean.getAddress());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on each tap, so no dialog instance is shared between rows
                // or between taps.
                new PhoneDialog(context, bean.getTel()).show();
            }
        });
        return convertView;
    }

    private class ViewHolder {
        TextView tv_wzadr_name;
        TextView tv_wzadr_address;
        TextView tv_wzadr_tel;
    }
}
