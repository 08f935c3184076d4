/*
 * Encodes and decodes AACE messages over one byte array with a single cursor. setOutput or
 * setInput points data at an array and resets offset to 0, and each put or get then advances
 * offset. Writers must size the array first, either with the static size helpers or with pack,
 * which calls the Packable's size and then its packData. The put methods do no bounds checks,
 * while every read is checked against limit and throws PackException on overrun; unpackData turns
 * any decode failure into false. The same instance can be reused by calling setInput or setOutput
 * again, and it also supplies Adler-32 and zlib helpers and many forwarding aliases.
 */
package com.belrebex.component.aace.packer;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.Adler32;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

/**
 * Reads and writes the AACE wire format in a byte array.
 *
 * A message (or struct) is a field-count byte followed by its fields; each field is a type tag
 * and a value. Tags: 1 boolean (one byte), 2 int or long (zigzag varint), 3 string (varint length
 * and UTF-8 bytes, null as ""), 4 list (then the element tag; a varint count and the elements
 * without tags), 5 map (then the key and value tags; a varint count and key/value pairs), 6 struct
 * (a nested field-count byte and fields), 7 double (8 bytes, big-endian), 8 bytes (varint length
 * and the bytes, null as empty). The static size functions give the encoded length of a value,
 * without its tag, so that generated code can allocate the exact output array.
 */
public class PackBuffer {
	public static final byte TYPE_BOOL = 1;
	public static final byte TYPE_INT = 2;
	public static final byte TYPE_STRING = 3;
	public static final byte TYPE_LIST = 4;
	public static final byte TYPE_MAP = 5;
	public static final byte TYPE_STRUCT = 6;
	public static final byte TYPE_DOUBLE = 7;
	public static final byte TYPE_BYTES = 8;

	/**
	 * The array being read or written, held by reference, so packing fills the caller's array in
	 * place.
	 */
	protected byte[] data;
	/**
	 * The cursor: index of the next byte to read or write. It only moves forward until a new array
	 * is set.
	 */
	protected int offset;
	/**
	 * End of valid input, or the output array length; reads past it throw PackException.
	 */
	protected int limit;

	public PackBuffer() {
	}

	public PackBuffer(byte[] data) {
		setInput(data);
	}

	// ---- buffers ----

	/** Packing writes into out from its start; its length must be the exact packed size. */
	public void setOutput(byte[] out) {
		data = out;
		offset = 0;
		limit = out == null ? 0 : out.length;
	}

	/** Unpacking reads from the start of in. */
	public void setInput(byte[] in) {
		data = in;
		offset = 0;
		// A null input gives limit 0, so the first getByte throws PackException rather than a
		// NullPointerException.
		limit = in == null ? 0 : in.length;
	}

	public void wrap(byte[] bytes) {
		setInput(bytes);
	}

	/** Bytes written or read so far. */
	public int getOffset() {
		// After packing, this is the number of bytes written, which should equal the output array
		// length.
		return offset;
	}

	// ---- writing ----

	public void putByte(byte b) {
		// There is no bounds check here: writing past the end throws
		// ArrayIndexOutOfBoundsException, so the output must be sized exactly beforehand.
		data[offset++] = b;
	}

	public void putBoolean(boolean b) {
		putByte(b ? (byte) 1 : (byte) 0);
	}

	public void putInt(int v) {
		// Zigzag encoding comes first so small negatives stay short: -1 becomes 1 and takes one
		// byte instead of ten.
		putVarint(zigzag(v));
	}

	public void putLong(long v) {
		putVarint(zigzag(v));
	}

	public void putDouble(double v) {
		long bits = Double.doubleToLongBits(v);
		// Big-endian order, with the sign and exponent byte first; 1.0 (bits 0x3FF0000000000000)
		// writes 3F F0 followed by six zero bytes.
		for (int i = 7; i >= 0; i--) {
			putByte((byte) (bits >>> (i * 8)));
		}
	}

	public void putString(String s) {
		// A null string is encoded as zero length, so it decodes as the empty string, not as null.
		putBytes(s == null ? null : s.getBytes(StandardCharsets.UTF_8));
	}

	public void putBytes(byte[] b) {
		// null and an empty array both encode as a single 0 byte, and both decode as an empty
		// array.
		if (b == null) {
			putVarint(0);
			return;
		}
		putVarint(b.length);
		System.arraycopy(b, 0, data, offset, b.length);
		offset += b.length;
	}

