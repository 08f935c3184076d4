/*
 * Holds an orgId with two lists of long ids and encodes it for CameraServiceClient, which sends it
 * in an allotPower request and decodes it as the values of the cameraList power map. size must
 * equal what packData writes, because __packAllotPower allocates exactly that many bytes. packData
 * writes a field-count byte and then each field behind type tags. unpackData checks the same tags
 * in the same order and bounds each list count.
 */
package com.belrebex.protocol.qly;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class CameraPower implements Packable {

   /**
   * 部门orgId
   */
   protected long orgId_;
   /**
   * 部门权限
   */
   protected ArrayList<Long> deptId_;
   /**
   * 人员权限
   */
   protected ArrayList<Long> userId_;

   /**
   * 功能说明: 获得属性名称列表
   */
   public static ArrayList<String> names() {
      ArrayList<String> tmpList = new ArrayList<String>(3);
      tmpList.add("orgId");
      tmpList.add("deptId");
      tmpList.add("userId");

      return tmpList;
   }

   /**
   * 功能说明: 获取orgId
   */
   public long getOrgId() {
      return orgId_;
   }

   /**
   * 功能说明: 设置orgId
   */
   public void setOrgId(long orgId) {
      orgId_ = orgId;
   }

   /**
   * 功能说明: 获取deptId
   */
   public ArrayList<Long> getDeptId() {
      return deptId_;
   }

   /**
   * 功能说明: 设置deptId
   */
   public void setDeptId(ArrayList<Long> deptId) {
      deptId_ = deptId;
   }

   /**
   * 功能说明: 获取userId
   */
   public ArrayList<Long> getUserId() {
      return userId_;
   }

   /**
   * 功能说明: 设置userId
   */
   public void setUserId(ArrayList<Long> userId) {
      userId_ = userId;
   }

   /**
   * 功能说明：计算数据包大小
   */
   @Override
   public int size() {
      // The two 3s add up to the six fixed bytes that packData writes: the count byte, the orgId
      // tag, and a list tag plus an element tag for each of the two lists.
      int __size = 3;
      __size += 3;
      __size += PackBuffer.sizeLong(orgId_);
      // A null list is packed as a single zero byte, so it is sized as 1 and not through sizeInt.
      if (deptId_ == null) {
         __size += 1;
      } else {
         __size += PackBuffer.sizeInt(deptId_.size());
         for (int i = 0; i < deptId_.size(); ++i) {
            __size += PackBuffer.sizeLong(deptId_.get(i));
         }
      }
      if (userId_ == null) {
         __size += 1;
      } else {
         __size += PackBuffer.sizeInt(userId_.size());
         for (int i = 0; i < userId_.size(); ++i) {
            __size += PackBuffer.sizeLong(userId_.get(i));
         }
      }

      return __size;
   }

   /**
   * 功能说明：打包
   */
   @Override
   public void packData(PackBuffer __pk) {
      __pk.putByte((byte)3);
      __pk.putByte((byte)2);
      __pk.putLong(orgId_);
      __pk.putByte((byte)4);
      __pk.putByte((byte)2);
      // Null becomes one zero byte, while an empty list goes through putInt(0); the two cases are
      // sized separately in size().
      if (deptId_ == null) {
         __pk.putByte((byte)0);
      } else {
         __pk.putInt(deptId_.size());
         for (int i = 0; i < deptId_.size(); ++i) {
            __pk.putLong(deptId_.get(i));
         }
      }
      __pk.putByte((byte)4);
      __pk.putByte((byte)2);
      if (userId_ == null) {
         __pk.putByte((byte)0);
      } else {
         __pk.putInt(userId_.size());
         for (int i = 0; i < userId_.size(); ++i) {
            __pk.putLong(userId_.get(i));
         }
      }

   }

   /**
   * 功能说明：解包
   */
   @Override
   public void unpackData(PackBuffer __pk) throws PackException {
      // At least three fields are required; any extra trailing fields are skipped after userId.
      int __length = __pk.getByte();
      if (__length < 3) {
         throw new PackException(3, "PACK_LENGTH_ERROR");
      }

      if (!PackBuffer.matchType(__pk.unpackFieldType().baseType, (byte)2)) {
         throw new PackException(5, "PACK_TYPEMATCH_ERROR");
      }

      orgId_ = __pk.getLong();

      if (!PackBuffer.matchType(__pk.unpackFieldType().baseType, (byte)4)) {
         throw new PackException(5, "PACK_TYPEMATCH_ERROR");
      }

      // A count that is negative or above 10485760 is rejected before any allocation, so a corrupt
      // count cannot size a huge list.
      int deptIdSize = __pk.getInt();
      if (deptIdSize > 10485760 || deptIdSize < 0) {
         throw new PackException(3, "PACK_LENGTH_ERROR");
      }

      // With a zero count deptId_ is left as it was, so a freshly built CameraPower keeps null and
      // not an empty list.
      if (deptIdSize > 0) {
         deptId_ = new ArrayList<Long>(deptIdSize);
      }

      for (int i = 0; i < deptIdSize; ++i) {
         Long deptId_element = new Long(__pk.getLong());
         deptId_.add(deptId_element);
      }

      if (!PackBuffer.matchType(__pk.unpackFieldType().baseType, (byte)4)) {
         throw new PackException(5, "PACK_TYPEMATCH_ERROR");
      }

      int userIdSize = __pk.getInt();
      if (userIdSize > 10485760 || userIdSize < 0) {
         throw new PackException(3, "PACK_LENGTH_ERROR");
      }

      // The same rule as for deptId_: a zero count leaves userId_ untouched.
      if (userIdSize > 0) {
         userId_ = new ArrayList<Long>(userIdSize);
      }

      for (int i = 0; i < userIdSize; ++i) {
         Long userId_element = new Long(__pk.getLong());
         userId_.add(userId_element);
      }

      // skip fields this version does not know
      for (int i = 3; i < __length; ++i) {
         __pk.skipField();
      }
   }

}
