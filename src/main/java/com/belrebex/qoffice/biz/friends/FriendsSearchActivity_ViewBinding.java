/*
 * Binds FriendsSearchActivity's view fields by id and sends clicks on the back button, the search
 * input and the delete icon to target.onClick through ButterKnife's debouncing listeners. The
 * constructor must run before the fields are used. unbind undoes the binding and may run only
 * once.
 */
package com.belrebex.qoffice.biz.friends;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.sscy.R;

public class FriendsSearchActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind. unbind uses the null value to detect a second call.
     */
    private FriendsSearchActivity target;

    /**
     * The clickable views are kept here because unbind clears the target's fields before it
     * removes these listeners.
     */
    private View viewBack;
    private View viewSearchInput;
    private View viewImgDelete;

    public FriendsSearchActivity_ViewBinding(final FriendsSearchActivity target, View source) {
        this.target = target;

        View view;
        // The description string names the field and method in ButterKnife's error when the id is
        // missing from the layout.
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
        target.back = view;
        viewBack = view;
        // DebouncingOnClickListener drops rapid repeat clicks before forwarding to target.onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.et_search, "field 'searchInput' and method 'onClick'");
        // The view is also cast to EditText, so a wrong view type in the layout fails here rather
        // than later.
        target.searchInput = Utils.castView(view, R.id.et_search, "field 'searchInput'", EditText.class);
        viewSearchInput = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_delete, "field 'imgDelete' and method 'onClick'");
        target.imgDelete = view;
        viewImgDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // These two views get no click listener, so no extra reference is kept for unbind.
        target.searchList = Utils.findRequiredViewAsType(source, R.id.search_list, "field 'searchList'", ListView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", TextView.class);
    }

    @Override
    public void unbind() {
        FriendsSearchActivity target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.searchInput = null;
        target.imgDelete = null;
        target.searchList = null;
        target.emptyView = null;

        // Detaching the listeners releases their references to the activity.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewSearchInput.setOnClickListener(null);
        viewSearchInput = null;
        viewImgDelete.setOnClickListener(null);
        viewImgDelete = null;
    }
}
