/*
 * Shows one group of shortcuts as a titled four-column grid, with edit and delete icons whose
 * visibility follows the group's permissions. setGroup stores the group and updateViews refreshes
 * the header views and the grid. The nested adapter reads that same group object on every call, so
 * renaming, shortcut removal and drag reordering all change it in place. Groups flagged as org
 * custom get an extra trailing add cell, per-item delete icons and a tip line. The host receives
 * the delete, add and visibility clicks through listeners it sets.
 */
package com.belrebex.qoffice.biz.work.ui;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lib.common.rule.InputRule;
import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.util.CommonUtils;
import com.belrebex.component.widget.recyclerview.GridSpacingItemDecoration;
import com.belrebex.component.widget.recyclerview.draghelper.ItemTouchHelperAdapter;
import com.belrebex.component.widget.recyclerview.draghelper.ItemTouchHelperViewHolder;
import com.belrebex.component.widget.recyclerview.draghelper.SimpleItemTouchHelperCallback;
import com.belrebex.core.util.DialogUtils;
import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.qoffice.biz.work.model.Shortcut;
import com.belrebex.qoffice.biz.work.model.ShortcutGroup;
import com.belrebex.qoffice.biz.work.model.VisibleVo;
import com.belrebex.qoffice.app.EventIds;
import com.belrebex.qoffice.file.EventReporter;
import com.belrebex.sscy.R;

import java.util.List;

public class WorkShortcutGroupView extends FrameLayout {

