/*
 * Holds a setMobileType int, a list of deptId longs and a deptName string, and converts them to
 * and from the tagged binary form of PackBuffer. size() must predict exactly the bytes packData
 * writes, so the two have to change together. unpackData reads the fields back in the same order,
 * checking the count byte and each type tag before reading a value.
 */
package com.belrebex.protocol.entsrv;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class MobileType implements Packable
{
    protected int setMobileType_;
    
    protected ArrayList<Long> deptId_;
    
    protected String deptName_;
    
    public MobileType ()
    {
    }
    
    /**
     * Lists the field names in the same order packData writes them.
     */
    public static ArrayList<String> names() {
        ArrayList<String> fields = new ArrayList<String>(3);
        fields.add("setMobileType");
        fields.add("deptId");
        fields.add("deptName");
        return fields;
    }
    
    public int getSetMobileType () {
        return setMobileType_;
    }
    
    public void setSetMobileType (int inSetMobileType) {
        this.setMobileType_ = inSetMobileType;
    }
    
    public ArrayList<Long> getDeptId () {
        return deptId_;
    }
    
    public void setDeptId (ArrayList<Long> inDeptId) {
        this.deptId_ = inDeptId;
    }
    
    public String getDeptName () {
        return deptName_;
    }
    
    public void setDeptName (String inDeptName) {
        this.deptName_ = inDeptName;
    }
    
    @Override
    public int size () {
        // Starts at 5 for the field-count byte plus four tag bytes: the int tag, the vector tag,
        // the element tag and the string tag.
        int size = 5;
        size += PackBuffer.intSize(setMobileType_);
        if (deptId_ == null)
        {
            // A null list costs one byte, matching the single zero byte packData writes for it.
            size++;
        }
        else 
        {
            // A present list costs its length prefix plus each element's encoded size; an empty
            // list costs only the prefix.
            size += PackBuffer.intSize(deptId_.size());
            for (int i=0; i<deptId_.size(); i++)
            {
                size += PackBuffer.longSize((long)deptId_.get(i));
            }
        }
        size += PackBuffer.stringSize(deptName_);
        return size;
    }
    
    @Override
    public void packData (PackBuffer buf) {
        /* pack field count */
        buf.putByte((byte)3);
        /* pack type tag */
        buf.putByte((byte)2);
        /* pack int: setMobileType */
        buf.putInt(setMobileType_);
        /* pack type tag: vector */
        buf.putByte((byte)4);
        /* pack element type tag */
        buf.putByte((byte)2);
        /* pack vector: deptId */
        if (null == deptId_)
        {
            // Null is written as one zero byte instead of an int length prefix.
            buf.putByte((byte)0);
        }
        else 
        {
            buf.putInt(deptId_.size());
            for (int i=0; i<deptId_.size(); i++)
            {
                buf.putLong((long)deptId_.get(i));
            }
        }
        /* pack type tag */
        buf.putByte((byte)3);
        /* pack string: deptName */
        buf.putString(deptName_);
    }
    
    @Override
    public void unpackData (PackBuffer buf) throws PackException {
        byte num;
        
        // Fewer fields than the three this class reads means the data is too short; more are
        // allowed and skipped at the end.
        if (( num = buf.getByte() ) < 3) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        if (!PackBuffer.matchType(buf.getFieldType().baseType, (byte)2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        /* unpack int: setMobileType */
        setMobileType_ = buf.getInt();
        if (!PackBuffer.matchType(buf.getFieldType().baseType, (byte)4)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        /* unpack vector: deptId */
        int size;
        // Rejects a negative length or one above 10485760 before any list is allocated.
        if ((size = buf.getInt()) > 10485760 || size < 0)
        {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        // With a length of zero no new list is made, so deptId_ keeps whatever it held before.
        if (size > 0)
        {
            deptId_ = new ArrayList<Long>(size);
        }
        for (int i = 0; i < size; i++) {
            Long temp;
            /* unpack long: deptId */
            temp = new Long(buf.getLong());
            deptId_.add(temp);
        }
        if (!PackBuffer.matchType(buf.getFieldType().baseType, (byte)3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        /* unpack string: deptName */
        deptName_ = buf.getString();
        /* skip fields unknown to this version */
        while (num-- > 3) {
            // Example: with a count byte of 5, the loop skips while num is 5 and 4 and stops at 3,
            // so two trailing fields are skipped.
            buf.skipField();
        }
    }
}
