/*
 * Lists cards from the card service, filtered by the group picked in a spinner, in a multi-choice
 * list where a tap checks a card and a long press opens its details. allCards holds every loaded
 * card, and filterCards() copies those in the current group into shownCards in adapter order, so
 * list positions index shownCards. Groups and cards reload on every onResume, and cards reload
 * again after each EventRolodex, move or delete. Move and delete both act on the checked rows,
 * read through selectedIds().
 */
package com.belrebex.qoffice.biz.rolodex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.belrebex.component.util.ToastUtils;
import com.belrebex.core.db.entity.RolodexGroupEntity;
import com.belrebex.core.db.generator.RolodexInfo;
import com.belrebex.core.eventbus.EventRolodex;
import com.belrebex.core.util.ErrorHandler;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.rolodex.store.CardService;
import com.belrebex.sscy.R;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;

/**
 * 名片夹：按分组看名片（先显示本地库里的，再换成服务端的），勾选名片后可以移到别的分组或一起删除，
 * 也可以新建名片、管理分组。
 */
public class RolodexMainActivity extends SwipeBackActivity {

    /**
     * Request code for picking the target group of a move; checked in onActivityResult.
     */
    private static final int REQUEST_MOVE = 2;

    private CardService cardService;
    private final List<RolodexGroupEntity> groups = new ArrayList<>();
    private final List<RolodexInfo> allCards = new ArrayList<>();
    /**
     * Kept in step with the cardAdapter rows and list positions by filterCards().
     */
    private final List<RolodexInfo> shownCards = new ArrayList<>();
    private ArrayAdapter<String> groupAdapter;
    private ArrayAdapter<String> cardAdapter;
    private ListView cardList;
    private Spinner groupSpinner;
    /** -1 为全部名片。 */
    private long currentGroupId = -1;

    public static void start(Context context) {
        Intent intent = new Intent(context, RolodexMainActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startActivity(Activity activity) {
        start(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rolodex_main);
        EventBus.getDefault().register(this);
        cardService = AppContext.getInstance().getCardService();
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.rolodex_main_title);
        findViewById(R.id.back).setOnClickListener(v -> finish());

        groupSpinner = (Spinner) findViewById(R.id.rolodex_group_spinner);
        groupAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, new ArrayList<String>());
        groupSpinner.setAdapter(groupAdapter);
        groupSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Spinner position 0 is all cards (-1), 1 is the default group (0), and later
                // positions are shifted by two, e.g. position 4 takes groups.get(2).getGroupId().
                currentGroupId = position == 0 ? -1 : position == 1 ? 0 : groups.get(position - 2).getGroupId();
                filterCards();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        cardList = (ListView) findViewById(R.id.rolodex_card_list);
        // In multiple-choice mode a plain tap only toggles a row's check, so opening details is
        // left to the long press.
        cardList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        cardAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, new ArrayList<String>());
        cardList.setAdapter(cardAdapter);
        cardList.setOnItemLongClickListener((parent, view, position, id) -> {
            RolodexInfoActivity.start(this, shownCards.get(position));
            return true;
        });

        findViewById(R.id.rolodex_add).setOnClickListener(v ->
                ActCardEditActivity.startWithGroup(this, Math.max(currentGroupId, 0)));
        findViewById(R.id.rolodex_groups).setOnClickListener(v -> RolodexGroupMainActivity.start(this));
        findViewById(R.id.rolodex_move).setOnClickListener(v -> {
            // The group picker opens only when at least one row is checked; the ids are read again
            // when the result returns.
            if (selectedIds().isEmpty()) {
                ToastUtils.showToast(this, getString(R.string.rolodex_select_first));
                return;
            }
            RolodexGroupMainActivity.startForResult(this, RolodexGroupMainActivity.MODE_SELECT, REQUEST_MOVE,
                    Math.max(currentGroupId, 0));
        });
        findViewById(R.id.rolodex_delete).setOnClickListener(v -> deleteSelected());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here picks up changes made in group management or the card editor when the
        // user comes back.
        loadGroups();
        loadCards();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void onEventMainThread(EventRolodex event) {
        // Any rolodex event reloads the whole list, whichever card it names.
        loadCards();
    }

