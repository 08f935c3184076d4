/*
 * A pair of upload and download URL strings packed as a two-field PackBuffer record. unpackData
 * requires both fields in order, each tagged as a string, and skips any further fields.
 */
package com.belrebex.protocol.Emailshare;

import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class QnInfo implements Packable {
	protected String uploadUrl_;
	protected String downloadUrl_;
	
	public QnInfo() {
	}
	
	public static ArrayList<String> names() {
		ArrayList<String> __fields = new ArrayList<String>(2);
		__fields.add("uploadUrl");
		__fields.add("downloadUrl");
		return __fields;
	}
	
	public String getUploadUrl() {
		return uploadUrl_;
	}
	
	public void setUploadUrl(String v) {
		uploadUrl_ = v;
	}
	
	public String getDownloadUrl() {
		return downloadUrl_;
	}
	
	public void setDownloadUrl(String v) {
		downloadUrl_ = v;
	}
	
	public int size() {
		// 3 is the field-count byte plus one tag byte for each of the two strings.
		int __v = (3 + PackBuffer.stringSize(uploadUrl_) + PackBuffer.stringSize(downloadUrl_));
		return __v;
	}
	
	public void packData(PackBuffer __v) {
		__v.putByte((byte)2);
		__v.putByte((byte)3);
		__v.putString(uploadUrl_);
		__v.putByte((byte)3);
		__v.putString(downloadUrl_);
	}
	
	public void unpackData(PackBuffer pb) throws PackException {
		byte num = pb.getByte();
		if (num < 2) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		if (!PackBuffer.matchType(pb.getTypeInfo().type, (byte)3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		uploadUrl_ = pb.getString();
		if (!PackBuffer.matchType(pb.getTypeInfo().type, (byte)3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		downloadUrl_ = pb.getString();
		// Fields after the second are skipped so that extra trailing fields still decode.
		for (int i = 2; i < num; ++i) {
			pb.skipField();
		}
	}
	
}
