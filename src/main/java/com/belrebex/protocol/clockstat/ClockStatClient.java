/*
 * Client for a remote service named "ClockStat" with four operations. Each operation packs its
 * arguments into an exactly sized byte array and sends it through the inherited invoke, which
 * blocks and returns the reply, or asyncCall, which hands the reply to a callback. The reply is
 * then decoded into holders and maps that the caller supplies. The static __pack and __unpack
 * methods share no state, so callbacks such as CheckAdminPermissionCallback can call the unpackers
 * themselves. The only shared state is the lazily created instance returned by get().
 */
package com.belrebex.protocol.clockstat;

import com.belrebex.component.aace.service.Invoker;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackBuffer;

import java.util.ArrayList;
import java.util.TreeMap;
import java.util.concurrent.locks.ReentrantLock;

public class ClockStatClient extends Invoker {
    private static ReentrantLock uniqLock_ = new ReentrantLock();
    /**
     * Volatile so a thread taking the lock-free fast path in get() sees a fully constructed
     * instance published by another thread.
     */
    private static volatile ClockStatClient uniqInstance = null;
    /**
     * Double-checked lazy creation: the unlocked check serves every call after the first, and the
     * second check under uniqLock_ stops two threads that both saw null from each creating an
     * instance.
     */
    public static ClockStatClient get() {
        if(uniqInstance != null) {
            return uniqInstance;
        }

        uniqLock_.lock();
         if(uniqInstance != null) {
            uniqLock_.unlock();
            return uniqInstance;
        } else {
            uniqInstance = new ClockStatClient(); uniqLock_.unlock(); return uniqInstance;
        }
    }

    public static byte[] __packCheckOrgPermission(long orgId)
    {
        PackBuffer pkhelper = new PackBuffer();
        byte[] result;
        {
            byte[] __tmpbuf_0;
            int __len_0 = 0;
            // One byte for the leading count plus one for the type byte ahead of orgId; the buffer
            // is sized exactly, so every pack call below must match a term added here.
            __len_0 += 1 + 1;
            __len_0 += PackBuffer.sizeOfLong(orgId);
            __tmpbuf_0 = new byte[__len_0];
            pkhelper.setOutBuffer(__tmpbuf_0);
            result = __tmpbuf_0;
        }
        // The first byte equals the number of arguments in each packer of this class (1 here), and
        // type byte 2 precedes every long argument.
        pkhelper.packByte((byte)(1));
        pkhelper.packByte((byte)(2));
        pkhelper.packLong(orgId);
        return result;
    }
    public static int __unpackCheckOrgPermission(ResponseNode resp,com.belrebex.component.aace.holder.ResultHolder isCreator) {
        // A nonzero return code on the response is passed straight back and the payload is never
        // read, leaving isCreator untouched.
        int ret = resp.getRetcode();
        if(ret != 0) {
            return ret;
        }
        PackBuffer pkhelper = new PackBuffer();
        pkhelper.setInBuffer(resp.getRspdata());
        int _invalid_data_error_type_ = -90006;
        try {
            // The payload opens with an int status that replaces ret, so a reply can carry both a
            // nonzero status and decoded data.
            ret = pkhelper.unpackInt();
            // Fewer fields than expected is a length error; a larger count passes, and any fields
            // beyond those read here stay unread.
            if (pkhelper.unpackByte() < 1)
                throw new PackException(3, "PACK_LENGTH_ERROR");
            byte __ttt_0;
            __ttt_0 = 1;
            if( !PackBuffer.matchType(pkhelper.unpackFieldType().baseType,__ttt_0))
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            isCreator.set(pkhelper.unpackBool());
        } catch (PackException __ex_0) {
            // A decode failure returns -90006 when no nonzero status has been read, including when
            // the status int itself could not be read; otherwise the status from the payload is
            // returned.
            return ret == 0 ? _invalid_data_error_type_ : ret;
        }
        if(ret != 0) {
            return ret;
        }
        return ret;
    }
    public int checkOrgPermission(long orgId,com.belrebex.component.aace.holder.ResultHolder isCreator) {
        // Short overloads throughout this class pass timeout 10000 and resend true.
        return this.checkOrgPermission(orgId,isCreator,10000,true);
    }
    /**
     * Blocking form: the calling thread waits in invoke, and the returned int is the code from
     * __unpackCheckOrgPermission, with isCreator set only if decoding reached it.
     */
    public int checkOrgPermission(long orgId,com.belrebex.component.aace.holder.ResultHolder isCreator,int timeout,boolean resend) {
        byte[] __pksbuf_0;
        __pksbuf_0 = ClockStatClient.__packCheckOrgPermission(orgId);
        ResponseNode __rspbuf_0 = invoke("ClockStat", "checkOrgPermission",__pksbuf_0,timeout,resend);
        return ClockStatClient.__unpackCheckOrgPermission(__rspbuf_0,isCreator);
    }

