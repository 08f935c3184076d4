/*
 * Carries three longs, orgId, deptId and uid, as a three-field tagged PackBuffer record. Each is
 * preceded by tag 2 on the wire, and size(), packData and unpackData all handle them in the order
 * orgId, deptId, uid.
 */
package com.belrebex.protocol.entsrv;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class UserQuery implements Packable
{
    protected long orgId_;
    
    protected long deptId_;
    
    protected long uid_;
    
    public UserQuery ()
    {
    }
    
    /**
     * Returns the names in the order the fields are packed.
     */
    public static ArrayList<String> names() {
        ArrayList<String> fields = new ArrayList<String>(3);
        fields.add("orgId");
        fields.add("deptId");
        fields.add("uid");
        return fields;
    }
    
    public long getOrgId () {
        return orgId_;
    }
    
    public void setOrgId (long inOrgId) {
        this.orgId_ = inOrgId;
    }
    
    public long getDeptId () {
        return deptId_;
    }
    
    public void setDeptId (long inDeptId) {
        this.deptId_ = inDeptId;
    }
    
    public long getUid () {
        return uid_;
    }
    
    public void setUid (long inUid) {
        this.uid_ = inUid;
    }
    
    @Override
    public int size () {
        // Four header bytes: the count byte plus one tag per long.
        int size = 4;
        size += PackBuffer.longSize(orgId_);
        size += PackBuffer.longSize(deptId_);
        size += PackBuffer.longSize(uid_);
        return size;
    }
    
    /**
     * Swapping the order of the puts here without a matching change in unpackData would put each
     * id into the wrong field, since all three carry the same tag and the type checks cannot catch
     * it.
     */
    @Override
    public void packData (PackBuffer buf) {
        /* pack field count */
        buf.putByte((byte)3);
        /* pack type tag */
        buf.putByte((byte)2);
        /* pack long: orgId */
        buf.putLong(orgId_);
        /* pack type tag */
        buf.putByte((byte)2);
        /* pack long: deptId */
        buf.putLong(deptId_);
        /* pack type tag */
        buf.putByte((byte)2);
        /* pack long: uid */
        buf.putLong(uid_);
    }
    
    @Override
    public void unpackData (PackBuffer buf) throws PackException {
        byte num;
        
        // A count below three fails with code 3 before any id is read.
        if (( num = buf.getByte() ) < 3) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        if (!PackBuffer.matchType(buf.getFieldType().baseType, (byte)2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        /* unpack long: orgId */
        orgId_ = buf.getLong();
        if (!PackBuffer.matchType(buf.getFieldType().baseType, (byte)2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        /* unpack long: deptId */
        deptId_ = buf.getLong();
        if (!PackBuffer.matchType(buf.getFieldType().baseType, (byte)2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        /* unpack long: uid */
        uid_ = buf.getLong();
        /* skip fields unknown to this version */
        while (num-- > 3) {
            // Example: a count of 5 skips two fields after uid, and a count of exactly 3 skips
            // none.
            buf.skipField();
        }
    }
}
