package com.belrebex.protocol.entsrv;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

/**
 * Outcome of an organisation admin call: whether it succeeded, the id it created or touched, and the
 * message the server gives when it did not.
 */
public class EntAdminResult implements Packable {
	protected boolean success_;
	protected long id_;
	protected String message_ = "";

	public EntAdminResult() {
	}

	/**
	 * Return names of data members in the same order as the pack/unpack.
	 */
	public static ArrayList<String> names() {
		ArrayList<String> _ret_ = new ArrayList<String>(3);
		_ret_.add("success");
		_ret_.add("id");
		_ret_.add("message");
		return _ret_;
	}

	public boolean getSuccess() {
		return success_;
	}

	public void setSuccess(boolean success) {
		this.success_ = success;
	}

	public long getId() {
		return id_;
	}

	public void setId(long id) {
		this.id_ = id;
	}

	public String getMessage() {
		return message_;
	}

	public void setMessage(String message) {
		this.message_ = message;
	}

	@Override
	public int size() {
		// One count byte and 3 type bytes, then the values.
		int _size_ = 4;
		_size_ += 1;
		_size_ += PackBuffer.longSize(id_);
		_size_ += PackBuffer.stringSize(message_);
		return _size_;
	}

	@Override
	public void packData(PackBuffer _binary_) {
		_binary_.putByte((byte) 3);
		_binary_.putByte((byte) 1);
		_binary_.putBoolean(success_);
		_binary_.putByte((byte) 2);
		_binary_.putLong(id_);
		_binary_.putByte((byte) 3);
		_binary_.putString(message_);
	}

	@Override
	public void unpackData(PackBuffer _binary_) throws PackException {
		byte _fields_ = _binary_.getByte();
		if (_fields_ < 3) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		if (!PackBuffer.matchType(_binary_.getFieldType().baseType, (byte) 1)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		success_ = _binary_.getBoolean();
		if (!PackBuffer.matchType(_binary_.getFieldType().baseType, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		id_ = _binary_.getLong();
		if (!PackBuffer.matchType(_binary_.getFieldType().baseType, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		message_ = _binary_.getString();
		// Fields past the 3 known ones are skipped so data with appended fields still decodes.
		for (int i = 3; i < _fields_; i++) {
			_binary_.skipField();
		}
	}
}
