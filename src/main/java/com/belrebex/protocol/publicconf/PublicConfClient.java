/*
 * Client for the remote PublicConf service, offering two queries, checkDomainData and
 * checkTypeData, each in a blocking form and a callback form. A call packs its arguments into an
 * exactly sized byte array with a static __pack method and hands it to the inherited invoke or
 * asyncCall together with the service and method names. Blocking calls then decode the
 * ResponseNode with the matching static __unpack method into the caller's IdHolder and TreeMap,
 * and return an int code. Both queries decode the same reply layout: a return code, then a version
 * number and a string-to-string map.
 */
package com.belrebex.protocol.publicconf;

import com.belrebex.component.aace.service.Invoker;
import com.belrebex.component.aace.holder.IdHolder;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;

import java.util.TreeMap;
import java.util.concurrent.locks.ReentrantLock;

public class PublicConfClient extends Invoker {
    private static ReentrantLock uniqLock_ = new ReentrantLock();
    /**
     * Volatile so that a thread seeing a non-null value on the unlocked fast path in get() also
     * sees the fully constructed client.
     */
    private static volatile PublicConfClient uniqInstance = null;

    /**
     * Double-checked locking. The first test skips the lock once the instance exists. The second
     * test, made under uniqLock_, stops two threads that both saw null from each building a
     * client: the first to lock creates it and the other reuses it.
     */
    public static PublicConfClient get()
    {
        PublicConfClient temp;
        if (uniqInstance != null)
        {
            temp = uniqInstance;
        }
        else
        {
            uniqLock_.lock();
            if (uniqInstance != null)
            {
                temp = uniqInstance;
                uniqLock_.unlock();
            }
            else
            {
                uniqInstance = new PublicConfClient();
                uniqLock_.unlock();
                temp = uniqInstance;
            }
        }

        return temp;
    }

    /**
     * Request layout is a field-count byte, then each field as a tag byte followed by its value.
     * The buffer is sized exactly: 1 count byte, plus 1 tag byte, plus the packed size of the
     * long.
     */
    public static byte[] __packCheckDomainData(long lDomainID) {
        PackBuffer oos = new PackBuffer();
        byte[] buf = new byte[2 + PackBuffer.getLongSize(lDomainID)];
        oos.setOutBuffer(buf);
        oos.packByte((byte) 1);

        oos.packByte((byte) 2);
        oos.packLong(lDomainID);

        return buf;
    }

    /**
     * Returns a non-zero transport code unchanged. Otherwise it returns the service's own code
     * read from the start of the reply, or -90006 when the reply cannot be decoded. Outputs are
     * filled in place and mapConf is not cleared first, so earlier entries survive and a repeated
     * key keeps its last value.
     */
    public static int __unpackCheckDomainData(ResponseNode rn, IdHolder lNewVersion, TreeMap<String, String> mapConf) {
        int ret = rn.getRetcode();
        if (ret == 0) {
            PackBuffer iter = new PackBuffer();
            iter.setInBuffer(rn.getRspdata());
            // Preset so that a reply too short to hold even the return code yields -90006 through
            // the early return below.
            ret = -90006;
            try {
                ret = iter.unpackInt();
            } catch (PackException e5) {
                return ret;
            }
            // The remaining fields are decoded even when the service code is non-zero.
            try {
                // The reply must declare at least two fields, the version and the map.
                if (iter.unpackByte() < 2) {
                    throw new PackException(3, "PACK_LENGTH_ERROR");
                }
                if (!PackBuffer.matchType(iter.unpackFieldType().baseType, (byte) 2)) {
                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                }
                lNewVersion.set(iter.unpackLong());
                if (!PackBuffer.matchType(iter.unpackFieldType().baseType, (byte) 5)) {
                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                }
                int _length_mapconf = iter.unpackInt();
                // Rejects negative entry counts and counts above 10,485,760 (0x00a00000) before
                // the loop runs.
                if ((_length_mapconf > 0x00a00000) || (_length_mapconf < 0)) {
                    throw new PackException(3, "PACK_LENGTH_ERROR");
                }
                for (int i = 0; i < _length_mapconf; i++) {
                    // Java evaluates arguments left to right, so the first string read is the key
                    // and the second is its value.
                    mapConf.put(iter.unpackString(), iter.unpackString());
                }
            } catch (PackException e) {
                // A decoding failure overrides only a success code; a non-zero service code is
                // returned unchanged. Anything decoded before the failure, such as lNewVersion or
                // the first map entries, stays set.
                if (ret == 0) {
                    ret = -90006;
                }
            }
        }
        return ret;
    }

    /**
     * Blocking call with the defaults timeout 10000 and isSync true.
     */
    public int checkDomainData(long lDomainID,
                               IdHolder lNewVersion, TreeMap<String, String> mapConf)
    {
        return checkDomainData(lDomainID,
                lNewVersion, mapConf, 10000, true);
    }

