/*
 * EditText that routes every backspace to OnKeyCodeDelListener when one is set, both from key
 * events and from a soft keyboard's input connection. While a listener is set the key is consumed
 * and the field deletes nothing itself, so the listener decides what to remove. The callback also
 * fires on empty text.
 */
package com.belrebex.component.widget.textview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

/**
 * 按下删除键时回调 OnKeyCodeDelListener 的输入框（内容为空时也回调，便于在多个验证码框间回退）。
 */
public class NestedEditText extends EditText {

    public interface OnKeyCodeDelListener {
        void onDelete();
    }

    private OnKeyCodeDelListener delListener;

    public NestedEditText(Context context) {
        super(context);
    }

    public NestedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setKeyCodeDelListenner(OnKeyCodeDelListener listener) {
        this.delListener = listener;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles key events dispatched to the view.
        if (keyCode == KeyEvent.KEYCODE_DEL && delListener != null) {
            delListener.onDelete();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection connection = super.onCreateInputConnection(outAttrs);
        if (connection == null) {
            return null;
        }
        // Wraps the soft-keyboard channel so that backspace key events and single-character
        // deletes are intercepted.
        return new InputConnectionWrapper(connection, true) {
            @Override
            public boolean sendKeyEvent(KeyEvent event) {
                // Only the down event calls the listener; the matching up event passes through.
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DEL
                        && delListener != null) {
                    delListener.onDelete();
                    return true;
                }
                return super.sendKeyEvent(event);
            }

            @Override
            public boolean deleteSurroundingText(int beforeLength, int afterLength) {
                // A one-character delete before the cursor counts as a backspace; longer deletes
                // pass through.
                if (beforeLength == 1 && afterLength == 0 && delListener != null) {
                    delListener.onDelete();
                    return true;
                }
                return super.deleteSurroundingText(beforeLength, afterLength);
            }
        };
    }
}
