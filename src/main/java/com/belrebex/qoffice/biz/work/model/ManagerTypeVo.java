/*
 * Wraps one item of a management list, which carries either a shortcut group or a list of
 * work-data modules, with type telling which payload is set. The typed constructors pair each
 * payload with its type constant. clone makes a deep copy, so editing the copy's group or modules
 * leaves the original unchanged.
 */
package com.belrebex.qoffice.biz.work.model;

import java.util.ArrayList;
import java.util.List;

public class ManagerTypeVo implements Cloneable {
    /**
     * Values of type: ITEM_WORKDATE marks items built from a module list, and ITEM_SHORTCAT marks
     * items built from a shortcut group; the no-argument constructor leaves type at 0, which
     * matches neither.
     */
    public static final int ITEM_WORKDATE = 1;
    public static final int ITEM_SHORTCAT = 2;

    private int type;
    private ShortcutGroup shortcutGroup;
    private List<WorkData> workDataList;
    private String name;

    public ManagerTypeVo() {
    }

    public ManagerTypeVo(ShortcutGroup shortcutGroup) {
        this.shortcutGroup = shortcutGroup;
        this.type = ITEM_SHORTCAT;
    }

    public ManagerTypeVo(List<WorkData> workDataList) {
        this.workDataList = workDataList;
        this.type = ITEM_WORKDATE;
    }

    @Override
    public ManagerTypeVo clone() {
        ManagerTypeVo managerTypeVo = null;
        try {
            // Object.clone copies every field shallowly, so name and type carry over as they are,
            // and the group and module list are then replaced with copies.
            managerTypeVo = (ManagerTypeVo) super.clone();
            if (shortcutGroup != null) {
                managerTypeVo.shortcutGroup = shortcutGroup.clone();
            }

            // A non-null list is copied, even when empty. A null list stays null.
            if (workDataList != null) {
                managerTypeVo.workDataList = new ArrayList<>();
                // Each element is cloned through WorkData.clone, so elements must be non-null; a
                // null element throws NullPointerException.
                for (WorkData workData : workDataList) {
                    managerTypeVo.workDataList.add(workData.clone());
                }
            }
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        return managerTypeVo;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ShortcutGroup getShortcutGroup() {
        return shortcutGroup;
    }

    public void setShortcutGroup(ShortcutGroup shortcutGroup) {
        this.shortcutGroup = shortcutGroup;
    }

    public List<WorkData> getWorkDataList() {
        return workDataList;
    }

    public void setWorkDataList(List<WorkData> workDataList) {
        this.workDataList = workDataList;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Compares type, group, module list and name; the list check uses List.equals, which compares
     * WorkData by dataId only, so lists with the same ids in the same order match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ManagerTypeVo that = (ManagerTypeVo) o;

        if (type != that.type) return false;
        if (shortcutGroup != null ? !shortcutGroup.equals(that.shortcutGroup) : that.shortcutGroup != null)
            return false;
        if (workDataList != null ? !workDataList.equals(that.workDataList) : that.workDataList != null)
            return false;
        return name != null ? name.equals(that.name) : that.name == null;
    }

    @Override
    public int hashCode() {
        int result = type;
        result = 31 * result + (shortcutGroup != null ? shortcutGroup.hashCode() : 0);
        result = 31 * result + (workDataList != null ? workDataList.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        return result;
    }
}
