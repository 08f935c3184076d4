/*
 * Converts protocol homepage objects and database entities into the work package's view objects
 * and back, copying field by field. The entry point aceToVo(Work) builds a whole WorkVo. It walks
 * each card into its shortcut group and data card, and each group into its shortcuts. Each
 * shortcut and data item also has its visibility setting converted, and data items, admins and the
 * full shortcut list are converted as well. Every method returns null for null input and allocates
 * new target objects, with new lists for every collection it copies. The class keeps no state, so
 * its methods can be called in any order.
 */
package com.belrebex.qoffice.biz.work.model;

import com.belrebex.core.db.entity.AppInfoEntity;
import com.belrebex.core.db.entity.AppOrderEntity;
import com.belrebex.protocol.homepage.DataCard;
import com.belrebex.protocol.homepage.DataVo;
import com.belrebex.protocol.homepage.ShortCutGroup;
import com.belrebex.protocol.homepage.ShortCutVo;
import com.belrebex.protocol.homepage.VisibleSetting;
import com.belrebex.protocol.homepage.Work;
import com.belrebex.protocol.homepage.WorkAdmin;
import com.belrebex.protocol.homepage.WorkCard;
import com.belrebex.qoffice.biz.enterpriseserve.model.AppInfoVo;
import com.belrebex.qoffice.biz.work.model.list.CardActiveDesc;
import com.belrebex.qoffice.biz.work.widget.ActiveChartData;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies the bodies for WorkMapper's conversion methods. The three protected helpers at the end
 * take ArrayList parameters because they are called directly with the group's shortcut list and
 * the work's admin list.
 */
public class WorkMapperImpl extends WorkMapper {
  /**
   * Type is copied as is, and the dept id and user id lists are copied into new ArrayLists, so
   * editing the view object's lists does not change the protocol object. A null list is skipped,
   * which leaves that field as a new VisibleVo holds it, rather than making it empty.
   */
  @Override
  public VisibleVo aceVisiableToVo(VisibleSetting visibleSetting) {
    if (visibleSetting == null) {
      return null;
    }

    VisibleVo visibleVo = new VisibleVo();

    visibleVo.setType(visibleSetting.getType());
    if (visibleSetting.getDeptIds() != null) {
      visibleVo.setDeptIds(new ArrayList<>(visibleSetting.getDeptIds()));
    }
    if (visibleSetting.getUids() != null) {
      visibleVo.setUids(new ArrayList<>(visibleSetting.getUids()));
    }

    return visibleVo;
  }

  /**
   * Mirror of aceVisiableToVo with the same three fields, the same null handling and new lists in
   * the other direction, so a round trip keeps type and ids unchanged.
   */
  @Override
  public VisibleSetting voVisiableToAce(VisibleVo visibleVo) {
    if (visibleVo == null) {
      return null;
    }

    VisibleSetting visibleSetting = new VisibleSetting();

    visibleSetting.setType(visibleVo.getType());
    if (visibleVo.getDeptIds() != null) {
      visibleSetting.setDeptIds(new ArrayList<>(visibleVo.getDeptIds()));
    }
    if (visibleVo.getUids() != null) {
      visibleSetting.setUids(new ArrayList<>(visibleVo.getUids()));
    }

    return visibleSetting;
  }

  /**
   * Copies the group's name, flags, id, sequence and type. Its shortcut list is converted element
   * by element through actShortcutToVo, so each shortcut's visibility setting is converted too. A
   * null shortcut list stays null instead of becoming empty.
   */
  @Override
  protected ShortcutGroup _aceGroupToVo(ShortCutGroup shortcutGroup) {
    if (shortcutGroup == null) {
      return null;
    }

    ShortcutGroup shortcutGroup1 = new ShortcutGroup();

    shortcutGroup1.setName(shortcutGroup.getName());
    shortcutGroup1.setIsRename(shortcutGroup.getIsRename());
    shortcutGroup1.setIsDelete(shortcutGroup.getIsDelete());
    shortcutGroup1.setIsEdit(shortcutGroup.getIsEdit());
    shortcutGroup1.setShortCuts(
        shortCutVoArrayListToShortcutArrayList(shortcutGroup.getShortCuts()));
    shortcutGroup1.setShortCutGroupId(shortcutGroup.getShortCutGroupId());
    shortcutGroup1.setSequence(shortcutGroup.getSequence());
    shortcutGroup1.setIsWhitePanel(shortcutGroup.getIsWhitePanel());
    shortcutGroup1.setType(shortcutGroup.getType());

    return shortcutGroup1;
  }

