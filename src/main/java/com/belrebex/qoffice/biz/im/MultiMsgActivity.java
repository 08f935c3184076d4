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

import java.util.ArrayList;
import java.util.List;

public class MultiMsgActivity extends SwipeBackActivity {

    @BindView(R.id.title)
    TextView mTitleView;

    @BindView(com.belrebex.sscy.R.id.recycler_view)
    RecyclerView recyclerView;


    /**
     * The list comes with the Intent, so a recreated activity, even in a restarted process, shows
     * the list it was started with.
     */
    private List<MessageVo> messages;

    MultiMsgAdapter adapter;

    public static void start(Context context, String title, List<MessageVo> msg) {

        Intent intent = new Intent(context, MultiMsgActivity.class);
        intent.putExtra("title", title);
        intent.putParcelableArrayListExtra("messages", msg == null ? null : new ArrayList<>(msg));
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBack();


        // recyclerView is already bound here by the binding class.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        messages = getIntent().getParcelableArrayListExtra("messages");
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
