/*
 * Walks the user through putting a speaker on Wi-Fi over Bluetooth LE: it scans for nearby devices
 * whose names start with fixed prefixes, opens a GATT link to the one picked, and writes the typed
 * SSID and password to one characteristic in small framed chunks. The integer state picks which of
 * the stacked layouts updateStep shows, and the scan, connect and write callbacks move it forward.
 * GATT and scan callbacks hop to the UI thread before touching views or shared fields. One Handler
 * carries every timeout and delayed screen change, and onDestroy removes them all. Writes are
 * paced by onCharacteristicWrite: each success sends the next chunk from pendingBuffer until it is
 * empty.
 */
package com.belrebex.qoffice.biz.soundbox;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belrebex.component.util.CommonUtils;
import com.belrebex.component.util.StringUtils;
import com.belrebex.component.util.ToastUtils;
import com.belrebex.qoffice.biz.soundbox.adapter.BluetoothDeviceAdapter;
import com.belrebex.qoffice.biz.soundbox.model.WifiNameInfo;
import com.belrebex.sscy.R;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Lint's NewApi warnings are silenced for the whole class, so the only version gate in this code
 * is the helper check in start().
 */
@SuppressLint("NewApi")
public class NetConfigBleActivity extends Activity implements View.OnClickListener {

    private TextView leftText;
    private TextView titleText;
    private RelativeLayout layoutBle1;
    private RelativeLayout layoutBle2;
    private RelativeLayout layoutBle3;
    private GifImageView gifImageView;
    private ListView bleListView;
    private ListView wifiHistoryList;
    private CheckBox checkBox;
    private TextView gotoWifiList;
    private LinearLayout errorLayout;
    private EditText ssidEdit;
    private ImageView textHideIcon;
    private TextView submitButton;
    private EditText pwdEdit;
    private boolean passwordVisible;// 密码和明文的显示变量
    /**
     * Mirrors the consent check box; the first Next button starts scanning only while this is
     * true.
     */
    private boolean checkChecked;

    private BluetoothDeviceAdapter bleDeviceAdapter;
    /**
     * Devices accepted by the scan callback, in discovery order; also handed to the list adapter
     * when it is created, and read by the 30-second timeout to decide whether anything was found.
     */
    private List<BluetoothDevice> foundDevices = new ArrayList<BluetoothDevice>();
    private BluetoothDevice selectedDevice;//选中的设备

    private BluetoothGatt gatt;//连接的设备

    private TextView layoutText1;
    private TextView layoutText2;
    private TextView layout3Text1;

    private LinearLayout layout;
    private LinearLayout layout1;

    /**
     * Step number passed to updateStep; 1 is the intro screen, 2 the device list, 3 Wi-Fi input, 5
     * progress or result, 6 not found.
     */
    private int state = 1;//本地记忆状态

    private BluetoothAdapter bluetoothAdapter;//用来控制手机蓝牙
    private TextView ble1NextButton;
    private TextView ble5NextButton;

    private RelativeLayout wifiHistoryLayout;
    private LinearLayout inputEditLayout;
    private TextView mipsText,mipsText2,mipsText3;

    private TextView layout5Title;
    private TextView layout5Message;
    private TextView layout5Message2;

    private GifImageView gifImageView5;
    private ImageView confirmIcon;

    private LinearLayout networkErrorLayout;
    private RelativeLayout layoutBle5;
    private RelativeLayout layoutBle6;
    private ImageView errorIcon;
    private TextView bleReScanning;
    private TextView bleReScanning2;

    private List<WifiNameInfo> wifiNameList;
    private ProgressDialog progressDialog;
    /**
     * Set false when a connection attempt starts and true only once the expected service is found;
     * the 15-second connect timer reads it.
     */
    private boolean connected;
    private boolean submitting;
    /**
     * Looked up in submitConfig and reused by writeNextChunk for every chunk, so it must be set
     * before the first chunk goes out.
     */
    private BluetoothGattCharacteristic writeCharacteristic;
    /**
     * Payload bytes per write; each write adds one header byte, so a full chunk is 20 bytes on the
     * wire.
     */
    private static int chunkSize = 19;
    private ImageView armIcon;
    private TextView bleConfigMText;

