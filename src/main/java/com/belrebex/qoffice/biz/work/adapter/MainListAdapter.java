/*
 * Adapter for the work page list. Each MainListVo's integer type is used as the view type:
 * onCreateViewHolder picks the holder class and layout, and onBindViewHolder casts both the holder
 * and vo.getData() for that same type. The two switches, and whatever code builds the MainListVo
 * list, must agree on each type's data class. The adapter keeps its own copy of the list. groupId
 * is read at bind time by the admin and data-area cards. setOrgName patches the person card in
 * place without reloading the list.
 */
package com.belrebex.qoffice.biz.work.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrebex.qoffice.biz.work.WorkCardView;
import com.belrebex.qoffice.biz.work.WorkItemCallback;
import com.belrebex.qoffice.biz.work.adapter.mainholder.AdminOptHolder;
import com.belrebex.qoffice.biz.work.adapter.mainholder.DataAreaHolder;
import com.belrebex.qoffice.biz.work.adapter.mainholder.HardWareHolder;
import com.belrebex.qoffice.biz.work.adapter.mainholder.HotServiceHolder;
import com.belrebex.qoffice.biz.work.adapter.mainholder.NewMessageHolder;
import com.belrebex.qoffice.biz.work.adapter.mainholder.PersonInfoHolder;
import com.belrebex.qoffice.biz.work.adapter.mainholder.Placeholder;
import com.belrebex.qoffice.biz.work.adapter.mainholder.ShortcutHolder;
import com.belrebex.qoffice.biz.work.adapter.newversion.ActivationHolder;
import com.belrebex.qoffice.biz.work.adapter.newversion.ApproveHandleHolder;
import com.belrebex.qoffice.biz.work.adapter.newversion.ApproveStartHolder;
import com.belrebex.qoffice.biz.work.adapter.newversion.AttendanceHolder;
import com.belrebex.qoffice.biz.work.adapter.newversion.ScheduleHolder;
import com.belrebex.qoffice.biz.work.adapter.newversion.SettingHolder;
import com.belrebex.qoffice.biz.work.adapter.newversion.TaskHolder;
import com.belrebex.qoffice.biz.work.model.HotService;
import com.belrebex.qoffice.biz.work.model.MainListVo;
import com.belrebex.qoffice.biz.work.model.ShortcutGroup;
import com.belrebex.qoffice.biz.work.model.WorkAdminVo;
import com.belrebex.qoffice.biz.work.model.WorkData;
import com.belrebex.qoffice.biz.work.model.list.BaseCardData;
import com.belrebex.qoffice.biz.work.model.list.MessageBox;
import com.belrebex.qoffice.biz.work.model.list.WorkUserVo;
import com.belrebex.sscy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 工作页列表：每种 MainListVo 类型对应一种卡片(见 MainListVo)
 */
