package com.belrebex.qoffice.biz.workbench.meetremind;

import com.belrebex.qoffice.biz.workbench.model.meetinvite.MeetInviteVo;

/**
 * What the meeting detail header asks of the screen's presenter.
 */
public interface MeetDetailPresenter {

    /** Opens sign-in with the sign type set on the meeting. */
    void openSign(MeetInviteVo meet);
}