    public boolean async_checkOrgPermission(long orgId,CheckOrgPermissionCallback cb) {
        return this.async_checkOrgPermission(orgId,cb,10000,true);
    }

    /**
     * The request bytes are the same as in the blocking form; the boolean comes from asyncCall,
     * and the reply goes to cb instead of being decoded here.
     */
    public boolean async_checkOrgPermission(long orgId,CheckOrgPermissionCallback cb,int timeout,boolean resend) {
        byte[] __pksbuf_0;
        __pksbuf_0 = ClockStatClient.__packCheckOrgPermission(orgId);
        return asyncCall("ClockStat", "checkOrgPermission",__pksbuf_0,cb,timeout,resend);
    }


    public static byte[] __packCheckAdminPermission(long companyId,String uid)
    {
        PackBuffer pkhelper = new PackBuffer();
        byte[] result;
        {
            byte[] __tmpbuf_0;
            int __len_0 = 0;
            // Count byte plus companyId's type byte, then one type byte for uid: with
            // sizeOfLong(companyId) = L and sizeOfString(uid) = S the buffer is 3 + L + S bytes.
            __len_0 += 1 + 1;
            __len_0 += PackBuffer.sizeOfLong(companyId);
            __len_0 += 1;
            __len_0 += PackBuffer.sizeOfString(uid);
            __tmpbuf_0 = new byte[__len_0];
            pkhelper.setOutBuffer(__tmpbuf_0);
            result = __tmpbuf_0;
        }
        // Count byte 2 for two arguments, then type byte 2 before companyId and type byte 3 before
        // uid.
        pkhelper.packByte((byte)(2));
        pkhelper.packByte((byte)(2));
        pkhelper.packLong(companyId);
        pkhelper.packByte((byte)(3));
        pkhelper.packString(uid);
        return result;
    }
    public static int __unpackCheckAdminPermission(ResponseNode resp,com.belrebex.component.aace.holder.ResultHolder isAdmin,com.belrebex.component.aace.holder.ResultHolder isCreator) {
        int ret = resp.getRetcode();
        if(ret != 0) {
            return ret;
        }
        PackBuffer pkhelper = new PackBuffer();
        pkhelper.setInBuffer(resp.getRspdata());
        int _invalid_data_error_type_ = -90006;
        try {
            ret = pkhelper.unpackInt();
            // At least two fields are required, and each must pass the type check for tag 1, the
            // tag checked before every boolean read in this class.
            if (pkhelper.unpackByte() < 2)
                throw new PackException(3, "PACK_LENGTH_ERROR");
            byte __ttt_0;
            __ttt_0 = 1;
            if( !PackBuffer.matchType(pkhelper.unpackFieldType().baseType,__ttt_0))
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            // isAdmin is set before the second field is checked, so a failure there leaves isAdmin
            // filled and isCreator unchanged.
            isAdmin.set(pkhelper.unpackBool());
            byte __ttt_1;
            __ttt_1 = 1;
            if( !PackBuffer.matchType(pkhelper.unpackFieldType().baseType,__ttt_1))
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            isCreator.set(pkhelper.unpackBool());
        } catch (PackException __ex_0) {
            return ret == 0 ? _invalid_data_error_type_ : ret;
        }
        if(ret != 0) {
            return ret;
        }
        return ret;
    }
    public int checkAdminPermission(long companyId,String uid,com.belrebex.component.aace.holder.ResultHolder isAdmin,com.belrebex.component.aace.holder.ResultHolder isCreator) {
        return this.checkAdminPermission(companyId,uid,isAdmin,isCreator,10000,true);
    }
    /**
     * Blocking form of checkAdminPermission; both holders are written only on a reply whose return
     * code is 0 and whose data decodes far enough.
     */
    public int checkAdminPermission(long companyId,String uid,com.belrebex.component.aace.holder.ResultHolder isAdmin,com.belrebex.component.aace.holder.ResultHolder isCreator,int timeout,boolean resend) {
        byte[] __pksbuf_0;
        __pksbuf_0 = ClockStatClient.__packCheckAdminPermission(companyId,uid);
        ResponseNode __rspbuf_0 = invoke("ClockStat", "checkAdminPermission",__pksbuf_0,timeout,resend);
        return ClockStatClient.__unpackCheckAdminPermission(__rspbuf_0,isAdmin,isCreator);
    }

