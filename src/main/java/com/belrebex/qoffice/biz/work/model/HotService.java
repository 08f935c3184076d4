/*
 * Plain holder pairing a card title with its list of Customize entries; both stay null until their
 * setters run, and the list is stored and returned as given.
 */
package com.belrebex.qoffice.biz.work.model;

import com.belrebex.qoffice.biz.advert.data.model.Customize;

import java.util.List;

/**
 * 热门服务卡片：标题与运营位(两个一页)
 */
public class HotService {
    private String name;
    private List<Customize> customizes;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Customize> getCustomizes() {
        return customizes;
    }

    public void setCustomizes(List<Customize> customizes) {
        this.customizes = customizes;
    }
}
