/*
 * Encodes and decodes one team reminder's detail record through PackBuffer as a count byte
 * followed by up to sixteen fields, each preceded by a type tag byte. size() and packData() each
 * work out the same field count, from 16 down to 10, by dropping trailing fields still at their
 * defaults, so size() must count exactly the bytes packData() writes and the two must be changed
 * together. unpackData() reads the count and requires the first ten fields. It reads later fields
 * only as far as the count reaches and skips any fields past the sixteenth. Nested MemberUser and
 * RFrequency values pack and unpack themselves inside the same stream.
 */
package com.belrebex.protocol.teamremind;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;
import com.belrebex.protocol.remindstruct.MemberUser;
import com.belrebex.protocol.remindstruct.RFrequency;

import java.util.ArrayList;

/**
 * Fields are declared in the order they go on the wire, the same order names() returns and
 * unpackData() reads.
 */
public class TeamRemindDetail implements Packable {
   protected String content_;
   protected String voiceUrl_;
   protected int voiceLength_;
   protected long remindTime_;
   protected long createTime_;
   protected int remindType_;
   protected int type_;
   protected int fromSource_ = 0;
   protected String extra_ = "";
   /**
    * A null members_ list is packed as a zero count; unpacking a zero count leaves whatever
    * members_ held before, so it can stay null.
    */
   protected ArrayList<MemberUser> members_;
   /**
    * voiceWave_ being null is one of the conditions that lets the field count drop to 10; a
    * non-null list, even an empty one, keeps the count at 11 or more.
    */
   protected ArrayList<Integer> voiceWave_;
   protected boolean isPushMail_ = false;
   protected boolean isVoiceRemind_ = false;
   protected boolean isTimingSend_ = false;
   protected long sendTime_ = 0L;
   /**
    * Because rfrequency_ starts non-null, a fresh object packs all 16 fields; the trailing
    * defaults before it are only dropped after setRfrequency(null) is called.
    */
   protected RFrequency rfrequency_ = new RFrequency();

   /**
    * Returns a new list on each call with the sixteen field names in wire order, so position i
    * names the i-th field after the count byte.
    */
   public static ArrayList<String> names() {
      ArrayList<String> __fields__ = new ArrayList(16);
      __fields__.add("content");
      __fields__.add("voiceUrl");
      __fields__.add("voiceLength");
      __fields__.add("remindTime");
      __fields__.add("createTime");
      __fields__.add("remindType");
      __fields__.add("type");
      __fields__.add("fromSource");
      __fields__.add("extra");
      __fields__.add("members");
      __fields__.add("voiceWave");
      __fields__.add("isPushMail");
      __fields__.add("isVoiceRemind");
      __fields__.add("isTimingSend");
      __fields__.add("sendTime");
      __fields__.add("rfrequency");
      return __fields__;
   }

   public String getContent() {
      return this.content_;
   }

   public void setContent(String c) {
      this.content_ = c;
   }

   public String getVoiceUrl() {
      return this.voiceUrl_;
   }

   public void setVoiceUrl(String v) {
      this.voiceUrl_ = v;
   }

   public int getVoiceLength() {
      return this.voiceLength_;
   }

   public void setVoiceLength(int v) {
      this.voiceLength_ = v;
   }

   public long getRemindTime() {
      return this.remindTime_;
   }

   public void setRemindTime(long r) {
      this.remindTime_ = r;
   }

   public long getCreateTime() {
      return this.createTime_;
   }

   public void setCreateTime(long c) {
      this.createTime_ = c;
   }

   public int getRemindType() {
      return this.remindType_;
   }

   public void setRemindType(int r) {
      this.remindType_ = r;
   }

   public int getType() {
      return this.type_;
   }

   public void setType(int t) {
      this.type_ = t;
   }

   public int getFromSource() {
      return this.fromSource_;
   }

   public void setFromSource(int f) {
      this.fromSource_ = f;
   }

   public String getExtra() {
      return this.extra_;
   }

   public void setExtra(String e) {
      this.extra_ = e;
   }

   /**
    * Returns the stored list itself, so changes the caller makes to it show up in the next size()
    * and packData().
    */
   public ArrayList<MemberUser> getMembers() {
      return this.members_;
   }

   public void setMembers(ArrayList<MemberUser> m) {
      this.members_ = m;
   }

   public ArrayList<Integer> getVoiceWave() {
      return this.voiceWave_;
   }

   public void setVoiceWave(ArrayList<Integer> v) {
      this.voiceWave_ = v;
   }

   public boolean getIsPushMail() {
      return this.isPushMail_;
   }

   public void setIsPushMail(boolean i) {
      this.isPushMail_ = i;
   }

   public boolean getIsVoiceRemind() {
      return this.isVoiceRemind_;
   }

