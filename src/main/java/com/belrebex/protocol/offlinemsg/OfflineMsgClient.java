/*
 * Wraps each remote operation of the "OfflineMsg" target in three parts: a static encoder, a
 * static decoder, and blocking and callback entry points. Each static __pack method works out the
 * byte length from the PackBuffer size helpers, allocates the array and writes a field-count byte
 * followed by tagged values. The instance methods pass "OfflineMsg", the operation name and those
 * bytes to the inherited invoke or asyncCall. A blocking call then gives the returned ResponseNode
 * to the matching static __unpack method, which returns an int status and fills caller-supplied
 * holders, lists or maps. One lazily created instance is shared through get().
 */
package com.belrebex.protocol.offlinemsg;

import com.belrebex.component.aace.service.Invoker;
import com.belrebex.component.aace.holder.BooleanRef;
import com.belrebex.component.aace.holder.IdHolder;
import com.belrebex.component.aace.holder.IntRef;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.protocol.msgstruct.ChatRecord;
import com.belrebex.protocol.msgstruct.OfflineMsgRecord;

import java.util.ArrayList;
import java.util.TreeMap;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Every request goes out through Invoker's invoke or asyncCall. The class declares no instance
 * fields, so all callers can share the single object returned by get().
 */
public class OfflineMsgClient extends Invoker
{
  /**
   * Held only while the shared instance is being created. Calls made after the instance exists
   * return before reaching it.
   */
  private static ReentrantLock uniqLock_ = new ReentrantLock();
  /**
   * Marked volatile so that a thread that sees a non-null value at the unlocked first check also
   * sees a fully constructed object.
   */
  private static volatile OfflineMsgClient uniqInstance = null;

  /**
   * Lazily creates the shared instance using double-checked locking. The common path is one
   * volatile read with no locking.
   */
  public static OfflineMsgClient get()
  {
    if (uniqInstance != null) return uniqInstance;
    uniqLock_.lock();
    // This second check runs under the lock. If another thread built the instance while this one
    // waited, that instance is returned and no second one is created. The lock is released on both
    // the early-return path and the creation path.
    if (uniqInstance != null) { uniqLock_.unlock(); return uniqInstance; }
    uniqInstance = new OfflineMsgClient();
    uniqLock_.unlock();
    return uniqInstance;
  }

  /**
   * Builds the request for an operation that takes no arguments.
   */
  public static byte[] __packGetOfflineMsgCount()
  {

    byte[] getofflinemsgcount_data = new byte[1];
    // (0 << 5) | 0 evaluates to 0, so the request is a single zero byte. This takes the place of
    // the leading field-count byte that the other packers write, here with no fields after it.
    getofflinemsgcount_data[0] = (byte)((0 << 5) | 0);
    return getofflinemsgcount_data;
  }

  /**
   * Decodes in two stages. A nonzero code from node.getRetcode() is returned at once and the body
   * is never read. Otherwise the body begins with its own int status, and -90006 is returned if
   * even that int cannot be read. Next the field-count byte must be at least 1 and the first tag
   * must match 2 before the int is stored in ref_count. These fields are parsed even when the body
   * status is nonzero.
   */
  public static int __unpackGetOfflineMsgCount( ResponseNode node, IntRef ref_count )
  {
    int returnCode = node.getRetcode();
    if ( returnCode != 0 ) return returnCode;
    byte[] data = node.getRspdata();
    PackBuffer packBuffer = new PackBuffer();
    packBuffer.setInBuffer(data);
    // Preset so that if the very next read fails, this value is what the catch returns.
    returnCode = -90006;
    try
    {
      returnCode = packBuffer.unpackInt();
    }
    catch ( PackException E )
    {
      return returnCode;
    }
    try
    {
      // The field count is only a lower bound. A body announcing 3 fields still passes, and
      // anything after the fields read here is left unread.
      if ( packBuffer.unpackByte() < 1 ) throw new PackException( 3, "PACK_LENGTH_ERROR" );
      if ( !PackBuffer.matchType( packBuffer.unpackFieldType().baseType, (byte) 2 ) ) throw new PackException( 5, "PACK_TYPEMATCH_ERROR" );
      ref_count.set(packBuffer.unpackInt());
    }
    catch ( PackException E )
    {
      // a malformed body turns a successful return code into -90006
      return returnCode == 0 ? -90006 : returnCode;
    }
    // Reached only after every field has decoded. The caller gets the body status, zero or not,
    // and ref_count has been set.
    return returnCode;
  }

  /**
   * Blocking form. It passes timeout and ischarge to invoke unchanged and returns the status from
   * __unpackGetOfflineMsgCount. ref_count is written only when the body decodes completely.
   */
  public int getOfflineMsgCount(IntRef ref_count, int timeout, boolean ischarge)
  {
    byte[] __getofflinemsgcountBuffer = __packGetOfflineMsgCount();
    ResponseNode node = invoke("OfflineMsg",
                              "getOfflineMsgCount",
                              __getofflinemsgcountBuffer, timeout, ischarge);
    return __unpackGetOfflineMsgCount(node, ref_count);
  }

  /**
   * Short overload that supplies timeout 1000 + 9000 = 10000 and ischarge true. Every short
   * overload in this class uses these same two defaults.
   */
  public int getOfflineMsgCount(IntRef ref_count)
  {
    return getOfflineMsgCount(ref_count, 1000 + 9000, true);
  }


  /**
   * Callback form. It sends the same request bytes as the blocking call but decodes nothing here.
   * The callback goes to asyncCall with the request, and the boolean returned is whatever
   * asyncCall reports.
   */
  public boolean async_getOfflineMsgCount(GetOfflineMsgCountCallback callback, int timeout, boolean isCharge)
  {
    byte[] __getofflinemsgcountBuffer = __packGetOfflineMsgCount();
    return asyncCall("OfflineMsg","getOfflineMsgCount", __getofflinemsgcountBuffer,
                     callback, timeout, isCharge);
  }

  public boolean async_getOfflineMsgCount(GetOfflineMsgCountCallback callback)
  {
    return async_getOfflineMsgCount(callback, 1000 + 9000, true);
  }

  /**
   * The length is 3 + sizeInt(t0) + sizeInt(t1): one field-count byte plus one tag byte per
   * argument. Adding an argument means growing both the length expression and the field-count
   * byte, or the array and the bytes written will no longer agree.
   */
  public static byte[] __packGetOfflineMessage(int t0,
          int t1)
  {
    PackBuffer packBuffer = new PackBuffer();
    byte [] getofflinemessage_data = new byte[3 + PackBuffer.sizeInt(t0) + PackBuffer.sizeInt(t1)];
    packBuffer.setOutBuffer(getofflinemessage_data);
    // field count, then a type tag before each value
    packBuffer.packByte( (byte) 2 );
    // Tag 2 comes before each int here. The same tag is written before long values elsewhere in
    // this class.
    packBuffer.packByte( (byte) 2 );
    packBuffer.packInt(t0);
    packBuffer.packByte( (byte) 2 );
    packBuffer.packInt(t1);
    return getofflinemessage_data;
  }

  /**
   * Requires at least two fields. The first is a list tagged 4 whose records are read by
   * OfflineMsgRecord.unpackData; the second is a value tagged 1 read as a boolean into ref_last.
   * Records are appended to vec_struct without clearing it, so any entries already in it are kept.
   */
  public static int __unpackGetOfflineMessage( ResponseNode node,
           ArrayList<OfflineMsgRecord> vec_struct,
           BooleanRef ref_last )
  {
    int returnCode = node.getRetcode();
    if ( returnCode != 0 ) return returnCode;
    byte[] data = node.getRspdata();
    PackBuffer packBuffer = new PackBuffer();
    packBuffer.setInBuffer(data);
    returnCode = -90006;
    try
    {
      returnCode = packBuffer.unpackInt();
    }
    catch ( PackException E )
    {
      return returnCode;
    }
    try
    {
      if ( packBuffer.unpackByte() < 2 ) throw new PackException( 3, "PACK_LENGTH_ERROR" );
      if ( !PackBuffer.matchType( packBuffer.unpackFieldType().baseType, (byte) 4 ) ) throw new PackException( 5, "PACK_TYPEMATCH_ERROR" );
      int count = packBuffer.unpackInt();
      // Negative counts and counts above 10485760 are rejected before ensureCapacity runs. A
      // corrupt count therefore cannot request a negative or oversized allocation.
      if ( count > 10485760 || count < 0 ) throw new PackException( 3, "PACK_LENGTH_ERROR" );
      vec_struct.ensureCapacity(count);
      // If a record fails partway through, the catch returns while vec_struct keeps the records
      // already added. Callers should not use the list unless the status is 0.
      for (int i = 0; i < count; i++) {
        OfflineMsgRecord v = new OfflineMsgRecord();
        v.unpackData(packBuffer);
        vec_struct.add( v );
      }
      // This check can only run after the whole list, because the boolean's tag follows the last
      // record in the body.
      if ( !PackBuffer.matchType( packBuffer.unpackFieldType().baseType, (byte) 1 ) ) throw new PackException( 5, "PACK_TYPEMATCH_ERROR" );
      ref_last.set(packBuffer.unpackBoolean());
    }
    catch ( PackException E )
    {
      return returnCode == 0 ? -90006 : returnCode;
    }
    return returnCode;
  }

  /**
   * Sends t0 then t1 as two int fields. The reply is decoded into vec_struct and ref_last by
   * __unpackGetOfflineMessage, whose status is returned unchanged.
   */
  public int getOfflineMessage(int t0, int t1,
          ArrayList<OfflineMsgRecord> vec_struct,
          BooleanRef ref_last,
          int timeout, boolean ischarge)
  {
    byte[] __getofflinemessageBuffer = __packGetOfflineMessage( t0, t1 );
    ResponseNode node = invoke("OfflineMsg",
                              "getOfflineMessage",
                              __getofflinemessageBuffer, timeout, ischarge);
    return __unpackGetOfflineMessage(node, vec_struct, ref_last);
  }

  public int getOfflineMessage(int t0, int t1,
          ArrayList<OfflineMsgRecord> vec_struct,
          BooleanRef ref_last)
  {
    return getOfflineMessage(t0, t1, vec_struct, ref_last, 1000 + 9000, true);
  }


  /**
   * Packs t0 and t1 exactly as the blocking form does and hands them to asyncCall with the
   * callback. Nothing is decoded on this path.
   */
  public boolean async_getOfflineMessage(int t0, int t1, GetOfflineMessageCallback callback, int timeout, boolean isCharge)
  {
    byte[] __getofflinemessageBuffer = __packGetOfflineMessage( t0, t1 );
    return asyncCall("OfflineMsg","getOfflineMessage", __getofflinemessageBuffer,
                     callback, timeout, isCharge);
  }

  public boolean async_getOfflineMessage(int t0, int t1, GetOfflineMessageCallback callback)
  {
    return async_getOfflineMessage(t0, t1, callback, 1000 + 9000, true);
  }

  /**
   * Sends the same one-byte empty request as __packGetOfflineMsgCount. Only the operation name
   * passed by the callers differs.
   */
  public static byte[] __packFinishGetOfflineMsg()
  {

    byte[] finishgetofflinemsg_data = new byte[1];
    finishgetofflinemsg_data[0] = (byte)((0 << 5) | 0);
    return finishgetofflinemsg_data;
  }

  /**
   * Reads only the body's leading int status. There is no field-count or tag check, so any bytes
   * after the status are ignored, and a body that holds only a status succeeds.
   */
  public static int __unpackFinishGetOfflineMsg( ResponseNode node )
  {
    int returnCode = node.getRetcode();
    if ( returnCode != 0 ) return returnCode;
    byte[] data = node.getRspdata();
    PackBuffer packBuffer = new PackBuffer();
    packBuffer.setInBuffer(data);
    returnCode = -90006;
    try
    {
      returnCode = packBuffer.unpackInt();
    }
    catch ( PackException E )
    {
      // an unreadable body keeps -90006
    }
    return returnCode;
  }

  /**
   * Returns nothing but a status. A nonzero transport code and a nonzero body status both reach
   * the caller unchanged.
   */
  public int finishGetOfflineMsg(int timeout, boolean ischarge)
  {
    byte[] __finishgetofflinemsgBuffer = __packFinishGetOfflineMsg();
    ResponseNode node = invoke("OfflineMsg",
                              "finishGetOfflineMsg",
                              __finishgetofflinemsgBuffer, timeout, ischarge);
    return __unpackFinishGetOfflineMsg(node);
  }

  public int finishGetOfflineMsg()
  {
    return finishGetOfflineMsg(1000 + 9000, true);
  }


  public boolean async_finishGetOfflineMsg(FinishGetOfflineMsgCallback callback, int timeout, boolean isCharge)
  {
    byte[] __finishgetofflinemsgBuffer = __packFinishGetOfflineMsg();
    return asyncCall("OfflineMsg","finishGetOfflineMsg", __finishgetofflinemsgBuffer,
                     callback, timeout, isCharge);
  }

  public boolean async_finishGetOfflineMsg(FinishGetOfflineMsgCallback callback)
  {
    return async_finishGetOfflineMsg(callback, 1000 + 9000, true);
  }