    private void loadGroups() {
        mCompositeSubscription.add(cardService.getGroupList().subscribeWith(new DisposableObserver<List<RolodexGroupEntity>>() {
            @Override
            public void onNext(List<RolodexGroupEntity> list) {
                groups.clear();
                groups.addAll(list);
                groupAdapter.clear();
                // The first two rows are fixed, all and default, which gives the position offsets
                // used in onItemSelected.
                groupAdapter.add(getString(R.string.rolodex_all));
                groupAdapter.add(getString(R.string.rolodex_default));
                for (RolodexGroupEntity group : groups) {
                    groupAdapter.add(group.getGroupName());
                }
                groupAdapter.notifyDataSetChanged();
                // Restores the spinner to the group shown before the reload: 0 maps to row 1 and a
                // listed id to row i + 2, e.g. the id at index 1 to row 3.
                int position = currentGroupId == 0 ? 1 : 0;
                for (int i = 0; i < groups.size(); i++) {
                    if (groups.get(i).getGroupId() == currentGroupId) {
                        position = i + 2;
                    }
                }
                // Row 0 means either all was already chosen or the chosen group is gone; both
                // cases end on all cards (-1).
                if (position == 0) {
                    currentGroupId = -1;
                }
                // setSelection may fire onItemSelected, which derives the same id from this
                // position and filters again.
                groupSpinner.setSelection(position);
                filterCards();
            }

            @Override
            public void onError(Throwable e) {
                showError(e);
            }

            @Override
            public void onComplete() {
            }
        }));
    }

    private void loadCards() {
        mCompositeSubscription.add(cardService.getCardList().subscribeWith(new DisposableObserver<List<RolodexInfo>>() {
            @Override
            public void onNext(List<RolodexInfo> list) {
                allCards.clear();
                allCards.addAll(list);
                filterCards();
            }

            @Override
            public void onError(Throwable e) {
                showError(e);
            }

            @Override
            public void onComplete() {
            }
        }));
    }

    private void filterCards() {
        shownCards.clear();
        cardAdapter.clear();
        for (RolodexInfo card : allCards) {
            // Cards with no group id count as the default group 0, so they show under both all and
            // default.
            long group = card.getGroupId() == null ? 0 : card.getGroupId();
            if (currentGroupId < 0 || group == currentGroupId) {
                shownCards.add(card);
                String company = card.getCompany() == null ? "" : card.getCompany();
                // A row shows the name, or the name, two spaces and the company when a company is
                // set; a null company counts as empty.
                cardAdapter.add(company.isEmpty() ? card.getName() : card.getName() + "  " + company);
            }
        }
        // Checks are cleared because positions now refer to a new set of cards, and old checks
        // would point at different cards.
        cardList.clearChoices();
        cardAdapter.notifyDataSetChanged();
        ((TextView) findViewById(R.id.rolodex_count)).setText(getString(R.string.rolodex_count, shownCards.size()));
    }

    private List<String> selectedIds() {
        List<String> ids = new ArrayList<>();
        // Checked positions are read against shownCards, so they hold only while the rows have not
        // been rebuilt since the user checked them.
        SparseBooleanArray checked = cardList.getCheckedItemPositions();
        for (int i = 0; i < shownCards.size(); i++) {
            if (checked != null && checked.get(i)) {
                ids.add(shownCards.get(i).getCardId());
            }
        }
        return ids;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // onActivityResult runs before onResume, so the checks made before opening the picker are
        // still there for selectedIds(); a missing groupId becomes 0, the default group.
        if (requestCode == REQUEST_MOVE && resultCode == RESULT_OK && data != null) {
            long groupId = data.getLongExtra("groupId", 0L);
            mCompositeSubscription.add((Disposable) cardService.updateCardGroup(groupId, selectedIds())
                    .subscribeWith(resultObserver()));
        }
    }

    private void deleteSelected() {
        List<String> ids = selectedIds();
        if (ids.isEmpty()) {
            ToastUtils.showToast(this, getString(R.string.rolodex_select_first));
            return;
        }
        // doOnNext posts one delete event per id before the observer's onNext, so any open detail
        // screen for those cards closes; this screen reloads on each event as well as in
        // resultObserver().
        mCompositeSubscription.add((Disposable) cardService.batchRemoveCards(ids).doOnNext(o -> {
            for (String id : ids) {
                EventRolodex event = new EventRolodex();
                event.deleteCardId = id;
                EventBus.getDefault().post(event);
            }
        }).subscribeWith(resultObserver()));
    }

    /**
     * Shared by move and delete: success shows the save toast and reloads cards, and failure goes
     * to showError().
     */
    private DisposableObserver<Object> resultObserver() {
        return new DisposableObserver<Object>() {
            @Override
            public void onNext(Object o) {
                ToastUtils.showToast(RolodexMainActivity.this, getString(R.string.save_success));
                loadCards();
            }

            @Override
            public void onError(Throwable e) {
                showError(e);
            }

            @Override
            public void onComplete() {
            }
        };
    }

    private void showError(Throwable e) {
        // Only the message from ErrorHandler is shown; the code is ignored.
        ErrorHandler.handleError(e, (code, msg) -> ToastUtils.showToast(RolodexMainActivity.this, msg));
    }
}
