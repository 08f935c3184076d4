/*
 * Holds a homepage layout, made of shortcut groups, data modules, a name and a version plus
 * optional data cards and settings, and encodes it in the pack wire format. A list field is
 * written as two tag bytes, an element count and then each element's own packData. It is read back
 * by creating a ShortCutGroup or DataVo for each element and calling that element's unpackData.
 * The first four fields are always written, and the last four are trimmed from the end while they
 * hold their defaults, using the same nested test in size() and packData. unpackData accepts
 * counts of four or more and skips fields past the eighth.
 */
package com.belrebex.protocol.homepage;

import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackStruct;

import java.util.ArrayList;

public class Homepage implements PackStruct {
    protected ArrayList<ShortCutGroup>  shortCuts_;
    protected ArrayList<DataVo>  data_;
    protected String  name_;
    protected long    version_;
    /**
     * 12 is the default for commonUtilSize_: packData drops the field when it equals 12 and every
     * field after it is also default, and a new receiving object then keeps its own initial 12.
     */
    protected int     commonUtilSize_ = 12;
    /**
     * No initialiser: null is the default that trimming tests for, while an empty list counts as
     * non-default and keeps the field in the encoding.
     */
    protected ArrayList<DataVo>  dataCards_;
    protected String  homepageV_ = "";
    protected int     isAbTest_ = 0;

    public static ArrayList<String> names() {
        ArrayList<String> __fieldList = new ArrayList<String>(8);
        __fieldList.add("shortCuts");
        __fieldList.add("data");
        __fieldList.add("name");
        __fieldList.add("version");
        __fieldList.add("commonUtilSize");
        __fieldList.add("dataCards");
        __fieldList.add("homepageV");
        __fieldList.add("isAbTest");
        return __fieldList;
    }


    /**
     * 快捷方式
     * @return shortCuts_ 快捷方式
     */
    public ArrayList<ShortCutGroup> getShortCuts() {
        return shortCuts_;
    }


    /**
     * 快捷方式
     * @param shortCuts_ 快捷方式
     */
    public void setShortCuts(ArrayList<ShortCutGroup> shortCuts_) {
        this.shortCuts_ = shortCuts_;
    }


    /**
     * 数据模块
     * @return data_ 数据模块
     */
    public ArrayList<DataVo> getData() {
        return data_;
    }


    /**
     * 数据模块
     * @param data_ 数据模块
     */
    public void setData(ArrayList<DataVo> data_) {
        this.data_ = data_;
    }


    /**
     * 名字
     * @return name_ 名字
     */
    public String getName() {
        return name_;
    }


    /**
     * 名字
     * @param name_ 名字
     */
    public void setName(String name_) {
        this.name_ = name_;
    }


    /**
     * 版本
     * @return version_ 版本
     */
    public long getVersion() {
        return version_;
    }


    /**
     * 版本
     * @param version_ 版本
     */
    public void setVersion(long version_) {
        this.version_ = version_;
    }


    /**
     * 常用功能数量
     * @return commonUtilSize_ 常用功能数量
     */
    public int getCommonUtilSize() {
        return commonUtilSize_;
    }


    /**
     * 常用功能数量
     * @param commonUtilSize_ 常用功能数量
     */
    public void setCommonUtilSize(int commonUtilSize_) {
        this.commonUtilSize_ = commonUtilSize_;
    }


    /**
     * 首页数据卡片
     * @return dataCards_ 首页数据卡片
     */
    public ArrayList<DataVo> getDataCards() {
        return dataCards_;
    }


    /**
     * 首页数据卡片
     * @param dataCards_ 首页数据卡片
     */
    public void setDataCards(ArrayList<DataVo> dataCards_) {
        this.dataCards_ = dataCards_;
    }


    /**
     * 首页版本
     * @return homepageV_ 首页版本
     */
    public String getHomepageV() {
        return homepageV_;
    }


    /**
     * 首页版本
     * @param homepageV_ 首页版本
     */
    public void setHomepageV(String homepageV_) {
        this.homepageV_ = homepageV_;
    }


    /**
     * 是否ab测试
     * @return isAbTest_ 是否ab测试
     */
    public int getIsAbTest() {
        return isAbTest_;
    }


    /**
     * 是否ab测试
     * @param isAbTest_ 是否ab测试
     */
    public void setIsAbTest(int isAbTest_) {
        this.isAbTest_ = isAbTest_;
    }

