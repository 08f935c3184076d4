/*
 * Holds the settings row of the work list, where both the icon and its label open the work
 * settings screen.
 */
package com.belrebex.qoffice.biz.work.adapter.newversion;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.qoffice.app.EventIds;
import com.belrebex.qoffice.biz.work.NewWorkSettingActivity;
import com.belrebex.qoffice.file.EventReporter;
import com.belrebex.sscy.R;

public class SettingHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.fi_setting)
    FontIcon mFiSetting;

    @BindView(R.id.tv_setting)
    TextView mTvSetting;

    public SettingHolder(View itemView, Activity activity) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        // One listener serves both views, so a tap on either opens NewWorkSettingActivity with
        // 2003 and reports clickEvent under the same label; the label is set just before reporting
        // because clickEvent is shared.
        View.OnClickListener onClickListener = v -> {
            NewWorkSettingActivity.start(activity, 2003);
            EventIds.clickEvent.setLabel("worktab_click_customize");
            EventReporter.onEvent(EventIds.clickEvent);
        };

        mFiSetting.setOnClickListener(onClickListener);
        mTvSetting.setOnClickListener(onClickListener);
    }

}
