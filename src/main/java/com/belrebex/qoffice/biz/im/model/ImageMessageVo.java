package com.belrebex.qoffice.biz.im.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.belrebex.component.util.CommonUtils;
import com.belrebex.component.util.JsonUtils;
import com.belrebex.core.db.generator.GroupMessageEntity;
import com.belrebex.core.db.generator.SingleMessage;
import com.belrebex.protocol.msgstruct.ImMessage;

/**
 * Image message whose picture data travels in the extra JSON or after the base Parcel fields.
 */
public class ImageMessageVo extends MessageVo {

	public PictureVo picture;

	public ImageMessageVo(){}

	@Override
	public void setGroupFromDb(GroupMessageEntity groupMessage) {
		super.setGroupFromDb(groupMessage);
		handleExtra(groupMessage.getExtra());
	}

	@Override
	public void setSingleFromDb(SingleMessage singleMessage) {
		super.setSingleFromDb(singleMessage);
		handleExtra(singleMessage.getExtra());
	}

	@Override
	public String getExtraData(boolean transportable) {
		String result;
		// A non-null picture takes the place of the base extra data completely.
		if (picture != null) {
			result = transportable?CommonUtils.toJsonExposed(picture):JsonUtils.toJson(picture);
		} else {
			result = super.getExtraData(transportable);
		}
		return result;
	}

	@Override
	public void setFromNet(ImMessage messageNet) {
		super.setFromNet(messageNet);
		if (messageNet != null && null != messageNet.getExtdata()) {
			handleExtra(new String(messageNet.getExtdata()));
		}
	}

	/**
	 * An empty or null extra leaves picture as it is. Otherwise the parsed picture's url is
	 * overwritten with content, so content must already be set before this runs; an extra that does
	 * not parse leaves picture null.
	 */
	@Override
	public void handleExtra(String extra) {
		if (!TextUtils.isEmpty(extra)) {
			picture = CommonUtils.fromJson2(extra, PictureVo.class);
			if (picture != null) {
				picture.setUrl(content);
			}
		}
	}

    public ImageMessageVo(Parcel in) {
    	super(in);
    	// The picture is read only if the flag after the base fields is set. writeToParcel writes
    	// a zero flag and skips a null picture, so in that case nothing else is left to read.
    	if (in.readInt() != 0) {
    		picture = new PictureVo(in);
			picture.setUrl(content);
    	}
    }

    public static final Parcelable.Creator<ImageMessageVo> CREATOR = new Parcelable.Creator<ImageMessageVo>() {
		
		@Override
		public ImageMessageVo[] newArray(int size) {
			return new ImageMessageVo[size];
		}
		
		@Override
		public ImageMessageVo createFromParcel(Parcel in) {
			return new ImageMessageVo(in);
		}
	};
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    	super.writeToParcel(dest, flags);
    	dest.writeInt(picture != null ? 1 : 0);
    	if (picture != null) {
    		picture.writeToParcel(dest, flags);
    	}
    }
}
