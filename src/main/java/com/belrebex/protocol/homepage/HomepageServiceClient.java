/*
 * Blocking and asynchronous client calls to the remote "HomepageService", with one group of
 * methods per remote function, built on the inherited invoke and asyncCall. In each group a static
 * __pack method serialises the arguments into an exactly sized byte array: an argument-count byte,
 * then a tag byte and the encoded value for each argument. A static __unpack method turns the
 * ResponseNode into an int result code and fills caller-supplied output objects or lists. The
 * blocking method chains pack, invoke and unpack, while the async method passes the packed bytes
 * and a callback to asyncCall. Overloads without timeout and isAck use 10000 and true, and get()
 * lazily creates one shared instance under a lock.
 */
package com.belrebex.protocol.homepage;

import com.belrebex.component.aace.service.Invoker;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackBuffer;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Client for the remote HomepageService.
 */
public class HomepageServiceClient extends Invoker
{

    /**
    * dashboard
    */
public static byte[]
__packDashboard(HRequestVo req)
{
    // A new PackBuffer is made per call and writes only into the array attached below, so
    // concurrent packing calls share no encoder.
    PackBuffer pk = new PackBuffer();
    // Exact size: one count byte, one tag byte, then req.size() bytes. For example, req.size() of
    // 20 gives a 22-byte array. req.size() must equal what req.packData writes, because this
    // allocation is the array that gets returned and sent.
    byte[] buf = new byte[1 + 1 + req.size()];
    // Attaching the array before any put call is required; every write below goes into buf.
    pk.setOutBuffer(buf);
    // Single-argument packers write 0x01 here and two-argument packers write 0x02, matching the
    // number of tagged values that follow.
    pk.putByte((byte)0x01);
    // Tag 6 is the byte written before every object serialised through packData in this class; the
    // unpackers test for the same tag before calling unpackData.
    pk.putByte((byte)6);
    // req must be non-null; req.size() above would already have thrown NullPointerException for a
    // null req.
    req.packData(pk);
    // The filled array is returned as is and passed unchanged to invoke or asyncCall.
    return buf;
}
/**
 * Turns a dashboard response into an int result code and fills homepage. The result is the
 * transport code, the service code read from the payload, or -90006 for a payload that cannot be
 * decoded.
 */
public static int
__unpackDashboard(ResponseNode rspNode, Homepage homepage)
{
    // A non-zero transport code from the ResponseNode is returned directly, and the payload is
    // never read.
    int errCode = rspNode.getRetcode();
    if( errCode == 0 ) {
    // The decoder starts at the beginning of rspdata: a leading int, then a count byte, then the
    // tagged result value.
    PackBuffer pk = new PackBuffer();
    pk.setInBuffer(rspNode.getRspdata());
    try{
        // The payload's first int replaces the transport code, so a service-level error is
        // reported even when transport succeeded.
        errCode = pk.getInt();
    }catch(PackException e){
        // A payload too short for that int returns -90006 at once, before the output object is
        // touched.
        return -90006;
    }
    // The result value is decoded even when the service code just read is non-zero.
    try {
    // The byte after the code must be at least 1; any smaller value raises a length error, which
    // the handler below maps to -90006.
    if( pk.getByte() < 1 ) throw new PackException(3, "PACK_LENGTH_ERROR");
    // The result must carry base type 6, the same tag __packDashboard writes before an object;
    // anything else is a type-match error.
    if( !PackBuffer.matchType(pk.getFieldType().baseType, (byte)6) ) throw new PackException(5 , "PACK_TYPEMATCH_ERROR");
    // With a null argument, the fields are decoded into a local Homepage. The payload is still
    // checked, but only the code reaches the caller.
    if( homepage == null) homepage = new Homepage();
    // Reads the fields into the caller's object in place; the method itself returns only the code.
    homepage.unpackData(pk);

    }catch(PackException e){
    // A decoding failure replaces only a zero code. If the service returned 5 and the value is
    // malformed, 5 is returned; a 0 becomes -90006.
    if( errCode == 0 ) errCode = -90006;
    }
    }
    // Also reached after a decode failure, carrying either the service code or -90006.
    return errCode;
}
/**
    * dashboard
    */
public int
    dashboard(HRequestVo req, Homepage homepage)
{
    //default time out
    return this.dashboard(req, homepage, 10000, true);
}
/**
    * dashboard
    */
public int
    dashboard(HRequestVo req, Homepage homepage,int timeout,boolean isAck)
{
    // The arguments are evaluated first, so the request is fully packed before invoke blocks. A
    // NullPointerException from packing therefore surfaces here and no request is sent.
    ResponseNode rspNode =
         invoke("HomepageService",// svc name
                "dashboard", //func name
                __packDashboard(req),
                timeout,
                isAck
               );
    // Hands the response to the static decoder, which fills homepage and yields the int result.
    // The two-argument overload reaches this with a timeout of 10000 and isAck true.
    return HomepageServiceClient.__unpackDashboard(rspNode, homepage);
}
/**
    * dashboard
    */
public boolean
    async_dashboard(HRequestVo req, DashboardCallback ac)
{
    //default time out
    return this.async_dashboard(req, ac, 10000, true);
}
/**
    * dashboard
    */
public boolean
    async_dashboard(HRequestVo req, DashboardCallback ac, int timeout, boolean isAck )
{
    // Packs exactly the bytes dashboard would send but returns asyncCall's boolean; nothing here
    // calls __unpackDashboard, so decoding is left to asyncCall and ac.
    return
        asyncCall("HomepageService",// svc name
                 "dashboard",//func name
                 HomepageServiceClient.__packDashboard(req),
                 ac,
                 timeout,
                 isAck
                );
}

    /**
    * saveDashboard
    */
public static byte[]
__packSaveDashboard(HRequestVo req, Homepage homepage)
{
    // Same encoder setup as __packDashboard, now with two values to write.
    PackBuffer pk = new PackBuffer();
    // Two arguments: count byte, tag plus req, then tag plus homepage. With sizes 20 and 50 that
    // is 1 + 1 + 20 + 1 + 50 = 73 bytes.
    byte[] buf = new byte[1 + 1 + req.size() + 1 + homepage.size()];
    pk.setOutBuffer(buf);
    // 0x02 because two tagged values follow.
    pk.putByte((byte)0x02);
    // The first value is req, tagged 6 like every packed object.
    pk.putByte((byte)6);
    // req is written before homepage; the two sizes in the allocation above are summed in the same
    // order.
    req.packData(pk);
    // Each argument carries its own tag byte, which is why the size sum adds 1 before
    // homepage.size().
    pk.putByte((byte)6);
    // homepage must be non-null; homepage.size() above is called on it.
    homepage.packData(pk);
    // Returned array holds count, req and homepage back to back with no spare bytes.
    return buf;
}
/**
 * Same decoding rules as __unpackDashboard; saveDashboard passes resultHomepage here, not the
 * homepage that was sent.
 */
public static int
__unpackSaveDashboard(ResponseNode rspNode, Homepage homepage)
{
    // A non-zero transport code skips the payload entirely.
    int errCode = rspNode.getRetcode();
    if( errCode == 0 ) {
    PackBuffer pk = new PackBuffer();
    // Reads the response payload from its first byte.
    pk.setInBuffer(rspNode.getRspdata());
    try{
        // The service's own code becomes the return value unless decoding fails later.
        errCode = pk.getInt();
    }catch(PackException e){
        // A missing code int ends decoding with -90006.
        return -90006;
    }
    try {
    // The count byte must be 1 or more, otherwise a length error is raised.
    if( pk.getByte() < 1 ) throw new PackException(3, "PACK_LENGTH_ERROR");
    // The saved dashboard comes back tagged 6, like any single object.
    if( !PackBuffer.matchType(pk.getFieldType().baseType, (byte)6) ) throw new PackException(5 , "PACK_TYPEMATCH_ERROR");
    // A null resultHomepage is replaced by a local object, so the caller gets only the code.
    if( homepage == null) homepage = new Homepage();
    // Fills the resultHomepage supplied by the caller.
    homepage.unpackData(pk);

    }catch(PackException e){
    // Only a zero code is turned into -90006, so a service error is never hidden by a decode
    // error.
    if( errCode == 0 ) errCode = -90006;
    }
    }
    // Returns the transport code, the service code or -90006.
    return errCode;
}
/**
    * saveDashboard
    */
public int
    saveDashboard(HRequestVo req, Homepage homepage, Homepage resultHomepage)
{
    //default time out
    return this.saveDashboard(req, homepage, resultHomepage, 10000, true);
}
/**
    * saveDashboard
    */
public int
    saveDashboard(HRequestVo req, Homepage homepage, Homepage resultHomepage,int timeout,boolean isAck)
{
    // homepage is sent and resultHomepage is decoded into. Packing finishes before invoke runs, so
    // the same object may be passed for both.
    ResponseNode rspNode =
         invoke("HomepageService",// svc name
                "saveDashboard", //func name
                __packSaveDashboard(req,homepage),
                timeout,
                isAck
               );
    // The decoder receives resultHomepage, not homepage.
    return HomepageServiceClient.__unpackSaveDashboard(rspNode, resultHomepage);
}
/**
    * saveDashboard
    */
public boolean
    async_saveDashboard(HRequestVo req, Homepage homepage, SaveDashboardCallback ac)
{
    //default time out
    return this.async_saveDashboard(req, homepage, ac, 10000, true);
}
/**
    * saveDashboard
    */
public boolean
    async_saveDashboard(HRequestVo req, Homepage homepage, SaveDashboardCallback ac, int timeout, boolean isAck )
{
    // The async form has no result object parameter; only req and homepage are packed, and ac is
    // passed through to asyncCall.
    return
        asyncCall("HomepageService",// svc name
                 "saveDashboard",//func name
                 HomepageServiceClient.__packSaveDashboard(req,homepage),
                 ac,
                 timeout,
                 isAck
                );
}