    /**
     * Number of grid columns, shared by the layout manager and the spacing decoration.
     */
    private static final int SPAN_COUNT = 4;
    /**
     * View types returned by getItemViewType. The add cell appears only in org custom groups.
     */
    private static final int TYPE_ADD_VIEW = 0;
    private static final int TYPE_NORMAL_VIEW = 1;

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.edit_fi)
    FontIcon editFi;
    @BindView(R.id.delete_fi)
    FontIcon deleteFi;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.desc_tv)
    TextView descTv;

    private ItemTouchHelper itemTouchHelper;
    private ShortcutGroup group;
    private View.OnClickListener deleteClickListener;
    private View.OnClickListener addClickListener;
    private View.OnClickListener visibleClickListener;
    private ShortcutAdapter shortcutAdapter;
    /**
     * Handed to the rename dialog along with the typed text. If it was never set, null is passed
     * through.
     */
    private InputRule<String> editNameRule;

    public WorkShortcutGroupView(Context context) {
        super(context);
        initViews();
    }

    public WorkShortcutGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public WorkShortcutGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public WorkShortcutGroupView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    public void setOnDeleteClickListener(OnClickListener deleteClickListener) {
        this.deleteClickListener = deleteClickListener;
    }

    public void setOnAddClickListener(OnClickListener addClickListener) {
        this.addClickListener = addClickListener;
    }

    public void setOnVisibleClickListener(OnClickListener visibleClickListener) {
        this.visibleClickListener = visibleClickListener;
    }

    public void setEditNameRule(InputRule<String> editNameRule) {
        this.editNameRule = editNameRule;
    }

    /**
     * Runs from every constructor. It inflates the layout into this frame, binds the annotated
     * fields, then wires the adapter, grid and drag helper. The final updateViews call, made with
     * no group yet, hides the header and grid.
     */
    private void initViews() {
        inflate(getContext(), R.layout.group_work_recycler_view, this);
        ButterKnife.bind(this);

        shortcutAdapter = new ShortcutAdapter();
        recyclerView.setAdapter(shortcutAdapter);

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), SPAN_COUNT);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter is given to the callback as its ItemTouchHelperAdapter. Its onItemMove and
        // onItemDismiss are the hooks that change the group's list.
        SimpleItemTouchHelperCallback callback = new SimpleItemTouchHelperCallback(shortcutAdapter);
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(recyclerView);

        recyclerView.addItemDecoration(new GridSpacingItemDecoration(SPAN_COUNT, CommonUtils.dpToPxWithDensity(getContext(), 10.0F), false));
        editFi.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                String hint = getContext().getString(R.string.work_manager_input_group_title);

                // The dialog is prefilled with the current name. This handler reads group
                // directly, so setGroup must have been called before the icon can be clicked.
                String groupName = group.getName();
                DialogUtils.showInputDialog(getContext(), hint, groupName, getContext().getString(R.string.work_manager_input_group_title_hint), getContext().getString(R.string
                        .work_manager_input_group_title), 10, editNameRule, text -> {
                    // The accepted text replaces the name on the shared group object and the title
                    // is refreshed. Only groups of TYPE_OP report the rename event.
                    group.setName(text);
                    updateViews();
                    if (group.getType() == ShortcutGroup.TYPE_OP) {
                        EventReporter.onEvent(EventIds.EVENT_RENAME_SHORTCUT_GROUP);
                    }
                });
            }
        });
        deleteFi.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                String content = getContext().getString(R.string.work_manager_delete_group_title);
                String title = getContext().getString(R.string.work_manager_delete_group_title_hint);

                // After confirmation the removal is left to the host: the listener receives
                // deleteFi, and this view changes nothing itself.
                DialogUtils.showConfirmDialog(getContext(), content, title, () -> {
                    if (deleteClickListener != null) {
                        deleteClickListener.onClick(deleteFi);
                    }
                });
            }
        });

        updateViews();
    }

    /**
     * A null group hides the title, icons and grid. Otherwise the title shows only for a non-empty
     * name, the edit and delete icons follow canRename and canDelete, the tip line shows only for
     * org custom groups, and the whole grid is rebound.
     */
    private void updateViews() {
        if (group == null) {
            titleTv.setVisibility(GONE);
            editFi.setVisibility(GONE);
            deleteFi.setVisibility(GONE);
            recyclerView.setVisibility(GONE);
        } else {
            recyclerView.setVisibility(VISIBLE);
            if (!TextUtils.isEmpty(group.getName())) {
                titleTv.setVisibility(VISIBLE);
                titleTv.setText(group.getName());
            } else {
                titleTv.setVisibility(GONE);
            }
            if (group.canRename()) {
                editFi.setVisibility(VISIBLE);
            } else {
                editFi.setVisibility(GONE);
            }
            if (group.canDelete()) {
                deleteFi.setVisibility(VISIBLE);
            } else {
                deleteFi.setVisibility(GONE);
            }
            if (group.isOrgCustom()) {
                descTv.setVisibility(VISIBLE);
                descTv.setText(R.string.work_manager_op_tip);
            } else {
                descTv.setVisibility(GONE);
            }
            shortcutAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Keeps the group by reference, so the renames, removals and reorders made in this view land
     * on the caller's object.
     */
    public void setGroup(ShortcutGroup group) {
        this.group = group;
        updateViews();
    }

    private class ShortcutViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {

        View itemRoot;
        SimpleDraweeView iconView;
        TextView nameView;
        FontIcon deleteIcon;
        TextView descView;

        /**
         * Listeners are attached once per holder. They find the current shortcut through the tags
         * that bind refreshes each time the holder is reused.
         */
        ShortcutViewHolder(View rootView) {
            super(rootView);
            itemRoot = rootView.findViewById(R.id.root_item);
            iconView = (SimpleDraweeView) rootView.findViewById(R.id.icon_view);
            descView = (TextView) rootView.findViewById(R.id.des_tv);
            nameView = (TextView) rootView.findViewById(R.id.name_tv);
            deleteIcon = (FontIcon) rootView.findViewById(R.id.delete_fi);
            deleteIcon.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    // rootView is this holder's itemView, whose tag bind sets to the shortcut
                    // shown. The shortcut is removed from the group's list by object and the grid
                    // is fully rebound, so the add cell shifts up as well.
                    Shortcut shortcut = (Shortcut) rootView.getTag();
                    List<Shortcut> list = group.getShortCuts();
                    list.remove(shortcut);
                    shortcutAdapter.notifyDataSetChanged();
                    EventReporter.onEvent(EventIds.EVENT_DELETE_SHORTCUT);
                }
            });

            descView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    // The clicked view is descView, whose tag holds the shortcut, so the listener
                    // can tell which item's visibility was tapped.
                    if (visibleClickListener != null) {
                        visibleClickListener.onClick(v);
                    }
                }
            });
        }

        void bind(Shortcut shortcut) {
            itemView.setTag(shortcut);
            descView.setTag(shortcut);
            // Any failure while setting the icon is ignored, so the name and visibility label are
            // still bound.
            try {
                iconView.setImageURI(shortcut.getIcon());
            } catch (Exception e) {
                //do nothing
            }

            if (group.isOrgCustom()) {
                itemView.setBackgroundResource(R.drawable.edit_menu_item_line);
            } else {
                itemView.setBackgroundResource(com.belrebex.base.R.color.transparent);
            }

            nameView.setText(shortcut.getName());
            VisibleVo visibleVo = shortcut.getVisibleSetting();
            // A part-visible setting shows the part label in yellow. A missing setting or full
            // visibility shows the all label in blue.
            if (visibleVo != null && visibleVo.partVisible()) {
                descView.setText(R.string.work_manager_visiable_part);
                descView.setTextColor(getContext().getResources().getColor(com.belrebex.base.R.color.c_a_yellow));
            } else {
                descView.setText(R.string.work_manager_visiable_all);
                descView.setTextColor(getContext().getResources().getColor(R.color.c_a_blue));
            }
            // Per-item delete icons show only in org custom groups.
            if (group != null && group.isOrgCustom()) {
                deleteIcon.setVisibility(VISIBLE);
            } else {
                deleteIcon.setVisibility(GONE);
            }
        }

        @Override
        public void onItemSelected() {

        }

        @Override
        public void onItemClear() {

        }
    }

    private class AddViewHolder extends RecyclerView.ViewHolder {

        AddViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    if (addClickListener != null) {
                        addClickListener.onClick(v);
                    }
                }
            });
        }

    }

    private class ShortcutAdapter extends RecyclerView.Adapter implements ItemTouchHelperAdapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder = null;
            switch (viewType) {
                case TYPE_NORMAL_VIEW:
                    View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_manager_work_shortcut, parent, false);
                    viewHolder = new ShortcutViewHolder(itemView);
                    break;
                case TYPE_ADD_VIEW:
                    View addItemView = LayoutInflater.from(getContext()).inflate(R.layout.item_manager_work_shortcut_add, parent, false);
                    viewHolder = new AddViewHolder(addItemView);
                    break;
            }

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The add cell has nothing to bind. For shortcut cells the position indexes the list
            // directly, which works because the add cell is always the last position.
            if (holder instanceof ShortcutViewHolder) {
                List<Shortcut> list = group.getShortCuts();
                Shortcut shortcut = list.get(position);
                ((ShortcutViewHolder) holder).bind(shortcut);
            }
        }

        @Override
        public int getItemCount() {
            // Org custom groups get one extra add cell: three shortcuts give four cells, and an
            // empty list gives one. Other groups show just their shortcuts, or no cells when the
            // list is empty.
            int count = 0;
            if (group != null) {
                if (group.isOrgCustom()) {
                    //用户自定义 显示一个添加按钮
                    if (CollectionUtils.isEmpty(group.getShortCuts())) {
                        count = 1;
                    } else {
                        count = group.getShortCuts().size() + 1;
                    }
                } else {
                    if (!CollectionUtils.isEmpty(group.getShortCuts())) {
                        count = group.getShortCuts().size();
                    }
                }
            }
            return count;
        }

        @Override
        public int getItemViewType(int position) {
            // In an org custom group, every position at or past the list size is the add cell,
            // e.g. position 3 with three shortcuts. When the count is 1 the add cell is the only
            // cell, and the list size is not read.
            return group.isOrgCustom() && (getItemCount() == 1 || position >= group.getShortCuts().size()) ? TYPE_ADD_VIEW : TYPE_NORMAL_VIEW;
        }

        @Override
        public boolean onItemMove(int fromPosition, int toPosition) {
            // Grid positions equal list indices, so the move is applied to the group's list first
            // and then reported with the same two positions.
            CollectionUtils.move(group.getShortCuts(), fromPosition, toPosition);
            notifyItemMoved(fromPosition, toPosition);
            return true;
        }

        @Override
        public void onItemDismiss(int position) {
            // Removes by index, whereas the per-item delete icon removes by object.
            group.getShortCuts().remove(position);
            notifyItemRemoved(position);
        }
    }
}
