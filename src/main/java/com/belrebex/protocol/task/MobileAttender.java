/*
 * Carries one attendee's entry (two strings, five flags and four trailing optional members) in the
 * PackBuffer layout of a count byte, then a tag and value per member. The first seven members are
 * always written. The last four are trimmed from the end while they hold their defaults, and the
 * count byte records how many were kept. size() repeats the same trimming so its byte total
 * matches packData, and unpackData reads only as many members as the count says, leaving the rest
 * at their current values.
 */
package com.belrebex.protocol.task;

import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class MobileAttender implements Packable{

    protected String name_;
    protected String scheduleTime_;
    protected boolean isRead_;
    protected boolean isConfirmed_;
    protected boolean isDeleted_;
    protected boolean isRefused_;
    protected boolean isHost_;
    protected String reply_;
    protected String gmtReply_;
    protected int priority_;
    protected int alertTime_;

    /**
     * @return 该类所有属性名的集合
     */
    public static ArrayList<String> names(){
        // Names follow the member order used on the wire, eleven entries in all.
        ArrayList<String> ret = new ArrayList<String>(11);
        ret.add("name");
        ret.add("schedule_time");
        ret.add("is_read");
        ret.add("is_confirmed");
        ret.add("is_deleted");
        ret.add("is_refused");
        ret.add("is_host");
        ret.add("reply");
        ret.add("gmt_reply");
        ret.add("priority");
        ret.add("alert_time");
        return ret;
    }

    /**
     * Strings start empty rather than null so the emptiness checks in size() and packData can trim
     * reply and gmtReply on a fresh object; the booleans stay false.
     */
    public MobileAttender(){
        name_ = "";
        scheduleTime_ = "";
        reply_ = "";
        gmtReply_ = "";
        priority_ = 0;
        alertTime_ = 0;
    }

    public String getName(){
        return name_;
    }

    public void setName(String name){
        name_ = name;
    }

    public String getScheduleTime(){
        return scheduleTime_;
    }

    public void setScheduleTime(String scheduleTime){
        scheduleTime_ = scheduleTime;
    }

    public boolean getIsRead(){
        return isRead_;
    }

    public void setIsRead(boolean isRead){
        isRead_ = isRead;
    }

    public boolean getIsConfirmed(){
        return isConfirmed_;
    }

    public void setIsConfirmed(boolean isConfirmed){
        isConfirmed_ = isConfirmed;
    }

    public boolean getIsDeleted(){
        return isDeleted_;
    }

    public void setIsDeleted(boolean isDeleted){
        isDeleted_ = isDeleted;
    }

    public boolean getIsRefused(){
        return isRefused_;
    }

    public void setIsRefused(boolean isRefused){
        isRefused_ = isRefused;
    }

    public boolean getIsHost(){
        return isHost_;
    }

    public void setIsHost(boolean isHost){
        isHost_ = isHost;
    }

    public String getReply(){
        return reply_;
    }

    public void setReply(String reply){
        reply_ = reply;
    }

    public String getGmtReply(){
        return gmtReply_;
    }

    public void setGmtReply(String gmtReply){
        gmtReply_ = gmtReply;
    }

    public int getPriority(){
        return priority_;
    }

    public void setPriority(int priority){
        priority_ = priority;
    }

    public int getAlertTime(){
        return alertTime_;
    }

    public void setAlertTime(int alertTime){
        alertTime_ = alertTime;
    }

    @Override
    public int size(){
        // Count starts at 11 and drops one per trailing default, from alertTime_ backwards,
        // stopping at the first non-default; e.g. alertTime_ 0 and priority_ 4 gives 10, so reply,
        // gmtReply and priority are sized but alertTime is not.
        byte _len = 11;
        if(alertTime_ == 0){
            _len -= 1;
            if(priority_ == 0){
                _len -= 1;
                // "".equals is false for null, so a null gmtReply_ or reply_ is never trimmed.
                if(true == "".equals(gmtReply_)){
                    _len -= 1;
                    if(true == "".equals(reply_)){
                        _len -= 1;
                    }
                }
            }
        }
        // 13 is the count byte, seven tag bytes and one byte for each of the five booleans; the
        // two mandatory strings are added below.
        int _len2 = 13;
        _len2 += PackBuffer.sizeOfString(name_);
        _len2 += PackBuffer.sizeOfString(scheduleTime_);
        // Each kept optional member adds one tag byte plus its value size; the nesting mirrors
        // packData, so count 7 adds nothing and 11 adds all four.
        if(_len != 7){
            _len2 += 1;
            _len2 += PackBuffer.sizeOfString(reply_);
            if(_len != 8){
                _len2 += 1;
                _len2 += PackBuffer.sizeOfString(gmtReply_);
                if(_len != 9){
                    _len2 += 1;
                    _len2 += PackBuffer.sizeOfInt(priority_);
                    if(_len != 10){
                        _len2 += 1;
                        _len2 += PackBuffer.sizeOfInt(alertTime_);
                    }
                }
            }
        }
        return _len2;
    }
    @Override
    public void packData(PackBuffer sos){
        // 写入结构体包头
        byte _len = 11;
        if(alertTime_ == 0){
            _len -= 1;
            if(priority_ == 0){
                _len -= 1;
                if(true == "".equals(gmtReply_)){
                    _len -= 1;
                    if(true == "".equals(reply_)){
                        _len -= 1;
                    }
                }
            }
        }
        sos.putByte((byte)_len);
        // 写入第1号成员包头
        sos.putByte((byte)3);
        sos.putString((String)name_);
        // 写入第2号成员包头
        sos.putByte((byte)3);
        sos.putString((String)scheduleTime_);
        // 写入第3号成员包头
        sos.putByte((byte)1);
        sos.putBoolean((boolean)isRead_);
        // 写入第4号成员包头
        sos.putByte((byte)1);
        sos.putBoolean((boolean)isConfirmed_);
        // 写入第5号成员包头
        sos.putByte((byte)1);
        sos.putBoolean((boolean)isDeleted_);
        // 写入第6号成员包头
        sos.putByte((byte)1);
        sos.putBoolean((boolean)isRefused_);
        // 写入第7号成员包头
        sos.putByte((byte)1);
        sos.putBoolean((boolean)isHost_);
        // Optional members are written in order and stop at the kept count; a zero priority_ is
        // still written when alertTime_ is non-zero, because trimming only removes from the end.
        if(_len != 7){
            // 写入第8号成员包头
            sos.putByte((byte)3);
            sos.putString((String)reply_);
            if(_len != 8){
                // 写入第9号成员包头
                sos.putByte((byte)3);
                sos.putString((String)gmtReply_);
                if(_len != 9){
                    // 写入第10号成员包头
                    sos.putByte((byte)2);
                    sos.putInt((int)priority_);
                    if(_len != 10){
                        // 写入第11号成员包头
                        sos.putByte((byte)2);
                        sos.putInt((int)alertTime_);
                    }
                }
            }
        }
    }
    @Override
    public void unpackData(PackBuffer sis) throws PackException {
        // 读取结构体包头
        byte _len = sis.getByte();
        // Fewer than seven members means a mandatory field is absent, which is rejected with error
        // code 3.
        if (_len < 7) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        // 读取第1号成员包头
        if (!PackBuffer.matchType(sis.getField().type, (byte)3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        name_ = (String)sis.getString();
        // 读取第2号成员包头
        if (!PackBuffer.matchType(sis.getField().type, (byte)3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        scheduleTime_ = (String)sis.getString();
        // 读取第3号成员包头
        if (!PackBuffer.matchType(sis.getField().type, (byte)1)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        isRead_ = (boolean)sis.getBoolean();
        // 读取第4号成员包头
        if (!PackBuffer.matchType(sis.getField().type, (byte)1)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        isConfirmed_ = (boolean)sis.getBoolean();
        // 读取第5号成员包头
        if (!PackBuffer.matchType(sis.getField().type, (byte)1)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        isDeleted_ = (boolean)sis.getBoolean();
        // 读取第6号成员包头
        if (!PackBuffer.matchType(sis.getField().type, (byte)1)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        isRefused_ = (boolean)sis.getBoolean();
        // 读取第7号成员包头
        if (!PackBuffer.matchType(sis.getField().type, (byte)1)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        isHost_ = (boolean)sis.getBoolean();
        // Optional members missing from the stream are not reset, so they keep the values already
        // in this object, such as the constructor defaults on a new instance.
        if(_len >= 8){
            // 读取第8号成员包头
            if (!PackBuffer.matchType(sis.getField().type, (byte)3)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            reply_ = (String)sis.getString();
            if(_len >= 9){
                // 读取第9号成员包头
                if (!PackBuffer.matchType(sis.getField().type, (byte)3)) {
                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                }
                gmtReply_ = (String)sis.getString();
                if(_len >= 10){
                    // 读取第10号成员包头
                    if (!PackBuffer.matchType(sis.getField().type, (byte)2)) {
                        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                    }
                    priority_ = (int)sis.getInt();
                    if(_len >= 11){
                        // 读取第11号成员包头
                        if (!PackBuffer.matchType(sis.getField().type, (byte)2)) {
                            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                        }
                        alertTime_ = (int)sis.getInt();
                    }
                }
            }
        }
        // Counts above 11 come from a longer struct; the extra members are skipped so the next
        // read starts after this struct.
        for(int i = 11; i < _len; i++){
            sis.skipField(); // 跳过这里，因为新的结构多了字段
        }
    }
}
