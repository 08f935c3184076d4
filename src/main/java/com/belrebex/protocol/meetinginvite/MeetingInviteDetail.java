/*
 * Holds the details of one meeting invite and converts them to and from the PackBuffer wire form
 * through the Packable methods. packData writes a leading field count, then each field as a type
 * tag followed by its value, in the order names() lists. size() must report exactly the bytes
 * packData writes, so both run the same trailing-default scan and stop at the same cut-off points.
 * unpackData reads that count, always decodes the first ten fields, reads each later field only if
 * the count reaches it, and skips any fields past the twenty-eight it knows. Any change to field
 * order, tags or defaults has to be made in all three methods and in names() together.
 */
package com.belrebex.protocol.meetinginvite;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;
import com.belrebex.protocol.remindstruct.MemberUser;

import java.util.ArrayList;

/**
 * Mutable holder: getters return the stored list and nested object references themselves, and
 * setters store the caller's references, so changes made through them change what packData writes.
 */
public class MeetingInviteDetail implements Packable {

	public MeetingInviteDetail(){
	}
	
	/**
	 * The first ten fields, content_ through members_, are written on every pack whatever their
	 * values.
	 */
	protected String content_;
	protected String voiceUrl_;
	protected int voiceLength_;
	protected String address_;
	protected long beginTime_;
	protected int remindMin_;
	protected long endTime_;
	protected long createTime_;
	protected int remindType_;
	/**
	 * Null packs as a zero marker, and unpacking a zero count leaves this field as it was.
	 */
	protected ArrayList<MemberUser> members_;
	protected ArrayList<Integer> voiceWave_;
	protected ArrayList<MeetingSignMember> signMembers_;
	/**
	 * From here on each field has a default that the trailing scan treats as absent. A field is
	 * left out only if it and every field after it still hold their defaults.
	 */
	protected boolean isPushMail_=false;
	protected int comments_=0;
	protected int signs_=0;
	protected boolean isVoiceRemind_=false;
	protected long meetingRoomId_=0;
	protected ArrayList<MeetingAttachment> attachments_;
	//ID的组织标识
	protected long roomOrgId_=0;
	//ID的地点标识
	protected long roomAddrId_=0;
	/**
	 * The empty string is the absent value here; null counts as present in the scan, because
	 * "".equals(null) is false.
	 */
	protected String roomName_="";
	//审批状态
	protected int meetRoomApproveStatus_=-1;
	//审批id
	protected String approveId_="";
	/**
	 * Packed and unpacked like members_, as a list of MemberUser records.
	 */
	protected ArrayList<MemberUser> meetrecoeders_;
	protected boolean bmeetneed_=false;
	/**
	 * Starts non-null, and the scan treats any non-null value as present, so a freshly built
	 * object packs 26 fields even though this record holds only its own defaults.
	 */
	protected MeetingNeed meetneed_ = new MeetingNeed();
	protected boolean bleaveopen_ = false;
	//org标识
	protected long orgId_ = 0;
	
	/**
	 * Returns a new list of the 28 wire field names in the order packData writes them; entry n
	 * (from 0) names field n+1 after the count byte.
	 */
	public static ArrayList<String> names(){
		ArrayList<String> _aceNameList = new ArrayList<String>(28);
		_aceNameList.add("content");
		_aceNameList.add("voiceUrl");
		_aceNameList.add("voiceLength");
		_aceNameList.add("address");
		_aceNameList.add("beginTime");
		_aceNameList.add("remindMin");
		_aceNameList.add("endTime");
		_aceNameList.add("createTime");
		_aceNameList.add("remindType");
		_aceNameList.add("members");
		_aceNameList.add("voiceWave");
		_aceNameList.add("signMembers");
		_aceNameList.add("isPushMail");
		_aceNameList.add("comments");
		_aceNameList.add("signs");
		_aceNameList.add("isVoiceRemind");
		_aceNameList.add("meetingRoomId");
		_aceNameList.add("attachments");
		_aceNameList.add("roomOrgId");
		_aceNameList.add("roomAddrId");
		_aceNameList.add("roomName");
		_aceNameList.add("meetRoomApproveStatus");
		_aceNameList.add("approveId");
		_aceNameList.add("meetrecoeders");
		_aceNameList.add("bmeetneed");
		_aceNameList.add("meetneed");
		_aceNameList.add("bleaveopen");
		_aceNameList.add("orgId");
		return _aceNameList;
	}
	
