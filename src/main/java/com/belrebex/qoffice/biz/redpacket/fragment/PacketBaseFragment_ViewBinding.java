/*
 * Finds the base fragment's shared views in the inflated layout and assigns them to its fields,
 * then sets those fields to null on unbind. findRequiredView and findRequiredViewAsType throw when
 * the id is absent or has the wrong type, and the description strings name the field in that
 * error.
 */
package com.belrebex.qoffice.biz.redpacket.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.core.widget.TipBar;
import com.belrebex.sscy.R;

public class PacketBaseFragment_ViewBinding implements Unbinder {
  private PacketBaseFragment target;

  public PacketBaseFragment_ViewBinding(PacketBaseFragment target, View source) {
    this.target = target;

    target.mMoneyView = Utils.findRequiredViewAsType(source, R.id.money, "field 'mMoneyView'", EditText.class);
    target.mTotalMoneyView = Utils.findRequiredViewAsType(source, R.id.total_money, "field 'mTotalMoneyView'", TextView.class);
    target.mYuanView = Utils.findRequiredViewAsType(source, R.id.yuan, "field 'mYuanView'", TextView.class);
    target.mDescView = Utils.findRequiredViewAsType(source, R.id.desc_tv, "field 'mDescView'", EditText.class);
    target.mBigCountView = Utils.findRequiredViewAsType(source, R.id.big_count, "field 'mBigCountView'", TextView.class);
    target.mCautionView = Utils.findRequiredViewAsType(source, R.id.caution, "field 'mCautionView'", TipBar.class);
    // The subclass binding reuses this id for the save click handler.
    target.mSureView = Utils.findRequiredView(source, com.belrebex.base.R.id.save, "field 'mSureView'");
  }

  @Override
  public void unbind() {
    PacketBaseFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMoneyView = null;
    target.mTotalMoneyView = null;
    target.mYuanView = null;
    target.mDescView = null;
    target.mBigCountView = null;
    target.mCautionView = null;
    target.mSureView = null;
  }
}
