package com.belrebex.component.aace.packer;

/**
 * The envelope at the start of every payload: what kind of message it is, the request id that
 * pairs a response with its request, and the service (interface) and method names. The call's
 * own packed arguments or reply follow it.
 */
public class PackedMessage implements Packable {
	/** A call that expects a response. */
	public static final int TYPE_REQUEST = 0;
	/** The response to a request with the same id, service and method. */
	public static final int TYPE_RESPONSE = 1;
	/** A one-way call: a notification from the app, or a push from the server. */
	public static final int TYPE_NOTIFY = 2;

	protected int type;
	protected long id;
	protected String interfaceName;
	protected String methodName;

	public PackedMessage() {
	}

	public PackedMessage(int type, long id, String interfaceName, String methodName) {
		this.type = type;
		this.id = id;
		this.interfaceName = interfaceName;
		this.methodName = methodName;
	}

	public int getType() {
		return type;
	}

	public long getId() {
		return id;
	}

	public String getInterfaceName() {
		return interfaceName;
	}

	public String getMethodName() {
		return methodName;
	}

	@Override
	public int size() {
		return 1 + 1 + PackBuffer.intSize(type) + 1 + PackBuffer.longSize(id) + 1
				+ PackBuffer.stringSize(interfaceName) + 1 + PackBuffer.stringSize(methodName);
	}

	@Override
	public void packData(PackBuffer buf) {
		buf.putByte((byte) 4);
		buf.putByte((byte) 2);
		buf.putInt(type);
		buf.putByte((byte) 2);
		buf.putLong(id);
		buf.putByte((byte) 3);
		buf.putString(interfaceName);
		buf.putByte((byte) 3);
		buf.putString(methodName);
	}

	@Override
	public void unpackData(PackBuffer buf) throws PackException {
		byte count = buf.getByte();
		if (count < 4) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		if (!PackBuffer.matchType(buf.getFieldType().baseType, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		type = buf.getInt();
		if (!PackBuffer.matchType(buf.getFieldType().baseType, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		id = buf.getLong();
		if (!PackBuffer.matchType(buf.getFieldType().baseType, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		interfaceName = buf.getString();
		if (!PackBuffer.matchType(buf.getFieldType().baseType, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		methodName = buf.getString();
		for (int i = 4; i < count; i++) {
			buf.skipField();
		}
	}

	/** The envelope followed by body, as one payload. */
	public byte[] encode(byte[] body) {
		int bodyLength = body == null ? 0 : body.length;
		byte[] out = new byte[size() + bodyLength];
		PackBuffer buf = new PackBuffer();
		buf.setOutput(out);
		packData(buf);
		if (bodyLength > 0) {
			System.arraycopy(body, 0, out, out.length - bodyLength, bodyLength);
		}
		return out;
	}
}
