/*
 * Holds a bonus message, keeping its BonusVo payload in step across database rows, network
 * messages and Parcels. Each load path calls the superclass first and then hands non-empty extra
 * text to handleExtra for JSON parsing. getExtraData returns the payload as JSON, or the
 * superclass result when there is none. writeToParcel puts a presence int and the BonusVo after
 * the superclass fields, and the Parcel constructor reads them back in exactly that sequence.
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

public class BonusMessageVo extends MessageVo {

    /**
     * Null until a non-empty extra is parsed or a Parcel supplies a BonusVo.
     */
    public BonusVo bonus;

    public BonusMessageVo() {
        super();
    }

    @Override
    public void setGroupFromDb(GroupMessageEntity t) {
        super.setGroupFromDb(t);
        // The emptiness check here means an empty extra never reaches handleExtra; handleExtra
        // checks again, so a null or empty extra leaves bonus unchanged either way.
        if (!TextUtils.isEmpty(t.getExtra())) {
            handleExtra(t.getExtra());
        }
    }

    @Override
    public void setSingleFromDb(SingleMessage t) {
        super.setSingleFromDb(t);
        if (!TextUtils.isEmpty(t.getExtra())) {
            handleExtra(t.getExtra());
        }
    }

    /**
     * The payload is always serialized by JsonUtils.toJson; expose is only forwarded to the
     * superclass when bonus is null.
     */
    @Override
    public String getExtraData(boolean expose) {
        if(bonus != null) {
            return JsonUtils.toJson(bonus);
        }
        return super.getExtraData(expose);
    }

    @Override
    public void setFromNet(ImMessage in) {
        super.setFromNet(in);

        // Guards against a null message and null extdata before decoding the bytes with the
        // platform default charset.
        if(in != null && in.getExtdata() != null) {
            handleExtra(new String(in.getExtdata()));
        }
    }

    @Override
    public void handleExtra(String extra) {
        if (!TextUtils.isEmpty(extra)) {
            // The parse result replaces bonus outright, so a later non-empty extra overrides an
            // earlier payload.
            bonus = CommonUtils.fromJson2(extra, BonusVo.class);
        }
    }


    public static final Parcelable.Creator<BonusMessageVo> CREATOR = new Parcelable.Creator<BonusMessageVo>() {
        public BonusMessageVo createFromParcel(Parcel source) {
            return new BonusMessageVo(source);
        }

        public BonusMessageVo[] newArray(int size) {
            return new BonusMessageVo[size];
        }
    };

    public BonusMessageVo(Parcel in) {
        super(in);
        // The bonus is read only when the presence flag is set, matching
        // writeToParcel, which writes the flag and skips a null bonus.
        if (in.readInt() != 0) {
            bonus = new BonusVo(in);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // BonusVo writes title, giveDetailId and trafficCount in turn after this flag. Its own
        // Parcel constructor reads them in that order, so the two classes stay matched field for
        // field.
        dest.writeInt(bonus != null ? 1 : 0);
        if (bonus != null) {
            bonus.writeToParcel(dest, flags);
        }
    }
}
