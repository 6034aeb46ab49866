/*
 * Static getters and setters for the signed-in user's session values, each kept under a fixed key
 * in the store returned by PrefsHelper.getInstance(). The account and password are stored
 * encrypted: CryptoUtils uses a key file path derived from a Context, so reads need a Context
 * whose path matches the one used when writing. Roles are stored as fastjson text and parsed back
 * into a map. The getters pass an empty string or 0 as the default for an absent key.
 */
package com.belvolio.logistics;

import android.content.Context;

import anet.channel.util.StringUtils;

import com.alibaba.fastjson.JSON;
import com.brisatro.logistics.common.util.CryptoUtils;
import com.brisatro.logistics.common.util.PrefsHelper;

import java.util.Map;

public class UserPrefs {
    public static String getAccount(Context context) {
        return CryptoUtils.decryptWithStoredKey(
                PrefsHelper.getInstance().getString("key_prefer_account_global", ""),
                CryptoUtils.keyFilePath(context));
    }

    public static String getCompany() {
        return PrefsHelper.getInstance().getString("key_prefer_company_global", "");
    }

    public static int getLoginType() {
        return PrefsHelper.getInstance().getInt("key_prefer_login_type", 0);
    }

    public static String getTokenLogistics() {
        return PrefsHelper.getInstance().getString("key_prefer_token_logistics", "");
    }

    public static String getMobile() {
        return PrefsHelper.getInstance().getString("key_prefer_mobile_global", "");
    }

    public static int getPushCount() {
        return PrefsHelper.getInstance().getInt("key_prefer_push_count", 0);
    }

    /**
     * Decrypts with the same key file path that setPassword encrypts with, so the two must be
     * called with Contexts giving the same path.
     */
    public static String getPassword(Context context) {
        return CryptoUtils.decryptWithStoredKey(
                PrefsHelper.getInstance().getString("key_prefer_password_global", ""),
                CryptoUtils.keyFilePath(context));
    }

    /**
     * Returns null both when nothing is stored and when the text does not parse, so callers cannot
     * tell an empty role set from a corrupt one.
     */
    public static Map<String, Object> getRoles() {
        String json = PrefsHelper.getInstance().getString("key_prefer_roles", "");
        if (StringUtils.isBlank(json)) {
            return null;
        }
        try {
            // Uses a raw Map.class, so the result is unchecked and nested values keep whatever
            // types fastjson gives them.
            return JSON.parseObject(json, Map.class);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getTokenSwmob() {
        return PrefsHelper.getInstance().getString("key_prefer_token_swmob", "");
    }

    /**
     * Stores ciphertext, not the plain account; read it back only through getAccount, or another
     * decryptWithStoredKey call with the same key path.
     */
    public static void setAccount(String account, Context context) {
        PrefsHelper.getInstance().putString2("key_prefer_account_global",
                CryptoUtils.encryptWithStoredKey(account, CryptoUtils.keyFilePath(context)));
    }

    public static void setCompany(String company) {
        PrefsHelper.getInstance().putString2("key_prefer_company_global", company);
    }

    public static void setLoginType(int loginType) {
        PrefsHelper.getInstance().putInt2("key_prefer_login_type", loginType);
    }

    /**
     * A null or blank token is ignored, so any stored token stays in place rather than being
     * cleared. setTokenSwmob has no such guard and stores any value.
     */
    public static void setTokenLogistics(String token) {
        if (StringUtils.isBlank(token)) {
            return;
        }

        PrefsHelper.getInstance().putString2("key_prefer_token_logistics", token);
    }

    public static void setMobile(String mobile) {
        PrefsHelper.getInstance().putString2("key_prefer_mobile_global", mobile);
    }

    public static void setPushCount(int count) {
        PrefsHelper.getInstance().putInt2("key_prefer_push_count", count);
    }

    public static void setPassword(String password, Context context) {
        PrefsHelper.getInstance().putString2("key_prefer_password_global",
                CryptoUtils.encryptWithStoredKey(password, CryptoUtils.keyFilePath(context)));
    }

    /**
     * Writes the map as JSON text, which getRoles parses back into a map.
     */
    public static void setRoles(Map<String, Object> roles) {
        PrefsHelper.getInstance().putString2("key_prefer_roles", JSON.toJSONString(roles));
    }

    public static void setTokenSwmob(String tokenSwmob) {
        PrefsHelper.getInstance().putString2("key_prefer_token_swmob", tokenSwmob);
    }
}
