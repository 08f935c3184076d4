/*
 * Packs a title and a TreeMap from string keys to lists of strings. packData writes count 2, then
 * the title with tag 3. After that comes a map tag followed by tags for the key, the value list
 * and the list element, then the entry count, and for each entry its key and its string list.
 * Because the map is a TreeMap, entries go out in ascending key order. unpackData rebuilds a fresh
 * TreeMap and bounds every count it reads. size() walks the same structure.
 */
package com.belrebex.protocol.chartreport;

import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.Packable;

public class ReportDetailMap implements Packable{

    protected String  title_;
    /**
     * After unpackData this is never null. A key whose list arrived with zero elements maps to
     * null rather than to an empty list.
     */
    protected java.util.TreeMap<String, java.util.ArrayList<String>> detailMap_;

    public ReportDetailMap() {}

    public static java.util.ArrayList<String> names() {
        java.util.ArrayList<String> fields = new java.util.ArrayList<String>(2);
        fields.add("title");
        fields.add("detailMap");
        return fields;
    }

    public String getTitle() {
        return title_;
    }

    public void setTitle(String _v_) {
        this.title_ = _v_;
    }


    public java.util.TreeMap<String, java.util.ArrayList<String>> getDetailMap() {
        return detailMap_;
    }

    public void setDetailMap(java.util.TreeMap<String, java.util.ArrayList<String>> _v_) {
        this.detailMap_ = _v_;
    }


    public int size() {
        int _s_ = 1;
        _s_ += 1 + PackBuffer.sizeOf(title_);
        // Four bytes for the map tag and the three type tags packData writes ahead of the entry
        // count.
        _s_ += 4;
        if (detailMap_ == null) {
            _s_ += 1;
        } else {
            _s_ += PackBuffer.sizeOf(detailMap_.size());
            // Each entry adds its key's encoded length. It then adds either one byte for a null
            // list, or the list count's length plus each string's length.
            for (java.util.Map.Entry<String, java.util.ArrayList<String>> _e_ : detailMap_.entrySet()) {
                _s_ += PackBuffer.sizeOf(_e_.getKey());
                if (_e_.getValue() == null) {
                    _s_ += 1;
                } else {
                    _s_ += PackBuffer.sizeOf(_e_.getValue().size());
                    for (int i = 0; i < _e_.getValue().size(); ++i) {
                        _s_ += PackBuffer.sizeOf(_e_.getValue().get(i));
                    }
                }
            }
        }
        return _s_;
    }

    public void packData(PackBuffer _b_) {
        // field count, then each field's type tag and value
        _b_.writeByte((byte)2);
        _b_.writeByte((byte)3);
        _b_.writeString(title_);
        _b_.writeByte((byte)5);
        _b_.writeByte((byte)3);
        _b_.writeByte((byte)4);
        _b_.writeByte((byte)3);
        // A null map and a null value list are each written as a single zero byte where their
        // count would go.
        if (detailMap_ == null) {
            _b_.writeByte((byte)0);
        } else {
            _b_.writeInt(detailMap_.size());
            for (java.util.Map.Entry<String, java.util.ArrayList<String>> _e_ : detailMap_.entrySet()) {
                _b_.writeString(_e_.getKey());
                if (_e_.getValue() == null) {
                    _b_.writeByte((byte)0);
                } else {
                    _b_.writeInt(_e_.getValue().size());
                    for (int i = 0; i < _e_.getValue().size(); ++i) {
                        _b_.writeString(_e_.getValue().get(i));
                    }
                }
            }
        }
    }

    public void unpackData(PackBuffer _b_) throws PackException {
        byte _fc_ = _b_.readByte();
        if (_fc_ < 2) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        if (!PackBuffer.typeMatches(_b_.readHeader().type, (byte)3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        this.title_ = _b_.readString();
        if (!PackBuffer.typeMatches(_b_.readHeader().type, (byte)5)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        int _c_ = _b_.readInt();
        if (_c_ > 10485760 || _c_ < 0) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        // Allocated even for a zero entry count, unlike the list fields in the other classes here,
        // so the field is non-null after unpacking.
        this.detailMap_ = new java.util.TreeMap<String, java.util.ArrayList<String>>();
        for (int _i_ = 0; _i_ < _c_; ++_i_) {
            String _key_ = null;
            java.util.ArrayList<String> _value_ = null;
            _key_ = _b_.readString();
            // Each value list carries its own count, checked against the same 10,485,760 bound as
            // the entry count.
            int _c2_ = _b_.readInt();
            if (_c2_ > 10485760 || _c2_ < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            if (_c2_ > 0) {
                _value_ = new java.util.ArrayList<String>(_c2_);
            }
            for (int _j_ = 0; _j_ < _c2_; ++_j_) {
                String _v_ = null;
                _v_ = _b_.readString();
                _value_.add(_v_);
            }
            // put replaces an earlier value for the same key, so a key repeated in the input keeps
            // only its last list.
            this.detailMap_.put(_key_, _value_);
        }
        // Consumes fields past the two this class knows.
        for (int i = 2; i < _fc_; ++i) {
            _b_.skipField();
        }
    }
}
