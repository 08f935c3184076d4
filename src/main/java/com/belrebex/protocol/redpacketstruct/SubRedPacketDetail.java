/*
 * Describes one opened share, holding an amount, the opening user, an open time and two flags, and
 * converts it to and from a PackBuffer with a variable field count. fieldCount() decides how many
 * leading fields to write by dropping trailing fields that hold default values, and size() and
 * packData() both use it, so their lengths agree. unpackData() reads as many fields as the count
 * byte announces and leaves the rest at their current values, which on a new object are the
 * constructor's defaults. The field order is fixed as money, user, openTime, isBest, isAddAccount.
 */
package com.belrebex.protocol.redpacketstruct;

import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class SubRedPacketDetail implements Packable {
    protected long money_;

    protected RedPacketUserInfo user_;

    protected long openTime_;

    protected boolean isBest_;

    protected boolean isAddAccount_;

    /**
     * Returns a new list on each call, ordered as the fields are packed.
     */
    public static ArrayList<String> names() {
        ArrayList<String> alRet = new ArrayList<String>(5);
        alRet.add("money");
        alRet.add("user");
        alRet.add("openTime");
        alRet.add("isBest");
        alRet.add("isAddAccount");
        return alRet;
    }

    public long getMoney() {
        return money_;
    }

    public void setMoney(long money) {
        money_ = money;
    }

    public RedPacketUserInfo getUser() {
        return user_;
    }

    public void setUser(RedPacketUserInfo user) {
        user_ = user;
    }

    public long getOpenTime() {
        return openTime_;
    }

    public void setOpenTime(long openTime) {
        openTime_ = openTime;
    }

    public boolean getIsBest() {
        return isBest_;
    }

    public void setIsBest(boolean isBest) {
        isBest_ = isBest;
    }

    public boolean getIsAddAccount() {
        return isAddAccount_;
    }

    public void setIsAddAccount(boolean isAddAccount) {
        isAddAccount_ = isAddAccount;
    }

    public SubRedPacketDetail() {
        money_ = 0;
        // The user is created here, so on a new object user_ is not null, and fieldCount() returns
        // at least 2 even when every other value is default.
        user_ = new RedPacketUserInfo();
        openTime_ = 0;
        isBest_ = false;
        isAddAccount_ = false;
    }

    // Number of fields to write: trailing fields holding default values are left out
    private byte fieldCount() {
        // The checks run from the last field backwards and stop at the first field that is not
        // default; the user check compares only the reference, not its contents. For example,
        // money 500 with a user, openTime 0 and both flags false gives 2.
        byte _mb = 5;
        if (!isAddAccount_) {
            _mb = 4;
            if (!isBest_) {
                _mb = 3;
                if (openTime_ == 0) {
                    _mb = 2;
                    if (user_ == null) {
                        _mb = 1;
                        if (money_ == 0) {
                            _mb = 0;
                        }
                    }
                }
            }
        }
        return _mb;
    }

    @Override
    public int size() {
        byte _mb = fieldCount();
        // Starts at 1 for the count byte. Each written field then adds one tag byte plus its
        // value, and each boolean adds 2. For example, a count of 2 gives 1 + (1 +
        // sizeOfLong(money)) + (1 + user size).
        int _ms = 1;
        if (_mb > 0) {
            _ms += 1 + PackBuffer.sizeOfLong(money_);
            if (_mb > 1) {
                _ms += 1 + user_.size();
                if (_mb > 2) {
                    _ms += 1 + PackBuffer.sizeOfLong(openTime_);
                    if (_mb > 3) {
                        _ms += 2;
                        if (_mb > 4) {
                            _ms += 2;
                        }
                    }
                }
            }
        }
        return _ms;
    }

    @Override
    public void packData(PackBuffer _os) {
        byte _mb = fieldCount();
        _os.putByte(_mb);

        // Each early return stops right after the number of fields already announced in the count
        // byte, so the reader never meets more fields than that count.
        if (_mb == 0) return;
        _os.putByte((byte) 2);
        _os.putLong(money_);

        if (_mb == 1) return;
        _os.putByte((byte) 6);
        user_.packData(_os);

        if (_mb == 2) return;
        _os.putByte((byte) 2);
        _os.putLong(openTime_);

        if (_mb == 3) return;
        _os.putByte((byte) 1);
        _os.putBoolean(isBest_);

        if (_mb == 4) return;
        _os.putByte((byte) 1);
        _os.putBoolean(isAddAccount_);
    }

    @Override
    public void unpackData(PackBuffer _is) throws PackException {
        // Unlike the fixed records, there is no minimum count: a count of 0 reads no fields and
        // leaves every field unchanged.
        int _ms = 5;
        byte _mask = _is.readByte();

        if (_mask >= 1) {
            if (!PackBuffer.matchType(_is.readFieldType().baseType, (byte) 2))
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            money_ = _is.readLong();

            if (_mask >= 2) {
                if (!PackBuffer.matchType(_is.readFieldType().baseType, (byte) 6))
                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                // The existing user object is refilled in place; a new one is created only when
                // user_ was set to null.
                if (user_ == null)
                    user_ = new RedPacketUserInfo();
                user_.unpackData(_is);

                if (_mask >= 3) {
                    if (!PackBuffer.matchType(_is.readFieldType().baseType, (byte) 2))
                        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                    openTime_ = _is.readLong();

                    if (_mask >= 4) {
                        if (!PackBuffer.matchType(_is.readFieldType().baseType, (byte) 1))
                            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                        isBest_ = _is.readBoolean();

                        if (_mask >= 5) {
                            if (!PackBuffer.matchType(_is.readFieldType().baseType, (byte) 1))
                                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                            isAddAccount_ = _is.readBoolean();
                        }
                    }
                }
            }
        }

        // With a count above 5, the extra fields are skipped, so the buffer ends up after this
        // entry.
        while (_ms < _mask) {
            _is.skipField();
            _ms++;
        }

    }

}
