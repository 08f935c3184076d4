/*
 * Holds the fields of a mail share request and converts them to and from the PackBuffer format.
 * size must match what packData writes, because the client allocates exactly that many bytes
 * before packing. packData writes a field count, then a type byte and a value for each field, and
 * unpackData reads them back in the same order with a type check before each value. names lists
 * the fields in that order.
 */
package com.belrebex.protocol.Emailshare;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

/**
 * A mail to share as a web page: the share key, the sender name and address, subject, rendered body
 * and the inline images (name, local path and md5; the server answers with an upload url for each
 * one it does not have).
 */
public class EmailShareReq implements Packable {
	protected String emailKey_ = "";
	protected String fromName_ = "";
	protected String fromAddress_ = "";
	protected String subject_ = "";
	protected String body_ = "";
	/**
	 * getImages returns this list itself, so adding to it changes what is packed next.
	 */
	protected ArrayList<FileInfo> images_ = new ArrayList<FileInfo>();

	public EmailShareReq() {
	}

	/**
	 * Return names of data members in the same order as the pack/unpack.
	 */
	public static ArrayList<String> names() {
		ArrayList<String> _ret_ = new ArrayList<String>(6);
		_ret_.add("emailKey");
		_ret_.add("fromName");
		_ret_.add("fromAddress");
		_ret_.add("subject");
		_ret_.add("body");
		_ret_.add("images");
		return _ret_;
	}

	public String getEmailKey() {
		return emailKey_;
	}

	public void setEmailKey(String emailKey) {
		this.emailKey_ = emailKey;
	}

	public String getFromName() {
		return fromName_;
	}

	public void setFromName(String fromName) {
		this.fromName_ = fromName;
	}

	public String getFromAddress() {
		return fromAddress_;
	}

	public void setFromAddress(String fromAddress) {
		this.fromAddress_ = fromAddress;
	}

	public String getSubject() {
		return subject_;
	}

	public void setSubject(String subject) {
		this.subject_ = subject;
	}

	public String getBody() {
		return body_;
	}

	public void setBody(String body) {
		this.body_ = body;
	}

	public ArrayList<FileInfo> getImages() {
		return images_;
	}

	public void setImages(ArrayList<FileInfo> images) {
		this.images_ = images;
	}

	@Override
	public int size() {
		// One count byte and 7 type bytes, then the values.
		int _size_ = 8;
		_size_ += PackBuffer.stringSize(emailKey_);
		_size_ += PackBuffer.stringSize(fromName_);
		_size_ += PackBuffer.stringSize(fromAddress_);
		_size_ += PackBuffer.stringSize(subject_);
		_size_ += PackBuffer.stringSize(body_);
		// A null list packs as a single 0 count byte, matching packData, and decodes as an empty
		// list.
		if (images_ == null) {
			_size_ += 1;
		} else {
			_size_ += PackBuffer.intSize(images_.size());
			for (int i0 = 0; i0 < images_.size(); i0++) {
				// Each image adds its own size, which includes that image's own count and type
				// bytes.
				_size_ += images_.get(i0).size();
			}
		}
		return _size_;
	}

	@Override
	public void packData(PackBuffer _binary_) {
		// 6 is the field count, and each 3 marks the string that follows it.
		_binary_.putByte((byte) 6);
		_binary_.putByte((byte) 3);
		_binary_.putString(emailKey_);
		_binary_.putByte((byte) 3);
		_binary_.putString(fromName_);
		_binary_.putByte((byte) 3);
		_binary_.putString(fromAddress_);
		_binary_.putByte((byte) 3);
		_binary_.putString(subject_);
		_binary_.putByte((byte) 3);
		_binary_.putString(body_);
		// 4 marks a list and the 6 after it gives its element type, the same struct type the
		// client writes before a whole request.
		_binary_.putByte((byte) 4);
		_binary_.putByte((byte) 6);
		if (images_ == null) {
			_binary_.putByte((byte) 0);
		} else {
			_binary_.putInt(images_.size());
			for (int i0 = 0; i0 < images_.size(); i0++) {
				images_.get(i0).packData(_binary_);
			}
		}
	}

	@Override
	public void unpackData(PackBuffer _binary_) throws PackException {
		byte _fields_ = _binary_.getByte();
		// Fewer than 6 fields is a length error; more are allowed and are skipped at the end.
		if (_fields_ < 6) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		if (!PackBuffer.matchType(_binary_.getFieldType().baseType, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		// Fields are stored as they decode, so an exception partway through leaves earlier fields
		// replaced and later ones unchanged.
		emailKey_ = _binary_.getString();
		if (!PackBuffer.matchType(_binary_.getFieldType().baseType, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		fromName_ = _binary_.getString();
		if (!PackBuffer.matchType(_binary_.getFieldType().baseType, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		fromAddress_ = _binary_.getString();
		if (!PackBuffer.matchType(_binary_.getFieldType().baseType, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		subject_ = _binary_.getString();
		if (!PackBuffer.matchType(_binary_.getFieldType().baseType, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		body_ = _binary_.getString();
		if (!PackBuffer.matchType(_binary_.getFieldType().baseType, (byte) 4)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		int _imagesn0 = _binary_.getInt();
		// The count is bounded to 0..10485760 before it sizes the list, so a corrupt count fails
		// at once instead of allocating a huge array.
		if (_imagesn0 > 10485760 || _imagesn0 < 0) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		ArrayList<FileInfo> _imagesl0 = new ArrayList<FileInfo>(_imagesn0);
		for (int _imagesi0 = 0; _imagesi0 < _imagesn0; _imagesi0++) {
			FileInfo _imagesv1 = new FileInfo();
			_imagesv1.unpackData(_binary_);
			_imagesl0.add(_imagesv1);
		}
		// A new list replaces images_, so a list obtained from getImages before unpacking keeps
		// its old contents.
		images_ = _imagesl0;
		// Fields past the 6 known ones are skipped so data with appended fields still decodes.
		for (int i = 6; i < _fields_; i++) {
			_binary_.skipField();
		}
	}
}
