/*
 * Binds the tab views of MainActivity from a source view and clears them again in unbind. The
 * constructor looks up each field by id with the required lookups, which throw if a view is
 * missing or, for the typed lookups, is of the wrong class. unbind nulls the same fields and the
 * held target, so it can run only once per binding.
 */
package com.belrebex.qoffice.biz.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.core.widget.FragmentTabHost;
import com.belrebex.sscy.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Held so unbind can reach the activity; it is set to null once unbind has run, which is how a
   * second unbind is detected.
   */
  private MainActivity target;

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // The five tab containers are bound as plain View, so these lookups only check that the id
    // exists, not the view class.
    target.mAgendaView = Utils.findRequiredView(source, R.id.tab_agenda, "field 'mAgendaView'");
    target.mWorkView = Utils.findRequiredView(source, R.id.tab_work, "field 'mWorkView'");
    target.mMessageView = Utils.findRequiredView(source, R.id.tab_message, "field 'mMessageView'");
    target.mContactsView = Utils.findRequiredView(source, R.id.tab_contacts, "field 'mContactsView'");
    target.mServiceView = Utils.findRequiredView(source, R.id.tab_service, "field 'mServiceView'");
    target.tabAgendaIcon = Utils.findRequiredViewAsType(source, R.id.tab_agenda_icon, "field 'tabAgendaIcon'", ImageView.class);
    target.tabWorkIcon = Utils.findRequiredViewAsType(source, R.id.tab_work_icon, "field 'tabWorkIcon'", ImageView.class);
    target.tabMessageIcon = Utils.findRequiredViewAsType(source, R.id.tab_message_icon, "field 'tabMessageIcon'", ImageView.class);
    target.tabContactsIcon = Utils.findRequiredViewAsType(source, R.id.tab_contacts_icon, "field 'tabContactsIcon'", ImageView.class);
    target.tabServiceIcon = Utils.findRequiredViewAsType(source, R.id.tab_service_icon, "field 'tabServiceIcon'", ImageView.class);
    // The badges mix classes: the contacts badge, agenda count and message dot are TextViews,
    // while the agenda dot image and service dot are ImageViews, and each must match its layout
    // view.
    target.tabContactsDot = Utils.findRequiredViewAsType(source, R.id.tab_contacts_dot, "field 'tabContactsDot'", TextView.class);
    target.mAgendaDotView = Utils.findRequiredViewAsType(source, R.id.tab_agenda_dot_tv, "field 'mAgendaDotView'", TextView.class);
    target.mAgendaDotImg = Utils.findRequiredViewAsType(source, R.id.tab_agenda_dot, "field 'mAgendaDotImg'", ImageView.class);
    target.mMessageDotView = Utils.findRequiredViewAsType(source, R.id.tab_message_dot, "field 'mMessageDotView'", TextView.class);
    target.mServiceDotView = Utils.findRequiredViewAsType(source, R.id.tab_service_dot, "field 'mServiceDotView'", ImageView.class);
    // The tab host is looked up by the platform id android.R.id.tabhost rather than an app id, so
    // the layout must give the FragmentTabHost that id.
    target.mTabHost = Utils.findRequiredViewAsType(source, android.R.id.tabhost, "field 'mTabHost'", FragmentTabHost.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second call throws because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the view references, so the activity no longer holds them after
    // unbind.
    target.mAgendaView = null;
    target.mWorkView = null;
    target.mMessageView = null;
    target.mContactsView = null;
    target.mServiceView = null;
    target.tabAgendaIcon = null;
    target.tabWorkIcon = null;
    target.tabMessageIcon = null;
    target.tabContactsIcon = null;
    target.tabServiceIcon = null;
    target.tabContactsDot = null;
    target.mAgendaDotView = null;
    target.mAgendaDotImg = null;
    target.mMessageDotView = null;
    target.mServiceDotView = null;
    target.mTabHost = null;
  }
}
