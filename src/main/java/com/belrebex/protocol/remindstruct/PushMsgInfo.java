/*
 * Carries one push notification: business id and type, sender, titles and text, recipient id
 * lists, SMS contents and template, and recipient mobiles, and serializes it through PackBuffer.
 * The first fourteen fields are always written. The last six are optional and are dropped from the
 * end of the record while they still hold their defaults, and the field count written first tells
 * the reader how many follow. size(), packData and unpackData share that count rule and field
 * order, so a change to one must be made in all three. Readers accept records with more than
 * twenty fields by skipping the extras.
 */
package com.belrebex.protocol.remindstruct;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;
import java.util.Iterator;

public class PushMsgInfo implements Packable{
	
	/**
	 * 业务id
	 */
	protected long bid_;
	
	/**
	 * 业务类型
	 */
	protected int bType_;
	
	/**
	 * 消息类型
	 */
	protected int msgType_;
	
	/**
	 * 是否语音
	 */
	protected boolean isVoice_;
	
	/**
	 * 创建人id
	 */
	protected String createUid_;
	
	protected String createName_;
	
	/**
	 * 群组类型
	 */
	protected int orgType_;
	
	protected String extra_;
	
	/**
	 * 标题
	 */
	protected String title_;
	
	/**
	 * 推送消息
	 */
	protected String message_;
	
	protected String content_;
	
	/**
	 * 接收人id列表
	 */
	protected ArrayList<String> pushUids_;
	
	/**
	 * 短信内容集合
	 */
	protected ArrayList<String> smsContents_;
	
	/**
	 * 短信模版id
	 */
	protected int smsTemplateId_;
	
	/**
	 * pushMessage_, preTitel_, isVoiceRemind_ and orgContent_ start at the defaults that let
	 * packData drop them, while mobiles_ and pushUidsEx_ are dropped when null; a record that
	 * stops short leaves these fields at their current values.
	 */
	protected String pushMessage_ = "";
	
	protected String preTitel_ = "";
	
	protected boolean isVoiceRemind_ = false;
	
	protected String orgContent_ = "";
	
	/**
	 * 接收人手机号集合
	 */
	protected ArrayList<String> mobiles_;
	
	/**
	 * 接收人全id列表
	 */
	protected ArrayList<String> pushUidsEx_;
	
	
	/**
	 * Names in wire order; entries 15 to 20 are the optional trailing fields, so a name's position
	 * matches the smallest field count that includes it.
	 */
	public static ArrayList<String> names(){
		ArrayList<String> nameList = new ArrayList<String>(20);
		nameList.add("bid");
		nameList.add("bType");
		nameList.add("msgType");
		nameList.add("isVoice");
		nameList.add("createUid");
		nameList.add("createName");
		nameList.add("orgType");
		nameList.add("extra");
		nameList.add("title");
		nameList.add("message");
		nameList.add("content");
		nameList.add("pushUids");
		nameList.add("smsContents");
		nameList.add("smsTemplateId");
		nameList.add("pushMessage");
		nameList.add("preTitel");
		nameList.add("isVoiceRemind");
		nameList.add("orgContent");
		nameList.add("mobiles");
		nameList.add("pushUidsEx");
		return nameList;
	}
	
	public long getBid(){
		return bid_;
	}
	
	public void setBid(long bid_){
		this.bid_ = bid_;
	}
	
	public int getBType(){
		return bType_;
	}
	
	public void setBType(int bType_){
		this.bType_ = bType_;
	}
	
	public int getMsgType(){
		return msgType_;
	}
	
	public void setMsgType(int msgType_){
		this.msgType_ = msgType_;
	}
	
	public boolean getIsVoice(){
		return isVoice_;
	}
	
	public void setIsVoice(boolean isVoice_){
		this.isVoice_ = isVoice_;
	}
	
	public String getCreateUid(){
		return createUid_;
	}
	
	public void setCreateUid(String createUid_){
		this.createUid_ = createUid_;
	}
	
	public String getCreateName(){
		return createName_;
	}
	
	public void setCreateName(String createName_){
		this.createName_ = createName_;
	}
	
	public int getOrgType(){
		return orgType_;
	}
	
	public void setOrgType(int orgType_){
		this.orgType_ = orgType_;
	}
	
	public String getExtra(){
		return extra_;
	}
	
	public void setExtra(String extra_){
		this.extra_ = extra_;
	}
	
	public String getTitle(){
		return title_;
	}
	
	public void setTitle(String title_){
		this.title_ = title_;
	}
	
