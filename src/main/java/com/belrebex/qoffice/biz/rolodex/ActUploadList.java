/*
 * Uploads each photo passed in "urls" as a new card record, merges those records with the cards
 * the card service already stores, and lists each one with its upload time and status. The cards
 * list feeds the adapter: refresh() rebuilds every row from it in order, so row positions match
 * list indexes. Each upload reply and each store reload calls refresh(). A tap opens the editor
 * only for cards whose status is upload_succeed.
 */
package com.belrebex.qoffice.biz.rolodex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.component.util.ToastUtils;
import com.belrebex.core.db.generator.BCardInfo;
import com.belrebex.core.util.ErrorHandler;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.rolodex.data.UploadStatus;
import com.belrebex.qoffice.biz.rolodex.store.CardService;
import com.belrebex.sscy.R;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;

/**
 * 拍照名片的上传列表：传进来的照片逐张上传给名片服务识别，列表显示每张的状态（上传中、上传成功、
 * 识别失败……）。点一张已上传的，打开名片编辑页补全内容。
 */
public class ActUploadList extends SwipeBackActivity {

    private CardService cardService;
    /**
     * Holds the cards created here plus the stored cards that loadCards() appends.
     */
    private final List<BCardInfo> cards = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, ActUploadList.class);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK; no urls
        // extra is set, so the screen only lists cards already in the store.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** urls 是拍好的名片照片，上传到分组 groupId。 */
    public static void startActivity(Activity activity, String[] urls, long groupId) {
        Intent intent = new Intent(activity, ActUploadList.class);
        intent.putExtra("urls", urls);
        intent.putExtra("groupId", groupId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_list);
        cardService = AppContext.getInstance().getCardService();
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.rolodex_upload_title);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        ListView listView = (ListView) findViewById(R.id.upload_list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            BCardInfo card = cards.get(position);
            // Taps on cards that are still uploading or that failed do nothing; the status text is
            // compared with the enum name.
            if (UploadStatus.upload_succeed.toString().equals(card.getStatus())) {
                ActCardEditActivity.startWithInput(this, card.getKey());
            }
        });

        String[] urls = getIntent().getStringArrayExtra("urls");
        long groupId = getIntent().getLongExtra("groupId", 0L);
        if (urls != null) {
            for (String url : urls) {
                BCardInfo card = new BCardInfo();
                // A random UUID is the local key, which loadCards() uses to find this entry in the
                // store's list; the card id stays empty until the service returns one.
                card.setKey(UUID.randomUUID().toString());
                card.setCardId("");
                card.setGroupId(groupId);
                card.setImagePath(url);
                card.setPicPath(url);
                card.setCreateTime(System.currentTimeMillis());
                // Every new entry starts in the upload state, which statusText() shows as
                // uploading.
                card.setStatus(UploadStatus.upload.toString());
                cards.add(card);
                upload(card);
            }
            refresh();
        }
        loadCards();
    }

    private void upload(final BCardInfo card) {
        // subscribeWith returns the observer itself, so the cast hands that DisposableObserver to
        // mCompositeSubscription.
        mCompositeSubscription.add((Disposable) cardService.uploadCardFile(card).subscribeWith(new DisposableObserver<Object>() {
            @Override
            public void onNext(Object cardId) {
                // The returned id is kept as a string; the status is not set here but copied from
                // the store by the loadCards() call that follows.
                card.setCardId(String.valueOf(cardId));
                refresh();
                loadCards();
            }

            @Override
            public void onError(Throwable e) {
                // A failed upload is marked upload_failed locally, so its row shows the failure
                // text and taps on it are ignored.
                card.setStatus(UploadStatus.upload_failed.toString());
                refresh();
                ErrorHandler.handleError(e, (code, msg) -> ToastUtils.showToast(ActUploadList.this, msg));
            }

            @Override
            public void onComplete() {
            }
        }));
    }

    private void loadCards() {
        mCompositeSubscription.add((Disposable) cardService.getCardItems(false).subscribeWith(new DisposableObserver<Object>() {
            @Override
            @SuppressWarnings("unchecked")
            public void onNext(Object list) {
                // A stored card is matched to a listed card with the same key, or with the same
                // non-empty card id; matches take the stored status and the rest are appended. An
                // appended card keeps its key, so a later reload matches it and does not add it
                // twice.
                for (BCardInfo stored : (List<BCardInfo>) list) {
                    boolean known = false;
                    for (BCardInfo card : cards) {
                        if (card.getKey().equals(stored.getKey())) {
                            known = true;
                            card.setStatus(stored.getStatus());
                        } else if (!TextUtils.isEmpty(card.getCardId()) && card.getCardId().equals(stored.getCardId())) {
                            known = true;
                            card.setStatus(stored.getStatus());
                        }
                    }
                    if (!known) {
                        cards.add(stored);
                    }
                }
                refresh();
            }

            @Override
            public void onError(Throwable e) {
                ErrorHandler.handleError(e, (code, msg) -> ToastUtils.showToast(ActUploadList.this, msg));
            }

            @Override
            public void onComplete() {
            }
        }));
    }

    private void refresh() {
        // Clearing first makes each call a full rebuild, so repeated calls never duplicate rows.
        adapter.clear();
        for (BCardInfo card : cards) {
            // A null upload time is shown as an empty string rather than the text null.
            adapter.add(getString(R.string.rolodex_upload_item, card.getUploadTime() == null ? "" : card.getUploadTime(),
                    statusText(card.getStatus())));
        }
        adapter.notifyDataSetChanged();
    }

    private String statusText(String status) {
        if (UploadStatus.upload_succeed.toString().equals(status)) {
            return getString(R.string.rolodex_status_succeed);
        } else if (UploadStatus.identified_failed.toString().equals(status)) {
            return getString(R.string.rolodex_status_identify_failed);
        } else if (UploadStatus.upload_failed.toString().equals(status)) {
            return getString(R.string.rolodex_status_failed);
        }
        // Any other value, including upload and null, is shown as still uploading.
        return getString(R.string.rolodex_status_uploading);
    }
}
