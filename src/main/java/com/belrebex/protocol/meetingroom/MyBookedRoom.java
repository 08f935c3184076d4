/*
 * Holds one booked-room entry: an id, a MeetingRoom and two long times. It converts the entry to
 * and from a PackBuffer stream. Unlike MeetingRoom, it always writes all four fields with no
 * trimming, so size() and packData() have a fixed shape. unpackData() demands at least four fields
 * and skips any beyond them.
 */
package com.belrebex.protocol.meetingroom;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

public class MyBookedRoom implements Packable {
	protected long		bid_;
	protected MeetingRoom		room_ = new MeetingRoom();
	protected long		beginTime_;
	protected long		endTime_;

	public MyBookedRoom() {
	}

	public static java.util.ArrayList<String> names(){
		java.util.ArrayList<String> _return_ = new java.util.ArrayList<String>( 4 );
		_return_.add( "bid" );
		_return_.add( "room" );
		_return_.add( "beginTime" );
		_return_.add( "endTime" );
		return _return_;
	}

	public long getBid() {
		return bid_;
	}

	public void setBid( long bid ) {
		bid_ = bid;
	}

	public MeetingRoom getRoom() {
		return room_;
	}

	public void setRoom( MeetingRoom room ) {
		room_ = room;
	}

	public long getBeginTime() {
		return beginTime_;
	}

	public void setBeginTime( long beginTime ) {
		beginTime_ = beginTime;
	}

	public long getEndTime() {
		return endTime_;
	}

	public void setEndTime( long endTime ) {
		endTime_ = endTime;
	}

	@Override
	public int size(){
		int _size_ = 0;
		// Count byte plus bid's tag. Each later field adds one tag byte, and the room adds its own
		// size(), which varies with how many of its fields it trims.
		_size_ += 2;
		_size_ += PackBuffer.sizeLong( (long)( bid_ ) );
		_size_ += 1;
		_size_ += room_.size();
		_size_ += 1;
		_size_ += PackBuffer.sizeLong( (long)( beginTime_ ) );
		_size_ += 1;
		_size_ += PackBuffer.sizeLong( (long)( endTime_ ) );
		return _size_;
	}

	@Override
	public void packData( PackBuffer packBuffer ){
		// The count is fixed at 4 because every field is always written.
		packBuffer.putByte( (byte)( 4 ) );
		packBuffer.putByte( (byte)( 2 ) );
		packBuffer.putLong( (long)( bid_ ) );
		packBuffer.putByte( (byte)( 6 ) );
		room_.packData( packBuffer );
		packBuffer.putByte( (byte)( 2 ) );
		packBuffer.putLong( (long)( beginTime_ ) );
		packBuffer.putByte( (byte)( 2 ) );
		packBuffer.putLong( (long)( endTime_ ) );
	}

	@Override
	public void unpackData( PackBuffer packBuffer ) throws PackException{
		byte _fields_ = packBuffer.getByte();
		// Fewer than four fields is a length error, since none of these fields is optional on
		// read.
		if ( _fields_ < 4 ){
			throw new PackException( 3, "PACK_LENGTH_ERROR" );
		}
		boolean isMatch_ = PackBuffer.matchType( packBuffer.readFieldType().baseType, (byte)( 2 ) );
		if ( !isMatch_ ){
			throw new PackException( 5, "PACK_TYPEMATCH_ERROR" );
		}
		bid_ = (long)( packBuffer.getLong() );
		isMatch_ = PackBuffer.matchType( packBuffer.readFieldType().baseType, (byte)( 6 ) );
		if ( !isMatch_ ){
			throw new PackException( 5, "PACK_TYPEMATCH_ERROR" );
		}
		// A null room is replaced before decoding into it.
		if ( room_ == null ){
			room_ = new MeetingRoom();
		}
		room_.unpackData( packBuffer );
		isMatch_ = PackBuffer.matchType( packBuffer.readFieldType().baseType, (byte)( 2 ) );
		if ( !isMatch_ ){
			throw new PackException( 5, "PACK_TYPEMATCH_ERROR" );
		}
		beginTime_ = (long)( packBuffer.getLong() );
		isMatch_ = PackBuffer.matchType( packBuffer.readFieldType().baseType, (byte)( 2 ) );
		if ( !isMatch_ ){
			throw new PackException( 5, "PACK_TYPEMATCH_ERROR" );
		}
		endTime_ = (long)( packBuffer.getLong() );
		// Extra fields from a longer record are skipped; a count of 6 skips two.
		for ( int i=4; i<_fields_; i++ ){
			packBuffer.skipField();
		}
	}

}
