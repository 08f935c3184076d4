/*
 * Builds one RecyclerView row for a shortcut group: a title, an optional hide button, an optional
 * strip of large icons and a grid of small icons, four to a row. bindGroup picks the layout from
 * the group type, then binds each shortcut either through bindShortcut (large icons) or inline in
 * the grid loop. Both paths set red dots and badges through the shared AppCacheManager and send
 * clicks to onShortcutClick, which opens the shortcut, clears its badge or red dot and reports an
 * event. The userId and hotDotView fields are written during binding and read later by click
 * handlers, so a rebind changes what earlier handlers see.
 */
package com.belrebex.qoffice.biz.work.adapter.mainholder;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.component.util.ColorUtils;
import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.util.CommonUtils;
import com.belrebex.core.util.AppUtils;
import com.belrebex.core.util.PreferenceManager;
import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.app.EventIds;
import com.belrebex.qoffice.biz.app.cache.AppCacheManager;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.work.WorkCardView;
import com.belrebex.qoffice.biz.work.card.WorkCardHelper;
import com.belrebex.qoffice.biz.work.data.WorkHomeRepository;
import com.belrebex.qoffice.biz.work.model.Shortcut;
import com.belrebex.qoffice.biz.work.model.ShortcutGroup;
import com.belrebex.qoffice.file.EventReporter;
import com.belrebex.sscy.R;

import java.util.List;

/**
 * Every bindGroup call discards and re-inflates its child views, so the only per-shortcut view the
 * holder keeps is hotDotView.
 */
public class ShortcutHolder extends RecyclerView.ViewHolder {


    @BindView(com.belrebex.base.R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.ll_big_container)
    LinearLayout mLlBigContainer;
    @BindView(R.id.ll_shortcut_group)
    LinearLayout mLlShortcutGroup;
    @BindView(R.id.fi_opt)
    FontIcon mFiOpt;

    private Context context;
    /**
     * Dot of the last bound shortcut with target type 4, set only while a new work app exists,
     * otherwise null; onShortcutClick hides it once no new work app remains.
     */
    private View hotDotView = null;

    /**
     * Holds the current org id, refreshed on each bindGroup and read at click time by setRedDot.
     */
    private long userId;
    /**
     * When null, grid items get no dots, badges or click handlers, the opt button stays hidden and
     * onShortcutClick does nothing.
     */
    private WorkCardView listener;
    private AppCacheManager dotManager;


    public ShortcutHolder(View view, Context context, WorkCardView listener) {
        super(view);
        // Fills the @BindView fields before anything else can touch them.
        ButterKnife.bind(this, view);
        this.context = context;
        this.dotManager = AppContext.getInstance().getAppCacheManager();
        this.listener = listener;
    }

