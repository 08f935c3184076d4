/*
 * Holds one vote option together with the users who chose it, and packs it as four tagged fields:
 * id, name, image url and a list of nested user structures. size adds up the same bytes that
 * packData writes. unpackData reads them back in order, checks each tag, bounds the list count and
 * skips any fields past four.
 */
package com.belrebex.protocol.votesrv;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

/** 投票项结构
 */
public class VoteOption implements Packable {
	/** 投票项ID */
	protected int optionId_;
	/** 投票项名字  */
	protected String name_;
	/** 图片url  */
	protected String imgUrl_ = "";
	/** 投票人列表  */
	protected ArrayList<VoteUser> voters_;

	/**
	 * name_ and voters_ start null; imgUrl_ starts as the empty string.
	 */
	public VoteOption (){	}

	public static ArrayList<String> names(){
		ArrayList<String> list = new ArrayList<String>(4);
		list.add("optionId");
		list.add("name");
		list.add("imgUrl");
		list.add("voters");
		return list;
	}

	/** get 投票项ID  */
	public  int  getOptionId() {
		return optionId_;
	}

	/** set 投票项ID  */
	public  void  setOptionId(int  value) {
		optionId_ = value;
	}

	/** get 投票项名字   */
	public  String  getName() {
		return name_;
	}

	/** set 投票项名字   */
	public  void  setName( String  value) {
		name_ = value;
	}

	/** get 图片url   */
	public  String  getImgUrl() {
		return imgUrl_;
	}

	/** set 图片url   */
	public  void  setImgUrl( String  value) {
		imgUrl_ = value;
	}

	/** get 投票人列表   */
	public  ArrayList<VoteUser>  getVoters() {
		return voters_;
	}

	/** set 投票人列表   */
	public  void  setVoters( ArrayList<VoteUser>  value) {
		voters_ = value;
	}

	@Override
	public int size() {
		// These 1s are the count byte, three scalar tags, and the list tag plus its element-type
		// byte, six in all.
		int ret = 1+1+1+1+
		PackBuffer.sizeOfInt(optionId_)+
		PackBuffer.sizeOfString(name_)+
		PackBuffer.sizeOfString(imgUrl_)+
		1+1;
		// A null voters_ is written as a single zero byte, so it costs 1.
		if(voters_ == null)
			ret += 1;
		else {
			ret +=                          PackBuffer.sizeOfInt(voters_.size());
			for(int i=0;i<voters_.size();i++){
				ret += voters_.get(i).size();
			}
		}
		return ret;
	}

	@Override
	public void packData(PackBuffer  buf) {
		buf.putByte((byte)4);

		buf.putByte((byte)2);
		buf.putInt(optionId_);

		buf.putByte((byte)3);
		buf.putString(name_);

		buf.putByte((byte)3);
		buf.putString(imgUrl_);

		// The voter list is tagged 4, with element tag 6, and is followed by the count and each
		// VoteUser's own packed form.
		buf.putByte((byte)4);
		buf.putByte((byte)6);
		if(voters_ == null)
			//empty _list
			buf.putByte((byte)0);
		else{
			buf.putInt(voters_.size());
			for(int i=0;i<voters_.size();i++){
				voters_.get(i).packData(buf);
			}
		}
	}

	@Override
	public void unpackData(PackBuffer  buf) throws PackException {
		byte num = buf.getByte();
		if(num<4) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}

		if(!PackBuffer.matchType(buf.getField().type, (byte)2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		optionId_ = buf.getInt();

		if(!PackBuffer.matchType(buf.getField().type, (byte)3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		name_ = buf.getString();

		if(!PackBuffer.matchType(buf.getField().type, (byte)3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		imgUrl_ = buf.getString();

		if(!PackBuffer.matchType(buf.getField().type, (byte)4)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}

		// A count above 10485760 or below zero fails with PACK_LENGTH_ERROR before the list is
		// sized.
		int size = buf.getInt();
			if(size>10485760||size<0){
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		// When the count is 0, voters_ is not replaced and keeps its earlier value.
		if(size>0){
			voters_ = new ArrayList<VoteUser>(size);
		}

		for(int i=0;i<size;i++){
			VoteUser VoteUser_item = null;
			if(VoteUser_item == null)
				VoteUser_item = new VoteUser();
			VoteUser_item.unpackData(buf);
			voters_.add(VoteUser_item);
		}

		// Any fields beyond the four read here are consumed one by one, so the buffer ends up
		// after this option.
		for(int i=4;i < num;i++){
			buf.skipField();
		}
	}

}
