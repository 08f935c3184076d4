/*
 * Converts between the protocol homepage objects, database AppInfoEntity rows and the AppInfoVo
 * the views show. The abstract one-to-one conversions come from the MapStruct implementation. The
 * concrete helpers loop over lists, drop elements that convert to null, and stamp each result with
 * its group type, plus the org id for rows. entServerInfoToVO and entServerInfoToEnter handle the
 * same three groups in opposite directions with the same numbers, so an app read as hot (3) is
 * written back as 3.
 */
package com.belrebex.qoffice.biz.enterpriseserve.model.mapper;

import com.belrebex.core.db.entity.AppInfoEntity;
import com.belrebex.protocol.homepage.ChinaMobileInfo;
import com.belrebex.protocol.homepage.EntServerInfo;
import com.belrebex.protocol.homepage.ShortCutVo;
import com.belrebex.qoffice.biz.enterpriseserve.model.AppInfoVo;
import com.belrebex.qoffice.biz.enterpriseserve.model.ChinaMobileInfoVO;
import com.belrebex.qoffice.biz.enterpriseserve.model.EntServerInfoVO;
import com.belrebex.qoffice.biz.work.model.Shortcut;

import java.util.ArrayList;
import java.util.List;

import org.mapstruct.factory.Mappers;

/**
 * Mappers.getMapper loads EnterpriseServiceMapperImpl; the list and group helpers are written here.
 * Group types stored in AppInfoEntity.appType: 2 企业自定义, 3 热门, 4 营业厅, 5 未开通的热门.
 */
public abstract class EnterpriseServiceMapper {

    public static EnterpriseServiceMapper INSTANCE = Mappers.getMapper(EnterpriseServiceMapper.class);

    public abstract AppInfoVo appInfoToVO(ShortCutVo value);

    public abstract AppInfoVo appInfoToVo(AppInfoEntity entity);

    public abstract AppInfoVo entityToVo(AppInfoEntity entity);

    public abstract AppInfoEntity appInfovoToEntity(AppInfoVo appInfoVo);

    public abstract AppInfoVo shortcutToVo(Shortcut shortcut);

    public abstract List<AppInfoVo> shortcutToVo(List<Shortcut> shortcuts);

    /**
     * Null gives an empty list; each app gets the given group type.
     */
    public List<AppInfoVo> appInfosToVOs(List<ShortCutVo> values, int appType) {
        List<AppInfoVo> vos = new ArrayList<>();
        if (values != null) {
            for (ShortCutVo value : values) {
                AppInfoVo vo = appInfoToVO(value);
                // Null results are skipped, so the output can be shorter than the input.
                if (vo != null) {
                    // The type is set after conversion and replaces whatever value the conversion
                    // produced.
                    vo.setAppType(appType);
                    vos.add(vo);
                }
            }
        }
        return vos;
    }

    /**
     * info must not be null, since its getters are called directly. For example, every hot app
     * comes out as an AppInfoVo with appType 3.
     */
    public EntServerInfoVO entServerInfoToVO(EntServerInfo info) {
        EntServerInfoVO vo = new EntServerInfoVO();
        vo.ctServerInfo = appInfosToVOs(info.getCtServerInfo(), 2);
        vo.hotServerInfo = appInfosToVOs(info.getHotServerInfo(), 3);
        vo.notOpenhotServerInfo = appInfosToVOs(info.getNotOpenHotServerInfo(), 5);
        // The hot group's link becomes the view's "more" url.
        vo.url = info.getHotServerUrl();
        return vo;
    }

    /**
     * info must not be null. Bill and flow are copied as given, so an empty value reaches
     * BusinessHallView, which shows "--" for it.
     */
    public ChinaMobileInfoVO chinaMobileToVO(ChinaMobileInfo info) {
        ChinaMobileInfoVO vo = new ChinaMobileInfoVO();
        vo.setBill(info.getBill());
        vo.setFlow(info.getFlow());
        vo.setAppInfo(appInfosToVOs(info.getAppInfo(), 4));
        return vo;
    }

    /**
     * Rows of groups 2, 3 and 5 for the org, the same three groups AppCenterRepository.getServerInfo reads.
     */
    public List<AppInfoEntity> entServerInfoToEnter(EntServerInfoVO info, long orgId) {
        // info must not be null. Groups are appended in the order 2, 3, 5, so the rows of one
        // group stay next to each other.
        List<AppInfoEntity> entities = new ArrayList<>();
        entities.addAll(voToEntitys(info.ctServerInfo, orgId, 2));
        entities.addAll(voToEntitys(info.hotServerInfo, orgId, 3));
        entities.addAll(voToEntitys(info.notOpenhotServerInfo, orgId, 5));
        return entities;
    }

    /**
     * Null gives an empty list. Every row gets orgId and the group type.
     */
    public List<AppInfoEntity> voToEntitys(List<AppInfoVo> vos, long orgId, int type) {
        List<AppInfoEntity> entities = new ArrayList<>();
        if (vos != null) {
            for (AppInfoVo vo : vos) {
                AppInfoEntity entity = appInfovoToEntity(vo);
                if (entity != null) {
                    // orgId and type are set after conversion, replacing what the VO carried. A VO
                    // taken from hotServerInfo is always stored with type 3, whatever its own
                    // appType says.
                    entity.setOrgId(orgId);
                    entity.setAppType(type);
                    entities.add(entity);
                }
            }
        }
        return entities;
    }

    /**
     * Null gives an empty list.
     */
    public List<AppInfoVo> entityToVos(List<AppInfoEntity> entities) {
        List<AppInfoVo> vos = new ArrayList<>();
        if (entities != null) {
            for (AppInfoEntity entity : entities) {
                // Unlike the other two list helpers, this one keeps the appType already on the
                // entity instead of stamping one.
                AppInfoVo vo = entityToVo(entity);
                if (vo != null) {
                    vos.add(vo);
                }
            }
        }
        return vos;
    }
}
