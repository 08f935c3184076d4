/*
 * Draws a watermark of the signed-in user's name across the whole view: rows of the name are
 * repeated over a grid and the grid is tilted. The name and the paint are fixed in the
 * constructor, so a later name change needs a new view.
 */
package com.belrebex.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.belrebex.core.util.UserSession;

/**
 * 私密会话的水印层：铺满父布局，斜着重复写当前用户的名字。不拦截触摸。
 * type 1 用于深色背景（白色半透明字），其他用于浅色背景（灰色半透明字）。
 */
public class ChatBgView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String text;

    public ChatBgView(Context context, int type) {
        super(context);
        String name = UserSession.getInstance().getMyName();
        // A null name becomes empty, so onDraw can skip drawing with a plain isEmpty check.
        text = TextUtils.isEmpty(name) ? "" : name;
        paint.setColor(type == 1 ? 0x33FFFFFF : 0x1A000000);
        // 16 times scaledDensity follows the user's font-size setting, unlike the dp gaps below.
        paint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (text.isEmpty()) {
            return;
        }
        // The horizontal step is the text width plus a 60dp gap; for example, 100px of text at
        // density 2 gives 220px.
        float stepX = paint.measureText(text) + 60 * getResources().getDisplayMetrics().density;
        float stepY = 100 * getResources().getDisplayMetrics().density;
        canvas.save();
        // Tilts 30 degrees about the centre; the save and restore around it undo the tilt for
        // later drawing.
        canvas.rotate(-30, getWidth() / 2f, getHeight() / 2f);
        int extent = Math.max(getWidth(), getHeight());
        // The grid runs from -extent to 2*extent so the tilted rows still reach every corner. For
        // example, a 1080x1920 view draws y from -1920 to 3840.
        for (float y = -extent; y < extent * 2; y += stepY) {
            for (float x = -extent; x < extent * 2; x += stepX) {
                canvas.drawText(text, x, y, paint);
            }
        }
        canvas.restore();
    }
}
