/*
 * A settings screen for a one-to-one chat, identified by the "cid" extra. onCreate registers for
 * conversation events and closes at once when the id is empty. Otherwise setupViews sets the
 * layout, bindViews wires the controls, and loadInitialData adds the two avatars and sets both
 * switches. The loadingSwitches flag keeps those programmatic setChecked calls from being sent
 * back as user changes. Taps go through onClick to the other chat screens or to a confirm dialog
 * that clears history. The protected methods let subclasses change the layout and actions.
 */
package com.belrebex.qoffice.biz.im;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.component.widget.switchbutton.SwitchButton;
import com.belrebex.core.db.generator.Single;
import com.belrebex.core.eventbus.EventConversationChange;
import com.belrebex.core.util.SafeDataCallback;
import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.core.widget.dialog.ConfirmDialog;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.app.EventIds;
import com.belrebex.qoffice.biz.contacts.SelectPersonActivity;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.friends.data.FriendSource;
import com.belrebex.qoffice.biz.im.data.ChatDataManager;
import com.belrebex.qoffice.biz.im.data.ImDataSource;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.persondetail.activity.PersonDetailActivity;
import com.belrebex.qoffice.file.EventReporter;
import com.belrebex.sscy.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class SingleChatDetailActivity extends SwipeBackActivity {

	protected String chatId;
	protected ViewGroup avatarLayout;
	protected View addMemberView;
	/**
	 * Read by the avatar factories, so it must be set before any avatar is created.
	 */
	protected boolean clickable;
	protected ImDataSource chatData;
	protected SwitchButton msgNotifySwitch;
	protected SwitchButton setTopSwitch;
	protected View clearMessageView;
	protected View changeBackgroundView;
	protected View picManagerView;
	protected View chatJudgeView;
	protected String chatName;
	/**
	 * Created on first use and reused after that.
	 */
	protected ConfirmDialog clearDialog;

	public static void start(Context context, String cid, String name) {
		Intent intent = new Intent(context, SingleChatDetailActivity.class);
		intent.putExtra("cid", cid);
		intent.putExtra("name", name);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered before the empty-id check, so the unregister in onDestroy always has a
		// matching registration, even when the screen closes at once.
		EventBus.getDefault().register(this);
		chatData = AppContext.getInstance().getImDataSource();
		chatId = getIntent().getStringExtra("cid");
		if (TextUtils.isEmpty(chatId)) {
			finish();
		} else {
			setupViews();
		}
	}

	protected void setupViews() {
		// Set before loadInitialData builds the avatars, so they get click listeners.
		clickable = true;
		chatName = getIntent().getStringExtra("name");
		// The layout must be set before bindViews calls findViewById.
		setContentView(R.layout.chat_single_detail);
		bindViews();
		loadInitialData();
		findViewById(R.id.chat_search).setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				ChatSearchActivity.start(SingleChatDetailActivity.this, chatId, 1);

			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * EventBus delivers this on the main thread because of the method name; the screen closes when
	 * the event marks the conversation as destroyed.
	 */
	public void onEventMainThread(EventConversationChange event) {
		if (event.isDetroy) {
			finish();
		}
	}

	protected void bindViews() {
		initBack();
		addMemberView = findViewById(R.id.add_new_member);
		// The activity is the listener; its onClick handles these ids after calling the
		// superclass.
		addMemberView.setOnClickListener(this);
		msgNotifySwitch = (SwitchButton) findViewById(R.id.msg_not_notify);
		msgNotifySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Skips the change while loadInitialData is setting the initial state.
				if (loadingSwitches) {
					return;
				}
				if (isChecked) {
					EventReporter.onEvent(EventIds.CHAT_MUTE_ON);
				} else {
					EventReporter.onEvent(EventIds.CHAT_MUTE_OFF);
				}
				updateNotify(isChecked);
			}
		});
		setTopSwitch = (SwitchButton) findViewById(R.id.set_top);
		setTopSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (loadingSwitches) {
					return;
				}
				// Only turning it on is reported, but both directions are saved.
				if (isChecked) {
					EventReporter.onEvent(EventIds.CHAT_SET_TOP);
				}
				updateTop(isChecked);
			}
		});

		clearMessageView = findViewById(R.id.clear_message);
		clearMessageView.setOnClickListener(this);
		changeBackgroundView = findViewById(R.id.change_backgroud);
		changeBackgroundView.setOnClickListener(this);
		picManagerView = findViewById(R.id.pic_manager);
		picManagerView.setOnClickListener(this);
		findViewById(R.id.file_manager).setOnClickListener(this);
		chatJudgeView = findViewById(R.id.chat_judge);
		chatJudgeView.setOnClickListener(this);
		avatarLayout = (ViewGroup) findViewById(R.id.avatar_layout);
	}

	/**
	 * Loaded in loadInitialData; refreshNotifySwitch reads it, so it must be loaded before the
	 * first refresh.
	 */
	private Single conversation;
	private boolean loadingSwitches;

	protected void loadInitialData() {
		String myname = AccountManager.getInstance().getUserName();
		String myId = AccountManager.getInstance().getUserId();
		// The current user's avatar goes first, then the chat partner's.
		avatarLayout.addView(createAvatarView(myId, myname));
		avatarLayout.addView(createAvatarView(chatId, chatName));
		conversation = chatData.getChatEntity(chatId);
		// Raised around the setChecked calls below so the switch listeners ignore them.
		loadingSwitches = true;
		refreshNotifySwitch();
		ChatDataManager conver = AppContext.getInstance().getImDataSource().getConversation(chatId);
		// If the conversation is missing, it counts as not pinned to the top.
		if (conver != null && conver.isTop()) {
			setTopSwitch.setChecked(true);
		} else {
			setTopSwitch.setChecked(false);
		}
		loadingSwitches = false;

	}

	/**
	 * The right margin comes from a dimension resource; the next method takes the margin as an
	 * argument instead.
	 */
	protected View createAvatarView(final String uid, final String name) {
		View avatarView = View.inflate(this, com.belrebex.base.R.layout.avatar_item, null);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params.rightMargin = getResources().getDimensionPixelSize(com.belrebex.base.R.dimen.group_avatar_margin);
		params.gravity = Gravity.CENTER_HORIZONTAL;
		avatarView.setLayoutParams(params);
		AvatarImageView avatarIv = (AvatarImageView) avatarView.findViewById(com.belrebex.base.R.id.user_avatar);
		avatarIv.loadAvatar(name, uid);
		if (clickable) {
			avatarIv.setOnClickListener(new DebouncingOnClickListener() {

				@Override
				public void doClick(View v) {
					EventReporter.onEvent(EventIds.CHAT_AVATAR_CLICK);
					// Turns uid into a string, so a null uid becomes "null".
					PersonDetailActivity.start(SingleChatDetailActivity.this, name, "" + uid, "", FriendSource.SOURCE_CONTACTS);
				}
			});
		}
		TextView nameTv = (TextView) avatarView.findViewById(com.belrebex.base.R.id.user_name);
		nameTv.setText(name);
		return avatarView;
	}

	protected View createAvatarViewWithMargin(final String uid, final String name, int margin) {
		View avatarView = View.inflate(this, com.belrebex.base.R.layout.avatar_item, null);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params.rightMargin = margin;
		params.gravity = Gravity.CENTER_HORIZONTAL;
		avatarView.setLayoutParams(params);
		AvatarImageView avatarIv = (AvatarImageView) avatarView.findViewById(com.belrebex.base.R.id.user_avatar);
		avatarIv.loadAvatar(name, uid);
		if (clickable) {
			avatarIv.setOnClickListener(new DebouncingOnClickListener() {

				@Override
				public void doClick(View v) {
					EventReporter.onEvent(EventIds.CHAT_AVATAR_CLICK);
					PersonDetailActivity.start(SingleChatDetailActivity.this, name, "" + uid, "", FriendSource.SOURCE_CONTACTS);
				}
			});
		}
		TextView nameTv = (TextView) avatarView.findViewById(com.belrebex.base.R.id.user_name);
		nameTv.setText(name);
		return avatarView;
	}

	protected void updateNotify(final boolean isEnable) {
		// If the call fails, the switch is reset from the stored conversation record.
		chatData.setChatFlags(chatId, isEnable, true, new SafeDataCallback(this) {
			@Override
			protected void onDataSuccess(Object data) {
				onSuccess((Void) data);
			}

			protected void onSuccess(Void aVoid) {

			}

			@Override
			public void onException(int errCode, String moreInfo) {
				super.onException(errCode, moreInfo);
				refreshNotifySwitch();
			}
		});

	}

	private void refreshNotifySwitch() {
		// A null flag counts as off.
		msgNotifySwitch.setChecked(conversation.getPinned() == null ? false : conversation.getPinned());
	}

	protected void updateTop(boolean isEnable) {
		chatData.setConversationTop(chatId, chatName, isEnable);
	}

	protected void openAddMember() {
		ArrayList<UserVo> users = new ArrayList<>();
		UserVo vo = new UserVo();
		// Long.valueOf throws NumberFormatException unless chatId is a decimal number.
		vo.uid = (Long.valueOf(chatId));
		vo.name = (chatName);
		users.add(vo);
		SelectPersonActivity.startChatAddActivity(this, 1, 2, 113, users, "");
	}

	protected void openBackground() {
		SelectBackgroudActivity.start(this, chatId, 1);
	}

	protected void openChatJudge() {
		ChatJungeActivity.start(this, chatId, 1);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.add_new_member:
				openAddMember();
				break;
			case R.id.clear_message:
				// The dialog is built once, and the isShowing check keeps a second tap from
				// showing it again.
				if (clearDialog == null) {
					clearDialog = new ConfirmDialog(this, new ConfirmDialog.ConfirmListener() {
						@Override
						public void onConfirm() {
							// Runs only when the user confirms.
							AppContext.getInstance().getImDataSource().clearChatHistory(chatId);
						}
					});
					clearDialog.setContent(getString(com.belrebex.base.R.string.clear_all_message));
				}
				if (!clearDialog.isShowing()) {
					clearDialog.show();
				}
				break;
			case R.id.change_backgroud:
				openBackground();
				break;
			case R.id.pic_manager:
				ChatPictureManagerActivity.start(this, chatId);
				break;
			case R.id.file_manager:
				ChatFileManagerActivity.start(this, chatId);
				break;
			case R.id.chat_judge:
				openChatJudge();
				break;
			default:
				break;
		}
	}
}
