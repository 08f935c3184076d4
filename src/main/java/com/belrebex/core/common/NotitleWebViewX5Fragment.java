/*
 * A web view fragment whose title layout sits over the page and fades from transparent to the
 * title color as the page scrolls. onCreateView binds the layout's views into fields inherited
 * from BaseWebViewX5Fragment, hooks the scroll callback and loads the URL from the arguments.
 * setMenus decides whether the right-hand button shows a single menu name or an overflow icon.
 */
package com.belrebex.core.common;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belrebex.base.R;
import com.belrebex.core.common.jsbridge.BelrebexWebViewX5;
import com.belrebex.core.common.jsbridge.model.WebMenu;

import java.util.List;

public class NotitleWebViewX5Fragment extends BaseWebViewX5Fragment {

    private View titleLayout;
    /**
     * Scroll distance in pixels at which the title becomes fully opaque. It comes from
     * setTitleHeight or, if still unset, is twice the title_height dimension.
     */
    private int titleHeight;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so a positive value given through setTitleHeight before this
        // point is kept.
        if (titleHeight <= 0)
        {
            titleHeight = getResources().getDimensionPixelSize(R.dimen.title_height)*2;
        }
    }

    public static NotitleWebViewX5Fragment newInstance(String url) {

        NotitleWebViewX5Fragment newFragment = new NotitleWebViewX5Fragment();
        Bundle bundle = new Bundle();
        // loadArgumentUrl reads the page address from this "url" argument.
        bundle.putString("url", url);
        newFragment.setArguments(bundle);

        return newFragment;
    }

    public void setTitleHeight(int titleHeight) {
        this.titleHeight = titleHeight;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.notitle_webviewx5_fragment, null);

        webView = (BelrebexWebViewX5) view.findViewById(R.id.common_webview);
        titleBar = view.findViewById(R.id.webview_no_net);
        titleBar.setOnClickListener(this);
        closeButton = view.findViewById(R.id.common_webview_title_layout);
        titleLayout = view.findViewById(R.id.notitle_webview_title_layout);
        view.findViewById(com.belrebex.sscy.R.id.back).setOnClickListener(this);
        progressBar = (ProgressBar) view.findViewById(R.id.webview_loading);
        menuAnchor = view.findViewById(R.id.common_webview_right);
        menuAnchor.setOnClickListener(this);
        rightButtonText = (TextView) view.findViewById(R.id.common_webview_right_icon);

        // fade the title bar in while the page is scrolled down
        webView.setOnScrollChangedCallback((l2, t) -> {
            // Example: with titleHeight 200, a scroll of 50 gives alpha 0.25 and 200 or more gives
            // full opacity. A scroll of 0 only clears the background and leaves alpha as last set.
            if (t >= titleHeight) {
                titleLayout.setBackgroundColor(getResources().getColor(com.belrebex.sscy.R.color.title_background));
                titleLayout.setAlpha(1);
            } else if (t <= 0) {
                titleLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
            } else {
                titleLayout.setBackgroundColor(getResources().getColor(com.belrebex.sscy.R.color.title_background));
                float alpha = (float)t / titleHeight;
                titleLayout.setAlpha(alpha);
            }
        });

        if (refreshEnabled) {
            View water = view.findViewById(R.id.water);
            water.setVisibility(View.VISIBLE);
        }

        // Called last so that the inherited fields bound above exist when the page starts loading.
        loadArgumentUrl();
        return view;
    }

    @Override
    protected void setMenus(List<WebMenu> menus) {
        // The button is hidden unless the first menu has both a name and an action.
        if (menus == null || menus.size() == 0
                || TextUtils.isEmpty(menus.get(0).getName())
                || TextUtils.isEmpty(menus.get(0).getAction())) {
            menuAnchor.setVisibility(View.GONE);
        } else {
            // The current URL is stored in pendingPath alongside the menus.
            pendingPath = webView.getUrl();
            menuAnchor.setVisibility(View.VISIBLE);
            this.menus = menus;
            if (menus.size() == 1) {
                rightButtonText.setText(menus.get(0).getName());
                // setTextSize(float) uses sp, so a single menu name shows at 14sp. Several menus
                // instead show the overflow icon at the title text size in pixels.
                rightButtonText.setTextSize(14);
            } else {
                rightButtonText.setText(R.string.icon_font_gengduo1);
                rightButtonText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.title_text_size));
            }
        }
    }
}
