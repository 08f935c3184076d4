/*
 * Holds a meeting room record with its list of BookingTime entries and converts it to and from a
 * PackBuffer stream. The layout matches MeetingRoom's, except that bookingTimes sits seventh,
 * between remark and isDisabled, which moves the last three fields one slot later. size() and
 * packData() compute the same field count by dropping trailing default fields. unpackData() reads
 * that many fields, checks each tag, and skips any past the tenth. The list is written as a list
 * tag, an element tag, a count, and then each BookingTime's own encoding.
 */
package com.belrebex.protocol.meetingroom;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

public class MeetingRoomEle implements Packable {
	protected long		roomId_;
	protected String		name_ = "";
	protected String		location_ = "";
	protected int		holdCounts_ = 0;
	protected String		equipments_ = "";
	protected String		remark_ = "";
	/**
	 * Starts null. For trimming, null counts as a default, while an empty non-null list does not
	 * and is sent with a count of zero.
	 */
	protected java.util.ArrayList<BookingTime>	bookingTimes_;
	protected boolean		isDisabled_ = false;
	/**
	 * Non-null by default, so trimming normally stops at nine fields.
	 */
	protected DisableInfo		disableInfo_ = new DisableInfo();
	protected boolean		ifNeedApprove_ = false;

	public MeetingRoomEle() {
	}

	/**
	 * Field names in the order they are packed and read, ten in all.
	 */
	public static java.util.ArrayList<String> names(){
		java.util.ArrayList<String> _return_ = new java.util.ArrayList<String>( 10 );
		_return_.add( "roomId" );
		_return_.add( "name" );
		_return_.add( "location" );
		_return_.add( "holdCounts" );
		_return_.add( "equipments" );
		_return_.add( "remark" );
		_return_.add( "bookingTimes" );
		_return_.add( "isDisabled" );
		_return_.add( "disableInfo" );
		_return_.add( "ifNeedApprove" );
		return _return_;
	}

	public long getRoomId() {
		return roomId_;
	}

	public void setRoomId( long roomId ) {
		roomId_ = roomId;
	}

	public String getName() {
		return name_;
	}

	public void setName( String name ) {
		name_ = name;
	}

	public String getLocation() {
		return location_;
	}

	public void setLocation( String location ) {
		location_ = location;
	}

	public int getHoldCounts() {
		return holdCounts_;
	}

	public void setHoldCounts( int holdCounts ) {
		holdCounts_ = holdCounts;
	}

	public String getEquipments() {
		return equipments_;
	}

	public void setEquipments( String equipments ) {
		equipments_ = equipments;
	}

	public String getRemark() {
		return remark_;
	}

	public void setRemark( String remark ) {
		remark_ = remark;
	}

	public java.util.ArrayList<BookingTime> getBookingTimes() {
		return bookingTimes_;
	}

	public void setBookingTimes( java.util.ArrayList<BookingTime> bookingTimes ) {
		bookingTimes_ = bookingTimes;
	}

	public boolean getIsDisabled() {
		return isDisabled_;
	}

	public void setIsDisabled( boolean isDisabled ) {
		isDisabled_ = isDisabled;
	}

	public DisableInfo getDisableInfo() {
		return disableInfo_;
	}

	public void setDisableInfo( DisableInfo disableInfo ) {
		disableInfo_ = disableInfo;
	}

	public boolean getIfNeedApprove() {
		return ifNeedApprove_;
	}

	public void setIfNeedApprove( boolean ifNeedApprove ) {
		ifNeedApprove_ = ifNeedApprove;
	}

