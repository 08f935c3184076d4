/*
 * Lists shortcut groups, each drawn by a ToolGroupView, and when layoutType is 0 puts a header row
 * at position 0 that previews shortcuts as a strip of icons and holds an auto-order switch. In
 * layout 0 every group position is shifted by one to make room for the header. The header reads
 * and writes a boolean preference that decides which shortcut list it previews and whether the
 * edit button shows, and it reports user actions through EventBus events and an optional
 * AutoOrderListener. The two constructors differ only in which callback they set; the other stays
 * null.
 */
package com.belrebex.qoffice.biz.work.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.util.CommonUtils;
import com.belrebex.component.util.ThreadUtils;
import com.belrebex.component.util.ToastUtils;
import com.belrebex.component.widget.switchbutton.SwitchButton;
import com.belrebex.core.util.PreferenceManager;
import com.belrebex.core.eventbus.EventCommonToolEdit;
import com.belrebex.core.eventbus.EventUpdateTools;
import com.belrebex.core.widget.dialog.ConfirmDialog;
import com.belrebex.core.widget.dialog.DialogUtil;
import com.belrebex.qoffice.biz.work.data.WorkHomeRepository;
import com.belrebex.qoffice.biz.work.model.Shortcut;
import com.belrebex.qoffice.biz.work.model.ShortcutGroup;
import com.belrebex.qoffice.biz.work.ui.ToolGroupView;
import com.belrebex.sscy.R;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 布局类型为0时，首个item为常用工具头部，其余item为工具分组
 */
public class AllToolGroupAdapter extends RecyclerView.Adapter {

    private Activity activity;
    /**
     * 0 means a header row followed by groups; any other value means groups only.
     */
    private int layoutType;
    /**
     * Both lists are kept by reference, not copied; the adapter has no setter, so changes come
     * from callers editing these same lists.
     */
    private List<ShortcutGroup> shortcutGroups;
    private List<Shortcut> shortcuts;

    /**
     * Set only by the first constructor; otherwise null, and group add clicks then do nothing.
     */
    private View.OnClickListener addClickListener;
    /**
     * Set only by the second constructor; called when the user confirms turning auto-order on.
     */
    private AutoOrderListener autoOrderListener;

    public AllToolGroupAdapter(Activity activity, int layoutType, List<Shortcut> shortcuts, List<ShortcutGroup> groups, View.OnClickListener listener){
        this.activity = activity;
        this.layoutType = layoutType;
        this.shortcuts = shortcuts;
        this.shortcutGroups = groups;
        this.addClickListener = listener;
    }

