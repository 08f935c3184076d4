/*
 * Drives a RecyclerView of work-circle feeds in one of two layouts fixed by the constructor. The
 * circle list has a header row at 0, an optional new-message row at 1, the feeds, and one footer
 * row. The user list has only the feeds and the footer. getItemCount, getItemViewType, getFeedAt
 * and updateFeed all use the same position offsets, so a change to the row order must be made in
 * all four. Paging goes scrollListener → LoadMoreListener.onLoadMore, with the loading and noMore
 * flags set by the caller through setLoading and setNoMore.
 */
package com.belrebex.qoffice.biz.circle.adapter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.belrebex.component.util.CollectionUtils;
import com.belrebex.core.widget.PopupManager;
import com.belrebex.qoffice.biz.circle.model.FeedVO;
import com.belrebex.qoffice.biz.circle.model.NewMessageVO;
import com.belrebex.sscy.R;

import java.util.List;

public class CircleAdapter extends RecyclerView.Adapter {
    /**
     * View-type ids returned by getItemViewType and switched on in onCreateViewHolder; HEAD and
     * NEW_MESSAGE rows occur only in the circle list.
     */
    private static final int UI_TYPE_HEAD = 1;
    private static final int UI_TYPE_NEW_MESSAGE = 2;
    private static final int UI_TYPE_FEED = 3;
    private static final int UI_TYPE_LOAD_MORE = 4;
    private static final int UI_TYPE_NO_MORE = 5;
    private static final int UI_TYPE_EMPTY = 6;

    /**
     * FEED_TYPE_CIRCLE is kept by the first constructor and FEED_TYPE_USER is set by the second;
     * it decides whether the header and message rows exist and which empty layout is used.
     */
    private static final int FEED_TYPE_CIRCLE = 1;
    private static final int FEED_TYPE_USER = 2;
    /**
     * A first page with fewer feeds than this is taken as the whole list, so the footer starts as
     * no-more instead of loading.
     */
    private static final int FEED_PAGE_SIZE = 20;

    private Activity activity;
    private List<FeedVO> feeds;
    private NewMessageVO newMessage;
    private boolean noMore = false;    //是否已无更多可加载
    /**
     * Set true by scrollListener before it calls onLoadMore and cleared only through setLoading,
     * so no second request starts while one is pending.
     */
    private boolean loading = false;
    private boolean allowAction;
    private int listType = FEED_TYPE_CIRCLE;
    //点赞 评论 分享
    private FeedActionListener feedListener;
    //加载更多
    private LoadMoreListener loadMoreListener;
    /**
     * Only the user-list constructor sets this; it is handed to every FeedHolder.
     */
    private String sourceTag = "";

