/*
 * Receives PhoneMeeting notifications: registerHandler maps three method names to the public __
 * methods, and each of those decodes a raw body into typed arguments and then calls the matching
 * abstract method a subclass provides. The body is a field-count byte followed by a type tag and
 * value per field, checked in fixed order. A PackException while decoding returns 6 without
 * calling the subclass, and a body that decodes returns -90005 once the subclass method returns.
 */
package com.belrebex.protocol.phonemeeting;

import com.belrebex.component.aace.service.RequestHandler;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

/**
 *  PhoneMeeting
 */
public abstract class PhoneMeetingInterface extends RequestHandler {

    @Override
    protected boolean registerHandler(){
        // The && chain stops at the first registration that returns false, so later handlers are
        // not added and the method returns false.
        return this.aaceMgr_.addHandler("PhoneMeeting","businessCallHangUpCallback", this, "__businessCallHangUpCallback", 0) &&
                this.aaceMgr_.addHandler("PhoneMeeting","notifyUserStatus", this, "__notifyUserStatus", 0) &&
                this.aaceMgr_.addHandler("PhoneMeeting","notifyUserUpdateRecord", this, "__notifyUserUpdateRecord", 0);}

    /**
     * phone meeting hang up
     *@param callid    call id
     */        
    protected abstract void businessCallHangUpCallback(String callid);

    /**
     * notify user status
     *@param statusList    all user status
     *@param authCode      auth code
     *@param meetingId     meeting id
     */        
    protected abstract void notifyUserStatus(ArrayList<UserMeetingStatus> statusList,int authCode,String meetingId);

    /**
     * notify update meeeting record statu
     *@param meetingId    meeting id
     *@param userId    user id
     */        
    protected abstract void notifyUserUpdateRecord(String meetingId,long userId);

    /**
     * The body must hold a count of at least 1 and a string call id first.
     */
    public int __businessCallHangUpCallback(byte[] body){
        PackBuffer buf = new PackBuffer();
        buf.wrap(body);
        String param1;

        try {
        byte len = buf.readByte();
        if (len < 1) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        if (!PackBuffer.matchType(buf.readFieldType().type, (byte)3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        param1 = buf.readString(); 
        }
        catch (final PackException e) {
            // Any decode failure returns 6 before the subclass method is reached.
            return 6;
        }
        
        this.businessCallHangUpCallback(param1) ;

        // -90005 is returned whenever the subclass call completes.
        return -90005;
    }    

    public int __notifyUserStatus(byte[] body){
        PackBuffer buf = new PackBuffer();
        buf.wrap(body);
        ArrayList<UserMeetingStatus> param1;
        int param2;
        String param3;

        try {
        byte len = buf.readByte();
        // Needs all three fields: the status list, the auth code and the meeting id.
        if (len < 3) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        if (!PackBuffer.matchType(buf.readFieldType().type, (byte)4)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        boolean existed = false;
        int size = buf.readInt();
        // Sizes below 0 or above 10485760 are rejected; 10485761 fails, 10485760 passes.
        if (size > 10485760 || size < 0) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        if (size > 0) {
            param1 = new ArrayList<UserMeetingStatus>(size);
        } else {
            // An empty list reaches notifyUserStatus as null, not as an empty ArrayList.
            param1 = null;
        }
        for (int j = 0; j < size; ++j) {
            Packable element;
            if (existed) {
                element = null;
            } else {
                // existed is false, so each element is decoded into a new UserMeetingStatus.
                element = new UserMeetingStatus();
            }
            // Each element reads its own count byte and fields, so elements of different lengths
            // follow one another in the buffer.
            element.unpackData(buf);
            param1.add((UserMeetingStatus) element);
        }
        if (!PackBuffer.matchType(buf.readFieldType().type, (byte)2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        // The auth code is read as an int after the list, under the tag checked just above.
        param2 = buf.readInt(); 
        if (!PackBuffer.matchType(buf.readFieldType().type, (byte)3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        param3 = buf.readString(); 
        }
        catch (final PackException e) {
            return 6;
        }
        
        this.notifyUserStatus(param1,param2,param3) ;

        return -90005;
    }    

    public int __notifyUserUpdateRecord(byte[] body){
        PackBuffer buf = new PackBuffer();
        buf.wrap(body);
        String param1;
        long param2;

        try {
        byte len = buf.readByte();
        // Both the meeting id and the user id must be present, so a count below 2 is rejected.
        if (len < 2) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        if (!PackBuffer.matchType(buf.readFieldType().type, (byte)3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        param1 = buf.readString(); 
        if (!PackBuffer.matchType(buf.readFieldType().type, (byte)2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        // The user id is read as a long, matching notifyUserUpdateRecord's long parameter.
        param2 = buf.readLong(); 
        }
        catch (final PackException e) {
            return 6;
        }
        
        this.notifyUserUpdateRecord(param1,param2) ;

        return -90005;
    }    

}
