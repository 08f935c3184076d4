/*
 * Lists the week's days, each row showing the date, that day's remarks and then its items, with an
 * empty placeholder when a day has neither. Remarks are matched to a day by comparing the start of
 * their show time with the week start plus the row position. When editable and the view type is
 * not 1, a row offers an add-remark button, and the user's own remarks open an edit/delete menu on
 * long press. Each change goes to the repository as a Completable on the io scheduler; on success
 * the local remarks list changes, on error an edit is rolled back, and either way the list is
 * redrawn on the main thread.
 */
package com.belrebex.qoffice.biz.workbench.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrebex.component.util.ToastUtils;
import com.belrebex.component.util.date.DateUtils;
import com.belrebex.core.util.DialogUtils;
import com.belrebex.core.util.ErrorHandler;
import com.belrebex.core.util.RxSchedulers;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.workbench.WorkbenchDisplayUtils;
import com.belrebex.qoffice.biz.workbench.WorkbenchListener;
import com.belrebex.qoffice.biz.workbench.data.TeamScheduleRepository;
import com.belrebex.qoffice.biz.workbench.data.source.TeamScheduleDataSource;
import com.belrebex.qoffice.biz.workbench.model.MemberVo;
import com.belrebex.qoffice.biz.workbench.model.WorkbenchDetailVo;
import com.belrebex.qoffice.biz.workbench.model.WorkbenchWeek;
import com.belrebex.qoffice.biz.workbench.model.teamschedule.TeamRemarkVo;
import com.belrebex.sscy.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import io.reactivex.Completable;

/**
 * The assistant (team board) list: one row per day of the week (position = day index, Monday
 * first) with the day's remarks and items. When editable, a day can get a remark, and a remark of
 * the user can be edited or deleted with a long press.
 */
public class ScheduleAdapter extends BaseAdapter {

    /**
     * Character limit handed to the edit dialog when adding or editing a remark.
     */
    private static final int REMARK_MAX_LENGTH = 200;

    private final Context context;
    /**
     * Own instance; supplies the current team member and sends remark changes.
     */
    private final TeamScheduleRepository repository = new TeamScheduleDataSource();
    /**
     * One list of items per day; the position in this list is the day's offset from the week
     * start.
     */
    private List<ArrayList<WorkbenchDetailVo>> days;
    private WorkbenchWeek week;
    /**
     * Copied on every assignment, so adding and removing here never touches the caller's list.
     */
    private List<TeamRemarkVo> remarks;
    private WorkbenchListener listener;
    private boolean editable;
    /**
     * Defaults to 0, which is not 1, so remarks show until setViewType(1) is called.
     */
    private int viewType;

    public ScheduleAdapter(List<ArrayList<WorkbenchDetailVo>> days, Context context, WorkbenchWeek week,
                           List<TeamRemarkVo> remarks) {
        this.days = days;
        this.context = context;
        this.week = week;
        this.remarks = remarks != null ? new ArrayList<>(remarks) : new ArrayList<>();
    }

