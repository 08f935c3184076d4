/*
 * Carries one list of long values and converts it to and from the PackBuffer wire format. size()
 * predicts how many bytes packData writes, so the two must change together. unpackData reads the
 * same layout back, with the list as the first field.
 */
package com.belrebex.protocol.schedulesharesrv;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class ScheduleShareWarn implements Packable { 
  
  protected java.util.ArrayList<Long> warntime_; 
  
  public static java.util.ArrayList<String> names()
  {
java.util.ArrayList<String> __fields = new java.util.ArrayList<String>(1); 
__fields.add("warntime"); 
return __fields; }
  
  
  
  public java.util.ArrayList<Long> getWarntime() { 
    return warntime_; 
  }
  public void setWarntime(java.util.ArrayList<Long> warntime__)
   { 
    warntime_ = warntime__; 
  }
  
  
  
@Override
public int size()
{
int __size=0;

if(warntime_==null) {
  __size+=4;
}
else {
  // The extra 3 counts the three header bytes that packData writes first. In the null case, those
  // 3 plus one zero byte give 4.
  __size+=PackBuffer.sizeOfInt(warntime_.size())+3;
  for(int i=0;i<warntime_.size();i++)
{
  __size+=PackBuffer.sizeOfLong(warntime_.get(i));

}}

return __size;
}

@Override
public void packData(PackBuffer __buffer)
{
// These header bytes are a field count of 1 followed by two type bytes. They are the 3 counted in
// size().
__buffer.putByte((byte)1);
__buffer.putByte((byte)4);
__buffer.putByte((byte)2);

if(warntime_==null) {
  __buffer.putByte((byte)0);
}
else {
  __buffer.putInt(warntime_.size());
  for(int i=0;i<warntime_.size();i++)
  {
    __buffer.putLong(warntime_.get(i));

  }
}

}

@Override
public void unpackData(PackBuffer __buffer)
throws PackException
{
byte __fieldnum = __buffer.getByte();
if(__fieldnum<1)
{
  throw new PackException(3, "PACK_LENGTH_ERROR");
}

if(!PackBuffer.matchType(__buffer.getFieldType().baseType, (byte)4))
{
  throw new PackException(5, "PACK_TYPEMATCH_ERROR");
}

int warntimeSize = __buffer.getInt();
// A negative count or one above 10485760 is rejected before any list is allocated.
if( warntimeSize > 10485760 || warntimeSize < 0)
  throw new PackException(3, "PACK_LENGTH_ERROR");
if(warntimeSize>0) warntime_=new ArrayList<Long>(warntimeSize);
for(int i=0;i<warntimeSize;i++)
{
  Long warntime_value;
  warntime_value= new Long(__buffer.getLong());
  warntime_.add(warntime_value);

}

// skip any remaining fields
for(int j=1;j<__fieldnum;j++)
{
// Fields past the first, sent by a peer with a longer layout, are skipped so decoding still
// succeeds.
__buffer.skipField();
}

}

}
