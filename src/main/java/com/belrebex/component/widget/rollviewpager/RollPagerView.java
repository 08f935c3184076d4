/*
 * Auto-advancing pager: a ViewPager fills the view and a ShapeHintView of dots sits along the
 * bottom. The autoPlay runnable moves one page every INTERVAL and reposts itself. It is started on
 * attach, after data changes and after each touch ends, and it is removed on touch down and on
 * detach. With a LoopPagerAdapter the page index is reduced modulo the real count, so the dots
 * keep tracking past the first round.
 */
package com.belrebex.component.widget.rollviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.belrebex.component.widget.rollviewpager.adapter.LoopPagerAdapter;
import com.belrebex.component.widget.rollviewpager.hintview.ShapeHintView;

/**
 * 轮播视图：内含一个 ViewPager 和底部居中的页码指示。多于一页时每 3 秒自动翻到下一页，
 * 手指按住时暂停。
 */
public class RollPagerView extends RelativeLayout {

    private static final long INTERVAL = 3000L;

    private final ViewPager viewPager;
    private final ShapeHintView hintView;
    private PagerAdapter adapter;
    /**
     * The caller's chosen dot visibility, restored by onDataSetChanged whenever more than one page
     * exists.
     */
    private int hintVisibility = VISIBLE;

    private final Runnable autoPlay = new Runnable() {
        @Override
        public void run() {
            // The chain stops by not reposting once fewer than two real pages remain.
            if (adapter != null && realCount() > 1) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                postDelayed(this, INTERVAL);
            }
        }
    };

    public RollPagerView(Context context) {
        this(context, null);
    }

    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        hintView = new ShapeHintView(context);
        // Eight dp of bottom padding; for example, density 3 gives 24 px.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        hintView.setPadding(0, 0, 0, padding);
        LayoutParams hintParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        hintParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(hintView, hintParams);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                int real = realCount();
                if (real > 0) {
                    // Maps a loop position to a dot: position 50001 with 4 real pages selects dot
                    // 1.
                    hintView.setCurrent(position % real);
                }
            }
        });
    }

    /**
     * For a looping adapter getCount is the large loop size, so the real page count comes from
     * getRealCount instead.
     */
    private int realCount() {
        if (adapter instanceof LoopPagerAdapter) {
            return ((LoopPagerAdapter) adapter).getRealCount();
        }
        return adapter == null ? 0 : adapter.getCount();
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void setAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
        viewPager.setAdapter(adapter);
        onDataSetChanged();
    }

    public void setHintViewVisibility(int visibility) {
        hintVisibility = visibility;
        hintView.setVisibility(visibility);
    }

    /**
     * 由 LoopPagerAdapter 在数据变化后调用：重建指示点，回到第一页并重新开始自动播放。
     */
    public void onDataSetChanged() {
        // Every post is preceded by a remove, because posting the same runnable twice would queue
        // two chains and double the speed.
        removeCallbacks(autoPlay);
        int real = realCount();
        hintView.init(real, 1);
        // With zero or one page the dots are hidden, whatever hintVisibility says.
        hintView.setVisibility(real > 1 ? hintVisibility : GONE);
        if (adapter instanceof LoopPagerAdapter) {
            // Jumps without animation to the middle of the loop so the user can swipe either way.
            viewPager.setCurrentItem(((LoopPagerAdapter) adapter).getStartPosition(), false);
        }
        // While detached, onAttachedToWindow starts the timer instead.
        if (real > 1 && isAttachedToWindow()) {
            postDelayed(autoPlay, INTERVAL);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // A finger down pauses play; the event still reaches the children through super.
            removeCallbacks(autoPlay);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            removeCallbacks(autoPlay);
            // The restart counts a full INTERVAL from release.
            if (realCount() > 1) {
                postDelayed(autoPlay, INTERVAL);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(autoPlay);
        if (realCount() > 1) {
            postDelayed(autoPlay, INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the pending runnable keeps it from running once the view has left its window.
        removeCallbacks(autoPlay);
        super.onDetachedFromWindow();
    }
}
