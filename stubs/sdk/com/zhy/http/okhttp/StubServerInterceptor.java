/*
 * Part of the small working replacement for okhttputils: the setting that points the app at the
 * backend stand-in. When the system property stub.server is set (e.g. http://127.0.0.1:8446),
 * every request is sent to that scheme, host and port, keeping its path and query; otherwise the
 * request goes out unchanged.
 */
package com.zhy.http.okhttp;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class StubServerInterceptor implements Interceptor {
    public static final String PROPERTY = "stub.server";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String target = System.getProperty(PROPERTY);
        if (target != null && target.trim().length() > 0) {
            HttpUrl base = HttpUrl.get(target.trim());
            HttpUrl url = request.url().newBuilder()
                    .scheme(base.scheme())
                    .host(base.host())
                    .port(base.port())
                    .build();
            request = request.newBuilder().url(url).build();
        }
        return chain.proceed(request);
    }
}
