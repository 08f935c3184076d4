/*
 * Holds named integer result codes as public constants: one small value, 3, and a consecutive run
 * from 1000 through 1007. The class declares nothing else.
 */
package com.belrebex.protocol.meetinginvite;

public class MeetingInviteEnum {
    public static final int RET_GETDB_ERR = 3;
    public static final int RET_GHETMIID_ERR = 1000;
    public static final int RET_BOOKROOM_ERR = 1001;
    public static final int RET_EDITROOM_ERR = 1002;
    public static final int RET_DELROOM_REE = 1003;
    public static final int RET_DEL_APPROVING_ERR = 1004;
    public static final int RET_OLDVER_DOAPPROVE_ERR = 1005;
    public static final int RET_OLDVER_ERR = 1006;
    public static final int RET_HIGHLINE_ERR = 1007;

}
