/*
 * Holds one Retrofit ApiService for the process, created lazily on the first getInstance call. Its
 * OkHttp client sends every request through LocalServerInterceptor.
 */
package com.belvolio.logistics.http.service;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;
import com.brisatro.logistics.common.config.LocalServerInterceptor;
import com.brisatro.logistics.common.config.ServerConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Builds WebRequest's OkHttp client and Retrofit ApiService once per process.
 */
public class ServiceFactory {
    /**
     * Null until the first getInstance call, and written only inside the synchronized block.
     */
    private static ServiceFactory instance;
    private final ApiService apiService;

    private ServiceFactory() {
        // Connect and read each time out after 25 seconds. The interceptor is added as an
        // application interceptor, so it runs once per call.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(25, TimeUnit.SECONDS)
                .readTimeout(25, TimeUnit.SECONDS)
                .addInterceptor(new LocalServerInterceptor())
                .build();
        // 所有请求都使用完整的 @Url，baseUrl 只为满足 Retrofit
        Retrofit retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(ServerConfig.serverUrl + "/")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(new Retrofit2ConverterFactory())
                .build();
        // Retrofit rejects a base URL that does not end in "/", hence the appended slash. The
        // service is created once here and reused for every call.
        apiService = retrofit.create(ApiService.class);
    }

    public static ServiceFactory getInstance() {
        // The outer check skips locking once the instance exists. The check inside the lock keeps
        // two threads from both constructing it.
        if (instance == null) {
            synchronized (ServiceFactory.class) {
                if (instance == null) {
                    instance = new ServiceFactory();
                }
            }
        }
        return instance;
    }

    public ApiService getApiService() {
        return apiService;
    }
}
