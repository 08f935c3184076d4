/*
 * Shows one PositionVo passed in the launch intent, with a navigate button that hands its
 * coordinates to any app that handles a geo URI. start, launch and startForResult all store the
 * position under the same extra key. onCreate reads it back and closes the screen at once if it is
 * missing.
 */
package com.belrebex.qoffice.biz.navigation;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import com.belrebex.core.AppBaseActivity;
import com.belrebex.qoffice.biz.collection.model.CollectionVo;
import com.belrebex.qoffice.biz.im.model.PositionMessageVo;
import com.belrebex.qoffice.biz.im.model.PositionVo;
import com.belrebex.sscy.R;

import java.util.Locale;

/**
 * 查看一个位置：名称、地址和经纬度，并可交给手机上的地图应用导航。
 */
public class PositionLookActivity extends AppBaseActivity {

    private static final String KEY_POSITION = "position";

    public static void start(Context context, PositionMessageVo message) {
        Intent intent = new Intent(context, PositionLookActivity.class);
        intent.putExtra(KEY_POSITION, message.positionVo);
        // A non-Activity context has no task to join, so Android needs NEW_TASK here or
        // startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void launch(Activity activity, PositionMessageVo message) {
        start(activity, message);
    }

    /**
     * Always launched from an Activity, so no NEW_TASK flag is needed.
     */
    public static void startForResult(Activity activity, CollectionVo collection, int requestCode) {
        Intent intent = new Intent(activity, PositionLookActivity.class);
        intent.putExtra(KEY_POSITION, collection.getPositionVo());
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_position_look);
        initBack();
        final PositionVo position = getIntent().getParcelableExtra(KEY_POSITION);
        // Finishes before any view is filled, so the click handler below never sees a null
        // position.
        if (position == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.position_title)).setText(position.getTitle());
        ((TextView) findViewById(R.id.position_address)).setText(position.getAddress());
        ((TextView) findViewById(R.id.position_coordinate)).setText(String.format(Locale.CHINA, "%.6f, %.6f",
                position.getLatitude(), position.getLongitude()));
        findViewById(R.id.position_navigate).setOnClickListener(v -> {
            // Locale.US keeps a dot as the decimal separator in the URI whatever the device
            // language. The title is percent-encoded so spaces or parentheses cannot break the q
            // label, and a null title becomes an empty label.
            Uri uri = Uri.parse(String.format(Locale.US, "geo:%f,%f?q=%f,%f(%s)", position.getLatitude(),
                    position.getLongitude(), position.getLatitude(), position.getLongitude(),
                    Uri.encode(position.getTitle() == null ? "" : position.getTitle())));
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (ActivityNotFoundException e) {
                // With no app installed that handles geo URIs, the screen shows a message instead
                // of crashing.
                showToast(getString(R.string.position_no_map_app));
            }
        });
    }
}
