/*
 * Lists police offices, one row per AddressBean showing its name, address and phone.
 */
package com.ixtano.minshengjingwu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixtano.minshengjingwu.R;
import com.ixtano.minshengjingwu.bean.AddressBean;

import java.util.List;

/**
 * 公安机关地址: name, address and phone of each office.
 */
public class AddressAdapter extends BaseAdapter<AddressBean> {

    public AddressAdapter(Context context, List<AddressBean> beans) {
        super(context, beans);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused and all three texts are overwritten, so nothing from an earlier
        // bean stays visible.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_wz_address_item, null);
        }
        AddressBean bean = beans.get(position);
        ((TextView) convertView.findViewById(R.id.tv_wzadr_name)).setText(bean.getName());
        ((TextView) convertView.findViewById(R.id.tv_wzadr_address)).setText(bean.getAddress());
        ((TextView) convertView.findViewById(R.id.tv_wzadr_tel)).setText(bean.getPhone());
        return convertView;
    }
}
