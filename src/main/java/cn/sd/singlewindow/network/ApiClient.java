/*
 * Builds and caches the two Retrofit service proxies, both on one shared OkHttpClient with
 * 25-second connect and read timeouts. Each getter uses double-checked locking with its own lock
 * object, so concurrent first calls build a single proxy. Both use the RxJava2 call adapter and
 * the fastjson converter, so interface methods return Observables of parsed bodies. The public
 * init methods can also be called directly, which replaces the cached proxy.
 */
package cn.sd.singlewindow.network;

import android.text.TextUtils;
import android.util.Log;

import cn.sd.singlewindow.network.api.CustomsStatusApi;
import cn.sd.singlewindow.network.api.SwmobApi;

import com.brisatro.logistics.common.config.ServerConfig;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;
import com.brisatro.logistics.common.config.LocalServerInterceptor;

import io.reactivex.plugins.RxJavaPlugins;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * description： OkHttpClient , Retrofit, SwmobApi, 其他Api
 */
public class ApiClient {

    private final static Object statusLock = new Object();
    private final static Object swmobLock = new Object();
    /**
     * Volatile so the unlocked null check in the getters sees a fully built proxy once another
     * thread has published it.
     */
    private volatile static  CustomsStatusApi statusService;
    private volatile static SwmobApi swmobService;
    // 证书与主机名使用系统默认校验
    static OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .connectTimeout(25, TimeUnit.SECONDS)
            .readTimeout(25, TimeUnit.SECONDS)
            .addInterceptor(new LocalServerInterceptor())
            .addNetworkInterceptor(new LoggingInterceptor())
            .build();

    public static CustomsStatusApi getStatusService() {
        if (statusService == null) {
            synchronized (statusLock) {
                // Checked again under the lock because another thread may have finished
                // initialisation while this one waited.
                if (statusService == null) {
                    //初始化网络请求Service
                    initStatusService();
                }
            }
        }
        return statusService;
    }

    public static SwmobApi getSwmobService() {
        Log.e("getSwmobsService", "111getSwmobsService111:");
        if (swmobService == null) {
            synchronized (swmobLock) {
                if (swmobService == null) {
                    //初始化网络请求Service
                    initSwmobService();
                }
            }
        }
        // May still be null: initSwmobService catches build failures, e.g. a server URL without a
        // trailing '/' makes Retrofit throw, the error is only printed, and the next call retries.
        return swmobService;
    }

    public static void initStatusService() {
        // The base URL is only a formal requirement, because every CustomsStatusApi method carries
        // an absolute URL that Retrofit uses instead.
        Retrofit retrofit = new Retrofit.Builder()
                .client(okHttpClient) // 设置OKHttpClient,如果不设置会提供一个默认的
                .baseUrl("http://www.example.com/")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(Retrofit2ConverterFactory.create())
                .build();

        statusService = retrofit.create(CustomsStatusApi.class);
    }

    public static void initSwmobService() {
        Log.e("initSwmobInterface", "URL_SERVER_BASE: " + ServerConfig.serverUrl);
        try {
            // Falls back to the fixed address when serverUrl is null or empty; the value is read
            // only here, so a later change takes effect after this method runs again.
            Retrofit retrofit = new Retrofit.Builder()
                    .client(okHttpClient) // 设置OKHttpClient,如果不设置会提供一个默认的
                    .baseUrl(TextUtils.isEmpty(ServerConfig.serverUrl) ? "https://www.tradeport.example/" : ServerConfig.serverUrl)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(Retrofit2ConverterFactory.create())
                    .build();
            swmobService = retrofit.create(SwmobApi.class);
            // Reached only after the proxy is built; installs a global handler that logs
            // undeliverable RxJava errors instead of rethrowing them, replacing any earlier
            // handler.
            RxJavaPlugins.setErrorHandler(e -> {
                Log.e("RxJavaPlugins", "setErrorHandler: " + e.getMessage());
                e.printStackTrace();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private static class LoggingInterceptor implements Interceptor {
        private static String TAG = "MyNetworkInterceptor";
        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request request = chain.request();
            // 不记录查询参数与请求头，其中可能含有令牌或Cookie
            String url = request.url().toString();
            int queryStart = url.indexOf('?');
            Log.i(TAG, "baseURL=" + (queryStart >= 0 ? url.substring(0, queryStart) : url));
            Log.i(TAG, "URL_SERVER_BASE=" + ServerConfig.serverUrl);
            return chain.proceed(request);
        }
    }
}
