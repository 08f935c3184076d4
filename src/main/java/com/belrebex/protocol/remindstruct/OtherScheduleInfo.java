/*
 * Represents a schedule entry of another kind: a work-circle id, event type, priority, reminder
 * method, bench type and a custom attachment. packData always writes all six fields under a fixed
 * count of 6, and none are trimmed. size() adds the count byte plus a tag byte and value size for
 * each field, and the attachment contributes its own size(). unpackData requires at least six
 * fields, fills them in order, unpacks the attachment into the existing object, and skips any
 * additional fields.
 */
package com.belrebex.protocol.remindstruct;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

/**
 * 其他日程模型
 */
public class OtherScheduleInfo implements Packable 
{
    protected long wid_;//工作圈的id
    protected int eventType_;//操作类型
    protected int priority_;//等级
    protected int remindType_;//提醒方式
    protected int benchType_;//任务归属类型
    protected RAttachment attachment_;//自定义附件

    /**
     * Only the attachment is initialized, so it is ready for size() and packData. The numeric
     * fields start at 0.
     */
    public OtherScheduleInfo() {
        attachment_ = new RAttachment();
    }

    public static ArrayList<String> names() {
        ArrayList<String> container = new ArrayList<String>(6);
        container.add("wid");
        container.add("eventType");
        container.add("priority");
        container.add("remindType");
        container.add("benchType");
        container.add("attachment");
        return container;
    }

    /**
     * <p>工作圈的id</p>.
     * Type: long
     */
    public long getWid() {
        return wid_;
    }

    public void setWid(long wid_) {
        this.wid_ = wid_;
    }

    /**
     * <p>操作类型</p>.
     * Type: int
     */
    public int getEventType() {
        return eventType_;
    }

    public void setEventType(int eventType_) {
        this.eventType_ = eventType_;
    }

    /**
     * <p>等级</p>.
     * Type: int
     */
    public int getPriority() {
        return priority_;
    }

    public void setPriority(int priority_) {
        this.priority_ = priority_;
    }

    /**
     * <p>提醒方式</p>.
     * Type: int
     */
    public int getRemindType() {
        return remindType_;
    }

    public void setRemindType(int remindType_) {
        this.remindType_ = remindType_;
    }

    /**
     * <p>任务归属类型</p>.
     * Type: int
     */
    public int getBenchType() {
        return benchType_;
    }

    public void setBenchType(int benchType_) {
        this.benchType_ = benchType_;
    }

    /**
     * <p>自定义附件</p>.
     * Type: RAttachment
     */
    public RAttachment getAttachment() {
        return attachment_;
    }

    public void setAttachment(RAttachment attachment_) {
        this.attachment_ = attachment_;
    }

    @Override
    public int size() {
        // The result is 1 for the count byte, plus per field one tag byte and the value size. The
        // attachment's size() covers its own nested count and fields.
        int size = 1;
        size += 1 + PackBuffer.getLongSize(wid_);
        size += 1 + PackBuffer.getIntSize(eventType_);
        size += 1 + PackBuffer.getIntSize(priority_);
        size += 1 + PackBuffer.getIntSize(remindType_);
        size += 1 + PackBuffer.getIntSize(benchType_);
        size += 1 + attachment_.size();
        return size;
    }

    @Override
    public void packData(PackBuffer packBuffer) {
        // The count is fixed at 6 because no field is treated as optional here.
        byte cmask = 6 ;
        packBuffer.putByte((byte) cmask);
        packBuffer.putByte((byte) 2);
        packBuffer.putLong(wid_);
        packBuffer.putByte((byte) 2);
        packBuffer.putInt(eventType_);
        packBuffer.putByte((byte) 2);
        packBuffer.putInt(priority_);
        packBuffer.putByte((byte) 2);
        packBuffer.putInt(remindType_);
        packBuffer.putByte((byte) 2);
        packBuffer.putInt(benchType_);
        // Tag 6 marks a nested Packable. The attachment then writes its own count and fields
        // directly into the same buffer.
        packBuffer.putByte((byte) 6);
        attachment_.packData(packBuffer);
    }

    @Override
    public void unpackData(PackBuffer packBuffer) throws PackException {
        byte cmask = packBuffer.getByte();
        // Anything below 6 fields throws PackException code 3, since every field here is required.
        if (cmask >= 6) {
            if (PackBuffer.matchType(packBuffer.readFieldType().baseType, (byte) 2)) {
                wid_ = packBuffer.getLong();
            } else {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            if (PackBuffer.matchType(packBuffer.readFieldType().baseType, (byte) 2)) {
                eventType_ = packBuffer.getInt();
            } else {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            if (PackBuffer.matchType(packBuffer.readFieldType().baseType, (byte) 2)) {
                priority_ = packBuffer.getInt();
            } else {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            if (PackBuffer.matchType(packBuffer.readFieldType().baseType, (byte) 2)) {
                remindType_ = packBuffer.getInt();
            } else {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            if (PackBuffer.matchType(packBuffer.readFieldType().baseType, (byte) 2)) {
                benchType_ = packBuffer.getInt();
            } else {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            if (PackBuffer.matchType(packBuffer.readFieldType().baseType, (byte) 6)) {
                // The existing attachment object is reused and filled in place, so a reference
                // obtained earlier from getAttachment sees the decoded values. A new one is
                // created only when the field is null.
                if (attachment_ == null) attachment_ = new RAttachment();
                attachment_.unpackData(packBuffer);
            } else {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
        } else {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        // A count above 6 comes from a longer layout, and each surplus field is passed to
        // skipField.
        for (int i = 6; i < cmask; ++i) {
            packBuffer.skipField();
        }
    }
}
