/*
 * Represents one call-history entry that is built from a server UserCallRecord, stored to and
 * restored from a PhoneRecordEntity, and sorted newest first. Members are held either as a parsed
 * PhoneMemberVo list or as JSON text read from the database, which transformMembers parses lazily
 * the first time the list is needed. The server constructor derives a day string and an MD5 tag
 * over member phone numbers, and getFromDb writes them back out, re-serializing the member list
 * when one is loaded. equals and hashCode go by the meeting id alone.
 */
package com.belrebex.qoffice.biz.umeet.model;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.belrebex.component.util.CommonUtils;
import com.belrebex.component.util.EncryptUtils;
import com.belrebex.core.db.generator.PhoneRecordEntity;
import com.belrebex.protocol.phonemeeting.CallUser;
import com.belrebex.protocol.usercallrecord.UserCallRecord;
import com.belrebex.qoffice.biz.login.data.AccountManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;

public class PhoneRecordVo implements Serializable ,Comparable<PhoneRecordVo>{


    public String department = "";
    public int count;
    public int type;
    /**
     * 通话时长
     */
    public int duration;
    /**
     * 通话时间
     */
    public long time;
    private String topic;
    /**
     * 与会者列表
     */
    private ArrayList<PhoneMemberVo> umeetMembers;
    /**
     * JSON form of the member list as read by setFromDb. It is parsed into umeetMembers only on
     * demand, and getFromDb passes it through unchanged when no list has been parsed.
     */
    private String memberJson;
    public String meetId; //会议号
    public long seqId;
    public String date;
    private String MD5Tag;
    public String createId;


    public PhoneRecordVo() {
    }

