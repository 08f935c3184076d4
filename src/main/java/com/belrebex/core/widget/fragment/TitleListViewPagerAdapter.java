/*
 * Serves pages from the fragment list and titles from the string-resource id array by the same
 * index. The two lists are parallel, so titles needs at least as many entries as fragments, or
 * getPageTitle throws ArrayIndexOutOfBoundsException.
 */
package com.belrebex.core.widget.fragment;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.util.List;

/**
 * 一组 Fragment 的分页适配器，标题取自字符串资源；getPageTitleWithBadge 在标题后加红点表示有新内容。
 */
public class TitleListViewPagerAdapter extends FragmentPagerAdapter {

    /**
     * The leading space keeps the dot apart from the title text.
     */
    private static final String BADGE = " ●";

    private final Context context;
    private final List<Fragment> fragments;
    private final int[] titles;

    public TitleListViewPagerAdapter(FragmentManager fm, Context context, List<Fragment> fragments, int[] titles) {
        super(fm);
        this.context = context;
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(titles[position]);
    }

    public CharSequence getPageTitleWithBadge(int position) {
        SpannableStringBuilder builder = new SpannableStringBuilder(getPageTitle(position));
        // start is the plain title's length, so the red span covers only the appended badge; a
        // 4-character title gets a span from 4 to 6.
        int start = builder.length();
        builder.append(BADGE);
        builder.setSpan(new ForegroundColorSpan(Color.RED), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }
}
