/*
 * Client-side stub for the loginFromPhone call of the remote Cmcc4GLogin service, shared through
 * one lazily created instance. Each call packs its arguments into a byte array with
 * __packLoginFromPhone. The array then either goes through the inherited invoke, with the reply
 * decoded by __unpackLoginFromPhone, or goes to asyncCall together with a callback. Synchronous
 * results come back as a return code plus the caller-supplied LoginStruct and LoginResponseCmcc4G.
 */
package com.belrebex.protocol.cmcc4glogin;

import com.belrebex.component.aace.service.Invoker;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.protocol.imlogin.GuardDevice;
import com.belrebex.protocol.imlogin.LoginStruct;

import java.util.concurrent.locks.ReentrantLock;

public class Cmcc4GLoginClient extends Invoker {
    static private ReentrantLock uniqLock_ = new ReentrantLock();
    static private volatile Cmcc4GLoginClient uniqInstance = null;

    /**
     * Double-checked locking: the unlocked read of the volatile field is the fast path, and the
     * second check under the lock stops two threads that both saw null from each creating an
     * instance.
     */
    static public Cmcc4GLoginClient get() {
        if (Cmcc4GLoginClient.uniqInstance != null) {
            return Cmcc4GLoginClient.uniqInstance;
        }
        uniqLock_.lock();
        try {
            if (Cmcc4GLoginClient.uniqInstance != null) {
                return Cmcc4GLoginClient.uniqInstance;
            }
            else
            {
                Cmcc4GLoginClient.uniqInstance = new Cmcc4GLoginClient();
            }
        } finally {
            uniqLock_.unlock();
        }
        return Cmcc4GLoginClient.uniqInstance;
    }

    static public byte[] __packLoginFromPhone(LoginRequestCmcc4G req, String phone, GuardDevice dev, boolean androidPush, int source) {
        byte[] _obuffer = null;
        PackBuffer _opk = new PackBuffer();
        // The buffer is sized exactly: 7 covers the count byte, the five tag bytes and one more
        // byte, since androidPush has no size call; req.size() and dev.size() must match what
        // their packData writes.
        _obuffer = new byte[7 + req.size() + PackBuffer.stringSize(phone) + dev.size() + PackBuffer.intSize(source)];

        _opk.setOutBuffer(_obuffer);
        // 5 is the argument count; the arguments follow in signature order, each behind its type
        // tag, and a nested struct writes its own count byte after tag 6.
        _opk.putByte((byte) 5);

        _opk.putByte((byte) 6);
        req.packData(_opk);

        _opk.putByte((byte) 3);
        _opk.putString(phone);

        _opk.putByte((byte) 6);
        dev.packData(_opk);

        _opk.putByte((byte) 1);
        _opk.putBoolean(androidPush);

        _opk.putByte((byte) 2);
        _opk.putInt(source);

        return _obuffer;
    }

    static public int __unpackLoginFromPhone(ResponseNode _rsn, LoginStruct retStruct, LoginResponseCmcc4G retRsp) {
        // A nonzero return code from the node is returned unchanged, and the reply data is not
        // read.
        int _rret = _rsn.getRetcode();
        if (_rret == 0) {
            PackBuffer _ipk = new PackBuffer();
            _ipk.setInBuffer(_rsn.getRspdata());
            try {
                // The first int in the reply is the service's own return code and replaces _rret;
                // if it cannot be read, the call returns -90006.
                _rret = _ipk.getInt();
            } catch (PackException _ipe) {
                return -90006;
            }
            try {
                // The reply must declare at least two values: the LoginStruct, then the
                // LoginResponseCmcc4G, each checked for tag 6 before it is decoded.
                byte _isize = _ipk.getByte();
                if (_isize < 2) {
                    throw new PackException(3, "PACK_LENGTH_ERROR");
                }

                if (!PackBuffer.matchType(_ipk.getHead().type, (byte) 6)) {
                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                }
                // With a null argument a local instance is created so the struct is still consumed
                // from the buffer, but in that case the caller receives none of its fields.
                if (retStruct == null) {
                    retStruct = new LoginStruct();
                }
                retStruct.unpackData(_ipk);

                if (!PackBuffer.matchType(_ipk.getHead().type, (byte) 6)) {
                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                }
                if (retRsp == null) {
                    retRsp = new LoginResponseCmcc4G();
                }
                retRsp.unpackData(_ipk);
            } catch (PackException _ipe) {
                // A decode failure becomes -90006 only when the service code was 0; a nonzero
                // service code is returned as is.
                return _rret == 0 ? -90006 : _rret;
            }
        }
        return _rret;
    }

    public int loginFromPhone(LoginRequestCmcc4G req, String phone, GuardDevice dev, boolean androidPush, int source, LoginStruct ret, LoginResponseCmcc4G retRsp) {
        // Uses a timeout of 10000 and binary true by default.
        return loginFromPhone(req, phone, dev, androidPush, source, ret, retRsp, 10000, true);
    }

    public int loginFromPhone(LoginRequestCmcc4G req, String phone, GuardDevice dev, boolean androidPush, int source, LoginStruct ret, LoginResponseCmcc4G retRsp, int timeout, boolean binary) {
        byte[] _ibuffer = __packLoginFromPhone(req, phone, dev, androidPush, source);
        ResponseNode _irsn = invoke("Cmcc4GLogin", "loginFromPhone", _ibuffer, timeout, binary);
        return __unpackLoginFromPhone(_irsn, ret, retRsp);
    }

    /**
     * Returns the boolean from asyncCall; the reply goes to callback and is not decoded here.
     */
    public boolean async_loginFromPhone(LoginRequestCmcc4G req, String phone, GuardDevice dev, boolean androidPush, int source, LoginFromPhoneCallback callback) {
        return async_loginFromPhone(req, phone, dev, androidPush, source, callback, 10000, true);
    }

    public boolean async_loginFromPhone(LoginRequestCmcc4G req, String phone, GuardDevice dev, boolean androidPush, int source, LoginFromPhoneCallback callback, int timeout, boolean binary) {
        byte[] _ibuffer = __packLoginFromPhone(req, phone, dev, androidPush, source);
        return asyncCall("Cmcc4GLogin", "loginFromPhone", _ibuffer, callback, timeout, binary);
    }
}
