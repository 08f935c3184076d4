/*
 * Posts a comment for AddCommentActivity. It shows loading, uploads local image attachments in
 * parallel, writes each uploaded URL into its attachment record, and only then sends the comment
 * through CommentManager. The upload step runs before the send, because it changes the same
 * AttachmentInfo objects that commentInfo's file list holds. Success hides loading and tells the
 * view the comment was posted. Errors in either step hide loading and show a message.
 */
package com.belrebex.qoffice.biz.comment.ui;

import com.facebook.imagepipeline.request.ImageRequest;
import com.belrebex.component.util.CollectionUtils;
import com.belrebex.core.RxPresenter;
import com.belrebex.core.util.ErrorHandler;
import com.belrebex.core.util.ImageCacheHelper;
import com.belrebex.core.util.RxSchedulers;
import com.belrebex.protocol.commentstruct.AttachmentInfo;
import com.belrebex.protocol.commentstruct.CommentInfo;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.comment.CommentManager;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

public class AddCommentPresenter extends RxPresenter<CommentView> {

    public void submitComment(String bid, int bType, long orgId, CommentInfo commentInfo) {
        // Loading is hidden again on every handled outcome: a send success, a send error, and the
        // upload error handler.
        getView().showLoading();
        prepareAttachments(commentInfo.getFiles(), () -> {
            // Runs as the callback only after every upload has finished, so the files sent already
            // carry their server URLs.
            subscribe(CommentManager.getInstance().addComment(bid, bType, orgId, commentInfo), new DataCallback<CommentInfo>() {
                @Override
                public void processData(CommentInfo commentInfo) {
                    onSendSuccess(commentInfo);
                }
                // The comment returned by the server is not used. The view is told only that the
                // post succeeded.
                public void onSendSuccess(CommentInfo discuss) {
                    getView().hideLoading();
                    getView().onCommentPosted();
                }
                @Override
                public void processError(Throwable e) {
                    getView().hideLoading();
                    // The error is turned into a message for the view. The activity stays open so
                    // the user can try again.
                    ErrorHandler.handleError(e, (code, message) -> getView().showError(message));
                }
            }, false);
        });
    }

    // Uploads the local images first, then runs the callback once all uploads are done
    private void prepareAttachments(List<AttachmentInfo> files, Runnable callback) {
        // With no attachments, the comment is sent at once and nothing is uploaded.
        if (CollectionUtils.isEmpty(files)) {
            if (null != callback) {
                callback.run();
            }
            return;
        }
        // Only source-1 records go into this list, and they are the same objects as in files, so
        // changes below reach the comment. Disk files (source 2) are sent as they are.
        List<AttachmentInfo> localFiles = new ArrayList<>();
        for (AttachmentInfo file : files) {
            if (file.getSource() == 1) {
                localFiles.add(file);
            }
        }
        if (CollectionUtils.isEmpty(localFiles)) {
            if (null != callback) {
                callback.run();
            }
            return;
        }

        List<Observable<String>> uploadObservables = new ArrayList<>();
        for (int i = 0; i < localFiles.size(); i++) {
            AttachmentInfo file = localFiles.get(i);
            // The small URL holds the local path to upload. On success it is cleared, the original
            // URL is set to the returned URL, and the local copy is offered to the image cache
            // under that URL.
            uploadObservables.add(AppContext.getInstance().getFileUploadManager().upload(file.getSmallUrl(), false)
                    .doOnNext(url -> {
                        String localPath = file.getSmallUrl();
                        file.setSmallUrl("");
                        file.setOriginalUrl(url);
                        ImageCacheHelper.cacheIfNotInDisk(url, localPath, ImageRequest.CacheChoice.DEFAULT);
                    }).compose(RxSchedulers.<String>subscribeOnIo()));
        }
        // A concurrency limit equal to the number of uploads starts them all at once. Results can
        // arrive in any order, which is fine because each one has already been written into its
        // own record.
        mSubscription.add((Disposable) Observable.fromIterable(uploadObservables).flatMap(Functions.identity(), uploadObservables.size())
                .compose(RxSchedulers.<String>applyIoMainSchedulers())
                .subscribeWith(new DisposableObserver<String>() {
                    public void onImageUploaded(String imgUrl) {
                    }

                    @Override
                    public void onNext(String s) {
                        onImageUploaded(s);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed upload ends the whole stream. onComplete never runs, so the
                        // comment is not sent, and loading is hidden only inside this error
                        // handler.
                        ErrorHandler.handleMeetSignError(e, (code, message) -> {
                            getView().hideLoading();
                            getView().showError(message);
                        });
                    }

                    @Override
                    public void onComplete() {
                        // Runs once every upload has completed, and then triggers the actual post.
                        if (null != callback) {
                            callback.run();
                        }
                    }
                }));

    }
}
