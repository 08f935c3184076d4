/*
 * Shows a personal memo that MemoPresenter fetches for the memoId extra, and opens it for editing.
 * The presenter calls showCreateMode when the id is 0 or less, which here means there is nothing
 * to show, so the screen shows a toast and finishes. showMemo fills the text fields and reveals
 * the edit button. A successful edit reloads the memo and sets this screen's result to RESULT_OK.
 */
package com.belrebex.qoffice.biz.workbench.personalnote;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belrebex.component.util.date.DateUtils;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.biz.workbench.model.memo.MemoVO;
import com.belrebex.sscy.R;

/**
 * A personal memo as the server has it: content, remind time and how it repeats. The edit button
 * opens it in CreateOrEditMemoActivity.
 */
public class MemoDetailActivity extends SwipeBackActivity implements MemoContract.MemoView {

    /**
     * Request code of the edit screen, matched in onActivityResult.
     */
    private static final int REQUEST_EDIT = 10021;

    private MemoPresenter presenter;
    private MemoVO memo;
    private TextView contentTv;
    private TextView timeTv;
    private TextView repeatTv;
    private View editTv;

    public static Intent createIntent(Context context, long memoId) {
        Intent intent = new Intent(context, MemoDetailActivity.class);
        intent.putExtra("memoId", memoId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_memo_detail);
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        ((TextView) findViewById(com.hpplay.link.R.id.title)).setText(R.string.workb_memo_detail);
        contentTv = findViewById(R.id.memo_detail_content_tv);
        timeTv = findViewById(R.id.memo_detail_time_tv);
        repeatTv = findViewById(R.id.memo_detail_repeat_tv);
        editTv = findViewById(R.id.right_tv);
        // Hidden until showMemo sets memo, so edit cannot be opened with a null memo.
        editTv.setVisibility(View.GONE);
        editTv.setOnClickListener(v -> startActivityForResult(CreateOrEditMemoActivity.newIntent(this, memo), REQUEST_EDIT));
        presenter = new MemoPresenter(this, getIntent().getLongExtra("memoId", 0));
        presenter.loadMemo();
    }

    @Override
    protected void onDestroy() {
        // Disposes pending loads so that no callback reaches the destroyed screen.
        presenter.release();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_EDIT && resultCode == RESULT_OK) {
            // Passes the change on to whoever opened this screen, then refreshes the memo from the
            // server.
            setResult(RESULT_OK);
            presenter.loadMemo();
        }
    }

    @Override
    public void showCreateMode() {
        showToast(getString(com.belrebex.base.R.string.resource_does_not_exist));
        finish();
    }

    /**
     * Nothing to do here; the content appears once showMemo is called.
     */
    @Override
    public void showEditMode() {
    }

    @Override
    public void showMemo(MemoVO vo) {
        memo = vo;
        editTv.setVisibility(View.VISIBLE);
        // A memo without text shows the audio-message label instead.
        contentTv.setText(TextUtils.isEmpty(vo.getContent()) ? getString(R.string.meet_audio_message) : vo.getContent());
        timeTv.setText(DateUtils.formatDateTime(vo.getRemindTime()));
        String[] frequencies = getResources().getStringArray(R.array.workb_remind_frequencies);
        int type = vo.getFrequencyType();
        // An out-of-range type shows the first entry.
        repeatTv.setText(type >= 0 && type < frequencies.length ? frequencies[type] : frequencies[0]);
    }

    @Override
    public void onSaveFinished() {
    }
}