  /**
   * The length is 6 plus the value sizes. That is one count byte, four tag bytes, and one more
   * byte for the boolean, which has no size helper call. The fields are written in order: string
   * t0 (tag 3), long t1 (tag 2), int t2 (tag 2), boolean t3 (tag 1).
   */
  public static byte[] __packGetSingleMsg(String t0,
          long t1,
          int t2,
          boolean t3)
  {
    PackBuffer packBuffer = new PackBuffer();
    byte [] getsinglemsg_data = new byte[6 + PackBuffer.sizeString(t0) + PackBuffer.sizeLong(t1) + PackBuffer.sizeInt(t2)];
    packBuffer.setOutBuffer(getsinglemsg_data);
    packBuffer.packByte( (byte) 4 );
    packBuffer.packByte( (byte) 3 );
    packBuffer.packString(t0);
    packBuffer.packByte( (byte) 2 );
    packBuffer.packLong(t1);
    packBuffer.packByte( (byte) 2 );
    packBuffer.packInt(t2);
    packBuffer.packByte( (byte) 1 );
    packBuffer.packBoolean(t3);
    return getsinglemsg_data;
  }

  /**
   * Same layout as __unpackGetOfflineMessage: a record list tagged 4, then a boolean tagged 1,
   * here stored in ref_count. If the body status is nonzero but the fields parse, the outputs are
   * filled and that nonzero status is still returned.
   */
  public static int __unpackGetSingleMsg( ResponseNode node,
           ArrayList<OfflineMsgRecord> vec_struct,
           BooleanRef ref_count )
  {
    int returnCode = node.getRetcode();
    if ( returnCode != 0 ) return returnCode;
    byte[] data = node.getRspdata();
    PackBuffer packBuffer = new PackBuffer();
    packBuffer.setInBuffer(data);
    returnCode = -90006;
    try
    {
      returnCode = packBuffer.unpackInt();
    }
    catch ( PackException E )
    {
      return returnCode;
    }
    try
    {
      if ( packBuffer.unpackByte() < 2 ) throw new PackException( 3, "PACK_LENGTH_ERROR" );
      if ( !PackBuffer.matchType( packBuffer.unpackFieldType().baseType, (byte) 4 ) ) throw new PackException( 5, "PACK_TYPEMATCH_ERROR" );
      int count = packBuffer.unpackInt();
      // Same bounds as the other list decoders, applied before the capacity is reserved.
      if ( count > 10485760 || count < 0 ) throw new PackException( 3, "PACK_LENGTH_ERROR" );
      vec_struct.ensureCapacity(count);
      for (int i = 0; i < count; i++) {
        OfflineMsgRecord v = new OfflineMsgRecord();
        v.unpackData(packBuffer);
        vec_struct.add( v );
      }
      // The boolean is set only after every record has decoded. A list failure therefore leaves
      // ref_count as the caller passed it.
      if ( !PackBuffer.matchType( packBuffer.unpackFieldType().baseType, (byte) 1 ) ) throw new PackException( 5, "PACK_TYPEMATCH_ERROR" );
      ref_count.set(packBuffer.unpackBoolean());
    }
    catch ( PackException E )
    {
      return returnCode == 0 ? -90006 : returnCode;
    }
    return returnCode;
  }

  /**
   * The four request values are sent in argument order. The results are appended to vec_struct, so
   * reusing one list across calls accumulates records.
   */
  public int getSingleMsg(String t0, long t1, int t2, boolean t3,
          ArrayList<OfflineMsgRecord> vec_struct,
          BooleanRef ref_count,
          int timeout, boolean ischarge)
  {
    byte[] __getsinglemsgBuffer = __packGetSingleMsg( t0, t1, t2, t3 );
    ResponseNode node = invoke("OfflineMsg",
                              "getSingleMsg",
                              __getsinglemsgBuffer, timeout, ischarge);
    return __unpackGetSingleMsg(node, vec_struct, ref_count);
  }

  public int getSingleMsg(String t0, long t1, int t2, boolean t3,
          ArrayList<OfflineMsgRecord> vec_struct,
          BooleanRef ref_count)
  {
    return getSingleMsg(t0, t1, t2, t3, vec_struct, ref_count, 1000 + 9000, true);
  }


  /**
   * Builds the same request as getSingleMsg and sends it through asyncCall.
   */
  public boolean async_getSingleMsg(String t0, long t1, int t2, boolean t3, GetSingleMsgCallback callback, int timeout, boolean isCharge)
  {
    byte[] __getsinglemsgBuffer = __packGetSingleMsg( t0, t1, t2, t3 );
    return asyncCall("OfflineMsg","getSingleMsg", __getsinglemsgBuffer,
                     callback, timeout, isCharge);
  }

  public boolean async_getSingleMsg(String t0, long t1, int t2, boolean t3, GetSingleMsgCallback callback)
  {
    return async_getSingleMsg(t0, t1, t2, t3, callback, 1000 + 9000, true);
  }

  /**
   * Another single zero-byte request with no arguments.
   */
  public static byte[] __packGetSingleUnreadMsg()
  {

    byte[] getsingleunreadmsg_data = new byte[1];
    getsingleunreadmsg_data[0] = (byte)((0 << 5) | 0);
    return getsingleunreadmsg_data;
  }

  /**
   * Needs only one field, the record list. Once the list decodes fully the call succeeds, even if
   * the body announces more fields.
   */
  public static int __unpackGetSingleUnreadMsg( ResponseNode node, ArrayList<OfflineMsgRecord> vec_struct )
  {
    int returnCode = node.getRetcode();
    if ( returnCode != 0 ) return returnCode;
    byte[] data = node.getRspdata();
    PackBuffer packBuffer = new PackBuffer();
    packBuffer.setInBuffer(data);
    returnCode = -90006;
    try
    {
      returnCode = packBuffer.unpackInt();
    }
    catch ( PackException E )
    {
      return returnCode;
    }
    try
    {
      // A minimum of 1 here, against 2 in the decoders that also read a trailing boolean.
      if ( packBuffer.unpackByte() < 1 ) throw new PackException( 3, "PACK_LENGTH_ERROR" );
      if ( !PackBuffer.matchType( packBuffer.unpackFieldType().baseType, (byte) 4 ) ) throw new PackException( 5, "PACK_TYPEMATCH_ERROR" );
      int count = packBuffer.unpackInt();
      if ( count > 10485760 || count < 0 ) throw new PackException( 3, "PACK_LENGTH_ERROR" );
      vec_struct.ensureCapacity(count);
      for (int i = 0; i < count; i++) {
        OfflineMsgRecord v = new OfflineMsgRecord();
        v.unpackData(packBuffer);
        vec_struct.add( v );
      }
    }
    catch ( PackException E )
    {
      return returnCode == 0 ? -90006 : returnCode;
    }
    return returnCode;
  }

  /**
   * Decodes the records into vec_struct and returns the status.
   */
  public int getSingleUnreadMsg(ArrayList<OfflineMsgRecord> vec_struct, int timeout, boolean ischarge)
  {
    byte[] __getsingleunreadmsgBuffer = __packGetSingleUnreadMsg();
    ResponseNode node = invoke("OfflineMsg",
                              "getSingleUnreadMsg",
                              __getsingleunreadmsgBuffer, timeout, ischarge);
    return __unpackGetSingleUnreadMsg(node, vec_struct);
  }

  public int getSingleUnreadMsg(ArrayList<OfflineMsgRecord> vec_struct)
  {
    return getSingleUnreadMsg(vec_struct, 1000 + 9000, true);
  }


  public boolean async_getSingleUnreadMsg(GetSingleUnreadMsgCallback callback, int timeout, boolean isCharge)
  {
    byte[] __getsingleunreadmsgBuffer = __packGetSingleUnreadMsg();
    return asyncCall("OfflineMsg","getSingleUnreadMsg", __getsingleunreadmsgBuffer,
                     callback, timeout, isCharge);
  }

  public boolean async_getSingleUnreadMsg(GetSingleUnreadMsgCallback callback)
  {
    return async_getSingleUnreadMsg(callback, 1000 + 9000, true);
  }

  /**
   * Packs three fixed fields and up to two optional ints. The field-count byte tells the reader
   * how many were actually sent.
   */
  public static byte[] __packGetSingleMsgByType(String t0,
          long t1,
          int t2,
          int t3,
          int t4)
  {
    PackBuffer packBuffer = new PackBuffer();
    // trailing parameters equal to -1 are left out
    int nParamNumber = 5;
    if ( t4 == -1 ) {
      nParamNumber = 4;
      if ( t3 == -1 ) {
        nParamNumber = 3;
      }
    }
    // Base length 4 covers the count byte and the tags of t0, t1 and t2. Each optional int adds
    // one tag byte plus its own size, matching the write branches below.
    int len = PackBuffer.sizeString(t0) + 4 + PackBuffer.sizeLong(t1) + PackBuffer.sizeInt(t2);
    if ( nParamNumber != 3 ) {
      len += 1 + PackBuffer.sizeInt(t3);
      if ( nParamNumber != 4 ) {
        len += 1 + PackBuffer.sizeInt(t4);
      }
    }

    byte [] getsinglemsgbytype_data = new byte[len];
    packBuffer.setOutBuffer(getsinglemsgbytype_data);
    // nParamNumber can only be 3, 4 or 5, so the byte cast keeps its value.
    packBuffer.packByte( (byte) nParamNumber );
    packBuffer.packByte( (byte) 3 );
    packBuffer.packString(t0);
    packBuffer.packByte( (byte) 2 );
    packBuffer.packLong(t1);
    packBuffer.packByte( (byte) 2 );
    packBuffer.packInt(t2);
    // These nested checks mirror the length branches above. Changing one without the other would
    // leave the array too short, or leave bytes at the end unwritten.
    if ( nParamNumber != 3 ) {
      packBuffer.packByte( (byte) 2 );
      packBuffer.packInt(t3);
      if ( nParamNumber != 4 ) {
        packBuffer.packByte( (byte) 2 );
        packBuffer.packInt(t4);
      }
    }
    return getsinglemsgbytype_data;
  }

  /**
   * Same result shape as __unpackGetSingleMsg: a list of records, then a boolean tagged 1 stored
   * in ref_count.
   */
  public static int __unpackGetSingleMsgByType( ResponseNode node,
           ArrayList<OfflineMsgRecord> vec_struct,
           BooleanRef ref_count )
  {
    int returnCode = node.getRetcode();
    if ( returnCode != 0 ) return returnCode;
    byte[] data = node.getRspdata();
    PackBuffer packBuffer = new PackBuffer();
    packBuffer.setInBuffer(data);
    returnCode = -90006;
    try
    {
      returnCode = packBuffer.unpackInt();
    }
    catch ( PackException E )
    {
      return returnCode;
    }
    try
    {
      if ( packBuffer.unpackByte() < 2 ) throw new PackException( 3, "PACK_LENGTH_ERROR" );
      if ( !PackBuffer.matchType( packBuffer.unpackFieldType().baseType, (byte) 4 ) ) throw new PackException( 5, "PACK_TYPEMATCH_ERROR" );
      int count = packBuffer.unpackInt();
      if ( count > 10485760 || count < 0 ) throw new PackException( 3, "PACK_LENGTH_ERROR" );
      vec_struct.ensureCapacity(count);
      for (int i = 0; i < count; i++) {
        OfflineMsgRecord v = new OfflineMsgRecord();
        v.unpackData(packBuffer);
        vec_struct.add( v );
      }
      if ( !PackBuffer.matchType( packBuffer.unpackFieldType().baseType, (byte) 1 ) ) throw new PackException( 5, "PACK_TYPEMATCH_ERROR" );
      ref_count.set(packBuffer.unpackBoolean());
    }
    catch ( PackException E )
    {
      return returnCode == 0 ? -90006 : returnCode;
    }
    return returnCode;
  }

  /**
   * Pass -1 for t4, or for both t3 and t4, to send fewer fields. Any other value, including 0, is
   * sent as written.
   */
  public int getSingleMsgByType(String t0, long t1, int t2, int t3, int t4,
          ArrayList<OfflineMsgRecord> vec_struct,
          BooleanRef ref_count,
          int timeout, boolean ischarge)
  {
    byte[] __getsinglemsgbytypeBuffer = __packGetSingleMsgByType( t0, t1, t2, t3, t4 );
    ResponseNode node = invoke("OfflineMsg",
                              "getSingleMsgByType",
                              __getsinglemsgbytypeBuffer, timeout, ischarge);
    return __unpackGetSingleMsgByType(node, vec_struct, ref_count);
  }

  public int getSingleMsgByType(String t0, long t1, int t2, int t3, int t4,
          ArrayList<OfflineMsgRecord> vec_struct,
          BooleanRef ref_count)
  {
    return getSingleMsgByType(t0, t1, t2, t3, t4, vec_struct, ref_count, 1000 + 9000, true);
  }


