/*
 * Packable record for one department: name, description, parent id, sequence, deleted flag and a
 * parentIds string. size, packData and unpackData share one field layout, with each field written
 * as a type tag and then its value. Any change to field order or types must be made in all three,
 * and size must equal the bytes packData writes. The parentIds string is optional on the wire and
 * is sent only when it is non-empty.
 */
package com.belrebex.protocol.contacts;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class Department implements Packable {
	protected String name_;
	protected String description_;
	protected long parentId_;
	protected int sequence_;
	protected boolean isDeleted_;
	protected String parentIds_;
	
	/**
	 * Strings start empty, so a record unpacked from five fields on a fresh object has an empty
	 * parentIds_.
	 */
	public Department() {
		name_ = "";
		description_ = "";
		parentIds_ = "";
	}
	
	public String getName() {
		return name_;
	}
	
	public void setName(String v) {
		name_ = v;
	}
	
	public String getDescription() {
		return description_;
	}
	
	public void setDescription(String v) {
		description_ = v;
	}
	
	public long getParentId() {
		return parentId_;
	}
	
	public void setParentId(long v) {
		parentId_ = v;
	}
	
	public int getSequence() {
		return sequence_;
	}
	
	public void setSequence(int v) {
		sequence_ = v;
	}
	
	public boolean getIsDeleted() {
		return isDeleted_;
	}
	
	public void setIsDeleted(boolean v) {
		isDeleted_ = v;
	}
	
	public String getParentIds() {
		return parentIds_;
	}
	
	public void setParentIds(String v) {
		parentIds_ = v;
	}
	
	@Override
	public int size() {
		int len = 0;
		
		// an empty parentIds_ is left out of the packed data
		final byte fields = "".equals(parentIds_) ?
			(byte)5 : (byte)6;
		
		// 7 covers the count byte, the five type tags and one byte for the boolean, which has no
		// size helper here. With parentIds_ empty the total stops here; otherwise one more tag
		// byte plus the string's size is added.
		len += 7
			+ PackBuffer.stringSize(name_)
			+ PackBuffer.stringSize(description_)
			+ PackBuffer.longSize((long)parentId_)
			+ PackBuffer.intSize((int)sequence_);
		
		if (fields == 5) {
			return len;
		}
		
		len += 1
			+ PackBuffer.stringSize(parentIds_);
		
		return len;
	}
	
	@Override
	public void packData(final PackBuffer buf) {
		byte fields = 6;
		// Must use the same emptiness test as size, or the count byte and the computed length
		// would disagree.
		if ("".equals(parentIds_)) {
			fields = 5;
		}
		
		buf.putByte(fields);
		
		buf.putByte((byte)3);
		buf.putString((String)name_);
		
		buf.putByte((byte)3);
		buf.putString((String)description_);
		
		buf.putByte((byte)2);
		buf.putLong((long)parentId_);
		
		buf.putByte((byte)2);
		buf.putInt((int)sequence_);
		
		buf.putByte((byte)1);
		buf.putBoolean((boolean)isDeleted_);
		
		if (fields == 5) {
			return;
		}
		
		buf.putByte((byte)3);
		buf.putString((String)parentIds_);
	}
	
	@Override
	public void unpackData(PackBuffer buf) throws PackException {
		byte len = 0, tp = 0;
		
		len = buf.getByte();
		// Five fields are mandatory, so a record with fewer is rejected.
		if (len < 5) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		
		tp = buf.getFieldType().baseType;
		if (!PackBuffer.matchType(tp, (byte)3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		
		name_ = buf.getString();
		
		tp = buf.getFieldType().baseType;
		if (!PackBuffer.matchType(tp, (byte)3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		
		description_ = buf.getString();
		
		tp = buf.getFieldType().baseType;
		if (!PackBuffer.matchType(tp, (byte)2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		
		parentId_ = buf.getLong();
		
		tp = buf.getFieldType().baseType;
		if (!PackBuffer.matchType(tp, (byte)2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		
		sequence_ = buf.getInt();
		
		tp = buf.getFieldType().baseType;
		if (!PackBuffer.matchType(tp, (byte)1)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		
		isDeleted_ = buf.getBoolean();
		
		int fieldIndex = 5;
		
		// With len 5 parentIds_ is not touched, so a reused object keeps its previous value.
		if (len >= 6) {
			tp = buf.getFieldType().baseType;
			if (!PackBuffer.matchType(tp, (byte)3)) {
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			
			parentIds_ = buf.getString();
			++fieldIndex;
		}
		
		// skip fields this version does not know
		while (fieldIndex < len) {
			buf.skipField();
			++fieldIndex;
		}
	}
	
	/**
	 * Returns a new list of the field names, in the same order the fields are packed.
	 */
	public static ArrayList<String> names() {
		ArrayList<String> sFields = new ArrayList<String>((int)6);
		sFields.add("name");
		sFields.add("description");
		sFields.add("parent_id");
		sFields.add("sequence");
		sFields.add("is_deleted");
		sFields.add("parent_ids");
		return sFields;
	}
}
