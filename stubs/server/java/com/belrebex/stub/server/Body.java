// Part of the backend stand-in (stubs/server): it stands in for the AACE backend services.
package com.belrebex.stub.server;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.Packable;

import java.io.ByteArrayOutputStream;
import java.util.Collection;
import java.util.Map;

/**
 * Builds packed fields in the order a generated __unpack method reads them. build(code) gives a
 * reply body (the code, then the fields); buildArgs() the fields alone, as a push carries them.
 */
public class Body {
	private final ByteArrayOutputStream fields = new ByteArrayOutputStream();
	private int count;

	private static byte[] encode(int size, Writer writer) {
		byte[] out = new byte[size];
		PackBuffer pb = new PackBuffer();
		pb.setOutput(out);
		writer.write(pb);
		return out;
	}

	private interface Writer {
		void write(PackBuffer pb);
	}

	private Body field(byte[] tag, byte[] value) {
		fields.write(tag, 0, tag.length);
		fields.write(value, 0, value.length);
		count++;
		return this;
	}

	public Body bool(final boolean value) {
		return field(new byte[] { PackBuffer.TYPE_BOOL }, new byte[] { (byte) (value ? 1 : 0) });
	}

	public Body i32(final int value) {
		return field(new byte[] { PackBuffer.TYPE_INT }, value(value));
	}

	public Body i64(final long value) {
		return field(new byte[] { PackBuffer.TYPE_INT }, value(value));
	}

	public Body str(final String value) {
		return field(new byte[] { PackBuffer.TYPE_STRING }, value(value));
	}

	public Body bytes(final byte[] bytes) {
		return field(new byte[] { PackBuffer.TYPE_BYTES }, encode(PackBuffer.bytesSize(bytes), pb -> pb.putBytes(bytes)));
	}

	public Body dbl(final double value) {
		return field(new byte[] { PackBuffer.TYPE_DOUBLE }, encode(8, pb -> pb.putDouble(value)));
	}

	public Body struct(Packable packable) {
		return field(new byte[] { PackBuffer.TYPE_STRUCT }, PackBuffer.pack(packable));
	}

	/** A list of Integer, Long, String, Boolean or Packable (all of one kind). */
	public Body list(Collection<?> items) {
		byte elem = PackBuffer.TYPE_STRUCT;
		if (!items.isEmpty()) {
			elem = tagOf(items.iterator().next());
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] bytes = value(items.size());
		out.write(bytes, 0, bytes.length);
		for (Object o : items) {
			byte[] encoded = value(o);
			out.write(encoded, 0, encoded.length);
		}
		return field(new byte[] { PackBuffer.TYPE_LIST, elem }, out.toByteArray());
	}

	/** A list of elemTag elements; for an empty list whose element type the reader checks. */
	public Body emptyList(byte elemTag) {
		return field(new byte[] { PackBuffer.TYPE_LIST, elemTag }, new byte[] { 0 });
	}

	/** A map of the given key and value tags (values as for list). */
	public Body map(byte keyTag, byte valueTag, Map<?, ?> map) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] bytes = value(map.size());
		out.write(bytes, 0, bytes.length);
		for (Map.Entry<?, ?> e : map.entrySet()) {
			byte[] key = value(e.getKey());
			out.write(key, 0, key.length);
			byte[] value = value(e.getValue());
			out.write(value, 0, value.length);
		}
		return field(new byte[] { PackBuffer.TYPE_MAP, keyTag, valueTag }, out.toByteArray());
	}

	private static byte tagOf(Object value) {
		if (value instanceof Boolean) {
			return PackBuffer.TYPE_BOOL;
		}
		if (value instanceof Integer || value instanceof Long || value instanceof Short) {
			return PackBuffer.TYPE_INT;
		}
		if (value instanceof String) {
			return PackBuffer.TYPE_STRING;
		}
		if (value instanceof byte[]) {
			return PackBuffer.TYPE_BYTES;
		}
		if (value instanceof Double) {
			return PackBuffer.TYPE_DOUBLE;
		}
		return PackBuffer.TYPE_STRUCT;
	}

	/** A value without its tag. */
	private static byte[] value(final Object value) {
		if (value instanceof Boolean) {
			return new byte[] { (byte) (((Boolean) value) ? 1 : 0) };
		}
		if (value instanceof Number && !(value instanceof Double)) {
			final long number = ((Number) value).longValue();
			return encode(PackBuffer.longSize(number), pb -> pb.putLong(number));
		}
		if (value instanceof Double) {
			final double number = (Double) value;
			return encode(8, pb -> pb.putDouble(number));
		}
		if (value instanceof byte[]) {
			final byte[] bytes = (byte[]) value;
			return encode(PackBuffer.bytesSize(bytes), pb -> pb.putBytes(bytes));
		}
		if (value instanceof Packable) {
			return PackBuffer.pack((Packable) value);
		}
		final String text = value == null ? null : value.toString();
		return encode(PackBuffer.stringSize(text), pb -> pb.putString(text));
	}

	/** A reply body: the server's code, then the fields. */
	public byte[] build(int code) {
		byte[] bytes = value(code);
		byte[] fields = buildArgs();
		byte[] out = new byte[bytes.length + fields.length];
		System.arraycopy(bytes, 0, out, 0, bytes.length);
		System.arraycopy(fields, 0, out, bytes.length, fields.length);
		return out;
	}

	/** The fields alone: the field count, then each field. */
	public byte[] buildArgs() {
		byte[] bytes = fields.toByteArray();
		byte[] out = new byte[1 + bytes.length];
		out[0] = (byte) count;
		System.arraycopy(bytes, 0, out, 1, bytes.length);
		return out;
	}

	/** A reply with a code and no fields. */
	public static byte[] code(int code) {
		return new Body().build(code);
	}
}
