/*
 * Represents a message whose extra payload is a CardVo. Database rows and network messages fill
 * the superclass fields first, then handleExtra parses the extra JSON into cardVo. getExtraData
 * gives that payload back as JSON, or the superclass result when cardVo is null. The Parcel form
 * puts a presence int and the CardVo after the superclass fields, and the constructor reads them
 * in the same order.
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

public class CardMessageVo extends MessageVo {

	/**
	 * Null until a non-empty extra parses or a Parcel supplies one.
	 */
	public CardVo cardVo;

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
	 * expose has no effect on the payload, which is always written by JsonUtils.toJson; it reaches
	 * only the superclass fallback.
	 */
	@Override
	public String getExtraData(boolean expose) {
		if (cardVo != null) {
			return JsonUtils.toJson(cardVo);
		}
		return super.getExtraData(expose);
	}

	@Override
	public void handleExtra(String extra) {
		// Empty or null extra keeps cardVo as it is; non-empty text is parsed and overwrites it.
		if (!TextUtils.isEmpty(extra)) {
			cardVo = CommonUtils.fromJson2(extra, CardVo.class);
		}
	}

	@Override
	public void setFromNet(ImMessage in) {
		super.setFromNet(in);
		// Non-null extdata is decoded with the platform default charset before parsing.
		if (in.getExtdata() != null) {
			handleExtra(new String(in.getExtdata()));
		}
	}

	public static final Parcelable.Creator<CardMessageVo> CREATOR = new Parcelable.Creator<CardMessageVo>() {
		public CardMessageVo createFromParcel(Parcel source) {
			return new CardMessageVo(source);
		}

		public CardMessageVo[] newArray(int size) {
			return new CardMessageVo[size];
		}
	};

	public CardMessageVo() {
		super();
	}

	public CardMessageVo(Parcel in) {
		super(in);
		// A presence flag and then the CardVo, if present, are read directly after the superclass fields, in writeToParcel order.
		cardVo = in.readInt() != 0 ? new CardVo(in) : null;

	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		// The flag is always written so the reader knows whether a CardVo follows. Keep this write
		// order aligned with the Parcel constructor.
		dest.writeInt(cardVo != null ? 1 : 0);
		if (cardVo != null) {
			cardVo.writeToParcel(dest, flags);
		}
	}

}
