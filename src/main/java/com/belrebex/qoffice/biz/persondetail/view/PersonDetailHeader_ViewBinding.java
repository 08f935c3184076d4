/*
 * Binds the views of a person-detail header layout into fields of a PersonDetailHeader and routes
 * clicks on ten of them to that header's single onViewClicked method. The constructor looks up
 * each view under source, casts it where the field needs a specific type, and stores it on target.
 * For each clickable view it also keeps its own reference, so unbind can detach the listener
 * later. unbind clears target's fields, removes every listener and drops its own references. It
 * may run only once, because a second call finds target already null and throws.
 */
package com.belrebex.qoffice.biz.persondetail.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.base.R;
import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.core.widget.fonticon.FontIcon;

public class PersonDetailHeader_ViewBinding implements Unbinder {
    /**
     * Stays set until unbind. Its null value is the guard that marks the bindings as already
     * cleared.
     */
    private PersonDetailHeader target;

    /**
     * This and the nine fields below hold the same objects as the matching target fields. They let
     * unbind remove listeners without relying on target's fields, which it has nulled by then.
     */
    private View avatarView;
    private View phoneNumberView;
    private View callPhoneBtnView;
    private View showPhoneBtnView;
    private View bidaLayoutView;
    private View callLayoutView;
    private View smsLayoutView;
    private View chatLayoutView;
    private View securityChatLayoutView;
    private View phoneLayoutView;

