/*
 * Represents a message whose extra payload is an EncVo. Unlike the sibling message types, it
 * parses the extra JSON directly in each of its database and network load methods rather than
 * through a handleExtra override. getExtraData returns the payload as JSON, or the superclass
 * result when there is none. The Parcel form appends a presence int and the EncVo after the
 * superclass fields, in the order the constructor reads them.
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

public class EncMessageVo extends MessageVo {

	/**
	 * Null until a non-empty extra parses or a Parcel supplies one.
	 */
	public EncVo encVo;

	@Override
	public void setGroupFromDb(GroupMessageEntity t) {
		super.setGroupFromDb(t);
		// An empty or null extra leaves encVo unchanged. The parse result otherwise replaces it.
		// The same rule is repeated in setSingleFromDb and setFromNet, so a change to parsing has
		// to be made in all three places.
		if (!TextUtils.isEmpty(t.getExtra())) {
			encVo = CommonUtils.fromJson2(t.getExtra(), EncVo.class);
		}
	}

	@Override
	public void setSingleFromDb(SingleMessage t) {
		super.setSingleFromDb(t);
		if (!TextUtils.isEmpty(t.getExtra())) {
			encVo = CommonUtils.fromJson2(t.getExtra(), EncVo.class);
		}
	}

	/**
	 * The payload is always serialized with JsonUtils.toJson; expose only reaches the superclass
	 * when encVo is null.
	 */
	@Override
	public String getExtraData(boolean expose) {
		if (encVo != null) {
			return JsonUtils.toJson(encVo);
		}
		return super.getExtraData(expose);
	}

	@Override
	public void setFromNet(ImMessage in) {
		super.setFromNet(in);
		// Non-null extdata is decoded with the platform default charset and parsed in place;
		// handleExtra is not involved.
		if (in.getExtdata() != null) {
			encVo = CommonUtils
					.fromJson2(new String(in.getExtdata()), EncVo.class);
		}
	}

	public static final Parcelable.Creator<EncMessageVo> CREATOR = new Parcelable.Creator<EncMessageVo>() {
		public EncMessageVo createFromParcel(Parcel source) {
			return new EncMessageVo(source);
		}

		public EncMessageVo[] newArray(int size) {
			return new EncMessageVo[size];
		}
	};

	public EncMessageVo() {
		super();
	}

	public EncMessageVo(Parcel in) {
		super(in);
		// The EncVo, when present, is read after the superclass fields, in the order writeToParcel
		// writes them.
		encVo = in.readInt() != 0 ? new EncVo(in) : null;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		// The flag separates the superclass fields from an optional EncVo and has to stay in step
		// with the Parcel constructor.
		dest.writeInt(encVo != null ? 1 : 0);
		if (encVo != null) {
			encVo.writeToParcel(dest, flags);
		}

	}

}
