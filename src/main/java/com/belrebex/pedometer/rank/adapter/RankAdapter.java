/*
 * Renders leaderboard rows for a ListView and sends praise requests from them. Rows of type 0 use
 * the self layout and all others the general one, with the current user's general row highlighted.
 * Tapping a praise button sends PedometerApi.praise on an IO thread and blocks repeats for that
 * uid until it completes. On success it marks every row of that uid praised, redraws and posts
 * PraiseEvent. Subscriptions collect in one composite that the owning fragment releases through
 * dispose.
 */
package com.belrebex.pedometer.rank.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrebex.component.util.CommonUtils;
import com.belrebex.component.util.RxUtils;
import com.belrebex.component.util.ToastUtils;
import com.belrebex.core.util.UserSession;
import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.pedometer.R;
import com.belrebex.pedometer.R2;
import com.belrebex.pedometer.dao.PedometerApi;
import com.belrebex.pedometer.event.PraiseEvent;
import com.belrebex.pedometer.model.PedometerItem;
import com.belrebex.pedometer.rank.PraiseMeActivity;
import com.belrebex.qoffice.app.EventIds;
import com.belrebex.qoffice.file.EventReporter;

import de.greenrobot.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RankAdapter extends BaseAdapter implements View.OnClickListener {
    private LayoutInflater inflater;
    private List<PedometerItem> items;
    private Context context;
    /**
     * When set, praise controls are hidden and the step count moves to the right edge; fixed for
     * the adapter's lifetime.
     */
    private boolean hidePraise;
    /**
     * -1 means the live board: praise buttons get click handlers and the praised-me screen opens
     * with 0; any other value leaves praise unwired and is passed to that screen.
     */
    private long praiseDate;
    private CompositeDisposable disposable;
    /**
     * Uids with a praise request in flight; stops double taps from sending duplicate requests.
     */
    private final Set<String> pendingPraise = new HashSet<>();

    public RankAdapter(Context context, List<PedometerItem> items, boolean hidePraise, long praiseDate) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.hidePraise = hidePraise;
        this.praiseDate = praiseDate;
        disposable = RxUtils.ensureDisposable(disposable);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return itemAt(position);
    }

    /**
     * Direct lookup by position; the fragment's row click handler calls it.
     */
    public PedometerItem itemAt(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * ListView requires view types from 0 to getViewTypeCount() - 1, so each item's type must be 0
     * or 1.
     */
    @Override
    public int getItemViewType(int position) {
        return items.get(position).type;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * New views are inflated by type and tagged with their holder, and the hidePraise layout
     * changes are applied only then; recycled views keep them because hidePraise never changes.
     * Text, avatar, highlight and praise state are rebound on every call.
     */
    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        int type = getItemViewType(position);
        View praiseMe = null;
        if (null == view) {

            RankViewHolder rvh;
            switch (type) {
                case 0:
                    view = inflater.inflate(R.layout.rank_me_item, null);
                    rvh = new RankViewHolder(view);
                    view.setTag(rvh);
                    break;
                default:
                    view = inflater.inflate(R.layout.rank_item, null);
                    rvh = new RankViewHolder(view);
                    view.setTag(rvh);
                    break;
            }
            // Looked up only on a fresh inflate; on recycled views praiseMe stays null and the
            // listener set on the first bind remains.
            praiseMe = rvh.rootLayout.findViewById(R.id.ll_praise_me);


            if (hidePraise) {
                if (praiseMe != null) {
                    praiseMe.setVisibility(View.GONE);
                }
                rvh.llPraise.setVisibility(View.GONE);
                // New params align the step count to the parent's right edge, vertically centred,
                // with a 10dp right margin in place of the hidden praise block.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                params.setMargins(0, 0, CommonUtils.dpToPxWithDensity(context, 10.0F), 0);
                rvh.tvStepCount.setLayoutParams(params);
            }

        }
        RankViewHolder rvh = (RankViewHolder) view.getTag();
        rvh.tvRank.setText("" + items.get(position).rank);
        rvh.tvName.setText(items.get(position).name);
        rvh.tvStepCount.setText("" + items.get(position).stepCount);
        // Ranks 1 to 3 get a medal; any other rank hides the icon, which a recycled view needs.
        setRankIcon(rvh, items.get(position).rank);
        final String uid = UserSession.getInstance().getUserId();
        String name = UserSession.getInstance().getMyName();

        // The current user's avatar takes its name from the session rather than from the row.
        if (items.get(position).uid.equals(uid)) {
            rvh.avatarImg.setAvatar(name, uid);
        } else {
            rvh.avatarImg.setAvatar(items.get(position).name, items.get(position).uid);
        }

        // General rows are highlighted and relabelled for the current user and reset to white
        // otherwise, so recycled views drop an old highlight; the self row is always relabelled.
        if (type != 0) {
            if (items.get(position).uid.equals(uid)) {
                rvh.rootLayout.setBackgroundResource(R.color.pedometer_rank_self_item);
                rvh.tvName.setText(context.getString(R.string.pedometer_myself));
            } else {
                rvh.rootLayout.setBackgroundResource(R.color.c_white);
            }
        } else {
            rvh.tvName.setText(context.getString(R.string.pedometer_myself));
        }

        // Only the live board (date -1) wires the praise click.
        if (-1L == praiseDate) {
            rvh.llPraise.setOnClickListener(this);
        }

        if (!hidePraise) {
            // An already-praised row shows red and ignores clicks; the uid tag is what onClick
            // sends.
            if (items.get(position).isPraise) {
                rvh.fiPraise.setTextColor(context.getResources().getColor(R.color.c_a_red));
                rvh.llPraise.setClickable(false);
            } else {
                rvh.fiPraise.setTextColor(context.getResources().getColor(R.color.c_gray3));
                rvh.llPraise.setClickable(true);
            }
            rvh.llPraise.setTag(items.get(position).uid);
            rvh.txtPraiseCount.setText(items.get(position).praiseNumber + "");

            if (praiseMe != null) {
                praiseMe.setOnClickListener(this);
            }
        }
        return view;
    }

    private void setRankIcon(RankViewHolder rvh, int ranking) {
        switch (ranking) {
            case 1:
                rvh.rankIcon.setVisibility(View.VISIBLE);
                rvh.rankIcon.setBackgroundResource(R.drawable.rank_first);
                break;
            case 2:
                rvh.rankIcon.setVisibility(View.VISIBLE);
                rvh.rankIcon.setBackgroundResource(R.drawable.rank_second);
                break;
            case 3:
                rvh.rankIcon.setVisibility(View.VISIBLE);
                rvh.rankIcon.setBackgroundResource(R.drawable.rank_third);
                break;
            default:
                rvh.rankIcon.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onClick(final View view) {
        if (view.getId() == R.id.ll_praise) {
            final String uid = (String) view.getTag();
            if (!pendingPraise.add(uid)) {
                return;
            }
            disposable.add(PedometerApi.getInstance().praise(uid)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((praisedUid)->{
                        pendingPraise.remove(uid);
                        if (uid.equals(praisedUid)) {
                            FontIcon fi = (FontIcon) view.findViewById(R.id.fi_praise);
                            fi.setTextColor(context.getResources().getColor(R.color.c_a_red));
                        }

                        for (PedometerItem item : items) {
                            if (uid.equals(item.uid)) {
                                item.isPraise = true;
                                item.praiseNumber++;
                            }
                        }

                        notifyDataSetChanged();
                        EventBus.getDefault().post(new PraiseEvent());
                    },(e)->{
                        pendingPraise.remove(uid);
                        ToastUtils.showToast(context, "点赞失败,请重试");
                    }));
            EventReporter.onEvent(EventIds.praiseClick);
        } else if (view.getId() == R.id.ll_praise_me) {
            // The live board opens the praised-me list with 0; a dated board passes its date.
            if (-1L == praiseDate) {
                PraiseMeActivity.launch(context, 0L);
            } else {
                PraiseMeActivity.launch(context, praiseDate);
            }
            EventReporter.onEvent(EventIds.praiseMeClick);
        }
    }

    /**
     * Replaces the list reference and redraws.
     */
    public void setItems(List<PedometerItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * The fragment calls this from onDestroy, handing the composite of praise subscriptions to
     * RxUtils.dispose.
     */
    public void dispose() {
        RxUtils.dispose((Disposable) disposable);
    }

    /**
     * Row views, looked up once per inflated view and stored as its tag so that recycled rows skip
     * the lookups.
     */
    class RankViewHolder {
        @BindView(R2.id.img_rank_icon)
        ImageView rankIcon;
        @BindView(R2.id.tv_rank)
        TextView tvRank;
        @BindView(R2.id.tv_name)
        TextView tvName;
        @BindView(R2.id.tv_stepCount)
        TextView tvStepCount;
        @BindView(2131493211)
        AvatarImageView avatarImg;

        @BindView(R2.id.root_layout)
        View rootLayout;
        @BindView(R2.id.fi_praise)
        FontIcon fiPraise;
        @BindView(R2.id.txt_praise_count)
        TextView txtPraiseCount;
        @BindView(R2.id.ll_praise)
        LinearLayout llPraise;

        RankViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
