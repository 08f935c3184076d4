/*
 * LinearLayoutManager that lays out extra items past the screen edge.
 */
package com.belrebex.component.widget.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

/**
 * 可预先布局屏幕外若干项的 LinearLayoutManager：预布局的项数由 setPreloadCount 设定
 * （setMode、setSpanCount 设定同一个值），按第一项的尺寸折算成额外布局空间。
 */
public class LinearLayoutManager extends android.support.v7.widget.LinearLayoutManager {

    private int preloadCount;

    public LinearLayoutManager(Context context) {
        super(context);
    }

    public LinearLayoutManager(RecyclerView recyclerView, int orientation, boolean reverseLayout) {
        super(recyclerView.getContext(), orientation, reverseLayout);
    }

    public void setPreloadCount(int count) {
        // Negative counts become 0, which leaves the default extra space.
        this.preloadCount = Math.max(0, count);
    }

    public void setMode(int count) {
        setPreloadCount(count);
    }

    public void setSpanCount(int count) {
        setPreloadCount(count);
    }

    @Override
    protected int getExtraLayoutSpace(RecyclerView.State state) {
        if (preloadCount == 0 || getChildCount() == 0) {
            return super.getExtraLayoutSpace(state);
        }
        // The first child's size along the scroll direction stands for every item. Example: 3
        // items with a first child 200 px tall gives 600 px.
        int itemSize = getOrientation() == HORIZONTAL ? getChildAt(0).getWidth() : getChildAt(0).getHeight();
        return preloadCount * itemSize;
    }
}
