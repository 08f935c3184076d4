/*
 * Lets a user compose a vote (subject, text or image options, single or multiple choice with lower
 * and upper limits, end time, attendees and three visibility switches) and submits it through
 * VoteDataSource. The three static starters put intent extras that onCreate reads, and a passed
 * VoteVo pre-fills the form. View listeners write into the shared vote object, and
 * refreshSubmitState calls collectData after edits to decide whether the finish button is enabled.
 * Submitting first uploads image options concurrently and swaps local paths for the returned
 * strings, then calls createVote; success returns a result intent, posts an EventVote on EventBus,
 * optionally opens the detail screen and finishes.
 */
package com.belrebex.qoffice.biz.vote;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.imagepipeline.request.ImageRequest;
import com.belrebex.base.R;
import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.util.date.DateUtils;
import com.belrebex.component.widget.switchbutton.SwitchButton;
import com.belrebex.component.widget.textview.NoneEmojiEditText;
import com.belrebex.core.util.CameraHelper;
import com.belrebex.core.util.ErrorHandler;
import com.belrebex.core.util.ImageCacheHelper;
import com.belrebex.core.util.RxSchedulers;
import com.belrebex.core.eventbus.EventVote;
import com.belrebex.core.widget.dialog.ConfirmDialog;
import com.belrebex.core.widget.timepicker.TimePicker;
import com.belrebex.core.widget.timepicker.TimePickerListener;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.app.EventIds;
import com.belrebex.qoffice.WeakExtraStore;
import com.belrebex.qoffice.biz.clouddisk.MBaseActivity;
import com.belrebex.qoffice.biz.contacts.SelectPersonActivity;
import com.belrebex.qoffice.biz.contacts.SelectReceiverActivity;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.im.model.ImVoteVo;
import com.belrebex.qoffice.biz.im.model.PictureVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.selector.MultiPictureSelectorActivity;
import com.belrebex.qoffice.biz.vote.data.VoteDataSource;
import com.belrebex.qoffice.biz.vote.listener.VoteOptionListener;
import com.belrebex.qoffice.biz.vote.model.RespCreateVote;
import com.belrebex.qoffice.biz.vote.model.VoteOption;
import com.belrebex.qoffice.biz.vote.model.VoteUser;
import com.belrebex.qoffice.biz.vote.model.VoteVo;
import com.belrebex.qoffice.biz.vote.view.ChooseType;
import com.belrebex.qoffice.biz.vote.view.ChooseTypeListener;
import com.belrebex.qoffice.biz.vote.view.VoteOptionView;
import com.belrebex.qoffice.file.EventReporter;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 可以通过ActCreateNewVote.startWithDetail、ActCreateNewVote.startWithVote和ActCreateNewVote.startFromIm方法创建投票或根据已有投票创建投票
 */
public class ActCreateNewVote extends MBaseActivity implements VoteOptionListener {

    /**
     * Starts with request code 1000; a true "toDetail" flag makes a successful creation also open
     * ActVoteDetail before this screen finishes.
     */
    public static void startWithDetail(Activity activity, boolean detail) {
        Intent intent = new Intent(activity, ActCreateNewVote.class);
        intent.putExtra("toDetail", detail);
        activity.startActivityForResult(intent, 1000);
    }

    /**
     * Pre-fills the form from an existing vote: onCreate takes its attenders and its end time if
     * still in the future, and initViews shows its subject, options, switches and choice limits.
     */
    public static void startWithVote(Activity activity, VoteVo vote) {
        Intent intent = new Intent(activity, ActCreateNewVote.class);
        intent.putExtra("mvote", vote);
        activity.startActivityForResult(intent, 1000);
    }

    /**
     * The caller picks the request code; "list" becomes the initial attendee list and "isFromIm"
     * is copied into the vote just before it is sent.
     */
    public static void startFromIm(Activity activity, int requestCode, ArrayList<VoteUser> voteUsers) {
        Intent intent = new Intent(activity, ActCreateNewVote.class);
        intent.putExtra("list", voteUsers);
        intent.putExtra("isFromIm", true);
        activity.startActivityForResult(intent, requestCode);
    }

    private TextView titleView;

