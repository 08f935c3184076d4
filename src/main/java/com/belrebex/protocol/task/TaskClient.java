/*
 * Client-side stubs for the remote "Task" service: each operation has a static __pack method that
 * turns its arguments into a byte array, a static __unpack method that turns a ResponseNode into
 * an int code and fills holders or lists the caller supplies, a blocking method that runs pack,
 * invoke and unpack in that order, and an async_ method that passes the packed bytes and a
 * callback to asyncCall. invoke and asyncCall come from Invoker. Each request begins with one byte
 * holding the number of fields that follow. Each field is then written as its type tag byte or
 * bytes and its value, and a few operations drop trailing fields that hold their unset value.
 * Short overloads fill in a timeout argument of 10000 and autoReconnect true, and get() hands out
 * one shared instance that is created lazily under a lock.
 */
package com.belrebex.protocol.task;

import com.belrebex.component.aace.service.Invoker;
import com.belrebex.component.aace.holder.BytesHolder;
import com.belrebex.component.aace.holder.IdHolder;
import com.belrebex.component.aace.holder.IntRef;
import com.belrebex.component.aace.holder.StringHolder;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Inherits invoke and asyncCall from Invoker and declares no instance fields of its own, only the
 * static shared instance and its lock. Every call therefore carries its inputs and outputs through
 * parameters, and each static __pack or __unpack helper can be used without an instance.
 */
