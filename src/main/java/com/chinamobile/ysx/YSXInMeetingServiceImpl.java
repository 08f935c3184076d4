/*
 * Adapts the SDK's in-meeting service to the YSX interfaces: each query or command fetches the
 * current InMeetingService from the ZoomSDK singleton at call time, forwards the call unchanged,
 * and returns false, 0 or null when no service is available. The class also registers itself as
 * the SDK's InMeetingServiceListener and relays each SDK event to the single
 * YSXInMeetingServiceListener stored by addListener. User records are handed out only as fresh YSX
 * copies built by CmmUserToInMeetingUserInfo. Events reach the caller only after addListener has
 * stored a listener and registered this object, and stop once removeListener clears it.
 */
package com.chinamobile.ysx;

import java.util.ArrayList;

import us.zoom.sdk.InMeetingService;
import us.zoom.sdk.InMeetingServiceListener;
import us.zoom.sdk.InMeetingUserInfo;
import us.zoom.sdk.InMeetingUserList;
import us.zoom.sdk.ZoomSDK;

public class YSXInMeetingServiceImpl implements YSXInMeetingService, InMeetingServiceListener  {

    /**
     * The one listener that SDK callbacks are relayed to; it is null until addListener and again
     * after removeListener, and every callback below checks it for null before use. A second
     * addListener replaces the previous listener rather than adding to it.
     */
    YSXInMeetingServiceListener zmInMeetingServiceListener;

    /**
     * The service is looked up on every call instead of being cached, so each method sees whatever
     * the SDK singleton holds at that moment; every caller treats a null result as "no service"
     * and falls back to a default.
     */
    private InMeetingService getInMeetingService() {
        return ZoomSDK.getInstance().getInMeetingService();
    }

    @Override
    public void addListener(YSXInMeetingServiceListener zmInMeetingServiceListener) {
        // The listener is stored before registering so that a callback arriving right after
        // registration already finds it. If the SDK service is null here, the listener is still
        // stored but this object is not registered, so no events are relayed until addListener is
        // called again once a service exists.
        this.zmInMeetingServiceListener = zmInMeetingServiceListener;
        InMeetingService inMeetingService = getInMeetingService();
        if (inMeetingService != null){
            inMeetingService.addListener(this);
        }
    }

    @Override
    public void removeListener(YSXInMeetingServiceListener zmInMeetingServiceListener) {
        // Clearing the field before unregistering means any callback that arrives in between is
        // dropped by the null checks in the relay methods.
        this.zmInMeetingServiceListener = null;
        InMeetingService inMeetingService = getInMeetingService();
        if (inMeetingService != null){
            inMeetingService.removeListener(this);
        }
    }

    @Override
    public boolean isMeetingLocked() {
        InMeetingService inMeetingService = getInMeetingService();
        if (inMeetingService != null){
            return inMeetingService.isMeetingLocked();
        }
        // With no service the meeting reads as unlocked, so callers cannot tell "no meeting" apart
        // from "unlocked" using this value alone.
        return false;
    }

    @Override
    public boolean changeName(String name, long userId) {
        InMeetingService inMeetingService = getInMeetingService();
        if (inMeetingService != null){
            return inMeetingService.changeName(name, userId);
        }
        return false;
    }

    @Override
    public boolean isShareLocked() {
        InMeetingService inMeetingService = getInMeetingService();
        if (inMeetingService != null){
            return inMeetingService.isShareLocked();
        }
        return false;
    }

    /**
     * Returns null only when the SDK service is missing; when a service exists but has no user
     * list, an empty YSX list is returned instead.
     */
    @Override
    public YSXInMeetingUserList getInMeetingUserList() {
        InMeetingService inMeetingService = getInMeetingService();
        if (inMeetingService != null){
            InMeetingUserList inMeetingUserList = inMeetingService.getInMeetingUserList();
            ArrayList<YSXInMeetingUserInfo> attendeeInfoIDList = new ArrayList<>();
            if (inMeetingUserList != null) {
                int attendeCnt = inMeetingUserList.getUserCount();
                // Indices run from 0 to getUserCount() - 1, and entries the SDK returns as null
                // are skipped, so the result can be shorter than the count: a count of 3 with
                // index 1 null gives a 2-entry list whose positions no longer match SDK indices.
                for (int i = 0; i < attendeCnt; i++) {
                    InMeetingUserInfo inMeetingUserInfo = inMeetingUserList.getUserInfoByIndex(i);
                    if (inMeetingUserInfo != null) {
                        attendeeInfoIDList.add(CmmUserToInMeetingUserInfo(inMeetingUserInfo));
                    }
                }
            }
            return new YSXInMeetingUserListImpl(attendeeInfoIDList);
        }
        return null;
    }

