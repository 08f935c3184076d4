/*
 * Lists the people of one vote in a single ListView. start passes voteId, optionId, count and
 * isCreator as extras. onCreate then issues one of two requests: a creator with optionId -1 gets
 * VoteMembers, which showMembers flattens into section headers and users; everyone else gets a
 * flat voter list. rows mixes String headers with VoteUser items, and MemberAdapter tells them
 * apart by type so each kind gets its own recycled layout.
 */
package com.belrebex.qoffice.biz.vote;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.core.util.ErrorHandler;
import com.belrebex.core.util.RxSchedulers;
import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.vote.data.VoteDataSource;
import com.belrebex.qoffice.biz.vote.model.VoteMembers;
import com.belrebex.qoffice.biz.vote.model.VoteUser;
import com.belrebex.sscy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 投票的人员名单。optionId 不为 -1 时列出投了该项的人；为 -1 时，发起人看到已投与未投的人，
 * 参与人看到全部已投票的人
 */
public class ActVoteMember extends SwipeBackActivity {

    /**
     * Holds only String headers and VoteUser items; getView casts to one or the other. Every
     * change to it is followed by notifyDataSetChanged.
     */
    private final List<Object> rows = new ArrayList<>();
    private BaseAdapter adapter;

    /**
     * count is used only in the title text. isCreator together with optionId chooses which request
     * is made.
     */
    public static void start(Context context, long voteId, int optionId, int count, boolean isCreator) {
        Intent intent = new Intent(context, ActVoteMember.class);
        intent.putExtra("voteId", voteId);
        intent.putExtra("optionId", optionId);
        intent.putExtra("count", count);
        intent.putExtra("isCreator", isCreator);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int provideLayout() {
        return R.layout.activity_vote_member;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        long voteId = getIntent().getLongExtra("voteId", 0);
        // A missing extra defaults to -1, which means the whole vote rather than one option.
        int optionId = getIntent().getIntExtra("optionId", -1);
        int count = getIntent().getIntExtra("count", 0);
        boolean isCreator = getIntent().getBooleanExtra("isCreator", false);
        ((TextView) findViewById(R.id.title)).setText(getString(R.string.vote_member_title, count));
        ListView listView = findViewById(R.id.member_list);
        adapter = new MemberAdapter();
        listView.setAdapter(adapter);

        VoteDataSource dataSource = AppContext.getInstance().getVoteDataSource();
        // With optionId -1 and isCreator true, the code calls getVoteMembers. With optionId 5, or
        // for a non-creator, it calls getVoteVoters(voteId, optionId), and a non-creator passes -1
        // through unchanged.
        if (optionId == -1 && isCreator) {
            mCompositeSubscription.add(dataSource.getVoteMembers(voteId)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(this::showMembers, this::showError));
        } else {
            mCompositeSubscription.add(dataSource.getVoteVoters(voteId, optionId)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(users -> {
                        // The list is cleared before adding, so a repeated delivery replaces the
                        // rows instead of duplicating them.
                        rows.clear();
                        rows.addAll(users);
                        adapter.notifyDataSetChanged();
                    }, this::showError));
        }
    }

    /**
     * Rows are laid out as the voted header, the voted users, the not-voted header, then the
     * not-voted users. Both headers are always added; a null list counts as 0 and adds no users.
     * For example, 3 voters and a null notVoted list give 5 rows: header(3), three users,
     * header(0).
     */
    private void showMembers(VoteMembers members) {
        rows.clear();
        rows.add(getString(R.string.vote_member_voted, members.voted == null ? 0 : members.voted.size()));
        if (members.voted != null) {
            rows.addAll(members.voted);
        }
        rows.add(getString(R.string.vote_member_not_voted, members.notVoted == null ? 0 : members.notVoted.size()));
        if (members.notVoted != null) {
            rows.addAll(members.notVoted);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Only shows a toast; rows keep whatever they held before.
     */
    private void showError(Throwable e) {
        ErrorHandler.handleError(e, (code, msg) -> showToast(msg));
    }

    private class MemberAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return rows.size();
        }

        @Override
        public Object getItem(int position) {
            return rows.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * The two types match the 0 and 1 returned by getItemViewType. Because of that, a recycled
         * convertView always comes from the same layout, and getView can reuse it without
         * checking.
         */
        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // Any row that is not a VoteUser is treated as a header.
            return rows.get(position) instanceof VoteUser ? 0 : 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Object row = rows.get(position);
            if (row instanceof VoteUser) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vote_member, parent, false);
                }
                VoteUser user = (VoteUser) row;
                ((AvatarImageView) convertView.findViewById(R.id.avatar_view)).setAvatar(user.name, user.uid);
                ((TextView) convertView.findViewById(R.id.name_tv)).setText(user.name);
            } else {
                if (convertView == null) {
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vote_member_header, parent, false);
                }
                ((TextView) convertView.findViewById(R.id.header_tv)).setText((String) row);
            }
            return convertView;
        }
    }
}
