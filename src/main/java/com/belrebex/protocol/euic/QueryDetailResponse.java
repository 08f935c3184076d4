package com.belrebex.protocol.euic;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

/**
 * The state of a sent red envelope after the payment platform answered: our id, the platform's order
 * id, the amount and the status.
 */
public class QueryDetailResponse implements Packable {
	protected String redEnvelopeId_ = "";
	protected String thirdOrderId_ = "";
	protected long amount_;
	protected int status_;

	public QueryDetailResponse() {
	}

	/**
	 * Return names of data members in the same order as the pack/unpack.
	 */
	public static ArrayList<String> names() {
		ArrayList<String> _ret_ = new ArrayList<String>(4);
		_ret_.add("redEnvelopeId");
		_ret_.add("thirdOrderId");
		_ret_.add("amount");
		_ret_.add("status");
		return _ret_;
	}

	public String getRedEnvelopeId() {
		return redEnvelopeId_;
	}

	public void setRedEnvelopeId(String redEnvelopeId) {
		this.redEnvelopeId_ = redEnvelopeId;
	}

	public String getThirdOrderId() {
		return thirdOrderId_;
	}

	public void setThirdOrderId(String thirdOrderId) {
		this.thirdOrderId_ = thirdOrderId;
	}

	public long getAmount() {
		return amount_;
	}

	public void setAmount(long amount) {
		this.amount_ = amount;
	}

	public int getStatus() {
		return status_;
	}

	public void setStatus(int status) {
		this.status_ = status;
	}

	@Override
	public int size() {
		// One count byte and 4 type bytes, then the values.
		int _size_ = 5;
		_size_ += PackBuffer.stringSize(redEnvelopeId_);
		_size_ += PackBuffer.stringSize(thirdOrderId_);
		_size_ += PackBuffer.longSize(amount_);
		_size_ += PackBuffer.intSize(status_);
		return _size_;
	}

	@Override
	public void packData(PackBuffer _binary_) {
		_binary_.putByte((byte) 4);
		_binary_.putByte((byte) 3);
		_binary_.putString(redEnvelopeId_);
		_binary_.putByte((byte) 3);
		_binary_.putString(thirdOrderId_);
		_binary_.putByte((byte) 2);
		_binary_.putLong(amount_);
		_binary_.putByte((byte) 2);
		_binary_.putInt(status_);
	}

	@Override
	public void unpackData(PackBuffer _binary_) throws PackException {
		byte _fields_ = _binary_.getByte();
		if (_fields_ < 4) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		if (!PackBuffer.matchType(_binary_.getFieldType().baseType, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		redEnvelopeId_ = _binary_.getString();
		if (!PackBuffer.matchType(_binary_.getFieldType().baseType, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		thirdOrderId_ = _binary_.getString();
		if (!PackBuffer.matchType(_binary_.getFieldType().baseType, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		amount_ = _binary_.getLong();
		if (!PackBuffer.matchType(_binary_.getFieldType().baseType, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		status_ = _binary_.getInt();
		// Fields past the 4 known ones are skipped so data with appended fields still decodes.
		for (int i = 4; i < _fields_; i++) {
			_binary_.skipField();
		}
	}
}
