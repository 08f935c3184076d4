/*
 * Holds the two hashes for a smiley and its animated form, plus a percent value and an isAnimate
 * flag that live only in memory. Its parcel form is just md5 then gifMd5: writeToParcel writes
 * them, and the Parcel constructor and CREATOR read them back in that order.
 */
package com.belrebex.qoffice.biz.im.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SmileVo {

    private String md5;
    private String gifMd5;

    private int percent;

    public boolean isAnimate;

    public SmileVo() {
    }

    public SmileVo(String md5, String gifMd5) {
        this.md5 = md5;
        this.gifMd5 = gifMd5;
    }

    public void writeToParcel(Parcel out, int flags) {
        // percent and isAnimate are not written, so a copy rebuilt from a parcel has percent 0 and
        // isAnimate false.
        out.writeString(md5);
        out.writeString(gifMd5);
    }

    public SmileVo(Parcel in) {
        md5 = in.readString();
        gifMd5 = in.readString();
    }

    public int describeContents() {
        return 0;
    }

    public String getGifMd5() {
        return gifMd5;
    }

    public void setGifMd5(String gifMd5) {
        this.gifMd5 = gifMd5;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public int getPercent() {
        return this.percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public static final Parcelable.Creator<SmileVo> CREATOR = new Parcelable.Creator<SmileVo>() {
        @Override
        public SmileVo createFromParcel(Parcel in) {
            return new SmileVo(in);
        }

        @Override
        public SmileVo[] newArray(int size) {
            return new SmileVo[size];
        }
    };
}
