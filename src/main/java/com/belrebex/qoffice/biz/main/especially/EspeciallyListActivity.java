package com.belrebex.qoffice.biz.main.especially;

import android.app.Activity;
import android.content.Intent;

import com.belrebex.qoffice.biz.main.frequent.FrequentListActivity;
import com.belrebex.sscy.R;

/**
 * 特别关注列表：与常用联系人同一份数据，标题不同。
 */
public class EspeciallyListActivity extends FrequentListActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, EspeciallyListActivity.class));
    }

    @Override
    protected int title() {
        return R.string.especially_list_title;
    }
}