	protected void putVarint(long v) {
		// Writes seven bits per byte, low group first, with the high bit set on every byte but the
		// last; 300 writes AC 02 (0x2C|0x80, then 300>>>7 = 2). The unsigned shift also ends the
		// loop for negative values, after ten bytes.
		while ((v & ~0x7FL) != 0) {
			putByte((byte) ((v & 0x7F) | 0x80));
			v >>>= 7;
		}
		putByte((byte) v);
	}

	// ---- reading ----

	public byte getByte() throws PackException {
		// data is null after setInput(null); that case and running off the end both report
		// PACK_LENGTH_ERROR.
		if (data == null || offset >= limit) {
			throw new PackException(PackException.PACK_LENGTH_ERROR, "PACK_LENGTH_ERROR");
		}
		return data[offset++];
	}

	public boolean getBoolean() throws PackException {
		return getByte() != 0;
	}

	public int getInt() throws PackException {
		// Keeps the low 32 bits of the decoded long, so a value written by putInt round-trips
		// exactly.
		return (int) getLong();
	}

	public long getLong() throws PackException {
		long v = getVarint();
		// Zigzag decode: 3 gives (3>>>1) ^ -(1) = 1 ^ -1 = -2, and 4 gives 2 ^ 0 = 2.
		return (v >>> 1) ^ -(v & 1);
	}

	public double getDouble() throws PackException {
		long bits = 0;
		for (int i = 0; i < 8; i++) {
			// Assembles the eight bytes high byte first, mirroring putDouble; the & 0xFF stops
			// each signed byte from sign-extending.
			bits = (bits << 8) | (getByte() & 0xFF);
		}
		return Double.longBitsToDouble(bits);
	}

	public String getString() throws PackException {
		// The String constructor replaces malformed UTF-8 with U+FFFD rather than failing.
		return new String(getBytes(), StandardCharsets.UTF_8);
	}

	public byte[] getBytes() throws PackException {
		long len = getVarint();
		// The length is checked before allocating, so a corrupt value cannot allocate more than
		// the bytes left. It can only be negative when a ten-byte varint sets the top bit.
		if (len < 0 || len > limit - offset) {
			throw new PackException(PackException.PACK_LENGTH_ERROR, "PACK_LENGTH_ERROR");
		}
		byte[] b = new byte[(int) len];
		System.arraycopy(data, offset, b, 0, b.length);
		offset += b.length;
		return b;
	}

	protected long getVarint() throws PackException {
		long v = 0;
		// Shifts run 0, 7, ... 63, so a varint has at most ten bytes and the tenth contributes
		// only its lowest bit; a continuation bit on the tenth byte is an error.
		for (int shift = 0; shift < 64; shift += 7) {
			byte b = getByte();
			v |= (long) (b & 0x7F) << shift;
			if ((b & 0x80) == 0) {
				return v;
			}
		}
		throw new PackException(PackException.PACK_LENGTH_ERROR, "PACK_LENGTH_ERROR");
	}

	/**
	 * Reads a field's header: its type tag, with the element tags that follow a list or map tag.
	 */
	public PackHeader getFieldType() throws PackException {
		byte tag = getByte();
		PackHeader[] elements = null;
		if (tag == TYPE_LIST) {
			// This recurses: a list tag is followed by its element's full header, so the bytes 4 5
			// 3 2 read as a list of maps from string to int.
			elements = new PackHeader[] { getFieldType() };
		} else if (tag == TYPE_MAP) {
			PackHeader key = getFieldType();
			// The key header must be read before the value header because each call consumes bytes
			// in order.
			elements = new PackHeader[] { key, getFieldType() };
		}
		return new PackHeader(tag, elements);
	}

	/** Steps over one field, tag and value, that the reader does not know. */
	public void skipField() throws PackException {
		skipValue(getFieldType());
	}

