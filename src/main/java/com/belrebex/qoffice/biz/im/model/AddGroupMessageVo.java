/*
 * Holds a chat message whose extra payload is an AddGroupVo, and keeps that payload filled
 * whichever way the message arrives: from a database row, from a network message or from a Parcel.
 * The database and network paths first call the superclass, then pass the extra text to
 * handleExtra, which parses it as JSON. getExtraData turns the payload back into JSON.
 * writeToParcel and the Parcel constructor must keep the same order: superclass fields, a presence
 * int, then the AddGroupVo.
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

public class AddGroupMessageVo extends MessageVo {

    public AddGroupMessageVo() {
        super();
    }

    /**
     * Null until a non-empty extra is parsed or a Parcel carries one. getExtraData and
     * writeToParcel both branch on it.
     */
    public AddGroupVo addGroupVo;

    @Override
    public void setGroupFromDb(GroupMessageEntity t) {
        super.setGroupFromDb(t);
        handleExtra(t.getExtra());
    }

    @Override
    public void setSingleFromDb(SingleMessage t) {
        super.setSingleFromDb(t);
        handleExtra(t.getExtra());
    }

    /**
     * Here the expose flag is only passed on to the superclass. A set payload is always written
     * with JsonUtils.toJson, so exposure annotations play no part for it.
     */
    @Override
    public String getExtraData(boolean expose) {
        if (addGroupVo != null) {
            return JsonUtils.toJson(addGroupVo);
        }
        return super.getExtraData(expose);
    }

    @Override
    public void setFromNet(ImMessage in) {
        super.setFromNet(in);
        // The extdata bytes are decoded with the platform default charset. A null message or null
        // bytes leave addGroupVo as it was.
        if (in != null && in.getExtdata() != null) {
            handleExtra(new String(in.getExtdata()));
        }
    }

    @Override
    public void handleExtra(String extra) {
        // A null or empty extra is ignored, so a payload that is already set is kept. Otherwise
        // the parse result replaces it.
        if (!TextUtils.isEmpty(extra)) {
            addGroupVo = CommonUtils.fromJson2(extra, AddGroupVo.class);
        }
    }

    /**
     * Android rebuilds Parcelables through this public static CREATOR field; createFromParcel
     * hands the Parcel to the Parcel constructor.
     */
    public static final Parcelable.Creator<AddGroupMessageVo> CREATOR = new Parcelable.Creator<AddGroupMessageVo>() {
        public AddGroupMessageVo createFromParcel(Parcel source) {
            return new AddGroupMessageVo(source);
        }

        public AddGroupMessageVo[] newArray(int size) {
            return new AddGroupMessageVo[size];
        }
    };

    public AddGroupMessageVo(Parcel in) {
        super(in);

        // The payload is optional. A presence flag after the superclass fields says whether
        // writeToParcel wrote an addGroupVo.
        if (in.readInt() != 0) {
            addGroupVo = new AddGroupVo(in);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The flag is written even when addGroupVo is null, so the reader always finds one int
        // after the superclass fields. A null payload gives 0 and nothing after it.
        dest.writeInt(addGroupVo != null ? 1 : 0);
        if (addGroupVo != null) {
            addGroupVo.writeToParcel(dest, flags);
        }

    }

}
