package com.belrebex.qoffice.biz.workbench;

import com.belrebex.qoffice.biz.workbench.model.WorkbenchDetailVo;

/**
 * What the agenda lists report back to the page that shows them.
 */
public interface WorkbenchListener {

    /** An item was tapped: open it. */
    void onSelectItem(WorkbenchDetailVo item);
}
