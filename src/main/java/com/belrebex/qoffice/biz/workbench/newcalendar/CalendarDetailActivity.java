/*
 * Shows one calendar entry, loaded by id through CalendarPresenter2. The user can copy its text,
 * open its map location, creator or member list, edit a personal remark and act on the entry from
 * a popup menu. onCreate reads the id extra, sets up the AMap preview and listeners, draws an
 * empty state and asks the presenter to load. The presenter answers through the CalendarDetailView
 * callbacks, which store state and redraw through refreshView, so any change to the calendar field
 * has to be followed by refreshView. The changed flag records edits and deletes so the caller gets
 * RESULT_OK back when the screen finishes.
 */
package com.belrebex.qoffice.biz.workbench.newcalendar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.belrebex.component.util.date.DateUtils;
import com.belrebex.component.util.ClipboardUtils;
import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.util.StringUtils;
import com.belrebex.component.util.ThreadUtils;
import com.belrebex.component.widget.scrollview.CustomScrollView;
import com.belrebex.core.AppBaseActivity;
import com.belrebex.core.BasePresenter;
import com.belrebex.core.util.DialogUtils;
import com.belrebex.core.util.MessageTextFormatter;
import com.belrebex.core.util.TimeUtils;
import com.belrebex.core.widget.ActionListPopup;
import com.belrebex.core.widget.PopupManager;
import com.belrebex.core.widget.SmileEditText;
import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.qoffice.WeakExtraStore;
import com.belrebex.qoffice.biz.friends.data.FriendSource;
import com.belrebex.qoffice.biz.im.model.PositionMessageVo;
import com.belrebex.qoffice.biz.im.model.PositionVo;
import com.belrebex.qoffice.biz.navigation.PositionLookActivity;
import com.belrebex.qoffice.biz.persondetail.activity.PersonDetailActivity;
import com.belrebex.qoffice.biz.workbench.model.newcalendar.AddressVo;
import com.belrebex.qoffice.biz.workbench.model.newcalendar.CalendarVo;
import com.belrebex.qoffice.biz.workbench.teamremind.TeamMembersStatusActivity;
import com.belrebex.qoffice.widget.CommonItemView;
import com.belrebex.sscy.R;

import java.util.ArrayList;
import java.util.List;

public class CalendarDetailActivity extends AppBaseActivity implements CalendarDetailView {

    @BindView(R.id.back)
    FontIcon backFi;
    @BindView(R.id.scroll_view)
    CustomScrollView scrollView;

    @BindView(com.hpplay.link.R.id.title)
    TextView titleTv;
    @BindView(R.id.time_period_tv)
    TextView timePeriodTv;
    @BindView(R.id.time_count_tv)
    TextView timeCountTv;
    @BindView(R.id.content_tv)
    TextView contentTv;
    @BindView(R.id.desc_tv)
    TextView descTv;
    @BindView(R.id.content_line)
    View contentLine;
    @BindView(R.id.address_tv)
    TextView addressTv;
    @BindView(R.id.map_view)
    MapView mapView;
    @BindView(R.id.map_title_tv)
    TextView mapTitleTv;
    @BindView(R.id.address_map_layout)
    View addressMapLayout;
    @BindView(R.id.owner_name_tv)
    TextView ownerNameTv;
    @BindView(R.id.publish_time_tv)
    TextView publishTimeTv;
    @BindView(R.id.more_fi)
    FontIcon moreFi;

    @BindView(R.id.remind_time_layout)
    LinearLayout remindTimeLayout;
    @BindView(R.id.msg_phone_layout)
    LinearLayout msgPhoneLayout;
    @BindView(R.id.msg_remind_fi)
    FontIcon msgRemindFi;
    @BindView(R.id.msg_remind_tv)
    TextView msgRemindTv;
    @BindView(R.id.phone_remind_fi)
    FontIcon phoneRemindFi;
    @BindView(R.id.phone_remind_tv)
    TextView phoneRemindTv;
    @BindView(R.id.member_layout)
    CommonItemView memberLayout;
    @BindView(R.id.remark_et)
    SmileEditText remarkEt;

    @BindView(com.belrebex.base.R.id.date_month_tv)
    TextView dateMonthTv;
    @BindView(com.belrebex.base.R.id.date_day_tv)
    TextView dateDayTv;
    @BindView(com.belrebex.base.R.id.weekday_tv)
    TextView weekdayTv;
    @BindView(com.belrebex.base.R.id.host_avatar_view)
    AvatarImageView hostAvatarView;

