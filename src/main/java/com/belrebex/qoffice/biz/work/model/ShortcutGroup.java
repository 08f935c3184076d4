/*
 * Models a named group of shortcuts with integer permission flags, a display order, an expanded
 * state and a type taken from the TYPE_ constants. Predicates turn the flags into booleans, and
 * clone copies the shortcut list element by element. Equality rests only on the group id.
 */
package com.belrebex.qoffice.biz.work.model;

import com.belrebex.component.util.CollectionUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class ShortcutGroup implements Serializable, Cloneable {
    public static final int TYPE_ALL = 0;
    public static final int TYPE_OP = 1;
    public static final int TYPE_TOOL = 2;
    public static final int TYPE_NORMAL = 3;
    public static final int TYPE_AD = 5;

    /**
     * These flags are read by canDelete, canEdit and canRename; only the value 1 grants the right,
     * so 0 and any other number deny it.
     */
    private int isDelete;
    private int isEdit;
    private int isRename;
    private int isWhitePanel;
    private String name;
    private ArrayList<Shortcut> shortCuts;
    private long shortCutGroupId;

    private int sequence;//排序
    private boolean isExpand = true;//默认展开
    private int type;
    @Override
    public ShortcutGroup clone() {
        ShortcutGroup group = null;
        try {
            // super.clone copies every field, so at first the clone shares the original's
            // shortCuts list. The copy below replaces it only when CollectionUtils.isNotEmpty
            // accepts the list; otherwise both objects keep the same list object.
            group = (ShortcutGroup) super.clone();
            if (CollectionUtils.isNotEmpty(shortCuts)) {
                group.shortCuts = new ArrayList<>();
                // Each Shortcut is cloned in the original order, so editing a copied shortcut
                // leaves the original group untouched.
                for (Shortcut shortcut : shortCuts) {
                    group.shortCuts.add(shortcut.clone());
                }
            }
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return group;
    }

    /**
     * True only for TYPE_OP; WorkCardVo.isOrgCustom checks the same type but also requires an app
     * card.
     */
    public boolean isOrgCustom() {
        return type == TYPE_OP;//是否企业定制
    }

    public boolean canEdit() {
        return isEdit == 1;//可编辑
    }

    public boolean canDelete() {
        return isDelete == 1;//可以删除
    }

    public boolean canRename() {
        return isRename == 1;//可以重命名分组
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIsRename() {
        return isRename;
    }

    public void setIsRename(int isRename) {
        this.isRename = isRename;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public int getIsEdit() {
        return isEdit;
    }

    public void setIsEdit(int isEdit) {
        this.isEdit = isEdit;
    }

    public ArrayList<Shortcut> getShortCuts() {
        return shortCuts;
    }

    public void setShortCuts(ArrayList<Shortcut> shortCuts) {
        this.shortCuts = shortCuts;
    }

    public long getShortCutGroupId() {
        return shortCutGroupId;
    }

    public void setShortCutGroupId(long shortCutGroupId) {
        this.shortCutGroupId = shortCutGroupId;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public int getIsWhitePanel() {
        return isWhitePanel;
    }

    public void setIsWhitePanel(int isWhitePanel) {
        this.isWhitePanel = isWhitePanel;
    }

    public boolean getIsExpand() {
        return isExpand;
    }

    public void setIsExpand(boolean expand) {
        isExpand = expand;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Groups are equal when their shortCutGroupId matches, whatever their names, flags or
     * shortcuts, and hashCode folds the same id, so a renamed group still finds its entry in a set
     * or map.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ShortcutGroup that = (ShortcutGroup) o;

        return shortCutGroupId == that.shortCutGroupId;
    }

    @Override
    public int hashCode() {
        return (int) (shortCutGroupId ^ (shortCutGroupId >>> 32));
    }
}
