/*
 * Builds request bodies for the InvoiceTitle service, sends them through the inherited invoke or
 * asyncCall, and decodes replies into holders or lists that the caller supplies. Each operation
 * has three parts. A static __pack method sizes a byte array exactly and writes a field count
 * followed by tagged fields. A static __unpack method reads the service's return code and then the
 * typed result fields. Public sync and async wrappers fill in a default timeout of 10000 with
 * compression on. Sync calls return an int code, where -90006 marks a reply that could not be
 * decoded; async calls return asyncCall's boolean and leave decoding to the callback, and get()
 * hands out one shared client.
 */
package com.belrebex.protocol.invoicetitle;

import com.belrebex.component.aace.service.Invoker;
import com.belrebex.component.aace.holder.BytesHolder;
import com.belrebex.component.aace.holder.IdHolder;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Client for the InvoiceTitle service calls.
 */
public class InvoiceTitleClient extends Invoker {
  /**
   * Guards creation of the shared instance so that two threads racing through get() cannot both
   * construct a client.
   */
  private static ReentrantLock uniqLock_ = new ReentrantLock();

  /**
   * Declared volatile so that a thread seeing a non-null value on the unlocked first check also
   * sees a fully constructed client.
   */
  private static volatile InvoiceTitleClient uniqInstance = null;

  /**
   * Double-checked lazy creation: the outer null test skips the lock once the instance exists, and
   * the inner test under the lock stops a thread that waited on the lock from replacing the
   * instance the first thread just made.
   */
  public static InvoiceTitleClient get() {
    if (uniqInstance == null) {
      uniqLock_.lock();
      if (uniqInstance == null) {
        uniqInstance = new InvoiceTitleClient();
      }
      uniqLock_.unlock();
    }
    return uniqInstance;
  }

  public static byte[] __packAddInvoiceTitle(long uid, InvoiceTitleInfo titleInfo) {
    PackBuffer _packet_ = new PackBuffer();
    // Exact size is 3 bytes for the field count and the two type tags, plus the packed uid, plus
    // whatever titleInfo.size() reports for the nested record; packData writes straight into this
    // array, so size() and packData must agree byte for byte.
    byte[] _postData_ = new byte[3 + PackBuffer.sizeOf(uid) + titleInfo.size()];
    _packet_.setBuffer(_postData_);
    // Field count 2 (uid and titleInfo), then tag 2 before the long uid and tag 6 before the
    // nested record.
    _packet_.writeByte((byte) 2);
    _packet_.writeByte((byte) 2);
    _packet_.writeLong(uid);
    _packet_.writeByte((byte) 6);
    titleInfo.packData(_packet_);
    return _postData_;
  }

