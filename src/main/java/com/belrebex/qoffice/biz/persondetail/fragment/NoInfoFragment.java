/*
 * Static page that inflates a fixed layout and holds no state or arguments, so newInstance is the
 * same as calling the constructor.
 */
package com.belrebex.qoffice.biz.persondetail.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrebex.sscy.R;

/**
 * 查不到此人的资料时显示的页面。
 */
public class NoInfoFragment extends BasePersonDetailFragment {

    public static NoInfoFragment newInstance() {
        return new NoInfoFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_no_info, container, false);
    }
}
