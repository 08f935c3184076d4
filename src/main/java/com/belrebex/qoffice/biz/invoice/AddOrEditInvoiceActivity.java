/*
 * Shows a form for adding or editing an invoice title and submits it through InvoiceTitleManager.
 * Callers open it with startForAdmin for a new title or startForEdit with an existing InvoiceVo.
 * onCreate reads those extras and either fills the form from the invoice or prefills the current
 * organisation's name and address; for admins it also wires the TipBar to toggle the personal
 * flag. save checks the name and tax number, builds an InvoiceTitleInfo with collectInvoice, and
 * on success returns RESULT_OK and finishes. A TextWatcher groups the bank account into blocks of
 * four while typing, and collectInvoice strips those spaces again.
 */
package com.belrebex.qoffice.biz.invoice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.component.util.CommonUtils;
import com.belrebex.core.AppBaseActivity;
import com.belrebex.core.util.ErrorHandler;
import com.belrebex.core.util.RxSchedulers;
import com.belrebex.core.widget.TipBar;
import com.belrebex.core.widget.dialog.ConfirmDialog;
import com.belrebex.protocol.invoicetitle.InvoiceTitleInfo;
import com.belrebex.qoffice.app.EventIds;
import com.belrebex.qoffice.biz.invoice.current.CurrentOrg;
import com.belrebex.qoffice.biz.invoice.title.InvoiceTitleManager;
import com.belrebex.qoffice.biz.invoice.model.InvoiceMapper;
import com.belrebex.qoffice.biz.invoice.model.InvoiceVo;
import com.belrebex.qoffice.file.EventReporter;
import com.belrebex.sscy.R;

/**
 * 添加/编辑抬头
 */
