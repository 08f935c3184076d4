/*
 * Editable list of vote options, each row holding a text field, an image and a delete button
 * inside option_container. The rows list and the container's children are kept in the same order
 * by addRow, setOption and the delete handler. Delete buttons appear only while there are more
 * than MIN_COUNT rows, so the UI cannot drop below two. Text edits and image changes call
 * refreshSubmitState, adding and removing rows call onOptionAdded and onOptionRemoved, and tapping
 * an image calls onSelectImage or onShowImage with the row's current index.
 */
package com.belrebex.qoffice.biz.vote.view;

import android.content.Context;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.qoffice.biz.vote.listener.VoteOptionListener;
import com.belrebex.qoffice.biz.vote.model.VoteOption;
import com.belrebex.sscy.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 投票选项编辑区：每行一个文字输入框和一张可选图片，至少两行，可增删。
 * 选项按行号(从0起)保存在 getoptionsMapValue 中
 */
public class VoteOptionView extends LinearLayout {
    /**
     * The fewest rows shown. Both the constructor and setOption pad up to it, and
     * refreshDeleteButtons hides deletion at it.
     */
    private static final int MIN_COUNT = 2;

    private final LinearLayout container;
    /**
     * Same order as the container's children. Indexes passed to the listener are positions in this
     * list, and they shift after a delete.
     */
    private final List<Row> rows = new ArrayList<>();
    private VoteOptionListener listener;

    public VoteOptionView(Context context) {
        this(context, null);
    }

    public VoteOptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_vote_option, this, true);
        container = findViewById(R.id.option_container);
        // The row is added before the listener is told, so the listener already sees the new
        // count.
        findViewById(R.id.add_option_layout).setOnClickListener(v -> {
            addRow(null);
            if (listener != null) {
                listener.onOptionAdded();
            }
        });
        // These blank rows are created before any listener can be set, so construction triggers no
        // callbacks.
        for (int i = 0; i < MIN_COUNT; i++) {
            addRow(null);
        }
    }

    public void setOptionListener(VoteOptionListener listener) {
        this.listener = listener;
    }

    /**
     * 用已有选项替换全部行(不足两行时补空行)
     */
    public void setOption(List<VoteOption> options) {
        // Clears both rows and views, then rebuilds. One option gives one filled row plus one
        // blank row; five options give five rows. Setting a row's text fires its TextWatcher, so a
        // listener already set gets refreshSubmitState calls during the rebuild.
        container.removeAllViews();
        rows.clear();
        if (options != null) {
            for (VoteOption option : options) {
                addRow(option);
            }
        }
        while (rows.size() < MIN_COUNT) {
            addRow(null);
        }
    }

    /**
     * Includes blank rows; use getNotEmptyOptionsSize for filled ones.
     */
    public int getCount() {
        return rows.size();
    }

    /**
     * 填了文字或图片的行数
     */
    public int getNotEmptyOptionsSize() {
        int count = 0;
        for (Row row : rows) {
            // Text is trimmed first, so a whitespace-only row counts only if it has an image. For
            // example, rows "A", "  " and an empty row with an image give 2.
            if (!TextUtils.isEmpty(row.editText.getText().toString().trim()) || !TextUtils.isEmpty(row.imgUrl)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Builds fresh VoteOption objects keyed 0, 1, 2 in display order; LinkedHashMap keeps that
     * order. Every row is included, so blank rows appear with name "" and imgUrl null, and
     * optionId is left at 0.
     */
    public Map<Integer, VoteOption> getoptionsMapValue() {
        Map<Integer, VoteOption> map = new LinkedHashMap<>();
        for (int i = 0; i < rows.size(); i++) {
            Row row = rows.get(i);
            VoteOption option = new VoteOption();
            option.name = row.editText.getText().toString().trim();
            option.imgUrl = row.imgUrl;
            map.put(i, option);
        }
        return map;
    }

    /**
     * path 为空时清除该行图片
     */
    public void setOptionImage(int index, String path) {
        // An index outside the current rows is ignored.
        if (index < 0 || index >= rows.size()) {
            return;
        }
        Row row = rows.get(index);
        // An empty path is stored as null, so showImage falls back to the add-image placeholder.
        row.imgUrl = TextUtils.isEmpty(path) ? null : path;
        row.showImage();
        if (listener != null) {
            listener.refreshSubmitState();
        }
    }

    /**
     * The option's text and image are applied before the row joins rows, so a TextWatcher call
     * fired by setText still sees the old count. refreshDeleteButtons runs after the add, so the
     * new row is counted.
     */
    private void addRow(VoteOption option) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_vote_option_edit, container, false);
        Row row = new Row(view);
        if (option != null) {
            row.editText.setText(option.name);
            row.imgUrl = option.imgUrl;
        }
        row.showImage();
        rows.add(row);
        container.addView(view);
        refreshDeleteButtons();
    }

    /**
     * With 3 rows, every row shows delete; after one delete leaves 2, all of them hide it.
     */
    private void refreshDeleteButtons() {
        for (Row row : rows) {
            row.deleteView.setVisibility(rows.size() > MIN_COUNT ? VISIBLE : GONE);
        }
    }

    private class Row {
        final View itemView;
        final EditText editText;
        final SimpleDraweeView imageView;
        final View deleteView;
        /**
         * Either an absolute file path starting with "/", another URI string, or null when the row
         * has no image.
         */
        String imgUrl;

        Row(View itemView) {
            this.itemView = itemView;
            editText = itemView.findViewById(R.id.option_edit);
            imageView = itemView.findViewById(R.id.option_image);
            deleteView = itemView.findViewById(R.id.option_delete);
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (listener != null) {
                        listener.refreshSubmitState();
                    }
                }
            });
            imageView.setOnClickListener(v -> {
                if (listener == null) {
                    return;
                }
                // The index is looked up at click time, not captured at creation, so it stays
                // right after earlier rows are removed.
                int index = rows.indexOf(this);
                if (TextUtils.isEmpty(imgUrl)) {
                    listener.onSelectImage(index);
                } else {
                    listener.onShowImage(index, imgUrl);
                }
            });
            deleteView.setOnClickListener(v -> {
                // Removes the row from both the list and the container. refreshDeleteButtons then
                // hides the buttons once the count is back at MIN_COUNT.
                rows.remove(this);
                container.removeView(itemView);
                refreshDeleteButtons();
                if (listener != null) {
                    listener.onOptionRemoved();
                }
            });
        }

        void showImage() {
            if (TextUtils.isEmpty(imgUrl)) {
                // Clears any shown image and puts the add-image drawable behind it as a prompt.
                imageView.setImageURI((Uri) null);
                imageView.setBackgroundResource(R.drawable.vote_option_add_image);
            } else {
                imageView.setImageURI(imgUrl.startsWith("/") ? Uri.parse("file://" + imgUrl) : Uri.parse(imgUrl));
            }
        }
    }
}
