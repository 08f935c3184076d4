/*
 * Keeps the signed-in user's id, display name and token in a process-wide singleton, reading each
 * lazily from preferences when the in-memory value is empty. Display names can differ per org: an
 * org-id-to-name map is loaded from the current preference store as JSON and written back whole on
 * each update. getMyName prefers the name for the current org and falls back to the global name.
 */
package com.belrebex.core.util;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.belrebex.component.util.JsonUtils;
import com.belrebex.router.ModuleRegistry;
import com.belrebex.router.RouterApis;

import java.util.HashMap;
import java.util.Map;

public class UserSession {

    private static UserSession instance = null;

    private String userId;
    private String myName;
    private String token;
    // org id -> display name of the user in that org
    private Map<Long,String> orgNameMap;

    /**
     * The outer check skips locking once the instance exists; the inner check stops two threads
     * that both saw null from each creating a session.
     */
    public static UserSession getInstance() {
        if (instance == null) {
            synchronized (UserSession.class) {
                if (instance == null) {
                    instance = new UserSession();
                }
            }
        }
        return instance;
    }

    private UserSession() {
    }

    public String getUserId() {
        // An empty value as well as null triggers the reload, so after clear() the stored id is
        // read back.
        if (TextUtils.isEmpty(userId)) {
            userId = PreferenceManager.getGlobal().getString("userid");
        }
        return userId;
    }

    public void setUserId(String userId) {
        // Empty input is ignored, so this cannot erase the stored id.
        if (!TextUtils.isEmpty(userId)) {
            this.userId = userId;
            PreferenceManager.getGlobal().putString("userid", userId);
        }
    }

    public String getMyName() {
        if(orgNameMap == null){
            String cachedJson =  PreferenceManager.getCurrent().readString("myname_cache");
            if(!TextUtils.isEmpty(cachedJson)){
                orgNameMap =   JsonUtils.fromJson(cachedJson, new TypeToken<HashMap<Long,String>>(){}.getType());
            }
        }
        String orgName = null;
        if(orgNameMap != null) {
            long orgId = ModuleRegistry.getModule(RouterApis.OrgApi.class).getCurrentOrgId();
            // Org 0 skips the map: with {7: "Ann"} and current org 7 this returns "Ann", while org
            // 0 or 9 falls through to the global name.
            if(orgId != 0){
                orgName = orgNameMap.get(orgId);
                if (!TextUtils.isEmpty(orgName)) {
                    return orgName;
                }
            }
        }
        if (TextUtils.isEmpty(myName)) {
            myName = PreferenceManager.getGlobal().getString("myname");
        }
        return myName;
    }

    public String getNameOfOrg(long orgId) {
        if(orgNameMap == null){
            String cachedJson =  PreferenceManager.getCurrent().readString("myname_cache");
            if(!TextUtils.isEmpty(cachedJson)){
                orgNameMap =   JsonUtils.fromJson(cachedJson, new TypeToken<HashMap<Long,String>>(){}.getType());
            }
        }
        if(orgNameMap != null && orgId != 0){
            String name = orgNameMap.get(orgId);
            if(!TextUtils.isEmpty(name)) {
                return name;
            }
        }
        // Returns "" rather than null for org 0 or an org with no name.
        return "";
    }

    public void putOrgName(long orgId,String name) {
        if(orgNameMap == null){
            String cachedJson =  PreferenceManager.getCurrent().readString("myname_cache");
            if(!TextUtils.isEmpty(cachedJson)){
                orgNameMap =   JsonUtils.fromJson(cachedJson, new TypeToken<HashMap<Long,String>>(){}.getType());
            }
            if(orgNameMap == null){
                orgNameMap = new HashMap<>();
            }
        }
        orgNameMap.put(orgId,name);
        // The whole map is serialized and replaces the cached JSON each time.
        PreferenceManager.getCurrent().putString("myname_cache", JsonUtils.toJson(orgNameMap) );
    }

    public void setMyName(String myName) {
        if (!TextUtils.isEmpty(myName)) {
            this.myName = myName;
            PreferenceManager.getGlobal().putString("myname", myName);
        }
    }

    public String getToken() {
        if (TextUtils.isEmpty(token)) {
            token = PreferenceManager.getGlobal().getString("token");
        }
        return token;
    }

    public void setToken(String token) {
        // Unlike the other setters, this keeps the token only in memory and also accepts empty or
        // null.
        this.token = token;
    }

    public void clear() {
        if(orgNameMap!=null) {
            orgNameMap.clear();
            orgNameMap = null;
        }
        // Only memory is reset; the stored values remain, and the getters reload them on the next
        // call because "" counts as empty.
        userId = "";
        myName = "";
        token = "";
    }

    // the account screens' names for the values above

    public String getUserName() {
        // Same value as getMyName, including the per-org preference.
        return getMyName();
    }

    public void setUserName(String userName) {
        setMyName(userName);
    }

    public void putOrgValue(long orgId, String name) {
        putOrgName(orgId, name);
    }
}
