/*
 * Connects PersonRemarkActivity's views to its fields and its save click, and undoes that on
 * unbind. The constructor looks up each view in source and fails if one is missing or of the wrong
 * type. It keeps the save view so that unbind can clear its listener.
 */
package com.belrebex.qoffice.biz.persondetail.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hpplay.link.R;

public class PersonRemarkActivity_ViewBinding implements Unbinder {
    private PersonRemarkActivity target;

    private View source;

    public PersonRemarkActivity_ViewBinding(PersonRemarkActivity target, View source) {
        this.target = target;

        target.mInputEt = Utils.findRequiredViewAsType(source, R.id.content, "field 'mInputEt'", EditText.class);
        target.mTextLengthTips = Utils.findRequiredViewAsType(source, com.belrebex.sscy.R.id.textnumbertips, "field 'mTextLengthTips'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, com.belrebex.base.R.id.save, "field 'mSaveTv' and method 'clickSave'");
        target.mSaveTv = Utils.castView(view, com.belrebex.base.R.id.save, "field 'mSaveTv'", TextView.class);
        this.source = view;
        // The debouncing listener drops clicks that arrive before its re-enable post runs, so a
        // quick double tap calls clickSave only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickSave();
            }
        });
    }

    @Override
    public void unbind() {
        PersonRemarkActivity target = this.target;
        // A second unbind throws instead of passing silently, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mInputEt = null;
        target.mTextLengthTips = null;
        target.mSaveTv = null;

        source.setOnClickListener(null);
        source = null;
    }
}