	public String getMessage(){
		return message_;
	}
	
	public void setMessage(String message_){
		this.message_ = message_;
	}
	
	public String getContent(){
		return content_;
	}
	
	public void setContent(String content_){
		this.content_ = content_;
	}
	
	/**
	 * Returns the stored list itself, so changes made through it show up in the next size() and
	 * packData call; the setter likewise keeps the caller's list.
	 */
	public ArrayList<String> getPushUids(){
		return pushUids_;
	}
	
	public void setPushUids(ArrayList<String> pushUids_){
		this.pushUids_ = pushUids_;
	}
	
	public ArrayList<String> getSmsContents(){
		return smsContents_;
	}
	
	public void setSmsContents(ArrayList<String> smsContents_){
		this.smsContents_ = smsContents_;
	}
	
	public int getSmsTemplateId(){
		return smsTemplateId_;
	}
	
	public void setSmsTemplateId(int smsTemplateId_){
		this.smsTemplateId_ = smsTemplateId_;
	}
	
	public String getPushMessage(){
		return pushMessage_;
	}
	
	public void setPushMessage(String pushMessage_){
		this.pushMessage_ = pushMessage_;
	}
	
	public String getPreTitel(){
		return preTitel_;
	}
	
	public void setPreTitel(String preTitel_){
		this.preTitel_ = preTitel_;
	}
	
	public boolean getIsVoiceRemind(){
		return isVoiceRemind_;
	}
	
	public void setIsVoiceRemind(boolean isVoiceRemind_){
		this.isVoiceRemind_ = isVoiceRemind_;
	}
	
	public String getOrgContent(){
		return orgContent_;
	}
	
	public void setOrgContent(String orgContent_){
		this.orgContent_ = orgContent_;
	}
	
	public ArrayList<String> getMobiles(){
		return mobiles_;
	}
	
	public void setMobiles(ArrayList<String> mobiles_){
		this.mobiles_ = mobiles_;
	}
	
	public ArrayList<String> getPushUidsEx(){
		return pushUidsEx_;
	}
	
	public void setPushUidsEx(ArrayList<String> pushUidsEx_){
		this.pushUidsEx_ = pushUidsEx_;
	}
	
	@Override
	public int size(){
		// Each nested if runs only when the one before it held, so count steps down from 20 once
		// per trailing field at its default and stops at the first field, from the end, that is
		// set. The tests on the decremented value always hold and only carry the chain on.
		// Example: pushUidsEx_ and mobiles_ null with orgContent_ non-empty gives 18. A null
		// string also stops the chain, since "".equals(null) is false.
		byte count = 20;
		if( pushUidsEx_ == null )
			if( (--count) == 19 )
			if( mobiles_ == null )
			if( (--count) == 18 )
			if( "".equals(orgContent_) )
			if( (--count) == 17 )
			if( !isVoiceRemind_ )
			if( (--count) == 16 )
			if( "".equals(preTitel_) )
			if( (--count) == 15 )
			if( "".equals(pushMessage_) )
			if( (--count) == 14 );
		// 18 covers the count byte, one tag byte for each of the 14 fixed fields, the element-type
		// byte of each of the two lists, and the value of isVoice_, which has no size term of its
		// own.
		int size = 18 + PackBuffer.longSize(bid_)+PackBuffer.intSize(bType_)+PackBuffer.intSize(msgType_)+PackBuffer.stringSize(createUid_)+PackBuffer.stringSize(createName_)+PackBuffer.intSize(orgType_)+PackBuffer.stringSize(extra_)+PackBuffer.stringSize(title_)+PackBuffer.stringSize(message_)+PackBuffer.stringSize(content_);
		// A null list is packed as a single zero byte; otherwise its length and every element are
		// counted.
		if( pushUids_ == null ){
			size += 1;
		}else{
			size += PackBuffer.intSize(pushUids_.size());
			for( int i = 0; i < pushUids_.size(); ++i ){
				size += PackBuffer.stringSize(pushUids_.get(i));
			}
		}
		if( smsContents_ == null ){
			size += 1;
		}else{
			size += PackBuffer.intSize(smsContents_.size());
			for( int i = 0; i < smsContents_.size(); ++i ){
				size += PackBuffer.stringSize(smsContents_.get(i));
			}
		}
		size += PackBuffer.intSize(smsTemplateId_);
		// Each case adds tag and value sizes for optional fields 15 through count. The bare +2
		// terms are either a tag plus the isVoiceRemind_ value, or a list tag plus its
		// element-type tag. For example, count 16 adds 2 tag bytes plus the sizes of pushMessage_
		// and preTitel_.
		switch( count ){
			case 14:
				break;
			case 15:
				size = size+1+PackBuffer.stringSize(pushMessage_);
				break;
			case 16:
				size = size+2+PackBuffer.stringSize(pushMessage_)+PackBuffer.stringSize(preTitel_);
				break;
			case 17:
				size = size+2+PackBuffer.stringSize(pushMessage_)+PackBuffer.stringSize(preTitel_)+2;
				break;
			case 18:
				size = size+3+PackBuffer.stringSize(pushMessage_)+PackBuffer.stringSize(preTitel_)+2+PackBuffer.stringSize(orgContent_);
				break;
			case 19:
				size = size+3+PackBuffer.stringSize(pushMessage_)+PackBuffer.stringSize(preTitel_)+2+PackBuffer.stringSize(orgContent_)+2;
				if( mobiles_ == null ){
					size += 1;
				}else{
					size += PackBuffer.intSize(mobiles_.size());
					for( int i = 0; i < mobiles_.size(); ++i ){
						size += PackBuffer.stringSize(mobiles_.get(i));
					}
				}
				break;
			case 20:
				size = size+3+PackBuffer.stringSize(pushMessage_)+PackBuffer.stringSize(preTitel_)+2+PackBuffer.stringSize(orgContent_)+2;
				if( mobiles_ == null ){
					size += 1;
				}else{
					size += PackBuffer.intSize(mobiles_.size());
					for( int i = 0; i < mobiles_.size(); ++i ){
						size += PackBuffer.stringSize(mobiles_.get(i));
					}
				}
				size += 2;
				if( pushUidsEx_ == null ){
					size += 1;
				}else{
					size += PackBuffer.intSize(pushUidsEx_.size());
					for( int i = 0; i < pushUidsEx_.size(); ++i ){
						size += PackBuffer.stringSize(pushUidsEx_.get(i));
					}
				}
				break;
		}
		return size;
	}
	
