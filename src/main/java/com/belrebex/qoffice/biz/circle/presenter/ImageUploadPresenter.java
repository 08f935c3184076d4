/*
 * Publishes a new feed after uploading its local images. publishSpeakFree first runs uploadImages.
 * That uploads, in parallel, each image whose url does not start with "http", and rewrites each
 * ImageVO's url to the returned remote one. Only when every upload completes does it run
 * submitSpeakFree, which sends the same SpeakFreeVO, now holding the rewritten urls. An upload
 * failure hides loading, shows the hint and skips the publish.
 */
package com.belrebex.qoffice.biz.circle.presenter;

import android.text.TextUtils;

import com.facebook.imagepipeline.request.ImageRequest;
import com.belrebex.component.util.CollectionUtils;
import com.belrebex.core.RxPresenter;
import com.belrebex.core.util.ErrorHandler;
import com.belrebex.core.util.ImageCacheHelper;
import com.belrebex.core.util.RxSchedulers;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.circle.data.CircleDataSource;
import com.belrebex.qoffice.biz.circle.data.CircleRepository2;
import com.belrebex.qoffice.biz.circle.model.ImageVO;
import com.belrebex.qoffice.biz.circle.model.SpeakFreeVO;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * 发表页上传图片Presenter
 */
public class ImageUploadPresenter extends RxPresenter<ImageUploadView> {

    private CircleDataSource repository = CircleRepository2.getInstance();

    /**
     * 上传本地图片并替换为远程地址，全部完成后执行 next
     */
    private void uploadImages(List<ImageVO> images, Runnable next) {

        // A null or empty image list goes straight to next, so a post without images is submitted
        // at once.
        if (CollectionUtils.isEmpty(images)) {
            if (next != null) {
                next.run();
            }
            return;
        }

        List<ImageVO> urls = new ArrayList<>();
        for (ImageVO i : images) {
            // Only non-empty urls not starting with "http" are uploaded; any other entry is left
            // untouched.
            if (!TextUtils.isEmpty(i.getUrl()) && !i.getUrl().startsWith("http")) {
                urls.add(i);
            }
        }

        if (CollectionUtils.isEmpty(urls)) {
            if (next != null) {
                next.run();
            }
            return;
        }

        List<Observable<String>> list = new ArrayList<>();
        for (int i = 0; i < urls.size(); i ++) {

            ImageVO vo = urls.get(i);

            // Each upload runs on the io scheduler; doOnNext swaps the ImageVO's url for the
            // returned one and passes both urls to ImageCacheHelper.cacheIfNotInDisk.
            Observable<String> upload = AppContext.getInstance().getFileManager().uploadFileObservable(vo.getUrl(), false)
                    .doOnNext(url -> {
                        String originalUrl = vo.getUrl();
                        vo.setUrl(url);
                        ImageCacheHelper.cacheIfNotInDisk(url, originalUrl, ImageRequest.CacheChoice.DEFAULT);
                    })
                    .subscribeOn(RxSchedulers.io());
            list.add(upload);
        }

        // flatMap with maxConcurrency equal to the upload count subscribes to every upload at
        // once; results are observed on the main thread and the disposable is held in the
        // inherited mSubscription.
        mSubscription.add((Disposable) Observable.fromIterable(list)
                .flatMap(Functions.identity(), urls.size())
                .observeOn(RxSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<String>() {

                    @Override
                    public void onNext(String url) {
                        onImageUploaded(url);
                    }

                    public void onImageUploaded(String url) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The first failure ends the stream, so onComplete never fires and next is
                        // not run.
                        ErrorHandler.handleMeetSignError(e, (code, hint) -> {
                            getView().hideLoading();
                            getView().showError(hint);
                        });
                    }

                    @Override
                    public void onComplete() {
                        // Reached only after every upload has completed, so every selected ImageVO
                        // now holds the returned url.
                        if (next != null) {
                            next.run();
                        }
                    }
                }));
    }

    /**
     * 发表信息
     */
    private void submitSpeakFree(SpeakFreeVO vo) {

        subscribe(repository.addFeed(vo), new DataCallback() {

            @Override
            public void processData(Object data) {
                getView().onFeedPublished();
            }

            @Override
            public void processError(Throwable e) {
                ErrorHandler.handleCircleError(e, (code, hint) -> getView().showError(hint));
            }
        });
    }

    /**
     * Upload must come first, because submitSpeakFree sends the urls that uploadImages rewrote in
     * place.
     */
    public void publishSpeakFree(SpeakFreeVO vo) {
        uploadImages(vo.getImages(), () -> submitSpeakFree(vo));
    }
}
