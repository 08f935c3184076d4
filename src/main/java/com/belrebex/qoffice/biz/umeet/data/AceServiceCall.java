/*
 * Packs a service call's arguments into AACE fields, sends them through an Invoker, and reads the
 * reply back field by field. pack first sizes the output with sizeOf. It then writes a count byte,
 * followed by a type tag and a value for each argument, so the two methods must agree case for
 * case. call throws AceException when the transport retcode is non-zero, and again when the result
 * code at the head of the reply data is non-zero. Reply keeps a read position and a count of
 * fields left, and each reader checks the next field's tag, so fields must be read in the order
 * the server wrote them.
 */
package com.belrebex.qoffice.biz.umeet.data;

import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackHeader;
import com.belrebex.component.aace.packer.Packable;
import com.belrebex.component.aace.service.Invoker;
import com.belrebex.core.exception.AceException;
import com.belrebex.protocol.phonemeeting.CallUser;
import com.belrebex.protocol.phonemeeting.PhoneMeetingClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Calls of service methods that the generated clients (PhoneMeetingClient, MeetingRoomClient) have
 * no method for, packed in the AACE field format those clients use and sent through the client.
 * Blocking: call them off the main thread.
 */
public final class AceServiceCall {

    /**
     * Timeout passed to every invoke made by this class.
     */
    private static final int TIMEOUT = 10000;

    private AceServiceCall() {
    }

    /** A "PhoneMeeting" call (conference control, business calls, remaining minutes). */
    static Reply call(String method, Object... args) throws AceException {
        // Fixes the service name to PhoneMeeting and uses the shared PhoneMeetingClient; method
        // and args are passed on unchanged.
        return call(PhoneMeetingClient.get(), "PhoneMeeting", method, args);
    }

    /**
     * Sends service.method(args) through client and returns the reply's fields. args: Long/Integer
     * (ints), String, Boolean, a Packable struct, List of String, Long or Packable structs. A
     * non-zero code is thrown as AceException.
     */
    public static Reply call(Invoker client, String service, String method, Object... args) throws AceException {
        ResponseNode response = client.invoke(service, method, pack(args), TIMEOUT, true);
        // A non-zero retcode is thrown before any reply data is read.
        int code = response.getRetcode();
        if (code != 0) {
            throw new AceException(code);
        }
        // The reply data carries its own result code, which the Reply constructor reads; a
        // malformed head already throws there.
        Reply reply = new Reply(response.getRspdata());
        if (reply.code != 0) {
            throw new AceException(reply.code);
        }
        return reply;
    }

    /**
     * The argument count is written as a single byte, so args.length must fit in one byte.
     */
    static byte[] pack(Object... args) {
        // The array is sized exactly by sizeOf, so every branch below must write the bytes sizeOf
        // counted for it.
        byte[] out = new byte[sizeOf(args)];
        PackBuffer buf = new PackBuffer();
        buf.setOutput(out);
        buf.putByte((byte) args.length);
        for (Object arg : args) {
            // Integer and Long are both sent as an INT field written with putLong; for example, 30
            // becomes the INT tag followed by putLong(30).
            if (arg instanceof Long || arg instanceof Integer) {
                buf.putByte(PackBuffer.TYPE_INT);
                buf.putLong(((Number) arg).longValue());
            } else if (arg instanceof Boolean) {
                buf.putByte(PackBuffer.TYPE_BOOL);
                buf.putBoolean((Boolean) arg);
            } else if (arg instanceof List) {
                List<?> list = (List<?>) arg;
                // The element type comes from the first item only: Packable gives STRUCT, Long
                // gives INT, and anything else gives STRING. That includes an empty list and
                // Integer items, which are sent as their decimal strings.
                Object first = list.isEmpty() ? null : list.get(0);
                byte elem = first instanceof Packable ? PackBuffer.TYPE_STRUCT
                        : first instanceof Long ? PackBuffer.TYPE_INT : PackBuffer.TYPE_STRING;
                buf.putByte(PackBuffer.TYPE_LIST);
                buf.putByte(elem);
                // After the list tag come the element tag and the count; the items follow without
                // tags of their own.
                buf.putInt(list.size());
                for (Object item : list) {
                    if (elem == PackBuffer.TYPE_STRUCT) {
                        ((Packable) item).packData(buf);
                    } else if (elem == PackBuffer.TYPE_INT) {
                        // Each item is cast to Long, so a list whose first item is a Long must
                        // hold only Longs.
                        buf.putLong((Long) item);
                    } else {
                        buf.putString(item == null ? "" : item.toString());
                    }
                }
            } else if (arg instanceof Packable) {
                buf.putByte(PackBuffer.TYPE_STRUCT);
                ((Packable) arg).packData(buf);
            } else {
                // Strings, null and any other type fall through to a STRING field; null is sent as
                // an empty string.
                buf.putByte(PackBuffer.TYPE_STRING);
                buf.putString(arg == null ? "" : arg.toString());
            }
        }
        return out;
    }

