/*
 * Holds a named entry with text content and three nullable flags for pinned, hidden and done,
 * through plain getters and setters. It declares no id field. The five-argument constructor sets
 * every stored field, and setDaoSession links a session and caches its SingleDao, both held in
 * transient fields.
 */
package com.belrebex.core.db.generator;

public class Single {


    private String name;

    private Boolean pinned;

    private Boolean hidden;

    private String content;

    private Boolean done;


    private transient DaoSession daoSession;

    private transient SingleDao singleDao;

    public Single() {
    }

    public Single(String name, Boolean pinned, Boolean hidden, String content, Boolean done) {
        this.name = name;
        this.pinned = pinned;
        this.hidden = hidden;
        this.content = content;
        this.done = done;
    }

    /** called by internal mechanisms, do not call yourself. */
      public void setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears singleDao, keeping the two references in step.
        singleDao = daoSession != null ? daoSession.getSingleDao() : null;
      }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Boolean getPinned() {
        return pinned;
    }

    public void setPinned(Boolean pinned) {
        this.pinned = pinned;
    }

    public Boolean getHidden() {
        return hidden;
    }

    public void setHidden(Boolean hidden) {
        this.hidden = hidden;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Boolean getDone() {
        return done;
    }

    public void setDone(Boolean done) {
        this.done = done;
    }

}
