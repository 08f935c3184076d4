package com.chinamobile.ysx;

/**
 * Invites H.323 or SIP room devices into the current meeting, and pairs H.323 devices with the
 * current user.
 */
public interface YSXInviteRoomSystemHelper {
	/**
	 * Device type codes accepted by callOutRoomSystem. Interface fields are implicitly public,
	 * static and final, so these are constants even without the final keyword.
	 */
	public static int ROOMDEVICE_H323 = 1;  //invite a H.323 room device to join the meeting
    public static int ROOMDEVICE_SIP = 2;  //invite a SIP room device to join the meeting

    /**
     * add event listener to listen invite events
     * @param listener {@link YSXInviteRoomSystemListener} is listener object to listen invite events
     */
    void addEventListener(YSXInviteRoomSystemListener listener);

    /**
     * remove listener
     * @param listener {@link YSXInviteRoomSystemListener}  is listener object to listen invite events
     */
    void removeEventListener(YSXInviteRoomSystemListener listener);

    /**
     * Get the H.323 device's IP addresses for the current user.
     * @return the H.323 device addresses
     */
    String[] getH323Address();

    /**
     * Get the H.323 device's password for the current user.
     * @return password string of the H.323 device
     */
    String getH323Password();

    /**
     * pair a new H.323 device with the current user.
     * @param codeKey meeting code key you have.
     * @param codeValue  meeting code value you have.
     * @return true--pairing successful.
     * @return false -- pairing failed.
     */
    boolean sendMeetingPairingCode(long codeKey, String codeValue);

    /**
     * call out your room device.
     * @param address the IP address of the paired device.
     * @param deviceType can be {@link #ROOMDEVICE_H323} or {@link #ROOMDEVICE_SIP}
     * @return true--success to call out, or false--failed
     */
    boolean callOutRoomSystem(String address, int deviceType);

    /**
     * cancel the current calling out.
     * @return true--success, or false--failed
     */
    boolean cancelCallOutRoomSystem();
}
