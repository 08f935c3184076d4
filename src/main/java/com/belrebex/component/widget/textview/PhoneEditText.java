/*
 * Formats a phone-number input in place. The TextWatcher added in the constructor rewrites each
 * edit to at most 11 digits grouped 3-4-4 and keeps the caret after the same number of digits. It
 * then refreshes the clear view and forwards afterTextChanged to the outer watcher. The formatting
 * flag is the shared state: it stops the rewrite from re-entering itself and keeps the rewrite's
 * own before/on events from the outer watcher. getPhoneNumber strips the spaces back out.
 */
package com.belrebex.component.widget.textview;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

/**
 * 手机号输入框：以 "3-4-4" 分组显示（如 "138 1234 5678"），getPhoneNumber 返回去掉空格的号码。
 * setClearView 的视图在有内容时显示、无内容时隐藏；setTextWatcher 的监听在格式化之后收到变化。
 */
public class PhoneEditText extends EditText {

    private TextWatcher outerWatcher;
    private View clearView;
    /**
     * True only while afterTextChanged replaces the text. The nested callbacks that replace
     * triggers then neither format again nor reach outerWatcher.
     */
    private boolean formatting;

    public PhoneEditText(Context context) {
        this(context, null);
    }

    public PhoneEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (!formatting && outerWatcher != null) {
                    outerWatcher.beforeTextChanged(s, start, count, after);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!formatting && outerWatcher != null) {
                    outerWatcher.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (formatting) {
                    return;
                }
                // Example: typing "13812345" becomes "138 1234 5". Text already in this form
                // compares equal and is left alone, which ends the recursion.
                String formatted = format(s.toString());
                if (!formatted.equals(s.toString())) {
                    formatting = true;
                    // The caret is carried over as a digit count because spaces move when the text
                    // is regrouped. Example: a caret after "1381" in "13812" counts 4 digits, and
                    // in "138 12" it lands at index 5, just after the fourth digit.
                    int selection = getSelectionEnd();
                    int digitsBefore = countDigits(s.subSequence(0, Math.min(selection, s.length())));
                    s.replace(0, s.length(), formatted);
                    setSelection(positionAfterDigits(formatted, digitsBefore));
                    formatting = false;
                }
                // Runs on every edit, formatted or not, so the clear view follows empty versus
                // non-empty text.
                updateClearView();
                if (outerWatcher != null) {
                    outerWatcher.afterTextChanged(s);
                }
            }
        });
    }

    /**
     * 只保留数字（最多 11 位），在第 3、7 位后加空格。
     */
    static String format(String text) {
        StringBuilder digits = new StringBuilder();
        // Non-digits are dropped and digits past the eleventh are ignored, so "138-1234-5678-9"
        // keeps "13812345678".
        for (int i = 0; i < text.length() && digits.length() < 11; i++) {
            char c = text.charAt(i);
            if (c >= '0' && c <= '9') {
                digits.append(c);
            }
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            // A space goes before digit index 3 and 7 and never at the end, so "1381234" becomes
            // "138 1234".
            if (i == 3 || i == 7) {
                out.append(' ');
            }
            out.append(digits.charAt(i));
        }
        return out.toString();
    }

    private static int countDigits(CharSequence text) {
        int count = 0;
        for (int i = 0; i < text.length(); i++) {
            if (Character.isDigit(text.charAt(i))) {
                count++;
            }
        }
        return count;
    }

    /**
     * Returns the index just past the given number of digits, which lands before a following
     * space. If the text holds fewer digits, it returns the end of the text.
     */
    private static int positionAfterDigits(String text, int digits) {
        int seen = 0;
        for (int i = 0; i < text.length(); i++) {
            if (seen == digits) {
                return i;
            }
            if (Character.isDigit(text.charAt(i))) {
                seen++;
            }
        }
        return text.length();
    }

    public String getPhoneNumber() {
        return getText() == null ? "" : getText().toString().replace(" ", "");
    }

    public void setTextWatcher(TextWatcher watcher) {
        this.outerWatcher = watcher;
    }

    /**
     * Applies the current text state at once, so a view set after text was entered shows
     * immediately.
     */
    public void setClearView(View view) {
        this.clearView = view;
        updateClearView();
    }

    private void updateClearView() {
        if (clearView != null) {
            clearView.setVisibility(getText() == null || getText().length() == 0 ? View.GONE : View.VISIBLE);
        }
    }
}
