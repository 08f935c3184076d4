/*
 * Remembers which page hosts passed JS API signature checking, keeping a host-to-timestamp map in
 * memory and as JSON under the "jsapiauthsp" preference. verifySignature asks the open API client
 * to check a signature and records the host on success. isAllowed answers from memory first;
 * otherwise it reloads the stored map, renewing entries younger than a day and removing older
 * ones. One shared instance is obtained through getInstance.
 */
package com.belrebex.core.common;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belrebex.core.util.PreferenceManager;
import com.belrebex.protocol.openapi.CheckJsapiSignatureCallback;
import com.belrebex.protocol.openapi.OpenApiClient;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 缓存已经鉴权过的域名
 */
class JsApiAuthCache {

    /**
     * Replaced wholesale by each reload from preferences, so it mirrors the stored map after any
     * miss or save.
     */
    private Map<String,Long> authCache = new HashMap<>();

    private static JsApiAuthCache instance = null;

    private JsApiAuthCache(){

    }

    boolean isAllowed(String url) {

        String host = extractHost(url);

        // A host already in memory is allowed without any age check.
        if (authCache.get(host) != null) {
            return true;
        }
        else {
            authCache = loadAuthCache();
            if (authCache.get(host) == null) {
                return false;
            }
            // Example: an entry stored 23 hours ago is renewed to now and stays allowed; one
            // stored 25 hours ago is deleted and refused.
            if(isWithinOneDay(authCache.get(host))) {
                authCache.put(host,System.currentTimeMillis());
                // saveAuthRecord reloads the stored map and writes the fresh timestamp back to
                // preferences.
                saveAuthRecord(url);
                return true;
            } else {
                Gson gson = new Gson();
                // The map written back is the one just loaded, minus this host.
                authCache.remove(host);
                PreferenceManager.getInstance().putString("jsapiauthsp", gson.toJson(authCache));
                return false;
            }
        }
    }

    Observable<Boolean> verifySignature(String json, final String ticket) {
        return Observable.create((ObservableOnSubscribe<Boolean>) emitter -> {
            try {
                JSONObject jsonObj = new JSONObject(json);
                String appId = jsonObj.optString("appId");
                String orgId = jsonObj.optString("orgId");
                String signature = jsonObj.optString("signature");
                String timestamp = jsonObj.optString("timestamp");
                String nonce = jsonObj.optString("nonce");
                // Missing or unparseable orgId, appId or timestamp values are sent as 0 rather
                // than failing the call.
                long orgIdLong = 0;
                if(!TextUtils.isEmpty(orgId)){
                    try{
                        orgIdLong = Long.valueOf(orgId);
                    }catch (Throwable e){}
                }
                int appIdSns = 0;
                if(!TextUtils.isEmpty(appId)){
                    try{
                        appIdSns = Integer.valueOf(appId);
                    }catch (Throwable e){}
                }
                long timestampsLong = 0;
                if(!TextUtils.isEmpty(timestamp)){
                    try {
                        timestampsLong = Long.valueOf(timestamp);
                    }catch (Throwable e){}
                }
                OpenApiClient.get().async_checkJsapiSignature(signature,orgIdLong,appIdSns,timestampsLong,nonce,ticket,new CheckJsapiSignatureCallback() {
                    @Override
                    protected void process(int result) {
                        // Result 0 is success, and the host recorded is the one parsed from the
                        // ticket argument.
                        if(result == 0){
                            saveAuthRecord(ticket);
                        }
                        emitter.onNext(result == 0);
                        emitter.onComplete();
                    }
                });
            }catch (Exception e){
                // Only malformed JSON or an exception thrown while starting the call reaches here;
                // a rejected signature emits false instead.
                emitter.onError(e);
            }
        });
    }

    private void saveAuthRecord(String url) {
        Gson gson = new Gson();
        String host = extractHost(url);
        // Reloading first means the save is based on the stored map rather than on what is
        // currently held in memory.
        authCache = loadAuthCache();
        authCache.put(host,System.currentTimeMillis());
        PreferenceManager.getInstance().putString("jsapiauthsp",gson.toJson(authCache));
    }

    private String extractHost(String url) {
        Uri uri = Uri.parse(url);
        return uri.getHost();
    }

    /**
     * An empty or absent preference yields a new empty map.
     */
    private Map<String,Long>  loadAuthCache(){
        Map<String,Long> cache = new HashMap<>();
        Gson gson = new Gson();
        String json = PreferenceManager.getInstance().getString("jsapiauthsp");
        if (!TextUtils.isEmpty(json)) {
            cache = gson.fromJson(json, new TypeToken<HashMap<String,Long>>(){}.getType());
        }

        return cache;
    }

    private boolean isWithinOneDay(long timeStamp) {
        // One day is 86400000 ms, and the comparison is strict, so an entry exactly one day old
        // has expired.
        return (System.currentTimeMillis() - timeStamp) < 1000 * 60 * 60 * 24;
    }


    public static JsApiAuthCache getInstance()
    {
        // Double-checked creation under the class lock, so concurrent first calls share one
        // instance.
        if (instance == null)
        {
            synchronized (JsApiAuthCache.class)
            {
                if (instance == null)
                {
                    instance = new JsApiAuthCache();
                }
            }
        }

        return instance;
    }
}
