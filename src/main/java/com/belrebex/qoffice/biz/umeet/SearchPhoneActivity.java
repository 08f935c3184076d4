/*
 * Each change to the search box sends the trimmed text to the presenter, which answers through
 * showResults. showResults refills two lists kept in step: results holds the hits and rows their
 * display text, at the same indexes. A tapped row is looked up in results by its position, opens
 * the people-to-call screen with that person, and closes this screen.
 */
package com.belrebex.qoffice.biz.umeet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.biz.umeet.model.PhoneMemberVo;
import com.belrebex.router.model.SNSearchItem;
import com.belrebex.sscy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches colleagues and cards to call by name or number as it is typed; a hit opens the people
 * to call with that person.
 */
public class SearchPhoneActivity extends SwipeBackActivity<SearchPhonePresenter> implements SearchPhoneView {

    /**
     * Index-aligned with rows, so a list position picks the matching hit.
     */
    private final List<SNSearchItem> results = new ArrayList<>();
    private final List<String> rows = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, SearchPhoneActivity.class));
    }

    @Override
    public int provideLayout() {
        return R.layout.activity_search_phone;
    }

    @Override
    public SearchPhonePresenter createPresenter() {
        return new SearchPhonePresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBack();
        // The adapter holds rows itself, so rows is refilled in place and never replaced.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows);
        ListView listView = findViewById(R.id.list_view);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            SNSearchItem item = results.get(position);
            PhoneSelectActivity.start(this, new PhoneMemberVo(item.getUid(), item.getName(), item.getPhone(), 0, false, 1, 3));
            // Finishing removes the search from the back stack, so going back from the next screen
            // skips it.
            finish();
        });
        ((EditText) findViewById(R.id.et_search)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit searches, including an empty string once the box is cleared.
                getPresenter().searchMembers(s.toString().trim());
            }
        });
    }

    @Override
    public void showResults(List<SNSearchItem> list, String word) {
        results.clear();
        // addAll throws on null, so the presenter must pass a list, possibly empty.
        results.addAll(list);
        rows.clear();
        for (SNSearchItem item : list) {
            // Each row is the name and phone separated by two spaces.
            rows.add(item.getName() + "  " + item.getPhone());
        }
        adapter.notifyDataSetChanged();
        // The empty hint shows only for a non-empty word with no hits, so a cleared box shows no
        // hint.
        findViewById(R.id.empty_tv).setVisibility(list.isEmpty() && !TextUtils.isEmpty(word) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showLoading() {
        showProgressDialog();
    }

    @Override
    public void hideLoading() {
        hideProgressDialog();
    }

    @Override
    public void showError(String errorMsg) {
        showToast(errorMsg);
    }
}
