package com.belrebex.mail.activity;

import com.fsck.k9.mail.Flag;

import java.io.Serializable;

/**
 * Points at a stored mail (account, folder, uid) and why it is opened (DRAFT: to edit it again).
 */
public class MessageReference implements Serializable {
    private final String accountUuid;
    private final String folderName;
    private final String uid;
    private final Flag flag;

    public MessageReference(String accountUuid, String folderName, String uid, Flag flag) {
        this.accountUuid = accountUuid;
        this.folderName = folderName;
        this.uid = uid;
        this.flag = flag;
    }

    public String getAccountUuid() {
        return accountUuid;
    }

    public String getFolderName() {
        return folderName;
    }

    public String getUid() {
        return uid;
    }

    public Flag getFlag() {
        return flag;
    }
}