    @BindView(com.belrebex.base.R.id.status_iv)
    ImageView statusIv;

    /**
     * Map handle taken from mapView in onCreate; refreshView moves its camera and replaces its
     * marker, so it has to be set before the first refreshView call.
     */
    private AMap aMap;

    /**
     * Set when the entry was edited or deleted here; onBackPressed, onDone and onError turn it
     * into RESULT_OK for the caller.
     */
    private boolean changed = false;

    /**
     * Null until onCalendarLoaded; refreshView treats null as the not-yet-loaded state and hides
     * the content.
     */
    private CalendarVo calendar;

    /**
     * Remark as it was when loaded; onBackPressed compares the current remark with it to decide
     * whether a save request is sent before leaving.
     */
    private String originalPersonMark;

    private ActionListPopup actionMenu;
    /**
     * Refilled by showMenu on every opening; the popup handler looks items up here by the index
     * stored in the clicked view's tag, so the order of additions matters.
     */
    private List<ActionListPopup.ActionItem> menuItems = new ArrayList<>();


    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Opens the detail screen for the given id without expecting a result.
     */
    public static void launch(Context context, long calendarId) {
        Intent intent = new Intent(context, CalendarDetailActivity.class);
        intent.putExtra("calendarId", calendarId);
        context.startActivity(intent);
    }

    /**
     * Same as launch, but the caller gets RESULT_OK back when the entry was changed or deleted
     * here.
     */
    public static void launchForResult(Activity activity, long calendarId, int requestCode) {
        Intent intent = new Intent(activity, CalendarDetailActivity.class);
        intent.putExtra("calendarId", calendarId);
        activity.startActivityForResult(intent, requestCode);
    }


    @Override
    public int provideLayout() {
        return R.layout.activity_new_calendar_detail;
    }

    public CalendarPresenter2 newPresenter() {
        return new CalendarPresenter2();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // -1 is the default when the extra is absent, so an id of -1 is treated the same as a
        // missing one: a toast is shown and the screen closes.
        long calendarId = getIntent().getLongExtra("calendarId", -1);
        if (calendarId == -1) {
            showToast(getResources().getString(com.belrebex.base.R.string.resource_does_not_exist));
            finish();
        } else {
            titleTv.setText(R.string.calendar_calendar);
            // MapView needs the activity lifecycle passed on to it; this call pairs with the
            // forwarding in onPause, onResume, onSaveInstanceState and onDestroy.
            mapView.onCreate(savedInstanceState);
            aMap = mapView.getMap();
            aMap.getUiSettings().setZoomControlsEnabled(false);
            // The map is a static preview: gestures and zoom buttons are off, and a tap opens the
            // full position screen instead.
            aMap.getUiSettings().setAllGesturesEnabled(false);

            initListeners();
            // With calendar still null, this hides the scroll view and the more icon until the
            // presenter delivers the data.
            refreshView();
            ((CalendarPresenter2) getPresenter()).loadCalendar(calendarId);
        }


    }

    /**
     * When the remark differs from the loaded one, only the save request is sent: this branch
     * neither sets a result nor finishes. Otherwise the screen finishes at once and reports
     * RESULT_OK only if changed is set.
     */
    @Override
    public void onBackPressed() {
        // Save the personal remark first if it was changed
        if (calendar != null && !StringUtils.isEqual(calendar.getPersonMark(), originalPersonMark)) {
            ((CalendarPresenter2) getPresenter()).setCalendarStatus(calendar);
        } else {
            if (changed) {
                setResult(RESULT_OK);
            }

            finish();
        }
    }

