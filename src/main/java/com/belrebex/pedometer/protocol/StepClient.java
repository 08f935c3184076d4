/*
 * Provides one shared client for the remote "Step" service. Each operation packs its arguments
 * into a byte array with a static __pack method and sends it under the operation's name through
 * the inherited invoke or asyncCall. For invoke, a matching static __unpack method decodes the
 * returned ResponseNode. Requests share one layout: a leading field-count byte, then for each
 * argument a tag byte followed by the value or the object's packData output, in a buffer sized
 * exactly in advance. Replies are read in a fixed order: the transport return code, an int result
 * from the payload, then any out-values, which go into holders or objects the caller passes in.
 * Overloads without timeout and ref pass 10000 and true.
 */
package com.belrebex.pedometer.protocol;

import com.belrebex.component.aace.service.Invoker;
import com.belrebex.component.aace.holder.IdHolder;
import com.belrebex.component.aace.holder.IntHolder;
import com.belrebex.component.aace.holder.UrlHolder;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Extends Invoker, the source of invoke and asyncCall. The only state added here is the two static
 * singleton fields below.
 */
public class StepClient extends Invoker {

    /**
     * Guards creation of the single instance in get(). It is static, so one lock serves every
     * caller in the process.
     */
    private static ReentrantLock uniqLock_ = new ReentrantLock();
    /**
     * Created lazily by get() and never reset in this class, so once it is set every later get()
     * returns this same object.
     */
    private static StepClient uniqInstance = null;

    /**
     * Returns the shared client, creating it on the first call that finds none.
     */
    public static StepClient get() {
        // Fast path: once the instance exists it is returned without taking the lock.
        if (uniqInstance != null) return uniqInstance;
        // Several threads can pass the first null check together. The lock plus the second check
        // inside it let only the first of them construct an instance, and the rest then return
        // that one.
        uniqLock_.lock();
        if (uniqInstance == null) uniqInstance = new StepClient();
        uniqLock_.unlock();
        return uniqInstance;
    }

