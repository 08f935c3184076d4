/*
 * Models a praise message whose extra JSON is parsed into a PraiseVo. Database rows and network
 * messages are first applied by MessageVo, and then handleExtra parses the extra text into
 * mPraiseVo. getExtraData serializes it back, or returns the base value when it is null. The
 * Parcel layout is the base fields, a 0/1 flag, and the praise data only when the flag is 1.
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

public class PraiseMessageVo extends MessageVo {
    public PraiseVo mPraiseVo;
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
    public void handleExtra(String extra) {
        // A null or empty extra leaves mPraiseVo untouched.
        if (!TextUtils.isEmpty(extra)) {
            mPraiseVo = CommonUtils.fromJson2(extra, PraiseVo.class);
        }
    }

    @Override
    public String getExtraData(boolean link) {
        if (mPraiseVo != null) {
            return JsonUtils.toJson(mPraiseVo);
        } else {
            return super.getExtraData(link);
        }
    }

    @Override
    public void setFromNet(ImMessage im) {
        super.setFromNet(im);
        // im must be non-null, since it is dereferenced without a check.
        if (im.getExtdata() != null) {
            handleExtra(new String(im.getExtdata()));
        }
    }

    //parcel part
    public PraiseMessageVo(){}
    public PraiseMessageVo(Parcel in){
        super(in);
        mPraiseVo = in.readInt() != 0 ? new PraiseVo(in) : null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The writing order must mirror the Parcel constructor: the flag first, then the data.
        dest.writeInt(mPraiseVo != null ? 1 : 0);
        if (mPraiseVo != null) {
            mPraiseVo.writeToParcel(dest,flags);
        }
    }

    public static final Parcelable.Creator<PraiseMessageVo> CREATOR = new Parcelable.Creator<PraiseMessageVo>()
    {
        public PraiseMessageVo createFromParcel(Parcel source)
        {
            return new PraiseMessageVo(source);
        }

        public PraiseMessageVo[] newArray(int size)
        {
            return new PraiseMessageVo[size];
        }
    };
}
