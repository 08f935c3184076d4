/*
 * Carries a request to add members to a group: the requester, a GroupUser member list, the group
 * name and nine optional trailing fields that include a second GroupUser list. packData() writes a
 * count byte and then each field as a tag byte and its value, and it writes each list as a count
 * followed by each GroupUser's own packed form. Trailing fields that still hold their defaults are
 * dropped from the end, so the count ranges from 4 to 13. size(), packData() and unpackData() each
 * branch on that count in the same nested order and must be kept in step when a field changes.
 */
package com.belrebex.protocol.groupstruct;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class AddGroupMemberMsg implements Packable {
	protected String userId_;
	protected String userName_;
	protected ArrayList<GroupUser> memberList_;
	protected String groupName_;
	/**
	 * The initial values of the optional fields are also the values that let size() and packData()
	 * drop a trailing field, so changing one changes what is sent.
	 */
	protected boolean isNew_ = false;
	protected String creatorId_ = "";
	protected boolean isActivate_ = false;
	protected ArrayList<GroupUser> notactiveList_;
	protected int type_ = -1;
	protected String groupNotice_ = "";
	protected long orgId_ = -1L;
	protected long departmentId_ = -1L;
	protected String groupToken_ = "";

	/**
	 * Field names in wire order, the same sequence packData() writes and unpackData() reads.
	 */
	public static ArrayList<String> names() {
		ArrayList<String> ret = new ArrayList<String>(13);
		ret.add("userId");
		ret.add("userName");
		ret.add("memberList");
		ret.add("groupName");
		ret.add("isNew");
		ret.add("creatorId");
		ret.add("isActivate");
		ret.add("notactiveList");
		ret.add("type");
		ret.add("groupNotice");
		ret.add("orgId");
		ret.add("departmentId");
		ret.add("groupToken");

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

	public ArrayList<GroupUser> getMemberList() {
		return memberList_;
	}

	public void setMemberList(ArrayList<GroupUser> v) {
		this.memberList_ = v;
	}

	public String getGroupName() {
		return groupName_;
	}

	public void setGroupName(String v) {
		this.groupName_ = v;
	}

	public boolean getIsNew() {
		return isNew_;
	}

	public void setIsNew(boolean v) {
		this.isNew_ = v;
	}

	public String getCreatorId() {
		return creatorId_;
	}

	public void setCreatorId(String v) {
		this.creatorId_ = v;
	}

	public boolean getIsActivate() {
		return isActivate_;
	}

	public void setIsActivate(boolean v) {
		this.isActivate_ = v;
	}

	public ArrayList<GroupUser> getNotactiveList() {
		return notactiveList_;
	}

	public void setNotactiveList(ArrayList<GroupUser> v) {
		this.notactiveList_ = v;
	}

	public int getType() {
		return type_;
	}

	public void setType(int v) {
		this.type_ = v;
	}

	public String getGroupNotice() {
		return groupNotice_;
	}

	public void setGroupNotice(String v) {
		this.groupNotice_ = v;
	}

	public long getOrgId() {
		return orgId_;
	}

	public void setOrgId(long v) {
		this.orgId_ = v;
	}

	public long getDepartmentId() {
		return departmentId_;
	}

	public void setDepartmentId(long v) {
		this.departmentId_ = v;
	}

	public String getGroupToken() {
		return groupToken_;
	}

	public void setGroupToken(String v) {
		this.groupToken_ = v;
	}

	@Override
	public int size() {
		// trailing optional fields still at their defaults are left out
		byte fieldCount = 13;
		// Each check runs only if every later field was already dropped, so one non-default field
		// keeps every field before it. For example, with only orgId_ changed the count is 11, and
		// isNew_ through groupNotice_ are still sent with their defaults. A null string never
		// equals "", so it stops the trimming.
		if ("".equals(groupToken_)) {
			fieldCount = (byte) (fieldCount - 1);
			if (departmentId_ == -1L) {
				fieldCount = (byte) (fieldCount - 1);
				if (orgId_ == -1L) {
					fieldCount = (byte) (fieldCount - 1);
					if ("".equals(groupNotice_)) {
						fieldCount = (byte) (fieldCount - 1);
						if (type_ == -1) {
							fieldCount = (byte) (fieldCount - 1);
							if (notactiveList_ == null) {
								fieldCount = (byte) (fieldCount - 1);
								if (!isActivate_) {
									fieldCount = (byte) (fieldCount - 1);
									if ("".equals(creatorId_)) {
										fieldCount = (byte) (fieldCount - 1);
										if (!isNew_) {
											fieldCount = (byte) (fieldCount - 1);
										}
									}
								}
							}
						}
					}
				}
			}
		}

		// Starts at 2: the count byte plus one of the two bytes written before memberList_; the
		// list branch below adds the other byte.
		int i = 2;
		i += 1 + PackBuffer.stringSize(userId_);
		i += 1 + PackBuffer.stringSize(userName_);

		// A null list costs 2: its remaining leading byte and the zero byte written in place of a
		// count. A non-null list costs its count's int size plus each member's own size().
		if (memberList_ == null) {
			i += 2;
		}
		else {
			i += 1 + PackBuffer.intSize(memberList_.size());
			for (int j = 0; j < memberList_.size(); j++) {
				i += ((GroupUser) memberList_.get(j)).size();
			}
		}
		i += 1 + PackBuffer.stringSize(groupName_);

		// Each nested level adds one more trailing field while the count reaches it, as one tag
		// byte plus the value. Booleans are counted as one byte, and notactiveList_ takes two
		// leading bytes plus its contents, the same as memberList_.
		if (fieldCount != 4) {
			i++;
			i++;
			if (fieldCount != 5) {
				i++;
				i += PackBuffer.stringSize(creatorId_);
				if (fieldCount != 6) {
					i++;
					i++;
					if (fieldCount != 7) {
						i++;
						if (notactiveList_ == null) {
							i += 2;
						}
						else {
							i += 1 + PackBuffer.intSize(notactiveList_.size());
							for (int j = 0; j < notactiveList_.size(); j++) {
								i += ((GroupUser) notactiveList_.get(j)).size();
							}
						}

						if (fieldCount != 8) {
							i++;
							i += PackBuffer.intSize(type_);
							if (fieldCount != 9) {
								i++;
								i += PackBuffer.stringSize(groupNotice_);
								if (fieldCount != 10) {
									i++;
									i += PackBuffer.longSize(orgId_);
									if (fieldCount != 11) {
										i++;
										i += PackBuffer.longSize(departmentId_);
										if (fieldCount != 12) {
											i++;
											i += PackBuffer.stringSize(groupToken_);
										}
									}

								}

							}

						}

					}

				}

			}

		}

		return i;
	}

	@Override
	public void packData(PackBuffer buffer) {
		// Repeats size()'s trimming exactly, so both methods agree on which fields are sent.
		byte fieldCount = 13;
		if ("".equals(groupToken_)) {
			fieldCount = (byte) (fieldCount - 1);
			if (departmentId_ == -1L) {
				fieldCount = (byte) (fieldCount - 1);
				if (orgId_ == -1L) {
					fieldCount = (byte) (fieldCount - 1);
					if ("".equals(groupNotice_)) {
						fieldCount = (byte) (fieldCount - 1);
						if (type_ == -1) {
							fieldCount = (byte) (fieldCount - 1);
							if (notactiveList_ == null) {
								fieldCount = (byte) (fieldCount - 1);
								if (!isActivate_) {
									fieldCount = (byte) (fieldCount - 1);
									if ("".equals(creatorId_)) {
										fieldCount = (byte) (fieldCount - 1);
										if (!isNew_) {
											fieldCount = (byte) (fieldCount - 1);
										}
									}
								}
							}
						}
					}
				}
			}
		}

		// The count goes first so the reader knows how many fields follow and which optional ones
		// to expect.
		buffer.putByte(fieldCount);

		buffer.putByte((byte) 3);
		buffer.putString(userId_);

		buffer.putByte((byte) 3);
		buffer.putString(userName_);

		// A list field is written as byte 4 and then byte 6, followed by the element count and
		// each element.
		buffer.putByte((byte) 4);

		buffer.putByte((byte) 6);
		// A null list is written as a single zero byte where the count would go.
		if (memberList_ == null) {
			buffer.putByte((byte) 0);
		}
		else {
			buffer.putInt(memberList_.size());
			for (int i = 0; i < memberList_.size(); i++) {
				((Packable) memberList_.get(i)).packData(buffer);
			}

		}

		buffer.putByte((byte) 3);
		buffer.putString(groupName_);

		// The optional fields follow in names() order, and each is written only if the count
		// computed above reaches it.
		if (fieldCount != 4) {
			buffer.putByte((byte) 1);
			buffer.putBoolean(isNew_);
			if (fieldCount != 5) {
				buffer.putByte((byte) 3);
				buffer.putString(creatorId_);
				if (fieldCount != 6) {
					buffer.putByte((byte) 1);
					buffer.putBoolean(isActivate_);
					if (fieldCount != 7) {
						// notactiveList_ uses the same two leading bytes and the same null
						// handling as memberList_.
						buffer.putByte((byte) 4);

						buffer.putByte((byte) 6);
						if (notactiveList_ == null) {
							buffer.putByte((byte) 0);
						}
						else {
							buffer.putInt(notactiveList_.size());
							for (int i = 0; i < notactiveList_.size(); i++) {
								((Packable) notactiveList_.get(i)).packData(buffer);
							}

						}

						if (fieldCount != 8) {
							buffer.putByte((byte) 2);
							buffer.putInt(type_);
							if (fieldCount != 9) {
								buffer.putByte((byte) 3);
								buffer.putString(groupNotice_);
								if (fieldCount != 10) {
									buffer.putByte((byte) 2);
									buffer.putLong(orgId_);
									if (fieldCount != 11) {
										buffer.putByte((byte) 2);
										buffer.putLong(departmentId_);
										if (fieldCount != 12) {
											buffer.putByte((byte) 3);
											buffer.putString(groupToken_);

										}

									}

								}

							}

						}

					}

				}

			}

		}

	}

	@Override
	public void unpackData(PackBuffer buffer) throws PackException {
		byte fieldCount = buffer.getByte();
		// packData() never writes fewer than the four required fields, so a smaller count is
		// rejected with a length error.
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

		if (!PackBuffer.matchType(buffer.getField().baseType, (byte) 4)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		// Counts that are negative or above 10485760 are rejected before any list is allocated. A
		// count of 0 leaves memberList_ as it was, which is null on a new object.
		int i = buffer.getInt();
		if ((i > 10485760) || (i < 0)) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		if (i > 0) {
			memberList_ = new ArrayList<GroupUser>(i);
		}
		// Each GroupUser reads its own fields from the shared buffer, so all members are consumed
		// before the group name's tag is read.
		for (int j = 0; j < i; j++) {
			GroupUser user = null;
			if (user == null) {
				user = new GroupUser();
			}
			((Packable) user).unpackData(buffer);
			memberList_.add(user);
		}

		if (!PackBuffer.matchType(buffer.getField().baseType, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		groupName_ = buffer.getString();
		// Each optional field is read only when the count reaches its position. Fields that were
		// not sent keep their current values, which are the declared defaults on a new object.
		if (fieldCount >= 5) {
			if (!PackBuffer.matchType(buffer.getField().baseType, (byte) 1)) {
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			isNew_ = buffer.getBoolean();
			if (fieldCount >= 6) {
				if (!PackBuffer.matchType(buffer.getField().baseType, (byte) 3)) {
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				}
				creatorId_ = buffer.getString();
				if (fieldCount >= 7) {
					if (!PackBuffer.matchType(buffer.getField().baseType, (byte) 1)) {
						throw new PackException(5, "PACK_TYPEMATCH_ERROR");
					}
					isActivate_ = buffer.getBoolean();
					if (fieldCount >= 8) {
						if (!PackBuffer.matchType(buffer.getField().baseType, (byte) 4)) {
							throw new PackException(5, "PACK_TYPEMATCH_ERROR");
						}
						// Applies the same bounds and zero-count handling as the member list, this
						// time to notactiveList_.
						int k = buffer.getInt();
						if ((k > 10485760) || (k < 0)) {
							throw new PackException(3, "PACK_LENGTH_ERROR");
						}
						if (k > 0) {
							notactiveList_ = new ArrayList<GroupUser>(k);
						}
						for (int m = 0; m < k; m++) {
							GroupUser user = null;
							if (user == null) {
								user = new GroupUser();
							}
							((Packable) user).unpackData(buffer);
							notactiveList_.add(user);
						}

						if (fieldCount >= 9) {
							// type_ is an int, but it is checked against tag 2, the same tag used
							// for orgId_ and departmentId_.
							if (!PackBuffer.matchType(buffer.getField().baseType, (byte) 2)) {
								throw new PackException(5, "PACK_TYPEMATCH_ERROR");
							}
							type_ = buffer.getInt();
							if (fieldCount >= 10) {
								if (!PackBuffer.matchType(buffer.getField().baseType, (byte) 3)) {
									throw new PackException(5, "PACK_TYPEMATCH_ERROR");
								}
								groupNotice_ = buffer.getString();
								if (fieldCount >= 11) {
									if (!PackBuffer.matchType(buffer.getField().baseType, (byte) 2)) {
										throw new PackException(5, "PACK_TYPEMATCH_ERROR");
									}
									orgId_ = buffer.getLong();
									if (fieldCount >= 12) {
										if (!PackBuffer.matchType(buffer.getField().baseType, (byte) 2)) {
											throw new PackException(5, "PACK_TYPEMATCH_ERROR");
										}
										departmentId_ = buffer.getLong();
										if (fieldCount >= 13) {
											if (!PackBuffer.matchType(buffer.getField().baseType, (byte) 3)) {
												throw new PackException(5,
														"PACK_TYPEMATCH_ERROR");
											}
											groupToken_ = buffer.getString();

										}

									}

								}

							}

						}

					}

				}

			}

		}

		// skip fields this version does not know
		for (int k = 13; k < fieldCount; k++)
			buffer.skipField();
	}

}
