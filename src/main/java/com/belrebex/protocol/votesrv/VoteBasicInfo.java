/*
 * Carries a vote's parameters, its options with their voters, the creator and the invitees, and
 * packs them into a tagged binary form of varying length. Four fields are always written; isFromIm
 * and optType are appended only when needed, and the leading count byte (4, 5 or 6) tells
 * unpackData where to stop. size and packData pick that count the same way, so both must change
 * together. When unpackData stops early, the fields it skips keep their current values.
 */
package com.belrebex.protocol.votesrv;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

/** 投票基本信息
 */
public class VoteBasicInfo implements Packable {
	protected VoteParam voteParam_ ;
	/** 投票选项  */
	protected ArrayList<VoteOption> options_;
	/** 创建人  */
	protected VoteUser creator_ ;
	/** 被邀请的人  */
	protected ArrayList<VoteUser> attenders_;
	/** 该投票是否来自im  */
	protected boolean isFromIm_;
	/** 投票对象类型  */
	protected int optType_;

	/**
	 * voteParam_ and creator_ are built here because size and packData call into them without a
	 * null check; the two lists stay null until set or unpacked.
	 */
	public VoteBasicInfo (){
		voteParam_ = new VoteParam();
		creator_ = new VoteUser();
		isFromIm_ = false;
		optType_ = 0;
	}

	public static ArrayList<String> names(){
		ArrayList<String> list = new ArrayList<String>(6);
		list.add("voteParam");
		list.add("options");
		list.add("creator");
		list.add("attenders");
		list.add("isFromIm");
		list.add("optType");
		return list;
	}

	public  VoteParam  getVoteParam() {
		return voteParam_;
	}

	public  void  setVoteParam( VoteParam  value) {
		voteParam_ = value;
	}

	/** get 投票选项  */
	public  ArrayList<VoteOption>  getOptions() {
		return options_;
	}

	/** set 投票选项  */
	public  void  setOptions( ArrayList<VoteOption>  value) {
		options_ = value;
	}

	/** get 创建人  */
	public  VoteUser  getCreator() {
		return creator_;
	}

	/** set 创建人  */
	public  void  setCreator( VoteUser  value) {
		creator_ = value;
	}

	/** get 被邀请的人  */
	public  ArrayList<VoteUser>  getAttenders() {
		return attenders_;
	}

	/** set 被邀请的人  */
	public  void  setAttenders( ArrayList<VoteUser>  value) {
		attenders_ = value;
	}

	/** get 该投票是否来自im  */
	public  boolean  getIsFromIm() {
		return isFromIm_;
	}

	/** set 该投票是否来自im  */
	public  void  setIsFromIm(boolean  value) {
		isFromIm_ = value;
	}

	/** get 投票对象类型  */
	public  int  getOptType() {
		return optType_;
	}

	/** set 投票对象类型  */
	public  void  setOptType(int  value) {
		optType_ = value;
	}

	@Override
	public int size() {
		byte num;
		// Count selection: a non-zero optType_ gives 6, with both trailing fields. optType_ 0 with
		// isFromIm_ true gives 5. optType_ 0 with isFromIm_ false gives 4, which drops both.
		if(optType_==0){
			num = (byte)5;
			if(!isFromIm_){
				--num;
			}
		}else{
			num = (byte)6;
		}
		// These 1s are the count byte, voteParam's tag, the options list tag and its element-type
		// byte, creator's tag and the attenders list tag; the attenders element-type byte is added
		// with creator below.
		int ret = 1+1+voteParam_.size()    +1+
		1+1+1;
		// A null list is written as one zero byte, hence 1.
		if(options_ == null)
			ret += 1;
		else {
			ret +=                          PackBuffer.sizeOfInt(options_.size());
			for(int i=0;i<options_.size();i++){
				ret += options_.get(i).size();
			}
		}
		ret += creator_.size()    +         1;
		if(attenders_ == null)
			ret += 1;
		else {
			ret +=                          PackBuffer.sizeOfInt(attenders_.size());
			for(int i=0;i<attenders_.size();i++){
				ret += attenders_.get(i).size();
			}
		}
		// 2 covers the boolean's tag and value; count 6 adds one more tag plus the encoded
		// optType_. Example: optType_ 0 with isFromIm_ true gives count 5 and adds exactly 2.
		if(num != 4) {
			ret +=                              2;
			if(num != 5){
				ret +=                          1;
				ret +=                          PackBuffer.sizeOfInt(optType_);
			}
		}
		return ret;
	}

