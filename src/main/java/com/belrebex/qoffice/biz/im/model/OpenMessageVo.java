/*
 * Carries an open-type message whose extra JSON is parsed into an OpenVo. Base fields come from
 * MessageVo for database rows and network messages, after which handleExtra parses the extra text.
 * getExtraData writes openVo back as JSON, or returns the base value when it is null. In a Parcel,
 * openVo follows the base fields behind a 0/1 presence flag.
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

public class OpenMessageVo extends MessageVo {
    public OpenVo openVo;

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
        // An empty extra keeps the current openVo.
        if (!TextUtils.isEmpty(extra)) {
            openVo = CommonUtils.fromJson2(extra,OpenVo.class);
        }
    }

    public String getExtraData(boolean link) {
        if (openVo != null) {
            return JsonUtils.toJson(openVo);
        } else {
            return super.getExtraData(link);
        }
    }

    @Override
    public void setFromNet(ImMessage im) {
        super.setFromNet(im);
        if (im.getExtdata() != null) {
            handleExtra(new String(im.getExtdata()));
        }
    }

    //parcel part
    public OpenMessageVo(){}
    public OpenMessageVo(Parcel in){
        super(in);
        // Reads the flag written in writeToParcel; when it is 0, nothing else is read and openVo
        // is null.
        openVo = in.readInt() != 0 ? new OpenVo(in) : null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(openVo != null ? 1 : 0);
        if (openVo != null) {
            openVo.writeToParcel(dest,flags);
        }
    }

    public static final Parcelable.Creator<OpenMessageVo> CREATOR = new Parcelable.Creator<OpenMessageVo>()
    {
        public OpenMessageVo createFromParcel(Parcel source)
        {
            return new OpenMessageVo(source);
        }

        public OpenMessageVo[] newArray(int size)
        {
            return new OpenMessageVo[size];
        }
    };
}