    /**
     * Shorter async overload that applies the same default timeout and resend values.
     */
    public boolean async_checkAdminPermission(long companyId,String uid,CheckAdminPermissionCallback cb) {
        return this.async_checkAdminPermission(companyId,uid,cb,10000,true);
    }

    /**
     * Pairs with CheckAdminPermissionCallback, whose __process decodes the reply with
     * __unpackCheckAdminPermission.
     */
    public boolean async_checkAdminPermission(long companyId,String uid,CheckAdminPermissionCallback cb,int timeout,boolean resend) {
        byte[] __pksbuf_0;
        __pksbuf_0 = ClockStatClient.__packCheckAdminPermission(companyId,uid);
        return asyncCall("ClockStat", "checkAdminPermission",__pksbuf_0,cb,timeout,resend);
    }


    public static byte[] __packGetTeamStatByDayBatch(long companyId,ArrayList<Long> teamIds,String day)
    {
        PackBuffer pkhelper = new PackBuffer();
        byte[] result;
        {
            byte[] __tmpbuf_0;
            int __len_0 = 0;
            __len_0 += 1 + 1;
            __len_0 += PackBuffer.sizeOfLong(companyId);
            // Two bytes here, one for type byte 4 written before the list and one for type byte 2
            // written after it.
            __len_0 += 1 + 1;
            // A null list costs one byte, matching the single zero byte written in its place
            // below; a non-null list, even an empty one, costs sizeOfLength(size) plus its
            // elements.
            if (teamIds != null) {
                __len_0 += PackBuffer.sizeOfLength(teamIds.size());
                // sizeOfLong is called with each element's value, so every id is measured on its
                // own before the buffer is allocated.
                for(int __n_0=0;__n_0<teamIds.size();++__n_0){
                    __len_0 += PackBuffer.sizeOfLong(teamIds.get(__n_0));
                }
            } else {
                __len_0 += 1;
            }
            __len_0 += 1;
            __len_0 += PackBuffer.sizeOfString(day);
            __tmpbuf_0 = new byte[__len_0];
            pkhelper.setOutBuffer(__tmpbuf_0);
            result = __tmpbuf_0;
        }
        // Count byte 3, then companyId with type byte 2, the list header bytes 4 and 2, the list
        // body, and the day string with type byte 3.
        pkhelper.packByte((byte)(3));
        pkhelper.packByte((byte)(2));
        pkhelper.packLong(companyId);
        pkhelper.packByte((byte)(4));
        pkhelper.packByte((byte)(2));
        // Writes must follow the same null branch as the sizing block above, or the exact-size
        // buffer will not match.
        if (teamIds != null) {
            pkhelper.packLength(teamIds.size());
            for(int __n_0=0;__n_0<teamIds.size();++__n_0){
                pkhelper.packLong(teamIds.get(__n_0));
            }
        } else {
            pkhelper.packByte((byte)0);
        }
        pkhelper.packByte((byte)(3));
        pkhelper.packString(day);
        return result;
    }
    public static int __unpackGetTeamStatByDayBatch(ResponseNode resp,TreeMap<Long,TeamStat> results) {
        int ret = resp.getRetcode();
        if(ret != 0) {
            return ret;
        }
        PackBuffer pkhelper = new PackBuffer();
        pkhelper.setInBuffer(resp.getRspdata());
        int _invalid_data_error_type_ = -90006;
        try {
            ret = pkhelper.unpackInt();
            if (pkhelper.unpackByte() < 1)
                throw new PackException(3, "PACK_LENGTH_ERROR");
            byte __ttt_0;
            // Tag 5 is checked before the map field, and the int that follows is its entry count.
            __ttt_0 = 5;
            if( !PackBuffer.matchType(pkhelper.unpackFieldType().baseType,__ttt_0))
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            int __ttt_1;
            __ttt_1 = pkhelper.unpackInt();
            // The count is bounded to 0..10485760 before looping, so a corrupt length fails as a
            // length error instead of driving a huge loop.
            if( __ttt_1 > 10485760 || __ttt_1 < 0 )
                throw new PackException(3, "PACK_LENGTH_ERROR");
            // Each entry is a long key followed by a TeamStat that reads itself from the shared
            // buffer. Entries go into the caller's map without clearing it, a repeated key
            // replaces the earlier value, and entries added before a decode failure stay in
            // results.
            for(;__ttt_1 --> 0;) {
                Long __tp_0;
                TeamStat __tpd_0 = null;
                __tp_0 = (Long) pkhelper.unpackLong();
                if(__tpd_0 == null) __tpd_0 = new TeamStat();
                __tpd_0.unpackData(pkhelper);
                results.put(__tp_0,__tpd_0);
            }
        } catch (PackException __ex_0) {
            return ret == 0 ? _invalid_data_error_type_ : ret;
        }
        if(ret != 0) {
            return ret;
        }
        return ret;
    }
    /**
     * results is filled in place; the int return is the status code from the decoder.
     */
    public int getTeamStatByDayBatch(long companyId,ArrayList<Long> teamIds,String day,TreeMap<Long,TeamStat> results) {
        return this.getTeamStatByDayBatch(companyId,teamIds,day,results,10000,true);
    }
    public int getTeamStatByDayBatch(long companyId,ArrayList<Long> teamIds,String day,TreeMap<Long,TeamStat> results,int timeout,boolean resend) {
        byte[] __pksbuf_0;
        __pksbuf_0 = ClockStatClient.__packGetTeamStatByDayBatch(companyId,teamIds,day);
        ResponseNode __rspbuf_0 = invoke("ClockStat", "getTeamStatByDayBatch",__pksbuf_0,timeout,resend);
        return ClockStatClient.__unpackGetTeamStatByDayBatch(__rspbuf_0,results);
    }

