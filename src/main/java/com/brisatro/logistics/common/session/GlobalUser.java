/*
 * Keeps the signed-in user's profile, credentials and permission set in one process-wide instance
 * reached through getInstance. Login code fills it through the setters. Permissions can come in as
 * a map or as a list, and containsAnyKey checks keys against either form. toJsonObject builds a
 * payload of role codes, a session cookie string and the token, so it reflects whatever setters
 * ran before it. The fields are plain and unsynchronized, and nothing here clears them.
 */
package com.brisatro.logistics.common.session;

import android.util.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GlobalUser {

    protected String userId;
    protected String password;
    String companyName;
    String companyCode;
    protected String token;
    protected String sessionId;
    protected int userType;
    protected AuthInfo authInfo;
    protected int status;
    String email;
    String realName;
    String department;
    String region;
    String address;
    int roleLevel;
    int loginType;
    int moduleType;
    int pushCount;

    /**
     * Lookups use only the keys. Values are whatever the caller passed, or the key itself when the
     * map is built from a list. This stays null until setPermissions or setPermissionList runs.
     */
    private Map<String, Object> permissions;

    /**
     * The instance is created on the first getInstance call, and JVM class initialization makes
     * that happen only once.
     */
    private static class GlobalUserHolder {
        public static final GlobalUser instance = new GlobalUser();
    }

    public static GlobalUser getInstance() {
        return GlobalUserHolder.instance;
    }


    /**
     * Appends a two-letter code for each permission found, in a fixed order. Both keys give
     * "hdpx", only the consolidator key gives "px", and neither gives an empty string.
     */
    private String parseRoles() {
        String s = "";

        if (containsAnyKey("logistics_OA")) {
            s += "hd";
        }

        if (containsAnyKey("logistics_role_consolidator")) {
            s += "px";
        }

        Log.e("globalUser", "parseRoleStr: " +s);
        return s;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setPermissions(Map<String, Object> permissions) {
        this.permissions = permissions;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Replaces any earlier permissions with a map from each name to itself, and duplicate names
     * collapse to one key. A null list gives an empty map rather than null, so containsAnyKey
     * returns false through the loop.
     */
    public void setPermissionList(List<String> permissionList) {
        permissions = new HashMap(permissionList == null ? 0 : permissionList.size());
        if (permissionList != null) {
            for (String s : permissionList) {
                permissions.put(s,s);
            }
        }
    }

    public JSONObject toJsonObject() throws JSONException {
        JSONObject object = new JSONObject();
        object.put("auth", parseRoles());
        // The session id follows a fixed cookie name. A null id produces the text "null" after the
        // equals sign.
        object.put("cookie", "brisatro.session.id=" + getSessionId());
        // When the token is null, JSONObject.put removes the key, so an unset token is simply
        // absent from the result.
        object.put("token", getToken());
        return object;
    }

    public String getUserId() {
        return userId;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public AuthInfo getAuthInfo() {
        return authInfo;
    }

    public String getDepartment() {
        return department;
    }

    public String getRegion() {
        return region;
    }

    public int getStatus() {
        return status;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public int getUserType() {
        return userType;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public String getPassword() {
        return password;
    }

    public String getRealName() {
        return realName;
    }

    public String getAddress() {
        return address;
    }

    public Map<String, Object> getPermissions() {
        return permissions;
    }

    public String getToken() {
        return token;
    }

    public String getEmail() {
        return email;
    }

    /**
     * Returns true at the first key present in the map. Returns false for a null map or when no
     * keys are passed.
     */
    public boolean containsAnyKey(String... keys) {
        if (permissions == null) {
            return false;
        }
        for (String key : keys) {
            if (permissions.containsKey(key)) {
                return true;
            }
        }
        return false;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public void setAuthInfo(AuthInfo authInfo) {
        this.authInfo = authInfo;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Private, so the holder's instance is the only one.
     */
    private GlobalUser() {

    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public void setModuleType(int moduleType) {
        this.moduleType = moduleType;
    }

    public int getPushCount() {
        return pushCount;
    }

    public void setPushCount(int pushCount) {
        this.pushCount = pushCount;
    }
}