    /**
    * resetDashboard
    */
public static byte[]
__packResetDashboard(HRequestVo req)
{
    // Builds the same bytes as __packDashboard; resetDashboard differs only in the function name
    // given to invoke.
    PackBuffer pk = new PackBuffer();
    // One count byte, one tag byte and req.size() bytes; for example, req.size() of 30 gives 32
    // bytes.
    byte[] buf = new byte[1 + 1 + req.size()];
    // The buffer must be attached before the first put.
    pk.setOutBuffer(buf);
    // 0x01: only req follows.
    pk.putByte((byte)0x01);
    // req is tagged 6 like every packed object.
    pk.putByte((byte)6);
    // req.packData fills exactly the req.size() bytes reserved above.
    req.packData(pk);
    // The full array goes to invoke or asyncCall unchanged.
    return buf;
}
/**
 * Decodes the reset dashboard into the given Homepage, following the same steps as
 * __unpackDashboard.
 */
public static int
__unpackResetDashboard(ResponseNode rspNode, Homepage homepage)
{
    // A transport failure is returned without reading rspdata.
    int errCode = rspNode.getRetcode();
    if( errCode == 0 ) {
    PackBuffer pk = new PackBuffer();
    // The payload is read from its start.
    pk.setInBuffer(rspNode.getRspdata());
    try{
        // The service's code is read before the result value.
        errCode = pk.getInt();
    }catch(PackException e){
        // -90006 when even the code cannot be read.
        return -90006;
    }
    try {
    // The count byte below 1 is a length error.
    if( pk.getByte() < 1 ) throw new PackException(3, "PACK_LENGTH_ERROR");
    // A result that is not tagged 6 is rejected before Homepage reads anything.
    if( !PackBuffer.matchType(pk.getFieldType().baseType, (byte)6) ) throw new PackException(5 , "PACK_TYPEMATCH_ERROR");
    // A null target is replaced with a local object, so only the code is observable.
    if( homepage == null) homepage = new Homepage();
    // Fills resultHomepage from resetDashboard.
    homepage.unpackData(pk);

    }catch(PackException e){
    // A non-zero service code wins over the decoding error.
    if( errCode == 0 ) errCode = -90006;
    }
    }
    // Zero only when transport, service and decoding all succeeded.
    return errCode;
}
/**
    * resetDashboard
    */
public int
    resetDashboard(HRequestVo req, Homepage resultHomepage)
{
    //default time out
    return this.resetDashboard(req, resultHomepage, 10000, true);
}
/**
    * resetDashboard
    */
public int
    resetDashboard(HRequestVo req, Homepage resultHomepage,int timeout,boolean isAck)
{
    // Sends req alone under the function name "resetDashboard".
    ResponseNode rspNode =
         invoke("HomepageService",// svc name
                "resetDashboard", //func name
                __packResetDashboard(req),
                timeout,
                isAck
               );
    // The reset result is decoded into resultHomepage.
    return HomepageServiceClient.__unpackResetDashboard(rspNode, resultHomepage);
}
/**
    * resetDashboard
    */
public boolean
    async_resetDashboard(HRequestVo req, ResetDashboardCallback ac)
{
    //default time out
    return this.async_resetDashboard(req, ac, 10000, true);
}
/**
    * resetDashboard
    */
public boolean
    async_resetDashboard(HRequestVo req, ResetDashboardCallback ac, int timeout, boolean isAck )
{
    // Same packed bytes as resetDashboard; the result is not decoded here.
    return
        asyncCall("HomepageService",// svc name
                 "resetDashboard",//func name
                 HomepageServiceClient.__packResetDashboard(req),
                 ac,
                 timeout,
                 isAck
                );
}

    /**
    * getAllData
    */
public static byte[]
__packGetAllData(HRequestVo req)
{
    // Request layout is identical to __packDashboard: count 0x01, tag 6, req.
    PackBuffer pk = new PackBuffer();
    // 1 + 1 + req.size() bytes, exactly.
    byte[] buf = new byte[1 + 1 + req.size()];
    pk.setOutBuffer(buf);
    // 0x01 for the single argument.
    pk.putByte((byte)0x01);
    // Tag 6 before req.
    pk.putByte((byte)6);
    // req writes its own fields.
    req.packData(pk);
    // The array is sized for exactly what was written.
    return buf;
}
/**
 * Decodes a list response and appends one DataVo per encoded element to datas. The result code
 * follows the same rules as the single-object decoders.
 */
public static int
__unpackGetAllData(ResponseNode rspNode, ArrayList<DataVo> datas)
{
    // Non-zero transport codes return before the list is touched.
    int errCode = rspNode.getRetcode();
    if( errCode == 0 ) {
    PackBuffer pk = new PackBuffer();
    // The list payload is read from its start.
    pk.setInBuffer(rspNode.getRspdata());
    try{
        // The service code comes first, then the list.
        errCode = pk.getInt();
    }catch(PackException e){
        // -90006 without touching datas when the code int is missing.
        return -90006;
    }
    try {
    // cnt holds the element count read from the payload.
    int cnt;
    // The count byte must still be at least 1 before the list is read.
    if( pk.getByte() < 1 ) throw new PackException(3, "PACK_LENGTH_ERROR");
    // The result must be tagged 4, the tag the list packers write before a list, not the 6 used
    // for single objects.
    if( !PackBuffer.matchType(pk.getFieldType().baseType, (byte)4) ) throw new PackException(5 , "PACK_TYPEMATCH_ERROR");
    // The number of elements follows the tag as an int.
    cnt = pk.getInt();
    // Negative counts and counts above 10485760 are rejected before ensureCapacity, so a corrupt
    // count cannot request a negative or huge capacity; both cases become -90006.
    if( cnt > 10485760 || cnt < 0 ) throw new PackException(3, "PACK_LENGTH_ERROR");
    // datas must be non-null: a null list throws NullPointerException, which the PackException
    // handler does not catch. Existing entries are kept and new ones are appended after them.
    datas.ensureCapacity(cnt);
    // A cnt of 0 adds nothing and returns the service code.
    for( int i = 0; i < cnt; i++ ){
     DataVo data = null;
    // Each iteration creates its own DataVo, so list entries never share an instance.
    if( data == null) data = new DataVo();
    // Elements are read back to back from one buffer; the first malformed element throws and ends
    // the loop.
    data.unpackData(pk);
    // Entries added before a failure stay in datas even though -90006 is then returned.
    datas.add(data);
    }

    }catch(PackException e){
    // Keeps a non-zero service code; only a zero code becomes -90006.
    if( errCode == 0 ) errCode = -90006;
    }
    }
    // datas holds the decoded entries only when this is zero.
    return errCode;
}
/**
    * getAllData
    */
public int
    getAllData(HRequestVo req, ArrayList<DataVo> datas)
{
    //default time out
    return this.getAllData(req, datas, 10000, true);
}
/**
    * getAllData
    */
public int
    getAllData(HRequestVo req, ArrayList<DataVo> datas,int timeout,boolean isAck)
{
    // Packs req and blocks on "getAllData".
    ResponseNode rspNode =
         invoke("HomepageService",// svc name
                "getAllData", //func name
                __packGetAllData(req),
                timeout,
                isAck
               );
    // Decoded entries are appended to the caller's list; clear it first if a fresh result is
    // wanted.
    return HomepageServiceClient.__unpackGetAllData(rspNode, datas);
}
/**
    * getAllData
    */
public boolean
    async_getAllData(HRequestVo req, GetAllDataCallback ac)
{
    //default time out
    return this.async_getAllData(req, ac, 10000, true);
}
/**
    * getAllData
    */
public boolean
    async_getAllData(HRequestVo req, GetAllDataCallback ac, int timeout, boolean isAck )
{
    // Async form: the list is not filled here, only the call is queued through asyncCall with ac.
    return
        asyncCall("HomepageService",// svc name
                 "getAllData",//func name
                 HomepageServiceClient.__packGetAllData(req),
                 ac,
                 timeout,
                 isAck
                );
}

    /**
    * getShortcutsByType
    */
public static byte[]
__packGetShortcutsByType(HRequestVo req)
{
    // Request encoding is the same single-argument form as __packDashboard.
    PackBuffer pk = new PackBuffer();
    // Exact size: 2 bytes plus req.size().
    byte[] buf = new byte[1 + 1 + req.size()];
    pk.setOutBuffer(buf);
    // 0x01: one argument.
    pk.putByte((byte)0x01);
    // Tag 6 before req.
    pk.putByte((byte)6);
    // Must write exactly req.size() bytes.
    req.packData(pk);
    // Sent unchanged.
    return buf;
}
/**
 * Appends the decoded ShortCutVo elements to shortcuts, with the same count limits as
 * __unpackGetAllData.
 */
public static int
__unpackGetShortcutsByType(ResponseNode rspNode, ArrayList<ShortCutVo> shortcuts)
{
    // Transport errors are returned before anything is read.
    int errCode = rspNode.getRetcode();
    if( errCode == 0 ) {
    PackBuffer pk = new PackBuffer();
    // Decoding begins at byte 0 of the payload.
    pk.setInBuffer(rspNode.getRspdata());
    try{
        // Service code first.
        errCode = pk.getInt();
    }catch(PackException e){
        // Too short for the code: -90006 and shortcuts untouched.
        return -90006;
    }
    try {
    // Element count for the loop below.
    int cnt;
    // Length check on the count byte.
    if( pk.getByte() < 1 ) throw new PackException(3, "PACK_LENGTH_ERROR");
    // Only a list tagged 4 is accepted.
    if( !PackBuffer.matchType(pk.getFieldType().baseType, (byte)4) ) throw new PackException(5 , "PACK_TYPEMATCH_ERROR");
    // The element count is an int read right after the tag.
    cnt = pk.getInt();
    // Valid range is 0 to 10485760 inclusive; anything else is reported as a length error.
    if( cnt > 10485760 || cnt < 0 ) throw new PackException(3, "PACK_LENGTH_ERROR");
    // shortcuts must not be null; prior contents are preserved.
    shortcuts.ensureCapacity(cnt);
    // Runs cnt times, reading one element per pass.
    for( int i = 0; i < cnt; i++ ){
     ShortCutVo shortCutVo = null;
    // A new ShortCutVo is made for every element.
    if( shortCutVo == null) shortCutVo = new ShortCutVo();
    // The element reads its own fields from the shared buffer position.
    shortCutVo.unpackData(pk);
    // Added immediately, so a later failure leaves a partial list.
    shortcuts.add(shortCutVo);
    }

    }catch(PackException e){
    // -90006 only replaces a zero service code.
    if( errCode == 0 ) errCode = -90006;
    }
    }
    // Returns the service code or -90006 after decoding.
    return errCode;
}
/**
    * getShortcutsByType
    */
public int
    getShortcutsByType(HRequestVo req, ArrayList<ShortCutVo> shortcuts)
{
    //default time out
    return this.getShortcutsByType(req, shortcuts, 10000, true);
}
/**
    * getShortcutsByType
    */
public int
    getShortcutsByType(HRequestVo req, ArrayList<ShortCutVo> shortcuts,int timeout,boolean isAck)
{
    // Blocks on "getShortcutsByType" with only req as the argument.
    ResponseNode rspNode =
         invoke("HomepageService",// svc name
                "getShortcutsByType", //func name
                __packGetShortcutsByType(req),
                timeout,
                isAck
               );
    // Result entries are appended to shortcuts.
    return HomepageServiceClient.__unpackGetShortcutsByType(rspNode, shortcuts);
}
/**
    * getShortcutsByType
    */
public boolean
    async_getShortcutsByType(HRequestVo req, GetShortcutsByTypeCallback ac)
{
    //default time out
    return this.async_getShortcutsByType(req, ac, 10000, true);
}
/**
    * getShortcutsByType
    */
public boolean
    async_getShortcutsByType(HRequestVo req, GetShortcutsByTypeCallback ac, int timeout, boolean isAck )
{
    // Queues the same request with callback ac; returns asyncCall's boolean.
    return
        asyncCall("HomepageService",// svc name
                 "getShortcutsByType",//func name
                 HomepageServiceClient.__packGetShortcutsByType(req),
                 ac,
                 timeout,
                 isAck
                );
}

