/*
 * Models a multi-image-and-text message whose extra JSON is parsed into a MultiImageTxtVo. Loading
 * from a group row, a single row or the network runs the base setter first and then handleExtra on
 * the extra text. getExtraData reverses that with JSON serialization, falling back to MessageVo
 * when imageTxtVo is null. Parcelling appends a presence flag and, if it is set, the nested value
 * after the base fields.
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

public class MultiImageTxtMessage extends MessageVo {
    public MultiImageTxtVo imageTxtVo;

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
    public String getExtraData(boolean link) {
        if (imageTxtVo != null) {
            return JsonUtils.toJson(imageTxtVo);
        } else {
            return super.getExtraData(link);
        }
    }

    @Override
    public void handleExtra(String extra) {
        // An empty extra leaves imageTxtVo unchanged.
        if (!TextUtils.isEmpty(extra)) {
            imageTxtVo = CommonUtils.fromJson2(extra, MultiImageTxtVo.class);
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
    public MultiImageTxtMessage(){}
    public MultiImageTxtMessage(Parcel in){
        super(in);
        // The flag written by writeToParcel decides whether the nested value follows; a 0 flag
        // yields null and nothing more is read.
        imageTxtVo = in.readInt() != 0 ? new MultiImageTxtVo(in) : null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(imageTxtVo != null ? 1 : 0);
        if (imageTxtVo != null) {
            imageTxtVo.writeToParcel(dest,flags);
        }
    }

    public static final Parcelable.Creator<MultiImageTxtMessage> CREATOR = new Parcelable.Creator<MultiImageTxtMessage>()
    {
        public MultiImageTxtMessage createFromParcel(Parcel source)
        {
            return new MultiImageTxtMessage(source);
        }

        public MultiImageTxtMessage[] newArray(int size)
        {
            return new MultiImageTxtMessage[size];
        }
    };
}
