/*
 * Shows the user's pedometer profile (name, avatar, gender, height, weight, goal) and cumulative
 * totals, and lets each profile value be edited. Gender, height and weight open a PickerActivity
 * with types 1, 2 and 3. The picked value comes back through onResult, which converts it to a
 * number and sends it through the profile API. On success, onResult updates the in-memory profile
 * and a preference key, then refreshes the display. The goal opens GoalActivity, and updateGoal
 * refreshes the goal text afterward. Totals come from a cached TotalInfo in preferences and are
 * recomputed from the current height and weight.
 */
package com.belrebex.pedometer;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.belrebex.component.util.ToastUtils;
import com.belrebex.core.BaseFragment;
import com.belrebex.core.util.PreferenceManager;
import com.belrebex.core.util.UserSession;
import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.pedometer.dao.PedometerService2;
import com.belrebex.pedometer.dao.PedometerApi;
import com.belrebex.pedometer.model.PedometerProfile;
import com.belrebex.pedometer.model.TotalInfo;
import com.belrebex.pedometer.model.TotalInfoVo;
import com.belrebex.qoffice.file.EventTracker;
import com.belrebex.qoffice.stat.StatEvents;
import com.belrebex.router.ModuleRegistry;
import com.belrebex.router.RouterApis;

public class PedometerInfoFragment extends BaseFragment implements PickerActivity.ResultListener {

    /**
     * Loaded in bindProfile during onCreateView, so onResult and updateGoal need the view to have
     * been created first.
     */
    private PedometerProfile profile;
    private Unbinder unbinder;
    private PedometerService2 pedometerService;

    @BindView(R.id.iv_sender_avatar)
    AvatarImageView mIvSenderAvatar;
    @BindView(R.id.txt_name)
    TextView mTxtName;
    @BindView(R.id.txt_gender)
    TextView mTxtGender;
    @BindView(R.id.txt_height)
    TextView mTxtHeight;
    @BindView(R.id.txt_weight)
    TextView mTxtWeight;
    @BindView(R.id.txt_goal)
    TextView mTxtGoal;
    @BindView(R.id.txt_total_calorie)
    TextView mTxtTotalCalorie;
    @BindView(R.id.txt_total_kilometer)
    TextView mTxtTotalKilometer;
    @BindView(R.id.txt_total_day)
    TextView mTxtTotalDay;
    @BindView(R.id.txt_kil_unit)
    TextView mTxtKilUnit;
    @BindView(R.id.txt_cal_unit)
    TextView mTxtCalUnit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Obtained here so it is ready before onCreateView calls bindProfile.
        pedometerService = PedometerApi.getService();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pedometer_info, container, false);
        // The unbinder is kept so onDestroy can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        bindProfile();
        return view;
    }

    private void bindProfile() {
        UserSession userSession = UserSession.getInstance();
        mIvSenderAvatar.setAvatar(userSession.getMyName(), userSession.getUserId());
        mTxtName.setText(userSession.getMyName());
        profile = pedometerService.getProfile();
        bindProfileInfo();
        bindTotalInfo();
    }

    //总计共走
    private void bindTotalInfo() {
        // If nothing is cached, the total views keep their layout defaults.
        TotalInfo totalInfo = (TotalInfo) PreferenceManager.getInstance().getObject("step_total_info", TotalInfo.class);
        if (totalInfo != null) {
            // Calories depend on weight and height, and distance depends on height, which is why
            // onResult rebinds the totals after either of those changes.
            TotalInfoVo totalCal = totalInfo.getTotalCal(profile.getWeight(), profile.getHeight());
            mTxtTotalCalorie.setText(totalCal.getShowData());
            mTxtCalUnit.setText(totalCal.getUnit());
            mTxtTotalDay.setText(totalInfo.getTotalDay() + "");
            TotalInfoVo totalDistance = totalInfo.getTotalDistance(profile.getHeight());
            mTxtTotalKilometer.setText(totalDistance.getShowData());
            mTxtKilUnit.setText(totalDistance.getUnit());
        }
    }


    private void bindProfileInfo() {
        mTxtGoal.setText(profile.getGoalDes());
        mTxtGender.setText(profile.getSexDes());
        mTxtHeight.setText(profile.getHeightDes());
        mTxtWeight.setText(profile.getWeightDes());
    }

    @Override
    public void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    //选择器类型：1 性别，2 身高，3 体重
    @OnClick({R.id.back, R.id.ll_goal, R.id.ll_gender, R.id.ll_height, R.id.ll_weight})
    public void onClick(View view) {
        if (view.getId() == R.id.back) {
            ((PedometerMainActivity) getActivity()).hideInfoFragment();
            EventTracker.onEvent(StatEvents.PEDOMETER_INFO_BACK);
        } else if (view.getId() == R.id.ll_goal) {
            GoalActivity.start(getActivity());
        } else if (view.getId() == R.id.ll_gender) {
            // This fragment is passed as the listener, so the picked value returns through
            // onResult with the same type code.
            PickerActivity.startPicker(getActivity(), 1, this);
        } else if (view.getId() == R.id.ll_height) {
            EventTracker.onEvent(StatEvents.PEDOMETER_HEIGHT_CLICK);
            PickerActivity.startPicker(getActivity(), 2, this);
        } else if (view.getId() == R.id.ll_weight) {
            EventTracker.onEvent(StatEvents.PEDOMETER_WEIGHT_CLICK);
            PickerActivity.startPicker(getActivity(), 3, this);
        }
    }

    @Override
    public void onResult(String value, int type) {
        // For an unknown type, num stays 0 and the update is still sent with that type.
        int num = 0;
        switch (type) {
            case 1:
                // The male label is stored as 2, and any other value is stored as 1.
                if (value.equals("男")) {
                    num = 2;
                    EventTracker.onEvent(StatEvents.PEDOMETER_GENDER_MALE);
                } else {
                    num = 1;
                    EventTracker.onEvent(StatEvents.PEDOMETER_GENDER_FEMALE);
                }
                break;
            case 2:
                // Integer.parseInt throws NumberFormatException on non-numeric text, so the picker
                // must return plain integers for height and weight.
                num = Integer.parseInt(value);
                EventTracker.onEvent(StatEvents.PEDOMETER_HEIGHT_SET);
                break;
            case 3:
                num = Integer.parseInt(value);
                EventTracker.onEvent(StatEvents.PEDOMETER_WEIGHT_SET);
                break;
            default:
                break;
        }
        final int finalType = type;
        mCompositeSubscription.add(ModuleRegistry.getModule(RouterApis.PedometerProfileApi.class).updateProfileValue(num, finalType)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((integer) -> {
                    String key = null;
                    switch (finalType) {
                        case 1:
                            profile.setSex(integer);
                            key = "SEX2";
                            break;
                        case 2:
                            profile.setHeight(integer);
                            bindTotalInfo();
                            key = "HEIGHT";
                            break;
                        case 3:
                            profile.setWeight(integer);
                            bindTotalInfo();
                            key = "WEIGHT";
                            break;
                        default:
                            break;
                    }
                    if (key != null) {
                        PreferenceManager.getInstance().putInt(key, integer);
                    }
                    bindProfileInfo();
                }, (e) -> {
                    // On failure the profile and preferences are left unchanged, and only a toast
                    // is shown.
                    ToastUtils.showToast(getContext(), R.string.pedometer_set_value_error);
                }));

    }

    /**
     * Updates only the in-memory profile and the goal text; nothing is saved or written to
     * preferences here.
     */
    public void updateGoal(int goal) {
        profile.setGoal(goal);
        mTxtGoal.setText(profile.getGoalDes());
    }
}
