/*
 * Carries two string fields, packs them as a field-count byte plus one type-tagged string each,
 * and reads them back in the same order. YunshixunStorageClient decodes this type as the single
 * struct field of a getPasswordByMobile response, and the matching callback hands the decoded
 * object to its subclass.
 */
package com.belrebex.protocol.yunshixunstorage;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class YSXLoginInfo implements Packable{
        protected String virtualNumber_;
        protected String password_;

        public static ArrayList<String> names(){
                ArrayList<String> ret = new ArrayList<String>(2);
                ret.add("virtualNumber");
                ret.add("password");
                return ret;
        }

        public String getVirtualNumber() {
                return virtualNumber_;
        }

        public void setVirtualNumber(String virtualNumber) {
                virtualNumber_ = virtualNumber;
        }

        public String getPassword() {
                return password_;
        }

        public void setPassword(String password) {
                password_ = password;
        }

        @Override
        public int size(){
                // The 3 fixed bytes are the count byte and two type tags, plus each string's
                // encoded size.
                int __ret = 3;
                __ret += PackBuffer.sizeOfString(virtualNumber_);
                __ret += PackBuffer.sizeOfString(password_);
                return __ret;
        }

       // field count, then a type tag (3 string) before each field
       @Override
       public void packData(PackBuffer __buf){
                __buf.putByte((byte) 2);
                __buf.putByte((byte) 3);
                __buf.putString( virtualNumber_);
                __buf.putByte((byte) 3);
                __buf.putString( password_);
        }

        @Override
        public void unpackData(PackBuffer __buf) throws PackException{
                // At least two fields are required (code 3 otherwise); any fields beyond two are
                // skipped at the end, so a longer record still decodes.
                byte __num = __buf.getByte();
                if(__num < 2) throw new PackException(3, "PACK_LENGTH_ERROR");
                // A wrong tag throws code 5; if it is the second tag, virtualNumber_ has already
                // been replaced.
                if(!PackBuffer.matchType(__buf.getFieldType().baseType, (byte) 3)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                }
                virtualNumber_ = __buf.getString();
                if(!PackBuffer.matchType(__buf.getFieldType().baseType, (byte) 3)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                }
                password_ = __buf.getString();
                // skip fields added by newer protocol versions
                for(int i = 2; i < __num; ++i) __buf.skipField();
        }

}
