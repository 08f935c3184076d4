/*
 * Wraps a message whose extra payload is a SmileVo, kept in smileVo. The database and network
 * loaders let the base class fill the common fields first, then pass the extra text to
 * handleExtra, which parses it into smileVo. getExtraData turns smileVo back into JSON and falls
 * back to the base class when it is null. Parcelling appends a 1/0 presence flag and the SmileVo
 * after the base fields, and the Parcel constructor reads them back in that order.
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

public class SmileMessageVo extends MessageVo {

    public SmileVo smileVo;

    @Override
    public void setGroupFromDb(GroupMessageEntity entity) {
        super.setGroupFromDb(entity);
        handleExtra(entity.getExtra());
    }

    @Override
    public void setSingleFromDb(SingleMessage entity) {
        super.setSingleFromDb(entity);
        handleExtra(entity.getExtra());
    }

    @Override
    public String getExtraData(boolean exposed) {
        // The exposed flag only reaches the base class; a present smileVo is always written with
        // JsonUtils.toJson.
        return smileVo != null? JsonUtils.toJson(smileVo) : super.getExtraData(exposed);
    }

    @Override
    public void setFromNet(ImMessage imMessage) {
        super.setFromNet(imMessage);
        // A null message or missing extdata leaves smileVo as it was; the bytes are decoded with
        // the platform default charset.
        if (imMessage != null && imMessage.getExtdata() != null) {
            handleExtra(new String(imMessage.getExtdata()));
        }
    }

    @Override
    public void handleExtra(String extra) {
        // A null or empty extra keeps the current smileVo; otherwise it is replaced by whatever
        // parsing returns, which may be null.
        if (!TextUtils.isEmpty(extra)) {
                smileVo = CommonUtils.fromJson2(extra, SmileVo.class);
                if (smileVo != null) {
                    // Parsed smileys start with isAnimate false, whether they come from the
                    // database or the network.
                    smileVo.isAnimate = false;
                }
        }
    }

    public SmileMessageVo() {
    }

    public SmileMessageVo(Parcel in) {
        super(in);
        // writeToParcel writes a presence flag, followed by a SmileVo only when smileVo is set.
        if (in.readInt() != 0) {
            smileVo = new SmileVo(in);
        }
    }

    public static final Parcelable.Creator<SmileMessageVo> CREATOR = new Parcelable.Creator<SmileMessageVo>() {
        @Override
        public SmileMessageVo createFromParcel(Parcel in) {
            return new SmileMessageVo(in);
        }

        @Override
        public SmileMessageVo[] newArray(int size) {
            return new SmileMessageVo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeInt(smileVo != null ? 1 : 0);
        if (smileVo != null) {
            smileVo.writeToParcel(out, flags);
        }
    }
}
