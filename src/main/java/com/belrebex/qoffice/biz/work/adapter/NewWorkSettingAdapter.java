/*
 * Drives a card-settings list. Row 0 is a header holding a nested, drag-sortable list of the cards
 * already added, and every later row previews one not-yet-added card with an add button. Both card
 * lists passed in are shared with the header's nested adapter and are changed in place: an add tap
 * in a preview row goes through moveCard into the added list, and a remove tap in the header moves
 * the card back. getItemViewType picks a holder class from each card's type and data-card id,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder passes the card to that
 * holder's bindCard. Data-area cards go to the front of whichever list receives them, and other
 * cards are appended.
 */
package com.belrebex.qoffice.biz.work.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.widget.recyclerview.SpaceItemDecoration;
import com.belrebex.component.widget.recyclerview.draghelper.OnStartDragListener;
import com.belrebex.component.widget.recyclerview.draghelper.SimpleItemTouchHelperCallback;
import com.belrebex.component.widget.recyclerview.layoutmanager.NoScrollLinearLayoutManager;
import com.belrebex.qoffice.biz.work.MainFragment;
import com.belrebex.qoffice.biz.work.adapter.mainholder.DataAreaHolder;
import com.belrebex.qoffice.biz.work.adapter.mainholder.HardWareHolder;
import com.belrebex.qoffice.biz.work.adapter.mainholder.ShortcutHolder;
import com.belrebex.qoffice.biz.work.adapter.newversion.ActivationHolder;
import com.belrebex.qoffice.biz.work.adapter.newversion.ApproveHandleHolder;
import com.belrebex.qoffice.biz.work.adapter.newversion.ApproveStartHolder;
import com.belrebex.qoffice.biz.work.adapter.newversion.AttendanceHolder;
import com.belrebex.qoffice.biz.work.adapter.newversion.ScheduleHolder;
import com.belrebex.qoffice.biz.work.adapter.newversion.TaskHolder;
import com.belrebex.qoffice.biz.work.card.WorkCardHelper;
import com.belrebex.qoffice.biz.work.model.DataCardVo;
import com.belrebex.qoffice.biz.work.model.WorkCardVo;
import com.belrebex.qoffice.biz.work.model.list.BaseCardData;
import com.belrebex.qoffice.biz.work.model.list.CardApproveHandle;
import com.belrebex.qoffice.biz.work.model.list.CardApproveStart;
import com.belrebex.qoffice.biz.work.model.list.CardAttendance;
import com.belrebex.qoffice.biz.work.model.list.CardOrgStatus;
import com.belrebex.qoffice.biz.work.model.list.CardSchedule;
import com.belrebex.qoffice.biz.work.model.list.CardTask;
import com.belrebex.qoffice.biz.work.presenter.WorkCardsPresenter;
import com.belrebex.sscy.R;

import java.util.List;

public class NewWorkSettingAdapter extends RecyclerView.Adapter {
    /**
     * View type of the single header row. Card rows use types 1 through 9, chosen in
     * getItemViewType.
     */
    private final static int HEADER = 0;

    private Activity activity;
    private WorkCardsPresenter callback;
    /**
     * Both lists are kept by reference, so every move between them changes the caller's lists too.
     */
    private List<WorkCardVo> addedCards;
    private List<WorkCardVo> notAddedCards;
    /**
     * Only the attendance preview reads this field, and it stays zero until setDisplayMode is
     * called.
     */
    private int displayMode;

    public NewWorkSettingAdapter(Activity activity, List<WorkCardVo> addedCards, List<WorkCardVo> notAddedCards, WorkCardsPresenter callback) {
        this.activity = activity;
        this.addedCards = addedCards;
        this.notAddedCards = notAddedCards;
        this.callback = callback;
    }

