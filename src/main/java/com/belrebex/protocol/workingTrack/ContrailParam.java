/*
 * Carries query parameters and packs them with trailing optional fields trimmed. The four required
 * fields always go out, and type_, startTime_ and endTime_ are appended only as far as the last
 * one that is non-zero. size() and packData compute the count with the same nested checks and must
 * stay in step. unpackData reads the optional fields only when the count covers them.
 */
package com.belrebex.protocol.workingTrack;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class ContrailParam implements Packable {
	protected long orgId_;
	protected String uid_;
	protected int pageSize_;
	protected long lastTime_;
	/**
	 * The zero defaults match the values packData leaves off, so a fresh instance that receives
	 * fewer than 7 fields ends up with the same values the sender held.
	 */
	protected int type_ = 0;
	protected long startTime_ = 0;
	protected long endTime_ = 0;

	public static ArrayList<String> names() {
		ArrayList<String> fields = new ArrayList<String>(7);
		fields.add("orgId");
		fields.add("uid");
		fields.add("pageSize");
		fields.add("lastTime");
		fields.add("type");
		fields.add("start_time");
		fields.add("end_time");
		return fields;
	}

	public long getOrgId() {
		return orgId_;
	}

	public void setOrgId(long orgId) {
		this.orgId_ = orgId;
	}

	public String getUid() {
		return uid_;
	}

	public void setUid(String uid) {
		this.uid_ = uid;
	}

	public int getPageSize() {
		return pageSize_;
	}

	public void setPageSize(int pageSize) {
		this.pageSize_ = pageSize;
	}

	public long getLastTime() {
		return lastTime_;
	}

	public void setLastTime(long lastTime) {
		this.lastTime_ = lastTime;
	}

	public int getType() {
		return type_;
	}

	public void setType(int type) {
		this.type_ = type;
	}

	public long getStartTime() {
		return startTime_;
	}

	public void setStartTime(long start_time) {
		this.startTime_ = start_time;
	}

	public long getEndTime() {
		return endTime_;
	}

	public void setEndTime(long end_time) {
		this.endTime_ = end_time;
	}

	public int size() {
		// Trims from the end only: type_ 3 with both times 0 gives 5, while a non-zero endTime_
		// gives 7 even if the other two are 0, since earlier fields cannot be left out.
		byte nFieldCount = (byte) 7;
		if (endTime_ == 0) {
			nFieldCount = (byte) 6;
			if (startTime_ == 0) {
				--nFieldCount;
				if (type_ == 0) {
					--nFieldCount;
				}
			}
		}
		// field count byte and one type byte per required field
		int nSize = 5

				+ PackBuffer.sizeOfLong(orgId_)
				+ PackBuffer.sizeOfString(uid_)
				+ PackBuffer.sizeOfInt(pageSize_)
				+ PackBuffer.sizeOfLong(lastTime_);

		// Each optional field present adds its type byte plus its value; the nesting follows the
		// count, so count 6 adds type_ and startTime_ but not endTime_.
		if (nFieldCount != 4) {
			nSize += 1;
			nSize += PackBuffer.sizeOfInt(type_);

			if (nFieldCount != 5) {
				nSize += 1;
				nSize += PackBuffer.sizeOfLong(startTime_);

				if (nFieldCount != 6) {
					nSize += 1;
					nSize += PackBuffer.sizeOfLong(endTime_);
				}
			}
		}

		return nSize;
	}

	public void packData(PackBuffer buffer) {
		byte nFieldCount = (byte) 7;
		if (endTime_ == 0) {
			nFieldCount = (byte) 6;
			if (startTime_ == 0) {
				--nFieldCount;
				if (type_ == 0) {
					--nFieldCount;
				}
			}
		}
		buffer.writeByte((byte) nFieldCount);

		buffer.writeByte((byte) 2);
		buffer.writeLong(orgId_);

		buffer.writeByte((byte) 3);
		buffer.writeString(uid_);

		buffer.writeByte((byte) 2);
		buffer.writeInt(pageSize_);

		buffer.writeByte((byte) 2);
		buffer.writeLong(lastTime_);

		// The nested checks write exactly the fields the count announced, in order.
		if (nFieldCount != 4) {
			buffer.writeByte((byte) 2);
			buffer.writeInt(type_);

			if (nFieldCount != 5) {
				buffer.writeByte((byte) 2);
				buffer.writeLong(startTime_);

				if (nFieldCount != 6) {
					buffer.writeByte((byte) 2);
					buffer.writeLong(endTime_);
				}
			}
		}

	}

	public void unpackData(PackBuffer buffer) throws PackException {
		byte nFieldCount = buffer.readByte();
		// Fewer than 4 means a required field is missing.
		if (nFieldCount < 4) {
			throw new PackException(3,
					"PACK_LENGTH_ERROR");
		}

		if (!PackBuffer.matchType(buffer.readField().type, (byte) 2)) {
			throw new PackException(5,
					"PACK_TYPEMATCH_ERROR");
		}
		orgId_ = buffer.readLong();

		if (!PackBuffer.matchType(buffer.readField().type, (byte) 3)) {
			throw new PackException(5,
					"PACK_TYPEMATCH_ERROR");
		}
		uid_ = buffer.readString();

		if (!PackBuffer.matchType(buffer.readField().type, (byte) 2)) {
			throw new PackException(5,
					"PACK_TYPEMATCH_ERROR");
		}
		pageSize_ = buffer.readInt();

		if (!PackBuffer.matchType(buffer.readField().type, (byte) 2)) {
			throw new PackException(5,
					"PACK_TYPEMATCH_ERROR");
		}
		lastTime_ = buffer.readLong();

		// Each deeper optional field is read only if the count reaches it; absent ones keep their
		// current values, the zero initialisers on a fresh instance.
		if (nFieldCount >= 5) {
			if (!PackBuffer.matchType(buffer.readField().type, (byte) 2)) {
				throw new PackException(
						5, "PACK_TYPEMATCH_ERROR");
			}
			type_ = buffer.readInt();

			if (nFieldCount >= 6) {
				if (!PackBuffer.matchType(buffer.readField().type,
						(byte) 2)) {
					throw new PackException(5,
							"PACK_TYPEMATCH_ERROR");
				}
				startTime_ = buffer.readLong();

				if (nFieldCount >= 7) {
					if (!PackBuffer.matchType(buffer.readField().type,
							(byte) 2)) {
						throw new PackException(5,
								"PACK_TYPEMATCH_ERROR");
					}
					endTime_ = buffer.readLong();

				}

			}

		}

		// skip fields added by newer protocol versions
		for (int j = 7; j < nFieldCount; j++) {
			// Counts above 7 skip the extra fields.
			buffer.skipField();
		}
	}

}