    /**
    * getAllOps
    */
public static byte[]
__packGetAllOps(HRequestVo req)
{
    // Same bytes as the other single-argument packers; only the function name passed alongside
    // differs.
    PackBuffer pk = new PackBuffer();
    // 1 + 1 + req.size() bytes.
    byte[] buf = new byte[1 + 1 + req.size()];
    pk.setOutBuffer(buf);
    // Argument count 0x01.
    pk.putByte((byte)0x01);
    // Object tag 6.
    pk.putByte((byte)6);
    // req's encoded fields.
    req.packData(pk);
    // The exact-size array is returned.
    return buf;
}
/**
 * Same decoding as __unpackGetShortcutsByType, filling a ShortCutVo list for getAllOps.
 */
public static int
__unpackGetAllOps(ResponseNode rspNode, ArrayList<ShortCutVo> shortcuts)
{
    // A transport failure returns before parsing.
    int errCode = rspNode.getRetcode();
    if( errCode == 0 ) {
    PackBuffer pk = new PackBuffer();
    // Parsing starts at the beginning of the payload.
    pk.setInBuffer(rspNode.getRspdata());
    try{
        // The service's code precedes the list.
        errCode = pk.getInt();
    }catch(PackException e){
        // -90006 if the code cannot be read.
        return -90006;
    }
    try {
    // Holds the decoded element count.
    int cnt;
    // A count byte below 1 raises a length error.
    if( pk.getByte() < 1 ) throw new PackException(3, "PACK_LENGTH_ERROR");
    // The list tag 4 is required.
    if( !PackBuffer.matchType(pk.getFieldType().baseType, (byte)4) ) throw new PackException(5 , "PACK_TYPEMATCH_ERROR");
    // The element count follows the tag.
    cnt = pk.getInt();
    // Counts outside 0 to 10485760 fail here.
    if( cnt > 10485760 || cnt < 0 ) throw new PackException(3, "PACK_LENGTH_ERROR");
    // A non-null list is required; appending keeps what was already there.
    shortcuts.ensureCapacity(cnt);
    // One ShortCutVo is read per pass.
    for( int i = 0; i < cnt; i++ ){
     ShortCutVo shortCutVo = null;
    // A fresh instance for each element.
    if( shortCutVo == null) shortCutVo = new ShortCutVo();
    // Consumes this element's bytes from the shared buffer.
    shortCutVo.unpackData(pk);
    // Added before the next element is read.
    shortcuts.add(shortCutVo);
    }

    }catch(PackException e){
    // A service error code is preserved over the decoding error.
    if( errCode == 0 ) errCode = -90006;
    }
    }
    // shortcuts is complete only when this is zero.
    return errCode;
}
/**
    * getAllOps
    */
public int
    getAllOps(HRequestVo req, ArrayList<ShortCutVo> shortcuts)
{
    //default time out
    return this.getAllOps(req, shortcuts, 10000, true);
}
/**
    * getAllOps
    */
public int
    getAllOps(HRequestVo req, ArrayList<ShortCutVo> shortcuts,int timeout,boolean isAck)
{
    // Blocks on "getAllOps".
    ResponseNode rspNode =
         invoke("HomepageService",// svc name
                "getAllOps", //func name
                __packGetAllOps(req),
                timeout,
                isAck
               );
    // Fills the caller's list through __unpackGetAllOps.
    return HomepageServiceClient.__unpackGetAllOps(rspNode, shortcuts);
}
/**
    * getAllOps
    */
public boolean
    async_getAllOps(HRequestVo req, GetAllOpsCallback ac)
{
    //default time out
    return this.async_getAllOps(req, ac, 10000, true);
}
/**
    * getAllOps
    */
public boolean
    async_getAllOps(HRequestVo req, GetAllOpsCallback ac, int timeout, boolean isAck )
{
    // Asynchronous variant; ac is handed to asyncCall with the packed request.
    return
        asyncCall("HomepageService",// svc name
                 "getAllOps",//func name
                 HomepageServiceClient.__packGetAllOps(req),
                 ac,
                 timeout,
                 isAck
                );
}

    /**
    * getAllShortcut
    */
public static byte[]
__packGetAllShortcut(HRequestVo req)
{
    // Single-argument request, same layout as __packDashboard.
    PackBuffer pk = new PackBuffer();
    // Two header bytes plus req.
    byte[] buf = new byte[1 + 1 + req.size()];
    pk.setOutBuffer(buf);
    // One argument follows.
    pk.putByte((byte)0x01);
    // Tagged 6.
    pk.putByte((byte)6);
    // req fills the remaining bytes.
    req.packData(pk);
    // Returned for sending.
    return buf;
}
/**
 * List decoder for getAllShortcut, with the same steps and limits as the other ShortCutVo list
 * decoders.
 */
public static int
__unpackGetAllShortcut(ResponseNode rspNode, ArrayList<ShortCutVo> shortcuts)
{
    // Returns transport errors unread.
    int errCode = rspNode.getRetcode();
    if( errCode == 0 ) {
    PackBuffer pk = new PackBuffer();
    // Begins reading at the payload start.
    pk.setInBuffer(rspNode.getRspdata());
    try{
        // The service result code is read first.
        errCode = pk.getInt();
    }catch(PackException e){
        // An unreadable code gives -90006.
        return -90006;
    }
    try {
    // Count of elements to read.
    int cnt;
    // Rejects a count byte below 1.
    if( pk.getByte() < 1 ) throw new PackException(3, "PACK_LENGTH_ERROR");
    // Expects list tag 4.
    if( !PackBuffer.matchType(pk.getFieldType().baseType, (byte)4) ) throw new PackException(5 , "PACK_TYPEMATCH_ERROR");
    // Reads how many elements follow.
    cnt = pk.getInt();
    // Bounds: 0 to 10485760.
    if( cnt > 10485760 || cnt < 0 ) throw new PackException(3, "PACK_LENGTH_ERROR");
    // Appends to the existing list; null throws.
    shortcuts.ensureCapacity(cnt);
    // Loops over the announced elements.
    for( int i = 0; i < cnt; i++ ){
     ShortCutVo shortCutVo = null;
    // Separate ShortCutVo per element.
    if( shortCutVo == null) shortCutVo = new ShortCutVo();
    // Decodes this element in place.
    shortCutVo.unpackData(pk);
    // Appended right after decoding.
    shortcuts.add(shortCutVo);
    }

    }catch(PackException e){
    // A decoding error only replaces a zero code.
    if( errCode == 0 ) errCode = -90006;
    }
    }
    // The service code, or -90006 on a bad payload.
    return errCode;
}
/**
    * getAllShortcut
    */
public int
    getAllShortcut(HRequestVo req, ArrayList<ShortCutVo> shortcuts)
{
    //default time out
    return this.getAllShortcut(req, shortcuts, 10000, true);
}
/**
    * getAllShortcut
    */
public int
    getAllShortcut(HRequestVo req, ArrayList<ShortCutVo> shortcuts,int timeout,boolean isAck)
{
    // Blocks on "getAllShortcut".
    ResponseNode rspNode =
         invoke("HomepageService",// svc name
                "getAllShortcut", //func name
                __packGetAllShortcut(req),
                timeout,
                isAck
               );
    // Results are appended to shortcuts.
    return HomepageServiceClient.__unpackGetAllShortcut(rspNode, shortcuts);
}
/**
    * getAllShortcut
    */
public boolean
    async_getAllShortcut(HRequestVo req, GetAllShortcutCallback ac)
{
    //default time out
    return this.async_getAllShortcut(req, ac, 10000, true);
}
/**
    * getAllShortcut
    */
public boolean
    async_getAllShortcut(HRequestVo req, GetAllShortcutCallback ac, int timeout, boolean isAck )
{
    // Async form with callback ac.
    return
        asyncCall("HomepageService",// svc name
                 "getAllShortcut",//func name
                 HomepageServiceClient.__packGetAllShortcut(req),
                 ac,
                 timeout,
                 isAck
                );
}

