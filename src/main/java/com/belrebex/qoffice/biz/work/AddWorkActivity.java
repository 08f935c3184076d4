/*
 * Lets the user pick work entries in one of two modes chosen by the launching Intent: the
 * shortcuts of a ShortcutGroup, or a list of WorkData. onCreate reads the extras, builds the
 * matching adapter and asks WorkDataPresenter to load data. The presenter later calls
 * showShortcuts or showWorkData, and each call is ignored unless the current adapter fits. Leaving
 * through the back icon or system back always returns RESULT_OK with the group or the list under
 * the extra key it came in with.
 */
package com.belrebex.qoffice.biz.work;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.core.AppBaseActivity;
import com.belrebex.core.BasePresenter;
import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.qoffice.biz.work.adapter.AddWorkDataAdapter;
import com.belrebex.qoffice.biz.work.adapter.AddWorkShortCutAdapter;
import com.belrebex.qoffice.biz.work.model.Shortcut;
import com.belrebex.qoffice.biz.work.model.ShortcutGroup;
import com.belrebex.qoffice.biz.work.model.WorkData;
import com.belrebex.qoffice.biz.work.presenter.WorkDataPresenter;
import com.belrebex.qoffice.biz.work.presenter.WorkDataView;
import com.belrebex.sscy.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AddWorkActivity extends AppBaseActivity implements WorkDataView {
    @BindView(R.id.back)
    FontIcon back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private RecyclerView.Adapter adapter;
    private ShortcutGroup shortcutGroup;
    /**
     * Starts as an empty list, but onCreate overwrites it with the Intent extra, which is null in
     * shortcut mode.
     */
    private ArrayList<WorkData> workDataList = new ArrayList<>();

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Shortcut mode; the caller gets the group back in onActivityResult under the "shortcutGroup"
     * key with request code code.
     */
    public static void startForGroup(Activity context, ShortcutGroup shortcutGroup, int code) {
        Intent intent = new Intent(context, AddWorkActivity.class);
        intent.putExtra("shortcutGroup", shortcutGroup);
        context.startActivityForResult(intent, code);
    }

    /**
     * Work data mode; the list is cast to Serializable for putExtra, so the caller must pass a
     * serializable List, and onCreate reads it back as an ArrayList.
     */
    public static void startForWorkData(Activity context, List<WorkData> workDataList, int code) {
        Intent intent = new Intent(context, AddWorkActivity.class);
        intent.putExtra("workDataList", (Serializable) workDataList);
        context.startActivityForResult(intent, code);
    }

    @Override
    public int provideLayout() {
        return R.layout.activity_addwork;
    }

    public WorkDataPresenter newPresenter() {
        return new WorkDataPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rightTv.setVisibility(View.GONE);
        shortcutGroup = (ShortcutGroup) getIntent().getSerializableExtra("shortcutGroup");
        workDataList = (ArrayList<WorkData>) getIntent().getSerializableExtra("workDataList");
        // A non-null group selects shortcut mode even if a work data list was also passed.
        if (shortcutGroup != null) {
            title.setText(shortcutGroup.getName());
            // Gives the adapter a non-null list when the group arrives without shortcuts.
            if (shortcutGroup.getShortCuts() == null) {
                shortcutGroup.setShortCuts(new ArrayList<>());
            }
            adapter = new AddWorkShortCutAdapter(this, shortcutGroup.getShortCuts());
            ((WorkDataPresenter) mPresenter).loadShortcuts(0);
        } else {
            title.setText(R.string.work_manager_work_data_1);
            if (workDataList == null) {
                workDataList = new ArrayList<>();
            }
            adapter = new AddWorkDataAdapter(this, workDataList);
            ((WorkDataPresenter) mPresenter).loadWorkData();
        }
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        back.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // The adapter type records which mode onCreate chose, so it decides which extra goes back
        // to the caller.
        if (adapter instanceof AddWorkShortCutAdapter) {
            intent.putExtra("shortcutGroup", shortcutGroup);
        } else {
            intent.putExtra("workDataList", workDataList);
        }
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void showWorkData(List<WorkData> workDataList) {
        // The instanceof check drops work data that arrives while the screen is in shortcut mode.
        if (adapter instanceof AddWorkDataAdapter) {
            AddWorkDataAdapter addWorkDataAdapter = (AddWorkDataAdapter) adapter;
            addWorkDataAdapter.setWorkDataList(workDataList);
        }
    }

    @Override
    public void showShortcuts(List<Shortcut> mShortcuts) {
        if (adapter instanceof AddWorkShortCutAdapter) {
            AddWorkShortCutAdapter addWorkShortCutAdapter = (AddWorkShortCutAdapter) adapter;
            addWorkShortCutAdapter.setShortcuts(mShortcuts);
        }
    }
}
