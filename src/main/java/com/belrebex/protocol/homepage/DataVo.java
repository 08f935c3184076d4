/*
 * Holds one data entry's display, ordering, target and visibility values, and converts them to and
 * from the PackBuffer binary format. The first nine fields are always written, and the six after
 * them form an optional tail. packData drops trailing fields that still hold their default values
 * and records in the leading count byte how many fields remain. size() repeats that counting so
 * its result matches the bytes written. unpackData reads the nine mandatory fields, then only as
 * many optional ones as the count says, leaving the rest untouched.
 */
package com.belrebex.protocol.homepage;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class DataVo
	implements Packable
{
	protected	int	dataId_;//"ID"

	protected	String	name_;//"显示名称"

	protected	String	icon_;//"图标"

	protected	int	src_;//"内容来源"

	protected	int	sequence_;//"排序号"

	protected	int	referTo_;//"关联到dataId"

	protected	int	viByAdmin_;//"是否已被管理端隐藏"

	protected	int	targetType_;//"点击跳转目标类型"

	protected	String	target_;//"点击跳转目标参数"

	protected	VisibleSetting	visibleSetting_;//"应用隐藏设置"

	protected	int	isVisibleModified_;//"应用是否改变过订阅情况"

	protected	int	clicked_;//"应用的点击量"

	protected	int	deletable_;//"是否可以删除"

	protected	int	moreTargetType_;//"更多类型"

	protected	String	moreTarget_;//"更多参数"

	/**
	*	默认构造函数
	*/
	public DataVo()
	{
		// These defaults are the same values packData treats as omittable, so a fresh object packs
		// as ten fields: the non-null visibleSetting_ stops the trimming at field ten.
		visibleSetting_ = new VisibleSetting();
		isVisibleModified_ = 0;
		clicked_ = 0;
		deletable_ = 0;
		moreTargetType_ = 2;
		moreTarget_ = "";

	}
	/**
	 * Lists the fifteen wire field names in packing order; the field at index i is written only
	 * when the count is at least i + 1.
	 */
	public static ArrayList<String> names()
	{
		ArrayList<String> fields = new ArrayList<String>(15);
		fields.add("dataId");
		fields.add("name");
		fields.add("icon");
		fields.add("src");
		fields.add("sequence");
		fields.add("referTo");
		fields.add("viByAdmin");
		fields.add("targetType");
		fields.add("target");
		fields.add("visibleSetting");
		fields.add("isVisibleModified");
		fields.add("clicked");
		fields.add("deletable");
		fields.add("moreTargetType");
		fields.add("moreTarget");
		return fields;
	}
	
	public int getDataId()
	{
		return dataId_;
	}

	public void setDataId(int dataId)
	{
		dataId_ = dataId;
	}

	public String getName()
	{
		return name_;
	}

	public void setName(String name)
	{
		name_ = name;
	}

	public String getIcon()
	{
		return icon_;
	}

	public void setIcon(String icon)
	{
		icon_ = icon;
	}

	public int getSrc()
	{
		return src_;
	}

	public void setSrc(int src)
	{
		src_ = src;
	}

	public int getSequence()
	{
		return sequence_;
	}

	public void setSequence(int sequence)
	{
		sequence_ = sequence;
	}

	public int getReferTo()
	{
		return referTo_;
	}

	public void setReferTo(int referTo)
	{
		referTo_ = referTo;
	}

	public int getViByAdmin()
	{
		return viByAdmin_;
	}

	public void setViByAdmin(int viByAdmin)
	{
		viByAdmin_ = viByAdmin;
	}

	public int getTargetType()
	{
		return targetType_;
	}

	public void setTargetType(int targetType)
	{
		targetType_ = targetType;
	}

	public String getTarget()
	{
		return target_;
	}

	public void setTarget(String target)
	{
		target_ = target;
	}

	public VisibleSetting getVisibleSetting()
	{
		return visibleSetting_;
	}

	public void setVisibleSetting(VisibleSetting visibleSetting)
	{
		visibleSetting_ = visibleSetting;
	}

	public int getIsVisibleModified()
	{
		return isVisibleModified_;
	}

	public void setIsVisibleModified(int isVisibleModified)
	{
		isVisibleModified_ = isVisibleModified;
	}

	public int getClicked()
	{
		return clicked_;
	}

	public void setClicked(int clicked)
	{
		clicked_ = clicked;
	}

	public int getDeletable()
	{
		return deletable_;
	}

	public void setDeletable(int deletable)
	{
		deletable_ = deletable;
	}

	public int getMoreTargetType()
	{
		return moreTargetType_;
	}

	public void setMoreTargetType(int moreTargetType)
	{
		moreTargetType_ = moreTargetType;
	}

	public String getMoreTarget()
	{
		return moreTarget_;
	}

	public void setMoreTarget(String moreTarget)
	{
		moreTarget_ = moreTarget;
	}

	/**
	*	获取二进制包大小
	*/
	@Override
	public int size()
	{
		// Counts down from 15 while each trailing field holds its default and stops at the first
		// that does not, so a field is dropped only when every field after it is dropped too.
		// Example: moreTarget_ "", moreTargetType_ 2, deletable_ 0 and clicked_ 5 give 15, 14, 13,
		// 12, then stop, so twelve fields are sent, ending with clicked_.
		byte _fieldsNum = 15;
		if ("".equals(moreTarget_)) {
			_fieldsNum = 14;
			if (moreTargetType_ == 2) {
				_fieldsNum--;
				if (deletable_ == 0) {
					_fieldsNum--;
					if (clicked_ == 0) {
						_fieldsNum--;
						if (isVisibleModified_ == 0) {
							_fieldsNum--;
							// visibleSetting_ is dropped only when it is null, which gives the
							// minimum of nine fields.
							if (visibleSetting_ == null) {
								_fieldsNum--;
							}
						}
					}
				}
			}
		}

		// The fixed 10 covers the count byte and the tag bytes of the nine mandatory fields; each
		// optional field included below adds its own tag byte.
		int _len = 10;
		
		_len += PackBuffer.intSize(dataId_);
		_len += PackBuffer.stringSize(name_);
		_len += PackBuffer.stringSize(icon_);
		_len += PackBuffer.intSize(src_);
		_len += PackBuffer.intSize(sequence_);
		_len += PackBuffer.intSize(referTo_);
		_len += PackBuffer.intSize(viByAdmin_);
		_len += PackBuffer.intSize(targetType_);
		_len += PackBuffer.stringSize(target_);
		// Each nested test adds one more optional field. For example, a count of 11 includes
		// visibleSetting_ and isVisibleModified_ and stops before clicked_.
		if (_fieldsNum != 9) {
			_len += 1;
			_len += visibleSetting_.size();
			if (_fieldsNum != 10) {
				_len += 1;
				_len += PackBuffer.intSize(isVisibleModified_);
				if (_fieldsNum != 11) {
					_len += 1;
					_len += PackBuffer.intSize(clicked_);
					if (_fieldsNum != 12) {
						_len += 1;
						_len += PackBuffer.intSize(deletable_);
						if (_fieldsNum != 13) {
							_len += 1;
							_len += PackBuffer.intSize(moreTargetType_);
							if (_fieldsNum != 14) {
								_len += 1;
								_len += PackBuffer.stringSize(moreTarget_);
							}
						}
					}
				}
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
		// Must reach the same count as size(); if the two diverge, the reported size no longer
		// matches the bytes written.
		byte _fieldsNum = 15;
		if ("".equals(moreTarget_)) {
			_fieldsNum = 14;
			if (moreTargetType_ == 2) {
				_fieldsNum--;
				if (deletable_ == 0) {
					_fieldsNum--;
					if (clicked_ == 0) {
						_fieldsNum--;
						if (isVisibleModified_ == 0) {
							_fieldsNum--;
							if (visibleSetting_ == null) {
								_fieldsNum--;
							}
						}
					}
				}
			}
		}

		// The reader relies on this count to know how many optional fields follow the nine
		// mandatory ones.
		_pk.packByte(_fieldsNum);

		_pk.packByte((byte)2);
		_pk.packInt(dataId_);
		_pk.packByte((byte)3);
		_pk.packString(name_);
		_pk.packByte((byte)3);
		_pk.packString(icon_);
		_pk.packByte((byte)2);
		_pk.packInt(src_);
		_pk.packByte((byte)2);
		_pk.packInt(sequence_);
		_pk.packByte((byte)2);
		_pk.packInt(referTo_);
		_pk.packByte((byte)2);
		_pk.packInt(viByAdmin_);
		_pk.packByte((byte)2);
		_pk.packInt(targetType_);
		_pk.packByte((byte)3);
		_pk.packString(target_);
		// Writes the optional tail in field order and stops as soon as the count computed above is
		// reached; visibleSetting_ is written as a nested object through its own packData.
		if (_fieldsNum != 9) {
			_pk.packByte((byte)6);
			visibleSetting_.packData(_pk);
			if (_fieldsNum != 10) {
				_pk.packByte((byte)2);
				_pk.packInt(isVisibleModified_);
				if (_fieldsNum != 11) {
					_pk.packByte((byte)2);
					_pk.packInt(clicked_);
					if (_fieldsNum != 12) {
						_pk.packByte((byte)2);
						_pk.packInt(deletable_);
						if (_fieldsNum != 13) {
							_pk.packByte((byte)2);
							_pk.packInt(moreTargetType_);
							if (_fieldsNum != 14) {
								_pk.packByte((byte)3);
								_pk.packString(moreTarget_);
							}
						}
					}
				}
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
		if (_len < 9)
		{
			// Fewer than nine fields cannot carry the mandatory ones. Because the count is a
			// signed byte, counts above 127 read as negative and also land here.
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}

		int _fld = 0;
		if (!PackBuffer.matchType(_pk.unpackFieldType().baseType, (byte)2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		dataId_ = _pk.unpackInt();
		if (!PackBuffer.matchType(_pk.unpackFieldType().baseType, (byte)3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		name_ = _pk.unpackString();
		if (!PackBuffer.matchType(_pk.unpackFieldType().baseType, (byte)3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		icon_ = _pk.unpackString();
		if (!PackBuffer.matchType(_pk.unpackFieldType().baseType, (byte)2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		src_ = _pk.unpackInt();
		if (!PackBuffer.matchType(_pk.unpackFieldType().baseType, (byte)2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		sequence_ = _pk.unpackInt();
		if (!PackBuffer.matchType(_pk.unpackFieldType().baseType, (byte)2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		referTo_ = _pk.unpackInt();
		if (!PackBuffer.matchType(_pk.unpackFieldType().baseType, (byte)2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		viByAdmin_ = _pk.unpackInt();
		if (!PackBuffer.matchType(_pk.unpackFieldType().baseType, (byte)2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		targetType_ = _pk.unpackInt();
		if (!PackBuffer.matchType(_pk.unpackFieldType().baseType, (byte)3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		target_ = _pk.unpackString();
		// Each optional field is read only when the count reaches its position. Fields that were
		// not sent keep their current values, which are the constructor defaults on a fresh
		// object.
		if (_len >= 10)
		{
			if (!PackBuffer.matchType(_pk.unpackFieldType().baseType, (byte)6)) {
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			// Reuses the existing nested object when present and creates one only if it was set to
			// null, so the nested unpack always has a target.
			if (visibleSetting_ == null) {
				visibleSetting_ = new VisibleSetting();
			}
			visibleSetting_.unpackData(_pk);
		}
		if (_len >= 11)
		{
			if (!PackBuffer.matchType(_pk.unpackFieldType().baseType, (byte)2)) {
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			isVisibleModified_ = _pk.unpackInt();
		}
		if (_len >= 12)
		{
			if (!PackBuffer.matchType(_pk.unpackFieldType().baseType, (byte)2)) {
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			clicked_ = _pk.unpackInt();
		}
		if (_len >= 13)
		{
			if (!PackBuffer.matchType(_pk.unpackFieldType().baseType, (byte)2)) {
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			deletable_ = _pk.unpackInt();
		}
		if (_len >= 14)
		{
			if (!PackBuffer.matchType(_pk.unpackFieldType().baseType, (byte)2)) {
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			moreTargetType_ = _pk.unpackInt();
		}
		if (_len >= 15)
		{
			if (!PackBuffer.matchType(_pk.unpackFieldType().baseType, (byte)3)) {
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			moreTarget_ = _pk.unpackString();
		}


		// Fields beyond the fifteen known ones are skipped, so the buffer ends positioned after
		// this object; for example, a count of 17 skips two.
		_fld = 15;
		while (_fld < _len)
		{
			_pk.skipField();
			_fld++;
		}
	}
}