	@Override
	public void packData(PackBuffer ss){
		// Must produce the same count as size(), or the predicted length will not match what is
		// written. A field at its default is still written whenever a later one is set, because
		// only a tail of defaults is trimmed.
		byte count = 20;
		if( pushUidsEx_ == null )
			if( (--count) == 19 )
			if( mobiles_ == null )
			if( (--count) == 18 )
			if( "".equals(orgContent_) )
			if( (--count) == 17 )
			if( !isVoiceRemind_ )
			if( (--count) == 16 )
			if( "".equals(preTitel_) )
			if( (--count) == 15 )
			if( "".equals(pushMessage_) )
			if( (--count) == 14 );
		// The count goes first so unpackData knows how many optional fields follow.
		ss.putByte((byte) count);
		
		ss.putByte((byte)2);
		ss.putLong(bid_);
		
		ss.putByte((byte)2);
		ss.putInt(bType_);
		
		ss.putByte((byte)2);
		ss.putInt(msgType_);
		
		ss.putByte((byte)1);
		ss.putBoolean(isVoice_);
		
		ss.putByte((byte)3);
		ss.putString(createUid_);
		
		ss.putByte((byte)3);
		ss.putString(createName_);
		
		ss.putByte((byte)2);
		ss.putInt(orgType_);
		
		ss.putByte((byte)3);
		ss.putString(extra_);
		
		ss.putByte((byte)3);
		ss.putString(title_);
		
		ss.putByte((byte)3);
		ss.putString(message_);
		
		ss.putByte((byte)3);
		ss.putString(content_);
		
		// List fields write a list tag, then the string element tag, then either a zero byte for
		// null or the length followed by each string.
		ss.putByte((byte)4);
		ss.putByte((byte)3);
		if( pushUids_ == null ){
			ss.putByte((byte)0);
		}else{
			ss.putInt(pushUids_.size());
			for(Iterator<String> elem=pushUids_.iterator();elem.hasNext();){
				String i = elem.next();
				ss.putString(i);
			}
		}
		
		ss.putByte((byte)4);
		ss.putByte((byte)3);
		if( smsContents_ == null ){
			ss.putByte((byte)0);
		}else{
			ss.putInt(smsContents_.size());
			for(Iterator<String> elem=smsContents_.iterator();elem.hasNext();){
				String i = elem.next();
				ss.putString(i);
			}
		}
		
		// smsTemplateId_ is the 14th and last field that is always written; everything after it
		// depends on count.
		ss.putByte((byte)2);
		ss.putInt(smsTemplateId_);
		
		// Each case writes optional fields 15 through count in wire order, and case 14 returns
		// with none of them.
		switch( count ){
			case 14:
				return;
			case 15:
				ss.putByte((byte)3);
				ss.putString(pushMessage_);
				break;
			case 16:
				ss.putByte((byte)3);
				ss.putString(pushMessage_);
				ss.putByte((byte)3);
				ss.putString(preTitel_);
				break;
			case 17:
				ss.putByte((byte)3);
				ss.putString(pushMessage_);
				ss.putByte((byte)3);
				ss.putString(preTitel_);
				ss.putByte((byte)1);
				ss.putBoolean(isVoiceRemind_);
				break;
			case 18:
				ss.putByte((byte)3);
				ss.putString(pushMessage_);
				ss.putByte((byte)3);
				ss.putString(preTitel_);
				ss.putByte((byte)1);
				ss.putBoolean(isVoiceRemind_);
				ss.putByte((byte)3);
				ss.putString(orgContent_);
				break;
			case 19:
				ss.putByte((byte)3);
				ss.putString(pushMessage_);
				ss.putByte((byte)3);
				ss.putString(preTitel_);
				ss.putByte((byte)1);
				ss.putBoolean(isVoiceRemind_);
				ss.putByte((byte)3);
				ss.putString(orgContent_);
				ss.putByte((byte)4);
				ss.putByte((byte)3);
				if( mobiles_ == null ){
					ss.putByte((byte)0);
				}else{
					ss.putInt(mobiles_.size());
					for(Iterator<String> elem=mobiles_.iterator();elem.hasNext();){
						String i = elem.next();
						ss.putString(i);
					}
				}
				break;
			// Only case 20 writes pushUidsEx_, and it still writes mobiles_ before it, as a zero
			// byte if mobiles_ is null, to keep field positions intact.
			case 20:
				ss.putByte((byte)3);
				ss.putString(pushMessage_);
				ss.putByte((byte)3);
				ss.putString(preTitel_);
				ss.putByte((byte)1);
				ss.putBoolean(isVoiceRemind_);
				ss.putByte((byte)3);
				ss.putString(orgContent_);
				ss.putByte((byte)4);
				ss.putByte((byte)3);
				if( mobiles_ == null ){
					ss.putByte((byte)0);
				}else{
					ss.putInt(mobiles_.size());
					for(Iterator<String> elem=mobiles_.iterator();elem.hasNext();){
						String i = elem.next();
						ss.putString(i);
					}
				}
				ss.putByte((byte)4);
				ss.putByte((byte)3);
				if( pushUidsEx_ == null ){
					ss.putByte((byte)0);
				}else{
					ss.putInt(pushUidsEx_.size());
					for(Iterator<String> elem=pushUidsEx_.iterator();elem.hasNext();){
						String i = elem.next();
						ss.putString(i);
					}
				}
				break;
		}
		return;
	}
	
