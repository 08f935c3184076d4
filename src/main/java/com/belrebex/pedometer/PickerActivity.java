/*
 * Full-screen single-column picker for one profile field: type 1 is gender, 2 is height and 3 is
 * weight, and any other type closes at once. startPicker launches it with the type as both the
 * intent extra and the request code, and stores the listener statically. onCreate loads the stored
 * profile, and setupPicker fills the list and preselects the stored value. onSelect keeps the
 * latest choice, and confirm returns it as the result extra "data" and through the listener before
 * closing with a fade.
 */
package com.belrebex.pedometer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.core.widget.timepicker.PickerView;
import com.belrebex.pedometer.dao.PedometerApi;
import com.belrebex.pedometer.model.PedometerProfile;

import java.util.ArrayList;
import java.util.List;

public class PickerActivity extends Activity implements PickerView.OnSelectListener {

    @BindView(R2.id.tv_title)
    TextView tvTitle;
    @BindView(R2.id.picker_view)
    PickerView pickerView;

    private int pickerType;
    /**
     * Built once in the static block and shared by all instances; the ranges include both bounds,
     * so each list has max - min + 1 entries.
     */
    private static List<String> heightData = new ArrayList<>();
    private static List<String> weightData = new ArrayList<>();
    private static List<String> genderData = new ArrayList<String>() {{
        add("男");
        add("女");
    }};

    private PedometerProfile profile;
    /**
     * Static so the caller's callback reaches the newly created Activity instance; cleared again
     * in onDestroy.
     */
    private static ResultListener resultListener;
    /**
     * Starts as the stored profile value, so confirming without scrolling returns that value
     * unchanged.
     */
    private String selectedValue;

    static {
        for (int i = PedometerProfile.min_height; i <= PedometerProfile.max_height; i++) {
            heightData.add(Integer.toString(i));
        }
        for (int i = PedometerProfile.min_weight; i <= PedometerProfile.max_weight; i++) {
            weightData.add(Integer.toString(i));
        }
    }

    public static void startPicker(Activity activity, int type, ResultListener listener) {
        Intent intent = new Intent(activity, PickerActivity.class);
        intent.putExtra("type", type);
        // The type doubles as the request code, which lets the caller's onActivityResult tell the
        // fields apart.
        activity.startActivityForResult(intent, type);
        resultListener = listener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picker);
        ButterKnife.bind(this);
        profile = PedometerApi.getInstance().getProfile();
        // A missing extra yields -1, which setupPicker treats as an unknown type and closes the
        // picker.
        pickerType = getIntent().getIntExtra("type", -1);
        setupPicker(pickerType);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        resultListener = null;
    }

    private void setupPicker(int pickerType) {
        pickerView.setOnSelectListener(this);
        switch (pickerType) {
            case 2:
                tvTitle.setText(getString(R.string.height));
                pickerView.setDataAndSelect(heightData);
                pickerView.setSelected(String.valueOf(profile.getHeight()));
                selectedValue = profile.getHeight() + "";
                break;
            case 3:
                tvTitle.setText(getString(R.string.weight));
                pickerView.setDataAndSelect(weightData);
                pickerView.setSelected(String.valueOf(profile.getWeight()));
                selectedValue = profile.getWeight() + "";
                break;
            case 1:
                tvTitle.setText(getString(R.string.gender));
                pickerView.setDataAndSelect(genderData);
                String sex = profile.getSexDes();
                // When gender is unset, the first item shown is the one selected.
                if (!sex.equals("未设置")) {
                    pickerView.setSelected(sex);
                    selectedValue = sex;
                }
                break;
            default:
                closePicker();
                break;
        }
    }

    @OnClick(R2.id.cancel)
    void cancel() {
        closePicker();
    }


    @OnClick(R2.id.confirm)
    void confirm() {
        Intent intent = new Intent();
        intent.putExtra("data", selectedValue);
        // setResult comes before finish so that the result is delivered to the caller.
        setResult(RESULT_OK, intent);
        if (resultListener != null) {
            resultListener.onResult(selectedValue, pickerType);
        }
        closePicker();
    }

    private void closePicker() {
        finish();
        // Called right after finish so the fade replaces the default exit transition.
        overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
    }

    @Override
    public void onSelect(PickerView pickerView, int id, String tag) {
        // Stores the picker's tag as the value that confirm later returns.
        selectedValue = tag;
    }

    public interface ResultListener {
        void onResult(String data, int type);
    }
}
