/*
 * Shows Bluetooth devices by name when one is known and by address otherwise. Names live in
 * deviceNames, a separate list matched to devices by position. devices is the same list the base
 * class counts, so clearDevices empties both.
 */
package com.belrebex.qoffice.biz.soundbox.adapter;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrebex.component.util.StringUtils;
import com.belrebex.sscy.R;

import java.util.ArrayList;
import java.util.List;

public class BluetoothDeviceAdapter extends BaseListAdapter<BluetoothDevice>{
    private List<BluetoothDevice> devices;
    private List<String> deviceNames = new ArrayList<String>();

    public BluetoothDeviceAdapter(Context context,List<BluetoothDevice> deviceList) {
        super(context, deviceList);
        this.devices = deviceList;
    }

    public void addDeviceName(String name) {
        deviceNames.add(name);
        notifyDataSetChanged();
    }

    public void clearDevices() {
        deviceNames.clear();

        // When the adapter was built with a null list, devices stays null while the base uses an
        // empty list, so there is nothing to clear and no refresh.
        if (devices != null) {
            devices.clear();

            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_device_item, null);
            viewHolder = new ViewHolder();
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.device_name);
            viewHolder.divider = (TextView) convertView.findViewById(R.id.line);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        String showName = devices.get(position).getAddress();
        try {
            // deviceNames can be shorter than devices. In that case get throws, the exception is
            // caught and the address stays as the label, as it does for an empty name.
            if (StringUtils.isEmpty(deviceNames.get(position))) {
                showName = devices.get(position).getAddress();
            }else {
                showName = deviceNames.get(position);;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Only the last row hides its divider: with 3 devices, position 2 gets GONE and positions
        // 0 and 1 show it.
        if (devices.size() - 1 == position) {
            viewHolder.divider.setVisibility(View.GONE);
        }
        else {
            viewHolder.divider.setVisibility(View.VISIBLE);
        }
        viewHolder.nameView.setText(showName);
        return convertView;
    }
    static class ViewHolder {
        private TextView nameView;
        private TextView divider;
    }
}
