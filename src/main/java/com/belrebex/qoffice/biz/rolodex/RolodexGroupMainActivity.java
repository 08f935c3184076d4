/*
 * Lists the card groups from the card service below a fixed first row for the default group, so
 * list position p maps to groups.get(p - 1). In select mode a tap returns that group's id with
 * RESULT_OK and closes; in manage mode taps do nothing. In both modes a long press on any row but
 * the first asks before deleting, and the bottom input creates a group. Each successful create or
 * delete calls loadGroups() again, and its result redraws the rows through showGroups().
 */
package com.belrebex.qoffice.biz.rolodex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.component.util.ToastUtils;
import com.belrebex.core.db.entity.RolodexGroupEntity;
import com.belrebex.core.util.ErrorHandler;
import com.belrebex.core.widget.dialog.ConfirmDialog;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.rolodex.store.CardService;
import com.belrebex.sscy.R;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.observers.DisposableObserver;

/**
 * 名片分组。mode 1：选一个分组，以 "groupId" 返回（第一行是默认分组 0）；mode 0：管理分组，
 * 可以新建（底部输入框）和长按删除。
 */
public class RolodexGroupMainActivity extends SwipeBackActivity {

    public static final int MODE_MANAGE = 0;
    public static final int MODE_SELECT = 1;

    /**
     * Set once in onCreate; start() supplies MODE_MANAGE, and a missing extra also falls back to
     * it.
     */
    private int mode;
    /**
     * Only picks the checked row in select mode; 0, or an id not in the list, checks the default
     * row.
     */
    private long currentGroupId;
    private CardService cardService;
    private final List<RolodexGroupEntity> groups = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private ListView listView;

    public static void startForResult(Activity activity, int mode, int requestCode, long currentGroupId) {
        Intent intent = new Intent(activity, RolodexGroupMainActivity.class);
        intent.putExtra("mode", mode);
        // Read back in onCreate as currentGroupId to mark the caller's present group.
        intent.putExtra("groupId", currentGroupId);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, RolodexGroupMainActivity.class);
        intent.putExtra("mode", MODE_MANAGE);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rolodex_group_main);
        mode = getIntent().getIntExtra("mode", MODE_MANAGE);
        currentGroupId = getIntent().getLongExtra("groupId", 0L);
        cardService = AppContext.getInstance().getCardService();
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.rolodex_group);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        listView = (ListView) findViewById(R.id.group_list);
        // Select mode pairs the radio-button row layout with CHOICE_MODE_SINGLE below; manage mode
        // uses plain text rows.
        adapter = new ArrayAdapter<>(this, mode == MODE_SELECT ? android.R.layout.simple_list_item_single_choice
                : android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        if (mode == MODE_SELECT) {
            listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mode == MODE_SELECT) {
                    Intent data = new Intent();
                    // Row 0 returns 0 for the default group; other rows are shifted by one, e.g.
                    // position 3 returns groups.get(2).getGroupId().
                    data.putExtra("groupId", position == 0 ? 0L : groups.get(position - 1).getGroupId());
                    setResult(RESULT_OK, data);
                    finish();
                }
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The default row cannot be deleted. Returning true consumes the press, so the
                // click listener does not fire as well.
                if (position > 0) {
                    confirmDelete(groups.get(position - 1));
                }
                return true;
            }
        });
        final EditText nameEdit = (EditText) findViewById(R.id.group_name_edit);
        findViewById(R.id.group_create).setOnClickListener(v -> {
            // The name is trimmed, so input of only spaces counts as empty and is refused with a
            // toast.
            String name = nameEdit.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                ToastUtils.showToast(this, getString(R.string.rolodex_group_name_empty));
                return;
            }
            createGroup(name);
            // The field is cleared right after the request is made, without waiting for the
            // service's answer.
            nameEdit.setText("");
        });
        loadGroups();
    }

    private void loadGroups() {
        // Each emitted list replaces the shown rows; an error only shows a toast and keeps the old
        // rows.
        mCompositeSubscription.add(cardService.getGroupList().subscribeWith(new DisposableObserver<List<RolodexGroupEntity>>() {
            @Override
            public void onNext(List<RolodexGroupEntity> list) {
                showGroups(list);
            }

            @Override
            public void onError(Throwable e) {
                ErrorHandler.handleError(e, (code, msg) -> ToastUtils.showToast(RolodexGroupMainActivity.this, msg));
            }

            @Override
            public void onComplete() {
            }
        }));
    }

    private void showGroups(List<RolodexGroupEntity> list) {
        // A null list counts as no groups, which leaves only the default row.
        groups.clear();
        if (list != null) {
            groups.addAll(list);
        }
        adapter.clear();
        adapter.add(getString(R.string.rolodex_default));
        // Starts at the default row; a group whose id equals currentGroupId moves it to i + 1,
        // e.g. a match at index 0 checks row 1.
        int checked = 0;
        for (int i = 0; i < groups.size(); i++) {
            adapter.add(groups.get(i).getGroupName());
            if (groups.get(i).getGroupId() == currentGroupId) {
                checked = i + 1;
            }
        }
        adapter.notifyDataSetChanged();
        if (mode == MODE_SELECT) {
            // Only select mode marks a row, since manage mode sets no choice mode.
            listView.setItemChecked(checked, true);
        }
    }

    private void createGroup(String name) {
        // -1 is passed as the first argument; on success the list is fetched again rather than the
        // new group being added locally.
        mCompositeSubscription.add((io.reactivex.disposables.Disposable) cardService.createGroup(-1, name)
                .subscribeWith(new DisposableObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        loadGroups();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(e, (code, msg) -> ToastUtils.showToast(RolodexGroupMainActivity.this, msg));
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    private void confirmDelete(final RolodexGroupEntity group) {
        final ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setConfirmListener(() -> {
            // The dialog closes as soon as the user confirms; the delete result is reported by
            // toast.
            dialog.dismiss();
            mCompositeSubscription.add((io.reactivex.disposables.Disposable) cardService.deleteGroup(group.getGroupId())
                    .subscribeWith(new DisposableObserver<Object>() {
                        @Override
                        public void onNext(Object o) {
                            ToastUtils.showToast(RolodexGroupMainActivity.this, getString(R.string.delete_success));
                            loadGroups();
                        }

                        @Override
                        public void onError(Throwable e) {
                            ErrorHandler.handleError(e, (code, msg) -> ToastUtils.showToast(RolodexGroupMainActivity.this, msg));
                        }

                        @Override
                        public void onComplete() {
                        }
                    }));
        });
        // The title is empty and the content names the group being deleted.
        dialog.setTitleAndContent("", getString(R.string.rolodex_group_delete_confirm, group.getGroupName()));
        dialog.show();
    }
}
