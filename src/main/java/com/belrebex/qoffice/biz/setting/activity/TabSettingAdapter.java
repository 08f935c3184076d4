/*
 * Lists the tabs of a settings screen and lets the user pick one as the default. Each row shows an
 * icon, a name and a button. The chosen position is kept both in a field and in preferences under
 * "def_tab_position". Any change redraws every row, so only the chosen row shows the disabled
 * default label.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.component.util.ToastUtils;
import com.belrebex.core.util.PreferenceManager;
import com.belrebex.core.widget.CustomizedButton;
import com.belrebex.core.widget.adapter.CommonAdapter;
import com.belrebex.core.widget.adapter.ViewHolder;
import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.sscy.R;

import java.util.List;

public class TabSettingAdapter extends CommonAdapter {
    private Context context;
    /**
     * Read once when the adapter is built. -1 means nothing was saved, so no position matches and
     * every row offers the set button.
     */
    private int     defaultTabPosition = PreferenceManager.getInstance().getInt("def_tab_position", -1);

    @Override
    protected void convert(ViewHolder holder, Object item) {
        convertItem(holder, (TabItem) item);
    }

    @Override
    public void convert(ViewHolder holder, Object item, int position) {
        bindItem(holder, (TabItem) item, position);
    }

    public TabSettingAdapter(Context context, List<TabItem> items) {
        super(context, R.layout.tab_setting_item, items);
        this.context = context;
    }

    protected void convertItem(ViewHolder holder, TabItem item) {

    }

    public void bindItem(ViewHolder holder, TabItem item, final int position) {
        ((FontIcon) holder.getView(R.id.icon_view)).setText(item.iconCode);
        ((TextView) holder.getView(R.id.name_tv)).setText(item.nameRes);
        CustomizedButton btn = (CustomizedButton) holder.getView(R.id.button);

        // Example: with default 2, row 2 shows the disabled label. Tapping row 0 sets the default
        // to 0, and the redraw re-enables row 2.
        if (position == defaultTabPosition) {
            btn.setText(com.belrebex.base.R.string.def_tab);
            btn.setBtnType(2);
            btn.setEnabled(false);
            // Clearing the listener stops a recycled row from keeping a click handler left over
            // from its earlier position.
            btn.setOnClickListener(null);
        } else {
            btn.setText(com.belrebex.base.R.string.set_def_tab);
            btn.setEnabled(true);
            btn.setBtnType(1);
            btn.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    defaultTabPosition = position;
                    PreferenceManager.getInstance().putInt("def_tab_position", defaultTabPosition);
                    notifyDataSetChanged();
                    ToastUtils.showToast(context, com.belrebex.base.R.string.setting_success);
                }
            });
        }
        // Runs last in both branches, after the text, type and enabled state have been set.
        btn.updateStyle();
    }

    static class TabItem {
        public int iconCode;
        public int nameRes;

        /**
         * nameRes is passed to TextView.setText as a string resource id.
         */
        public TabItem(int iconCode, int nameRes) {
            this.iconCode = iconCode;
            this.nameRes = nameRes;
        }
    }
}
