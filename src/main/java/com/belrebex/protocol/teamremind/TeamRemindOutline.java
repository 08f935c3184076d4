/*
 * Packs and unpacks a short summary of a team reminder as five fixed fields: a long id, a
 * CreateUser creator, an int status, a string content and a boolean read flag. packData() always
 * writes a count byte of 5 and a type tag before every field. size() adds up the same bytes, so
 * the two must change together. unpackData() requires at least five fields, checks each tag
 * against the expected type and skips any extra fields after the fifth.
 */
package com.belrebex.protocol.teamremind;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;
import com.belrebex.protocol.remindstruct.CreateUser;

import java.util.ArrayList;

public class TeamRemindOutline implements Packable {
   protected long teamRemindId_;
   /**
    * Starts non-null; size() and packData() call into it without a check, so a null passed to
    * setCreator fails there, while unpackData() recreates it.
    */
   protected CreateUser creator_ = new CreateUser();
   protected int status_;
   protected String content_;
   protected boolean isRead_;

   public static ArrayList<String> names() {
      ArrayList<String> __fields__ = new ArrayList(5);
      __fields__.add("teamRemindId");
      __fields__.add("creator");
      __fields__.add("status");
      __fields__.add("content");
      __fields__.add("isRead");
      return __fields__;
   }

   public long getTeamRemindId() {
      return this.teamRemindId_;
   }

   public void setTeamRemindId(long t) {
      this.teamRemindId_ = t;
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

   public String getContent() {
      return this.content_;
   }

   public void setContent(String c) {
      this.content_ = c;
   }

   public boolean getIsRead() {
      return this.isRead_;
   }

   public void setIsRead(boolean i) {
      this.isRead_ = i;
   }

   @Override
   public int size() {
      // Together with the two increments below this makes seven fixed bytes: the count byte, five
      // tag bytes and the one byte counted for isRead_'s value. The rest comes from the PackBuffer
      // size helpers and creator_.size().
      int __size__ = 5 + PackBuffer.longSize(this.teamRemindId_);
      ++__size__;
      __size__ += this.creator_.size();
      __size__ += PackBuffer.intSize(this.status_);
      __size__ += PackBuffer.stringSize(this.content_);
      ++__size__;
      return __size__;
   }

   @Override
   public void packData(PackBuffer __buff__) {
      byte __v__ = 5;
      __buff__.putByte((byte)__v__);
      __buff__.putByte((byte)2);
      __buff__.putLong(this.teamRemindId_);
      __buff__.putByte((byte)6);
      this.creator_.packData(__buff__);
      __buff__.putByte((byte)2);
      __buff__.putInt(this.status_);
      __buff__.putByte((byte)3);
      __buff__.putString(this.content_);
      __buff__.putByte((byte)1);
      __buff__.putBoolean(this.isRead_);
   }

   @Override
   public void unpackData(PackBuffer __buff__) throws PackException {
      // A count under 5 throws PACK_LENGTH_ERROR; a tag mismatch throws PACK_TYPEMATCH_ERROR after
      // the earlier fields have already been assigned.
      int __l__ = __buff__.getByte();
      if(__l__ < 5) {
         throw new PackException(3, "PACK_LENGTH_ERROR");
      } else {
         if(PackBuffer.matchType(__buff__.readFieldType().baseType, (byte)2)) {
            this.teamRemindId_ = __buff__.getLong();
            if(PackBuffer.matchType(__buff__.readFieldType().baseType, (byte)6)) {
               // creator_ is reused when present and only recreated after being set to null.
               if(this.creator_ == null) {
                  this.creator_ = new CreateUser();
               }

               this.creator_.unpackData(__buff__);
               if(PackBuffer.matchType(__buff__.readFieldType().baseType, (byte)2)) {
                  this.status_ = __buff__.getInt();
                  if(PackBuffer.matchType(__buff__.readFieldType().baseType, (byte)3)) {
                     this.content_ = __buff__.getString();
                     if(PackBuffer.matchType(__buff__.readFieldType().baseType, (byte)1)) {
                        this.isRead_ = __buff__.getBoolean();
                     } else {
                        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                     }
                  } else {
                     throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                  }
               } else {
                  throw new PackException(5, "PACK_TYPEMATCH_ERROR");
               }
            } else {
               throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
         } else {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
         }

         // Skips fields beyond the fifth, so a count of 7 skips two and records with more fields
         // still decode.
         for(int i = 5; i < __l__; ++i) {
            __buff__.skipField();
         }

      }
   }
}
