/*
 * An EditText whose checks work on trimmed content. maxLength is used only by isContentTooLong;
 * typing is never cut off. Hints appear as short toasts and only when their resource id is set.
 */
package com.belrebex.core.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Toast;

import com.belrebex.sscy.R;

/**
 * 有字数上限的输入框（XML 属性 limitMaxLength，默认 500）。isContentEmpty / isContentTooLong
 * 检查去掉首尾空白后的内容，传 true 时不合格会提示 setEmptyHint / setTolongHint 给出的文字。
 */
public class LimitEditText extends AppCompatEditText {

    /**
     * The default is 500, overridden by limitMaxLength in XML.
     */
    private int maxLength = 500;
    /**
     * 0 means no toast.
     */
    private int emptyHintRes;
    private int tooLongHintRes;

    public LimitEditText(Context context) {
        this(context, null);
    }

    public LimitEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LimitEditText);
            maxLength = a.getInt(R.styleable.LimitEditText_limitMaxLength, maxLength);
            a.recycle();
        }
    }

    public void setEmptyHint(int resId) {
        this.emptyHintRes = resId;
    }

    public void setTolongHint(int resId) {
        this.tooLongHintRes = resId;
    }

    public void setContent(String content) {
        setText(content);
    }

    public String getContent() {
        // Content is trimmed; for example, "  ab " becomes "ab". Text that is only spaces counts
        // as empty.
        return getText() == null ? "" : getText().toString().trim();
    }

    public boolean isContentEmpty(boolean showHint) {
        boolean empty = TextUtils.isEmpty(getContent());
        if (empty && showHint) {
            hint(emptyHintRes);
        }
        return empty;
    }

    public boolean isContentTooLong(boolean showHint) {
        // Counts characters of the trimmed text. With maxLength 500, 501 characters is too long
        // and 500 is not.
        boolean tooLong = getContent().length() > maxLength;
        if (tooLong && showHint) {
            hint(tooLongHintRes);
        }
        return tooLong;
    }

    private void hint(int resId) {
        // A zero resource id skips the toast.
        if (resId != 0) {
            Toast.makeText(getContext(), resId, Toast.LENGTH_SHORT).show();
        }
    }
}
