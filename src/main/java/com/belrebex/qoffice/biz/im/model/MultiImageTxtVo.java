/*
 * Wraps a list of Articles for Gson and for Parcel transfer. The list is parcelled as a typed
 * list, so each Articles item is written and rebuilt through its own Parcelable code.
 */
package com.belrebex.qoffice.biz.im.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import java.util.List;

/**
 * A multi image-text message: a list of articles.
 */
public class MultiImageTxtVo implements Parcelable {

    @Expose
    private List<Articles> articles;

    public MultiImageTxtVo() {
    }

    public List<Articles> getArticles() {
        return articles;
    }

    public void setArticles(List<Articles> articles) {
        this.articles = articles;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    public MultiImageTxtVo(Parcel in) {
        // Uses Articles.CREATOR to rebuild each item; a list written as null comes back as null
        // rather than empty.
        articles = in.createTypedArrayList(Articles.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null articles list is written as a null marker, not as an empty list.
        dest.writeTypedList(articles);
    }

    public static final Creator<MultiImageTxtVo> CREATOR = new Creator<MultiImageTxtVo>() {
        @Override
        public MultiImageTxtVo createFromParcel(Parcel source) {
            return new MultiImageTxtVo(source);
        }

        @Override
        public MultiImageTxtVo[] newArray(int size) {
            return new MultiImageTxtVo[size];
        }
    };
}
