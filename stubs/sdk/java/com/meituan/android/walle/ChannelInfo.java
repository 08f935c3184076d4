// Stand-in for the walle channel reader (com.meituan.android.walle.ChannelInfo): the channel written
// into the APK.
package com.meituan.android.walle;

public class ChannelInfo {
    private final String channel;

    public ChannelInfo(String channel) {
        this.channel = channel;
    }

    public String getChannel() {
        return channel;
    }
}
