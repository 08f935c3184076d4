/*
 * Packs and unpacks a team reminder as three fixed fields in order: a CreateUser creator, an int
 * status and a nested TeamRemindDetail, each behind its own type tag after a count byte of 3.
 * size() must match packData() byte for byte. unpackData() fills the nested objects in place and
 * skips any fields past the third.
 */
package com.belrebex.protocol.teamremind;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;
import com.belrebex.protocol.remindstruct.CreateUser;

import java.util.ArrayList;

public class TeamRemindInfo implements Packable {
   protected CreateUser creator_ = new CreateUser();
   protected int status_;
   protected TeamRemindDetail detail_ = new TeamRemindDetail();

   public static ArrayList<String> names() {
      ArrayList<String> __fields__ = new ArrayList(3);
      __fields__.add("creator");
      __fields__.add("status");
      __fields__.add("detail");
      return __fields__;
   }

   public CreateUser getCreator() {
      return this.creator_;
   }

   public void setCreator(CreateUser c) {
      this.creator_ = c;
   }

   public int getStatus() {
      return this.status_;
   }

   public void setStatus(int s) {
      this.status_ = s;
   }

   public TeamRemindDetail getDetail() {
      return this.detail_;
   }

   public void setDetail(TeamRemindDetail d) {
      this.detail_ = d;
   }

   @Override
   public int size() {
      // The 3 covers the count byte and the creator and status tags, and the increment below adds
      // the detail tag. creator_ and detail_ are called without a null check, so both must be
      // non-null before size() or packData().
      int __size__ = 3 + this.creator_.size();
      __size__ += PackBuffer.intSize(this.status_);
      ++__size__;
      __size__ += this.detail_.size();
      return __size__;
   }

   @Override
   public void packData(PackBuffer __buff__) {
      byte __v__ = 3;
      __buff__.putByte((byte)__v__);
      __buff__.putByte((byte)6);
      this.creator_.packData(__buff__);
      __buff__.putByte((byte)2);
      __buff__.putInt(this.status_);
      __buff__.putByte((byte)6);
      this.detail_.packData(__buff__);
   }

   @Override
   public void unpackData(PackBuffer __buff__) throws PackException {
      int __l__ = __buff__.getByte();
      if(__l__ < 3) {
         throw new PackException(3, "PACK_LENGTH_ERROR");
      } else {
         if(PackBuffer.matchType(__buff__.readFieldType().baseType, (byte)6)) {
            // Existing nested objects are reused and overwritten; a new one is made only when the
            // field had been set to null.
            if(this.creator_ == null) {
               this.creator_ = new CreateUser();
            }

            this.creator_.unpackData(__buff__);
            if(PackBuffer.matchType(__buff__.readFieldType().baseType, (byte)2)) {
               this.status_ = __buff__.getInt();
               if(PackBuffer.matchType(__buff__.readFieldType().baseType, (byte)6)) {
                  if(this.detail_ == null) {
                     this.detail_ = new TeamRemindDetail();
                  }

                  this.detail_.unpackData(__buff__);
               } else {
                  throw new PackException(5, "PACK_TYPEMATCH_ERROR");
               }
            } else {
               throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
         } else {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
         }

         // Fields past the third are skipped so a longer record still decodes; the nested detail
         // has already consumed its own count and fields before this runs.
         for(int i = 3; i < __l__; ++i) {
            __buff__.skipField();
         }

      }
   }
}
