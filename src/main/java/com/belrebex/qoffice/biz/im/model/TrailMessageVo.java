/*
 * Models a message whose extra payload is an ImTrailVo, kept in mImTrailVo. Each load path, from
 * the single or group table or from the network, has the superclass fill the base fields before
 * handleExtra parses the extra text. getExtraData serializes mImTrailVo with JsonUtils.toJson or,
 * when it is null, returns the base class's extra. Parcelling appends a presence flag and the
 * ImTrailVo to the base fields.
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

public class TrailMessageVo extends MessageVo {
    public ImTrailVo mImTrailVo;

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
    public void handleExtra(String extra) {
        // Null or empty extra keeps mImTrailVo; any other text replaces it with the parse result,
        // which may be null.
        if (!TextUtils.isEmpty(extra)) {
            mImTrailVo = CommonUtils.fromJson2(extra, ImTrailVo.class);
        }
    }

    @Override
    public String getExtraData(boolean exposed) {
        // The exposed flag is only passed on when mImTrailVo is null.
        return mImTrailVo != null ? JsonUtils.toJson(mImTrailVo) : super.getExtraData(exposed);
    }
    @Override
    public void setFromNet(ImMessage imMessage) {
        super.setFromNet(imMessage);
        // The extdata bytes are decoded with the default charset before parsing.
        if (imMessage.getExtdata() != null) {
            handleExtra(new String(imMessage.getExtdata()));
        }
    }

    public TrailMessageVo() {
    }

    /**
     * The base fields come first, then a presence flag and, when it is set, an ImTrailVo.
     * writeToParcel must write them in the same order.
     */
    public TrailMessageVo(Parcel in) {
        super(in);
        if (in.readInt() != 0) {
            mImTrailVo = new ImTrailVo(in);
        }
    }

    public static final Parcelable.Creator<TrailMessageVo> CREATOR = new Parcelable.Creator<TrailMessageVo>() {
        @Override
        public TrailMessageVo createFromParcel(Parcel in) {
            return new TrailMessageVo(in);
        }

        @Override
        public TrailMessageVo[] newArray(int size) {
            return new TrailMessageVo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        // A 1 marks that an ImTrailVo follows; a 0 means the reader stops after the flag.
        out.writeInt(mImTrailVo != null ? 1 : 0);
        if (mImTrailVo != null) {
            mImTrailVo.writeToParcel(out, flags);
        }
    }
}
