/*
 * Binds each WbwxDetailBean to a list row showing an avatar image, a title and HTML-rendered
 * content, and reuses recycled rows through a ViewHolder kept in the view's tag. Every field is
 * reset when its value is missing, so a recycled row never keeps the previous item's picture or
 * text. Tapping a row opens WebViewActivity with the item's url and title as extras, or shows a
 * short notice when the url is null or empty.
 */
package com.ixtano.minshengjingwu.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtano.minshengjingwu.R;
import com.ixtano.minshengjingwu.activity.WebViewActivity;
import com.ixtano.minshengjingwu.bean.WbwxDetailBean;
import com.ixtano.minshengjingwu.utils.BitmapHelp;
import com.ixtano.minshengjingwu.utils.ToastUtil;

import java.util.List;

/**
 * 微博列表适配器
 *
 */
public class WeiboAdapter extends BaseAdapter<WbwxDetailBean> {

    public WeiboAdapter(Context context, List<WbwxDetailBean> beans) {
        super(context, beans);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Inflation and the findViewById lookups happen only for a brand-new row; a recycled row
        // already carries its holder in its tag, which is set just below.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_weibo_item, null);
            holder.img_weibolist_face = (ImageView) convertView.findViewById(R.id.img_weibolist_face);
            holder.tv_weibolist_title = (TextView) convertView.findViewById(R.id.tv_weibolist_title);
            holder.tv_weibolist_content = (TextView) convertView.findViewById(R.id.tv_weibolist_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The bean is final so the click listener created below captures this row's item; a fresh
        // listener replaces the old one on every bind, so a recycled row always opens the item it
        // currently shows.
        final WbwxDetailBean bean = beans.get(position);
        if (bean.getFacepath() != null && !bean.getFacepath().isEmpty()) {
            BitmapHelp.getBitmapUtils(context).display(holder.img_weibolist_face,
                    bean.getFacepath());
        } else {
            // Clearing the drawable matters for recycled rows: without it, the image loaded for an
            // earlier position would stay visible.
            holder.img_weibolist_face.setImageDrawable(null);
        }
        if (bean.getContent() != null && !bean.getContent().isEmpty()) {
            // The content is parsed as HTML, so tags and entities are rendered as styled text
            // instead of being shown literally.
            holder.tv_weibolist_content.setText(Html.fromHtml(bean.getContent()));
        } else {
            holder.tv_weibolist_content.setText("");
        }
        if (bean.getTitel() != null && !bean.getTitel().isEmpty()) {
            holder.tv_weibolist_title.setText(bean.getTitel());
        } else {
            holder.tv_weibolist_title.setText("");
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The url is checked at tap time rather than at bind time, so rows without a url
                // still react to a tap with a notice.
                if (bean.getUrl() != null && !bean.getUrl().isEmpty()) {
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("url", bean.getUrl());
                    intent.putExtra("title", bean.getTitel());
                    context.startActivity(intent);
                } else {
                    ToastUtil.ToastShow(context, "暂无详情", ToastUtil.POSITION.MIDDLE);
                }
            }
        });
        return convertView;
    }

    private class ViewHolder {
        ImageView img_weibolist_face;
        TextView tv_weibolist_title;
        TextView tv_weibolist_content;
    }
}
