/*
 * Holds a schedule message with its extra JSON parsed into an ImScheduleVo. Group rows, single
 * rows and network messages are first applied by MessageVo and then passed to handleExtra, which
 * fills scheduleVo from non-empty extra text. getExtraData writes scheduleVo back as JSON, or
 * falls back to the base value when it is null. The Parcel form appends a presence flag plus the
 * schedule data after the base fields.
 */
package com.belrebex.qoffice.biz.im.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.belrebex.component.util.CommonUtils;
import com.belrebex.component.util.JsonUtils;
import com.belrebex.core.db.generator.GroupMessageEntity;
import com.belrebex.core.db.generator.SingleMessage;
import com.belrebex.protocol.msgstruct.ImMessage;

//日程
public class ScheduleMessageVo extends MessageVo {
    /**
     * Null until non-empty extra text is parsed or a Parcel with the flag set is read.
     */
    public ImScheduleVo scheduleVo;

    public ScheduleMessageVo() {
    }

    @Override
    public void setGroupFromDb(GroupMessageEntity items) {
        super.setGroupFromDb(items);
        handleExtra(items.getExtra());
    }

    @Override
    public void setSingleFromDb(SingleMessage items) {
        super.setSingleFromDb(items);
        handleExtra(items.getExtra());
    }

    @Override
    public String getExtraData(boolean link){
        if (scheduleVo != null) {
            return JsonUtils.toJson(scheduleVo);
        } else {
            return super.getExtraData(link);
        }
    }

    @Override
    public void setFromNet(ImMessage im) {
        super.setFromNet(im);
        // A null im still reaches the base setter but skips extra parsing.
        if (im != null && im.getExtdata() != null) {
            handleExtra(new String(im.getExtdata()));
        }
    }

    @Override
    public void handleExtra(String extra) {
        // An empty extra leaves any earlier scheduleVo in place.
        if (!TextUtils.isEmpty(extra)) {
            scheduleVo = CommonUtils.fromJson2(extra,ImScheduleVo.class);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // scheduleVo is appended only when present; a leading flag tells the Parcel constructor
        // whether to read it.
        dest.writeInt(null != scheduleVo ? 1 : 0);
        if (null != scheduleVo) {
            scheduleVo.writeToParcel(dest, flags);
        }
    }


    public static final Parcelable.Creator<ScheduleMessageVo> CREATOR = new Parcelable.Creator<ScheduleMessageVo>() {
        @Override
        public ScheduleMessageVo createFromParcel(Parcel source) {
            return new ScheduleMessageVo(source);
        }

        @Override
        public ScheduleMessageVo[] newArray(int size) {
            return new ScheduleMessageVo[size];
        }
    };

    public ScheduleMessageVo(Parcel in) {
        super(in);
        // Reads scheduleVo only if the presence flag is set, matching the conditional
        // write.
        if (in.readInt() != 0) {
            scheduleVo = new ImScheduleVo(in);
        }
    }

}
