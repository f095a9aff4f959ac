/*
 * Stand-in for xUtils 2's HttpUtils (com.lidroid.xutils), which no registry serves: only the members
 * this app calls. Requests run on a background thread through httpclient's DefaultHttpClient and the
 * callbacks come back on the main thread.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.protocol.ClientContext;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

public class HttpUtils {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "HttpUtils");
        thread.setDaemon(true);
        return thread;
    });
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final DefaultHttpClient httpClient;
    private final HttpContext httpContext = new BasicHttpContext();

    public HttpUtils() {
        HttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, 15 * 1000);
        HttpConnectionParams.setSoTimeout(params, 15 * 1000);
        SchemeRegistry schemes = new SchemeRegistry();
        schemes.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        schemes.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
        httpClient = new DefaultHttpClient(new ThreadSafeClientConnManager(params, schemes), params);
    }

    public HttpUtils configSoTimeout(int timeout) {
        HttpConnectionParams.setSoTimeout(httpClient.getParams(), timeout);
        return this;
    }

    public HttpUtils configCookieStore(CookieStore cookieStore) {
        httpContext.setAttribute(ClientContext.COOKIE_STORE, cookieStore);
        return this;
    }

    public HttpClient getHttpClient() {
        return httpClient;
    }

    public void send(HttpRequest.HttpMethod method, String url, RequestParams params,
                     final RequestCallBack<String> callBack) {
        if (url == null) {
            throw new IllegalArgumentException("url may not be null");
        }
        callBack.onStart();
        // The method argument is ignored, so this stub always sends a POST, where xUtils sends the
        // method it is given.
        final HttpPost post = new HttpPost(params == null ? url : params.withQueryString(url));
        if (params != null) {
            post.setEntity(params.getEntity());
        }
        EXECUTOR.execute(() -> {
            try {
                HttpResponse response = httpClient.execute(post, httpContext);
                int status = response.getStatusLine().getStatusCode();
                String body = response.getEntity() == null ? "" : EntityUtils.toString(response.getEntity(), "UTF-8");
                if (status >= 300) {
                    fail(callBack, new HttpException(status, response.getStatusLine().getReasonPhrase()));
                } else {
                    MAIN.post(() -> callBack.onSuccess(new ResponseInfo<>(body)));
                }
            } catch (Exception e) {
                fail(callBack, new HttpException(e));
            }
        });
    }

    /** Fetches url into the file target; autoResume and autoRename are accepted as xUtils does. */
    public void download(final String url, final String target, boolean autoResume, boolean autoRename,
                         final RequestCallBack<File> callBack) {
        // Here autoResume and autoRename have no effect, and the file is always rewritten from its
        // start, while xUtils resumes with a Range request and renames from the response.
        callBack.onStart();
        EXECUTOR.execute(() -> {
            try {
                HttpResponse response = httpClient.execute(new HttpGet(url), httpContext);
                int status = response.getStatusLine().getStatusCode();
                HttpEntity entity = response.getEntity();
                if (status >= 300 || entity == null) {
                    fail(callBack, new HttpException(status, response.getStatusLine().getReasonPhrase()));
                    return;
                }
                File file = new File(target);
                if (file.getParentFile() != null) {
                    file.getParentFile().mkdirs();
                }
                long total = entity.getContentLength();
                long current = 0;
                try (InputStream in = entity.getContent(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        current += n;
                        final long done = current;
                        // onLoading is posted after every 8 KB buffer, not limited by the
                        // callback's rate as in xUtils.
                        MAIN.post(() -> callBack.onLoading(total, done, false));
                    }
                }
                MAIN.post(() -> callBack.onSuccess(new ResponseInfo<>(file)));
            } catch (IOException e) {
                fail(callBack, new HttpException(e));
            }
        });
    }

    private static void fail(RequestCallBack<?> callBack, HttpException error) {
        MAIN.post(() -> callBack.onFailure(error, error.getMessage()));
    }
}
