/*
 * Copies app and shortcut data field by field between the record types used by the enterprise
 * service screen. A protocol shortcut, a stored app entity, a work-area shortcut or a list of
 * those can become an AppInfoVo, and one method turns an AppInfoVo back into an AppInfoEntity.
 * Each method returns null for null input instead of throwing, and the list method delegates to
 * the single-shortcut method for each element. The methods copy different sets of fields, so a
 * value passed through two of them can lose fields.
 */
package com.belrebex.qoffice.biz.enterpriseserve.model.mapper;

import com.belrebex.core.db.entity.AppInfoEntity;
import com.belrebex.protocol.homepage.ShortCutVo;
import com.belrebex.qoffice.biz.enterpriseserve.model.AppInfoVo;
import com.belrebex.qoffice.biz.work.model.Shortcut;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the conversions declared by EnterpriseServiceMapper; every method builds a fresh
 * target object and assigns getter results directly, with no defaults or validation.
 */
public class EnterpriseServiceMapperImpl extends EnterpriseServiceMapper {

    @Override
    public AppInfoVo appInfoToVO(ShortCutVo value) {
        if (value == null) {
            return null;
        }

        AppInfoVo appInfoVo = new AppInfoVo();

        appInfoVo.setTargetType(value.getTargetType());
        appInfoVo.setTarget(value.getTarget());
        appInfoVo.setName(value.getName());
        appInfoVo.setIcon(value.getIcon());
        appInfoVo.setParentId(value.getParentId());
        appInfoVo.setSequence(value.getSequence());
        appInfoVo.setType(value.getType());
        appInfoVo.setAppId(value.getAppId());
        appInfoVo.setAppSrc(value.getAppSrc());
        appInfoVo.setRGet(value.getRGet());
        appInfoVo.setDesc(value.getDesc());
        appInfoVo.setIsNew(value.getIsNew());
        appInfoVo.setSiteId(value.getSiteId());
        appInfoVo.setAccountId(value.getAccountId());
        appInfoVo.setShortCutId(value.getShortCutId());
        appInfoVo.setTokenType(value.getTokenType());
        appInfoVo.setIsHot(value.getIsHot());
        appInfoVo.setNeedUpdateApp(value.getNeedUpdateApp());

        return appInfoVo;
    }

    @Override
    public AppInfoVo appInfoToVo(AppInfoEntity entity) {
        if (entity == null) {
            return null;
        }

        AppInfoVo appInfoVo = new AppInfoVo();

        appInfoVo.setTargetType(entity.getTargetType());
        appInfoVo.setTarget(entity.getTarget());
        appInfoVo.setName(entity.getName());
        appInfoVo.setIcon(entity.getIcon());
        appInfoVo.setParentId(entity.getParentId());
        appInfoVo.setSequence(entity.getSequence());
        appInfoVo.setType(entity.getType());
        appInfoVo.setAppId(entity.getAppId());
        appInfoVo.setAppSrc(entity.getAppSrc());
        appInfoVo.setRGet(entity.getRGet());
        appInfoVo.setDesc(entity.getDesc());
        appInfoVo.setIsNew(entity.getIsNew());
        appInfoVo.setSiteId(entity.getSiteId());
        appInfoVo.setAccountId(entity.getAccountId());
        appInfoVo.setShortCutId(entity.getShortCutId());
        appInfoVo.setOrgId(entity.getOrgId());
        appInfoVo.setTokenType(entity.getTokenType());
        appInfoVo.setIsHot(entity.getIsHot());
        appInfoVo.setNeedUpdateApp(entity.getNeedUpdateApp());
        appInfoVo.setAppType(entity.getAppType());

        return appInfoVo;
    }

    @Override
    public AppInfoVo entityToVo(AppInfoEntity entity) {
        if (entity == null) {
            return null;
        }

        AppInfoVo appInfoVo = new AppInfoVo();

        appInfoVo.setTargetType(entity.getTargetType());
        appInfoVo.setTarget(entity.getTarget());
        appInfoVo.setName(entity.getName());
        appInfoVo.setIcon(entity.getIcon());
        appInfoVo.setParentId(entity.getParentId());
        appInfoVo.setSequence(entity.getSequence());
        appInfoVo.setType(entity.getType());
        appInfoVo.setAppId(entity.getAppId());
        appInfoVo.setAppSrc(entity.getAppSrc());
        appInfoVo.setRGet(entity.getRGet());
        appInfoVo.setDesc(entity.getDesc());
        appInfoVo.setIsNew(entity.getIsNew());
        appInfoVo.setSiteId(entity.getSiteId());
        appInfoVo.setAccountId(entity.getAccountId());
        appInfoVo.setShortCutId(entity.getShortCutId());
        appInfoVo.setOrgId(entity.getOrgId());
        appInfoVo.setTokenType(entity.getTokenType());
        appInfoVo.setIsHot(entity.getIsHot());
        appInfoVo.setNeedUpdateApp(entity.getNeedUpdateApp());
        appInfoVo.setAppType(entity.getAppType());

        return appInfoVo;
    }

    @Override
    public AppInfoEntity appInfovoToEntity(AppInfoVo appInfoVo) {
        if (appInfoVo == null) {
            return null;
        }

        AppInfoEntity appInfoEntity = new AppInfoEntity();

        appInfoEntity.setOrgId(appInfoVo.getOrgId());
        appInfoEntity.setTargetType(appInfoVo.getTargetType());
        appInfoEntity.setAppType(appInfoVo.getAppType());
        appInfoEntity.setTarget(appInfoVo.getTarget());
        appInfoEntity.setName(appInfoVo.getName());
        appInfoEntity.setIcon(appInfoVo.getIcon());
        appInfoEntity.setParentId(appInfoVo.getParentId());
        appInfoEntity.setSequence(appInfoVo.getSequence());
        appInfoEntity.setType(appInfoVo.getType());
        appInfoEntity.setAppId(appInfoVo.getAppId());
        appInfoEntity.setAppSrc(appInfoVo.getAppSrc());
        appInfoEntity.setRGet(appInfoVo.getRGet());
        appInfoEntity.setDesc(appInfoVo.getDesc());
        appInfoEntity.setSiteId(appInfoVo.getSiteId());
        appInfoEntity.setAccountId(appInfoVo.getAccountId());
        appInfoEntity.setShortCutId(appInfoVo.getShortCutId());
        appInfoEntity.setTokenType(appInfoVo.getTokenType());
        appInfoEntity.setNeedUpdateApp(appInfoVo.getNeedUpdateApp());

        return appInfoEntity;
    }

    @Override
    public AppInfoVo shortcutToVo(Shortcut shortcut) {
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
    public List<AppInfoVo> shortcutToVo(List<Shortcut> shortcuts) {
        if (shortcuts == null) {
            return null;
        }

        List<AppInfoVo> appInfoVoList = new ArrayList<>();
        for (Shortcut shortcut : shortcuts) {
            appInfoVoList.add(shortcutToVo(shortcut));
        }

        return appInfoVoList;
    }
}
