/*
 * Binds the activity's view fields to views found in the inflated layout and routes clicks on
 * search, delete, add, contact and back to the matching activity methods. Each click view is also
 * kept in its own field so unbind can detach its listener; unbind then nulls every binding, and
 * calling it a second time throws.
 */
package com.belrebex.qoffice.biz.im;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.core.widget.letter.LetterView;
import com.belrebex.sscy.R;

public class GroupMemberActivity_ViewBinding implements Unbinder {
    private GroupMemberActivity target;

    private View searchView;
    private View deleteView;
    private View addView;
    private View contactView;
    private View backView;

    /**
     * Each findRequiredView call throws if the id is missing from the layout, so binding fails at
     * once instead of leaving a null field.
     */
    public GroupMemberActivity_ViewBinding(final GroupMemberActivity target, View source) {
        this.target = target;

        View view;
        target.mListViewLayout = Utils.findRequiredView(source, R.id.list_layout, "field 'mListViewLayout'");
        target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", ListView.class);
        // One view serves both as the mSearchView field and as the click target for clickSearch.
        view = Utils.findRequiredView(source, R.id.search, "field 'mSearchView' and method 'clickSearch'");
        target.mSearchView = view;
        searchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSearch();
            }
        });
        target.mSearchText = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.et_search, "field 'mSearchText'", EditText.class);
        view = Utils.findRequiredView(source, com.belrebex.base.R.id.img_delete, "field 'mSearchDeleteView' and method 'clickDelete'");
        target.mSearchDeleteView = view;
        deleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickDelete();
            }
        });
        target.mSearchLayout = Utils.findRequiredView(source, R.id.et_search_layout, "field 'mSearchLayout'");
        target.mSearchListView = Utils.findRequiredViewAsType(source, R.id.search_listView, "field 'mSearchListView'", ListView.class);
        target.mTitleView = Utils.findRequiredViewAsType(source, com.hpplay.link.R.id.title, "field 'mTitleView'", TextView.class);
        target.mLetterView = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.letter, "field 'mLetterView'", LetterView.class);
        target.noResultView = Utils.findRequiredView(source, com.belrebex.base.R.id.no_result_view, "field 'noResultView'");
        target.noResultTV = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.tv_no_result, "field 'noResultTV'", TextView.class);
        view = Utils.findRequiredView(source, com.hpplay.link.R.id.add, "field 'mAddView' and method 'addMember'");
        target.mAddView = view;
        addView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addMember();
            }
        });
        view = Utils.findRequiredView(source, R.id.look_detail, "field 'mContactView' and method 'clickContact'");
        // The same view is cast to TextView for the field but kept as a plain View for removing
        // the listener later.
        target.mContactView = Utils.castView(view, R.id.look_detail, "field 'mContactView'", TextView.class);
        contactView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickContact();
            }
        });
        // The back view has no field on the activity; it is kept here only so unbind can detach
        // its listener.
        view = Utils.findRequiredView(source, R.id.back, "method 'clickBack'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBack();
            }
        });
    }

    @Override
    public void unbind() {
        GroupMemberActivity target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListViewLayout = null;
        target.mListView = null;
        target.mSearchView = null;
        target.mSearchText = null;
        target.mSearchDeleteView = null;
        target.mSearchLayout = null;
        target.mSearchListView = null;
        target.mTitleView = null;
        target.mLetterView = null;
        target.noResultView = null;
        target.noResultTV = null;
        target.mAddView = null;
        target.mContactView = null;

        // Listeners are removed from the kept views so they no longer reach the activity, then the
        // kept references are dropped.
        searchView.setOnClickListener(null);
        searchView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;
        addView.setOnClickListener(null);
        addView = null;
        contactView.setOnClickListener(null);
        contactView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
