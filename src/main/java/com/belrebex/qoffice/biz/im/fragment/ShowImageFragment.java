/*
 * Shows one image in a full-screen viewer and offers actions on it. The image URI is resolved from
 * the local path or the remote URL. It is shown in a zoomable Fresco view, or in a tiled
 * large-image view when the file is big or the image is tall and heavy. When setPictureData has
 * supplied chat messages before onCreateView, the viewer can also download the original file with
 * progress and record its path on the message. A long press builds an action menu, and decoding
 * the image may later append a QR code entry. Forwarding waits on a pending flag while width or
 * height is still unknown.
 */
package com.belrebex.qoffice.biz.im.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.memory.PooledByteBuffer;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.google.zxing.Result;
import com.belrebex.base.R;
import com.belrebex.component.thread.executor.BackgroundExecutor;
import com.belrebex.component.util.CommonUtils;
import com.belrebex.component.util.FileUtils;
import com.belrebex.component.util.ThreadUtils;
import com.belrebex.component.util.EncryptUtils;
import com.belrebex.component.util.ToastUtils;
import com.belrebex.core.BaseFragment;
import com.belrebex.core.util.AppUtils;
import com.belrebex.core.util.ErrorHandler;
import com.belrebex.core.util.PreferenceManager;
import com.belrebex.core.util.RxSchedulers;
import com.belrebex.core.util.DataCallback;
import com.belrebex.core.util.SafeDataCallback;
import com.belrebex.core.widget.dialog.ListDialog;
import com.belrebex.core.widget.zoomimage.ZoomableDraweeView;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.clouddisk.util.DiskFileUtils;
import com.belrebex.qoffice.biz.clouddiskv2.DiskFileManager;
import com.belrebex.qoffice.biz.clouddiskv2.DiskTransferListener;
import com.belrebex.qoffice.biz.clouddiskv2.model.DiskFileInfoVo;
import com.belrebex.qoffice.biz.clouddiskv2.select.DiskSelectDirOrFileActivity;
import com.belrebex.qoffice.biz.collection.model.CollectionVo;
import com.belrebex.qoffice.biz.im.SelectChatActivity;
import com.belrebex.qoffice.biz.im.data.ChatDataManager;
import com.belrebex.qoffice.biz.im.data.impl.ConversationImpl;
import com.belrebex.qoffice.biz.im.model.ForwardMessageVo;
import com.belrebex.qoffice.biz.im.model.ImageMessageVo;
import com.belrebex.qoffice.biz.im.model.PictureVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.open.OpenPlatformManager;
import com.belrebex.qoffice.biz.qrcode.QrcodeResultHandler;
import com.shizhefei.view.largeimage.LargeImageView;
import com.shizhefei.view.largeimage.factory.FileBitmapDecoderFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Tapping anywhere finishes the host activity. A long press opens the action menu unless long
 * clicks are turned off or isSecurity is set.
 */
public class ShowImageFragment extends BaseFragment implements View.OnClickListener{

    private ZoomableDraweeView draweeView;
    private LargeImageView largeImageView;
    private ProgressBar loadingBar;
    /**
     * Chat messages supplied by setPictureData, with position indexing into them. The list stays
     * null when that call is never made, and every branch that reads it checks for that first.
     */
    private List<ImageMessageVo> messages;
    /**
     * resolveImageUri may reassign this with a resize query appended. Forwarding and saving then
     * use the rewritten value.
     */
    private String imageUrl ;
    /**
     * Preferred over imageUrl, but only when it does not start with "http" and the file exists.
     */
    private String localPath;
    /**
     * Zero means unknown. The vote factory never sets width or height. fetchImageSize fills both
     * in from the decoded bitmap.
     */
    private int imageWidth;
    private int imageHeight;
    /**
     * When true, neither view gets a long-click listener, so no action menu can open.
     */
    private boolean isSecurity;
    private boolean needToken;
    private boolean isGif;
    /**
     * Created on the first showActionMenu call and reused afterwards. Its click listener maps
     * positions against the list passed on that first call.
     */
    private ListDialog actionDialog;
    // 是否为投票图片
    private boolean isForVote = false;
    private boolean canLongClick = true;
    private int position;
    private TextView lookOriginView;
    private View originProgressLayout;
    private ProgressBar originProgress;
    private TextView originProgressText;
    /**
     * Size in bytes of the original picture, taken from the message. It stays 0 without messages.
     * It feeds the 307200-byte threshold in displayImage and the progress text.
     */
    private long originSize;
    /**
     * Filled in when QR decoding finds text. The QR menu item reads it.
     */
    private String qrCodeText;
    private QrcodeResultHandler qrCodeHandler;
    /**
     * Set when forwarding is requested before the dimensions are known. forwardPendingImage
     * consumes it once the size fetch ends.
     */
    private boolean forwardAfterSize;

