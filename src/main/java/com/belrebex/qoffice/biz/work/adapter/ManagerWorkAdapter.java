/*
 * Admin list for configuring the work page. A ManagerTypeVo of type ITEM_WORKDATE becomes a
 * WorkDataGroupView; any other type becomes a WorkShortcutGroupView. Both are built in code at
 * full width. Binding wires each view's add and visibility clicks to start AddWorkActivity or
 * SelectDepAndUserActivity for a result with the matching request code. A shortcut group's delete
 * click removes that group from the shared list in place.
 */
package com.belrebex.qoffice.biz.work.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.belrebex.qoffice.biz.work.AddWorkActivity;
import com.belrebex.qoffice.biz.work.SelectDepAndUserActivity;
import com.belrebex.qoffice.biz.work.model.ManagerTypeVo;
import com.belrebex.qoffice.biz.work.model.Shortcut;
import com.belrebex.qoffice.biz.work.model.WorkData;
import com.belrebex.qoffice.biz.work.presenter.WorkCardTypePresenter;
import com.belrebex.qoffice.biz.work.ui.WorkDataGroupView;
import com.belrebex.qoffice.biz.work.ui.WorkShortcutGroupView;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理员配置工作页的列表：数据看板(类型1)与应用分组(类型2)。添加与可见范围的结果由
 * ManagerWorkActivity 按请求码 1000~1003 接收
 */
public class ManagerWorkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int REQUEST_ADD_DATA = 1000;
    public static final int REQUEST_ADD_SHORTCUT = 1001;
    public static final int REQUEST_DATA_VISIBLE = 1002;
    public static final int REQUEST_SHORTCUT_VISIBLE = 1003;

    private final Activity activity;
    /**
     * This is the caller's list held by reference, so deletions here change it too.
     */
    private final List<ManagerTypeVo> managerTypes;
    private final WorkCardTypePresenter presenter;

    public ManagerWorkAdapter(Activity activity, List<ManagerTypeVo> managerTypes, WorkCardTypePresenter presenter) {
        this.activity = activity;
        this.managerTypes = managerTypes;
        this.presenter = presenter;
    }

    @Override
    public int getItemViewType(int position) {
        return managerTypes.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return managerTypes.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Any type other than ITEM_WORKDATE gets a shortcut group view.
        if (viewType == ManagerTypeVo.ITEM_WORKDATE) {
            view = new WorkDataGroupView(activity);
        } else {
            view = new WorkShortcutGroupView(activity);
        }
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the view.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ManagerTypeVo typeVo = managerTypes.get(position);
        // The branch follows the view class created for this row, which matches the type check in
        // onCreateViewHolder.
        if (holder.itemView instanceof WorkDataGroupView) {
            WorkDataGroupView dataView = (WorkDataGroupView) holder.itemView;
            // A missing list is created and stored back on the vo, so the view and AddWorkActivity
            // are given the same list object.
            if (typeVo.getWorkDataList() == null) {
                typeVo.setWorkDataList(new ArrayList<>());
            }
            dataView.setWorkDataList(typeVo.getWorkDataList());
            dataView.setOnAddClickListener(v -> AddWorkActivity.startForWorkData(activity, typeVo.getWorkDataList(), REQUEST_ADD_DATA));
            // The clicked view's tag is cast to the WorkData whose visibility is edited.
            dataView.setOnVisibleClickListener(v ->
                    SelectDepAndUserActivity.startWithWorkData(activity, (WorkData) v.getTag(), REQUEST_DATA_VISIBLE));
        } else {
            WorkShortcutGroupView groupView = (WorkShortcutGroupView) holder.itemView;
            groupView.setGroup(typeVo.getShortcutGroup());
            groupView.setOnAddClickListener(v -> AddWorkActivity.startForGroup(activity, typeVo.getShortcutGroup(), REQUEST_ADD_SHORTCUT));
            groupView.setOnVisibleClickListener(v ->
                    SelectDepAndUserActivity.startWithShortcut(activity, (Shortcut) v.getTag(), REQUEST_SHORTCUT_VISIBLE));
            groupView.setOnDeleteClickListener(v -> {
                // The index is looked up at click time, because earlier deletions shift positions
                // after binding; a group already removed gives -1 and is ignored.
                int index = managerTypes.indexOf(typeVo);
                if (index >= 0) {
                    managerTypes.remove(index);
                    notifyItemRemoved(index);
                }
            });
        }
    }
}