    public void bindGroup(final ShortcutGroup group) {
        if (group == null) {
            return ;
        }

        // Red-dot lookups below are keyed by this id.
        userId = AccountManager.getInstance().getCurrentOrgId();

        // The holder is recycled, so rows from the previous group must go or they would pile up.
        mLlShortcutGroup.removeAllViews();

        mTvTitle.setText(group.getName());

        // Hidden by default; only the tool branch and the small operation-group branch show it
        // again.
        mLlBigContainer.setVisibility(View.GONE);

        if (group.getType() != ShortcutGroup.TYPE_TOOL && listener != null) {
            mFiOpt.setVisibility(View.VISIBLE);
        } else {
            mFiOpt.setVisibility(View.GONE);
        }

        // Returning here skips the opt click listener at the end, so the button keeps whatever
        // listener an earlier binding set.
        if (CollectionUtils.isEmpty(group.getShortCuts())) {
            return ;
        }

        // Removals and clear() below act on the clone, not on the list the group holds.
        List<Shortcut> shortcutList = (List<Shortcut>) group.getShortCuts().clone();
        if (!CollectionUtils.isEmpty(shortcutList)) {

            //如果是大的快捷入口分组，则显示横向的大图标
            if (group.getType() == ShortcutGroup.TYPE_TOOL) {

                // With the switch on, the group's own tool shortcuts are replaced by the
                // repository's list; an empty list returns before the opt listener is set.
                boolean open = PreferenceManager.getInstance().getBoolean("app_order_switch_is_open", false);

                if (open) {
                    shortcutList = WorkHomeRepository.getInstance().getAppShortcuts(true);
                    if (CollectionUtils.isEmpty(shortcutList)) {
                        return ;
                    }
                }

                mLlBigContainer.removeAllViews();
                mLlBigContainer.setVisibility(View.VISIBLE);

                // The first shortcut always becomes a big icon and is removed so the grid shows
                // only the rest, e.g. 5 tool shortcuts give 2 big icons and a 3-item grid row.
                BigIcon view1 = new BigIcon(LayoutInflater.from(context).inflate(R.layout.item_common_big_icon, mLlBigContainer, false));
                bindShortcut(view1.mIcon, view1.mTvName, shortcutList.get(0), view1.itemView, group.getType(), view1.mAppDot, view1.mAppDotNew);
                shortcutList.remove(0);
                mLlBigContainer.addView(view1.itemView);

                final BigIcon view2 = new BigIcon(LayoutInflater.from(context).inflate(R.layout.item_common_big_icon, mLlBigContainer, false));
                // With only one shortcut the second slot is still added but INVISIBLE, so it keeps
                // its layout space.
                if (shortcutList.size() > 0) {
                    view2.itemView.setVisibility(View.VISIBLE);

                    bindShortcut(view2.mIcon, view2.mTvName, shortcutList.get(0), view2.itemView, group.getType(), view2.mAppDot, view2.mAppDotNew);
                    shortcutList.remove(0);
                } else {
                    view2.itemView.setVisibility(View.INVISIBLE);
                }
                mLlBigContainer.addView(view2.itemView);
            } else if (group.getType() == ShortcutGroup.TYPE_OP && shortcutList.size() <= 2) {//如果是企业配置的特殊大资源位，如果数量不超过2，才显示成大图标， 否则显示成正常的宫格图标
                mLlBigContainer.removeAllViews();
                mLlBigContainer.setVisibility(View.VISIBLE);

                for (final Shortcut sc : shortcutList) {
                    final BigIcon view = new BigIcon(LayoutInflater.from(context).inflate(R.layout.item_enterprise_big_icon, mLlBigContainer, false));
                    bindShortcut(view.mIcon, view.mTvName, sc, view.itemView, group.getType(), view.mAppDot, view.mAppDotNew);
                    mLlBigContainer.addView(view.itemView);
                }
                shortcutList.clear();
            } else {
                mLlBigContainer.setVisibility(View.GONE);
                hotDotView = null;
            }



            LinearLayout row = null;
            for (int i = 0; i < shortcutList.size(); i++) {
                // Column is i % 4 and a new row starts at each multiple of 4, e.g. 6 items make
                // rows at i=0 and i=4 and item 5 lands in column 1 of row two; item_work_row must
                // have at least four child ViewGroups.
                int index = i % 4;

                if (index == 0) {
                    row = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_work_row, mLlShortcutGroup, false);
                    mLlShortcutGroup.addView(row);
                }
                ViewGroup itemRoot = (ViewGroup) row.getChildAt(index);

                View itemView;
                if (group.getType() == ShortcutGroup.TYPE_OP) {
                    itemView = LayoutInflater.from(context).inflate(R.layout.item_enterprise_icon, itemRoot, false);
                } else {
                    itemView = LayoutInflater.from(context).inflate(R.layout.item_normal_icon, itemRoot, false);
                }
                final Shortcut shortcut = shortcutList.get(i);
                SimpleDraweeView icon = itemView.findViewById(com.hpplay.link.R.id.icon);

                //设置圆角
                RoundingParams roundingParams;
                // White-panel groups get 3dp rounded corners; others get square corners.
                if (group.getIsWhitePanel() == 1) {
                    roundingParams = RoundingParams.fromCornersRadius(CommonUtils.dpToPx(3));
                } else {
                    roundingParams = RoundingParams.fromCornersRadius(0);
                }
                icon.getHierarchy().setRoundingParams(roundingParams);


                final TextView name = itemView.findViewById(R.id.txt_name);
                // Any exception from parsing or loading the icon is swallowed, so the name is
                // still set.
                try {
                    icon.setImageURI(Uri.parse(shortcut.getIcon()));
                } catch (Exception e) {
                }
                name.setText(shortcut.getName());

                itemRoot.addView(itemView);
                if (listener != null) {
                    // Computed once at bind time; the click handler uses this captured value, not
                    // a fresh lookup.
                    final boolean redDot = dotManager.hasRedDot(shortcut.getAppId(), userId);
                    final View dot = itemView.findViewById(R.id.app_dot);
                    if (redDot) {
                        dot.setVisibility(View.VISIBLE);
                    } else {
                        dot.setVisibility(View.GONE);
                    }
                    final TextView newDot = itemView.findViewById(R.id.app_dot_new);
                    // The badge starts hidden; showAppBadge then gets the isNew and isHot flags.
                    newDot.setVisibility(View.GONE);
                    dotManager.showAppBadge(shortcut.getUniqueId(), shortcut.getIsNew() == 1, shortcut.getIsHot() == 1, newDot);
                    itemView.setOnClickListener(new DebouncingOnClickListener() {
                        @Override
                        public void doClick(View v) {
                            onShortcutClick(shortcut, redDot, dot, group.getType(), shortcut.getType(), newDot);

                        }
                    });


                    // Target type 4 forces the dot on while a new work app exists, overriding the
                    // red-dot result, and is recorded in hotDotView; a later type-4 item replaces
                    // an earlier one.
                    if (shortcut.getTargetType() == 4) {
                        if (dotManager.hasNewWorkApp()) {
                            dot.setVisibility(View.VISIBLE);
                            hotDotView = dot;
                        } else {
                            hotDotView = null;
                        }
                    }
                }
            }
        }