  /**
   * The reply payload starts with the service's own int return code, followed by a field count and
   * the new id; a non-zero transport retcode is returned untouched and titleId is not set.
   */
  public static int __unpackAddInvoiceTitle(ResponseNode rsp, IdHolder titleId) {
    int _ret_ = rsp.getRetcode();
    if (_ret_ == 0) {
      PackBuffer _packet_ = new PackBuffer();
      _packet_.setData(rsp.getRspdata());
      // Preset so that a payload too short to hold the return code makes the method return -90006.
      _ret_ = -90006;
      try {
        _ret_ = _packet_.readInt();
      } catch (PackException ex1) {
        return _ret_;
      }
      try {
        // The field count byte comes first; at least one field must be there.
        if (_packet_.getByte() < 1) {
          throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        // Peeks at the next field's type tag without consuming it, so the long is read only when
        // the tag matches.
        if (!PackBuffer.matchType(_packet_.peekHeader().type, (byte) 2)) {
          throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        long titleId_ = _packet_.readLong();
        titleId.set(titleId_);
      } catch (PackException ex2) {
        // A decode failure only overrides a success code: if the service already reported a
        // non-zero code, that code is returned and titleId is left as it was.
        if (_ret_ == 0) {
          _ret_ = -90006;
        }
      }
    }
    return _ret_;
  }

  /**
   * Blocking call with timeout 10000 and compression on; the result is 0, the service's code, the
   * transport retcode, or -90006.
   */
  public int addInvoiceTitle(long uid, InvoiceTitleInfo titleInfo, IdHolder titleId) {
    return addInvoiceTitle(uid, titleInfo, titleId, 10000, true);
  }

  public int addInvoiceTitle(long uid, InvoiceTitleInfo titleInfo, IdHolder titleId, int timeout,
      boolean compress) {
    byte[] _postData_ = __packAddInvoiceTitle(uid, titleInfo);
    ResponseNode rsp = invoke("InvoiceTitle", "addInvoiceTitle", _postData_, timeout, compress);
    return __unpackAddInvoiceTitle(rsp, titleId);
  }

  /**
   * Returns only whether asyncCall accepted the request; the reply goes to callback instead of
   * being unpacked here.
   */
  public boolean async_addInvoiceTitle(long uid, InvoiceTitleInfo titleInfo, AddInvoiceTitleCallback callback) {
    return async_addInvoiceTitle(uid, titleInfo, callback, 10000, true);
  }

  public boolean async_addInvoiceTitle(long uid, InvoiceTitleInfo titleInfo,
      AddInvoiceTitleCallback callback, int timeout, boolean compress) {
    byte[] _postData_ = __packAddInvoiceTitle(uid, titleInfo);
    return asyncCall("InvoiceTitle", "addInvoiceTitle", _postData_, callback, timeout, compress);
  }

  public static byte[] __packDeleteInvoiceTitle(long uid, long titleId) {
    PackBuffer _packet_ = new PackBuffer();
    // 3 is the count byte plus one tag byte for each of the two long fields.
    byte[] _postData_ = new byte[3 + PackBuffer.sizeOf(uid) + PackBuffer.sizeOf(titleId)];
    _packet_.setBuffer(_postData_);
    _packet_.writeByte((byte) 2);
    _packet_.writeByte((byte) 2);
    _packet_.writeLong(uid);
    _packet_.writeByte((byte) 2);
    _packet_.writeLong(titleId);
    return _postData_;
  }

  /**
   * Reads only the leading return code and ignores any further fields; a payload too short for the
   * int gives -90006.
   */
  public static int __unpackDeleteInvoiceTitle(ResponseNode rsp) {
    int _ret_ = rsp.getRetcode();
    if (_ret_ == 0) {
      PackBuffer _packet_ = new PackBuffer();
      _packet_.setData(rsp.getRspdata());
      _ret_ = -90006;
      try {
        _ret_ = _packet_.readInt();
      } catch (PackException ex1) {
      }
    }
    return _ret_;
  }

  public int deleteInvoiceTitle(long uid, long titleId) {
    return deleteInvoiceTitle(uid, titleId, 10000, true);
  }

  public int deleteInvoiceTitle(long uid, long titleId, int timeout, boolean compress) {
    byte[] _postData_ = __packDeleteInvoiceTitle(uid, titleId);
    ResponseNode rsp = invoke("InvoiceTitle", "deleteInvoiceTitle", _postData_, timeout, compress);
    return __unpackDeleteInvoiceTitle(rsp);
  }

  public boolean async_deleteInvoiceTitle(long uid, long titleId, DeleteInvoiceTitleCallback callback) {
    return async_deleteInvoiceTitle(uid, titleId, callback, 10000, true);
  }

  public boolean async_deleteInvoiceTitle(long uid, long titleId, DeleteInvoiceTitleCallback callback,
      int timeout, boolean compress) {
    byte[] _postData_ = __packDeleteInvoiceTitle(uid, titleId);
    return asyncCall("InvoiceTitle", "deleteInvoiceTitle", _postData_, callback, timeout, compress);
  }

  /**
   * Same layout and size rule as __packAddInvoiceTitle (count 2, tagged uid, tag-6 nested record);
   * only the method name passed to invoke differs.
   */
  public static byte[] __packEditInvoiceTitle(long uid, InvoiceTitleInfo titleInfo) {
    PackBuffer _packet_ = new PackBuffer();
    byte[] _postData_ = new byte[3 + PackBuffer.sizeOf(uid) + titleInfo.size()];
    _packet_.setBuffer(_postData_);
    _packet_.writeByte((byte) 2);
    _packet_.writeByte((byte) 2);
    _packet_.writeLong(uid);
    _packet_.writeByte((byte) 6);
    titleInfo.packData(_packet_);
    return _postData_;
  }

  public static int __unpackEditInvoiceTitle(ResponseNode rsp) {
    int _ret_ = rsp.getRetcode();
    if (_ret_ == 0) {
      PackBuffer _packet_ = new PackBuffer();
      _packet_.setData(rsp.getRspdata());
      _ret_ = -90006;
      try {
        _ret_ = _packet_.readInt();
      } catch (PackException ex1) {
      }
    }
    return _ret_;
  }

  public int editInvoiceTitle(long uid, InvoiceTitleInfo titleInfo) {
    return editInvoiceTitle(uid, titleInfo, 10000, true);
  }

  public int editInvoiceTitle(long uid, InvoiceTitleInfo titleInfo, int timeout, boolean compress) {
    byte[] _postData_ = __packEditInvoiceTitle(uid, titleInfo);
    ResponseNode rsp = invoke("InvoiceTitle", "editInvoiceTitle", _postData_, timeout, compress);
    return __unpackEditInvoiceTitle(rsp);
  }

  public boolean async_editInvoiceTitle(long uid, InvoiceTitleInfo titleInfo, EditInvoiceTitleCallback callback) {
    return async_editInvoiceTitle(uid, titleInfo, callback, 10000, true);
  }

  public boolean async_editInvoiceTitle(long uid, InvoiceTitleInfo titleInfo,
      EditInvoiceTitleCallback callback, int timeout, boolean compress) {
    byte[] _postData_ = __packEditInvoiceTitle(uid, titleInfo);
    return asyncCall("InvoiceTitle", "editInvoiceTitle", _postData_, callback, timeout, compress);
  }

  public static byte[] __packGetInvoiceTitleList(long uid) {
    PackBuffer _packet_ = new PackBuffer();
    // 1 + +1 is the count byte plus the uid's tag byte; the unary plus adds nothing, so the array
    // is 2 + sizeOf(uid) bytes.
    byte[] _postData_ = new byte[1 + +1 + PackBuffer.sizeOf(uid)];
    _packet_.setBuffer(_postData_);
    // Count 1, because the request carries only uid.
    _packet_.writeByte((byte) 1);
    _packet_.writeByte((byte) 2);
    _packet_.writeLong(uid);
    return _postData_;
  }

  /**
   * Decoded records are appended to titleInfos, which is not cleared first. On a decode error,
   * records already added stay in the list, and the result becomes -90006 if the service code was
   * 0.
   */
  public static int __unpackGetInvoiceTitleList(ResponseNode rsp,
      ArrayList<InvoiceTitleInfo> titleInfos) {
    int _ret_ = rsp.getRetcode();
    if (_ret_ == 0) {
      PackBuffer _packet_ = new PackBuffer();
      _packet_.setData(rsp.getRspdata());
      _ret_ = -90006;
      try {
        _ret_ = _packet_.readInt();
      } catch (PackException ex1) {
        return _ret_;
      }
      try {
        if (_packet_.getByte() < 1) {
          throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        // Tag 4 marks a list, and its int element count is read next.
        if (!PackBuffer.matchType(_packet_.peekHeader().type, (byte) 4)) {
          throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        int titleInfos_size_ = _packet_.readInt();
        // Rejects negative counts and counts above 10485760 before ensureCapacity, so a corrupt
        // count cannot force a huge allocation; for example, a count of -1 ends decoding with
        // -90006.
        if (titleInfos_size_ > 10485760 || titleInfos_size_ < 0) {
          throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        titleInfos.ensureCapacity(titleInfos_size_);
        // Each element is a new InvoiceTitleInfo filled by unpackData, which reads its own field
        // count and tagged fields from the shared buffer position and leaves it at the next
        // element.
        for (int _idx_ = 0; _idx_ < titleInfos_size_; ++_idx_) {
          InvoiceTitleInfo obj_ = null;
          {
            if (obj_ == null) {
              obj_ = new InvoiceTitleInfo();
            }
          }
          obj_.unpackData(_packet_);
          titleInfos.add(obj_);
        }
      } catch (PackException ex2) {
        if (_ret_ == 0) {
          _ret_ = -90006;
        }
      }
    }
    return _ret_;
  }

  public int getInvoiceTitleList(long uid, ArrayList<InvoiceTitleInfo> titleInfos) {
    return getInvoiceTitleList(uid, titleInfos, 10000, true);
  }

  public int getInvoiceTitleList(long uid, ArrayList<InvoiceTitleInfo> titleInfos, int timeout,
      boolean compress) {
    byte[] _postData_ = __packGetInvoiceTitleList(uid);
    ResponseNode rsp = invoke("InvoiceTitle", "getInvoiceTitleList", _postData_, timeout, compress);
    return __unpackGetInvoiceTitleList(rsp, titleInfos);
  }

  public boolean async_getInvoiceTitleList(long uid, GetInvoiceTitleListCallback callback) {
    return async_getInvoiceTitleList(uid, callback, 10000, true);
  }

  public boolean async_getInvoiceTitleList(long uid, GetInvoiceTitleListCallback callback,
      int timeout, boolean compress) {
    byte[] _postData_ = __packGetInvoiceTitleList(uid);
    return asyncCall("InvoiceTitle", "getInvoiceTitleList", _postData_, callback, timeout, compress);
  }

  /**
   * Request bytes match __packGetInvoiceTitleList exactly; the two operations differ only in the
   * method name sent to the service.
   */
  public static byte[] __packGetAllInvoiceTitleList(long uid) {
    PackBuffer _packet_ = new PackBuffer();
    byte[] _postData_ = new byte[1 + +1 + PackBuffer.sizeOf(uid)];
    _packet_.setBuffer(_postData_);
    _packet_.writeByte((byte) 1);
    _packet_.writeByte((byte) 2);
    _packet_.writeLong(uid);
    return _postData_;
  }

  /**
   * Same decoding as __unpackGetInvoiceTitleList, including appending into the caller's list and
   * keeping partial results on error.
   */
  public static int __unpackGetAllInvoiceTitleList(ResponseNode rsp,
      ArrayList<InvoiceTitleInfo> titleInfos) {
    int _ret_ = rsp.getRetcode();
    if (_ret_ == 0) {
      PackBuffer _packet_ = new PackBuffer();
      _packet_.setData(rsp.getRspdata());
      _ret_ = -90006;
      try {
        _ret_ = _packet_.readInt();
      } catch (PackException ex1) {
        return _ret_;
      }
      try {
        if (_packet_.getByte() < 1) {
          throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        if (!PackBuffer.matchType(_packet_.peekHeader().type, (byte) 4)) {
          throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        int titleInfos_size_ = _packet_.readInt();
        if (titleInfos_size_ > 10485760 || titleInfos_size_ < 0) {
          throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        titleInfos.ensureCapacity(titleInfos_size_);
        for (int _idx_ = 0; _idx_ < titleInfos_size_; ++_idx_) {
          InvoiceTitleInfo obj_ = null;
          {
            if (obj_ == null) {
              obj_ = new InvoiceTitleInfo();
            }
          }
          obj_.unpackData(_packet_);
          titleInfos.add(obj_);
        }
      } catch (PackException ex2) {
        if (_ret_ == 0) {
          _ret_ = -90006;
        }
      }
    }
    return _ret_;
  }

  public int getAllInvoiceTitleList(long uid, ArrayList<InvoiceTitleInfo> titleInfos) {
    return getAllInvoiceTitleList(uid, titleInfos, 10000, true);
  }

  public int getAllInvoiceTitleList(long uid, ArrayList<InvoiceTitleInfo> titleInfos, int timeout,
      boolean compress) {
    byte[] _postData_ = __packGetAllInvoiceTitleList(uid);
    ResponseNode rsp = invoke("InvoiceTitle", "getAllInvoiceTitleList", _postData_, timeout, compress);
    return __unpackGetAllInvoiceTitleList(rsp, titleInfos);
  }

  public boolean async_getAllInvoiceTitleList(long uid, GetAllInvoiceTitleListCallback callback) {
    return async_getAllInvoiceTitleList(uid, callback, 10000, true);
  }

  public boolean async_getAllInvoiceTitleList(long uid, GetAllInvoiceTitleListCallback callback,
      int timeout, boolean compress) {
    byte[] _postData_ = __packGetAllInvoiceTitleList(uid);
    return asyncCall("InvoiceTitle", "getAllInvoiceTitleList", _postData_, callback, timeout,
        compress);
  }

  /**
   * Request layout is the same as the delete request: count 2 and two tagged longs.
   */
  public static byte[] __packGetRQcode(long uid, long titleId) {
    PackBuffer _packet_ = new PackBuffer();
    byte[] _postData_ = new byte[3 + PackBuffer.sizeOf(uid) + PackBuffer.sizeOf(titleId)];
    _packet_.setBuffer(_postData_);
    _packet_.writeByte((byte) 2);
    _packet_.writeByte((byte) 2);
    _packet_.writeLong(uid);
    _packet_.writeByte((byte) 2);
    _packet_.writeLong(titleId);
    return _postData_;
  }

  /**
   * The byte field is preceded by tag 8, and rqcode is set only after that tag check and readBytes
   * both succeed.
   */
  public static int __unpackGetRQcode(ResponseNode rsp, BytesHolder rqcode) {
    int _ret_ = rsp.getRetcode();
    if (_ret_ == 0) {
      PackBuffer _packet_ = new PackBuffer();
      _packet_.setData(rsp.getRspdata());
      _ret_ = -90006;
      try {
        _ret_ = _packet_.readInt();
      } catch (PackException ex1) {
        return _ret_;
      }
      try {
        if (_packet_.getByte() < 1) {
          throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        if (!PackBuffer.matchType(_packet_.peekHeader().type, (byte) 8)) {
          throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        byte[] rqcode_ = _packet_.readBytes();
        rqcode.set(rqcode_);
      } catch (PackException ex2) {
        if (_ret_ == 0) {
          _ret_ = -90006;
        }
      }
    }
    return _ret_;
  }

  public int getRQcode(long uid, long titleId, BytesHolder rqcode) {
    return getRQcode(uid, titleId, rqcode, 10000, true);
  }

  public int getRQcode(long uid, long titleId, BytesHolder rqcode, int timeout, boolean compress) {
    byte[] _postData_ = __packGetRQcode(uid, titleId);
    ResponseNode rsp = invoke("InvoiceTitle", "getRQcode", _postData_, timeout, compress);
    return __unpackGetRQcode(rsp, rqcode);
  }

  public boolean async_getRQcode(long uid, long titleId, GetRQcodeCallback callback) {
    return async_getRQcode(uid, titleId, callback, 10000, true);
  }

  public boolean async_getRQcode(long uid, long titleId, GetRQcodeCallback callback, int timeout,
      boolean compress) {
    byte[] _postData_ = __packGetRQcode(uid, titleId);
    return asyncCall("InvoiceTitle", "getRQcode", _postData_, callback, timeout, compress);
  }
  
  public static byte[] __packGetInvoiceTitleListByType(long uid, int type) {
	    PackBuffer _packet_ = new PackBuffer();
	    // sizeOf(type) resolves to the int overload, so the array holds the 3 count and tag bytes,
	    // a long and an int.
	    byte[] _postData_ = new byte[3 + PackBuffer.sizeOf(uid) + PackBuffer.sizeOf(type)];
	    _packet_.setBuffer(_postData_);
	    _packet_.writeByte((byte) 2);
	    _packet_.writeByte((byte) 2);
	    _packet_.writeLong(uid);
	    // Tag 2 is written before the int type, the same tag that precedes the long uid.
	    _packet_.writeByte((byte) 2);
	    _packet_.writeInt(type);
	    return _postData_;
	  }
  
  /**
   * The reply carries two lists in fixed order, so at least 2 fields are required and titleInfos1
   * is filled before titleInfos2. If the second list fails to decode, titleInfos1 keeps its
   * entries and the result becomes -90006 when the service code was 0.
   */
  public static int __unpackGetInvoiceTitleListByType(ResponseNode rsp,
	      ArrayList<InvoiceTitleInfo> titleInfos1, ArrayList<InvoiceTitleInfo> titleInfos2) {
	    int _ret_ = rsp.getRetcode();
	    if (_ret_ == 0) {
	      PackBuffer _packet_ = new PackBuffer();
	      _packet_.setData(rsp.getRspdata());
	      _ret_ = -90006;
	      try {
	        _ret_ = _packet_.readInt();
	      } catch (PackException ex1) {
	        return _ret_;
	      }
	      try {
	        if (_packet_.getByte() < 2) {
	          throw new PackException(3, "PACK_LENGTH_ERROR");
	        }
	        if (!PackBuffer.matchType(_packet_.peekHeader().type, (byte) 4)) {
	          throw new PackException(5, "PACK_TYPEMATCH_ERROR");
	        }
	        int titleInfos1_size_ = _packet_.readInt();
	        if (titleInfos1_size_ > 10485760 || titleInfos1_size_ < 0) {
	          throw new PackException(3, "PACK_LENGTH_ERROR");
	        }
	        titleInfos1.ensureCapacity(titleInfos1_size_);
	        for (int _idx_ = 0; _idx_ < titleInfos1_size_; ++_idx_) {
	          InvoiceTitleInfo obj_ = null;
	          {
	            if (obj_ == null) {
	              obj_ = new InvoiceTitleInfo();
	            }
	          }
	          obj_.unpackData(_packet_);
	          titleInfos1.add(obj_);
	        }
	        
	        // The second list's tag is checked at the position where the last unpackData of the
	        // first list left the buffer.
	        if (!PackBuffer.matchType(_packet_.peekHeader().type, (byte) 4)) {
	          throw new PackException(5, "PACK_TYPEMATCH_ERROR");
	        }
	        int titleInfos2_size_ = _packet_.readInt();
	        if (titleInfos2_size_ > 10485760 || titleInfos2_size_ < 0) {
	          throw new PackException(3, "PACK_LENGTH_ERROR");
	        }
	        titleInfos2.ensureCapacity(titleInfos2_size_);
	        for (int _idx_ = 0; _idx_ < titleInfos2_size_; ++_idx_) {
	          InvoiceTitleInfo obj_ = null;
	          {
	            if (obj_ == null) {
	              obj_ = new InvoiceTitleInfo();
	            }
	          }
	          obj_.unpackData(_packet_);
	          titleInfos2.add(obj_);
	        }
	      } catch (PackException ex2) {
	        if (_ret_ == 0) {
	          _ret_ = -90006;
	        }
	      }
	    }
	    return _ret_;
	  }

	  public int getInvoiceTitleListByType(long uid, int type, ArrayList<InvoiceTitleInfo> titleInfos1, ArrayList<InvoiceTitleInfo> titleInfos2) {
	    return getInvoiceTitleListByType(uid, type, titleInfos1, titleInfos2, 10000, true);
	  }

	  /**
	   * Both lists are appended to rather than replaced, so callers pass empty lists to get only
	   * this reply's records.
	   */
	  public int getInvoiceTitleListByType(long uid, int type, ArrayList<InvoiceTitleInfo> titleInfos1, ArrayList<InvoiceTitleInfo> titleInfos2, int timeout,
	      boolean compress) {
	    byte[] _postData_ = __packGetInvoiceTitleListByType(uid, type);
	    ResponseNode rsp = invoke("InvoiceTitle", "getInvoiceTitleListByType", _postData_, timeout, compress);
	    return __unpackGetInvoiceTitleListByType(rsp, titleInfos1, titleInfos2);
	  }

	  public boolean async_getInvoiceTitleListByType(long uid, int type, GetInvoiceTitleListByTypeCallback callback) {
	    return async_getInvoiceTitleListByType(uid, type, callback, 10000, true);
	  }

	  /**
	   * No lists are passed here; decoding the two lists is left to whatever handles the callback.
	   */
	  public boolean async_getInvoiceTitleListByType(long uid, int type,
	      GetInvoiceTitleListByTypeCallback callback, int timeout, boolean compress) {
	    byte[] _postData_ = __packGetInvoiceTitleListByType(uid, type);
	    return asyncCall("InvoiceTitle", "getInvoiceTitleListByType", _postData_, callback, timeout, compress);
	  }
}
