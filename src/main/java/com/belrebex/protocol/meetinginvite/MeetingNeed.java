/*
 * Holds a selection-setting string and a list of member users, packed as a field count followed by
 * tagged fields. Both fields are optional. A null list is dropped, and the string is dropped too
 * when it is empty, so the count runs from 0 to 2 and the list is only written when it is
 * non-null. unpackData() reads the fields back in the same order and stops after the count it
 * finds.
 */
package com.belrebex.protocol.meetinginvite;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;
import com.belrebex.protocol.remindstruct.MemberUser;

import java.util.ArrayList;

public class MeetingNeed implements Packable
{
    protected String meetselectset_;
    protected java.util.ArrayList<com.belrebex.protocol.remindstruct.MemberUser> meetpersions_;

    public static ArrayList<String> names() {
        ArrayList<String> ret = new ArrayList<String>(2);
        ret.add("meetselectset");
        ret.add("meetpersions");
        return ret;
    }

    /**
     * With these defaults the trimming removes both fields, so a fresh instance packs as a lone
     * count byte of 0.
     */
    public MeetingNeed()
    {
        meetselectset_ = "";
        meetpersions_ = null;
    }

    public String getMeetselectset()
    {
        return meetselectset_;
    }

    public void setMeetselectset( String val ) 
    {
        meetselectset_ = val;
    }

    public ArrayList<MemberUser> getMeetpersions()
    {
        return meetpersions_;
    }

    public void setMeetpersions( ArrayList<MemberUser> val ) 
    {
        meetpersions_ = val;
    }

    /**
     * Example: meetselectset_ "a" with a null list gives n = 1, so the result is the count byte
     * plus the string's tag byte and encoded size.
     */
    @Override
    public int size ()
    {
        int _ret_ = 0;
        byte n;
        n = 2;
        if (meetpersions_ == null)
        {
            n--;
            if ("".equals(meetselectset_))
            {
                n--;
            }
        }
        _ret_ += 1;
        if (n == 0) 
        {
            return _ret_;
        }
        _ret_ += 1;
        _ret_ += PackBuffer.getStringSize(meetselectset_);
        if (n == 1) 
        {
            return _ret_;
        }
        // The list tag and element tag, then either one byte for null or the encoded length plus
        // each member's size.
        _ret_ += 1 + 1;
        if (meetpersions_ == null)
        {
            ++ _ret_;
        }
        else
        {
            _ret_ += PackBuffer.getIntSize(meetpersions_.size()) ;
            for (int k=0; k<meetpersions_.size(); ++k)
            {
                _ret_ += meetpersions_.get(k).size();
            }
        }
        return _ret_;
    }

    @Override
    public void packData (final PackBuffer outbuf)
    {
        byte n;

        n = 2;
        if (meetpersions_ == null)
        {
            n--;
            if ("".equals(meetselectset_))
            {
                n--;
            }
        }
        // Only n fields follow this count, so a reader of an instance with n = 0 sees nothing
        // else.
        outbuf.putByte(n);
        if (n == 0) 
        {
            return;
        }
        outbuf.putByte((byte) 3);
        outbuf.putString(meetselectset_);
        if (n == 1) 
        {
            return;
        }
        outbuf.putByte((byte) 4);
        outbuf.putByte((byte) 6);
        if (meetpersions_ == null)
        {
            outbuf.putByte((byte) 0);
        }
        else
        {
            outbuf.putInt(meetpersions_.size());
            for (int k=0; k<meetpersions_.size(); ++k)
            {
                meetpersions_.get(k).packData(outbuf);
            }
        }
        return;
    }

    /**
     * A count of 0 returns at once and leaves both fields unchanged.
     */
    @Override
    public void unpackData (final PackBuffer inbuf)
        throws PackException
    {
        byte n = inbuf.getByte();
        if (n < 1)
        {
            return;
        }
        if (!PackBuffer.matchType(inbuf.getFieldType().baseType, (byte) 3)) 
        {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        meetselectset_ = inbuf.getString();
        if (n < 2)
        {
            return;
        }
        if (!PackBuffer.matchType(inbuf.getFieldType().baseType, (byte) 4)) 
        {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        // The count is bounded to 0..10485760 before the list is sized; a value outside raises
        // code 3.
        int count = inbuf.getInt();
        if (count > 10 * 1024 * 1024 || count < 0) 
        {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        // A count of 0 keeps the previous list, which may be null; a positive count replaces it
        // with a new list filled in wire order.
        if (count > 0) meetpersions_ = new ArrayList<MemberUser>(count);
        for (int i=0; i<count; ++i) 
        {
            MemberUser memberuser_t_ = null;
            if (memberuser_t_ == null)
            {
                memberuser_t_ = new MemberUser();
            }
            memberuser_t_.unpackData(inbuf);
            meetpersions_.add(memberuser_t_);
        }

        // skip fields unknown to this version
        for (byte ii=2; ii<n; ii++) inbuf.skipField();
    }
}
