/*
 * Shows the PAGES images in a ViewPager, with the enter button shown only while the last page is
 * selected. Pressing it opens MainActivity or LoginActivity depending on the login state, unless
 * the screen was started with fromSetting true; either way the activity then finishes. start is
 * the way to pass that flag in as an extra.
 */
package com.belrebex.qoffice.biz.guide;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrebex.core.AppBaseActivity;
import com.belrebex.qoffice.biz.login.LoginActivity;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.main.MainActivity;
import com.belrebex.sscy.R;

/**
 * 引导页：几张介绍图左右翻页，最后一页的按钮进入应用。首次启动时从启动页打开，
 * 结束后已登录进入主界面、未登录进入登录页；从“关于”打开时结束后只是返回。
 */
public class GuideActivity extends AppBaseActivity {

    /**
     * When the extra is missing it reads as false, which gives the first-launch path.
     */
    private static final String KEY_FROM_SETTING = "fromSetting";

    /**
     * The order of this array is the page order, and its last entry is the page that shows the
     * enter button.
     */
    private static final int[] PAGES = {R.drawable.guide_page_1, R.drawable.guide_page_2, R.drawable.guide_page_3};

    private boolean fromSetting;
    private TextView enterView;

    public static void start(Context context, boolean fromSetting) {
        Intent intent = new Intent(context, GuideActivity.class);
        intent.putExtra(KEY_FROM_SETTING, fromSetting);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        fromSetting = getIntent().getBooleanExtra(KEY_FROM_SETTING, false);

        ViewPager pager = (ViewPager) findViewById(R.id.guide_pager);
        enterView = (TextView) findViewById(R.id.guide_enter);
        enterView.setOnClickListener(v -> enter());
        pager.setAdapter(new GuideAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateEnter(position);
            }
        });
        // The listener is not called for the page shown first, so the button state is set by hand
        // here. With three pages it starts hidden; with a single page it would show at once.
        updateEnter(0);
    }

    private void updateEnter(int position) {
        // 只有最后一页显示进入按钮
        enterView.setVisibility(position == PAGES.length - 1 ? View.VISIBLE : View.GONE);
    }

    private void enter() {
        if (!fromSetting) {
            if (AccountManager.getInstance().isLoggedIn()) {
                MainActivity.start(this);
            } else {
                LoginActivity.launch(this);
            }
        }
        // Finishes in both cases, so when opened from settings the user simply returns to the
        // previous screen.
        finish();
    }

    private class GuideAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return PAGES.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so an identity check is
            // enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A new ImageView is built for each page request, filled to the container, and removed
            // again in destroyItem.
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageResource(PAGES[position]);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
