/*
 * Lists my records in one organization, one block of rows per UserVo, leaving out empty fields.
 * setUserList must be called before the view is built. onCreateView reads the list once, so a
 * later setUserList does not change rows already shown.
 */
package com.belrebex.qoffice.biz.persondetail.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.sscy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 我在一个组织里的资料（每个部门一段：部门、职位、手机、邮箱、办公电话），只读。
 */
public class MyselfFragment extends BasePersonDetailFragment {

    /**
     * Not kept in the arguments, so a fragment recreated by the system has an empty list.
     */
    private List<UserVo> userList = new ArrayList<>();

    public static MyselfFragment newInstance() {
        return new MyselfFragment();
    }

    public void setUserList(List<UserVo> userList) {
        // The list is copied, so later changes to the caller's list are not seen. Null gives an
        // empty list.
        this.userList = userList == null ? new ArrayList<UserVo>() : new ArrayList<>(userList);
    }

    public List<UserVo> getUserList() {
        return userList;
    }

    public long getUid() {
        // The uid comes from the first record; an empty list gives 0.
        return userList.isEmpty() ? 0 : userList.get(0).uid;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_myself, container, false);
        LinearLayout rows = (LinearLayout) view.findViewById(R.id.myself_rows);
        for (UserVo user : userList) {
            addRow(inflater, rows, getString(R.string.org_name_title), user.orgName);
            addRow(inflater, rows, getString(R.string.department_info), user.departName);
            addRow(inflater, rows, getString(R.string.myself_title), user.title);
            addRow(inflater, rows, getString(R.string.phone_num), user.mobile);
            addRow(inflater, rows, getString(R.string.email), user.email);
            addRow(inflater, rows, getString(R.string.fixed_phone), user.workPhone);
        }
        return view;
    }

    /**
     * These rows have no long-press copy, unlike the rows in the cloud contact page.
     */
    private void addRow(LayoutInflater inflater, LinearLayout rows, String label, String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        View row = inflater.inflate(R.layout.item_rolodex_info, rows, false);
        ((TextView) row.findViewById(R.id.item_label)).setText(label);
        ((TextView) row.findViewById(R.id.item_value)).setText(value);
        rows.addView(row);
    }
}