   public void setIsVoiceRemind(boolean i) {
      this.isVoiceRemind_ = i;
   }

   public boolean getIsTimingSend() {
      return this.isTimingSend_;
   }

   public void setIsTimingSend(boolean i) {
      this.isTimingSend_ = i;
   }

   public long getSendTime() {
      return this.sendTime_;
   }

   public void setSendTime(long s) {
      this.sendTime_ = s;
   }

   public RFrequency getRfrequency() {
      return this.rfrequency_;
   }

   /**
    * Setting null here is the only way the field count can fall below 16 and let trailing default
    * fields be left out.
    */
   public void setRfrequency(RFrequency r) {
      this.rfrequency_ = r;
   }

   /**
    * Returns the byte count packData() will write, built from the same field count and the same
    * per-field PackBuffer size helpers.
    */
   @Override
   public int size() {
      // Field count: trailing optional fields still at their defaults are left out
      byte __v__ = 16;
      // Each nested check runs only when every later field was already default, so the count stops
      // falling at the last non-default field. For example, rfrequency_ null, sendTime_ 0 and
      // isTimingSend_ true give 16 then 15 then 14, and isVoiceRemind_, isPushMail_ and voiceWave_
      // are then packed whatever their values.
      if(this.rfrequency_ == null) {
         --__v__;
         __v__ = (byte)__v__;
         if(this.sendTime_ == 0L) {
            --__v__;
            __v__ = (byte)__v__;
            if(!this.isTimingSend_) {
               --__v__;
               __v__ = (byte)__v__;
               if(!this.isVoiceRemind_) {
                  --__v__;
                  __v__ = (byte)__v__;
                  if(!this.isPushMail_) {
                     --__v__;
                     __v__ = (byte)__v__;
                     if(this.voiceWave_ == null) {
                        --__v__;
                        __v__ = (byte)__v__;
                     }
                  }
               }
            }
         }
      }

      // The 12 covers the count byte, the ten tag bytes of the first ten fields and the extra
      // element-type byte written after the members list tag.
      int __size__ = 12 + PackBuffer.stringSize(this.content_);
      __size__ += PackBuffer.stringSize(this.voiceUrl_);
      __size__ += PackBuffer.intSize(this.voiceLength_);
      __size__ += PackBuffer.longSize(this.remindTime_);
      __size__ += PackBuffer.longSize(this.createTime_);
      __size__ += PackBuffer.intSize(this.remindType_);
      __size__ += PackBuffer.intSize(this.type_);
      __size__ += PackBuffer.intSize(this.fromSource_);
      __size__ += PackBuffer.stringSize(this.extra_);
      // A null list costs one byte, the zero written in place of the count; otherwise it costs the
      // count's size plus each member's own size().
      if(this.members_ == null) {
         ++__size__;
      } else {
         __size__ += PackBuffer.intSize(this.members_.size());

         for(int i = 0; i < this.members_.size(); ++i) {
            __size__ += this.members_.get(i).size();
         }
      }

      // From here each nested test mirrors packData(): a field is counted only when the field
      // count reaches past it. For example, a count of 12 adds voiceWave_ and isPushMail_ but
      // stops before isVoiceRemind_.
      if(__v__ != 10) {
         // Two bytes for the list tag and its element-type byte, matching the 4 and 2 written in
         // packData().
         __size__ += 2;
         if(this.voiceWave_ == null) {
            ++__size__;
         } else {
            __size__ += PackBuffer.intSize(this.voiceWave_.size());

            for(int i = 0; i < this.voiceWave_.size(); ++i) {
               __size__ += PackBuffer.intSize(this.voiceWave_.get(i).intValue());
            }
         }

         if(__v__ != 11) {
            // Each boolean field is counted as two bytes, one for its tag and one for its value.
            ++__size__;
            ++__size__;
            if(__v__ != 12) {
               ++__size__;
               ++__size__;
               if(__v__ != 13) {
                  ++__size__;
                  ++__size__;
                  if(__v__ != 14) {
                     ++__size__;
                     __size__ += PackBuffer.longSize(this.sendTime_);
                     if(__v__ != 15) {
                        ++__size__;
                        // rfrequency_ is non-null here, because a null rfrequency_ always lowers
                        // the count to 15 or less.
                        __size__ += this.rfrequency_.size();
                     }
                  }
               }
            }
         }
      }

      return __size__;
   }

