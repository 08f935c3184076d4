package com.belrebex.protocol.traffic;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

/**
 * 流量赠送详情: one traffic gift and the current user's own receipt of it.
 * Wire layout: a field-count byte, then each field as a type tag and its value, in names() order.
 */
public class GiveDetail implements Packable {

	protected TrafficGive trafficGive_ = new TrafficGive();	// 赠送记录
	protected TrafficGiveDetail myDetail_ = new TrafficGiveDetail();	// 当前用户的领取情况

	public GiveDetail() {
	}

	public static ArrayList<String> names() {
		ArrayList<String> ret = new ArrayList<String>(2);
		ret.add("trafficGive");
		ret.add("myDetail");
		return ret;
	}

	public TrafficGive getTrafficGive() {
		return this.trafficGive_;
	}

	public void setTrafficGive(TrafficGive value) {
		this.trafficGive_ = value;
	}

	public TrafficGiveDetail getMyDetail() {
		return this.myDetail_;
	}

	public void setMyDetail(TrafficGiveDetail value) {
		this.myDetail_ = value;
	}

	@Override
	public int size() {
		// The count byte, one tag byte per field (lists add their element tag), and one byte per boolean.
		int _size = 3;
		_size += trafficGive_.size();
		_size += myDetail_.size();
		return _size;
	}

	@Override
	public void packData(PackBuffer buf) {
		buf.putByte((byte) 2);
		buf.putByte((byte) 6);
		trafficGive_.packData(buf);
		buf.putByte((byte) 6);
		myDetail_.packData(buf);
	}

	@Override
	public void unpackData(PackBuffer buf) throws PackException {
		byte fieldCount = buf.getByte();
		if (fieldCount < 2) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		if (!PackBuffer.matchType(buf.getFieldType().baseType, (byte) 6)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		if (trafficGive_ == null) {
			trafficGive_ = new TrafficGive();
		}
		trafficGive_.unpackData(buf);
		if (!PackBuffer.matchType(buf.getFieldType().baseType, (byte) 6)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		if (myDetail_ == null) {
			myDetail_ = new TrafficGiveDetail();
		}
		myDetail_.unpackData(buf);
		// Fields added by a newer peer are skipped.
		for (int i = 2; i < fieldCount; i++) {
			buf.skipField();
		}
	}
}
