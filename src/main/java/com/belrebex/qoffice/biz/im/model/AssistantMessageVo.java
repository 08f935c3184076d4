/*
 * Models a message whose extra payload is an AssistantVo. The payload's title falls back to the
 * message content when it is missing. Database and network loads call the superclass and then
 * handleExtra, which parses the JSON and fills an empty title. getExtraData serializes the payload
 * either with exposed fields only or in full, as the caller asks. The Parcel form appends a
 * presence int and the payload after the superclass fields, in the same order the constructor
 * reads them.
 */
package com.belrebex.qoffice.biz.im.model;

import android.os.Parcel;
import android.text.TextUtils;

import com.belrebex.component.util.CommonUtils;
import com.belrebex.component.util.JsonUtils;
import com.belrebex.core.db.generator.GroupMessageEntity;
import com.belrebex.core.db.generator.SingleMessage;
import com.belrebex.protocol.msgstruct.ImMessage;

public class AssistantMessageVo extends MessageVo {

	/**
	 * Null until a non-empty extra parses or a Parcel holds one; once set, its title is never left
	 * empty by handleExtra.
	 */
	public AssistantVo assistantVo;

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
	public void handleExtra(String extra) {
		// Null or empty extra leaves assistantVo untouched.
		if (!TextUtils.isEmpty(extra)) {
			assistantVo = CommonUtils.fromJson2(extra, AssistantVo.class);
			// handleExtra runs after the superclass call, so it sees content as that call left it.
			// For example, a parsed payload with an empty title and content "Meeting at 3" ends up
			// titled "Meeting at 3"; a non-empty title is kept.
			if(assistantVo != null && TextUtils.isEmpty(assistantVo.getTitle())){
				assistantVo.setTitle(content);
			}
		}
	}

	@Override
	public String getExtraData(boolean needExposedData) {
		// With needExposedData true the payload goes through CommonUtils.toJsonExposed, otherwise
		// through JsonUtils.toJson. The flag is also passed on when the superclass answers for a
		// null payload.
		if (assistantVo != null) {
			if(needExposedData)
				return CommonUtils.toJsonExposed(assistantVo);
			else
				return JsonUtils.toJson(assistantVo);
		}
		return super.getExtraData(needExposedData);
	}

	@Override
	public void setFromNet(ImMessage in) {
		super.setFromNet(in);
		if (in.getExtdata() != null) {
			handleExtra(new String(in.getExtdata()));
		}
	}

	public static final Creator<AssistantMessageVo> CREATOR = new Creator<AssistantMessageVo>() {
		public AssistantMessageVo createFromParcel(Parcel source) {
			return new AssistantMessageVo(source);
		}

		public AssistantMessageVo[] newArray(int size) {
			return new AssistantMessageVo[size];
		}
	};

	public AssistantMessageVo() {
		super();
	}

	public AssistantMessageVo(Parcel in) {
		super(in);
		// The AssistantVo is read after the superclass fields and a presence flag, matching
		// writeToParcel, which writes it only when present.
		assistantVo = in.readInt() != 0 ? new AssistantVo(in) : null;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		// The flag is always written, 1 or 0, so that the reader can tell whether an AssistantVo
		// follows the superclass fields.
		dest.writeInt(assistantVo != null ? 1 : 0);
		if (assistantVo != null) {
			assistantVo.writeToParcel(dest, flags);
		}
	}

}