  /**
   * Reverse of _aceGroupToVo; shortcuts go through voShortcutToAce, which also carries each
   * shortcut's isVisibleModified flag to the protocol side.
   */
  @Override
  protected ShortCutGroup _voGroupToAce(ShortcutGroup shortcutGroup1) {
    if (shortcutGroup1 == null) {
      return null;
    }

    ShortCutGroup shortcutGroup = new ShortCutGroup();
    shortcutGroup.setName(shortcutGroup1.getName());
    shortcutGroup.setIsRename(shortcutGroup1.getIsRename());
    shortcutGroup.setIsDelete(shortcutGroup1.getIsDelete());
    shortcutGroup.setIsEdit(shortcutGroup1.getIsEdit());
    shortcutGroup.setShortCuts(
        shortcutArrayListToShortCutVoArrayList(shortcutGroup1.getShortCuts()));
    shortcutGroup.setShortCutGroupId(shortcutGroup1.getShortCutGroupId());
    shortcutGroup.setSequence(shortcutGroup1.getSequence());
    shortcutGroup.setIsWhitePanel(shortcutGroup1.getIsWhitePanel());
    shortcutGroup.setType(shortcutGroup1.getType());


    return shortcutGroup;
  }

  /**
   * Copies a protocol data item and converts its visibility setting with aceVisiableToVo. Unlike
   * voDataToAce, no isVisibleModified value is read, so a WorkData built here holds that field's
   * default.
   */
  @Override
  public WorkData aceDataToVo(DataVo dataVo) {
    if (dataVo == null) {
      return null;
    }

    WorkData workData = new WorkData();

    workData.setDataId(dataVo.getDataId());
    workData.setName(dataVo.getName());
    workData.setIcon(dataVo.getIcon());
    workData.setSrc(dataVo.getSrc());
    workData.setSequence(dataVo.getSequence());
    workData.setReferTo(dataVo.getReferTo());
    workData.setViByAdmin(dataVo.getViByAdmin());
    workData.setTargetType(dataVo.getTargetType());
    workData.setTarget(dataVo.getTarget());
    workData.setVisibleSetting(aceVisiableToVo(dataVo.getVisibleSetting()));
    workData.setClicked(dataVo.getClicked());
    workData.setDeletable(dataVo.getDeletable());
    workData.setMoreTarget(dataVo.getMoreTarget());
    workData.setMoreTargetType(dataVo.getMoreTargetType());

    return workData;
  }

  /**
   * Maps each element in order. A null element yields a null entry at the same index, so the
   * result always has the input's size; empty input gives a new empty list and null input gives
   * null. The other list converters below follow the same rule.
   */
  @Override
  public List<WorkData> aceDataToVo(List<DataVo> list) {
    if (list == null) {
      return null;
    }

    List<WorkData> list1 = new ArrayList<WorkData>();
    for (DataVo dataVo : list) {
      list1.add(aceDataToVo(dataVo));
    }

    return list1;
  }

  /**
   * Reverse of aceDataToVo; it also copies isVisibleModified from the view object to the protocol
   * object.
   */
  @Override
  public DataVo voDataToAce(WorkData workData) {
    if (workData == null) {
      return null;
    }

    DataVo dataVo = new DataVo();

    dataVo.setDataId(workData.getDataId());
    dataVo.setName(workData.getName());
    dataVo.setIcon(workData.getIcon());
    dataVo.setSrc(workData.getSrc());
    dataVo.setSequence(workData.getSequence());
    dataVo.setReferTo(workData.getReferTo());
    dataVo.setViByAdmin(workData.getViByAdmin());
    dataVo.setTargetType(workData.getTargetType());
    dataVo.setTarget(workData.getTarget());
    dataVo.setVisibleSetting(voVisiableToAce(workData.getVisibleSetting()));
    dataVo.setIsVisibleModified(workData.getIsVisibleModified());
    dataVo.setClicked(workData.getClicked());
    dataVo.setDeletable(workData.getDeletable());
    dataVo.setMoreTargetType(workData.getMoreTargetType());
    dataVo.setMoreTarget(workData.getMoreTarget());

    return dataVo;
  }

