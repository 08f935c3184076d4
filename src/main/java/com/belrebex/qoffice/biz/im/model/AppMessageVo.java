/*
 * Carries a message whose extra payload is an AppMsgVo. Database rows and network messages both
 * reach handleExtra after the superclass has read its own fields. getExtraData serializes the
 * payload back to JSON and falls back to the superclass when there is none. Parceling appends a
 * presence int and the AppMsgVo after the superclass fields, and the Parcel constructor reads them
 * back in that same order.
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

public class AppMessageVo extends MessageVo {

	/**
	 * Stays null when no non-empty extra has been seen; the null case is handled in getExtraData
	 * and writeToParcel.
	 */
	public AppMsgVo appMsgVo;
	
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
	 * Empty or null extra text is skipped, which keeps any earlier appMsgVo; otherwise the parsed
	 * object replaces it.
	 */
	@Override
	public void handleExtra(String extra) {
		if (!TextUtils.isEmpty(extra)) {
			appMsgVo = CommonUtils.fromJson2(extra, AppMsgVo.class);
		}
	}
	
	/**
	 * The expose flag is not used for the payload, which is always serialized with
	 * JsonUtils.toJson; it only reaches the superclass fallback.
	 */
	@Override
	public String getExtraData(boolean expose) {
		if(appMsgVo != null) {
			return JsonUtils.toJson(appMsgVo);
		}
		return super.getExtraData(expose);
	}
	
	@Override
	public void setFromNet(ImMessage in) {
		super.setFromNet(in);

        // The raw extdata bytes become a String with the platform default charset before they are
        // parsed.
        if(in.getExtdata() != null) {
            handleExtra(new String(in.getExtdata()));
        }
	}
	
	public static final Parcelable.Creator<AppMessageVo> CREATOR = new Parcelable.Creator<AppMessageVo>() {
		public AppMessageVo createFromParcel(Parcel source) {
			return new AppMessageVo(source);
		}

		public AppMessageVo[] newArray(int size) {
			return new AppMessageVo[size];
		}
	};

	public AppMessageVo() {
		super();
	}

	public AppMessageVo(Parcel in) {
		super(in);
		// The AppMsgVo follows the superclass fields, preceded by a flag telling whether one was written.
		if (in.readInt() != 0) {
			appMsgVo = new AppMsgVo(in);
		}
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		// The superclass fields must be written first, because the Parcel constructor calls
		// super(in) before it reads this flag. Writing 0 for a null payload keeps the two sides
		// aligned.
		dest.writeInt(appMsgVo != null ? 1 : 0);
		if (appMsgVo != null) {
			appMsgVo.writeToParcel(dest, flags);
		}
	}

}