    @Override
    public int size() {
        // Counts the fields to write, checking from the last one backward and stopping at the
        // first non-default. Example: isAbTest_ 0, homepageV_ "", dataCards_ null, commonUtilSize_
        // 20 gives 8-1-1-1 = 5, so commonUtilSize_ is written but dataCards_ is not.
        byte __fieldSize = 8;
        if ( this.isAbTest_ == 0 ) {
            __fieldSize -= 1;
            if ( "".equals(this.homepageV_) ) {
                __fieldSize -= 1;
                if ( this.dataCards_ == null ) {
                    __fieldSize -= 1;
                    if ( this.commonUtilSize_ == 12 ) {
                        __fieldSize -= 1;
                    }
                }
            }
        }
        // 7 covers the fixed bytes of the mandatory part: one count byte, two tag bytes for each
        // of the two lists, and one tag byte each for name_ and version_.
        int __var_size = 7;
        // A null list costs one byte because packData writes a single zero byte in place of the
        // count; otherwise the count takes intSize bytes.
        if(shortCuts_ != null) {
          __var_size += PackBuffer.intSize(shortCuts_.size());
        }else{
          __var_size += 1;
        }
        // Element sizes come from each element's own size(), which matches the packData call made
        // on that element when writing.
        for(int i=0; shortCuts_!=null && i<shortCuts_.size(); i++){
          __var_size += shortCuts_.get(i).size();
        }
        if(data_ != null) {
          __var_size += PackBuffer.intSize(data_.size());
        } else {
          __var_size += 1;
        }
        for(int i=0; data_!=null && i<data_.size(); i++){
          __var_size += data_.get(i).size();
        }
        __var_size += PackBuffer.stringSize(name_);
        __var_size += PackBuffer.longSize(version_);
        if( 4 == __fieldSize) {
            return __var_size;
        }
        __var_size += 1;
        __var_size += PackBuffer.intSize(commonUtilSize_);
        if( 5 == __fieldSize) {
            return __var_size;
        }
        // Adds 2 for the two tag bytes before the dataCards_ list, the same as for the mandatory
        // lists.
        __var_size += 2;
        if(dataCards_ != null) {
          __var_size += PackBuffer.intSize(dataCards_.size());
        } else {
          __var_size += 1;
        }
        for(int i=0; dataCards_!=null && i<dataCards_.size(); i++){
          __var_size += dataCards_.get(i).size();
        }
        if( 6 == __fieldSize) {
            return __var_size;
        }
        __var_size += 1;
        __var_size += PackBuffer.stringSize(homepageV_);
        if( 7 == __fieldSize) {
            return __var_size;
        }
        __var_size += 1;
        __var_size += PackBuffer.intSize(isAbTest_);
        return __var_size;
    }

    @Override
    public void packData(PackBuffer __buffer) {
        byte __fieldSize = 8;
        if ( this.isAbTest_ == 0 ) {
            __fieldSize -= 1;
            if ( "".equals(this.homepageV_) ) {
                __fieldSize -= 1;
                if ( this.dataCards_ == null ) {
                    __fieldSize -= 1;
                    if ( this.commonUtilSize_ == 12 ) {
                        __fieldSize -= 1;
                    }
                }
            }
        }
        // Writes the trimmed count and then each field; lists get tags 4 and 6 followed by the
        // element count, strings get tag 3 and numbers tag 2.
        __buffer.writeByte((byte)__fieldSize);
        __buffer.writeByte((byte)4);
        __buffer.writeByte((byte)6);
        // A null list goes out as a single zero byte with no elements after it.
        if(shortCuts_ == null) {
          __buffer.writeByte((byte)0);
        } else {
          __buffer.writeInt(shortCuts_.size());
        }
        for(int i=0; shortCuts_!=null && i<shortCuts_.size(); i++){
          shortCuts_.get(i).packData(__buffer);
        }
        __buffer.writeByte((byte)4);
        __buffer.writeByte((byte)6);
        if(data_ == null) {
          __buffer.writeByte((byte)0);
        } else {
          __buffer.writeInt(data_.size());
        }
        for(int i=0; data_!=null && i<data_.size(); i++){
          data_.get(i).packData(__buffer);
        }
        __buffer.writeByte((byte)3);
        __buffer.writeString(name_);
        __buffer.writeByte((byte)2);
        __buffer.writeLong(version_);
        // When the whole optional tail is at its defaults, the count is 4 and encoding ends after
        // version_.
        if( 4 == __fieldSize) {
            return;
        }
        __buffer.writeByte((byte)2);
        __buffer.writeInt(commonUtilSize_);
        if( 5 == __fieldSize) {
            return;
        }
        __buffer.writeByte((byte)4);
        __buffer.writeByte((byte)6);
        if(dataCards_ == null) {
          __buffer.writeByte((byte)0);
        } else {
          __buffer.writeInt(dataCards_.size());
        }
        for(int i=0; dataCards_!=null && i<dataCards_.size(); i++){
          dataCards_.get(i).packData(__buffer);
        }
        if( 6 == __fieldSize) {
            return;
        }
        __buffer.writeByte((byte)3);
        __buffer.writeString(homepageV_);
        if( 7 == __fieldSize) {
            return;
        }
        __buffer.writeByte((byte)2);
        __buffer.writeInt(isAbTest_);
        return;
    }

