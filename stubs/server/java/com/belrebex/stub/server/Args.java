// Part of the backend stand-in (stubs/server): it stands in for the AACE backend services.
package com.belrebex.stub.server;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackHeader;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Packed fields (a field count, then tagged values) decoded by their tags, so that a handler can
 * read a call's arguments by position: booleans as Boolean (bytes as Long, or 0/1 as Boolean), ints and longs as Long, strings as
 * String, bytes as byte[], doubles as Double, lists as List, maps as Map, structs as Struct (its
 * bytes, to unpack into the protocol class).
 */
public class Args {
	/** A packed struct, unpacked on demand into the protocol class. */
	public static class Struct {
		public final byte[] bytes;

		Struct(byte[] bytes) {
			this.bytes = bytes;
		}

		public <T extends Packable> T as(T into) throws PackException {
			into.unpackData(new PackBuffer(bytes));
			return into;
		}
	}

	private final List<Object> values;

	private Args(List<Object> values) {
		this.values = values;
	}

	public static Args parse(byte[] data) throws PackException {
		PackBuffer in = new PackBuffer(data);
		int count = in.getByte();
		List<Object> values = new ArrayList<Object>(Math.max(count, 0));
		for (int i = 0; i < count; i++) {
			values.add(read(in, data, in.getFieldType()));
		}
		return new Args(values);
	}

	private static Object read(PackBuffer in, byte[] data, PackHeader header) throws PackException {
		switch (header.baseType) {
		case PackBuffer.TYPE_BOOL: {
			// the tag of booleans and of bytes: 0 and 1 read as Boolean, other bytes as Long
			long value = in.getByte();
			return value == 0 || value == 1 ? (Object) (value == 1) : (Object) value;
		}
		case PackBuffer.TYPE_INT:
			return in.getLong();
		case PackBuffer.TYPE_STRING:
			return in.getString();
		case PackBuffer.TYPE_BYTES:
			return in.getBytes();
		case PackBuffer.TYPE_DOUBLE:
			return in.getDouble();
		case PackBuffer.TYPE_LIST: {
			int size = in.getInt();
			if (size < 0 || size > in.remaining()) {
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			List<Object> list = new ArrayList<Object>(size);
			for (int i = 0; i < size; i++) {
				list.add(read(in, data, header.elements[0]));
			}
			return list;
		}
		case PackBuffer.TYPE_MAP: {
			int size = in.getInt();
			if (size < 0 || size > in.remaining()) {
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			Map<Object, Object> map = new LinkedHashMap<Object, Object>();
			for (int i = 0; i < size; i++) {
				Object key = read(in, data, header.elements[0]);
				map.put(key, read(in, data, header.elements[1]));
			}
			return map;
		}
		case PackBuffer.TYPE_STRUCT: {
			int start = in.getOffset();
			int fields = in.getByte();
			for (int i = 0; i < fields; i++) {
				in.skipField();
			}
			byte[] bytes = new byte[in.getOffset() - start];
			System.arraycopy(data, start, bytes, 0, bytes.length);
			return new Struct(bytes);
		}
		default:
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
	}

	public int size() {
		return values.size();
	}

	public Object get(int index) {
		return index < values.size() ? values.get(index) : null;
	}

	public String str(int index) {
		Object value = get(index);
		return value == null ? null : value.toString();
	}

	public long i64(int index) {
		Object value = get(index);
		if (value instanceof Boolean) {
			return (Boolean) value ? 1L : 0L;
		}
		return value instanceof Long ? (Long) value : 0L;
	}

	public int i32(int index) {
		return (int) i64(index);
	}

	public boolean bool(int index) {
		Object value = get(index);
		return value instanceof Boolean && (Boolean) value;
	}

	public byte[] bytes(int index) {
		Object value = get(index);
		return value instanceof byte[] ? (byte[]) value : null;
	}

	@SuppressWarnings("unchecked")
	public List<Object> list(int index) {
		Object value = get(index);
		return value instanceof List ? (List<Object>) value : new ArrayList<Object>();
	}

	public <T extends Packable> T struct(int index, T into) throws PackException {
		Object value = get(index);
		if (!(value instanceof Struct)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		return ((Struct) value).as(into);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("(");
		for (int i = 0; i < values.size(); i++) {
			if (i > 0) {
				sb.append(", ");
			}
			Object value = values.get(i);
			sb.append(value instanceof byte[] ? ((byte[]) value).length + " bytes" : value instanceof Struct ? "{struct}" : String.valueOf(value));
		}
		return sb.append(')').toString();
	}
}
