/*
 * Carries a log-type chat message whose extra payload is kept as a parsed LogVo. Whether the
 * message comes from a group or single database row or from the network, the base fields are
 * filled first and the extra JSON text is then parsed by handleExtra into logVo. getExtraData
 * turns logVo back into JSON and falls back to the base value when nothing was parsed. The Parcel
 * path appends logVo after the base fields.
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

/**
 * 日志
 */
public class LogMessageVo extends MessageVo {
    public LogMessageVo() {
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

    /**
     * Null until a non-empty extra string has been parsed or a Parcel with the flag set has been
     * read.
     */
    public LogVo logVo;

    @Override
    public String getExtraData(boolean link) {
        if (logVo != null) {
            return JsonUtils.toJson(logVo);
        } else {
            return super.getExtraData(link);
        }
    }

    @Override
    public void setFromNet(ImMessage im) {
        super.setFromNet(im);
        if (im != null && im.getExtdata() != null) {
            // The network extra bytes are decoded with the platform default charset before
            // parsing.
            handleExtra(new String(im.getExtdata()));
        }
    }

    @Override
    public void handleExtra(String extra) {
        // An empty or null extra leaves logVo as it was rather than clearing it.
        if (!TextUtils.isEmpty(extra)) {
            logVo = CommonUtils.fromJson2(extra, LogVo.class);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // A presence flag precedes logVo, which is appended only when present; the Parcel
        // constructor reads the flag to know whether to read it.
        dest.writeInt(null != logVo ? 1 : 0);
        if (null != logVo) {
            logVo.writeToParcel(dest, flags);
        }
    }

    public static final Parcelable.Creator<LogMessageVo> CREATOR = new Parcelable.Creator<LogMessageVo>() {
        public LogMessageVo createFromParcel(Parcel source) {
            return new LogMessageVo(source);
        }

        public LogMessageVo[] newArray(int size) {
            return new LogMessageVo[size];
        }
    };

    public LogMessageVo(Parcel in) {
        super(in);
        // Reads logVo only if the presence flag is set, matching the conditional write.
        if (in.readInt() != 0) {
            logVo = new LogVo(in);
        }
    }
}
