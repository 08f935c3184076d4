/*
 * Shows one web page in a fragment that is set up from intent extras and from query parameters of
 * the URL itself. The static start helpers build an intent that carries the url and optional
 * flags. onCreate reads those flags back, lets URL parameters such as share, cookieEnable,
 * navibar, height, navicolor, watermark and tokenType change them, picks one of four fragment
 * classes and pushes the settings into it. finishOperation is held from onCreate until onDestroy,
 * where it decides which EventBus event to post. Back presses and activity results are passed to
 * the fragment.
 */
package com.belrebex.core.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.belrebex.base.R;
import com.belrebex.core.eventbus.EventRefresh;
import com.belrebex.core.eventbus.EventWorkDataChanged;
import com.belrebex.core.util.AppUtils;
import com.belrebex.core.util.PreferenceManager;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.biz.login.data.AccountManager;

import de.greenrobot.event.EventBus;

public class CommonWebViewActivity extends SwipeBackActivity {
    /**
     * Built in createFragment during onCreate; it stays null when onCreate returns early because
     * there is no URL.
     */
    private RootWebViewFragment webViewFragment;
    /**
     * Read from the finishOperation extra at the end of onCreate and used only in onDestroy.
     */
    private String finishOperation;

    public static void start(Context context, String url) {
        Intent intent = createIntent(context, url);
        context.startActivity(intent);
    }

    /**
     * Delegates to startWithOrgId, so this overload also forces cookies on and sharing off.
     */
    public static void start(Context context, String url, long orgId) {
        startWithOrgId(context, url, orgId);
    }

    public static void start(Context context, String url, String title) {
        startWithTitle(context, url, title);
    }

    public static void start(Context context, String url, boolean needCookie, boolean showShare) {
        startWithCookieAndShare(context, url, needCookie, showShare);
    }

    public static void startWithInvoice(Context context, String url, int invoice) {
        Intent intent = createIntent(context, url);
        intent.putExtra("invoice", invoice);
        context.startActivity(intent);
    }

