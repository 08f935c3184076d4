/*
 * Extends the standard GSY video player so that several players can run on one screen. Each
 * instance gets its own media manager, exit handling and release from VideoManager, keyed by
 * getKey. When there is no address yet, tapping start asks the host through beforeStartCallback
 * with the current quality, and the host then calls setUrlAndPlay. The quality popup switches
 * between two levels and asks for a new address, and pausing stores the current frame as the cover
 * image. setUrlAndPlay and resetUi are routed to the full-screen copy while one exists, and a
 * volume receiver keeps the mute icon in step with the music stream.
 */
package com.belrebex.qoffice.biz.qianliyan.view;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.danikula.videocache.HttpProxyCacheServer;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.belrebex.component.util.ToastUtils;
import com.belrebex.core.AppBaseActivity;
import com.belrebex.core.util.ImageCacheHelper;
import com.belrebex.core.util.DialogUtils;
import com.belrebex.core.util.RxSchedulers;
import com.belrebex.core.widget.ActionListPopup;
import com.belrebex.qoffice.biz.qianliyan.video.VideoManager;
import com.belrebex.sscy.R;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge;

import io.reactivex.Completable;
import io.reactivex.CompletableOnSubscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import moe.codeest.enviews.ENDownloadView;

import tv.danmaku.ijk.media.player.IjkLibLoader;

public class MultiVideoPlayer extends StandardGSYVideoPlayer {

    /**
     * Shows the cover from imageUrl; loadCover may only use cached images, so a frame stored by
     * cacheCurrentFrame can appear here.
     */
    protected SimpleDraweeView thumbDraweeView;

    // 暂停播放按钮
    protected ImageView startButton;
    /**
     * Visible only in changeUiToPlayingShow; its click stores the current frame and then pauses.
     */
    protected ImageView pauseButton;

    //静音按钮
    protected ImageView voiceButton;

    /**
     * Holds the title given to setCoverPath or setCoverUrl; startWindowFullscreen copies its text
     * into the full-screen player.
     */
    protected TextView nameText;

    /**
     * Quality label and anchor for the quality popup; every use checks it for null.
     */
    protected TextView switchText;

    /**
     * Cover source for loadCover and also the cache key for cacheCurrentFrame, so a paused frame
     * is found again under the same string.
     */
    protected String imageUrl;

    /**
     * Receives the current quality (1 or 2) whenever getPlayUrl needs an address; setUrlAndPlay is
     * the public way to hand an address back.
     */
    protected java.util.function.Consumer<Integer> beforeStartCallback;
    /**
     * Created on the first tap of switchText and reused afterwards.
     */
    private ActionListPopup qualityPopup;
    /**
     * Filled only while qualityPopup is null, so it ends with exactly two entries: index 0
     * standard, index 1 high.
     */
    private List<ActionListPopup.ActionItem> qualityItems = new ArrayList<>();
    /**
     * Replaced on every attach and unregistered on detach.
     */
    private VolumeChangeReceiver volumeReceiver;
    //1 高清 2 标清
    private int quality = 2;

    public MultiVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public MultiVideoPlayer(Context context) {
        super(context);
    }

    public MultiVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Without a callback, a start tap with no address only moves the UI to preparing and waits
     * there.
     */
    public void setBeforeStart(java.util.function.Consumer<Integer> beforeStartCallback) {
        this.beforeStartCallback = beforeStartCallback;
    }

    @Override
    protected void init(Context context) {
        // Must run first so the views looked up below exist.
        super.init(context);

        //音频焦点冲突时的处理
        onAudioFocusChangeListener = focusChange -> {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_LOSS:
                    // 失去焦点时不做处理
                    post(() -> {
                    });
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    post(() -> {
                    });
                    break;
                default:
                    break;
            }
        };

        thumbDraweeView = (SimpleDraweeView) findViewById(R.id.thumb_drawee_view);
        startButton = (ImageView) findViewById(R.id.start_iv);
        pauseButton = findViewById(R.id.pause_iv);
        voiceButton = (ImageView) findViewById(R.id.voice_iv);
        nameText = (TextView) findViewById(R.id.name_tv);
        switchText = (TextView) findViewById(R.id.switch_tv);