	public String getContent() {
		return content_;
	}

	public void setContent(String content_) {
		this.content_ = content_;
	}

	public String getVoiceUrl() {
		return voiceUrl_;
	}

	public void setVoiceUrl(String voiceUrl_) {
		this.voiceUrl_ = voiceUrl_;
	}

	public int getVoiceLength() {
		return voiceLength_;
	}

	public void setVoiceLength(int voiceLength_) {
		this.voiceLength_ = voiceLength_;
	}

	public String getAddress() {
		return address_;
	}

	public void setAddress(String address_) {
		this.address_ = address_;
	}

	public long getBeginTime() {
		return beginTime_;
	}

	public void setBeginTime(long beginTime_) {
		this.beginTime_ = beginTime_;
	}

	public int getRemindMin() {
		return remindMin_;
	}

	public void setRemindMin(int remindMin_) {
		this.remindMin_ = remindMin_;
	}

	public long getEndTime() {
		return endTime_;
	}

	public void setEndTime(long endTime_) {
		this.endTime_ = endTime_;
	}

	public long getCreateTime() {
		return createTime_;
	}

	public void setCreateTime(long createTime_) {
		this.createTime_ = createTime_;
	}

	public int getRemindType() {
		return remindType_;
	}

	public void setRemindType(int remindType_) {
		this.remindType_ = remindType_;
	}

	public ArrayList<MemberUser> getMembers() {
		return members_;
	}

	public void setMembers(ArrayList<MemberUser> members_) {
		this.members_ = members_;
	}

	public ArrayList<Integer> getVoiceWave() {
		return voiceWave_;
	}

	public void setVoiceWave(ArrayList<Integer> voiceWave_) {
		this.voiceWave_ = voiceWave_;
	}

	public ArrayList<MeetingSignMember> getSignMembers() {
		return signMembers_;
	}

	public void setSignMembers(ArrayList<MeetingSignMember> signMembers_) {
		this.signMembers_ = signMembers_;
	}

	public boolean getIsPushMail() {
		return isPushMail_;
	}

	public void setIsPushMail(boolean isPushMail_) {
		this.isPushMail_ = isPushMail_;
	}

	public int getComments() {
		return comments_;
	}

	public void setComments(int comments_) {
		this.comments_ = comments_;
	}

	public int getSigns() {
		return signs_;
	}

	public void setSigns(int signs_) {
		this.signs_ = signs_;
	}

	public boolean getIsVoiceRemind() {
		return isVoiceRemind_;
	}

	public void setIsVoiceRemind(boolean isVoiceRemind_) {
		this.isVoiceRemind_ = isVoiceRemind_;
	}

	public long getMeetingRoomId() {
		return meetingRoomId_;
	}

	public void setMeetingRoomId(long meetingRoomId_) {
		this.meetingRoomId_ = meetingRoomId_;
	}

	public ArrayList<MeetingAttachment> getAttachments() {
		return attachments_;
	}

	public void setAttachments(ArrayList<MeetingAttachment> attachments_) {
		this.attachments_ = attachments_;
	}
	
	public long getRoomOrgId() {
		return roomOrgId_;
	}

	public void setRoomOrgId(long roomOrgId_) {
		this.roomOrgId_ = roomOrgId_;
	}

	public long getRoomAddrId() {
		return roomAddrId_;
	}

	public void setRoomAddrId(long roomAddrId_) {
		this.roomAddrId_ = roomAddrId_;
	}

	public String getRoomName() {
		return roomName_;
	}

	public void setRoomName(String roomName_) {
		this.roomName_ = roomName_;
	}

	public int getMeetRoomApproveStatus() {
		return meetRoomApproveStatus_;
	}

