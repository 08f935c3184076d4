/*
 * onCreate reads the picker extras and hands them to CollectionsAdapter along with items and this
 * listener. loadCollections refills items from each emission: the cached list first, then the
 * server list. The adapter calls onForward and onDelete. removeItem drops rows both after a delete
 * here and after the detail screen returns a deleted id.
 */
package com.belrebex.qoffice.biz.collection;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import com.belrebex.core.util.DialogUtils;
import com.belrebex.core.util.ErrorHandler;
import com.belrebex.core.util.RxSchedulers;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.biz.collection.adapter.CollectionsAdapter;
import com.belrebex.qoffice.biz.collection.model.CollectionVo;
import com.belrebex.qoffice.biz.contacts.SelectPersonActivity;
import com.belrebex.qoffice.biz.im.model.ForwardMessageVo;
import com.belrebex.sscy.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 我的收藏。带 targetId/sourceType/sourceName 启动时为会话选择收藏模式：点选一项后确认，
 * 以 "data" 返回该收藏
 */
public class CollectionsListActivity extends SwipeBackActivity implements CollectionActionListener {

    /**
     * Changed in place by loadCollections and removeItem and handed to the adapter in onCreate.
     */
    private final List<CollectionVo> items = new ArrayList<>();
    private final CollectionService service = new CollectionService();
    private CollectionsAdapter adapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, CollectionsListActivity.class));
    }

    @Override
    public int provideLayout() {
        return R.layout.activity_collection_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        ((TextView) findViewById(R.id.title)).setText(R.string.collection_title);
        // start() sets none of these, so in that case targetId and sourceName are null and
        // sourceType is 0.
        String targetId = getIntent().getStringExtra("targetId");
        int sourceType = getIntent().getIntExtra("sourceType", 0);
        String sourceName = getIntent().getStringExtra("sourceName");
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CollectionsAdapter(this, items, this, targetId, sourceType, sourceName);
        recyclerView.setAdapter(adapter);
        loadCollections();
    }

    private void loadCollections() {
        mCompositeSubscription.add(service.loadCollections()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(list -> {
                    items.clear();
                    items.addAll(list);
                    adapter.setFooterLoading(false);
                }, e -> {
                    adapter.setFooterLoading(false);
                    ErrorHandler.handleError(e, (code, msg) -> showToast(msg));
                }));
    }

    @Override
    public void onForward(Context context, CollectionVo vo) {
        ForwardMessageVo message = new ForwardMessageVo();
        // Only type 1 carries text; other types are forwarded with empty text and their content.
        String text = vo.getContentType() == 1 ? vo.getTextVo() : "";
        message.initExtra(vo.getContentType(), text, vo.getContent(), false);
        SelectPersonActivity.startForwardActivity(this, 10, message, true, false, 10002);
    }

    @Override
    public void onDelete(CollectionVo vo) {
        // The row leaves the list only after the server delete succeeds.
        DialogUtils.showConfirmDialog(this, getString(R.string.collection_delete_confirm), () ->
                mCompositeSubscription.add(service.delete(vo)
                        .compose(RxSchedulers.completableSchedulers())
                        .subscribe(() -> removeItem(vo.getUniqueId()),
                                e -> ErrorHandler.handleError(e, (code, msg) -> showToast(msg)))));
    }

    private void removeItem(String uniqueId) {
        Iterator<CollectionVo> it = items.iterator();
        while (it.hasNext()) {
            // TextUtils.equals treats two nulls as equal. Every matching entry is removed, not
            // just the first, and then the whole adapter is refreshed.
            if (TextUtils.equals(it.next().getUniqueId(), uniqueId)) {
                it.remove();
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 详情页删除后带回被删除收藏的 uniqueId
        if (requestCode == 10001 && resultCode == Activity.RESULT_OK && data != null
                && data.hasExtra("uniqueId")) {
            removeItem(data.getStringExtra("uniqueId"));
        }
    }
}
