/*
 * Carries the data for creating a group: requester strings, a group name, a GroupUser member list
 * and three optional trailing settings, and packs them into a PackBuffer. packData() writes a
 * count byte and then each field as a tag byte and its value; the member list is written as a
 * count followed by each GroupUser's own packed form. The three trailing fields are dropped from
 * the end while they keep their defaults, so the count ranges from 4 to 7, and all three codec
 * methods branch on it. size() must stay in step with packData() byte for byte.
 */
package com.belrebex.protocol.groupstruct;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class CreateGroupMsg implements Packable {
	protected String userId_;
	protected String userName_;
	protected String groupName_;
	protected ArrayList<GroupUser> memberList_;
	protected boolean isSecurity_ = false;
	protected String groupToken_ = "";
	protected int groupType_ = 0;

	public static ArrayList<String> names() {
		ArrayList<String> ret = new ArrayList<String>(7);
		ret.add("userId");
		ret.add("userName");
		ret.add("groupName");
		ret.add("memberList");
		ret.add("isSecurity");
		ret.add("groupToken");
		ret.add("groupType");

		return ret;
	}

	public String getUserId() {
		return userId_;
	}

	public void setUserId(String v) {
		this.userId_ = v;
	}

	public String getUserName() {
		return userName_;
	}

	public void setUserName(String v) {
		this.userName_ = v;
	}

	public String getGroupName() {
		return groupName_;
	}

	public void setGroupName(String v) {
		this.groupName_ = v;
	}

	public ArrayList<GroupUser> getMemberList() {
		return memberList_;
	}

	public void setMemberList(ArrayList<GroupUser> v) {
		this.memberList_ = v;
	}

	public boolean getIsSecurity() {
		return isSecurity_;
	}

	public void setIsSecurity(boolean v) {
		this.isSecurity_ = v;
	}

	public String getGroupToken() {
		return groupToken_;
	}

	public void setGroupToken(String v) {
		this.groupToken_ = v;
	}

	public int getGroupType() {
		return groupType_;
	}

	public void setGroupType(int v) {
		this.groupType_ = v;
	}

	@Override
	public int size() {
		// trailing optional fields still at their defaults are left out
		byte fieldCount = 7;
		// The checks nest, so only a run of defaults at the end is dropped. For example, with
		// groupType_ 0 and groupToken_ "" but isSecurity_ true, the count is 5 and isSecurity_ is
		// still written. A null groupToken_ does not equal "", so it stays in the message.
		if (groupType_ == 0) {
			fieldCount = (byte) (fieldCount - 1);
			if ("".equals(groupToken_)) {
				fieldCount = (byte) (fieldCount - 1);
				if (!isSecurity_) {
					fieldCount = (byte) (fieldCount - 1);
				}
			}
		}

		// Starts at 2: the count byte plus one of the two bytes that precede the member list; the
		// list branch below adds the other byte.
		int i = 2;
		i += 1 + PackBuffer.stringSize(userId_);
		i += 1 + PackBuffer.stringSize(userName_);
		i += 1 + PackBuffer.stringSize(groupName_);

		// A null list costs 2: its remaining leading byte and the zero byte. A non-null list costs
		// its count's int size plus each member's own size().
		if (memberList_ == null) {
			i += 2;
		}
		else {
			i += 1 + PackBuffer.intSize(memberList_.size());
			for (int j = 0; j < memberList_.size(); j++) {
				i += ((GroupUser) memberList_.get(j)).size();
			}

		}

		// Each surviving optional field adds one tag byte plus its value, and the boolean value is
		// counted as one byte.
		if (fieldCount != 4) {
			i++;
			i++;
			if (fieldCount != 5) {
				i++;
				i += PackBuffer.stringSize(groupToken_);
				if (fieldCount != 6) {
					i++;
					i += PackBuffer.intSize(groupType_);
				}
			}
		}

		return i;
	}

	@Override
	public void packData(PackBuffer buffer) {
		byte fieldCount = 7;
		if (groupType_ == 0) {
			fieldCount = (byte) (fieldCount - 1);
			if ("".equals(groupToken_)) {
				fieldCount = (byte) (fieldCount - 1);
				if (!isSecurity_) {
					fieldCount = (byte) (fieldCount - 1);
				}
			}
		}

		buffer.putByte(fieldCount);

		buffer.putByte((byte) 3);
		buffer.putString(userId_);

		buffer.putByte((byte) 3);
		buffer.putString(userName_);

		buffer.putByte((byte) 3);
		buffer.putString(groupName_);

		buffer.putByte((byte) 4);

		buffer.putByte((byte) 6);
		// A null list is written as a single zero byte in place of the element count.
		if (memberList_ == null) {
			buffer.putByte((byte) 0);
		}
		else {
			buffer.putInt(memberList_.size());
			for (int i = 0; i < memberList_.size(); i++) {
				((Packable) memberList_.get(i)).packData(buffer);
			}

		}

		// Each further level writes one more trailing field only when the count says it survived
		// the trimming above.
		if (fieldCount != 4) {
			buffer.putByte((byte) 1);
			buffer.putBoolean(isSecurity_);
			if (fieldCount != 5) {
				buffer.putByte((byte) 3);
				buffer.putString(groupToken_);
				if (fieldCount != 6) {
					buffer.putByte((byte) 2);
					buffer.putInt(groupType_);
				}
			}
		}
	}

	@Override
	public void unpackData(PackBuffer buffer) throws PackException {
		byte fieldCount = buffer.getByte();
		// Four is the fewest fields packData() ever writes, so a smaller count is rejected with a
		// length error.
		if (fieldCount < 4) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}

		if (!PackBuffer.matchType(buffer.getField().baseType, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		userId_ = buffer.getString();

		if (!PackBuffer.matchType(buffer.getField().baseType, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		userName_ = buffer.getString();

		if (!PackBuffer.matchType(buffer.getField().baseType, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		groupName_ = buffer.getString();

		if (!PackBuffer.matchType(buffer.getField().baseType, (byte) 4)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		// Counts that are negative or above 10485760 are rejected before any list is allocated. A
		// count of 0 leaves memberList_ unchanged, which is null on a new object.
		int i = buffer.getInt();
		if ((i > 10485760) || (i < 0)) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		if (i > 0) {
			memberList_ = new ArrayList<GroupUser>(i);
		}
		// Each GroupUser reads its own fields from the shared buffer, so all members are consumed
		// before the next field's tag is read.
		for (int j = 0; j < i; j++) {
			GroupUser user = null;
			if (user == null) {
				user = new GroupUser();
			}
			((Packable) user).unpackData(buffer);
			memberList_.add(user);
		}

		// Optional fields are read only as far as the count reaches; fields that were not sent
		// keep their current values.
		if (fieldCount >= 5) {
			if (!PackBuffer.matchType(buffer.getField().baseType, (byte) 1)) {
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			isSecurity_ = buffer.getBoolean();
			if (fieldCount >= 6) {
				if (!PackBuffer.matchType(buffer.getField().baseType, (byte) 3)) {
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				}
				groupToken_ = buffer.getString();
				if (fieldCount >= 7) {
					if (!PackBuffer.matchType(buffer.getField().baseType, (byte) 2)) {
						throw new PackException(5, "PACK_TYPEMATCH_ERROR");
					}
					groupType_ = buffer.getInt();
				}
			}
		}
		// skip fields this version does not know
		for (int k = 7; k < fieldCount; k++)
			buffer.skipField();
	}
}
