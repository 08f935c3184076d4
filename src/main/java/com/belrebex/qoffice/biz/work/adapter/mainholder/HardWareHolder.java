/*
 * Binds a hardware promotion card with a title, a "new" badge driven by a stored preference, an
 * image and a learn-more link. The constructor wires the opt icon to hide the card through
 * WorkCardHelper. bind fills the views and routes both image and learn-more clicks through
 * openMoreAction. Opening the more action clears the show_hardware_new preference and hides the
 * badge, so later binds keep it hidden.
 */
package com.belrebex.qoffice.biz.work.adapter.mainholder;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.core.common.CommonRedirectActivity;
import com.belrebex.core.util.PreferenceManager;
import com.belrebex.core.widget.adapter.ViewHolder;
import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.qoffice.biz.work.WorkCardView;
import com.belrebex.qoffice.biz.work.card.WorkCardHelper;
import com.belrebex.qoffice.biz.work.model.list.BaseCardData;
import com.belrebex.sscy.R;

public class HardWareHolder extends ViewHolder {
    @BindView(com.belrebex.base.R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_new)
    protected ImageView mIvNew;
    @BindView(R.id.fi_opt)
    protected FontIcon mFiOpt;
    @BindView(R.id.sdv_img)
    SimpleDraweeView mSdvImg;
    @BindView(R.id.tv_learn_more)
    protected TextView mTvLearnMore;

    private WorkCardView mCallback;
    private Context mContext;

    public HardWareHolder(View itemView, Context context, WorkCardView callback) {
        super(context, itemView);
        ButterKnife.bind(this, itemView);
        mCallback = callback;
        mContext = context;

        if (mFiOpt != null) {
            mFiOpt.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    WorkCardHelper.hideCardWithTips(mContext, mCallback, 17L, 1);
                }
            });
        }
    }

    /**
     * Null data leaves every view unchanged. An empty image URL also keeps the previous image,
     * which a recycled holder may still show.
     */
    public void bind(BaseCardData data) {
        if (data != null) {
            mTvTitle.setText(data.getName());
            // Default true means the badge shows when no value has been stored yet, and it stays
            // until openMoreAction stores false.
            if (PreferenceManager.getInstance().getBoolean("show_hardware_new", true)) {
                mIvNew.setVisibility(View.VISIBLE);
            } else {
                mIvNew.setVisibility(View.GONE);
            }


            if (!TextUtils.isEmpty(data.getImgUrl())) {
                mSdvImg.setImageURI(Uri.parse(data.getImgUrl()));
            }

            mSdvImg.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    openMoreAction(data.getMoreAction());
                }
            });

            mTvLearnMore.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    openMoreAction(data.getMoreAction());
                }
            });
        }
    }

    /**
     * Does nothing without a callback or with an empty action. Otherwise it redirects, records
     * that the badge was seen, and hides the badge at once instead of waiting for the next bind.
     */
    private void openMoreAction(String moreAction) {
        if (mCallback != null && !TextUtils.isEmpty(moreAction)) {
            CommonRedirectActivity.redirect(mContext, moreAction);
            PreferenceManager.getInstance().putBoolean("show_hardware_new", false);
            mIvNew.setVisibility(View.GONE);
        }
    }
}
