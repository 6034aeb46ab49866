/*
 * Builds request URLs for a logistics and motorcade back end from ServerConfig.serverUrl and sends
 * them through the API service that ServiceFactory supplies. Network work runs on the io scheduler
 * and results reach the caller's RxJava Observer on the Android main thread. Most methods hand
 * their URL to request or requestWithHeaderToken. Those two run the call and pass the JSON through
 * retryWithToken; on code 401 they log in again from the credentials held in GlobalUser, store the
 * new tokens in GlobalUser and UserPrefs, and resend the original call once. buildCookie reads
 * those tokens at each dispatch, so the resent call carries the new cookie. A few calls, such as
 * login, token refresh, SMS, downloads, image upload, logout and the update check, go to the API
 * service directly and get no re-login.
 */
package com.belvolio.logistics.http;

import android.net.Uri;
import android.util.Log;

import anet.channel.util.StringUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belvolio.logistics.UserPrefs;
import com.belvolio.logistics.bean.ContainerInfo;
import com.belvolio.logistics.bean.LoginEvent;
import com.belvolio.logistics.http.service.ServiceFactory;
import com.belvolio.logistics.server.Entity.CargoEntrustQueryBean;
import com.belvolio.logistics.server.Entity.FriendBean;
import com.belvolio.logistics.server.Entity.NewEntrustBean;
import com.brisatro.logistics.common.config.ServerConfig;
import com.brisatro.logistics.common.util.CryptoUtils;
import com.brisatro.logistics.common.session.GlobalUser;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.functions.Function;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.Locale;

/**
 * One shared instance, obtained through getInstance, serves every caller. Apart from the two media
 * types and that instance, it keeps no fields, so each method reads ServerConfig.serverUrl again
 * when it is called.
 */
public class WebRequest {
    /**
     * Content type for the POST bodies that queryTransRecords and saveEntrust build from fastjson
     * strings.
     */
    private static final MediaType jsonMediaType = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType formMediaType = MediaType.parse("application/x-www-form-urlencoded");
    /**
     * Created lazily by getInstance and null until the first call.
     */
    private static WebRequest instance;

    /**
     * Double-checked creation. The lock is taken only while instance is still null. The second
     * null check inside the lock stops two threads that both passed the first check from each
     * creating an instance.
     */
    public static WebRequest getInstance() {
        if (instance == null) {
            synchronized (WebRequest.class) {
                if (instance == null) {
                    instance = new WebRequest();
                }
            }
        }
        return instance;
    }

    /**
     * Chooses the cookie from the URL text. Any URL containing swmob gets the GlobalUser token as
     * JSESSIONID, and every other URL gets the GlobalUser session id. For example, a URL ending in
     * /swmob/user/a yields JSESSIONID=<token>, while /logistics/security/userInfo yields
     * brisatro.session.id=<session id>. Both values are read on each call, so tokens stored after
     * a re-login apply to the next dispatch.
     */
    private String buildCookie(String url) {
        if (url.contains("swmob")) {
            return "JSESSIONID=" + GlobalUser.getInstance().getToken();
        } else {
            return "brisatro.session.id=" + GlobalUser.getInstance().getSessionId();
        }
    }

