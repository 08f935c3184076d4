package com.belrebex.qoffice.biz.im;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.hpplay.link.R;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.biz.im.adapter.MultiMsgAdapter;
import com.belrebex.qoffice.biz.im.model.MessageVo;

import java.util.List;

public class MultiMsgActivity extends SwipeBackActivity {

    @BindView(R.id.title)
    TextView mTitleView;

    @BindView(com.belrebex.sscy.R.id.recycler_view)
    RecyclerView recyclerView;


    /**
     * The list is handed over through this static field, not the Intent. Each start replaces it,
     * and it outlives the screen, so a recreated activity shows whatever list was set last.
     */
    private static List<MessageVo> messages;

    MultiMsgAdapter adapter;

    public static void start(Context context, String title, List<MessageVo> msg) {

        Intent intent = new Intent(context, MultiMsgActivity.class);
        intent.putExtra("title", title);
        messages = msg;
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBack();


        // recyclerView is already bound here by the binding class.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new MultiMsgAdapter(this, messages);
        recyclerView.setAdapter(adapter);

        String title = getIntent().getStringExtra("title");
        mTitleView.setText(title);
    }

    @Override
    public int provideLayout() {
        // The layout and recycler id come from com.belrebex.sscy.R, while the title id comes from
        // com.hpplay.link.R.
        return com.belrebex.sscy.R.layout.multi_msg_detail;
    }
}
