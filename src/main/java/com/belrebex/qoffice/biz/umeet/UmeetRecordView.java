package com.belrebex.qoffice.biz.umeet;

import com.belrebex.core.BaseView;
import com.belrebex.qoffice.biz.umeet.model.PhoneMemberVo;
import com.belrebex.qoffice.biz.umeet.model.PhoneRecordVo;

import java.util.List;

/**
 * The call records screen (PhoneRecordsActivity), as UmeetRecordPresenter drives it.
 */
public interface UmeetRecordView extends BaseView {

    void showRecords(List<PhoneRecordVo> records);

    void onLoadRecordsError(String msg);

    /** The org's remaining call minutes. */
    void showLeftTime(Integer leftTime);

    void showRecentMembers(List<PhoneMemberVo> members);

    void onRecordsDeleted();
}