  /**
   * The optional-field rule applies here as well, since packing goes through the same
   * __packGetSingleMsgByType.
   */
  public boolean async_getSingleMsgByType(String t0, long t1, int t2, int t3, int t4, GetSingleMsgByTypeCallback callback, int timeout, boolean isCharge)
  {
    byte[] __getsinglemsgbytypeBuffer = __packGetSingleMsgByType( t0, t1, t2, t3, t4 );
    return asyncCall("OfflineMsg","getSingleMsgByType", __getsinglemsgbytypeBuffer,
                     callback, timeout, isCharge);
  }

  public boolean async_getSingleMsgByType(String t0, long t1, int t2, int t3, int t4, GetSingleMsgByTypeCallback callback)
  {
    return async_getSingleMsgByType(t0, t1, t2, t3, t4, callback, 1000 + 9000, true);
  }

  /**
   * The list t0 is written as tag 4 and element tag 3. After that comes either packInt(size) with
   * each string, or, for null, one zero byte in place of the count. With null, fee is 6: the count
   * byte, two list tags, the zero byte, and the tags for t1 and t2. Otherwise fee is 5 +
   * sizeInt(size) + each sizeString. The sizes of t1 and t2 are added at allocation.
   */
  public static byte[] __packGetBusinessMsgs(ArrayList<String> t0,
          long t1,
          int t2)
  {
    PackBuffer packBuffer = new PackBuffer();
    int fee;
    if (t0 == null)
      fee = 6;
    else {
      fee = 5 + PackBuffer.sizeInt( t0.size( ) );
      // For example, two strings cost 5 + sizeInt(2) + the sizeString of each, before t1 and t2
      // are added.
      for(int i = 0; i < t0.size(); i++) {
        fee += PackBuffer.sizeString( t0.get(i) );
      }
    }

    byte [] getbusinessmsgs_data = new byte[PackBuffer.sizeLong(t1) + fee + PackBuffer.sizeInt(t2)];
    packBuffer.setOutBuffer(getbusinessmsgs_data);
    packBuffer.packByte( (byte) 3 );
    packBuffer.packByte( (byte) 4 );
    packBuffer.packByte( (byte) 3 );
    // An empty list that is not null still goes through packInt(0). Null and empty are therefore
    // written by different calls.
    if (t0 == null) packBuffer.packByte((byte ) 0);
    else {
      packBuffer.packInt(t0.size( ));
      for (int i = 0; i < t0.size( ); ++i) {
        packBuffer.packString( t0.get(i) );
      }
    }
    packBuffer.packByte( (byte) 2 );
    packBuffer.packLong(t1);
    packBuffer.packByte( (byte) 2 );
    packBuffer.packInt(t2);
    return getbusinessmsgs_data;
  }

  /**
   * Decodes the same record-list-then-boolean reply as the single-message queries.
   */
  public static int __unpackGetBusinessMsgs( ResponseNode node, ArrayList<OfflineMsgRecord> vec_struct, BooleanRef ref_count )
  {
    int returnCode = node.getRetcode();
    if ( returnCode != 0 ) return returnCode;
    byte[] data = node.getRspdata();
    PackBuffer packBuffer = new PackBuffer();
    packBuffer.setInBuffer(data);
    returnCode = -90006;
    try
    {
      returnCode = packBuffer.unpackInt();
    }
    catch ( PackException E )
    {
      return returnCode;
    }
    try
    {
      if ( packBuffer.unpackByte() < 2 ) throw new PackException( 3, "PACK_LENGTH_ERROR" );
      if ( !PackBuffer.matchType( packBuffer.unpackFieldType().baseType, (byte) 4 ) ) throw new PackException( 5, "PACK_TYPEMATCH_ERROR" );
      int count = packBuffer.unpackInt();
      if ( count > 10485760 || count < 0 ) throw new PackException( 3, "PACK_LENGTH_ERROR" );
      vec_struct.ensureCapacity(count);
      for (int i = 0; i < count; i++) {
        OfflineMsgRecord v = new OfflineMsgRecord();
        v.unpackData(packBuffer);
        vec_struct.add( v );
      }
      if ( !PackBuffer.matchType( packBuffer.unpackFieldType().baseType, (byte) 1 ) ) throw new PackException( 5, "PACK_TYPEMATCH_ERROR" );
      ref_count.set(packBuffer.unpackBoolean());
    }
    catch ( PackException E )
    {
      return returnCode == 0 ? -90006 : returnCode;
    }
    return returnCode;
  }

  /**
   * t0 may be null; see __packGetBusinessMsgs for how null is sent. The records and the trailing
   * boolean land in vec_struct and ref_count.
   */
  public int getBusinessMsgs(ArrayList<String> t0, long t1, int t2,
          ArrayList<OfflineMsgRecord> vec_struct,
          BooleanRef ref_count,
          int timeout, boolean ischarge)
  {
    byte[] __getbusinessmsgsBuffer = __packGetBusinessMsgs( t0, t1, t2 );
    ResponseNode node = invoke("OfflineMsg",
                              "getBusinessMsgs",
                              __getbusinessmsgsBuffer, timeout, ischarge);
    return __unpackGetBusinessMsgs(node, vec_struct, ref_count);
  }

  public int getBusinessMsgs(ArrayList<String> t0, long t1, int t2,
          ArrayList<OfflineMsgRecord> vec_struct,
          BooleanRef ref_count)
  {
    return getBusinessMsgs(t0, t1, t2, vec_struct, ref_count, 1000 + 9000, true);
  }


  /**
   * Encodes t0, t1 and t2 through the same packer and sends them with the callback through
   * asyncCall.
   */
  public boolean async_getBusinessMsgs(ArrayList<String> t0, long t1, int t2, GetBusinessMsgsCallback callback, int timeout, boolean isCharge)
  {
    byte[] __getbusinessmsgsBuffer = __packGetBusinessMsgs( t0, t1, t2 );
    return asyncCall("OfflineMsg","getBusinessMsgs", __getbusinessmsgsBuffer,
                     callback, timeout, isCharge);
  }

  public boolean async_getBusinessMsgs(ArrayList<String> t0, long t1, int t2, GetBusinessMsgsCallback callback)
  {
    return async_getBusinessMsgs(t0, t1, t2, callback, 1000 + 9000, true);
  }

  /**
   * One long field. The length is sizeLong(t0) + 2, for the count byte and the long's tag.
   */
  public static byte[] __packGetSingleMsgStatus(long t0)
  {
    PackBuffer packBuffer = new PackBuffer();
    byte [] getsinglemsgstatus_data = new byte[PackBuffer.sizeLong(t0) + 2];
    packBuffer.setOutBuffer(getsinglemsgstatus_data);
    packBuffer.packByte( (byte) 1 );
    packBuffer.packByte( (byte) 2 );
    packBuffer.packLong(t0);
    return getsinglemsgstatus_data;
  }

  /**
   * Expects two booleans, and checks tag 1 before each read. ref_get is set before ref_send, so if
   * the second read fails, ref_get already holds a new value while the status reports failure.
   */
  public static int __unpackGetSingleMsgStatus( ResponseNode node, BooleanRef ref_get, BooleanRef ref_send )
  {
    int returnCode = node.getRetcode();
    if ( returnCode != 0 ) return returnCode;
    byte[] data = node.getRspdata();
    PackBuffer packBuffer = new PackBuffer();
    packBuffer.setInBuffer(data);
    returnCode = -90006;
    try
    {
      returnCode = packBuffer.unpackInt();
    }
    catch ( PackException E )
    {
      return returnCode;
    }
    try
    {
      if ( packBuffer.unpackByte() < 2 ) throw new PackException( 3, "PACK_LENGTH_ERROR" );
      if ( !PackBuffer.matchType( packBuffer.unpackFieldType().baseType, (byte) 1 ) ) throw new PackException( 5, "PACK_TYPEMATCH_ERROR" );
      ref_get.set(packBuffer.unpackBoolean());
      if ( !PackBuffer.matchType( packBuffer.unpackFieldType().baseType, (byte) 1 ) ) throw new PackException( 5, "PACK_TYPEMATCH_ERROR" );
      ref_send.set(packBuffer.unpackBoolean());
    }
    catch ( PackException E )
    {
      return returnCode == 0 ? -90006 : returnCode;
    }
    return returnCode;
  }

  /**
   * Returns the status, and both booleans come back through the holders.
   */
  public int getSingleMsgStatus(long t0,
          BooleanRef ref_get, BooleanRef ref_send,
          int timeout, boolean ischarge)
  {
    byte[] __getsinglemsgstatusBuffer = __packGetSingleMsgStatus( t0 );
    ResponseNode node = invoke("OfflineMsg",
                              "getSingleMsgStatus",
                              __getsinglemsgstatusBuffer, timeout, ischarge);
    return __unpackGetSingleMsgStatus(node, ref_get, ref_send);
  }

  public int getSingleMsgStatus(long t0,
          BooleanRef ref_get, BooleanRef ref_send)
  {
    return getSingleMsgStatus(t0, ref_get, ref_send, 1000 + 9000, true);
  }


  public boolean async_getSingleMsgStatus(long t0, GetSingleMsgStatusCallback callback, int timeout, boolean isCharge)
  {
    byte[] __getsinglemsgstatusBuffer = __packGetSingleMsgStatus( t0 );
    return asyncCall("OfflineMsg","getSingleMsgStatus", __getsinglemsgstatusBuffer,
                     callback, timeout, isCharge);
  }

  public boolean async_getSingleMsgStatus(long t0, GetSingleMsgStatusCallback callback)
  {
    return async_getSingleMsgStatus(t0, callback, 1000 + 9000, true);
  }

  /**
   * The same bytes, in the same order, as __packGetSingleMsg. Only the operation name passed by
   * the callers differs.
   */
  public static byte[] __packGetSingleStorageMsg(String t0,
          long t1,
          int t2,
          boolean t3)
  {
    PackBuffer packBuffer = new PackBuffer();
    byte [] getsinglestoragemsg_data = new byte[6 + PackBuffer.sizeString(t0) + PackBuffer.sizeLong(t1) + PackBuffer.sizeInt(t2)];
    packBuffer.setOutBuffer(getsinglestoragemsg_data);
    packBuffer.packByte( (byte) 4 );
    packBuffer.packByte( (byte) 3 );
    packBuffer.packString(t0);
    packBuffer.packByte( (byte) 2 );
    packBuffer.packLong(t1);
    packBuffer.packByte( (byte) 2 );
    packBuffer.packInt(t2);
    packBuffer.packByte( (byte) 1 );
    packBuffer.packBoolean(t3);
    return getsinglestoragemsg_data;
  }

  /**
   * Identical decoding to __unpackGetSingleMsg: records appended to vec_struct, then a boolean
   * into ref_count.
   */
  public static int __unpackGetSingleStorageMsg( ResponseNode node,
           ArrayList<OfflineMsgRecord> vec_struct,
           BooleanRef ref_count )
  {
    int returnCode = node.getRetcode();
    if ( returnCode != 0 ) return returnCode;
    byte[] data = node.getRspdata();
    PackBuffer packBuffer = new PackBuffer();
    packBuffer.setInBuffer(data);
    returnCode = -90006;
    try
    {
      returnCode = packBuffer.unpackInt();
    }
    catch ( PackException E )
    {
      return returnCode;
    }
    try
    {
      if ( packBuffer.unpackByte() < 2 ) throw new PackException( 3, "PACK_LENGTH_ERROR" );
      if ( !PackBuffer.matchType( packBuffer.unpackFieldType().baseType, (byte) 4 ) ) throw new PackException( 5, "PACK_TYPEMATCH_ERROR" );
      int count = packBuffer.unpackInt();
      if ( count > 10485760 || count < 0 ) throw new PackException( 3, "PACK_LENGTH_ERROR" );
      vec_struct.ensureCapacity(count);
      for (int i = 0; i < count; i++) {
        OfflineMsgRecord v = new OfflineMsgRecord();
        v.unpackData(packBuffer);
        vec_struct.add( v );
      }
      if ( !PackBuffer.matchType( packBuffer.unpackFieldType().baseType, (byte) 1 ) ) throw new PackException( 5, "PACK_TYPEMATCH_ERROR" );
      ref_count.set(packBuffer.unpackBoolean());
    }
    catch ( PackException E )
    {
      return returnCode == 0 ? -90006 : returnCode;
    }
    return returnCode;
  }

  /**
   * Sends the four values and decodes the storage-message records into vec_struct.
   */
  public int getSingleStorageMsg(String t0, long t1, int t2, boolean t3,
          ArrayList<OfflineMsgRecord> vec_struct,
          BooleanRef ref_count,
          int timeout, boolean ischarge)
  {
    byte[] __getsinglestoragemsgBuffer = __packGetSingleStorageMsg( t0, t1, t2, t3 );
    ResponseNode node = invoke("OfflineMsg",
                              "getSingleStorageMsg",
                              __getsinglestoragemsgBuffer, timeout, ischarge);
    return __unpackGetSingleStorageMsg(node, vec_struct, ref_count);
  }

  public int getSingleStorageMsg(String t0, long t1, int t2, boolean t3,
          ArrayList<OfflineMsgRecord> vec_struct,
          BooleanRef ref_count)
  {
    return getSingleStorageMsg(t0, t1, t2, t3, vec_struct, ref_count, 1000 + 9000, true);
  }


