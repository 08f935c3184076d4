/*
 * Holds one visit's record (the visitor, associated people, plate numbers, count, time window,
 * addresses, purpose, creator, admitted users and notified users) and converts it to and from a
 * PackBuffer. size, packData and unpackData walk the same twelve fields in the same order. Each
 * field is preceded by a type tag, and the field count 12 is written first. size adds up exactly
 * the bytes packData emits. unpackData checks every tag and count, throws PackException on a
 * mismatch, and skips any trailing fields beyond the twelve it knows.
 */
package com.belrebex.protocol.visitsrvstruct;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

/**
 * 访问详情信息
 */

public class VisitDetail implements Packable {
	/**
	 * Visitor. It is created in the constructor, and unpackData recreates it if it is null,
	 * because size and packData call it with no null check.
	 */
	protected VisitUser user_;

	/**
	 * 关联人
	 */
	protected ArrayList<VisitUser> associateUsers_;

	/**
	 * 车牌号码列表
	 */
	protected ArrayList<String> plateNumbers_;

	/**
	 * 访问的数量
	 */
	protected int visitNumber_;

	/**
	 * 开始时间
	 */
	protected long startTime_;

	/**
	 * 结束时间
	 */
	protected long endTime_;

	/**
	 * 访问地址
	 */
	protected String visitAddress_;

	/**
	 * 访问事由
	 */
	protected String visitPurpose_;

	/**
	 * 具体目的地
	 */
	protected String destAddress_;

	/**
	 * 创建者信息
	 */
	protected VisitUserIdName creatorUser_;

	/**
	 * 被访问者信息
	 */
	protected ArrayList<VisitUserIdName> admitUsers_;

	/**
	 * 其他接收通知者信息
	 */
	protected ArrayList<VisitUserIdName> notifyUsers_;

	/**
	 * Only user_ and creatorUser_ are created, the two nested structs that size and packData
	 * dereference unconditionally. The four lists and three strings start null, and a null list
	 * packs as a single zero byte.
	 */
	public VisitDetail() {
		user_ = new VisitUser();
		creatorUser_ = new VisitUserIdName();
	}

	/**
	 * Field names in the same order packData writes them. A new list is built on each call, so a
	 * caller may change it freely.
	 */
	public static ArrayList<String> names() {
		ArrayList<String> fields = new ArrayList<String>(12);
		fields.add("user");
		fields.add("associateUsers");
		fields.add("plateNumbers");
		fields.add("visitNumber");
		fields.add("startTime");
		fields.add("endTime");
		fields.add("visitAddress");
		fields.add("visitPurpose");
		fields.add("destAddress");
		fields.add("creatorUser");
		fields.add("admitUsers");
		fields.add("notifyUsers");
		return fields;
	}

	public VisitUser getUser() {
		return user_;
	}

	public void setUser(VisitUser user_) {
		this.user_ = user_;
	}

	public ArrayList<VisitUser> getAssociateUsers() {
		return associateUsers_;
	}

	public void setAssociateUsers(ArrayList<VisitUser> associateUsers_) {
		this.associateUsers_ = associateUsers_;
	}

	public ArrayList<String> getPlateNumbers() {
		return plateNumbers_;
	}

	public void setPlateNumbers(ArrayList<String> plateNumbers_) {
		this.plateNumbers_ = plateNumbers_;
	}

	public int getVisitNumber() {
		return visitNumber_;
	}

	public void setVisitNumber(int visitNumber_) {
		this.visitNumber_ = visitNumber_;
	}

	public long getStartTime() {
		return startTime_;
	}

	public void setStartTime(long startTime_) {
		this.startTime_ = startTime_;
	}

	public long getEndTime() {
		return endTime_;
	}

	public void setEndTime(long endTime_) {
		this.endTime_ = endTime_;
	}

	public String getVisitAddress() {
		return visitAddress_;
	}

	public void setVisitAddress(String visitAddress_) {
		this.visitAddress_ = visitAddress_;
	}

	public String getVisitPurpose() {
		return visitPurpose_;
	}

	public void setVisitPurpose(String visitPurpose_) {
		this.visitPurpose_ = visitPurpose_;
	}

	public String getDestAddress() {
		return destAddress_;
	}

	public void setDestAddress(String destAddress_) {
		this.destAddress_ = destAddress_;
	}

	public VisitUserIdName getCreatorUser() {
		return creatorUser_;
	}

	public void setCreatorUser(VisitUserIdName creatorUser_) {
		this.creatorUser_ = creatorUser_;
	}

	public ArrayList<VisitUserIdName> getAdmitUsers() {
		return admitUsers_;
	}

	public void setAdmitUsers(ArrayList<VisitUserIdName> admitUsers_) {
		this.admitUsers_ = admitUsers_;
	}

	public ArrayList<VisitUserIdName> getNotifyUsers() {
		return notifyUsers_;
	}