    /**
     * Argument keys must match the ones read in onCreate.
     */
    public static ShowImageFragment newInstance(String url, String localPath, int width,
                                                int height, boolean isSecurity, boolean needToken, boolean isGif){
        ShowImageFragment fragment = new ShowImageFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putInt("width", width);
        args.putInt("height", height);
        args.putString("path", localPath);
        args.putBoolean("isSecurity",isSecurity);
        args.putBoolean("needToken",needToken);
        args.putBoolean("isGif",isGif);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Width and height are not put in the arguments, so onCreate reads them as 0. Security, token
     * and GIF handling are all turned off.
     */
    public static ShowImageFragment newInstanceForVote(String url, String localPath, boolean canLongClick, boolean isForVote){
        ShowImageFragment fragment = new ShowImageFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("path", localPath);
        args.putBoolean("isSecurity",false);
        args.putBoolean("needToken",false);
        args.putBoolean("isGif",false);
        args.putBoolean("mIsForVote", isForVote);
        args.putBoolean("canLongClick", canLongClick);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Kept only in fields, not in the arguments bundle. Call it before onCreateView so the
     * original-image lookup and the message-based menu items apply.
     */
    public void setPictureData(int position, List<ImageMessageVo> messages, QrcodeResultHandler handler) {

        this.position = position;
        this.messages = messages;
        this.qrCodeHandler = handler;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // url and path fall back to an empty string when there are no arguments. The reads after
        // this call getArguments() directly.
        imageUrl = getArguments() != null ? getArguments().getString("url") : "";
        localPath = getArguments() != null ? getArguments().getString("path") : "";
        imageWidth = getArguments().getInt("width");
        imageHeight = getArguments().getInt("height");
        isSecurity = getArguments().getBoolean("isSecurity",false);
        // needToken defaults to true and canLongClick to true when their keys are absent. The
        // other flags default to false.
        needToken = getArguments().getBoolean("needToken",true);
        isGif = getArguments().getBoolean("isGif",false);
        isForVote = getArguments().getBoolean("mIsForVote", false);
        canLongClick = getArguments().getBoolean("canLongClick", true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RelativeLayout rootView = (RelativeLayout)inflater.inflate(com.belrebex.sscy.R.layout.show_goods_image_item, container, false);
        draweeView = (ZoomableDraweeView) rootView.findViewById(com.belrebex.sscy.R.id.show_goods_image);
        largeImageView = (LargeImageView) rootView.findViewById(com.belrebex.sscy.R.id.show_goods_image_origin);
        largeImageView.setEnabled(true);
        loadingBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        // The indeterminate spinner stays visible until Fresco reports the final image, or until
        // the large-image view takes over.
        loadingBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progress_image));
        lookOriginView = (TextView) rootView.findViewById(com.belrebex.sscy.R.id.look_origin);
        // Hidden by default. It is shown only when an original is requested but no local copy is
        // found.
        lookOriginView.setVisibility(View.GONE);
        originProgressLayout = rootView.findViewById(com.belrebex.sscy.R.id.origin_progress_layout);
        originProgress = (ProgressBar) rootView.findViewById(com.belrebex.sscy.R.id.origin_progress);
        // Download progress values are applied directly, so they are expected on a 0 to 100 scale.
        originProgress.setMax(100);
        originProgressText = (TextView) rootView.findViewById(com.belrebex.sscy.R.id.origin_progress_text);

        // A null URI means neither a usable file nor a URL was found. In that case only the
        // empty-image layout is added and no listeners are attached.
        Uri uri = resolveImageUri();
        if (uri == null) {
            loadingBar.setVisibility(View.GONE);
            rootView.addView(inflater.inflate(com.belrebex.sscy.R.layout.empty_vote_image_view, rootView, false));
        } else {
            loadingBar.setVisibility(View.VISIBLE);
            draweeView.setVisibility(View.VISIBLE);
            largeImageView.setVisibility(View.GONE);

            // Guards the index against the supplied list, for example position 3 with a list of
            // size 3 is skipped.
            if (messages != null && messages.size() > position) {
                PictureVo pictureVo = messages.get(position).picture;
                if (pictureVo != null) {
                    originSize = pictureVo.getSize();
                    // Looks for a local original. An explicit originPath is tried first. Otherwise
                    // it checks the cache file named by the MD5 of the picture URL in the image
                    // cache directory, which is the same name downloadOrigin writes to.
                    if (pictureVo.isOrigin()) {
                        File file = null;
                        if (!TextUtils.isEmpty(pictureVo.getOriginPath())) {
                            File f = new File(pictureVo.getOriginPath());
                            if (f.exists()) {
                                // Only the explicit-path case swaps the displayed URI to the local
                                // file. The cache case just records the path.
                                uri = Uri.fromFile(f);
                                file = f;
                            }
                        } else {
                            String path = FileUtils.getImageCacheDir(getActivity()) + File.separator + EncryptUtils.md5(pictureVo.getUrl());
                            File f = new File(path);
                            if (f.exists()) {
                                pictureVo.setOriginPath(path);
                                file = f;
                            }
                        }

                        // No local original was found, so the button is offered with the formatted
                        // size of the original.
                        if (file == null) {
                            lookOriginView.setVisibility(View.VISIBLE);
                            String size = FileUtils.formatFileSize(pictureVo.getSize());
                            lookOriginView.setText(getString(R.string.look_origin, size));
                            lookOriginView.setOnClickListener(this);
                        } else if (file.length() >  307200) {
                            largeImageView.setVisibility(View.VISIBLE);
                            draweeView.setVisibility(View.GONE);
                            loadingBar.setVisibility(View.GONE);
                            largeImageView.setImage(new FileBitmapDecoderFactory(file));
                        }
                    }
                }
            }

            // The zoomable view is hidden when the large-image view was chosen, so nothing is
            // loaded into it then.
            if (uri != null && draweeView.getVisibility() == View.VISIBLE) {
                displayImage(uri);
            }

            // The same long-click rule is applied to both views, so the menu is available either
            // way the image is shown.
            draweeView.setGestureListeners(finishListener, canLongClick && !isSecurity ? longClickListener : null);
            largeImageView.setOnClickListener(finishListener);
            if (canLongClick && !isSecurity) {
                largeImageView.setOnLongClickListener(longClickListener);
            } else {
                largeImageView.setOnLongClickListener(null);
            }
            // Taps on the empty area around the image also close the viewer.
            rootView.setOnClickListener(finishListener);
        }

        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The only click target registered with this listener is the look-original button.
            case com.belrebex.sscy.R.id.look_origin:
                downloadOrigin();
                break;
        }
    }

