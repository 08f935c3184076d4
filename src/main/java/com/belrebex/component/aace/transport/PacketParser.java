/*
 * Reassembles length-prefixed frames from an arbitrary byte stream. Each frame starts with a
 * base-128 varint length, low seven bits first with the high bit set on every byte but the last,
 * followed by that many bytes of header and body. ParseState carries a partial length or a partial
 * frame across feed calls. feed runs readPacket over each chunk and hands every full frame to
 * dispatchBytes. A zero length counts as a heartbeat, and an error resets the state and closes the
 * channel.
 */
package com.belrebex.component.aace.transport;

import com.belrebex.component.aace.AaceManager;
import com.belrebex.component.aace.packer.PackHeader;

import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;

public class PacketParser {
	protected AaceManager manager;

	protected ParseState state_;
	
	public PacketParser(AaceManager manager) {
		state_ = new ParseState();
		this.manager = manager;
	}
	
	public boolean feed(byte[] data) {
		boolean ret = true;
		int res = 0;
		ByteBuffer buf = ByteBuffer.wrap(data);
		
		while (buf.hasRemaining()) {
			res = readPacket(buf);
			
			if (res == 0) {
				break;
			}
			if (res == 1) {
				// The backing array is exactly one frame long, because the buffer starts at
				// min(length, 65536) and ensureCapacity never grows it past expectedLength.
				manager.dispatchBytes(state_.buffer.array());
				
				state_.reset();
			} else if (res == 2) {
				manager.onHeartbeat();
			} else {
				ret = false;
				state_.reset();
				manager.closeChannel(null);
				break;
			}
		}
				
		return ret;
	}
	
	public void reset() {
		state_.reset();
	}
	
	// Reads the length prefix; -1 means more bytes are needed, -2 means it is too long.
	protected int readVarint(ByteBuffer buf) {
		// Prefix bytes from an earlier chunk are kept in state_.buffer and replayed first, then
		// new bytes are appended. For example, 0xAC then 0x02 arriving in separate chunks still
		// gives 0x2C + (2 << 7) = 300. The 32-byte store overflowing gives -2.
		int value = 0, shift = 0;
		
		try {
			if (state_.buffer == null) {
				state_.buffer = ByteBuffer.allocate(32);
			}
			
			ByteBuffer buffer = state_.buffer;
			buffer.flip();
			
			while (buffer.hasRemaining()) {
				int b = buffer.get();
				
				if ((b & 0x80) == 0) {
					value += (b << shift);
					return value;
				}
				
				value += ((byte)(b & 0x7f)) << shift;
				shift += 7;
			}
			
			buffer.limit(buffer.capacity());
			
			while (buf.hasRemaining()) {
				int b = buf.get();
				buffer.put((byte)b);
				
				if ((b & 0x80) == 0) {
					value += (b << shift);
					return value;
				}
				
				value += ((byte)(b & 0x7f)) << shift;
				shift += 7;
			}
			
			return -1;
		} catch (BufferOverflowException e) {
			return -2;
		}
	}
	
	protected int checkHeader() {
		int ret = -1, header_ret = 0;
		PackHeader hdr = new PackHeader();
		
		header_ret = hdr.decode(state_.buffer.array(), state_.expectedLength);
		if (0 == header_ret) {
			state_.eof = true;
			ret = 1;
		} else if (3 == header_ret)
			ret = 0;
		
		return ret;
	}
		
	protected int readPacket(ByteBuffer buf) {
		if (state_.expectedLength == 0) {
			int len = readVarint(buf);
			
			if (len == -2)
				return -1;
			else if (len == -1 && (state_.buffer.get(state_.buffer.position() - 1) & 0x80) != 0)
				return 0;
			else if (len < 0)
				return -1;
			
			state_.expectedLength = len;
			if (len == 0) {
				state_.reset();
				return 2;
			}
			
			state_.buffer = ByteBuffer.allocate(Math.min(len, 65536));
		}
		
		int readed = state_.buffer.position();
		int remaining = buf.remaining();
		
		// Example: with expectedLength 100, 40 bytes held and 70 remaining, exactly 60 are copied
		// to finish the frame, and 10 stay in buf for feed's next pass.
		if (state_.expectedLength <= (remaining + readed)) {
			int len = state_.expectedLength - readed;
			ensureCapacity(len);
			
			for (int i = 0; i < len; ++i) {
				byte b = buf.get();
				state_.buffer.put(b);
			}
			
			state_.buffer.flip();
			
			return 1;
		}
		
		ensureCapacity(remaining);
		state_.buffer.put(buf);
		// While the frame is partial, the header is decoded. A result of 0 sets eof so later
		// chunks skip the check, 3 lets reading continue, and any other result fails the stream.
		if (!state_.eof) {
			int ret = checkHeader();
			if (ret == -1)
				return -1;
		}
		
		return 0;
	}
	
	private void ensureCapacity(int needed) {
		ByteBuffer buffer = state_.buffer;
		if (buffer.remaining() >= needed)
			return;
		
		// Growth doubles but is capped at expectedLength; for example, capacity 65536 with 70000
		// expected grows to 70000, not 131072.
		int capacity = Math.min(state_.expectedLength,
				Math.max(buffer.capacity() * 2, buffer.position() + needed));
		ByteBuffer grown = ByteBuffer.allocate(capacity);
		buffer.flip();
		grown.put(buffer);
		state_.buffer = grown;
	}
	
	protected static class ParseState {
		transient int expectedLength;
		transient ByteBuffer buffer;
		transient boolean eof;
		
		public ParseState() {
			eof = false;
			expectedLength = 0;
			buffer = null;
		}
		
		public void reset() {
			eof = false;
			expectedLength = 0;
			buffer = null;
		}
	}
}
