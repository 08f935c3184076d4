package com.belrebex.qoffice.biz.orderphonemeeting.data;

import android.text.TextUtils;

import com.belrebex.core.db.DbManager;
import com.belrebex.core.util.PairUtils;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.orderphonemeeting.model.OrderMemberVo;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks who of an order's members can get its text-message reminder: only colleagues of the org
 * with a mobile number can.
 */
public class MemberCheckManager {

    /**
     * First: members who are not in the org's address book (friends or other contacts). Second:
     * members without a mobile number. Both empty means everyone can be reminded.
     */
    public Observable<PairUtils.Pair2<List<OrderMemberVo>, List<OrderMemberVo>>> checkMembers(final long orgId,
                                                                                            final List<OrderMemberVo> members) {
        return Observable.fromCallable(() -> {
            List<OrderMemberVo> notColleagues = new ArrayList<>();
            List<OrderMemberVo> noMobile = new ArrayList<>();
            if (members != null) {
                for (OrderMemberVo member : members) {
                    if (TextUtils.isEmpty(member.getMobile())) {
                        noMobile.add(member);
                    } else if (!isColleague(orgId, member.getUid())) {
                        notColleagues.add(member);
                    }
                }
            }
            return PairUtils.of(notColleagues, noMobile);
        });
    }

    private static boolean isColleague(long orgId, String uid) {
        long userId;
        try {
            userId = Long.parseLong(uid);
        } catch (NumberFormatException e) {
            return false;
        }
        List<UserVo> users = DbManager.getInstance().getUserDao().queryUsersByUid(userId);
        if (users != null) {
            for (UserVo user : users) {
                if (user.orgId == orgId) {
                    return true;
                }
            }
        }
        return false;
    }
}
