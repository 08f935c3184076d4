/*
 * Backs a chat message list. getItemViewType maps each MessageVo's message type, and whether its
 * sender is the logged-in user, to one of 56 row types. getView builds a BaseMessageViewHolder for
 * that type, configures it from the listeners and chat settings held in fields, then binds the
 * row. Multi-selection lives in selectedMessages, which checkChangeListener fills as row check
 * boxes toggle; it posts an EventSelectSmile on the EventBus whenever the selection turns empty or
 * non-empty. editable, extraType and the listeners are read only when a holder is created, so
 * changing them later affects only newly built rows, while selectAll is read on every bind.
 */
package com.belrebex.qoffice.biz.im.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.widget.menu.ActionMenu;
import com.belrebex.component.widget.adapter.BaseListAdapter;
import com.belrebex.core.eventbus.EventSelectSmile;
import com.belrebex.qoffice.biz.im.redpacket.RedPacketPresenter;
import com.belrebex.qoffice.biz.im.data.ChatDataManager;
import com.belrebex.qoffice.biz.im.model.MessageVo;
import com.belrebex.qoffice.biz.im.model.TextMessageVo;
import com.belrebex.qoffice.biz.im.viewholder.BaseMessageViewHolder;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.sscy.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

public class ChatMessageAdapter extends BaseListAdapter<MessageVo> {

    private ChatDataManager chatDataSource;
    /**
     * Set only by the first constructor, so it stays 0 with the second one. When 1, getView binds
     * every row with chat type 1 even without a data source, and sign/approve and new-system
     * messages map to row type 50.
     */
    private int chatType;

    private View.OnLongClickListener longClickListener;
    private View.OnLongClickListener otherLongClickListener;
    private ActionMenu avatarClickListener;
    private RedPacketPresenter actionListener;
    private boolean editable;
    /**
     * Handed to each newly created holder through setSelectedMessages; this adapter never changes
     * it, unlike selectedMessages, which it fills itself.
     */
    private Set<MessageVo> selectableMessages;

    /**
     * Passed to every bindData call; the setter does not refresh the list, so the new value shows
     * only as rows are next bound.
     */
    private boolean selectAll = false;
    /**
     * Created lazily, so it stays null until the first check change or addSelectedMessage;
     * getSelectedMessages can therefore return null.
     */
    private ArrayList<MessageVo> selectedMessages;
    /**
     * Read once at construction; every sender comparison in getItemViewType uses this value.
     */
    private String currentUserId;
    /**
     * 0 means holders are left in their default mode; any other value is passed to setMode on
     * newly created holders.
     */
    private int extraType;

    /**
     * Leaves chatDataSource, the other listener, the action menu and the red packet presenter
     * null, so holders get chat mode 0 and bindData runs only because chatType is set.
     */
    public ChatMessageAdapter(Context mContext, List<MessageVo> mList, View.OnLongClickListener longClickListener,
                              int chatType) {
        super(mContext, mList);
        currentUserId = AccountManager.getInstance().getUserId();
        this.chatType = chatType;
        this.longClickListener = longClickListener;
    }

