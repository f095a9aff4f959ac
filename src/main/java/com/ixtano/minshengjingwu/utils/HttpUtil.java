/*
 * Sends HTTP POST requests in two ways. HttpPost and HttpPostWithoutDialog let the caller fill in
 * a URL and xUtils RequestParams through a callback and store them in static fields. They add the
 * device's IEMI and DEVICEID, hand the request to xUtils HttpUtils, and pass cancel, failure or
 * the raw response body to OnCallBack. MyHttpTask is an AsyncTask that builds a JSON object from
 * name/value arrays and passes its text with IEMI to DES3.encode. It posts the result as multipart
 * form data on a background thread, and in onPostExecute maps the server's status field to
 * OnSuccess or OnFailed.
 */
package com.ixtano.minshengjingwu.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.ixtano.minshengjingwu.bean.BaseBean;
import com.ixtano.minshengjingwu.config.RememberMe;
import com.ixtano.minshengjingwu.interfaces.HttpTaskInterface;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.FileBody;
import com.lidroid.xutils.http.client.multipart.content.StringBody;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtil {

    /**
     * Every HttpPost and HttpPostWithoutDialog call shares url and requestParams. Each call
     * overwrites them, and send reads them straight after.
     */
    private static String url = "";

    private static RequestParams requestParams;

    public static void HttpPost(Context context, HttpTaskInterface.OnHttpPostPreCall onHttpPostPreCall,
            final HttpTaskInterface.OnCallBack onCallBack) {
        // Each request keeps its own dialog, so a second request cannot leave the first one on screen.
        final ProgressDialog dialog = new ProgressDialog(context);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage("正在加载……");
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // The caller's SetUrlAndParams must invoke this listener before it returns, because send
        // reads the static fields on the next lines. A deferred call would send the previous
        // request's URL and params.
        onHttpPostPreCall.SetUrlAndParams(new HttpTaskInterface.HttpPostPreCallListener() {
            @Override
            public void SetUrlAndParams(String urlString, RequestParams params) {
                HttpUtil.url = urlString;
                HttpUtil.requestParams = params;
                // IEMI and DEVICEID are added to the caller's own RequestParams object, so every
                // request carries both values.
                HttpUtil.requestParams.addBodyParameter("IEMI",RememberMe.get().getIemi());
                HttpUtil.requestParams.addBodyParameter("DEVICEID",RememberMe.get().getDeviceid());
            }
        });

        HttpUtils httpUtils=new HttpUtils();
        // Only the socket read timeout is configured here.
        httpUtils.configSoTimeout(BaseBean.REQ_OUT_TIME);
        // onStart shows the dialog, and each of onCancelled, onFailure and onSuccess dismisses it,
        // so it stays up until the request ends one of those ways.
        httpUtils.send(HttpRequest.HttpMethod.POST, url, requestParams, new RequestCallBack<String>() {

            @Override
            public void onCancelled() {
                super.onCancelled();
                dialog.dismiss();
                onCallBack.onCancelled();
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                super.onLoading(total, current, isUploading);
            }

            @Override
            public void onStart() {
                super.onStart();
                dialog.show();
            }

            @Override
            public void onFailure(HttpException exception, String message) {

                dialog.dismiss();
                // OnFailed carries no details. The exception code and message only go to the log.
                onCallBack.OnFailed();

                Log.e("callBack", "failed" + exception.getExceptionCode() + ":"
                        + exception.getMessage() + ":" + message);
            }

            @Override
            public void onSuccess(ResponseInfo<String> result) {
                dialog.dismiss();
                Log.e("callBack", url + "----" + result.result);
                // The body is passed on unparsed, and the callback must check the status.
                onCallBack.OnSuccess(result.result);
            }

        });
    }
    

    /**
     * Same flow as HttpPost but without a progress dialog. The context argument is not read.
     */
    public static void HttpPostWithoutDialog(Context context, HttpTaskInterface.OnHttpPostPreCall onHttpPostPreCall,
            final HttpTaskInterface.OnCallBack onCallBack) {
        onHttpPostPreCall.SetUrlAndParams(new HttpTaskInterface.HttpPostPreCallListener() {
            @Override
            public void SetUrlAndParams(String urlString, RequestParams params) {
                HttpUtil.url = urlString;
                HttpUtil.requestParams = params;
                HttpUtil.requestParams.addBodyParameter("IEMI",RememberMe.get().getIemi());
                HttpUtil.requestParams.addBodyParameter("DEVICEID",RememberMe.get().getDeviceid());
            }
        });

        HttpUtils httpUtils=new HttpUtils();
        httpUtils.configSoTimeout(BaseBean.REQ_OUT_TIME);
        httpUtils.send(HttpRequest.HttpMethod.POST, url, requestParams, new RequestCallBack<String>() {

            @Override
            public void onCancelled() {
                super.onCancelled();
                onCallBack.onCancelled();
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                super.onLoading(total, current, isUploading);
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(HttpException exception, String message) {
                // Unlike HttpPost, this method does not log failures.
                onCallBack.OnFailed();
            }

            @Override
            public void onSuccess(ResponseInfo<String> result) {
                String callBack = result.result;
                Log.e("status", url + "----" + callBack);
                onCallBack.OnSuccess(callBack);
            }

        });
    }
	
    /**
     * One-shot task: onPreExecute builds the request on the UI thread, doInBackground sends it,
     * and onPostExecute decodes the reply and calls onCallBack. As with any AsyncTask, an instance
     * can be executed only once.
     */
    public static class MyHttpTask extends AsyncTask<Void, Void, String> {
        /**
         * HTTP URL
         */
        String url;

        /**
         * 上下文对象
         */
        private Context context;

        /**
         * HTTP POST请求前的配置
         */
        private HttpTaskInterface.OnHttpPreCall onHttpPreCall;

        /**
         * HTTP POST请求回调函数
         */
        private HttpTaskInterface.OnCallBack onCallBack;

        /**
         * 分页参数
         */
        Map<String, String> map;

        /**
         * 最终HTTP POST请求结果字符串
         */
        private String result = null;

        /**
         * 头像
         */
        String avatar = null;

        /**
         * HTTP请求是否显示进度条对话框
         */
        private boolean isDialogShow;

        /**
         * This dialog exists only when isDialogShow is true, so every use checks that flag first.
         */
        private ProgressDialog dialog;

        /**
         * Stays null when IEMI is empty or building the JSON fails. In that case doInBackground
         * does not send the request.
         */
        String encryptedData;

        public MyHttpTask(Context context, HttpTaskInterface.OnHttpPreCall onHttpPreCall,
                HttpTaskInterface.OnCallBack onCallBack, boolean isDialogShow) {
            this.context = context;
            this.onHttpPreCall = onHttpPreCall;
            this.onCallBack = onCallBack;
            this.url = null;
            this.isDialogShow = isDialogShow;
            if (isDialogShow) {
                dialog = new ProgressDialog(context);
                dialog.setCancelable(false);
                dialog.setMessage("数据加载中...");
            }
            // Collects startIndex and pageSize, which are sent as separate form parts instead of
            // inside the encoded JSON.
            this.map = new HashMap<String, String>();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (isDialogShow) {
                dialog.show();
            }
            // The caller must call this listener before SetUrlAndParams returns, because
            // doInBackground reads the url, map, avatar and encryptedData values it sets.
            onHttpPreCall.SetUrlAndParams(new HttpTaskInterface.HttpPreCallListener() {

                @Override
                public void SetUrlAndParams(String urlString, String[][] params) {

                    Log.i("url", urlString);

                    // params[0] holds the names and params[1] the matching values, so params[1]
                    // must be at least as long as params[0].
                    for (int i = 0; i < params[0].length; i++) {
                        Log.i("params-----" + params[0][i], params[1][i]);
                    }

                    url = urlString;

                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("username", "demo_user");
                        jsonObject.put("password", "YOUR_PASSWORD");
                        jsonObject.put("biaoshi", "android");

                        // For example, names {startIndex, pageSize, name} with values {0, 10, ""}
                        // put the first two into map and leave name out of the JSON, because empty
                        // values are dropped. An avatar value is kept as a file path.
                        for (int i = 0; i < params[0].length; i++) {
                            if ("startIndex".equals(params[0][i])
                                    || "pageSize".equals(params[0][i])) {
                                map.put(params[0][i], params[1][i]);
                            } else if ("avatar".equals(params[0][i])) {
                                avatar = params[1][i];
                            } else {
                                if (!"".equals(params[1][i])) {
                                    jsonObject.put(params[0][i], params[1][i]);
                                }
                            }
                        }

                        String iemi = RememberMe.get().getIemi();
                        if (!(iemi == null || "".equals(iemi))) {
                            // The JSON text and the full IEMI string go to DES3.encode. An
                            // exception anywhere in this block leaves encryptedData null.
                            encryptedData = DES3.encode(jsonObject.toString(), iemi);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        protected String doInBackground(Void... parmas) {
            if (encryptedData == null) {
                return result;// 未能加密时不发送请求，按失败处理
            }
            try {
                HttpPost httpPost = new HttpPost(url);

                MultipartEntity multipartEntity = new MultipartEntity();
                // The form always has str and IEMI parts, and the JSON travels only inside the
                // encoded str value.
                multipartEntity.addPart("str", new StringBody(encryptedData));
                multipartEntity.addPart("IEMI", new StringBody(RememberMe.get().getIemi()));
                // Both startIndex and pageSize are written whenever map has any entry, so callers
                // pass them together.
                if (!map.isEmpty()) {
                    multipartEntity.addPart("startIndex", new StringBody(map.get("startIndex")));
                    multipartEntity.addPart("pageSize", new StringBody(map.get("pageSize")));
                }
                // The avatar path is opened as a File and passed through BitmapHelp.compressBitmap
                // with 500 and 1000 before upload.
                if (avatar != null) {
                    multipartEntity.addPart("avatar",
                            new FileBody(BitmapHelp.compressBitmap(context, 500, 1000, new File(
                                    avatar))));
                }

                // 设置请求实体
                httpPost.setEntity(multipartEntity);

                // 创建DefaultHttpClient对象
                DefaultHttpClient defaultHttpClient = new DefaultHttpClient();
                // Only status 200 sets result. Any other status, or an I/O error, leaves result
                // null, and onPostExecute then reports failure.
                HttpResponse response = defaultHttpClient.execute(httpPost);

                // 判断是否请求成功
                if (response.getStatusLine().getStatusCode() == 200) {
                    // 获得响应信息
                    result = EntityUtils.toString(response.getEntity());
                }
                defaultHttpClient.getConnectionManager().shutdown();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return result;

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if (isDialogShow) {
                if (dialog != null) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }

            if (onCallBack != null) {
                // A null or empty body goes to OnFailed in the else branch. This includes a
                // request that was never sent and a non-200 reply.
                if (!(result == null || "".equals(result))) {

                    Log.i("result", url + "-----" + result);
                    try {
                        JSONObject jsonObject = new JSONObject(result);

                        // Status "0" means success. Every later branch calls getString("status"),
                        // which throws when the key is absent, and the catch then calls OnFailed.
                        if (jsonObject.has("status")
                                && "0".equals(jsonObject.getString("status"))) {
                            if (jsonObject.has("rs")) {
                                String decryptedData;
                                String iemi = RememberMe.get().getIemi();
                                // With an empty IEMI, neither OnSuccess nor OnFailed is called for
                                // this reply.
                                if (!(iemi == null || "".equals(iemi))) {
                                    try {
                                        String rs = jsonObject.getString("rs");
                                        // Only the first 8 characters of IEMI are passed as the
                                        // key. A shorter IEMI makes substring throw, and the catch
                                        // reports OnFailed.
                                        decryptedData = DES3.decode(rs, iemi.substring(0, 8));

                                        Log.i("rs", decryptedData);
                                        onCallBack.OnSuccess(decryptedData);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        onCallBack.OnFailed();
                                    }
                                }
                            } else {
                                onCallBack.OnSuccess("");// 后台不返回rs的情况下
                            }

                        } else if ("37".equals(jsonObject.getString("status"))) {
                            Toast.makeText(context, jsonObject.getString("desc"),
                                    Toast.LENGTH_SHORT).show();
                            onCallBack.OnFailed();
                        } else if ("23".equals(jsonObject.getString("status"))) {
                            Log.i("desc", "23----用户名或密码错误");
                            onCallBack.OnFailed();
                        } else if ("10".equals(jsonObject.getString("status"))) {
                            /**
                             * 判断没有数据
                             */
                            onCallBack.OnSuccess("");
                            Log.i("desc", "10----暂无数据");
                        } else if ("24".equals(jsonObject.getString("status"))) {
                            // Statuses 10 and 24 both report success with an empty string, the
                            // same as a "0" reply without rs.
                            onCallBack.OnSuccess("");
                        } else if (jsonObject.has("desc")) {
                            Toast.makeText(context, jsonObject.getString("desc"),
                                    Toast.LENGTH_SHORT).show();
                            onCallBack.OnFailed();
                        } else {
                            Log.i("desc", "未知错误");
                            Toast.makeText(context, "请求失败", Toast.LENGTH_LONG).show();
                            onCallBack.OnFailed();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        onCallBack.OnFailed();
                    }

                } else {
                    Log.i("result", "OnFailed");
                    onCallBack.OnFailed();
                }
            }

        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            if (isDialogShow) {
                if (dialog != null) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }
            // Cancelling reports onCancelled and calls neither OnSuccess nor OnFailed, because
            // AsyncTask does not run onPostExecute for a cancelled task.
            onCallBack.onCancelled();
        }

    }
}
