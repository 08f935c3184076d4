/*
 * Plain mutable record that CustomizeEntityDao reads and writes, with one field per
 * CUSTOMIZE_ENTITY column and no logic of its own. The no-argument constructor leaves object
 * fields null and numbers at zero. The full constructor takes its arguments in the DAO's column
 * order, and the DAO's readEntity relies on that order when it builds an instance from a cursor.
 */
package com.belrebex.core.db.generator;

/**
 * 广告、开屏、服务号等定制内容。type 为 Customize 的类型数字串，beginMs/endMs 为有效期（endMs 为 0 表示不过期）。
 */
public class CustomizeEntity {

    /**
     * Boxed so it can be null before the first insert; the DAO then lets SQLite assign the row id
     * and writes it back through setId.
     */
    private Long id;
    private String type;
    private String name;
    private String description;
    private String imgUrl;
    private String action;
    private String extra;
    private String appver;
    /**
     * Primitive longs default to 0 and are stored in NOT NULL columns, so a zero here is written
     * as 0 and never as NULL.
     */
    private long beginMs;
    private long endMs;
    private String tip;
    private String abstractStr;

    public CustomizeEntity() {
    }

    /**
     * The parameter order must stay aligned with the Properties ordinals in CustomizeEntityDao,
     * because readEntity passes cursor columns 0 to 11 positionally.
     */
    public CustomizeEntity(Long id, String type, String name, String description, String imgUrl, String action, String extra, String appver, long beginMs, long endMs, String tip, String abstractStr) {
        this.id = id;
        this.type = type;
        this.name = name;
        this.description = description;
        this.imgUrl = imgUrl;
        this.action = action;
        this.extra = extra;
        this.appver = appver;
        this.beginMs = beginMs;
        this.endMs = endMs;
        this.tip = tip;
        this.abstractStr = abstractStr;
    }

    public Long getId() {
        return id;
    }

    /**
     * Also called by the DAO after an insert, with the row id SQLite assigned.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getAppver() {
        return appver;
    }

    public void setAppver(String appver) {
        this.appver = appver;
    }

    public long getBeginMs() {
        return beginMs;
    }

    public void setBeginMs(long beginMs) {
        this.beginMs = beginMs;
    }

    public long getEndMs() {
        return endMs;
    }

    public void setEndMs(long endMs) {
        this.endMs = endMs;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getAbstractStr() {
        return abstractStr;
    }

    public void setAbstractStr(String abstractStr) {
        this.abstractStr = abstractStr;
    }
}
