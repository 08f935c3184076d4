/*
 * Shows an avatar as a Fresco drawee with a generated placeholder drawn underneath it. Every
 * setter first installs a placeholder, either text from the name or a coloured icon, and then
 * calls load with a URL or with null. load records the URL in mUrl and builds a controller, and
 * its listener sets imageLoaded only for the load that is still current. Avatar URLs for user ids
 * are built and kept in the static avatarCache, and clearAvatarCache swaps in a timestamped URL so
 * a changed avatar is fetched again. cornerRadius is shared by applyRounding and the placeholder
 * drawable, so image and placeholder have the same shape.
 */
package com.belrebex.core.widget.avatar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.belrebex.sscy.R;
import com.belrebex.uban.UbanUrls;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 头像：先显示按名字生成的文字头像（名字末两个字，颜色由名字首字决定），再按 uid 加载文件服务里的头像图片，
 * 加载成功后盖住文字头像。默认圆形；setRadius / setRadiusDraw 改为圆角矩形（0 为直角）。
 * 还可在底部叠一条状态文字（如“未激活”）。
 */
public class AvatarImageView extends SimpleDraweeView {

    public interface OnImgLoadListener {
        void onImgLoad(boolean load);
    }

    /**
     * uid → 头像地址。clearAvatarCache 换上新地址，使改过的头像不再命中旧缓存。
     */
    public static final Map<String, String> avatarCache = new ConcurrentHashMap<>();

    /**
     * Resource ids, not colours; showNamePlaceholder resolves them through getResources each time.
     */
    private static final int[] COLORS = {R.color.c_p_1, R.color.c_p_2, R.color.c_p_3, R.color.c_p_4};

    private OnImgLoadListener onImgLoadListener;
    /**
     * True only after the image for the current mUrl has been set; every call to load resets it.
     */
    private boolean imageLoaded;
    private String mUrl;
    private String userStatus;
    /**
     * -1 means circle; setRadius clamps to 0 or more, so once a radius is set the view stays a
     * rounded rectangle.
     */
    private float cornerRadius = -1;
    private final Paint statusPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AvatarImageView(Context context) {
        super(context);
        init();
    }

    public AvatarImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AvatarImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        applyRounding();
        statusPaint.setTextAlign(Paint.Align.CENTER);
        // 10sp converted to pixels with scaledDensity, so the status text follows the user's font
        // size.
        statusPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * 文件服务里 uid 的头像地址。
     */
    public static String getAvatarUrl(String uid) {
        // The first lookup for a uid stores the plain URL; later lookups return whatever is
        // stored, including a timestamped URL from clearAvatarCache.
        String url = avatarCache.get(uid);
        if (url == null) {
            url = UbanUrls.filesystemBaseUrl + "sfs/avatar?uid=" + uid + "&fileType=0";
            avatarCache.put(uid, url);
        }
        return url;
    }

    /**
     * 头像改过后调用：丢掉旧图的缓存，以后加载用新地址。
     */
    public static void clearAvatarCache(Context context, String uid) {
        String old = avatarCache.remove(uid);
        // Evicts the old URL from Fresco's caches only when Fresco is initialised, since
        // getImagePipeline needs it.
        if (old != null && Fresco.hasBeenInitialized()) {
            Fresco.getImagePipeline().evictFromCache(Uri.parse(old));
        }
        // The time suffix makes a new URL, so later loads miss the cache entry of the old image
        // even when another copy of it remains.
        avatarCache.put(uid, UbanUrls.filesystemBaseUrl + "sfs/avatar?uid=" + uid + "&fileType=0&t="
                + System.currentTimeMillis());
    }

    // ---------- 按 uid ----------

    public void setAvatar(String name, String uid) {
        setAvatar(name, uid, true);
    }

    public void setAvatar(String name, long uid) {
        // Ids of 0 or less become null, which shows only the name placeholder.
        setAvatar(name, uid > 0 ? String.valueOf(uid) : null, true);
    }

    /**
     * useCache 为 false 时先丢掉内存与磁盘中的旧图再加载。
     */
    public void setAvatar(String name, String uid, boolean useCache) {
        // The placeholder is set before loading, so it shows at once and stays visible while the
        // request runs or when it fails.
        showNamePlaceholder(name);
        // Treats an empty id and the string "0" as no avatar: load(null) removes the controller
        // and leaves only the placeholder.
        if (TextUtils.isEmpty(uid) || "0".equals(uid)) {
            load(null, true);
        } else {
            load(getAvatarUrl(uid), useCache);
        }
    }

