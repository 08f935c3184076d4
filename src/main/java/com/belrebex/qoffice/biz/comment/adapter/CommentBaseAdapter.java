/*
 * Lists a subclass's own items, then one row showing the comment total, then the comments. Item k
 * sits at position k, the count row at items.size(), and comment k at items.size()+1+k. Subclasses
 * create and bind item rows through the abstract hooks, while the adapter builds count and comment
 * rows itself and hands its listener to each comment row.
 */
package com.belrebex.qoffice.biz.comment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrebex.protocol.commentstruct.CommentInfo;
import com.belrebex.qoffice.biz.comment.CommentListener;
import com.belrebex.sscy.R;

import java.util.List;

public abstract class CommentBaseAdapter<T> extends RecyclerView.Adapter {

  private List<T> items;
  private List<CommentInfo> comments;
  private Context context;
  /**
   * Shown total, kept apart from comments.size(); only setComments and removeComment change it.
   */
  private int commentCount;
  private CommentListener listener;

  public CommentBaseAdapter(List<CommentInfo> comments, List<T> items, Context context,
      CommentListener listener) {
    this.comments = comments;
    this.items = items;
    this.context = context;
    this.listener = listener;
  }

  /**
   * Replaces the list and the total together and redraws all rows.
   */
  public void setComments(List<CommentInfo> comments, int count) {
    this.commentCount = count;
    this.comments = comments;
    notifyDataSetChanged();

  }

  public void removeComment(CommentInfo info, int position) {
    comments.remove(info);
    notifyItemRemoved(position);
    commentCount--;

    // The count row sits at index items.size(), so refreshing it makes CommentCountHolder show the
    // lowered total.
    notifyItemChanged(items.size());
  }

  public T getItem(int position) {
    if (position < 0 || position >= items.size()) {
      return null;
    }
    return items.get(position);
  }

  /**
   * Maps an adapter position back to a comment: with 3 items and 2 comments, positions 4 and 5
   * give co 0 and 1, while the count row at 3 and the items at 0 to 2 give null.
   */
  public CommentInfo getComment(int position) {
    if (position > items.size() && position < items.size() + comments.size() + 1) {
      final int co = position - items.size() - 1;
      return co >= 0 && co < comments.size() ? comments.get(co) : null;
    } else {
      return null;
    }
  }


  public int getItemListSize() {
    return items.size();
  }

  public Context getContext() {
    return context;
  }

  public abstract RecyclerView.ViewHolder createItemHolder(ViewGroup parent);

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    RecyclerView.ViewHolder holder;
    // getItemViewType here returns only 10000, 9998 and 9997; any other type reaches
    // createOtherHolder, whose default returns null.
    if (viewType == 10000) {
      holder = createItemHolder(parent);
    } else if (viewType == 9998) {
      holder = new CommentCountHolder(
          LayoutInflater.from(context).inflate(R.layout.item_comment_count, parent, false));
    } else if (viewType == 9997) {
      final View view = LayoutInflater.from(context)
          .inflate(R.layout.item_comment_detail, parent, false);
      holder = new CommentHolder(view, context, listener);
    } else {
      holder = createOtherHolder(parent, viewType);
    }
    return holder;
  }

  public RecyclerView.ViewHolder createOtherHolder(ViewGroup parent, int viewType) {
    return null;
  }


  public abstract void bindItemHolder(RecyclerView.ViewHolder holder, int position);

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
    // Dispatches on the holder's class rather than the view type, so holders from
    // createOtherHolder fall through to bindItemHolder.
    if (holder instanceof CommentBaseAdapter.CommentCountHolder) {
      CommentBaseAdapter.CommentCountHolder countHolder = (CommentBaseAdapter.CommentCountHolder) holder;
      countHolder.bind();
    } else if (holder instanceof CommentHolder) {
      final CommentInfo info = getComment(position);
      CommentHolder commentHolder = (CommentHolder) holder;
      commentHolder.bind(info);
    } else {
      bindItemHolder(holder, position);
    }
  }

  @Override
  public int getItemCount() {
    // The extra 1 is the count row, present even when there are no comments.
    return comments.size() + items.size() + 1;
  }

  // Layout: the items first, then one comment-count row, then the comments.
  @Override
  public int getItemViewType(int position) {
    if (position < items.size()) {
      return 10000;
    } else if (position == items.size()) {
      return 9998;
    } else {
      return 9997;
    }
  }

  public class CommentCountHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_count)
    TextView mTvCount;

    public CommentCountHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);

    }

    /**
     * Being an inner class, it reads the adapter's commentCount at bind time.
     */
    public void bind() {
      String count = "" + commentCount;
      mTvCount.setText(count);
    }
  }

}