  public boolean async_getSingleStorageMsg(String t0, long t1, int t2, boolean t3, GetSingleStorageMsgCallback callback, int timeout, boolean isCharge)
  {
    byte[] __getsinglestoragemsgBuffer = __packGetSingleStorageMsg( t0, t1, t2, t3 );
    return asyncCall("OfflineMsg","getSingleStorageMsg", __getsinglestoragemsgBuffer,
                     callback, timeout, isCharge);
  }

  public boolean async_getSingleStorageMsg(String t0, long t1, int t2, boolean t3, GetSingleStorageMsgCallback callback)
  {
    return async_getSingleStorageMsg(t0, t1, t2, t3, callback, 1000 + 9000, true);
  }

  /**
   * Two lists in one request. The strings t0 (element tag 3) come first, then the longs t1
   * (element tag 2), each preceded by list tag 4. The fixed part is 5 bytes: the count byte and
   * four tags. Each null list adds one zero byte, so two nulls give 7 bytes. A non-null list adds
   * sizeInt(size) plus its element sizes.
   */
  public static byte[] __packGetChatName(ArrayList<String> t0,
          ArrayList<Long> t1)
  {
    PackBuffer packBuffer = new PackBuffer();
    int fee;
    if (t0 == null)
      fee = 6;
    else {
      fee = 5 + PackBuffer.sizeInt( t0.size( ) );
      for(int i = 0; i < t0.size(); i++) {
        fee += PackBuffer.sizeString( t0.get(i) );
      }
    }
    if (t1 == null)
      fee++;
    else {
      // Adds t1's part to the total that already holds the fixed bytes and t0's part. A null t1
      // instead takes the fee++ path above, for its zero byte.
      fee = PackBuffer.sizeInt( t1.size( ) ) + fee;
      for(int i = 0; i < t1.size(); i++) {
        // longValue() unboxes each element, so a null element throws NullPointerException here,
        // before anything is packed.
        fee += PackBuffer.sizeLong( t1.get(i).longValue() );
      }
    }

    byte [] getchatname_data = new byte[fee];
    packBuffer.setOutBuffer(getchatname_data);
    packBuffer.packByte( (byte) 2 );
    packBuffer.packByte( (byte) 4 );
    packBuffer.packByte( (byte) 3 );
    if (t0 == null) packBuffer.packByte((byte ) 0);
    else {
      packBuffer.packInt(t0.size( ));
      for (int i = 0; i < t0.size( ); ++i) {
        packBuffer.packString( t0.get(i) );
      }
    }
    packBuffer.packByte( (byte) 4 );
    packBuffer.packByte( (byte) 2 );
    if (t1 == null) packBuffer.packByte((byte ) 0);
    else {
      packBuffer.packInt(t1.size( ));
      for (int i = 0; i < t1.size( ); ++i) {
        packBuffer.packLong( t1.get(i).longValue() );
      }
    }
    return getchatname_data;
  }

  /**
   * Reads two maps, each tagged 5 and led by an int count. First come string-to-string pairs into
   * ref_name, then long-to-string pairs into ref_nck. Pairs are put into the caller's TreeMaps, so
   * a key already present, or repeated in the body, keeps the last value read.
   */
  public static int __unpackGetChatName( ResponseNode node, TreeMap<String, String> ref_name, TreeMap<Long, String> ref_nck )
  {
    int returnCode = node.getRetcode();
    if ( returnCode != 0 ) return returnCode;
    byte[] data = node.getRspdata();
    PackBuffer packBuffer = new PackBuffer();
    packBuffer.setInBuffer(data);
    returnCode = -90006;
    try
    {
      returnCode = packBuffer.unpackInt();
    }
    catch ( PackException E )
    {
      return returnCode;
    }
    try
    {
      if ( packBuffer.unpackByte() < 2 ) throw new PackException( 3, "PACK_LENGTH_ERROR" );
      if ( !PackBuffer.matchType( packBuffer.unpackFieldType().baseType, (byte) 5 ) ) throw new PackException( 5, "PACK_TYPEMATCH_ERROR" );
      int count = packBuffer.unpackInt();
      // The same count bounds as the list decoders. No capacity is reserved, since TreeMap has
      // none.
      if ( count > 10485760 || count < 0 ) throw new PackException( 3, "PACK_LENGTH_ERROR" );
      for(int i = 0; i < count; i++)
      {
        String key = packBuffer.unpackString();
        String v = packBuffer.unpackString();
        ref_name.put( key, v );
      }
      if ( !PackBuffer.matchType( packBuffer.unpackFieldType().baseType, (byte) 5 ) ) throw new PackException( 5, "PACK_TYPEMATCH_ERROR" );
      // The second count is checked against the same bounds. If it fails, ref_name already holds
      // the whole first map while the status reports failure.
      count = packBuffer.unpackInt();
      if ( count > 10485760 || count < 0 ) throw new PackException( 3, "PACK_LENGTH_ERROR" );
      for(int i = 0; i < count; i++)
      {
        // Boxes the decoded long as the key. TreeMap orders these keys numerically.
        Long key = new Long(packBuffer.unpackLong());
        String v = packBuffer.unpackString();
        ref_nck.put( key, v );
      }
    }
    catch ( PackException E )
    {
      return returnCode == 0 ? -90006 : returnCode;
    }
    return returnCode;
  }

  /**
   * Sends both lists and fills the two maps. Either list may be null, and each is then sent as a
   * zero byte.
   */
  public int getChatName(ArrayList<String> t0, ArrayList<Long> t1,
          TreeMap<String, String> ref_name, TreeMap<Long, String> ref_nck,
          int timeout, boolean ischarge)
  {
    byte[] __getchatnameBuffer = __packGetChatName( t0, t1 );
    ResponseNode node = invoke("OfflineMsg",
                              "getChatName",
                              __getchatnameBuffer, timeout, ischarge);
    return __unpackGetChatName(node, ref_name, ref_nck);
  }

  public int getChatName(ArrayList<String> t0, ArrayList<Long> t1,
          TreeMap<String, String> ref_name, TreeMap<Long, String> ref_nck)
  {
    return getChatName(t0, t1, ref_name, ref_nck, 1000 + 9000, true);
  }


  public boolean async_getChatName(ArrayList<String> t0, ArrayList<Long> t1, GetChatNameCallback callback, int timeout, boolean isCharge)
  {
    byte[] __getchatnameBuffer = __packGetChatName( t0, t1 );
    return asyncCall("OfflineMsg","getChatName", __getchatnameBuffer,
                     callback, timeout, isCharge);
  }

  public boolean async_getChatName(ArrayList<String> t0, ArrayList<Long> t1, GetChatNameCallback callback)
  {
    return async_getChatName(t0, t1, callback, 1000 + 9000, true);
  }

  /**
   * A single list of strings. Null costs 4 bytes: the count byte, the list tag, the element tag
   * and the zero byte. A non-null list costs 3 + sizeInt(size) + each sizeString.
   */
  public static byte[] __packGetSingleChatName(ArrayList<String> t0)
  {
    PackBuffer packBuffer = new PackBuffer();
    int fee;
    if (t0 == null)
      fee = 4;
    else {
      fee = PackBuffer.sizeInt( t0.size( ) ) + 3;
      for(int i = 0; i < t0.size(); i++) {
        fee += PackBuffer.sizeString( t0.get(i) );
      }
    }

    byte [] getsinglechatname_data = new byte[fee];
    packBuffer.setOutBuffer(getsinglechatname_data);
    packBuffer.packByte( (byte) 1 );
    packBuffer.packByte( (byte) 4 );
    packBuffer.packByte( (byte) 3 );
    if (t0 == null) packBuffer.packByte((byte ) 0);
    else {
      packBuffer.packInt(t0.size( ));
      for (int i = 0; i < t0.size( ); ++i) {
        packBuffer.packString( t0.get(i) );
      }
    }
    return getsinglechatname_data;
  }

  /**
   * A one-field reply: just the string-to-string map, merged into ref_name.
   */
  public static int __unpackGetSingleChatName( ResponseNode node, TreeMap<String, String> ref_name )
  {
    int returnCode = node.getRetcode();
    if ( returnCode != 0 ) return returnCode;
    byte[] data = node.getRspdata();
    PackBuffer packBuffer = new PackBuffer();
    packBuffer.setInBuffer(data);
    returnCode = -90006;
    try
    {
      returnCode = packBuffer.unpackInt();
    }
    catch ( PackException E )
    {
      return returnCode;
    }
    try
    {
      if ( packBuffer.unpackByte() < 1 ) throw new PackException( 3, "PACK_LENGTH_ERROR" );
      if ( !PackBuffer.matchType( packBuffer.unpackFieldType().baseType, (byte) 5 ) ) throw new PackException( 5, "PACK_TYPEMATCH_ERROR" );
      int count = packBuffer.unpackInt();
      if ( count > 10485760 || count < 0 ) throw new PackException( 3, "PACK_LENGTH_ERROR" );
      for(int i = 0; i < count; i++)
      {
        String key = packBuffer.unpackString();
        String v = packBuffer.unpackString();
        ref_name.put( key, v );
      }
    }
    catch ( PackException E )
    {
      return returnCode == 0 ? -90006 : returnCode;
    }
    return returnCode;
  }

  /**
   * Looks up the names for the strings in t0 and puts the pairs into ref_name.
   */
  public int getSingleChatName(ArrayList<String> t0,
          TreeMap<String, String> ref_name,
          int timeout, boolean ischarge)
  {
    byte[] __getsinglechatnameBuffer = __packGetSingleChatName( t0 );
    ResponseNode node = invoke("OfflineMsg",
                              "getSingleChatName",
                              __getsinglechatnameBuffer, timeout, ischarge);
    return __unpackGetSingleChatName(node, ref_name);
  }

  public int getSingleChatName(ArrayList<String> t0,
          TreeMap<String, String> ref_name)
  {
    return getSingleChatName(t0, ref_name, 1000 + 9000, true);
  }


  public boolean async_getSingleChatName(ArrayList<String> t0, GetSingleChatNameCallback callback, int timeout, boolean isCharge)
  {
    byte[] __getsinglechatnameBuffer = __packGetSingleChatName( t0 );
    return asyncCall("OfflineMsg","getSingleChatName", __getsinglechatnameBuffer,
                     callback, timeout, isCharge);
  }

  public boolean async_getSingleChatName(ArrayList<String> t0, GetSingleChatNameCallback callback)
  {
    return async_getSingleChatName(t0, callback, 1000 + 9000, true);
  }

  /**
   * Same shape as __packGetSingleChatName, but the elements are longs tagged 2 and sized with
   * sizeLong.
   */
  public static byte[] __packGetGroupChatName(ArrayList<Long> t0)
  {
    PackBuffer packBuffer = new PackBuffer();
    int fee;
    if (t0 == null)
      fee = 4;
    else {
      fee = 3 + PackBuffer.sizeInt( t0.size( ) );
      for(int i = 0; i < t0.size(); i++) {
        fee += PackBuffer.sizeLong( t0.get(i).longValue() );
      }
    }

    byte [] getgroupchatname_data = new byte[fee];
    packBuffer.setOutBuffer(getgroupchatname_data);
    packBuffer.packByte( (byte) 1 );
    packBuffer.packByte( (byte) 4 );
    packBuffer.packByte( (byte) 2 );
    if (t0 == null) packBuffer.packByte((byte ) 0);
    else {
      packBuffer.packInt(t0.size( ));
      for (int i = 0; i < t0.size( ); ++i) {
        packBuffer.packLong( t0.get(i).longValue() );
      }
    }
    return getgroupchatname_data;
  }

  /**
   * A one-field reply holding a long-keyed map, merged into ref_nck. On a bad count or tag,
   * ref_nck keeps any pairs already put.
   */
  public static int __unpackGetGroupChatName( ResponseNode node, TreeMap<Long, String> ref_nck )
  {
    int returnCode = node.getRetcode();
    if ( returnCode != 0 ) return returnCode;
    byte[] data = node.getRspdata();
    PackBuffer packBuffer = new PackBuffer();
    packBuffer.setInBuffer(data);
    returnCode = -90006;
    try
    {
      returnCode = packBuffer.unpackInt();
    }
    catch ( PackException E )
    {
      return returnCode;
    }
    try
    {
      if ( packBuffer.unpackByte() < 1 ) throw new PackException( 3, "PACK_LENGTH_ERROR" );
      if ( !PackBuffer.matchType( packBuffer.unpackFieldType().baseType, (byte) 5 ) ) throw new PackException( 5, "PACK_TYPEMATCH_ERROR" );
      int count = packBuffer.unpackInt();
      if ( count > 10485760 || count < 0 ) throw new PackException( 3, "PACK_LENGTH_ERROR" );
      for(int i = 0; i < count; i++)
      {
        Long key = new Long(packBuffer.unpackLong());
        String v = packBuffer.unpackString();
        ref_nck.put( key, v );
      }
    }
    catch ( PackException E )
    {
      return returnCode == 0 ? -90006 : returnCode;
    }
    return returnCode;
  }

