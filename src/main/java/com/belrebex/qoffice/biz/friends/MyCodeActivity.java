/*
 * Shows a QR code card for either the current user or a group, chosen by the `groupId` extra,
 * where 0 or a missing extra means the user. The QR bitmap is built in a background task and
 * posted to the UI thread. Sharing and saving are blocked until it exists. Once it does,
 * ensureContentBitmap captures the card view once into contentBitmap, and every share target and
 * the save button reuse that capture. Both bitmaps are recycled in onDestroy.
 */
package com.belrebex.qoffice.biz.friends;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.component.util.BitmapUtils;
import com.belrebex.component.util.CommonUtils;
import com.belrebex.component.util.FileUtils;
import com.belrebex.component.util.ThreadUtils;
import com.belrebex.component.util.ToastUtils;
import com.belrebex.core.share.QqShare;
import com.belrebex.core.share.WeChatShare;
import com.belrebex.core.util.ScreenshotUtils;
import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.core.widget.avatar.GroupAvatarItemView;
import com.belrebex.core.widget.imageview.IconView;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.im.SelectChatActivity;
import com.belrebex.qoffice.biz.im.model.ForwardMessageVo;
import com.belrebex.qoffice.biz.im.model.GroupVo;
import com.belrebex.qoffice.biz.im.model.PictureVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.uban.UbanUrls;
import com.belrebex.sscy.R;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.io.File;
import java.util.UUID;

/**
 * The listener is registered on the four share icons in showCodeInfo.
 */
