// Stand-in for the Zoom-based video meeting SDK that com.chinamobile.ysx wraps (us.zoom.sdk.JoinMeetingOptions).
package us.zoom.sdk;

public class JoinMeetingOptions extends MeetingOptions {
    public boolean no_audio;
    public String webinar_token;
}
