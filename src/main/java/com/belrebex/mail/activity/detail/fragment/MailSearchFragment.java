/*
 * Shows mail search results for one account and folder in a list, with a no-result message that
 * highlights the typed keyword. The host activity must implement SearchListener. It is told when
 * results change and when the user scrolls to the last row. It drives paging through
 * setLoadMoreEnabled and selection through resetSelection, setSelectMode and getSearchResults.
 * Arguments from newInstance are read in onCreate, so the adapter built in onCreateView uses that
 * account, folder name and type, and search needs the views to exist.
 */
package com.belrebex.mail.activity.detail.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrebex.core.MBaseFragment;
import com.belrebex.mail.Account;
import com.belrebex.mail.activity.detail.MailDetailActivity;
import com.belrebex.mail.activity.detail.MailSearchActivity;
import com.belrebex.mail.activity.detail.adapter.MailListAdapter;
import com.belrebex.mail.model.MailItem;
import com.belrebex.mail.manager.MailManager;
import com.belrebex.mail.share.MailShareHelper;
import com.belrebex.sscy.R;

import java.util.HashMap;
import java.util.List;

public class MailSearchFragment extends MBaseFragment implements MailListAdapter.OnMailItemListener {

  private MailListAdapter adapter;
  private ListView listView;
  private RelativeLayout rlNoResult;
  private TextView tvNoResult;
  /**
   * Search category handed to the manager and adapter; search only pushes results to the adapter
   * for values 1 to 4. It is -1 until onCreate reads the argument.
   */
  private int type = -1;
  private Account account;

  private Activity activity;
  private SearchListener listener;
  private boolean loadMoreEnabled;

  private String folderName;