    @Override
    public long getMyUserID() {
        InMeetingService inMeetingService = getInMeetingService();
        if (inMeetingService != null){
            return inMeetingService.getMyUserID();
        }
        // 0 is the fallback id when no service exists, the same value activeVideoUserID and
        // activeShareUserID return in that case.
        return 0;
    }

    @Override
    public YSXInMeetingUserInfo getMyUserInfo() {
        InMeetingService inMeetingService = getInMeetingService();
        if (inMeetingService != null){
            InMeetingUserInfo cmmMeetingAttendeeinfo = inMeetingService.getMyUserInfo();
            // Two separate null paths lead to null: no service, or a service that reports no
            // current user.
            if (cmmMeetingAttendeeinfo == null) {
                return null;
            }
            return CmmUserToInMeetingUserInfo(cmmMeetingAttendeeinfo);
        }
        return null;
    }

    @Override
    public YSXInMeetingUserInfo getUserInfoById(long userId) {
        InMeetingService inMeetingService = getInMeetingService();
        if (inMeetingService != null){
            InMeetingUserInfo cmmUserInfo = inMeetingService.getUserInfoById(userId);
            // An id the SDK does not know yields null, the same as when no service exists.
            if (cmmUserInfo != null) {
                return CmmUserToInMeetingUserInfo(cmmUserInfo);
            }
        }
        return null;
    }

    @Override
    public boolean isUserVideoSpotLighted(long userId) {
        InMeetingService inMeetingService = getInMeetingService();
        if (inMeetingService != null){
            return inMeetingService.isUserVideoSpotLighted(userId);
        }
        return false;
    }

    @Override
    public boolean spotLightVideo(boolean spotlight, long userId) {
        InMeetingService inMeetingService = getInMeetingService();
        if (inMeetingService != null){
            // The spotlight flag and user id go to the SDK unchanged; false covers both a refused
            // request and a missing service.
            return inMeetingService.spotLightVideo(spotlight, userId);
        }
        return false;
    }
    
    @Override
    public boolean makeHost(long userId) {
        InMeetingService inMeetingService = getInMeetingService();
        if (inMeetingService != null){
            return inMeetingService.makeHost(userId);
        }
        return false;
    }

    @Override
    public boolean removeUser(long userId) {
        InMeetingService inMeetingService = getInMeetingService();
        if (inMeetingService != null){
            return inMeetingService.removeUser(userId);
        }
        return false;
    }

    @Override
    public boolean setMuteOnEntry(boolean mute) {
        InMeetingService inMeetingService = getInMeetingService();
        if (inMeetingService != null){
            return inMeetingService.setMuteOnEntry(mute);
        }
        return false;
    }

    @Override
    public boolean isMuteOnEntryOn() {
        InMeetingService inMeetingService = getInMeetingService();
        if (inMeetingService != null){
            return inMeetingService.isMuteOnEntryOn();
        }
        return false;
    }

    @Override
    public boolean setPlayChimeOnOff(boolean on) {
        InMeetingService inMeetingService = getInMeetingService();
        if (inMeetingService != null){
            return inMeetingService.setPlayChimeOnOff(on);
        }
        return false;
    }

    @Override
    public boolean isPlayChimeOn() {
        InMeetingService inMeetingService = getInMeetingService();
        if (inMeetingService != null){
            return inMeetingService.isPlayChimeOn();
        }
        return false;
    }

    @Override
    public long activeVideoUserID() {
        InMeetingService inMeetingService = getInMeetingService();
        if (inMeetingService != null){
            return inMeetingService.activeVideoUserID();
        }
        return 0;
    }

    @Override
    public long activeShareUserID() {
        InMeetingService inMeetingService = getInMeetingService();
        if (inMeetingService != null){
            return inMeetingService.activeShareUserID();
        }
        return 0;
    }

    @Override
    public boolean isSameUser(long a, long b) {
        InMeetingService inMeetingService = getInMeetingService();
        if (inMeetingService != null){
            // The comparison is left to the SDK rather than done as a == b in this class.
            return inMeetingService.isSameUser(a, b);
        }
        return false;
    }

    @Override
    public boolean isHostUser(long userId) {
        InMeetingService inMeetingService = getInMeetingService();
        if (inMeetingService != null){
            return inMeetingService.isHostUser(userId);
        }
        return false;
    }

    @Override
    public boolean isMyself(long userId) {
        InMeetingService inMeetingService = getInMeetingService();
        if (inMeetingService != null){
            return inMeetingService.isMyself(userId);
        }
        return false;
    }


