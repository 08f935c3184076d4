/*
 * Holds one camera record (id, name, status) and encodes it for the packer used by
 * CameraServiceClient. size predicts the byte count that packData writes, because callers allocate
 * an output array of exactly that size before packing. packData writes a field-count byte and then
 * each field behind a one-byte type tag. unpackData reads the same layout in the same order and
 * checks each tag before reading its value.
 */
package com.belrebex.protocol.qly;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class Camera implements Packable {

   /**
   * 摄像头id
   */
   protected String cameraId_;
   /**
   * 名字
   */
   protected String cameraName_;
   /**
   * 状态
   */
   protected int status_;

   /**
   * 功能说明: 获得属性名称列表
   */
   public static ArrayList<String> names() {
      // The order here is the same field order that packData writes and unpackData reads.
      ArrayList<String> tmpList = new ArrayList<String>(3);
      tmpList.add("cameraId");
      tmpList.add("cameraName");
      tmpList.add("status");

      return tmpList;
   }

   /**
   * 功能说明: 获取cameraId
   */
   public String getCameraId() {
      return cameraId_;
   }

   /**
   * 功能说明: 设置cameraId
   */
   public void setCameraId(String cameraId) {
      cameraId_ = cameraId;
   }

   /**
   * 功能说明: 获取cameraName
   */
   public String getCameraName() {
      return cameraName_;
   }

   /**
   * 功能说明: 设置cameraName
   */
   public void setCameraName(String cameraName) {
      cameraName_ = cameraName;
   }

   /**
   * 功能说明: 获取status
   */
   public int getStatus() {
      return status_;
   }

   /**
   * 功能说明: 设置status
   */
   public void setStatus(int status) {
      status_ = status;
   }

   /**
   * 功能说明：计算数据包大小
   */
   @Override
   public int size() {
      // Starts at 4 for the field-count byte plus one tag byte for each of the three fields, so a
      // Camera always costs 4 bytes more than its encoded values.
      int __size = 4;
      __size += PackBuffer.sizeString(cameraId_);
      __size += PackBuffer.sizeString(cameraName_);
      __size += PackBuffer.sizeInt(status_);

      return __size;
   }

   /**
   * 功能说明：打包
   */
   @Override
   public void packData(PackBuffer __pk) {
      // The first byte is the field count, which unpackData reads back as __length.
      __pk.putByte((byte)3);
      __pk.putByte((byte)3);
      __pk.putString(cameraId_);
      __pk.putByte((byte)3);
      __pk.putString(cameraName_);
      __pk.putByte((byte)2);
      __pk.putInt(status_);

   }

   /**
   * 功能说明：解包
   */
   @Override
   public void unpackData(PackBuffer __pk) throws PackException {
      // Fewer than three fields cannot fill this object and is a length error (code 3), while a
      // larger count is accepted and the extra fields are skipped after status.
      int __length = __pk.getByte();
      if (__length < 3) {
         throw new PackException(3, "PACK_LENGTH_ERROR");
      }

      // Each tag must match before its value is read, so a string is never read from bytes of
      // another type; a mismatch raises code 5.
      if (!PackBuffer.matchType(__pk.unpackFieldType().baseType, (byte)3)) {
         throw new PackException(5, "PACK_TYPEMATCH_ERROR");
      }

      cameraId_ = __pk.getString();

      if (!PackBuffer.matchType(__pk.unpackFieldType().baseType, (byte)3)) {
         throw new PackException(5, "PACK_TYPEMATCH_ERROR");
      }

      cameraName_ = __pk.getString();

      if (!PackBuffer.matchType(__pk.unpackFieldType().baseType, (byte)2)) {
         throw new PackException(5, "PACK_TYPEMATCH_ERROR");
      }

      status_ = __pk.getInt();

      // skip fields this version does not know
      for (int i = 3; i < __length; ++i) {
         __pk.skipField();
      }
   }

}
