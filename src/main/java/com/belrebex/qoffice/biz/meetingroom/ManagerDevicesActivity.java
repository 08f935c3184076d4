/*
 * Shows the org's equipment list and sends every add, rename and delete through
 * RoomDevicePresenter.changeDevice. Each call carries the org, the live list, the device, a
 * position and an action code. The presenter answers through onDeviceChanged, which applies the
 * same change to the local list. loadDevices fills the list at start through showDevices. Add
 * always passes position 0, while delete and rename pass the row index plus one, and
 * onDeviceChanged takes that one back off.
 */
package com.belrebex.qoffice.biz.meetingroom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.core.util.DialogUtils;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.biz.meetingroom.model.Device;
import com.belrebex.qoffice.biz.meetingroom.presenter.RoomDevicePresenter;
import com.belrebex.qoffice.biz.meetingroom.presenter.RoomDeviceView;
import com.belrebex.sscy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The org's list of meeting equipment (the tags a meeting can ask for): add one, rename one (tap)
 * or delete one (long press).
 */
public class ManagerDevicesActivity extends SwipeBackActivity<RoomDevicePresenter> implements RoomDeviceView {

    /**
     * Action codes sent to changeDevice and read back in onDeviceChanged, so the two sides must
     * use the same values.
     */
    private static final int ACTION_ADD = 1;
    private static final int ACTION_DELETE = 2;
    private static final int ACTION_RENAME = 3;

    /**
     * The adapter holds this exact list, so it is only ever changed in place, and the adapter is
     * notified after each change.
     */
    private final List<Device> devices = new ArrayList<>();
    private ArrayAdapter<Device> adapter;
    private long orgId;

    public static void start(Context context, long orgId) {
        Intent intent = new Intent(context, ManagerDevicesActivity.class);
        intent.putExtra("orgId", orgId);
        context.startActivity(intent);
    }

    @Override
    public int provideLayout() {
        return R.layout.activity_manager_devices;
    }

    @Override
    public RoomDevicePresenter createPresenter() {
        return new RoomDevicePresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBack();
        // With no extra, orgId is 0.
        orgId = getIntent().getLongExtra("orgId", 0);
        ((TextView) findViewById(R.id.title)).setText(R.string.meeting_room_devices);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, devices);
        ListView listView = findViewById(R.id.list_view);
        listView.setAdapter(adapter);
        // The presenter counts positions from 1.
        listView.setOnItemClickListener((parent, view, position, id) ->
                askName(devices.get(position).getName(), name -> {
                    // The replacement is a new Device built from the entered name alone, and it
                    // goes into the row only once the presenter reports the rename.
                    Device device = new Device(name);
                    getPresenter().changeDevice(orgId, devices, device, position + 1, ACTION_RENAME);
                }));
        listView.setOnItemLongClickListener((parent, view, position, id) -> {
            DialogUtils.showConfirm(this, getString(R.string.meeting_room_device_delete_check),
                    () -> getPresenter().changeDevice(orgId, devices, devices.get(position), position + 1, ACTION_DELETE));
            // Returning true consumes the long press, so the tap listener, which renames, does not
            // also fire.
            return true;
        });
        findViewById(R.id.right_tv).setOnClickListener(v -> askName("", name ->
                getPresenter().changeDevice(orgId, devices, new Device(name), 0, ACTION_ADD)));
        getPresenter().loadDevices(orgId);
    }

    private interface NameListener {
        void onName(String name);
    }

    /**
     * Opens a text dialog prefilled with current. The listener runs only on OK and only with a
     * non-blank name, so Cancel or a name such as "  " does nothing.
     */
    private void askName(String current, NameListener listener) {
        EditText editText = new EditText(this);
        editText.setText(current);
        new android.app.AlertDialog.Builder(this)
                .setTitle(R.string.meeting_room_device_name)
                .setView(editText)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    String name = editText.getText().toString().trim();
                    if (!TextUtils.isEmpty(name)) {
                        listener.onName(name);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    @Override
    public void showDevices(List<Device> list) {
        // Clearing and refilling keeps the instance the adapter holds, and a null list leaves the
        // screen empty.
        devices.clear();
        if (list != null) {
            devices.addAll(list);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDeviceChanged(int action, int position, Device device) {
        // Example: deleting the third row (index 2) reaches here as position 3, so remove(3 - 1)
        // removes index 2. Any other action code only refreshes the list.
        switch (action) {
            case ACTION_ADD:
                devices.add(0, device);
                break;
            case ACTION_DELETE:
                devices.remove(position - 1);
                break;
            case ACTION_RENAME:
                devices.set(position - 1, device);
                break;
            default:
                break;
        }
        adapter.notifyDataSetChanged();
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
