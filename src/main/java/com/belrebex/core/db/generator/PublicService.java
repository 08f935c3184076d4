/*
 * Mutable bean that PublicServiceDao reads and writes, one field per PUBLIC_SERVICE column, with
 * no validation. The boxed id is the key column _id and stays null until a caller sets it or an
 * insert assigns it.
 */
package com.belrebex.core.db.generator;

/**
 * 服务号。subService 为子服务列表的 JSON。
 */
public class PublicService {

    private Long id;
    private String name;
    private String icon;
    private String description;
    private String phone;
    private String subService;
    /**
     * Stored in a NOT NULL column. It is a separate field from subService, and nothing in this
     * class ties it to the contents of that JSON.
     */
    private int subServiceCount;

    public PublicService() {
    }

    /**
     * Parameter order matches the DAO's column order 0 to 6, which readEntity relies on by
     * position.
     */
    public PublicService(Long id, String name, String icon, String description, String phone, String subService, int subServiceCount) {
        this.id = id;
        this.name = name;
        this.icon = icon;
        this.description = description;
        this.phone = phone;
        this.subService = subService;
        this.subServiceCount = subServiceCount;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSubService() {
        return subService;
    }

    public void setSubService(String subService) {
        this.subService = subService;
    }

    public int getSubServiceCount() {
        return subServiceCount;
    }

    public void setSubServiceCount(int subServiceCount) {
        this.subServiceCount = subServiceCount;
    }
}
