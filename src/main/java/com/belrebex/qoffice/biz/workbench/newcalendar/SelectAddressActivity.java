/*
 * Lets the user pick a place by typing. Each change of the text field rebuilds a list whose first
 * row is the typed text itself, followed by places the platform Geocoder finds for it on a
 * background thread. Two parallel lists hold the rows: items feeds the adapter, and addresses
 * holds the AddressVo for the same position. A tap on a row returns that AddressVo under
 * "addressVo" with RESULT_OK. An address passed in the same way prefills the field.
 */
package com.belrebex.qoffice.biz.workbench.newcalendar;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.belrebex.core.util.RxSchedulers;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.WeakExtraStore;
import com.belrebex.qoffice.biz.workbench.model.newcalendar.AddressVo;
import com.belrebex.qoffice.biz.workbench.newcalendar.adapter.PoiAdapter;
import com.belrebex.sscy.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

/**
 * Picks the place of a calendar event: the typed name itself, or a place the platform geocoder
 * finds for it (with its coordinates). Returns the "addressVo".
 */
public class SelectAddressActivity extends SwipeBackActivity {

    /**
     * Upper bound passed to getFromLocationName; the typed row comes on top, so the list holds at
     * most 11 rows.
     */
    private static final int MAX_RESULTS = 10;

    /**
     * Rows shown by the adapter. Index i here always matches index i of addresses, because add is
     * the only place either list grows and search clears both together.
     */
    private final List<PoiItem> items = new ArrayList<>();
    private final List<AddressVo> addresses = new ArrayList<>();
    private PoiAdapter adapter;
    /**
     * The pending geocoder lookup, if any. It is disposed when a new search starts and in
     * onDestroy, so a stale result never lands in the lists.
     */
    private Disposable searching;

    /**
     * The current address travels through WeakExtraStore rather than as a plain extra, and the
     * result comes back the same way under the same key.
     */
    public static void startForResult(Activity activity, AddressVo address, int requestCode) {
        Intent intent = new Intent(activity, SelectAddressActivity.class);
        WeakExtraStore.putInIntent(intent, "addressVo", address);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_address);
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        ((TextView) findViewById(com.hpplay.link.R.id.title)).setText(R.string.workb_select_address);
        EditText keywordEt = findViewById(R.id.select_address_et);
        RecyclerView recyclerView = findViewById(R.id.select_address_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The row view carries its PoiItem as tag, and its position in items picks the AddressVo
        // at the same position. A tag not found (index -1) is ignored and the screen stays open.
        adapter = new PoiAdapter(this, items, v -> {
            int index = items.indexOf((PoiItem) v.getTag());
            if (index >= 0) {
                Intent data = new Intent();
                WeakExtraStore.putInIntent(data, "addressVo", addresses.get(index));
                setResult(RESULT_OK, data);
                finish();
            }
        });
        recyclerView.setAdapter(adapter);
        keywordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                search(s.toString().trim());
            }
        });
        // The watcher is attached before this setText, so prefilling the field also runs the first
        // search. The cursor is then put at the end of the prefilled name.
        AddressVo current = (AddressVo) WeakExtraStore.getFromIntent(getIntent(), "addressVo");
        if (current != null && !TextUtils.isEmpty(current.getTitle())) {
            keywordEt.setText(current.getTitle());
            keywordEt.setSelection(current.getTitle().length());
        }
    }

    private void search(String keyword) {
        // Dispose before clearing, so that a lookup for the old keyword cannot append its places
        // to the list built for the new one.
        if (searching != null) {
            searching.dispose();
        }
        items.clear();
        addresses.clear();
        // An empty or all-blank keyword (the watcher trims it) leaves both lists empty.
        if (!TextUtils.isEmpty(keyword)) {
            AddressVo typed = new AddressVo();
            typed.setTitle(keyword);
            typed.setAddress(keyword);
            // The typed name is always the first row; it has no coordinates, only a title and
            // address both equal to the keyword.
            add(typed, getString(R.string.workb_address_typed));
            if (Geocoder.isPresent()) {
                // the lookup goes over the network: it runs on io, and a newer keystroke drops it
                searching = Observable.fromCallable(() -> new Geocoder(this, Locale.getDefault()).getFromLocationName(keyword, MAX_RESULTS))
                        .compose(RxSchedulers.applyIoMainSchedulers())
                        .subscribe(found -> {
                            // Runs on the main thread after the typed row was added, so places are
                            // appended below it in geocoder order.
                            for (Address address : found) {
                                AddressVo vo = new AddressVo();
                                vo.setTitle(address.getFeatureName() != null ? address.getFeatureName() : keyword);
                                // getMaxAddressLineIndex is -1 when the Address has no lines; the
                                // address then falls back to the title, which is the feature name
                                // or the keyword.
                                vo.setAddress(address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : vo.getTitle());
                                vo.setLatitude(address.getLatitude());
                                vo.setLongitude(address.getLongitude());
                                // Marks this entry as carrying latitude and longitude, unlike the
                                // typed row.
                                vo.setIsCoordinate(1);
                                add(vo, vo.getAddress());
                            }
                            // Called again after the async additions so the adapter is given the
                            // new rows with the same keyword.
                            adapter.setKeyword(keyword);
                        }, e -> {
                            // no geocoder results: the typed name is still offered
                        });
            }
        }
        // Hands the keyword to the adapter at once, covering the typed row or the cleared list,
        // before any geocoder result arrives.
        adapter.setKeyword(keyword);
    }

    @Override
    protected void onDestroy() {
        if (searching != null) {
            searching.dispose();
        }
        super.onDestroy();
    }

    /**
     * Keeps items and addresses in step. The snippet is a fixed label for the typed row and the
     * address line for a geocoder place.
     */
    private void add(AddressVo address, String snippet) {
        addresses.add(address);
        items.add(new PoiItem(address.getTitle(), snippet));
    }
}