	public void setNotifyUsers(ArrayList<VisitUserIdName> notifyUsers_) {
		this.notifyUsers_ = notifyUsers_;
	}

	@Override
	public int size() {
		// 17 is the count byte, plus one tag byte for each of the eight scalar or struct fields,
		// plus two tag bytes for each of the four lists: 1 + 8 + 8 = 17.
		int size = 17;
		size += user_.size();
		// A null list costs one byte, matching the lone zero byte packData writes. Otherwise it
		// costs the encoded size of the count plus each element; for example, two plates cost
		// sizeInt(2) plus sizeString of each plate.
		if (associateUsers_ == null) {
			size += 1;
		} else {
			size += PackBuffer.sizeInt(associateUsers_.size());
			for (int i = 0; i < associateUsers_.size(); i++) {
				size += associateUsers_.get(i).size();
			}
		}
		if (plateNumbers_ == null) {
			size += 1;
		} else {
			size += PackBuffer.sizeInt(plateNumbers_.size());
			for (int i = 0; i < plateNumbers_.size(); i++) {
				size += PackBuffer.sizeString(plateNumbers_.get(i));
			}
		}
		size += PackBuffer.sizeInt(visitNumber_);
		size += PackBuffer.sizeLong(startTime_);
		size += PackBuffer.sizeLong(endTime_);
		size += PackBuffer.sizeString(visitAddress_);
		size += PackBuffer.sizeString(visitPurpose_);
		size += PackBuffer.sizeString(destAddress_);
		size += creatorUser_.size();
		if (admitUsers_ == null) {
			size += 1;
		} else {
			size += PackBuffer.sizeInt(admitUsers_.size());
			for (int i = 0; i < admitUsers_.size(); i++) {
				size += admitUsers_.get(i).size();
			}
		}
		if (notifyUsers_ == null) {
			size += 1;
		} else {
			size += PackBuffer.sizeInt(notifyUsers_.size());
			for (int i = 0; i < notifyUsers_.size(); i++) {
				size += notifyUsers_.get(i).size();
			}
		}
		return size;
	}

	@Override
	public void packData(PackBuffer paramBuffer) {
		int i;
		// The field count goes first so the reader knows how many fields follow. Tag 6 then marks
		// a nested struct, which writes its own count byte.
		paramBuffer.putByte((byte)12);
		paramBuffer.putByte((byte)6);
		user_.packData(paramBuffer);
		// List fields carry two tag bytes: 4, then the element type (6 for structs, 3 for
		// strings). After the tags comes the element count, or a single 0 byte when the list is
		// null.
		paramBuffer.putByte((byte)4);
		paramBuffer.putByte((byte)6);
		if (associateUsers_ == null) {
			paramBuffer.putByte((byte)0);
		} else {
			paramBuffer.putInt(associateUsers_.size());
			for (i = 0; i < associateUsers_.size(); i++) {
				associateUsers_.get(i).packData(paramBuffer);
			}
		}
		paramBuffer.putByte((byte)4);
		paramBuffer.putByte((byte)3);
		if (plateNumbers_ == null) {
			paramBuffer.putByte((byte)0);
		} else {
			paramBuffer.putInt(plateNumbers_.size());
			for (i = 0; i < plateNumbers_.size(); i++) {
				paramBuffer.putString(plateNumbers_.get(i));
			}
		}
		// Tag 2 precedes both the int and the two long fields, so the tag does not tell them
		// apart. The reader relies on field position alone.
		paramBuffer.putByte((byte)2);
		paramBuffer.putInt(visitNumber_);
		paramBuffer.putByte((byte)2);
		paramBuffer.putLong(startTime_);
		paramBuffer.putByte((byte)2);
		paramBuffer.putLong(endTime_);
		paramBuffer.putByte((byte)3);
		paramBuffer.putString(visitAddress_);
		paramBuffer.putByte((byte)3);
		paramBuffer.putString(visitPurpose_);
		paramBuffer.putByte((byte)3);
		paramBuffer.putString(destAddress_);
		paramBuffer.putByte((byte)6);
		creatorUser_.packData(paramBuffer);
		paramBuffer.putByte((byte)4);
		paramBuffer.putByte((byte)6);
		if (admitUsers_ == null) {
			paramBuffer.putByte((byte)0);
		} else {
			paramBuffer.putInt(admitUsers_.size());
			for (i = 0; i < admitUsers_.size(); i++) {
				admitUsers_.get(i).packData(paramBuffer);
			}
		}
		paramBuffer.putByte((byte)4);
		paramBuffer.putByte((byte)6);
		if (notifyUsers_ == null) {
			paramBuffer.putByte((byte)0);
		} else {
			paramBuffer.putInt(notifyUsers_.size());
			for (i = 0; i < notifyUsers_.size(); i++) {
				notifyUsers_.get(i).packData(paramBuffer);
			}
		}
	}

