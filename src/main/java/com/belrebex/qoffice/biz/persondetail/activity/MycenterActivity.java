/*
 * Personal centre screen: it shows the user's avatar and phone, the usage figures and links to
 * profile, code, red packets, card and the shoucang list. ButterKnife fills the view fields before
 * initViews uses them, and the activity is registered on EventBus from onCreate to onDestroy so
 * that an EventHeadChange, posted for example after a name change in MySelfDetailActivity, redraws
 * the avatar.
 */
package com.belrebex.qoffice.biz.persondetail.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrebex.core.common.CommonWebViewActivity;
import com.belrebex.core.util.SafeDataCallback;
import com.belrebex.core.util.UiHelper;
import com.belrebex.core.eventbus.EventHeadChange;
import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.app.EventIds;
import com.belrebex.qoffice.biz.collection.CollectionsListActivity;
import com.belrebex.qoffice.biz.contacts.mycard.NewMyCardActivity;
import com.belrebex.qoffice.biz.contacts.mycard.ShowCodeDoalogActivity;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.open.OpenPlatformManager;
import com.belrebex.qoffice.biz.redpacket.PacketRecordsActivity;
import com.belrebex.qoffice.file.EventReporter;
import com.belrebex.sscy.R;
import com.belrebex.uban.UbanUrls;

import de.greenrobot.event.EventBus;

/**
 * Each row is wired in initViews; the card and tongxun rows may be hidden depending on account
 * type and isHunanVersion.
 */
public class MycenterActivity extends SwipeBackActivity {

    @BindView(R.id.phonenum)
    TextView mPhoneTv;

    @BindView(com.belrebex.base.R.id.img_avatar)
    AvatarImageView mHead;

    @BindView(R.id.duration)
    TextView durationTv;
    @BindView(R.id.liuliang)
    TextView smsTv;

    public static void start(Context context) {
        Intent intent = new Intent(context, MycenterActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate and setContentView, so whatever it applies is in place
        // before the layout is inflated.
        UiHelper.applyFontSizeAnimationTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycenter);
        // Registered here and unregistered in onDestroy, so events are only received while the
        // activity exists.
        EventBus.getDefault().register(this);
        // Must come before initViews, which reads mHead, mPhoneTv, durationTv and smsTv.
        ButterKnife.bind(this);
        initBack();
        initViews();
    }

    /**
     * EventBus calls handlers named onEventMainThread on the main thread, so the avatar view can
     * be touched directly.
     */
    public void onEventMainThread(EventHeadChange event) {
        mHead.setAvatar(AccountManager.getInstance().getName(), AccountManager.getInstance().getUserId());
    }

    private void initViews() {
        // Open accounts get no card row or its divider; the card click handler below is still set
        // but cannot be reached.
        if (OpenPlatformManager.getInstance().isOpenAccount()) {
            findViewById(R.id.card_layout).setVisibility(View.GONE);
            findViewById(R.id.card_divider).setVisibility(View.GONE);
        }

        mHead.setAvatar(AccountManager.getInstance().getName(), AccountManager.getInstance().getUserId());
        mPhoneTv.setText(AccountManager.getInstance().getPhone());

        // When isHunanVersion is true the tongxun rows are hidden and no usage is requested.
        if (UiHelper.isHunanVersion()) {
            findViewById(R.id.tongxun).setVisibility(View.GONE);
            findViewById(R.id.tongxun_content).setVisibility(View.GONE);
        } else {
            AppContext.getInstance().getUsageManager().getRemainingUsage(new SafeDataCallback<Pair<Integer, Integer>>(this) {
                @Override
                protected void onDataSuccess(Pair<Integer, Integer> result) {
                    showUsage(result);
                }

                protected void showUsage(Pair<Integer, Integer> result) {
                    if (result != null) {
                        // result.first is divided by 60 with integer division, e.g. 150 gives 2;
                        // result.second goes into the sms line unchanged.
                        int min = result.first / 60;
                        durationTv.setText(getString(com.belrebex.base.R.string.money, min));
                        smsTv.setText(getString(com.belrebex.base.R.string.sms, result.second));
                    }
                }
            });

            setOnClickListener(findViewById(R.id.tongxun), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventReporter.onEvent(EventIds.CLICK_COMMUNICATION);
                    CommonWebViewActivity.startWithCookieAndShare(MycenterActivity.this,
                            UbanUrls.resourcesPageUrl, true, false);
                }
            });
        }

        setOnClickListener(findViewById(R.id.myself), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MySelfDetailActivity.start(MycenterActivity.this);
            }
        });
        setOnClickListener(findViewById(R.id.orcode_layout), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowCodeDoalogActivity.startActivity(MycenterActivity.this);
            }
        });
        setOnClickListener(findViewById(R.id.red_packet_layout), v -> {
            EventReporter.onEvent(EventIds.CLICK_RED_PACKET);
            PacketRecordsActivity.startRecords(this);
        });
        setOnClickListener(findViewById(R.id.card_layout), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventReporter.onEvent(EventIds.CLICK_MY_CARD);
                NewMyCardActivity.startactivity(MycenterActivity.this);
            }
        });

        setOnClickListener(findViewById(R.id.shoucang_layout), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CollectionsListActivity.start(MycenterActivity.this);
            }
        });
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
