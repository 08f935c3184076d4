/*
 * Holds a meeting invitation and converts it to and from PackBuffer bytes. size() predicts the
 * byte count, packData() writes the bytes and unpackData() reads them back. Every field is written
 * in a fixed order behind a leading byte that counts the fields that follow, and each field
 * carries a one-byte type tag before its value. Creator, status and detail are always written. The
 * later fields are dropped from the end while they are empty, zero, false or null, so the count
 * runs from 3 to 10. size() and packData() repeat the same nested test and must stay in step with
 * each other and with the order unpackData() expects.
 */
package com.belrebex.protocol.meetinginvite;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;
import com.belrebex.protocol.remindstruct.CreateUser;

import java.util.ArrayList;

public class MeetingInviteInfo implements Packable
{
    /**
     * size() and packData() call into this object directly, so it must be non-null when either
     * runs; unpackData() creates one if it is null.
     */
    protected com.belrebex.protocol.remindstruct.CreateUser creator_;
    protected int status_;
    /**
     * Always written, like creator_, so the same non-null rule holds for size() and packData().
     */
    protected com.belrebex.protocol.meetinginvite.MeetingInviteDetail detail_;
    protected int signModel_;
    protected boolean isSign_;
    protected long remindAgainTime_;
    protected int signType_;
    protected String signCode_;
    /**
     * Only null counts as absent when trailing fields are trimmed, so any non-null instance keeps
     * this field and every field before it on the wire.
     */
    protected com.belrebex.protocol.meetinginvite.MeetingMinutes minutes_;
    protected String signQRCode_;  // 签到二维码

    /**
     * Names are listed in the order packData() writes the fields, so a name's position matches its
     * field's place on the wire.
     */
    public static ArrayList<String> names() {
        ArrayList<String> ret = new ArrayList<String>(10);
        ret.add("creator");
        ret.add("status");
        ret.add("detail");
        ret.add("signModel");
        ret.add("isSign");
        ret.add("remindAgainTime");
        ret.add("signType");
        ret.add("signCode");
        ret.add("minutes");
        ret.add("signQRCode");
        return ret;
    }

    /**
     * With these defaults a fresh instance packs with n = 9. signQRCode_ is empty, so it is
     * dropped, but minutes_ is not null, which ends the trimming.
     */
    public MeetingInviteInfo()
    {
        creator_ = new com.belrebex.protocol.remindstruct.CreateUser();
        status_ = 0;
        detail_ = new com.belrebex.protocol.meetinginvite.MeetingInviteDetail();
        signModel_ = 0;
        isSign_ = false;
        remindAgainTime_ = 0;
        signType_ = 0;
        signCode_ = "";
        minutes_ = new com.belrebex.protocol.meetinginvite.MeetingMinutes();
        signQRCode_ = "";
    }

    public CreateUser getCreator()
    {
        return creator_;
    }

    public void setCreator( CreateUser val ) 
    {
        creator_ = val;
    }

    public int getStatus()
    {
        return status_;
    }

    public void setStatus( int val ) 
    {
        status_ = val;
    }

    public MeetingInviteDetail getDetail()
    {
        return detail_;
    }

    public void setDetail( MeetingInviteDetail val ) 
    {
        detail_ = val;
    }

    public int getSignModel()
    {
        return signModel_;
    }

    public void setSignModel( int val ) 
    {
        signModel_ = val;
    }

    public boolean getIsSign()
    {
        return isSign_;
    }

    public void setIsSign( boolean val ) 
    {
        isSign_ = val;
    }

    public long getRemindAgainTime()
    {
        return remindAgainTime_;
    }

    public void setRemindAgainTime( long val ) 
    {
        remindAgainTime_ = val;
    }

    public int getSignType()
    {
        return signType_;
    }

    public void setSignType( int val ) 
    {
        signType_ = val;
    }

    public String getSignCode()
    {
        return signCode_;
    }

    public void setSignCode( String val ) 
    {
        signCode_ = val;
    }

    public MeetingMinutes getMinutes()
    {
        return minutes_;
    }

