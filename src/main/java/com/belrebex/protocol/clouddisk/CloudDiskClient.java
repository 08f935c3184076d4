/*
 * Client stub for the "CloudDisk" service. Each operation packs its arguments into a byte array,
 * sends it through the inherited Invoker, and decodes the reply into holders, lists or a map that
 * the caller supplies. A static __packX method sizes and fills the request. A blocking X overload
 * passes those bytes to invoke and hands the ResponseNode to a static __unpackX. An async_X
 * overload passes the same bytes and a callback to asyncCall. The pack and unpack methods touch no
 * fields, so only the singleton returned by get() carries the inherited invoke machinery. Each
 * blocking call returns the transport code if it is nonzero, otherwise -90006 when the server code
 * cannot be read, otherwise the server's own result code.
 */
package com.belrebex.protocol.clouddisk;

import com.belrebex.component.aace.service.Invoker;
import com.belrebex.component.aace.holder.IdHolder;
import com.belrebex.component.aace.holder.IntRef;
import com.belrebex.component.aace.holder.StringHolder;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.protocol.clouddiskstruct.CloudDiskDirInfo;
import com.belrebex.protocol.clouddiskstruct.CloudDiskFileInfo;
import com.belrebex.protocol.clouddiskstruct.CloudDiskOrgChatGroupInfo;
import com.belrebex.protocol.clouddiskstruct.CloudDiskOrgShareGroupInfo;
import com.belrebex.protocol.clouddiskstruct.CloudDiskOrgShareGroupUser;
import com.belrebex.protocol.clouddiskstruct.CloudDiskStatInfo;
import com.belrebex.protocol.clouddiskstruct.CloudDiskUploadBaseInfo;
import com.belrebex.protocol.clouddiskstruct.CloudDiskUploadInfo;

import java.util.ArrayList;
import java.util.TreeMap;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Keeps no per-call state. Each public operation comes as two overloads: a short one that supplies
 * a timeout of 10000 and sndWhenNoNet true, and a full one that takes both values explicitly.
 */
public class CloudDiskClient extends Invoker {
    /**
     * Guards only the creation path in get(). Once the instance exists, callers read the volatile
     * field and never touch this lock.
     */
    private static ReentrantLock uniqLock_ = new ReentrantLock();
    /**
     * volatile, so a thread that sees a non-null reference in the unlocked first check of get()
     * also sees a fully constructed instance. The double-checked pattern depends on this.
     */
    private static volatile CloudDiskClient uniqInstance = null;

    /**
     * Returns the one shared client and builds it on first use. The unlocked check makes later
     * calls lock-free. The second check under the lock stops two threads that both saw null from
     * each building an instance. Each inner branch releases the lock before the shared return.
     */
    public static CloudDiskClient get() {
        CloudDiskClient __ret;
        if (uniqInstance != null) {
            __ret = uniqInstance;
        } else {
            uniqLock_.lock();
            if (uniqInstance != null) {
                uniqLock_.unlock();
                __ret = uniqInstance;
            } else {
                uniqInstance = new CloudDiskClient();
                uniqLock_.unlock();
                __ret = uniqInstance;
            }
        }
        return __ret;
    }

    //获取用户空间整体信息
    public static byte[] __packGetAllStorageInfo(ArrayList<Long> userIds) {
        PackBuffer __buf = new PackBuffer();

        // field count, then a type tag before every field
        int bufferMaxSize;
        // A null list needs exactly 4 bytes: the three header bytes plus the single 0 written in
        // place of the list. A non-null list needs those three bytes plus sizeOfInt of its size
        // plus sizeOfLong of each id. For example, two ids give 3 + sizeOfInt(2) + sizeOfLong(a) +
        // sizeOfLong(b).
        if (userIds == null) {
            bufferMaxSize = 4;
        } else {
            bufferMaxSize = 3 + PackBuffer.sizeOfInt(userIds.size());
            for (int i = 0; i < userIds.size(); ++i) {
                bufferMaxSize += PackBuffer.sizeOfLong(userIds.get(i).longValue());
            }
        }

        // The array is allocated once at the computed size and returned whole, so the sizing must
        // cover every byte the puts below write. Adding a field means adding its tag and value to
        // both the sizing and the writes.
        byte[] __ret = new byte[bufferMaxSize];
        __buf.setOutBuffer(__ret);

        __buf.putByte((byte) 1);
        __buf.putByte((byte) 4);
        // List tag 4 is followed by tag 2, which names the element type. Elsewhere in this class
        // the same tag 2 also precedes single long and int fields.
        __buf.putByte((byte) 2);
        // This branch must stay in step with the null branch of the sizing, which reserved exactly
        // one byte for this 0. Elements of a non-null list must themselves be non-null, because
        // longValue is called on each one.
        if (userIds == null) {
            __buf.putByte((byte) 0);
        } else {
            __buf.putInt(userIds.size());  // write size of list
            for (int i = 0; i < userIds.size(); ++i) {
                __buf.putLong(userIds.get(i).longValue());
            }
        }

        return __ret;
    }

    /**
     * Decodes a reply holding a stat struct (tag 6) followed by a map (tag 5) from user id to stat
     * struct. stat must be non-null, because entries are put into it without clearing it first. A
     * duplicate key replaces the earlier value through TreeMap.put.
     */
    public static int __unpackGetAllStorageInfo(ResponseNode rsp, CloudDiskStatInfo total_stat, TreeMap<Long, CloudDiskStatInfo> stat) {
        int __ret = rsp.getRetcode();
        // When the transport code is nonzero it is returned as is, and total_stat and stat are
        // left untouched.
        if (__ret != 0) return __ret;

        PackBuffer __buf = new PackBuffer();
        __buf.setInBuffer(rsp.getRspdata());

        // stays a pack error unless the server's result code can be read
        __ret = -90006;
        try {
            // The server's result int is read before any field header. This lets a nonzero server
            // code survive a later decoding failure, because the catch below only overrides a code
            // of 0.
            __ret = __buf.getInt();
        } catch (PackException e) {
            return __ret;
        }

        try {
            // Fewer than two fields means the struct or the map is absent. Fields after the second
            // are never read, so extra trailing fields are ignored.
            if (__buf.fieldCount() < 2) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!PackBuffer.typeMatches(__buf.nextFieldInfo().type, (byte) 6))
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            {
                // With a null total_stat, a local struct is still unpacked, because its bytes must
                // be consumed before the map can be reached. The caller cannot see that local
                // object.
                if (total_stat == null) total_stat = new CloudDiskStatInfo();
                total_stat.unpackData(__buf);
            }

            if (!PackBuffer.typeMatches(__buf.nextFieldInfo().type, (byte) 5))
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            // The entry count is checked against 0..10485760 before looping. A corrupt or negative
            // count becomes a length error instead of a runaway or empty loop.
            int stat_size = __buf.getInt();
            if (stat_size > 10485760 || stat_size < 0)
                throw new PackException(3, "PACK_LENGTH_ERROR");

            for (int i = 0; i < stat_size; ++i) {
                Long stat_item_key = null;
                CloudDiskStatInfo stat_item = null;

                // Each entry is read as a long key followed by a struct through unpackData. There
                // is no tag check between entries, so key and value must alternate exactly.
                stat_item_key = new Long(__buf.getLong());
                {
                    if (stat_item == null) stat_item = new CloudDiskStatInfo();
                    stat_item.unpackData(__buf);
                }
                // Entries put before a failure stay in the map, even when the method then returns
                // an error code.
                stat.put(stat_item_key, stat_item);
            }

        } catch (PackException e) {
            // a success code with an unreadable body counts as a pack error
            if (__ret == 0) {
                return -90006;
            }
        }

