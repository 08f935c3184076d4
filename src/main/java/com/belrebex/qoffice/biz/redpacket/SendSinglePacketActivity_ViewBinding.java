/*
 * Extends the base binding for the single-send screen: super first wires the help button, then the
 * constructor looks up the amount, note and caution views and attaches saveMoney to the save view.
 * unbind clears these fields and the save listener and then calls the base unbind, so one call
 * releases both levels.
 */
package com.belrebex.qoffice.biz.redpacket;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.core.widget.TipBar;
import com.belrebex.sscy.R;

public class SendSinglePacketActivity_ViewBinding extends SendBasePacketActivity_ViewBinding {
  /**
   * Separate from the base class's private target; each level checks and clears its own.
   */
  private SendSinglePacketActivity target;

  private View saveView;

  public SendSinglePacketActivity_ViewBinding(final SendSinglePacketActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mCautionView = Utils.findRequiredViewAsType(source, R.id.caution, "field 'mCautionView'", TipBar.class);
    target.mMoneyView = Utils.findRequiredViewAsType(source, R.id.money, "field 'mMoneyView'", EditText.class);
    target.mTotalMoneyView = Utils.findRequiredViewAsType(source, R.id.total_money, "field 'mTotalMoneyView'", TextView.class);
    target.mYuanView = Utils.findRequiredViewAsType(source, R.id.yuan, "field 'mYuanView'", TextView.class);
    target.mDescView = Utils.findRequiredViewAsType(source, R.id.desc_tv, "field 'mDescView'", EditText.class);
    target.mBigCountView = Utils.findRequiredViewAsType(source, R.id.big_count, "field 'mBigCountView'", TextView.class);
    // The same save view fills mSaveView and receives a debouncing listener that calls saveMoney.
    view = Utils.findRequiredView(source, com.belrebex.base.R.id.save, "field 'mSaveView' and method 'saveMoney'");
    target.mSaveView = view;
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveMoney();
      }
    });
  }

  @Override
  public void unbind() {
    SendSinglePacketActivity target = this.target;
    // Checked before super.unbind runs, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCautionView = null;
    target.mMoneyView = null;
    target.mTotalMoneyView = null;
    target.mYuanView = null;
    target.mDescView = null;
    target.mBigCountView = null;
    target.mSaveView = null;

    saveView.setOnClickListener(null);
    saveView = null;

    super.unbind();
  }
}
