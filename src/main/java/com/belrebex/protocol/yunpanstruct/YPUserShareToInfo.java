/*
 * Holds one share record (three longs, a nested file-info struct and a list of share users) and
 * converts it to and from PackBuffer's layout of a field-count byte followed by a type tag and
 * value per field. size() adds up the same bytes that packData() writes. packData() writes the
 * fields in the order names() lists them, and unpackData() reads them back in that order, checking
 * each tag. Nested structs use their own size, pack and unpack methods. The setters assign the
 * given objects directly, so a list passed to setUsers is the one that is later packed.
 */
package com.belrebex.protocol.yunpanstruct;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class YPUserShareToInfo implements Packable{
        protected long id_;
        protected long orgId_;
        protected long time_;
        protected YPFileInfo info_ = new YPFileInfo();
        protected ArrayList<YPShareUserInfo> users_;

        /**
         * Returns the field names in the order packData writes them and unpackData reads them; a
         * new list is built on each call.
         */
        public static ArrayList<String> names(){
                ArrayList<String> ret = new ArrayList<String>(5);
                ret.add("id");
                ret.add("orgId");
                ret.add("time");
                ret.add("info");
                ret.add("users");
                return ret;
        }

        public long getId() {
                return id_;
        }

        public void setId(long id) {
                id_ = id;
        }

        public long getOrgId() {
                return orgId_;
        }

        public void setOrgId(long orgId) {
                orgId_ = orgId;
        }

        public long getTime() {
                return time_;
        }

        public void setTime(long time) {
                time_ = time;
        }

        public YPFileInfo getInfo() {
                return info_;
        }

        public void setInfo(YPFileInfo info) {
                info_ = info;
        }

        public ArrayList<YPShareUserInfo> getUsers() {
                return users_;
        }

        public void setUsers(ArrayList<YPShareUserInfo> users) {
                users_ = users;
        }

        @Override
        public int size(){
                // The 7 fixed bytes are the field-count byte, five type tags and the list's
                // element-type tag; each long, the nested struct and the list then add their own
                // encoded sizes.
                int __ret = 7;
                __ret += PackBuffer.sizeOfLong(id_);
                __ret += PackBuffer.sizeOfLong(orgId_);
                __ret += PackBuffer.sizeOfLong(time_);
                // info_ is used without a null check here and in packData, so it must be non-null
                // when sizing or packing; unpackData recreates it if it is null.
                __ret += info_.size();
                // A null list costs one byte, matching the single zero byte packData writes for
                // it.
                if(null == users_) {
                        __ret += 1;
                }else{
                        // A non-null list costs its encoded count plus each element's size, so an
                        // empty list still adds sizeOfInt(0).
                        __ret += PackBuffer.sizeOfInt(users_.size());
                        for(int i0 = 0; i0 < users_.size(); ++i0){
                                YPShareUserInfo v0 = users_.get(i0);
                                __ret += v0.size();
                        }
                }return __ret;
        }

       // field count, then a type tag (2 long, 4 list, 6 struct) before each field
       @Override
       public void packData(PackBuffer __buf){
                __buf.putByte((byte) 5);
                __buf.putByte((byte) 2);
                __buf.putLong((long) id_);
                __buf.putByte((byte) 2);
                __buf.putLong((long) orgId_);
                __buf.putByte((byte) 2);
                __buf.putLong((long) time_);
                __buf.putByte((byte) 6);
                info_.packData(__buf);
                __buf.putByte((byte) 4);
                // The list's element-type tag (6, struct) comes before the count and is written
                // even when the list is null.
                __buf.putByte((byte) 6);
                if(null == users_ ) {
                        __buf.putByte((byte)0);
                }else{
                        __buf.putInt(users_.size());
                        for(int i0 = 0; i0 < users_.size(); ++i0){
                                YPShareUserInfo v0 = (YPShareUserInfo) users_.get(i0);
                                v0.packData(__buf);
                        }
                }
        }

        @Override
        public void unpackData(PackBuffer __buf) throws PackException{
                // Fewer than 5 fields is rejected with code 3; more than 5 is allowed.
                byte __num = __buf.getByte();
                if(__num < 5) throw new PackException(3, "PACK_LENGTH_ERROR");
                // A tag mismatch throws code 5 before the value is read, and fields decoded
                // earlier stay assigned on this object.
                if(!PackBuffer.matchType(__buf.getFieldType().baseType, (byte) 2)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                }
                id_ = (long)__buf.getLong();
                if(!PackBuffer.matchType(__buf.getFieldType().baseType, (byte) 2)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                }
                orgId_ = (long)__buf.getLong();
                if(!PackBuffer.matchType(__buf.getFieldType().baseType, (byte) 2)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                }
                time_ = (long)__buf.getLong();
                if(!PackBuffer.matchType(__buf.getFieldType().baseType, (byte) 6)) {
                        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                }
                // An existing info_ object is reused and overwritten in place; only a null one is
                // replaced.
                if(null == info_) info_ = new YPFileInfo();
                info_.unpackData( __buf);
                if(!PackBuffer.matchType(__buf.getFieldType().baseType, (byte) 4)) {
                        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                }
                int v0 =  __buf.getInt();
                // The element count is bounded to 0..10485760 before any allocation, so a corrupt
                // count cannot request a huge list.
                if(v0 > 10485760 || v0 < 0) throw new PackException(3, "PACK_LENGTH_ERROR");
                // A zero count allocates nothing and leaves users_ null, as on a fresh object.
                users_ = (v0 > 0) ? new ArrayList<YPShareUserInfo>(v0) : null;
                for(int i0 = 0; i0 < v0; ++i0){
                YPShareUserInfo v1 = null;
                // Each element is a new object decoded in stream order; if one throws, users_
                // keeps the elements decoded so far.
                if(true) v1 = new YPShareUserInfo();
                v1.unpackData( __buf);
                users_.add(v1);
                }
                // skip fields added by newer protocol versions
                for(int i = 5; i < __num; ++i) __buf.skipField();
        }

}
