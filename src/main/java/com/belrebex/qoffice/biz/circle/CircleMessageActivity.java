/*
 * Shows the circle message list. The presenter loads messages and calls back showMessages, which
 * refills a list the adapter shares and then redraws it. Leaving by the back icon or the back key
 * finishes with RESULT_OK, so a caller that used start(...) always receives OK.
 */
package com.belrebex.qoffice.biz.circle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.component.util.CollectionUtils;
import com.belrebex.core.AppBaseActivity;
import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.qoffice.biz.circle.presenter.CircleMessageView;
import com.belrebex.qoffice.biz.circle.presenter.MessagePresenter;
import com.belrebex.qoffice.biz.circle.adapter.CircleMessageAdapter;
import com.belrebex.qoffice.biz.circle.model.MessageVO;
import com.belrebex.sscy.R;

import java.util.ArrayList;
import java.util.List;

public class CircleMessageActivity extends AppBaseActivity<MessagePresenter> implements CircleMessageView {


    @BindView(R.id.back)
    FontIcon backFi;
    @BindView(com.hpplay.link.R.id.title)
    TextView titleTv;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * The adapter is given this same list instance, so showMessages changes it in place rather
     * than replacing it, which keeps the adapter in sync.
     */
    private List<MessageVO> messages = new ArrayList<>();
    private CircleMessageAdapter adapter;

    @Override
    public int provideLayout() {
        return R.layout.activity_circle_messagectivity;
    }

    @Override
    public MessagePresenter createPresenter() {
        return new MessagePresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // recyclerView is used right after super.onCreate, so the view fields must already be
        // bound by the time it returns.
        adapter = new CircleMessageAdapter(this, messages);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        titleTv.setText(R.string.circle_message);
        // Debouncing drops rapid repeat clicks. Both exit paths set RESULT_OK before finish, so
        // the result does not depend on how the screen was left.
        backFi.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });
        // The load starts only after the adapter exists, because showMessages calls
        // adapter.notifyDataSetChanged.
        mPresenter.loadMessages();
    }

    /**
     * The requestCode comes back to the caller's onActivityResult together with RESULT_OK.
     */
    public static void start(@NonNull Activity activity, int requestCode) {
        Intent intent = new Intent(activity, CircleMessageActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }


    @Override
    public void showMessages(List<MessageVO> vos) {
        // The list is cleared first, so each call replaces the contents rather than appending. If
        // vos is null or empty, the list stays empty but is still redrawn: 3 old items and vos
        // null gives 0 rows.
        messages.clear();
        if (!CollectionUtils.isEmpty(vos)) {
            messages.addAll(vos);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
    }
}
