/*
 * Picks the base server addresses once, when the class loads. serverUrl is chosen from the
 * server_type preference, and logisticsUrl is built from it. The static block reads PrefsHelper,
 * so PrefsHelper.init must run before any field here is first used.
 */
package com.brisatro.logistics.common.config;

import android.text.TextUtils;

import com.brisatro.logistics.common.util.PrefsHelper;

public class ServerConfig {
    public static String serverUrl;
    public static String logisticsUrl;
    public static String casLoginUrl;
    public static String mainPageUrl;



    static {
        serverUrl = "https://www.trade-portal.example";
        casLoginUrl = "https://www.trade-portal.example/cas/login?service=https://www.trade-portal.example/logistics/security/login";

        String server_type = PrefsHelper.getInstance().getString("server_type", "");
        String localServerAddr = PrefsHelper.getInstance().getString("local_server_addr", "");

        // A local type uses the stored local_server_addr, or a fixed LAN default when that is
        // empty. Any other value, including the empty default, selects production.
        if ("local".equals(server_type)) {
            if (TextUtils.isEmpty(localServerAddr)) {
                serverUrl = "http://192.168.1.196:8088";
            } else {
                serverUrl = localServerAddr;
            }
        } else if ("test".equals(server_type)) {
            serverUrl = "https://test.trade-portal.example:5565";
        } else {
            serverUrl = "https://www.trade-portal.example";
        }

        // This is built after the branch so it follows the chosen serverUrl. casLoginUrl and
        // mainPageUrl stay the same for every server_type.
        logisticsUrl = serverUrl + "/logistics";
        mainPageUrl = "https://www.trade-portal.example/logistics/mainPage";
    }
}