    public AllToolGroupAdapter(Activity activity, int layoutType, List<Shortcut> shortcuts, List<ShortcutGroup> groups, AutoOrderListener autoOrderListener){
        this.activity = activity;
        this.layoutType = layoutType;
        this.shortcuts = shortcuts;
        this.shortcutGroups = groups;
        this.autoOrderListener = autoOrderListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType){
            // Only the header position in layout 0 yields type 0; every other position uses the
            // group layout.
            case 0:
                viewHolder = new HeaderViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_all_tool_header, parent, false));
                break;
            default:
                viewHolder = new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_group_tool, parent, false));
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof ViewHolder){
            int newPos;
            if(layoutType == 0){
                // Example: in layout 0 with three groups, adapter position 3 reads group 2;
                // position 0 never reaches here because it is the header.
                newPos = position -  1;
            }else{
                newPos = position;
            }
            ShortcutGroup group = shortcutGroups.get(newPos);
            ((ViewHolder)holder).bindGroup(group);
        }else if(holder instanceof HeaderViewHolder){
            ((HeaderViewHolder)holder).refreshHeader();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if(layoutType == 0 && position == 0){
            return 0;
        }else{
            return 1;
        }
    }

    @Override
    public int getItemCount() {
        if(layoutType == 0){
            // Layout 0 always has the header row: no groups gives a count of 1, three groups give
            // 4.
            return CollectionUtils.isEmpty(shortcutGroups) ? 1 : shortcutGroups.size() + 1;
        }else {
            return CollectionUtils.isEmpty(shortcutGroups) ? 0 : shortcutGroups.size();
        }
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tool_group_view)
        ToolGroupView toolGroupView;

        private ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            toolGroupView.setOnAddClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checked because the second constructor leaves this listener unset.
                    if(addClickListener != null){
                        addClickListener.onClick(v);
                    }
                }
            });
        }

        private void bindGroup(ShortcutGroup group) {
            itemView.setTag(group);
            // Every group row gets the same full shortcut list and layout type along with its own
            // group.
            toolGroupView.bindData(group, "", layoutType, shortcuts);
        }

    }

    class HeaderViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.container_layout)
        LinearLayout containerLayout;
        @BindView(R.id.edit_tv)
        TextView editTv;
        @BindView(R.id.sb_switch)
        SwitchButton mSwitchButton;

        private HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            editTv.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    // The edit click is only broadcast on the default EventBus; the adapter does
                    // nothing else with it.
                    EventBus.getDefault().post(new EventCommonToolEdit());
                }
            });
        }

        private View createSingleItemView(Shortcut shortcut){
            View itemView = LayoutInflater.from(activity).inflate(R.layout.header_tool_single_item, containerLayout, false);
            SimpleDraweeView simpleDraweeView = itemView.findViewById(R.id.icon_view);
            // Icon errors are swallowed so one bad entry does not break the whole header strip.
            try{
                simpleDraweeView.setImageURI(shortcut.getIcon());
            }catch (Exception e){}
            return itemView;
        }

        private void refreshHeader(){
            // All work is passed to ThreadUtils.runOnUiThread, including the repository read in
            // the auto-order case.
            ThreadUtils.runOnUiThread(()->{
                int screenWidth;
                int viewWidth;
                boolean hasMore = false;
                // Same preference key the switch handlers write below; it is off by default.
                boolean open = PreferenceManager.getInstance().getBoolean("app_order_switch_is_open", false);
                List<Shortcut> mAppShortcuts = null;
                if(open){
                    mAppShortcuts = WorkHomeRepository.getInstance().getAppShortcuts(false);
                    editTv.setVisibility(View.GONE);
                    // With auto-order on the edit button is hidden, so less width is reserved: 38
                    // + 17 dp here against 38 + 17 + 62 dp when it shows.
                    screenWidth = CommonUtils.getScreenWidth(activity) - CommonUtils.dpToPx(38 + 17);
                    viewWidth = CommonUtils.dpToPxWithDensity(activity, 34.0F);
                }else{
                    editTv.setVisibility(View.VISIBLE);
                    screenWidth = CommonUtils.getScreenWidth(activity) - CommonUtils.dpToPx(38 + 17 + 62);
                    viewWidth = CommonUtils.dpToPxWithDensity(activity, 34.0F);
                    mAppShortcuts = shortcuts;
                }

                // Example: 900 px of space and 102 px per icon give number 8; with 10 shortcuts
                // hasMore becomes true, count drops to 8, and seven icons plus one more item are
                // shown.
                int number = screenWidth / viewWidth;
                int count = CollectionUtils.isNotEmpty(mAppShortcuts) ? mAppShortcuts.size() : 0;
                if(count > number){
                    hasMore = true;
                }
                count = Math.min(number, count);
                // Cleared on every refresh so rebinding does not stack icons onto the old ones.
                containerLayout.removeAllViews();
                for(int i = 0; i < count; i++){
                    // 放不下时最后一个位置显示"更多"
                    if(i >= count - 1 && hasMore){
                        View itemView = LayoutInflater.from(activity).inflate(R.layout.head_tool_single_more_item, containerLayout, false);
                        containerLayout.addView(itemView);
                    }else{
                        containerLayout.addView(createSingleItemView(mAppShortcuts.get(i)));
                    }
                }

                // The listener is set again on each refresh and captures this holder, so dialogs
                // act on the header currently bound.
                mSwitchButton.setOnCheckedChangeListener((button, checked)->{
                    if(checked){
                        String title = activity.getString(R.string.work_common_tools_auto_order) + "?";
                        String content = activity.getString(R.string.work_common_tools_auto_order_tips);
                        // On confirm the listener runs before the preference is stored; on cancel
                        // the switch is reverted so it matches the unchanged preference.
                        DialogUtil.showConfirmDialog(activity, title, content, ()->{
                            if(autoOrderListener != null){
                                autoOrderListener.onAutoOrder();
                            }
                            // Unlike the off branch, this confirm path neither rebinds the header
                            // nor posts EventUpdateTools.
                            PreferenceManager.getInstance().putBoolean("app_order_switch_is_open", true);
                            ToastUtils.showToast(activity, R.string.work_auto_order_open);
                        }, (ConfirmDialog.OnCancelListener) ()->{
                            mSwitchButton.revertChecked();
                        });
                    }else{
                        String content = activity.getString(R.string.work_common_tools_close_auto_order);
                        // Turning off asks with a message dialog; cancelling reverts the switch so
                        // it stays on.
                        DialogUtil.showMessageDialog(activity, content, (ConfirmDialog.OnConfirmListener) ()->{
                            PreferenceManager.getInstance().putBoolean("app_order_switch_is_open", false);
                            // Rebinds this header so refreshHeader runs again with the preference
                            // off, showing the edit button and previewing the passed shortcuts.
                            notifyItemChanged(getAdapterPosition());
                            // Posted after the preference is saved, so subscribers read the new
                            // value.
                            EventBus.getDefault().post(new EventUpdateTools());
                            ToastUtils.showToast(activity, R.string.work_auto_order_close);
                        }, (ConfirmDialog.OnCancelListener) ()->{
                            mSwitchButton.revertChecked();
                        });
                    }
                });
                // Runs after the listener is attached, bringing the switch in line with the stored
                // preference on every refresh.
                mSwitchButton.setCheckedImmediatelyNoEvent(open);
            });
        }

    }

    /**
     * Implemented by callers that use the second constructor; invoked only from the header
     * switch's confirm action.
     */
    public interface AutoOrderListener{
        void onAutoOrder();
    }
}
