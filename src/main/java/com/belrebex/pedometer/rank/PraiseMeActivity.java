/*
 * Shows a list of users for the day passed to launch. onCreate sets up an empty adapter, loads the
 * list off the main thread and fills it on the main thread, then shows the empty view based on
 * what the adapter holds afterwards.
 */
package com.belrebex.pedometer.rank;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belrebex.component.util.ToastUtils;
import com.belrebex.core.AppBaseActivity;
import com.belrebex.pedometer.R;
import com.belrebex.pedometer.dao.PedometerApi;
import com.belrebex.pedometer.model.PraiseMeUser;
import com.belrebex.pedometer.rank.adapter.PraiseMeAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * Who liked my steps on a day (0 = today).
 */
public class PraiseMeActivity extends AppBaseActivity {
    private PraiseMeAdapter adapter;
    private View emptyView;

    public static void launch(Context context, long date) {
        Intent intent = new Intent(context, PraiseMeActivity.class);
        intent.putExtra("date", date);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_praise_me);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        emptyView = findViewById(R.id.empty_view);
        RecyclerView list = (RecyclerView) findViewById(R.id.praise_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PraiseMeAdapter(this, new ArrayList<PraiseMeUser>());
        list.setAdapter(adapter);
        // 0 is both the launch value for today and the fallback when the extra is missing.
        long date = getIntent().getLongExtra("date", 0L);
        // The request runs on the io scheduler and its result is observed on the main thread,
        // because the adapter and views may only be touched there. The subscription is kept in
        // mCompositeSubscription from the base activity.
        mCompositeSubscription.add(PedometerApi.getInstance().getPraiseMeList(date, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(users -> {
                    adapter.addUsers(users);
                    // This is checked after adding, so an empty reply shows the empty view. A
                    // failed request only shows a toast and leaves the view as laid out.
                    emptyView.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
                }, e -> ToastUtils.showToast(this, getString(R.string.net_error))));
    }
}