    /**
     * Returns the code from __unpackCheckDomainData; only a return of 0 guarantees that
     * lNewVersion and mapConf were fully decoded.
     */
    public int checkDomainData(long lDomainID,
                               IdHolder lNewVersion, TreeMap<String, String> mapConf, int timeout, boolean isSync)
    {
        byte[] request = __packCheckDomainData(lDomainID);

        ResponseNode rn = invoke("PublicConf", "checkDomainData", request, timeout, isSync);

        int ret = __unpackCheckDomainData(rn, lNewVersion, mapConf);
        return ret;
    }

    /**
     * Callback form with the same defaults; the boolean is asyncCall's result, and no reply is
     * decoded here.
     */
    public  boolean async_checkDomainData(long lDomainID,  CheckDomainDataCallback callback)
    {
        return async_checkDomainData(lDomainID, callback, 10000, true);
    }

    public  boolean async_checkDomainData(long lDomainID, CheckDomainDataCallback callback, int timeout, boolean isSync)
    {
        byte[] request = __packCheckDomainData(lDomainID);
        return asyncCall("PublicConf", "checkDomainData", request, callback,timeout, isSync);
    }

    /**
     * Two-field request: a count byte, then a tagged int and a tagged long. The size is 1 count
     * byte plus 2 tag bytes plus the two packed values, split in the expression as the leading 2
     * and the trailing 1.
     */
    public static byte[] __packCheckTypeData(int iDomainType,long lDomainID) {
        PackBuffer oos = new PackBuffer();
        byte[] buf = new byte[2 + PackBuffer.getIntSize(iDomainType) +PackBuffer.getLongSize(lDomainID)+1];
        oos.setOutBuffer(buf);
        oos.packByte((byte) 2);
        oos.packByte((byte) 2);
        oos.packInt(iDomainType);
        oos.packByte((byte) 2);
        oos.packLong(lDomainID);

        return buf;
    }

    /**
     * Same reply layout and error rules as __unpackCheckDomainData: a return code, then a tagged
     * version long and a tagged string map, with -90006 for an undecodable reply and partial
     * results kept.
     */
    public static int __unpackCheckTypeData(ResponseNode rn, IdHolder lNewVersion, TreeMap<String, String> mapConf) {
        int ret = rn.getRetcode();
        if (ret == 0) {
            PackBuffer iter = new PackBuffer();
            iter.setInBuffer(rn.getRspdata());
            ret = -90006;
            try {
                ret = iter.unpackInt();
            } catch (PackException e5) {
                return ret;
            }
            try {
                if (iter.unpackByte() < 2) {
                    throw new PackException(3, "PACK_LENGTH_ERROR");
                }
                if (!PackBuffer.matchType(iter.unpackFieldType().baseType, (byte) 2)) {
                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                }
                lNewVersion.set(iter.unpackLong());
                if (!PackBuffer.matchType(iter.unpackFieldType().baseType, (byte) 5)) {
                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                }
                int _length_mapconf = iter.unpackInt();
                if ((_length_mapconf > 0x00a00000) || (_length_mapconf < 0)) {
                    throw new PackException(3, "PACK_LENGTH_ERROR");
                }
                for (int i = 0; i < _length_mapconf; i++) {
                    mapConf.put(iter.unpackString(), iter.unpackString());
                }
            } catch (PackException e) {
                if (ret == 0) {
                    ret = -90006;
                }
            }
        }
        return ret;
    }

    /**
     * Blocking call with the defaults timeout 10000 and isSync true.
     */
    public int checkTypeData(int iDomainType,long lDomainID,
                             IdHolder lNewVersion, TreeMap<String, String> mapConf)
    {
        return checkTypeData(iDomainType,lDomainID,
                lNewVersion, mapConf, 10000, true);
    }

    /**
     * Sends the type before the domain ID, the order __packCheckTypeData writes them.
     */
    public int checkTypeData(int iDomainType,long lDomainID,
                             IdHolder lNewVersion, TreeMap<String, String> mapConf, int timeout, boolean isSync)
    {
        byte[] request = __packCheckTypeData(iDomainType,lDomainID);

        ResponseNode rn = invoke("PublicConf", "checkTypeData", request, timeout, isSync);

        int ret = __unpackCheckTypeData(rn, lNewVersion, mapConf);
        return ret;
    }

    /**
     * Callback form with the same defaults; it returns only whether asyncCall accepted the
     * request.
     */
    public  boolean async_checkTypeData(int iDomainType,long lDomainID,  CheckTypeDataCallback callback)
    {
        return async_checkTypeData(iDomainType,lDomainID, callback, 10000, true);
    }

    public  boolean async_checkTypeData(int iDomainType,long lDomainID, CheckTypeDataCallback callback, int timeout, boolean isSync)
    {
        byte[] request = __packCheckTypeData(iDomainType,lDomainID);
        return asyncCall("PublicConf", "checkTypeData", request, callback,timeout, isSync);
    }
}