  @Override
  public List<DataVo> voDataToAce(List<WorkData> list) {
    if (list == null) {
      return null;
    }

    List<DataVo> list1 = new ArrayList<DataVo>();
    for (WorkData workData : list) {
      list1.add(voDataToAce(workData));
    }

    return list1;
  }

  /**
   * Copies every shortcut field listed, including group id, update flag and background colour, and
   * converts visibility with aceVisiableToVo. The group and work converters both route through
   * here, so every shortcut reached from a Work is built by this method.
   */
  @Override
  public Shortcut actShortcutToVo(ShortCutVo shortCutVo) {
    if (shortCutVo == null) {
      return null;
    }

    Shortcut shortcut = new Shortcut();

    shortcut.setType(shortCutVo.getType());
    shortcut.setTargetType(shortCutVo.getTargetType());
    shortcut.setTarget(shortCutVo.getTarget());
    shortcut.setName(shortCutVo.getName());
    shortcut.setIcon(shortCutVo.getIcon());
    shortcut.setParentId(shortCutVo.getParentId());
    shortcut.setSequence(shortCutVo.getSequence());
    shortcut.setAppId(shortCutVo.getAppId());
    shortcut.setAppSrc(shortCutVo.getAppSrc());
    shortcut.setRGet(shortCutVo.getRGet());
    shortcut.setShortCutId(shortCutVo.getShortCutId());
    shortcut.setDesc(shortCutVo.getDesc());
    shortcut.setIsNew(shortCutVo.getIsNew());
    shortcut.setIsHot(shortCutVo.getIsHot());
    shortcut.setSiteId(shortCutVo.getSiteId());
    shortcut.setAccountId(shortCutVo.getAccountId());
    shortcut.setVisibleSetting(aceVisiableToVo(shortCutVo.getVisibleSetting()));
    shortcut.setTokenType(shortCutVo.getTokenType());
    shortcut.setGId(shortCutVo.getGId());
    shortcut.setNeedUpdateApp(shortCutVo.getNeedUpdateApp());
    shortcut.setBgColor(shortCutVo.getBgColor());

    return shortcut;
  }

    /**
     * Builds a shortcut view from a stored app entity, copying identity, display, target, account
     * and colour fields. No visibility setting, group id or update flag is set, so those keep the
     * values a new Shortcut starts with.
     */
    @Override
    public Shortcut appInfoToVo(AppInfoEntity entity) {
        if (entity == null) {
            return null;
        }

        Shortcut shortcut = new Shortcut();

        shortcut.setType(entity.getType());
        shortcut.setTargetType(entity.getTargetType());
        shortcut.setTarget(entity.getTarget());
        shortcut.setName(entity.getName());
        shortcut.setIcon(entity.getIcon());
        shortcut.setParentId(entity.getParentId());
        shortcut.setSequence(entity.getSequence());
        shortcut.setAppId(entity.getAppId());
        shortcut.setAppSrc(entity.getAppSrc());
        shortcut.setRGet(entity.getRGet());
        shortcut.setShortCutId(entity.getShortCutId());
        shortcut.setDesc(entity.getDesc());
        shortcut.setIsNew(entity.getIsNew());
        shortcut.setIsHot(entity.getIsHot());
        shortcut.setSiteId(entity.getSiteId());
        shortcut.setAccountId(entity.getAccountId());
        shortcut.setTokenType(entity.getTokenType());
        shortcut.setBgColor(entity.getBgColor());

        return shortcut;
    }

  /**
   * Used by aceToVo(Work) for the full shortcut list.
   */
  @Override
  public List<Shortcut> actShortcutToVo(List<ShortCutVo> list) {
    if (list == null) {
      return null;
    }

    List<Shortcut> list1 = new ArrayList<Shortcut>();
    for (ShortCutVo shortCutVo : list) {
      list1.add(actShortcutToVo(shortCutVo));
    }

    return list1;
  }

