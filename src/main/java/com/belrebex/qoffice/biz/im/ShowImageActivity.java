/*
 * Shows a swipeable full-screen image pager, filled from one of five kinds of input chosen by the
 * "type" intent extra. Each static start method packs a list and options into the intent. onCreate
 * builds the QR handler and calls setupViewPager, which picks an adapter for the type and closes
 * the screen when there is nothing to show. The avatar mode adds a change control whose flow runs
 * pick, then crop, then upload across two onActivityResult calls, with pendingImageUri carrying
 * the crop target between them. The shared callback closes the screen when that flow is cancelled
 * or completes.
 */
package com.belrebex.qoffice.biz.im;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.sscy.R;
import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.util.FileUtils;
import com.belrebex.component.util.ImageUtils;
import com.belrebex.core.AppBaseActivity;
import com.belrebex.core.util.ImageCropper;
import com.belrebex.core.util.ToastHelper;
import com.belrebex.core.widget.ChatBgView;
import com.belrebex.qoffice.biz.circle.adapter.ShowCircleImgAdapter;
import com.belrebex.qoffice.biz.circle.model.ImageVO;
import com.belrebex.qoffice.biz.im.adapter.ShowImageAdapter;
import com.belrebex.qoffice.biz.im.model.ImageMessageVo;
import com.belrebex.qoffice.biz.im.model.PictureVo;
import com.belrebex.qoffice.biz.qrcode.QrcodeResultHandler;
import com.belrebex.qoffice.biz.task.model.AttachmentVO;
import com.belrebex.qoffice.biz.task.taskdetail.adapter.ShowAttachmentImgAdapter;
import com.belrebex.qoffice.biz.vote.model.VoteOption;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShowImageActivity extends AppBaseActivity {
	@BindView(R.id.position)
	TextView positionTv;
	@BindView(R.id.option)
	TextView option;
	@BindView(com.hpplay.link.R.id.action_bar)
	LinearLayout actionBar;
	@BindView(R.id.size)
	TextView sizeTv;
	@BindView(R.id.show_image_pageview)
	ViewPager mViewPage;
	@BindView(R.id.show_image_root)
	ViewGroup root;
	/**
	 * Set only in the vote mode (type 2), by updatePosition, to the option on the current page.
	 */
	private VoteOption currentOption;
	/**
	 * After filtering in the default mode, holds only the messages that have a picture, so index i
	 * here matches index i in pictures.
	 */
	private ArrayList<ImageMessageVo> messages;
	private ArrayList<PictureVo> pictures;
	private QrcodeResultHandler helper;
	private ShowImageAdapter imageAdapter;
	private ShowAttachmentImgAdapter attachmentAdapter;
	private ShowCircleImgAdapter circleAdapter;
	/**
	 * Where the cropper writes its output; set when the picked image arrives and cleared when the
	 * crop result is handled, so null means no crop is pending.
	 */
	private Uri pendingImageUri;
	/**
	 * Passed to the avatar options so they can depend on whether an avatar already exists.
	 */
	private boolean hasAvatar;
	/**
	 * Shared by the avatar options menu and the upload: progress messages drive the dialog, and
	 * both cancel and completion close the screen.
	 */
	private ToastHelper.ToastCallback callback = new ToastHelper.ToastCallback() {

		@Override
		public void onCancel() {
			finish();
		}

		@Override
		public void onComplete(Uri uri) {
			finish();
		}

		@Override
		public void onProgress(String msg) {
			showProgressDialog(msg);
		}

		@Override
		public void onDismiss() {
			hideProgressDialog();
		}
	};

	/**
	 * No "type" extra is set, so setupViewPager defaults to 0 and takes the message branch.
	 */
	public static void startWithMessages(Context context, ArrayList<ImageMessageVo> message, int position, boolean
			isSecurity, boolean needToken) {
		Intent intent = new Intent(context, ShowImageActivity.class);
		intent.putParcelableArrayListExtra("message", message);
		intent.putExtra("position", position);
		intent.putExtra("isSecurity", isSecurity);
		intent.putExtra("needToken", needToken);
		context.startActivity(intent);
	}

	/**
	 * Also type 0, but with no "message" extra the default branch falls back to this "urls" list.
	 */
	public static void startWithPictures(Context context, ArrayList<PictureVo> pictures, int position, boolean
			isSecurity, boolean needToken) {
		Intent intent = new Intent(context, ShowImageActivity.class);
		intent.putParcelableArrayListExtra("urls", pictures);
		intent.putExtra("position", position);
		intent.putExtra("isSecurity", isSecurity);
		intent.putExtra("needToken", needToken);
		context.startActivity(intent);
	}

	/**
	 * Type 3; no position is passed, so the pager opens on the first picture.
	 */
	public static void startWithAvatar(Context context, ArrayList<PictureVo> pictures, boolean has) {
		Intent intent = new Intent(context, ShowImageActivity.class);
		intent.putExtra("type", 3);
		intent.putExtra("urls", pictures);
		intent.putExtra("hasAvatar", has);
		context.startActivity(intent);
	}

	/**
	 * The caller's type picks the branch: 1 reads the list as attachments, while any other value
	 * runs whichever branch matches it.
	 */
	public static void startWithAttachments(Context context, ArrayList<AttachmentVO> pictures, int position, int type) {
		Intent intent = new Intent(context, ShowImageActivity.class);
		intent.putExtra("urls", pictures);
		intent.putExtra("position", position);
		intent.putExtra("type", type);
		context.startActivity(intent);
	}

	/**
	 * The cast throws ClassCastException unless the list's class is Serializable; an ArrayList
	 * passes.
	 */
	public static void startWithVotes(Context context, List<VoteOption> pictures, int position) {
		Intent intent = new Intent(context, ShowImageActivity.class);
		intent.putExtra("urls", (Serializable) pictures);
		intent.putExtra("position", position);
		intent.putExtra("type", 2);
		context.startActivity(intent);
	}

	public static void startWithCircleImages(Context context, List<ImageVO> pictures, int position) {
		Intent intent = new Intent(context, ShowImageActivity.class);
		intent.putExtra("urls", (Serializable) pictures);
		intent.putExtra("position", position);
		intent.putExtra("type", 4);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created before setupViewPager because most of the adapters built there are given this
		// handler.
		helper = new QrcodeResultHandler(this);
		setupViewPager();
	}

	@Override
	public int provideLayout() {
		return R.layout.show_goods_image;
	}

	private void setupViewPager() {
		// A missing type reads as 0, which falls through to the final else branch.
		int type = getIntent().getIntExtra("type", 0);
		if (type == 1) {
			ArrayList<AttachmentVO> urls = (ArrayList) getIntent().getSerializableExtra("urls");
			if (urls == null || urls.size() == 0) {
				finish();
				return;
			}
			int position = getIntent().getIntExtra("position", 0);
			attachmentAdapter = new ShowAttachmentImgAdapter(getSupportFragmentManager(), urls);
			attachmentAdapter.setQrcodeHandler(helper);
			mViewPage.setAdapter(attachmentAdapter);
			// The pager already starts on page 0, so only a non-zero position needs a jump.
			if (position != 0) {
				mViewPage.setCurrentItem(position);
			}
		} else if (type == 2) {
			// Only the vote mode shows the bar with the page number, page count and option name.
			actionBar.setVisibility(View.VISIBLE);
			pictures = new ArrayList<>();
			final List<VoteOption> urls = (List<VoteOption>) getIntent().getSerializableExtra("urls");
			if (CollectionUtils.isEmpty(urls)) {
				finish();
				return;
			}
			// Each option becomes one page holding just its image URL. Options with no image still
			// get a page, so page i always matches urls.get(i), which updatePosition relies on.
			for (VoteOption option : urls) {
				PictureVo image = new PictureVo();
				image.setUrl(option.getImgUrl());
				pictures.add(image);
			}
			int position = getIntent().getIntExtra("position", 0);
			ShowImageAdapter adapter = new ShowImageAdapter(getSupportFragmentManager(), pictures, false,
					false, true);
			adapter.setQrcodeHandler(helper);
			mViewPage.setAdapter(adapter);
			mViewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

				}

				@Override
				public void onPageSelected(int position) {
					updatePosition(position, urls);
				}

				@Override
				public void onPageScrollStateChanged(int state) {

				}
			});
			// Selecting the page the pager is already on (position 0) does not fire
			// onPageSelected, so the labels are filled directly on the next line.
			mViewPage.setCurrentItem(position);
			updatePosition(position, urls);
			// Together with positionTv this reads, for example, 3 of 5.
			sizeTv.setText(String.valueOf(urls.size()));
		} else if (type == 3) {
			// This branch has no empty check, unlike the others.
			pictures = getIntent().getParcelableArrayListExtra("urls");
			hasAvatar = getIntent().getBooleanExtra("hasAvatar", false);
			imageAdapter = new ShowImageAdapter(getSupportFragmentManager(), pictures, false,
					false);
			mViewPage.setAdapter(imageAdapter);
			View changeHeaderView = findViewById(R.id.change_header);
			changeHeaderView.setVisibility(View.VISIBLE);
			// The debouncing listener drops repeated taps so the options menu opens only once.
			changeHeaderView.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View v) {
					ToastHelper.showAvatarOptions(ShowImageActivity.this, hasAvatar, callback);
				}
			});
		} else if (type == 4) {
			ArrayList<ImageVO> imageVOS = (ArrayList) getIntent().getSerializableExtra("urls");
			if (imageVOS == null || imageVOS.size() == 0) {
				finish();
				return;
			}
			int position = getIntent().getIntExtra("position", 0);
			circleAdapter = new ShowCircleImgAdapter(getSupportFragmentManager(), imageVOS);
			circleAdapter.setQrcodeHandler(helper);
			mViewPage.setAdapter(circleAdapter);
			if (position != 0) {
				mViewPage.setCurrentItem(position);
			}
		} else {
			// Drops messages whose picture has neither a URL nor a local path, then moves the
			// start position back by the dropped ones that came before it.
			pictures = null;
			int position = getIntent().getIntExtra("position", 0);
			messages = getIntent().getParcelableArrayListExtra("message");
			if (messages != null) {
				pictures = new ArrayList<>();
				ArrayList<ImageMessageVo> shown = new ArrayList<>();
				int skippedBefore = 0;
				for (ImageMessageVo message : messages) {
					// A picture is shown if it has either a URL or a local path.
					if (!TextUtils.isEmpty(message.picture.getUrl()) || !TextUtils.isEmpty(message.picture.getPath())) {
						pictures.add(message.picture);
						shown.add(message);
					} else if (shown.size() + skippedBefore < position) {
						skippedBefore++;
					}
				}
				position -= skippedBefore;
				messages = shown;
			} else {
				pictures = getIntent().getParcelableArrayListExtra("urls");
			}
			// With no usable picture in either source, the screen closes.
			if (pictures == null || pictures.size() == 0) {
				finish();
				return;
			}
			boolean isSecurity = getIntent().getBooleanExtra("isSecurity", false);
			boolean needToken = getIntent().getBooleanExtra("needToken", false);
			imageAdapter = new ShowImageAdapter(getSupportFragmentManager(), pictures, isSecurity,
					needToken);
			// Null when the pictures came from the "urls" extra rather than from messages.
			imageAdapter.setMessages(messages);
			imageAdapter.setQrcodeHandler(helper);
			mViewPage.setAdapter(imageAdapter);
			if (position != 0) {
				mViewPage.setCurrentItem(position);
			}
			if (isSecurity) {
				// Added last to root, so it draws above the pager.
				ChatBgView chatBgView = new ChatBgView(this, 1);
				root.addView(chatBgView);
			}
		}
	}

	private void updatePosition(int position, List<VoteOption> urls) {
		// urls must cover every page index, which holds because each vote option made one page.
		currentOption = urls.get(position);
		// Pages are counted from 0, but the label starts at 1.
		positionTv.setText(String.valueOf(position + 1));
		// Options without an image get a dark background instead of black.
		if (TextUtils.isEmpty(currentOption.getImgUrl())) {
			root.setBackgroundColor(getResources().getColor(R.color.c_dark));
		} else {
			root.setBackgroundColor(getResources().getColor(R.color.c_black));
		}
		option.setText(currentOption.getName());
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled picks or crops are ignored, and any pending crop target is left as it is.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
			// a picture was picked, crop it
			case 123:
				// Only the first picked path is used.
				String[] pathArr = data.getStringArrayExtra("bitmapUrls");
				Uri contentUri = Uri.fromFile(new File(pathArr[0]));
				// The crop output file is kept in the field so the crop result handler below knows
				// where to read it.
				pendingImageUri = Uri.fromFile(FileUtils.getCropImageFile(this));
				ImageCropper.startCrop(this, contentUri, pendingImageUri);
				break;
			// the cropped picture is ready
			case 13333:
				// Null if no crop was started in this instance.
				if (pendingImageUri != null) {
					String path = ImageUtils.getPathFromUri(this, pendingImageUri);
					if (path != null) {
						ToastHelper.uploadAvatar(this, path, callback);
					}
					// Cleared so a repeated crop result does not upload the same file again.
					pendingImageUri = null;
				}
				break;
			default:
				break;
		}
	}

}
