/*
 * Shows a hidden-until-filled block of app entries laid out two per page in a swipeable ViewPager,
 * with a dot indicator when there are several pages and an optional "more" link that opens a web
 * page. The constructor inflates the layout, binds the views and registers a page listener that
 * moves the indicator. setApps rebuilds every page on each call: createAppItem builds the rows and
 * initHintView adds the indicator. The hintView field is shared between initHintView, which
 * creates it, and the page listener, which updates it.
 */
package com.belrebex.qoffice.biz.enterpriseserve.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.component.AppContext;
import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.util.CommonUtils;
import com.belrebex.component.widget.rollviewpager.hintview.ShapeHintView;
import com.belrebex.core.common.CommonWebViewActivity;
import com.belrebex.core.util.AppUtils;
import com.belrebex.qoffice.biz.app.cache.AppCacheManager;
import com.belrebex.qoffice.biz.enterpriseserve.adapter.MViewPageAdapter;
import com.belrebex.qoffice.biz.enterpriseserve.model.AppInfoVo;
import com.belrebex.sscy.R;

import java.util.ArrayList;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class NotOpenAppLayoutView extends LinearLayout {

    @BindView(R.id.title_tv)
    TextView titleTv;

    @BindView(R.id.more_layout)
    View moreLayout;

    @BindView(R.id.tv_more)
    View tvMore;

    @BindView(R.id.view_page)
    ViewPager viewPager;

    @BindView(R.id.content_layout)
    LinearLayout layout;

    /**
     * Created by initHintView only when there are at least two pages; the page listener checks it
     * for null because it is unset until then.
     */
    private ShapeHintView hintView;

    private Context context;

    /**
     * One instance per view, shared by every app row: it shows a row's badge when the row is built
     * and clears it when the row is tapped.
     */
    private AppCacheManager newDotHelper;

    public NotOpenAppLayoutView(Context context) {
        this(context, null);
    }

    public NotOpenAppLayoutView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NotOpenAppLayoutView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setOrientation(VERTICAL);

        setBackgroundColor(getResources().getColor(R.color.c_white));
        this.context = context;
        newDotHelper = new AppCacheManager();
        // Passing this as the root attaches the inflated layout to this view, and ButterKnife.bind
        // must come after it because the bound views exist only once inflation is done; before
        // that the fields are null.
        LayoutInflater.from(context).inflate(R.layout.fragment_service_not_open_app_layout, this);
        ButterKnife.bind(this);
        titleTv.setText(com.belrebex.base.R.string.hot_app);

        // Stays hidden until setApps receives a non-empty list, so an empty block never shows.
        setVisibility(GONE);

        // Registered once here, so the listener survives the adapter being replaced on each
        // setApps call.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (hintView != null)
                    hintView.setCurrent(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });
    }

    public void setApps(List<AppInfoVo> infoVos, String softUrl) {
        List<View> viewList = new ArrayList<>();
        // Removes views that earlier calls added to content_layout, including the indicator added
        // by initHintView, so repeated calls do not stack indicators.
        layout.removeAllViews();
        if (CollectionUtils.isEmpty(infoVos)) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            // two apps per page
            int pageCount = (int) Math.ceil(infoVos.size() / 2f);
            for (int i = 0; i < infoVos.size(); i += 2) {
                // This local layout shadows the field of the same name and holds one page's column
                // of up to two rows.
                LinearLayout layout = new LinearLayout(context);
                layout.setOrientation(VERTICAL);
                layout.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
                layout.addView(createAppItem(infoVos.get(i), layout));
                // Guards the odd tail: with 5 apps the loop runs for i = 0, 2, 4, and at i = 4 the
                // index 5 is out of range, so the last page holds one row.
                if (i + 1 < infoVos.size()) {
                    layout.addView(createAppItem(infoVos.get(i + 1), layout));
                }
                viewList.add(layout);
            }

            // A new adapter is built on every call, so the ViewPager always reflects the latest
            // list.
            MViewPageAdapter adapter = new MViewPageAdapter(viewList);
            viewPager.setAdapter(adapter);
            viewPager.setCurrentItem(0);
            // Called after setCurrentItem(0) so the indicator it syncs from getCurrentItem starts
            // on page 0.
            initHintView(pageCount);
            if (!TextUtils.isEmpty(softUrl)) {
                moreLayout.setVisibility(VISIBLE);
                // setOnClickListener replaces any earlier listener, so the link always opens the
                // softUrl from the most recent call.
                tvMore.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CommonWebViewActivity.startWithCookieAndShare(context, softUrl, true, false);
                    }
                });
            } else {
                moreLayout.setVisibility(GONE);
            }
        }
    }

    private void initHintView(int count) {
        // A single page needs no indicator, so fewer than two pages create none.
        if (count >= 2) {
            hintView = new ShapeHintView(context) {
                @Override
                public Drawable getFocusDrawable() {
                    return getResources().getDrawable(com.belrebex.base.R.drawable.hint_work_focus);
                }

                @Override
                public Drawable getNormalDrawable() {
                    return getResources().getDrawable(com.belrebex.base.R.drawable.hint_work_normal);
                }
            };
            hintView.setPadding(0, 0, 0, CommonUtils.dpToPx(15));

            RelativeLayout.LayoutParams hintLayoutParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            hintLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            hintView.setLayoutParams(hintLayoutParams);
            hintView.init(count, 1);
            layout.addView(hintView);
            // Syncs the fresh indicator with the page the ViewPager is already showing, since
            // onPageSelected fires only on later changes.
            hintView.setCurrent(viewPager.getCurrentItem());
        }
    }

    private View createAppItem(AppInfoVo appInfo, ViewGroup parent) {
        // The parent is passed without attaching, so the row gets layout params suited to the page
        // column; the caller adds it.
        View view = LayoutInflater.from(context)
            .inflate(R.layout.fragment_service_not_open_appinfo_item, parent, false);
        TextView appTv = view.findViewById(com.belrebex.base.R.id.tv_title);
        appTv.setText(appInfo.getName());

        TextView subTitleTv = view.findViewById(com.belrebex.base.R.id.tv_sub_title);
        // An empty or null description hides the subtitle line rather than leaving a blank gap.
        if (TextUtils.isEmpty(appInfo.getDesc())) {
            subTitleTv.setVisibility(GONE);
        } else {
            subTitleTv.setVisibility(VISIBLE);
            subTitleTv.setText(appInfo.getDesc());
        }

        RelativeLayout item = view.findViewById(com.belrebex.base.R.id.item);
        SimpleDraweeView appIcon = view.findViewById(R.id.icon_img);

        // square icon sized relative to the screen width
        ViewGroup.LayoutParams lp = appIcon.getLayoutParams();
        // The width follows the full screen width from the application context; on a 1080 px wide
        // screen it is 0.10666667 * 1080 = 115.2, cast down to 115 px.
        lp.width = (int) (0.10666667f * AppContext.getContext().getResources().getDisplayMetrics().widthPixels);
        lp.height = lp.width;
        appIcon.setLayoutParams(lp);
        // A failure while loading the icon is only logged, so the row is still built and returned.
        try {
            appIcon.setImageURI(appInfo.getIcon());
        } catch (Exception e) {
            e.printStackTrace();
        }

        TextView appDotTv = view.findViewById(R.id.app_dot_new);
        // The badge state comes from the app's unique id together with its new and hot flags.
        newDotHelper.showAppBadge(appInfo.getUniqueId(),
            appInfo.isNew(),
            appInfo.isHot(), appDotTv);

        // throttled click: open the app and update its new/hot marker
        RxView.clicks(item).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            // The app is opened before its badge is cleared; throttleFirst passes the first tap
            // and drops any further taps within the next 500 ms.
            AppUtils.openApp(context, appInfo);
            newDotHelper.clearAppBadge(appInfo.getUniqueId(),
                appInfo.isNew(),
                appInfo.isHot(), appDotTv);
        });

        return view;
    }
}