  /**
   * Reverse of actShortcutToVo; it also sets isVisibleModified on the protocol shortcut from the
   * view.
   */
  @Override
  public ShortCutVo voShortcutToAce(Shortcut shortcut) {
    if (shortcut == null) {
      return null;
    }

    ShortCutVo shortCutVo = new ShortCutVo();

    shortCutVo.setTargetType(shortcut.getTargetType());
    shortCutVo.setTarget(shortcut.getTarget());
    shortCutVo.setName(shortcut.getName());
    shortCutVo.setIcon(shortcut.getIcon());
    shortCutVo.setParentId(shortcut.getParentId());
    shortCutVo.setSequence(shortcut.getSequence());
    shortCutVo.setType(shortcut.getType());
    shortCutVo.setAppId(shortcut.getAppId());
    shortCutVo.setAppSrc(shortcut.getAppSrc());
    shortCutVo.setRGet(shortcut.getRGet());
    shortCutVo.setDesc(shortcut.getDesc());
    shortCutVo.setIsNew(shortcut.getIsNew());
    shortCutVo.setSiteId(shortcut.getSiteId());
    shortCutVo.setAccountId(shortcut.getAccountId());
    shortCutVo.setShortCutId(shortcut.getShortCutId());
    shortCutVo.setTokenType(shortcut.getTokenType());
    shortCutVo.setVisibleSetting(voVisiableToAce(shortcut.getVisibleSetting()));
    shortCutVo.setIsVisibleModified(shortcut.getIsVisibleModified());
    shortCutVo.setGId(shortcut.getGId());
    shortCutVo.setNeedUpdateApp(shortcut.getNeedUpdateApp());
    shortCutVo.setIsHot(shortcut.getIsHot());
    shortCutVo.setBgColor(shortcut.getBgColor());

    return shortCutVo;
  }

  @Override
  public List<ShortCutVo> voShortcutToAce(List<Shortcut> list) {
    if (list == null) {
      return null;
    }

    List<ShortCutVo> list1 = new ArrayList<ShortCutVo>();
    for (Shortcut shortcut : list) {
      list1.add(voShortcutToAce(shortcut));
    }

    return list1;
  }

  /**
   * Turns a protocol shortcut into a database entity; visibility setting, visibility-modified flag
   * and group id are not part of what gets copied.
   */
  @Override
  public AppInfoEntity shortcutToEntity(ShortCutVo shortCutVo) {
    if (shortCutVo == null) {
      return null;
    }

    AppInfoEntity appInfoEntity = new AppInfoEntity();

    appInfoEntity.setTargetType(shortCutVo.getTargetType());
    appInfoEntity.setTarget(shortCutVo.getTarget());
    appInfoEntity.setName(shortCutVo.getName());
    appInfoEntity.setIcon(shortCutVo.getIcon());
    appInfoEntity.setParentId(shortCutVo.getParentId());
    appInfoEntity.setSequence(shortCutVo.getSequence());
    appInfoEntity.setType(shortCutVo.getType());
    appInfoEntity.setAppId(shortCutVo.getAppId());
    appInfoEntity.setAppSrc(shortCutVo.getAppSrc());
    appInfoEntity.setRGet(shortCutVo.getRGet());
    appInfoEntity.setDesc(shortCutVo.getDesc());
    appInfoEntity.setIsNew(shortCutVo.getIsNew());
    appInfoEntity.setSiteId(shortCutVo.getSiteId());
    appInfoEntity.setAccountId(shortCutVo.getAccountId());
    appInfoEntity.setShortCutId(shortCutVo.getShortCutId());
    appInfoEntity.setTokenType(shortCutVo.getTokenType());
    appInfoEntity.setIsHot(shortCutVo.getIsHot());
    appInfoEntity.setNeedUpdateApp(shortCutVo.getNeedUpdateApp());
    appInfoEntity.setBgColor(shortCutVo.getBgColor());
    return appInfoEntity;
  }

  /**
   * Copies a view Shortcut into an AppInfoVo. The field set matches shortcutToEntity except that
   * background colour is not carried, and visibility is not copied either.
   */
  @Override
  public AppInfoVo shortcutToAppInfoVo(Shortcut shortcut) {
    if (shortcut == null) {
      return null;
    }

    AppInfoVo appInfoVo = new AppInfoVo();

    appInfoVo.setTargetType(shortcut.getTargetType());
    appInfoVo.setTarget(shortcut.getTarget());
    appInfoVo.setName(shortcut.getName());
    appInfoVo.setIcon(shortcut.getIcon());
    appInfoVo.setParentId(shortcut.getParentId());
    appInfoVo.setSequence(shortcut.getSequence());
    appInfoVo.setType(shortcut.getType());
    appInfoVo.setAppId(shortcut.getAppId());
    appInfoVo.setAppSrc(shortcut.getAppSrc());
    appInfoVo.setRGet(shortcut.getRGet());
    appInfoVo.setDesc(shortcut.getDesc());
    appInfoVo.setIsNew(shortcut.getIsNew());
    appInfoVo.setSiteId(shortcut.getSiteId());
    appInfoVo.setAccountId(shortcut.getAccountId());
    appInfoVo.setShortCutId(shortcut.getShortCutId());
    appInfoVo.setTokenType(shortcut.getTokenType());
    appInfoVo.setIsHot(shortcut.getIsHot());
    appInfoVo.setNeedUpdateApp(shortcut.getNeedUpdateApp());

    return appInfoVo;
  }

