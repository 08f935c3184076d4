/*
 * Serves the closeReminds call of the MeetingInvite service. registerHandler() binds the call name
 * to __closeReminds, which decodes the request bytes into a list of ids and hands them to the
 * abstract closeReminds() that a subclass implements.
 */
package com.belrebex.protocol.meetinginvite;

import com.belrebex.component.aace.service.RequestHandler;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;

import java.util.ArrayList;

public abstract class MeetingInviteInterface extends RequestHandler 
{
  
    /**
     * Decodes one list-of-long argument from the raw request. A PackException while decoding
     * returns 6 without calling closeReminds; otherwise the handler runs and the fixed code -90005
     * is returned.
     */
    public int __closeReminds (final byte[] data)
    {
        ArrayList<Long> ids = null;
        PackBuffer inbuf = new PackBuffer();
        inbuf.setInput(data);
        int _ret_ = 6;
        try 
        {
            byte n = inbuf.getByte();
            if (n < 1)
            {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            if (!PackBuffer.matchType(inbuf.getFieldType().baseType, (byte) 4)) 
            {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            int count = inbuf.getInt();
            // Rejects counts outside 0..10485760 (10 * 1024 * 1024) before any list is allocated
            // from them.
            if (count > 10 * 1024 * 1024 || count < 0) 
            {
                   throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            // A count of 0 leaves ids null, so closeReminds then receives null rather than an
            // empty list.
            if (count > 0) ids = new ArrayList<Long>(count);
            for (int i=0; i<count; ++i) 
            {
                ids.add(new Long(inbuf.getLong()));
            }
        } 
        catch (PackException e) 
        {
            return _ret_;
        }
        closeReminds (ids);
        return -90005;
    }
    
    @Override
    protected boolean registerHandler() 
    {
        if (!aaceMgr_.registerMethod("MeetingInvite", "closeReminds", this, "__closeReminds", 0))
        {
            return false;
        }
        return true;
    }

    abstract protected void closeReminds (final ArrayList<Long> id);
}
