package com.belrebex.core.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.belrebex.core.common.jsbridge.SchemaController;

/**
 * Opens what an action string names, then closes: web addresses in CommonWebViewActivity,
 * native://command?callback=&data=... actions through the JS bridge commands (openotherpage,
 * openurl, chat, ...), any other scheme with the app that handles it.
 */
public class CommonRedirectActivity extends AppCompatActivity {

    private static final String EXTRA_ACTION = "action";

    public static void start(Context context, String action) {
        if (context == null || TextUtils.isEmpty(action)) {
            return;
        }
        Intent intent = new Intent(context, CommonRedirectActivity.class);
        intent.putExtra(EXTRA_ACTION, action);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void redirect(Context context, String action) {
        start(context, action);
    }

    public static void startActivity(Context context, String action) {
        start(context, action);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String action = getIntent().getStringExtra(EXTRA_ACTION);
        if (!TextUtils.isEmpty(action)) {
            try {
                dispatch(action.trim());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        finish();
    }

    private void dispatch(String action) {
        Uri uri = Uri.parse(action);
        String scheme = uri.getScheme();
        if (TextUtils.isEmpty(scheme)) {
            CommonWebViewActivity.start(this, action);
        } else if (scheme.startsWith("http") || "file".equals(scheme)) {
            CommonWebViewActivity.start(this, action);
        } else if ("native".equals(scheme)) {
            String name = uri.getHost();
            String callback = uri.getQueryParameter("callback");
            String data = uri.getQueryParameter("data");
            SchemaController controller = new SchemaController(this, null);
            if (!TextUtils.isEmpty(name) && controller.contains(name)) {
                controller.onSchemaCall(callback == null ? "" : callback, name, data == null ? "" : data);
            }
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            }
        }
    }
}
