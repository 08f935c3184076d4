/*
 * Models a custom smiley message. The extra JSON becomes a CustomSmileVo, and the message content
 * becomes its URL. Database and network loads call the superclass and then handleExtra. The Parcel
 * constructor reads the payload and sets the same URL. getExtraData serializes the payload in
 * exposed or full form. Parceling writes the superclass fields, a presence int, then the payload,
 * and reading must keep that order.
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

public class CustomSmileMessageVo extends MessageVo {

	/**
	 * Null until parsed or read from a Parcel. Whenever it is set by either path, its URL comes
	 * from content.
	 */
	public CustomSmileVo customSmileVo;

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

	@Override
	public String getExtraData(boolean needExposedData) {
		if (customSmileVo != null) {
			// needExposedData true selects CommonUtils.toJsonExposed; false selects
			// JsonUtils.toJson. A null payload leaves the choice to the superclass.
			if(needExposedData) {
				return CommonUtils.toJsonExposed(customSmileVo);
			} else {
				return JsonUtils.toJson(customSmileVo);
			}
		}
		return super.getExtraData(needExposedData);
	}

	@Override
	public void setFromNet(ImMessage in) {
		super.setFromNet(in);

		// Both a null message and null extdata skip parsing. Bytes are decoded with the platform
		// default charset.
		if (in != null && in.getExtdata() != null) {
			handleExtra(new String(in.getExtdata()));
		}
	}

	/**
	 * A non-empty extra is parsed to a CustomSmileVo; if it does not parse, customSmileVo stays
	 * null and no url is set.
	 */
	@Override
	public void handleExtra(String extra) {
		if (!TextUtils.isEmpty(extra)) {
			customSmileVo = CommonUtils.fromJson2(extra, CustomSmileVo.class);
			if (customSmileVo != null) {
				// The URL is replaced from content every time a payload is parsed, even if the
				// JSON had its own.
				customSmileVo.setUrl(content);
			}
		}
	}

	public static final Parcelable.Creator<CustomSmileMessageVo> CREATOR = new Parcelable.Creator<CustomSmileMessageVo>() {
		public CustomSmileMessageVo createFromParcel(Parcel source) {
			return new CustomSmileMessageVo(source);
		}

		public CustomSmileMessageVo[] newArray(int size) {
			return new CustomSmileMessageVo[size];
		}
	};

	public CustomSmileMessageVo() {
		super();
	}

	public CustomSmileMessageVo(Parcel in) {
		super(in);
		// The payload is optional. It follows a presence flag, and is written only when
		// customSmileVo is set.
		if (in.readInt() != 0) {
			customSmileVo = new CustomSmileVo(in);
			// super(in) has already restored content, so the URL is rebuilt from it rather than
			// relying on what CustomSmileVo reads.
			customSmileVo.setUrl(content);
		}
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		// The presence int keeps reader and writer aligned when customSmileVo is null.
		dest.writeInt(customSmileVo != null ? 1 : 0);
		if (customSmileVo != null) {
			customSmileVo.writeToParcel(dest, flags);
		}
	}
}
