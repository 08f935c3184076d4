/*
 * Asks the login service over a blocking call whether a newer build exists, running on an IO
 * thread and delivering on the main thread. A newer version with a non-empty URL is saved under a
 * preference key, and any other answer removes that key, so the stored info always reflects the
 * last successful check. hasNewVersion reads the saved info back and compares it with the
 * installed version, so it stays false after the app has been updated. Per-version flags in
 * preferences limit automatic prompts to one per version.
 */
package com.belrebex.qoffice.upgrade;

import com.belrebex.component.aace.holder.IntRef;
import com.belrebex.component.aace.ref.StringRef;
import com.belrebex.core.exception.AceException;
import com.belrebex.core.util.AppVersion;
import com.belrebex.core.util.PreferenceManager;
import com.belrebex.core.util.RxSchedulers;
import com.belrebex.protocol.imlogin.IMLoginClient;
import com.belrebex.qoffice.upgrade.model.VersionUpgradeInfo;
import com.belrebex.sscy.R;
import com.belrebex.component.ContextHolder;

import io.reactivex.Observable;

/**
 * 版本检查：向 IMLogin 询问最新版本，比本机新时把版本信息存下（设置页的红点、升级页据此显示）
 * 并发出；没有新版本时不发出任何值，只结束。
 */
public class UpgradeManager {

    /**
     * Shared with the upgrade screen, which reads the same stored object.
     */
    static final String KEY_INFO = "versionupgradeinfo";

    /**
     * @param manual 用户手动检查时为 true；自动检查时同一版本只提示一次
     */
    public Observable<VersionUpgradeInfo> checkUpgrade(final boolean manual) {
        return Observable.<VersionUpgradeInfo>create(emitter -> {
            IntRef newVersion = new IntRef();
            StringRef md5 = new StringRef();
            StringRef url = new StringRef();
            // The installed version code goes to the server. newVersion, md5 and url are
            // out-parameters filled in by the call.
            int ret = IMLoginClient.get().updateCheck(AppVersion.getVersionCode(), newVersion, md5, url);
            if (ret != 0) {
                // Any non-zero code becomes an error carrying that code, and the stored info is
                // left as it was.
                emitter.onError(new AceException(ret, ""));
                return;
            }
            // Example: installed 5, server says 6 with a URL, so the info is stored. If the server
            // says 5, or gives 6 with an empty URL, the stored info is removed.
            if (newVersion.get() > AppVersion.getVersionCode() && url.get() != null && !url.get().isEmpty()) {
                VersionUpgradeInfo info = new VersionUpgradeInfo();
                info.setVersionCode(newVersion.get());
                // The display version is just the code as text, for example "6".
                info.setVersion(String.valueOf(newVersion.get()));
                info.setMd5(md5.get());
                info.setUrl(url.get());
                info.setDescription(ContextHolder.get().getString(R.string.upgrade_default_description));
                PreferenceManager.getInstance().putObject(KEY_INFO, info);
                String promptedKey = "upgrade_prompted_" + info.getVersionCode();
                // Example: two automatic checks that both find 6 emit only the first time, because
                // "upgrade_prompted_6" is set then. A manual check emits every time. A later
                // version 7 uses a new key and is prompted again.
                if (manual || !PreferenceManager.getInstance().getBoolean(promptedKey, false)) {
                    PreferenceManager.getInstance().putBoolean(promptedKey, true);
                    emitter.onNext(info);
                }
            } else {
                PreferenceManager.getInstance().remove(KEY_INFO);
            }
            // Completes on every non-error path, so subscribers see completion without a value
            // when there is nothing to prompt.
            emitter.onComplete();
        }).compose(RxSchedulers.<VersionUpgradeInfo>applyIoMainSchedulers());
    }

    /**
     * 已存下的新版本比本机版本新。
     */
    public static boolean hasNewVersion() {
        // Only the stored object is read; no network call is made here.
        VersionUpgradeInfo info = (VersionUpgradeInfo) PreferenceManager.getInstance().getObject(KEY_INFO, VersionUpgradeInfo.class);
        return info != null && info.getVersionCode() > AppVersion.getVersionCode();
    }

    /**
     * 有待安装的新版本（服务页的设置红点用）。
     */
    public static boolean hasPendingUpgrade() {
        // Same answer as hasNewVersion.
        return hasNewVersion();
    }
}
