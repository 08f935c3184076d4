/*
 * Shows the pictures attached to a feedback as square tiles, with an add tile at the end while
 * fewer than eight are attached. getItemCount caps the list at eight entries, and getItemViewType
 * marks the last entry as the add tile when there is room. onBindViewHolder then shows either the
 * add icon or the picture with its delete button. One click listener serves the add tile and every
 * delete button.
 */
package com.belrebex.qoffice.biz.setting.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belrebex.component.widget.magicimage.MagicImageView;
import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.sscy.R;

public class FeedbackRecycleAdapter extends RecyclerView.Adapter {

    private String[]               picPaths;
    private View.OnClickListener   clickListener;
    private Context                context  = null;
    /**
     * Width and height in pixels of every tile, taken from the constructor's width argument.
     */
    private int                    itemSize = 0;

    public FeedbackRecycleAdapter(String[] picPaths, int width, View.OnClickListener listener) {
        this.picPaths = picPaths;
        this.itemSize = width;
        this.clickListener = listener;
    }

    public void setPicPaths(String[] picPaths) {
        // Only replaces the array; the list is not redrawn until the caller notifies the adapter.
        this.picPaths = picPaths;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        View itemView = layoutInflater.inflate(R.layout.feedback_pic_item, null);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(itemSize, itemSize);
        // The context captured here is used in onBindViewHolder to load the placeholder drawable,
        // so binding relies on a holder having been created first.
        context = viewGroup.getContext();
        itemView.setLayoutParams(lp);
        return new PicViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof PicViewHolder) {
            PicViewHolder viewHolders = (PicViewHolder) viewHolder;
            if (getItemViewType(i) == 1) {
                viewHolders.deleteView.setVisibility(View.GONE);
                viewHolders.picView.setVisibility(View.GONE);
                viewHolders.addView.setVisibility(View.VISIBLE);
                viewHolders.addView.setOnClickListener(clickListener);
            } else if (getItemViewType(i) == 2) {
                viewHolders.deleteView.setVisibility(View.VISIBLE);
                viewHolders.picView.setVisibility(View.VISIBLE);
                viewHolders.addView.setVisibility(View.GONE);
                Drawable drawable = context.getResources().getDrawable(com.belrebex.base.R.drawable.xx_ic_slt);
                viewHolders.picView.loadImage(picPaths[i],300, drawable, null);
                // The path is stored as the delete button's tag, which gives the shared listener
                // the picture this tile shows.
                viewHolders.deleteView.setTag(picPaths[i]);
                viewHolders.deleteView.setOnClickListener(clickListener);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Example: 3 paths give 4 items (three pictures plus the add tile), and null gives 1. With
        // 8 or more paths the count is 8, so no add tile appears and paths past the eighth are not
        // shown.
        int size = 8;
        if (picPaths != null) {
            if (picPaths.length < 8)
                size = picPaths.length + 1;
        } else {
            size = 1;
        }
        return size;
    }

    @Override
    public int getItemViewType(int i) {
        int type = 2;
        if (picPaths == null || picPaths.length == 0) {
            type = 1;
        } else if (picPaths.length < getItemCount() && i >= getItemCount() - 1) {
            type = 1;
        }
        return type;
    }

    class PicViewHolder extends RecyclerView.ViewHolder {

        MagicImageView picView;
        ImageView deleteView;
        FontIcon addView;

        public PicViewHolder(View itemView) {
            super(itemView);
            picView = (MagicImageView) itemView.findViewById(R.id.pic_view);
            deleteView = (ImageView) itemView.findViewById(R.id.pic_delete);
            addView = (FontIcon) itemView.findViewById(R.id.pic_add_view);
        }
    }
}
