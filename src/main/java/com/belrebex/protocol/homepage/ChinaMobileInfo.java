/*
 * Holds two strings and a list of ShortCutVo entries, and converts them to and from the PackBuffer
 * binary format. size() predicts the byte count. packData() writes a field-count byte, then a tag
 * byte and a value for each field. unpackData() reads them back in the same fixed order and checks
 * each tag with matchType. The list goes out as an element count followed by each element's own
 * packed form, so ShortCutVo's packing and unpacking must stay in step with this class.
 */
package com.belrebex.protocol.homepage;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class ChinaMobileInfo
	implements Packable
{
	protected	String	bill_;//"话费",

	protected	String	flow_;//"流量",

	protected	ArrayList<ShortCutVo>	appInfo_;//"应用"

	/**
	*	默认构造函数
	*/
	public ChinaMobileInfo()
	{
	}


	/**
	 * Returns the wire field names in the order packData writes them, building a fresh list on
	 * each call.
	 */
	public static ArrayList<String> names()
	{
		ArrayList<String> fields = new ArrayList<String>(3);
		fields.add("bill");
		fields.add("flow");
		fields.add("appInfo");
		return fields;
	}
	
	public String getBill()
	{
		return bill_;
	}

	public void setBill(String bill)
	{
		bill_ = bill;
	}

	public String getFlow()
	{
		return flow_;
	}

	public void setFlow(String flow)
	{
		flow_ = flow;
	}

	public ArrayList<ShortCutVo> getAppInfo()
	{
		return appInfo_;
	}

	public void setAppInfo(ArrayList<ShortCutVo> appInfo)
	{
		appInfo_ = appInfo;
	}

	/**
	*	获取二进制包大小
	*/
	@Override
	public int size()
	{
		int _len = 5;
		
		_len += PackBuffer.stringSize(bill_);
		_len += PackBuffer.stringSize(flow_);		
		// A null list is sized as one byte, matching the single zero byte packData writes in its
		// place.
		if (appInfo_ == null) {
			_len += 1;
		} else {
			_len += PackBuffer.intSize(appInfo_.size());
			for (int i = 0; i < appInfo_.size(); ++i) {
				_len += appInfo_.get(i).size();
			}
		}

		return _len;
	}

	/**
	*	打包
	*	@param	_pk	传入的二进制包缓冲区
	*/
	@Override
	public void packData(PackBuffer _pk)
	{
		_pk.packByte((byte)3);

		_pk.packByte((byte)3);
		_pk.packString(bill_);
		_pk.packByte((byte)3);
		_pk.packString(flow_);
		_pk.packByte((byte)4);
		_pk.packByte((byte)6);
		if (appInfo_ == null) {
			_pk.packByte((byte)0);
		} else {
			_pk.packInt(appInfo_.size());
			for (int i = 0; i < appInfo_.size(); ++i) {
				appInfo_.get(i).packData(_pk);
			}
		}
	}

	/**
	*	解包
	*	@param	_pk	传入的二进制包缓冲区
	*	@throw	PackException	解包异常
	*	抛出条件：对方发来的包有问题
	*/
	@Override
	public void unpackData(PackBuffer _pk) throws PackException
	{
		/*unpack length*/
		byte _len = _pk.unpackByte();

		/*unpack fields*/
		if (_len < 3)
		{
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}

		int _fld = 0;
		if (!PackBuffer.matchType(_pk.unpackFieldType().baseType, (byte)3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		bill_ = _pk.unpackString();
		if (!PackBuffer.matchType(_pk.unpackFieldType().baseType, (byte)3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		flow_ = _pk.unpackString();
		if (!PackBuffer.matchType(_pk.unpackFieldType().baseType, (byte)4)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}

		// Counts below zero or above 10485760 are rejected before any list is allocated. A count
		// of zero leaves appInfo_ as it was, so a reused object keeps its earlier list.
		int _appInfolen = _pk.unpackInt();
		if (_appInfolen > 10485760 || _appInfolen < 0) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		if (_appInfolen > 0) {
			appInfo_ = new ArrayList<ShortCutVo>(_appInfolen);
		}
		for (int i = 0; i < _appInfolen; i++) {
			ShortCutVo _i = null;
			if (_i == null) {
				_i = new ShortCutVo();
			}
			_i.unpackData(_pk);
			appInfo_.add(_i);
		}


		// Any fields the sender declared beyond these three are skipped, so the buffer position
		// ends after this object.
		_fld = 3;
		while (_fld < _len)
		{
			_pk.skipField();
			_fld++;
		}
	}
}
