package com.belrebex.core.common.jsbridge.model;

import com.belrebex.qoffice.biz.im.model.DiskVo;

/**
 * What the user picked for the page's selectfile call: pictures (type 1) or files (type 2) by path,
 * or a cloud disk file (diskVo).
 */
public class SelectFileModel {
    public String[] path;
    public int type;
    public DiskVo diskVo;
}
