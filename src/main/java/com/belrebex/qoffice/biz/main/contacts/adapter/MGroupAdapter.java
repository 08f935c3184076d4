/*
 * Shows group chats in a RecyclerView as two collapsible sections under a create-group entry.
 * setGroups flattens the two group lists into items: the create entry, then for each non-empty
 * list a title row holding its size and, when that section is expanded, one row per group. Tapping
 * a title flips its section flag, prunes or rebuilds items through updateSection and animates the
 * arrow; tapping a group row opens its chat. The stored group lists and both flags are shared
 * state that every rebuild reads.
 */
package com.belrebex.qoffice.biz.main.contacts.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.base.R;
import com.belrebex.component.util.CollectionUtils;
import com.belrebex.core.widget.avatar.GroupAvatarItemView;
import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.qoffice.app.EventIds;
import com.belrebex.qoffice.biz.contacts.SelectPersonActivity;
import com.belrebex.qoffice.biz.im.ChatDetailActivity;
import com.belrebex.qoffice.biz.im.model.GroupVo;
import com.belrebex.qoffice.biz.main.contacts.model.GroupItem;
import com.belrebex.qoffice.file.EventReporter;

import java.util.ArrayList;
import java.util.List;

/**
 * Item types: 11 create entry, 33 org section title, 22 org group,
 * 55 other section title, 44 other group; 22 and 44 share view type 1.
 */
