package cn.sd.singlewindow.network.api;

import cn.sd.singlewindow.repository.bean.ArticleBean;
import cn.sd.singlewindow.repository.bean.NewsTypeBean;
import cn.sd.singlewindow.repository.bean.ResultBean;

import com.alibaba.fastjson.JSONObject;

import g.a.h_2;

import java.util.List;

import l.s.f_2;
import l.s.i_2;
import l.s.o;
import l.s.t;

/**
 * description：服务器接口
 */
public interface SwmobApi {

    /**
     * Each response comes back unchecked, and the caller must test success, as BaseJsonObserver
     * and BaseResultConsumer do. In searchArticles, pageNo is sent as pageNum and dictCode as
     * newsType.
     */
    @f_2("/swmob/update/config.json")
    h_2<JSONObject> getUpdateConfig();

    /**
     * 使用区域获取
     */
    @f_2("http://test.tradeport.example:81/swmob/public/useArea")
    h_2<JSONObject> getUseArea(@t("areaCode") int areaCode);

    /**
     * 查询筛选
     */
    @f_2("/swmob/logistics/motorcade/changableBill/listData")
    h_2<JSONObject> getBillList(@t("pageNum") int pageNum,
                                @t("pageSize") int pageSize,
                                @t("billNo") String billNo,
                                @t("pushFlag") String pushFlag,
                                @t("deviceToken") String deviceToken);

    /**
     * 查询费用
     */
    @f_2("/swmob/logistics/motorcade/paymentRecord/getExpensesNew")
    h_2<JSONObject> getExpenses(@t("id") String id);

    /**
     * 查询推送计数
     */
    @f_2("/swmob/push/count")
    h_2<JSONObject> getPushCount(@i_2("Cookie") String Cookie);

    /**
     * 检查旧账号是否已开通
     */
    @f_2("/swmob/public/updateOldSwitch")
    h_2<JSONObject> updateOldSwitch(@t("account") String account, @t("salt") String salt);

    @f_2("http://192.168.1.196:8088/swmob/logistics/motorcade/getDicts")
    h_2<JSONObject> getDicts(@t("dictCode") String dictCode);

    /**
     * 获取新闻类型
     */
    @f_2("/swmob/article/getNewsTypes")
    h_2<ResultBean<List<NewsTypeBean>>> getNewsTypes();

    /**
     * 查询文章列表
     */
    @o("/swmob/article/datagrid")
    h_2<ResultBean<ArticleBean>> searchArticles(
            @t("pageNum") int pageNo,
            @t("pageSize") int pageSize,
            @t("articleType") String articleType,
            @t("newsType") String dictCode);

}
