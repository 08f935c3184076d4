/*
 * Wire form of template settings: lists of MoneySet and MoneyCo, a reminder string and three
 * boolean flags. The booleans are trailing optional fields: packData drops them from the end while
 * they hold the constructor's values, and unpackData reads only as many as the field count
 * declares. Flags that are not read keep their current values. size() repeats packData's count
 * logic so buffers are sized exactly, and the two must stay in step.
 */
package com.belrebex.protocol.salarynote;

import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackBuffer;

import java.util.ArrayList;

public class TemplateParam implements com.belrebex.component.aace.packer.Packable {
	protected ArrayList<MoneySet> main_;
	protected ArrayList<MoneyCo> others_;
	protected String reminder_;
	protected boolean ifHideEmpty_;
	protected boolean ifSendSms_;
	protected boolean ifHideReminder_;

	public static ArrayList<String> names() {
		ArrayList<String> list = new ArrayList<String>();
		list.add(new String("main"));
		list.add(new String("others"));
		list.add(new String("reminder"));
		list.add(new String("ifHideEmpty"));
		list.add(new String("ifSendSms"));
		list.add(new String("ifHideReminder"));
		return list;
	}

	/**
	 * These are the values packData can leave off the wire, and a decoded fresh object keeps them
	 * for any flag the record omits.
	 */
	public TemplateParam() {
		ifHideEmpty_ = true;

		ifSendSms_ = false;

		ifHideReminder_ = false;

	}

	public ArrayList<MoneySet> getMain() {
		return main_;
	}

	public void setMain(ArrayList<MoneySet> main) {
		main_ = main;
	}

	public ArrayList<MoneyCo> getOthers() {
		return others_;
	}

	public void setOthers(ArrayList<MoneyCo> others) {
		others_ = others;
	}

	public String getReminder() {
		return reminder_;
	}

	public void setReminder(String reminder) {
		reminder_ = reminder;
	}

	public boolean getIfHideEmpty() {
		return ifHideEmpty_;
	}

	public void setIfHideEmpty(boolean ifHideEmpty) {
		ifHideEmpty_ = ifHideEmpty;
	}

	public boolean getIfSendSms() {
		return ifSendSms_;
	}

	public void setIfSendSms(boolean ifSendSms) {
		ifSendSms_ = ifSendSms;
	}

	public boolean getIfHideReminder() {
		return ifHideReminder_;
	}

	public void setIfHideReminder(boolean ifHideReminder) {
		ifHideReminder_ = ifHideReminder;
	}

	@Override
	public int size() {
		// Same field count as packData: 6 if ifHideReminder_ is set, else 5 if ifSendSms_ is set,
		// else 4 if ifHideEmpty_ is false, else 3. For example, the defaults (true, false, false)
		// give 3, so no boolean is written.
		byte count = 0;
		if (ifHideReminder_)
			count = 6;
		else {
			count = 0x5;
			if (!ifSendSms_) {
				--count;
				if (ifHideEmpty_)
					--count;
			}
		}
		int length = 0;
		// 7 is the count byte, tags 4 and 6 for both lists, the reminder's tag and the single 0
		// byte written for a null list; a non-null main_ replaces that byte with its encoded
		// length, hence 6.
		if (null == main_)
			length = 7 + length;
		else {
			length = 6 + PackBuffer.sizeOfInt(main_.size()) + length;
			for (int i = 0; i < main_.size(); i++)
				length += main_.get(i).size();
		}
		// A null others_ costs one byte for the 0 written in its place.
		if (null == others_)
			length = 1 + length;
		else {
			length = PackBuffer.sizeOfInt(others_.size()) + length;
			for (int i = 0; i < others_.size(); i++)
				length += others_.get(i).size();
		}
		length = PackBuffer.sizeOfString(reminder_) + length;
		// Two bytes, tag and value, for each boolean actually written, nested exactly as in
		// packData.
		if (count != 3) {
			length += 2;
			if (count != 4) {
				length += 2;
				if (count != 5) {
					length += 2;
				}
			}
		}
		return length;
	}