    public void setAvatar(long orgId, String name, String uid, boolean useCache) {
        setAvatar(name, uid, useCache);
    }

    public void setNameAndId(String name, String uid) {
        setAvatar(name, uid);
    }

    public void setUser(String name, String uid) {
        setAvatar(name, uid);
    }

    public void setUserAvatar(String name, String uid) {
        setAvatar(name, uid);
    }

    public void setAvatarByUid(String name, String uid) {
        setAvatar(name, uid);
    }

    public void loadAvatar(String name, String uid) {
        setAvatar(name, uid);
    }

    public void loadAvatar(String name, long uid) {
        setAvatar(name, uid);
    }

    /**
     * 联系人头像：uidText 为空时只有文字头像。
     */
    public void loadAvatar(long userId, String name, String uidText) {
        setAvatar(name, uidText, true);
    }

    public void loadAvatar(long userId, String name, String uidText, boolean useCache) {
        setAvatar(name, uidText, useCache);
    }

    /**
     * 底色 color 上放图标 iconRes 作占位，再加载 uid 的头像。
     */
    public void loadAvatar(int color, int iconRes, String uid) {
        setPlaceholderAvatar(color, iconRes);
        // Unlike setAvatar, the id "0" is still loaded here; only an empty id skips loading.
        load(TextUtils.isEmpty(uid) ? null : getAvatarUrl(uid), true);
    }

    // ---------- 按地址 ----------

    public void setAvatarByUrl(String name, String url) {
        showNamePlaceholder(name);
        load(TextUtils.isEmpty(url) ? null : url, true);
    }

    public void setGroupAvatar(String name, String icon) {
        setAvatarByUrl(name, icon);
    }

    // ---------- 只有占位 ----------

    public void setDefaultAvatar(String name, int res) {
        getHierarchy().setPlaceholderImage(res);
        load(null, true);
    }

    public void setPlaceholderAvatar(int color, int iconRes) {
        // Passing null text gives a placeholder that shows only the icon on the colour.
        getHierarchy().setPlaceholderImage(new TextAvatarDrawable(color, null, getContext().getResources().getDrawable(iconRes)));
        load(null, true);
    }

    // ---------- 外观与状态 ----------

    /**
     * 圆角半径（像素），0 为直角；未设置时为圆形。
     */
    public void setRadius(int radius) {
        cornerRadius = Math.max(0, radius);
        // Also used from init with -1, which gives the default circle.
        applyRounding();
    }

    public void setRadiusDraw(int radius) {
        setRadius(radius);
    }

    /**
     * 叠在头像底部的状态文字，空串去掉。
     */
    public void setUserStatus(String status) {
        userStatus = status;
        // Only a redraw is needed, because onDraw reads userStatus on every frame.
        invalidate();
    }

    public void setOnImgLoadListener(OnImgLoadListener listener) {
        this.onImgLoadListener = listener;
    }

    /**
     * 头像图片是否已加载成功（不算文字占位）。
     */
    public boolean isImageLoaded() {
        return imageLoaded;
    }

    public boolean hasImage() {
        return imageLoaded;
    }

    public String getmUrl() {
        return mUrl;
    }

    /**
     * 当前头像图片的地址（换头像时作为原图提供），没有时为 null。
     */
    public String getAvatarSource() {
        return mUrl;
    }

    private void showNamePlaceholder(String name) {
        // Colour comes from the first character and text from the last two, so the same name
        // always gives the same placeholder.
        int color = getResources().getColor(COLORS[colorIndex(name)]);
        getHierarchy().setPlaceholderImage(new TextAvatarDrawable(color, shortName(name), null));
    }

