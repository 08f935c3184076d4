/*
 * Holds one meeting room record and converts it to and from a PackBuffer byte stream. The stream
 * starts with a field-count byte. Each field then follows as a type tag and its value, in the
 * order names() lists. size() and packData() share one rule for the count: trailing fields still
 * at their default are left off, while roomId is always sent. unpackData() reads as many fields as
 * the count says, checks each tag, and skips any extra fields that a longer record carries.
 */
package com.belrebex.protocol.meetingroom;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

public class MeetingRoom implements Packable {
	protected long		roomId_;
	protected String		name_ = "";
	protected String		location_ = "";
	protected int		holdCounts_ = 0;
	protected String		equipments_ = "";
	protected String		remark_ = "";
	protected boolean		isDisabled_ = false;
	/**
	 * Starts non-null, so the count trimming in size() and packData() stops at eight fields unless
	 * a caller sets this to null.
	 */
	protected DisableInfo		disableInfo_ = new DisableInfo();
	protected boolean		ifNeedApprove_ = false;

	public MeetingRoom() {
	}

	/**
	 * Field names in the order they are packed and read; a name's position matches its slot in the
	 * stream.
	 */
	public static java.util.ArrayList<String> names(){
		java.util.ArrayList<String> _return_ = new java.util.ArrayList<String>( 9 );
		_return_.add( "roomId" );
		_return_.add( "name" );
		_return_.add( "location" );
		_return_.add( "holdCounts" );
		_return_.add( "equipments" );
		_return_.add( "remark" );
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
		// Trimming walks back from the last field and stops at the first one holding a non-default
		// value, so a default in the middle is still sent. Example: ifNeedApprove false with
		// disableInfo non-null gives 8, so every field but ifNeedApprove is written. With
		// disableInfo null, isDisabled false and only name set, the count falls 8, 7, 6, 5, 4, 3
		// and stops at 2.
		byte _fields_ = 9;
		if ( !ifNeedApprove_ ){
			_fields_ = 8;
			if ( disableInfo_ == null ){
				_fields_ = (byte)(_fields_ - 1);
				if ( !isDisabled_ ){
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
		// Two bytes for the field-count byte and roomId's tag; roomId is counted unconditionally
		// because the count never drops below 1.
		_size_ += 2;
		_size_ += PackBuffer.sizeLong( (long)( roomId_ ) );
		if ( _fields_ != 1 ){
			// Each later field adds one tag byte plus its value size, nested so that counting
			// stops exactly where packData() stops writing.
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
								// isDisabled is counted as a fixed 2, one tag byte and the
								// boolean, since no size helper is called for it; the same holds
								// for ifNeedApprove below.
								_size_ += 2;
								if ( _fields_ != 7 ){
									_size_ += 1;
									_size_ += disableInfo_.size();
									if ( _fields_ != 8 ){
										_size_ += 2;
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
		// Must compute the same count as size(), so that the length size() reports matches the
		// bytes written here.
		byte _fields_ = 9;
		if ( !ifNeedApprove_ ){
			_fields_ = 8;
			if ( disableInfo_ == null ){
				_fields_ = (byte)(_fields_ - 1);
				if ( !isDisabled_ ){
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
		// The count byte goes first so the reader knows how many tagged fields follow.
		packBuffer.putByte( (byte)( _fields_ ) );
		// A tag byte precedes each value: 2 before the long and int fields, 3 before strings, 1
		// before booleans and 6 before the nested DisableInfo, matching the tags unpackData()
		// checks.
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
								packBuffer.putByte( (byte)( 1 ) );
								packBuffer.putBoolean( isDisabled_ );
								if ( _fields_ != 7 ){
									packBuffer.putByte( (byte)( 6 ) );
									// DisableInfo appends its own encoding to the same buffer; its
									// length is what disableInfo_.size() adds in size().
									disableInfo_.packData( packBuffer );
									if ( _fields_ != 8 ){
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

	@Override
	public void unpackData( PackBuffer packBuffer ) throws PackException{
		// A count below 1 is rejected because roomId is always present.
		byte _fields_ = packBuffer.getByte();
		if ( _fields_ < 1 ){
			throw new PackException( 3, "PACK_LENGTH_ERROR" );
		}
		// matchType compares the tag read from the stream with the expected one; a mismatch throws
		// error code 5 after any earlier fields have already been assigned.
		boolean isMatch_ = PackBuffer.matchType( packBuffer.readFieldType().baseType, (byte)( 2 ) );
		if ( !isMatch_ ){
			throw new PackException( 5, "PACK_TYPEMATCH_ERROR" );
		}
		roomId_ = (long)( packBuffer.getLong() );
		// Fields beyond the received count are not assigned, so they keep whatever value this
		// object already held, not necessarily the defaults.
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
								isMatch_ = PackBuffer.matchType( packBuffer.readFieldType().baseType, (byte)( 1 ) );
								if ( !isMatch_ ){
									throw new PackException( 5, "PACK_TYPEMATCH_ERROR" );
								}
								isDisabled_ = packBuffer.getBoolean();
								if ( _fields_ >= 8 ){
									isMatch_ = PackBuffer.matchType( packBuffer.readFieldType().baseType, (byte)( 6 ) );
									if ( !isMatch_ ){
										throw new PackException( 5, "PACK_TYPEMATCH_ERROR" );
									}
									// A null disableInfo is replaced before decoding so the nested
									// unpack has a target.
									if ( disableInfo_ == null ){
										disableInfo_ = new DisableInfo();
									}
									disableInfo_.unpackData( packBuffer );
									if ( _fields_ >= 9 ){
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
		// Skips fields past the ninth, so a record with more fields than this class knows can
		// still be read; a count of 11 reads nine fields and skips two.
		for ( int i=9; i<_fields_; i++ ){
			packBuffer.skipField();
		}
	}

}
