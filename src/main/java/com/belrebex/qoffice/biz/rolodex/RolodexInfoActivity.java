/*
 * Shows one card identified by the "card_id" extra, read from the local store when present and
 * otherwise fetched from the card service. show() draws it and keeps it in card for the edit and
 * save-to-contacts buttons. While the screen exists it listens on EventBus: a delete event for
 * this card closes it, and an edit event for it redraws from the event's data. The editor is
 * opened with request code 1, and its result either closes this screen or reloads the card.
 */
package com.belrebex.qoffice.biz.rolodex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrebex.component.util.ToastUtils;
import com.belrebex.core.db.DbManager;
import com.belrebex.core.db.generator.RolodexInfo;
import com.belrebex.core.eventbus.EventRolodex;
import com.belrebex.core.util.DataCallback;
import com.belrebex.core.util.ErrorHandler;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.rolodex.data.CardContent;
import com.belrebex.qoffice.biz.rolodex.model.RolodexInfoVo;
import com.belrebex.qoffice.biz.rolodex.model.RolodexItemVo;
import com.belrebex.qoffice.biz.rolodex.util.CardConverter;
import com.belrebex.sscy.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;
import io.reactivex.observers.DisposableObserver;

/**
 * 查看一张名片：头像、姓名、各类型的项和备注。可以编辑（ActCardEditActivity），或存进手机通讯录。
 * 名片由 "card_id" 从本地库读，本地没有时向名片服务取。
 */
public class RolodexInfoActivity extends SwipeBackActivity {

    /**
     * Null until show() first runs; the edit and save buttons do nothing while it is null.
     */
    private RolodexInfoVo card;
    /**
     * Read once in onCreate and compared with event ids; an empty value makes load() close the
     * screen.
     */
    private String cardId;

    public static void start(Context context, RolodexInfo info) {
        // A null info passes a null id, and load() answers that by finishing at once.
        start(context, info == null ? null : info.getCardId());
    }

