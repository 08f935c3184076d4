/*
 * Holds a file message whose extra payload is a DiskVo, with the message content standing in for a
 * missing file name. Database and network loads call the superclass and then handleExtra. The
 * Parcel constructor reads the payload and applies the same file-name fallback. getExtraData
 * serializes the payload in exposed or full form. The parcel layout is the superclass fields, a
 * presence int, then the DiskVo.
 */
package com.belrebex.qoffice.biz.im.model;

import android.os.Parcel;
import android.text.TextUtils;

import com.belrebex.component.util.CommonUtils;
import com.belrebex.component.util.JsonUtils;
import com.belrebex.core.db.generator.GroupMessageEntity;
import com.belrebex.core.db.generator.SingleMessage;
import com.belrebex.protocol.msgstruct.ImMessage;

public class DiskMessageVo extends MessageVo {

	/**
	 * Public, and also reachable through getDisk and setDisk. setDisk does not apply the file-name
	 * fallback.
	 */
	public DiskVo disk;

	public DiskVo getDisk() {
		return disk;
	}

	public void setDisk(DiskVo disk) {
		this.disk = disk;
	}

	@Override
	public void setGroupFromDb(GroupMessageEntity t) {
		super.setGroupFromDb(t);
		handleExtra(t.getExtra());
	}

	@Override
	public void setSingleFromDb(SingleMessage t) {
		super.setSingleFromDb(t);
		handleExtra(t.getExtra());
	}

	@Override
	public String getExtraData(boolean needExposedData) {
		// needExposedData picks CommonUtils.toJsonExposed; otherwise JsonUtils.toJson writes every
		// field.
		if (disk != null) {
			if(needExposedData)
				return CommonUtils.toJsonExposed(disk);
			else
				return JsonUtils.toJson(disk);
		}
		return super.getExtraData(needExposedData);
	}

	@Override
	public void handleExtra(String extra) {
		if (!TextUtils.isEmpty(extra)) {
			disk = CommonUtils.fromJson2(extra, DiskVo.class);
			// The file name is filled only when it is empty. For example, a parsed DiskVo with no
			// name and content "report.pdf" gets "report.pdf", while a named one keeps its name.
			if(disk != null && TextUtils.isEmpty(disk.getFileName())){
				disk.setFileName(content);
			}
		}
	}

	@Override
	public void setFromNet(ImMessage in) {
		super.setFromNet(in);

		// Null extdata skips parsing; otherwise the bytes are decoded with the platform default
		// charset.
		if (in.getExtdata() != null) {
			handleExtra(new String(in.getExtdata()));
		}
		
	}

	public static final Creator<DiskMessageVo> CREATOR = new Creator<DiskMessageVo>() {
		public DiskMessageVo createFromParcel(Parcel source) {
			return new DiskMessageVo(source);
		}

		public DiskMessageVo[] newArray(int size) {
			return new DiskMessageVo[size];
		}
	};

	public DiskMessageVo() {
		super();
	}

	public DiskMessageVo(Parcel in) {
		super(in);
		// The DiskVo is read after the superclass fields and a presence flag, matching
		// writeToParcel.
		disk = in.readInt() != 0 ? new DiskVo(in) : null;
		// The same fallback as in handleExtra, so a file name missing from the parceled DiskVo is
		// filled from the content read by super(in).
		if(disk != null && TextUtils.isEmpty(disk.getFileName())){
			disk.setFileName(content);
		}
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		// Writing the flag for a null disk too keeps the read position right in the Parcel
		// constructor.
		dest.writeInt(disk != null ? 1 : 0);
		if (disk != null) {
			disk.writeToParcel(dest, flags);
		}

	}

}
