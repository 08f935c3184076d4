/*
 * Holds one camera's id, name, status, url, power settings and video quality as a serializable
 * value object. Equality and hashing depend only on the camera id. Two helper checks work out
 * state from the fields: a zero status means offline, and partial visibility comes from the
 * attached power object.
 */
package com.belrebex.qoffice.biz.qianliyan.model;

import java.io.Serializable;

public class CameraVO implements Serializable {


    private String cameraId;

    private String cameraName;

    private int status;

    private String url;

    private CameraPowerVO cameraPowerVO;

    /**
     * Every new instance starts at 2. The mapper's ace2Vo never copies a quality, so mapped
     * objects keep this 2 unless a caller sets another value.
     */
    private int videoQuality = 2;

    public boolean partVisible() {
        // Returns false when no power object is attached, so a camera without power data never
        // counts as partly visible; otherwise CameraPowerVO decides.
        return cameraPowerVO != null && cameraPowerVO.partVisible();
    }

    public boolean isOffline() {
        // Only status 0 is offline; any other value, negative ones included, makes this return
        // false.
        return status == 0;
    }


    public String getCameraId() {
        return cameraId;
    }

    public void setCameraId(String cameraId) {
        this.cameraId = cameraId;
    }

    public String getCameraName() {
        return cameraName;
    }

    public void setCameraName(String cameraName) {
        this.cameraName = cameraName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public CameraPowerVO getCameraPowerVO() {
        return cameraPowerVO;
    }

    public void setCameraPowerVO(CameraPowerVO cameraPowerVO) {
        this.cameraPowerVO = cameraPowerVO;
    }

    public int getVideoQuality() {
        return videoQuality;
    }

    public void setVideoQuality(int videoQuality) {
        this.videoQuality = videoQuality;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CameraVO cameraVO = (CameraVO) o;

        // Compares cameraId alone. Two objects with the same id but different names or statuses
        // are equal, and so are two objects whose ids are both null. hashCode follows the same
        // rule.
        return cameraId != null ? cameraId.equals(cameraVO.cameraId) : cameraVO.cameraId == null;
    }

    @Override
    public int hashCode() {
        return cameraId != null ? cameraId.hashCode() : 0;
    }
}
