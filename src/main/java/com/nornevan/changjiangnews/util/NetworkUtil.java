/*
 * Sends POST requests with a JSON or form-encoded body on ThreadManager's pool and delivers the
 * result to a RequestResponse on the main thread. The public overloads only choose the content
 * type and the body source. request builds the body and sets Content-Type before the caller's
 * headers, so a header with that name replaces it. It then writes the body as UTF-8 and reads the
 * reply. The result goes to success with the body on a 2xx code, or to error with "HTTP " plus the
 * code, or with the exception's message.
 */
package com.nornevan.changjiangnews.util;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONObject;

public class NetworkUtil {
    private static NetworkUtil instance;
    /**
     * Bound to the main looper, so callbacks may touch views.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Created lazily under the class lock, so concurrent first calls share one instance.
     */
    public static synchronized NetworkUtil getInstance() {
        if (instance == null) {
            instance = new NetworkUtil();
        }
        return instance;
    }

    public void postJson(String url, JSONObject json, RequestResponse response) {
        postJson(url, null, json, response);
    }

    public void postJson(String url, Map<String, String> headers, JSONObject json, RequestResponse response) {
        request(url, headers, "application/json; charset=utf-8", null, json, response);
    }

    /**
     * 以表单提交 params
     */
    public void post(String url, Map<String, String> headers, Map<String, String> params, RequestResponse response) {
        request(url, headers, "application/x-www-form-urlencoded; charset=utf-8", params, null, response);
    }

    private void request(String url, Map<String, String> headers, String contentType, Map<String, String> params,
                         JSONObject json, RequestResponse response) {
        // The caller's thread only queues the task; this method returns before anything is sent.
        ThreadManager.THREAD_POOL_EXECUTOR.execute(() -> {
            try {
                String body;
                // json wins when given. With json null, params must not be null, or the
                // NullPointerException ends in error.
                if (json != null) {
                    body = json.toString();
                } else {
                    StringBuilder form = new StringBuilder();
                    for (Map.Entry<String, String> param : params.entrySet()) {
                        // Pairs are joined by & with both sides URL-encoded: {q: "a b", n: "1"}
                        // gives q=a+b&n=1. A null value is sent as the text "null".
                        form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(param.getKey(), "UTF-8"))
                                .append('=').append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
                    }
                    body = form.toString();
                }
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", contentType);
                if (headers != null) {
                    for (Map.Entry<String, String> header : headers.entrySet()) {
                        conn.setRequestProperty(header.getKey(), header.getValue());
                    }
                }
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
                int code = conn.getResponseCode();
                // Any code outside 200 to 299 is reported; for example 404 gives "HTTP 404", and
                // the body is not read.
                if (code / 100 != 2) {
                    mainHandler.post(() -> response.error("HTTP " + code));
                    return;
                }
                ByteArrayOutputStream answer = new ByteArrayOutputStream();
                try (InputStream in = conn.getInputStream()) {
                    in.transferTo(answer);
                }
                // Decoded as UTF-8 whatever charset the server declares.
                String result = answer.toString("UTF-8");
                mainHandler.post(() -> response.success(result));
            } catch (Exception e) {
                // A null exception message reaches the callback as the text "null".
                mainHandler.post(() -> response.error(String.valueOf(e.getMessage())));
            }
        });
    }

    public interface RequestResponse {
        void success(String result);

        void error(String message);
    }
}