    /**
    * saveCommonUtils
    */
public static byte[]
__packSaveCommonUtils(HRequestVo req, ArrayList<ShortCutVo> shortCutVos)
{
    // Encodes req followed by a list of ShortCutVo. The size must be computed before the array
    // exists, so each element's size() is summed first.
    PackBuffer pk = new PackBuffer();
    // Allocated only after the size loop below, because the list length and every element's size
    // decide the length.
    byte[] buf;
    // The first part matches the single-argument packers: count byte, tag and req.
    int bodySize = 1 + 1 + req.size();
    // Two more bytes: the list tag 4 and the element tag 6 written below.
    bodySize += 1 + 1;
    // A null list costs one byte, the 0 written in its place. An empty list instead writes
    // putInt(0), so null and empty produce different bytes.
    if( shortCutVos == null ) bodySize += 1;
    else{  bodySize += PackBuffer.intSize(shortCutVos.size());
          // Loops over the same list that is packed below, so the sizes must not change between
          // the two passes.
          for(int i = 0; i < shortCutVos.size(); i++)
              bodySize += shortCutVos.get(i).size();}
    // An exact allocation, so the sum above must match the writes below byte for byte.
    buf = new byte[bodySize];

    // Attach before writing.
    pk.setOutBuffer(buf);
    // 0x02: req and the list.
    pk.putByte((byte)0x02);
    // req is tagged 6.
    pk.putByte((byte)6);
    // req fills its reserved req.size() bytes.
    req.packData(pk);
    // Tag 4 announces the list, matching the check in the list unpackers.
    pk.putByte((byte)4);
          // The element tag 6 is written once for the whole list, not once per element.
          pk.putByte((byte)6);
          // A null list is sent as a single 0 byte with no count.
          if( shortCutVos == null ) pk.putByte((byte)0);
          else {  pk.putInt(shortCutVos.size());
                  // Each element writes exactly the size summed above.
                  for(int i = 0; i< shortCutVos.size(); i++)
                  shortCutVos.get(i).packData(pk);}
    // The array is full when the last element is written.
    return buf;
}
/**
 * Returns only a result code; saveCommonUtils has no output value.
 */
public static int
__unpackSaveCommonUtils(ResponseNode rspNode)
{
    // Transport errors are returned without reading the payload.
    int errCode = rspNode.getRetcode();
    if( errCode == 0 ) {
    PackBuffer pk = new PackBuffer();
    // Only the leading int of the payload is read; any bytes after it are ignored.
    pk.setInBuffer(rspNode.getRspdata());
    try{
        // The service's code is the whole result.
        errCode = pk.getInt();
    }catch(PackException e){
        // A payload without a full int gives -90006.
        return -90006;
    }
    }
    // Either the transport code, the service code or -90006.
    return errCode;
}
/**
    * saveCommonUtils
    */
public int
    saveCommonUtils(HRequestVo req, ArrayList<ShortCutVo> shortCutVos)
{
    //default time out
    return this.saveCommonUtils(req, shortCutVos, 10000, true);
}
/**
    * saveCommonUtils
    */
public int
    saveCommonUtils(HRequestVo req, ArrayList<ShortCutVo> shortCutVos,int timeout,boolean isAck)
{
    // Sends req and shortCutVos, which may be null, and blocks on "saveCommonUtils".
    ResponseNode rspNode =
         invoke("HomepageService",// svc name
                "saveCommonUtils", //func name
                __packSaveCommonUtils(req,shortCutVos),
                timeout,
                isAck
               );
    // No output object to fill, only the code.
    return HomepageServiceClient.__unpackSaveCommonUtils(rspNode);
}
/**
    * saveCommonUtils
    */
public boolean
    async_saveCommonUtils(HRequestVo req, ArrayList<ShortCutVo> shortCutVos, SaveCommonUtilsCallback ac)
{
    //default time out
    return this.async_saveCommonUtils(req, shortCutVos, ac, 10000, true);
}
/**
    * saveCommonUtils
    */
public boolean
    async_saveCommonUtils(HRequestVo req, ArrayList<ShortCutVo> shortCutVos, SaveCommonUtilsCallback ac, int timeout, boolean isAck )
{
    // The list is packed now, so changes made to it after this call do not affect the request.
    return
        asyncCall("HomepageService",// svc name
                 "saveCommonUtils",//func name
                 HomepageServiceClient.__packSaveCommonUtils(req,shortCutVos),
                 ac,
                 timeout,
                 isAck
                );
}

    /**
    * getShortcutVisiableSetting
    */
public static byte[]
__packGetShortcutVisiableSetting(HRequestVo req, ShortCutVo shortCutVo)
{
    // Packs req followed by one ShortCutVo.
    PackBuffer pk = new PackBuffer();
    // Two tagged objects: 1 + 1 + req.size() + 1 + shortCutVo.size(). With sizes 20 and 15 that is
    // 38 bytes.
    byte[] buf = new byte[1 + 1 + req.size() + 1 + shortCutVo.size()];
    pk.setOutBuffer(buf);
    // 0x02: two arguments follow.
    pk.putByte((byte)0x02);
    // Tag for req.
    pk.putByte((byte)6);
    // req first.
    req.packData(pk);
    // A separate tag byte for the second object.
    pk.putByte((byte)6);
    // shortCutVo must be non-null, since its size() was used above.
    shortCutVo.packData(pk);
    // Both objects are packed contiguously.
    return buf;
}
/**
 * Decodes a single VisibleSetting, following the same steps as the Homepage decoders.
 */
public static int
__unpackGetShortcutVisiableSetting(ResponseNode rspNode, VisibleSetting visibleSetting)
{
    // Non-zero transport code: returned as is.
    int errCode = rspNode.getRetcode();
    if( errCode == 0 ) {
    PackBuffer pk = new PackBuffer();
    // Reads from the payload's first byte.
    pk.setInBuffer(rspNode.getRspdata());
    try{
        // The service code is read before the setting.
        errCode = pk.getInt();
    }catch(PackException e){
        // -90006 on a missing code.
        return -90006;
    }
    try {
    // The count byte must be at least 1.
    if( pk.getByte() < 1 ) throw new PackException(3, "PACK_LENGTH_ERROR");
    // The setting must be tagged 6.
    if( !PackBuffer.matchType(pk.getFieldType().baseType, (byte)6) ) throw new PackException(5 , "PACK_TYPEMATCH_ERROR");
    // A null argument means the decoded setting is not returned to the caller.
    if( visibleSetting == null) visibleSetting = new VisibleSetting();
    // Fills the caller's VisibleSetting.
    visibleSetting.unpackData(pk);

    }catch(PackException e){
    // A non-zero service code is preserved.
    if( errCode == 0 ) errCode = -90006;
    }
    }
    // Zero means visibleSetting was filled.
    return errCode;
}
/**
    * getShortcutVisiableSetting
    */
public int
    getShortcutVisiableSetting(HRequestVo req, ShortCutVo shortCutVo, VisibleSetting visibleSetting)
{
    //default time out
    return this.getShortcutVisiableSetting(req, shortCutVo, visibleSetting, 10000, true);
}
/**
    * getShortcutVisiableSetting
    */
public int
    getShortcutVisiableSetting(HRequestVo req, ShortCutVo shortCutVo, VisibleSetting visibleSetting,int timeout,boolean isAck)
{
    // Asks "getShortcutVisiableSetting" for the setting of shortCutVo.
    ResponseNode rspNode =
         invoke("HomepageService",// svc name
                "getShortcutVisiableSetting", //func name
                __packGetShortcutVisiableSetting(req,shortCutVo),
                timeout,
                isAck
               );
    // The result goes into visibleSetting.
    return HomepageServiceClient.__unpackGetShortcutVisiableSetting(rspNode, visibleSetting);
}
/**
    * getShortcutVisiableSetting
    */
public boolean
    async_getShortcutVisiableSetting(HRequestVo req, ShortCutVo shortCutVo, GetShortcutVisiableSettingCallback ac)
{
    //default time out
    return this.async_getShortcutVisiableSetting(req, shortCutVo, ac, 10000, true);
}
/**
    * getShortcutVisiableSetting
    */
public boolean
    async_getShortcutVisiableSetting(HRequestVo req, ShortCutVo shortCutVo, GetShortcutVisiableSettingCallback ac, int timeout, boolean isAck )
{
    // Async variant; ac is passed to asyncCall.
    return
        asyncCall("HomepageService",// svc name
                 "getShortcutVisiableSetting",//func name
                 HomepageServiceClient.__packGetShortcutVisiableSetting(req,shortCutVo),
                 ac,
                 timeout,
                 isAck
                );
}

    /**
    * getDataVisiableSetting
    */
public static byte[]
__packGetDataVisiableSetting(HRequestVo req, DataVo dataVo)
{
    // Same two-object layout as __packGetShortcutVisiableSetting, with a DataVo as the second
    // object.
    PackBuffer pk = new PackBuffer();
    // With req.size() 20 and dataVo.size() 12, this gives 1 + 1 + 20 + 1 + 12 = 35 bytes.
    byte[] buf = new byte[1 + 1 + req.size() + 1 + dataVo.size()];
    pk.setOutBuffer(buf);
    // Two arguments.
    pk.putByte((byte)0x02);
    // Tag 6 for req.
    pk.putByte((byte)6);
    // Writes req.
    req.packData(pk);
    // Tag 6 for dataVo.
    pk.putByte((byte)6);
    // dataVo must be non-null.
    dataVo.packData(pk);
    // Returns the complete request.
    return buf;
}
/**
 * Decodes the VisibleSetting returned for a DataVo.
 */
public static int
__unpackGetDataVisiableSetting(ResponseNode rspNode, VisibleSetting visiableSetting)
{
    // Transport failures return early.
    int errCode = rspNode.getRetcode();
    if( errCode == 0 ) {
    PackBuffer pk = new PackBuffer();
    // Payload is read from the start.
    pk.setInBuffer(rspNode.getRspdata());
    try{
        // Service code first.
        errCode = pk.getInt();
    }catch(PackException e){
        // Returns -90006 if the code cannot be read.
        return -90006;
    }
    try {
    // A count byte below 1 is rejected.
    if( pk.getByte() < 1 ) throw new PackException(3, "PACK_LENGTH_ERROR");
    // Requires tag 6.
    if( !PackBuffer.matchType(pk.getFieldType().baseType, (byte)6) ) throw new PackException(5 , "PACK_TYPEMATCH_ERROR");
    // A null argument keeps the decoded value local.
    if( visiableSetting == null) visiableSetting = new VisibleSetting();
    // Fills visiableSetting in place.
    visiableSetting.unpackData(pk);

    }catch(PackException e){
    // Only a zero code becomes -90006.
    if( errCode == 0 ) errCode = -90006;
    }
    }
    // Returns the final code.
    return errCode;
}
/**
    * getDataVisiableSetting
    */
public int
    getDataVisiableSetting(HRequestVo req, DataVo dataVo, VisibleSetting visiableSetting)
{
    //default time out
    return this.getDataVisiableSetting(req, dataVo, visiableSetting, 10000, true);
}
/**
    * getDataVisiableSetting
    */
public int
    getDataVisiableSetting(HRequestVo req, DataVo dataVo, VisibleSetting visiableSetting,int timeout,boolean isAck)
{
    // Blocks on "getDataVisiableSetting" with req and dataVo.
    ResponseNode rspNode =
         invoke("HomepageService",// svc name
                "getDataVisiableSetting", //func name
                __packGetDataVisiableSetting(req,dataVo),
                timeout,
                isAck
               );
    // Decodes into visiableSetting.
    return HomepageServiceClient.__unpackGetDataVisiableSetting(rspNode, visiableSetting);
}
/**
    * getDataVisiableSetting
    */
public boolean
    async_getDataVisiableSetting(HRequestVo req, DataVo dataVo, GetDataVisiableSettingCallback ac)
{
    //default time out
    return this.async_getDataVisiableSetting(req, dataVo, ac, 10000, true);
}
/**
    * getDataVisiableSetting
    */
public boolean
    async_getDataVisiableSetting(HRequestVo req, DataVo dataVo, GetDataVisiableSettingCallback ac, int timeout, boolean isAck )
{
    // Queues the call with callback ac.
    return
        asyncCall("HomepageService",// svc name
                 "getDataVisiableSetting",//func name
                 HomepageServiceClient.__packGetDataVisiableSetting(req,dataVo),
                 ac,
                 timeout,
                 isAck
                );
}

