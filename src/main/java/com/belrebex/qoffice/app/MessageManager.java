/*
 * Adapts SingleMessageSearchManager's list callback to the DataCallback<Object> that callers pass
 * in. A single searcher serves both single and group chats.
 */
package com.belrebex.qoffice.app;

import com.belrebex.core.util.DataCallback;
import com.belrebex.qoffice.biz.contacts.data.impl.SingleMessageSearchManager;
import com.belrebex.qoffice.biz.im.model.MessageVo;

import java.util.List;

/**
 * 会话内的消息搜索（聊天记录搜索页）。单聊与群聊用同一个消息索引，按会话 id 筛出结果，
 * 结果以 List&lt;MessageVo&gt; 交给回调。
 */
public class MessageManager {

    public static class MessageSearch {

        /**
         * There is one searcher per MessageSearch. Since both getters return the same
         * MessageSearch, single and group searches share it.
         */
        private final SingleMessageSearchManager searchManager = new SingleMessageSearchManager();

        public void searchSingleMessage(String cid, String key, DataCallback<Object> callback) {
            searchManager.searchSingleMessage(cid, key, toList(callback));
        }

        /**
         * Makes the same call as searchSingleMessage; only the cid decides which conversation is
         * searched.
         */
        public void searchSingleGroupMessage(String cid, String key, DataCallback<Object> callback) {
            searchManager.searchSingleMessage(cid, key, toList(callback));
        }

        /**
         * Forwards the result list and errors unchanged. The list reaches the caller typed as
         * Object, so callers cast it back to List<MessageVo>.
         */
        private static DataCallback<List<MessageVo>> toList(final DataCallback<Object> callback) {
            return new DataCallback<List<MessageVo>>() {
                @Override
                public void onDataReceived(List<MessageVo> data) {
                    callback.onDataReceived(data);
                }

                @Override
                public void onException(int errId, String errMsg) {
                    callback.onException(errId, errMsg);
                }
            };
        }
    }

    private final MessageSearch search = new MessageSearch();

    public MessageSearch getSingleMessageSearchManager() {
        return search;
    }

    public MessageSearch getGroupMessageSearchManager() {
        return search;
    }
}