	public void setMeetRoomApproveStatus(int meetRoomApproveStatus_) {
		this.meetRoomApproveStatus_ = meetRoomApproveStatus_;
	}

	public String getApproveId() {
		return approveId_;
	}

	public void setApproveId(String approveId_) {
		this.approveId_ = approveId_;
	}
	
	public ArrayList<MemberUser> getMeetrecoeders() {
		return meetrecoeders_;
	}

	public void setMeetrecoeders(ArrayList<MemberUser> meetrecoeders_) {
		this.meetrecoeders_ = meetrecoeders_;
	}

	public boolean getBmeetneed() {
		return bmeetneed_;
	}

	public void setBmeetneed(boolean bmeetneed_) {
		this.bmeetneed_ = bmeetneed_;
	}

	public MeetingNeed getMeetneed() {
		return meetneed_;
	}

	public void setMeetneed(MeetingNeed meetneed_) {
		this.meetneed_ = meetneed_;
	}

	public boolean getBleaveopen() {
		return bleaveopen_;
	}

	public void setBleaveopen(boolean bleaveopen_) {
		this.bleaveopen_ = bleaveopen_;
	}

	public long getOrgId() {
		return orgId_;
	}

	public void setOrgId(long orgId_) {
		this.orgId_ = orgId_;
	}

