/*
 * Reuses FrequentListActivity's list screen and changes only the title and the data source.
 */
package com.belrebex.qoffice.biz.main.especially;

import android.app.Activity;
import android.content.Intent;

import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.contacts.model.FrequentUserVo;
import com.belrebex.qoffice.biz.main.frequent.FrequentListActivity;
import com.belrebex.sscy.R;

import java.util.List;

/**
 * 特别关注列表：打了特别关注的人（与常用联系人各记各的），点一个人打开其详情。
 */
public class EspeciallyListActivity extends FrequentListActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, EspeciallyListActivity.class));
    }

    @Override
    protected int title() {
        return R.string.especially_list_title;
    }

    @Override
    protected List<FrequentUserVo> load() {
        return AppContext.getInstance().getFrequentContactsManager().getEspeciallyList();
    }
}
