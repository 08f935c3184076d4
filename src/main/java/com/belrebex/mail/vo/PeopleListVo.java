package com.belrebex.mail.vo;

import java.io.Serializable;

/**
 * A row of a mail's people list: a section title (From/To/Cc) or a person with its address and
 * section type (4 From, 2 To, 3 Cc).
 */
public class PeopleListVo implements Serializable {
    private String title;
    private String email;
    private String name;
    private int type;

    public PeopleListVo() {
    }

    public PeopleListVo(String title) {
        this.title = title;
    }

    public boolean isTitle() {
        return title != null;
    }

    public String getTitle() {
        return title;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
