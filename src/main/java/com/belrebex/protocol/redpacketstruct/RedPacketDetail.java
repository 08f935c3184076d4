/*
 * Carries the state of an existing red packet: totals, amounts and numbers claimed, sender,
 * timing, status, location and one entry per sub-packet. It is converted to and from the
 * PackBuffer wire format through the same Packable pattern used for creation requests. size() sums
 * each field's tag byte and encoded value. packData always writes a fixed count of 15 fields, each
 * with a one-byte type tag. unpackData reads them back in the same order, checks every tag, and
 * skips any fields past the fifteenth. Unlike the creation struct, this one has no optional
 * trailing fields, so isDup_ and dupTime_ always travel on the wire.
 */
package com.belrebex.protocol.redpacketstruct;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class RedPacketDetail implements Packable {
	protected int type_;	//红包类型
	protected long totalMoney_;	//红包总金额
	protected long openMoney_;	//已领取的红包金额
	protected long totalNum_;	//红包总数
	protected long openNum_;	//已领取红包的个数
	protected String content_;	//红包描述
	/**
	 * Non-null from the start because size() and packData call its methods without a null check.
	 */
	protected RedPacketUserInfo fromUser_ =  new RedPacketUserInfo();	//发红包的人
	protected long sendTime_;	//红包的发送时间
	protected int status_;	//红包的状态
	protected long orgId_;		//发红包的组织id
	protected long groupId_;		//红包分组
	protected RedPacketLocation rplInfo_ = new RedPacketLocation();	//定位
	/**
	 * Starts null; null and empty lists both pack as a count of zero.
	 */
	protected ArrayList<SubRedPacketDetail> subRedPackets_;	//每个子红包的领取情况
	/**
	 * isDup_ and dupTime_ are the last two of the 15 fields and are always written, whether or not
	 * the message is a resend.
	 */
	protected boolean isDup_; 	//是否为重发消息
	protected long dupTime_;	//重发消息的时间

	/**
	 * dump names of the struct
	 */
	public static ArrayList<String> names() {
		// The name order is the wire order used by packData and unpackData; the three must change
		// together to keep field positions aligned.
		ArrayList<String> names = new ArrayList<String>(15);
		names.add("type");
		names.add("totalMoney");
		names.add("openMoney");
		names.add("totalNum");
		names.add("openNum");
		names.add("content");
		names.add("fromUser");
		names.add("sendTime");
		names.add("status");
		names.add("orgId");
		names.add("groupId");
		names.add("rplInfo");
		names.add("subRedPackets");
		names.add("isDup");
		names.add("dupTime");
		return names;
	}


	public int getType() {
		return this.type_;
	}

	public void setType( int type_ ) {
		this.type_ = type_;
	}
	public long getTotalMoney() {
		return this.totalMoney_;
	}

	public void setTotalMoney( long totalMoney_ ) {
		this.totalMoney_ = totalMoney_;
	}
	public long getOpenMoney() {
		return this.openMoney_;
	}

	public void setOpenMoney( long openMoney_ ) {
		this.openMoney_ = openMoney_;
	}
	public long getTotalNum() {
		return this.totalNum_;
	}

	public void setTotalNum( long totalNum_ ) {
		this.totalNum_ = totalNum_;
	}
	public long getOpenNum() {
		return this.openNum_;
	}

	public void setOpenNum( long openNum_ ) {
		this.openNum_ = openNum_;
	}
	public String getContent() {
		return this.content_;
	}

	public void setContent( String content_ ) {
		this.content_ = content_;
	}
	public RedPacketUserInfo getFromUser() {
		return this.fromUser_;
	}

	public void setFromUser( RedPacketUserInfo fromUser_ ) {
		this.fromUser_ = fromUser_;
	}
	public long getSendTime() {
		return this.sendTime_;
	}

	public void setSendTime( long sendTime_ ) {
		this.sendTime_ = sendTime_;
	}
	public int getStatus() {
		return this.status_;
	}

	public void setStatus( int status_ ) {
		this.status_ = status_;
	}
	public long getOrgId() {
		return this.orgId_;
	}

	public void setOrgId( long orgId_ ) {
		this.orgId_ = orgId_;
	}
	public long getGroupId() {
		return this.groupId_;
	}

	public void setGroupId( long groupId_ ) {
		this.groupId_ = groupId_;
	}
	public RedPacketLocation getRplInfo() {
		return this.rplInfo_;
	}

	public void setRplInfo( RedPacketLocation rplInfo_ ) {
		this.rplInfo_ = rplInfo_;
	}
	public ArrayList<SubRedPacketDetail> getSubRedPackets() {
		return this.subRedPackets_;
	}

	public void setSubRedPackets( ArrayList<SubRedPacketDetail> subRedPackets_ ) {
		this.subRedPackets_ = subRedPackets_;
	}
	public boolean getIsDup() {
		return this.isDup_;
	}

	public void setIsDup( boolean isDup_ ) {
		this.isDup_ = isDup_;
	}
	public long getDupTime() {
		return this.dupTime_;
	}

	public void setDupTime( long dupTime_ ) {
		this.dupTime_ = dupTime_;
	}


	@Override
	public int size() {
		// The total starts at 2, and each field then adds one tag byte plus the size PackBuffer
		// reports for its value.
		int ___n = 1+1 ;
		___n += 1 + PackBuffer.intSize(type_) ;
		___n += 1 + PackBuffer.longSize(totalMoney_) ;
		___n += 1 + PackBuffer.longSize(openMoney_) ;
		___n += 1 + PackBuffer.longSize(totalNum_) ;
		___n += 1 + PackBuffer.longSize(openNum_) ;
		___n += 1 + PackBuffer.stringSize(content_) ;
		// The nested struct's own size() is added after its tag byte, so any change to its layout
		// flows into this total.
		___n += 1 + fromUser_.size() ;
		___n += 1 + PackBuffer.longSize(sendTime_) ;
		___n += 1 + PackBuffer.intSize(status_) ;
		___n += 1 + PackBuffer.longSize(orgId_) ;
		___n += 1 + PackBuffer.longSize(groupId_) ;
		___n += 1 + rplInfo_.size() ;
		// A null list is counted as the tag plus a single zero byte, mirroring the zero byte
		// packData writes for it.
		if( this.subRedPackets_==null ) ___n += 1 + 1;
		else{
			___n += 1 + PackBuffer.intSize(subRedPackets_.size()) ;
			for( int i=0; i<subRedPackets_.size(); i++ ) {
				___n += subRedPackets_.get(i).size();
			}
		}
		// isDup_ is counted as a tag byte plus one value byte.
		___n += 1 + 1 ;
		___n += 1 + PackBuffer.longSize(dupTime_) ;
		return ___n;
	}
	@Override
	public void packData( PackBuffer ___buffer ) {
		// The count is fixed at 15 because no field here is optional; it must equal the number of
		// tagged fields written below.
		byte fieldnum = 15;
		___buffer.putByte(fieldnum);
		___buffer.putByte((byte)2);
		___buffer.putInt(type_);
		___buffer.putByte((byte)2);
		___buffer.putLong(totalMoney_);
		___buffer.putByte((byte)2);
		___buffer.putLong(openMoney_);
		___buffer.putByte((byte)2);
		___buffer.putLong(totalNum_);
		___buffer.putByte((byte)2);
		___buffer.putLong(openNum_);
		___buffer.putByte((byte)3);
		___buffer.putString(content_);
		___buffer.putByte((byte)6);
		fromUser_.packData(___buffer);
		___buffer.putByte((byte)2);
		___buffer.putLong(sendTime_);
		___buffer.putByte((byte)2);
		___buffer.putInt(status_);
		___buffer.putByte((byte)2);
		___buffer.putLong(orgId_);
		___buffer.putByte((byte)2);
		___buffer.putLong(groupId_);
		___buffer.putByte((byte)6);
		rplInfo_.packData(___buffer);
		// A list is written as tag 4, then element tag 6, then the element count, then each
		// SubRedPacketDetail packing itself in order.
		___buffer.putByte((byte)4);
		___buffer.putByte((byte)6);
		// A null list writes one zero byte in place of the count, which unpackData reads as zero
		// elements.
		if( this.subRedPackets_==null )
			___buffer.putByte((byte)0);
		else{
			___buffer.putInt( subRedPackets_.size() );
			for( SubRedPacketDetail ___tmp : subRedPackets_ ) {
				___tmp.packData(___buffer);
			}
		}
		___buffer.putByte((byte)1);
		___buffer.putBoolean(isDup_);
		___buffer.putByte((byte)2);
		___buffer.putLong(dupTime_);
	}
	@Override
	public void unpackData( PackBuffer ___buffer ) throws PackException {
		byte ___fnum = ___buffer.getByte();
		// Fewer than 15 fields fails with code 3. All 15 are required, so a sender that dropped
		// dupTime_ would be rejected rather than partly read.
		if( ___fnum < 15 ) throw new PackException( 3, "PACK_LENGTH_ERROR" );
		if( !PackBuffer.matchType( ___buffer.readFieldType().baseType, (byte)2 ) ) throw new PackException( 5, "PACK_TYPEMATCH_ERROR" );
		type_ = ___buffer.getInt();
		if( !PackBuffer.matchType( ___buffer.readFieldType().baseType, (byte)2 ) ) throw new PackException( 5, "PACK_TYPEMATCH_ERROR" );
		totalMoney_ = ___buffer.getLong();
		if( !PackBuffer.matchType( ___buffer.readFieldType().baseType, (byte)2 ) ) throw new PackException( 5, "PACK_TYPEMATCH_ERROR" );
		openMoney_ = ___buffer.getLong();
		if( !PackBuffer.matchType( ___buffer.readFieldType().baseType, (byte)2 ) ) throw new PackException( 5, "PACK_TYPEMATCH_ERROR" );
		totalNum_ = ___buffer.getLong();
		if( !PackBuffer.matchType( ___buffer.readFieldType().baseType, (byte)2 ) ) throw new PackException( 5, "PACK_TYPEMATCH_ERROR" );
		openNum_ = ___buffer.getLong();
		if( !PackBuffer.matchType( ___buffer.readFieldType().baseType, (byte)3 ) ) throw new PackException( 5, "PACK_TYPEMATCH_ERROR" );
		content_ = ___buffer.getString();
		if( !PackBuffer.matchType( ___buffer.readFieldType().baseType, (byte)6 ) ) throw new PackException( 5, "PACK_TYPEMATCH_ERROR" );
		// Nested structs are reused when present and created when null, then filled in place.
		if( fromUser_==null ) fromUser_ = new RedPacketUserInfo();
		fromUser_.unpackData(___buffer);
		if( !PackBuffer.matchType( ___buffer.readFieldType().baseType, (byte)2 ) ) throw new PackException( 5, "PACK_TYPEMATCH_ERROR" );
		sendTime_ = ___buffer.getLong();
		if( !PackBuffer.matchType( ___buffer.readFieldType().baseType, (byte)2 ) ) throw new PackException( 5, "PACK_TYPEMATCH_ERROR" );
		status_ = ___buffer.getInt();
		if( !PackBuffer.matchType( ___buffer.readFieldType().baseType, (byte)2 ) ) throw new PackException( 5, "PACK_TYPEMATCH_ERROR" );
		orgId_ = ___buffer.getLong();
		if( !PackBuffer.matchType( ___buffer.readFieldType().baseType, (byte)2 ) ) throw new PackException( 5, "PACK_TYPEMATCH_ERROR" );
		groupId_ = ___buffer.getLong();
		if( !PackBuffer.matchType( ___buffer.readFieldType().baseType, (byte)6 ) ) throw new PackException( 5, "PACK_TYPEMATCH_ERROR" );
		if( rplInfo_==null ) rplInfo_ = new RedPacketLocation();
		rplInfo_.unpackData(___buffer);
		// A list field must carry tag 4; a different tag fails with code 5 before the count is
		// read.
		if( !PackBuffer.matchType( ___buffer.readFieldType().baseType, (byte)4 ) ) throw new PackException( 5, "PACK_TYPEMATCH_ERROR" );
		{
			int ___num = ___buffer.getInt();
			// Counts below zero or above 10485760 elements fail with code 3, which limits the list
			// allocated from a bad count.
			if( ___num>10*1024*1024 || ___num < 0 )
				throw new PackException( 3, "PACK_LENGTH_ERROR" );
			// The list is allocated only for a positive count, sized to that count so adding
			// elements does not grow it.
			if( ___num > 0 )
				this.subRedPackets_ = new ArrayList<SubRedPacketDetail>( ___num );
			while( ___num-- > 0 ) {
				SubRedPacketDetail ___tmp = null;
				if( ___tmp==null ) ___tmp = new SubRedPacketDetail();
				___tmp.unpackData(___buffer);
				this.subRedPackets_.add( ___tmp );
			}
		}
		// The last two fields are read unconditionally, since the count check above guarantees at
		// least 15 fields.
		if( !PackBuffer.matchType( ___buffer.readFieldType().baseType, (byte)1 ) ) throw new PackException( 5, "PACK_TYPEMATCH_ERROR" );
		isDup_ = ___buffer.getBoolean();
		if( !PackBuffer.matchType( ___buffer.readFieldType().baseType, (byte)2 ) ) throw new PackException( 5, "PACK_TYPEMATCH_ERROR" );
		dupTime_ = ___buffer.getLong();
		// Fields past the fifteenth are skipped one by one, so a longer message from a newer
		// writer still parses; for example, a count of 17 skips two fields.
		for( int i=15; i<___fnum; i++ ) {
			___buffer.skipField();
		}
	}
}
