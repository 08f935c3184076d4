/*
 * Carries a money notice's title, text, amount and action string, with the amount held as a
 * String, so this class does no numeric parsing. Gson sees the four exposed fields, the Parcelable
 * side writes and reads them in one fixed order, and CREATOR rebuilds instances.
 */
package com.belrebex.qoffice.biz.im.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;

/**
 * A money notice: a title, an amount line and the page it opens.
 */
public class MoneySystemVo implements Parcelable {

    @Expose
    private String title;
    @Expose
    private String content;
    @Expose
    private String money;
    @Expose
    private String action;

    public MoneySystemVo() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMoney() {
        return money;
    }

    /**
     * Stored as given with no numeric check, so any text, including null or empty, is kept.
     */
    public void setMoney(String money) {
        this.money = money;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    public MoneySystemVo(Parcel in) {
        title = in.readString();
        content = in.readString();
        money = in.readString();
        action = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero: nothing in the parcel is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order title, content, money, action must match the Parcel constructor exactly, since
        // a Parcel holds values by position, not by name.
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(money);
        dest.writeString(action);
    }

    /**
     * Static CREATOR field the platform needs to unparcel this type.
     */
    public static final Creator<MoneySystemVo> CREATOR = new Creator<MoneySystemVo>() {
        @Override
        public MoneySystemVo createFromParcel(Parcel source) {
            return new MoneySystemVo(source);
        }

        @Override
        public MoneySystemVo[] newArray(int size) {
            return new MoneySystemVo[size];
        }
    };
}