  /**
   * Sends the ids in t0 and fills ref_nck with the returned names.
   */
  public int getGroupChatName(ArrayList<Long> t0,
          TreeMap<Long, String> ref_nck,
          int timeout, boolean ischarge)
  {
    byte[] __getgroupchatnameBuffer = __packGetGroupChatName( t0 );
    ResponseNode node = invoke("OfflineMsg",
                              "getGroupChatName",
                              __getgroupchatnameBuffer, timeout, ischarge);
    return __unpackGetGroupChatName(node, ref_nck);
  }

  public int getGroupChatName(ArrayList<Long> t0,
          TreeMap<Long, String> ref_nck)
  {
    return getGroupChatName(t0, ref_nck, 1000 + 9000, true);
  }


  public boolean async_getGroupChatName(ArrayList<Long> t0, GetGroupChatNameCallback callback, int timeout, boolean isCharge)
  {
    byte[] __getgroupchatnameBuffer = __packGetGroupChatName( t0 );
    return asyncCall("OfflineMsg","getGroupChatName", __getgroupchatnameBuffer,
                     callback, timeout, isCharge);
  }

  public boolean async_getGroupChatName(ArrayList<Long> t0, GetGroupChatNameCallback callback)
  {
    return async_getGroupChatName(t0, callback, 1000 + 9000, true);
  }

  /**
   * Four fields in order: string t0, long t1, long t2, int t3. The 5 counts the count byte plus
   * four tags.
   */
  public static byte[] __packClearSingleUnreadMsgCount(String t0,
          long t1,
          long t2,
          int t3)
  {
    PackBuffer packBuffer = new PackBuffer();
    byte [] clearsingleunreadmsgcount_data = new byte[5 + PackBuffer.sizeString(t0) + PackBuffer.sizeLong(t1) + PackBuffer.sizeLong(t2) + PackBuffer.sizeInt(t3)];
    packBuffer.setOutBuffer(clearsingleunreadmsgcount_data);
    packBuffer.packByte( (byte) 4 );
    packBuffer.packByte( (byte) 3 );
    packBuffer.packString(t0);
    packBuffer.packByte( (byte) 2 );
    packBuffer.packLong(t1);
    packBuffer.packByte( (byte) 2 );
    packBuffer.packLong(t2);
    packBuffer.packByte( (byte) 2 );
    packBuffer.packInt(t3);
    return clearsingleunreadmsgcount_data;
  }

  /**
   * A status-only reply, read the same way as __unpackFinishGetOfflineMsg.
   */
  public static int __unpackClearSingleUnreadMsgCount( ResponseNode node )
  {
    int returnCode = node.getRetcode();
    if ( returnCode != 0 ) return returnCode;
    byte[] data = node.getRspdata();
    PackBuffer packBuffer = new PackBuffer();
    packBuffer.setInBuffer(data);
    returnCode = -90006;
    try
    {
      returnCode = packBuffer.unpackInt();
    }
    catch ( PackException E )
    {
      // an unreadable body keeps -90006
    }
    return returnCode;
  }

  /**
   * Nothing is returned except the status from the body or the transport.
   */
  public int clearSingleUnreadMsgCount(String t0, long t1, long t2, int t3,
          int timeout, boolean ischarge)
  {
    byte[] __clearsingleunreadmsgcountBuffer = __packClearSingleUnreadMsgCount( t0, t1, t2, t3 );
    ResponseNode node = invoke("OfflineMsg",
                              "clearSingleUnreadMsgCount",
                              __clearsingleunreadmsgcountBuffer, timeout, ischarge);
    return __unpackClearSingleUnreadMsgCount(node);
  }

  public int clearSingleUnreadMsgCount(String t0, long t1, long t2, int t3)
  {
    return clearSingleUnreadMsgCount(t0, t1, t2, t3, 1000 + 9000, true);
  }


  public boolean async_clearSingleUnreadMsgCount(String t0, long t1, long t2, int t3, ClearSingleUnreadMsgCountCallback callback, int timeout, boolean isCharge)
  {
    byte[] __clearsingleunreadmsgcountBuffer = __packClearSingleUnreadMsgCount( t0, t1, t2, t3 );
    return asyncCall("OfflineMsg","clearSingleUnreadMsgCount", __clearsingleunreadmsgcountBuffer,
                     callback, timeout, isCharge);
  }

  public boolean async_clearSingleUnreadMsgCount(String t0, long t1, long t2, int t3, ClearSingleUnreadMsgCountCallback callback)
  {
    return async_clearSingleUnreadMsgCount(t0, t1, t2, t3, callback, 1000 + 9000, true);
  }

  /**
   * Same layout as __packGetSingleMsgStatus: one long preceded by its count byte and tag.
   */
  public static byte[] __packHideGroupChat(long t0)
  {
    PackBuffer packBuffer = new PackBuffer();
    byte [] hidegroupchat_data = new byte[PackBuffer.sizeLong(t0) + 2];
    packBuffer.setOutBuffer(hidegroupchat_data);
    packBuffer.packByte( (byte) 1 );
    packBuffer.packByte( (byte) 2 );
    packBuffer.packLong(t0);
    return hidegroupchat_data;
  }

  /**
   * Only the leading status int is read. If it cannot be read, -90006 stands.
   */
  public static int __unpackHideGroupChat( ResponseNode node )
  {
    int returnCode = node.getRetcode();
    if ( returnCode != 0 ) return returnCode;
    byte[] data = node.getRspdata();
    PackBuffer packBuffer = new PackBuffer();
    packBuffer.setInBuffer(data);
    returnCode = -90006;
    try
    {
      returnCode = packBuffer.unpackInt();
    }
    catch ( PackException E )
    {
      // an unreadable body keeps -90006
    }
    return returnCode;
  }

  public int hideGroupChat(long t0,
          int timeout, boolean ischarge)
  {
    byte[] __hidegroupchatBuffer = __packHideGroupChat( t0 );
    ResponseNode node = invoke("OfflineMsg",
                              "hideGroupChat",
                              __hidegroupchatBuffer, timeout, ischarge);
    return __unpackHideGroupChat(node);
  }

  public int hideGroupChat(long t0)
  {
    return hideGroupChat(t0, 1000 + 9000, true);
  }


  public boolean async_hideGroupChat(long t0, HideGroupChatCallback callback, int timeout, boolean isCharge)
  {
    byte[] __hidegroupchatBuffer = __packHideGroupChat( t0 );
    return asyncCall("OfflineMsg","hideGroupChat", __hidegroupchatBuffer,
                     callback, timeout, isCharge);
  }

  public boolean async_hideGroupChat(long t0, HideGroupChatCallback callback)
  {
    return async_hideGroupChat(t0, callback, 1000 + 9000, true);
  }

  /**
   * The length is 2 + sizeString(t0): the count byte and the string's tag 3.
   */
  public static byte[] __packHideSingleChat(String t0)
  {
    PackBuffer packBuffer = new PackBuffer();
    byte [] hidesinglechat_data = new byte[2 + PackBuffer.sizeString(t0)];
    packBuffer.setOutBuffer(hidesinglechat_data);
    packBuffer.packByte( (byte) 1 );
    packBuffer.packByte( (byte) 3 );
    packBuffer.packString(t0);
    return hidesinglechat_data;
  }

  /**
   * A status-only reply. Any body bytes after the int are not read.
   */
  public static int __unpackHideSingleChat( ResponseNode node )
  {
    int returnCode = node.getRetcode();
    if ( returnCode != 0 ) return returnCode;
    byte[] data = node.getRspdata();
    PackBuffer packBuffer = new PackBuffer();
    packBuffer.setInBuffer(data);
    returnCode = -90006;
    try
    {
      returnCode = packBuffer.unpackInt();
    }
    catch ( PackException E )
    {
      // an unreadable body keeps -90006
    }
    return returnCode;
  }

  public int hideSingleChat(String t0,
          int timeout, boolean ischarge)
  {
    byte[] __hidesinglechatBuffer = __packHideSingleChat( t0 );
    ResponseNode node = invoke("OfflineMsg",
                              "hideSingleChat",
                              __hidesinglechatBuffer, timeout, ischarge);
    return __unpackHideSingleChat(node);
  }

  public int hideSingleChat(String t0)
  {
    return hideSingleChat(t0, 1000 + 9000, true);
  }


  public boolean async_hideSingleChat(String t0, HideSingleChatCallback callback, int timeout, boolean isCharge)
  {
    byte[] __hidesinglechatBuffer = __packHideSingleChat( t0 );
    return asyncCall("OfflineMsg","hideSingleChat", __hidesinglechatBuffer,
                     callback, timeout, isCharge);
  }

  public boolean async_hideSingleChat(String t0, HideSingleChatCallback callback)
  {
    return async_hideSingleChat(t0, callback, 1000 + 9000, true);
  }

  /**
   * Identical bytes to __packHideGroupChat for the same t0. The two are told apart only by the
   * operation name passed to invoke.
   */
  public static byte[] __packDelGroupChat(long t0)
  {
    PackBuffer packBuffer = new PackBuffer();
    byte [] delgroupchat_data = new byte[PackBuffer.sizeLong(t0) + 2];
    packBuffer.setOutBuffer(delgroupchat_data);
    packBuffer.packByte( (byte) 1 );
    packBuffer.packByte( (byte) 2 );
    packBuffer.packLong(t0);
    return delgroupchat_data;
  }

  public static int __unpackDelGroupChat( ResponseNode node )
  {
    int returnCode = node.getRetcode();
    if ( returnCode != 0 ) return returnCode;
    byte[] data = node.getRspdata();
    PackBuffer packBuffer = new PackBuffer();
    packBuffer.setInBuffer(data);
    returnCode = -90006;
    try
    {
      returnCode = packBuffer.unpackInt();
    }
    catch ( PackException E )
    {
      // an unreadable body keeps -90006
    }
    return returnCode;
  }

  public int delGroupChat(long t0,
          int timeout, boolean ischarge)
  {
    byte[] __delgroupchatBuffer = __packDelGroupChat( t0 );
    ResponseNode node = invoke("OfflineMsg",
                              "delGroupChat",
                              __delgroupchatBuffer, timeout, ischarge);
    return __unpackDelGroupChat(node);
  }

  public int delGroupChat(long t0)
  {
    return delGroupChat(t0, 1000 + 9000, true);
  }


  public boolean async_delGroupChat(long t0, DelGroupChatCallback callback, int timeout, boolean isCharge)
  {
    byte[] __delgroupchatBuffer = __packDelGroupChat( t0 );
    return asyncCall("OfflineMsg","delGroupChat", __delgroupchatBuffer,
                     callback, timeout, isCharge);
  }

  public boolean async_delGroupChat(long t0, DelGroupChatCallback callback)
  {
    return async_delGroupChat(t0, callback, 1000 + 9000, true);
  }

  /**
   * Identical bytes to __packHideSingleChat. Only the operation name differs.
   */
  public static byte[] __packDelSingleChat(String t0)
  {
    PackBuffer packBuffer = new PackBuffer();
    byte [] delsinglechat_data = new byte[2 + PackBuffer.sizeString(t0)];
    packBuffer.setOutBuffer(delsinglechat_data);
    packBuffer.packByte( (byte) 1 );
    packBuffer.packByte( (byte) 3 );
    packBuffer.packString(t0);
    return delsinglechat_data;
  }

  public static int __unpackDelSingleChat( ResponseNode node )
  {
    int returnCode = node.getRetcode();
    if ( returnCode != 0 ) return returnCode;
    byte[] data = node.getRspdata();
    PackBuffer packBuffer = new PackBuffer();
    packBuffer.setInBuffer(data);
    returnCode = -90006;
    try
    {
      returnCode = packBuffer.unpackInt();
    }
    catch ( PackException E )
    {
      // an unreadable body keeps -90006
    }
    return returnCode;
  }

  public int delSingleChat(String t0,
          int timeout, boolean ischarge)
  {
    byte[] __delsinglechatBuffer = __packDelSingleChat( t0 );
    ResponseNode node = invoke("OfflineMsg",
                              "delSingleChat",
                              __delsinglechatBuffer, timeout, ischarge);
    return __unpackDelSingleChat(node);
  }

  public int delSingleChat(String t0)
  {
    return delSingleChat(t0, 1000 + 9000, true);
  }


  public boolean async_delSingleChat(String t0, DelSingleChatCallback callback, int timeout, boolean isCharge)
  {
    byte[] __delsinglechatBuffer = __packDelSingleChat( t0 );
    return asyncCall("OfflineMsg","delSingleChat", __delsinglechatBuffer,
                     callback, timeout, isCharge);
  }

  public boolean async_delSingleChat(String t0, DelSingleChatCallback callback)
  {
    return async_delSingleChat(t0, callback, 1000 + 9000, true);
  }

  /**
   * Order is long t0, string t1, boolean t2. The 5 is the count byte, three tags and the boolean's
   * one byte.
   */
  public static byte[] __packSetGroupTop(long t0,
          String t1,
          boolean t2)
  {
    PackBuffer packBuffer = new PackBuffer();
    byte [] setgrouptop_data = new byte[5 + PackBuffer.sizeLong(t0) + PackBuffer.sizeString(t1)];
    packBuffer.setOutBuffer(setgrouptop_data);
    packBuffer.packByte( (byte) 3 );
    packBuffer.packByte( (byte) 2 );
    packBuffer.packLong(t0);
    packBuffer.packByte( (byte) 3 );
    packBuffer.packString(t1);
    packBuffer.packByte( (byte) 1 );
    packBuffer.packBoolean(t2);
    return setgrouptop_data;
  }