        // Before playback starts (the -1 value, normal or error), the thumbnail layer is shown so
        // the cover hides the empty surface.
        if (mThumbImageViewLayout != null &&
                (mCurrentState == -1
                        || mCurrentState == CURRENT_STATE_NORMAL
                        || mCurrentState == CURRENT_STATE_ERROR)) {
            mThumbImageViewLayout.setVisibility(VISIBLE);
        }

        // With no origin address yet, the tap asks the host for one instead of starting; once an
        // address is set, clickStartIcon's state logic applies.
        setDebouncedClick(startButton, v -> {
            if (TextUtils.isEmpty(mOriginUrl)) {
                getPlayUrl();
            } else {
                clickStartIcon();
            }
        });
        setDebouncedClick(pauseButton, v -> {
            // The frame is taken before pausing, while the texture still holds the current
            // picture.
            cacheCurrentFrame();
            pauseVideo();
        });

        if (switchText != null) {
            setDebouncedClick(switchText, v -> {
                // A second tap closes an open popup; otherwise the popup is built if needed and
                // shown.
                if (qualityPopup != null && qualityPopup.isPopupShowing()) {
                    qualityPopup.dismissPopup();
                } else {
                    showQualityMenu();
                    int[] location = new int[2];
                    v.getLocationOnScreen(location);
                    // Places the popup 24dp left of and 100dp above the label's top-left corner;
                    // e.g. a label at (600, 900) px at 3x density gives (528, 600). The cast needs
                    // the activity context to be an AppBaseActivity.
                    qualityPopup.showPopup(v, 0, location[0] - CommonUtil.dip2px(getContext(), 24), location[1] - CommonUtil.dip2px(getContext(), 100), (AppBaseActivity) getActivityContext());

                }
            });
        }


