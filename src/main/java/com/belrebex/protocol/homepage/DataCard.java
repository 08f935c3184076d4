/*
 * Carries a card's id, name, two action strings, a click count and an image URL, and converts them
 * to and from the PackBuffer binary format. The first five fields are always written. imgUrl_ is
 * written only when it is not the empty string, and the leading field-count byte tells the reader
 * which case applies. size() repeats packData's test, so the length it reports matches the bytes
 * written. unpackData accepts five or more fields and skips any past the sixth.
 */
package com.belrebex.protocol.homepage;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class DataCard
	implements Packable
{
	protected	long	cardId_;//"卡片ID"

	protected	String	cardName_;//"卡片名称"

	protected	String	moreAction_;//"更多Action"

	protected	String	clickAction_;//"点击Action"

	protected	int	clicked_;//"点击数量"

	protected	String	imgUrl_;//"图标URL"

	/**
	*	默认构造函数
	*/
	public DataCard()
	{
		// Because imgUrl_ starts as the empty string, a new card packs as five fields until an
		// image URL is set.
		imgUrl_ = "";

	}
	public static ArrayList<String> names()
	{
		ArrayList<String> fields = new ArrayList<String>(6);
		fields.add("cardId");
		fields.add("cardName");
		fields.add("moreAction");
		fields.add("clickAction");
		fields.add("clicked");
		fields.add("imgUrl");
		return fields;
	}
	
	public long getCardId()
	{
		return cardId_;
	}

	public void setCardId(long cardId)
	{
		cardId_ = cardId;
	}

	public String getCardName()
	{
		return cardName_;
	}

	public void setCardName(String cardName)
	{
		cardName_ = cardName;
	}

	public String getMoreAction()
	{
		return moreAction_;
	}

	public void setMoreAction(String moreAction)
	{
		moreAction_ = moreAction;
	}

	public String getClickAction()
	{
		return clickAction_;
	}

	public void setClickAction(String clickAction)
	{
		clickAction_ = clickAction;
	}

	public int getClicked()
	{
		return clicked_;
	}

	public void setClicked(int clicked)
	{
		clicked_ = clicked;
	}

	public String getImgUrl()
	{
		return imgUrl_;
	}

	public void setImgUrl(String imgUrl)
	{
		imgUrl_ = imgUrl;
	}

	/**
	*	获取二进制包大小
	*/
	@Override
	public int size()
	{
		// Uses the same empty-string test as packData, so the computed size matches the bytes
		// written. A null imgUrl_ does not equal "", so it still counts as a sixth field.
		byte _fieldsNum = 6;
		if ("".equals(imgUrl_)) {
			_fieldsNum = 5;
		}

		// The fixed 6 counts the field-count byte plus the five mandatory tag bytes; each value's
		// own size is added below.
		int _len = 6;
		
		_len += PackBuffer.longSize(cardId_);
		_len += PackBuffer.stringSize(cardName_);
		_len += PackBuffer.stringSize(moreAction_);
		_len += PackBuffer.stringSize(clickAction_);
		_len += PackBuffer.intSize(clicked_);
		if (_fieldsNum != 5) {
			_len += 1;
			_len += PackBuffer.stringSize(imgUrl_);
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
		byte _fieldsNum = 6;
		if ("".equals(imgUrl_)) {
			_fieldsNum = 5;
		}

		_pk.packByte(_fieldsNum);

		_pk.packByte((byte)2);
		_pk.packLong(cardId_);
		_pk.packByte((byte)3);
		_pk.packString(cardName_);
		_pk.packByte((byte)3);
		_pk.packString(moreAction_);
		_pk.packByte((byte)3);
		_pk.packString(clickAction_);
		_pk.packByte((byte)2);
		_pk.packInt(clicked_);
		if (_fieldsNum != 5) {
			_pk.packByte((byte)3);
			_pk.packString(imgUrl_);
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
		if (_len < 5)
		{
			// Fewer than five fields cannot hold the mandatory ones. The count is a signed byte,
			// so a count above 127 reads as negative and also lands here.
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}

		int _fld = 0;
		if (!PackBuffer.matchType(_pk.unpackFieldType().baseType, (byte)2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		cardId_ = _pk.unpackLong();
		if (!PackBuffer.matchType(_pk.unpackFieldType().baseType, (byte)3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		cardName_ = _pk.unpackString();
		if (!PackBuffer.matchType(_pk.unpackFieldType().baseType, (byte)3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		moreAction_ = _pk.unpackString();
		if (!PackBuffer.matchType(_pk.unpackFieldType().baseType, (byte)3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		clickAction_ = _pk.unpackString();
		if (!PackBuffer.matchType(_pk.unpackFieldType().baseType, (byte)2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		clicked_ = _pk.unpackInt();
		// A five-field packet leaves imgUrl_ at its previous value, which is the empty string on a
		// fresh object.
		if (_len >= 6)
		{
			if (!PackBuffer.matchType(_pk.unpackFieldType().baseType, (byte)3)) {
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			imgUrl_ = _pk.unpackString();
		}



		// Fields past the sixth are skipped one by one, so the buffer is left positioned after
		// this card; for example, a count of 8 skips two fields.
		_fld = 6;
		while (_fld < _len)
		{
			_pk.skipField();
			_fld++;
		}
	}
}
