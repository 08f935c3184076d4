/*
 * Hosts an in-app web page: it reads the page address from its arguments, loads it with account
 * headers when the page is trusted, and turns requests from the page into native actions. Links
 * with the native scheme are split into an action name, a callback and data; after a trust check
 * they are answered at once or parked in the callbacks map until an activity result or EventBus
 * event brings the answer. Other non-web schemes go to the system as dial, intent or view
 * requests. A static stack of live instances lets a refresh event reach only the topmost screen,
 * and share meta tags read from the page's HTML feed the collect, forward and share menu actions.
 */
package com.belrebex.core.common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.google.zxing.Result;
import com.belrebex.base.R;
import com.belrebex.component.thread.executor.BackgroundExecutor;
import com.belrebex.component.util.ClipboardUtils;
import com.belrebex.component.util.CommonUtils;
import com.belrebex.component.util.EncryptUtils;
import com.belrebex.component.util.FileUtils;
import com.belrebex.component.util.ImageUtils;
import com.belrebex.component.util.ThreadUtils;
import com.belrebex.component.util.ToastUtils;
import com.belrebex.core.AppBaseActivity;
import com.belrebex.core.BaseFragment;
import com.belrebex.core.common.jsbridge.CallbackHandler;
import com.belrebex.core.common.jsbridge.ProxyWebview;
import com.belrebex.core.common.jsbridge.ResponeUtil;
import com.belrebex.core.common.jsbridge.SchemaController;
import com.belrebex.core.common.jsbridge.model.SelectFileModel;
import com.belrebex.core.common.jsbridge.model.WebMenu;
import com.belrebex.core.share.WeChatShare;
import com.belrebex.core.util.AppUtils;
import com.belrebex.core.util.ErrorHandler;
import com.belrebex.core.util.ImageCropper;
import com.belrebex.core.util.RxSchedulers;
import com.belrebex.core.util.ScreenshotUtils;
import com.belrebex.core.eventbus.EventLocation;
import com.belrebex.core.eventbus.EventQrcodeSuccess;
import com.belrebex.core.eventbus.EventRefresh;
import com.belrebex.core.eventbus.EventWeixinAuth;
import com.belrebex.core.widget.dialog.ConfirmDialog;
import com.belrebex.core.widget.dialog.ListDialog;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.clouddiskv2.download.DownloadFileActivity;
import com.belrebex.qoffice.biz.collection.model.CollectionVo;
import com.belrebex.qoffice.biz.im.SelectChatActivity;
import com.belrebex.qoffice.biz.im.model.AssistantVo;
import com.belrebex.qoffice.biz.im.model.ForwardMessageVo;
import com.belrebex.qoffice.biz.invoice.InvoiceListActivity;
import com.belrebex.qoffice.biz.invoice.SelectInvoiceActivity;
import com.belrebex.qoffice.biz.invoice.model.InvoiceVo;
import com.belrebex.qoffice.biz.invoice.title.InvoiceTitleManager;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.qrcode.QrcodeResultHandler;
import com.belrebex.qoffice.WeakExtraStore;
import com.belrebex.uban.UbanUrls;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import net.htmlparser.jericho.Element;
import net.htmlparser.jericho.Source;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses supply the load with headers, back handling and URI delivery. Fields such as webView,
 * menuAnchor and progressBar are read in this class but never assigned here, so they must be bound
 * before the methods that use them run.
 */
public abstract class RootWebViewFragment extends BaseFragment implements View.OnClickListener, AppBaseActivity.BackPressHandler {

    /**
     * Static, so every live instance shares one stack. onCreate pushes each new instance, and
     * onEvent(EventRefresh) acts only in the instance on top, so a refresh does not reload every
     * open page.
     */
    public static Stack<RootWebViewFragment> fragmentStack = new Stack<>();
    //还需要处理的callbacks
    protected Map<String, CallbackHandler> callbacks = new HashMap<>();
    /**
     * getCurrentUrl, shareWebPage and the reload for request code 117 call it without a null
     * check, so they need it assigned.
     */
    protected ProxyWebview webView;
    protected View titleBar;
    //标题
    protected TextView titleView;
    //指示文字
    protected TextView subtitleView;
    protected View closeButton;
    //右侧按钮
    protected TextView rightButtonText;
    protected View menuAnchor;
    protected View popupMask;
    //进度条
    protected ProgressBar progressBar;

