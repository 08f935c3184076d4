/*
 * Carries a single boolean preference and packs it so that false costs only the count byte. size()
 * and packData() share the rule that the flag is written only when true, and unpackData() reads it
 * back only when the count is at least 1.
 */
package com.belrebex.protocol.userstoragecenter;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class PersonalSetting implements Packable {
    protected boolean ifDisplayOrgInfo_ = false;

    public static ArrayList<String> names() {
        ArrayList<String> fields = new ArrayList<String>(1);
        fields.add("ifDisplayOrgInfo");
        return fields;
    }

    public boolean getIfDisplayOrgInfo() {
        return ifDisplayOrgInfo_;
    }

    public void setIfDisplayOrgInfo(boolean ifDisplayOrgInfo) {
        ifDisplayOrgInfo_ = ifDisplayOrgInfo;
    }

    @Override
    public int size() {
        // Worked sizes: false gives 1 byte (a count of 0), and true gives 3 bytes: the count, the
        // tag and one byte for the boolean.
        int size = 1;
        // the flag is only written when it is set
        byte fields = 1;
        if (!ifDisplayOrgInfo_) {
            fields = 0;
        }
        if (fields == 0) {
            return size;
        }

        // ifDisplayOrgInfo
        size += 1 + 1;

        return size;
    }

    @Override
    public void packData(PackBuffer bb) {
        // the flag is only written when it is set
        byte fields = 1;
        if (!ifDisplayOrgInfo_) {
            fields = 0;
        }
        bb.putByte(fields);
        if (fields == 0) {
            return;
        }

        // ifDisplayOrgInfo
        bb.putByte((byte) 1);
        bb.putBoolean(ifDisplayOrgInfo_);
    }

    @Override
    public void unpackData(PackBuffer bb) throws PackException {
        byte fields = bb.getByte();
        // A count of 0 is accepted and leaves ifDisplayOrgInfo_ unchanged, so a reused instance
        // that held true stays true.
        if (fields >= 1) {
            // ifDisplayOrgInfo
            if (!PackBuffer.matchType(bb.getField().type, (byte) 1)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            ifDisplayOrgInfo_ = bb.getBoolean();
        }

        // Fields beyond the first are passed to skipField.
        for (int i = 1; i < fields; i++) {
            bb.skipField();
        }
    }
}
