/*
 * Runs a GET against a named service of the API host on a cached thread pool and delivers the
 * result through HttpCallback on the main looper. The worker parses the reply with fastjson into
 * code, msg and the info array. Success and failure each post a single task: onSuccess or onError,
 * followed by onFinish in that same task. An exception while building the URL, fetching or parsing
 * ends in onError.
 */
package com.welvotor.common.http;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.welvotor.common.HtmlConfig;

import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

//GET {host}/api/?service=NAME&key=value…，后台线程请求，主线程回调
public class HttpClient {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void get(String service, HttpCallback callback, String... params) {
        StringBuilder url = new StringBuilder(HtmlConfig.HOST + "/api/?service=" + service);
        EXECUTOR.execute(() -> {
            try {
                // params alternate key and value: ("id", "3") adds &id=3. Only values are
                // URL-encoded, and an odd count throws here and ends in onError.
                for (int i = 0; i < params.length; i += 2) {
                    url.append('&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
                }
                JSONObject obj = JSON.parseObject(new URL(url.toString()).openStream(), JSONObject.class);
                // Each info element is turned back into JSON text, so callers such as
                // PayPresenter.wxPay parse info[0] again.
                String[] info = obj.getJSONArray("info").stream().map(JSON::toJSONString).toArray(String[]::new);
                HANDLER.post(() -> {
                    callback.onSuccess(obj.getIntValue("code"), obj.getString("msg"), info);
                    callback.onFinish();
                });
            } catch (Exception e) {
                HANDLER.post(() -> {
                    callback.onError();
                    callback.onFinish();
                });
            }
        });
    }
}
