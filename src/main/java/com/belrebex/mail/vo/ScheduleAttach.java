package com.belrebex.mail.vo;

/**
 * The mail a reminder or memo was made from, kept as its JSON extra: subject, account address,
 * uid and folder (or attachment name).
 */
public class ScheduleAttach {
    private String subject;
    private String email;
    private String uid;
    private String folderName;

    public ScheduleAttach(String subject, String email, String uid, String folderName) {
        this.subject = subject;
        this.email = email;
        this.uid = uid;
        this.folderName = folderName;
    }

    public String getSubject() {
        return subject;
    }

    public String getEmail() {
        return email;
    }

    public String getUid() {
        return uid;
    }

    public String getFolderName() {
        return folderName;
    }
}