  public static int __unpackSetGroupTop( ResponseNode node )
  {
    int returnCode = node.getRetcode();
    if ( returnCode != 0 ) return returnCode;
    byte[] data = node.getRspdata();
    PackBuffer packBuffer = new PackBuffer();
    packBuffer.setInBuffer(data);
    returnCode = -90006;
    try
    {
      returnCode = packBuffer.unpackInt();
    }
    catch ( PackException E )
    {
      // an unreadable body keeps -90006
    }
    return returnCode;
  }

  public int setGroupTop(long t0, String t1, boolean t2,
          int timeout, boolean ischarge)
  {
    byte[] __setgrouptopBuffer = __packSetGroupTop( t0, t1, t2 );
    ResponseNode node = invoke("OfflineMsg",
                              "setGroupTop",
                              __setgrouptopBuffer, timeout, ischarge);
    return __unpackSetGroupTop(node);
  }

  public int setGroupTop(long t0, String t1, boolean t2)
  {
    return setGroupTop(t0, t1, t2, 1000 + 9000, true);
  }


  public boolean async_setGroupTop(long t0, String t1, boolean t2, SetGroupTopCallback callback, int timeout, boolean isCharge)
  {
    byte[] __setgrouptopBuffer = __packSetGroupTop( t0, t1, t2 );
    return asyncCall("OfflineMsg","setGroupTop", __setgrouptopBuffer,
                     callback, timeout, isCharge);
  }

  public boolean async_setGroupTop(long t0, String t1, boolean t2, SetGroupTopCallback callback)
  {
    return async_setGroupTop(t0, t1, t2, callback, 1000 + 9000, true);
  }

  /**
   * Same as __packSetGroupTop except that the first field is a string tagged 3 rather than a long.
   */
  public static byte[] __packSetSingleTop(String t0,
          String t1,
          boolean t2)
  {
    PackBuffer packBuffer = new PackBuffer();
    byte [] setsingletop_data = new byte[5 + PackBuffer.sizeString(t0) + PackBuffer.sizeString(t1)];
    packBuffer.setOutBuffer(setsingletop_data);
    packBuffer.packByte( (byte) 3 );
    packBuffer.packByte( (byte) 3 );
    packBuffer.packString(t0);
    packBuffer.packByte( (byte) 3 );
    packBuffer.packString(t1);
    packBuffer.packByte( (byte) 1 );
    packBuffer.packBoolean(t2);
    return setsingletop_data;
  }

  public static int __unpackSetSingleTop( ResponseNode node )
  {
    int returnCode = node.getRetcode();
    if ( returnCode != 0 ) return returnCode;
    byte[] data = node.getRspdata();
    PackBuffer packBuffer = new PackBuffer();
    packBuffer.setInBuffer(data);
    returnCode = -90006;
    try
    {
      returnCode = packBuffer.unpackInt();
    }
    catch ( PackException E )
    {
      // an unreadable body keeps -90006
    }
    return returnCode;
  }

  public int setSingleTop(String t0, String t1, boolean t2,
          int timeout, boolean ischarge)
  {
    byte[] __setsingletopBuffer = __packSetSingleTop( t0, t1, t2 );
    ResponseNode node = invoke("OfflineMsg",
                              "setSingleTop",
                              __setsingletopBuffer, timeout, ischarge);
    return __unpackSetSingleTop(node);
  }

  public int setSingleTop(String t0, String t1, boolean t2)
  {
    return setSingleTop(t0, t1, t2, 1000 + 9000, true);
  }


  public boolean async_setSingleTop(String t0, String t1, boolean t2, SetSingleTopCallback callback, int timeout, boolean isCharge)
  {
    byte[] __setsingletopBuffer = __packSetSingleTop( t0, t1, t2 );
    return asyncCall("OfflineMsg","setSingleTop", __setsingletopBuffer,
                     callback, timeout, isCharge);
  }

  public boolean async_setSingleTop(String t0, String t1, boolean t2, SetSingleTopCallback callback)
  {
    return async_setSingleTop(t0, t1, t2, callback, 1000 + 9000, true);
  }

  /**
   * Order is long, string, long, int. The 5 is the count byte plus four tags.
   */
  public static byte[] __packGetOrgMsg(long t0,
          String t1,
          long t2,
          int t3)
  {
    PackBuffer packBuffer = new PackBuffer();
    byte [] getorgmsg_data = new byte[5 + PackBuffer.sizeLong(t0) + PackBuffer.sizeString(t1) + PackBuffer.sizeLong(t2) + PackBuffer.sizeInt(t3)];
    packBuffer.setOutBuffer(getorgmsg_data);
    packBuffer.packByte( (byte) 4 );
    packBuffer.packByte( (byte) 2 );
    packBuffer.packLong(t0);
    packBuffer.packByte( (byte) 3 );
    packBuffer.packString(t1);
    packBuffer.packByte( (byte) 2 );
    packBuffer.packLong(t2);
    packBuffer.packByte( (byte) 2 );
    packBuffer.packInt(t3);
    return getorgmsg_data;
  }

  /**
   * A one-field reply: the record list only, appended to vec_struct.
   */
  public static int __unpackGetOrgMsg( ResponseNode node,
           ArrayList<OfflineMsgRecord> vec_struct )
  {
    int returnCode = node.getRetcode();
    if ( returnCode != 0 ) return returnCode;
    byte[] data = node.getRspdata();
    PackBuffer packBuffer = new PackBuffer();
    packBuffer.setInBuffer(data);
    returnCode = -90006;
    try
    {
      returnCode = packBuffer.unpackInt();
    }
    catch ( PackException E )
    {
      return returnCode;
    }
    try
    {
      if ( packBuffer.unpackByte() < 1 ) throw new PackException( 3, "PACK_LENGTH_ERROR" );
      if ( !PackBuffer.matchType( packBuffer.unpackFieldType().baseType, (byte) 4 ) ) throw new PackException( 5, "PACK_TYPEMATCH_ERROR" );
      int count = packBuffer.unpackInt();
      if ( count > 10485760 || count < 0 ) throw new PackException( 3, "PACK_LENGTH_ERROR" );
      vec_struct.ensureCapacity(count);
      for (int i = 0; i < count; i++) {
        OfflineMsgRecord v = new OfflineMsgRecord();
        v.unpackData(packBuffer);
        vec_struct.add( v );
      }
    }
    catch ( PackException E )
    {
      return returnCode == 0 ? -90006 : returnCode;
    }
    return returnCode;
  }

  /**
   * Sends the four values and returns the decoded records through vec_struct.
   */
  public int getOrgMsg(long t0, String t1, long t2, int t3,
          ArrayList<OfflineMsgRecord> vec_struct,
          int timeout, boolean ischarge)
  {
    byte[] __getorgmsgBuffer = __packGetOrgMsg( t0, t1, t2, t3 );
    ResponseNode node = invoke("OfflineMsg",
                              "getOrgMsg",
                              __getorgmsgBuffer, timeout, ischarge);
    return __unpackGetOrgMsg(node, vec_struct);
  }

  public int getOrgMsg(long t0, String t1, long t2, int t3,
          ArrayList<OfflineMsgRecord> vec_struct)
  {
    return getOrgMsg(t0, t1, t2, t3, vec_struct, 1000 + 9000, true);
  }


  public boolean async_getOrgMsg(long t0, String t1, long t2, int t3, GetOrgMsgCallback callback, int timeout, boolean isCharge)
  {
    byte[] __getorgmsgBuffer = __packGetOrgMsg( t0, t1, t2, t3 );
    return asyncCall("OfflineMsg","getOrgMsg", __getorgmsgBuffer,
                     callback, timeout, isCharge);
  }

  public boolean async_getOrgMsg(long t0, String t1, long t2, int t3, GetOrgMsgCallback callback)
  {
    return async_getOrgMsg(t0, t1, t2, t3, callback, 1000 + 9000, true);
  }

  /**
   * Here the list comes first. With null, fee is 7: the count byte, list tag, element tag, zero
   * byte, and the tags for t1, t2 and t3. Otherwise it is 6 + sizeInt(size) + each sizeLong. The
   * scalar sizes are added at allocation.
   */
  public static byte[] __packGetOrgsMsg(ArrayList<Long> t0,
          String t1,
          long t2,
          int t3)
  {
    PackBuffer packBuffer = new PackBuffer();
    int fee;
    if (t0 == null)
      fee = 7;
    else {
      fee = 6 + PackBuffer.sizeInt( t0.size( ) );
      for(int i = 0; i < t0.size(); i++) {
        fee += PackBuffer.sizeLong( t0.get(i).longValue() );
      }
    }

    byte [] getorgsmsg_data = new byte[PackBuffer.sizeString(t1) + fee + PackBuffer.sizeLong(t2) + PackBuffer.sizeInt(t3)];
    packBuffer.setOutBuffer(getorgsmsg_data);
    packBuffer.packByte( (byte) 4 );
    packBuffer.packByte( (byte) 4 );
    packBuffer.packByte( (byte) 2 );
    if (t0 == null) packBuffer.packByte((byte ) 0);
    else {
      packBuffer.packInt(t0.size( ));
      for (int i = 0; i < t0.size( ); ++i) {
        packBuffer.packLong( t0.get(i).longValue() );
      }
    }
    packBuffer.packByte( (byte) 3 );
    packBuffer.packString(t1);
    packBuffer.packByte( (byte) 2 );
    packBuffer.packLong(t2);
    packBuffer.packByte( (byte) 2 );
    packBuffer.packInt(t3);
    return getorgsmsg_data;
  }

  /**
   * The same one-field record-list decoding as __unpackGetOrgMsg.
   */
  public static int __unpackGetOrgsMsg( ResponseNode node,
           ArrayList<OfflineMsgRecord> vec_struct )
  {
    int returnCode = node.getRetcode();
    if ( returnCode != 0 ) return returnCode;
    byte[] data = node.getRspdata();
    PackBuffer packBuffer = new PackBuffer();
    packBuffer.setInBuffer(data);
    returnCode = -90006;
    try
    {
      returnCode = packBuffer.unpackInt();
    }
    catch ( PackException E )
    {
      return returnCode;
    }
    try
    {
      if ( packBuffer.unpackByte() < 1 ) throw new PackException( 3, "PACK_LENGTH_ERROR" );
      if ( !PackBuffer.matchType( packBuffer.unpackFieldType().baseType, (byte) 4 ) ) throw new PackException( 5, "PACK_TYPEMATCH_ERROR" );
      int count = packBuffer.unpackInt();
      if ( count > 10485760 || count < 0 ) throw new PackException( 3, "PACK_LENGTH_ERROR" );
      vec_struct.ensureCapacity(count);
      for (int i = 0; i < count; i++) {
        OfflineMsgRecord v = new OfflineMsgRecord();
        v.unpackData(packBuffer);
        vec_struct.add( v );
      }
    }
    catch ( PackException E )
    {
      return returnCode == 0 ? -90006 : returnCode;
    }
    return returnCode;
  }

  public int getOrgsMsg(ArrayList<Long> t0, String t1, long t2, int t3,
          ArrayList<OfflineMsgRecord> vec_struct,
          int timeout, boolean ischarge)
  {
    byte[] __getorgsmsgBuffer = __packGetOrgsMsg( t0, t1, t2, t3 );
    ResponseNode node = invoke("OfflineMsg",
                              "getOrgsMsg",
                              __getorgsmsgBuffer, timeout, ischarge);
    return __unpackGetOrgsMsg(node, vec_struct);
  }

  public int getOrgsMsg(ArrayList<Long> t0, String t1, long t2, int t3,
          ArrayList<OfflineMsgRecord> vec_struct)
  {
    return getOrgsMsg(t0, t1, t2, t3, vec_struct, 1000 + 9000, true);
  }


  public boolean async_getOrgsMsg(ArrayList<Long> t0, String t1, long t2, int t3, GetOrgsMsgCallback callback, int timeout, boolean isCharge)
  {
    byte[] __getorgsmsgBuffer = __packGetOrgsMsg( t0, t1, t2, t3 );
    return asyncCall("OfflineMsg","getOrgsMsg", __getorgsmsgBuffer,
                     callback, timeout, isCharge);
  }

  public boolean async_getOrgsMsg(ArrayList<Long> t0, String t1, long t2, int t3, GetOrgsMsgCallback callback)
  {
    return async_getOrgsMsg(t0, t1, t2, t3, callback, 1000 + 9000, true);
  }

