/*
 * Edit mode for the tool page: a four-column grid of chosen shortcuts that can be dragged to
 * reorder or deleted, above a list of all shortcut groups. Both lists work on the shortcuts list
 * stored by setData, which is the caller's own list, so every move or delete changes it in place.
 * setData has to run before the view is created, because that is when the lists are handed to
 * AllToolGroupAdapter. refresh redraws both lists after any change.
 */
package com.belrebex.qoffice.biz.work.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.widget.recyclerview.draghelper.ItemTouchHelperAdapter;
import com.belrebex.component.widget.recyclerview.draghelper.SimpleItemTouchHelperCallback;
import com.belrebex.core.BaseFragment;
import com.belrebex.qoffice.biz.work.adapter.AllToolGroupAdapter;
import com.belrebex.qoffice.biz.work.model.Shortcut;
import com.belrebex.qoffice.biz.work.model.ShortcutGroup;
import com.belrebex.sscy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * "更多应用"编辑模式：上方是可拖动排序、可删除的常用工具，下方全部分组中点击应用即加入常用工具
 */
public class EditToolFragment extends BaseFragment {
    /**
     * Number of columns in the selected-shortcut grid.
     */
    private static final int SPAN_COUNT = 4;

    /**
     * Starts as an empty list so the adapters have something to read if setData is never called.
     */
    private List<Shortcut> shortcuts = new ArrayList<>();
    private List<ShortcutGroup> shortcutGroups = new ArrayList<>();
    private SelectedAdapter selectedAdapter;
    private AllToolGroupAdapter groupAdapter;

    /**
     * 编辑直接作用在调用方的常用工具列表上
     */
    public void setData(List<Shortcut> shortcuts, List<ShortcutGroup> shortcutGroups) {
        this.shortcuts = shortcuts;
        this.shortcutGroups = shortcutGroups;
    }

    @Override
    public int provideLayout() {
        return R.layout.fragment_tool_edit;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        RecyclerView selectedView = view.findViewById(R.id.selected_recycler_view);
        selectedView.setLayoutManager(new GridLayoutManager(getContext(), SPAN_COUNT));
        selectedAdapter = new SelectedAdapter();
        selectedView.setAdapter(selectedAdapter);
        // Attaches drag handling; the callback is built around selectedAdapter, which implements
        // ItemTouchHelperAdapter through onItemMove and onItemDismiss.
        new ItemTouchHelper(new SimpleItemTouchHelperCallback(selectedAdapter)).attachToRecyclerView(selectedView);

        RecyclerView groupView = view.findViewById(R.id.recycler_view);
        groupView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The group adapter gets the same shortcuts list as the grid. Its callback redraws the
        // grid whenever the group adapter invokes it, which keeps the grid in step with changes
        // made from the group list.
        groupAdapter = new AllToolGroupAdapter(getActivity(), 1, shortcuts, shortcutGroups, v -> selectedAdapter.notifyDataSetChanged());
        groupView.setAdapter(groupAdapter);
        return view;
    }

    public void refresh() {
        // Null until onCreateView runs; both adapters are assigned there together, so this one
        // check also covers groupAdapter.
        if (selectedAdapter != null) {
            selectedAdapter.notifyDataSetChanged();
            groupAdapter.notifyDataSetChanged();
        }
    }

    private class SelectedHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView iconView;
        TextView nameView;

        SelectedHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.icon_view);
            nameView = itemView.findViewById(R.id.name_tv);
            // In the grid, the description line is hidden and the delete button is shown.
            itemView.findViewById(R.id.des_tv).setVisibility(View.GONE);
            View deleteView = itemView.findViewById(R.id.delete_fi);
            deleteView.setVisibility(View.VISIBLE);
            deleteView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    // Removes the shortcut that bind stored in the tag. List.remove(Object) uses
                    // Shortcut.equals (shortCutId and appId) and drops the first equal entry, so
                    // the right item goes even after drags have changed positions. refresh then
                    // redraws both lists, so the group list also sees the removal.
                    shortcuts.remove(itemView.getTag());
                    refresh();
                }
            });
        }

        void bind(Shortcut shortcut) {
            // The tag is reset on every bind, so after recycling it always names the shortcut
            // currently shown.
            itemView.setTag(shortcut);
            try {
                // Any failure while setting the icon is ignored, so the name below is still set.
                iconView.setImageURI(shortcut.getIcon());
            } catch (Exception e) {
            }
            nameView.setText(shortcut.getName());
        }
    }

    private class SelectedAdapter extends RecyclerView.Adapter<SelectedHolder> implements ItemTouchHelperAdapter {

        @Override
        public SelectedHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SelectedHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_manager_work_shortcut, parent, false));
        }

        @Override
        public void onBindViewHolder(SelectedHolder holder, int position) {
            holder.bind(shortcuts.get(position));
        }

        @Override
        public int getItemCount() {
            // An empty list gives zero items.
            return CollectionUtils.isEmpty(shortcuts) ? 0 : shortcuts.size();
        }

        @Override
        public boolean onItemMove(int fromPosition, int toPosition) {
            // The list is changed before notifyItemMoved so that the animated positions match the
            // data.
            CollectionUtils.move(shortcuts, fromPosition, toPosition);
            notifyItemMoved(fromPosition, toPosition);
            return true;
        }

        @Override
        public void onItemDismiss(int position) {
            // Removes by index and redraws only this grid, unlike the delete button, which calls
            // refresh.
            shortcuts.remove(position);
            notifyItemRemoved(position);
        }
    }
}
