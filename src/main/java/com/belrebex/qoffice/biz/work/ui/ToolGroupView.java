/*
 * Renders one ShortcutGroup as a title above rows of four icon cells. bindData rebuilds every cell
 * on each call. An optional keyword filters cells by name, and layoutType picks what a tap does.
 * In edit mode a tap adds the shortcut to the caller's common-tools list, hides its add marker,
 * then calls the listener set by setOnAddClickListener. Otherwise a tap opens the shortcut through
 * AppUtils.openShortcut.
 */
package com.belrebex.qoffice.biz.work.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.component.util.CollectionUtils;
import com.belrebex.core.util.AppUtils;
import com.belrebex.qoffice.biz.work.model.Shortcut;
import com.belrebex.qoffice.biz.work.model.ShortcutGroup;
import com.belrebex.sscy.R;

import java.util.List;

/**
 * 一个应用分组：标题加四列图标。浏览模式(0)点击打开应用；编辑模式(1)点击把不在常用工具里的应用加入常用工具，
 * 然后通知添加监听(被点的 View 的 tag 是该应用)
 */
public class ToolGroupView extends LinearLayout {
    /**
     * Cells per row; it also serves as each row's weight sum.
     */
    private static final int SPAN_COUNT = 4;

    private TextView titleTv;
    private LinearLayout containerLayout;
    private OnClickListener addClickListener;

    public ToolGroupView(Context context) {
        this(context, null);
    }

    public ToolGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_tool_group, this, true);
        titleTv = findViewById(R.id.title_tv);
        containerLayout = findViewById(R.id.container_layout);
    }

    public void setOnAddClickListener(OnClickListener addClickListener) {
        this.addClickListener = addClickListener;
    }

    /**
     * @param keyword    非空时只显示名称包含它的应用
     * @param layoutType 0 浏览，1 编辑
     * @param shortcuts  常用工具(编辑模式下添加到这个列表)
     */
    public void bindData(ShortcutGroup group, String keyword, int layoutType, List<Shortcut> shortcuts) {
        titleTv.setText(group.getName());
        // Clears the previous cells so that rebinding the same view does not stack rows.
        containerLayout.removeAllViews();
        // An empty or null group keeps only its title.
        if (CollectionUtils.isEmpty(group.getShortCuts())) {
            return;
        }
        LinearLayout row = null;
        int index = 0;
        for (Shortcut shortcut : group.getShortCuts()) {
            // Counts a cell only when its name contains the keyword. With a keyword set, shortcuts
            // that have a null name are skipped.
            if (!TextUtils.isEmpty(keyword) && (shortcut.getName() == null || !shortcut.getName().contains(keyword))) {
                continue;
            }
            // index counts shown cells only, so six matches fill one row of four and a second row
            // of two. Since row is created at index 0, it is never null below.
            if (index % SPAN_COUNT == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                // With a weight sum of 4, the cells in a short last row keep a quarter of the
                // width each instead of stretching.
                row.setWeightSum(SPAN_COUNT);
                containerLayout.addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            index++;
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_tool_group_icon, row, false);
            // Zero width with weight 1 splits the row evenly between cells.
            LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
            row.addView(itemView, lp);
            SimpleDraweeView iconView = itemView.findViewById(R.id.icon_view);
            TextView nameTv = itemView.findViewById(R.id.name_tv);
            View addView = itemView.findViewById(R.id.add_fi);
            // An icon value the image view rejects leaves the cell without an image instead of
            // failing the whole bind.
            try {
                iconView.setImageURI(shortcut.getIcon());
            } catch (Exception e) {
            }
            nameTv.setText(shortcut.getName());
            // The Shortcut is the tag, so the add listener reads it from the View it receives.
            itemView.setTag(shortcut);
            if (layoutType == 1) {
                // Uses List.contains, so "already added" relies on Shortcut.equals.
                boolean added = shortcuts != null && shortcuts.contains(shortcut);
                addView.setVisibility(added ? GONE : VISIBLE);
                itemView.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        // Re-checked at tap time because the list may have changed since bind, for
                        // example from the same shortcut in another group. This keeps duplicates
                        // out.
                        if (shortcuts == null || shortcuts.contains(shortcut)) {
                            return;
                        }
                        // Changes the caller's list in place; nothing is copied.
                        shortcuts.add(shortcut);
                        addView.setVisibility(GONE);
                        if (addClickListener != null) {
                            addClickListener.onClick(v);
                        }
                    }
                });
            } else {
                // Browse mode always hides the add marker.
                addView.setVisibility(GONE);
                itemView.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        AppUtils.openShortcut(getContext(), shortcut);
                    }
                });
            }
        }
    }
}
