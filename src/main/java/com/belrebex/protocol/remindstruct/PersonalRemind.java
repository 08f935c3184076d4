/*
 * Models a personal reminder with a type, time, content, creation source, extra text, attachment,
 * repeat rule and voice-reminder flag, and packs it through PackBuffer. remindType, remindTime and
 * content are always written. The other five are trimmed from the end while at their absent
 * values, and the count byte records how many follow. For the two nested objects, absent means
 * null, not empty. size() repeats packData's count so the two agree. unpackData requires the three
 * leading fields, reads optional ones up to the count, decodes nested objects into existing
 * instances and skips surplus fields.
 */
package com.belrebex.protocol.remindstruct;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class PersonalRemind implements Packable 
{
    /**
     * <p>提醒类型</p>.
     */
    protected int remindType_;
    /**
     * <p>提醒时间</p>.
     */
    protected long remindTime_;
    /**
     * <p>对应提醒内容</p>.
     */
    protected String content_;
    /**
     * <p>创建来源</p>.
     */
    protected int fromSource_;
    /**
     * <p>额外字段</p>.
     */
    protected String extra_;
    /**
     * <p>公共附件</p>.
     */
    protected RAttachment attachment_;
    /**
     * <p>提醒重复</p>.
     */
    protected RFrequency rfrequency_;
    /**
     * <p>是否是语音提醒，true为是，false为否，默认为false</p>.
     */
    protected boolean isVoiceRemind_;

    /**
     * remindType_, remindTime_ and content_ are left at 0, 0 and null. attachment_ and rfrequency_
     * start non-null, so a fresh instance is not trimmed past them.
     */
    public PersonalRemind() {
        fromSource_ = 0;
        extra_ = "";
        attachment_ = new RAttachment();
        rfrequency_ = new RFrequency();
        isVoiceRemind_ = false;
    }

    public static ArrayList<String> names() {
        ArrayList<String> container = new ArrayList<String>(8);
        container.add("remindType");
        container.add("remindTime");
        container.add("content");
        container.add("fromSource");
        container.add("extra");
        container.add("attachment");
        container.add("rfrequency");
        container.add("isVoiceRemind");
        return container;
    }

    /**
     * <p>提醒类型</p>.
     * Type: int
     */
    public int getRemindType() {
        return remindType_;
    }

    public void setRemindType(int remindType_) {
        this.remindType_ = remindType_;
    }

    /**
     * <p>提醒时间</p>.
     * Type: long
     */
    public long getRemindTime() {
        return remindTime_;
    }

    public void setRemindTime(long remindTime_) {
        this.remindTime_ = remindTime_;
    }

    /**
     * <p>对应提醒内容</p>.
     * Type: String
     */
    public String getContent() {
        return content_;
    }

    public void setContent(String content_) {
        this.content_ = content_;
    }

    /**
     * <p>创建来源</p>.
     * Type: int
     */
    public int getFromSource() {
        return fromSource_;
    }

    public void setFromSource(int fromSource_) {
        this.fromSource_ = fromSource_;
    }

    /**
     * <p>额外字段</p>.
     * Type: String
     */
    public String getExtra() {
        return extra_;
    }

    public void setExtra(String extra_) {
        this.extra_ = extra_;
    }

    /**
     * <p>公共附件</p>.
     * Type: RAttachment
     */
    public RAttachment getAttachment() {
        return attachment_;
    }

    public void setAttachment(RAttachment attachment_) {
        this.attachment_ = attachment_;
    }

    /**
     * <p>提醒重复</p>.
     * Type: RFrequency
     */
    public RFrequency getRfrequency() {
        return rfrequency_;
    }

    public void setRfrequency(RFrequency rfrequency_) {
        this.rfrequency_ = rfrequency_;
    }

    /**
     * <p>是否是语音提醒，true为是，false为否，默认为false</p>.
     * Type: boolean
     */
    public boolean getIsVoiceRemind() {
        return isVoiceRemind_;
    }

    public void setIsVoiceRemind(boolean isVoiceRemind_) {
        this.isVoiceRemind_ = isVoiceRemind_;
    }

    @Override
    public int size() {
        int size = 1;
        size += 1 + PackBuffer.getIntSize(remindType_);
        size += 1 + PackBuffer.getLongSize(remindTime_);
        size += 1 + PackBuffer.getStringSize(content_);
        // Worked default case: isVoiceRemind_ false takes the count from 8 to 7, then a non-null
        // rfrequency_ stops the chain. A new instance therefore packs 7 fields, from remindType
        // through rfrequency, and leaves off only the voice flag.
        byte cmask = 8 ;
        if ( !isVoiceRemind_ ) {
            --cmask ;
            // Nested objects count as absent only when null. An empty but non-null attachment or
            // repeat rule still keeps the count at or above its position.
            if ( rfrequency_ == null ) {
                --cmask ;
                if ( attachment_ == null ) {
                    --cmask ;
                    if ( "".equals(extra_) ) {
                        --cmask ;
                        if ( fromSource_ == 0 ) --cmask ;
                    }
                }
            }
        }
        if ( cmask != 3 ) {
            size += 1 + PackBuffer.getIntSize(fromSource_);
            if ( cmask != 4 ) {
                size += 1 + PackBuffer.getStringSize(extra_);
                if ( cmask != 5 ) {
                    // Each nested object adds its tag byte plus its own size(), which includes its
                    // own count byte and fields.
                    size += 1 + attachment_.size();
                    if ( cmask != 6 ) {
                        size += 1 + rfrequency_.size();
                        if ( cmask != 7 ) {
                            size += 1 + 1;
                        }
                    }
                }
            }
        }
        return size;
    }

    @Override
    public void packData(PackBuffer packBuffer) {
        byte cmask = 8 ;
        if ( !isVoiceRemind_ ) {
            --cmask ;
            if ( rfrequency_ == null ) {
                --cmask ;
                if ( attachment_ == null ) {
                    --cmask ;
                    if ( "".equals(extra_) ) {
                        --cmask ;
                        if ( fromSource_ == 0 ) --cmask ;
                    }
                }
            }
        }
        // The count computed above is written first. The three required fields then follow
        // unconditionally, and the optional fields follow in the same nested order that size()
        // uses.
        packBuffer.putByte((byte) cmask);
        packBuffer.putByte((byte) 2);
        packBuffer.putInt(remindType_);
        packBuffer.putByte((byte) 2);
        packBuffer.putLong(remindTime_);
        packBuffer.putByte((byte) 3);
        packBuffer.putString(content_);
        if ( cmask != 3 ) {
            packBuffer.putByte((byte) 2);
            packBuffer.putInt(fromSource_);
            if ( cmask != 4 ) {
                packBuffer.putByte((byte) 3);
                packBuffer.putString(extra_);
                if ( cmask != 5 ) {
                    // Tag 6 precedes each nested object, which then packs itself into the same
                    // buffer.
                    packBuffer.putByte((byte) 6);
                    attachment_.packData(packBuffer);
                    if ( cmask != 6 ) {
                        packBuffer.putByte((byte) 6);
                        rfrequency_.packData(packBuffer);
                        if ( cmask != 7 ) {
                            packBuffer.putByte((byte) 1);
                            packBuffer.putBoolean(isVoiceRemind_);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void unpackData(PackBuffer packBuffer) throws PackException {
        byte cmask = packBuffer.getByte();
        // Fewer than 3 fields cannot carry type, time and content, so decoding throws
        // PackException code 3.
        if (cmask >= 3) {
            if (PackBuffer.matchType(packBuffer.readFieldType().baseType, (byte) 2)) {
                remindType_ = packBuffer.getInt();
            } else {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            if (PackBuffer.matchType(packBuffer.readFieldType().baseType, (byte) 2)) {
                remindTime_ = packBuffer.getLong();
            } else {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            if (PackBuffer.matchType(packBuffer.readFieldType().baseType, (byte) 3)) {
                content_ = packBuffer.getString();
            } else {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
        } else {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        if (cmask >= 4) {
            if (PackBuffer.matchType(packBuffer.readFieldType().baseType, (byte) 2)) {
                fromSource_ = packBuffer.getInt();
            } else {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            if (cmask >= 5) {
                if (PackBuffer.matchType(packBuffer.readFieldType().baseType, (byte) 3)) {
                    extra_ = packBuffer.getString();
                } else {
                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                }
                if (cmask >= 6) {
                    if (PackBuffer.matchType(packBuffer.readFieldType().baseType, (byte) 6)) {
                        // Existing nested objects are filled in place, and a new instance is made
                        // only if the field is null. References obtained earlier through the
                        // getters see the decoded data.
                        if (attachment_ == null) attachment_ = new RAttachment();
                        attachment_.unpackData(packBuffer);
                    } else {
                        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                    }
                    if (cmask >= 7) {
                        if (PackBuffer.matchType(packBuffer.readFieldType().baseType, (byte) 6)) {
                            if (rfrequency_ == null) rfrequency_ = new RFrequency();
                            rfrequency_.unpackData(packBuffer);
                        } else {
                            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                        }
                        if (cmask >= 8) {
                            if (PackBuffer.matchType(packBuffer.readFieldType().baseType, (byte) 1)) {
                                isVoiceRemind_ = packBuffer.getBoolean();
                            } else {
                                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                            }
                        }
                    }
                }
            }
        }
        // Counts above 8 come from a longer layout, and each extra field is passed to skipField.
        for (int i = 8; i < cmask; ++i) {
            packBuffer.skipField();
        }
    }
}
