/*
 * Shows messages in the shared list row: title in the name line, with content and time below it;
 * this adapter sets no click listener.
 */
package com.ixtano.minshengjingwu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixtano.minshengjingwu.R;
import com.ixtano.minshengjingwu.bean.MessageBean;

import java.util.List;

/**
 * 消息列表: title, content and time.
 */
public class MessageAdapter extends BaseAdapter<MessageBean> {

    public MessageAdapter(Context context, List<MessageBean> beans) {
        super(context, beans);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when none is offered for reuse; all three texts are then
        // overwritten.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list, null);
        }
        MessageBean bean = beans.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(bean.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_content)).setText(bean.getContent());
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(bean.getTime());
        return convertView;
    }
}