   /**
    * Writes the count byte, then a tag byte before each field's value: 3 precedes strings, 2 ints
    * and longs, 1 booleans, 6 nested objects and 4 lists.
    */
   @Override
   public void packData(PackBuffer __buff__) {
      // Must reach the same count as size(), or size() will no longer match the bytes written
      // here.
      byte __v__ = 16;
      if(this.rfrequency_ == null) {
         --__v__;
         __v__ = (byte)__v__;
         if(this.sendTime_ == 0L) {
            --__v__;
            __v__ = (byte)__v__;
            if(!this.isTimingSend_) {
               --__v__;
               __v__ = (byte)__v__;
               if(!this.isVoiceRemind_) {
                  --__v__;
                  __v__ = (byte)__v__;
                  if(!this.isPushMail_) {
                     --__v__;
                     __v__ = (byte)__v__;
                     if(this.voiceWave_ == null) {
                        --__v__;
                        __v__ = (byte)__v__;
                     }
                  }
               }
            }
         }
      }

      __buff__.putByte((byte)__v__);
      __buff__.putByte((byte)3);
      __buff__.putString(this.content_);
      __buff__.putByte((byte)3);
      __buff__.putString(this.voiceUrl_);
      __buff__.putByte((byte)2);
      __buff__.putInt(this.voiceLength_);
      __buff__.putByte((byte)2);
      __buff__.putLong(this.remindTime_);
      __buff__.putByte((byte)2);
      __buff__.putLong(this.createTime_);
      __buff__.putByte((byte)2);
      __buff__.putInt(this.remindType_);
      __buff__.putByte((byte)2);
      __buff__.putInt(this.type_);
      __buff__.putByte((byte)2);
      __buff__.putInt(this.fromSource_);
      __buff__.putByte((byte)3);
      __buff__.putString(this.extra_);
      // The members list is written as tag 4 followed by 6, the tag also used before nested
      // objects, then the count, then each MemberUser packed in order with no per-element tag.
      __buff__.putByte((byte)4);
      __buff__.putByte((byte)6);
      // A null list writes a single zero byte where the count would go.
      if(this.members_ == null) {
         __buff__.putByte((byte)0);
      } else {
         __buff__.putInt(this.members_.size());

         for(int i = 0; i < this.members_.size(); ++i) {
            this.members_.get(i).packData(__buff__);
         }
      }

      // A count of 10 ends the record after members; each deeper test writes one more field, so
      // the writes stop exactly where the count says.
      if(__v__ != 10) {
         __buff__.putByte((byte)4);
         // voiceWave_ uses tag 4 with element type 2, and each wave value is then written as a
         // bare int.
         __buff__.putByte((byte)2);
         if(this.voiceWave_ == null) {
            __buff__.putByte((byte)0);
         } else {
            __buff__.putInt(this.voiceWave_.size());

            for(int i = 0; i < this.voiceWave_.size(); ++i) {
               __buff__.putInt(this.voiceWave_.get(i).intValue());
            }
         }

         if(__v__ != 11) {
            __buff__.putByte((byte)1);
            __buff__.putBoolean(this.isPushMail_);
            if(__v__ != 12) {
               __buff__.putByte((byte)1);
               __buff__.putBoolean(this.isVoiceRemind_);
               if(__v__ != 13) {
                  __buff__.putByte((byte)1);
                  __buff__.putBoolean(this.isTimingSend_);
                  if(__v__ != 14) {
                     __buff__.putByte((byte)2);
                     __buff__.putLong(this.sendTime_);
                     // Reached only with a count of 16, which requires a non-null rfrequency_.
                     if(__v__ != 15) {
                        __buff__.putByte((byte)6);
                        this.rfrequency_.packData(__buff__);
                     }
                  }
               }
            }
         }
      }

   }