  @Override
  public List<AppInfoVo> shortcutsToAppInfo(List<Shortcut> list) {
    if (list == null) {
      return null;
    }

    List<AppInfoVo> list1 = new ArrayList<AppInfoVo>();
    for (Shortcut shortcut : list) {
      list1.add(shortcutToAppInfoVo(shortcut));
    }

    return list1;
  }

  /**
   * One date label and its count become one chart point.
   */
  @Override
  public ActiveChartData voToChartData(CardActiveDesc cardActiveDesc) {
    if (cardActiveDesc == null) {
      return null;
    }

    ActiveChartData activeChartData = new ActiveChartData();

    activeChartData.setDateDesc(cardActiveDesc.getDateDesc());
    activeChartData.setCount(cardActiveDesc.getCount());

    return activeChartData;
  }

  /**
   * Top-level conversion: cards, data items, admins and all shortcuts each go through their own
   * list converter, so a null list in the Work stays null in the WorkVo. type and adminType are
   * not set here and stay 0, the default for a new WorkVo's int fields.
   */
  @Override
  public WorkVo aceToVo(Work work) {
    if (work == null) {
      return null;
    }

    WorkVo workVo = new WorkVo();

    workVo.setCards(aceToVo(work.getCards()));
    workVo.setDatas(aceDataToVo(work.getDatas()));
    workVo.setAdmins(workAdminArrayListToWorkAdminVoList(work.getAdmins()));
    workVo.setVersion(work.getVersion());
    workVo.setAllShortcuts(actShortcutToVo(work.getAllShortcuts()));
    // The ids are copied into a new list only when present; otherwise tagNewAppIds stays null.
    if (work.getTagNewAppIds() != null) {
      workVo.setTagNewAppIds(new ArrayList<String>(work.getTagNewAppIds()));
    }

    return workVo;
  }

  /**
   * Six fields copied one to one; dataCardVoToAce is the exact reverse.
   */
  @Override
  public DataCardVo aceToVo(DataCard dataCard) {
    if (dataCard == null) {
      return null;
    }

    DataCardVo dataCardVo = new DataCardVo();

    dataCardVo.setCardId(dataCard.getCardId());
    dataCardVo.setCardName(dataCard.getCardName());
    dataCardVo.setMoreAction(dataCard.getMoreAction());
    dataCardVo.setClickAction(dataCard.getClickAction());
    dataCardVo.setClicked(dataCard.getClicked());
    dataCardVo.setImgUrl(dataCard.getImgUrl());

    return dataCardVo;
  }

  /**
   * Converts the card type and both optional parts: the group via _aceGroupToVo and the data card
   * via aceToVo(DataCard). Either part may be null and then stays null on the view card.
   */
  @Override
  public WorkCardVo aceToVo(WorkCard workCard) {
    if (workCard == null) {
      return null;
    }

    WorkCardVo workCardVo = new WorkCardVo();

    workCardVo.setCardType(workCard.getCardType());
    workCardVo.setGroup(_aceGroupToVo(workCard.getGroup()));
    workCardVo.setDatacard(aceToVo(workCard.getDatacard()));

    return workCardVo;
  }

  @Override
  public List<WorkCardVo> aceToVo(List<WorkCard> list) {
    if (list == null) {
      return null;
    }

    List<WorkCardVo> list1 = new ArrayList<WorkCardVo>();
    for (WorkCard workCard : list) {
      list1.add(aceToVo(workCard));
    }

    return list1;
  }

  /**
   * Only the card type goes back to the protocol card, so group and data card are left unset on
   * the result; dataCardVoToAce is the separate converter for a data card.
   */
  @Override
  public WorkCard _voToAce(WorkCardVo workCardVo) {
    if (workCardVo == null) {
      return null;
    }

    WorkCard workCard = new WorkCard();

    workCard.setCardType(workCardVo.getCardType());

    return workCard;
  }

