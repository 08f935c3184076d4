/*
 * Holds one vote option with its voter count and serializes it as four tagged fields. size
 * predicts the byte length, packData writes a count byte and then each field behind a type tag,
 * and unpackData reads them back in the same order, checking every tag. Fields beyond the four
 * known here are skipped on read, so the field order in packData and unpackData must stay in step.
 */
package com.belrebex.protocol.votesrv;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

/** 投票项结构
 */
public class SimpVoteOption implements Packable {
	/** 投票项ID */
	protected int optionId_;
	/** 投票项名字  */
	protected String name_;
	/** 图片url  */
	protected String imgUrl_ = "";
	/** 投票人数  */
	protected long voterCounts_;

	public SimpVoteOption (){	}

	/**
	 * Lists the field names in the same order packData writes them.
	 */
	public static ArrayList<String> names(){
		ArrayList<String> list = new ArrayList<String>(4);
		list.add("optionId");
		list.add("name");
		list.add("imgUrl");
		list.add("voterCounts");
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

	/** get 投票人数   */
	public  long  getVoterCounts() {
		return voterCounts_;
	}

	/** set 投票人数   */
	public  void  setVoterCounts(long  value) {
		voterCounts_ = value;
	}

	@Override
	public int size() {
		// 5 is the count byte plus one type tag for each of the four fields; the sizeOf terms add
		// the encoded values.
		return
		5                               +
		PackBuffer.sizeOfInt(optionId_)        +
		PackBuffer.sizeOfString(name_)             +
		PackBuffer.sizeOfString(imgUrl_)           +
		PackBuffer.sizeOfLong(voterCounts_)     +
		0;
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

		buf.putByte((byte)2);
		buf.putLong(voterCounts_);

	}

	@Override
	public void unpackData(PackBuffer  buf) throws PackException {
		// A count below 4 fails with PACK_LENGTH_ERROR; a larger count is accepted and the surplus
		// fields are dropped by the skip loop at the end.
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

		if(!PackBuffer.matchType(buf.getField().type, (byte)2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		voterCounts_ = buf.getLong();

		for(int i=4;i < num;i++){
			buf.skipField();
		}
	}

}
