/*
 * Admin screen that manages three lists at once, each through its own presenter: KeywordPresenter
 * is the base presenter for sensitive words, while GagUserPresenter and ShieldPresenter are
 * attached and detached by hand. Words live in a local list that is mirrored into
 * FilterWordAdapter. The mute list is rebuilt as rows in a LinearLayout on every load, and the
 * shield list is shown as one joined text. A new mute is made on another screen, so the mute list
 * reloads in onResume, while new shields come back through onActivityResult. The static
 * forbidUserIds set is shared with AddForbidUserActivity and lives as long as the process, not the
 * activity.
 */
package com.belrebex.qoffice.biz.circle.ui.admin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.util.ToastUtils;
import com.belrebex.core.BaseView;
import com.belrebex.core.util.TimeUtils;
import com.belrebex.core.widget.dialog.ConfirmDialog;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.protocol.workcirclestruct.WQGagUserInfo;
import com.belrebex.protocol.workcirclestruct.WQShieldDeptInfo;
import com.belrebex.protocol.workcirclestruct.WQShieldUserInfo;
import com.belrebex.qoffice.WeakExtraStore;
import com.belrebex.qoffice.biz.circle.adapter.FilterWordAdapter;
import com.belrebex.qoffice.biz.circle.presenter.GagUserPresenter;
import com.belrebex.qoffice.biz.circle.presenter.GagUserView;
import com.belrebex.qoffice.biz.circle.presenter.KeywordPresenter;
import com.belrebex.qoffice.biz.circle.presenter.KeywordView;
import com.belrebex.qoffice.biz.circle.presenter.ShieldPresenter;
import com.belrebex.qoffice.biz.circle.presenter.ShieldView;
import com.belrebex.qoffice.biz.contacts.SelectPersonActivity;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.sscy.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 工作圈管理（管理员）：敏感词（添加、长按删除）、禁言名单（添加经人员选择到 AddForbidUserActivity，长按解除）、
 * 屏蔽名单（添加屏蔽的同事）。forbidUserIds 是当前禁言的人，选人时用来提示重复禁言。
 */