    /**
    * getDefaultGroups
    */
public static byte[]
__packGetDefaultGroups(HRequestVo req)
{
    // A single-argument request, same layout as __packDashboard.
    PackBuffer pk = new PackBuffer();
    // Sized for count, tag and req.
    byte[] buf = new byte[1 + 1 + req.size()];
    pk.setOutBuffer(buf);
    // 0x01.
    pk.putByte((byte)0x01);
    // Tag 6.
    pk.putByte((byte)6);
    // Writes req.
    req.packData(pk);
    // Returns the exact-size array.
    return buf;
}
/**
 * Appends one ShortCutGroup per encoded element to groups.
 */
public static int
__unpackGetDefaultGroups(ResponseNode rspNode, ArrayList<ShortCutGroup> groups)
{
    // A transport error is returned immediately.
    int errCode = rspNode.getRetcode();
    if( errCode == 0 ) {
    PackBuffer pk = new PackBuffer();
    // Reads from the payload start.
    pk.setInBuffer(rspNode.getRspdata());
    try{
        // Reads the service code.
        errCode = pk.getInt();
    }catch(PackException e){
        // -90006 if absent.
        return -90006;
    }
    try {
    // Count for the loop.
    int cnt;
    // A count byte below 1 is a length error.
    if( pk.getByte() < 1 ) throw new PackException(3, "PACK_LENGTH_ERROR");
    // The groups must arrive as a list tagged 4.
    if( !PackBuffer.matchType(pk.getFieldType().baseType, (byte)4) ) throw new PackException(5 , "PACK_TYPEMATCH_ERROR");
    // Reads the element count.
    cnt = pk.getInt();
    // Accepts only 0 to 10485760 elements.
    if( cnt > 10485760 || cnt < 0 ) throw new PackException(3, "PACK_LENGTH_ERROR");
    // groups must be non-null; earlier entries stay in front.
    groups.ensureCapacity(cnt);
    // One group per pass.
    for( int i = 0; i < cnt; i++ ){
     ShortCutGroup shortCutGroup = null;
    // Each element gets its own ShortCutGroup.
    if( shortCutGroup == null) shortCutGroup = new ShortCutGroup();
    // Reads the group's fields.
    shortCutGroup.unpackData(pk);
    // Appended as soon as it is read.
    groups.add(shortCutGroup);
    }

    }catch(PackException e){
    // A service error code is kept.
    if( errCode == 0 ) errCode = -90006;
    }
    }
    // The code after decoding.
    return errCode;
}
/**
    * getDefaultGroups
    */
public int
    getDefaultGroups(HRequestVo req, ArrayList<ShortCutGroup> groups)
{
    //default time out
    return this.getDefaultGroups(req, groups, 10000, true);
}
/**
    * getDefaultGroups
    */
public int
    getDefaultGroups(HRequestVo req, ArrayList<ShortCutGroup> groups,int timeout,boolean isAck)
{
    // Blocks on "getDefaultGroups".
    ResponseNode rspNode =
         invoke("HomepageService",// svc name
                "getDefaultGroups", //func name
                __packGetDefaultGroups(req),
                timeout,
                isAck
               );
    // Groups are appended to the caller's list.
    return HomepageServiceClient.__unpackGetDefaultGroups(rspNode, groups);
}
/**
    * getDefaultGroups
    */
public boolean
    async_getDefaultGroups(HRequestVo req, GetDefaultGroupsCallback ac)
{
    //default time out
    return this.async_getDefaultGroups(req, ac, 10000, true);
}
/**
    * getDefaultGroups
    */
public boolean
    async_getDefaultGroups(HRequestVo req, GetDefaultGroupsCallback ac, int timeout, boolean isAck )
{
    // Asynchronous form with ac.
    return
        asyncCall("HomepageService",// svc name
                 "getDefaultGroups",//func name
                 HomepageServiceClient.__packGetDefaultGroups(req),
                 ac,
                 timeout,
                 isAck
                );
}

    /**
    * dashboard_v65
    */
public static byte[]
__packDashboardV65(HRequestVo req)
{
    // Same single-argument bytes as __packDashboard; only the function name "dashboard_v65"
    // differs.
    PackBuffer pk = new PackBuffer();
    // 2 bytes plus req.size().
    byte[] buf = new byte[1 + 1 + req.size()];
    pk.setOutBuffer(buf);
    // One argument.
    pk.putByte((byte)0x01);
    // Tag 6.
    pk.putByte((byte)6);
    // req fields.
    req.packData(pk);
    // Returned unchanged.
    return buf;
}
/**
 * Decodes into a Homepage exactly as __unpackDashboard does.
 */
public static int
__unpackDashboardV65(ResponseNode rspNode, Homepage homepage)
{
    // Returns a transport failure directly.
    int errCode = rspNode.getRetcode();
    if( errCode == 0 ) {
    PackBuffer pk = new PackBuffer();
    // Decoding starts at the payload's first byte.
    pk.setInBuffer(rspNode.getRspdata());
    try{
        // The service code precedes the value.
        errCode = pk.getInt();
    }catch(PackException e){
        // -90006 if the code is missing.
        return -90006;
    }
    try {
    // The count byte must be at least 1.
    if( pk.getByte() < 1 ) throw new PackException(3, "PACK_LENGTH_ERROR");
    // Requires tag 6 for the Homepage.
    if( !PackBuffer.matchType(pk.getFieldType().baseType, (byte)6) ) throw new PackException(5 , "PACK_TYPEMATCH_ERROR");
    // A null target keeps the decoded data local.
    if( homepage == null) homepage = new Homepage();
    // Fills the caller's Homepage.
    homepage.unpackData(pk);

    }catch(PackException e){
    // Only a zero code is replaced by -90006.
    if( errCode == 0 ) errCode = -90006;
    }
    }
    // Returns the resulting code.
    return errCode;
}
/**
    * dashboard_v65
    */
public int
    dashboard_v65(HRequestVo req, Homepage homepage)
{
    //default time out
    return this.dashboard_v65(req, homepage, 10000, true);
}
/**
    * dashboard_v65
    */
public int
    dashboard_v65(HRequestVo req, Homepage homepage,int timeout,boolean isAck)
{
    // Blocks on "dashboard_v65".
    ResponseNode rspNode =
         invoke("HomepageService",// svc name
                "dashboard_v65", //func name
                __packDashboardV65(req),
                timeout,
                isAck
               );
    // The response fills homepage.
    return HomepageServiceClient.__unpackDashboardV65(rspNode, homepage);
}
/**
    * dashboard_v65
    */
public boolean
    async_dashboard_v65(HRequestVo req, DashboardV65Callback ac)
{
    //default time out
    return this.async_dashboard_v65(req, ac, 10000, true);
}
/**
    * dashboard_v65
    */
public boolean
    async_dashboard_v65(HRequestVo req, DashboardV65Callback ac, int timeout, boolean isAck )
{
    // Async variant; ac is passed to asyncCall.
    return
        asyncCall("HomepageService",// svc name
                 "dashboard_v65",//func name
                 HomepageServiceClient.__packDashboardV65(req),
                 ac,
                 timeout,
                 isAck
                );
}

    /**
    * saveMyDataCards
    */
public static byte[]
__packSaveMyDataCards(HRequestVo req, ArrayList<DataVo> datas)
{
    // The same list layout as __packSaveCommonUtils, with DataVo elements.
    PackBuffer pk = new PackBuffer();
    // Allocated after the size sum.
    byte[] buf;
    // Count byte, tag and req.
    int bodySize = 1 + 1 + req.size();
    // The list tag and element tag.
    bodySize += 1 + 1;
    // A null list is encoded as one 0 byte.
    if( datas == null ) bodySize += 1;
    else{  bodySize += PackBuffer.intSize(datas.size());
          // Adds each DataVo's size; for example, two cards of 12 bytes add 24.
          for(int i = 0; i < datas.size(); i++)
              bodySize += datas.get(i).size();}
    // Exact allocation for the bytes written below.
    buf = new byte[bodySize];

    // Attach before writing.
    pk.setOutBuffer(buf);
    // Two arguments.
    pk.putByte((byte)0x02);
    // Tag for req.
    pk.putByte((byte)6);
    // Writes req.
    req.packData(pk);
    // List tag 4.
    pk.putByte((byte)4);
          // A single element tag for all entries.
          pk.putByte((byte)6);
          // Null: one 0 byte, with no count and no elements.
          if( datas == null ) pk.putByte((byte)0);
          else {  pk.putInt(datas.size());
                  // Each element writes exactly its size().
                  for(int i = 0; i< datas.size(); i++)
                  datas.get(i).packData(pk);}
    // Returns the packed request.
    return buf;
}
/**
 * Reads only the result code for saveMyDataCards.
 */
public static int
__unpackSaveMyDataCards(ResponseNode rspNode)
{
    // A transport error is returned without parsing.
    int errCode = rspNode.getRetcode();
    if( errCode == 0 ) {
    PackBuffer pk = new PackBuffer();
    // Only the first int is read.
    pk.setInBuffer(rspNode.getRspdata());
    try{
        // The service code is the result.
        errCode = pk.getInt();
    }catch(PackException e){
        // -90006 if the int is missing.
        return -90006;
    }
    }
    // No data besides the code.
    return errCode;
}
/**
    * saveMyDataCards
    */
public int
    saveMyDataCards(HRequestVo req, ArrayList<DataVo> datas)
{
    //default time out
    return this.saveMyDataCards(req, datas, 10000, true);
}
/**
    * saveMyDataCards
    */
public int
    saveMyDataCards(HRequestVo req, ArrayList<DataVo> datas,int timeout,boolean isAck)
{
    // Sends the cards list, which may be null, and blocks.
    ResponseNode rspNode =
         invoke("HomepageService",// svc name
                "saveMyDataCards", //func name
                __packSaveMyDataCards(req,datas),
                timeout,
                isAck
               );
    // Only a code comes back.
    return HomepageServiceClient.__unpackSaveMyDataCards(rspNode);
}
/**
    * saveMyDataCards
    */
public boolean
    async_saveMyDataCards(HRequestVo req, ArrayList<DataVo> datas, SaveMyDataCardsCallback ac)
{
    //default time out
    return this.async_saveMyDataCards(req, datas, ac, 10000, true);
}
/**
    * saveMyDataCards
    */
public boolean
    async_saveMyDataCards(HRequestVo req, ArrayList<DataVo> datas, SaveMyDataCardsCallback ac, int timeout, boolean isAck )
{
    // The cards are packed at call time and sent through asyncCall.
    return
        asyncCall("HomepageService",// svc name
                 "saveMyDataCards",//func name
                 HomepageServiceClient.__packSaveMyDataCards(req,datas),
                 ac,
                 timeout,
                 isAck
                );
}