	/**
	 * Returns the byte count packData will produce, so it mirrors packData field for field; the
	 * same flag value makes both stop after the same field.
	 */
	@Override
	public int size(){
		// Walks the optional fields from last to first, lowering flag by one for each trailing
		// field still at its default, and stops at the first one that is set. The result is the
		// number of fields to write: 10 if only the always-written fields remain, 28 if orgId_ is
		// non-zero. Example: orgId_ 0 and bleaveopen_ false give two decrements, then a non-null
		// meetneed_ breaks out with flag at 26.
		byte flag=28;// flag length
		do{
			if( orgId_ != 0 ){
				break;
			}
			flag--;
			if( bleaveopen_ != false){
				break;
			}
			flag--;
			if( meetneed_ != null){
				break;
			}
			flag--;
			if( bmeetneed_ != false){
				break;
			}
			flag--;
			if( meetrecoeders_ != null){
				break;
			}
			flag--;
			if( !"".equals( approveId_) ){
				break;
			}
			flag--;
			if( meetRoomApproveStatus_ != -1){
				break;
			}
			flag--;
			if( !"".equals( roomName_) ){
				break;
			}
			flag--;
			if( roomAddrId_ != 0 ){
				break;
			}
			flag--;
			if( roomOrgId_ != 0 ){
				break;
			}
			flag--;
			if( attachments_ != null ){
				break;
			}
			flag--;
			if( meetingRoomId_ != 0 ){
				break;
			}
			flag--;
			if( isVoiceRemind_ != false ){
				break;
			}
			flag--;
			if( signs_ != 0 ){
				break;
			}
			flag--;
			if( comments_ != 0 ){
				break;
			}
			flag--;
			if( isPushMail_ != false ){
				break;
			}
			flag--;
			if( signMembers_ != null ){
				break;
			}
			flag--;
			if( voiceWave_ != null ){
				break;
			}
			flag--;
		}while(false);
		
		// 12 covers the count byte, the nine tag bytes of content_ through remindType_, and the
		// two tag bytes that open the members_ list.
		int retSize = 12; // fix size
		retSize += PackBuffer.stringLen( content_);
		retSize += PackBuffer.stringLen( voiceUrl_);
		retSize += PackBuffer.intLen( voiceLength_);
		retSize += PackBuffer.stringLen( address_);
		retSize += PackBuffer.longLen( beginTime_);
		retSize += PackBuffer.intLen( remindMin_);
		retSize += PackBuffer.longLen( endTime_);
		retSize += PackBuffer.longLen( createTime_);
		retSize += PackBuffer.intLen( remindType_);
		{
			// A null list costs one byte for its zero marker; otherwise the encoded length of the
			// count plus each element's own size().
			if( members_ == null ) retSize ++;
			else{
				retSize +=PackBuffer.intLen( members_.size());
				for(int index = 0; index < members_.size(); index ++){
					retSize += members_.get( index).size();
				}
			}
		}// end members_
		
		// Each flag test sits at the same point as the matching return in packData, so fields
		// beyond the declared count add nothing.
		if( 10 == flag) return retSize;
		{
			// Two bytes for the list tag and element tag that packData writes before voiceWave_.
			retSize +=2;
			{
				if( voiceWave_ == null ) retSize ++;
				else{
					retSize +=PackBuffer.intLen( voiceWave_.size());
					for(int index = 0; index < voiceWave_.size(); index ++){
						retSize += PackBuffer.intLen( voiceWave_.get( index));
					}
				}
			}// end voiceWave_
			
			if( 11 == flag) return retSize;
			{
				retSize +=2;
				{
					if( signMembers_ == null ) retSize ++;
					else{
						retSize +=PackBuffer.intLen( signMembers_.size());
						for(int index = 0; index < signMembers_.size(); index ++){
							retSize += signMembers_.get( index).size();
						}
					}
				}// end signMembers_
				
				if( 12 == flag) return retSize;
				// A boolean counts two bytes: its tag byte and its value byte.
				retSize += 2;
				
				// Example: with meetneed_ null, isPushMail_ true and every other later field at
				// its default, flag is 13 and the method returns here with isPushMail_'s two bytes
				// counted.
				if( 13 == flag) return retSize;
				// One tag byte plus the encoded length of the value, as for every int and long
				// field.
				retSize += 1;
				retSize += PackBuffer.intLen( comments_);
				
				if( 14 == flag) return retSize;
				retSize += 1;
				retSize += PackBuffer.intLen( signs_);
				
				if( 15 == flag) return retSize;
				retSize += 2;
				
				if( 16 == flag) return retSize;
				retSize += 1;
				retSize += PackBuffer.longLen( meetingRoomId_);
				
				if( 17 == flag) return retSize;
				retSize +=2;
				{
					if( attachments_ == null ) retSize ++;
					else{
						retSize +=PackBuffer.intLen( attachments_.size());
						for(int index = 0; index < attachments_.size(); index ++){
							retSize += attachments_.get( index).size();
						}
					}
				}// end attachments_
				
				if( 18 == flag) return retSize;
				retSize += 1;
				retSize += PackBuffer.longLen( roomOrgId_);
				
				if( 19 == flag) return retSize;
				retSize += 1;
				retSize += PackBuffer.longLen( roomAddrId_);
				
				if( 20 == flag) return retSize;
				retSize += 1;
				retSize += PackBuffer.stringLen( roomName_);
				
				if( 21 == flag) return retSize;
				retSize += 1;
				retSize += PackBuffer.intLen( meetRoomApproveStatus_);
				
				if( 22 == flag) return retSize;
				retSize += 1;
				retSize += PackBuffer.stringLen( approveId_);
				
				if( 23 == flag) return retSize;
				retSize +=2;
				{
					if( meetrecoeders_ == null ) retSize ++;
					else{
						retSize +=PackBuffer.intLen( meetrecoeders_.size());
						for(int index = 0; index < meetrecoeders_.size(); index ++){
							retSize += meetrecoeders_.get( index).size();
						}
					}
				}// end meetrecoeders_
				
				if( 24 == flag) return retSize;
				retSize +=2;
				
				if( 25 == flag) return retSize;
				retSize += 1;
				// The nested record adds one tag byte plus whatever its own size() reports.
				retSize += meetneed_.size();
				
				if( 26 == flag) return retSize;
				retSize += 2;
				
				if( 27 == flag) return retSize;
				retSize += 1;
				retSize += PackBuffer.longLen( orgId_);
				
			}
		}
		return retSize;
	}
		
