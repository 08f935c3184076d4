package com.chinamobile.ysx;

import us.zoom.sdk.JoinMeetingOptions;

/**
 * Join options with four extra flags fixed in the constructor. Because the flags are final, they
 * cannot be changed afterwards.
 */
public class YSXJoinMeetingOptions extends JoinMeetingOptions {

    /**
     * Don't allow user to dial in the meeting via telephone
     */
    public final  boolean no_dial_in_via_phone;
    /**
     * Don't allow user to dial out to the phone
     */
    public final  boolean no_dial_out_to_phone;
    /**
     *  don't allow user to turn on driving mode
     */
    public final  boolean no_driving_mode;
    /**
     *  don't allow user to invite users into the meeting
     */
    public final  boolean no_invite;

    public YSXJoinMeetingOptions(){
        this.no_dial_in_via_phone = false;
        this.no_dial_out_to_phone = false;
        this.no_driving_mode = false;
        // Invitations are off by default, while dial-in, dial-out and driving mode stay allowed.
        this.no_invite = true;
    }
}
