/*
 * A web page fragment with no native title bar: a floating title layout over the page fades from
 * transparent to the title background as the page scrolls down. The scroll distance for full
 * opacity comes from setScrollThreshold, called before the fragment starts, or from a default set
 * in onActivityCreated. setMenus fills the right-hand button from the menus the page reports.
 */
package com.belrebex.core.common;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belrebex.base.R;
import com.belrebex.core.common.jsbridge.BelrebexWebview;
import com.belrebex.core.common.jsbridge.model.WebMenu;

import java.util.List;

@SuppressLint("NewApi")
public class NoTitleWebviewFragment extends BaseWebviewFragment {
    private View titleLayout;
    /**
     * Scroll distance in pixels at which the title layout is fully opaque; 0 or less means the
     * default applies.
     */
    private int scrollThreshold;

    public static NoTitleWebviewFragment newInstance(String url) {
        NoTitleWebviewFragment fragment = new NoTitleWebviewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after the activity's setScrollThreshold call, so a height parameter wins. A
        // missing or non-numeric height gives 0, which falls back to twice title_height.
        if (scrollThreshold <= 0) {
            scrollThreshold = getResources().getDimensionPixelSize(R.dimen.title_height) * 2;
        }
    }

    public void setScrollThreshold(int threshold) {
        scrollThreshold = threshold;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.notitle_webview_fragment, null);
        webView = (BelrebexWebview) view.findViewById(R.id.common_webview);

        titleBar = view.findViewById(R.id.webview_no_net);
        titleBar.setOnClickListener(this);
        closeButton = view.findViewById(R.id.common_webview_title_layout);
        titleLayout = view.findViewById(R.id.notitle_webview_title_layout);
        // Only the back view gets a click listener; no help or close button is bound in this
        // layout.
        view.findViewById(com.belrebex.sscy.R.id.back).setOnClickListener(this);
        progressBar = (ProgressBar) view.findViewById(R.id.webview_loading);
        menuAnchor = view.findViewById(R.id.common_webview_right);
        menuAnchor.setOnClickListener(this);
        rightButtonText = (TextView) view.findViewById(R.id.common_webview_right_icon);

        // fade the title bar in while the page scrolls down to the threshold
        webView.setOnScrollChangedCallback((x, y) -> {
            // The callback reads scrollThreshold on each scroll, so the value set in
            // onActivityCreated applies even though this runs earlier.
            if (y >= scrollThreshold) {
                titleLayout.setBackgroundColor(getResources().getColor(com.belrebex.sscy.R.color.title_background));
                titleLayout.setAlpha(1f);
            } else if (y <= 0) {
                // Only the background changes here; the alpha stays at whatever the last partial
                // scroll left.
                titleLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
            } else {
                titleLayout.setBackgroundColor(getResources().getColor(com.belrebex.sscy.R.color.title_background));
                // The float cast avoids integer division: with a threshold of 300, y=75 gives
                // alpha 0.25 instead of 0.
                float alpha = (float) y / scrollThreshold;
                titleLayout.setAlpha(alpha);
            }
        });

        if (refreshEnabled) {
            view.findViewById(R.id.water).setVisibility(View.VISIBLE);
        }

        // The page loads after the scroll callback is installed, so the first scroll events
        // already update the title.
        loadArgumentUrl();
        return view;
    }

    // 菜单变化
    @Override
    protected void setMenus(List<WebMenu> webMenus) {
        // Unlike the titled fragments there is no unread dot; the first entry must have a name and
        // an action, or the button is hidden.
        if (webMenus != null && webMenus.size() != 0) {
            if (!TextUtils.isEmpty(webMenus.get(0).getName()) && !TextUtils.isEmpty(webMenus.get(0).getAction())) {
                // The current page URL is stored with the menus.
                pendingPath = webView.getUrl();
                menuAnchor.setVisibility(View.VISIBLE);
                menus = webMenus;
                if (webMenus.size() == 1) {
                    rightButtonText.setText(webMenus.get(0).getName());
                    rightButtonText.setTextSize(14);
                } else {
                    rightButtonText.setText(R.string.icon_font_gengduo1);
                    // Several menus show the more glyph, sized from the title_text_size dimension
                    // in pixels rather than a fixed sp value.
                    rightButtonText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.title_text_size));
                }
            } else {
                menuAnchor.setVisibility(View.GONE);
            }
        } else {
            menuAnchor.setVisibility(View.GONE);
        }
    }
}