public class MainListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Activity activity;
    private final List<MainListVo> data = new ArrayList<>();
    /**
     * Passed to most card holders at creation.
     */
    private final WorkCardView cardView;
    /**
     * 个人信息卡片顶部的状态栏(断网、轨迹记录)，随列表滚动
     */
    private final View headerView;
    /**
     * Given only to DataAreaHolder when it is created, so setListener must be called before type-3
     * rows are created; later calls do not reach existing holders.
     */
    private WorkItemCallback listener;
    /**
     * 当前用户的管理员身份：1 企业管理员，2 部门管理员，3 普通成员
     */
    private int groupId = 3;

    /**
     * The list passed in is copied, so later changes to it do not affect the adapter; null gives
     * an empty list.
     */
    public MainListAdapter(Activity activity, List<MainListVo> data, WorkCardView cardView, View headerView) {
        this.activity = activity;
        this.cardView = cardView;
        this.headerView = headerView;
        if (data != null) {
            this.data.addAll(data);
        }
    }

    public void setListener(WorkItemCallback listener) {
        this.listener = listener;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    /**
     * Replaces every row and refreshes the whole list; null clears it.
     */
    public void setData(List<MainListVo> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * 组织名称加载完成后刷新个人信息卡片
     */
    public void setOrgName(String orgName) {
        // Only the first type-1 row whose data is a WorkUserVo is updated, in place, and only that
        // row is refreshed; without such a row nothing happens.
        for (int i = 0; i < data.size(); i++) {
            MainListVo vo = data.get(i);
            if (vo.getType() == 1 && vo.getData() instanceof WorkUserVo) {
                ((WorkUserVo) vo.getData()).setCurrentOrg(orgName);
                notifyItemChanged(i);
                return;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return data.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * attachToRoot is false because RecyclerView attaches the item view itself.
     */
    private View inflate(int layout, ViewGroup parent) {
        return LayoutInflater.from(activity).inflate(layout, parent, false);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // For example, type 6 gives ApproveHandleHolder with new_item_approve_handle. Type 14 and
        // any unknown type give a Placeholder. Type 12 has no case in onBindViewHolder, so its
        // SettingHolder gets no data there.
        switch (viewType) {
            case 1:
                return new PersonInfoHolder(inflate(R.layout.item_work_person_info, parent), activity, cardView, headerView);
            case 2:
                return new AdminOptHolder(inflate(R.layout.item_work_admin_opt, parent), activity);
            case 3:
                return new DataAreaHolder(inflate(R.layout.item_work_data_area, parent), activity, listener);
            case 4:
                return new NewMessageHolder(inflate(R.layout.item_work_new_message, parent), activity);
            case 5:
                return new ShortcutHolder(inflate(R.layout.item_work_shortcut_group, parent), activity, cardView);
            case 6:
                return new ApproveHandleHolder(inflate(R.layout.new_item_approve_handle, parent), activity, cardView);
            case 7:
                return new ApproveStartHolder(inflate(R.layout.new_item_approve_start, parent), activity, cardView);
            case 8:
                return new TaskHolder(inflate(R.layout.new_item_task, parent), activity, cardView);
            case 9:
                return new AttendanceHolder(inflate(R.layout.new_item_attendance, parent), activity, cardView);
            case 10:
                return new ActivationHolder(inflate(R.layout.new_item_activation, parent), activity, cardView);
            case 11:
                return new ScheduleHolder(inflate(R.layout.new_item_schedule, parent), activity, cardView);
            case 12:
                return new SettingHolder(inflate(R.layout.item_work_setting, parent), activity);
            case 13:
                return new HotServiceHolder(inflate(R.layout.item_work_hot_service, parent), activity);
            case 15:
                return new HardWareHolder(inflate(R.layout.item_work_hardware, parent), activity, cardView);
            case 14:
            default:
                return new Placeholder(inflate(R.layout.item_work_placeholder, parent), activity);
        }
    }

    /**
     * Each cast assumes the data class belongs to that type; a mismatch throws ClassCastException
     * during binding.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MainListVo vo = data.get(position);
        Object item = vo.getData();
        switch (vo.getType()) {
            case 1:
                ((PersonInfoHolder) holder).bindWorkUser((WorkUserVo) item);
                break;
            case 2:
                ((AdminOptHolder) holder).bindItems((List<WorkAdminVo>) item, groupId);
                break;
            case 3:
                ((DataAreaHolder) holder).bind((List<WorkData>) item, groupId == 1);
                break;
            case 4:
                ((NewMessageHolder) holder).bindMessageBox((MessageBox) item);
                break;
            case 5:
                ((ShortcutHolder) holder).bindGroup((ShortcutGroup) item);
                break;
            case 6:
                ((ApproveHandleHolder) holder).bindData((BaseCardData) item);
                break;
            case 7:
                ((ApproveStartHolder) holder).bind((BaseCardData) item);
                break;
            case 8:
                ((TaskHolder) holder).bindCard((BaseCardData) item);
                break;
            case 9:
                ((AttendanceHolder) holder).bind((BaseCardData) item, position);
                break;
            case 10:
                ((ActivationHolder) holder).bindData((BaseCardData) item);
                break;
            case 11:
                ((ScheduleHolder) holder).bindCard((BaseCardData) item);
                break;
            case 13:
                ((HotServiceHolder) holder).bind((HotService) item);
                break;
            case 15:
                ((HardWareHolder) holder).bind((BaseCardData) item);
                break;
            // Unknown types also create a Placeholder but reach the default branch, so only type
            // 14 adjusts its height.
            case 14:
                if (holder instanceof Placeholder) {
                    ((Placeholder) holder).adjustHeight();
                }
                break;
            default:
                break;
        }
    }
}