    /**
    * getAllDataCards
    */
public static byte[]
__packGetAllDataCards(HRequestVo req)
{
    // Same single-argument request as __packGetAllData; only the function name differs.
    PackBuffer pk = new PackBuffer();
    // 1 + 1 + req.size().
    byte[] buf = new byte[1 + 1 + req.size()];
    pk.setOutBuffer(buf);
    // One argument.
    pk.putByte((byte)0x01);
    // Tag 6.
    pk.putByte((byte)6);
    // Writes req.
    req.packData(pk);
    // Returned unchanged.
    return buf;
}
/**
 * Decodes a DataVo list exactly as __unpackGetAllData does.
 */
public static int
__unpackGetAllDataCards(ResponseNode rspNode, ArrayList<DataVo> datas)
{
    // A transport error skips decoding.
    int errCode = rspNode.getRetcode();
    if( errCode == 0 ) {
    PackBuffer pk = new PackBuffer();
    // Reads from the start.
    pk.setInBuffer(rspNode.getRspdata());
    try{
        // Service code first.
        errCode = pk.getInt();
    }catch(PackException e){
        // -90006 if it is missing.
        return -90006;
    }
    try {
    // Decoded element count.
    int cnt;
    // A count byte below 1 fails.
    if( pk.getByte() < 1 ) throw new PackException(3, "PACK_LENGTH_ERROR");
    // List tag 4 is required.
    if( !PackBuffer.matchType(pk.getFieldType().baseType, (byte)4) ) throw new PackException(5 , "PACK_TYPEMATCH_ERROR");
    // Reads the element count.
    cnt = pk.getInt();
    // Bounds: 0 to 10485760.
    if( cnt > 10485760 || cnt < 0 ) throw new PackException(3, "PACK_LENGTH_ERROR");
    // Non-null list, appended to.
    datas.ensureCapacity(cnt);
    // One DataVo per pass.
    for( int i = 0; i < cnt; i++ ){
     DataVo data = null;
    // A new DataVo every time.
    if( data == null) data = new DataVo();
    // Reads this card's fields.
    data.unpackData(pk);
    // Appended immediately, so a failure leaves earlier cards in place.
    datas.add(data);
    }

    }catch(PackException e){
    // A service code is preserved.
    if( errCode == 0 ) errCode = -90006;
    }
    }
    // Returns the final code.
    return errCode;
}
/**
    * getAllDataCards
    */
public int
    getAllDataCards(HRequestVo req, ArrayList<DataVo> datas)
{
    //default time out
    return this.getAllDataCards(req, datas, 10000, true);
}
/**
    * getAllDataCards
    */
public int
    getAllDataCards(HRequestVo req, ArrayList<DataVo> datas,int timeout,boolean isAck)
{
    // Blocks on "getAllDataCards".
    ResponseNode rspNode =
         invoke("HomepageService",// svc name
                "getAllDataCards", //func name
                __packGetAllDataCards(req),
                timeout,
                isAck
               );
    // Appends the cards to datas.
    return HomepageServiceClient.__unpackGetAllDataCards(rspNode, datas);
}
/**
    * getAllDataCards
    */
public boolean
    async_getAllDataCards(HRequestVo req, GetAllDataCardsCallback ac)
{
    //default time out
    return this.async_getAllDataCards(req, ac, 10000, true);
}
/**
    * getAllDataCards
    */
public boolean
    async_getAllDataCards(HRequestVo req, GetAllDataCardsCallback ac, int timeout, boolean isAck )
{
    // Async form with ac.
    return
        asyncCall("HomepageService",// svc name
                 "getAllDataCards",//func name
                 HomepageServiceClient.__packGetAllDataCards(req),
                 ac,
                 timeout,
                 isAck
                );
}

    /**
    * saveHomepageV
    */
public static byte[]
__packSaveHomepageV(HRequestVo req, String v)
{
    // Packs req followed by a string argument.
    PackBuffer pk = new PackBuffer();
    // The string's byte count comes from PackBuffer.stringSize(v), so the buffer follows whatever
    // length putString writes; tag 3 takes the extra 1.
    byte[] buf = new byte[1 + 1 + req.size() + 1 + PackBuffer.stringSize(v)];
    pk.setOutBuffer(buf);
    // Two arguments follow.
    pk.putByte((byte)0x02);
    // Tag 6 for req.
    pk.putByte((byte)6);
    // req's fields.
    req.packData(pk);
    // Tag 3 is written before the string, unlike the 6 used for objects.
    pk.putByte((byte)3);
    // Must write exactly stringSize(v) bytes to fill the array.
    pk.putString(v);
    // Returns the packed request.
    return buf;
}
/**
 * Returns only a result code for saveHomepageV.
 */
public static int
__unpackSaveHomepageV(ResponseNode rspNode)
{
    // A transport failure is returned directly.
    int errCode = rspNode.getRetcode();
    if( errCode == 0 ) {
    PackBuffer pk = new PackBuffer();
    // Only the leading int is read.
    pk.setInBuffer(rspNode.getRspdata());
    try{
        // The service code becomes the result.
        errCode = pk.getInt();
    }catch(PackException e){
        // -90006 if the int is missing.
        return -90006;
    }
    }
    // Nothing is decoded beyond the code.
    return errCode;
}
/**
    * saveHomepageV
    */
public int
    saveHomepageV(HRequestVo req, String v)
{
    //default time out
    return this.saveHomepageV(req, v, 10000, true);
}
/**
    * saveHomepageV
    */
public int
    saveHomepageV(HRequestVo req, String v,int timeout,boolean isAck)
{
    // Blocks on "saveHomepageV" with req and v.
    ResponseNode rspNode =
         invoke("HomepageService",// svc name
                "saveHomepageV", //func name
                __packSaveHomepageV(req,v),
                timeout,
                isAck
               );
    // Only the code is returned.
    return HomepageServiceClient.__unpackSaveHomepageV(rspNode);
}
/**
    * saveHomepageV
    */
public boolean
    async_saveHomepageV(HRequestVo req, String v, SaveHomepageVCallback ac)
{
    //default time out
    return this.async_saveHomepageV(req, v, ac, 10000, true);
}
/**
    * saveHomepageV
    */
public boolean
    async_saveHomepageV(HRequestVo req, String v, SaveHomepageVCallback ac, int timeout, boolean isAck )
{
    // Async form: v is packed now and passed to asyncCall with ac.
    return
        asyncCall("HomepageService",// svc name
                 "saveHomepageV",//func name
                 HomepageServiceClient.__packSaveHomepageV(req,v),
                 ac,
                 timeout,
                 isAck
                );
}

    /**
    * clickDataCard
    */
public static byte[]
__packClickDataCard(HRequestVo req, DataVo data)
{
    // Packs req followed by one DataVo.
    PackBuffer pk = new PackBuffer();
    // Two tagged objects; with sizes 20 and 12 that is 35 bytes.
    byte[] buf = new byte[1 + 1 + req.size() + 1 + data.size()];
    pk.setOutBuffer(buf);
    // Two arguments.
    pk.putByte((byte)0x02);
    // Tag 6 for req.
    pk.putByte((byte)6);
    // Writes req.
    req.packData(pk);
    // Tag 6 for data.
    pk.putByte((byte)6);
    // data must be non-null, since data.size() is used above.
    data.packData(pk);
    // Returns the request.
    return buf;
}
/**
 * Reads only the result code for clickDataCard.
 */
public static int
__unpackClickDataCard(ResponseNode rspNode)
{
    // A transport error is returned without parsing.
    int errCode = rspNode.getRetcode();
    if( errCode == 0 ) {
    PackBuffer pk = new PackBuffer();
    // Only the first int is read.
    pk.setInBuffer(rspNode.getRspdata());
    try{
        // The service's code is the result.
        errCode = pk.getInt();
    }catch(PackException e){
        // -90006 if it is missing.
        return -90006;
    }
    }
    // No output besides the code.
    return errCode;
}
/**
    * clickDataCard
    */
public int
    clickDataCard(HRequestVo req, DataVo data)
{
    //default time out
    return this.clickDataCard(req, data, 10000, true);
}
/**
    * clickDataCard
    */
public int
    clickDataCard(HRequestVo req, DataVo data,int timeout,boolean isAck)
{
    // Blocks on "clickDataCard" with the whole DataVo.
    ResponseNode rspNode =
         invoke("HomepageService",// svc name
                "clickDataCard", //func name
                __packClickDataCard(req,data),
                timeout,
                isAck
               );
    // Only a code comes back.
    return HomepageServiceClient.__unpackClickDataCard(rspNode);
}
/**
    * clickDataCard
    */
public boolean
    async_clickDataCard(HRequestVo req, DataVo data, ClickDataCardCallback ac)
{
    //default time out
    return this.async_clickDataCard(req, data, ac, 10000, true);
}
/**
    * clickDataCard
    */
public boolean
    async_clickDataCard(HRequestVo req, DataVo data, ClickDataCardCallback ac, int timeout, boolean isAck )
{
    // Async variant with ac.
    return
        asyncCall("HomepageService",// svc name
                 "clickDataCard",//func name
                 HomepageServiceClient.__packClickDataCard(req,data),
                 ac,
                 timeout,
                 isAck
                );
}