	@Override
	public int size(){
		int _size_ = 0;
		// Same trailing-default rule as MeetingRoom, with bookingTimes tested for null. Example:
		// ifNeedApprove false, disableInfo null, isDisabled false and bookingTimes null, but
		// remark set, gives 9, 8, 7, then stops at 6. The list and every field after it are
		// omitted.
		byte _fields_ = 10;
		if ( !ifNeedApprove_ ){
			_fields_ = 9;
			if ( disableInfo_ == null ){
				_fields_ = (byte)(_fields_ - 1);
				if ( !isDisabled_ ){
					_fields_ = (byte)(_fields_ - 1);
					if ( bookingTimes_ == null ){
						_fields_ = (byte)(_fields_ - 1);
						if ( "".equals( remark_ ) ){
							_fields_ = (byte)(_fields_ - 1);
							if ( "".equals( equipments_ ) ){
								_fields_ = (byte)(_fields_ - 1);
								if ( holdCounts_ == 0 ){
									_fields_ = (byte)(_fields_ - 1);
									if ( "".equals( location_ ) ){
										_fields_ = (byte)(_fields_ - 1);
										if ( "".equals( name_ ) ){
											_fields_ = (byte)(_fields_ - 1);
										}
									}
								}
							}
						}
					}
				}
			}
		}
		// Field-count byte plus roomId's tag.
		_size_ += 2;
		_size_ += PackBuffer.sizeLong( (long)( roomId_ ) );
		if ( _fields_ != 1 ){
			_size_ += 1;
			_size_ += PackBuffer.sizeString( name_ );
			if ( _fields_ != 2 ){
				_size_ += 1;
				_size_ += PackBuffer.sizeString( location_ );
				if ( _fields_ != 3 ){
					_size_ += 1;
					_size_ += PackBuffer.sizeInt( holdCounts_ );
					if ( _fields_ != 4 ){
						_size_ += 1;
						_size_ += PackBuffer.sizeString( equipments_ );
						if ( _fields_ != 5 ){
							_size_ += 1;
							_size_ += PackBuffer.sizeString( remark_ );
							if ( _fields_ != 6 ){
								// Two bytes for the list tag and the element tag written after it.
								_size_ += 2;
								// A null list reached here, because some later field is
								// non-default, costs one byte for the zero written in place of the
								// count.
								if ( bookingTimes_ == null ){
									_size_ += 1;
								}else{
									// Otherwise the count's encoded size plus each element's own
									// size(), mirroring the loop in packData().
									_size_ += PackBuffer.sizeInt( bookingTimes_.size() );
									for ( int i=0; i<bookingTimes_.size(); i++ ){
										_size_ += bookingTimes_.get( i ).size();
									}
								}
								if ( _fields_ != 7 ){
									// isDisabled: tag plus boolean, counted as a fixed 2.
									_size_ += 2;
									if ( _fields_ != 8 ){
										_size_ += 1;
										// Tag byte plus DisableInfo's own size.
										_size_ += disableInfo_.size();
										if ( _fields_ != 9 ){
											_size_ += 2;
										}
									}
								}
							}
						}
					}
				}
			}
		}
		return _size_;
	}

	@Override
	public void packData( PackBuffer packBuffer ){
		// Must produce the same count as size(), so the two agree on which fields are written.
		byte _fields_ = 10;
		if ( !ifNeedApprove_ ){
			_fields_ = 9;
			if ( disableInfo_ == null ){
				_fields_ = (byte)(_fields_ - 1);
				if ( !isDisabled_ ){
					_fields_ = (byte)(_fields_ - 1);
					if ( bookingTimes_ == null ){
						_fields_ = (byte)(_fields_ - 1);
						if ( "".equals( remark_ ) ){
							_fields_ = (byte)(_fields_ - 1);
							if ( "".equals( equipments_ ) ){
								_fields_ = (byte)(_fields_ - 1);
								if ( holdCounts_ == 0 ){
									_fields_ = (byte)(_fields_ - 1);
									if ( "".equals( location_ ) ){
										_fields_ = (byte)(_fields_ - 1);
										if ( "".equals( name_ ) ){
											_fields_ = (byte)(_fields_ - 1);
										}
									}
								}
							}
						}
					}
				}
			}
		}
		packBuffer.putByte( (byte)( _fields_ ) );
		packBuffer.putByte( (byte)( 2 ) );
		packBuffer.putLong( (long)( roomId_ ) );
		if ( _fields_ != 1 ){
			packBuffer.putByte( (byte)( 3 ) );
			packBuffer.putString( name_ );
			if ( _fields_ != 2 ){
				packBuffer.putByte( (byte)( 3 ) );
				packBuffer.putString( location_ );
				if ( _fields_ != 3 ){
					packBuffer.putByte( (byte)( 2 ) );
					packBuffer.putInt( holdCounts_ );
					if ( _fields_ != 4 ){
						packBuffer.putByte( (byte)( 3 ) );
						packBuffer.putString( equipments_ );
						if ( _fields_ != 5 ){
							packBuffer.putByte( (byte)( 3 ) );
							packBuffer.putString( remark_ );
							if ( _fields_ != 6 ){
								// The list tag is followed by a second byte giving the element
								// tag, the same 6 used before nested records elsewhere.
								packBuffer.putByte( (byte)( 4 ) );
								packBuffer.putByte( (byte)(6) );
								if ( bookingTimes_ == null ){
									// A null list reaching this point is written as a single zero
									// byte instead of a count, matching the one byte size()
									// reserves.
									packBuffer.putByte( (byte)( 0 ) );
								}else{
									packBuffer.putInt( bookingTimes_.size() );
									// Elements follow the count back to back, in list order, each
									// in BookingTime's own encoding.
									for ( int i=0; i<bookingTimes_.size(); i++ ){
										bookingTimes_.get( i ).packData( packBuffer );
									}
								}
								if ( _fields_ != 7 ){
									packBuffer.putByte( (byte)( 1 ) );
									packBuffer.putBoolean( isDisabled_ );
									if ( _fields_ != 8 ){
										packBuffer.putByte( (byte)( 6 ) );
										disableInfo_.packData( packBuffer );
										if ( _fields_ != 9 ){
											packBuffer.putByte( (byte)( 1 ) );
											packBuffer.putBoolean( ifNeedApprove_ );
										}
									}
								}
							}
						}
					}
				}
			}
		}
	}