        // The listener hides this group's card by its id.
        if (mFiOpt != null) {
            mFiOpt.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    WorkCardHelper.hideCardWithTips(context, listener, group.getShortCutGroupId(), 2);
                }
            });
        }
    }


    /**
     * Binds one large icon; the grid loop repeats most of these steps inline for small items.
     */
    private void bindShortcut(SimpleDraweeView icon, TextView name, final Shortcut shortcut, View container, final int groupType, final View dot, final TextView newDot) {

        try {
            icon.setImageURI(Uri.parse(shortcut.getIcon()));
        } catch (Exception e) {
        }
        name.setText(shortcut.getName());

        // An unparseable or null colour becomes "#null" or similar and fails parseColor, so the
        // shortcut's own colour is overwritten with 488FF9; after this check the value is 6 or 8
        // hex digits, so the substring below is in range.
        if (groupType == 2) {
            try {
                Color.parseColor("#" + shortcut.getBgColor());
            } catch (IllegalArgumentException e) {
                shortcut.setBgColor("488FF9");
            }
            String borderColor = "#" + shortcut.getBgColor();
            // Keeps the last six hex digits and adds alpha 26, e.g. "FF488FF9" gives text
            // "#FF488FF9" and background "#26488FF9".
            String bg = "#" + "26" + shortcut.getBgColor().substring(shortcut.getBgColor().length() - 6);
            ColorUtils.setViewBackgroundColor(container, Color.parseColor(bg));
            name.setTextColor(Color.parseColor(borderColor));
        }

        // Captured at bind time for the click handler.
        final boolean redDot = dotManager.hasRedDot(shortcut.getAppId(), userId);

        container.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                onShortcutClick(shortcut, redDot, dot, groupType, shortcut.getType(), newDot);

            }
        });


        dotManager.showAppBadge(shortcut.getUniqueId(), shortcut.getIsNew() == 1, shortcut.getIsHot() == 1, newDot);

        if (redDot) {
            dot.setVisibility(View.VISIBLE);
        } else {
            dot.setVisibility(View.GONE);
        }

        // Same type-4 override as in the grid loop.
        if (shortcut.getTargetType() == 4) {
            if (dotManager.hasNewWorkApp()) {
                dot.setVisibility(View.VISIBLE);
                hotDotView = dot;
            } else {
                hotDotView = null;
            }
        }
    }

    /**
     * Does nothing when listener is null. Otherwise it opens the shortcut first, then clears the
     * badge when the shortcut is new or had a red dot at bind time.
     */
    private void onShortcutClick(Shortcut shortcut, boolean redDot, View dot, int groupType, int shortcutType, TextView newDot) {
        if (listener != null) {
            AppUtils.openShortcut(context, shortcut);
            if (shortcut.getIsNew() == 1 || redDot) {
                dotManager.clearAppBadge(shortcut.getUniqueId(), shortcut.getIsNew() == 1, shortcut.getIsHot() == 1, newDot);
                if (redDot) {
                    // Clears the stored red dot, hides its view and asks the listener to refresh.
                    dotManager.setRedDot(shortcut.getAppId(), userId, 0, false);
                    dot.setVisibility(View.GONE);

                    if (listener != null) {
                        listener.onRefreshFinished();
                    }
                }
            }
            // The shared event constant is renamed on every click, so each report carries this
            // shortcut's name.
            EventIds.WORKTAB_APP_CARD_CLICK.setEventName("worktab_appcard_click_app_" + shortcut.getName());
            EventReporter.onEvent(EventIds.WORKTAB_APP_CARD_CLICK);
            // The type-4 dot is hidden only after no new work app remains.
            if (hotDotView != null && !dotManager.hasNewWorkApp()) {
                hotDotView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Holds one inflated big-icon layout and binds its four views in the constructor; itemView is
     * what gets added to the big container.
     */
    class BigIcon {
        @BindView(com.hpplay.link.R.id.icon)
        SimpleDraweeView mIcon;
        @BindView(com.belrebex.base.R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.app_dot)
        ImageView mAppDot;
        @BindView(R.id.app_dot_new)
        TextView mAppDotNew;

        View itemView;

        public BigIcon(View itemView) {
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }

}
