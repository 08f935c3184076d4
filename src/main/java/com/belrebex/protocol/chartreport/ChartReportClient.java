/*
 * Client for the remote ChartReport service. For each remote method it has a static pack method
 * that encodes the arguments into an exactly sized byte array, and a static unpack method that
 * decodes a ResponseNode into holders supplied by the caller. Synchronous wrappers run pack,
 * invoke and unpack in that order and return an int code. Asynchronous wrappers only pack, then
 * return the boolean from asyncCall along with the callback. The short overloads fill in 10000 and
 * true for timeout and needReady, and get() hands out one shared instance.
 */
package com.belrebex.protocol.chartreport;

import com.belrebex.component.aace.service.Invoker;
import com.belrebex.component.aace.wrapper.MutableString;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

public class ChartReportClient extends Invoker {
  private static ReentrantLock uniqLock_ = new ReentrantLock();
  /**
   * volatile, so a thread taking the unlocked path in get() sees a fully constructed instance.
   */
  private static volatile ChartReportClient uniqInstance = null;
  public static ChartReportClient get() {
    // Fast path: once the instance exists, no lock is taken.
    if (null != uniqInstance) {
      return uniqInstance;
    }
    uniqLock_.lock();
    // Second check under the lock. Two threads that both saw null on the fast path must not each
    // create an instance.
    if (null != uniqInstance) {
      uniqLock_.unlock();
      return uniqInstance;
    }
    uniqInstance = new ChartReportClient();
    uniqLock_.unlock();
    return uniqInstance;
  }
  /**
   * Sizes the array exactly before writing: one field-count byte, then, for each argument, a
   * one-byte type tag plus its encoded size. The puts below must fill it to the last byte.
   */
  public static byte[] __packGetReportDept(long reportId, int _orgId) {
    byte jmeta[] = null;
    int packSize_ = 0;
    packSize_ += 1 + 1;
    packSize_ += PackBuffer.longSize(reportId);
    packSize_ += 1;
    packSize_ += PackBuffer.intSize(_orgId);
    jmeta = new byte[packSize_];
    PackBuffer packBuffer = new PackBuffer();
    packBuffer.setOutBuffer(jmeta);
    // Field count 2, then tag 2 before each integer argument, written in parameter order.
    packBuffer.putByte((byte)2);
    packBuffer.putByte((byte)2);
    packBuffer.putLong(reportId);
    packBuffer.putByte((byte)2);
    packBuffer.putInt(_orgId);
    return jmeta;
  }
  /**
   * Decodes in two layers. A non-zero code on the node is returned as is. Otherwise the payload
   * begins with the service's own int code, followed by a record of at least two fields: the
   * department list, then a ReportResult.
   */
  public static int __unpackGetReportDept(ResponseNode node, ArrayList<ReportDept> _data, ReportResult _result) {
    int retcode = node.getRetcode();
    if (retcode != 0) {
      return retcode;
    }
    PackBuffer packBuffer = new PackBuffer();
    packBuffer.setInBuffer(node.getRspdata());
    try {
       // A payload too short to hold even the service code is reported as -90006.
       retcode = packBuffer.getInt();
    }
    catch (PackException ex) {
       return -90006;
    }
    try {
      // At least two fields must follow the code. Any fields beyond the second are left unread.
      if (packBuffer.getByte() < 2) {
        throw new PackException(3, "PACK_LENGTH_ERROR");
      }
      if (! PackBuffer.typeMatches(packBuffer.getFieldType().baseType, (byte)4)) {
        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
      }
      int arrSize_ = packBuffer.getInt();
      // A count outside 0..10485760 is rejected before ensureCapacity runs.
      if (arrSize_ > 10485760 || arrSize_ < 0) {
        throw new PackException(3, "PACK_LENGTH_ERROR");
      }
      // Decoded departments are appended after any elements the caller's list already holds.
      _data.ensureCapacity(arrSize_);
      for (int i = 0; i < arrSize_; ++i) {
        ReportDept _value = null;
        if (null == _value) {
          _value = new ReportDept();
        }
        _value.unpackData(packBuffer);
        _data.add(_value);
      }
      if (! PackBuffer.typeMatches(packBuffer.getFieldType().baseType, (byte)6)) {
        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
      }
      // A null holder gets a local instance, so the bytes are still decoded and checked, but its
      // contents are not returned to the caller.
      if (null == _result) {
        _result = new ReportResult();
      }
      _result.unpackData(packBuffer);
    }
    catch (PackException ex) {
      // a non-zero code from the response wins over the format error
      return retcode == 0 ? -90006 : retcode;
    }
    return retcode;
  }
  /**
   * Same call with timeout 10000 and needReady true.
   */
  public int getReportDept(long reportId, int _orgId, ArrayList<ReportDept> _data, ReportResult _result) {
    return getReportDept(reportId, _orgId, _data, _result, 10000, true);
  }
  public int getReportDept(long reportId, int _orgId, ArrayList<ReportDept> _data, ReportResult _result, int timeout, boolean needReady) {
    // The node from invoke is passed on whatever its code, and the unpack step turns it into the
    // return value.
    ResponseNode node = invoke("ChartReport", "getReportDept", __packGetReportDept(reportId, _orgId), timeout, needReady);
    return __unpackGetReportDept(node, _data, _result );
  }
  public boolean async_getReportDept(long reportId, int _orgId, GetReportDeptCallback callback) {
    return async_getReportDept(reportId, _orgId, callback, 10000, true);
  }
  /**
   * Only the request is encoded here. No response is decoded in this method, and the return value
   * is the boolean from asyncCall.
   */
  public boolean async_getReportDept(long reportId, int _orgId, GetReportDeptCallback callback, int timeout, boolean needReady) {
    byte[] pdata = __packGetReportDept(reportId, _orgId);
    return asyncCall("ChartReport", "getReportDept", pdata, callback, timeout, needReady);
  }
  /**
   * A single struct argument: field count 1, tag 6, then the struct's own bytes. Their length
   * comes from condition.size(), which must match what condition.packData writes, or the array is
   * left short or overrun.
   */
  public static byte[] __packGetReportDataList(ReportDataQuery condition) {
    byte jmeta[] = null;
    int packSize_ = 0;
    packSize_ += 1 + 1;
    packSize_ += condition.size();
    jmeta = new byte[packSize_];
    PackBuffer packBuffer = new PackBuffer();
    packBuffer.setOutBuffer(jmeta);
    packBuffer.putByte((byte)1);
    packBuffer.putByte((byte)6);
    condition.packData(packBuffer);
    return jmeta;
  }
  /**
   * Same two-layer decoding as the department call. Here a ReportDataList record is decoded into
   * _data, then a ReportResult into _result, each checked for tag 6 first.
   */
  public static int __unpackGetReportDataList(ResponseNode node, ReportDataList _data, ReportResult _result) {
    int retcode = node.getRetcode();
    if (retcode != 0) {
      return retcode;
    }
    PackBuffer packBuffer = new PackBuffer();
    packBuffer.setInBuffer(node.getRspdata());
    try {
       retcode = packBuffer.getInt();
    }
    catch (PackException ex) {
       return -90006;
    }
    try {
      if (packBuffer.getByte() < 2) {
        throw new PackException(3, "PACK_LENGTH_ERROR");
      }
      if (! PackBuffer.typeMatches(packBuffer.getFieldType().baseType, (byte)6)) {
        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
      }
      // As with _result, a null _data is still decoded into a local instance so the read position
      // moves past it to the ReportResult.
      if (null == _data) {
        _data = new ReportDataList();
      }
      _data.unpackData(packBuffer);
      if (! PackBuffer.typeMatches(packBuffer.getFieldType().baseType, (byte)6)) {
        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
      }
      if (null == _result) {
        _result = new ReportResult();
      }
      _result.unpackData(packBuffer);
    }
    catch (PackException ex) {
      // a non-zero code from the response wins over the format error
      return retcode == 0 ? -90006 : retcode;
    }
    return retcode;
  }
  /**
   * Same call with timeout 10000 and needReady true.
   */
  public int getReportDataList(ReportDataQuery condition, ReportDataList _data, ReportResult _result) {
    return getReportDataList(condition, _data, _result, 10000, true);
  }
  public int getReportDataList(ReportDataQuery condition, ReportDataList _data, ReportResult _result, int timeout, boolean needReady) {
    ResponseNode node = invoke("ChartReport", "getReportDataList", __packGetReportDataList(condition), timeout, needReady);
    return __unpackGetReportDataList(node, _data, _result );
  }
  public boolean async_getReportDataList(ReportDataQuery condition, GetReportDataListCallback callback) {
    return async_getReportDataList(condition, callback, 10000, true);
  }
  public boolean async_getReportDataList(ReportDataQuery condition, GetReportDataListCallback callback, int timeout, boolean needReady) {
    byte[] pdata = __packGetReportDataList(condition);
    return asyncCall("ChartReport", "getReportDataList", pdata, callback, timeout, needReady);
  }
  /**
   * Same layout as the department request, but both arguments are written as longs under tag 2.
   */
  public static byte[] __packGetReportDetail(long reportId, long date) {
    byte jmeta[] = null;
    int packSize_ = 0;
    packSize_ += 1 + 1;
    packSize_ += PackBuffer.longSize(reportId);
    packSize_ += 1;
    packSize_ += PackBuffer.longSize(date);
    jmeta = new byte[packSize_];
    PackBuffer packBuffer = new PackBuffer();
    packBuffer.setOutBuffer(jmeta);
    packBuffer.putByte((byte)2);
    packBuffer.putByte((byte)2);
    packBuffer.putLong(reportId);
    packBuffer.putByte((byte)2);
    packBuffer.putLong(date);
    return jmeta;
  }
  /**
   * Wire order is the detail map first, into _result, then the status record, into _result2. The
   * names differ from the other decoders, but the layout is the same.
   */
  public static int __unpackGetReportDetail(ResponseNode node, ReportDetailMap _result, ReportResult _result2) {
    int retcode = node.getRetcode();
    if (retcode != 0) {
      return retcode;
    }
    PackBuffer packBuffer = new PackBuffer();
    packBuffer.setInBuffer(node.getRspdata());
    try {
       retcode = packBuffer.getInt();
    }
    catch (PackException ex) {
       return -90006;
    }
    try {
      if (packBuffer.getByte() < 2) {
        throw new PackException(3, "PACK_LENGTH_ERROR");
      }
      if (! PackBuffer.typeMatches(packBuffer.getFieldType().baseType, (byte)6)) {
        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
      }
      if (null == _result) {
        _result = new ReportDetailMap();
      }
      _result.unpackData(packBuffer);
      if (! PackBuffer.typeMatches(packBuffer.getFieldType().baseType, (byte)6)) {
        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
      }
      if (null == _result2) {
        _result2 = new ReportResult();
      }
      _result2.unpackData(packBuffer);
    }
    catch (PackException ex) {
      // a non-zero code from the response wins over the format error
      return retcode == 0 ? -90006 : retcode;
    }
    return retcode;
  }
  /**
   * Same call with timeout 10000 and needReady true.
   */
  public int getReportDetail(long reportId, long date, ReportDetailMap _result, ReportResult _result2) {
    return getReportDetail(reportId, date, _result, _result2, 10000, true);
  }
  public int getReportDetail(long reportId, long date, ReportDetailMap _result, ReportResult _result2, int timeout, boolean needReady) {
    ResponseNode node = invoke("ChartReport", "getReportDetail", __packGetReportDetail(reportId, date), timeout, needReady);
    return __unpackGetReportDetail(node, _result, _result2 );
  }
  public boolean async_getReportDetail(long reportId, long date, GetReportDetailCallback callback) {
    return async_getReportDetail(reportId, date, callback, 10000, true);
  }
  public boolean async_getReportDetail(long reportId, long date, GetReportDetailCallback callback, int timeout, boolean needReady) {
    byte[] pdata = __packGetReportDetail(reportId, date);
    return asyncCall("ChartReport", "getReportDetail", pdata, callback, timeout, needReady);
  }
  /**
   * Encoded exactly like the getReportDataList request. Only the remote method name passed to
   * invoke or asyncCall differs.
   */
  public static byte[] __packGetTopicList(ReportDataQuery condition) {
    byte jmeta[] = null;
    int packSize_ = 0;
    packSize_ += 1 + 1;
    packSize_ += condition.size();
    jmeta = new byte[packSize_];
    PackBuffer packBuffer = new PackBuffer();
    packBuffer.setOutBuffer(jmeta);
    packBuffer.putByte((byte)1);
    packBuffer.putByte((byte)6);
    condition.packData(packBuffer);
    return jmeta;
  }
  /**
   * Mirrors the department decoder with TopicData elements. It appends to _data and applies the
   * same 0..10485760 count check.
   */
  public static int __unpackGetTopicList(ResponseNode node, ArrayList<TopicData> _data, ReportResult _result) {
    int retcode = node.getRetcode();
    if (retcode != 0) {
      return retcode;
    }
    PackBuffer packBuffer = new PackBuffer();
    packBuffer.setInBuffer(node.getRspdata());
    try {
       retcode = packBuffer.getInt();
    }
    catch (PackException ex) {
       return -90006;
    }
    try {
      if (packBuffer.getByte() < 2) {
        throw new PackException(3, "PACK_LENGTH_ERROR");
      }
      if (! PackBuffer.typeMatches(packBuffer.getFieldType().baseType, (byte)4)) {
        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
      }
      int arrSize_ = packBuffer.getInt();
      if (arrSize_ > 10485760 || arrSize_ < 0) {
        throw new PackException(3, "PACK_LENGTH_ERROR");
      }
      _data.ensureCapacity(arrSize_);
      for (int i = 0; i < arrSize_; ++i) {
        TopicData _value = null;
        if (null == _value) {
          _value = new TopicData();
        }
        _value.unpackData(packBuffer);
        _data.add(_value);
      }
      if (! PackBuffer.typeMatches(packBuffer.getFieldType().baseType, (byte)6)) {
        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
      }
      if (null == _result) {
        _result = new ReportResult();
      }
      _result.unpackData(packBuffer);
    }
    catch (PackException ex) {
      // a non-zero code from the response wins over the format error
      return retcode == 0 ? -90006 : retcode;
    }
    return retcode;
  }
  /**
   * Same call with timeout 10000 and needReady true.
   */
  public int getTopicList(ReportDataQuery condition, ArrayList<TopicData> _data, ReportResult _result) {
    return getTopicList(condition, _data, _result, 10000, true);
  }
  public int getTopicList(ReportDataQuery condition, ArrayList<TopicData> _data, ReportResult _result, int timeout, boolean needReady) {
    ResponseNode node = invoke("ChartReport", "getTopicList", __packGetTopicList(condition), timeout, needReady);
    return __unpackGetTopicList(node, _data, _result );
  }
  public boolean async_getTopicList(ReportDataQuery condition, GetTopicListCallback callback) {
    return async_getTopicList(condition, callback, 10000, true);
  }
  public boolean async_getTopicList(ReportDataQuery condition, GetTopicListCallback callback, int timeout, boolean needReady) {
    byte[] pdata = __packGetTopicList(condition);
    return asyncCall("ChartReport", "getTopicList", pdata, callback, timeout, needReady);
  }
  /**
   * Two longs, each under tag 2, after a field count of 2.
   */
  public static byte[] __packGetTopicById(long reportId, long topicId) {
    byte jmeta[] = null;
    int packSize_ = 0;
    packSize_ += 1 + 1;
    packSize_ += PackBuffer.longSize(reportId);
    packSize_ += 1;
    packSize_ += PackBuffer.longSize(topicId);
    jmeta = new byte[packSize_];
    PackBuffer packBuffer = new PackBuffer();
    packBuffer.setOutBuffer(jmeta);
    packBuffer.putByte((byte)2);
    packBuffer.putByte((byte)2);
    packBuffer.putLong(reportId);
    packBuffer.putByte((byte)2);
    packBuffer.putLong(topicId);
    return jmeta;
  }
  /**
   * Decodes a TopicContent record, then a ReportResult. Both must carry struct tag 6.
   */
  public static int __unpackGetTopicById(ResponseNode node, TopicContent _data, ReportResult _result) {
    int retcode = node.getRetcode();
    if (retcode != 0) {
      return retcode;
    }
    PackBuffer packBuffer = new PackBuffer();
    packBuffer.setInBuffer(node.getRspdata());
    try {
       retcode = packBuffer.getInt();
    }
    catch (PackException ex) {
       return -90006;
    }
    try {
      if (packBuffer.getByte() < 2) {
        throw new PackException(3, "PACK_LENGTH_ERROR");
      }
      if (! PackBuffer.typeMatches(packBuffer.getFieldType().baseType, (byte)6)) {
        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
      }
      if (null == _data) {
        _data = new TopicContent();
      }
      _data.unpackData(packBuffer);
      if (! PackBuffer.typeMatches(packBuffer.getFieldType().baseType, (byte)6)) {
        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
      }
      if (null == _result) {
        _result = new ReportResult();
      }
      _result.unpackData(packBuffer);
    }
    catch (PackException ex) {
      // a non-zero code from the response wins over the format error
      return retcode == 0 ? -90006 : retcode;
    }
    return retcode;
  }
  /**
   * Same call with timeout 10000 and needReady true.
   */
  public int getTopicById(long reportId, long topicId, TopicContent _data, ReportResult _result) {
    return getTopicById(reportId, topicId, _data, _result, 10000, true);
  }
  public int getTopicById(long reportId, long topicId, TopicContent _data, ReportResult _result, int timeout, boolean needReady) {
    ResponseNode node = invoke("ChartReport", "getTopicById", __packGetTopicById(reportId, topicId), timeout, needReady);
    return __unpackGetTopicById(node, _data, _result );
  }
  public boolean async_getTopicById(long reportId, long topicId, GetTopicByIdCallback callback) {
    return async_getTopicById(reportId, topicId, callback, 10000, true);
  }
  public boolean async_getTopicById(long reportId, long topicId, GetTopicByIdCallback callback, int timeout, boolean needReady) {
    byte[] pdata = __packGetTopicById(reportId, topicId);
    return asyncCall("ChartReport", "getTopicById", pdata, callback, timeout, needReady);
  }
  /**
   * The string argument is tagged 3 and takes stringSize(mediaKey) bytes, so the total is 2 +
   * longSize(topicId) + 1 + stringSize(mediaKey).
   */
  public static byte[] __packDownloadTopicAnnex(long topicId, String mediaKey) {
    byte jmeta[] = null;
    int packSize_ = 0;
    packSize_ += 1 + 1;
    packSize_ += PackBuffer.longSize(topicId);
    packSize_ += 1;
    packSize_ += PackBuffer.stringSize(mediaKey);
    jmeta = new byte[packSize_];
    PackBuffer packBuffer = new PackBuffer();
    packBuffer.setOutBuffer(jmeta);
    packBuffer.putByte((byte)2);
    packBuffer.putByte((byte)2);
    packBuffer.putLong(topicId);
    packBuffer.putByte((byte)3);
    packBuffer.putString(mediaKey);
    return jmeta;
  }
  /**
   * The first response field must be a string (tag 3). It is stored through _data.set, so unlike
   * the ReportResult holder, _data has no null fallback.
   */
  public static int __unpackDownloadTopicAnnex(ResponseNode node, MutableString _data, ReportResult _result) {
    int retcode = node.getRetcode();
    if (retcode != 0) {
      return retcode;
    }
    PackBuffer packBuffer = new PackBuffer();
    packBuffer.setInBuffer(node.getRspdata());
    try {
       retcode = packBuffer.getInt();
    }
    catch (PackException ex) {
       return -90006;
    }
    try {
      if (packBuffer.getByte() < 2) {
        throw new PackException(3, "PACK_LENGTH_ERROR");
      }
      if (! PackBuffer.typeMatches(packBuffer.getFieldType().baseType, (byte)3)) {
        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
      }
      // The string is read and stored before the ReportResult tag is checked, so _data is already
      // set if that later check fails.
      _data.set(packBuffer.getString());
      if (! PackBuffer.typeMatches(packBuffer.getFieldType().baseType, (byte)6)) {
        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
      }
      if (null == _result) {
        _result = new ReportResult();
      }
      _result.unpackData(packBuffer);
    }
    catch (PackException ex) {
      // a non-zero code from the response wins over the format error
      return retcode == 0 ? -90006 : retcode;
    }
    return retcode;
  }
  /**
   * Same call with timeout 10000 and needReady true.
   */
  public int downloadTopicAnnex(long topicId, String mediaKey, MutableString _data, ReportResult _result) {
    return downloadTopicAnnex(topicId, mediaKey, _data, _result, 10000, true);
  }
  public int downloadTopicAnnex(long topicId, String mediaKey, MutableString _data, ReportResult _result, int timeout, boolean needReady) {
    ResponseNode node = invoke("ChartReport", "downloadTopicAnnex", __packDownloadTopicAnnex(topicId, mediaKey), timeout, needReady);
    return __unpackDownloadTopicAnnex(node, _data, _result );
  }
  public boolean async_downloadTopicAnnex(long topicId, String mediaKey, DownloadTopicAnnexCallback callback) {
    return async_downloadTopicAnnex(topicId, mediaKey, callback, 10000, true);
  }
  public boolean async_downloadTopicAnnex(long topicId, String mediaKey, DownloadTopicAnnexCallback callback, int timeout, boolean needReady) {
    byte[] pdata = __packDownloadTopicAnnex(topicId, mediaKey);
    return asyncCall("ChartReport", "downloadTopicAnnex", pdata, callback, timeout, needReady);
  }
}
