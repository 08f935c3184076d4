package com.belrebex.qoffice.biz.workbench.teamschedule;

import com.belrebex.protocol.remindstruct.ConflictInfo;
import com.belrebex.qoffice.biz.workbench.model.MemberVo;

import java.util.ArrayList;

/**
 * What TeamScheduleConflictPresenter reports back.
 */
public interface TeamScheduleConflictContract {

    interface Callback {

        /** The members the server refused when the team was created, or null when it was created. */
        void onMembersLoaded(ArrayList<MemberVo> members);

        /** The clashes found, or null when the schedule was saved. */
        void onConflictChecked(ConflictInfo info);

        /** The schedule no longer exists on the server. */
        void onDeleted();

        default void onConflictResult(ConflictInfo info) {
            onConflictChecked(info);
        }

        default void onScheduleDeleted() {
            onDeleted();
        }
    }
}