    /**
     * File URIs are read directly. Other URIs map to a cache file named by the MD5 of the full URI
     * string, query included. A hit is shown at once in the large-image view. A miss downloads
     * into the image cache directory and shows the path the downloader returns.
     */
    private void downloadAndShow(final Uri uri) {
        final String url = uri.toString();
        final String name = EncryptUtils.md5(url);
        final String path = FileUtils.getImageCacheDir(getActivity());
        File f = "file".equals(uri.getScheme()) ? new File(uri.getPath()) : new File(path, name);
        if (f.exists()) {
            largeImageView.setVisibility(View.VISIBLE);
            draweeView.setVisibility(View.GONE);
            loadingBar.setVisibility(View.GONE);
            largeImageView.setImage(new FileBitmapDecoderFactory(f));
        } else {
            AppContext.getInstance().getFileDownloader().download(url, path, new SafeDataCallback<String>(getActivity()) {
                @Override
                protected void onDataSuccess(String s) {
                    handleDownloaded(s);
                }

                protected void handleDownloaded(String path) {
                    // The URI is resolved again and the result is used only if it equals the URL
                    // the download started with. Otherwise the downloaded file is not displayed.
                    Uri newUri = resolveImageUri();
                    if (newUri != null && newUri.toString().equals(url)) {
                        File f = new File(path);
                        if (f.exists()) {
                            largeImageView.setVisibility(View.VISIBLE);
                            draweeView.setVisibility(View.GONE);
                            loadingBar.setVisibility(View.GONE);
                            largeImageView.setImage(new FileBitmapDecoderFactory(f));
                        }
                    }
                }
            });
        }
    }

    /**
     * Picks a scale type, then binds a Fresco controller. Tall, heavy images return early through
     * downloadAndShow, and the zoomable view is left unbound.
     */
    private void displayImage(Uri uri) {
        GenericDraweeHierarchyBuilder builder =
                new GenericDraweeHierarchyBuilder(getResources());
        if (isGif) {
            // GIFs larger than 720 px on either side are fitted. Smaller ones are drawn at their
            // own size, centred.
            if (imageWidth > 720 || imageHeight > 720) {
                builder.setActualImageScaleType(
                        ScalingUtils.ScaleType.FIT_CENTER);
            } else {
                builder.setActualImageScaleType(
                        ScalingUtils.ScaleType.CENTER);
            }
        } else {
            // Integer division: 1000x2999 gives 2 and is not tall, while 1000x3000 gives 3 and is
            // tall. A zero width skips the check and falls back to FIT_CENTER.
            if (imageWidth > 0 && imageHeight / imageWidth > 2) {
                // 长图处理: 过大时下载原图用大图控件显示
                if (originSize > 307200 || imageWidth > 2000 || imageHeight > 2000) {
                    // originSize is 0 unless a chat message set it, so for other images only the
                    // 2000 px dimension checks can send them here.
                    downloadAndShow(uri);
                    return;
                } else {
                    // Lighter tall images stay in the zoomable view, scaled to the view width and
                    // anchored at the top.
                    builder.setActualImageScaleType(new TallImageScaleType(imageHeight));
                }
            } else {
                builder.setActualImageScaleType(
                        ScalingUtils.ScaleType.FIT_CENTER);
            }
        }
        // Any exception while building or setting the controller is caught and ignored. The
        // spinner then stays visible.
        try {
            // Reusing the old controller lets Fresco recycle it. Auto-play starts GIF and other
            // animated images as soon as they load.
            AbstractDraweeController mDraweeController = Fresco.newDraweeControllerBuilder()
                    .setUri(uri).setOldController(draweeView.getController())
                    .setAutoPlayAnimations(true)
                    .setControllerListener(new ControllerListener() {
                        @Override
                        public void onSubmit(String id, Object callerContext) {

                        }

                        @Override
                        public void onFinalImageSet(String id,
                                                    Object imageInfo,
                                                    Animatable animatable) {
                            // Only the final image hides the spinner. The failure and intermediate
                            // callbacks leave it as is.
                            loadingBar.setVisibility(View.GONE);
                            // 投票图片强制修改
                            if (isForVote) {
                                // Vote images arrive with no dimensions, so the scale type is
                                // chosen again from the decoded size.
                                ImageInfo info = (ImageInfo)imageInfo;
                                applyTallImageScale(info.getWidth(), info.getHeight());
                            }
                        }

                        @Override
                        public void onIntermediateImageSet(String id,
                                                           Object imageInfo) {

                        }

                        @Override
                        public void onIntermediateImageFailed(String id,
                                                              Throwable throwable) {

                        }

                        @Override
                        public void onFailure(String id, Throwable throwable) {

                        }

                        @Override
                        public void onRelease(String id) {
                        }
                    })
                    .build();
            // 用当前显示的图片作为占位图
            if (draweeView.getDrawable() != null) {
                // The hierarchy is built after the controller but before setController. The
                // drawable from any earlier load therefore shows while the new one loads.
                builder.setPlaceholderImage(draweeView.getDrawable());
                builder.setPlaceholderImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
            }

            draweeView.setHierarchy(builder.build());
            draweeView.setController(mDraweeController);
        } catch (Exception ex) {

        }
    }