	/**
	 * Writes the count byte, then for each field up to that count a type tag and the value. The
	 * tags used are 3 for strings, 2 for int and long, 1 for booleans, 6 for a nested record, and
	 * 4 followed by an element tag for lists.
	 */
	@Override
	public void packData(PackBuffer sink){
		// Same trailing-default scan as in size(); the two copies must stay identical or the
		// declared count and the computed size will disagree.
		byte flag=28;// flag length
		do{
			if( orgId_ != 0 ){
				break;
			}
			flag--;
			if( bleaveopen_ != false){
				break;
			}
			flag--;
			if( meetneed_ != null){
				break;
			}
			flag--;
			if( bmeetneed_ != false){
				break;
			}
			flag--;
			if( meetrecoeders_ != null){
				break;
			}
			flag--;
			if( !"".equals( approveId_) ){
				break;
			}
			flag--;
			if( meetRoomApproveStatus_ != -1){
				break;
			}
			flag--;
			if( !"".equals( roomName_) ){
				break;
			}
			flag--;
			if( roomAddrId_ != 0 ){
				break;
			}
			flag--;
			if( roomOrgId_ != 0 ){
				break;
			}
			flag--;
			if( attachments_ != null ){
				break;
			}
			flag--;
			if( meetingRoomId_ != 0 ){
				break;
			}
			flag--;
			if( isVoiceRemind_ != false ){
				break;
			}
			flag--;
			if( signs_ != 0 ){
				break;
			}
			flag--;
			if( comments_ != 0 ){
				break;
			}
			flag--;
			if( isPushMail_ != false ){
				break;
			}
			flag--;
			if( signMembers_ != null ){
				break;
			}
			flag--;
			if( voiceWave_ != null ){
				break;
			}
			flag--;
		}while(false);
		
		// The count goes first so unpackData knows how many fields follow before it reads any of
		// them.
		sink.putByte( (byte) flag);
		sink.putByte( (byte) 3);
		sink.putString( content_);
		sink.putByte( (byte) 3);
		sink.putString( voiceUrl_);
		sink.putByte( (byte) 2);
		sink.putInt( voiceLength_);
		sink.putByte( (byte) 3);
		sink.putString( address_);
		sink.putByte( (byte) 2);
		sink.putLong( beginTime_);
		sink.putByte( (byte) 2);
		sink.putInt( remindMin_);
		sink.putByte( (byte) 2);
		sink.putLong( endTime_);
		sink.putByte( (byte) 2);
		sink.putLong( createTime_);
		sink.putByte( (byte) 2);
		sink.putInt( remindType_);
		// List header: 4 marks a list and 6 says its elements are nested records, each written by
		// its own packData.
		sink.putByte( (byte) 4);
		sink.putByte( (byte) 6);
		// Null writes a single zero byte in place of the element count.
		if( members_ == null ) sink.putByte( (byte)0);
		else{
			sink.putInt( members_.size());
			for(int index = 0; index < members_.size(); index ++){
				members_.get( index).packData( sink);
			}
		}
		
		// Stops once the declared number of fields is written; flag 10 means only the ten fixed
		// fields go out.
		if( 10 == flag) return ;
		sink.putByte( (byte) 4);
		// Element tag 2: voiceWave_ holds plain ints written with putInt, not nested records.
		sink.putByte( (byte) 2);
		if( voiceWave_ == null ) sink.putByte( (byte)0);
		else{
			sink.putInt( voiceWave_.size());
			for(int index = 0; index < voiceWave_.size(); index ++){
				sink.putInt( voiceWave_.get( index));
			}
		}
		
		if( 11 == flag) return ;
		sink.putByte( (byte) 4);
		sink.putByte( (byte) 6);
		if( signMembers_ == null ) sink.putByte( (byte)0);
		else{
			sink.putInt( signMembers_.size());
			for(int index = 0; index < signMembers_.size(); index ++){
				signMembers_.get( index).packData( sink);
			}
		}
		
		if( 12 == flag) return ;
		sink.putByte( (byte) 1);
		sink.putBoolean( isPushMail_);
		
		if( 13 == flag) return ;
		sink.putByte( (byte) 2);
		sink.putInt( comments_);
		
		if( 14 == flag) return ;
		sink.putByte( (byte) 2);
		sink.putInt( signs_);
		
		if( 15 == flag) return ;
		sink.putByte( (byte) 1);
		sink.putBoolean( isVoiceRemind_);
		
		if( 16 == flag) return ;
		sink.putByte( (byte) 2);
		sink.putLong( meetingRoomId_);
		
		if( 17 == flag) return ;
		sink.putByte( (byte) 4);
		sink.putByte( (byte) 6);
		if( attachments_ == null ) sink.putByte( (byte)0);
		else{
			sink.putInt( attachments_.size());
			for(int index = 0; index < attachments_.size(); index ++){
				attachments_.get( index).packData( sink);
			}
		}
		
		if( 18 == flag) return ;
		sink.putByte( (byte) 2);
		sink.putLong( roomOrgId_);
		
		if( 19 == flag) return ;
		sink.putByte( (byte) 2);
		sink.putLong( roomAddrId_);
		
		if( 20 == flag) return ;
		sink.putByte( (byte) 3);
		sink.putString( roomName_);
		
		if( 21 == flag) return ;
		sink.putByte( (byte) 2);
		sink.putInt( meetRoomApproveStatus_);
		
		if( 22 == flag) return ;
		sink.putByte( (byte) 3);
		sink.putString( approveId_);
		
		if( 23 == flag) return ;
		sink.putByte( (byte) 4);
		sink.putByte( (byte) 6);
		if( meetrecoeders_ == null ) sink.putByte( (byte)0);
		else{
			sink.putInt( meetrecoeders_.size());
			for(int index = 0; index < meetrecoeders_.size(); index ++){
				meetrecoeders_.get( index).packData( sink);
			}
		}
		
		if( 24 == flag) return ;
		sink.putByte( (byte) 1);
		sink.putBoolean( bmeetneed_);
		
		if( 25 == flag) return ;
		sink.putByte( (byte) 6);
		// A nested record takes a single tag 6, then writes its own fields.
		meetneed_.packData( sink);
		
		if( 26 == flag) return ;
		sink.putByte( (byte) 1);
		sink.putBoolean( bleaveopen_);
		
		if( 27 == flag) return ;
		sink.putByte( (byte) 2);
		sink.putLong( orgId_);
	
	}
	