  /**
   * len 7 is the count byte, the tags of t0 and t1, the list and element tags of t2, and the tag
   * and one byte of t3. fee then adds t2's zero byte, or its count and elements. The whole length
   * sits in fee, so the allocation uses fee alone.
   */
  public static byte[] __packGetAssistantMsg(long t0,
          int t1,
          ArrayList<Long> t2,
          boolean t3)
  {
    PackBuffer packBuffer = new PackBuffer();
    int len = 7 + PackBuffer.sizeLong(t0) + PackBuffer.sizeInt(t1);
    int fee;
    if (t2 == null)
      fee = len + 1;
    else {
      // With a list of three longs, fee = len + sizeInt(3) + three sizeLong values.
      fee = len + PackBuffer.sizeInt( t2.size( ) );
      for(int i = 0; i < t2.size(); i++) {
        fee += PackBuffer.sizeLong( t2.get(i).longValue() );
      }
    }

    byte [] getassistantmsg_data = new byte[fee];
    packBuffer.setOutBuffer(getassistantmsg_data);
    packBuffer.packByte( (byte) 4 );
    packBuffer.packByte( (byte) 2 );
    packBuffer.packLong(t0);
    packBuffer.packByte( (byte) 2 );
    packBuffer.packInt(t1);
    packBuffer.packByte( (byte) 4 );
    packBuffer.packByte( (byte) 2 );
    if (t2 == null) packBuffer.packByte((byte ) 0);
    else {
      packBuffer.packInt(t2.size( ));
      for (int i = 0; i < t2.size( ); ++i) {
        packBuffer.packLong( t2.get(i).longValue() );
      }
    }
    packBuffer.packByte( (byte) 1 );
    packBuffer.packBoolean(t3);
    return getassistantmsg_data;
  }

  /**
   * Reads only the record list. Unlike the single-message decoders, no boolean follows it.
   */
  public static int __unpackGetAssistantMsg( ResponseNode node,
           ArrayList<OfflineMsgRecord> vec_struct )
  {
    int returnCode = node.getRetcode();
    if ( returnCode != 0 ) return returnCode;
    byte[] data = node.getRspdata();
    PackBuffer packBuffer = new PackBuffer();
    packBuffer.setInBuffer(data);
    returnCode = -90006;
    try
    {
      returnCode = packBuffer.unpackInt();
    }
    catch ( PackException E )
    {
      return returnCode;
    }
    try
    {
      if ( packBuffer.unpackByte() < 1 ) throw new PackException( 3, "PACK_LENGTH_ERROR" );
      if ( !PackBuffer.matchType( packBuffer.unpackFieldType().baseType, (byte) 4 ) ) throw new PackException( 5, "PACK_TYPEMATCH_ERROR" );
      int count = packBuffer.unpackInt();
      if ( count > 10485760 || count < 0 ) throw new PackException( 3, "PACK_LENGTH_ERROR" );
      vec_struct.ensureCapacity(count);
      for (int i = 0; i < count; i++) {
        OfflineMsgRecord v = new OfflineMsgRecord();
        v.unpackData(packBuffer);
        vec_struct.add( v );
      }
    }
    catch ( PackException E )
    {
      return returnCode == 0 ? -90006 : returnCode;
    }
    return returnCode;
  }

  public int getAssistantMsg(long t0, int t1, ArrayList<Long> t2, boolean t3,
          ArrayList<OfflineMsgRecord> vec_struct,
          int timeout, boolean ischarge)
  {
    byte[] __getassistantmsgBuffer = __packGetAssistantMsg( t0, t1, t2, t3 );
    ResponseNode node = invoke("OfflineMsg",
                              "getAssistantMsg",
                              __getassistantmsgBuffer, timeout, ischarge);
    return __unpackGetAssistantMsg(node, vec_struct);
  }

  public int getAssistantMsg(long t0, int t1, ArrayList<Long> t2, boolean t3,
          ArrayList<OfflineMsgRecord> vec_struct)
  {
    return getAssistantMsg(t0, t1, t2, t3, vec_struct, 1000 + 9000, true);
  }


  public boolean async_getAssistantMsg(long t0, int t1, ArrayList<Long> t2, boolean t3, GetAssistantMsgCallback callback, int timeout, boolean isCharge)
  {
    byte[] __getassistantmsgBuffer = __packGetAssistantMsg( t0, t1, t2, t3 );
    return asyncCall("OfflineMsg","getAssistantMsg", __getassistantmsgBuffer,
                     callback, timeout, isCharge);
  }

  public boolean async_getAssistantMsg(long t0, int t1, ArrayList<Long> t2, boolean t3, GetAssistantMsgCallback callback)
  {
    return async_getAssistantMsg(t0, t1, t2, t3, callback, 1000 + 9000, true);
  }

  /**
   * len 9 is the count byte, the tags of t0 to t3, the two list tags, and the boolean's tag and
   * byte. A null t4 adds 1 for its zero byte.
   */
  public static byte[] __packGetAsstMsg(long t0,
          int t1,
          String t2,
          int t3,
          ArrayList<Long> t4,
          boolean t5)
  {
    PackBuffer packBuffer = new PackBuffer();
    int len = 9 + PackBuffer.sizeLong(t0) + PackBuffer.sizeInt(t1) + PackBuffer.sizeString(t2) + PackBuffer.sizeInt(t3);
    int fee;
    if (t4 == null)
      fee = len + 1;
    else {
      fee = len + PackBuffer.sizeInt( t4.size( ) );
      for(int i = 0; i < t4.size(); i++) {
        fee += PackBuffer.sizeLong( t4.get(i).longValue() );
      }
    }

    byte [] getasstmsg_data = new byte[fee];
    packBuffer.setOutBuffer(getasstmsg_data);
    // The field count is 6, matching the six values written below, with the list counted as one
    // field.
    packBuffer.packByte( (byte) 6 );
    packBuffer.packByte( (byte) 2 );
    packBuffer.packLong(t0);
    packBuffer.packByte( (byte) 2 );
    packBuffer.packInt(t1);
    packBuffer.packByte( (byte) 3 );
    packBuffer.packString(t2);
    packBuffer.packByte( (byte) 2 );
    packBuffer.packInt(t3);
    packBuffer.packByte( (byte) 4 );
    packBuffer.packByte( (byte) 2 );
    if (t4 == null) packBuffer.packByte((byte ) 0);
    else {
      packBuffer.packInt(t4.size( ));
      for (int i = 0; i < t4.size( ); ++i) {
        packBuffer.packLong( t4.get(i).longValue() );
      }
    }
    packBuffer.packByte( (byte) 1 );
    packBuffer.packBoolean(t5);
    return getasstmsg_data;
  }

  public static int __unpackGetAsstMsg( ResponseNode node,
           ArrayList<OfflineMsgRecord> vec_struct )
  {
    int returnCode = node.getRetcode();
    if ( returnCode != 0 ) return returnCode;
    byte[] data = node.getRspdata();
    PackBuffer packBuffer = new PackBuffer();
    packBuffer.setInBuffer(data);
    returnCode = -90006;
    try
    {
      returnCode = packBuffer.unpackInt();
    }
    catch ( PackException E )
    {
      return returnCode;
    }
    try
    {
      if ( packBuffer.unpackByte() < 1 ) throw new PackException( 3, "PACK_LENGTH_ERROR" );
      if ( !PackBuffer.matchType( packBuffer.unpackFieldType().baseType, (byte) 4 ) ) throw new PackException( 5, "PACK_TYPEMATCH_ERROR" );
      int count = packBuffer.unpackInt();
      if ( count > 10485760 || count < 0 ) throw new PackException( 3, "PACK_LENGTH_ERROR" );
      vec_struct.ensureCapacity(count);
      for (int i = 0; i < count; i++) {
        OfflineMsgRecord v = new OfflineMsgRecord();
        v.unpackData(packBuffer);
        vec_struct.add( v );
      }
    }
    catch ( PackException E )
    {
      return returnCode == 0 ? -90006 : returnCode;
    }
    return returnCode;
  }

  public int getAsstMsg(long t0, int t1, String t2, int t3, ArrayList<Long> t4, boolean t5,
          ArrayList<OfflineMsgRecord> vec_struct,
          int timeout, boolean ischarge)
  {
    byte[] __getasstmsgBuffer = __packGetAsstMsg( t0, t1, t2, t3, t4, t5 );
    ResponseNode node = invoke("OfflineMsg",
                              "getAsstMsg",
                              __getasstmsgBuffer, timeout, ischarge);
    return __unpackGetAsstMsg(node, vec_struct);
  }

  public int getAsstMsg(long t0, int t1, String t2, int t3, ArrayList<Long> t4, boolean t5,
          ArrayList<OfflineMsgRecord> vec_struct)
  {
    return getAsstMsg(t0, t1, t2, t3, t4, t5, vec_struct, 1000 + 9000, true);
  }


  public boolean async_getAsstMsg(long t0, int t1, String t2, int t3, ArrayList<Long> t4, boolean t5, GetAsstMsgCallback callback, int timeout, boolean isCharge)
  {
    byte[] __getasstmsgBuffer = __packGetAsstMsg( t0, t1, t2, t3, t4, t5 );
    return asyncCall("OfflineMsg","getAsstMsg", __getasstmsgBuffer,
                     callback, timeout, isCharge);
  }

  public boolean async_getAsstMsg(long t0, int t1, String t2, int t3, ArrayList<Long> t4, boolean t5, GetAsstMsgCallback callback)
  {
    return async_getAsstMsg(t0, t1, t2, t3, t4, t5, callback, 1000 + 9000, true);
  }

  /**
   * len 8 is the count byte, the five scalar tags and the two list tags. There is no boolean, and
   * the list is the last field.
   */
  public static byte[] __packGetAsstMsgBySender(String t0,
          long t1,
          int t2,
          String t3,
          int t4,
          ArrayList<Long> t5)
  {
    PackBuffer packBuffer = new PackBuffer();
    int len = 8 + PackBuffer.sizeString(t0) + PackBuffer.sizeLong(t1) + PackBuffer.sizeInt(t2) + PackBuffer.sizeString(t3) + PackBuffer.sizeInt(t4);
    int fee;
    if (t5 == null)
      fee = len + 1;
    else {
      fee = len + PackBuffer.sizeInt( t5.size( ) );
      for(int i = 0; i < t5.size(); i++) {
        fee += PackBuffer.sizeLong( t5.get(i).longValue() );
      }
    }

    byte [] getasstmsgbysender_data = new byte[fee];
    packBuffer.setOutBuffer(getasstmsgbysender_data);
    packBuffer.packByte( (byte) 6 );
    packBuffer.packByte( (byte) 3 );
    packBuffer.packString(t0);
    packBuffer.packByte( (byte) 2 );
    packBuffer.packLong(t1);
    packBuffer.packByte( (byte) 2 );
    packBuffer.packInt(t2);
    packBuffer.packByte( (byte) 3 );
    packBuffer.packString(t3);
    packBuffer.packByte( (byte) 2 );
    packBuffer.packInt(t4);
    packBuffer.packByte( (byte) 4 );
    packBuffer.packByte( (byte) 2 );
    if (t5 == null) packBuffer.packByte((byte ) 0);
    else {
      packBuffer.packInt(t5.size( ));
      for (int i = 0; i < t5.size( ); ++i) {
        packBuffer.packLong( t5.get(i).longValue() );
      }
    }
    return getasstmsgbysender_data;
  }

  /**
   * A record-list-only reply, appended to vec_struct.
   */
  public static int __unpackGetAsstMsgBySender( ResponseNode node,
           ArrayList<OfflineMsgRecord> vec_struct )
  {
    int returnCode = node.getRetcode();
    if ( returnCode != 0 ) return returnCode;
    byte[] data = node.getRspdata();
    PackBuffer packBuffer = new PackBuffer();
    packBuffer.setInBuffer(data);
    returnCode = -90006;
    try
    {
      returnCode = packBuffer.unpackInt();
    }
    catch ( PackException E )
    {
      return returnCode;
    }
    try
    {
      if ( packBuffer.unpackByte() < 1 ) throw new PackException( 3, "PACK_LENGTH_ERROR" );
      if ( !PackBuffer.matchType( packBuffer.unpackFieldType().baseType, (byte) 4 ) ) throw new PackException( 5, "PACK_TYPEMATCH_ERROR" );
      int count = packBuffer.unpackInt();
      if ( count > 10485760 || count < 0 ) throw new PackException( 3, "PACK_LENGTH_ERROR" );
      vec_struct.ensureCapacity(count);
      for (int i = 0; i < count; i++) {
        OfflineMsgRecord v = new OfflineMsgRecord();
        v.unpackData(packBuffer);
        vec_struct.add( v );
      }
    }
    catch ( PackException E )
    {
      return returnCode == 0 ? -90006 : returnCode;
    }
    return returnCode;
  }

  public int getAsstMsgBySender(String t0, long t1, int t2, String t3, int t4, ArrayList<Long> t5,
          ArrayList<OfflineMsgRecord> vec_struct,
          int timeout, boolean ischarge)
  {
    byte[] __getasstmsgbysenderBuffer = __packGetAsstMsgBySender( t0, t1, t2, t3, t4, t5 );
    ResponseNode node = invoke("OfflineMsg",
                              "getAsstMsgBySender",
                              __getasstmsgbysenderBuffer, timeout, ischarge);
    return __unpackGetAsstMsgBySender(node, vec_struct);
  }

  public int getAsstMsgBySender(String t0, long t1, int t2, String t3, int t4, ArrayList<Long> t5,
          ArrayList<OfflineMsgRecord> vec_struct)
  {
    return getAsstMsgBySender(t0, t1, t2, t3, t4, t5, vec_struct, 1000 + 9000, true);
  }


