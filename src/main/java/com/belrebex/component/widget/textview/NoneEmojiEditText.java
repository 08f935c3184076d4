/*
 * EditText whose input filter strips emoji-range code points from every insertion; the filter is
 * appended after any filters already set.
 */
package com.belrebex.component.widget.textview;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 不接受表情符号（补充平面字符与常见符号区的 emoji）的输入框。
 */
public class NoneEmojiEditText extends EditText {

    public NoneEmojiEditText(Context context) {
        super(context);
        init();
    }

    public NoneEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        InputFilter[] old = getFilters();
        InputFilter[] filters = new InputFilter[old.length + 1];
        // Existing filters, such as a length limit, are kept ahead of the new one.
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = new EmojiFilter();
        setFilters(filters);
    }

    static boolean isEmoji(int codePoint) {
        // Every code point above U+FFFF counts, plus U+2600 to U+27BF, U+2B00 to U+2BFF, variation
        // selector U+FE0F and the zero-width joiner U+200D.
        return Character.isSupplementaryCodePoint(codePoint)
                || (codePoint >= 0x2600 && codePoint <= 0x27BF)
                || (codePoint >= 0x2B00 && codePoint <= 0x2BFF)
                || codePoint == 0xFE0F || codePoint == 0x200D;
    }

    private static class EmojiFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Stays null while nothing has been removed, so the filter returns null and the input
            // is accepted unchanged.
            StringBuilder kept = null;
            int i = start;
            while (i < end) {
                // Steps by code point so a surrogate pair is judged and dropped whole. Example:
                // for a, U+1F600, b, kept becomes a at the emoji and ab at the end.
                int codePoint = Character.codePointAt(source, i);
                int count = Character.charCount(codePoint);
                if (isEmoji(codePoint)) {
                    if (kept == null) {
                        kept = new StringBuilder(source.subSequence(start, i));
                    }
                } else if (kept != null) {
                    kept.append(source, i, i + count);
                }
                i += count;
            }
            return kept == null ? null : kept.toString();
        }
    }
}