        if (voiceButton != null) {
            //显示静音状态
            if (mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) <= 0) {
                voiceButton.setImageResource(R.drawable.qly_full_screen_mute);
            } else {
                voiceButton.setImageResource(R.drawable.qly_full_screen_voice);
            }
        }

        if (switchText != null) {
            // Only 1 picks the high-definition label; any other value, 2 included, shows standard.
            if (quality == 1) {
                switchText.setText(R.string.qly_high_definition);
            } else {
                switchText.setText(R.string.qly_standard_definition);
            }
        }
    }

    /**
     * Changes the field and the label only; it does not ask for a new address, unlike a pick in
     * the popup.
     */
    public void setVideoQuality(int quality) {
        this.quality = quality;
        if (switchText != null) {
            if (quality == 1) {
                switchText.setText(R.string.qly_high_definition);
            } else {
                switchText.setText(R.string.qly_standard_definition);
            }
        }
    }

    @Override
    protected void cloneParams(GSYBaseVideoPlayer from, GSYBaseVideoPlayer to) {
        // Both casts assume the two players are MultiVideoPlayer. The copy keeps the same callback
        // and quality, and it goes through setVideoQuality so the copy's label is updated too.
        super.cloneParams(from, to);
        MultiVideoPlayer fromPlayer = (MultiVideoPlayer) from;
        MultiVideoPlayer toPlayer = (MultiVideoPlayer) to;
        toPlayer.beforeStartCallback = fromPlayer.beforeStartCallback;
        toPlayer.setVideoQuality(fromPlayer.quality);
    }

    private void getPlayUrl() {
        // The UI enters preparing at once, so loading shows while the host fetches the address.
        setStateAndUi(CURRENT_STATE_PREPAREING);
        if (beforeStartCallback != null) {
            beforeStartCallback.accept(quality);
        }
    }

    private void showQualityMenu() {
        if (qualityPopup == null) {
            // Picks are matched by text below, so both entries use the same string resources as
            // that comparison.
            qualityItems.add(new ActionListPopup.ActionItem("", getContext().getString(R.string.qly_standard_definition)));
            qualityItems.add(new ActionListPopup.ActionItem("", getContext().getString(R.string.qly_high_definition)));

            qualityPopup = new ActionListPopup(getContext(), qualityItems, v -> {
                int index = (Integer) v.getTag();
                String item = qualityItems.get(index).text;
                if (item.equals(getContext().getString(R.string.qly_standard_definition))) {
                    // Picking the quality already in use returns here, before dismissQualityMenu.
                    // A change updates the label and quality and then asks for a new address; e.g.
                    // going from standard to high sets quality to 1 and passes 1 to the callback.
                    if (quality == 2) {
                        return;
                    }
                    switchText.setText(R.string.qly_standard_definition);
                    quality = 2;
                    getPlayUrl();
                } else if (item.equals(getContext().getString(R.string.qly_high_definition))) {
                    if (quality == 1) {
                        return;
                    }
                    switchText.setText(R.string.qly_high_definition);
                    quality = 1;
                    getPlayUrl();
                }
                dismissQualityMenu();
            });

            // Closing the popup restarts the hide timer that hideAllWidget ignored while the popup
            // was open.
            qualityPopup.setDismissCallback(() -> {
                startDismissControlViewTimer();
            });
        }
    }

    private void dismissQualityMenu() {
        if (qualityPopup != null) {
            if (qualityPopup.isPopupShowing()) {
                qualityPopup.dismissPopup();
            }
        }
    }

    @Override
    protected void hideAllWidget() {
        //切换面板显示时，不隐藏控件
        if (qualityPopup == null || !qualityPopup.isPopupShowing()) {
            // Hides both containers and the inherited start button but keeps the thin bottom
            // progress bar visible.
            setViewShowState(mBottomContainer, INVISIBLE);
            setViewShowState(mTopContainer, INVISIBLE);
            setViewShowState(mBottomProgressBar, VISIBLE);
            setViewShowState(mStartButton, INVISIBLE);
        }
    }

    protected void pauseVideo() {
        // A failure to pause the media player is printed and ignored; the state still switches to
        // pause so the UI follows.
        try {
            getGSYVideoManager().getMediaPlayer().pause();
        } catch (Exception e) {
            e.printStackTrace();
        }
        setStateAndUi(CURRENT_STATE_PAUSE);
        // Pause callbacks go out only while this player is the current media listener, in the
        // fullscreen or normal form.
        if (mVideoAllCallBack != null && isCurrentMediaListener()) {
            if (mIfCurrentIsFullscreen) {
                Debuger.printfLog("onClickStopFullscreen");
                mVideoAllCallBack.onClickStopFullscreen(mOriginUrl, mTitle, MultiVideoPlayer.this);
            } else {
                Debuger.printfLog("onClickStop");
                mVideoAllCallBack.onClickStop(mOriginUrl, mTitle, MultiVideoPlayer.this);
            }
        }

    }

    @Override
    public void onResumeAutoCompletion() {
        // Acts only after auto-completion, preparing the video again from scratch.
        if (mCurrentState == CURRENT_STATE_AUTO_COMPLETE) {
            prepareVideo();
        }
    }

    @Override
    public void onVideoResume(boolean seek) {

        // The seek flag is ignored; a paused player is prepared again rather than resumed in
        // place.
        if (mCurrentState == CURRENT_STATE_PAUSE) {
            prepareVideo();
        }
    }

    private MultiVideoPlayer getFullPlayer() {
        // Searches getViewGroup for the view with getFullId; returns null when no full-screen
        // player is attached.
        View full = getViewGroup().findViewById(getFullId());
        return full != null ? (MultiVideoPlayer)full : null;
    }

    /**
     * 设置播放地址并开始播放
     */
    public void setUrlAndPlay(String url) {
        // In fullscreen only the full-screen instance takes the address, and any other instance
        // forwards the call, or drops it when no full instance exists. Setting mCurrentState
        // straight to normal makes clickStartIcon take its start branch; from pause it would
        // otherwise go through prepareVideo.
        if (mIfCurrentIsFullscreen) {
            MultiVideoPlayer full = getFullPlayer();
            if (this == full) {
                mOriginUrl = url;
                mUrl = url;
                mCurrentState = CURRENT_STATE_NORMAL;
                clickStartIcon();
            } else if (full != null) {
                full.setUrlAndPlay(url);
            }
        } else {
            mOriginUrl = url;
            mUrl = url;
            mCurrentState = CURRENT_STATE_NORMAL;
            clickStartIcon();
        }
    }

    /**
     * 恢复到初始状态
     */
    public void resetUi() {
        // Uses the same routing as setUrlAndPlay, so the player on screen is the one reset.
        if (mIfCurrentIsFullscreen) {
            MultiVideoPlayer full = getFullPlayer();
            if (this == full) {
                setStateAndUi(MultiVideoPlayer.CURRENT_STATE_NORMAL);
            } else if (full != null){
                full.resetUi();
            }
        } else {
            setStateAndUi(MultiVideoPlayer.CURRENT_STATE_NORMAL);
        }
    }

    /**
     * 开始按键功能
     */
    @Override
    protected void clickStartIcon() {
        // Normal or error starts playback, pause prepares again, auto-complete starts again;
        // preparing and playing states ignore the tap.
        if (mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_ERROR) {
            // mUrl must be non-null here. The Wi-Fi prompt is skipped for addresses starting with
            // "file", on Wi-Fi, when mNeedShowWifiTip is off, or when VideoManager exempts this
            // play position.
            if (!this.mUrl.startsWith("file") && !CommonUtil.isWifiConnected(getContext()) && mNeedShowWifiTip && !VideoManager.isExempt(getPlayPosition())) {
                showWifiDialog();
                return;
            }
            startButtonLogic();
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            if (mVideoAllCallBack != null && isCurrentMediaListener()) {
                if (mIfCurrentIsFullscreen) {
                    Debuger.printfLog("onClickResumeFullscreen");
                    mVideoAllCallBack.onClickResumeFullscreen(mOriginUrl, mTitle, MultiVideoPlayer.this);
                } else {
                    Debuger.printfLog("onClickResume");
                    mVideoAllCallBack.onClickResume(mOriginUrl, mTitle, MultiVideoPlayer.this);
                }
            }

            // Resume callbacks fire first, then the video is prepared again rather than resumed in
            // place.
            prepareVideo();
        } else if (mCurrentState == CURRENT_STATE_AUTO_COMPLETE) {
            startButtonLogic();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // In fullscreen with mHideKey set, navigation keys are hidden again on every click.
        if (mHideKey && mIfCurrentIsFullscreen) {
            CommonUtil.hideNavKey(mContext);
        }

        // The start id comes from the base module's R class; start taps skip every check below.
        if (id == com.belrebex.base.R.id.start) {
            clickStartIcon();
            return;
        }
        // 出错时点击画面不做处理
        if (id == R.id.surface_container && mCurrentState == CURRENT_STATE_ERROR) {
            return;
        }

        // Thumbnail taps act only when mThumbPlay is set. In normal state they check Wi-Fi and
        // start; after completion they toggle the controls.
        if (id == R.id.thumb) {
            if (mThumbPlay) {
                if (TextUtils.isEmpty(mUrl)) {
                    Debuger.printfError("********" + getResources().getString(R.string.no_url));
                } else {
                    if (mCurrentState == CURRENT_STATE_NORMAL) {
                        if (!mUrl.startsWith("file") && !CommonUtil.isWifiConnected(getActivityContext()) && mNeedShowWifiTip) {
                            showWifiDialog();
                            return;
                        }

                        startPlayLogic();
                    } else if (mCurrentState == CURRENT_STATE_AUTO_COMPLETE) {
                        onClickUiToggle();
                    }
                }
            }
        } else if (id == R.id.surface_container) {
            // A tap on a blank surface sends the blank callback and then restarts the hide timer.
            if (mVideoAllCallBack != null && isCurrentMediaListener()) {
                if (mIfCurrentIsFullscreen) {
                    Debuger.printfLog("onClickBlankFullscreen");
                    mVideoAllCallBack.onClickBlankFullscreen(mOriginUrl, mTitle, MultiVideoPlayer.this);
                } else {
                    Debuger.printfLog("onClickBlank");
                    mVideoAllCallBack.onClickBlank(mOriginUrl, mTitle, MultiVideoPlayer.this);
                }
            }

            startDismissControlViewTimer();
        }
    }

    @Override
    public void onError(int what, int extra) {
        // Runs after the superclass handling; the toast is throttled to once per 1000 ms so
        // repeated errors do not stack toasts.
        super.onError(what, extra);
        ToastUtils.showToastThrottled(getContext(), "播放出错", 1000L);
    }

    @Override
    protected void showVolumeDialog(float deltaY, int volumePercent) {
        // The icon follows the gesture percentage, so 0 shows mute.
        if (volumePercent <= 0) {
            voiceButton.setImageResource(R.drawable.qly_full_screen_mute);
        } else {
            voiceButton.setImageResource(R.drawable.qly_full_screen_voice);
        }

        // Built once for each show cycle; dismissVolumeDialog drops it, so the next gesture
        // rebuilds it with the player's current size and position.
        if (mVolumeDialog == null) {
            View volumeView = LayoutInflater.from(getActivityContext()).inflate(getVolumeLayoutId(), null);
            if (volumeView.findViewById(getVolumeProgressId()) instanceof ProgressBar) {
                mDialogVolumeProgressBar = ((ProgressBar) volumeView.findViewById(getVolumeProgressId()));
                if (mVolumeProgressDrawable != null && mDialogVolumeProgressBar != null) {
                    mDialogVolumeProgressBar.setProgressDrawable(mVolumeProgressDrawable);
                }
            }

            mVolumeDialog = new Dialog(getActivityContext(), R.style.video_style_dialog_progress);
            mVolumeDialog.setContentView(volumeView);
            // Not focusable and not touchable, so touches keep reaching the player beneath the
            // dialog.
            mVolumeDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            mVolumeDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            mVolumeDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            mVolumeDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams layoutParams = mVolumeDialog.getWindow().getAttributes();
            // The window covers the player's on-screen bounds; e.g. a 1080x608 player at (0, 200)
            // gives a window of that size at x 0, y 200.
            layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
            layoutParams.width = getWidth();
            layoutParams.height = getHeight();

            int[] location = new int[2];
            getLocationOnScreen(location);
            layoutParams.x = location[0];
            layoutParams.y = location[1];
            mVolumeDialog.getWindow().setAttributes(layoutParams);

        }
        if (!mVolumeDialog.isShowing()) {
            mVolumeDialog.show();
        }
        if (mDialogVolumeProgressBar != null) {
            mDialogVolumeProgressBar.setProgress(volumePercent);
        }
    }

    @Override
    protected void dismissVolumeDialog() {
        if (mVolumeDialog != null) {
            // Setting it to null makes showVolumeDialog build a new dialog next time.
            mVolumeDialog.dismiss();
            mVolumeDialog = null;
        }
    }

    @Override
    protected void showWifiDialog() {
        // Without any network, a long toast replaces the dialog and the state is left unchanged.
        if (!NetworkUtils.isAvailable(mContext)) {
            Toast.makeText(mContext, getResources().getString(R.string.no_net), Toast.LENGTH_LONG).show();
            return;
        }
        // The first action exempts this play position in VideoManager and starts, the second
        // returns to normal, and the third sets VideoManager.allExempt for every position and
        // starts.
        DialogUtils.showConfirmDialog(getActivityContext(), getResources().getString(R.string.tips_not_wifi),
                getResources().getString(R.string.tips_not_wifi_confirm),
                getResources().getString(R.string.tips_not_wifi_cancel),
                getResources().getString(com.belrebex.base.R.string.not_remind_again),
                ()-> {
                    VideoManager.addExempt(getPlayPosition());
                    startPlayLogic();
                } ,
                ()-> setStateAndUi(CURRENT_STATE_NORMAL),
                ()-> {
                    VideoManager.allExempt = true;
                    startPlayLogic();
                });
    }

    @Override
    protected void changeUiToNormal() {
        // Normal shows the cover and the custom start button, hides the bottom bar and closes the
        // quality popup.
        setViewShowState(mTopContainer, VISIBLE);
        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, VISIBLE);
        setViewShowState(startButton, VISIBLE);

        // The lock button shows only in fullscreen with mNeedLockFull set.
        setViewShowState(mLockScreen, (mIfCurrentIsFullscreen && mNeedLockFull) ? VISIBLE : GONE);
        if (mLoadingProgressBar instanceof ENDownloadView) {
            ENDownloadView progressBar = (ENDownloadView) mLoadingProgressBar;
            progressBar.reset();
        }
        dismissQualityMenu();
    }

    @Override
    protected void changeUiToPreparingShow() {
        // Preparing hides both custom buttons and the cover while loading shows.
        setViewShowState(mTopContainer, VISIBLE);
        setViewShowState(mBottomContainer, VISIBLE);
        setViewShowState(startButton, INVISIBLE);
        setViewShowState(pauseButton, INVISIBLE);
        setViewShowState(mLoadingProgressBar, VISIBLE);
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
        setViewShowState(mLockScreen, GONE);
        if (mLoadingProgressBar instanceof ENDownloadView) {
            ENDownloadView progressBar = (ENDownloadView) mLoadingProgressBar;
            if (progressBar.getCurrentState() == 0) {
                progressBar.start();
            }
        }
    }

    @Override
    //正在播放
    protected void changeUiToPlayingShow() {
        setViewShowState(mTopContainer, VISIBLE);
        setViewShowState(mBottomContainer, VISIBLE);
        // 播放时无播放按钮
        setViewShowState(startButton, INVISIBLE);
        // This is the only state that shows the pause button.
        setViewShowState(pauseButton, VISIBLE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
        setViewShowState(mLockScreen, (mIfCurrentIsFullscreen && mNeedLockFull) ? VISIBLE : GONE);
        if (mLoadingProgressBar instanceof ENDownloadView) {
            ENDownloadView progressBar = (ENDownloadView) mLoadingProgressBar;
            progressBar.reset();
        }
    }




    @Override
    //暂停中
    protected void changeUiToPauseShow() {
        setViewShowState(mTopContainer, VISIBLE);
        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(startButton, VISIBLE);
        setViewShowState(pauseButton, INVISIBLE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
        setViewShowState(mLockScreen, (mIfCurrentIsFullscreen && mNeedLockFull) ? VISIBLE : GONE);
        if (mLoadingProgressBar instanceof ENDownloadView) {
            ENDownloadView progressBar = (ENDownloadView) mLoadingProgressBar;
            progressBar.reset();
        }
        // Called last, after the visibility of every view is set.
        updatePauseCover();
    }

    @Override
    protected void changeUiToPlayingBufferingShow() {
        // Buffering shows the same views as preparing.
        setViewShowState(mTopContainer, VISIBLE);
        setViewShowState(mBottomContainer, VISIBLE);
        setViewShowState(startButton, INVISIBLE);
        setViewShowState(pauseButton, INVISIBLE);
        setViewShowState(mLoadingProgressBar, VISIBLE);
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
        setViewShowState(mLockScreen, GONE);
        if (mLoadingProgressBar instanceof ENDownloadView) {
            ENDownloadView progressBar = (ENDownloadView) mLoadingProgressBar;
            if (progressBar.getCurrentState() == 0) {
                progressBar.start();
            }
        }
    }

    @Override
    // 播放完毕
    protected void changeUiToCompleteShow() {
        // Completion shows the cover layer and start button again and closes the quality popup.
        setViewShowState(mTopContainer, VISIBLE);
        setViewShowState(mBottomContainer, VISIBLE);
        setViewShowState(startButton, VISIBLE);
        setViewShowState(pauseButton, INVISIBLE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, VISIBLE);
        setViewShowState(mLockScreen, (mIfCurrentIsFullscreen && mNeedLockFull)? VISIBLE : GONE);
        if (mLoadingProgressBar instanceof ENDownloadView) {
            ENDownloadView progressBar = (ENDownloadView) mLoadingProgressBar;
            progressBar.reset();
        }
        dismissQualityMenu();
    }

    @Override
    protected void changeUiToError() {
        // Errors hide both containers and leave only the start button for a retry.
        setViewShowState(mTopContainer, INVISIBLE);
        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(startButton, VISIBLE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
        setViewShowState(mLockScreen, (mIfCurrentIsFullscreen && mNeedLockFull)? VISIBLE : GONE);
        if (mLoadingProgressBar instanceof ENDownloadView) {
            ENDownloadView progressBar = (ENDownloadView) mLoadingProgressBar;
            progressBar.reset();
        }
        dismissQualityMenu();
    }

    @Override
    protected void touchSurfaceMove(float deltaX, float deltaY, float y) {
        // 禁止调整进度
        if (!mChangePosition) {
            super.touchSurfaceMove(deltaX, deltaY, y);
        }
    }

    @Override
    protected void touchSurfaceUp() {
        // 禁止调整进度
        if (!mChangePosition) {
            super.touchSurfaceUp();
        }
    }

    /**
     *  设置点击监听，500 毫秒内的重复点击只响应一次
     */
    protected void setDebouncedClick(View view, final View.OnClickListener onClickListener) {
        // throttleFirst lets only the first click in each 500 ms window through; e.g. taps at 0,
        // 300 and 700 ms fire at 0 and 700.
        com.jakewharton.rxbinding2.view.RxView.clicks(view).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(click -> {
            if (onClickListener != null) {
                onClickListener.onClick(view);
            }
        });
    }

    public void cacheCurrentFrame() {
        try {
            if (mTextureView != null) {
                Bitmap bitmap = mTextureView.initCover();
                // Recycled bitmaps are skipped. The task recycles the bitmap after caching it, so
                // nothing may use it after this hand-off; errors inside the task go to the empty
                // handler.
                if (bitmap != null && !bitmap.isRecycled()) {
                    Completable.create((CompletableOnSubscribe) emitter -> {
                        ImageCacheHelper.cacheBitmap(imageUrl, bitmap, true, ImageRequest.CacheChoice.DEFAULT);
                        bitmap.recycle();
                        emitter.onComplete();
                    })
                    .compose(RxSchedulers.completableSchedulers())
                    .subscribe(() -> {
                    }, throwable -> {
                    });
                }
            }
        } catch (Exception e){
            // 缓存封面失败时忽略
        }
    }

    @Override
    public int getLayoutId() {
        // The full-screen copy is created with the full layout and small players with the small
        // one.
        return mIfCurrentIsFullscreen ? R.layout.video_layout_full : R.layout.video_layout_small;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on each attach and paired with the unregister on detach.
        registerVolumeReceiver();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregisterVolumeReceiver();
    }

    private void registerVolumeReceiver() {
        volumeReceiver = new VolumeChangeReceiver();
        IntentFilter filter = new IntentFilter();
        // The action matches the string checked in onReceive.
        filter.addAction("android.media.VOLUME_CHANGED_ACTION");
        getActivityContext().registerReceiver(volumeReceiver, filter);
    }
    private void unregisterVolumeReceiver() {
        if (volumeReceiver != null) {
            getActivityContext().unregisterReceiver(volumeReceiver);
        }
    }

    private String buildImageUrl(String url) {
        // Turns a cover path into a full address by adding a fixed host prefix in front.
        return "http://cover.example/" + url;
    }

    public void setCoverPath(String coverPath, String title) {
        // nameText must exist in the layout, and the cover loads only after imageUrl is set.
        this.imageUrl = buildImageUrl(coverPath);
        nameText.setText(title);

        loadCover();
    }

    public void setCoverUrl(String coverUrl, String title) {
        this.imageUrl = coverUrl;
        nameText.setText(title);

        loadCover();
    }

    private void loadCover() {
        // With DISK_CACHE as the lowest level, Fresco serves the cover only from memory or disk
        // cache and never from the network, so it appears only once cached, e.g. by
        // cacheCurrentFrame under the same URL.
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageUrl))
                .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.DISK_CACHE)
                .build();
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest)
                .build();
        thumbDraweeView.setController(controller);
    }

    @Override
    public int getShrinkImageRes() {
        // A value of -1 means unset and falls back to this module's drawable.
        return mShrinkImageRes == -1 ? R.drawable.qly_full_screen_min : mShrinkImageRes;
    }

    @Override
    public int getEnlargeImageRes() {
        return mEnlargeImageRes == -1 ? R.drawable.qly_full_screen_max : mEnlargeImageRes;
    }

    @Override
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // The cast assumes the superclass built a MultiVideoPlayer. Cover and title are copied,
        // and a tap on the title leaves fullscreen unless mBackFromFullScreenListener handles it.
        MultiVideoPlayer gsyStandardVideoPlayer = (MultiVideoPlayer) super.startWindowFullscreen(context, actionBar, statusBar);
        gsyStandardVideoPlayer.setCoverUrl(imageUrl, nameText.getText().toString());
        if (gsyStandardVideoPlayer.getTitleTextView() != null) {
            gsyStandardVideoPlayer.getTitleTextView().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mBackFromFullScreenListener == null) {
                        clearFullscreenLayout();
                    } else {
                        mBackFromFullScreenListener.onClick(v);
                    }
                }
            });
        }
        return gsyStandardVideoPlayer;
    }

    @Override
    public void setIjkLibLoader(IjkLibLoader ijkLibLoader) {
        // 不使用自定义加载器
    }

    @Override
    public GSYVideoViewBridge getGSYVideoManager() {
        // Each key has its own manager, so players with different keys play independently.
        return VideoManager.getManager(getKey());
    }

    @Override
    protected boolean backFromFull(Context context) {
        return VideoManager.exitFullscreen(context, getKey());
    }

    @Override
    protected void releaseVideos() {
        VideoManager.release(getKey());
    }

    // 不使用缓存代理
    @Override
    protected HttpProxyCacheServer getProxy(Context context, File mCacheDir) {
        // Returns null so no caching proxy is used.
        return null;
    }

    @Override
    protected int getFullId() {
        return R.id.custom_full_id;
    }

    @Override
    protected int getSmallId() {
        return R.id.custom_small_id;
    }

    public String getKey() {
        // These checks only log errors; the key is still built, e.g. position 3 with tag "list"
        // gives "MultiVideoPlayer3list", and players with equal position and tag share one
        // manager.
        if (mPlayPosition == -22) Debuger.printfError(getClass().getSimpleName() + " used getKey() ******* PlayPosition never set. ********");
        if (TextUtils.isEmpty(mPlayTag)) Debuger.printfError(getClass().getSimpleName() + " used getKey() ******* PlayTag never set. ********");
        return  "MultiVideoPlayer" + mPlayPosition + mPlayTag;
    }

    private class VolumeChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(android.content.Context context, android.content.Intent intent) {
            String intentAction =intent.getAction();

            // Other actions are ignored; the volume is read from AudioManager, not from the intent
            // extras.
            if (!intentAction.equals("android.media.VOLUME_CHANGED_ACTION")) {
                return;
            }

            if (voiceButton != null) {
                //显示静音状态
                if (mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) <= 0) {
                    voiceButton.setImageResource(R.drawable.qly_full_screen_mute);
                } else {
                    voiceButton.setImageResource(R.drawable.qly_full_screen_voice);
                }
            }
        }

    }
}
