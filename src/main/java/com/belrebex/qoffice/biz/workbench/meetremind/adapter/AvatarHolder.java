/*
 * Holds one recycler row's avatar view; the constructor leaves the avatar field null, and
 * SelectedMemberAdapter.createHolder assigns it right after creating the holder.
 */
package com.belrebex.qoffice.biz.workbench.meetremind.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belrebex.core.widget.avatar.AvatarImageView;

class AvatarHolder extends RecyclerView.ViewHolder {
    AvatarImageView avatar;
    public AvatarHolder(View itemView) {
        super(itemView);
    }

}
