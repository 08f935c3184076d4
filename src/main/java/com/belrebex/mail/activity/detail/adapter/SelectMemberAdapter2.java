/*
 * Lists contacts as rows with an avatar and name, plus a checkbox when the adapter is created
 * selectable. Whether a row is ticked comes from a map supplied by the caller and keyed by user
 * uid.
 */
package com.belrebex.mail.activity.detail.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.belrebex.component.widget.adapter.CommonAdapter;
import com.belrebex.component.widget.adapter.ViewHolder;
import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.sscy.R;

import java.util.List;
import java.util.Map;

public class SelectMemberAdapter2 extends CommonAdapter<UserVo> {

	private Map<Long,UserVo> selectedUsers;
	
	private boolean selectable;
	
	public SelectMemberAdapter2(Context context, List<UserVo> list, boolean selectable) {
		super(context, list);
		this.selectable = selectable;
	}
	
	/**
	 * The map is kept by reference, so changes the caller makes to it show on the next redraw. In
	 * selectable mode it has to be set before any row is bound.
	 */
	public void setSelectedUsers(Map<Long,UserVo> selectedUsers) {
		this.selectedUsers = selectedUsers;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.select_member_item, null);
		}
		
        UserVo user = mList.get(position);

        CheckBox check = (CheckBox) ViewHolder.get(convertView, com.belrebex.base.R.id.check_box);
        if (selectable) {
        	check.setVisibility(View.VISIBLE);
        	// A row is ticked exactly when the user's uid is a key in the map. Both branches set
        	// the state, so recycled rows show the correct tick.
        	if (selectedUsers.containsKey(user.uid)) {
            	check.setChecked(true);
        	} else {
        		check.setChecked(false);
        	}
        } else {
        	check.setVisibility(View.GONE);
        }
        AvatarImageView img = (AvatarImageView) ViewHolder.get(convertView, R.id.select_member_item_avatar);
        TextView name = (TextView) ViewHolder.get(convertView, R.id.select_member_item_name);
		// The uid is passed as a decimal string alongside the name.
		img.setAvatar(user.name,user.uid+"");
        name.setText(user.name);
        
        return convertView;
	}

}
