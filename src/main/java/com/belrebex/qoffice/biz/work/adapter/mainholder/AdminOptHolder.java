/*
 * Fills a row of admin option buttons from a list of WorkAdminVo items. bindItems clears the
 * ll_container layout and inflates one item_work_admin_opt_btn view per item, styled by bizId,
 * with icons shown only for short lists. Clicking a button redirects through
 * CommonRedirectActivity using the item's click action, then reports WORK_ADMIN_OPT_CLICK labelled
 * with the item name.
 */
package com.belrebex.qoffice.biz.work.adapter.mainholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.base.R;
import com.belrebex.component.util.CollectionUtils;
import com.belrebex.core.common.CommonRedirectActivity;
import com.belrebex.qoffice.app.EventIds;
import com.belrebex.qoffice.biz.work.model.WorkAdminVo;
import com.belrebex.qoffice.file.EventReporter;

import java.util.List;

public class AdminOptHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.ll_container)
    LinearLayout mContainer;

    /**
     * Context supplied by the caller and used for inflation, resources and redirects.
     */
    private Context mContext;

    public AdminOptHolder(View itemView, Context context) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mContext = context;
    }

    /**
     * A null or empty list does nothing, so the container keeps the buttons from the previous
     * bind. A non-empty list rebuilds every button from scratch, because the container is cleared
     * first.
     */
    public void bindItems(final List<WorkAdminVo> items, int bizId) {
        if (!CollectionUtils.isEmpty(items)) {
            int size = items.size();
            mContainer.removeAllViews();
            for (WorkAdminVo item : items) {
                LinearLayout layout = (LinearLayout) LayoutInflater.from(mContext).inflate(com.belrebex.sscy.R.layout.item_work_admin_opt_btn, mContainer, false);
                TextView textView = layout.findViewById(R.id.tv_name);
                textView.setText(item.getName());
                // bizId 1 gets the c_vip background and text color, and every other value gets the
                // blue pair.
                if (bizId == 1) {
                    layout.setBackground(mContext.getResources().getDrawable(com.belrebex.sscy.R.drawable.c_vip_15_rect_bg));
                    textView.setTextColor(mContext.getResources().getColor(R.color.c_vip));
                } else {
                    layout.setBackground(mContext.getResources().getDrawable(com.belrebex.sscy.R.drawable.c_blue_15_rect_bg));
                    textView.setTextColor(mContext.getResources().getColor(com.belrebex.sscy.R.color.c_a_blue));
                }

                SimpleDraweeView sdvIcon = layout.findViewById(com.belrebex.sscy.R.id.sdv_icon);
                // The count of the whole list decides icon visibility for every button. For
                // example, three items show text only, while one or two items show icons.
                if (size > 2) {
                    sdvIcon.setVisibility(View.GONE);
                } else {
                    sdvIcon.setVisibility(View.VISIBLE);
                    // An empty icon URL leaves the drawee as the freshly inflated layout shows it.
                    if (!TextUtils.isEmpty(item.getIcon())) {
                        sdvIcon.setImageURI(item.getIcon());
                    }
                }

                layout.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        CommonRedirectActivity.redirect(mContext, item.getClickAction());
                        // The label is written onto the shared event id before that id is
                        // reported, so setLabel must stay ahead of onEvent.
                        EventIds.WORK_ADMIN_OPT_CLICK.setLabel(item.getName());
                        EventReporter.onEvent(EventIds.WORK_ADMIN_OPT_CLICK);
                    }
                });
                mContainer.addView(layout);
            }
        }
    }
}
