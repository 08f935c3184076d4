/*
 * Self-drawn toggle. CompoundButton keeps the checked state and the click toggling, while
 * onMeasure picks a 51 by 31 dp default size and onDraw paints a rounded track with a white
 * circular thumb. The NoEvent methods change the state with the change listener detached and then
 * reattach it.
 */
package com.belrebex.component.widget.switchbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * 开关按钮：圆角轨道加圆形滑块，选中时滑块在右、轨道为主题蓝，未选中时在左、轨道为浅灰。
 * 点击切换并回调 OnCheckedChangeListener；*NoEvent 方法改变状态但不回调。
 */
public class SwitchButton extends CompoundButton {

    private static final int COLOR_ON = Color.parseColor("#4E9AFA");
    private static final int COLOR_OFF = Color.parseColor("#E5E5E5");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * A copy of the listener, kept so that setCheckedNoEvent can reattach it.
     */
    private OnCheckedChangeListener listener;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setFocusable(true);
        // No stock button image or background is used; onDraw paints everything.
        setButtonDrawable(null);
        setBackground(null);
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
        super.setOnCheckedChangeListener(listener);
    }

    public void setCheckedNoEvent(boolean checked) {
        // Detach, set, reattach: the callback is skipped for this change only.
        super.setOnCheckedChangeListener(null);
        setChecked(checked);
        super.setOnCheckedChangeListener(listener);
    }

    public void setCheckedImmediatelyNoEvent(boolean checked) {
        setCheckedNoEvent(checked);
    }

    /**
     * 撤销用户的切换：恢复到相反状态，不回调。
     */
    public void revertChecked() {
        // Flips the current state without a callback.
        setCheckedNoEvent(!isChecked());
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        // Redraws so that the track and thumb follow the new state.
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Padding is added to the default size. At density 2 with no padding the wanted size is
        // 102 by 62 px, which resolveSize then fits to the spec.
        int width = resolveSize((int) (51 * density) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize((int) (31 * density) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        float height = bottom - top;
        float radius = height / 2f;
        rect.set(left, top, right, bottom);
        paint.setColor(isChecked() ? COLOR_ON : COLOR_OFF);
        // Only the track is dimmed, because the setColor call for the thumb resets alpha to
        // opaque.
        if (!isEnabled()) {
            paint.setAlpha(120);
        }
        canvas.drawRoundRect(rect, radius, radius, paint);
        // The thumb sits 7% of the height inside the track: a height of 62 gives radius 31, an
        // inset of about 4.3 and a thumb radius of about 26.7.
        float inset = height * 0.07f;
        float thumbRadius = radius - inset;
        // When checked, the thumb centre is one radius in from the right end; otherwise it is one
        // radius in from the left end.
        float cx = isChecked() ? right - radius : left + radius;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, top + radius, thumbRadius, paint);
    }
}
