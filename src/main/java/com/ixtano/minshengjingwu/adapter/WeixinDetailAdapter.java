/*
 * Lists WbwxDetailBean items as rows with a QR code image and a title, reusing rows through a
 * ViewHolder kept in the view tag. Tapping a row with a usable QR code address downloads that
 * image with xUtils HttpUtils into the DCIM/Camera folder of external storage. The saved file is
 * then handed to any app that can view images. If the download fails but a file already exists at
 * that path, the existing file is opened instead.
 */
package com.ixtano.minshengjingwu.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtano.minshengjingwu.R;
import com.ixtano.minshengjingwu.bean.WbwxDetailBean;
import com.ixtano.minshengjingwu.utils.BitmapHelp;
import com.ixtano.minshengjingwu.utils.ToastUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.util.List;

/**
 * 微信列表适配器
 *
 */
public class WeixinDetailAdapter extends BaseAdapter<WbwxDetailBean> {

    public WeixinDetailAdapter(Context context, List<WbwxDetailBean> beans) {
        super(context, beans);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_weixin_detail_item, null);
            holder.img_wxlist_item = (ImageView) convertView.findViewById(R.id.img_wxlist_item);
            holder.tv_wxlist_name = (TextView) convertView.findViewById(R.id.tv_wxlist_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final WbwxDetailBean bean = beans.get(position);
        // The same qrcode string serves both as the image shown in the row and as the download
        // address used on tap.
        if (bean.getQrcode() != null && !bean.getQrcode().isEmpty()) {
            BitmapHelp.getBitmapUtils(context).display(holder.img_wxlist_item,
                    bean.getQrcode());
        } else {
            holder.img_wxlist_item.setImageDrawable(null);
        }
        if (bean.getTitel() != null && !bean.getTitel().isEmpty()) {
            holder.tv_wxlist_name.setText(bean.getTitel());
        } else {
            holder.tv_wxlist_name.setText("");
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Besides null and empty, the literal text "null" is rejected, so a value that was
                // serialized as that word counts as having no QR code.
                if (bean.getQrcode() != null && !bean.getQrcode().isEmpty() && !"null".equals(bean.getQrcode())) {
                    // The extension is everything from the last dot of the address onward, and
                    // toFileName is applied to the whole joined name; for example, title "Traffic"
                    // with address ".../code.png" gives "Traffic.png" under DCIM/Camera. filePath
                    // is final so the failure callback can check the same path later.
                    final String filePath = Environment.getExternalStorageDirectory() + "/DCIM/Camera/" + toFileName(bean.getTitel() + bean.getQrcode().substring(bean.getQrcode().lastIndexOf(".")));
                    HttpUtils http = new HttpUtils();
                    http.download(bean.getQrcode(), filePath, true, true, new RequestCallBack<File>() {

                        @Override
                        public void onStart() {
                            ToastUtil.ToastShow(context, "正在连接...", ToastUtil.POSITION.BOTTOM);
                        }

                        @Override
                        public void onLoading(long total, long current,
                                              boolean isUploading) {
                            // This progress callback can fire repeatedly during one download, and
                            // each call shows the same toast again.
                            ToastUtil.ToastShow(context, "图片正在下载...", ToastUtil.POSITION.BOTTOM);
                        }

                        @Override
                        public void onSuccess(ResponseInfo<File> responseInfo) {
                            ToastUtil.ToastShow(context, "图片下载成功", ToastUtil.POSITION.BOTTOM);

                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            // The viewer gets a file Uri built from the path the download reports,
                            // with the generic image MIME type so any image viewer may handle it.
                            intent.setDataAndType(Uri.fromFile(new File(responseInfo.result.getPath())),
                                    "image/*");
                            context.startActivity(intent);
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            // 下载失败但文件已存在时直接打开
                            if (new File(filePath).exists()) {
                                // The fallback opens the file already on disk at the computed
                                // path, so the user still sees the image when the failed request
                                // was for an existing file.
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setDataAndType(Uri.fromFile(new File(filePath)),
                                        "image/*");
                                context.startActivity(intent);
                                ToastUtil.ToastShow(context, "图片已下载", ToastUtil.POSITION.BOTTOM);
                            } else {
                                ToastUtil.ToastShow(context, "图片下载失败", ToastUtil.POSITION.BOTTOM);
                            }
                        }
                    });

                } else {
                    // Reached for null, empty or "null" QR codes; no network request is made in
                    // that case.
                    ToastUtil.ToastShow(context, "暂无二维码", ToastUtil.POSITION.BOTTOM);
                }
            }
        });
        return convertView;
    }

    /**
     * Replaces both forward and back slashes with underscores so a title containing them cannot
     * add subdirectories under the camera folder; all other characters pass through unchanged.
     */
    private static String toFileName(String name) {
        return name.replace('/', '_').replace('\\', '_');
    }

    private class ViewHolder {
        ImageView img_wxlist_item;
        TextView tv_wxlist_name;
    }
}
