// Stand-in for the maker's network SDK: an HTTP request off the main thread whose JSON answer is
// decoded into the callback's type and handed over on the main thread.
package com.xmiles.tool.network;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.xmiles.tool.network.response.IResponse;

import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetRequest {

    private final String method;
    private final String url;

    private NetRequest(String method, String url) {
        this.method = method;
        this.url = url;
    }

    public static NetRequest post(String url) {
        return new NetRequest("POST", url);
    }

    public static NetRequest get(String url) {
        return new NetRequest("GET", url);
    }

    public <T> void execute(IResponse<T> callback) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        Type resultType = ((ParameterizedType) callback.getClass().getGenericInterfaces()[0]).getActualTypeArguments()[0];
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod(method);
                try (Reader body = new InputStreamReader(connection.getInputStream(), "UTF-8")) {
                    T result = new Gson().fromJson(body, resultType);
                    mainHandler.post(() -> callback.onSuccess(result));
                }
            } catch (Exception e) {
                mainHandler.post(() -> callback.onFailure(e.toString()));
            }
        }).start();
    }
}