    /**
    * getWorkConfigV1
    */
public static byte[]
__packGetWorkConfigV1(HRequestVo req)
{
    // The single-argument layout used by __packDashboard.
    PackBuffer pk = new PackBuffer();
    // Sized for count, tag and req.
    byte[] buf = new byte[1 + 1 + req.size()];
    pk.setOutBuffer(buf);
    // One argument.
    pk.putByte((byte)0x01);
    // Tag 6.
    pk.putByte((byte)6);
    // Writes req.
    req.packData(pk);
    // Returned as is.
    return buf;
}
/**
 * Decodes a single Work object, with the same steps as the Homepage decoders.
 */
public static int
__unpackGetWorkConfigV1(ResponseNode rspNode, Work work)
{
    // Transport errors return early.
    int errCode = rspNode.getRetcode();
    if( errCode == 0 ) {
    PackBuffer pk = new PackBuffer();
    // Reads from the payload's start.
    pk.setInBuffer(rspNode.getRspdata());
    try{
        // The service code comes first.
        errCode = pk.getInt();
    }catch(PackException e){
        // -90006 if the code is missing.
        return -90006;
    }
    try {
    // The count byte must be at least 1.
    if( pk.getByte() < 1 ) throw new PackException(3, "PACK_LENGTH_ERROR");
    // Work must be tagged 6.
    if( !PackBuffer.matchType(pk.getFieldType().baseType, (byte)6) ) throw new PackException(5 , "PACK_TYPEMATCH_ERROR");
    // A null argument keeps the decoded Work local.
    if( work == null) work = new Work();
    // Fills the caller's Work.
    work.unpackData(pk);

    }catch(PackException e){
    // Keeps a non-zero service code.
    if( errCode == 0 ) errCode = -90006;
    }
    }
    // Returns the final code.
    return errCode;
}
/**
    * getWorkConfigV1
    */
public int
    getWorkConfigV1(HRequestVo req, Work work)
{
    //default time out
    return this.getWorkConfigV1(req, work, 10000, true);
}
/**
    * getWorkConfigV1
    */
public int
    getWorkConfigV1(HRequestVo req, Work work,int timeout,boolean isAck)
{
    // Blocks on "getWorkConfigV1".
    ResponseNode rspNode =
         invoke("HomepageService",// svc name
                "getWorkConfigV1", //func name
                __packGetWorkConfigV1(req),
                timeout,
                isAck
               );
    // Decodes into work.
    return HomepageServiceClient.__unpackGetWorkConfigV1(rspNode, work);
}
/**
    * getWorkConfigV1
    */
public boolean
    async_getWorkConfigV1(HRequestVo req, GetWorkConfigV1Callback ac)
{
    //default time out
    return this.async_getWorkConfigV1(req, ac, 10000, true);
}
/**
    * getWorkConfigV1
    */
public boolean
    async_getWorkConfigV1(HRequestVo req, GetWorkConfigV1Callback ac, int timeout, boolean isAck )
{
    // Async form with ac.
    return
        asyncCall("HomepageService",// svc name
                 "getWorkConfigV1",//func name
                 HomepageServiceClient.__packGetWorkConfigV1(req),
                 ac,
                 timeout,
                 isAck
                );
}

    /**
    * saveMyWorkCardsConfig
    */
public static byte[]
__packSaveMyWorkCardsConfig(HRequestVo req, ArrayList<WorkCard> workcards)
{
    // The same list layout as __packSaveCommonUtils, with WorkCard elements.
    PackBuffer pk = new PackBuffer();
    // Allocated after sizing.
    byte[] buf;
    // Count byte, tag and req.
    int bodySize = 1 + 1 + req.size();
    // List tag and element tag.
    bodySize += 1 + 1;
    // A null list is one 0 byte.
    if( workcards == null ) bodySize += 1;
    else{  bodySize += PackBuffer.intSize(workcards.size());
          // Plus each card's size; three cards of 8 bytes add 24.
          for(int i = 0; i < workcards.size(); i++)
              bodySize += workcards.get(i).size();}
    // Exact-size allocation.
    buf = new byte[bodySize];

    // Attach before writing.
    pk.setOutBuffer(buf);
    // Two arguments.
    pk.putByte((byte)0x02);
    // Tag for req.
    pk.putByte((byte)6);
    // Writes req.
    req.packData(pk);
    // List tag 4.
    pk.putByte((byte)4);
          // One element tag for the whole list.
          pk.putByte((byte)6);
          // Null becomes a single 0 byte.
          if( workcards == null ) pk.putByte((byte)0);
          else {  pk.putInt(workcards.size());
                  // Each card writes its own size() bytes.
                  for(int i = 0; i< workcards.size(); i++)
                  workcards.get(i).packData(pk);}
    // Returns the packed request.
    return buf;
}
/**
 * Only a result code for saveMyWorkCardsConfig.
 */
public static int
__unpackSaveMyWorkCardsConfig(ResponseNode rspNode)
{
    // Transport errors return unread.
    int errCode = rspNode.getRetcode();
    if( errCode == 0 ) {
    PackBuffer pk = new PackBuffer();
    // Reads just the leading int.
    pk.setInBuffer(rspNode.getRspdata());
    try{
        // The service code is the result.
        errCode = pk.getInt();
    }catch(PackException e){
        // -90006 if the int is missing.
        return -90006;
    }
    }
    // Nothing else is decoded.
    return errCode;
}
/**
    * saveMyWorkCardsConfig
    */
public int
    saveMyWorkCardsConfig(HRequestVo req, ArrayList<WorkCard> workcards)
{
    //default time out
    return this.saveMyWorkCardsConfig(req, workcards, 10000, true);
}
/**
    * saveMyWorkCardsConfig
    */
public int
    saveMyWorkCardsConfig(HRequestVo req, ArrayList<WorkCard> workcards,int timeout,boolean isAck)
{
    // Sends the cards list, which may be null, and blocks.
    ResponseNode rspNode =
         invoke("HomepageService",// svc name
                "saveMyWorkCardsConfig", //func name
                __packSaveMyWorkCardsConfig(req,workcards),
                timeout,
                isAck
               );
    // Only the code is returned.
    return HomepageServiceClient.__unpackSaveMyWorkCardsConfig(rspNode);
}
/**
    * saveMyWorkCardsConfig
    */
public boolean
    async_saveMyWorkCardsConfig(HRequestVo req, ArrayList<WorkCard> workcards, SaveMyWorkCardsConfigCallback ac)
{
    //default time out
    return this.async_saveMyWorkCardsConfig(req, workcards, ac, 10000, true);
}
/**
    * saveMyWorkCardsConfig
    */
public boolean
    async_saveMyWorkCardsConfig(HRequestVo req, ArrayList<WorkCard> workcards, SaveMyWorkCardsConfigCallback ac, int timeout, boolean isAck )
{
    // The cards are packed at call time for asyncCall.
    return
        asyncCall("HomepageService",// svc name
                 "saveMyWorkCardsConfig",//func name
                 HomepageServiceClient.__packSaveMyWorkCardsConfig(req,workcards),
                 ac,
                 timeout,
                 isAck
                );
}

    /**
    * getAllWorkCards
    */
public static byte[]
__packGetAllWorkCards(HRequestVo req)
{
    // Single-argument request, as in __packDashboard.
    PackBuffer pk = new PackBuffer();
    // 2 bytes plus req.size().
    byte[] buf = new byte[1 + 1 + req.size()];
    pk.setOutBuffer(buf);
    // One argument.
    pk.putByte((byte)0x01);
    // Tag 6.
    pk.putByte((byte)6);
    // Writes req.
    req.packData(pk);
    // Returned unchanged.
    return buf;
}
/**
 * Appends one WorkCard per encoded element to workcards, with the same limits as the other list
 * decoders.
 */
public static int
__unpackGetAllWorkCards(ResponseNode rspNode, ArrayList<WorkCard> workcards)
{
    // A transport error is returned before reading.
    int errCode = rspNode.getRetcode();
    if( errCode == 0 ) {
    PackBuffer pk = new PackBuffer();
    // Reads from the payload start.
    pk.setInBuffer(rspNode.getRspdata());
    try{
        // The service code precedes the list.
        errCode = pk.getInt();
    }catch(PackException e){
        // -90006 if the code is missing.
        return -90006;
    }
    try {
    // Element count.
    int cnt;
    // A count byte below 1 fails.
    if( pk.getByte() < 1 ) throw new PackException(3, "PACK_LENGTH_ERROR");
    // Requires list tag 4.
    if( !PackBuffer.matchType(pk.getFieldType().baseType, (byte)4) ) throw new PackException(5 , "PACK_TYPEMATCH_ERROR");
    // Reads how many cards follow.
    cnt = pk.getInt();
    // Bounds: 0 to 10485760.
    if( cnt > 10485760 || cnt < 0 ) throw new PackException(3, "PACK_LENGTH_ERROR");
    // workcards must be non-null; earlier entries are kept.
    workcards.ensureCapacity(cnt);
    // One card per pass.
    for( int i = 0; i < cnt; i++ ){
     WorkCard workCard = null;
    // A fresh WorkCard each time.
    if( workCard == null) workCard = new WorkCard();
    // Reads this card's fields.
    workCard.unpackData(pk);
    // Appended before the next card is read.
    workcards.add(workCard);
    }

    }catch(PackException e){
    // A service error code is preserved.
    if( errCode == 0 ) errCode = -90006;
    }
    }
    // The final code.
    return errCode;
}
/**
    * getAllWorkCards
    */
public int
    getAllWorkCards(HRequestVo req, ArrayList<WorkCard> workcards)
{
    //default time out
    return this.getAllWorkCards(req, workcards, 10000, true);
}
/**
    * getAllWorkCards
    */
public int
    getAllWorkCards(HRequestVo req, ArrayList<WorkCard> workcards,int timeout,boolean isAck)
{
    // Blocks on "getAllWorkCards".
    ResponseNode rspNode =
         invoke("HomepageService",// svc name
                "getAllWorkCards", //func name
                __packGetAllWorkCards(req),
                timeout,
                isAck
               );
    // Appends the cards to workcards.
    return HomepageServiceClient.__unpackGetAllWorkCards(rspNode, workcards);
}
/**
    * getAllWorkCards
    */
public boolean
    async_getAllWorkCards(HRequestVo req, GetAllWorkCardsCallback ac)
{
    //default time out
    return this.async_getAllWorkCards(req, ac, 10000, true);
}
/**
    * getAllWorkCards
    */
public boolean
    async_getAllWorkCards(HRequestVo req, GetAllWorkCardsCallback ac, int timeout, boolean isAck )
{
    return
        asyncCall("HomepageService",// svc name
                 "getAllWorkCards",//func name
                 HomepageServiceClient.__packGetAllWorkCards(req),
                 ac,
                 timeout,
                 isAck
                );
}

