/*
 * Shows one vote's detail, lets the user pick options and submit them, and lets the vote's creator
 * export the results. onCreate wires the list header, adapter and buttons, then calls loadDetail.
 * showVote stores the fetched VoteVo, clears the selection, fills the header, decides whether
 * submit and export are visible, and hands the vote to the adapter. The adapter reports picks
 * through onSelectionChanged, which replaces the map that submit sends. A successful submit posts
 * an EventVote and reloads the detail. Until the first load succeeds, vote is null, so the member
 * link and submit do nothing.
 */
package com.belrebex.qoffice.biz.vote;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.component.util.ClipboardUtils;
import com.belrebex.component.util.date.DateUtils;
import com.belrebex.core.eventbus.EventVote;
import com.belrebex.core.util.ErrorHandler;
import com.belrebex.core.util.RxSchedulers;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.vote.adapter.VoteDetailAdapter;
import com.belrebex.qoffice.biz.vote.data.VoteDataSource;
import com.belrebex.qoffice.biz.vote.model.VoteOption;
import com.belrebex.qoffice.biz.vote.model.VoteVo;
import com.belrebex.sscy.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 投票详情：投票(单选/多选，受上下限约束)、按规则显示结果、查看投票人、发起人导出结果
 */
public class ActVoteDetail extends SwipeBackActivity implements VoteDetailAdapter.OptionCallback {

    /**
     * Read from the "voteId" extra; it is 0 when the extra is missing.
     */
    private long voteId;
    /**
     * Null until showVote runs. Every later load replaces it.
     */
    private VoteVo vote;
    private VoteDataSource dataSource;
    private VoteDetailAdapter adapter;
    /**
     * Its keys become the list sent to makeSelection; its values are never read here. Both
     * showVote and onSelectionChanged replace the whole map rather than editing it.
     */
    private Map<Integer, String> selected = new HashMap<>();

    private TextView subjectTv;
    private TextView infoTv;
    private TextView memberTv;
    private TextView submitTv;
    private TextView exportTv;

