package com.belrebex.qoffice.biz.friends.data.impl;

import com.belrebex.core.db.generator.NewFriendEntity;
import com.belrebex.core.eventbus.EventFriendPush;
import com.belrebex.core.util.DataCallback;
import com.belrebex.protocol.friendcenter.FriendCenterInterface;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.friends.data.FriendsDataManager;

import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * The FriendCenter's push that the friends or the requests of the user changed (a new request, an
 * accepted one, a removed friend). The friend list is read again, new requests are stored and shown
 * in the "new friends" conversation, and EventFriendPush tells the screens.
 */
public class PushFriend extends FriendCenterInterface {

    @Override
    protected void notifyModify(int version, String userId) {
        final FriendsDataManager friends = AppContext.getInstance().getFriendsDataManager();
        friends.invalidate();
        friends.getFriendRequests(new DataCallback<List<NewFriendEntity>>() {
            @Override
            public void onDataReceived(List<NewFriendEntity> requests) {
                if (requests != null && !requests.isEmpty()) {
                    AppContext.getInstance().getImDataSource().showNewFriendRequest(requests.get(0));
                }
                EventBus.getDefault().post(new EventFriendPush());
            }

            @Override
            public void onException(int errId, String errMsg) {
                EventBus.getDefault().post(new EventFriendPush());
            }
        });
    }
}