public class TaskClient
		extends Invoker
{

	/**
	 * Taken only while the shared instance is first being created; once uniqInstance is non-null,
	 * get() returns without touching this lock at all.
	 */
	private static ReentrantLock uniqLock_ = new ReentrantLock();
	/**
	 * Volatile, so a thread that reads a non-null value in the unlocked check of get() also sees a
	 * fully constructed TaskClient, as the Java memory model guarantees for a volatile write made
	 * after construction.
	 */
	private static volatile TaskClient uniqInstance = null;

	/**
	 * Lazily creates the single shared client with double-checked locking. An unlocked read serves
	 * every call after the first, and the re-check under the lock makes two threads racing on the
	 * first call end up with the same instance.
	 */
	public static TaskClient get()
	{
		// Fast path: after the first successful call this returns here and never acquires the
		// lock.
		if ( uniqInstance != null )
			return uniqInstance;
		uniqLock_.lock();
		try
		{
			// Checked again under the lock because another thread may have created the instance
			// while this one was waiting in lock().
			if ( uniqInstance != null )
				return uniqInstance;
			uniqInstance = new TaskClient();
		}
		finally
		{
			// Released in finally, so a constructor that throws does not leave the lock held and
			// block every later call to get().
			uniqLock_.unlock();
		}
		// Read after unlocking. The value was written either by this thread or by the thread that
		// won the race, and the volatile field makes either write visible here.
		return uniqInstance;
	}

	/**
	 * Encodes the ten createImportantEvent arguments in declaration order. Promoter, subject,
	 * content, attender list, mobileMsg, deadline and stepAlert are always written, while
	 * reAlertLimit, copyIds and the attachment list form an optional tail that is cut from the
	 * end. A size pass first sums the bytes, then a write pass fills an array of exactly that
	 * length, so both passes must follow the same field order and the same tail decisions.
	 */
	public static byte[] __packCreateImportantEvent(Promoter  _promoter,
			String _subject,
			String _content,
			ArrayList<AttenderInfo>  _attenderList,
			boolean _mobileMsg,
			String _deadline,
			int  _stepAlert,
			int  _reAlertLimit,
			String _copyIds,
			ArrayList<Attachment>  _attachmentList)
	{
		PackBuffer	pack = new PackBuffer();

	      // trailing optional parameters are left out when they are unset
	      int _PARAMETER_CNT_ = 10;
	      // The count drops below 10 only while every later field is also unset, so a field is
	      // left out only when all the fields after it are left out too. Example: attachments
	      // null, copyIds empty and reAlertLimit 3 give 8, which sends reAlertLimit but neither
	      // copyIds nor the attachments. Any non-null attachment list gives 10, and then every
	      // field is sent, even an empty copyIds or a zero reAlertLimit.
	      if ( _attachmentList == null )
	      {
	        --_PARAMETER_CNT_;
	        // Written as "".equals(...) so that a null copyIds does not throw here. equals returns
	        // false for null, so the count stays at 9 and copyIds is sent.
	        if ( "".equals(_copyIds ) )
	        {
	          --_PARAMETER_CNT_;
	          // Reached only once copyIds is known to be empty. A zero reAlertLimit with a
	          // non-empty copyIds is still sent, because copyIds comes after it.
	          if ( _reAlertLimit == 0 )
	            --_PARAMETER_CNT_;
	        }
	      }

		// The 10 is the count byte, plus eight tag bytes for the seven always-sent fields (the
		// attender vector takes two), plus one byte for the mobileMsg value, which the size pass
		// counts as a single byte. Payload sizes for the promoter, the strings and the list are
		// added separately.
		int _packLength_ =
				10 +
				_promoter.size() +
				PackBuffer.stringSize( _subject ) +
				PackBuffer.stringSize( _content );

		// A null attender list is sized as one byte, matching the single zero byte written for it
		// below. An empty non-null list costs intSize(0) for its count instead.
		if ( _attenderList == null )
		{
			++_packLength_;
		} else {
			// A non-null list costs the encoded size of its element count plus each element's own
			// reported size.
			_packLength_ += PackBuffer.intSize( _attenderList.size() );
			for ( int __i = 0; __i < _attenderList.size(); ++ __i )
			{
				// Each AttenderInfo reports its own encoded size. That value must equal what its
				// packData later writes, or the final array comes out too short or ends with
				// unused bytes.
				_packLength_ += _attenderList.get( __i ).size();
			}
		}

		_packLength_ += PackBuffer.stringSize( _deadline);


		// Only the stepAlert payload is added here, because its tag byte is already part of the
		// base of 10.
		_packLength_ += PackBuffer.intSize( _stepAlert );
		// The same thresholds as in the write pass below: count 7 stops after stepAlert, 8 after
		// reAlertLimit, 9 after copyIds, and only 10 adds the attachment vector.
		if ( _PARAMETER_CNT_ != 7 )
		{
			// One tag byte plus the encoded reAlertLimit.
			_packLength_ += 1 + PackBuffer.intSize( _reAlertLimit );
			if ( _PARAMETER_CNT_ != 8 )
			{
				// One tag byte plus the encoded copyIds string.
				_packLength_ += 1 + PackBuffer.stringSize( _copyIds );
				if ( _PARAMETER_CNT_ != 9 )
				{
					// Two tag bytes introduce the attachment vector, the same pair that introduces
					// the attender vector.
					_packLength_ += 2;
					if ( _attachmentList == null )
					{
						++_packLength_;
					} else {
						_packLength_ += PackBuffer.intSize( _attachmentList.size() );
						for ( int __i = 0; __i < _attachmentList.size(); ++ __i )
						{
							_packLength_ += _attachmentList.get( __i ).size();
						}
					}
				}
			}
		}


		// Allocated once at the computed length and returned as it is, so the size pass and the
		// writes must agree field for field for the array to be filled exactly.
		byte[] _data_ = new byte[ _packLength_ ];

		pack.setOutput( _data_ );

		// The first byte tells the receiver how many fields follow. With the optional tail trimmed
		// it is 7, 8 or 9 instead of 10.
		pack.putByte( (byte)_PARAMETER_CNT_ );

		// Tag 6 precedes each single struct value these packers write. The Promoter then writes
		// its own contents through packData.
		pack.putByte( (byte)6 );
		_promoter.packData( pack );

		// Tag 3 precedes each string value; subject and content are sent on every call.
		pack.putByte( (byte)3 );
		pack.putString( _subject );

		pack.putByte( (byte)3 );
		pack.putString( _content );

		// A list is introduced by two tag bytes, 4 and then 6, followed by its element count and
		// each element in order.
		pack.putByte( (byte)4 );
		pack.putByte( (byte)6 );
		if ( _attenderList == null )
		{
			// A null list goes out as a lone zero byte where the element count would otherwise be.
			pack.putByte( (byte)0 );
		} else {
			pack.putInt( _attenderList.size() );
			for ( int __i = 0; __i < _attenderList.size(); ++ __i )
			{
				_attenderList.get( __i ).packData( pack );
			}
		}

		// Tag 1 precedes each boolean value.
		pack.putByte( (byte)1 );
		pack.putBoolean( _mobileMsg );

		pack.putByte( (byte)3 );
		pack.putString( _deadline);

		pack.putByte( (byte)2 );
		pack.putInt( _stepAlert );
		// The optional tail is written under the same count tests as in the size pass, so a
		// dropped field gets neither a tag nor a payload.
		if ( _PARAMETER_CNT_ != 7 )
		{
			pack.putByte( (byte)2 );
			pack.putInt( _reAlertLimit );
			if ( _PARAMETER_CNT_ != 8 )
			{
				// copyIds is reached only when the count is 9 or 10, so an empty copyIds is still
				// sent whenever attachments are present.
				pack.putByte( (byte)3 );
				pack.putString( _copyIds );
				if ( _PARAMETER_CNT_ != 9 )
				{
					// Same two-byte vector header as the attender list above.
					pack.putByte( (byte)4 );
					pack.putByte( (byte)6 );
					if ( _attachmentList == null )
					{
						pack.putByte( (byte)0 );
					} else {
						pack.putInt( _attachmentList.size() );
						for ( int __i = 0; __i < _attachmentList.size(); ++ __i )
						{
							_attachmentList.get( __i ).packData( pack );
						}
					}
				}
			}
		}

		
		return _data_;
	}

	/**
	 * Turns a createImportantEvent reply into an int code and stores the returned id in _id. A
	 * nonzero transport retcode is returned without reading the body. Otherwise the body's leading
	 * int becomes the result, and one tagged long is then read into _id. _id is set only when that
	 * long is present with the expected tag, so on any failure it keeps whatever the caller had
	 * stored in it.
	 */
	public static int __unpackCreateImportantEvent(ResponseNode __params, IdHolder _id )
	{
	    // When this retcode is nonzero the reply body is never read, and the retcode itself is
	    // what the caller gets back.
	    int ret = __params.getRetcode();
	    if ( ret == 0 )
	    {

	      PackBuffer pack = new PackBuffer();
	      // The reply payload is read in order: first the service's own int result, then the
	      // output fields in their declared order.
	      pack.setInput( __params.getRspdata() );

	      try
	      {
	        // ret is overwritten with the service's result. That result may itself be nonzero, and
	        // the output field is still read in that case.
	        ret = pack.getInt();
	      } catch ( PackException _e_ )
	      {
	        // -90006 is the code these unpackers return whenever a reply body cannot be decoded.
	        // Here it means the body did not even hold the result int.
	        return -90006;
	      }

	      try
	      {

	        /* unpack __id */
	        if ( pack.getFieldCount() < 1 )
	          throw new PackException( 3, "PACK_LENGTH_ERROR" );
	        // The field's type must match tag 2, the tag the packers write before ints and longs,
	        // before getLong is called.
	        if ( PackBuffer.matchType( pack.getFieldType().baseType, (byte)2 ) )
	        {
	          _id.set( pack.getLong() );
	        } else {
	          throw new PackException( 5, "PACK_TYPEMATCH_ERROR" );
	        }

	      } catch ( PackException _e_ )
	      {
	        // A decode failure replaces the result only when the service reported 0. A nonzero
	        // service code is kept even if the body after it is malformed.
	        if ( ret == 0 )
	        {
	          ret = -90006;
	        }
	      }
	    }

	    return ret;
	}

  	/**
  	 * Blocking call. It packs the arguments, sends them through invoke to service "Task" under
  	 * method "createImportantEvent", and returns the code from __unpackCreateImportantEvent. The
  	 * new id arrives in _id, so check the returned code before using it.
  	 */
  	public int createImportantEvent( Promoter _promoter
			,String _subject
			,String _content
			,ArrayList<AttenderInfo> _attenderList
			,boolean _mobileMsg
			,String _deadline
			,int _stepAlert
			,int _reAlertLimit
			,String _copyIds
			,ArrayList<Attachment> _attachmentList
			,IdHolder _id
			,int timeout
			,boolean autoReconnect ) 
	{
		return __unpackCreateImportantEvent( 
			invoke( "Task", "createImportantEvent", __packCreateImportantEvent( _promoter, _subject, _content, _attenderList, _mobileMsg, _deadline, _stepAlert, _reAlertLimit, _copyIds, _attachmentList), timeout, autoReconnect), 
			_id );
	}
	/**
	 * Same call with the defaults that every short overload here passes: a timeout argument of
	 * 10000 and autoReconnect true.
	 */
	public int createImportantEvent( Promoter _promoter
				,String _subject
				,String _content
				,ArrayList<AttenderInfo> _attenderList
				,boolean _mobileMsg
				,String _deadline
				,int _stepAlert
				,int _reAlertLimit
				,String _copyIds
				,ArrayList<Attachment> _attachmentList
				,IdHolder _id
	) 
	{
		return createImportantEvent( _promoter, _subject, _content, _attenderList, _mobileMsg, _deadline, _stepAlert, _reAlertLimit, _copyIds, _attachmentList, _id, 10000, true );
	}	
  	
  	/**
  	 * Non-blocking form. The request bytes are built right away on the calling thread and handed
  	 * to asyncCall together with _cb. The boolean is whatever asyncCall returns, and no unpacking
  	 * happens in this method.
  	 */
  	public boolean async_createImportantEvent( Promoter _promoter
			,String _subject
			,String _content
			,ArrayList<AttenderInfo> _attenderList
			,boolean _mobileMsg
			,String _deadline
			,int _stepAlert
			,int _reAlertLimit
			,String _copyIds
			,ArrayList<Attachment> _attachmentList
			,CreateImportantEventCallback _cb
			,int timeout
			,boolean autoReconnect ) 
	{
		 return asyncCall( "Task", "createImportantEvent", __packCreateImportantEvent( _promoter, _subject, _content, _attenderList, _mobileMsg, _deadline, _stepAlert, _reAlertLimit, _copyIds, _attachmentList), _cb, timeout, autoReconnect);
	}
  	
  	/**
  	 * Convenience overload that supplies the same 10000 and true defaults as the blocking forms.
  	 */
  	public boolean async_createImportantEvent( Promoter _promoter
			,String _subject
			,String _content
			,ArrayList<AttenderInfo> _attenderList
			,boolean _mobileMsg
			,String _deadline
			,int _stepAlert
			,int _reAlertLimit
			,String _copyIds
			,ArrayList<Attachment> _attachmentList
			,CreateImportantEventCallback _cb) 
	{
    	return async_createImportantEvent(  _promoter, _subject, _content, _attenderList, _mobileMsg, _deadline, _stepAlert, _reAlertLimit, _copyIds, _attachmentList, _cb, 10000, true); 
	}

	/**
	 * Encodes the five uploadAttachment fields, none of them optional: three strings, the raw
	 * content bytes and the key string. Because nothing can be dropped, the count byte is fixed at
	 * 5.
	 */
	public static byte[] __packUploadAttachment(String _fileName,
			String _fileSize,
			String _fileType,
			byte[] _content,
			String _key)
	{
		PackBuffer	pack = new PackBuffer();

	      int _PARAMETER_CNT_ = 5;

		// 6 is the count byte plus one tag per field. Each string and the byte array add their own
		// encoded size.
		int _packLength_ =
				6 +
				PackBuffer.stringSize( _fileName ) +
				PackBuffer.stringSize( _fileSize ) +
				PackBuffer.stringSize( _fileType ) +
				PackBuffer.bytesSize( _content ) +
				PackBuffer.stringSize( _key );


		byte[] _data_ = new byte[ _packLength_ ];

		pack.setOutput( _data_ );

		pack.putByte( (byte)_PARAMETER_CNT_ );

		pack.putByte( (byte)3 );
		pack.putString( _fileName );

		pack.putByte( (byte)3 );
		pack.putString( _fileSize );

		pack.putByte( (byte)3 );
		pack.putString( _fileType );

		// Tag 8 precedes raw byte arrays; the byte-array replies in __unpackDownloadAttachment and
		// __unpackGetAnnouContent check for the same tag.
		pack.putByte( (byte)8 );
		pack.putBytes( _content );

		pack.putByte( (byte)3 );
		pack.putString( _key );


		
		return _data_;
	}

	/**
	 * Reads one string field into _str after the service's result int. The code follows the shared
	 * rules: transport retcode first, then the service result, and -90006 for a malformed body
	 * only when the service said 0.
	 */
	public static int __unpackUploadAttachment(ResponseNode __params, StringHolder _str )
	{
	    int ret = __params.getRetcode();
	    if ( ret == 0 )
	    {

	      PackBuffer pack = new PackBuffer();
	      pack.setInput( __params.getRspdata() );

	      try
	      {
	        ret = pack.getInt();
	      } catch ( PackException _e_ )
	      {
	        return -90006;
	      }

	      try
	      {

	        /* unpack __str */
	        if ( pack.getFieldCount() < 1 )
	          throw new PackException( 3, "PACK_LENGTH_ERROR" );
	        // Only tag 3 is accepted here, the tag that strings carry in requests.
	        if ( PackBuffer.matchType( pack.getFieldType().baseType, (byte)3 ) )
	        {
	          // _str is set only after the type check passes and getString returns, so on any
	          // failure it keeps its earlier value.
	          _str.set( pack.getString() );
	        } else {
	          throw new PackException( 5, "PACK_TYPEMATCH_ERROR" );
	        }

	      } catch ( PackException _e_ )
	      {
	        if ( ret == 0 )
	        {
	          ret = -90006;
	        }
	      }
	    }

	    return ret;
	}

  	/**
  	 * Blocking upload with the default timeout and reconnect arguments. _str receives the string
  	 * the service sends back.
  	 */
  	public int uploadAttachment( String _fileName
			,String _fileSize
			,String _fileType
			,byte[] _content
			,String _key
			,StringHolder _str ) 
	{
    	return uploadAttachment(  _fileName, _fileSize, _fileType, _content, _key, _str, 10000, true); 
	}

  	/**
  	 * Full form. The whole content array is copied into the request buffer before invoke is
  	 * called, so memory holds two copies of the file bytes for the length of the call.
  	 */
  	public int uploadAttachment( String _fileName
			,String _fileSize
			,String _fileType
			,byte[] _content
			,String _key
			,StringHolder _str
			,int timeout
			,boolean autoReconnect ) 
	{
		return __unpackUploadAttachment( 
			invoke( "Task", "uploadAttachment", __packUploadAttachment( _fileName, _fileSize, _fileType, _content, _key), timeout, autoReconnect), 
			_str );
	}

  	/**
  	 * Async upload. The full file is encoded into the request before asyncCall is reached, so a
  	 * large file costs its packing time on the calling thread.
  	 */
  	public boolean async_uploadAttachment( String _fileName
			,String _fileSize
			,String _fileType
			,byte[] _content
			,String _key
			,UploadAttachmentCallback _cb
			,int timeout
			,boolean autoReconnect ) 
	{
		 return asyncCall( "Task", "uploadAttachment", __packUploadAttachment( _fileName, _fileSize, _fileType, _content, _key), _cb, timeout, autoReconnect);
	}
  	
  	/**
  	 * Default-argument async upload passing 10000 and true.
  	 */
  	public boolean async_uploadAttachment( String _fileName
			,String _fileSize
			,String _fileType
			,byte[] _content
			,String _key
			,UploadAttachmentCallback _cb) 
	{
    	return async_uploadAttachment(  _fileName, _fileSize, _fileType, _content, _key, _cb, 10000, true); 
	}

	/**
	 * Two string fields, key and then fileSize, both always sent.
	 */
	public static byte[] __packDownloadAttachment(String _key,
			String _fileSize)
	{
		PackBuffer	pack = new PackBuffer();

	      int _PARAMETER_CNT_ = 2;

		// 3 is the count byte plus one tag for each of the two strings.
		int _packLength_ =
				3 +
				PackBuffer.stringSize( _key ) +
				PackBuffer.stringSize( _fileSize );


		byte[] _data_ = new byte[ _packLength_ ];

		pack.setOutput( _data_ );

		pack.putByte( (byte)_PARAMETER_CNT_ );

		pack.putByte( (byte)3 );
		pack.putString( _key );

		pack.putByte( (byte)3 );
		pack.putString( _fileSize );


		
		return _data_;
	}

	/**
	 * Fills _bytes with the one byte-array field (tag 8) that follows the service result.
	 */
	public static int __unpackDownloadAttachment(ResponseNode __params, BytesHolder _bytes )
	{
	    int ret = __params.getRetcode();
	    if ( ret == 0 )
	    {

	      PackBuffer pack = new PackBuffer();
	      pack.setInput( __params.getRspdata() );

	      try
	      {
	        ret = pack.getInt();
	      } catch ( PackException _e_ )
	      {
	        return -90006;
	      }

	      try
	      {

	        /* unpack __bytes */
	        if ( pack.getFieldCount() < 1 )
	          throw new PackException( 3, "PACK_LENGTH_ERROR" );
	        if ( PackBuffer.matchType( pack.getFieldType().baseType, (byte)8 ) )
	        {
	          // _bytes is set only after the type check passes and getBytes returns; a failed read
	          // leaves its earlier contents in place.
	          _bytes.set( pack.getBytes() );
	        } else {
	          throw new PackException( 5, "PACK_TYPEMATCH_ERROR" );
	        }

	      } catch ( PackException _e_ )
	      {
	        if ( ret == 0 )
	        {
	          ret = -90006;
	        }
	      }
	    }

	    return ret;
	}

  	/**
  	 * Blocking download with the default timeout and reconnect arguments; the file content arrives
  	 * in _bytes.
  	 */
  	public int downloadAttachment( String _key
			,String _fileSize
			,BytesHolder _bytes ) 
	{
    	return downloadAttachment(  _key, _fileSize, _bytes, 10000, true); 
	}

  	/**
  	 * Chains __packDownloadAttachment, invoke and __unpackDownloadAttachment, and returns the
  	 * unpacked code.
  	 */
  	public int downloadAttachment( String _key
			,String _fileSize
			,BytesHolder _bytes
			,int timeout
			,boolean autoReconnect ) 
	{
		return __unpackDownloadAttachment( 
			invoke( "Task", "downloadAttachment", __packDownloadAttachment( _key, _fileSize), timeout, autoReconnect), 
			_bytes );
	}

  	/**
  	 * Async download. The reply is delivered through _cb by whatever asyncCall does with it, not
  	 * through a BytesHolder.
  	 */
  	public boolean async_downloadAttachment( String _key
			,String _fileSize
			,DownloadAttachmentCallback _cb
			,int timeout
			,boolean autoReconnect ) 
	{
		 return asyncCall( "Task", "downloadAttachment", __packDownloadAttachment( _key, _fileSize), _cb, timeout, autoReconnect);
	}
  	
  	/**
  	 * Default-argument async download.
  	 */
  	public boolean async_downloadAttachment( String _key
			,String _fileSize
			,DownloadAttachmentCallback _cb) 
	{
    	return async_downloadAttachment(  _key, _fileSize, _cb, 10000, true); 
	}

	/**
	 * Three fixed fields in order: companyId as a long, announcementSize as an int, and downNew as
	 * a boolean.
	 */
	public static byte[] __packGetAnnouIntro(long _companyId,
			int _announcementSize,
			boolean _downNew)
	{
		PackBuffer	pack = new PackBuffer();

	      int _PARAMETER_CNT_ = 3;

		// 2 is the count byte plus the tag of the long.
		int _packLength_ =
				2  +
				PackBuffer.longSize( _companyId );
		// Tag byte for _announcementSize.
		_packLength_ += 1;
		_packLength_ += PackBuffer.intSize( _announcementSize );
		// Tag byte plus one value byte for _downNew, the same single byte the size passes reserve
		// for every boolean.
		_packLength_ += 2;


		byte[] _data_ = new byte[ _packLength_ ];

		pack.setOutput( _data_ );

		pack.putByte( (byte)_PARAMETER_CNT_ );

		pack.putByte( (byte)2 );
		pack.putLong( _companyId );

		pack.putByte( (byte)2 );
		pack.putInt( _announcementSize );

		pack.putByte( (byte)1 );
		pack.putBoolean( _downNew );


		
		return _data_;
	}

	/**
	 * Appends the announcements in the reply to _topList without clearing it first, so reusing one
	 * list across calls keeps adding entries. The field must be a tag-4 vector: an element count,
	 * then that many Announcement structs, each read by its own unpackData.
	 */
	public static int __unpackGetAnnouIntro(ResponseNode __params, ArrayList<Announcement> _topList )
	{
	  int ret = __params.getRetcode();
	  if ( ret == 0 )
	  {

	    PackBuffer pack = new PackBuffer();
	    pack.setInput( __params.getRspdata() );

	    try
	    {
	      ret = pack.getInt();
	    } catch ( PackException _e_ )
	    {
	      return -90006;
	    }

	    try
	    {

	      /* unpack __topList[x] */
	      if ( pack.getFieldCount() < 1 )
	        throw new PackException( 3, "PACK_LENGTH_ERROR" );
	      // Any type other than the tag-4 vector fails the call, which returns -90006 when the
	      // service result was 0.
	      if ( PackBuffer.matchType( pack.getFieldType().baseType, (byte)4 ) )
	      {
	        int _dcnt_ = pack.getInt();
	        // The count must lie between 0 and 10485760 (10*1024*1024) before it sizes the list. A
	        // negative or larger value takes the PACK_LENGTH_ERROR path.
	        if ( _dcnt_ > 10*1024*1024 || _dcnt_ < 0 )
	            throw new PackException( 3, "PACK_LENGTH_ERROR" );
	        // ensureCapacity takes a total capacity, not an increase. When _topList already holds
	        // entries it may reserve less than the final size, and add still grows the list as
	        // needed.
	        _topList.ensureCapacity( _dcnt_ );
	        for ( int _i = 0; _i < _dcnt_; ++_i )
	        {
	          // Starts as null, so the check below always creates a fresh Announcement and no two
	          // list entries share an object.
	          Announcement constructHandler_ = null;
	          if ( constructHandler_ == null )
	          {
	              constructHandler_ = new Announcement();
	          }
	          constructHandler_.unpackData( pack );
	          // Added only after unpackData returns. If a later element fails, the elements
	          // already added stay in _topList while the method reports an error code.
	          _topList.add( constructHandler_ );
	        }
	      } else {
	        throw new PackException( 5, "PACK_TYPEMATCH_ERROR" );
	      }

	    } catch ( PackException _e_ )
	    {
	      if ( ret == 0 )
	      {
	        ret = -90006;
	      }
	    }
	  }

	  return ret;
	}

  	/**
  	 * Chains __packGetAnnouIntro, invoke and __unpackGetAnnouIntro. On success _topList has the
  	 * new announcements appended after anything it already held.
  	 */
  	public int getAnnouIntro( long _companyId
			,int _announcementSize
			,boolean _downNew
			,ArrayList<Announcement> _topList
			,int timeout
			,boolean autoReconnect ) 
	{
		return __unpackGetAnnouIntro( 
			invoke( "Task", "getAnnouIntro", __packGetAnnouIntro( _companyId, _announcementSize, _downNew), timeout, autoReconnect), 
			_topList );
	}
  	
  	/**
  	 * Default-argument form of getAnnouIntro.
  	 */
  	public int getAnnouIntro( long _companyId
			,int _announcementSize
			,boolean _downNew
			,ArrayList<Announcement> _topList) 
	{
    	return getAnnouIntro(  _companyId, _announcementSize, _downNew, _topList, 10000, true); 
	}

  	/**
  	 * Async form. The callback receives the reply in place of _topList.
  	 */
  	public boolean async_getAnnouIntro( long _companyId
			,int _announcementSize
			,boolean _downNew
			,GetAnnouIntroCallback _cb
			,int timeout
			,boolean autoReconnect ) 
	{
		 return asyncCall( "Task", "getAnnouIntro", __packGetAnnouIntro( _companyId, _announcementSize, _downNew), _cb, timeout, autoReconnect);
	}
  	
  	/**
  	 * Default-argument async form.
  	 */
  	public boolean async_getAnnouIntro( long _companyId
			,int _announcementSize
			,boolean _downNew
			,GetAnnouIntroCallback _cb) 
	{
    	return async_getAnnouIntro(  _companyId, _announcementSize, _downNew, _cb, 10000, true); 
	}

	/**
	 * Sends companyId and then the announcement id, two tagged longs.
	 */
	public static byte[] __packGetAnnouContent(long _companyId,
			long _id)
	{
		PackBuffer	pack = new PackBuffer();

	      int _PARAMETER_CNT_ = 2;

		// 3 is the count byte plus the tags of the two longs.
		int _packLength_ =
				3  +
				PackBuffer.longSize( _companyId ) +
				PackBuffer.longSize( _id );


		byte[] _data_ = new byte[ _packLength_ ];

		pack.setOutput( _data_ );

		pack.putByte( (byte)_PARAMETER_CNT_ );

		pack.putByte( (byte)2 );
		pack.putLong( _companyId );

		pack.putByte( (byte)2 );
		pack.putLong( _id );


		
		return _data_;
	}

	/**
	 * Reads the announcement body as one tag-8 byte array into _content, in the same reply shape
	 * as __unpackDownloadAttachment.
	 */
	public static int __unpackGetAnnouContent(ResponseNode __params, BytesHolder _content )
	{
	    int ret = __params.getRetcode();
	    if ( ret == 0 )
	    {

	      PackBuffer pack = new PackBuffer();
	      pack.setInput( __params.getRspdata() );

	      try
	      {
	        ret = pack.getInt();
	      } catch ( PackException _e_ )
	      {
	        return -90006;
	      }

	      try
	      {

	        /* unpack __content */
	        if ( pack.getFieldCount() < 1 )
	          throw new PackException( 3, "PACK_LENGTH_ERROR" );
	        if ( PackBuffer.matchType( pack.getFieldType().baseType, (byte)8 ) )
	        {
	          // _content changes only when the byte-array read succeeds.
	          _content.set( pack.getBytes() );
	        } else {
	          throw new PackException( 5, "PACK_TYPEMATCH_ERROR" );
	        }

	      } catch ( PackException _e_ )
	      {
	        if ( ret == 0 )
	        {
	          ret = -90006;
	        }
	      }
	    }

	    return ret;
	}

  	/**
  	 * Default-argument form of getAnnouContent.
  	 */
  	public int getAnnouContent( long _companyId
			,long _id
			,BytesHolder _content) 
	{
    	return getAnnouContent(  _companyId, _id, _content, 10000, true); 
	}

  	/**
  	 * Chains __packGetAnnouContent, invoke and __unpackGetAnnouContent.
  	 */
  	public int getAnnouContent( long _companyId
			,long _id
			,BytesHolder _content
			,int timeout
			,boolean autoReconnect ) 
	{
		return __unpackGetAnnouContent( 
			invoke( "Task", "getAnnouContent", __packGetAnnouContent( _companyId, _id), timeout, autoReconnect), 
			_content );
	}

  	/**
  	 * Async form. It needs only the two ids and the callback.
  	 */
  	public boolean async_getAnnouContent( long _companyId
			,long _id
			,GetAnnouContentCallback _cb
			,int timeout
			,boolean autoReconnect ) 
	{
		 return asyncCall( "Task", "getAnnouContent", __packGetAnnouContent( _companyId, _id), _cb, timeout, autoReconnect);
	}
  	
  	/**
  	 * Default-argument async form.
  	 */
  	public boolean async_getAnnouContent( long _companyId
			,long _id
			,GetAnnouContentCallback _cb) 
	{
    	return async_getAnnouContent(  _companyId, _id, _cb, 10000, true); 
	}

	/**
	 * Same request layout as __packGetAnnouContent, count 2 and two tagged longs, and only the
	 * method name passed to invoke tells the two apart.
	 */
	public static byte[] __packGetAnnouIntroById(long _companyId,
			long _id)
	{
		PackBuffer	pack = new PackBuffer();

	      int _PARAMETER_CNT_ = 2;

		int _packLength_ =
				3  +
				PackBuffer.longSize( _companyId ) +
				PackBuffer.longSize( _id );


		byte[] _data_ = new byte[ _packLength_ ];

		pack.setOutput( _data_ );

		pack.putByte( (byte)_PARAMETER_CNT_ );

		pack.putByte( (byte)2 );
		pack.putLong( _companyId );

		pack.putByte( (byte)2 );
		pack.putLong( _id );


		
		return _data_;
	}

	/**
	 * Decodes one tag-6 Announcement struct into the object the caller passes, so its fields are
	 * filled in place rather than returned.
	 */
	public static int __unpackGetAnnouIntroById(ResponseNode __params, Announcement _Announcement )
	{
	    int ret = __params.getRetcode();
	    if ( ret == 0 )
	    {

	      PackBuffer pack = new PackBuffer();
	      pack.setInput( __params.getRspdata() );

	      try
	      {
	        ret = pack.getInt();
	      } catch ( PackException _e_ )
	      {
	        return -90006;
	      }

	      try
	      {

	        /* unpack __Announcement */
	        if ( pack.getFieldCount() < 1 )
	          throw new PackException( 3, "PACK_LENGTH_ERROR" );
	        if ( PackBuffer.matchType( pack.getFieldType().baseType, (byte)6 ) )
	        {
	          // With a null _Announcement a temporary object takes the data and is then dropped,
	          // so the type check and read still decide the code but the caller gets only the
	          // code.
	          Announcement constructHandler_ = _Announcement;
	          if ( constructHandler_ == null )
	          {
	              constructHandler_ = new Announcement();
	          }
	          // A failure partway through unpackData can leave the caller's Announcement partly
	          // updated.
	          constructHandler_.unpackData( pack );
	        } else {
	          throw new PackException( 5, "PACK_TYPEMATCH_ERROR" );
	        }

	      } catch ( PackException _e_ )
	      {
	        if ( ret == 0 )
	        {
	          ret = -90006;
	        }
	      }
	    }

	    return ret;
	}

  	/**
  	 * Default-argument form. The caller must supply an Announcement to receive the data.
  	 */
  	public int getAnnouIntroById( long _companyId
			,long _id
			,Announcement _Announcement ) 
	{
    	return getAnnouIntroById(  _companyId, _id, _Announcement, 10000, true); 
	}

  	/**
  	 * Chains __packGetAnnouIntroById, invoke and __unpackGetAnnouIntroById.
  	 */
  	public int getAnnouIntroById( long _companyId
			,long _id
			,Announcement _Announcement
			,int timeout
			,boolean autoReconnect ) 
	{
		return __unpackGetAnnouIntroById( 
			invoke( "Task", "getAnnouIntroById", __packGetAnnouIntroById( _companyId, _id), timeout, autoReconnect), 
			_Announcement );
	}

  	/**
  	 * Async form that takes no Announcement, because the reply goes to _cb.
  	 */
  	public boolean async_getAnnouIntroById( long _companyId
			,long _id
			,GetAnnouIntroByIdCallback _cb
			,int timeout
			,boolean autoReconnect ) 
	{
		 return asyncCall( "Task", "getAnnouIntroById", __packGetAnnouIntroById( _companyId, _id), _cb, timeout, autoReconnect);
	}
  	
  	/**
  	 * Default-argument async form.
  	 */
  	public boolean async_getAnnouIntroById( long _companyId
			,long _id
			,GetAnnouIntroByIdCallback _cb) 
	{
    	return async_getAnnouIntroById(  _companyId, _id, _cb, 10000, true); 
	}

	/**
	 * One tagged long, so the length is the count byte, its tag and longSize(_id).
	 */
	public static byte[] __packDelAnnouByEmployee(long _id)
	{
		PackBuffer	pack = new PackBuffer();

	      int _PARAMETER_CNT_ = 1;

		// 2 is the count byte plus the single tag.
		int _packLength_ =
				2  +
				PackBuffer.longSize( _id );


		byte[] _data_ = new byte[ _packLength_ ];

		pack.setOutput( _data_ );

		pack.putByte( (byte)_PARAMETER_CNT_ );

		pack.putByte( (byte)2 );
		pack.putLong( _id );


		
		return _data_;
	}

	/**
	 * For calls with no output fields only the result int is read. Unlike the unpackers that have
	 * outputs, a failed read assigns -90006 and falls through to the final return, which has the
	 * same effect.
	 */
	public static int __unpackDelAnnouByEmployee(ResponseNode __params )
	{
	    int ret = __params.getRetcode();
	    if ( ret == 0 )
	    {

	      PackBuffer pack = new PackBuffer();
	      pack.setInput( __params.getRspdata() );

	      try
	      {
	        ret = pack.getInt();
	      } catch ( PackException _e_ )
	      {
	        // The body was too short to hold the service result.
	        ret = -90006;
	      }
	    }

	    return ret;
	}

  	/**
  	 * Blocking delete whose only result is the returned code.
  	 */
  	public int delAnnouByEmployee( long _id) 
	{
    	return delAnnouByEmployee(  _id, 10000, true); 
	}

  	/**
  	 * Chains __packDelAnnouByEmployee, invoke and __unpackDelAnnouByEmployee.
  	 */
  	public int delAnnouByEmployee( long _id
			,int timeout
			,boolean autoReconnect ) 
	{
		return __unpackDelAnnouByEmployee( 
			invoke( "Task", "delAnnouByEmployee", __packDelAnnouByEmployee( _id), timeout, autoReconnect));
	}

  	/**
  	 * Async delete.
  	 */
  	public boolean async_delAnnouByEmployee( long _id
			,DelAnnouByEmployeeCallback _cb
			,int timeout
			,boolean autoReconnect ) 
	{
		 return asyncCall( "Task", "delAnnouByEmployee", __packDelAnnouByEmployee( _id), _cb, timeout, autoReconnect);
	}
  	
  	/**
  	 * Default-argument async delete.
  	 */
  	public boolean async_delAnnouByEmployee( long _id
			,DelAnnouByEmployeeCallback _cb) 
	{
    	return async_delAnnouByEmployee(  _id, _cb, 10000, true); 
	}

	/**
	 * Same single-long layout as __packDelAnnouByEmployee, sent under a different method name.
	 */
	public static byte[] __packDelAnnouIdUnreadSmaller(long _id)
	{
		PackBuffer	pack = new PackBuffer();

	      int _PARAMETER_CNT_ = 1;

		int _packLength_ =
				2  +
				PackBuffer.longSize( _id );


		byte[] _data_ = new byte[ _packLength_ ];

		pack.setOutput( _data_ );

		pack.putByte( (byte)_PARAMETER_CNT_ );

		pack.putByte( (byte)2 );
		pack.putLong( _id );


		
		return _data_;
	}

	/**
	 * Result-only unpacker following the same rules as __unpackDelAnnouByEmployee.
	 */
	public static int __unpackDelAnnouIdUnreadSmaller(ResponseNode __params )
	{
	    int ret = __params.getRetcode();
	    if ( ret == 0 )
	    {

	      PackBuffer pack = new PackBuffer();
	      pack.setInput( __params.getRspdata() );

	      try
	      {
	        ret = pack.getInt();
	      } catch ( PackException _e_ )
	      {
	        ret = -90006;
	      }
	    }

	    return ret;
	}

  	/**
  	 * Default-argument form of delAnnouIdUnreadSmaller.
  	 */
  	public int delAnnouIdUnreadSmaller( long _id) 
	{
    	return delAnnouIdUnreadSmaller(  _id, 10000, true); 
	}

  	/**
  	 * Chains pack, invoke and unpack for delAnnouIdUnreadSmaller.
  	 */
  	public int delAnnouIdUnreadSmaller( long _id
			,int timeout
			,boolean autoReconnect ) 
	{
		return __unpackDelAnnouIdUnreadSmaller( 
			invoke( "Task", "delAnnouIdUnreadSmaller", __packDelAnnouIdUnreadSmaller( _id), timeout, autoReconnect));
	}

  	/**
  	 * Async form.
  	 */
  	public boolean async_delAnnouIdUnreadSmaller( long _id
			,DelAnnouIdUnreadSmallerCallback _cb
			,int timeout
			,boolean autoReconnect ) 
	{
		 return asyncCall( "Task", "delAnnouIdUnreadSmaller", __packDelAnnouIdUnreadSmaller( _id), _cb, timeout, autoReconnect);
	}
  	
  	/**
  	 * Default-argument async form.
  	 */
  	public boolean async_delAnnouIdUnreadSmaller( long _id
			,DelAnnouIdUnreadSmallerCallback _cb) 
	{
    	return async_delAnnouIdUnreadSmaller(  _id, _cb, 10000, true); 
	}

	/**
	 * Paging request built from maxID, size and inc. The same three-field layout (long, int,
	 * boolean) is shared by getAllEventByRefId, getEventToMe, getEventToMeByRefId, getEventFromMe
	 * and getEventFromMeByRefId, which differ only in the name passed to invoke.
	 */
	public static byte[] __packGetAllEvent(long _maxID,
			int _size,
			boolean _inc)
	{
		PackBuffer	pack = new PackBuffer();

	      int _PARAMETER_CNT_ = 3;

		// Same arithmetic as __packGetAnnouIntro: 2 for the count byte and the long's tag, 1 for
		// the int's tag, then 2 for the boolean's tag and value.
		int _packLength_ =
				2  +
				PackBuffer.longSize( _maxID );
		_packLength_ += 1;
		_packLength_ += PackBuffer.intSize( _size );
		_packLength_ += 2;


		byte[] _data_ = new byte[ _packLength_ ];

		pack.setOutput( _data_ );

		pack.putByte( (byte)_PARAMETER_CNT_ );

		pack.putByte( (byte)2 );
		pack.putLong( _maxID );

		pack.putByte( (byte)2 );
		pack.putInt( _size );

		pack.putByte( (byte)1 );
		pack.putBoolean( _inc );


		
		return _data_;
	}

	/**
	 * Appends EventIntro entries to _events under the same rules as __unpackGetAnnouIntro: the
	 * list is not cleared, counts above 10485760 or below 0 are rejected, and entries already
	 * added stay in the list when a later element fails.
	 */
	public static int __unpackGetAllEvent(ResponseNode __params, ArrayList<EventIntro> _events )
	{
	  int ret = __params.getRetcode();
	  if ( ret == 0 )
	  {

	    PackBuffer pack = new PackBuffer();
	    pack.setInput( __params.getRspdata() );

	    try
	    {
	      ret = pack.getInt();
	    } catch ( PackException _e_ )
	    {
	      return -90006;
	    }

	    try
	    {

	      /* unpack __events[x] */
	      if ( pack.getFieldCount() < 1 )
	        throw new PackException( 3, "PACK_LENGTH_ERROR" );
	      if ( PackBuffer.matchType( pack.getFieldType().baseType, (byte)4 ) )
	      {
	        int _dcnt_ = pack.getInt();
	        if ( _dcnt_ > 10*1024*1024 || _dcnt_ < 0 )
	            throw new PackException( 3, "PACK_LENGTH_ERROR" );
	        // ensureCapacity sets a total capacity, so with entries already in _events it may
	        // reserve less than the final size; add still grows the list.
	        _events.ensureCapacity( _dcnt_ );
	        for ( int _i = 0; _i < _dcnt_; ++_i )
	        {
	          EventIntro constructHandler_ = null;
	          if ( constructHandler_ == null )
	          {
	              constructHandler_ = new EventIntro();
	          }
	          constructHandler_.unpackData( pack );
	          _events.add( constructHandler_ );
	        }
	      } else {
	        throw new PackException( 5, "PACK_TYPEMATCH_ERROR" );
	      }

	    } catch ( PackException _e_ )
	    {
	      if ( ret == 0 )
	      {
	        ret = -90006;
	      }
	    }
	  }

	  return ret;
	}

  	/**
  	 * Default-argument form of getAllEvent; the results are appended to _events.
  	 */
  	public int getAllEvent( long _maxID
			,int _size
			,boolean _inc
			,ArrayList<EventIntro> _events ) 
	{
    	return getAllEvent(  _maxID, _size, _inc, _events, 10000, true); 
	}

  	/**
  	 * Chains __packGetAllEvent, invoke and __unpackGetAllEvent.
  	 */
  	public int getAllEvent( long _maxID
			,int _size
			,boolean _inc
			,ArrayList<EventIntro> _events
			,int timeout
			,boolean autoReconnect ) 
	{
		return __unpackGetAllEvent( 
			invoke( "Task", "getAllEvent", __packGetAllEvent( _maxID, _size, _inc), timeout, autoReconnect), 
			_events );
	}

  	/**
  	 * Async form; the events come back through _cb.
  	 */
  	public boolean async_getAllEvent( long _maxID
			,int _size
			,boolean _inc
			,GetAllEventCallback _cb
			,int timeout
			,boolean autoReconnect ) 
	{
		 return asyncCall( "Task", "getAllEvent", __packGetAllEvent( _maxID, _size, _inc), _cb, timeout, autoReconnect);
	}
  	
  	/**
  	 * Default-argument async form.
  	 */
  	public boolean async_getAllEvent( long _maxID
			,int _size
			,boolean _inc
			,GetAllEventCallback _cb) 
	{
    	return async_getAllEvent(  _maxID, _size, _inc, _cb, 10000, true); 
	}

	/**
	 * Same layout as __packGetAllEvent, with _refId in the long slot.
	 */
	public static byte[] __packGetAllEventByRefId(long _refId,
			int _size,
			boolean _inc)
	{
		PackBuffer	pack = new PackBuffer();

	      int _PARAMETER_CNT_ = 3;

		int _packLength_ =
				2  +
				PackBuffer.longSize( _refId );
		_packLength_ += 1;
		_packLength_ += PackBuffer.intSize( _size );
		_packLength_ += 2;


		byte[] _data_ = new byte[ _packLength_ ];

		pack.setOutput( _data_ );

		pack.putByte( (byte)_PARAMETER_CNT_ );

		pack.putByte( (byte)2 );
		pack.putLong( _refId );

		pack.putByte( (byte)2 );
		pack.putInt( _size );

		pack.putByte( (byte)1 );
		pack.putBoolean( _inc );


		
		return _data_;
	}

	/**
	 * Decodes exactly as __unpackGetAllEvent does: one EventIntro vector appended to _events.
	 */
	public static int __unpackGetAllEventByRefId(ResponseNode __params, ArrayList<EventIntro> _events )
	{
	  int ret = __params.getRetcode();
	  if ( ret == 0 )
	  {

	    PackBuffer pack = new PackBuffer();
	    pack.setInput( __params.getRspdata() );

	    try
	    {
	      ret = pack.getInt();
	    } catch ( PackException _e_ )
	    {
	      return -90006;
	    }

	    try
	    {

	      /* unpack __events[x] */
	      if ( pack.getFieldCount() < 1 )
	        throw new PackException( 3, "PACK_LENGTH_ERROR" );
	      if ( PackBuffer.matchType( pack.getFieldType().baseType, (byte)4 ) )
	      {
	        int _dcnt_ = pack.getInt();
	        if ( _dcnt_ > 10*1024*1024 || _dcnt_ < 0 )
	            throw new PackException( 3, "PACK_LENGTH_ERROR" );
	        _events.ensureCapacity( _dcnt_ );
	        for ( int _i = 0; _i < _dcnt_; ++_i )
	        {
	          EventIntro constructHandler_ = null;
	          if ( constructHandler_ == null )
	          {
	              constructHandler_ = new EventIntro();
	          }
	          constructHandler_.unpackData( pack );
	          _events.add( constructHandler_ );
	        }
	      } else {
	        throw new PackException( 5, "PACK_TYPEMATCH_ERROR" );
	      }

	    } catch ( PackException _e_ )
	    {
	      if ( ret == 0 )
	      {
	        ret = -90006;
	      }
	    }
	  }

	  return ret;
	}

  	/**
  	 * Chains __packGetAllEventByRefId, invoke and __unpackGetAllEventByRefId.
  	 */
  	public int getAllEventByRefId( long _refId
			,int _size
			,boolean _inc
			,ArrayList<EventIntro> _events
			,int timeout
			,boolean autoReconnect ) 
	{
		return __unpackGetAllEventByRefId( 
			invoke( "Task", "getAllEventByRefId", __packGetAllEventByRefId( _refId, _size, _inc), timeout, autoReconnect), 
			_events );
	}
  	
  	/**
  	 * Default-argument form.
  	 */
  	public int getAllEventByRefId( long _refId
			,int _size
			,boolean _inc
			,ArrayList<EventIntro> _events) 
	{
    	return getAllEventByRefId(  _refId, _size, _inc, _events, 10000, true); 
	}

  	/**
  	 * Async form.
  	 */
  	public boolean async_getAllEventByRefId( long _refId
			,int _size
			,boolean _inc
			,GetAllEventByRefIdCallback _cb
			,int timeout
			,boolean autoReconnect ) 
	{
		 return asyncCall( "Task", "getAllEventByRefId", __packGetAllEventByRefId( _refId, _size, _inc), _cb, timeout, autoReconnect);
	}
  	
  	/**
  	 * Default-argument async form.
  	 */
  	public boolean async_getAllEventByRefId( long _refId
			,int _size
			,boolean _inc
			,GetAllEventByRefIdCallback _cb) 
	{
    	return async_getAllEventByRefId(  _refId, _size, _inc, _cb, 10000, true); 
	}

	/**
	 * Three-field paging request, long maxID, int size and boolean inc, laid out like
	 * __packGetAllEvent.
	 */
	public static byte[] __packGetEventToMe(long _maxID,
			int _size,
			boolean _inc)
	{
		PackBuffer	pack = new PackBuffer();

	      int _PARAMETER_CNT_ = 3;

		int _packLength_ =
				2  +
				PackBuffer.longSize( _maxID );
		_packLength_ += 1;
		_packLength_ += PackBuffer.intSize( _size );
		_packLength_ += 2;


		byte[] _data_ = new byte[ _packLength_ ];

		pack.setOutput( _data_ );

		pack.putByte( (byte)_PARAMETER_CNT_ );

		pack.putByte( (byte)2 );
		pack.putLong( _maxID );

		pack.putByte( (byte)2 );
		pack.putInt( _size );

		pack.putByte( (byte)1 );
		pack.putBoolean( _inc );


		
		return _data_;
	}

	/**
	 * Appends the reply's EventIntro vector to _events and leaves existing entries in place.
	 */
	public static int __unpackGetEventToMe(ResponseNode __params, ArrayList<EventIntro> _events )
	{
	  int ret = __params.getRetcode();
	  if ( ret == 0 )
	  {

	    PackBuffer pack = new PackBuffer();
	    pack.setInput( __params.getRspdata() );

	    try
	    {
	      ret = pack.getInt();
	    } catch ( PackException _e_ )
	    {
	      return -90006;
	    }

	    try
	    {

	      /* unpack __events[x] */
	      if ( pack.getFieldCount() < 1 )
	        throw new PackException( 3, "PACK_LENGTH_ERROR" );
	      if ( PackBuffer.matchType( pack.getFieldType().baseType, (byte)4 ) )
	      {
	        int _dcnt_ = pack.getInt();
	        if ( _dcnt_ > 10*1024*1024 || _dcnt_ < 0 )
	            throw new PackException( 3, "PACK_LENGTH_ERROR" );
	        _events.ensureCapacity( _dcnt_ );
	        for ( int _i = 0; _i < _dcnt_; ++_i )
	        {
	          EventIntro constructHandler_ = null;
	          if ( constructHandler_ == null )
	          {
	              constructHandler_ = new EventIntro();
	          }
	          constructHandler_.unpackData( pack );
	          _events.add( constructHandler_ );
	        }
	      } else {
	        throw new PackException( 5, "PACK_TYPEMATCH_ERROR" );
	      }

	    } catch ( PackException _e_ )
	    {
	      if ( ret == 0 )
	      {
	        ret = -90006;
	      }
	    }
	  }

	  return ret;
	}

  	/**
  	 * Chains __packGetEventToMe, invoke and __unpackGetEventToMe.
  	 */
  	public int getEventToMe( long _maxID
			,int _size
			,boolean _inc
			,ArrayList<EventIntro> _events
			,int timeout
			,boolean autoReconnect ) 
	{
		return __unpackGetEventToMe( 
			invoke( "Task", "getEventToMe", __packGetEventToMe( _maxID, _size, _inc), timeout, autoReconnect), 
			_events );
	}
  	
  	/**
  	 * Default-argument form.
  	 */
  	public int getEventToMe( long _maxID
			,int _size
			,boolean _inc
			,ArrayList<EventIntro> _events) 
	{
    	return getEventToMe(  _maxID, _size, _inc, _events, 10000, true); 
	}

  	/**
  	 * Async form.
  	 */
  	public boolean async_getEventToMe( long _maxID
			,int _size
			,boolean _inc
			,GetEventToMeCallback _cb
			,int timeout
			,boolean autoReconnect ) 
	{
		 return asyncCall( "Task", "getEventToMe", __packGetEventToMe( _maxID, _size, _inc), _cb, timeout, autoReconnect);
	}
  	
  	/**
  	 * Default-argument async form.
  	 */
  	public boolean async_getEventToMe( long _maxID
			,int _size
			,boolean _inc
			,GetEventToMeCallback _cb) 
	{
    	return async_getEventToMe(  _maxID, _size, _inc, _cb, 10000, true); 
	}

	/**
	 * Four fixed fields: the getEventToMe trio followed by the _containImportant boolean, which
	 * makes the count 4.
	 */
	public static byte[] __packGetEventToMeV2(long _maxID,
			int _size,
			boolean _inc,
			boolean _containImportant)
	{
		PackBuffer	pack = new PackBuffer();

	      int _PARAMETER_CNT_ = 4;

		int _packLength_ =
				2  +
				PackBuffer.longSize( _maxID );
		_packLength_ += 1;
		_packLength_ += PackBuffer.intSize( _size );
		_packLength_ += 2;
		// The second boolean adds its tag plus one value byte.
		_packLength_ += 2;


		byte[] _data_ = new byte[ _packLength_ ];

		pack.setOutput( _data_ );

		pack.putByte( (byte)_PARAMETER_CNT_ );

		pack.putByte( (byte)2 );
		pack.putLong( _maxID );

		pack.putByte( (byte)2 );
		pack.putInt( _size );

		pack.putByte( (byte)1 );
		pack.putBoolean( _inc );

		pack.putByte( (byte)1 );
		pack.putBoolean( _containImportant );


		
		return _data_;
	}

	/**
	 * Same EventIntro vector reply as __unpackGetEventToMe; only the request differs.
	 */
	public static int __unpackGetEventToMeV2(ResponseNode __params, ArrayList<EventIntro> _events )
	{
	  int ret = __params.getRetcode();
	  if ( ret == 0 )
	  {

	    PackBuffer pack = new PackBuffer();
	    pack.setInput( __params.getRspdata() );

	    try
	    {
	      ret = pack.getInt();
	    } catch ( PackException _e_ )
	    {
	      return -90006;
	    }

	    try
	    {

	      /* unpack __events[x] */
	      if ( pack.getFieldCount() < 1 )
	        throw new PackException( 3, "PACK_LENGTH_ERROR" );
	      if ( PackBuffer.matchType( pack.getFieldType().baseType, (byte)4 ) )
	      {
	        int _dcnt_ = pack.getInt();
	        if ( _dcnt_ > 10*1024*1024 || _dcnt_ < 0 )
	            throw new PackException( 3, "PACK_LENGTH_ERROR" );
	        _events.ensureCapacity( _dcnt_ );
	        for ( int _i = 0; _i < _dcnt_; ++_i )
	        {
	          EventIntro constructHandler_ = null;
	          if ( constructHandler_ == null )
	          {
	              constructHandler_ = new EventIntro();
	          }
	          constructHandler_.unpackData( pack );
	          _events.add( constructHandler_ );
	        }
	      } else {
	        throw new PackException( 5, "PACK_TYPEMATCH_ERROR" );
	      }

	    } catch ( PackException _e_ )
	    {
	      if ( ret == 0 )
	      {
	        ret = -90006;
	      }
	    }
	  }

	  return ret;
	}

  	/**
  	 * Chains __packGetEventToMeV2, invoke and __unpackGetEventToMeV2.
  	 */
  	public int getEventToMeV2( long _maxID
			,int _size
			,boolean _inc
			,boolean _containImportant
			,ArrayList<EventIntro> _events
			,int timeout
			,boolean autoReconnect ) 
	{
		return __unpackGetEventToMeV2( 
			invoke( "Task", "getEventToMeV2", __packGetEventToMeV2( _maxID, _size, _inc, _containImportant), timeout, autoReconnect), 
			_events );
	}
  	
  	/**
  	 * Default-argument form.
  	 */
  	public int getEventToMeV2( long _maxID
			,int _size
			,boolean _inc
			,boolean _containImportant
			,ArrayList<EventIntro> _events) 
	{
    	return getEventToMeV2(  _maxID, _size, _inc, _containImportant, _events, 10000, true); 
	}

  	/**
  	 * Async form; _containImportant is part of the request bytes.
  	 */
  	public boolean async_getEventToMeV2( long _maxID
			,int _size
			,boolean _inc
			,boolean _containImportant
			,GetEventToMeV2Callback _cb
			,int timeout
			,boolean autoReconnect ) 
	{
		 return asyncCall( "Task", "getEventToMeV2", __packGetEventToMeV2( _maxID, _size, _inc, _containImportant), _cb, timeout, autoReconnect);
	}
  	
  	/**
  	 * Default-argument async form.
  	 */
  	public boolean async_getEventToMeV2( long _maxID
			,int _size
			,boolean _inc
			,boolean _containImportant
			,GetEventToMeV2Callback _cb) 
	{
    	return async_getEventToMeV2(  _maxID, _size, _inc, _containImportant, _cb, 10000, true); 
	}

	/**
	 * Same long, int and boolean layout, with _refId as the long.
	 */
	public static byte[] __packGetEventToMeByRefId(long _refId,
			int _size,
			boolean _inc)
	{
		PackBuffer	pack = new PackBuffer();

	      int _PARAMETER_CNT_ = 3;

		int _packLength_ =
				2  +
				PackBuffer.longSize( _refId );
		_packLength_ += 1;
		_packLength_ += PackBuffer.intSize( _size );
		_packLength_ += 2;


		byte[] _data_ = new byte[ _packLength_ ];

		pack.setOutput( _data_ );

		pack.putByte( (byte)_PARAMETER_CNT_ );

		pack.putByte( (byte)2 );
		pack.putLong( _refId );

		pack.putByte( (byte)2 );
		pack.putInt( _size );

		pack.putByte( (byte)1 );
		pack.putBoolean( _inc );


		
		return _data_;
	}

	/**
	 * Appends EventIntro entries to _events under the shared vector rules.
	 */
	public static int __unpackGetEventToMeByRefId(ResponseNode __params, ArrayList<EventIntro> _events )
	{
	  int ret = __params.getRetcode();
	  if ( ret == 0 )
	  {

	    PackBuffer pack = new PackBuffer();
	    pack.setInput( __params.getRspdata() );

	    try
	    {
	      ret = pack.getInt();
	    } catch ( PackException _e_ )
	    {
	      return -90006;
	    }

	    try
	    {

	      /* unpack __events[x] */
	      if ( pack.getFieldCount() < 1 )
	        throw new PackException( 3, "PACK_LENGTH_ERROR" );
	      if ( PackBuffer.matchType( pack.getFieldType().baseType, (byte)4 ) )
	      {
	        int _dcnt_ = pack.getInt();
	        if ( _dcnt_ > 10*1024*1024 || _dcnt_ < 0 )
	            throw new PackException( 3, "PACK_LENGTH_ERROR" );
	        _events.ensureCapacity( _dcnt_ );
	        for ( int _i = 0; _i < _dcnt_; ++_i )
	        {
	          EventIntro constructHandler_ = null;
	          if ( constructHandler_ == null )
	          {
	              constructHandler_ = new EventIntro();
	          }
	          constructHandler_.unpackData( pack );
	          _events.add( constructHandler_ );
	        }
	      } else {
	        throw new PackException( 5, "PACK_TYPEMATCH_ERROR" );
	      }

	    } catch ( PackException _e_ )
	    {
	      if ( ret == 0 )
	      {
	        ret = -90006;
	      }
	    }
	  }

	  return ret;
	}

  	/**
  	 * Chains __packGetEventToMeByRefId, invoke and __unpackGetEventToMeByRefId.
  	 */
  	public int getEventToMeByRefId( long _refId
			,int _size
			,boolean _inc
			,ArrayList<EventIntro> _events
			,int timeout
			,boolean autoReconnect ) 
	{
		return __unpackGetEventToMeByRefId( 
			invoke( "Task", "getEventToMeByRefId", __packGetEventToMeByRefId( _refId, _size, _inc), timeout, autoReconnect), 
			_events );
	}
  	
  	/**
  	 * Default-argument form.
  	 */
  	public int getEventToMeByRefId( long _refId
			,int _size
			,boolean _inc
			,ArrayList<EventIntro> _events) 
	{
    	return getEventToMeByRefId(  _refId, _size, _inc, _events, 10000, true); 
	}

  	/**
  	 * Async form.
  	 */
  	public boolean async_getEventToMeByRefId( long _refId
			,int _size
			,boolean _inc
			,GetEventToMeByRefIdCallback _cb
			,int timeout
			,boolean autoReconnect ) 
	{
		 return asyncCall( "Task", "getEventToMeByRefId", __packGetEventToMeByRefId( _refId, _size, _inc), _cb, timeout, autoReconnect);
	}
  	
  	/**
  	 * Default-argument async form.
  	 */
  	public boolean async_getEventToMeByRefId( long _refId
			,int _size
			,boolean _inc
			,GetEventToMeByRefIdCallback _cb) 
	{
    	return async_getEventToMeByRefId(  _refId, _size, _inc, _cb, 10000, true); 
	}

	/**
	 * Three-field paging request like __packGetEventToMe, sent under the name getEventFromMe.
	 */
	public static byte[] __packGetEventFromMe(long _maxID,
			int _size,
			boolean _inc)
	{
		PackBuffer	pack = new PackBuffer();

	      int _PARAMETER_CNT_ = 3;

		int _packLength_ =
				2  +
				PackBuffer.longSize( _maxID );
		_packLength_ += 1;
		_packLength_ += PackBuffer.intSize( _size );
		_packLength_ += 2;


		byte[] _data_ = new byte[ _packLength_ ];

		pack.setOutput( _data_ );

		pack.putByte( (byte)_PARAMETER_CNT_ );

		pack.putByte( (byte)2 );
		pack.putLong( _maxID );

		pack.putByte( (byte)2 );
		pack.putInt( _size );

		pack.putByte( (byte)1 );
		pack.putBoolean( _inc );


		
		return _data_;
	}

	/**
	 * Same EventIntro vector decoding; the list is appended to, not replaced.
	 */
	public static int __unpackGetEventFromMe(ResponseNode __params, ArrayList<EventIntro> _events )
	{
	  int ret = __params.getRetcode();
	  if ( ret == 0 )
	  {

	    PackBuffer pack = new PackBuffer();
	    pack.setInput( __params.getRspdata() );

	    try
	    {
	      ret = pack.getInt();
	    } catch ( PackException _e_ )
	    {
	      return -90006;
	    }

	    try
	    {

	      /* unpack __events[x] */
	      if ( pack.getFieldCount() < 1 )
	        throw new PackException( 3, "PACK_LENGTH_ERROR" );
	      if ( PackBuffer.matchType( pack.getFieldType().baseType, (byte)4 ) )
	      {
	        int _dcnt_ = pack.getInt();
	        if ( _dcnt_ > 10*1024*1024 || _dcnt_ < 0 )
	            throw new PackException( 3, "PACK_LENGTH_ERROR" );
	        _events.ensureCapacity( _dcnt_ );
	        for ( int _i = 0; _i < _dcnt_; ++_i )
	        {
	          EventIntro constructHandler_ = null;
	          if ( constructHandler_ == null )
	          {
	              constructHandler_ = new EventIntro();
	          }
	          constructHandler_.unpackData( pack );
	          _events.add( constructHandler_ );
	        }
	      } else {
	        throw new PackException( 5, "PACK_TYPEMATCH_ERROR" );
	      }

	    } catch ( PackException _e_ )
	    {
	      if ( ret == 0 )
	      {
	        ret = -90006;
	      }
	    }
	  }

	  return ret;
	}

  	/**
  	 * Default-argument form of getEventFromMe.
  	 */
  	public int getEventFromMe( long _maxID
			,int _size
			,boolean _inc
			,ArrayList<EventIntro> _events) 
	{
    	return getEventFromMe(  _maxID, _size, _inc, _events, 10000, true); 
	}

  	/**
  	 * Chains __packGetEventFromMe, invoke and __unpackGetEventFromMe.
  	 */
  	public int getEventFromMe( long _maxID
			,int _size
			,boolean _inc
			,ArrayList<EventIntro> _events
			,int timeout
			,boolean autoReconnect ) 
	{
		return __unpackGetEventFromMe( 
			invoke( "Task", "getEventFromMe", __packGetEventFromMe( _maxID, _size, _inc), timeout, autoReconnect), 
			_events );
	}

  	/**
  	 * Async form.
  	 */
  	public boolean async_getEventFromMe( long _maxID
			,int _size
			,boolean _inc
			,GetEventFromMeCallback _cb
			,int timeout
			,boolean autoReconnect ) 
	{
		 return asyncCall( "Task", "getEventFromMe", __packGetEventFromMe( _maxID, _size, _inc), _cb, timeout, autoReconnect);
	}
  	
  	/**
  	 * Default-argument async form.
  	 */
  	public boolean async_getEventFromMe( long _maxID
			,int _size
			,boolean _inc
			,GetEventFromMeCallback _cb) 
	{
    	return async_getEventFromMe(  _maxID, _size, _inc, _cb, 10000, true); 
	}

	/**
	 * Long _refId, int _size and boolean _inc, as in the other ByRefId requests.
	 */
	public static byte[] __packGetEventFromMeByRefId(long _refId,
			int _size,
			boolean _inc)
	{
		PackBuffer	pack = new PackBuffer();

	      int _PARAMETER_CNT_ = 3;

		int _packLength_ =
				2  +
				PackBuffer.longSize( _refId );
		_packLength_ += 1;
		_packLength_ += PackBuffer.intSize( _size );
		_packLength_ += 2;


		byte[] _data_ = new byte[ _packLength_ ];

		pack.setOutput( _data_ );

		pack.putByte( (byte)_PARAMETER_CNT_ );

		pack.putByte( (byte)2 );
		pack.putLong( _refId );

		pack.putByte( (byte)2 );
		pack.putInt( _size );

		pack.putByte( (byte)1 );
		pack.putBoolean( _inc );


		
		return _data_;
	}

	/**
	 * Appends the reply's EventIntro vector to _events.
	 */
	public static int __unpackGetEventFromMeByRefId(ResponseNode __params, ArrayList<EventIntro> _events )
	{
	  int ret = __params.getRetcode();
	  if ( ret == 0 )
	  {

	    PackBuffer pack = new PackBuffer();
	    pack.setInput( __params.getRspdata() );

	    try
	    {
	      ret = pack.getInt();
	    } catch ( PackException _e_ )
	    {
	      return -90006;
	    }

	    try
	    {

	      /* unpack __events[x] */
	      if ( pack.getFieldCount() < 1 )
	        throw new PackException( 3, "PACK_LENGTH_ERROR" );
	      if ( PackBuffer.matchType( pack.getFieldType().baseType, (byte)4 ) )
	      {
	        int _dcnt_ = pack.getInt();
	        if ( _dcnt_ > 10*1024*1024 || _dcnt_ < 0 )
	            throw new PackException( 3, "PACK_LENGTH_ERROR" );
	        _events.ensureCapacity( _dcnt_ );
	        for ( int _i = 0; _i < _dcnt_; ++_i )
	        {
	          EventIntro constructHandler_ = null;
	          if ( constructHandler_ == null )
	          {
	              constructHandler_ = new EventIntro();
	          }
	          constructHandler_.unpackData( pack );
	          _events.add( constructHandler_ );
	        }
	      } else {
	        throw new PackException( 5, "PACK_TYPEMATCH_ERROR" );
	      }

	    } catch ( PackException _e_ )
	    {
	      if ( ret == 0 )
	      {
	        ret = -90006;
	      }
	    }
	  }

	  return ret;
	}

  	/**
  	 * Chains __packGetEventFromMeByRefId, invoke and __unpackGetEventFromMeByRefId.
  	 */
  	public int getEventFromMeByRefId( long _refId
			,int _size
			,boolean _inc
			,ArrayList<EventIntro> _events
			,int timeout
			,boolean autoReconnect ) 
	{
		return __unpackGetEventFromMeByRefId( 
			invoke( "Task", "getEventFromMeByRefId", __packGetEventFromMeByRefId( _refId, _size, _inc), timeout, autoReconnect), 
			_events );
	}
  	
  	/**
  	 * Default-argument form.
  	 */
  	public int getEventFromMeByRefId( long _refId
			,int _size
			,boolean _inc
			,ArrayList<EventIntro> _events) 
	{
    	return getEventFromMeByRefId(  _refId, _size, _inc, _events, 10000, true); 
	}

  	/**
  	 * Async form.
  	 */
  	public boolean async_getEventFromMeByRefId( long _refId
			,int _size
			,boolean _inc
			,GetEventFromMeByRefIdCallback _cb
			,int timeout
			,boolean autoReconnect ) 
	{
		 return asyncCall( "Task", "getEventFromMeByRefId", __packGetEventFromMeByRefId( _refId, _size, _inc), _cb, timeout, autoReconnect);
	}
  	
  	/**
  	 * Default-argument async form.
  	 */
  	public boolean async_getEventFromMeByRefId( long _refId
			,int _size
			,boolean _inc
			,GetEventFromMeByRefIdCallback _cb) 
	{
    	return async_getEventFromMeByRefId(  _refId, _size, _inc, _cb, 10000, true); 
	}

	/**
	 * Single tagged long event id; the same layout is used by every request below that takes only
	 * _eventID.
	 */
	public static byte[] __packGetEventIntroBy(long _eventID)
	{
		PackBuffer	pack = new PackBuffer();

	      int _PARAMETER_CNT_ = 1;

		int _packLength_ =
				2  +
				PackBuffer.longSize( _eventID );


		byte[] _data_ = new byte[ _packLength_ ];

		pack.setOutput( _data_ );

		pack.putByte( (byte)_PARAMETER_CNT_ );

		pack.putByte( (byte)2 );
		pack.putLong( _eventID );


		
		return _data_;
	}

	/**
	 * Fills the caller's EventIntro in place from one tag-6 struct. A null _intro makes a
	 * temporary object take the data, so only the code reaches the caller.
	 */
	public static int __unpackGetEventIntroBy(ResponseNode __params, EventIntro _intro )
	{
	    int ret = __params.getRetcode();
	    if ( ret == 0 )
	    {

	      PackBuffer pack = new PackBuffer();
	      pack.setInput( __params.getRspdata() );

	      try
	      {
	        ret = pack.getInt();
	      } catch ( PackException _e_ )
	      {
	        return -90006;
	      }

	      try
	      {

	        /* unpack __intro */
	        if ( pack.getFieldCount() < 1 )
	          throw new PackException( 3, "PACK_LENGTH_ERROR" );
	        if ( PackBuffer.matchType( pack.getFieldType().baseType, (byte)6 ) )
	        {
	          // Writes into the caller's object, so a failure partway through unpackData can leave
	          // it partly updated.
	          EventIntro constructHandler_ = _intro;
	          if ( constructHandler_ == null )
	          {
	              constructHandler_ = new EventIntro();
	          }
	          constructHandler_.unpackData( pack );
	        } else {
	          throw new PackException( 5, "PACK_TYPEMATCH_ERROR" );
	        }

	      } catch ( PackException _e_ )
	      {
	        if ( ret == 0 )
	        {
	          ret = -90006;
	        }
	      }
	    }

	    return ret;
	}

  	/**
  	 * Default-argument form; _intro receives the decoded event.
  	 */
  	public int getEventIntroBy( long _eventID
			,EventIntro _intro ) 
	{
    	return getEventIntroBy(  _eventID, _intro, 10000, true); 
	}

  	/**
  	 * Chains __packGetEventIntroBy, invoke and __unpackGetEventIntroBy.
  	 */
  	public int getEventIntroBy( long _eventID
			,EventIntro _intro
			,int timeout
			,boolean autoReconnect ) 
	{
		return __unpackGetEventIntroBy( 
			invoke( "Task", "getEventIntroBy", __packGetEventIntroBy( _eventID), timeout, autoReconnect), 
			_intro );
	}

  	/**
  	 * Async form.
  	 */
  	public boolean async_getEventIntroBy( long _eventID
			,GetEventIntroByCallback _cb
			,int timeout
			,boolean autoReconnect ) 
	{
		 return asyncCall( "Task", "getEventIntroBy", __packGetEventIntroBy( _eventID), _cb, timeout, autoReconnect);
	}
  	
  	/**
  	 * Default-argument async form.
  	 */
  	public boolean async_getEventIntroBy( long _eventID
			,GetEventIntroByCallback _cb) 
	{
    	return async_getEventIntroBy(  _eventID, _cb, 10000, true); 
	}

	/**
	 * One tagged long event id.
	 */
	public static byte[] __packGetEventDetail(long _eventID)
	{
		PackBuffer	pack = new PackBuffer();

	      int _PARAMETER_CNT_ = 1;

		int _packLength_ =
				2  +
				PackBuffer.longSize( _eventID );


		byte[] _data_ = new byte[ _packLength_ ];

		pack.setOutput( _data_ );

		pack.putByte( (byte)_PARAMETER_CNT_ );

		pack.putByte( (byte)2 );
		pack.putLong( _eventID );


		
		return _data_;
	}

	/**
	 * Fills the caller's EventDetail in place from one tag-6 struct, handling a null argument with
	 * a temporary object as the other single-struct unpackers do.
	 */
	public static int __unpackGetEventDetail(ResponseNode __params, EventDetail _detail )
	{
	    int ret = __params.getRetcode();
	    if ( ret == 0 )
	    {

	      PackBuffer pack = new PackBuffer();
	      pack.setInput( __params.getRspdata() );

	      try
	      {
	        ret = pack.getInt();
	      } catch ( PackException _e_ )
	      {
	        return -90006;
	      }

	      try
	      {

	        /* unpack __detail */
	        if ( pack.getFieldCount() < 1 )
	          throw new PackException( 3, "PACK_LENGTH_ERROR" );
	        if ( PackBuffer.matchType( pack.getFieldType().baseType, (byte)6 ) )
	        {
	          // Points at the caller's object, so the decode updates it directly.
	          EventDetail constructHandler_ = _detail;
	          if ( constructHandler_ == null )
	          {
	              constructHandler_ = new EventDetail();
	          }
	          constructHandler_.unpackData( pack );
	        } else {
	          throw new PackException( 5, "PACK_TYPEMATCH_ERROR" );
	        }

	      } catch ( PackException _e_ )
	      {
	        if ( ret == 0 )
	        {
	          ret = -90006;
	        }
	      }
	    }

	    return ret;
	}

  	/**
  	 * Default-argument form of getEventDetail.
  	 */
  	public int getEventDetail( long _eventID
			,EventDetail _detail ) 
	{
    	return getEventDetail(  _eventID, _detail, 10000, true); 
	}

  	/**
  	 * Chains __packGetEventDetail, invoke and __unpackGetEventDetail.
  	 */
  	public int getEventDetail( long _eventID
			,EventDetail _detail
			,int timeout
			,boolean autoReconnect ) 
	{
		return __unpackGetEventDetail( 
			invoke( "Task", "getEventDetail", __packGetEventDetail( _eventID), timeout, autoReconnect), 
			_detail );
	}

  	/**
  	 * Async form.
  	 */
  	public boolean async_getEventDetail( long _eventID
			,GetEventDetailCallback _cb
			,int timeout
			,boolean autoReconnect ) 
	{
		 return asyncCall( "Task", "getEventDetail", __packGetEventDetail( _eventID), _cb, timeout, autoReconnect);
	}
  	
  	/**
  	 * Default-argument async form.
  	 */
  	public boolean async_getEventDetail( long _eventID
			,GetEventDetailCallback _cb) 
	{
    	return async_getEventDetail(  _eventID, _cb, 10000, true); 
	}

	/**
	 * One tagged long event id.
	 */
	public static byte[] __packGetAllAttenders(long _eventID)
	{
		PackBuffer	pack = new PackBuffer();

	      int _PARAMETER_CNT_ = 1;

		int _packLength_ =
				2  +
				PackBuffer.longSize( _eventID );


		byte[] _data_ = new byte[ _packLength_ ];

		pack.setOutput( _data_ );

		pack.putByte( (byte)_PARAMETER_CNT_ );

		pack.putByte( (byte)2 );
		pack.putLong( _eventID );


		
		return _data_;
	}

	/**
	 * Appends EventAttVo entries to _attenderList under the shared vector rules: no clearing, the
	 * 0 to 10485760 count check, and partial results left behind on failure.
	 */
	public static int __unpackGetAllAttenders(ResponseNode __params, ArrayList<EventAttVo> _attenderList )
	{
	  int ret = __params.getRetcode();
	  if ( ret == 0 )
	  {

	    PackBuffer pack = new PackBuffer();
	    pack.setInput( __params.getRspdata() );

	    try
	    {
	      ret = pack.getInt();
	    } catch ( PackException _e_ )
	    {
	      return -90006;
	    }

	    try
	    {

	      /* unpack __attenderList[x] */
	      if ( pack.getFieldCount() < 1 )
	        throw new PackException( 3, "PACK_LENGTH_ERROR" );
	      if ( PackBuffer.matchType( pack.getFieldType().baseType, (byte)4 ) )
	      {
	        int _dcnt_ = pack.getInt();
	        if ( _dcnt_ > 10*1024*1024 || _dcnt_ < 0 )
	            throw new PackException( 3, "PACK_LENGTH_ERROR" );
	        _attenderList.ensureCapacity( _dcnt_ );
	        for ( int _i = 0; _i < _dcnt_; ++_i )
	        {
	          EventAttVo constructHandler_ = null;
	          if ( constructHandler_ == null )
	          {
	              constructHandler_ = new EventAttVo();
	          }
	          constructHandler_.unpackData( pack );
	          _attenderList.add( constructHandler_ );
	        }
	      } else {
	        throw new PackException( 5, "PACK_TYPEMATCH_ERROR" );
	      }

	    } catch ( PackException _e_ )
	    {
	      if ( ret == 0 )
	      {
	        ret = -90006;
	      }
	    }
	  }

	  return ret;
	}

  	/**
  	 * Default-argument form of getAllAttenders.
  	 */
  	public int getAllAttenders( long _eventID
			,ArrayList<EventAttVo> _attenderList ) 
	{
    	return getAllAttenders(  _eventID, _attenderList, 10000, true); 
	}

  	/**
  	 * Chains __packGetAllAttenders, invoke and __unpackGetAllAttenders.
  	 */
  	public int getAllAttenders( long _eventID
			,ArrayList<EventAttVo> _attenderList
			,int timeout
			,boolean autoReconnect ) 
	{
		return __unpackGetAllAttenders( 
			invoke( "Task", "getAllAttenders", __packGetAllAttenders( _eventID), timeout, autoReconnect), 
			_attenderList );
	}

  	/**
  	 * Async form.
  	 */
  	public boolean async_getAllAttenders( long _eventID
			,GetAllAttendersCallback _cb
			,int timeout
			,boolean autoReconnect ) 
	{
		 return asyncCall( "Task", "getAllAttenders", __packGetAllAttenders( _eventID), _cb, timeout, autoReconnect);
	}
  	
  	/**
  	 * Default-argument async form.
  	 */
  	public boolean async_getAllAttenders( long _eventID
			,GetAllAttendersCallback _cb) 
	{
    	return async_getAllAttenders(  _eventID, _cb, 10000, true); 
	}

	/**
	 * One tagged long event id.
	 */
	public static byte[] __packGetConfirmDetail(long _eventID)
	{
		PackBuffer	pack = new PackBuffer();

	      int _PARAMETER_CNT_ = 1;

		int _packLength_ =
				2  +
				PackBuffer.longSize( _eventID );


		byte[] _data_ = new byte[ _packLength_ ];

		pack.setOutput( _data_ );

		pack.putByte( (byte)_PARAMETER_CNT_ );

		pack.putByte( (byte)2 );
		pack.putLong( _eventID );


		
		return _data_;
	}

	/**
	 * Reads four EventAttVo vectors in fixed order: readers, unread, confirmed, unconfirmed. The
	 * field count is checked once for all four, each vector's tag is checked before its count is
	 * read, and a failure in a later vector leaves the earlier lists already appended.
	 */
	public static int __unpackGetConfirmDetail(ResponseNode __params, ArrayList<EventAttVo> _readerList, ArrayList<EventAttVo> _unreadList, ArrayList<EventAttVo> _confirmList
, ArrayList<EventAttVo> _unconfirmList )
	{
	  int ret = __params.getRetcode();
	  if ( ret == 0 )
	  {

	    PackBuffer pack = new PackBuffer();
	    pack.setInput( __params.getRspdata() );

	    try
	    {
	      ret = pack.getInt();
	    } catch ( PackException _e_ )
	    {
	      return -90006;
	    }

	    try
	    {

	      /* unpack __readerList[x] */
	      if ( pack.getFieldCount() < 4 )
	        throw new PackException( 3, "PACK_LENGTH_ERROR" );
	      // At least four fields must remain before any list is touched; the later vectors rely on
	      // that single check.
	      if ( PackBuffer.matchType( pack.getFieldType().baseType, (byte)4 ) )
	      {
	        int _dcnt_ = pack.getInt();
	        if ( _dcnt_ > 10*1024*1024 || _dcnt_ < 0 )
	            throw new PackException( 3, "PACK_LENGTH_ERROR" );
	        _readerList.ensureCapacity( _dcnt_ );
	        for ( int _i = 0; _i < _dcnt_; ++_i )
	        {
	          EventAttVo constructHandler_ = null;
	          if ( constructHandler_ == null )
	          {
	              constructHandler_ = new EventAttVo();
	          }
	          constructHandler_.unpackData( pack );
	          _readerList.add( constructHandler_ );
	        }
	      } else {
	        throw new PackException( 5, "PACK_TYPEMATCH_ERROR" );
	      }

	      /* unpack __unreadList[x] */
	      if ( PackBuffer.matchType( pack.getFieldType().baseType, (byte)4 ) )
	      {
	        // _dcnt_ is scoped to each if block, so every vector's count is read and bounded on
	        // its own.
	        int _dcnt_ = pack.getInt();
	        if ( _dcnt_ > 10*1024*1024 || _dcnt_ < 0 )
	            throw new PackException( 3, "PACK_LENGTH_ERROR" );
	        _unreadList.ensureCapacity( _dcnt_ );
	        for ( int _i = 0; _i < _dcnt_; ++_i )
	        {
	          EventAttVo constructHandler_ = null;
	          if ( constructHandler_ == null )
	          {
	              constructHandler_ = new EventAttVo();
	          }
	          constructHandler_.unpackData( pack );
	          _unreadList.add( constructHandler_ );
	        }
	      } else {
	        throw new PackException( 5, "PACK_TYPEMATCH_ERROR" );
	      }

	      /* unpack __confirmList[x] */
	      if ( PackBuffer.matchType( pack.getFieldType().baseType, (byte)4 ) )
	      {
	        // The confirmed list is read only after readers and unread have been decoded fully.
	        int _dcnt_ = pack.getInt();
	        if ( _dcnt_ > 10*1024*1024 || _dcnt_ < 0 )
	            throw new PackException( 3, "PACK_LENGTH_ERROR" );
	        _confirmList.ensureCapacity( _dcnt_ );
	        for ( int _i = 0; _i < _dcnt_; ++_i )
	        {
	          EventAttVo constructHandler_ = null;
	          if ( constructHandler_ == null )
	          {
	              constructHandler_ = new EventAttVo();
	          }
	          constructHandler_.unpackData( pack );
	          _confirmList.add( constructHandler_ );
	        }
	      } else {
	        throw new PackException( 5, "PACK_TYPEMATCH_ERROR" );
	      }

	      /* unpack __unconfirmList[x] */
	      if ( PackBuffer.matchType( pack.getFieldType().baseType, (byte)4 ) )
	      {
	        // The unconfirmed list comes last; a bad count here returns an error even though the
	        // first three lists are already filled.
	        int _dcnt_ = pack.getInt();
	        if ( _dcnt_ > 10*1024*1024 || _dcnt_ < 0 )
	            throw new PackException( 3, "PACK_LENGTH_ERROR" );
	        _unconfirmList.ensureCapacity( _dcnt_ );
	        for ( int _i = 0; _i < _dcnt_; ++_i )
	        {
	          EventAttVo constructHandler_ = null;
	          if ( constructHandler_ == null )
	          {
	              constructHandler_ = new EventAttVo();
	          }
	          constructHandler_.unpackData( pack );
	          _unconfirmList.add( constructHandler_ );
	        }
	      } else {
	        throw new PackException( 5, "PACK_TYPEMATCH_ERROR" );
	      }

	    } catch ( PackException _e_ )
	    {
	      if ( ret == 0 )
	      {
	        ret = -90006;
	      }
	    }
	  }

	  return ret;
	}

  	/**
  	 * Each list is dereferenced as its vector is decoded, so a null list throws
  	 * NullPointerException, which is not caught here, instead of producing a code.
  	 */
  	public int getConfirmDetail( long _eventID
			,ArrayList<EventAttVo> _readerList
			,ArrayList<EventAttVo> _unreadList
			,ArrayList<EventAttVo> _confirmList
			,ArrayList<EventAttVo> _unconfirmList
			,int timeout
			,boolean autoReconnect ) 
	{
		return __unpackGetConfirmDetail( 
			invoke( "Task", "getConfirmDetail", __packGetConfirmDetail( _eventID), timeout, autoReconnect), 
			_readerList, _unreadList, _confirmList, _unconfirmList );
	}
  	
  	/**
  	 * Default-argument form; all four lists receive appended entries.
  	 */
  	public int getConfirmDetail( long _eventID
			,ArrayList<EventAttVo> _readerList
			,ArrayList<EventAttVo> _unreadList
			,ArrayList<EventAttVo> _confirmList
			,ArrayList<EventAttVo> _unconfirmList) 
	{
    	return getConfirmDetail(  _eventID, _readerList, _unreadList, _confirmList, _unconfirmList, 10000, true); 
	}

  	/**
  	 * Async form, with the four lists delivered through _cb.
  	 */
  	public boolean async_getConfirmDetail( long _eventID
			,GetConfirmDetailCallback _cb
			,int timeout
			,boolean autoReconnect ) 
	{
		 return asyncCall( "Task", "getConfirmDetail", __packGetConfirmDetail( _eventID), _cb, timeout, autoReconnect);
	}
  	
  	/**
  	 * Default-argument async form.
  	 */
  	public boolean async_getConfirmDetail( long _eventID
			,GetConfirmDetailCallback _cb) 
	{
    	return async_getConfirmDetail(  _eventID, _cb, 10000, true); 
	}

	/**
	 * Same single tagged long as __packGetConfirmDetail.
	 */
	public static byte[] __packGetConfirmDetailV2(long _eventID)
	{
		PackBuffer	pack = new PackBuffer();

	      int _PARAMETER_CNT_ = 1;

		int _packLength_ =
				2  +
				PackBuffer.longSize( _eventID );


		byte[] _data_ = new byte[ _packLength_ ];

		pack.setOutput( _data_ );

		pack.putByte( (byte)_PARAMETER_CNT_ );

		pack.putByte( (byte)2 );
		pack.putLong( _eventID );


		
		return _data_;
	}

	/**
	 * Decodes the same four vectors, in the same order and under the same checks, as
	 * __unpackGetConfirmDetail.
	 */
	public static int __unpackGetConfirmDetailV2(ResponseNode __params, ArrayList<EventAttVo> _readerList, ArrayList<EventAttVo> _unreadList, ArrayList<EventAttVo> _confirmList
, ArrayList<EventAttVo> _unconfirmList )
	{
	    int ret = __params.getRetcode();
	    if ( ret == 0 )
	    {

	      PackBuffer pack = new PackBuffer();
	      pack.setInput( __params.getRspdata() );

	      try
	      {
	        ret = pack.getInt();
	      } catch ( PackException _e_ )
	      {
	        return -90006;
	      }

	      try
	      {

	        /* unpack __readerList[x] */
	        if ( pack.getFieldCount() < 4 )
	          throw new PackException( 3, "PACK_LENGTH_ERROR" );
	        if ( PackBuffer.matchType( pack.getFieldType().baseType, (byte)4 ) )
	        {
	          int _dcnt_ = pack.getInt();
	          if ( _dcnt_ > 10*1024*1024 || _dcnt_ < 0 )
	              throw new PackException( 3, "PACK_LENGTH_ERROR" );
	          _readerList.ensureCapacity( _dcnt_ );
	          for ( int _i = 0; _i < _dcnt_; ++_i )
	          {
	            EventAttVo constructHandler_ = null;
	            if ( constructHandler_ == null )
	            {
	                constructHandler_ = new EventAttVo();
	            }
	            constructHandler_.unpackData( pack );
	            _readerList.add( constructHandler_ );
	          }
	        } else {
	          throw new PackException( 5, "PACK_TYPEMATCH_ERROR" );
	        }

	        /* unpack __unreadList[x] */
	        if ( PackBuffer.matchType( pack.getFieldType().baseType, (byte)4 ) )
	        {
	          int _dcnt_ = pack.getInt();
	          if ( _dcnt_ > 10*1024*1024 || _dcnt_ < 0 )
	              throw new PackException( 3, "PACK_LENGTH_ERROR" );
	          _unreadList.ensureCapacity( _dcnt_ );
	          for ( int _i = 0; _i < _dcnt_; ++_i )
	          {
	            EventAttVo constructHandler_ = null;
	            if ( constructHandler_ == null )
	            {
	                constructHandler_ = new EventAttVo();
	            }
	            constructHandler_.unpackData( pack );
	            _unreadList.add( constructHandler_ );
	          }
	        } else {
	          throw new PackException( 5, "PACK_TYPEMATCH_ERROR" );
	        }

	        /* unpack __confirmList[x] */
	        if ( PackBuffer.matchType( pack.getFieldType().baseType, (byte)4 ) )
	        {
	          int _dcnt_ = pack.getInt();
	          if ( _dcnt_ > 10*1024*1024 || _dcnt_ < 0 )
	              throw new PackException( 3, "PACK_LENGTH_ERROR" );
	          _confirmList.ensureCapacity( _dcnt_ );
	          for ( int _i = 0; _i < _dcnt_; ++_i )
	          {
	            EventAttVo constructHandler_ = null;
	            if ( constructHandler_ == null )
	            {
	                constructHandler_ = new EventAttVo();
	            }
	            constructHandler_.unpackData( pack );
	            _confirmList.add( constructHandler_ );
	          }
	        } else {
	          throw new PackException( 5, "PACK_TYPEMATCH_ERROR" );
	        }

	        /* unpack __unconfirmList[x] */
	        if ( PackBuffer.matchType( pack.getFieldType().baseType, (byte)4 ) )
	        {
	          int _dcnt_ = pack.getInt();
	          if ( _dcnt_ > 10*1024*1024 || _dcnt_ < 0 )
	              throw new PackException( 3, "PACK_LENGTH_ERROR" );
	          _unconfirmList.ensureCapacity( _dcnt_ );
	          for ( int _i = 0; _i < _dcnt_; ++_i )
	          {
	            EventAttVo constructHandler_ = null;
	            if ( constructHandler_ == null )
	            {
	                constructHandler_ = new EventAttVo();
	            }
	            constructHandler_.unpackData( pack );
	            _unconfirmList.add( constructHandler_ );
	          }
	        } else {
	          throw new PackException( 5, "PACK_TYPEMATCH_ERROR" );
	        }

	      } catch ( PackException _e_ )
	      {
	        if ( ret == 0 )
	        {
	          ret = -90006;
	        }
	      }
	    }

	    return ret;
	}

  	/**
  	 * Default-argument form of getConfirmDetailV2.
  	 */
  	public int getConfirmDetailV2( long _eventID
			,ArrayList<EventAttVo> _readerList
			,ArrayList<EventAttVo> _unreadList
			,ArrayList<EventAttVo> _confirmList
			,ArrayList<EventAttVo> _unconfirmList) 
	{
    	return getConfirmDetailV2(  _eventID, _readerList, _unreadList, _confirmList, _unconfirmList, 10000, true); 
	}

  	/**
  	 * Chains __packGetConfirmDetailV2, invoke and __unpackGetConfirmDetailV2.
  	 */
  	public int getConfirmDetailV2( long _eventID
			,ArrayList<EventAttVo> _readerList
			,ArrayList<EventAttVo> _unreadList
			,ArrayList<EventAttVo> _confirmList
			,ArrayList<EventAttVo> _unconfirmList
			,int timeout
			,boolean autoReconnect ) 
	{
		return __unpackGetConfirmDetailV2( 
			invoke( "Task", "getConfirmDetailV2", __packGetConfirmDetailV2( _eventID), timeout, autoReconnect), 
			_readerList, _unreadList, _confirmList, _unconfirmList );
	}

  	/**
  	 * Async form.
  	 */
  	public boolean async_getConfirmDetailV2( long _eventID
			,GetConfirmDetailV2Callback _cb
			,int timeout
			,boolean autoReconnect ) 
	{
		 return asyncCall( "Task", "getConfirmDetailV2", __packGetConfirmDetailV2( _eventID), _cb, timeout, autoReconnect);
	}
  	
  	/**
  	 * Default-argument async form.
  	 */
  	public boolean async_getConfirmDetailV2( long _eventID
			,GetConfirmDetailV2Callback _cb) 
	{
    	return async_getConfirmDetailV2(  _eventID, _cb, 10000, true); 
	}

	/**
	 * One tagged long event id.
	 */
	public static byte[] __packCloseImportantEvent(long _eventID)
	{
		PackBuffer	pack = new PackBuffer();

	      int _PARAMETER_CNT_ = 1;

		int _packLength_ =
				2  +
				PackBuffer.longSize( _eventID );


		byte[] _data_ = new byte[ _packLength_ ];

		pack.setOutput( _data_ );

		pack.putByte( (byte)_PARAMETER_CNT_ );

		pack.putByte( (byte)2 );
		pack.putLong( _eventID );


		
		return _data_;
	}

	/**
	 * Result-only unpacker: transport retcode, else the service int, else -90006.
	 */
	public static int __unpackCloseImportantEvent(ResponseNode __params )
	{
	    int ret = __params.getRetcode();
	    if ( ret == 0 )
	    {

	      PackBuffer pack = new PackBuffer();
	      pack.setInput( __params.getRspdata() );

	      try
	      {
	        ret = pack.getInt();
	      } catch ( PackException _e_ )
	      {
	        ret = -90006;
	      }
	    }

	    return ret;
	}

  	/**
  	 * Default-argument form of closeImportantEvent.
  	 */
  	public int closeImportantEvent( long _eventID) 
	{
    	return closeImportantEvent(  _eventID, 10000, true); 
	}

  	/**
  	 * Chains __packCloseImportantEvent, invoke and __unpackCloseImportantEvent.
  	 */
  	public int closeImportantEvent( long _eventID
			,int timeout
			,boolean autoReconnect ) 
	{
		return __unpackCloseImportantEvent( 
			invoke( "Task", "closeImportantEvent", __packCloseImportantEvent( _eventID), timeout, autoReconnect));
	}

  	/**
  	 * Async form.
  	 */
  	public boolean async_closeImportantEvent( long _eventID
			,CloseImportantEventCallback _cb
			,int timeout
			,boolean autoReconnect ) 
	{
		 return asyncCall( "Task", "closeImportantEvent", __packCloseImportantEvent( _eventID), _cb, timeout, autoReconnect);
	}
  	
  	/**
  	 * Default-argument async form.
  	 */
  	public boolean async_closeImportantEvent( long _eventID
			,CloseImportantEventCallback _cb) 
	{
    	return async_closeImportantEvent(  _eventID, _cb, 10000, true); 
	}

	/**
	 * One tagged long event id for the read call.
	 */
	public static byte[] __packRead(long _eventID)
	{
		PackBuffer	pack = new PackBuffer();

	      int _PARAMETER_CNT_ = 1;

		int _packLength_ =
				2  +
				PackBuffer.longSize( _eventID );


		byte[] _data_ = new byte[ _packLength_ ];

		pack.setOutput( _data_ );

		pack.putByte( (byte)_PARAMETER_CNT_ );

		pack.putByte( (byte)2 );
		pack.putLong( _eventID );


		
		return _data_;
	}

	/**
	 * Result-only unpacker for read.
	 */
	public static int __unpackRead(ResponseNode __params )
	{
	    int ret = __params.getRetcode();
	    if ( ret == 0 )
	    {

	      PackBuffer pack = new PackBuffer();
	      pack.setInput( __params.getRspdata() );

	      try
	      {
	        ret = pack.getInt();
	      } catch ( PackException _e_ )
	      {
	        ret = -90006;
	      }
	    }

	    return ret;
	}

  	/**
  	 * Default-argument form of read.
  	 */
  	public int read( long _eventID) 
	{
    	return read(  _eventID, 10000, true); 
	}

  	/**
  	 * Chains __packRead, invoke and __unpackRead.
  	 */
  	public int read( long _eventID
			,int timeout
			,boolean autoReconnect ) 
	{
		return __unpackRead( 
			invoke( "Task", "read", __packRead( _eventID), timeout, autoReconnect));
	}

  	/**
  	 * Async form.
  	 */
  	public boolean async_read( long _eventID
			,ReadCallback _cb
			,int timeout
			,boolean autoReconnect ) 
	{
		 return asyncCall( "Task", "read", __packRead( _eventID), _cb, timeout, autoReconnect);
	}
  	
  	/**
  	 * Default-argument async form.
  	 */
  	public boolean async_read( long _eventID
			,ReadCallback _cb) 
	{
    	return async_read(  _eventID, _cb, 10000, true); 
	}

	/**
	 * One tagged long event id for confirm.
	 */
	public static byte[] __packConfirm(long _eventID)
	{
		PackBuffer	pack = new PackBuffer();

	      int _PARAMETER_CNT_ = 1;

		int _packLength_ =
				2  +
				PackBuffer.longSize( _eventID );


		byte[] _data_ = new byte[ _packLength_ ];

		pack.setOutput( _data_ );

		pack.putByte( (byte)_PARAMETER_CNT_ );

		pack.putByte( (byte)2 );
		pack.putLong( _eventID );


		
		return _data_;
	}

	/**
	 * Result-only unpacker for confirm.
	 */
	public static int __unpackConfirm(ResponseNode __params )
	{
	    int ret = __params.getRetcode();
	    if ( ret == 0 )
	    {

	      PackBuffer pack = new PackBuffer();
	      pack.setInput( __params.getRspdata() );

	      try
	      {
	        ret = pack.getInt();
	      } catch ( PackException _e_ )
	      {
	        ret = -90006;
	      }
	    }

	    return ret;
	}

  	/**
  	 * Default-argument form of confirm.
  	 */
  	public int confirm( long _eventID) 
	{
    	return confirm(  _eventID, 10000, true); 
	}

  	/**
  	 * Chains __packConfirm, invoke and __unpackConfirm.
  	 */
  	public int confirm( long _eventID
			,int timeout
			,boolean autoReconnect ) 
	{
		return __unpackConfirm( 
			invoke( "Task", "confirm", __packConfirm( _eventID), timeout, autoReconnect));
	}

  	/**
  	 * Async form.
  	 */
  	public boolean async_confirm( long _eventID
			,ConfirmCallback _cb
			,int timeout
			,boolean autoReconnect ) 
	{
		 return asyncCall( "Task", "confirm", __packConfirm( _eventID), _cb, timeout, autoReconnect);
	}
  	
  	/**
  	 * Default-argument async form.
  	 */
  	public boolean async_confirm( long _eventID
			,ConfirmCallback _cb) 
	{
    	return async_confirm(  _eventID, _cb, 10000, true); 
	}

	/**
	 * Long _eventID followed by the _content string, both always sent.
	 */
	public static byte[] __packConfirmAndReply(long _eventID,
			String _content)
	{
		PackBuffer	pack = new PackBuffer();

	      int _PARAMETER_CNT_ = 2;

		// 3 is the count byte plus the tags for the long and the string.
		int _packLength_ =
				3  +
				PackBuffer.longSize( _eventID ) +
				PackBuffer.stringSize( _content );


		byte[] _data_ = new byte[ _packLength_ ];

		pack.setOutput( _data_ );

		pack.putByte( (byte)_PARAMETER_CNT_ );

		pack.putByte( (byte)2 );
		pack.putLong( _eventID );

		pack.putByte( (byte)3 );
		pack.putString( _content );


		
		return _data_;
	}

	/**
	 * Result-only unpacker for confirmAndReply.
	 */
	public static int __unpackConfirmAndReply(ResponseNode __params )
	{
	    int ret = __params.getRetcode();
	    if ( ret == 0 )
	    {

	      PackBuffer pack = new PackBuffer();
	      pack.setInput( __params.getRspdata() );

	      try
	      {
	        ret = pack.getInt();
	      } catch ( PackException _e_ )
	      {
	        ret = -90006;
	      }
	    }

	    return ret;
	}

  	/**
  	 * Default-argument form.
  	 */
  	public int confirmAndReply( long _eventID
			,String _content) 
	{
    	return confirmAndReply(  _eventID, _content, 10000, true); 
	}

  	/**
  	 * Chains __packConfirmAndReply, invoke and __unpackConfirmAndReply.
  	 */
  	public int confirmAndReply( long _eventID
			,String _content
			,int timeout
			,boolean autoReconnect ) 
	{
		return __unpackConfirmAndReply( 
			invoke( "Task", "confirmAndReply", __packConfirmAndReply( _eventID, _content), timeout, autoReconnect));
	}

  	/**
  	 * Async form.
  	 */
  	public boolean async_confirmAndReply( long _eventID
			,String _content
			,ConfirmAndReplyCallback _cb
			,int timeout
			,boolean autoReconnect ) 
	{
		 return asyncCall( "Task", "confirmAndReply", __packConfirmAndReply( _eventID, _content), _cb, timeout, autoReconnect);
	}
  	
  	/**
  	 * Default-argument async form.
  	 */
  	public boolean async_confirmAndReply( long _eventID
			,String _content
			,ConfirmAndReplyCallback _cb) 
	{
    	return async_confirmAndReply(  _eventID, _content, _cb, 10000, true); 
	}

	/**
	 * One tagged long event id for refuse.
	 */
	public static byte[] __packRefuse(long _eventID)
	{
		PackBuffer	pack = new PackBuffer();

	      int _PARAMETER_CNT_ = 1;

		int _packLength_ =
				2  +
				PackBuffer.longSize( _eventID );


		byte[] _data_ = new byte[ _packLength_ ];

		pack.setOutput( _data_ );

		pack.putByte( (byte)_PARAMETER_CNT_ );

		pack.putByte( (byte)2 );
		pack.putLong( _eventID );


		
		return _data_;
	}

	/**
	 * Result-only unpacker for refuse.
	 */
	public static int __unpackRefuse(ResponseNode __params )
	{
	    int ret = __params.getRetcode();
	    if ( ret == 0 )
	    {

	      PackBuffer pack = new PackBuffer();
	      pack.setInput( __params.getRspdata() );

	      try
	      {
	        ret = pack.getInt();
	      } catch ( PackException _e_ )
	      {
	        ret = -90006;
	      }
	    }

	    return ret;
	}

  	/**
  	 * Default-argument form of refuse.
  	 */
  	public int refuse( long _eventID) 
	{
    	return refuse(  _eventID, 10000, true); 
	}

  	/**
  	 * Chains __packRefuse, invoke and __unpackRefuse.
  	 */
  	public int refuse( long _eventID
			,int timeout
			,boolean autoReconnect ) 
	{
		return __unpackRefuse( 
			invoke( "Task", "refuse", __packRefuse( _eventID), timeout, autoReconnect));
	}

  	/**
  	 * Async form.
  	 */
  	public boolean async_refuse( long _eventID
			,RefuseCallback _cb
			,int timeout
			,boolean autoReconnect ) 
	{
		 return asyncCall( "Task", "refuse", __packRefuse( _eventID), _cb, timeout, autoReconnect);
	}
  	
  	/**
  	 * Default-argument async form.
  	 */
  	public boolean async_refuse( long _eventID
			,RefuseCallback _cb) 
	{
    	return async_refuse(  _eventID, _cb, 10000, true); 
	}

	/**
	 * Long _eventID and the _content string, in the same layout as __packConfirmAndReply.
	 */
	public static byte[] __packRefuseAndReply(long _eventID,
			String _content)
	{
		PackBuffer	pack = new PackBuffer();

	      int _PARAMETER_CNT_ = 2;

		int _packLength_ =
				3  +
				PackBuffer.longSize( _eventID ) +
				PackBuffer.stringSize( _content );


		byte[] _data_ = new byte[ _packLength_ ];

		pack.setOutput( _data_ );

		pack.putByte( (byte)_PARAMETER_CNT_ );

		pack.putByte( (byte)2 );
		pack.putLong( _eventID );

		pack.putByte( (byte)3 );
		pack.putString( _content );


		
		return _data_;
	}

	/**
	 * Result-only unpacker for refuseAndReply.
	 */
	public static int __unpackRefuseAndReply(ResponseNode __params )
	{
	    int ret = __params.getRetcode();
	    if ( ret == 0 )
	    {

	      PackBuffer pack = new PackBuffer();
	      pack.setInput( __params.getRspdata() );

	      try
	      {
	        ret = pack.getInt();
	      } catch ( PackException _e_ )
	      {
	        ret = -90006;
	      }
	    }

	    return ret;
	}

  	/**
  	 * Default-argument form.
  	 */
  	public int refuseAndReply( long _eventID
			,String _content) 
	{
    	return refuseAndReply(  _eventID, _content, 10000, true); 
	}

  	/**
  	 * Chains __packRefuseAndReply, invoke and __unpackRefuseAndReply.
  	 */
  	public int refuseAndReply( long _eventID
			,String _content
			,int timeout
			,boolean autoReconnect ) 
	{
		return __unpackRefuseAndReply( 
			invoke( "Task", "refuseAndReply", __packRefuseAndReply( _eventID, _content), timeout, autoReconnect));
	}

  	/**
  	 * Async form.
  	 */
  	public boolean async_refuseAndReply( long _eventID
			,String _content
			,RefuseAndReplyCallback _cb
			,int timeout
			,boolean autoReconnect ) 
	{
		 return asyncCall( "Task", "refuseAndReply", __packRefuseAndReply( _eventID, _content), _cb, timeout, autoReconnect);
	}
  	
  	/**
  	 * Default-argument async form.
  	 */
  	public boolean async_refuseAndReply( long _eventID
			,String _content
			,RefuseAndReplyCallback _cb) 
	{
    	return async_refuseAndReply(  _eventID, _content, _cb, 10000, true); 
	}

	/**
	 * Sends the event id, the attender list and an optional trailing _isNew. A zero _isNew is left
	 * out, giving count 2, and any other value, negatives included, is sent as a third tagged int.
	 * Example: _isNew 1 gives count 3 and adds 1 + intSize(1) bytes.
	 */
	public static byte[] __packRetransmission(long _eventID,
			ArrayList<AttenderInfo>  _attenderList,
			int  _isNew)
	{
		PackBuffer	pack = new PackBuffer();

	      // the trailing _isNew is left out when it is 0
	      int _PARAMETER_CNT_ = _isNew == 0 ? 2 : 3;

		// 2 is the count byte plus the eventID tag.
		int _packLength_ =
				2  +
				PackBuffer.longSize( _eventID );
		// The two tag bytes of the attender vector.
		_packLength_ += 2;
		if ( _attenderList == null )
		{
			++_packLength_;
		} else {
			_packLength_ += PackBuffer.intSize( _attenderList.size() );
			for ( int __i = 0; __i < _attenderList.size(); ++ __i )
			{
				_packLength_ += _attenderList.get( __i ).size();
			}
		}

		// Mirrors the write-side test below, so the optional int is sized only when it is written.
		if ( _PARAMETER_CNT_ != 2 )
		{
			_packLength_ += 1 + PackBuffer.intSize( _isNew );
		}


		byte[] _data_ = new byte[ _packLength_ ];

		pack.setOutput( _data_ );

		pack.putByte( (byte)_PARAMETER_CNT_ );

		pack.putByte( (byte)2 );
		pack.putLong( _eventID );

		pack.putByte( (byte)4 );
		pack.putByte( (byte)6 );
		if ( _attenderList == null )
		{
			pack.putByte( (byte)0 );
		} else {
			pack.putInt( _attenderList.size() );
			for ( int __i = 0; __i < _attenderList.size(); ++ __i )
			{
				_attenderList.get( __i ).packData( pack );
			}
		}

		// Written only when the count is 3, keeping the tail consistent with the size pass.
		if ( _PARAMETER_CNT_ != 2 )
		{
			pack.putByte( (byte)2 );
			pack.putInt( _isNew );
		}



		return _data_;
	}

	/**
	 * Stores one tag-2 int in _successCount. As with the other holders, it is left unchanged when
	 * the field cannot be read.
	 */
	public static int __unpackRetransmission(ResponseNode __params, IntRef _successCount )
	{
	    int ret = __params.getRetcode();
	    if ( ret == 0 )
	    {

	      PackBuffer pack = new PackBuffer();
	      pack.setInput( __params.getRspdata() );

	      try
	      {
	        ret = pack.getInt();
	      } catch ( PackException _e_ )
	      {
	        return -90006;
	      }

	      try
	      {

	        /* unpack __successCount */
	        if ( pack.getFieldCount() < 1 )
	          throw new PackException( 3, "PACK_LENGTH_ERROR" );
	        if ( PackBuffer.matchType( pack.getFieldType().baseType, (byte)2 ) )
	        {
	          // Set only after the tag check, so a type mismatch never changes the caller's count.
	          _successCount.set( pack.getInt() );
	        } else {
	          throw new PackException( 5, "PACK_TYPEMATCH_ERROR" );
	        }

	      } catch ( PackException _e_ )
	      {
	        if ( ret == 0 )
	        {
	          ret = -90006;
	        }
	      }
	    }

	    return ret;
	}

  	/**
  	 * Default-argument form; _successCount receives the service's count.
  	 */
  	public int retransmission( long _eventID
			,ArrayList<AttenderInfo> _attenderList
			,int _isNew
			,IntRef _successCount ) 
	{
    	return retransmission(  _eventID, _attenderList, _isNew, _successCount, 10000, true); 
	}

  	/**
  	 * Chains __packRetransmission, invoke and __unpackRetransmission.
  	 */
  	public int retransmission( long _eventID
			,ArrayList<AttenderInfo> _attenderList
			,int _isNew
			,IntRef _successCount
			,int timeout
			,boolean autoReconnect ) 
	{
		return __unpackRetransmission( 
			invoke( "Task", "retransmission", __packRetransmission( _eventID, _attenderList, _isNew), timeout, autoReconnect), 
			_successCount );
	}

  	/**
  	 * Async form; the list and _isNew are encoded before asyncCall is reached.
  	 */
  	public boolean async_retransmission( long _eventID
			,ArrayList<AttenderInfo> _attenderList
			,int _isNew
			,RetransmissionCallback _cb
			,int timeout
			,boolean autoReconnect ) 
	{
		 return asyncCall( "Task", "retransmission", __packRetransmission( _eventID, _attenderList, _isNew), _cb, timeout, autoReconnect);
	}
  	
  	/**
  	 * Default-argument async form.
  	 */
  	public boolean async_retransmission( long _eventID
			,ArrayList<AttenderInfo> _attenderList
			,int _isNew
			,RetransmissionCallback _cb) 
	{
    	return async_retransmission(  _eventID, _attenderList, _isNew, _cb, 10000, true); 
	}

	/**
	 * Long _eventID and the _content string.
	 */
	public static byte[] __packReplyToHost(long _eventID,
			String _content)
	{
		PackBuffer	pack = new PackBuffer();

	      int _PARAMETER_CNT_ = 2;

		int _packLength_ =
				3  +
				PackBuffer.longSize( _eventID ) +
				PackBuffer.stringSize( _content );


		byte[] _data_ = new byte[ _packLength_ ];

		pack.setOutput( _data_ );

		pack.putByte( (byte)_PARAMETER_CNT_ );

		pack.putByte( (byte)2 );
		pack.putLong( _eventID );

		pack.putByte( (byte)3 );
		pack.putString( _content );


		
		return _data_;
	}

	/**
	 * Result-only unpacker for replyToHost.
	 */
	public static int __unpackReplyToHost(ResponseNode __params )
	{
	    int ret = __params.getRetcode();
	    if ( ret == 0 )
	    {

	      PackBuffer pack = new PackBuffer();
	      pack.setInput( __params.getRspdata() );

	      try
	      {
	        ret = pack.getInt();
	      } catch ( PackException _e_ )
	      {
	        ret = -90006;
	      }
	    }

	    return ret;
	}

  	/**
  	 * Default-argument form.
  	 */
  	public int replyToHost( long _eventID
			,String _content) 
	{
    	return replyToHost(  _eventID, _content, 10000, true); 
	}

  	/**
  	 * Chains __packReplyToHost, invoke and __unpackReplyToHost.
  	 */
  	public int replyToHost( long _eventID
			,String _content
			,int timeout
			,boolean autoReconnect ) 
	{
		return __unpackReplyToHost( 
			invoke( "Task", "replyToHost", __packReplyToHost( _eventID, _content), timeout, autoReconnect));
	}

  	/**
  	 * Async form.
  	 */
  	public boolean async_replyToHost( long _eventID
			,String _content
			,ReplyToHostCallback _cb
			,int timeout
			,boolean autoReconnect ) 
	{
		 return asyncCall( "Task", "replyToHost", __packReplyToHost( _eventID, _content), _cb, timeout, autoReconnect);
	}
  	
  	/**
  	 * Default-argument async form.
  	 */
  	public boolean async_replyToHost( long _eventID
			,String _content
			,ReplyToHostCallback _cb) 
	{
    	return async_replyToHost(  _eventID, _content, _cb, 10000, true); 
	}

	/**
	 * _isNew is always sent, and only the trailing _isAll is optional, dropped when it is 0.
	 * Example: (id, 0, 1) sends count 3 with both ints, while (id, 1, 0) sends count 2 with _isNew
	 * only.
	 */
	public static byte[] __packRemindUnreader(long _eventID,
			int  _isNew,
			int  _isAll)
	{
		PackBuffer	pack = new PackBuffer();

	      // the trailing _isAll is left out when it is 0
	      int _PARAMETER_CNT_ = _isAll == 0 ? 2 : 3;

		// 3 is the count byte plus the tags for eventID and _isNew.
		int _packLength_ =
				3  +
				PackBuffer.longSize( _eventID ) +
				PackBuffer.intSize( _isNew );


		// One tag byte plus the _isAll payload, added only when the count is 3.
		if ( _PARAMETER_CNT_ != 2 )
		{
			_packLength_ += 1 + PackBuffer.intSize( _isAll );
		}


		byte[] _data_ = new byte[ _packLength_ ];

		pack.setOutput( _data_ );

		pack.putByte( (byte)_PARAMETER_CNT_ );

		pack.putByte( (byte)2 );
		pack.putLong( _eventID );

		pack.putByte( (byte)2 );
		pack.putInt( _isNew );

		// Same count test as the size pass above.
		if ( _PARAMETER_CNT_ != 2 )
		{
			pack.putByte( (byte)2 );
			pack.putInt( _isAll );
		}



		return _data_;
	}

	/**
	 * Result-only unpacker for remindUnreader.
	 */
	public static int __unpackRemindUnreader(ResponseNode __params )
	{
	    int ret = __params.getRetcode();
	    if ( ret == 0 )
	    {

	      PackBuffer pack = new PackBuffer();
	      pack.setInput( __params.getRspdata() );

	      try
	      {
	        ret = pack.getInt();
	      } catch ( PackException _e_ )
	      {
	        ret = -90006;
	      }
	    }

	    return ret;
	}

  	/**
  	 * Default-argument form; pass 0 for _isAll to leave it out of the request.
  	 */
  	public int remindUnreader( long _eventID
			,int _isNew
			,int _isAll) 
	{
    	return remindUnreader(  _eventID, _isNew, _isAll, 10000, true); 
	}

  	/**
  	 * Chains __packRemindUnreader, invoke and __unpackRemindUnreader.
  	 */
  	public int remindUnreader( long _eventID
			,int _isNew
			,int _isAll
			,int timeout
			,boolean autoReconnect ) 
	{
		return __unpackRemindUnreader( 
			invoke( "Task", "remindUnreader", __packRemindUnreader( _eventID, _isNew, _isAll), timeout, autoReconnect));
	}

  	/**
  	 * Async form.
  	 */
  	public boolean async_remindUnreader( long _eventID
			,int _isNew
			,int _isAll
			,RemindUnreaderCallback _cb
			,int timeout
			,boolean autoReconnect ) 
	{
		 return asyncCall( "Task", "remindUnreader", __packRemindUnreader( _eventID, _isNew, _isAll), _cb, timeout, autoReconnect);
	}
  	
  	/**
  	 * Default-argument async form.
  	 */
  	public boolean async_remindUnreader( long _eventID
			,int _isNew
			,int _isAll
			,RemindUnreaderCallback _cb) 
	{
    	return async_remindUnreader(  _eventID, _isNew, _isAll, _cb, 10000, true); 
	}

	/**
	 * One tagged long event id for delByHost.
	 */
	public static byte[] __packDelByHost(long _eventID)
	{
		PackBuffer	pack = new PackBuffer();

	      int _PARAMETER_CNT_ = 1;

		int _packLength_ =
				2  +
				PackBuffer.longSize( _eventID );


		byte[] _data_ = new byte[ _packLength_ ];

		pack.setOutput( _data_ );

		pack.putByte( (byte)_PARAMETER_CNT_ );

		pack.putByte( (byte)2 );
		pack.putLong( _eventID );


		
		return _data_;
	}

	/**
	 * Result-only unpacker for delByHost.
	 */
	public static int __unpackDelByHost(ResponseNode __params )
	{
	    int ret = __params.getRetcode();
	    if ( ret == 0 )
	    {

	      PackBuffer pack = new PackBuffer();
	      pack.setInput( __params.getRspdata() );

	      try
	      {
	        ret = pack.getInt();
	      } catch ( PackException _e_ )
	      {
	        ret = -90006;
	      }
	    }

	    return ret;
	}

  	/**
  	 * Default-argument form.
  	 */
  	public int delByHost( long _eventID) 
	{
    	return delByHost(  _eventID, 10000, true); 
	}

  	/**
  	 * Chains __packDelByHost, invoke and __unpackDelByHost.
  	 */
  	public int delByHost( long _eventID
			,int timeout
			,boolean autoReconnect ) 
	{
		return __unpackDelByHost( 
			invoke( "Task", "delByHost", __packDelByHost( _eventID), timeout, autoReconnect));
	}

  	/**
  	 * Async form.
  	 */
  	public boolean async_delByHost( long _eventID
			,DelByHostCallback _cb
			,int timeout
			,boolean autoReconnect ) 
	{
		 return asyncCall( "Task", "delByHost", __packDelByHost( _eventID), _cb, timeout, autoReconnect);
	}
  	
  	/**
  	 * Default-argument async form.
  	 */
  	public boolean async_delByHost( long _eventID
			,DelByHostCallback _cb) 
	{
    	return async_delByHost(  _eventID, _cb, 10000, true); 
	}

	/**
	 * One tagged long event id for delByAttender.
	 */
	public static byte[] __packDelByAttender(long _eventID)
	{
		PackBuffer	pack = new PackBuffer();

	      int _PARAMETER_CNT_ = 1;

		int _packLength_ =
				2  +
				PackBuffer.longSize( _eventID );


		byte[] _data_ = new byte[ _packLength_ ];

		pack.setOutput( _data_ );

		pack.putByte( (byte)_PARAMETER_CNT_ );

		pack.putByte( (byte)2 );
		pack.putLong( _eventID );


		
		return _data_;
	}

	/**
	 * Result-only unpacker for delByAttender.
	 */
	public static int __unpackDelByAttender(ResponseNode __params )
	{
	    int ret = __params.getRetcode();
	    if ( ret == 0 )
	    {

	      PackBuffer pack = new PackBuffer();
	      pack.setInput( __params.getRspdata() );

	      try
	      {
	        ret = pack.getInt();
	      } catch ( PackException _e_ )
	      {
	        ret = -90006;
	      }
	    }

	    return ret;
	}

  	/**
  	 * Default-argument form.
  	 */
  	public int delByAttender( long _eventID) 
	{
    	return delByAttender(  _eventID, 10000, true); 
	}

  	/**
  	 * Chains __packDelByAttender, invoke and __unpackDelByAttender.
  	 */
  	public int delByAttender( long _eventID
			,int timeout
			,boolean autoReconnect ) 
	{
		return __unpackDelByAttender( 
			invoke( "Task", "delByAttender", __packDelByAttender( _eventID), timeout, autoReconnect));
	}

  	/**
  	 * Async form.
  	 */
  	public boolean async_delByAttender( long _eventID
			,DelByAttenderCallback _cb
			,int timeout
			,boolean autoReconnect ) 
	{
		 return asyncCall( "Task", "delByAttender", __packDelByAttender( _eventID), _cb, timeout, autoReconnect);
	}
  	
  	/**
  	 * Default-argument async form.
  	 */
  	public boolean async_delByAttender( long _eventID
			,DelByAttenderCallback _cb) 
	{
    	return async_delByAttender(  _eventID, _cb, 10000, true); 
	}

	/**
	 * Long _id followed by the _newTime string, both always sent.
	 */
	public static byte[] __packUpdateScheduleTimeByAtt(long _id,
			String _newTime)
	{
		PackBuffer	pack = new PackBuffer();

	      int _PARAMETER_CNT_ = 2;

		int _packLength_ =
				3  +
				PackBuffer.longSize( _id ) +
				PackBuffer.stringSize( _newTime );


		byte[] _data_ = new byte[ _packLength_ ];

		pack.setOutput( _data_ );

		pack.putByte( (byte)_PARAMETER_CNT_ );

		pack.putByte( (byte)2 );
		pack.putLong( _id );

		pack.putByte( (byte)3 );
		pack.putString( _newTime );


		
		return _data_;
	}

	/**
	 * Result-only unpacker for updateScheduleTimeByAtt.
	 */
	public static int __unpackUpdateScheduleTimeByAtt(ResponseNode __params )
	{
	    int ret = __params.getRetcode();
	    if ( ret == 0 )
	    {

	      PackBuffer pack = new PackBuffer();
	      pack.setInput( __params.getRspdata() );

	      try
	      {
	        ret = pack.getInt();
	      } catch ( PackException _e_ )
	      {
	        ret = -90006;
	      }
	    }

	    return ret;
	}

  	/**
  	 * Default-argument form.
  	 */
  	public int updateScheduleTimeByAtt( long _id
			,String _newTime) 
	{
    	return updateScheduleTimeByAtt(  _id, _newTime, 10000, true); 
	}

  	/**
  	 * Chains pack, invoke and unpack for updateScheduleTimeByAtt.
  	 */
  	public int updateScheduleTimeByAtt( long _id
			,String _newTime
			,int timeout
			,boolean autoReconnect ) 
	{
		return __unpackUpdateScheduleTimeByAtt( 
			invoke( "Task", "updateScheduleTimeByAtt", __packUpdateScheduleTimeByAtt( _id, _newTime), timeout, autoReconnect));
	}

  	/**
  	 * Async form.
  	 */
  	public boolean async_updateScheduleTimeByAtt( long _id
			,String _newTime
			,UpdateScheduleTimeByAttCallback _cb
			,int timeout
			,boolean autoReconnect ) 
	{
		 return asyncCall( "Task", "updateScheduleTimeByAtt", __packUpdateScheduleTimeByAtt( _id, _newTime), _cb, timeout, autoReconnect);
	}
  	
  	/**
  	 * Default-argument async form.
  	 */
  	public boolean async_updateScheduleTimeByAtt( long _id
			,String _newTime
			,UpdateScheduleTimeByAttCallback _cb) 
	{
    	return async_updateScheduleTimeByAtt(  _id, _newTime, _cb, 10000, true); 
	}

	/**
	 * Same long and string layout as __packUpdateScheduleTimeByAtt, under a different method name.
	 */
	public static byte[] __packUpdateGmtReadReply(long _id,
			String _newTime)
	{
		PackBuffer	pack = new PackBuffer();

	      int _PARAMETER_CNT_ = 2;

		int _packLength_ =
				3  +
				PackBuffer.longSize( _id ) +
				PackBuffer.stringSize( _newTime );


		byte[] _data_ = new byte[ _packLength_ ];

		pack.setOutput( _data_ );

		pack.putByte( (byte)_PARAMETER_CNT_ );

		pack.putByte( (byte)2 );
		pack.putLong( _id );

		pack.putByte( (byte)3 );
		pack.putString( _newTime );


		
		return _data_;
	}

	/**
	 * Result-only unpacker for updateGmtReadReply.
	 */
	public static int __unpackUpdateGmtReadReply(ResponseNode __params )
	{
	    int ret = __params.getRetcode();
	    if ( ret == 0 )
	    {

	      PackBuffer pack = new PackBuffer();
	      pack.setInput( __params.getRspdata() );

	      try
	      {
	        ret = pack.getInt();
	      } catch ( PackException _e_ )
	      {
	        ret = -90006;
	      }
	    }

	    return ret;
	}

  	/**
  	 * Default-argument form.
  	 */
  	public int updateGmtReadReply( long _id
			,String _newTime) 
	{
    	return updateGmtReadReply(  _id, _newTime, 10000, true); 
	}

  	/**
  	 * Chains pack, invoke and unpack for updateGmtReadReply.
  	 */
  	public int updateGmtReadReply( long _id
			,String _newTime
			,int timeout
			,boolean autoReconnect ) 
	{
		return __unpackUpdateGmtReadReply( 
			invoke( "Task", "updateGmtReadReply", __packUpdateGmtReadReply( _id, _newTime), timeout, autoReconnect));
	}

  	/**
  	 * Async form.
  	 */
  	public boolean async_updateGmtReadReply( long _id
			,String _newTime
			,UpdateGmtReadReplyCallback _cb
			,int timeout
			,boolean autoReconnect ) 
	{
		 return asyncCall( "Task", "updateGmtReadReply", __packUpdateGmtReadReply( _id, _newTime), _cb, timeout, autoReconnect);
	}
  	
  	/**
  	 * Default-argument async form.
  	 */
  	public boolean async_updateGmtReadReply( long _id
			,String _newTime
			,UpdateGmtReadReplyCallback _cb) 
	{
    	return async_updateGmtReadReply(  _id, _newTime, _cb, 10000, true); 
	}

	/**
	 * Two tagged longs, companyId and then uid.
	 */
	public static byte[] __packGetNewUbanCounts(long _companyId,
			long _uid)
	{
		PackBuffer	pack = new PackBuffer();

	      int _PARAMETER_CNT_ = 2;

		int _packLength_ =
				3  +
				PackBuffer.longSize( _companyId ) +
				PackBuffer.longSize( _uid );


		byte[] _data_ = new byte[ _packLength_ ];

		pack.setOutput( _data_ );

		pack.putByte( (byte)_PARAMETER_CNT_ );

		pack.putByte( (byte)2 );
		pack.putLong( _companyId );

		pack.putByte( (byte)2 );
		pack.putLong( _uid );


		
		return _data_;
	}

	/**
	 * Reads one tag-2 int into _sysCount after the service result.
	 */
	public static int __unpackGetNewUbanCounts(ResponseNode __params, IntRef _sysCount )
	{
	    int ret = __params.getRetcode();
	    if ( ret == 0 )
	    {

	      PackBuffer pack = new PackBuffer();
	      pack.setInput( __params.getRspdata() );

	      try
	      {
	        ret = pack.getInt();
	      } catch ( PackException _e_ )
	      {
	        return -90006;
	      }

	      try
	      {

	        /* unpack __sysCount */
	        if ( pack.getFieldCount() < 1 )
	          throw new PackException( 3, "PACK_LENGTH_ERROR" );
	        if ( PackBuffer.matchType( pack.getFieldType().baseType, (byte)2 ) )
	        {
	          _sysCount.set( pack.getInt() );
	        } else {
	          throw new PackException( 5, "PACK_TYPEMATCH_ERROR" );
	        }

	      } catch ( PackException _e_ )
	      {
	        if ( ret == 0 )
	        {
	          ret = -90006;
	        }
	      }
	    }

	    return ret;
	}

  	/**
  	 * Default-argument form; _sysCount receives the count.
  	 */
  	public int getNewUbanCounts( long _companyId
			,long _uid
			,IntRef _sysCount) 
	{
    	return getNewUbanCounts(  _companyId, _uid, _sysCount, 10000, true); 
	}

  	/**
  	 * Chains __packGetNewUbanCounts, invoke and __unpackGetNewUbanCounts.
  	 */
  	public int getNewUbanCounts( long _companyId
			,long _uid
			,IntRef _sysCount
			,int timeout
			,boolean autoReconnect ) 
	{
		return __unpackGetNewUbanCounts( 
			invoke( "Task", "getNewUbanCounts", __packGetNewUbanCounts( _companyId, _uid), timeout, autoReconnect), 
			_sysCount );
	}

  	/**
  	 * Async form.
  	 */
  	public boolean async_getNewUbanCounts( long _companyId
			,long _uid
			,GetNewUbanCountsCallback _cb
			,int timeout
			,boolean autoReconnect ) 
	{
		 return asyncCall( "Task", "getNewUbanCounts", __packGetNewUbanCounts( _companyId, _uid), _cb, timeout, autoReconnect);
	}
  	
  	/**
  	 * Default-argument async form.
  	 */
  	public boolean async_getNewUbanCounts( long _companyId
			,long _uid
			,GetNewUbanCountsCallback _cb) 
	{
    	return async_getNewUbanCounts(  _companyId, _uid, _cb, 10000, true); 
	}

	/**
	 * With no arguments there is nothing to size, so the request is a fixed one-byte array built
	 * without a PackBuffer.
	 */
	public static byte[] __packGetUnreadEventAndReplyCounts()
	{
		// no parameters: only the zero parameter count
		return new byte[]{ 0 };
	}

	/**
	 * Decodes two ints and then two long vectors, in that order. The count holders are set as they
	 * are read, so a failure in either vector still leaves both counts updated, and the two id
	 * lists are appended to rather than replaced.
	 */
	public static int __unpackGetUnreadEventAndReplyCounts(ResponseNode __params, IntRef _eventCount, IntRef _replyCount, ArrayList<Long> _eventIds, ArrayList<Long> _eventReplyId
 )
	{
	  int ret = __params.getRetcode();
	  if ( ret == 0 )
	  {

	    PackBuffer pack = new PackBuffer();
	    pack.setInput( __params.getRspdata() );

	    try
	    {
	      ret = pack.getInt();
	    } catch ( PackException _e_ )
	    {
	      return -90006;
	    }

	    try
	    {

	      /* unpack __eventCount */
	      if ( pack.getFieldCount() < 4 )
	        throw new PackException( 3, "PACK_LENGTH_ERROR" );
	      // Four fields must remain before any output is set; the three reads after this one rely
	      // on that check.
	      if ( PackBuffer.matchType( pack.getFieldType().baseType, (byte)2 ) )
	      {
	        _eventCount.set( pack.getInt() );
	      } else {
	        throw new PackException( 5, "PACK_TYPEMATCH_ERROR" );
	      }

	      /* unpack __replyCount */
	      if ( PackBuffer.matchType( pack.getFieldType().baseType, (byte)2 ) )
	      {
	        // The reply count follows directly and must also carry tag 2.
	        _replyCount.set( pack.getInt() );
	      } else {
	        throw new PackException( 5, "PACK_TYPEMATCH_ERROR" );
	      }

	      /* unpack __eventIds[x] */
	      if ( PackBuffer.matchType( pack.getFieldType().baseType, (byte)4 ) )
	      {
	        int _dcnt_ = pack.getInt();
	        if ( _dcnt_ > 10*1024*1024 || _dcnt_ < 0 )
	            throw new PackException( 3, "PACK_LENGTH_ERROR" );
	        _eventIds.ensureCapacity( _dcnt_ );
	        for ( int _i = 0; _i < _dcnt_; ++_i )
	        {
	          // Each id is read with getLong and boxed into a Long before it is appended, so every
	          // entry is a separate object.
	          _eventIds.add( new Long( pack.getLong() ) );
	        }
	      } else {
	        throw new PackException( 5, "PACK_TYPEMATCH_ERROR" );
	      }

	      /* unpack __eventReplyId[x] */
	      if ( PackBuffer.matchType( pack.getFieldType().baseType, (byte)4 ) )
	      {
	        int _dcnt_ = pack.getInt();
	        if ( _dcnt_ > 10*1024*1024 || _dcnt_ < 0 )
	            throw new PackException( 3, "PACK_LENGTH_ERROR" );
	        _eventReplyId.ensureCapacity( _dcnt_ );
	        for ( int _i = 0; _i < _dcnt_; ++_i )
	        {
	          // The second id vector follows the first under the same 0 to 10485760 count bound.
	          _eventReplyId.add( new Long( pack.getLong() ) );
	        }
	      } else {
	        throw new PackException( 5, "PACK_TYPEMATCH_ERROR" );
	      }

	    } catch ( PackException _e_ )
	    {
	      if ( ret == 0 )
	      {
	        ret = -90006;
	      }
	    }
	  }

	  return ret;
	}

  	/**
  	 * All four outputs are dereferenced during decoding, so null for any of them throws
  	 * NullPointerException once the reply reaches that field.
  	 */
  	public int getUnreadEventAndReplyCounts( IntRef _eventCount
			,IntRef _replyCount
			,ArrayList<Long> _eventIds
			,ArrayList<Long> _eventReplyId) 
	{
    	return getUnreadEventAndReplyCounts(  _eventCount, _replyCount, _eventIds, _eventReplyId, 10000, true); 
	}

  	/**
  	 * Chains the fixed empty request, invoke and __unpackGetUnreadEventAndReplyCounts.
  	 */
  	public int getUnreadEventAndReplyCounts( IntRef _eventCount
			,IntRef _replyCount
			,ArrayList<Long> _eventIds
			,ArrayList<Long> _eventReplyId
			,int timeout
			,boolean autoReconnect ) 
	{
		return __unpackGetUnreadEventAndReplyCounts( 
			invoke( "Task", "getUnreadEventAndReplyCounts", __packGetUnreadEventAndReplyCounts(), timeout, autoReconnect), 
			_eventCount, _replyCount, _eventIds, _eventReplyId );
	}

  	/**
  	 * Async form, whose only argument besides the defaults is the callback.
  	 */
  	public boolean async_getUnreadEventAndReplyCounts( GetUnreadEventAndReplyCountsCallback _cb
			,int timeout
			,boolean autoReconnect ) 
	{
		 return asyncCall( "Task", "getUnreadEventAndReplyCounts", __packGetUnreadEventAndReplyCounts(), _cb, timeout, autoReconnect);
	}
  	
  	/**
  	 * Default-argument async form.
  	 */
  	public boolean async_getUnreadEventAndReplyCounts( GetUnreadEventAndReplyCountsCallback _cb) 
	{
    	return async_getUnreadEventAndReplyCounts(  _cb, 10000, true); 
	}

	/**
	 * The same fixed one-byte request as getUnreadEventAndReplyCounts, with no sizing pass.
	 */
	public static byte[] __packGetUnreadAnnouCounts()
	{
		// no parameters: only the zero parameter count
		return new byte[]{ 0 };
	}

	/**
	 * Reads one tag-2 int into _count.
	 */
	public static int __unpackGetUnreadAnnouCounts(ResponseNode __params, IntRef _count )
	{
	    int ret = __params.getRetcode();
	    if ( ret == 0 )
	    {

	      PackBuffer pack = new PackBuffer();
	      pack.setInput( __params.getRspdata() );

	      try
	      {
	        ret = pack.getInt();
	      } catch ( PackException _e_ )
	      {
	        return -90006;
	      }

	      try
	      {

	        /* unpack __count */
	        if ( pack.getFieldCount() < 1 )
	          throw new PackException( 3, "PACK_LENGTH_ERROR" );
	        if ( PackBuffer.matchType( pack.getFieldType().baseType, (byte)2 ) )
	        {
	          _count.set( pack.getInt() );
	        } else {
	          throw new PackException( 5, "PACK_TYPEMATCH_ERROR" );
	        }

	      } catch ( PackException _e_ )
	      {
	        if ( ret == 0 )
	        {
	          ret = -90006;
	        }
	      }
	    }

	    return ret;
	}

  	/**
  	 * Default-argument form; _count receives the unread total.
  	 */
  	public int getUnreadAnnouCounts( IntRef _count) 
	{
    	return getUnreadAnnouCounts(  _count, 10000, true); 
	}

  	/**
  	 * Chains __packGetUnreadAnnouCounts, invoke and __unpackGetUnreadAnnouCounts.
  	 */
  	public int getUnreadAnnouCounts( IntRef _count
			,int timeout
			,boolean autoReconnect ) 
	{
		return __unpackGetUnreadAnnouCounts( 
			invoke( "Task", "getUnreadAnnouCounts", __packGetUnreadAnnouCounts(), timeout, autoReconnect), 
			_count );
	}

  	/**
  	 * Async form.
  	 */
  	public boolean async_getUnreadAnnouCounts( GetUnreadAnnouCountsCallback _cb
			,int timeout
			,boolean autoReconnect ) 
	{
		 return asyncCall( "Task", "getUnreadAnnouCounts", __packGetUnreadAnnouCounts(), _cb, timeout, autoReconnect);
	}
  	
  	/**
  	 * Default-argument async form.
  	 */
  	public boolean async_getUnreadAnnouCounts( GetUnreadAnnouCountsCallback _cb) 
	{
    	return async_getUnreadAnnouCounts(  _cb, 10000, true); 
	}

	/**
	 * Encodes the nine createSchedule arguments. Promoter, subject, content, deadline and the
	 * three time ints are always sent, while stepAlert and the attachment list form an optional
	 * tail trimmed from the end.
	 */
	public static byte[] __packCreateSchedule(Promoter  _promoter,
			String _subject,
			String _content,
			String _deadline,
			int  _startTime,
			int  _endTime,
			int  _reminderTime,
			int  _stepAlert,
			ArrayList<Attachment>  _attachmentList)
	{
		PackBuffer	pack = new PackBuffer();

	      // trailing optional parameters are left out when they are unset
	      int _PARAMETER_CNT_ = 9;
	      // The count starts at 9, drops to 8 when attachments are null, and drops to 7 only if
	      // stepAlert is also 0. Example: attachments null with stepAlert 5 gives 8, which sends
	      // stepAlert but no attachment vector, and any non-null attachment list keeps all nine
	      // fields.
	      if ( _attachmentList == null )
	      {
	        --_PARAMETER_CNT_;
	        // A zero stepAlert is dropped only when the attachments are dropped too, because it
	        // sits before them.
	        if ( _stepAlert == 0 )
	          --_PARAMETER_CNT_;
	      }

		// 5 is the count byte plus tags for promoter, subject, content and deadline; the three
		// time ints add their own tag and payload next.
		int _packLength_ =
				5 +
				_promoter.size() +
				PackBuffer.stringSize( _subject ) +
				PackBuffer.stringSize( _content ) +
				PackBuffer.stringSize( _deadline );

		// Each time int costs one tag byte plus its encoded size.
		_packLength_ += 1 + PackBuffer.intSize( _startTime );
		_packLength_ += 1 + PackBuffer.intSize( _endTime );
		_packLength_ += 1 + PackBuffer.intSize( _reminderTime );
		// Same thresholds as in the write pass: 7 stops after reminderTime, 8 after stepAlert, and
		// 9 adds the attachment vector.
		if ( _PARAMETER_CNT_ != 7 )
		{
			_packLength_ += 1 + PackBuffer.intSize( _stepAlert );
			if ( _PARAMETER_CNT_ != 8 )
			{
				// The two tag bytes of the attachment vector.
				_packLength_ += 2;
				if ( _attachmentList == null )
				{
					++_packLength_;
				} else {
					_packLength_ += PackBuffer.intSize( _attachmentList.size() );
					for ( int __i = 0; __i < _attachmentList.size(); ++ __i )
					{
						_packLength_ += _attachmentList.get( __i ).size();
					}
				}
			}
		}


		byte[] _data_ = new byte[ _packLength_ ];

		pack.setOutput( _data_ );

		pack.putByte( (byte)_PARAMETER_CNT_ );

		pack.putByte( (byte)6 );
		_promoter.packData( pack );

		pack.putByte( (byte)3 );
		pack.putString( _subject );

		pack.putByte( (byte)3 );
		pack.putString( _content );

		pack.putByte( (byte)3 );
		pack.putString( _deadline );

		pack.putByte( (byte)2 );
		pack.putInt( _startTime );

		pack.putByte( (byte)2 );
		pack.putInt( _endTime );

		pack.putByte( (byte)2 );
		pack.putInt( _reminderTime );
		// The optional tail is written under the same count tests as in the size pass.
		if ( _PARAMETER_CNT_ != 7 )
		{
			pack.putByte( (byte)2 );
			pack.putInt( _stepAlert );
			if ( _PARAMETER_CNT_ != 8 )
			{
				pack.putByte( (byte)4 );
				pack.putByte( (byte)6 );
				if ( _attachmentList == null )
				{
					pack.putByte( (byte)0 );
				} else {
					pack.putInt( _attachmentList.size() );
					for ( int __i = 0; __i < _attachmentList.size(); ++ __i )
					{
						_attachmentList.get( __i ).packData( pack );
					}
				}
			}
		}

		
		return _data_;
	}

	/**
	 * Stores the new schedule id in _id, using the same single tagged-long reply as
	 * __unpackCreateImportantEvent.
	 */
	public static int __unpackCreateSchedule(ResponseNode __params, IdHolder _id )
	{
	    int ret = __params.getRetcode();
	    if ( ret == 0 )
	    {

	      PackBuffer pack = new PackBuffer();
	      pack.setInput( __params.getRspdata() );

	      try
	      {
	        ret = pack.getInt();
	      } catch ( PackException _e_ )
	      {
	        return -90006;
	      }

	      try
	      {

	        /* unpack __id */
	        if ( pack.getFieldCount() < 1 )
	          throw new PackException( 3, "PACK_LENGTH_ERROR" );
	        if ( PackBuffer.matchType( pack.getFieldType().baseType, (byte)2 ) )
	        {
	          _id.set( pack.getLong() );
	        } else {
	          throw new PackException( 5, "PACK_TYPEMATCH_ERROR" );
	        }

	      } catch ( PackException _e_ )
	      {
	        if ( ret == 0 )
	        {
	          ret = -90006;
	        }
	      }
	    }

	    return ret;
	}

  	/**
  	 * Default-argument form; _id receives the new schedule id.
  	 */
  	public int createSchedule( Promoter _promoter
			,String _subject
			,String _content
			,String _deadline
			,int _startTime
			,int _endTime
			,int _reminderTime
			,int _stepAlert
			,ArrayList<Attachment> _attachmentList
			,IdHolder _id ) 
	{
    	return createSchedule(  _promoter, _subject, _content, _deadline, _startTime, _endTime, _reminderTime, _stepAlert, _attachmentList, _id, 10000, true); 
	}

  	/**
  	 * Chains __packCreateSchedule, invoke and __unpackCreateSchedule.
  	 */
  	public int createSchedule( Promoter _promoter
			,String _subject
			,String _content
			,String _deadline
			,int _startTime
			,int _endTime
			,int _reminderTime
			,int _stepAlert
			,ArrayList<Attachment> _attachmentList
			,IdHolder _id
			,int timeout
			,boolean autoReconnect ) 
	{
		return __unpackCreateSchedule( 
			invoke( "Task", "createSchedule", __packCreateSchedule( _promoter, _subject, _content, _deadline, _startTime, _endTime, _reminderTime, _stepAlert, _attachmentList), timeout, autoReconnect), 
			_id );
	}

  	/**
  	 * Async form; the attachment list is encoded before asyncCall is reached.
  	 */
  	public boolean async_createSchedule( Promoter _promoter
			,String _subject
			,String _content
			,String _deadline
			,int _startTime
			,int _endTime
			,int _reminderTime
			,int _stepAlert
			,ArrayList<Attachment> _attachmentList
			,CreateScheduleCallback _cb
			,int timeout
			,boolean autoReconnect ) 
	{
		 return asyncCall( "Task", "createSchedule", __packCreateSchedule( _promoter, _subject, _content, _deadline, _startTime, _endTime, _reminderTime, _stepAlert, _attachmentList), _cb, timeout, autoReconnect);
	}
  	
  	/**
  	 * Default-argument async form.
  	 */
  	public boolean async_createSchedule( Promoter _promoter
			,String _subject
			,String _content
			,String _deadline
			,int _startTime
			,int _endTime
			,int _reminderTime
			,int _stepAlert
			,ArrayList<Attachment> _attachmentList
			,CreateScheduleCallback _cb) 
	{
    	return async_createSchedule(  _promoter, _subject, _content, _deadline, _startTime, _endTime, _reminderTime, _stepAlert, _attachmentList, _cb, 10000, true); 
	}

	/**
	 * Start and end are sent as two strings here, unlike the int times that createSchedule takes.
	 */
	public static byte[] __packGetScheduleByRange(String _startTime,
			String _endTime)
	{
		PackBuffer	pack = new PackBuffer();

	      int _PARAMETER_CNT_ = 2;

		int _packLength_ =
				3  +
				PackBuffer.stringSize( _startTime ) +
				PackBuffer.stringSize( _endTime );


		byte[] _data_ = new byte[ _packLength_ ];

		pack.setOutput( _data_ );

		pack.putByte( (byte)_PARAMETER_CNT_ );

		pack.putByte( (byte)3 );
		pack.putString( _startTime );

		pack.putByte( (byte)3 );
		pack.putString( _endTime );


		
		return _data_;
	}

	/**
	 * Appends ScheduleDetail entries to _list under the shared vector rules, so earlier contents
	 * stay and partial results remain after a failure.
	 */
	public static int __unpackGetScheduleByRange(ResponseNode __params, ArrayList<ScheduleDetail> _list )
	{
	  int ret = __params.getRetcode();
	  if ( ret == 0 )
	  {

	    PackBuffer pack = new PackBuffer();
	    pack.setInput( __params.getRspdata() );

	    try
	    {
	      ret = pack.getInt();
	    } catch ( PackException _e_ )
	    {
	      return -90006;
	    }

	    try
	    {

	      /* unpack __list[x] */
	      if ( pack.getFieldCount() < 1 )
	        throw new PackException( 3, "PACK_LENGTH_ERROR" );
	      if ( PackBuffer.matchType( pack.getFieldType().baseType, (byte)4 ) )
	      {
	        int _dcnt_ = pack.getInt();
	        if ( _dcnt_ > 10*1024*1024 || _dcnt_ < 0 )
	            throw new PackException( 3, "PACK_LENGTH_ERROR" );
	        _list.ensureCapacity( _dcnt_ );
	        for ( int _i = 0; _i < _dcnt_; ++_i )
	        {
	          ScheduleDetail constructHandler_ = null;
	          if ( constructHandler_ == null )
	          {
	              constructHandler_ = new ScheduleDetail();
	          }
	          constructHandler_.unpackData( pack );
	          _list.add( constructHandler_ );
	        }
	      } else {
	        throw new PackException( 5, "PACK_TYPEMATCH_ERROR" );
	      }

	    } catch ( PackException _e_ )
	    {
	      if ( ret == 0 )
	      {
	        ret = -90006;
	      }
	    }
	  }

	  return ret;
	}

  	/**
  	 * Default-argument form; results are appended to _list.
  	 */
  	public int getScheduleByRange( String _startTime
			,String _endTime
			,ArrayList<ScheduleDetail> _list ) 
	{
    	return getScheduleByRange(  _startTime, _endTime, _list, 10000, true); 
	}

  	/**
  	 * Chains __packGetScheduleByRange, invoke and __unpackGetScheduleByRange.
  	 */
  	public int getScheduleByRange( String _startTime
			,String _endTime
			,ArrayList<ScheduleDetail> _list
			,int timeout
			,boolean autoReconnect ) 
	{
		return __unpackGetScheduleByRange( 
			invoke( "Task", "getScheduleByRange", __packGetScheduleByRange( _startTime, _endTime), timeout, autoReconnect), 
			_list );
	}

  	/**
  	 * Async form.
  	 */
  	public boolean async_getScheduleByRange( String _startTime
			,String _endTime
			,GetScheduleByRangeCallback _cb
			,int timeout
			,boolean autoReconnect ) 
	{
		 return asyncCall( "Task", "getScheduleByRange", __packGetScheduleByRange( _startTime, _endTime), _cb, timeout, autoReconnect);
	}
  	
  	/**
  	 * Default-argument async form.
  	 */
  	public boolean async_getScheduleByRange( String _startTime
			,String _endTime
			,GetScheduleByRangeCallback _cb) 
	{
    	return async_getScheduleByRange(  _startTime, _endTime, _cb, 10000, true); 
	}

	/**
	 * Encodes an edit of an existing schedule: id, subject, content, deadline and three time ints
	 * are always sent, and the attachment list is the only optional field.
	 */
	public static byte[] __packEditSchedule(long _id,
			String _subject,
			String _content,
			String _deadline,
			int  _startTime,
			int  _endTime,
			int  _reminderTime,
			ArrayList<Attachment>  _attachmentList)
	{
		PackBuffer	pack = new PackBuffer();

	      int _PARAMETER_CNT_ = 8;
	      // A null attachment list drops the last field and gives count 7. Any non-null list, even
	      // an empty one, gives 8 and is sent.
	      if ( _attachmentList == null )
	        --_PARAMETER_CNT_;

		// 5 is the count byte plus tags for id, subject, content and deadline.
		int _packLength_ =
				5  +
				PackBuffer.longSize( _id ) +
				PackBuffer.stringSize( _subject ) +
				PackBuffer.stringSize( _content ) +
				PackBuffer.stringSize( _deadline );

		_packLength_ += 1 + PackBuffer.intSize( _startTime );
		_packLength_ += 1 + PackBuffer.intSize( _endTime );
		_packLength_ += 1 + PackBuffer.intSize( _reminderTime );
		// The attachment vector is sized only when the count is 8.
		if ( _PARAMETER_CNT_ != 7 )
		{
			_packLength_ += 2;
			if ( _attachmentList == null )
			{
				++_packLength_;
			} else {
				_packLength_ += PackBuffer.intSize( _attachmentList.size() );
				for ( int __i = 0; __i < _attachmentList.size(); ++ __i )
				{
					_packLength_ += _attachmentList.get( __i ).size();
				}
			}
		}


		byte[] _data_ = new byte[ _packLength_ ];

		pack.setOutput( _data_ );

		pack.putByte( (byte)_PARAMETER_CNT_ );

		pack.putByte( (byte)2 );
		pack.putLong( _id );

		pack.putByte( (byte)3 );
		pack.putString( _subject );

		pack.putByte( (byte)3 );
		pack.putString( _content );

		pack.putByte( (byte)3 );
		pack.putString( _deadline );

		pack.putByte( (byte)2 );
		pack.putInt( _startTime );

		pack.putByte( (byte)2 );
		pack.putInt( _endTime );

		pack.putByte( (byte)2 );
		pack.putInt( _reminderTime );
		// Written under the same count test as in the size pass.
		if ( _PARAMETER_CNT_ != 7 )
		{
			pack.putByte( (byte)4 );
			pack.putByte( (byte)6 );
			if ( _attachmentList == null )
			{
				pack.putByte( (byte)0 );
			} else {
				pack.putInt( _attachmentList.size() );
				for ( int __i = 0; __i < _attachmentList.size(); ++ __i )
				{
					_attachmentList.get( __i ).packData( pack );
				}
			}
		}

		
		return _data_;
	}

	/**
	 * Result-only unpacker for editSchedule.
	 */
	public static int __unpackEditSchedule(ResponseNode __params )
	{
	    int ret = __params.getRetcode();
	    if ( ret == 0 )
	    {

	      PackBuffer pack = new PackBuffer();
	      pack.setInput( __params.getRspdata() );

	      try
	      {
	        ret = pack.getInt();
	      } catch ( PackException _e_ )
	      {
	        ret = -90006;
	      }
	    }

	    return ret;
	}

  	/**
  	 * Default-argument form; passing null attachments leaves that field out of the request.
  	 */
  	public int editSchedule( long _id
			,String _subject
			,String _content
			,String _deadline
			,int _startTime
			,int _endTime
			,int _reminderTime
			,ArrayList<Attachment> _attachmentList) 
	{
    	return editSchedule(  _id, _subject, _content, _deadline, _startTime, _endTime, _reminderTime, _attachmentList, 10000, true); 
	}

  	/**
  	 * Chains __packEditSchedule, invoke and __unpackEditSchedule.
  	 */
  	public int editSchedule( long _id
			,String _subject
			,String _content
			,String _deadline
			,int _startTime
			,int _endTime
			,int _reminderTime
			,ArrayList<Attachment> _attachmentList
			,int timeout
			,boolean autoReconnect ) 
	{
		return __unpackEditSchedule( 
			invoke( "Task", "editSchedule", __packEditSchedule( _id, _subject, _content, _deadline, _startTime, _endTime, _reminderTime, _attachmentList), timeout, autoReconnect));
	}

  	/**
  	 * Async form.
  	 */
  	public boolean async_editSchedule( long _id
			,String _subject
			,String _content
			,String _deadline
			,int _startTime
			,int _endTime
			,int _reminderTime
			,ArrayList<Attachment> _attachmentList
			,EditScheduleCallback _cb
			,int timeout
			,boolean autoReconnect ) 
	{
		 return asyncCall( "Task", "editSchedule", __packEditSchedule( _id, _subject, _content, _deadline, _startTime, _endTime, _reminderTime, _attachmentList), _cb, timeout, autoReconnect);
	}
  	
  	/**
  	 * Default-argument async form.
  	 */
  	public boolean async_editSchedule( long _id
			,String _subject
			,String _content
			,String _deadline
			,int _startTime
			,int _endTime
			,int _reminderTime
			,ArrayList<Attachment> _attachmentList
			,EditScheduleCallback _cb) 
	{
    	return async_editSchedule(  _id, _subject, _content, _deadline, _startTime, _endTime, _reminderTime, _attachmentList, _cb, 10000, true); 
	}

	/**
	 * One tagged long schedule id.
	 */
	public static byte[] __packDelSchedule(long _id)
	{
		PackBuffer	pack = new PackBuffer();

	      int _PARAMETER_CNT_ = 1;

		int _packLength_ =
				2  +
				PackBuffer.longSize( _id );


		byte[] _data_ = new byte[ _packLength_ ];

		pack.setOutput( _data_ );

		pack.putByte( (byte)_PARAMETER_CNT_ );

		pack.putByte( (byte)2 );
		pack.putLong( _id );


		
		return _data_;
	}

	/**
	 * Result-only unpacker for delSchedule: transport retcode, else the service int, else -90006
	 * when the body is too short.
	 */
	public static int __unpackDelSchedule(ResponseNode __params )
	{
	    int ret = __params.getRetcode();
	    if ( ret == 0 )
	    {

	      PackBuffer pack = new PackBuffer();
	      pack.setInput( __params.getRspdata() );

	      try
	      {
	        ret = pack.getInt();
	      } catch ( PackException _e_ )
	      {
	        ret = -90006;
	      }
	    }

	    return ret;
	}

  	/**
  	 * Default-argument form of delSchedule.
  	 */
  	public int delSchedule( long _id) 
	{
    	return delSchedule(  _id, 10000, true); 
	}

  	/**
  	 * Chains __packDelSchedule, invoke and __unpackDelSchedule.
  	 */
  	public int delSchedule( long _id
			,int timeout
			,boolean autoReconnect ) 
	{
		return __unpackDelSchedule( 
			invoke( "Task", "delSchedule", __packDelSchedule( _id), timeout, autoReconnect));
	}

  	/**
  	 * Async form.
  	 */
  	public boolean async_delSchedule( long _id
			,DelScheduleCallback _cb
			,int timeout
			,boolean autoReconnect ) 
	{
		 return asyncCall( "Task", "delSchedule", __packDelSchedule( _id), _cb, timeout, autoReconnect);
	}
  	
  	/**
  	 * Default-argument async form.
  	 */
  	public boolean async_delSchedule( long _id
			,DelScheduleCallback _cb) 
	{
    	return async_delSchedule(  _id, _cb, 10000, true); 
	}

}
