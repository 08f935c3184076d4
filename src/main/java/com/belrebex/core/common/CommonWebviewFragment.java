/*
 * A titled web page fragment built on BelrebexWebview from BaseWebviewFragment, with the same
 * binding, helpId styling, menus and title handling as CommonWebViewX5Fragment. onCreateView loads
 * the url argument and then applies titleVisible, helpId, refreshEnabled and shareUrl, which the
 * activity set before the view was created. It differs in its error path: exceptions are
 * swallowed, and the host activity closes only when no view was inflated.
 */
package com.belrebex.core.common;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belrebex.base.R;
import com.belrebex.core.common.jsbridge.BelrebexWebview;
import com.belrebex.core.common.jsbridge.model.WebMenu;
import com.belrebex.core.util.UiHelper;

import java.util.List;

@SuppressLint("NewApi")
public class CommonWebviewFragment extends BaseWebviewFragment {
    protected TextView helpButton;
    protected TextView titleView;

    /**
     * Stores the url in the arguments bundle under the url key, where the view setup reads it.
     */
    public static CommonWebviewFragment newInstance(String url) {
        CommonWebviewFragment fragment = new CommonWebviewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        try {
            view = inflater.inflate(R.layout.common_webview_fragment, null);
            webView = (BelrebexWebview) view.findViewById(R.id.common_webview);

            // The fragment itself is the click listener for every clickable view bound here.
            titleBar = view.findViewById(R.id.webview_no_net);
            titleBar.setOnClickListener(this);
            closeButton = view.findViewById(R.id.common_webview_title_layout);
            closeButton.setOnClickListener(this);
            titleView = (TextView) view.findViewById(com.hpplay.link.R.id.title);
            backButton = (TextView) view.findViewById(com.belrebex.sscy.R.id.back);
            backButton.setOnClickListener(this);
            subtitleView = (TextView) view.findViewById(com.belrebex.sscy.R.id.close);
            subtitleView.setOnClickListener(this);
            popupMask = view.findViewById(R.id.common_webview_right_dot);
            progressBar = (ProgressBar) view.findViewById(R.id.webview_loading);
            menuAnchor = view.findViewById(R.id.common_webview_right);
            menuAnchor.setOnClickListener(this);
            rightButtonText = (TextView) view.findViewById(R.id.common_webview_right_icon);
            helpButton = (TextView) view.findViewById(com.belrebex.sscy.R.id.help_iv);
            helpButton.setOnClickListener(this);

            // 加载url
            loadArgumentUrl();

            // closeButton is the title layout view, so navibar=hide in the URL removes the whole
            // title bar.
            if (!titleVisible) {
                closeButton.setVisibility(View.GONE);
            }

            if(!TextUtils.isEmpty(helpId)){

                // A fixed set of helpId values shows the help button at once; any other non-empty
                // id hides it until showHelpButton runs.
                if(helpId.equals("4") || helpId.equals("5") || helpId.equals("19957641") || helpId.equals("93199718") || helpId.equals("39317120")){
                    helpButton.setVisibility(View.VISIBLE);
                }else{
                    helpButton.setVisibility(View.GONE);
                }

                // This single id applies white text on redpacket_bg, hides the divider and sets
                // the status bar to the same color.
                if(helpId.equals("61801621")){
                    backButton.setTextColor(Color.WHITE);
                    subtitleView.setTextColor(Color.WHITE);
                    titleView.setTextColor(Color.WHITE);
                    closeButton.setBackgroundColor((getActivity().getResources().getColor(R.color.redpacket_bg)));
                    rightButtonText.setTextColor(Color.WHITE);
                    helpButton.setTextColor(Color.WHITE);
                    view.findViewById(com.belrebex.sscy.R.id.divider).setVisibility(View.GONE);
                    UiHelper.applyStatusBarStyle(getActivity(), getActivity().getResources().getColor(R.color.redpacket_bg));
                }
            }
            // The water view appears only when the activity passed watermark=1.
            if (refreshEnabled) {
                view.findViewById(R.id.water).setVisibility(View.VISIBLE);
            }

            // Applied last, so a non-white navicolor overrides the redpacket_bg background.
            applyTitleBarColor(view);

        } catch (Exception e) {

        }
        // The activity closes only when inflation itself failed and view stayed null; an exception
        // after inflation still returns the partly bound view.
        if(view == null) {
            getActivity().finish();
        }
        return view;
    }

    @Override
    protected void showHelpButton(String url){
        super.showHelpButton(url);
        // Forces the button visible even for help ids that hid it at creation, and keeps the url
        // as its tag.
        helpButton.setVisibility(View.VISIBLE);
        helpButton.setTag(url);
    }

    // 菜单变化
    @Override
    protected void setMenus(List<WebMenu> webMenus) {
        // The unread dot is reset each time and comes back only for a single menu whose unread
        // count is above zero.
        popupMask.setVisibility(View.GONE);
        if (webMenus != null && webMenus.size() != 0) {
            // Validity is judged by the first entry alone; a missing name or action hides the menu
            // button entirely.
            if (!TextUtils.isEmpty(webMenus.get(0).getName()) && !TextUtils.isEmpty(webMenus.get(0).getAction())) {
                menuAnchor.setVisibility(View.VISIBLE);
                menus = webMenus;
                pendingPath = webView.getUrl();
                // A single menu shows its name at 14sp, while two or more show the more glyph at
                // 19sp.
                if (webMenus.size() == 1) {
                    WebMenu menu = webMenus.get(0);
                    rightButtonText.setText(webMenus.get(0).getName());
                    rightButtonText.setTextSize(14);
                    if (menu.getUnreadCount() > 0) {
                        popupMask.setVisibility(View.VISIBLE);
                    }
                } else {
                    rightButtonText.setText(R.string.icon_font_gengduo1);
                    rightButtonText.setTextSize(19f);
                }
            } else {
                menuAnchor.setVisibility(View.GONE);
            }
        } else {
            menuAnchor.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setTitle(String title) {
        // Kept in defaultTitle even if the view does not exist yet.
        defaultTitle = title;
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    private void applyTitleBarColor(View view) {
        // A parse failure leaves white, and white means no restyling. For example, #3366CC
        // recolors the bar background, makes all texts white, hides the divider and tints the
        // status bar.
        if (!TextUtils.isEmpty(shareUrl)) {
            int color = Color.WHITE;
            try {
                color = Color.parseColor(shareUrl);
            } catch (Exception e) {

            }

            if (color != Color.WHITE) {
                backButton.setTextColor(Color.WHITE);
                subtitleView.setTextColor(Color.WHITE);
                titleView.setTextColor(Color.WHITE);
                closeButton.setBackgroundColor(color);
                rightButtonText.setTextColor(Color.WHITE);
                helpButton.setTextColor(Color.WHITE);
                view.findViewById(com.belrebex.sscy.R.id.divider).setVisibility(View.GONE);
                UiHelper.applyStatusBarStyle(getActivity(), color);
            }
        }
    }

}
