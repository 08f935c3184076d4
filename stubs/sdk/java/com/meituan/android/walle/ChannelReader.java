// Stand-in for the walle channel reader (com.meituan.android.walle.ChannelReader): builds here are
// not channel-packed, so no APK carries a channel and get() answers null.
package com.meituan.android.walle;

import java.io.File;

public class ChannelReader {

    public static ChannelInfo get(File apkFile) {
        return null;
    }
}
