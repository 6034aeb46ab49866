package cn.sd.singlewindow.network.api;

import cn.sd.singlewindow.repository.bean.CustLogiResultBean;
import cn.sd.singlewindow.repository.bean.CustomsLogisticsBean;
import cn.sd.singlewindow.repository.bean.EBusinessStatusBean;
import cn.sd.singlewindow.repository.bean.ResultBean;
import cn.sd.singlewindow.repository.bean.ShipCustSearchResult;
import cn.sd.singlewindow.repository.bean.StatusDetail;
import cn.sd.singlewindow.repository.bean.StatusList;

import g.a.h_2;

import java.util.HashMap;
import java.util.List;

import l.s.f_2;
import l.s.t;

/**
 * Every method carries a complete https address on one host, so the base set in initStatusService
 * is not what these requests use. Java parameter names differ from the query keys: entryId is sent
 * as preEntryId, cusCiqNo as id, ieFlag as type, enShip as nameEn. queryImportStatus and
 * queryExportStatus return a bare List, not a ResultBean, so BaseResultConsumer cannot handle
 * them.
 */
public interface CustomsStatusApi {


    /**
     * 查询单证状态
     *
     * @param billNo   提单号
     * @param entryId  报关单号
     */
    @f_2("https://www.tradeport.example/status/query/getStatus")
    h_2<StatusList> getStatus(@t("billNo") String billNo, @t("preEntryId") String entryId);

    /**
     * 查询单证状态详情
     *
     * @param cusCiqNo 舱单号
     * @param ieFlag   事务类型
     */
    @f_2("https://www.tradeport.example/status/query/getStatusDetail")
    h_2<StatusDetail> getStatusDetail(@t("id") String cusCiqNo, @t("type") String ieFlag);

    /**
     * 查询物流实际状态
     *
     * @param cusCiqNo                  舱单号
     * @param trafName                  船名
     * @param voyNo                     航次号
     */
    @f_2("https://www.tradeport.example/sdtrack/getBillStatusEqid")
    h_2<ResultBean<HashMap<String,Object>>> getBillStatus(@t("cusCiqNo") String cusCiqNo, @t("trafName") String trafName,
                                                         @t("voyNo") String voyNo, @t("billNo") String billNo,
                                                         @t("cityId") String cityId, @t("ieFlag") String ieFlag,
                                                         @t("trafMode") String trafMode, @t("token") String token,@t("equipmentId") String equipmentId);

    /**
     * 船舶动态查询
     */
    @f_2("https://www.tradeport.example/vehicle_custom_search/customsDeclareSearch/shipCustSearch")
    h_2<ShipCustSearchResult> searchShipCustoms(
            @t("port") String port,
            @t("nameEn") String enShip,
            @t("startTime") String start,
            @t("endTime") String end,
            @t("page") int page,
            @t("rows") int row
    );

    /**
     * 物流查询
     */
    @f_2("https://www.tradeport.example/sdtrack/selectByBillNoEqid")
    h_2<CustLogiResultBean<List<CustomsLogisticsBean>>> queryTrackByBillNo(@t("billNo") String billNo,
                                                         @t("entryId") String entryId,
                                                         @t("authCode") String authCode,
                                                         @t("equipmentId") String equipmentId);

    /**
     * 电商进入状态
     */
    @f_2("https://www.tradeport.example/ecommerceceb/query/impStatus")
    h_2<List<EBusinessStatusBean>> queryImportStatus(
            @t("no") String no //订单编号
    );

    /**
     * 电商导出状态
     */
    @f_2("https://www.tradeport.example/ecommerceceb/query/expStatus")
    h_2<List<EBusinessStatusBean>> queryExportStatus(
            @t("no") String no //订单编号
    );



}
