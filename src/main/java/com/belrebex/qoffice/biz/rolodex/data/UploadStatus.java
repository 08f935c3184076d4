/*
 * Upload and recognition states of a photographed card, stored by name, so spellings must match
 * stored strings.
 */
package com.belrebex.qoffice.biz.rolodex.data;

/**
 * 拍照名片的上传状态（以名字存进 BCardInfo）：上传中、上传失败、上传成功待识别、识别失败。
 */
public enum UploadStatus {
    upload, upload_failed, upload_succeed, identified_failed
}
