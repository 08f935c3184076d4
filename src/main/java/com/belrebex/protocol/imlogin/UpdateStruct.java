/*
 * Holds one update record and converts it to and from the packed form used by PackBuffer. packData
 * writes a field-count byte, then each of the seven fields in a fixed order, with a type tag
 * before each value. size predicts the byte length of that output, and unpackData reads the same
 * order back, checking every tag. names lists the field names in that same order, so all four must
 * change together.
 */
package com.belrebex.protocol.imlogin;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class UpdateStruct implements Packable {
	protected int status_;
	protected String updateToVersion_;
	protected String appUrl_;
	protected String descript_;
	protected int startUpdate_;
	protected int endUpdate_;
	protected int appSize_;

	public UpdateStruct() {
	}

	/**
	 * Order matches packData and unpackData; the last entry is spelled app_size, unlike the
	 * appSize accessor.
	 */
	public static ArrayList<String> names() {
		ArrayList<String> names = new ArrayList<>(7);
		names.add("status");
		names.add("updateToVersion");
		names.add("appUrl");
		names.add("descript");
		names.add("startUpdate");
		names.add("endUpdate");
		names.add("app_size");
		return names;
	}

	public int getStatus() {
		return this.status_;
	}

	public void setStatus(int status) {
		this.status_ = status;
	}

	public String getUpdateToVersion() {
		return this.updateToVersion_;
	}

	public void setUpdateToVersion(String updateToVersion) {
		this.updateToVersion_ = updateToVersion;
	}

	public String getAppUrl() {
		return this.appUrl_;
	}

	public void setAppUrl(String appUrl) {
		this.appUrl_ = appUrl;
	}

	public String getDescript() {
		return this.descript_;
	}

	public void setDescript(String descript) {
		this.descript_ = descript;
	}

	public int getStartUpdate() {
		return this.startUpdate_;
	}

	public void setStartUpdate(int startUpdate) {
		this.startUpdate_ = startUpdate;
	}

	public int getEndUpdate() {
		return this.endUpdate_;
	}

	public void setEndUpdate(int endUpdate) {
		this.endUpdate_ = endUpdate;
	}

	public int getAppSize() {
		return this.appSize_;
	}

	public void setAppSize(int appSize) {
		this.appSize_ = appSize;
	}

	@Override
	public int size() {
		// The constant 8 counts the bytes packData writes with packByte, one field-count byte and
		// seven tag bytes; each value then adds its own sized length.
		return 8 + PackBuffer.sizeInt(this.status_) + PackBuffer.sizeString(
		        this.updateToVersion_) + PackBuffer.sizeString(this.appUrl_)
		        + PackBuffer.sizeString(this.descript_)
		        + PackBuffer.sizeInt(this.startUpdate_)
		        + PackBuffer.sizeInt(this.endUpdate_) + PackBuffer.sizeInt(this.appSize_);
	}

	@Override
	public void packData(PackBuffer __p) {
		// Field count comes first; unpackData compares it against 7 and skips any fields beyond
		// the seventh.
		__p.packByte((byte) 7);
		__p.packByte((byte) 2);
		__p.packInt(this.status_);
		__p.packByte((byte) 3);
		__p.packString(this.updateToVersion_);
		__p.packByte((byte) 3);
		__p.packString(this.appUrl_);
		__p.packByte((byte) 3);
		__p.packString(this.descript_);
		__p.packByte((byte) 2);
		__p.packInt(this.startUpdate_);
		__p.packByte((byte) 2);
		__p.packInt(this.endUpdate_);
		__p.packByte((byte) 2);
		__p.packInt(this.appSize_);
	}

	@Override
	public void unpackData(PackBuffer __p) throws PackException {
		// A count below 7 fails with PACK_LENGTH_ERROR before any field is touched; a larger count
		// is accepted.
		byte __fieldcount = __p.unpackByte();
		if (__fieldcount < 7) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		} else if (!PackBuffer.matchType(__p.unpackField().baseType, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		} else {
			this.status_ = __p.unpackInt();
			if (!PackBuffer.matchType(__p.unpackField().baseType, (byte) 3)) {
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			} else {
				this.updateToVersion_ = __p.unpackString();
				if (!PackBuffer.matchType(__p.unpackField().baseType, (byte) 3)) {
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				} else {
					this.appUrl_ = __p.unpackString();
					if (!PackBuffer.matchType(__p.unpackField().baseType, (byte) 3)) {
						throw new PackException(5, "PACK_TYPEMATCH_ERROR");
					} else {
						this.descript_ = __p.unpackString();
						if (!PackBuffer.matchType(__p.unpackField().baseType, (byte) 2)) {
							throw new PackException(5, "PACK_TYPEMATCH_ERROR");
						} else {
							this.startUpdate_ = __p.unpackInt();
							if (!PackBuffer.matchType(__p.unpackField().baseType, (byte) 2)) {
								throw new PackException(5, "PACK_TYPEMATCH_ERROR");
							} else {
								this.endUpdate_ = __p.unpackInt();
								if (!PackBuffer.matchType(__p.unpackField().baseType, (byte) 2)) {
									throw new PackException(5, "PACK_TYPEMATCH_ERROR");
								} else {
									this.appSize_ = __p.unpackInt();

									// skip fields added by newer protocol versions
									for (int i = 7; i < __fieldcount; ++i) {
										__p.skipField();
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
