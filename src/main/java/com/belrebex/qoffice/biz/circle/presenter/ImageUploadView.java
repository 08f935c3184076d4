/*
 * Single callback telling the posting screen that publishing finished.
 */
package com.belrebex.qoffice.biz.circle.presenter;

import com.belrebex.core.BaseView;

/**
 * 发表动态页。
 */
public interface ImageUploadView extends BaseView {

    void onFeedPublished();
}
