/*
 * Shows the pedometer screen: today's step count against the goal, a weekly histogram, the user's
 * rank percentage with a matching hint, an optional promotional image, and sharing of the result.
 * The host Activity must implement EnabledListener and OnPauseClickListener. It drives the
 * fragment through setGoal, setStep and setWeekData, and it is told when the user pauses or
 * resumes counting and on each resume. Rank data arrives first from loadRank and later through
 * StepRankEvent. percentage, myRank and currentStep are kept in fields so the share text and the
 * share URL request can reuse them. Views are bound in onCreateView and unbound in onDestroy.
 */
package com.belrebex.pedometer;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Paint;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.image.ImageInfo;
import com.belrebex.component.util.CommonUtils;
import com.belrebex.component.util.ToastUtils;
import com.belrebex.core.MBaseFragment;
import com.belrebex.core.share.QqShare;
import com.belrebex.core.share.WeChatShare;
import com.belrebex.core.util.PreferenceManager;
import com.belrebex.core.util.SafeDataCallback;
import com.belrebex.core.util.UserSession;
import com.belrebex.core.widget.dialog.ShareDialog;
import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.pedometer.dao.PedometerApi;
import com.belrebex.pedometer.event.StepEnableEvent;
import com.belrebex.pedometer.event.StepRankEvent;
import com.belrebex.pedometer.model.WeekData;
import com.belrebex.pedometer.protocol.StepDataList;
import com.belrebex.pedometer.widget.PedometerProgress;
import com.belrebex.pedometer.widget.PedometerScrollTxt;
import com.belrebex.qoffice.app.EventIds;
import com.belrebex.qoffice.file.EventReporter;
import com.belrebex.router.ModuleRegistry;
import com.belrebex.router.RouterApis.ChatOpenApi;
import com.belrebex.router.RouterApis.CustomizeApi;
import com.belrebex.router.RouterApis.NavigationApi;
import com.belrebex.router.RouterApis.OrgApi;
import com.belrebex.router.model.CustomizeInfo;
import com.belrebex.uban.UbanUrls;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class SportFragment extends MBaseFragment {


    /**
     * Implemented by the host Activity; refresh is called on every onResume of this fragment.
     */
    public interface EnabledListener {
        void refresh();
    }

    @BindView(R2.id.histogram_view)
    PedometerHistogramView histogramView;
    @BindView(R2.id.txt_result)
    TextView txtResult;
    @BindView(R2.id.pedometer_progress)
    PedometerProgress pedometerProgress;
    @BindView(R2.id.step_count)
    PedometerScrollTxt mStepCount;


    @BindView(R2.id.sdv_red_package)
    SimpleDraweeView mSdvRedPackage;

    /**
     * The host Activity, cast in onAttach; onResume calls it without a null check and relies on
     * attach happening before resume.
     */
    private EnabledListener enabledListener;


    @BindView(R2.id.tv_goal)
    TextView mTvGoal;

    @BindView(R2.id.tv_hint)
    TextView tvHint;

    @BindView(R2.id.ft_share)
    FontIcon iconShare;

    /**
     * Current organisation id; loadOrgId must set it before loadRank sends it with the rank
     * request.
     */
    private long orgId;

    /**
     * Rank fraction times 100, truncated to a whole number; used by the hint level and the share
     * text.
     */
    private int percentage;
    /**
     * Position returned with the rank data; sent along when requesting a share URL.
     */
    private int myRank;

    @BindView(R2.id.target_layout)
    View mTargetLayout;
    @BindView(R2.id.low_version_view)
    View mLowVersionView;
    @BindView(R2.id.step_count_text)
    TextView mTextStepCount;

    /**
     * Step source read from user preferences, default 1. Value 2 makes the pause button do
     * nothing, and value 1 combined with paused shows the low-version view at start.
     */
    private int sensorType;
    /**
     * Read from global preferences with default true, then toggled by onPauseClick; this class
     * never writes it back.
     */
    private boolean paused;

    private Unbinder unbinder;

    private Animation rotateAnimation;

    /**
     * Starts at -1 so the first setStep call always differs and draws, even for zero steps.
     */
    private int currentStep = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sport, container, false);
        unbinder = ButterKnife.bind(this, view);
        // orgId has to be loaded before loadRank, which passes it to the rank request.
        loadOrgId();
        loadRank();
        paused = PreferenceManager.getInstance().getBoolean("pedometerpause", true);
        sensorType = PreferenceManager.getUserInstance().getInt("step_sensor_type", 1);
        // With both defaults (type 1, paused true) the low-version view is shown; any other
        // combination shows the live step count.
        if (sensorType == 1 && paused) {
            showLowVersionView();
        } else {
            showNormalView();
        }
        // If the user opted out of rank display, the result line is hidden from the start;
        // StepRankEvent checks the same preference again later.
        boolean add = PreferenceManager.getInstance().getBoolean("pedometerAddRank", true);
        if (!add) {
            txtResult.setVisibility(View.GONE);
        }

        loadRedPackage();

        return view;
    }

    private void loadRedPackage() {
        CustomizeInfo info = ModuleRegistry.getModule(CustomizeApi.class).getCustomizeInfo();
        // Without customize info nothing is loaded and no click handler is set on the red-package
        // view.
        if (info != null) {
            Uri uri = Uri.parse(info.getImg_url());
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setControllerListener(imageListener)
                    .setUri(uri)
                    .build();
            mSdvRedPackage.setVisibility(View.VISIBLE);
            mSdvRedPackage.setController(controller);
            // Debouncing ignores rapid repeated taps; a tap opens the info's action through
            // NavigationApi.
            mSdvRedPackage.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    ModuleRegistry.getModule(NavigationApi.class).openList(getContext(), info.getAction());
                }
            });
        }
    }

    /**
     * Fresco calls onFinalImageSet when the image is set; the wiggle animation starts only when
     * the image info is non-null.
     */
    ControllerListener<ImageInfo> imageListener = new BaseControllerListener() {

        @Override
        public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
            onImageLoaded(id, (ImageInfo) imageInfo, animatable);
        }

        public void onImageLoaded(String id, ImageInfo imageInfo, Animatable animatable) {
            if (imageInfo != null) {
                startRedPackageAnimation();
            }
        }
    };

    private void startRedPackageAnimation() {
        mSdvRedPackage.startAnimation(getRotateAnimation());
    }

    /**
     * Built lazily and then reused: it swings between -30 and 30 degrees around the view centre at
     * 100 ms per pass, reversing direction with 8 repeats, so each start gives 9 passes, about 900
     * ms.
     */
    private Animation getRotateAnimation() {
        if (rotateAnimation == null) {
            rotateAnimation = new RotateAnimation(-30, 30, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(100);
            rotateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
            rotateAnimation.setRepeatMode(RotateAnimation.REVERSE);
            rotateAnimation.setRepeatCount(8);
        }
        return rotateAnimation;
    }

    private void loadRank() {
        // SafeDataCallback is bound to the Activity; a successful result is cast to StepDataList
        // and passed to showRank.
        PedometerApi.getInstance().getStepRank(new SafeDataCallback(getActivity()) {

            @Override
            protected void onDataSuccess(Object result) {
                StepDataList data = (StepDataList) result;
                showRank(data);
            }

            protected void showRank(StepDataList list) {
                // The fragment may have been detached by the time the response arrives; without
                // this check the view and resource updates would run with no Activity.
                if (getActivity() == null) {
                    return;
                }


                myRank = list.getMyPosition();
                // The fraction is truncated, not rounded, to two places: 0.8567 becomes 0.85 and
                // is stored as 85.
                BigDecimal percent = new BigDecimal(list.getPercentage());
                percent = percent.setScale(2, BigDecimal.ROUND_DOWN);
                float percentage = percent.floatValue();
                SportFragment.this.percentage = (int) (percentage * 100);
                txtResult.setText(getString(R.string.label_pedometer_result, SportFragment.this.percentage));
                updateHint(SportFragment.this.percentage);

            }
        }, orgId);
    }

    /**
     * Uses the same truncation as showRank, but unlike showRank it also honours the
     * pedometerAddRank preference by showing or hiding the result line.
     */
    public void onEventMainThread(StepRankEvent event) {
        percentage = (int) (new BigDecimal(event.getPercentage()).setScale(2, BigDecimal.ROUND_DOWN)
                .floatValue() * 100);
        boolean add = PreferenceManager.getInstance().getBoolean("pedometerAddRank", true);
        if (add) {
            txtResult.setVisibility(View.VISIBLE);
            txtResult.setText(getString(R.string.label_pedometer_result, percentage));
        } else {
            txtResult.setVisibility(View.GONE);
        }
        updateHint(percentage);
        myRank = event.getMyPosition();
    }

    /**
     * Only the disabled case is handled: the rank line is hidden, and the hint drops to its lowest
     * level with sharing turned off.
     */
    public void onEventMainThread(StepEnableEvent event) {
        if (!event.isEnabled()) {
            txtResult.setVisibility(View.GONE);
            updateHint(0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        enabledListener.refresh();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Both interface checks throw a RuntimeException, so an unsuitable host fails at attach
        // time instead of at the first callback.
        if (!(activity instanceof EnabledListener)) {
            throw new RuntimeException(activity.toString()
                    + " must implement EnabledListener");
        }
        enabledListener = (EnabledListener) activity;
        if (!(activity instanceof OnPauseClickListener)) {
            throw new RuntimeException(activity.toString()
                    + " must implement OnPauseClickListener");
        }
        pauseListener = (OnPauseClickListener) activity;
    }

    private void showNormalView() {
        mTextStepCount.setVisibility(View.VISIBLE);
        mStepCount.setVisibility(View.VISIBLE);
        mTargetLayout.setVisibility(View.VISIBLE);
        mLowVersionView.setVisibility(View.GONE);

    }

    private void showLowVersionView() {
        mTextStepCount.setVisibility(View.GONE);
        mStepCount.setVisibility(View.GONE);
        mTargetLayout.setVisibility(View.GONE);
        mLowVersionView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    /**
     * Picks one of five hints by the upper bounds 20, 40, 60 and 80: for example, 40 gets hint_40
     * and 85 gets hint_100.
     */
    private void updateHint(int data) {
        if (data <= 20) {
            tvHint.setText(getString(R.string.pedometer_sport_hint_20));
        } else if (data <= 40) {
            tvHint.setText(getString(R.string.pedometer_sport_hint_40));
        } else if (data <= 60) {
            tvHint.setText(getString(R.string.pedometer_sport_hint_60));
        } else if (data <= 80) {
            tvHint.setText(getString(R.string.pedometer_sport_hint_80));
        } else {
            tvHint.setText(getString(R.string.pedometer_sport_hint_100));
        }

        // Above 40 the hint turns into an underlined, enabled link that opens the share dialog,
        // and the share icon appears. At 40 or below it is grey and disabled, so taps do nothing,
        // and the icon is hidden.
        if (data > 40) {
            tvHint.setTextColor(getResources().getColor(R.color.pedometer_main_color));
            tvHint.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
            tvHint.getPaint().setAntiAlias(true);//抗锯齿
            iconShare.setVisibility(View.VISIBLE);
            tvHint.setEnabled(true);
        } else {
            iconShare.setVisibility(View.GONE);
            tvHint.setTextColor(getResources().getColor(R.color.c_gray5));
            tvHint.getPaint().setFlags(1280);
            tvHint.setEnabled(false);
        }

    }


    @OnClick({R2.id.back, R2.id.tv_hint})
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            getActivity().finish();
        } else if (v.getId() == R.id.tv_hint) {
            showShareDialog();
            EventReporter.onEvent(EventIds.PEDOMETER_SHARE_CLICK);
        }
    }

    @OnClick(R2.id.step_setting)
    public void stepSetting() {
        PedometerSettingActivity.start(getContext());
    }

    /**
     * The goal feeds three places: the progress maximum, the histogram goal with its
     * thousands-formatted label, and the goal text.
     */
    public void setGoal(int goal) {
        pedometerProgress.setMax(goal);
        histogramView.setGoal(goal, CommonUtils.formatThousands(goal));
        mTvGoal.setText("" + CommonUtils.formatThousands(goal));
    }

    /**
     * Skips repeated values and calls made before the views are bound, when pedometerProgress is
     * still null. currentStep is updated first, so the end-of-animation listener writes the newest
     * value even if another call arrives mid-animation.
     */
    public void setStep(int steps, boolean anim) {
        if (currentStep != steps && pedometerProgress != null) {
            currentStep = steps;
            if (anim) {
                animateProgress(pedometerProgress, "progress", steps);
                animateProgress(mStepCount, "step", steps);
            } else {
                pedometerProgress.setProgress(steps);
                mStepCount.setText(CommonUtils.formatThousands(steps));
            }

        }
    }

    /**
     * 设置不同对象，不同属性的动画
     *
     * @param target   对象
     * @param property 属性
     * @param endValue 动画结束的值
     */
    private void animateProgress(Object target, String property, int endValue) {
        // ObjectAnimator drives the target through the setter named after the property
        // (setProgress, setStep), always counting up from 0 over one second, so every animated
        // update replays from zero.
        ObjectAnimator mAnimator = ObjectAnimator.ofInt(target, property, 0, endValue);
        mAnimator.addListener(animatorListener);
        mAnimator.setDuration(1000);
        mAnimator.setRepeatCount(0);
        mAnimator.start();
    }

    /**
     * Shared by both animators. On end it sets both views to currentStep, so the final display
     * matches the latest value after overlapping animations. The null check covers an end that
     * fires after the views were unbound.
     */
    private Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animator) {

        }

        @Override
        public void onAnimationEnd(Animator animator) {
            if (mStepCount != null && pedometerProgress != null) {
                mStepCount.setText(CommonUtils.formatThousands(currentStep));
                pedometerProgress.setProgress(currentStep);
            }
        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    };

    /**
     * The last entry is relabelled as yesterday, but only when there are at least two entries; a
     * null list leaves the histogram untouched.
     */
    public void setWeekData(List<WeekData> list) {
        if (list != null && list.size() > 1) {
            list.get(list.size() - 1).weekName = getActivity().getString(R.string.yestoday);
        }
        if (list != null) {
            histogramView.setWeekData(list);
        }
    }

    private OnPauseClickListener pauseListener;

    /**
     * Sensor type 2 cannot be paused. Otherwise each tap swaps between the live and low-version
     * views, flips paused, reports the event and notifies the host.
     */
    @OnClick(R2.id.pause)
    public void onPauseClick() {
        if (sensorType == 2) {
            return;
        }

        if (paused) {
            showNormalView();
            paused = false;
            if (pauseListener != null) {
                EventReporter.onEvent(EventIds.PEDOMETER_RESUME);
                pauseListener.onResumed();
            }
        } else {
            showLowVersionView();
            paused = true;
            if (pauseListener != null) {
                EventReporter.onEvent(EventIds.PEDOMETER_PAUSE);
                pauseListener.onPaused();
            }
        }
    }

    private void loadOrgId() {
        orgId = ModuleRegistry.getModule(OrgApi.class).getCurrentOrgId();
    }

    public interface OnPauseClickListener {
        void onPaused();

        void onResumed();
    }

    /**
     * Maps the dialog item's title resource to a share type: QQ is 2, WeChat is 4 and moments is
     * 3, while the app-name item or anything else keeps 1, which goes to in-app chat. The type is
     * sent with myRank and currentStep to get a share URL. The request runs on the IO scheduler
     * and is handled on the main thread, and a failure shows a toast.
     */
    public void onShareItemSelected(final ShareDialog.ShareItem item) {
        int shareType = 1;
        if (item.titleRes == R.string.setting_share_QQ) {
            shareType = 2;
            EventReporter.onEvent(EventIds.PEDOMETER_SHARE_QQ);
        } else if (item.titleRes == R.string.setting_share_wechat) {
            shareType = 4;
            EventReporter.onEvent(EventIds.PEDOMETER_SHARE_WECHAT);
        } else if (item.titleRes == R.string.setting_share_moment) {
            shareType = 3;
            EventReporter.onEvent(EventIds.PEDOMETER_SHARE_MOMENT);
        } else if (item.titleRes == R.string.app_name) {
            EventReporter.onEvent(EventIds.PEDOMETER_SHARE_CHAT);
        }

        // The lambdas below need an effectively final copy of shareType.
        final int finalShareType = shareType;

        // Added to the composite subscription inherited from MBaseFragment.
        mCompositeSubscription.add(PedometerApi.getInstance().getShareUrl(myRank, currentStep, shareType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(url -> shareByType(finalShareType, url),
                        throwable -> ToastUtils.showToast(getContext(), "生成分享链接失败,请重试")));

    }


    /**
     * The type codes must match those assigned in onShareItemSelected; unknown codes do nothing.
     */
    private void shareByType(int shareType, String shareUrl) {
        switch (shareType) {
            case 1:
                shareToChat(shareUrl);
                break;
            case 2:
                shareToQQ(shareUrl);
                break;

            case 3:
                shareToMoment(shareUrl);
                break;

            case 4:
                shareToWechat(shareUrl);
                break;
            default:
                break;
        }
    }


    /**
     * The share text is formatted from currentStep and percentage at the moment of sharing.
     */
    private void shareToChat(String url) {
        String content = getString(R.string.pedometer_share_paperwork, currentStep, percentage);
        ModuleRegistry.getModule(ChatOpenApi.class).openChat(url, content, getActivity());
    }

    private void shareToQQ(String url) {
        QqShare.getInstance().share(getActivity(), getString(R.string.app_name),
                getString(R.string.pedometer_share_paperwork, currentStep, percentage),
                getShareImageUrl(), url);
    }

    private void shareToWechat(String url) {
        WeChatShare.getInstance().share(getActivity(), true, getString(R.string.app_name),
                getString(R.string.pedometer_share_paperwork, currentStep, percentage),
                getShareImageUrl(), url);
    }

    /**
     * Unlike shareToWechat, the share text goes in the title argument, the description is empty,
     * and the boolean is false.
     */
    private void shareToMoment(String url) {
        WeChatShare.getInstance().share(getActivity(), false,
                getString(R.string.pedometer_share_paperwork, currentStep, percentage),
                "", getShareImageUrl(), url);
    }

    @OnClick(R2.id.help)
    void showHelp(){
        ModuleRegistry.getModule(NavigationApi.class).openDetail(getActivity(), "https://help-static.example/FAQ/public/pedometer.html");
    }

    /**
     * Items are listed as chat, WeChat, QQ and moments. Their title resources are what
     * onShareItemSelected matches on, so a changed title resource here must change there too.
     */
    private void showShareDialog() {
        ShareDialog dlg = new ShareDialog(getActivity(), new ShareDialog.Listener() {
            @Override
            public void onItemClick(ShareDialog.ShareItem item) {
                onShareItemSelected(item);
            }

            @Override
            public void onItemCancel() {
            }
        });
        List<ShareDialog.ShareItem> items = new ArrayList<>();
        items.add(new ShareDialog.ShareItem(R.drawable.share_ic_cy, R.string.app_name));
        items.add(new ShareDialog.ShareItem(R.drawable.share_ic_wx, R.string.setting_share_wechat));
        items.add(new ShareDialog.ShareItem(R.drawable.share_ic_qq, R.string.setting_share_QQ));
        items.add(new ShareDialog.ShareItem(R.drawable.share_ic_pyq, R.string.setting_share_moment));
        dlg.setItems(items);
        dlg.setTitle("");
        dlg.show();
    }

    /**
     * Returns the current user's avatar URL only if Fresco already holds it in the memory or disk
     * cache; otherwise the share gets an empty image URL.
     */
    private String getShareImageUrl() {
        String avatarUrl = UbanUrls.BASE_URL + "sfs/avatar" + "?uid="
                + UserSession.getInstance().getUserId() + "&fileType=0";
        Uri uri = Uri.parse(avatarUrl);
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        // The disk-cache query returns a DataSource. A result that is not yet available counts as
        // not cached, and the source is closed either way.
        DataSource<Boolean> dataSource = imagePipeline.isInDiskCache(uri);
        boolean isInCache = false;
        if (dataSource != null) {
            if (dataSource.getResult() != null) {
                isInCache = dataSource.getResult();
            }
            dataSource.close();
        }
        if (!imagePipeline.isInBitmapMemoryCache(uri) && !isInCache) {
            avatarUrl = "";
        }
        return avatarUrl;
    }
}