	@Override
	public void packData(PackBuffer buffer) {
		byte count = 0;
		if (ifHideReminder_)
			count = 6;
		else {
			count = 0x5;
			if (!ifSendSms_) {
				--count;
				if (ifHideEmpty_)
					--count;
			}
		}
		buffer.writeByte((byte) (count));
		buffer.writeByte((byte) 4);
		buffer.writeByte((byte) 6);
		// A null list is written as a single 0 byte in place of its length.
		if (null == main_)
			buffer.writeByte((byte) 0);
		else {
			buffer.writeInt(main_.size());
			for (int i = 0; i < main_.size(); i++)
				main_.get(i).packData(buffer);
		}
		buffer.writeByte((byte) 4);
		buffer.writeByte((byte) 6);
		if (null == others_)
			buffer.writeByte((byte) 0);
		else {
			buffer.writeInt(others_.size());
			for (int i = 0; i < others_.size(); i++)
				others_.get(i).packData(buffer);
		}
		buffer.writeByte((byte) 3);
		buffer.writeString(reminder_);
		// Booleans are written in declaration order and cut off from the end: count 4 writes
		// ifHideEmpty_ only, 5 adds ifSendSms_, and 6 adds ifHideReminder_.
		if (count != 3) {
			buffer.writeByte((byte) 0x1);
			buffer.writeBoolean(ifHideEmpty_);
			if (count != 4) {
				buffer.writeByte((byte) 0x1);
				buffer.writeBoolean(ifSendSms_);
				if (count != 5) {
					buffer.writeByte((byte) 0x1);
					buffer.writeBoolean(ifHideReminder_);
				}
			}
		}
	}

	@Override
	public void unpackData(PackBuffer buffer) throws PackException {

		byte length = buffer.readByte();
		// The two lists and the reminder are required; the three flags are optional.
		if (length < 3)
			throw new PackException(3, "PACK_LENGTH_ERROR");
		if (!PackBuffer.matchType(buffer.readFieldType().baseType, (byte) 4))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		int count = buffer.readInt();
		// Bounds the element count before any allocation, rejecting negative or oversized values.
		if (count > 10485760 || count < 0)
			throw new PackException(3, "PACK_LENGTH_ERROR");
		// A zero count leaves main_ as it was, which is null on a fresh object.
		if (count > 0)
			main_ = new ArrayList<MoneySet>(count);
		for (int i = 0; i < count; i++) {
			MoneySet tmpVal = null;
			if (tmpVal == null)
				tmpVal = new MoneySet();
			tmpVal.unpackData(buffer);
			main_.add(tmpVal);
		}

		if (!PackBuffer.matchType(buffer.readFieldType().baseType, (byte) 4))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		count = buffer.readInt();
		if (count > 10485760 || count < 0)
			throw new PackException(3, "PACK_LENGTH_ERROR");
		if (count > 0)
			others_ = new ArrayList<MoneyCo>(count);
		for (int i = 0; i < count; i++) {
			MoneyCo tmpVal = null;
			if (tmpVal == null)
				tmpVal = new MoneyCo();
			tmpVal.unpackData(buffer);
			others_.add(tmpVal);
		}

		if (!PackBuffer.matchType(buffer.readFieldType().baseType, (byte) 3))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		reminder_ = buffer.readString();

		// Flags beyond the declared count are not read and keep their current values, which on a
		// new object are the constructor defaults.
		if (length >= 4) {
			if (!PackBuffer.matchType(buffer.readFieldType().baseType, (byte) 1))
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			ifHideEmpty_ = buffer.readBoolean();
			if (length >= 5) {
				if (!PackBuffer.matchType(buffer.readFieldType().baseType, (byte) 1))
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				ifSendSms_ = buffer.readBoolean();
				if (length >= 6) {
					if (!PackBuffer.matchType(buffer.readFieldType().baseType, (byte) 1))
						throw new PackException(5, "PACK_TYPEMATCH_ERROR");
					ifHideReminder_ = buffer.readBoolean();
				}
			}
		}
		// Skips fields past the six known ones, so a longer record still leaves the buffer at
		// whatever follows it.
		for (int i = 6; i < length; i++)
			buffer.skipField();

	}
}
