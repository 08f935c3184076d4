/*
 * Connects six fields of a ContactsAdminHeaderMenu to views found under source: the constructor
 * assigns them and unbind sets them back to null. The binding keeps the target only until unbind,
 * so each binding can be unbound once.
 */
package com.belrebex.qoffice.biz.contacts.view;

import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.belrebex.base.R;
import com.belrebex.core.widget.TipBar;
import com.belrebex.qoffice.biz.contacts.view.ContactsAdminMenu;

/**
 * Binds the annotated views of ContactsAdminHeaderMenu from its layout; a missing view makes the required lookup
 * throw.
 */
public class ContactsAdminHeaderMenu_ViewBinding implements Unbinder {
  private ContactsAdminHeaderMenu target;

  public ContactsAdminHeaderMenu_ViewBinding(final ContactsAdminHeaderMenu target, View source) {
    this.target = target;

    // The required lookups name the field in the error raised when a view is missing or has the
    // wrong type.
    target.haveAdminLayout = Utils.findRequiredView(source, R.id.have_admin_layout, "field 'haveAdminLayout'");
    target.adminName = Utils.findRequiredViewAsType(source, R.id.admin_name, "field 'adminName'", TextView.class);
    target.adminType = Utils.findRequiredViewAsType(source, R.id.admin_type, "field 'adminType'", TextView.class);
    target.noAdminLayout = Utils.findRequiredViewAsType(source, R.id.no_admin_layout, "field 'noAdminLayout'", TipBar.class);
    target.inviteDivide = Utils.findRequiredView(source, R.id.invite_divide, "field 'inviteDivide'");
    target.adminMeunLayout = Utils.findRequiredViewAsType(source, R.id.admin_meun_layout, "field 'adminMeunLayout'", ContactsAdminMenu.class);
  }

  @Override
  public void unbind() {
    ContactsAdminHeaderMenu target = this.target;
    // A second unbind finds target null and throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first means this binding no longer holds the target, even if the
    // binding object itself stays alive.
    this.target = null;

    target.haveAdminLayout = null;
    target.adminName = null;
    target.adminType = null;
    target.noAdminLayout = null;
    target.inviteDivide = null;
    target.adminMeunLayout = null;
  }
}