    /**
     * The uniqueId extra reaches the fragment through setCollectId, and the caller gets the result
     * under requestCode.
     */
    public static void startForResultWithUniqueId(Activity activity, String url, String uniqueId,
                                                  int requestCode) {
        Intent intent = createIntent(activity, url);
        intent.putExtra("uniqueId", uniqueId);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startWithCookieAndShare(Context context, String url, boolean needCookie,
                                               boolean showShare) {
        Intent intent = createIntent(context, url);
        intent.putExtra("isCookie", needCookie);
        intent.putExtra("isShare", showShare);
        context.startActivity(intent);
    }

    public static void startWithOptions(Context context, String url, boolean needCookie,
                                        boolean showShare, long orgId, String finishOperation) {
        Intent intent = createIntent(context, url);
        intent.putExtra("isCookie", needCookie);
        intent.putExtra("isShare", showShare);
        intent.putExtra("orgId", orgId);
        intent.putExtra("finishOperation", finishOperation);
        context.startActivity(intent);
    }

    public static void startWithTitle(Context context, String url, String title) {
        Intent intent = createIntent(context, url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * The token extra takes precedence over any token generated from tokenType in onCreate; isPost
     * goes with it to setPendingCallback.
     */
    public static void startWithToken(Context context, String url, String token, boolean needPost, String appId, long orgId,
                                      String finishOperation, boolean needCookie) {
        Intent intent = createIntent(context, url);
        intent.putExtra("token", token);
        intent.putExtra("isCookie", needCookie);
        intent.putExtra("isShare", false);
        intent.putExtra("isPost", needPost);
        intent.putExtra("appId", appId);
        intent.putExtra("orgId", orgId);
        intent.putExtra("finishOperation", finishOperation);
        context.startActivity(intent);
    }

    public static void startWithOrgId(Context context, String url, long orgId) {
        Intent intent = createIntent(context, url);
        intent.putExtra("isCookie", true);
        intent.putExtra("isShare", false);
        intent.putExtra("orgId", orgId);
        context.startActivity(intent);
    }

    public static void startWithAppId(Context context, String url, String appId) {
        Intent intent = createIntent(context, url);
        intent.putExtra("isCookie", true);
        intent.putExtra("isShare", false);
        intent.putExtra("appId", appId);
        context.startActivity(intent);
    }

    public static void startForResultWithOrgId(Activity activity, String url, long orgId,
                                               int requestCode) {
        Intent intent = createIntent(activity, url);
        intent.putExtra("isCookie", true);
        intent.putExtra("isShare", false);
        intent.putExtra("orgId", orgId);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Every start helper builds its intent here, so the url extra is always present, though
     * onCreate still prefers the intent's data URI when it has one.
     */
    private static Intent createIntent(Context context, String url) {
        Intent intent = new Intent(context, CommonWebViewActivity.class);
        intent.putExtra("url", url);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        Intent intent = getIntent();
        String url = "";
        String title = "";
        // The data URI wins over the url extra; the extra is read only when the URI is absent or
        // gives an empty string.
        if (intent != null) {
            Uri uri = intent.getData();
            if (uri != null) {
                url = uri.toString();
            }

            if (TextUtils.isEmpty(url)) {
                url = intent.getStringExtra("url");
            }

            // title may be null when the extra is missing; it is only used after a
            // TextUtils.isEmpty check.
            title = intent.getStringExtra("title");
        }

        // With no URL there is nothing to show, so the activity closes before any layout or
        // fragment is created.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }

        if (!url.startsWith("http") && !url.startsWith("file")) {
            url = "http://" + url;
        }
        // The extras set the defaults, cookies off and sharing on when unset; the URL parameters
        // below can only turn sharing off and cookies on, never the reverse.
        boolean needCookie = getIntent().getBooleanExtra("isCookie", false);
        boolean showShare = getIntent().getBooleanExtra("isShare", true);
        String navColor = "";
        boolean useH5TitleBar = false;
        boolean titleVisible = true;
        boolean supportReload = false;
        int titleHeight = 0;
        String autoToken = "";
        Uri uri = Uri.parse(url);
        if (null != uri) {
            String isShare = uri.getQueryParameter("share");
            if (!TextUtils.isEmpty(isShare) && "false".equals(isShare)) {
                showShare = false;
            }
            String isCookie = uri.getQueryParameter("cookieEnable");
            if (!TextUtils.isEmpty(isCookie) && "true".equals(isCookie)) {
                needCookie = true;
            }
            // navibar=h5 picks a fragment without the native title bar, and navibar=hide keeps the
            // native fragment but hides its title; any other value leaves both defaults.
            String navBar = uri.getQueryParameter("navibar");
            if (!TextUtils.isEmpty(navBar)) {
                useH5TitleBar = "h5".equals(navBar);
                titleVisible = !"hide".equals(navBar);
            }
            // height is used only by the no-title fragments; a non-numeric value is swallowed and
            // titleHeight stays 0.
            String height = uri.getQueryParameter("height");
            if (!TextUtils.isEmpty(height)) {
                try {
                    titleHeight = Integer.valueOf(height);
                } catch (Exception e) {

                }
            }
            navColor = uri.getQueryParameter("navicolor");
            // watermark=1 turns on supportReload, which makes the fragments show their water view;
            // any other non-empty value turns it off.
            String reload = uri.getQueryParameter("watermark");
            if (!TextUtils.isEmpty(reload)) {
                supportReload = "1".equals(reload);
            }
            // Only tokenType 4 generates a token, built from the current user id; otherwise
            // autoToken stays empty.
            String type = uri.getQueryParameter("tokenType");
            if (!TextUtils.isEmpty(type)) {
                if ("4".equals(type)) {
                    autoToken = AccountManager.getInstance().generateToken("", 0L, 0L, AccountManager.getInstance().getUserId());
                }
            }
        }
        // A URL that AppUtils.isInternalUrl accepts always gets cookies, whatever the extras or
        // parameters said.
        if (AppUtils.isInternalUrl(url)) {
            needCookie = true;
        }

        // 页面布局
        setContentView(R.layout.common_webview_activity);
        // The transaction is opened first, but the fragment is built and configured before it is
        // added and committed.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        createFragment(useH5TitleBar, url, titleHeight);
        // the navicolor parameter comes without the leading '#'
        if (!TextUtils.isEmpty(navColor)) {
            // The value is handed over through setShareUrl, and the fragments' applyTitleBarColor
            // later parses shareUrl as a color; for example navicolor=3366CC becomes #3366CC.
            webViewFragment.setShareUrl("#" + navColor);
        }

        webViewFragment.setRefreshEnabled(supportReload);
        webViewFragment.setTitleVisible(titleVisible);
        // invoice is 0 unless the intent came from startWithInvoice.
        webViewFragment.setPageType(getIntent().getIntExtra("invoice", 0));

        transaction.add(R.id.common_webview_fragment, webViewFragment);
        // commit only schedules the transaction on the main thread, so the setters that follow
        // still run before the fragment creates its view.
        transaction.commit();

        if (!TextUtils.isEmpty(title)) {
            webViewFragment.setTitle(title);
        }

        webViewFragment.setCollectId(getIntent().getStringExtra("uniqueId"));
        webViewFragment.setOrgId(getIntent().getLongExtra("orgId", 0));
        webViewFragment.setCookieEnable(needCookie);
        webViewFragment.setShareEnabled(showShare);
        webViewFragment.setHelpId(getIntent().getStringExtra("appId"));
        String token = getIntent().getStringExtra("token");
        String postUrl = "";
        // An explicit token extra wins; otherwise the value from tokenType, possibly empty, is
        // passed on.
        if (!TextUtils.isEmpty(token)) {
            postUrl = token;
        }else {
            postUrl = autoToken;
        }

        boolean isPost = getIntent().getBooleanExtra("isPost", false);
        webViewFragment.setPendingCallback(postUrl, isPost);
        finishOperation = getIntent().getStringExtra("finishOperation");

    }

    /**
     * Chooses X5 or plain web view fragments by the set_browser preference, and no-title or titled
     * ones by useH5TitleBar. Below Lollipop the preference defaults to true; from Lollipop on it
     * uses the one-argument getBoolean and that method's default. For no-title fragments
     * titleHeight goes to setTitleHeight on the X5 class or to setScrollThreshold on the plain
     * one.
     */
    private void createFragment(boolean useH5TitleBar, String url, int titleHeight) {
        boolean useX5;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            useX5 = PreferenceManager.getInstance().getBoolean("set_browser", true);
        } else {
            useX5 = PreferenceManager.getInstance().getBoolean("set_browser");
        }
        if (useH5TitleBar) {
            if (useX5) {
                webViewFragment = NotitleWebViewX5Fragment.newInstance(url);
            } else {
                webViewFragment = NoTitleWebviewFragment.newInstance(url);
            }
            if (webViewFragment instanceof NotitleWebViewX5Fragment) {
                ((NotitleWebViewX5Fragment) webViewFragment).setTitleHeight(titleHeight);
            } else {
                ((NoTitleWebviewFragment) webViewFragment).setScrollThreshold(titleHeight);
            }
        } else {
            if (useX5) {
                webViewFragment = CommonWebViewX5Fragment.newInstance(url);
            } else {
                webViewFragment = CommonWebviewFragment.newInstance(url);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed to the fragment through the inherited invokeOnActivityResult.
        invokeOnActivityResult(webViewFragment, requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // notifyworkanno posts EventWorkDataChanged with 38 and refresh posts EventRefresh, so
        // listeners can update once the page closes; an empty or other value posts nothing.
        if (!TextUtils.isEmpty(finishOperation)) {
            switch (finishOperation) {
                case "notifyworkanno":
                    EventBus.getDefault().post(new EventWorkDataChanged(38));
                    break;
                case "refresh":
                    EventBus.getDefault().post(new EventRefresh());
                    break;
                default:
                    break;
            }

        }
    }

    @Override
    public void onBackPressed() {
        // The fragment gets the first chance to handle back, and the activity finishes only when
        // handleBackPress returns false.
        if (!webViewFragment.handleBackPress()) {
            finish();
        }
    }
}