    /**
     * Every row is rebound because the attendance preview builds its sample data from this mode.
     */
    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        RecyclerView.ViewHolder holder = null;
        // Each view type maps to exactly one holder subclass and one layout. For example, type 9
        // inflates the hardware layout into a HardwareCardHolder.
        switch (viewType) {
            case HEADER:
                holder = new HeaderViewHolder(inflater.inflate(R.layout.item_new_setting_header, parent, false));
                break;
            case 1:
                holder = new ApproveHandleCardHolder(inflater.inflate(R.layout.item_new_setting_approve_handle, parent, false));
                break;
            case 2:
                holder = new ApproveStartCardHolder(inflater.inflate(R.layout.item_new_setting_approve_start, parent, false));
                break;
            case 3:
                holder = new TaskCardHolder(inflater.inflate(R.layout.item_new_setting_task, parent, false));
                break;
            case 4:
                holder = new AttendanceCardHolder(inflater.inflate(R.layout.item_new_setting_attendance, parent, false));
                break;
            case 5:
                holder = new ActivationCardHolder(inflater.inflate(R.layout.item_new_setting_activation, parent, false));
                break;
            case 6:
                holder = new ScheduleCardHolder(inflater.inflate(R.layout.item_new_setting_schedule, parent, false));
                break;
            case 7:
                holder = new AppGroupCardHolder(inflater.inflate(R.layout.item_new_setting_app_group, parent, false));
                break;
            case 8:
                holder = new DataAreaCardHolder(inflater.inflate(R.layout.item_new_setting_data_area, parent, false));
                break;
            case 9:
                holder = new HardwareCardHolder(inflater.inflate(R.layout.item_new_setting_hardware, parent, false));
                break;
            default:
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header has no card of its own, so binding it only refreshes which sections are
        // shown.
        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).updateVisibility();
        } else {
            // Because of the header, each card row sits one below its list index, so position 1
            // binds notAddedCards[0].
            WorkCardVo vo = notAddedCards.get(position - 1);
            // The holder's class was fixed from this same card's view type when the holder was
            // created, so the class check here picks the matching bindCard.
            if (holder instanceof ApproveHandleCardHolder) {
                ((ApproveHandleCardHolder) holder).bindCard(vo);
            } else if (holder instanceof ApproveStartCardHolder) {
                ((ApproveStartCardHolder) holder).bindCard(vo);
            } else if (holder instanceof TaskCardHolder) {
                ((TaskCardHolder) holder).bindCard(vo);
            } else if (holder instanceof AttendanceCardHolder) {
                ((AttendanceCardHolder) holder).bindCard(vo);
            } else if (holder instanceof ActivationCardHolder) {
                ((ActivationCardHolder) holder).bindCard(vo);
            } else if (holder instanceof ScheduleCardHolder) {
                ((ScheduleCardHolder) holder).bindCard(vo);
            } else if (holder instanceof AppGroupCardHolder) {
                ((AppGroupCardHolder) holder).bindCard(vo);
            } else if (holder instanceof DataAreaCardHolder) {
                ((DataAreaCardHolder) holder).bindCard(vo);
            } else if (holder instanceof HardwareCardHolder) {
                ((HardwareCardHolder) holder).bindCard(vo);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The header row is always counted, so an empty or null list still gives one row, and
        // three not-added cards give four rows.
        return CollectionUtils.isEmpty(notAddedCards) ? 1 : notAddedCards.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // position 0 is the header, the rest are the not-added cards
        if (position == 0) {
            return HEADER;
        } else {
            // Example: at position 2 the second not-added card is read. A data card with id 17
            // gives type 9, and an id not listed here, such as 13, falls through to type 6. A
            // data-area card gives 8, and any other card type gives 7.
            WorkCardVo cardVo = notAddedCards.get(position - 1);
            if (cardVo.getCardType() == WorkCardVo.TYPE_DATA) {
                DataCardVo dataCardVo = cardVo.getDatacard();
                if (dataCardVo.getCardId() == 10) {
                    return 1;
                } else if (dataCardVo.getCardId() == 11) {
                    return 2;
                } else if (dataCardVo.getCardId() == 12) {
                    return 3;
                } else if (dataCardVo.getCardId() == 14) {
                    return 4;
                } else if (dataCardVo.getCardId() == 15) {
                    return 5;
                } else if (dataCardVo.getCardId() == 17) {
                    return 9;
                } else {
                    return 6;
                }
            } else if (cardVo.getCardType() == WorkCardVo.TYPE_DATA_AREA) {
                return 8;
            } else {
                return 7;
            }
        }
    }

    /**
     * Moves a card from the preview rows into the added list after an add tap. The position is the
     * tapped row's adapter position, which counts the header. The method does nothing for a null
     * card, or when the holder has no position, as happens while its row is being removed.
     */
    private void moveCard(WorkCardVo cardVo, int position) {
        if (cardVo != null && position != RecyclerView.NO_POSITION) {
            notAddedCards.remove(cardVo);
            // Data-area cards go to the top of the added list and the rest to the bottom, the same
            // placement the header uses when it moves a card back.
            if (cardVo.getCardType() == WorkCardVo.TYPE_DATA_AREA) {
                addedCards.add(0, cardVo);
            } else {
                addedCards.add(cardVo);
            }
            // Both notifications are needed. Row 0 must rebind so the header runs updateVisibility
            // and refreshes its nested list, and notifyItemRemoved shifts the rows below up by
            // one. For example, tapping add on row 2 removes notAddedCards[1] and then row 2.
            notifyItemChanged(0); //"已添加"开头的数据可能变化了
            notifyItemRemoved(position); //当前数据对应的itemview从"未添加"部分移除了
        }
    }

    /**
     * Header row: shows the added cards in a nested list that can be reordered by dragging, plus
     * the labels of both sections. As the OnStartDragListener handed to the nested adapter, it
     * lets that adapter start drags on its rows.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder implements OnStartDragListener {
        @BindView(R.id.added_card_tv)
        TextView addedCardTv;
        @BindView(R.id.recycler_view)
        RecyclerView recyclerView;
        @BindView(R.id.not_add_tv)
        TextView notAddTv;

        private NewAddedCardAdapter addedCardAdapter;
        private final ItemTouchHelper touchHelper;

        private HeaderViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The nested adapter gets the same addedCards list and this holder as its drag
            // listener. Its click listener removes the card read from the clicked view's tag.
            addedCardAdapter = new NewAddedCardAdapter(activity, addedCards, this, v -> {
                WorkCardVo cardVo = (WorkCardVo) v.getTag();
                if (cardVo != null) {
                    addedCards.remove(cardVo);
                    if (cardVo.getCardType() == WorkCardVo.TYPE_DATA_AREA) {
                        notAddedCards.add(0, cardVo);
                    } else {
                        notAddedCards.add(cardVo);
                    }
                    // A full refresh is used here because several rows change at once: the card
                    // reappears as a preview row (at the top if it is a data-area card, at the end
                    // otherwise), and header sections may show or hide.
                    notifyDataSetChanged();
                }
            });
            recyclerView.setAdapter(addedCardAdapter);
            recyclerView.setLayoutManager(new NoScrollLinearLayoutManager(activity));
            recyclerView.addItemDecoration(new SpaceItemDecoration(2));

            // The callback wraps addedCardAdapter, and swiping is turned off here, so a card
            // cannot be dismissed by a swipe; only drags reach the adapter.
            SimpleItemTouchHelperCallback callback = new SimpleItemTouchHelperCallback(addedCardAdapter) {
                @Override
                public boolean isItemViewSwipeEnabled() {
                    return false;
                }
            };
            // The helper has to be attached to the nested list before onStartDrag can start a drag
            // on one of its rows.
            touchHelper = new ItemTouchHelper(callback);
            touchHelper.attachToRecyclerView(recyclerView);
        }

        /**
         * When no cards are added, the added label and the nested list are hidden so the empty
         * section leaves no gap. Otherwise the nested list is refreshed, since cards may have
         * arrived from the preview rows.
         */
        private void updateVisibility() {
            if (CollectionUtils.isEmpty(addedCards)) {
                addedCardTv.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
            } else {
                addedCardTv.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
                addedCardAdapter.notifyDataSetChanged();
            }
            // The not-added label is shown only while preview rows exist.
            if (CollectionUtils.isEmpty(notAddedCards)) {
                notAddTv.setVisibility(View.GONE);
            } else {
                notAddTv.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onStartDrag(RecyclerView.ViewHolder holder) {
            // Starts a drag on a row of the nested list on behalf of the nested adapter, and the
            // attached touch helper then tracks the move.
            touchHelper.startDrag(holder);
        }
    }

    /**
     * Previews an approve-handle card filled with sample content, with its agree button turned
     * into the add button.
     */
    class ApproveHandleCardHolder extends ApproveHandleHolder {
        private ApproveHandleCardHolder(View root) {
            super(root, activity, null);
            // The card is read from the root view's tag at tap time rather than captured here,
            // because a recycled holder is rebound to other cards. The debouncing listener drops a
            // tap that follows too soon, so a quick double tap cannot add the same card twice.
            tvAgree.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    WorkCardVo cardVo = (WorkCardVo) root.getTag();
                    moveCard(cardVo, getAdapterPosition());
                }
            });
        }

        /**
         * The preview shows WorkCardHelper's sample card under the real card's name.
         */
        private void bindCard(WorkCardVo vo) {
            itemView.setTag(vo);
            BaseCardData<CardApproveHandle> cardData = new BaseCardData<>();
            cardData.setShowType(1);
            cardData.setCardData(WorkCardHelper.buildApproveHandleCard());
            cardData.setName(vo.getName());
            bindData(cardData);

            // These changes run after bindData, so they override whatever it set on these views:
            // agree reads as an add link, and reject and its divider are hidden.
            tvAgree.setText(R.string.work_manager_new_setting_add_card);
            tvAgree.setTextColor(activity.getResources().getColor(R.color.c_link));
            dividerOperation.setVisibility(View.GONE);
            tvReject.setVisibility(View.GONE);
        }
    }

    /**
     * Previews an approve-start card with sample content, with the prompt button turned into the
     * add button.
     */
    class ApproveStartCardHolder extends ApproveStartHolder {
        private ApproveStartCardHolder(View root) {
            super(root, activity, null);
            tvPrompt.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    WorkCardVo cardVo = (WorkCardVo) root.getTag();
                    moveCard(cardVo, getAdapterPosition());
                }
            });
        }

        private void bindCard(WorkCardVo vo) {
            itemView.setTag(vo);
            BaseCardData<CardApproveStart> cardData = new BaseCardData<>();
            cardData.setShowType(1);
            cardData.setCardData(WorkCardHelper.buildApproveStartCard());
            cardData.setName(vo.getName());
            bind(cardData);

            // This text is set after bind, so it replaces the prompt text that bind set.
            tvPrompt.setText(R.string.work_manager_new_setting_add_card);
        }
    }

    /**
     * Previews a task card with sample content, with its create button turned into the add button.
     */
    class TaskCardHolder extends TaskHolder {
        private TaskCardHolder(View root) {
            super(root, activity, null);
            mTvCreate.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    WorkCardVo cardVo = (WorkCardVo) root.getTag();
                    moveCard(cardVo, getAdapterPosition());
                }
            });
        }

        private void bindCard(WorkCardVo vo) {
            itemView.setTag(vo);
            BaseCardData<CardTask> cardData = new BaseCardData<>();
            cardData.setShowType(1);
            cardData.setCardData(WorkCardHelper.buildTaskCard());
            cardData.setName(vo.getName());
            bindCard(cardData);

            mTvCreate.setText(R.string.work_manager_new_setting_add_card);
        }
    }

    /**
     * Previews an attendance card. Taps go to a separate add view that this holder finds in its
     * own layout.
     */
    class AttendanceCardHolder extends AttendanceHolder {
        private TextView addCardView;

        private AttendanceCardHolder(View root) {
            super(root, activity, null);
            addCardView = (TextView) root.findViewById(R.id.add_card_tv);
            addCardView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    WorkCardVo cardVo = (WorkCardVo) root.getTag();
                    moveCard(cardVo, getAdapterPosition());
                }
            });
        }

        private void bindCard(WorkCardVo vo) {
            itemView.setTag(vo);
            BaseCardData<CardAttendance> cardData = new BaseCardData<>();
            cardData.setShowType(1);
            // The same displayMode feeds both the sample data and bind, so setDisplayMode changes
            // both.
            cardData.setCardData(WorkCardHelper.buildAttendanceCard(displayMode));
            cardData.setName(vo.getName());
            bind(cardData, displayMode);
        }
    }

    /**
     * Previews an org-status card with sample content. Taps go to an add view found in the layout.
     */
    class ActivationCardHolder extends ActivationHolder {
        private TextView addCardView;

        private ActivationCardHolder(View root) {
            super(root, activity, null);
            addCardView = (TextView) root.findViewById(R.id.add_card_tv);
            addCardView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    WorkCardVo cardVo = (WorkCardVo) root.getTag();
                    moveCard(cardVo, getAdapterPosition());
                }
            });
        }

        private void bindCard(WorkCardVo vo) {
            itemView.setTag(vo);
            BaseCardData<CardOrgStatus> cardData = new BaseCardData<>();
            cardData.setShowType(1);
            cardData.setCardData(WorkCardHelper.buildOrgStatusCard());
            cardData.setName(vo.getName());
            bindData(cardData);
        }
    }

    /**
     * Previews a schedule card with sample content, with its create button turned into the add
     * button.
     */
    class ScheduleCardHolder extends ScheduleHolder {
        private ScheduleCardHolder(View root) {
            super(root, activity, null);
            mTvCreate.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    WorkCardVo cardVo = (WorkCardVo) root.getTag();
                    moveCard(cardVo, getAdapterPosition());
                }
            });
        }

        private void bindCard(WorkCardVo vo) {
            itemView.setTag(vo);
            BaseCardData<CardSchedule> cardData = new BaseCardData<>();
            cardData.setShowType(1);
            cardData.setCardData(WorkCardHelper.buildScheduleCard());
            cardData.setName(vo.getName());
            bindCard(cardData);

            mTvCreate.setText(R.string.work_manager_new_setting_add_card);
        }
    }

    /**
     * Previews an app-group card. Unlike the sample-based previews, it binds the card's own group.
     */
    class AppGroupCardHolder extends ShortcutHolder {
        private TextView addCardView;

        private AppGroupCardHolder(View root) {
            super(root, activity, null);
            addCardView = (TextView) root.findViewById(R.id.add_card_tv);
            addCardView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    WorkCardVo cardVo = (WorkCardVo) root.getTag();
                    moveCard(cardVo, getAdapterPosition());
                }
            });
        }

        private void bindCard(WorkCardVo vo) {
            itemView.setTag(vo);
            bindGroup(vo.getGroup());
        }
    }

    /**
     * Previews a data-area card using MainFragment's static workDataList, with no per-card data.
     */
    class DataAreaCardHolder extends DataAreaHolder {
        private TextView addCardView;

        private DataAreaCardHolder(View root) {
            super(root, activity, null);
            addCardView = (TextView) root.findViewById(R.id.add_card_tv);
            addCardView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    WorkCardVo cardVo = (WorkCardVo) root.getTag();
                    moveCard(cardVo, getAdapterPosition());
                }
            });
        }

        private void bindCard(WorkCardVo vo) {
            itemView.setTag(vo);
            // While that shared list is null the data is not bound, and the row shows whatever the
            // holder last held.
            if (MainFragment.workDataList != null) {
                bind(MainFragment.workDataList, false);
            }
        }
    }

    /**
     * Previews a hardware card built from the card's own DataCardVo fields rather than from sample
     * data.
     */
    class HardwareCardHolder extends HardWareHolder {
        public HardwareCardHolder(View view) {
            super(view, activity, null);
        }

        public void bindCard(WorkCardVo cardVo) {
            itemView.setTag(cardVo);
            BaseCardData cardData = new BaseCardData<>();
            DataCardVo data = cardVo.getDatacard();
            cardData.setImgUrl(data.getImgUrl());
            cardData.setClickAction(data.getClickAction());
            cardData.setMoreAction(data.getMoreAction());
            cardData.setName(data.getCardName());
            bind(cardData);
            mFiOpt.setVisibility(View.GONE);
            mTvLearnMore.setText(R.string.work_manager_new_setting_add_card);
            mTvLearnMore.setTextColor(activity.getResources().getColor(R.color.c_link));
            // Unlike the other previews, the listener is set on each bind and captures this bind's
            // card, replacing the previous listener. Because of that, no tag lookup is needed.
            mTvLearnMore.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    moveCard(cardVo, getAdapterPosition());
                }
            });
            mIvNew.setVisibility(View.GONE);
        }
    }
}
