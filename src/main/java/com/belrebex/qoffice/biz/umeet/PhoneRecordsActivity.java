/*
 * Lists the call records and lets them be picked and deleted. The presenter is created with the
 * activity, attached in onCreate before any load and detached in onDestroy, and its results come
 * back through the UmeetRecordView callbacks. The records list and selection set are shared by
 * reference with the adapter, so each change to them is followed by notifyDataSetChanged. Leaving
 * or entering edit mode always empties the selection, and a deletion leaves edit mode and reloads.
 * Every UmeetHistoryTagEvent reloads the records.
 */
package com.belrebex.qoffice.biz.umeet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belrebex.base.R;
import com.belrebex.core.eventbus.UmeetHistoryTagEvent;
import com.belrebex.core.util.DialogUtils;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.umeet.adapter.DeleteRecordAdapter;
import com.belrebex.qoffice.biz.umeet.model.PhoneMemberVo;
import com.belrebex.qoffice.biz.umeet.model.PhoneRecordVo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The call records: the org's remaining call minutes, the frequent contacts, and the records
 * (merged per person or group and day). A record opens its detail; in edit mode records are
 * picked and deleted, or all are cleared. New calls start from here.
 */
public class PhoneRecordsActivity extends SwipeBackActivity implements UmeetRecordView {

    /**
     * Attached in onCreate before the first load and detached in onDestroy, so its callbacks only
     * reach a live screen.
     */
    private final UmeetRecordPresenter presenter = new UmeetRecordPresenter();
    /**
     * The adapter holds this same list, so it is only cleared and refilled, never replaced.
     */
    private final List<PhoneRecordVo> records = new ArrayList<>();
    /**
     * Membership uses PhoneRecordVo's equals and hashCode; the adapter reads this set to mark
     * picked rows.
     */
    private final Set<PhoneRecordVo> selected = new HashSet<>();
    private DeleteRecordAdapter adapter;
    private TextView leftTimeTv;
    private TextView recentTv;
    private TextView editTv;
    private View editBar;
    private boolean editMode;

    public static void start(Context context) {
        context.startActivity(new Intent(context, PhoneRecordsActivity.class));
    }

    @Override
    public int provideLayout() {
        return R.layout.activity_phone_records;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter.attachView(this);
        initBack();
        ((TextView) findViewById(R.id.title)).setText(R.string.phone_record);
        leftTimeTv = findViewById(R.id.left_time_tv);
        recentTv = findViewById(R.id.recent_tv);
        editTv = findViewById(R.id.right_tv);
        editBar = findViewById(R.id.edit_layout);
        // The click handler reads the record from the view's tag, so the adapter must tag each row
        // with its record; an untagged row gives null and is ignored.
        adapter = new DeleteRecordAdapter(this, records, selected, v -> onRecordClick((PhoneRecordVo) v.getTag()));
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        editTv.setOnClickListener(v -> setEditMode(!editMode));
        findViewById(R.id.call_tv).setOnClickListener(v -> PhoneMeetingUtils.openSelectPerson(this));
        findViewById(R.id.search_tv).setOnClickListener(v -> SearchPhoneActivity.start(this));
        findViewById(R.id.delete_tv).setOnClickListener(v -> {
            if (!selected.isEmpty()) {
                // A copy is sent so that clearing the selection later, as setEditMode does, cannot
                // change the set handed to the presenter; an empty selection sends nothing.
                presenter.deleteRecords(new HashSet<>(selected));
            }
        });
        findViewById(R.id.clear_tv).setOnClickListener(v ->
                DialogUtils.showConfirm(this, getString(R.string.phone_record_clear_check), presenter::clearRecords));
        EventBus.getDefault().register(this);
        // Must run after the adapter exists, since setEditMode calls adapter.notifyDataSetChanged.
        setEditMode(false);
        presenter.loadRecords();
        presenter.loadLeftTime();
        presenter.loadMembers();
        AppContext.getInstance().getRecordManager().syncRecords();
    }

    private void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // Cleared in both directions, so records picked earlier are never carried into a new edit
        // session.
        selected.clear();
        editTv.setText(editMode ? R.string.cancel : R.string.edit);
        editBar.setVisibility(editMode ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    private void onRecordClick(PhoneRecordVo record) {
        if (record == null) {
            return;
        }
        if (editMode) {
            // Toggles membership: remove returns false when the record was not picked, and only
            // then is it added, so two taps on one row leave it unpicked.
            if (!selected.remove(record)) {
                selected.add(record);
            }
            adapter.notifyDataSetChanged();
        } else {
            // Outside edit mode a tap opens the record's detail screen from this package, which
            // takes the whole record.
            RecordDetailActivity.start(this, record);
        }
    }

    /** The records changed (synced or deleted elsewhere). */
    public void onEventMainThread(UmeetHistoryTagEvent event) {
        presenter.loadRecords();
    }

    @Override
    public void showRecords(List<PhoneRecordVo> list) {
        // A null list is treated like an empty one and shows the empty hint.
        records.clear();
        if (list != null) {
            records.addAll(list);
        }
        findViewById(R.id.empty_tv).setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadRecordsError(String msg) {
        showToast(msg);
    }

    @Override
    public void showLeftTime(Integer leftTime) {
        // A null value is shown as 0.
        leftTimeTv.setText(getString(R.string.org_left_call_2, leftTime == null ? 0 : leftTime));
    }

    @Override
    public void showRecentMembers(List<PhoneMemberVo> members) {
        // Names are joined with "、", e.g. members A and B give "A、B"; a null or empty list hides
        // the line.
        StringBuilder names = new StringBuilder();
        if (members != null) {
            for (PhoneMemberVo member : members) {
                if (names.length() > 0) {
                    names.append("、");
                }
                names.append(member.getDisplayName());
            }
        }
        recentTv.setVisibility(TextUtils.isEmpty(names) ? View.GONE : View.VISIBLE);
        recentTv.setText(getString(R.string.phone_recent_members, names));
    }

    @Override
    public void onRecordsDeleted() {
        // Edit mode is left first, which empties the selection, and then the list is reloaded from
        // the presenter.
        setEditMode(false);
        presenter.loadRecords();
    }

    @Override
    public void showLoading() {
        showProgressDialog();
    }

    @Override
    public void hideLoading() {
        hideProgressDialog();
    }

    @Override
    public void showError(String errorMsg) {
        // The progress dialog is closed before the toast so that a failed request does not leave
        // it showing.
        hideLoading();
        showToast(errorMsg);
    }

    @Override
    protected void onDestroy() {
        // Unregistering and detaching happen before super.onDestroy so that no event or presenter
        // result reaches the screen while it is being torn down.
        EventBus.getDefault().unregister(this);
        presenter.detachView();
        super.onDestroy();
    }
}
