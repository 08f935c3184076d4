/*
 * Client stubs for the remote CameraService with five calls: cameraList, allotPower,
 * queryPowerCamera, managerCommonCameraList and getUrlByCameraId. Each call has a static __pack
 * method that encodes its arguments into an exactly sized byte array and a static __unpack method
 * that decodes a ResponseNode into caller-supplied outputs and returns an int code. The
 * synchronous methods send through invoke and decode at once on the calling thread. The async_
 * methods send through asyncCall and leave decoding to the matching Callback subclass, which calls
 * the same __unpack method. Overloads without msecond and logFlag pass 10000 and true, and the
 * shared client is built lazily by get.
 */
package com.belrebex.protocol.qly;

import com.belrebex.component.aace.service.Invoker;
import com.belrebex.component.aace.holder.UrlHolder;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;

import java.util.ArrayList;
import java.util.TreeMap;
import java.util.concurrent.locks.ReentrantLock;

public class CameraServiceClient extends Invoker {
   /**
    * Serialises creation of the shared instance inside get.
    */
   private static ReentrantLock uniqLock_ = new ReentrantLock();
   /**
    * Declared volatile so that a thread seeing it non-null in get's unlocked check also sees a
    * fully constructed client.
    */
   private static volatile CameraServiceClient uniqInstance = null;

   /**
    * Double-checked creation: the common path returns without locking, and the second check under
    * the lock makes a thread that lost the race reuse the first thread's instance instead of
    * building another.
    */
   public static CameraServiceClient get() {
      if (uniqInstance != null) {
         return uniqInstance;
      }
      uniqLock_.lock();
      if (uniqInstance != null) {
         uniqLock_.unlock();
         return uniqInstance;
      }

      uniqInstance = new CameraServiceClient();
      uniqLock_.unlock();
      return uniqInstance;
   }

   /**
    * funcName: __packCameraList
    * description: 打包方法
    * param：方法参数
    * return: byte[] 请求数据包
    */
   public static byte[] __packCameraList(long cameraPowerOrgId) {
      PackBuffer __pk = new PackBuffer();
      // 2 bytes for the field-count byte and the orgId tag, plus the encoded long, so the puts
      // below fill the array exactly.
      byte[] __v = new byte[2 + PackBuffer.sizeLong(cameraPowerOrgId)];

      __pk.setOutBuffer(__v);
      // A field count of 1, because the request carries only cameraPowerOrgId.
      __pk.putByte((byte)1);
      __pk.putByte((byte)2);
      __pk.putLong(cameraPowerOrgId);
      return __v;
   }

