/*
 * Loads the circle message list, sorts it newest first and passes it to the view; errors show a
 * hint from ErrorHandler.handleCircleError.
 */
package com.belrebex.qoffice.biz.circle.presenter;

import com.belrebex.core.RxPresenter;
import com.belrebex.core.util.ErrorHandler;
import com.belrebex.qoffice.biz.circle.data.CircleDataSource;
import com.belrebex.qoffice.biz.circle.data.CircleRepository2;
import com.belrebex.qoffice.biz.circle.model.MessageVO;

import java.util.Collections;
import java.util.List;

/**
 * 消息页Presenter
 */
public class MessagePresenter extends RxPresenter<CircleMessageView> {

    private CircleDataSource repository = CircleRepository2.getInstance();

    /**
     * 加载消息列表
     */
    public void loadMessages() {
        subscribe(repository.getMessages(), new DataCallback() {

            @Override
            public void processData(Object data) {
                handleMessages((List<MessageVO>) data);
            }

            public void handleMessages(List<MessageVO> messageVOList) {

                // Sorts in place by time, descending: times 5, 9, 7 come out as 9, 7, 5.
                // Long.compare avoids the overflow that subtracting two longs could cause.
                Collections.sort(messageVOList, (o1, o2) -> Long.compare(o2.getTime(), o1.getTime()));

                getView().showMessages(messageVOList);
            }

            @Override
            public void processError(Throwable e) {
                ErrorHandler.handleCircleError(e, (code, hint) -> getView().showError(hint));
            }
        });
    }
}
