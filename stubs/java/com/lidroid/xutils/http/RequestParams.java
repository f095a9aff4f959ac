/* Stand-in for xUtils 2's RequestParams: body parameters (form encoded, UTF-8) and query parameters. */
package com.lidroid.xutils.http;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

public class RequestParams {

    private final List<NameValuePair> bodyParams = new ArrayList<>();
    private final List<NameValuePair> queryParams = new ArrayList<>();

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new BasicNameValuePair(name, value == null ? "" : value));
    }

    public void addQueryStringParameter(String name, String value) {
        queryParams.add(new BasicNameValuePair(name, value == null ? "" : value));
    }

    public HttpEntity getEntity() {
        try {
            // This stub always returns a form entity, empty when there are no body parameters,
            // where xUtils returns null.
            return new UrlEncodedFormEntity(bodyParams, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public String withQueryString(String url) {
        if (queryParams.isEmpty()) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + URLEncodedUtils.format(queryParams, "UTF-8");
    }
}
