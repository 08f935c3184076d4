/*
 * Holds a business card value of five strings that Gson maps to and from JSON and that Android can
 * pass in a Parcel. Both writeToParcel and the Parcel constructor use the order cardId, name,
 * company, title, avatar.
 */
package com.belrebex.qoffice.biz.im.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;

/**
 * A business card shared in a chat.
 */
public class CardVo implements Parcelable {

    /**
     * cardId is a String, not a number, so any identifier format that arrives in JSON is kept as
     * sent.
     */
    @Expose
    private String cardId;
    @Expose
    private String name;
    @Expose
    private String company;
    @Expose
    private String title;
    @Expose
    private String avatar;

    /**
     * All five fields stay null until set.
     */
    public CardVo() {
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    public CardVo(Parcel in) {
        // Every field is a string, so reading in a different order than writeToParcel gives no
        // error, only wrong values, such as a name landing in company.
        cardId = in.readString();
        name = in.readString();
        company = in.readString();
        title = in.readString();
        avatar = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cardId);
        dest.writeString(name);
        dest.writeString(company);
        dest.writeString(title);
        dest.writeString(avatar);
    }

    /**
     * Android looks up this field by the name CREATOR. It rebuilds a card through the Parcel
     * constructor and allocates arrays of null slots.
     */
    public static final Creator<CardVo> CREATOR = new Creator<CardVo>() {
        @Override
        public CardVo createFromParcel(Parcel source) {
            return new CardVo(source);
        }

        @Override
        public CardVo[] newArray(int size) {
            return new CardVo[size];
        }
    };
}
