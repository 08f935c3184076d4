/*
 * Builds a vertical list of plain text rows at runtime. showMenu saves the organization,
 * department and mode, then rebuilds the rows; each row starts an activity with the saved ids when
 * tapped.
 */
package com.belrebex.qoffice.biz.contacts.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrebex.qoffice.biz.contacts.InvitingPeopleActivity;
import com.belrebex.qoffice.biz.contacts.manager.applyadmin.ApplyAdminActivity;
import com.belrebex.sscy.R;

/**
 * 组织架构页头部的管理入口（ContactsAdminHeaderMenu 里）。
 * showMenu 的 mode 为 2 时我是（部门）管理员，只给“邀请同事加入”；为 3 时组织或部门还没有管理员，
 * 另给“申请成为管理员”（departmentId 为 0 时申请组织管理员，否则申请该部门的管理员）。
 */
public class ContactsAdminMenu extends LinearLayout {

    public static final int MODE_ADMIN = 2;
    public static final int MODE_NO_ADMIN = 3;

    /**
     * Set by showMenu and read by the click listeners at tap time.
     */
    private long orgId;
    private long departmentId;
    private String deptName;
    /**
     * Kept only for getMode; the rows themselves are chosen when showMenu runs.
     */
    private int mode;

    public ContactsAdminMenu(Context context) {
        this(context, null);
    }

    public ContactsAdminMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public int getMode() {
        return mode;
    }

    /**
     * 重建菜单并显示。orgId、departmentId 可以为 null（按 0）。moreAction 不用，只为与调用方一致。
     */
    public void showMenu(Long orgId, String orgName, Long departmentId, String deptName,
                         ContactsAdminHeaderMenu.MoreAction moreAction, int mode) {
        this.orgId = orgId == null ? 0L : orgId;
        this.departmentId = departmentId == null ? 0L : departmentId;
        // Without a department name, the invite screen gets the organization name instead.
        this.deptName = deptName == null ? orgName : deptName;
        this.mode = mode;
        // Clears earlier rows so calling showMenu again does not stack duplicates.
        removeAllViews();
        // The invite row is added in every mode, including MODE_ADMIN and MODE_NO_ADMIN.
        addItem(R.string.inviting_people_to_join_org_title, new OnClickListener() {
            @Override
            public void onClick(View v) {
                InvitingPeopleActivity.startActivity(getContext(), ContactsAdminMenu.this.orgId,
                        ContactsAdminMenu.this.departmentId, ContactsAdminMenu.this.deptName);
            }
        });
        if (mode == MODE_NO_ADMIN) {
            // For example, departmentId 0 shows the organization admin text and departmentId 15
            // shows the department admin text; either way, both ids are passed on.
            addItem(this.departmentId == 0L ? R.string.apply_admin_apply_for_admin
                    : R.string.apply_admin_apply_for_dept_admin, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ApplyAdminActivity.startActivity(getContext(), ContactsAdminMenu.this.orgId,
                            ContactsAdminMenu.this.departmentId);
                }
            });
        }
        // Made visible here so a hidden menu appears once it has rows.
        setVisibility(VISIBLE);
    }

    private void addItem(int textRes, OnClickListener listener) {
        TextView item = new TextView(getContext());
        // Converts 12 dp to pixels for the screen; at density 2.0 this is 24 px, cast down to int.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        item.setPadding(padding, padding, padding, padding);
        item.setGravity(Gravity.CENTER_VERTICAL);
        item.setText(textRes);
        item.setOnClickListener(listener);
        addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
