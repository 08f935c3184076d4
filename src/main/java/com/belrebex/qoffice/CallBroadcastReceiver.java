/*
 * Shows a draggable caller card over other apps during a call, while the CallAssistant preference
 * is on (it defaults to on). The broadcast gives the number of an outgoing call, or the current
 * call state with the incoming number. The normalized number goes to showCallerInfo, which looks
 * it up as a contact and then in the rolodex database on an io thread, and posts showOverlay 400
 * ms later. showOverlay replaces any earlier card, binds the data, adds the view as a system
 * window and records it in a static list for dismissOverlays. Broadcasts that did not show a
 * ringing card register a listener that follows later call states.
 */
package com.belrebex.qoffice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.base.R;
import com.belrebex.component.ContextHolder;
import com.belrebex.component.HandlerHolder;
import com.belrebex.component.util.CommonUtils;
import com.belrebex.core.db.DbManager;
import com.belrebex.core.db.generator.RolodexInfo;
import com.belrebex.core.util.LogUtils;
import com.belrebex.core.util.PreferenceManager;
import com.belrebex.core.eventbus.EventCloseBusCallInterface;
import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.app.EventIds;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.im.data.impl.PushSingleMessage;
import com.belrebex.qoffice.file.EventReporter;
import com.belrebex.qoffice.push.YoubanService;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CallBroadcastReceiver extends BroadcastReceiver {
    private Context context;
    private TextView departmentView;//部门
    private TextView nameView;//真实姓名
    private TextView titleView;//职位
    private TextView orgView;//组织

    private AvatarImageView avatarView;//头像

    private WindowManager.LayoutParams layoutParams;
    private TelephonyManager telephonyManager;
    /**
     * Set when this broadcast already showed a card for a ringing call. In that case the phone
     * state listener is not registered, and the listener itself skips showing a card while this is
     * true.
     */
    private boolean ringing = false;
    /**
     * Static, so each broadcast or ringing callback overwrites it. showCallerInfo copies it into a
     * local before the asynchronous lookups start.
     */
    private static String phoneNumber;
    /**
     * Static and reassigned by each showOverlay. The touch handler of the card moves the card
     * through it.
     */
    private static WindowManager windowManager;
    /**
     * Static, so a later receiver instance can still remove cards that an earlier instance added.
     * Each showOverlay clears the list before it adds its own card.
     */
    private static List<OverlayEntry> overlays = new ArrayList<>();

    /**
     * Pairs a shown card with the window manager that added it, so that removal goes through the
     * same manager.
     */
    private class OverlayEntry {
        View view;
        WindowManager windowManager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Kept because the phone state listener shows cards later with this context.
        this.context = context;
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // 获取呼叫助手开启状态，默认开启
        if (PreferenceManager.getInstance().getBoolean("CallAssistant", true)) {
            LogUtils.debug("tag", "intent.getAction()===" + intent.getAction());
            // Outgoing calls carry the dialed number in the broadcast. Every other action is
            // treated as a phone state change, and the current call state is read instead.
            if (intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL)) {
                LogUtils.debug("tag", "ACTION_NEW_OUTGOING_CALL");
                phoneNumber = normalizePhoneNumber(intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER));
                if (!TextUtils.isEmpty(phoneNumber)) {
                    LogUtils.debug("tag", "ACTION_NEW_OUTGOING_CALL phoneNum===" + phoneNumber);
                    showCallerInfo(context);
                }
            } else {
                ringing = false;
                LogUtils.debug("tag", "tm.getCallState()===" + telephonyManager.getCallState());
                switch (telephonyManager.getCallState()) {
                    case TelephonyManager.CALL_STATE_RINGING:
                        // The normalized value may be a name from callingMap rather than digits;
                        // see normalizePhoneNumber.
                        phoneNumber = normalizePhoneNumber(intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER));
                        if (!TextUtils.isEmpty(phoneNumber)) {
                            LogUtils.debug("tag", "CALL_STATE_RINGING phoneNum===" + phoneNumber);
                            ringing = true;
                            showCallerInfo(context);
                        }
                        break;
                    case TelephonyManager.CALL_STATE_OFFHOOK:
                        // Off-hook only posts the event. A card that is already shown stays until
                        // the idle state or its close button.
                        EventBus.getDefault().post(new EventCloseBusCallInterface());
                        break;
                    case TelephonyManager.CALL_STATE_IDLE:// 待机状态
                        break;
                    default:
                        break;
                }
                try {
                    // The listener is registered only when this broadcast did not show a ringing
                    // card, so it follows the later ringing, off-hook and idle changes. Any error
                    // from registering is ignored.
                    if (!ringing) {
                        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
                    }
                } catch (Exception e) {
                }
                LogUtils.info("tag", "TelephonyManager.CALL_STATE:" + telephonyManager.getCallState());// 返回当前手机状态
            }
            // Runs for every broadcast while the preference is on, whatever the action.
            YoubanService.start(context);
        }
    }

    private void showCallerInfo(final Context context) {
        // Clearing callingMap here is safe for this call, because every path reaches this method
        // only after normalizePhoneNumber has already consulted the map.
        PushSingleMessage.callingMap.clear();
        LogUtils.debug("tag", "handleBiz");
        // Copied because the static phoneNumber can be overwritten by another broadcast before the
        // rolodex fallback runs.
        final String number = phoneNumber;
        AppContext.getInstance().getContactManager().getUserInfoForCard(number)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(userVo -> {
                    LogUtils.debug("tag", "userVo" + userVo.name);
                    // A contact with a name shows the contact card. An empty name falls back to
                    // the rolodex lookup, and nothing is shown when the rolodex has no entry
                    // either.
                    if (!TextUtils.isEmpty(userVo.name)) {
                        // Runs showOverlay on the HandlerHolder handler 400 ms later, rather than
                        // on the io thread of the lookup.
                        HandlerHolder.getInstance().getHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showOverlay(context, userVo, null);
                            }
                        }, 400);
                        EventReporter.onEvent(EventIds.CALLER_INFO_SHOWN);
                    } else {
                        DbManager.getInstance().getRolodexManager().queryByPhone(number)
                                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                .subscribe(rolodexInfoValueExtra -> {
                                    if (rolodexInfoValueExtra.isPresent()) {
                                        HandlerHolder.getInstance().getHandler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                // userVo is passed but not used here, because a
                                                // non-null rolodexInfo makes showOverlay bind the
                                                // rolodex data.
                                                showOverlay(context, userVo, rolodexInfoValueExtra.get());
                                            }
                                        }, 400);
                                        EventReporter.onEvent(EventIds.CALLER_INFO_SHOWN);
                                    }
                                }, throwable -> LogUtils.error("tag", "queryByPhone", throwable));
                    }
                }, throwable -> LogUtils.error("tag", "getUserInfoForCard", throwable));
    }

    /**
     * 移除所有来电悬浮窗并停止来电监听
     */
    private synchronized void dismissOverlays() {
        // The listener is stopped first, so no later state change shows a card again. This runs
        // from the idle state, from unknown states and from each card's close button.
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        try {
            for (OverlayEntry overlay : overlays) {
                if (overlay != null && overlay.windowManager != null && overlay.view != null) {
                    WindowManager wm = overlay.windowManager;
                    wm.removeView(overlay.view);
                }
            }
        } catch (Exception e) {
        }
        overlays.clear();
    }

    private void showOverlay(Context context, UserVo userVo, RolodexInfo rolodexInfo) {
        // 首先移除所有悬浮窗
        for (OverlayEntry overlay : overlays) {
            // Each removal has its own try, so one failed removal does not stop the others. The
            // list is then cleared whatever happened.
            if (overlay != null && overlay.windowManager != null && overlay.view != null) {
                try {
                    WindowManager wm = overlay.windowManager;
                    wm.removeView(overlay.view);
                } catch (Throwable e) {
                }
            }
        }
        overlays.clear();
        LogUtils.debug("11", "start == creatView");
        // Inflated with no parent because the view becomes the root of its own window.
        View view = LayoutInflater.from(context).inflate(R.layout.incoming, null);
        final View finalView = view;
        // A null rolodexInfo means the contact lookup found a name; otherwise the rolodex entry is
        // bound.
        if (null == rolodexInfo) {
            bindUserInfo(view, userVo);
        } else {
            bindCallInfo(view, rolodexInfo);
        }
        windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        // Below API level 19 the card uses TYPE_PHONE. Later levels first try TYPE_SYSTEM_ERROR,
        // and the failure path below retries with TYPE_TOAST.
        if (Build.VERSION.SDK_INT < 19) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        }
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        // The card is not focusable, so it takes no key input. The screen-on, show-when-locked and
        // dismiss-keyguard flags let it appear over the lock screen.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD;

        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        Point outSize = new Point();
        windowManager.getDefaultDisplay().getSize(outSize);
        // Half of the display height minus 168 dp. It is subtracted from raw touch positions to
        // get window positions. Example: a display 1920 px tall at 3x density gives (1920 - 504) /
        // 2 = 708.
        final int topOffset = (outSize.y - CommonUtils.dipToPx(ContextHolder.get(), 168)) / 2;
        view.setOnTouchListener(new View.OnTouchListener() {
            float x = 0;
            float y = 0;
            float mTouchStartX = 0;
            float mTouchStartY = 0;

            public boolean onTouch(View v, final MotionEvent event) {
                x = event.getRawX();
                y = event.getRawY() - topOffset;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // The finger's offset inside the card. It is subtracted on each move so
                        // that the card keeps its position relative to the finger instead of
                        // jumping.
                        mTouchStartX = event.getX();
                        mTouchStartY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Example: a raw touch at (500, 1000), with topOffset 708 and a start at
                        // (40, 30) inside the card, gives x = 460 and y = 1000 - 708 - 30 = 262.
                        layoutParams.x = (int) (x - mTouchStartX);
                        layoutParams.y = (int) (y - mTouchStartY);
                        windowManager.updateViewLayout(finalView, layoutParams);
                        break;
                    case MotionEvent.ACTION_UP:
                        layoutParams.x = (int) (x - mTouchStartX);
                        layoutParams.y = (int) (y - mTouchStartY);

                        windowManager.updateViewLayout(finalView, layoutParams);

                        mTouchStartX = mTouchStartY = 0;
                        // Only the drop position is saved, as "x,y", and the next card opens
                        // there.
                        PreferenceManager.getInstance().putString("call_location", layoutParams.x + "," + layoutParams.y);
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
        try {
            String json = PreferenceManager.getInstance().getString("call_location");
            if (!TextUtils.isEmpty(json)) {
                // Restores the saved drop position. A value that fails to parse throws before
                // addView, which also leads to the fallback below.
                layoutParams.x = Integer.valueOf(json.split(",")[0]);
                layoutParams.y = Integer.valueOf(json.split(",")[1]);
            }
            windowManager.addView(view, layoutParams);
        } catch (Exception e1) {
            LogUtils.error("11", "1111", e1);
            // Fallback after a failed add: retry with TYPE_TOAST from API 19 on, then try a remove
            // and add again. If that also fails, the card is not recorded.
            if (Build.VERSION.SDK_INT < 19) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            } else {
                layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            }
            try {
                windowManager.addView(view, layoutParams);
            } catch (Throwable e2) {
                LogUtils.error("11", "222", e2);
                try {
                    windowManager.removeView(view);
                    windowManager.addView(view, layoutParams);
                } catch (Throwable e3) {
                    LogUtils.error("11", "333", e3);
                    e3.printStackTrace();
                    return;
                }
            }
        }
        // Recorded only after a successful add, so dismissOverlays removes only cards that were
        // added to the screen.
        OverlayEntry overlay = new OverlayEntry();
        overlay.windowManager = windowManager;
        overlay.view = view;
        overlays.add(overlay);
    }

    /**
     * Fills the card from a rolodex entry. The phone number is shown as the name and keys the
     * avatar. The title field is parsed as JSON whose "company" array holds the org, title and
     * otherinfo objects at positions 0, 1 and 2.
     */
    private void bindCallInfo(View view, RolodexInfo rolodexInfo) {
        nameView = (TextView) view.findViewById(R.id.tv_name);
        titleView = (TextView) view.findViewById(R.id.tv_title);
        departmentView = (TextView) view.findViewById(R.id.tv_department);
        orgView = (TextView) view.findViewById(R.id.tv_org);
        nameView.setText(rolodexInfo.getPhone());
        avatarView = (AvatarImageView) view.findViewById(R.id.img_avatar);
        avatarView.setAvatar(rolodexInfo.getPhone(), null);

        String jsonTitle = rolodexInfo.getTitle();
        if (!TextUtils.isEmpty(jsonTitle)) {
            try {
                // Malformed JSON, or a getString on a missing key, throws a JSONException that is
                // ignored. Fields that were not filled keep their inflated text.
                JSONObject json = new JSONObject(jsonTitle);
                JSONArray array = json.optJSONArray("company");
                if (array != null) {
                    JSONObject orgObject = array.optJSONObject(0);
                    JSONObject titleObject = array.optJSONObject(1);
                    JSONObject departmentObject = array.optJSONObject(2);
                    if (orgObject != null) {
                        orgView.setText(orgObject.getString("org") == null ? "" : orgObject.getString("org"));
                    }
                    if (titleObject != null) {
                        // An empty title hides the row instead of leaving a blank line.
                        if (TextUtils.isEmpty(titleObject.getString("title"))) {
                            titleView.setVisibility(View.GONE);
                        } else {
                            titleView.setVisibility(View.VISIBLE);
                            titleView.setText(titleObject.getString("title"));
                        }
                    }
                    if (departmentObject != null) {
                        departmentView.setText(departmentObject.getString("otherinfo") == null ? "" : departmentObject.getString("otherinfo"));
                    }
                }
            } catch (JSONException e) {
            }
        }

        // Closing the card also stops listening to call state, through dismissOverlays.
        View close = view.findViewById(R.id.delete_layout);
        close.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                dismissOverlays();
            }
        });
    }

    /**
     * Fills the card from a contact. A null department or org becomes empty text, and the avatar
     * is keyed by the name and the uid.
     */
    private void bindUserInfo(View view, UserVo userVo) {
        nameView = (TextView) view.findViewById(R.id.tv_name);
        titleView = (TextView) view.findViewById(R.id.tv_title);
        departmentView = (TextView) view.findViewById(R.id.tv_department);
        orgView = (TextView) view.findViewById(R.id.tv_org);
        nameView.setText(userVo.name);
        if (TextUtils.isEmpty(userVo.title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(userVo.title);
        }
        departmentView.setText(userVo.departName == null ? "" : userVo.departName);
        orgView.setText(userVo.orgName == null ? "" : userVo.orgName);

        avatarView = (AvatarImageView) view.findViewById(R.id.img_avatar);
        avatarView.setAvatar(userVo.name, String.valueOf(userVo.uid));

        View close = view.findViewById(R.id.delete_layout);
        close.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                dismissOverlays();
            }
        });
    }

    /**
     * Returns null for empty input, the name stored in callingMap if there is one, or the number
     * with one dial prefix and some leading digits removed. Example: "1259301012345678" loses
     * "12593", which leaves "01012345678" of 11 characters. That matches ^010, so the result is
     * "12345678".
     */
    public static String normalizePhoneNumber(final String phoneNumber) {
        String resultNumber = null;
        if (TextUtils.isEmpty(phoneNumber)) {
            return resultNumber;
        }
        String callingName = lookupCallingName(phoneNumber);
        if (!TextUtils.isEmpty(callingName)) {
            return callingName;
        }
        resultNumber = phoneNumber;
        // The else chain removes at most one of the three prefixes, the first one that matches.
        if (resultNumber.startsWith("12593")) {
            resultNumber = resultNumber.replaceFirst("12593", "");
        } else if (resultNumber.startsWith("17951")) {
            resultNumber = resultNumber.replaceFirst("17951", "");
        } else if (resultNumber.startsWith("1259023")) {
            resultNumber = resultNumber.replaceFirst("1259023", "");
        }
        // Only numbers of 10 to 12 characters are trimmed further; shorter or longer numbers keep
        // their leading digits.
        if (10 <= resultNumber.length() && resultNumber.length() <= 12) {
            if (resultNumber.matches("^010[0-9]+")) {
                resultNumber = resultNumber.replaceFirst("010", "");
            } else if (resultNumber.matches("^02[0-9]{8,9}")) {
                resultNumber = resultNumber.replaceFirst("02[0-9]", "");
            } else if (resultNumber.matches("^0[3-9][0-9]{9,10}")) {
                resultNumber = resultNumber.replaceFirst("0[3-9][0-9]{2}", "");
            }
        }
        return resultNumber;
    }

    private static String lookupCallingName(String phoneNumber) {
        String nickName = PushSingleMessage.callingMap.get(phoneNumber);
        if (TextUtils.isEmpty(nickName)) {
            // Tries the exact number, then the number without its first character, so a key stored
            // without the leading character still matches.
            return PushSingleMessage.callingMap.get(phoneNumber.substring(1, phoneNumber.length()));
        } else {
            return nickName;
        }
    }

    //来电监听
    PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            // Ringing shows a card unless this receiver already showed one. Off-hook only posts
            // the event. Idle and any other state remove all cards and stop the listening.
            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING:
                    LogUtils.info("tag", "TelephonyManager.CALL_STATE:CALL_STATE_RINGING");
                    phoneNumber = normalizePhoneNumber(incomingNumber);
                    if (!TextUtils.isEmpty(phoneNumber) && !ringing) {
                        showCallerInfo(context);
                    }
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    EventBus.getDefault().post(new EventCloseBusCallInterface());
                    break;
                case TelephonyManager.CALL_STATE_IDLE: //挂机状态
                    dismissOverlays();
                    break;
                default:
                    dismissOverlays();
                    break;
            }
        }
    };
}
