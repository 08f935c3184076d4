/*
 * Connects a recording screen to the shared CameraControllerImpl. onCreate initializes the
 * controller and selects the back camera; the presenter then passes itself as the open, close and
 * record callback and relays each result to the host. Switching cameras works in two steps:
 * switchCamera stores the other id and closes the camera, and onCameraClosed reopens it with that
 * id. The controller calls need onCreate to have run first.
 */
package com.belrebex.qoffice.biz.video.presenter.impl;

import android.os.Bundle;
import android.view.SurfaceHolder;

import com.belrebex.qoffice.biz.video.camera.CameraController;
import com.belrebex.qoffice.biz.video.camera.callback.CameraCloseCallback;
import com.belrebex.qoffice.biz.video.camera.callback.CameraOpenCallback;
import com.belrebex.qoffice.biz.video.camera.callback.RecordCallback;
import com.belrebex.qoffice.biz.video.camera.impl.CameraControllerImpl;
import com.belrebex.qoffice.biz.video.config.DisplayConfig;
import com.belrebex.qoffice.biz.video.presenter.RecordPresenter;
import com.belrebex.qoffice.biz.video.presenter.view.RecordHost;
import com.belrebex.qoffice.biz.video.ui.view.PreviewSurfaceView;
import com.belrebex.qoffice.biz.video.util.PreviewSize;
import com.belrebex.qoffice.biz.video.util.SizeChooser;

import java.io.File;

public class RecordPresenterImpl implements RecordPresenter,
    CameraCloseCallback<Integer>,
    CameraOpenCallback<Integer, SurfaceHolder.Callback>, RecordCallback {

  private RecordHost host;
  private CameraController<Integer, SurfaceHolder.Callback> cameraController;
  private File outputFile;
  private DisplayConfig config;
  private Integer cameraId;

  public RecordPresenterImpl(RecordHost host, DisplayConfig config) {
    this.host = host;
    this.config = config;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Takes the process-wide singleton, so every presenter shares the same camera state.
    this.cameraController = CameraControllerImpl.getInstance();
    this.cameraController.initialize(config, host.getContext());
    cameraId = this.cameraController.getBackCameraId();
  }

  @Override
  public void openCamera() {
    cameraController.openCamera(cameraId, this);
  }

  @Override
  public void closeCamera() {
    // Passes no callback, so a plain close does not trigger the reopen in onCameraClosed.
    cameraController.closeCamera(null);
  }

  @Override
  public void release() {
    cameraController.release();
  }

  @Override
  public void startRecording() {
    // Creates a new file for each recording and keeps it so that getOutputFile can return it after
    // the stop.
    outputFile = SizeChooser.createOutputFile(host.getContext());
    cameraController.startVideoRecord(outputFile, this);
  }

  @Override
  public void stopRecording() {
    cameraController.stopVideoRecord();
  }

  @Override
  public void switchCamera() {
    // If the current id equals the front id the back id is chosen, otherwise the front id; on a
    // device with no front camera this gives null.
    cameraId = cameraController.getCurrentCameraId().equals(cameraController.getFrontCameraId())
        ? cameraController.getBackCameraId() : cameraController.getFrontCameraId();
    cameraController.closeCamera(this);
  }

  @Override
  public File getOutputFile() {
    return outputFile;
  }

  @Override
  public void onCameraClosed(Integer cameraId) {
    host.onCameraOpened();
    // Reopens with the id stored by switchCamera, not with the closed id passed in.
    cameraController.openCamera(this.cameraId, this);
  }


  @Override
  public void onRecordStarted() {
    host.onRecordStarted();
  }

  @Override
  public void onRecordStopped(File file) {
    // The file argument is not passed on to the host; the same file stays available through
    // getOutputFile.
    host.onRecordStopped();
  }

  @Override
  public void bindPreview(Integer cameraId, PreviewSize previewSize, SurfaceHolder.Callback callback) {
    // Each bind builds a new PreviewSurfaceView around the callback, which is the controller
    // itself.
    host.bindPreview(previewSize, new PreviewSurfaceView(host.getContext(), callback));
  }

  @Override
  public void onCameraError() {
    host.onCameraError();
  }
}
