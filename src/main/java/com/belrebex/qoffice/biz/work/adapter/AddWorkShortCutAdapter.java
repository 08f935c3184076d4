/*
 * Shows a flat list of shortcuts in which each row has a button that adds the shortcut to, or
 * removes it from, a selection list owned by the caller. Rows whose parent id is 0 use the first
 * layout and all others the second, but both holders bind the same way: icon and name, a button
 * look chosen by whether the selection contains the shortcut, and a divider or bottom margin
 * chosen by whether the next row has parent id 0. setShortcuts replaces the shown items and
 * redraws everything, while clicks edit the selection list in place, so the caller sees changes
 * without a callback.
 */
package com.belrebex.qoffice.biz.work.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.component.util.CollectionUtils;
import com.belrebex.qoffice.biz.work.model.Shortcut;
import com.belrebex.sscy.R;

import java.util.ArrayList;
import java.util.List;

public class AddWorkShortCutAdapter extends RecyclerView.Adapter {

    private Activity activity;
    /**
     * The adapter's own list of shown items; setShortcuts copies entries into it instead of
     * keeping the caller's list.
     */
    private List<Shortcut> shortcuts = new ArrayList<>();
    /**
     * Kept by reference and edited directly by the button clicks, so it must be a mutable list
     * whenever a click happens.
     */
    private List<Shortcut> selectedShortcuts;

    public AddWorkShortCutAdapter(Activity activity, List<Shortcut> selectedShortcuts) {
        this.activity = activity;
        this.selectedShortcuts = selectedShortcuts;
    }