  /**
   * The folder name is stored with putSerializable but is a String, so getString in onCreate reads
   * it back.
   */
  public static MailSearchFragment newInstance(Account account, String folderName, int type) {
    MailSearchFragment fragment = new MailSearchFragment();
    Bundle b = new Bundle();
    b.putInt("type", type);
    b.putSerializable("Account", account);
    b.putSerializable("folderName", folderName);
    fragment.setArguments(b);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    type = getArguments().getInt("type");
    account = (Account) getArguments().getSerializable("Account");
    folderName = getArguments().getString("folderName");
    activity = getActivity();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    adapter = new MailListAdapter(activity, null, this, account, folderName);
    adapter.setLoadMoreEnabled(false);
    adapter.setTopMenuEnabled(false);
    // The cast throws ClassCastException if the host activity does not implement SearchListener.
    listener = (SearchListener) getActivity();
    View view = inflater.inflate(R.layout.mail_search_fragment, null);
    tvNoResult = view.findViewById(com.belrebex.base.R.id.tv_no_result);
    rlNoResult = view.findViewById(R.id.tv_no_result_layout);
    listView = view.findViewById(R.id.search_list);
    listView.setAdapter(adapter);
    listView.setOnScrollListener(new AbsListView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // Asks for the next page only once scrolling stops with the last row visible; with 20
        // rows, getLastVisiblePosition must reach 19. The count check keeps an empty list from
        // firing it.
        if (listener != null && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
            && absListView.getCount() > 0
            && absListView.getLastVisiblePosition() >= absListView.getCount() - 1) {
          listener.onLoadMore();
        }
      }

      @Override
      public void onScroll(AbsListView view, int firstVisibleItem, int totalItemCount, int totalCount) {
      }
    });
    return view;
  }

  /**
   * Keeps the flag for hasMoreData and passes it to the adapter, so it works only after
   * onCreateView has built the adapter.
   */
  public void setLoadMoreEnabled(boolean b) {
    loadMoreEnabled = b;
    adapter.setLoadMoreEnabled(b);
  }

  public boolean hasMoreData() {
    return loadMoreEnabled;
  }

  /**
   * 搜索
   *
   * @param keys 关键字
   */
  public void search(String keys) {
    // keys must be non-null. Trimming before the empty check means a query of only spaces clears
    // the list, reports null to the listener and hides the no-result panel.
    String key = keys.trim();
    if (TextUtils.isEmpty(key)) {
      adapter.setMessages(null);
      listener.onResultsChanged(null);
      updateListBackground(null);
      rlNoResult.setVisibility(View.GONE);
      return;
    }

    // Percent signs are removed from the query sent to the manager and used for highlighting,
    // while the no-result text shows the trimmed key unchanged.
    String searchKey = key.replaceAll("%", "");
    int color;
    SpannableString style;
    final MailManager manager = MailManager.getInstance();
    List<MailItem> items = manager.searchMails(account, searchKey, type, folderName);

    updateListBackground(items);

    if (items == null || items.size() == 0) {
      rlNoResult.setVisibility(View.VISIBLE);
      listView.setVisibility(View.GONE);
      color = getResources().getColor(R.color.c_brand);

      String str = getString(com.belrebex.base.R.string.no_result_hint, key);
      style = new SpannableString(str);
      // Colours the key in the hint from character 4 onward; for key "abc" the span covers 4 to 7.
      style.setSpan(new ForegroundColorSpan(color), 4, key.length() + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      tvNoResult.setText(style);

    } else {
      listView.setVisibility(View.VISIBLE);
      rlNoResult.setVisibility(View.GONE);
    }

    // Each case passes the same items and key with its type to the adapter, then reports the
    // items; any other type leaves the adapter and listener untouched.
    switch (type) {
      case 1:
        adapter.setMessagesWithSearch(items, searchKey, 1);
        listener.onResultsChanged(items);
        break;
      case 2:
        adapter.setMessagesWithSearch(items, searchKey, 2);
        listener.onResultsChanged(items);
        break;
      case 3:
        adapter.setMessagesWithSearch(items, searchKey, 3);
        listener.onResultsChanged(items);
        break;
      case 4:
        adapter.setMessagesWithSearch(items, searchKey, 4);
        listener.onResultsChanged(items);
        break;
    }
  }

  private void updateListBackground(List<MailItem> items) {
    if (items != null && items.size() > 0) {
      listView.setBackgroundColor(getResources().getColor(R.color.c_white));
    } else {
      listView.setBackgroundColor(getResources().getColor(com.belrebex.base.R.color.transparent));
    }
  }

  @Override
  public void onTopMenuClick() {

  }

  @Override
  public void onMessageClick(MailItem item) {
    // Opens the tapped mail and passes every current result, turned into switch beans, along with
    // it.
    MailDetailActivity.start(activity, item.getAccount(), item.getUid(), item.getMailFolder().getName(),
        MailShareHelper.buildSwitchBeans(adapter.getMessages()));
  }

  @Override
  public void onMessageLongPress(MailItem item, View... views) {
  }

  @Override
  public void onSelectionChanged(HashMap<String, MailItem> messages) {
    ((MailSearchActivity) activity).onSelectionChanged(messages, messages.size() == adapter.getCount());
  }

  /**
   * Returns the adapter's selected messages, or a new empty map before the view exists.
   */
  public HashMap<String, MailItem> getSearchResults() {
    if (adapter == null)
      return new HashMap<>();
    return adapter.getSelectedMessages();
  }

  public void resetSelection() {
    if (adapter != null) {
      adapter.clearSelection();
    }
  }

  public void setResults(List<MailItem> data) {
    if (adapter != null) {
      adapter.removeMessages(data);
    }
  }

  /**
   * true clears the selection and false selects every row; nothing happens before onCreateView.
   */
  public void setSelectMode(boolean isSelected) {
    if (adapter != null) {
      if (isSelected) {
        adapter.clearSelection();
      } else {
        adapter.selectAll();
      }
    }
  }


  /**
   * onResultsChanged receives null when the query is cleared.
   */
  public interface SearchListener {
    void onLoadMore();

    void onResultsChanged(List data);
  }

}
