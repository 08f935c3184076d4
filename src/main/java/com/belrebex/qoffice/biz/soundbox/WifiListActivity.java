/*
 * Lets the user pick a nearby Wi-Fi network and returns its SSID to the caller. onCreate wires the
 * back button, setupList switches Wi-Fi on and installs the item click handler, and loadWifiList
 * scans once and binds the deduplicated results through WifiListAdapter. The activity and its
 * adapter hold the same scanResults list, so a list position indexes both alike. Picking a row
 * ends the activity with RESULT_OK and the SSID under the extra key wifi.
 */
package com.belrebex.qoffice.biz.soundbox;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.component.util.ToastUtils;
import com.belrebex.sscy.R;

import java.util.List;

public class WifiListActivity extends Activity {
    private ListView listView;

    private WifiHelper wifiHelper;
    private List<ScanResult> scanResults;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_list);

        findViewById(R.id.back).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                finish();
            }
        });

        listView = (ListView)findViewById(R.id.wifi_listview);
        setupList();
        loadWifiList();
    }

    private void setupList() {
        wifiHelper = new WifiHelper(this);
        wifiHelper.enableWifi();

        listView = (ListView)findViewById(R.id.wifi_listview);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView,
                                    View view, int position, long id) {

                Intent intent = new Intent();
                intent.putExtra("wifi", scanResults.get(position).SSID);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private void loadWifiList() {
        // The adapter shares this list, so clearing it also empties the rows it shows until a new
        // adapter is set.
        if (scanResults != null)
            scanResults.clear();

        wifiHelper.startScan();
        scanResults = wifiHelper.getUniqueScanResults();
        // A null result means the scan produced no entries. The toast is shown and no new adapter
        // is set.
        if (scanResults == null) {
            ToastUtils.showToast(this, "wifi未打开或周边无wifi信号");
            return;
        }

        WifiListAdapter adapter = new WifiListAdapter(this, scanResults);
        listView.setAdapter(adapter);
    }

    public class WifiListAdapter extends BaseAdapter {
        LayoutInflater inflater;
        List<ScanResult> results;

        public WifiListAdapter(Context context, List<ScanResult> results) {
            this.inflater = LayoutInflater.from(context);
            this.results = results;
        }

        @Override
        public int getCount() {
            return results.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position rather than the ScanResult; the click handler reads scanResults
            // by position instead.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call; convertView is never reused.
            convertView = inflater.inflate(R.layout.wifi_list_item, null);

            ScanResult result = results.get(position);

            TextView textView = (TextView)convertView.findViewById(com.belrebex.base.R.id.textView);
            textView.setText(result.SSID);

            ImageView imageView = (ImageView)convertView.findViewById(R.id.imageView);
            // Levels are negative dBm, so an absolute value of 50 or less counts as strong: -45
            // gets the strong icon, -60 the weak one.
            if (Math.abs(result.level) <= 50) {
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_strong));
            } else {
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_weak));
            }

            return convertView;
        }
    }
}
