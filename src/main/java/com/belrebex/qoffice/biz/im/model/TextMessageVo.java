/*
 * Represents a message whose extra payload is a TextVo, stored in textVo. The database and network
 * loaders let the superclass fill the shared fields, then parse the extra text through
 * handleExtra. getExtraData writes textVo back with JsonUtils.toJson and falls back to the base
 * class while textVo is null. For parcelling, a 1/0 flag and the TextVo follow the base fields.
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

public class TextMessageVo extends MessageVo {
    public TextVo textVo;

    @Override
    public void setSingleFromDb(SingleMessage entity) {
        super.setSingleFromDb(entity);
        handleExtra(entity.getExtra());
    }

    @Override
    public void setGroupFromDb(GroupMessageEntity entity) {
        super.setGroupFromDb(entity);
        handleExtra(entity.getExtra());
    }

    @Override
    public String getExtraData(boolean exposed) {
        return textVo != null? JsonUtils.toJson(textVo) : super.getExtraData(exposed);
    }

    @Override
    public void handleExtra(String extra) {
        // Any Throwable from parsing is swallowed, so unparsable extra text leaves textVo at its
        // previous value instead of failing the load.
        try {
            // Null or empty extra is skipped, keeping the current textVo.
            if (!TextUtils.isEmpty(extra)) {
                textVo = CommonUtils.fromJson2(extra, TextVo.class);
            }
        } catch (Throwable ignore) {

        }
    }

    @Override
    public void setFromNet(ImMessage imMessage) {
        super.setFromNet(imMessage);
        // The payload bytes are decoded with the default charset; a null extdata leaves textVo
        // untouched.
        if (imMessage.getExtdata() != null) {
            handleExtra(new String(imMessage.getExtdata()));
        }
    }

    public TextMessageVo() {
    }

    /**
     * Reads the TextVo, when present, right after the base fields, in the order writeToParcel uses.
     */
    public TextMessageVo(Parcel in) {
        super(in);
        if (in.readInt() != 0) {
            textVo = new TextVo(in);
        }
    }

    public static final Parcelable.Creator<TextMessageVo> CREATOR = new Parcelable.Creator<TextMessageVo>() {
        @Override
        public TextMessageVo createFromParcel(Parcel in) {
            return new TextMessageVo(in);
        }

        @Override
        public TextMessageVo[] newArray(int size) {
            return new TextMessageVo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        // Written right after the base fields so the Parcel constructor finds the flag at the same
        // position.
        out.writeInt(textVo != null ? 1 : 0);
        if (textVo != null) {
            textVo.writeToParcel(out, flags);
        }
    }
}