    /**
    * saveOrgWorkcardsConfig
    */
public static byte[]
__packSaveOrgWorkcardsConfig(HRequestVo req, Work work)
{
    // Packs req followed by a Work object.
    PackBuffer pk = new PackBuffer();
    // Two tagged objects; with sizes 20 and 40 that is 63 bytes.
    byte[] buf = new byte[1 + 1 + req.size() + 1 + work.size()];
    pk.setOutBuffer(buf);
    // Two arguments.
    pk.putByte((byte)0x02);
    // Tag 6 for req.
    pk.putByte((byte)6);
    // Writes req.
    req.packData(pk);
    // Tag 6 for work.
    pk.putByte((byte)6);
    // work must be non-null, since work.size() is used above.
    work.packData(pk);
    // Returns the request.
    return buf;
}
/**
 * Decodes the Work object the service returns after saving. saveOrgWorkcardsConfig passes
 * resultWork here, not the work that was sent.
 */
public static int
__unpackSaveOrgWorkcardsConfig(ResponseNode rspNode, Work work)
{
    // Returns a transport error unread.
    int errCode = rspNode.getRetcode();
    if( errCode == 0 ) {
    PackBuffer pk = new PackBuffer();
    // Reads from the start.
    pk.setInBuffer(rspNode.getRspdata());
    try{
        // Service code first.
        errCode = pk.getInt();
    }catch(PackException e){
        // -90006 if the code is missing.
        return -90006;
    }
    try {
    // The count byte must be at least 1.
    if( pk.getByte() < 1 ) throw new PackException(3, "PACK_LENGTH_ERROR");
    // Requires tag 6.
    if( !PackBuffer.matchType(pk.getFieldType().baseType, (byte)6) ) throw new PackException(5 , "PACK_TYPEMATCH_ERROR");
    // A null target keeps the result local.
    if( work == null) work = new Work();
    // Fills resultWork.
    work.unpackData(pk);

    }catch(PackException e){
    // Only a zero code becomes -90006.
    if( errCode == 0 ) errCode = -90006;
    }
    }
    // Returns the final code.
    return errCode;
}
/**
    * saveOrgWorkcardsConfig
    */
public int
    saveOrgWorkcardsConfig(HRequestVo req, Work work, Work resultWork)
{
    //default time out
    return this.saveOrgWorkcardsConfig(req, work, resultWork, 10000, true);
}
/**
    * saveOrgWorkcardsConfig
    */
public int
    saveOrgWorkcardsConfig(HRequestVo req, Work work, Work resultWork,int timeout,boolean isAck)
{
    // Sends work and later decodes into resultWork; packing finishes before invoke, so one object
    // may serve as both.
    ResponseNode rspNode =
         invoke("HomepageService",// svc name
                "saveOrgWorkcardsConfig", //func name
                __packSaveOrgWorkcardsConfig(req,work),
                timeout,
                isAck
               );
    // The decoder receives resultWork.
    return HomepageServiceClient.__unpackSaveOrgWorkcardsConfig(rspNode, resultWork);
}
/**
    * saveOrgWorkcardsConfig
    */
public boolean
    async_saveOrgWorkcardsConfig(HRequestVo req, Work work, SaveOrgWorkcardsConfigCallback ac)
{
    //default time out
    return this.async_saveOrgWorkcardsConfig(req, work, ac, 10000, true);
}
/**
    * saveOrgWorkcardsConfig
    */
public boolean
    async_saveOrgWorkcardsConfig(HRequestVo req, Work work, SaveOrgWorkcardsConfigCallback ac, int timeout, boolean isAck )
{
    // The async form takes no result object; only req and work are packed.
    return
        asyncCall("HomepageService",// svc name
                 "saveOrgWorkcardsConfig",//func name
                 HomepageServiceClient.__packSaveOrgWorkcardsConfig(req,work),
                 ac,
                 timeout,
                 isAck
                );
}

    /**
    * getOrgWorkcardsConfig
    */
public static byte[]
__packGetOrgWorkcardsConfig(HRequestVo req)
{
    // Single-argument request, as in __packDashboard.
    PackBuffer pk = new PackBuffer();
    // Count, tag and req.
    byte[] buf = new byte[1 + 1 + req.size()];
    pk.setOutBuffer(buf);
    // One argument.
    pk.putByte((byte)0x01);
    // Tag 6.
    pk.putByte((byte)6);
    // Writes req.
    req.packData(pk);
    // Returned unchanged.
    return buf;
}
/**
 * Decodes a Work object, exactly as __unpackGetWorkConfigV1 does.
 */
public static int
__unpackGetOrgWorkcardsConfig(ResponseNode rspNode, Work work)
{
    // A transport failure returns directly.
    int errCode = rspNode.getRetcode();
    if( errCode == 0 ) {
    PackBuffer pk = new PackBuffer();
    // Reads from the payload start.
    pk.setInBuffer(rspNode.getRspdata());
    try{
        // The service code comes first.
        errCode = pk.getInt();
    }catch(PackException e){
        // -90006 if it is missing.
        return -90006;
    }
    try {
    // The count byte must be at least 1.
    if( pk.getByte() < 1 ) throw new PackException(3, "PACK_LENGTH_ERROR");
    // Requires tag 6.
    if( !PackBuffer.matchType(pk.getFieldType().baseType, (byte)6) ) throw new PackException(5 , "PACK_TYPEMATCH_ERROR");
    // A null argument keeps the decoded Work local.
    if( work == null) work = new Work();
    // Fills the caller's Work.
    work.unpackData(pk);

    }catch(PackException e){
    // A service code is preserved.
    if( errCode == 0 ) errCode = -90006;
    }
    }
    // Returns the final code.
    return errCode;
}
/**
    * getOrgWorkcardsConfig
    */
public int
    getOrgWorkcardsConfig(HRequestVo req, Work work)
{
    //default time out
    return this.getOrgWorkcardsConfig(req, work, 10000, true);
}
/**
    * getOrgWorkcardsConfig
    */
public int
    getOrgWorkcardsConfig(HRequestVo req, Work work,int timeout,boolean isAck)
{
    // Blocks on "getOrgWorkcardsConfig".
    ResponseNode rspNode =
         invoke("HomepageService",// svc name
                "getOrgWorkcardsConfig", //func name
                __packGetOrgWorkcardsConfig(req),
                timeout,
                isAck
               );
    // Decodes into work.
    return HomepageServiceClient.__unpackGetOrgWorkcardsConfig(rspNode, work);
}
/**
    * getOrgWorkcardsConfig
    */
public boolean
    async_getOrgWorkcardsConfig(HRequestVo req, GetOrgWorkcardsConfigCallback ac)
{
    //default time out
    return this.async_getOrgWorkcardsConfig(req, ac, 10000, true);
}
/**
    * getOrgWorkcardsConfig
    */
public boolean
    async_getOrgWorkcardsConfig(HRequestVo req, GetOrgWorkcardsConfigCallback ac, int timeout, boolean isAck )
{
    // Async variant with ac.
    return
        asyncCall("HomepageService",// svc name
                 "getOrgWorkcardsConfig",//func name
                 HomepageServiceClient.__packGetOrgWorkcardsConfig(req),
                 ac,
                 timeout,
                 isAck
                );
}

    /**
    * clickDataCardV1
    */
public static byte[]
__packClickDataCardV1(HRequestVo req, long id)
{
    // Packs req followed by a long id.
    PackBuffer pk = new PackBuffer();
    // The long's size comes from PackBuffer.longSize(id) rather than a fixed 8, so the buffer
    // follows whatever length putLong writes for this value; tag 2 takes the extra 1.
    byte[] buf = new byte[1 + 1 + req.size() + 1 + PackBuffer.longSize(id)];
    pk.setOutBuffer(buf);
    // Two arguments.
    pk.putByte((byte)0x02);
    // Tag 6 for req.
    pk.putByte((byte)6);
    // Writes req.
    req.packData(pk);
    // Tag 2 is written before the long.
    pk.putByte((byte)2);
    // Fills the last longSize(id) bytes.
    pk.putLong(id);
    // Returns the request.
    return buf;
}
/**
 * Reads only the result code for clickDataCardV1.
 */
public static int
__unpackClickDataCardV1(ResponseNode rspNode)
{
    // A transport error is returned unread.
    int errCode = rspNode.getRetcode();
    if( errCode == 0 ) {
    PackBuffer pk = new PackBuffer();
    // Only the leading int is read.
    pk.setInBuffer(rspNode.getRspdata());
    try{
        // The service code is the result.
        errCode = pk.getInt();
    }catch(PackException e){
        // -90006 if the int is missing.
        return -90006;
    }
    }
    // No data besides the code.
    return errCode;
}
/**
    * clickDataCardV1
    */
public int
    clickDataCardV1(HRequestVo req, long id)
{
    //default time out
    return this.clickDataCardV1(req, id, 10000, true);
}
/**
    * clickDataCardV1
    */
public int
    clickDataCardV1(HRequestVo req, long id,int timeout,boolean isAck)
{
    // Blocks on "clickDataCardV1" with only the card's id instead of a full DataVo.
    ResponseNode rspNode =
         invoke("HomepageService",// svc name
                "clickDataCardV1", //func name
                __packClickDataCardV1(req,id),
                timeout,
                isAck
               );
    // Only a code comes back.
    return HomepageServiceClient.__unpackClickDataCardV1(rspNode);
}
/**
    * clickDataCardV1
    */
public boolean
    async_clickDataCardV1(HRequestVo req, long id, ClickDataCardV1Callback ac)
{
    //default time out
    return this.async_clickDataCardV1(req, id, ac, 10000, true);
}
/**
    * clickDataCardV1
    */
public boolean
    async_clickDataCardV1(HRequestVo req, long id, ClickDataCardV1Callback ac, int timeout, boolean isAck )
{
    // Async form: id is packed now and sent through asyncCall with ac.
    return
        asyncCall("HomepageService",// svc name
                 "clickDataCardV1",//func name
                 HomepageServiceClient.__packClickDataCardV1(req,id),
                 ac,
                 timeout,
                 isAck
                );
}

    /**
     * Guards creation of the shared instance; get() takes it only while uniqInstance is still
     * null.
     */
    private static ReentrantLock uniqLock_ = new ReentrantLock();
    /**
     * Volatile, so a thread that sees a non-null reference in the unlocked check also sees a fully
     * constructed client.
     */
    private static volatile HomepageServiceClient uniqInstance = null;

    /**
     * Returns the single shared client, creating it on the first call.
     */
    public static HomepageServiceClient get()
    {
        // Fast path: once the instance is set, it is returned without locking.
        if( uniqInstance != null ) return uniqInstance;
        // Only threads that saw null reach the lock.
        uniqLock_.lock();
        // Re-check under the lock: another thread may have created the instance between the first
        // check and getting the lock, and without this check two clients could be built.
        if( uniqInstance != null ) { uniqLock_.unlock(); return uniqInstance; }
        // Assigned through the volatile field before unlocking, so later unlocked reads see it.
        uniqInstance = new HomepageServiceClient();
        // Unlocked on the creating path as well as on the early-return path above.
        uniqLock_.unlock();
        // Every caller receives the same instance.
        return uniqInstance;
    }
}
