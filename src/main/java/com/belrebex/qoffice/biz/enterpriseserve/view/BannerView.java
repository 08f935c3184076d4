/*
 * White card showing a titled horizontal strip of banners, with an optional 'more' button. The
 * title comes from the BannerView styleable attribute in XML, and the card stays hidden until
 * setBanners receives a non-empty list. setBanners uses one flag to pick the large or industry
 * item layout, the aspect ratio and the click event. Its adapter starts CommonRedirectActivity
 * with the tapped banner's URL and then logs that event. setMoreAction shows the 'more' button
 * only for a non-empty link and starts CommonWebViewActivity with it on tap.
 */
package com.belrebex.qoffice.biz.enterpriseserve.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrebex.component.util.CollectionUtils;
import com.belrebex.core.common.CommonRedirectActivity;
import com.belrebex.core.common.CommonWebViewActivity;
import com.belrebex.qoffice.app.EventIds;
import com.belrebex.qoffice.biz.advert.data.model.Customize;
import com.belrebex.qoffice.biz.enterpriseserve.adapter.BannerViewAdapter;
import com.belrebex.qoffice.file.EventReporter;
import com.belrebex.sscy.R;

import com.jakewharton.rxbinding2.view.RxView;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class BannerView extends LinearLayout {
  private Context context;
  private String title;

  private BannerViewAdapter adapter;

  @BindView(R.id.title_tv)
  TextView titleTv;
  @BindView(R.id.more)
  View more;
  @BindView(R.id.banner_list)
  RecyclerView bannerList;

  public BannerView(Context context) {
    this(context, null);
  }

  public BannerView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    TypedArray a = context.obtainStyledAttributes(attrs, com.belrebex.uban.R.styleable.BannerView);

    // Index 0 is the first attribute of the BannerView styleable; it is null when absent, which
    // leaves the layout's own title text in place.
    title = a.getString(0);
    // The TypedArray is not read again, so it is recycled right after the title is taken.
    a.recycle();

    setOrientation(VERTICAL);
    setBackgroundColor(context.getResources().getColor(R.color.c_white));

    this.context = context;
    ButterKnife.bind(LayoutInflater.from(context).inflate(R.layout.fragment_service_banner_view, this));
    setVisibility(GONE);
    if (!TextUtils.isEmpty(title)) {
      titleTv.setText(title);
    }

  }

  /**
   * An empty list hides the card and returns before touching the list, so any adapter from an
   * earlier call stays set but unseen.
   */
  public void setBanners(List<Customize> customizes, boolean isBig) {
    if (CollectionUtils.isEmpty(customizes)) {
      setVisibility(GONE);
      return;
    } else {
      setVisibility(VISIBLE);
    }

    // A new horizontal layout manager is set on every call that has data.
    bannerList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    int layoutId;
    if (isBig) {
      layoutId = R.layout.fragment_service_big_banner_item;
    } else {
      layoutId = R.layout.fragment_service_industry_banner_item;
    }
    adapter = new BannerViewAdapter(context, layoutId, customizes, new BannerViewAdapter.OnBannerClickListener() {
      @Override
      public void onBannerClick(String url) {
        CommonRedirectActivity.start(context, url);
        // isBig is captured from the call, so taps are reported under the event matching the
        // layout chosen above.
        if (isBig) {
          EventReporter.onEvent(EventIds.CLICK_SERVICE_BIG_BANNER);
        } else {
          EventReporter.onEvent(EventIds.CLICK_SERVICE_INDUSTRY_BANNER);
        }
      }
    });

    // Big banners use a 200:80 ratio and industry banners a square 115:115.
    if (isBig) {
      adapter.setRatio(200, 80);
    } else {
      adapter.setRatio(115,115);
    }

    bannerList.setAdapter(adapter);
  }

  public void setMoreAction(String link) {
    if (TextUtils.isEmpty(link)) {
      more.setVisibility(GONE);
    } else {
      more.setVisibility(VISIBLE);
      // throttleFirst lets the first tap through and drops further taps for 500 ms. Taps at 0 ms
      // and 300 ms start one activity, and a tap at 600 ms starts another.
      RxView.clicks(more).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(o -> {
        CommonWebViewActivity.startWithCookieAndShare(context, link, false, false);
        EventReporter.onEvent(EventIds.CLICK_SERVICE_BANNER_MORE);
      });
    }
  }
}
