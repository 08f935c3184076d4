/*
 * Backs a mail folder list: each MailItem becomes a row showing the sender or recipient, an
 * avatar, subject, preview, time and flag icons, with optional highlighting of a search keyword.
 * The adapter also owns the multi-select state, a map from message UID to item. Row taps, long
 * presses, selectAll and clearSelection edit this map, and most changes are reported through
 * onSelectionChanged. Mutators change the backing list or the items' flags, then call
 * notifyDataSetChanged so rows are rebound. The first row can carry a top menu and the last row a
 * loading footer, both drawn inside the ordinary row layout.
 */
package com.belrebex.mail.activity.detail.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.fsck.k9.mail.Flag;
import com.fsck.k9.mail.MessagingException;
import com.belrebex.component.util.CommonUtils;
import com.belrebex.component.widget.adapter.CommonAdapter;
import com.belrebex.component.widget.adapter.ViewHolder;
import com.belrebex.core.util.AppUtils;
import com.belrebex.core.util.DrawableUtils;
import com.belrebex.core.util.TimeUtils;
import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.mail.Account;
import com.belrebex.mail.manager.MailManager;
import com.belrebex.mail.model.MailItem;
import com.belrebex.mail.util.ExceptionFlagMapper;
import com.belrebex.sscy.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MailListAdapter extends CommonAdapter<MailItem> {

    /**
     * Callbacks for row interactions. onSelectionChanged receives the adapter's live selection
     * map, not a copy.
     */
    public interface OnMailItemListener {
        void onMessageClick(MailItem message);

        void onMessageLongPress(final MailItem message, View... views);

        void onTopMenuClick();

        void onSelectionChanged(HashMap<String, MailItem> selectedMessages);

    }
	
	private OnMailItemListener listener;
	private Account account;
	private boolean selectMode = false;
	private boolean loadMoreEnabled = true;
	private boolean unreadMarkEnabled = true;
	private String searchKeyword = "";
	private int searchType = -1;
	//默认false，用于控制“正在加载”样式显示
	private boolean loadMoreVisible = false;
	private boolean topMenuEnabled = true;
	private String folderName;
	/**
	 * Both constructors leave this at 1 unless a value is passed. The loading footer is only
	 * considered when it equals 1.
	 */
	private int listMode;
	/**
	 * Keyed by getUid(), so selecting the same message twice keeps a single entry.
	 */
	private HashMap<String, MailItem> selectedMessages = new HashMap<>();

	public MailListAdapter(Context context, List<MailItem> list,
						   OnMailItemListener listener, Account account, String folderName) {
		super(context, list);
		this.listener = listener;
		this.account = account;
		this.folderName = folderName;
		listMode = 1;
	}

	public MailListAdapter(Context context,
			List<MailItem> list,OnMailItemListener listener, Account account, String folderName,int listMode) {
		super(context, list);
		this.listener = listener;
		this.account = account;
		this.folderName = folderName;
		this.listMode = listMode;
	}

	/**
	 * Returns the live map. clearSelection, selectAll and setSelectMode(true, ...) replace it with
	 * a new map, so a reference taken earlier stops tracking the adapter after those calls.
	 */
	public HashMap<String, MailItem> getSelectedMessages() {
		return selectedMessages;
	}

	public void clearSelection() {
		selectedMessages = new HashMap<>();
		if (listener!=null) {
			listener.onSelectionChanged(selectedMessages);
		}
		notifyDataSetChanged();
	}

	public void selectAll() {
		selectedMessages = new HashMap<>();
		// A null or empty list leaves the new empty map in place and returns before the listener
		// is told or the list is redrawn.
		if (mList==null||mList.size()==0) {
			return;
		}
		for (int i=0;i<mList.size();i++){
			selectedMessages.put(mList.get(i).getUid(),mList.get(i));
		}
		if (listener!=null) {
			listener.onSelectionChanged(selectedMessages);
		}
		notifyDataSetChanged();
	}

	public void setTopMenuEnabled(boolean enabled) {
		topMenuEnabled = enabled;
	}
	
	public void setLoadMoreEnabled(boolean enabled) {
		loadMoreEnabled = enabled;
	}

	public boolean isSelectMode() {
		return selectMode;
	}

	public void enterSelectMode(boolean selectMode) {
		setSelectMode(selectMode, null);
	}

	public void setSelectMode(boolean selectMode, MailItem message) {
		this.selectMode = selectMode;
		// Entering select mode starts a new selection holding only the given message, if there is
		// one. Leaving select mode does not touch the map.
		if (selectMode) {
			selectedMessages = new HashMap<>();
			if (message!=null) {
				selectedMessages.put(message.getUid(), message);
			}
		}
		notifyDataSetChanged();
	}

	public void setUnreadMarkEnabled(boolean enabled) {
		unreadMarkEnabled = enabled;
	}
	
	public void setMessages(List<MailItem> messages) {
		// The list is rebuilt as a new ArrayList, so later structural changes to the caller's list
		// do not reach the adapter, and the reverse also holds.
		mList = new ArrayList<>();
		if (messages != null && messages.size() > 0 ) {
			mList.addAll(messages);
		}
		// When ExceptionFlagMapper maps this folder name to 1 and there is at least one message,
		// MailManager is told that exception mails have loaded. An empty list skips the call.
		if (1 == ExceptionFlagMapper.getExceptionFlag(folderName) && mList.size() > 0) {
			MailManager.getInstance().onExceptionMailsLoaded();
		}
		notifyDataSetChanged();
	}
	
	public List<MailItem> getMessages() {
		return mList;
	}
	
	public void removeMessages(List<MailItem> messages) {
		mList.removeAll(messages);
		notifyDataSetChanged();
	}
	
	public MailItem removeMessage(String uid) {
		MailItem item = null;
		// Returns the first item whose UID matches, or null when nothing matches. On an empty list
		// it returns null without redrawing.
		if (getCount() != 0) {
			for (int i=0;i<mList.size();i++) {
				if (mList.get(i).getUid().equals(uid)) {
					item = mList.remove(i);
					break;
				}
			}
		} else {
			return item;
		}
		notifyDataSetChanged();
		return item;
	}
	
	/**
	 * The keyword and type are stored first, because the redraw triggered by setMessages reads
	 * them through bindItemText.
	 */
	public void setMessagesWithSearch(List<MailItem> messages, String searchKeyword, int searchType) {
		this.searchKeyword = searchKeyword;
		this.searchType = searchType;
		setMessages(messages);
	}

	public void setSeen(String uid, boolean seen) {
		if (mList != null ) {
			for (int i=0;i<mList.size();i++){
				MailItem mailItem = mList.get(i);
				if (mailItem.getUid().equals(uid)) {
					// Only the first item with a matching UID is updated. A MessagingException
					// from setFlag is printed, and the list is still redrawn.
					try {
						mailItem.setFlag(Flag.SEEN, seen);
					} catch (MessagingException e) {
						e.printStackTrace();
					}
					break;
				}
			}
		} else {
			return;
		}
		notifyDataSetChanged();
	}

	public void setFlagged(String uid, boolean flagged) {
		for (int i=0;i<mList.size();i++){
			MailItem mailItem = mList.get(i);
			if (mailItem.getUid().equals(uid)) {
				try {
					mailItem.setFlag(Flag.FLAGGED, flagged);
				} catch (MessagingException e) {
					e.printStackTrace();
				}
				break;
			}
		}
		notifyDataSetChanged();
	}
	
	public void markAllSeen() {
		for (int i=0;i<mList.size();i++){
			MailItem mailItem = mList.get(i);
			try {
				mailItem.setFlag(Flag.SEEN, true);
			} catch (MessagingException e) {
				e.printStackTrace();
			}
		}
		notifyDataSetChanged();
	}
	
	public void setLoadMoreVisible(boolean visible) {
		loadMoreVisible = visible;
		notifyDataSetChanged();
	}
	
	public boolean isLoadMoreVisible() {
		return loadMoreVisible;
	}

    @Override
	public View getView(final int position, View convertView, ViewGroup parent) {
	    final MailItem message = mList.get(position);
		// The row layout is inflated only when there is no recycled view. Click listeners are
		// attached again on every bind so that they capture the message now at this position.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.mail_message_list_item, null);
		}
		final TextView fromName = (TextView) ViewHolder.get(convertView,R.id.tv_from_name);
		final AvatarImageView imgAvatar = (AvatarImageView) ViewHolder.get(convertView, com.belrebex.base.R.id.img_avatar);
		final TextView tvTime = (TextView) ViewHolder.get(convertView,R.id.tv_time);
		final TextView tvTitle = (TextView) ViewHolder.get(convertView,com.belrebex.base.R.id.tv_title);
		final TextView tvContent = (TextView) ViewHolder.get(convertView,R.id.tv_content);
		final ImageView redDot = (ImageView) ViewHolder.get(convertView,R.id.red_dot);
		final ImageView mailForward = (ImageView) ViewHolder.get(convertView,R.id.mail_forward);
		final FontIcon attachmentIcon = (FontIcon) ViewHolder.get(convertView,com.belrebex.base.R.id.attachment_icon);
		final LinearLayout topMenu = (LinearLayout) ViewHolder.get(convertView,R.id.top_menu);
		final FontIcon topMenuFontIcon = (FontIcon) ViewHolder.get(convertView,R.id.action_search_icon);
		final TextView topMenuText = (TextView) ViewHolder.get(convertView,com.belrebex.base.R.id.action_search);
		// The top menu lives inside the first row's layout. It is hidden at any other position, or
		// when topMenuEnabled is false.
		if (position == 0 && topMenuEnabled) {
			// In select mode the menu is drawn in the c_gray3 colour and its click listener is
			// removed, so taps do nothing until select mode ends.
			if (selectMode) {
				topMenu.setOnClickListener(null);
				topMenuFontIcon.setTextColor(mContext.getResources().getColor(R.color.c_gray3));
				topMenuText.setTextColor(mContext.getResources().getColor(R.color.c_gray3));
				topMenu.setBackground(DrawableUtils.createRoundedDrawableFromRes(mContext,
						CommonUtils.dpToPxWithDensity(mContext, 2.0F),R.color.c_gray1,-1,-1));
			} else {
				topMenuFontIcon.setTextColor(mContext.getResources().getColor(R.color.c_gray4));
				topMenuText.setTextColor(mContext.getResources().getColor(R.color.c_gray4));
				topMenu.setBackground(DrawableUtils.createRoundedDrawableFromRes(mContext,
						CommonUtils.dpToPxWithDensity(mContext, 2.0F),R.color.c_gray1,-1,-1));
				topMenu.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (listener != null) {
							listener.onTopMenuClick();
						}
					}
				});
			}
			topMenu.setVisibility(View.VISIBLE);
		} else {
			topMenu.setVisibility(View.GONE);
		}
		final CheckBox checkBox = (CheckBox) ViewHolder.get(convertView,R.id.item_cb);
		// The checked state is read from the selection map on each bind, so a recycled checkbox
		// does not carry over another row's tick.
		checkBox.setChecked(getSelectedMessages().get(message.getUid())!=null);
		final ProgressBar progressBar = (ProgressBar) ViewHolder.get(convertView,com.belrebex.base.R.id.progressBar);
		final RelativeLayout loadMoreLayout = (RelativeLayout) ViewHolder.get(convertView,com.belrebex.base.R.id.load_more_layout);
		final LinearLayout itemLayout = (LinearLayout) ViewHolder.get(convertView,R.id.item_layout);
		// The footer can only show on the last row, outside select mode, when listMode is 1 and
		// the folder is not the one named by mail_flag_box.
		if (!selectMode && position == getCount() - 1 && listMode == 1&&
				!mContext.getString(com.belrebex.base.R.string.mail_flag_box).equals(folderName)) {
			// Within that case the footer ends up visible only when loadMoreEnabled and
			// loadMoreVisible are both true. The first setVisibility call is overridden right
			// after it.
			if (loadMoreEnabled) {
				loadMoreLayout.setVisibility(View.VISIBLE);
				if (loadMoreVisible) {
					loadMoreLayout.setVisibility(View.VISIBLE);
				} else {
					loadMoreLayout.setVisibility(View.GONE);
				}
			} else {
				loadMoreLayout.setVisibility(View.GONE);
			}
		} else {
			loadMoreLayout.setVisibility(View.GONE);
		}
		itemLayout.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				// In select mode a tap toggles the checkbox and the map together, which keeps them
				// in step, and then reports the whole map.
				if(isSelectMode()){
					if (checkBox.isChecked()) {
						checkBox.setChecked(false);
						selectedMessages.remove(message.getUid());
					} else {
						checkBox.setChecked(true);
						selectedMessages.put(message.getUid(),message);
					}
					if (listener!=null) {
						listener.onSelectionChanged(selectedMessages);
					}
				}else {
					// Outside select mode, the unread styling on this row is cleared at once,
					// before the listener opens the message. The SEEN flag itself is not changed
					// here.
					redDot.setVisibility(View.GONE);
					fromName.getPaint().setFakeBoldText(false);
					if (listener != null) {
						listener.onMessageClick(message);
					}
				}
			}
		});
		itemLayout.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// A long press outside select mode only adds this message to the map and hands the
				// red dot and name views to the listener. It does not switch on select mode.
				// Returning true consumes the event, so no click follows.
				if(!isSelectMode()){
					checkBox.setChecked(true);
					selectedMessages.put(message.getUid(),message);
					if (listener!=null) {
						listener.onMessageLongPress(message,redDot,fromName);
						listener.onSelectionChanged(selectedMessages);
					}
				}
				return true;
			}
		});
		String[] stringArray;
		// For the drafts and sent folders the row shows recipient info from getToInfo, and
		// elsewhere sender info from getFromInfo. Element 0 is the displayed name, and both
		// elements feed the avatar. The sent-folder match is only tried when the drafts folder
		// name is non-null.
		if(folderName != null && account != null && account.getDraftsFolderName() != null &&
				(folderName.equals(account.getDraftsFolderName()) || folderName.equals(account.getSentFolderName()))){
			stringArray = ExceptionFlagMapper.getToInfo(message);
		}else{
			stringArray = ExceptionFlagMapper.getFromInfo(message);
		}
        String from = stringArray[0];
		if (isSelectMode()) {
			imgAvatar.setVisibility(View.GONE);
		} else {
			imgAvatar.setVisibility(View.VISIBLE);
			imgAvatar.setAvatar(stringArray[0],stringArray[1]);
		}
		bindItemText(searchType, from, message, fromName, tvTitle, tvContent);
		tvTime.setText(TimeUtils.formatTime(message.getSentDate().getTime()));
        if (message.isSet(Flag.SEEN)) {
			redDot.setVisibility(View.GONE);
			fromName.getPaint().setFakeBoldText(false);
		} else {
			// Unread styling is applied unless the folder equals the account's drafts folder. It
			// is also applied when there is no account or drafts name to compare with.
			if (account == null || account.getDraftsFolderName() == null || !account.getDraftsFolderName().equals(folderName)) {
				redDot.setVisibility(View.VISIBLE);
				fromName.getPaint().setFakeBoldText(true);
			}
		}
		if (message.hasAttachments()) {
			attachmentIcon.setVisibility(View.VISIBLE);
		} else {
			attachmentIcon.setVisibility(View.GONE);
		}
		if (message.isSet(Flag.ANSWERED) || message.isSet(Flag.FORWARDED)) {
			mailForward.setVisibility(View.VISIBLE);
		} else {
			mailForward.setVisibility(View.GONE);
		}
		if (message.isSet(Flag.FLAGGED)) {
			// A flagged message gets a star drawable at the end of the name. In the drafts folder
			// the compound drawables are cleared instead.
			if (account != null && account.getDraftsFolderName() != null && account.getDraftsFolderName().equals(folderName)) {
				fromName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			} else {
				Drawable starDrawable = mContext.getResources().getDrawable(com.belrebex.base.R.drawable.list_star);
				fromName.setCompoundDrawablesWithIntrinsicBounds(null, null, starDrawable, null);
			}
		} else {
			fromName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		}
		if (selectMode) {
			checkBox.setVisibility(View.VISIBLE);
		} else {
			checkBox.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	public boolean hasUnread() {
		// Stops at the first message without SEEN. An empty list yields false.
		boolean hasUnread = false;
		for (MailItem message : mList) {
			if (!message.isSet(Flag.SEEN)) {
				hasUnread = true;
				break;
			}
		}
		return hasUnread;
	}

	// the search type decides which of the fields get the keyword highlighted
	private void bindItemText(int searchType, String from, MailItem currentMessage, TextView tvFrom, TextView tvTitle, TextView tvContent) {
        // Types 1 and 2 highlight the name, 3 highlights the subject, and 4 highlights all three
        // fields. An empty name, subject or preview is replaced by a placeholder string before it
        // is shown or highlighted.
        switch (searchType) {
        case 1:
        case 2:
        	AppUtils.setHighlightText(tvFrom, TextUtils.isEmpty(from) ? mContext.getString(com.belrebex.base.R.string.mail_no_to_user) : from, searchKeyword);
    		tvTitle.setText(TextUtils.isEmpty(currentMessage.getSubject()) ? mContext.getString(com.belrebex.base.R.string.mail_no_subject) : currentMessage.getSubject());
    		tvContent.setText(TextUtils.isEmpty(currentMessage.getPreview()) ? mContext.getString(com.belrebex.base.R.string.mail_no_content) : currentMessage.getPreview());
            break;
        case 3:
        	tvFrom.setText(TextUtils.isEmpty(from) ? mContext.getString(com.belrebex.base.R.string.mail_no_to_user) : from);
        	AppUtils.setHighlightText(tvTitle, TextUtils.isEmpty(currentMessage.getSubject()) ? mContext.getString(com.belrebex.base.R.string.mail_no_subject) : currentMessage.getSubject(), searchKeyword);
        	tvContent.setText(TextUtils.isEmpty(currentMessage.getPreview()) ? mContext.getString(com.belrebex.base.R.string.mail_no_content) : currentMessage.getPreview());
            break;
        case 4:
        	AppUtils.setHighlightText(tvFrom, TextUtils.isEmpty(from) ? mContext.getString(com.belrebex.base.R.string.mail_no_to_user) : from, searchKeyword);
    		AppUtils.setHighlightText(tvTitle, TextUtils.isEmpty(currentMessage.getSubject()) ? mContext.getString(com.belrebex.base.R.string.mail_no_subject) : currentMessage.getSubject(), searchKeyword);
    		AppUtils.setHighlightText(tvContent, TextUtils.isEmpty(currentMessage.getPreview()) ? mContext.getString(com.belrebex.base.R.string.mail_no_content) : currentMessage.getPreview(), searchKeyword);
            break;
        // Any other type, including the initial -1, sets plain text with no highlight.
        default:
        	tvFrom.setText(TextUtils.isEmpty(from) ? mContext.getString(com.belrebex.base.R.string.mail_no_to_user) : from);
    		tvTitle.setText(TextUtils.isEmpty(currentMessage.getSubject()) ? mContext.getString(com.belrebex.base.R.string.mail_no_subject) : currentMessage.getSubject());
    		tvContent.setText(TextUtils.isEmpty(currentMessage.getPreview()) ? mContext.getString(com.belrebex.base.R.string.mail_no_content) : currentMessage.getPreview());
            break;
        }
	}

}
