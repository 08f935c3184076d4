/*
 * Dialog for entering a four-character sign-in code, one character per box. Each box's watcher
 * keeps a single character, moves focus to the next box and calls onCodeChanged, which resets the
 * hint and passes the joined code to CodeListener once all four boxes hold a character. Delete-key
 * listeners clear the current box or step back to the previous one. The back key is swallowed, so
 * the sign-later view, which calls cancel, is the dialog's own way out. Callers can show an error
 * hint with a shake, move focus back to the first empty box, or clear all boxes.
 */
package com.belrebex.qoffice.biz.workbench.meetremind.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.component.util.CommonUtils;

import com.belrebex.component.widget.textview.NestedEditText;
import com.belrebex.sscy.R;

public class SignCodeDialog extends Dialog {

    @BindView(R.id.dialog_bg)
    View dialogBg;
    @BindView(R.id.title_layout)
    LinearLayout titleLayout;
    @BindView(R.id.sign_code_hint_tv)
    TextView signCodeHintTv;
    @BindView(R.id.code_1_et)
    NestedEditText code1Et;
    @BindView(R.id.code_2_et)
    NestedEditText code2Et;
    @BindView(R.id.code_3_et)
    NestedEditText code3Et;
    @BindView(R.id.code_4_et)
    NestedEditText code4Et;
    @BindView(com.belrebex.base.R.id.edit_layout)
    LinearLayout editLayout;
    @BindView(R.id.sign_later_tv)
    TextView signLaterTv;
    @BindView(R.id.content_layout)
    LinearLayout contentLayout;

    /**
     * May be null; a completed code is then not reported anywhere.
     */
    private CodeListener codeListener;
    private CancelListener cancelListener;

    /**
     * Receives exactly four characters, the first character of each box in order.
     */
    public interface CodeListener {
        void onCodeComplete(String code);
    }

    public interface CancelListener {
        void onCancel();
    }

    public SignCodeDialog(Context context, CodeListener codeListener, CancelListener cancelListener) {
        super(context, R.style.share_dialog);
        this.codeListener = codeListener;
        this.cancelListener = cancelListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getWindow() != null) {
            // Opens the keyboard with the dialog and resizes the window so the boxes are not
            // covered.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        setContentView(R.layout.dialog_sign_code);
        // Must follow setContentView, because binding looks the views up in that content;
        // bindListeners then relies on the fields it fills.
        ButterKnife.bind(this);
        bindListeners();
    }

