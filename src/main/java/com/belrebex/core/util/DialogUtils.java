/*
 * Builds and shows the app's text, message, input, list and function-intro dialogs from static
 * calls, each a new dialog shown at once. Most methods inflate dialog_text_view into a TextView,
 * set it as the body of a ConfirmDialog, and wrap the caller's Runnable in a null check, so those
 * callbacks may be passed as null. The input dialog adds empty-text, validator and length rules on
 * an EditText and shows and hides the soft keyboard around it. The lower block forwards to the
 * upper methods under other names and argument orders, and adds variants with custom button
 * labels.
 */
package com.belrebex.core.util;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrebex.component.util.CommonUtils;
import com.belrebex.component.util.ToastUtils;
import com.belrebex.core.widget.dialog.ConfirmDialog;
import com.belrebex.core.widget.dialog.FuncIntroDialogV2;
import com.belrebex.core.widget.dialog.ListDialog;
import com.belrebex.sscy.R;
import com.lib.common.rule.InputRule;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

public class DialogUtils {

    /**
     * Only the confirm button is shown, and no action is attached to it, so the dialog is purely
     * informational.
     */
    public static void showTextDialog(Context context, CharSequence content) {
        TextView textView = (TextView) View.inflate(context, R.layout.dialog_text_view, null);
        textView.setText(content);
        ConfirmDialog confirmDialog = new ConfirmDialog(context);
        confirmDialog.hideCancelButton();
        confirmDialog.setBodyView(textView);
        confirmDialog.show();
    }

    /**
     * The cancel button stays visible with no listener of its own; callback runs only from
     * confirm.
     */
    public static void showTextDialogWithCallback(Context context, CharSequence content, final Runnable callback) {
        TextView textView = (TextView) View.inflate(context, R.layout.dialog_text_view, null);
        textView.setText(content);
        ConfirmDialog confirmDialog = new ConfirmDialog(context, () -> {
            if (callback != null) {
                callback.run();
            }
        });
        confirmDialog.setBodyView(textView);
        confirmDialog.show();
    }

    /**
     * Same dialog as showTextDialogWithCallback with a title set; both buttons stay visible.
     */
    public static void showTitledTextDialog(Context context, CharSequence content, String title, Runnable okRunnable) {
        TextView textView = (TextView) View.inflate(context, R.layout.dialog_text_view, null);
        textView.setText(content);
        ConfirmDialog confirmDialog = new ConfirmDialog(context, () -> {
            if (okRunnable != null) {
                okRunnable.run();
            }
        });
        confirmDialog.setTitle(title);
        confirmDialog.setBodyView(textView);
        confirmDialog.show();
    }

    /**
     * hideCancel true leaves confirm as the only button; with false the dialog matches
     * showTitledTextDialog.
     */
    public static void showTitledTextDialogWithOptions(Context context, CharSequence content, String title, Runnable okRunnable, boolean hideCancel) {
        TextView textView = (TextView) View.inflate(context, R.layout.dialog_text_view, null);
        textView.setText(content);
        ConfirmDialog confirmDialog = new ConfirmDialog(context, () -> {
            if (okRunnable != null) {
                okRunnable.run();
            }
        });
        confirmDialog.setTitle(title);
        if (hideCancel) {
            confirmDialog.hideCancelButton();
        }
        confirmDialog.setBodyView(textView);
        confirmDialog.show();
    }

    /**
     * cancelText relabels the cancel button, and cancelRunnable runs from its listener; either
     * runnable may be null.
     */
    public static void showTextDialogWithTwoButtons(Context context, CharSequence content, String title, String cancelText, Runnable okRunnable, Runnable cancelRunnable) {
        TextView textView = (TextView) View.inflate(context, R.layout.dialog_text_view, null);
        textView.setText(content);
        ConfirmDialog confirmDialog = new ConfirmDialog(context, () -> {
            if (okRunnable != null) {
                okRunnable.run();
            }
        });
        confirmDialog.setCancelListener(() -> {
            if (cancelRunnable != null) {
                cancelRunnable.run();
            }
        });
        confirmDialog.setBodyView(textView);
        confirmDialog.setTitle(title);
        confirmDialog.setCancelText(cancelText);
        confirmDialog.show();
    }

