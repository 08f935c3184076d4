/*
 * Shows the industry table from TeamOrgSrvClient as one flat list of subcategories and returns the
 * tapped one to the caller. startForResult opens the screen, and onCreate wires the list and then
 * calls load. load fills two parallel lists: industries holds the Industry objects and adapter
 * holds their "parent - child" labels, so a row's position is also its index in industries. A tap
 * builds the result Intent from that index and closes the screen.
 */
package com.belrebex.qoffice.biz.open.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.belrebex.core.AppBaseActivity;
import com.belrebex.core.exception.AceException;
import com.belrebex.core.util.ErrorHandler;
import com.belrebex.core.util.RxSchedulers;
import com.belrebex.protocol.teamsrv.Industry;
import com.belrebex.protocol.teamsrv.PIndustry;
import com.belrebex.protocol.teamsrv.TeamOrgSrvClient;
import com.belrebex.sscy.R;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 选择组织所属行业：行业表取自 TeamOrgSrv，列出“大类 - 小类”。选中后以两种形式交回：
 * "selectIndustry" 为 "名称,id"，"h5selectIndustry" 为 {name, id}。
 */
public class PickIndustryActivity extends AppBaseActivity {

    /**
     * Kept in step with adapter: both are cleared together and get one entry per child, so
     * industries.get(position) matches the tapped row.
     */
    private final List<Industry> industries = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    public static void startForResult(Context context, int requestCode) {
        Intent intent = new Intent(context, PickIndustryActivity.class);
        // A result can only come back to an Activity. Any other Context starts the screen without
        // a result, and needs FLAG_ACTIVITY_NEW_TASK to start it from outside an Activity.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_people_list);
        initBack();
        ((android.widget.TextView) findViewById(R.id.title)).setText(R.string.pick_industry_title);
        ListView listView = (ListView) findViewById(R.id.people_list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Industry industry = industries.get(position);
            HashMap<String, String> map = new HashMap<>();
            map.put("name", industry.getName());
            map.put("id", String.valueOf(industry.getId()));
            Intent data = new Intent();
            // For example, an industry named "Retail" with id 12 gives "Retail,12" here and
            // {name=Retail, id=12} in the map.
            data.putExtra("selectIndustry", industry.getName() + "," + industry.getId());
            data.putExtra("h5selectIndustry", map);
            setResult(RESULT_OK, data);
            finish();
        });
        load();
    }

    private void load() {
        showProgressDialog();
        mCompositeSubscription.add(Observable.<ArrayList<PIndustry>>create(emitter -> {
            ArrayList<PIndustry> list = new ArrayList<>();
            // ret 0 means the call succeeded and list was filled; any other code becomes an
            // AceException and goes to the error branch below.
            int ret = TeamOrgSrvClient.get().getIndustry(list);
            if (ret == 0) {
                emitter.onNext(list);
                emitter.onComplete();
            } else {
                emitter.onError(new AceException(ret));
            }
        }).compose(RxSchedulers.<ArrayList<PIndustry>>applyIoMainSchedulers()).subscribe(list -> {
            hideProgressDialog();
            // Both lists are cleared before refilling, so a second load replaces the rows instead
            // of appending to them.
            industries.clear();
            adapter.clear();
            for (PIndustry parent : list) {
                // A category with no subcategories adds no rows. For example, parent A with
                // children x and y gives the rows "A - x" and "A - y" and industries [x, y].
                if (parent.getSubIndustry() == null) {
                    continue;
                }
                for (Industry child : parent.getSubIndustry()) {
                    industries.add(child);
                    adapter.add(parent.getName() + " - " + child.getName());
                }
            }
        }, error -> {
            hideProgressDialog();
            ErrorHandler.handleError(error, (code, msg) -> showToast(msg));
        }));
    }
}
