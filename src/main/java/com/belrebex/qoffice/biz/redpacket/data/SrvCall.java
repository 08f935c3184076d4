/*
 * Builds a packed request, sends it through Invoker and checks the response before handing it back
 * for reading. Args collects tagged fields and counts them, and build puts that count in front.
 * Reply reads the fields in the order the server wrote them, skipping each field's type tag. A
 * failure arrives as an AceException in one of four ways: offline, a non-zero transport code, a
 * non-zero service code, or a reply header that cannot be unpacked.
 */
package com.belrebex.qoffice.biz.redpacket.data;

import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;
import com.belrebex.component.aace.service.Invoker;
import com.belrebex.core.exception.AceException;

import java.io.ByteArrayOutputStream;

/**
 * One call of a service method in the packed form the generated clients use: the arguments as
 * tagged fields, the reply as the server's code then the reply fields. The red-packet services
 * (RedPacketSrv, TrafficSrv for traffic packets) and the visitor service have no generated client.
 */
public class SrvCall {

    public static Reply call(Invoker invoker, String service, String method, Args args, boolean online) throws Exception {
        // An offline call fails at once with AceException(-1) and never reaches the network.
        if (!online) {
            throw new AceException(-1);
        }
        // invoke returns the response directly, so the calling thread waits for it.
        ResponseNode rsp = invoker.invoke(service, method, args.build(), Invoker.DEFAULT_TIMEOUT, true);
        int code = rsp.getRetcode();
        // The transport code is checked first; the service's own code is read only after this one
        // is 0.
        if (code != 0) {
            throw new AceException(code);
        }
        PackBuffer in = new PackBuffer();
        in.setData(rsp.getRspdata());
        try {
            // The reply data opens with the service's own return code, and a non-zero value is
            // thrown as it stands.
            code = in.readInt();
            if (code != 0) {
                throw new AceException(code);
            }
            // Skips one byte after the code so that the first reply field starts at the read
            // position; without it every later read would be shifted.
            in.getByte();
        } catch (PackException e) {
            // An unreadable header is turned into AceException(-90006), so callers catch a single
            // exception type.
            throw new AceException(-90006);
        }
        return new Reply(in);
    }

    /** Request fields: a count, then each field behind its type tag. */
    public static class Args {
        private final ByteArrayOutputStream out = new ByteArrayOutputStream();
        /**
         * build writes this as one byte, so it must stay within a byte's range.
         */
        private int count;

        private Args field(byte tag, byte[] value) {
            out.write(tag);
            out.write(value, 0, value.length);
            count++;
            return this;
        }

        public Args i64(long v) {
            // The array is sized to the packed length of v, so putLong fills it exactly.
            byte[] b = new byte[PackBuffer.longSize(v)];
            PackBuffer p = new PackBuffer();
            p.setOutput(b);
            p.putLong(v);
            return field(PackBuffer.TYPE_INT, b);
        }

        public Args dbl(double v) {
            byte[] b = new byte[8];
            PackBuffer p = new PackBuffer();
            p.setOutput(b);
            p.putDouble(v);
            return field(PackBuffer.TYPE_DOUBLE, b);
        }

        public Args str(String v) {
            byte[] b = new byte[PackBuffer.stringSize(v)];
            PackBuffer p = new PackBuffer();
            p.setOutput(b);
            p.putString(v);
            return field(PackBuffer.TYPE_STRING, b);
        }

        /** A list of ints (longs). */
        public Args i64List(java.util.List<Long> values) {
            // Body layout: the element count, then each value packed like an int; for [5, 7] that
            // is the packed 2, then 5, then 7.
            ByteArrayOutputStream list = new ByteArrayOutputStream();
            byte[] n = varint(values.size());
            list.write(n, 0, n.length);
            for (Long v : values) {
                byte[] b = varint(v);
                list.write(b, 0, b.length);
            }
            // Unlike single fields, TYPE_LIST is followed by the element type tag, and the whole
            // list counts as one field.
            out.write(PackBuffer.TYPE_LIST);
            out.write(PackBuffer.TYPE_INT);
            byte[] body = list.toByteArray();
            out.write(body, 0, body.length);
            count++;
            return this;
        }

        private static byte[] varint(long v) {
            byte[] b = new byte[PackBuffer.longSize(v)];
            PackBuffer p = new PackBuffer();
            p.setOutput(b);
            p.putLong(v);
            return b;
        }

        public Args struct(Packable v) {
            return field(PackBuffer.TYPE_STRUCT, PackBuffer.pack(v));
        }

        byte[] build() {
            byte[] fields = out.toByteArray();
            // One extra byte at the front holds the field count; for example, str followed by i64
            // gives a count of 2 and then both tagged fields.
            byte[] all = new byte[fields.length + 1];
            all[0] = (byte) count;
            System.arraycopy(fields, 0, all, 1, fields.length);
            return all;
        }
    }

    /** Reply fields read in order. */
    public static class Reply {
        private final PackBuffer in;

        Reply(PackBuffer in) {
            this.in = in;
        }

        public long i64() throws PackException {
            // The type tag is read and ignored, so the reader must know the field order in
            // advance.
            in.getFieldType();
            return in.getLong();
        }

        public boolean bool() throws PackException {
            in.getFieldType();
            return in.getBoolean();
        }

        public String str() throws PackException {
            in.getFieldType();
            return in.getString();
        }

        public <T extends Packable> T struct(T into) throws PackException {
            in.getFieldType();
            into.unpackData(in);
            return into;
        }

        public int listSize() throws PackException {
            in.getFieldType();
            return in.getInt();
        }

        /**
         * List elements carry no tag of their own, so within a list only listSize reads a tag.
         */
        public <T extends Packable> T element(T into) throws PackException {
            into.unpackData(in);
            return into;
        }

        /** The next int element of a list. */
        public long element() throws PackException {
            // For int lists after listSize: reads the packed value without any tag.
            return in.getLong();
        }
    }
}
