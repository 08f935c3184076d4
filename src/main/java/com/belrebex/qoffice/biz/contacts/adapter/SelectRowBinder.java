/*
 * Binds one person row in the picker lists and inflates the shared row layout. bindUser sets the
 * avatar, name and description, and hides the "next" control that branch rows use. Outside mode 1
 * it also sets the checkbox from the default-selected map, the selected map and AppUtils'
 * selectability check. userDesc picks the description text from a person's department, title and
 * mobile number.
 */
package com.belrebex.qoffice.biz.contacts.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.belrebex.core.util.AppUtils;
import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.sscy.R;

import java.util.List;
import java.util.Map;

/**
 * 选人列表里一行人的显示：勾选框（单选模式不显示）、头像、姓名和部门 / 职位。已选、默认选中和
 * 不可选的人勾选框状态不同。
 */
public class SelectRowBinder {

    /**
     * The shared row layout holds the checkbox, avatar, name, description, "next" view and section
     * header used by the adapters in this package.
     */
    static View inflate(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.contacts_select_item, parent, false);
    }

    public static void bindUser(View row, UserVo user, String desc, Map<String, UserVo> selectedMap,
                         Map<String, UserVo> defaultSelectedMap, List<UserVo> unableList, int mode, int type,
                         int selectMeType) {
        CheckBox checkBox = (CheckBox) row.findViewById(R.id.check_box);
        AvatarImageView avatar = (AvatarImageView) row.findViewById(R.id.avatar);
        TextView name = (TextView) row.findViewById(R.id.name);
        TextView descView = (TextView) row.findViewById(R.id.desc);
        // Branch rows in SelectContactsAdapter show this view, so a recycled row has to hide it
        // again.
        row.findViewById(R.id.department_next).setVisibility(View.GONE);
        avatar.setVisibility(View.VISIBLE);
        avatar.setAvatar(user.name, String.valueOf(user.uid));
        name.setText(user.name);
        descView.setText(desc == null ? "" : desc);
        // An empty or null description removes the line instead of leaving a blank gap.
        descView.setVisibility(TextUtils.isEmpty(desc) ? View.GONE : View.VISIBLE);
        // In mode 1 the checkbox is hidden and its checked state is never set.
        if (mode == 1) {
            checkBox.setVisibility(View.GONE);
            return;
        }
        checkBox.setVisibility(View.VISIBLE);
        // The checkbox only displays state; taps are handled by the row's own click listener.
        checkBox.setClickable(false);
        // Cases: a default-selected person is checked, disabled and at half alpha; a selectable
        // person in selectedMap is checked, enabled and fully opaque; an unselectable person not
        // in either map is unchecked, disabled and at half alpha.
        boolean isDefault = defaultSelectedMap != null && AppUtils.containsUserInMap(defaultSelectedMap, user, type);
        boolean selectable = AppUtils.isSelectable(user, unableList, type, selectMeType);
        checkBox.setChecked(isDefault || (selectedMap != null && AppUtils.containsUserInMap(selectedMap, user, type)));
        checkBox.setEnabled(!isDefault && selectable);
        checkBox.setAlpha(isDefault || !selectable ? 0.5f : 1.0f);
    }

    /**
     * Priority: "department title" when both exist, then title alone, then department alone, then
     * the mobile number. The mobile number may be null, and bindUser turns null into an empty,
     * hidden line.
     */
    static String userDesc(UserVo user) {
        if (!TextUtils.isEmpty(user.departName) && !TextUtils.isEmpty(user.title)) {
            return user.departName + " " + user.title;
        }
        if (!TextUtils.isEmpty(user.title)) {
            return user.title;
        }
        if (!TextUtils.isEmpty(user.departName)) {
            return user.departName;
        }
        return user.mobile;
    }
}