    /**
     * FLAG_ACTIVITY_NEW_TASK is added only for non-Activity contexts, because Android refuses to
     * start an activity from such a context without it.
     */
    public static void start(Context context, long voteId) {
        Intent intent = new Intent(context, ActVoteDetail.class);
        intent.putExtra("voteId", voteId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int provideLayout() {
        return R.layout.activity_vote_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        voteId = getIntent().getLongExtra("voteId", 0);
        dataSource = AppContext.getInstance().getVoteDataSource();
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        ((TextView) findViewById(R.id.title)).setText(R.string.vote_detail_title);
        // The title bar's right text view is reused as the export button. showVote decides whether
        // it is visible.
        exportTv = findViewById(R.id.right_tv);
        exportTv.setText(R.string.vote_export);
        exportTv.setOnClickListener(v -> exportVote());

        ListView listView = findViewById(R.id.vote_detail_list);
        View header = LayoutInflater.from(this).inflate(R.layout.header_vote_detail, listView, false);
        subjectTv = header.findViewById(R.id.vote_subject);
        infoTv = header.findViewById(R.id.vote_info);
        memberTv = header.findViewById(R.id.vote_member_info);
        // Does nothing before the vote loads. Passing optionId -1 together with isSelf means the
        // creator sees the voted/not-voted split and others see all voters. The long voter count
        // is cast to int for the title.
        memberTv.setOnClickListener(v -> {
            if (vote != null) {
                ActVoteMember.start(this, voteId, -1, (int) vote.getVoterCounts(), vote.isSelf());
            }
        });
        // The header is added before setAdapter because older ListView versions only accept
        // headers added before an adapter is set.
        listView.addHeaderView(header);
        adapter = new VoteDetailAdapter(this, this);
        listView.setAdapter(adapter);
        submitTv = findViewById(R.id.vote_submit);
        submitTv.setOnClickListener(v -> submit());
        loadDetail();
    }

    /**
     * Used both at start and after a successful submit to refresh counts and status. On success,
     * showVote hides the progress dialog; on error, the dialog is hidden here and the ErrorHandler
     * message is toasted.
     */
    private void loadDetail() {
        showProgressDialog();
        mCompositeSubscription.add(dataSource.getVoteDetail(voteId)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::showVote, e -> {
                    hideProgressDialog();
                    ErrorHandler.handleError(e, (code, msg) -> showToast(msg));
                }));
    }

    private void showVote(VoteVo vo) {
        hideProgressDialog();
        vote = vo;
        // The selection is reset because the adapter receives a fresh vote. Submit stays disabled
        // until onSelectionChanged reports a non-empty pick.
        selected = new HashMap<>();
        subjectTv.setText(vo.getSubject());
        // With optCanBeSelected 3 and minSelectCount 2, the multiple-limit text is filled with 2
        // and 3. With optCanBeSelected 1, the single-choice text is used.
        String type = vo.getOptCanBeSelected() > 1
                ? getString(R.string.vote_multiple_limit, vo.getMinSelectCount(), vo.getOptCanBeSelected())
                : getString(R.string.vote_single_choice);
        // A null creator name is shown as an empty string.
        infoTv.setText(getString(R.string.vote_detail_info, vo.getUserName() == null ? "" : vo.getUserName(),
                DateUtils.formatDateTime(vo.getEndTime()), type));
        memberTv.setText(getString(R.string.vote_detail_member, vo.getAttenderCounts(), vo.getVoterCounts()));
        // Submit is shown only when voteStatus is not 1, userStatus is not 2, and the user is
        // either not the creator or the creator is included. For example, a creator with
        // isCreatorIncluded false, or a user with userStatus 2, gets no submit button.
        boolean canVote = vo.getVoteStatus() != 1 && vo.getUserStatus() != 2
                && (!vo.isSelf() || vo.isCreatorIncluded());
        submitTv.setVisibility(canVote ? View.VISIBLE : View.GONE);
        submitTv.setEnabled(false);
        // Only the vote's creator sees the export button.
        exportTv.setVisibility(vo.isSelf() ? View.VISIBLE : View.GONE);
        adapter.setVote(vo);
    }

    private void submit() {
        if (vote == null) {
            return;
        }
        // The lower bound is checked here, before any request. With minSelectCount 2 and one pick,
        // the code shows a toast and sends nothing.
        if (selected.size() < vote.getMinSelectCount()) {
            showToast(getString(R.string.vote_select_at_least, vote.getMinSelectCount()));
            return;
        }
        showProgressDialog();
        // The keys are copied into a new list, so their order is the HashMap's iteration order,
        // not the order the user picked them.
        mCompositeSubscription.add(dataSource.makeSelection(voteId, new ArrayList<>(selected.keySet()))
                .compose(RxSchedulers.completableSchedulers())
                .subscribe(() -> {
                    hideProgressDialog();
                    showToast(getString(R.string.vote_success));
                    // EventVote carries the voteId on the default EventBus for other subscribers.
                    // loadDetail then refetches, which also clears the selection.
                    EventVote event = new EventVote();
                    event.voteId = voteId;
                    EventBus.getDefault().post(event);
                    loadDetail();
                }, e -> {
                    hideProgressDialog();
                    ErrorHandler.handleError(e, (code, msg) -> showToast(msg));
                }));
    }

    private void exportVote() {
        showProgressDialog();
        mCompositeSubscription.add(dataSource.exportVote(voteId)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(file -> {
                    hideProgressDialog();
                    // Only a non-empty path is copied to the clipboard. The success toast still
                    // shows file.path, even when it is empty or null.
                    if (!TextUtils.isEmpty(file.path)) {
                        ClipboardUtils.copyToClipboard(file.path);
                    }
                    showToast(getString(R.string.vote_export_success, file.path));
                }, e -> {
                    hideProgressDialog();
                    ErrorHandler.handleError(e, (code, msg) -> showToast(msg));
                }));
    }

    @Override
    public void onSelectionChanged(Map<Integer, String> selected) {
        // Keeps the adapter's map by reference. Submit is enabled for any non-empty selection; the
        // minimum count is enforced later in submit.
        this.selected = selected;
        submitTv.setEnabled(!selected.isEmpty());
    }

    @Override
    public void onSelectLimitReached(int limit) {
        showToast(getString(R.string.vote_select_at_most, limit));
    }

    @Override
    public void onOptionClick(int position, VoteOption option) {
        // Tapping an option opens the image viewer only when that option has an image URL.
        // Text-only options ignore the tap.
        if (!TextUtils.isEmpty(option.getImgUrl())) {
            VoteShowImageActivity.start(this, option.getImgUrl(), null, false);
        }
    }
}
