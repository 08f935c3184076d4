/*
 * Shows the background choices as a list whose rows are tinted with the colours in BACKGROUNDS,
 * and on a tap stores the chosen colour string for the chat named in the launch intent, then
 * closes. start packs the chat id and type into the intent under the keys onCreate reads back.
 * select then uses that type to pick the group or single-chat setter of the shared ImDataSource.
 */
package com.belrebex.qoffice.biz.im;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.im.data.ImDataSource;
import com.belrebex.sscy.R;

/**
 * Picks the background of a chat from a few colours (or none). A group's background is stored
 * with the group, a single chat's in its settings; the chat screen shows it.
 */
public class SelectBackgroudActivity extends SwipeBackActivity {

    /** The colours offered, the first meaning no background. */
    static final String[] BACKGROUNDS = {"", "#F2F2F2", "#E3EEF9", "#E8F5E9", "#FFF3E0", "#FCE4EC"};

    private String chatId;
    /**
     * Read from the "type" extra with 1 as the default, so any value other than 2 is stored as a
     * single chat's background.
     */
    private int type;

    /**
     * type 1 a single chat, 2 a group.
     */
    public static void start(Activity activity, String chatId, int type) {
        Intent intent = new Intent(activity, SelectBackgroudActivity.class);
        intent.putExtra("cid", chatId);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_activity_list);
        initBack();
        chatId = getIntent().getStringExtra("cid");
        type = getIntent().getIntExtra("type", 1);
        ((TextView) findViewById(R.id.title)).setText(R.string.im_chat_background);
        ListView listView = (ListView) findViewById(R.id.im_list);
        // The label array must line up index for index with BACKGROUNDS. The adapter makes one row
        // per name, and getView and the click handler index BACKGROUNDS by the same position, so
        // more names than colours throws ArrayIndexOutOfBoundsException.
        final String[] names = getResources().getStringArray(R.array.im_backgrounds);
        listView.setAdapter(new ArrayAdapter<String>(this, R.layout.im_text_item, R.id.tv_title, names) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                String color = BACKGROUNDS[position];
                // The empty first entry cannot go to Color.parseColor, so that row is painted
                // white; position 2, for example, parses "#E3EEF9".
                view.setBackgroundColor(color.isEmpty() ? Color.WHITE : Color.parseColor(color));
                return view;
            }
        });
        // The stored value is the colour string itself, and the empty string for no background.
        listView.setOnItemClickListener((parent, view, position, id) -> select(BACKGROUNDS[position]));
    }

    /**
     * Only type 2 goes to the group setter. In both cases the toast and finish run after the store
     * call.
     */
    void select(String background) {
        ImDataSource data = AppContext.getInstance().getImDataSource();
        if (type == 2) {
            data.setGroupBackground(chatId, background);
        } else {
            data.setSingleBackground(chatId, background);
        }
        showToast(getString(R.string.im_background_set));
        finish();
    }
}