	@Override
	public void unpackData(PackBuffer ss)throws PackException{
		byte count = ss.getByte();
		// A count under 14 means a required field is missing, so the record is rejected before any
		// field is read.
		if( count < 14 ){
			throw new PackException(3,"PACK_LENGTH_ERROR");
		}
		int len  = 0;
		// Each field's type tag is checked before its value is read, and a mismatch aborts with
		// PackException code 5. Fields are assigned as they are read, so an exception partway
		// through leaves the earlier fields already updated.
		if( PackBuffer.matchType(ss.getFieldType().baseType, (byte)2) ){
			bid_ = (long) ss.getLong();
		}else{
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		}
		
		if( PackBuffer.matchType(ss.getFieldType().baseType, (byte)2) ){
			bType_ = (int) ss.getInt();
		}else{
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		}
		
		if( PackBuffer.matchType(ss.getFieldType().baseType, (byte)2) ){
			msgType_ = (int) ss.getInt();
		}else{
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		}
		
		if( PackBuffer.matchType(ss.getFieldType().baseType, (byte)1) ){
			isVoice_ = (boolean) ss.getBoolean();
		}else{
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		}
		
		if( PackBuffer.matchType(ss.getFieldType().baseType, (byte)3) ){
			createUid_ = (String) ss.getString();
		}else{
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		}
		
		if( PackBuffer.matchType(ss.getFieldType().baseType, (byte)3) ){
			createName_ = (String) ss.getString();
		}else{
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		}
		
		if( PackBuffer.matchType(ss.getFieldType().baseType, (byte)2) ){
			orgType_ = (int) ss.getInt();
		}else{
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		}
		
		if( PackBuffer.matchType(ss.getFieldType().baseType, (byte)3) ){
			extra_ = (String) ss.getString();
		}else{
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		}
		
		if( PackBuffer.matchType(ss.getFieldType().baseType, (byte)3) ){
			title_ = (String) ss.getString();
		}else{
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		}
		
		if( PackBuffer.matchType(ss.getFieldType().baseType, (byte)3) ){
			message_ = (String) ss.getString();
		}else{
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		}
		
		if( PackBuffer.matchType(ss.getFieldType().baseType, (byte)3) ){
			content_ = (String) ss.getString();
		}else{
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		}
		
		// The length must lie between 0 and 10485760 inclusive. With length 0 no list is allocated
		// and the field keeps its prior value, which is null on a fresh instance, so an empty list
		// that was packed reads back as null.
		if( PackBuffer.matchType(ss.getFieldType().baseType, (byte)4) ){
			len = ss.getInt();
			if( len > 10485760 || len < 0 ){
				throw new PackException(3,"PACK_LENGTH_ERROR");
			}
			if( len > 0 ){
				pushUids_ = new ArrayList<String>(len);
			}
			for(int i = 0; i < len; ++i){
				String elem = (String) ss.getString();
				pushUids_.add(elem);
			}
		}else{
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		}
		
		if( PackBuffer.matchType(ss.getFieldType().baseType, (byte)4) ){
			len = ss.getInt();
			if( len > 10485760 || len < 0 ){
				throw new PackException(3,"PACK_LENGTH_ERROR");
			}
			if( len > 0 ){
				smsContents_ = new ArrayList<String>(len);
			}
			for(int i = 0; i < len; ++i){
				String elem = (String) ss.getString();
				smsContents_.add(elem);
			}
		}else{
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		}
		
		if( PackBuffer.matchType(ss.getFieldType().baseType, (byte)2) ){
			smsTemplateId_ = (int) ss.getInt();
		}else{
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		}
		
		// Each optional field is read only when count reaches its position. On an early return the
		// rest keep their current values: count 16 reads pushMessage_ and preTitel_ and leaves
		// isVoiceRemind_ unchanged.
		if( count < 15 )return;
		if( PackBuffer.matchType(ss.getFieldType().baseType, (byte)3) ){
			pushMessage_ = (String) ss.getString();
		}else{
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		}
		
		if( count < 16 )return;
		if( PackBuffer.matchType(ss.getFieldType().baseType, (byte)3) ){
			preTitel_ = (String) ss.getString();
		}else{
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		}
		
		if( count < 17 )return;
		if( PackBuffer.matchType(ss.getFieldType().baseType, (byte)1) ){
			isVoiceRemind_ = (boolean) ss.getBoolean();
		}else{
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		}
		
		if( count < 18 )return;
		if( PackBuffer.matchType(ss.getFieldType().baseType, (byte)3) ){
			orgContent_ = (String) ss.getString();
		}else{
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		}
		
		// mobiles_ and pushUidsEx_ follow the same length bounds and zero-length rule as
		// pushUids_.
		if( count < 19 )return;
		if( PackBuffer.matchType(ss.getFieldType().baseType, (byte)4) ){
			len = ss.getInt();
			if( len > 10485760 || len < 0 ){
				throw new PackException(3,"PACK_LENGTH_ERROR");
			}
			if( len > 0 ){
				mobiles_ = new ArrayList<String>(len);
			}
			for(int i = 0; i < len; ++i){
				String elem = (String) ss.getString();
				mobiles_.add(elem);
			}
		}else{
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		}
		
		if( count < 20 )return;
		if( PackBuffer.matchType(ss.getFieldType().baseType, (byte)4) ){
			len = ss.getInt();
			if( len > 10485760 || len < 0 ){
				throw new PackException(3,"PACK_LENGTH_ERROR");
			}
			if( len > 0 ){
				pushUidsEx_ = new ArrayList<String>(len);
			}
			for(int i = 0; i < len; ++i){
				String elem = (String) ss.getString();
				pushUidsEx_.add(elem);
			}
		}else{
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		}
		
		// Fields past the twentieth are skipped, so records that carry more fields still read.
		for(byte i = 20; i < count; ++i){
			ss.skipField();
		}
		return;
	}

}
