// Stand-in for the Zoom-based video meeting SDK that com.chinamobile.ysx wraps (us.zoom.sdk.InstantMeetingOptions).
package us.zoom.sdk;

public class InstantMeetingOptions extends MeetingOptions {
}
