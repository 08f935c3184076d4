/*
 * Carries two lists of SubRedPacketDetail entries and converts them to and from a PackBuffer, the
 * unOpen list first and the open list second. For each list, packData() writes a two-byte list
 * header, then the element count and each element's own packed form. unpackData() reads the same
 * layout back, handing each element to SubRedPacketDetail.unpackData(). size() mirrors packData()
 * so the totals agree, including the single zero byte written in place of the count for a null
 * list.
 */
package com.belrebex.protocol.redpacketstruct;

import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class SubRedPacketBlob implements Packable {
    protected ArrayList<SubRedPacketDetail> unOpenRedPackets_;

    protected ArrayList<SubRedPacketDetail> openRedPackets_;

    public static ArrayList<String> names() {
        ArrayList<String> alRet = new ArrayList<String>(2);
        alRet.add("unOpenRedPackets");
        alRet.add("openRedPackets");
        return alRet;
    }

    public ArrayList<SubRedPacketDetail> getUnOpenRedPackets() {
        return unOpenRedPackets_;
    }

    public void setUnOpenRedPackets(ArrayList<SubRedPacketDetail> unOpenRedPackets) {
        unOpenRedPackets_ = unOpenRedPackets;
    }

    public ArrayList<SubRedPacketDetail> getOpenRedPackets() {
        return openRedPackets_;
    }

    public void setOpenRedPackets(ArrayList<SubRedPacketDetail> openRedPackets) {
        openRedPackets_ = openRedPackets;
    }

    @Override
    public int size() {
        int _ms = 0;
        if (null == unOpenRedPackets_) {
            _ms += 1;
        } else {
            // A non-null list costs the encoded count plus the sum of its elements' sizes, so an
            // empty list costs only the count.
            _ms += PackBuffer.sizeOfInt(unOpenRedPackets_.size());
            for (int i = 0; i < unOpenRedPackets_.size(); i++) {
                _ms += unOpenRedPackets_.get(i).size();
            }
        }

        // The five fixed bytes are the leading field-count byte and the two header bytes (4 then
        // 6) in front of each list.
        _ms += 5;

        if (null == openRedPackets_) {
            _ms += 1;
        } else {
            _ms += PackBuffer.sizeOfInt(openRedPackets_.size());
            for (int i = 0; i < openRedPackets_.size(); i++) {
                _ms += openRedPackets_.get(i).size();
            }
        }

        return _ms;
    }

    @Override
    public void packData(PackBuffer _os) {
        _os.putByte((byte) 2);

        _os.putByte((byte) 4);
        _os.putByte((byte) 6);
        if (null == unOpenRedPackets_) {
            _os.putByte((byte) 0);
        } else {
            _os.putInt(unOpenRedPackets_.size());
            for (int i = 0; i < unOpenRedPackets_.size(); i++) {
                unOpenRedPackets_.get(i).packData(_os);
            }
        }

        _os.putByte((byte) 4);
        _os.putByte((byte) 6);
        if (null == openRedPackets_) {
            _os.putByte((byte) 0);
        } else {
            _os.putInt(openRedPackets_.size());
            for (int i = 0; i < openRedPackets_.size(); i++) {
                openRedPackets_.get(i).packData(_os);
            }
        }

    }

    @Override
    public void unpackData(PackBuffer _is) throws PackException {
        int _ms = 2;
        byte _mask = _is.readByte();
        if (_mask < _ms)
            throw new PackException(3, "PACK_LENGTH_ERROR");

        if (!PackBuffer.matchType(_is.readFieldType().baseType, (byte) 4))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        // The count must lie between 0 and 10485760 inclusive. Anything else fails with code 3
        // before any allocation, so a corrupt count cannot presize a huge list.
        int nCount = _is.readInt();
        if (nCount > 10485760 || nCount < 0)
            throw new PackException(3, "PACK_LENGTH_ERROR");

        // A count of 0 leaves the field untouched, so a fresh object keeps null and a reused one
        // keeps its previous list. A positive count replaces the list with a new one presized to
        // that count.
        if (nCount > 0)
            unOpenRedPackets_ = new ArrayList<SubRedPacketDetail>(nCount);

        for (int i = 0; i < nCount; i++) {
            SubRedPacketDetail _v = null;

            if (_v == null)
                _v = new SubRedPacketDetail();

            // Each element reads its own field-count byte and fields, so every iteration advances
            // the buffer past exactly one element.
            _v.unpackData(_is);

            unOpenRedPackets_.add(_v);
        }

        if (!PackBuffer.matchType(_is.readFieldType().baseType, (byte) 4))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        int naCount = _is.readInt();
        if (naCount > 10485760 || naCount < 0)
            throw new PackException(3, "PACK_LENGTH_ERROR");

        if (naCount > 0)
            openRedPackets_ = new ArrayList<SubRedPacketDetail>(naCount);

        for (int i = 0; i < naCount; i++) {
            SubRedPacketDetail _v = null;

            if (_v == null)
                _v = new SubRedPacketDetail();

            _v.unpackData(_is);

            openRedPackets_.add(_v);
        }

        // Fields beyond the two lists are skipped, so a longer record still leaves the buffer
        // positioned after this one.
        while (_ms < _mask) {
            _is.skipField();
            _ms++;
        }

    }

}
