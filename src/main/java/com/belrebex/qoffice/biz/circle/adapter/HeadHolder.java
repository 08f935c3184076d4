/*
 * Top row of the circle list, which shows a manage entry only to managers. bindHeader either shows
 * the tv_circle_manage view and makes it open ForbidMainActivity, or hides that view. The manager
 * flag is fixed when the holder is built, so a change of role needs a new holder.
 */
package com.belrebex.qoffice.biz.circle.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belrebex.qoffice.biz.circle.ui.admin.ForbidMainActivity;
import com.belrebex.sscy.R;

/**
 * 工作圈列表顶部。管理员在这里进入工作圈管理（敏感词、禁言、屏蔽）。
 */
public class HeadHolder extends RecyclerView.ViewHolder {
    private final boolean isManager;
    private final View manageView;

    public HeadHolder(View itemView, boolean isManager) {
        super(itemView);
        this.isManager = isManager;
        this.manageView = itemView.findViewById(R.id.tv_circle_manage);
    }

    public void bindHeader() {
        if (isManager) {
            manageView.setVisibility(View.VISIBLE);
            manageView.setOnClickListener(v -> ForbidMainActivity.start(v.getContext()));
        } else {
            manageView.setVisibility(View.GONE);
        }
    }
}