  public boolean async_getAsstMsgBySender(String t0, long t1, int t2, String t3, int t4, ArrayList<Long> t5, GetAsstMsgBySenderCallback callback, int timeout, boolean isCharge)
  {
    byte[] __getasstmsgbysenderBuffer = __packGetAsstMsgBySender( t0, t1, t2, t3, t4, t5 );
    return asyncCall("OfflineMsg","getAsstMsgBySender", __getasstmsgbysenderBuffer,
                     callback, timeout, isCharge);
  }

  public boolean async_getAsstMsgBySender(String t0, long t1, int t2, String t3, int t4, ArrayList<Long> t5, GetAsstMsgBySenderCallback callback)
  {
    return async_getAsstMsgBySender(t0, t1, t2, t3, t4, t5, callback, 1000 + 9000, true);
  }

  /**
   * len 9 is the 8 of __packGetAsstMsgBySender plus the tag of t6. sizeInt(t6) is added at
   * allocation, and t6 is packed last, after the list.
   */
  public static byte[] __packGetAsstMsgBySenderDesc(String t0,
          long t1,
          int t2,
          String t3,
          int t4,
          ArrayList<Long> t5,
          int t6)
  {
    PackBuffer packBuffer = new PackBuffer();
    int len = 9 + PackBuffer.sizeString(t0) + PackBuffer.sizeLong(t1) + PackBuffer.sizeInt(t2) + PackBuffer.sizeString(t3) + PackBuffer.sizeInt(t4);
    int fee;
    if (t5 == null)
      fee = len + 1;
    else {
      fee = PackBuffer.sizeInt( t5.size( ) ) + len;
      for(int i = 0; i < t5.size(); i++) {
        fee += PackBuffer.sizeLong( t5.get(i).longValue() );
      }
    }

    byte [] getasstmsgbysenderdesc_data = new byte[PackBuffer.sizeInt(t6) + fee];
    packBuffer.setOutBuffer(getasstmsgbysenderdesc_data);
    // The count is 7 because t6 follows the six fields shared with __packGetAsstMsgBySender.
    packBuffer.packByte( (byte) 7 );
    packBuffer.packByte( (byte) 3 );
    packBuffer.packString(t0);
    packBuffer.packByte( (byte) 2 );
    packBuffer.packLong(t1);
    packBuffer.packByte( (byte) 2 );
    packBuffer.packInt(t2);
    packBuffer.packByte( (byte) 3 );
    packBuffer.packString(t3);
    packBuffer.packByte( (byte) 2 );
    packBuffer.packInt(t4);
    packBuffer.packByte( (byte) 4 );
    packBuffer.packByte( (byte) 2 );
    if (t5 == null) packBuffer.packByte((byte ) 0);
    else {
      packBuffer.packInt(t5.size( ));
      for (int i = 0; i < t5.size( ); ++i) {
        packBuffer.packLong( t5.get(i).longValue() );
      }
    }
    packBuffer.packByte( (byte) 2 );
    packBuffer.packInt(t6);
    return getasstmsgbysenderdesc_data;
  }

  public static int __unpackGetAsstMsgBySenderDesc( ResponseNode node,
           ArrayList<OfflineMsgRecord> vec_struct )
  {
    int returnCode = node.getRetcode();
    if ( returnCode != 0 ) return returnCode;
    byte[] data = node.getRspdata();
    PackBuffer packBuffer = new PackBuffer();
    packBuffer.setInBuffer(data);
    returnCode = -90006;
    try
    {
      returnCode = packBuffer.unpackInt();
    }
    catch ( PackException E )
    {
      return returnCode;
    }
    try
    {
      if ( packBuffer.unpackByte() < 1 ) throw new PackException( 3, "PACK_LENGTH_ERROR" );
      if ( !PackBuffer.matchType( packBuffer.unpackFieldType().baseType, (byte) 4 ) ) throw new PackException( 5, "PACK_TYPEMATCH_ERROR" );
      int count = packBuffer.unpackInt();
      if ( count > 10485760 || count < 0 ) throw new PackException( 3, "PACK_LENGTH_ERROR" );
      vec_struct.ensureCapacity(count);
      for (int i = 0; i < count; i++) {
        OfflineMsgRecord v = new OfflineMsgRecord();
        v.unpackData(packBuffer);
        vec_struct.add( v );
      }
    }
    catch ( PackException E )
    {
      return returnCode == 0 ? -90006 : returnCode;
    }
    return returnCode;
  }

  /**
   * Takes the same arguments as getAsstMsgBySender plus t6, and returns records the same way.
   */
  public int getAsstMsgBySenderDesc(String t0, long t1, int t2, String t3, int t4, ArrayList<Long> t5, int t6,
          ArrayList<OfflineMsgRecord> vec_struct,
          int timeout, boolean ischarge)
  {
    byte[] __getasstmsgbysenderdescBuffer = __packGetAsstMsgBySenderDesc( t0, t1, t2, t3, t4, t5, t6 );
    ResponseNode node = invoke("OfflineMsg",
                              "getAsstMsgBySenderDesc",
                              __getasstmsgbysenderdescBuffer, timeout, ischarge);
    return __unpackGetAsstMsgBySenderDesc(node, vec_struct);
  }

  public int getAsstMsgBySenderDesc(String t0, long t1, int t2, String t3, int t4, ArrayList<Long> t5, int t6,
          ArrayList<OfflineMsgRecord> vec_struct)
  {
    return getAsstMsgBySenderDesc(t0, t1, t2, t3, t4, t5, t6, vec_struct, 1000 + 9000, true);
  }


  public boolean async_getAsstMsgBySenderDesc(String t0, long t1, int t2, String t3, int t4, ArrayList<Long> t5, int t6, GetAsstMsgBySenderDescCallback callback, int timeout, boolean isCharge)
  {
    byte[] __getasstmsgbysenderdescBuffer = __packGetAsstMsgBySenderDesc( t0, t1, t2, t3, t4, t5, t6 );
    return asyncCall("OfflineMsg","getAsstMsgBySenderDesc", __getasstmsgbysenderdescBuffer,
                     callback, timeout, isCharge);
  }

  public boolean async_getAsstMsgBySenderDesc(String t0, long t1, int t2, String t3, int t4, ArrayList<Long> t5, int t6, GetAsstMsgBySenderDescCallback callback)
  {
    return async_getAsstMsgBySenderDesc(t0, t1, t2, t3, t4, t5, t6, callback, 1000 + 9000, true);
  }

  /**
   * Another zero-argument request, one zero byte long.
   */
  public static byte[] __packGetAppMsg()
  {

    byte[] getappmsg_data = new byte[1];
    getappmsg_data[0] = (byte)((0 << 5) | 0);
    return getappmsg_data;
  }

  /**
   * Appends the returned records to vec_struct. A failed record leaves the earlier ones in place.
   */
  public static int __unpackGetAppMsg( ResponseNode node, ArrayList<OfflineMsgRecord> vec_struct )
  {
    int returnCode = node.getRetcode();
    if ( returnCode != 0 ) return returnCode;
    byte[] data = node.getRspdata();
    PackBuffer packBuffer = new PackBuffer();
    packBuffer.setInBuffer(data);
    returnCode = -90006;
    try
    {
      returnCode = packBuffer.unpackInt();
    }
    catch ( PackException E )
    {
      return returnCode;
    }
    try
    {
      if ( packBuffer.unpackByte() < 1 ) throw new PackException( 3, "PACK_LENGTH_ERROR" );
      if ( !PackBuffer.matchType( packBuffer.unpackFieldType().baseType, (byte) 4 ) ) throw new PackException( 5, "PACK_TYPEMATCH_ERROR" );
      int count = packBuffer.unpackInt();
      if ( count > 10485760 || count < 0 ) throw new PackException( 3, "PACK_LENGTH_ERROR" );
      vec_struct.ensureCapacity(count);
      for (int i = 0; i < count; i++) {
        OfflineMsgRecord v = new OfflineMsgRecord();
        v.unpackData(packBuffer);
        vec_struct.add( v );
      }
    }
    catch ( PackException E )
    {
      return returnCode == 0 ? -90006 : returnCode;
    }
    return returnCode;
  }

  public int getAppMsg(ArrayList<OfflineMsgRecord> vec_struct, int timeout, boolean ischarge)
  {
    byte[] __getappmsgBuffer = __packGetAppMsg();
    ResponseNode node = invoke("OfflineMsg",
                              "getAppMsg",
                              __getappmsgBuffer, timeout, ischarge);
    return __unpackGetAppMsg(node, vec_struct);
  }

  public int getAppMsg(ArrayList<OfflineMsgRecord> vec_struct)
  {
    return getAppMsg(vec_struct, 1000 + 9000, true);
  }


  public boolean async_getAppMsg(GetAppMsgCallback callback, int timeout, boolean isCharge)
  {
    byte[] __getappmsgBuffer = __packGetAppMsg();
    return asyncCall("OfflineMsg","getAppMsg", __getappmsgBuffer,
                     callback, timeout, isCharge);
  }

  public boolean async_getAppMsg(GetAppMsgCallback callback)
  {
    return async_getAppMsg(callback, 1000 + 9000, true);
  }

  /**
   * Long t0, then int t1. The 3 is the count byte plus two tags.
   */
  public static byte[] __packGetChatList(long t0,
          int t1)
  {
    PackBuffer packBuffer = new PackBuffer();
    byte [] getchatlist_data = new byte[3 + PackBuffer.sizeLong(t0) + PackBuffer.sizeInt(t1)];
    packBuffer.setOutBuffer(getchatlist_data);
    packBuffer.packByte( (byte) 2 );
    packBuffer.packByte( (byte) 2 );
    packBuffer.packLong(t0);
    packBuffer.packByte( (byte) 2 );
    packBuffer.packInt(t1);
    return getchatlist_data;
  }

  /**
   * Decodes a list of ChatRecord rather than OfflineMsgRecord. It then reads a value tagged 2 as a
   * long and stores it in ref_top.
   */
  public static int __unpackGetChatList( ResponseNode node,
           ArrayList<ChatRecord> vec_struct,
           IdHolder ref_top )
  {
    int returnCode = node.getRetcode();
    if ( returnCode != 0 ) return returnCode;
    byte[] data = node.getRspdata();
    PackBuffer packBuffer = new PackBuffer();
    packBuffer.setInBuffer(data);
    returnCode = -90006;
    try
    {
      returnCode = packBuffer.unpackInt();
    }
    catch ( PackException E )
    {
      return returnCode;
    }
    try
    {
      if ( packBuffer.unpackByte() < 2 ) throw new PackException( 3, "PACK_LENGTH_ERROR" );
      if ( !PackBuffer.matchType( packBuffer.unpackFieldType().baseType, (byte) 4 ) ) throw new PackException( 5, "PACK_TYPEMATCH_ERROR" );
      int count = packBuffer.unpackInt();
      if ( count > 10485760 || count < 0 ) throw new PackException( 3, "PACK_LENGTH_ERROR" );
      vec_struct.ensureCapacity(count);
      for (int i = 0; i < count; i++) {
        ChatRecord v = new ChatRecord();
        v.unpackData(packBuffer);
        vec_struct.add( v );
      }
      // Tag 2 is checked before a long read here, the same tag the packers write before both ints
      // and longs.
      if ( !PackBuffer.matchType( packBuffer.unpackFieldType().baseType, (byte) 2 ) ) throw new PackException( 5, "PACK_TYPEMATCH_ERROR" );
      ref_top.set(packBuffer.unpackLong());
    }
    catch ( PackException E )
    {
      return returnCode == 0 ? -90006 : returnCode;
    }
    return returnCode;
  }

  /**
   * Sends t0 and t1, then fills vec_struct with chat records and ref_top with the trailing long.
   */
  public int getChatList(long t0, int t1,
          ArrayList<ChatRecord> vec_struct,
          IdHolder ref_top,
          int timeout, boolean ischarge)
  {
    byte[] __getchatlistBuffer = __packGetChatList( t0, t1 );
    ResponseNode node = invoke("OfflineMsg",
                              "getChatList",
                              __getchatlistBuffer, timeout, ischarge);
    return __unpackGetChatList(node, vec_struct, ref_top);
  }

  public int getChatList(long t0, int t1,
          ArrayList<ChatRecord> vec_struct,
          IdHolder ref_top)
  {
    return getChatList(t0, t1, vec_struct, ref_top, 1000 + 9000, true);
  }


  /**
   * Sends the packed t0 and t1 through asyncCall. The reply is not decoded on this path.
   */
  public boolean async_getChatList(long t0, int t1, GetChatListCallback callback, int timeout, boolean isCharge)
  {
    byte[] __getchatlistBuffer = __packGetChatList( t0, t1 );
    return asyncCall("OfflineMsg","getChatList", __getchatlistBuffer,
                     callback, timeout, isCharge);
  }

  public boolean async_getChatList(long t0, int t1, GetChatListCallback callback)
  {
    return async_getChatList(t0, t1, callback, 1000 + 9000, true);
  }

}
