package com.chinamobile.ysx;

import us.zoom.sdk.StartMeetingOptions;

/**
 * Options for starting a scheduled meeting. YSXMeetingServiceImpl copies them onto the SDK's
 * options and always turns off inviting.
 */
public class YSXStartMeetingOptions extends StartMeetingOptions {
}
