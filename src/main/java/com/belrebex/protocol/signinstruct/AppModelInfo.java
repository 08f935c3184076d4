/*
 * Encodes and decodes three strings (platform, model, app version) as one record in a PackBuffer.
 * packData writes a field-count byte of 3 and then each string, with the type tag 3 before it.
 * size() must report exactly the bytes packData writes. unpackData reads the fields in the same
 * order and checks each tag. A count below 3 fails, and a count above 3 is accepted with the extra
 * fields skipped, so a writer that sends more trailing fields can still be read.
 */
package com.belrebex.protocol.signinstruct;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class AppModelInfo
    implements Packable
{
    // 平台
    protected String platform_;
    // 型号
    protected String model_;
    // APP 版本
    protected String appVersion_;

    public static ArrayList<String> names()
    {
        // Names follow wire order, the same order packData writes the fields in.
        ArrayList<String> ret = new ArrayList<String>(3);
        ret.add("platform");
        ret.add("model");
        ret.add("appVersion");
        return ret;
    }

    public String getPlatform() { return platform_; }
    public void setPlatform(String platform_) { this.platform_ = platform_; }
    public String getModel() { return model_; }
    public void setModel(String model_) { this.model_ = model_; }
    public String getAppVersion() { return appVersion_; }
    public void setAppVersion(String appVersion_) { this.appVersion_ = appVersion_; }

    @Override
    public int size()
    {
        // The constant 4 is the count byte plus one tag byte per string; stringSize supplies the
        // string bytes.
        return 4 +
        PackBuffer.stringSize(platform_) +
        PackBuffer.stringSize(model_) +
        PackBuffer.stringSize(appVersion_);
    }

    @Override
    public void packData(PackBuffer packBuffer)
    {
        packBuffer.putByte((byte) 3);
        packBuffer.putByte((byte) 3);
        packBuffer.putString(platform_);
        packBuffer.putByte((byte) 3);
        packBuffer.putString(model_);
        packBuffer.putByte((byte) 3);
        packBuffer.putString(appVersion_);
    }

    @Override
    public void unpackData(PackBuffer packBuffer)
        throws PackException
    {
        // This is the field count sent by the writer; any value under 3 means a required field is
        // absent.
        final int down_3 = packBuffer.getByte();
        if (down_3 < 3) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        if (!PackBuffer.matchType(packBuffer.readFieldType().baseType, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        platform_ = packBuffer.getString();
        if (!PackBuffer.matchType(packBuffer.readFieldType().baseType, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        model_ = packBuffer.getString();
        if (!PackBuffer.matchType(packBuffer.readFieldType().baseType, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        appVersion_ = packBuffer.getString();
        // Fields after the third are unknown here and are skipped, so the buffer ends up
        // positioned just past this record.
        for (int i = 3; i < down_3; ++i) {
            packBuffer.skipField();
        }
    }

}
