/*
 * Carries the mobile, password and nick name strings sent to register a user, and packs or unpacks
 * them through PackBuffer as three tagged strings in that order. size() must equal the bytes
 * packData() writes, because TeamOrgSrvClient sizes its request buffer from it.
 */
package com.belrebex.protocol.teamsrv;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

/**
  * 注册参数
  */
public class RegisterData implements Packable
{
	protected String mobile_;
	protected String password_;
	protected String nickName_;
	/**
		//属性mobile
	*/
	public String getMobile() { return mobile_; }
	/**
		//属性mobile
	*/
	public void setMobile(String mobile) { this.mobile_ = mobile; }
	/**
		//属性password
	*/
	public String getPassword() { return password_; }
	/**
		//属性password
	*/
	public void setPassword(String password) { this.password_ = password; }
	/**
		//属性nickName
	*/
	public String getNickName() { return nickName_; }
	/**
		//属性nickName
	*/
	public void setNickName(String nickName) { this.nickName_ = nickName; }

	public static ArrayList<String> names()
	{
		ArrayList<String> names_ = new ArrayList<String>(3);
		names_.add("mobile");
		names_.add("password");
		names_.add("nickName");
		return names_;
	}
	
	public int size()
	{
		int size_ = 0;
	
		size_ += PackBuffer.sizeString(mobile_);
	
		size_ += PackBuffer.sizeString(password_);
	
		size_ += PackBuffer.sizeString(nickName_);
	
		// 4 = one field-count byte plus a tag byte before each of the three strings.
		return size_ + 4;
	}
	/**
	 * 打包
	 * 
	 * @param pk 打包辅助类
	 */
	public void packData(PackBuffer pk)
	{
		pk.putByte((byte)3);
		pk.putByte((byte)3);
		pk.putString(mobile_);
	
		pk.putByte((byte)3);
		pk.putString(password_);
	
		pk.putByte((byte)3);
		pk.putString(nickName_);
	
	}
	
	/**
	 * 解包
	 * 
	 * @param pk 解包辅助类
	 */
	public void unpackData(PackBuffer pk) throws PackException
	{
		byte field_ = 0;
		field_ = pk.readByte();
		// Fewer than three fields fail with a length error; more are allowed and skipped at the
		// end of the method.
		if(field_ < 3){
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
	
		// Each tag must match before its value is read, so a wrong type stops decoding with a
		// type-match error instead of misreading bytes.
		if(!PackBuffer.matchType(pk.readFieldType().type, (byte)3)){
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}	
		mobile_ = pk.readString();
	
		if(!PackBuffer.matchType(pk.readFieldType().type, (byte)3)){
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}	
		password_ = pk.readString();
	
		if(!PackBuffer.matchType(pk.readFieldType().type, (byte)3)){
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}	
		nickName_ = pk.readString();
	
		for (byte i_ = 3; i_ < field_; i_++) {
			pk.skipField();
		}
	}
	
}
