/*
 * Sends form POST requests through one shared xUtils HttpUtils and reports the outcome to an
 * XUtilsRequestCallBack as success, errorMsg or failure. getInstance must be called before
 * httpPost: it records the calling context, which is used for the network check, toasts and the
 * loading dialog, and attaches the stored cookie store. Parameters are passed as a name row and a
 * value row. When encryption is requested and an IEMI is stored, they are serialized with Gson,
 * encoded with DES3 and sent as str. The response's result field is then decoded, and the num code
 * decides between success and errorMsg.
 */
package com.ixtano.minshengjingwu.utils;

import android.app.ProgressDialog;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixtano.minshengjingwu.config.CookieStoreTool;
import com.ixtano.minshengjingwu.config.RememberMe;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class XUtilsHelper {

  /**
   * All state is static, so the helper, its HttpUtils, the loading dialog and the current context
   * are shared by every caller.
   */
  private static HttpUtils mHttpUtils;
  private static XUtilsHelper mHelper;
  private static ProgressDialog mLoadingDialog;
  private static Context mContext;

  public static synchronized void init() {
    if (mHelper == null) {
      mHelper = new XUtilsHelper();
      mHttpUtils = new HttpUtils();
    }
  }

  /**
   * A different context discards the cached dialog so it is rebuilt for that screen. The cookie
   * store is applied on every call, whenever one exists.
   */
  public static XUtilsHelper getInstance(Context context) {
    if (mContext != context) {
      mLoadingDialog = null;// 加载框属于发起请求的界面，换了界面就重新创建
    }
    mContext = context;
    if (mHelper == null) {
      mHelper = new XUtilsHelper();
      mHttpUtils = new HttpUtils();
    }
    if (CookieStoreTool.cookieStore != null) {
      mHttpUtils.configCookieStore(CookieStoreTool.cookieStore);
    }
    return mHelper;
  }

  /**
   * params counts only when it holds exactly two non-null, non-empty rows of equal length;
   * otherwise no fields from it are sent, though the encrypted path still sends str and IEMI. The
   * encrypted path needs an IEMI of at least 8 characters, since only its first 8 are sent.
   */
  public void httpPost(String url, String[][] params, final boolean isLoading,
                       final boolean isEncrypted, final XUtilsRequestCallBack callBack) {
    RequestParams param = new RequestParams();
    String iemi = RememberMe.get().getIemi();
    if (isEncrypted && iemi != null && !"".equals(iemi)) {//需要加密
      JsonObject jsonObject = new JsonObject();
      String encrypted = null;

      if (params.length == 2 && params[0] != null && params[0].length != 0
          && params[1] != null && params[1].length != 0 && params[0].length == params[1].length) {
        for (int i = 0; i < params[1].length; i++) {
          jsonObject.addProperty(params[0][i], params[1][i]);
        }
      }
      try {
        encrypted = DES3.encode(new Gson().toJson(jsonObject), iemi);
      } catch (Exception e) {
        e.printStackTrace();
      }
      param.addBodyParameter("str", encrypted);
      param.addBodyParameter("IEMI", iemi.substring(0, 8));
    } else {//不需要加密
      if (params.length == 2 && params[0] != null && params[0].length != 0
          && params[1] != null && params[1].length != 0 && params[0].length == params[1].length) {
        for (int i = 0; i < params[1].length; i++) {
          param.addBodyParameter(params[0][i], params[1][i]);
        }
      }
    }

    // With no network the user sees a toast and no callback method is called.
    boolean flag = CheckNetUtil.checkNetworkInfo(mContext);
    if (!flag) {
      ToastUtil.ToastShow(mContext, "请求网络异常，请检查网络", ToastUtil.POSITION.BOTTOM);
    } else {
      // The dialog is created once per context and reused; hide() is used instead of dismiss() so
      // it stays available for the next request.
      if (mLoadingDialog == null) {
        mLoadingDialog = new ProgressDialog(mContext);
        mLoadingDialog.setCancelable(false);
        mLoadingDialog.setIndeterminate(false);
        mLoadingDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mLoadingDialog.setMessage("数据请求中...");
      }

      mHttpUtils.send(HttpRequest.HttpMethod.POST, url, param,
          new RequestCallBack<String>() {

            @Override
            public void onStart() {
              super.onStart();
              // isLoading only decides whether the dialog is shown; the callbacks hide it whenever
              // it is visible.
              if (isLoading) {
                mLoadingDialog.show();
              }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
              if (mLoadingDialog.isShowing()) {
                mLoadingDialog.hide();
              }
              callBack.failure();
            }

            @Override
            public void onSuccess(ResponseInfo<String> response) {
              if (mLoadingDialog.isShowing()) {
                mLoadingDialog.hide();
              }
              JSONObject jsonObject = null;
              try {
                jsonObject = new JSONObject(response.result);
              } catch (JSONException e1) {
                e1.printStackTrace();
                callBack.failure();
                return;
              }
              try {
                // Example: {"success":true,"message":"ok","num":"10000","result":"abc"} gives obj
                // with success "true", message "ok" and num "10000" but no result, because a
                // result of 5 characters or fewer is not decoded; success is then called. A
                // missing success, message or num throws JSONException, which is reported as
                // failure.
                if (isEncrypted && iemi != null && !"".equals(iemi)) {
                  JSONObject obj = new JSONObject();
                  obj.put("success", jsonObject.getString("success"));
                  obj.put("message", jsonObject.getString("message"));
                  if (jsonObject.has("result") && jsonObject.get("result") != null
                      && jsonObject.getString("result") != null
                      && jsonObject.getString("result").length() > 5) {
                    String returnresult = DES3.decode(
                        jsonObject.getString("result"), iemi);//解密
                    obj.put("result", returnresult);
                  }
                  obj.put("num", jsonObject.getString("num"));
                  if (jsonObject.getString("num").equals("10000")) {
                    callBack.success(obj);
                  } else {
                    callBack.errorMsg(obj);
                  }
                } else {
                  // Unencrypted responses are passed through unchanged, and any num other than
                  // "10000" goes to errorMsg.
                  if (jsonObject.getString("num").equals("10000")) {
                    callBack.success(jsonObject);
                  } else {
                    callBack.errorMsg(jsonObject);
                  }
                }
              } catch (JSONException e) {
                callBack.failure();
              } catch (Exception e) {
                e.printStackTrace();
              }
            }
          });
    }
  }


}