    private void bindListeners() {

        // Returning true for back consumes it, so back never closes the dialog; every other key
        // returns false and keeps its default handling.
        setOnKeyListener((dialog, keyCode, event) -> {
            return keyCode == KeyEvent.KEYCODE_BACK;
        });

        code1Et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // One character moves focus on and rechecks the code. More than one, as when "37"
                // is typed over "3", keeps only the last character "7". That setText runs this
                // watcher again with length 1, and the second run moves focus on and calls
                // onCodeChanged.
                if (s.length() == 1) {
                    code2Et.requestFocus();

                    onCodeChanged();
                } else if (s.length() > 1) {
                    code1Et.setText(s.toString().substring(s.length()-1));
                }
            }
        });

        code2Et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same single-character rule as the first box, moving focus on to the third box.
                if (s.length() == 1) {
                    code3Et.requestFocus();
                    onCodeChanged();
                } else if (s.length() > 1) {
                    code2Et.setText(s.toString().substring(s.length()-1));
                }
            }
        });

        code3Et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule again, moving focus on to the fourth box.
                if (s.length() == 1) {
                    code4Et.requestFocus();
                    onCodeChanged();
                } else if (s.length() > 1) {
                    code3Et.setText(s.toString().substring(s.length()-1));
                }
            }
        });

        code4Et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The last box has no next box, so a single character only rechecks the code.
                if (s.length() == 1) {
                    onCodeChanged();
                } else if (s.length() > 1) {
                    code4Et.setText(s.toString().substring(s.length()-1));
                }
            }
        });

        // The first box has nothing before it, so delete only clears it.
        code1Et.setKeyCodeDelListenner(() -> code1Et.setText(""));

        // Delete in an empty box clears the previous box and moves focus there, so repeated
        // deletes walk backward through the boxes.
        code2Et.setKeyCodeDelListenner(() -> {
            if (TextUtils.isEmpty(code2Et.getText().toString())) {
                code1Et.setText("");
                code1Et.requestFocus();
            } else {
                code2Et.setText("");
            }
        });

        code3Et.setKeyCodeDelListenner(() -> {
            if (TextUtils.isEmpty(code3Et.getText().toString())) {
                code2Et.setText("");
                code2Et.requestFocus();
            } else {
                code3Et.setText("");
            }
        });

        code4Et.setKeyCodeDelListenner(() -> {
            if (TextUtils.isEmpty(code4Et.getText().toString())) {
                code3Et.setText("");
                code3Et.requestFocus();
            } else {
                code4Et.setText("");
            }
        });
    }

    /**
     * Any non-empty box restores the default hint text and gray color, which removes an error hint
     * shown earlier by showHint.
     */
    public void onCodeChanged() {
        if (code1Et.getText().length() >= 1 || code2Et.getText().length() >= 1 ||
                code3Et.getText().length() >= 1 || code4Et.getText().length() >= 1) {
            signCodeHintTv.setText(R.string.meet_sign_code_hint);
            signCodeHintTv.setTextColor(getContext().getResources().getColor(R.color.c_gray4));
        }
        // With all four boxes filled, boxes holding 1, 2, 3 and 4 give "1234". Each later edit
        // that keeps all four boxes filled reports the code again.
        if (code1Et.getText().length() >= 1 && code2Et.getText().length() >= 1 &&
                code3Et.getText().length() >= 1 && code4Et.getText().length() >= 1) {
            if (codeListener != null) {
                String code = "";
                code += code1Et.getText().toString().substring(0, 1);
                code += code2Et.getText().toString().substring(0, 1);
                code += code3Et.getText().toString().substring(0, 1);
                code += code4Et.getText().toString().substring(0, 1);
                codeListener.onCodeComplete(code);
            }
        }
    }

    /**
     * Overrides Dialog.cancel and is also bound to the sign-later click. The dialog is dismissed
     * before the cancel listener runs.
     */
    @Override
    @OnClick(R.id.sign_later_tv)
    public void cancel() {
        dismiss();
        if (cancelListener!= null)
            cancelListener.onCancel();
    }

    /**
     * The color is a resolved color value, not a resource id, and shake plays the shake animation
     * on the hint.
     */
    public void showHint(String hint, int color, boolean shake) {
        signCodeHintTv.setText(hint);
        signCodeHintTv.setTextColor(color);
        if (shake) {
            Animation hyperspaceJump = AnimationUtils.loadAnimation(getContext(), R.anim.shake);
            signCodeHintTv.startAnimation(hyperspaceJump);
        }
    }

    /**
     * Puts the cursor in the first empty box and opens the keyboard.
     */
    public void showSoftInput() {
        // Focus goes to the first empty box, and box 4 is the fallback even if it is filled. With
        // boxes 1 and 2 filled, box 3 is chosen.
        NestedEditText target = code1Et;
        if (code1Et.length() > 0) {
            target = code2Et.length() == 0 ? code2Et : code3Et.length() == 0 ? code3Et : code4Et;
        }
        target.requestFocus();
        CommonUtils.showSoftInput(getContext(), target);
    }

    /**
     * Clearing fires each watcher with length 0, which matches neither branch, so focus is set
     * explicitly back to the first box.
     */
    public void clearCode() {
        code1Et.setText("");
        code2Et.setText("");
        code3Et.setText("");
        code4Et.setText("");
        code1Et.requestFocus();
    }
}
