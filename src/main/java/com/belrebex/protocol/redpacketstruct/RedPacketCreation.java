/*
 * Holds the fields a client supplies to create a red packet, and converts them to and from the
 * PackBuffer wire format through the Packable methods. size() predicts the byte count. packData
 * writes a leading field count, then each field as a one-byte type tag followed by its value.
 * unpackData reads the fields back in the same order and rejects any tag that does not match.
 * Whether 9 or 10 fields go on the wire depends on isNewVersion_, so it must be set before size()
 * and packData are called, and the same value must hold for both calls so their byte counts agree.
 */
package com.belrebex.protocol.redpacketstruct;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class RedPacketCreation implements Packable {
	protected int type_;	//红包类型
	protected long money_;	//发送红包的金额
	protected String content_;	//红包描述
	protected int count_;	//发送红包的个数
	protected long orgId_;		//发红包的组织id
	protected long groupId_;		//红包分组
	/**
	 * The nested structs start non-null because size() and packData call into them directly;
	 * unpackData also recreates them if a setter left them null.
	 */
	protected RedPacketLocation rplInfo_ = new RedPacketLocation();	//定位
	protected RedPacketUserInfo fromUser_ = new RedPacketUserInfo();	//发红包的人
	/**
	 * Starts null; a null list is packed the same way as an empty one, with a count of zero.
	 */
	protected ArrayList<RedPacketUserInfo> members_;	//指定发送人的列表
	/**
	 * Left at false, objects go out as 9-field messages without this flag; setting it true appends
	 * the flag as a tenth field.
	 */
	protected boolean isNewVersion_ = false;	//是否为新版


	/**
	 * dump names of the struct
	 */
	public static ArrayList<String> names() {
		// The order matches the order packData writes and unpackData reads, so adding a field
		// means changing all three together.
		ArrayList<String> names = new ArrayList<String>(10);
		names.add("type");
		names.add("money");
		names.add("content");
		names.add("count");
		names.add("orgId");
		names.add("groupId");
		names.add("rplInfo");
		names.add("fromUser");
		names.add("members");
		names.add("isNewVersion");
		return names;
	}


	public int getType() {
		return this.type_;
	}

	public void setType( int type_ ) {
		this.type_ = type_;
	}
	public long getMoney() {
		return this.money_;
	}

	public void setMoney( long money_ ) {
		this.money_ = money_;
	}
	public String getContent() {
		return this.content_;
	}

	public void setContent( String content_ ) {
		this.content_ = content_;
	}
	public int getCount() {
		return this.count_;
	}

	public void setCount( int count_ ) {
		this.count_ = count_;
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
	public RedPacketUserInfo getFromUser() {
		return this.fromUser_;
	}

	public void setFromUser( RedPacketUserInfo fromUser_ ) {
		this.fromUser_ = fromUser_;
	}
	public ArrayList<RedPacketUserInfo> getMembers() {
		return this.members_;
	}

	public void setMembers( ArrayList<RedPacketUserInfo> members_ ) {
		this.members_ = members_;
	}
	public boolean getIsNewVersion() {
		return this.isNewVersion_;
	}

	public void setIsNewVersion( boolean isNewVersion_ ) {
		this.isNewVersion_ = isNewVersion_;
	}


	@Override
	public int size() {
		// the trailing isNewVersion field is only written for the new version
		byte fieldnum = 10;
		// Example: with isNewVersion_ false the count drops from 10 to 9, and the boolean below is
		// neither sized nor written.
		if(isNewVersion_ == false)
			fieldnum --;
		// The total starts at 2, and each field then adds one tag byte plus the encoded size of
		// its value.
		int ___n = 1+1 ;
		___n += 1 + PackBuffer.intSize(type_) ;
		___n += 1 + PackBuffer.longSize(money_) ;
		___n += 1 + PackBuffer.stringSize(content_) ;
		___n += 1 + PackBuffer.intSize(count_) ;
		___n += 1 + PackBuffer.longSize(orgId_) ;
		___n += 1 + PackBuffer.longSize(groupId_) ;
		___n += 1 + rplInfo_.size() ;
		___n += 1 + fromUser_.size() ;
		// A null list is counted as its tag plus one zero byte, matching the single zero byte
		// packData writes for it.
		if( this.members_==null ) ___n += 1 + 1;
		else{
			___n += 1 + PackBuffer.intSize(members_.size()) ;
			for( int i=0; i<members_.size(); i++ ) {
				___n += members_.get(i).size();
			}
		}
		// The optional flag is counted as a tag byte plus one value byte.
		if(fieldnum != 9) ___n += 1+1;
		return ___n;
	}
	@Override
	public void packData( PackBuffer ___buffer ) {
		byte fieldnum = 10;
		if(isNewVersion_ == false)
			fieldnum --;
		// The field count comes first so a reader knows how many tagged fields follow and which
		// optional ones are present.
		___buffer.putByte(fieldnum);
		___buffer.putByte((byte)2);
		___buffer.putInt(type_);
		___buffer.putByte((byte)2);
		___buffer.putLong(money_);
		___buffer.putByte((byte)3);
		___buffer.putString(content_);
		___buffer.putByte((byte)2);
		___buffer.putInt(count_);
		___buffer.putByte((byte)2);
		___buffer.putLong(orgId_);
		___buffer.putByte((byte)2);
		___buffer.putLong(groupId_);
		___buffer.putByte((byte)6);
		rplInfo_.packData(___buffer);
		___buffer.putByte((byte)6);
		fromUser_.packData(___buffer);
		// A list goes out as tag 4, then the element tag 6 for struct elements, then the element
		// count and each element in order.
		___buffer.putByte((byte)4);
		___buffer.putByte((byte)6);
		// A null list writes one zero byte where the count would go, and unpackData reads it back
		// as a count of zero.
		if( this.members_==null )
			___buffer.putByte((byte)0);
		else{
			___buffer.putInt( members_.size() );
			for( RedPacketUserInfo ___tmp : members_ ) {
				___tmp.packData(___buffer);
			}
		}
		if(fieldnum != 9){
			___buffer.putByte((byte)1);
			___buffer.putBoolean(isNewVersion_);
		}
	}
	@Override
	public void unpackData( PackBuffer ___buffer ) throws PackException {
		byte ___fnum = ___buffer.getByte();
		// Counts below 9 fail with error code 3; exactly 9 is accepted because the trailing flag
		// is optional.
		if( ___fnum < 9 ) throw new PackException( 3, "PACK_LENGTH_ERROR" );
		if( !PackBuffer.matchType( ___buffer.readFieldType().baseType, (byte)2 ) ) throw new PackException( 5, "PACK_TYPEMATCH_ERROR" );
		type_ = ___buffer.getInt();
		if( !PackBuffer.matchType( ___buffer.readFieldType().baseType, (byte)2 ) ) throw new PackException( 5, "PACK_TYPEMATCH_ERROR" );
		money_ = ___buffer.getLong();
		if( !PackBuffer.matchType( ___buffer.readFieldType().baseType, (byte)3 ) ) throw new PackException( 5, "PACK_TYPEMATCH_ERROR" );
		content_ = ___buffer.getString();
		if( !PackBuffer.matchType( ___buffer.readFieldType().baseType, (byte)2 ) ) throw new PackException( 5, "PACK_TYPEMATCH_ERROR" );
		count_ = ___buffer.getInt();
		if( !PackBuffer.matchType( ___buffer.readFieldType().baseType, (byte)2 ) ) throw new PackException( 5, "PACK_TYPEMATCH_ERROR" );
		orgId_ = ___buffer.getLong();
		if( !PackBuffer.matchType( ___buffer.readFieldType().baseType, (byte)2 ) ) throw new PackException( 5, "PACK_TYPEMATCH_ERROR" );
		groupId_ = ___buffer.getLong();
		if( !PackBuffer.matchType( ___buffer.readFieldType().baseType, (byte)6 ) ) throw new PackException( 5, "PACK_TYPEMATCH_ERROR" );
		// Nested structs are created if null, then filled in place from the buffer.
		if( rplInfo_==null ) rplInfo_ = new RedPacketLocation();
		rplInfo_.unpackData(___buffer);
		if( !PackBuffer.matchType( ___buffer.readFieldType().baseType, (byte)6 ) ) throw new PackException( 5, "PACK_TYPEMATCH_ERROR" );
		if( fromUser_==null ) fromUser_ = new RedPacketUserInfo();
		fromUser_.unpackData(___buffer);
		if( !PackBuffer.matchType( ___buffer.readFieldType().baseType, (byte)4 ) ) throw new PackException( 5, "PACK_TYPEMATCH_ERROR" );
		{
			int ___num = ___buffer.getInt();
			// Negative counts, or counts above 10*1024*1024 (10485760) elements, are rejected
			// before any list is allocated.
			if( ___num>10*1024*1024 || ___num < 0 )
				throw new PackException( 3, "PACK_LENGTH_ERROR" );
			if( ___num > 0 )
				this.members_ = new ArrayList<RedPacketUserInfo>( ___num );
			while( ___num-- > 0 ) {
				RedPacketUserInfo ___tmp = null;
				if( ___tmp==null ) ___tmp = new RedPacketUserInfo();
				___tmp.unpackData(___buffer);
				this.members_.add( ___tmp );
			}
		}
		// A 9-field message ends here, so isNewVersion_ keeps whatever value the object already
		// had.
		if( ___fnum < 10 ) return;
		if( !PackBuffer.matchType( ___buffer.readFieldType().baseType, (byte)1 ) ) throw new PackException( 5, "PACK_TYPEMATCH_ERROR" );
		isNewVersion_ = ___buffer.getBoolean();
		// Extra fields from writers with more than 10 fields are skipped, so this reader still
		// consumes the whole struct; for example, a count of 12 skips two fields.
		for( int i=10; i<___fnum; i++ ) {
			___buffer.skipField();
		}
	}
}
