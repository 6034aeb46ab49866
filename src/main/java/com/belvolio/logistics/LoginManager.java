/*
 * Signs the user in and out against the server, keeping the live session in GlobalUser and the
 * saved login in UserPrefs and PrefsHelper. Password, refresh and SMS login each read their inputs
 * from GlobalUser, send them through WebRequest and, when the reply carries code 0, copy tokens,
 * roles and company from the reply's data into GlobalUser and then into UserPrefs. Each login
 * outcome is delivered through notifyResult, which passes a LoginEvent to the caller's callback
 * and, only on code 0, sends the push device token to the server. Logout clears the stored
 * credentials once the server answers.
 */
package com.belvolio.logistics;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvolio.logistics.bean.LoginEvent;
import com.belvolio.logistics.http.WebRequest;
import com.brisatro.logistics.common.session.GlobalUser;
import com.brisatro.logistics.common.util.AppUtils;
import com.brisatro.logistics.common.util.PrefsHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class LoginManager {
    /**
     * Shared process-wide instance, created on first use by getInstance.
     */
    static LoginManager instance;
    /**
     * Set through setContext; passed to UserPrefs when the account and password are saved and to
     * AppUtils when the device token is read, so set it before starting a login.
     */
    Context context;

    public interface LoginCallback {
        void onResult(LoginEvent event);
    }

    /**
     * Double-checked creation: the lock is taken only while no instance exists yet, and the second
     * null check stops two racing threads from each making one.
     */
    public static LoginManager getInstance() {
        if (instance == null) {
            synchronized (LoginManager.class) {
                if (instance == null) {
                    instance = new LoginManager();
                }
            }
        }
        return instance;
    }

    /**
     * Turns a transport error text into the message shown to the user: a TLS handshake timeout
     * gets a fixed "check your network" text, and any other error is appended after a "login
     * failed, reason:" prefix.
     */
    String buildErrorMessage(String err) {
        if (err.contains("handshake timed out")) {
            return "登录失败，请检查网络";
        } else {
            return "登录失败，原因：" + err;
        }
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Sends userId, email and realName to the server's logout endpoint; the local session is
     * cleared only when a reply arrives.
     */
    public void logout(LoginCallback callback) {
        WebRequest.getInstance().logout(GlobalUser.getInstance().getUserId(),
                GlobalUser.getInstance().getEmail(),
                GlobalUser.getInstance().getRealName(),
                new Observer<JSONObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        // The server's code is only logged; any reply, whatever its code, counts
                        // as a successful logout.
                        Log.e("loginSys", "logout onNext ok : " + (jsonObject == null ? null : jsonObject.getIntValue("code")));
                        GlobalUser.getInstance().setCompanyName(null);
                        GlobalUser.getInstance().setPassword(null);
                        GlobalUser.getInstance().setToken(null);
                        GlobalUser.getInstance().setSessionId(null);
                        // These four keys hold the saved password, mobile and the two tokens, so
                        // the next start has nothing to log in with automatically.
                        PrefsHelper.getInstance().removeKey("key_prefer_password_global");
                        PrefsHelper.getInstance().removeKey("key_prefer_mobile_global");
                        PrefsHelper.getInstance().removeKey("key_prefer_token_logistics");
                        PrefsHelper.getInstance().removeKey("key_prefer_token_swmob");
                        // Logout results bypass notifyResult, so no device-token sync follows.
                        callback.onResult(new LoginEvent(0, ""));
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("loginSys", "logout onNext: error :" + e);
                        e.printStackTrace();
                        // On a network error nothing local is cleared and the session stays as it
                        // was; the callback gets code 1 with the exception's message.
                        callback.onResult(new LoginEvent(1, e.getMessage()));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Common exit for all three login flows. callback may be null.
     */
    void notifyResult(int code, String msg, LoginCallback callback) {
        LoginEvent evt = new LoginEvent();
        evt.setCode(code);
        evt.setMsg(msg);
        // An exception thrown inside the caller's callback is caught and printed, so it cannot
        // stop the device-token sync that follows.
        try {
            if (null != callback) {
                callback.onResult(evt);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only a successful login (code 0) registers this device for push; failures skip it.
        if (code == 0) {
            syncDeviceToken();
        }
    }

    /**
     * Sends userId, password and userType. On success, tokens, roles, company, account, password
     * and login type 0 are saved.
     */
    public void loginWithPassword(LoginCallback callback) {
        // The empty last argument is passed as-is to WebRequest.Login.
        WebRequest.getInstance().Login(GlobalUser.getInstance().getUserId(),
                GlobalUser.getInstance().getPassword(), GlobalUser.getInstance().getUserType(), "",
                new Observer<JSONObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        // A null reply is reported as code 1 with a generic retry message; no
                        // stored credentials are touched.
                        if (jsonObject == null) {
                            notifyResult(1, "登录失败，请稍后重试", callback);
                            return;
                        }
                        Log.e("loginSys", "sdLogin: " + jsonObject.getIntValue("code"));
                        // fastjson's getIntValue yields 0 when "code" is absent, so such a reply
                        // enters the success branch and succeeds only if "data" holds the expected
                        // fields.
                        int code = jsonObject.getIntValue("code");
                        try {
                            if (code == 0) {
                                // If "data" or "roles" is missing, a null is dereferenced here and
                                // the catch below reports the failure; nothing in GlobalUser has
                                // been changed yet because roles are read first.
                                GlobalUser.getInstance().setPermissionList(jsonObject.getJSONObject("data").getJSONArray("roles").toJavaList(String.class));
                                GlobalUser.getInstance().setSessionId(jsonObject.getJSONObject("data").getString("logisticsToken"));
                                GlobalUser.getInstance().setToken(jsonObject.getJSONObject("data").getString("token"));
                                JSONObject appUser = jsonObject.getJSONObject("data").getJSONObject("sysUser");
                                // sysUser is optional: without it the company is left as before
                                // and login still succeeds.
                                if (appUser != null) {

                                    GlobalUser.getInstance().setCompanyCode(appUser.getString("companyName"));
                                    UserPrefs.setCompany(appUser.getString("companyName"));
                                }

                                // Password login saves the account and password with login type 0,
                                // which tells the saved login apart from SMS login (type 1).
                                UserPrefs.setAccount(GlobalUser.getInstance().getUserId(), context);
                                UserPrefs.setPassword(GlobalUser.getInstance().getPassword(), context);
                                UserPrefs.setLoginType(0);
                                UserPrefs.setTokenSwmob(GlobalUser.getInstance().getToken());
                                UserPrefs.setTokenLogistics(GlobalUser.getInstance().getSessionId());
                                UserPrefs.setRoles(GlobalUser.getInstance().getPermissions());
                                Log.e("loginSys", "sdLogin: 111");


                                notifyResult(0, null, callback);
                            } else if (code == 403) {
                                GlobalUser.getInstance().setPassword(null);
                                PrefsHelper.getInstance().removeKey("key_prefer_password_global");
                                notifyResult(403, jsonObject.getString("msg"), callback);
                            } else {
                                GlobalUser.getInstance().setPassword(null);
                                PrefsHelper.getInstance().removeKey("key_prefer_password_global");
                                notifyResult(code, jsonObject.getString("msg"), callback);
                            }
                        } catch (Exception e) {
                            // On a parse failure a non-zero server code is passed on (code 0
                            // becomes 1) with a generic message, and the saved password is cleared.
                            e.printStackTrace();
                            GlobalUser.getInstance().setPassword(null);
                            PrefsHelper.getInstance().removeKey("key_prefer_password_global");
                            notifyResult(code == 0 ? 1 : code, "登录失败，请稍后重试", callback);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("loginSys", "sdLogin: 222");

                        // A transport error with a message goes through buildErrorMessage; an
                        // empty message falls back to the generic retry text. Stored credentials
                        // are kept, so a network failure does not force the user to re-enter the
                        // password.
                        notifyResult(1, TextUtils.isEmpty(e.getMessage()) ? "登录失败，请稍后重试" :
                                buildErrorMessage(e.getMessage()), callback);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Renews the session from the identity already held in GlobalUser, without a password or SMS
     * code. Only tokens, roles and company are refreshed; account, password and login type are
     * left as stored.
     */
    public void autoLogin(LoginCallback callback) {

        WebRequest.getInstance().refreshToken(GlobalUser.getInstance().getUserId(),
                GlobalUser.getInstance().getCompanyName(), GlobalUser.getInstance().getUserType(),
                GlobalUser.getInstance().getEmail(), new Observer<JSONObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        // Null replies and parse failures are routed through this observer's own
                        // onError, so every local failure ends up as code 1 with the generic retry
                        // text.
                        if (jsonObject == null) {
                            onError(new Throwable("登录失败，请稍后重试"));
                            return;
                        }
                        Log.e("loginSys", "standardAutoLogin: " + jsonObject.getIntValue("code"));
                        int code = jsonObject.getIntValue("code");
                        try {
                            if (code == 0) {
                                // Unlike password login, the two tokens are set before roles are
                                // read, so a reply missing "roles" leaves the new tokens in
                                // GlobalUser even though the login is then reported as failed.
                                GlobalUser.getInstance().setSessionId(jsonObject.getJSONObject("data").getString("logisticsToken"));
                                GlobalUser.getInstance().setToken(jsonObject.getJSONObject("data").getString("token"));
                                GlobalUser.getInstance().setPermissionList(jsonObject.getJSONObject("data").getJSONArray("roles").toJavaList(String.class));
                                JSONObject appUser = jsonObject.getJSONObject("data").getJSONObject("sysUser");
                                if (appUser != null) {

                                    GlobalUser.getInstance().setCompanyCode(appUser.getString("companyName"));
                                    UserPrefs.setCompany(appUser.getString("companyName"));
                                }
                                UserPrefs.setTokenLogistics(GlobalUser.getInstance().getSessionId());
                                UserPrefs.setTokenSwmob(GlobalUser.getInstance().getToken());
                                UserPrefs.setRoles(GlobalUser.getInstance().getPermissions());


                                notifyResult(0, null, callback);
                            } else {
                                // A rejected refresh passes the server code and "msg" through but
                                // clears nothing, unlike the password and SMS flows.
                                notifyResult(code, jsonObject.getString("msg"), callback);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onError(new Throwable("登录失败，请稍后重试"));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The raw exception message is shown; buildErrorMessage is not applied in
                        // this flow.
                        notifyResult(1, TextUtils.isEmpty(e.getMessage()) ? "登录失败，请稍后重试" :
                                e.getMessage(), callback);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Logs in with an SMS code; the phone value sent and saved is whatever GlobalUser holds in its
     * companyName field.
     */
    public void loginWithMobile(String smsCode, LoginCallback callback) {
        WebRequest.getInstance().loginWithPhone(GlobalUser.getInstance().getUserId(),
                GlobalUser.getInstance().getCompanyName(), smsCode, GlobalUser.getInstance().getUserType(),
                GlobalUser.getInstance().getEmail(), "", new Observer<JSONObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        if (jsonObject == null) {
                            notifyResult(1, "登录失败，请稍后重试", callback);
                            return;
                        }
                        Log.e("loginSys", "standardLogin: " + jsonObject.getIntValue("code"));
                        int code = jsonObject.getIntValue("code");
                        try {
                            if (code == 0) {
                                GlobalUser.getInstance().setSessionId(jsonObject.getJSONObject("data").getString("logisticsToken"));
                                GlobalUser.getInstance().setToken(jsonObject.getJSONObject("data").getString("token"));
                                GlobalUser.getInstance().setPermissionList(jsonObject.getJSONObject("data").getJSONArray("roles").toJavaList(String.class));
                                JSONObject appUser = jsonObject.getJSONObject("data").getJSONObject("sysUser");
                                if (appUser != null) {
                                    GlobalUser.getInstance().setCompanyCode(appUser.getString("companyName"));
                                    UserPrefs.setCompany(appUser.getString("companyName"));
                                }
                                UserPrefs.setAccount(GlobalUser.getInstance().getUserId(), context);
                                // The value saved as the mobile number is GlobalUser's
                                // companyName, the same value sent in the request above.
                                UserPrefs.setMobile(GlobalUser.getInstance().getCompanyName());
                                // Login type 1 marks the saved login as SMS-based; no password is
                                // stored in this flow.
                                UserPrefs.setLoginType(1);
                                UserPrefs.setTokenSwmob(GlobalUser.getInstance().getToken());
                                UserPrefs.setTokenLogistics(GlobalUser.getInstance().getSessionId());
                                UserPrefs.setRoles(GlobalUser.getInstance().getPermissions());


                                notifyResult(0, null, callback);
                            } else if (code == 403) {
                                GlobalUser.getInstance().setCompanyName(null);
                                PrefsHelper.getInstance().removeKey("key_prefer_mobile_global");
                                notifyResult(code, "登录失败，请重新登录", callback);
                            } else {
                                GlobalUser.getInstance().setCompanyName(null);
                                PrefsHelper.getInstance().removeKey("key_prefer_mobile_global");
                                notifyResult(code, jsonObject.getString("msg"), callback);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A parse failure is always reported as code 1, whatever code the
                            // server sent, and the kept phone value is cleared as for a rejected
                            // login.
                            GlobalUser.getInstance().setCompanyName(null);
                            PrefsHelper.getInstance().removeKey("key_prefer_mobile_global");
                            notifyResult(1, "登录失败，请稍后重试", callback);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        notifyResult(1, TextUtils.isEmpty(e.getMessage()) ? "登录失败，请稍后重试" :
                                e.getMessage(), callback);
                    }

                    @Override
                    public void onComplete() {

                    }


                });
    }


    /**
     * Sends the device token to the server after a successful login. Both requests only log their
     * outcome, so a failure here never changes the login result already delivered.
     */
    void syncDeviceToken() {
        // GlobalUser's realName value is what is sent as roleId.
        String roleId = GlobalUser.getInstance().getRealName();

        // The extra per-user token save runs only for user types 1 to 6; for example type 7 or 0
        // skips it and sends only the general device token below.
        if (GlobalUser.getInstance().getUserType() < 7 && GlobalUser.getInstance().getUserType() > 0) {
            WebRequest.getInstance().saveUserDeviceToken(GlobalUser.getInstance().getUserId(),
                    roleId, new Observer() {

                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Object o) {
                            Log.i("updateToken", "onNext: " + (o != null));
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.i("updateToken", "onError: " + e);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
        // Always sent, for every user type, with the token read from AppUtils through the stored
        // context.
        WebRequest.getInstance().saveDeviceToken(
                GlobalUser.getInstance().getUserId(), GlobalUser.getInstance().getEmail(),
                GlobalUser.getInstance().getRealName(), AppUtils.getDeviceToken(context), new Observer<JSONObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        Log.e("loginSys", "saveDeviceToken: 1--" + (jsonObject == null ? null : jsonObject.getIntValue("code")));
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("loginSys", "saveDeviceToken: 2--" + e.getMessage());

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
