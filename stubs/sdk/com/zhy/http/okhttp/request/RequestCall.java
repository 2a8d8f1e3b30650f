/*
 * Part of the small working replacement for okhttputils: the built request that build() returns.
 * connTimeOut (milliseconds) applies to this request only; execute hands it to OkHttpUtils.
 */
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class RequestCall {
    private final Request request;
    private final int id;
    private long connTimeOut;

    public RequestCall(Request request, int id) {
        this.request = request;
        this.id = id;
    }

    public RequestCall connTimeOut(long connTimeOut) {
        this.connTimeOut = connTimeOut;
        return this;
    }

    @SuppressWarnings("rawtypes")
    public void execute(Callback callback) {
        OkHttpUtils.getInstance().execute(this, callback);
    }

    public int getId() {
        return id;
    }

    public Request getRequest() {
        return request;
    }

    public Call buildCall(OkHttpClient client) {
        if (connTimeOut > 0) {
            client = client.newBuilder().connectTimeout(connTimeOut, TimeUnit.MILLISECONDS).build();
        }
        return client.newCall(request);
    }
}