    @Override
    public boolean raiseMyHand() {
        InMeetingService inMeetingService = getInMeetingService();
        if (inMeetingService != null){
            return inMeetingService.raiseMyHand();
        }
        return false;
    }

    @Override
    public boolean lowerHand(long userId) {
        InMeetingService inMeetingService = getInMeetingService();
        if (inMeetingService != null){
            return inMeetingService.lowerHand(userId);
        }
        return false;
    }

    // UserInfo
    @Override
    public void onMeetingUserJoin(long userId) {
        // This and each relay callback below forward the SDK's arguments unchanged to the stored
        // listener, or drop the event when no listener is stored.
        if (zmInMeetingServiceListener != null){
            zmInMeetingServiceListener.onMeetingUserJoin(userId);
        }
    }

    @Override
    public void onMeetingUserLeave(long userId) {
        if (zmInMeetingServiceListener != null){
            zmInMeetingServiceListener.onMeetingUserLeave(userId);
        }
    }

    @Override
    public void onMeetingUserUpdated(long userId) {
        if (zmInMeetingServiceListener != null){
            zmInMeetingServiceListener.onMeetingUserUpdated(userId);
        }
    }

    @Override
    public void onMeetingHostChanged(long userId) {
        if (zmInMeetingServiceListener != null){
            zmInMeetingServiceListener.onMeetingHostChanged(userId);
        }
    }

    @Override
    public void onSpotlightVideoChanged(boolean spotlight) {
        if (zmInMeetingServiceListener != null){
            zmInMeetingServiceListener.onSpotlightVideoChanged(spotlight);
        }
    }

    @Override
    public void onUserVideoStatusChanged(long userId) {
        if (zmInMeetingServiceListener != null){
            zmInMeetingServiceListener.onUserVideoStatusChanged(userId);
        }
    }

    @Override
    public void onUserAudioStatusChanged(long userId) {
        if (zmInMeetingServiceListener != null){
            zmInMeetingServiceListener.onUserAudioStatusChanged(userId);
        }
    }

    @Override
    public void onUserAudioTypeChanged(long userId) {
        if (zmInMeetingServiceListener != null){
            zmInMeetingServiceListener.onUserAudioTypeChanged(userId);
        }
    }

    @Override
    public void onLowOrRaiseHandStatusChanged(long userId, boolean isRaiseHand) {
        if (zmInMeetingServiceListener != null){
            // Both the user id and the raise or lower flag are passed through as received, so one
            // callback covers both directions.
            zmInMeetingServiceListener.onLowOrRaiseHandStatusChanged(userId, isRaiseHand);
        }
    }

    /**
     * Builds a new YSXInMeetingUserInfo by copying one SDK user record field by field; the
     * argument must be non-null, which each of the three callers checks first. The copy is a
     * snapshot, so callers must fetch again after onMeetingUserUpdated to see later changes.
     */
    private YSXInMeetingUserInfo CmmUserToInMeetingUserInfo(InMeetingUserInfo cmmUserInfo){
        YSXInMeetingUserInfo userInfo = new YSXInMeetingUserInfo();
        userInfo.setUserId(cmmUserInfo.getUserId());
        userInfo.setUserName(cmmUserInfo.getUserName());
        userInfo.setEmail(cmmUserInfo.getEmail());
        userInfo.setHost(cmmUserInfo.isHost());
        userInfo.setCoHost(cmmUserInfo.isCoHost());
        userInfo.setInSilentMode(cmmUserInfo.isInSilentMode());
        userInfo.setRaisedHandState(cmmUserInfo.isRaisedHand());
        userInfo.setAvatarPath(cmmUserInfo.getAvatarPath());

        // Video and audio sub-statuses are copied only when the SDK returns them; otherwise the
        // new record's own status objects are left untouched.
        InMeetingUserInfo.VideoStatus cmmVideoStatus = cmmUserInfo.getVideoStatus();
        if (cmmVideoStatus != null) {
            userInfo.getVideoStatus().setSending(cmmVideoStatus.isSending());
            userInfo.getVideoStatus().setReceiving(cmmVideoStatus.isReceiving());
            userInfo.getVideoStatus().setSource(cmmVideoStatus.isSource());
        }

        InMeetingUserInfo.AudioStatus cmmAudioStatus = cmmUserInfo.getAudioStatus();
        if (cmmAudioStatus != null) {
            userInfo.getAudioStatus().setMuted(cmmAudioStatus.isMuted());
            userInfo.getAudioStatus().setTalking(cmmAudioStatus.isTalking());
            // The audio type value is passed through from the SDK without conversion.
            userInfo.getAudioStatus().setAudioType(cmmAudioStatus.getAudioType());
        }

        return userInfo;
    }

}