	@Override
	public void unpackData( PackBuffer packBuffer ) throws PackException{
		// At least roomId must be present, so counts below 1 are rejected.
		byte _fields_ = packBuffer.getByte();
		if ( _fields_ < 1 ){
			throw new PackException( 3, "PACK_LENGTH_ERROR" );
		}
		// Each field is preceded by a tag check; a mismatch throws code 5 after earlier fields
		// have already been assigned.
		boolean isMatch_ = PackBuffer.matchType( packBuffer.readFieldType().baseType, (byte)( 2 ) );
		if ( !isMatch_ ){
			throw new PackException( 5, "PACK_TYPEMATCH_ERROR" );
		}
		roomId_ = (long)( packBuffer.getLong() );
		if ( _fields_ >= 2 ){
			isMatch_ = PackBuffer.matchType( packBuffer.readFieldType().baseType, (byte)( 3 ) );
			if ( !isMatch_ ){
				throw new PackException( 5, "PACK_TYPEMATCH_ERROR" );
			}
			name_ = packBuffer.getString();
			if ( _fields_ >= 3 ){
				isMatch_ = PackBuffer.matchType( packBuffer.readFieldType().baseType, (byte)( 3 ) );
				if ( !isMatch_ ){
					throw new PackException( 5, "PACK_TYPEMATCH_ERROR" );
				}
				location_ = packBuffer.getString();
				if ( _fields_ >= 4 ){
					isMatch_ = PackBuffer.matchType( packBuffer.readFieldType().baseType, (byte)( 2 ) );
					if ( !isMatch_ ){
						throw new PackException( 5, "PACK_TYPEMATCH_ERROR" );
					}
					holdCounts_ = packBuffer.getInt();
					if ( _fields_ >= 5 ){
						isMatch_ = PackBuffer.matchType( packBuffer.readFieldType().baseType, (byte)( 3 ) );
						if ( !isMatch_ ){
							throw new PackException( 5, "PACK_TYPEMATCH_ERROR" );
						}
						equipments_ = packBuffer.getString();
						if ( _fields_ >= 6 ){
							isMatch_ = PackBuffer.matchType( packBuffer.readFieldType().baseType, (byte)( 3 ) );
							if ( !isMatch_ ){
								throw new PackException( 5, "PACK_TYPEMATCH_ERROR" );
							}
							remark_ = packBuffer.getString();
							if ( _fields_ >= 7 ){
								// The list is read in steps: tag check, count, range check, then
								// that many BookingTime decodes.
								int count_ = 0;
								isMatch_ = PackBuffer.matchType( packBuffer.readFieldType().baseType, (byte)( 4 ) );
								if ( !isMatch_ ){
									throw new PackException( 5, "PACK_TYPEMATCH_ERROR" );
								}
								count_ = packBuffer.getInt();
								// Counts above 1024*10240 = 10,485,760 or below zero are rejected
								// before any list is allocated, which bounds the ArrayList
								// capacity taken from the stream.
								if ( (count_ > 1024*10240) || (count_ < 0) ){
									throw new PackException( 3, "PACK_LENGTH_ERROR" );
								}
								// With a count of 0 the field is not reassigned, so a list held
								// before, or null, stays in place rather than becoming empty.
								if ( count_ > 0 ){
									bookingTimes_ = new java.util.ArrayList<BookingTime>( count_ );
								}
								for ( int i = 0; i < count_; i++ ){
									// A fresh BookingTime is created for each entry; the null
									// check below always succeeds here.
									BookingTime bookingTimesEle = null;
									if ( bookingTimesEle == null ){
										bookingTimesEle = new BookingTime();
									}
									bookingTimesEle.unpackData( packBuffer );
									// Only reached when count_ > 0, so bookingTimes_ is the list
									// just created.
									bookingTimes_.add( bookingTimesEle );
								}
								if ( _fields_ >= 8 ){
									isMatch_ = PackBuffer.matchType( packBuffer.readFieldType().baseType, (byte)( 1 ) );
									if ( !isMatch_ ){
										throw new PackException( 5, "PACK_TYPEMATCH_ERROR" );
									}
									isDisabled_ = packBuffer.getBoolean();
									if ( _fields_ >= 9 ){
										isMatch_ = PackBuffer.matchType( packBuffer.readFieldType().baseType, (byte)( 6 ) );
										if ( !isMatch_ ){
											throw new PackException( 5, "PACK_TYPEMATCH_ERROR" );
										}
										// Creates a target if disableInfo was set to null, before
										// decoding into it.
										if ( disableInfo_ == null ){
											disableInfo_ = new DisableInfo();
										}
										disableInfo_.unpackData( packBuffer );
										if ( _fields_ >= 10 ){
											isMatch_ = PackBuffer.matchType( packBuffer.readFieldType().baseType, (byte)( 1 ) );
											if ( !isMatch_ ){
												throw new PackException( 5, "PACK_TYPEMATCH_ERROR" );
											}
											ifNeedApprove_ = packBuffer.getBoolean();
										}
									}
								}
							}
						}
					}
				}
			}
		}
		// Skips fields past the tenth; a count of 12 reads ten fields and skips two.
		for ( int i=10; i<_fields_; i++ ){
			packBuffer.skipField();
		}
	}

}
