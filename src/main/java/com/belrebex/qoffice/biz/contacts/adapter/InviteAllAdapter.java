/*
 * InviteAdapter with no UserIndexer, so rows have no letter section headers; the invite button
 * works the same.
 */
package com.belrebex.qoffice.biz.contacts.adapter;

import android.content.Context;

import com.belrebex.qoffice.biz.contacts.model.UserVo;

import java.util.List;

/**
 * 分页列出的未激活成员（不分段），每行可单独发激活短信。
 */
public class InviteAllAdapter extends InviteAdapter {

    public InviteAllAdapter(Context context, List<UserVo> users) {
        super(context, users, null);
    }
}
