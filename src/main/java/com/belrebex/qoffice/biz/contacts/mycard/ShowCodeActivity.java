/*
 * Shows a QR code for the signed-in user's share link, together with their avatar, name and
 * current org name, and frees the code bitmap and view bindings in onDestroy.
 */
package com.belrebex.qoffice.biz.contacts.mycard;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belrebex.base.R;
import com.belrebex.component.util.CommonUtils;
import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.uban.UbanUrls;

public class ShowCodeActivity extends SwipeBackActivity {

	@BindView(com.belrebex.sscy.R.id.img_code)
	ImageView mImgCode;

	@BindView(R.id.img_avatar)
	AvatarImageView mImgAvatar;

	@BindView(com.belrebex.sscy.R.id.name)
	TextView nameTv;
	@BindView(com.belrebex.sscy.R.id.orgname)
	TextView orgnameTv;

	private Bitmap codeBitmap;

	private Unbinder unbinder;

	public static void startActivity(Context context) {
		Intent intent = new Intent(context, ShowCodeActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setContentView must come before ButterKnife.bind, which finds the annotated views in
		// this layout.
		setContentView(com.belrebex.sscy.R.layout.activity_show_code2);
		unbinder = ButterKnife.bind(this);
		initBack();

		// The code encodes UbanUrls.shareUserUrl with the user id appended, sized by the
		// code_big_size dimension in pixels.
		codeBitmap = CommonUtils.createQrCode(UbanUrls.shareUserUrl+AccountManager.getInstance().getUserId(),
				getResources().getDimensionPixelSize(com.belrebex.base.R.dimen.code_big_size));
		mImgCode.setImageBitmap(codeBitmap);

		mImgAvatar.setAvatar(AccountManager.getInstance().getUserName(), AccountManager.getInstance().getUserId());
		nameTv.setText(AccountManager.getInstance().getUserName());
		orgnameTv.setText(AccountManager.getInstance().getCurrentOrgName());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (unbinder != null) {
			unbinder.unbind();
			unbinder = null;
		}

		// The bitmap is recycled after super.onDestroy and unbinding, then nulled so nothing
		// reaches the recycled bitmap.
		if (codeBitmap != null) {
			codeBitmap.recycle();
			codeBitmap = null;
		}
	}
}
