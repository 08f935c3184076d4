/*
 * Shows the passed addresses in a list. It returns the tapped address, or the trimmed typed text
 * on confirm, under "address" with RESULT_OK. Leaving by Back returns no data.
 */
package com.belrebex.qoffice.biz.visitor.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.belrebex.sscy.R;

import java.util.ArrayList;

/**
 * Picks the place of a visit from the org's addresses, or takes one typed in; the choice goes
 * back under "address".
 */
public class AddressListDialog extends Activity {

    public static void startForResult(Activity activity, int requestCode, ArrayList<String> addresses) {
        Intent intent = new Intent(activity, AddressListDialog.class);
        intent.putStringArrayListExtra("addresses", addresses);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.visitor_address_dialog);
        ArrayList<String> addresses = getIntent().getStringArrayListExtra("addresses");
        // A missing list still shows the screen with an empty list, so a place can still be typed.
        if (addresses == null) {
            addresses = new ArrayList<>();
        }
        // An effectively final alias is needed so the click lambdas can read the list.
        final ArrayList<String> items = addresses;
        ListView listView = findViewById(R.id.list);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, items));
        listView.setOnItemClickListener((parent, view, position, id) -> done(items.get(position)));
        EditText addressEt = findViewById(R.id.address_et);
        findViewById(R.id.confirm).setOnClickListener(v -> {
            String typed = addressEt.getText().toString().trim();
            // Blank or whitespace-only input is ignored, and the dialog stays open.
            if (!TextUtils.isEmpty(typed)) {
                done(typed);
            }
        });
    }

    /**
     * Both the list path and the typed path end here, so the result is set before finish.
     */
    private void done(String address) {
        Intent data = new Intent();
        data.putExtra("address", address);
        setResult(RESULT_OK, data);
        finish();
    }
}
