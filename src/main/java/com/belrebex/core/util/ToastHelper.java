/*
 * Two variants of one flow share showOptions. showAvatarOptions and uploadAvatar report to a
 * ToastCallback, while changeAvatar reports to an AvatarCallback that may be null. The options
 * dialog lists the pick choice first and adds the delete choice only when an avatar exists.
 * Picking starts the picture selector for PICK_REQUEST_CODE; deleting runs the caller's delete
 * action. Every server call clears the progress indicator first, on success and on failure, and a
 * failure shows the server's message as a toast.
 */
package com.belrebex.core.util;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.belrebex.component.util.ToastUtils;
import com.belrebex.core.widget.dialog.ListDialog;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.selector.MultiPictureSelectorActivity;
import com.belrebex.sscy.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The change-avatar flow: offer to pick a new picture (the screen gets it under
 * PICK_REQUEST_CODE, crops it with ImageCropper and passes the cropped file back here) or to
 * remove the avatar, then upload or remove it on the file server, reporting progress to the screen.
 */
public class ToastHelper {

    /**
     * The screen must match this code in its activity result to recognise the picked picture.
     */
    public static final int PICK_REQUEST_CODE = 123;

    /**
     * The avatar viewer's side of the flow.
     */
    public interface ToastCallback {
        void onCancel();

        void onComplete(Uri uri);

        void onProgress(String msg);

        void onDismiss();
    }

    /**
     * The profile screen's side of the flow.
     */
    public interface AvatarCallback {
        void showProgress(String message);

        void hideProgress();

        void showDefaultAvatar();

        void onAvatarUri(Uri uri);
    }

    /**
     * Cancelling the dialog calls onCancel. A successful delete reports onComplete with a null
     * Uri, which stands for no avatar.
     */
    public static void showAvatarOptions(final Activity activity, boolean hasAvatar, final ToastCallback callback) {
        showOptions(activity, hasAvatar, () -> {
            callback.onProgress(activity.getString(R.string.corebase_avatar_deleting));
            AppContext.getInstance().getFileManager().deleteAvatar(new DataCallback<Void>() {
                @Override
                public void onDataReceived(Void data) {
                    callback.onDismiss();
                    callback.onComplete(null);
                }

                @Override
                public void onException(int errId, String errMsg) {
                    callback.onDismiss();
                    ToastUtils.showToast(activity, errMsg);
                }
            });
        }, callback::onCancel);
    }

    /**
     * On success, the local file, not a server address, becomes the Uri given to onComplete, so
     * the viewer shows the picture it just uploaded.
     */
    public static void uploadAvatar(final Activity activity, final String path, final ToastCallback callback) {
        callback.onProgress(activity.getString(R.string.corebase_avatar_uploading));
        AppContext.getInstance().getFileManager().uploadAvatar(path, new DataCallback<Void>() {
            @Override
            public void onDataReceived(Void data) {
                callback.onDismiss();
                ToastUtils.showToast(activity, activity.getString(R.string.corebase_avatar_changed));
                callback.onComplete(Uri.fromFile(new File(path)));
            }

            @Override
            public void onException(int errId, String errMsg) {
                callback.onDismiss();
                ToastUtils.showToast(activity, errMsg);
            }
        });
    }

    /**
     * With a cropped picture file (path of an existing file) the picture is uploaded as the new
     * avatar; otherwise path is the current avatar (or null) and the choices are offered.
     */
    public static void changeAvatar(final Activity activity, final String path, final AvatarCallback callback) {
        // Only a path that names an existing regular file counts as a cropped picture. Anything
        // else, such as a remote address or a missing file, falls through to the dialog, where a
        // non-empty path also offers deletion. Example: an existing "/sdcard/crop.jpg" is
        // uploaded, while a null path shows only the pick choice.
        if (!TextUtils.isEmpty(path) && new File(path).isFile()) {
            progress(callback, activity.getString(R.string.corebase_avatar_uploading));
            AppContext.getInstance().getFileManager().uploadAvatar(path, new DataCallback<Void>() {
                @Override
                public void onDataReceived(Void data) {
                    hide(callback);
                    ToastUtils.showToast(activity, activity.getString(R.string.corebase_avatar_changed));
                    if (callback != null) {
                        callback.onAvatarUri(Uri.fromFile(new File(path)));
                    }
                }

                @Override
                public void onException(int errId, String errMsg) {
                    hide(callback);
                    ToastUtils.showToast(activity, errMsg);
                }
            });
            // Returning here keeps an upload from also opening the options dialog.
            return;
        }
        // No cancel action is passed, so closing the dialog without choosing reports nothing to
        // the AvatarCallback.
        showOptions(activity, !TextUtils.isEmpty(path), () -> {
            progress(callback, activity.getString(R.string.corebase_avatar_deleting));
            AppContext.getInstance().getFileManager().deleteAvatar(new DataCallback<Void>() {
                @Override
                public void onDataReceived(Void data) {
                    hide(callback);
                    if (callback != null) {
                        callback.showDefaultAvatar();
                    }
                }

                @Override
                public void onException(int errId, String errMsg) {
                    hide(callback);
                    ToastUtils.showToast(activity, errMsg);
                }
            });
        }, null);
    }

    public static void show(Activity activity, String path, AvatarCallback callback) {
        changeAvatar(activity, path, callback);
    }

    private static void showOptions(final Activity activity, boolean hasAvatar, final Runnable onDelete,
                                    final Runnable onCancel) {
        final List<String> items = new ArrayList<>();
        items.add(activity.getString(R.string.corebase_avatar_pick));
        if (hasAvatar) {
            items.add(activity.getString(R.string.corebase_avatar_delete));
        }
        final ListDialog dialog = new ListDialog(activity, items);
        // The dialog closes before the choice is acted on. Position 0 is always the pick choice,
        // and any other position can only be the delete row, which exists only when hasAvatar was
        // true.
        dialog.setOnItemClickListener((parent, view, position, id) -> {
            dialog.dismiss();
            if (position == 0) {
                MultiPictureSelectorActivity.startForResult(activity, PICK_REQUEST_CODE);
            } else {
                onDelete.run();
            }
        });
        if (onCancel != null) {
            dialog.setOnCancelListener(onCancel::run);
        }
        dialog.show();
    }

    /**
     * progress and hide let every AvatarCallback call accept a null callback.
     */
    private static void progress(AvatarCallback callback, String message) {
        if (callback != null) {
            callback.showProgress(message);
        }
    }

    private static void hide(AvatarCallback callback) {
        if (callback != null) {
            callback.hideProgress();
        }
    }
}
