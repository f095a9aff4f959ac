/*
 * Callback types for HTTP requests: a result callback with success, failure and cancel hooks, and
 * pre-call listeners through which a URL alone (GET), a URL with a RequestParams body (POST), or a
 * URL with a two-dimensional string parameter array is handed over.
 */
package com.ixtano.minshengjingwu.interfaces;

import com.lidroid.xutils.http.RequestParams;

public interface HttpTaskInterface {
    interface OnCallBack {
        void OnSuccess(String result);

        void OnFailed();

        void onCancelled();
    }

    interface HttpPreCallListener {
        public void SetUrlAndParams(String url, String[][] params);
    }

    interface HttpGetPreCallListener {
        void SetUrl(String url);
    }

    interface HttpPostPreCallListener {
        void SetUrlAndParams(String url, RequestParams params);
    }

    /**
     * Each OnHttp*PreCall type is given the matching listener, so the implementer supplies URL and
     * parameters by calling into that listener rather than returning them.
     */
    interface OnHttpPreCall {
        void SetUrlAndParams(HttpPreCallListener listener);
    }

    interface OnHttpGetPreCall {
        void SetUrl(HttpGetPreCallListener listener);
    }

    interface OnHttpPostPreCall {
        void SetUrlAndParams(HttpPostPreCallListener listener);
    }
}
