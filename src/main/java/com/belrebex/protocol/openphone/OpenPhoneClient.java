/*
 * Client for the OpenPhone service with two calls, addPhoneNum and getPhoneNum, each offered as a
 * blocking call and as an asynchronous call. The static __pack methods build the request body.
 * Invoker's invoke or asyncCall sends that body under the service and method name. The static
 * __unpack methods turn the ResponseNode into a result code and output values;
 * GetPhoneNumCallback, for instance, runs __unpackGetPhoneNum on the later reply. get returns one
 * shared instance built lazily under a lock, though the public constructor still allows separate
 * instances.
 */
package com.belrebex.protocol.openphone;

import com.belrebex.component.aace.service.Invoker;
import com.belrebex.component.aace.holder.IntRef;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackBuffer;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

public class OpenPhoneClient extends Invoker
{

    /**
     * Double-checked locking: the first null test skips the lock once the instance exists. The
     * second test, under uniqLock_, stops two threads that both saw null from building two
     * instances. Because uniqInstance is volatile, a thread reading it outside the lock sees a
     * fully constructed object.
     */
    public static OpenPhoneClient get()
    {
        if (null != uniqInstance) {
            return uniqInstance;
        }

        uniqLock_.lock();

        if (null != uniqInstance) {
            uniqLock_.unlock();
            return uniqInstance;
        }

        uniqInstance = new OpenPhoneClient();

        uniqLock_.unlock();

        return uniqInstance;
    }

    public OpenPhoneClient()
    {
        super();
        return;
    }

    /**
     * The body is one field-count byte, one type tag (3, the tag this code writes before strings)
     * and the string, so the buffer is sized as 2 plus sizeOfString before anything is written.
     */
    public static byte[] __packAddPhoneNum(String number)
    {
        int _size = 0;

        _size += 2;
        _size += PackBuffer.sizeOfString(number);

        byte[] __pbuffer = new byte[_size];
        PackBuffer __pb = new PackBuffer();
        __pb.setOutputBuffer(__pbuffer);

        __pb.putByte((byte)1); // field count

        __pb.putByte((byte)3);
        __pb.putString(number);

        return __pbuffer;
    }

    /**
     * Blocking call with the default timeout of 10000.
     */
    public int addPhoneNum(String number)
    {
    	return addPhoneNum(number,10000);
    }

    /**
     * There are two levels of result. A nonzero return code on the ResponseNode passes through
     * unchanged; otherwise the first int of the response data is the service's own code. If that
     * int cannot be read, -90006 is returned instead.
     */
    public static int __unpackAddPhoneNum(ResponseNode rsp)
    {
        int ret = rsp.getRetcode();
        if(ret != 0)
            return ret;

        PackBuffer pb = new PackBuffer();
        pb.setInputBuffer(rsp.getRspdata());
        try {
            ret = pb.getInt();
        } catch(PackException e) {
            return -90006;
        }

        return ret;
    }

    public int addPhoneNum(String number,int timeout)
    {
        ResponseNode rsp = invoke("OpenPhone", "addPhoneNum", __packAddPhoneNum(number),timeout);
        return __unpackAddPhoneNum(rsp);
    }

    /**
     * Returns asyncCall's result; the outcome of the call itself arrives later through the
     * callback.
     */
    public boolean async_addPhoneNum(String number,AddPhoneNumCallback callback)
    {
    	return async_addPhoneNum(number, callback, 10000);
    }


    public boolean async_addPhoneNum(String number,AddPhoneNumCallback callback,int timeout)
    {
    	return asyncCall("OpenPhone", "addPhoneNum", __packAddPhoneNum(number),callback,timeout);
    }


    /**
     * Same layout as __packAddPhoneNum but with tag 2 and an int, so the buffer holds the count
     * byte, the tag byte and sizeOfInt(count) bytes.
     */
    public static byte[] __packGetPhoneNum(int count)
    {
        int _size = 0;

        _size += 2;
        _size += PackBuffer.sizeOfInt(count);

        byte[] __pbuffer = new byte[_size];
        PackBuffer __pb = new PackBuffer();
        __pb.setOutputBuffer(__pbuffer);

        __pb.putByte((byte)1); // field count

        __pb.putByte((byte)2);
        __pb.putInt(count);

        return __pbuffer;
    }

    public int getPhoneNum(int count,IntRef total,ArrayList<String> list)
    {
    	return getPhoneNum(count,total,list,10000);
    }

    /**
     * Fills the caller's holders as a side effect: total is set, and strings are appended to list
     * without clearing it. After the leading int code, the body carries a field count of at least
     * 2, then total (tag 2), then a list (tag 4) of strings whose count must lie in 0..10485760.
     * Fields after the second are left unread.
     */
    public static int __unpackGetPhoneNum(ResponseNode rsp,IntRef total,ArrayList<String> list)
    {
        int ret = rsp.getRetcode();
        if(ret != 0){
            return ret;
        }

        PackBuffer pb = new PackBuffer();
        pb.setInputBuffer(rsp.getRspdata());
        try {
            ret = pb.getInt();
        } catch(PackException e) {
            return -90006;
        }

        try {
            // 读取字段数目
            int size = pb.getByte();
            if(size < 2)
                throw new PackException(3, "PACK_LENGTH_ERROR");

            // 解析total
            if(!PackBuffer.matchType(pb.nextField().type, (byte) 2)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            total.set(pb.getInt());

            // 解析list
            if(!PackBuffer.matchType(pb.nextField().type, (byte) 4)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            int length = pb.getInt();
            if(length > 10485760 || length < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            // Grows the list once for the declared count; the range check above has already
            // rejected negatives and counts above 10485760.
            list.ensureCapacity(length);
            for(int i = 0; i < length; ++i) {
                String buf = pb.getString();
                list.add(buf);
            }
        } catch(PackException e) {
            // A decoding failure after the leading code keeps a nonzero service code but turns a 0
            // into -90006, so a truncated body is not reported as success; total and list may
            // already hold partial data.
            if(ret == 0)
                return -90006;
            return ret;
        }

        return ret;
    }

    /**
     * The same static unpack runs on the reply here as in the asynchronous path, so both report
     * identical codes.
     */
    public int getPhoneNum(int count,IntRef total,ArrayList<String> list,int timeout)
    {
        ResponseNode rsp = invoke("OpenPhone", "getPhoneNum", __packGetPhoneNum(count),timeout);
        return __unpackGetPhoneNum(rsp,total,list);
    }

    public boolean async_getPhoneNum(int count,GetPhoneNumCallback callback)
    {
    	return async_getPhoneNum(count, callback, 10000);
    }

    public boolean async_getPhoneNum(int count,GetPhoneNumCallback callback,int timeout)
    {
    	return asyncCall("OpenPhone", "getPhoneNum", __packGetPhoneNum(count),callback,timeout);
    }


    /**
     * Guards only the slow path of get; uniqInstance is read without it.
     */
    private static ReentrantLock uniqLock_ = new ReentrantLock();
    private static volatile OpenPhoneClient uniqInstance = null;
}

//End of file