    /**
     * Adds a neutral button labelled middleText between the other two, and turns off closing by an
     * outside touch for this three-way choice.
     */
    public static void showTextDialogWithThreeButtons(Context context, CharSequence content, String title, String cancelText, String middleText, Runnable okRunnable, Runnable cancelRunnable, Runnable middleRunnable) {
        TextView textView = (TextView) View.inflate(context, R.layout.dialog_text_view, null);
        textView.setText(content);
        ConfirmDialog confirmDialog = new ConfirmDialog(context, () -> {
            if (okRunnable != null) {
                okRunnable.run();
            }
        });
        confirmDialog.setCancelListener(() -> {
            if (cancelRunnable != null) {
                cancelRunnable.run();
            }
        });
        // middleRunnable is handed over as given, not wrapped in a null check like the other two
        // callbacks.
        confirmDialog.setNeutralListener(middleRunnable);
        confirmDialog.setBodyView(textView);
        confirmDialog.setTitle(title);
        confirmDialog.setCancelText(cancelText);
        confirmDialog.setNeutralText(middleText);
        confirmDialog.setTouchOutsideClose(false);
        confirmDialog.show();
    }

    /**
     * 不可取消 只有确定，不可以点外部取消
     *
     * @param context
     * @param content
     */
    public static void showNonCancelableTextDialog(Context context, CharSequence content, final Runnable okRunnable) {
        TextView textView = (TextView) View.inflate(context, R.layout.dialog_text_view, null);
        textView.setText(content);
        ConfirmDialog confirmDialog = new ConfirmDialog(context, () -> {
            if (okRunnable != null) {
                okRunnable.run();
            }
        });
        confirmDialog.setBodyView(textView);
        // With cancel hidden and outside touches off as well, the confirm button is left as the
        // only control that closes the dialog from here.
        confirmDialog.setCancelable(false);
        confirmDialog.hideCancelButton();
        confirmDialog.setTouchOutsideClose(false);
        confirmDialog.show();
    }

    /**
     * Title and message go through setTitleAndMessage instead of an inflated TextView body, and
     * both buttons stay.
     */
    public static void showMessageDialog(Context context, String title, String content, Runnable okRunnable) {
        ConfirmDialog common = new ConfirmDialog(context, () -> {
            if (okRunnable != null) {
                okRunnable.run();
            }
        });
        common.setTitleAndMessage(title, content);
        common.show();
    }

    /**
     * Same content as showMessageDialog, but confirm is the only button and neither cancel nor an
     * outside touch closes it.
     */
    public static void showNonCancelableMessageDialog(Context context, String title, String content, final Runnable okRunnable) {
        ConfirmDialog common = new ConfirmDialog(context, () -> {
            if (okRunnable != null) {
                okRunnable.run();
            }
        });
        common.setCancelable(false);
        common.setTouchOutsideClose(false);
        common.setTitleAndMessage(title, content);
        common.hideCancelButton();
        common.show();
    }

    /**
     * Forwards with a null validator, so only the empty-text tip and the length limit apply.
     */
    public static void showEditTextDialog(Context context, String title, String defaultText,
                                          String promptText, String tipWhenEmpty, int maxLength, Consumer<String> action) {
        showEditTextDialogWithValidator(context, title, defaultText, promptText, tipWhenEmpty,
                maxLength, null, action);
    }

