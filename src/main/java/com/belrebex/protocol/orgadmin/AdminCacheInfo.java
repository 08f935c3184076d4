/*
 * Holds one admin record and converts it to and from the PackBuffer wire format. size() must agree
 * byte for byte with packData(), because callers such as __packAddOrgAdmin allocate an exact array
 * from it before packing. Both methods write a leading field count, then tagged fields in the
 * order names() lists. The first five fields are always written, and the last four are dropped
 * from the end while they still hold their defaults. unpackData() reads that count and stops after
 * the fields present, leaving the remaining fields untouched.
 */
package com.belrebex.protocol.orgadmin;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class AdminCacheInfo implements Packable
{
	/**
	 * Returns a new list of the nine field names in the same order they are packed and unpacked,
	 * so index i names the (i+1)th field on the wire.
	 */
	@SuppressWarnings("unchecked")
	public static ArrayList<String> names(){
		ArrayList<String> list = new ArrayList<String>(9);
		list.add("mobile");
		list.add("username");
		list.add("uid");
		list.add("role");
		list.add("deptIds");
		list.add("isMainAdmin");
		list.add("createUser");
		list.add("adminId");
		list.add("roles");
		return list;
	}
	
	/// 手机号
	protected String mobile_;
	/// 用户名
	protected String username_;
	/// uid
	protected String uid_;
	/// 角色
	protected int role_;
	/// 部门id列表
	protected ArrayList<Long> deptIds_;
	/**
	 * Its default 0, together with createUser_'s "", adminId_'s 0 and a null roles_, counts as
	 * unset when size() and packData() trim trailing fields.
	 */
	protected int isMainAdmin_ = 0;
	/// 创建者
	protected String createUser_ = "";
	/// admin id
	protected long adminId_ = 0;
	/// roles
	protected ArrayList<Integer> roles_;
	
	public String getMobile()
	{
		return this.mobile_;
	}
	
	public void setMobile(String mobile_)
	{
		this.mobile_ = mobile_;
	}
	
	public String getUsername()
	{
		return this.username_;
	}
	
	public void setUsername(String username_)
	{
		this.username_ = username_;
	}
	
	public String getUid()
	{
		return this.uid_;
	}
	
	public void setUid(String uid_)
	{
		this.uid_ = uid_;
	}
	
	public int getRole()
	{
		return this.role_;
	}
	
	public void setRole(int role_)
	{
		this.role_ = role_;
	}
	
	public ArrayList<Long> getDeptIds()
	{
		return this.deptIds_;
	}
	
	public void setDeptIds(ArrayList<Long> deptIds_)
	{
		this.deptIds_ = deptIds_;
	}
	
	public int getIsMainAdmin()
	{
		return this.isMainAdmin_;
	}
	
	public void setIsMainAdmin(int isMainAdmin_)
	{
		this.isMainAdmin_ = isMainAdmin_;
	}
	
	public String getCreateUser()
	{
		return this.createUser_;
	}
	
	public void setCreateUser(String createUser_)
	{
		this.createUser_ = createUser_;
	}
	
	public long getAdminId()
	{
		return this.adminId_;
	}
	
	public void setAdminId(long adminId_)
	{
		this.adminId_ = adminId_;
	}
	
	public ArrayList<Integer> getRoles()
	{
		return this.roles_;
	}
	
	public void setRoles(ArrayList<Integer> roles_)
	{
		this.roles_ = roles_;
	}
	
	@Override
	public int size()
	{
		int _size = 0;
		// number of fields to write; trailing fields still at their defaults are left out
		byte k = 9;
		// Trimming is nested, so a field is dropped only when every field after it was dropped
		// too. For example, roles_ null, adminId_ 0 and createUser_ "ops" give k = 7, so
		// isMainAdmin_ is still written even when it is 0. A null createUser_ does not equal "",
		// so it stops the trimming.
		if(roles_ == null){
			k--;
			if(adminId_ == 0){
				k--;
				if("".equals(createUser_)){
					k--;
					if(isMainAdmin_ == 0){
						k--;
					}
				}
			}
		}
		// These 7 bytes are the field-count byte, one type tag for each of mobile, username, uid
		// and role, and the list tag plus the element-type tag for deptIds_.
		_size = _size + 7;
		_size = _size + PackBuffer.stringSize(mobile_);
		_size = _size + PackBuffer.stringSize(username_);
		_size = _size + PackBuffer.stringSize(uid_);
		_size = _size + PackBuffer.intSize(role_);
		// A null list is sent as a single zero byte instead of a count, which is why it costs
		// exactly 1.
		if(deptIds_ == null){
			_size = _size + 1;
		} else {
			_size = _size + PackBuffer.intSize(deptIds_.size());
			for(int i = 0; i < deptIds_.size(); ++i){
				_size = _size + PackBuffer.longSize((Long)deptIds_.get(i));
			}
		}
		// Each early return mirrors the one in packData(). Every optional field adds one tag byte
		// plus its value.
		if(k == 5){
			return _size;
		}
		_size = _size + 1;
		_size = _size + PackBuffer.intSize(isMainAdmin_);
		if(k == 6){
			return _size;
		}
		_size = _size + 1;
		_size = _size + PackBuffer.stringSize(createUser_);
		if(k == 7){
			return _size;
		}
		_size = _size + 1;
		_size = _size + PackBuffer.longSize(adminId_);
		if(k == 8){
			return _size;
		}
		// roles_ needs two tag bytes: the list tag and its element type.
		_size = _size + 2;
		if(roles_ == null){
			_size = _size + 1;
		} else {
			_size = _size + PackBuffer.intSize(roles_.size());
			for(int i = 0; i < roles_.size(); ++i){
				_size = _size + PackBuffer.intSize((Integer)roles_.get(i));
			}
		}
		return _size;
	}
	@Override
	public void packData(PackBuffer _pb)
	{
		byte k = 9;
		if(roles_ == null){
			k--;
			if(adminId_ == 0){
				k--;
				if("".equals(createUser_)){
					k--;
					if(isMainAdmin_ == 0){
						k--;
					}
				}
			}
		}
		// The count goes first so a reader knows how many tagged fields follow. Below, tag 3
		// precedes strings, tag 2 precedes int and long values, and tag 4 followed by an element
		// tag precedes lists.
		_pb.packByte(k);
		_pb.packByte((byte)3);
		_pb.packString(mobile_);
		_pb.packByte((byte)3);
		_pb.packString(username_);
		_pb.packByte((byte)3);
		_pb.packString(uid_);
		_pb.packByte((byte)2);
		_pb.packInt(role_);
		_pb.packByte((byte)4);
		_pb.packByte((byte)2);
		// deptIds_ is written as a count followed by that many longs, or as a lone 0 byte when it
		// is null.
		if(deptIds_ == null){
			_pb.packByte((byte)0);
		} else {
			_pb.packInt(deptIds_.size());
			for(int i = 0; i < deptIds_.size(); ++i){
				_pb.packLong((Long)deptIds_.get(i));
			}
		}
		if(k == 5){
			return;
		}
		_pb.packByte((byte)2);
		_pb.packInt(isMainAdmin_);
		if(k == 6){
			return;
		}
		_pb.packByte((byte)3);
		_pb.packString(createUser_);
		if(k == 7){
			return;
		}
		_pb.packByte((byte)2);
		_pb.packLong(adminId_);
		if(k == 8){
			return;
		}
		_pb.packByte((byte)4);
		_pb.packByte((byte)2);
		if(roles_ == null){
			_pb.packByte((byte)0);
		} else {
			_pb.packInt(roles_.size());
			for(int i = 0; i < roles_.size(); ++i){
				_pb.packInt((Integer)roles_.get(i));
			}
		}
	}
	@Override
	public void unpackData(PackBuffer _pb) throws PackException
	{
		byte k = 0;
		k = _pb.unpackByte();
		// Fewer than five fields means a required field is missing, so the record is rejected
		// rather than partly filled.
		if(k < 5){
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		if(!PackBuffer.matchType(_pb.unpackFieldType().baseType, (byte)3)){
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		mobile_ = _pb.unpackString();
		if(!PackBuffer.matchType(_pb.unpackFieldType().baseType, (byte)3)){
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		username_ = _pb.unpackString();
		if(!PackBuffer.matchType(_pb.unpackFieldType().baseType, (byte)3)){
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		uid_ = _pb.unpackString();
		if(!PackBuffer.matchType(_pb.unpackFieldType().baseType, (byte)2)){
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		role_ = _pb.unpackInt();
		if(!PackBuffer.matchType(_pb.unpackFieldType().baseType, (byte)4)){
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		int _size_deptIds_ = 0;
		_size_deptIds_ = _pb.unpackInt();
		// A count outside 0..10485760 is rejected before any allocation, which bounds the list a
		// malformed count can request.
		if(_size_deptIds_ > 10485760 || _size_deptIds_ < 0){
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		// With a count of 0, no list is created and deptIds_ keeps whatever it held before, which
		// is null on a fresh object.
		if(_size_deptIds_ > 0){
			deptIds_ = new ArrayList<Long>(_size_deptIds_);
		}
		for(int i = 0; i < _size_deptIds_; ++i){
			Long _var0 = null;
			_var0 = new Long(_pb.unpackLong());
			deptIds_.add(_var0);
		}
		// For example, k = 6 reads isMainAdmin_ and returns, leaving createUser_, adminId_ and
		// roles_ at their current values.
		if(k < 6){
			return;
		}
		if(!PackBuffer.matchType(_pb.unpackFieldType().baseType, (byte)2)){
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		isMainAdmin_ = _pb.unpackInt();
		if(k < 7){
			return;
		}
		if(!PackBuffer.matchType(_pb.unpackFieldType().baseType, (byte)3)){
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		createUser_ = _pb.unpackString();
		if(k < 8){
			return;
		}
		if(!PackBuffer.matchType(_pb.unpackFieldType().baseType, (byte)2)){
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		adminId_ = _pb.unpackLong();
		if(k < 9){
			return;
		}
		if(!PackBuffer.matchType(_pb.unpackFieldType().baseType, (byte)4)){
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		int _size_roles_ = 0;
		_size_roles_ = _pb.unpackInt();
		if(_size_roles_ > 10485760 || _size_roles_ < 0){
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		if(_size_roles_ > 0){
			roles_ = new ArrayList<Integer>(_size_roles_);
		}
		for(int i = 0; i < _size_roles_; ++i){
			Integer _var0 = null;
			_var0 = new Integer(_pb.unpackInt());
			roles_.add(_var0);
		}
		// skip fields added by newer protocol versions
		for(int i = 9; i < k; ++i){
			_pb.skipField();
		}
	}
}
