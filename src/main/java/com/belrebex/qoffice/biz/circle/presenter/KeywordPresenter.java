/*
 * Maintains the sensitive-word list for moderation. It loads all words, or adds or removes one,
 * through the ModerationRepository singleton. The view hears of a change only after the server
 * call succeeds, and it gets back the same keyword string. Every failure goes through
 * ErrorHandler.handleCircleError and shows the hint.
 */
package com.belrebex.qoffice.biz.circle.presenter;

import com.belrebex.core.RxPresenter;
import com.belrebex.core.util.ErrorHandler;
import com.belrebex.qoffice.biz.circle.data.ModerationRepository;

import java.util.List;

public class KeywordPresenter extends RxPresenter<KeywordView> {

    /**
     * 加载敏感词列表
     */
    public void loadKeywords() {
        subscribe(ModerationRepository.getInstance().getSensitiveWords(), new DataCallback() {

            @Override
            public void processData(Object data) {
                // Unchecked cast: the repository must emit a List of String.
                handleKeywords((List<String>) data);
            }

            public void handleKeywords(List<String> words) {
                getView().showKeywords(words);
            }

            @Override
            public void processError(Throwable e) {
                ErrorHandler.handleCircleError(e, (code, hint) -> getView().showError(hint));
            }
        });
    }

    /**
     * 添加敏感词
     */
    public void addKeyword(String keyword) {
        subscribe(ModerationRepository.getInstance().addSensitiveWord(keyword), new DataCallback() {

            @Override
            public void processData(Object data) {
                // The view receives the keyword as passed in, not a value read from the server
                // reply.
                getView().onKeywordAdded(keyword);
            }

            @Override
            public void processError(Throwable e) {
                ErrorHandler.handleCircleError(e, (code, hint) -> getView().showError(hint));
            }
        });
    }

    /**
     * 移除敏感词
     */
    public void removeKeyword(String keyword) {
        subscribe(ModerationRepository.getInstance().deleteSensitiveWord(keyword), new DataCallback() {

            @Override
            public void processData(Object data) {
                // The remove path mirrors the add path: no local list is changed here, only the
                // view is told.
                getView().onKeywordRemoved(keyword);
            }

            @Override
            public void processError(Throwable e) {
                ErrorHandler.handleCircleError(e, (code, hint) -> getView().showError(hint));
            }
        });
    }
}
