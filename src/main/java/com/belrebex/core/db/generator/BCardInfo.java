/*
 * Holds one card image record as nine mutable fields with getters and setters, which BCradInfoDao
 * reads and writes column by column against the BCARD_INFO table. getStatus and setStatus reach
 * the same uploadStatus field as getUploadStatus and setUploadStatus, so either pair changes one
 * stored value.
 */
package com.belrebex.core.db.generator;

/**
 * 待上传或已上传的名片图片。key 为本地唯一键，uploadStatus 为 UploadStatus 的名字。
 */
public class BCardInfo {

    /**
     * Primary key of the BCARD_INFO row. The DAO never assigns it after an insert, so it has to be
     * set before saving.
     */
    private String key;
    private String cardId;
    /**
     * Boxed so that an unset group stays null and is written as SQL NULL rather than 0.
     */
    private Long groupId;
    private String imagePath;
    private String picId;
    private String picPath;
    private String uploadStatus;
    /**
     * Kept as text, unlike createTime, which is stored in an integer column.
     */
    private String uploadTime;
    private Long createTime;

    public BCardInfo() {
    }

    /**
     * Argument order matches the column order BCradInfoDao reads from a cursor, with key first and
     * createTime ninth.
     */
    public BCardInfo(String key, String cardId, Long groupId, String imagePath, String picId, String picPath, String uploadStatus, String uploadTime, Long createTime) {
        this.key = key;
        this.cardId = cardId;
        this.groupId = groupId;
        this.imagePath = imagePath;
        this.picId = picId;
        this.picPath = picPath;
        this.uploadStatus = uploadStatus;
        this.uploadTime = uploadTime;
        this.createTime = createTime;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getPicId() {
        return picId;
    }

    public void setPicId(String picId) {
        this.picId = picId;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public String getUploadStatus() {
        return uploadStatus;
    }

    public void setUploadStatus(String uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    public String getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(String uploadTime) {
        this.uploadTime = uploadTime;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    /** 同 getUploadStatus。 */
    public String getStatus() {
        return uploadStatus;
    }

    /** 同 setUploadStatus。 */
    public void setStatus(String status) {
        this.uploadStatus = status;
    }
}
