/*
 * Connects VoteListActivity's annotated fields and click handlers to the views found in a source
 * view, and undoes that in unbind. The constructor looks up each required view by id and casts it
 * to the field type. For the four clickable views it also stores the view and sets a debouncing
 * listener that calls the activity's method. unbind clears the fields and those listeners and can
 * run only once; a second call throws because target is already null.
 */
package com.belrebex.qoffice.biz.vote.votelist;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.core.widget.TitleTopBar;
import com.belrebex.core.widget.emptyview.StandardEmptyView;
import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.sscy.R;

public class VoteListActivity_ViewBinding implements Unbinder {
    private VoteListActivity target;

    /**
     * Kept only so unbind can detach the click listeners set on these views.
     */
    private View backView;
    private View helpView;
    private View addView;
    private View historyView;

    public VoteListActivity_ViewBinding(VoteListActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the id is not in source, and the description names both the field and the
        // method in the error message.
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'gofinish'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", FontIcon.class);
        backView = view;
        // The debouncing listener ignores rapid repeated clicks before forwarding to the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.gofinish();
            }
        });
        // Views without a click handler are found and cast in one step.
        target.title = Utils.findRequiredViewAsType(source, com.hpplay.link.R.id.title, "field 'title'", TextView.class);
        target.vote_lsit = Utils.findRequiredViewAsType(source, R.id.vote_lsit, "field 'vote_lsit'", ListView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.no_vote_emptyview, "field 'emptyView'", StandardEmptyView.class);
        view = Utils.findRequiredView(source, R.id.help_iv, "field 'helpIV' and method 'goHelpWebView'");
        target.helpIV = Utils.castView(view, R.id.help_iv, "field 'helpIV'", FontIcon.class);
        helpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goHelpWebView();
            }
        });
        view = Utils.findRequiredView(source, R.id.action_add, "field 'actionAdd' and method 'goCreate'");
        target.actionAdd = view;
        addView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goCreate();
            }
        });
        view = Utils.findRequiredView(source, R.id.see_history_layout, "field 'seeHistoryLayout' and method 'seeHistoryLayout'");
        target.seeHistoryLayout = view;
        historyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.seeHistoryLayout();
            }
        });
        target.topBarLayout = Utils.findRequiredViewAsType(source, R.id.top_bar_layout, "field 'topBarLayout'", TitleTopBar.class);
        target.refreshable_view = Utils.findRequiredViewAsType(source, R.id.refreshable_view, "field 'refreshable_view'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        VoteListActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes any later unbind call fail the check above.
        this.target = null;

        target.back = null;
        target.title = null;
        target.vote_lsit = null;
        target.emptyView = null;
        target.helpIV = null;
        target.actionAdd = null;
        target.seeHistoryLayout = null;
        target.topBarLayout = null;
        target.refreshable_view = null;

        // Detaching the listeners drops their references to the activity.
        backView.setOnClickListener(null);
        backView = null;
        helpView.setOnClickListener(null);
        helpView = null;
        addView.setOnClickListener(null);
        addView = null;
        historyView.setOnClickListener(null);
        historyView = null;
    }
}
