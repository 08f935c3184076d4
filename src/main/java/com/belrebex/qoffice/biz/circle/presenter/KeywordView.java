/*
 * Callbacks for the sensitive-word screen: the whole list, then a single word after it is added or
 * removed.
 */
package com.belrebex.qoffice.biz.circle.presenter;

import com.belrebex.core.BaseView;

import java.util.List;

/**
 * 敏感词管理页。
 */
public interface KeywordView extends BaseView {

    void showKeywords(List<String> words);

    void onKeywordAdded(String keyword);

    void onKeywordRemoved(String keyword);
}
