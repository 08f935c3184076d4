/*
 * Carries one vote's id, parameters, options with voter counts, creator, two status values,
 * attender and voter totals, optType and the option ids held in myOptions_, packed as ten tagged
 * fields. All ten fields are always written. size mirrors packData byte for byte, and unpackData
 * reads the fields in the same order, checks each type tag and skips any fields beyond ten.
 */
package com.belrebex.protocol.votesrv;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

/** 投票详情
 */
public class VoteDetail implements Packable {
	/** 投票ID  */
	protected long voteId_;
	/** 投票参数  */
	protected VoteParam voteParam_ ;
	/** 投票选项 */
	protected ArrayList<SimpVoteOption> options_;
	/** 创建人  */
	protected VoteUser creator_ ;
	/** 投票状态  */
	protected int voteStatus_;
	/** 投票人参与状态  */
	protected int userStatus_;
	/** 参与人总数  */
	protected long attenderCounts_;
	/** 投票人数  */
	protected long voterCounts_;
	/** 投票对象类型  */
	protected int optType_;
	/** 我所投的选项id  */
	protected ArrayList<Integer> myOptions_;

	/**
	 * Only voteParam_ and creator_ are created here, since size and packData use them without null
	 * checks; the two lists start null and are then written as a single zero byte.
	 */
	public VoteDetail (){
		voteParam_ = new VoteParam();
		creator_ = new VoteUser();
	}

	public static ArrayList<String> names(){
		ArrayList<String> list = new ArrayList<String>(10);
		list.add("voteId");
		list.add("voteParam");
		list.add("options");
		list.add("creator");
		list.add("voteStatus");
		list.add("userStatus");
		list.add("attenderCounts");
		list.add("voterCounts");
		list.add("optType");
		list.add("myOptions");
		return list;
	}

	/** get  投票ID   */
	public  long  getVoteId() {
		return voteId_;
	}

	/** set  投票ID   */
	public  void  setVoteId(long  value) {
		voteId_ = value;
	}

	/** get  投票参数   */
	public  VoteParam  getVoteParam() {
		return voteParam_;
	}

	/** set  投票参数   */
	public  void  setVoteParam( VoteParam  value) {
		voteParam_ = value;
	}

	/** get 投票选项  */
	public  ArrayList<SimpVoteOption>  getOptions() {
		return options_;
	}

