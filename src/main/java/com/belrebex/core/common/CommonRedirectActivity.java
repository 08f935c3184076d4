package com.belrebex.core.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import java.util.UUID;

import com.belrebex.core.common.jsbridge.BaseController;
import com.belrebex.core.common.jsbridge.ProxyWebview;

/**
 * Opens what an action string names, then closes: web addresses in CommonWebViewActivity,
 * native://command?callback=&data=... actions through the JS bridge commands (openotherpage,
 * openurl, chat, ...), any other scheme with the app that handles it. An sscy:// link that another app
 * (or an action) sends it goes to its route (SchemeRouteParser).
 */
public class CommonRedirectActivity extends AppCompatActivity {

    private static final String EXTRA_ACTION = "action";
    private static final String EXTRA_IN_APP_TOKEN = "in_app_token";
    // Known only inside this process, so only in-app starts can carry it
    private static final String IN_APP_TOKEN = UUID.randomUUID().toString();
    private static final String WEB_VIEW_ACTIVITY = "com.belrebex.core.common.CommonWebViewActivity";
    private static final String SCHEMA_CONTROLLER = "com.belrebex.core.common.jsbridge.SchemaController";

    public static void start(Context context, String action) {
        if (context == null || TextUtils.isEmpty(action)) {
            return;
        }
        Intent intent = new Intent(context, CommonRedirectActivity.class);
        intent.putExtra(EXTRA_ACTION, action);
        intent.putExtra(EXTRA_IN_APP_TOKEN, IN_APP_TOKEN);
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
        SchemeRoute route = getIntent().getData() == null ? null : SchemeRouteParser.parseUri(getIntent().getData(), null);
        if (route != null) {
            route.route(this);
        }
        finish();
    }

    /**
     * The JS bridge commands (SchemaController) with no page to answer. The bridge and the web view
     * screen are looked up by name: they reach into most screens of the app, which this small
     * redirect screen, used from almost everywhere, should not depend on.
     */
    private BaseController bridgeCommands() {
        try {
            return (BaseController) Class.forName(SCHEMA_CONTROLLER)
                    .getConstructor(android.app.Activity.class, ProxyWebview.class)
                    .newInstance(this, null);
        } catch (ReflectiveOperationException | ClassCastException e) {
            e.printStackTrace();
            return null;
        }
    }

    private void dispatch(String action) {
        Uri uri = Uri.parse(action);
        String scheme = uri.getScheme();
        if (TextUtils.isEmpty(scheme) || scheme.startsWith("http") || "file".equals(scheme)) {
            // CommonWebViewActivity, which reads the address from the "url" extra
            Intent intent = new Intent();
            intent.setClassName(this, WEB_VIEW_ACTIVITY);
            intent.putExtra("url", action);
            startActivity(intent);
        } else if ("native".equals(scheme)) {
            String name = uri.getHost();
            String callback = uri.getQueryParameter("callback");
            String data = uri.getQueryParameter("data");
            if (!IN_APP_TOKEN.equals(getIntent().getStringExtra(EXTRA_IN_APP_TOKEN))) {
                return;
            }
            BaseController controller = bridgeCommands();
            if (controller != null && !TextUtils.isEmpty(name) && controller.contains(name)) {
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
