/*
 * Sends form POST requests to the server and hands the response text to HttpTaskInterface
 * callbacks, either through xUtils HttpUtils (HttpPost, HttpPostWithoutDialog) or through an
 * AsyncTask built on Apache HttpClient (MyHttpTask). In each path the caller's pre-call listener
 * runs first to supply the URL and parameters, the request is sent, and then OnSuccess, OnFailed
 * or onCancelled is called. The two static methods share the class-level url and requestParams
 * fields, so each call overwrites what the previous call stored there. MyHttpTask instead builds a
 * JSON body from name/value rows, encodes it with DES3 using the stored IEMI, and decodes the
 * server's result field the same way before reporting success.
 */
package com.ixtano.minshengjingwu.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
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

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class MyHttpUtil {

    /**
     * Filled in by the pre-call listener and read right afterwards by send; both static POST
     * methods write to these same two fields.
     */
    private static String url = "";
    private static RequestParams requestParams;


    /**
     * Shows a non-cancelable spinner for the life of one request: it is shown in onStart and
     * dismissed in onCancelled, onFailure and onSuccess before the caller's callback runs. The
     * context is used only for this dialog.
     */
    public static void HttpPost(final Context context, final HttpTaskInterface.OnHttpPostPreCall httpPostPreCall, final HttpTaskInterface.OnCallBack onCallBack) {
        // 对话框，每个请求各用一个
        final ProgressDialog dialog = new ProgressDialog(context);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage("正在加载……");
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        // The listener must call SetUrlAndParams synchronously, because send below reads url and
        // requestParams as soon as this returns; a deferred call would leave them holding the
        // previous request's values.
        httpPostPreCall.SetUrlAndParams(new HttpTaskInterface.HttpPostPreCallListener() {

            @Override
            public void SetUrlAndParams(String urlString, RequestParams params) {
                url = urlString;
                requestParams = params;
                // The IEMI and DEVICEID body fields are added to the caller's own params object,
                // not to a copy made here.
                requestParams.addBodyParameter("IEMI", RememberMe.get().getIemi());
                requestParams.addBodyParameter("DEVICEID", RememberMe.get().getDeviceid());

            }
        });
        HttpUtils httpUtils = new HttpUtils();
        // Only the socket read timeout is set, from BaseBean.REQ_OUT_TIME; every other HttpUtils
        // setting keeps its default.
        httpUtils.configSoTimeout(BaseBean.REQ_OUT_TIME);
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
            public void onFailure(HttpException error, String msg) {
                dialog.dismiss();
                onCallBack.OnFailed();
                // The error details go only to the log, since OnFailed takes no arguments.
                Log.i("callBack", "failed" + error.getExceptionCode() + ":" + error.getMessage() + ":" + msg);
            }

            @Override
            public void onSuccess(ResponseInfo<String> result) {
                dialog.dismiss();
                // The raw response string is handed to OnSuccess without parsing; checking its
                // content is left to the callback.
                Log.i("callBack", url + "----" + result.result);

                onCallBack.OnSuccess(result.result);
            }
        });
    }

    /**
     * Same request flow as HttpPost, but with no progress dialog and no failure logging; the
     * context argument is not used.
     */
    public static void HttpPostWithoutDialog(final Context context, final HttpTaskInterface.OnHttpPostPreCall httpPostPreCall, final HttpTaskInterface.OnCallBack onCallBack) {

        httpPostPreCall.SetUrlAndParams(new HttpTaskInterface.HttpPostPreCallListener() {
            @Override
            public void SetUrlAndParams(String urlString, RequestParams params) {
                url = urlString;
                requestParams = params;
                requestParams.addBodyParameter("IEMI", RememberMe.get().getIemi());
                requestParams.addBodyParameter("DEVICEID", RememberMe.get().getDeviceid());

            }
        });
        HttpUtils httpUtils = new HttpUtils();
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
            public void onFailure(HttpException error, String msg) {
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
     * Separate POST path that runs through the AsyncTask lifecycle. onPreExecute, on the main
     * thread, collects the URL and parameters and encodes the body. doInBackground sends it and
     * keeps the body of a 200 response. onPostExecute, back on the main thread, checks the success
     * flag, decodes the result and calls back. Like any AsyncTask, an instance can be executed
     * only once.
     */
    public static class MyHttpTask extends AsyncTask<Void, Void, String> {


        private String result = null;
        private Context context;
        private HttpTaskInterface.OnHttpPreCall onHttpPreCall;
        private HttpTaskInterface.OnCallBack onCallBack;

        /**
         * Set in onPreExecute; encrypted stays null when no IEMI is stored.
         */
        String url;
        String encrypted;
        private boolean isDialogShow;
        private ProgressDialog dialog;
        Map<String, String> map;
        String avatar = null;

        public MyHttpTask(Context context, HttpTaskInterface.OnHttpPreCall onHttpPreCall,
                          HttpTaskInterface.OnCallBack onCallBack, boolean isDialogShow) {
            this.context = context;
            this.onHttpPreCall = onHttpPreCall;
            this.onCallBack = onCallBack;
            this.url = null;
            this.isDialogShow = isDialogShow;
            // The dialog exists only when isDialogShow is true, which is why each later use checks
            // that flag first.
            if (isDialogShow) {
                // 等待对话框
                dialog = new ProgressDialog(context);
                dialog.setCancelable(false);
                dialog.setMessage("数据加载中...");
            }
            map = new HashMap<String, String>();

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (isDialogShow)
                dialog.show();
            onHttpPreCall.SetUrlAndParams(new HttpTaskInterface.HttpPreCallListener() {

                @Override
                public void SetUrlAndParams(String urlString, String[][] params) {
                    Log.i("url", urlString);
                    for (int i = 0; i < params[0].length; i++) {
                        Log.i("params-----" + params[0][i], params[1][i]);
                    }

                    url = urlString;
                    try {
                        JSONObject jsonObject = new JSONObject();
                        // Example: names {type, startIndex, note} with values {2, 0, empty} give
                        // map {startIndex=0} and JSON {"type":"2"}. The note field is dropped
                        // because its value is empty, and an avatar value would be kept aside
                        // instead of going into the JSON.
                        for (int i = 0; i < params[0].length; i++) {
                            if ("startIndex".equals(params[0][i]) || "pageSize".equals(params[0][i])) {
                                map.put(params[0][i], params[1][i]);
                            } else if ("avatar".equals(params[0][i])) {
                                avatar = params[1][i];
                            } else {
                                if (!"".equals(params[1][i])) {
                                    jsonObject.put(params[0][i], params[1][i]);
                                }
                            }
                        }
                        // Without a stored IEMI the body is not encoded and encrypted stays null.
                        // Any exception here is only printed, so the task still goes on to
                        // doInBackground.
                        String iemi = RememberMe.get().getIemi();
                        if (iemi != null && !"".equals(iemi)) {
                            encrypted = DES3.encode(jsonObject.toString(), iemi);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            });
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                HttpPost httpPost = new HttpPost(url);
                String IEMI = RememberMe.get().getIemi();
                // The form fields str and IEMI are attached only when an IEMI exists; otherwise
                // the POST is sent with no body.
                if (!TextUtils.isEmpty(IEMI)) {
                    try {
                        List<BasicNameValuePair> nvps = new ArrayList<BasicNameValuePair>();
                        nvps.add(new BasicNameValuePair("str", encrypted));
                        nvps.add(new BasicNameValuePair("IEMI", IEMI));
                        httpPost.setEntity(new UrlEncodedFormEntity(nvps,
                                HTTP.UTF_8));
                    } catch (Exception e) {
                    }
                }
                HttpParams httpParams = new BasicHttpParams();
                HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
                HttpProtocolParams.setContentCharset(httpParams, HTTP.UTF_8);
                HttpProtocolParams.setUseExpectContinue(httpParams, true);
                // Waits up to 1000 ms for a pooled connection, 5000 ms to connect and 10000 ms
                // between reads. Only the plain http scheme on port 80 is registered.
                ConnManagerParams.setTimeout(httpParams, 1000);
                HttpConnectionParams.setConnectionTimeout(httpParams, 5000);
                HttpConnectionParams.setSoTimeout(httpParams, 10000);
                SchemeRegistry schReg = new SchemeRegistry();
                schReg.register(new Scheme("http", PlainSocketFactory.getSocketFactory(),
                        80));
                ClientConnectionManager conManager = new ThreadSafeClientConnManager(
                        httpParams, schReg);
                DefaultHttpClient httpClient = new DefaultHttpClient(conManager,
                        httpParams);
                HttpResponse response = httpClient.execute(httpPost);
                // Only a 200 status stores the body. Any other status leaves result null, which
                // onPostExecute reports as OnFailed.
                if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                    result = EntityUtils.toString(response.getEntity());

                } else {
                    // 后台线程不能直接弹出Toast，交给主线程
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, "请求失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                conManager.shutdown();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Encoding, protocol and I/O exceptions are printed and also end with result still
            // null.
            return result;
        }

        @Override
        protected void onPostExecute(String resultString) {
            super.onPostExecute(resultString);
            if (isDialogShow && dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

            if (onCallBack != null) {
                if (resultString == null || "".equals(resultString)) {
                    Log.i("result", "OnFailed");
                    onCallBack.OnFailed();

                } else {
                    Log.i("result", url + "-----" + resultString);
                    try {
                        JSONObject result = new JSONObject(resultString);
                        // OnSuccess is reached only when success is true, a result field exists
                        // and an IEMI is stored; the caller receives the decoded string.
                        if (result.has("success") && result.getBoolean("success")) {
                            if (result.has("result")) {
                                String iemi = RememberMe.get().getIemi();
                                if (iemi != null && !"".equals(iemi)) {
                                    String rs;
                                    try {
                                        rs = DES3.decode(result.getString("result"),
                                                iemi);
                                        Log.i("result", rs);
                                        onCallBack.OnSuccess(rs);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        onCallBack.OnFailed();
                                    }

                                }
                            }
                        } else {
                            // A message supplied by the server is shown as a short toast before
                            // OnFailed; without one, a generic long toast is shown instead.
                            if (result.has("message")) {
                                Toast.makeText(context, result.getString("message"),
                                        Toast.LENGTH_SHORT).show();
                                onCallBack.OnFailed();
                            } else {
                                Log.i("message", "请求失败");
                                Toast.makeText(context, "请求失败", Toast.LENGTH_LONG).show();
                                onCallBack.OnFailed();

                            }
                        }
                    } catch (JSONException e) {
                        // A response that is not valid JSON counts as a failure.
                        e.printStackTrace();
                        onCallBack.OnFailed();
                    }
                }
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            if (isDialogShow && dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            // Unlike onPostExecute, this calls onCallBack without a null check, so cancelling
            // needs a non-null callback.
            onCallBack.onCancelled();
        }

    }
}
