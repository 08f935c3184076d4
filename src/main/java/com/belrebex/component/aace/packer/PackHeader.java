package com.belrebex.component.aace.packer;

/**
 * A header: of a frame, or of one field in a packed message.
 *
 * Frame: on the wire a frame is a varint length, then the frame header (one flags byte and a
 * four-byte big-endian checksum), then the payload. Flag 1 marks an encrypted payload, flag 2 a
 * compressed one; the checksum is PackBuffer.checksum of the payload before encryption. A frame
 * whose length is 0 is a heartbeat and has no header.
 *
 * Field: what PackBuffer.getFieldType() and its other names read, the field's type tag. The
 * generated code reads the tag by four names (baseType, type, typeCode, _id); all hold it. A
 * list tag (4) is followed by its element's tag, a map tag (5) by its key's and value's tags;
 * those are kept in elements so that skipField can step over the value.
 */
public class PackHeader {
	public static final int SIZE = 5;

	protected byte flags;
	protected long checksum;

	public byte baseType;
	public byte type;
	public byte typeCode;
	public byte _id;
	public PackHeader[] elements;

	public PackHeader() {
	}

	/** The header of a field with tag and, for a list or map, its element headers. */
	public PackHeader(byte tag, PackHeader[] elements) {
		this.baseType = tag;
		this.type = tag;
		this.typeCode = tag;
		this._id = tag;
		this.elements = elements;
	}

	public byte getFlags() {
		return flags;
	}

	public void setFlags(byte flags) {
		this.flags = flags;
	}

	public long getChecksum() {
		return checksum;
	}

	public void setChecksum(long checksum) {
		this.checksum = checksum & 0xFFFFFFFFL;
	}

	/** Header length, without the length prefix. */
	public int getSize() {
		return SIZE;
	}

	/**
	 * The bytes that go before a payload of payloadLength bytes: the frame length prefix and the
	 * header.
	 */
	public byte[] encode(int payloadLength) {
		int frameLength = SIZE + payloadLength;
		int prefix = 1;
		for (int v = frameLength >>> 7; v != 0; v >>>= 7) {
			prefix++;
		}
		byte[] out = new byte[prefix + SIZE];
		int i = 0;
		int v = frameLength;
		while ((v & ~0x7F) != 0) {
			out[i++] = (byte) ((v & 0x7F) | 0x80);
			v >>>= 7;
		}
		out[i++] = (byte) v;
		out[i++] = flags;
		out[i++] = (byte) (checksum >>> 24);
		out[i++] = (byte) (checksum >>> 16);
		out[i++] = (byte) (checksum >>> 8);
		out[i] = (byte) checksum;
		return out;
	}

	public int decode(byte[] frame) {
		return decode(frame, frame == null ? 0 : frame.length);
	}

	/**
	 * Reads the header at the start of a frame of frameLength bytes (the prefix already taken
	 * off). Returns 0 when it is valid, 3 when fewer bytes than a header are at hand yet, 1 when
	 * the frame is too short to hold a header, 2 for unknown flags.
	 */
	public int decode(byte[] frame, int frameLength) {
		if (frameLength < SIZE) {
			return 1;
		}
		if (frame == null || frame.length < SIZE) {
			return 3;
		}
		if ((frame[0] & ~3) != 0) {
			return 2;
		}
		flags = frame[0];
		checksum = ((frame[1] & 0xFFL) << 24) | ((frame[2] & 0xFFL) << 16)
				| ((frame[3] & 0xFFL) << 8) | (frame[4] & 0xFFL);
		return 0;
	}
}