    /**
     * chatType is not set here and stays 0, so rows bind only through chatDataSource and take
     * their chat type from it.
     */
    public ChatMessageAdapter(Context mContext, List<MessageVo> mList, ChatDataManager chatDataSource,
                              View.OnLongClickListener longClickListener,
                              View.OnLongClickListener otherLongClickListener,
                              ActionMenu avatarClickListener,
                              Set<MessageVo> selectableMessages,
                              RedPacketPresenter actionListener) {
        super(mContext, mList);
        this.currentUserId = AccountManager.getInstance().getUserId();
        this.longClickListener = longClickListener;
        this.otherLongClickListener = otherLongClickListener;
        this.avatarClickListener = avatarClickListener;
        this.chatDataSource = chatDataSource;
        this.selectableMessages = selectableMessages;
        this.actionListener = actionListener;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setExtraType(int extraType) {
        this.extraType = extraType;
    }

    public void setSelectAll(boolean selectAll) {
        this.selectAll = selectAll;
    }

    public boolean isSelectAll() {
        return selectAll;
    }

    /**
     * Sorts the list in place by sendTime, oldest first, and returns that same list rather than a
     * copy; for example send times 300, 100, 200 come back as 100, 200, 300. Long.compare avoids
     * the overflow a subtraction of two long times could produce.
     */
    public ArrayList<MessageVo> getSelectedMessages() {
        if (selectedMessages != null) {
            Collections.sort(selectedMessages, new Comparator() {

                @Override
                public int compare(Object lhs, Object rhs) {
                    return compareMessages((MessageVo) lhs, (MessageVo) rhs);
                }

                public int compareMessages(MessageVo one, MessageVo two) {
                    return Long.compare(one.sendTime, two.sendTime);
                }
            });
        }
        return selectedMessages;
    }

    /**
     * Each check box must carry its MessageVo as its tag; toggles on untagged boxes leave the
     * selection alone. Events are posted only on transitions: going from 1 selected to 0 posts
     * enable=false, going from 0 to 1 posts enable=true, and going from 2 to 1 posts nothing.
     */
    CompoundButton.OnCheckedChangeListener checkChangeListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (selectedMessages == null) {
                selectedMessages = new ArrayList<>();
            }
            // Captured before the change so the two checks below can tell whether this toggle
            // crossed between empty and non-empty.
            int oldSize = selectedMessages.size();
            if (buttonView.getTag() != null && buttonView.getTag() instanceof MessageVo) {
                MessageVo vo = (MessageVo) buttonView.getTag();
                if (isChecked) {
                    // The contains checks keep the list free of duplicates and make a repeated
                    // check or uncheck a no-op; both rely on MessageVo's equals.
                    if (!selectedMessages.contains(vo)) {
                        selectedMessages.add(vo);
                    }
                } else {
                    if (selectedMessages.contains(vo)) {
                        selectedMessages.remove(vo);
                    }
                }
            }
            if (CollectionUtils.isEmpty(selectedMessages) && oldSize > 0) {
                EventSelectSmile event = new EventSelectSmile();
                event.enable = false;
                EventBus.getDefault().post(event);
            }
            if (!CollectionUtils.isEmpty(selectedMessages) && oldSize == 0) {
                EventSelectSmile event = new EventSelectSmile();
                event.enable = true;
                EventBus.getDefault().post(event);
            }
        }
    };

    /**
     * Unlike checkChangeListener, this appends without a duplicate check and posts no
     * EventSelectSmile.
     */
    public void addSelectedMessage(MessageVo vo) {
        if (selectedMessages == null) {
            selectedMessages = new ArrayList<>();
        }
        selectedMessages.add(vo);
    }

    /**
     * Keeps the same list instance and posts no event.
     */
    public void clearSelectedMessages() {
        if (selectedMessages != null) {
            selectedMessages.clear();
        }
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        int type = getItemViewType(i);
        BaseMessageViewHolder viewHolder = null;
        // A recycled view is reused only if its R.id.type tag matches the row type; otherwise a
        // new holder and view are built. The tag is set below on every view this adapter creates,
        // so the cast finds an Integer there.
        if (view == null || ((Integer) view.getTag(R.id.type)).intValue() != type) {
            viewHolder = BaseMessageViewHolder.create(mContext, type);
            viewHolder.setLongClickListener(longClickListener);
            viewHolder.setOuterLongClickListener(otherLongClickListener);
            viewHolder.setActionMenu(avatarClickListener);
            // Chat mode falls back to 0 when there is no data source; this adapter is passed so
            // the holder can reach it.
            viewHolder.setChatConfig(chatDataSource != null ? chatDataSource.getChatMode() : 0, editable, actionListener, this);
            viewHolder.setSelectedMessages(selectableMessages);
            if (chatDataSource != null) {
                // The conversation id is given to the holder only when the data source's chat type
                // is 3.
                if (chatDataSource.getChatType() == 3) {
                    viewHolder.setConversationId(chatDataSource.getConversationId());
                }
            }
            if (extraType != 0) {
                viewHolder.setMode(extraType);
            }
            view = viewHolder.getContentView();
            view.setTag(com.belrebex.base.R.id.item, viewHolder);
            view.setTag(R.id.type, type);
        } else {
            viewHolder = (BaseMessageViewHolder) view.getTag(com.belrebex.base.R.id.item);
        }
        // An empty list or an out-of-range position returns the holder's view without binding it.
        if (!CollectionUtils.isEmpty(mList) && i >= 0 && i < mList.size()) {
            // With chatType 1 the bind uses type 1 directly; otherwise a null data source leaves
            // the row unbound.
            if (chatType == 1) {
                viewHolder.bindData(i, mList, 1, selectAll, checkChangeListener, selectedMessages);
            } else {
                if (chatDataSource != null) {
                    viewHolder.bindData(i, mList, chatDataSource.getChatType(), selectAll, checkChangeListener, selectedMessages);
                }
            }
        }
        return view;
    }

    // Maps the message type and its sender to a view holder type; 22 is the fallback.
    @Override
    public int getItemViewType(int position) {
        // An out-of-range position gets the same type 22 as an unknown message type.
        if (position < 0 || position >= mList.size()) {
            return 22;
        }
        MessageVo messageVO = mList.get(position);
        int type;
        // For text, isBida is checked before the reply case, so a message from the current user
        // that has a reply and isBida set maps to 35, not 39; a reply needs the item to really be
        // a TextMessageVo with a non-null textVo.
        if (messageVO.type == MessageVo.TYPE_TXT) {

            TextMessageVo textMessageVO = null;
            if (messageVO instanceof TextMessageVo) {
                textMessageVO = (TextMessageVo) messageVO;
            }

            if (messageVO.sendId.equals(currentUserId)) {
                if (messageVO.isBida) {
                    type = 35;
                } else if (textMessageVO != null && textMessageVO.textVo != null && textMessageVO.textVo.getReply() != null) {
                    type = 39;
                } else {
                    type = 0;
                }
            } else {
                if (messageVO.isBida) {
                    type = 36;
                } else if (textMessageVO != null && textMessageVO.textVo != null && textMessageVO.textVo.getReply() != null) {
                    type = 40;
                } else {
                    type = 1;
                }
            }
        } else if (messageVO.type == MessageVo.TYPE_ENC) {
            if (messageVO.sendId.equals(currentUserId)) {
                type = 0;
            } else {
                type = 1;
            }
        } else if (messageVO.type == MessageVo.TYPE_IMAGE) {
            if (messageVO.sendId.equals(currentUserId)) {
                type = 2;
            } else {
                type = 3;
            }
        } else if (messageVO.type == MessageVo.TYPE_VOICE) {
            if (messageVO.sendId.equals(currentUserId)) {
                // Voice messages with isBida use the same types 35 and 36 as isBida text messages.
                type = messageVO.isBida ? 35 : 4;
            } else {
                type = messageVO.isBida ? 36 : 5;
            }
        } else if (messageVO.type == MessageVo.TYPE_SYSTEM) {
            type = 14;
        } else if (messageVO.type == MessageVo.TYPE_DISK || messageVO.type == MessageVo.TYPE_NEW_DISK) {
            if (messageVO.sendId.equals(currentUserId)) {
                type = 6;
            } else {
                type = 7;
            }
        } else if (messageVO.type == MessageVo.TYPE_SMILE) {
            if (messageVO.sendId.equals(currentUserId)) {
                type = 8;
            } else {
                type = 9;
            }
        } else if (messageVO.type == MessageVo.TYPE_VOTE) {
            if (messageVO.sendId.equals(currentUserId)) {
                type = 10;
            } else {
                type = 11;
            }
        } else if (messageVO.type == MessageVo.TYPE_CARD) {
            if (messageVO.sendId.equals(currentUserId)) {
                type = 12;
            } else {
                type = 13;
            }
        } else if (messageVO.type == MessageVo.TYPE_LINK) {
            if (messageVO.sendId.equals(currentUserId)) {
                type = 16;
            } else {
                type = 17;
            }
        } else if (messageVO.type == MessageVo.TYPE_NEW_SMILE) {
            if (messageVO.sendId.equals(currentUserId)) {
                type = 18;
            } else {
                type = 19;
            }
        } else if (messageVO.type == MessageVo.TYPE_NEW_MAIL) {
            // Here the current user's messages map to the higher number, 24, and others to 23, the
            // reverse of most pairs above.
            if (messageVO.sendId.equals(currentUserId)) {
                type = 24;
            } else {
                type = 23;
            }
        } else if (messageVO.type == MessageVo.TYPE_SCHEDULE || messageVO.type == MessageVo.TYPE_WORK) {
            if (messageVO.sendId.equals(currentUserId)) {
                type = 26;
            } else {
                type = 25;
            }
        } else if (messageVO.type == MessageVo.TYPE_TXT_IMAGE) {
            type = 45;
        } else if (messageVO.type == MessageVo.TYPE_SIGN || messageVO.type == MessageVo.TYPE_APPROVE) {
            // Sign and approve messages share type 50 with new-system messages when chatType is 1.
            if (chatType == 1) {
                type = 50;
            } else {
                type = 27;
            }
        } else if (messageVO.type == MessageVo.TYPE_MULTI_IMAGETXT) {
            type = 28;
        } else if (messageVO.type == MessageVo.TYPE_OPEN_ACCOUNT) {
            if (messageVO.sendId.equals(currentUserId)) {
                type = 29;
            } else {
                type = 30;
            }
        } else if (messageVO.type == MessageVo.TYPE_LOG) {
            if (messageVO.sendId.equals(currentUserId)) {
                type = 20;
            } else {
                type = 21;
            }
        } else if (messageVO.type == MessageVo.TYPE_PRAISE) {
            type = 31;
        } else if (messageVO.type == MessageVo.TYPE_NEW_SYSTEM) {
            if (chatType == 1) {
                type = 50;
            } else {
                type = 32;
            }
        } else if (messageVO.type == MessageVo.TYPE_PEDOMETER_SHARE) {
            if (messageVO.sendId.equals(currentUserId)) {
                type = 33;
            } else {
                type = 34;
            }
        } else if (messageVO.type == MessageVo.TYPE_POSITION) {
            if (messageVO.sendId.equals(currentUserId)) {
                type = 37;
            } else {
                type = 38;
            }
        } else if (messageVO.type == MessageVo.TYPE_BONUS) {
            type = 15;
        } else if (messageVO.type == MessageVo.TYPE_TRAIL) {
            if (messageVO.sendId.equals(currentUserId)) {
                type = 41;
            } else {
                type = 42;
            }
        } else if (messageVO.type == MessageVo.TYPE_CUSTOM_SMILE) {
            if (messageVO.sendId.equals(currentUserId)) {
                type = 43;
            } else {
                type = 44;
            }
        } else if (messageVO.type == MessageVo.TYPE_MULTI_MSG) {
            if (messageVO.sendId.equals(currentUserId)) {
                type = 46;
            } else {
                type = 47;
            }
        } else if (messageVO.type == MessageVo.TYPE_REDPACKET) {
            if (messageVO.sendId.equals(currentUserId)) {
                type = 48;
            } else {
                type = 49;
            }
        } else if (messageVO.type == MessageVo.TYPE_SYSTEM_MONEY) {
            type = 51;
        } else if (messageVO.type == MessageVo.TYPE_SYSTEM_SECURITY) {
            type = 52;
        } else if (messageVO.type == MessageVo.TYPE_VEDIO) {
            if (messageVO.sendId.equals(currentUserId)) {
                type = 53;
            } else {
                type = 54;
            }
        } else if (messageVO.type == MessageVo.TYPE_ADD_GROUP) {
            type = 55;
        } else {
            type = 22;
        }
        return type;
    }

    /**
     * Types returned by getItemViewType run from 0 to 55, so 56 covers each of them; the list view
     * requires every type to be below this count.
     */
    @Override
    public int getViewTypeCount() {
        return 56;
    }

}
