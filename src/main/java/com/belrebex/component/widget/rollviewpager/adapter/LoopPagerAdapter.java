/*
 * Pager adapter that fakes an endless loop. With two or more real pages it reports LOOP_COUNT
 * pages and maps each one to getView(position % real). Its notifyDataSetChanged also tells the
 * owning RollPagerView to rebuild the dots and restart from the start position.
 */
package com.belrebex.component.widget.rollviewpager.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.belrebex.component.widget.rollviewpager.RollPagerView;

/**
 * 无限循环的轮播适配器：真实页数大于 1 时页数取一个很大的值，第 n 页显示第 n % 真实页数 页。
 * 子类给出 getRealCount 与 getView。数据变化后调用 notifyDataSetChanged，指示点随之更新。
 */
public abstract class LoopPagerAdapter extends PagerAdapter {

    private static final int LOOP_COUNT = 100000;

    private final RollPagerView rollPagerView;

    public LoopPagerAdapter(RollPagerView rollPagerView) {
        this.rollPagerView = rollPagerView;
    }

    public abstract View getView(ViewGroup container, int position);

    public abstract int getRealCount();

    @Override
    public int getCount() {
        int real = getRealCount();
        // Zero or one real page is reported as is, so a single page does not loop.
        return real <= 1 ? real : LOOP_COUNT;
    }

    /**
     * 处在循环中间、对应第 0 页的位置，便于两个方向都能滑动。
     */
    public int getStartPosition() {
        int real = getRealCount();
        if (real <= 1) {
            return 0;
        }
        int middle = LOOP_COUNT / 2;
        // Rounds the middle down to a multiple of real so that it maps to page 0: real 3 gives
        // 50000 - 2 = 49998.
        return middle - middle % real;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int real = getRealCount();
        // The zero check avoids a modulo by zero.
        View view = getView(container, real == 0 ? 0 : position % real);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager drop and rebuild every page on a data change.
        return POSITION_NONE;
    }

    @Override
    public void notifyDataSetChanged() {
        // Super runs first so the pager knows the new count before RollPagerView jumps to the
        // start position.
        super.notifyDataSetChanged();
        if (rollPagerView != null) {
            rollPagerView.onDataSetChanged();
        }
    }
}