    /**
     * 登录接口
     */
    public void Login(String userName, String pwd, int userType, String deviceToken, Observer observer) {
        // Login subscribes to the API service directly instead of going through request. A
        // rejected login therefore reaches the observer unchanged and never starts another
        // re-login.
        String url = String.format(Locale.CHINA, "%s/swmob/user/a", ServerConfig.serverUrl);
        // Sends three nested CryptoUtils.digestString passes over the entered password.
        // retryWithToken derives the value the same way from GlobalUser.getPassword when it logs
        // in again.
        pwd = CryptoUtils.digestString(CryptoUtils.digestString(CryptoUtils.digestString(pwd)));
        ServiceFactory.getInstance().getApiService()
                .login(buildCookie(url), url, userName,
                        pwd , userType, deviceToken)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 发送短信验证码
     */
    public void getSMSVerifyCode(String mobile, String code, String signature, String type, Observer observer) {
        // Sends no cookie, and the observer gets the raw response with no 401 handling.
        String url = String.format(Locale.CHINA, "%s/swmob/public/getSmsCode", ServerConfig.serverUrl);
        ServiceFactory.getInstance().getApiService().getSmsCode(url, mobile, code, signature, type)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


    /**
     * 使用手机号登录
     */
    public void loginWithPhone(String userId, String password, String phone, int userType, String deviceToken, String code, Observer observer) {
        // Uses endpoint b and passes password exactly as given, while Login digests its password
        // first. buildCookie picks JSESSIONID here because the URL contains swmob.
        String url = String.format(Locale.CHINA, "%s/swmob/user/b", ServerConfig.serverUrl);
        ServiceFactory.getInstance().getApiService()
                .loginWithSms(buildCookie(url), url, userId,
                        password , phone, userType, deviceToken)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 重新获取token
     */
    public void refreshToken(String userName, String sign, int userType, String deviceToken, Observer observer) {
        // Passes the GlobalUser token itself as the cookie argument rather than a buildCookie
        // string. It also subscribes directly, so no re-login wraps this call.
        String url = String.format(Locale.CHINA, "%s/swmob/user/c?", ServerConfig.serverUrl);
        ServiceFactory.getInstance().getApiService()
                .refreshToken(GlobalUser.getInstance().getToken(), url, userName,
                        sign , userType, deviceToken)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 检查当前用户是否拥有指定角色
     */
    public void checkRoles(String roles, Observer observer) {
        // roles is inserted into the query as given. request exempts this URL from posting a
        // LoginEvent when a re-login fails, so a failed role check is reported only to this
        // observer.
        request(String.format(Locale.CHINA, "%s/swmob/user/hasRole?roles=%s", ServerConfig.serverUrl, roles),
                observer, HttpMethod.GET);
    }

    /**
     * 检查是否允许创建委托
     */
    public void checkCreateEntrustAllowed(Observer observer, String billNo) {
        // The path has no swmob segment, so buildCookie sends the session id cookie rather than
        // JSESSIONID.
        request(String.format(Locale.CHINA, "%s/logistics/changableBill/allowCreateEntrust?billNo=%s",
                        ServerConfig.serverUrl, billNo),
                observer, HttpMethod.GET);
    }

    /**
     * 获取可更改提单的历史数据
     */
    public void getChangeableBillHistory(Observer<JSONObject> observer, String billNo) {
        String url = String.format(Locale.CHINA, "%s/swmob/logistics/motorcade/changableBill/data/history?billNo=%s",
                ServerConfig.serverUrl, billNo);
        // Calls getJson with an empty cookie and subscribes directly. Neither token nor session id
        // is sent, and a 401 answer reaches the observer without any re-login.
        ServiceFactory.getInstance().getApiService()
                .getJson("", url)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void changeStaffStatus(String id, String usc, String inUse, Observer<?> observer) {
        // usc fills fkUserId and inUse fills staffStatus. All values go into the query as given,
        // so callers must pass text that is already safe inside a URL.
        request(String.format(Locale.CHINA, "%s/swmob/logistics/motorcade/manage/staff/changeInUseStatus?id=%s&fkUserId=%s&staffStatus=%s",
                ServerConfig.serverUrl, id, usc, inUse),
                observer, HttpMethod.GET);
    }

    /**
     * 分页获取派车列表
     */
    public void listDispatches(int pageIndex, int pageSize, String billNo, String forwarderName, String consignee, String delivTimeStart, String delivTimeEnd, String flowStatus, String oriBack, Observer<?> observer) {
        // The final _ value is the current time in milliseconds, so calls made at different
        // moments get different URLs even with identical filters. pageIndex and pageSize are ints
        // printed through %s, so page 2 of 20 becomes pageNum=2&pageSize=20. consignee is sent
        // under the name consigneeCName.
        request(String.format(Locale.CHINA, "%s/swmob/logistics/motorcade/dispatch/listData?pageNum=%s&pageSize=%s" +
                                "&billNo=%s&forwarderName=%s&consigneeCName=%s&delivTimeStart=%s&delivTimeEnd=%s&flowStatus=%s&oriBack=%s&_=%s",
                        ServerConfig.serverUrl, pageIndex, pageSize, billNo, forwarderName, consignee, delivTimeStart, delivTimeEnd, flowStatus, oriBack, Calendar.getInstance().getTimeInMillis()),
                observer, HttpMethod.GET);
    }

    /**
     * 分页获取车队订单列表
     */
    public void listMotorcadeOrders(int pageIndex, int pageSize, String billNo, String forwarderName, String consignee, String delivTimeStart, String delivTimeEnd, String flowStatus, Observer<?> observer) {
        // Same query shape as listDispatches without oriBack, sent to the forwarder order list,
        // with its own time-stamped _ value.
        request(String.format(Locale.CHINA, "%s/swmob/logistics/motorcade/forwarder/listMotoForOrdData?pageNum=%s&pageSize=%s" +
                                "&billNo=%s&forwarderName=%s&consigneeCName=%s&delivTimeStart=%s&delivTimeEnd=%s&flowStatus=%s&_=%s",
                        ServerConfig.serverUrl, pageIndex, pageSize, billNo, forwarderName, consignee, delivTimeStart, delivTimeEnd, flowStatus, Calendar.getInstance().getTimeInMillis()),
                observer, HttpMethod.GET);
    }

    /**
     * 改变订单状态
     */
    public void changeOrderStatus(String id, String flowStatus, Observer<?> observer) {
        // Goes through request, so a 401 answer triggers one re-login and a resend with the new
        // JSESSIONID.
        request(String.format(Locale.CHINA, "%s/swmob/logistics/motorcade/changeMotoForOrdStatus?id=%s&flowStatus=%s",
                        ServerConfig.serverUrl, id, flowStatus),
                observer, HttpMethod.GET);
    }

    /**
     * 变更用户推送开关
     */
    public void changePushSwitch(String type, int status, Observer<?> observer) {
        // status is an int printed through %s, so 1 becomes status=1. type is sent as switchType.
        request(String.format(Locale.CHINA, "%s/swmob/pushUser/switchChange?switchType=%s&status=%s",
                        ServerConfig.serverUrl, type, status),
                observer, HttpMethod.GET);
    }

    /**
     * 获取用户推送开关列表
     */
    public void listPushSwitches(String username, Observer<?> observer) {
        request(String.format(Locale.CHINA, "%s/swmob/pushUser/switchList?username=%s",
                        ServerConfig.serverUrl, username),
                observer, HttpMethod.GET);
    }

    /**
     * 保存设备推送令牌
     */
    public void saveDeviceToken(String account, String appId, String deviceToken, String deviceInfo, Observer<?> observer) {
        // Starts empty so that, if encoding fails, the request still goes out with an empty
        // deviceInfo value.
        String newDI = "";
        try {
            // Only deviceInfo is percent-encoded; account, deviceToken and appId are inserted as
            // given. UTF-8 is a charset every Java platform must support, so the catch branch is
            // not expected to run.
            newDI = URLEncoder.encode(deviceInfo, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        request(String.format(Locale.CHINA, "%s/swmob/user/saveDeviceToken?account=%s&deviceToken=%s&appId=%s&deviceInfo=%s",
                        ServerConfig.serverUrl, account, deviceToken, appId, newDI),
                observer, HttpMethod.GET);
    }

    /**
     * 保存用户设备令牌
     */
    public void saveUserDeviceToken(String username, String newDeviceToken, Observer observer) {
        // Same request as saveDeviceToken without appId and deviceInfo, on a logistics path, so
        // buildCookie sends the session id cookie.
        request(String.format(Locale.CHINA, "%s/logistics/userMobile/saveDeviceToken?account=%s&deviceToken=%s",
                        ServerConfig.serverUrl, username, newDeviceToken),
                observer, HttpMethod.GET);
    }

    /**
     * 获取推送消息
     */
    public void listPushMessages(int pageSize, int pageIndex, Observer<?> observer) {
        // The argument order is pageSize then pageIndex, matching the order of pageSize and
        // pageNum in the query.
        request(String.format(Locale.CHINA, "%s/swmob/push/msg?pageSize=%s&pageNum=%s",
                        ServerConfig.serverUrl, pageSize, pageIndex),
                observer, HttpMethod.GET);
    }

    /**
     * 获取物流单事件进展记录
     */
    public void getStatusRecords(String id, String billNo, String vessel, String voyage, Observer<?> observer) {
        // Values fill the query in argument order: id becomes billNo, billNo becomes masterBillNo,
        // vessel becomes vesselEName and voyage becomes voyageNo.
        request(String.format(Locale.CHINA, "%s/swmob/logistics/motorcade/logisticsState/getStatusRecord?billNo=%s&masterBillNo=%s&vesselEName=%s&voyageNo=%s",
                        ServerConfig.serverUrl, id, billNo, vessel, voyage),
                observer, HttpMethod.GET);
    }

    /**
     * 获取车队管理菜单
     */
    public void getMotorcadeMenu(Observer<?> observer) {
        // Takes no parameters; the swmob path makes buildCookie send the JSESSIONID token.
        request(String.format(Locale.CHINA, "%s/swmob/logistics/motorcade/getMenu",
                        ServerConfig.serverUrl),
                observer, HttpMethod.GET);
    }

    /**
     * 获取车队相关字典
     */
    public void getMotorcadeDicts(String dictCode, Observer<?> observer) {
        // dictCode picks the dictionary, and the _ timestamp makes each call's URL distinct.
        request(String.format(Locale.CHINA, "%s/swmob/logistics/motorcade/getDicts?dictCode=%s&_=%s",
                        ServerConfig.serverUrl, dictCode, Calendar.getInstance().getTimeInMillis()),
                observer, HttpMethod.GET);
    }


    /**
     * 保存车辆信息
     */
    public void saveTruck(String id, String fkmid, String fmcode, String truckNo, String licNo, String type, String loadK, Observer<?> observer) {
        // Saves through a GET query. fkmid fills fkMotorcadeId, fmcode fills motorcadeCode, licNo
        // fills drivingLicNo, type fills truckType and loadK fills carryCap.
        request(String.format(Locale.CHINA, "%s/swmob/logistics/motorcade/manage/truck/save?id=%s&fkMotorcadeId=%s&motorcadeCode=%s&truckNo=%s&drivingLicNo=%s&truckType=%s&carryCap=%s",
                        ServerConfig.serverUrl, id, fkmid, fmcode, truckNo, licNo, type, loadK),
                observer, HttpMethod.GET);
    }

    /**
     * 变更车辆启用状态
     */
    public void changeTruckStatus(String id, String truckStatus, Observer<?> observer) {
        // truckStatus is sent as given alongside the truck id.
        request(String.format(Locale.CHINA, "%s/swmob/logistics/motorcade/manage/truck/changeInUseStatus?id=%s&truckStatus=%s",
                        ServerConfig.serverUrl, id, truckStatus),
                observer, HttpMethod.GET);
    }


    /**
     * 获取车辆列表信息
     */
    public void getTruckList(Observer<?> observer) {
        // Lists trucks for the dispatch screens; it takes no filters.
        request(String.format(Locale.CHINA, "%s/swmob/logistics/motorcade/dispatch/getTruckList",
                        ServerConfig.serverUrl),
                observer, HttpMethod.GET);
    }

    /**
     * 获取司机列表信息
     */
    public void getDriverList(Observer<?> observer) {
        // Same dispatch controller as getTruckList, returning drivers instead.
        request(String.format(Locale.CHINA, "%s/swmob/logistics/motorcade/dispatch/getDriverList",
                        ServerConfig.serverUrl),
                observer, HttpMethod.GET);
    }


    /**
     * 新增或修改车队账号
     */
    public void saveOrModifyMotorcadeAccount(String id, String mCode, String mName, String contactPerson, String truckNo, String chiAccount, String pwd, String idCardNo, String cName, String nickName, String phone, boolean isInsert, Observer<?> observer) {
        // isInsert selects the path segment: true gives .../manage/saveMotorcadeAccount, false
        // gives .../manage/modifyMotorcadeAccount. Only pwd passes through Uri.encode, so
        // characters such as & or = in a password cannot split the query. Every other value is
        // inserted as given.
        request(String.format(Locale.CHINA, "%s/swmob/logistics/motorcade/manage/%s?staffId=%s&motorcadeCode=%s&motorcadeName=%s&contactPerson=%s&truckNo=%s&chiAccount=%s&password=%s&idCardNo=%s&accountCName=%s&nickName=%s&phone=%s",
                        ServerConfig.serverUrl, isInsert ? "saveMotorcadeAccount" : "modifyMotorcadeAccount", id, mCode, mName, contactPerson, truckNo, chiAccount, Uri.encode(pwd), idCardNo, cName, nickName, phone),
                observer, HttpMethod.GET);
    }

    /**
     * 变更车队账号启用状态
     */
    public void changeMotorcadeStatus(String uId, int inUser, Observer<?> observer) {
        // inUser is an int printed as inUse, and the _ timestamp keeps each URL distinct.
        request(String.format(Locale.CHINA, "%s/swmob/logistics/motorcade/manage/changeInUseStatus?enteMotorcadeStaffId=%s&inUse=%s&_=%s",
                        ServerConfig.serverUrl, uId, inUser, Calendar.getInstance().getTimeInMillis()),
                observer, HttpMethod.GET);
    }

    /**
     * 分页获取车队账号列表
     */
    public void listMotorcadeAccounts(int pageIndex, int pageSize, String name, String code, String contact, String phone, String accountName, String idCardNo, String nickName, Observer<?> observer) {
        // The query is assembled from concatenated literal pieces into one format string. Its %s
        // slots are filled strictly in argument order, from pageIndex through nickName, followed
        // by the current time in milliseconds.
        request(String.format(Locale.CHINA, "%s/swmob/logistics/motorcade/manage/listData?" +
                                "pageNum=%s&pageSize=%s" +
                                "&motorcadeName=%s" +
                                "&motorcadeCode=%s" +
                                "&contactPerson=%s" +
                                "&chiAccount=%s" +
                                "&accountCName=%s" +
                                "&idCardNo=%s" +
                                "&nickName=%s" +
                                "&_=%s",
                        ServerConfig.serverUrl, pageIndex, pageSize, name, code, contact, phone, accountName, idCardNo, nickName, Calendar.getInstance().getTimeInMillis()),
                observer, HttpMethod.GET);
    }

    /**
     * 分页获取车辆列表
     */
    public void listMotorcadeTrucks(int pageIndex, int pageSize, String truckNo, String truckType, String licNo, String capacity, Observer<?> observer) {
        // This list names its page parameter pageNumber, where listDispatches uses pageNum.
        // capacity is sent as carryCap, and a time-stamped _ ends the query.
        request(String.format(Locale.CHINA, "%s/swmob/logistics/motorcade/manage/truck/listData?" +
                                "pageNumber=%s&pageSize=%s&" +
                                "truckNo=%s&" +
                                "truckType=%s&" +
                                "drivingLicNo=%s&" +
                                "carryCap=%s&_=%s",
                        ServerConfig.serverUrl, pageIndex, pageSize, truckNo, truckType, licNo, capacity, Calendar.getInstance().getTimeInMillis()),
                observer, HttpMethod.GET);
    }

    /**
     * 派车
     */
    public void dispatchTruck(String id, String driverId, String truckNo, String getCtn, String boxCode, String entFee, String ids, String date, String range, String oriBack, String direct, Observer<?> observer) {
        // Eleven values fill the query strictly in the order the format string lists its slots.
        // None of them is encoded.
        request(String.format(Locale.CHINA, "%s/swmob/logistics/motorcade/dispatch/dispatchTruck?fkForwardingId=%s&driverId=%s&truckNo=%s&getCtn=%s&fkReceiptId=%s&id=%s&delivTimeStart=%s&appointTimes=%s&rtnAppointTimes=%s&oriBack=%s&direct=%s",
                        ServerConfig.serverUrl, id, driverId, truckNo, getCtn, entFee, boxCode, ids, date, range, oriBack, direct),
                observer, HttpMethod.GET);
    }

    /**
     * 预约
     */
    public void appointDispatch(String id, long time, Observer<?> observer) {
        // Books the given dispatch ids with type=1. The _ value is the caller's time printed with
        // %d because it is a long.
        request(String.format(Locale.CHINA, "%s/swmob/logistics/motorcade/dispatch/dispatchAppoint?dispatchIds=%s&type=1&_=%d",
                        ServerConfig.serverUrl, id, time),
                observer, HttpMethod.GET);
    }

    /**
     * 取消预约
     */
    public void cancelDispatchAppoint(String id, long time, Observer observer) {
        // Same endpoint as appointDispatch, with type=2 undoing the booking.
        request(String.format(Locale.CHINA, "%s/swmob/logistics/motorcade/dispatch/dispatchAppoint?dispatchIds=%s&type=2&_=%d",
                        ServerConfig.serverUrl, id, time),
                observer, HttpMethod.GET);
    }

    /**
     * 分页获取派车明细列表
     */
    public void listMotorcadeDispatches(int pageIndex, int pageSize, String billNo, String deliv, String rtn, String shortBox, String selnte, String forwename, String forwCode, Observer<?> observer) {
        // Seven filter values fill billNo through fkForwardingId in argument order after the two
        // paging ints. The query ends with the current time in milliseconds.
        request(String.format(Locale.CHINA, "%s/swmob/logistics/motorcade/dispatch/getDetailsList?pageNum=%s&pageSize=%s" +
                                "&billNo=%s" +
                                "&cntrType=%s" +
                                "&delivPlaceName=%s" +
                                "&rtnPlaceName=%s" +
                                "&flowStatus=%s" +
                                "&delivTime=%s" +
                                "&fkForwardingId=%s" +
                                "&_=%s", ServerConfig.serverUrl, pageIndex, pageSize, billNo, deliv, rtn, shortBox, selnte, forwename, forwCode, Calendar.getInstance().getTimeInMillis()),
                observer, HttpMethod.GET);
    }

    /**
     * 获取货代订单详情
     */
    public void getForwardingDetail(String forwardingId, Observer<?> observer) {
        // Returns the forwarder order identified by forwardingId through the re-login wrapper in
        // request.
        request(String.format(Locale.CHINA, "%s/swmob/logistics/motorcade/forwarder/detail?forwardingId=%s",
                        ServerConfig.serverUrl, forwardingId),
                observer, HttpMethod.GET);
    }

    /**
     * 分页获取员工列表
     */
    public void listStaff(int pageIndex, int pageSize, String usc, String name, String nullStr, String use, String nickName, String truckNo, Observer<?> observer) {
        // fkMotorcadeId is left empty and staffType is fixed at 1 as literal text, not format
        // slots. So exactly nine values fill the query: the two paging ints, six filters and the
        // timestamp.
        request(String.format(Locale.CHINA, "%s/swmob/logistics/motorcade/manage/staff/listData?" +
                                "pageNumber=%s" +
                                "&pageSize=%s" +
                                "&chiAccount=%s" +
                                "&accountCName=%s" +
                                "&idCardNo=%s" +
                                "&phone=%s" +
                                "&nickName=%s" +
                                "&truckNo=%s" +
                                "&fkMotorcadeId=" +
                                "&staffType=1" +
                                "&_=%s",
                        ServerConfig.serverUrl, pageIndex, pageSize, usc, name, nullStr, use, nickName, truckNo, Calendar.getInstance().getTimeInMillis()),
                observer, HttpMethod.GET);
    }

    /**
     * 保存员工信息
     */
    public void saveStaff(String id, String usc, String account, String phone, String name, String ID, String licType, String licNum, String nickName, String plate, Observer<?> observer) {
        // Ten staff values fill the query in argument order from id to plate; plate is sent as
        // truckNo. The save is a GET with nothing encoded.
        request(String.format(Locale.CHINA, "%s/swmob/logistics/motorcade/manage/staff/save?" +
                                "id=%s" +
                                "&fkUserId=%s" +
                                "&chiAccount=%s" +
                                "&phone=%s" +
                                "&accountCName=%s" +
                                "&idCardNo=%s" +
                                "&driveLicenseType=%s" +
                                "&driveLicenseNo=%s" +
                                "&nickName=%s" +
                                "&truckNo=%s",
                        ServerConfig.serverUrl, id, usc, account, phone, name, ID, licType, licNum, nickName, plate),
                observer, HttpMethod.GET);
    }

    /**
     * 审核附件
     */
    public void auditStaffAttach(String id, String usc, String isAllow, Observer<?> observer) {
        // isAllow is sent as auditingType, and usc as fkUserId.
        request(String.format(Locale.CHINA, "%s/swmob/logistics/motorcade/manage/staff/auditingAttach?" +
                                "id=%s" +
                                "&fkUserId=%s" +
                                "&auditingType=%s",
                        ServerConfig.serverUrl, id, usc, isAllow),
                observer, HttpMethod.GET);
    }

    /*
     * 获取币种字典
     * */
    public void getCurrencyDicts(Observer<JSONObject> observer) {
        // The logistics path makes buildCookie send the session id cookie. Only the Currency
        // dictionary is requested.
        request(String.format(Locale.CHINA, "%s/logistics/dict/getDicts?dictCode=Currency", ServerConfig.serverUrl),
                observer, HttpMethod.GET);
    }

    /*
     * 获取委托列表页面可使用字典
     * */
    public void getEntrustDicts(Observer observer) {
        // Requests two dictionaries in one call by repeating the dictCode parameter.
        request(String.format(Locale.CHINA, "%s/logistics/dict/getDicts?dictCode=EntrustStatus&dictCode=DeliveryStatus", ServerConfig.serverUrl),
                observer, HttpMethod.GET);
    }

    /*
     * 送单交接
     * */
    public void dispatchHandOver(boolean isBatch, String deliveryOrderId, String enteCode, String pwd, String code, String randomCode, String type, String billNo, Observer observer) {
        // Goes through requestWithHeaderToken with system 2, the bill number and the tag
        // edoHandOver. isBatch chooses the batch or single hand-over endpoint. The last argument,
        // type, is Uri-encoded and sent as transPwd.
        requestWithHeaderToken("2", billNo, "edoHandOver",
                String.format(Locale.CHINA, "%s/logistics/deliveryOrder/%s?deliveryOrderId=%s&recvEntId=%s&encryptIcCardNo=%s&mobilePhoneCode=%s&randomCode=%s&transPwd=%s",
                        ServerConfig.serverUrl, isBatch ? "deliveryOrderBatchHandOverBySms" : "deliveryOrderHandOverBySms", deliveryOrderId, enteCode, pwd, code, randomCode, Uri.encode(type)),
                observer, ResultType.JSONObject, HttpMethod.GET);
    }

    /*
     * 解密电子提货单
     * */
    public void decryptDeliveryOrder(String encryptEdoId, String mobilePhoneCode, String randomCode, String transPwd, Observer<JSONObject> observer, String billNo, boolean isBatch) {
        // isBatch picks mobileBatchDecryptDeliveryOrder or mobileDecryptDeliveryOrder. Only
        // transPwd is Uri-encoded. The header call is tagged decEdo with the bill number.
        requestWithHeaderToken("2", billNo, "decEdo",
                String.format(Locale.CHINA, "%s/logistics/deliveryOrder/%s?encryptEdoId=%s&mobilePhoneCode=%s&randomCode=%s&transPwd=%s",
                        ServerConfig.serverUrl, isBatch ? "mobileBatchDecryptDeliveryOrder" : "mobileDecryptDeliveryOrder", encryptEdoId, mobilePhoneCode, randomCode, Uri.encode(transPwd)),
                observer, ResultType.JSONObject, HttpMethod.GET);
    }

    /*
     * 获取基础字典信息
     * */
    public void getBusinessDicts(Observer observer) {
        // Requests eight dictionaries in one call by repeating dictCode, from BillType through
        // Port.
        request(String.format(Locale.CHINA, "%S/logistics/dict/getDicts?dictCode=BillType&dictCode=CntrType&dictCode=CntrSize&dictCode=TClause&dictCode=Carr&dictCode=WeightUnit&dictCode=CNPort&dictCode=Port", ServerConfig.serverUrl),
                observer, HttpMethod.GET);
    }

    /*
     * 获取当前用户的信息
     * */
    public void getUserInfo(Observer<JSONObject> observer) {
        // The result depends on whoever the current session cookie belongs to; the method takes no
        // user argument.
        request(String.format(Locale.CHINA, "%s/logistics/security/userInfo", ServerConfig.serverUrl),
                observer, HttpMethod.GET);
    }

    /*
     * 获取当前用户的角色
     * */
    public void getRoleInfo(Observer<JSONObject> observer) {
        // Same shape as getUserInfo, for the role record.
        request(String.format(Locale.CHINA, "%s/logistics/security/roleInfo", ServerConfig.serverUrl),
                observer, HttpMethod.GET);
    }

    /*
     * 获取箱子的还箱站点信息
     * */
    public void getContainerReturnStation(String cntrNo, String billNo, Observer<JSONObject> observer) {
        // Both container number and bill number are inserted as given.
        request(String.format(Locale.CHINA, "%s/logistics/containerStationRecord/getContainerRtnStationInfo?cntrNo=%s&billNo=%s", ServerConfig.serverUrl, cntrNo, billNo), observer, HttpMethod.GET);
    }

    /*
     * 查询交单记录
     * */
    public void queryTransRecords(Observer<JSONObject> observer, CargoEntrustQueryBean queryBean) {
        // The filter travels as a JSON body rather than in the query string.
        String url = String.format(Locale.CHINA, "%s/logistics/transRecord/queryList", ServerConfig.serverUrl);
        // fastjson serializes the bean's properties into the JSON text sent to the server.
        String jsonBody = JSON.toJSONString(queryBean);
        // Uses the shared JSON media type with UTF-8 charset.
        RequestBody body = RequestBody.create(jsonMediaType, jsonBody);
        // POST through request, so dispatchRequest calls postJson with this single body.
        request(url, observer, HttpMethod.POST, body);
    }

    /*
     *
     * 保存委托
     * */
    public void saveEntrust(Observer observer, NewEntrustBean entrustBean, boolean isBatch) {
        // Both branches POST the same JSON body to the same URL.
        String url = String.format(Locale.CHINA, "%s/logistics/entrust/consignee/saveEntrustConta", ServerConfig.serverUrl);
        String jsonBody = JSON.toJSONString(entrustBean);
        RequestBody body = RequestBody.create(jsonMediaType, jsonBody);
        // A batch save goes through requestWithHeaderToken tagged createEntrust with the bean's
        // bill number. A single save uses plain request.
        if (isBatch) {
            requestWithHeaderToken("2", entrustBean.getBillNo(), "createEntrust",
                    url,
                    observer, ResultType.JSONObject, HttpMethod.POST, body);
        } else {
            request(url,
                    observer, HttpMethod.POST, body);
        }
    }

    /*
     *
     * 发送绑定验证码
     * */
    public void sendBindVerifyCode(String phone, Observer observer) {
        // The phone number forms the last path segment rather than a query parameter.
        request(String.format(Locale.CHINA, "%s/logistics/sms/sendVerifyCodeBind/%s", ServerConfig.serverUrl, phone),
                observer,
                HttpMethod.GET);
    }

    /*
     * 根据提货单ID获取EIR信息
     * */
    public void getEirByDeliveryOrder(String deliveryOrder, Observer observer) {
        // deliveryOrder is the delivery order id passed as deliveryOrderId.
        request(String.format(Locale.CHINA, "%s/logistics/receipt/getEirByDeliveryOrderId?deliveryOrderId=%s", ServerConfig.serverUrl, deliveryOrder),
                observer, HttpMethod.GET);
    }

    /*
     * 获取回执详情
     * */
    public void showReceiptDetail(String id, Observer observer) {
        // Mobile variant of the receipt detail under the receipt controller; getReceiptDetail
        // reaches the archive controller's variant.
        request(String.format(Locale.CHINA, "%s/logistics/receipt/showReceiptDetailMobile?id=%s", ServerConfig.serverUrl, id),
                observer, HttpMethod.GET);
    }

    public void getFeeStatus(String billNo, Observer observer) {
        request(String.format(Locale.CHINA, "%s/logistics/entrust/consignee/getFeeStatus?id=%s", ServerConfig.serverUrl, billNo),
                observer, HttpMethod.GET);
    }

    /*
     * 提货单列表
     * */
    public void listDeliveryOrders(int pageNum, int pageSize, String billNo, String justFilterQrCode, Observer observer, String statusType, String filterTimeStart, String filterTimeEnd) {
        // Each optional filter becomes a &name=value fragment, or an empty string when
        // StringUtils.isBlank reports it blank, so blank filters leave no parameter at all.
        String billNoStr = StringUtils.isBlank(billNo) ? "" : "&billNo=" + billNo;
        // The value of justFilterQrCode is sent under the name statusType.
        String justFilterQrCodeStr = StringUtils.isBlank(justFilterQrCode) ? "" : "&statusType=" + justFilterQrCode;
        String startTime = StringUtils.isBlank(filterTimeStart) ? "" : "&timeStart=" + filterTimeStart;
        String endTime = StringUtils.isBlank(filterTimeEnd) ? "" : "&timeEnd=" + filterTimeEnd;
        // Example: pageNum 1, pageSize 20, billNo B1 and the other filters blank give
        // ...listDataMobile?pageNum=1&pageSize=20&billNo=B1. The fragments are appended in a fixed
        // order: bill, status, start, end.
        request(String.format(Locale.CHINA, "%s/logistics/deliveryOrder/listDataMobile?pageNum=%d&pageSize=%d%s%s%s%s", ServerConfig.serverUrl, pageNum, pageSize, billNoStr, justFilterQrCodeStr, startTime, endTime),
                observer, HttpMethod.GET);
    }

    /*
     * 查看送单明细
     * */
    public void getDeliveryOrderDetail(Observer<JSONObject> observer, String id) {
        // id is the delivery order id; the archive controller serves this mobile detail.
        request(String.format(Locale.CHINA, "%s/logistics/archiveDO/getDeliveryOrderDetailMobile?id=%s",
                        ServerConfig.serverUrl, id),
                observer, HttpMethod.GET);
    }

    /*
     * 获取订单物流进展信息
     * */
    public void getLogisticsTrackRecords(String id, String edoId, Observer observer) {
        // id fills entrustId and edoId fills deliveryOrderId.
        request(String.format(Locale.CHINA, "%s/logistics/logisticsState/billTrackRecordData?entrustId=%s&deliveryOrderId=%s",
                        ServerConfig.serverUrl, id, edoId),
                observer, HttpMethod.GET);
    }

    /*
     * 获取补料操作中可更改订单
     * */
    public void fetchChangeableBills(Observer observer, String billNo) {
        // Filters the changeable bills by billNo, inserted as given.
        request(String.format(Locale.CHINA, "%s/logistics/changableBill/listData?billNo=%s",
                        ServerConfig.serverUrl, billNo),
                observer, HttpMethod.GET);
    }

    /*
     * 获取关联提货单
     * */
    public void getRelatedDeliveryOrder(String id, Observer observer) {
        // id is sent as deliveryOrderId.
        request(String.format(Locale.CHINA, "%s/logistics/deliveryOrder/getRelationDeliveryOrder?deliveryOrderId=%s",
                ServerConfig.serverUrl, id), observer, HttpMethod.GET);
    }

    /*
     * 获取委托编辑信息
     * */
    public void getEntrustEditInfo(String id, Observer<JSONObject> observer) {
        // Same endpoint as getConsigneeEditInfo; the two differ only in parameter order.
        request(String.format(Locale.CHINA, "%s/logistics/entrust/consignee/initEditMobile?id=%s", ServerConfig.serverUrl, id),
                observer,
                HttpMethod.GET);
    }

    /*
     * 请求撤销单
     * */
    public void cancelEntrustApply(String id, String billNo, Observer observer) {
        // Tagged cancelApply and sent with the bill number through the header variant. Only id is
        // in the query.
        requestWithHeaderToken("2", billNo, "cancelApply",
                String.format(Locale.CHINA, "%s/logistics/entrust/consignee/cancelApply?id=%s", ServerConfig.serverUrl, id),
                observer, ResultType.JSONObject, HttpMethod.GET);
    }

    /*
     * 请求删除单
     * */
    public void deleteEntrust(Observer observer, String id) {
        // Deletion is a GET keyed only by id.
        request(String.format(Locale.CHINA, "%s/logistics/entrust/consignee/deleteEntrustMobile?id=%s", ServerConfig.serverUrl, id),
                observer,
                HttpMethod.GET);
    }

    /*
     * 补料初始化
     * */
    public void getConsigneeEditInfo(Observer observer, String id) {
        // Calls the same initEditMobile endpoint as getEntrustEditInfo.
        request(String.format(Locale.CHINA, "%s/logistics/entrust/consignee/initEditMobile?id=%s", ServerConfig.serverUrl, id),
                observer,
                HttpMethod.GET);
    }

    /*
     * 根据电子底单归档
     * */
    public void archiveEdo(Observer<JSONObject> observer, String edoId) {
        // The query key is spelled Edoid, with that capitalization.
        request(String.format(Locale.CHINA, "%s/logistics/archiveDO/archiveEDOSingle?Edoid=%s", ServerConfig.serverUrl, edoId),
                observer, HttpMethod.GET);
    }

    /*
     * 取消电子底单归档
     * */
    public void cancelArchiveEdo(Observer<JSONObject> observer, String edoId) {
        // Mirrors archiveEdo on the cancel endpoint.
        request(String.format(Locale.CHINA, "%s/logistics/archiveDO/cancelArchiveEDOSingle?Edoid=%s", ServerConfig.serverUrl, edoId),
                observer, HttpMethod.GET);
    }

    /*
     * 获取已加入单位信息
     * */
    public void getJoinedEntes(Observer observer) {
        // Takes no parameters; the session cookie identifies the user.
        request(String.format(Locale.CHINA, "%s/logistics/enteInfo/getJoinEntes", ServerConfig.serverUrl),
                observer, HttpMethod.GET);
    }

    /*
     * 检查是否允许撤回押金申请
     * */
    public void checkDepositWithdrawAllowed(String edoId, Observer<JSONObject> observer) {
        // edoId is sent as deliveryOrderId.
        request(String.format(Locale.CHINA, "%s/logistics/deliveryOrder/allowDepositWithdraw?deliveryOrderId=%s", ServerConfig.serverUrl, edoId),
                observer, HttpMethod.GET);
    }

    /*
     * 申请退还押金
     * */
    public void returnDepositApply(Observer observer, String deliveryOrderId, String balanceWay, String remark, String billNo) {
        // Only remark is Uri-encoded, so free text with spaces or & survives in the query. The
        // header call is tagged rtnDepositApply.
        requestWithHeaderToken("2", billNo, "rtnDepositApply",
                String.format(Locale.CHINA, "%s/logistics/deliveryOrder/rtnDepositeApply?deliveryOrderId=%s&balanceWay=%s&remark=%s", ServerConfig.serverUrl, deliveryOrderId, balanceWay, Uri.encode(remark)),
                observer, ResultType.JSONObject, HttpMethod.GET);
    }

    /*
     * 变更装箱单打印企业
     * */
    public void changePrintEirEnte(String id, String newPrintEnteCode, String newPrintEnteName, Observer<JSONObject> observer) {
        // id is sent as deliveryOrderId, along with both new enterprise values as given.
        request(String.format(Locale.CHINA, "%s/logistics/deliveryOrder/changePrintEirEnte?deliveryOrderId=%s&newPrintEnteCode=%s&newPrintEnteName=%s", ServerConfig.serverUrl, id, newPrintEnteCode, newPrintEnteName),
                observer, HttpMethod.GET);
    }

    /*
     * 获取经纪公司名称
     * */
    public void queryForwarderCnte(Observer<JSONArray> observer, String key) {
        // Subscribes to getJsonArray directly with the buildCookie cookie, so the observer
        // receives a JSONArray and no 401 re-login is attempted.
        String url = String.format(Locale.CHINA, "%s/logistics/enteRelationship/forwarder/queryCnte?q=%s", ServerConfig.serverUrl, key);
        ServiceFactory.getInstance().getApiService()
                .getJsonArray(buildCookie(url), url)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /*
     * 添加合作伙伴
     * */
    public void saveForwarderRelation(Observer<JSONObject> observer, FriendBean friend) {
        // A null id is sent as an empty id=. The other getters are formatted with %s, so a null
        // there appears as the text null in the query.
        String edit = String.format(Locale.CHINA, "%s/logistics/enteRelationship/forwarder/saveEnteRS?id=%s&partnerOrgId=%s&partnerOrg9=%s&enteName=%s&contact=%s&phone=%s&partnerRole=%s&partnerOrg18=%s",
                ServerConfig.serverUrl,
                friend.getId() == null ? "" : friend.getId(), friend.getPartnerOrgId(),
                friend.getPartnerOrg9(), friend.getEnteName(),
                friend.getContact(), friend.getPhone(),
                friend.getPartnerRole(), friend.getPartnerOrg18());
        // Saved through a GET, so every field travels in the URL.
        request(edit, observer, HttpMethod.GET);
    }

    /*
     * 获取合作伙伴
     * */
    public void getForwarderEditInfo(Observer<JSONObject> observer, String id) {
        request(String.format(Locale.CHINA, "%s/logistics/enteRelationship/forwarder/editMobile?id=%s", ServerConfig.serverUrl, id), observer, HttpMethod.GET);
    }

    /*
     * 删除合作伙伴
     * */
    public void deleteForwarderRelations(Observer<JSONObject> observer, Object id) {
        // id is an Object; %s prints it through String.valueOf into the strs parameter.
        request(String.format(Locale.CHINA, "%s/logistics/enteRelationship/forwarder/deleteData?strs=%s", ServerConfig.serverUrl, id),
                observer, HttpMethod.GET);
    }

    /*
     * 查询合作伙伴
     * */
    public void queryForwarders(Observer observer, int pageNum, int pageSize, String qrCode) {
        // qrCode is sent as pname, with the page values in pageNumber and pageSize.
        request(String.format(Locale.CHINA, "%s/logistics/enteRelationship/forwarder/queryData?pageNumber=%s&pageSize=%s&pname=%s",
                ServerConfig.serverUrl, pageNum, pageSize, qrCode),
                observer, HttpMethod.GET);
    }

    /*
     * 更新凭证信息
     * */
    public void updateCertInfo(String id, String entrustId, String phone, String forwarderContactName, String billNo, int allowInt, String preDepositCode, String preDepositName, String prePrintEnteCode, String prePrintEnteName, Observer observer) {
        // Tagged changeBillApply with the bill number. id is sent as icCardNo and allowInt as
        // autoApplyDepositFlag. Nine values fill the query in format order.
        requestWithHeaderToken("2", billNo, "changeBillApply",
                String.format(Locale.CHINA, "%s/logistics/entrust/agency/updateCertInfoByCardNo?icCardNo=%s&entrustId=%s&forwarderContactName=%s&forwarderContactPhone=%s&autoApplyDepositFlag=%s&preDepositCode=%s&preDepositName=%s&prePrintEnteCode=%s&prePrintEnteName=%s",
                        ServerConfig.serverUrl, id, entrustId, forwarderContactName, phone, allowInt, preDepositCode, preDepositName, prePrintEnteCode, prePrintEnteName),
                observer, ResultType.JSONObject, HttpMethod.GET);
    }

    /*
     * 查询是否允许存放货柜
     * */
    public void checkDepositAllowed(String id, String printEirEnte, Observer<JSONObject> observer) {
        // printEirEnte is sent as allowDepositCo alongside the delivery order id.
        request(String.format(Locale.CHINA, "%s/logistics/deliveryOrder/allowDeposit?deliveryOrderId=%s&allowDepositCo=%s", ServerConfig.serverUrl, id, printEirEnte),
                observer, HttpMethod.GET);
    }

    /*
     * 申请或撤销押金申请
     * */
    public void applyDeposit(String id, String functionCode, String depositCo, String printEirCo, String remark, String billNo, Observer observer) {
        String url = String.format(Locale.CHINA, "%s/logistics/deliveryOrder/depositeApply?deliveryOrderId=%s&functionCode=%s&depositCo=%s&printEirCo=%s&remark=%s",
                ServerConfig.serverUrl, id, functionCode, depositCo, printEirCo, remark);
        // The tag follows functionCode: "1" gives depositApply and any other value, such as "2",
        // gives cancelDepositApply. The URL is the same for both.
        requestWithHeaderToken("2", billNo, functionCode.equals("1") ? "depositApply" : "cancelDepositApply",
                url,
                observer, ResultType.JSONObject, HttpMethod.GET);
    }

    /*
     * 获取特殊原因
     * */
    public void getSpecialReason(String reason, String code, String name, String type, Observer<JSONObject> observer) {
        // Values fill the query in order: reason becomes billNo, code becomes voyageNo, name
        // becomes vesselEName and type becomes operType.
        request(String.format(Locale.CHINA, "%s/logistics/deliveryOrder/getSpecialReason?billNo=%s&voyageNo=%s&vesselEName=%s&operType=%s", ServerConfig.serverUrl, reason, code, name, type),
                observer, HttpMethod.GET);
    }

    /*
     * 查看已归档委托
     * */
    public void listArchivedOrders(Observer observer, int pageNum, int pageSize, String billNo, int archiveStatus) {
        // archiveStatus is an int printed through %s beside the paging values.
        request(String.format(Locale.CHINA, "%s/logistics/archiveDO/listData?pageNumber=%s&pageSize=%s&billNo=%s&archiveStatus=%s",
                        ServerConfig.serverUrl,
                        pageNum, pageSize, billNo, archiveStatus),
                observer, HttpMethod.GET);
    }

    /*
     * 消息通知
     * */
    public void listArticles(int pageNum, int pageSize, Observer observer) {
        // %d formats the two int page values. The swmob path makes buildCookie send the JSESSIONID
        // token.
        request(String.format(Locale.CHINA, "%s/swmob/article/datagrid?pageNum=%d&pageSize=%d",
                        ServerConfig.serverUrl,
                        pageNum, pageSize),
                observer, HttpMethod.GET);
    }

    /*
     * 获取箱管区地址
     * */
    public void getSubStations(Observer<JSONObject> observer) {
        // Takes no parameters and returns the station list through request.
        request(String.format(Locale.CHINA, "%s/logistics/containerStationRecord/subStations", ServerConfig.serverUrl),
                observer, HttpMethod.GET);
    }


    /*
     * 获取合作伙伴信息
     * */
    public void getForwarderRelationship(Observer observer) {
        // Uses the forwardingOrder controller on a logistics path, so the session id cookie is
        // sent.
        request(String.format(Locale.CHINA, "%s/logistics/forwardingOrder/forwarder/getRelationship", ServerConfig.serverUrl),
                observer, HttpMethod.GET);
    }

    /*
     * 放柜管理
     * */
    public void listStationRecords(int pageIndex, int pageSize, String billNo, String containerNo, String allowRtnDepositFlag, Observer<JSONObject> observer) {
        // containerNo is sent as cntrNo; the three filters are inserted as given.
        request(String.format(Locale.CHINA, "%s/logistics/containerStationRecord/listdata?pageNum=%s&pageSize=%s&billNo=%s&cntrNo=%s&allowRtnDepositFlag=%s",
                ServerConfig.serverUrl, pageIndex, pageSize, billNo, containerNo, allowRtnDepositFlag),
                observer, HttpMethod.GET);
    }

    /*
     * 保存放柜信息
     * */
    public void saveStationRecord(ContainerInfo container, boolean isBatch, Observer<JSONObject> observer) {
        // A null container ID becomes an empty id=. Every other getter goes through %s, so a null
        // value appears as the text null.
        String url = String.format(Locale.CHINA, "%s/logistics/containerStationRecord/saveOrUpdate?id=%s&fkReceiptId=%s&billNo=%s&cntrNo=%s&cntrTypeCode=%s&cntrSizeCode=%s&rtnPlaceName=%s&rtnPlaceCode=%s" +
                        "&stationEnteName=%s&stationEnteCode=%s&badFlag=%s&settleFlag=%s&allowRtnDepositFlag=%s&badContainerRemark=%s&settleFlagRemark=%s&&allowRtnDepositRemark=%s" +
                        "&stationContactPerson=%s&stationContactInfo=%s&seizureFlag=%s&actualRecStation=%s&actualRecStationCode=%s&retrunTimeString=%s",
                ServerConfig.serverUrl,
                container.getID() == null ? "" : container.getID(), container.getRECEIPTID(), container.getBILL_NO(), container.getCNTR_NO(), container.getCNTR_TYPE_CODE(),
                container.getCNTR_SIZE_CODE(), container.getRTN_PLACE_NAME(), container.getRTN_PLACE_CODE(), container.getENTE_C_NAME(), container.getENTE_ORG_CODE_9(),
                container.getBAD_FLAG(), container.getSETTLE_FLAG(), container.getALLOW_RTN_DEPOSIT_FLAG(), container.getBAD_CONTAINER_REMARK(), container.getSETTLE_FLAG_REMARK(), container.getALLOW_RTN_DEPOSIT_REMARK(),
                container.getSTATION_CONTACT_PERSON(), container.getSTATION_CONTACT_INFO(), container.getSEIZURE_FLAG(), container.getACTUAL_REC_STATION(), container.getACTUAL_REC_STATION_CODE(), container.getRetrunTimeString());
        // A batch save is sent through requestWithHeaderToken tagged confirmReceiveContainer with
        // the container's bill number. A single save goes through plain request.
        if (isBatch) {
            requestWithHeaderToken("2", container.getBILL_NO(), "confirmReceiveContainer",
                    url, observer, ResultType.JSONObject, HttpMethod.GET);
        } else {
            request(url,
                    observer, HttpMethod.GET);
        }
    }

    /*
     * 删除放柜
     * */
    public void deleteStationRecord(String id, Observer<JSONObject> observer) {
        // Removes one station record by id.
        request(String.format(Locale.CHINA, "%s/logistics/containerStationRecord/deleteByRecordId?id=%s", ServerConfig.serverUrl, id),
                observer, HttpMethod.GET);
    }

    /*
     * 根据ID获取放柜记录
     * */
    public void getStationRecordById(String id, Observer<JSONObject> observer) {
        // Loads one station record by id.
        request(String.format(Locale.CHINA, "%s/logistics/containerStationRecord/selectDataById?id=%s", ServerConfig.serverUrl, id),
                observer, HttpMethod.GET);
    }

    /*
     * 获取放柜记录的费用列表
     * */
    public void listStationFees(String recordId, Observer<JSONObject> observer) {
        // recordId is sent as fkCntrRecordId.
        request(String.format(Locale.CHINA, "%s/logistics/containerStationRecFee/listData?fkCntrRecordId=%s", ServerConfig.serverUrl, recordId),
                observer, HttpMethod.GET);
    }

    /*
     * 保存放柜费用
     * */
    public void saveStationFee(String id, String recordId, String feeName, String feeAmount, Observer<JSONObject> observer) {
        // id, recordId, feeName and feeAmount fill the query as given.
        request(String.format(Locale.CHINA, "%s/logistics/containerStationRecFee/saveOrUpdate?id=%s&fkCntrRecordId=%s&feeName=%s&feeAmount=%s",
                        ServerConfig.serverUrl, id, recordId, feeName, feeAmount),
                observer, HttpMethod.GET);
    }

    /*
     * 删除放柜费用
     * */
    public void deleteStationFee(String id, Observer<JSONObject> observer) {
        // Removes one fee by id.
        request(String.format(Locale.CHINA, "%s/logistics/containerStationRecFee/deleteById?id=%s", ServerConfig.serverUrl, id),
                observer, HttpMethod.GET);
    }

    /*
     * 打印放柜信息
     * */
    public void printReceipt(String receiptId, Observer observer) {

        // Uses the download call with the buildCookie cookie and subscribes directly. The observer
        // receives whatever download emits, with no 401 re-login.
        String url = String.format(Locale.CHINA, "%s/logistics/print/receiptPrint?receiptId=%s", ServerConfig.serverUrl, receiptId);
        ServiceFactory.getInstance().getApiService()
                .download(buildCookie(url), url)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /*
     * 批量打印放柜信息
     * */
    public void printReceiptBatch(String deliveryOrderId, Observer observer) {

        // Same as printReceipt, keyed by the delivery order for the batch print endpoint.
        String url = String.format(Locale.CHINA, "%s/logistics/print/receiptBatchPrint?deliveryOrderId=%s", ServerConfig.serverUrl, deliveryOrderId);
        ServiceFactory.getInstance().getApiService()
                .download(buildCookie(url), url)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /*
     * 获取放柜图片
     * */
    public void getStationImages(String key, Observer<JSONObject> observer) {
        // key is sent as fkCntrRecordId.
        request(String.format(Locale.CHINA, "%s/logistics/containerStationRecord/getImageList?fkCntrRecordId=%s", ServerConfig.serverUrl, key),
                observer, HttpMethod.GET);
    }

    /*
     * 上传放柜图片
     * */
    public void uploadStationImage(String filePath, String recordId, Observer observer) {
        // The upload path is a logistics URL, so buildCookie sends the session id cookie.
        String url = String.format(Locale.CHINA, "%s/logistics/containerStationRecord/saveImage", ServerConfig.serverUrl);
        File file = new File(filePath);
        // OkHttp reads the file when the body is written, so the path must still point to a
        // readable file when the upload runs.
        RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The form field is named imageFile and carries the file's own name.
        MultipartBody.Part imagePart = MultipartBody.Part.createFormData("imageFile", file.getName(), fileBody);
        // The record id travels as a separate multipart body beside the image.
        RequestBody recordBody = RequestBody.create(MediaType.parse("multipart/form-data"), recordId);
        ServiceFactory.getInstance().getApiService()
                .uploadImage(buildCookie(url), url, recordBody, imagePart)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /*
     * 删除放柜图片
     * */
    public void deleteStationImage(String id, Observer<JSONObject> observer) {
        // Removes one image by id.
        request(String.format(Locale.CHINA, "%s/logistics/containerStationRecord/deleteImage?id=%s", ServerConfig.serverUrl, id),
                observer, HttpMethod.GET);
    }

    /*
     * 获取打印装箱单所需数据
     * */
    public void getPrintEirData(String enteOrgCode, String billNo, Observer observer) {
        // Two ampersands separate enteOrgCode9 and billNo in this query.
        request(String.format(Locale.CHINA, "%s/logistics/deliveryOrder/getPrintEirLoadData?enteOrgCode9=%s&&billNo=%s", ServerConfig.serverUrl, enteOrgCode, billNo),
                observer, HttpMethod.GET);
    }

    /*
     * 送电子底单
     * */
    public void sendInsertEdo(boolean isBatch, String deliveryOrderId, String verifyCode, String useContEnteCode, String useContEnteName, String password, String billNo, Observer observer) {
        // isBatch chooses sendBatchInsertEdoMobile or sendInsertEdoMobile. Only password is
        // Uri-encoded. The header call is tagged sendInsertEdo.
        requestWithHeaderToken("2", billNo, "sendInsertEdo",
                String.format(Locale.CHINA, "%s/logistics/port/%s?deliveryOrderId=%s&verifyCode=%s&useContEnteCode=%s&useContEnteName=%s&password=%s",
                        ServerConfig.serverUrl, isBatch ? "sendBatchInsertEdoMobile" : "sendInsertEdoMobile", deliveryOrderId, verifyCode, useContEnteCode, useContEnteName, Uri.encode(password)),
                observer, ResultType.JSONObject, HttpMethod.GET);
    }

    /*
     * 送装箱单
     * */
    public void sendInsertEir(String key, Observer observer) {
        // key is sent as deliveryOrderId through plain request, without the bill header.
        request(String.format(Locale.CHINA, "%s/logistics/port/sendInsertEir?deliveryOrderId=%s", ServerConfig.serverUrl, key),
                observer, HttpMethod.GET);
    }

    /*
     * 发送删除电子底单
     */
    public void sendDeleteEdo(String key, String billNo, Observer observer) {
        // Tagged sendDelEdo with the bill number; key is the delivery order id.
        requestWithHeaderToken("2", billNo, "sendDelEdo",
                String.format(Locale.CHINA, "%s/logistics/port/sendDelEdo?deliveryOrderId=%s", ServerConfig.serverUrl, key),
                observer, ResultType.JSONObject, HttpMethod.GET);
    }

    /*
     * 发送删除装箱单
     */
    public void sendDeleteEir(String key, String billNo, Observer observer) {
        // Tagged sendDelEir with the bill number; key is the delivery order id.
        requestWithHeaderToken("2", billNo, "sendDelEir",
                String.format(Locale.CHINA, "%s/logistics/port/sendDelEir?deliveryOrderId=%s", ServerConfig.serverUrl, key),
                observer, ResultType.JSONObject, HttpMethod.GET);
    }

    /*
     * 获取装箱单明细列表
     * */
    public void getEirDetailList(Observer<JSONObject> observer, String id) {
        // id is sent as deliveryOrderId.
        request(String.format(Locale.CHINA, "%s/logistics/archiveDO/getEirDetailList?deliveryOrderId=%s", ServerConfig.serverUrl, id), observer, HttpMethod.GET);
    }

    /*
     * 获取归档单的操作流程
     * */
    public void getArchiveTrackRecords(Observer<JSONObject> observer, String id, String edoId) {
        // Archive-side counterpart of getLogisticsTrackRecords, with the same two parameters.
        request(String.format(Locale.CHINA, "%s/logistics/archiveDO/billTrackRecordData?entrustId=%s&deliveryOrderId=%s", ServerConfig.serverUrl, id, edoId), observer, HttpMethod.GET);
    }

    /*
     * 获取归档回执详情
     * */
    public void getReceiptDetail(Observer<JSONObject> observer, String id) {
        // Archive controller variant of the receipt detail.
        request(String.format(Locale.CHINA, "%s/logistics/archiveDO/showReceiptDetailMobile?id=%s", ServerConfig.serverUrl, id), observer, HttpMethod.GET);
    }

    /*
     * 获取支付信息
     * */
    public void fetchExpenses(Observer<JSONObject> observer, String id) {
        // Calls the getExpensesNew endpoint with id.
        request(String.format(Locale.CHINA, "%s/logistics/paymentRecord/getExpensesNew?id=%s", ServerConfig.serverUrl, id), observer, HttpMethod.GET);
    }

    /*
     * 已绑定卡号
     * */
    public void getBoundIcCards(Observer observer) {
        // Takes no parameters; the session cookie identifies the enterprise.
        request(String.format(Locale.CHINA, "%s/logistics/icCardInfo/selectEnteBindIcCardMobile", ServerConfig.serverUrl), observer, HttpMethod.GET);
    }

    /*
     * 其他企业已绑定卡号
     * */
    public void getOtherBoundIcCards(String key, Observer observer) {
        // key is sent as enteInfoId.
        request(String.format(Locale.CHINA, "%s/logistics/icCardInfo/selectOtherEnteBindIcCardMobile?enteInfoId=%s", ServerConfig.serverUrl, key), observer, HttpMethod.GET);
    }

    /*
     * 移动端发起退关申请
     * */
    public void returnDeliveryOrderHandOver(Observer<JSONObject> observer, String deliveryOrderId, String mobilePhoneCode, String transPwd, String billNo) {
        // Only transPwd is Uri-encoded. The header call is tagged rtnEdoHandOver with the bill
        // number.
        requestWithHeaderToken("2", billNo, "rtnEdoHandOver",
                String.format(Locale.CHINA, "%s/logistics/deliveryOrder/returnDeliveryOrderHandOverBySms?deliveryOrderId=%s&mobilePhoneCode=%s&transPwd=%s", ServerConfig.serverUrl, deliveryOrderId, mobilePhoneCode, Uri.encode(transPwd)),
                observer, ResultType.JSONObject, HttpMethod.GET);
    }

    /*
     * 撤销送单交接
     * */
    public void cancelDeliveryOrderHandOver(String transRecordId, String mobilePhoneCode, String transPwd, String billNo, Observer<JSONObject> observer) {
        // Keyed by the transfer record id. transPwd is Uri-encoded and the header tag is
        // cancelEdoHandOver.
        requestWithHeaderToken("2", billNo, "cancelEdoHandOver",
                String.format(Locale.CHINA, "%s/logistics/deliveryOrder/cancelDeliveryOrderHandOverBySms?transRecordId=%s&mobilePhoneCode=%s&transPwd=%s", ServerConfig.serverUrl, transRecordId, mobilePhoneCode, Uri.encode(transPwd)),
                observer, ResultType.JSONObject, HttpMethod.GET);
    }

    /*
     * 拒绝经纪公司的委托
     * */
    public void refuseDeliveryOrderTrust(String billNo, String encryptId, Observer<JSONObject> observer) {
        // Tagged refuseEdoTrust with the bill number; encryptId goes into the query as given.
        requestWithHeaderToken("2", billNo, "refuseEdoTrust",
                String.format(Locale.CHINA, "%s/logistics/encryptDeliveryOrder/forwarder/refuseDeliveryOrderTrust?encryptId=%s", ServerConfig.serverUrl, encryptId),
                observer, ResultType.JSONObject, HttpMethod.GET);
    }

    /*
     * 打印提货单
     * */
    public void printDeliveryOrder(String id, Observer observer) {
        // Same direct download path as printReceipt, so no re-login wraps it.
        String url = String.format(Locale.CHINA, "%s/logistics/print/deliveryOrderPrint?deliveryOrderId=%s", ServerConfig.serverUrl, id);
        ServiceFactory.getInstance().getApiService()
                .download(buildCookie(url), url)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Adapts dispatchRequest to the ObservableSource type that Observable.defer expects.
     */
    private ObservableSource<JSONObject> doRequest(String url, HttpMethod method, RequestBody[] requestBody) throws Exception {
        return dispatchRequest(url, method, requestBody);
    }

    /*
     * 发起请求；登录失效(401)时自动重新登录并重试一次
     * */
    public void request(String url, Observer observer, HttpMethod method, RequestBody... requestBody) {
        // defer builds the call only when the chain is subscribed at the end of this method, so
        // buildCookie reads GlobalUser at that moment. The chain has three stages: dispatch the
        // call, let retryWithToken replace a 401 answer with a login or refresh call, then resend
        // the original call when that login succeeded.
        Observable.defer(() -> doRequest(url, method, requestBody))
                .flatMap(json -> retryWithToken(json))
                .flatMap(new Function<JSONObject, ObservableSource<JSONObject>>() {
                    // The JSON here is either the original response, already marked isLogined by
                    // retryWithToken, or a login or refresh response that carries no such mark.
                    // fastjson's getBooleanValue reads a missing key as false, so only the
                    // unmarked login answer enters the block.
                    @Override
                    public ObservableSource<JSONObject> apply(JSONObject jsonObject) {
                        Log.e("WebRequest", "withToken: 002");
                        try {
                            if (!jsonObject.getBooleanValue("isLogined")) {
                                // Treats code 0 as a successful re-login. fastjson's getIntValue
                                // also reads a missing code as 0.
                                if (jsonObject.getIntValue("code") == 0) {
                                    // The tokens must be stored before resending because
                                    // buildCookie reads them from GlobalUser when dispatchRequest
                                    // builds the retried call. Done in the other order, the retry
                                    // would carry the old cookie.
                                    GlobalUser.getInstance().setToken(jsonObject.getJSONObject("data").getString("token"));

                                    GlobalUser.getInstance().setSessionId(jsonObject.getJSONObject("data").getString("logisticsToken"));

                                    // sysUser is optional; when it is absent, the stored company
                                    // name is left unchanged.
                                    JSONObject user = jsonObject.getJSONObject("data").getJSONObject("sysUser");
                                    if (user != null) {
                                        GlobalUser.getInstance().setCompanyCode(user.getString("companyName"));
                                        UserPrefs.setCompany(user.getString("companyName"));
                                    }

                                    // Copies both tokens, already held by GlobalUser, into
                                    // UserPrefs.
                                    UserPrefs.setTokenLogistics(GlobalUser.getInstance().getSessionId());
                                    UserPrefs.setTokenSwmob(GlobalUser.getInstance().getToken());

                                    // Resends the original call exactly once. Its result goes
                                    // straight to the observer without passing retryWithToken, so
                                    // a second 401 is delivered as is instead of looping.
                                    return dispatchRequest(url, method, requestBody);
                                } else if (!url.contains("swmob/user/hasRole")) {
                                    LoginEvent event = new LoginEvent();
                                    event.setCode(jsonObject.getIntValue("code"));
                                    event.setMsg(jsonObject.getString("msg"));
                                    org.greenrobot.eventbus.EventBus.getDefault().post(event);
                                }
                            }
                        } catch (Exception e) {
                            // If the data object is missing or any step throws, the error is
                            // logged and the JSON is passed on unchanged.
                            Log.e("WebRequest", "withToken: 002" + " apply: " + e.getMessage());
                        }
                        // Reached by normal responses and by failed or broken re-logins; in each
                        // case the observer gets this JSON.
                        return Observable.just(jsonObject);
                    }
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * GET goes to getJson. Any other method goes to postJson, which receives only the first body,
     * or null when the array itself is null. Both calls get the cookie that buildCookie chooses
     * for this URL.
     */
    Observable<JSONObject> dispatchRequest(String url, HttpMethod method, RequestBody... requestBody) {
        if (method == HttpMethod.GET)
            return ServiceFactory.getInstance().getApiService().getJson(buildCookie(url), url);
        else
            return ServiceFactory.getInstance().getApiService().postJson(buildCookie(url), url, requestBody == null ? null : requestBody[0]);
    }

    /*
     * 带业务请求头发起请求；登录失效(401)时自动重新登录并重试一次
     * */
    public void requestWithHeaderToken(String sys, String billNo, String tag, String url, Observer observer, ResultType type, HttpMethod method, RequestBody... requestBody) {
        // Runs the same three stages as request, but the first call and the resend both use
        // dispatchRequestWithHeader, so sys, billNo and tag travel with the retried call too.
        // Every caller in this class passes sys as "2".
        Observable.defer((() -> dispatchRequestWithHeader(url, sys, billNo, tag, method, requestBody)))
                .flatMap(json -> retryWithToken(json, sys, billNo, tag, url, observer, type, method, requestBody))
                .flatMap(new Function<JSONObject, ObservableSource<JSONObject>>() {
                    @Override
                    public ObservableSource<JSONObject> apply(JSONObject jsonObject) {
                        // Token handling matches request: a successful re-login stores the tokens
                        // and resends, a failure posts a LoginEvent. Exceptions here are dropped
                        // without a log line, and the JSON is passed on.
                        try {
                            if (!jsonObject.getBooleanValue("isLogined")) {
                                if (jsonObject.getIntValue("code") == 0) {
                                    GlobalUser.getInstance().setToken(jsonObject.getJSONObject("data").getString("token"));

                                    GlobalUser.getInstance().setSessionId(jsonObject.getJSONObject("data").getString("logisticsToken"));

                                    JSONObject user = jsonObject.getJSONObject("data").getJSONObject("sysUser");
                                    if (user != null) {
                                        GlobalUser.getInstance().setCompanyCode(user.getString("companyName"));
                                        UserPrefs.setCompany(user.getString("companyName"));
                                    }

                                    UserPrefs.setTokenLogistics(GlobalUser.getInstance().getSessionId());
                                    UserPrefs.setTokenSwmob(GlobalUser.getInstance().getToken());

                                    // The resend keeps the original system, bill number and tag
                                    // values.
                                    return dispatchRequestWithHeader(url, sys, billNo, tag, method, requestBody);
                                } else if (!url.contains("swmob/user/hasRole")) {
                                    LoginEvent event = new LoginEvent();
                                    event.setCode(jsonObject.getIntValue("code"));
                                    event.setMsg(jsonObject.getString("msg"));
                                    org.greenrobot.eventbus.EventBus.getDefault().post(event);
                                }
                            }
                        } catch (Exception e) {
                        }
                        return Observable.just(jsonObject);
                    }
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Same GET and POST split as dispatchRequest, with sys, billNo and tag passed to getWithHeader
     * or postWithHeader ahead of the URL.
     */
    Observable<JSONObject> dispatchRequestWithHeader(String url, String sys, String billNo, String tag, HttpMethod method, RequestBody... requestBody) {
        if (method == HttpMethod.GET)
            return ServiceFactory.getInstance().getApiService().getWithHeader(buildCookie(url), sys, billNo, tag, url);
        else
            return ServiceFactory.getInstance().getApiService().postWithHeader(buildCookie(url), sys, billNo, tag, url, requestBody == null ? null : requestBody[0]);
    }

    /**
     * Decides whether a response needs a re-login. Code 401 returns the observable of a login or
     * token refresh call, whose result replaces the response further down the chain. Any other
     * code marks the response isLogined=true and re-emits it; that mark is what request's next
     * stage checks.
     */
    private ObservableSource<JSONObject> retryWithToken(JSONObject object) throws Exception {
        Log.e("WebRequest", "withToken: 001" + object);
        try {
            int code = object.getIntValue("code");
            if (code == 401) {
                Log.e("WebRequest", "withtoken 重新登录   " + object);
                // Login type 1 refreshes through endpoint c with the stored user id, company name,
                // user type and email. Any other login type performs a full login on endpoint a.
                if (GlobalUser.getInstance().getLoginType() == 1) {
                    String url = String.format(Locale.CHINA, "%s/swmob/user/c", ServerConfig.serverUrl);
                    return ServiceFactory.getInstance().getApiService()
                            .refreshToken(buildCookie(url), url,
                                    GlobalUser.getInstance().getUserId(), GlobalUser.getInstance().getCompanyName(),
                                    GlobalUser.getInstance().getUserType(), GlobalUser.getInstance().getEmail());
                } else {
                    String url = String.format(Locale.CHINA, "%s/swmob/user/a", ServerConfig.serverUrl);
                    // Derives the password the same way Login does, with three digestString passes
                    // over the GlobalUser password.
                    String pwd = CryptoUtils.digestString(CryptoUtils.digestString(CryptoUtils.digestString(GlobalUser.getInstance().getPassword())));
                    return ServiceFactory.getInstance().getApiService()
                            .login(buildCookie(url), url, GlobalUser.getInstance().getUserId(),
                                    pwd, GlobalUser.getInstance().getUserType(), GlobalUser.getInstance().getEmail());
                }
            }
        } catch (Exception e) {
            // An error while building the login call falls through, and the response is marked and
            // passed on as is.
            Log.e("WebRequest", "withToken: " + e.getMessage());
        }

        // put changes the server's JSON object itself, so the observer also sees isLogined=true in
        // the result.
        object.put("isLogined", true);
        return Observable.just(object);
    }

    /**
     * Same decision as the one-argument version. On the refresh branch, the cookie argument is the
     * bare GlobalUser token, while the login branch uses buildCookie.
     */
    private ObservableSource<JSONObject> retryWithToken(JSONObject object, String sys, String billNo, String tag, String url, Observer observer, ResultType type, HttpMethod method, RequestBody... requestBody) {
        try {
            int code = object.getIntValue("code");
            if (code == 401) {
                Log.e("WebRequest", "withtokenheader 重新登录   " + object);
                if (GlobalUser.getInstance().getLoginType() == 1) {
                    String urlUser = String.format(Locale.CHINA, "%s/swmob/user/c", ServerConfig.serverUrl);
                    return ServiceFactory.getInstance().getApiService()
                            .refreshToken(GlobalUser.getInstance().getToken(), urlUser,
                                    GlobalUser.getInstance().getUserId(), GlobalUser.getInstance().getCompanyName(),
                                    GlobalUser.getInstance().getUserType(), GlobalUser.getInstance().getEmail());
                } else {
                    String urlUser = String.format(Locale.CHINA, "%s/swmob/user/a", ServerConfig.serverUrl);
                    String pwd = CryptoUtils.digestString(CryptoUtils.digestString(CryptoUtils.digestString(GlobalUser.getInstance().getPassword())));
                    return ServiceFactory.getInstance().getApiService()
                            .login(buildCookie(urlUser), urlUser, GlobalUser.getInstance().getUserId(),
                                    pwd, GlobalUser.getInstance().getUserType(), GlobalUser.getInstance().getEmail());
                }
            }
        } catch (Exception e) {
            Log.e("WebRequest", "withToken: " + e.getMessage());
        }

        object.put("isLogined", true);
        return Observable.just(object);
    }

    /*
     * 检查更新
     * */
    public void checkUpdate(Observer<String> observer) {
        // Fetches the update file as plain text with an empty cookie. The observer receives an
        // unparsed String and no re-login is attempted.
        String xml = String.format(Locale.CHINA, "%s/swmob/update/update.json", ServerConfig.serverUrl);
        ServiceFactory.getInstance().getApiService().getString("", xml)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /*
     * 查询账单
     * */
    public Observable<JSONObject> queryBillInfo(String key) {
        // Returns the observable instead of subscribing, so nothing is sent until the caller
        // subscribes. Results arrive on the main thread, and there is no 401 handling.
        String url = String.format(Locale.CHINA, "%s/swmob/logistics/motorcade/logisticsState/queryBillInfo?q=%s", ServerConfig.serverUrl, key);
        Log.e("WebRequest", "GetBillInfo");
        return ServiceFactory.getInstance().getApiService()
                .getJson(buildCookie(url), url)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /*
     * 查询可交单的企业列表
     * */
    public Observable<JSONArray> getHandOverEntities(String key) {
        // Like queryBillInfo, it returns an unsubscribed observable, here emitting a JSONArray
        // fetched with the buildCookie cookie.
        String url = String.format(Locale.CHINA, "%s/logistics/deliveryOrder/getHandOverEntList?q=%s", ServerConfig.serverUrl, key);
        return ServiceFactory.getInstance().getApiService()
                .getJsonArray(buildCookie(url), url)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /*
     * 退出登录
     * */
    public void logout(String phone, String code, String key, Observer observer) {
        // Sends phone, code and key with no cookie and subscribes directly.
        String url = String.format(Locale.CHINA, "%s/swmob/user/logout", ServerConfig.serverUrl);
        ServiceFactory.getInstance().getApiService()
                .logout(url, phone, code, key)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getMobileUserInfo(Observer result) {
        // Goes through request, so a 401 answer triggers one re-login and a resend.
        request(String.format(Locale.CHINA, "%s/logistics/userMobileInfo/getCurrentUserMobileInfo", ServerConfig.serverUrl), result, HttpMethod.GET);
    }

    /**
     * Both dispatch methods compare only against GET, so POST selects the post variants.
     */
    public enum HttpMethod {
        GET,
        POST
    }

    /**
     * Every requestWithHeaderToken call in this class passes JSONObject.
     */
    public enum ResultType {
        JSONObject,
        PDF
    }
}
