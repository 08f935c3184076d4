/*
 * Screen-mirroring page driven by the MirrorManager singleton. onCreate starts the SDK and a
 * device search, and results come back as EventMirrorDevices and EventMirrorStatus on the default
 * EventBus, handled on the main thread. The devices list and the adapter are filled in step, so a
 * clicked row position selects the matching device to connect. updateStatus reads the manager's
 * connection state to show or hide the stop button and set the status text. The activity registers
 * with the bus in onCreate and unregisters in onDestroy.
 */
package com.belrebex.qoffice.biz.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.core.AppBaseActivity;
import com.belrebex.core.eventbus.EventMirrorDevices;
import com.belrebex.core.eventbus.EventMirrorStatus;
import com.belrebex.sscy.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 投屏：搜索同一网络里的电视 / 盒子，点一台即连接并开始投屏；已连接时可以断开。
 */
public class MirrorActivity extends AppBaseActivity {

    /**
     * Parallel to the adapter rows: index i here is the device shown in row i, so both must be
     * cleared and filled together.
     */
    private final List<com.hpplay.c.a_2> devices = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView statusView;
    private View stopView;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MirrorActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mirror);
        initBack();
        statusView = (TextView) findViewById(R.id.mirror_status);
        stopView = findViewById(R.id.mirror_stop);
        ListView listView = (ListView) findViewById(R.id.mirror_devices);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(adapter);
        // The connecting text stays until an EventMirrorStatus arrives and updateStatus rewrites
        // it.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            statusView.setText(R.string.mirror_connecting);
            MirrorManager.getInstance().connect(this, devices.get(position));
        });
        stopView.setOnClickListener(v -> {
            MirrorManager.getInstance().stop();
            updateStatus();
        });
        // Registered before the SDK and search are started, so events they post can reach this
        // activity.
        EventBus.getDefault().register(this);
        MirrorManager.getInstance().startSdk();
        // updateStatus sets the stop button visibility; its status text is then replaced by the
        // searching message until devices arrive.
        updateStatus();
        statusView.setText(R.string.mirror_searching);
        MirrorManager.getInstance().startSearch();
    }

    private void updateStatus() {
        boolean connected = MirrorManager.getInstance().isConnected();
        stopView.setVisibility(connected ? View.VISIBLE : View.GONE);
        statusView.setText(connected ? R.string.mirror_connected : R.string.mirror_not_connected);
    }

    @SuppressWarnings("unchecked")
    public void onEventMainThread(EventMirrorDevices event) {
        // Each device event replaces the previous list; a null device list is shown as a failed
        // search and leaves both lists empty.
        devices.clear();
        adapter.clear();
        if (event.devices == null) {
            statusView.setText(R.string.mirror_search_failed);
            return;
        }
        for (Object device : event.devices) {
            devices.add((com.hpplay.c.a_2) device);
            // Each row shows the device's toString text.
            adapter.add(String.valueOf(device));
        }
        // An empty result shows the no-device message; any device at all shows not connected.
        statusView.setText(devices.isEmpty() ? R.string.mirror_no_device : R.string.mirror_not_connected);
    }

    public void onEventMainThread(EventMirrorStatus event) {
        // Status 1 picks the connect-failed text; every status event then refreshes the stop
        // button and text from the manager's connection state.
        if (event.status == 1) {
            statusView.setText(R.string.mirror_connect_failed);
        }
        updateStatus();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the bus drops its reference to the finished
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