    @Override
    public void unpackData(PackBuffer __buffer)  throws PackException {
        // __length is the number of fields sent; __index is the eight fields this class knows.
        byte __length = __buffer.readByte();
        byte __index = 8;

        // Fewer than four fields means a mandatory field is absent, so decoding stops with error
        // code 3.
        if (__length < 4) {
            throw new PackException(3,"PACK_LENGTH_ERROR");
        }
        if (!PackBuffer.matchType(__buffer.readFieldType().baseType, (byte)4)) {
            throw new PackException(5,"PACK_TYPEMATCH_ERROR");
        }
        int shortCuts_length = (int)__buffer.readInt();
        // A count above 10*1024*1024 (10,485,760) or below zero is rejected with error code 3
        // before any list is allocated, which limits the capacity a malformed count can request.
        if(shortCuts_length > 10*1024*1024 || shortCuts_length < 0) {
          throw new PackException(3,"PACK_LENGTH_ERROR");
        }
        // The list is created only for a positive count, so a count of 0 leaves shortCuts_ as it
        // was; on a new object it stays null, meaning an empty list packed by the sender arrives
        // as null.
        if(shortCuts_length > 0) {
          shortCuts_ = new ArrayList<ShortCutGroup>(shortCuts_length);
        }
        for(int i=0, notEnd = 0; i<shortCuts_length; i++){
          notEnd = 0;
          ShortCutGroup __var_shortCutGroup = null;
          if( 0 == notEnd ) {
          { __var_shortCutGroup = new ShortCutGroup(); }
          }
          // Each element decodes itself from the current buffer position, so elements are read in
          // order and each must be fully consumed before the next tag is read.
          __var_shortCutGroup.unpackData(__buffer);
          shortCuts_.add(__var_shortCutGroup);
        }

        if (!PackBuffer.matchType(__buffer.readFieldType().baseType, (byte)4)) {
            throw new PackException(5,"PACK_TYPEMATCH_ERROR");
        }
        int data_length = (int)__buffer.readInt();
        if(data_length > 10*1024*1024 || data_length < 0) {
          throw new PackException(3,"PACK_LENGTH_ERROR");
        }
        if(data_length > 0) {
          data_ = new ArrayList<DataVo>(data_length);
        }
        for(int i=0, notEnd = 0; i<data_length; i++){
          notEnd = 0;
          DataVo __var_dataVo = null;
          if( 0 == notEnd ) {
          { __var_dataVo = new DataVo(); }
          }
          __var_dataVo.unpackData(__buffer);
          data_.add(__var_dataVo);
        }

        if (!PackBuffer.matchType(__buffer.readFieldType().baseType, (byte)3)) {
            throw new PackException(5,"PACK_TYPEMATCH_ERROR");
        }
        name_ = __buffer.readString();

        if (!PackBuffer.matchType(__buffer.readFieldType().baseType, (byte)2)) {
            throw new PackException(5,"PACK_TYPEMATCH_ERROR");
        }
        version_ = __buffer.readLong();

        // Optional fields are read only as far as the count reaches; fields not read keep their
        // current values, such as a commonUtilSize_ of 12 on a new object.
        if (__length >= 5) {
            if (!PackBuffer.matchType(__buffer.readFieldType().baseType, (byte)2)) {
                throw new PackException(5,"PACK_TYPEMATCH_ERROR");
            }
            commonUtilSize_ = __buffer.readInt();

            if (__length >= 6) {
                if (!PackBuffer.matchType(__buffer.readFieldType().baseType, (byte)4)) {
                    throw new PackException(5,"PACK_TYPEMATCH_ERROR");
                }
                int dataCards_length = (int)__buffer.readInt();
                if(dataCards_length > 10*1024*1024 || dataCards_length < 0) {
                  throw new PackException(3,"PACK_LENGTH_ERROR");
                }
                // The same zero-count rule as the mandatory lists applies: a count of 0 does not
                // replace dataCards_.
                if(dataCards_length > 0) {
                  dataCards_ = new ArrayList<DataVo>(dataCards_length);
                }
                for(int i=0, notEnd = 0; i<dataCards_length; i++){
                  notEnd = 0;
                  DataVo __var_dataVo = null;
                  if( 0 == notEnd ) {
                  { __var_dataVo = new DataVo(); }
                  }
                  __var_dataVo.unpackData(__buffer);
                  dataCards_.add(__var_dataVo);
                }

                if (__length >= 7) {
                    if (!PackBuffer.matchType(__buffer.readFieldType().baseType, (byte)3)) {
                        throw new PackException(5,"PACK_TYPEMATCH_ERROR");
                    }
                    homepageV_ = __buffer.readString();

                    if (__length >= 8) {
                        if (!PackBuffer.matchType(__buffer.readFieldType().baseType, (byte)2)) {
                            throw new PackException(5,"PACK_TYPEMATCH_ERROR");
                        }
                        isAbTest_ = __buffer.readInt();
                    }
                }
            }
        }

        // Skip the unsupported fields.
        for(byte i=__index; i<__length; i++) {
            // Skips fields past the eighth so a longer encoding still leaves the buffer positioned
            // after this struct; counts up to 8 skip nothing.
            __buffer.skipField();
        }
    }
}