public class MyCodeActivity extends SwipeBackActivity implements IconView
        .IconClickListener {

    @BindView(R.id.code_group_avatar)
    GroupAvatarItemView mGridView;
    @BindView(R.id.heand_name)
    TextView mNameView;
    @BindView(R.id.my_code_image)
    ImageView mCodeView;
    @BindView(R.id.title)
    TextView mTitleView;
    @BindView(R.id.head_image)
    AvatarImageView mAvatarView;

    @BindView(R.id.share_uban)
    IconView ivUban;
    @BindView(R.id.share_qq)
    IconView ivQQ;
    @BindView(R.id.share_wechat)
    IconView ivWeChat;
    @BindView(R.id.share_moment)
    IconView ivMoment;


    /**
     * Stays null for the personal code. The display, the QR URL and the title all branch on it.
     */
    private GroupVo group;

    /**
     * Written by the background task. A non-null value is what allows a card capture.
     */
    private Bitmap qrBitmap;
    /**
     * Cached after the first successful capture, so later shares and saves use the same image.
     */
    private Bitmap contentBitmap;

    /**
     * A cid of 0 gives the personal code, because onCreate treats 0 as "no group".
     */
    public static void start(Context context, long cid) {
        Intent intent = new Intent(context, MyCodeActivity.class);
        intent.putExtra("groupId", cid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_code);
        ButterKnife.bind(this);

        // A missing extra reads as 0, which means the personal code.
        long cid = getIntent().getLongExtra("groupId", 0);
        if (cid != 0) {
            group = AppContext.getInstance().getGroupManager().getGroup(cid);
            // An unknown group id closes the screen. The return stops showCodeInfo from running on
            // a finishing activity.
            if (group == null) {
                finish();
                return;
            }
        }
        initBack();
        showCodeInfo();
        if (group != null) {
            mTitleView.setText(getString(R.string.group_code));
        }
    }

    private void showCodeInfo() {
        String uid = AccountManager.getInstance().getUserId();
        if (group != null) {
            mGridView.setVisibility(View.VISIBLE);
            mAvatarView.setVisibility(View.GONE);
            mGridView.setAvatar(group);
            // Example: a group named Sales with 12 members shows "Sales(12)".
            mNameView.setText(group.name + "(" + group.memberCount + ")");
        } else {
            mGridView.setVisibility(View.GONE);
            mAvatarView.setVisibility(View.VISIBLE);
            String name = AccountManager.getInstance().getName();
            mAvatarView.setAvatar(name, uid);
            mNameView.setText(name);
        }
        submitTask("code", () -> {
            if (group != null) {
                // The group link is shareGroupUrl followed by the cid, then "&userId=", the uid,
                // "&token=" and the group token. The personal link is shareUserUrl followed by the
                // uid.
                qrBitmap = CommonUtils.createQrCode(UbanUrls.shareGroupUrl + group.cid + "&userId=" + uid + "&token=" + group.groupToken,
                        getResources().getDimensionPixelSize(R.dimen.code_size));
            } else {
                qrBitmap =
                        CommonUtils.createQrCode(UbanUrls.shareUserUrl + uid, getResources().getDimensionPixelSize(R.dimen.code_size));
            }
            // If QR creation returns null, the image stays blank and ensureContentBitmap keeps
            // returning false.
            if (qrBitmap != null) {
                ThreadUtils.runOnUiThread(() -> {
                    mCodeView.setImageBitmap(qrBitmap);
                });
            }
        });

        ivUban.setActionMode(2);
        ivUban.setIconClickListener(this);

        ivQQ.setIconClickListener(this);
        ivQQ.setActionMode(2);
        ivWeChat.setIconClickListener(this);
        ivWeChat.setActionMode(2);
        ivMoment.setIconClickListener(this);
        ivMoment.setActionMode(2);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Recycling frees the pixel memory. Nulling the fields keeps later null checks accurate.
        if (qrBitmap != null) {
            qrBitmap.recycle();
            qrBitmap = null;
        }

        if (contentBitmap != null) {
            contentBitmap.recycle();
            contentBitmap = null;
        }
    }

    @Override
    public void onIconClick(IconView icon) {
        // Nothing happens until the QR exists and the card capture has succeeded.
        if (!ensureContentBitmap()) {
            return;
        }

        switch (icon.getId()) {
            case R.id.share_uban:
                PictureVo pictureVo = new PictureVo();
                pictureVo.setWidth(contentBitmap.getWidth());
                pictureVo.setHeight(contentBitmap.getHeight());
                // A random file name in the cache directory avoids clashes between repeated
                // shares.
                File file = new File(FileUtils.getCacheDir(this), UUID.randomUUID() + ".jpg");
                if (BitmapUtils.saveBitmap(file.getAbsolutePath(), contentBitmap, 90)) {
                    // The path is set only when writing the JPEG at quality 90 succeeds. The
                    // message is forwarded in either case.
                    pictureVo.setPath(file.getAbsolutePath());
                }

                ForwardMessageVo vo = new ForwardMessageVo();
                vo.setPicture(pictureVo);
                vo.setType(2);
                SelectChatActivity.startWithMessage(this, vo);
                break;
            case R.id.share_qq:
                // All three callbacks are empty, so the share's outcome is ignored.
                QqShare.getInstance().shareImage(this, contentBitmap, new IUiListener() {
                    @Override
                    public void onComplete(Object o) {
                    }

                    @Override
                    public void onError(UiError uiError) {
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                break;
            case R.id.share_wechat:
                // The WeChat and Moments cases differ only in this boolean argument.
                WeChatShare.getInstance().shareImage(this, true, contentBitmap);
                break;
            case R.id.share_moment:
                WeChatShare.getInstance().shareImage(this, false, contentBitmap);
                break;
        }
    }

    // 二维码已生成时截取名片区域的图片，供分享和保存使用
    private boolean ensureContentBitmap() {
        if (qrBitmap != null) {
            // The capture is taken once. If it returns null, the next call tries again.
            if (contentBitmap == null) {
                contentBitmap = ScreenshotUtils.capture(findViewById(R.id.code_content));
            }

            if (contentBitmap != null) {
                return true;
            }
        }
        return false;
    }

    @OnClick(R.id.code_save)
    void saveClick() {
        boolean saveSuccess = true;
        // With no content bitmap yet, the method returns without any toast.
        if (ensureContentBitmap()) {
            String fileName = UUID.randomUUID().toString() + ".jpg";
            // The image goes into DCIM/Camera on external storage. If that directory is missing
            // and cannot be created, a "no storage" toast is shown and the method stops.
            String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera";
            File dirs = new File(dirPath);
            if (!dirs.exists()) {
                boolean md = dirs.mkdirs();
                if (!md) {
                    ToastUtils.showToast(this, R.string.no_store_device);
                    return;
                }
            }

            // The return value of saveBitmap is not used. Success is judged afterwards by whether
            // the file exists and insertImage returns non-null.
            BitmapUtils.saveBitmap(dirPath + File.separator + fileName, contentBitmap,
                    100);
            File mediaFile = new File(dirPath, fileName);
            if (mediaFile.exists()) {
                // A null result from insertImage counts as a failed save, even though the file was
                // written.
                saveSuccess = CommonUtils.insertImage(this, dirPath, fileName) != null;
            } else {
                saveSuccess = false;
            }

            if (!saveSuccess) {
                ToastUtils.showToast(this, R.string.save_image_fail);
            } else {
                ToastUtils.showToast(this, R.string.save_image_success);
            }
        }
    }
}
