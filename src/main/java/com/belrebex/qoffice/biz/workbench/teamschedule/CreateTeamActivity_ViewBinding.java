/*
 * Binds four views of a CreateTeamActivity layout to the activity's fields and sends a click on
 * any of them to the activity's single onClick handler, using ButterKnife's helpers. The
 * constructor finds each required view by id and casts it into the target field. It then attaches
 * a debouncing click listener and keeps the view so that unbind can detach the listener later.
 * unbind clears the target's fields and every listener, and it works only once: a second call
 * throws IllegalStateException.
 */
package com.belrebex.qoffice.biz.workbench.teamschedule;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.qoffice.biz.workbench.widget.SelectMemberView;
import com.belrebex.sscy.R;

public class CreateTeamActivity_ViewBinding implements Unbinder {
  private CreateTeamActivity target;

  private View viewBack;

  private View viewRightTv;

  private View viewTeamName;

  private View viewAddMemberView;

  /**
   * findRequiredView fails when an id is missing from source, so the layout must contain all four
   * views. The string passed with each id names the field and method for that failure message.
   * Each view ends up both in a target field and in one of this class's own view fields.
   */
  public CreateTeamActivity_ViewBinding(final CreateTeamActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", FontIcon.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_tv, "field 'rightTv' and method 'onClick'");
    target.rightTv = Utils.castView(view, R.id.right_tv, "field 'rightTv'", TextView.class);
    viewRightTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.team_name, "field 'teamName' and method 'onClick'");
    target.teamName = Utils.castView(view, R.id.team_name, "field 'teamName'", EditText.class);
    viewTeamName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_member_view, "field 'addMemberView' and method 'onClick'");
    target.addMemberView = Utils.castView(view, R.id.add_member_view, "field 'addMemberView'", SelectMemberView.class);
    viewAddMemberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CreateTeamActivity target = this.target;
    // Nulling target before anything else makes this check the guard against a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.rightTv = null;
    target.teamName = null;
    target.addMemberView = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
    viewRightTv.setOnClickListener(null);
    viewRightTv = null;
    viewTeamName.setOnClickListener(null);
    viewTeamName = null;
    viewAddMemberView.setOnClickListener(null);
    viewAddMemberView = null;
  }
}
