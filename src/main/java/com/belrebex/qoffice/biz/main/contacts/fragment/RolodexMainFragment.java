/*
 * Lists the user's business cards under a header with two entries: one opens the card-holder
 * screen, the other starts the camera. The camera result, request code 91, passes the captured
 * image URLs to the upload list. Cards come from the card service, are sorted by time, and are
 * copied into the cards list shared with CardListAdapter. A long press offers delete, which
 * removes the card through the service and then locally. EventRolodex events delete, replace or
 * append cards. Every change ends in refreshList, which redraws the list and toggles the empty
 * view.
 */
package com.belrebex.qoffice.biz.main.contacts.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.base.R;
import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.util.ToastUtils;
import com.belrebex.component.util.date.DateUtils;
import com.belrebex.core.AppBaseActivity;
import com.belrebex.core.MBaseFragment;
import com.belrebex.core.db.generator.RolodexInfo;
import com.belrebex.core.util.ErrorHandler;
import com.belrebex.core.eventbus.EventRolodex;
import com.belrebex.core.widget.dialog.DialogItem;
import com.belrebex.core.widget.dialog.ListDialog;
import com.belrebex.core.widget.emptyview.StandardEmptyView;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.app.EventIds;
import com.belrebex.qoffice.biz.camera.CameraNewActivity;
import com.belrebex.qoffice.biz.rolodex.ActUploadList;
import com.belrebex.qoffice.biz.rolodex.RolodexInfoActivity;
import com.belrebex.qoffice.biz.rolodex.RolodexMainActivity;
import com.belrebex.qoffice.biz.rolodex.adapter.CardListAdapter;
import com.belrebex.qoffice.biz.rolodex.store.CardService;
import com.belrebex.qoffice.biz.rolodex.util.CardHelper;
import com.belrebex.qoffice.biz.rolodex.widget.PinnedHeaderListView;
import com.belrebex.qoffice.file.EventReporter;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RolodexMainFragment extends MBaseFragment implements
        AdapterView.OnItemLongClickListener, AppBaseActivity.EventSubscriber {
    @BindView(com.belrebex.sscy.R.id.card_list)
    PinnedHeaderListView mListView;
    @BindView(R.id.empty_view)
    StandardEmptyView emptyView;
    /**
     * Shared with CardListAdapter, so it is cleared and refilled in place and never reassigned.
     */
    private List<RolodexInfo> cards = new ArrayList<>();
    private CardListAdapter adapter;
    /**
     * Set in onCreate and used for deletes; loadCards reaches the card service through AppContext
     * instead.
     */
    private CardService rolodexManager;
    private ListDialog deleteDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rolodexManager = AppContext.getInstance().getCardService();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.belrebex.sscy.R.layout.fragment_rolodex_main, null);
        ButterKnife.bind(this, view);
        initListView();
        loadCards();
        return view;
    }

    /**
     * Each call fetches the whole list and handleCards replaces what is shown. A failure is shown
     * as a toast with the handler's message.
     */
    public void loadCards() {
        mCompositeSubscription.add(AppContext.getInstance().getCardService().getCardList()
                .subscribeWith(new DisposableObserver<List<RolodexInfo>>() {
                    @Override
                    public void onNext(List<RolodexInfo> rolodexInfos) {
                        handleCards(rolodexInfos);
                    }

                    @Override
                    public void onError(Throwable t) {
                        ErrorHandler.handleError(t, (code, msg) -> ToastUtils.showToast(getActivity(), msg));
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    private void handleCards(List<RolodexInfo> cardsInfos) {
        // A null result leaves the current cards unchanged.
        if (cardsInfos != null) {
            cards.clear();
            // Sorts the incoming list in place by card time, oldest first, whatever the helper's
            // name says. A card timed 8:00 comes before one timed 9:00.
            Collections.sort(cardsInfos, new Comparator<RolodexInfo>() {
                @Override
                public int compare(RolodexInfo lhs, RolodexInfo rhs) {
                    return compareByName(lhs, rhs);
                }

                public int compareByName(RolodexInfo lhs, RolodexInfo rhs) {
                    return Long.valueOf(DateUtils.toMillis(lhs.getTime()))
                            .compareTo(Long.valueOf(DateUtils.toMillis(rhs.getTime())));
                }

            });
            // clear and addAll keep the same list instance that the adapter holds.
            cards.addAll(cardsInfos);
            refreshList();
        }
    }

    public void initListView() {
        View headView = LayoutInflater.from(getActivity()).inflate(com.belrebex.sscy.R.layout.fragment_rolodex_header, mListView, false);
        headView.findViewById(com.belrebex.sscy.R.id.rolodex_item).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                EventReporter.onEvent(EventIds.OPEN_ROLODEX);
                RolodexMainActivity.startActivity(getActivity());
            }
        });

        headView.findViewById(com.belrebex.sscy.R.id.add_rolodex_item).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                EventReporter.onEvent(EventIds.ADD_ROLODEX);
                // Request code 91 is matched in onActivityResult, which receives the captured
                // images.
                CameraNewActivity.startActivity(RolodexMainFragment.this.getActivity(), 91);
            }
        });

        // The header is added before setAdapter, so card positions start after it.
        mListView.addHeaderView(headView);
        mListView.setOnItemLongClickListener(this);
        mListView.setOnItemLongClickListener(this);
        adapter = new CardListAdapter(getActivity(), cards, new CardHelper(getActivity()));
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EventReporter.onEvent(EventIds.OPEN_ROLODEX_CARD);
                // The parent's adapter maps the raw position past the header, so the lookup
                // returns the tapped card.
                RolodexInfo item = (RolodexInfo) parent.getAdapter().
                        getItem(position);
                RolodexInfoActivity.startActivity(getActivity(), item, cards);
            }
        });

    }

    /**
     * Called after every change to cards. The empty view shows exactly when no cards remain.
     */
    private void refreshList() {
        adapter.notifyDataSetChanged();
        if (CollectionUtils.isNotEmpty(cards)) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows a one-option dialog. The card under the press is looked up only when the delete option
     * is chosen.
     */
    @Override
    public boolean onItemLongClick(final AdapterView<?> parent,
                                   View view, final int position, long id) {
        DialogItem shareItem = new DialogItem() {
            @Override
            public void onClick() {

                final RolodexInfo item = (RolodexInfo) parent.getAdapter().
                        getItem(position);
                // A long press on the header row yields null, and then nothing is deleted.
                if (item != null) {
                    // The card is removed locally only after the service emits, so a failed delete
                    // keeps it listed and shows the error instead.
                    mCompositeSubscription.add((io.reactivex.disposables.Disposable) rolodexManager.removeCardById(item.getCardId())
                            .subscribeWith(new DisposableObserver<Object>() {
                                @Override
                                public void onNext(Object o) {
                                    deleteDialog.dismiss();
                                    ToastUtils.showToast(getActivity(), getString(R.string.delete_success));
                                    removeCard(item.getCardId());
                                }

                                @Override
                                public void onError(Throwable t) {
                                    deleteDialog.dismiss();
                                    ErrorHandler.handleError(t, (code, msg) -> {
                                        ToastUtils.showToast(getActivity(), msg);
                                    });
                                }

                                @Override
                                public void onComplete() {

                                }
                            }));
                }
            }

            @Override
            public String getShowText() {
                return getString(R.string.delete);
            }
        };

        ArrayList<DialogItem> items = new ArrayList<>();
        items.add(shareItem);

        // Kept in a field so the delete callbacks can dismiss the dialog shown last.
        deleteDialog = new ListDialog(getActivity(), items, false);
        deleteDialog.show();

        return true;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 91:
                    // The camera result carries its images as a serializable list under "urls". A
                    // null or empty list starts no upload.
                    List<String> mList = (ArrayList<String>) data
                            .getSerializableExtra("urls");
                    if (mList != null && mList.size() > 0) {
                        String[] urls = mList.toArray(new String[mList.size()]);
                        // The list is copied into an array for ActUploadList, and 0L is passed as
                        // it stands.
                        ActUploadList.startActivity(getActivity(), urls, 0L);
                    }
                    break;
            }
        }
    }

    /**
     * One event can carry several changes. They apply in order: delete, then edit, then add. A new
     * card is appended at the end without re-sorting.
     */
    public void onEventMainThread(EventRolodex event) {
        if (!TextUtils.isEmpty(event.deleteCardId)) {
            removeCard(event.deleteCardId);
        }

        if (event.editRolodex != null) {
            updateCard(event.editRolodex);
        }

        if (event.newRolodex != null) {
            cards.add(event.newRolodex);
            refreshList();
        }

    }

    /**
     * Replaces the first card whose id matches, keeping its position. With no match the list is
     * unchanged but still redrawn. The incoming card's id must not be null, since equals is called
     * on it.
     */
    private void updateCard(RolodexInfo card) {
        for (int i = 0; i < cards.size(); i++) {
            RolodexInfo c = cards.get(i);
            if (card.getCardId().equals(c.getCardId())) {
                cards.set(i, card);
                break;
            }
        }

        for (int i = 0; i < cards.size(); i++) {
            RolodexInfo c = cards.get(i);
            if (card.getCardId().equals(c.getCardId())) {
                cards.set(i, card);
                break;
            }
        }

        refreshList();
    }


    private void removeCard(String rolodexId) {
        for (RolodexInfo c : cards) {
            if (c.getCardId().equals(rolodexId)) {
                cards.remove(c);
                // Stopping right after the removal is required, because continuing a for-each over
                // a list that was just changed would throw ConcurrentModificationException.
                break;
            }
        }
        for (RolodexInfo c : cards) {
            if (c.getCardId().equals(rolodexId)) {
                cards.remove(c);
                break;
            }
        }

        refreshList();
    }


}
