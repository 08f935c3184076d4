/*
 * Checks through Robolectric that ConfirmDialog and ListDialog pass button and row clicks to the
 * caller's listeners and then close or stay open as each test expects. Each test builds a dialog
 * on the shared activity, shows it, clicks a view found by its id, and asserts on the recorded
 * calls and on isShowing.
 */
package com.belrebex.core.widget.dialog;

import android.app.Activity;
import android.view.View;

import com.belrebex.sscy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * 确认框与列表框：按钮 / 条目把选择交给调用方，并按约定关闭。
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ConfirmDialogTest {

    /**
     * JUnit builds one instance per test method, so each test gets a freshly set-up activity to
     * host its dialog.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void confirmRunsTheListenerAndCloses() {
        // Calls are recorded in order, so the single-element assertion proves confirm ran and
        // cancel did not.
        List<String> calls = new ArrayList<>();
        ConfirmDialog dialog = new ConfirmDialog(activity, () -> calls.add("confirm"));
        dialog.setCancelListener(() -> calls.add("cancel"));
        dialog.setTitleAndContent("删除", "确定删除？");
        dialog.show();

        // performClick runs the click handler at once, so the dialog's state can be asserted on
        // the next line.
        dialog.findViewById(R.id.cw_dialog_confirm).performClick();

        assertEquals(Arrays.asList("confirm"), calls);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void confirmLeftToTheListenerStaysOpenUntilItDismisses() {
        // Built without a listener; with auto-dismiss on and an empty listener set afterwards, a
        // confirm click is expected to leave the dialog showing.
        ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.setAutoDismiss(true);
        dialog.setConfirmListener(() -> {
        });
        dialog.show();

        dialog.findViewById(R.id.cw_dialog_confirm).performClick();

        assertTrue(dialog.isShowing());
    }

    @Test
    public void hiddenCancelButtonLeavesOnlyConfirm() {
        ConfirmDialog dialog = new ConfirmDialog(activity);
        // The dialog is never shown; its views are looked up straight after construction. An empty
        // right text is expected to hide the confirm button as well.
        dialog.hideCancelButton();
        dialog.setRightText("");
        assertEquals(View.GONE, dialog.findViewById(R.id.cw_dialog_cancel).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.cw_dialog_confirm).getVisibility());
    }

    @Test
    public void listItemsReachTheClickListenerByPosition() {
        List<Integer> clicked = new ArrayList<>();
        ListDialog dialog = new ListDialog(activity, new String[]{"拍照", "从相册选择"});
        dialog.setOnItemClickListener((parent, view, position, id) -> clicked.add(position));
        dialog.show();
        android.widget.ListView list = (android.widget.ListView) dialog.findViewById(R.id.cw_list_view);

        // Clicks the second row directly with no row view, so the listener should receive position
        // 1.
        list.performItemClick(null, 1, 1);

        assertEquals(Arrays.asList(1), clicked);
    }

    @Test
    public void dialogItemRunsItselfAndClosesWhenAsked() {
        List<String> clicked = new ArrayList<>();
        DialogItem share = new DialogItem() {
            @Override
            public void onClick() {
                clicked.add(getShowText());
            }

            @Override
            public String getShowText() {
                return "分享";
            }
        };
        // With this flag on, the test expects a DialogItem row to run its own onClick with its
        // show text and then close the dialog.
        ListDialog dialog = new ListDialog(activity, Arrays.asList(share), true);
        dialog.show();
        android.widget.ListView list = (android.widget.ListView) dialog.findViewById(R.id.cw_list_view);

        list.performItemClick(null, 0, 0);

        assertEquals(Arrays.asList("分享"), clicked);
        assertFalse(dialog.isShowing());
    }
}
