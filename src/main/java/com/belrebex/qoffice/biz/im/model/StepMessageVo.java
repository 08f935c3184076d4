/*
 * Carries a message whose extra payload is a StepVo, held in mStepVo. Loading from either database
 * table or from the network fills the base fields through the superclass first, then parses the
 * extra text with handleExtra. getExtraData serializes mStepVo back with CommonUtils.toJson2, or
 * defers to the base class when nothing was parsed. Parcelling adds a presence flag and the StepVo
 * after the base fields.
 */
package com.belrebex.qoffice.biz.im.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.belrebex.component.util.CommonUtils;
import com.belrebex.core.db.generator.GroupMessageEntity;
import com.belrebex.core.db.generator.SingleMessage;
import com.belrebex.protocol.msgstruct.ImMessage;

public class StepMessageVo extends MessageVo {
    public StepVo mStepVo;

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
        // exposed has no effect here unless mStepVo is null.
        return mStepVo != null ? CommonUtils.toJson2(mStepVo) : super.getExtraData(exposed);
    }

    @Override
    public void handleExtra(String extra) {
        if (!TextUtils.isEmpty(extra)) {
            // A null or empty extra leaves mStepVo unchanged; any non-empty extra replaces it with
            // the parse result.
            mStepVo = CommonUtils.fromJson2(extra, StepVo.class);
        }
    }


    @Override
    public void setFromNet(ImMessage imMessage) {
        super.setFromNet(imMessage);
        // Only extdata is checked before it is decoded with the default charset; an absent payload
        // keeps mStepVo as it was loaded.
        if (imMessage.getExtdata() != null) {
            handleExtra(new String(imMessage.getExtdata()));
        }
    }

    public StepMessageVo() {
    }

    /**
     * The base fields come first, then a presence flag and, if set, a StepVo. writeToParcel must
     * keep the same order.
     */
    public StepMessageVo(Parcel in) {
        super(in);
        mStepVo = in.readInt() != 0 ? new StepVo(in) : null;
    }

    public static final Parcelable.Creator<StepMessageVo> CREATOR = new Parcelable.Creator<StepMessageVo>() {
        @Override
        public StepMessageVo createFromParcel(Parcel in) {
            return new StepMessageVo(in);
        }

        @Override
        public StepMessageVo[] newArray(int size) {
            return new StepMessageVo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        // The flag lets the reader tell a missing StepVo apart from one that was written.
        out.writeInt(mStepVo != null ? 1 : 0);
        if (mStepVo != null) {
            mStepVo.writeToParcel(out, flags);
        }
    }
}