    public PhoneRecordVo(UserCallRecord record){
        this.seqId = record.getSeqId();
        this.meetId = record.getMeetingId();
        this.createId = record.getPromoterUid();
        this.type = record.getCallType();
        this.duration = record.getDuration();
        // Start time is scaled by 1000 into milliseconds, the unit Calendar and compareTo use
        // here. The 1000L literal keeps the multiplication in long arithmetic.
        this.time = record.getStartTime() * 1000L;
        if (record.getMeetingUser()!=null){
            umeetMembers = new ArrayList<>(record.getMeetingUser().size());
            for (CallUser item : record.getMeetingUser()) {
                // Members without a mobile number are dropped, so the list can be shorter than
                // what the server sent, and later positions shift.
                if (!TextUtils.isEmpty(item.getMobile())){
                    umeetMembers.add(new PhoneMemberVo(item));
                }
            }
            // The tag is computed only when the server sent a member list. Otherwise MD5Tag stays
            // null, and getMD5Tag reports it as empty.
            this.MD5Tag = getMemberPhoneMD5(umeetMembers);
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // Calendar months are 0-based, hence the +1. Parts are not zero-padded, so month 3, day 7
        // gives a string ending in -3-7.
        this.date = calendar.get(Calendar.YEAR) +"-"+(calendar.get(Calendar.MONTH) + 1) +"-"+calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 由号码生成的md5
     */
    private String getMemberPhoneMD5(ArrayList<PhoneMemberVo> members){
        // Any empty or null list yields an empty tag, as does a null result from EncryptUtils.md5.
        String md5 = "";
        if (members==null||members.size()==0){
            return md5;
        }
        StringBuilder builder = new StringBuilder();
        // The first member's phone leads the hashed text unsorted, and the rest follow in
        // ascending numeric order, so reordering members after the first gives the same tag.
        // Example: phones 138, 200 and 150 build the array {0, 200, 150}, which sorts to {0, 150,
        // 200} and is hashed as the text 1380150200.
        String createPhone = members.get(0).getPhone();
        if (!TextUtils.isEmpty(createPhone)){
            builder.append(createPhone);
        }
        long[] phonesNumbers = sortMemberByPhone(members);
        for (long item : phonesNumbers) {
            builder.append(item);
        }
        md5 = EncryptUtils.md5(builder.toString());
        if (md5 == null){
            md5 = "";
        }
        return md5;
    }

    //通过手机号排序 解决混排
    private long[] sortMemberByPhone(ArrayList<PhoneMemberVo> members){

        long phones[] = new long[members.size()];

        // Starting at 1 leaves slot 0 at 0L, which sorts to the front, because the caller already
        // appended the first member. A missing phone falls back to the virtual cell phone, and
        // anything that fails to parse, null included, is stored as 0.
        for (int i = 1; i < members.size(); i++) {
            try{
                phones[i] = Long.parseLong(!TextUtils.isEmpty(members.get(i).getPhone())?members.get(i).getPhone():members.get(i).getVirtualCellPhone());
            }catch (Exception e){
                phones[i] = 0L;
            }
        }
        return bubbleSort(phones);
    }

    //冒泡法
    private long[] bubbleSort(long a[]) {
        // Sorts in place in ascending order and returns the same array. After pass i, the largest
        // i+1 values sit at the end, so the inner loop stops short of them.
        for (int i = 0; i < a.length-1; i++) {

            for (int j = 0; j < a.length-1-i; j++) {
                if (a[j] > a[j+1]) {
                    long temp;
                    temp = a[j];
                    a[j] = a[j+1];
                    a[j+1] = temp;
                }
            }
        }
        return a;
    }

    /**
     * Despite the name, this builds a new entity to store from this record. count is not written.
     */
    public PhoneRecordEntity getFromDb(){
        PhoneRecordEntity item = new PhoneRecordEntity();
        item.setTime(time);
        item.setType(type);
        item.setMeetId(meetId);
        item.setDuration(duration);
        item.setMd5Tag(MD5Tag);
        item.setDate(date);
        item.setTopic(topic);
        item.setDepartment(department);
        // A parsed list wins over memberJson, so changes made through setUmeetMembers reach the
        // database; otherwise the JSON read earlier is passed through unparsed.
        if (umeetMembers!=null){
            item.setMemberJson(CommonUtils.toJson2(umeetMembers));
        }else {
            item.setMemberJson(memberJson);
        }
        item.setCreateId(createId);
        item.setSeqId(seqId);
        return item;
    }

    /**
     * Loads fields from an entity into this object. The member list is left unparsed in
     * memberJson, and umeetMembers is not reset, so a list already held here still takes
     * precedence in transformMembers.
     */
    public void setFromDb(PhoneRecordEntity item){
        this.meetId = item.getMeetId();
        this.seqId = item.getSeqId();
        this.createId = item.getCreateId();
        this.type = item.getType();
        this.time = item.getTime();
        this.duration = item.getDuration();
        this.MD5Tag = item.getMd5Tag();
        this.date = item.getDate();
        this.topic = item.getTopic();
        this.department = item.getDepartment();
        this.memberJson = item.getMemberJson();
    }
    public boolean isSingleMeeting(){
        return 3 == type;
    }

    public boolean isGroupCall(){
        return 2 == type;
    }

    public boolean isNormalCall(){
        return 4 == type;
    }

    /**
     * 如果是单聊，取出得对面的vo信息
     *
     */
    public PhoneMemberVo getP2pMember(){
        transformMembers();
        // With fewer than two members, or no creator id, there is no other party to pick, so null
        // is returned.
        if (umeetMembers == null || umeetMembers.size() < 2 || TextUtils.isEmpty(createId)){
            return null;
        }
        // The choice is by position only: index 1 when createId equals the signed-in account's id,
        // and index 0 otherwise.
        if (createId.equals(AccountManager.getInstance().getUserId())){
            //是我打给别人的
            return umeetMembers.get(1);
        }else {
            //是别人打给我的
            return umeetMembers.get(0);
        }
    }
    public String getMembersName(){
        transformMembers();
        if (this.umeetMembers == null){
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int i=0;
        for (PhoneMemberVo vo : this.umeetMembers) {
            builder.append(vo.getDisplayName());
            // The separator goes only between names, so members A, B and C give A、B、C with nothing
            // trailing, and an empty list gives an empty string.
            if (++i < this.umeetMembers.size()){
                builder.append("、");
            }
        }

        return builder.toString();
    }

    /**
     * 降序排
     */
    @Override
    public int compareTo(PhoneRecordVo another) {
        // Newest first. Equal times return 0.
        return Long.compare(another.time, time);
    }
    public boolean isUnread(){
        // Normal calls and calls this account started are never unread. Any other call counts as
        // unread when its duration is zero or less.
        if (isNormalCall()){
            return false;
        }
        String userId = AccountManager.getInstance().getUserId();
        if (createId.equals(userId)){
            return false;
        }
        return duration <=0;

    }
    public long getSeqId() {
        return seqId;
    }

    public void setSeqId(long seqId) {
        this.seqId = seqId;
    }

    public String getMeetId() {
        return meetId;
    }

    public void setMeetId(String meetId) {
        this.meetId = meetId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String  getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public ArrayList<PhoneMemberVo> getUmeetMembers() {
        transformMembers();
        return umeetMembers;
    }
    private void transformMembers(){
        // Parses at most once. After the list is set it is reused, and an empty memberJson leaves
        // the list null for callers to handle.
        if (umeetMembers == null && !TextUtils.isEmpty(memberJson)){
            umeetMembers = CommonUtils.fromJsonType(memberJson, new TypeToken<ArrayList<PhoneMemberVo>>() {
            }) ;
        }
    }

    public void setUmeetMembers(ArrayList<PhoneMemberVo> umeetMembers) {
        // Clearing memberJson means a null list is not rebuilt from stale JSON by
        // transformMembers, and getFromDb then stores an empty string.
        this.memberJson = "";
        this.umeetMembers = umeetMembers;
    }

    public String getMD5Tag() {
        // A missing tag is reported as an empty string, so the result is never null.
        if (MD5Tag == null){
            return "";
        }
        return MD5Tag;
    }

    public void setMD5Tag(String MD5Tag) {
        this.MD5Tag = MD5Tag;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getCreateId() {
        return createId;
    }

    public void setCreateId(String createId) {
        this.createId = createId;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PhoneRecordVo that = (PhoneRecordVo) o;

        // Records are equal when their meeting ids match, two null ids included. hashCode uses the
        // same field, so equal records hash alike.
        if (meetId != null ? meetId.equals(that.meetId) : that.meetId == null) return true;
        return false;
    }

    @Override
    public int hashCode() {
        return meetId != null ? meetId.hashCode() : 0;
    }
}
