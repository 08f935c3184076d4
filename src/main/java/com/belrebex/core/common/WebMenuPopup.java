/*
 * Builds and shows an ActionListPopup for a web page and hands the chosen action string to a
 * MenuActionListener. show and setMenuItems rebuild the popup each time from the current menus,
 * currentAction and share flag, so changes made through the setters take effect on the next build.
 * Clicking a page-set menu delivers that menu's action, while clicking a built-in entry delivers
 * the entry's visible label.
 */
package com.belrebex.core.common;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.belrebex.base.R;
import com.belrebex.core.AppBaseActivity;
import com.belrebex.core.common.jsbridge.model.WebMenu;
import com.belrebex.core.widget.ActionListPopup;
import com.belrebex.qoffice.biz.login.data.AccountManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a built-in share and collect list when the page set no menus (without the share entries
 * when sharing is off), otherwise the page's own menus.
 */
public class WebMenuPopup {

    private ActionListPopup popupView;
    private List<WebMenu> menuItems;
    private Context context;
    /**
     * When non-empty, the built-in list shows a delete entry instead of collect, and a page menu
     * whose name equals it is marked selected.
     */
    private String currentAction;
    private boolean shareEnabled = true;
    private MenuActionListener actionListener;


    /**
     * items may be null or empty, in which case the built-in list is used.
     */
    public WebMenuPopup(Context context, List<WebMenu> items, String action, MenuActionListener listener){
        this.context = context;
        menuItems = items;
        currentAction = action;
        actionListener = listener;
    }

    public void setCurrentAction(String currentAction) {
        this.currentAction = currentAction;
    }

    public void setShareEnabled(boolean shareEnabled) {
        this.shareEnabled = shareEnabled;
    }

    private void buildMenu(){
        List<ActionListPopup.ActionItem> items = new ArrayList<>();
        // Stays -1, meaning no selected row, unless a page menu's name matches currentAction.
        int index = -1;
        //native本地构建的菜单
        if (menuItems == null || menuItems.size() == 0) {
            // The share entries appear only when sharing is on, and the send entry only when logged
            // in too, so positions after them shift.
            if (shareEnabled && AccountManager.getInstance().isLoggedIn()) {
                // Example: with sharing on and the user logged in the list has seven entries;
                // logged out it has six, and with sharing off it has four.
                items.add(new ActionListPopup.ActionItem(context.getString(R.string.icon_font_wo2), context.getString(R.string.webview_send)));
            }
            if (shareEnabled) {
                //朋友圈
                items.add(new ActionListPopup.ActionItem(context.getString(R.string.icon_font_pengyouquan), context.getString(R.string.webview_pengyouquan)));
                //微信好友
                items.add(new ActionListPopup.ActionItem(context.getString(R.string.icon_font_weixin), context.getString(R.string.webview_weixin)));
            }
            //收藏
            if (!TextUtils.isEmpty(currentAction)){
                items.add(new ActionListPopup.ActionItem(context.getString(R.string.icon_font_yishanchu), context.getString(R.string.delete)));
            } else {
                items.add(new ActionListPopup.ActionItem(context.getString(R.string.icon_font_shoucang), context.getString(R.string.webview_collect)));
            }
            //浏览器
            items.add(new ActionListPopup.ActionItem( context.getString(R.string.icon_font_liulanqi), context.getString(R.string.webview_open)));
            //复制链接
            items.add(new ActionListPopup.ActionItem(context.getString(R.string.icon_font_lianjie), context.getString(R.string.webview_copy)));
            //刷新
            items.add(new ActionListPopup.ActionItem( context.getString(R.string.icon_font_shuaxin), context.getString(R.string.webview_reload)));
        } else {
            //页面设置的菜单
            int len = menuItems.size();
            // Only labels are copied; actions stay in menuItems and are looked up by position on
            // click.
            for (int j = 0; j < len; j++) {
                WebMenu webMenu = menuItems.get(j);
                ActionListPopup.ActionItem item = new ActionListPopup.ActionItem();
                item.label = webMenu.getName();
                items.add(item);
                // getName is called on each menu here, so every page menu needs a non-null name
                // once currentAction is non-empty.
                if (!TextUtils.isEmpty(currentAction) && webMenu.getName().equals(currentAction)){
                    index = j;
                }
            }
        }

        popupView = new ActionListPopup(context, items, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
                // The clicked view's tag is read as the row position, which indexes both menuItems
                // and items because both are built in the same order.
                int pos = (int) v.getTag();
                // The branch is decided by menuItems at click time, the same test buildMenu used
                // to choose the list.
                if (menuItems != null && menuItems.size() > 0) {
                    WebMenu menu = menuItems.get(pos);
                    if (!TextUtils.isEmpty(menu.getAction()) && actionListener != null){
                        actionListener.onActionSelected(menu.getAction());
                    }
                } else {
                    // Built-in entries have no action of their own, so the listener must match on
                    // the displayed strings.
                    String actionStr = items.get(pos).label;
                    if (actionListener != null){
                        actionListener.onActionSelected(actionStr);
                    }
                }
            }
        });
        popupView.setSelectedIndex(index);
    }

    /**
     * Replaces the menus and rebuilds without showing; a popup that was open is closed first.
     */
    public void setMenuItems(List<WebMenu> items){
        dismiss();
        menuItems = items;
        buildMenu();
    }

    public void show(View anchor){

        // Rebuilding on every show picks up changes to currentAction, sharing and login state.
        buildMenu();
        if (popupView != null) {
            // The context must be an AppBaseActivity here, or the cast fails.
            popupView.show(anchor, (AppBaseActivity)context);
        }
    }

    public void dismiss(){
        if (popupView != null && popupView.isShowing()) {
            popupView.dismiss();
        }
    }

    public boolean isShowing(){
        return popupView != null && popupView.isShowing();
    }

    public interface MenuActionListener{

        void onActionSelected(String actionStr);
    }
}
