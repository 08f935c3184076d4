/*
 * Static UI helpers: build-edition checks against UbanUrls.REGION_CODE, keyword highlighting in a
 * TextView, status-bar color and icon darkness, font-size themes from the custom_font_size
 * preference, company-notice dialogs and avatar colors. applyStatusBarStyle picks between
 * setStatusBarColorCompat and the two reflective vendor helpers by API level and device brand.
 * isDefaultBarColor decides both the gray fallback and the icon darkness. showCompanyNotice either
 * stores the notice in PreferenceManager or shows it at once on the UI thread.
 */
package com.belrebex.core.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.belrebex.base.R;
import com.belrebex.component.AppContext;
import com.belrebex.component.util.ClipboardUtils;
import com.belrebex.component.util.CommonUtils;
import com.belrebex.component.util.ThreadUtils;
import com.belrebex.core.ActivityTracker;
import com.belrebex.core.model.EventEnterpriceNotice;
import com.belrebex.core.widget.dialog.NoticeDialog;
import com.belrebex.router.ModuleRegistry;
import com.belrebex.router.RouterApis;
import com.belrebex.uban.UbanUrls;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class UiHelper {

    /**
     * getAvatarColor reseeds this on every call, so its results depend only on the seed set there,
     * not on this initial one.
     */
    static Random random = new Random(47);


    /**
     * Each edition check compares the build's region code with the code of one Region constant.
     */
    public static boolean isCaiyunVersion() {
        return UbanUrls.REGION_CODE == Region.CAIYUN.getCode();
    }


    public static boolean isYoubanVersion() {
        return UbanUrls.REGION_CODE == Region.YOUBAN.getCode();
    }

    public static boolean isNingxiaVersion() {
        return UbanUrls.REGION_CODE == Region.NINGXIA.getCode();
    }

    public static boolean isHunanVersion() {
        return UbanUrls.REGION_CODE == Region.HUNAN.getCode();
    }

    /**
     * The one-tap China Mobile login is offered in the China Mobile regional editions (Ningxia,
     * Hunan).
     */
    public static boolean isMobileLoginEnabled() {
        return isNingxiaVersion() || isHunanVersion();
    }

    /**
     * The Lorvatec usage monitor runs in every edition; it only keeps its records on the device.
     */
    public static boolean isMonitorEnabled() {
        return true;
    }


    /**
     * Strips CR/LF, then colors every case-insensitive match of keyword. If the first match starts
     * at index 18 or later, the text is cut so that match ends 18 characters in (or, for a keyword
     * longer than 18 characters, starts at the cut), and "..." is prepended.
     */
    public static void highlightText(TextView textView, String text, String keyword, int colorRes) {

        if (TextUtils.isEmpty(text)) {
            textView.setText("");
            return;
        }

        // With an empty keyword the text is shown as given, CR/LF included, because stripping
        // happens only below.
        if (TextUtils.isEmpty(keyword)) {
            textView.setText(text);
            return;
        }

        String originalText = text.replaceAll("\r|\n", "");
        int keywordLength = keyword.length();
        // 表示横向显示几六个字符，9*2
        int maxlen = 18;
        List<Integer> indexlist = new ArrayList<>();
        int start = 0;
        // Collects the start indexes of non-overlapping matches. After each hit the search resumes
        // past its end, so keyword "aa" in "aaaa" yields 0 and 2, not 0, 1 and 2.
        while (start < originalText.length()) {
            int index = originalText.toLowerCase().indexOf(keyword.toLowerCase(), start);
            if (index < 0) {
                break;
            }
            start = index + keywordLength;
            indexlist.add(index);
        }

        if (indexlist.size() == 0) {
            textView.setText(originalText);
            return;
        }

        // The color is read from the application context's resources, not from the TextView's
        // context.
        int color = AppContext.getInstance().getResources().getColor(colorRes);
        int firstStrPoint = indexlist.get(0);

        // Example: keyword length 4 and first match at 30 give endIndex min(16, 30) = 16. The text
        // becomes "..." plus everything from index 16, so the match sits at 17 to 21. When the
        // first match is below 18, endIndex is never used.
        int endIndex = Math.min(firstStrPoint - maxlen + keywordLength, firstStrPoint);
        if (indexlist.get(0) >= maxlen) {
            originalText = "..." + originalText.substring(endIndex, originalText.length());
        }
        SpannableString spannableString = new SpannableString(originalText);
        int len = originalText.length();
        for (int k : indexlist) {
            int _start = k;
            // offsets move only when the text was cut and prefixed with "..."
            if (firstStrPoint >= maxlen) {
                // Each index shifts by the removed prefix and the three added dots; a later match
                // at 50 moves to 50 - 16 + 3 = 37.
                _start = _start - endIndex + 3;
            }
            int _end = 0;
            // Clamps the span to the end of the text if the range would run past it.
            if (len < _start + keywordLength) {
                _end = len;
            } else {
                _end = _start + keywordLength;
            }
            if (_end >= _start)
                spannableString.setSpan(new ForegroundColorSpan(color),
                        _start, _end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
        textView.setText(spannableString);
    }

    /**
     * True when barColor equals the title_background or the activity_bg color. The status-bar code
     * treats such bars as default-colored and asks for dark icons on them.
     */
    private static boolean isDefaultBarColor(Activity activity, int barColor) {
        int c1 = activity.getResources().getColor(R.color.title_background);
        int c2 = activity.getResources().getColor(R.color.activity_bg);
        return c1 == barColor || c2 == barColor;
    }

    /**
     * setStatusBarColor needs API 21, so older versions do nothing. The color is written only when
     * it differs from the current one.
     */
    private static void setStatusBarColorCompat(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int currentColor = activity.getWindow().getStatusBarColor();
            if (currentColor != color) {
                activity.getWindow().setStatusBarColor(color);
            }
        }
    }

    /**
     * Does nothing when the first brand check matches. On API 21–22, where dark icons can't be
     * requested, a default bar color is replaced with c_gray4. From API 23 the requested color is
     * kept, and icon darkness follows isDefaultBarColor, set through vendor reflection or
     * SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.
     */
    public static void applyStatusBarStyle(Activity activity, int barColor) {
        if (!ClipboardUtils.isDeviceBrand("meizu")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    if (isDefaultBarColor(activity, barColor)) {
                        setStatusBarColorCompat(activity, activity.getResources().getColor(R.color.c_gray4));
                    } else {
                        setStatusBarColorCompat(activity, barColor);
                    }
                } else {
                    setStatusBarColorCompat(activity, barColor);
                }
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ClipboardUtils.isDeviceBrand("xiaomi")) {
                    if (isDefaultBarColor(activity, barColor)) {
                        setMiuiStatusBarDark(activity, true);
                    } else {
                        setMiuiStatusBarDark(activity, false);
                    }
                } else if (ClipboardUtils.isDeviceBrand("meizu")) {
                    if (isDefaultBarColor(activity, barColor)) {
                        setMeizuStatusBarDark(activity, true);
                    } else {
                        setMeizuStatusBarDark(activity, false);
                    }
                } else {
                    // setSystemUiVisibility replaces the whole flag set, so both branches also
                    // clear any other visibility flags on the decor view.
                    View decorView = activity.getWindow().getDecorView();
                    if (isDefaultBarColor(activity, barColor)) {
                        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    } else {
                        decorView.setSystemUiVisibility(0);
                    }
                }
            }
        }
    }


    /**
     * Reads a dark-mode flag from a vendor LayoutParams class and calls the window's
     * setExtraFlags(value, mask) by reflection. Passing the flag as the value sets it; passing 0
     * under the same mask clears it. Any lookup or call failure is printed and yields false.
     */
    public static boolean setMiuiStatusBarDark(Activity activity, boolean dark) {
        Window window = activity.getWindow();
        if (window != null) {
            Class<?> clazz = window.getClass();
            try {
                Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                int darkModeFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams);
                // 只需要状态栏黑色文字
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (dark) {
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);//状态栏黑色文字
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);//清除黑色文字
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }


    /**
     * Reads the static dark-icon bit and the per-window flag field by reflection, then sets or
     * clears that bit in the window's attributes. The attributes are reapplied with setAttributes
     * so the change takes effect. Returns false if either field is missing.
     */
    public static boolean setMeizuStatusBarDark(Activity activity, boolean dark) {
        Window window = activity.getWindow();
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                window.setAttributes(lp);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Maps the custom_font_size preference (default 1) to themes from small (0) to biggest (4);
     * any other value gets AppTheme. setTheme affects only views inflated afterwards, so this must
     * run before setContentView.
     */
    public static void applyFontSizeTheme(AppCompatActivity activity) {
        switch (PreferenceManager.getInstance().getInt("custom_font_size", 1)) {
            case 0:
                activity.setTheme(R.style.AppTheme_small);
                break;
            case 1:
                activity.setTheme(R.style.AppTheme);
                break;
            case 2:
                activity.setTheme(R.style.AppTheme_big);
                break;
            case 3:
                activity.setTheme(R.style.AppTheme_bigger);
                break;
            case 4:
                activity.setTheme(R.style.AppTheme_biggest);
                break;
            default:
                activity.setTheme(R.style.AppTheme);
        }
    }

    /**
     * Uses the same 0–4 mapping and fallback as applyFontSizeTheme, over the push-animation
     * styles.
     */
    public static void applyFontSizeAnimationTheme(AppCompatActivity activity) {
        switch (PreferenceManager.getInstance().getInt("custom_font_size", 1)) {
            case 0:
                activity.setTheme(R.style.PUSH_Animation_small);
                break;
            case 1:
                activity.setTheme(R.style.PUSH_Animation);
                break;
            case 2:
                activity.setTheme(R.style.PUSH_Animation_big);
                break;
            case 3:
                activity.setTheme(R.style.PUSH_Animation_bigger);
                break;
            case 4:
                activity.setTheme(R.style.PUSH_Animation_biggest);
                break;
            default:
                activity.setTheme(R.style.PUSH_Animation);
        }
    }

    /**
     * The push-in theme at the user's font size, like applyFontSizeAnimationTheme.
     */
    public static void applyActivityStyle(AppCompatActivity activity) {
        applyFontSizeAnimationTheme(activity);
    }

    /**
     * When the app is in the background or no Activity is tracked, stores the notice under
     * company_notice_bean and returns false. Otherwise clears the stored notice and returns true
     * as soon as the dialog is posted, before it is shown.
     */
    public static boolean showCompanyNotice(EventEnterpriceNotice companyNotice) {
        if (!CommonUtils.isAppInForeground(AppContext.getInstance())) {
            PreferenceManager.getInstance().put("company_notice_bean", companyNotice);
            return false;
        }

        Activity activity = ActivityTracker.getInstance().getActivity();
        if (activity == null) {
            PreferenceManager.getInstance().put("company_notice_bean", companyNotice);
            return false;
        }

        // The (Object) cast selects the Object overload of put for the null argument.
        PreferenceManager.getInstance().put("company_notice_bean", (Object) null);
        // The dialog is built on the UI thread. Confirming opens notice.action through the
        // navigation module; cancelling does nothing.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NoticeDialog dialog = new NoticeDialog(activity);
                dialog.setTitleAndContent(companyNotice.title, companyNotice.content);
                dialog.setListener(new NoticeDialog.NoticeListener() {
                    @Override
                    public void onConfirm() {
                        ModuleRegistry.getModule(RouterApis.NavigationApi.class)
                                .openList(activity, companyNotice.action);
                    }

                    @Override
                    public void onCancel() {

                    }

                });
                dialog.show();
            }
        });
        return true;
    }

    /**
     * Reseeds with the first character, so names that share a first character always get the same
     * one of the four colors. An empty name makes charAt(0) throw.
     */
    public static int getAvatarColor(Context context, String name) {
        final int[] bg = new int[]{
                R.color.c_p_1,
                R.color.c_p_2, R.color.c_p_3, R.color.c_p_4
        };

        char c = name.charAt(0);
        random.setSeed(c);
        return ContextCompat.getColor(context, bg[random.nextInt(bg.length)]);
    }

}
