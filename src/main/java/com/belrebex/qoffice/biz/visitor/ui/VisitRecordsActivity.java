/*
 * Loads the current user's visits through VisitorApi on an IO thread and lists each one as its
 * name and formatted start time. A tap on a row opens VisitorDetailActivity. The subscription
 * lives in mCompositeSubscription, and load errors appear as a toast through
 * ErrorHandler.handleVisitError.
 */
package com.belrebex.qoffice.biz.visitor.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.belrebex.component.util.date.DateUtils;
import com.belrebex.core.util.ErrorHandler;
import com.belrebex.core.util.RxSchedulers;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.protocol.visitsrvstruct.VisitShortDetail;
import com.belrebex.qoffice.biz.visitor.data.VisitorApi;
import com.belrebex.sscy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The visits this user registered or receives; a tap opens the visit.
 */
public class VisitRecordsActivity extends SwipeBackActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, VisitRecordsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visit_records);
        initBack();
        ListView listView = findViewById(R.id.list);
        // The empty view shows both before the load ends, while there is no adapter yet, and when
        // the reply is an empty list.
        listView.setEmptyView(findViewById(R.id.empty_tv));
        mCompositeSubscription.add(new VisitorApi().getMyVisits()
                .compose(RxSchedulers.ioToMain())
                .subscribe(visits -> show(listView, visits),
                        e -> ErrorHandler.handleVisitError(e, (code, msg) -> toast(msg))));
    }

    private void show(ListView listView, List<VisitShortDetail> visits) {
        List<String> rows = new ArrayList<>();
        for (VisitShortDetail v : visits) {
            // Two spaces separate the name from the start time in each row.
            rows.add(v.getName() + "  " + DateUtils.formatDateTime(v.getStartTime()));
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        // Rows line up with visits by position, so the index selects the visit. The code is passed
        // as "" because the list has none.
        listView.setOnItemClickListener((parent, view, position, id) ->
                VisitorDetailActivity.start(this, visits.get(position).getDid(), "", visits.get(position).getVisitType()));
    }
}
