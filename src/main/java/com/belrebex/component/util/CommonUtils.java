/*
 * Static helpers grouped by topic: JSON through JsonUtils or local Gson instances, pixel
 * conversion, soft keyboard, system and device state, remembered accounts, time checks, number
 * formatting, string checks, list copies, URL query building and parsing, QR rendering, and
 * media-store registration. The methods share no mutable state; only getDeviceUniqueId and
 * getRememberedAccounts read PreferenceManager, and getDeviceUniqueId may write to it. The private
 * encode and decode back the URL methods and fall back to the raw text when a conversion fails.
 */
package com.belrebex.component.util;

import android.app.ActivityManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.belrebex.component.ContextHolder;
import com.belrebex.core.util.PreferenceManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 常用工具：JSON、尺寸换算、键盘、系统状态、二维码、相册写入、字符串校验等。
 */
public class CommonUtils {

    private static final Gson EXPOSED_GSON = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

    /**
     * Plain Gson for the TypeToken overloads, which parse through JsonUtils.parse.
     */
    private static final Gson GSON = new Gson();

    /** isRecent 认可的时间窗：24 小时 */
    private static final long RECENT_WINDOW_MILLIS = 24L * 60 * 60 * 1000;

    // ---- JSON ----

    public static String toJson(Object object) {
        return JsonUtils.toJson(object);
    }

    public static String toJson2(Object object) {
        return JsonUtils.toJson2(object);
    }

    /**
     * 只序列化标了 @Expose 的字段。
     */
    public static String toJsonExposed(Object object) {
        return EXPOSED_GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return JsonUtils.fromJson(json, clazz);
    }

    /**
     * The TypeToken carries generic type information, such as List<User>, that a Class argument
     * loses to erasure.
     */
    public static <T> T fromJson(String json, TypeToken<T> typeToken) {
        return JsonUtils.parse(GSON, json, typeToken.getType());
    }

    public static <T> T fromJson2(String json, Class<T> clazz) {
        return JsonUtils.fromJson(json, clazz);
    }

    public static <T> T fromJsonType(String json, TypeToken<T> typeToken) {
        return JsonUtils.parse(GSON, json, typeToken.getType());
    }

    /**
     * 只解析标了 @Expose 的字段；失败返回 null。
     */
    public static <T> T fromJsonExposed(String json, Class<T> clazz) {
        return JsonUtils.parse(EXPOSED_GSON, json, clazz);
    }

    // ---- 尺寸 ----

    public static int dpToPx(int dp) {
        // Uses system display metrics, so no Context is needed; at density 2.0, 16 dp gives 32 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                Resources.getSystem().getDisplayMetrics()));
    }

    public static int dipToPx(Context context, float dip) {
        // Same conversion with the given context's metrics and a float dp; Math.round takes 4.5 px
        // up to 5.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                context.getResources().getDisplayMetrics()));
    }

    /**
     * dp 乘以屏幕 density 后四舍五入。
     */
    public static int dpToPxWithDensity(Context context, float dp) {
        // Adding 0.5 before truncating rounds to nearest for positive values: 3 dp at density 1.5
        // is 4.5, plus 0.5 is 5.0, giving 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int measureTextWidth(TextView textView, String text) {
        if (textView == null || text == null) {
            return 0;
        }
        // Rounded up, so a width of 41.2 becomes 42 and the text fits in the result.
        return (int) Math.ceil(textView.getPaint().measureText(text));
    }

    // ---- 键盘 ----

