/*
 * Callbacks from DiskSelectPresenter to the screen: list contents, move success, error text, and a
 * file ready for sharing.
 */
package com.belrebex.qoffice.biz.clouddiskv2.select;

import com.belrebex.core.BaseView;
import com.belrebex.qoffice.biz.clouddiskv2.model.DiskFileInfoVo;

import java.util.List;

public interface SelectDirOrFileView extends BaseView {
    void showFiles(List<DiskFileInfoVo> files);

    void onMoveSuccess();

    void showError(String message);

    void onFileChosenForSave(DiskFileInfoVo vo);
}
