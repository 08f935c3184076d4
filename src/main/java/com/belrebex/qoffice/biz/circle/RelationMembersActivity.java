/*
 * Shows the members related to a talk within an org. start stores both ids as extras, and onCreate
 * reads them back and asks CircleRepository for the related users. The result is shown in a new
 * adapter; a progress dialog covers the request and is hidden on both success and error.
 */
package com.belrebex.qoffice.biz.circle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.belrebex.core.AppBaseActivity;
import com.belrebex.core.util.ErrorHandler;
import com.belrebex.core.util.RxSchedulers;
import com.belrebex.qoffice.biz.circle.adapter.RelationMembersAdapter;
import com.belrebex.qoffice.biz.circle.data.CircleRepository;
import com.belrebex.sscy.R;

import io.reactivex.functions.Consumer;

import java.util.List;

public class RelationMembersActivity extends AppBaseActivity {

    @BindView(R.id.rv_list)
    RecyclerView mRecyclerView;

    public static void start(Context context, long userId, long orgId) {
        Intent i = new Intent(context, RelationMembersActivity.class);
        // userId is stored under the "talk_id" key; onCreate reads the same keys, so both places
        // must change together.
        i.putExtra("talk_id", userId);
        i.putExtra("org_id", orgId);
        context.startActivity(i);
    }

    @Override
    public int provideLayout() {
        return R.layout.activity_relation_members;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initBack();

        // A missing extra gives 0L for either id.
        long userId = getIntent().getLongExtra("talk_id", 0L);
        long orgId = getIntent().getLongExtra("org_id", 0L);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        showProgressDialog();
        // The repository takes orgId first and userId second, which is the reverse of the order in
        // start. The subscription is kept with the activity's other subscriptions.
        mCompositeSubscription.add(CircleRepository.getInstance().getRelationUsers(orgId, userId)
                .compose(RxSchedulers.applyMainThreadDelayed())
                .subscribe((Consumer<List>) friends -> {
                    hideProgressDialog();
                    // A new adapter is built for each response rather than updating an existing
                    // one.
                    RelationMembersAdapter adapter = new RelationMembersAdapter(friends, this);
                    mRecyclerView.setAdapter(adapter);
                }, (Consumer<Throwable>) throwable -> {
                    hideProgressDialog();
                    // ErrorHandler hands back a code and a message; only the message is shown.
                    ErrorHandler.handleError(throwable, (errorCode, msg) -> {
                        showError(msg);
                    });
                }));
    }
}
