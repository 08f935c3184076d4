/*
 * Holds one meeting's data and derives display and permission values from it. The start and end
 * strings become numbers through DateUtils.parseTime. canEdit combines the start value with
 * AccountManager's clock and the status, while belongMe compares the owner uid with the signed-in
 * user. The participant list feeds both the comma-joined id string and the combined member name.
 * clone copies that list, so the copy's list can be changed without changing the original's.
 */
package com.belrebex.qoffice.biz.ysx.model;

import android.text.TextUtils;

import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.util.date.DateUtils;
import com.belrebex.qoffice.biz.login.data.AccountManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MeetingInfo implements Serializable, Cloneable {
    // 未开始
    public static final int STATUS_NOT_START = 0;
    // 会议进行中
    public static final int STATUS_PHONE_ING = 1;
    // 会议已结束
    public static final int STATUS_OVER = 2;
    private String OwnerUId; //	string	组织管理员uid
    private String OwnerId; //	string	组织管理员编号
    private String HostName;//	string	主持人名称
    private String MobileNo;//	string	主持人手机
    private String Id;//	string	会议编号
    private String Topic;//	string	会议主题
    private String MeetingNo;//	string	会议号码
    private String StartTime;//	string	会议开始时间
    private String EndTime;//	string	会议结束时间
    private boolean OpenHostVideo;//	boolean	是否打开主持人de视频
    private int Duration;//	int	会议时长(分钟)
    /**
     * Compared against STATUS_NOT_START by canEdit; the other two constants are not read in this
     * class.
     */
    private int Status;//	int	会议状态 0 未开始，1-开始，2-结束
    private int MeetingType;//	int	会议类型
    /**
     * The getter and setter hand out and store this exact list, so changes made through either
     * reach this meeting and any clone that still shares the list.
     */
    private List<ParticipantInfo> Participants; // List<Participant>	参与人列表

    @Override
    public MeetingInfo clone() {
        MeetingInfo info = null;
        try {
            // Object.clone copies every field as it is, so at this point the clone shares the same
            // participant list reference with the original.
            info = (MeetingInfo) super.clone();
            // Only a non-empty list is replaced by its own copy, and the cast requires that list
            // to be an ArrayList. A null or empty list stays shared. ArrayList.clone is shallow,
            // so the ParticipantInfo objects are still shared.
            if (!CollectionUtils.isEmpty(Participants))
                info.Participants = (List<ParticipantInfo>) ((ArrayList) Participants).clone();

        } catch (CloneNotSupportedException e) {
            // Not reached, because the class implements Cloneable and its superclass is Object, so
            // the method never returns null from this path.
            e.printStackTrace();
        }

        return info;
    }

    /**
     * Joins participant ids with commas and no spaces. For example, ids a, b and c give "a,b,c", a
     * single participant gives just its id, and a null or empty list gives "". A null id is
     * appended as the text "null".
     */
    public String getParticipantsIdString() {
        StringBuilder stringBuilder = new StringBuilder();
        if (!CollectionUtils.isEmpty(Participants)) {
            int size = Participants.size();
            for (int i = 0; i < size; i++) {
                ParticipantInfo participantInfo = Participants.get(i);
                // Only the first id is written without a leading comma, so the result never starts
                // or ends with a comma.
                if (i == 0)
                    stringBuilder.append(participantInfo.getId());
                else
                    stringBuilder.append(",").append(participantInfo.getId());
            }
        }
        return stringBuilder.toString();
    }

    /**
     * True only when the current account's user id equals OwnerUId.
     */
    public boolean belongMe() {
        return AccountManager.getInstance().getUserId().equals(OwnerUId);
    }

    public boolean canEdit() {
        // Editing needs more than 5 minutes (300000 ms) before the start and a not-started status.
        // For example, a start 360000 ms ahead gives true, while exactly 300000 ms ahead gives
        // false.
        return (getStartTimeLong() - AccountManager.getInstance().getNativeTime()) > (5 * 60 * 1000) && Status == STATUS_NOT_START;
    }

    /**
     * Starts with the host's display name, then appends each participant's display name after "、".
     * For example, host A with participants B and C gives "A、B、C", and with no participants it
     * gives just "A". A host who is also in the list appears twice.
     */
    public String getMemberName() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(getDisplayName());

        if (!CollectionUtils.isEmpty(Participants)) {
            for (ParticipantInfo participantInfo : Participants) {
                stringBuilder.append("、").append(participantInfo.getDisplayName());
            }
        }
        return stringBuilder.toString();
    }

    public String getDisplayName() {
        // Falls back to the mobile number when the host name is null or empty.
        return TextUtils.isEmpty(HostName) ? MobileNo : HostName;
    }

    /**
     * Parsed again on every call, with nothing cached, so the result follows whatever string
     * setStartTime last stored.
     */
    public long getStartTimeLong() {
        return DateUtils.parseTime(StartTime);
    }

    public long getEndTimeLong() {
        return DateUtils.parseTime(EndTime);
    }

    public String getOwnerUId() {
        return OwnerUId;
    }

    public void setOwnerUId(String ownerUId) {
        OwnerUId = ownerUId;
    }

    public String getOwnerId() {
        return OwnerId;
    }

    public void setOwnerId(String ownerId) {
        OwnerId = ownerId;
    }

    public String getHostName() {
        return HostName;
    }

    public void setHostName(String hostName) {
        HostName = hostName;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getTopic() {
        return Topic;
    }

    public void setTopic(String topic) {
        Topic = topic;
    }

    public String getMeetingNo() {
        return MeetingNo;
    }

    public void setMeetingNo(String meetingNo) {
        MeetingNo = meetingNo;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public boolean getOpenHostVideo() {
        return OpenHostVideo;
    }

    public void setOpenHostVideo(boolean openHostVideo) {
        OpenHostVideo = openHostVideo;
    }

    public int getDuration() {
        return Duration;
    }

    public void setDuration(int duration) {
        Duration = duration;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public int getMeetingType() {
        return MeetingType;
    }

    public void setMeetingType(int meetingType) {
        MeetingType = meetingType;
    }

    public List<ParticipantInfo> getParticipants() {
        return Participants;
    }

    public void setParticipants(List<ParticipantInfo> participants) {
        Participants = participants;
    }
}
