/*
 * Declares the Retrofit interface for customs document status, logistics tracking, vessel and
 * e-commerce status queries. Every method carries an absolute URL, so the base URL set in
 * ApiClient.initStatusService is overridden and all requests go to the host written in the
 * annotations. All are GET requests whose arguments become query parameters, and Retrofit leaves
 * out a parameter whose value is null. Each method returns a cold Observable, so nothing is sent
 * until it is subscribed.
 */
package cn.sd.singlewindow.network.api;

import cn.sd.singlewindow.repository.bean.CustLogiResultBean;
import cn.sd.singlewindow.repository.bean.CustomsLogisticsBean;
import cn.sd.singlewindow.repository.bean.EBusinessStatusBean;
import cn.sd.singlewindow.repository.bean.ResultBean;
import cn.sd.singlewindow.repository.bean.ShipCustSearchResult;
import cn.sd.singlewindow.repository.bean.StatusDetail;
import cn.sd.singlewindow.repository.bean.StatusList;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Response shapes differ by method: getBillStatus wraps an untyped map in a ResultBean,
 * queryTrackByBillNo uses its own result wrapper around a list, and the two e-commerce queries
 * return a bare list with no success flag, so BaseResultConsumer applies only to getBillStatus.
 * The page and rows arguments of searchShipCustoms are primitive ints, so they are always sent.
 */
public interface CustomsStatusApi {


    /**
     * 查询单证状态
     *
     * @param billNo   提单号
     * @param entryId  报关单号
     */
    @GET("https://www.tradeport.example/status/query/getStatus")
    Observable<StatusList> getStatus(@Query("billNo") String billNo, @Query("preEntryId") String entryId);

    /**
     * 查询单证状态详情
     *
     * @param cusCiqNo 舱单号
     * @param ieFlag   事务类型
     */
    @GET("https://www.tradeport.example/status/query/getStatusDetail")
    Observable<StatusDetail> getStatusDetail(@Query("id") String cusCiqNo, @Query("type") String ieFlag);

    /**
     * 查询物流实际状态
     *
     * @param cusCiqNo                  舱单号
     * @param trafName                  船名
     * @param voyNo                     航次号
     */
    @GET("https://www.tradeport.example/sdtrack/getBillStatusEqid")
    Observable<ResultBean<HashMap<String,Object>>> getBillStatus(@Query("cusCiqNo") String cusCiqNo, @Query("trafName") String trafName,
                                                         @Query("voyNo") String voyNo, @Query("billNo") String billNo,
                                                         @Query("cityId") String cityId, @Query("ieFlag") String ieFlag,
                                                         @Query("trafMode") String trafMode, @Query("token") String token,@Query("equipmentId") String equipmentId);

    /**
     * 船舶动态查询
     */
    @GET("https://www.tradeport.example/vehicle_custom_search/customsDeclareSearch/shipCustSearch")
    Observable<ShipCustSearchResult> searchShipCustoms(
            @Query("port") String port,
            @Query("nameEn") String enShip,
            @Query("startTime") String start,
            @Query("endTime") String end,
            @Query("page") int page,
            @Query("rows") int row
    );

    /**
     * 物流查询
     */
    @GET("https://www.tradeport.example/sdtrack/selectByBillNoEqid")
    Observable<CustLogiResultBean<List<CustomsLogisticsBean>>> queryTrackByBillNo(@Query("billNo") String billNo,
                                                         @Query("entryId") String entryId,
                                                         @Query("authCode") String authCode,
                                                         @Query("equipmentId") String equipmentId);

    /**
     * 电商进入状态
     */
    @GET("https://www.tradeport.example/ecommerceceb/query/impStatus")
    Observable<List<EBusinessStatusBean>> queryImportStatus(
            @Query("no") String no //订单编号
    );

    /**
     * 电商导出状态
     */
    @GET("https://www.tradeport.example/ecommerceceb/query/expStatus")
    Observable<List<EBusinessStatusBean>> queryExportStatus(
            @Query("no") String no //订单编号
    );



}
