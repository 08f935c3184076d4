/*
 * Serializes a string id and a map from long keys to AidRecorder values through PackBuffer. size()
 * must count exactly the bytes packData() writes, and unpackData() reads them back in the same
 * order. The layout is a field-count byte, then a tag byte and value for each field; each map
 * entry is written as its key followed by the nested AidRecorder's own packed form.
 */
package com.belrebex.protocol.task;

import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

public class AnnouPsnRecorder implements Packable {
	protected String id_;
	/**
	 * TreeMap keeps keys sorted, so entries are packed in ascending key order.
	 */
	protected TreeMap<Long,AidRecorder> annouPsnRecorder_;

	public static ArrayList<String> names() {
		ArrayList<String> ret = new ArrayList<String>(2);
		ret.add("id");
		ret.add("annou_psn_recorder");
		return ret;
	}

	public String getId() {
		return id_;
	}

	public void setId(String id_) {
		this.id_ = id_;
	}

	public TreeMap<Long,AidRecorder> getAnnouPsnRecorder() {
		return annouPsnRecorder_;
	}

	public void setAnnouPsnRecorder(TreeMap<Long,AidRecorder> annouPsnRecorder_) {
		this.annouPsnRecorder_ = annouPsnRecorder_;
	}

	@Override
	public int size() {
		int __v = 0;
		__v += 1;
		__v += 1;
		__v += PackBuffer.getStringSize(id_);
		// Three bytes for the map's header, matching the three putByte calls (5, 2, 6) in
		// packData.
		__v += 3;
		if (annouPsnRecorder_ == null) {
			// A null map is packed as a single zero byte in place of a count and entries.
			__v += 1;
		} else {
			__v += PackBuffer.getIntSize(annouPsnRecorder_.size());
			for (Map.Entry<Long,AidRecorder> entry:annouPsnRecorder_.entrySet()) {
				__v += PackBuffer.getLongSize(entry.getKey());
				__v += entry.getValue().size();
			}
		}
		return __v;
	}

	@Override
	public void packData(PackBuffer __b) {
		// The field count written here is always 2, and unpackData rejects anything below 2.
		__b.putByte((byte)2);
		__b.putByte((byte)3);
		__b.putString(id_);
		__b.putByte((byte)5);
		__b.putByte((byte)2);
		__b.putByte((byte)6);
		if (annouPsnRecorder_ == null) {
			__b.putByte((byte)0);
		} else {
			__b.putInt(annouPsnRecorder_.size());
			for (Map.Entry<Long,AidRecorder> entry:annouPsnRecorder_.entrySet()) {
				__b.putLong(entry.getKey());
				entry.getValue().packData(__b);
			}
		}
	}

	@Override
	public void unpackData(PackBuffer __b) throws PackException {
		int __fieldCount = (int) __b.getByte();
		if (__fieldCount < 2) {
			throw new PackException(3,"PACK_LENGTH_ERROR");
		} 
		if (!PackBuffer.matchType(__b.getFieldType().baseType,(byte) 3)){
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		}
		id_ = __b.getString();
		if (!PackBuffer.matchType(__b.getFieldType().baseType,(byte) 5)){
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		}
		int __fieldCount1 = (int) __b.getInt();
		// Counts outside 0 to 10485760 are rejected before any entry is read.
		if (__fieldCount1 > 10485760 || __fieldCount1 < 0){
			throw new PackException(3,"PACK_LENGTH_ERROR");
		}
		// A new map is created even when the count is zero, so after unpacking this field is never
		// null; a repeated key replaces the earlier entry.
		annouPsnRecorder_ = new TreeMap<Long,AidRecorder>();
		for (int __i1 = 0; __i1 < __fieldCount1; __i1++) {
			AidRecorder __v = null;
			Long k = new Long(__b.getLong());
			if (__v == null) {
				__v = new AidRecorder();
			}
			__v.unpackData(__b);
			annouPsnRecorder_.put(k,__v);
		}
		// Fields beyond the two known here are skipped, so input carrying more fields still
		// unpacks.
		for (int __x1 = 2; __x1 < __fieldCount; __x1++) {
			__b.skipField();
		}
	}
}
