/*
 * Converts a department record to and from the PackBuffer wire format. Five fields are always
 * sent: name, parent, order, department id and organisation id. Four trailing optional fields
 * follow: an external id, a list of user ids, a flag and a list of Principal objects. size() and
 * packData derive the same field count from which trailing fields still hold their defaults, and
 * they must agree byte for byte so that a buffer sized by size() fits what packData writes.
 * unpackData accepts any count from 5 up, reads only the optional fields that the count covers,
 * and skips any extras.
 */
package com.belrebex.protocol.entsrv;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class ClientDeptInfo implements Packable {

    protected String name_;

    protected long parentId_;

    protected int order_;

    protected long deptId_;

    protected long orgId_;

    /**
     * Defaults to empty; the empty string counts as not set when deciding how many fields to send.
     */
    protected String externalId_ = "";

    /**
     * When this is null but a later field is sent, a single zero byte is written in place of the
     * element count.
     */
    protected ArrayList<Long> uids_;

    protected boolean judgeExist_ = false;

    protected ArrayList<Principal> principals_;

    public ClientDeptInfo() {

    }

    public static ArrayList<String> names() {
        ArrayList<String> ret = new ArrayList<String>(9);
        ret.add("name");
        ret.add("parentId");
        ret.add("order");
        ret.add("deptId");
        ret.add("orgId");
        ret.add("external_id");
        ret.add("uids");
        ret.add("judgeExist");
        ret.add("principals");
        return ret;

    }

    public String getName() {
        return name_;
    }

    public void setName(String name_) {
        this.name_ = name_;
    }

    public long getParentId() {
        return parentId_;
    }

    public void setParentId(long parentId_) {
        this.parentId_ = parentId_;
    }

    public int getOrder() {
        return order_;
    }

    public void setOrder(int order_) {
        this.order_ = order_;
    }

    public long getDeptId() {
        return deptId_;
    }

    public void setDeptId(long deptId_) {
        this.deptId_ = deptId_;
    }

    public long getOrgId() {
        return orgId_;
    }

    public void setOrgId(long orgId_) {
        this.orgId_ = orgId_;
    }

    public String getExternalId() {
        return externalId_;
    }

    public void setExternalId(String externalId_) {
        this.externalId_ = externalId_;
    }

    public ArrayList<Long> getUids() {
        return uids_;
    }

    public void setUids(ArrayList<Long> uids_) {
        this.uids_ = uids_;
    }

    public boolean getJudgeExist() {
        return judgeExist_;
    }

    public void setJudgeExist(boolean judgeExist_) {
        this.judgeExist_ = judgeExist_;
    }

    public ArrayList<Principal> getPrincipals() {
        return principals_;
    }

    public void setPrincipals(ArrayList<Principal> principals_) {
        this.principals_ = principals_;
    }

    @Override
    public int size() {
        // trailing optional fields left at their defaults are not sent
        byte len = 9;
        // The count drops one field at a time from the end and stops at the first field that is
        // set, so an earlier default is still sent when a later field is set. For example,
        // principals_ null, judgeExist_ true and uids_ null gives 8, and uids_ goes out as the
        // zero marker.
        if (principals_ == null) {
            len = 8;
            if (!judgeExist_) {
                len = 7;
                if (uids_ == null) {
                    len = 6;
                    if ("".equals(externalId_)) {
                        len = 5;
                    }
                }
            }
        }
        // Six fixed bytes: the count byte plus a type byte for each of the five always-sent
        // fields.
        int l = 1 + 1 + 1 + 1 + 1 + 1;

        l += PackBuffer.stringSize(name_);

        l += PackBuffer.longSize(parentId_);

        l += PackBuffer.intSize(order_);

        l += PackBuffer.longSize(deptId_);

        l += PackBuffer.longSize(orgId_);

        // Each included optional field adds its type byte. The two lists also add an element-type
        // byte, and a null list costs one byte for the zero marker that packData writes.
        if (len != 5) {
            l += 1;

            l += PackBuffer.stringSize(externalId_);

            if (len != 6) {
                l += 1;

                l += 1;

                if (uids_ == null) {
                    l += 1;
                } else {
                    l += PackBuffer.intSize(uids_.size());
                    for (int i = 0; i < uids_.size(); i++) {
                        l += PackBuffer.longSize(uids_.get(i));
                    }
                }

                if (len != 7) {
                    l += 1;

                    l += 1;

                    if (len != 8) {
                        l += 1;

                        l += 1;

                        if (principals_ == null) {
                            l += 1;
                        } else {
                            l += PackBuffer.intSize(principals_.size());
                            for (int i = 0; i < principals_.size(); i++) {
                                l += principals_.get(i).size();
                            }
                        }

                    }
                }
            }
        }

        return l;
    }

    @Override
    public void packData(PackBuffer buf) {
        // Must reach the same count as size(). For example, a non-empty externalId_ with the other
        // three optional fields at their defaults gives 6, so only the external id follows the
        // five fixed fields.
        byte len = 9;
        if (principals_ == null) {
            len = 8;
            if (!judgeExist_) {
                len = 7;
                if (uids_ == null) {
                    len = 6;
                    if ("".equals(externalId_)) {
                        len = 5;
                    }
                }
            }
        }

        buf.putByte(len);

        buf.putByte((byte) 3);
        buf.putString(name_);

        buf.putByte((byte) 2);
        buf.putLong(parentId_);

        buf.putByte((byte) 2);
        buf.putInt(order_);

        buf.putByte((byte) 2);
        buf.putLong(deptId_);

        buf.putByte((byte) 2);
        buf.putLong(orgId_);

        if (len != 5) {
            buf.putByte((byte) 3);
            buf.putString(externalId_);

            if (len != 6) {
                // List layout: type byte 4, element type byte 2, then the element count and each
                // long.
                buf.putByte((byte) 4);

                buf.putByte((byte) 2);

                if (uids_ == null) {
                    buf.putByte((byte) 0);
                } else {
                    buf.putInt(uids_.size());
                    for (int i = 0; i < uids_.size(); i++) {
                        buf.putLong(uids_.get(i));
                    }
                }

                if (len != 7) {
                    buf.putByte((byte) 1);
                    buf.putBoolean(judgeExist_);

                    if (len != 8) {
                        // Same list layout with element type 6, where each Principal writes its
                        // own encoding.
                        buf.putByte((byte) 4);

                        buf.putByte((byte) 6);

                        if (principals_ == null) {
                            buf.putByte((byte) 0);
                        } else {
                            buf.putInt(principals_.size());
                            for (int i = 0; i < principals_.size(); i++) {
                                principals_.get(i).packData(buf);
                            }
                        }

                    }
                }
            }
        }
    }

    @Override
    public void unpackData(PackBuffer buf) throws PackException {

        // Counts below 5 fail with error 3. Optional fields beyond the declared count keep the
        // values this object already held, which are the field initialisers on a new object.
        byte ilen = buf.readByte();
        if (ilen < 5) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }

        if (!PackBuffer.matchType(buf.readFieldType().baseType, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        name_ = buf.readString();

        if (!PackBuffer.matchType(buf.readFieldType().baseType, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        parentId_ = buf.readLong();

        if (!PackBuffer.matchType(buf.readFieldType().baseType, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        order_ = buf.readInt();

        if (!PackBuffer.matchType(buf.readFieldType().baseType, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        deptId_ = buf.readLong();

        if (!PackBuffer.matchType(buf.readFieldType().baseType, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        orgId_ = buf.readLong();

        // Each optional field is read only if the count covers it. The checks are nested, so a
        // count of 7 reads the external id and uids but not the flag or the principals.
        if (ilen >= 6) {
            if (!PackBuffer.matchType(buf.readFieldType().baseType, (byte) 3)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            externalId_ = buf.readString();

            if (ilen >= 7) {
                if (!PackBuffer.matchType(buf.readFieldType().baseType, (byte) 4)) {
                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                }

                int len = buf.readInt();
                // Counts outside 0 to 10485760 are rejected before any allocation. A count of 0
                // creates no list, leaving uids_ as it was (null on a new object).
                if (len > 10485760 || len < 0) {
                    throw new PackException(3, "PACK_LENGTH_ERROR");
                }
                if (len > 0) {
                    uids_ = new ArrayList<Long>(len);
                }

                for (int i = 0; i < len; i++) {
                    Long value = new Long(buf.readLong());

                    uids_.add(value);
                }

                if (ilen >= 8) {
                    if (!PackBuffer.matchType(buf.readFieldType().baseType, (byte) 1)) {
                        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                    }
                    judgeExist_ = buf.readBoolean();

                    if (ilen >= 9) {
                        if (!PackBuffer.matchType(buf.readFieldType().baseType, (byte) 4)) {
                            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                        }

                        // Same bounds and allocation rule as the uids_ list; each Principal then
                        // decodes itself from the buffer in sequence.
                        int principalCount = buf.readInt();
                        if (principalCount > 10485760 || principalCount < 0) {
                            throw new PackException(3, "PACK_LENGTH_ERROR");
                        }
                        if (principalCount > 0) {
                            principals_ = new ArrayList<Principal>(principalCount);
                        }

                        for (int i = 0; i < principalCount; i++) {
                            Principal value = null;
                            if (null == value) {
                                value = new Principal();
                            }

                            value.unpackData(buf);

                            principals_.add(value);
                        }

                    }
                }
            }
        }

        // Fields past the ninth, from a longer encoding, are skipped so the buffer ends just after
        // this object.
        for (int i = 9; i < ilen; i++) {
            buf.skipField();
        }
    }

}
