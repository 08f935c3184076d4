/*
 * Carries a schedule's ids, type, four strings, a list of Attachment objects and three trailing
 * optional ints in the PackBuffer layout. The first eight members, including the list, are always
 * written; priority, alertTime and alertType are trimmed from the end while zero, and the count
 * byte records how many remain. size() repeats the trimming and sums each Attachment's own size(),
 * packData hands each element to Attachment.packData, and unpackData reads back only the members
 * the count reports.
 */
package com.belrebex.protocol.task;

import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class ScheduleDetail implements Packable{

    protected long id_;
    protected long uid_;
    protected int type_;
    protected String hostName_;
    protected String content_;
    protected String scheduleTime_;
    protected String gmtCreate_;
    /**
     * May be null; packing then writes a zero byte, and unpacking leaves it unchanged when the
     * array length is 0.
     */
    protected ArrayList<Attachment> Attachments_;
    protected int priority_;
    protected int alertTime_;
    protected int alertType_;

    /**
     * @return 该类所有属性名的集合
     */
    public static ArrayList<String> names(){
        ArrayList<String> ret = new ArrayList<String>(11);
        ret.add("id");
        ret.add("uid");
        ret.add("type");
        ret.add("host_name");
        ret.add("content");
        ret.add("schedule_time");
        ret.add("gmt_create");
        ret.add("Attachments");
        ret.add("priority");
        ret.add("alert_time");
        ret.add("alert_type");
        return ret;
    }

    /**
     * Attachments_ is not created here, so it stays null until set or until a non-empty array is
     * unpacked.
     */
    public ScheduleDetail(){
        id_ = 0;
        uid_ = 0;
        type_ = 0;
        hostName_ = "";
        content_ = "";
        scheduleTime_ = "";
        gmtCreate_ = "";
        priority_ = 0;
        alertTime_ = 0;
        alertType_ = 0;
    }

    public long getId(){
        return id_;
    }

    public void setId(long id){
        id_ = id;
    }

    public long getUid(){
        return uid_;
    }

    public void setUid(long uid){
        uid_ = uid;
    }

    public int getType(){
        return type_;
    }

    public void setType(int type){
        type_ = type;
    }

    public String getHostName(){
        return hostName_;
    }

    public void setHostName(String hostName){
        hostName_ = hostName;
    }

    public String getContent(){
        return content_;
    }

    public void setContent(String content){
        content_ = content;
    }

    public String getScheduleTime(){
        return scheduleTime_;
    }

    public void setScheduleTime(String scheduleTime){
        scheduleTime_ = scheduleTime;
    }

    public String getGmtCreate(){
        return gmtCreate_;
    }

    public void setGmtCreate(String gmtCreate){
        gmtCreate_ = gmtCreate;
    }

    public ArrayList<Attachment> getAttachments(){
        return Attachments_;
    }

    /**
     * Stores the given list itself, so later changes to that list show up in the next size() and
     * packData.
     */
    public void setAttachments(ArrayList<Attachment> Attachments){
        Attachments_ = Attachments;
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

    public int getAlertType(){
        return alertType_;
    }

    public void setAlertType(int alertType){
        alertType_ = alertType;
    }

    @Override
    public int size(){
        // Count starts at 11 and drops from alertType_ backwards while each is 0: alertType_ 0,
        // alertTime_ 0, priority_ 3 gives 9, so only priority is written; alertType_ 0, alertTime_
        // 5, priority_ 0 gives 10 and writes the zero priority.
        byte _len = 11;
        if(alertType_ == 0){
            _len -= 1;
            if(alertTime_ == 0){
                _len -= 1;
                if(priority_ == 0){
                    _len -= 1;
                }
            }
        }
        // 10 is the count byte, seven tag bytes for the scalar members and the two marker bytes
        // written before the array.
        int _len2 = 10;
        _len2 += PackBuffer.sizeOfLong(id_);
        _len2 += PackBuffer.sizeOfLong(uid_);
        _len2 += PackBuffer.sizeOfInt(type_);
        _len2 += PackBuffer.sizeOfString(hostName_);
        _len2 += PackBuffer.sizeOfString(content_);
        _len2 += PackBuffer.sizeOfString(scheduleTime_);
        _len2 += PackBuffer.sizeOfString(gmtCreate_);
        // 消息类型标记字节 + 数组长度字节 + 数组长度
        if (Attachments_ == null){
            // 无法获取数组长度, 则取默认值0
            _len2 += 1;
        }else{
            // For a list, the length is sized as an int and each element adds its own size(), so
            // the total tracks what packData writes for it.
            _len2 += PackBuffer.sizeOfInt(Attachments_.size());
            for (int i0 = 0; i0 < Attachments_.size(); i0++){
                _len2 += Attachments_.get(i0).size();
            }
        }
        // Each kept optional int adds a tag byte and its size, nested as in packData.
        if(_len != 8){
            _len2 += 1;
            _len2 += PackBuffer.sizeOfInt(priority_);
            if(_len != 9){
                _len2 += 1;
                _len2 += PackBuffer.sizeOfInt(alertTime_);
                if(_len != 10){
                    _len2 += 1;
                    _len2 += PackBuffer.sizeOfInt(alertType_);
                }
            }
        }
        return _len2;
    }
    @Override
    public void packData(PackBuffer sos){
        // 写入结构体包头
        byte _len = 11;
        if(alertType_ == 0){
            _len -= 1;
            if(alertTime_ == 0){
                _len -= 1;
                if(priority_ == 0){
                    _len -= 1;
                }
            }
        }
        sos.putByte((byte)_len);
        // 写入第1号成员包头
        sos.putByte((byte)2);
        sos.putLong((long)id_);
        // 写入第2号成员包头
        sos.putByte((byte)2);
        sos.putLong((long)uid_);
        // 写入第3号成员包头
        sos.putByte((byte)2);
        sos.putInt((int)type_);
        // 写入第4号成员包头
        sos.putByte((byte)3);
        sos.putString((String)hostName_);
        // 写入第5号成员包头
        sos.putByte((byte)3);
        sos.putString((String)content_);
        // 写入第6号成员包头
        sos.putByte((byte)3);
        sos.putString((String)scheduleTime_);
        // 写入第7号成员包头
        sos.putByte((byte)3);
        sos.putString((String)gmtCreate_);
        // 写入第8号成员包头
        sos.putByte((byte)4);
        // This second marker byte is written here and counted in the base of 10 in size().
        sos.putByte((byte)6);
        // 往sos中写入数组的长度字节
        if (Attachments_ == null){
            sos.putByte((byte)0);
        }else{
            // Any list, even an empty one, writes its length as an int, while null writes a single
            // zero byte; each element then packs itself in order.
            sos.putInt((int)Attachments_.size());
            for (int i0 = 0; i0 < Attachments_.size(); i0++){
                Attachments_.get(i0).packData(sos);
            }
        }
        // Optional ints follow in order up to the kept count.
        if(_len != 8){
            // 写入第9号成员包头
            sos.putByte((byte)2);
            sos.putInt((int)priority_);
            if(_len != 9){
                // 写入第10号成员包头
                sos.putByte((byte)2);
                sos.putInt((int)alertTime_);
                if(_len != 10){
                    // 写入第11号成员包头
                    sos.putByte((byte)2);
                    sos.putInt((int)alertType_);
                }
            }
        }
    }
    @Override
    public void unpackData(PackBuffer sis) throws PackException {
        // 读取结构体包头
        byte _len = sis.getByte();
        // Fewer than eight members means a mandatory field, up to and including the array, is
        // missing, so error code 3 is thrown.
        if (_len < 8) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        // 读取第1号成员包头
        if (!PackBuffer.matchType(sis.getField().type, (byte)2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        id_ = (long)sis.getLong();
        // 读取第2号成员包头
        if (!PackBuffer.matchType(sis.getField().type, (byte)2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        uid_ = (long)sis.getLong();
        // 读取第3号成员包头
        if (!PackBuffer.matchType(sis.getField().type, (byte)2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        type_ = (int)sis.getInt();
        // 读取第4号成员包头
        if (!PackBuffer.matchType(sis.getField().type, (byte)3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        hostName_ = (String)sis.getString();
        // 读取第5号成员包头
        if (!PackBuffer.matchType(sis.getField().type, (byte)3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        content_ = (String)sis.getString();
        // 读取第6号成员包头
        if (!PackBuffer.matchType(sis.getField().type, (byte)3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        scheduleTime_ = (String)sis.getString();
        // 读取第7号成员包头
        if (!PackBuffer.matchType(sis.getField().type, (byte)3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        gmtCreate_ = (String)sis.getString();
        // 读取第8号成员包头
        if (!PackBuffer.matchType(sis.getField().type, (byte)4)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        // 读取数组的长度字节
        int l0 = sis.getInt();
        // The length must lie between 0 and 10485760; anything else fails with error code 3 before
        // any list is allocated.
        if (l0 > 10485760 || l0 < 0) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        // A list is created only for a positive length, with that capacity; for length 0
        // Attachments_ keeps its previous value, null on a new object.
        if (l0 > 0){
            Attachments_ = new ArrayList<Attachment> (l0);
        }
        // 读取数据
        for (int i0 = 0; i0 < l0; i0++) {
            // Each element is a new Attachment that reads its own fields from the stream and is
            // then appended, so elements come back in the order written.
            Attachment Attachments_ele0 = null;
            if (null == Attachments_ele0) {
                Attachments_ele0 = new Attachment();
            }
            Attachments_ele0.unpackData(sis);
            Attachments_.add(Attachments_ele0);
        }
        // Optional ints absent from the stream keep their current values instead of being reset to
        // 0.
        if(_len >= 9){
            // 读取第9号成员包头
            if (!PackBuffer.matchType(sis.getField().type, (byte)2)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            priority_ = (int)sis.getInt();
            if(_len >= 10){
                // 读取第10号成员包头
                if (!PackBuffer.matchType(sis.getField().type, (byte)2)) {
                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                }
                alertTime_ = (int)sis.getInt();
                if(_len >= 11){
                    // 读取第11号成员包头
                    if (!PackBuffer.matchType(sis.getField().type, (byte)2)) {
                        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                    }
                    alertType_ = (int)sis.getInt();
                }
            }
        }
        // Extra members beyond 11 are skipped so reading continues after this struct.
        for(int i = 11; i < _len; i++){
            sis.skipField(); // 跳过这里，因为新的结构多了字段
        }
    }
}
