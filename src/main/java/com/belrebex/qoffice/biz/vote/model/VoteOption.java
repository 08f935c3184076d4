/*
 * One vote option, with its fields exposed both publicly and through getters and setters.
 */
package com.belrebex.qoffice.biz.vote.model;

import java.io.Serializable;

/**
 * 投票选项：文字或图片，counts 为投该项的人数。按 optionId 排序
 */
public class VoteOption implements Serializable, Comparable<VoteOption> {
    public int optionId;
    public String name;
    public String imgUrl;
    public long counts;

    public int getOptionId() {
        return optionId;
    }

    public void setOptionId(int optionId) {
        this.optionId = optionId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public long getCounts() {
        return counts;
    }

    public void setCounts(long counts) {
        this.counts = counts;
    }

    @Override
    public int compareTo(VoteOption o) {
        // Ordering uses optionId alone, so options with equal ids compare as 0 even if their names
        // differ. Integer.compare avoids the overflow that subtracting ids could cause.
        return Integer.compare(optionId, o.optionId);
    }
}
