/*
 * Lets the user send their current position together with a name and a radius, and returns these
 * to the fragment that started it. onCreate preselects the radius from the "scope" extra and asks
 * for fine-location permission; once it is granted, locate fills the shared location and address
 * fields. confirm reads those fields and the checked radio button, then finishes with RESULT_OK.
 * Until locate has found a position, confirm refuses to finish.
 */
package com.belrebex.qoffice.biz.navigation;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belrebex.core.AppBaseActivity;
import com.belrebex.sscy.R;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.List;
import java.util.Locale;

/**
 * 选一个位置发出去（如位置红包的领取范围）：取手机当前位置，填名称、选范围后交回
 * latitude、longitude、title、address、scope（米）。
 */
public class PositionSendActivity extends AppBaseActivity {

    /**
     * Radii in metres, index-matched with SCOPE_IDS: the radio button at index i stands for
     * SCOPES[i].
     */
    private static final int[] SCOPES = {100, 300, 500, 1000};
    private static final int[] SCOPE_IDS = {R.id.position_scope_100, R.id.position_scope_300, R.id.position_scope_500, R.id.position_scope_1000};

    /**
     * Stays null until locate finds a last-known position; confirm checks for null before building
     * the result.
     */
    private Location location;
    /**
     * Empty until the geocoder yields a first address line. It is used both as the shown address
     * and as the title fallback.
     */
    private String address = "";
    private TextView addressView;
    private EditText titleView;
    private RadioGroup scopeGroup;

    /**
     * @param type  用途（2：位置红包）
     * @param scope 预选的范围（米）
     */
    public static void start(Fragment fragment, int type, int scope, int requestCode) {
        // The extras are read back in onCreate: "scope" preselects a radio button. "type" is not
        // read anywhere in this class.
        Intent intent = new Intent(fragment.getContext(), PositionSendActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("scope", scope);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_position_send);
        initBack();
        addressView = (TextView) findViewById(R.id.position_address);
        titleView = (EditText) findViewById(R.id.position_title);
        scopeGroup = (RadioGroup) findViewById(R.id.position_scope);
        // Defaults to 500 m when the caller passed no scope.
        int scope = getIntent().getIntExtra("scope", 500);
        // A scope of 300 checks position_scope_300. A scope outside SCOPES, such as 200, checks
        // nothing, and confirm then falls back to 500.
        for (int i = 0; i < SCOPES.length; i++) {
            if (SCOPES[i] == scope) {
                scopeGroup.check(SCOPE_IDS[i]);
            }
        }
        findViewById(R.id.position_confirm).setOnClickListener(v -> confirm());
        // Locating starts only after the permission result arrives; if it is denied, the address
        // view shows a hint and location stays null.
        new RxPermissions(this).request(Manifest.permission.ACCESS_FINE_LOCATION).subscribe(granted -> {
            if (granted) {
                locate();
            } else {
                addressView.setText(R.string.position_no_permission);
            }
        });
    }

    /**
     * Reached only from the granted branch of the permission request in onCreate.
     */
    @SuppressLint("MissingPermission")
    private void locate() {
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return;
        }
        // Only enabled providers are asked, and only for their cached fix; no new location update
        // is requested.
        for (String provider : manager.getProviders(true)) {
            Location last = manager.getLastKnownLocation(provider);
            // A smaller accuracy value is a tighter radius. With a 20 m GPS fix and a 500 m
            // network fix, the GPS one wins.
            if (last != null && (location == null || last.getAccuracy() < location.getAccuracy())) {
                location = last;
            }
        }
        if (location == null) {
            addressView.setText(R.string.position_locating_failed);
            return;
        }
        try {
            // At most one reverse-geocoding result is asked for, with Chinese-locale address text.
            List<Address> found = new Geocoder(this, Locale.CHINA).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (found != null && !found.isEmpty() && found.get(0).getMaxAddressLineIndex() >= 0) {
                address = found.get(0).getAddressLine(0);
            }
        } catch (Exception e) {
            address = "";
        }
        // Without an address, the view shows six-decimal coordinates, e.g. "31.230416,
        // 121.473701".
        addressView.setText(TextUtils.isEmpty(address) ? String.format(Locale.CHINA, "%.6f, %.6f",
                location.getLatitude(), location.getLongitude()) : address);
    }

    private void confirm() {
        // The activity stays open so the user can retry or back out.
        if (location == null) {
            showToast(getString(R.string.position_locating_failed));
            return;
        }
        // SCOPES[2] is 500, used when no radio button matches.
        int scope = SCOPES[2];
        for (int i = 0; i < SCOPE_IDS.length; i++) {
            if (scopeGroup.getCheckedRadioButtonId() == SCOPE_IDS[i]) {
                scope = SCOPES[i];
            }
        }
        String title = titleView.getText().toString().trim();
        Intent data = new Intent();
        data.putExtra("latitude", location.getLatitude());
        data.putExtra("longitude", location.getLongitude());
        // An empty or blank title falls back to the geocoded address, which may itself be empty.
        data.putExtra("title", TextUtils.isEmpty(title) ? address : title);
        data.putExtra("address", address);
        data.putExtra("scope", scope);
        setResult(RESULT_OK, data);
        finish();
    }
}
