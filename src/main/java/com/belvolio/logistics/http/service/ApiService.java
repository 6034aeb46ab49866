/*
 * Declares the HTTP calls WebRequest makes through Retrofit. Each method takes its full address as
 * an @Url argument, and most take the session cookie as a header. Form calls send @Field values
 * url-encoded. The generic calls cover JSON objects, arrays, plain strings, caller-built bodies,
 * streamed downloads and a multipart image upload. Every return type is an RxJava Observable, so a
 * request is sent only when something subscribes.
 */
package com.belvolio.logistics.http.service;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Retrofit interface behind WebRequest: every URL is absolute, the session cookie goes in the Cookie header.
 */
public interface ApiService {

    /**
     * 账号密码登录 /swmob/user/a
     */
    @FormUrlEncoded
    @POST
    Observable<JSONObject> login(@Header("Cookie") String cookie, @Url String url,
                                 @Field("account") String account, @Field("password") String password,
                                 @Field("userType") int userType, @Field("deviceToken") String deviceToken);

    /**
     * 获取短信验证码 /swmob/public/getSmsCode
     */
    @FormUrlEncoded
    @POST
    Observable<JSONObject> getSmsCode(@Url String url, @Field("account") String account, @Field("mobile") String mobile,
                                      @Field("captcha") String captcha, @Field("deviceId") String deviceId);

    /**
     * 短信验证码登录 /swmob/user/b
     */
    @FormUrlEncoded
    @POST
    Observable<JSONObject> loginWithSms(@Header("Cookie") String cookie, @Url String url,
                                        @Field("account") String account, @Field("mobile") String mobile,
                                        @Field("smsCode") String smsCode, @Field("userType") int userType,
                                        @Field("deviceToken") String deviceToken);

    /**
     * 刷新令牌 /swmob/user/c
     */
    @FormUrlEncoded
    @POST
    Observable<JSONObject> refreshToken(@Header("Cookie") String cookie, @Url String url,
                                        @Field("account") String account, @Field("mobile") String mobile,
                                        @Field("userType") int userType, @Field("deviceToken") String deviceToken);

    /**
     * 退出登录 /swmob/user/logout
     */
    @FormUrlEncoded
    @POST
    Observable<JSONObject> logout(@Url String url, @Field("account") String account,
                                  @Field("deviceToken") String deviceToken, @Field("pushToken") String pushToken);

    /**
     * GET whose response is converted to a JSONObject. Retrofit leaves out a header whose value is
     * null, so a null cookie sends no Cookie header.
     */
    @GET
    Observable<JSONObject> getJson(@Header("Cookie") String cookie, @Url String url);

    /**
     * Same as getJson, for responses whose top level is a JSON array.
     */
    @GET
    Observable<JSONArray> getJsonArray(@Header("Cookie") String cookie, @Url String url);

    /**
     * The RequestBody goes out exactly as the caller built it, so its media type must already be
     * set there.
     */
    @POST
    Observable<JSONObject> postJson(@Header("Cookie") String cookie, @Url String url, @Body RequestBody body);

    /**
     * Sends sys, billNo and tag request headers alongside the cookie.
     */
    @GET
    Observable<JSONObject> getWithHeader(@Header("Cookie") String cookie, @Header("sys") String sys,
                                         @Header("billNo") String billNo, @Header("tag") String tag, @Url String url);

    /**
     * POST counterpart of getWithHeader, with a caller-built body.
     */
    @POST
    Observable<JSONObject> postWithHeader(@Header("Cookie") String cookie, @Header("sys") String sys,
                                          @Header("billNo") String billNo, @Header("tag") String tag,
                                          @Url String url, @Body RequestBody body);

    @Streaming
    @GET
    Observable<ResponseBody> download(@Header("Cookie") String cookie, @Url String url);

    @Multipart
    @POST
    Observable<JSONObject> uploadImage(@Header("Cookie") String cookie, @Url String url,
                                       @Part("fkCntrRecordId") RequestBody recordId, @Part MultipartBody.Part image);

    /**
     * Delivers the response body as a String.
     */
    @GET
    Observable<String> getString(@Header("Cookie") String cookie, @Url String url);
}
