/*
 * Wraps one optional list of member users for packing. A null list packs as a lone count byte of
 * 0. Otherwise the count is 1, followed by a list tag, an element tag, the int length and each
 * member in order.
 */
package com.belrebex.protocol.meetinginvite;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;
import com.belrebex.protocol.remindstruct.MemberUser;

import java.util.ArrayList;

public class MeetingNeedPersion implements Packable
{
    protected java.util.ArrayList<com.belrebex.protocol.remindstruct.MemberUser> meetpersions_;

    public static ArrayList<String> names() {
        ArrayList<String> ret = new ArrayList<String>(1);
        ret.add("meetpersions");
        return ret;
    }

    /**
     * A default instance therefore packs as a single byte.
     */
    public MeetingNeedPersion()
    {
        meetpersions_ = null;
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
     * Returns 1 for a null list, otherwise 3 fixed bytes (count, list tag, element tag) plus the
     * length's encoded size and each member's size.
     */
    @Override
    public int size ()
    {
        int _ret_ = 0;
        byte n;
        n = 1;
        if (meetpersions_ == null)
        {
            n--;
        }
        _ret_ += 1;
        if (n == 0) 
        {
            return _ret_;
        }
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

        n = 1;
        if (meetpersions_ == null)
        {
            n--;
        }
        // The count byte tells a reader whether the list follows at all.
        outbuf.putByte(n);
        if (n == 0) 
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
     * A count of 0 returns at once and leaves meetpersions_ unchanged.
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
        if (!PackBuffer.matchType(inbuf.getFieldType().baseType, (byte) 4)) 
        {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        // Counts outside 0..10485760 raise PackException code 3 before any allocation.
        int count = inbuf.getInt();
        if (count > 10 * 1024 * 1024 || count < 0) 
        {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        // A count of 0 keeps the current value, which may be null; a positive count builds a new
        // list in wire order.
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
        for (byte ii=1; ii<n; ii++) inbuf.skipField();
    }
}
