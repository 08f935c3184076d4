/*
 * Lists members who still need activating, each row with avatar, name, mobile, an optional
 * first-letter section header and an invite button. Tapping the button calls
 * ContactClientWrapper.sendActiveSmsByMobile for that row's mobile in orgId. The button is
 * disabled while the request runs, stays disabled with the "invited" label on success, and is
 * enabled again with an error toast on failure. Section headers appear only when a UserIndexer is
 * supplied.
 */
package com.belrebex.qoffice.biz.contacts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrebex.component.util.ToastUtils;
import com.belrebex.core.util.ErrorHandler;
import com.belrebex.core.util.RxSchedulers;
import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.core.widget.letter.UserIndexer;
import com.belrebex.qoffice.biz.contacts.data.ContactClientWrapper;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.sscy.R;

import java.util.List;

import io.reactivex.observers.DisposableCompletableObserver;

/**
 * 未激活成员（按首字母分段）：姓名、手机，每行一个“邀请”按钮给此人发激活短信。
 */
public class InviteAdapter extends BaseAdapter {

    protected final Context context;
    protected final List<UserVo> users;
    private final UserIndexer indexer;
    /**
     * Read when the invite button is tapped, not when the row is bound, so setOrgId takes effect
     * even for rows already shown; it defaults to 0 until set.
     */
    protected long orgId;

    public InviteAdapter(Context context, List<UserVo> users, UserIndexer indexer) {
        this.context = context;
        this.users = users;
        this.indexer = indexer;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public UserVo getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.contacts_invite_item, parent, false);
        }
        final UserVo user = users.get(position);
        ((AvatarImageView) convertView.findViewById(R.id.avatar)).setAvatar(user.name, String.valueOf(user.uid));
        ((TextView) convertView.findViewById(R.id.name)).setText(user.name);
        ((TextView) convertView.findViewById(R.id.desc)).setText(user.mobile);
        TextView section = (TextView) convertView.findViewById(R.id.section);
        // Without an indexer the index is -1, so no headers show; any non-negative index marks a
        // row that shows a header with the letter for that index.
        int sectionIndex = indexer == null ? -1 : indexer.getAlphaSession(position);
        section.setVisibility(sectionIndex >= 0 ? View.VISIBLE : View.GONE);
        if (sectionIndex >= 0) {
            section.setText(indexer.getSessionAlpha(sectionIndex));
        }
        final TextView invite = (TextView) convertView.findViewById(R.id.invite_btn);
        // Recycled rows may carry a disabled button or the "invited" label from another user, so
        // both are reset on every bind.
        invite.setEnabled(true);
        invite.setText(R.string.contacts_invite);
        invite.setOnClickListener(v -> {
            // Disabled before the request so repeated taps cannot send more SMS while one is
            // pending.
            invite.setEnabled(false);
            ContactClientWrapper.getInstance().sendActiveSmsByMobile(orgId, user.mobile)
                    .compose(RxSchedulers.applyCompletableSchedulers())
                    .subscribeWith(new DisposableCompletableObserver() {
                        @Override
                        public void onComplete() {
                            invite.setText(R.string.contacts_invited);
                            ToastUtils.showToast(context, context.getString(R.string.send_sms_success));
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Failure makes the button tappable again and shows the message that
                            // ErrorHandler passes to the callback.
                            invite.setEnabled(true);
                            ErrorHandler.handleError(e, (code, msg) -> ToastUtils.showToast(context, msg));
                        }
                    });
        });
        return convertView;
    }
}
