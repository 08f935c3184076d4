/*
 * Shows the pick_areas string array as a list and returns the tapped entry as a one-key map.
 * Picking an entry finishes the activity with RESULT_OK; backing out returns no result.
 */
package com.belrebex.qoffice.biz.open.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.belrebex.core.AppBaseActivity;
import com.belrebex.sscy.R;

import java.util.HashMap;

/**
 * 选择所在地区（网页 selectcity）：列出省级行政区，选中后以 "h5AreaInfo" = {name} 交回。
 */
public class PickAreaActivity extends AppBaseActivity {

    public static void startForResult(Context context, int requestCode) {
        Intent intent = new Intent(context, PickAreaActivity.class);
        // Only an Activity context can receive a result. Otherwise the list opens in a new task,
        // and the choice reaches no caller.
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
        // Reuses the people-list layout, taking its title view and its list view.
        setContentView(R.layout.activity_people_list);
        initBack();
        ((android.widget.TextView) findViewById(R.id.title)).setText(R.string.pick_area_title);
        final String[] areas = getResources().getStringArray(R.array.pick_areas);
        ListView listView = (ListView) findViewById(R.id.people_list);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, areas));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // HashMap is Serializable, so putExtra stores it as a Serializable extra holding only
            // the "name" key, e.g. {name=Zhejiang}.
            HashMap<String, String> map = new HashMap<>();
            map.put("name", areas[position]);
            Intent data = new Intent();
            data.putExtra("h5AreaInfo", map);
            setResult(RESULT_OK, data);
            finish();
        });
    }
}
