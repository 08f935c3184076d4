/*
 * Holds three string fields for one user record and encodes them with PackBuffer as a field-count
 * byte followed by a type-tagged string per field. Decoding reads the fields in the order names()
 * lists them and checks each tag. YunshixunStorageClient decodes this type as the value of each
 * map entry in a getUserInfoByYidBatch response.
 */
package com.belrebex.protocol.yunshixunstorage;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class CYUserInfo implements Packable{
        protected String uid_;
        protected String name_;
        protected String mobile_;

        /**
         * Field names in wire order, in a new list on each call.
         */
        public static ArrayList<String> names(){
                ArrayList<String> ret = new ArrayList<String>(3);
                ret.add("uid");
                ret.add("name");
                ret.add("mobile");
                return ret;
        }

        public String getUid() {
                return uid_;
        }

        public void setUid(String uid) {
                uid_ = uid;
        }

        public String getName() {
                return name_;
        }

        public void setName(String name) {
                name_ = name;
        }

        public String getMobile() {
                return mobile_;
        }

        public void setMobile(String mobile) {
                mobile_ = mobile;
        }

        @Override
        public int size(){
                // The 4 fixed bytes are the field-count byte plus one type tag per string; each
                // string adds its own encoded size, which totals what packData writes.
                int __ret = 4;
                __ret += PackBuffer.sizeOfString(uid_);
                __ret += PackBuffer.sizeOfString(name_);
                __ret += PackBuffer.sizeOfString(mobile_);
                return __ret;
        }

       // field count, then a type tag (3 string) before each field
       @Override
       public void packData(PackBuffer __buf){
                __buf.putByte((byte) 3);
                __buf.putByte((byte) 3);
                __buf.putString( uid_);
                __buf.putByte((byte) 3);
                __buf.putString( name_);
                __buf.putByte((byte) 3);
                __buf.putString( mobile_);
        }

        @Override
        public void unpackData(PackBuffer __buf) throws PackException{
                // Fewer than 3 fields is rejected with code 3; extra fields are accepted and
                // skipped after the known ones.
                byte __num = __buf.getByte();
                if(__num < 3) throw new PackException(3, "PACK_LENGTH_ERROR");
                // A wrong tag throws code 5; strings read before it are already overwritten, and
                // the later ones keep their old values.
                if(!PackBuffer.matchType(__buf.getFieldType().baseType, (byte) 3)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                }
                uid_ = __buf.getString();
                if(!PackBuffer.matchType(__buf.getFieldType().baseType, (byte) 3)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                }
                name_ = __buf.getString();
                if(!PackBuffer.matchType(__buf.getFieldType().baseType, (byte) 3)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                }
                mobile_ = __buf.getString();
                // skip fields added by newer protocol versions
                for(int i = 3; i < __num; ++i) __buf.skipField();
        }

}