	@Override
	public void unpackData(PackBuffer paramBuffer) throws PackException {
		byte optLength;
		int length;
		int i;
		// b1 is the sender's field count. Fewer than 12 means known fields are missing, so it
		// fails with code 3 before reading anything else.
		byte b1 = paramBuffer.getByte();
		if (b1 < 12) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		// Each tag's base type is checked against the expected one, and a mismatch throws code 5.
		// Fields assigned before the failure keep their new values.
		if (!PackBuffer.matchType(paramBuffer.unpackFieldType().baseType, (byte)6)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		// user_ can be set to null through setUser, so it is recreated before reading into it.
		if (user_ == null) {
			user_ = new VisitUser();
		}
		user_.unpackData(paramBuffer);
		if (!PackBuffer.matchType(paramBuffer.unpackFieldType().baseType, (byte)4)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		optLength = 0;
		// Counts below 0 or above 10485760 throw code 3. A zero count leaves associateUsers_ as it
		// was instead of clearing it, so on a fresh object it stays null.
		length = paramBuffer.getInt();
		if (length > 10485760 || length < 0) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		if (length > 0) {
			associateUsers_ = new ArrayList<VisitUser>(length);
		}
		for (i = 0; i < length; i++) {
			// optLength is 0 on every pass, so each element is a new VisitUser appended in wire
			// order.
			VisitUser visitUser = null;
			if (optLength == 0) {
				visitUser = new VisitUser();
			}
			visitUser.unpackData(paramBuffer);
			associateUsers_.add(visitUser);
		}
		if (!PackBuffer.matchType(paramBuffer.unpackFieldType().baseType, (byte)4)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		optLength = 0;
		length = paramBuffer.getInt();
		if (length > 10485760 || length < 0) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		if (length > 0) {
			plateNumbers_ = new ArrayList<String>(length);
		}
		for (i = 0; i < length; i++) {
			// The list was allocated just above, because this loop only runs when length is
			// greater than 0.
			String str = paramBuffer.getString();
			plateNumbers_.add(str);
		}
		if (!PackBuffer.matchType(paramBuffer.unpackFieldType().baseType, (byte)2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		// Reads visitNumber as an int, then startTime and endTime as longs. This order must match
		// packData, since all three share tag 2.
		visitNumber_ = paramBuffer.getInt();
		if (!PackBuffer.matchType(paramBuffer.unpackFieldType().baseType, (byte)2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		startTime_ = paramBuffer.getLong();
		if (!PackBuffer.matchType(paramBuffer.unpackFieldType().baseType, (byte)2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		endTime_ = paramBuffer.getLong();
		if (!PackBuffer.matchType(paramBuffer.unpackFieldType().baseType, (byte)3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		visitAddress_ = paramBuffer.getString();
		if (!PackBuffer.matchType(paramBuffer.unpackFieldType().baseType, (byte)3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		visitPurpose_ = paramBuffer.getString();
		if (!PackBuffer.matchType(paramBuffer.unpackFieldType().baseType, (byte)3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		destAddress_ = paramBuffer.getString();
		if (!PackBuffer.matchType(paramBuffer.unpackFieldType().baseType, (byte)6)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		// creatorUser_ can be nulled through setCreatorUser, so it is recreated before reading
		// into it.
		if (creatorUser_ == null) {
			creatorUser_ = new VisitUserIdName();
		}
		creatorUser_.unpackData(paramBuffer);
		if (!PackBuffer.matchType(paramBuffer.unpackFieldType().baseType, (byte)4)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		optLength = 0;
		// Same bounds as the other lists. A zero count leaves admitUsers_ unchanged.
		length = paramBuffer.getInt();
		if (length > 10485760 || length < 0) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		if (length > 0) {
			admitUsers_ = new ArrayList<VisitUserIdName>(length);
		}
		for (i = 0; i < length; i++) {
			VisitUserIdName visitUserIdName = null;
			if (optLength == 0) {
				visitUserIdName = new VisitUserIdName();
			}
			visitUserIdName.unpackData(paramBuffer);
			admitUsers_.add(visitUserIdName);
		}
		if (!PackBuffer.matchType(paramBuffer.unpackFieldType().baseType, (byte)4)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		optLength = 0;
		// Same bounds again. A zero count leaves notifyUsers_ unchanged.
		length = paramBuffer.getInt();
		if (length > 10485760 || length < 0) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		if (length > 0) {
			notifyUsers_ = new ArrayList<VisitUserIdName>(length);
		}
		for (i = 0; i < length; i++) {
			VisitUserIdName visitUserIdName = null;
			if (optLength == 0) {
				visitUserIdName = new VisitUserIdName();
			}
			visitUserIdName.unpackData(paramBuffer);
			notifyUsers_.add(visitUserIdName);
		}
		// skip fields added by newer protocol versions
		for (i = 12; i < b1; i++) {
			// With b1 = 14 the loop runs for i = 12 and 13, calling skipField twice for the two
			// fields this reader does not know.
			paramBuffer.skipField();
		}
	}
}