    /**
     * Every lookup is required. A missing id, or a view of the wrong class, throws here and names
     * the field from the description string. Ids come from two resource classes,
     * com.belrebex.base.R and com.belrebex.sscy.R, and the inflated layout must hold each id under
     * the class used for it.
     */
    public PersonDetailHeader_ViewBinding(final PersonDetailHeader target, View source) {
        this.target = target;

        View view;
        // The lookup and the cast are separate steps here, unlike the plain fields. The single
        // View object is needed twice: once cast for target, and once uncast for the listener and
        // avatarView. The description names both the field and the method, so a failure message
        // identifies what needed the view.
        view = Utils.findRequiredView(source, R.id.img_avatar, "field 'imgAvatar' and method 'onViewClicked'");
        target.imgAvatar = Utils.castView(view, R.id.img_avatar, "field 'imgAvatar'", AvatarImageView.class);
        avatarView = view;
        // ButterKnife's debouncing listener ignores a click that arrives before an earlier
        // debounced click has been released on the main thread. A quick double tap therefore
        // reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every clickable view calls this same method with itself as v. onViewClicked must
                // therefore tell the ten sources apart from v, for example by its id.
                target.onViewClicked(v);
            }
        });
        // Views without a click handler use the combined lookup-and-cast call and need no local
        // reference.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvEspecially = Utils.findRequiredViewAsType(source, com.belrebex.sscy.R.id.tv_especially, "field 'tvEspecially'", FontIcon.class);
        view = Utils.findRequiredView(source, com.belrebex.sscy.R.id.phone_number, "field 'phoneNumber' and method 'onViewClicked'");
        target.phoneNumber = Utils.castView(view, com.belrebex.sscy.R.id.phone_number, "field 'phoneNumber'", TextView.class);
        phoneNumberView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // statusLayout is stored as a plain View with no cast, so any View class at this id
        // satisfies it.
        target.statusLayout = Utils.findRequiredView(source, com.belrebex.sscy.R.id.status_layout, "field 'statusLayout'");
        target.tvStatus = Utils.findRequiredViewAsType(source, com.belrebex.sscy.R.id.tv_status, "field 'tvStatus'", TextView.class);
        // The lookup is by img_mobile, but the view is stored as callPhoneBtn. It is kept as a
        // plain View, so the layout may use any View class for it.
        view = Utils.findRequiredView(source, R.id.img_mobile, "field 'callPhoneBtn' and method 'onViewClicked'");
        target.callPhoneBtn = view;
        callPhoneBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // This id comes from the second resource class, while the neighbouring call button uses
        // the base one. Each id must exist in the layout under the class used here.
        view = Utils.findRequiredView(source, com.belrebex.sscy.R.id.btn_show_phone, "field 'showPhoneBtn' and method 'onViewClicked'");
        target.showPhoneBtn = view;
        showPhoneBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.operaterLayout = Utils.findRequiredViewAsType(source, com.belrebex.sscy.R.id.operater_layout, "field 'operaterLayout'", LinearLayout.class);
        target.bidaIcon = Utils.findRequiredViewAsType(source, com.belrebex.sscy.R.id.bida_icon, "field 'bidaIcon'", FontIcon.class);
        view = Utils.findRequiredView(source, R.id.bida_layout, "field 'bidaLayout' and method 'onViewClicked'");
        target.bidaLayout = Utils.castView(view, R.id.bida_layout, "field 'bidaLayout'", LinearLayout.class);
        bidaLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.callIcon = Utils.findRequiredViewAsType(source, com.belrebex.sscy.R.id.call_icon, "field 'callIcon'", FontIcon.class);
        view = Utils.findRequiredView(source, R.id.call_layout, "field 'callLayout' and method 'onViewClicked'");
        target.callLayout = Utils.castView(view, R.id.call_layout, "field 'callLayout'", LinearLayout.class);
        callLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // smsLayout, chatLayout, securityChatLayout and phoneLayout are plain Views like
        // callPhoneBtn. Only bidaLayout and callLayout are cast to LinearLayout.
        view = Utils.findRequiredView(source, com.belrebex.sscy.R.id.sms_layout, "field 'smsLayout' and method 'onViewClicked'");
        target.smsLayout = view;
        smsLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.chat_layout, "field 'chatLayout' and method 'onViewClicked'");
        target.chatLayout = view;
        chatLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.chatIcon = Utils.findRequiredViewAsType(source, R.id.chat_icon, "field 'chatIcon'", FontIcon.class);
        target.chatTv = Utils.findRequiredViewAsType(source, R.id.chat_tv, "field 'chatTv'", TextView.class);
        view = Utils.findRequiredView(source, com.belrebex.sscy.R.id.security_chat_layout, "field 'securityChatLayout' and method 'onViewClicked'");
        target.securityChatLayout = view;
        securityChatLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.securityChatIcon = Utils.findRequiredViewAsType(source, com.belrebex.sscy.R.id.security_chat_icon, "field 'securityChatIcon'", FontIcon.class);
        target.securityChatTv = Utils.findRequiredViewAsType(source, com.belrebex.sscy.R.id.security_chat_tv, "field 'securityChatTv'", TextView.class);
        target.callTv = Utils.findRequiredViewAsType(source, com.belrebex.sscy.R.id.call_tv, "field 'callTv'", TextView.class);
        target.bidaTv = Utils.findRequiredViewAsType(source, com.belrebex.sscy.R.id.bida_tv, "field 'bidaTv'", TextView.class);
        target.tvFlagDesc = Utils.findRequiredViewAsType(source, com.belrebex.sscy.R.id.tv_flag_desc, "field 'tvFlagDesc'", TextView.class);
        target.flagIcon = Utils.findRequiredViewAsType(source, com.belrebex.sscy.R.id.fi_flag, "field 'flagIcon'", FontIcon.class);
        // flagLayout is also bound as an uncast View.
        target.flagLayout = Utils.findRequiredView(source, com.belrebex.sscy.R.id.flag_layout, "field 'flagLayout'");
        view = Utils.findRequiredView(source, com.belrebex.sscy.R.id.phone_layout, "field 'phoneLayout' and method 'onViewClicked'");
        target.phoneLayout = view;
        phoneLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // A local copy keeps the header reachable for the clearing below, after this.target has
        // been nulled.
        PersonDetailHeader target = this.target;
        // A second call on the same binding fails here, before anything is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing this first means any later unbind call stops at the guard above.
        this.target = null;

        // Nulling every bound field releases the header's references to the inflated views. All 26
        // fields assigned in the constructor are cleared here.
        target.imgAvatar = null;
        target.tvName = null;
        target.tvEspecially = null;
        target.phoneNumber = null;
        target.statusLayout = null;
        target.tvStatus = null;
        target.callPhoneBtn = null;
        target.showPhoneBtn = null;
        target.operaterLayout = null;
        target.bidaIcon = null;
        target.bidaLayout = null;
        target.callIcon = null;
        target.callLayout = null;
        target.smsLayout = null;
        target.chatLayout = null;
        target.chatIcon = null;
        target.chatTv = null;
        target.securityChatLayout = null;
        target.securityChatIcon = null;
        target.securityChatTv = null;
        target.callTv = null;
        target.bidaTv = null;
        target.tvFlagDesc = null;
        target.flagIcon = null;
        target.flagLayout = null;
        target.phoneLayout = null;

        // Each anonymous listener captures target. Setting the listener to null removes that path
        // to the header, so a late click can no longer call onViewClicked on a header whose fields
        // are null.
        avatarView.setOnClickListener(null);
        avatarView = null;
        phoneNumberView.setOnClickListener(null);
        phoneNumberView = null;
        callPhoneBtnView.setOnClickListener(null);
        callPhoneBtnView = null;
        showPhoneBtnView.setOnClickListener(null);
        showPhoneBtnView = null;
        bidaLayoutView.setOnClickListener(null);
        bidaLayoutView = null;
        callLayoutView.setOnClickListener(null);
        callLayoutView = null;
        smsLayoutView.setOnClickListener(null);
        smsLayoutView = null;
        chatLayoutView.setOnClickListener(null);
        chatLayoutView = null;
        securityChatLayoutView.setOnClickListener(null);
        securityChatLayoutView = null;
        phoneLayoutView.setOnClickListener(null);
        phoneLayoutView = null;
    }
}
