/*
 * Stands for a message whose extra payload is a VedioVo, held in vedioVo. Loading from the
 * database or the network lets the superclass set the common fields, then feeds the extra text to
 * handleExtra. getExtraData turns vedioVo back into JSON, and here the exposed argument chooses
 * the serializer. Parcelling writes a presence flag and the VedioVo after the base fields.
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

public class VedioMessageVo extends MessageVo {

    public VedioVo vedioVo;

    public VedioMessageVo() {
    }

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
        // With vedioVo set, exposed true uses CommonUtils.toJsonExposed and false uses
        // JsonUtils.toJson; with vedioVo null, the base class decides.
        return vedioVo != null ? exposed? CommonUtils.toJsonExposed(vedioVo) : JsonUtils.toJson(vedioVo): super.getExtraData(exposed);
    }

    @Override
    public void setFromNet(ImMessage imMessage) {
        super.setFromNet(imMessage);
        // A null message or payload leaves vedioVo as it is; the bytes are decoded with the
        // default charset.
        if (imMessage != null && imMessage.getExtdata() != null) {
            handleExtra(new String(imMessage.getExtdata()));
        }
    }

    @Override
    public void handleExtra(String extra) {
        // Null or empty extra keeps the current vedioVo.
        if (!TextUtils.isEmpty(extra)) {
            vedioVo = CommonUtils.fromJson2(extra, VedioVo.class);
        }
    }

    public VedioMessageVo(Parcel in) {
        super(in);
        // writeToParcel writes a presence flag, followed by a VedioVo only when one is set.
        if (in.readInt() != 0) {
            vedioVo = new VedioVo(in);
        }
    }

    public static final Parcelable.Creator<VedioMessageVo> CREATOR = new Parcelable.Creator<VedioMessageVo>() {
        @Override
        public VedioMessageVo createFromParcel(Parcel in) {
            return new VedioMessageVo(in);
        }

        @Override
        public VedioMessageVo[] newArray(int size) {
            return new VedioMessageVo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        // This must match the read order in the Parcel constructor: the flag first, then the
        // VedioVo.
        out.writeInt(vedioVo != null ? 1 : 0);
        if (vedioVo != null) {
            vedioVo.writeToParcel(out, flags);
        }
    }
}
