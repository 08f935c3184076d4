/*
 * Holds a money entry (a type and an amount as strings, an optional remark and a display flag) and
 * packs it through PackBuffer. type and money are always written. The remark and the flag are
 * trailing optionals, dropped while they hold their defaults "" and true. The kept count is
 * written first so unpackData knows where to stop.
 */
package com.belrebex.protocol.salarynote;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

public class MoneyCo implements Packable {

    protected java.lang.String type_;
    protected java.lang.String money_;
    protected java.lang.String remark_ = "";
    /**
     * true is the default, so only a false flag is written.
     */
    protected boolean ifDisplay_ = true;

    
    public static java.util.ArrayList<String> names()
    {
        java.util.ArrayList<String> names = new java.util.ArrayList<String>(4);
        names.add("type");
        names.add("money");
        names.add("remark");
        names.add("ifDisplay");
        return names;
    }
    
    public java.lang.String getType() {
        return type_;
    }
    
    public void setType(java.lang.String type) {
        this.type_ = type;
    }
    
    public java.lang.String getMoney() {
        return money_;
    }
    
    public void setMoney(java.lang.String money) {
        this.money_ = money;
    }
    
    public java.lang.String getRemark() {
        return remark_;
    }
    
    public void setRemark(java.lang.String remark) {
        this.remark_ = remark;
    }
    
    public boolean getIfDisplay() {
        return ifDisplay_;
    }
    
    public void setIfDisplay(boolean ifdisplay) {
        this.ifDisplay_ = ifdisplay;
    }
    
    
    @Override
    public int size(){
        // optional trailing fields still at their defaults are omitted
        byte sz = 4;
        // The remark can be dropped only once the flag has been dropped. With ifDisplay false, sz
        // is 4 and the remark is written even when it is "". With the flag true and remark "", sz
        // is 2; with the flag true and remark "x", sz is 3.
        if(ifDisplay_){
            sz--;
            if("".equals(remark_))sz--;
        }
        
        // 3 is the count byte plus the tag bytes of type and money.
        int _mps = 3;
        _mps += PackBuffer.sizeOfString(type_);
        _mps += PackBuffer.sizeOfString(money_);
        if(sz!=2){
            _mps+=1;
            _mps += PackBuffer.sizeOfString(remark_);
            if(sz!=3){
                // 2 covers the boolean's tag byte and its value, which gets no sizeOf call.
                _mps+=2;
            }
        }
        return _mps;
    }
    
    @Override
    public void packData( PackBuffer p )
    {
        byte sz = 4;
        if(ifDisplay_){
            sz--;
            if("".equals(remark_))sz--;
        }
        
        p.putByte(sz);
        p.putByte((byte)3);
        p.putString(type_);
        p.putByte((byte)3);
        p.putString(money_);
        if(sz!=2){
        p.putByte((byte)3);
        p.putString(remark_);
            if(sz!=3){
            p.putByte((byte)1);
            p.putBoolean(ifDisplay_);
            }
        }
    }
    
    
    @Override
    public void unpackData( PackBuffer up ) throws PackException
    {
        byte sz = up.getByte();
        // type and money are always written, so a count under 2 is a length error.
        if(sz < 2)throw new PackException(3, "PACK_LENGTH_ERROR");
        
        if(!PackBuffer.matchType( up.unpackFieldType().baseType, (byte)3))throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        type_ = up.getString();
        if(!PackBuffer.matchType( up.unpackFieldType().baseType, (byte)3))throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        money_ = up.getString();
        // Unread optional fields keep their current values, which on a fresh object match the
        // defaults that packData leaves out.
        if(sz<3)return;
        
        if(!PackBuffer.matchType( up.unpackFieldType().baseType, (byte)3))throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        remark_ = up.getString();
        if(sz<4)return;
        
        if(!PackBuffer.matchType( up.unpackFieldType().baseType, (byte)1))throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        ifDisplay_ = up.getBoolean();
        // Fields beyond the fourth are skipped so the read ends past this struct.
        for(int i = 4; i < (int)sz; ++i)
            up.skipField();
    }

}
