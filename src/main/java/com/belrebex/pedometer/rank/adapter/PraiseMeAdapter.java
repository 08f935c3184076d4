/*
 * Lists the users who praised the current user in a RecyclerView; each row shows avatar, name and
 * time, and tapping a row opens that person's detail screen. The adapter keeps the list reference
 * handed to its constructor: addUsers appends to that same list and redraws every row, and the
 * holders read it at click time.
 */
package com.belrebex.pedometer.rank.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.pedometer.R;
import com.belrebex.pedometer.R2;
import com.belrebex.pedometer.model.PraiseMeUser;
import com.belrebex.router.NativeRouter;

import java.util.List;

public class PraiseMeAdapter extends RecyclerView.Adapter<PraiseMeAdapter.PraiseViewHolder> {

    /**
     * Inner class so the click handler can reach the adapter's users and context.
     */
    class PraiseViewHolder extends RecyclerView.ViewHolder {

        @BindView(R2.id.avatar_img)
        AvatarImageView avatarView;
        @BindView(R2.id.txt_name)
        TextView txtName;
        @BindView(R2.id.txt_time)
        TextView txtTime;
        @BindView(R2.id.ll_container)
        LinearLayout llContainer;

        public PraiseViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Debounced click: taps arriving in quick succession are dropped.
            llContainer.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    // The position is read at click time; NO_POSITION, reported while the row is
                    // not bound to a position, is ignored.
                    int position = getAdapterPosition();
                    if (users != null && position != RecyclerView.NO_POSITION) {
                        PraiseMeUser user = users.get(position);
                        if (user != null) {
                            NativeRouter.getInstance(context).launch(context, "com.belrebex.qoffice.biz.persondetail.activity.PersonDetailActivity",
                                    String.format("name=%s&uid=%s", Uri.encode(user.name), Uri.encode(user.uid)));
                        }
                    }
                }
            });
        }
    }


    private Context context;
    private List<PraiseMeUser> users;

    public PraiseMeAdapter(Context context, List<PraiseMeUser> users) {
        this.context = context;
        this.users = users;
    }

    @Override
    public PraiseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.praise_me_item, parent, false);
        return new PraiseViewHolder(v);
    }

    @Override
    public void onBindViewHolder(PraiseViewHolder holder, int position) {
        PraiseMeUser user = users.get(position);
        holder.avatarView.setAvatar(user.name, user.uid);
        holder.txtName.setText(user.name);
        holder.txtTime.setText(user.time);
    }

    /**
     * Appends a page to the shared list; notifyDataSetChanged rebinds all rows, not only the new
     * ones.
     */
    public void addUsers(List<PraiseMeUser> userse) {
        this.users.addAll(userse);
        notifyDataSetChanged();
    }

    public boolean isEmpty() {
        return users.size() == 0;
    }

    @Override
    public int getItemCount() {
        return users.size();
    }
}
