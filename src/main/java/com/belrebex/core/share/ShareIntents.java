/*
 * Static helpers with no state. A caller checks isInstalled, then builds an ACTION_SEND intent for
 * text or a picture. start addresses that intent to one package or to one exact activity and
 * launches it. Failures come back as false rather than as exceptions.
 */
package com.belrebex.core.share;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

/**
 * Hands a text or a picture to another app (WeChat, QQ) through the system share sheet of that app.
 */
final class ShareIntents {

    private ShareIntents() {
    }

    static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Empty parts are skipped, and a newline goes only between kept parts: title "A", desc "" and
     * link "L" give "A\nL". All parts empty gives "".
     */
    static String text(String title, String desc, String link) {
        StringBuilder sb = new StringBuilder();
        for (String part : new String[]{title, desc, link}) {
            if (!TextUtils.isEmpty(part)) {
                if (sb.length() > 0) {
                    sb.append('\n');
                }
                sb.append(part);
            }
        }
        return sb.toString();
    }

    static boolean sendText(Context context, String packageName, String className, String subject, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        return start(context, intent, packageName, className);
    }

    static boolean sendImage(Context context, String packageName, String className, Bitmap bitmap) {
        if (bitmap == null) {
            return false;
        }
        // The bitmap is written into the MediaStore image collection to get a content URI another
        // app can open. A null URI means the insert failed.
        String uri = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "share", null);
        if (uri == null) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(uri));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return start(context, intent, packageName, className);
    }

    private static boolean start(Context context, Intent intent, String packageName, String className) {
        // A class name sends the intent to that exact activity; otherwise the system picks among
        // that package's activities that accept the intent.
        if (className != null) {
            intent.setClassName(packageName, className);
        } else {
            intent.setPackage(packageName);
        }
        // Starting an activity from a context that is not an Activity needs NEW_TASK, or the start
        // fails.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            return false;
        }
    }
}