    public static void showKeyboard(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        // Focus first, since the input method shows for the view that has focus.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_IMPLICIT marks the request as not made directly by the user.
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideKeyboard(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Hides by the view's window token, so any view in the same window will do; flags 0
            // hides even a keyboard the user opened.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showSoftInput(Context context, View view) {
        showKeyboard(context, view);
    }

    public static void hideSoftInput(Context context, View view) {
        hideKeyboard(context, view);
    }

    // ---- 系统状态 ----

    public static boolean isMainThread() {
        // A thread with no looper gets null from myLooper and so reports false.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static boolean isJellyBeanMr2OrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    public static boolean isNetworkAvailable() {
        return NetworkUtils.isNetworkAvailable(ContextHolder.getContext());
    }

    public static boolean isWifiConnected() {
        Context context = ContextHolder.getContext();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service or no active network yields false rather than throwing.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean hasPermission(Context context, String permission) {
        // Checks the caller during a binder call and this app otherwise; a null context gives
        // false.
        return context != null
                && context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean canHandleIntent(Context context, Intent intent) {
        // resolveActivity returns null when no installed activity matches the intent.
        return context != null && intent != null
                && intent.resolveActivity(context.getPackageManager()) != null;
    }

    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        // Integer.MAX_VALUE asks for every entry reported; the match is on the fully qualified
        // class name, not the simple name.
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
        if (services != null) {
            for (ActivityManager.RunningServiceInfo info : services) {
                if (info.service != null && className.equals(info.service.getClassName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 本进程是否处于前台。
     */
    public static boolean isAppInForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        int pid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.pid == pid) {
                // Only IMPORTANCE_FOREGROUND counts; a visible or foreground-service process
                // reports false, and a process missing from the list is false too.
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    /**
     * 包名对应的应用已安装且其数据目录存在。
     */
    public static boolean isAppDataDirExists(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            ApplicationInfo info = ContextHolder.getContext().getPackageManager()
                    .getApplicationInfo(packageName, 0);
            // Unknown packages throw and return false; a known package whose dataDir is absent on
            // disk is false as well.
            return info.dataDir != null && new File(info.dataDir).exists();
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 三星以外的机型在短信收件人之间用 ";" 分隔。
     */
    public static boolean isNonStandardDevice(String model, String brand) {
        // Nulls become empty strings and the text is lowercased, so ("X1", null) gives "x1 " and
        // true, while ("X1", "Samsung") gives "x1 samsung" and false.
        String text = ((model == null ? "" : model) + " " + (brand == null ? "" : brand)).toLowerCase();
        return !text.contains("samsung");
    }

    /**
     * ANDROID_ID；取不到时生成一个 UUID 并保存，以后一直使用它。
     */
    public static String getDeviceUniqueId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // ANDROID_ID wins whenever it is non-empty; the stored fallback is used only when it is
        // empty.
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        PreferenceManager prefs = PreferenceManager.getInstance();
        id = prefs.getString("device_unique_id");
        if (TextUtils.isEmpty(id)) {
            // 32 hex characters with the dashes removed, saved under device_unique_id so later
            // calls return the same value.
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.putString("device_unique_id", id);
        }
        return id;
    }

    // ---- 账号 ----

    /**
     * 记住的账号与密码（按保存顺序），来自 AppUtils.rememberAccountInfo 写入的 rememberedAccountInfo。
     */
    public static HashMap<String, String> getRememberedAccounts() {
        // A LinkedHashMap keeps the order the JSON keys are iterated in, though the declared
        // return type is HashMap.
        LinkedHashMap<String, String> accounts = new LinkedHashMap<String, String>();
        String json = PreferenceManager.getInstance().getString("rememberedAccountInfo");
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject object = new JSONObject(json);
                Iterator<String> keys = object.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // optString stores non-string values in their string form.
                    accounts.put(key, object.optString(key));
                }
            } catch (JSONException e) {
                // Malformed JSON fails in the JSONObject constructor before any put, so the result
                // is an empty map, as it is when the preference is missing.
                e.printStackTrace();
            }
        }
        return accounts;
    }

    // ---- 时间 ----

    /**
     * time 与当前时间是否同一天（本地时区）。
     */
    public static boolean isSameDay(long time) {
        Calendar now = Calendar.getInstance();
        Calendar other = Calendar.getInstance();
        other.setTimeInMillis(time);
        // Year and day of year in the default time zone; 23:59 and 00:01 of the next day compare
        // as different days.
        return now.get(Calendar.YEAR) == other.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == other.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * time 在过去 24 小时之内。
     */
    public static boolean isRecent(long time) {
        long now = System.currentTimeMillis();
        // Future and non-positive times are false; exactly 24 hours ago is false because the bound
        // is strict.
        return time > 0 && time <= now && now - time < RECENT_WINDOW_MILLIS;
    }

    // ---- 格式化 ----

    /**
     * 取字符串资源并代入 value。
     */
    public static String formatDateTime(int resId, String value) {
        // The resource string needs a format placeholder for value.
        return ContextHolder.getContext().getString(resId, value);
    }

    /**
     * 保留 digits 位小数，例如 (3.14159, 1) -> "3.1"。
     */
    public static String formatDecimal(double value, int digits) {
        StringBuilder pattern = new StringBuilder("0");
        // digits <= 0 leaves pattern "0", so the value is rounded to an integer; DecimalFormat
        // rounds HALF_EVEN by default, so (2.5, 0) gives "2".
        if (digits > 0) {
            pattern.append('.');
            for (int i = 0; i < digits; i++) {
                pattern.append('0');
            }
        }
        return new DecimalFormat(pattern.toString()).format(value);
    }

    /**
     * 千分位，例如 12345 -> "12,345"。
     */
    public static String formatThousands(long value) {
        // Separators follow the default locale; 0 gives "0" because of the final 0 digit.
        return new DecimalFormat("#,##0").format(value);
    }

    /**
     * 四舍五入到千，例如 19180 -> 19000，19500 -> 20000。
     */
    public static int roundToThousands(int value) {
        // Math.round rounds halves toward positive infinity, so -1500 gives -1000 while 1500 gives
        // 2000.
        return (int) (Math.round(value / 1000.0) * 1000);
    }

    // ---- 字符串校验 ----

    /**
     * 非空且全部为 0-9。
     */
    public static boolean isDigits(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Only ASCII digits pass; full-width digits and signs fail, and empty or null input is
            // false.
            if (c < '0' || c > '9') {
                return false;
            }
        }
        return true;
    }

    /**
     * 含有非 ASCII 字符（如汉字）。
     */
    public static boolean hasMultiByteChars(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            // Any char above 0x7F counts, so accented Latin letters such as é return true, not
            // only Chinese.
            if (text.charAt(i) > 0x7F) {
                return true;
            }
        }
        return false;
    }

    /**
     * 非空且只含英文字母或汉字。
     */
    public static boolean isLetterOrChineseOnly(String text) {
        // The class covers A-Z, a-z and U+4E00 to U+9FA5; one space or digit makes the whole match
        // fail.
        return !TextUtils.isEmpty(text) && text.matches("[a-zA-Z\\u4e00-\\u9fa5]+");
    }

    /**
     * 去掉首尾空白后非空。
     */
    public static boolean isValidName(String name) {
        // trim drops leading and trailing chars up to the space, so a name of only spaces or tabs
        // is invalid.
        return name != null && name.trim().length() > 0;
    }

    /**
     * 所有输入框都没有内容（去掉首尾空白后）。
     */
    public static boolean allEmpty(TextView... views) {
        if (views != null) {
            for (TextView view : views) {
                // Null views and null text are skipped; no arguments or a null array returns true.
                if (view != null && view.getText() != null && view.getText().toString().trim().length() > 0) {
                    return false;
                }
            }
        }
        return true;
    }

    // ---- 集合 ----

    public static String[] listToArray(List<String> list) {
        // Null gives a new empty array rather than null.
        return list == null ? new String[0] : list.toArray(new String[list.size()]);
    }

    public static List<String> arrayToList(String[] array) {
        // Copies into a growable ArrayList, since Arrays.asList alone is fixed-size; null gives an
        // empty list.
        return array == null ? new ArrayList<String>() : new ArrayList<String>(Arrays.asList(array));
    }

    // ---- URL ----

    /**
     * 把 "a=1&b=2" 形式的参数拼到 url 后：url 已有 "?" 时用 "&" 连接，否则用 "?"。
     * key 非空时追加 "key=value"，key 为空时 value 本身就是参数串。
     */
    public static String appendQueryParam(String url, String key, String value) {
        // With both empty the url comes back unchanged, even when it is null.
        if (TextUtils.isEmpty(value) && TextUtils.isEmpty(key)) {
            return url;
        }
        // Only a keyed value is encoded: ("k", "a b") gives "k=a+b", while a keyless value such as
        // "c=3" is used as given.
        String param = TextUtils.isEmpty(key) ? value : key + "=" + encode(value);
        if (param.startsWith("?") || param.startsWith("&")) {
            // Removes one leading separator, so "&c=3" joins "u?p=1" as "u?p=1&c=3" without a
            // doubled &.
            param = param.substring(1);
        }
        if (url == null) {
            url = "";
        }
        if (url.contains("?")) {
            // A url ending in ? or & takes the param directly, so "u?" becomes "u?c=3".
            return url.endsWith("?") || url.endsWith("&") ? url + param : url + "&" + param;
        }
        return url + "?" + param;
    }

    /**
     * 解析 "a=1&b=%E4%B8%AD"（可带前导 "?"）为有序 Map，值做 URL 解码。
     */
    public static Map<String, String> parseQueryString(String query) {
        Map<String, String> map = new LinkedHashMap<String, String>();
        if (TextUtils.isEmpty(query)) {
            return map;
        }
        int question = query.indexOf('?');
        if (question >= 0) {
            // Everything up to the first ? is dropped, so a full URL can be passed.
            query = query.substring(question + 1);
        }
        // split drops trailing empty pieces and empty ones between && are skipped:
        // "a=1&&b=x%20y&c" gives a=1, b="x y", c="".
        for (String pair : query.split("&")) {
            if (pair.length() == 0) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq >= 0 ? pair.substring(0, eq) : pair;
            String value = eq >= 0 ? pair.substring(eq + 1) : "";
            // A repeated key keeps its first position but takes the last value.
            map.put(decode(key), decode(value));
        }
        return map;
    }

    /**
     * 打开原生页面的链接，由 JS 桥的 openotherpage 处理，例如
     * (3, 42) -> native://openotherpage?callback=&data={"type":3,"id":42}（data 经 URL 编码）。
     */
    public static String buildOpenPageUrl(int type, long id) {
        String data = "{\"type\":" + type + ",\"id\":" + id + "}";
        // The JSON is URL-encoded, so {"type":3,"id":42} goes out as
        // %7B%22type%22%3A3%2C%22id%22%3A42%7D.
        return "native://openotherpage?callback=&data=" + encode(data);
    }

    private static String encode(String value) {
        try {
            // Null encodes as empty; URLEncoder turns spaces into + and leaves letters, digits and
            // . - * _ as they are.
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 support is required on every Java platform, so this fallback does not run in
            // practice.
            return value;
        }
    }

    private static String decode(String value) {
        try {
            // URLDecoder turns + into a space; a malformed escape such as "100%" throws
            // IllegalArgumentException and the raw text is returned.
            return URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return value;
        }
    }

    // ---- 二维码与相册 ----

    /**
     * 生成 size x size 的黑白二维码；内容为空或编码失败时返回 null。
     */
    public static Bitmap createQrCode(String content, int size) {
        if (TextUtils.isEmpty(content) || size <= 0) {
            return null;
        }
        try {
            Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            // A quiet-zone margin of one module instead of the library's larger default.
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
            // Dimensions come from the matrix rather than from size, and drive both the pixel
            // array and the bitmap.
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Row-major index: pixel (x, y) sits at y*width + x, which matches setPixels
                    // with stride width.
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 把 dir/fileName 的图片登记到系统相册，返回相册中的 uri；失败返回 null。
     */
    public static String insertImage(Context context, String dir, String fileName) {
        File file = new File(dir, fileName);
        if (!file.exists()) {
            return null;
        }
        String uri = null;
        try {
            // Copies the file into the media store with fileName as title and no description; a
            // failure is printed and leaves uri null.
            uri = MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    file.getAbsolutePath(), fileName, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The scan broadcast goes out even when the insert failed, so the file can still be
        // indexed; a missing file returned null earlier without it.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return uri;
    }

    public static String insertImageByPath(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        // A path with no parent passes null as dir, which File treats as a bare child name.
        return insertImage(context, file.getParent(), file.getName());
    }

    /**
     * 把 folder/fileName 的视频登记到系统媒体库，返回其 uri；失败返回 null。
     */
    public static String insertVideo(Context context, String folder, String fileName) {
        File file = new File(folder, fileName);
        if (!file.exists()) {
            return null;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.TITLE, fileName);
        values.put(MediaStore.Video.Media.DISPLAY_NAME, fileName);
        // The MIME type is always video/mp4 and DATE_TAKEN is the time of the call, not of the
        // file.
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        values.put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis());
        values.put(MediaStore.Video.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Video.Media.SIZE, file.length());
        Uri uri = null;
        try {
            uri = context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        // A failed insert leaves uri null, so null is returned after the broadcast.
        return uri == null ? null : uri.toString();
    }
}