public class ForbidMainActivity extends SwipeBackActivity<KeywordPresenter> implements KeywordView, GagUserView,
        ShieldView {

    /** 已被禁言的用户 id */
    public static final Set<String> forbidUserIds = new HashSet<>();

    /**
     * Request code matched in onActivityResult to pick up the users chosen for shielding.
     */
    static final int REQUEST_SHIELD = 1;

    /**
     * Backing list shared with wordAdapter; every change below is followed by replaceWords so the
     * adapter sees it.
     */
    private final List<String> words = new ArrayList<>();
    private FilterWordAdapter wordAdapter;
    private EditText wordEdit;
    private LinearLayout gagContainer;
    private TextView shieldText;
    private GagUserPresenter gagPresenter;
    private ShieldPresenter shieldPresenter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ForbidMainActivity.class));
    }

    @Override
    public int provideLayout() {
        return R.layout.activity_circle_forbid;
    }

    @Override
    public KeywordPresenter createPresenter() {
        return new KeywordPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBack();
        // These two presenters are created and attached here because createPresenter returns only
        // the KeywordPresenter; onDestroy detaches them.
        gagPresenter = new GagUserPresenter();
        gagPresenter.attachView(this);
        shieldPresenter = new ShieldPresenter();
        shieldPresenter.attachView(this);

        RecyclerView wordList = findViewById(R.id.rv_list);
        wordList.setLayoutManager(new LinearLayoutManager(this));
        wordAdapter = new FilterWordAdapter(this, R.layout.item_filter_word, words);
        // A click on a word row opens the remove confirmation for that word.
        wordAdapter.setOnItemClickListener((view, holder, item, position) -> confirmRemoveWord((String) item));
        wordList.setAdapter(wordAdapter);
        wordEdit = findViewById(R.id.et_filter_word);
        gagContainer = findViewById(R.id.ll_gag_users);
        shieldText = findViewById(R.id.tv_shield_list);

        findViewById(R.id.tv_add_word).setOnClickListener(v -> {
            // The word is trimmed and rejected when it is empty or already in the local list,
            // using an exact, case-sensitive match. Only then is it sent. The list and the input
            // field change only in onKeywordAdded, after the presenter reports success.
            String word = wordEdit.getText().toString().trim();
            if (TextUtils.isEmpty(word)) {
                ToastUtils.showToast(this, R.string.circle_word_empty);
            } else if (words.contains(word)) {
                ToastUtils.showToast(this, R.string.circle_word_exists);
            } else {
                getPresenter().addKeyword(word);
            }
        });
        findViewById(R.id.tv_add_gag).setOnClickListener(v ->
                SelectPersonActivity.startCommonActivity(this, 17, 1, 1, 0, 49));
        findViewById(R.id.tv_add_shield).setOnClickListener(v ->
                SelectPersonActivity.startCommonActivityForResult(this, 1, 500, 0, 49, REQUEST_SHIELD));

        // Keywords and shields load once here, while mutes load in onResume so that they refresh
        // after returning from AddForbidUserActivity.
        getPresenter().loadKeywords();
        shieldPresenter.loadShieldList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        gagPresenter.loadGagUsers();
    }

    @Override
    protected void onDestroy() {
        // Mirrors the manual attach in onCreate for the two extra presenters.
        gagPresenter.detachView();
        shieldPresenter.detachView();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SHIELD && resultCode == RESULT_OK && data != null) {
            // The chosen users are read through WeakExtraStore under the key userList, not
            // straight from the intent extras; an empty or missing list sends nothing.
            List<UserVo> users = WeakExtraStore.getFromIntent(data, "userList");
            if (!CollectionUtils.isEmpty(users)) {
                // The users are copied into a new ArrayList before being handed over, and null is
                // passed as the second argument.
                shieldPresenter.addShields(new ArrayList<>(users), null);
            }
        }
    }

    private void confirmRemoveWord(String word) {
        // Removal runs only when the dialog's confirm callback fires.
        ConfirmDialog dialog = new ConfirmDialog(this, () -> getPresenter().removeKeyword(word));
        dialog.setContent(getString(R.string.circle_word_remove_confirm, word));
        dialog.show();
    }

    // ---- 敏感词 ----

    @Override
    public void showKeywords(List<String> keywords) {
        // Replaces the whole list; a null result leaves it empty.
        words.clear();
        if (keywords != null) {
            words.addAll(keywords);
        }
        wordAdapter.replaceWords(words);
    }

    @Override
    public void onKeywordAdded(String keyword) {
        // The input is cleared only after the presenter accepts the word, so a failed add keeps
        // the typed text.
        wordEdit.setText("");
        words.add(keyword);
        wordAdapter.replaceWords(words);
    }

    @Override
    public void onKeywordRemoved(String keyword) {
        // List.remove(Object) drops the first string equal to the keyword.
        words.remove(keyword);
        wordAdapter.replaceWords(words);
    }

    // ---- 禁言 ----

    @Override
    public void showGagUsers(List<WQGagUserInfo> users) {
        // The shared set and the rows are rebuilt from scratch on each load, so users who are no
        // longer muted drop out of both; a null list leaves both empty.
        forbidUserIds.clear();
        gagContainer.removeAllViews();
        if (users == null) {
            return;
        }
        for (WQGagUserInfo user : users) {
            forbidUserIds.add(user.getUid());
            View row = LayoutInflater.from(this).inflate(R.layout.item_filter_word, gagContainer, false);
            TextView text = row.findViewById(R.id.tv_filter_word);
            // Falls back to the raw uid when the contact can't be found.
            String name = AddForbidUserActivity.nameOf(user.getUid());
            // An end time of 0 or less is shown as forever, which matches the 0 that
            // AddForbidUserActivity writes for the no-end choice.
            text.setText(getString(R.string.circle_gag_item, name, user.getDesc(),
                    user.getEndTime() <= 0 ? getString(R.string.circle_gag_forever) : TimeUtils.formatTime(user.getEndTime())));
            row.setOnLongClickListener(v -> {
                // Each row's lambda captures its own user, so confirming removes exactly that
                // entry.
                ConfirmDialog dialog = new ConfirmDialog(this, () -> gagPresenter.removeGagUser(user));
                dialog.setContent(getString(R.string.circle_gag_remove_confirm, name));
                dialog.show();
                return true;
            });
            gagContainer.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public void onGagUserAdded(WQGagUserInfo user) {
        // Both add and remove reload the whole mute list instead of patching single rows.
        gagPresenter.loadGagUsers();
    }

    @Override
    public void onGagUserRemoved(WQGagUserInfo user) {
        gagPresenter.loadGagUsers();
    }

    // ---- 屏蔽 ----

    @Override
    public void showShields(Pair<List<WQShieldUserInfo>, List<WQShieldDeptInfo>> shields) {
        // Names and departments are joined with two spaces, and trim drops the trailing separator;
        // for example, users A and B give "A  B". When both lists are null or empty, the none text
        // is shown instead.
        StringBuilder sb = new StringBuilder();
        if (shields.first != null) {
            for (WQShieldUserInfo user : shields.first) {
                sb.append(AddForbidUserActivity.nameOf(user.getUid())).append("  ");
            }
        }
        if (shields.second != null) {
            for (WQShieldDeptInfo dept : shields.second) {
                // Departments are shown by formatting their raw dept id into a string resource; no
                // name lookup is done for them.
                sb.append(getString(R.string.circle_shield_dept, dept.getDeptId())).append("  ");
            }
        }
        shieldText.setText(sb.length() == 0 ? getString(R.string.circle_shield_none) : sb.toString().trim());
    }

    @Override
    public void onShieldsAdded() {
        // Reloads the full shield list after an add rather than merging the new entries.
        shieldPresenter.loadShieldList();
    }
}
