/*
 * Gates the app behind the gesture pattern stored under "lock_key" and asks the user to redraw it
 * before going on. The mode comes from the launching intent as "loading", "change" or "close", and
 * it decides what a correct drawing does: close the screen, clear the stored pattern, or open the
 * setup screen for a new pattern. Wrong drawings are counted in a static field shared by every
 * instance, so the count carries over when the screen is reopened. The fifth miss forces a logout
 * through a dialog that can't be dismissed.
 */
package com.belrebex.qoffice.biz.setting.handlock;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belrebex.base.R;
import com.belrebex.core.AppBaseActivity;
import com.belrebex.core.util.PreferenceManager;
import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.core.widget.dialog.ConfirmDialog;
import com.belrebex.core.widget.dialog.NoticeDialog;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.main.MainActivity;

import java.util.List;

public class LockActivity extends AppBaseActivity implements View.OnClickListener,
		LockPatternView.OnPatternListener {
	private TextView titleView;
	private Button operationButton;
	private View cancelButton;
	private String fromWhere;
	/**
	 * Holds the stored pattern decoded in onCreate; onPatternDetected compares each drawing
	 * against it.
	 */
	private List<LockPatternView.Cell> pattern;
	private LockPatternView patternView;
	private AvatarImageView headImage;
	private ConfirmDialog dialog;
	/**
	 * Because it is static, it lives for the whole process rather than for one screen. It is reset
	 * only on success in the three named modes or after the forced logout.
	 */
	private static int wrongAttempts = 0;

	/**
	 * @param fromWhere
	 *            "change"、"loading" 或 "close"
	 */
	public static void start(Activity activity, String fromWhere) {
		Intent intent = new Intent(activity, LockActivity.class);
		intent.putExtra("fromWhere", fromWhere);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// An empty or missing key means no gesture lock is set, so the screen closes at once
		// without inflating its layout.
		String pref = PreferenceManager.getInstance().getString("lock_key");
		if (pref != null && !pref.equals("")) {
			pattern = LockPatternView.stringToPattern(pref);// 取出图案密码
			setContentView(R.layout.activity_lock);
			patternView = (LockPatternView) findViewById(R.id.lock_pattern);
			titleView = (TextView) findViewById(R.id.handlock_title);
			operationButton = (Button) findViewById(R.id.operation);
			cancelButton = findViewById(R.id.cancel);
			headImage = (AvatarImageView) findViewById(R.id.head_image);
			headImage.setAvatar(AccountManager
					.getInstance().getName(), AccountManager.getInstance().getUserId());
			operationButton.setOnClickListener(this);
			cancelButton.setOnClickListener(this);
			patternView.setOnPatternListener(this);
			readFromWhere();
			// Only the entry mode shows the operation button; the change and close modes replace
			// it with a cancel button.
			if (fromWhere.equals("change") || fromWhere.equals("close")) {
				operationButton.setVisibility(View.GONE);
				cancelButton.setVisibility(View.VISIBLE);
			}
			if (fromWhere.equals("change")) {
				titleView.setText(getText(R.string.input_old_password));
			}
		} else {
			finish();// 没有手势密码时直接关闭
		}
	}

	private void readFromWhere() {
		// A data URI, when present, takes precedence over the "fromWhere" extra set by start().
		Uri uri = getIntent().getData();
		if (uri == null) {
			fromWhere = getIntent().getStringExtra("fromWhere");
		} else {
			fromWhere = uri.getQueryParameter("fromWhere");
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public void onPatternStart() {

	}

	@Override
	public void onPatternCleared() {

	}

	@Override
	public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {

	}

	@Override
	public void onPatternDetected(List<LockPatternView.Cell> attempted) {
		// List.equals compares cells element by element in order, so the same cells drawn in
		// another order count as wrong.
		if (attempted.equals(pattern)) {
			onPatternVerified();
		} else {
			patternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);

			// The count shown is read before the increment: the first miss shows 4, the fourth
			// shows 1, and the fifth shows 0 and then opens the logout dialog.
			titleView.setText(getString(R.string.lockpattern_error) + (4 - wrongAttempts) + "次以后将重新登录");
			titleView.setTextColor(getResources().getColor(com.belrebex.sscy.R.color.c_gray2));
			wrongAttempts++;

			if (wrongAttempts >= 5) {
				dialog = new NoticeDialog(LockActivity.this,
						new ConfirmDialog.ConfirmListener() {

							@Override
							public void onConfirm() {
								// The mode is passed on so MainActivity can tell a logout while
								// closing the lock from one while entering the app.
								if (fromWhere.equals("close")) {
									logout("close");
								} else {
									logout("handLock");
								}
								wrongAttempts=0;
								finish();
							}
						});
				dialog.setMessage(getString(R.string.too_many_error_counts));
				dialog.show();
				dialog.setCancelable(false);
			}
		}

	}

	private void logout(String fromWhere) {
		// Clearing the key and the flag removes the lock, so the next onCreate finishes at once
		// instead of asking again.
		PreferenceManager.getInstance().putString("lock_key", "");
		PreferenceManager.getInstance().putBoolean("HasGesture", false);
		String phone = AccountManager.getInstance().getPhone();
		Intent intent = new Intent(LockActivity.this,
				MainActivity.class);
		// CLEAR_TOP drops any activities above an existing MainActivity in the task, so
		// MainActivity comes to the top with the logout extras.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("isLogout", true);
		intent.putExtra("fromWhere", fromWhere);

		intent.putExtra("phone", phone);
		startActivity(intent);
		AccountManager.getInstance().logoutQuietly(true);
		LockActivity.this.finish();
	}

	public void onPatternVerified() {
		if (fromWhere.equals("loading")) {
			wrongAttempts = 0;
			finish();
		} else if (fromWhere.equals("close")) {
			PreferenceManager.getInstance().putString("lock_key", "");
			PreferenceManager.getInstance().putBoolean("HasGesture", false);
			wrongAttempts=0;
			finish();
		} else if (fromWhere.equals("change")) {
			// The setup screen opens only after the old pattern has been verified, so only someone
			// who knows the old pattern can replace it.
			startActivity(new Intent(LockActivity.this, LockSetupActivity.class));
			wrongAttempts = 0;
			finish();
		} else {
			// Any other mode finishes without resetting the shared miss count.
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.operation:
			dialog = new ConfirmDialog(v.getContext(), new ConfirmDialog.ConfirmListener() {

				@Override
				public void onConfirm() {
					logout("handLock");
				}
			});

			// A forgotten pattern is handled by logging out, which also clears the stored pattern.
			dialog.setMessage(getString(R.string.logout_reset_handlock));
			dialog.show();
			dialog.setCancelable(false);
			break;
		case R.id.cancel:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected int getColor() {
		return getResources().getColor(com.belrebex.sscy.R.color.c_dark);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {//禁用返回键
		// Returning here without calling super skips the activity's default back handling, which
		// keeps the user on the lock screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

}
