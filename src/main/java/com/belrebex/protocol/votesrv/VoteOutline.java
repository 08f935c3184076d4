/*
 * Serializes a vote summary (id, parameters, option list, creator, two statuses, voter count and
 * type) to and from a PackBuffer in a fixed tagged layout: a field-count byte, then a type byte
 * before each field's value. size() is built to match the bytes packData() writes, so the two must
 * change together. unpackData() reads the same order and checks each type byte. It hands the
 * nested VoteParam, SimpVoteOption and VoteUser values to their own unpackData, then skips any
 * fields past the eighth.
 */
package com.belrebex.protocol.votesrv;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class VoteOutline implements Packable {

	/**
	 * 投票id 
	 */
	protected long voteId_;
	/**
	 * 投票参数 
	 */
	protected VoteParam voteParam_ = new VoteParam();
	/**
	 * 投票选项 
	 */
	protected ArrayList<SimpVoteOption> options_;
	/**
	 * 发起人 
	 */
	protected VoteUser creator_ = new VoteUser();
	/**
	 * 投票状态 
	 */
	protected int voteStatus_;
	/**
	 * 用户的投票状态 
	 */
	protected int userStatus_;
	/**
	 * 投票人数 
	 */
	protected long voterCounts_;
	/**
	 * 投票类型 
	 */
	protected int optType_;

	public VoteOutline() {
	}


	/**
	 * Returns the wire field names in packing order, so index i names the i-th packed field; a new
	 * list is built on each call.
	 */
	public static ArrayList<String> names() {
		ArrayList<String> ret = new ArrayList<String>(8);		
		ret.add("voteId");
		ret.add("voteParam");
		ret.add("options");
		ret.add("creator");
		ret.add("voteStatus");
		ret.add("userStatus");
		ret.add("voterCounts");
		ret.add("optType");
		return ret;
	}

	public long getVoteId() {
		return voteId_;
	}

	public void setVoteId(long value) {
		this.voteId_ = value;
	}

	public VoteParam getVoteParam() {
		return voteParam_;
	}

	public void setVoteParam(VoteParam value) {
		this.voteParam_ = value;
	}

	public ArrayList<SimpVoteOption> getOptions() {
		return options_;
	}

	public void setOptions(ArrayList<SimpVoteOption> value) {
		this.options_ = value;
	}

	public VoteUser getCreator() {
		return creator_;
	}

	public void setCreator(VoteUser value) {
		this.creator_ = value;
	}

	public int getVoteStatus() {
		return voteStatus_;
	}

	public void setVoteStatus(int value) {
		this.voteStatus_ = value;
	}

	public int getUserStatus() {
		return userStatus_;
	}

	public void setUserStatus(int value) {
		this.userStatus_ = value;
	}

	public long getVoterCounts() {
		return voterCounts_;
	}

	public void setVoterCounts(long value) {
		this.voterCounts_ = value;
	}

	public int getOptType() {
		return optType_;
	}

	public void setOptType(int value) {
		this.optType_ = value;
	}

	public int size() {
		// Starts at 10: one field-count byte plus nine type bytes, because the options list writes
		// two tags (4 for the list, 6 for its elements) and each of the other seven fields writes
		// one.
		int _ret_ = 10;
		_ret_ += PackBuffer.sizeOfLong(voteId_);   
		// voteParam_ and creator_ must be non-null here and in packData, since both are
		// dereferenced without a check.
		_ret_ += voteParam_.size();
		// A null list is packed as a single zero byte, so it costs exactly one byte; an empty
		// non-null list is counted through sizeOfInt(0) instead.
		if (null == options_) {
			_ret_ ++;
		} else {
            _ret_ +=  PackBuffer.sizeOfInt((options_.size()));
            for (int i = 0; i < options_.size(); i++) {
            	_ret_ += options_.get(i).size();
			};
		}
		_ret_ += creator_.size();
		_ret_ += PackBuffer.sizeOfInt(voteStatus_);
		_ret_ += PackBuffer.sizeOfInt(userStatus_);
		_ret_ += PackBuffer.sizeOfLong(voterCounts_);   
		_ret_ += PackBuffer.sizeOfInt(optType_);
		return _ret_;
	}

	public void packData(final PackBuffer packBuffer_) {
		packBuffer_.writeByte((byte)0x8);  //total field count
		packBuffer_.writeByte((byte) 2);
		packBuffer_.writeLong(voteId_);
		packBuffer_.writeByte((byte) 6);
		voteParam_.packData(packBuffer_);
		// List header: tag 4 for the list and tag 6 for its element type, then the element count
		// and each element packed in order.
		packBuffer_.writeByte((byte) 4);
		packBuffer_.writeByte((byte) 6);
		if (null == options_) {
			packBuffer_.writeByte((byte) 0);
		} else {
			packBuffer_.writeInt(options_.size());
			for (int i = 0; i < options_.size(); i++) {
				options_.get(i).packData(packBuffer_);
		    }
		}
		packBuffer_.writeByte((byte) 6);
		creator_.packData(packBuffer_);
		packBuffer_.writeByte((byte) 2);
		packBuffer_.writeInt(voteStatus_);
		packBuffer_.writeByte((byte) 2);
		packBuffer_.writeInt(userStatus_);
		packBuffer_.writeByte((byte) 2);
		packBuffer_.writeLong(voterCounts_);
		packBuffer_.writeByte((byte) 2);
		packBuffer_.writeInt(optType_);
	}

	public void unpackData(final PackBuffer packBuffer_) throws PackException {
		byte fieldCount_ = packBuffer_.readByte();
		// Fewer than eight fields is rejected with code 3; more is accepted, and the extras are
		// skipped at the end.
		if (fieldCount_ < 8) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
		if(!PackBuffer.matchType(packBuffer_.readFieldType().baseType, (byte) 2))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		voteId_ = packBuffer_.readLong();
		if(!PackBuffer.matchType(packBuffer_.readFieldType().baseType, (byte) 6))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        // A nested object is created only when null; otherwise the existing instance is
        // overwritten in place.
        if( voteParam_ == null)voteParam_ = new VoteParam();
        voteParam_.unpackData(packBuffer_);
		if(!PackBuffer.matchType(packBuffer_.readFieldType().baseType, (byte) 4))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		int options_size_ = packBuffer_.readInt();
        // Counts above 10*1024*1024 (10485760) or below zero are rejected before any list is
        // allocated.
        if(options_size_ > 10*1024*1024 || options_size_ < 0)
            throw new PackException(3, "PACK_LENGTH_ERROR");
        // With a count of zero no list is assigned, so options_ keeps its previous value, which is
        // null on a fresh object.
        if(options_size_ > 0) 
			options_ = new ArrayList<SimpVoteOption>(options_size_);
        for (int i = 0; i < options_size_; i++) {
            SimpVoteOption _elem = null;
            if(_elem == null) _elem = new SimpVoteOption();
            _elem.unpackData(packBuffer_);
            options_.add(_elem);
		}
		if(!PackBuffer.matchType(packBuffer_.readFieldType().baseType, (byte) 6))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        if( creator_ == null)creator_ = new VoteUser();
        creator_.unpackData(packBuffer_);
		if(!PackBuffer.matchType(packBuffer_.readFieldType().baseType, (byte) 2))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		voteStatus_ = packBuffer_.readInt();
		if(!PackBuffer.matchType(packBuffer_.readFieldType().baseType, (byte) 2))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		userStatus_ = packBuffer_.readInt();
		if(!PackBuffer.matchType(packBuffer_.readFieldType().baseType, (byte) 2))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		voterCounts_ = packBuffer_.readLong();
		if(!PackBuffer.matchType(packBuffer_.readFieldType().baseType, (byte) 2))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		optType_ = packBuffer_.readInt();
		// Fields after the eighth are skipped one by one, so the buffer ends positioned after this
		// object.
		for(int i = 8; i < fieldCount_; i ++) {
            packBuffer_.skipField();
        }
	}



}
