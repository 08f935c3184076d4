/*
 * Holds an app entry of fourteen mandatory fields and five optional trailing ones, and converts it
 * to and from a PackBuffer as a count byte followed by a type tag and a value per field. The
 * optional fields are tokenType_, orgId_, status_, isAllOrg_ and webUrl_. size() and packData()
 * count backwards from webUrl_ and drop each trailing field still at its initial value, stopping
 * at the first one that is set. The two methods repeat the same nested test and must stay in step.
 * unpackData() reads the mandatory fields, then as many optional ones as the count allows. It
 * rejects a count under fourteen or a mismatched tag and skips fields past the nineteen it knows.
 */
package com.belrebex.protocol.homepage;

import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class AppInfoWithDV implements Packable {
	
	protected String appId_; // 应用Id
	/**
	 * 2147483647 is Integer.MAX_VALUE, the initial value for the int fields. Only tokenType_,
	 * status_ and isAllOrg_ are compared with it to decide omission; the others are always
	 * written.
	 */
	protected int appType_ = 2147483647;
	protected String h5Feature_;
	protected String androidPackage_; // android package,android specified.
	protected String androidActivity_; // android activity,android specified.
	protected String iosSchema_; // iOS specified
	protected String appName_; // 应用名称
	protected String icon_; // icon
	protected int version_ = 2147483647; // application version
	protected int needAuth_ = 2147483647; // if need to authenticate
	protected int appPosition_ = 2147483647; // homepage pos
	protected int tag_ = 2147483647;
	protected int source_ = 2147483647;
	protected String adminUrl_; // admin管理url
	protected int tokenType_ = 2147483647;
	/**
	 * Although orgId_ is a long, its initial value and the omission test use the same 2147483647,
	 * so only that exact long counts as unset.
	 */
	protected long orgId_ = 2147483647;
	protected int status_ = 2147483647;
	protected int isAllOrg_ = 2147483647;
	/**
	 * The empty string is webUrl_'s unset marker; a null webUrl_ does not equal "" and so keeps
	 * the count at 19.
	 */
	protected String webUrl_ = ""; // 应用web端地址

	public AppInfoWithDV () {
	}
	
	/**
	 * The order matches packData's write order and the capacity equals the 19 fields; several
	 * names are snake_case rather than the Java field names.
	 */
	public static ArrayList<String> names() {
		ArrayList<String> fields = new ArrayList<String>(19);
		fields.add("app_id");
		fields.add("app_type");
		fields.add("h5_feature");
		fields.add("androidPackage");
		fields.add("androidActivity");
		fields.add("iosSchema");
		fields.add("app_name");
		fields.add("icon");
		fields.add("version");
		fields.add("need_auth");
		fields.add("app_position");
		fields.add("tag");
		fields.add("source");
		fields.add("adminUrl");
		fields.add("tokenType");
		fields.add("orgId");
		fields.add("status");
		fields.add("isAllOrg");
		fields.add("webUrl");
		return fields;
	}

	public String getAppId () {
		return this.appId_;
	}

	public void setAppId (String appId_) {
		this.appId_ = appId_;
	}

	public int getAppType () {
		return this.appType_;
	}

	public void setAppType (int appType_) {
		this.appType_ = appType_;
	}

	public String getH5Feature () {
		return this.h5Feature_;
	}

	public void setH5Feature (String h5Feature_) {
		this.h5Feature_ = h5Feature_;
	}

	public String getAndroidPackage () {
		return this.androidPackage_;
	}

	public void setAndroidPackage (String androidPackage_) {
		this.androidPackage_ = androidPackage_;
	}

	public String getAndroidActivity () {
		return this.androidActivity_;
	}

	public void setAndroidActivity (String androidActivity_) {
		this.androidActivity_ = androidActivity_;
	}

	public String getIosSchema () {
		return this.iosSchema_;
	}

	public void setIosSchema (String iosSchema_) {
		this.iosSchema_ = iosSchema_;
	}

	public String getAppName () {
		return this.appName_;
	}

	public void setAppName (String appName_) {
		this.appName_ = appName_;
	}

	public String getIcon () {
		return this.icon_;
	}

	public void setIcon (String icon_) {
		this.icon_ = icon_;
	}

	public int getVersion () {
		return this.version_;
	}

	public void setVersion (int version_) {
		this.version_ = version_;
	}

	public int getNeedAuth () {
		return this.needAuth_;
	}

	public void setNeedAuth (int needAuth_) {
		this.needAuth_ = needAuth_;
	}

	public int getAppPosition () {
		return this.appPosition_;
	}

	public void setAppPosition (int appPosition_) {
		this.appPosition_ = appPosition_;
	}

	public int getTag () {
		return this.tag_;
	}

	public void setTag (int tag_) {
		this.tag_ = tag_;
	}

	public int getSource () {
		return this.source_;
	}

	public void setSource (int source_) {
		this.source_ = source_;
	}

	public String getAdminUrl () {
		return this.adminUrl_;
	}

	public void setAdminUrl (String adminUrl_) {
		this.adminUrl_ = adminUrl_;
	}

	public int getTokenType () {
		return this.tokenType_;
	}

	public void setTokenType (int tokenType_) {
		this.tokenType_ = tokenType_;
	}

	public long getOrgId () {
		return this.orgId_;
	}

	public void setOrgId (long orgId_) {
		this.orgId_ = orgId_;
	}

	public int getStatus () {
		return this.status_;
	}

	public void setStatus (int status_) {
		this.status_ = status_;
	}

	public int getIsAllOrg () {
		return this.isAllOrg_;
	}

	public void setIsAllOrg (int isAllOrg_) {
		this.isAllOrg_ = isAllOrg_;
	}

	public String getWebUrl () {
		return this.webUrl_;
	}

	public void setWebUrl (String webUrl_) {
		this.webUrl_ = webUrl_;
	}
	
	@Override
	public int size () {
		int len = 0;
		// trailing optional fields still at their defaults are left out
		byte COUNT = 19;
		// Fields drop only from the end. webUrl_ "" and isAllOrg_ unset with status_ set gives
		// COUNT 17, so tokenType_ and orgId_ are still written even if unset. A non-empty webUrl_
		// keeps all 19.
		if ("".equals(webUrl_)) {
			COUNT--;
			if (isAllOrg_ == 2147483647) {
				COUNT--;
				if (status_ == 2147483647) {
					COUNT--;
					if (orgId_ == 2147483647) {
						COUNT--;
						if (tokenType_ == 2147483647) {
							COUNT--;
						}
					}
				}
			}
		}
		len += PackBuffer.sizeString(appId_); // 应用Id
		len += PackBuffer.sizeInt(appType_);
		len += PackBuffer.sizeString(h5Feature_);
		len += PackBuffer.sizeString(androidPackage_); // android package,android specified.
		len += PackBuffer.sizeString(androidActivity_); // android activity,android specified.
		len += PackBuffer.sizeString(iosSchema_); // iOS specified
		len += PackBuffer.sizeString(appName_); // 应用名称
		len += PackBuffer.sizeString(icon_); // icon
		len += PackBuffer.sizeInt(version_); // application version
		len += PackBuffer.sizeInt(needAuth_); // if need to authenticate
		len += PackBuffer.sizeInt(appPosition_); // homepage pos
		len += PackBuffer.sizeInt(tag_);
		len += PackBuffer.sizeInt(source_);
		len += PackBuffer.sizeString(adminUrl_); // admin管理url
		// 15 is the count byte plus one tag byte for each of the fourteen mandatory fields.
		len += 15;
		// Each nested level adds one tag byte and one value. COUNT 14 adds nothing, and COUNT 16
		// adds tokenType_ and orgId_.
		if (COUNT!=14) {
			len++;
			len += PackBuffer.sizeInt(tokenType_);
			if (COUNT!=15) {
				len++;
				// orgId_ is sized as a long, matching putLong in packData and getLong in
				// unpackData.
				len += PackBuffer.sizeLong(orgId_);
				if (COUNT!=16) {
					len++;
					len += PackBuffer.sizeInt(status_);
					if (COUNT!=17) {
						len++;
						len += PackBuffer.sizeInt(isAllOrg_);
						if (COUNT!=18) {
							len++;
							len += PackBuffer.sizeString(webUrl_);
						}
					}
				}
			}
		}
		return len;
	}
	
	@Override
	public void packData (PackBuffer pbuf) {
		// This is the same omission chain as in size(); a change to either copy alone makes size()
		// disagree with the bytes written.
		byte size = 19;
		if ("".equals(webUrl_)) {
			size--;
			if (isAllOrg_ == 2147483647) {
				size--;
				if (status_ == 2147483647) {
					size--;
					if (orgId_ == 2147483647) {
						size--;
						if (tokenType_ == 2147483647) {
							size--;
						}
					}
				}
			}
		}
		pbuf.putByte((byte)size);
		// Tag 3 precedes each string and tag 2 each int, and unpackData checks them in this order.
		pbuf.putByte((byte) 3);
		pbuf.putString(appId_); // 应用Id
		pbuf.putByte((byte) 2);
		pbuf.putInt(appType_);
		pbuf.putByte((byte) 3);
		pbuf.putString(h5Feature_);
		pbuf.putByte((byte) 3);
		pbuf.putString(androidPackage_); // android package,android specified.
		pbuf.putByte((byte) 3);
		pbuf.putString(androidActivity_); // android activity,android specified.
		pbuf.putByte((byte) 3);
		pbuf.putString(iosSchema_); // iOS specified
		pbuf.putByte((byte) 3);
		pbuf.putString(appName_); // 应用名称
		pbuf.putByte((byte) 3);
		pbuf.putString(icon_); // icon
		pbuf.putByte((byte) 2);
		pbuf.putInt(version_); // application version
		pbuf.putByte((byte) 2);
		pbuf.putInt(needAuth_); // if need to authenticate
		pbuf.putByte((byte) 2);
		pbuf.putInt(appPosition_); // homepage pos
		pbuf.putByte((byte) 2);
		pbuf.putInt(tag_);
		pbuf.putByte((byte) 2);
		pbuf.putInt(source_);
		pbuf.putByte((byte) 3);
		pbuf.putString(adminUrl_); // admin管理url
		// The nesting mirrors the count: every optional field before the last kept one is written,
		// so the reader can tell them apart by position alone.
		if (size!=14) {
			pbuf.putByte((byte) 2);
			pbuf.putInt(tokenType_);
			if (size!=15) {
				pbuf.putByte((byte) 2);
				// orgId_ goes out under tag 2 like the ints but as a long, so the reader must use
				// getLong for this position.
				pbuf.putLong(orgId_);
				if (size!=16) {
					pbuf.putByte((byte) 2);
					pbuf.putInt(status_);
					if (size!=17) {
						pbuf.putByte((byte) 2);
						pbuf.putInt(isAllOrg_);
						if (size!=18) {
							pbuf.putByte((byte) 3);
							pbuf.putString(webUrl_);
						}
					}
				}
			}
		}
	}	
	
	@Override
	public void unpackData (PackBuffer pbuf) throws PackException {
		final byte myCount = 19;
		byte pcount = pbuf.getByte();
		// pcount is a signed byte, so raw counts above 127 read as negative and are rejected too.
		if (pcount < 14)
			throw new PackException(3, "PACK_LENGTH_ERROR");
		// A tag mismatch throws code 5, and fields already assigned keep their new values.
		if (!PackBuffer.matchType(pbuf.getField().type, (byte) 3))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		this.appId_ = pbuf.getString(); // 应用Id
		if (!PackBuffer.matchType(pbuf.getField().type, (byte) 2))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		this.appType_ = pbuf.getInt();
		if (!PackBuffer.matchType(pbuf.getField().type, (byte) 3))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		this.h5Feature_ = pbuf.getString();
		if (!PackBuffer.matchType(pbuf.getField().type, (byte) 3))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		this.androidPackage_ = pbuf.getString(); // android package,android specified.
		if (!PackBuffer.matchType(pbuf.getField().type, (byte) 3))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		this.androidActivity_ = pbuf.getString(); // android activity,android specified.
		if (!PackBuffer.matchType(pbuf.getField().type, (byte) 3))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		this.iosSchema_ = pbuf.getString(); // iOS specified
		if (!PackBuffer.matchType(pbuf.getField().type, (byte) 3))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		this.appName_ = pbuf.getString(); // 应用名称
		if (!PackBuffer.matchType(pbuf.getField().type, (byte) 3))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		this.icon_ = pbuf.getString(); // icon
		if (!PackBuffer.matchType(pbuf.getField().type, (byte) 2))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		this.version_ = pbuf.getInt(); // application version
		if (!PackBuffer.matchType(pbuf.getField().type, (byte) 2))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		this.needAuth_ = pbuf.getInt(); // if need to authenticate
		if (!PackBuffer.matchType(pbuf.getField().type, (byte) 2))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		this.appPosition_ = pbuf.getInt(); // homepage pos
		if (!PackBuffer.matchType(pbuf.getField().type, (byte) 2))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		this.tag_ = pbuf.getInt();
		if (!PackBuffer.matchType(pbuf.getField().type, (byte) 2))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		this.source_ = pbuf.getInt();
		if (!PackBuffer.matchType(pbuf.getField().type, (byte) 3))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		this.adminUrl_ = pbuf.getString(); // admin管理url
		// Optional fields are read only while pcount reaches them. With pcount 16, tokenType_ and
		// orgId_ are read, status_, isAllOrg_ and webUrl_ keep their current values, and the loop
		// below skips nothing. With pcount 21, all five are read and two unknown fields are
		// skipped.
		if (pcount >= 15) {
			if (!PackBuffer.matchType(pbuf.getField().type, (byte) 2))
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			this.tokenType_ = pbuf.getInt();
			if (pcount >= 16) {
				if (!PackBuffer.matchType(pbuf.getField().type, (byte) 2))
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				this.orgId_ = pbuf.getLong();
				if (pcount >= 17) {
					if (!PackBuffer.matchType(pbuf.getField().type, (byte) 2))
						throw new PackException(5, "PACK_TYPEMATCH_ERROR");
					this.status_ = pbuf.getInt();
					if (pcount >= 18) {
						if (!PackBuffer.matchType(pbuf.getField().type, (byte) 2))
							throw new PackException(5, "PACK_TYPEMATCH_ERROR");
						this.isAllOrg_ = pbuf.getInt();
						if (pcount >= 19) {
							if (!PackBuffer.matchType(pbuf.getField().type, (byte) 3))
								throw new PackException(5, "PACK_TYPEMATCH_ERROR");
							this.webUrl_ = pbuf.getString();
						}
					}
				}
			}
		}
		// skip fields added by newer senders
		for (int ix = myCount; ix < pcount; ++ix)
			pbuf.skipField();
	}
}
