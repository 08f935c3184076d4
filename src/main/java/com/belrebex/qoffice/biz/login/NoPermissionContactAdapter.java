/*
 * Groups a flat list of organization admin contacts by organization name and shows them in an
 * expandable list, with one group per organization and that organization's admins as its children.
 * The constructor builds both the name-to-list map and the list of group names. Every getter looks
 * up the name by position first and then the map, so the two must stay in step. Each child row has
 * call and message icons whose tags are Bundles, which onClick reads back to start a phone call or
 * an SMS screen.
 */
package com.belrebex.qoffice.biz.login;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.protocol.imlogin.UidOrgInfo;
import com.belrebex.sscy.R;

import java.util.ArrayList;
import java.util.HashMap;

public class NoPermissionContactAdapter extends BaseExpandableListAdapter implements View.OnClickListener {
    private Context                            context;
    private LayoutInflater                     inflater;
    /**
     * Keyed by organization name; each list keeps its contacts in input order.
     */
    private HashMap<String, ArrayList<UidOrgInfo>> groupedContacts;
    /**
     * Group positions index into this list, and its order is the HashMap's key iteration order,
     * not the order in which organizations first appear in the input.
     */
    private ArrayList<String>                   groupNames;


    public NoPermissionContactAdapter(Context context, ArrayList<UidOrgInfo> contacts) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        groupedContacts = new HashMap<>();
        for (int i = 0; i < contacts.size(); i++) {
            // A name not yet in the map starts a one-element list, and later contacts with that
            // name are appended, e.g. A(org X), B(org Y), C(org X) gives X→[A, C] and Y→[B].
            if (groupedContacts.get(contacts.get(i).getOrgName()) == null) {
                ArrayList<UidOrgInfo> contactsChild = new ArrayList<>();
                contactsChild.add(contacts.get(i));
                groupedContacts.put(contacts.get(i).getOrgName(), contactsChild);
            } else {
                ArrayList<UidOrgInfo> contactsChild = groupedContacts.get(contacts.get(i).getOrgName());
                contactsChild.add(contacts.get(i));
                groupedContacts.put(contacts.get(i).getOrgName(), contactsChild);
            }
        }
        groupNames = new ArrayList<>();
        for (String org : groupedContacts.keySet()) {
            groupNames.add(org);
        }
    }

    @Override
    public int getGroupCount() {
        return groupNames.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every name in groupNames came from the map's keys, so this lookup finds a list for any
        // valid position.
        return groupedContacts.get(groupNames.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupNames.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groupedContacts.get(groupNames.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Encodes the pair as group*100+child, e.g. group 2, child 5 gives 205.
        return groupPosition * 100 + childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder;
        // A recycled row already holds its holder in the tag, so findViewById runs only when a row
        // is first inflated.
        if (convertView == null) {
            groupViewHolder = new GroupViewHolder();
            convertView = inflater.inflate(R.layout.activity_loginnopremisson_itemtitle, null);
            groupViewHolder.titleView = (TextView) convertView.findViewById(R.id.alit_text);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        groupViewHolder.titleView.setText(getGroup(groupPosition).toString());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup
            parent) {
        ChildViewHolder childViewHolder;
        if (convertView == null) {
            childViewHolder = new ChildViewHolder();
            convertView = inflater.inflate(R.layout.activity_loginnopremisson_item, null);
            childViewHolder.avatarView = (AvatarImageView) convertView.findViewById(R.id.ali_head);
            childViewHolder.nameView = (TextView) convertView.findViewById(R.id.ali_name);
            childViewHolder.phoneView = (TextView) convertView.findViewById(R.id.ali_telphone);
            childViewHolder.callIcon = (ImageView) convertView.findViewById(R.id.ali_phoneicon);
            childViewHolder.messageIcon = (ImageView) convertView.findViewById(R.id.ali_mmessageicon);
            childViewHolder.divider = convertView.findViewById(R.id.alpi_line);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        // The row is filled from the contact's admin name and mobile number, and the avatar is
        // built from the name.
        UidOrgInfo contact = (UidOrgInfo) getChild(groupPosition, childPosition);
        childViewHolder.avatarView.setVisibility(View.VISIBLE);
        childViewHolder.avatarView.setAvatar(contact.getAdminName(), 0);
        childViewHolder.nameView.setText(contact.getAdminName());
        childViewHolder.phoneView.setText(contact.getAdminMobile());

        // Divider rule: rows that are not last in their group always show it, the last child of
        // the last group shows it, and the last child of any other group hides it. With three
        // groups, the final row of group 0 has no divider but the final row of group 2 does.
        if (isLastChild) {
            if (groupPosition == (groupNames.size() - 1)) {
                childViewHolder.divider.setVisibility(View.VISIBLE);
            } else {
                childViewHolder.divider.setVisibility(View.GONE);
            }
        } else {
            childViewHolder.divider.setVisibility(View.VISIBLE);
        }

        // Each icon gets its own Bundle so the two tags carry different types. Every bind replaces
        // both tags, so a recycled row always carries the current contact's number.
        Bundle bundle = new Bundle();
        bundle.putString("phone", contact.getAdminMobile());
        bundle.putString("type", "typephone");
        childViewHolder.callIcon.setTag(bundle);
        childViewHolder.callIcon.setOnClickListener(this);

        bundle = new Bundle();
        bundle.putString("phone", contact.getAdminMobile());
        bundle.putString("type", "message");
        childViewHolder.messageIcon.setTag(bundle);
        childViewHolder.messageIcon.setOnClickListener(this);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Rows cannot be selected; only the two icons respond to clicks.
        return false;
    }

    @Override
    public void onClick(View v) {
        // Reads back the Bundle set in getChildView: "typephone" starts a call and "message" opens
        // an SMS compose screen for the number.
        Bundle bundle = (Bundle) v.getTag();
        String type = bundle.getString("type");
        String phone = bundle.getString("phone");
        if (type.equals("typephone")) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_CALL);
            // ACTION_CALL places the call at once and needs the call permission, which is why a
            // SecurityException is caught below.
            intent.setData(Uri.parse("tel:" + phone));
            try {
                context.startActivity(intent);
            } catch (SecurityException e) {
                // Without the permission, open the dialer with the number filled in instead.
                intent.setAction(Intent.ACTION_DIAL);
                context.startActivity(intent);
            }
        }

        if (type.equals("message")) {
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
            context.startActivity(intent);
        }
    }

    /**
     * Cached view reference for a group header row, kept in the row's tag.
     */
    class GroupViewHolder {
        TextView titleView;
    }

    /**
     * Cached view references for a contact row, kept in the row's tag.
     */
    class ChildViewHolder {
        AvatarImageView avatarView;
        TextView nameView;
        TextView phoneView;
        ImageView callIcon;
        ImageView messageIcon;
        View divider;
    }
}
