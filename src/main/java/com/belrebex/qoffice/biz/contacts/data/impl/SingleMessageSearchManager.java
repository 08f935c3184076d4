/*
 * Searches the message full-text index for a key, resolves each hit id to a stored message, and
 * keeps only messages that are not deleted and whose conversation the conversation manager
 * returns. The public methods either group hits per conversation into view items or keep the hits
 * of one conversation. The async entry points run on BackgroundExecutor and deliver results on the
 * main handler. queryMids reads distinct ids from a cursor up to a limit, and buildMessageMap
 * consumes them and calls itself on the same cursor to read further batches.
 */
package com.belrebex.qoffice.biz.contacts.data.impl;

import com.belrebex.component.HandlerHolder;
import com.belrebex.component.search.IdCursor;
import com.belrebex.component.thread.executor.BackgroundExecutor;
import com.belrebex.core.search.SearchIndexFactory;
import com.belrebex.core.db.DbManager;
import com.belrebex.core.util.DataCallback;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.contacts.model.MessageVO;
import com.belrebex.qoffice.biz.contacts.search.ViewItem;
import com.belrebex.qoffice.biz.im.data.impl.ConversationImpl;
import com.belrebex.qoffice.biz.im.model.MessageVo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SingleMessageSearchManager {

    /**
     * Lower bound for the count passed to searchSingleMsgItems; smaller values are raised to 6.
     */
    private static final int DEFAULT_COUNT = 6;
    /**
     * Used by searchAllSingleMessage both as the number of ids read per batch and as the number of
     * conversations to aim for.
     */
    public static final int MAX_COUNT = 60;

    /**
     * The search runs off the main thread, and the callback is always invoked on the main handler,
     * even when the list is empty.
     */
    public void searchAllSingleMessage(final String key, final DataCallback<List<ViewItem>> callback) {

        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final List<ViewItem> itemList = searchSingleMsgItems(key, MAX_COUNT);
                HandlerHolder.getInstance().getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onDataReceived(itemList);
                    }
                });
            }
        });
    }

    public void searchSingleMessage(final String cid, final String key, final DataCallback<List<MessageVo>> callback) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                List<MessageVo> list = new ArrayList<>();
                IdCursor context = SearchIndexFactory.INSTANCE.getMessageIndex().getSearcher().search(key);
                // Integer.MAX_VALUE as the limit means the decrementing count never reaches zero
                // in practice, so the whole cursor is drained.
                ArrayList<Long> mids = queryMids(Integer.MAX_VALUE, context);
                if (!mids.isEmpty()) {
                    for (Long mid : mids) {
                        MessageVo vo = DbManager.getInstance().getMessageManager().getMessage(mid);
                        if (vo != null && !vo.isDelete) {
                            // The conversation is only checked for existence; hits whose
                            // conversation is not returned are dropped.
                            ConversationImpl conversation = (ConversationImpl) AppContext.getInstance().getConversationManager().getConversation(vo.getCid());

                            if (conversation != null) {
                                list.add(vo);
                            }
                        }
                    }
                }
                final List<MessageVo> messageVos = new ArrayList<>();
                if (list != null && list.size() > 0) {
                    for (MessageVo vo : list) {
                        if (vo.cid.equals(cid)) {
                            messageVos.add(vo);
                        }
                    }
                }
                // Sorting and then reversing leaves the messages in the reverse of MessageVo's
                // natural ordering.
                Collections.sort(messageVos);
                Collections.reverse(messageVos);
                HandlerHolder.getInstance().getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onDataReceived(messageVos);
                    }
                });

            }
        });

    }

    /**
     * count acts both as the id batch size and as the number of conversations wanted. The result
     * comes from HashMap values, so conversation order is not defined.
     */
    public List<ViewItem> searchSingleMsgItems(String key, int count) {
        List<ViewItem> list = new ArrayList<>();


        if (count < DEFAULT_COUNT) {
            count = DEFAULT_COUNT;
        }
        IdCursor context = SearchIndexFactory.INSTANCE.getMessageIndex().getSearcher().search(key);
        ArrayList<Long> mids = queryMids(count, context);
        if (!mids.isEmpty()) {
            Map<String, ViewItem> map = new HashMap<>();
            // The map is filled in place, so the return value is not needed.
            buildMessageMap(mids, map, count, context);
            if (!map.isEmpty()) {
                list.addAll(map.values());
            }

        }

        return list;
    }

    /**
     * Reads ids from the cursor's current position, skipping repeats within this batch, and stops
     * after count distinct ids. For count 3 and ids 5,5,7,9,11, it returns [5,7,9] and leaves the
     * cursor before 11 for the next call. An exception yields null.
     */
    private ArrayList<Long> queryMids(int count, IdCursor cursor) {
        ArrayList<Long> mids = null;
        try {
            mids = new ArrayList<>();
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    long mid = cursor.getId();
                    if (!mids.contains(mid)) {
                        mids.add(mid);
                        count--;
                        if (count == 0) {
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            mids = null;
        }
        return mids;
    }


    /**
     * For each usable hit, a conversation's item is created on its first hit, and that hit's
     * content and send time become lastMessage and sendTime. Later hits only append to mids,
     * messages and times.
     */
    private Map<String, ViewItem> buildMessageMap(ArrayList<Long> mids, Map<String, ViewItem> map, int count, IdCursor cursor) {
        if (!mids.isEmpty()) {
            for (Long mid : mids) {
                MessageVo vo = DbManager.getInstance().getMessageManager().getMessage(mid);
                if (vo != null && !vo.isDelete) {
                    ConversationImpl conversation = (ConversationImpl) AppContext.getInstance().getConversationManager().getConversation(vo.getCid());
                    if (conversation != null) {
                        ViewItem item = map.get(vo.getCid());
                        if (item == null) {
                            item = new ViewItem();
                            MessageVO messageVO = new MessageVO();
                            messageVO.mids = new ArrayList<>();
                            messageVO.messages = new ArrayList<>();
                            messageVO.times = new ArrayList<>();
                            messageVO.cid = vo.getCid();
                            messageVO.name = conversation.getName();
                            messageVO.lastMessage = vo.getContent();
                            messageVO.sendTime = vo.sendTime;
                            item.messageVO = messageVO;
                            item.type = ViewItem.TYPE_SINGLE_MESSAGE;
                            map.put(vo.getCid(), item);
                        }
                        // Ids are stored as strings, so the check compares string forms. It also
                        // filters out ids repeated across batches, which queryMids does not catch.
                        if (!item.messageVO.mids.contains(String.valueOf(mid))) {
                            item.messageVO.mids.add(String.valueOf(mid));
                            item.messageVO.messages.add(vo.getContent());
                            item.messageVO.times.add(vo.getSendTime());
                            item.messageVO.count++;
                        }

                    }

                }
            }
            // Not enough conversations yet and the cursor may hold more: read the next batch
            if (map.size() < count) {
                // A full batch means the cursor may hold more, while a short one means it ran out
                // and recursion stops. For example, with count 6 and six hits all in one
                // conversation, the map has 1 entry and the batch is full, so six more ids are
                // read.
                if (mids.size() >= count) {
                    buildMessageMap(queryMids(count, cursor), map, count, cursor);
                }
            }
        }
        return map;
    }


}
