/*
 * Declares the contract of the contacts layer: syncing, organization and branch lookups,
 * administrator management, person details, frequent departments and phone-book access. Its
 * methods use three calling styles that callers must respect. RxJava Observable and Completable
 * results need a subscriber. DataCallback methods return void and hand their result to the
 * callback. Plain methods return or throw on the calling thread. Several names are overloaded,
 * getPersonDetail six ways, so the static argument types decide which operation runs.
 */
package com.belrebex.qoffice.biz.contacts.data;

import com.belrebex.component.common.listener.SyncListener;
import com.belrebex.core.util.DataCallback;
import com.belrebex.core.eventbus.EventQueryOrgItems;
import com.belrebex.protocol.contacts.UserOrgDepartment;
import com.belrebex.qoffice.biz.contacts.addressbook.ContactsLoader;
import com.belrebex.qoffice.biz.contacts.model.AdminInfo;
import com.belrebex.qoffice.biz.contacts.model.BranchVo;
import com.belrebex.qoffice.biz.contacts.model.Contacts;
import com.belrebex.qoffice.biz.contacts.model.OrgAndBranchVO;
import com.belrebex.qoffice.biz.contacts.model.OrganizationVo;
import com.belrebex.qoffice.biz.contacts.model.UserVo;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface IContactManager {

    /**
     * Failure reaches the caller through the SyncListener here, while doSync declares throws
     * Exception and leaves handling to its caller.
     */
    void syncContacts(boolean all, SyncListener listener);

    void doSync(boolean all) throws Exception;

    void endTask();

    void updataOrgName(long orgId, String name);

    void storeOrgAdminInfoFormNet();

    /**
     * Returns directly, so it runs on the caller's thread.
     */
    List<OrganizationVo> getMyOrg();

    /**
     * 移动通讯录
     */
    Observable<List<Contacts>> getPhoneContacts(ContactsLoader.LoaderType type);

    /**
     * 查询admin列表
     * @param orgId groupid
     * @return List<AdminInfo>
     */
    Observable<List<AdminInfo>> getAllAdminInfosByOrgId(long orgId);

    /**
     * 查询group的admin列表，包括admin名称、邮箱、手机
     * @param orgId groupid
     * @return List<UserVo>
     */
    Observable<List<UserVo>> getOrgAdminsByOrgId(long orgId,int type);

    /**
     * 查询group所有下级的admin列表，包括admin名称、邮箱、手机
     * @param orgId groupid
     * @return List<UserVo>
     */
    Observable<List<UserVo>> getAllOrgAdminsByOrgId(long orgId,int type);

    /**
     * 添加管理员
     * @param orgId groupId
     * @param adminInfo 待添加的管理员列表必须同时传递姓名和手机号(国际化，添加区号)
     * @param isAddAllAdmin 是否群通讯录管理员
     */
    Observable<AdminInfo> addAdmins(long orgId, List<AdminInfo> adminInfo, boolean isAddAllAdmin);

    /**
     * 管理员操作
     * @param orgId groupId
     * @param authStatus 添加管理员的角色管理员
     */
    Completable addOrgAdmin(long orgId,String name,String telNo,
                           String email,int authStatus,boolean admin);

    /**
     * 删除管理员
     * @param orgId groupId
     * @param delAuthorities 删除管理员
     * @param authStatus 删除的管理员角色
     */
    Completable delAdmin(long orgId,ArrayList<String> delAuthorities,int authStatus);

    /**
     * 修改管理员
     * @param orgId 群id
     * @param uid 用户id
     * */
    Completable checkPhone(ArrayList<Long> uid, String telNo, String orgId, String orgName);

    Observable<List<UserVo>> getAdminByRole(long orgid, int version, boolean isOrg, int queryType);
    /**
     * 根据orgid获取我是否是管理员什么角色
     *  * 1       日历管理员
     * 2       公告管理员
     * 3       通讯录管理员
     * 4       工作流管理员
     * 5       子公司日历发布人
     * 10000   日历管理员，公告管理员，工作流管理员
     * 20000   管理员
     * @param orgid 群id
     * @return 管理员类型
     * */
    Observable<List<Integer>> getMyOrgRole(long orgid);
    /**
     * 获取我的部门id
     * */
    Observable<List<Long>> getMyDepart(long orgid);

    /**
     * Completes or errors without emitting a value. The seven arguments are positional and five of
     * them are Strings, so swapping userName, phone, email, orgName or code compiles silently.
     */
    Completable recommendPeople(long orgId,long deptId,String userName,String phone,String email,String orgName,String code);
    /**
     * 修改个人信息
     * @param uid 用户uid
     * @param email 修个的邮箱
     * */
    Observable<Boolean> modifyEmail(long uid,String email);
    /**
     * @param telNo 电话号码
     * @param orgId orgId
     * @param orgName orgName
     * */
    Completable recommendAdmin(String  telNo,long orgId,String orgName);

    Observable<Integer> getAdminStatus(long orgId);
    /*部门管理员添加*/
    //部门管理员申请权限
    Completable applyDeptAdmin(long orgId,long deptId,String telNo);
    //管理员添加
    Completable recommendDeptAdmin(String telNo,long orgId,long deptId,String name);

    /**
     * Takes a single department, while getDeptAdminsByDeptIds takes a list and so covers several
     * departments in one call.
     */
    Observable<List<UserVo>> getDeptAdminsByDeptId(long orgId,long deptId,int operateType);

    Observable<List<UserVo>> getDeptAdminsByDeptIds(long orgId, List<Long> deptIds, int operateType);


    /**
     * 部门管理员权限
     */
    boolean atDeptAdminScope(Long orgId, Long deptId, List<Long> userIds);
    /*部门管理员添加*/

    /**
     * 直接获取本地的电话簿数据，如果本地没有则从网络拉取
     *
     * @param uId 当前用户uid
     * @return list;
     */
    LinkedHashMap<String, List<UserVo>> getPersonDetail(long uId);

    /**
     * The return type is a LinkedHashMap, so key order is part of the contract. The String
     * overload below returns a plain Map, and callers must not rely on its order.
     */
    LinkedHashMap<String, List<UserVo>> getPersonDetail(List<UserVo> vos);

    Map<String, List<UserVo>> getPersonDetail(String orgUids);

    /**
     * This overload and the next differ only in the second argument. A long orgId picks this one
     * and a String orgUid picks the other.
     */
    boolean getPersonDetail(List<UserVo> userVos, long orgId);


    boolean getPersonDetail(List<UserVo> userVos, String orgUid);

    /**
     * 获取新的人信息
     *
     * @param orgId  组织ID
     * @param uid 要刷新的人
     *
     * @return 用户信息
     */
    Observable<List<UserVo>> getPersonDetail(String uid, String orgId);

    /**
     * 组织内的联系人的信息
     *
     * @param orgId 多加了 catch 根据catch 是否存在来判断本地是否存在
     */
    void queryOrgItems(long orgId, long uid, DataCallback<EventQueryOrgItems> cb);
    /**
     * 获取个人名片信息
     * 如果是企业内部人员则现实企业详细信息否则显示个人信息
     * @param mobile 手机号码
     * @return uvo 用户信息
     */
    Observable<UserVo> getUserInfoForCard(String mobile);
    /**
     * 批量过去组织用户基本信息
     * @param orgId orgId
     * @param uids uids
     * */
    void queryOrgItems(long orgId, List<Long> uids, DataCallback<EventQueryOrgItems> callDataCallback);
    /**
     * Neither of these two callback methods returns a value; results arrive through the
     * DataCallback.
     */
    void queryBranchByParentId(long orgId, long branchId, DataCallback<List<BranchVo>> cb);
    /**
     * The ids must be passed as an ArrayList, not just any List.
     */
    void queryBranchByIds(long orgId, ArrayList<Long> branchIds, DataCallback<List<BranchVo>> cb);
    /**
     * Neither this method nor querySingleBranchUser returns a value or takes a callback, so output
     * can reach the caller only through the map and lists passed in.
     */
    void queryAllBranchUser(Map<Long, List<UserVo>> allBranchUser,
                            boolean holderStub, long orgId, List<Long> branchIds);
            void querySingleBranchUser(Map<BranchVo, List<UserVo>> allSingleGroupBranchUser,
            List<UserVo> orgOwnsBranchVos, long orgId, BranchVo parent);

    boolean hasNew();

    Observable<String> getOrgAddress(long orgId);

    /**
     * Answers through the callback rather than a return value.
     */
    void hasLongin(long orgId, DataCallback<Boolean> cb);

    /**
     * Reports a Long through the callback rather than returning it.
     */
    void addFreDepart(BranchVo depart, DataCallback<Long> cb);

    //部门是否在常用部门里
    boolean isFreDepart(long orgId, long branchId);

    boolean isMyDepartment(long orgId, long branchId, long uid);

    /**
     * Takes the caller's department value as a String instead of a uid.
     */
    boolean checkIsMyDepartment(long orgId, long branchId, String myDepartment);
    /**
     * 删除常用部门
     * @param branchVO 部门ID
     * @param isAdmin 是否是管理员
     * @param Callback 回调
     */
    void removeFreDepart(BranchVo branchVO, boolean isAdmin, DataCallback<Long> Callback);

    int getEnterpriseType(long orgId);

    boolean isUpToMaxSize(long orgId, long userId);

    void updateFreDepart(List<OrgAndBranchVO> orgAndBranchVos);

    List<BranchVo> queryMyDepartments(long orgId, long uid);

    /**
     * The Set overload collapses duplicate uids before the call.
     */
    boolean sameVirtualCode(String code);

    boolean sameVirtualCode(Set<String> uids);

    /**
     * The Void callback only signals completion or failure.
     */
    void modifyName(String newName, DataCallback<Void> cb);

    Observable<UserVo> getMyInfo(long orgId);

    /**
     * Returns an ArrayList rather than a List.
     */
    ArrayList<UserVo> getContactsAndFriend(List<Long> uids);

    void addMyDepartment(List<BranchVo> branchVos);

    void recycle();

    /**
     * The async_ methods report through the callback, never through a return value.
     */
    void async_checkUserFrequentOrgDepartment(DataCallback<Long> cb);

    void async_setUserFrequentOrgDepartment(UserOrgDepartment p, DataCallback<Long> cb);

    void sendInstallSms(long orgId, String orgName, String telNo, DataCallback<Void> cb);

    /**
     * Returns a raw List, so element types are unchecked and callers must cast.
     */
    List getFreqDepartList();

    void queryFreqOrgItems(List<UserOrgDepartment> userList);

    /**
     * Takes ids as a primitive long[], unlike the List<Long> used elsewhere. getUnactivatedUser
     * takes UserVo objects instead.
     */
    void getUnActiveUser(long orgId, long[] userIds, DataCallback<List<UserVo>> callDataCallback);

    void getUnactivatedUser(List<UserVo> vos, DataCallback<List<UserVo>> cb);

    void getInstallSms(String orgId, DataCallback<String> cb);

    List<UserVo> queryMailUsersByUids(List<String> mailUids);

    Observable<Long> queryUserCount(long orgId, boolean force);

    /**
     * Returns synchronously on the caller's thread.
     */
    List<OrgAndBranchVO> getOrgStruct();
}
