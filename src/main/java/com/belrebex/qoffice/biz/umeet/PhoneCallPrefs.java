/*
 * Keeps the phone-call feature's small pieces of state behind static getters and setters. Most
 * values go to the app's PreferenceManager under fixed keys, so they outlive the process.
 * statusFlag and statusEvent stay only in static fields and are lost when the process ends. Member
 * lists are turned into JSON with CommonUtils on save and parsed back with a Gson TypeToken on
 * read. The org time value is stored under one key per org.
 */
package com.belrebex.qoffice.biz.umeet;

import com.google.gson.reflect.TypeToken;
import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.util.CommonUtils;
import com.belrebex.component.util.StringUtils;
import com.belrebex.core.util.PreferenceManager;
import com.belrebex.core.eventbus.PhoneStatusVoEvent;
import com.belrebex.qoffice.biz.umeet.model.PhoneMemberVo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhoneCallPrefs {

    /**
     * Held in memory only, unlike the preference-backed values; it starts false each time the
     * process starts.
     */
    private static boolean statusFlag = false;
    private static PhoneStatusVoEvent statusEvent;

    public static void setSelectedOrg(String orgId) {
        PreferenceManager.getInstance().putString("phoneSelectedOrg", orgId);
    }

    public static String getSelectedOrg() {
        return PreferenceManager.getInstance().getString("phoneSelectedOrg");
    }

    public static String getPhoneMeetId() {
        // Returns null when no meeting id has been stored.
        return PreferenceManager.getInstance().getString("phonemeetid", null);
    }

    public static void setPhoneMeetId(String meetId) {
        PreferenceManager.getInstance().putString("phonemeetid", meetId);
    }

    public static String getPhoneStartTime() {
        return PreferenceManager.getInstance().getString("phoneStartTime", null);
    }

    public static void setPhoneStartTime(String meetId) {
        PreferenceManager.getInstance().putString("phoneStartTime", meetId);
    }

    public static boolean isPhoneInProgress() {
        // Defaults to false when never set; SinglePhoneCallActivity refuses to start a call while
        // this reads true.
        return PreferenceManager.getInstance().getBoolean("phoneInProgress", false);
    }


    public static void setPhoneInProgress(boolean flag) {
        PreferenceManager.getInstance().putBoolean("phoneInProgress", flag);

    }

    public static void setStatusEvent(PhoneStatusVoEvent event) {
        statusEvent = event;
    }

    public static PhoneStatusVoEvent getStatusEvent() {
        return statusEvent;
    }

    public static void setStatusFlag(boolean flag) {
        statusFlag = flag;
    }

    public static boolean getStatusFlag() {
        return statusFlag;
    }

    public static int getOrgLeftTime(long orgId) {
        // The key is built per org, so org 42 reads "orgLeftTime_42"; -1 means nothing is stored
        // for that org.
        return PreferenceManager.getInstance().getInt("orgLeftTime_" + orgId, -1);
    }

    public static void setOrgLeftTime(long orgId, int leftTime) {
        PreferenceManager.getInstance().putInt("orgLeftTime_" + orgId, leftTime);
    }

    /**
     * Each save replaces the whole stored map with a one-entry map, so saving group B after group
     * A leaves only B readable. A blank id or an empty list returns without touching what is
     * stored.
     */
    public static void saveGroupMembers(String groupId, List<PhoneMemberVo> memberVos) {
        if (StringUtils.isEmpty(groupId) || CollectionUtils.isEmpty(memberVos)) {
            return;
        }
        Map<String, List<PhoneMemberVo>> groupMap = new HashMap<>(1);
        groupMap.put(groupId, memberVos);
        String json = CommonUtils.toJson2(groupMap);
        PreferenceManager.getInstance().putString("groupPhoneMembers", json);
    }

    public static List<PhoneMemberVo> getGroupMembers(String groupId) {
        if (StringUtils.isEmpty(groupId)) {
            return Collections.emptyList();
        }
        String json = PreferenceManager.getInstance().getString("groupPhoneMembers");
        // The stored JSON is a map from group id to member list, matching what saveGroupMembers
        // writes; a null parse result keeps the empty list.
        Map<String, List<PhoneMemberVo>> groupMap = CommonUtils.fromJsonType(json, new TypeToken<Map<String, List<PhoneMemberVo>>>() {
        });
        List<PhoneMemberVo> result = Collections.emptyList();
        if (groupMap != null) {
            result = groupMap.get(groupId);
        }
        return result;
    }

    public static void saveMostContacts(List<PhoneMemberVo> membersVos){
        // A null or empty list is still written, as an empty list, so it clears earlier contacts
        // instead of being skipped.
        if(CollectionUtils.isEmpty(membersVos)){
            membersVos = new ArrayList<>();
        }
        String json = CommonUtils.toJson2(membersVos);
        PreferenceManager.getInstance().putString("phoneLastestMostContacts",json);
    }

    public static List<PhoneMemberVo> getMostContacts(){
        String json = PreferenceManager.getInstance().getString("phoneLastestMostContacts");
        List<PhoneMemberVo> members = CommonUtils.fromJsonType(json,new TypeToken<List<PhoneMemberVo>>(){});
        // When the parse gives null, callers get an immutable empty list, which they must not add
        // to.
        if(members == null){
            members = Collections.emptyList();
        }
        return members;
    }

}