        // Reached on full success, or after a decode failure under a nonzero server code. In the
        // second case total_stat and stat may be partly filled.
        return __ret;
    }

    /**
     * Blocking form with the class defaults: timeout 10000 and sndWhenNoNet true, both passed on
     * unchanged to invoke.
     */
    public int getAllStorageInfo(ArrayList<Long> userIds, CloudDiskStatInfo total_stat, TreeMap<Long, CloudDiskStatInfo> stat) {
        return getAllStorageInfo(userIds, total_stat, stat, 10000, true);
    }

    /**
     * Packs, sends and waits, then returns exactly what __unpackGetAllStorageInfo produced.
     * Callers must check that code before relying on total_stat or stat.
     */
    public int getAllStorageInfo(ArrayList<Long> userIds, CloudDiskStatInfo total_stat, TreeMap<Long, CloudDiskStatInfo> stat, int timeout, boolean sndWhenNoNet) {
        byte[] __reqobj = __packGetAllStorageInfo(userIds);

        // The service name "CloudDisk" and the method name string route the request. The async
        // form passes the same pair, so a rename must change both.
        ResponseNode __rsp = invoke("CloudDisk", "getAllStorageInfo", __reqobj, timeout, sndWhenNoNet);

        return __unpackGetAllStorageInfo(__rsp, total_stat, stat);
    }

    /**
     * Supplies the same defaults as the blocking form: timeout 10000 and sndWhenNoNet true.
     */
    public boolean async_getAllStorageInfo(ArrayList<Long> userIds, GetAllStorageInfoCallback callback) {
        return async_getAllStorageInfo(userIds, callback, 10000, true);
    }

    /**
     * Builds the same request bytes as the blocking path and hands them, with the callback, to
     * asyncCall. Nothing here decodes the reply. The boolean is whatever asyncCall returns.
     */
    public boolean async_getAllStorageInfo(ArrayList<Long> userIds, GetAllStorageInfoCallback callback, int timeout, boolean sndWhenNoNet) {
        byte[] __reqobj = __packGetAllStorageInfo(userIds);
        return asyncCall("CloudDisk", "getAllStorageInfo", __reqobj, callback, timeout, sndWhenNoNet);
    }


    //列出用户网盘目录中的文件和目录
    public static byte[] __packGetUserData(long dir_id) {
        PackBuffer __buf = new PackBuffer();

        // The body is one long field: count byte 1, tag 2, then dir_id. The + 2 covers those two
        // header bytes, giving sizeOfLong(dir_id) + 2 in total.
        int bufferMaxSize = PackBuffer.sizeOfLong(dir_id) + 2;

        byte[] __ret = new byte[bufferMaxSize];
        __buf.setOutBuffer(__ret);

        __buf.putByte((byte) 1);
        __buf.putByte((byte) 2);
        __buf.putLong(dir_id);

        return __ret;
    }

    /**
     * The reply holds two lists, both tagged 4: directory structs, then file structs, decoded in
     * that order. Both lists must be non-null and are appended to, not cleared. If the file list
     * fails to decode, dirList keeps its new entries while the method returns -90006 (when the
     * server code was 0) or the server's code.
     */
    public static int __unpackGetUserData(ResponseNode rsp, ArrayList<CloudDiskDirInfo> dirList, ArrayList<CloudDiskFileInfo> fileList) {
        int __ret = rsp.getRetcode();
        if (__ret != 0) return __ret;

        PackBuffer __buf = new PackBuffer();
        __buf.setInBuffer(rsp.getRspdata());

        __ret = -90006;
        try {
            __ret = __buf.getInt();
        } catch (PackException e) {
            return __ret;
        }

        try {
            if (__buf.fieldCount() < 2) throw new PackException(3, "PACK_LENGTH_ERROR");
            // Only the list tag is checked here. The layout inside each element is left to that
            // struct's unpackData.
            if (!PackBuffer.typeMatches(__buf.nextFieldInfo().type, (byte) 4))
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            int dirList_size = __buf.getInt();
            if (dirList_size > 10485760 || dirList_size < 0)
                throw new PackException(3, "PACK_LENGTH_ERROR");
            // Runs after the range check, so it never reserves more than 10485760 extra slots
            // because of a corrupt count.
            dirList.ensureCapacity(dirList_size);

            for (int i = 0; i < dirList_size; ++i) {
                // The next null test always sees this fresh null, so every list element is a newly
                // created object.
                CloudDiskDirInfo dirList_item = null;

                {
                    if (dirList_item == null) dirList_item = new CloudDiskDirInfo();
                    dirList_item.unpackData(__buf);
                }
                dirList.add(dirList_item);
            }

            // The second list is reached only after every directory struct has been consumed,
            // because the buffer is read strictly in sequence.
            if (!PackBuffer.typeMatches(__buf.nextFieldInfo().type, (byte) 4))
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            int fileList_size = __buf.getInt();
            if (fileList_size > 10485760 || fileList_size < 0)
                throw new PackException(3, "PACK_LENGTH_ERROR");
            fileList.ensureCapacity(fileList_size);

            for (int i = 0; i < fileList_size; ++i) {
                CloudDiskFileInfo fileList_item = null;

                {
                    if (fileList_item == null) fileList_item = new CloudDiskFileInfo();
                    fileList_item.unpackData(__buf);
                }
                fileList.add(fileList_item);
            }

        } catch (PackException e) {
            if (__ret == 0) {
                return -90006;
            }
        }

        return __ret;
    }

    /**
     * Default timeout 10000 and sndWhenNoNet true. Results are appended to the two caller lists.
     */
    public int getUserData(long dir_id, ArrayList<CloudDiskDirInfo> dirList, ArrayList<CloudDiskFileInfo> fileList) {
        return getUserData(dir_id, dirList, fileList, 10000, true);
    }

    /**
     * The returned code decides whether dirList and fileList are complete. On a nonzero code they
     * may hold some of the new entries or none.
     */
    public int getUserData(long dir_id, ArrayList<CloudDiskDirInfo> dirList, ArrayList<CloudDiskFileInfo> fileList, int timeout, boolean sndWhenNoNet) {
        byte[] __reqobj = __packGetUserData(dir_id);

        ResponseNode __rsp = invoke("CloudDisk", "getUserData", __reqobj, timeout, sndWhenNoNet);

        return __unpackGetUserData(__rsp, dirList, fileList);
    }

    /**
     * Async form with the default timeout and sndWhenNoNet.
     */
    public boolean async_getUserData(long dir_id, GetUserDataCallback callback) {
        return async_getUserData(dir_id, callback, 10000, true);
    }

    /**
     * Sends the same bytes as getUserData. The reply is delivered through the callback that
     * asyncCall receives, not decoded here.
     */
    public boolean async_getUserData(long dir_id, GetUserDataCallback callback, int timeout, boolean sndWhenNoNet) {
        byte[] __reqobj = __packGetUserData(dir_id);
        return asyncCall("CloudDisk", "getUserData", __reqobj, callback, timeout, sndWhenNoNet);
    }


    //列出用户网盘目录
    public static byte[] __packGetUserDir(long dir_id) {
        PackBuffer __buf = new PackBuffer();

        // Byte-for-byte the same layout as the getUserData request: one long field and two header
        // bytes. Only the method name passed to invoke differs.
        int bufferMaxSize = PackBuffer.sizeOfLong(dir_id) + 2;

        byte[] __ret = new byte[bufferMaxSize];
        __buf.setOutBuffer(__ret);

        __buf.putByte((byte) 1);
        __buf.putByte((byte) 2);
        __buf.putLong(dir_id);

        return __ret;
    }

    /**
     * Like __unpackGetUserData, but expects only the directory list. One field is enough, and any
     * later field is left unread.
     */
    public static int __unpackGetUserDir(ResponseNode rsp, ArrayList<CloudDiskDirInfo> dirList) {
        int __ret = rsp.getRetcode();
        if (__ret != 0) return __ret;

        PackBuffer __buf = new PackBuffer();
        __buf.setInBuffer(rsp.getRspdata());

        __ret = -90006;
        try {
            __ret = __buf.getInt();
        } catch (PackException e) {
            return __ret;
        }

        try {
            if (__buf.fieldCount() < 1) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!PackBuffer.typeMatches(__buf.nextFieldInfo().type, (byte) 4))
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            // The same 0..10485760 bound applies here as in every list decoder in this class.
            int dirList_size = __buf.getInt();
            if (dirList_size > 10485760 || dirList_size < 0)
                throw new PackException(3, "PACK_LENGTH_ERROR");
            dirList.ensureCapacity(dirList_size);

            for (int i = 0; i < dirList_size; ++i) {
                CloudDiskDirInfo dirList_item = null;

                {
                    if (dirList_item == null) dirList_item = new CloudDiskDirInfo();
                    dirList_item.unpackData(__buf);
                }
                dirList.add(dirList_item);
            }

        } catch (PackException e) {
            if (__ret == 0) {
                return -90006;
            }
        }

        return __ret;
    }

    /**
     * Defaults: timeout 10000 and sndWhenNoNet true. dirList receives appended entries.
     */
    public int getUserDir(long dir_id, ArrayList<CloudDiskDirInfo> dirList) {
        return getUserDir(dir_id, dirList, 10000, true);
    }

    /**
     * Returns the code from __unpackGetUserDir. A nonzero code can leave dirList partly filled.
     */
    public int getUserDir(long dir_id, ArrayList<CloudDiskDirInfo> dirList, int timeout, boolean sndWhenNoNet) {
        byte[] __reqobj = __packGetUserDir(dir_id);

        ResponseNode __rsp = invoke("CloudDisk", "getUserDir", __reqobj, timeout, sndWhenNoNet);

        return __unpackGetUserDir(__rsp, dirList);
    }

    public boolean async_getUserDir(long dir_id, GetUserDirCallback callback) {
        return async_getUserDir(dir_id, callback, 10000, true);
    }

    /**
     * Same request bytes as the blocking form; the callback goes to asyncCall unchanged.
     */
    public boolean async_getUserDir(long dir_id, GetUserDirCallback callback, int timeout, boolean sndWhenNoNet) {
        byte[] __reqobj = __packGetUserDir(dir_id);
        return asyncCall("CloudDisk", "getUserDir", __reqobj, callback, timeout, sndWhenNoNet);
    }


    //新增目录
    public static byte[] __packAddUserDir(long parent_dir_id, String dir_name) {
        PackBuffer __buf = new PackBuffer();

        // Two fields: parent_dir_id as a long under tag 2 and dir_name as a string under tag 3.
        // The 3 fixed bytes are the count 2 plus the two tags. The total is 3 +
        // sizeOfLong(parent_dir_id) + sizeOfString(dir_name).
        int bufferMaxSize = PackBuffer.sizeOfLong(parent_dir_id) + 3 + PackBuffer.sizeOfString(dir_name);

        byte[] __ret = new byte[bufferMaxSize];
        __buf.setOutBuffer(__ret);

        __buf.putByte((byte) 2);
        __buf.putByte((byte) 2);
        __buf.putLong(parent_dir_id);
        __buf.putByte((byte) 3);
        __buf.putString(dir_name);

        return __ret;
    }

    /**
     * Reads a long into dir_id, then a string into mem_code; both holders must be non-null. If the
     * string read fails, dir_id already holds the value read, but the method still returns an
     * error code.
     */
    public static int __unpackAddUserDir(ResponseNode rsp, IdHolder dir_id, StringHolder mem_code) {
        int __ret = rsp.getRetcode();
        if (__ret != 0) return __ret;

        PackBuffer __buf = new PackBuffer();
        __buf.setInBuffer(rsp.getRspdata());

        __ret = -90006;
        try {
            __ret = __buf.getInt();
        } catch (PackException e) {
            return __ret;
        }

        try {
            // Two fields are required, because both holders are filled and neither is optional.
            if (__buf.fieldCount() < 2) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!PackBuffer.typeMatches(__buf.nextFieldInfo().type, (byte) 2))
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            // Tag 2 also precedes ints in this protocol, so the reader's choice of getLong, not
            // the tag, fixes the width read here.
            dir_id.set(__buf.getLong());

            if (!PackBuffer.typeMatches(__buf.nextFieldInfo().type, (byte) 3))
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            mem_code.set(__buf.getString());

        } catch (PackException e) {
            if (__ret == 0) {
                return -90006;
            }
        }

        return __ret;
    }

    /**
     * Defaults: timeout 10000 and sndWhenNoNet true. dir_id and mem_code are meaningful only when
     * the result is 0.
     */
    public int addUserDir(long parent_dir_id, String dir_name, IdHolder dir_id, StringHolder mem_code) {
        return addUserDir(parent_dir_id, dir_name, dir_id, mem_code, 10000, true);
    }

    /**
     * Packs, invokes "addUserDir", and decodes into the two holders.
     */
    public int addUserDir(long parent_dir_id, String dir_name, IdHolder dir_id, StringHolder mem_code, int timeout, boolean sndWhenNoNet) {
        byte[] __reqobj = __packAddUserDir(parent_dir_id, dir_name);

        ResponseNode __rsp = invoke("CloudDisk", "addUserDir", __reqobj, timeout, sndWhenNoNet);

        return __unpackAddUserDir(__rsp, dir_id, mem_code);
    }

    public boolean async_addUserDir(long parent_dir_id, String dir_name, AddUserDirCallback callback) {
        return async_addUserDir(parent_dir_id, dir_name, callback, 10000, true);
    }

    /**
     * Sends the same request as addUserDir through asyncCall; the holders are not involved on this
     * path.
     */
    public boolean async_addUserDir(long parent_dir_id, String dir_name, AddUserDirCallback callback, int timeout, boolean sndWhenNoNet) {
        byte[] __reqobj = __packAddUserDir(parent_dir_id, dir_name);
        return asyncCall("CloudDisk", "addUserDir", __reqobj, callback, timeout, sndWhenNoNet);
    }


    //移动文件或目录
    public static byte[] __packMoveUserData(long mem_code, ArrayList<Long> file_ids, ArrayList<Long> dir_ids, long dst_dir_id) {
        PackBuffer __buf = new PackBuffer();

        // Four fields. The 7 fixed bytes are: count 4; tag 2 for mem_code; list tag 4 and element
        // tag 2 for each of the two lists; and tag 2 for dst_dir_id. Each list then adds 1 byte if
        // null, or sizeOfInt of its size plus sizeOfLong of each id. With both lists null, the
        // total is 7 + 1 + 1 + sizeOfLong(mem_code) + sizeOfLong(dst_dir_id).
        int bufferMaxSize = 7 + PackBuffer.sizeOfLong(mem_code);
        if (file_ids == null) {
            bufferMaxSize += 1;
        } else {
            bufferMaxSize += PackBuffer.sizeOfInt(file_ids.size());
            for (int i = 0; i < file_ids.size(); ++i) {
                bufferMaxSize += PackBuffer.sizeOfLong(file_ids.get(i).longValue());
            }
        }
        if (dir_ids == null) {
            bufferMaxSize += 1;
        } else {
            bufferMaxSize += PackBuffer.sizeOfInt(dir_ids.size());
            for (int i = 0; i < dir_ids.size(); ++i) {
                bufferMaxSize += PackBuffer.sizeOfLong(dir_ids.get(i).longValue());
            }
        }
        // Added after both lists to mirror the write order, where dst_dir_id comes last.
        bufferMaxSize += PackBuffer.sizeOfLong(dst_dir_id);

        byte[] __ret = new byte[bufferMaxSize];
        __buf.setOutBuffer(__ret);

        __buf.putByte((byte) 4);
        __buf.putByte((byte) 2);
        __buf.putLong(mem_code);
        __buf.putByte((byte) 4);
        __buf.putByte((byte) 2);

        // A null file_ids writes a single 0 in place of the count and elements, matching the 1
        // byte reserved for it in the sizing.
        if (file_ids == null) {
            __buf.putByte((byte) 0);
        } else {
            __buf.putInt(file_ids.size());  // write size of list
            for (int i = 0; i < file_ids.size(); ++i) {
                __buf.putLong(file_ids.get(i).longValue());
            }
        }

        __buf.putByte((byte) 4);
        __buf.putByte((byte) 2);

        // Same null rule for dir_ids. An empty but non-null list instead goes through putInt(0),
        // whose width comes from sizeOfInt(0).
        if (dir_ids == null) {
            __buf.putByte((byte) 0);
        } else {
            __buf.putInt(dir_ids.size());  // write size of list
            for (int i = 0; i < dir_ids.size(); ++i) {
                __buf.putLong(dir_ids.get(i).longValue());
            }
        }

        // dst_dir_id follows both lists, so its offset in the array depends on their encoded
        // lengths.
        __buf.putByte((byte) 2);
        __buf.putLong(dst_dir_id);

        return __ret;
    }

    /**
     * The reply carries only the server's result int. No field count or tag is checked, so
     * anything after that int is ignored. Returns the transport code, -90006 when the int cannot
     * be read, or the server's code.
     */
    public static int __unpackMoveUserData(ResponseNode rsp) {
        int __ret = rsp.getRetcode();
        if (__ret != 0) return __ret;

        PackBuffer __buf = new PackBuffer();
        __buf.setInBuffer(rsp.getRspdata());

        __ret = -90006;
        try {
            __ret = __buf.getInt();
        } catch (PackException e) {
            return __ret;
        }

        return __ret;
    }

    /**
     * Defaults: timeout 10000 and sndWhenNoNet true.
     */
    public int moveUserData(long mem_code, ArrayList<Long> file_ids, ArrayList<Long> dir_ids, long dst_dir_id) {
        return moveUserData(mem_code, file_ids, dir_ids, dst_dir_id, 10000, true);
    }

    /**
     * Returns the code from __unpackMoveUserData; there is no other output.
     */
    public int moveUserData(long mem_code, ArrayList<Long> file_ids, ArrayList<Long> dir_ids, long dst_dir_id, int timeout, boolean sndWhenNoNet) {
        byte[] __reqobj = __packMoveUserData(mem_code, file_ids, dir_ids, dst_dir_id);

        ResponseNode __rsp = invoke("CloudDisk", "moveUserData", __reqobj, timeout, sndWhenNoNet);

        return __unpackMoveUserData(__rsp);
    }

    public boolean async_moveUserData(long mem_code, ArrayList<Long> file_ids, ArrayList<Long> dir_ids, long dst_dir_id, MoveUserDataCallback callback) {
        return async_moveUserData(mem_code, file_ids, dir_ids, dst_dir_id, callback, 10000, true);
    }

    /**
     * Same bytes as moveUserData, handed to asyncCall.
     */
    public boolean async_moveUserData(long mem_code, ArrayList<Long> file_ids, ArrayList<Long> dir_ids, long dst_dir_id, MoveUserDataCallback callback, int timeout, boolean sndWhenNoNet) {
        byte[] __reqobj = __packMoveUserData(mem_code, file_ids, dir_ids, dst_dir_id);
        return asyncCall("CloudDisk", "moveUserData", __reqobj, callback, timeout, sndWhenNoNet);
    }


    //删除目录或文件
    public static byte[] __packDelUserData(long mem_code, ArrayList<Long> file_ids, ArrayList<Long> dir_ids) {
        PackBuffer __buf = new PackBuffer();

        // Three fields: mem_code, then the file and dir id lists, with no destination. The 6 fixed
        // bytes are the count 3, tag 2, and a list tag 4 plus element tag 2 for each list. Null
        // lists add one byte each, as in the move request.
        int bufferMaxSize = 6 + PackBuffer.sizeOfLong(mem_code);
        if (file_ids == null) {
            bufferMaxSize += 1;
        } else {
            bufferMaxSize += PackBuffer.sizeOfInt(file_ids.size());
            for (int i = 0; i < file_ids.size(); ++i) {
                bufferMaxSize += PackBuffer.sizeOfLong(file_ids.get(i).longValue());
            }
        }
        if (dir_ids == null) {
            bufferMaxSize += 1;
        } else {
            bufferMaxSize += PackBuffer.sizeOfInt(dir_ids.size());
            for (int i = 0; i < dir_ids.size(); ++i) {
                bufferMaxSize += PackBuffer.sizeOfLong(dir_ids.get(i).longValue());
            }
        }

        byte[] __ret = new byte[bufferMaxSize];
        __buf.setOutBuffer(__ret);

        __buf.putByte((byte) 3);
        __buf.putByte((byte) 2);
        __buf.putLong(mem_code);
        __buf.putByte((byte) 4);
        __buf.putByte((byte) 2);

        if (file_ids == null) {
            __buf.putByte((byte) 0);
        } else {
            __buf.putInt(file_ids.size());  // write size of list
            for (int i = 0; i < file_ids.size(); ++i) {
                __buf.putLong(file_ids.get(i).longValue());
            }
        }

        __buf.putByte((byte) 4);
        __buf.putByte((byte) 2);

        if (dir_ids == null) {
            __buf.putByte((byte) 0);
        } else {
            __buf.putInt(dir_ids.size());  // write size of list
            for (int i = 0; i < dir_ids.size(); ++i) {
                __buf.putLong(dir_ids.get(i).longValue());
            }
        }

        return __ret;
    }

    /**
     * Reads only the server's result int, like the other result-only decoders.
     */
    public static int __unpackDelUserData(ResponseNode rsp) {
        int __ret = rsp.getRetcode();
        if (__ret != 0) return __ret;

        PackBuffer __buf = new PackBuffer();
        __buf.setInBuffer(rsp.getRspdata());

        __ret = -90006;
        try {
            __ret = __buf.getInt();
        } catch (PackException e) {
            return __ret;
        }

        return __ret;
    }

    /**
     * Defaults: timeout 10000 and sndWhenNoNet true.
     */
    public int delUserData(long mem_code, ArrayList<Long> file_ids, ArrayList<Long> dir_ids) {
        return delUserData(mem_code, file_ids, dir_ids, 10000, true);
    }

    /**
     * The result code is the only output.
     */
    public int delUserData(long mem_code, ArrayList<Long> file_ids, ArrayList<Long> dir_ids, int timeout, boolean sndWhenNoNet) {
        byte[] __reqobj = __packDelUserData(mem_code, file_ids, dir_ids);

        ResponseNode __rsp = invoke("CloudDisk", "delUserData", __reqobj, timeout, sndWhenNoNet);

        return __unpackDelUserData(__rsp);
    }

    public boolean async_delUserData(long mem_code, ArrayList<Long> file_ids, ArrayList<Long> dir_ids, DelUserDataCallback callback) {
        return async_delUserData(mem_code, file_ids, dir_ids, callback, 10000, true);
    }

    /**
     * Same bytes as delUserData, sent through asyncCall.
     */
    public boolean async_delUserData(long mem_code, ArrayList<Long> file_ids, ArrayList<Long> dir_ids, DelUserDataCallback callback, int timeout, boolean sndWhenNoNet) {
        byte[] __reqobj = __packDelUserData(mem_code, file_ids, dir_ids);
        return asyncCall("CloudDisk", "delUserData", __reqobj, callback, timeout, sndWhenNoNet);
    }


    //修改文件名称
    public static byte[] __packModifyUserFileName(long file_id, String file_name) {
        PackBuffer __buf = new PackBuffer();

        // file_id as a long, then file_name as a string. The 3 fixed bytes are the count 2, tag 2
        // and tag 3.
        int bufferMaxSize = PackBuffer.sizeOfLong(file_id) + 3 + PackBuffer.sizeOfString(file_name);

        byte[] __ret = new byte[bufferMaxSize];
        __buf.setOutBuffer(__ret);

        __buf.putByte((byte) 2);
        __buf.putByte((byte) 2);
        __buf.putLong(file_id);
        __buf.putByte((byte) 3);
        __buf.putString(file_name);

        return __ret;
    }

    /**
     * Result-only decoder. A body that ends before the result int gives -90006.
     */
    public static int __unpackModifyUserFileName(ResponseNode rsp) {
        int __ret = rsp.getRetcode();
        if (__ret != 0) return __ret;

        PackBuffer __buf = new PackBuffer();
        __buf.setInBuffer(rsp.getRspdata());

        __ret = -90006;
        try {
            __ret = __buf.getInt();
        } catch (PackException e) {
            return __ret;
        }

        return __ret;
    }

    /**
     * Defaults: timeout 10000 and sndWhenNoNet true.
     */
    public int modifyUserFileName(long file_id, String file_name) {
        return modifyUserFileName(file_id, file_name, 10000, true);
    }

    public int modifyUserFileName(long file_id, String file_name, int timeout, boolean sndWhenNoNet) {
        byte[] __reqobj = __packModifyUserFileName(file_id, file_name);

        ResponseNode __rsp = invoke("CloudDisk", "modifyUserFileName", __reqobj, timeout, sndWhenNoNet);

        return __unpackModifyUserFileName(__rsp);
    }

    public boolean async_modifyUserFileName(long file_id, String file_name, ModifyUserFileNameCallback callback) {
        return async_modifyUserFileName(file_id, file_name, callback, 10000, true);
    }

    /**
     * Async counterpart; the request bytes match modifyUserFileName.
     */
    public boolean async_modifyUserFileName(long file_id, String file_name, ModifyUserFileNameCallback callback, int timeout, boolean sndWhenNoNet) {
        byte[] __reqobj = __packModifyUserFileName(file_id, file_name);
        return asyncCall("CloudDisk", "modifyUserFileName", __reqobj, callback, timeout, sndWhenNoNet);
    }


    //修改文件夹名称
    public static byte[] __packModifyUserDirName(long dir_id, String dir_name) {
        PackBuffer __buf = new PackBuffer();

        // Same layout as the file rename request, with dir_id and dir_name. Only the method name
        // sent to invoke or asyncCall differs.
        int bufferMaxSize = PackBuffer.sizeOfLong(dir_id) + 3 + PackBuffer.sizeOfString(dir_name);

        byte[] __ret = new byte[bufferMaxSize];
        __buf.setOutBuffer(__ret);

        __buf.putByte((byte) 2);
        __buf.putByte((byte) 2);
        __buf.putLong(dir_id);
        __buf.putByte((byte) 3);
        __buf.putString(dir_name);

        return __ret;
    }

    /**
     * Result-only decoder.
     */
    public static int __unpackModifyUserDirName(ResponseNode rsp) {
        int __ret = rsp.getRetcode();
        if (__ret != 0) return __ret;

        PackBuffer __buf = new PackBuffer();
        __buf.setInBuffer(rsp.getRspdata());

        __ret = -90006;
        try {
            __ret = __buf.getInt();
        } catch (PackException e) {
            return __ret;
        }

        return __ret;
    }

    /**
     * Defaults: timeout 10000 and sndWhenNoNet true.
     */
    public int modifyUserDirName(long dir_id, String dir_name) {
        return modifyUserDirName(dir_id, dir_name, 10000, true);
    }

    public int modifyUserDirName(long dir_id, String dir_name, int timeout, boolean sndWhenNoNet) {
        byte[] __reqobj = __packModifyUserDirName(dir_id, dir_name);

        ResponseNode __rsp = invoke("CloudDisk", "modifyUserDirName", __reqobj, timeout, sndWhenNoNet);

        return __unpackModifyUserDirName(__rsp);
    }

    public boolean async_modifyUserDirName(long dir_id, String dir_name, ModifyUserDirNameCallback callback) {
        return async_modifyUserDirName(dir_id, dir_name, callback, 10000, true);
    }

    public boolean async_modifyUserDirName(long dir_id, String dir_name, ModifyUserDirNameCallback callback, int timeout, boolean sndWhenNoNet) {
        byte[] __reqobj = __packModifyUserDirName(dir_id, dir_name);
        return asyncCall("CloudDisk", "modifyUserDirName", __reqobj, callback, timeout, sndWhenNoNet);
    }


    //获取公共组织空间信息
    public static byte[] __packGetOrgPublicData(long org_id) {
        PackBuffer __buf = new PackBuffer();

        // A single long field, org_id, plus two header bytes.
        int bufferMaxSize = PackBuffer.sizeOfLong(org_id) + 2;

        byte[] __ret = new byte[bufferMaxSize];
        __buf.setOutBuffer(__ret);

        __buf.putByte((byte) 1);
        __buf.putByte((byte) 2);
        __buf.putLong(org_id);

        return __ret;
    }

    /**
     * Reads two fields, both tagged 2: a long into file_size, then an int into dir_count. Both
     * holders must be non-null. If the second read fails, file_size is already set when the error
     * code is returned.
     */
    public static int __unpackGetOrgPublicData(ResponseNode rsp, IdHolder file_size, IntRef dir_count) {
        int __ret = rsp.getRetcode();
        if (__ret != 0) return __ret;

        PackBuffer __buf = new PackBuffer();
        __buf.setInBuffer(rsp.getRspdata());

        __ret = -90006;
        try {
            __ret = __buf.getInt();
        } catch (PackException e) {
            return __ret;
        }

        try {
            if (__buf.fieldCount() < 2) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!PackBuffer.typeMatches(__buf.nextFieldInfo().type, (byte) 2))
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            file_size.set(__buf.getLong());

            if (!PackBuffer.typeMatches(__buf.nextFieldInfo().type, (byte) 2))
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            // getInt here and getLong above read fields under the same tag 2. The width comes from
            // which getter is called, not from the tag.
            dir_count.set(__buf.getInt());

        } catch (PackException e) {
            if (__ret == 0) {
                return -90006;
            }
        }

        return __ret;
    }

    /**
     * Defaults: timeout 10000 and sndWhenNoNet true. The two holders are written only when the
     * transport succeeds.
     */
    public int getOrgPublicData(long org_id, IdHolder file_size, IntRef dir_count) {
        return getOrgPublicData(org_id, file_size, dir_count, 10000, true);
    }

    /**
     * Sends "getOrgPublicData" and decodes into file_size and dir_count.
     */
    public int getOrgPublicData(long org_id, IdHolder file_size, IntRef dir_count, int timeout, boolean sndWhenNoNet) {
        byte[] __reqobj = __packGetOrgPublicData(org_id);

        ResponseNode __rsp = invoke("CloudDisk", "getOrgPublicData", __reqobj, timeout, sndWhenNoNet);

        return __unpackGetOrgPublicData(__rsp, file_size, dir_count);
    }

    public boolean async_getOrgPublicData(long org_id, GetOrgPublicDataCallback callback) {
        return async_getOrgPublicData(org_id, callback, 10000, true);
    }

    /**
     * Same org_id request, sent through asyncCall.
     */
    public boolean async_getOrgPublicData(long org_id, GetOrgPublicDataCallback callback, int timeout, boolean sndWhenNoNet) {
        byte[] __reqobj = __packGetOrgPublicData(org_id);
        return asyncCall("CloudDisk", "getOrgPublicData", __reqobj, callback, timeout, sndWhenNoNet);
    }


    //列出我有权限访问共享文件夹组
    public static byte[] __packGetOrgShareData(long org_id) {
        PackBuffer __buf = new PackBuffer();

        // Same one-long layout as the getOrgPublicData request.
        int bufferMaxSize = PackBuffer.sizeOfLong(org_id) + 2;

        byte[] __ret = new byte[bufferMaxSize];
        __buf.setOutBuffer(__ret);

        __buf.putByte((byte) 1);
        __buf.putByte((byte) 2);
        __buf.putLong(org_id);

        return __ret;
    }

    /**
     * Decodes one list of share-group structs and appends it to orgList, which must be non-null.
     * One field is enough.
     */
    public static int __unpackGetOrgShareData(ResponseNode rsp, ArrayList<CloudDiskOrgShareGroupInfo> orgList) {
        int __ret = rsp.getRetcode();
        if (__ret != 0) return __ret;

        PackBuffer __buf = new PackBuffer();
        __buf.setInBuffer(rsp.getRspdata());

        __ret = -90006;
        try {
            __ret = __buf.getInt();
        } catch (PackException e) {
            return __ret;
        }

        try {
            if (__buf.fieldCount() < 1) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!PackBuffer.typeMatches(__buf.nextFieldInfo().type, (byte) 4))
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            int orgList_size = __buf.getInt();
            if (orgList_size > 10485760 || orgList_size < 0)
                throw new PackException(3, "PACK_LENGTH_ERROR");
            // Only reached after the bounds check on orgList_size.
            orgList.ensureCapacity(orgList_size);

            for (int i = 0; i < orgList_size; ++i) {
                CloudDiskOrgShareGroupInfo orgList_item = null;

                {
                    if (orgList_item == null) orgList_item = new CloudDiskOrgShareGroupInfo();
                    orgList_item.unpackData(__buf);
                }
                orgList.add(orgList_item);
            }

        } catch (PackException e) {
            if (__ret == 0) {
                return -90006;
            }
        }

        return __ret;
    }

    /**
     * Defaults: timeout 10000 and sndWhenNoNet true.
     */
    public int getOrgShareData(long org_id, ArrayList<CloudDiskOrgShareGroupInfo> orgList) {
        return getOrgShareData(org_id, orgList, 10000, true);
    }

    /**
     * Returns the code from __unpackGetOrgShareData. A nonzero code can leave orgList partly
     * extended.
     */
    public int getOrgShareData(long org_id, ArrayList<CloudDiskOrgShareGroupInfo> orgList, int timeout, boolean sndWhenNoNet) {
        byte[] __reqobj = __packGetOrgShareData(org_id);

        ResponseNode __rsp = invoke("CloudDisk", "getOrgShareData", __reqobj, timeout, sndWhenNoNet);

        return __unpackGetOrgShareData(__rsp, orgList);
    }

    public boolean async_getOrgShareData(long org_id, GetOrgShareDataCallback callback) {
        return async_getOrgShareData(org_id, callback, 10000, true);
    }

    public boolean async_getOrgShareData(long org_id, GetOrgShareDataCallback callback, int timeout, boolean sndWhenNoNet) {
        byte[] __reqobj = __packGetOrgShareData(org_id);
        return asyncCall("CloudDisk", "getOrgShareData", __reqobj, callback, timeout, sndWhenNoNet);
    }


    //列出我有权限访问群文件夹
    public static byte[] __packGetOrgChatData(long org_id) {
        PackBuffer __buf = new PackBuffer();

        // Again a single org_id long under tag 2.
        int bufferMaxSize = PackBuffer.sizeOfLong(org_id) + 2;

        byte[] __ret = new byte[bufferMaxSize];
        __buf.setOutBuffer(__ret);

        __buf.putByte((byte) 1);
        __buf.putByte((byte) 2);
        __buf.putLong(org_id);

        return __ret;
    }

    /**
     * Same shape as __unpackGetOrgShareData, but the elements are chat-group structs.
     */
    public static int __unpackGetOrgChatData(ResponseNode rsp, ArrayList<CloudDiskOrgChatGroupInfo> orgList) {
        int __ret = rsp.getRetcode();
        if (__ret != 0) return __ret;

        PackBuffer __buf = new PackBuffer();
        __buf.setInBuffer(rsp.getRspdata());

        __ret = -90006;
        try {
            __ret = __buf.getInt();
        } catch (PackException e) {
            return __ret;
        }

        try {
            if (__buf.fieldCount() < 1) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!PackBuffer.typeMatches(__buf.nextFieldInfo().type, (byte) 4))
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            int orgList_size = __buf.getInt();
            if (orgList_size > 10485760 || orgList_size < 0)
                throw new PackException(3, "PACK_LENGTH_ERROR");
            orgList.ensureCapacity(orgList_size);

            for (int i = 0; i < orgList_size; ++i) {
                CloudDiskOrgChatGroupInfo orgList_item = null;

                {
                    if (orgList_item == null) orgList_item = new CloudDiskOrgChatGroupInfo();
                    orgList_item.unpackData(__buf);
                }
                orgList.add(orgList_item);
            }

        } catch (PackException e) {
            if (__ret == 0) {
                return -90006;
            }
        }

        return __ret;
    }

    /**
     * Defaults: timeout 10000 and sndWhenNoNet true.
     */
    public int getOrgChatData(long org_id, ArrayList<CloudDiskOrgChatGroupInfo> orgList) {
        return getOrgChatData(org_id, orgList, 10000, true);
    }

    public int getOrgChatData(long org_id, ArrayList<CloudDiskOrgChatGroupInfo> orgList, int timeout, boolean sndWhenNoNet) {
        byte[] __reqobj = __packGetOrgChatData(org_id);

        ResponseNode __rsp = invoke("CloudDisk", "getOrgChatData", __reqobj, timeout, sndWhenNoNet);

        return __unpackGetOrgChatData(__rsp, orgList);
    }

    public boolean async_getOrgChatData(long org_id, GetOrgChatDataCallback callback) {
        return async_getOrgChatData(org_id, callback, 10000, true);
    }

    /**
     * Same bytes as getOrgChatData, sent through asyncCall.
     */
    public boolean async_getOrgChatData(long org_id, GetOrgChatDataCallback callback, int timeout, boolean sndWhenNoNet) {
        byte[] __reqobj = __packGetOrgChatData(org_id);
        return asyncCall("CloudDisk", "getOrgChatData", __reqobj, callback, timeout, sndWhenNoNet);
    }


    //获取名录权限
    public static byte[] __packGetOrgShareOptType(long org_id, byte aim, long opt_id) {
        PackBuffer __buf = new PackBuffer();

        // Three fields: org_id as a long, aim as a raw byte under tag 1, and opt_id as a long. The
        // 5 fixed bytes are the count 3, tag 2, tag 1, the aim byte itself, and tag 2. The total
        // is 5 + sizeOfLong(org_id) + sizeOfLong(opt_id).
        int bufferMaxSize = 5 + PackBuffer.sizeOfLong(org_id) + PackBuffer.sizeOfLong(opt_id);

        byte[] __ret = new byte[bufferMaxSize];
        __buf.setOutBuffer(__ret);

        __buf.putByte((byte) 3);
        __buf.putByte((byte) 2);
        __buf.putLong(org_id);
        __buf.putByte((byte) 1);
        // aim is counted in the constant, not through a size helper, because the sizing treats it
        // as exactly one byte.
        __buf.putByte(aim);
        __buf.putByte((byte) 2);
        __buf.putLong(opt_id);

        return __ret;
    }

    /**
     * Reads one int under tag 2 into opt_type, which must be non-null.
     */
    public static int __unpackGetOrgShareOptType(ResponseNode rsp, IntRef opt_type) {
        int __ret = rsp.getRetcode();
        if (__ret != 0) return __ret;

        PackBuffer __buf = new PackBuffer();
        __buf.setInBuffer(rsp.getRspdata());

        __ret = -90006;
        try {
            __ret = __buf.getInt();
        } catch (PackException e) {
            return __ret;
        }

        try {
            if (__buf.fieldCount() < 1) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!PackBuffer.typeMatches(__buf.nextFieldInfo().type, (byte) 2))
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            opt_type.set(__buf.getInt());

        } catch (PackException e) {
            if (__ret == 0) {
                return -90006;
            }
        }

        return __ret;
    }

    /**
     * Defaults: timeout 10000 and sndWhenNoNet true.
     */
    public int getOrgShareOptType(long org_id, byte aim, long opt_id, IntRef opt_type) {
        return getOrgShareOptType(org_id, aim, opt_id, opt_type, 10000, true);
    }

    /**
     * opt_type holds the server's value only when the returned code is 0.
     */
    public int getOrgShareOptType(long org_id, byte aim, long opt_id, IntRef opt_type, int timeout, boolean sndWhenNoNet) {
        byte[] __reqobj = __packGetOrgShareOptType(org_id, aim, opt_id);

        ResponseNode __rsp = invoke("CloudDisk", "getOrgShareOptType", __reqobj, timeout, sndWhenNoNet);

        return __unpackGetOrgShareOptType(__rsp, opt_type);
    }

    public boolean async_getOrgShareOptType(long org_id, byte aim, long opt_id, GetOrgShareOptTypeCallback callback) {
        return async_getOrgShareOptType(org_id, aim, opt_id, callback, 10000, true);
    }

    /**
     * Same bytes as getOrgShareOptType, handed to asyncCall.
     */
    public boolean async_getOrgShareOptType(long org_id, byte aim, long opt_id, GetOrgShareOptTypeCallback callback, int timeout, boolean sndWhenNoNet) {
        byte[] __reqobj = __packGetOrgShareOptType(org_id, aim, opt_id);
        return asyncCall("CloudDisk", "getOrgShareOptType", __reqobj, callback, timeout, sndWhenNoNet);
    }


    //列出组织网盘列表
    public static byte[] __packGetOrgData(long org_id, byte aim, long sub_org_id, long parent_dir_id) {
        PackBuffer __buf = new PackBuffer();

        // Four fields: org_id, aim, sub_org_id and parent_dir_id. The 6 fixed bytes are the count
        // 4, tag 2, tag 1, the aim byte, tag 2 and tag 2; the three longs are sized individually.
        int bufferMaxSize = 6 + PackBuffer.sizeOfLong(org_id) + PackBuffer.sizeOfLong(sub_org_id) + PackBuffer.sizeOfLong(parent_dir_id);

        byte[] __ret = new byte[bufferMaxSize];
        __buf.setOutBuffer(__ret);

        __buf.putByte((byte) 4);
        __buf.putByte((byte) 2);
        __buf.putLong(org_id);
        __buf.putByte((byte) 1);
        __buf.putByte(aim);
        __buf.putByte((byte) 2);
        __buf.putLong(sub_org_id);
        __buf.putByte((byte) 2);
        __buf.putLong(parent_dir_id);

        return __ret;
    }

    /**
     * Same decoding as __unpackGetUserData: a directory list, then a file list, both appended to
     * the caller's lists.
     */
    public static int __unpackGetOrgData(ResponseNode rsp, ArrayList<CloudDiskDirInfo> dirList, ArrayList<CloudDiskFileInfo> fileList) {
        int __ret = rsp.getRetcode();
        if (__ret != 0) return __ret;

        PackBuffer __buf = new PackBuffer();
        __buf.setInBuffer(rsp.getRspdata());

        __ret = -90006;
        try {
            __ret = __buf.getInt();
        } catch (PackException e) {
            return __ret;
        }

        try {
            // Two fields are required. A reply with only the directory list fails here before
            // anything is appended.
            if (__buf.fieldCount() < 2) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!PackBuffer.typeMatches(__buf.nextFieldInfo().type, (byte) 4))
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            int dirList_size = __buf.getInt();
            if (dirList_size > 10485760 || dirList_size < 0)
                throw new PackException(3, "PACK_LENGTH_ERROR");
            dirList.ensureCapacity(dirList_size);

            for (int i = 0; i < dirList_size; ++i) {
                CloudDiskDirInfo dirList_item = null;

                {
                    if (dirList_item == null) dirList_item = new CloudDiskDirInfo();
                    dirList_item.unpackData(__buf);
                }
                dirList.add(dirList_item);
            }

            if (!PackBuffer.typeMatches(__buf.nextFieldInfo().type, (byte) 4))
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            // A bad file count here leaves dirList already extended, while the call returns an
            // error code.
            int fileList_size = __buf.getInt();
            if (fileList_size > 10485760 || fileList_size < 0)
                throw new PackException(3, "PACK_LENGTH_ERROR");
            fileList.ensureCapacity(fileList_size);

            for (int i = 0; i < fileList_size; ++i) {
                CloudDiskFileInfo fileList_item = null;

                {
                    if (fileList_item == null) fileList_item = new CloudDiskFileInfo();
                    fileList_item.unpackData(__buf);
                }
                fileList.add(fileList_item);
            }

        } catch (PackException e) {
            if (__ret == 0) {
                return -90006;
            }
        }

        return __ret;
    }

    /**
     * Defaults: timeout 10000 and sndWhenNoNet true.
     */
    public int getOrgData(long org_id, byte aim, long sub_org_id, long parent_dir_id, ArrayList<CloudDiskDirInfo> dirList, ArrayList<CloudDiskFileInfo> fileList) {
        return getOrgData(org_id, aim, sub_org_id, parent_dir_id, dirList, fileList, 10000, true);
    }

    /**
     * Packs the four scoping values, invokes "getOrgData", and decodes into both lists.
     */
    public int getOrgData(long org_id, byte aim, long sub_org_id, long parent_dir_id, ArrayList<CloudDiskDirInfo> dirList, ArrayList<CloudDiskFileInfo> fileList, int timeout, boolean sndWhenNoNet) {
        byte[] __reqobj = __packGetOrgData(org_id, aim, sub_org_id, parent_dir_id);

        ResponseNode __rsp = invoke("CloudDisk", "getOrgData", __reqobj, timeout, sndWhenNoNet);

        return __unpackGetOrgData(__rsp, dirList, fileList);
    }

    public boolean async_getOrgData(long org_id, byte aim, long sub_org_id, long parent_dir_id, GetOrgDataCallback callback) {
        return async_getOrgData(org_id, aim, sub_org_id, parent_dir_id, callback, 10000, true);
    }

    /**
     * Same four-field request, through asyncCall.
     */
    public boolean async_getOrgData(long org_id, byte aim, long sub_org_id, long parent_dir_id, GetOrgDataCallback callback, int timeout, boolean sndWhenNoNet) {
        byte[] __reqobj = __packGetOrgData(org_id, aim, sub_org_id, parent_dir_id);
        return asyncCall("CloudDisk", "getOrgData", __reqobj, callback, timeout, sndWhenNoNet);
    }


    //列出组织网盘目录
    public static byte[] __packGetOrgDir(long org_id, byte aim, long sub_org_id, long parent_dir_id) {
        PackBuffer __buf = new PackBuffer();

        // Same bytes and fixed 6-byte overhead as the getOrgData request; only the method name
        // differs.
        int bufferMaxSize = 6 + PackBuffer.sizeOfLong(org_id) + PackBuffer.sizeOfLong(sub_org_id) + PackBuffer.sizeOfLong(parent_dir_id);

        byte[] __ret = new byte[bufferMaxSize];
        __buf.setOutBuffer(__ret);

        __buf.putByte((byte) 4);
        __buf.putByte((byte) 2);
        __buf.putLong(org_id);
        __buf.putByte((byte) 1);
        __buf.putByte(aim);
        __buf.putByte((byte) 2);
        __buf.putLong(sub_org_id);
        __buf.putByte((byte) 2);
        __buf.putLong(parent_dir_id);

        return __ret;
    }

    /**
     * Expects only the directory list. One field is enough.
     */
    public static int __unpackGetOrgDir(ResponseNode rsp, ArrayList<CloudDiskDirInfo> dirList) {
        int __ret = rsp.getRetcode();
        if (__ret != 0) return __ret;

        PackBuffer __buf = new PackBuffer();
        __buf.setInBuffer(rsp.getRspdata());

        __ret = -90006;
        try {
            __ret = __buf.getInt();
        } catch (PackException e) {
            return __ret;
        }

        try {
            if (__buf.fieldCount() < 1) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!PackBuffer.typeMatches(__buf.nextFieldInfo().type, (byte) 4))
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            int dirList_size = __buf.getInt();
            if (dirList_size > 10485760 || dirList_size < 0)
                throw new PackException(3, "PACK_LENGTH_ERROR");
            dirList.ensureCapacity(dirList_size);

            for (int i = 0; i < dirList_size; ++i) {
                CloudDiskDirInfo dirList_item = null;

                {
                    if (dirList_item == null) dirList_item = new CloudDiskDirInfo();
                    dirList_item.unpackData(__buf);
                }
                dirList.add(dirList_item);
            }

        } catch (PackException e) {
            if (__ret == 0) {
                return -90006;
            }
        }

        return __ret;
    }

    /**
     * Defaults: timeout 10000 and sndWhenNoNet true.
     */
    public int getOrgDir(long org_id, byte aim, long sub_org_id, long parent_dir_id, ArrayList<CloudDiskDirInfo> dirList) {
        return getOrgDir(org_id, aim, sub_org_id, parent_dir_id, dirList, 10000, true);
    }

    /**
     * Returns the code from __unpackGetOrgDir, which gates whether dirList is complete.
     */
    public int getOrgDir(long org_id, byte aim, long sub_org_id, long parent_dir_id, ArrayList<CloudDiskDirInfo> dirList, int timeout, boolean sndWhenNoNet) {
        byte[] __reqobj = __packGetOrgDir(org_id, aim, sub_org_id, parent_dir_id);

        ResponseNode __rsp = invoke("CloudDisk", "getOrgDir", __reqobj, timeout, sndWhenNoNet);

        return __unpackGetOrgDir(__rsp, dirList);
    }

    public boolean async_getOrgDir(long org_id, byte aim, long sub_org_id, long parent_dir_id, GetOrgDirCallback callback) {
        return async_getOrgDir(org_id, aim, sub_org_id, parent_dir_id, callback, 10000, true);
    }

    public boolean async_getOrgDir(long org_id, byte aim, long sub_org_id, long parent_dir_id, GetOrgDirCallback callback, int timeout, boolean sndWhenNoNet) {
        byte[] __reqobj = __packGetOrgDir(org_id, aim, sub_org_id, parent_dir_id);
        return asyncCall("CloudDisk", "getOrgDir", __reqobj, callback, timeout, sndWhenNoNet);
    }


    //新增目录
    public static byte[] __packAddOrgDir(long org_id, byte aim, long sub_org_id, long parent_dir_id, String dir_name) {
        PackBuffer __buf = new PackBuffer();

        // Five fields, adding dir_name as a string to the four scoping values. The 7 fixed bytes
        // are the count 5, tags 2, 1, 2, 2 and 3, and the aim byte.
        int bufferMaxSize = 7 + PackBuffer.sizeOfLong(org_id) + PackBuffer.sizeOfLong(sub_org_id) + PackBuffer.sizeOfLong(parent_dir_id) + PackBuffer.sizeOfString(dir_name);

        byte[] __ret = new byte[bufferMaxSize];
        __buf.setOutBuffer(__ret);

        __buf.putByte((byte) 5);
        __buf.putByte((byte) 2);
        __buf.putLong(org_id);
        __buf.putByte((byte) 1);
        __buf.putByte(aim);
        __buf.putByte((byte) 2);
        __buf.putLong(sub_org_id);
        __buf.putByte((byte) 2);
        __buf.putLong(parent_dir_id);
        __buf.putByte((byte) 3);
        __buf.putString(dir_name);

        return __ret;
    }

    /**
     * Same decoding as __unpackAddUserDir: a long id into dir_id, then a string into mem_code.
     */
    public static int __unpackAddOrgDir(ResponseNode rsp, IdHolder dir_id, StringHolder mem_code) {
        int __ret = rsp.getRetcode();
        if (__ret != 0) return __ret;

        PackBuffer __buf = new PackBuffer();
        __buf.setInBuffer(rsp.getRspdata());

        __ret = -90006;
        try {
            __ret = __buf.getInt();
        } catch (PackException e) {
            return __ret;
        }

        try {
            if (__buf.fieldCount() < 2) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!PackBuffer.typeMatches(__buf.nextFieldInfo().type, (byte) 2))
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            dir_id.set(__buf.getLong());

            if (!PackBuffer.typeMatches(__buf.nextFieldInfo().type, (byte) 3))
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            mem_code.set(__buf.getString());

        } catch (PackException e) {
            if (__ret == 0) {
                return -90006;
            }
        }

        return __ret;
    }

    /**
     * Defaults: timeout 10000 and sndWhenNoNet true.
     */
    public int addOrgDir(long org_id, byte aim, long sub_org_id, long parent_dir_id, String dir_name, IdHolder dir_id, StringHolder mem_code) {
        return addOrgDir(org_id, aim, sub_org_id, parent_dir_id, dir_name, dir_id, mem_code, 10000, true);
    }

    /**
     * dir_id and mem_code are set only as far as decoding got; check the returned code first.
     */
    public int addOrgDir(long org_id, byte aim, long sub_org_id, long parent_dir_id, String dir_name, IdHolder dir_id, StringHolder mem_code, int timeout, boolean sndWhenNoNet) {
        byte[] __reqobj = __packAddOrgDir(org_id, aim, sub_org_id, parent_dir_id, dir_name);

        ResponseNode __rsp = invoke("CloudDisk", "addOrgDir", __reqobj, timeout, sndWhenNoNet);

        return __unpackAddOrgDir(__rsp, dir_id, mem_code);
    }

    public boolean async_addOrgDir(long org_id, byte aim, long sub_org_id, long parent_dir_id, String dir_name, AddOrgDirCallback callback) {
        return async_addOrgDir(org_id, aim, sub_org_id, parent_dir_id, dir_name, callback, 10000, true);
    }

    /**
     * Same bytes as addOrgDir, sent through asyncCall.
     */
    public boolean async_addOrgDir(long org_id, byte aim, long sub_org_id, long parent_dir_id, String dir_name, AddOrgDirCallback callback, int timeout, boolean sndWhenNoNet) {
        byte[] __reqobj = __packAddOrgDir(org_id, aim, sub_org_id, parent_dir_id, dir_name);
        return asyncCall("CloudDisk", "addOrgDir", __reqobj, callback, timeout, sndWhenNoNet);
    }


    //移动文件或目录
    public static byte[] __packMoveOrgData(long org_id, byte aim, long sub_org_id, long parent_dir_id, ArrayList<Long> file_ids, ArrayList<Long> dir_ids, long dst_dir_id) {
        PackBuffer __buf = new PackBuffer();

        // Seven fields. The 11 fixed bytes are: the count 7; tag 2 for org_id; tag 1 and the aim
        // byte; tag 2 each for sub_org_id and parent_dir_id; a two-byte header for each list; and
        // tag 2 for dst_dir_id. With both lists null, the total is 11 + 1 + 1 plus the four
        // sizeOfLong terms.
        int bufferMaxSize = 11 + PackBuffer.sizeOfLong(org_id) + PackBuffer.sizeOfLong(sub_org_id) + PackBuffer.sizeOfLong(parent_dir_id);
        if (file_ids == null) {
            bufferMaxSize += 1;
        } else {
            bufferMaxSize += PackBuffer.sizeOfInt(file_ids.size());
            for (int i = 0; i < file_ids.size(); ++i) {
                bufferMaxSize += PackBuffer.sizeOfLong(file_ids.get(i).longValue());
            }
        }
        if (dir_ids == null) {
            bufferMaxSize += 1;
        } else {
            bufferMaxSize += PackBuffer.sizeOfInt(dir_ids.size());
            for (int i = 0; i < dir_ids.size(); ++i) {
                bufferMaxSize += PackBuffer.sizeOfLong(dir_ids.get(i).longValue());
            }
        }
        // dst_dir_id is sized last because it is written last, after both lists.
        bufferMaxSize += PackBuffer.sizeOfLong(dst_dir_id);

        byte[] __ret = new byte[bufferMaxSize];
        __buf.setOutBuffer(__ret);

        __buf.putByte((byte) 7);
        __buf.putByte((byte) 2);
        __buf.putLong(org_id);
        __buf.putByte((byte) 1);
        __buf.putByte(aim);
        __buf.putByte((byte) 2);
        __buf.putLong(sub_org_id);
        __buf.putByte((byte) 2);
        __buf.putLong(parent_dir_id);
        __buf.putByte((byte) 4);
        __buf.putByte((byte) 2);

        // Must match the one byte reserved for a null file_ids.
        if (file_ids == null) {
            __buf.putByte((byte) 0);
        } else {
            __buf.putInt(file_ids.size());  // write size of list
            for (int i = 0; i < file_ids.size(); ++i) {
                __buf.putLong(file_ids.get(i).longValue());
            }
        }

        __buf.putByte((byte) 4);
        __buf.putByte((byte) 2);

        if (dir_ids == null) {
            __buf.putByte((byte) 0);
        } else {
            __buf.putInt(dir_ids.size());  // write size of list
            for (int i = 0; i < dir_ids.size(); ++i) {
                __buf.putLong(dir_ids.get(i).longValue());
            }
        }

        // Written after both variable-length lists, so its position shifts with their sizes.
        __buf.putByte((byte) 2);
        __buf.putLong(dst_dir_id);

        return __ret;
    }

    /**
     * Result-only decoder; the body past the result int is not read.
     */
    public static int __unpackMoveOrgData(ResponseNode rsp) {
        int __ret = rsp.getRetcode();
        if (__ret != 0) return __ret;

        PackBuffer __buf = new PackBuffer();
        __buf.setInBuffer(rsp.getRspdata());

        __ret = -90006;
        try {
            __ret = __buf.getInt();
        } catch (PackException e) {
            return __ret;
        }

        return __ret;
    }

    /**
     * Defaults: timeout 10000 and sndWhenNoNet true.
     */
    public int moveOrgData(long org_id, byte aim, long sub_org_id, long parent_dir_id, ArrayList<Long> file_ids, ArrayList<Long> dir_ids, long dst_dir_id) {
        return moveOrgData(org_id, aim, sub_org_id, parent_dir_id, file_ids, dir_ids, dst_dir_id, 10000, true);
    }

    /**
     * The result code is the only output.
     */
    public int moveOrgData(long org_id, byte aim, long sub_org_id, long parent_dir_id, ArrayList<Long> file_ids, ArrayList<Long> dir_ids, long dst_dir_id, int timeout, boolean sndWhenNoNet) {
        byte[] __reqobj = __packMoveOrgData(org_id, aim, sub_org_id, parent_dir_id, file_ids, dir_ids, dst_dir_id);

        ResponseNode __rsp = invoke("CloudDisk", "moveOrgData", __reqobj, timeout, sndWhenNoNet);

        return __unpackMoveOrgData(__rsp);
    }

    public boolean async_moveOrgData(long org_id, byte aim, long sub_org_id, long parent_dir_id, ArrayList<Long> file_ids, ArrayList<Long> dir_ids, long dst_dir_id, MoveOrgDataCallback callback) {
        return async_moveOrgData(org_id, aim, sub_org_id, parent_dir_id, file_ids, dir_ids, dst_dir_id, callback, 10000, true);
    }

    /**
     * Async form with the same seven-field request.
     */
    public boolean async_moveOrgData(long org_id, byte aim, long sub_org_id, long parent_dir_id, ArrayList<Long> file_ids, ArrayList<Long> dir_ids, long dst_dir_id, MoveOrgDataCallback callback, int timeout, boolean sndWhenNoNet) {
        byte[] __reqobj = __packMoveOrgData(org_id, aim, sub_org_id, parent_dir_id, file_ids, dir_ids, dst_dir_id);
        return asyncCall("CloudDisk", "moveOrgData", __reqobj, callback, timeout, sndWhenNoNet);
    }


    //删除目录或文件
    public static byte[] __packDelOrgData(long org_id, byte aim, long sub_org_id, long parent_dir_id, ArrayList<Long> file_ids, ArrayList<Long> dir_ids) {
        PackBuffer __buf = new PackBuffer();

        // Six fields: the move request without dst_dir_id. The fixed bytes are therefore 10, one
        // tag fewer than the move request's 11.
        int bufferMaxSize = 10 + PackBuffer.sizeOfLong(org_id) + PackBuffer.sizeOfLong(sub_org_id) + PackBuffer.sizeOfLong(parent_dir_id);
        if (file_ids == null) {
            bufferMaxSize += 1;
        } else {
            bufferMaxSize += PackBuffer.sizeOfInt(file_ids.size());
            for (int i = 0; i < file_ids.size(); ++i) {
                bufferMaxSize += PackBuffer.sizeOfLong(file_ids.get(i).longValue());
            }
        }
        if (dir_ids == null) {
            bufferMaxSize += 1;
        } else {
            bufferMaxSize += PackBuffer.sizeOfInt(dir_ids.size());
            for (int i = 0; i < dir_ids.size(); ++i) {
                bufferMaxSize += PackBuffer.sizeOfLong(dir_ids.get(i).longValue());
            }
        }

        byte[] __ret = new byte[bufferMaxSize];
        __buf.setOutBuffer(__ret);

        __buf.putByte((byte) 6);
        __buf.putByte((byte) 2);
        __buf.putLong(org_id);
        __buf.putByte((byte) 1);
        __buf.putByte(aim);
        __buf.putByte((byte) 2);
        __buf.putLong(sub_org_id);
        __buf.putByte((byte) 2);
        __buf.putLong(parent_dir_id);
        __buf.putByte((byte) 4);
        __buf.putByte((byte) 2);

        if (file_ids == null) {
            __buf.putByte((byte) 0);
        } else {
            __buf.putInt(file_ids.size());  // write size of list
            for (int i = 0; i < file_ids.size(); ++i) {
                __buf.putLong(file_ids.get(i).longValue());
            }
        }

        __buf.putByte((byte) 4);
        __buf.putByte((byte) 2);

        if (dir_ids == null) {
            __buf.putByte((byte) 0);
        } else {
            __buf.putInt(dir_ids.size());  // write size of list
            for (int i = 0; i < dir_ids.size(); ++i) {
                __buf.putLong(dir_ids.get(i).longValue());
            }
        }

        return __ret;
    }

    /**
     * Result-only decoder.
     */
    public static int __unpackDelOrgData(ResponseNode rsp) {
        int __ret = rsp.getRetcode();
        if (__ret != 0) return __ret;

        PackBuffer __buf = new PackBuffer();
        __buf.setInBuffer(rsp.getRspdata());

        __ret = -90006;
        try {
            __ret = __buf.getInt();
        } catch (PackException e) {
            return __ret;
        }

        return __ret;
    }

    /**
     * Defaults: timeout 10000 and sndWhenNoNet true.
     */
    public int delOrgData(long org_id, byte aim, long sub_org_id, long parent_dir_id, ArrayList<Long> file_ids, ArrayList<Long> dir_ids) {
        return delOrgData(org_id, aim, sub_org_id, parent_dir_id, file_ids, dir_ids, 10000, true);
    }

    public int delOrgData(long org_id, byte aim, long sub_org_id, long parent_dir_id, ArrayList<Long> file_ids, ArrayList<Long> dir_ids, int timeout, boolean sndWhenNoNet) {
        byte[] __reqobj = __packDelOrgData(org_id, aim, sub_org_id, parent_dir_id, file_ids, dir_ids);

        ResponseNode __rsp = invoke("CloudDisk", "delOrgData", __reqobj, timeout, sndWhenNoNet);

        return __unpackDelOrgData(__rsp);
    }

    public boolean async_delOrgData(long org_id, byte aim, long sub_org_id, long parent_dir_id, ArrayList<Long> file_ids, ArrayList<Long> dir_ids, DelOrgDataCallback callback) {
        return async_delOrgData(org_id, aim, sub_org_id, parent_dir_id, file_ids, dir_ids, callback, 10000, true);
    }

    /**
     * Same bytes as delOrgData, handed to asyncCall.
     */
    public boolean async_delOrgData(long org_id, byte aim, long sub_org_id, long parent_dir_id, ArrayList<Long> file_ids, ArrayList<Long> dir_ids, DelOrgDataCallback callback, int timeout, boolean sndWhenNoNet) {
        byte[] __reqobj = __packDelOrgData(org_id, aim, sub_org_id, parent_dir_id, file_ids, dir_ids);
        return asyncCall("CloudDisk", "delOrgData", __reqobj, callback, timeout, sndWhenNoNet);
    }


    //修改文件名称
    public static byte[] __packModifyOrgFileName(long org_id, byte aim, long sub_org_id, long parent_dir_id, String file_name) {
        PackBuffer __buf = new PackBuffer();

        // Same layout and fixed 7 bytes as the addOrgDir request, with file_name in the string
        // slot and a count byte of 5.
        int bufferMaxSize = 7 + PackBuffer.sizeOfLong(org_id) + PackBuffer.sizeOfLong(sub_org_id) + PackBuffer.sizeOfLong(parent_dir_id) + PackBuffer.sizeOfString(file_name);

        byte[] __ret = new byte[bufferMaxSize];
        __buf.setOutBuffer(__ret);

        __buf.putByte((byte) 5);
        __buf.putByte((byte) 2);
        __buf.putLong(org_id);
        __buf.putByte((byte) 1);
        __buf.putByte(aim);
        __buf.putByte((byte) 2);
        __buf.putLong(sub_org_id);
        __buf.putByte((byte) 2);
        __buf.putLong(parent_dir_id);
        __buf.putByte((byte) 3);
        __buf.putString(file_name);

        return __ret;
    }

    /**
     * Result-only decoder.
     */
    public static int __unpackModifyOrgFileName(ResponseNode rsp) {
        int __ret = rsp.getRetcode();
        if (__ret != 0) return __ret;

        PackBuffer __buf = new PackBuffer();
        __buf.setInBuffer(rsp.getRspdata());

        __ret = -90006;
        try {
            __ret = __buf.getInt();
        } catch (PackException e) {
            return __ret;
        }

        return __ret;
    }

    /**
     * Defaults: timeout 10000 and sndWhenNoNet true.
     */
    public int modifyOrgFileName(long org_id, byte aim, long sub_org_id, long parent_dir_id, String file_name) {
        return modifyOrgFileName(org_id, aim, sub_org_id, parent_dir_id, file_name, 10000, true);
    }

    public int modifyOrgFileName(long org_id, byte aim, long sub_org_id, long parent_dir_id, String file_name, int timeout, boolean sndWhenNoNet) {
        byte[] __reqobj = __packModifyOrgFileName(org_id, aim, sub_org_id, parent_dir_id, file_name);

        ResponseNode __rsp = invoke("CloudDisk", "modifyOrgFileName", __reqobj, timeout, sndWhenNoNet);

        return __unpackModifyOrgFileName(__rsp);
    }

    public boolean async_modifyOrgFileName(long org_id, byte aim, long sub_org_id, long parent_dir_id, String file_name, ModifyOrgFileNameCallback callback) {
        return async_modifyOrgFileName(org_id, aim, sub_org_id, parent_dir_id, file_name, callback, 10000, true);
    }

    public boolean async_modifyOrgFileName(long org_id, byte aim, long sub_org_id, long parent_dir_id, String file_name, ModifyOrgFileNameCallback callback, int timeout, boolean sndWhenNoNet) {
        byte[] __reqobj = __packModifyOrgFileName(org_id, aim, sub_org_id, parent_dir_id, file_name);
        return asyncCall("CloudDisk", "modifyOrgFileName", __reqobj, callback, timeout, sndWhenNoNet);
    }


    //修改文件夹名称
    public static byte[] __packModifyOrgDirName(long org_id, byte aim, long sub_org_id, long parent_dir_id, String dir_name) {
        PackBuffer __buf = new PackBuffer();

        // Identical layout to the modifyOrgFileName request, with dir_name in the string slot.
        // Only the method name sent differs.
        int bufferMaxSize = 7 + PackBuffer.sizeOfLong(org_id) + PackBuffer.sizeOfLong(sub_org_id) + PackBuffer.sizeOfLong(parent_dir_id) + PackBuffer.sizeOfString(dir_name);

        byte[] __ret = new byte[bufferMaxSize];
        __buf.setOutBuffer(__ret);

        __buf.putByte((byte) 5);
        __buf.putByte((byte) 2);
        __buf.putLong(org_id);
        __buf.putByte((byte) 1);
        __buf.putByte(aim);
        __buf.putByte((byte) 2);
        __buf.putLong(sub_org_id);
        __buf.putByte((byte) 2);
        __buf.putLong(parent_dir_id);
        __buf.putByte((byte) 3);
        __buf.putString(dir_name);

        return __ret;
    }

    /**
     * Result-only decoder.
     */
    public static int __unpackModifyOrgDirName(ResponseNode rsp) {
        int __ret = rsp.getRetcode();
        if (__ret != 0) return __ret;

        PackBuffer __buf = new PackBuffer();
        __buf.setInBuffer(rsp.getRspdata());

        __ret = -90006;
        try {
            __ret = __buf.getInt();
        } catch (PackException e) {
            return __ret;
        }

        return __ret;
    }

    /**
     * Defaults: timeout 10000 and sndWhenNoNet true.
     */
    public int modifyOrgDirName(long org_id, byte aim, long sub_org_id, long parent_dir_id, String dir_name) {
        return modifyOrgDirName(org_id, aim, sub_org_id, parent_dir_id, dir_name, 10000, true);
    }

    public int modifyOrgDirName(long org_id, byte aim, long sub_org_id, long parent_dir_id, String dir_name, int timeout, boolean sndWhenNoNet) {
        byte[] __reqobj = __packModifyOrgDirName(org_id, aim, sub_org_id, parent_dir_id, dir_name);

        ResponseNode __rsp = invoke("CloudDisk", "modifyOrgDirName", __reqobj, timeout, sndWhenNoNet);

        return __unpackModifyOrgDirName(__rsp);
    }

    public boolean async_modifyOrgDirName(long org_id, byte aim, long sub_org_id, long parent_dir_id, String dir_name, ModifyOrgDirNameCallback callback) {
        return async_modifyOrgDirName(org_id, aim, sub_org_id, parent_dir_id, dir_name, callback, 10000, true);
    }

    public boolean async_modifyOrgDirName(long org_id, byte aim, long sub_org_id, long parent_dir_id, String dir_name, ModifyOrgDirNameCallback callback, int timeout, boolean sndWhenNoNet) {
        byte[] __reqobj = __packModifyOrgDirName(org_id, aim, sub_org_id, parent_dir_id, dir_name);
        return asyncCall("CloudDisk", "modifyOrgDirName", __reqobj, callback, timeout, sndWhenNoNet);
    }


    //同步收藏文件
    public static byte[] __packCollectFile(long org_id, byte aim, long sub_org_id, long parent_dir_id, ArrayList<Long> file_ids, byte resource_type, long resource_id, long mem_code) {
        PackBuffer __buf = new PackBuffer();

        // Eight fields. The 12 fixed bytes are: count 8; tag 2; tag 1 and the aim byte; tag 2; tag
        // 2; list tag 4 and element tag 2; tag 1 and the resource_type byte; tag 2; tag 2. A null
        // file list adds 1. resource_id and mem_code are sized after the list to mirror the write
        // order.
        int bufferMaxSize = 12 + PackBuffer.sizeOfLong(org_id) + PackBuffer.sizeOfLong(sub_org_id) + PackBuffer.sizeOfLong(parent_dir_id);
        if (file_ids == null) {
            bufferMaxSize += 1;
        } else {
            bufferMaxSize += PackBuffer.sizeOfInt(file_ids.size());
            for (int i = 0; i < file_ids.size(); ++i) {
                bufferMaxSize += PackBuffer.sizeOfLong(file_ids.get(i).longValue());
            }
        }
        bufferMaxSize += PackBuffer.sizeOfLong(resource_id) + PackBuffer.sizeOfLong(mem_code);

        byte[] __ret = new byte[bufferMaxSize];
        __buf.setOutBuffer(__ret);

        __buf.putByte((byte) 8);
        __buf.putByte((byte) 2);
        __buf.putLong(org_id);
        __buf.putByte((byte) 1);
        __buf.putByte(aim);
        __buf.putByte((byte) 2);
        __buf.putLong(sub_org_id);
        __buf.putByte((byte) 2);
        __buf.putLong(parent_dir_id);
        __buf.putByte((byte) 4);
        __buf.putByte((byte) 2);

        if (file_ids == null) {
            __buf.putByte((byte) 0);
        } else {
            __buf.putInt(file_ids.size());  // write size of list
            for (int i = 0; i < file_ids.size(); ++i) {
                __buf.putLong(file_ids.get(i).longValue());
            }
        }

        // resource_type is written like aim: tag 1 followed by the raw byte.
        __buf.putByte((byte) 1);
        __buf.putByte(resource_type);
        __buf.putByte((byte) 2);
        __buf.putLong(resource_id);
        __buf.putByte((byte) 2);
        __buf.putLong(mem_code);

        return __ret;
    }

    /**
     * Result-only decoder.
     */
    public static int __unpackCollectFile(ResponseNode rsp) {
        int __ret = rsp.getRetcode();
        if (__ret != 0) return __ret;

        PackBuffer __buf = new PackBuffer();
        __buf.setInBuffer(rsp.getRspdata());

        __ret = -90006;
        try {
            __ret = __buf.getInt();
        } catch (PackException e) {
            return __ret;
        }

        return __ret;
    }

    /**
     * Defaults: timeout 10000 and sndWhenNoNet true.
     */
    public int collectFile(long org_id, byte aim, long sub_org_id, long parent_dir_id, ArrayList<Long> file_ids, byte resource_type, long resource_id, long mem_code) {
        return collectFile(org_id, aim, sub_org_id, parent_dir_id, file_ids, resource_type, resource_id, mem_code, 10000, true);
    }

    /**
     * Packs all eight values and returns the code from __unpackCollectFile.
     */
    public int collectFile(long org_id, byte aim, long sub_org_id, long parent_dir_id, ArrayList<Long> file_ids, byte resource_type, long resource_id, long mem_code, int timeout, boolean sndWhenNoNet) {
        byte[] __reqobj = __packCollectFile(org_id, aim, sub_org_id, parent_dir_id, file_ids, resource_type, resource_id, mem_code);

        ResponseNode __rsp = invoke("CloudDisk", "collectFile", __reqobj, timeout, sndWhenNoNet);

        return __unpackCollectFile(__rsp);
    }

    public boolean async_collectFile(long org_id, byte aim, long sub_org_id, long parent_dir_id, ArrayList<Long> file_ids, byte resource_type, long resource_id, long mem_code, CollectFileCallback callback) {
        return async_collectFile(org_id, aim, sub_org_id, parent_dir_id, file_ids, resource_type, resource_id, mem_code, callback, 10000, true);
    }

    public boolean async_collectFile(long org_id, byte aim, long sub_org_id, long parent_dir_id, ArrayList<Long> file_ids, byte resource_type, long resource_id, long mem_code, CollectFileCallback callback, int timeout, boolean sndWhenNoNet) {
        byte[] __reqobj = __packCollectFile(org_id, aim, sub_org_id, parent_dir_id, file_ids, resource_type, resource_id, mem_code);
        return asyncCall("CloudDisk", "collectFile", __reqobj, callback, timeout, sndWhenNoNet);
    }


    //获取组织内共享空间总数量
    public static byte[] __packGetOrgShareNum(long org_id, long mem_code) {
        PackBuffer __buf = new PackBuffer();

        // Two long fields. The 3 fixed bytes are the count 2 and a tag 2 before each long.
        int bufferMaxSize = 3 + PackBuffer.sizeOfLong(org_id) + PackBuffer.sizeOfLong(mem_code);

        byte[] __ret = new byte[bufferMaxSize];
        __buf.setOutBuffer(__ret);

        __buf.putByte((byte) 2);
        __buf.putByte((byte) 2);
        __buf.putLong(org_id);
        __buf.putByte((byte) 2);
        __buf.putLong(mem_code);

        return __ret;
    }

    /**
     * Reads three ints, all under tag 2, in the order share_num, dir_num, file_num. Each holder is
     * set as soon as its value is read, so a failure partway leaves the earlier holders set.
     */
    public static int __unpackGetOrgShareNum(ResponseNode rsp, IntRef share_num, IntRef dir_num, IntRef file_num) {
        int __ret = rsp.getRetcode();
        if (__ret != 0) return __ret;

        PackBuffer __buf = new PackBuffer();
        __buf.setInBuffer(rsp.getRspdata());

        __ret = -90006;
        try {
            __ret = __buf.getInt();
        } catch (PackException e) {
            return __ret;
        }

        try {
            // Three fields are required before any holder is touched, so a short reply changes
            // none of them.
            if (__buf.fieldCount() < 3) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!PackBuffer.typeMatches(__buf.nextFieldInfo().type, (byte) 2))
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            share_num.set(__buf.getInt());

            if (!PackBuffer.typeMatches(__buf.nextFieldInfo().type, (byte) 2))
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            dir_num.set(__buf.getInt());

            if (!PackBuffer.typeMatches(__buf.nextFieldInfo().type, (byte) 2))
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            file_num.set(__buf.getInt());

        } catch (PackException e) {
            if (__ret == 0) {
                return -90006;
            }
        }

        return __ret;
    }

    /**
     * Defaults: timeout 10000 and sndWhenNoNet true.
     */
    public int getOrgShareNum(long org_id, long mem_code, IntRef share_num, IntRef dir_num, IntRef file_num) {
        return getOrgShareNum(org_id, mem_code, share_num, dir_num, file_num, 10000, true);
    }

    /**
     * The three counts are valid only when the returned code is 0.
     */
    public int getOrgShareNum(long org_id, long mem_code, IntRef share_num, IntRef dir_num, IntRef file_num, int timeout, boolean sndWhenNoNet) {
        byte[] __reqobj = __packGetOrgShareNum(org_id, mem_code);

        ResponseNode __rsp = invoke("CloudDisk", "getOrgShareNum", __reqobj, timeout, sndWhenNoNet);

        return __unpackGetOrgShareNum(__rsp, share_num, dir_num, file_num);
    }

    public boolean async_getOrgShareNum(long org_id, long mem_code, GetOrgShareNumCallback callback) {
        return async_getOrgShareNum(org_id, mem_code, callback, 10000, true);
    }

    public boolean async_getOrgShareNum(long org_id, long mem_code, GetOrgShareNumCallback callback, int timeout, boolean sndWhenNoNet) {
        byte[] __reqobj = __packGetOrgShareNum(org_id, mem_code);
        return asyncCall("CloudDisk", "getOrgShareNum", __reqobj, callback, timeout, sndWhenNoNet);
    }


    //获取共享空间详情
    public static byte[] __packGetOrgShareInfo(long org_id, long share_id) {
        PackBuffer __buf = new PackBuffer();

        // Same two-long layout as the getOrgShareNum request, with share_id in the second slot.
        int bufferMaxSize = 3 + PackBuffer.sizeOfLong(org_id) + PackBuffer.sizeOfLong(share_id);

        byte[] __ret = new byte[bufferMaxSize];
        __buf.setOutBuffer(__ret);

        __buf.putByte((byte) 2);
        __buf.putByte((byte) 2);
        __buf.putLong(org_id);
        __buf.putByte((byte) 2);
        __buf.putLong(share_id);

        return __ret;
    }

    /**
     * Decodes one list of share-group user structs and appends it to users, which must be
     * non-null.
     */
    public static int __unpackGetOrgShareInfo(ResponseNode rsp, ArrayList<CloudDiskOrgShareGroupUser> users) {
        int __ret = rsp.getRetcode();
        if (__ret != 0) return __ret;

        PackBuffer __buf = new PackBuffer();
        __buf.setInBuffer(rsp.getRspdata());

        __ret = -90006;
        try {
            __ret = __buf.getInt();
        } catch (PackException e) {
            return __ret;
        }

        try {
            if (__buf.fieldCount() < 1) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!PackBuffer.typeMatches(__buf.nextFieldInfo().type, (byte) 4))
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            int users_size = __buf.getInt();
            if (users_size > 10485760 || users_size < 0)
                throw new PackException(3, "PACK_LENGTH_ERROR");
            users.ensureCapacity(users_size);

            for (int i = 0; i < users_size; ++i) {
                CloudDiskOrgShareGroupUser users_item = null;

                {
                    if (users_item == null) users_item = new CloudDiskOrgShareGroupUser();
                    users_item.unpackData(__buf);
                }
                users.add(users_item);
            }

        } catch (PackException e) {
            if (__ret == 0) {
                return -90006;
            }
        }

        return __ret;
    }

    /**
     * Defaults: timeout 10000 and sndWhenNoNet true.
     */
    public int getOrgShareInfo(long org_id, long share_id, ArrayList<CloudDiskOrgShareGroupUser> users) {
        return getOrgShareInfo(org_id, share_id, users, 10000, true);
    }

    public int getOrgShareInfo(long org_id, long share_id, ArrayList<CloudDiskOrgShareGroupUser> users, int timeout, boolean sndWhenNoNet) {
        byte[] __reqobj = __packGetOrgShareInfo(org_id, share_id);

        ResponseNode __rsp = invoke("CloudDisk", "getOrgShareInfo", __reqobj, timeout, sndWhenNoNet);

        return __unpackGetOrgShareInfo(__rsp, users);
    }

    public boolean async_getOrgShareInfo(long org_id, long share_id, GetOrgShareInfoCallback callback) {
        return async_getOrgShareInfo(org_id, share_id, callback, 10000, true);
    }

    /**
     * Same bytes as getOrgShareInfo, through asyncCall.
     */
    public boolean async_getOrgShareInfo(long org_id, long share_id, GetOrgShareInfoCallback callback, int timeout, boolean sndWhenNoNet) {
        byte[] __reqobj = __packGetOrgShareInfo(org_id, share_id);
        return asyncCall("CloudDisk", "getOrgShareInfo", __reqobj, callback, timeout, sndWhenNoNet);
    }


    //创建共享
    public static byte[] __packAddOrgShare(long org_id, String share_name) {
        PackBuffer __buf = new PackBuffer();

        // org_id as a long, then share_name as a string. The 3 fixed bytes are the count 2 and the
        // tags 2 and 3.
        int bufferMaxSize = PackBuffer.sizeOfLong(org_id) + 3 + PackBuffer.sizeOfString(share_name);

        byte[] __ret = new byte[bufferMaxSize];
        __buf.setOutBuffer(__ret);

        __buf.putByte((byte) 2);
        __buf.putByte((byte) 2);
        __buf.putLong(org_id);
        __buf.putByte((byte) 3);
        __buf.putString(share_name);

        return __ret;
    }

    /**
     * Reads one long under tag 2 into share_id, which must be non-null.
     */
    public static int __unpackAddOrgShare(ResponseNode rsp, IdHolder share_id) {
        int __ret = rsp.getRetcode();
        if (__ret != 0) return __ret;

        PackBuffer __buf = new PackBuffer();
        __buf.setInBuffer(rsp.getRspdata());

        __ret = -90006;
        try {
            __ret = __buf.getInt();
        } catch (PackException e) {
            return __ret;
        }

        try {
            if (__buf.fieldCount() < 1) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!PackBuffer.typeMatches(__buf.nextFieldInfo().type, (byte) 2))
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            share_id.set(__buf.getLong());

        } catch (PackException e) {
            if (__ret == 0) {
                return -90006;
            }
        }

        return __ret;
    }

    /**
     * Defaults: timeout 10000 and sndWhenNoNet true.
     */
    public int addOrgShare(long org_id, String share_name, IdHolder share_id) {
        return addOrgShare(org_id, share_name, share_id, 10000, true);
    }

    /**
     * share_id holds the new value only when the returned code is 0.
     */
    public int addOrgShare(long org_id, String share_name, IdHolder share_id, int timeout, boolean sndWhenNoNet) {
        byte[] __reqobj = __packAddOrgShare(org_id, share_name);

        ResponseNode __rsp = invoke("CloudDisk", "addOrgShare", __reqobj, timeout, sndWhenNoNet);

        return __unpackAddOrgShare(__rsp, share_id);
    }

    public boolean async_addOrgShare(long org_id, String share_name, AddOrgShareCallback callback) {
        return async_addOrgShare(org_id, share_name, callback, 10000, true);
    }

    public boolean async_addOrgShare(long org_id, String share_name, AddOrgShareCallback callback, int timeout, boolean sndWhenNoNet) {
        byte[] __reqobj = __packAddOrgShare(org_id, share_name);
        return asyncCall("CloudDisk", "addOrgShare", __reqobj, callback, timeout, sndWhenNoNet);
    }


    //删除共享
    public static byte[] __packDelOrgShare(long org_id, long share_id) {
        PackBuffer __buf = new PackBuffer();

        // Two long fields, with 3 fixed bytes.
        int bufferMaxSize = 3 + PackBuffer.sizeOfLong(org_id) + PackBuffer.sizeOfLong(share_id);

        byte[] __ret = new byte[bufferMaxSize];
        __buf.setOutBuffer(__ret);

        __buf.putByte((byte) 2);
        __buf.putByte((byte) 2);
        __buf.putLong(org_id);
        __buf.putByte((byte) 2);
        __buf.putLong(share_id);

        return __ret;
    }

    /**
     * Result-only decoder.
     */
    public static int __unpackDelOrgShare(ResponseNode rsp) {
        int __ret = rsp.getRetcode();
        if (__ret != 0) return __ret;

        PackBuffer __buf = new PackBuffer();
        __buf.setInBuffer(rsp.getRspdata());

        __ret = -90006;
        try {
            __ret = __buf.getInt();
        } catch (PackException e) {
            return __ret;
        }

        return __ret;
    }

    /**
     * Defaults: timeout 10000 and sndWhenNoNet true.
     */
    public int delOrgShare(long org_id, long share_id) {
        return delOrgShare(org_id, share_id, 10000, true);
    }

    public int delOrgShare(long org_id, long share_id, int timeout, boolean sndWhenNoNet) {
        byte[] __reqobj = __packDelOrgShare(org_id, share_id);

        ResponseNode __rsp = invoke("CloudDisk", "delOrgShare", __reqobj, timeout, sndWhenNoNet);

        return __unpackDelOrgShare(__rsp);
    }

    public boolean async_delOrgShare(long org_id, long share_id, DelOrgShareCallback callback) {
        return async_delOrgShare(org_id, share_id, callback, 10000, true);
    }

    public boolean async_delOrgShare(long org_id, long share_id, DelOrgShareCallback callback, int timeout, boolean sndWhenNoNet) {
        byte[] __reqobj = __packDelOrgShare(org_id, share_id);
        return asyncCall("CloudDisk", "delOrgShare", __reqobj, callback, timeout, sndWhenNoNet);
    }


    //组成员变更
    public static byte[] __packSetOrgShareMember(long org_id, long share_id, int perm_type, ArrayList<String> mem_codes) {
        PackBuffer __buf = new PackBuffer();

        // Four fields ending in a list of strings, marked by list tag 4 and element tag 3. The 6
        // fixed bytes are the count 4, three tag 2 bytes and the two list-header bytes. perm_type
        // is an int, sized with sizeOfInt and written under tag 2. Each member string adds its own
        // sizeOfString.
        int bufferMaxSize = 6 + PackBuffer.sizeOfLong(org_id) + PackBuffer.sizeOfLong(share_id) + PackBuffer.sizeOfInt(perm_type);
        if (mem_codes == null) {
            bufferMaxSize += 1;
        } else {
            bufferMaxSize += PackBuffer.sizeOfInt(mem_codes.size());
            for (int i = 0; i < mem_codes.size(); ++i) {
                bufferMaxSize += PackBuffer.sizeOfString(mem_codes.get(i));
            }
        }

        byte[] __ret = new byte[bufferMaxSize];
        __buf.setOutBuffer(__ret);

        __buf.putByte((byte) 4);
        __buf.putByte((byte) 2);
        __buf.putLong(org_id);
        __buf.putByte((byte) 2);
        __buf.putLong(share_id);
        __buf.putByte((byte) 2);
        __buf.putInt(perm_type);
        __buf.putByte((byte) 4);
        __buf.putByte((byte) 3);

        // A null mem_codes becomes a single 0, matching the 1 byte reserved in the sizing.
        // Elements of a non-null list are written one by one with putString.
        if (mem_codes == null) {
            __buf.putByte((byte) 0);
        } else {
            __buf.putInt(mem_codes.size());  // write size of list
            for (int i = 0; i < mem_codes.size(); ++i) {
                __buf.putString(mem_codes.get(i));
            }
        }

        return __ret;
    }

    /**
     * Result-only decoder.
     */
    public static int __unpackSetOrgShareMember(ResponseNode rsp) {
        int __ret = rsp.getRetcode();
        if (__ret != 0) return __ret;

        PackBuffer __buf = new PackBuffer();
        __buf.setInBuffer(rsp.getRspdata());

        __ret = -90006;
        try {
            __ret = __buf.getInt();
        } catch (PackException e) {
            return __ret;
        }

        return __ret;
    }

    /**
     * Defaults: timeout 10000 and sndWhenNoNet true.
     */
    public int setOrgShareMember(long org_id, long share_id, int perm_type, ArrayList<String> mem_codes) {
        return setOrgShareMember(org_id, share_id, perm_type, mem_codes, 10000, true);
    }

    /**
     * The result code is the only output.
     */
    public int setOrgShareMember(long org_id, long share_id, int perm_type, ArrayList<String> mem_codes, int timeout, boolean sndWhenNoNet) {
        byte[] __reqobj = __packSetOrgShareMember(org_id, share_id, perm_type, mem_codes);

        ResponseNode __rsp = invoke("CloudDisk", "setOrgShareMember", __reqobj, timeout, sndWhenNoNet);

        return __unpackSetOrgShareMember(__rsp);
    }

    public boolean async_setOrgShareMember(long org_id, long share_id, int perm_type, ArrayList<String> mem_codes, SetOrgShareMemberCallback callback) {
        return async_setOrgShareMember(org_id, share_id, perm_type, mem_codes, callback, 10000, true);
    }

    public boolean async_setOrgShareMember(long org_id, long share_id, int perm_type, ArrayList<String> mem_codes, SetOrgShareMemberCallback callback, int timeout, boolean sndWhenNoNet) {
        byte[] __reqobj = __packSetOrgShareMember(org_id, share_id, perm_type, mem_codes);
        return asyncCall("CloudDisk", "setOrgShareMember", __reqobj, callback, timeout, sndWhenNoNet);
    }


    //组成员添加
    public static byte[] __packAddOrgShareMember(long org_id, long share_id, int perm_type, ArrayList<String> mem_codes) {
        PackBuffer __buf = new PackBuffer();

        // Byte-for-byte the same layout as the setOrgShareMember request. Only the method name
        // passed to invoke or asyncCall tells the two apart.
        int bufferMaxSize = 6 + PackBuffer.sizeOfLong(org_id) + PackBuffer.sizeOfLong(share_id) + PackBuffer.sizeOfInt(perm_type);
        if (mem_codes == null) {
            bufferMaxSize += 1;
        } else {
            bufferMaxSize += PackBuffer.sizeOfInt(mem_codes.size());
            for (int i = 0; i < mem_codes.size(); ++i) {
                bufferMaxSize += PackBuffer.sizeOfString(mem_codes.get(i));
            }
        }

        byte[] __ret = new byte[bufferMaxSize];
        __buf.setOutBuffer(__ret);

        __buf.putByte((byte) 4);
        __buf.putByte((byte) 2);
        __buf.putLong(org_id);
        __buf.putByte((byte) 2);
        __buf.putLong(share_id);
        __buf.putByte((byte) 2);
        __buf.putInt(perm_type);
        __buf.putByte((byte) 4);
        __buf.putByte((byte) 3);

        if (mem_codes == null) {
            __buf.putByte((byte) 0);
        } else {
            __buf.putInt(mem_codes.size());  // write size of list
            for (int i = 0; i < mem_codes.size(); ++i) {
                __buf.putString(mem_codes.get(i));
            }
        }

        return __ret;
    }

    /**
     * Result-only decoder.
     */
    public static int __unpackAddOrgShareMember(ResponseNode rsp) {
        int __ret = rsp.getRetcode();
        if (__ret != 0) return __ret;

        PackBuffer __buf = new PackBuffer();
        __buf.setInBuffer(rsp.getRspdata());

        __ret = -90006;
        try {
            __ret = __buf.getInt();
        } catch (PackException e) {
            return __ret;
        }

        return __ret;
    }

    /**
     * Defaults: timeout 10000 and sndWhenNoNet true.
     */
    public int addOrgShareMember(long org_id, long share_id, int perm_type, ArrayList<String> mem_codes) {
        return addOrgShareMember(org_id, share_id, perm_type, mem_codes, 10000, true);
    }

    public int addOrgShareMember(long org_id, long share_id, int perm_type, ArrayList<String> mem_codes, int timeout, boolean sndWhenNoNet) {
        byte[] __reqobj = __packAddOrgShareMember(org_id, share_id, perm_type, mem_codes);

        ResponseNode __rsp = invoke("CloudDisk", "addOrgShareMember", __reqobj, timeout, sndWhenNoNet);

        return __unpackAddOrgShareMember(__rsp);
    }

    public boolean async_addOrgShareMember(long org_id, long share_id, int perm_type, ArrayList<String> mem_codes, AddOrgShareMemberCallback callback) {
        return async_addOrgShareMember(org_id, share_id, perm_type, mem_codes, callback, 10000, true);
    }

    public boolean async_addOrgShareMember(long org_id, long share_id, int perm_type, ArrayList<String> mem_codes, AddOrgShareMemberCallback callback, int timeout, boolean sndWhenNoNet) {
        byte[] __reqobj = __packAddOrgShareMember(org_id, share_id, perm_type, mem_codes);
        return asyncCall("CloudDisk", "addOrgShareMember", __reqobj, callback, timeout, sndWhenNoNet);
    }


    //组成员移除
    public static byte[] __packDelOrgShareMember(long org_id, long share_id, ArrayList<String> mem_codes) {
        PackBuffer __buf = new PackBuffer();

        // Three fields and no perm_type. The 5 fixed bytes are the count 3, two tag 2 bytes, list
        // tag 4 and element tag 3.
        int bufferMaxSize = 5 + PackBuffer.sizeOfLong(org_id) + PackBuffer.sizeOfLong(share_id);
        if (mem_codes == null) {
            bufferMaxSize += 1;
        } else {
            bufferMaxSize += PackBuffer.sizeOfInt(mem_codes.size());
            for (int i = 0; i < mem_codes.size(); ++i) {
                bufferMaxSize += PackBuffer.sizeOfString(mem_codes.get(i));
            }
        }

        byte[] __ret = new byte[bufferMaxSize];
        __buf.setOutBuffer(__ret);

        __buf.putByte((byte) 3);
        __buf.putByte((byte) 2);
        __buf.putLong(org_id);
        __buf.putByte((byte) 2);
        __buf.putLong(share_id);
        __buf.putByte((byte) 4);
        __buf.putByte((byte) 3);

        if (mem_codes == null) {
            __buf.putByte((byte) 0);
        } else {
            __buf.putInt(mem_codes.size());  // write size of list
            for (int i = 0; i < mem_codes.size(); ++i) {
                __buf.putString(mem_codes.get(i));
            }
        }

        return __ret;
    }

    /**
     * Result-only decoder.
     */
    public static int __unpackDelOrgShareMember(ResponseNode rsp) {
        int __ret = rsp.getRetcode();
        if (__ret != 0) return __ret;

        PackBuffer __buf = new PackBuffer();
        __buf.setInBuffer(rsp.getRspdata());

        __ret = -90006;
        try {
            __ret = __buf.getInt();
        } catch (PackException e) {
            return __ret;
        }

        return __ret;
    }

    /**
     * Defaults: timeout 10000 and sndWhenNoNet true.
     */
    public int delOrgShareMember(long org_id, long share_id, ArrayList<String> mem_codes) {
        return delOrgShareMember(org_id, share_id, mem_codes, 10000, true);
    }

    public int delOrgShareMember(long org_id, long share_id, ArrayList<String> mem_codes, int timeout, boolean sndWhenNoNet) {
        byte[] __reqobj = __packDelOrgShareMember(org_id, share_id, mem_codes);

        ResponseNode __rsp = invoke("CloudDisk", "delOrgShareMember", __reqobj, timeout, sndWhenNoNet);

        return __unpackDelOrgShareMember(__rsp);
    }

    public boolean async_delOrgShareMember(long org_id, long share_id, ArrayList<String> mem_codes, DelOrgShareMemberCallback callback) {
        return async_delOrgShareMember(org_id, share_id, mem_codes, callback, 10000, true);
    }

    public boolean async_delOrgShareMember(long org_id, long share_id, ArrayList<String> mem_codes, DelOrgShareMemberCallback callback, int timeout, boolean sndWhenNoNet) {
        byte[] __reqobj = __packDelOrgShareMember(org_id, share_id, mem_codes);
        return asyncCall("CloudDisk", "delOrgShareMember", __reqobj, callback, timeout, sndWhenNoNet);
    }


    //共享创建者转让
    public static byte[] __packTransfOrgShareCreator(long org_id, long share_id, String new_creator) {
        PackBuffer __buf = new PackBuffer();

        // Two longs, then new_creator as a string. The 4 fixed bytes are the count 3 and the tags
        // 2, 2 and 3.
        int bufferMaxSize = 4 + PackBuffer.sizeOfLong(org_id) + PackBuffer.sizeOfLong(share_id) + PackBuffer.sizeOfString(new_creator);

        byte[] __ret = new byte[bufferMaxSize];
        __buf.setOutBuffer(__ret);

        __buf.putByte((byte) 3);
        __buf.putByte((byte) 2);
        __buf.putLong(org_id);
        __buf.putByte((byte) 2);
        __buf.putLong(share_id);
        __buf.putByte((byte) 3);
        __buf.putString(new_creator);

        return __ret;
    }

    /**
     * Result-only decoder.
     */
    public static int __unpackTransfOrgShareCreator(ResponseNode rsp) {
        int __ret = rsp.getRetcode();
        if (__ret != 0) return __ret;

        PackBuffer __buf = new PackBuffer();
        __buf.setInBuffer(rsp.getRspdata());

        __ret = -90006;
        try {
            __ret = __buf.getInt();
        } catch (PackException e) {
            return __ret;
        }

        return __ret;
    }

    /**
     * Defaults: timeout 10000 and sndWhenNoNet true.
     */
    public int transfOrgShareCreator(long org_id, long share_id, String new_creator) {
        return transfOrgShareCreator(org_id, share_id, new_creator, 10000, true);
    }

    public int transfOrgShareCreator(long org_id, long share_id, String new_creator, int timeout, boolean sndWhenNoNet) {
        byte[] __reqobj = __packTransfOrgShareCreator(org_id, share_id, new_creator);

        ResponseNode __rsp = invoke("CloudDisk", "transfOrgShareCreator", __reqobj, timeout, sndWhenNoNet);

        return __unpackTransfOrgShareCreator(__rsp);
    }

    public boolean async_transfOrgShareCreator(long org_id, long share_id, String new_creator, TransfOrgShareCreatorCallback callback) {
        return async_transfOrgShareCreator(org_id, share_id, new_creator, callback, 10000, true);
    }

    public boolean async_transfOrgShareCreator(long org_id, long share_id, String new_creator, TransfOrgShareCreatorCallback callback, int timeout, boolean sndWhenNoNet) {
        byte[] __reqobj = __packTransfOrgShareCreator(org_id, share_id, new_creator);
        return asyncCall("CloudDisk", "transfOrgShareCreator", __reqobj, callback, timeout, sndWhenNoNet);
    }


    //共享成员主动退出
    public static byte[] __packQuitOrgShareMember(long org_id, long share_id) {
        PackBuffer __buf = new PackBuffer();

        // The same two-long layout as the other share requests that carry only org_id and
        // share_id.
        int bufferMaxSize = 3 + PackBuffer.sizeOfLong(org_id) + PackBuffer.sizeOfLong(share_id);

        byte[] __ret = new byte[bufferMaxSize];
        __buf.setOutBuffer(__ret);

        __buf.putByte((byte) 2);
        __buf.putByte((byte) 2);
        __buf.putLong(org_id);
        __buf.putByte((byte) 2);
        __buf.putLong(share_id);

        return __ret;
    }

    /**
     * Result-only decoder.
     */
    public static int __unpackQuitOrgShareMember(ResponseNode rsp) {
        int __ret = rsp.getRetcode();
        if (__ret != 0) return __ret;

        PackBuffer __buf = new PackBuffer();
        __buf.setInBuffer(rsp.getRspdata());

        __ret = -90006;
        try {
            __ret = __buf.getInt();
        } catch (PackException e) {
            return __ret;
        }

        return __ret;
    }

    /**
     * Defaults: timeout 10000 and sndWhenNoNet true.
     */
    public int quitOrgShareMember(long org_id, long share_id) {
        return quitOrgShareMember(org_id, share_id, 10000, true);
    }

    public int quitOrgShareMember(long org_id, long share_id, int timeout, boolean sndWhenNoNet) {
        byte[] __reqobj = __packQuitOrgShareMember(org_id, share_id);

        ResponseNode __rsp = invoke("CloudDisk", "quitOrgShareMember", __reqobj, timeout, sndWhenNoNet);

        return __unpackQuitOrgShareMember(__rsp);
    }

    public boolean async_quitOrgShareMember(long org_id, long share_id, QuitOrgShareMemberCallback callback) {
        return async_quitOrgShareMember(org_id, share_id, callback, 10000, true);
    }

    public boolean async_quitOrgShareMember(long org_id, long share_id, QuitOrgShareMemberCallback callback, int timeout, boolean sndWhenNoNet) {
        byte[] __reqobj = __packQuitOrgShareMember(org_id, share_id);
        return asyncCall("CloudDisk", "quitOrgShareMember", __reqobj, callback, timeout, sndWhenNoNet);
    }


    //修改共享名称
    public static byte[] __packModifyOrgShareName(long org_id, long share_id, String share_name) {
        PackBuffer __buf = new PackBuffer();

        // Same layout as the transfer-creator request, with share_name as the string.
        int bufferMaxSize = 4 + PackBuffer.sizeOfLong(org_id) + PackBuffer.sizeOfLong(share_id) + PackBuffer.sizeOfString(share_name);

        byte[] __ret = new byte[bufferMaxSize];
        __buf.setOutBuffer(__ret);

        __buf.putByte((byte) 3);
        __buf.putByte((byte) 2);
        __buf.putLong(org_id);
        __buf.putByte((byte) 2);
        __buf.putLong(share_id);
        __buf.putByte((byte) 3);
        __buf.putString(share_name);

        return __ret;
    }

    /**
     * Result-only decoder.
     */
    public static int __unpackModifyOrgShareName(ResponseNode rsp) {
        int __ret = rsp.getRetcode();
        if (__ret != 0) return __ret;

        PackBuffer __buf = new PackBuffer();
        __buf.setInBuffer(rsp.getRspdata());

        __ret = -90006;
        try {
            __ret = __buf.getInt();
        } catch (PackException e) {
            return __ret;
        }

        return __ret;
    }

    /**
     * Defaults: timeout 10000 and sndWhenNoNet true.
     */
    public int modifyOrgShareName(long org_id, long share_id, String share_name) {
        return modifyOrgShareName(org_id, share_id, share_name, 10000, true);
    }

    public int modifyOrgShareName(long org_id, long share_id, String share_name, int timeout, boolean sndWhenNoNet) {
        byte[] __reqobj = __packModifyOrgShareName(org_id, share_id, share_name);

        ResponseNode __rsp = invoke("CloudDisk", "modifyOrgShareName", __reqobj, timeout, sndWhenNoNet);

        return __unpackModifyOrgShareName(__rsp);
    }

    public boolean async_modifyOrgShareName(long org_id, long share_id, String share_name, ModifyOrgShareNameCallback callback) {
        return async_modifyOrgShareName(org_id, share_id, share_name, callback, 10000, true);
    }

    public boolean async_modifyOrgShareName(long org_id, long share_id, String share_name, ModifyOrgShareNameCallback callback, int timeout, boolean sndWhenNoNet) {
        byte[] __reqobj = __packModifyOrgShareName(org_id, share_id, share_name);
        return asyncCall("CloudDisk", "modifyOrgShareName", __reqobj, callback, timeout, sndWhenNoNet);
    }


    //获取个人网盘的上传地址列表
    public static byte[] __packReadyUploadUser(long dir_id, ArrayList<CloudDiskUploadBaseInfo> upload) {
        PackBuffer __buf = new PackBuffer();

        // dir_id as a long, then a list of upload structs with list tag 4 and element tag 6. The 4
        // fixed bytes are the count 2, tag 2, tag 4 and tag 6. Each element's bytes come from its
        // own size(), and its packData writes them, so the two must agree for the allocation to
        // fit.
        int bufferMaxSize = PackBuffer.sizeOfLong(dir_id) + 4;
        if (upload == null) {
            bufferMaxSize += 1;
        } else {
            bufferMaxSize += PackBuffer.sizeOfInt(upload.size());
            for (int i = 0; i < upload.size(); ++i) {
                bufferMaxSize += upload.get(i).size();
            }
        }

        byte[] __ret = new byte[bufferMaxSize];
        __buf.setOutBuffer(__ret);

        __buf.putByte((byte) 2);
        __buf.putByte((byte) 2);
        __buf.putLong(dir_id);
        __buf.putByte((byte) 4);
        __buf.putByte((byte) 6);

        if (upload == null) {
            __buf.putByte((byte) 0);
        } else {
            __buf.putInt(upload.size());  // write size of list
            for (int i = 0; i < upload.size(); ++i) {
                // Each struct writes itself straight into this buffer at the current position,
                // after the list count.
                upload.get(i).packData(__buf);
            }
        }

        return __ret;
    }

    /**
     * Decodes one list of upload-info structs and appends it to upload_image, which must be
     * non-null.
     */
    public static int __unpackReadyUploadUser(ResponseNode rsp, ArrayList<CloudDiskUploadInfo> upload_image) {
        int __ret = rsp.getRetcode();
        if (__ret != 0) return __ret;

        PackBuffer __buf = new PackBuffer();
        __buf.setInBuffer(rsp.getRspdata());

        __ret = -90006;
        try {
            __ret = __buf.getInt();
        } catch (PackException e) {
            return __ret;
        }

        try {
            if (__buf.fieldCount() < 1) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!PackBuffer.typeMatches(__buf.nextFieldInfo().type, (byte) 4))
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            int upload_image_size = __buf.getInt();
            if (upload_image_size > 10485760 || upload_image_size < 0)
                throw new PackException(3, "PACK_LENGTH_ERROR");
            upload_image.ensureCapacity(upload_image_size);

            for (int i = 0; i < upload_image_size; ++i) {
                CloudDiskUploadInfo upload_image_item = null;

                {
                    if (upload_image_item == null) upload_image_item = new CloudDiskUploadInfo();
                    upload_image_item.unpackData(__buf);
                }
                upload_image.add(upload_image_item);
            }

        } catch (PackException e) {
            if (__ret == 0) {
                return -90006;
            }
        }

        return __ret;
    }

    /**
     * Defaults: timeout 10000 and sndWhenNoNet true.
     */
    public int readyUploadUser(long dir_id, ArrayList<CloudDiskUploadBaseInfo> upload, ArrayList<CloudDiskUploadInfo> upload_image) {
        return readyUploadUser(dir_id, upload, upload_image, 10000, true);
    }

    /**
     * The upload list goes out in the request, and the reply's structs are appended to
     * upload_image.
     */
    public int readyUploadUser(long dir_id, ArrayList<CloudDiskUploadBaseInfo> upload, ArrayList<CloudDiskUploadInfo> upload_image, int timeout, boolean sndWhenNoNet) {
        byte[] __reqobj = __packReadyUploadUser(dir_id, upload);

        ResponseNode __rsp = invoke("CloudDisk", "readyUploadUser", __reqobj, timeout, sndWhenNoNet);

        return __unpackReadyUploadUser(__rsp, upload_image);
    }

    public boolean async_readyUploadUser(long dir_id, ArrayList<CloudDiskUploadBaseInfo> upload, ReadyUploadUserCallback callback) {
        return async_readyUploadUser(dir_id, upload, callback, 10000, true);
    }

    /**
     * Same request as readyUploadUser; upload_image plays no part on this path.
     */
    public boolean async_readyUploadUser(long dir_id, ArrayList<CloudDiskUploadBaseInfo> upload, ReadyUploadUserCallback callback, int timeout, boolean sndWhenNoNet) {
        byte[] __reqobj = __packReadyUploadUser(dir_id, upload);
        return asyncCall("CloudDisk", "readyUploadUser", __reqobj, callback, timeout, sndWhenNoNet);
    }


    //获取组织网盘的上传地址列表
    public static byte[] __packReadyUploadOrg(long org_id, byte aim, long sub_org_id, long dir_id, ArrayList<CloudDiskUploadBaseInfo> upload) {
        PackBuffer __buf = new PackBuffer();

        // Five fields. The 8 fixed bytes are the count 5, tag 2, tag 1 and the aim byte, tag 2,
        // tag 2, and the list header tags 4 and 6. Struct sizes are added per element, as in the
        // personal upload request.
        int bufferMaxSize = 8 + PackBuffer.sizeOfLong(org_id) + PackBuffer.sizeOfLong(sub_org_id) + PackBuffer.sizeOfLong(dir_id);
        if (upload == null) {
            bufferMaxSize += 1;
        } else {
            bufferMaxSize += PackBuffer.sizeOfInt(upload.size());
            for (int i = 0; i < upload.size(); ++i) {
                bufferMaxSize += upload.get(i).size();
            }
        }

        byte[] __ret = new byte[bufferMaxSize];
        __buf.setOutBuffer(__ret);

        __buf.putByte((byte) 5);
        __buf.putByte((byte) 2);
        __buf.putLong(org_id);
        __buf.putByte((byte) 1);
        __buf.putByte(aim);
        __buf.putByte((byte) 2);
        __buf.putLong(sub_org_id);
        __buf.putByte((byte) 2);
        __buf.putLong(dir_id);
        __buf.putByte((byte) 4);
        __buf.putByte((byte) 6);

        if (upload == null) {
            __buf.putByte((byte) 0);
        } else {
            __buf.putInt(upload.size());  // write size of list
            for (int i = 0; i < upload.size(); ++i) {
                upload.get(i).packData(__buf);
            }
        }

        return __ret;
    }

    /**
     * Same decoding as __unpackReadyUploadUser.
     */
    public static int __unpackReadyUploadOrg(ResponseNode rsp, ArrayList<CloudDiskUploadInfo> upload_image) {
        int __ret = rsp.getRetcode();
        if (__ret != 0) return __ret;

        PackBuffer __buf = new PackBuffer();
        __buf.setInBuffer(rsp.getRspdata());

        __ret = -90006;
        try {
            __ret = __buf.getInt();
        } catch (PackException e) {
            return __ret;
        }

        try {
            if (__buf.fieldCount() < 1) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!PackBuffer.typeMatches(__buf.nextFieldInfo().type, (byte) 4))
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            int upload_image_size = __buf.getInt();
            if (upload_image_size > 10485760 || upload_image_size < 0)
                throw new PackException(3, "PACK_LENGTH_ERROR");
            upload_image.ensureCapacity(upload_image_size);

            for (int i = 0; i < upload_image_size; ++i) {
                CloudDiskUploadInfo upload_image_item = null;

                {
                    if (upload_image_item == null) upload_image_item = new CloudDiskUploadInfo();
                    upload_image_item.unpackData(__buf);
                }
                upload_image.add(upload_image_item);
            }

        } catch (PackException e) {
            if (__ret == 0) {
                return -90006;
            }
        }

        return __ret;
    }

    /**
     * Defaults: timeout 10000 and sndWhenNoNet true.
     */
    public int readyUploadOrg(long org_id, byte aim, long sub_org_id, long dir_id, ArrayList<CloudDiskUploadBaseInfo> upload, ArrayList<CloudDiskUploadInfo> upload_image) {
        return readyUploadOrg(org_id, aim, sub_org_id, dir_id, upload, upload_image, 10000, true);
    }

    public int readyUploadOrg(long org_id, byte aim, long sub_org_id, long dir_id, ArrayList<CloudDiskUploadBaseInfo> upload, ArrayList<CloudDiskUploadInfo> upload_image, int timeout, boolean sndWhenNoNet) {
        byte[] __reqobj = __packReadyUploadOrg(org_id, aim, sub_org_id, dir_id, upload);

        ResponseNode __rsp = invoke("CloudDisk", "readyUploadOrg", __reqobj, timeout, sndWhenNoNet);

        return __unpackReadyUploadOrg(__rsp, upload_image);
    }

    public boolean async_readyUploadOrg(long org_id, byte aim, long sub_org_id, long dir_id, ArrayList<CloudDiskUploadBaseInfo> upload, ReadyUploadOrgCallback callback) {
        return async_readyUploadOrg(org_id, aim, sub_org_id, dir_id, upload, callback, 10000, true);
    }

    public boolean async_readyUploadOrg(long org_id, byte aim, long sub_org_id, long dir_id, ArrayList<CloudDiskUploadBaseInfo> upload, ReadyUploadOrgCallback callback, int timeout, boolean sndWhenNoNet) {
        byte[] __reqobj = __packReadyUploadOrg(org_id, aim, sub_org_id, dir_id, upload);
        return asyncCall("CloudDisk", "readyUploadOrg", __reqobj, callback, timeout, sndWhenNoNet);
    }


    //上传结束(个人网盘)
    public static byte[] __packUploadUserEnd(long dir_id, boolean need_comp) {
        PackBuffer __buf = new PackBuffer();

        // dir_id as a long, then need_comp under tag 1. The 4 fixed bytes are the count 2, tag 2,
        // tag 1, and one byte counted for the boolean.
        int bufferMaxSize = 4 + PackBuffer.sizeOfLong(dir_id);

        byte[] __ret = new byte[bufferMaxSize];
        __buf.setOutBuffer(__ret);

        __buf.putByte((byte) 2);
        __buf.putByte((byte) 2);
        __buf.putLong(dir_id);
        __buf.putByte((byte) 1);
        __buf.putBoolean(need_comp);

        return __ret;
    }

    /**
     * Result-only decoder.
     */
    public static int __unpackUploadUserEnd(ResponseNode rsp) {
        int __ret = rsp.getRetcode();
        if (__ret != 0) return __ret;

        PackBuffer __buf = new PackBuffer();
        __buf.setInBuffer(rsp.getRspdata());

        __ret = -90006;
        try {
            __ret = __buf.getInt();
        } catch (PackException e) {
            return __ret;
        }

        return __ret;
    }

    /**
     * Defaults: timeout 10000 and sndWhenNoNet true.
     */
    public int uploadUserEnd(long dir_id, boolean need_comp) {
        return uploadUserEnd(dir_id, need_comp, 10000, true);
    }

    public int uploadUserEnd(long dir_id, boolean need_comp, int timeout, boolean sndWhenNoNet) {
        byte[] __reqobj = __packUploadUserEnd(dir_id, need_comp);

        ResponseNode __rsp = invoke("CloudDisk", "uploadUserEnd", __reqobj, timeout, sndWhenNoNet);

        return __unpackUploadUserEnd(__rsp);
    }

    public boolean async_uploadUserEnd(long dir_id, boolean need_comp, UploadUserEndCallback callback) {
        return async_uploadUserEnd(dir_id, need_comp, callback, 10000, true);
    }

    public boolean async_uploadUserEnd(long dir_id, boolean need_comp, UploadUserEndCallback callback, int timeout, boolean sndWhenNoNet) {
        byte[] __reqobj = __packUploadUserEnd(dir_id, need_comp);
        return asyncCall("CloudDisk", "uploadUserEnd", __reqobj, callback, timeout, sndWhenNoNet);
    }


    //上传结束(组织网盘)
    public static byte[] __packUploadOrgEnd(long org_id, byte aim, long sub_org_id, long dir_id, boolean need_comp) {
        PackBuffer __buf = new PackBuffer();

        // The 8 fixed bytes are the count 5, tag 2, tag 1 and the aim byte, tag 2, tag 2, tag 1,
        // and one byte for need_comp.
        int bufferMaxSize = 8 + PackBuffer.sizeOfLong(org_id) + PackBuffer.sizeOfLong(sub_org_id) + PackBuffer.sizeOfLong(dir_id);

        byte[] __ret = new byte[bufferMaxSize];
        __buf.setOutBuffer(__ret);

        __buf.putByte((byte) 5);
        __buf.putByte((byte) 2);
        __buf.putLong(org_id);
        __buf.putByte((byte) 1);
        __buf.putByte(aim);
        __buf.putByte((byte) 2);
        __buf.putLong(sub_org_id);
        __buf.putByte((byte) 2);
        __buf.putLong(dir_id);
        __buf.putByte((byte) 1);
        __buf.putBoolean(need_comp);

        return __ret;
    }

    /**
     * Result-only decoder.
     */
    public static int __unpackUploadOrgEnd(ResponseNode rsp) {
        int __ret = rsp.getRetcode();
        if (__ret != 0) return __ret;

        PackBuffer __buf = new PackBuffer();
        __buf.setInBuffer(rsp.getRspdata());

        __ret = -90006;
        try {
            __ret = __buf.getInt();
        } catch (PackException e) {
            return __ret;
        }

        return __ret;
    }

    /**
     * Defaults: timeout 10000 and sndWhenNoNet true.
     */
    public int uploadOrgEnd(long org_id, byte aim, long sub_org_id, long dir_id, boolean need_comp) {
        return uploadOrgEnd(org_id, aim, sub_org_id, dir_id, need_comp, 10000, true);
    }

    public int uploadOrgEnd(long org_id, byte aim, long sub_org_id, long dir_id, boolean need_comp, int timeout, boolean sndWhenNoNet) {
        byte[] __reqobj = __packUploadOrgEnd(org_id, aim, sub_org_id, dir_id, need_comp);

        ResponseNode __rsp = invoke("CloudDisk", "uploadOrgEnd", __reqobj, timeout, sndWhenNoNet);

        return __unpackUploadOrgEnd(__rsp);
    }

    public boolean async_uploadOrgEnd(long org_id, byte aim, long sub_org_id, long dir_id, boolean need_comp, UploadOrgEndCallback callback) {
        return async_uploadOrgEnd(org_id, aim, sub_org_id, dir_id, need_comp, callback, 10000, true);
    }

    public boolean async_uploadOrgEnd(long org_id, byte aim, long sub_org_id, long dir_id, boolean need_comp, UploadOrgEndCallback callback, int timeout, boolean sndWhenNoNet) {
        byte[] __reqobj = __packUploadOrgEnd(org_id, aim, sub_org_id, dir_id, need_comp);
        return asyncCall("CloudDisk", "uploadOrgEnd", __reqobj, callback, timeout, sndWhenNoNet);
    }


    //获取个人网盘文件下载地址
    public static byte[] __packGetSelfDownUrl(long file_id) {
        PackBuffer __buf = new PackBuffer();

        // A single file_id long plus two header bytes.
        int bufferMaxSize = PackBuffer.sizeOfLong(file_id) + 2;

        byte[] __ret = new byte[bufferMaxSize];
        __buf.setOutBuffer(__ret);

        __buf.putByte((byte) 1);
        __buf.putByte((byte) 2);
        __buf.putLong(file_id);

        return __ret;
    }

    /**
     * Reads one string under tag 3 into down_url, which must be non-null.
     */
    public static int __unpackGetSelfDownUrl(ResponseNode rsp, StringHolder down_url) {
        int __ret = rsp.getRetcode();
        if (__ret != 0) return __ret;

        PackBuffer __buf = new PackBuffer();
        __buf.setInBuffer(rsp.getRspdata());

        __ret = -90006;
        try {
            __ret = __buf.getInt();
        } catch (PackException e) {
            return __ret;
        }

        try {
            if (__buf.fieldCount() < 1) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!PackBuffer.typeMatches(__buf.nextFieldInfo().type, (byte) 3))
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            down_url.set(__buf.getString());

        } catch (PackException e) {
            if (__ret == 0) {
                return -90006;
            }
        }

        return __ret;
    }

    /**
     * Defaults: timeout 10000 and sndWhenNoNet true.
     */
    public int getSelfDownUrl(long file_id, StringHolder down_url) {
        return getSelfDownUrl(file_id, down_url, 10000, true);
    }

    /**
     * down_url is set only when decoding reached the string field.
     */
    public int getSelfDownUrl(long file_id, StringHolder down_url, int timeout, boolean sndWhenNoNet) {
        byte[] __reqobj = __packGetSelfDownUrl(file_id);

        ResponseNode __rsp = invoke("CloudDisk", "getSelfDownUrl", __reqobj, timeout, sndWhenNoNet);

        return __unpackGetSelfDownUrl(__rsp, down_url);
    }

    public boolean async_getSelfDownUrl(long file_id, GetSelfDownUrlCallback callback) {
        return async_getSelfDownUrl(file_id, callback, 10000, true);
    }

    public boolean async_getSelfDownUrl(long file_id, GetSelfDownUrlCallback callback, int timeout, boolean sndWhenNoNet) {
        byte[] __reqobj = __packGetSelfDownUrl(file_id);
        return asyncCall("CloudDisk", "getSelfDownUrl", __reqobj, callback, timeout, sndWhenNoNet);
    }


    //获取组织空间文件(夹)下载地址
    public static byte[] __packGetOrgDownUrl(long org_id, byte aim, long sub_org_id, long file_id) {
        PackBuffer __buf = new PackBuffer();

        // Four fields, with the same fixed 6 bytes as the getOrgData request and file_id in the
        // last long slot.
        int bufferMaxSize = 6 + PackBuffer.sizeOfLong(org_id) + PackBuffer.sizeOfLong(sub_org_id) + PackBuffer.sizeOfLong(file_id);

        byte[] __ret = new byte[bufferMaxSize];
        __buf.setOutBuffer(__ret);

        __buf.putByte((byte) 4);
        __buf.putByte((byte) 2);
        __buf.putLong(org_id);
        __buf.putByte((byte) 1);
        __buf.putByte(aim);
        __buf.putByte((byte) 2);
        __buf.putLong(sub_org_id);
        __buf.putByte((byte) 2);
        __buf.putLong(file_id);

        return __ret;
    }

    /**
     * Same single-string decoding as __unpackGetSelfDownUrl.
     */
    public static int __unpackGetOrgDownUrl(ResponseNode rsp, StringHolder down_url) {
        int __ret = rsp.getRetcode();
        if (__ret != 0) return __ret;

        PackBuffer __buf = new PackBuffer();
        __buf.setInBuffer(rsp.getRspdata());

        __ret = -90006;
        try {
            __ret = __buf.getInt();
        } catch (PackException e) {
            return __ret;
        }

        try {
            if (__buf.fieldCount() < 1) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!PackBuffer.typeMatches(__buf.nextFieldInfo().type, (byte) 3))
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            down_url.set(__buf.getString());

        } catch (PackException e) {
            if (__ret == 0) {
                return -90006;
            }
        }

        return __ret;
    }

    /**
     * Defaults: timeout 10000 and sndWhenNoNet true.
     */
    public int getOrgDownUrl(long org_id, byte aim, long sub_org_id, long file_id, StringHolder down_url) {
        return getOrgDownUrl(org_id, aim, sub_org_id, file_id, down_url, 10000, true);
    }

    public int getOrgDownUrl(long org_id, byte aim, long sub_org_id, long file_id, StringHolder down_url, int timeout, boolean sndWhenNoNet) {
        byte[] __reqobj = __packGetOrgDownUrl(org_id, aim, sub_org_id, file_id);

        ResponseNode __rsp = invoke("CloudDisk", "getOrgDownUrl", __reqobj, timeout, sndWhenNoNet);

        return __unpackGetOrgDownUrl(__rsp, down_url);
    }

    public boolean async_getOrgDownUrl(long org_id, byte aim, long sub_org_id, long file_id, GetOrgDownUrlCallback callback) {
        return async_getOrgDownUrl(org_id, aim, sub_org_id, file_id, callback, 10000, true);
    }

    public boolean async_getOrgDownUrl(long org_id, byte aim, long sub_org_id, long file_id, GetOrgDownUrlCallback callback, int timeout, boolean sndWhenNoNet) {
        byte[] __reqobj = __packGetOrgDownUrl(org_id, aim, sub_org_id, file_id);
        return asyncCall("CloudDisk", "getOrgDownUrl", __reqobj, callback, timeout, sndWhenNoNet);
    }


    //获取组空间文件下载地址
    public static byte[] __packGetOrgGroupDownUrl(long org_id, long group_id, long file_id) {
        PackBuffer __buf = new PackBuffer();

        // Three longs. The 4 fixed bytes are the count 3 and a tag 2 before each long.
        int bufferMaxSize = 4 + PackBuffer.sizeOfLong(org_id) + PackBuffer.sizeOfLong(group_id) + PackBuffer.sizeOfLong(file_id);

        byte[] __ret = new byte[bufferMaxSize];
        __buf.setOutBuffer(__ret);

        __buf.putByte((byte) 3);
        __buf.putByte((byte) 2);
        __buf.putLong(org_id);
        __buf.putByte((byte) 2);
        __buf.putLong(group_id);
        __buf.putByte((byte) 2);
        __buf.putLong(file_id);

        return __ret;
    }

    /**
     * One string field into down_url.
     */
    public static int __unpackGetOrgGroupDownUrl(ResponseNode rsp, StringHolder down_url) {
        int __ret = rsp.getRetcode();
        if (__ret != 0) return __ret;

        PackBuffer __buf = new PackBuffer();
        __buf.setInBuffer(rsp.getRspdata());

        __ret = -90006;
        try {
            __ret = __buf.getInt();
        } catch (PackException e) {
            return __ret;
        }

        try {
            if (__buf.fieldCount() < 1) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!PackBuffer.typeMatches(__buf.nextFieldInfo().type, (byte) 3))
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            down_url.set(__buf.getString());

        } catch (PackException e) {
            if (__ret == 0) {
                return -90006;
            }
        }

        return __ret;
    }

    /**
     * Defaults: timeout 10000 and sndWhenNoNet true.
     */
    public int getOrgGroupDownUrl(long org_id, long group_id, long file_id, StringHolder down_url) {
        return getOrgGroupDownUrl(org_id, group_id, file_id, down_url, 10000, true);
    }

    public int getOrgGroupDownUrl(long org_id, long group_id, long file_id, StringHolder down_url, int timeout, boolean sndWhenNoNet) {
        byte[] __reqobj = __packGetOrgGroupDownUrl(org_id, group_id, file_id);

        ResponseNode __rsp = invoke("CloudDisk", "getOrgGroupDownUrl", __reqobj, timeout, sndWhenNoNet);

        return __unpackGetOrgGroupDownUrl(__rsp, down_url);
    }

    public boolean async_getOrgGroupDownUrl(long org_id, long group_id, long file_id, GetOrgGroupDownUrlCallback callback) {
        return async_getOrgGroupDownUrl(org_id, group_id, file_id, callback, 10000, true);
    }

    public boolean async_getOrgGroupDownUrl(long org_id, long group_id, long file_id, GetOrgGroupDownUrlCallback callback, int timeout, boolean sndWhenNoNet) {
        byte[] __reqobj = __packGetOrgGroupDownUrl(org_id, group_id, file_id);
        return asyncCall("CloudDisk", "getOrgGroupDownUrl", __reqobj, callback, timeout, sndWhenNoNet);
    }


    //个人空间文件分享
    public static byte[] __packShareSelfFile(long file_id) {
        PackBuffer __buf = new PackBuffer();

        // One long field, the same layout as the getSelfDownUrl request.
        int bufferMaxSize = PackBuffer.sizeOfLong(file_id) + 2;

        byte[] __ret = new byte[bufferMaxSize];
        __buf.setOutBuffer(__ret);

        __buf.putByte((byte) 1);
        __buf.putByte((byte) 2);
        __buf.putLong(file_id);

        return __ret;
    }

    /**
     * Reads the single string reply into down_url.
     */
    public static int __unpackShareSelfFile(ResponseNode rsp, StringHolder down_url) {
        int __ret = rsp.getRetcode();
        if (__ret != 0) return __ret;

        PackBuffer __buf = new PackBuffer();
        __buf.setInBuffer(rsp.getRspdata());

        __ret = -90006;
        try {
            __ret = __buf.getInt();
        } catch (PackException e) {
            return __ret;
        }

        try {
            if (__buf.fieldCount() < 1) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!PackBuffer.typeMatches(__buf.nextFieldInfo().type, (byte) 3))
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            down_url.set(__buf.getString());

        } catch (PackException e) {
            if (__ret == 0) {
                return -90006;
            }
        }

        return __ret;
    }

    /**
     * Defaults: timeout 10000 and sndWhenNoNet true.
     */
    public int shareSelfFile(long file_id, StringHolder down_url) {
        return shareSelfFile(file_id, down_url, 10000, true);
    }

    public int shareSelfFile(long file_id, StringHolder down_url, int timeout, boolean sndWhenNoNet) {
        byte[] __reqobj = __packShareSelfFile(file_id);

        ResponseNode __rsp = invoke("CloudDisk", "shareSelfFile", __reqobj, timeout, sndWhenNoNet);

        return __unpackShareSelfFile(__rsp, down_url);
    }

    public boolean async_shareSelfFile(long file_id, ShareSelfFileCallback callback) {
        return async_shareSelfFile(file_id, callback, 10000, true);
    }

    public boolean async_shareSelfFile(long file_id, ShareSelfFileCallback callback, int timeout, boolean sndWhenNoNet) {
        byte[] __reqobj = __packShareSelfFile(file_id);
        return asyncCall("CloudDisk", "shareSelfFile", __reqobj, callback, timeout, sndWhenNoNet);
    }


    //组织空间文件分享
    public static byte[] __packShareOrgFile(long org_id, byte aim, long sub_org_id, long file_id) {
        PackBuffer __buf = new PackBuffer();

        // Same four-field layout and fixed 6 bytes as the getOrgDownUrl request.
        int bufferMaxSize = 6 + PackBuffer.sizeOfLong(org_id) + PackBuffer.sizeOfLong(sub_org_id) + PackBuffer.sizeOfLong(file_id);

        byte[] __ret = new byte[bufferMaxSize];
        __buf.setOutBuffer(__ret);

        __buf.putByte((byte) 4);
        __buf.putByte((byte) 2);
        __buf.putLong(org_id);
        __buf.putByte((byte) 1);
        __buf.putByte(aim);
        __buf.putByte((byte) 2);
        __buf.putLong(sub_org_id);
        __buf.putByte((byte) 2);
        __buf.putLong(file_id);

        return __ret;
    }

    /**
     * One string field into down_url.
     */
    public static int __unpackShareOrgFile(ResponseNode rsp, StringHolder down_url) {
        int __ret = rsp.getRetcode();
        if (__ret != 0) return __ret;

        PackBuffer __buf = new PackBuffer();
        __buf.setInBuffer(rsp.getRspdata());

        __ret = -90006;
        try {
            __ret = __buf.getInt();
        } catch (PackException e) {
            return __ret;
        }

        try {
            if (__buf.fieldCount() < 1) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!PackBuffer.typeMatches(__buf.nextFieldInfo().type, (byte) 3))
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            down_url.set(__buf.getString());

        } catch (PackException e) {
            if (__ret == 0) {
                return -90006;
            }
        }

        return __ret;
    }

    /**
     * Defaults: timeout 10000 and sndWhenNoNet true.
     */
    public int shareOrgFile(long org_id, byte aim, long sub_org_id, long file_id, StringHolder down_url) {
        return shareOrgFile(org_id, aim, sub_org_id, file_id, down_url, 10000, true);
    }

    public int shareOrgFile(long org_id, byte aim, long sub_org_id, long file_id, StringHolder down_url, int timeout, boolean sndWhenNoNet) {
        byte[] __reqobj = __packShareOrgFile(org_id, aim, sub_org_id, file_id);

        ResponseNode __rsp = invoke("CloudDisk", "shareOrgFile", __reqobj, timeout, sndWhenNoNet);

        return __unpackShareOrgFile(__rsp, down_url);
    }

    public boolean async_shareOrgFile(long org_id, byte aim, long sub_org_id, long file_id, ShareOrgFileCallback callback) {
        return async_shareOrgFile(org_id, aim, sub_org_id, file_id, callback, 10000, true);
    }

    public boolean async_shareOrgFile(long org_id, byte aim, long sub_org_id, long file_id, ShareOrgFileCallback callback, int timeout, boolean sndWhenNoNet) {
        byte[] __reqobj = __packShareOrgFile(org_id, aim, sub_org_id, file_id);
        return asyncCall("CloudDisk", "shareOrgFile", __reqobj, callback, timeout, sndWhenNoNet);
    }


    //获取他人分享下载地址
    public static byte[] __packGetOtherUserDownUrl(String account, long org_id, String share_code) {
        PackBuffer __buf = new PackBuffer();

        // account is written first as a string under tag 3, then org_id, then share_code. The 4
        // fixed bytes are the count 3 and the tags 3, 2 and 3.
        int bufferMaxSize = 4 + PackBuffer.sizeOfString(account) + PackBuffer.sizeOfLong(org_id) + PackBuffer.sizeOfString(share_code);

        byte[] __ret = new byte[bufferMaxSize];
        __buf.setOutBuffer(__ret);

        __buf.putByte((byte) 3);
        __buf.putByte((byte) 3);
        __buf.putString(account);
        __buf.putByte((byte) 2);
        __buf.putLong(org_id);
        __buf.putByte((byte) 3);
        __buf.putString(share_code);

        return __ret;
    }

    /**
     * One string field into down_url.
     */
    public static int __unpackGetOtherUserDownUrl(ResponseNode rsp, StringHolder down_url) {
        int __ret = rsp.getRetcode();
        if (__ret != 0) return __ret;

        PackBuffer __buf = new PackBuffer();
        __buf.setInBuffer(rsp.getRspdata());

        __ret = -90006;
        try {
            __ret = __buf.getInt();
        } catch (PackException e) {
            return __ret;
        }

        try {
            if (__buf.fieldCount() < 1) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!PackBuffer.typeMatches(__buf.nextFieldInfo().type, (byte) 3))
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            down_url.set(__buf.getString());

        } catch (PackException e) {
            if (__ret == 0) {
                return -90006;
            }
        }

        return __ret;
    }

    /**
     * Defaults: timeout 10000 and sndWhenNoNet true.
     */
    public int getOtherUserDownUrl(String account, long org_id, String share_code, StringHolder down_url) {
        return getOtherUserDownUrl(account, org_id, share_code, down_url, 10000, true);
    }

    public int getOtherUserDownUrl(String account, long org_id, String share_code, StringHolder down_url, int timeout, boolean sndWhenNoNet) {
        byte[] __reqobj = __packGetOtherUserDownUrl(account, org_id, share_code);

        ResponseNode __rsp = invoke("CloudDisk", "getOtherUserDownUrl", __reqobj, timeout, sndWhenNoNet);

        return __unpackGetOtherUserDownUrl(__rsp, down_url);
    }

    public boolean async_getOtherUserDownUrl(String account, long org_id, String share_code, GetOtherUserDownUrlCallback callback) {
        return async_getOtherUserDownUrl(account, org_id, share_code, callback, 10000, true);
    }

    public boolean async_getOtherUserDownUrl(String account, long org_id, String share_code, GetOtherUserDownUrlCallback callback, int timeout, boolean sndWhenNoNet) {
        byte[] __reqobj = __packGetOtherUserDownUrl(account, org_id, share_code);
        return asyncCall("CloudDisk", "getOtherUserDownUrl", __reqobj, callback, timeout, sndWhenNoNet);
    }


    //获取他人分享下载地址
    public static byte[] __packGetOtherOrgDownUrl(String account, long org_id, long dir_id, String share_code) {
        PackBuffer __buf = new PackBuffer();

        // Four fields: account, org_id, dir_id and share_code. The 5 fixed bytes are the count 4
        // and the tags 3, 2, 2 and 3.
        int bufferMaxSize = 5 + PackBuffer.sizeOfString(account) + PackBuffer.sizeOfLong(org_id) + PackBuffer.sizeOfLong(dir_id) + PackBuffer.sizeOfString(share_code);

        byte[] __ret = new byte[bufferMaxSize];
        __buf.setOutBuffer(__ret);

        __buf.putByte((byte) 4);
        __buf.putByte((byte) 3);
        __buf.putString(account);
        __buf.putByte((byte) 2);
        __buf.putLong(org_id);
        __buf.putByte((byte) 2);
        __buf.putLong(dir_id);
        __buf.putByte((byte) 3);
        __buf.putString(share_code);

        return __ret;
    }

    /**
     * One string field into down_url.
     */
    public static int __unpackGetOtherOrgDownUrl(ResponseNode rsp, StringHolder down_url) {
        int __ret = rsp.getRetcode();
        if (__ret != 0) return __ret;

        PackBuffer __buf = new PackBuffer();
        __buf.setInBuffer(rsp.getRspdata());

        __ret = -90006;
        try {
            __ret = __buf.getInt();
        } catch (PackException e) {
            return __ret;
        }

        try {
            if (__buf.fieldCount() < 1) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!PackBuffer.typeMatches(__buf.nextFieldInfo().type, (byte) 3))
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            down_url.set(__buf.getString());

        } catch (PackException e) {
            if (__ret == 0) {
                return -90006;
            }
        }

        return __ret;
    }

    /**
     * Defaults: timeout 10000 and sndWhenNoNet true.
     */
    public int getOtherOrgDownUrl(String account, long org_id, long dir_id, String share_code, StringHolder down_url) {
        return getOtherOrgDownUrl(account, org_id, dir_id, share_code, down_url, 10000, true);
    }

    public int getOtherOrgDownUrl(String account, long org_id, long dir_id, String share_code, StringHolder down_url, int timeout, boolean sndWhenNoNet) {
        byte[] __reqobj = __packGetOtherOrgDownUrl(account, org_id, dir_id, share_code);

        ResponseNode __rsp = invoke("CloudDisk", "getOtherOrgDownUrl", __reqobj, timeout, sndWhenNoNet);

        return __unpackGetOtherOrgDownUrl(__rsp, down_url);
    }

    public boolean async_getOtherOrgDownUrl(String account, long org_id, long dir_id, String share_code, GetOtherOrgDownUrlCallback callback) {
        return async_getOtherOrgDownUrl(account, org_id, dir_id, share_code, callback, 10000, true);
    }

    /**
     * Same bytes as getOtherOrgDownUrl, handed to asyncCall with the callback.
     */
    public boolean async_getOtherOrgDownUrl(String account, long org_id, long dir_id, String share_code, GetOtherOrgDownUrlCallback callback, int timeout, boolean sndWhenNoNet) {
        byte[] __reqobj = __packGetOtherOrgDownUrl(account, org_id, dir_id, share_code);
        return asyncCall("CloudDisk", "getOtherOrgDownUrl", __reqobj, callback, timeout, sndWhenNoNet);
    }


}
