/*
 * Converts an organization configuration to and from the Packable wire form, with six fields in a
 * fixed order. Only contactsMask is mandatory. packData and size() run the same cascade, which
 * drops trailing fields while they are at their defaults: startTab 0, version 0, hideMobileDepts
 * null, msgEncryptContent "", msgEncryptOpen false. Both must pick the same count. unpackData
 * reads as many fields as the stream's count declares and leaves the others unchanged.
 */
package com.belrebex.protocol.contacts;

import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class OrgConfVo implements Packable
{
	protected int contactsMask_;
	protected boolean msgEncryptOpen_ = false;
	protected String msgEncryptContent_ = "";
	/**
	 * Only null lets this field and the earlier fields be trimmed. An empty list still counts as
	 * present and is written with count zero.
	 */
	protected ArrayList<Long> hideMobileDepts_;
	protected long version_ = 0;
	protected int startTab_ = 0;
	
	public OrgConfVo() {

	}
	
	/**
	 * Wire names in pack order, which is also the order in which trailing fields are dropped,
	 * starting from startTab.
	 */
	public static ArrayList<String> names() {
		ArrayList<String> ret = new ArrayList<String>(6);
		ret.add("contactsMask");
		ret.add("msgEncryptOpen");
		ret.add("msgEncryptContent");
		ret.add("hideMobileDepts");
		ret.add("version");
		ret.add("startTab");
		return ret;
	}
	
	public int getContactsMask() {
		return this.contactsMask_;
	}
	
	public void setContactsMask(int contactsMask) {
		this.contactsMask_ = contactsMask;
	}
	
	public boolean getMsgEncryptOpen() {
		return this.msgEncryptOpen_;
	}
	
	public void setMsgEncryptOpen(boolean msgEncryptOpen) {
		this.msgEncryptOpen_ = msgEncryptOpen;
	}
	
	public String getMsgEncryptContent() {
		return this.msgEncryptContent_;
	}
	
	public void setMsgEncryptContent(String msgEncryptContent) {
		this.msgEncryptContent_ = msgEncryptContent;
	}
	
	public ArrayList<Long> getHideMobileDepts() {
		return this.hideMobileDepts_;
	}
	
	public void setHideMobileDepts(ArrayList<Long> hideMobileDepts) {
		this.hideMobileDepts_ = hideMobileDepts;
	}
	
	public long getVersion() {
		return this.version_;
	}
	
	public void setVersion(long version) {
		this.version_ = version;
	}
	
	public int getStartTab() {
		return this.startTab_;
	}
	
	public void setStartTab(int startTab) {
		this.startTab_ = startTab;
	}
	
	@Override
	public int size() {
		byte fieldCount = 6;
		byte i = fieldCount;
		// Example: startTab 0 and version 7. The count becomes 5 and the cascade stops at version,
		// so every field up to version is written and startTab is omitted.
		if (this.startTab_ == 0) {
			fieldCount = (byte)5;
			i = fieldCount;
			if (this.version_ == 0) {
				i = --fieldCount;
				i = fieldCount;
				if (this.hideMobileDepts_ == null) {
					i = --fieldCount;
					i = fieldCount;
					if ("".equals(this.msgEncryptContent_)) {
						i = --fieldCount;
						i = fieldCount;
						if (!this.msgEncryptOpen_) {
							i = --fieldCount;
							i = fieldCount;
						}
					}
				}
			}
		}
		// 1 for the count byte and 1 for contactsMask's type byte. The mask itself is always
		// present.
		int iRet = 1;
        iRet += 1;
        iRet += PackBuffer.sizeInt(this.contactsMask_);
        if (i != 1) {
        	iRet += 1;
        	iRet += 1;
        	if (i != 2) {
        		iRet += 1;
        		iRet += PackBuffer.sizeString(this.msgEncryptContent_);
        		if (i != 3) {
        			iRet += 1;
        			// The list costs two descriptor bytes (the list tag and the element tag), then
        			// either one byte for null or an int count plus one long per element.
        			iRet += 1;
        			if (this.hideMobileDepts_ == null) {
        				iRet += 1;
        			} else {
        				iRet += PackBuffer.sizeInt(this.hideMobileDepts_.size());
        				for (int j = 0; j < this.hideMobileDepts_.size(); j++) {
                    		iRet += PackBuffer.sizeLong(this.hideMobileDepts_.get(j));
                    	}
        			}
        			if (i != 4) {
        				iRet += 1;
        				iRet += PackBuffer.sizeLong(this.version_);
        				if (i != 5) {
        					iRet += 1;
        					iRet += PackBuffer.sizeInt(this.startTab_);
        				}
        			}
        		}
        	}
        }
		return iRet;
	}
	
    @Override
    public void packData(PackBuffer packBuffer) {
		byte fieldCount = 6;
		byte i = fieldCount;
		if (this.startTab_ == 0) {
			fieldCount = (byte)5;
			i = fieldCount;
			if (this.version_ == 0) {
				i = --fieldCount;
				i = fieldCount;
				if (this.hideMobileDepts_ == null) {
					i = --fieldCount;
					i = fieldCount;
					if ("".equals(this.msgEncryptContent_)) {
						i = --fieldCount;
						i = fieldCount;
						if (!this.msgEncryptOpen_) {
							i = --fieldCount;
							i = fieldCount;
						}
					}
				}
			}
		}
    	// The chosen count goes out first, so a reader knows how many of the nested blocks below
    	// follow.
    	packBuffer.putByte(i);
    	packBuffer.putByte((byte)2);
    	packBuffer.putInt(this.contactsMask_);
    	if (i!=1) {
	    	packBuffer.putByte((byte)1);
			packBuffer.putBoolean(this.msgEncryptOpen_);
			if (i!=2) {
		    	packBuffer.putByte((byte)3);
		    	packBuffer.putString(this.msgEncryptContent_);
				if (i!=3) {
			    	// List descriptor: 4, then element tag 2. A null list writes a single zero
			    	// byte instead of an int count, as size() assumes.
			    	packBuffer.putByte((byte)4);
			    	packBuffer.putByte((byte)2);
			    	if (this.hideMobileDepts_ == null) {
			    		packBuffer.putByte((byte)0);
			    	} else {
						packBuffer.putInt(this.hideMobileDepts_.size());
						for (int j = 0; j < this.hideMobileDepts_.size(); j++) {
							packBuffer.putLong(this.hideMobileDepts_.get(j));
						}
			    	}
					if (i!=4) {
				    	packBuffer.putByte((byte)2);
				    	packBuffer.putLong(this.version_);
						if (i!=5) {
					    	packBuffer.putByte((byte)2);
					    	packBuffer.putInt(this.startTab_);
						}
					}
				}
			}
		}
    }
    
    @Override
    @SuppressWarnings("unused")
	public void unpackData(PackBuffer packBuffer) throws PackException {
		byte fieldCount = packBuffer.getByte();
		// Only contactsMask is required. Every later field depends on the count read here.
		if (fieldCount<1)
			throw new PackException(3,"PACK_LENGTH_ERROR");
		if (!PackBuffer.matchType(packBuffer.readFieldType().baseType,(byte)2))
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		this.contactsMask_ = packBuffer.getInt();
		if (fieldCount>=2) {
			if (!PackBuffer.matchType(packBuffer.readFieldType().baseType,(byte)1))
				throw new PackException(5,"PACK_TYPEMATCH_ERROR");
			this.msgEncryptOpen_ = packBuffer.getBoolean();
			if (fieldCount>=3) {
				if (!PackBuffer.matchType(packBuffer.readFieldType().baseType,(byte)3))
					throw new PackException(5,"PACK_TYPEMATCH_ERROR");
				this.msgEncryptContent_ = packBuffer.getString();
				if (fieldCount>=4) {
					if (!PackBuffer.matchType(packBuffer.readFieldType().baseType,(byte)4))
						throw new PackException(5,"PACK_TYPEMATCH_ERROR");
					int hideMobileDeptsSizeMax = packBuffer.getInt();
					// A negative count, or one above 10485760, is refused before any list is
					// allocated.
					if (hideMobileDeptsSizeMax > 10485760 || hideMobileDeptsSizeMax < 0)
						throw new PackException(3,"PACK_LENGTH_ERROR");
					// A new list replaces the old one only when the count is positive. With a zero
					// count the field keeps its previous value, so it stays null on a fresh object
					// and an existing list is neither cleared nor replaced.
					this.hideMobileDepts_ = (hideMobileDeptsSizeMax > 0)?(new ArrayList<Long>(hideMobileDeptsSizeMax)):this.hideMobileDepts_;
					for (int i = 0; i < hideMobileDeptsSizeMax; i++) {
						Long element;
						element = new Long(packBuffer.getLong());
						this.hideMobileDepts_.add(element);
					}
					if (fieldCount>=5) {
						if (!PackBuffer.matchType(packBuffer.readFieldType().baseType,(byte)2))
							throw new PackException(5,"PACK_TYPEMATCH_ERROR");
						this.version_ = packBuffer.getLong();
						if (fieldCount>=6) {
							if (!PackBuffer.matchType(packBuffer.readFieldType().baseType,(byte)2))
								throw new PackException(5,"PACK_TYPEMATCH_ERROR");
							this.startTab_ = packBuffer.getInt();
						}
					}
				}
			}
		}
		// Fields past the sixth come from a writer that knows more fields, and they are skipped to
		// stay aligned.
		for (int i = 6; i < fieldCount; i++) {
			packBuffer.skipField();
		}
    }
    
}