public class AddOrEditInvoiceActivity extends AppBaseActivity {


    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.et_tax_num)
    EditText mEtTaxNum;
    @BindView(R.id.et_address)
    EditText mEtAddress;
    @BindView(R.id.et_phone_num)
    EditText mEtPhoneNum;
    @BindView(R.id.et_bank_name)
    EditText mEtBankName;
    @BindView(R.id.et_bank_account)
    EditText mEtBankAccount;
    @BindView(R.id.tb_bar)
    TipBar mTipBar;
    @BindView(com.hpplay.link.R.id.title)
    TextView mTvTitle;

    /**
     * Null when adding. When editing it is set from the "paramInvoice" extra, and collectInvoice
     * writes the form values back into this same object before the edit is sent.
     */
    private InvoiceVo invoice;
    /**
     * Sent as the title's isPersonal flag. It starts true for a new title, is taken from the
     * invoice when editing, and can only be changed on screen by the admin TipBar toggle.
     */
    private boolean  personal = true;
    /**
     * Read from the "isAdmin" extra, which only startForAdmin puts; when it is false, the TipBar
     * gets no click listener.
     */
    private boolean  isAdmin  = false;

    /**
     * Opens the form in add mode. The caller's onActivityResult receives the given request code,
     * with RESULT_OK after a successful save.
     */
    public static void startForAdmin(Activity activity, boolean isAdmin, int requestCode) {
        Intent intent = new Intent(activity, AddOrEditInvoiceActivity.class);
        intent.putExtra("isAdmin", isAdmin);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Opens the form in edit mode by passing the invoice as a parcelable; "isAdmin" is not put, so
     * onCreate reads it as false.
     */
    public static void startForEdit(Activity activity, InvoiceVo invoice, int requestCode) {
        Intent intent = new Intent(activity, AddOrEditInvoiceActivity.class);
        intent.putExtra("paramInvoice", invoice);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_or_edit_invoice);
        ButterKnife.bind(this);

        invoice = getIntent().getParcelableExtra("paramInvoice");
        isAdmin = getIntent().getBooleanExtra("isAdmin", false);
        // A present invoice selects edit mode: the personal flag and all six fields come from it,
        // and fillForm also switches the title text.
        if (invoice != null) {
            personal = invoice.getIsPersonal();
            fillForm(invoice);
        } else {
            //新增抬头时默认填充本单位信息
            String orgName = CurrentOrg.getName();
            // Name and address are prefilled only when non-empty; the tax number, phone and bank
            // fields always start empty in add mode.
            if (!TextUtils.isEmpty(orgName)) {
                mEtName.setText(orgName);
            }

            String orgAddress = CurrentOrg.getAddress();
            if (!TextUtils.isEmpty(orgAddress)) {
                mEtAddress.setText(orgAddress);
            }
        }

        // Only admins get the toggle. Each debounced tap flips personal and swaps the bar's text,
        // which reads add_invoice_public while personal is true and add_invoice_personal
        // otherwise.
        if (isAdmin) {
            mTipBar.setVisibility(View.VISIBLE);
            mTipBar.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    personal = !personal;
                    if (personal) {
                        mTipBar.setText(R.string.add_invoice_public);
                    } else {
                        mTipBar.setText(R.string.add_invoice_personal);
                    }
                }
            });
        }
        // The watcher is attached after fillForm has run, so an account number loaded from an
        // existing invoice is not regrouped until the user edits the field.
        addSpaceGrouping(mEtBankAccount);

    }

    private void fillForm(InvoiceVo invoice) {
        mTvTitle.setText(R.string.edit_invoice);
        mEtName.setText(invoice.getOrgName());
        mEtTaxNum.setText(invoice.getTaxNumber());
        mEtAddress.setText(invoice.getAddress());
        mEtPhoneNum.setText(invoice.getMobile());
        mEtBankName.setText(invoice.getBankName());
        mEtBankAccount.setText(invoice.getBankAccount());
    }

    @OnClick(R.id.btn_save)
    public void save() {
        // Checks run in order and stop at the first failure: empty trimmed name, then empty
        // trimmed tax number, then a tax number under 15 characters. For example, a 14-character
        // tax number shows a toast and nothing is sent; address, phone and bank fields are
        // optional.
        if (TextUtils.isEmpty(mEtName.getText().toString().trim())) {
            showToast("请填写单位名称");
        } else {
            final String taxNum = mEtTaxNum.getText().toString().trim();
            if (TextUtils.isEmpty(taxNum)) {
                showToast("税号不能为空");
                return;
            } else if (taxNum.length() < 15) {
                showToast("税号最少15位");
                return;
            }
            // The progress dialog stays up until one of the success or error callbacks below hides
            // it.
            showProgressDialog();
            // Edit path: the server's returned info is mapped back to an InvoiceVo and returned
            // under the same "paramInvoice" key that was used to start edit mode.
            if (invoice != null) {//编辑
                mCompositeSubscription.add(InvoiceTitleManager.getInstance()
                        .editInvoiceTitle(collectInvoice(invoice))
                        .compose(RxSchedulers.applySchedulers())
                        .subscribe(info -> {
                            hideProgressDialog();
                            Intent data = new Intent();
                            data.putExtra("paramInvoice", InvoiceMapper.INSTANCE.aceToVo(info));
                            setResult(RESULT_OK, data);
                            finish();
                        }, throwable -> {
                            hideProgressDialog();
                            // Errors go to ErrorHandler, whose callback shows the message as a
                            // toast; the activity stays open, so the user can correct the form and
                            // save again.
                            ErrorHandler.handleError(throwable, (code, message) -> showToast(message));
                        }));
            } else { //新增
                // Add path: a fresh InvoiceVo is filled from the form, and success returns
                // RESULT_OK with no data, which InvoiceListActivity answers by reloading from page
                // 0.
                mCompositeSubscription.add(InvoiceTitleManager.getInstance()
                        .addInvoiceTitle(collectInvoice(new InvoiceVo()))
                        .compose(RxSchedulers.applySchedulers())
                        .subscribe(info -> {
                            hideProgressDialog();
                            setResult(RESULT_OK);
                            finish();
                        }, throwable -> {
                            hideProgressDialog();
                            ErrorHandler.handleError(throwable, (code, message) -> showToast(message));
                        }));
                //埋点
                if (personal) {
                    // The add event is reported as soon as the request is issued, regardless of
                    // its outcome, and which event is chosen depends on personal at that moment.
                    EventReporter.onEvent(EventIds.ADD_PERSONAL_INVOICE);
                } else {
                    EventReporter.onEvent(EventIds.ADD_PUBLIC_INVOICE);
                }
            }
        }
    }

    /**
     * Copies trimmed field values into vo, changing it in place, then maps it to the protocol
     * type. Grouping spaces are removed from the bank account, so "6222 0200 12" is sent as
     * "6222020012".
     */
    private InvoiceTitleInfo collectInvoice(InvoiceVo vo) {
        vo.setOrgName(mEtName.getText().toString().trim());
        vo.setTaxNumber(mEtTaxNum.getText().toString().trim());
        vo.setAddress(mEtAddress.getText().toString().trim());
        vo.setMobile(mEtPhoneNum.getText().toString().trim());
        vo.setBankName(mEtBankName.getText().toString().trim());
        vo.setBankAccount(mEtBankAccount.getText().toString().trim().replace(" " , ""));
        vo.setIsPersonal(personal);
        return InvoiceMapper.INSTANCE.voToAce(vo);
    }


    /**
     * Groups the text into blocks of four characters separated by single spaces whenever its
     * length changes and it has more than three characters. The three callbacks share state:
     * beforeTextChanged records the old length and its space count, onTextChanged copies the new
     * text and decides whether to format, and afterTextChanged rewrites the text and moves the
     * cursor.
     */
    protected void addSpaceGrouping(EditText addressEditText) {
        addressEditText.addTextChangedListener(new TextWatcher() {
            int     previousLength  = 0;
            int     currentLength   = 0;
            boolean needsFormatting = false;
            // cursor position to restore in the formatted text
            int cursorPosition = 0;
            private StringBuffer innerTextBuffer = new StringBuffer();
            private char[] oldChars;
            // Spaces counted in the text before the edit; these are compared with the spaces
            // inserted afterwards to shift the cursor.
            int numberOfSpaces = 0;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                previousLength = charSequence.length();
                // Emptied here so that onTextChanged's append leaves the buffer holding only the
                // new text.
                if (innerTextBuffer.length() > 0) {
                    innerTextBuffer.delete(0, innerTextBuffer.length());
                }
                numberOfSpaces = 0;
                for (int index = 0; index < charSequence.length(); index++) {
                    if (charSequence.charAt(index) == ' ') {
                        numberOfSpaces++;
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                currentLength = charSequence.length();
                innerTextBuffer.append(charSequence.toString());

                // The !needsFormatting test stops recursion. setText in afterTextChanged re-enters
                // this watcher while the flag is still true, so the nested onTextChanged resets it
                // to false and the nested afterTextChanged does nothing.
                if (currentLength != previousLength && currentLength > 3 && !needsFormatting) {
                    needsFormatting = true;
                } else {
                    needsFormatting = false;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (needsFormatting) {
                    cursorPosition = addressEditText.getSelectionEnd();
                    //Remove spaces
                    int removeIndex = 0;
                    // Removes every space. removeIndex advances only when nothing was deleted, so
                    // runs of adjacent spaces are all removed.
                    while (removeIndex < innerTextBuffer.length()) {
                        if (innerTextBuffer.charAt(removeIndex) == ' ') {
                            innerTextBuffer.deleteCharAt(removeIndex);
                        } else {
                            removeIndex++;
                        }
                    }
                    //Insert spaces where needed.
                    int occurrenceOfSpace = 0;
                    // Insertions lengthen the buffer during the loop, so 4, 9, 14 and 19 are
                    // positions in the spaced text; "1234567890" becomes "1234 5678 90". At most
                    // four spaces are added, so characters after the twentieth extend the last
                    // block.
                    for (int index = 0; index < innerTextBuffer.length(); index++) {
                        if (index == 4 || index == 9 || index == 14 || index == 19) {
                            innerTextBuffer.insert(index, ' ');
                            occurrenceOfSpace++;
                        }
                    }

                    // Moves the cursor past newly added spaces. Old text "1234" has no spaces;
                    // typing 5 gives "12345" with the cursor at 5, one space is inserted, and the
                    // cursor moves to 6 in "1234 5". When fewer spaces result, the cursor is not
                    // moved back.
                    if (occurrenceOfSpace > numberOfSpaces) {
                        cursorPosition += (occurrenceOfSpace - numberOfSpaces);
                    }
                    // Dump the buffer into a character array
                    oldChars = new char[innerTextBuffer.length()];
                    innerTextBuffer.getChars(0, innerTextBuffer.length(), oldChars, 0);

                    // Create the string from the modified buffer
                    String spaceAddedString = innerTextBuffer.toString();

                    // Clamped to the range 0 to length, since the shifted cursor can run past the
                    // end of the new text.
                    if (cursorPosition > spaceAddedString.length()) {
                        cursorPosition = spaceAddedString.length();
                    } else if (cursorPosition < 0) {
                        cursorPosition = 0;
                    }
                    addressEditText.setText(spaceAddedString);
                    // Applied after setText, because setText resets the cursor of the field.
                    Selection.setSelection(addressEditText.getText(), cursorPosition);
                    needsFormatting = false;
                }
            }
        });
    }

    /**
     * Sends the layout's back button through the same unsaved-input check as the system back key.
     */
    @OnClick(R.id.back)
    void onBack(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Leaves directly only when all six fields are empty; otherwise a confirm dialog calls
        // finish. In edit mode, or when the organisation name was prefilled, at least one field is
        // usually filled, so the dialog appears.
        if (CommonUtils.allEmpty(mEtName, mEtAddress, mEtPhoneNum, mEtBankName, mEtBankAccount, mEtTaxNum)) {
            super.onBackPressed();
        } else {
            ConfirmDialog confirmDialog = new ConfirmDialog(AddOrEditInvoiceActivity.this, this::finish);
            confirmDialog.setContent("信息尚未保存，确定返回？");
            confirmDialog.show();
        }
    }

}