	protected void skipValue(PackHeader ft) throws PackException {
		// Each case consumes exactly what the matching getter would, so the cursor lands on the
		// next field.
		switch (ft.baseType) {
		case TYPE_BOOL:
			getByte();
			break;
		case TYPE_INT:
			getVarint();
			break;
		case TYPE_STRING:
		case TYPE_BYTES:
			getBytes();
			break;
		case TYPE_DOUBLE:
			for (int i = 0; i < 8; i++) {
				getByte();
			}
			break;
		case TYPE_LIST:
		case TYPE_MAP: {
			// Every value takes at least one byte, so a count above the bytes left cannot be valid
			// and is rejected before any loop runs.
			int count = getInt();
			if (count < 0 || count > limit - offset) {
				throw new PackException(PackException.PACK_LENGTH_ERROR, "PACK_LENGTH_ERROR");
			}
			for (int i = 0; i < count; i++) {
				// For a map, elements holds the key header and then the value header, so each pass
				// skips one pair.
				for (PackHeader e : ft.elements) {
					skipValue(e);
				}
			}
			break;
		}
		case TYPE_STRUCT: {
			// A struct value carries no tag of its own, but each of its fields does, so skipField
			// reads their tags.
			int fields = getByte();
			for (int i = 0; i < fields; i++) {
				skipField();
			}
			break;
		}
		default:
			// A value with an unknown tag cannot be stepped over, because its length is unknown.
			throw new PackException(PackException.PACK_TYPEMATCH_ERROR, "PACK_TYPEMATCH_ERROR");
		}
	}

	// ---- static helpers ----

	/** Whether a field read with tag actual can be read as a field of tag expected. */
	public static boolean matchType(byte actual, byte expected) {
		// Uses exact tag equality. Int and long share tag 2, so they match each other, but no
		// other widening is done.
		return actual == expected;
	}

	public static int intSize(int v) {
		// Returns the size of the varint putInt writes: -1, -64 and 63 take one byte, while 64 and
		// -65 take two.
		return varintSize(zigzag(v));
	}

	public static int longSize(long v) {
		return varintSize(zigzag(v));
	}

	public static int stringSize(String s) {
		if (s == null) {
			// Matches putString, which writes a single 0 byte for null.
			return 1;
		}
		// Encodes the string once just to measure it; "é" is 2 UTF-8 bytes plus a 1-byte length,
		// so 3 in all.
		return bytesSize(s.getBytes(StandardCharsets.UTF_8));
	}

	public static int bytesSize(byte[] b) {
		if (b == null) {
			return 1;
		}
		// A 200-byte array costs 2 length bytes plus 200, so 202.
		return varintSize(b.length) + b.length;
	}

	public static int doubleSize(double v) {
		return 8;
	}

	protected static long zigzag(long v) {
		// The arithmetic shift spreads the sign bit, so 0, -1, 1 and -2 map to 0, 1, 2 and 3.
		return (v << 1) ^ (v >> 63);
	}

	protected static int varintSize(long v) {
		// Counts the bytes putVarint emits. It starts at 1 because zero still takes one byte.
		int n = 1;
		while ((v & ~0x7FL) != 0) {
			n++;
			v >>>= 7;
		}
		return n;
	}

	/** Packs a struct into a new array of exactly its size. */
	public static byte[] pack(Packable p) {
		// size() must match what packData writes: if it is too small, putByte throws; if it is too
		// large, zero bytes are left at the end.
		byte[] out = new byte[p.size()];
		PackBuffer buf = new PackBuffer();
		buf.setOutput(out);
		p.packData(buf);
		return out;
	}

	/** Unpacks bytes into p; false when they are null or don't decode. */
	public static boolean unpackData(byte[] bytes, Packable p) {
		if (bytes == null || p == null) {
			return false;
		}
		try {
			// A fresh buffer is made for each call, so no cursor state carries over between
			// decodes.
			p.unpackData(new PackBuffer(bytes));
			return true;
		} catch (PackException e) {
			return false;
		} catch (RuntimeException e) {
			// Unchecked failures inside p.unpackData, such as a bad array index, also count as a
			// failed decode.
			return false;
		} catch (StackOverflowError e) {
			// Deeply nested list, map or struct headers recurse through getFieldType and
			// skipValue; running out of stack is reported as a failed decode instead of ending the
			// thread.
			return false;
		}
	}

	/** Adler-32 of data from offset to its end. */
	public static long checksum(byte[] data, int offset) {
		Adler32 adler = new Adler32();
		// Covers data from offset to the end of the array; an offset past the end makes the length
		// negative and update throws.
		adler.update(data, offset, data.length - offset);
		return adler.getValue();
	}

	/** zlib deflate of data from offset to its end. */
	public static byte[] compress(byte[] data, int offset) {
		Deflater deflater = new Deflater();
		deflater.setInput(data, offset, data.length - offset);
		// finish() marks the input complete, so deflate emits the end marker and finished()
		// eventually becomes true.
		deflater.finish();
		ByteArrayOutputStream out = new ByteArrayOutputStream(data.length / 2 + 16);
		byte[] chunk = new byte[8192];
		while (!deflater.finished()) {
			int n = deflater.deflate(chunk);
			out.write(chunk, 0, n);
		}
		// end() frees the native zlib state at once instead of waiting for garbage collection.
		deflater.end();
		return out.toByteArray();
	}