    public void setMinutes( MeetingMinutes val ) 
    {
        minutes_ = val;
    }

    public String getSignQRCode() {
		return signQRCode_;
	}

	public void setSignQRCode(String signQRCode) {
		signQRCode_ = signQRCode;
	}

    /**
     * Returns the exact byte count packData() will produce. It rebuilds the same field count n,
     * then adds one tag byte per written field plus each value's encoded size, returning at the
     * same points packData() does.
     */
    @Override
    public int size ()
    {
        int _ret_ = 0;
        byte n;
        // Each test runs only when every later field was already dropped, so trimming stops at the
        // first field from the end that holds a value. Example: signQRCode_ empty, minutes_ null
        // and signCode_ "x" give n = 8.
        n = 10;
        if ("".equals(signQRCode_))
        {
        	n--;
	        if (minutes_ == null)
	        {
	        	n--;
	            if ("".equals(signCode_))
	            {
	            	n--;
	                if (signType_ == 0)
	                {
	                	n--;
	                    if (remindAgainTime_ == 0)
	                    {
	                    	n--;
	                        if (!isSign_)
	                        {
	                        	n--;
	                            if (signModel_ == 0)
	                            {
	                                n--;
	                            }
	                        }
	                    }
	                }
	            }
	        }
        }
        // One byte for the field count plus the tag bytes of creator, status and detail, the three
        // fields that are always present.
        _ret_ += 1 + 1 + 1 + 1;
        _ret_ += creator_.size() ;
        _ret_ += PackBuffer.getIntSize(status_);
        _ret_ += detail_.size() ;
        // Each early return matches the n == k return in packData(), so fields that are not
        // written are never counted.
        if (n == 3) 
        {
            return _ret_;
        }
        _ret_ += 1;
        _ret_ += PackBuffer.getIntSize(signModel_);
        if (n == 4) 
        {
            return _ret_;
        }
        // The isSign tag plus the boolean value, which size() counts as one byte.
        _ret_ += 1 + 1;
        if (n == 5) 
        {
            return _ret_;
        }
        _ret_ += 1;
        _ret_ += PackBuffer.getLongSize(remindAgainTime_);
        if (n == 6) 
        {
            return _ret_;
        }
        _ret_ += 1;
        _ret_ += PackBuffer.getIntSize(signType_);
        if (n == 7) 
        {
            return _ret_;
        }
        _ret_ += 1;
        _ret_ += PackBuffer.getStringSize(signCode_);
        if (n == 8) 
        {
            return _ret_;
        }
        _ret_ += 1;
        // Counted only when n reaches 9, which the trimming above allows only for a non-null
        // minutes_ or a non-empty signQRCode_.
        _ret_ += minutes_.size() ;
        if (n == 9) 
        {
            return _ret_;
        }
        _ret_ += 1;
        _ret_ += PackBuffer.getStringSize(signQRCode_);
        return _ret_;
    }

    /**
     * Writes the count byte, then a tag and a value for each field up to n. The tags are 6 for
     * nested objects, 2 for int and long, 1 for boolean and 3 for strings.
     */
    @Override
    public void packData (final PackBuffer outbuf)
    {
        byte n;

        n = 10;
        if ("".equals(signQRCode_))
        {
        	n--;
        	if (minutes_ == null)
        	{
            	n--;
                if ("".equals(signCode_))
                {
                	n--;
                    if (signType_ == 0)
                    {
                    	n--;
                        if (remindAgainTime_ == 0)
                        {
                        	n--;
                            if (!isSign_)
                            {
                            	n--;
                                if (signModel_ == 0)
                                {
                                    n--;
                                }
                            }
                        }
                    }
                }
        	}

        }
        // The count goes first so a reader knows how many tagged fields follow before it starts
        // decoding them.
        outbuf.putByte(n);
        outbuf.putByte((byte) 6);
        creator_.packData(outbuf);
        outbuf.putByte((byte) 2);
        outbuf.putInt(status_);
        outbuf.putByte((byte) 6);
        detail_.packData(outbuf);
        if (n == 3) 
        {
            return;
        }
        outbuf.putByte((byte) 2);
        outbuf.putInt(signModel_);
        if (n == 4) 
        {
            return;
        }
        outbuf.putByte((byte) 1);
        outbuf.putBoolean(isSign_);
        if (n == 5) 
        {
            return;
        }
        outbuf.putByte((byte) 2);
        outbuf.putLong(remindAgainTime_);
        if (n == 6) 
        {
            return;
        }
        outbuf.putByte((byte) 2);
        outbuf.putInt(signType_);
        if (n == 7) 
        {
            return;
        }
        outbuf.putByte((byte) 3);
        outbuf.putString(signCode_);
        if (n == 8) 
        {
            return;
        }
        outbuf.putByte((byte) 6);
        minutes_.packData(outbuf);
        if (n == 9) 
        {
            return;
        }
        outbuf.putByte((byte) 3);
        outbuf.putString(signQRCode_);
        return;
    }

