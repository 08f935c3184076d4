/*
 * Holds a mail-type chat message with its extra JSON parsed into a MailVo. Database and network
 * loaders fill the base fields through MessageVo and then hand the extra text to handleExtra.
 * getExtraData serializes mMailVo back, or returns the base value when it is null. The Parcel form
 * is the base fields, an int flag, and the mail data only when the flag is 1.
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

public class MailMessageVo extends MessageVo{
    public MailVo mMailVo;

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
        // Null or empty extra keeps any mMailVo already set.
        if (!TextUtils.isEmpty(extra)) {
            mMailVo = CommonUtils.fromJson2(extra,MailVo.class);
        }
    }

    @Override
    public void setFromNet(ImMessage im) {
        super.setFromNet(im);
        // im is dereferenced without a null check, so callers must pass a non-null message.
        if (im.getExtdata() != null) {
            handleExtra(new String(im.getExtdata()));
        }
    }

    @Override
    public String getExtraData(boolean link) {
        if (mMailVo != null) {
            return JsonUtils.toJson(mMailVo);
        } else {
            return super.getExtraData(link);
        }
    }

    //parcel part
    public MailMessageVo(){}
    /**
     * Reads the base fields, then a presence flag and, when it is set, the mail data.
     */
    public MailMessageVo(Parcel in){
        super(in);
        if (in.readInt() != 0) {
            mMailVo = new MailVo(in);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // This flag-then-data order must match the Parcel constructor exactly, or every later read
        // from the parcel is misaligned.
        dest.writeInt(mMailVo != null ? 1 : 0);
        if (mMailVo != null) {
            mMailVo.writeToParcel(dest,flags);
        }
    }

    public static final Parcelable.Creator<MailMessageVo> CREATOR = new Parcelable.Creator<MailMessageVo>()
    {
        public MailMessageVo createFromParcel(Parcel source)
        {
            return new MailMessageVo(source);
        }

        public MailMessageVo[] newArray(int size)
        {
            return new MailMessageVo[size];
        }
    };
}