	/** Inverse of compress; throws when data is not a complete zlib stream. */
	public static byte[] decompress(byte[] data, int offset) throws DataFormatException {
		Inflater inf = new Inflater();
		inf.setInput(data, offset, data.length - offset);
		ByteArrayOutputStream out = new ByteArrayOutputStream(data.length * 2 + 16);
		byte[] chunk = new byte[8192];
		try {
			while (!inf.finished()) {
				int n = inf.inflate(chunk);
				// A zero-byte inflate that wants more input or a preset dictionary can make no
				// further progress, so without this check a truncated stream would loop forever.
				if (n == 0 && (inf.needsInput() || inf.needsDictionary())) {
					throw new DataFormatException("truncated");
				}
				out.write(chunk, 0, n);
			}
		} finally {
			// Released even when a DataFormatException escapes.
			inf.end();
		}
		return out.toByteArray();
	}

	// ---- other names the generated code uses ----

	public void setInBuffer(byte[] in) { setInput(in); }
	/**
	 * Each alias below only forwards to the method it names, so it behaves exactly like that
	 * method.
	 */
	public void setInputBuffer(byte[] in) { setInput(in); }
	public void setData(byte[] in) { setInput(in); }
	public void load(byte[] in) { setInput(in); }
	public void attach(byte[] in) { setInput(in); }
	public void wrapInput(byte[] in) { setInput(in); }
	public void setOutBuffer(byte[] out) { setOutput(out); }
	public void setOutputBuffer(byte[] out) { setOutput(out); }
	public void wrapOutput(byte[] out) { setOutput(out); }
	public void setBuffer(byte[] out) { setOutput(out); }
	public void init(byte[] out) { setOutput(out); }

	public void writeByte(byte b) { putByte(b); }
	public void packByte(byte b) { putByte(b); }
	public void writeTag(byte b) { putByte(b); }
	public void writeBoolean(boolean b) { putBoolean(b); }
	public void writeBool(boolean b) { putBoolean(b); }
	public void packBoolean(boolean b) { putBoolean(b); }
	public void packBool(boolean b) { putBoolean(b); }
	public void writeInt(int v) { putInt(v); }
	public void packInt(int v) { putInt(v); }
	public void packLength(int v) { putInt(v); }
	public void putLength(int v) { putInt(v); }
	/**
	 * A short is sign-extended to int and zigzag-encoded, so getShort reads it back unchanged.
	 */
	public void putShort(short v) { putInt(v); }
	public void writeLong(long v) { putLong(v); }
	public void packLong(long v) { putLong(v); }
	public void writeDouble(double v) { putDouble(v); }
	public void writeString(String s) { putString(s); }
	public void packString(String s) { putString(s); }
	public void writeBytes(byte[] b) { putBytes(b); }
	public void packBytes(byte[] b) { putBytes(b); }

	public byte readByte() throws PackException { return getByte(); }
	public byte unpackByte() throws PackException { return getByte(); }
	public boolean readBoolean() throws PackException { return getBoolean(); }
	public boolean readBool() throws PackException { return getBoolean(); }
	public boolean unpackBoolean() throws PackException { return getBoolean(); }
	public boolean unpackBool() throws PackException { return getBoolean(); }
	/** A tag-1 (boolean) value. */
	public boolean readValue() throws PackException { return getBoolean(); }
	public int readInt() throws PackException { return getInt(); }
	public int unpackInt() throws PackException { return getInt(); }
	public int readLength() throws PackException { return getInt(); }
	/**
	 * Keeps the low 16 bits of the decoded int.
	 */
	public short getShort() throws PackException { return (short) getInt(); }
	public short unpackShort() throws PackException { return (short) getInt(); }
	public long readLong() throws PackException { return getLong(); }
	public long unpackLong() throws PackException { return getLong(); }
	public double readDouble() throws PackException { return getDouble(); }
	public String readString() throws PackException { return getString(); }
	public String unpackString() throws PackException { return getString(); }
	public byte[] readBytes() throws PackException { return getBytes(); }
	public byte[] unpackBytes() throws PackException { return getBytes(); }