    /**
     * Launches the activity only when the version helper returns true; otherwise a toast is shown
     * and nothing starts.
     */
    public static void start(Context context) {
        if (!CommonUtils.isJellyBeanMr2OrLater()) {
            ToastUtils.showToast(context, R.string.sound_box_version_limit);
        } else {
            context.startActivity(new Intent(context, NetConfigBleActivity.class));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_net_config_ble);

        leftText = (TextView) findViewById(R.id.left_tv);
        titleText = (TextView) findViewById(R.id.title_tv);
        // The left text acts as the back control; its label is changed on the success screen
        // before the timed close.
        leftText.setVisibility(View.VISIBLE);
        leftText.setTextColor(getResources().getColor(R.color.white));
        leftText.setOnClickListener(this);

        titleText.setText("开启音箱蓝牙配网模式");

        layoutBle1 = (RelativeLayout) findViewById(R.id.layout_netconfig_ble_1);
        layoutBle2 = (RelativeLayout) findViewById(R.id.layout_netconfig_ble_2);
        layoutBle3 = (RelativeLayout) findViewById(R.id.layout_netconfig_ble_3);
        gifImageView = (GifImageView) findViewById(R.id.gifImageView);
        bleListView = (ListView) findViewById(R.id.ble_listview);
        wifiHistoryList = (ListView) findViewById(R.id.wifi_history);
        checkBox = (CheckBox) findViewById(R.id.check);
        gotoWifiList = (TextView) findViewById(R.id.goto_wifi_list);
        errorLayout = (LinearLayout) findViewById(R.id.error_ll);
        ssidEdit = (EditText) findViewById(R.id.ssid_edittext);
        ble1NextButton = (TextView) findViewById(R.id.ble_1_next);
        submitButton = (TextView) findViewById(R.id.submit);
        pwdEdit = (EditText) findViewById(R.id.pwd_edittext);
        textHideIcon = (ImageView) findViewById(R.id.text_hide);
        layoutText1 = (TextView) findViewById(R.id.layout_text1);
        layoutText2 = (TextView) findViewById(R.id.layout_text2);
        layout3Text1 = (TextView) findViewById(R.id.layout3_text1);
        layout = (LinearLayout) findViewById(R.id.layout);
        layout1 = (LinearLayout) findViewById(R.id.layout1);
        wifiHistoryLayout = (RelativeLayout) findViewById(R.id.wifi_history_ll);
        inputEditLayout = (LinearLayout) findViewById(R.id.input_edit);
        mipsText = (TextView) findViewById(R.id.mips_text);
        mipsText2 = (TextView) findViewById(R.id.mips_text2);
        mipsText3 = (TextView) findViewById(R.id.mips_text3);
        layout5Title = (TextView) findViewById(R.id.layout5_title);
        layout5Message = (TextView) findViewById(R.id.layout5_message);
        layout5Message2 = (TextView) findViewById(R.id.layout5_message2);
        ble5NextButton = (TextView) findViewById(R.id.ble_5_next);
        gifImageView5 = (GifImageView) findViewById(R.id.gifImageView5);
        confirmIcon = (ImageView) findViewById(R.id.confirm);
        networkErrorLayout = (LinearLayout) findViewById(R.id.network_error_l);
        layoutBle5 = (RelativeLayout) findViewById(R.id.layout_netconfig_ble_5);
        layoutBle6 = (RelativeLayout) findViewById(R.id.layout_netconfig_ble_6);
        errorIcon = (ImageView) findViewById(R.id.error_icon);
        bleReScanning = (TextView) findViewById(R.id.ble_re_scanning);
        bleReScanning2 = (TextView) findViewById(R.id.ble_re_scanning2);
        bleReScanning.setOnClickListener(this);
        bleReScanning2.setOnClickListener(this);
        armIcon = (ImageView) findViewById(R.id.ble_config_arm_icon);
        bleConfigMText = (TextView) findViewById(R.id.ble_config_M);

        ble1NextButton.setOnClickListener(this);
        gotoWifiList.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        ble5NextButton.setOnClickListener(this);
        textHideIcon.setOnClickListener(this);
        // Only records the state; nothing moves until the Next button reads checkChecked.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkChecked = isChecked;
            }
        });
        ssidEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (StringUtils.isEmpty(ssidEdit.getText().toString())) {
                    }
                }
            }
        });
        ssidEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty SSID, whether typed, picked from the history list or returned by
                // the Wi-Fi list screen, brings back the password input and submit button and
                // hides the history list; clearing the text does not reverse this.
                if (!StringUtils.isEmpty(ssidEdit.getText().toString())) {
                    inputEditLayout.setVisibility(View.VISIBLE);
                    submitButton.setVisibility(View.VISIBLE);
                    wifiHistoryLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        wifiHistoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Copies the tapped entry into the SSID field and puts the cursor at its end;
                // setting the text also fires the watcher above.
                ssidEdit.setText(wifiNameList.get(position).getName());
                ssidEdit.setSelection(wifiNameList.get(position).getName().length());
            }
        });
        // initBle must run before updateStep: it creates the adapter that step 1 clears, and it
        // finishes the activity when the device lacks BLE, in which case updateStep skips the null
        // adapter.
        initBle();
        updateStep(state);

        layout1.setVisibility(View.VISIBLE);
        layout.setVisibility(View.INVISIBLE);
        bleConfigMText.setVisibility(View.GONE);
        armIcon.setVisibility(View.VISIBLE);
        try {
            GifDrawable gifDrawable = new GifDrawable(getResources(), R.drawable.gif_arm_ble);
            // A loop count of 0 makes the GIF repeat indefinitely; an IOException is only logged
            // and leaves the view without this animation.
            gifDrawable.setLoopCount(0);
            gifImageView.setImageDrawable(gifDrawable);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns the step 5 screen into the failure view with two possible-cause hints; it is called
     * only after a failed chunk write and leaves state unchanged.
     */
    private void showWriteFailure() {
        layout5Message.setText("抱歉，无线联网失败！");
        layout5Message2.setVisibility(View.GONE);
        layout5Title.setVisibility(View.GONE);
        networkErrorLayout.setVisibility(View.VISIBLE);
        gifImageView5.setImageResource(R.drawable.wifiwrong_icon);

        mipsText3.setVisibility(View.GONE);
        mipsText.setText("1.音箱工作Wi-Fi名称和密码输入有误。");
        mipsText2.setText("2.音箱无线联网过程中，Wi-Fi信号不给力。");
    }

    //设置一定时间(30s)内没有扫描到音箱改变界面UI
    private void startScanTimeout(final boolean stopScan) {
        // Each call posts its own 30-second check, so repeated rescans leave several pending; each
        // acts only if foundDevices is still empty when it runs. Example: a device found at 10 s
        // makes the check at 30 s do nothing, while none found moves to step 6 and, when stopScan
        // is true, stops the LE scan first.
        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (foundDevices.isEmpty()) {
                        if (stopScan) {
                            bluetoothAdapter.stopLeScan(leScanCallback);
                        }
                        state = 6;
                        updateStep(state);
                    }
                }
            }, 30 * 1000);
        }
    }

    /**
     * Created with the activity on the main thread, so everything posted to it runs on the UI
     * thread; onDestroy removes all of its callbacks at once.
     */
    private Handler handler = new Handler();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the scan and drops every pending runnable first, so no timeout, delayed step
        // change or timed goBack fires after the activity is gone; the GATT link is then
        // disconnected, closed and cleared.
        bluetoothAdapter.stopLeScan(leScanCallback);
        handler.removeCallbacksAndMessages(null);
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
            gatt = null;
        }
    }

    /**
     * Shows the layout for a step: 1 intro, 2 device list, 3 Wi-Fi input, 4 all hidden, 5 progress
     * or result, 6 not found. Any other value changes nothing. Step 1 also clears the adapter's
     * devices.
     */
    private void updateStep(int step) {
        if (step == 1) {//开启蓝牙
            layoutBle1.setVisibility(View.VISIBLE);
            layoutBle2.setVisibility(View.GONE);
            layoutBle3.setVisibility(View.GONE);
            layoutBle5.setVisibility(View.GONE);
            layoutBle6.setVisibility(View.GONE);

            // Going back to the intro empties the adapter's device list so a later scan starts the
            // list afresh.
            if (bleDeviceAdapter != null) {
                bleDeviceAdapter.clearDevices();
            }


        } else if (step == 2) {//进行扫描
            layoutBle2.setVisibility(View.VISIBLE);
            layoutBle1.setVisibility(View.GONE);
            layoutBle3.setVisibility(View.GONE);
            layoutBle5.setVisibility(View.GONE);
            layoutBle6.setVisibility(View.GONE);
            bleListView.setVisibility(View.VISIBLE);
        } else if (step == 3) {//手机连接Wifi输入密码
            titleText.setText("输入音箱工作Wi-Fi");
            inputEditLayout.setVisibility(View.VISIBLE);
            submitButton.setVisibility(View.VISIBLE);
            wifiHistoryLayout.setVisibility(View.GONE);
            layoutBle1.setVisibility(View.GONE);
            layoutBle2.setVisibility(View.GONE);
            layoutBle3.setVisibility(View.VISIBLE);
            layoutBle5.setVisibility(View.GONE);
            layoutBle6.setVisibility(View.GONE);
            layout3Text1.setVisibility(View.GONE);

            // Pre-fills the SSID from the phone's current Wi-Fi connection; the system reports the
            // name wrapped in double quotes, which are stripped, so "\"Home\"" becomes Home.
            WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifiManager.getConnectionInfo();
            String ssid = info.getSSID();
            if (!StringUtils.isEmpty(ssid)) {
                ssid = ssid.replace("\"", "");
            }
            ssidEdit.setText(ssid);
            ssidEdit.setSelection(ssid.length());
        } else if (step == 4) {//开始连接蓝牙
            layoutBle1.setVisibility(View.GONE);
            layoutBle2.setVisibility(View.GONE);
            layoutBle3.setVisibility(View.GONE);
            layoutBle5.setVisibility(View.GONE);
            layoutBle6.setVisibility(View.GONE);
        } else if (step == 5) {//开始连接蓝牙或者扫描
            // Step 5 is shared by scanning, connecting, sending and the final result; each caller
            // sets the title, messages and animation after calling updateStep.
            layoutBle1.setVisibility(View.GONE);
            layoutBle2.setVisibility(View.GONE);
            layoutBle3.setVisibility(View.GONE);
            layoutBle5.setVisibility(View.VISIBLE);
            layoutBle6.setVisibility(View.GONE);
        } else if (step == 6) {//没有找到设备
            // Reached from the scan timeout; the error icon is reset each time so the not-found
            // screen always shows the same image.
            layoutBle1.setVisibility(View.GONE);
            layoutBle2.setVisibility(View.GONE);
            layoutBle3.setVisibility(View.GONE);
            layoutBle5.setVisibility(View.GONE);
            layoutBle6.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
            errorIcon.setImageResource(R.drawable.wifi_44x44_ico);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        goBack();
    }

    @Override
    public void onClick(View v) {
        // Every click listener registered in onCreate routes here by view id; ids not listed are
        // ignored.
        switch (v.getId()) {
            case R.id.left_tv:
                goBack();
                break;
            case R.id.goto_wifi_list:
                openWifiList();
                break;
            // The keyboard is hidden after submitConfig has already started the first write and
            // switched to the progress screen.
            case R.id.submit:
                submitConfig();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(submitButton.getWindowToken(), 0); //强制隐藏键盘
                break;
            case R.id.text_hide: {//显示或隐藏文本
                // Switching the transformation method can move the cursor, so both branches put it
                // back at the end; passwordVisible is flipped afterwards to match what is now
                // shown.
                if (!passwordVisible) {
                    //文本可见
                    pwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    textHideIcon.setImageResource(R.drawable.wifi_display_icon);
                    pwdEdit.setSelection(pwdEdit.getText().toString().length());
                } else {
                    //文本不可见
                    pwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    textHideIcon.setImageResource(R.drawable.wifi_hide_icon);
                    pwdEdit.setSelection(pwdEdit.getText().toString().length());
                }
                passwordVisible = !passwordVisible;
                break;
            }
            case R.id.ble_1_next:
                // Scanning starts only after the consent box is ticked. startScanOrEnable may
                // first open the system Bluetooth prompt, in which case onActivityResult starts
                // the scan while the 30-second timeout posted below is already counting.
                if (checkChecked) {
                    state = 5;
                    startScanOrEnable();
                    updateStep(state);
                    titleText.setText("附近的音箱");
                    layout5Message.setText("正在扫描附近的音箱");
                    layout5Message2.setVisibility(View.GONE);
                    layout5Title.setVisibility(View.GONE);
                    networkErrorLayout.setVisibility(View.GONE);
                    try {
                        GifDrawable gifDrawable = new GifDrawable(getResources(), R.drawable.searchsound_img);
                        gifDrawable.setLoopCount(0);
                        gifImageView5.setImageDrawable(gifDrawable);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    startScanTimeout(true);
                } else {
                    // Without consent the confirm hint shows and the button is disabled for 1.5 s,
                    // after which both are restored.
                    confirmIcon.setVisibility(View.VISIBLE);
                    ble1NextButton.setClickable(false);
                    if (handler != null) {
                        hideRunnable = new Runnable() {
                            @Override
                            public void run() {
                                ble1NextButton.setClickable(true);
                                confirmIcon.setVisibility(View.GONE);
                            }
                        };

                        if (hideRunnable != null) {
                            handler.removeCallbacks(hideRunnable);
                        }

                        handler.postDelayed(hideRunnable, 1500);
                    }
                }
                break;
            case R.id.ble_5_next:
                finish();
                break;
            case R.id.ble_re_scanning:
                // This rescan keeps earlier entries in foundDevices, so if any exist the new
                // timeout will not move to step 6.
                state = 5;
                startScanOrEnable();
                updateStep(state);
                titleText.setText("附近的音箱");
                layout5Message.setText("正在扫描附近的音箱");
                layout5Message2.setVisibility(View.GONE);
                layout5Title.setVisibility(View.GONE);
                networkErrorLayout.setVisibility(View.GONE);
                try {
                    GifDrawable gifDrawable = new GifDrawable(getResources(), R.drawable.searchsound_img);
                    gifDrawable.setLoopCount(0);
                    gifImageView5.setImageDrawable(gifDrawable);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                startScanTimeout(true);
                break;
            case R.id.ble_re_scanning2:
                // This rescan empties foundDevices first, so the new timeout can report not-found
                // again and the scan callback can add the same devices again.
                foundDevices.clear();
                state = 5;
                startScanOrEnable();
                updateStep(state);
                titleText.setText("附近的音箱");
                layout5Message.setText("正在扫描附近的音箱");
                layout5Message2.setVisibility(View.GONE);
                layout5Title.setVisibility(View.GONE);
                networkErrorLayout.setVisibility(View.GONE);
                try {
                    GifDrawable gifDrawable = new GifDrawable(getResources(), R.drawable.searchsound_img);
                    gifDrawable.setLoopCount(0);
                    gifImageView5.setImageDrawable(gifDrawable);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                startScanTimeout(true);
                break;
        }
    }

    Runnable hideRunnable;

    /**
     * Asks the Wi-Fi list screen for an SSID; its reply arrives in onActivityResult under request
     * code 0x100.
     */
    private void openWifiList() {
        Intent intent = new Intent();
        intent.setClass(this, WifiListActivity.class);
        startActivityForResult(intent, 0x100);
    }

    /**
     * Reads the adapter before checking for BLE support; when the feature is missing, finish() is
     * called but onCreate still runs to its end with bleDeviceAdapter left null.
     */
    private void initBle() {
        final BluetoothManager bluetoothManager =
                (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager.getAdapter();
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            ToastUtils.showToast(this, "当前设备不支持ble");
            finish();
        } else {
            bleDeviceAdapter = new BluetoothDeviceAdapter(this, foundDevices);
            bleListView.setAdapter(bleDeviceAdapter);
            bleListView.setOnItemClickListener(itemClickListener);
        }
    }

    /**
     * Request code 0x101 is matched in onActivityResult, which starts the scan only if the user
     * turned Bluetooth on.
     */
    private void startScanOrEnable() {
        if (!bluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, 0x101);
        } else startScan();
    }

    private void startScan() {
        // Uses the legacy LE scan with no filter; devices are selected by name in leScanCallback
        // instead.
        if (!bluetoothAdapter.isDiscovering()) {
            // 不过滤设备名
            bluetoothAdapter.startLeScan(leScanCallback);
        }
    }

    /**
     * Accepts a device only if it has a name, is not already in foundDevices by BluetoothDevice
     * equality, and its name starts with one of the three fixed prefixes. A device whose name
     * starts with HAS-NET passes; an unnamed device or any other name is dropped.
     */
    private BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {

            if (device.getName() == null) {
                return;
            } else {
                Log.e("NetConfigBleActivity", "device Name = " + device.getName() + " ,mac = " + device.getAddress());
                if (foundDevices.contains(device)) return;
                if (device.getName().startsWith("InternetSetup") || device.getName().startsWith("rk312x") || device.getName().startsWith("HAS-NET")) {

                } else return;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Checked again on the UI thread because the first check runs before the add
                    // is queued, so two reports of the same device could both pass it; only the UI
                    // thread changes the list and the adapter.
                    if (foundDevices.contains(device)) return;
                    // The first accepted device switches from the scanning screen to the list;
                    // later ones apply the same step again.
                    state = 2;
                    updateStep(state);
                    foundDevices.add(device);
                    bleDeviceAdapter.addDeviceName(device.getName());
                }
            });
        }
    };

    /**
     * Stops scanning, shows the connecting screen, replaces any previous GATT link with a fresh
     * connectGatt to the chosen device and starts a 15-second watch. connected turns true only in
     * onServicesDiscovered, so a link that connects but lacks the expected service also ends in
     * the retry toast and the device list.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            bluetoothAdapter.stopLeScan(leScanCallback);
            state = 5;
            updateStep(state);
            titleText.setText("连接音箱蓝牙");
            layout5Message.setText("尽量使您的手机和音箱互相靠近");
            layout5Title.setVisibility(View.VISIBLE);
            layout5Title.setText("正在连接音箱蓝牙中");
            networkErrorLayout.setVisibility(View.GONE);
            try {
                GifDrawable gifDrawable = new GifDrawable(getResources(), R.drawable.ble_network);
                gifDrawable.setLoopCount(0);
                gifImageView5.setImageDrawable(gifDrawable);
            } catch (IOException e) {
                e.printStackTrace();
            }

            BluetoothDevice device = bleDeviceAdapter.getItem(position);
            selectedDevice = device;
            //device得到后进行下一步操作
            if (gatt != null) {
                gatt.disconnect();
                gatt.close();
            }
            // autoConnect false asks for a direct connection now instead of waiting for the device
            // to appear later.
            gatt = selectedDevice.connectGatt(NetConfigBleActivity.this, false, gattCallback);
            connected = false;
            if (handler != null) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!connected) {
                            ToastUtils.showToast(NetConfigBleActivity.this, "配对失败，请重试");
                            state = 2;
                            updateStep(state);
                        }
                    }
                }, 15 * 1000);
            }
        }
    };

    /**
     * These callbacks arrive on a Bluetooth binder thread, not the UI thread, so each reaction
     * that touches views or the gatt field is posted with runOnUiThread.
     */
    private BluetoothGattCallback gattCallback = new BluetoothGattCallback() {

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            super.onConnectionStateChange(gatt, status, newState);
            // Service discovery starts only after a successful connect; a connect with an error
            // status, or any disconnect, closes the link and nulls the field, which later makes
            // submitConfig report the link as lost.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The field is checked rather than the callback's gatt argument, so a
                            // link already closed on the UI thread is not used.
                            if (NetConfigBleActivity.this.gatt != null) {
                                NetConfigBleActivity.this.gatt.discoverServices();
                                ToastUtils.showToast(NetConfigBleActivity.this, "连接成功，开始查找服务！");
                            }
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(NetConfigBleActivity.this, "连接失败，请重新选择");
                            if (NetConfigBleActivity.this.gatt != null) {
                                NetConfigBleActivity.this.gatt.disconnect();
                                NetConfigBleActivity.this.gatt.close();
                                NetConfigBleActivity.this.gatt = null;
                            }
                        }
                    });
                }
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (NetConfigBleActivity.this.gatt != null) {
                            NetConfigBleActivity.this.gatt.disconnect();
                            NetConfigBleActivity.this.gatt.close();
                            NetConfigBleActivity.this.gatt = null;
                        }
                    }
                });
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, final int status) {
            super.onServicesDiscovered(gatt, status);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // Only the presence of this service counts as a successful connection; if it is
                // missing nothing happens here and the 15-second timer in the item listener
                // reports the failure.
                BluetoothGattService service = gatt.getService(UUID.fromString("00001803-0000-1000-8000-00805F9B34FB"));
                if (service != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(NetConfigBleActivity.this, "找到服务");
                            connected = true;
                            state = 5;
                            updateStep(state);
                            layout5Message.setText("连接音箱蓝牙成功");
                            layout5Message2.setVisibility(View.GONE);
                            layout5Title.setVisibility(View.GONE);
                            networkErrorLayout.setVisibility(View.GONE);
                            try {
                                GifDrawable gifDrawable = new GifDrawable(getResources(), R.drawable.ble_network_ok);
                                // Plays the success animation once and, 2.5 s later, moves to step
                                // 3 where the Wi-Fi name and password are entered.
                                gifDrawable.setLoopCount(1);
                                gifImageView5.setImageDrawable(gifDrawable);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            if (handler != null)
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        state = 3;
                                        updateStep(state);
                                    }
                                }, 2500);
                        }
                    });

                }

            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicRead(gatt, characteristic, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, final int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);
            Log.i("NetConfigBleActivity", "onCharacteristicWrite-----status=" + status + " " + characteristic.getUuid());
            // Only writes to the configuration characteristic drive the transfer; the UUID is the
            // same one submitConfig looks up.
            if (characteristic.getUuid().equals(UUID.fromString("00002A06-0000-1000-8000-00805F9B34FB"))) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (status == BluetoothGatt.GATT_SUCCESS) {
                            // Each successful write sends the next chunk after a 50 ms pause on
                            // the UI thread, so a 30-byte payload takes two writes: 19 bytes, then
                            // the final 11. When nothing remains, the buffer is dropped and the
                            // success screen follows.
                            if (pendingBuffer.remaining() > 0) {
                                try {
                                    Thread.sleep(50);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                writeNextChunk();
                            } else {
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                                pendingBuffer = null;
                                Toast.makeText(NetConfigBleActivity.this, "写成功!", Toast.LENGTH_SHORT).show();
                                // The success screen appears 10 s after the last write and the
                                // activity closes 2 s after that; onDestroy cancels both if the
                                // user leaves earlier.
                                if (handler != null)
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            layout5Message.setText("恭喜，无线联网成功！");
                                            layout5Message2.setText("点首歌，让音箱播给你听！");
                                            layout5Message2.setVisibility(View.VISIBLE);
                                            leftText.setText("完成");
                                            layout5Title.setVisibility(View.GONE);
                                            networkErrorLayout.setVisibility(View.GONE);
                                            gifImageView5.setImageResource(R.drawable.right_icon);
                                            if (handler != null)
                                                handler.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (this != null)
                                                            goBack();
                                                    }
                                                }, 2000);
                                        }
                                    }, 10000);
                            }
                        } else {
                            // Any non-success status stops the transfer: no further chunk is sent
                            // and the failure screen with its hints is shown.
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            Toast.makeText(NetConfigBleActivity.this, "写失败!", Toast.LENGTH_SHORT).show();
                            showWriteFailure();
                        }
                    }
                });
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);
        }
    };

    /**
     * Every exit path, including the left text and the timed close after success, ends here;
     * finishing leads to onDestroy, which releases the scan, the timers and the GATT link.
     */
    private void goBack() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is read without a null check, so this expects WifiListActivity to return an Intent
        // carrying the wifi extra whenever it reports RESULT_OK.
        if (requestCode == 0x100 && resultCode == RESULT_OK) {
            String wifi = data.getStringExtra("wifi");
            ssidEdit.setText(wifi);
            ssidEdit.setSelection(wifi.length());
        } else if (requestCode == 0x101) {
            // Answer to the enable-Bluetooth prompt from startScanOrEnable; only acceptance starts
            // the scan.
            if (resultCode == Activity.RESULT_OK) {//点击OK
                startScan();
            } else {//点击Cancel
                ToastUtils.showToast(this, "请打开蓝牙后使用");
            }
        }
    }

    /**
     * Encodes the SSID and password as two tag-length-value fields and starts the chunked write;
     * later chunks are sent from onCharacteristicWrite. Layout: 0x01, SSID byte length, SSID
     * bytes, 0x02, password byte length, password bytes. Example: SSID Home with password 12345678
     * gives 1+1+4+1+1+8 = 16 bytes, which fits in one chunk. An empty password still sends 0x02
     * followed by a length of 0.
     */
    public void submitConfig() {
        submitting = true;
        String ssid = ssidEdit.getText().toString();
        String password = pwdEdit.getText().toString();

        // An empty SSID stops here before any GATT access; a null gatt, as after a disconnect,
        // ends in the connection-lost toast instead.
        if (TextUtils.isEmpty(ssid)) {
            ToastUtils.showToast(this, "ssid为空！");
            return;
        } else if (gatt != null) {
            // Service and characteristic are looked up from the current link on each submit, using
            // the same UUIDs the callbacks check.
            BluetoothGattService service = gatt.getService(UUID.fromString("00001803-0000-1000-8000-00805F9B34FB"));
            writeCharacteristic = service.getCharacteristic(UUID.fromString("00002A06-0000-1000-8000-00805F9B34FB"));

            // getBytes uses the platform default charset, so the length fields count encoded
            // bytes, not characters; writeByte keeps only the low 8 bits of each length, so a
            // 256-byte value would be announced as 0.
            byte[] bytes = ssid.getBytes();
            byte[] bytesPwd = password.getBytes();

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = null;
            try {
                dos = new DataOutputStream(baos);
                dos.writeByte(0x01);
                dos.writeByte(bytes.length);
                dos.write(bytes);

                dos.writeByte(0x02);
                dos.writeByte(bytesPwd.length);
                dos.write(bytesPwd);

                // The whole payload sits in pendingBuffer and the first chunk goes out at once;
                // the dialog below is shown after that call and is dismissed by the write callback
                // when the buffer is empty or a write fails.
                pendingBuffer = ByteBuffer.wrap(baos.toByteArray());
                writeNextChunk();
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(this);
                    // Cannot be cancelled, so the user cannot dismiss it while chunks are still
                    // being sent.
                    progressDialog.setCancelable(false);
                    progressDialog.setCanceledOnTouchOutside(false);
                }
                progressDialog.setMessage("正在发送数据。。。。");
                progressDialog.show();
                titleText.setText("音箱正在尝试无线联网");
                state = 5;
                updateStep(state);
                titleText.setText("连接音箱蓝牙");
                layout5Message.setText("尽量使您的路由器、手机和音箱");
                layout5Message2.setVisibility(View.VISIBLE);
                layout5Title.setVisibility(View.VISIBLE);
                layout5Title.setText("正在连接中");
                layout5Message2.setText("互相靠近");
                networkErrorLayout.setVisibility(View.GONE);
                try {
                    GifDrawable gifDrawable = new GifDrawable(getResources(), R.drawable.loading_gif);
                    gifDrawable.setLoopCount(0);
                    gifImageView5.setImageDrawable(gifDrawable);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ToastUtils.showToast(this, "连接断开！");
        }
    }

    /**
     * Null when no transfer is running; its position marks how much of the payload has been sent.
     */
    private ByteBuffer pendingBuffer;//缓存剩余未传输的字节

    /**
     * Header byte for non-final chunks: starts at 0xa1, rises by one per chunk and is reset after
     * the final chunk, so each transfer starts from 0xa1 again. The cast to byte keeps only the
     * low 8 bits.
     */
    private int sequence = 0x00a1;

    /**
     * Takes up to chunkSize bytes from pendingBuffer, prefixes one header byte and writes the
     * result to writeCharacteristic; the last chunk gets header 0xaf instead of the sequence
     * value. Example with a 30-byte payload: the first write is 0xa1 plus 19 bytes (20 in all),
     * the second 0xaf plus 11 bytes (12 in all).
     */
    private void writeNextChunk() {
        if (pendingBuffer != null) {
            int bufferSize = pendingBuffer.remaining();//缓存剩余字节
            byte[] bytes;
            if (bufferSize > chunkSize) {
                bytes = new byte[chunkSize];
            } else {
                bytes = new byte[bufferSize];
            }
            pendingBuffer.get(bytes);
            // Final is decided after the bytes are taken, so a payload that is an exact multiple
            // of 19 ends with a full chunk marked 0xaf, never with an empty one.
            boolean isFinal = pendingBuffer.remaining() == 0;
            ByteBuffer headerBuffer = ByteBuffer.allocate(bytes.length + 1);//加一个字节的头
            if (isFinal) {
                headerBuffer.put((byte) 0xaf);
                sequence = 0x00a1;//结束后重置为初始值
            } else {
                headerBuffer.put((byte) sequence);
                sequence++;
            }
            headerBuffer.put(bytes);
            byte[] finalBytes = headerBuffer.array();
            writeCharacteristic.setValue(finalBytes);
            // The write result arrives in onCharacteristicWrite, which calls back here for the
            // next chunk; executeReliableWrite is issued after each chunk's write request.
            gatt.writeCharacteristic(writeCharacteristic);
            gatt.executeReliableWrite();
        }
    }
}
