/*
 * Binds MatchContactsActivity's back and match views by id and sends their clicks to
 * target.onClick through debouncing listeners. unbind clears the fields and listeners and may run
 * only once.
 */
package com.belrebex.qoffice.biz.friends;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.sscy.R;

public class MatchContactsActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind. A second unbind uses this to detect the repeat and throws.
     */
    private MatchContactsActivity target;

    /**
     * The views are kept so unbind can remove their listeners after the target's fields are
     * cleared.
     */
    private View viewBack;
    private View viewBtnMatch;

    public MatchContactsActivity_ViewBinding(final MatchContactsActivity target, View source) {
        this.target = target;

        View view;
        // ButterKnife raises an error that names this field and method if R.id.back is missing
        // from the layout.
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
        target.back = view;
        viewBack = view;
        // Rapid repeat clicks are dropped before reaching target.onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_match, "field 'btnMatch' and method 'onClick'");
        // The cast fails right away if btn_match is not a Button.
        target.btnMatch = Utils.castView(view, R.id.btn_match, "field 'btnMatch'", Button.class);
        viewBtnMatch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        MatchContactsActivity target = this.target;
        // A second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.btnMatch = null;

        // Removing the listeners releases their references to the activity.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewBtnMatch.setOnClickListener(null);
        viewBtnMatch = null;
    }
}