    /**
     * 按实际尺寸重新设置缩放方式, 长图使用 TallImageScaleType
     */
    private void applyTallImageScale(int imageWidth, int imageHeight) {
        // Same ratio rule as displayImage. It changes the live hierarchy in place instead of
        // rebuilding it.
        GenericDraweeHierarchy hierarchy = draweeView.getHierarchy();
        if (imageWidth > 0 && imageHeight / imageWidth > 2) {
            hierarchy.setActualImageScaleType(new TallImageScaleType(imageHeight));
        } else {
            hierarchy.setActualImageScaleType(
                    ScalingUtils.ScaleType.FIT_CENTER);
        }
    }

    private void downloadOrigin() {
        // After a successful download the button text becomes has_complete. Matching it here makes
        // later clicks do nothing.
        if (lookOriginView.getText().toString().equals(getString(R.string.has_complete))) {
            return;
        }
        // Reached only from the look-original button, which onCreateView shows only after finding
        // a message at position, so messages is non-null here.
        final ImageMessageVo vo = messages.get(position);
        final PictureVo pictureVo = vo.picture;
        // Same cache path that onCreateView checks, so reopening the viewer finds the downloaded
        // original.
        final String path = FileUtils.getImageCacheDir(getActivity()) + File.separator + EncryptUtils.md5(pictureVo.getUrl());
        lookOriginView.setVisibility(View.GONE);
        originProgressLayout.setVisibility(View.VISIBLE);
        originProgress.setProgress(0);
        // Initial progress text reads as "0/" followed by the formatted original size.
        originProgressText.setText("0/" + FileUtils.formatFileSize(originSize));

        DiskFileManager.getInstance().downloadFile(
                AppUtils.addFileTypeTwo(pictureVo.getUrl()), path, pictureVo.getSize(), new DiskTransferListener() {
            @Override
            public void onFailure(Throwable e) {

            }

            @Override
            public void onProgress(final int progress, final long completeSize, long total) {
                // Posted to the main thread because it updates views.
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        originProgress.setProgress(progress);
                        originProgressText.setText(FileUtils.formatFileSize(completeSize) + "/" + FileUtils.formatFileSize(originSize));
                    }
                });

            }