    public static void start(Context context, String cardId) {
        Intent intent = new Intent(context, RolodexInfoActivity.class);
        intent.putExtra("card_id", cardId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** 从名片列表打开；列表只用来定位这一张。 */
    public static void startActivity(Activity activity, RolodexInfo info, List<RolodexInfo> cards) {
        // The cards list is not passed on; only info's card id reaches the new screen.
        start(activity, info);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rolodex_info);
        // Paired with unregister in onDestroy, so events reach this screen for its whole life,
        // including while it is in the background.
        EventBus.getDefault().register(this);
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.rolodex_info_title);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        findViewById(R.id.rolodex_edit).setOnClickListener(v -> {
            if (card != null) {
                ActCardEditActivity.startForResultById(this, card.getCardId(), 1);
            }
        });
        findViewById(R.id.rolodex_save_contacts).setOnClickListener(v -> saveToContacts());
        cardId = getIntent().getStringExtra("card_id");
        load();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * EventBus calls this on the main thread because of the onEventMainThread name, so views can
     * be touched directly. The delete check comes first, so an event that both deletes and edits
     * this card closes the screen.
     */
    public void onEventMainThread(EventRolodex event) {
        if (cardId != null && cardId.equals(event.deleteCardId)) {
            finish();
        } else if (event.editRolodex != null && cardId != null && cardId.equals(event.editRolodex.getCardId())) {
            show(CardConverter.toRolodexInfoVo(event.editRolodex));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the editor opened with request code 1 count: 200 closes this screen
        // and 201 reloads; any other code leaves it as it is.
        if (requestCode == 1 && resultCode == 200) {
            finish();
        } else if (requestCode == 1 && resultCode == 201) {
            load();
        }
    }

    private void load() {
        if (TextUtils.isEmpty(cardId)) {
            finish();
            return;
        }
        // The lookup uses cardId as the key; a hit is shown at once and no network request is
        // made.
        RolodexInfoVo local = DbManager.getInstance().getRolodexDataStore().getRolodexInfoVoByKey(cardId);
        if (local != null) {
            show(local);
            return;
        }
        mCompositeSubscription.add((io.reactivex.disposables.Disposable) AppContext.getInstance().getCardService()
                .getCard(cardId).subscribeWith(new DisposableObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        show((RolodexInfoVo) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(e, (code, msg) -> ToastUtils.showToast(RolodexInfoActivity.this, msg));
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    private void show(RolodexInfoVo vo) {
        // Kept so the edit button can pass its id and saveToContacts() can read its fields.
        card = vo;
        ((TextView) findViewById(R.id.rolodex_name)).setText(vo.getName());
        SimpleDraweeView head = (SimpleDraweeView) findViewById(R.id.rolodex_head);
        if (TextUtils.isEmpty(vo.getHeadAddress())) {
            head.setVisibility(View.GONE);
        } else {
            head.setVisibility(View.VISIBLE);
            CardConverter.loadHeadImage(vo.getHeadAddress(), head);
        }
        LinearLayout items = (LinearLayout) findViewById(R.id.rolodex_items);
        // Old rows are removed first, because show() runs again after an edit event and would
        // otherwise append a second copy.
        items.removeAllViews();
        Map<String, String> labels = labels();
        // Types run from 1 up to the number of TYPE_KEYS, so rows appear grouped by type in that
        // order.
        for (int type = 1; type <= CardContent.TYPE_KEYS.length; type++) {
            for (RolodexItemVo item : vo.getListByType(type)) {
                View row = getLayoutInflater().inflate(R.layout.item_rolodex_info, items, false);
                // A key with no entry in labels() falls back to showing the raw key as its label.
                String label = labels.get(item.getKey());
                ((TextView) row.findViewById(R.id.item_label)).setText(label == null ? item.getKey() : label);
                ((TextView) row.findViewById(R.id.item_value)).setText(item.getValue());
                items.addView(row);
            }
        }
        TextView remark = (TextView) findViewById(R.id.rolodex_remark);
        remark.setText(vo.getRemarks());
        // Null or empty remarks hide the field entirely.
        remark.setVisibility(TextUtils.isEmpty(vo.getRemarks()) ? View.GONE : View.VISIBLE);
    }

    private Map<String, String> labels() {
        String[] keys = getResources().getStringArray(R.array.rolodex_info_key);
        String[] values = getResources().getStringArray(R.array.rolodex_info_values);
        Map<String, String> map = new HashMap<>();
        // Keys and values pair by index up to the shorter array, e.g. 6 keys with 5 values give 5
        // labels, and the sixth key is shown raw.
        for (int i = 0; i < keys.length && i < values.length; i++) {
            map.put(keys[i], values[i]);
        }
        return map;
    }

    private void saveToContacts() {
        if (card == null) {
            return;
        }
        // Each type's items, for types 1 to 6, are passed as a new list, one argument per type.
        AppContext.getInstance().getCardService().saveToSystemContacts(this, card.getName(),
                new ArrayList<>(card.getListByType(1)), new ArrayList<>(card.getListByType(2)),
                new ArrayList<>(card.getListByType(3)), new ArrayList<>(card.getListByType(4)),
                new ArrayList<>(card.getListByType(5)), new ArrayList<>(card.getListByType(6)),
                card.getRemarks(), new DataCallback<Boolean>() {
                    @Override
                    public void onDataReceived(Boolean ok) {
                        // A false result shows the same failure toast as an exception.
                        ToastUtils.showToast(RolodexInfoActivity.this, getString(ok
                                ? R.string.rolodex_save_contacts_success : R.string.rolodex_save_contacts_failed));
                    }

                    @Override
                    public void onException(int errId, String errMsg) {
                        ToastUtils.showToast(RolodexInfoActivity.this, getString(R.string.rolodex_save_contacts_failed));
                    }
                });
    }
}
