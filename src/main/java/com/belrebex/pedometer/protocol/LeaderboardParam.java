/*
 * Leaderboard request parameters in the Aace packed format. type and org id are required, and six
 * optional fields follow in a fixed order, each with a default: false, an empty date, 0, 0, 200
 * and 0. packData writes the two required fields and then the optional ones up to the last
 * non-default value, so trailing defaults take no bytes. unpackData reads whatever count arrives
 * and leaves fields past that count untouched.
 */
package com.belrebex.pedometer.protocol;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class LeaderboardParam implements Packable {

    /**
     * 类型
     */
    protected int type_;

    /**
     * 组织id
     */
    protected long orgId_;

    /**
     * 是否返回用户自己的位次
     */
    protected boolean isPosition_ = false;

    /**
     * 日期
     */
    protected String date_ = "";

    /**
     * 部门id
     */
    protected long deptId_ = 0;

    /**
     * 页码
     */
    protected int pageIndex_ = 0;

    /**
     * 返回数量
     */
    protected int pageSize_ = 200;

    /**
     * 时间戳
     */
    protected long timestamp_ = 0;


    /**
     * Wire names in packing order; positions 3 to 8 are the optional fields, and they are trimmed
     * from the end of this order.
     */
    public static ArrayList<String> names() {
        ArrayList<String> nameList = new ArrayList<String>(8);
        nameList.add("type");
        nameList.add("org_id");
        nameList.add("is_position");
        nameList.add("date");
        nameList.add("dept_id");
        nameList.add("page_index");
        nameList.add("page_size");
        nameList.add("timestamp");

        return nameList;
    }

    public int getType() {
        return type_;
    }

    public void setType(int type) {
        type_ = type;
    }

    public long getOrgId() {
        return orgId_;
    }

    public void setOrgId(long orgId) {
        orgId_ = orgId;
    }

    public boolean getIsPosition() {
        return isPosition_;
    }

    public void setIsPosition(boolean isPosition) {
        isPosition_ = isPosition;
    }

    public String getDate() {
        return date_;
    }

    public void setDate(String date) {
        date_ = date;
    }

    public long getDeptId() {
        return deptId_;
    }

    public void setDeptId(long deptId) {
        deptId_ = deptId;
    }

    public int getPageIndex() {
        return pageIndex_;
    }

    public void setPageIndex(int pageIndex) {
        pageIndex_ = pageIndex;
    }

    public int getPageSize() {
        return pageSize_;
    }

    public void setPageSize(int pageSize) {
        pageSize_ = pageSize;
    }

    public long getTimestamp() {
        return timestamp_;
    }

    public void setTimestamp(long timestamp) {
        timestamp_ = timestamp;
    }

    @Override
    public int size() {
        int _size = 0;
        // Starts at 8 and removes one field for each trailing default, checking from timestamp
        // back to isPosition and stopping at the first non-default, so a default in the middle is
        // still counted. For example, pageIndex_ 3 with pageSize_ 200 and timestamp_ 0 gives 6.
        byte _i = 8;
        // The defaults tested here and in packData must equal the field initializers; otherwise a
        // trimmed field would decode on a fresh object to a different value than was sent.
        if (timestamp_ == 0) {
            --_i;
            if (pageSize_ == 200) {
                --_i;
                if (pageIndex_ == 0) {
                    --_i;
                    if (deptId_ == 0) {
                        --_i;
                        // A null date_ never equals the empty string, so it counts as non-default
                        // and stops the trimming here.
                        if ("".equals(date_)) {
                            --_i;
                            if (!isPosition_) {
                                --_i;
                            }
                        }
                    }
                }
            }
        }
        // Count byte plus the type tags of the two required fields.
        _size += 3;

        _size += PackBuffer.intSize(type_);
        _size += PackBuffer.longSize(orgId_);
        // Each optional field kept after trimming adds one tag byte plus its value size, and
        // isPosition adds 2, its tag and the boolean's byte. A count of 2 adds nothing here.
        if (_i != 2) {
            _size += 2;
            if (_i != 3) {
                _size += 1;
                _size += PackBuffer.stringSize(date_);
                if (_i != 4) {
                    _size += 1;
                    _size += PackBuffer.longSize(deptId_);
                    if (_i != 5) {
                        _size += 1;
                        _size += PackBuffer.intSize(pageIndex_);
                        if (_i != 6) {
                            _size += 1;
                            _size += PackBuffer.intSize(pageSize_);
                            if (_i != 7) {
                                _size += 1;
                                _size += PackBuffer.longSize(timestamp_);
                            }
                        }
                    }
                }
            }
        }
        return _size;
    }

    @Override
    public void packData(PackBuffer _packBuffer) {

        // Must compute the same count as size(); otherwise the bytes written would not match the
        // size that size() reported.
        byte _i = 8;
        if (timestamp_ == 0) {
            --_i;
            if (pageSize_ == 200) {
                --_i;
                if (pageIndex_ == 0) {
                    --_i;
                    if (deptId_ == 0) {
                        --_i;
                        if ("".equals(date_)) {
                            --_i;
                            if (!isPosition_) {
                                --_i;
                            }
                        }
                    }
                }
            }
        }
        // For example, with every optional field at its default except deptId_ 42 the count is 5,
        // so isPosition, date and deptId are written while pageIndex, pageSize and timestamp are
        // not.
        _packBuffer.writeByte(_i);

        _packBuffer.writeByte((byte) 2);
        _packBuffer.writeInt(type_);

        _packBuffer.writeByte((byte) 2);
        _packBuffer.writeLong(orgId_);

        // Each nesting level writes one more optional field, so the depth reached equals the count
        // minus 2.
        if (_i != 2) {
            _packBuffer.writeByte((byte) 1);
            _packBuffer.writeBoolean(isPosition_);

            if (_i != 3) {
                _packBuffer.writeByte((byte) 3);
                _packBuffer.writeString(date_);

                if (_i != 4) {
                    _packBuffer.writeByte((byte) 2);
                    _packBuffer.writeLong(deptId_);

                    if (_i != 5) {
                        _packBuffer.writeByte((byte) 2);
                        _packBuffer.writeInt(pageIndex_);

                        if (_i != 6) {
                            _packBuffer.writeByte((byte) 2);
                            _packBuffer.writeInt(pageSize_);

                            if (_i != 7) {
                                _packBuffer.writeByte((byte) 2);
                                _packBuffer.writeLong(timestamp_);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void unpackData(PackBuffer _packBuffer) throws PackException {

        byte _length;
        _length = _packBuffer.readByte();

        // Only type and org id are required.
        if (_length < 2) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }

//Type
        if (PackBuffer.matchType(_packBuffer.readFieldType().baseType, (byte) 2)) {
            type_ = _packBuffer.readInt();
        } else {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }

//OrgId
        if (PackBuffer.matchType(_packBuffer.readFieldType().baseType, (byte) 2)) {
            orgId_ = _packBuffer.readLong();
        } else {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }

        // Optional fields are read in order only as far as the count reaches. Fields past it keep
        // their current values, which on a new object are the defaults packData trimmed; for
        // example, a count of 2 leaves pageSize_ at 200.
        if (_length >= 3) {
            //IsPosition
            if (PackBuffer.matchType(_packBuffer.readFieldType().baseType, (byte) 1)) {
                isPosition_ = _packBuffer.readBoolean();
            } else {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }

            if (_length >= 4) {
                //Date
                if (PackBuffer.matchType(_packBuffer.readFieldType().baseType, (byte) 3)) {
                    date_ = _packBuffer.readString();
                } else {
                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                }

                if (_length >= 5) {
                    //DeptId
                    if (PackBuffer.matchType(_packBuffer.readFieldType().baseType, (byte) 2)) {
                        deptId_ = _packBuffer.readLong();
                    } else {
                        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                    }

                    if (_length >= 6) {
                        //PageIndex
                        if (PackBuffer.matchType(_packBuffer.readFieldType().baseType, (byte) 2)) {
                            pageIndex_ = _packBuffer.readInt();
                        } else {
                            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                        }

                        if (_length >= 7) {
                            //PageSize
                            if (PackBuffer.matchType(_packBuffer.readFieldType().baseType, (byte) 2)) {
                                pageSize_ = _packBuffer.readInt();
                            } else {
                                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                            }

                            if (_length >= 8) {
                                //Timestamp
                                if (PackBuffer.matchType(_packBuffer.readFieldType().baseType, (byte) 2)) {
                                    timestamp_ = _packBuffer.readLong();
                                } else {
                                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                                }

                            }

                        }

                    }

                }

            }

        }


        // Fields past the eighth are skipped, so a longer record still decodes.
        for (int _i = 8; _i < _length; ++_i) {
            _packBuffer.skipField();
        }
    }
}
