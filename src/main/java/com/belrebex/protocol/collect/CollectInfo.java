/*
 * Holds a seven-field record that packs itself into and out of a PackBuffer as one nested value.
 * size, packData and unpackData share one layout: a field-count byte, then a tag byte before each
 * field, in index order. uidType_ is the only optional field, and it comes last. It is written
 * only when nonzero and read only when the count reaches 7; any later unknown fields are skipped.
 */
package com.belrebex.protocol.collect;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class CollectInfo implements Packable{

	/** 用户id (index:0) */
	protected String uid_;
	/** 用户姓名 (index:1) */
	protected String name_;
	/** 唯一id (index:2) */
	protected String uniqueId_;
	/** 提交时间 (index:3) */
	protected long collectTime_;
	/** 内容类型 (index:4) */
	protected int contentType_;
	/** 内容 (index:5) */
	protected String content_;
	/** uid 类别 (index:6) */
	protected int uidType_ = 0;

	/**
	 * Returns the field names in the same index order used on the wire, without the trailing
	 * underscore.
	 */
	public static ArrayList<String> names(){
		ArrayList<String> list = new ArrayList<String>(7);
		list.add("uid");
		list.add("name");
		list.add("uniqueId");
		list.add("collectTime");
		list.add("contentType");
		list.add("content");
		list.add("uidType");
		return list;
	}

	/**
	 * uid Getter.用户id
	 */
	public String getUid(){
		return uid_;
	}

	/**
	 * uid Setter.用户id
	 */
	public void setUid( String  uid ){
		this.uid_ = uid;
	}

	/**
	 * name Getter.用户姓名
	 */
	public String getName(){
		return name_;
	}

	/**
	 * name Setter.用户姓名
	 */
	public void setName( String  name ){
		this.name_ = name;
	}

	/**
	 * uniqueId Getter.唯一id
	 */
	public String getUniqueId(){
		return uniqueId_;
	}

	/**
	 * uniqueId Setter.唯一id
	 */
	public void setUniqueId( String  uniqueId ){
		this.uniqueId_ = uniqueId;
	}

	/**
	 * collectTime Getter.提交时间
	 */
	public long getCollectTime(){
		return collectTime_;
	}

	/**
	 * collectTime Setter.提交时间
	 */
	public void setCollectTime( long  collectTime ){
		this.collectTime_ = collectTime;
	}

	/**
	 * contentType Getter.内容类型
	 */
	public int getContentType(){
		return contentType_;
	}

	/**
	 * contentType Setter.内容类型
	 */
	public void setContentType( int  contentType ){
		this.contentType_ = contentType;
	}

	/**
	 * content Getter.内容
	 */
	public String getContent(){
		return content_;
	}

	/**
	 * content Setter.内容
	 */
	public void setContent( String  content ){
		this.content_ = content;
	}

	/**
	 * uidType Getter.uid 类别
	 */
	public int getUidType(){
		return uidType_;
	}

	/**
	 * uidType Setter.uid 类别
	 */
	public void setUidType( int  uidType ){
		this.uidType_ = uidType;
	}

	@Override
	public int size(){
		// uidType_ 为 0 时不写入该字段
		byte __field_count = (this.uidType_ == 0 ? (byte)6 : (byte)7);
		// The 7 is the count byte plus six tag bytes. When uidType_ is written it adds one tag
		// byte plus its intSize; for uidType_ = 5 that is 1 + intSize(5).
		int __size =  (7 + PackBuffer.stringSize( uid_ ) + 
			PackBuffer.stringSize( name_ ) + 
			PackBuffer.stringSize( uniqueId_ ) + 
			PackBuffer.longSize( collectTime_ ) + 
			PackBuffer.intSize( contentType_ ) + 
			PackBuffer.stringSize( content_ ));
		if (__field_count == 6)
		{
			return __size;
		}
		__size += (1 + PackBuffer.intSize( uidType_ ));
		return __size;
	}

	@Override
	public void packData( PackBuffer __pack_buffer ){
		// Callers size their arrays from size(), so this method must choose the field count the
		// same way size() does.
		byte __field_count = (this.uidType_ == 0 ? (byte)6 : (byte)7);
		__pack_buffer.putByte( __field_count );
		__pack_buffer.putByte( (byte)3 );
		__pack_buffer.putString( uid_ );
		__pack_buffer.putByte( (byte)3 );
		__pack_buffer.putString( name_ );
		__pack_buffer.putByte( (byte)3 );
		__pack_buffer.putString( uniqueId_ );
		__pack_buffer.putByte( (byte)2 );
		__pack_buffer.putLong( collectTime_ );
		__pack_buffer.putByte( (byte)2 );
		__pack_buffer.putInt( contentType_ );
		__pack_buffer.putByte( (byte)3 );
		__pack_buffer.putString( content_ );
		if (__field_count == 6)
		{
			return;
		}
		__pack_buffer.putByte( (byte)2 );
		__pack_buffer.putInt( uidType_ );
	}

	@Override
	public void unpackData( PackBuffer __pack_buffer ) throws PackException {
		byte __field_count = __pack_buffer.getByte();
		// A count below six is a length error. The six required fields are then read in order, and
		// each is guarded by a tag check that throws on mismatch.
		if (__field_count < 6)  throw new PackException(3, "PACK_LENGTH_ERROR");
		if ( !PackBuffer.matchType( __pack_buffer.readFieldType().baseType, (byte)3 ) )  throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		uid_ = __pack_buffer.getString();
		if ( !PackBuffer.matchType( __pack_buffer.readFieldType().baseType, (byte)3 ) )  throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		name_ = __pack_buffer.getString();
		if ( !PackBuffer.matchType( __pack_buffer.readFieldType().baseType, (byte)3 ) )  throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		uniqueId_ = __pack_buffer.getString();
		if ( !PackBuffer.matchType( __pack_buffer.readFieldType().baseType, (byte)2 ) )  throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		collectTime_ = __pack_buffer.getLong();
		if ( !PackBuffer.matchType( __pack_buffer.readFieldType().baseType, (byte)2 ) )  throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		contentType_ = __pack_buffer.getInt();
		if ( !PackBuffer.matchType( __pack_buffer.readFieldType().baseType, (byte)3 ) )  throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		content_ = __pack_buffer.getString();
		// With a count of 6, uidType_ is not assigned and keeps its current value, which is 0 on a
		// fresh instance. Fields past the seventh are skipped one by one, so a count of 9 skips
		// two.
		if (__field_count >= 7)
		{
			if ( !PackBuffer.matchType( __pack_buffer.readFieldType().baseType, (byte)2 ) )  throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			uidType_ = __pack_buffer.getInt();
		}
		// 跳过未知的后续字段
		for(int i=7; i < __field_count; i++) __pack_buffer.skipField();
	}
}