    private void initListeners() {
        // The back icon goes through onBackPressed so that an edited remark is still saved.
        setOnClickListener(backFi, v -> {
            onBackPressed();
        });

        // Long press copies the displayed text; returning true consumes the event so no further
        // long-click handling runs.
        contentTv.setOnLongClickListener(v -> {
            ClipboardUtils.copy(contentTv.getText().toString());
            showToast(getString(com.belrebex.base.R.string.copy_success));
            return true;
        });

        // Same copy behaviour for the description; the copied text includes the wording added
        // around it by calendar_desc_content.
        descTv.setOnLongClickListener(v -> {
            ClipboardUtils.copy(descTv.getText().toString());
            showToast(getString(com.belrebex.base.R.string.copy_success));
            return true;
        });

        setOnClickListener(hostAvatarView, v -> {
            // Opens the creator's profile; calendar is read when the click happens, not when the
            // listener is set.
            PersonDetailActivity.start(this, calendar.getCreatorName(), calendar.getCreatorUid(), "", FriendSource.SOURCE_NULL);
        });

        setOnClickListener(moreFi, v -> {
            toggleMenu(v);
        });

        // A tap on the map and a tap on the marker both open the full map view. Returning false
        // from the marker listener leaves AMap's default marker handling in place.
        mapView.getMap().setOnMapClickListener(latLng -> showPositionOnMap());
        mapView.getMap().setOnMarkerClickListener(marker -> {

            showPositionOnMap();
            return false;
        });

        // The member list is passed as an ArrayList, the type TeamMembersStatusActivity.launch
        // takes.
        setOnClickListener(memberLayout, v -> TeamMembersStatusActivity.launch(this, (ArrayList) calendar.getMembers()));

        remarkEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The remark is limited to 500 characters
                if (s.length() > 500) {
                    // Example: pasting text that reaches 501 characters keeps the first 500, puts
                    // the cursor at the end and stores those 500 in the calendar. setText fires
                    // this watcher again with 500 characters, which takes the else branch, so this
                    // runs only one extra pass.
                    String truncated = s.subSequence(0, 500).toString();
                    remarkEt.setText(truncated);
                    remarkEt.setSelection(500);
                    calendar.setPersonMark(truncated);
                } else {
                    calendar.setPersonMark(s.toString());
                }
            }
        });
    }

    private void showPositionOnMap() {
        // PositionLookActivity takes a PositionMessageVo, so the entry's coordinates, title and
        // address are copied from its AddressVo into one. This is reached from the map preview,
        // which is only visible for an address with coordinates.
        PositionMessageVo messageVo = new PositionMessageVo();
        messageVo.setType(26);
        messageVo.setStatus(1);
        messageVo.positionVo = new PositionVo();
        messageVo.positionVo.setLatitude(calendar.getAddressVo().getLatitude());
        messageVo.positionVo.setLongitude(calendar.getAddressVo().getLongitude());
        messageVo.positionVo.setTitle(calendar.getAddressVo().getTitle());
        messageVo.positionVo.setAddress(calendar.getAddressVo().getAddress());
        PositionLookActivity.launch(CalendarDetailActivity.this, messageVo);
    }

    /**
     * Adds one item per operation the calendar allows, in the fixed order edit, remind toggle,
     * cancel, delete. The remind item's title follows the current personRemind value, which is how
     * the handler tells subscribe from unsubscribe.
     */
    private void showMenu(View view) {
        menuItems.clear();
        if (calendar.showEditOp()) {
            menuItems.add(new ActionListPopup.ActionItem("", getString(R.string.edit_meetinvite)));
        }
        if (calendar.showRemindOp()) {
            menuItems.add(new ActionListPopup.ActionItem(
                    "", calendar.getPersonRemind() ? getString(R.string.no_remind_meetinvite) : getString(R.string.remind_meetinvite)));
        }
        if (calendar.showCancelOp()) {
            menuItems.add(new ActionListPopup.ActionItem("", getString(R.string.calendar_cancel)
            ));
        }

        if (calendar.showDeleteOp()) {
            menuItems.add(new ActionListPopup.ActionItem("", getString(com.belrebex.base.R.string.delete),
                    getResources().getColor(com.belrebex.base.R.color.c_a_red)));
        }

        // When no operation is allowed, no popup is shown and the view is redrawn instead.
        if (CollectionUtils.isNotEmpty(menuItems)) {
            ensureMenu();
            actionMenu.show(view, this);
        } else {
            refreshView();
        }
    }

    private void dismissMenu() {
        if (actionMenu != null && actionMenu.isShowing()) {
            actionMenu.dismiss();
        }

    }

    /**
     * The more icon toggles the popup: a second tap while it is open closes it.
     */
    private void toggleMenu(View view) {
        if (actionMenu != null && actionMenu.isShowing()) {
            dismissMenu();
        } else {
            showMenu(view);
        }
    }

    /**
     * The popup is built once and reused; showMenu refills menuItems before each show.
     */
    private void ensureMenu() {
        if (actionMenu == null) {
            // Menu actions are identified by their item titles
            actionMenu = new ActionListPopup(this, menuItems,
                    v -> {
                        // The tag is the clicked item's position in menuItems. The action is
                        // chosen by comparing that item's title with the same string resources
                        // showMenu used to build it.
                        int idx = (int) v.getTag();
                        String title = menuItems.get(idx).title;
                        if (title.equals(getString(R.string.edit_meetinvite))) {
                            // 20000 is the request code that onActivityResult matches to take the
                            // edited calendar back.
                            CreateOrEditCalendarActivity.startEdit(this, calendar, 20000);
                        } else if (title.equals(getString(R.string.remind_meetinvite))) {
                            ((CalendarPresenter2) getPresenter()).subscribeCalendar(calendar);
                        } else if (title.equals(getString(R.string.no_remind_meetinvite))) {
                            ((CalendarPresenter2) getPresenter()).unsubscribeCalendar(calendar);
                        } else if (title.equals(getString(R.string.calendar_cancel))) {
                            // An entry whose end time has already passed is not cancelled: the
                            // view is redrawn and a toast explains why.
                            if (TimeUtils.isPast(Long.valueOf(calendar.getEndTime()))) {
                                refreshView();
                                showToast(getString(R.string.calendar_cancel_overdue));
                            } else if (CollectionUtils.isNotEmpty(calendar.getMembers())) {
                                // Entries with members and entries without members get different
                                // confirmation texts, but both confirm into the same
                                // updateCalendar call.
                                DialogUtils.showConfirmDialog(this, getString(R.string.calendar_cancel_tip), () -> {
                                    ((CalendarPresenter2) getPresenter()).updateCalendar(calendar);
                                });
                            } else {
                                DialogUtils.showConfirmDialog(this, getString(R.string.calendar_cancel_tip_2), () -> {
                                    ((CalendarPresenter2) getPresenter()).updateCalendar(calendar);
                                });
                            }
                        } else if (title.equals(getString(com.belrebex.base.R.string.delete))) {
                            // Deletion also waits for confirmation; onDeletedFinish is the
                            // callback that closes the screen with RESULT_OK.
                            DialogUtils.showConfirmDialog(this, getString(R.string.calendar_delete_tip), () -> {
                                ((CalendarPresenter2) getPresenter()).deleteCalendar(calendar);
                            });
                        }
                        // The popup is dismissed after any choice, even while a confirm dialog is
                        // still open.
                        dismissMenu();
                    });
        }
    }

    /**
     * Redraws every section from calendar. It can be called repeatedly because each branch sets
     * visibility both ways and the remind rows are cleared before being rebuilt.
     */
    private void refreshView() {
        if (calendar == null) {
            scrollView.setVisibility(View.GONE);
            moreFi.setVisibility(View.GONE);
        } else {
            scrollView.setVisibility(View.VISIBLE);
            dateMonthTv.setText(TimeUtils.formatMonth(calendar.getBeginTime()));
            dateDayTv.setText(TimeUtils.formatDay(calendar.getBeginTime()));
            weekdayTv.setText(TimeUtils.formatWeekday(calendar.getBeginTime()));

            // The status emblem is shown only for a cancelled entry and hidden otherwise.
            statusIv.setVisibility(View.VISIBLE);
            if (calendar.isCancel()) {
                statusIv.setImageResource(com.belrebex.base.R.drawable.work_details_emblem_cancel);
            } else {
                statusIv.setVisibility(View.GONE);
            }

            refreshTimePeriod();

            if (!TextUtils.isEmpty(calendar.getContent())) {
                contentTv.setVisibility(View.VISIBLE);
                contentTv.setText(MessageTextFormatter.format(this, calendar.getContent()));
                PopupManager.getInstance().register(this, contentTv);
            } else {
                contentTv.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(calendar.getDesc())) {
                descTv.setVisibility(View.VISIBLE);
                descTv.setText(getString(R.string.calendar_desc_content, MessageTextFormatter.format(this, calendar.getDesc())));
                PopupManager.getInstance().register(this, descTv);
            } else {
                descTv.setVisibility(View.GONE);
            }

            AddressVo addressVo = calendar.getAddressVo();
            // Three address layouts. No address hides both address views and shows the divider. A
            // coordinate address shows the map preview without the divider. A text-only address
            // shows one text line with the divider.
            if (addressVo == null) {
                addressTv.setVisibility(View.GONE);
                addressMapLayout.setVisibility(View.GONE);
                contentLine.setVisibility(View.VISIBLE);
            } else {
                if (addressVo.getIsCoordinate() == 1) {
                    addressTv.setVisibility(View.GONE);
                    addressMapLayout.setVisibility(View.VISIBLE);
                    contentLine.setVisibility(View.GONE);
                    // The camera centres on the point with zoom 18, tilt 30 and bearing 0. The map
                    // is cleared before the marker is added, so a redraw leaves a single marker.
                    aMap.moveCamera(CameraUpdateFactory.newCameraPosition
                            (new CameraPosition(new LatLng(addressVo.getLatitude(), addressVo.getLongitude()), 18, 30, 0)));
                    aMap.clear();
                    aMap.addMarker(new MarkerOptions()
                            .position(new LatLng(addressVo.getLatitude(), addressVo.getLongitude()))
                            .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(
                                    getResources(), com.belrebex.base.R.drawable.location_mark))));
                    mapTitleTv.setText(addressVo.getTitle());
                } else {
                    addressTv.setVisibility(View.VISIBLE);
                    addressMapLayout.setVisibility(View.GONE);
                    contentLine.setVisibility(View.VISIBLE);
                    addressTv.setText(getString(R.string.calendar_address_title, addressVo.getTitle()));
                }
            }

            hostAvatarView.setAvatar(calendar.getCreatorName(), calendar.getCreatorUid());

            // The owner label shows the localized "me" string when belongMe is true, otherwise the
            // creator's name.
            if (calendar.belongMe()) {
                ownerNameTv.setText(getString(com.belrebex.base.R.string.me));
            } else {
                ownerNameTv.setText(calendar.getCreatorName());
            }
            publishTimeTv.setText(getString(R.string.publish_time, TimeUtils.formatTime(calendar.getCreateTime())));

            refreshRemindTimes();

            // The SMS and phone icons appear only when personal reminders are on. REMIND_APP hides
            // the row, and a remindType matching no case leaves the row as it was.
            if (calendar.getPersonRemind()) {
                switch (calendar.getRemindType()) {
                    case CalendarVo.REMIND_APP:
                        msgPhoneLayout.setVisibility(View.GONE);
                        break;
                    case CalendarVo.REMIND_SMS:
                        msgPhoneLayout.setVisibility(View.VISIBLE);
                        msgRemindFi.setVisibility(View.VISIBLE);
                        msgRemindTv.setVisibility(View.VISIBLE);
                        phoneRemindFi.setVisibility(View.GONE);
                        phoneRemindTv.setVisibility(View.GONE);
                        break;
                    case CalendarVo.REMIND_PHONE:
                        msgPhoneLayout.setVisibility(View.VISIBLE);
                        msgRemindFi.setVisibility(View.GONE);
                        msgRemindTv.setVisibility(View.GONE);
                        phoneRemindFi.setVisibility(View.VISIBLE);
                        phoneRemindTv.setVisibility(View.VISIBLE);
                        break;
                    case CalendarVo.REMIND_SMS_PHONE:
                        msgPhoneLayout.setVisibility(View.VISIBLE);
                        msgRemindFi.setVisibility(View.VISIBLE);
                        msgRemindTv.setVisibility(View.VISIBLE);
                        phoneRemindFi.setVisibility(View.VISIBLE);
                        phoneRemindTv.setVisibility(View.VISIBLE);
                        break;
                }
            } else {
                msgPhoneLayout.setVisibility(View.GONE);
            }

            if (CollectionUtils.isNotEmpty(calendar.getMembers())) {
                memberLayout.setVisibility(View.VISIBLE);
                // The member row shows only the count; for example, three members give the text 3.
                memberLayout.setContent(calendar.getMembers().size() + "");
            } else {
                memberLayout.setVisibility(View.GONE);
            }
            // setText fires the remark watcher, which writes the same text back into calendar.
            remarkEt.setText(calendar.getPersonMark());

            // The more menu is offered only when includeMe is true and the entry has not been
            // deleted personally.
            if (calendar.includeMe() && !calendar.getPersonDelete()) {
                moreFi.setVisibility(View.VISIBLE);
            } else {
                moreFi.setVisibility(View.GONE);
            }

        }
    }

    /**
     * For whole-day entries, a begin and end that format to the same date show one date, and
     * different dates show begin-end with no spaces; both add the whole-day label. A timed entry
     * within one day shows both times with a spaced dash and no count. A timed entry spanning days
     * shows only its start plus a day count from DateUtils.daysBetween.
     */
    private void refreshTimePeriod() {
        if (calendar.getIsWholeDay()) {
            String beginDate = DateUtils.formatDate(calendar.getBeginTime());
            String endDate = DateUtils.formatDate(calendar.getEndTime());
            if (beginDate.equals(endDate)) {
                timePeriodTv.setText(beginDate);
            } else {
                timePeriodTv.setText(beginDate + "-" + endDate);
            }

            timeCountTv.setVisibility(View.VISIBLE);
            timeCountTv.setText(getString(R.string.days_whole_day));
        } else {

            long startTime = calendar.getBeginTime();
            long endTime = calendar.getEndTime();
            if (DateUtils.isSameDay(calendar.getBeginTime(), calendar.getEndTime())) {
                String beginTime = DateUtils.formatDateTime(startTime);
                String end = DateUtils.formatDateTime(endTime);
                timePeriodTv.setText(beginTime + " - " + end);
                timeCountTv.setVisibility(View.GONE);
            } else {
                timePeriodTv.setText(DateUtils.formatDateTime(startTime));
                timeCountTv.setVisibility(View.VISIBLE);
                timeCountTv.setText(getString(R.string.days_count, DateUtils.daysBetween(startTime, endTime)));
            }
        }


    }

    private void refreshRemindTimes() {
        // Old rows are removed first so that repeated refreshes don't stack them.
        remindTimeLayout.removeAllViews();
        // A participant with personal reminders off sees a single "closed" row. Otherwise the
        // entry's own setting decides: one row per warn time formatted by RemindTextFormatter, or
        // a single "not reminded" row. isWarm with an empty warn list leaves the layout empty.
        if (!calendar.getPersonRemind() && calendar.includeMe()) {
            remindTimeLayout.addView(createRemindTimeView(getString(R.string.team_remind_time_close)));
        } else {
            if (calendar.getIsWarm()) {
                if (CollectionUtils.isNotEmpty(calendar.getWarnTime())) {
                    for (Long time : calendar.getWarnTime()) {
                        String result = RemindTextFormatter.format(time);
                        remindTimeLayout.addView(createRemindTimeView(result));
                    }
                }
            } else {
                remindTimeLayout.addView(createRemindTimeView(getString(R.string.calendar_not_remind)));
            }
        }

    }

    private View createRemindTimeView(String content) {
        // Inflated against remindTimeLayout for its layout params but not attached; the caller
        // adds it.
        View view = LayoutInflater.from(this).inflate(R.layout.item_remind_time, remindTimeLayout, false);
        TextView remindTimeTv = view.findViewById(R.id.remind_time_tv);
        remindTimeTv.setText(content);
        return view;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful edit result is handled. The edited CalendarVo is taken from
        // WeakExtraStore under edit_calendarVo and replaces the current one, and changed makes the
        // caller receive RESULT_OK later.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 20000:
                    changed = true;
                    calendar = (CalendarVo) WeakExtraStore.getFromIntent(data, "edit_calendarVo");
                    refreshView();
                    break;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }


    @Override
    protected void onDestroy() {
        // The map is destroyed before the activity's own teardown runs.
        mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onCalendarLoaded(CalendarVo calendar) {
        // originalPersonMark is captured here at load, so onBackPressed detects only remark edits
        // made after this point.
        this.calendar = calendar;
        originalPersonMark = calendar.getPersonMark();
        refreshView();
    }

    @Override
    public void finishDelayed() {
        // Finishes 500 ms later through ThreadUtils, without setting a result.
        ThreadUtils.postDelayed(this::finish, 500L);
    }

    @Override
    public void onCalendarEdited() {
        // Marks the entry as changed and redraws; onRemindUpdated and onStatusUpdated below redraw
        // without touching changed.
        changed = true;
        refreshView();
    }

    @Override
    public void onDeletedFinish() {
        // RESULT_OK is set directly here, since finish follows at once.
        changed = true;
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onRemindUpdated() {
        refreshView();
    }

    @Override
    public void onStatusUpdated() {
        refreshView();
    }

    @Override
    public void onDone() {
        // Closing step after a presenter request; it reports RESULT_OK only if an edit or delete
        // happened earlier.
        if (changed) {
            setResult(RESULT_OK);
        }

        finish();
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        // An error shows its message and still closes the screen, reporting RESULT_OK if earlier
        // changes were made.
        showError(errorMsg);
        if (changed) {
            setResult(RESULT_OK);
        }

        finish();
    }

}
