/*
 * Form screen that fills a RoomVo and hands it to RoomEditPresenter, which reports back through
 * the RoomEditView callbacks. start and startForEdit choose the mode by whether a roomVo extra is
 * present, and save picks edit, add with admin, or plain add from the extras. On success
 * finishWith returns the room to the caller with RESULT_OK, and onDestroy detaches the view from
 * the presenter.
 */
package com.belrebex.qoffice.biz.meetingroom;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.biz.meetingroom.model.RoomVo;
import com.belrebex.qoffice.biz.meetingroom.presenter.RoomContract;
import com.belrebex.qoffice.biz.meetingroom.presenter.RoomEditPresenter;
import com.belrebex.sscy.R;

/**
 * Adds a meeting room to the org, or edits one ("roomVo"). With becomeAdmin the user is first made
 * the org's room admin (role 9). The result carries the saved "roomVo".
 */
public class AddRoomActivity extends SwipeBackActivity implements RoomContract.RoomEditView {

    private RoomEditPresenter presenter;
    /**
     * Null when adding; when editing it is the room from the extra, and save writes into it rather
     * than into a new RoomVo.
     */
    private RoomVo editing;
    private EditText nameEt;
    private EditText locationEt;
    private EditText sizeEt;
    private EditText equipmentsEt;
    private EditText remarkEt;
    private CheckBox approveCb;

    /**
     * No roomVo extra is set here, so the screen opens in add mode; becomeAdmin only has an effect
     * in that mode.
     */
    public static void start(Activity activity, long orgId, boolean becomeAdmin, int requestCode) {
        Intent intent = new Intent(activity, AddRoomActivity.class);
        intent.putExtra("orgId", orgId);
        intent.putExtra("becomeAdmin", becomeAdmin);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * No becomeAdmin extra is set, and since save checks editing first, edit mode never takes the
     * admin path.
     */
    public static void startForEdit(Activity activity, long orgId, RoomVo room, int requestCode) {
        Intent intent = new Intent(activity, AddRoomActivity.class);
        intent.putExtra("orgId", orgId);
        intent.putExtra("roomVo", room);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int provideLayout() {
        return R.layout.activity_add_room;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBack();
        // A missing orgId extra gives 0.
        presenter = new RoomEditPresenter(this, getIntent().getLongExtra("orgId", 0));
        editing = (RoomVo) getIntent().getSerializableExtra("roomVo");
        nameEt = findViewById(R.id.room_name_et);
        locationEt = findViewById(R.id.location_et);
        sizeEt = findViewById(R.id.seat_et);
        equipmentsEt = findViewById(R.id.device_et);
        remarkEt = findViewById(R.id.memo_et);
        approveCb = findViewById(R.id.approve_cb);
        ((TextView) findViewById(R.id.title)).setText(editing == null ? R.string.meeting_room_add : R.string.meeting_room_edit);
        if (editing != null) {
            nameEt.setText(editing.getName());
            locationEt.setText(editing.getLocation());
            // A count of 0 or less shows as an empty field, matching save, which stores 0 for an
            // empty or non-numeric entry.
            sizeEt.setText(editing.getHoldCounts() > 0 ? String.valueOf(editing.getHoldCounts()) : "");
            equipmentsEt.setText(editing.getEquipments());
            remarkEt.setText(editing.getRemark());
            approveCb.setChecked(editing.isIfNeedApprove());
        }
        findViewById(R.id.right_tv).setOnClickListener(v -> save());
    }

    private void save() {
        String name = nameEt.getText().toString().trim();
        // The name is the only required field; a blank or whitespace-only name stops the save with
        // a toast.
        if (TextUtils.isEmpty(name)) {
            showToast(getString(R.string.meeting_room_name_check));
            return;
        }
        // When editing, the passed room object is changed in place, so fields this form does not
        // touch keep their values.
        RoomVo room = editing != null ? editing : new RoomVo();
        room.setOrgId(getIntent().getLongExtra("orgId", 0));
        room.setName(name);
        room.setLocation(locationEt.getText().toString().trim());
        // An empty or non-numeric seat count, such as "" or "ten", or one too large for an int,
        // such as "99999999999", makes parseInt throw and the count becomes 0; "12" stores 12.
        try {
            room.setHoldCounts(Integer.parseInt(sizeEt.getText().toString().trim()));
        } catch (NumberFormatException e) {
            room.setHoldCounts(0);
        }
        // Devices are typed with any comma and kept comma-separated.
        room.setEquipments(equipmentsEt.getText().toString().trim().replace('，', ','));
        room.setRemark(remarkEt.getText().toString().trim());
        room.setIfNeedApprove(approveCb.isChecked());
        hideKeyBoard();
        // The edit check comes first, so becomeAdmin is ignored whenever a room is being edited.
        if (editing != null) {
            presenter.editRoom(room);
        } else if (getIntent().getBooleanExtra("becomeAdmin", false)) {
            // Only the admin path shows a loading dialog here; the other two paths call the
            // presenter without it.
            showLoading();
            presenter.addRoomAdmin(room);
        } else {
            presenter.addRoom(room);
        }
    }

    @Override
    protected void onDestroy() {
        // Detaching here ends the link to this view that the presenter received in the
        // constructor.
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public void showMessage(String message) {
        showToast(message);
    }

    @Override
    public void onRoomAdded(RoomVo roomVo) {
        finishWith(roomVo);
    }

    @Override
    public void onRoomUpdated(RoomVo roomVo) {
        finishWith(roomVo);
    }

    /**
     * Both add and update end here, so a successful save always returns the room under roomVo with
     * RESULT_OK.
     */
    private void finishWith(RoomVo roomVo) {
        Intent data = new Intent();
        data.putExtra("roomVo", roomVo);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void showLoading() {
        showProgressDialog();
    }

    @Override
    public void hideLoading() {
        hideProgressDialog();
    }

    @Override
    public void showError(String errorMsg) {
        showToast(errorMsg);
    }
}
