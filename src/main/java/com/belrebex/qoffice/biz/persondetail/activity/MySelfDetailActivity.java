/*
 * Shows and edits the signed-in user's own profile: avatar, phone, name or per-group contact
 * detail, gender and birthday. onCreate binds the views, then loadPersonDetail picks a layout from
 * the account state and the contact detail map, and initSexAndBirthday shows the cached gender and
 * birthday before refreshing them from the server. Avatar changes go through
 * ToastHelper.changeAvatar with the shared avatarCallback, either from a tap or after the
 * pick-and-crop round trip in onActivityResult, where tempImageUri carries the crop target between
 * the two results. Every gender and birthday change ends in saveSexAndBirthday, which caches the
 * values in preferences and, when asked, uploads them.
 */
package com.belrebex.qoffice.biz.persondetail.activity;

import io.reactivex.observers.DisposableObserver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.component.util.CommonUtils;
import com.belrebex.component.util.FileUtils;
import com.belrebex.component.util.ImageUtils;
import com.belrebex.component.util.StringUtils;
import com.belrebex.component.util.ToastUtils;
import com.belrebex.core.util.ImageCropper;
import com.belrebex.core.util.PreferenceManager;
import com.belrebex.core.util.RedDotHelper;
import com.belrebex.core.util.SafeDataCallback;
import com.belrebex.core.util.ToastHelper;
import com.belrebex.core.util.UiHelper;
import com.belrebex.core.eventbus.EventHeadChange;
import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.core.widget.designtablayout.TabLayout;
import com.belrebex.core.widget.dialog.ConfirmDialog;
import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.core.widget.timepicker.DateTimePickerDialog;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.app.EventIds;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.open.OpenPlatformManager;
import com.belrebex.qoffice.biz.persondetail.util.ContactHelper2;
import com.belrebex.qoffice.biz.persondetail.fragment.MyselfFragment;
import com.belrebex.qoffice.biz.vote.view.ChooseType;
import com.belrebex.qoffice.biz.vote.view.ChooseTypeListener;
import com.belrebex.qoffice.file.EventReporter;
import com.belrebex.sscy.R;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class MySelfDetailActivity extends SwipeBackActivity implements View.OnClickListener {
    private AvatarImageView avatarView;
    private TabLayout tabLayout;
    private View faceLayout;
    /**
     * Crop destination created when a picked image arrives and read back when the crop result
     * arrives; it is set back to null once used.
     */
    private Uri tempImageUri;
    private ChooseType chooseTypePicker;
    /**
     * Fragment currently shown in sin_frame; the report button in onClick reads its uid and user
     * list, so it must be replaced whenever the shown fragment changes.
     */
    private MyselfFragment myselfFragment;
    private View nameLayout;
    private ImageView redDot;
    /**
     * Error handler for the fire-and-forget gender and birthday uploads; it drops every error so a
     * failed upload has no effect on the screen.
     */
    private static final Consumer<Object> IGNORE = new Consumer<Object>() {
        @Override
        public void accept(Object o) {
        }
    };

    public static void start(Context context) {
        Intent intent = new Intent(context, MySelfDetailActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called ahead of super.onCreate and setContentView, so whatever it applies is in place
        // before the layout is inflated.
        UiHelper.applyFontSizeAnimationTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myself_detail);
        initBack();
        // initViews must run first: loadPersonDetail and the click handlers use avatarView,
        // tabLayout and nameLayout, which are only assigned there.
        initViews();
        loadPersonDetail();
        initSexAndBirthday();

    }

    private void loadPersonDetail() {
        String uid = AccountManager.getInstance().getUserId();
        // Without a user id nothing is loaded and the views keep their layout defaults.
        if (StringUtils.isEmpty(uid)) {
            return;
        }
        avatarView.loadAvatar(getResources().getColor(R.color.c_gray2), com.belrebex.base.R.drawable.app_pg, AccountManager.getInstance().getUserId());
        // Open accounts and users with no organizations get a single editable name row instead of
        // tabs, and the report button on the right is hidden.
        if (OpenPlatformManager.getInstance().isOpenAccount() || AccountManager.getInstance().getOrgList() == null || AccountManager.getInstance().getOrgList().size() == 0) {
            tabLayout.setVisibility(View.GONE);
            findViewById(com.belrebex.base.R.id.line2).setVisibility(View.GONE);
            nameLayout.setVisibility(View.VISIBLE);
            findViewById(com.belrebex.base.R.id.right).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.name_text)).setText(AccountManager.getInstance().getName());
            // Only this branch makes the name row clickable, so name editing is reachable only for
            // these accounts.
            nameLayout.setOnClickListener(this);
            return;
        }
        findViewById(com.belrebex.base.R.id.right).setVisibility(View.VISIBLE);
        nameLayout.setVisibility(View.GONE);
        // The map is keyed by a label used as the tab text, each key holding the UserVo entries
        // for that label; a null or empty map leaves the detail area empty.
        final Map<String, List<UserVo>> personDetail = AppContext.getInstance().getContactManager().getPersonDetail(Long.valueOf(uid).longValue());
        // Exactly one key: no tabs are shown and the line divider is shown instead.
        if (personDetail != null && personDetail.size() == 1) {
            tabLayout.setVisibility(View.GONE);
            findViewById(com.belrebex.base.R.id.line2).setVisibility(View.VISIBLE);
            List<String> tabs = new ArrayList<>();
            // Keys that are empty or whose list is null or empty are skipped, so a single key with
            // no users shows no fragment.
            for (String s : personDetail.keySet()) {
                if (!StringUtils.isEmpty(s) && personDetail.get(s) != null && personDetail.get(s).size() > 0) {
                    tabs.add(s);
                }
            }
            List<UserVo> userList = null;
            String key = tabs.isEmpty() ? null : tabs.get(0);
            if (key != null) {
                userList = personDetail.get(key);
            }
            if (userList != null && userList.size() > 0) {
                myselfFragment = MyselfFragment.newInstance();
                myselfFragment.setUserList(userList);
                // commitAllowingStateLoss lets the replace go through even after the activity
                // state has been saved, at the cost of that transaction being lost if the state is
                // restored.
                getSupportFragmentManager().beginTransaction().replace(R.id.sin_frame, myselfFragment).commitAllowingStateLoss();
            }
        } else if (personDetail != null && personDetail.size() > 1) {
            tabLayout.setVisibility(View.VISIBLE);
            findViewById(com.belrebex.base.R.id.line2).setVisibility(View.GONE);
            // keys is filled in the same order as the tabs are added, so a tab's position is also
            // its index into keys.
            final List<String> keys = new ArrayList<>();
            for (String s : personDetail.keySet()) {
                if (!StringUtils.isEmpty(s) && personDetail.get(s) != null && personDetail.get(s).size() > 0) {
                    keys.add(s);
                    TabLayout.Tab tab = tabLayout.newTab();
                    tab.setText(s);
                    tabLayout.addTab(tab);
                }
            }
            if (tabLayout.getTabCount() > 0) {
                // Tab 0 is selected before the listener is attached, so the first fragment is
                // installed by hand just below rather than through onTabSelected.
                tabLayout.getTabAt(0).select();


                if (keys.size() > 0) {
                    List<UserVo> userList = personDetail.get(keys.get(0));
                    if (userList != null && userList.size() > 0) {
                        myselfFragment = MyselfFragment.newInstance();
                        myselfFragment.setUserList(userList);
                        getSupportFragmentManager().beginTransaction().replace(R.id.sin_frame, myselfFragment).commitAllowingStateLoss();
                    }
                }
                // Each tab selection builds a fresh fragment for that tab's list and replaces the
                // current one, keeping myselfFragment in step with what is shown.
                tabLayout.addOnTabSelectedListener(new TabLayout.TabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        // Only tabs with a custom TextView are recoloured; tabs that only have
                        // text set skip this.
                        View view = tab.getCustomView();
                        if (view != null && view instanceof TextView) {
                            ((TextView) view).setTextColor(getResources().getColor(R.color.c_brand));
                        }
                        List<UserVo> userList = personDetail.get(keys.get(tab.getPosition()));
                        myselfFragment = MyselfFragment.newInstance();
                        myselfFragment.setUserList(userList);
                        getSupportFragmentManager().beginTransaction().replace(R.id.sin_frame, myselfFragment).commitAllowingStateLoss();
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {
                        View view = tab.getCustomView();
                        if (view != null && view instanceof TextView) {
                            ((TextView) view).setTextColor(getResources().getColor(R.color.c_gray5));
                        }

                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {

                    }


                });
            }
        }
    }

    public void initViews() {
        nameLayout = findViewById(R.id.name_layout);
        faceLayout = findViewById(R.id.facelayout);
        // The debouncing listener collapses rapid repeated taps into one call, so a double tap
        // does not open the avatar flow twice.
        faceLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The current avatar source and avatarCallback are handed over; the callback is
                // what updates the progress dialog and avatarView afterwards.
                ToastHelper.changeAvatar(MySelfDetailActivity.this, avatarView.getAvatarSource(), avatarCallback);

            }
        });
        tabLayout = (TabLayout) findViewById(com.belrebex.base.R.id.tab_layout);
        findViewById(com.belrebex.base.R.id.right).setOnClickListener(this);
        avatarView = (AvatarImageView) findViewById(com.belrebex.base.R.id.img_avatar);
        TextView phone = (TextView) findViewById(R.id.phonenumber);
        phone.setText(AccountManager.getInstance().getPhone());
        findViewById(R.id.sex).setOnClickListener(this);
        findViewById(R.id.birthday).setOnClickListener(this);

        chooseTypePicker = (ChooseType) findViewById(com.belrebex.base.R.id.choose_Type);
        redDot = (ImageView) findViewById(R.id.red_dot);
        // The string key names which red dot this is; it is passed to the helper together with the
        // view.
        RedDotHelper.showRedDot(redDot, "red_dot_myselfdetail");

    }

    private void initSexAndBirthday() {

        // Cached gender from preferences, default 0; it is turned into a string because
        // genderToText takes the same string form the server returns.
        int sex = PreferenceManager.getInstance().getInt("SEX2", 0);
        ((FontIcon) findViewById(R.id.sex_text)).setText(ContactHelper2.genderToText(sex + ""));

        String birthday = PreferenceManager.getInstance().getString("BIRTHDAY", "");
        // An empty string means no birthday is cached; the stored value is parsed as epoch
        // milliseconds and a parse failure only skips the display.
        if (birthday.length() > 0) {
            try {
                ((FontIcon) findViewById(R.id.birthday_text)).setText(formatBirthday(Long.valueOf(birthday)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Observable<String[]> observable = AppContext.getInstance().getUserInfoManager().getBirthdayAndGender();
        // The server read runs on the io scheduler and the result is delivered on the main thread
        // so the views can be updated; the subscription is added to mCompositeSubscription with
        // the others.
        mCompositeSubscription.add(observable.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<String[]>() {

            @Override
            public void onNext(String[] result) {

                showBirthdayAndSex(result);
            }

            @Override
            public void onComplete() {

            }

            // A failed server read is ignored, leaving the cached values from above on screen.
            @Override
            public void onError(Throwable e) {

            }

            public void showBirthdayAndSex(String[] result) {
                // The result must be exactly [birthday, gender]; anything else is ignored and the
                // cached values stay.
                if ((result == null) || (result.length != 2)) {
                    return;
                }
                String birthday = result[0];
                String gender = result[1];
                // A birthday of "0" means none is set, so the text is left as is; the gender is
                // still shown and cached, with no upload since the value came from the server.
                if (!birthday.equals("0")) {
                    ((FontIcon) findViewById(R.id.birthday_text)).setText(formatBirthday(Long.valueOf(birthday)));
                }
                ((FontIcon) findViewById(R.id.sex_text)).setText(ContactHelper2.genderToText(gender));

                //保存
                saveSexAndBirthday(Integer.valueOf(gender).intValue(), birthday, false);
            }


        }));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored; in that case tempImageUri keeps its value until
        // the next pick replaces it.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // image picked: crop it into a temporary file
                case 123:
                    // Only the first returned path is cropped, even if several were picked.
                    String[] imagePaths = data.getStringArrayExtra("bitmapUrls");
                    Uri uri = Uri.fromFile(new File(imagePaths[0]));
                    // A new crop file is created for every pick and its URI kept so the crop
                    // result handled below can find the output.
                    tempImageUri = Uri.fromFile(FileUtils.createCropFile(this));
                    ImageCropper.startCrop(this, uri, tempImageUri);
                    break;


                // cropped image: use it as the new avatar
                case 13333:
                    // Without a stored crop target the result is ignored; clearing it afterwards
                    // stops a later result from reusing the same file.
                    if (tempImageUri != null) {
                        String image = ImageUtils.resolveUriPath(this, tempImageUri);
                        if (image != null)
                            ToastHelper.changeAvatar(this, image, avatarCallback);
                        tempImageUri = null;
                    }
                    break;
                default:
            }
        }
    }


    /**
     * Shared by the tap handler and the crop result, so both avatar paths show the same progress
     * dialog and update the same view.
     */
    private ToastHelper.AvatarCallback avatarCallback = new ToastHelper.AvatarCallback() {

        @Override
        public void showProgress(String message) {
            showProgressDialog(message);
        }

        @Override
        public void hideProgress() {
            hideProgressDialog();
        }

        @Override
        public void showDefaultAvatar() {
            // Reloads the stored avatar for the current user with the gray colour and the default
            // drawable, the same call loadPersonDetail makes.
            avatarView.loadAvatar(getResources().getColor(R.color.c_gray2),
                    com.belrebex.base.R.drawable.app_pg, AccountManager.getInstance().getUserId());

        }

        @Override
        public void onAvatarUri(Uri uri) {
            avatarView.setImageURI(uri);
        }


    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Report button: sends the uid and the department of every entry in the shown
            // fragment's list; with no fragment it sends uid 0 and an empty list.
            case com.belrebex.base.R.id.right:
                EventReporter.onEvent(EventIds.CLICK_REPORT_INFO_ERROR);

                ArrayList<Long> departmentIds = new ArrayList<>();
                long uid = 0;
                if (myselfFragment != null) {
                    uid = myselfFragment.getUid();
                    if (myselfFragment.getUserList() != null && myselfFragment.getUserList().size() > 0) {
                        for (int i = 0; i < myselfFragment.getUserList().size(); i++) {
                            UserVo userVo = myselfFragment.getUserList().get(i);
                            departmentIds.add(userVo.departmentId);
                        }
                    }
                }
                InfoErrorActivity.start(this, uid, departmentIds);
                break;


            case R.id.back:
                onBackPressed();
                break;

            case R.id.sex:
                EventReporter.onEvent(EventIds.CLICK_GENDER);

                // The picker is a view in the layout and is simply shown; the listener is replaced
                // on every tap, so only the latest one is active.
                chooseTypePicker.setVisibility(View.VISIBLE);
                chooseTypePicker.setTitle(com.belrebex.base.R.string.gender);
                chooseTypePicker.setData(java.util.Arrays.asList(getString(com.belrebex.base.R.string.male),
                        getString(com.belrebex.base.R.string.female)));
                chooseTypePicker.setPickerListener(new ChooseTypeListener() {

                    @Override
                    public void onSelected(String text) {
                        EventReporter.onEvent(EventIds.SELECT_GENDER);

                        ((FontIcon) findViewById(R.id.sex_text)).setText(text);
                        // The gender is cached and uploaded; -1 is not passed, so the gender is
                        // always written, and the null birthday leaves the birthday untouched.
                        saveSexAndBirthday(ContactHelper2.textToGender(text), null, true);
                        chooseTypePicker.setVisibility(View.GONE);
                    }
                });


                break;

            case R.id.birthday:
                EventReporter.onEvent(EventIds.CLICK_BIRTHDAY);

                // The picker opens on the birthday currently shown, or on 1980-01-01 when there is
                // none.
                Calendar calendar = Calendar.getInstance();
                String birText = ((TextView) findViewById(R.id.birthday_text)).getText().toString();
                if (!StringUtils.isEmpty(birText)) {
                    // The displayed text is read by fixed positions, e.g. 1990-03-15 gives year
                    // 0-4 = 1990, month 5-7 = 03, day 8-10 = 15.
                    int year = Integer
                            .valueOf(birText.substring(0, 4));
                    int month = Integer
                            .valueOf(birText.substring(5, 7));
                    int day = Integer
                            .valueOf(birText.substring(8, 10));
                    calendar.set(Calendar.YEAR, year);
                    // Calendar months are zero-based, so March (03) is stored as 2.
                    calendar.set(Calendar.MONTH, month - 1);
                    calendar.set(Calendar.DAY_OF_MONTH, day);
                } else {
                    calendar.set(Calendar.YEAR, 1980);
                    calendar.set(Calendar.MONTH, 0);
                    calendar.set(Calendar.DAY_OF_MONTH, 1);
                }
                // Years from 1900 up to the current year minus 15 can be picked, e.g. 2010 at the
                // latest when the current year is 2025.
                new DateTimePickerDialog(this, "yyyy-MM-dd",
                        new DateTimePickerDialog.TimeSelectedListener() {
                            @Override
                            public void onTimeSelected(String time) {
                                EventReporter.onEvent(EventIds.SELECT_BIRTHDAY);

                                try {
                                    Calendar c = Calendar.getInstance();
                                    c.set(Calendar.YEAR,
                                            Integer.valueOf(time.substring(0,
                                                    4)));
                                    c.set(Calendar.MONTH,
                                            Integer.valueOf(time.substring(5,
                                                    7)) - 1);
                                    c.set(Calendar.DAY_OF_MONTH,
                                            Integer.valueOf(time
                                                    .substring(8, 10)));
                                    // The hour is set to 1, so the saved millisecond value falls
                                    // inside the picked day instead of at the current time of day.
                                    c.set(Calendar.HOUR_OF_DAY, 1);
                                    Calendar now = Calendar.getInstance();
                                    // A date after now is refused with a toast, and nothing is
                                    // saved or shown.
                                    if (c.after(now)) {
                                        ToastUtils.showToast(MySelfDetailActivity.this,
                                                getString(com.belrebex.base.R.string.birthday_error));
                                        return;
                                    }

                                    // -1 leaves the gender unchanged; the birthday is stored and
                                    // uploaded as epoch milliseconds, the same form
                                    // initSexAndBirthday parses back.
                                    saveSexAndBirthday(-1, c.getTimeInMillis() + "", true);
                                    ((FontIcon) findViewById(R.id.birthday_text)).setText(getString(com.belrebex.base.R.string.birthday_format,
                                            time.substring(0, 4), time
                                                    .substring(5, 7), time
                                                    .substring(8, 10)));

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        }, calendar, 1900, Calendar.getInstance().get(Calendar.YEAR) - 15).show();
                break;
            case R.id.name_layout:
                showModifyNameDialog();
                break;

            default:
                break;
        }

    }


    private void showModifyNameDialog() {
        View view = View.inflate(MySelfDetailActivity.this, com.belrebex.base.R.layout.dialog_create_dialog, null);
        final EditText nameEdit = (EditText) view.findViewById(com.belrebex.base.R.id.create_group_name);
        // The name box accepts at most 10 characters.
        nameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        nameEdit.setText(AccountManager.getInstance().getName());
        final ConfirmDialog confirmDialog = new ConfirmDialog(MySelfDetailActivity.this);
        confirmDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                // Trims and removes every space, e.g. " Li Ming " becomes "LiMing", before the
                // checks below.
                String name = nameEdit.getText().toString().trim().replaceAll(" ", "");
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showToast(MySelfDetailActivity.this, com.belrebex.base.R.string.name_not_null);
                    return;
                }
                if (!CommonUtils.isLetterOrChineseOnly(name)) {
                    showToast(getString(com.belrebex.base.R.string.name_not_good));
                    return;
                }
                // The dialog is closed only once the name has passed both checks; invalid input
                // keeps it open with a toast.
                confirmDialog.dismiss();
                AppContext.getInstance().getContactManager().modifyName(name, new SafeDataCallback<Void>(MySelfDetailActivity.this) {
                    @Override
                    public void onDataSuccess(Void result) {
                        onModifySuccess(result);

                    }

                    public void onModifySuccess(Void result) {
                        // EventHeadChange tells subscribed screens such as MycenterActivity to
                        // redraw the avatar, and loadPersonDetail refreshes the name shown here.
                        EventBus.getDefault().post(new EventHeadChange());
                        loadPersonDetail();
                    }
                });
            }
        });
        confirmDialog.setShowKeyboard(true);
        confirmDialog.setDialogTitle(getString(com.belrebex.base.R.string.modify_name));
        confirmDialog.setCustomView(view);
        confirmDialog.show();
    }


    /**
     * Writes gender and birthday to preferences and, when isNeedUploar is true, uploads each value
     * on the io scheduler without waiting for the answer.
     */
    private void saveSexAndBirthday(int gender, String birthday, boolean isNeedUploar) {
        // -1 means the gender was not changed and is neither cached nor uploaded.
        if (gender != -1) {
            PreferenceManager.getInstance().putInt("SEX2",
                    gender);
            if (isNeedUploar)
                mCompositeSubscription.add(AppContext.getInstance().getUserInfoManager().updateGender(gender).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(() -> { }, IGNORE));
        }
        // null or "0" means no birthday to store, so the cached birthday is kept.
        if ((birthday != null) && (!birthday.equals("0"))) {
            PreferenceManager.getInstance().putString("BIRTHDAY", birthday);
            if (isNeedUploar)
                mCompositeSubscription.add(AppContext.getInstance().getUserInfoManager().updateBirthday(Long.valueOf(birthday)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(() -> { }, IGNORE));
        }
    }


    /**
     * 格式化生日
     */
    private String formatBirthday(long birthday) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(birthday);
        // Pads month and day to two digits: a millisecond value in March 5 gives month 2 + 1 = 3,
        // written "03", and day 5 written "05"; day 15 stays "15".
        String mon = (cal.get(Calendar.MONTH) + 1 < 10) ? "0" : "";
        String day = (cal.get(Calendar.DAY_OF_MONTH) < 10) ? "0" : "";
        return getString(com.belrebex.base.R.string.birthday_format,
                "" + cal.get(Calendar.YEAR), mon
                        + (cal.get(Calendar.MONTH) + 1), day
                        + cal.get(Calendar.DAY_OF_MONTH));
    }


}
