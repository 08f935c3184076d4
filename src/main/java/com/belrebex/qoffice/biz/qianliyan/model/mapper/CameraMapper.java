/*
 * Declares two-way conversions between the protocol Camera and CameraPower types and their VO
 * counterparts, as single objects and as lists. Callers reach the conversions through the shared
 * INSTANCE.
 */
package com.belrebex.qoffice.biz.qianliyan.model.mapper;

import com.belrebex.protocol.qly.Camera;
import com.belrebex.protocol.qly.CameraPower;
import com.belrebex.qoffice.biz.qianliyan.model.CameraPowerVO;
import com.belrebex.qoffice.biz.qianliyan.model.CameraVO;

import java.util.List;

import org.mapstruct.factory.Mappers;

public abstract class CameraMapper {

    /**
     * MapStruct's Mappers.getMapper loads the class named CameraMapperImpl in this package and
     * creates it once, when this class is initialised.
     */
    public static CameraMapper INSTANCE = Mappers.getMapper(CameraMapper.class);

    public abstract CameraVO ace2Vo(Camera camera);

    public abstract List<CameraVO> ace2Vo(List<Camera> cameraList);

    public abstract Camera vo2Ace(CameraVO vo);

    public abstract List<Camera> vo2Ace(List<CameraVO> vos);

    public abstract CameraPowerVO ace2Vo(CameraPower cameraPower);

    /**
     * This method needs its own name because another ace2Vo(List) overload would have the same
     * erasure as ace2Vo(List<Camera>) and would not compile.
     */
    public abstract List<CameraPowerVO> powerAce2Vo(List<CameraPower> powerList);

    public abstract CameraPower vo2Ace(CameraPowerVO cameraPowerVO);

}
