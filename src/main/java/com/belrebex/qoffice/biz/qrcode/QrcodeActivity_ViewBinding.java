/*
 * Butter Knife binding for QrcodeActivity. The constructor finds the scanner view and the two
 * clickable views in the inflated layout, stores them on the target, and routes clicks to
 * clickCode and clickAlbum through debouncing listeners. unbind undoes this once and throws if
 * called a second time.
 */
package com.belrebex.qoffice.biz.qrcode;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.journeyapps.barcodescanner.CompoundBarcodeView;
import com.belrebex.base.R;

public class QrcodeActivity_ViewBinding implements Unbinder {
  private QrcodeActivity target;

  private View albumView;

  private View codeView;

  public QrcodeActivity_ViewBinding(final QrcodeActivity target, View source) {
    this.target = target;

    View view;
    target.barcodeView = Utils.findRequiredViewAsType(source, R.id.barcode_scanner, "field 'barcodeView'", CompoundBarcodeView.class);
    // A single view serves as both the mCodeView field and the click source for clickCode. Hiding
    // it in onCreate therefore also removes that entry point.
    view = Utils.findRequiredView(source, R.id.erwei_code, "field 'mCodeView' and method 'clickCode'");
    target.mCodeView = view;
    codeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_album, "method 'clickAlbum'");
    albumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAlbum();
      }
    });
  }

  @Override
  public void unbind() {
    QrcodeActivity target = this.target;
    // Setting target to null as the first step is what makes a repeated unbind detectable.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.barcodeView = null;
    target.mCodeView = null;

    codeView.setOnClickListener(null);
    codeView = null;
    albumView.setOnClickListener(null);
    albumView = null;
  }
}
