/*
 * Renders one member per row of phone_list_item, with a letter header on the first row of each
 * section, the name with the search keyword highlighted, and a gag label. The type fixed at
 * construction picks list or picker behaviour. In picker mode the check state comes from
 * selectedMap and initialMap, which the caller hands in and keeps updating. The setters only store
 * values and do not refresh, so the caller must refresh the list after changing them.
 */
package com.belrebex.qoffice.biz.im.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrebex.component.widget.adapter.BaseListAdapter;
import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.core.widget.letter.GroupMemberIndexer;
import com.belrebex.qoffice.biz.im.model.GroupMemberVo;
import com.belrebex.qoffice.biz.im.model.GroupVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.sscy.R;

import java.util.List;
import java.util.Map;

/**
 * Group members, in letter sections when an indexer is given. As a member list (types 7 search, 9,
 * 10) a row opens the member (item listener, row tag is the member) and a member who has not
 * installed the app gets an invite button (sms listener); as a picker (the other types) each row
 * has a check box that shows whether the member is picked, and members handed in at the start of
 * type 12 stay checked and locked.
 */
public class GroupMemberAdapter2 extends BaseListAdapter<GroupMemberVo> {

    /**
     * When null, no section headers are shown.
     */
    private final GroupMemberIndexer indexer;
    /**
     * A value of 1 hides the check box, so single choice shows no box.
     */
    private final int maxSelect;
    private final int type;
    /**
     * Left at 0, the admin lookup is skipped; only a positive id marks admins.
     */
    private long orgId;
    private String keyword;
    /**
     * Both maps are keyed by member uid and held by reference; null means nothing is picked or
     * locked.
     */
    private Map<String, GroupMemberVo> selectedMap;
    private Map<String, GroupMemberVo> initialMap;
    private View.OnClickListener itemClickListener;
    private View.OnClickListener smsClickListener;
    private View.OnLongClickListener itemLongClickListener;

    public GroupMemberAdapter2(Context context, List<GroupMemberVo> list, GroupMemberIndexer indexer, int maxSelect, int type) {
        super(context, list);
        this.indexer = indexer;
        this.maxSelect = maxSelect;
        this.type = type;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setSelectedMap(Map<String, GroupMemberVo> selectedMap) {
        this.selectedMap = selectedMap;
    }

    public void setInitialMap(Map<String, GroupMemberVo> initialMap) {
        this.initialMap = initialMap;
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnSmsClickListener(View.OnClickListener listener) {
        this.smsClickListener = listener;
    }

    public void setOnItemLongClickListener(View.OnLongClickListener listener) {
        this.itemLongClickListener = listener;
    }

    /**
     * The member list types; every other type picks members.
     */
    private boolean isListType() {
        return type == 7 || type == 9 || type == 10;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.phone_list_item, parent, false);
        }
        GroupMemberVo member = getItem(position);
        View sectionLayout = view.findViewById(R.id.section_layout);
        // A header shows only on the first row of its section. getSectionForPosition finds the
        // row's section, and getPositionForSection gives that section's first row: if rows 3 to 7
        // share a letter, only row 3 shows it. Members with an empty firstPinyin never get a
        // header.
        if (indexer != null && !TextUtils.isEmpty(member.firstPinyin)
                && indexer.getPositionForSection(indexer.getSectionForPosition(position)) == position) {
            sectionLayout.setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.section_text)).setText(member.firstPinyin);
        } else {
            sectionLayout.setVisibility(View.GONE);
        }
        ((AvatarImageView) view.findViewById(R.id.img_avatar)).setAvatar(member.name, member.uid);
        TextView title = (TextView) view.findViewById(R.id.tv_title);
        // With no keyword the plain name is shown; otherwise SearchAdapter.highlight colours each
        // case-insensitive match.
        title.setText(TextUtils.isEmpty(keyword) ? member.name
                : SearchAdapter.highlight(member.name, keyword, mContext.getResources().getColor(R.color.c_brand)));
        TextView subTitle = (TextView) view.findViewById(R.id.tv_sub_title);
        TextView status = (TextView) view.findViewById(R.id.status);
        status.setVisibility(member.isGag ? View.VISIBLE : View.GONE);
        status.setText(R.string.im_member_gagged);
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.check_box);
        TextView invite = (TextView) view.findViewById(R.id.tv_invite);
        View content = view.findViewById(R.id.content_layout);

        if (isListType()) {
            checkBox.setVisibility(View.GONE);
            subTitle.setVisibility(View.GONE);
            // The invite button needs an inactive member and a listener; with no listener it stays
            // hidden even for inactive members.
            boolean canInvite = !member.isActive && smsClickListener != null;
            invite.setVisibility(canInvite ? View.VISIBLE : View.GONE);
            // The member itself is the tag, so the listeners read it straight from the clicked
            // view.
            invite.setTag(member);
            invite.setOnClickListener(canInvite ? smsClickListener : null);
            content.setTag(member);
            content.setOnClickListener(itemClickListener);
            content.setOnLongClickListener(itemLongClickListener);
        } else {
            invite.setVisibility(View.GONE);
            // Clears the listeners a recycled list-mode row may carry, and marks the row not
            // clickable.
            content.setOnClickListener(null);
            content.setOnLongClickListener(null);
            content.setClickable(false);
            // Locked means handed in through initialMap. Such members show checked whatever
            // selectedMap says, and their box is disabled.
            boolean locked = initialMap != null && initialMap.containsKey(member.uid);
            // The signed-in user's own box is disabled too, but its checked state still follows
            // the maps.
            boolean self = member.uid != null && member.uid.equals(AccountManager.getInstance().getUserId());
            checkBox.setVisibility(maxSelect == 1 ? View.GONE : View.VISIBLE);
            checkBox.setChecked(locked || (selectedMap != null && selectedMap.containsKey(member.uid)));
            checkBox.setEnabled(!locked && !self);
            // The admin label takes precedence: an inactive admin shows only the admin label.
            if (orgId > 0 && AccountManager.getInstance().isAdmin(orgId, member.uid)) {
                subTitle.setVisibility(View.VISIBLE);
                subTitle.setText(R.string.im_member_admin);
            } else if (!member.isActive) {
                subTitle.setVisibility(View.VISIBLE);
                subTitle.setText(R.string.im_member_inactive);
            } else {
                subTitle.setVisibility(View.GONE);
            }
        }
        return view;
    }

    /**
     * Marks the group's owner.
     */
    public static void setBadge(GroupVo group, GroupMemberVo member, ImageView badge) {
        if (group != null && member != null && !TextUtils.isEmpty(group.createId) && group.createId.equals(member.uid)) {
            badge.setVisibility(View.VISIBLE);
            badge.setImageResource(R.drawable.tag_qz);
        } else {
            badge.setVisibility(View.GONE);
        }
    }
}