    public void setShortcuts(List<Shortcut> shortcutList) {
        // Cleared first, so a null or empty argument leaves an empty list rather than the old
        // items.
        shortcuts.clear();
        if(!CollectionUtils.isEmpty(shortcutList)){
            this.shortcuts.addAll(shortcutList);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // getItemViewType only produces 0 and 1, matching the two cases here.
        switch (viewType){
            case 0:
                viewHolder = new FirstViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_add_work_first, parent, false));
                break;
            case 1:
                viewHolder = new SecondViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_add_work_second, parent, false));
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof  FirstViewHolder){
            Shortcut shortcut = shortcuts.get(position);
            ((FirstViewHolder)holder).bindShortcut(shortcut);
        }else if(holder instanceof  SecondViewHolder){
            Shortcut shortcut = shortcuts.get(position);
            ((SecondViewHolder)holder).bindShortcut(shortcut);
        }
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.isEmpty(shortcuts) ? 0 : shortcuts.size();
    }

    @Override
    public int getItemViewType(int position) {
        Shortcut shortcut = shortcuts.get(position);
        // Example: a group entry with parent id 0 gets type 0 and the first layout; an entry with
        // parent id 5 gets type 1 and the second.
        return shortcut.getParentId() == 0 ? 0 : 1;
    }

    class FirstViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.icon_view)
        SimpleDraweeView iconView;
        @BindView(R.id.name_tv)
        TextView nameTv;
        @BindView(R.id.add_move_tv)
        TextView addMoveTv;
        @BindView(R.id.divider_view)
        View dividerView;
        @BindView(R.id.margin_bottom_view)
        View marginBottomView;

        private FirstViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // ButterKnife's debouncing listener drops a second click that comes in before the
            // first is handled, so a quick double tap does not add and then remove at once.
            addMoveTv.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    // Read from the tag set in bindShortcut, so a recycled holder always acts on
                    // the item it currently shows.
                    Shortcut shortcut = (Shortcut) itemView.getTag();
                    // The action is chosen from the button's current text: if it reads the add
                    // string the shortcut is not selected yet. add does not test contains first,
                    // so this text is the only thing keeping duplicates out.
                    if(activity.getString(com.belrebex.base.R.string.add).equals(addMoveTv.getText().toString())){
                        selectedShortcuts.add(shortcut);
                    }else{
                        selectedShortcuts.remove(shortcut);
                    }
                    // Rebinding flips the button text, colour and background, so the next click
                    // does the opposite action.
                    bindShortcut(shortcut);
                }
            });
        }

        private void bindShortcut(Shortcut shortcut) {
            itemView.setTag(shortcut);
            iconView.setImageURI(shortcut.getIcon());
            nameTv.setText(shortcut.getName());
            // Selection is decided by List.contains, so it depends on how Shortcut defines equals;
            // the empty check only skips the contains call.
            if (!CollectionUtils.isEmpty(selectedShortcuts) && selectedShortcuts.contains(shortcut)) {
                addMoveTv.setText(com.belrebex.base.R.string.remove);
                addMoveTv.setTextColor(activity.getResources().getColor(R.color.c_dark));
                addMoveTv.setBackgroundResource(R.drawable.brand_color_round_bg_2);
            } else {
                addMoveTv.setText(com.belrebex.base.R.string.add);
                addMoveTv.setTextColor(activity.getResources().getColor(R.color.c_brand));
                addMoveTv.setBackgroundResource(R.drawable.brand_color_round_bg_1);
            }
            // Example: with items A (parent 0), a1 (parent 5), B (parent 0), a1 at position 1 sees
            // B next, so its divider hides and the bottom margin shows; B is the last row and
            // takes the else branch, showing the divider.
            int position = getAdapterPosition();
            // The bound check keeps position + 1 inside the list; the last row never reads past
            // the end.
            if (position < getItemCount() - 1 && shortcuts.get(position + 1).getParentId() == 0) {
                dividerView.setVisibility(View.GONE);
                marginBottomView.setVisibility(View.VISIBLE);
            } else {
                dividerView.setVisibility(View.VISIBLE);
                marginBottomView.setVisibility(View.GONE);
            }
        }
    }

    class SecondViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.icon_view)
        SimpleDraweeView iconView;
        @BindView(R.id.name_tv)
        TextView nameTv;
        @BindView(R.id.add_move_tv)
        TextView addMoveTv;
        @BindView(R.id.divider_view)
        View dividerView;
        @BindView(R.id.margin_bottom_view)
        View marginBottomView;

        private SecondViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            addMoveTv.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    // Same flow as the first holder: the tag gives the current shortcut and the
                    // button text decides between add and remove.
                    Shortcut shortcut = (Shortcut) itemView.getTag();
                    if(activity.getString(com.belrebex.base.R.string.add).equals(addMoveTv.getText().toString())){
                        selectedShortcuts.add(shortcut);
                    }else{
                        selectedShortcuts.remove(shortcut);
                    }
                    bindShortcut(shortcut);
                }
            });
        }

        private void bindShortcut(Shortcut shortcut) {
            itemView.setTag(shortcut);
            // Any exception from setting the icon is caught and ignored, so a bad icon value does
            // not stop the name and button from binding.
            try {
                iconView.setImageURI(shortcut.getIcon());
            }catch (Exception e){

            }
            nameTv.setText(shortcut.getName());
            if (!CollectionUtils.isEmpty(selectedShortcuts) && selectedShortcuts.contains(shortcut)) {
                addMoveTv.setText(com.belrebex.base.R.string.remove);
                addMoveTv.setTextColor(activity.getResources().getColor(R.color.c_dark));
                addMoveTv.setBackgroundResource(R.drawable.brand_color_round_bg_2);
            } else {
                addMoveTv.setText(com.belrebex.base.R.string.add);
                addMoveTv.setTextColor(activity.getResources().getColor(R.color.c_brand));
                addMoveTv.setBackgroundResource(R.drawable.brand_color_round_bg_1);
            }
            int position = getAdapterPosition();
            // Same rule as the first holder: hide the divider and show the margin when the next
            // row has parent id 0.
            if (position < getItemCount() - 1 && shortcuts.get(position + 1).getParentId() == 0) {
                dividerView.setVisibility(View.GONE);
                marginBottomView.setVisibility(View.VISIBLE);
            } else {
                dividerView.setVisibility(View.VISIBLE);
                marginBottomView.setVisibility(View.GONE);
            }
        }
    }
}
