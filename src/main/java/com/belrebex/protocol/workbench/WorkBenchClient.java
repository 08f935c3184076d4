/*
 * Client stubs for a remote service named "WorkBench". Each operation packs its arguments into an
 * exactly sized byte array and sends it through the inherited invoke or asyncCall; blocking calls
 * then decode the reply into holders and containers that the caller supplies. Every operation has
 * the same set of members: a static __packX that sizes and fills the request, a static __unpackX
 * that checks the transport code and then reads the server code and any result fields, two
 * blocking overloads of X (the shorter one defaults to a 10000 ms timeout and trytime true), and
 * two async_X overloads that pass the packed request and a callback to asyncCall. One shared
 * client is created lazily by get() under a static lock, and the class declares no instance fields
 * of its own. Results come back as int codes: the transport code when it is non-zero, otherwise
 * the server's own code, or -90006 when the reply body cannot be read.
 */
package com.belrebex.protocol.workbench;

import com.belrebex.component.aace.service.Invoker;
import com.belrebex.component.aace.holder.BooleanHolder;
import com.belrebex.component.aace.holder.IdHolder;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.protocol.remindstruct.BenchTypeId;
import com.belrebex.protocol.remindstruct.ConflictInfo;
import com.belrebex.protocol.remindstruct.ContentDetail;
import com.belrebex.protocol.remindstruct.CreateUser;
import com.belrebex.protocol.remindstruct.OtherScheduleInfo;
import com.belrebex.protocol.remindstruct.PersonalRemind;
import com.belrebex.protocol.remindstruct.TeamScheduleUser;
import com.belrebex.protocol.remindstruct.UserRosterInfo;
import com.belrebex.protocol.remindstruct.Version;
import com.belrebex.protocol.remindstruct.WorkBenchDetail;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map.Entry;
import java.util.TreeMap;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Extends Invoker, which supplies invoke and asyncCall. Every operation passes the service string
 * "WorkBench" and a method string equal to its own Java name, so renaming a method here does not
 * change what is requested remotely.
 */
public class WorkBenchClient extends Invoker{
	/**
	 * Held only while the first instance is being created. Once uniqInstance is set, get() returns
	 * before reaching this lock.
	 */
	private static ReentrantLock uniqLock_ = new ReentrantLock();
	/**
	 * Declared volatile so that a thread seeing a non-null value in the unlocked check of get()
	 * also sees a fully constructed client, not a partly built one.
	 */
	private static volatile WorkBenchClient uniqInstance = null;
	
	/**
	 * Double-checked creation. The first test skips locking on every call after start-up. The
	 * second test, made while the lock is held, stops two threads that both saw null from each
	 * building a client. All callers get the same shared object.
	 */
	public static WorkBenchClient get()
	{
		if(uniqInstance != null) return uniqInstance;
		uniqLock_.lock();
		// Re-tested under the lock because another thread may have created the client between the
		// unlocked check and lock().
		if(uniqInstance == null)
			uniqInstance = new WorkBenchClient();
		uniqLock_.unlock();
		return uniqInstance;
	}
	
