/*
 * Carries a list of GroupUser entries in the same packed form that GroupInfo uses for its avatar
 * list. That form is a count byte of 1, list tag 4, the byte 6, then the list count and each
 * member's packed form.
 */
package com.belrebex.protocol.groupstruct;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class GroupMemberMsg implements Packable {

    protected ArrayList<GroupUser> memberList_;

    public static ArrayList<String> names() {
        ArrayList<String> names = new ArrayList<String>(1);
        names.add("memberList");

        return names;
    }

    public ArrayList<GroupUser> getMemberList() {
        return this.memberList_;
    }

    public void setMemberList(ArrayList<GroupUser> value) {
        this.memberList_ = value;

    }

    @Override
    public int size() {
        int _ret = 0;

        // A null list costs 4: the count byte, tag 4, the byte 6, and the single zero byte that
        // packData writes in place of a count.
        if (memberList_ == null) {
            _ret += 1 + 1 + 1 + 1;
        } else {
            _ret += 1 + 1 + 1 + com.belrebex.component.aace.packer.PackBuffer.sizeInt(this.memberList_.size());
            for (int i1 = 0; i1 < this.memberList_.size(); i1++) {
                _ret += this.memberList_.get(i1).size();
            }
        }

        return _ret;
    }

    @Override
    public void packData(com.belrebex.component.aace.packer.PackBuffer _out) {
        byte _fieldnum = 1;

        _out.putByte(_fieldnum);

        _out.putByte((byte) 4);
        _out.putByte((byte) 6);

        if (memberList_ == null) {
            _out.putByte((byte) 0);
        } else {
            _out.putInt(this.memberList_.size());
            for (int i1 = 0; i1 < this.memberList_.size(); i1++) {
                this.memberList_.get(i1).packData(_out);
            }
        }

    }

    @Override
    public void unpackData(PackBuffer _in) throws PackException {
        byte _fieldnum = _in.getByte();
        // A count below 1 means the list field is missing and is rejected. Higher counts are
        // accepted, and the extra fields are skipped at the end.
        if (_fieldnum < 1)
            throw new PackException(3, "PACK_LENGTH_ERROR");

        if (!PackBuffer.matchType(_in.getFieldType().baseType, (byte) 4)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        int _memberList_size = _in.getInt();
        // Counts outside 0 to 10 * 1024 * 1024 are rejected. A count of 0 assigns no list, so
        // memberList_ keeps its prior value.
        if (_memberList_size > 10 * 1024 * 1024 || _memberList_size < 0) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        if (_memberList_size > 0) {
            this.memberList_ = new ArrayList<GroupUser>(_memberList_size);
        }
        for (int i1 = 0; i1 < _memberList_size; i1++) {
            GroupUser _memberList_item = null;
            if (_memberList_item == null) {
                _memberList_item = new GroupUser();
            }
            _memberList_item.unpackData(_in);
            this.memberList_.add(_memberList_item);
        }

        for (int i = 1; i < _fieldnum; i++) {
            _in.skipField();
        }
    }
}
