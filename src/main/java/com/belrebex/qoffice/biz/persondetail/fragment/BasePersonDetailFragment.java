package com.belrebex.qoffice.biz.persondetail.fragment;

import com.belrebex.core.MBaseFragment;

/**
 * 个人详情页下半部分的各种页面（同事、好友、陌生人、云端联系人、邮箱联系人）的基类。
 */
public abstract class BasePersonDetailFragment extends MBaseFragment {
}
