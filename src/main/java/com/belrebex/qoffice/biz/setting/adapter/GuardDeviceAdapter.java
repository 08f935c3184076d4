/*
 * Lists the guard devices, each with its model and last login time. The row whose IMEI matches
 * this phone's unique id gets a marker instead of a delete button. Every other row gets a delete
 * button that asks for confirmation and then asks the login manager to delete that device on the
 * server. On success the device is dropped from the list and the rows are redrawn. The adapter
 * keeps the list it was given, so removals also show up in the caller's list.
 */
package com.belrebex.qoffice.biz.setting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.base.R;
import com.belrebex.component.util.date.DateUtils;
import com.belrebex.component.util.CommonUtils;
import com.belrebex.core.util.SafeDataCallback;
import com.belrebex.core.widget.dialog.ConfirmDialog;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.protocol.imlogin.GuardDevice;

import java.util.ArrayList;

public class GuardDeviceAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<GuardDevice> devices;
    /**
     * This phone's id from CommonUtils.getDeviceUniqueId. It is compared with each device's IMEI
     * to find the row for the phone running the app.
     */
    private String imei;

    public GuardDeviceAdapter(Context context, ArrayList<GuardDevice> devices) {
        this.context = context;
        this.devices = devices;
        imei = CommonUtils.getDeviceUniqueId(context);
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself rather than the device.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        DeviceViewHolder deviceViewHolder;
        // A new row view is inflated only when none is recycled. The holder is kept in the view's
        // tag, so a recycled view brings its holder back.
        if (view == null) {
            view = View.inflate(context, R.layout.item_guard_devices, null);
            deviceViewHolder = new DeviceViewHolder();
            view.setTag(deviceViewHolder);
        } else{
            deviceViewHolder = (DeviceViewHolder) view.getTag();
        }
        deviceViewHolder.deleteText = (TextView) view.findViewById(R.id.delete_device);
        deviceViewHolder.signalText = (TextView) view.findViewById(R.id.signal_of_devices);
        deviceViewHolder.modelText = (TextView) view.findViewById(R.id.device_model);
        deviceViewHolder.timeText = (TextView) view.findViewById(R.id.lastest_time_login);

        // Only the row for this phone hides the delete button, so the phone cannot remove itself
        // from the list.
        if (devices.get(position).getImei().equals(imei)) {
            deviceViewHolder.signalText.setVisibility(View.VISIBLE);
            deviceViewHolder.deleteText.setVisibility(View.GONE);
        } else {
            deviceViewHolder.signalText.setVisibility(View.GONE);
            deviceViewHolder.deleteText.setVisibility(View.VISIBLE);
            // Captured as final so the click and server callbacks refer to this device even if
            // positions shift before they run.
            final GuardDevice device = devices.get(position);
            deviceViewHolder.deleteText.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    ConfirmDialog dialog = new ConfirmDialog(context, new ConfirmDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // The device is deleted on the server first. The row is removed only
                            // on success, using the device captured when this row was bound.
                            AppContext.getInstance().getLoginManager().deleteGuardDevice(device.getImei(), new SafeDataCallback(context) {
                                @Override
                                public void onDataSuccess(Object o) {
                                    removeDevice((Void) o);
                                }

                                public void removeDevice(Void aVoid) {
                                    devices.remove(device);
                                    notifyDataSetChanged();
                                }

                                @Override
                                public void onProgress(Object o, int i) {

                                }

                                @Override
                                public void onException(int i, String s) {
                                    super.onException(i,s);
                                }
                            });
                        }
                    });
                    // The title is left blank; the question is shown through a custom text view
                    // instead.
                    dialog.setTitleText("");
                    TextView textView = (TextView) LayoutInflater.from(context).inflate(com.belrebex.sscy.R.layout.dialog_text_view, null);
                    textView.setText(context.getString(R.string.setting_commonly_devices_ensure_delete));
                    dialog.setCustomView(textView);
                    dialog.show();
                }
            });
        }

        deviceViewHolder.modelText.setText(devices.get(position).getModel());
        // The login time is multiplied by 1000 to turn seconds into milliseconds. The 1000L keeps
        // the product a long, so large values do not overflow int arithmetic. Example: 90 becomes
        // 90000.
        deviceViewHolder.timeText.setText(DateUtils.formatDateTime(1000L * devices.get(position).getLastLoginTime()));

        // The last row hides its split line, and INVISIBLE keeps the line's space. Every other row
        // shows it, which also resets views recycled from a former last row.
        if (position == getCount() - 1) {
            view.findViewById(R.id.split_line).setVisibility(View.INVISIBLE);
        } else {
            view.findViewById(R.id.split_line).setVisibility(View.VISIBLE);
        }
        return view;
    }

    class DeviceViewHolder {
        TextView deleteText;
        TextView signalText;
        TextView modelText;
        TextView timeText;
    }
}
