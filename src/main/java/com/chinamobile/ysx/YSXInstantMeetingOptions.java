package com.chinamobile.ysx;

import us.zoom.sdk.InstantMeetingOptions;

/**
 * Options for an instant meeting. YSXMeetingServiceImpl copies them onto the SDK's options and
 * always turns off inviting.
 */
public class YSXInstantMeetingOptions extends InstantMeetingOptions {
}