    /**
     * Acts only once attached to a RecyclerView: it requests the next page when the footer (last
     * position) is visible while scrolling down. dy > 0 ignores upward scrolls and passes with no
     * movement, and layout managers that are not a LinearLayoutManager or subclass never trigger
     * loading.
     */
    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            if (recyclerView.getLayoutManager() instanceof LinearLayoutManager){
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                int totalItemCount = getItemCount();
                if (loadMoreListener != null && ! noMore && ! loading
                        && lastVisibleItem >= totalItemCount-1 && dy > 0) {
                    Log.d("tag","@@@@ loading");
                    // Flagged before the callback so further onScrolled calls during the same
                    // fling do not request the same page again; the caller must call
                    // setLoading(false) when the page arrives.
                    loading = true;
                    loadMoreListener.onLoadMore();
                }
            }

        }
    };

    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
    }

    /**
     * Circle list with an optional new-message row. noMore comes from the first page: 20 feeds
     * give false (loading footer), 12 give true (no-more footer), and a null or empty list leaves
     * it false. The list is kept by reference, so later updates change the caller's list.
     */
    public CircleAdapter(List<FeedVO> feeds, Activity activity, NewMessageVO newMessage,
                         boolean allowAction, FeedActionListener listener, LoadMoreListener loadMoreListener) {
        this.feeds = feeds;
        if (! CollectionUtils.isEmpty(this.feeds)) {
            this.noMore = this.feeds.size() >= FEED_PAGE_SIZE ? false : true;
        }
        this.activity = activity;
        this.newMessage = newMessage;
        this.allowAction = allowAction;
        this.feedListener = listener;
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * User list: no header or message row, so each feed's list index equals its adapter position.
     */
    public CircleAdapter(List<FeedVO> feeds, Activity activity, FeedActionListener listener,
                         LoadMoreListener loadMoreListener, boolean allowAction, String sourceTag) {
        this.feeds = feeds;
        if (! CollectionUtils.isEmpty(this.feeds)) {
            this.noMore = this.feeds.size() >= FEED_PAGE_SIZE ? false : true;
        }
        this.activity = activity;
        this.feedListener = listener;
        this.loadMoreListener = loadMoreListener;
        this.listType = FEED_TYPE_USER;
        this.allowAction = allowAction;
        this.sourceTag = sourceTag;
    }

    /**
     * The message row sits at position 1 under the header, so going from no message to a message
     * inserts a row there, while replacing an existing one only rebinds it.
     */
    public void updateNewMessage(NewMessageVO newMessage) {
        if (this.newMessage == null) {
            this.newMessage = newMessage;
            notifyItemInserted(1);
        } else {
            this.newMessage = newMessage;
            notifyItemChanged(1);
        }
    }

    /**
     * Finds the feed by equals and maps its index to an adapter position: in the circle list add 1
     * for the header and 1 more when the message row exists, so index 3 with a message is position
     * 5. Feeds not in the list are ignored.
     */
    public void updateFeed(FeedVO feed, boolean remove) {
        if (this.feeds != null && feed != null) {
            int position = this.feeds.indexOf(feed);
            if (position != -1) {
                if (remove) {
                    this.feeds.remove(position);
                    if (listType == FEED_TYPE_CIRCLE) {
                        notifyItemRemoved(hasNewMessage() ? position + 2 : position + 1);
                    } else {
                        notifyItemRemoved(position);
                    }
                } else {
                    this.feeds.set(position, feed);
                    if (listType == FEED_TYPE_CIRCLE) {
                        notifyItemChanged(hasNewMessage() ? position + 2 : position + 1);
                    } else {
                        notifyItemChanged(position);
                    }
                }
            }
        }
    }

    /**
     * Needs a non-null list, which it empties in place; afterwards the circle list shows only the
     * header and empty rows, and the user list only the empty row.
     */
    public void clearFeeds() {
        this.feeds.clear();
        this.newMessage = null;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(activity);
        switch (viewType) {
            case UI_TYPE_HEAD:
                holder = new HeadHolder(inflater.inflate(R.layout.item_circle_header, parent, false), allowAction);
                break;
            case UI_TYPE_NEW_MESSAGE:
                holder = new NewMessageHolder(inflater.inflate(R.layout.item_circle_message, parent, false),
                        activity);
                break;
            case UI_TYPE_FEED:
                holder = new FeedHolder(inflater.inflate(R.layout.item_circle_feed, parent, false),
                        activity, allowAction, feedListener, listType, PopupManager.getInstance(), sourceTag);
                break;
            case UI_TYPE_LOAD_MORE:
                holder = new LoadMoreHolder(inflater.inflate(R.layout.item_circle_loading, parent, false));
                break;
            case UI_TYPE_NO_MORE:
                holder = new NoMoreHolder(inflater.inflate(R.layout.item_circle_no_more, parent, false));
                break;
            case UI_TYPE_EMPTY:
                if (listType == FEED_TYPE_CIRCLE) {
                    holder = new EmptyHolder(inflater.inflate(R.layout.item_circle_empty_main, parent, false));
                } else {
                    holder = new EmptyHolder(inflater.inflate(R.layout.item_circle_empty, parent, false));
                }
                break;
            default:
                break;

        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only header, message and feed rows carry data; loading, no-more and empty rows are
        // static layouts.
        if (holder instanceof HeadHolder) {
            ((HeadHolder) holder).bindHeader();
        } else if (holder instanceof NewMessageHolder) {
            ((NewMessageHolder) holder).bindNewMessage(newMessage);
        } else if (holder instanceof FeedHolder) {
            // getFeedAt strips the header and message offset and returns null for positions
            // outside the list.
            FeedVO feed = getFeedAt(position);
            ((FeedHolder) holder).bindFeed(feed);
        }
    }

    @Override
    public int getItemCount() {
        // Circle list: header plus feeds plus one footer, plus the message row if present, so 3
        // feeds with a message give 6 and no feeds give 2 or 3. User list: feeds plus footer, or 1
        // for the empty row alone.
        int count = 1;
        if (listType == FEED_TYPE_CIRCLE) {
            if (CollectionUtils.isNotEmpty(feeds)) {
                count = feeds.size() + 2;
            } else {
                count = 2;
            }
            if (newMessage != null) {
                count++;
            }
        } else {
            if (CollectionUtils.isNotEmpty(feeds)) {
                count = feeds.size() + 1;
            }
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is always the footer: the empty row when there are no feeds, otherwise
        // no-more or loading per noMore. With 3 feeds and a message: 0 head, 1 message, 2–4 feeds,
        // 5 footer.
        int type = UI_TYPE_HEAD;
        if (listType == FEED_TYPE_CIRCLE) {
            if (position == 0) {
                type = UI_TYPE_HEAD;
            } else if (position == 1 && hasNewMessage()) {
                type = UI_TYPE_NEW_MESSAGE;
            } else if (position == getItemCount() - 1) {
                if (CollectionUtils.isEmpty(feeds)) {
                    type = UI_TYPE_EMPTY;
                } else {
                    type = noMore ? UI_TYPE_NO_MORE : UI_TYPE_LOAD_MORE;
                }
            } else {
                type = UI_TYPE_FEED;
            }
        } else {
            if (position == getItemCount() - 1) {
                if (CollectionUtils.isEmpty(feeds)) {
                    type = UI_TYPE_EMPTY;
                } else {
                    type = noMore ? UI_TYPE_NO_MORE : UI_TYPE_LOAD_MORE;
                }
            } else {
                type = UI_TYPE_FEED;
            }
        }
        return type;
    }

    private boolean hasNewMessage() {
        return newMessage != null;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * Reverses the offsets of updateFeed: adapter position 5 with a message becomes index 3.
     */
    private FeedVO getFeedAt(int position) {
        if (listType == FEED_TYPE_CIRCLE) {
            position--;
            if (newMessage != null) {
                position--;
            }
        }
        return position >= 0 && position < feeds.size() ? feeds.get(position) : null;
    }

    /**
     * Removes by equals without any notify call, so the shown rows change only after the caller
     * notifies the adapter.
     */
    public void removeFeed(FeedVO feed) {
        this.feeds.remove(feed);
    }

    /**
     * Handed to every FeedHolder for its like, comment and share actions; the adapter itself calls
     * none of these methods.
     */
    public interface FeedActionListener {
        void onFeedClick(FeedVO feed, int position);

        void onHeaderClick(int position);

        void onItemClick(long feedId, int type);

        void onCommentSubmit(FeedVO feed, int position, int type, String message);

        void onShareClick(FeedVO feed, String content, String comment, int shareVisible, int[] departIds,
                          int type);

    }

    /**
     * Called only from scrollListener, when the footer becomes visible.
     */
    public interface LoadMoreListener {
        void onLoadMore();
    }
}
