/*
 * Shows the outbox as rows of pending or failed mails, reusing the mail list row layout. The top
 * menu, loading footer, red dot and reply icon are always hidden. Each bind picks a status line
 * for the content field from the message's send flags. When those flags do not decide it, the line
 * depends on how many recipient addresses FailedAddressChecker reports as failed. Taps go to
 * OnOutboxItemClickListener, except while a send is in progress.
 */
package com.belrebex.mail.activity.detail.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.fsck.k9.mail.Address;
import com.fsck.k9.mail.Flag;
import com.fsck.k9.mail.MessagingException;
import com.belrebex.component.util.StringUtils;
import com.belrebex.component.widget.adapter.CommonAdapter;
import com.belrebex.component.widget.adapter.ViewHolder;
import com.belrebex.core.util.TimeUtils;
import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.mail.model.FailedAddressChecker;
import com.belrebex.mail.model.MailItem;
import com.belrebex.mail.util.ExceptionFlagMapper;
import com.belrebex.sscy.R;

import java.util.ArrayList;
import java.util.List;

public class OutboxAdapter extends CommonAdapter<MailItem> {

    public interface OnOutboxItemClickListener {
	    void onOutboxItemClick(MailItem message);
	}

	private OnOutboxItemClickListener listener;

	public OutboxAdapter(Context context, List<MailItem> list,
			OnOutboxItemClickListener listener) {
		super(context, list);
		this.listener = listener;
	}
	
	public void setMessages(List<MailItem> messages) {
		// The list is rebuilt as a new ArrayList, and null or empty input gives an empty outbox.
		mList = new ArrayList<>();
		if (messages != null && messages.size() > 0) {
			mList.addAll(messages);
		}
		notifyDataSetChanged();
	}

	public void removeMessage(String uid) {
		for (int i=0;i<mList.size();i++) {
			if (mList.get(i).getUid().equals(uid)) {
				// The removed item is also destroyed, and a MessagingException from that is
				// printed. The list is redrawn whether or not a UID matched.
				MailItem item = mList.remove(i);
				if (item != null) {
					try {
						item.destroy();
					} catch (MessagingException e) {
						e.printStackTrace();
					}
				}
				break;
			}
		}
		notifyDataSetChanged();
	}
	
    @Override
	public View getView(final int position, View convertView, ViewGroup parent) {
	    final MailItem message = mList.get(position);
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.mail_message_list_item, null);
		}
		TextView fromName = (TextView) ViewHolder.get(convertView,R.id.tv_from_name);
		TextView tvTime = (TextView) ViewHolder.get(convertView,R.id.tv_time);
		TextView tvTitle = (TextView) ViewHolder.get(convertView,com.belrebex.base.R.id.tv_title);
		TextView tvContent = (TextView) ViewHolder.get(convertView,R.id.tv_content);
		ImageView redDot = (ImageView) ViewHolder.get(convertView,R.id.red_dot);
		ImageView mailForward = (ImageView) ViewHolder.get(convertView,R.id.mail_forward);
		FontIcon attachmentIcon = (FontIcon) ViewHolder.get(convertView,com.belrebex.base.R.id.attachment_icon);
		View loadMoreLayout = ViewHolder.get(convertView,com.belrebex.base.R.id.load_more_layout);
		loadMoreLayout.setVisibility(View.GONE);
		LinearLayout itemLayout = (LinearLayout) ViewHolder.get(convertView,R.id.item_layout);
		// The listener is rebuilt on each bind so that it captures this row's message. The
		// X_SEND_IN_PROGRESS check runs at tap time, so the row responds again once that flag is
		// cleared.
		itemLayout.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				if (listener != null) {
					if (!message.isSet(Flag.X_SEND_IN_PROGRESS)) {
						listener.onOutboxItemClick(message);
					}
				}
			}
		});
		LinearLayout topMenu = (LinearLayout) ViewHolder.get(convertView,R.id.top_menu);
		topMenu.setVisibility(View.GONE);
		redDot.setVisibility(View.GONE);
		mailForward.setVisibility(View.GONE);
		if (message.hasAttachments()) {
			attachmentIcon.setVisibility(View.VISIBLE);
		} else {
			attachmentIcon.setVisibility(View.GONE);
		}
		
		
		String to = null;
		// The name field shows the first entry from getToInfo, so rows are labelled by recipient
		// rather than sender.
		String from = ExceptionFlagMapper.getToInfo(message)[0];
		List<Address> addressList = ExceptionFlagMapper.getToAddresses(message);
		// i counts failed recipient addresses and to keeps the first of them, and counting stops
		// at two. For recipients ok, bad1, bad2, bad3 this gives to = bad1 and i = 2.
		int i = 0;
		for (int j=0;j<addressList.size();j++) {
			Address address = addressList.get(j);
			if (FailedAddressChecker.isFailed(address.getAddress())) {
				to = StringUtils.isEmpty(to) ? address.getAddress() : to;
				i++;
			}
			if (i >= 2)
			{
				break;
			}
		}
		fromName.setText(TextUtils.isEmpty(from) ? mContext.getString(com.belrebex.base.R.string.mail_no_to_user) : from);
		tvTitle.setText(TextUtils.isEmpty(message.getSubject()) ? mContext.getString(com.belrebex.base.R.string.mail_no_subject) : message.getSubject());
		tvContent.setTextColor(Color.parseColor("#F52D1E"));

		// The flags are checked in a fixed order, so a message carrying both an auth-error flag
		// and a net-error flag shows the auth error.
		if (message.isSet(Flag.X_SEND_FAILED_FOR_AUTH_ERROR)) {
            tvContent.setText(com.belrebex.base.R.string.mail_auth_error);
        } else if (message.isSet(Flag.X_SEND_FAILED_FOR_NET_ERROR)) {
            tvContent.setText(R.string.mail_connection_error);
        } else if (message.isSet(Flag.X_SEND_IN_PROGRESS)) {
			tvContent.setText(com.belrebex.base.R.string.mail_send_in_progress);
		} else if (message.isSet(Flag.X_SEND_FAILED)) {
			// For a plain send failure, one failed address gives the single-address text and more
			// gives the multi-address text, both naming the first address. With none, the generic
			// send error is shown.
			if (i == 1) {
				tvContent.setText(mContext.getString(com.belrebex.base.R.string.sendmail_filed_sin_toasttext, to));
			} else if (i > 1) {
				tvContent.setText(mContext.getString(com.belrebex.base.R.string.sendmail_filed_mull_toasttext, to));
			}else{
				tvContent.setText(com.belrebex.base.R.string.mail_send_error);
			}
		} else {
			// Without any send flag the same failed-address texts apply. Otherwise the preview is
			// shown, still in the colour set above.
			if (i == 1) {
				tvContent.setText(mContext.getString(com.belrebex.base.R.string.sendmail_filed_sin_toasttext, to));
			} else if (i > 1) {
				tvContent.setText(mContext.getString(com.belrebex.base.R.string.sendmail_filed_mull_toasttext, to));
			}else{
				tvContent.setText(message.getPreview());
			}
		}
		tvTime.setText(TimeUtils.formatTime(message.getSentDate().getTime()));
		return convertView;
	}
	
}
