/*
 * Base state for the select-person list pages: the hosting select page hands each list page its
 * mode, selection rules and selection collections through setSelectList, and subclasses read them
 * from the protected fields.
 */
package com.belrebex.qoffice.biz.contacts.fragment;

import com.belrebex.core.MBaseFragment;
import com.belrebex.qoffice.biz.contacts.SelectPersonActivity;
import com.belrebex.qoffice.biz.contacts.model.UserVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选人页里各个列表页的基类：共用选人页的已选表、默认选中表和不可选名单。mMode 1 为单选；
 * mType 是选人要求（needType，如必须有手机），selectMeType 决定能否选自己。选人页选中情况
 * 变化时调 onRefresh。
 */
public abstract class SelectBaseFragment extends MBaseFragment implements SelectPersonActivity.OnSelectListener {

    protected int mMode;
    protected int mType = 1;
    protected Map<String, UserVo> selectedMap = new HashMap<>();
    protected Map<String, UserVo> defaultSelectedMap = new HashMap<>();
    protected List<UserVo> unableList = new ArrayList<>();
    protected int selectMeType;

    /**
     * Stores the caller's maps and list by reference, so changes made through these fields are
     * seen by the caller that passed them in. A null argument becomes a new empty collection, so
     * subclasses need no null checks.
     */
    public void setSelectList(int mode, int type, Map<String, UserVo> selectedMap, Map<String, UserVo> defaultSelectedMap,
                              List<UserVo> unableList, int selectMeType) {
        this.mMode = mode;
        this.mType = type;
        this.selectedMap = selectedMap == null ? new HashMap<String, UserVo>() : selectedMap;
        this.defaultSelectedMap = defaultSelectedMap == null ? new HashMap<String, UserVo>() : defaultSelectedMap;
        this.unableList = unableList == null ? new ArrayList<UserVo>() : unableList;
        this.selectMeType = selectMeType;
    }
}
