package com.brisatro.logistics.common.config;

import com.brisatro.logistics.common.util.PrefsHelper;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Under the local server setting (prefs server_type=local, local_server_addr) every request,
 * the fixed hosts the APIs name included, goes to the local server with its path and query kept.
 */
public class LocalServerInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl local = "local".equals(PrefsHelper.getInstance().getString("server_type", ""))
                ? HttpUrl.parse(PrefsHelper.getInstance().getString("local_server_addr", "")) : null;
        if (local == null) {
            return chain.proceed(request);
        }
        HttpUrl url = request.url().newBuilder().scheme(local.scheme()).host(local.host()).port(local.port()).build();
        return chain.proceed(request.newBuilder().url(url).build());
    }
}