  @Override
  public DataCard dataCardVoToAce(DataCardVo dataCardVo) {
    if (dataCardVo == null) {
      return null;
    }

    DataCard dataCard = new DataCard();

    dataCard.setCardId(dataCardVo.getCardId());
    dataCard.setCardName(dataCardVo.getCardName());
    dataCard.setMoreAction(dataCardVo.getMoreAction());
    dataCard.setClickAction(dataCardVo.getClickAction());
    dataCard.setClicked(dataCardVo.getClicked());
    dataCard.setImgUrl(dataCardVo.getImgUrl());

    return dataCard;
  }

  /**
   * Copies id, click action, name and icon; voToAce(WorkAdminVo) is the reverse.
   */
  @Override
  public WorkAdminVo aceToVo(WorkAdmin workAdmin) {
    if (workAdmin == null) {
      return null;
    }

    WorkAdminVo workAdminVo = new WorkAdminVo();

    workAdminVo.setWorkAdminId(workAdmin.getWorkAdminId());
    workAdminVo.setClickAction(workAdmin.getClickAction());
    workAdminVo.setName(workAdmin.getName());
    workAdminVo.setIcon(workAdmin.getIcon());

    return workAdminVo;
  }

  @Override
  public WorkAdmin voToAce(WorkAdminVo workAdminVo) {
    if (workAdminVo == null) {
      return null;
    }

    WorkAdmin workAdmin = new WorkAdmin();

    workAdmin.setWorkAdminId(workAdminVo.getWorkAdminId());
    workAdmin.setClickAction(workAdminVo.getClickAction());
    workAdmin.setName(workAdminVo.getName());
    workAdmin.setIcon(workAdminVo.getIcon());

    return workAdmin;
  }

  @Override
  public List<WorkAdmin> voToAce(List<WorkAdminVo> list) {
    if (list == null) {
      return null;
    }

    List<WorkAdmin> list1 = new ArrayList<WorkAdmin>();
    for (WorkAdminVo workAdminVo : list) {
      list1.add(voToAce(workAdminVo));
    }

    return list1;
  }

  /**
   * Copies an app order row's app id, org id, type and shortcut id.
   */
  @Override
  public AppOrderVo entityToVo(AppOrderEntity entity) {
    if (entity == null) {
      return null;
    }

    AppOrderVo appOrderVo = new AppOrderVo();

    appOrderVo.setAppId(entity.getAppId());
    appOrderVo.setOrgId(entity.getOrgId());
    appOrderVo.setType(entity.getType());
    appOrderVo.setShortCutId(entity.getShortCutId());

    return appOrderVo;
  }

  @Override
  public List<AppOrderVo> entitiesToVos(List<AppOrderEntity> list) {
    if (list == null) {
      return null;
    }

    List<AppOrderVo> list1 = new ArrayList<AppOrderVo>();
    for (AppOrderEntity appOrderEntity : list) {
      list1.add(entityToVo(appOrderEntity));
    }

    return list1;
  }

  /**
   * Same per-element mapping as actShortcutToVo(List), typed on ArrayList so it can take and fill
   * a group's shortcut list directly.
   */
  protected ArrayList<Shortcut> shortCutVoArrayListToShortcutArrayList(ArrayList<ShortCutVo> list) {
    if (list == null) {
      return null;
    }

    ArrayList<Shortcut> arrayList = new ArrayList<Shortcut>();
    for (ShortCutVo shortCutVo : list) {
      arrayList.add(actShortcutToVo(shortCutVo));
    }

    return arrayList;
  }

  /**
   * Counterpart of the helper above for _voGroupToAce, mapping through voShortcutToAce.
   */
  protected ArrayList<ShortCutVo> shortcutArrayListToShortCutVoArrayList(
      ArrayList<Shortcut> list) {
    if (list == null) {
      return null;
    }

    ArrayList<ShortCutVo> arrayList = new ArrayList<ShortCutVo>();
    for (Shortcut shortcut : list) {
      arrayList.add(voShortcutToAce(shortcut));
    }

    return arrayList;
  }

  /**
   * Used by aceToVo(Work) for the admin list; each admin goes through aceToVo(WorkAdmin).
   */
  protected List<WorkAdminVo> workAdminArrayListToWorkAdminVoList(ArrayList<WorkAdmin> list) {
    if (list == null) {
      return null;
    }

    List<WorkAdminVo> list1 = new ArrayList<WorkAdminVo>();
    for (WorkAdmin workAdmin : list) {
      list1.add(aceToVo(workAdmin));
    }

    return list1;
  }
}