    /**
     * Reads the count, then each field in order after checking its tag with matchType, and stops
     * once n fields are read. Fields past n keep whatever value this object already held, because
     * nothing is reset beforehand.
     */
    @Override
    public void unpackData (final PackBuffer inbuf)
        throws PackException
    {
        byte n = inbuf.getByte();
        // A count below 3 means a required field is missing; it is reported as PackException code
        // 3, and a tag mismatch below is reported as code 5.
        if (n < 3) 
        {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        if (!PackBuffer.matchType(inbuf.getFieldType().baseType, (byte) 6)) 
        {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        // Nested objects are created when absent, so unpacking into an instance whose nested field
        // was set to null still fills it.
        if (creator_ == null)
        {
            creator_ = new com.belrebex.protocol.remindstruct.CreateUser();
        }
        creator_.unpackData(inbuf);
        if (!PackBuffer.matchType(inbuf.getFieldType().baseType, (byte) 2)) 
        {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        status_ = inbuf.getInt();
        if (!PackBuffer.matchType(inbuf.getFieldType().baseType, (byte) 6)) 
        {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        if (detail_ == null)
        {
            detail_ = new com.belrebex.protocol.meetinginvite.MeetingInviteDetail();
        }
        detail_.unpackData(inbuf);
        // Each n < k return mirrors the n == k return on the writing side. For example, with n =
        // 3, decoding ends after detail.
        if (n < 4)
        {
            return;
        }
        if (!PackBuffer.matchType(inbuf.getFieldType().baseType, (byte) 2)) 
        {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        signModel_ = inbuf.getInt();
        if (n < 5)
        {
            return;
        }
        if (!PackBuffer.matchType(inbuf.getFieldType().baseType, (byte) 1)) 
        {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        isSign_ = inbuf.getBoolean();
        if (n < 6)
        {
            return;
        }
        if (!PackBuffer.matchType(inbuf.getFieldType().baseType, (byte) 2)) 
        {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        remindAgainTime_ = inbuf.getLong();
        if (n < 7)
        {
            return;
        }
        if (!PackBuffer.matchType(inbuf.getFieldType().baseType, (byte) 2)) 
        {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        signType_ = inbuf.getInt();
        if (n < 8)
        {
            return;
        }
        if (!PackBuffer.matchType(inbuf.getFieldType().baseType, (byte) 3)) 
        {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        signCode_ = inbuf.getString();
        if (n < 9)
        {
            return;
        }
        if (!PackBuffer.matchType(inbuf.getFieldType().baseType, (byte) 6)) 
        {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        if (minutes_ == null)
        {
            minutes_ = new com.belrebex.protocol.meetinginvite.MeetingMinutes();
        }
        minutes_.unpackData(inbuf);
        // When the count is 9, decoding ends here and signQRCode_ keeps its previous value.
        if (n < 10) {
            return;
        }
        
        if (!PackBuffer.matchType(inbuf.getFieldType().baseType, (byte) 3)) 
        {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }        
        signQRCode_ = inbuf.getString();

        // skip fields unknown to this version
        for (byte ii=10; ii<n; ii++) inbuf.skipField();
    }
}
