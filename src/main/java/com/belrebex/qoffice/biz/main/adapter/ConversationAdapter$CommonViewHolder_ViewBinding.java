/*
 * Looks up the twelve views of a conversation row and stores them on a
 * ConversationAdapter.CommonViewHolder, then nulls them all on unbind. Each required lookup fails
 * if its id is absent from the layout, and typed lookups also fail when the view has another
 * class. As a result, a row layout must contain every id listed here.
 */
package com.belrebex.qoffice.biz.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.sscy.R;

public class ConversationAdapter$CommonViewHolder_ViewBinding implements Unbinder {
  private ConversationAdapter.CommonViewHolder target;

  public ConversationAdapter$CommonViewHolder_ViewBinding(ConversationAdapter.CommonViewHolder target, View source) {
    this.target = target;

    // These views stay plain View because only View methods are needed from them, while text and
    // image views are cast to their types.
    target.top = Utils.findRequiredView(source, R.id.conversation_top, "field 'top'");
    target.name = Utils.findRequiredViewAsType(source, R.id.conversation_item_name, "field 'name'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.conversation_item_time, "field 'time'", TextView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.conversation_item_message, "field 'message'", TextView.class);
    target.unreadCount = Utils.findRequiredViewAsType(source, R.id.unread_message_count, "field 'unreadCount'", TextView.class);
    target.notiDot = Utils.findRequiredView(source, R.id.notification_dot, "field 'notiDot'");
    target.departmentIcon = Utils.findRequiredViewAsType(source, R.id.conversation_item_group_icon, "field 'departmentIcon'", TextView.class);
    target.notificationView = Utils.findRequiredView(source, R.id.notification_layout, "field 'notificationView'");
    target.dndView = Utils.findRequiredView(source, R.id.notification_dnd, "field 'dndView'");
    target.topLayout = Utils.findRequiredView(source, R.id.top_layout, "field 'topLayout'");
    target.devide = Utils.findRequiredView(source, R.id.conversation_item_devide, "field 'devide'");
    target.chatEnc = Utils.findRequiredViewAsType(source, R.id.conversation_item_enc, "field 'chatEnc'", ImageView.class);
  }

  @Override public void unbind() {
    ConversationAdapter.CommonViewHolder target = this.target;
    // Unbind may run once per binding. The target is cleared first, so a repeat call throws
    // instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.top = null;
    target.name = null;
    target.time = null;
    target.message = null;
    target.unreadCount = null;
    target.notiDot = null;
    target.departmentIcon = null;
    target.notificationView = null;
    target.dndView = null;
    target.topLayout = null;
    target.devide = null;
    target.chatEnc = null;
  }
}