    /**
     * On confirm the checks run in order: blank input with a non-empty tipWhenEmpty shows that tip
     * and keeps the dialog open; otherwise a null validator or one returning true lets action run,
     * then hides the keyboard and dismisses. A validator returning false leaves the dialog open
     * with no message from this method. With an empty tipWhenEmpty, blank input goes straight to
     * the validator and action.
     */
    public static void showEditTextDialogWithValidator(Context context, String title,
                                                       String defaultText,
                                                       String promptText, String tipWhenEmpty, int maxLength, Predicate<String> validator,
                                                       Consumer<String> action) {
        LinearLayout layout = (LinearLayout) View.inflate(context, R.layout.dialog_edittext_layout, null);
        EditText text = (EditText) layout.findViewById(com.belrebex.base.R.id.editText);
        ConfirmDialog dialog = new ConfirmDialog(context);
        dialog.setConfirmListener(() -> {
            String input = text.getText().toString();
            // Only the test trims: input "  " trims to "" and shows the tip, while text such as "
            // a " reaches the validator and action with its spaces kept.
            if (TextUtils.isEmpty(input.trim()) && !TextUtils.isEmpty(tipWhenEmpty)) {
                ToastUtils.showToast(context, tipWhenEmpty);
                return;
            }
            if (validator == null || validator.test(input)) {
                if (action != null) {
                    action.accept(input);
                }
                CommonUtils.hideKeyboard(context, text);
                dialog.dismiss();
            }
        });
        // Cancel only hides the keyboard; the caller gets no callback for it.
        dialog.setCancelListener(() -> {
            CommonUtils.hideKeyboard(context, text);
        });
        dialog.setTouchOutsideClose(false);
        dialog.setAutoDismiss(true);
        dialog.setTitleText(title);
        dialog.setNeutralVisible(false);

        text.setHint(promptText);
        // The cursor is moved to the end of the default text so typing appends to it.
        if (!TextUtils.isEmpty(defaultText)) {
            text.setText(defaultText);
            text.setSelection(defaultText.length());
        }
        // A maxLength of 0 or less adds no watcher, so input length is not limited.
        if (maxLength > 0) {
            text.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    /*
                     * 限制最大输入
                     */
                    if (s.toString().length() > maxLength) {
                        // Example: with maxLength 10, pasting 15 characters keeps the first 10 and
                        // puts the cursor after them; setText fires this watcher again, but the
                        // length is then 10, so it stops.
                        String newText = s.subSequence(0, maxLength).toString();
                        text.setText(newText);
                        text.setSelection(newText.length());
                    }
                }
            });
        }
        dialog.setBodyView(layout);
        dialog.show();
        // The keyboard is requested after show() so that the EditText is already in a visible
        // window.
        CommonUtils.showKeyboard(context, text);
    }

    /**
     * The icon comes from resId, the title from the string resource contentResId, and each
     * contents entry becomes one item.
     */
    public static void showFuncIntroDialog(Context context, int resId, int contentResId, String[] contents) {
        FuncIntroDialogV2 funcIntroDialog = new FuncIntroDialogV2(context);
        funcIntroDialog.setIcon(resId);
        funcIntroDialog.setTitle(context.getString(contentResId));
        funcIntroDialog.setItems(contents);
        funcIntroDialog.setStyle(1);
        funcIntroDialog.show();
    }

    /**
     * action receives the clicked index into items, and the dialog is dismissed after every click,
     * even when action is null.
     */
    public static void showListDialog(Context context, List<String> items, Consumer<Integer> action) {
        ListDialog dialog = new ListDialog(context, items);
        dialog.setOnItemClickListener((view, parent1, position, id) -> {
            if (action != null) {
                action.accept(position);
            }
            dialog.dismiss();
        });
        dialog.show();
    }

    // ---- the same dialogs under the names and argument orders other screens use ----

    public static void showConfirmDialog(Context context, CharSequence content, Runnable okRunnable) {
        // Same dialog as showTextDialogWithCallback: both buttons, with okRunnable run only on
        // confirm.
        showTextDialogWithCallback(context, content, okRunnable);
    }

    public static void showConfirm(Context context, CharSequence content, Runnable okRunnable) {
        showTextDialogWithCallback(context, content, okRunnable);
    }

    /**
     * Java picks the most specific overload, so showConfirmDialog(context, "a", "b", r) with two
     * String values lands here as title and content; the content/confirmText overload is reached
     * only when content is typed as a non-String CharSequence.
     */
    public static void showConfirmDialog(Context context, String title, String content, Runnable okRunnable) {
        showMessageDialog(context, title, content, okRunnable);
    }

    /**
     * confirmText labels the confirm button.
     */
    public static void showConfirmDialog(Context context, CharSequence content, String confirmText, Runnable okRunnable) {
        // The remaining texts and runnables are passed as null, which the full overload treats as
        // default labels and no action.
        showConfirmDialog(context, content, confirmText, null, null, okRunnable, null, null);
    }

    public static void showConfirmDialog(Context context, CharSequence content, String confirmText, String cancelText,
                                         Runnable okRunnable, Runnable cancelRunnable) {
        // No neutral text is passed, so this stays a two-button dialog.
        showConfirmDialog(context, content, confirmText, cancelText, null, okRunnable, cancelRunnable, null);
    }

    /**
     * With neutralText a third button is shown between cancel and confirm; null texts keep the
     * default labels.
     */
    public static void showConfirmDialog(Context context, CharSequence content, String confirmText, String cancelText,
                                         String neutralText, Runnable okRunnable, Runnable cancelRunnable,
                                         Runnable neutralRunnable) {
        TextView textView = (TextView) View.inflate(context, R.layout.dialog_text_view, null);
        textView.setText(content);
        ConfirmDialog confirmDialog = new ConfirmDialog(context, () -> {
            if (okRunnable != null) {
                okRunnable.run();
            }
        });
        confirmDialog.setCancelListener(() -> {
            if (cancelRunnable != null) {
                cancelRunnable.run();
            }
        });
        confirmDialog.setBodyView(textView);
        // TextUtils.isEmpty treats "" like null, so an empty label keeps the default text instead
        // of blanking the button.
        if (!TextUtils.isEmpty(confirmText)) {
            confirmDialog.setConfirmText(confirmText);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            confirmDialog.setCancelText(cancelText);
        }
        // The neutral button appears only with a non-empty neutralText; a neutralRunnable without
        // it is never attached. Outside-touch closing is turned off only in this three-button
        // case.
        if (!TextUtils.isEmpty(neutralText)) {
            confirmDialog.setNeutralText(neutralText);
            confirmDialog.setNeutralVisible(true);
            confirmDialog.setNeutralListener(() -> {
                if (neutralRunnable != null) {
                    neutralRunnable.run();
                }
            });
            confirmDialog.setTouchOutsideClose(false);
        }
        confirmDialog.show();
    }

    /**
     * A notice with a single button.
     */
    public static void showHintDialog(Context context, String title, String content, Runnable okRunnable) {
        ConfirmDialog dialog = new ConfirmDialog(context, () -> {
            if (okRunnable != null) {
                okRunnable.run();
            }
        });
        // Cancel is hidden, so confirm is the only button, while outside touches and cancelling
        // keep their defaults.
        dialog.setTitleAndMessage(title, content);
        dialog.hideCancelButton();
        dialog.show();
    }

    /**
     * A notice with a single button labelled buttonText; cancelable false keeps it open until the
     * button is pressed.
     */
    public static void showHintDialog(Context context, String content, String buttonText, Runnable okRunnable,
                                      boolean cancelable) {
        ConfirmDialog dialog = new ConfirmDialog(context, () -> {
            if (okRunnable != null) {
                okRunnable.run();
            }
        });
        // An empty title is passed, so only the message carries text.
        dialog.setTitleAndMessage("", content);
        dialog.hideCancelButton();
        if (!TextUtils.isEmpty(buttonText)) {
            dialog.setConfirmText(buttonText);
        }
        // One flag drives both cancelling and outside-touch closing, so with true the dialog can
        // close without the button being pressed.
        dialog.setCancelable(cancelable);
        dialog.setTouchOutsideClose(cancelable);
        dialog.show();
    }

    public static void showInputDialog(Context context, String title, String defaultText, String promptText,
                                       String tipWhenEmpty, int maxLength, Consumer<String> action) {
        // Forwards unchanged to showEditTextDialog.
        showEditTextDialog(context, title, defaultText, promptText, tipWhenEmpty, maxLength, action);
    }

    /**
     * rule, when given, must accept the text before action gets it.
     */
    public static void showInputDialog(Context context, String title, String defaultText, String promptText,
                                       String tipWhenEmpty, int maxLength, InputRule<String> rule,
                                       Consumer<String> action) {
        // rule::isValid adapts the InputRule to a Predicate; a null rule becomes a null validator,
        // leaving only the empty-text and length rules.
        showEditTextDialogWithValidator(context, title, defaultText, promptText, tipWhenEmpty, maxLength,
                rule == null ? null : rule::isValid, action);
    }

    public static void showIntroDialog(Context context, int resId, int contentResId, String[] contents) {
        // Forwards unchanged to showFuncIntroDialog.
        showFuncIntroDialog(context, resId, contentResId, contents);
    }
}