   /**
    * funcName: __unpackCameraList
    * description: 解包方法
    * param：结果包，返回的参数
    * return: int
    */
   public static int __unpackCameraList(ResponseNode rsn, ArrayList<Camera> deptCameraList, TreeMap<String, CameraPower> cameraPowerMap, QlyResult result) {

      // A transport-level failure code is returned as is, and the outputs are left untouched.
      int retcode = rsn.getRetcode();
      if (retcode != 0) {
         return retcode;
      }

      PackBuffer __pk = new PackBuffer();

      __pk.setInBuffer(rsn.getRspdata());

      try {
         // The payload starts with the server's own return code; if even that cannot be read,
         // -90006 is returned.
         retcode = __pk.getInt();
      } catch (PackException e1) {
         return -90006;
      }

      try {
         int __length = __pk.getByte();
         // Three reply fields are expected: the camera list, the power map and the QlyResult.
         if (__length < 3) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
         }
         if (!PackBuffer.matchType(__pk.unpackFieldType().baseType, (byte)4)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
         }
         int deptCameraListSize = __pk.getInt();
         // Counts that are negative or above 10485760 are length errors, the same bound
         // CameraPower uses.
         if (deptCameraListSize > 10485760 || deptCameraListSize < 0) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
         }
         // deptCameraList must be non-null, and new elements are appended after anything it
         // already holds.
         deptCameraList.ensureCapacity(deptCameraListSize);
         for (int i = 0; i < deptCameraListSize; ++i) {

            Camera deptCameraList_element = null;
            if (deptCameraList_element == null) {
               deptCameraList_element = new Camera();
            }
            // Each element is decoded in turn, so if one fails, the elements before it stay in the
            // list.
            deptCameraList_element.unpackData(__pk);
            deptCameraList.add(deptCameraList_element);
         }
         if (!PackBuffer.matchType(__pk.unpackFieldType().baseType, (byte)5)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
         }
         int cameraPowerMapSize = __pk.getInt();
         if (cameraPowerMapSize > 10485760 || cameraPowerMapSize < 0) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
         }
         // Each entry is a string key followed by an encoded CameraPower; a repeated key replaces
         // the earlier value, because TreeMap.put overwrites.
         for (int i = 0; i < cameraPowerMapSize; ++i) {
            String key = null;
            CameraPower cameraPowerMap_val = null;
            key = __pk.getString();
            if (cameraPowerMap_val == null) {
               cameraPowerMap_val = new CameraPower();
            }
            cameraPowerMap_val.unpackData(__pk);
            cameraPowerMap.put(key, cameraPowerMap_val);
         }

         if (!PackBuffer.matchType(__pk.unpackFieldType().baseType, (byte)6)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
         }
         // With a null result a local object is still decoded so that the trailing field is
         // consumed, but the caller never sees it.
         if(result == null) {
            result = new QlyResult();
         }
         result.unpackData(__pk);

      } catch (PackException e) {
         // a non-zero server retcode is kept
         if (retcode == 0) {
            retcode = -90006;
         }
      }

      return retcode;
   }

   public int cameraList(long cameraPowerOrgId, ArrayList<Camera> deptCameraList, TreeMap<String, CameraPower> cameraPowerMap, QlyResult result) {
      // Uses the defaults: msecond 10000 and logging on.
      return cameraList(cameraPowerOrgId, deptCameraList, cameraPowerMap, result, 10000, true);
   }

   public int cameraList(long cameraPowerOrgId, ArrayList<Camera> deptCameraList, TreeMap<String, CameraPower> cameraPowerMap, QlyResult result, int msecond, boolean logFlag) {

      // The request is packed before the call, so an exception in packing means nothing is sent.
      ResponseNode rsn = invoke("CameraService", "cameraList", __packCameraList(cameraPowerOrgId), msecond, logFlag);

      return __unpackCameraList(rsn, deptCameraList, cameraPowerMap, result);
   }

   public boolean async_cameraList(long cameraPowerOrgId, CameraListCallback CameraListCallback_cb) {
      return async_cameraList(cameraPowerOrgId, CameraListCallback_cb, 10000, true);
   }

   public boolean async_cameraList(long cameraPowerOrgId, CameraListCallback CameraListCallback_cb, int msecond, boolean logFlag) {

      // Returns asyncCall's boolean; the reply is decoded later by CameraListCallback.__process,
      // not here.
      return asyncCall("CameraService", "cameraList", __packCameraList(cameraPowerOrgId), CameraListCallback_cb, msecond, logFlag);
   }

   /**
    * funcName: __packAllotPower
    * description: 打包方法
    * param：方法参数
    * return: byte[] 请求数据包
    */
   public static byte[] __packAllotPower(String cameraId, CameraPower cameraPower) {
      PackBuffer __pk = new PackBuffer();
      // 3 bytes cover the field count and the tags for cameraId and the nested CameraPower;
      // cameraPower must be non-null, and its size() must match what its packData writes for the
      // array to be filled exactly.
      byte[] __v = new byte[3 + PackBuffer.sizeString(cameraId) + cameraPower.size()];

      __pk.setOutBuffer(__v);
      // A field count of 2: cameraId, then the nested CameraPower, which writes its own field
      // count and tags.
      __pk.putByte((byte)2);
      __pk.putByte((byte)3);
      __pk.putString(cameraId);
      __pk.putByte((byte)6);
      cameraPower.packData(__pk);

      return __v;
   }

   /**
    * funcName: __unpackAllotPower
    * description: 解包方法
    * param：结果包，返回的参数
    * return: int
    */
   public static int __unpackAllotPower(ResponseNode rsn, QlyResult result) {

      // Same decoding order as __unpackCameraList: transport code, then server code, then the
      // fields.
      int retcode = rsn.getRetcode();
      if (retcode != 0) {
         return retcode;
      }

      PackBuffer __pk = new PackBuffer();

      __pk.setInBuffer(rsn.getRspdata());

      try {
         retcode = __pk.getInt();
      } catch (PackException e1) {
         return -90006;
      }

      try {
         int __length = __pk.getByte();
         // Only one reply field, the QlyResult, is required.
         if (__length < 1) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
         }

         if (!PackBuffer.matchType(__pk.unpackFieldType().baseType, (byte)6)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
         }
         if(result == null) {
            result = new QlyResult();
         }
         result.unpackData(__pk);

      } catch (PackException e) {
         // a non-zero server retcode is kept
         if (retcode == 0) {
            retcode = -90006;
         }
      }

      return retcode;
   }

   public int allotPower(String cameraId, CameraPower cameraPower, QlyResult result) {
      // Uses the defaults: msecond 10000 and logging on.
      return allotPower(cameraId, cameraPower, result, 10000, true);
   }

   public int allotPower(String cameraId, CameraPower cameraPower, QlyResult result, int msecond, boolean logFlag) {

      ResponseNode rsn = invoke("CameraService", "allotPower", __packAllotPower(cameraId, cameraPower), msecond, logFlag);

      return __unpackAllotPower(rsn, result);
   }

   public boolean async_allotPower(String cameraId, CameraPower cameraPower, AllotPowerCallback AllotPowerCallback_cb) {
      return async_allotPower(cameraId, cameraPower, AllotPowerCallback_cb, 10000, true);
   }

   public boolean async_allotPower(String cameraId, CameraPower cameraPower, AllotPowerCallback AllotPowerCallback_cb, int msecond, boolean logFlag) {

      // The reply is decoded later by AllotPowerCallback.__process.
      return asyncCall("CameraService", "allotPower", __packAllotPower(cameraId, cameraPower), AllotPowerCallback_cb, msecond, logFlag);
   }

   /**
    * funcName: __packQueryPowerCamera
    * description: 打包方法
    * param：方法参数
    * return: byte[] 请求数据包
    */
   public static byte[] __packQueryPowerCamera(long id, int type) {
      PackBuffer __pk = new PackBuffer();
      // 3 bytes: the field count plus one tag each for id and type.
      byte[] __v = new byte[3 + PackBuffer.sizeLong(id) + PackBuffer.sizeInt(type)];

      __pk.setOutBuffer(__v);
      __pk.putByte((byte)2);
      __pk.putByte((byte)2);
      __pk.putLong(id);
      __pk.putByte((byte)2);
      __pk.putInt(type);
      return __v;
   }

   /**
    * funcName: __unpackQueryPowerCamera
    * description: 解包方法
    * param：结果包，返回的参数
    * return: int
    */
   public static int __unpackQueryPowerCamera(ResponseNode rsn, ArrayList<Camera> deptCameraList, ArrayList<Camera> cameraList, QlyResult result) {

      int retcode = rsn.getRetcode();
      if (retcode != 0) {
         return retcode;
      }

      PackBuffer __pk = new PackBuffer();

      __pk.setInBuffer(rsn.getRspdata());

      try {
         retcode = __pk.getInt();
      } catch (PackException e1) {
         return -90006;
      }

      try {
         int __length = __pk.getByte();
         // Three reply fields are expected: two camera lists and the QlyResult.
         if (__length < 3) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
         }
         if (!PackBuffer.matchType(__pk.unpackFieldType().baseType, (byte)4)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
         }
         int deptCameraListSize = __pk.getInt();
         if (deptCameraListSize > 10485760 || deptCameraListSize < 0) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
         }
         // Both output lists must be non-null, and they receive elements appended in the order
         // received; a failure in the second list leaves the first one complete.
         deptCameraList.ensureCapacity(deptCameraListSize);
         for (int i = 0; i < deptCameraListSize; ++i) {

            Camera deptCameraList_element = null;
            if (deptCameraList_element == null) {
               deptCameraList_element = new Camera();
            }
            deptCameraList_element.unpackData(__pk);
            deptCameraList.add(deptCameraList_element);
         }
         if (!PackBuffer.matchType(__pk.unpackFieldType().baseType, (byte)4)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
         }
         int cameraListSize = __pk.getInt();
         if (cameraListSize > 10485760 || cameraListSize < 0) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
         }
         cameraList.ensureCapacity(cameraListSize);
         for (int i = 0; i < cameraListSize; ++i) {

            Camera cameraList_element = null;
            if (cameraList_element == null) {
               cameraList_element = new Camera();
            }
            cameraList_element.unpackData(__pk);
            cameraList.add(cameraList_element);
         }

         if (!PackBuffer.matchType(__pk.unpackFieldType().baseType, (byte)6)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
         }
         if(result == null) {
            result = new QlyResult();
         }
         result.unpackData(__pk);

      } catch (PackException e) {
         // a non-zero server retcode is kept
         if (retcode == 0) {
            retcode = -90006;
         }
      }

      return retcode;
   }

   public int queryPowerCamera(long id, int type, ArrayList<Camera> deptCameraList, ArrayList<Camera> cameraList, QlyResult result) {
      // Uses the defaults: msecond 10000 and logging on.
      return queryPowerCamera(id, type, deptCameraList, cameraList, result, 10000, true);
   }

   public int queryPowerCamera(long id, int type, ArrayList<Camera> deptCameraList, ArrayList<Camera> cameraList, QlyResult result, int msecond, boolean logFlag) {

      ResponseNode rsn = invoke("CameraService", "queryPowerCamera", __packQueryPowerCamera(id, type), msecond, logFlag);

      return __unpackQueryPowerCamera(rsn, deptCameraList, cameraList, result);
   }

   public boolean async_queryPowerCamera(long id, int type, QueryPowerCameraCallback QueryPowerCameraCallback_cb) {
      return async_queryPowerCamera(id, type, QueryPowerCameraCallback_cb, 10000, true);
   }

   public boolean async_queryPowerCamera(long id, int type, QueryPowerCameraCallback QueryPowerCameraCallback_cb, int msecond, boolean logFlag) {

      return asyncCall("CameraService", "queryPowerCamera", __packQueryPowerCamera(id, type), QueryPowerCameraCallback_cb, msecond, logFlag);
   }

   /**
    * funcName: __packManagerCommonCameraList
    * description: 打包方法
    * param：方法参数
    * return: byte[] 请求数据包
    */
   public static byte[] __packManagerCommonCameraList(long cameraPowerOrgId, ArrayList<Camera> commonCameraList) {
      PackBuffer __pk = new PackBuffer();
      // 3 + 1 counts the field-count byte, the orgId tag, and the list and element tags; for
      // example, two cameras then add sizeInt(2) plus each Camera.size().
      int __size = 3 + 1;
      __size += PackBuffer.sizeLong(cameraPowerOrgId);
      if (commonCameraList == null) {
         // A null list is written as one zero byte and sized as 1, as in CameraPower.
         __size += 1;
      } else {
         __size += PackBuffer.sizeInt(commonCameraList.size());
         for (int i = 0; i < commonCameraList.size(); ++i) {
            __size += commonCameraList.get(i).size();
         }
      }
      byte[] __v = new byte[__size];

      __pk.setOutBuffer(__v);
      __pk.putByte((byte)2);
      __pk.putByte((byte)2);
      __pk.putLong(cameraPowerOrgId);
      __pk.putByte((byte)4);
      __pk.putByte((byte)6);
      if (commonCameraList == null) {
         __pk.putByte((byte)0);
      } else {
         __pk.putInt(commonCameraList.size());
         for (int i = 0; i < commonCameraList.size(); ++i) {
            // Each Camera writes its own field count and tagged fields, matching what its size()
            // added above.
            commonCameraList.get(i).packData(__pk);
         }
      }

      return __v;
   }

   /**
    * funcName: __unpackManagerCommonCameraList
    * description: 解包方法
    * param：结果包，返回的参数
    * return: int
    */
   public static int __unpackManagerCommonCameraList(ResponseNode rsn, QlyResult result) {

      int retcode = rsn.getRetcode();
      if (retcode != 0) {
         return retcode;
      }

      PackBuffer __pk = new PackBuffer();

      __pk.setInBuffer(rsn.getRspdata());

      try {
         retcode = __pk.getInt();
      } catch (PackException e1) {
         return -90006;
      }

      try {
         int __length = __pk.getByte();
         // Only the QlyResult is read, because the reply carries no other output.
         if (__length < 1) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
         }

         if (!PackBuffer.matchType(__pk.unpackFieldType().baseType, (byte)6)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
         }
         if(result == null) {
            result = new QlyResult();
         }
         result.unpackData(__pk);

      } catch (PackException e) {
         // a non-zero server retcode is kept
         if (retcode == 0) {
            retcode = -90006;
         }
      }

      return retcode;
   }

   public int managerCommonCameraList(long cameraPowerOrgId, ArrayList<Camera> commonCameraList, QlyResult result) {
      // Uses the defaults: msecond 10000 and logging on.
      return managerCommonCameraList(cameraPowerOrgId, commonCameraList, result, 10000, true);
   }

   public int managerCommonCameraList(long cameraPowerOrgId, ArrayList<Camera> commonCameraList, QlyResult result, int msecond, boolean logFlag) {

      ResponseNode rsn = invoke("CameraService", "managerCommonCameraList", __packManagerCommonCameraList(cameraPowerOrgId, commonCameraList), msecond, logFlag);

      return __unpackManagerCommonCameraList(rsn, result);
   }

   public boolean async_managerCommonCameraList(long cameraPowerOrgId, ArrayList<Camera> commonCameraList, ManagerCommonCameraListCallback ManagerCommonCameraListCallback_cb) {
      return async_managerCommonCameraList(cameraPowerOrgId, commonCameraList, ManagerCommonCameraListCallback_cb, 10000, true);
   }

   public boolean async_managerCommonCameraList(long cameraPowerOrgId, ArrayList<Camera> commonCameraList, ManagerCommonCameraListCallback ManagerCommonCameraListCallback_cb, int msecond, boolean logFlag) {

      // The reply is decoded later by ManagerCommonCameraListCallback.__process.
      return asyncCall("CameraService", "managerCommonCameraList", __packManagerCommonCameraList(cameraPowerOrgId, commonCameraList), ManagerCommonCameraListCallback_cb, msecond, logFlag);
   }

   /**
    * funcName: __packGetUrlByCameraId
    * description: 打包方法
    * param：方法参数
    * return: byte[] 请求数据包
    */
   public static byte[] __packGetUrlByCameraId(long orgId, String cameraId, int width, int height) {
      PackBuffer __pk = new PackBuffer();
      // 5 bytes: the field count plus one tag for each of the four arguments.
      byte[] __v = new byte[5 + PackBuffer.sizeLong(orgId) + PackBuffer.sizeString(cameraId) + PackBuffer.sizeInt(width) + PackBuffer.sizeInt(height)];

      __pk.setOutBuffer(__v);
      __pk.putByte((byte)4);
      __pk.putByte((byte)2);
      __pk.putLong(orgId);
      __pk.putByte((byte)3);
      __pk.putString(cameraId);
      __pk.putByte((byte)2);
      __pk.putInt(width);
      __pk.putByte((byte)2);
      __pk.putInt(height);
      return __v;
   }

   /**
    * funcName: __unpackGetUrlByCameraId
    * description: 解包方法
    * param：结果包，返回的参数
    * return: int
    */
   public static int __unpackGetUrlByCameraId(ResponseNode rsn, UrlHolder url, QlyResult result) {

      int retcode = rsn.getRetcode();
      if (retcode != 0) {
         return retcode;
      }

      PackBuffer __pk = new PackBuffer();

      __pk.setInBuffer(rsn.getRspdata());

      try {
         retcode = __pk.getInt();
      } catch (PackException e1) {
         return -90006;
      }

      try {
         int __length = __pk.getByte();
         // Two reply fields are expected: the url string and the QlyResult.
         if (__length < 2) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
         }
         if (!PackBuffer.matchType(__pk.unpackFieldType().baseType, (byte)3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
         }
         // url must be non-null; it is set before the QlyResult is decoded, so a later failure
         // still leaves the url in the holder.
         url.setUrl(__pk.getString());

         if (!PackBuffer.matchType(__pk.unpackFieldType().baseType, (byte)6)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
         }
         if(result == null) {
            result = new QlyResult();
         }
         result.unpackData(__pk);

      } catch (PackException e) {
         // a non-zero server retcode is kept
         if (retcode == 0) {
            retcode = -90006;
         }
      }

      return retcode;
   }

   public int getUrlByCameraId(long orgId, String cameraId, int width, int height, UrlHolder url, QlyResult result) {
      // Uses the defaults: msecond 10000 and logging on.
      return getUrlByCameraId(orgId, cameraId, width, height, url, result, 10000, true);
   }

   public int getUrlByCameraId(long orgId, String cameraId, int width, int height, UrlHolder url, QlyResult result, int msecond, boolean logFlag) {

      ResponseNode rsn = invoke("CameraService", "getUrlByCameraId", __packGetUrlByCameraId(orgId, cameraId, width, height), msecond, logFlag);

      return __unpackGetUrlByCameraId(rsn, url, result);
   }

   public boolean async_getUrlByCameraId(long orgId, String cameraId, int width, int height, GetUrlByCameraIdCallback GetUrlByCameraIdCallback_cb) {
      return async_getUrlByCameraId(orgId, cameraId, width, height, GetUrlByCameraIdCallback_cb, 10000, true);
   }

   public boolean async_getUrlByCameraId(long orgId, String cameraId, int width, int height, GetUrlByCameraIdCallback GetUrlByCameraIdCallback_cb, int msecond, boolean logFlag) {

      // The reply is decoded later by GetUrlByCameraIdCallback.__process.
      return asyncCall("CameraService", "getUrlByCameraId", __packGetUrlByCameraId(orgId, cameraId, width, height), GetUrlByCameraIdCallback_cb, msecond, logFlag);
   }

}