    // Advances the loading progress by 5 every 200 ms up to 90, hides the bar once it reaches 100
    protected Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A message with what 1 jumps the bar to 100; the next tick sees 100, hides the bar
            // and stops rescheduling. Any other message adds 5 while below 90, so from 0 it takes
            // 18 ticks, about 3.6 s, to reach 90, where it waits for a what-1 message.
            if (msg.what == 1) {
                progressBar.setProgress(100);
            } else {
                int progress = progressBar.getProgress();
                if (progress == 100) {
                    progressBar.setVisibility(View.GONE);
                    return;
                }
                if (progress < 90) {
                    progressBar.setProgress(progressBar.getProgress() + 5);
                }
            }
            // Every path except the hide branch reschedules, so one message keeps the loop running
            // until the bar is hidden.
            progressHandler.sendEmptyMessageDelayed(0, 200L);
        }
    };

    protected View emptyView;

    /**
     * Looked up by action name in handleNativeUrl to decide whether an action is known and whether
     * it answers at once or through a CallbackHandler.
     */
    protected SchemaController schemaController;

    /**
     * Created on the first showMenu with more than one item and reused afterwards with fresh
     * items.
     */
    protected WebMenuPopup menuPopup;
    protected List<WebMenu> menus;

    /**
     * Address taken from the arguments; getCurrentUrl falls back to it while the web view reports
     * no URL, and the trust check passes it to JsApiAuthCache.
     */
    protected String currentUrl;
    protected String shareUrl;
    protected String defaultTitle;
    protected boolean refreshEnabled;
    protected int pageType;
    protected String collectId;
    protected long orgId;
    /**
     * Gates header injection in loadWithUserInfo and, with the host check, page access to native
     * actions. It is set by setCookieEnable, turned on for own-domain URLs in loadArgumentUrl and
     * kept across recreation through the saved state.
     */
    protected boolean cookieEnable;
    protected boolean titleVisible = true;
    protected boolean progressEnabled = true;
    /**
     * Passed to the popup on every show, so a change takes effect the next time the menu opens.
     */
    protected boolean shareEnabled = true;
    protected String helpId;
    protected String pendingCallbackName;
    protected boolean pendingCallbackFlag;
    // 分享的标题
    protected String shareTitle;
    //分享的内容
    protected String shareContent;
    protected String shareImage;

    /**
     * Set before the camera is launched, because the request 131 result branch reads this field
     * instead of the returned intent.
     */
    protected Uri cameraUri;
    protected String pendingPath;

    /**
     * Receives the picked image as a compressed file URI, as the raw URI when compression yields
     * no file, or null on cancel, an empty result or a missing camera URI.
     */
    public abstract void onUriSelected(Uri uri);

    /**
     * Called by loadWithUserInfo with the assembled account headers; it is the only load path in
     * this class that adds headers.
     */
    abstract void loadWithHeaders(String url, HashMap<String, String> headers);

    /**
     * Returns true when the back press was consumed; the back button in onClick finishes the
     * activity when it returns false.
     */
    public abstract boolean handleBackPress();

    /**
     * Called by loadArgumentUrl with the argument URL; any exception it throws is swallowed there.
     */
    public abstract void onPageUrlChanged(String url);

    /**
     * An http or https link whose last path segment, URL-decoded and cut at the question mark,
     * contains a dot is downloaded under that name. For example a link ending in
     * docs/report%20v2.pdf?x=1 gives report%20v2.pdf?x=1, decoded to report v2.pdf?x=1 and cut to
     * report v2.pdf. Anything else becomes an ACTION_VIEW intent.
     */
    protected void openUrlExternal(String url, String mime) {
        if (url.startsWith("http")) {
            String name = "";
            String[] arr = url.split("/");
            if (arr.length > 0) {
                try {
                    // A failed decode leaves name empty, which has no dot, so the link falls
                    // through to the view intent.
                    name = URLDecoder.decode(arr[arr.length - 1], "UTF-8");
                } catch (Exception ignore) {
                }
            }
            int pos = name.indexOf("?");
            if (pos > 0)
                name = name.substring(0, pos);
            if (name.contains(".")) {
                if (name.length() > 0) {
                    DownloadFileActivity.startDownload(getActivity(), url, name, 0);
                    return;
                }
            }
        }
        Intent intent = new Intent("android.intent.action.VIEW");
        // setDataAndType lets intent filters that match by media type apply; other links are
        // resolved by the URI alone.
        if (mime.startsWith("video") || mime.startsWith("audio")) {
            intent.setDataAndType(Uri.parse(url), mime);
        } else {
            intent.setData(Uri.parse(url));
        }
        // The intent is started only when some activity resolves it, and launch failures are
        // ignored, so an unhandled link does nothing.
        try {
            if (CommonUtils.canHandleIntent(getActivity(), intent))
                startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        } catch (Exception e) {
        }
    }

    protected boolean handleNativeUrl(String url) {
        try {
            Uri uri = Uri.parse(url);

            if ("native".equals(uri.getScheme())) {
                boolean canCallJs;
                // cookieEnable trusts the host the screen opened and the own hosts, not a page followed elsewhere
                String page = getCurrentUrl();
                // Example: argument URL on host A, page since navigated to non-internal host B,
                // cookieEnable true: the host check fails, so access rests on JsApiAuthCache
                // alone.
                if ((cookieEnable && (AppUtils.isInternalUrl(page) || TextUtils.equals(Uri.parse(page).getHost(),
                        Uri.parse(getArguments().getString("url")).getHost()))) || JsApiAuthCache.getInstance().isAllowed(currentUrl)) {
                    canCallJs = true;
                } else {
                    canCallJs = false;
                }

                String name = uri.getHost();
                String callback = uri.getQueryParameter("callback");
                String data = uri.getQueryParameter("data");

                // A native link without a host is swallowed without any action or reply.
                if (TextUtils.isEmpty(name)) {
                    return true;
                }

                // config is answered with an empty string whether or not the page is allowed; for
                // a page not yet allowed it also starts signature verification of data against
                // currentUrl, and the reply does not wait for that result.
                if (name.equals("config")) {
                    if (!canCallJs) {
                        JsApiAuthCache.getInstance().verifySignature(data, currentUrl).observeOn(RxSchedulers.mainThread()).subscribe();
                        ResponeUtil.callJsNew(webView, callback, "");
                    } else {
                        ResponeUtil.callJsNew(webView, callback, "");
                    }
                    return true;
                } else if (!canCallJs) {
                    return true;
                } else if (name.equals("menu")) {
                    // data must be a JSON array of WebMenu; empty or unparsable data leaves the
                    // menu unchanged.
                    if (!TextUtils.isEmpty(data)) {
                        try {
                            List<WebMenu> list = CommonUtils.fromJsonType(
                                    data, new TypeToken<List<WebMenu>>() {
                                    });
                            updateMenus(list);
                        } catch (Exception e) {
                            // do nothing
                        }
                    }
                    return true;
                } else if (name.equals("addhelpicon")) {
                    try {
                        JSONObject obj = new JSONObject(data);
                        String helpUrl = obj.optString("url");
                        if (!TextUtils.isEmpty(helpUrl)) {
                            addHelpIcon(helpUrl);
                        }
                    } catch (Exception e) {
                        // do nothing
                    }
                    return true;
                } else if (name.equals("locate")) {
                    try {
                        JSONObject object = new JSONObject(data);
                        String objurl = object.optString("name");
                        if (TextUtils.isEmpty(objurl)) {
                            reload();
                        } else {
                            loadUrl(objurl);
                        }
                    } catch (JSONException e) {
                    }

                    return true;
                }

                // Null callback and data become empty strings, so the schema handlers called below
                // never receive null for them.
                if (callback == null) {
                    callback = "";
                }

                if (data == null) {
                    data = "";
                }

                // Unknown names are consumed without a reply. Async actions return a
                // CallbackHandler that is parked under the action name until an activity result or
                // event completes it; sync actions return their result, which is sent to the
                // callback at once.
                if (schemaController.contains(name)) {
                    if (schemaController.isAsync(name)) {
                        Object handler = schemaController.onSchemaCall(callback, name, data);
                        if (handler instanceof CallbackHandler) {
                            callbacks.put(name, (CallbackHandler) handler);
                        }
                    } else {
                        Object result = schemaController.onSchemaCall(callback, name, data);
                        ResponeUtil.callJsNew(webView, callback, result);
                    }
                }

                return true;
            }
        } catch (Exception e) {
        }
        return handleIntentUrl(url);
    }

    /**
     * Returns false for a URL with no scheme or a scheme starting with http, and when parsing
     * fails, leaving it to the web view; every other scheme is consumed even when launching fails.
     */
    protected boolean handleIntentUrl(String url) {
        try {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            if (TextUtils.isEmpty(scheme) || scheme.startsWith("http")) {
                return false;
            }
            try {
                // Any scheme beginning with tel dials the scheme-specific part, e.g. tel:12345
                // dials 12345; an empty number is ignored.
                if ("tel".equals(scheme) || scheme.startsWith("tel")) {
                    String number = uri.getSchemeSpecificPart();
                    if (!TextUtils.isEmpty(number)) {
                        AppUtils.dialPhone(getActivity(), number, true);
                    }
                } else if ("intent".equals(scheme)) {
                    // Adding CATEGORY_BROWSABLE and clearing component and selector keeps the
                    // parsed intent from naming a specific activity, so only activities that
                    // accept browsable links for its action and data can receive it.
                    Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    if (null != intent) {
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        getActivity().startActivity(intent);
                    }
                } else {
                    // Other custom schemes go to the system as a plain view request; when nothing
                    // resolves it, startActivity throws and the catch below swallows it.
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(uri);
                    getActivity().startActivity(intent);
                }
            } catch (Throwable e) {
                // do nothing
            }
            return true;
        } catch (Exception e) {
            // do nothing
        }

        return false;
    }

    /**
     * Must run after the views are bound, since a file URL hides menuAnchor. A missing or empty
     * url argument closes the hosting activity instead of showing a blank page.
     */
    public void loadArgumentUrl() {
        String url = "";
        Bundle bundle = getArguments();
        if (bundle != null) {
            url = bundle.getString("url");
        }
        if (TextUtils.isEmpty(url)) {
            getActivity().finish();
        } else {
            if (url.startsWith("file")) {
                menuAnchor.setVisibility(View.GONE);
            }
            currentUrl = url;

            if (!TextUtils.isEmpty(defaultTitle))
                setDefaultTitle(defaultTitle);
            // Own-domain URLs switch cookieEnable on but never off, so a value set by
            // setCookieEnable or restored state still holds for other hosts.
            if (AppUtils.isOwnDomain(url)) {
                cookieEnable = true;
            }

            try {
                onPageUrlChanged(url);
            } catch (Exception e) {
            }
        }
    }

    class JsHtmlBridge {
        @JavascriptInterface
        public void processHTML(String html) {
            parseShareMeta(html);
        }
    }

    public void setTitleVisible(boolean visible) {
        this.titleVisible = visible;
    }

    /**
     * Does nothing unless overridden; it receives the list parsed from a page's menu action.
     */
    protected void updateMenus(List<WebMenu> menus) {
    }

    /**
     * Does nothing unless overridden; it receives the non-empty url from a page's addhelpicon
     * action.
     */
    protected void addHelpIcon(String url) {

    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setRefreshEnabled(boolean refreshEnabled) {
        this.refreshEnabled = refreshEnabled;
    }

    public void setPageType(int type) {
        this.pageType = type;
    }

    /**
     * Here setTitle only stores the text in defaultTitle, which forwardToChat, buildAssistantVo
     * and shareWebPage use as a fallback title.
     */
    protected void setDefaultTitle(String title) {
        setTitle(title);
    }

    protected void setTitle(String title) {
        this.defaultTitle = title;
    }

    public void setCollectId(String collectId) {
        this.collectId = collectId;
    }

    public void setOrgId(long id) {
        this.orgId = id;
    }

    public void setCookieEnable(boolean cookieEnable) {
        this.cookieEnable = cookieEnable;
    }

    public void setProgressEnabled(boolean progressEnabled) {
        this.progressEnabled = progressEnabled;
    }

    public void setShareEnabled(boolean shareEnabled) {
        this.shareEnabled = shareEnabled;
    }

    public void setHelpId(String helpId) {
        this.helpId = helpId;
    }

    public void setPendingCallback(String refreshCallback, boolean pendingCallbackFlag) {
        this.pendingCallbackName = refreshCallback;
        this.pendingCallbackFlag = pendingCallbackFlag;
    }

    /**
     * Registers with EventBus so the onEvent methods receive location, refresh, QR and payment
     * events, and pushes this instance onto the shared stack.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        fragmentStack.add(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putBoolean("cookieEnable", cookieEnable);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreate, so the saved value replaces the default false before the page loads
        // again.
        if (savedInstanceState != null) {
            cookieEnable = savedInstanceState.getBoolean("cookieEnable");
        }
    }

    /**
     * Does nothing until webView is assigned.
     */
    public void loadUrl(String url) {
        if(webView != null) {
            webView.loadUrl(url);
        }
    }

    /**
     * On errorCode 12 a non-cancelable dialog offers the location settings screen, shown at most
     * once per instance because locationAlerted is set afterwards.
     */
    public void onEvent(EventLocation loc) {
        if (loc.errorCode == 12) {
            if (!locationAlerted) {
                ConfirmDialog dialog = new ConfirmDialog(getActivity(),
                        new ConfirmDialog.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // 转到手机设置界面，用户设置GPS
                                try {
                                    Intent intent = new Intent(
                                            Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                    startActivityForResult(intent, 0); // 设置完成后返回到原来的界面
                                } catch (Exception e) {
                                }
                            }
                        });
                dialog.setCancelable(false);
                dialog.setMessage(getString(R.string.open_location_permission));
                if (!dialog.isShowing())
                    dialog.show();
            }
            locationAlerted = true;
        } else if (loc.lat != 0 && loc.lng != 0) {
            CallbackHandler handler = callbacks.get("getlocation");
            if (handler != null) {
                handler.onCallback(loc);
            }
        } else {
            // Other failures only show errorInfo when present; the page callback is not answered.
            if (!TextUtils.isEmpty(loc.errorInfo)) {
                ToastUtils.showToast(getActivity(), loc.errorInfo);
            }
        }
    }

    public void onEvent(EventRefresh refresh) {
        // Every registered instance receives the event, but only the one on top reacts: a URL in
        // the event loads that address, otherwise the page reloads.
        if (!fragmentStack.isEmpty() && fragmentStack.peek() == this) {
            if (!TextUtils.isEmpty(refresh.url)) {
                fragmentStack.peek().loadUrl(refresh.url);
            } else {
                fragmentStack.peek().reload();
            }
        }
    }

    public void onEvent(EventQrcodeSuccess event) {
        // A failed scan leaves the gettdcode handler in place, so a later success can still answer
        // it.
        if (event.isSuccess) {
            CallbackHandler handler = callbacks.get("gettdcode");
            if (handler != null) {
                handler.onCallback(true);
                callbacks.remove("gettdcode");
            }
        }
    }

    public void onEvent(EventWeixinAuth event) {
        // The handler gets payInfo as is and is removed, so a second event finds nothing to
        // answer.
        CallbackHandler handler = callbacks.get("apppay");
        if (handler != null) {
            handler.onCallback(event.payInfo);
            callbacks.remove("apppay");
        }
    }

    public void scrollToTop() {
        if(webView != null) {
            webView.scrollTo(0, 0);
        }
    }

    public void reload() {
        if(webView != null) {
            webView.reload();
        }
    }

    public ProxyWebview getWebView() {
        return webView;
    }

    /**
     * Makes the location settings dialog appear at most once per instance.
     */
    private boolean locationAlerted;

    /**
     * Codes 128 and 131 call onUriSelected in each branch, with null on cancel or no image, so the
     * picker started by showImageChooser gets an answer. Every other code is handled only on
     * RESULT_OK; a cancelled result leaves its parked callback in place.
     */
    @Override
    public void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 128) {
            if (resultCode == Activity.RESULT_OK) {
                Uri uri = data.getData();
                if (uri != null)
                    onImageCropped(uri);
                else
                    onUriSelected(null);
            } else {
                onUriSelected(null);
            }
        } else if (requestCode == 131) {
            if (resultCode == Activity.RESULT_OK) {
                if (cameraUri != null) {
                    onImageCropped(cameraUri);
                } else {
                    onUriSelected(null);
                }
            } else {
                onUriSelected(null);
            }
        } else {
            if (Activity.RESULT_OK == resultCode) {
                // Each case removes the CallbackHandler parked under its action name before
                // answering, so a result arriving with no pending call is dropped.
                switch (requestCode) {
                    case 113:
                        // The user list is read 300 ms later on the main thread; the progress
                        // dialog is hidden here only when no msgshare handler is waiting.
                        showProgressDialog(getString(R.string.start_message));
                        ThreadUtils.runOnMainDelayed(new Runnable() {
                            @Override
                            public void run() {
                                List list = (List) WeakExtraStore.getFromIntent(data, "userList");
                                CallbackHandler handler = callbacks.remove("msgshare");
                                if (handler != null) {
                                    handler.onCallback(list);
                                } else {
                                    hideProgressDialog();
                                }
                            }
                        }, 300);
                        break;
                    case 114:
                        String paths[] = data.getStringArrayExtra("bitmapUrls");
                        CallbackHandler handler = callbacks.remove("selectpic");
                        if (handler != null) {
                            handler.onCallback(paths);
                        }
                        break;

                    case 117:
                        // No callback is involved; the page is simply reloaded.
                        webView.reload();
                        break;
                    case 116:
                        // Copying into a fresh list means the handler gets an empty list, not
                        // null, when userList is missing.
                        List ids = new ArrayList<>();
                        List copies = (List) WeakExtraStore.getFromIntent(data, "userList");
                        if (copies != null && copies.size() > 0) {
                            ids.addAll(copies);
                        }
                        CallbackHandler selectMembersHandler = callbacks.remove("selectmembers");
                        if (selectMembersHandler != null) {
                            selectMembersHandler.onCallback(ids);
                        }
                        break;

                    case 135:
                        CallbackHandler photo2Handler = callbacks.remove("photo2");
                        if (photo2Handler != null) {
                            photo2Handler.onCallback(null);
                        }
                        break;
                    case 115:
                        CallbackHandler photoHandler = callbacks.remove("photo");
                        if (photoHandler != null) {
                            photoHandler.onCallback(null);
                        }
                        break;
                    case 125:
                        // Codes 125, 126 and 127 all answer the single selectfile callback: type 1
                        // carries image paths, type 2 carries local file paths, and the disk case
                        // carries the parcel with its file name replaced by the content extra.
                        SelectFileModel model = new SelectFileModel();
                        model.path = data.getStringArrayExtra("bitmapUrls");
                        model.type = 1;
                        CallbackHandler selectPictureHandler = callbacks.remove("selectfile");
                        if (selectPictureHandler != null) {
                            selectPictureHandler.onCallback(model);
                        }
                        break;
                    case 126:
                        SelectFileModel localFileModel = new SelectFileModel();
                        localFileModel.path = data.getStringArrayExtra("paths");
                        localFileModel.type = 2;
                        CallbackHandler selectLocalFileHandler = callbacks.remove("selectfile");
                        if (selectLocalFileHandler != null) {
                            selectLocalFileHandler.onCallback(localFileModel);
                        }
                        break;
                    case 127:
                        SelectFileModel diskFileModel = new SelectFileModel();
                        diskFileModel.diskVo = data.getParcelableExtra("info");
                        String content = data.getStringExtra("content");
                        diskFileModel.diskVo.setFileName(content);
                        CallbackHandler selectDiskFileHandler = callbacks.remove("selectfile");
                        if (selectDiskFileHandler != null) {
                            selectDiskFileHandler.onCallback(diskFileModel);
                        }
                        break;
                    case 121:
                        CallbackHandler ibeaconDetailHandler = callbacks.remove("ibeacondetail");
                        if (ibeaconDetailHandler != null) {
                            ibeaconDetailHandler.onCallback(null);
                        }
                        break;
                    case 120:
                        CallbackHandler addIbeaconHandler = callbacks.remove("addibeacon");
                        if (addIbeaconHandler != null) {
                            addIbeaconHandler.onCallback(null);
                        }
                        break;
                    case 119:
                        // Same copy as for selected members, so a missing userList yields an empty
                        // list for selectdepartments.
                        List departmentIds = new ArrayList<>();
                        List departmentCopies = (List) WeakExtraStore.getFromIntent(data, "userList");
                        if (departmentCopies != null && departmentCopies.size() > 0) {
                            departmentIds.addAll(departmentCopies);
                        }
                        CallbackHandler selectDepartmentsHandler = callbacks.remove("selectdepartments");
                        if (selectDepartmentsHandler != null) {
                            selectDepartmentsHandler.onCallback(departmentIds);
                        }
                        break;

                    case 118:
                        CallbackHandler scheduleHandler = callbacks.remove("schedule");
                        if (scheduleHandler != null) {
                            // A missing isComplete extra reads as false.
                            scheduleHandler.onCallback(data.getBooleanExtra("isComplete", false));
                        }
                        break;
                    case 122:
                        String savedPaths[] = data.getStringArrayExtra("paths");
                        CallbackHandler handlerSave = callbacks.remove("savefile");
                        if (handlerSave != null) {
                            handlerSave.onCallback(savedPaths);
                        }
                        break;
                    case 123:
                        Map videoResult = (Map) data.getSerializableExtra("video_result");
                        CallbackHandler videoRecordHandler = callbacks.remove("videorecord");
                        if (videoRecordHandler != null) {
                            videoRecordHandler.onCallback(videoResult);
                        }
                        break;
                    case 124:
                        Map audioResult = (Map) data.getSerializableExtra("audio_result");
                        CallbackHandler audioRecordHandler = callbacks.remove("audioRecord");
                        if (audioRecordHandler != null) {
                            audioRecordHandler.onCallback(audioResult);
                        }
                        break;
                    case 129:
                        Map city = (Map) data.getSerializableExtra("h5AreaInfo");
                        CallbackHandler selectCityHandler = callbacks.remove("selectcity");
                        if (selectCityHandler != null) {
                            selectCityHandler.onCallback(city);
                        }
                        break;
                    case 130:
                        Map industry = (Map) data.getSerializableExtra("h5selectIndustry");
                        CallbackHandler selectIndustryHandler = callbacks.remove("selectindustry");
                        if (selectIndustryHandler != null) {
                            selectIndustryHandler.onCallback(industry);
                        }
                        break;
                    case 132:
                        CallbackHandler handlerQR = callbacks.remove("camerascan");
                        if (handlerQR != null) {
                            handlerQR.onCallback(data.getStringExtra("data"));
                        }
                        break;
                    case 133:
                        // No callback is involved: the chosen invoice is written straight into the
                        // page's form, completing the selection pickInvoice started with request
                        // code 133.
                        InvoiceVo invoiceVo = data.getParcelableExtra("paramInvoice");
                        if (invoiceVo != null) {
                            fillInvoiceForm(invoiceVo);
                        }
                        break;
                    case 134:
                        Map autographResult = (Map) data.getSerializableExtra("autographResult");
                        CallbackHandler handlerAuto = callbacks.remove("autograph");
                        if (handlerAuto != null) {
                            handlerAuto.onCallback(autographResult);
                        }
                        break;

                    default:
                        break;
                }
            }
        }
    }

    /**
     * The image is first compressed through ImageUtils.compressUri with a 1000 by 1000 bound; when
     * that returns no file the original URI is passed on, so the caller still receives an image.
     */
    private void onImageCropped(Uri uri) {
        File file = ImageUtils.compressUri(getActivity(), uri, 1000, 1000);
        if (file != null) {
            onUriSelected(Uri.fromFile(file));
        } else {
            onUriSelected(uri);
        }
    }

    // Escapes a value for use inside a single-quoted JavaScript string literal
    private static String escapeJs(String value) {
        if (value == null) {
            return "";
        }
        // Backslashes are doubled first; doing it last would double the backslashes just added
        // before quotes and line breaks. Example: a'b becomes a\'b.
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    /**
     * Builds one self-invoking script that sets input values by element id and runs it through a
     * javascript: URL. Organisation name and tax number are always written, as empty text when
     * null, while address, bank, account and mobile are written only when non-empty, so the page
     * keeps its own values for missing fields.
     */
    private void fillInvoiceForm(InvoiceVo invoiceVo) {
        String script = "(function(){document.getElementById(\"tait\").value='" + escapeJs(invoiceVo.getOrgName()) + "';";
        if (!TextUtils.isEmpty(invoiceVo.getAddress())) {
            script = script + "document.getElementById(\"address\").value='" + escapeJs(invoiceVo.getAddress()) + "';";
        }
        if (!TextUtils.isEmpty(invoiceVo.getBankName())) {
            script = script + "document.getElementById(\"bank\").value='" + escapeJs(invoiceVo.getBankName()) + "';";
        }
        if (!TextUtils.isEmpty(invoiceVo.getBankAccount())) {
            script = script + "document.getElementById(\"banknum\").value='" + escapeJs(invoiceVo.getBankAccount()) + "';";
        }
        if (!TextUtils.isEmpty(invoiceVo.getMobile())) {
            script = script + "document.getElementById(\"telnume\").value='" + escapeJs(invoiceVo.getMobile()) + "';";
        }
        script = script + "document.getElementById(\"shuihao\").value='" + escapeJs(invoiceVo.getTaxNumber()) + "';})()";
        if (webView != null) {
            webView.loadUrl("javascript:" + script);
        }
    }

    /**
     * Does nothing for pageType 0 or below. An invoice already held in
     * InvoiceListActivity.selectedInvoice wins; otherwise the current organisation's titles are
     * loaded: none does nothing, one fills the form at once, several open the picker whose result
     * returns as request code 133.
     */
    protected void pickInvoice() {
        if (pageType <= 0)
            return;
        if (InvoiceListActivity.selectedInvoice != null) {
            fillInvoiceForm(InvoiceListActivity.selectedInvoice);
        } else {
            mCompositeSubscription.add(InvoiceTitleManager.getInstance().getInvoiceTitles(AccountManager.getInstance().getCurrentOrgId())
                    .observeOn(RxSchedulers.mainThread()).subscribeWith(new io.reactivex.observers.DisposableObserver() {
                        @Override
                        public void onNext(Object invoices) {
                            handleInvoices((List) invoices);
                        }

                        public void handleInvoices(List<InvoiceVo> invoiceList) {
                            if (invoiceList != null && invoiceList.size() > 0) {
                                if (invoiceList.size() == 1) {
                                    fillInvoiceForm(invoiceList.get(0));
                                } else {
                                    SelectInvoiceActivity.startForResult(getActivity(), (ArrayList<InvoiceVo>) invoiceList, 133);
                                }
                            }
                        }

                        // Load failures are ignored, leaving the form as it was.
                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    }));
        }
    }

    /**
     * Makes a second recognizeQrCode call while a scan is running do nothing; the background task
     * clears it when it ends.
     */
    boolean loadingQrCode = false;

    /**
     * Captures the current screen on a background thread, decodes a QR code from it and, when text
     * is found, offers it in a dialog on the main thread.
     */
    public void recognizeQrCode() {
        if (!loadingQrCode) {
            loadingQrCode = true;
            BackgroundExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap = null;
                    try {
                        bitmap = ScreenshotUtils.captureScreen(getActivity());
                    } catch (Throwable throwable) {
                    }
                    if (bitmap != null) {
                        Result result = AppUtils.decodeQrCode(bitmap);
                        // Only the decoded text is kept, so the bitmap is recycled right after
                        // decoding.
                        bitmap.recycle();
                        if (result != null && !TextUtils.isEmpty(result.getText())) {
                            // Stored in a field because the dialog's click listener reads it
                            // later.
                            scannedText = result.getText();
                            ThreadUtils.runOnMain(new Runnable() {
                                @Override
                                public void run() {
                                    showQrResultDialog();
                                }
                            });

                        }
                    }
                    loadingQrCode = false;
                }
            });
        }
    }

    private String scannedText;

    private void showQrResultDialog() {

        // The fragment may have been detached while the background scan ran; without an activity
        // no dialog can be shown.
        if (getActivity() == null) {
            return;
        }
        String[] resArr = new String[]{"识别二维码"};
        final ListDialog listDialog = new ListDialog(getActivity(), resArr);
        listDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!TextUtils.isEmpty(scannedText)) {
                    // The text is read at click time, so a newer scan that finishes before the
                    // click replaces it.
                    new QrcodeResultHandler(getActivity()).handle(scannedText, false);
                }
                listDialog.dismiss();
            }
        });
        listDialog.show();
    }

    /**
     * Loads nothing at all when cookieEnable is false. Otherwise collects account headers,
     * skipping empty values, and hands them with the URL to loadWithHeaders.
     */
    protected void loadWithUserInfo(String url) {
        if (cookieEnable) {
            HashMap<String, String> headers = new HashMap<>();
            String uid = AccountManager.getInstance().getUserId();
            if (!TextUtils.isEmpty(uid)) {
                headers.put("userId", uid);
            }
            String hwToken = AccountManager.getInstance().getHwToken();
            if (!TextUtils.isEmpty(hwToken)) {
                headers.put("hwtoken", hwToken);
            }
            String mobile = AccountManager.getInstance().getPhone();
            // The phone number is sent only to own-domain URLs, even when cookieEnable was set for
            // another host.
            if (!TextUtils.isEmpty(mobile) && AppUtils.isOwnDomain(url)) {
                headers.put("mobile", mobile);
            }
            String token = AccountManager.getInstance().getSignedToken();
            if (!TextUtils.isEmpty(token)) {
                headers.put("token", token);
            }
            // The fragment's own orgId wins and the account's current organisation is the
            // fallback; no header is sent when both are 0. Example: orgId 0 with current
            // organisation 42 sends orgId 42.
            if (orgId != 0) {
                headers.put("orgId", String.valueOf(orgId));
            } else {
                long currentOrgId = AccountManager.getInstance().getCurrentOrgId();
                if (currentOrgId != 0) {
                    headers.put("orgId", String.valueOf(currentOrgId));
                }
            }

            // timeStamp, appversion and orgType are sent on every load that reaches here, without
            // an emptiness check.
            headers.put("timeStamp", String.valueOf(AccountManager.getInstance().getLoginTimestamp()));
            headers.put("appversion", "Android_1.0.0");
            headers.put("orgType", String.valueOf(UbanUrls.ORG_TYPE));
            try {
                // URL-encoded in UTF-8 so non-ASCII names fit in a header value; a space becomes a
                // plus sign.
                headers.put("username", URLEncoder.encode(AccountManager.getInstance().getUserName(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {

            }
            loadWithHeaders(url, headers);

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_webview_right:
                showMenu();
                break;
            case R.id.common_webview_title_layout:
                scrollToTop();
                break;
            case com.belrebex.sscy.R.id.back:
                // Back first asks the subclass; only an unconsumed press closes the activity.
                if (!handleBackPress())
                    getActivity().finish();
                break;
            case com.belrebex.sscy.R.id.close:
                getActivity().finish();
                break;
            case com.belrebex.sscy.R.id.help_iv:
                // A URL stored in the help icon's tag takes precedence; otherwise helpId picks one
                // of several fixed help pages, and an empty or unknown helpId opens nothing.
                String url = (String) v.getTag();
                if (!TextUtils.isEmpty(url)) {
                    CommonWebViewActivity.start(getActivity(), url);
                } else {
                    if (!TextUtils.isEmpty(helpId)) {
                        if (helpId.equals("4")) {
                            CommonWebViewActivity.start(getActivity(), "https://static.help.example/FAQ/book.html");
                        } else if (helpId.equals("5")) {
                            CommonWebViewActivity.start(getActivity(), "https://static.help.example/FAQ/apply.html");
                        } else if (helpId.equals("19957641")) {
                            CommonWebViewActivity.start(getActivity(), "https://static.help.example/FAQ/diary.html");
                        } else if (helpId.equals("93199718")) {
                            CommonWebViewActivity.start(getActivity(), "https://static.help.example/FAQ/expense.html");
                        } else if (helpId.equals("39317120")) {
                            CommonWebViewActivity.start(getActivity(), "https://static.help.example/FAQ/bus.html");
                        }
                    }
                }

                break;
            case R.id.webview_no_net:
                reload();
                break;
            default:
                break;
        }
    }

    /**
     * A single menu item is run at once through handleNativeUrl without opening the popup;
     * otherwise the popup is built once and its items refreshed on later calls.
     */
    private void showMenu() {
        if (popupMask != null && popupMask.getVisibility() == View.VISIBLE) {
            popupMask.setVisibility(View.GONE);
        }
        if (menus != null && menus.size() == 1) {
            handleNativeUrl(menus.get(0).getAction());
        } else {
            if (menuPopup == null) {
                menuPopup = new WebMenuPopup(getContext(), menus, collectId, new WebMenuPopup.MenuActionListener() {
                    @Override
                    public void onActionSelected(String action) {
                        // Actions are compared with localized string resources; an action that
                        // matches none is passed to handleNativeUrl, which is how page-supplied
                        // menu items run.
                        if (action.equals(getString(R.string.webview_send))) {
                            forwardToChat();
                        } else if (action.equals(getString(R.string.webview_pengyouquan))) {
                            shareWebPage(false);
                        } else if (action.equals(getString(R.string.webview_weixin))) {
                            shareWebPage(true);
                        } else if (action.equals(getString(R.string.webview_collect)) || action.equals(getString(R.string.delete))) {
                            collectOrDelete();
                        } else if (action.equals(getString(R.string.webview_open))) {
                            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(getCurrentUrl()));
                            startActivity(intent);
                        } else if (action.equals(getString(R.string.webview_copy))) {
                            ClipboardUtils.copyToClipboard(getCurrentUrl());
                            ToastUtils.showToast(getActivity(), R.string.copy_success);
                        } else if (action.equals(getString(R.string.webview_reload))) {
                            reload();
                        } else {
                            handleNativeUrl(action);
                        }
                    }
                });
            } else {
                menuPopup.setMenuItems(menus);
            }
            // Set on every show because collectId and shareEnabled can change between opens.
            menuPopup.setCurrentAction(collectId);
            menuPopup.setShareEnabled(shareEnabled);
            menuPopup.show(menuAnchor);
        }
    }

    /**
     * With no collectId the current page is saved as a collection entry whose unique id is the MD5
     * of the current URL, so the same address yields the same id. With a collectId that entry is
     * deleted, and on success the activity finishes with RESULT_OK and the id under the delete
     * extra.
     */
    private void collectOrDelete() {
        if (TextUtils.isEmpty(collectId)) {
            String uniqueId = EncryptUtils.md5(getCurrentUrl());
            CollectionVo vo = new CollectionVo();
            vo.setUniqueId(uniqueId);
            vo.setUid(AccountManager.getInstance().getUserId());
            vo.setName(AccountManager.getInstance().getUserName());
            vo.setCollectTime(AccountManager.getInstance().getNativeTime());
            vo.setContentType(10);
            vo.setAssistantVo(buildAssistantVo());
            mCompositeSubscription.add(AppContext.getComponent().getCollectionService().collect(vo)
                    .compose(RxSchedulers.ioThread()).subscribeWith(new io.reactivex.observers.DisposableCompletableObserver() {
                        @Override
                        public void onComplete() {
                            showToast(getString(R.string.chat_collect_success));
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            // ErrorHandler supplies the message shown in the toast.
                            ErrorHandler.handleError(throwable, (errorCode, msg) -> {
                                showToast(msg);
                            });
                        }
                    }));
        } else {
            CollectionVo deleted = new CollectionVo();
            deleted.setUniqueId(collectId);
            mCompositeSubscription.add(AppContext.getComponent().getCollectionService().delete(deleted)
                    .compose(RxSchedulers.ioThread()).subscribeWith(new io.reactivex.observers.DisposableCompletableObserver() {
                        @Override
                        public void onComplete() {
                            showToast(getString(R.string.delete_success));
                            Intent intent = new Intent();
                            intent.putExtra("delete", collectId);
                            getActivity().setResult(Activity.RESULT_OK, intent);
                            getActivity().finish();
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            showToast(getString(R.string.delete_failure));
                        }
                    }));
        }
    }

    /**
     * The page's share title is used only when all three share meta values are present; otherwise
     * the default title, or the URL when that is empty, becomes the message content.
     */
    protected void forwardToChat() {
        ForwardMessageVo forwardMessageVo = new ForwardMessageVo();
        forwardMessageVo.setType(10);
        if (!TextUtils.isEmpty(shareTitle) && !TextUtils.isEmpty(shareContent) && !TextUtils.isEmpty(shareImage)) {
            forwardMessageVo.setContent(shareTitle);
        } else {
            String text = defaultTitle;
            forwardMessageVo.setContent(TextUtils.isEmpty(text) ? getCurrentUrl() : text);
        }
        forwardMessageVo.setAssistant(buildAssistantVo());
        SelectChatActivity.startWithMessageSend(getActivity(), forwardMessageVo, true);
    }

    /**
     * Same all-or-nothing rule as forwardToChat: a page missing any of the three share metas is
     * described by its title or URL, with the URL also used as content.
     */
    private AssistantVo buildAssistantVo() {
        AssistantVo assistantVo = new AssistantVo();
        assistantVo.setUrl(getCurrentUrl());
        if (!TextUtils.isEmpty(shareTitle) && !TextUtils.isEmpty(shareContent) && !TextUtils.isEmpty(shareImage)) {
            assistantVo.setContent(shareContent);
            assistantVo.setImage(shareImage);
            assistantVo.setTitle(shareTitle);
        } else {
            String text = defaultTitle;
            assistantVo.setTitle(TextUtils.isEmpty(text) ? getCurrentUrl() : text);
            assistantVo.setContent(getCurrentUrl());
        }
        return assistantVo;
    }

    /**
     * Unlike forwardToChat, each field falls back on its own: a share title with no share content
     * sends that title with the page URL as text. Without a share image a null bitmap is passed
     * instead of an image address.
     */
    protected void shareWebPage(boolean isWechat) {
        String title = shareTitle;
        if (TextUtils.isEmpty(title)) {
            title = defaultTitle;
        }
        String content = shareContent;
        if (TextUtils.isEmpty(shareContent)) {
            content = webView.getUrl();
        }
        if (TextUtils.isEmpty(shareImage)) {
            WeChatShare.getInstance().shareToWeChat(getActivity(), isWechat, title, content, (Bitmap) null, webView.getUrl());
        } else {
            WeChatShare.getInstance().shareToWeChat(getActivity(), isWechat, title, content, shareImage, webView.getUrl());
        }
    }

    /**
     * Prefers the web view's live URL, which follows navigation, and falls back to the argument
     * URL while that is empty, such as before the first load.
     */
    protected String getCurrentUrl() {
        String url = webView.getUrl();
        return TextUtils.isEmpty(url) ? currentUrl : url;
    }

    /**
     * onUriSelected is called whichever way the user goes: camera and gallery answer through
     * onActivityResult with codes 131 and 128, and cancelling the dialog answers null directly.
     */
    protected void showImageChooser() {
        String[] keys = getResources().getStringArray(R.array.pic_items);
        final ListDialog dialog = new ListDialog(getActivity(), keys);
        dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    // cameraUri must be set before launch because the 131 result branch reads it
                    // instead of the returned data.
                    File file = FileUtils.createCameraFile(getActivity());
                    cameraUri = Uri.fromFile(file);
                    ImageCropper.openCamera(getActivity(), file.getPath(), 131);
                } else {
                    ImageCropper.openGallery(getActivity(), 128);
                }

                dialog.dismiss();
            }
        });

        dialog.setOnCancelListener(new ListDialog.OnCancelListener() {
            @Override
            public void onCancel() {
                onUriSelected(null);
            }
        });

        dialog.show();
    }

    /**
     * Clears the three share values before parsing so a page without share metas does not keep the
     * previous page's values. Meta tags are matched by their name attribute and their content
     * attribute is taken; when a name appears twice the later tag wins. The return value is always
     * empty.
     */
    public String parseShareMeta(String html) {
        shareTitle = shareContent = shareImage = "";
        Source source = new Source(html);
        List<Element> list = source.getAllElements("meta");//找到html中所有meta标签
        for (Element element : list) {
            String property = element.getAttributeValue("name");
            if (property != null) {
                if (property.equals("share_title")) {
                    this.shareTitle = element.getAttributeValue("content").toString();
                }
                if (property.equals("share_content")) {
                    this.shareContent = element.getAttributeValue("content").toString();
                }
                if (property.equals("share_image")) {
                    this.shareImage = element.getAttributeValue("content").toString();
                }
            }
        }
        return "";
    }

}
