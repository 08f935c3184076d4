/*
 * Holds meeting minutes (content text, an attachment list, an update time and a recorder) and
 * packs them as a field count followed by tagged fields. All four fields are optional. size() and
 * packData() drop trailing fields while they are null, zero or empty, so the count runs from 0 to
 * 4. The attachment list is written as a list tag and an element tag, then either a single 0 byte
 * for null or an int length followed by each attachment. unpackData() reads the same order and
 * stops after the count it finds.
 */
package com.belrebex.protocol.meetinginvite;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;
import com.belrebex.protocol.remindstruct.MemberUser;

import java.util.ArrayList;

public class MeetingMinutes implements Packable
{
    protected String content_;
    protected java.util.ArrayList<com.belrebex.protocol.meetinginvite.MeetingAttachment> files_;
    protected long updateTime_;
    protected com.belrebex.protocol.remindstruct.MemberUser recorder_;

    public static ArrayList<String> names() {
        ArrayList<String> ret = new ArrayList<String>(4);
        ret.add("content");
        ret.add("files");
        ret.add("updateTime");
        ret.add("recorder");
        return ret;
    }

    /**
     * recorder_ starts non-null, so a default instance writes all four fields, and its null files_
     * goes out as the single 0 byte.
     */
    public MeetingMinutes()
    {
        content_ = "";
        files_ = null;
        updateTime_ = 0;
        recorder_ = new com.belrebex.protocol.remindstruct.MemberUser();
    }

    public String getContent()
    {
        return content_;
    }

    public void setContent( String val ) 
    {
        content_ = val;
    }

    public ArrayList<MeetingAttachment> getFiles()
    {
        return files_;
    }

    public void setFiles( ArrayList<MeetingAttachment> val ) 
    {
        files_ = val;
    }

    public long getUpdateTime()
    {
        return updateTime_;
    }

    public void setUpdateTime( long val ) 
    {
        updateTime_ = val;
    }

    public MemberUser getRecorder()
    {
        return recorder_;
    }

    public void setRecorder( MemberUser val ) 
    {
        recorder_ = val;
    }

    /**
     * Mirrors packData(): one count byte, one tag byte per scalar field, two tag bytes for the
     * list, plus the encoded values, returning at the same points.
     */
    @Override
    public int size ()
    {
        int _ret_ = 0;
        byte n;
        n = 4;
        // Trimming runs from the last field backwards. Example: recorder_ null, updateTime_ 0 and
        // files_ non-null give n = 2, so content and files are counted and the rest are not.
        if (recorder_ == null)
        {
            n--;
            if (updateTime_ == 0)
            {
                n--;
                if (files_ == null)
                {
                    n--;
                    if ("".equals(content_))
                    {
                        n--;
                    }
                }
            }
        }
        _ret_ += 1;
        if (n == 0) 
        {
            return _ret_;
        }
        _ret_ += 1;
        _ret_ += PackBuffer.getStringSize(content_);
        if (n == 1) 
        {
            return _ret_;
        }
        // The list tag and the element-type tag that packData() writes before the list body.
        _ret_ += 1 + 1;
        // A null list costs one byte, matching the single 0 byte packData() writes for it;
        // otherwise it costs the encoded length plus each attachment's size.
        if (files_ == null)
        {
            ++ _ret_;
        }
        else
        {
            _ret_ += PackBuffer.getIntSize(files_.size()) ;
            for (int k=0; k<files_.size(); ++k)
            {
                _ret_ += files_.get(k).size();
            }
        }
        if (n == 2) 
        {
            return _ret_;
        }
        _ret_ += 1;
        _ret_ += PackBuffer.getLongSize(updateTime_);
        if (n == 3) 
        {
            return _ret_;
        }
        _ret_ += 1;
        _ret_ += recorder_.size() ;
        return _ret_;
    }

    @Override
    public void packData (final PackBuffer outbuf)
    {
        byte n;

        n = 4;
        if (recorder_ == null)
        {
            n--;
            if (updateTime_ == 0)
            {
                n--;
                if (files_ == null)
                {
                    n--;
                    if ("".equals(content_))
                    {
                        n--;
                    }
                }
            }
        }
        outbuf.putByte(n);
        if (n == 0) 
        {
            return;
        }
        outbuf.putByte((byte) 3);
        outbuf.putString(content_);
        if (n == 1) 
        {
            return;
        }
        // Tag 4 marks a list, and the following 6 gives the type of its elements.
        outbuf.putByte((byte) 4);
        outbuf.putByte((byte) 6);
        if (files_ == null)
        {
            outbuf.putByte((byte) 0);
        }
        else
        {
            outbuf.putInt(files_.size());
            for (int k=0; k<files_.size(); ++k)
            {
                files_.get(k).packData(outbuf);
            }
        }
        if (n == 2) 
        {
            return;
        }
        outbuf.putByte((byte) 2);
        outbuf.putLong(updateTime_);
        if (n == 3) 
        {
            return;
        }
        outbuf.putByte((byte) 6);
        recorder_.packData(outbuf);
        return;
    }

    /**
     * A count of 0 is accepted and returns at once, leaving every field with its current value.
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
        content_ = inbuf.getString();
        if (n < 2)
        {
            return;
        }
        if (!PackBuffer.matchType(inbuf.getFieldType().baseType, (byte) 4)) 
        {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        // The count is bounded to 0..10485760 before a list is sized from it; anything else raises
        // code 3.
        int count = inbuf.getInt();
        if (count > 10 * 1024 * 1024 || count < 0) 
        {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        // A count of 0 leaves files_ as it was, so a null list stays null after a round trip; a
        // positive count replaces it with a fresh list.
        if (count > 0) files_ = new ArrayList<MeetingAttachment>(count);
        for (int i=0; i<count; ++i) 
        {
            MeetingAttachment meetingattachment_t_ = null;
            if (meetingattachment_t_ == null)
            {
                meetingattachment_t_ = new MeetingAttachment();
            }
            meetingattachment_t_.unpackData(inbuf);
            files_.add(meetingattachment_t_);
        }
        if (n < 3)
        {
            return;
        }
        if (!PackBuffer.matchType(inbuf.getFieldType().baseType, (byte) 2)) 
        {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        updateTime_ = inbuf.getLong();
        if (n < 4)
        {
            return;
        }
        if (!PackBuffer.matchType(inbuf.getFieldType().baseType, (byte) 6)) 
        {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        // Created when absent so a recorder written by the sender always has an object to decode
        // into.
        if (recorder_ == null)
        {
            recorder_ = new com.belrebex.protocol.remindstruct.MemberUser();
        }
        recorder_.unpackData(inbuf);

        // skip fields unknown to this version
        for (byte ii=4; ii<n; ii++) inbuf.skipField();
    }
}