	@Override
	public void packData(PackBuffer  buf) {
		byte num;
		if(optType_==0){
			num = (byte)5;
			if(!isFromIm_){
				--num;
			}
		}else{
			num = (byte)6;
		}
		buf.putByte((byte)num);

		buf.putByte((byte)6);
		voteParam_.packData(buf);

		buf.putByte((byte)4);
		buf.putByte((byte)6);
		if(options_ == null)
			//empty _list
			buf.putByte((byte)0);
		else{
			buf.putInt(options_.size());
			for(int i=0;i<options_.size();i++){
				options_.get(i).packData(buf);
			}
		}
		buf.putByte((byte)6);
		creator_.packData(buf);

		buf.putByte((byte)4);
		buf.putByte((byte)6);
		if(attenders_ == null)
			//empty _list
			buf.putByte((byte)0);
		else{
			buf.putInt(attenders_.size());
			for(int i=0;i<attenders_.size();i++){
				attenders_.get(i).packData(buf);
			}
		}
		// The trailing fields follow the count chosen above; with count 6, isFromIm_ is written
		// even when false.
		if(num != 4) {

			buf.putByte((byte)1);
			buf.putBoolean(isFromIm_);
			if(num != 5){

				buf.putByte((byte)2);
				buf.putInt(optType_);
			}
		}
	}

	@Override
	public void unpackData(PackBuffer  buf) throws PackException {
		byte num = buf.getByte();
		if(num<4) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}

		if(!PackBuffer.matchType(buf.getField().type, (byte)6)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		if(voteParam_ == null)
			voteParam_ = new VoteParam();
		voteParam_.unpackData(buf);

		if(!PackBuffer.matchType(buf.getField().type, (byte)4)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}

		// A count above 10485760 or below zero is rejected before any list is allocated.
		int size = buf.getInt();
			if(size>10485760||size<0){
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		// A zero count creates no list, so options_ keeps whatever it held before (null on a new
		// object).
		if(size>0){
			options_ = new ArrayList<VoteOption>(size);
		}

		for(int i=0;i<size;i++){
			VoteOption VoteOption_item = null;
			if(VoteOption_item == null)
				VoteOption_item = new VoteOption();
			VoteOption_item.unpackData(buf);
			options_.add(VoteOption_item);
		}

		if(!PackBuffer.matchType(buf.getField().type, (byte)6)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		if(creator_ == null)
			creator_ = new VoteUser();
		creator_.unpackData(buf);

		if(!PackBuffer.matchType(buf.getField().type, (byte)4)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}

		int size0 = buf.getInt();
			if(size0>10485760||size0<0){
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		if(size0>0){
			attenders_ = new ArrayList<VoteUser>(size0);
		}

		for(int i=0;i<size0;i++){
			VoteUser VoteUser_item = null;
			if(VoteUser_item == null)
				VoteUser_item = new VoteUser();
			VoteUser_item.unpackData(buf);
			attenders_.add(VoteUser_item);
		}
		// Counts 4 and 5 return here and at the next check, leaving the unread trailing fields as
		// they were.
		if(num == 4) {
			return;
		}

		if(!PackBuffer.matchType(buf.getField().type, (byte)1)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		isFromIm_ = buf.getBoolean();
		if(num == 5) {
			return;
		}

		if(!PackBuffer.matchType(buf.getField().type, (byte)2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		optType_ = buf.getInt();

		// Fields past the six known here are consumed with skipField, so reading resumes after
		// this structure.
		for(int i=6;i < num;i++){
			buf.skipField();
		}
	}

}