	/**
	 * Reads what packData wrote, in the same order, checking each field's base type before reading
	 * its value. A type mismatch throws PackException code 5 and a bad field count or list length
	 * throws code 3; fields read before the throw have already been assigned.
	 */
	@Override
	public void unpackData(PackBuffer source)
		throws PackException{
		// The leading byte is the number of fields the sender wrote; it can be fewer or more than
		// the 28 this class knows.
		int length=(int)source.getByte();// flag length
		int limit=0;
		int i=0;
		// The do/while(false) gives a single exit: each length test breaks out once the sender's
		// fields run out, leaving the remaining fields at their current values, and control then
		// reaches the skip loop below.
		do{
			// Fewer than ten fields is rejected because packData always writes content_ through
			// members_.
			if (length <10)
				throw new PackException(3, "PACK_LENGTH_ERROR");

			if (PackBuffer.matchType( source.readFieldType().baseType, (byte)3)){
				content_ = source.getString();
			}
			else throw new PackException(5, "PACK_TYPEMATCH_ERROR");

			if (PackBuffer.matchType( source.readFieldType().baseType, (byte)3)){
				voiceUrl_ = source.getString();
			}
			else throw new PackException(5, "PACK_TYPEMATCH_ERROR");

			if (PackBuffer.matchType( source.readFieldType().baseType, (byte)2)){
				voiceLength_ = source.getInt();
			}
			else throw new PackException(5, "PACK_TYPEMATCH_ERROR");

			if (PackBuffer.matchType( source.readFieldType().baseType, (byte)3)){
				address_ = source.getString();
			}
			else throw new PackException(5, "PACK_TYPEMATCH_ERROR");

			if (PackBuffer.matchType( source.readFieldType().baseType, (byte)2)){
				beginTime_ = source.getLong();
			}
			else throw new PackException(5, "PACK_TYPEMATCH_ERROR");

			if (PackBuffer.matchType( source.readFieldType().baseType, (byte)2)){
				remindMin_ = source.getInt();
			}
			else throw new PackException(5, "PACK_TYPEMATCH_ERROR");

			if (PackBuffer.matchType( source.readFieldType().baseType, (byte)2)){
				endTime_ = source.getLong();
			}
			else throw new PackException(5, "PACK_TYPEMATCH_ERROR");

			if (PackBuffer.matchType( source.readFieldType().baseType, (byte)2)){
				createTime_ = source.getLong();
			}
			else throw new PackException(5, "PACK_TYPEMATCH_ERROR");

			if (PackBuffer.matchType( source.readFieldType().baseType, (byte)2)){
				remindType_ = source.getInt();
			}
			else throw new PackException(5, "PACK_TYPEMATCH_ERROR");

			// Tag 4 opens a list; its element count follows.
			if (PackBuffer.matchType( source.readFieldType().baseType, (byte)4)){
				limit = source.getInt();
			}
			else throw new PackException(5, "PACK_TYPEMATCH_ERROR");

			// Rejects negative counts and counts above 10 * 1024 * 1024 (10,485,760) before any
			// list is allocated.
			if (limit > (10 * 1024 * 1024) || limit < 0)
				throw new PackException(3, "PACK_LENGTH_ERROR");

			// A new list is made only for a positive count; with zero the field keeps whatever
			// list it held, which is null on a fresh object.
			if( limit > 0)
				members_=new ArrayList<MemberUser>(limit);

			for(i=0; i < limit; i++){
				MemberUser ptree_=null;
				if( null == ptree_) ptree_ = new MemberUser();
				ptree_.unpackData( source);
				members_.add( ptree_);
			}

			// From here on each field is read only if the sender's count reaches its position; a
			// count of 10 stops right after members_.
			if( length < 11) break;
			if (PackBuffer.matchType( source.readFieldType().baseType, (byte)4)){
				limit = source.getInt();
			}
			else throw new PackException(5, "PACK_TYPEMATCH_ERROR");

			if (limit > (10 * 1024 * 1024) || limit < 0)
				throw new PackException(3, "PACK_LENGTH_ERROR");

			if( limit > 0)
				voiceWave_=new ArrayList<Integer>(limit);

			for(i=0; i < limit; i++){
				// Wave samples are read as bare ints, one per element, with no tag before each.
				Integer vvalue = new Integer( source.getInt());
				voiceWave_.add(vvalue);
			}

			if( length < 12) break;
			if (PackBuffer.matchType( source.readFieldType().baseType, (byte)4)){
				limit = source.getInt();
			}
			else throw new PackException(5, "PACK_TYPEMATCH_ERROR");

			if (limit > (10 * 1024 * 1024) || limit < 0)
				throw new PackException(3, "PACK_LENGTH_ERROR");

			if( limit > 0)
				signMembers_=new ArrayList<MeetingSignMember>(limit);

			for(i=0; i < limit; i++){
				MeetingSignMember ptree_=null;
				if( null == ptree_) ptree_ = new MeetingSignMember();
				ptree_.unpackData( source);
				signMembers_.add( ptree_);
			}

			if( length < 13) break;
			if (PackBuffer.matchType( source.readFieldType().baseType, (byte)1)){
				isPushMail_ = source.getBoolean();
			}
			else throw new PackException(5, "PACK_TYPEMATCH_ERROR");

			if( length < 14) break;
			if (PackBuffer.matchType( source.readFieldType().baseType, (byte)2)){
				comments_ = source.getInt();
			}
			else throw new PackException(5, "PACK_TYPEMATCH_ERROR");

			if( length < 15) break;
			if (PackBuffer.matchType( source.readFieldType().baseType, (byte)2)){
				signs_ = source.getInt();
			}
			else throw new PackException(5, "PACK_TYPEMATCH_ERROR");

			if( length < 16) break;
			if (PackBuffer.matchType( source.readFieldType().baseType, (byte)1)){
				isVoiceRemind_ = source.getBoolean();
			}
			else throw new PackException(5, "PACK_TYPEMATCH_ERROR");

			if( length < 17) break;
			if (PackBuffer.matchType( source.readFieldType().baseType, (byte)2)){
				meetingRoomId_ = source.getLong();
			}
			else throw new PackException(5, "PACK_TYPEMATCH_ERROR");

			if( length < 18) break;
			if (PackBuffer.matchType( source.readFieldType().baseType, (byte)4)){
				limit = source.getInt();
			}
			else throw new PackException(5, "PACK_TYPEMATCH_ERROR");

			if (limit > (10 * 1024 * 1024) || limit < 0)
				throw new PackException(3, "PACK_LENGTH_ERROR");

			if( limit > 0)
				attachments_=new ArrayList<MeetingAttachment>(limit);

			for(i=0; i < limit; i++){
				MeetingAttachment ptree_=null;
				if( null == ptree_) ptree_ = new MeetingAttachment();
				ptree_.unpackData( source);
				attachments_.add( ptree_);
			}

			if( length < 19) break;
			if (PackBuffer.matchType( source.readFieldType().baseType, (byte)2)){
				roomOrgId_ = source.getLong();
			}
			else throw new PackException(5, "PACK_TYPEMATCH_ERROR");

			if( length < 20) break;
			if (PackBuffer.matchType( source.readFieldType().baseType, (byte)2)){
				roomAddrId_ = source.getLong();
			}
			else throw new PackException(5, "PACK_TYPEMATCH_ERROR");

			if( length < 21) break;
			if (PackBuffer.matchType( source.readFieldType().baseType, (byte)3)){
				roomName_ = source.getString();
			}
			else throw new PackException(5, "PACK_TYPEMATCH_ERROR");

			if( length < 22) break;
			if (PackBuffer.matchType( source.readFieldType().baseType, (byte)2)){
				meetRoomApproveStatus_ = source.getInt();
			}
			else throw new PackException(5, "PACK_TYPEMATCH_ERROR");

			if( length < 23) break;
			if (PackBuffer.matchType( source.readFieldType().baseType, (byte)3)){
				approveId_ = source.getString();
			}
			else throw new PackException(5, "PACK_TYPEMATCH_ERROR");

			if( length < 24) break;
			if (PackBuffer.matchType( source.readFieldType().baseType, (byte)4)){
				limit = source.getInt();
			}
			else throw new PackException(5, "PACK_TYPEMATCH_ERROR");

			if (limit > (10 * 1024 * 1024) || limit < 0)
				throw new PackException(3, "PACK_LENGTH_ERROR");

			if( limit > 0)
				meetrecoeders_=new ArrayList<MemberUser>(limit);

			for(i=0; i < limit; i++){
				MemberUser ptree_=null;
				if( null == ptree_) ptree_ = new MemberUser();
				ptree_.unpackData( source);
				meetrecoeders_.add( ptree_);
			}

			if( length < 25) break;
			if (PackBuffer.matchType( source.readFieldType().baseType, (byte)1)){
				bmeetneed_ = source.getBoolean();
			}
			else throw new PackException(5, "PACK_TYPEMATCH_ERROR");

			if( length < 26) break;
			if (PackBuffer.matchType( source.readFieldType().baseType, (byte)6)){
				// Reuses the existing MeetingNeed when there is one, so decoding fills the same
				// instance getMeetneed returned earlier.
				if (meetneed_ == null) meetneed_ = new MeetingNeed();
				meetneed_.unpackData( source);
			}
			else throw new PackException(5, "PACK_TYPEMATCH_ERROR");

			if( length < 27) break;
			if (PackBuffer.matchType( source.readFieldType().baseType, (byte)1)){
				bleaveopen_ = source.getBoolean();
			}
			else throw new PackException(5, "PACK_TYPEMATCH_ERROR");

			// orgId_ is the 28th and last field this class decodes; anything further is handled by
			// the skip loop.
			if( length < 28) break;
			if (PackBuffer.matchType( source.readFieldType().baseType, (byte)2)){
				orgId_ = source.getLong();
			}
			else throw new PackException(5, "PACK_TYPEMATCH_ERROR");

		}while(false);
		// skip fields appended by newer versions
		for(i=28; i < length; i++)
			source.skipField();
	}

}
