package com.belrebex.core.widget.dialog;

import android.app.Activity;
import android.content.Context;

import com.belrebex.qoffice.upgrade.UpgradeInstaller;
import com.belrebex.qoffice.upgrade.model.VersionUpgradeInfo;
import com.belrebex.sscy.R;

/**
 * 新版本提示：显示版本号与更新说明，“立即升级”开始下载安装包。
 */
public class UpgradeDialog extends ConfirmDialog {

    public UpgradeDialog(Activity activity, VersionUpgradeInfo info) {
        super(activity);
        String description = info.getDescription() == null ? "" : info.getDescription().replace("\\n", "\n");
        setTitleAndContent(activity.getString(R.string.cw_new_version, info.getVersion()), description);
        setConfirmText(activity.getString(R.string.cw_upgrade_now));
        setCancelText(activity.getString(R.string.cw_upgrade_later));
        setConfirmListener(() -> {
            Context context = getContext();
            String title = context.getString(R.string.app_name) + info.getVersion();
            UpgradeInstaller.startDownload(activity, info.getUrl(), info.getApkName(), title);
        });
    }
}