	/** set 投票选项  */
	public  void  setOptions( ArrayList<SimpVoteOption>  value) {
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

	/** get 投票状态  */
	public  int  getVoteStatus() {
		return voteStatus_;
	}

	/** set 投票状态  */
	public  void  setVoteStatus(int  value) {
		voteStatus_ = value;
	}

	/** get 投票人参与状态  */
	public  int  getUserStatus() {
		return userStatus_;
	}

	/** set 投票人参与状态  */
	public  void  setUserStatus(int  value) {
		userStatus_ = value;
	}

	/** get 参与人总数  */
	public  long  getAttenderCounts() {
		return attenderCounts_;
	}

	/** set 参与人总数  */
	public  void  setAttenderCounts(long  value) {
		attenderCounts_ = value;
	}

	/** get 投票人数  */
	public  long  getVoterCounts() {
		return voterCounts_;
	}

	/** set 投票人数  */
	public  void  setVoterCounts(long  value) {
		voterCounts_ = value;
	}

	/** get 投票对象类型  */
	public  int  getOptType() {
		return optType_;
	}

	/** set 投票对象类型  */
	public  void  setOptType(int  value) {
		optType_ = value;
	}

	/** get 我所投的选项id  */
	public  ArrayList<Integer>  getMyOptions() {
		return myOptions_;
	}

	/** set 我所投的选项id  */
	public  void  setMyOptions( ArrayList<Integer>  value) {
		myOptions_ = value;
	}

	@Override
	public int size() {
		// The constant 1s in this expression and the one below sum to 13: the count byte plus
		// twelve tags, one per field and an extra element-type tag for each of the two lists.
		int ret = 1+1+              PackBuffer.sizeOfLong(voteId_)+
		1+1+1                         +voteParam_.size()    +1+
		1+1+1;
		// A null list costs one byte, the single zero written in its place.
		if(options_ == null)
			ret += 1;
		else {
			ret +=                          PackBuffer.sizeOfInt(options_.size());
			for(int i=0;i<options_.size();i++){
				ret += options_.get(i).size();
			}
		}
		ret += creator_.size()    +         PackBuffer.sizeOfInt(voteStatus_)+
		PackBuffer.sizeOfInt(userStatus_)+
		PackBuffer.sizeOfLong(attenderCounts_)+
		PackBuffer.sizeOfLong(voterCounts_)+
		PackBuffer.sizeOfInt(optType_)+
		1+1+1+1;
		// The myOptions_ elements are plain ints, so each adds sizeOfInt of its value rather than
		// a nested size.
		if(myOptions_ == null)
			ret += 1;
		else {
			ret +=                          PackBuffer.sizeOfInt(myOptions_.size());
			for(int i=0;i<myOptions_.size();i++){
				ret +=                          PackBuffer.sizeOfInt(myOptions_.get(i));
			}
		}
		return ret;
	}

	@Override
	public void packData(PackBuffer  buf) {
		// The count is fixed at 10, and unpackData rejects anything smaller.
		buf.putByte((byte)10);

		buf.putByte((byte)2);
		buf.putLong(voteId_);

		buf.putByte((byte)6);
		voteParam_.packData(buf);

		// options_ is tagged as a list of nested structures (6), while myOptions_ below uses 2 for
		// plain ints.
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

		// Each scalar is preceded by tag 2, which is used for both int and long values.
		buf.putByte((byte)2);
		buf.putInt(voteStatus_);

		buf.putByte((byte)2);
		buf.putInt(userStatus_);

		buf.putByte((byte)2);
		buf.putLong(attenderCounts_);

		buf.putByte((byte)2);
		buf.putLong(voterCounts_);

		buf.putByte((byte)2);
		buf.putInt(optType_);

		buf.putByte((byte)4);
		buf.putByte((byte)2);
		if(myOptions_ == null)
			//empty _list
			buf.putByte((byte)0);
		else{
			buf.putInt(myOptions_.size());
			for(int i=0;i<myOptions_.size();i++){
				buf.putInt(myOptions_.get(i));
			}
		}
	}

	@Override
	public void unpackData(PackBuffer  buf) throws PackException {
		// Fewer than ten fields is a length error, because this structure has no optional tail.
		byte num = buf.getByte();
		if(num<10) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}

		if(!PackBuffer.matchType(buf.getField().type, (byte)2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		voteId_ = buf.getLong();

		if(!PackBuffer.matchType(buf.getField().type, (byte)6)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		if(voteParam_ == null)
			voteParam_ = new VoteParam();
		voteParam_.unpackData(buf);

		if(!PackBuffer.matchType(buf.getField().type, (byte)4)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}

		// A count above 10485760 or below zero fails before allocation, which bounds the capacity
		// requested from ArrayList.
		int size = buf.getInt();
			if(size>10485760||size<0){
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		// A zero count allocates nothing, so options_ is left as it was.
		if(size>0){
			options_ = new ArrayList<SimpVoteOption>(size);
		}

		for(int i=0;i<size;i++){
			SimpVoteOption SimpVoteOption_item = null;
			if(SimpVoteOption_item == null)
				SimpVoteOption_item = new SimpVoteOption();
			SimpVoteOption_item.unpackData(buf);
			options_.add(SimpVoteOption_item);
		}

		if(!PackBuffer.matchType(buf.getField().type, (byte)6)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		// A null creator_, possible after setCreator(null), is replaced before the creator is read
		// into it.
		if(creator_ == null)
			creator_ = new VoteUser();
		creator_.unpackData(buf);

		if(!PackBuffer.matchType(buf.getField().type, (byte)2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		voteStatus_ = buf.getInt();

		if(!PackBuffer.matchType(buf.getField().type, (byte)2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		userStatus_ = buf.getInt();

		if(!PackBuffer.matchType(buf.getField().type, (byte)2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		attenderCounts_ = buf.getLong();

		if(!PackBuffer.matchType(buf.getField().type, (byte)2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		voterCounts_ = buf.getLong();

		if(!PackBuffer.matchType(buf.getField().type, (byte)2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		optType_ = buf.getInt();

		if(!PackBuffer.matchType(buf.getField().type, (byte)4)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}

		int size0 = buf.getInt();
			if(size0>10485760||size0<0){
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		// The same rule applies to myOptions_: a zero count leaves the previous list in place.
		if(size0>0){
			myOptions_ = new ArrayList<Integer>(size0);
		}

		for(int i=0;i<size0;i++){
			Integer Int_item = null;
			// Each element is read as a raw int and boxed, matching the per-element putInt in
			// packData.
			Int_item = new Integer(buf.getInt());
			myOptions_.add(Int_item);
		}

		// Fields past the ten known here are consumed with skipField, so the buffer ends up after
		// this structure.
		for(int i=10;i < num;i++){
			buf.skipField();
		}
	}

}
