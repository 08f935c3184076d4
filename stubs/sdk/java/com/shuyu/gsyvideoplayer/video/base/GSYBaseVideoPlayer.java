// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer): a player
// view that can go full screen: a second instance of the same class (made with its
// (Context, Boolean) constructor) is laid over the activity's content and takes over the video.
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.utils.CommonUtil;

public abstract class GSYBaseVideoPlayer extends GSYVideoView {

    public GSYBaseVideoPlayer(Context context) {
        super(context);
    }

    public GSYBaseVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getShrinkImageRes() {
        return mShrinkImageRes;
    }

    public int getEnlargeImageRes() {
        return mEnlargeImageRes;
    }

    public void setBackFromFullScreenListener(View.OnClickListener listener) {
        this.mBackFromFullScreenListener = listener;
    }

    @Override
    public boolean setUpLazy(String url, boolean cacheWithPlay, java.io.File cachePath,
                             java.util.Map<String, String> mapHeadData, String title) {
        if (mFullscreenButton != null && getEnlargeImageRes() > 0) {
            mFullscreenButton.setImageResource(getEnlargeImageRes());
        }
        return super.setUpLazy(url, cacheWithPlay, cachePath, mapHeadData, title);
    }

    /**
     * The activity's content view, which the full-screen player is laid over.
     */
    protected ViewGroup getViewGroup() {
        return (ViewGroup) CommonUtil.scanForActivity(getContext()).findViewById(android.R.id.content);
    }

    /**
     * The full-screen player while there is one, else this player.
     */
    public GSYBaseVideoPlayer getCurrentPlayer() {
        View full = getViewGroup().findViewById(getFullId());
        return full instanceof GSYBaseVideoPlayer ? (GSYBaseVideoPlayer) full : this;
    }

    protected void cloneParams(GSYBaseVideoPlayer from, GSYBaseVideoPlayer to) {
        to.mOriginUrl = from.mOriginUrl;
        to.mUrl = from.mUrl;
        to.mSetUpLazy = from.mSetUpLazy;
        to.mTitle = from.mTitle;
        to.mVideoAllCallBack = from.mVideoAllCallBack;
        to.mPlayTag = from.mPlayTag;
        to.mPlayPosition = from.mPlayPosition;
        to.mNeedLockFull = from.mNeedLockFull;
        to.mNeedShowWifiTip = from.mNeedShowWifiTip;
        to.mCurrentState = from.mCurrentState;
        if (to.mTitleTextView != null) {
            to.mTitleTextView.setText(from.mTitle);
        }
    }

    /**
     * The actionBar and statusBar arguments are ignored here; in the library they decide whether
     * the action bar and status bar are hidden during full screen.
     */
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        ViewGroup vp = getViewGroup();
        View old = vp.findViewById(getFullId());
        if (old != null) {
            vp.removeView(old);
        }
        GSYBaseVideoPlayer full;
        try {
            full = getClass().getConstructor(Context.class, Boolean.class).newInstance(getActivityContext(), true);
        } catch (Exception e) {
            throw new IllegalStateException("no full screen constructor", e);
        }
        full.setId(getFullId());
        full.setBackgroundColor(Color.BLACK);
        vp.addView(full, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        cloneParams(this, full);
        if (full.mFullscreenButton != null) {
            if (full.getShrinkImageRes() > 0) {
                full.mFullscreenButton.setImageResource(full.getShrinkImageRes());
            }
            full.mFullscreenButton.setOnClickListener(v -> clearFullscreenLayout());
        }
        if (full.mBackButton != null) {
            full.mBackButton.setOnClickListener(v -> clearFullscreenLayout());
        }
        GSYVideoViewBridge manager = getGSYVideoManager();
        manager.setLastListener(this);
        if (isCurrentMediaListener()) {
            manager.setListener(full);
            if (isInPlayingState()) {
                full.addTextureView();
            }
        }
        full.setStateAndUi(mCurrentState);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onEnterFullscreen(mOriginUrl, mTitle, full);
        }
        return full;
    }

    /**
     * Leaves full screen: the full-screen player is removed and this one shows the video again.
     */
    protected void clearFullscreenLayout() {
        ViewGroup vp = getViewGroup();
        View old = vp.findViewById(getFullId());
        int state = mCurrentState;
        if (old instanceof GSYBaseVideoPlayer) {
            state = ((GSYBaseVideoPlayer) old).mCurrentState;
            vp.removeView(old);
        }
        GSYVideoViewBridge manager = getGSYVideoManager();
        if (old != null && manager.listener() == old) {
            manager.setListener(this);
            if (state != CURRENT_STATE_NORMAL && state != CURRENT_STATE_ERROR) {
                addTextureView();
            }
        }
        manager.setLastListener(null);
        setStateAndUi(state);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onQuitFullscreen(mOriginUrl, mTitle, this);
        }
    }

    @Override
    public void onBackFullscreen() {
        clearFullscreenLayout();
    }

    /**
     * Back pressed: leaves full screen if it is on.
     */
    protected boolean backFromFull(Context context) {
        View full = getViewGroup().findViewById(getFullId());
        if (full != null) {
            clearFullscreenLayout();
            return true;
        }
        return false;
    }
}
