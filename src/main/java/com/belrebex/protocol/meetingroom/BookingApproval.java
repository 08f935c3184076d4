/*
 * Serializes a room entry (id, name, count, equipment text) together with a list of BookingElem
 * entries to and from a PackBuffer. All five fields are always written. The list goes out as a
 * vector tag, an element tag, a count and each element's own packed form, and size() adds each
 * element's size() to match. unpackData() checks the count and then reads the list back into new
 * BookingElem objects.
 */
package com.belrebex.protocol.meetingroom;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class BookingApproval
		implements Packable
{
	protected 	long rid_;

	public long getRid(){
		return rid_;
	}
	public void setRid(long pVal) {
		rid_ = pVal;
	}		
	protected 	String roomName_;

	public String getRoomName(){
		return roomName_;
	}
	public void setRoomName(String pVal) {
		roomName_ = pVal;
	}		
	protected 	int holdCounts_;

	public int getHoldCounts(){
		return holdCounts_;
	}
	public void setHoldCounts(int pVal) {
		holdCounts_ = pVal;
	}		
	protected 	String equipments_;

	public String getEquipments(){
		return equipments_;
	}
	public void setEquipments(String pVal) {
		equipments_ = pVal;
	}		
	/**
	 * May be null; packData() then writes a single zero byte in place of the count.
	 */
	protected 	ArrayList<BookingElem> elems_;

	public ArrayList<BookingElem> getElems(){
		return elems_;
	}
	public void setElems(ArrayList<BookingElem> pVal) {
		elems_ = pVal;
	}		

	public static ArrayList<String> names() {
		ArrayList<String> list = new ArrayList<String>(5);
		list.add("rid");
		list.add("roomName");
		list.add("holdCounts");
		list.add("equipments");
		list.add("elems");
		return list;
	}
	
	public int size()
	{
		// 7 is the count byte, five field tag bytes, and the element-type byte that follows the
		// vector tag.
		int _size = 7+PackBuffer.longSize(rid_)+PackBuffer.stringSize(roomName_)+PackBuffer.intSize(holdCounts_)+PackBuffer.stringSize(equipments_);
		// A null list costs one byte for the zero written by packData(); otherwise the count's int
		// size and every element's size are added, e.g. two elements of sizes 40 and 45 add
		// intSize(2)+85.
		if(elems_ == null){
		_size += 1; 
		}else{
		_size += PackBuffer.intSize(elems_.size());
		for(int _i=0; _i<elems_.size(); _i++)
			_size += elems_.get(_i).size();
		}
		
		return _size;		
	}

	public void packData(PackBuffer _buf)
	{
		byte _fc = 5;
		_buf.putByte(_fc);
		_buf.putByte((byte)2);
		_buf.putLong(rid_);
		_buf.putByte((byte)3);
		_buf.putString(roomName_);
		_buf.putByte((byte)2);
		_buf.putInt(holdCounts_);
		_buf.putByte((byte)3);
		_buf.putString(equipments_);
		_buf.putByte((byte)4);
		_buf.putByte((byte)6);
		if(elems_ == null){
		_buf.putByte((byte)0);
		}else{
		_buf.putInt(elems_.size());
		for(int _i=0; _i<elems_.size(); _i++)
			elems_.get(_i).packData(_buf);
		}
	}

	public void	unpackData(PackBuffer _buf)
		throws	PackException
	{
		byte _fc = _buf.getByte();
		if(_fc<5){
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		boolean _fb;
		_fb = PackBuffer.matchType(_buf.readFieldType().baseType, (byte)2);
		if(!_fb)
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		rid_ = _buf.getLong();
		_fb = PackBuffer.matchType(_buf.readFieldType().baseType, (byte)3);
		if(!_fb)
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		roomName_ = _buf.getString();
		_fb = PackBuffer.matchType(_buf.readFieldType().baseType, (byte)2);
		if(!_fb)
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		holdCounts_ = _buf.getInt();
		_fb = PackBuffer.matchType(_buf.readFieldType().baseType, (byte)3);
		if(!_fb)
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		equipments_ = _buf.getString();
		_fb = PackBuffer.matchType(_buf.readFieldType().baseType, (byte)4);
		if(!_fb)
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		int elemsLen = _buf.getInt();
		// Rejects negative counts and counts above 10485760 before any list is allocated.
		if(elemsLen>10485760 || elemsLen<0)
			throw new PackException(3, "PACK_LENGTH_ERROR");
		// The list is replaced only for a positive count; a count of zero leaves elems_ as it was.
		if(elemsLen > 0 ){
			elems_ = new ArrayList<BookingElem>(elemsLen);
		}
		for(int _ii=0; _ii<elemsLen; _ii++){
			BookingElem pvi = null;
			if(pvi == null)
				pvi = new BookingElem();
			pvi.unpackData(_buf);
			elems_.add(pvi);
		}

		// skip any fields beyond the known ones
		for(byte _i = 5; _i<_fc; _i++)
			_buf.skipField();

	}
}