    // uploadStepByTime
    public static byte[] __packUploadStepByTime(StepInfo stepInfo, ClientInfo clientInfo) {
        PackBuffer pk = new PackBuffer();
        // _buf is what gets returned, so its length must equal exactly what the puts and packData
        // calls write. If stepInfo.size() is 20 and clientInfo.size() is 15, the array is 3 + 20 +
        // 15 = 38 bytes: one count byte, two tag bytes and the two objects.
        byte[] _buf = new byte[3 + stepInfo.size() + clientInfo.size()];
        pk.setOutBuffer(_buf);
        pk.putByte((byte) 2); // field count
        // Each tag byte directly precedes its value, and the argument order must match what the
        // receiving side decodes. Swapping the two objects would shift every later byte.
        pk.putByte((byte) 6);
        stepInfo.packData(pk);
        pk.putByte((byte) 6);
        clientInfo.packData(pk);
        return _buf;
    }
    /**
     * Decodes a reply whose payload holds only an int. A nonzero code from rn is returned as it
     * is, and the payload is then never read.
     */
    public static int __unpackUploadStepByTime(ResponseNode rn) {
        int _ret = rn.getRetcode();
        if (_ret == 0) {
            PackBuffer pk = new PackBuffer();
            pk.setInBuffer(rn.getRspdata());
            // Preset so that a failed getInt leaves -90006 rather than 0, which callers would
            // otherwise take as success.
            _ret = -90006;
        
            try {
            // On success the payload's int replaces the preset. The PackException is swallowed, so
            // a short or malformed payload yields -90006.
            _ret = pk.getInt();
            }
            catch (PackException e) {
            }
        }
        return _ret;
    }
    public int uploadStepByTime(StepInfo stepInfo, ClientInfo clientInfo) {
        return uploadStepByTime(stepInfo, clientInfo, 10000, true);
    }
    public int uploadStepByTime(StepInfo stepInfo, ClientInfo clientInfo, int timeout, boolean ref) { 
        // Packing happens before invoke runs, so a null stepInfo or clientInfo throws inside
        // __packUploadStepByTime when size() is called, and nothing is sent.
        return __unpackUploadStepByTime(invoke("Step", "uploadStepByTime", __packUploadStepByTime(stepInfo,clientInfo), timeout, ref));
    }
    public boolean async_uploadStepByTime(StepInfo stepInfo, ClientInfo clientInfo, UploadStepByTimeCallback usbtCallback) {
        return async_uploadStepByTime(stepInfo, clientInfo, usbtCallback, 10000, true);
    }
    public boolean async_uploadStepByTime(StepInfo stepInfo, ClientInfo clientInfo, UploadStepByTimeCallback usbtCallback, int timeout, boolean ref) { 
        // Packs the same bytes as the blocking form but decodes nothing here. The reply is left to
        // usbtCallback, and the boolean returned is asyncCall's own result.
        return asyncCall("Step", "uploadStepByTime", __packUploadStepByTime(stepInfo,clientInfo), usbtCallback, timeout, ref);
    }
    // uploadIncrByTime
    public static byte[] __packUploadIncrByTime(long time, long incr_step) {
        PackBuffer pk = new PackBuffer();
        // sizeOfLong takes the value itself, so the buffer length follows what putLong will write
        // for these particular numbers. The two fields add 3 fixed bytes: the count plus one tag
        // per long.
        byte[] _buf = new byte[3 + PackBuffer.sizeOfLong(time) + PackBuffer.sizeOfLong(incr_step)];
        pk.setOutBuffer(_buf);
        pk.putByte((byte) 2); // field count
        pk.putByte((byte) 2);
        pk.putLong(time);
        pk.putByte((byte) 2);
        pk.putLong(incr_step);
        return _buf;
    }
    public static int __unpackUploadIncrByTime(ResponseNode rn) {
        int _ret = rn.getRetcode();
        if (_ret == 0) {
            PackBuffer pk = new PackBuffer();
            pk.setInBuffer(rn.getRspdata());
            _ret = -90006;
        
            try {
            _ret = pk.getInt();
            }
            catch (PackException e) {
            }
        }
        return _ret;
    }
    public int uploadIncrByTime(long time, long incr_step) {
        return uploadIncrByTime(time, incr_step, 10000, true);
    }
    public int uploadIncrByTime(long time, long incr_step, int timeout, boolean ref) { 
        // Only an int comes back for this operation, so no out-parameter is taken.
        return __unpackUploadIncrByTime(invoke("Step", "uploadIncrByTime", __packUploadIncrByTime(time,incr_step), timeout, ref));
    }
    public boolean async_uploadIncrByTime(long time, long incr_step, UploadIncrByTimeCallback uibtCallback) {
        return async_uploadIncrByTime(time, incr_step, uibtCallback, 10000, true);
    }
    public boolean async_uploadIncrByTime(long time, long incr_step, UploadIncrByTimeCallback uibtCallback, int timeout, boolean ref) { 
        return asyncCall("Step", "uploadIncrByTime", __packUploadIncrByTime(time,incr_step), uibtCallback, timeout, ref);
    }
    // uploadIncr
    public static byte[] __packUploadIncr(long incr_step) {
        PackBuffer pk = new PackBuffer();
        // One field means one count byte plus one tag. An incr_step whose encoding takes n bytes
        // gives an array 2 + n long.
        byte[] _buf = new byte[2 + PackBuffer.sizeOfLong(incr_step)];
        pk.setOutBuffer(_buf);
        pk.putByte((byte) 1); // field count
        pk.putByte((byte) 2);
        pk.putLong(incr_step);
        return _buf;
    }
    public static int __unpackUploadIncr(ResponseNode rn) {
        int _ret = rn.getRetcode();
        if (_ret == 0) {
            PackBuffer pk = new PackBuffer();
            pk.setInBuffer(rn.getRspdata());
            _ret = -90006;
        
            try {
            _ret = pk.getInt();
            }
            catch (PackException e) {
            }
        }
        return _ret;
    }
    public int uploadIncr(long incr_step) {
        return uploadIncr(incr_step, 10000, true);
    }
    public int uploadIncr(long incr_step, int timeout, boolean ref) { 
        return __unpackUploadIncr(invoke("Step", "uploadIncr", __packUploadIncr(incr_step), timeout, ref));
    }
    public boolean async_uploadIncr(long incr_step, UploadIncrCallback uiCallback) {
        return async_uploadIncr(incr_step, uiCallback, 10000, true);
    }
    public boolean async_uploadIncr(long incr_step, UploadIncrCallback uiCallback, int timeout, boolean ref) { 
        return asyncCall("Step", "uploadIncr", __packUploadIncr(incr_step), uiCallback, timeout, ref);
    }
    // getDeptMonthData
    public static byte[] __packGetDeptMonthData(int dept_parent_id, long year_month_begin_day, long year_month_end_day) {
        PackBuffer pk = new PackBuffer();
        // Three fields need 4 fixed bytes: the count and three tags. The int and both longs are
        // sized by value, matching how putInt and putLong will encode them.
        byte[] _buf = new byte[4 + PackBuffer.sizeOfInt(dept_parent_id) + PackBuffer.sizeOfLong(year_month_begin_day) + PackBuffer.sizeOfLong(year_month_end_day)];
        pk.setOutBuffer(_buf);
        pk.putByte((byte) 3); // field count
        pk.putByte((byte) 2);
        pk.putInt(dept_parent_id);
        pk.putByte((byte) 2);
        pk.putLong(year_month_begin_day);
        pk.putByte((byte) 2);
        pk.putLong(year_month_end_day);
        return _buf;
    }
    /**
     * After a zero result, the payload carries a nested object after the int, and it is read into
     * dataList by StepDataList.unpackData. The caller's own object is the one filled, so it must
     * be created before the call to see the data.
     */
    public static int __unpackGetDeptMonthData(ResponseNode rn, StepDataList dataList) {
        int _ret = rn.getRetcode();
        if (_ret == 0) {
            PackBuffer pk = new PackBuffer();
            pk.setInBuffer(rn.getRspdata());
            _ret = -90006;
        
            try {
            _ret = pk.getInt();
            }
            catch (PackException e) {
                // _ret still holds -90006 here, so a reply too short to hold the int returns that
                // code and the object is never read.
                return _ret;
            }
        
            try {
            // The field count is checked before the type test. A count below 1 means no object
            // follows the int, and this is reported as a length error.
            if(pk.getFieldCount() < 1)  
            {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
        
            // The next field's tag must be 6, the tag the packers in this class write before each
            // packData object. Any other tag aborts the read.
            if (!PackBuffer.matchType(pk.getFieldType().baseType, (byte) 6)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
        
            // With a null argument the data is still parsed, but into a local object the caller
            // never sees, so only the return code reaches the caller.
            if(dataList == null) dataList = new StepDataList();       
            dataList.unpackData(pk) ;
        
        } catch (PackException e) {
            // A parse failure only turns a success into -90006. A nonzero int already read is kept
            // as the result, and the object may then be unfilled or only partly filled.
            if(_ret == 0) {
                _ret = -90006;
            }
        }
        }
        return _ret;
    }
    public int getDeptMonthData(int dept_parent_id, long year_month_begin_day, long year_month_end_day, StepDataList dataList) {
        return getDeptMonthData(dept_parent_id, year_month_begin_day, year_month_end_day, dataList, 10000, true);
    }
    public int getDeptMonthData(int dept_parent_id, long year_month_begin_day, long year_month_end_day, StepDataList dataList, int timeout, boolean ref) { 
        return __unpackGetDeptMonthData(invoke("Step", "getDeptMonthData", __packGetDeptMonthData(dept_parent_id,year_month_begin_day,year_month_end_day), timeout, ref), dataList);
    }
    public boolean async_getDeptMonthData(int dept_parent_id, long year_month_begin_day, long year_month_end_day, GetDeptMonthDataCallback gdmdCallback) {
        return async_getDeptMonthData(dept_parent_id, year_month_begin_day, year_month_end_day, gdmdCallback, 10000, true);
    }
    public boolean async_getDeptMonthData(int dept_parent_id, long year_month_begin_day, long year_month_end_day, GetDeptMonthDataCallback gdmdCallback, int timeout, boolean ref) { 
        // The async form has no dataList parameter, and the reply goes to gdmdCallback.
        return asyncCall("Step", "getDeptMonthData", __packGetDeptMonthData(dept_parent_id,year_month_begin_day,year_month_end_day), gdmdCallback, timeout, ref);
    }
    // getOrgMonthData
    public static byte[] __packGetOrgMonthData(int org_id, long year_month) {
        PackBuffer pk = new PackBuffer();
        byte[] _buf = new byte[3 + PackBuffer.sizeOfInt(org_id) + PackBuffer.sizeOfLong(year_month)];
        pk.setOutBuffer(_buf);
        pk.putByte((byte) 2); // field count
        pk.putByte((byte) 2);
        pk.putInt(org_id);
        pk.putByte((byte) 2);
        pk.putLong(year_month);
        return _buf;
    }
    /**
     * Decodes like __unpackGetDeptMonthData: the int result, then one StepDataList object under
     * the same count and tag checks.
     */
    public static int __unpackGetOrgMonthData(ResponseNode rn, StepDataList dataList) {
        int _ret = rn.getRetcode();
        if (_ret == 0) {
            PackBuffer pk = new PackBuffer();
            pk.setInBuffer(rn.getRspdata());
            _ret = -90006;
        
            try {
            _ret = pk.getInt();
            }
            catch (PackException e) {
                return _ret;
            }
        
            try {
            if(pk.getFieldCount() < 1)  
            {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
        
            if (!PackBuffer.matchType(pk.getFieldType().baseType, (byte) 6)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
        
            if(dataList == null) dataList = new StepDataList();       
            dataList.unpackData(pk) ;
        
        } catch (PackException e) {
            if(_ret == 0) {
                _ret = -90006;
            }
        }
        }
        return _ret;
    }
    public int getOrgMonthData(int org_id, long year_month, StepDataList dataList) {
        return getOrgMonthData(org_id, year_month, dataList, 10000, true);
    }
    /**
     * dataList is only filled from the reply. The request carries just org_id and year_month.
     */
    public int getOrgMonthData(int org_id, long year_month, StepDataList dataList, int timeout, boolean ref) { 
        return __unpackGetOrgMonthData(invoke("Step", "getOrgMonthData", __packGetOrgMonthData(org_id,year_month), timeout, ref), dataList);
    }
    public boolean async_getOrgMonthData(int org_id, long year_month, GetOrgMonthDataCallback gommdCallback) {
        return async_getOrgMonthData(org_id, year_month, gommdCallback, 10000, true);
    }
    public boolean async_getOrgMonthData(int org_id, long year_month, GetOrgMonthDataCallback gommdCallback, int timeout, boolean ref) { 
        return asyncCall("Step", "getOrgMonthData", __packGetOrgMonthData(org_id,year_month), gommdCallback, timeout, ref);
    }
    // getOrgTotalData
    public static byte[] __packGetOrgTotalData(int org_id, long time) {
        PackBuffer pk = new PackBuffer();
        byte[] _buf = new byte[3 + PackBuffer.sizeOfInt(org_id) + PackBuffer.sizeOfLong(time)];
        pk.setOutBuffer(_buf);
        pk.putByte((byte) 2); // field count
        pk.putByte((byte) 2);
        pk.putInt(org_id);
        pk.putByte((byte) 2);
        pk.putLong(time);
        return _buf;
    }
    /**
     * Same read sequence and error handling as the other single-StepDataList decoders.
     */
    public static int __unpackGetOrgTotalData(ResponseNode rn, StepDataList dataList) {
        int _ret = rn.getRetcode();
        if (_ret == 0) {
            PackBuffer pk = new PackBuffer();
            pk.setInBuffer(rn.getRspdata());
            _ret = -90006;
        
            try {
            _ret = pk.getInt();
            }
            catch (PackException e) {
                return _ret;
            }
        
            try {
            if(pk.getFieldCount() < 1)  
            {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
        
            if (!PackBuffer.matchType(pk.getFieldType().baseType, (byte) 6)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
        
            if(dataList == null) dataList = new StepDataList();       
            dataList.unpackData(pk) ;
        
        } catch (PackException e) {
            if(_ret == 0) {
                _ret = -90006;
            }
        }
        }
        return _ret;
    }
    public int getOrgTotalData(int org_id, long time, StepDataList dataList) {
        return getOrgTotalData(org_id, time, dataList, 10000, true);
    }
    public int getOrgTotalData(int org_id, long time, StepDataList dataList, int timeout, boolean ref) { 
        return __unpackGetOrgTotalData(invoke("Step", "getOrgTotalData", __packGetOrgTotalData(org_id,time), timeout, ref), dataList);
    }
    public boolean async_getOrgTotalData(int org_id, long time, GetOrgTotalDataCallback gotdCallback) {
        return async_getOrgTotalData(org_id, time, gotdCallback, 10000, true);
    }
    public boolean async_getOrgTotalData(int org_id, long time, GetOrgTotalDataCallback gotdCallback, int timeout, boolean ref) { 
        return asyncCall("Step", "getOrgTotalData", __packGetOrgTotalData(org_id,time), gotdCallback, timeout, ref);
    }
    // sevenDay
    public static byte[] __packSevenDay() {
        // An operation with no arguments still sends a body: a single zero byte, which in this
        // layout is a field count of zero with nothing after it.
        byte[] data = new byte[1];
        data[0] = 0;
        return data;
    }
    /**
     * Reads the int result, then one object into data. The count check, the tag-6 check and the
     * -90006 fallback match the other single-object decoders.
     */
    public static int __unpackSevenDay(ResponseNode rn, StepWeekData data) {
        int _ret = rn.getRetcode();
        if (_ret == 0) {
            PackBuffer pk = new PackBuffer();
            pk.setInBuffer(rn.getRspdata());
            _ret = -90006;
        
            try {
            _ret = pk.getInt();
            }
            catch (PackException e) {
                return _ret;
            }
        
            try {
            if(pk.getFieldCount() < 1)  
            {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
        
            if (!PackBuffer.matchType(pk.getFieldType().baseType, (byte) 6)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
        
            if(data == null) data = new StepWeekData();       
            data.unpackData(pk) ;
        
        } catch (PackException e) {
            if(_ret == 0) {
                _ret = -90006;
            }
        }
        }
        return _ret;
    }
    public int sevenDay(StepWeekData data) {
        return sevenDay(data, 10000, true);
    }
    public int sevenDay(StepWeekData data, int timeout, boolean ref) { 
        // data is only an out-parameter, so every call sends the same one-byte empty body.
        return __unpackSevenDay(invoke("Step", "sevenDay", __packSevenDay(), timeout, ref), data);
    }
    public boolean async_sevenDay(SevenDayCallback sdCallback) {
        return async_sevenDay(sdCallback, 10000, true);
    }
    /**
     * No StepWeekData is taken here, so whatever the reply carries is left to sdCallback.
     */
    public boolean async_sevenDay(SevenDayCallback sdCallback, int timeout, boolean ref) { 
        return asyncCall("Step", "sevenDay", __packSevenDay(), sdCallback, timeout, ref);
    }
    // psnInfo
    public static byte[] __packPsnInfo(StepPsnInfo info) {
        PackBuffer pk = new PackBuffer();
        // Field count 1 plus one tag gives 2 fixed bytes, so an info whose size() is 40 needs a
        // 42-byte array. size() must report exactly what packData writes, or the array is too
        // short or keeps trailing zero bytes.
        byte[] _buf = new byte[2 + info.size()];
        pk.setOutBuffer(_buf);
        pk.putByte((byte) 1); // field count
        pk.putByte((byte) 6);
        info.packData(pk);
        return _buf;
    }
    /**
     * psnInfo sends an object but gets back only the int, decoded the same way as the upload
     * operations.
     */
    public static int __unpackPsnInfo(ResponseNode rn) {
        int _ret = rn.getRetcode();
        if (_ret == 0) {
            PackBuffer pk = new PackBuffer();
            pk.setInBuffer(rn.getRspdata());
            _ret = -90006;
        
            try {
            _ret = pk.getInt();
            }
            catch (PackException e) {
            }
        }
        return _ret;
    }
    public int psnInfo(StepPsnInfo info) {
        return psnInfo(info, 10000, true);
    }
    public int psnInfo(StepPsnInfo info, int timeout, boolean ref) { 
        return __unpackPsnInfo(invoke("Step", "psnInfo", __packPsnInfo(info), timeout, ref));
    }
    public boolean async_psnInfo(StepPsnInfo info, PsnInfoCallback piCallback) {
        return async_psnInfo(info, piCallback, 10000, true);
    }
    public boolean async_psnInfo(StepPsnInfo info, PsnInfoCallback piCallback, int timeout, boolean ref) { 
        return asyncCall("Step", "psnInfo", __packPsnInfo(info), piCallback, timeout, ref);
    }
    // getPsnInfo
    public static byte[] __packGetPsnInfo() {
        // Same one-byte empty body as __packSevenDay. Here the reply, not the request, carries the
        // StepPsnInfo.
        byte[] data = new byte[1];
        data[0] = 0;
        return data;
    }
    public static int __unpackGetPsnInfo(ResponseNode rn, StepPsnInfo info) {
        int _ret = rn.getRetcode();
        if (_ret == 0) {
            PackBuffer pk = new PackBuffer();
            pk.setInBuffer(rn.getRspdata());
            _ret = -90006;
        
            try {
            _ret = pk.getInt();
            }
            catch (PackException e) {
                return _ret;
            }
        
            try {
            if(pk.getFieldCount() < 1)  
            {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
        
            if (!PackBuffer.matchType(pk.getFieldType().baseType, (byte) 6)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
        
            if(info == null) info = new StepPsnInfo();       
            info.unpackData(pk) ;
        
        } catch (PackException e) {
            if(_ret == 0) {
                _ret = -90006;
            }
        }
        }
        return _ret;
    }
    public int getPsnInfo(StepPsnInfo info) {
        return getPsnInfo(info, 10000, true);
    }
    public int getPsnInfo(StepPsnInfo info, int timeout, boolean ref) { 
        // info is handed only to the decoder and is not sent, since __packGetPsnInfo takes no
        // arguments.
        return __unpackGetPsnInfo(invoke("Step", "getPsnInfo", __packGetPsnInfo(), timeout, ref), info);
    }
    public boolean async_getPsnInfo(GetPsnInfoCallback gpiCallback) {
        return async_getPsnInfo(gpiCallback, 10000, true);
    }
    public boolean async_getPsnInfo(GetPsnInfoCallback gpiCallback, int timeout, boolean ref) { 
        return asyncCall("Step", "getPsnInfo", __packGetPsnInfo(), gpiCallback, timeout, ref);
    }
    // getDailyDataList
    public static byte[] __packGetDailyDataList(StepDailyDataParam param) {
        PackBuffer pk = new PackBuffer();
        byte[] _buf = new byte[2 + param.size()];
        pk.setOutBuffer(_buf);
        pk.putByte((byte) 1); // field count
        pk.putByte((byte) 6);
        param.packData(pk);
        return _buf;
    }
    /**
     * Reads three things in order: the int result, a counted list of DayData appended to dataList,
     * then one Result into res. dataList has no null fallback, so it must be supplied, and any
     * entries it already holds stay ahead of the new ones.
     */
    public static int __unpackGetDailyDataList(ResponseNode rn, ArrayList<DayData> dataList, Result res) {
        int _ret = rn.getRetcode();
        if (_ret == 0) {
            PackBuffer pk = new PackBuffer();
            pk.setInBuffer(rn.getRspdata());
            _ret = -90006;
        
            try {
            _ret = pk.getInt();
            }
            catch (PackException e) {
                return _ret;
            }
        
            try {
                // Both the list and the Result must be present, so a field count below two is
                // rejected before anything is appended.
                if(pk.getFieldCount() < 2)
                {
                    throw new PackException(3, "PACK_LENGTH_ERROR");
                }
        
                // This field must carry tag 4, and an int element count is read before the
                // elements themselves.
                if (!PackBuffer.matchType(pk.getFieldType().baseType, (byte) 4)) {
                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                }
        
                int _len0;
                _len0 = pk.getInt();
                // The count is bounded to 0 through 10485760 (10 * 1024 * 1024) before
                // ensureCapacity sees it, so no larger reservation is ever requested. A count of 0
                // adds nothing and moves straight on to the Result.
                if(_len0 > 10 * 1024 * 1024 || _len0 < 0)
                {
                    throw new PackException(3, "PACK_LENGTH_ERROR");
                }
                dataList.ensureCapacity(_len0);
                // Each element is unpacked into a fresh DayData. If one throws partway, the
                // elements already added stay in dataList, while the call returns -90006 or the
                // nonzero server int.
                for(int i = 0; i < _len0; i++)
                {
                    DayData result_temp0 = new DayData();
                    result_temp0.unpackData(pk);
                    dataList.add(result_temp0);
                }
                // After the last list element, the next field must be the tag-6 object holding the
                // Result.
                if (!PackBuffer.matchType(pk.getFieldType().baseType, (byte) 6)) {
                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                }
        
                // As with the other out-objects, a null res means the Result is parsed and then
                // dropped.
                if(res == null) res = new Result();
                res.unpackData(pk) ;
        
            } catch (PackException e) {
                if(_ret == 0) {
                    _ret = -90006;
                }
            }
        }
        return _ret;
    }
    public int getDailyDataList(StepDailyDataParam param, ArrayList<DayData> dataList, Result res) {
        return getDailyDataList(param, dataList, res, 10000, true);
    }
    public int getDailyDataList(StepDailyDataParam param, ArrayList<DayData> dataList, Result res, int timeout, boolean ref) {
        return __unpackGetDailyDataList(invoke("Step", "getDailyDataList", __packGetDailyDataList(param), timeout, ref), dataList, res);
    }
    public boolean async_getDailyDataList(StepDailyDataParam param, GetDailyDataListCallback gddlCallback) {
        return async_getDailyDataList(param, gddlCallback, 10000, true);
    }
    public boolean async_getDailyDataList(StepDailyDataParam param, GetDailyDataListCallback gddlCallback, int timeout, boolean ref) {
        return asyncCall("Step", "getDailyDataList", __packGetDailyDataList(param), gddlCallback, timeout, ref);
    }
    // getUserInfo
    public static byte[] __packGetUserInfo(){
        byte[] data = new byte[1];
        data[0] = 0;
        return data;
    }
    /**
     * Two objects follow the int: first the StepUserInfo, then the Result. Each is type-checked
     * just before it is read, because the payload is consumed in sequence and any other order
     * would misalign what follows.
     */
    public static int __unpackGetUserInfo(ResponseNode rn, StepUserInfo info, Result res){
        int _ret = rn.getRetcode();
        if (_ret == 0) {
            PackBuffer pk = new PackBuffer();
            pk.setInBuffer(rn.getRspdata());
            _ret = -90006;

            try {
                _ret = pk.getInt();
            }
            catch (PackException e) {
                return _ret;
            }

            try{
                if (pk.getFieldCount() < 2)
                {
                    throw new PackException(3, "PACK_LENGTH_ERROR");
                }
                if(!PackBuffer.matchType(pk.getFieldType().baseType, (byte) 6)){
                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                }
                if (info == null) info = new StepUserInfo();
                info.unpackData(pk);

                if(!PackBuffer.matchType(pk.getFieldType().baseType, (byte) 6)){
                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                }
                if (res == null) res = new Result();
                res.unpackData(pk);
            }
            catch (PackException e) {
                if (_ret == 0) {
                    _ret = -90006;
                }
            }
        }
        return _ret;
    }
    public int getUserInfo(StepUserInfo info, Result res)
    {
        return getUserInfo(info, res, 10000, true);
    }
    public int getUserInfo(StepUserInfo info, Result res, int timeout, boolean ref){
        return __unpackGetUserInfo(invoke("Step", "getUserInfo", __packGetUserInfo(), timeout, ref), info, res);
    }
    public boolean async_getUserInfo(GetUserInfoCallback guiCallback)
    {
        return async_getUserInfo(guiCallback, 10000, true);
    }
    public boolean async_getUserInfo(GetUserInfoCallback guiCallback, int timeout, boolean ref)
    {
        return asyncCall("Step", "getUserInfo", __packGetUserInfo(), guiCallback, timeout, ref);
    }
    // getLeaderboard
    public static byte[] __packGetLeaderboard(LeaderboardParam param){
        PackBuffer pk = new PackBuffer();
        byte[] _buf = new byte[2 + param.size()];
        pk.setOutBuffer(_buf);
        // The first byte is the field count (1), and the next is the tag for param's packData
        // bytes, giving an array 2 + param.size() long.
        pk.putByte((byte) 1);
        pk.putByte((byte) 6);
        param.packData(pk);
        return _buf;
    }
    /**
     * Same read order as __unpackGetUserInfo, with a StepDataList in place of the user info: the
     * int, the list object, then the Result.
     */
    public static int __unpackGetLeaderboard(ResponseNode rn, StepDataList dataList, Result res){
        int _ret = rn.getRetcode();
        if (_ret == 0) {
            PackBuffer pk = new PackBuffer();
            pk.setInBuffer(rn.getRspdata());
            _ret = -90006;

            try {
                _ret = pk.getInt();
            }
            catch (PackException e) {
                return _ret;
            }

            try{
                if (pk.getFieldCount() < 2)
                {
                    throw new PackException(3, "PACK_LENGTH_ERROR");
                }
                if(!PackBuffer.matchType(pk.getFieldType().baseType, (byte) 6)){
                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                }
                if (dataList == null) dataList = new StepDataList();
                dataList.unpackData(pk);

                if(!PackBuffer.matchType(pk.getFieldType().baseType, (byte) 6)){
                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                }
                if (res == null) res = new Result();
                res.unpackData(pk);
            }
            catch(PackException e){
                if(_ret == 0){
                    _ret = -90006;
                }
            }
        }
        return _ret;
    }
    public int getLeaderboard(LeaderboardParam param, StepDataList dataList, Result res){
        return getLeaderboard(param, dataList, res, 10000, true);
    }
    public int getLeaderboard(LeaderboardParam param, StepDataList dataList, Result res, int timeout, boolean ref){
        return __unpackGetLeaderboard(invoke("Step", "getLeaderboard", __packGetLeaderboard(param), timeout, ref),dataList, res);
    }
    public boolean async_getLeaderboard(LeaderboardParam param, GetLeaderboardCallback glCallback){
        return async_getLeaderboard(param, glCallback, 10000, true);
    }
    public boolean async_getLeaderboard(LeaderboardParam param, GetLeaderboardCallback glCallback, int timeout, boolean ref){
        return asyncCall("Step", "getLeaderboard", __packGetLeaderboard(param), glCallback, timeout, ref);
    }
    // praiseOtherUser
    public static byte[] __packPraiseOtherUser(StepPraiseTo praiseTo){
        PackBuffer pk = new PackBuffer();
        byte[] _buf = new byte[2 + praiseTo.size()];
        pk.setOutBuffer(_buf);
        pk.putByte((byte) 1);
        pk.putByte((byte) 6);
        praiseTo.packData(pk);
        return _buf;
    }
    /**
     * Only a Result follows the int, so one field is enough to pass the count check.
     */
    public static int __unpackPraiseOtherUser(ResponseNode rn, Result res){
        int _ret = rn.getRetcode();
        if (_ret == 0) {
            PackBuffer pk = new PackBuffer();
            pk.setInBuffer(rn.getRspdata());
            _ret = -90006;

            try {
                _ret = pk.getInt();
            }
            catch (PackException e) {
                return _ret;
            }

            try{
                if(pk.getFieldCount() < 1){
                    throw new PackException(3, "PACK_LENGTH_ERROR");
                }
                if(!PackBuffer.matchType(pk.getFieldType().baseType, (byte) 6)){
                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                }
                if(res == null) res = new Result();
                res.unpackData(pk);
            }
            catch(PackException e){
                if(_ret == 0){
                    _ret = -90006;
                }
            }
        }
        return _ret;
    }
    public  int praiseOtherUser(StepPraiseTo praiseTo, Result res){
        return praiseOtherUser(praiseTo, res, 10000, true);
    }
    public int praiseOtherUser(StepPraiseTo praiseTo, Result res, int timeout, boolean ref){
        return __unpackPraiseOtherUser(invoke("Step", "praiseOtherUser", __packPraiseOtherUser(praiseTo), timeout, ref), res);
    }
    public boolean async_praiseOtherUser(StepPraiseTo praiseTo, PraiseOtherUserCallback pouCallback){
        return async_praiseOtherUser(praiseTo, pouCallback, 10000, true);
    }
    public boolean async_praiseOtherUser(StepPraiseTo praiseTo, PraiseOtherUserCallback pouCallback, int timeout, boolean ref){
        return asyncCall("Step", "praiseOtherUser", __packPraiseOtherUser(praiseTo), pouCallback, timeout, ref);
    }
    // getPraiseMeList
    public static byte[] __packGetPraiseMeList(StepPraiseUser user){
        PackBuffer pk = new PackBuffer();
        byte[] _buf = new byte[2 + user.size()];
        pk.setOutBuffer(_buf);
        pk.putByte((byte) 1);
        pk.putByte((byte) 6);
        user.packData(pk);
        return _buf;
    }
    /**
     * Mirrors __unpackGetDailyDataList with StepPraiseMe elements: a tag-4 counted list appended
     * to dataList, then the Result. A failure partway leaves the elements read so far in the list.
     */
    public static int __unpackGetPraiseMeList(ResponseNode rn, ArrayList<StepPraiseMe> dataList, Result res){
        int _ret = rn.getRetcode();
        if (_ret == 0) {
            PackBuffer pk = new PackBuffer();
            pk.setInBuffer(rn.getRspdata());
            _ret = -90006;

            try {
                _ret = pk.getInt();
            }
            catch (PackException e) {
                return _ret;
            }

            try{
                if(pk.getFieldCount() < 2){
                    throw new PackException(3,"PACK_LENGTH_ERROR");
                }
                if(!PackBuffer.matchType(pk.getFieldType().baseType, (byte) 4)){
                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                }

                int _len0;
                _len0 = pk.getInt();
                // Same 0 to 10485760 bound on the element count as the daily-data list.
                if(_len0 > 10*1024*1024 || _len0 < 0){
                    throw new PackException(3, "PACK_LENGTH_ERROR");
                }
                dataList.ensureCapacity(_len0);
                for(int i = 0; i < _len0; i++){
                    StepPraiseMe result_temp0 = new StepPraiseMe();
                    result_temp0.unpackData(pk);
                    dataList.add(result_temp0);
                }

                if(!PackBuffer.matchType(pk.getFieldType().baseType, (byte) 6)){
                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                }
                if (res == null) res = new Result();
                res.unpackData(pk);
            }
            catch(PackException e){
                if(_ret == 0){
                    _ret = -90006;
                }
            }
        }
        return _ret;
    }
    public int getPraiseMeList(StepPraiseUser user, ArrayList<StepPraiseMe> dataList, Result res){
        return getPraiseMeList(user, dataList, res, 10000, true);
    }
    public int getPraiseMeList(StepPraiseUser user, ArrayList<StepPraiseMe> dataList, Result res, int timeout, boolean ref){
        return __unpackGetPraiseMeList(invoke("Step", "getPraiseMeList", __packGetPraiseMeList(user), timeout, ref), dataList, res);
    }
    public boolean async_getPraiseMeList(StepPraiseUser user, GetPraiseMeListCallback gpmlCallback){
        return async_getPraiseMeList(user, gpmlCallback, 10000, true);
    }
    public boolean async_getPraiseMeList(StepPraiseUser user, GetPraiseMeListCallback gpmlCallback, int timeout, boolean ref){
        return asyncCall("Step", "getPraiseMeList", __packGetPraiseMeList(user), gpmlCallback, timeout, ref);
    }
    // getShareStepUrl
    public static byte[] __packGetShareStepUrl(ShareParam param){
        PackBuffer pk = new PackBuffer();
        byte[] _buf = new byte[2 + param.size()];
        pk.setOutBuffer(_buf);
        pk.putByte((byte) 1);
        pk.putByte((byte) 6);
        param.packData(pk);
        return _buf;
    }
    /**
     * A single string field with tag 3 comes between the int and the Result. It is stored through
     * urlHolder, which has no null fallback and so must be supplied, while res does have one.
     */
    public static int __unpackGetShareStepUrl(ResponseNode rn, UrlHolder urlHolder, Result res){
        int _ret = rn.getRetcode();
        if (_ret == 0) {
            PackBuffer pk = new PackBuffer();
            pk.setInBuffer(rn.getRspdata());
            _ret = -90006;

            try {
                _ret = pk.getInt();
            }
            catch (PackException e) {
                return _ret;
            }

            try{
                if(pk.getFieldCount() < 2){
                    throw new PackException(3,"PACK_LENGTH_ERROR");
                }
                if(!PackBuffer.matchType(pk.getFieldType().baseType, (byte) 3)){
                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                }
                urlHolder.set(pk.getString());

                if(!PackBuffer.matchType(pk.getFieldType().baseType, (byte) 6)){
                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                }
                if(res == null) res = new Result();
                res.unpackData(pk);
            }
            catch (PackException e){
                if(_ret == 0){
                    _ret = -90006;
                }
            }
        }
        return _ret;
    }
    public int getShareStepUrl(ShareParam param, UrlHolder urlHolder, Result res){
        return getShareStepUrl(param, urlHolder, res, 10000, true);
    }
    public int getShareStepUrl(ShareParam param, UrlHolder urlHolder, Result res, int timeout, boolean ref){
        return __unpackGetShareStepUrl(invoke("Step", "getShareStepUrl", __packGetShareStepUrl(param), timeout, ref), urlHolder, res);
    }
    public boolean async_getShareStepUrl(ShareParam param, GetShareStepUrlCallback gsuCallback){
        return async_getShareStepUrl(param, gsuCallback, 10000, true);
    }
    public boolean async_getShareStepUrl(ShareParam param, GetShareStepUrlCallback gsuCallback, int timeout, boolean ref){
        return asyncCall("Step", "getShareStepUrl", __packGetShareStepUrl(param), gsuCallback, timeout, ref);
    }
    // setUserStepTarget
    public static byte[] __packSetUserStepTarget(long target){
        PackBuffer pk = new PackBuffer();
        // One field holding a long: 2 fixed bytes plus sizeOfLong(target).
        byte[] _buf = new byte[2 + PackBuffer.sizeOfLong(target)];
        pk.setOutBuffer(_buf);
        pk.putByte((byte) 1);
        pk.putByte((byte) 2);
        pk.putLong(target);
        return _buf;
    }
    /**
     * As in __unpackPraiseOtherUser, only a Result follows the int.
     */
    public static int __unpackSetUserStepTarget(ResponseNode rn, Result res){
        int _ret = rn.getRetcode();
        if (_ret == 0) {
            PackBuffer pk = new PackBuffer();
            pk.setInBuffer(rn.getRspdata());
            _ret = -90006;

            try {
                _ret = pk.getInt();
            }
            catch (PackException e) {
                return _ret;
            }

            try{
                if(pk.getFieldCount() < 1){
                    throw new PackException(3,"PACK_LENGTH_ERROR");
                }
                if(!PackBuffer.matchType(pk.getFieldType().baseType, (byte) 6)){
                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                }

                if (res == null) res = new Result();
                res.unpackData(pk);
            }
            catch(PackException e){
                if(_ret == 0){
                    _ret = -90006;
                }
            }
        }
        return _ret;
    }
    public int setUserStepTarget(long target, Result res){
        return setUserStepTarget(target, res, 10000, true);
    }
    public int setUserStepTarget(long target, Result res, int timeout, boolean ref){
        return __unpackSetUserStepTarget(invoke("Step", "setUserStepTarget", __packSetUserStepTarget(target), timeout, ref), res);
    }
    public boolean async_setUserStepTarget(long target, SetUserStepTargetCallback sustCallback){
        return async_setUserStepTarget(target, sustCallback, 10000, true);
    }
    public boolean async_setUserStepTarget(long target, SetUserStepTargetCallback sustCallback, int timeout, boolean ref){
        return asyncCall("Step", "setUserStepTarget", __packSetUserStepTarget(target), sustCallback, timeout, ref);
    }
    // getUserStepTarget
    public static byte[] __packGetUserStepTarget(){
        byte[] data = new byte[1];
        data[0] = 0;
        return data;
    }
    /**
     * The target arrives as a tag-2 field, is read with getLong and is passed to target.set. Like
     * urlHolder, target has no null fallback, while res does.
     */
    public static int __unpackGetUserStepTarget(ResponseNode rn, IdHolder target, Result res){
        int _ret = rn.getRetcode();
        if(_ret == 0){
            PackBuffer pk = new PackBuffer();
            pk.setInBuffer(rn.getRspdata());
            _ret = -90006;

            try {
                _ret = pk.getInt();
            }
            catch (PackException e) {
                return _ret;
            }

            try{
                if(pk.getFieldCount() < 2){
                    throw new PackException(3,"PACK_LENGTH_ERROR");
                }
                if(!PackBuffer.matchType(pk.getFieldType().baseType, (byte) 2)){
                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                }
                target.set(pk.getLong());

                if(!PackBuffer.matchType(pk.getFieldType().baseType, (byte) 6)){
                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                }
                if(res == null) res = new Result();
                res.unpackData(pk);
            }
            catch(PackException e){
                if(_ret == 0){
                    _ret = -90006;
                }
            }
        }
        return _ret;
    }
    public int getUserStepTarget(IdHolder target, Result res){
        return getUserStepTarget(target, res, 10000, true);
    }
    public int getUserStepTarget(IdHolder target, Result res, int timeout, boolean ref){
        return __unpackGetUserStepTarget(invoke("Step", "getUserStepTarget", __packGetUserStepTarget(), timeout, ref), target, res);
    }
    public boolean async_getUserStepTarget(GetUserStepTargetCallback gustCallback){
        return async_getUserStepTarget(gustCallback, 10000, true);
    }
    public boolean async_getUserStepTarget(GetUserStepTargetCallback gustCallback, int timeout, boolean ref){
        return asyncCall("Step", "getUserStepTarget", __packGetUserStepTarget(), gustCallback, timeout, ref);
    }
    // setAddLeaderboard
    public static byte[] __packSetAddLeaderboard(boolean enable){
        PackBuffer pk = new PackBuffer();
        // A fixed three-byte body: the count 1, tag 1 and the boolean, so putBoolean has exactly
        // one byte left to fill.
        byte[] _buf = new byte[3];
        pk.setOutBuffer(_buf);
        pk.putByte((byte) 1);
        pk.putByte((byte) 1);
        pk.putBoolean(enable);
        return _buf;
    }
    public static int __unpackSetAddLeaderboard(ResponseNode rn, Result res){
        int _ret = rn.getRetcode();
        if(_ret == 0){
            PackBuffer pk = new PackBuffer();
            pk.setInBuffer(rn.getRspdata());
            _ret = -90006;

            try {
                _ret = pk.getInt();
            }
            catch (PackException e) {
                return _ret;
            }

            try{
                if(pk.getFieldCount() < 1){
                    throw new PackException(3,"PACK_LENGTH_ERROR");
                }
                if(!PackBuffer.matchType(pk.getFieldType().baseType, (byte) 6)){
                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                }
                if(res == null) res = new Result();
                res.unpackData(pk);
            }
            catch(PackException e){
                if(_ret == 0){
                    _ret = -90006;
                }
            }
        }
        return _ret;
    }
    public int setAddLeaderboard(boolean enable, Result res){
        return setAddLeaderboard(enable, res, 10000, true);
    }
    public int setAddLeaderboard(boolean enable, Result res, int timeout, boolean ref){
        return __unpackSetAddLeaderboard(invoke("Step", "setAddLeaderboard", __packSetAddLeaderboard(enable), timeout, ref), res);
    }
    public boolean async_setAddLeaderboard(boolean enable, SetAddLeaderboardCallback salCallback){
        return async_setAddLeaderboard(enable, salCallback, 10000, true);
    }
    public boolean async_setAddLeaderboard(boolean enable, SetAddLeaderboardCallback salCallback, int timeout, boolean ref){
        return asyncCall("Step", "setAddLeaderboard", __packSetAddLeaderboard(enable), salCallback, timeout, ref);
    }
    // getAddLeaderboard
    public static byte[] __packGetAddLeaderboard(){
        byte[] data = new byte[1];
        data[0] = 0;
        return data;
    }
    /**
     * A tag-1 field read with getBoolean comes before the Result and is passed to status.set. A
     * field count below two is rejected before either is read.
     */
    public static int __unpackGetAddLeaderboard(ResponseNode rn, IntHolder status, Result res){
        int _ret = rn.getRetcode();
        if(_ret == 0){
            PackBuffer pk = new PackBuffer();
            pk.setInBuffer(rn.getRspdata());
            _ret = -90006;

            try {
                _ret = pk.getInt();
            }
            catch (PackException e) {
                return _ret;
            }

            try{
                if(pk.getFieldCount() < 2){
                    throw new PackException(3,"PACK_LENGTH_ERROR");
                }
                if(!PackBuffer.matchType(pk.getFieldType().baseType, (byte) 1)){
                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                }
                status.set(pk.getBoolean());

                if(!PackBuffer.matchType(pk.getFieldType().baseType, (byte) 6)){
                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                }
                if(res == null)res = new Result();
                res.unpackData(pk);
            }
            catch(PackException e){
                if(_ret == 0){
                    _ret = -90006;
                }
            }
        }
        return _ret;
    }
    public int getAddLeaderboard(IntHolder status, Result res){
        return getAddLeaderboard(status, res, 10000, true);
    }
    /**
     * status and res are filled only by the decoder. The request is the empty one-byte body.
     */
    public int getAddLeaderboard(IntHolder status, Result res, int timeout, boolean ref){
        return __unpackGetAddLeaderboard(invoke("Step", "getAddLeaderboard", __packGetAddLeaderboard(), timeout, ref), status, res);
    }
    public boolean async_getAddLeaderboard(GetAddLeaderboardCallback galCallback){
        return async_getAddLeaderboard(galCallback, 10000, true);
    }
    /**
     * Like every async variant in this class, it decodes nothing itself: galCallback receives the
     * reply, and the boolean is asyncCall's result.
     */
    public boolean async_getAddLeaderboard(GetAddLeaderboardCallback galCallback, int timeout, boolean ref){
        return asyncCall("Step", "getAddLeaderboard", __packGetAddLeaderboard(), galCallback, timeout, ref);
    }
}
