/*
 * Holds one app record of four strings and six ints and converts it to and from a PackBuffer. The
 * wire form is a count byte, then a type tag and a value for each field in a fixed order. size()
 * predicts the bytes that packData() writes, and both drop the trailing canScope_ field when it is
 * 0, so the two must keep the same rule. unpackData() reads the fields back in that order, rejects
 * a count under nine or a mismatched tag, and skips any fields past the ten it knows. names()
 * lists the same fields in the same wire order.
 */
package com.belrebex.protocol.homepage;

import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class AppInfoSchema implements Packable {
	
	protected int canDisable_; // can disable
	protected int hasAdmin_; // has admin
	protected String adminUrl_; // admin url
	protected String icon_; // icon 
	protected String appName_; // app name
	protected String appId_; // app id
	protected int status_; // status
	protected int appSrc_; // app src
	protected int canDetail_; // can detail
	/**
	 * The only optional field: 0 is the value packData omits, and unpackData leaves it unchanged
	 * when the sender sent just nine fields.
	 */
	protected int canScope_ = 0;

	public AppInfoSchema () {
	}
	
	/**
	 * Names are in packData's write order, and the capacity of 10 equals the field count; a new
	 * field must be added here in the same position.
	 */
	public static ArrayList<String> names() {
		ArrayList<String> fields = new ArrayList<String>(10);
		fields.add("canDisable");
		fields.add("hasAdmin");
		fields.add("adminUrl");
		fields.add("icon");
		fields.add("app_name");
		fields.add("app_id");
		fields.add("status");
		fields.add("app_src");
		fields.add("canDetail");
		fields.add("canScope");
		return fields;
	}

	public int getCanDisable () {
		return this.canDisable_;
	}

	public void setCanDisable (int canDisable_) {
		this.canDisable_ = canDisable_;
	}

	public int getHasAdmin () {
		return this.hasAdmin_;
	}

	public void setHasAdmin (int hasAdmin_) {
		this.hasAdmin_ = hasAdmin_;
	}

	public String getAdminUrl () {
		return this.adminUrl_;
	}

	public void setAdminUrl (String adminUrl_) {
		this.adminUrl_ = adminUrl_;
	}

	public String getIcon () {
		return this.icon_;
	}

	public void setIcon (String icon_) {
		this.icon_ = icon_;
	}

	public String getAppName () {
		return this.appName_;
	}

	public void setAppName (String appName_) {
		this.appName_ = appName_;
	}

	public String getAppId () {
		return this.appId_;
	}

	public void setAppId (String appId_) {
		this.appId_ = appId_;
	}

	public int getStatus () {
		return this.status_;
	}

	public void setStatus (int status_) {
		this.status_ = status_;
	}

	public int getAppSrc () {
		return this.appSrc_;
	}

	public void setAppSrc (int appSrc_) {
		this.appSrc_ = appSrc_;
	}

	public int getCanDetail () {
		return this.canDetail_;
	}

	public void setCanDetail (int canDetail_) {
		this.canDetail_ = canDetail_;
	}
	
	public int getCanScope () {
		return this.canScope_;
	}

	public void setCanScope (int canScope_) {
		this.canScope_ = canScope_;
	}
	
	@Override
	public int size () {
		// the optional trailing field is left out while it holds its default
		byte COUNT = 10;
		if (canScope_ == 0) {
			COUNT--;
		}
		int len = 0;
		len += PackBuffer.sizeInt(canDisable_); // can disable
		len += PackBuffer.sizeInt(hasAdmin_); // has admin
		len += PackBuffer.sizeString(adminUrl_); // admin url
		len += PackBuffer.sizeString(icon_); // icon 
		len += PackBuffer.sizeString(appName_); // app name
		len += PackBuffer.sizeString(appId_); // app id
		len += PackBuffer.sizeInt(status_); // status
		len += PackBuffer.sizeInt(appSrc_); // app src
		len += PackBuffer.sizeInt(canDetail_); // can detail
		// 10 covers the count byte plus the nine tag bytes of the mandatory fields, each written
		// by a single putByte; the len++ below adds the tag for canScope_.
		len += 10;
		// Must match packData: canScope_ 0 gives COUNT 9 and no extra bytes, while canScope_ 5
		// gives COUNT 10 and adds a tag byte plus the int's size.
		if (COUNT!=9) {
			len++;
			len += PackBuffer.sizeInt(canScope_);
		}
		return len;
	}
	
	@Override
	public void packData (PackBuffer pbuf) {
		byte size = 10;
		if (canScope_ == 0) {
			size--;
		}
		// The reader trusts this count to know how many fields follow, so it must agree with what
		// is written below.
		pbuf.putByte((byte)size);
		// Tag 2 comes before every int and tag 3 before every string, and unpackData checks the
		// same tags in the same order.
		pbuf.putByte((byte) 2);
		pbuf.putInt(canDisable_); // can disable
		pbuf.putByte((byte) 2);
		pbuf.putInt(hasAdmin_); // has admin
		pbuf.putByte((byte) 3);
		pbuf.putString(adminUrl_); // admin url
		pbuf.putByte((byte) 3);
		pbuf.putString(icon_); // icon 
		pbuf.putByte((byte) 3);
		pbuf.putString(appName_); // app name
		pbuf.putByte((byte) 3);
		pbuf.putString(appId_); // app id
		pbuf.putByte((byte) 2);
		pbuf.putInt(status_); // status
		pbuf.putByte((byte) 2);
		pbuf.putInt(appSrc_); // app src
		pbuf.putByte((byte) 2);
		pbuf.putInt(canDetail_); // can detail
		if (size!=9) {
			pbuf.putByte((byte) 2);
			pbuf.putInt(canScope_);
		}
	}	
	
	@Override
	public void unpackData (PackBuffer pbuf) throws PackException {
		final byte myCount = 10;
		byte pcount = pbuf.getByte();
		// pcount is a signed byte, so a raw count above 127 reads as negative and also fails here.
		if (pcount < 9)
			throw new PackException(3, "PACK_LENGTH_ERROR");
		// On any tag mismatch the method throws code 5, and fields assigned before that point keep
		// their new values.
		if (!PackBuffer.matchType(pbuf.getField().type, (byte) 2))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		this.canDisable_ = pbuf.getInt(); // can disable
		if (!PackBuffer.matchType(pbuf.getField().type, (byte) 2))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		this.hasAdmin_ = pbuf.getInt(); // has admin
		if (!PackBuffer.matchType(pbuf.getField().type, (byte) 3))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		this.adminUrl_ = pbuf.getString(); // admin url
		if (!PackBuffer.matchType(pbuf.getField().type, (byte) 3))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		this.icon_ = pbuf.getString(); // icon 
		if (!PackBuffer.matchType(pbuf.getField().type, (byte) 3))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		this.appName_ = pbuf.getString(); // app name
		if (!PackBuffer.matchType(pbuf.getField().type, (byte) 3))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		this.appId_ = pbuf.getString(); // app id
		if (!PackBuffer.matchType(pbuf.getField().type, (byte) 2))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		this.status_ = pbuf.getInt(); // status
		if (!PackBuffer.matchType(pbuf.getField().type, (byte) 2))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		this.appSrc_ = pbuf.getInt(); // app src
		if (!PackBuffer.matchType(pbuf.getField().type, (byte) 2))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		this.canDetail_ = pbuf.getInt(); // can detail
		// With pcount 9, canScope_ is not read and keeps its prior value. With pcount 12, the loop
		// below skips two unknown fields, and with 9 or 10 it skips none.
		if (pcount >= 10) {
			if (!PackBuffer.matchType(pbuf.getField().type, (byte) 2))
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			this.canScope_ = pbuf.getInt();
		}
		// skip fields added by newer senders
		for (int ix = myCount; ix < pcount; ++ix)
			pbuf.skipField();
	}
}
