/*
 * Puts scan results into the shadow WifiManager before WifiListActivity is built, so the list the
 * activity fills on setup comes from them. network() gives each result an SSID, a level and a
 * BSSID derived from that level. The tests read rows through the ListView's adapter, click a row
 * and read the activity's result, or build the page with no results and read the latest toast.
 */
package com.belrebex.qoffice.biz.soundbox;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.sscy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Picking the speaker's Wi-Fi from a scan: each network once, the chosen name returned under
 * "wifi"; no networks gives a hint.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WifiListTest {

    /**
     * The BSSID's last digit is level & 7 on the two's-complement level: -40 gives 0, -60 gives 4
     * and -85 gives 3, so the results within a test differ by BSSID.
     */
    private static ScanResult network(String ssid, int level) {
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        result.BSSID = "02:00:00:00:00:0" + (level & 7);
        result.level = level;
        return result;
    }

    @Test
    public void chosenNetworkIsReturned() {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        // Two results share the SSID "office", so a count of 2 means each network name appears
        // only once.
        shadowOf(wifi).setScanResults(Arrays.asList(network("office", -40), network("guest", -85), network("office", -60)));
        WifiListActivity activity = Robolectric.buildActivity(WifiListActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.wifi_listview);
        assertEquals(2, list.getAdapter().getCount());

        // The name is read from row 1's own view before the click, so the check holds whatever
        // order the rows are in.
        String shown = ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.textView)).getText().toString();
        // Clicking position 1 must finish the page with RESULT_OK and that row's SSID under the
        // "wifi" extra.
        list.performItemClick(list, 1, 1);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(shown, shadowOf(activity).getResultIntent().getStringExtra("wifi"));
    }

    @Test
    public void strongestNetworkIsListedFirstWithTheStrongIcon() {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        // The weak "guest" result comes first in the scan, so "office" at row 0 shows that the
        // rows do not follow scan order.
        shadowOf(wifi).setScanResults(Arrays.asList(network("guest", -85), network("office", -60), network("office", -40)));
        WifiListActivity activity = Robolectric.buildActivity(WifiListActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.wifi_listview);
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("office", ((TextView) first.findViewById(R.id.textView)).getText().toString());
        // getCreatedFromResId shows which drawable resource the row's icon was inflated from.
        assertEquals(R.drawable.icon_wifi_strong,
                shadowOf(((ImageView) first.findViewById(R.id.imageView)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void noNetworkGivesAHint() {
        // No scan results are set here, so the activity sees an empty list during setup and must
        // show this toast.
        Robolectric.buildActivity(WifiListActivity.class).setup();
        assertEquals("wifi未打开或周边无wifi信号", ShadowToast.getTextOfLatestToast());
    }
}
