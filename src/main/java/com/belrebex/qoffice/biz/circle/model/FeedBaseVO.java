/*
 * Common body shared by every post type: text, an image list and a department name. Each subclass
 * implements getFeedType to return its own fixed type number. All three fields start out null
 * until they are set.
 */
package com.belrebex.qoffice.biz.circle.model;

import java.util.List;

/**
 * 动态的内容部分，各类型（1 随便说说、2 兴趣、3 工作讨论、4 求助）共有正文、图片和部门。
 */
public abstract class FeedBaseVO {
    private String content;
    private List<ImageVO> images;
    private String departmentName;

    /** 动态类型，见 FeedVO.feedType */
    public abstract int getFeedType();

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<ImageVO> getImages() {
        return images;
    }

    public void setImages(List<ImageVO> images) {
        this.images = images;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }
}
