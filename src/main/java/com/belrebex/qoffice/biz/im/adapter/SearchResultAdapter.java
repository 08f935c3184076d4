/*
 * Renders a mixed search result list whose rows are ViewItems: section titles, user rows, group
 * rows and "more" rows. getView inflates a layout and a holder per type when there is no recycled
 * view, keeps the holder in the view's tag, then fills it from the item. User and group rows
 * highlight the search keyword and, when showCheckbox is on, tick their check box if the uid is a
 * key in selectedUsers or the group cid is in selectedGroupIds. setShowCheckbox refreshes the
 * list, while setKeyword only stores the new keyword.
 */
package com.belrebex.qoffice.biz.im.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.common.base.Joiner;
import com.belrebex.base.R;
import com.belrebex.component.util.pinyin.PinyinHelper;
import com.belrebex.component.util.pinyin.PinyinUnit;
import com.belrebex.core.util.AppUtils;
import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.core.widget.avatar.GroupAvatarItemView;
import com.belrebex.protocol.groupstruct.GroupUser;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.contacts.search.ViewItem;
import com.belrebex.qoffice.biz.im.model.GroupVo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SearchResultAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<ViewItem> items;
    /**
     * The "" default is always overwritten by the constructor argument.
     */
    private String searchKeyword = "";
    private boolean showCheckbox;
    /**
     * Keyed by the user's uid as a string; only read here, never changed.
     */
    private Map<String, UserVo> selectedUsers;
    /**
     * Holds group cids as strings; only read here.
     */
    private Set<String> selectedGroupIds;

    public SearchResultAdapter(Context context, String searchKeyword, List<ViewItem> items, boolean
            showCheckbox, Map<String, UserVo> selectedUsers, Set<String> selectedGroupIds) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.searchKeyword = searchKeyword;
        this.showCheckbox = showCheckbox;
        this.selectedUsers = selectedUsers;
        this.selectedGroupIds = selectedGroupIds;
    }

    /**
     * Notifies so visible rows rebind and show or hide their check boxes.
     */
    public void setShowCheckbox(boolean showCheckbox) {
        this.showCheckbox = showCheckbox;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        // Each ViewItem's type must be below getViewTypeCount, or the list view rejects it.
        return items.get(position).type;
    }

    @Override
    public int getViewTypeCount() {
        // Allows types 0 to 28, though getView inflates layouts only for 0, 1, 3, 5, 7, 18, 19, 21
        // and 22.
        return 29;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        TitleViewHolder titleViewHolder;
        UserViewHolder userViewHolder;
        GroupViewHolder groupViewHolder;
        MoreViewHolder moreViewHolder;

        // the view type is the ViewItem's type
        int type = getItemViewType(i);
        // A holder is created only with a new view; the list view recycles views only within the
        // same type, so the tag read below matches the holder made here.
        if (convertView == null) {
            switch (type) {
                case 0:
                    convertView = inflater.inflate(R.layout.title_item, null);
                    titleViewHolder = new TitleViewHolder(convertView);
                    convertView.setTag(titleViewHolder);
                    break;
                // Types 1, 18 and 21 share the user layout but are bound differently below.
                case 1:
                case 18:
                case 21:
                    convertView = inflater.inflate(com.belrebex.sscy.R.layout.select_search_user_item, null);
                    userViewHolder = new UserViewHolder(convertView);
                    convertView.setTag(userViewHolder);
                    break;
                case 7:
                    convertView = inflater.inflate(R.layout.group_search_item, null);
                    groupViewHolder = new GroupViewHolder(convertView);
                    convertView.setTag(groupViewHolder);
                    break;
                case 3:
                case 5:
                case 19:
                case 22:
                    convertView = inflater.inflate(R.layout.more_item, null);
                    moreViewHolder = new MoreViewHolder(convertView);
                    convertView.setTag(moreViewHolder);
                    break;
            }

        }

        switch (type) {
            case 0:
                titleViewHolder = (TitleViewHolder) convertView.getTag();
                titleViewHolder.titleView.setText(items.get(i).title);
                break;
            case 1:
            case 21:
                userViewHolder = (UserViewHolder) convertView.getTag();
                UserVo userVo = items.get(i).userVo;
                // The box is ticked when the user's uid string is a key in selectedUsers; both
                // states are set because views are recycled.
                if (showCheckbox) {
                    userViewHolder.checkBox.setVisibility(View.VISIBLE);
                    if (selectedUsers.containsKey(String.valueOf(userVo.uid))) {
                        userViewHolder.checkBox.setChecked(true);
                    } else {
                        userViewHolder.checkBox.setChecked(false);
                    }
                } else {
                    userViewHolder.checkBox.setVisibility(View.GONE);
                }

                // isFirstItem shows the org name as a header above the item; other rows hide it.
                if (items.get(i).isFirstItem) {
                    userViewHolder.headTitleView.setVisibility(View.VISIBLE);
                    userViewHolder.headTitleView.setText(userVo.orgName);
                } else {
                    userViewHolder.headTitleView.setVisibility(View.GONE);
                }

                userViewHolder.avatarView.setNameAndId(userVo.name, String.valueOf(userVo.uid));
                List<PinyinUnit> pinyinList = userVo.getNamePinyinUnits();
                StringBuffer matchStrBuf = new StringBuffer();
                String userName = userVo.name;
                // For User searches the keyword is matched against the name and its pinyin units;
                // matchPinyin fills matchStrBuf with the matched part, which is then highlighted.
                // For other search types the name is shown plain and the keyword is highlighted in
                // the department instead.
                if (userVo.getSearchType() == UserVo.SearchType.User) {
                    boolean isMatch = PinyinHelper.matchPinyin(pinyinList, userName, searchKeyword, matchStrBuf);
                    if (isMatch) {
                        AppUtils.setHighlightText(userViewHolder.nameView, userVo.name, matchStrBuf.toString());
                    } else {
                        userViewHolder.nameView.setText(userVo.name);
                    }
                    userViewHolder.subTitleView.setText(userVo.departName);
                } else {
                    userViewHolder.nameView.setText(userVo.name);
                    AppUtils.setHighlightText(userViewHolder.subTitleView, userVo.departName, searchKeyword);
                }

                // The subtitle is hidden when there is no department name, even after it was set
                // above.
                if (TextUtils.isEmpty(userVo.departName)) {
                    userViewHolder.subTitleView.setVisibility(View.GONE);
                } else {
                    userViewHolder.subTitleView.setVisibility(View.VISIBLE);
                }

                AppUtils.setAdminTag(userViewHolder.badgeView, userVo.orgId, String.valueOf(userVo.uid));
                AppUtils.setUserStatusView(userViewHolder.avatarView, userViewHolder.statusView, userVo);
                break;
            // Type 18 shows the mobile number as the subtitle and hides the header and number
            // views, and it does not update the badge or status views.
            case 18:
                userViewHolder = (UserViewHolder) convertView.getTag();
                UserVo userVoWithInfo = items.get(i).userVo;
                if (showCheckbox) {
                    userViewHolder.checkBox.setVisibility(View.VISIBLE);
                    if (selectedUsers.containsKey(String.valueOf(userVoWithInfo.uid))) {
                        userViewHolder.checkBox.setChecked(true);
                    } else {
                        userViewHolder.checkBox.setChecked(false);
                    }
                } else {
                    userViewHolder.checkBox.setVisibility(View.GONE);
                }


                userViewHolder.headTitleView.setVisibility(View.GONE);

                userViewHolder.numberView.setVisibility(View.GONE);
                userViewHolder.subTitleView.setText(userVoWithInfo.mobile);
                userViewHolder.avatarView.setNameAndId(userVoWithInfo.name, String.valueOf(userVoWithInfo.uid));
                userViewHolder.nameView.setText(userVoWithInfo.name);
                // The name is passed again with the keyword so it can be highlighted, after the
                // plain setText just above.
                AppUtils.setHighlightText(userViewHolder.nameView, userVoWithInfo.name, searchKeyword);
                break;
            case 7:
                groupViewHolder = (GroupViewHolder) convertView.getTag();
                GroupVo groupVo = items.get(i).tribItemVO;

                List<GroupUser> users = groupVo.members;
                List<String> usersName = groupVo.memberNames;

                // Members whose names contain the keyword are joined with "、"; memberNames is used
                // when non-empty, otherwise member user names, skipping null ones. For example,
                // the keyword "Ann" with names "Anna", "Bob" and "Ann" gives "Anna、Ann". The
                // contains test is case-sensitive.
                List<String> names = new ArrayList<>();
                String nameShow = "";
                if (usersName != null && usersName.size() > 0) {
                    for (String name : usersName) {
                        if (name.contains(searchKeyword)) {
                            names.add(name);
                        }
                    }
                    nameShow = Joiner.on("、").join(names);
                } else if (users != null && users.size() > 0) {
                    List<String> usersNames = new ArrayList<>();

                    for (GroupUser user : users) {
                        if (user.getUserName() != null) {
                            if (user.getUserName().contains(searchKeyword)) {
                                usersNames.add(user.getUserName());
                            }
                        }
                    }
                    nameShow = Joiner.on("、").join(usersNames);
                }

                AppUtils.setHighlightText(groupViewHolder.nameView, groupVo.name, searchKeyword);
                // When no member matched, the subtitle is cleared; otherwise the joined names are
                // wrapped in the include string with the keyword highlighted.
                if (!TextUtils.isEmpty(nameShow)) {
                    AppUtils.setHighlightText(groupViewHolder.subTitleView, context.getString(R.string.include, nameShow), searchKeyword);
                } else {
                    groupViewHolder.subTitleView.setText("");
                }

                if (showCheckbox) {
                    groupViewHolder.checkBox.setVisibility(View.VISIBLE);
                    if (selectedGroupIds.contains(String.valueOf(groupVo.cid))) {
                        groupViewHolder.checkBox.setChecked(true);
                    } else {
                        groupViewHolder.checkBox.setChecked(false);
                    }
                } else {
                    groupViewHolder.checkBox.setVisibility(View.GONE);

                }

                // Group rows always show the composite avatar and hide the single one.
                groupViewHolder.singleAvatar.setVisibility(View.GONE);
                groupViewHolder.groupAvatar.setVisibility(View.VISIBLE);
                groupViewHolder.groupAvatar.setAvatar(groupVo);

                // Type 2 groups get the c_vip colour; the else branch restores the layout's
                // original colours, which matters when a recycled view last showed such a group.
                if (groupVo.type == 2) {
                    groupViewHolder.nameView.setTextColor(ContextCompat.getColor(context, R.color.c_vip));
                } else {
                    groupViewHolder.nameView.setTextColor(groupViewHolder.defaultNameColors);
                }

                break;
            // "More" rows differ only in the category put into search_more_category: 5 uses the
            // contacts tab label, 3 my_trib, 19 contacts_tab_friend, 22 share_contacts.
            case 5:
                moreViewHolder = (MoreViewHolder) convertView.getTag();
                moreViewHolder.titleView.setText(context.getString(R.string.search_more_category, context.getString(com.belrebex.sscy.R.string.contacts_tab)));
                break;
            case 3:
                moreViewHolder = (MoreViewHolder) convertView.getTag();
                moreViewHolder.titleView.setText(context.getString(R.string.search_more_category, context.getString(R.string.my_trib)));
                break;
            case 19:
                moreViewHolder = (MoreViewHolder) convertView.getTag();
                moreViewHolder.titleView.setText(context.getString(R.string.search_more_category, context.getString(R.string.contacts_tab_friend)));
                break;
            case 22:
                moreViewHolder = (MoreViewHolder) convertView.getTag();
                moreViewHolder.titleView.setText(context.getString(R.string.search_more_category, context.getString(R.string.share_contacts)));
                break;
        }

        return convertView;
    }

    /**
     * No notifyDataSetChanged here; rows pick up the keyword only when next bound.
     */
    public void setKeyword(String keyword) {
        searchKeyword = keyword;
    }

    class TitleViewHolder {
        TextView titleView;

        TitleViewHolder(View view) {
            titleView = (TextView) view.findViewById(R.id.tv_title);
        }
    }

    class GroupViewHolder {
        TextView nameView;
        TextView subTitleView;
        TextView timeView;
        GroupAvatarItemView groupAvatar;
        AvatarImageView singleAvatar;
        CheckBox checkBox;
        /**
         * Captured from the layout in the constructor, before any row recolours the name.
         */
        ColorStateList defaultNameColors;

        GroupViewHolder(View view) {
            nameView = (TextView) view.findViewById(R.id.tv_title);
            defaultNameColors = nameView.getTextColors();
            subTitleView = (TextView) view.findViewById(R.id.tv_sub_title);
            timeView = (TextView) view.findViewById(R.id.send_time);
            groupAvatar = (GroupAvatarItemView) view.findViewById(R.id.img_group_avatar);
            singleAvatar = (AvatarImageView) view.findViewById(R.id.img_single_avatar);
            checkBox = (CheckBox) view.findViewById(R.id.check_box);
        }
    }

    class UserViewHolder {
        TextView nameView;
        TextView headTitleView;
        /**
         * Hidden in the type 18 branch only; other user types leave it as the layout sets it.
         */
        TextView numberView;
        TextView subTitleView;
        AvatarImageView avatarView;
        TextView statusView;
        ImageView badgeView;
        CheckBox checkBox;

        UserViewHolder(View view) {
            checkBox = (CheckBox) view.findViewById(R.id.check_box);
            nameView = (TextView) view.findViewById(R.id.tv_title);
            headTitleView = (TextView) view.findViewById(R.id.tv_head_title);
            numberView = (TextView) view.findViewById(com.belrebex.sscy.R.id.tv_number);
            subTitleView = (TextView) view.findViewById(R.id.tv_sub_title);
            avatarView = (AvatarImageView) view.findViewById(R.id.img_avatar);
            statusView = (TextView) view.findViewById(com.belrebex.sscy.R.id.tv_status);
            badgeView = (ImageView) view.findViewById(R.id.img_badge);
        }
    }

    class MoreViewHolder {
        TextView titleView;

        MoreViewHolder(View view) {
            // Unlike the other holders, the title here is looked up with the app module's name id.
            titleView = (TextView) view.findViewById(com.belrebex.sscy.R.id.name);
        }
    }
}