    public boolean async_getTeamStatByDayBatch(long companyId,ArrayList<Long> teamIds,String day,GetTeamStatByDayBatchCallback cb) {
        return this.async_getTeamStatByDayBatch(companyId,teamIds,day,cb,10000,true);
    }

    public boolean async_getTeamStatByDayBatch(long companyId,ArrayList<Long> teamIds,String day,GetTeamStatByDayBatchCallback cb,int timeout,boolean resend) {
        byte[] __pksbuf_0;
        __pksbuf_0 = ClockStatClient.__packGetTeamStatByDayBatch(companyId,teamIds,day);
        return asyncCall("ClockStat", "getTeamStatByDayBatch",__pksbuf_0,cb,timeout,resend);
    }


    /**
     * Three arguments, with one type byte before each.
     */
    public static byte[] __packGetTeamStatByDay(long companyId,long teamId,String day)
    {
        PackBuffer pkhelper = new PackBuffer();
        byte[] result;
        {
            byte[] __tmpbuf_0;
            int __len_0 = 0;
            __len_0 += 1 + 1;
            __len_0 += PackBuffer.sizeOfLong(companyId);
            // One type byte each for teamId and day: with sizes L1, L2 and S the buffer is 4 + L1
            // + L2 + S bytes.
            __len_0 += 1;
            __len_0 += PackBuffer.sizeOfLong(teamId);
            __len_0 += 1;
            __len_0 += PackBuffer.sizeOfString(day);
            __tmpbuf_0 = new byte[__len_0];
            pkhelper.setOutBuffer(__tmpbuf_0);
            result = __tmpbuf_0;
        }
        pkhelper.packByte((byte)(3));
        pkhelper.packByte((byte)(2));
        pkhelper.packLong(companyId);
        pkhelper.packByte((byte)(2));
        pkhelper.packLong(teamId);
        pkhelper.packByte((byte)(3));
        pkhelper.packString(day);
        return result;
    }
    public static int __unpackGetTeamStatByDay(ResponseNode resp,TeamStat teamStat,TreeMap<Integer,String> perStat,com.belrebex.component.aace.holder.ResultHolder finish) {
        int ret = resp.getRetcode();
        if(ret != 0) {
            return ret;
        }
        PackBuffer pkhelper = new PackBuffer();
        pkhelper.setInBuffer(resp.getRspdata());
        int _invalid_data_error_type_ = -90006;
        try {
            ret = pkhelper.unpackInt();
            // Three fields are expected: a TeamStat checked against tag 6, an int-to-string map
            // against tag 5, and a boolean flag against tag 1.
            if (pkhelper.unpackByte() < 3)
                throw new PackException(3, "PACK_LENGTH_ERROR");
            byte __ttt_0;
            __ttt_0 = 6;
            if( !PackBuffer.matchType(pkhelper.unpackFieldType().baseType,__ttt_0))
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            TeamStat __tp_0 = teamStat;
            // With a null teamStat, a separate TeamStat still consumes its bytes so the map and
            // flag that follow stay aligned; those decoded values are not handed back to the
            // caller.
            if(__tp_0 == null) __tp_0 = new TeamStat();
            __tp_0.unpackData(pkhelper);
            byte __ttt_1;
            __ttt_1 = 5;
            if( !PackBuffer.matchType(pkhelper.unpackFieldType().baseType,__ttt_1))
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            int __ttt_2;
            __ttt_2 = pkhelper.unpackInt();
            if( __ttt_2 > 10485760 || __ttt_2 < 0 )
                throw new PackException(3, "PACK_LENGTH_ERROR");
            // Keys are ints and values are strings. As in the batch decoder, entries accumulate in
            // the caller's perStat, and a repeated key keeps the last value.
            for(;__ttt_2 --> 0;) {
                int __tp_1;
                __tp_1 = (int) pkhelper.unpackInt();
                String __tpd_1 = "";
                __tpd_1 = (String) pkhelper.unpackString();
                perStat.put(__tp_1,__tpd_1);
            }
            byte __ttt_3;
            __ttt_3 = 1;
            if( !PackBuffer.matchType(pkhelper.unpackFieldType().baseType,__ttt_3))
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            // finish is set last, so any earlier failure leaves it unchanged while teamStat and
            // perStat may already be partly filled.
            finish.set(pkhelper.unpackBool());
        } catch (PackException __ex_0) {
            return ret == 0 ? _invalid_data_error_type_ : ret;
        }
        if(ret != 0) {
            return ret;
        }
        return ret;
    }
    public int getTeamStatByDay(long companyId,long teamId,String day,TeamStat teamStat,TreeMap<Integer,String> perStat,com.belrebex.component.aace.holder.ResultHolder finish) {
        return this.getTeamStatByDay(companyId,teamId,day,teamStat,perStat,finish,10000,true);
    }
    /**
     * Blocking form; teamStat and perStat are filled in place, and finish receives the reply's
     * boolean.
     */
    public int getTeamStatByDay(long companyId,long teamId,String day,TeamStat teamStat,TreeMap<Integer,String> perStat,com.belrebex.component.aace.holder.ResultHolder finish,int timeout,boolean resend) {
        byte[] __pksbuf_0;
        __pksbuf_0 = ClockStatClient.__packGetTeamStatByDay(companyId,teamId,day);
        ResponseNode __rspbuf_0 = invoke("ClockStat", "getTeamStatByDay",__pksbuf_0,timeout,resend);
        return ClockStatClient.__unpackGetTeamStatByDay(__rspbuf_0,teamStat,perStat,finish);
    }

    public boolean async_getTeamStatByDay(long companyId,long teamId,String day,GetTeamStatByDayCallback cb) {
        return this.async_getTeamStatByDay(companyId,teamId,day,cb,10000,true);
    }

    /**
     * Async form; the caller gets only asyncCall's boolean, and the decoded values reach cb.
     */
    public boolean async_getTeamStatByDay(long companyId,long teamId,String day,GetTeamStatByDayCallback cb,int timeout,boolean resend) {
        byte[] __pksbuf_0;
        __pksbuf_0 = ClockStatClient.__packGetTeamStatByDay(companyId,teamId,day);
        return asyncCall("ClockStat", "getTeamStatByDay",__pksbuf_0,cb,timeout,resend);
    }


}
