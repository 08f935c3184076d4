/*
 * Serializes vote settings to and from a PackBuffer. It writes six required fields (subject,
 * content, priority, selectable option count, end time and create time) and up to five optional
 * trailing fields. size() and packData() compute the same field count by dropping trailing fields
 * that still hold their defaults. They work backward from minSelectCount and stop at the first
 * non-default value, so only a suffix of defaults is ever omitted. unpackData() accepts any count
 * of at least six and stops early when it is below eleven.
 */
package com.belrebex.protocol.votesrv;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class VoteParam implements Packable {

	/**
	 * 标题 
	 */
	protected String subject_;
	/**
	 * 简介 
	 */
	protected String content_ = "";
	/**
	 * 优先级，默认：0 
	 */
	protected int priority_ = 0;
	/**
	 * 选项可选数量，默认：1 
	 */
	protected int optCanBeSelected_ = 1;
	/**
	 * 投票截止时间 
	 */
	protected long endTime_;
	/**
	 * 投票的创建时间 
	 */
	protected long createTime_;
	/**
	 * 是否匿名投票 0-否 1-是 默认：0 
	 */
	protected boolean isAnonymous_ = false;
	/**
	 * 投票完成后是否显示结果 0-否 1-是 默认：1 
	 */
	protected boolean isResultShown_ = true;
	/**
	 * 参与后是否显示结果 0-否 1-是 默认：0 
	 */
	protected boolean isRsltShownAtd_ = false;
	/**
	 * 结果中是否包含发起人  0-否 1-是 默认：1 
	 */
	protected boolean isCreatorIncluded_ = true;
	/**
	 * 最少选项数 默认：1 
	 */
	protected int minSelectCount_ = 1;

	public VoteParam() {
	}


	/**
	 * Lists field names in packing order; the last five are the optional ones that may be trimmed
	 * from the wire.
	 */
	public static ArrayList<String> names() {
		ArrayList<String> ret = new ArrayList<String>(11);		
		ret.add("subject");
		ret.add("content");
		ret.add("priority");
		ret.add("optCanBeSelected");
		ret.add("endTime");
		ret.add("createTime");
		ret.add("isAnonymous");
		ret.add("isResultShown");
		ret.add("isRsltShownAtd");
		ret.add("isCreatorIncluded");
		ret.add("minSelectCount");
		return ret;
	}

	public String getSubject() {
		return subject_;
	}

	public void setSubject(String value) {
		this.subject_ = value;
	}

	public String getContent() {
		return content_;
	}

	public void setContent(String value) {
		this.content_ = value;
	}

	public int getPriority() {
		return priority_;
	}

	public void setPriority(int value) {
		this.priority_ = value;
	}

	public int getOptCanBeSelected() {
		return optCanBeSelected_;
	}

	public void setOptCanBeSelected(int value) {
		this.optCanBeSelected_ = value;
	}

	public long getEndTime() {
		return endTime_;
	}

	public void setEndTime(long value) {
		this.endTime_ = value;
	}

	public long getCreateTime() {
		return createTime_;
	}

	public void setCreateTime(long value) {
		this.createTime_ = value;
	}

	public boolean getIsAnonymous() {
		return isAnonymous_;
	}

	public void setIsAnonymous(boolean value) {
		this.isAnonymous_ = value;
	}

	public boolean getIsResultShown() {
		return isResultShown_;
	}

	public void setIsResultShown(boolean value) {
		this.isResultShown_ = value;
	}

	public boolean getIsRsltShownAtd() {
		return isRsltShownAtd_;
	}

	public void setIsRsltShownAtd(boolean value) {
		this.isRsltShownAtd_ = value;
	}

	public boolean getIsCreatorIncluded() {
		return isCreatorIncluded_;
	}

	public void setIsCreatorIncluded(boolean value) {
		this.isCreatorIncluded_ = value;
	}

	public int getMinSelectCount() {
		return minSelectCount_;
	}

	public void setMinSelectCount(int value) {
		this.minSelectCount_ = value;
	}

	public int size() {
		// Trimming runs from the last field backward, and each default value removes one field
		// only if every later field was already removed. Example: all defaults give 6;
		// isAnonymous_ true with the rest default gives 7; minSelectCount_ of 2 keeps all 11 even
		// if every flag is default.
		int fldCnt = (byte)11;
		if(minSelectCount_ == 1) {
			fldCnt -- ;
			if(isCreatorIncluded_)  {
				fldCnt -- ;
				if(!isRsltShownAtd_)  {
					fldCnt -- ;
					if(isResultShown_)  {
						fldCnt -- ;
						if(!isAnonymous_)  {
							fldCnt -- ;
						} // end if
					} // end if
				} // end if
			}  // end if
		} // end if
		
		int _ret_ = 0;
		// Seven bytes: the field-count byte plus one type byte for each of the six required
		// fields.
		_ret_ += 7;
		_ret_ += PackBuffer.sizeOfString(subject_);   
		_ret_ += PackBuffer.sizeOfString(content_);   
		_ret_ += PackBuffer.sizeOfInt(priority_);
		_ret_ += PackBuffer.sizeOfInt(optCanBeSelected_);
		_ret_ += PackBuffer.sizeOfLong(endTime_);   
		_ret_ += PackBuffer.sizeOfLong(createTime_);   
		// Each early return mirrors one in packData. Every optional boolean adds two bytes (its
		// type tag and its value), and minSelectCount_ adds a tag plus its int size.
		if(fldCnt == 6) return _ret_;
		_ret_ += 1;
		_ret_ += 1;
		if(fldCnt == 7) return _ret_;
		_ret_ += 1;
		_ret_ += 1;
		if(fldCnt == 8) return _ret_;
		_ret_ += 1;
		_ret_ += 1;
		if(fldCnt == 9) return _ret_;
		_ret_ += 1;
		_ret_ += 1;
		if(fldCnt == 10) return _ret_;
		_ret_ += 1;
		_ret_ += PackBuffer.sizeOfInt(minSelectCount_);
		return _ret_;
	}

	public void packData(final PackBuffer packBuffer_) {
		// This count logic must stay identical to the one in size(), or the predicted size and the
		// written bytes diverge.
		byte fldCnt = (byte)11;
		if(minSelectCount_ == 1) {
			fldCnt -- ;
			if(isCreatorIncluded_)  {
				fldCnt -- ;
				if(!isRsltShownAtd_)  {
					fldCnt -- ;
					if(isResultShown_)  {
						fldCnt -- ;
						if(!isAnonymous_)  {
							fldCnt -- ;
						} // end if
					} // end if
				} // end if
			}  // end if
		} // end if
	
		packBuffer_.writeByte((byte)fldCnt);  //total field count
		
		// Tag 3 precedes strings, 2 precedes int and long values, and 1 precedes booleans,
		// matching the checks in unpackData.
		packBuffer_.writeByte((byte) 3);
		packBuffer_.writeString(subject_);
		packBuffer_.writeByte((byte) 3);
		packBuffer_.writeString(content_);
		packBuffer_.writeByte((byte) 2);
		packBuffer_.writeInt(priority_);
		packBuffer_.writeByte((byte) 2);
		packBuffer_.writeInt(optCanBeSelected_);
		packBuffer_.writeByte((byte) 2);
		packBuffer_.writeLong(endTime_);
		packBuffer_.writeByte((byte) 2);
		packBuffer_.writeLong(createTime_);
		// Stopping here leaves the remaining optional fields off the wire, and the reader then
		// leaves them at whatever values it already holds.
		if(fldCnt == 6) return;
		packBuffer_.writeByte((byte) 1);
		packBuffer_.writeBoolean(isAnonymous_);
		if(fldCnt == 7) return;
		packBuffer_.writeByte((byte) 1);
		packBuffer_.writeBoolean(isResultShown_);
		if(fldCnt == 8) return;
		packBuffer_.writeByte((byte) 1);
		packBuffer_.writeBoolean(isRsltShownAtd_);
		if(fldCnt == 9) return;
		packBuffer_.writeByte((byte) 1);
		packBuffer_.writeBoolean(isCreatorIncluded_);
		if(fldCnt == 10) return;
		packBuffer_.writeByte((byte) 2);
		packBuffer_.writeInt(minSelectCount_);
	}

	public void unpackData(final PackBuffer packBuffer_) throws PackException {
		byte fieldCount_ = packBuffer_.readByte();
		// Six is the minimum because the first six fields are always written.
		if (fieldCount_ < 6) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
		if(!PackBuffer.matchType(packBuffer_.readFieldType().baseType, (byte) 3))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		subject_ = packBuffer_.readString();
		if(!PackBuffer.matchType(packBuffer_.readFieldType().baseType, (byte) 3))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		content_ = packBuffer_.readString();
		if(!PackBuffer.matchType(packBuffer_.readFieldType().baseType, (byte) 2))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		priority_ = packBuffer_.readInt();
		if(!PackBuffer.matchType(packBuffer_.readFieldType().baseType, (byte) 2))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		optCanBeSelected_ = packBuffer_.readInt();
		if(!PackBuffer.matchType(packBuffer_.readFieldType().baseType, (byte) 2))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		endTime_ = packBuffer_.readLong();
		if(!PackBuffer.matchType(packBuffer_.readFieldType().baseType, (byte) 2))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		createTime_ = packBuffer_.readLong();
		// Each check ends decoding once the sender's count is used up. Fields not received keep
		// their current values rather than being reset, which matches the sender only on a fresh
		// instance whose fields hold the declared defaults.
		if (fieldCount_ < 7) {
			return;
		}
		if(!PackBuffer.matchType(packBuffer_.readFieldType().baseType, (byte) 1))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		isAnonymous_ = packBuffer_.readBoolean();
		if (fieldCount_ < 8) {
			return;
		}
		if(!PackBuffer.matchType(packBuffer_.readFieldType().baseType, (byte) 1))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		isResultShown_ = packBuffer_.readBoolean();
		if (fieldCount_ < 9) {
			return;
		}
		if(!PackBuffer.matchType(packBuffer_.readFieldType().baseType, (byte) 1))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		isRsltShownAtd_ = packBuffer_.readBoolean();
		if (fieldCount_ < 10) {
			return;
		}
		if(!PackBuffer.matchType(packBuffer_.readFieldType().baseType, (byte) 1))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		isCreatorIncluded_ = packBuffer_.readBoolean();
		if (fieldCount_ < 11) {
			return;
		}
		if(!PackBuffer.matchType(packBuffer_.readFieldType().baseType, (byte) 2))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		minSelectCount_ = packBuffer_.readInt();
		// Fields beyond the eleventh are skipped, so the buffer ends positioned after this object.
		for(int i = 11; i < fieldCount_; i ++) {
            packBuffer_.skipField();
        }
	}



}
