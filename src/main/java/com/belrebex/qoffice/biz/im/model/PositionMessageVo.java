/*
 * Stores a location message whose extra JSON is parsed into a PositionVo, which then receives the
 * message content as its url. The base fields are loaded through MessageVo before handleExtra
 * runs, so the url copied from content reflects what the base setter left there. getExtraData
 * picks the JSON writer according to link. The Parcel form appends a flag plus the position data
 * and reapplies content as the url on read.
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

public class PositionMessageVo extends MessageVo{
	public PositionVo positionVo;
	
	@Override
	public void setSingleFromDb(SingleMessage items) {
		super.setSingleFromDb(items);
		String extra = items.getExtra();
		handleExtra(extra);
	}

	@Override
	public void setGroupFromDb(GroupMessageEntity items) {
		super.setGroupFromDb(items);
		handleExtra(items.getExtra());
	}

	@Override
	public String getExtraData(boolean link) {
		if(positionVo!=null){
			// link true uses CommonUtils.toJsonExposed; false uses JsonUtils.toJson.
			return link ? CommonUtils.toJsonExposed(positionVo) : JsonUtils.toJson(positionVo);
		}else{
			return super.getExtraData(link);
		}
	}

	@Override
	public void setFromNet(ImMessage im) {
		super.setFromNet(im);
		if(im.getExtdata()!=null){
			handleExtra(new String(im.getExtdata()));
		}
	}

    @Override
    public void handleExtra(String extra) {
		if (!TextUtils.isEmpty(extra)) {
			positionVo = CommonUtils.fromJson2(extra,PositionVo.class);
			// Only a non-null parse result gets the url, and content is read as it stands at call
			// time.
			if (null != positionVo) {
				positionVo.setUrl(content);
			}
		}
    }

	//parcel part
	public PositionMessageVo(){}
	
	public PositionMessageVo(Parcel in){
		super(in);
		if (in.readInt() != 0) {
			positionVo = new PositionVo(in);
			// The url is set again after unparcelling, from the content field as it stands after
			// super(in).
			positionVo.setUrl(content);
		}
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		// A presence flag is written; positionVo is appended only when present.
		dest.writeInt(null != positionVo ? 1 : 0);
		if (null != positionVo) {
			positionVo.writeToParcel(dest,flags);
		}
	}
	
	public static final Parcelable.Creator<PositionMessageVo> CREATOR = new Parcelable.Creator<PositionMessageVo>()
	{
		public PositionMessageVo createFromParcel(Parcel source)
		{
			return new PositionMessageVo(source);
		}
		
		public PositionMessageVo[] newArray(int size)
		{
			return new PositionMessageVo[size];
		}
	};
	
}