    private TextView rightButton;

    private RelativeLayout memberLayout;
    private NoneEmojiEditText titleEditText;

    private SwitchButton resultSwitch;

    private SwitchButton anonymousSwitch;
    private SwitchButton publicResultSwitch;

    private RelativeLayout typeLayout;

    private TextView typeText;

    private RelativeLayout timeLayout;
    private TextView timeText;

    private TextView memberSizeText;
    private VoteOptionView optionView;
    private TimePicker timePicker;
    private Calendar calendar;
    private ChooseType chooseTypePicker;
    private VoteDataSource voteService;
    /**
     * End time that collectData writes into the vote; only the time picker changes it after
     * onCreate.
     */
    private long endTimeMillis;
    @BindView(R.id.limit_layout)
    LinearLayout limitLayout;
    @BindView(R.id.lower_limit_tv)
    TextView lowerLimitTv;
    @BindView(R.id.upper_limit_tv)
    TextView upperLimitTv;
    /**
     * 0 means single choice and 1 multiple choice; doCreateVote reads the limit text views only
     * when this is 1.
     */
    private int choiceMode = 0;
    private int selectableCount = 1;
    private VoteVo vote;
    /**
     * Initial attendees from the "list" extra or the passed vote; initViews assigns them to
     * vote.attenders.
     */
    private ArrayList<VoteUser> voteUsers;
    private boolean fromIm = false;
    private boolean toDetail = false;
    /**
     * Index of the option whose image is being picked or viewed, remembered so the result arriving
     * later in onActivityResult is applied to that same option.
     */
    private int pendingOptionIndex = 0;
    private int spareIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_new_vote);
        ButterKnife.bind(this);
        voteService = AppContext.getInstance().getVoteDataSource();
        // Default end time is 87000000 ms after now; it is replaced below only when the passed
        // vote ends in the future, so a copied vote that has already ended gets this default
        // instead.
        endTimeMillis = System.currentTimeMillis() + 87000000L;
        // May be null; with no "mvote" extra either, initViews gives the vote an empty attendee
        // list.
        voteUsers = (ArrayList<VoteUser>) getIntent().getSerializableExtra("list");
        fromIm = getIntent().getBooleanExtra("isFromIm", false);
        toDetail = getIntent().getBooleanExtra("toDetail", false);

        if (getIntent().hasExtra("mvote")) {
            vote = (VoteVo) getIntent().getSerializableExtra("mvote");
            // A passed vote's attenders take precedence over the "list" extra.
            voteUsers = vote.getAttenders();
            selectableCount = vote.getOptCanBeSelected();
            if (vote.getEndTime() > System.currentTimeMillis()) {
                endTimeMillis = vote.getEndTime();
            }
        } else {
            vote = new VoteVo();
        }
        // initViews has to run first because refreshSubmitState reads titleEditText, optionView
        // and vote.attenders, which initViews sets up.
        initViews();

        refreshSubmitState();
    }

    @Override
    protected void onPause() {
        super.onPause();
        hideKeyBoard();
    }

    private void initViews() {
        optionView = (VoteOptionView) findViewById(R.id.voteOptionView);
        optionView.setOptionListener(this);
        titleView = (TextView) findViewById(com.hpplay.link.R.id.title);
        titleView.setText(getString(R.string.activity_create_vote_title));
        // The toolbar back button and the hardware back key in onKeyDown both go through
        // requestExit, so either one shows the same unsaved-vote confirmation.
        findViewById(com.belrebex.sscy.R.id.back).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                requestExit();
            }
        });
        rightButton = (TextView) findViewById(R.id.btnRight);
        rightButton.setText(getString(R.string.finish));
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(createClickListener);

        memberLayout = (RelativeLayout) findViewById(R.id.vote_jump_to_chose_mamber);
        memberLayout.setOnClickListener(memberClickListener);
        titleEditText = (NoneEmojiEditText) findViewById(R.id.editText_for_vote_title);
        // Pre-fills the subject and puts the cursor after the last character.
        if (!TextUtils.isEmpty(vote.getSubject())) {
            titleEditText.setText(vote.getSubject());
            titleEditText.setSelection(vote.getSubject().length());
        }
        titleEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every change to the subject re-runs the submit validation.
                refreshSubmitState();
            }
        });

        resultSwitch = (SwitchButton) findViewById(R.id.vote_see_result);
        anonymousSwitch = (SwitchButton) findViewById(R.id.vote_see_name);
        publicResultSwitch = (SwitchButton) findViewById(R.id.public_result_time);

        // Listeners are attached before setChecked, so the initial states read from the vote pass
        // through them and are written back into the same vote fields.
        anonymousSwitch.setOnCheckedChangeListener(anonymousListener);
        resultSwitch.setOnCheckedChangeListener(resultShownListener);
        publicResultSwitch.setOnCheckedChangeListener(publicResultListener);

        resultSwitch.setChecked(vote.isResultShown());
        anonymousSwitch.setChecked(vote.isAnonymous());
        publicResultSwitch.setChecked(vote.isRsltShownAtd());

        typeLayout = (RelativeLayout) findViewById(R.id.rela_to_chose_pro);
        typeLayout.setOnClickListener(new VoteTypeClickListener());
        typeText = (TextView) findViewById(R.id.pro_content);
        memberSizeText = (TextView) findViewById(R.id.vote_member_size);
        memberSizeText.setText(getString(R.string.vote_member_size, 0));
        if (voteUsers != null) {
            // After this branch vote.attenders is never null, which refreshSubmitState relies on
            // when it calls size().
            vote.attenders = voteUsers;
            memberSizeText.setText(getString(R.string.vote_member_size, vote.attenders.size()));
        } else {
            vote.attenders = new ArrayList<>();
        }
        initAlarmTime();
        timePicker = (TimePicker) findViewById(R.id.time_picker);
        timePicker.setPickerListener(timePickerListener);
        calendar = Calendar.getInstance();
        // The picker starts at endTimeMillis; Calendar.MONTH is zero-based, so January is passed
        // as 0.
        calendar.setTimeInMillis(endTimeMillis);
        timePicker.setYear(calendar.get(Calendar.YEAR));
        timePicker.setMonthAndDay(calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        timePicker.setHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setMinute(calendar.get(Calendar.MINUTE));
        timePicker.setCheckValid(true);
        timePicker.setType(1);
        chooseTypePicker = (ChooseType) findViewById(R.id.choose_Type);
        if (!CollectionUtils.isEmpty(vote.getVoteOptions())) {
            // Options are sorted with VoteOption's own ordering before being shown, so they appear
            // in that order rather than the order received.
            Collections.sort(vote.getVoteOptions());
            optionView.setOption(vote.getVoteOptions());
        }

        String choiceString;
        // Single choice only when both limits are 1; any other pair, such as a minimum of 1 and a
        // maximum of 3, selects multiple choice and shows the limit row with both numbers
        // formatted by vote_opt.
        if (vote.optCanBeSelected == 1 && vote.minSelectCount == 1) {
            choiceMode = 0;
            choiceString = getString(R.string.vote_single_choice);
        } else {
            choiceMode = 1;
            choiceString = getString(R.string.vote_multiple_choice);
            limitLayout.setVisibility(View.VISIBLE);
            lowerLimitTv.setText(getString(com.belrebex.sscy.R.string.vote_opt, vote.minSelectCount));
            upperLimitTv.setText(getString(com.belrebex.sscy.R.string.vote_opt, vote.optCanBeSelected));
        }
        typeText.setText(choiceString);
        chooseTypePicker.setSelected(0);
    }

    /**
     * Copies the subject, end time and options into the vote. Options with neither a name nor an
     * image are skipped, and each kept option gets optionId = map key + 1, so kept keys 0 and 2
     * become ids 1 and 3 with the gap left in place. The VoteOption objects from the map are
     * changed in place rather than copied.
     */
    private void collectData() {
        vote.subject = titleEditText.getText().toString();
        vote.setEndTime(endTimeMillis);
        ArrayList<VoteOption> arrayList = new ArrayList<VoteOption>();
        Map<Integer, VoteOption> map = optionView.getoptionsMapValue();
        for (Integer key : map.keySet()) {
            String optionStr = map.get(key).name;
            String url = map.get(key).imgUrl;
            if (TextUtils.isEmpty(optionStr) && TextUtils.isEmpty(url)) {
                continue;
            }
            VoteOption vo = map.get(key);
            vo.optionId = key + 1;
            arrayList.add(vo);
        }
        vote.voteOptions = arrayList;
    }

    /**
     * Collects the form first so canExit judges what is currently entered.
     */
    public void requestExit() {
        collectData();
        if (vote.canExit()) {
            finish();
        } else {
            showExitDialog();
        }
    }

    /**
     * Only confirming the dialog finishes; dismissing it keeps the user on the form.
     */
    private void showExitDialog() {
        // 提示投票没有结束
        TextView textView = (TextView) LayoutInflater.from(this).inflate(com.belrebex.sscy.R.layout.dialog_text_view, null);
        textView.setText(getText(R.string.vote_not_finish_content));
        ConfirmDialog dialog = new ConfirmDialog(this, new ConfirmDialog.ConfirmListener() {

            @Override
            public void onConfirm() {
                finish();
            }
        });

        dialog.setCustomView(textView);
        dialog.show();
    }

    private void disableSubmit() {
        rightButton.setEnabled(false);
    }

    private void enableSubmit() {
        rightButton.setEnabled(true);
    }

    /**
     * The button is disabled before the asynchronous work starts so a second tap cannot send the
     * vote twice; the error paths re-enable it.
     */
    private void submitVote() {
        showProgressDialog(getString(R.string.at_create), false);
        disableSubmit();
        collectData();
        uploadImagesThen(this::doCreateVote);
    }

    /**
     * Counts options whose imgUrl is non-empty; returns 0 for a null or empty option list.
     */
    private int countImageOptions() {
        if ((vote.voteOptions != null) && (vote.voteOptions.size() > 0)) {
            int count = 0;
            for (VoteOption option : vote.voteOptions) {
                if (!TextUtils.isEmpty(option.getImgUrl())) {
                    count++;
                }
            }
            return count;
        }
        return 0;
    }

    /**
     * With no image options the vote is sent as optType 0 straight away; otherwise optType is 1
     * and each image option gets an upload observable. Each emission caches the image under the
     * uploaded string and then replaces the option's imgUrl with that string, so the vote later
     * carries uploaded values instead of local paths.
     */
    private void uploadImagesThen(Runnable runnable) {
        if (countImageOptions() == 0) {
            vote.optType = 0;
            doCreateVote();
        } else {
            vote.optType = 1;
            List list = new ArrayList<>();
            for (VoteOption option : vote.voteOptions) {
                if (!TextUtils.isEmpty(option.getImgUrl())) {
                    list.add(AppContext.getInstance().getUploadManager().uploadImage(option.getImgUrl(), false).doOnNext(s -> {
                        ImageCacheHelper.cacheIfNotInDisk(s, option.getImgUrl(), ImageRequest.CacheChoice.DEFAULT);
                        option.setImgUrl(s);
                    }).compose(RxSchedulers.applyIoSchedulers()));
                }
            }
            // 并发上传所有图片选项，全部完成后再创建投票
            mCompositeSubscription.add((io.reactivex.disposables.Disposable) Observable.fromIterable(list).flatMap(io.reactivex.internal.functions.Functions.identity(), list.size())
                    .compose(RxSchedulers.applySchedulers()).subscribeWith(new io.reactivex.observers.DisposableObserver() {
                // Emissions are only forwarded to the empty onUploaded; the real work for each
                // image happens in the doOnNext step above.
                @Override
                public void onNext(Object o) {
                    onUploaded((String) o);
                }

                public void onUploaded(String s) {
                }

                // Any single failed upload ends the merged stream; onComplete then never runs, so
                // createVote is not called, and the user gets the message with the button enabled
                // again.
                @Override
                public void onError(Throwable throwable) {
                    ErrorHandler.handleMeetSignError(throwable, (code, msg) -> {
                        hideLoading();
                        enableSubmit();
                        showError(msg);
                    });
                }

                // Runs only after every upload has emitted and completed, which is what orders
                // vote creation after all image URLs have been replaced.
                @Override
                public void onComplete() {
                    if (runnable != null) {
                        runnable.run();
                    }
                }
            }));
        }
    }

    /**
     * Returns the first run of digits in a label, for example "3项" gives 3. It falls back to 1
     * when there are no digits, or when the digits overflow int and Integer.valueOf throws
     * NumberFormatException.
     */
    private int parseNumber(String data) {
        int result = 1;
        try {
            Pattern pattern = Pattern.compile("\\d+");
            Matcher matcher = pattern.matcher(data);
            if (matcher.find()) {
                return Integer.valueOf(matcher.group());
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Rejects an end time that has passed by the moment of sending, which can happen when the form
     * sat open past the chosen time.
     */
    private void doCreateVote() {
        if (System.currentTimeMillis() > vote.endTime) {
            toast(com.belrebex.sscy.R.string.time_outdate);
            hideProgressDialog();
            return;
        }
        if (choiceMode == 0) {//单选
            vote.optCanBeSelected = 1;
            vote.minSelectCount = 1;
        } else {
            // Limits are parsed from the displayed labels, not stored fields; a lower label of
            // "3项" with an upper label of "2项" gives 3 > 2, so the vote is rejected with an error
            // toast and the button is enabled again.
            int max = parseNumber(upperLimitTv.getText().toString());
            int min = parseNumber(lowerLimitTv.getText().toString());
            if (min > max) {
                toast(com.belrebex.sscy.R.string.vote_lower_limit_error);
                hideProgressDialog();
                enableSubmit();
                return;
            }
            vote.optCanBeSelected = max;
            vote.minSelectCount = min;
        }
        // Overwrites the untrimmed subject stored by collectData, so the server receives the
        // trimmed text.
        vote.subject = titleEditText.getText().toString().trim();
        vote.setFromIm(fromIm);
        vote.setUserId(AccountManager.getInstance().getUserId());
        vote.setUserName(AccountManager.getInstance().getUserName());

        voteService.createVote(vote).compose(RxSchedulers.applySchedulers()).subscribe(new io.reactivex.observers.DisposableObserver() {
            @Override
            public void onNext(Object o) {
                onCreated((RespCreateVote) o);
            }

            public void onCreated(RespCreateVote resp) {
                hideProgressDialog();
                Intent intent = new Intent();

                // The id from the response is put into the vote here because the result intent,
                // the event and ActVoteDetail below all read it.
                vote.voteId = resp.id;
                // Summary for the caller: the id as a string, the end timestamp, the formatted end
                // time and the sender name. It is returned under "vote", next to the full vote
                // under "mvote" and the subject under "content".
                ImVoteVo sendVoteVo = new ImVoteVo();
                sendVoteVo.setVoteId("" + resp.id);
                sendVoteVo.setTimestamp(vote.endTime);
                sendVoteVo.setTime(DateUtils.formatTime(vote.endTime));
                sendVoteVo.setSendName(AccountManager.getInstance().getUserName());

                intent.putExtra("mvote", vote);
                intent.putExtra("vote", sendVoteVo);
                intent.putExtra("content", vote.getSubject());
                setResult(Activity.RESULT_OK, intent);

                // Broadcast so other screens listening on EventBus learn about the new vote.
                EventVote eventVote = new EventVote();
                eventVote.voteVo = vote;
                EventBus.getDefault().post(eventVote);
                // The detail screen is started before finish, so it replaces this screen on the
                // back stack.
                if (toDetail) {
                    ActVoteDetail.start(ActCreateNewVote.this, Long.valueOf(vote.getVoteId()).longValue());
                }
                finish();
            }

            @Override
            public void onError(Throwable t) {
                ErrorHandler.handleVoteError(t, (code, msg) -> {
                    hideProgressDialog();
                    enableSubmit();
                    toast(msg);
                });
            }

            @Override
            public void onComplete() {
            }

        });
    }

    private void initAlarmTime() {
        timeLayout = (RelativeLayout) findViewById(R.id.rela_for_chose_alarm_time);
        timeText = (TextView) findViewById(R.id.time_text_value);
        timeLayout.setOnClickListener(timeClickListener);
        timeText.setText(DateUtils.formatDateTime(endTimeMillis));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Canceled results from any picker are ignored, leaving the form unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 111) {
                // A missing user list is treated as empty, which clears the attendees and leaves
                // the finish button disabled.
                ArrayList<UserVo> userVos = (ArrayList<UserVo>) WeakExtraStore.getFromIntent(data, "userList");
                if (userVos == null) {
                    userVos = new ArrayList<>();
                }
                ArrayList<VoteUser> members = new ArrayList<>();
                for (int i = 0; i < userVos.size(); i++) {
                    VoteUser member = new VoteUser();
                    // The uid is converted to a string by concatenating it with "".
                    member.uid = "" + userVos.get(i).uid;
                    member.name = userVos.get(i).name;
                    members.add(member);
                }
                vote.attenders = members;
                if (members.size() == 0) {
                    memberSizeText.setText(getString(R.string.vote_member_size, 0));
                } else {
                    memberSizeText.setText(getString(R.string.vote_member_size, members.size()));
                }
                refreshSubmitState();
            } else if (requestCode == 123) {  //本地相册
                // Only the first selected image is used. It must exist and be at most 5 * 1024 *
                // 1024 = 5242880 bytes, so a 6000000-byte file is rejected with a toast.
                String[] imags = data.getStringArrayExtra("bitmapUrls");
                if (imags.length == 0) {
                    return;
                }
                PictureVo vo = CameraHelper.getPictureVo(this, imags[0]);
                File file = new File(vo.getPath());
                if (!file.exists()) {
                    toast(com.belrebex.sscy.R.string.vote_img_select_error);
                } else if (file.length() > 5 * 1024 * 1024) {
                    toast(com.belrebex.sscy.R.string.vote_img_upload_too_big_error);
                } else {
                    // The local path is stored on the option; uploadImagesThen uploads it when the
                    // vote is submitted.
                    optionView.setOptionImage(pendingOptionIndex, vo.getPath());
                }
            } else if (requestCode == 1001) {
                // A type of 1 removes the pending option's image, 2 replaces it with the "url"
                // extra, and any other value, including the -1 default, changes nothing.
                int type = data.getIntExtra("type", -1);
                if (type == 1) {
                    optionView.setOptionImage(pendingOptionIndex, "");
                } else if (type == 2) {
                    String url = data.getStringExtra("url");
                    optionView.setOptionImage(pendingOptionIndex, url);
                }
            }
        }
    }

    /**
     * Each of these switch listeners writes its state straight into the vote, with no
     * revalidation.
     */
    private CompoundButton.OnCheckedChangeListener publicResultListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            vote.isRsltShownAtd = isChecked;
        }
    };

    private CompoundButton.OnCheckedChangeListener resultShownListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            vote.isResultShown = isChecked;
        }
    };

    private CompoundButton.OnCheckedChangeListener anonymousListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            vote.isAnonymous = isChecked;
        }
    };

    /**
     * Shows the picked time and stores it as the end time; doCreateVote checks it against the
     * clock again when the vote is sent.
     */
    private TimePickerListener timePickerListener = new TimePickerListener() {
        @Override
        public void onTimeSelected(long millSeconds) {
            String value = DateUtils.formatDateTime(millSeconds);
            timeText.setText(value);
            endTimeMillis = millSeconds;
            refreshSubmitState();
        }
    };

    private View.OnClickListener memberClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // With existing vote users the receiver picker opens with them passed in; otherwise
            // the plain person picker opens. Both use request code 111, which onActivityResult
            // turns into the attendee list.
            if (vote.getVoteUsers() != null && vote.getVoteUsers().size() > 0) {
                SelectReceiverActivity.startCommonActivityForResult(ActCreateNewVote.this, 1, 2000, 0, 115, vote.getVoteUsers(), 0, 111);
                return;
            }
            SelectPersonActivity.startCommonActivityForResult(ActCreateNewVote.this, 1, 2000, 0,
                    115, 111);
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here so leaving always goes through the unsaved-vote check.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            requestExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private View.OnClickListener timeClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            timePicker.setVisibility(View.VISIBLE);
        }
    };

    private View.OnClickListener createClickListener = v -> {
        // Reports the tap to EventReporter before submitting.
        EventReporter.onEvent(EventIds.VOTE_CREATE_FINISH);
        submitVote();
    };

    @Override
    public void refreshSubmitState() {
        collectData();
        if (TextUtils.isEmpty(titleEditText.getText().toString()) || titleEditText.getText().toString().trim().length() < 2
                || TextUtils.isEmpty(titleEditText.getText().toString()) || vote.voteOptions == null || vote.voteOptions.size() < 2 ||
                optionView.getNotEmptyOptionsSize() != optionView.getCount() || vote.attenders.size() == 0) {
            disableSubmit();
        } else {
            enableSubmit();
        }
    }

    @Override
    public void onOptionAdded() {
        if (choiceMode == 1) {
            lowerLimitTv.setText("1项");
            upperLimitTv.setText(optionView.getCount() + "项");
        }
        refreshSubmitState();
    }


    @Override
    public void onSelectImage(final int index) {
        // Remembers which option asked so the picker result under 123 is applied to it.
        pendingOptionIndex = index;
        MultiPictureSelectorActivity.startForResult(this, 123);
    }

    @Override
    public void onShowImage(final int index, String url) {
        pendingOptionIndex = index;
        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith("file://")) {
                VoteShowImageActivity.start(this, null, url, true);
            } else {
                VoteShowImageActivity.start(this, url, null, true);
            }
        }
    }

    @Override
    public void onOptionRemoved() {
        if (choiceMode == 1) {
            lowerLimitTv.setText("1项");
            upperLimitTv.setText(optionView.getCount() + "项");
        }
        refreshSubmitState();
    }

    /**
     * Opens the shared picker with the two choice types, preselected by the current type's text.
     * The mode is decided by comparing the picked text with the single-choice string. Switching to
     * multiple sets the upper limit to the current option count but leaves the lower limit label
     * as it was.
     */
    class VoteTypeClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            ArrayList<String> list = new ArrayList<>();
            list.add(getString(R.string.vote_single_choice));
            list.add(getString(R.string.vote_multiple_choice));
            chooseTypePicker.setTitle(R.string.vote_type);
            chooseTypePicker.setData(list);
            chooseTypePicker.setSelected(typeText.getText().toString());
            chooseTypePicker.setVisibility(View.VISIBLE);
            chooseTypePicker.setPickerListener(new ChooseTypeListener() {
                @Override
                public void onSelected(String text) {
                    typeText.setText(text);
                    if (text.equals(getString(R.string.vote_single_choice))) {
                        limitLayout.setVisibility(View.GONE);
                        choiceMode = 0;
                    } else {
                        limitLayout.setVisibility(View.VISIBLE);
                        choiceMode = 1;
                        upperLimitTv.setText(getString(com.belrebex.sscy.R.string.vote_opt, optionView.getCount()));
                    }
                }
            });
        }
    }

    /**
     * Lists limits from 1 up to the option count, for example three entries for 1, 2 and 3 with
     * three options. The picked string is written into the given label and read back later by
     * parseNumber. The picker is shared with the type chooser, so its data, selection and listener
     * are replaced on each call.
     */
    private void showLimitPicker(TextView tv) {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < optionView.getCount(); i++) {
            list.add(getString(com.belrebex.sscy.R.string.vote_opt, i + 1));
        }
        chooseTypePicker.setData(list);
        chooseTypePicker.setSelected(tv.getText().toString());
        chooseTypePicker.setVisibility(View.VISIBLE);
        chooseTypePicker.setPickerListener(s -> tv.setText(s));
    }

    /**
     * Bound through ButterKnife.bind in onCreate; the title is set before the shared picker is
     * filled and shown.
     */
    @OnClick(R.id.upper_limit_tv)
    public void upperLimitClick() {
        chooseTypePicker.setTitle(com.belrebex.sscy.R.string.vote_upper_limit);
        showLimitPicker(upperLimitTv);
    }

    @OnClick(R.id.lower_limit_tv)
    public void lowerLimitClick() {
        chooseTypePicker.setTitle(com.belrebex.sscy.R.string.vote_lower_limit);
        showLimitPicker(lowerLimitTv);
    }
}
