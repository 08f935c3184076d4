/*
 * Lists custom smile entities in a grid with two modes. In mode 1, the edit mode, every position
 * is a smile, and those in the selected list show a flag image. In any other mode one extra header
 * cell, built from the top item layout, follows the smiles, or stands alone when there are none.
 * All cells share one click listener and carry their adapter position as the view tag.
 */
package com.belrebex.qoffice.biz.im.adapter;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.component.util.CommonUtils;
import com.belrebex.core.db.entity.CustomSmileEntity;
import com.belrebex.core.util.AppUtils;
import com.belrebex.sscy.R;

import java.io.File;
import java.util.List;

public class CustomSmileEditAdapter extends RecyclerView.Adapter {


    private int itemHeight = 0;
    private List<CustomSmileEntity> smiles;
    private List<CustomSmileEntity> selected;
    private View.OnClickListener clickListener;
    private int mode;

    public CustomSmileEditAdapter(Activity activity, List<CustomSmileEntity> list,
                                  List<CustomSmileEntity> selected,
                                  View.OnClickListener listener) {
        this.smiles = list;
        this.selected = selected;
        this.clickListener = listener;
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // Each cell is a quarter of the screen width less 4 dp: if 4 dp were 12 px, a 1080 px
        // screen gives (1080 - 12) / 4 = 267 px.
        this.itemHeight = (dm.widthPixels - CommonUtils.dipToPx(activity, 4)) / 4;
    }

    public void setMode(int mode) {
        this.mode = mode;

        // A full refresh is needed because the mode changes both the item count and which position
        // is the header.
        notifyDataSetChanged();
    }

    public boolean isEditMode() {
        return mode == 1;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.customsmile_edit_item, null);
        GridLayoutManager.LayoutParams params =
                new GridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);

        // The view is inflated without a parent, so the GridLayoutManager params are set
        // explicitly to fix the cell height.
        view.setLayoutParams(params);
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == 0) {
            View addView = LayoutInflater.from(parent.getContext()).inflate(R.layout.customsmile_show_top_item, null);
            addView.setLayoutParams(params);
            viewHolder = new HeaderViewHolder(addView);
        } else {
            viewHolder = new SmileViewHolder(view);

        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof SmileViewHolder) {
            SmileViewHolder holder = (SmileViewHolder) viewHolder;
            CustomSmileEntity entity = smiles.get(position);
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(clickListener);
            String url = entity.getUrl();
            // A local file at the entity's path is used in place of its remote url when that file
            // exists.
            if (!TextUtils.isEmpty(entity.getPath()) && new File(entity.getPath()).exists()) {
                url = "file://" + entity.getPath();
            }
            AppUtils.showImage(url, entity.getIsGif(), holder.image, false);

            // Selection relies on the list's contains, so the flag appears for any entity equal to
            // one in selected.
            if (mode == 1 && selected.contains(smiles.get(position))) {
                holder.flag.setVisibility(View.VISIBLE);
            } else {
                holder.flag.setVisibility(View.GONE);
            }

        }

        if (viewHolder instanceof HeaderViewHolder) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) viewHolder;
            // The header's tag is its position, which equals the number of smiles, so the shared
            // listener can tell it apart from a smile.
            headerViewHolder.itemView.setTag(position);
            headerViewHolder.itemView.setOnClickListener(clickListener);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Outside edit mode the last position is the header (type 0); with no smiles that is
        // position 0.
        if (mode != 1 && position == getItemCount() - 1) {
            return 0;
        }

        return 1;
    }

    @Override
    public int getItemCount() {
        // Edit mode counts only the smiles; otherwise a null or empty list yields 1 for the lone
        // header, and a list of 5 yields 6.
        int count = 1;
        if (mode == 1) {
            count = smiles.size();
        } else if (smiles != null && smiles.size() != 0) {
            count = smiles.size() + 1;
        }

        return count;
    }


    private class SmileViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView image;
        ImageView flag;

        public SmileViewHolder(View itemView) {
            super(itemView);
            image = (SimpleDraweeView) itemView.findViewById(R.id.image_item);
            flag = (ImageView) itemView.findViewById(R.id.image_flag);

        }
    }

    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }
}
