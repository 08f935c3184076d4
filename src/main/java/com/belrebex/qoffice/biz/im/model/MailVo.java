/*
 * Holds a shared mail's subject, sender, content and link as Gson-exposed fields and as an Android
 * Parcelable. writeToParcel and the Parcel constructor move the four strings in one fixed order,
 * and CREATOR lets the platform rebuild instances from a Parcel.
 */
package com.belrebex.qoffice.biz.im.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;

/**
 * A mail shared in a chat.
 */
public class MailVo implements Parcelable {

    @Expose
    private String subject;
    @Expose
    private String from;
    @Expose
    private String content;
    @Expose
    private String url;

    public MailVo() {
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    public MailVo(Parcel in) {
        subject = in.readString();
        from = in.readString();
        content = in.readString();
        url = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero means the parcelled contents carry no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null strings are allowed here, and the Parcel reads them back as null. A new field must
        // be added at the same position in the Parcel constructor.
        dest.writeString(subject);
        dest.writeString(from);
        dest.writeString(content);
        dest.writeString(url);
    }

    /**
     * Android looks up this static CREATOR field by name to unparcel a MailVo; newArray serves
     * typed arrays.
     */
    public static final Creator<MailVo> CREATOR = new Creator<MailVo>() {
        @Override
        public MailVo createFromParcel(Parcel source) {
            return new MailVo(source);
        }

        @Override
        public MailVo[] newArray(int size) {
            return new MailVo[size];
        }
    };
}
