/*
 * One user's step count for a date, plus a praise count and a praise flag, in the Aace packed
 * format. uid, date and step are always written. The praise count and flag are trailing optional
 * fields that packData drops from the end while they hold their defaults. size and packData
 * compute the field count the same way and must stay in step, and unpackData reads whatever count
 * the sender wrote.
 */
package com.belrebex.pedometer.protocol;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class DailySteps implements Packable {

    /**
     * 用户ID
     */
    protected String uid_;

    /**
     * 步数日期
     */
    protected String stepDate_;

    /**
     * 步数
     */
    protected int step_;

    /**
     * 点赞数量
     */
    protected int praiseNumber_ = 0;

    /**
     * 是否点赞
     */
    protected boolean isPraise_ = false;


    public static ArrayList<String> names() {
        ArrayList<String> nameList = new ArrayList<String>(5);
        nameList.add("uid");
        nameList.add("step_date");
        nameList.add("step");
        nameList.add("praise_number");
        nameList.add("is_praise");

        return nameList;
    }

    public String getUid() {
        return uid_;
    }

    public void setUid(String uid) {
        uid_ = uid;
    }

    public String getStepDate() {
        return stepDate_;
    }

    public void setStepDate(String stepDate) {
        stepDate_ = stepDate;
    }

    public int getStep() {
        return step_;
    }

    public void setStep(int step) {
        step_ = step;
    }

    public int getPraiseNumber() {
        return praiseNumber_;
    }

    public void setPraiseNumber(int praiseNumber) {
        praiseNumber_ = praiseNumber;
    }

    public boolean getIsPraise() {
        return isPraise_;
    }

    public void setIsPraise(boolean isPraise) {
        isPraise_ = isPraise;
    }

    @Override
    public int size() {
        int _size = 0;
        // Field count: 5 when isPraise_ is true; otherwise 4, or 3 if praiseNumber_ is also 0.
        // Only trailing defaults can be dropped, so with isPraise_ true a praise count of 0 is
        // still written to keep the flag in fifth place.
        byte _i = 5;
        if (!isPraise_) {
            --_i;
            if (praiseNumber_ == 0) {
                --_i;
            }
        }
        // Count byte plus the three type tags of the required fields.
        _size += 4;

        _size += PackBuffer.stringSize(uid_);
        _size += PackBuffer.stringSize(stepDate_);
        _size += PackBuffer.intSize(step_);
        // A count of 4 or 5 adds the praise count's tag and int; a count of 5 adds 2 more, the
        // flag's tag byte and the boolean's byte.
        if (_i != 3) {
            _size += 1;
            _size += PackBuffer.intSize(praiseNumber_);
            if (_i != 4) {
                _size += 2;
            }
        }
        return _size;
    }

    @Override
    public void packData(PackBuffer _packBuffer) {

        byte _i = 5;
        if (!isPraise_) {
            --_i;
            if (praiseNumber_ == 0) {
                --_i;
            }
        }
        // Same trimming as size(); for example, isPraise_ false with praiseNumber_ 12 gives 4, so
        // the praise count is written and the flag is not.
        _packBuffer.writeByte(_i);

        _packBuffer.writeByte((byte) 3);
        _packBuffer.writeString(uid_);

        _packBuffer.writeByte((byte) 3);
        _packBuffer.writeString(stepDate_);

        _packBuffer.writeByte((byte) 2);
        _packBuffer.writeInt(step_);
        if (_i != 3) {
            _packBuffer.writeByte((byte) 2);
            _packBuffer.writeInt(praiseNumber_);

            if (_i != 4) {
                _packBuffer.writeByte((byte) 1);
                _packBuffer.writeBoolean(isPraise_);
            }
        }

    }

    @Override
    public void unpackData(PackBuffer _packBuffer) throws PackException {

        byte _length;
        _length = _packBuffer.readByte();

        // The first three fields are required, so a smaller count fails with a length error.
        if (_length < 3) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }

//UID
        if (PackBuffer.matchType(_packBuffer.readFieldType().baseType, (byte) 3)) {
            uid_ = _packBuffer.readString();
        } else {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }

//StepDate
        if (PackBuffer.matchType(_packBuffer.readFieldType().baseType, (byte) 3)) {
            stepDate_ = _packBuffer.readString();
        } else {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }

//Step
        if (PackBuffer.matchType(_packBuffer.readFieldType().baseType, (byte) 2)) {
            step_ = _packBuffer.readInt();
        } else {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }

        // Optional fields missing from the record are not reset: a new object keeps its defaults
        // of 0 and false, but a reused object keeps the values from its last decode.
        if (_length >= 4) {
            //PraiseNumber
            if (PackBuffer.matchType(_packBuffer.readFieldType().baseType, (byte) 2)) {
                praiseNumber_ = _packBuffer.readInt();
            } else {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }

            if (_length >= 5) {
                //IsPraise
                if (PackBuffer.matchType(_packBuffer.readFieldType().baseType, (byte) 1)) {
                    isPraise_ = _packBuffer.readBoolean();
                } else {
                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                }

            }

        }


        // Fields past the fifth are skipped; the loop runs only when the count is above 5.
        for (int _i = 5; _i < _length; ++_i) {
            _packBuffer.skipField();
        }
    }
}