            @Override
            public void onComplete() {
                ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                // A null activity means the fragment is no longer attached, so the UI is left
                // alone.
                if (getActivity() != null) {
                    File file = new File(path);
                    if (file == null || !file.exists()) {
                        ToastUtils.showToast(getActivity(),
                                getActivity().getString(R.string.disk_download_error));
                        // The file is missing after completion, so the button is offered again so
                        // the user can retry.
                        lookOriginView.setVisibility(View.VISIBLE);
                    }else {
                        originProgressLayout.setVisibility(View.GONE);
                        // Saving originPath on the message and updating it in the conversation
                        // lets a later viewer find the original directly.
                        pictureVo.setOriginPath(file.getAbsolutePath());
                        ((ConversationImpl) AppContext.getInstance().getChatDataManager().getConversation(vo.cid)).updateMessage(vo);
                        lookOriginView.setVisibility(View.VISIBLE);
                        // This text is what the guard at the top of downloadOrigin compares
                        // against.
                        lookOriginView.setText(getString(R.string.has_complete));
                        draweeView.setVisibility(View.GONE);
                        largeImageView.setVisibility(View.VISIBLE);
                        largeImageView.setImage(new FileBitmapDecoderFactory(file));
                        // The zoomable view is swapped for the tiled view whatever the original's
                        // size.
                        loadingBar.setVisibility(View.GONE);

                        // Hides the completion label after 2 seconds unless the fragment has been
                        // detached.
                        lookOriginView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!isDetached()) {
                                    lookOriginView.setVisibility(View.GONE);
                                }
                            }
                        }, 2000);
                    }

                }
                }
                });

            }
        }).subscribeOn(RxSchedulers.io()).observeOn(RxSchedulers.main()).subscribeWith(new io.reactivex.observers.DisposableObserver<Void>() {
            @Override
            public void onNext(Void aVoid) {

            }

            @Override
            public void onError(Throwable t) {
                // On an error the progress layout is hidden and the button shown again, so the
                // user can retry.
                if (getActivity() != null) {

                    ToastUtils.showToast(getActivity(),
                            getActivity().getString(R.string.disk_download_error));
                    lookOriginView.setVisibility(View.VISIBLE);
                    originProgressLayout.setVisibility(View.GONE);

                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Resolution order: localPath as an existing file, then imageUrl as an existing file, then
     * imageUrl as a remote URL. Strings starting with "http" are never treated as files. Returns
     * null when all of these fail. It may rewrite imageUrl as a side effect.
     */
    private Uri resolveImageUri() {
        Uri uri = null;
        if (!TextUtils.isEmpty(localPath)) {
            if (!localPath.startsWith("http")) {
                File file = new File(localPath);
                if (file.exists()) {
                    uri = Uri.parse("file://" + localPath);
                }
            }
        }

        if (uri == null && !TextUtils.isEmpty(imageUrl)) {
            if (!imageUrl.startsWith("http")) {
                File file = new File(imageUrl);
                if (file.exists()) {
                    uri = Uri.parse("file://" + imageUrl);
                }
            }

            if (uri == null) {
                // With a 1080x1920 screen and a 2000x1000 image, width becomes 1620 and height
                // 1620*1000/2000 = 810. With 3000x4000, the second check overrides to height 2880
                // and width 2160, so the height limit wins when both sides exceed the screen.
                if (imageUrl.contains("qiniucdn.com")) {//七牛地址 对大图进行优化
                    int width = imageWidth;
                    int height = imageHeight;
                    if (imageWidth > getActivity().getResources().getDisplayMetrics().widthPixels) {
                        width = (int) (getActivity().getResources().getDisplayMetrics().widthPixels * 1.5);
                        // Each division runs only after its divisor exceeded a screen dimension,
                        // so it is never zero.
                        height = width * imageHeight / imageWidth;
                    }
                    if (imageHeight > getActivity().getResources().getDisplayMetrics().heightPixels) {
                        height = (int) (getActivity().getResources().getDisplayMetrics().heightPixels * 1.5);
                        width = imageWidth * height / imageHeight;
                    }
                    // Skipped once a query exists, so repeated calls do not append the resize
                    // parameters twice.
                    if (!imageUrl.contains("?")) {
                        imageUrl = imageUrl + "?imageView2/2/w/" + width + "/h/" + height + "/q/75";
                    }
                }
                // needToken is applied on every call, and the token parameters are not stored back
                // into imageUrl.
                if (needToken) {
                    uri = Uri.parse(AppUtils.appendAuthParams(imageUrl));
                } else {
                    uri = Uri.parse(imageUrl);
                }
            }
        }
        return uri;
    }



    /**
     * Finishing the host activity closes the viewer. The check avoids finishing twice.
     */
    private View.OnClickListener finishListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            if (getActivity() != null && !getActivity().isFinishing()) {
                getActivity().finish();
            }
        }
    };

    /**
     * Builds the menu from the fragment state and shows it at once. QR decoding runs in parallel
     * and may add an item and refresh the dialog later.
     */
    private View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            if (getActivity() != null && !getActivity().isFinishing()) {
                final List<String> actionList = new ArrayList<>();
                // Forwarding needs a remote URL. Chat or vote images get forward, others get
                // send-to-chat, and both take the same path in onMenuItemSelected.
                if (!TextUtils.isEmpty(imageUrl) && imageUrl.startsWith("http")) {
                    if ((messages != null && messages.size() > 0) || isForVote) {
                        actionList.add(getString(R.string.forward));
                    } else {
                        actionList.add(getString(R.string.send_to_chat));
                    }
                }
                if (isForVote) {
                    // For vote images, save-to-disk needs the feature flag and also needs the open
                    // platform to be disabled.
                    if (AppContext.getInstance().getConfig().isEnabled("1") && !OpenPlatformManager.getInstance().isEnabled()) {
                        actionList.add(getString(R.string.save_to_disk));
                    }
                    actionList.add(getString(R.string.save_to_phone));
                } else {
                    // Chat images get collect and save-to-album. Other images get save-to-phone,
                    // which is handled the same way.
                    if (messages != null && messages.size() > 0) {
                        actionList.add(getString(com.belrebex.sscy.R.string.collection));
                        actionList.add(getString(R.string.save_to_album));
                    } else {
                        actionList.add(getString(R.string.save_to_phone));
                    }

                    if (AppContext.getInstance().getConfig().isEnabled("1")) {
                        actionList.add(getString(R.string.save_to_disk));
                    }
                }
                // 识别到二维码后追加菜单项并刷新
                decodeQrCode(new DataCallback<String>() {
                    @Override
                    public void onDataReceived(String s) {
                        // Stored before the item is added, so selecting it finds the text.
                        qrCodeText = s;
                        actionList.add(getString(R.string.image_qrcode));
                        showActionMenu(actionList);
                    }

                    @Override
                    public void onException(int code, String message) {
                    }
                });
                // Shown without waiting for decoding. If no code is found the menu simply keeps
                // its items.
                showActionMenu(actionList);
            }
            return false;
        }
    };



    /**
        * 对长图片找一个合适的展示
        */
    private static class TallImageScaleType extends ScalingUtils.AbstractScaleType {

        /**
         * The decoded image height passed in by the caller. The bottom bound is computed from it.
         */
        int imageHeight;

        public TallImageScaleType(int imageHeight) {
            this.imageHeight = imageHeight;
        }

        /**
         * Scales both axes by scaleX, the parent width over the child width, and pins the image to
         * the parent's top-left with rounded offsets. It sets parentRect.bottom to the scaled
         * height: a 500x2000 image in a 1000-wide parent gives scaleX 2 and bottom 4000.
         */
        @Override
        public void getTransformImpl(Matrix outTransform, Rect parentRect, int childWidth, int childHeight, float focusX, float focusY, float scaleX, float scaleY) {
            // 附着于顶部, 按宽度缩放后重新计算 bottom
            float dx = parentRect.left;
            float dy = parentRect.top;

            parentRect.bottom = (int) (imageHeight * scaleX);
            outTransform.setScale(scaleX, scaleX);
            outTransform.postTranslate((int) (dx + 0.5f), (int) (dy + 0.5f));
        }
    }

    /**
     * A second call while the dialog is open swaps in the new items, which is how the QR entry
     * appears. Otherwise the dialog is shown.
     */
    private void showActionMenu(final List<String> actionList) {
        if (actionDialog == null) {
            actionDialog = new ListDialog(getActivity(), actionList);
            actionDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                        int position, long id) {
                    onMenuItemSelected(actionList.get(position));
                    actionDialog.dismiss();
                }
            });
        }
        if (actionDialog.isShowing()) {
            actionDialog.setItems(actionList);
        } else {
            actionDialog.show();
        }
    }

    private void fetchImageSize() {
        // Does nothing when both dimensions are known. In that case forwardPendingImage is not
        // called from here.
        if (imageWidth == 0 || imageHeight == 0) {
            Uri uri = resolveImageUri();
            if (uri != null) {
                ImageRequest imageRequest = ImageRequestBuilder
                        .newBuilderWithSource(uri)
                        .setProgressiveRenderingEnabled(true)
                        .build();

                // Callbacks run on the pipeline thread that delivers them. Success and failure
                // both continue to forwardPendingImage, and a failure leaves the dimensions at 0.
                Fresco.getImagePipeline()
                        .fetchDecodedImage(imageRequest, this)
                    .subscribe(new BaseBitmapDataSubscriber() {

                            @Override
                            public void onNewResultImpl(Bitmap bitmap) {
                                if (bitmap != null) {
                                    imageWidth = bitmap.getWidth();
                                    imageHeight = bitmap.getHeight();
                                }
                                forwardPendingImage();
                            }

                            @Override
                            public void onFailureImpl(
                                    DataSource dataSource) {
                                forwardPendingImage();
                            }
                        }, CallerThreadExecutor.getInstance());
            } else {
                // Without a URI there is nothing to measure, so any pending forward proceeds with
                // the current dimensions.
                forwardPendingImage();
            }
        }
    }

    private void forwardPendingImage() {
        // Consuming the flag means only the first completion after a request forwards the image.
        if (!forwardAfterSize) {
            return;
        }
        forwardAfterSize = false;
        // Posted to the main thread because the fetch callbacks may arrive on a pipeline thread.
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null) {
                    forwardImage();
                }
            }
        });
    }

    /**
     * Matches on the displayed text, so items are compared with the same resource strings that
     * built the menu.
     */
    private void onMenuItemSelected(String item) {
        if (item.equals(getString(R.string.forward)) || item.equals(getString(R.string.send_to_chat))) {
            if (imageWidth == 0 || imageHeight == 0) {
                forwardAfterSize = true;
                fetchImageSize();
            } else {
                forwardImage();
            }
        } else if (item.equals(getString(com.belrebex.sscy.R.string.collection))) {
            // The size fetch runs alongside collecting, and collectImage does not wait for it.
            fetchImageSize();
            collectImage();
        } else if (item.equals(getString(R.string.save_to_album)) || item.equals(getString(R.string.save_to_phone))) {
            saveToAlbum();
        } else if (item.equals(getString(R.string.save_to_disk))) {
            // Disk saving is offered only after the preference flag is set. Otherwise a preparing
            // toast is shown.
            if (PreferenceManager.getInstance().getBoolean("firstasyncsuccess")) {
                saveToDisk();
            } else {
                ToastUtils.showToast(getActivity(), getResources().getString(R.string.disk_is_preparing));
            }
        } else if (item.equals(getString(R.string.image_qrcode))) {
            // Does nothing until decoding has produced text.
            if (!TextUtils.isEmpty(qrCodeText)) {
                qrCodeHandler.handleResult(qrCodeText, false);
            }
        }
    }

    /**
     * Packs the current, possibly resized, imageUrl and dimensions into a type-2 forward message.
     * It opens chat selection with it. Dimensions can still be 0 if the size fetch failed.
     */
    private void forwardImage() {
        ForwardMessageVo forwardImageMessage = new ForwardMessageVo();
        PictureVo picture = new PictureVo();
        picture.setHeight(imageHeight);
        picture.setWidth(imageWidth);
        picture.setUrl(imageUrl);
        forwardImageMessage.setPicture(picture);
        forwardImageMessage.setContent(imageUrl);
        forwardImageMessage.setType(2);
        SelectChatActivity.startWithMessage(getActivity(),forwardImageMessage);
    }

    /**
     * Works only for chat messages with a known conversation. Otherwise it returns without
     * feedback.
     */
    private void collectImage() {
        CollectionVo collection = new CollectionVo();
        if (messages != null && messages.size() > 0) {
            ImageMessageVo imageMessage = messages.get(position);
            String cid = imageMessage.cid;
            ChatDataManager conversation = AppContext.getInstance().getChatDataManager().getConversation(cid);
            if (conversation != null) {
                // Built from the conversation type and message id, for example type 2 and id "m1"
                // give "2_m1".
                collection.setUniqueId(conversation.getType() + "_" + imageMessage.getMessageId());
                collection.setUid(imageMessage.sendId);
                if (conversation.getType() == 2) {
                    // Only type-2 conversations get a name, formatted as the sender name, " - ",
                    // then the conversation name.
                    collection.setName(imageMessage.name + " - " + conversation.getName());
                }

                collection.setCollectTime(AccountManager.getInstance().getNativeTime());
                collection.setContentType(2);
                collection.setPictureVo(imageMessage.picture);

                // Results are observed on the main thread so the success or error toast can be
                // shown.
                AppContext.getInstance().getCollectionService()
                        .collect(collection)
                        .observeOn(RxSchedulers.main())
                        .subscribe(new io.reactivex.observers.DisposableCompletableObserver() {
                            @Override
                            public void onComplete() {
                                showToast(getString(R.string.chat_collect_success));
                            }

                            @Override
                            public void onError(Throwable e) {
                                ErrorHandler.handleError(e, new ErrorHandler.ErrorTask() {
                                    @Override
                                    public void handError(int error, String message) {
                                        showToast(message);
                                    }
                                });
                            }
                        });

            }
        }

    }

    private void saveToDisk() {
        // Request code 1000 is matched in onActivityResult, which starts the upload.
        DiskSelectDirOrFileActivity.startSelectDirForFragment(this, 1000);
    }

    /**
     * Prefers copying a local original into the download directory under a random UUID .jpg name
     * and registering it with the gallery. Otherwise it fetches the encoded bytes through Fresco.
     */
    private void saveToAlbum() {

        if (messages != null && messages.size() > position) {
            PictureVo pictureVo = messages.get(position).picture;
            if (pictureVo.isOrigin() && !TextUtils.isEmpty(pictureVo.getOriginPath())) {
                File file = new File(pictureVo.getOriginPath());
                if (file.exists()) {
                    String picName = UUID.randomUUID().toString() + ".jpg";
                    String dir = DiskFileUtils.getDownloadDir();
                    FileUtils.copyFile(file, new File(dir, picName));
                    CommonUtils.insertImage(getActivity(), dir, picName);

                    ToastUtils.showToast(getActivity(), R.string.save_image_success);
                    return;
                }
            }
        }

        Uri uri;
        // Unlike resolveImageUri, non-http values are taken as file paths without an existence
        // check, and http URLs always get auth parameters whatever needToken says.
        if (!imageUrl.startsWith("http")) {
            uri = Uri.parse("file://" + imageUrl);
        } else {
            uri = Uri.parse(AppUtils.appendAuthParams(imageUrl));
        }
        DataSource<CloseableReference<PooledByteBuffer>> dataSource =
                Fresco.getImagePipeline().fetchEncodedImage(ImageRequest.fromUri(uri), getActivity());
        dataSource.subscribe(new BaseDataSubscriber<CloseableReference<PooledByteBuffer>>() {

            @Override
            public void onFailureImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
            }

            @Override
            public void onNewResultImpl(DataSource<CloseableReference<PooledByteBuffer>> source) {
                try {
                    CloseableReference<PooledByteBuffer> imageBuffer = source.getResult();
                    if (imageBuffer != null) {
                        try {
                            PooledByteBuffer buffer = imageBuffer.get();
                            int length = buffer.size();
                            byte[] byteData = new byte[length];
                            // Copies the pooled buffer into a plain array, because the buffer must
                            // not be used after its reference is closed.
                            buffer.read(0, byteData, 0, length);
                            AppUtils.saveImageBytes(getActivity(), byteData);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        finally {
                            // The buffer reference is closed before the data source, in the
                            // finally blocks, even when saving throws.
                            CloseableReference.closeSafely(imageBuffer);
                        }

                    }
                } finally {
                    source.close();
                }
            }

            @Override
            public void onProgressUpdate(DataSource<CloseableReference<PooledByteBuffer>> source) {
            }

        }, UiThreadImmediateExecutorService.getInstance());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts only an OK result for request 1000 that carries a diskFileInfoVo extra.
        if (resultCode == Activity.RESULT_OK && requestCode == 1000
                && data.hasExtra("diskFileInfoVo")) {
            DiskFileInfoVo diskFileInfoVo = (DiskFileInfoVo)data
                    .getSerializableExtra("diskFileInfoVo");
            if (diskFileInfoVo != null) {
                uploadToDisk(diskFileInfoVo);
            }
        }
    }

    /**
     * Shows an uploading toast, fetches the encoded image bytes and writes them to the File
     * returned by getTempDir. That same path is handed to the disk upload with the destination ids
     * taken from the selected directory.
     */
    private void uploadToDisk(final DiskFileInfoVo diskFileInfoVo) {

        ToastUtils.showToast(getActivity(), R.string.file_uploading);

        Uri uri;
        // Same URI choice as saveToAlbum: a file path without an existence check, or an http URL
        // with auth parameters always added.
        if (!imageUrl.startsWith("http")) {
            uri = Uri.parse("file://" + imageUrl);
        } else {
            uri = Uri.parse(AppUtils.appendAuthParams(imageUrl));
        }
        DataSource<CloseableReference<PooledByteBuffer>> dataSource =
                Fresco.getImagePipeline().fetchEncodedImage(ImageRequest.fromUri(uri), getActivity());
        dataSource.subscribe(new BaseDataSubscriber<CloseableReference<PooledByteBuffer>>() {

            @Override
            public void onFailureImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
            }

            @Override
            public void onNewResultImpl(DataSource<CloseableReference<PooledByteBuffer>> source) {
                try {
                    CloseableReference<PooledByteBuffer> imageBuffer = source.getResult();
                    if (imageBuffer != null) {
                        try {
                            PooledByteBuffer buffer = imageBuffer.get();
                            int length = buffer.size();
                            byte[] byteData = new byte[length];
                            buffer.read(0, byteData, 0, length);
                            File tempDir = FileUtils.getTempDir(getActivity());
                            FileUtils.writeBytesToFile(byteData, tempDir);

                            DiskFileManager.getInstance()
                                    .uploadFile(diskFileInfoVo.orgId,
                                            diskFileInfoVo.shareType,
                                            diskFileInfoVo.shareId,
                                            diskFileInfoVo.fileId,
                                            "",
                                            tempDir.getAbsolutePath());


                        } catch (Exception e) {
                            e.printStackTrace();
                            // A failure while writing or starting the upload is reported through
                            // ErrorHandler as a toast.
                            ErrorHandler.handleError(e, new ErrorHandler.ErrorTask() {
                                @Override
                                public void handError(int error, String message) {
                                    showToast(message);
                                }
                            });
                        }
                        finally {
                            // Closing order matches saveToAlbum: buffer reference first, then the
                            // data source.
                            CloseableReference.closeSafely(imageBuffer);
                        }

                    }
                } finally {
                    source.close();
                }
            }

            @Override
            public void onProgressUpdate(DataSource<CloseableReference<PooledByteBuffer>> source) {
            }

        }, UiThreadImmediateExecutorService.getInstance());

    }

    /**
     * Decodes the current image and scans it for a QR code off the main thread. The callback runs
     * on the main thread only when non-empty text is found. A missing URI, a failed load or no
     * code produce no callback.
     */
    private void decodeQrCode(final DataCallback<String> callback) {
        Uri uri = resolveImageUri();
        if (uri != null) {
            ImageRequest imageRequest = ImageRequestBuilder
                    .newBuilderWithSource(uri)
                    .setProgressiveRenderingEnabled(true)
                    .build();

            Fresco.getImagePipeline()
                    .fetchDecodedImage(imageRequest, this)
                    .subscribe(new BaseBitmapDataSubscriber() {

                        @Override
                        public void onNewResultImpl(final Bitmap bitmap) {
                            // The pipeline's bitmap must not be used after this callback returns,
                            // so an ARGB_8888 copy goes to the background scan.
                            final Bitmap copy = bitmap != null ? bitmap.copy(Bitmap.Config.ARGB_8888, false) : null;
                            if (copy != null) {
                                BackgroundExecutor.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Runs on the background executor so scanning the copy
                                        // does not block the thread that delivered the bitmap.
                                        final Result result = AppUtils.decodeQrCode(copy);

                                        if (result != null && !TextUtils.isEmpty(result.getText())) {
                                            // The result is delivered on the main thread because
                                            // the callback adds menu items and refreshes the
                                            // dialog.
                                            ThreadUtils.runOnMainThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    callback.onDataReceived(result.getText());
                                                }
                                            });
                                        }
                                    }
                                });
                            }
                        }

                        @Override
                        public void onFailureImpl(
                                DataSource dataSource) {
                        }
                    }, CallerThreadExecutor.getInstance());
        }
    }

}
