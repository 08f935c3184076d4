/*
 * Wraps an audio message, whose extra JSON becomes an AudioVo while the message content supplies
 * the audio URL. Database and network loads call the superclass and then handleExtra. The Parcel
 * path does the same URL step after reading the payload. getExtraData serializes the payload in
 * exposed or full form. Parceling writes the superclass fields, a presence int, then the AudioVo,
 * and the constructor must read them in that order.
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

public class AudioMessageVo extends MessageVo {

	/**
	 * Null until parsed from extra or read from a Parcel; whenever it is set by either path, its
	 * URL is replaced with content.
	 */
	public AudioVo audio;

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
		if (audio != null) {
			// needExposedData picks CommonUtils.toJsonExposed; otherwise JsonUtils.toJson writes
			// the payload in full.
			if(needExposedData) {
				return CommonUtils.toJsonExposed(audio);
			} else {
				return JsonUtils.toJson(audio);
			}

		}
		return super.getExtraData(needExposedData);
	}

	@Override
	public void setFromNet(ImMessage in) {
		super.setFromNet(in);

		// A null message or null extdata skips parsing. The bytes are decoded with the platform
		// default charset.
		if (in != null && in.getExtdata() != null) {
			handleExtra(new String(in.getExtdata()));
		}
	}

	@Override
	public void handleExtra(String extra) {
		// Unlike an empty-title fallback, the URL is set from content every time, so any URL
		// inside the extra JSON is overwritten. Empty or null extra keeps the existing audio.
		if (!TextUtils.isEmpty(extra)) {
			audio = CommonUtils.fromJson2(extra, AudioVo.class);
			if(audio != null) {
				audio.setUrl(content);
			}
		}
	}

	public static final Parcelable.Creator<AudioMessageVo> CREATOR = new Parcelable.Creator<AudioMessageVo>() {
		public AudioMessageVo createFromParcel(Parcel source) {
			return new AudioMessageVo(source);
		}

		public AudioMessageVo[] newArray(int size) {
			return new AudioMessageVo[size];
		}
	};

	public AudioMessageVo() {
		super();
	}

	public AudioMessageVo(Parcel in) {
		super(in);

		// The audio part is optional. A marker int written by writeToParcel tells whether it follows.
		if (in.readInt() != 0) {
			audio = new AudioVo(in);
			// content has just been read by super(in), so the URL is set here from the message
			// itself rather than taken from the AudioVo's own parcel data.
			audio.setUrl(content);
		}
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		// The presence int lets the Parcel constructor skip the AudioVo when it is null; the super
		// call must come first to match the constructor's super(in).
		dest.writeInt(audio != null ? 1 : 0);
		if (audio != null) {
			audio.writeToParcel(dest, flags);
		}

	}

}
