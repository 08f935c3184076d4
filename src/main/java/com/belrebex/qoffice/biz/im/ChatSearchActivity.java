/*
 * Searches the messages of one chat for the text typed into the search box and lists the matches.
 * Each text change clears the old results and schedules a SearchTask 50 ms later, cancelling any
 * task still pending. The task sends the lower-cased keyword to the single or group search manager
 * depending on searchType. showResults ignores any answer whose keyword no longer matches the box,
 * so late replies from earlier keystrokes are dropped.
 */
package com.belrebex.qoffice.biz.im;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrebex.base.R;
import com.belrebex.component.util.ThreadUtils;
import com.belrebex.core.util.SafeDataCallback;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.im.adapter.SearchAdapter;
import com.belrebex.qoffice.biz.im.model.MessageVo;

import java.util.ArrayList;
import java.util.List;

/**
 * Views are bound to the annotated fields by the layout that provideLayout supplies.
 */
public class ChatSearchActivity extends SwipeBackActivity implements AdapterView.OnItemClickListener {

	@BindView(R.id.listview)
	ListView mListView;
	@BindView(R.id.et_search)
	EditText mSearchView;
	@BindView(R.id.img_delete)
	View mDeleteView;
	@BindView(R.id.no_result_view)
	View noResultView;
	@BindView(R.id.tv_no_result)
	TextView noResultTv;
	private SearchAdapter adapter;
	private List<MessageVo> results = new ArrayList<>();
	/**
	 * Holds the last scheduled task so a newer keystroke can remove it from the handler before it
	 * runs.
	 */
	private SearchTask pendingSearch;
	private String chatId;
	/**
	 * 1 selects private-chat search and 2 selects group search. Any other value means typing never
	 * runs a search and clicking a row does nothing.
	 */
	private int searchType;

	public static final void start(Context context, String chatId, int type) {
		Intent intent = new Intent(context, ChatSearchActivity.class);
		intent.putExtra("cid", chatId);
		intent.putExtra("type", type);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		chatId = getIntent().getStringExtra("cid");
		searchType = getIntent().getIntExtra("type", 0);
		initBack();
		mDeleteView.setVisibility(View.GONE);
		adapter = new SearchAdapter(this, results);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(this);

		mSearchView.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				clearResults();
				if (s.length() > 0) {
					mDeleteView.setVisibility(View.VISIBLE);
					if (pendingSearch != null) {
						ThreadUtils.handler.removeCallbacks(pendingSearch);
					}
					// The 50 ms delay collapses fast typing into one search, and the keyword is
					// lower-cased to match what currentKeyword returns.
					ThreadUtils.handler.postDelayed(pendingSearch = new SearchTask(s.toString().toLowerCase()), 50);
				} else {
					mDeleteView.setVisibility(View.GONE);
					noResultView.setVisibility(View.GONE);
				}
			}
		});

		mSearchView.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only the key-up of Enter hides the keyboard, and only when the box has text.
				// Returning false lets the edit text still handle the key itself.
				if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
					String text = mSearchView.getText().toString();
					if (!text.equals("")) {
						hideKeyBoard();
					}
				}
				return false;
			}

		});

		showSoftKeyBoard(this, mSearchView);
		// Touching the list hides the keyboard, and returning false keeps scrolling and item
		// clicks working.
		mListView.setOnTouchListener((v, event) -> {
			hideKeyBoard();
			return false;
		});
	}

	@OnClick(R.id.img_delete)
	void delete() {
		// Setting empty text also fires the text watcher, which clears the results and hides the
		// no-result view.
		mSearchView.setText("");
		results.clear();
		mListView.setVisibility(View.VISIBLE);
		noResultView.setVisibility(View.GONE);
		adapter.setKeyword("");

	}

	private void clearResults() {
		if (results != null) {
			results.clear();
			adapter.setKeyword("");
		} else {
			adapter.setKeyword("");
		}
	}

	@Override
	public int provideLayout() {
		return com.belrebex.sscy.R.layout.activity_chat_search;
	}

	/**
	 * The position indexes results directly, which is the same list the adapter was given. Private
	 * results open the chat with the message's name, while group results pass an empty name. Both
	 * open at the message's send time.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		MessageVo messageVo = results.get(position);
		if (searchType == 1) {
			ChatDetailActivity.startWithTime(this, messageVo.cid, messageVo.name, 1, messageVo.sendTime, true);
		} else if (searchType == 2) {
			ChatDetailActivity.startWithTime(this, messageVo.cid, "", 2, messageVo.sendTime, true);
		}
	}

	class SearchTask implements Runnable {

		private String keyword;

		public SearchTask(String keyword) {
			this.keyword = keyword;
		}

		@Override
		public void run() {
			switch (searchType) {
			case 1:
				searchPrivateMessages(keyword);
				break;
			case 2:
				searchGroupMessages(keyword);
				break;
			default:
				break;
			}
		}

	}

	private void searchPrivateMessages(String keyword) {
		AppContext.getInstance().getMessageManager().getSingleMessageSearchManager().searchSingleMessage(chatId, keyword, new SafeDataCallback<Object>(this) {

			@SuppressWarnings("unchecked")
			@Override
			public void onDataSuccess(Object data) {
				List<MessageVo> results = (List<MessageVo>) data;
				handleResults(results);
			}

			public void handleResults(final List<MessageVo> results) {
				showResults(results, keyword);
			}

		});
	}

	/**
	 * search group messages
	 */
	private void searchGroupMessages(String keyword) {
		AppContext.getInstance().getMessageManager().getGroupMessageSearchManager().searchSingleGroupMessage(chatId, keyword, new SafeDataCallback<Object>(this) {

			@SuppressWarnings("unchecked")
			@Override
			public void onDataSuccess(Object data) {
				List<MessageVo> results = (List<MessageVo>) data;
				handleResults(results);
			}

			public void handleResults(final List<MessageVo> results) {
				showResults(results, keyword);
			}

		});
	}

	private void showResults(List<MessageVo> results, String keyword) {
		if (keyword.equals(currentKeyword())) {
			if (results == null || results.size() == 0) {
				mListView.setVisibility(View.GONE);
				noResultView.setVisibility(View.VISIBLE);

				int color = getResources().getColor(com.belrebex.sscy.R.color.c_brand);
				SpannableString spannableString = new SpannableString(getString(R.string.no_result_hint, keyword));
				// The highlight starts at character 4 of the formatted hint and runs for the
				// keyword's length. For example, a 3-letter keyword colors characters 4 to 6.
				spannableString.setSpan(new ForegroundColorSpan(color), 4, 4 + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				noResultTv.setText(spannableString);
			} else {
				// Results are appended rather than replacing the list, which relies on the text
				// watcher having cleared the list before this search was scheduled.
				this.results.addAll(results);
				mListView.setVisibility(View.VISIBLE);
				noResultView.setVisibility(View.GONE);
				adapter.setKeyword(keyword);
				mListView.setSelection(0);
			}
		}
	}

	private String currentKeyword() {
		// Returns the lower-cased box text, or "" when it is empty, so it can be compared with the
		// keyword a SearchTask carries.
		return TextUtils.isEmpty(mSearchView.getText()) ? "" : mSearchView.getText().toString().toLowerCase();
	}

}
