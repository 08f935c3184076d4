/*
 * Holds one shortcut record and converts it to and from the PackBuffer binary form through the
 * three Packable methods. packData writes a field-count byte, then a type tag and a value for each
 * field, in the order that names() lists. size works out the same byte count in advance, so both
 * must pick the same count. Trailing optional fields that still hold their defaults are dropped
 * only from the end, never the middle. unpackData reads back only as many fields as the count says
 * and leaves the rest of the object as it was.
 */
package com.belrebex.protocol.homepage;

import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class ShortCutVo implements Packable
{
	/**
	 * The fifteen fields from targetType_ to shortCutId_ are written every time; the fields from
	 * tokenType_ onward are optional, and their initial values are the defaults that let them be
	 * dropped.
	 */
	protected int targetType_;
	protected String target_;
	protected String name_;
	protected String icon_;
	protected int parentId_;
	protected int sequence_;
	protected int type_;
	protected String appId_;
	protected int appSrc_;
	protected int rGet_;
	protected String desc_;
	protected int isNew_;
	protected long siteId_;
	protected long accountId_;
	protected long shortCutId_;
	protected int tokenType_=0;
	/**
	 * Starts non-null, so unless a caller sets it to null the trailing-field cascade stops here:
	 * the count never falls below 17 and tokenType_ is always written.
	 */
	protected VisibleSetting visibleSetting_=new VisibleSetting();
	protected int isVisibleModified_=0;
	protected long gId_=0;
	protected boolean needUpdateApp_=false;
	protected int isHot_=0;
	protected int isWebUrl_=0;
	protected String webUrl_="";
	protected String bgColor_="";

	/**
	 * Returns a fresh list of the 24 field names in the order packData writes them. A new field
	 * has to go at the same position here, in the fields, and in size, packData and unpackData.
	 */
	public static ArrayList<String> names()
	{
		ArrayList<String> temp = new ArrayList<String>(24);
		temp.add("targetType");
		temp.add("target");
		temp.add("name");
		temp.add("icon");
		temp.add("parentId");
		temp.add("sequence");
		temp.add("type");
		temp.add("appId");
		temp.add("appSrc");
		temp.add("rGet");
		temp.add("desc");
		temp.add("isNew");
		temp.add("siteId");
		temp.add("accountId");
		temp.add("shortCutId");
		temp.add("tokenType");
		temp.add("visibleSetting");
		temp.add("isVisibleModified");
		temp.add("gId");
		temp.add("needUpdateApp");
		temp.add("isHot");
		temp.add("isWebUrl");
		temp.add("webUrl");
		temp.add("bgColor");
		return temp;
	}

	public int getTargetType() {
		return targetType_;
	}
	public void setTargetType(int targetType) {
		targetType_ = targetType;
	}
	public String getTarget() {
		return target_;
	}
	public void setTarget(String target) {
		target_ = target;
	}
	public String getName() {
		return name_;
	}
	public void setName(String name) {
		name_ = name;
	}
	public String getIcon() {
		return icon_;
	}
	public void setIcon(String icon) {
		icon_ = icon;
	}
	public int getParentId() {
		return parentId_;
	}
	public void setParentId(int parentId) {
		parentId_ = parentId;
	}
	public int getSequence() {
		return sequence_;
	}
	public void setSequence(int sequence) {
		sequence_ = sequence;
	}
	public int getType() {
		return type_;
	}
	public void setType(int type) {
		type_ = type;
	}
	public String getAppId() {
		return appId_;
	}
	public void setAppId(String appId) {
		appId_ = appId;
	}
	public int getAppSrc() {
		return appSrc_;
	}
	public void setAppSrc(int appSrc) {
		appSrc_ = appSrc;
	}
	public int getRGet() {
		return rGet_;
	}
	public void setRGet(int rGet) {
		rGet_ = rGet;
	}
	public String getDesc() {
		return desc_;
	}
	public void setDesc(String desc) {
		desc_ = desc;
	}
	public int getIsNew() {
		return isNew_;
	}
	public void setIsNew(int isNew) {
		isNew_ = isNew;
	}
	public long getSiteId() {
		return siteId_;
	}
	public void setSiteId(long siteId) {
		siteId_ = siteId;
	}
	public long getAccountId() {
		return accountId_;
	}
	public void setAccountId(long accountId) {
		accountId_ = accountId;
	}
	public long getShortCutId() {
		return shortCutId_;
	}
	public void setShortCutId(long shortCutId) {
		shortCutId_ = shortCutId;
	}
	public int getTokenType() {
		return tokenType_;
	}
	public void setTokenType(int tokenType) {
		tokenType_ = tokenType;
	}
	public VisibleSetting getVisibleSetting() {
		return visibleSetting_;
	}
	public void setVisibleSetting(VisibleSetting visibleSetting) {
		visibleSetting_ = visibleSetting;
	}
	public int getIsVisibleModified() {
		return isVisibleModified_;
	}
	public void setIsVisibleModified(int isVisibleModified) {
		isVisibleModified_ = isVisibleModified;
	}
	public long getGId() {
		return gId_;
	}
	public void setGId(long GId) {
		gId_ = GId;
	}
	public boolean getNeedUpdateApp() {
		return needUpdateApp_;
	}
	public void setNeedUpdateApp(boolean needUpdateApp) {
		needUpdateApp_ = needUpdateApp;
	}
	public int getIsHot() {
		return isHot_;
	}
	public void setIsHot(int isHot) {
		isHot_ = isHot;
	}
	public int getIsWebUrl() {
		return isWebUrl_;
	}
	public void setIsWebUrl(int isWebUrl) {
		isWebUrl_ = isWebUrl;
	}
	public String getWebUrl() {
		return webUrl_;
	}
	public void setWebUrl(String webUrl) {
		webUrl_ = webUrl;
	}
	public String getBgColor() {
		return bgColor_;
	}
	public void setBgColor(String bgColor) {
		bgColor_ = bgColor;
	}
	/**
	 * Returns the packed byte length: one byte for the field count, plus for each written field
	 * one tag byte and the value's size, stopping at the same field as packData.
	 */
	public int size()
	{
		// only trailing optional fields still at their defaults are left out
		byte fieldNum=24;
		// The checks are nested so a field is dropped only when every field after it was dropped
		// too. For example, a non-empty webUrl_ with an empty bgColor_ gives 23, and the cascade
		// stops there even if isHot_ is 0.
		if("".equals(bgColor_)){
			--fieldNum;
			if("".equals(webUrl_)){
				--fieldNum;
				if(isWebUrl_==0){
					--fieldNum;
					if(isHot_==0){
						--fieldNum;
						if(!needUpdateApp_){
							--fieldNum;
							if(gId_==0){
								--fieldNum;
								if(isVisibleModified_==0){
									--fieldNum;
									// visibleSetting_ counts as default only when null; with the
									// initial object the count stays at 17 even when every later
									// field holds its default.
									if(visibleSetting_==null){
										--fieldNum;
										if(tokenType_==0) --fieldNum;
									}
								}
							}
						}
					}
				}
			}
		}

		// Starts at 1 for the field-count byte; each +1 below is the tag byte written before a
		// value.
		int __ret=1;
		__ret += PackBuffer.intSize(targetType_)+1;
		__ret += PackBuffer.stringSize(target_)+1;
		__ret += PackBuffer.stringSize(name_)+1;
		__ret += PackBuffer.stringSize(icon_)+1;
		__ret += PackBuffer.intSize(parentId_)+1;
		__ret += PackBuffer.intSize(sequence_)+1;
		__ret += PackBuffer.intSize(type_)+1;
		__ret += PackBuffer.stringSize(appId_)+1;
		__ret += PackBuffer.intSize(appSrc_)+1;
		__ret += PackBuffer.intSize(rGet_)+1;
		__ret += PackBuffer.stringSize(desc_)+1;
		__ret += PackBuffer.intSize(isNew_)+1;
		__ret += PackBuffer.longSize(siteId_)+1;
		__ret += PackBuffer.longSize(accountId_)+1;
		__ret += PackBuffer.longSize(shortCutId_)+1;
		// Example: visibleSetting_ null and tokenType_ 0 give fieldNum 15, so only the required
		// fields are counted. visibleSetting_ null with tokenType_ 5 gives 16, and the return two
		// lines down skips visibleSetting_.size().
		if(fieldNum==15) return __ret;
		__ret += PackBuffer.intSize(tokenType_)+1;
		if(fieldNum==16) return __ret;
		__ret += visibleSetting_.size()+1;
		if(fieldNum==17) return __ret;
		__ret += PackBuffer.intSize(isVisibleModified_)+1;
		if(fieldNum==18) return __ret;
		__ret += PackBuffer.longSize(gId_)+1;
		if(fieldNum==19) return __ret;
		// needUpdateApp_ adds a fixed 2, one tag byte plus one for the boolean, whatever its
		// value.
		__ret += 2;
		if(fieldNum==20) return __ret;
		__ret += PackBuffer.intSize(isHot_)+1;
		if(fieldNum==21) return __ret;
		__ret += PackBuffer.intSize(isWebUrl_)+1;
		if(fieldNum==22) return __ret;
		__ret += PackBuffer.stringSize(webUrl_)+1;
		if(fieldNum==23) return __ret;
		__ret += PackBuffer.stringSize(bgColor_)+1;
		return __ret;
	}
	/**
	 * Writes the count byte, then a tag and a value for each field up to fieldNum. The tags are 2
	 * before int and long values, 3 before strings, 6 before the nested object and 1 before the
	 * boolean, and unpackData checks exactly these with matchType.
	 */
	public void packData(PackBuffer output)
	{
		// only trailing optional fields still at their defaults are left out
		byte fieldNum=24;
		if("".equals(bgColor_)){
			--fieldNum;
			if("".equals(webUrl_)){
				--fieldNum;
				if(isWebUrl_==0){
					--fieldNum;
					if(isHot_==0){
						--fieldNum;
						if(!needUpdateApp_){
							--fieldNum;
							if(gId_==0){
								--fieldNum;
								if(isVisibleModified_==0){
									--fieldNum;
									if(visibleSetting_==null){
										--fieldNum;
										if(tokenType_==0) --fieldNum;
									}
								}
							}
						}
					}
				}
			}
		}

		// The count goes first so a reader knows how many fields follow and where this record
		// ends.
		output.putByte(fieldNum);
		output.putByte((byte)2);
		output.putInt(targetType_);
		output.putByte((byte)3);
		output.putString(target_);
		output.putByte((byte)3);
		output.putString(name_);
		output.putByte((byte)3);
		output.putString(icon_);
		output.putByte((byte)2);
		output.putInt(parentId_);
		output.putByte((byte)2);
		output.putInt(sequence_);
		output.putByte((byte)2);
		output.putInt(type_);
		output.putByte((byte)3);
		output.putString(appId_);
		output.putByte((byte)2);
		output.putInt(appSrc_);
		output.putByte((byte)2);
		output.putInt(rGet_);
		output.putByte((byte)3);
		output.putString(desc_);
		output.putByte((byte)2);
		output.putInt(isNew_);
		output.putByte((byte)2);
		output.putLong(siteId_);
		output.putByte((byte)2);
		output.putLong(accountId_);
		output.putByte((byte)2);
		output.putLong(shortCutId_);
		if(fieldNum==15) return;
		output.putByte((byte)2);
		output.putInt(tokenType_);
		if(fieldNum==16) return;
		output.putByte((byte)6);
		// The nested object writes its own count and fields inline, and they are read back in
		// place by its own unpackData.
		visibleSetting_.packData(output);
		if(fieldNum==17) return;
		output.putByte((byte)2);
		output.putInt(isVisibleModified_);
		if(fieldNum==18) return;
		output.putByte((byte)2);
		output.putLong(gId_);
		if(fieldNum==19) return;
		output.putByte((byte)1);
		output.putBoolean(needUpdateApp_);
		if(fieldNum==20) return;
		output.putByte((byte)2);
		output.putInt(isHot_);
		if(fieldNum==21) return;
		output.putByte((byte)2);
		output.putInt(isWebUrl_);
		if(fieldNum==22) return;
		output.putByte((byte)3);
		output.putString(webUrl_);
		if(fieldNum==23) return;
		output.putByte((byte)3);
		output.putString(bgColor_);
	}
	/**
	 * Reads a record in packData's layout. A count below 15 fails with PACK_LENGTH_ERROR. Each
	 * field's tag must match the expected type, or PACK_TYPEMATCH_ERROR is thrown, leaving the
	 * fields read so far already assigned.
	 */
	public void unpackData(PackBuffer input) throws PackException
	{
		byte type= 0;

		byte fieldNum = input.getByte();
		if(fieldNum < 15) throw new PackException( 3, "PACK_LENGTH_ERROR");

		type = input.readFieldType().baseType;
		if(!PackBuffer.matchType(type, (byte)2)) throw new PackException( 5, "PACK_TYPEMATCH_ERROR");
		targetType_ = input.getInt();

		type = input.readFieldType().baseType;
		if(!PackBuffer.matchType(type, (byte)3)) throw new PackException( 5, "PACK_TYPEMATCH_ERROR");
		target_ = input.getString();

		type = input.readFieldType().baseType;
		if(!PackBuffer.matchType(type, (byte)3)) throw new PackException( 5, "PACK_TYPEMATCH_ERROR");
		name_ = input.getString();

		type = input.readFieldType().baseType;
		if(!PackBuffer.matchType(type, (byte)3)) throw new PackException( 5, "PACK_TYPEMATCH_ERROR");
		icon_ = input.getString();

		type = input.readFieldType().baseType;
		if(!PackBuffer.matchType(type, (byte)2)) throw new PackException( 5, "PACK_TYPEMATCH_ERROR");
		parentId_ = input.getInt();

		type = input.readFieldType().baseType;
		if(!PackBuffer.matchType(type, (byte)2)) throw new PackException( 5, "PACK_TYPEMATCH_ERROR");
		sequence_ = input.getInt();

		type = input.readFieldType().baseType;
		if(!PackBuffer.matchType(type, (byte)2)) throw new PackException( 5, "PACK_TYPEMATCH_ERROR");
		type_ = input.getInt();

		type = input.readFieldType().baseType;
		if(!PackBuffer.matchType(type, (byte)3)) throw new PackException( 5, "PACK_TYPEMATCH_ERROR");
		appId_ = input.getString();

		type = input.readFieldType().baseType;
		if(!PackBuffer.matchType(type, (byte)2)) throw new PackException( 5, "PACK_TYPEMATCH_ERROR");
		appSrc_ = input.getInt();

		type = input.readFieldType().baseType;
		if(!PackBuffer.matchType(type, (byte)2)) throw new PackException( 5, "PACK_TYPEMATCH_ERROR");
		rGet_ = input.getInt();

		type = input.readFieldType().baseType;
		if(!PackBuffer.matchType(type, (byte)3)) throw new PackException( 5, "PACK_TYPEMATCH_ERROR");
		desc_ = input.getString();

		type = input.readFieldType().baseType;
		if(!PackBuffer.matchType(type, (byte)2)) throw new PackException( 5, "PACK_TYPEMATCH_ERROR");
		isNew_ = input.getInt();

		type = input.readFieldType().baseType;
		if(!PackBuffer.matchType(type, (byte)2)) throw new PackException( 5, "PACK_TYPEMATCH_ERROR");
		siteId_ = input.getLong();

		type = input.readFieldType().baseType;
		if(!PackBuffer.matchType(type, (byte)2)) throw new PackException( 5, "PACK_TYPEMATCH_ERROR");
		accountId_ = input.getLong();

		type = input.readFieldType().baseType;
		if(!PackBuffer.matchType(type, (byte)2)) throw new PackException( 5, "PACK_TYPEMATCH_ERROR");
		shortCutId_ = input.getLong();

		// Each optional field is read only if the count reaches it. An early return leaves the
		// remaining fields at whatever this object already held; they are not reset to their
		// defaults.
		if(fieldNum < 16) return;
		type = input.readFieldType().baseType;
		if(!PackBuffer.matchType(type, (byte)2)) throw new PackException( 5, "PACK_TYPEMATCH_ERROR");
		tokenType_ = input.getInt();

		if(fieldNum < 17) return;
		type = input.readFieldType().baseType;
		if(!PackBuffer.matchType(type, (byte)6)) throw new PackException( 5, "PACK_TYPEMATCH_ERROR");
		// Re-creates the nested object when a caller had set it to null, since its unpackData
		// fills it in place.
		if(visibleSetting_==null) visibleSetting_=new VisibleSetting(); 
		visibleSetting_.unpackData(input);

		if(fieldNum < 18) return;
		type = input.readFieldType().baseType;
		if(!PackBuffer.matchType(type, (byte)2)) throw new PackException( 5, "PACK_TYPEMATCH_ERROR");
		isVisibleModified_ = input.getInt();

		if(fieldNum < 19) return;
		type = input.readFieldType().baseType;
		if(!PackBuffer.matchType(type, (byte)2)) throw new PackException( 5, "PACK_TYPEMATCH_ERROR");
		gId_ = input.getLong();

		if(fieldNum < 20) return;
		type = input.readFieldType().baseType;
		if(!PackBuffer.matchType(type, (byte)1)) throw new PackException( 5, "PACK_TYPEMATCH_ERROR");
		needUpdateApp_ = input.getBoolean();

		if(fieldNum < 21) return;
		type = input.readFieldType().baseType;
		if(!PackBuffer.matchType(type, (byte)2)) throw new PackException( 5, "PACK_TYPEMATCH_ERROR");
		isHot_ = input.getInt();

		if(fieldNum < 22) return;
		type = input.readFieldType().baseType;
		if(!PackBuffer.matchType(type, (byte)2)) throw new PackException( 5, "PACK_TYPEMATCH_ERROR");
		isWebUrl_ = input.getInt();

		if(fieldNum < 23) return;
		type = input.readFieldType().baseType;
		if(!PackBuffer.matchType(type, (byte)3)) throw new PackException( 5, "PACK_TYPEMATCH_ERROR");
		webUrl_ = input.getString();

		if(fieldNum < 24) return;
		type = input.readFieldType().baseType;
		if(!PackBuffer.matchType(type, (byte)3)) throw new PackException( 5, "PACK_TYPEMATCH_ERROR");
		bgColor_ = input.getString();

		// Fields beyond the 24 known here are skipped, so a record with a larger count still
		// decodes; for example fieldNum 26 skips two fields.
		for(int i=24;i<fieldNum;++i){input.skipField();}
	}
}
