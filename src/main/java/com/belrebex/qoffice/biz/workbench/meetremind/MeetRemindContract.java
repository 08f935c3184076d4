package com.belrebex.qoffice.biz.workbench.meetremind;

import com.belrebex.qoffice.biz.workbench.model.meetinvite.MeetCommentListVo;
import com.belrebex.qoffice.biz.workbench.model.meetinvite.MeetInviteVo;

import java.util.List;

/**
 * The meeting detail screen as seen by MeetRemindPresenter.
 */
public interface MeetRemindContract {

    interface MeetRemindView extends MeetRemindAcceptContract.AcceptView {

        /** The meeting and the first page of its comments. */
        void onDetailLoaded(MeetInviteVo meet, List<MeetCommentListVo> comments, boolean hasMore);

        /** All comments loaded so far. */
        void onCommentsLoaded(List<MeetCommentListVo> comments, boolean refresh, boolean hasMore);

        void onMeetLoaded(MeetInviteVo meet);

        void onCommentRemoved(int index);

        void onSignOpened();

        void onSignSuccess();

        /** shouldClose: the code dialog closes and the message is shown; otherwise the code was wrong. */
        void onSignFailed(String errorMsg, boolean shouldClose);

        void onRefused();

        /** The meeting changed (reminder, cancel, sign state); the screen redraws it. */
        void onStateChanged();

        void onRefreshRequested();

        /** The meeting was deleted. */
        void onDeleteRequested();

        void onBookRoomChanged();

        void onBookRoomDeleted();

        @Override
        default void onAccepted() {
            onStateChanged();
        }

        @Override
        default void onRejected() {
            onRefused();
        }
    }
}
