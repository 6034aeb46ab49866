/*
 * Exposes a login call to the Weex/uni-app JavaScript side. getLoginInfo copies the stored
 * account, password, mobile and a preference value into GlobalUser, then runs either auto login or
 * password login through LoginManager. When login finishes, the JavaScript callback receives the
 * session cookie, alone or with a token, or null on failure. The class also keeps one lazily
 * created instance reachable through getModule, alongside any instances the Weex framework creates
 * itself.
 */
package com.example.uniappmodule;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.belvolio.logistics.LoginManager;
import com.belvolio.logistics.UserPrefs;
import com.belvolio.logistics.bean.LoginEvent;
import com.brisatro.logistics.common.session.GlobalUser;
import com.brisatro.logistics.common.util.PrefsHelper;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

public class UniAppModule extends WXModule {
    static final String TAG = "UniAppModule";
    public static final String ACTION_BROADCAST_SERVER = "action_broadcast_server";
    public static final String ACTION_BROADCAST_CLIENT = "action_broadcast_client";

    private JSCallback jsCallback;
    private boolean isLogining = false;

    /**
     * The nested holder class is loaded only on the first getModule call, which creates the shared
     * instance once and with no locking.
     */
    private static class InstanceHolder {
        public static final UniAppModule INSTANCE = new UniAppModule();
    }

    public static UniAppModule getModule() {
        return InstanceHolder.INSTANCE;
    }

    @JSMethod(uiThread = true)
    public void getLoginInfo(JSONObject params, JSCallback callback) {
        Log.e(TAG, "getLoginInfo: " + params);

        // GlobalUser must be filled before either login path runs, as the LoginManager calls take
        // no credentials as arguments.
        String userId = UserPrefs.getAccount(mWXSDKInstance.getContext());
        String password = UserPrefs.getPassword(mWXSDKInstance.getContext());
        String companyName = UserPrefs.getMobile();
        String userType = PrefsHelper.getInstance().getString("key_prefer_app_id", "");

        GlobalUser.getInstance().setUserId(userId);
        GlobalUser.getInstance().setPassword(password);
        GlobalUser.getInstance().setCompanyName(companyName);
        GlobalUser.getInstance().setEmail(userType);
        GlobalUser.getInstance().setUserType(6);

        // LoginManager receives the Weex page's context before a login starts.
        LoginManager.getInstance().setContext(mWXSDKInstance.getContext());
        // A stored login type of 1 picks auto login; every other value falls back to password
        // login.
        if (UserPrefs.getLoginType() == 1) {
                LoginManager.getInstance().autoLogin(new LoginManager.LoginCallback() {
                @Override
                public void onResult(LoginEvent event) {
                    if (event.isSuccess()) {
                        // Callers passing newUni true get an object with the cookie and the token;
                        // other callers, including those with null params, get only the cookie
                        // string.
                        if (params != null && params.getBooleanValue("newUni")) {
                            JSONObject info = new JSONObject();
                            info.put("cookie", "brisatro.session.id=" + GlobalUser.getInstance().getSessionId());
                            info.put("token", GlobalUser.getInstance().getToken());
                            callback.invoke(info);
                        } else {
                            callback.invoke("brisatro.session.id=" + GlobalUser.getInstance().getSessionId());
                        }
                    } else {
                        // A failed login invokes the callback with null, so JavaScript must check
                        // for it.
                        callback.invoke(null);
                    }
                }
            });
        } else {
                LoginManager.getInstance().loginWithPassword(new LoginManager.LoginCallback() {
                @Override
                public void onResult(LoginEvent event) {
                    if (event.isSuccess()) {
                        if (params != null && params.getBooleanValue("newUni")) {
                            JSONObject info = new JSONObject();
                            info.put("cookie", "brisatro.session.id=" + GlobalUser.getInstance().getSessionId());
                            info.put("token", GlobalUser.getInstance().getToken());
                            callback.invoke(info);
                        } else {
                            callback.invoke("brisatro.session.id=" + GlobalUser.getInstance().getSessionId());
                        }
                    } else {
                        callback.invoke(null);
                    }
                }
            });
        }
    }

}
