/*
 * Shows the labels passed in "strings" as a single-choice list, checks the one equal to "current",
 * and hands the tapped label back to the caller before closing.
 */
package com.belrebex.qoffice.biz.rolodex;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.sscy.R;

/**
 * 选名片项的标签（如 手机 / 工作电话）：列出 "strings"，当前的 "current" 选中；选一项后以结果码
 * 11 和 "select" 返回。
 */
public class ActSelectTypeActivity extends SwipeBackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_act_select_type);
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.rolodex_select_type);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        // A missing array becomes an empty list, so there is no row to click and the
        // strings[position] lookup below is never reached with null.
        final String[] strings = getIntent().getStringArrayExtra("strings");
        CharSequence current = getIntent().getCharSequenceExtra("current");
        ListView listView = (ListView) findViewById(R.id.type_list);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice,
                strings == null ? new String[0] : strings));
        // If several entries equal current, each is checked in turn, and single-choice mode leaves
        // only the last one checked.
        if (strings != null && current != null) {
            for (int i = 0; i < strings.length; i++) {
                if (strings[i].equals(current.toString())) {
                    listView.setItemChecked(i, true);
                }
            }
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                data.putExtra("select", strings[position]);
                // The result code is 11, not RESULT_OK, so a caller has to compare against 11.
                setResult(11, data);
                finish();
            }
        });
    }
}
