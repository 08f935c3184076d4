/*
 * Represents a revoke message in which every override only delegates to MessageVo, so loading from
 * rows or the network, extra data and parcelling all follow the base behavior. The four revoke
 * fields are not parsed, serialized or parcelled by any method in this class.
 */
package com.belrebex.qoffice.biz.im.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.belrebex.core.db.generator.GroupMessageEntity;
import com.belrebex.core.db.generator.SingleMessage;
import com.belrebex.protocol.msgstruct.ImMessage;

public class RevokeMessageVo extends MessageVo {
    /**
     * These fields are not part of the Parcel form, so after unparcelling they hold their
     * defaults: 0 for revokeId and null for the strings.
     */
    public long revokeId;
    public String revokeName;
    public String sendRevokeId;
    public String sendRevokeName;

    public RevokeMessageVo() {
    }

    @Override
    public void setGroupFromDb(GroupMessageEntity items) {
        super.setGroupFromDb(items);
    }

    @Override
    public void setSingleFromDb(SingleMessage items) {
        super.setSingleFromDb(items);
    }

    @Override
    public String getExtraData(boolean link){
        return super.getExtraData(link);
    }

    @Override
    public void setFromNet(ImMessage im) {
        super.setFromNet(im);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public static final Parcelable.Creator<RevokeMessageVo> CREATOR = new Parcelable.Creator<RevokeMessageVo>() {
        @Override
        public RevokeMessageVo createFromParcel(Parcel source) {
            return new RevokeMessageVo(source);
        }

        @Override
        public RevokeMessageVo[] newArray(int size) {
            return new RevokeMessageVo[size];
        }
    };

    public RevokeMessageVo(Parcel in) {
        super(in);
    }

}
