/*
 * Compound view that inflates its own layout into itself and exposes the child views through
 * getters, leaving all content and visibility to the caller. Both constructors run the same init,
 * so the view works whether created in code or inflated from XML.
 */
package com.belrebex.qoffice.biz.main.contacts.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrebex.sscy.R;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 通讯录页组织 / 部门的一行：组织头像（或默认图）、部门图标、名称、类型标签（我的部门 / 常用
 * 部门）、认证状态、部门群入口、管理入口和下划线。
 */
public class SimpleItemView extends LinearLayout {

    private TextView titleTv;
    private TextView typeTv;
    private TextView groupTv;
    private SimpleDraweeView orgIcon;
    private ImageView imgDeptDefault;
    private ImageView deptIcon;
    private ImageView statusImg;
    private View managerBtn;
    private View line;

    public SimpleItemView(Context context) {
        super(context);
        init(context);
    }

    public SimpleItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Vertical orientation is set before inflating, so the children of the inflated layout
        // stack under one another.
        setOrientation(VERTICAL);
        // With attachToRoot true the layout's views are added directly to this LinearLayout, which
        // is why findViewById on this works right after.
        LayoutInflater.from(context).inflate(R.layout.contacts_simple_item_view, this, true);
        // Each lookup expects its id in contacts_simple_item_view; a missing id leaves the field
        // null, and its getter then returns null.
        titleTv = (TextView) findViewById(R.id.simple_title);
        typeTv = (TextView) findViewById(R.id.simple_type);
        groupTv = (TextView) findViewById(R.id.simple_group);
        orgIcon = (SimpleDraweeView) findViewById(R.id.simple_org_icon);
        imgDeptDefault = (ImageView) findViewById(R.id.simple_default_icon);
        deptIcon = (ImageView) findViewById(R.id.simple_dept_icon);
        statusImg = (ImageView) findViewById(R.id.simple_status);
        managerBtn = findViewById(R.id.simple_manager);
        line = findViewById(R.id.simple_line);
    }

    /**
     * Getters hand out the live child views, so callers set text, images and visibility on them
     * directly.
     */
    public TextView getTitleTv() {
        return titleTv;
    }

    public TextView getTypeTv() {
        return typeTv;
    }

    public TextView getGroupTv() {
        return groupTv;
    }

    public SimpleDraweeView getOrgIcon() {
        return orgIcon;
    }

    public ImageView getImgDeptDefault() {
        return imgDeptDefault;
    }

    public ImageView getDeptIcon() {
        return deptIcon;
    }

    public ImageView getStatusImg() {
        return statusImg;
    }

    public View getManagerBtn() {
        return managerBtn;
    }

    public View getLine() {
        return line;
    }
}
