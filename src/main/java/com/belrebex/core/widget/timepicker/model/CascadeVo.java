/*
 * Holds one level of a cascade tree and offers static helpers that turn a level into display texts
 * and look a node up by its text; TwoLevelPickerDialog uses the pair to fill its dependent column.
 */
package com.belrebex.core.widget.timepicker.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 级联选择的一个节点：显示文字与下一级节点（页面 JSON：{"text": "...", "children": [...]}）。
 */
public class CascadeVo {

    private String text;
    private List<CascadeVo> children;

    public String getText() {
        return text;
    }

    public List<CascadeVo> getChildren() {
        // Missing children read as a fresh empty list, so adding to the result does not change the
        // node.
        return children == null ? new ArrayList<>() : children;
    }

    /**
     * 取一层节点的文字，顺序不变；null 得到空列表。
     */
    public static List<String> transformCascadeText(List<CascadeVo> list) {
        List<String> texts = new ArrayList<>();
        if (list != null) {
            for (CascadeVo vo : list) {
                // A node with null text adds a null entry, keeping positions aligned with the node
                // list.
                texts.add(vo.getText());
            }
        }
        return texts;
    }

    /**
     * 文字等于 text 的节点，没有则取第一个，列表为空返回 null。
     */
    public static CascadeVo find(List<CascadeVo> list, String text) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        for (CascadeVo vo : list) {
            // Nodes with null text never match, even when the text searched for is null.
            if (vo.getText() != null && vo.getText().equals(text)) {
                return vo;
            }
        }
        return list.get(0);
    }
}
