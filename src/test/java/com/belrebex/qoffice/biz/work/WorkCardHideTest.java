/*
 * Tests the hide path of a work card and the redraw of a loaded card, with no server involved. The
 * first test passes WorkCardHelper a dynamic Proxy for WorkCardView that records each call. It
 * then clicks through the menu dialog and the tip dialog and checks that onCardHidden was called
 * with the card id. The second test puts a MainListAdapter into MainFragment's private listAdapter
 * field by reflection and records the start positions of item-range changes.
 */
package com.belrebex.qoffice.biz.work;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.belrebex.qoffice.biz.work.adapter.MainListAdapter;

import com.belrebex.qoffice.biz.work.card.WorkCardHelper;
import com.belrebex.sscy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * A work card's ⋯ menu offers "隐藏卡片"; picking it and confirming the first-time tip
 * tells the work page to hide that card (a shortcut group, action 2). A card whose data has
 * loaded is redrawn in its row.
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

        // Card id 7 with type 2; only the id is expected to come back in onCardHidden.
        WorkCardHelper.hideCardWithTips(activity, view, 7L, 2);
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.cw_list_view);
        // The menu holds a single entry, the hide title.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(activity.getString(R.string.hide_card_title), list.getAdapter().getItem(0));
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Dialog tips = ShadowDialog.getLatestDialog();
        // Confirming the tip dialog completes the hide, and exactly one call is logged:
        // onCardHidden with 7.
        tips.findViewById(R.id.cw_dialog_confirm).performClick();

        assertEquals("[onCardHidden 7]", calls.toString());
    }

    @Test
    public void loadedCardIsRedrawn() throws Exception {
        MainFragment fragment = new MainFragment();
        MainListAdapter adapter = new MainListAdapter(null, new ArrayList<>(), fragment, null);
        List<Integer> changed = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int start, int count) {
                changed.add(start);
            }
        });
        // Reflection sets the private field, so renaming listAdapter makes getDeclaredField throw
        // NoSuchFieldException here.
        Field field = MainFragment.class.getDeclaredField("listAdapter");
        field.setAccessible(true);
        field.set(fragment, adapter);

        // Index 3 is expected to notify one change starting at position 3, and no other change.
        fragment.showTabIndex(3);
        assertEquals("[3]", changed.toString());
    }
}
