package cn.sd.singlewindow.network;

import android.text.TextUtils;
import android.util.Log;

import cn.sd.singlewindow.network.api.CustomsStatusApi;
import cn.sd.singlewindow.network.api.SwmobApi;

import com.brisatro.logistics.common.config.ServerConfig;

import i.a0;
import i.c0;
import i.u;
import i.x;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import l.n;
import l.q.a.h_2;

/**
 * description： OkHttpClient , Retrofit, SwmobApi, 其他Api
 */
public class ApiClient {

    private final static Object statusLock = new Object();
    private final static Object swmobLock = new Object();
    /**
     * Separate locks let each service initialise independently; volatile makes the double-checked
     * read see a fully assigned field.
     */
    private volatile static  CustomsStatusApi statusService;
    private volatile static SwmobApi swmobService;
    // 证书与主机名使用系统默认校验
    private static x okHttpClient = new x.b_2()
            .d(25, TimeUnit.SECONDS)
            .g(25, TimeUnit.SECONDS)
            .b(new LoggingInterceptor())
            .c();

    public static CustomsStatusApi getStatusService() {
        if (statusService == null) {
            synchronized (statusLock) {
                if (statusService == null) {
                    //初始化网络请求Service
                    initStatusService();
                }
            }
        }
        // If initStatusService throws, the exception reaches the caller and the field stays null,
        // so the next call tries again.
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
        // Can return null, because initSwmobService swallows its exceptions before assignment.
        return swmobService;
    }

    public static void initStatusService() {
        n retrofit = new n.b_2()
                .g(okHttpClient) // 设置OKHttpClient,如果不设置会提供一个默认的
                .c("http://www.example.com/")
                .a(h_2.d())
                .b(l.r.a.a_2.a())
                .e();

        statusService = retrofit.d(CustomsStatusApi.class);
    }

    public static void initSwmobService() {
        Log.e("initSwmobInterface", "URL_SERVER_BASE: " + ServerConfig.URL_SERVER_BASE);
        try {
            n retrofit = new n.b_2()
                    .g(okHttpClient) // 设置OKHttpClient,如果不设置会提供一个默认的
                    .c(TextUtils.isEmpty(ServerConfig.URL_SERVER_BASE) ? "https://www.tradeport.example/" : ServerConfig.URL_SERVER_BASE)
                    .a(h_2.d())
                    .b(l.r.a.a_2.a())
                    .e();
            swmobService = retrofit.d(SwmobApi.class);
            // Runs only after swmobService is assigned, so a failure here still leaves the service
            // usable.
            g.a.v.a_2.u(e -> {
                Log.e("RxJavaPlugins", "setErrorHandler: " + e.getMessage());
                e.printStackTrace();
            });
        } catch (Exception e) {
            // The exception is printed and dropped; if it happened before assignment, swmobService
            // stays null and the next getter call retries.
            e.printStackTrace();
        }
    }


    /**
     * Logs the request and then passes it on unchanged.
     */
    private static class LoggingInterceptor implements u {
        private static String TAG = "MyNetworkInterceptor";
        @Override
        public c0 intercept(u.a_2 chain) throws IOException {
            a0 request = chain.request();
            // 不记录查询参数与请求头，其中可能含有令牌或Cookie
            String url = request.h().toString();
            int queryStart = url.indexOf('?');
            // Only the part before '?' is logged, e.g. "/a/b?token=1" logs "/a/b".
            Log.i(TAG, "baseURL=" + (queryStart >= 0 ? url.substring(0, queryStart) : url));
            Log.i(TAG, "URL_SERVER_BASE=" + ServerConfig.URL_SERVER_BASE);
            return chain.a(request);
        }
    }
}
