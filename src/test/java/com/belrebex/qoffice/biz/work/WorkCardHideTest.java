package com.belrebex.qoffice.biz.work;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ListView;

import com.belrebex.qoffice.biz.work.card.WorkCardHelper;
import com.belrebex.sscy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * WORK-1: a work card's ⋯ menu offers "隐藏卡片"; picking it and confirming the first-time tip
 * tells the work page to hide that card (a shortcut group, action 2).
 */
@RunWith(RobolectricTestRunner.class)
public class WorkCardHideTest {

    @Test
    public void hideMenuHidesTheCard() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> calls = new ArrayList<>();
        WorkCardView view = (WorkCardView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{WorkCardView.class}, (p, m, args) -> {
                    calls.add(m.getName() + " " + (args == null ? "" : args[0]));
                    return null;
                });

        WorkCardHelper.hideCardWithTips(activity, view, 7L, 2);
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.cw_list_view);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(activity.getString(R.string.hide_card_title), list.getAdapter().getItem(0));
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Dialog tips = ShadowDialog.getLatestDialog();
        tips.findViewById(R.id.cw_dialog_confirm).performClick();

        assertEquals("[onCardHidden 7]", calls.toString());
    }
}
