/*
 * Lays out up to nine member avatars in a centred square grid, or one text avatar when there are
 * no members. Both setAvatar overloads go through ensureChildren, which creates AvatarImageView
 * children as needed and hides the ones not used. They then set shown and request layout.
 * onMeasure and onLayout use shown to choose the column count and cell size, and they centre a
 * short last row and the whole block of rows.
 */
package com.belrebex.core.widget.avatar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.belrebex.protocol.groupstruct.GroupUser;
import com.belrebex.qoffice.biz.im.data.ChatDataManager;
import com.belrebex.qoffice.biz.im.model.GroupVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 群头像：方块里拼前几位成员的头像（1 人占满，2~4 人田字格，5~9 人九宫格）；
 * 没有成员信息时用群名生成一个文字头像。
 */
public class GroupAvatarItemView extends ViewGroup {

    private static final int MAX_COUNT = 9;

    /**
     * Side length in pixels; -1 or 0 means the width given by the parent is used instead.
     */
    private int avatarSize = -1;
    /**
     * Children are only ever added and hidden, never removed, so index i here matches the i-th
     * avatar laid out.
     */
    private final List<AvatarImageView> avatars = new ArrayList<>();
    /**
     * Number of cells in use; 0 before any setAvatar, which lays out nothing.
     */
    private int shown;

    public GroupAvatarItemView(Context context) {
        this(context, null);
    }

    public GroupAvatarItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 整个群头像的边长（像素）。
     */
    public void setAvatarSize(int size) {
        this.avatarSize = size;
        requestLayout();
    }

    public void setAvatar(GroupVo group) {
        List<GroupUser> members = group.members;
        if (members == null || members.isEmpty()) {
            showSingle(group.name);
            return;
        }
        // Members after the ninth are not shown.
        int count = Math.min(MAX_COUNT, members.size());
        ensureChildren(count);
        for (int i = 0; i < count; i++) {
            GroupUser user = members.get(i);
            AvatarImageView avatar = avatars.get(i);
            // Cells are square so the tiles fit together in the grid.
            avatar.setRadius(0);
            avatar.setAvatar(user.getUserName(), user.getUserId());
        }
        shown = count;
        requestLayout();
    }

    /**
     * 本地还没有群资料时，按会话名显示一个文字头像。
     */
    public void setAvatar(ChatDataManager conversation) {
        showSingle(conversation.getName());
    }

    private void showSingle(String name) {
        ensureChildren(1);
        AvatarImageView avatar = avatars.get(0);
        avatar.setRadius(0);
        // The String cast picks the overload that takes a String id; a null id shows only the name
        // placeholder.
        avatar.setAvatar(name, (String) null);
        shown = 1;
        requestLayout();
    }

    private void ensureChildren(int count) {
        while (avatars.size() < count) {
            AvatarImageView avatar = new AvatarImageView(getContext());
            avatars.add(avatar);
            addView(avatar);
        }
        for (int i = 0; i < avatars.size(); i++) {
            // Unused children are set to GONE instead of removed so they can be reused on the next
            // call.
            avatars.get(i).setVisibility(i < count ? VISIBLE : GONE);
        }
    }

    /**
     * n 个头像排成几列。
     */
    static int columnsFor(int n) {
        if (n <= 1) {
            return 1;
        }
        return n <= 4 ? 2 : 3;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = avatarSize > 0 ? avatarSize : MeasureSpec.getSize(widthMeasureSpec);
        // The cell is the side divided by the columns with integer division; a side of 100 with 3
        // columns gives 33 px cells.
        int cell = size / columnsFor(shown);
        int spec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(spec, spec);
        }
        // The view is always square, whatever the height spec.
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int columns = columnsFor(shown);
        int size = r - l;
        int cell = size / columns;
        // Rounds up, so 5 cells in 3 columns need 2 rows.
        int rows = (shown + columns - 1) / columns;
        // Centres the rows vertically; with side 90, 5 cells and cell 30, rows take 60 px and
        // start at y 15.
        int top = (size - rows * cell) / 2;
        for (int i = 0; i < shown; i++) {
            int row = i / columns;
            // Only the last row can be short: 5 cells in 3 columns leave 2 in the second row.
            int inRow = row == rows - 1 ? shown - row * columns : columns;
            // Centres each row by its own cell count, so the two cells of that second row start at
            // (90 - 60) / 2 = 15 and sit at x 15 and 45.
            int left = (size - inRow * cell) / 2 + (i % columns) * cell;
            int y = top + row * cell;
            avatars.get(i).layout(left, y, left + cell, y + cell);
        }
    }
}
