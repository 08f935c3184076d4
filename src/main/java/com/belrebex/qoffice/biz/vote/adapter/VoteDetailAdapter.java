/*
 * Feeds an Android AdapterView with one row per option of a vote, and decides per row whether to
 * show counts, a progress bar, a voter-list link, a check box and an image. setVote resets the
 * selection, derives a display mode from the vote's flags, sorts the option list in place and then
 * redraws. getView binds each recycled row through ViewHolder and applyViewMode. Taps on the
 * option text or its check box go to onOptionToggled, which keeps a map of chosen option ids to
 * names within the vote's limit and reports each toggle through OptionCallback.
 */
package com.belrebex.qoffice.biz.vote.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.component.util.ClipboardUtils;
import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.util.ToastUtils;
import com.belrebex.qoffice.biz.vote.ActVoteMember;
import com.belrebex.qoffice.biz.vote.model.VoteOption;
import com.belrebex.qoffice.biz.vote.model.VoteVo;
import com.belrebex.sscy.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds one vote and the user's choice in progress; the mode constants below decide which row
 * parts applyViewMode shows.
 */
public class VoteDetailAdapter extends BaseAdapter {
    // creator does not take part: results only, no check box
    final int MODE_CREATOR_NOT_INCLUDED = 5;
    // results shown without voter list
    final int MODE_ANONYMOUS = 1;

    // results shown with clickable voter list
    final int MODE_NORMAL = 2;

    // results hidden
    final int MODE_NO_VOTE = 3;

    // results hidden, options left unsorted
    final int MODE_VOTE = 4;

    private Activity activity;

    private VoteDetailAdapter.OptionCallback callback;

    /**
     * This is the same list object as vote.voteOptions, so the in-place sort in sortOptions
     * reorders what getView shows.
     */
    private List<VoteOption> options = null;
    private VoteVo vote = null;
    /**
     * Maps optionId to option name for the ticked options. It is replaced with a new map, not
     * cleared, on setVote and on single-choice picks.
     */
    private Map<Integer, String> selectedOptions = new HashMap<>();

    /**
     * Starts at 0, which matches no mode constant, so applyViewMode changes nothing until a
     * non-null vote sets it.
     */
    private int viewMode;

    private boolean optionsSortable = false;
    /**
     * True when the vote's optType is 1; only then do rows show the image area and accept row
     * clicks.
     */
    private boolean hasImages = false;

    private ArrayList<String> imgUrls = new ArrayList();
    
