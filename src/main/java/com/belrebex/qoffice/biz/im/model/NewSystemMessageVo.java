/*
 * Holds a system message in the newer format, with its extra JSON parsed into a NewSystemVo. Every
 * load path, from a group row, a single row or the network, lets MessageVo fill the base fields
 * before handleExtra parses the extra text. getExtraData serializes systemVo back to JSON or
 * defers to the base when it is null. The Parcel form appends a flag and the system data after the
 * base fields.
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

//新版系统消息
public class NewSystemMessageVo extends MessageVo {
    /**
     * Stays null until a non-empty extra is parsed or a flagged Parcel is read.
     */
    public NewSystemVo systemVo;

    public NewSystemMessageVo() {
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
        if (systemVo != null) {
            return JsonUtils.toJson(systemVo);
        } else {
            return super.getExtraData(link);
        }
    }

    @Override
    public void setFromNet(ImMessage im) {
        super.setFromNet(im);
        // A null im skips extra parsing here, though it is still passed to the base setter first.
        if (im != null && im.getExtdata() != null) {
            handleExtra(new String(im.getExtdata()));
        }
    }

    @Override
    public void handleExtra(String extra) {
        // An empty extra does not clear a previously parsed systemVo.
        if (!TextUtils.isEmpty(extra)) {
            systemVo = CommonUtils.fromJson2(extra,NewSystemVo.class);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // systemVo is appended only when present, preceded by a presence flag that the Parcel
        // constructor reads to know whether to read it.
        dest.writeInt(null != systemVo ? 1 : 0);
        if (null != systemVo) {
            systemVo.writeToParcel(dest, flags);
        }
    }


    public static final Parcelable.Creator<NewSystemMessageVo> CREATOR = new Parcelable.Creator<NewSystemMessageVo>() {
        @Override
        public NewSystemMessageVo createFromParcel(Parcel source) {
            return new NewSystemMessageVo(source);
        }

        @Override
        public NewSystemMessageVo[] newArray(int size) {
            return new NewSystemMessageVo[size];
        }
    };

    public NewSystemMessageVo(Parcel in) {
        super(in);
        // Reads systemVo only if the presence flag is set, matching the conditional
        // write.
        if (in.readInt() != 0) {
            systemVo = new NewSystemVo(in);
        }
    }

}
