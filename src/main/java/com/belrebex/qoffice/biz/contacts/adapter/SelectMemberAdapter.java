/*
 * Adapter for a flat list of selectable people, such as frequent contacts or group members. Each
 * row is drawn by SelectRowBinder with a description built by userDesc. The row checkbox state
 * comes from the shared selected and default-selected maps and the optional unable list. The list
 * can be swapped with setData; the unable list is read on each bind.
 */
package com.belrebex.qoffice.biz.contacts.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.belrebex.qoffice.biz.contacts.model.UserVo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 选人：一组人（常用联系人、最近的接收人、群成员……），每行可勾选。
 */
public class SelectMemberAdapter extends BaseAdapter {

    private final Context context;
    private List<UserVo> users;
    private final Map<String, UserVo> selectedMap;
    private final Map<String, UserVo> defaultSelectedMap;
    private final int mode;
    private final int type;
    private final int selectMeType;
    /**
     * People whose checkboxes are drawn disabled; null until setUnableList is called.
     */
    private List<UserVo> unableList;

    public SelectMemberAdapter(Context context, List<UserVo> users, Map<String, UserVo> selectedMap,
                               Map<String, UserVo> defaultSelectedMap, int mode, int type, int selectMeType) {
        this.context = context;
        this.users = users == null ? new ArrayList<UserVo>() : users;
        this.selectedMap = selectedMap;
        this.defaultSelectedMap = defaultSelectedMap;
        this.mode = mode;
        this.type = type;
        this.selectMeType = selectMeType;
    }

    /**
     * Does not refresh the list; the new list is only used when rows are next bound.
     */
    public void setUnableList(List<UserVo> unableList) {
        this.unableList = unableList;
    }

    /**
     * A null list becomes empty, and the list view is told to redraw.
     */
    public void setData(List<UserVo> users) {
        this.users = users == null ? new ArrayList<UserVo>() : users;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public UserVo getItem(int position) {
        return position >= 0 && position < users.size() ? users.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = SelectRowBinder.inflate(context, parent);
        }
        UserVo user = users.get(position);
        // The description is department plus title, or whichever one exists, else the mobile
        // number.
        SelectRowBinder.bindUser(convertView, user, SelectRowBinder.userDesc(user), selectedMap, defaultSelectedMap,
                unableList, mode, type, selectMeType);
        return convertView;
    }
}
