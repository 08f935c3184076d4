/*
 * Connects AddCommentActivity's view fields to the views in its layout by id. It also sends clicks
 * on four buttons to the activity's onClick through debouncing listeners. The constructor must run
 * before the fields are used. unbind() clears the fields and removes the listeners, and may be
 * called only once.
 */
package com.belrebex.qoffice.biz.comment.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.core.widget.SmileEditText;
import com.belrebex.sscy.R;

public class AddCommentActivity_ViewBinding implements Unbinder {
	/**
	 * Set to null by unbind. A null value here marks the bindings as already cleared.
	 */
	private AddCommentActivity target;

	/**
	 * Each clickable view is kept separately so that unbind can remove its listener after the
	 * activity's fields have been cleared.
	 */
	private View viewBtnDisk;

	private View viewBtnComplete;

	private View viewBtnPicture;

	private View viewBack;

	public AddCommentActivity_ViewBinding(final AddCommentActivity target, View source) {
		this.target = target;

		View view;
		target.mSetContent = Utils.findRequiredViewAsType(source, R.id.set_content, "field 'mSetContent'", SmileEditText.class);
		target.mLlAttachmentContainer = Utils.findRequiredViewAsType(source, R.id.ll_attachment_container, "field 'mLlAttachmentContainer'", LinearLayout.class);
		// A required lookup fails at once with an error naming the field when the layout lacks the
		// id.
		view = Utils.findRequiredView(source, R.id.btn_disk, "field 'mBtnDisk' and method 'onClick'");
		target.mBtnDisk = view;
		viewBtnDisk = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		target.mDivider = Utils.findRequiredView(source, R.id.view_divider, "field 'mDivider'");
		target.mRlCountHint = Utils.findRequiredView(source, R.id.rl_count_hint, "field 'mRlCountHint'");
		target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
		view = Utils.findRequiredView(source, R.id.btn_complete, "field 'mBtnComplete' and method 'onClick'");
		// castView checks that the complete button really is a TextView before assigning it.
		target.mBtnComplete = Utils.castView(view, R.id.btn_complete, "field 'mBtnComplete'", TextView.class);
		viewBtnComplete = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		// The picture and back buttons are bound only for clicks and have no field in the
		// activity.
		view = Utils.findRequiredView(source, R.id.btn_picture, "method 'onClick'");
		viewBtnPicture = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
		viewBack = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
	}

	@Override
	public void unbind() {
		AddCommentActivity target = this.target;
		// A second call throws instead of clearing things twice.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mSetContent = null;
		target.mLlAttachmentContainer = null;
		target.mBtnDisk = null;
		target.mDivider = null;
		target.mRlCountHint = null;
		target.mTvCount = null;
		target.mBtnComplete = null;

		// Removing the listeners means later clicks can no longer reach the unbound activity.
		viewBtnDisk.setOnClickListener(null);
		viewBtnDisk = null;
		viewBtnComplete.setOnClickListener(null);
		viewBtnComplete = null;
		viewBtnPicture.setOnClickListener(null);
		viewBtnPicture = null;
		viewBack.setOnClickListener(null);
		viewBack = null;
	}
}
