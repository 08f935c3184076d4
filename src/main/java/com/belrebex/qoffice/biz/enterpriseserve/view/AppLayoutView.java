/*
 * Vertical white card that shows a title and a grid of apps, hidden until setApps receives a
 * non-empty list. The constructor inflates the layout into itself, binds the title and list views,
 * and sizes the grid from the stored font size preference. setApps then shows or hides the card
 * and installs an adapter that reports taps to the caller's listener.
 */
package com.belrebex.qoffice.biz.enterpriseserve.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrebex.component.util.CollectionUtils;
import com.belrebex.core.util.PreferenceManager;
import com.belrebex.qoffice.biz.enterpriseserve.adapter.AppLayoutAdapter;
import com.belrebex.qoffice.biz.enterpriseserve.model.AppInfoVo;
import com.belrebex.qoffice.biz.main.adapter.NoScrollGridLayoutManager;
import com.belrebex.sscy.R;

import java.util.List;

public class AppLayoutView extends LinearLayout {

  @BindView(R.id.title_tv)
  TextView titleTv;
  @BindView(R.id.app_list)
  RecyclerView appList;

  private Context context;

  public AppLayoutView(Context context) {
    this(context, null);
  }

  public AppLayoutView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * All constructors end here, so binding, grid setup and the initial hiding happen however the
   * view is created.
   */
  public AppLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    setOrientation(VERTICAL);
    setBackgroundColor(context.getResources().getColor(R.color.c_white));

    this.context = context;
    ButterKnife.bind(LayoutInflater.from(context).inflate(R.layout.fragment_service_app_layout, this));
    // The preference defaults to 1 when unset, giving four columns; a stored 2 still gives four,
    // while 3 exceeds 2 and gives three.
    int type = PreferenceManager.getInstance().getInt("custom_font_size", 1);
    // larger font sizes get fewer columns
    int column = 4;
    if (type > 2) {
      column = 3;
    }
    appList.setLayoutManager(new NoScrollGridLayoutManager(this.context, column));

    titleTv.setText(com.belrebex.base.R.string.open_app);
    setVisibility(GONE);
  }


  /**
   * Each non-empty call replaces the adapter with a new one for the given list. An empty list only
   * hides the card and leaves the previous adapter attached.
   */
  public void setApps(List<AppInfoVo> apps, AppLayoutAdapter.OnAppClickListener onAppClickListener) {
    if (CollectionUtils.isEmpty(apps)) {
      setVisibility(GONE);
    } else {
      setVisibility(VISIBLE);
      AppLayoutAdapter appLayoutAdapter = new AppLayoutAdapter(context, R.layout.fragment_service_appinfo_item, apps, onAppClickListener);
      appList.setAdapter(appLayoutAdapter);
    }
  }
}