    public void setListener(WorkbenchListener listener) {
        this.listener = listener;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    /** The load type of the board: 1 personal, 2 team, 3 one member. Remarks belong to 2 and 3. */
    public void setViewType(int viewType) {
        this.viewType = viewType;
        notifyDataSetChanged();
    }

    public void setData(List<ArrayList<WorkbenchDetailVo>> days, WorkbenchWeek week, List<TeamRemarkVo> remarks) {
        this.days = days;
        this.week = week;
        this.remarks = remarks != null ? new ArrayList<>(remarks) : new ArrayList<>();
        notifyDataSetChanged();
    }

    public void reset() {
        // The week is kept; only days and remarks are emptied, so getCount returns 0.
        days = new ArrayList<>();
        remarks = new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return days == null ? 0 : days.size();
    }

    @Override
    public ArrayList<WorkbenchDetailVo> getItem(int position) {
        return days.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private long dayStart(int position) {
        // For example, position 2 with a week starting on Monday gives Wednesday, at the same
        // clock time as the start calendar.
        Calendar calendar = week.getStartCalendar();
        calendar.add(Calendar.DAY_OF_MONTH, position);
        return calendar.getTimeInMillis();
    }

    private List<TeamRemarkVo> remarksOf(long dayStart) {
        List<TeamRemarkVo> list = new ArrayList<>();
        for (TeamRemarkVo remark : remarks) {
            // A remark belongs to the day whose start equals the start of its show time, so any
            // time within that day matches.
            if (DateUtils.getDayStart(remark.getShowTime()) == dayStart) {
                list.add(remark);
            }
        }
        return list;
    }

    private boolean showRemarks() {
        return viewType != 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_workbench_day, parent, false);
        }
        TextView dateTv = convertView.findViewById(R.id.workbench_day_date_tv);
        TextView weekTv = convertView.findViewById(R.id.workbench_day_week_tv);
        TextView addRemarkTv = convertView.findViewById(R.id.workbench_day_add_remark_tv);
        LinearLayout itemsLayout = convertView.findViewById(R.id.workbench_day_items_layout);
        dateTv.setText(week.getDate(position));
        weekTv.setText(week.isToday(position) ? context.getString(R.string.workb_today) : week.getWeek(position));
        dateTv.setSelected(week.isToday(position));

        long dayStart = dayStart(position);
        boolean canAddRemark = editable && showRemarks();
        addRemarkTv.setVisibility(canAddRemark ? View.VISIBLE : View.GONE);
        // The listener is cleared when adding is not allowed, so a recycled row does not keep a
        // click from an earlier binding.
        addRemarkTv.setOnClickListener(canAddRemark ? v -> addRemark(dayStart) : null);

        // Recycled rows still hold the previous day's remark and item views, so they are cleared
        // before refilling.
        itemsLayout.removeAllViews();
        List<TeamRemarkVo> dayRemarks = showRemarks() ? remarksOf(dayStart) : new ArrayList<>();
        for (TeamRemarkVo remark : dayRemarks) {
            TextView remarkTv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_workbench_remark, itemsLayout, false);
            remarkTv.setText(context.getString(R.string.workb_remark_format,
                    WorkbenchDisplayUtils.getLeaderText(remark), remark.getContent()));
            // Long press is wired only on the user's own remarks while editable; each remark view
            // is freshly inflated, so no earlier listener carries over.
            if (editable && isMine(remark)) {
                remarkTv.setOnLongClickListener(v -> {
                    showRemarkMenu(remark);
                    return true;
                });
            }
            itemsLayout.addView(remarkTv);
        }
        List<WorkbenchDetailVo> items = getItem(position);
        // The placeholder shows only when the day has neither items nor shown remarks; with
        // remarks hidden, only items count.
        if (items.isEmpty() && dayRemarks.isEmpty()) {
            itemsLayout.addView(LayoutInflater.from(context).inflate(R.layout.item_workbench_empty, itemsLayout, false));
        }
        for (WorkbenchDetailVo item : items) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_workbench, itemsLayout, false);
            // Each item's own team id is passed as the owner id.
            WorkbenchListAdapter.bindItem(context, itemView, item, item.getTeamId());
            itemView.setOnClickListener(v -> {
                // The listener may be unset, in which case taps are ignored.
                if (listener != null) {
                    listener.onSelectItem(item);
                }
            });
            itemsLayout.addView(itemView);
        }
        return convertView;
    }

    private static boolean isMine(TeamRemarkVo remark) {
        // A remark without a creator never counts as the user's.
        return remark.getCreator() != null
                && AccountManager.getInstance().getUserId().equals(remark.getCreator().getUid());
    }

    private long teamId() {
        com.belrebex.qoffice.biz.workbench.model.teamschedule.TeamMemberDetailVo team = repository.getCurrentMember();
        // 0 when the repository has no current member.
        return team != null ? team.getTeamId() : 0;
    }

    /** A new remark for all the team's leaders, shown on the given day. */
    private void addRemark(long dayStart) {
        DialogUtils.showEditTextDialog(context, context.getString(R.string.workb_remark_add), "",
                context.getString(R.string.workb_remark_hint), context.getString(R.string.workb_remark_empty),
                REMARK_MAX_LENGTH, text -> {
                    TeamRemarkVo remark = new TeamRemarkVo();
                    remark.setTeamId(teamId());
                    remark.setContent(text);
                    // The show time is noon of the chosen day, derived from the day start the row
                    // passed in.
                    remark.setShowTime(WorkbenchDisplayUtils.getNoonMillis(dayStart));
                    remark.setAllIn(true);
                    MemberVo creator = new MemberVo();
                    creator.setUid(AccountManager.getInstance().getUserId());
                    creator.setName(AccountManager.getInstance().getUserName());
                    remark.setCreator(creator);
                    // The remark joins the local list only after the repository succeeds; on error
                    // the list stays unchanged and a toast shows.
                    run(repository.addRemark(remark), () -> remarks.add(remark));
                });
    }

    private void showRemarkMenu(TeamRemarkVo remark) {
        List<String> items = Arrays.asList(context.getString(R.string.workb_remark_edit),
                context.getString(R.string.workb_remark_delete));
        DialogUtils.showListDialog(context, items, index -> {
            // Index 0 is edit and anything else delete, following the order of items above.
            if (index == 0) {
                DialogUtils.showEditTextDialog(context, context.getString(R.string.workb_remark_edit),
                        remark.getContent(), context.getString(R.string.workb_remark_hint),
                        context.getString(R.string.workb_remark_empty), REMARK_MAX_LENGTH, text -> {
                            String old = remark.getContent();
                            // The content changes before the request so the redraw shows the new
                            // text; on error the old text is put back before the list redraws.
                            remark.setContent(text);
                            run(repository.updateRemark(remark), null, () -> remark.setContent(old));
                        });
            } else {
                // Deleting asks for confirmation first and removes the remark locally only on
                // success; remarks.remove finds it by equals.
                DialogUtils.showConfirmDialog(context, context.getString(R.string.workb_remark_delete_tip),
                        () -> run(repository.deleteRemark(remark.getRemarkId(), remark.getTeamId()),
                                () -> remarks.remove(remark)));
            }
        });
    }

    private void run(Completable completable, Runnable onSuccess) {
        run(completable, onSuccess, null);
    }

    private void run(Completable completable, Runnable onSuccess, Runnable onError) {
        // The work runs on the io scheduler and the callbacks on the main thread, so list changes
        // and notifyDataSetChanged happen on the UI thread.
        completable.subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(() -> {
                    if (onSuccess != null) {
                        onSuccess.run();
                    }
                    // Redrawn after the success callback so rows show the changed remarks.
                    notifyDataSetChanged();
                }, e -> {
                    if (onError != null) {
                        onError.run();
                    }
                    // The error's message goes to a toast; the redraw after it shows any
                    // rolled-back content.
                    ErrorHandler.handleTeamRemindError(e, (code, msg) -> ToastUtils.showToast(context, msg));
                    notifyDataSetChanged();
                });
    }
}