	/** The field-count byte at the start of a message or struct. */
	public byte getFieldCount() throws PackException { return getByte(); }
	public byte fieldCount() throws PackException { return getByte(); }
	public byte readFieldCount() throws PackException { return getByte(); }
	public byte unpackFieldCount() throws PackException { return getByte(); }
	public byte getFieldNum() throws PackException { return getByte(); }
	public byte readHeaderLength() throws PackException { return getByte(); }
	/**
	 * Despite its name, this consumes the byte and advances offset, just like getFieldCount.
	 */
	public byte peekLength() throws PackException { return getByte(); }

	public PackHeader readFieldType() throws PackException { return getFieldType(); }
	public PackHeader unpackFieldType() throws PackException { return getFieldType(); }
	public PackHeader getField() throws PackException { return getFieldType(); }
	public PackHeader readField() throws PackException { return getFieldType(); }
	public PackHeader nextField() throws PackException { return getFieldType(); }
	/**
	 * The peek names here also consume the whole header; none of them rewinds the cursor.
	 */
	public PackHeader peekField() throws PackException { return getFieldType(); }
	public PackHeader unpackField() throws PackException { return getFieldType(); }
	public PackHeader getFieldInfo() throws PackException { return getFieldType(); }
	public PackHeader readFieldInfo() throws PackException { return getFieldType(); }
	public PackHeader nextFieldInfo() throws PackException { return getFieldType(); }
	public PackHeader readFieldHeader() throws PackException { return getFieldType(); }
	public PackHeader readType() throws PackException { return getFieldType(); }
	public PackHeader peekType() throws PackException { return getFieldType(); }
	public PackHeader getTypeInfo() throws PackException { return getFieldType(); }
	public PackHeader readTag() throws PackException { return getFieldType(); }
	public PackHeader peekTag() throws PackException { return getFieldType(); }
	public PackHeader readHeader() throws PackException { return getFieldType(); }
	public PackHeader getHeader() throws PackException { return getFieldType(); }
	public PackHeader getHead() throws PackException { return getFieldType(); }
	public PackHeader peekHeader() throws PackException { return getFieldType(); }
	public PackHeader peekHead() throws PackException { return getFieldType(); }

	public void skip() throws PackException { skipField(); }

	/** Bytes left to read (or room left to write). */
	public int remaining() { return limit - offset; }
	/**
	 * During packing this is the room left, which is 0 after a correctly sized pack.
	 */
	public int available() { return limit - offset; }

	public static boolean typeMatches(byte actual, byte expected) { return matchType(actual, expected); }
	public static boolean isType(byte actual, byte expected) { return matchType(actual, expected); }
	public static boolean checkType(byte actual, byte expected) { return matchType(actual, expected); }

	public static int sizeOfInt(int v) { return intSize(v); }
	public static int sizeInt(int v) { return intSize(v); }
	public static int getIntSize(int v) { return intSize(v); }
	public static int intLen(int v) { return intSize(v); }
	public static int sizeOfLength(int v) { return intSize(v); }
	/**
	 * sizeOf is overloaded by parameter type, so an int argument is measured as a zigzag varint
	 * and a String as its length varint plus its UTF-8 bytes.
	 */
	public static int sizeOf(int v) { return intSize(v); }
	public static int sizeOfShort(short v) { return intSize(v); }
	public static int getShortSize(short v) { return intSize(v); }
	public static int sizeOfLong(long v) { return longSize(v); }
	public static int sizeLong(long v) { return longSize(v); }
	public static int getLongSize(long v) { return longSize(v); }
	public static int longLen(long v) { return longSize(v); }
	public static int sizeOf(long v) { return longSize(v); }
	public static int sizeOfString(String s) { return stringSize(s); }
	public static int sizeString(String s) { return stringSize(s); }
	public static int getStringSize(String s) { return stringSize(s); }
	public static int stringLen(String s) { return stringSize(s); }
	public static int sizeOf(String s) { return stringSize(s); }
	public static int sizeOfBytes(byte[] b) { return bytesSize(b); }
	public static int byteArraySize(byte[] b) { return bytesSize(b); }
	public static int getBytesSize(byte[] b) { return bytesSize(b); }
	public static int sizeBytes(byte[] b) { return bytesSize(b); }
	public static int sizeOf(byte[] b) { return bytesSize(b); }
	public static int sizeOfDouble(double v) { return doubleSize(v); }
	public static int sizeDouble(double v) { return doubleSize(v); }
	public static int getDoubleSize(double v) { return doubleSize(v); }
	public static int sizeOf(double v) { return doubleSize(v); }

	/**
	 * Same as unpackData: returns false on null input or on any decode failure.
	 */
	public static boolean unpack(byte[] bytes, Packable p) { return unpackData(bytes, p); }
}
