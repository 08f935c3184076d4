/*
 * Represents a message carrying an ApproveVo payload, loaded from a database entity, a network
 * ImMessage or a Parcel. Each load path calls the superclass first and then parses the extra JSON
 * through handleExtra. getExtraData writes the payload back to JSON when one is present.
 * writeToParcel and the Parcel constructor append the payload after the superclass fields, behind
 * a presence int, so the order of writes and reads has to stay the same on both sides.
 */
package com.belrebex.qoffice.biz.im.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.belrebex.component.util.CommonUtils;
import com.belrebex.component.util.JsonUtils;
import com.belrebex.core.db.generator.GroupMessageEntity;
import com.belrebex.core.db.generator.SingleMessage;
import com.belrebex.protocol.msgstruct.ImMessage;

public class ApproveMessageVo extends MessageVo {

	@Expose
	public ApproveVo approveVo;
	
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
	 * The payload goes out through JsonUtils.toJson whatever expose says; the flag only matters
	 * when approveVo is null and the superclass answers.
	 */
	@Override
    public String getExtraData(boolean expose) {
        if(approveVo != null) {
            return JsonUtils.toJson(approveVo);
        }
        return super.getExtraData(expose);
    }
    
	/**
	 * Null or empty extra is ignored and leaves approveVo unchanged. Non-empty text is parsed, and
	 * the result overwrites the field.
	 */
	@Override
    public void handleExtra(String extra) {
        if (!TextUtils.isEmpty(extra)) {
        	approveVo = CommonUtils.fromJson2(extra, ApproveVo.class);
        }
    }

	
	@Override
	public void setFromNet(ImMessage in) {
		super.setFromNet(in);

        // Only non-null extdata is converted, using the platform default charset, and passed to
        // handleExtra.
        if(in.getExtdata() != null) {
            handleExtra(new String(in.getExtdata()));
        }
	}
	
	public static final Parcelable.Creator<ApproveMessageVo> CREATOR = new Parcelable.Creator<ApproveMessageVo>() {
		public ApproveMessageVo createFromParcel(Parcel source) {
			return new ApproveMessageVo(source);
		}

		public ApproveMessageVo[] newArray(int size) {
			return new ApproveMessageVo[size];
		}
	};
	

	public ApproveMessageVo(Parcel in) {
		super(in);

        // The ApproveVo is read, when its presence flag is set, right after the superclass
        // fields, in the order writeToParcel writes them.
        if (in.readInt() != 0) {
            approveVo = new ApproveVo(in);
        }
	}

	public ApproveMessageVo() {
		super();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		// The presence int sits between the superclass fields and the payload. Adding fields here
		// without mirroring them in the Parcel constructor would shift every later read.
		dest.writeInt(approveVo != null ? 1 : 0);
		if (approveVo != null) {
			approveVo.writeToParcel(dest, flags);
		}
	}

}
