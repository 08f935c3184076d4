/*
 * Fills TaskListActivity's view fields by id from the given source view. It routes clicks on back,
 * action_sort, action_add, switching_type and title to the activity's onClick. Each listener is a
 * DebouncingOnClickListener, which ignores further clicks until the main thread re-enables
 * clicking after the current one. unbind nulls the fields, removes the listeners and can run only
 * once.
 */
package com.belrebex.qoffice.biz.task.tasklist;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.core.widget.designtablayout.TabLayout;
import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.sscy.R;

public class TaskListActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, so a second unbind sees null and throws.
   */
  private TaskListActivity target;

  /**
   * The clickable views are kept so unbind can still reach them to remove their listeners after
   * the activity's fields are cleared.
   */
  private View backView;

  private View actionSortView;

  private View actionAddView;

  private View switchingTypeView;

  private View titleView;

  public TaskListActivity_ViewBinding(final TaskListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in the layout, and castView throws if the view is
    // not the declared type. The description strings name the field and method in those errors.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", FontIcon.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_sort, "field 'actionSort' and method 'onClick'");
    target.actionSort = Utils.castView(view, R.id.action_sort, "field 'actionSort'", FontIcon.class);
    actionSortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_add, "field 'actionAdd' and method 'onClick'");
    target.actionAdd = Utils.castView(view, R.id.action_add, "field 'actionAdd'", FontIcon.class);
    actionAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.switching_type, "field 'switchingType' and method 'onClick'");
    target.switchingType = Utils.castView(view, R.id.switching_type, "field 'switchingType'", ToggleButton.class);
    switchingTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tabLayout and viewPager get no click listener, so a typed lookup is enough.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.title, "field 'title' and method 'onClick'");
    target.title = Utils.castView(view, R.id.title, "field 'title'", TextView.class);
    titleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target is copied to a local so the field can be nulled before the cleanup below runs.
    TaskListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.actionSort = null;
    target.actionAdd = null;
    target.switchingType = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.title = null;

    // Removing the listeners drops the views' references back to the activity.
    backView.setOnClickListener(null);
    backView = null;
    actionSortView.setOnClickListener(null);
    actionSortView = null;
    actionAddView.setOnClickListener(null);
    actionAddView = null;
    switchingTypeView.setOnClickListener(null);
    switchingTypeView = null;
    titleView.setOnClickListener(null);
    titleView = null;
  }
}
