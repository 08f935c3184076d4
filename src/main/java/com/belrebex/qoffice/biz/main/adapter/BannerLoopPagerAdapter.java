/*
 * Supplies the pages of a looping banner carousel from a list of Customize entries. setData swaps
 * in a list. getRealCount returns its size and also shows or hides the pager and its page hint, so
 * visibility follows the data each time the count is read. getView inflates a fresh item per page.
 * On that item, a release close to the press point counts as a tap, which reports a click event
 * and redirects to the entry's action. The close button calls removeBanner, which drops the entry
 * here and in the advert manager and calls onEmpty once none remain.
 */
package com.belrebex.qoffice.biz.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.base.R;
import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.widget.rollviewpager.RollPagerView;
import com.belrebex.component.widget.rollviewpager.adapter.LoopPagerAdapter;
import com.belrebex.core.common.CommonRedirectActivity;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.app.EventIds;
import com.belrebex.qoffice.biz.advert.data.model.Customize;
import com.belrebex.qoffice.file.EventReporter;

import java.util.ArrayList;

import org.json.JSONException;

public class BannerLoopPagerAdapter extends LoopPagerAdapter {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<Customize> customizes = null;
    /**
     * The press position is shared by the touch listeners of every page, so it holds the last
     * ACTION_DOWN on any banner.
     */
    private float touchDownX;
    private float touchDownY;
    /**
     * A move of 3 or more along either axis between press and release makes the gesture a swipe,
     * and no redirect happens.
     */
    private float touchSlop = 3;
    private BannerActionListener listener;
    private RollPagerView rollPagerView;
    private int sourceId;

    public BannerLoopPagerAdapter(RollPagerView rollPagerView, Context context, int source, BannerActionListener listener) {
        super(rollPagerView);
        this.rollPagerView = rollPagerView;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
        sourceId = source;
    }

    /**
     * The caller's list is stored as is, so removeBanner later removes items from that same list.
     */
    public void setData(ArrayList<Customize> datas) {
        this.customizes = datas;
        notifyDataSetChanged();
    }

    /**
     * Does nothing when the list is already empty. The entry is removed locally and from the
     * advert manager under this adapter's sourceId before the pager is refreshed.
     */
    public void removeBanner(Customize customize) {
        if(CollectionUtils.isNotEmpty(customizes)) {
            customizes.remove(customize);
            AppContext.get().getAdvertManager().removeCustomize(customize, sourceId);
            if(customizes == null || customizes.size() == 0) {
                if(listener != null) {
                    listener.onEmpty();
                }
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(ViewGroup view, int position) {

        final Customize customize = customizes.get(position);

        // Each call inflates a new item with no parent, and no views are recycled.
        RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.banner_item, null);
        ViewHolder holder = new ViewHolder(layout);

        if (!TextUtils.isEmpty(customize.getImgUrl())) {
            holder.img.setImageURI(customize.getImgUrl());
        }

        holder.img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Returning true on ACTION_DOWN is what lets this view receive the later ACTION_UP.
        holder.img.setOnTouchListener((v,event) -> {
            boolean result = false;
            int nType = event.getAction();
            if ((nType & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
                touchDownX = event.getX();
                touchDownY = event.getY();
                result = true;
            } else if ((nType & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                float upX = event.getX();
                float upY = event.getY();

                if (Math.abs(upX - touchDownX) < touchSlop
                        && Math.abs(upY - touchDownY) < touchSlop) {
                    // The single action is the default target, kept unless a segment action below
                    // replaces it.
                    String url = customize.getAction();
                    EventIds.BANNER_CLICK.setParam(customize.getPositionDesc());
                    EventReporter.onEvent(EventIds.BANNER_CLICK);
                    if (null != listener)
                        listener.onClick();
                    //有多个跳转链接时，按点击的横向位置分段选择，否则使用默认链接
                    if(customize.getActions()!=null && customize.getActions().length()>1) {
                        // Splits the image width into equal segments and counts how many
                        // boundaries upX passes. With width 900 and 3 actions, segment is 300; upX
                        // 650 passes 300 and 600 and stops at 900, so segmentIndex is 2. An upX of
                        // exactly 300 stays in segment 0, since the test is strictly greater.
                        int num = customize.getActions().length();
                        int segment = holder.img.getWidth() / num;
                        int bound = segment;
                        int segmentIndex = 0;
                        while (upX > bound) {
                            bound += segment;
                            segmentIndex++;
                        }
                        // If the release lies past the last boundary, the index reaches num and
                        // the default action is kept.
                        if (segmentIndex < num) {
                            try {
                                url = (String) customize.getActions().get(segmentIndex);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    CommonRedirectActivity.redirect(context, url);
                }
                // Any release is consumed, whether it was a tap or a swipe.
                result = true;
            }
            return result;
        });
        holder.close.setAlpha(0.7f);
        // The debouncing listener drops rapid repeat clicks, so a burst of taps triggers one
        // removal.
        holder.close.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                removeBanner(customize);
            }

        });
        return layout;
    }

    /**
     * Besides the count, this sets visibility: the pager is hidden when there are no entries, and
     * the page hint is hidden when there is just one.
     */
    @Override
    public int getRealCount() {
        int count = 0;
        if(CollectionUtils.isEmpty(customizes)){
            rollPagerView.setVisibility(View.GONE);
        }else{
            rollPagerView.setVisibility(View.VISIBLE);
            if(customizes.size() == 1){
                rollPagerView.setHintViewVisibility(View.GONE);
            }else {
                rollPagerView.setHintViewVisibility(View.VISIBLE);
            }
            count = customizes.size();
        }
        return count;
    }

    /**
     * Its fields are filled by ButterKnife.bind, through the matching ViewBinding class.
     */
    static class ViewHolder {
        @BindView(R.id.img)
        SimpleDraweeView img;
        @BindView(com.belrebex.sscy.R.id.close)
        View close;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

	/**
	 * Lets the host react when the last banner is closed and when a banner is tapped.
	 */
	public interface BannerActionListener{

        void onEmpty();

        void onClick();
    }
}
