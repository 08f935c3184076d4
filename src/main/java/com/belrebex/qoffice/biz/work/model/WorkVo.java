/*
 * Holds the workbench as the view layer sees it: cards, data items, admins, all shortcuts, ids of
 * apps tagged new, a version number and two int markers. WorkMapperImpl fills most of these from
 * the protocol Work, and getDataCards derives a filtered list from the cards.
 */
package com.belrebex.qoffice.biz.work.model;

import com.belrebex.component.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 工作台视图对象
 *
 */
public class WorkVo {

  /**
   * 卡片
   */
  private List<WorkCardVo> cards;

  private List<WorkData> datas;

  private List<WorkAdminVo> admins;

  private List<Shortcut> allShortcuts;

  private List<String> tagNewAppIds;

  private long version;

  /**
   * Named values 1, 2 and 3 kept beside the type field; setType accepts any int without checking
   * against them, and a new object holds 0.
   */
  public static final int TYPE_LOCAL = 1;
  public static final int TYPE_SERVER = 2;
  public static final int TYPE_CACHED = 3;

  private int type;

  private int adminType;

  public List<WorkCardVo> getCards() {
    return cards;
  }

  public void setCards(List<WorkCardVo> cards) {
    this.cards = cards;
  }

  public List<WorkData> getDatas() {
    return datas;
  }

  public void setDatas(List<WorkData> datas) {
    this.datas = datas;
  }

  public List<WorkAdminVo> getAdmins() {
    return admins;
  }

  public void setAdmins(List<WorkAdminVo> admins) {
    this.admins = admins;
  }

  public long getVersion() {
    return version;
  }

  public void setVersion(long version) {
    this.version = version;
  }

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }

  public int getAdminType() {
    return adminType;
  }

  public void setAdminType(int adminType) {
    this.adminType = adminType;
  }

  public List<Shortcut> getAllShortcuts() {
    return allShortcuts;
  }

  public void setAllShortcuts(List<Shortcut> allShortcuts) {
    this.allShortcuts = allShortcuts;
  }

  public List<String> getTagNewAppIds() {
    return tagNewAppIds;
  }

  public void setTagNewAppIds(List<String> tagNewAppIds) {
    this.tagNewAppIds = tagNewAppIds;
  }

  /**
   * Returns a new list on each call, never null. It is empty when cards is empty; otherwise it
   * holds, in card order, the data card of each card whose type is TYPE_DATA and whose data card
   * is set. For cards [TYPE_DATA with card A, a card of another type, TYPE_DATA with no data card]
   * the result is [A]. A null entry in cards throws NullPointerException at getCardType.
   */
  public List<DataCardVo> getDataCards() {
    List<DataCardVo> cardVos = new ArrayList<>();
    if (CollectionUtils.isEmpty(cards)) {
      return cardVos;
    }
    for (WorkCardVo cardVo : cards) {
      if (cardVo.getCardType() == WorkCardVo.TYPE_DATA && cardVo.getDatacard() != null) {
        cardVos.add(cardVo.getDatacard());
      }
    }
    return cardVos;
  }
}
