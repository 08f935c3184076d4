/*
 * Connects MailDetailActivity's view fields to the views in its layout. The constructor looks up
 * each id under source and assigns the view to the matching target field, and unbind nulls the
 * same fields so the activity stops holding the views; no listeners are set here. The binding is
 * meant for one use: after unbind, target is null and a second unbind throws.
 */
package com.belrebex.mail.activity.detail;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.component.widget.scrollview.ScrollListView;
import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.core.widget.mail.MailWebView;
import com.belrebex.core.widget.mail.NonLockingScrollView;
import com.belrebex.sscy.R;

/**
 * ButterKnife binding for MailDetailActivity: the header, body, attachment list, quick reply and the action bars (their clicks are set by the activity).
 */
public class MailDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; the check in unbind relies on this.
   */
  private MailDetailActivity target;


  /**
   * source must contain every id below; findRequiredViewAsType throws, naming the field from the
   * given text, when an id is missing or its view has another type.
   */
  public MailDetailActivity_ViewBinding(final MailDetailActivity target, View source) {
    this.target = target;

    // Each line both finds and casts the view, so a layout change that drops or retypes one fails
    // here at bind time rather than later in the activity.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", View.class);
    target.tvMailDetailSubject = Utils.findRequiredViewAsType(source, R.id.tv_mail_detail_subject, "field 'tvMailDetailSubject'", TextView.class);
    target.tvMailDetailTime = Utils.findRequiredViewAsType(source, R.id.tv_mail_detail_time, "field 'tvMailDetailTime'", TextView.class);
    target.detailScrollview = Utils.findRequiredViewAsType(source, R.id.detail_scrollview, "field 'detailScrollview'", NonLockingScrollView.class);
    target.tvMailDetailAllPeople = Utils.findRequiredViewAsType(source, R.id.tv_mail_detail_all_people, "field 'tvMailDetailAllPeople'", TextView.class);
    target.tvMailDetailSend = Utils.findRequiredViewAsType(source, R.id.tv_mail_detail_send, "field 'tvMailDetailSend'", TextView.class);
    // Bound as the custom MailWebView type, so the layout must declare that class for this id.
    target.mailDetailWebview = Utils.findRequiredViewAsType(source, R.id.mail_detail_webview, "field 'mailDetailWebview'", MailWebView.class);
    target.webViewDivider = Utils.findRequiredViewAsType(source, R.id.webview_divider, "field 'webViewDivider'", View.class);
    target.lvMailDetailAttachment = Utils.findRequiredViewAsType(source, R.id.lv_mail_detail_attachment, "field 'lvMailDetailAttachment'", ScrollListView.class);
    target.tvMailDetailAttachmentTop = Utils.findRequiredViewAsType(source, R.id.tv_mail_detail_attachment_top, "field 'tvMailDetailAttachmentTop'", TextView.class);
    target.tvMailDetailAttachmentBottom = Utils.findRequiredViewAsType(source, R.id.tv_mail_detail_attachment_bottom, "field 'tvMailDetailAttachmentBottom'", TextView.class);
    target.bottomLine = Utils.findRequiredViewAsType(source, R.id.bottom_line, "field 'bottomLine'", View.class);
    target.etMailDetailRestore = Utils.findRequiredViewAsType(source, R.id.et_mail_detail_restore, "field 'etMailDetailRestore'", EditText.class);
    target.quickSend = Utils.findRequiredViewAsType(source, R.id.quick_send, "field 'quickSend'", Button.class);
    target.llAttachment = Utils.findRequiredViewAsType(source, R.id.ll_attachment, "field 'llAttachment'", LinearLayout.class);
    // Field names such as schedule_mail and tv_mail_detail_star are written as the activity
    // declares them; renaming one there needs the same change here and in unbind.
    target.schedule_mail = Utils.findRequiredViewAsType(source, R.id.schedule_mail, "field 'schedule_mail'", View.class);
    target.nextMail = Utils.findRequiredViewAsType(source, R.id.nextMail, "field 'nextMail'", FontIcon.class);
    target.fontMail = Utils.findRequiredViewAsType(source, R.id.fontMail, "field 'fontMail'", FontIcon.class);
    target.progressMail = Utils.findRequiredViewAsType(source, R.id.progressMail, "field 'progressMail'", ProgressBar.class);
    target.tvMailDetailAttachmentTopFont = Utils.findRequiredViewAsType(source, R.id.tv_mail_detail_attachment_top_font, "field 'tvMailDetailAttachmentTopFont'", FontIcon.class);
    target.tv_mail_detail_star = Utils.findRequiredViewAsType(source, R.id.tv_mail_detail_star, "field 'tv_mail_detail_star'", ImageView.class);
    // Bound as plain View, so any widget type in the layout works for these ids.
    target.actionYouban = Utils.findRequiredViewAsType(source, R.id.action_youban, "field 'actionYouban'", View.class);
    target.actionChat = Utils.findRequiredViewAsType(source, R.id.action_chat, "field 'actionChat'", View.class);
    target.actionPhone = Utils.findRequiredViewAsType(source, R.id.action_phone, "field 'actionPhone'", View.class);
    target.barSetUnread = Utils.findRequiredViewAsType(source, R.id.set_unread, "field 'barSetUnread'", View.class);
    target.barReplyQuick = Utils.findRequiredViewAsType(source, R.id.reply_quick, "field 'barReplyQuick'", View.class);
    target.barReplyOrForward = Utils.findRequiredViewAsType(source, R.id.reply_or_forward, "field 'barReplyOrForward'", View.class);
    target.barDeleteMail = Utils.findRequiredViewAsType(source, R.id.delete_mail, "field 'barDeleteMail'", View.class);
  }

  @Override
  public void unbind() {
    // Copying to a local first lets the field be cleared before the activity's fields are
    // released.
    MailDetailActivity target = this.target;
    // A second unbind finds null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the same fields the constructor set; any field added to the constructor needs a
    // matching line here.
    target.topBar = null;
    target.tvMailDetailSubject = null;
    target.tvMailDetailTime = null;
    target.detailScrollview = null;
    target.tvMailDetailAllPeople = null;
    target.tvMailDetailSend = null;
    target.mailDetailWebview = null;
    target.webViewDivider = null;
    target.lvMailDetailAttachment = null;
    target.tvMailDetailAttachmentTop = null;
    target.tvMailDetailAttachmentBottom = null;
    target.bottomLine = null;
    target.etMailDetailRestore = null;
    target.quickSend = null;
    target.llAttachment = null;
    target.schedule_mail = null;
    target.nextMail = null;
    target.fontMail = null;
    target.progressMail = null;
    target.tvMailDetailAttachmentTopFont = null;
    target.tv_mail_detail_star = null;
    target.actionYouban = null;
    target.actionChat = null;
    target.actionPhone = null;
    target.barSetUnread = null;
    target.barReplyQuick = null;
    target.barReplyOrForward = null;
    target.barDeleteMail = null;
  }
}
