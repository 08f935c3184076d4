/*
 * Does the conversions by hand. Each single-object method returns null for null input and
 * otherwise builds a new target and copies fields across. Each list method returns null for a null
 * list and otherwise loops over the single-object method. Camera conversions carry only id, name
 * and status. Power conversions carry the org id and copy the dept and user id lists.
 */
package com.belrebex.qoffice.biz.qianliyan.model.mapper;

import com.belrebex.protocol.qly.Camera;
import com.belrebex.protocol.qly.CameraPower;
import com.belrebex.qoffice.biz.qianliyan.model.CameraPowerVO;
import com.belrebex.qoffice.biz.qianliyan.model.CameraVO;

import java.util.ArrayList;
import java.util.List;

public class CameraMapperImpl extends CameraMapper {

    @Override
    public CameraVO ace2Vo( Camera camera ) {
        if ( camera == null )  {
            return null;
        }

        CameraVO cameraVO = new CameraVO();

        cameraVO.setCameraId( camera.getCameraId() );
        cameraVO.setCameraName( camera.getCameraName() );
        // Only these three fields are copied. url and cameraPowerVO stay unset, and videoQuality
        // keeps its default of 2.
        cameraVO.setStatus( camera.getStatus() );

        return cameraVO;
    }

    @Override
    public List<CameraVO> ace2Vo(List<Camera> cameraList) {
        if(cameraList == null) {
            return null;
        }

        List<CameraVO> voList = new ArrayList<>();
        for (Camera camera : cameraList) {
            // Null elements become null entries, so the output keeps the input's size and order;
            // for example, [a, null] gives [voA, null].
            voList.add(ace2Vo(camera));
        }
        return voList;
    }

    @Override
    public Camera vo2Ace(CameraVO vo) {
        if(vo == null) {
            return null;
        }

        Camera camera = new Camera();
        camera.setCameraId(vo.getCameraId());
        camera.setCameraName(vo.getCameraName());
        // The VO's url, power object and video quality are dropped, so a round trip through ace2Vo
        // loses them.
        camera.setStatus(vo.getStatus());
        return camera;
    }

    @Override
    public List<Camera> vo2Ace(List<CameraVO> vos) {
        if (vos == null) return null;
        List<Camera> cameras = new ArrayList<>();
        for (CameraVO vo : vos) {
            cameras.add(vo2Ace(vo));
        }
        return cameras;
    }

    @Override
    public CameraPowerVO ace2Vo(CameraPower cameraPower) {
        if(cameraPower == null) {
            return null;
        }

        CameraPowerVO cameraPowerVO = new CameraPowerVO();
        cameraPowerVO.setOrgId(cameraPower.getOrgId());
        // The id lists are copied into new ArrayLists, so changing the returned VO's lists leaves
        // the source lists alone. A null list skips the setter.
        if (cameraPower.getDeptId() != null) {
            cameraPowerVO.setDeptId(new ArrayList<>(cameraPower.getDeptId()));
        }
        if (cameraPower.getUserId() != null) {
            cameraPowerVO.setUserId(new ArrayList<>(cameraPower.getUserId()));
        }
        return cameraPowerVO;
    }

    @Override
    public List<CameraPowerVO> powerAce2Vo(List<CameraPower> powerList) {
        if (powerList == null) return null;
        List<CameraPowerVO> voList = new ArrayList<>();
        for(CameraPower power : powerList) {
            voList.add(ace2Vo(power));
        }
        return voList;
    }

    @Override
    public CameraPower vo2Ace(CameraPowerVO cameraPowerVO) {
        if(cameraPowerVO == null) {
            return null;
        }

        CameraPower cameraPower = new CameraPower();
        cameraPower.setOrgId(cameraPowerVO.getOrgId());
        // As in ace2Vo, each list is copied into a fresh ArrayList, and a null list leaves the
        // setter uncalled.
        if (cameraPowerVO.getDeptId() != null) {
            cameraPower.setDeptId(new ArrayList<>(cameraPowerVO.getDeptId()));
        }
        if (cameraPowerVO.getUserId() != null) {
            cameraPower.setUserId(new ArrayList<>(cameraPowerVO.getUserId()));
        }
        return cameraPower;
    }
}