    private void load(String url, boolean useCache) {
        mUrl = url;
        // Cleared before the request starts, so isImageLoaded never reports an earlier image while
        // a new one loads.
        imageLoaded = false;
        if (url == null) {
            // A null controller removes any earlier image, so only the placeholder remains.
            setController(null);
            return;
        }
        Uri uri = Uri.parse(url);
        // Evicting before building the controller makes the request go to the server instead of a
        // cached copy.
        if (!useCache && Fresco.hasBeenInitialized()) {
            Fresco.getImagePipeline().evictFromCache(uri);
        }
        setController(Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setOldController(getController())
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                        // A reused view may start a newer load before this one finishes; comparing
                        // with mUrl ignores the callbacks of the superseded request.
                        if (url.equals(mUrl)) {
                            imageLoaded = true;
                            if (onImgLoadListener != null) {
                                onImgLoadListener.onImgLoad(true);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String id, Throwable throwable) {
                        if (url.equals(mUrl) && onImgLoadListener != null) {
                            onImgLoadListener.onImgLoad(false);
                        }
                    }
                })
                .build());
    }

    private void applyRounding() {
        GenericDraweeHierarchy hierarchy = getHierarchy();
        // Returns without change if the drawee has no hierarchy yet; otherwise updates the
        // rounding in place.
        if (hierarchy == null) {
            return;
        }
        hierarchy.setRoundingParams(cornerRadius < 0 ? RoundingParams.asCircle()
                : RoundingParams.fromCornersRadius(cornerRadius));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!TextUtils.isEmpty(userStatus)) {
            // The band covers the bottom third of the view: in a 90 px view it runs from y 60 to
            // 90.
            float bandHeight = getHeight() / 3f;
            statusPaint.setColor(0x99000000);
            canvas.drawRect(0, getHeight() - bandHeight, getWidth(), getHeight(), statusPaint);
            statusPaint.setColor(Color.WHITE);
            Paint.FontMetrics metrics = statusPaint.getFontMetrics();
            // Subtracting half of ascent plus descent centres the glyphs on the middle of the band
            // rather than putting the baseline there.
            float baseline = getHeight() - bandHeight / 2 - (metrics.ascent + metrics.descent) / 2;
            canvas.drawText(userStatus, getWidth() / 2f, baseline, statusPaint);
        }
    }

    /**
     * 名字的末两个字（不足两个字取全部），空名字得到空串。
     */
    static String shortName(String name) {
        if (name == null) {
            return "";
        }
        String trimmed = name.trim();
        // The name is trimmed first, so surrounding spaces are not counted; "  Alice " gives "ce".
        return trimmed.length() <= 2 ? trimmed : trimmed.substring(trimmed.length() - 2);
    }

    /**
     * 同一首字总得到同一颜色。
     */
    static int colorIndex(String name) {
        if (TextUtils.isEmpty(name)) {
            return 0;
        }
        // Uses the code of the first character modulo the number of colours; "A" (65) gives 65 % 4
        // = 1, the second colour.
        return name.charAt(0) % COLORS.length;
    }

    /**
     * 文字头像：与头像同形状（圆形或圆角矩形）的底色上居中写字或放一个图标。
     */
    class TextAvatarDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int color;
        private final String text;
        private final Drawable icon;

        TextAvatarDrawable(int color, String text, Drawable icon) {
            this.color = color;
            this.text = text;
            this.icon = icon;
            paint.setTextAlign(Paint.Align.CENTER);
        }

        @Override
        public void draw(Canvas canvas) {
            // The background follows the view's rounding: an oval for circle mode, or a rounded
            // rectangle with the same radius.
            RectF bounds = new RectF(getBounds());
            paint.setColor(color);
            if (cornerRadius < 0) {
                canvas.drawOval(bounds, paint);
            } else {
                canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);
            }
            if (icon != null) {
                // The icon is inset by a quarter of the shorter side on every edge; in an 80 px
                // square the icon is 40x40, centred.
                int inset = (int) (Math.min(bounds.width(), bounds.height()) / 4);
                icon.setBounds(getBounds().left + inset, getBounds().top + inset,
                        getBounds().right - inset, getBounds().bottom - inset);
                icon.draw(canvas);
            }
            if (!TextUtils.isEmpty(text)) {
                paint.setColor(Color.WHITE);
                // Two characters use a third of the shorter side, and one uses 1/2.2 of it; a 66
                // px square gives 22 px text for two characters and 30 px for one.
                paint.setTextSize(Math.min(bounds.width(), bounds.height()) / (text.length() > 1 ? 3f : 2.2f));
                Paint.FontMetrics metrics = paint.getFontMetrics();
                canvas.drawText(text, bounds.centerX(), bounds.centerY() - (metrics.ascent + metrics.descent) / 2, paint);
            }
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Translucent because the round or rounded shape leaves the corners of the bounds
            // transparent.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