   /**
    * Fills this object in place, and any field the stream does not reach keeps the value it
    * already had. A count under ten throws PACK_LENGTH_ERROR. Any tag that does not match the
    * expected type throws PACK_TYPEMATCH_ERROR, after the earlier fields have already been
    * assigned.
    */
   @Override
   public void unpackData(PackBuffer __buff__) throws PackException {
      // The count byte tells how many fields follow; it may exceed 16, and the extra fields are
      // then skipped at the end.
      int __l__ = __buff__.getByte();
      if(__l__ < 10) {
         throw new PackException(3, "PACK_LENGTH_ERROR");
      } else {
         int __t__;
         if(PackBuffer.matchType(__buff__.readFieldType().baseType, (byte)3)) {
            this.content_ = __buff__.getString();
            if(PackBuffer.matchType(__buff__.readFieldType().baseType, (byte)3)) {
               this.voiceUrl_ = __buff__.getString();
               if(PackBuffer.matchType(__buff__.readFieldType().baseType, (byte)2)) {
                  this.voiceLength_ = __buff__.getInt();
                  if(PackBuffer.matchType(__buff__.readFieldType().baseType, (byte)2)) {
                     this.remindTime_ = __buff__.getLong();
                     if(PackBuffer.matchType(__buff__.readFieldType().baseType, (byte)2)) {
                        this.createTime_ = __buff__.getLong();
                        if(PackBuffer.matchType(__buff__.readFieldType().baseType, (byte)2)) {
                           this.remindType_ = __buff__.getInt();
                           if(PackBuffer.matchType(__buff__.readFieldType().baseType, (byte)2)) {
                              this.type_ = __buff__.getInt();
                              if(PackBuffer.matchType(__buff__.readFieldType().baseType, (byte)2)) {
                                 this.fromSource_ = __buff__.getInt();
                                 if(PackBuffer.matchType(__buff__.readFieldType().baseType, (byte)3)) {
                                    this.extra_ = __buff__.getString();
                                    if(PackBuffer.matchType(__buff__.readFieldType().baseType, (byte)4)) {
                                       // The list count must lie in 0..10485760 before anything is
                                       // allocated or read; a negative or larger value throws
                                       // PACK_LENGTH_ERROR.
                                       __t__ = __buff__.getInt();
                                       if(__t__ > 10485760 || __t__ < 0) {
                                          throw new PackException(3, "PACK_LENGTH_ERROR");
                                       }

                                       // A positive count replaces members_ with a new list; a
                                       // zero count leaves members_ as it was, null or not.
                                       if(__t__ > 0) {
                                          this.members_ = new ArrayList(__t__);
                                       }

                                       for(int i = 0; i < __t__; ++i) {
                                          // Each element is a new MemberUser that reads its own
                                          // fields from the buffer in turn.
                                          MemberUser __e__ = null;
                                          if(__e__ == null) {
                                             __e__ = new MemberUser();
                                          }

                                          __e__.unpackData(__buff__);
                                          this.members_.add(__e__);
                                       }

                                       // Each optional field is read only when the count reaches
                                       // it. For example, a count of 12 reads voiceWave_ and
                                       // isPushMail_ and leaves isVoiceRemind_, isTimingSend_,
                                       // sendTime_ and rfrequency_ unchanged.
                                       if(__l__ >= 11) {
                                          if(PackBuffer.matchType(__buff__.readFieldType().baseType, (byte)4)) {
                                             // Same bounds check and replace-only-when-positive
                                             // rule as the members list.
                                             __t__ = __buff__.getInt();
                                             if(__t__ > 10485760 || __t__ < 0) {
                                                throw new PackException(3, "PACK_LENGTH_ERROR");
                                             }

                                             if(__t__ > 0) {
                                                this.voiceWave_ = new ArrayList(__t__);
                                             }

                                             for(int i = 0; i < __t__; ++i) {
                                                Integer __e__ = new Integer(__buff__.getInt());
                                                this.voiceWave_.add(__e__);
                                             }

                                             if(__l__ >= 12) {
                                                if(PackBuffer.matchType(__buff__.readFieldType().baseType, (byte)1)) {
                                                   this.isPushMail_ = __buff__.getBoolean();
                                                   if(__l__ >= 13) {
                                                      if(PackBuffer.matchType(__buff__.readFieldType().baseType, (byte)1)) {
                                                         this.isVoiceRemind_ = __buff__.getBoolean();
                                                         if(__l__ >= 14) {
                                                            if(PackBuffer.matchType(__buff__.readFieldType().baseType, (byte)1)) {
                                                               this.isTimingSend_ = __buff__.getBoolean();
                                                               if(__l__ >= 15) {
                                                                  if(PackBuffer.matchType(__buff__.readFieldType().baseType, (byte)2)) {
                                                                     this.sendTime_ = __buff__.getLong();
                                                                     if(__l__ >= 16) {
                                                                        if(PackBuffer.matchType(__buff__.readFieldType().baseType, (byte)6)) {
                                                                           // An existing rfrequency_ is reused and overwritten
                                                                           // in place; a new one is made only if it had been
                                                                           // set to null.
                                                                           if(this.rfrequency_ == null) {
                                                                              this.rfrequency_ = new RFrequency();
                                                                           }

                                                                           this.rfrequency_.unpackData(__buff__);
                                                                        } else {
                                                                           throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                                                                        }
                                                                     }
                                                                  } else {
                                                                     throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                                                                  }
                                                               }
                                                            } else {
                                                               throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                                                            }
                                                         }
                                                      } else {
                                                         throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                                                      }
                                                   }
                                                } else {
                                                   throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                                                }
                                             }
                                          } else {
                                             throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                                          }
                                       }

                                       // Skips fields beyond the sixteen known ones; a count of 18
                                       // skips two, and for counts of 16 or less the loop does
                                       // nothing.
                                       for(int i = 16; i < __l__; ++i) {
                                          __buff__.skipField();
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
         } else {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
         }
      }
   }
}
