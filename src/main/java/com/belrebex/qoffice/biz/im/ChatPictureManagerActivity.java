/*
 * Shows the image messages of one chat as a list of picture groups, finishing at once when the
 * chat id given by start() matches no known chat. loadMessages reads stored messages from the
 * group or single message DAO and falls back to a server request when none are stored. Every load,
 * pull and append goes through groupMessagesByMonth, which rebuilds the shared pictureGroups and
 * pictures lists that PictureAdapter was built on. Both lists must be cleared and refilled in
 * place rather than replaced, or the adapter keeps showing the old ones.
 */
package com.belrebex.qoffice.biz.im;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.belrebex.component.HandlerHolder;
import com.belrebex.component.util.date.DateUtils;
import com.belrebex.core.db.DbManager;
import com.belrebex.core.util.SafeDataCallback;
import com.belrebex.core.widget.emptyview.StandardEmptyView;
import com.belrebex.core.widget.refreshlist.PullToRefreshBase;
import com.belrebex.core.widget.refreshlist.PullToRefreshListView;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.im.adapter.PictureAdapter;
import com.belrebex.qoffice.biz.im.bean.PictureGroup;
import com.belrebex.qoffice.biz.im.data.ChatDataManager;
import com.belrebex.qoffice.biz.im.model.ImageMessageVo;
import com.belrebex.qoffice.biz.im.model.MessageVo;
import com.belrebex.qoffice.biz.im.model.PictureVo;
import com.belrebex.sscy.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class ChatPictureManagerActivity extends SwipeBackActivity {

	private String chatId;
	
	private PullToRefreshListView refreshListView;
	private ListView listView;
	private PictureAdapter adapter;
	private List<MessageVo> messages;
	private ChatDataManager chatDataManager;
	private StandardEmptyView emptyView;

	private ArrayList<PictureGroup> pictureGroups = new ArrayList<>();
	private ArrayList<PictureVo> pictures = new ArrayList<>();

	private Calendar calendar;
	
	public static void start(Context context, String chatId) {
		Intent intent = new Intent(context, ChatPictureManagerActivity.class);
		// The chat id travels under the "cid" key, which onCreate reads back.
		intent.putExtra("cid", chatId);
		context.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_manager);
		this.chatId = getIntent().getStringExtra("cid");
		chatDataManager = AppContext.getInstance().getConversationDataManager().findChat(chatId);
		// Returning right after finish() keeps bindViews and loadMessages from running, and both
		// of them depend on chatDataManager.
		if (chatDataManager == null) {
			finish();
			return;
		}
		initBack();
		bindViews();
		loadMessages();
	}
	
	private void bindViews() {
		this.refreshListView = findViewById(R.id.chat_list);

		emptyView = findViewById(R.id.no_pic_emptyview);
		// The empty view only shows once loadMessages attaches it to the list as the list's empty
		// view.
		emptyView.setTitle(com.belrebex.base.R.string.group_pic_empty_tip);
		emptyView.setSubTitle(com.belrebex.base.R.string.group_pic_empty_sub_tip);
		emptyView.setImageRes(com.belrebex.base.R.drawable.empty_qtp);
	}
	
	private void loadMessages() {
		// A single Calendar is kept in the field and reused by every grouping pass, so
		// groupMessagesByMonth must not run before this line.
		calendar = Calendar.getInstance();
		// Chat type 2 reads from the group message DAO and every other type reads from the single
		// message DAO, both with the same second argument of 2.
		if (chatDataManager.getChatType() == 2) {
			this.messages = DbManager.getInstance().getGroupMessageDao().queryMessages(chatId, 2);
		} else {
			this.messages = DbManager.getInstance().getSingleMessageDao().queryMessages(chatId, 2);
		}

		// A null query result becomes an empty list so the size checks and addAll calls later on
		// never hit null.
		if (messages == null) {
			messages = new ArrayList<MessageVo>();
		}

		groupMessagesByMonth();

		adapter = new PictureAdapter(this, pictureGroups, pictures);
		listView = refreshListView.getRefreshableView();
		listView.setAdapter(adapter);
		listView.setEmptyView(emptyView);
		refreshListView.setShowIndicator(false);
		refreshListView.setDisableScrollingWhileRefreshing(false);
		refreshListView.setNeedAutoSetSelection(false);
		refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onRefresh() {
				requestHistory(true);
			}
		});
		
		// With nothing stored, history is requested as a non-pull load. Otherwise the list jumps
		// to the last group, which is "this week" whenever that group is not empty.
		if (messages.size() == 0) {
			requestHistory(false);
		} else {
			listView.setSelection(pictureGroups.size() - 1);
		}
	}

	private void requestHistory(final boolean refresh) {
		// The request is anchored on the id of the first message in the list, or 0 when the list
		// is empty.
		long beginId = messages.size() > 0 ? messages.get(0).messageId : 0;
		chatDataManager.loadMessages(beginId, 2, new SafeDataCallback<Object>(this) {
			@Override
			protected void onDataSuccess(Object data) {
				List<MessageVo> messages = (List<MessageVo>) data;
				handleMessages(messages);
			}

			protected void handleMessages(final List<MessageVo> messages) {
				appendMessages(messages, refresh);
			}
			
			@Override
			public void onException(int errorCode, String errorMsg) {
				super.onException(errorCode, errorMsg);
				// A failure is passed on as a null list so that a pending pull-to-refresh
				// indicator is still closed.
				appendMessages(null, refresh);
			}
		});
	}

	/**
	 * New messages are put in front of the existing ones. Only the pull path sorts afterwards, and
	 * it waits 1000 ms before closing the indicator and updating. A null or empty result changes
	 * nothing and only closes the indicator for a pull.
	 */
	private void appendMessages(final List<MessageVo> newMessages, boolean fromPull) {
		if (newMessages != null && newMessages.size() > 0) {
			if (fromPull) {
				HandlerHolder.getInstance().getHandler().postDelayed(new Runnable() {
					@Override
					public void run() {
						refreshListView.onRefreshComplete(false, true);
						messages.addAll(0, newMessages);
						if (messages.size() > 0) {
							// Sorting follows MessageVo's own ordering, and it matters because the
							// month grouping only merges messages that sit next to each other.
							Collections.sort(messages);
						}
						groupMessagesByMonth();
						refreshAdapter();

					}
				}, 1000);
			} else {
				messages.addAll(0, newMessages);
				groupMessagesByMonth();
				refreshAdapter();
			}
		} else {
			if (fromPull) {
				HandlerHolder.getInstance().getHandler().postDelayed(new Runnable() {
					@Override
					public void run() {
						refreshListView.onRefreshComplete(false, true);
					}
				}, 1000);
			}
		}
	}
	
	private void refreshAdapter() {
		adapter.notifyDataSetChanged();
	}

	/**
	 * Messages sent strictly after the start of the current week go into one "this week" group,
	 * which is appended last and only when it is not empty. Every other message starts a new month
	 * group whenever its month or year differs from the one before it. For example, older messages
	 * in month indexes 2, 2 and 3 of one year give two groups titled with months 3 and 4.
	 */
	private void groupMessagesByMonth() {
		pictureGroups.clear();
		pictures.clear();

		PictureGroup currentMonthGroup = new PictureGroup();
		currentMonthGroup.setTitle(getResources().getString(com.belrebex.base.R.string.this_week));
		PictureGroup otherMonthGroup = new PictureGroup();

		Date thisWeekStart = DateUtils.getWeekStart(new Date());
		
		int refreshYear = 0;
		// 13 is outside Calendar's 0–11 month range, so the first older message always opens a
		// group.
		int refreshMonth = 13;
		Date date;
		int month;
		int year;
		for (MessageVo message : messages) {
			date = new Date(message.getSendTime());
			calendar.setTime(date);
			month = calendar.get(Calendar.MONTH);
			year = calendar.get(Calendar.YEAR);

			//本周的图片归到此处来
			if (thisWeekStart.before(date)) {
				currentMonthGroup.getMessages().add(message);
			} else {
				if (month == refreshMonth && year == refreshYear) {
					otherMonthGroup.getMessages().add(message);
				} else {
					otherMonthGroup = new PictureGroup();
					// The title format gets the year and a 1-based month, because Calendar.MONTH
					// counts from 0.
					otherMonthGroup.setTitle(String.format(getResources().getString(com.belrebex.base.R.string.picture_title_time), year, month + 1));
					otherMonthGroup.getMessages().add(message);
					pictureGroups.add(otherMonthGroup);
					refreshMonth = date.getMonth();
					refreshYear = date.getYear() + 1900;
				}

			}
			// Every message is cast to ImageMessageVo, so the list may only hold image messages.
			// Each picture gets the message content as its URL and goes into the flat pictures
			// list whatever group it landed in.
			PictureVo small = ((ImageMessageVo) message).picture;
			if (small != null) {
				small.setUrl(message.content);
				pictures.add(small);
			}
		}

		if (currentMonthGroup.getMessages().size() != 0) {
			pictureGroups.add(currentMonthGroup);
		}
	}

}
