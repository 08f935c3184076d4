// Stand-in for K-9 Mail's mail library (com.fsck.k9.mail.Message): a mail with its uid and flags.
package com.fsck.k9.mail;

import java.io.Serializable;
import java.util.Date;
import java.util.EnumSet;
import java.util.Set;

/**
 * The root part of a mail plus what the client keeps about it: the server uid and the flags.
 */
public abstract class Message implements Part, Serializable {

    public enum RecipientType {
        TO, CC, BCC
    }

    protected String mUid;
    private final Set<Flag> mFlags = EnumSet.noneOf(Flag.class);

    public String getUid() {
        return mUid;
    }

    public void setUid(String uid) {
        this.mUid = uid;
    }

    public abstract String getSubject();

    public abstract Date getSentDate();

    public abstract Address[] getFrom();

    public abstract Address[] getRecipients(RecipientType type);

    public boolean isSet(Flag flag) {
        return mFlags.contains(flag);
    }

    public void setFlag(Flag flag, boolean set) throws MessagingException {
        if (set) {
            mFlags.add(flag);
        } else {
            mFlags.remove(flag);
        }
    }

    public Flag[] getFlags() {
        return mFlags.toArray(new Flag[mFlags.size()]);
    }

    /**
     * Drops what is kept of the message locally; the base keeps nothing.
     */
    public void destroy() throws MessagingException {
    }
}
