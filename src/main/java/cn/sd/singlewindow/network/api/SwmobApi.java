/*
 * Declares the Retrofit interface served through ApiClient.getSwmobService, whose base URL comes
 * from ServerConfig. Seven methods return a raw fastjson JSONObject and two return a typed
 * ResultBean. getUseArea carries an absolute URL and so bypasses the configured host.
 * searchArticles is a POST but sends its arguments as query parameters with no body, and
 * getPushCount sends its argument as the Cookie header.
 */
package cn.sd.singlewindow.network.api;

import cn.sd.singlewindow.repository.bean.ArticleBean;
import cn.sd.singlewindow.repository.bean.NewsTypeBean;
import cn.sd.singlewindow.repository.bean.ResultBean;

import com.alibaba.fastjson.JSONObject;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * description：服务器接口
 */
public interface SwmobApi {

    @GET("/swmob/update/config.json")
    Observable<JSONObject> getUpdateConfig();

    /**
     * 使用区域获取
     */
    @GET("http://test.tradeport.example:81/swmob/public/useArea")
    Observable<JSONObject> getUseArea(@Query("areaCode") int areaCode);

    /**
     * 查询筛选
     */
    @GET("/swmob/logistics/motorcade/changableBill/listData")
    Observable<JSONObject> getBillList(@Query("pageNum") int pageNum,
                                @Query("pageSize") int pageSize,
                                @Query("billNo") String billNo,
                                @Query("pushFlag") String pushFlag,
                                @Query("deviceToken") String deviceToken);

    /**
     * 查询费用
     */
    @GET("/swmob/logistics/motorcade/paymentRecord/getExpensesNew")
    Observable<JSONObject> getExpenses(@Query("id") String id);

    /**
     * 查询推送计数
     */
    @GET("/swmob/push/count")
    Observable<JSONObject> getPushCount(@Header("Cookie") String Cookie);

    /**
     * 检查旧账号是否已开通
     */
    @GET("/swmob/public/updateOldSwitch")
    Observable<JSONObject> updateOldSwitch(@Query("account") String account, @Query("salt") String salt);

    /**
     * The untyped body leaves callers to read fields by name, e.g. BaseJsonObserver checks
     * "success".
     */
    @GET("/swmob/logistics/motorcade/getDicts")
    Observable<JSONObject> getDicts(@Query("dictCode") String dictCode);

    /**
     * 获取新闻类型
     */
    @GET("/swmob/article/getNewsTypes")
    Observable<ResultBean<List<NewsTypeBean>>> getNewsTypes();

    /**
     * 查询文章列表
     */
    @POST("/swmob/article/datagrid")
    Observable<ResultBean<ArticleBean>> searchArticles(
            @Query("pageNum") int pageNo,
            @Query("pageSize") int pageSize,
            @Query("articleType") String articleType,
            @Query("newsType") String dictCode);

}
