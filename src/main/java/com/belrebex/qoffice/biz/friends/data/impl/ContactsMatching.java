package com.belrebex.qoffice.biz.friends.data.impl;

import com.belrebex.component.thread.executor.BackgroundExecutor;
import com.belrebex.component.aace.holder.IntRef;
import com.belrebex.core.eventbus.EventMatchedFriends;
import com.belrebex.protocol.contactsmatching.ContactsMatchingClient;
import com.belrebex.protocol.contactsmatching.MatchingPeople;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

/**
 * Created at login: asks once how many of the uploaded phone contacts are registered users and
 * tells the screens (EventMatchedFriends) when there are any.
 */
public class ContactsMatching {

    public ContactsMatching() {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                IntRef next = new IntRef();
                ArrayList<MatchingPeople> matched = new ArrayList<>();
                ArrayList<MatchingPeople> unmatched = new ArrayList<>();
                int code = ContactsMatchingClient.get().getMatchingPeople(0, next, matched, unmatched);
                if (code == 0 && matched.size() > 0) {
                    EventBus.getDefault().post(new EventMatchedFriends(matched.size()));
                }
            }
        });
    }
}
