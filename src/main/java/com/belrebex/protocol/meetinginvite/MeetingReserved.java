/*
 * Wraps a list of meeting attachments that is always packed, even when it is null. The field count
 * is fixed at 1 and is followed by a list tag, an element tag, and then either a single 0 byte for
 * null or an int length followed by each attachment. Reading requires a count of at least 1 and
 * throws PackException code 3 otherwise.
 */
package com.belrebex.protocol.meetinginvite;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class MeetingReserved implements Packable
{
    protected java.util.ArrayList<com.belrebex.protocol.meetinginvite.MeetingAttachment> attachments_;

    public static ArrayList<String> names() {
        ArrayList<String> ret = new ArrayList<String>(1);
        ret.add("attachments");
        return ret;
    }

    public MeetingReserved()
    {
        attachments_ = null;
    }

    public ArrayList<MeetingAttachment> getAttachments()
    {
        return attachments_;
    }

    public void setAttachments( ArrayList<MeetingAttachment> val ) 
    {
        attachments_ = val;
    }

    /**
     * Three fixed bytes (count, list tag, element tag) plus one byte for a null list, giving 4 in
     * total, or else the length's encoded size plus each attachment's size.
     */
    @Override
    public int size ()
    {
        int _ret_ = 0;
        _ret_ += 1 + 1 + 1;
        if (attachments_ == null)
        {
            ++ _ret_;
        }
        else
        {
            _ret_ += PackBuffer.getIntSize(attachments_.size()) ;
            for (int k=0; k<attachments_.size(); ++k)
            {
                _ret_ += attachments_.get(k).size();
            }
        }
        return _ret_;
    }

    @Override
    public void packData (final PackBuffer outbuf)
    {
        // The count is always 1 here; there is no trimming, because the list field is written
        // whether or not it is null.
        outbuf.putByte((byte) 1);
        outbuf.putByte((byte) 4);
        outbuf.putByte((byte) 6);
        if (attachments_ == null)
        {
            outbuf.putByte((byte) 0);
        }
        else
        {
            outbuf.putInt(attachments_.size());
            for (int k=0; k<attachments_.size(); ++k)
            {
                attachments_.get(k).packData(outbuf);
            }
        }
        return;
    }

    @Override
    public void unpackData (final PackBuffer inbuf)
        throws PackException
    {
        // Unlike the optional wrappers, a count below 1 is an error here rather than an early
        // return.
        byte n = inbuf.getByte();
        if (n < 1)
        {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        if (!PackBuffer.matchType(inbuf.getFieldType().baseType, (byte) 4)) 
        {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        // The count is bounded to 0..10485760 before the list is sized; values outside raise code
        // 3.
        int count = inbuf.getInt();
        if (count > 10 * 1024 * 1024 || count < 0) 
        {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        // A count of 0 keeps attachments_ as it was, possibly null; a positive count replaces it
        // with a new list filled in wire order.
        if (count > 0) attachments_ = new ArrayList<MeetingAttachment>(count);
        for (int i=0; i<count; ++i) 
        {
            MeetingAttachment meetingattachment_t_ = null;
            if (meetingattachment_t_ == null)
            {
                meetingattachment_t_ = new MeetingAttachment();
            }
            meetingattachment_t_.unpackData(inbuf);
            attachments_.add(meetingattachment_t_);
        }

        // skip fields unknown to this version
        for (byte ii=1; ii<n; ii++) inbuf.skipField();
    }
}
