/*
 * Shows the newest version and its release notes, taken from upgrade details cached in
 * preferences, and starts the package download when the download button is tapped. loadSettings
 * fills the upgradeInfo field, and downloadAndInstall reads it. Without cached details the field
 * stays null, so the text is not updated and tapping does nothing.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.component.util.ToastUtils;
import com.belrebex.core.util.PreferenceManager;
import com.belrebex.qoffice.biz.setting.BasicSettingActivity;
import com.belrebex.qoffice.upgrade.UpgradeInstaller;
import com.belrebex.qoffice.upgrade.model.VersionUpgradeInfo;
import com.belrebex.sscy.R;

public class UpgradeActivity extends BasicSettingActivity {
    @BindView(R.id.tvNewVersion)
    TextView tvVersion;
    @BindView(R.id.tvUpgradeContent)
    TextView tvContent;

    private VersionUpgradeInfo upgradeInfo;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, UpgradeActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upgrade_setting);
        // Binding fills tvVersion and tvContent, so it has to run before they are read or written,
        // as loadSettings does.
        ButterKnife.bind(this);
        initBack();
    }

    @Override
    protected void loadSettings() {
        upgradeInfo = (VersionUpgradeInfo) PreferenceManager.getInstance().getObject("versionupgradeinfo", VersionUpgradeInfo.class);
        if (upgradeInfo != null) {
            tvVersion.setText(upgradeInfo.getVersion());
            //处理换行
            String description = upgradeInfo.getDescription().replace("\\n", "\n");
            tvContent.setText(description);
        }
    }

    @Override
    protected void saveSettings() {

    }

    @OnClick(R.id.setting_upgrade_download)
    void downloadAndInstall() {
        if (upgradeInfo != null) {
            ToastUtils.showToast(this, getString(com.belrebex.base.R.string.start_download));
            String apkName = upgradeInfo.getApkName();
            // The title is the app name followed directly by the version string, with no separator
            // between them.
            String notificationTitle = getResources().getString(com.cmcc.sso.sdk.R.string.app_name) + upgradeInfo.getVersion();
            UpgradeInstaller.startDownload(UpgradeActivity.this, upgradeInfo.getUrl(), apkName, notificationTitle);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
