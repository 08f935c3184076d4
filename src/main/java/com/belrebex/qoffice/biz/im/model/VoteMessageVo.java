/*
 * Holds a message whose extra payload is an ImVoteVo, in imVoteVo. Both database loaders and the
 * network loader fill the base fields through the superclass first, then parse the extra text with
 * handleExtra. getExtraData returns imVoteVo as JSON via JsonUtils.toJson, or the base class's
 * extra if none was parsed. For parcelling, a 1/0 presence flag and the ImVoteVo follow the base
 * fields.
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

public class VoteMessageVo extends MessageVo {

    public ImVoteVo imVoteVo;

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
        // A null or empty extra keeps imVoteVo unchanged; otherwise it becomes the parse result,
        // possibly null.
        if (!TextUtils.isEmpty(extra)) {
            imVoteVo = CommonUtils.fromJson2(extra, ImVoteVo.class);
        }
    }

    @Override
    public String getExtraData(boolean exposed) {
        // exposed only matters when imVoteVo is null.
        return imVoteVo != null ? JsonUtils.toJson(imVoteVo) : super.getExtraData(exposed);
    }
    @Override
    public void setFromNet(ImMessage imMessage) {
        super.setFromNet(imMessage);
        // The payload bytes are decoded with the default charset; a null extdata skips parsing.
        if (imMessage.getExtdata() != null) {
            handleExtra(new String(imMessage.getExtdata()));
        }
    }

    public VoteMessageVo() {
    }

    /**
     * The base fields come first, then a presence flag, then an ImVoteVo when the flag is set.
     * writeToParcel must write them in the same order.
     */
    public VoteMessageVo(Parcel in) {
        super(in);
        if (in.readInt() != 0) {
            imVoteVo =  new ImVoteVo(in);
        }
    }

    public static final Parcelable.Creator<VoteMessageVo> CREATOR = new Parcelable.Creator<VoteMessageVo>() {
        @Override
        public VoteMessageVo createFromParcel(Parcel in) {
            return new VoteMessageVo(in);
        }

        @Override
        public VoteMessageVo[] newArray(int size) {
            return new VoteMessageVo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        // The flag is written even when imVoteVo is null, so the Parcel constructor can always
        // read it.
        out.writeInt(imVoteVo != null ? 1 : 0);
        if (imVoteVo != null) {
            imVoteVo.writeToParcel(out, flags);
        }
    }
}