    /**
     * Counts the bytes pack will write: one for the count byte, plus a tag byte and the value size
     * for each argument.
     */
    private static int sizeOf(Object[] args) {
        int size = 1;
        for (Object arg : args) {
            if (arg instanceof Long || arg instanceof Integer) {
                size += 1 + PackBuffer.longSize(((Number) arg).longValue());
            } else if (arg instanceof Boolean) {
                // One tag byte plus one byte for the boolean value.
                size += 2;
            } else if (arg instanceof List) {
                List<?> list = (List<?>) arg;
                // Counts the list tag, the element tag and the encoded count, then adds each
                // item's size with no tag.
                size += 2 + PackBuffer.intSize(list.size());
                for (Object item : list) {
                    // Here the size is judged item by item, while pack picks one type from the
                    // first item, so the two agree only for uniform lists.
                    size += item instanceof Packable ? ((Packable) item).size()
                            : item instanceof Long ? PackBuffer.longSize((Long) item)
                            : PackBuffer.stringSize(item == null ? "" : item.toString());
                }
            } else if (arg instanceof Packable) {
                size += 1 + ((Packable) arg).size();
            } else {
                size += 1 + PackBuffer.stringSize(arg == null ? "" : arg.toString());
            }
        }
        return size;
    }

    /** The fields of a reply, read in order. */
    public static final class Reply {
        /**
         * The reply's leading result code; call throws when it is non-zero, so the readers only
         * run on code 0.
         */
        final int code;
        private final PackBuffer buf;
        /**
         * Number of fields not yet read; each reader takes one.
         */
        private int left;

        private Reply(byte[] data) throws AceException {
            buf = new PackBuffer(data);
            try {
                code = buf.getInt();
                // The field count is a single byte after the code. It is read only when the code
                // is 0 and data remains; otherwise left is 0 and every reader throws.
                left = code == 0 && buf.getOffset() < data.length ? buf.getByte() : 0;
            } catch (PackException e) {
                // -90006 is the code this class throws for every decode failure.
                throw new AceException(-90006);
            }
        }

        private PackHeader next(byte tag) throws AceException {
            try {
                // Decrements even when it then throws, so an over-read leaves left negative and
                // isEmpty stays true.
                if (left-- <= 0) {
                    throw new AceException(-90006);
                }
                PackHeader header = buf.getFieldType();
                // A field whose tag differs from the one the caller expects throws instead of
                // being skipped.
                if (header.baseType != tag) {
                    throw new AceException(-90006);
                }
                return header;
            } catch (PackException e) {
                throw new AceException(-90006);
            }
        }

        public String string() throws AceException {
            next(PackBuffer.TYPE_STRING);
            try {
                return buf.getString();
            } catch (PackException e) {
                throw new AceException(-90006);
            }
        }

        public int integer() throws AceException {
            next(PackBuffer.TYPE_INT);
            try {
                // Narrows the long to int, so values outside the int range lose their high bits;
                // longValue returns the full value.
                return (int) buf.getLong();
            } catch (PackException e) {
                throw new AceException(-90006);
            }
        }

        public ArrayList<String> strings() throws AceException {
            next(PackBuffer.TYPE_LIST);
            try {
                int n = buf.getInt();
                // Math.max keeps a negative count from the data from reaching the ArrayList
                // constructor; with n at 0 or below, the loop does not run and the list is empty.
                ArrayList<String> list = new ArrayList<>(Math.max(n, 0));
                for (int i = 0; i < n; i++) {
                    list.add(buf.getString());
                }
                return list;
            } catch (PackException e) {
                throw new AceException(-90006);
            }
        }

        public ArrayList<CallUser> users() throws AceException {
            next(PackBuffer.TYPE_LIST);
            try {
                int n = buf.getInt();
                ArrayList<CallUser> list = new ArrayList<>(Math.max(n, 0));
                for (int i = 0; i < n; i++) {
                    CallUser user = new CallUser();
                    // Each CallUser unpacks itself from the shared buffer, which moves the read
                    // position past its fields.
                    user.unpackData(buf);
                    list.add(user);
                }
                return list;
            } catch (PackException e) {
                throw new AceException(-90006);
            }
        }
    /** True when the reply has no (more) fields, e.g. an optional result that is absent. */
        public boolean isEmpty() {
            // Once this is true, any further read throws.
            return left <= 0;
        }

        public long longValue() throws AceException {
            next(PackBuffer.TYPE_INT);
            try {
                return buf.getLong();
            } catch (PackException e) {
                throw new AceException(-90006);
            }
        }

        /**
         * Fills the given instance and returns that same instance.
         */
        public <T extends Packable> T struct(T into) throws AceException {
            next(PackBuffer.TYPE_STRUCT);
            try {
                into.unpackData(buf);
                return into;
            } catch (PackException e) {
                throw new AceException(-90006);
            }
        }

        /**
         * factory must hand out a new instance on every call, because each one is filled and kept
         * in the list.
         */
        public <T extends Packable> ArrayList<T> structs(java.util.function.Supplier<T> factory) throws AceException {
            next(PackBuffer.TYPE_LIST);
            try {
                int n = buf.getInt();
                ArrayList<T> list = new ArrayList<>(Math.max(n, 0));
                for (int i = 0; i < n; i++) {
                    T item = factory.get();
                    item.unpackData(buf);
                    list.add(item);
                }
                return list;
            } catch (PackException e) {
                throw new AceException(-90006);
            }
        }
    }
}