public class MGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Context context;

    /**
     * Flattened rows in display order; index is adapter position and each item's type selects the
     * row kind.
     */
    private List<GroupItem> items = new ArrayList<>();

    private boolean showMemberCount;

    /**
     * Kept so that expanding a section can rebuild items from the lists last passed to setGroups.
     */
    private List<GroupVo> orgGroups = new ArrayList<>();

    private List<GroupVo> otherGroups = new ArrayList<>();

    /**
     * setGroups reads these flags, so a section's expanded state carries over when new group data
     * arrives.
     */
    private boolean orgExpanded = false;
    private boolean otherExpanded = false;


    public MGroupAdapter(Context context) {
        this.context = context;
    }

    /**
     * Rebuilds items from scratch on each call. Example: 3 org groups, an empty other list, org
     * expanded gives [11, 33 with size 3, 22, 22, 22]; the other title is skipped because its list
     * is empty.
     */
    public void setGroups(List<GroupVo> orgGroups, List<GroupVo> otherGroups) {
        this.orgGroups = orgGroups;
        this.otherGroups = otherGroups;
        items.clear();
        GroupItem create = new GroupItem(11);
        items.add(create);
        if (!CollectionUtils.isEmpty(orgGroups)) {
            GroupItem org = new GroupItem(33);
            org.size = orgGroups.size();
            items.add(org);
            if (orgExpanded) {
                for (GroupVo vo : orgGroups) {
                    GroupItem item = new GroupItem(22);
                    item.groupVo = vo;
                    items.add(item);
                }
            }
        }

        if (!CollectionUtils.isEmpty(otherGroups)) {
            GroupItem other = new GroupItem(55);
            other.size = otherGroups.size();
            items.add(other);
            if (otherExpanded) {
                for (GroupVo vo : otherGroups) {
                    GroupItem item = new GroupItem(44);
                    item.groupVo = vo;
                    items.add(item);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Collapsing removes only rows of itemType and keeps the title row; expanding can't insert in
     * place, so it rebuilds everything from the stored lists, which also applies the other
     * section's current flag.
     */
    private void updateSection(List<GroupVo> list, boolean expanded, int viewType, int itemType) {
        if (!expanded) {
            // Matches are collected first and removed afterwards so items is not modified while
            // being iterated, which would throw ConcurrentModificationException.
            List<GroupItem> removeItems = new ArrayList<>();
            for (GroupItem item : items) {
                if (item.type == itemType) {
                    removeItems.add(item);
                }
            }
            items.removeAll(removeItems);
            notifyDataSetChanged();
        } else {
            setGroups(orgGroups, otherGroups);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is returned only while items is empty, matching getItemCount's minimum of 1 so a
        // placeholder row is shown.
        int type = 0;
        if (items != null && items.size() != 0) {
            GroupItem item = items.get(position);
            type = item.type;
            // Org and other group rows share view type 1 and thus one layout; the item's own type
            // still tells them apart when bound.
            if (item.type == 22 || item.type == 44) {
                type = 1;
            }
        }
        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder ;
        switch (viewType) {
            case 11:
                holder = new AddViewHolder(LayoutInflater.from(context).inflate(com.belrebex.sscy.R.layout.item_group_title_add, parent, false));
                break;

            case 33:
                holder =  new OrgTitleViewHolder(LayoutInflater.from(context).inflate(com.belrebex.sscy.R.layout.item_org_group_title, parent, false));
                break;
            case 55:
                holder = new OtherTitleViewHolder(LayoutInflater.from(context).inflate(com.belrebex.sscy.R.layout.item_other_group_title, parent, false));
                break;
            case 0:
                holder =  new EmptyViewHolder(LayoutInflater.from(context).inflate(R.layout.mygroup_empty, parent, false));
                break;
            // View type 1, the group rows, arrives here.
            default:
                holder =  new NormalViewHolder(LayoutInflater.from(context).inflate(R.layout.my_group_item, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The placeholder row has no backing item; items is empty at that point, so reading it
        // would throw.
        if (holder instanceof EmptyViewHolder) {
            return;
        }
        final GroupItem item = items.get(position);
        if (item.type == 11) {
            holder.itemView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    EventReporter.onEvent(EventIds.CLICK_CREATE_GROUP);
                    SelectPersonActivity.startChatActivity(context, 1, 2, 113);
                }
            });
        } else if (item.type == 33) {
            OrgTitleViewHolder viewHolder = (OrgTitleViewHolder) holder;
            viewHolder.tvOrgSize.setText(String.valueOf(item.size));
            // Rotation is set from the flag on every bind so a rebound holder shows 90 when
            // expanded and 0 when collapsed.
            viewHolder.btn1.setRotation(orgExpanded ? 90 : 0);
            holder.itemView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    // The flag is flipped first because updateSection and animateArrow both read
                    // the new value.
                    orgExpanded = !orgExpanded;
                    updateSection(orgGroups, orgExpanded, 33, 22);
                    animateArrow(viewHolder.btn1, holder.itemView, orgExpanded);
                }
            });

        } else if (item.type == 55) {
            OtherTitleViewHolder viewHolder = (OtherTitleViewHolder) holder;
            viewHolder.tvSize.setText(String.valueOf(item.size));
            viewHolder.btn2.setRotation(otherExpanded ? 90 : 0);
            holder.itemView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    otherExpanded = !otherExpanded;
                    updateSection(otherGroups, otherExpanded, 55, 44);

                    animateArrow(viewHolder.btn2, holder.itemView, otherExpanded);
                }
            });
        } else {
            final GroupVo groupVo = item.groupVo;
            if (holder instanceof NormalViewHolder) {
                NormalViewHolder normalViewHolder = (NormalViewHolder) holder;
                normalViewHolder.name.setTextColor(ContextCompat.getColor(context, com.belrebex.sscy.R.color.c_dark));
                normalViewHolder.groupAvatarItemView.setAvatar(groupVo);
                // Type 2 groups get c_vip; every other type ends up with c_dark.
                if (groupVo.type != 1 && groupVo.type != 3) {
                    if (groupVo.type == 2) {
                        normalViewHolder.name.setTextColor(ContextCompat.getColor(context, R.color.c_vip));
                    }
                } else {
                    normalViewHolder.name.setTextColor(ContextCompat.getColor(context, com.belrebex.sscy.R.color.c_dark));
                }
            }
            // Group rows always use NormalViewHolder, a CommonViewHolder subclass, so this cast
            // holds for view type 1.
            CommonViewHolder commonViewHolder = (CommonViewHolder) holder;
            if (groupVo.type == 2) {
                commonViewHolder.departmentIcon.setVisibility(View.VISIBLE);
                // A type-2 group with departmentId 0 shows the all-members label; any other
                // departmentId shows the department label.
                if (groupVo.departmentId == 0) {
                    commonViewHolder.departmentIcon.setText(context.getString(R.string.group_chat_all));
                } else {
                    commonViewHolder.departmentIcon.setText(context.getString(R.string.department));
                }
            } else {
                commonViewHolder.departmentIcon.setVisibility(View.GONE);
            }
            String text = groupVo.name;
            // Security groups show the security_pre string before the name.
            if (groupVo.isSecurit()) {
                String security_hint = context.getResources().getString(R.string.security_pre);
                text = security_hint + groupVo.name;
            }
            commonViewHolder.name.setText(text);
            if (showMemberCount) {
                commonViewHolder.count.setText(String.valueOf(groupVo.memberCount));
            } else {
                commonViewHolder.count.setVisibility(View.GONE);
            }
            // The tag records the adapter position at bind time, which can go stale after items
            // are rebuilt.
            commonViewHolder.itemView.setTag(position);
            holder.itemView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    // Both group row types report the same event and open the chat by cid.
                    if (item.type == 22) {
                        EventReporter.onEvent(EventIds.CLICK_GROUP_ITEM);
                        ChatDetailActivity.startByCid(context, String.valueOf(groupVo.cid), 2);
                    } else if (item.type == 44) {
                        EventReporter.onEvent(EventIds.CLICK_GROUP_ITEM);
                        ChatDetailActivity.startByCid(context, String.valueOf(groupVo.cid), 2);
                    }
                }
            });
        }
    }

    /**
     * The title row is made unclickable for the 200 ms rotation and clickable again when it ends,
     * so repeated taps can't toggle the section while the arrow is still turning.
     */
    private void animateArrow(View v, View target, boolean expanded) {
        target.setClickable(false);
        ObjectAnimator objectAnimator;
        if (expanded) {
            objectAnimator = ObjectAnimator.ofFloat(v, "rotation", 0, 90);
        } else {
            objectAnimator = ObjectAnimator.ofFloat(v, "rotation", 90, 0);
        }
        objectAnimator.setDuration(200);
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                target.setClickable(true);
                super.onAnimationEnd(animation);
            }
        });
        objectAnimator.start();
    }
    @Override
    public int getItemCount() {
        int count = items == null ? 0 : items.size();

        // Never returns 0: with no items it reports one row, which getItemViewType maps to the
        // empty placeholder.
        return count <= 0 ? 1 : count;
    }

    static class EmptyViewHolder extends RecyclerView.ViewHolder {

        EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }


    static class AddViewHolder extends RecyclerView.ViewHolder {
        @BindView(com.belrebex.sscy.R.id.create_item)
        LinearLayout createItem;

        AddViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Inner, not static, classes; their fields are filled by ButterKnife.bind in the constructor.
     */
    class OrgTitleViewHolder extends RecyclerView.ViewHolder {

        @BindView(com.belrebex.sscy.R.id.btn_1)
        FontIcon btn1;
        @BindView(com.belrebex.sscy.R.id.tv_org_size)
        TextView tvOrgSize;
        @BindView(com.belrebex.sscy.R.id.org_group_item)
        LinearLayout orgGroupItem;

        OrgTitleViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    class OtherTitleViewHolder extends RecyclerView.ViewHolder {

        @BindView(com.belrebex.sscy.R.id.btn_2)
        FontIcon btn2;
        @BindView(com.belrebex.sscy.R.id.tv_size)
        TextView tvSize;
        @BindView(com.belrebex.sscy.R.id.other_group_item)
        LinearLayout otherGroupItem;

        OtherTitleViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Adds the avatar field; ButterKnife.bind in CommonViewHolder's constructor receives this
     * subclass instance, so the avatar and inherited fields are all bound there.
     */
    static class NormalViewHolder extends CommonViewHolder {
        @BindView(R.id.group_avatar)
        GroupAvatarItemView groupAvatarItemView;


        NormalViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Base holder for group rows; the count view is hidden when member counts are not shown.
     */
    static class CommonViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.group_item_name)
        TextView name;
        @BindView(R.id.group_item_count)
        TextView count;
        @BindView(R.id.group_item_icon)
        TextView departmentIcon;

        CommonViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