	/**
	 * Request for getWorkBenchList. It holds one map field whose entries are written as a long key
	 * followed by an int value, in the TreeMap's ascending key order. The array is allocated once
	 * at the size summed first, so every byte written later must already be counted in that sum.
	 */
	public static byte[] __packGetWorkBenchList(TreeMap<Long, Integer> args){
		// field count, then a type tag before each field's value
		final int __TYPE = 1;
		// Despite their names, __ID and __VERSION are simply the second and third header bytes
		// written below; the same values 5 and 2 recur as header bytes in the other packers.
		final int __ID = 5;
		final int __VERSION = 2;
		
		PackBuffer	packer_	=	new PackBuffer();
		// Starts at 4 for the four single bytes written before the map: __TYPE, __ID, __VERSION
		// and the literal 2.
		int __dispsz=4;
		// A null map is sent as one 0 byte in place of a count, so it adds exactly 1. An empty but
		// non-null map adds sizeInt(0) and is sent as a zero count.
		if(null == args)
			__dispsz += 1;
		else{
			__dispsz += PackBuffer.sizeInt(args.size());
			// Sizes each entry with the same sizeLong and sizeInt calls the write loop uses, so
			// the sum matches the bytes produced. For example, the map {7:1} gives 4 + sizeInt(1)
			// + sizeLong(7) + sizeInt(1).
			for(Iterator<Entry<Long, Integer>> mit_=args.entrySet().iterator();mit_.hasNext();){
				Entry<Long, Integer> e_ = mit_.next();
				__dispsz += PackBuffer.sizeLong(e_.getKey().longValue());
				__dispsz += PackBuffer.sizeInt(e_.getValue().intValue());
			}
		}
		// Exact-size array: PackBuffer fills it in place and the same array is returned, with no
		// trimming or copying afterwards.
		byte[] __buff = new byte[__dispsz];
		packer_.setOutBuffer(__buff);
		packer_.putByte((byte) __TYPE);
		packer_.putByte((byte) __ID);
		packer_.putByte((byte) __VERSION);
		// This fourth header byte is part of the 4 counted in __dispsz; removing it or adding
		// another byte means changing that starting value too.
		packer_.putByte((byte) 2);
		// Must mirror the null branch of the sizing step. Writing a count here for a null map
		// would need more room than was allocated.
		if(null == args)
			packer_.putByte((byte) 0);
		else{
			packer_.putInt(args.size());
			// A second pass over entrySet. The map must not change between the sizing pass and
			// this pass, or the written bytes no longer match the allocation.
			for(Iterator<Entry<Long, Integer>> mit_ = args.entrySet().iterator();mit_.hasNext();){
				Entry<Long, Integer> e_ = mit_.next();
				packer_.putLong(e_.getKey().longValue());
				packer_.putInt(e_.getValue().intValue());
				}
		}
		return __buff;
	}
	/**
	 * Decodes a reply of four fields in a fixed order into four containers owned by the caller: a
	 * map of lists, a list, a map and a list. The containers are appended to and never cleared
	 * first, so old contents stay. If the transport code is non-zero, nothing is read and the
	 * containers stay untouched.
	 */
	public static int __unpackGetWorkBenchList(ResponseNode response_,
			TreeMap<Long, ArrayList<WorkBenchDetail>> notReaded_,
			ArrayList<ContentDetail> readeds_,
			TreeMap<Long, Version> versionInfos_,
			ArrayList<ContentDetail> readedOverfiles_){
		// A non-zero transport code from invoke is returned unchanged, and the body is only parsed
		// when this code is 0.
		int __ret=response_.getRetcode();
		if(__ret == 0){
			PackBuffer packer_ = new PackBuffer();
			packer_.setInBuffer(response_.getRspdata());
			// Preset so that a body too short to hold even the leading int makes the method return
			// -90006.
			int _inpackret_ = -90006;
			try{
				// The first int of the body is the server's own result code. It becomes the return
				// value unless a later read fails while it is 0.
				_inpackret_ = packer_.unpackInt();
			}catch (PackException e) {
				return _inpackret_;
			}
			try{
				// Field count sent by the server. Fewer than 4 is rejected; more than 4 is
				// accepted, and anything after the fourth field is never read.
				int __length = packer_.unpackByte();
				if(__length < 4) 
					throw new PackException(3, "PACK_LENGTH_ERROR");
				// Every field begins with a type byte that must match what this reader expects. In
				// this reply, tag 5 comes before both map fields and tag 4 before both list
				// fields.
				if(!PackBuffer.matchType(packer_.unpackFieldType().baseType,(byte)5)) 
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				// Counts outside the range 0 to 10485760 (1024*1024*10) end the decode before any
				// allocation is sized from them.
				int sz1_ = packer_.unpackInt();
				if(sz1_>1024*1024*10 || sz1_<0) 
					throw new PackException(3, "PACK_LENGTH_ERROR");
				// Entries go into notReaded_ in the order received. A key that appears twice
				// replaces the earlier list, because TreeMap.put overwrites.
				for(int i1_=0;i1_<sz1_;i1_++){
					ArrayList<WorkBenchDetail> tmap1_ = null;
					Long tmap2_ = new Long(packer_.unpackLong());
					int	sz2_ = packer_.unpackInt();
					if(sz2_>1024*1024*10 || sz2_<0) 
						throw new PackException(3, "PACK_LENGTH_ERROR");
					// The inner list is created only when it has entries. A key with zero details
					// is therefore stored with a null value, not an empty list, and readers of
					// notReaded_ must handle null.
					if(sz2_ > 0 )
						tmap1_ = new ArrayList<WorkBenchDetail>(sz2_);
					for(int i2_=0;i2_<sz2_;i2_++){
						WorkBenchDetail tmap3_ = null;
						if(null == tmap3_) tmap3_ = new WorkBenchDetail();
						// unpackData reads the nested struct from the shared cursor. Each struct
						// must consume exactly its own bytes, or every later field is read out of
						// step.
						tmap3_.unpackData(packer_);
						tmap1_.add(tmap3_);
						}
					notReaded_.put(tmap2_, tmap1_);
				}
				// The list for readeds_ comes next. A tag mismatch here ends the decode after
				// notReaded_ has already been filled, leaving that output populated.
				if(!PackBuffer.matchType(packer_.unpackFieldType().baseType,(byte)4)) 
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				int sz3_ = packer_.unpackInt();
				if(sz3_>1024*1024*10 || sz3_<0) 
					throw new PackException(3, "PACK_LENGTH_ERROR");
				// Reserves space for the declared count up front; the count was already bounded
				// above.
				readeds_.ensureCapacity(sz3_);
				for(int i3_=0;i3_<sz3_;i3_++){
					ContentDetail tmap4_ = null;
					if(null == tmap4_) tmap4_ = new ContentDetail();
					tmap4_.unpackData(packer_);
					readeds_.add(tmap4_);
					}
				if(!PackBuffer.matchType(packer_.unpackFieldType().baseType,(byte)5)) 
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				int sz4_ = packer_.unpackInt();
				if(sz4_>1024*1024*10 || sz4_<0) 
					throw new PackException(3, "PACK_LENGTH_ERROR");
				// Each versionInfos_ entry is a long key followed directly by one Version struct,
				// with no per-entry count as in the first map.
				for(int i4_=0;i4_<sz4_;i4_++){
					Version tmap5_ = null;
					Long tmap6_ = new Long(packer_.unpackLong());
					if(null == tmap5_) tmap5_ = new Version();
					tmap5_.unpackData(packer_);
					versionInfos_.put(tmap6_, tmap5_);
					}
				// Last field, for readedOverfiles_. Any body bytes after it are ignored.
				if(!PackBuffer.matchType(packer_.unpackFieldType().baseType,(byte)4)) 
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				int sz5_ = packer_.unpackInt();
				if(sz5_>1024*1024*10 || sz5_<0) 
					throw new PackException(3, "PACK_LENGTH_ERROR");
				readedOverfiles_.ensureCapacity(sz5_);
				for(int i5_=0;i5_<sz5_;i5_++){
					ContentDetail tmap7_ = null;
					if(null == tmap7_) tmap7_ = new ContentDetail();
					tmap7_.unpackData(packer_);
					readedOverfiles_.add(tmap7_);
					}
			}catch (PackException e) {
				// Every read or check failure ends up here. A server code of 0 becomes -90006, so
				// a broken body is never reported as success; a non-zero server code is kept. The
				// containers keep whatever was added before the failure.
				_inpackret_ = (_inpackret_!=0?_inpackret_:-90006);
			}
			// This replaces the transport code, which was 0 on this path, with the server-side or
			// decode result.
			__ret = _inpackret_;
		}
		return __ret;
	}
	/**
	 * Blocking form using the default 10000 ms timeout and trytime true. The four containers
	 * receive the decoded results.
	 */
	public int getWorkBenchList(TreeMap<Long, Integer> args,TreeMap<Long, ArrayList<WorkBenchDetail>> notReaded_, ArrayList<ContentDetail> readeds_, TreeMap<Long, Version> versionInfos_, ArrayList<ContentDetail> readedOverfiles_){
		return getWorkBenchList(args,notReaded_,readeds_,versionInfos_,readedOverfiles_,10000,true);
	}
	/**
	 * Packs args, calls invoke with "WorkBench" and "getWorkBenchList", and decodes the returned
	 * node. The int follows the rules of __unpackGetWorkBenchList, so check it before trusting the
	 * containers.
	 */
	public int getWorkBenchList(TreeMap<Long, Integer> args,TreeMap<Long, ArrayList<WorkBenchDetail>> notReaded_, ArrayList<ContentDetail> readeds_, TreeMap<Long, Version> versionInfos_, ArrayList<ContentDetail> readedOverfiles_,int timeout_ms, boolean trytime){
		return __unpackGetWorkBenchList(this.invoke("WorkBench", "getWorkBenchList",__packGetWorkBenchList(args),timeout_ms, trytime), notReaded_, readeds_, versionInfos_, readedOverfiles_);
	}
	/**
	 * Non-blocking form with the same defaults. The reply goes to the callback, so there are no
	 * output containers.
	 */
	public boolean async_getWorkBenchList(TreeMap<Long, Integer> args,GetWorkBenchListCallback callback)
	{
		return async_getWorkBenchList(args,callback,10000, true);
	}
	/**
	 * Builds the same request as the blocking form and returns asyncCall's boolean. This method
	 * does not decode the reply.
	 */
	public boolean async_getWorkBenchList(TreeMap<Long, Integer> args,GetWorkBenchListCallback callback,int timeout_ms, boolean trytime)
	{
		return this.asyncCall("WorkBench", "getWorkBenchList", __packGetWorkBenchList(args),callback,timeout_ms, trytime);
	}
	/**
	 * Produces exactly the same bytes as __packGetWorkBenchList for the same map. Only the remote
	 * method name chosen by its callers differs.
	 */
	public static byte[] __packNewGetWorkBenchList(TreeMap<Long, Integer> args){
		final int __TYPE = 1;
		final int __ID = 5;
		final int __VERSION = 2;
		
		PackBuffer	packer_	=	new PackBuffer();
		// The same four header bytes as the older request: __TYPE 1, then 5, 2 and 2.
		int __dispsz=4;
		if(null == args)
			__dispsz += 1;
		else{
			// Null and empty maps follow the same rule as in the older packer: one 0 byte for
			// null, a zero count for empty.
			__dispsz += PackBuffer.sizeInt(args.size());
			for(Iterator<Entry<Long, Integer>> mit_=args.entrySet().iterator();mit_.hasNext();){
				Entry<Long, Integer> e_ = mit_.next();
				__dispsz += PackBuffer.sizeLong(e_.getKey().longValue());
				__dispsz += PackBuffer.sizeInt(e_.getValue().intValue());
			}
		}
		byte[] __buff = new byte[__dispsz];
		packer_.setOutBuffer(__buff);
		packer_.putByte((byte) __TYPE);
		packer_.putByte((byte) __ID);
		packer_.putByte((byte) __VERSION);
		packer_.putByte((byte) 2);
		// Must stay in step with the sizing branch above, because the array has no spare room.
		if(null == args)
			packer_.putByte((byte) 0);
		else{
			packer_.putInt(args.size());
			for(Iterator<Entry<Long, Integer>> mit_ = args.entrySet().iterator();mit_.hasNext();){
				Entry<Long, Integer> e_ = mit_.next();
				packer_.putLong(e_.getKey().longValue());
				packer_.putInt(e_.getValue().intValue());
				}
		}
		return __buff;
	}
	/**
	 * Decodes a three-field reply: a map of detail lists into notRead_, a WorkBenchDetail list
	 * into shareNotReads_, and a ContentDetail list into reads_. There is no Version map, unlike
	 * the older reply, so the minimum field count is 3.
	 */
	public static int __unpackNewGetWorkBenchList(ResponseNode response_,
			TreeMap<Long, ArrayList<WorkBenchDetail>> notRead_,
			ArrayList<WorkBenchDetail> shareNotReads_,
			ArrayList<ContentDetail> reads_){
		int __ret=response_.getRetcode();
		if(__ret == 0){
			PackBuffer packer_ = new PackBuffer();
			packer_.setInBuffer(response_.getRspdata());
			int _inpackret_ = -90006;
			try{
				// The server code is read first; a body without it returns the preset -90006.
				_inpackret_ = packer_.unpackInt();
			}catch (PackException e) {
				return _inpackret_;
			}
			try{
				int __length = packer_.unpackByte();
				// Three or more fields pass this check. If a fourth field were sent, it would be
				// left unread.
				if(__length < 3) 
					throw new PackException(3, "PACK_LENGTH_ERROR");
				if(!PackBuffer.matchType(packer_.unpackFieldType().baseType,(byte)5)) 
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				int sz1_ = packer_.unpackInt();
				if(sz1_>1024*1024*10 || sz1_<0) 
					throw new PackException(3, "PACK_LENGTH_ERROR");
				// Same map-of-lists layout as the older reply: a long key, an entry count, then
				// that many WorkBenchDetail structs.
				for(int i1_=0;i1_<sz1_;i1_++){
					ArrayList<WorkBenchDetail> tmap1_ = null;
					Long tmap2_ = new Long(packer_.unpackLong());
					int	sz2_ = packer_.unpackInt();
					if(sz2_>1024*1024*10 || sz2_<0) 
						throw new PackException(3, "PACK_LENGTH_ERROR");
					// A zero count leaves null stored for the key, as in every map-of-lists reader
					// here.
					if(sz2_ > 0 )
						tmap1_ = new ArrayList<WorkBenchDetail>(sz2_);
					for(int i2_=0;i2_<sz2_;i2_++){
						WorkBenchDetail tmap3_ = null;
						if(null == tmap3_) tmap3_ = new WorkBenchDetail();
						tmap3_.unpackData(packer_);
						tmap1_.add(tmap3_);
						}
					// A repeated key overwrites the earlier list.
					notRead_.put(tmap2_, tmap1_);
				}
				// shareNotReads_ holds WorkBenchDetail structs, not ContentDetail. If either side
				// changes the struct type, every later byte is read out of step.
				if(!PackBuffer.matchType(packer_.unpackFieldType().baseType,(byte)4)) 
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				int sz3_ = packer_.unpackInt();
				if(sz3_>1024*1024*10 || sz3_<0) 
					throw new PackException(3, "PACK_LENGTH_ERROR");
				shareNotReads_.ensureCapacity(sz3_);
				for(int i3_=0;i3_<sz3_;i3_++){
					WorkBenchDetail tmap4_ = null;
					if(null == tmap4_) tmap4_ = new WorkBenchDetail();
					tmap4_.unpackData(packer_);
					shareNotReads_.add(tmap4_);
					}
				// The ContentDetail list for reads_ ends the reply.
				if(!PackBuffer.matchType(packer_.unpackFieldType().baseType,(byte)4)) 
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				int sz5_ = packer_.unpackInt();
				if(sz5_>1024*1024*10 || sz5_<0) 
					throw new PackException(3, "PACK_LENGTH_ERROR");
				reads_.ensureCapacity(sz5_);
				for(int i5_=0;i5_<sz5_;i5_++){
					ContentDetail tmap7_ = null;
					if(null == tmap7_) tmap7_ = new ContentDetail();
					tmap7_.unpackData(packer_);
					reads_.add(tmap7_);
					}
			}catch (PackException e) {
				// Same fallback as the other readers: -90006 only when the server code was 0, and
				// partial output is kept.
				_inpackret_ = (_inpackret_!=0?_inpackret_:-90006);
			}
			__ret = _inpackret_;
		}
		return __ret;
	}
	/**
	 * Default 10000 ms timeout with trytime true.
	 */
	public int newGetWorkBenchList(TreeMap<Long, Integer> args,TreeMap<Long, ArrayList<WorkBenchDetail>> notRead_, ArrayList<WorkBenchDetail> shareNotReads_, ArrayList<ContentDetail> reads_){
		return newGetWorkBenchList(args,notRead_,shareNotReads_,reads_,10000,true);
	}
	/**
	 * Remote method "newGetWorkBenchList"; the request body is what __packNewGetWorkBenchList
	 * builds from args.
	 */
	public int newGetWorkBenchList(TreeMap<Long, Integer> args,TreeMap<Long, ArrayList<WorkBenchDetail>> notRead_, ArrayList<WorkBenchDetail> shareNotReads_, ArrayList<ContentDetail> reads_,int timeout_ms, boolean trytime){
		return __unpackNewGetWorkBenchList(this.invoke("WorkBench", "newGetWorkBenchList",__packNewGetWorkBenchList(args),timeout_ms, trytime), notRead_, shareNotReads_, reads_);
	}
	public boolean async_newGetWorkBenchList(TreeMap<Long, Integer> args,NewGetWorkBenchListCallback callback)
	{
		return async_newGetWorkBenchList(args,callback,10000, true);
	}
	/**
	 * Returns asyncCall's boolean. Decoding is left to whatever handles the callback.
	 */
	public boolean async_newGetWorkBenchList(TreeMap<Long, Integer> args,NewGetWorkBenchListCallback callback,int timeout_ms, boolean trytime)
	{
		return this.asyncCall("WorkBench", "newGetWorkBenchList", __packNewGetWorkBenchList(args),callback,timeout_ms, trytime);
	}
	/**
	 * Three fields: uid and maxVersion as longs, then a list of ints. A list header takes two
	 * bytes, its tag and an element-type byte. The fixed part is therefore 5: __TYPE, the tag
	 * before uid, the tag before maxVersion, and the two list header bytes.
	 */
	public static byte[] __packGetWorkBenchListByType(long uid,long maxVersion,ArrayList<Integer> type){
		final int __TYPE = 3;
		final int __ID = 2;
		final int __VERSION = 2;
		final int __VERSION1 = 4;
		final int __VERSION2 = 2;
		
		PackBuffer	packer_	=	new PackBuffer();
		// Counts __TYPE, __ID, __VERSION, __VERSION1 and __VERSION2, the five single bytes written
		// below.
		int __dispsz=5;
		__dispsz += PackBuffer.sizeLong(uid);
		__dispsz += PackBuffer.sizeLong(maxVersion);
		// A null type list costs one byte and is sent as a single 0; an empty list is sent as a
		// zero count.
		if(null == type)
			__dispsz += 1;
		else{
			__dispsz += PackBuffer.sizeInt(type.size());
			for(int i0=0;i0<type.size();i0++){
				// Unboxes each element while sizing, so a null element throws NullPointerException
				// before anything is written. Worked size: uid 1, maxVersion 0 and type [3] give 5
				// + sizeLong(1) + sizeLong(0) + sizeInt(1) + sizeInt(3).
				__dispsz += PackBuffer.sizeInt(type.get(i0).intValue());
			}
		}
		byte[] __buff = new byte[__dispsz];
		packer_.setOutBuffer(__buff);
		packer_.putByte((byte) __TYPE);
		packer_.putByte((byte) __ID);
		// Each value is written straight after its own tag byte, which is why tag writes and value
		// writes alternate.
		packer_.putLong(uid);
		packer_.putByte((byte) __VERSION);
		packer_.putLong(maxVersion);
		// The list tag and its element-type byte come next. These are the two header bytes counted
		// in the fixed 5.
		packer_.putByte((byte) __VERSION1);
		packer_.putByte((byte) __VERSION2);
		if(null == type)
			packer_.putByte((byte) 0);
		else{
			packer_.putInt(type.size());
			// Iterates the list a second time. It must still hold the same elements it held during
			// sizing.
			for(Iterator<Integer> mit_ = type.iterator();mit_.hasNext();){
				Integer it_ = (Integer)mit_.next();
				packer_.putInt(it_.intValue());
				}
		}
		return __buff;
	}
	/**
	 * Decodes two fields: a map of detail lists into type_, then a WorkBenchDetail list into
	 * readeds_. The output map type_ is separate from the request's type list.
	 */
	public static int __unpackGetWorkBenchListByType(ResponseNode response_,
			TreeMap<Long, ArrayList<WorkBenchDetail>> type_,
			ArrayList<WorkBenchDetail> readeds_){
		int __ret=response_.getRetcode();
		if(__ret == 0){
			PackBuffer packer_ = new PackBuffer();
			packer_.setInBuffer(response_.getRspdata());
			int _inpackret_ = -90006;
			try{
				_inpackret_ = packer_.unpackInt();
			}catch (PackException e) {
				return _inpackret_;
			}
			try{
				int __length = packer_.unpackByte();
				// At least 2 fields are required; extra fields are ignored.
				if(__length < 2) 
					throw new PackException(3, "PACK_LENGTH_ERROR");
				// Tag 5 introduces the map; a different tag ends the decode with nothing added.
				if(!PackBuffer.matchType(packer_.unpackFieldType().baseType,(byte)5)) 
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				int sz1_ = packer_.unpackInt();
				if(sz1_>1024*1024*10 || sz1_<0) 
					throw new PackException(3, "PACK_LENGTH_ERROR");
				// Entries follow the shared layout of key, count, then structs. A key with zero
				// structs is stored as null.
				for(int i1_=0;i1_<sz1_;i1_++){
					ArrayList<WorkBenchDetail> tmap1_ = null;
					Long tmap2_ = new Long(packer_.unpackLong());
					int	sz2_ = packer_.unpackInt();
					if(sz2_>1024*1024*10 || sz2_<0) 
						throw new PackException(3, "PACK_LENGTH_ERROR");
					if(sz2_ > 0 )
						tmap1_ = new ArrayList<WorkBenchDetail>(sz2_);
					for(int i2_=0;i2_<sz2_;i2_++){
						WorkBenchDetail tmap3_ = null;
						if(null == tmap3_) tmap3_ = new WorkBenchDetail();
						tmap3_.unpackData(packer_);
						tmap1_.add(tmap3_);
						}
					// A repeated key keeps only its last list.
					type_.put(tmap2_, tmap1_);
				}
				// The WorkBenchDetail list for readeds_ follows, introduced by tag 4.
				if(!PackBuffer.matchType(packer_.unpackFieldType().baseType,(byte)4)) 
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				int sz3_ = packer_.unpackInt();
				if(sz3_>1024*1024*10 || sz3_<0) 
					throw new PackException(3, "PACK_LENGTH_ERROR");
				// readeds_ is appended to, so reusing one list across calls gathers results from
				// all of them.
				readeds_.ensureCapacity(sz3_);
				for(int i3_=0;i3_<sz3_;i3_++){
					WorkBenchDetail tmap4_ = null;
					if(null == tmap4_) tmap4_ = new WorkBenchDetail();
					tmap4_.unpackData(packer_);
					readeds_.add(tmap4_);
					}
			}catch (PackException e) {
				// If decoding fails partway, type_ may already hold entries while the method
				// reports an error code.
				_inpackret_ = (_inpackret_!=0?_inpackret_:-90006);
			}
			__ret = _inpackret_;
		}
		return __ret;
	}
	/**
	 * Default 10000 ms timeout with trytime true. Results go into type_ and readeds_.
	 */
	public int getWorkBenchListByType(long uid,long maxVersion,ArrayList<Integer> type,TreeMap<Long, ArrayList<WorkBenchDetail>> type_, ArrayList<WorkBenchDetail> readeds_){
		return getWorkBenchListByType(uid,maxVersion,type,type_,readeds_,10000,true);
	}
	/**
	 * Sends uid, maxVersion and type as "getWorkBenchListByType" and decodes into the two outputs.
	 */
	public int getWorkBenchListByType(long uid,long maxVersion,ArrayList<Integer> type,TreeMap<Long, ArrayList<WorkBenchDetail>> type_, ArrayList<WorkBenchDetail> readeds_,int timeout_ms, boolean trytime){
		return __unpackGetWorkBenchListByType(this.invoke("WorkBench", "getWorkBenchListByType",__packGetWorkBenchListByType(uid,maxVersion,type),timeout_ms, trytime), type_, readeds_);
	}
	public boolean async_getWorkBenchListByType(long uid,long maxVersion,ArrayList<Integer> type,GetWorkBenchListByTypeCallback callback)
	{
		return async_getWorkBenchListByType(uid,maxVersion,type,callback,10000, true);
	}
	/**
	 * Same request as the blocking form. The boolean returned is asyncCall's.
	 */
	public boolean async_getWorkBenchListByType(long uid,long maxVersion,ArrayList<Integer> type,GetWorkBenchListByTypeCallback callback,int timeout_ms, boolean trytime)
	{
		return this.asyncCall("WorkBench", "getWorkBenchListByType", __packGetWorkBenchListByType(uid,maxVersion,type),callback,timeout_ms, trytime);
	}
	/**
	 * Two long fields, uid and maxVersion, and no list. The fixed part of 3 is __TYPE plus one tag
	 * before each long, so the request is 3 + sizeLong(uid) + sizeLong(maxVersion) bytes.
	 */
	public static byte[] __packGetWorkBenchListNoVersion(long uid,long maxVersion){
		final int __TYPE = 2;
		final int __ID = 2;
		final int __VERSION = 2;
		
		PackBuffer	packer_	=	new PackBuffer();
		// Three single bytes: __TYPE, __ID and __VERSION.
		int __dispsz=3;
		__dispsz += PackBuffer.sizeLong(uid);
		__dispsz += PackBuffer.sizeLong(maxVersion);
		// No collection field here, so no null case applies: both arguments are primitives.
		byte[] __buff = new byte[__dispsz];
		packer_.setOutBuffer(__buff);
		packer_.putByte((byte) __TYPE);
		packer_.putByte((byte) __ID);
		packer_.putLong(uid);
		packer_.putByte((byte) __VERSION);
		packer_.putLong(maxVersion);
		return __buff;
	}
	/**
	 * Three fields: a map of detail lists into data_, then two ContentDetail lists, into reads_
	 * and then newContents_, each introduced by tag 4.
	 */
	public static int __unpackGetWorkBenchListNoVersion(ResponseNode response_,
			TreeMap<Long, ArrayList<WorkBenchDetail>> data_,
			ArrayList<ContentDetail> reads_,
			ArrayList<ContentDetail> newContents_){
		int __ret=response_.getRetcode();
		if(__ret == 0){
			PackBuffer packer_ = new PackBuffer();
			packer_.setInBuffer(response_.getRspdata());
			int _inpackret_ = -90006;
			try{
				_inpackret_ = packer_.unpackInt();
			}catch (PackException e) {
				return _inpackret_;
			}
			try{
				int __length = packer_.unpackByte();
				// At least 3 fields must be announced.
				if(__length < 3) 
					throw new PackException(3, "PACK_LENGTH_ERROR");
				if(!PackBuffer.matchType(packer_.unpackFieldType().baseType,(byte)5)) 
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				int sz1_ = packer_.unpackInt();
				if(sz1_>1024*1024*10 || sz1_<0) 
					throw new PackException(3, "PACK_LENGTH_ERROR");
				// As in the other map readers, an entry with a zero count leaves null stored for
				// its key.
				for(int i1_=0;i1_<sz1_;i1_++){
					ArrayList<WorkBenchDetail> tmap1_ = null;
					Long tmap2_ = new Long(packer_.unpackLong());
					int	sz2_ = packer_.unpackInt();
					if(sz2_>1024*1024*10 || sz2_<0) 
						throw new PackException(3, "PACK_LENGTH_ERROR");
					if(sz2_ > 0 )
						tmap1_ = new ArrayList<WorkBenchDetail>(sz2_);
					for(int i2_=0;i2_<sz2_;i2_++){
						WorkBenchDetail tmap3_ = null;
						if(null == tmap3_) tmap3_ = new WorkBenchDetail();
						tmap3_.unpackData(packer_);
						tmap1_.add(tmap3_);
						}
					// A duplicate key replaces the earlier value in data_.
					data_.put(tmap2_, tmap1_);
				}
				if(!PackBuffer.matchType(packer_.unpackFieldType().baseType,(byte)4)) 
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				int sz3_ = packer_.unpackInt();
				if(sz3_>1024*1024*10 || sz3_<0) 
					throw new PackException(3, "PACK_LENGTH_ERROR");
				reads_.ensureCapacity(sz3_);
				for(int i3_=0;i3_<sz3_;i3_++){
					ContentDetail tmap4_ = null;
					if(null == tmap4_) tmap4_ = new ContentDetail();
					tmap4_.unpackData(packer_);
					reads_.add(tmap4_);
					}
				// newContents_ is read only after reads_ has been filled. A failure here leaves
				// data_ and reads_ complete and newContents_ partly filled.
				if(!PackBuffer.matchType(packer_.unpackFieldType().baseType,(byte)4)) 
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				int sz4_ = packer_.unpackInt();
				if(sz4_>1024*1024*10 || sz4_<0) 
					throw new PackException(3, "PACK_LENGTH_ERROR");
				// Reserves space for the already bounded count before appending.
				newContents_.ensureCapacity(sz4_);
				for(int i4_=0;i4_<sz4_;i4_++){
					ContentDetail tmap5_ = null;
					if(null == tmap5_) tmap5_ = new ContentDetail();
					tmap5_.unpackData(packer_);
					newContents_.add(tmap5_);
					}
			}catch (PackException e) {
				// A server code of 0 with an unreadable body becomes -90006; a non-zero server
				// code survives unchanged.
				_inpackret_ = (_inpackret_!=0?_inpackret_:-90006);
			}
			__ret = _inpackret_;
		}
		return __ret;
	}
	/**
	 * Default 10000 ms timeout with trytime true.
	 */
	public int getWorkBenchListNoVersion(long uid,long maxVersion,TreeMap<Long, ArrayList<WorkBenchDetail>> data_, ArrayList<ContentDetail> reads_, ArrayList<ContentDetail> newContents_){
		return getWorkBenchListNoVersion(uid,maxVersion,data_,reads_,newContents_,10000,true);
	}
	/**
	 * Remote method "getWorkBenchListNoVersion" with uid and maxVersion, decoded into data_,
	 * reads_ and newContents_.
	 */
	public int getWorkBenchListNoVersion(long uid,long maxVersion,TreeMap<Long, ArrayList<WorkBenchDetail>> data_, ArrayList<ContentDetail> reads_, ArrayList<ContentDetail> newContents_,int timeout_ms, boolean trytime){
		return __unpackGetWorkBenchListNoVersion(this.invoke("WorkBench", "getWorkBenchListNoVersion",__packGetWorkBenchListNoVersion(uid,maxVersion),timeout_ms, trytime), data_, reads_, newContents_);
	}
	public boolean async_getWorkBenchListNoVersion(long uid,long maxVersion,GetWorkBenchListNoVersionCallback callback)
	{
		return async_getWorkBenchListNoVersion(uid,maxVersion,callback,10000, true);
	}
	/**
	 * Returns asyncCall's boolean for the same two-long request.
	 */
	public boolean async_getWorkBenchListNoVersion(long uid,long maxVersion,GetWorkBenchListNoVersionCallback callback,int timeout_ms, boolean trytime)
	{
		return this.asyncCall("WorkBench", "getWorkBenchListNoVersion", __packGetWorkBenchListNoVersion(uid,maxVersion),callback,timeout_ms, trytime);
	}
	/**
	 * Three longs, startTime, endTime and version, each after its own tag byte. The fixed part is
	 * 4 (__TYPE plus three tags), so the request is 4 + sizeLong(startTime) + sizeLong(endTime) +
	 * sizeLong(version) bytes.
	 */
	public static byte[] __packGetUserRosterByTime(long startTime,long endTime,long version){
		final int __TYPE = 3;
		final int __ID = 2;
		final int __VERSION = 2;
		final int __VERSION1 = 2;
		
		PackBuffer	packer_	=	new PackBuffer();
		// Counts __TYPE, __ID, __VERSION and __VERSION1.
		int __dispsz=4;
		__dispsz += PackBuffer.sizeLong(startTime);
		__dispsz += PackBuffer.sizeLong(endTime);
		__dispsz += PackBuffer.sizeLong(version);
		byte[] __buff = new byte[__dispsz];
		packer_.setOutBuffer(__buff);
		packer_.putByte((byte) __TYPE);
		packer_.putByte((byte) __ID);
		packer_.putLong(startTime);
		packer_.putByte((byte) __VERSION);
		packer_.putLong(endTime);
		packer_.putByte((byte) __VERSION1);
		packer_.putLong(version);
		return __buff;
	}
	/**
	 * Reads one field: a map from a long key to a single UserRosterInfo struct. Each entry is a
	 * key followed by its struct, with no inner count.
	 */
	public static int __unpackGetUserRosterByTime(ResponseNode response_,
			TreeMap<Long, UserRosterInfo> data_){
		int __ret=response_.getRetcode();
		if(__ret == 0){
			PackBuffer packer_ = new PackBuffer();
			packer_.setInBuffer(response_.getRspdata());
			int _inpackret_ = -90006;
			try{
				_inpackret_ = packer_.unpackInt();
			}catch (PackException e) {
				return _inpackret_;
			}
			try{
				int __length = packer_.unpackByte();
				// One field is enough; extra fields are not read.
				if(__length < 1) 
					throw new PackException(3, "PACK_LENGTH_ERROR");
				// Tag 5 is required for the map.
				if(!PackBuffer.matchType(packer_.unpackFieldType().baseType,(byte)5)) 
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				int sz1_ = packer_.unpackInt();
				if(sz1_>1024*1024*10 || sz1_<0) 
					throw new PackException(3, "PACK_LENGTH_ERROR");
				// Entries are decoded in the order sent. A repeated key replaces the earlier
				// roster entry.
				for(int i1_=0;i1_<sz1_;i1_++){
					UserRosterInfo tmap1_ = null;
					Long tmap2_ = new Long(packer_.unpackLong());
					if(null == tmap1_) tmap1_ = new UserRosterInfo();
					tmap1_.unpackData(packer_);
					data_.put(tmap2_, tmap1_);
				}
			}catch (PackException e) {
				// data_ keeps the entries decoded before a failure.
				_inpackret_ = (_inpackret_!=0?_inpackret_:-90006);
			}
			__ret = _inpackret_;
		}
		return __ret;
	}
	/**
	 * Default 10000 ms timeout with trytime true. Results are added to data_.
	 */
	public int getUserRosterByTime(long startTime,long endTime,long version,TreeMap<Long, UserRosterInfo> data_){
		return getUserRosterByTime(startTime,endTime,version,data_,10000,true);
	}
	/**
	 * Sends the three longs as "getUserRosterByTime" and decodes the roster map.
	 */
	public int getUserRosterByTime(long startTime,long endTime,long version,TreeMap<Long, UserRosterInfo> data_,int timeout_ms, boolean trytime){
		return __unpackGetUserRosterByTime(this.invoke("WorkBench", "getUserRosterByTime",__packGetUserRosterByTime(startTime,endTime,version),timeout_ms, trytime), data_);
	}
	public boolean async_getUserRosterByTime(long startTime,long endTime,long version,GetUserRosterByTimeCallback callback)
	{
		return async_getUserRosterByTime(startTime,endTime,version,callback,10000, true);
	}
	/**
	 * Returns asyncCall's boolean for the same request.
	 */
	public boolean async_getUserRosterByTime(long startTime,long endTime,long version,GetUserRosterByTimeCallback callback,int timeout_ms, boolean trytime)
	{
		return this.asyncCall("WorkBench", "getUserRosterByTime", __packGetUserRosterByTime(startTime,endTime,version),callback,timeout_ms, trytime);
	}
	/**
	 * A request with no arguments is just a single byte holding the field count 0, so no
	 * PackBuffer is needed.
	 */
	public static byte[] __packClearAllWorkBench(){
		final int __TYPE = 0;
		// One byte exactly. Adding a field here would mean switching to the sized PackBuffer
		// pattern used by the other packers.
		byte[] __buff = new byte[1];
		__buff[0]= (byte)__TYPE;
		return __buff;
	}
	/**
	 * Like every unpacker without output parameters, it reads only the server code. Anything after
	 * that int is ignored.
	 */
	public static int __unpackClearAllWorkBench(ResponseNode response_){
		int __ret=response_.getRetcode();
		if(__ret == 0){
			PackBuffer packer_ = new PackBuffer();
			packer_.setInBuffer(response_.getRspdata());
			int _inpackret_ = -90006;
			try{
				// A body too short for the int gives the preset -90006; otherwise the server code
				// is returned.
				_inpackret_ = packer_.unpackInt();
			}catch (PackException e) {
				return _inpackret_;
			}
			__ret = _inpackret_;
		}
		return __ret;
	}
	/**
	 * Default 10000 ms timeout with trytime true. Only a code is returned.
	 */
	public int clearAllWorkBench(){
		return clearAllWorkBench(10000,true);
	}
	/**
	 * Sends the empty request as "clearAllWorkBench" and returns the transport or server code.
	 */
	public int clearAllWorkBench(int timeout_ms, boolean trytime){
		return __unpackClearAllWorkBench(this.invoke("WorkBench", "clearAllWorkBench",__packClearAllWorkBench(),timeout_ms, trytime));
	}
	public boolean async_clearAllWorkBench(ClearAllWorkBenchCallback callback)
	{
		return async_clearAllWorkBench(callback,10000, true);
	}
	/**
	 * Returns asyncCall's boolean for the one-byte request.
	 */
	public boolean async_clearAllWorkBench(ClearAllWorkBenchCallback callback,int timeout_ms, boolean trytime)
	{
		return this.asyncCall("WorkBench", "clearAllWorkBench", __packClearAllWorkBench(),callback,timeout_ms, trytime);
	}
	/**
	 * A string appId followed by a long upid. The fixed part of 3 is __TYPE and the two tags; the
	 * string's full encoded length comes from sizeString, which must agree with what putString
	 * writes.
	 */
	public static byte[] __packSetReadedUpdated(String appId,long upid){
		final int __TYPE = 2;
		final int __ID = 3;
		final int __VERSION = 2;
		
		PackBuffer	packer_	=	new PackBuffer();
		// Three single bytes: __TYPE, __ID and __VERSION.
		int __dispsz=3;
		__dispsz += PackBuffer.sizeString(appId);
		__dispsz += PackBuffer.sizeLong(upid);
		byte[] __buff = new byte[__dispsz];
		packer_.setOutBuffer(__buff);
		packer_.putByte((byte) __TYPE);
		packer_.putByte((byte) __ID);
		packer_.putString(appId);
		packer_.putByte((byte) __VERSION);
		packer_.putLong(upid);
		return __buff;
	}
	/**
	 * Reads only the server code. No field-count check is made, because no result fields are
	 * expected.
	 */
	public static int __unpackSetReadedUpdated(ResponseNode response_){
		int __ret=response_.getRetcode();
		if(__ret == 0){
			PackBuffer packer_ = new PackBuffer();
			packer_.setInBuffer(response_.getRspdata());
			int _inpackret_ = -90006;
			try{
				_inpackret_ = packer_.unpackInt();
			}catch (PackException e) {
				return _inpackret_;
			}
			__ret = _inpackret_;
		}
		return __ret;
	}
	/**
	 * Default 10000 ms timeout with trytime true.
	 */
	public int setReadedUpdated(String appId,long upid){
		return setReadedUpdated(appId,upid,10000,true);
	}
	/**
	 * Remote method "setReadedUpdated"; the int result is the transport code or the server code.
	 */
	public int setReadedUpdated(String appId,long upid,int timeout_ms, boolean trytime){
		return __unpackSetReadedUpdated(this.invoke("WorkBench", "setReadedUpdated",__packSetReadedUpdated(appId,upid),timeout_ms, trytime));
	}
	public boolean async_setReadedUpdated(String appId,long upid,SetReadedUpdatedCallback callback)
	{
		return async_setReadedUpdated(appId,upid,callback,10000, true);
	}
	/**
	 * Returns asyncCall's boolean.
	 */
	public boolean async_setReadedUpdated(String appId,long upid,SetReadedUpdatedCallback callback,int timeout_ms, boolean trytime)
	{
		return this.asyncCall("WorkBench", "setReadedUpdated", __packSetReadedUpdated(appId,upid),callback,timeout_ms, trytime);
	}
	/**
	 * Two fields: a list of uid strings, then one ContentDetail struct. The fixed part of 4 is
	 * __TYPE, the list tag, the list's element-type byte (__VERSION) and the struct tag
	 * __VERSION1. The struct adds workBenchDetail.size(), which must equal what its packData
	 * writes.
	 */
	public static byte[] __packAddWorkBench(ArrayList<String> uids,ContentDetail workBenchDetail){
		final int __TYPE = 2;
		final int __ID = 4;
		final int __VERSION = 3;
		final int __VERSION1 = 6;
		
		PackBuffer	packer_	=	new PackBuffer();
		// Counts the four single bytes listed above.
		int __dispsz=4;
		if(null == uids)
			__dispsz += 1;
		else{
			__dispsz += PackBuffer.sizeInt(uids.size());
			for(int i0=0;i0<uids.size();i0++){
				__dispsz += PackBuffer.sizeString(uids.get(i0));
			}
		}
		// workBenchDetail must be non-null, because its size() is read here before anything is
		// written.
		__dispsz += workBenchDetail.size();
		byte[] __buff = new byte[__dispsz];
		packer_.setOutBuffer(__buff);
		packer_.putByte((byte) __TYPE);
		packer_.putByte((byte) __ID);
		packer_.putByte((byte) __VERSION);
		if(null == uids)
			packer_.putByte((byte) 0);
		else{
			packer_.putInt(uids.size());
			// Strings are written in list order. A null uids list becomes one 0 byte, matching the
			// single byte counted for it.
			for(Iterator<String> mit_ = uids.iterator();mit_.hasNext();){
				String it_ = (String)mit_.next();
				packer_.putString(it_);
				}
		}
		packer_.putByte((byte) __VERSION1);
		// The struct writes itself into the shared buffer, so its size() and packData must always
		// agree.
		workBenchDetail.packData(packer_);
		return __buff;
	}
	/**
	 * Reads one long field, the new id, into newId_.
	 */
	public static int __unpackAddWorkBench(ResponseNode response_,
			IdHolder newId_){
		int __ret=response_.getRetcode();
		if(__ret == 0){
			PackBuffer packer_ = new PackBuffer();
			packer_.setInBuffer(response_.getRspdata());
			int _inpackret_ = -90006;
			try{
				_inpackret_ = packer_.unpackInt();
			}catch (PackException e) {
				return _inpackret_;
			}
			try{
				int __length = packer_.unpackByte();
				if(__length < 1) 
					throw new PackException(3, "PACK_LENGTH_ERROR");
				// Tag 2 must come before the id.
				if(!PackBuffer.matchType(packer_.unpackFieldType().baseType,(byte)2)) 
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				// newId_ is set only when the tag matches and the long is read. On any earlier
				// failure it keeps its previous value, so check the returned code before using it.
				newId_.set(packer_.unpackLong());
			}catch (PackException e) {
				// If the server code was 0 but the id could not be read, the result is -90006.
				_inpackret_ = (_inpackret_!=0?_inpackret_:-90006);
			}
			__ret = _inpackret_;
		}
		return __ret;
	}
	/**
	 * Default 10000 ms timeout with trytime true. The new id is placed in newId_.
	 */
	public int addWorkBench(ArrayList<String> uids,ContentDetail workBenchDetail,IdHolder newId_){
		return addWorkBench(uids,workBenchDetail,newId_,10000,true);
	}
	/**
	 * Sends the uids and the struct as "addWorkBench" and decodes the returned id.
	 */
	public int addWorkBench(ArrayList<String> uids,ContentDetail workBenchDetail,IdHolder newId_,int timeout_ms, boolean trytime){
		return __unpackAddWorkBench(this.invoke("WorkBench", "addWorkBench",__packAddWorkBench(uids,workBenchDetail),timeout_ms, trytime), newId_);
	}
	public boolean async_addWorkBench(ArrayList<String> uids,ContentDetail workBenchDetail,AddWorkBenchCallback callback)
	{
		return async_addWorkBench(uids,workBenchDetail,callback,10000, true);
	}
	/**
	 * Returns asyncCall's boolean. The id arrives only through the callback path.
	 */
	public boolean async_addWorkBench(ArrayList<String> uids,ContentDetail workBenchDetail,AddWorkBenchCallback callback,int timeout_ms, boolean trytime)
	{
		return this.asyncCall("WorkBench", "addWorkBench", __packAddWorkBench(uids,workBenchDetail),callback,timeout_ms, trytime);
	}
	/**
	 * Three fields: a list of uid strings, a long bid and an int type. The fixed part of 5 is
	 * __TYPE, the list tag, the element byte, and one tag each before bid and type. For example,
	 * an empty uids list gives 5 + sizeInt(0) + sizeLong(bid) + sizeInt(type).
	 */
	public static byte[] __packDelWorkBenchByBid(ArrayList<String> uids,long bid,int type){
		final int __TYPE = 3;
		final int __ID = 4;
		final int __VERSION = 3;
		final int __VERSION1 = 2;
		final int __VERSION2 = 2;
		
		PackBuffer	packer_	=	new PackBuffer();
		// Counts __TYPE, __ID, __VERSION, __VERSION1 and __VERSION2.
		int __dispsz=5;
		if(null == uids)
			__dispsz += 1;
		else{
			__dispsz += PackBuffer.sizeInt(uids.size());
			for(int i0=0;i0<uids.size();i0++){
				__dispsz += PackBuffer.sizeString(uids.get(i0));
			}
		}
		// The long and the int are sized with the same calls the writes below use.
		__dispsz += PackBuffer.sizeLong(bid);
		__dispsz += PackBuffer.sizeInt(type);
		byte[] __buff = new byte[__dispsz];
		packer_.setOutBuffer(__buff);
		packer_.putByte((byte) __TYPE);
		packer_.putByte((byte) __ID);
		packer_.putByte((byte) __VERSION);
		if(null == uids)
			packer_.putByte((byte) 0);
		else{
			packer_.putInt(uids.size());
			for(Iterator<String> mit_ = uids.iterator();mit_.hasNext();){
				String it_ = (String)mit_.next();
				packer_.putString(it_);
				}
		}
		// Tag for bid, written after the whole uids list.
		packer_.putByte((byte) __VERSION1);
		packer_.putLong(bid);
		packer_.putByte((byte) __VERSION2);
		packer_.putInt(type);
		return __buff;
	}
	/**
	 * Reads only the server code.
	 */
	public static int __unpackDelWorkBenchByBid(ResponseNode response_){
		int __ret=response_.getRetcode();
		if(__ret == 0){
			PackBuffer packer_ = new PackBuffer();
			packer_.setInBuffer(response_.getRspdata());
			int _inpackret_ = -90006;
			try{
				_inpackret_ = packer_.unpackInt();
			}catch (PackException e) {
				return _inpackret_;
			}
			__ret = _inpackret_;
		}
		return __ret;
	}
	/**
	 * Default 10000 ms timeout with trytime true.
	 */
	public int delWorkBenchByBid(ArrayList<String> uids,long bid,int type){
		return delWorkBenchByBid(uids,bid,type,10000,true);
	}
	/**
	 * Remote method "delWorkBenchByBid"; the returned int is the only result.
	 */
	public int delWorkBenchByBid(ArrayList<String> uids,long bid,int type,int timeout_ms, boolean trytime){
		return __unpackDelWorkBenchByBid(this.invoke("WorkBench", "delWorkBenchByBid",__packDelWorkBenchByBid(uids,bid,type),timeout_ms, trytime));
	}
	public boolean async_delWorkBenchByBid(ArrayList<String> uids,long bid,int type,DelWorkBenchByBidCallback callback)
	{
		return async_delWorkBenchByBid(uids,bid,type,callback,10000, true);
	}
	/**
	 * Returns asyncCall's boolean.
	 */
	public boolean async_delWorkBenchByBid(ArrayList<String> uids,long bid,int type,DelWorkBenchByBidCallback callback,int timeout_ms, boolean trytime)
	{
		return this.asyncCall("WorkBench", "delWorkBenchByBid", __packDelWorkBenchByBid(uids,bid,type),callback,timeout_ms, trytime);
	}
	/**
	 * Same byte layout as __packDelWorkBenchByBid, with startId in the long slot and workId in the
	 * int slot. The receiving side can tell the requests apart only by the method name their
	 * callers pass to invoke.
	 */
	public static byte[] __packSetCanceledBatch(ArrayList<String> uids,long startId,int workId){
		final int __TYPE = 3;
		final int __ID = 4;
		final int __VERSION = 3;
		final int __VERSION1 = 2;
		final int __VERSION2 = 2;
		
		PackBuffer	packer_	=	new PackBuffer();
		// Five single bytes again: __TYPE, the list tag, the element byte and two field tags.
		int __dispsz=5;
		if(null == uids)
			__dispsz += 1;
		else{
			__dispsz += PackBuffer.sizeInt(uids.size());
			for(int i0=0;i0<uids.size();i0++){
				__dispsz += PackBuffer.sizeString(uids.get(i0));
			}
		}
		__dispsz += PackBuffer.sizeLong(startId);
		__dispsz += PackBuffer.sizeInt(workId);
		byte[] __buff = new byte[__dispsz];
		packer_.setOutBuffer(__buff);
		packer_.putByte((byte) __TYPE);
		packer_.putByte((byte) __ID);
		packer_.putByte((byte) __VERSION);
		if(null == uids)
			packer_.putByte((byte) 0);
		else{
			packer_.putInt(uids.size());
			for(Iterator<String> mit_ = uids.iterator();mit_.hasNext();){
				String it_ = (String)mit_.next();
				packer_.putString(it_);
				}
		}
		packer_.putByte((byte) __VERSION1);
		packer_.putLong(startId);
		packer_.putByte((byte) __VERSION2);
		packer_.putInt(workId);
		return __buff;
	}
	/**
	 * Reads only the server code.
	 */
	public static int __unpackSetCanceledBatch(ResponseNode response_){
		int __ret=response_.getRetcode();
		if(__ret == 0){
			PackBuffer packer_ = new PackBuffer();
			packer_.setInBuffer(response_.getRspdata());
			int _inpackret_ = -90006;
			try{
				_inpackret_ = packer_.unpackInt();
			}catch (PackException e) {
				return _inpackret_;
			}
			__ret = _inpackret_;
		}
		return __ret;
	}
	/**
	 * Default 10000 ms timeout with trytime true.
	 */
	public int setCanceledBatch(ArrayList<String> uids,long startId,int workId){
		return setCanceledBatch(uids,startId,workId,10000,true);
	}
	/**
	 * Remote method "setCanceledBatch".
	 */
	public int setCanceledBatch(ArrayList<String> uids,long startId,int workId,int timeout_ms, boolean trytime){
		return __unpackSetCanceledBatch(this.invoke("WorkBench", "setCanceledBatch",__packSetCanceledBatch(uids,startId,workId),timeout_ms, trytime));
	}
	public boolean async_setCanceledBatch(ArrayList<String> uids,long startId,int workId,SetCanceledBatchCallback callback)
	{
		return async_setCanceledBatch(uids,startId,workId,callback,10000, true);
	}
	/**
	 * Returns asyncCall's boolean.
	 */
	public boolean async_setCanceledBatch(ArrayList<String> uids,long startId,int workId,SetCanceledBatchCallback callback,int timeout_ms, boolean trytime)
	{
		return this.asyncCall("WorkBench", "setCanceledBatch", __packSetCanceledBatch(uids,startId,workId),callback,timeout_ms, trytime);
	}
	/**
	 * Identical layout to __packSetCanceledBatch; the two differ only in the method name used by
	 * their callers.
	 */
	public static byte[] __packSetUpdateStatusBatch(ArrayList<String> uids,long startId,int workId){
		final int __TYPE = 3;
		final int __ID = 4;
		final int __VERSION = 3;
		final int __VERSION1 = 2;
		final int __VERSION2 = 2;
		
		PackBuffer	packer_	=	new PackBuffer();
		int __dispsz=5;
		if(null == uids)
			__dispsz += 1;
		else{
			__dispsz += PackBuffer.sizeInt(uids.size());
			for(int i0=0;i0<uids.size();i0++){
				__dispsz += PackBuffer.sizeString(uids.get(i0));
			}
		}
		__dispsz += PackBuffer.sizeLong(startId);
		__dispsz += PackBuffer.sizeInt(workId);
		byte[] __buff = new byte[__dispsz];
		packer_.setOutBuffer(__buff);
		packer_.putByte((byte) __TYPE);
		packer_.putByte((byte) __ID);
		packer_.putByte((byte) __VERSION);
		if(null == uids)
			packer_.putByte((byte) 0);
		else{
			packer_.putInt(uids.size());
			for(Iterator<String> mit_ = uids.iterator();mit_.hasNext();){
				String it_ = (String)mit_.next();
				packer_.putString(it_);
				}
		}
		packer_.putByte((byte) __VERSION1);
		packer_.putLong(startId);
		packer_.putByte((byte) __VERSION2);
		packer_.putInt(workId);
		return __buff;
	}
	/**
	 * Reads only the server code.
	 */
	public static int __unpackSetUpdateStatusBatch(ResponseNode response_){
		int __ret=response_.getRetcode();
		if(__ret == 0){
			PackBuffer packer_ = new PackBuffer();
			packer_.setInBuffer(response_.getRspdata());
			int _inpackret_ = -90006;
			try{
				_inpackret_ = packer_.unpackInt();
			}catch (PackException e) {
				return _inpackret_;
			}
			__ret = _inpackret_;
		}
		return __ret;
	}
	/**
	 * Default 10000 ms timeout with trytime true.
	 */
	public int setUpdateStatusBatch(ArrayList<String> uids,long startId,int workId){
		return setUpdateStatusBatch(uids,startId,workId,10000,true);
	}
	/**
	 * Remote method "setUpdateStatusBatch".
	 */
	public int setUpdateStatusBatch(ArrayList<String> uids,long startId,int workId,int timeout_ms, boolean trytime){
		return __unpackSetUpdateStatusBatch(this.invoke("WorkBench", "setUpdateStatusBatch",__packSetUpdateStatusBatch(uids,startId,workId),timeout_ms, trytime));
	}
	public boolean async_setUpdateStatusBatch(ArrayList<String> uids,long startId,int workId,SetUpdateStatusBatchCallback callback)
	{
		return async_setUpdateStatusBatch(uids,startId,workId,callback,10000, true);
	}
	/**
	 * Returns asyncCall's boolean.
	 */
	public boolean async_setUpdateStatusBatch(ArrayList<String> uids,long startId,int workId,SetUpdateStatusBatchCallback callback,int timeout_ms, boolean trytime)
	{
		return this.asyncCall("WorkBench", "setUpdateStatusBatch", __packSetUpdateStatusBatch(uids,startId,workId),callback,timeout_ms, trytime);
	}
	/**
	 * Writes uids, bid and a ContentDetail, then optionally pid. The field count __TYPE also works
	 * as the switch: 3 without pid and 4 with it.
	 */
	public static byte[] __packUpdatedBatch(ArrayList<String> uids,long bid,ContentDetail workbenchContent,String pid){
		// the trailing pid field is only sent when it is not empty
		final int __TYPE;
		// Only a value equal to "" leaves pid out; any other value takes the four-field path.
		if("".equals(pid)){
			__TYPE = 3;
		}else{
			__TYPE = 4;
		}
		// The remaining header bytes are the same in both cases.
		final int __ID = 4;
		final int __VERSION = 3;
		final int __VERSION1 = 2;
		final int __VERSION2 = 6;
		final int __VERSION3 = 3;
		
		PackBuffer	packer_	=	new PackBuffer();
		// A fixed part of 5 covers __TYPE, the list tag, the element byte, the bid tag and the
		// struct tag. The optional pid tag is added separately when the array is allocated.
		int __dispsz=5;
		if(null == uids)
			__dispsz += 1;
		else{
			__dispsz += PackBuffer.sizeInt(uids.size());
			for(int i0=0;i0<uids.size();i0++){
				__dispsz += PackBuffer.sizeString(uids.get(i0));
			}
		}
		__dispsz += PackBuffer.sizeLong(bid);
		// workbenchContent must be non-null, because its size() is read here.
		__dispsz += workbenchContent.size();
		// Worked example: for pid "" the array is exactly __dispsz bytes; for pid "a" it is
		// __dispsz + 1 + sizeString("a"), the 1 being the __VERSION3 tag.
		byte[] __buff = new byte[__dispsz+((__TYPE==3)?0:(1+PackBuffer.sizeString(pid)))];
		packer_.setOutBuffer(__buff);
		packer_.putByte((byte) __TYPE);
		packer_.putByte((byte) __ID);
		packer_.putByte((byte) __VERSION);
		if(null == uids)
			packer_.putByte((byte) 0);
		else{
			packer_.putInt(uids.size());
			for(Iterator<String> mit_ = uids.iterator();mit_.hasNext();){
				String it_ = (String)mit_.next();
				packer_.putString(it_);
				}
		}
		packer_.putByte((byte) __VERSION1);
		packer_.putLong(bid);
		packer_.putByte((byte) __VERSION2);
		workbenchContent.packData(packer_);
		// Tests __TYPE rather than pid again, so the write decision always matches the size
		// decision made above.
		if(__TYPE!=3){
			packer_.putByte((byte) __VERSION3);
			packer_.putString(pid);
			}
		return __buff;
	}
	/**
	 * Reads only the server code.
	 */
	public static int __unpackUpdatedBatch(ResponseNode response_){
		int __ret=response_.getRetcode();
		if(__ret == 0){
			PackBuffer packer_ = new PackBuffer();
			packer_.setInBuffer(response_.getRspdata());
			int _inpackret_ = -90006;
			try{
				_inpackret_ = packer_.unpackInt();
			}catch (PackException e) {
				return _inpackret_;
			}
			__ret = _inpackret_;
		}
		return __ret;
	}
	/**
	 * Default 10000 ms timeout with trytime true.
	 */
	public int updatedBatch(ArrayList<String> uids,long bid,ContentDetail workbenchContent,String pid){
		return updatedBatch(uids,bid,workbenchContent,pid,10000,true);
	}
	/**
	 * Remote method "updatedBatch"; pid decides whether three or four fields are sent.
	 */
	public int updatedBatch(ArrayList<String> uids,long bid,ContentDetail workbenchContent,String pid,int timeout_ms, boolean trytime){
		return __unpackUpdatedBatch(this.invoke("WorkBench", "updatedBatch",__packUpdatedBatch(uids,bid,workbenchContent,pid),timeout_ms, trytime));
	}
	public boolean async_updatedBatch(ArrayList<String> uids,long bid,ContentDetail workbenchContent,String pid,UpdatedBatchCallback callback)
	{
		return async_updatedBatch(uids,bid,workbenchContent,pid,callback,10000, true);
	}
	/**
	 * Returns asyncCall's boolean.
	 */
	public boolean async_updatedBatch(ArrayList<String> uids,long bid,ContentDetail workbenchContent,String pid,UpdatedBatchCallback callback,int timeout_ms, boolean trytime)
	{
		return this.asyncCall("WorkBench", "updatedBatch", __packUpdatedBatch(uids,bid,workbenchContent,pid),callback,timeout_ms, trytime);
	}
	/**
	 * Two string lists, uids and pids, then a long startId. The fixed part of 6 is __TYPE, two
	 * header bytes for each list and one tag before startId.
	 */
	public static byte[] __packUpdatePeopleBatch(ArrayList<String> uids,ArrayList<String> pids,long startId){
		final int __TYPE = 3;
		final int __ID = 4;
		final int __VERSION = 3;
		final int __VERSION1 = 4;
		final int __VERSION2 = 2;
		
		PackBuffer	packer_	=	new PackBuffer();
		// Counts __TYPE, __ID, __VERSION, __VERSION1, __VERSION written a second time, and
		// __VERSION2.
		int __dispsz=6;
		if(null == uids)
			__dispsz += 1;
		else{
			__dispsz += PackBuffer.sizeInt(uids.size());
			for(int i0=0;i0<uids.size();i0++){
				__dispsz += PackBuffer.sizeString(uids.get(i0));
			}
		}
		// pids follows the same null rule as uids: a null list costs one byte and is sent as 0.
		if(null == pids)
			__dispsz += 1;
		else{
			__dispsz += PackBuffer.sizeInt(pids.size());
			for(int i0=0;i0<pids.size();i0++){
				__dispsz += PackBuffer.sizeString(pids.get(i0));
			}
		}
		__dispsz += PackBuffer.sizeLong(startId);
		byte[] __buff = new byte[__dispsz];
		packer_.setOutBuffer(__buff);
		packer_.putByte((byte) __TYPE);
		packer_.putByte((byte) __ID);
		packer_.putByte((byte) __VERSION);
		if(null == uids)
			packer_.putByte((byte) 0);
		else{
			packer_.putInt(uids.size());
			for(Iterator<String> mit_ = uids.iterator();mit_.hasNext();){
				String it_ = (String)mit_.next();
				packer_.putString(it_);
				}
		}
		// List tag for pids.
		packer_.putByte((byte) __VERSION1);
		// __VERSION is reused as the element-type byte of the pids list, the same value written
		// after the uids list tag.
		packer_.putByte((byte) __VERSION);
		if(null == pids)
			packer_.putByte((byte) 0);
		else{
			packer_.putInt(pids.size());
			for(Iterator<String> mit_ = pids.iterator();mit_.hasNext();){
				String it_ = (String)mit_.next();
				packer_.putString(it_);
				}
		}
		// Tag for startId, the last field.
		packer_.putByte((byte) __VERSION2);
		packer_.putLong(startId);
		return __buff;
	}
	/**
	 * Reads only the server code.
	 */
	public static int __unpackUpdatePeopleBatch(ResponseNode response_){
		int __ret=response_.getRetcode();
		if(__ret == 0){
			PackBuffer packer_ = new PackBuffer();
			packer_.setInBuffer(response_.getRspdata());
			int _inpackret_ = -90006;
			try{
				_inpackret_ = packer_.unpackInt();
			}catch (PackException e) {
				return _inpackret_;
			}
			__ret = _inpackret_;
		}
		return __ret;
	}
	/**
	 * Default 10000 ms timeout with trytime true.
	 */
	public int updatePeopleBatch(ArrayList<String> uids,ArrayList<String> pids,long startId){
		return updatePeopleBatch(uids,pids,startId,10000,true);
	}
	/**
	 * Remote method "updatePeopleBatch".
	 */
	public int updatePeopleBatch(ArrayList<String> uids,ArrayList<String> pids,long startId,int timeout_ms, boolean trytime){
		return __unpackUpdatePeopleBatch(this.invoke("WorkBench", "updatePeopleBatch",__packUpdatePeopleBatch(uids,pids,startId),timeout_ms, trytime));
	}
	public boolean async_updatePeopleBatch(ArrayList<String> uids,ArrayList<String> pids,long startId,UpdatePeopleBatchCallback callback)
	{
		return async_updatePeopleBatch(uids,pids,startId,callback,10000, true);
	}
	/**
	 * Returns asyncCall's boolean.
	 */
	public boolean async_updatePeopleBatch(ArrayList<String> uids,ArrayList<String> pids,long startId,UpdatePeopleBatchCallback callback,int timeout_ms, boolean trytime)
	{
		return this.asyncCall("WorkBench", "updatePeopleBatch", __packUpdatePeopleBatch(uids,pids,startId),callback,timeout_ms, trytime);
	}
	/**
	 * A uid list, then a long startId. The fixed part of 4 is __TYPE, the list tag, the element
	 * byte and the startId tag.
	 */
	public static byte[] __packEraseUsers(ArrayList<String> uids,long startId){
		final int __TYPE = 2;
		final int __ID = 4;
		final int __VERSION = 3;
		final int __VERSION1 = 2;
		
		PackBuffer	packer_	=	new PackBuffer();
		// Counts __TYPE, __ID, __VERSION and __VERSION1.
		int __dispsz=4;
		if(null == uids)
			__dispsz += 1;
		else{
			__dispsz += PackBuffer.sizeInt(uids.size());
			for(int i0=0;i0<uids.size();i0++){
				__dispsz += PackBuffer.sizeString(uids.get(i0));
			}
		}
		__dispsz += PackBuffer.sizeLong(startId);
		byte[] __buff = new byte[__dispsz];
		packer_.setOutBuffer(__buff);
		packer_.putByte((byte) __TYPE);
		packer_.putByte((byte) __ID);
		packer_.putByte((byte) __VERSION);
		if(null == uids)
			packer_.putByte((byte) 0);
		else{
			packer_.putInt(uids.size());
			for(Iterator<String> mit_ = uids.iterator();mit_.hasNext();){
				String it_ = (String)mit_.next();
				packer_.putString(it_);
				}
		}
		// The startId tag is written only after every uid string.
		packer_.putByte((byte) __VERSION1);
		packer_.putLong(startId);
		return __buff;
	}
	/**
	 * Reads only the server code.
	 */
	public static int __unpackEraseUsers(ResponseNode response_){
		int __ret=response_.getRetcode();
		if(__ret == 0){
			PackBuffer packer_ = new PackBuffer();
			packer_.setInBuffer(response_.getRspdata());
			int _inpackret_ = -90006;
			try{
				_inpackret_ = packer_.unpackInt();
			}catch (PackException e) {
				return _inpackret_;
			}
			__ret = _inpackret_;
		}
		return __ret;
	}
	/**
	 * Default 10000 ms timeout with trytime true.
	 */
	public int eraseUsers(ArrayList<String> uids,long startId){
		return eraseUsers(uids,startId,10000,true);
	}
	/**
	 * Remote method "eraseUsers".
	 */
	public int eraseUsers(ArrayList<String> uids,long startId,int timeout_ms, boolean trytime){
		return __unpackEraseUsers(this.invoke("WorkBench", "eraseUsers",__packEraseUsers(uids,startId),timeout_ms, trytime));
	}
	public boolean async_eraseUsers(ArrayList<String> uids,long startId,EraseUsersCallback callback)
	{
		return async_eraseUsers(uids,startId,callback,10000, true);
	}
	/**
	 * Returns asyncCall's boolean.
	 */
	public boolean async_eraseUsers(ArrayList<String> uids,long startId,EraseUsersCallback callback,int timeout_ms, boolean trytime)
	{
		return this.asyncCall("WorkBench", "eraseUsers", __packEraseUsers(uids,startId),callback,timeout_ms, trytime);
	}
	/**
	 * One long wId after a single tag. The whole request is 2 + sizeLong(wId) bytes.
	 */
	public static byte[] __packGetTypeIdByWid(long wId){
		final int __TYPE = 1;
		final int __ID = 2;
		
		PackBuffer	packer_	=	new PackBuffer();
		// Counts __TYPE and __ID.
		int __dispsz=2;
		__dispsz += PackBuffer.sizeLong(wId);
		byte[] __buff = new byte[__dispsz];
		packer_.setOutBuffer(__buff);
		packer_.putByte((byte) __TYPE);
		packer_.putByte((byte) __ID);
		packer_.putLong(wId);
		return __buff;
	}
	/**
	 * Reads one struct field, introduced by tag 6, into typeIds_ through unpackData.
	 */
	public static int __unpackGetTypeIdByWid(ResponseNode response_,
			BenchTypeId typeIds_){
		int __ret=response_.getRetcode();
		if(__ret == 0){
			PackBuffer packer_ = new PackBuffer();
			packer_.setInBuffer(response_.getRspdata());
			int _inpackret_ = -90006;
			try{
				_inpackret_ = packer_.unpackInt();
			}catch (PackException e) {
				return _inpackret_;
			}
			try{
				int __length = packer_.unpackByte();
				if(__length < 1) 
					throw new PackException(3, "PACK_LENGTH_ERROR");
				// A tag other than 6 ends the decode with typeIds_ unchanged.
				if(!PackBuffer.matchType(packer_.unpackFieldType().baseType,(byte)6)) 
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				// If typeIds_ is null, the data goes into a new local BenchTypeId and only the
				// return code reaches the caller.
				if(null == typeIds_) typeIds_ = new BenchTypeId();
				typeIds_.unpackData(packer_);
			}catch (PackException e) {
				_inpackret_ = (_inpackret_!=0?_inpackret_:-90006);
			}
			__ret = _inpackret_;
		}
		return __ret;
	}
	/**
	 * Default 10000 ms timeout with trytime true. The decoded struct is written into typeIds_.
	 */
	public int getTypeIdByWid(long wId,BenchTypeId typeIds_){
		return getTypeIdByWid(wId,typeIds_,10000,true);
	}
	/**
	 * Remote method "getTypeIdByWid".
	 */
	public int getTypeIdByWid(long wId,BenchTypeId typeIds_,int timeout_ms, boolean trytime){
		return __unpackGetTypeIdByWid(this.invoke("WorkBench", "getTypeIdByWid",__packGetTypeIdByWid(wId),timeout_ms, trytime), typeIds_);
	}
	public boolean async_getTypeIdByWid(long wId,GetTypeIdByWidCallback callback)
	{
		return async_getTypeIdByWid(wId,callback,10000, true);
	}
	/**
	 * Returns asyncCall's boolean.
	 */
	public boolean async_getTypeIdByWid(long wId,GetTypeIdByWidCallback callback,int timeout_ms, boolean trytime)
	{
		return this.asyncCall("WorkBench", "getTypeIdByWid", __packGetTypeIdByWid(wId),callback,timeout_ms, trytime);
	}
	/**
	 * A long uid and an int workBengType, each after its own tag. The fixed part is 3.
	 */
	public static byte[] __packGetWidByTypeId(long uid,int workBengType){
		final int __TYPE = 2;
		final int __ID = 2;
		final int __VERSION = 2;
		
		PackBuffer	packer_	=	new PackBuffer();
		// Counts __TYPE, __ID and __VERSION.
		int __dispsz=3;
		__dispsz += PackBuffer.sizeLong(uid);
		__dispsz += PackBuffer.sizeInt(workBengType);
		byte[] __buff = new byte[__dispsz];
		packer_.setOutBuffer(__buff);
		packer_.putByte((byte) __TYPE);
		packer_.putByte((byte) __ID);
		packer_.putLong(uid);
		packer_.putByte((byte) __VERSION);
		packer_.putInt(workBengType);
		return __buff;
	}
	/**
	 * Reads one long field into wId_.
	 */
	public static int __unpackGetWidByTypeId(ResponseNode response_,
			IdHolder wId_){
		int __ret=response_.getRetcode();
		if(__ret == 0){
			PackBuffer packer_ = new PackBuffer();
			packer_.setInBuffer(response_.getRspdata());
			int _inpackret_ = -90006;
			try{
				_inpackret_ = packer_.unpackInt();
			}catch (PackException e) {
				return _inpackret_;
			}
			try{
				int __length = packer_.unpackByte();
				if(__length < 1) 
					throw new PackException(3, "PACK_LENGTH_ERROR");
				// Tag 2 must come before the long.
				if(!PackBuffer.matchType(packer_.unpackFieldType().baseType,(byte)2)) 
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				// wId_ is set only on a successful read; otherwise it keeps its earlier value.
				wId_.set(packer_.unpackLong());
			}catch (PackException e) {
				_inpackret_ = (_inpackret_!=0?_inpackret_:-90006);
			}
			__ret = _inpackret_;
		}
		return __ret;
	}
	/**
	 * Default 10000 ms timeout with trytime true.
	 */
	public int getWidByTypeId(long uid,int workBengType,IdHolder wId_){
		return getWidByTypeId(uid,workBengType,wId_,10000,true);
	}
	/**
	 * Remote method "getWidByTypeId".
	 */
	public int getWidByTypeId(long uid,int workBengType,IdHolder wId_,int timeout_ms, boolean trytime){
		return __unpackGetWidByTypeId(this.invoke("WorkBench", "getWidByTypeId",__packGetWidByTypeId(uid,workBengType),timeout_ms, trytime), wId_);
	}
	public boolean async_getWidByTypeId(long uid,int workBengType,GetWidByTypeIdCallback callback)
	{
		return async_getWidByTypeId(uid,workBengType,callback,10000, true);
	}
	/**
	 * Returns asyncCall's boolean.
	 */
	public boolean async_getWidByTypeId(long uid,int workBengType,GetWidByTypeIdCallback callback,int timeout_ms, boolean trytime)
	{
		return this.asyncCall("WorkBench", "getWidByTypeId", __packGetWidByTypeId(uid,workBengType),callback,timeout_ms, trytime);
	}
	/**
	 * A single list of longs. The fixed part of 3 is __TYPE, the list tag and the element byte.
	 */
	public static byte[] __packGetTypeIdByWidBatch(ArrayList<Long> wId){
		final int __TYPE = 1;
		final int __ID = 4;
		final int __VERSION = 2;
		
		PackBuffer	packer_	=	new PackBuffer();
		int __dispsz=3;
		if(null == wId)
			__dispsz += 1;
		else{
			__dispsz += PackBuffer.sizeInt(wId.size());
			for(int i0=0;i0<wId.size();i0++){
				// Unboxes each Long while sizing, so a null element throws before the array is
				// allocated. For example, wId [4, 8] gives 3 + sizeInt(2) + sizeLong(4) +
				// sizeLong(8).
				__dispsz += PackBuffer.sizeLong(wId.get(i0).longValue());
			}
		}
		byte[] __buff = new byte[__dispsz];
		packer_.setOutBuffer(__buff);
		packer_.putByte((byte) __TYPE);
		packer_.putByte((byte) __ID);
		packer_.putByte((byte) __VERSION);
		if(null == wId)
			packer_.putByte((byte) 0);
		else{
			packer_.putInt(wId.size());
			for(Iterator<Long> mit_ = wId.iterator();mit_.hasNext();){
				Long it_ = (Long)mit_.next();
				packer_.putLong(it_.longValue());
				}
		}
		return __buff;
	}
	/**
	 * Reads one map field from a long key to a BenchTypeId struct. The TreeMap keeps keys sorted
	 * whatever order the server sent them in.
	 */
	public static int __unpackGetTypeIdByWidBatch(ResponseNode response_,
			TreeMap<Long, BenchTypeId> typeIds){
		int __ret=response_.getRetcode();
		if(__ret == 0){
			PackBuffer packer_ = new PackBuffer();
			packer_.setInBuffer(response_.getRspdata());
			int _inpackret_ = -90006;
			try{
				_inpackret_ = packer_.unpackInt();
			}catch (PackException e) {
				return _inpackret_;
			}
			try{
				int __length = packer_.unpackByte();
				if(__length < 1) 
					throw new PackException(3, "PACK_LENGTH_ERROR");
				// Tag 5 is required for the map.
				if(!PackBuffer.matchType(packer_.unpackFieldType().baseType,(byte)5)) 
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				int sz1_ = packer_.unpackInt();
				if(sz1_>1024*1024*10 || sz1_<0) 
					throw new PackException(3, "PACK_LENGTH_ERROR");
				// Each entry is a key followed directly by its struct, with no per-entry count.
				for(int i1_=0;i1_<sz1_;i1_++){
					BenchTypeId tmap1_ = null;
					Long tmap2_ = new Long(packer_.unpackLong());
					if(null == tmap1_) tmap1_ = new BenchTypeId();
					tmap1_.unpackData(packer_);
					// A repeated key keeps only its last struct.
					typeIds.put(tmap2_, tmap1_);
				}
			}catch (PackException e) {
				_inpackret_ = (_inpackret_!=0?_inpackret_:-90006);
			}
			__ret = _inpackret_;
		}
		return __ret;
	}
	/**
	 * Default 10000 ms timeout with trytime true.
	 */
	public int getTypeIdByWidBatch(ArrayList<Long> wId,TreeMap<Long, BenchTypeId> typeIds){
		return getTypeIdByWidBatch(wId,typeIds,10000,true);
	}
	/**
	 * Remote method "getTypeIdByWidBatch".
	 */
	public int getTypeIdByWidBatch(ArrayList<Long> wId,TreeMap<Long, BenchTypeId> typeIds,int timeout_ms, boolean trytime){
		return __unpackGetTypeIdByWidBatch(this.invoke("WorkBench", "getTypeIdByWidBatch",__packGetTypeIdByWidBatch(wId),timeout_ms, trytime), typeIds);
	}
	public boolean async_getTypeIdByWidBatch(ArrayList<Long> wId,GetTypeIdByWidBatchCallback callback)
	{
		return async_getTypeIdByWidBatch(wId,callback,10000, true);
	}
	/**
	 * Returns asyncCall's boolean.
	 */
	public boolean async_getTypeIdByWidBatch(ArrayList<Long> wId,GetTypeIdByWidBatchCallback callback,int timeout_ms, boolean trytime)
	{
		return this.asyncCall("WorkBench", "getTypeIdByWidBatch", __packGetTypeIdByWidBatch(wId),callback,timeout_ms, trytime);
	}
	/**
	 * Three fields: a long uid, an int type and a boolean done. The fixed 5 covers __TYPE, three
	 * tags and one byte for done, which has no size call of its own.
	 */
	public static byte[] __packGetAllEvent(long uid,int type,boolean done){
		final int __TYPE = 3;
		final int __ID = 2;
		final int __VERSION = 2;
		final int __VERSION2 = 1;
		
		PackBuffer	packer_	=	new PackBuffer();
		// The sizeLong and sizeInt terms below add the two numbers; the boolean is already inside
		// this 5.
		int __dispsz=5;
		__dispsz += PackBuffer.sizeLong(uid);
		__dispsz += PackBuffer.sizeInt(type);
		byte[] __buff = new byte[__dispsz];
		packer_.setOutBuffer(__buff);
		packer_.putByte((byte) __TYPE);
		packer_.putByte((byte) __ID);
		packer_.putLong(uid);
		packer_.putByte((byte) __VERSION);
		packer_.putInt(type);
		packer_.putByte((byte) __VERSION2);
		// done is the last field, after its tag __VERSION2.
		packer_.putBoolean(done);
		return __buff;
	}
	/**
	 * Reads one list of BenchTypeId structs, appended to typeIds_.
	 */
	public static int __unpackGetAllEvent(ResponseNode response_,
			ArrayList<BenchTypeId> typeIds_){
		int __ret=response_.getRetcode();
		if(__ret == 0){
			PackBuffer packer_ = new PackBuffer();
			packer_.setInBuffer(response_.getRspdata());
			int _inpackret_ = -90006;
			try{
				_inpackret_ = packer_.unpackInt();
			}catch (PackException e) {
				return _inpackret_;
			}
			try{
				int __length = packer_.unpackByte();
				if(__length < 1) 
					throw new PackException(3, "PACK_LENGTH_ERROR");
				// Tag 4 is required for the list.
				if(!PackBuffer.matchType(packer_.unpackFieldType().baseType,(byte)4)) 
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				int sz1_ = packer_.unpackInt();
				if(sz1_>1024*1024*10 || sz1_<0) 
					throw new PackException(3, "PACK_LENGTH_ERROR");
				// Reserves space for the bounded count; existing elements of typeIds_ stay in
				// front of the new ones.
				typeIds_.ensureCapacity(sz1_);
				for(int i1_=0;i1_<sz1_;i1_++){
					BenchTypeId tmap1_ = null;
					if(null == tmap1_) tmap1_ = new BenchTypeId();
					tmap1_.unpackData(packer_);
					// Each struct is added as soon as it is decoded, so a failure partway leaves
					// the earlier ones in place.
					typeIds_.add(tmap1_);
					}
			}catch (PackException e) {
				_inpackret_ = (_inpackret_!=0?_inpackret_:-90006);
			}
			__ret = _inpackret_;
		}
		return __ret;
	}
	/**
	 * Default 10000 ms timeout with trytime true.
	 */
	public int getAllEvent(long uid,int type,boolean done,ArrayList<BenchTypeId> typeIds_){
		return getAllEvent(uid,type,done,typeIds_,10000,true);
	}
	/**
	 * Remote method "getAllEvent".
	 */
	public int getAllEvent(long uid,int type,boolean done,ArrayList<BenchTypeId> typeIds_,int timeout_ms, boolean trytime){
		return __unpackGetAllEvent(this.invoke("WorkBench", "getAllEvent",__packGetAllEvent(uid,type,done),timeout_ms, trytime), typeIds_);
	}
	public boolean async_getAllEvent(long uid,int type,boolean done,GetAllEventCallback callback)
	{
		return async_getAllEvent(uid,type,done,callback,10000, true);
	}
	/**
	 * Returns asyncCall's boolean.
	 */
	public boolean async_getAllEvent(long uid,int type,boolean done,GetAllEventCallback callback,int timeout_ms, boolean trytime)
	{
		return this.asyncCall("WorkBench", "getAllEvent", __packGetAllEvent(uid,type,done),callback,timeout_ms, trytime);
	}
	/**
	 * Same layout and sizing as __packGetAllEvent; only the remote method name differs.
	 */
	public static byte[] __packGetEventCreateByMe(long uid,int type,boolean done){
		final int __TYPE = 3;
		final int __ID = 2;
		final int __VERSION = 2;
		final int __VERSION2 = 1;
		
		PackBuffer	packer_	=	new PackBuffer();
		int __dispsz=5;
		__dispsz += PackBuffer.sizeLong(uid);
		__dispsz += PackBuffer.sizeInt(type);
		byte[] __buff = new byte[__dispsz];
		packer_.setOutBuffer(__buff);
		packer_.putByte((byte) __TYPE);
		packer_.putByte((byte) __ID);
		packer_.putLong(uid);
		packer_.putByte((byte) __VERSION);
		packer_.putInt(type);
		packer_.putByte((byte) __VERSION2);
		packer_.putBoolean(done);
		return __buff;
	}
	/**
	 * Same single-list reply as __unpackGetAllEvent.
	 */
	public static int __unpackGetEventCreateByMe(ResponseNode response_,
			ArrayList<BenchTypeId> typeIds_){
		int __ret=response_.getRetcode();
		if(__ret == 0){
			PackBuffer packer_ = new PackBuffer();
			packer_.setInBuffer(response_.getRspdata());
			int _inpackret_ = -90006;
			try{
				_inpackret_ = packer_.unpackInt();
			}catch (PackException e) {
				return _inpackret_;
			}
			try{
				int __length = packer_.unpackByte();
				if(__length < 1) 
					throw new PackException(3, "PACK_LENGTH_ERROR");
				if(!PackBuffer.matchType(packer_.unpackFieldType().baseType,(byte)4)) 
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				int sz1_ = packer_.unpackInt();
				if(sz1_>1024*1024*10 || sz1_<0) 
					throw new PackException(3, "PACK_LENGTH_ERROR");
				typeIds_.ensureCapacity(sz1_);
				for(int i1_=0;i1_<sz1_;i1_++){
					BenchTypeId tmap1_ = null;
					if(null == tmap1_) tmap1_ = new BenchTypeId();
					tmap1_.unpackData(packer_);
					typeIds_.add(tmap1_);
					}
			}catch (PackException e) {
				_inpackret_ = (_inpackret_!=0?_inpackret_:-90006);
			}
			__ret = _inpackret_;
		}
		return __ret;
	}
	/**
	 * Default 10000 ms timeout with trytime true.
	 */
	public int getEventCreateByMe(long uid,int type,boolean done,ArrayList<BenchTypeId> typeIds_){
		return getEventCreateByMe(uid,type,done,typeIds_,10000,true);
	}
	/**
	 * Remote method "getEventCreateByMe".
	 */
	public int getEventCreateByMe(long uid,int type,boolean done,ArrayList<BenchTypeId> typeIds_,int timeout_ms, boolean trytime){
		return __unpackGetEventCreateByMe(this.invoke("WorkBench", "getEventCreateByMe",__packGetEventCreateByMe(uid,type,done),timeout_ms, trytime), typeIds_);
	}
	public boolean async_getEventCreateByMe(long uid,int type,boolean done,GetEventCreateByMeCallback callback)
	{
		return async_getEventCreateByMe(uid,type,done,callback,10000, true);
	}
	/**
	 * Returns asyncCall's boolean.
	 */
	public boolean async_getEventCreateByMe(long uid,int type,boolean done,GetEventCreateByMeCallback callback,int timeout_ms, boolean trytime)
	{
		return this.asyncCall("WorkBench", "getEventCreateByMe", __packGetEventCreateByMe(uid,type,done),callback,timeout_ms, trytime);
	}
	/**
	 * Same layout and sizing as __packGetAllEvent, sent under another method name.
	 */
	public static byte[] __packGetEventCreateToMe(long uid,int type,boolean done){
		final int __TYPE = 3;
		final int __ID = 2;
		final int __VERSION = 2;
		final int __VERSION2 = 1;
		
		PackBuffer	packer_	=	new PackBuffer();
		int __dispsz=5;
		__dispsz += PackBuffer.sizeLong(uid);
		__dispsz += PackBuffer.sizeInt(type);
		byte[] __buff = new byte[__dispsz];
		packer_.setOutBuffer(__buff);
		packer_.putByte((byte) __TYPE);
		packer_.putByte((byte) __ID);
		packer_.putLong(uid);
		packer_.putByte((byte) __VERSION);
		packer_.putInt(type);
		packer_.putByte((byte) __VERSION2);
		packer_.putBoolean(done);
		return __buff;
	}
	/**
	 * Same single-list reply as __unpackGetAllEvent, appended to typeIds_.
	 */
	public static int __unpackGetEventCreateToMe(ResponseNode response_,
			ArrayList<BenchTypeId> typeIds_){
		int __ret=response_.getRetcode();
		if(__ret == 0){
			PackBuffer packer_ = new PackBuffer();
			packer_.setInBuffer(response_.getRspdata());
			int _inpackret_ = -90006;
			try{
				_inpackret_ = packer_.unpackInt();
			}catch (PackException e) {
				return _inpackret_;
			}
			try{
				int __length = packer_.unpackByte();
				if(__length < 1) 
					throw new PackException(3, "PACK_LENGTH_ERROR");
				if(!PackBuffer.matchType(packer_.unpackFieldType().baseType,(byte)4)) 
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				int sz1_ = packer_.unpackInt();
				if(sz1_>1024*1024*10 || sz1_<0) 
					throw new PackException(3, "PACK_LENGTH_ERROR");
				typeIds_.ensureCapacity(sz1_);
				for(int i1_=0;i1_<sz1_;i1_++){
					BenchTypeId tmap1_ = null;
					if(null == tmap1_) tmap1_ = new BenchTypeId();
					tmap1_.unpackData(packer_);
					typeIds_.add(tmap1_);
					}
			}catch (PackException e) {
				_inpackret_ = (_inpackret_!=0?_inpackret_:-90006);
			}
			__ret = _inpackret_;
		}
		return __ret;
	}
	/**
	 * Default 10000 ms timeout with trytime true.
	 */
	public int getEventCreateToMe(long uid,int type,boolean done,ArrayList<BenchTypeId> typeIds_){
		return getEventCreateToMe(uid,type,done,typeIds_,10000,true);
	}
	/**
	 * Remote method "getEventCreateToMe".
	 */
	public int getEventCreateToMe(long uid,int type,boolean done,ArrayList<BenchTypeId> typeIds_,int timeout_ms, boolean trytime){
		return __unpackGetEventCreateToMe(this.invoke("WorkBench", "getEventCreateToMe",__packGetEventCreateToMe(uid,type,done),timeout_ms, trytime), typeIds_);
	}
	public boolean async_getEventCreateToMe(long uid,int type,boolean done,GetEventCreateToMeCallback callback)
	{
		return async_getEventCreateToMe(uid,type,done,callback,10000, true);
	}
	/**
	 * Returns asyncCall's boolean.
	 */
	public boolean async_getEventCreateToMe(long uid,int type,boolean done,GetEventCreateToMeCallback callback,int timeout_ms, boolean trytime)
	{
		return this.asyncCall("WorkBench", "getEventCreateToMe", __packGetEventCreateToMe(uid,type,done),callback,timeout_ms, trytime);
	}
	/**
	 * A single string field. The request is 2 + sizeString(userId) bytes.
	 */
	public static byte[] __packGetEventUnreadCount(String userId){
		final int __TYPE = 1;
		final int __ID = 3;
		
		PackBuffer	packer_	=	new PackBuffer();
		// Counts __TYPE and __ID.
		int __dispsz=2;
		__dispsz += PackBuffer.sizeString(userId);
		byte[] __buff = new byte[__dispsz];
		packer_.setOutBuffer(__buff);
		packer_.putByte((byte) __TYPE);
		packer_.putByte((byte) __ID);
		packer_.putString(userId);
		return __buff;
	}
	/**
	 * Despite the method name, the reply is read as a list of BenchTypeId structs appended to
	 * typeIds_, not as a single count.
	 */
	public static int __unpackGetEventUnreadCount(ResponseNode response_,
			ArrayList<BenchTypeId> typeIds_){
		int __ret=response_.getRetcode();
		if(__ret == 0){
			PackBuffer packer_ = new PackBuffer();
			packer_.setInBuffer(response_.getRspdata());
			int _inpackret_ = -90006;
			try{
				_inpackret_ = packer_.unpackInt();
			}catch (PackException e) {
				return _inpackret_;
			}
			try{
				int __length = packer_.unpackByte();
				if(__length < 1) 
					throw new PackException(3, "PACK_LENGTH_ERROR");
				if(!PackBuffer.matchType(packer_.unpackFieldType().baseType,(byte)4)) 
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				int sz1_ = packer_.unpackInt();
				if(sz1_>1024*1024*10 || sz1_<0) 
					throw new PackException(3, "PACK_LENGTH_ERROR");
				typeIds_.ensureCapacity(sz1_);
				for(int i1_=0;i1_<sz1_;i1_++){
					BenchTypeId tmap1_ = null;
					if(null == tmap1_) tmap1_ = new BenchTypeId();
					tmap1_.unpackData(packer_);
					typeIds_.add(tmap1_);
					}
			}catch (PackException e) {
				_inpackret_ = (_inpackret_!=0?_inpackret_:-90006);
			}
			__ret = _inpackret_;
		}
		return __ret;
	}
	/**
	 * Default 10000 ms timeout with trytime true.
	 */
	public int getEventUnreadCount(String userId,ArrayList<BenchTypeId> typeIds_){
		return getEventUnreadCount(userId,typeIds_,10000,true);
	}
	/**
	 * Remote method "getEventUnreadCount".
	 */
	public int getEventUnreadCount(String userId,ArrayList<BenchTypeId> typeIds_,int timeout_ms, boolean trytime){
		return __unpackGetEventUnreadCount(this.invoke("WorkBench", "getEventUnreadCount",__packGetEventUnreadCount(userId),timeout_ms, trytime), typeIds_);
	}
	public boolean async_getEventUnreadCount(String userId,GetEventUnreadCountCallback callback)
	{
		return async_getEventUnreadCount(userId,callback,10000, true);
	}
	/**
	 * Returns asyncCall's boolean.
	 */
	public boolean async_getEventUnreadCount(String userId,GetEventUnreadCountCallback callback,int timeout_ms, boolean trytime)
	{
		return this.asyncCall("WorkBench", "getEventUnreadCount", __packGetEventUnreadCount(userId),callback,timeout_ms, trytime);
	}
	/**
	 * Four fields: a list of TeamScheduleUser structs, two longs, and a BenchTypeId struct. The
	 * fixed part of 6 is __TYPE, the list tag, the element byte __VERSION, two long tags and the
	 * struct tag __VERSION3.
	 */
	public static byte[] __packIsTeamScheduleConflict(ArrayList<TeamScheduleUser> users,long startTime,long endTime,BenchTypeId remind){
		final int __TYPE = 4;
		final int __ID = 4;
		final int __VERSION = 6;
		final int __VERSION1 = 2;
		final int __VERSION2 = 2;
		final int __VERSION3 = 6;
		
		PackBuffer	packer_	=	new PackBuffer();
		// Counts the six single bytes listed above.
		int __dispsz=6;
		if(null == users)
			__dispsz += 1;
		else{
			__dispsz += PackBuffer.sizeInt(users.size());
			for(int i0=0;i0<users.size();i0++){
				// Each user adds its own size(), so a null element fails here before anything is
				// written.
				__dispsz += users.get(i0).size();
			}
		}
		__dispsz += PackBuffer.sizeLong(startTime);
		__dispsz += PackBuffer.sizeLong(endTime);
		// remind must be non-null, because its size() is read here.
		__dispsz += remind.size();
		byte[] __buff = new byte[__dispsz];
		packer_.setOutBuffer(__buff);
		packer_.putByte((byte) __TYPE);
		packer_.putByte((byte) __ID);
		packer_.putByte((byte) __VERSION);
		if(null == users)
			packer_.putByte((byte) 0);
		else{
			packer_.putInt(users.size());
			for(Iterator<TeamScheduleUser> mit_ = users.iterator();mit_.hasNext();){
				TeamScheduleUser it_ = (TeamScheduleUser)mit_.next();
				// Each user writes itself into the shared buffer and must write exactly the size()
				// it reported.
				it_.packData(packer_);
				}
		}
		packer_.putByte((byte) __VERSION1);
		packer_.putLong(startTime);
		packer_.putByte((byte) __VERSION2);
		packer_.putLong(endTime);
		packer_.putByte((byte) __VERSION3);
		// The remind struct comes last, after its tag.
		remind.packData(packer_);
		return __buff;
	}
	/**
	 * Reads two fields in order: a boolean into exist_, then a ConflictInfo struct.
	 */
	public static int __unpackIsTeamScheduleConflict(ResponseNode response_,
			BooleanHolder exist_,
			ConflictInfo conflictInfo_){
		int __ret=response_.getRetcode();
		if(__ret == 0){
			PackBuffer packer_ = new PackBuffer();
			packer_.setInBuffer(response_.getRspdata());
			int _inpackret_ = -90006;
			try{
				_inpackret_ = packer_.unpackInt();
			}catch (PackException e) {
				return _inpackret_;
			}
			try{
				int __length = packer_.unpackByte();
				// At least 2 fields are required.
				if(__length < 2) 
					throw new PackException(3, "PACK_LENGTH_ERROR");
				// Tag 1 must come before the boolean.
				if(!PackBuffer.matchType(packer_.unpackFieldType().baseType,(byte)1)) 
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				// exist_ is set before the struct is read. If reading ConflictInfo fails, exist_
				// is already updated while an error or non-zero server code is returned.
				exist_.set(packer_.unpackBoolean());
				if(!PackBuffer.matchType(packer_.unpackFieldType().baseType,(byte)6)) 
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				// If conflictInfo_ is null, a local object receives the data and only exist_ and
				// the code reach the caller.
				if(null == conflictInfo_) conflictInfo_ = new ConflictInfo();
				conflictInfo_.unpackData(packer_);
			}catch (PackException e) {
				_inpackret_ = (_inpackret_!=0?_inpackret_:-90006);
			}
			__ret = _inpackret_;
		}
		return __ret;
	}
	/**
	 * Default 10000 ms timeout with trytime true.
	 */
	public int isTeamScheduleConflict(ArrayList<TeamScheduleUser> users,long startTime,long endTime,BenchTypeId remind,BooleanHolder exist_,ConflictInfo conflictInfo_){
		return isTeamScheduleConflict(users,startTime,endTime,remind,exist_,conflictInfo_,10000,true);
	}
	/**
	 * Remote method "isTeamScheduleConflict"; results go into exist_ and conflictInfo_.
	 */
	public int isTeamScheduleConflict(ArrayList<TeamScheduleUser> users,long startTime,long endTime,BenchTypeId remind,BooleanHolder exist_,ConflictInfo conflictInfo_,int timeout_ms, boolean trytime){
		return __unpackIsTeamScheduleConflict(this.invoke("WorkBench", "isTeamScheduleConflict",__packIsTeamScheduleConflict(users,startTime,endTime,remind),timeout_ms, trytime), exist_, conflictInfo_);
	}
	public boolean async_isTeamScheduleConflict(ArrayList<TeamScheduleUser> users,long startTime,long endTime,BenchTypeId remind,IsTeamScheduleConflictCallback callback)
	{
		return async_isTeamScheduleConflict(users,startTime,endTime,remind,callback,10000, true);
	}
	/**
	 * Returns asyncCall's boolean.
	 */
	public boolean async_isTeamScheduleConflict(ArrayList<TeamScheduleUser> users,long startTime,long endTime,BenchTypeId remind,IsTeamScheduleConflictCallback callback,int timeout_ms, boolean trytime)
	{
		return this.asyncCall("WorkBench", "isTeamScheduleConflict", __packIsTeamScheduleConflict(users,startTime,endTime,remind),callback,timeout_ms, trytime);
	}
	/**
	 * A string list of users and two longs. The fixed part of 5 is __TYPE, the list tag, the
	 * element byte and two long tags.
	 */
	public static byte[] __packGetUserTeamSchedules(ArrayList<String> users,long startTime,long endTime){
		final int __TYPE = 3;
		final int __ID = 4;
		final int __VERSION = 3;
		final int __VERSION1 = 2;
		final int __VERSION2 = 2;
		
		PackBuffer	packer_	=	new PackBuffer();
		// Counts __TYPE, __ID, __VERSION, __VERSION1 and __VERSION2.
		int __dispsz=5;
		if(null == users)
			__dispsz += 1;
		else{
			__dispsz += PackBuffer.sizeInt(users.size());
			for(int i0=0;i0<users.size();i0++){
				__dispsz += PackBuffer.sizeString(users.get(i0));
			}
		}
		__dispsz += PackBuffer.sizeLong(startTime);
		__dispsz += PackBuffer.sizeLong(endTime);
		byte[] __buff = new byte[__dispsz];
		packer_.setOutBuffer(__buff);
		packer_.putByte((byte) __TYPE);
		packer_.putByte((byte) __ID);
		packer_.putByte((byte) __VERSION);
		if(null == users)
			packer_.putByte((byte) 0);
		else{
			packer_.putInt(users.size());
			for(Iterator<String> mit_ = users.iterator();mit_.hasNext();){
				String it_ = (String)mit_.next();
				packer_.putString(it_);
				}
		}
		packer_.putByte((byte) __VERSION1);
		packer_.putLong(startTime);
		packer_.putByte((byte) __VERSION2);
		packer_.putLong(endTime);
		return __buff;
	}
	/**
	 * Reads one map of detail lists into schedules_.
	 */
	public static int __unpackGetUserTeamSchedules(ResponseNode response_,
			TreeMap<Long, ArrayList<WorkBenchDetail>> schedules_){
		int __ret=response_.getRetcode();
		if(__ret == 0){
			PackBuffer packer_ = new PackBuffer();
			packer_.setInBuffer(response_.getRspdata());
			int _inpackret_ = -90006;
			try{
				_inpackret_ = packer_.unpackInt();
			}catch (PackException e) {
				return _inpackret_;
			}
			try{
				int __length = packer_.unpackByte();
				if(__length < 1) 
					throw new PackException(3, "PACK_LENGTH_ERROR");
				if(!PackBuffer.matchType(packer_.unpackFieldType().baseType,(byte)5)) 
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				int sz1_ = packer_.unpackInt();
				if(sz1_>1024*1024*10 || sz1_<0) 
					throw new PackException(3, "PACK_LENGTH_ERROR");
				// Entries are a long key, a count, then WorkBenchDetail structs.
				for(int i1_=0;i1_<sz1_;i1_++){
					ArrayList<WorkBenchDetail> tmap1_ = null;
					Long tmap2_ = new Long(packer_.unpackLong());
					int	sz2_ = packer_.unpackInt();
					if(sz2_>1024*1024*10 || sz2_<0) 
						throw new PackException(3, "PACK_LENGTH_ERROR");
					// A zero count stores null for the key.
					if(sz2_ > 0 )
						tmap1_ = new ArrayList<WorkBenchDetail>(sz2_);
					for(int i2_=0;i2_<sz2_;i2_++){
						WorkBenchDetail tmap3_ = null;
						if(null == tmap3_) tmap3_ = new WorkBenchDetail();
						tmap3_.unpackData(packer_);
						tmap1_.add(tmap3_);
						}
					schedules_.put(tmap2_, tmap1_);
				}
			}catch (PackException e) {
				_inpackret_ = (_inpackret_!=0?_inpackret_:-90006);
			}
			__ret = _inpackret_;
		}
		return __ret;
	}
	/**
	 * Default 10000 ms timeout with trytime true.
	 */
	public int getUserTeamSchedules(ArrayList<String> users,long startTime,long endTime,TreeMap<Long, ArrayList<WorkBenchDetail>> schedules_){
		return getUserTeamSchedules(users,startTime,endTime,schedules_,10000,true);
	}
	/**
	 * Remote method "getUserTeamSchedules".
	 */
	public int getUserTeamSchedules(ArrayList<String> users,long startTime,long endTime,TreeMap<Long, ArrayList<WorkBenchDetail>> schedules_,int timeout_ms, boolean trytime){
		return __unpackGetUserTeamSchedules(this.invoke("WorkBench", "getUserTeamSchedules",__packGetUserTeamSchedules(users,startTime,endTime),timeout_ms, trytime), schedules_);
	}
	public boolean async_getUserTeamSchedules(ArrayList<String> users,long startTime,long endTime,GetUserTeamSchedulesCallback callback)
	{
		return async_getUserTeamSchedules(users,startTime,endTime,callback,10000, true);
	}
	/**
	 * Returns asyncCall's boolean.
	 */
	public boolean async_getUserTeamSchedules(ArrayList<String> users,long startTime,long endTime,GetUserTeamSchedulesCallback callback,int timeout_ms, boolean trytime)
	{
		return this.asyncCall("WorkBench", "getUserTeamSchedules", __packGetUserTeamSchedules(users,startTime,endTime),callback,timeout_ms, trytime);
	}
	/**
	 * Two structs, CreateUser and then PersonalRemind, followed by a long and an int. The fixed
	 * part of 5 is __TYPE, the struct tags __ID and __VERSION, and the tags before personId and
	 * remindType.
	 */
	public static byte[] __packCreatePersonalRemind(CreateUser user,PersonalRemind remind,long personId,int remindType){
		final int __TYPE = 4;
		final int __ID = 6;
		final int __VERSION = 6;
		final int __VERSION1 = 2;
		final int __VERSION2 = 2;
		
		PackBuffer	packer_	=	new PackBuffer();
		int __dispsz=5;
		// user and remind must both be non-null, because their sizes are read before any write.
		__dispsz += user.size();
		__dispsz += remind.size();
		__dispsz += PackBuffer.sizeLong(personId);
		__dispsz += PackBuffer.sizeInt(remindType);
		byte[] __buff = new byte[__dispsz];
		packer_.setOutBuffer(__buff);
		packer_.putByte((byte) __TYPE);
		packer_.putByte((byte) __ID);
		// Each struct writes into the shared buffer and must match the size() it reported.
		user.packData(packer_);
		packer_.putByte((byte) __VERSION);
		remind.packData(packer_);
		packer_.putByte((byte) __VERSION1);
		packer_.putLong(personId);
		packer_.putByte((byte) __VERSION2);
		packer_.putInt(remindType);
		return __buff;
	}
	/**
	 * Reads one long id into creatRemindId_. It is set only when the tag check and the read
	 * succeed.
	 */
	public static int __unpackCreatePersonalRemind(ResponseNode response_,
			IdHolder creatRemindId_){
		int __ret=response_.getRetcode();
		if(__ret == 0){
			PackBuffer packer_ = new PackBuffer();
			packer_.setInBuffer(response_.getRspdata());
			int _inpackret_ = -90006;
			try{
				_inpackret_ = packer_.unpackInt();
			}catch (PackException e) {
				return _inpackret_;
			}
			try{
				int __length = packer_.unpackByte();
				if(__length < 1) 
					throw new PackException(3, "PACK_LENGTH_ERROR");
				if(!PackBuffer.matchType(packer_.unpackFieldType().baseType,(byte)2)) 
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				// The id is stored as soon as it is read, so it is already set when the method
				// returns.
				creatRemindId_.set(packer_.unpackLong());
			}catch (PackException e) {
				_inpackret_ = (_inpackret_!=0?_inpackret_:-90006);
			}
			__ret = _inpackret_;
		}
		return __ret;
	}
	/**
	 * Default 10000 ms timeout with trytime true.
	 */
	public int createPersonalRemind(CreateUser user,PersonalRemind remind,long personId,int remindType,IdHolder creatRemindId_){
		return createPersonalRemind(user,remind,personId,remindType,creatRemindId_,10000,true);
	}
	/**
	 * Remote method "createPersonalRemind".
	 */
	public int createPersonalRemind(CreateUser user,PersonalRemind remind,long personId,int remindType,IdHolder creatRemindId_,int timeout_ms, boolean trytime){
		return __unpackCreatePersonalRemind(this.invoke("WorkBench", "createPersonalRemind",__packCreatePersonalRemind(user,remind,personId,remindType),timeout_ms, trytime), creatRemindId_);
	}
	public boolean async_createPersonalRemind(CreateUser user,PersonalRemind remind,long personId,int remindType,CreatePersonalRemindCallback callback)
	{
		return async_createPersonalRemind(user,remind,personId,remindType,callback,10000, true);
	}
	/**
	 * Returns asyncCall's boolean.
	 */
	public boolean async_createPersonalRemind(CreateUser user,PersonalRemind remind,long personId,int remindType,CreatePersonalRemindCallback callback,int timeout_ms, boolean trytime)
	{
		return this.asyncCall("WorkBench", "createPersonalRemind", __packCreatePersonalRemind(user,remind,personId,remindType),callback,timeout_ms, trytime);
	}
	/**
	 * One long after a single tag. The request is 2 + sizeLong(uniqueId) bytes.
	 */
	public static byte[] __packGetPersonalRemind(long uniqueId){
		final int __TYPE = 1;
		final int __ID = 2;
		
		PackBuffer	packer_	=	new PackBuffer();
		// Counts __TYPE and __ID.
		int __dispsz=2;
		__dispsz += PackBuffer.sizeLong(uniqueId);
		byte[] __buff = new byte[__dispsz];
		packer_.setOutBuffer(__buff);
		packer_.putByte((byte) __TYPE);
		packer_.putByte((byte) __ID);
		packer_.putLong(uniqueId);
		return __buff;
	}
	/**
	 * Reads two struct fields, PersonalRemind and then CreateUser, each introduced by tag 6.
	 */
	public static int __unpackGetPersonalRemind(ResponseNode response_,
			PersonalRemind remind_,
			CreateUser sendPerson_){
		int __ret=response_.getRetcode();
		if(__ret == 0){
			PackBuffer packer_ = new PackBuffer();
			packer_.setInBuffer(response_.getRspdata());
			int _inpackret_ = -90006;
			try{
				_inpackret_ = packer_.unpackInt();
			}catch (PackException e) {
				return _inpackret_;
			}
			try{
				int __length = packer_.unpackByte();
				// Both structs must be announced.
				if(__length < 2) 
					throw new PackException(3, "PACK_LENGTH_ERROR");
				if(!PackBuffer.matchType(packer_.unpackFieldType().baseType,(byte)6)) 
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				// A null remind_ is replaced by a local object, so its data does not reach the
				// caller.
				if(null == remind_) remind_ = new PersonalRemind();
				remind_.unpackData(packer_);
				if(!PackBuffer.matchType(packer_.unpackFieldType().baseType,(byte)6)) 
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				// The same applies to sendPerson_. If the first struct was read but this one
				// fails, remind_ stays filled.
				if(null == sendPerson_) sendPerson_ = new CreateUser();
				sendPerson_.unpackData(packer_);
			}catch (PackException e) {
				_inpackret_ = (_inpackret_!=0?_inpackret_:-90006);
			}
			__ret = _inpackret_;
		}
		return __ret;
	}
	/**
	 * Default 10000 ms timeout with trytime true.
	 */
	public int getPersonalRemind(long uniqueId,PersonalRemind remind_,CreateUser sendPerson_){
		return getPersonalRemind(uniqueId,remind_,sendPerson_,10000,true);
	}
	/**
	 * Remote method "getPersonalRemind".
	 */
	public int getPersonalRemind(long uniqueId,PersonalRemind remind_,CreateUser sendPerson_,int timeout_ms, boolean trytime){
		return __unpackGetPersonalRemind(this.invoke("WorkBench", "getPersonalRemind",__packGetPersonalRemind(uniqueId),timeout_ms, trytime), remind_, sendPerson_);
	}
	public boolean async_getPersonalRemind(long uniqueId,GetPersonalRemindCallback callback)
	{
		return async_getPersonalRemind(uniqueId,callback,10000, true);
	}
	/**
	 * Returns asyncCall's boolean.
	 */
	public boolean async_getPersonalRemind(long uniqueId,GetPersonalRemindCallback callback,int timeout_ms, boolean trytime)
	{
		return this.asyncCall("WorkBench", "getPersonalRemind", __packGetPersonalRemind(uniqueId),callback,timeout_ms, trytime);
	}
	/**
	 * A long personId and one PersonalRemind struct. The fixed part of 3 is __TYPE and the two
	 * tags.
	 */
	public static byte[] __packEditPersonalRemind(long personId,PersonalRemind personalRemind){
		final int __TYPE = 2;
		final int __ID = 2;
		final int __VERSION1 = 6;
		
		PackBuffer	packer_	=	new PackBuffer();
		// The struct's share of the size comes from personalRemind.size(), so personalRemind must
		// be non-null.
		int __dispsz=3;
		__dispsz += PackBuffer.sizeLong(personId);
		__dispsz += personalRemind.size();
		byte[] __buff = new byte[__dispsz];
		packer_.setOutBuffer(__buff);
		packer_.putByte((byte) __TYPE);
		packer_.putByte((byte) __ID);
		packer_.putLong(personId);
		// Tag before the struct; the struct's packData writes the rest.
		packer_.putByte((byte) __VERSION1);
		personalRemind.packData(packer_);
		return __buff;
	}
	/**
	 * Reads one long id into editRemindId_.
	 */
	public static int __unpackEditPersonalRemind(ResponseNode response_,
			IdHolder editRemindId_){
		int __ret=response_.getRetcode();
		if(__ret == 0){
			PackBuffer packer_ = new PackBuffer();
			packer_.setInBuffer(response_.getRspdata());
			int _inpackret_ = -90006;
			try{
				_inpackret_ = packer_.unpackInt();
			}catch (PackException e) {
				return _inpackret_;
			}
			try{
				int __length = packer_.unpackByte();
				if(__length < 1) 
					throw new PackException(3, "PACK_LENGTH_ERROR");
				if(!PackBuffer.matchType(packer_.unpackFieldType().baseType,(byte)2)) 
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				// Set only after a matching tag; on failure the holder keeps its earlier value.
				editRemindId_.set(packer_.unpackLong());
			}catch (PackException e) {
				_inpackret_ = (_inpackret_!=0?_inpackret_:-90006);
			}
			__ret = _inpackret_;
		}
		return __ret;
	}
	/**
	 * Default 10000 ms timeout with trytime true.
	 */
	public int editPersonalRemind(long personId,PersonalRemind personalRemind,IdHolder editRemindId_){
		return editPersonalRemind(personId,personalRemind,editRemindId_,10000,true);
	}
	/**
	 * Remote method "editPersonalRemind".
	 */
	public int editPersonalRemind(long personId,PersonalRemind personalRemind,IdHolder editRemindId_,int timeout_ms, boolean trytime){
		return __unpackEditPersonalRemind(this.invoke("WorkBench", "editPersonalRemind",__packEditPersonalRemind(personId,personalRemind),timeout_ms, trytime), editRemindId_);
	}
	public boolean async_editPersonalRemind(long personId,PersonalRemind personalRemind,EditPersonalRemindCallback callback)
	{
		return async_editPersonalRemind(personId,personalRemind,callback,10000, true);
	}
	/**
	 * Returns asyncCall's boolean.
	 */
	public boolean async_editPersonalRemind(long personId,PersonalRemind personalRemind,EditPersonalRemindCallback callback,int timeout_ms, boolean trytime)
	{
		return this.asyncCall("WorkBench", "editPersonalRemind", __packEditPersonalRemind(personId,personalRemind),callback,timeout_ms, trytime);
	}
	public static byte[] __packDelPersonalRemind(long uniqueId,long personId){
		// personId is only sent when it is non-zero
		final int __TYPE = (personId==0L)?1:2;
		final int __ID = 2;
		final int __VERSION = 2;
		
		PackBuffer	packer_	=	new PackBuffer();
		// Worked example: uniqueId 5 with personId 0 gives 2 + sizeLong(5) bytes and a field count
		// of 1. With personId 9 it adds one tag byte and sizeLong(9), and the count becomes 2.
		int __dispsz=2;
		__dispsz += PackBuffer.sizeLong(uniqueId);
		if(__TYPE!=1){
			__dispsz += 1;
			__dispsz += PackBuffer.sizeLong(personId);
		}
		byte[] __buff = new byte[__dispsz];
		packer_.setOutBuffer(__buff);
		packer_.putByte((byte) __TYPE);
		packer_.putByte((byte) __ID);
		packer_.putLong(uniqueId);
		// Tests __TYPE again rather than personId, so the written bytes match the allocation.
		if(__TYPE!=1){
			packer_.putByte((byte) __VERSION);
			packer_.putLong(personId);
			}
		return __buff;
	}
	/**
	 * Reads only the server code.
	 */
	public static int __unpackDelPersonalRemind(ResponseNode response_){
		int __ret=response_.getRetcode();
		if(__ret == 0){
			PackBuffer packer_ = new PackBuffer();
			packer_.setInBuffer(response_.getRspdata());
			int _inpackret_ = -90006;
			try{
				_inpackret_ = packer_.unpackInt();
			}catch (PackException e) {
				return _inpackret_;
			}
			__ret = _inpackret_;
		}
		return __ret;
	}
	/**
	 * Default 10000 ms timeout with trytime true.
	 */
	public int delPersonalRemind(long uniqueId,long personId){
		return delPersonalRemind(uniqueId,personId,10000,true);
	}
	/**
	 * Remote method "delPersonalRemind".
	 */
	public int delPersonalRemind(long uniqueId,long personId,int timeout_ms, boolean trytime){
		return __unpackDelPersonalRemind(this.invoke("WorkBench", "delPersonalRemind",__packDelPersonalRemind(uniqueId,personId),timeout_ms, trytime));
	}
	public boolean async_delPersonalRemind(long uniqueId,long personId,DelPersonalRemindCallback callback)
	{
		return async_delPersonalRemind(uniqueId,personId,callback,10000, true);
	}
	/**
	 * Returns asyncCall's boolean.
	 */
	public boolean async_delPersonalRemind(long uniqueId,long personId,DelPersonalRemindCallback callback,int timeout_ms, boolean trytime)
	{
		return this.asyncCall("WorkBench", "delPersonalRemind", __packDelPersonalRemind(uniqueId,personId),callback,timeout_ms, trytime);
	}
	/**
	 * The same field kinds as __packCreatePersonalRemind, but with the last two swapped: the int
	 * scheduleType is written before the long personId.
	 */
	public static byte[] __packCreateSchedule(CreateUser user,PersonalRemind remind,int scheduleType,long personId){
		final int __TYPE = 4;
		final int __ID = 6;
		final int __VERSION = 6;
		final int __VERSION1 = 2;
		final int __VERSION2 = 2;
		
		PackBuffer	packer_	=	new PackBuffer();
		// Counts __TYPE, two struct tags and two number tags.
		int __dispsz=5;
		__dispsz += user.size();
		__dispsz += remind.size();
		__dispsz += PackBuffer.sizeInt(scheduleType);
		__dispsz += PackBuffer.sizeLong(personId);
		byte[] __buff = new byte[__dispsz];
		packer_.setOutBuffer(__buff);
		packer_.putByte((byte) __TYPE);
		packer_.putByte((byte) __ID);
		user.packData(packer_);
		packer_.putByte((byte) __VERSION);
		remind.packData(packer_);
		// Tag for scheduleType; the personId tag follows after it.
		packer_.putByte((byte) __VERSION1);
		packer_.putInt(scheduleType);
		packer_.putByte((byte) __VERSION2);
		packer_.putLong(personId);
		return __buff;
	}
	/**
	 * Reads one long id into creatRemindId_, with the same checks as __unpackCreatePersonalRemind.
	 */
	public static int __unpackCreateSchedule(ResponseNode response_,
			IdHolder creatRemindId_){
		int __ret=response_.getRetcode();
		if(__ret == 0){
			PackBuffer packer_ = new PackBuffer();
			packer_.setInBuffer(response_.getRspdata());
			int _inpackret_ = -90006;
			try{
				_inpackret_ = packer_.unpackInt();
			}catch (PackException e) {
				return _inpackret_;
			}
			try{
				int __length = packer_.unpackByte();
				if(__length < 1) 
					throw new PackException(3, "PACK_LENGTH_ERROR");
				if(!PackBuffer.matchType(packer_.unpackFieldType().baseType,(byte)2)) 
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				creatRemindId_.set(packer_.unpackLong());
			}catch (PackException e) {
				_inpackret_ = (_inpackret_!=0?_inpackret_:-90006);
			}
			__ret = _inpackret_;
		}
		return __ret;
	}
	/**
	 * Default 10000 ms timeout with trytime true.
	 */
	public int createSchedule(CreateUser user,PersonalRemind remind,int scheduleType,long personId,IdHolder creatRemindId_){
		return createSchedule(user,remind,scheduleType,personId,creatRemindId_,10000,true);
	}
	/**
	 * Remote method "createSchedule".
	 */
	public int createSchedule(CreateUser user,PersonalRemind remind,int scheduleType,long personId,IdHolder creatRemindId_,int timeout_ms, boolean trytime){
		return __unpackCreateSchedule(this.invoke("WorkBench", "createSchedule",__packCreateSchedule(user,remind,scheduleType,personId),timeout_ms, trytime), creatRemindId_);
	}
	public boolean async_createSchedule(CreateUser user,PersonalRemind remind,int scheduleType,long personId,CreateScheduleCallback callback)
	{
		return async_createSchedule(user,remind,scheduleType,personId,callback,10000, true);
	}
	/**
	 * Returns asyncCall's boolean.
	 */
	public boolean async_createSchedule(CreateUser user,PersonalRemind remind,int scheduleType,long personId,CreateScheduleCallback callback,int timeout_ms, boolean trytime)
	{
		return this.asyncCall("WorkBench", "createSchedule", __packCreateSchedule(user,remind,scheduleType,personId),callback,timeout_ms, trytime);
	}
	/**
	 * A string uid and then two longs, pageNumber and pageSize. The fixed part of 4 is __TYPE and
	 * three tags.
	 */
	public static byte[] __packGetScheduleByRange(String uid,long pageNumber,long pageSize){
		final int __TYPE = 3;
		final int __ID = 3;
		final int __VERSION1 = 2;
		final int __VERSION2 = 2;
		
		PackBuffer	packer_	=	new PackBuffer();
		// Counts __TYPE, __ID, __VERSION1 and __VERSION2.
		int __dispsz=4;
		__dispsz += PackBuffer.sizeString(uid);
		__dispsz += PackBuffer.sizeLong(pageNumber);
		__dispsz += PackBuffer.sizeLong(pageSize);
		byte[] __buff = new byte[__dispsz];
		packer_.setOutBuffer(__buff);
		packer_.putByte((byte) __TYPE);
		packer_.putByte((byte) __ID);
		packer_.putString(uid);
		packer_.putByte((byte) __VERSION1);
		packer_.putLong(pageNumber);
		packer_.putByte((byte) __VERSION2);
		packer_.putLong(pageSize);
		return __buff;
	}
	/**
	 * Reads two fields: a ContentDetail list into remindNotsdelids_ (tag 4), then a map from a
	 * long key to an OtherScheduleInfo struct into othersSchedule_ (tag 5). The list comes first
	 * here, the reverse of the map-first replies above.
	 */
	public static int __unpackGetScheduleByRange(ResponseNode response_,
			ArrayList<ContentDetail> remindNotsdelids_,
			TreeMap<Long, OtherScheduleInfo> othersSchedule_){
		int __ret=response_.getRetcode();
		if(__ret == 0){
			PackBuffer packer_ = new PackBuffer();
			packer_.setInBuffer(response_.getRspdata());
			int _inpackret_ = -90006;
			try{
				_inpackret_ = packer_.unpackInt();
			}catch (PackException e) {
				return _inpackret_;
			}
			try{
				int __length = packer_.unpackByte();
				// At least 2 fields are required.
				if(__length < 2) 
					throw new PackException(3, "PACK_LENGTH_ERROR");
				if(!PackBuffer.matchType(packer_.unpackFieldType().baseType,(byte)4)) 
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				int sz1_ = packer_.unpackInt();
				if(sz1_>1024*1024*10 || sz1_<0) 
					throw new PackException(3, "PACK_LENGTH_ERROR");
				remindNotsdelids_.ensureCapacity(sz1_);
				for(int i1_=0;i1_<sz1_;i1_++){
					ContentDetail tmap1_ = null;
					if(null == tmap1_) tmap1_ = new ContentDetail();
					tmap1_.unpackData(packer_);
					remindNotsdelids_.add(tmap1_);
					}
				// Map tag for othersSchedule_. A failure here leaves remindNotsdelids_ already
				// filled.
				if(!PackBuffer.matchType(packer_.unpackFieldType().baseType,(byte)5)) 
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				int sz2_ = packer_.unpackInt();
				if(sz2_>1024*1024*10 || sz2_<0) 
					throw new PackException(3, "PACK_LENGTH_ERROR");
				// Each entry is a key followed directly by its struct.
				for(int i2_=0;i2_<sz2_;i2_++){
					OtherScheduleInfo tmap2_ = null;
					Long tmap3_ = new Long(packer_.unpackLong());
					if(null == tmap2_) tmap2_ = new OtherScheduleInfo();
					tmap2_.unpackData(packer_);
					// A repeated key keeps only its last struct.
					othersSchedule_.put(tmap3_, tmap2_);
				}
			}catch (PackException e) {
				_inpackret_ = (_inpackret_!=0?_inpackret_:-90006);
			}
			__ret = _inpackret_;
		}
		return __ret;
	}
	/**
	 * Default 10000 ms timeout with trytime true.
	 */
	public int getScheduleByRange(String uid,long pageNumber,long pageSize,ArrayList<ContentDetail> remindNotsdelids_,TreeMap<Long, OtherScheduleInfo> othersSchedule_){
		return getScheduleByRange(uid,pageNumber,pageSize,remindNotsdelids_,othersSchedule_,10000,true);
	}
	/**
	 * Remote method "getScheduleByRange".
	 */
	public int getScheduleByRange(String uid,long pageNumber,long pageSize,ArrayList<ContentDetail> remindNotsdelids_,TreeMap<Long, OtherScheduleInfo> othersSchedule_,int timeout_ms, boolean trytime){
		return __unpackGetScheduleByRange(this.invoke("WorkBench", "getScheduleByRange",__packGetScheduleByRange(uid,pageNumber,pageSize),timeout_ms, trytime), remindNotsdelids_, othersSchedule_);
	}
	public boolean async_getScheduleByRange(String uid,long pageNumber,long pageSize,GetScheduleByRangeCallback callback)
	{
		return async_getScheduleByRange(uid,pageNumber,pageSize,callback,10000, true);
	}
	/**
	 * Returns asyncCall's boolean.
	 */
	public boolean async_getScheduleByRange(String uid,long pageNumber,long pageSize,GetScheduleByRangeCallback callback,int timeout_ms, boolean trytime)
	{
		return this.asyncCall("WorkBench", "getScheduleByRange", __packGetScheduleByRange(uid,pageNumber,pageSize),callback,timeout_ms, trytime);
	}
	/**
	 * Five fields: a string uid, a long recId, an int type, a long pid and a PersonalRemind
	 * struct. The fixed part of 6 is __TYPE plus five tags.
	 */
	public static byte[] __packEditSchedule(String uid,long recId,int type,long pid,PersonalRemind personalObj){
		final int __TYPE = 5;
		final int __ID = 3;
		final int __VERSION1 = 2;
		final int __VERSION2 = 2;
		final int __VERSION3 = 2;
		final int __VERSION4 = 6;
		
		PackBuffer	packer_	=	new PackBuffer();
		// personalObj must be non-null, because its size() is added below.
		int __dispsz=6;
		__dispsz += PackBuffer.sizeString(uid);
		__dispsz += PackBuffer.sizeLong(recId);
		__dispsz += PackBuffer.sizeInt(type);
		__dispsz += PackBuffer.sizeLong(pid);
		__dispsz += personalObj.size();
		byte[] __buff = new byte[__dispsz];
		packer_.setOutBuffer(__buff);
		packer_.putByte((byte) __TYPE);
		packer_.putByte((byte) __ID);
		packer_.putString(uid);
		packer_.putByte((byte) __VERSION1);
		packer_.putLong(recId);
		packer_.putByte((byte) __VERSION2);
		packer_.putInt(type);
		packer_.putByte((byte) __VERSION3);
		packer_.putLong(pid);
		// Struct tag, followed by the struct's own packData output.
		packer_.putByte((byte) __VERSION4);
		personalObj.packData(packer_);
		return __buff;
	}
	/**
	 * Reads only the server code; no edited record is returned.
	 */
	public static int __unpackEditSchedule(ResponseNode response_){
		int __ret=response_.getRetcode();
		if(__ret == 0){
			PackBuffer packer_ = new PackBuffer();
			packer_.setInBuffer(response_.getRspdata());
			int _inpackret_ = -90006;
			try{
				_inpackret_ = packer_.unpackInt();
			}catch (PackException e) {
				return _inpackret_;
			}
			__ret = _inpackret_;
		}
		return __ret;
	}
	/**
	 * Default 10000 ms timeout with trytime true.
	 */
	public int editSchedule(String uid,long recId,int type,long pid,PersonalRemind personalObj){
		return editSchedule(uid,recId,type,pid,personalObj,10000,true);
	}
	/**
	 * Remote method "editSchedule".
	 */
	public int editSchedule(String uid,long recId,int type,long pid,PersonalRemind personalObj,int timeout_ms, boolean trytime){
		return __unpackEditSchedule(this.invoke("WorkBench", "editSchedule",__packEditSchedule(uid,recId,type,pid,personalObj),timeout_ms, trytime));
	}
	public boolean async_editSchedule(String uid,long recId,int type,long pid,PersonalRemind personalObj,EditScheduleCallback callback)
	{
		return async_editSchedule(uid,recId,type,pid,personalObj,callback,10000, true);
	}
	/**
	 * Returns asyncCall's boolean.
	 */
	public boolean async_editSchedule(String uid,long recId,int type,long pid,PersonalRemind personalObj,EditScheduleCallback callback,int timeout_ms, boolean trytime)
	{
		return this.asyncCall("WorkBench", "editSchedule", __packEditSchedule(uid,recId,type,pid,personalObj),callback,timeout_ms, trytime);
	}
	/**
	 * A string uid and a long recId. The fixed part of 3 is __TYPE and two tags.
	 */
	public static byte[] __packDelSchedule(String uid,long recId){
		final int __TYPE = 2;
		final int __ID = 3;
		final int __VERSION1 = 2;
		
		PackBuffer	packer_	=	new PackBuffer();
		// Counts __TYPE, __ID and __VERSION1.
		int __dispsz=3;
		__dispsz += PackBuffer.sizeString(uid);
		__dispsz += PackBuffer.sizeLong(recId);
		byte[] __buff = new byte[__dispsz];
		packer_.setOutBuffer(__buff);
		packer_.putByte((byte) __TYPE);
		packer_.putByte((byte) __ID);
		packer_.putString(uid);
		packer_.putByte((byte) __VERSION1);
		packer_.putLong(recId);
		return __buff;
	}
	/**
	 * Reads only the server code.
	 */
	public static int __unpackDelSchedule(ResponseNode response_){
		int __ret=response_.getRetcode();
		if(__ret == 0){
			PackBuffer packer_ = new PackBuffer();
			packer_.setInBuffer(response_.getRspdata());
			int _inpackret_ = -90006;
			try{
				_inpackret_ = packer_.unpackInt();
			}catch (PackException e) {
				return _inpackret_;
			}
			__ret = _inpackret_;
		}
		return __ret;
	}
	/**
	 * Default 10000 ms timeout with trytime true.
	 */
	public int delSchedule(String uid,long recId){
		return delSchedule(uid,recId,10000,true);
	}
	/**
	 * Remote method "delSchedule".
	 */
	public int delSchedule(String uid,long recId,int timeout_ms, boolean trytime){
		return __unpackDelSchedule(this.invoke("WorkBench", "delSchedule",__packDelSchedule(uid,recId),timeout_ms, trytime));
	}
	public boolean async_delSchedule(String uid,long recId,DelScheduleCallback callback)
	{
		return async_delSchedule(uid,recId,callback,10000, true);
	}
	/**
	 * Returns asyncCall's boolean.
	 */
	public boolean async_delSchedule(String uid,long recId,DelScheduleCallback callback,int timeout_ms, boolean trytime)
	{
		return this.asyncCall("WorkBench", "delSchedule", __packDelSchedule(uid,recId),callback,timeout_ms, trytime);
	}
	/**
	 * Same layout as __packGetScheduleByRange: a string and then two longs. Here the longs are
	 * startTimeMs and endTimeMs, passed through unchanged.
	 */
	public static byte[] __packGetAppScheduleByMs(String uid,long startTimeMs,long endTimeMs){
		final int __TYPE = 3;
		final int __ID = 3;
		final int __VERSION1 = 2;
		final int __VERSION2 = 2;
		
		PackBuffer	packer_	=	new PackBuffer();
		// Counts __TYPE, __ID, __VERSION1 and __VERSION2.
		int __dispsz=4;
		__dispsz += PackBuffer.sizeString(uid);
		__dispsz += PackBuffer.sizeLong(startTimeMs);
		__dispsz += PackBuffer.sizeLong(endTimeMs);
		byte[] __buff = new byte[__dispsz];
		packer_.setOutBuffer(__buff);
		packer_.putByte((byte) __TYPE);
		packer_.putByte((byte) __ID);
		packer_.putString(uid);
		packer_.putByte((byte) __VERSION1);
		packer_.putLong(startTimeMs);
		packer_.putByte((byte) __VERSION2);
		packer_.putLong(endTimeMs);
		return __buff;
	}
	/**
	 * Reads one ContentDetail list, appended to schedules_.
	 */
	public static int __unpackGetAppScheduleByMs(ResponseNode response_,
			ArrayList<ContentDetail> schedules_){
		int __ret=response_.getRetcode();
		if(__ret == 0){
			PackBuffer packer_ = new PackBuffer();
			packer_.setInBuffer(response_.getRspdata());
			int _inpackret_ = -90006;
			try{
				_inpackret_ = packer_.unpackInt();
			}catch (PackException e) {
				return _inpackret_;
			}
			try{
				int __length = packer_.unpackByte();
				if(__length < 1) 
					throw new PackException(3, "PACK_LENGTH_ERROR");
				if(!PackBuffer.matchType(packer_.unpackFieldType().baseType,(byte)4)) 
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				int sz1_ = packer_.unpackInt();
				if(sz1_>1024*1024*10 || sz1_<0) 
					throw new PackException(3, "PACK_LENGTH_ERROR");
				// Reserves space for the bounded count; earlier contents of schedules_ are kept.
				schedules_.ensureCapacity(sz1_);
				for(int i1_=0;i1_<sz1_;i1_++){
					ContentDetail tmap1_ = null;
					if(null == tmap1_) tmap1_ = new ContentDetail();
					tmap1_.unpackData(packer_);
					schedules_.add(tmap1_);
					}
			}catch (PackException e) {
				_inpackret_ = (_inpackret_!=0?_inpackret_:-90006);
			}
			__ret = _inpackret_;
		}
		return __ret;
	}
	/**
	 * Default 10000 ms timeout with trytime true.
	 */
	public int getAppScheduleByMs(String uid,long startTimeMs,long endTimeMs,ArrayList<ContentDetail> schedules_){
		return getAppScheduleByMs(uid,startTimeMs,endTimeMs,schedules_,10000,true);
	}
	/**
	 * Remote method "getAppScheduleByMs".
	 */
	public int getAppScheduleByMs(String uid,long startTimeMs,long endTimeMs,ArrayList<ContentDetail> schedules_,int timeout_ms, boolean trytime){
		return __unpackGetAppScheduleByMs(this.invoke("WorkBench", "getAppScheduleByMs",__packGetAppScheduleByMs(uid,startTimeMs,endTimeMs),timeout_ms, trytime), schedules_);
	}
	public boolean async_getAppScheduleByMs(String uid,long startTimeMs,long endTimeMs,GetAppScheduleByMsCallback callback)
	{
		return async_getAppScheduleByMs(uid,startTimeMs,endTimeMs,callback,10000, true);
	}
	/**
	 * Returns asyncCall's boolean.
	 */
	public boolean async_getAppScheduleByMs(String uid,long startTimeMs,long endTimeMs,GetAppScheduleByMsCallback callback,int timeout_ms, boolean trytime)
	{
		return this.asyncCall("WorkBench", "getAppScheduleByMs", __packGetAppScheduleByMs(uid,startTimeMs,endTimeMs),callback,timeout_ms, trytime);
	}
}
