/*
 * Shows the selected members as a horizontal strip of avatars in a RecyclerView.
 * onCreateViewHolder and onBindViewHolder delegate to the public createHolder and bindHolder. The
 * member list is stored as given rather than copied, so the caller's changes to it are what the
 * adapter displays.
 */
package com.belrebex.qoffice.biz.workbench.meetremind.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrebex.qoffice.biz.workbench.model.PinyinMemberAble;
import com.belrebex.sscy.R;

import java.util.List;

public class SelectedMemberAdapter extends RecyclerView.Adapter<AvatarHolder> {

    private Context context;

    private List<PinyinMemberAble> members;

    @Override
    public void onBindViewHolder(AvatarHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public AvatarHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public SelectedMemberAdapter(Context context, List<PinyinMemberAble> members) {
        this.context = context;
        this.members = members;
    }

    public AvatarHolder createHolder(ViewGroup parent, int viewType) {
        // The item is inflated against the parent for its layout parameters but not attached,
        // because RecyclerView attaches item views itself.
        View rootMessageItem = LayoutInflater.from(context).inflate(R.layout.select_avatar_item, parent, false);
        AvatarHolder vh = new AvatarHolder(rootMessageItem);
        // The avatar must be assigned here, since AvatarHolder's constructor leaves it null and
        // bindHolder dereferences it.
        vh.avatar = rootMessageItem.findViewById(com.belrebex.base.R.id.user_avatar);
        return vh;
    }

    @Override
    public int getItemCount() {
        // The member list must be non-null, or counting throws.
        return members.size();
    }

    public void bindHolder(AvatarHolder holder, int position) {
        // An out-of-range position or a null member leaves the holder's previous avatar in place
        // instead of throwing.
        if (position >= 0 && position < members.size()) {
            PinyinMemberAble member = members.get(position);
            if (member != null) {
                holder.avatar.setAvatar(member.getName(), member.getUid());
            }
        }
    }
}
