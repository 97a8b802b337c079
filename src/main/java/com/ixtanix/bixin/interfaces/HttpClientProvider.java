/*
 * Builds OkHttp clients with a 15-second connect timeout, a 20-second read timeout and an
 * interceptor that can send requests to another server. One shared provider sits in INSTANCE, but
 * each createClient call builds a new client.
 */
package com.ixtanix.bixin.interfaces;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 创建 OkHttp 客户端。设置了系统属性 bixin.server（如 http://127.0.0.1:8080）时，所有请求都发往该主机和端口。
 */
public class HttpClientProvider {

    private static final HttpClientProvider INSTANCE = new HttpClientProvider();

    public static HttpClientProvider getInstance() {
        return INSTANCE;
    }

    public OkHttpClient createClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS);
        // Read at each request, so that a client made before the setting (Glide's, at the start) follows it too.
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                String server = System.getProperty("bixin.server");
                // An unset or empty property leaves the request exactly as it was.
                if (server == null || server.isEmpty()) {
                    return chain.proceed(request);
                }
                HttpUrl target = HttpUrl.parse(server);
                // Only scheme, host and port change; path, query, headers and body stay. For
                // example, a request for /x?q=1 keeps /x?q=1 and only gets the new host and port.
                HttpUrl url = request.url().newBuilder()
                        .scheme(target.scheme()).host(target.host()).port(target.port()).build();
                return chain.proceed(request.newBuilder().url(url).build());
            }
        });
        return builder.build();
    }
}
