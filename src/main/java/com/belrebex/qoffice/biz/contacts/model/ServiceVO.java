/*
 * Public service number that converts to and from the PublicService database entity. setFromDb and
 * getFromDb copy the same seven fields in opposite directions.
 */
package com.belrebex.qoffice.biz.contacts.model;

import com.belrebex.core.db.generator.PublicService;

import java.io.Serializable;

/**
 * 一个公共服务号码：所属服务（分组）、子服务名称和电话。
 */
public class ServiceVO implements Serializable {

    public long id;
    public String service;
    public String subService;
    public String phone;
    public String icon;
    public String description;
    /** 分组行里同一服务的号码个数。 */
    public int subServiceCount;

    public void setFromDb(PublicService entity) {
        // A null database id becomes 0, so a row with no key reads as id 0.
        this.id = entity.getId() == null ? 0 : entity.getId();
        this.service = entity.getName();
        this.icon = entity.getIcon();
        this.description = entity.getDescription();
        this.phone = entity.getPhone();
        this.subService = entity.getSubService();
        this.subServiceCount = entity.getSubServiceCount();
    }

    public PublicService getFromDb() {
        PublicService entity = new PublicService();
        // Id 0 goes back out as null, mirroring setFromDb, so a round trip keeps a missing key
        // missing.
        entity.setId(id == 0 ? null : id);
        entity.setName(service);
        entity.setIcon(icon);
        entity.setDescription(description);
        entity.setPhone(phone);
        entity.setSubService(subService);
        entity.setSubServiceCount(subServiceCount);
        return entity;
    }
}