    public VoteDetailAdapter(Activity activity, VoteDetailAdapter.OptionCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public List<VoteOption> getOptions() {
        return options;
    }

    /**
     * Must run before any row is drawn, because getView dereferences vote. With a null vote,
     * updateViewMode returns at once, so the earlier viewMode and hasImages stay as they were.
     */
    public void setVote(VoteVo vote) {
        selectedOptions = new HashMap<>();

        if (vote == null) {
            options = null;
            this.vote = null;
            optionsSortable = false;
        } else {
            hasImages = vote.getOptType() == 1;
            options = vote.voteOptions;
            this.vote = vote;
        }
        updateViewMode();

        // options are not sorted in MODE_VOTE
        optionsSortable = viewMode != MODE_VOTE;

        // This runs after updateViewMode because the sortable flag and the choice of comparator
        // both depend on the new viewMode.
        sortOptions(vote);
        notifyDataSetChanged();
    }

    /**
     * Checks run in this order. The creator (isSelf) gets CREATOR_NOT_INCLUDED, ANONYMOUS or
     * NORMAL. Otherwise isRsltShownAtd with a voteStatus other than 1 hides results. Otherwise a
     * userStatus other than 1 shows results only when isResultShown is set, and userStatus 1 gives
     * MODE_VOTE. Example: a vote that is not self, with isRsltShownAtd false, userStatus 2, not
     * anonymous and isResultShown true, gives MODE_NORMAL.
     */
    private void updateViewMode() {
        if (vote == null) {
            return;
        }
        if (vote.isSelf()) {
            if (!vote.isCreatorIncluded()) {
                viewMode = MODE_CREATOR_NOT_INCLUDED;
            } else if (vote.isAnonymous) {
                viewMode = MODE_ANONYMOUS;
            } else {
                viewMode = MODE_NORMAL;
            }
        } else if (vote.isRsltShownAtd && vote.getVoteStatus() != 1) {
            viewMode = MODE_NO_VOTE;
        } else if (vote.getUserStatus() != 1) {
            if (!vote.isAnonymous) {
                if (vote.isResultShown) {
                    viewMode = MODE_NORMAL;
                } else {
                    viewMode = MODE_NO_VOTE;
                }
            } else {
                if (vote.isResultShown) {
                    viewMode = MODE_ANONYMOUS;
                } else {
                    viewMode = MODE_NO_VOTE;
                }
            }
        } else {
            viewMode = MODE_VOTE;
        }
    }

    /**
     * Reorders vote.voteOptions in place. Skipped for an empty option list and when
     * optionsSortable is false (MODE_VOTE).
     */
    private void sortOptions(VoteVo vote) {
        if (vote == null || vote.voteOptions.size() == 0) {
            return;
        }
        if (!optionsSortable) {
            return;
        }
        // When results are hidden, only the user's own picks are moved up; with no picks the order
        // stays as it is.
        if (viewMode == MODE_NO_VOTE) {
            final ArrayList<Integer> myOptionIds = vote.myOptions;
            if(CollectionUtils.isEmpty(myOptionIds)){
                return;
            }
            // own choices first
            Collections.sort(vote.voteOptions, new Comparator() {
                // Returns -1 or 1 only when exactly one of the two options is a pick.
                // Collections.sort is stable, so tied options keep their order. Example: A, B, C
                // with picks {C} becomes C, A, B.
                public int compareOptions(VoteOption o1, VoteOption o2) {
                    if (myOptionIds.contains(o1.getOptionId()) && !myOptionIds.contains(o2.getOptionId())) {
                        return -1;
                    } else {
                        if (!myOptionIds.contains(o1.getOptionId()) && myOptionIds.contains(o2.getOptionId())) {
                            return 1;
                        } else {
                            return 0;
                        }
                    }
                }

                @Override
                public int compare(Object lhs, Object rhs) {
                    return compareOptions((VoteOption) lhs, (VoteOption) rhs);
                }
            });
        } else {
            // most votes first
            Collections.sort(vote.voteOptions, new Comparator() {
                // Sorts by counts, highest first. If o1 has 3 and o2 has 7, the result is 7 - 3 =
                // 4, which is above 0, so the 7-vote option comes first. The difference is cast to
                // int.
                public int compareOptions(VoteOption o1, VoteOption o2) {
                    return (int) (o2.counts - o1.counts);
                }

                @Override
                public int compare(Object lhs, Object rhs) {
                    return compareOptions((VoteOption) lhs, (VoteOption) rhs);
                }
            });
        }
    }

    @Override
    public int getCount() {
        // Zero rows until setVote supplies a vote with options.
        return options == null ? 0 : options.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Reads options and vote with no null check, which relies on getCount being non-zero only
        // after a vote is set.
        final VoteOption option = options.get(position);
        ViewHolder viewHolder;

        // A recycled row brings its ViewHolder in the tag. Every property below is set again on
        // each call because the row may still show another option's state.
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.activity_vote_detail_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.option.setText(option.name);

        // Long-pressing the text copies the option name and shows a toast. Returning true consumes
        // the press, so no click follows.
        viewHolder.option.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ClipboardUtils.copyToClipboard(option.name);
                ToastUtils.showToast(activity, com.belrebex.base.R.string.copy_success);
                return true;
            }
        });
        viewHolder.voteMemberSize.setText(activity.getString(com.belrebex.base.R.string.vote_options_size, option.counts));
        // Gives the option's share of attenders as a percentage, truncated: 3 votes of 12
        // attenders gives 3 * 100.0 / 12 = 25.
        viewHolder.myProgressBar.setProgress((int) (option.counts * 100.0 / vote.attenderCounts));
        // The listener is removed before setChecked below, so restoring a recycled box's state
        // does not fire onOptionToggled.
        viewHolder.cb_option.setOnCheckedChangeListener(null);

        // A selection limit above 1 uses the multi-select drawable; otherwise the single-choice
        // one is used.
        if (vote.getOptCanBeSelected() > 1) {
            viewHolder.cb_option.setButtonDrawable(com.belrebex.base.R.drawable.person_check);
        } else {
            viewHolder.cb_option.setButtonDrawable(R.drawable.checkbox_for_vote);
        }

        if (selectedOptions.get(option.getOptionId()) != null) {
            viewHolder.cb_option.setChecked(true);
            viewHolder.option.setTextColor(activity.getResources().getColor(R.color.c_brand));
        } else {
            viewHolder.cb_option.setChecked(false);
            viewHolder.option.setTextColor(activity.getResources().getColor(R.color.s_text_main_color));
        }
        viewHolder.cb_option.setOnCheckedChangeListener(new CheckChangeListener(viewHolder, option));

        // When voteStatus is 1 or userStatus is 2, the box is hidden and the highlight follows
        // vote.myOptions, overriding the colour set above from the local selection.
        if (vote.getVoteStatus() == 1 || vote.getUserStatus() == 2) {
            viewHolder.cb_option.setVisibility(View.GONE);

            if (containsOption(vote.myOptions, option.optionId)) {
                viewHolder.option.setTextColor(activity.getResources().getColor(R.color.c_brand));
            } else {
                viewHolder.option.setTextColor(activity.getResources().getColor(R.color.s_text_main_color));
            }

        } else {
            viewHolder.cb_option.setVisibility(View.VISIBLE);
        }

        // Runs after the visibility set above, so MODE_CREATOR_NOT_INCLUDED hides the check box
        // whatever was set.
        applyViewMode(viewHolder, option, viewMode);

        // Clears the image area and row click, since a recycled view may still carry them.
        if(!hasImages){
            viewHolder.imgLayout.setVisibility(View.GONE);
            viewHolder.imgLayout.setOnClickListener(null);
            convertView.setOnClickListener(null);
        }else{
            // With an empty URL the image area stays visible; only the picture inside it is
            // hidden.
            if (!TextUtils.isEmpty(option.getImgUrl())) {
                imgUrls.add(option.getImgUrl());
                viewHolder.imgLayout.setVisibility(View.VISIBLE);
                viewHolder.ivImg.setVisibility(View.VISIBLE);
                viewHolder.ivImg.setImageURI(option.getImgUrl());

            } else {
                viewHolder.ivImg.setVisibility(View.GONE);
                viewHolder.imgLayout.setVisibility(View.VISIBLE);
            }
            convertView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    if (callback != null) {
                        callback.onOptionClick(position, option);
                    }
                }
            });
        }

        return convertView;
    }

    /**
     * Called from check-box changes and from text taps. optionsCount is read before any change, so
     * it counts the selections made before this toggle.
     */
    private void onOptionToggled(boolean checked, ViewHolder viewHolder, VoteOption option) {
        int optionsCount = selectedOptions.size();

        if (checked) {
            // Single choice: a new map holds only this option, then a full redraw lets getView
            // untick every other row.
            if (vote.optCanBeSelected == 1) {
                selectedOptions = new HashMap<>();
                selectedOptions.put(option.optionId, option.name);
                notifyDataSetChanged();
            } else {
                // At the limit, the tick is undone with the listener removed so no second toggle
                // fires, and the callback receives the count. Example: with a limit of 2 and two
                // options ticked, ticking a third leaves it unticked and reports 2.
                if (vote.optCanBeSelected == optionsCount) {
                    viewHolder.cb_option.setOnCheckedChangeListener(null);
                    viewHolder.cb_option.setChecked(false);
                    viewHolder.cb_option.setOnCheckedChangeListener(new CheckChangeListener(viewHolder, option));
                    if (callback != null) {
                        callback.onSelectLimitReached(optionsCount);
                    }
                } else {
                    viewHolder.option.setTextColor(activity.getResources().getColor(R.color.c_brand));

                    selectedOptions.put(option.optionId, option.name);
                    // Removing the listener around setChecked stops this method from running again
                    // when a text tap changes the box.
                    viewHolder.cb_option.setOnCheckedChangeListener(null);
                    viewHolder.cb_option.setChecked(true);
                    viewHolder.cb_option.setOnCheckedChangeListener(new CheckChangeListener(viewHolder, option));
                }
            }
        } else {
            viewHolder.option.setTextColor(activity.getResources().getColor(R.color.s_text_main_color));

            viewHolder.cb_option.setOnCheckedChangeListener(null);
            viewHolder.cb_option.setChecked(false);
            viewHolder.cb_option.setOnCheckedChangeListener(new CheckChangeListener(viewHolder, option));
            // optionId is autoboxed, so this removes by key; an absent id leaves the map
            // unchanged.
            selectedOptions.remove(option.optionId);
        }

        // Called on every path, including a refused tick, with the map field itself.
        if (callback != null) {
            callback.onSelectionChanged(selectedOptions);
        }
    }

    /**
     * Each case sets every visibility, background, colour and listener it touches, because rows
     * are recycled. In every case except MODE_CREATOR_NOT_INCLUDED, text taps toggle the option
     * unless userStatus is 2 or voteStatus is 1, which matches the hidden check box in getView.
     */
    private void applyViewMode(ViewHolder viewHolder, VoteOption option, int viewMode) {
        switch (viewMode) {
            case MODE_ANONYMOUS: {
                viewHolder.voteMemberSize.setVisibility(View.VISIBLE);
                viewHolder.voteMemberSize.setBackgroundDrawable(null);
                viewHolder.voteMemberSize.setTextColor(activity.getResources().getColor(R.color.c_gray4));
                viewHolder.myProgressBar.setVisibility(View.VISIBLE);
                viewHolder.voteMemberSize.setOnClickListener(null);
                if (vote.userStatus == 2 || vote.voteStatus == 1) {
                    viewHolder.option.setOnClickListener(null);
                } else {
                    viewHolder.option.setOnClickListener(new OptionClickListener(viewHolder, option));
                }

                break;
            }
            // Here the count acts as a button that opens this option's voter list.
            case MODE_NORMAL: {
                viewHolder.voteMemberSize.setVisibility(View.VISIBLE);
                viewHolder.voteMemberSize.setBackgroundResource(com.belrebex.base.R.drawable.btn_click_for_vote);
                viewHolder.voteMemberSize.setTextColor(activity.getResources().getColor(R.color.c_dark));
                viewHolder.voteMemberSize.setOnClickListener(new VoteMemberClickListener(vote, option));
                viewHolder.myProgressBar.setVisibility(View.VISIBLE);
                if (vote.userStatus == 2 || vote.voteStatus == 1) {
                    viewHolder.option.setOnClickListener(null);
                } else {
                    viewHolder.option.setOnClickListener(new OptionClickListener(viewHolder, option));
                }
                break;
            }
            // MODE_NO_VOTE and MODE_VOTE draw rows the same way here; they differ only in how
            // sortOptions orders the list.
            case MODE_NO_VOTE: {
                viewHolder.voteMemberSize.setVisibility(View.GONE);
                viewHolder.voteMemberSize.setBackgroundDrawable(null);
                viewHolder.voteMemberSize.setOnClickListener(null);
                viewHolder.voteMemberSize.setTextColor(activity.getResources().getColor(R.color.c_gray4));
                viewHolder.myProgressBar.setVisibility(View.GONE);
                if (vote.userStatus == 2 || vote.voteStatus == 1) {
                    viewHolder.option.setOnClickListener(null);
                } else {
                    viewHolder.option.setOnClickListener(new OptionClickListener(viewHolder, option));
                }
                break;
            }
            case MODE_VOTE: {
                viewHolder.voteMemberSize.setVisibility(View.GONE);
                viewHolder.voteMemberSize.setBackgroundDrawable(null);
                viewHolder.voteMemberSize.setOnClickListener(null);
                viewHolder.voteMemberSize.setTextColor(activity.getResources().getColor(R.color.c_gray4));
                viewHolder.myProgressBar.setVisibility(View.GONE);
                if (vote.userStatus == 2 || vote.voteStatus == 1) {
                    viewHolder.option.setOnClickListener(null);
                } else {
                    viewHolder.option.setOnClickListener(new OptionClickListener(viewHolder, option));
                }
                break;
            }
            // Turns off both the check box and text taps; the voter-list link appears only when
            // the vote is not anonymous.
            case MODE_CREATOR_NOT_INCLUDED: {
                viewHolder.cb_option.setVisibility(View.GONE);
                viewHolder.option.setOnClickListener(null);
                viewHolder.myProgressBar.setVisibility(View.VISIBLE);
                if (!vote.isAnonymous) {
                    viewHolder.voteMemberSize.setVisibility(View.VISIBLE);
                    viewHolder.voteMemberSize.setBackgroundResource(com.belrebex.base.R.drawable.btn_click_for_vote);
                    viewHolder.voteMemberSize.setTextColor(activity.getResources().getColor(R.color.c_dark));
                    viewHolder.voteMemberSize.setOnClickListener(new VoteMemberClickListener(vote, option));
                } else {
                    viewHolder.voteMemberSize.setVisibility(View.GONE);
                    viewHolder.voteMemberSize.setBackgroundDrawable(null);
                    viewHolder.voteMemberSize.setTextColor(activity.getResources().getColor(R.color.c_gray4));
                    viewHolder.voteMemberSize.setOnClickListener(null);
                }
                break;
            }
            // Reached while viewMode is still 0, so the row stays as it was inflated or recycled.
            default: {
                break;
            }
        }
    }

    /**
     * After the CollectionUtils.isEmpty guard, contains autoboxes the int to Integer, so ids match
     * by value.
     */
    public static boolean containsOption(ArrayList<Integer> myOptionIds, int optionId) {
        if(CollectionUtils.isEmpty(myOptionIds)){
            return false;
        }
        return myOptionIds.contains(optionId);
    }

    /**
     * ButterKnife.bind fills these fields through VoteDetailAdapter$ViewHolder_ViewBinding; the
     * Unbinder it returns is not stored.
     */
    static class ViewHolder {

        @BindView(R.id.option_content)
        TextView option;
        @BindView(com.belrebex.base.R.id.vote_member_size)
        TextView voteMemberSize;
        @BindView(R.id.myProgressBar)
        ProgressBar myProgressBar;
        @BindView(R.id.cb_option)
        CheckBox cb_option;
        @BindView(R.id.item_layout)
        LinearLayout itemLayout;
        @BindView(R.id.iv_img)
        SimpleDraweeView ivImg;
        @BindView(R.id.img_layout)
        View imgLayout;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    class OptionClickListener implements View.OnClickListener {
        private ViewHolder holder;
        private VoteOption option;

        public OptionClickListener(ViewHolder holder, VoteOption option) {
            this.holder = holder;
            this.option = option;
        }

        @Override
        public void onClick(View v) {
            // Inverts the box's current state, so a tap on the text acts like a tap on the box.
            boolean newStat = !holder.cb_option.isChecked();
            onOptionToggled(newStat, holder, option);
        }
    }

    class VoteMemberClickListener implements View.OnClickListener {

        private VoteVo vote;
        private VoteOption option;

        public VoteMemberClickListener(VoteVo vote, VoteOption option) {
            this.vote = vote;
            this.option = option;
        }

        @Override
        public void onClick(View v) {
            // Passes the vote id, option id, the count truncated to int, and false.
            ActVoteMember.start(activity, vote.voteId, option.optionId, (int)option.counts, false);
        }

    }

    class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {

        private ViewHolder holder;
        private VoteOption option;

        public CheckChangeListener(ViewHolder holder, VoteOption option) {
            this.holder = holder;
            this.option = option;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Fires for user taps and for setChecked calls alike, which is why the code above
            // removes it before setting state.
            onOptionToggled(isChecked, holder, option);
        }
    }

    /**
     * onSelectionChanged receives optionId to name for the ticked options. onSelectLimitReached
     * receives the count at the limit. onOptionClick receives a row tap's position and option, and
     * only fires when the vote has images.
     */
    public interface OptionCallback {
        void onSelectionChanged(Map<Integer, String> selected);
        void onSelectLimitReached(int limit);
        void onOptionClick(int position, VoteOption option);
    }
}
