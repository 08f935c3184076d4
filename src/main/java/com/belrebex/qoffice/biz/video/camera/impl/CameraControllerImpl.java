/*
 * Drives one shared android.hardware.Camera for video capture and recording. initialize finds the
 * front and back camera ids and starts a background HandlerThread; openCamera, closeCamera,
 * startVideoRecord and stopVideoRecord post their camera and MediaRecorder work to that thread and
 * post their callbacks back to the main looper. The instance is also the SurfaceHolder.Callback
 * handed out through bindPreview, so surface events start the preview and store the Surface that
 * prepareRecorder later uses. initialize must run before the posting methods because it creates
 * the background handler, and release stops that thread, so further use needs initialize again.
 */
package com.belrebex.qoffice.biz.video.camera.impl;

import android.content.Context;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.belrebex.core.util.LogUtils;
import com.belrebex.qoffice.biz.video.camera.CameraController;
import com.belrebex.qoffice.biz.video.camera.callback.CameraCloseCallback;
import com.belrebex.qoffice.biz.video.camera.callback.CameraOpenCallback;
import com.belrebex.qoffice.biz.video.camera.callback.RecordCallback;
import com.belrebex.qoffice.biz.video.config.DisplayConfig;
import com.belrebex.qoffice.biz.video.util.PreviewSize;
import com.belrebex.qoffice.biz.video.util.SizeChooser;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * 摄像头的管理类，现在仅限与录像功能。
 *
 * @see CameraController
 */
public class CameraControllerImpl implements SurfaceHolder.Callback,
    CameraController<Integer, SurfaceHolder.Callback> {

  private Context context;
  private Camera camera;
  private MediaRecorder mediaRecorder;

  /**
   * Created in the constructor, so it exists before initialize; every callback to the caller is
   * posted through it.
   */
  Handler mainHandler;
  /**
   * Runs every camera and recorder task in posting order on one thread; null until initialize and
   * again after release.
   */
  Handler backgroundHandler;
  HandlerThread backgroundThread;
  /**
   * Set true only after mediaRecorder.start succeeds, and cleared by stopVideoRecord and
   * closeCamera.
   */
  boolean recording = false;

  private DisplayConfig displayConfig;

  /**
   * videoSize is chosen near the camcorder profile size; previewSize is then chosen near videoSize
   * and is what the preview uses and bindPreview reports.
   */
  private PreviewSize videoSize;
  private PreviewSize previewSize;

  //当前正在使用的，默认是后置摄像头
  private Integer currentCameraId = null;
  //前置摄像头变量
  private Integer frontCameraId = null;
  /**
   * Mounting angle of the front sensor in degrees, combined with display rotation in
   * computeRecordOrientation.
   */
  private int frontOrientation;
  //后置摄像头变量
  private Integer backCameraId = null;
  private int backOrientation;

  /**
   * Last Surface seen by surfaceCreated or surfaceChanged; prepareRecorder passes it to
   * setPreviewDisplay, so a surface event must come before recording.
   */
  private Surface surface;
  /**
   * Stored on the caller's thread before posting, because prepareRecorder reads it and
   * stopVideoRecord reports it back.
   */
  private File outputFile;
  private RecordCallback recordCallback;

  private CameraControllerImpl() {
    this.mainHandler = new Handler(Looper.getMainLooper());
  }

  private static CameraControllerImpl instance = null;

  /**
   * Lazily creates the shared instance on first call; openCamera hands this same object to
   * bindPreview as the surface callback.
   */
  public static CameraControllerImpl getInstance() {
    if (instance == null) {
      instance = new CameraControllerImpl();
    }
    return instance;
  }

  @Override
  public void initialize(DisplayConfig config, Context context) {
    this.context = context;
    this.displayConfig = config;

    //初始化后台线程的方法
    this.startBackgroundThread();

    //初始化摄像头
    int numberOfCameras = Camera.getNumberOfCameras();
    // If several cameras face the same way, the highest index wins because each match overwrites
    // the id; a facing with no camera leaves its id null.
    for (int i = 0; i < numberOfCameras; i++) {
      Camera.CameraInfo info = new Camera.CameraInfo();
      Camera.getCameraInfo(i, info);

      if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
        this.backCameraId = i;
        backOrientation = info.orientation;
      } else if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
        this.frontCameraId = i;
        frontOrientation = info.orientation;
      }
    }
  }

  @Override
  public void openCamera(final Integer cameraId, final CameraOpenCallback<Integer, SurfaceHolder.Callback> callback) {
    // Set before posting so that chooseSizes, startPreview and computeRecordOrientation, which all
    // read currentCameraId, see the new id.
    currentCameraId = cameraId;

    backgroundHandler.post(() -> {
      boolean success = true;

      try {
        // Any exception from opening or from choosing sizes turns into onCameraError on the main
        // thread instead of bindPreview.
        camera = Camera.open(cameraId);
        //调整分辨率
        chooseSizes();
      } catch (Exception e) {
        success = false;
      }

      if (callback != null) {
        final boolean finalSuccess = success;
        mainHandler.post(() -> {
          if (finalSuccess) {
            callback.bindPreview(cameraId, previewSize, instance);
          } else {
            callback.onCameraError();
          }
        });
      }
    });
  }

  @Override
  @SuppressWarnings("unchecked")
  public void closeCamera(final CameraCloseCallback callback) {
    backgroundHandler.post(new Runnable() {
      @Override
      public void run() {
        // With no open camera the task does nothing, and the close callback is not called.
        if (camera != null) {
          recording = false;
          // The recorder is torn down before camera.release so it no longer holds the camera when
          // the camera is freed.
          releaseRecorder();
          camera.release();
          camera = null;

          if (callback != null) {
            mainHandler.post(new Runnable() {
              @Override
              public void run() {
                // Reports currentCameraId as read when this main-thread task runs.
                callback.onCameraClosed(currentCameraId);
              }
            });
          }
        }
      }
    });
  }

  @Override
  public void startVideoRecord(File file, RecordCallback callback) {
    // Checked on the caller's thread; the posted task checks again because recording only changes
    // on the background thread.
    if (recording) {
      LogUtils.info("startVideoRecord", "is already startVideoRecord=====");
    } else {
      this.outputFile = file;
      this.recordCallback = callback;
      backgroundHandler.post(new Runnable() {
        @Override
        public void run() {
          // prepareRecorder cleans up after itself on failure, so a false result just skips the
          // start without any callback.
          if (!recording && prepareRecorder()) {
            try {
              mediaRecorder.start();
              recording = true;
              mainHandler.post(new Runnable() {
                @Override
                public void run() {
                  LogUtils.info("startVideoRecord", "startVideoRecord success");
                  if (recordCallback != null) {
                    recordCallback.onRecordStarted();
                  }
                }
              });
            } catch (Throwable e) {
              e.printStackTrace();
              releaseRecorder();
            }
          }
        }
      });
    }
  }

  @Override
  public void stopVideoRecord() {
    LogUtils.info("stopVideoRecord", "isVideoRecording==" + recording);
    backgroundHandler.post(new Runnable() {
      @Override
      public void run() {
        // MediaRecorder.stop throws when nothing usable was recorded; the exception is dropped so
        // that cleanup and the callback still run.
        try {
          if (mediaRecorder != null) {
            mediaRecorder.stop();
          }
        } catch (Exception ex) {
          //ignore
        }
        recording = false;
        releaseRecorder();

        // Fires even if nothing was recording, passing the last outputFile given to
        // startVideoRecord.
        if (recordCallback != null) {
          mainHandler.post(new Runnable() {
            @Override
            public void run() {
              LogUtils.info("stopVideoRecord", "onVideoRecordStopped=====");
              recordCallback.onRecordStopped(outputFile);
            }
          });
        }
      }
    });
  }

  @Override
  public void release() {
    this.context = null;
    stopBackgroundThread();
  }

  private boolean prepareRecorder() {
    mediaRecorder = new MediaRecorder();
    try {
      // step 1：unlock and set camera to MediaRecorder
      camera.lock();
      // Unlocking hands the camera to the recorder; releaseRecorder locks it back once recording
      // ends.
      camera.unlock();
      mediaRecorder.setCamera(camera);

      // step 2：Set sources
      mediaRecorder.setVideoSource(MediaRecorder.VideoSource.DEFAULT);
      mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);

      // step 3：Set output format and encoders
      mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
      mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);

      //码率设为3M
      mediaRecorder.setVideoEncodingBitRate(3 * 1024 * 1024);
      mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
      // The fixed 1280x720 size and 30 fps are used whatever videoSize chooseSizes picked, and the
      // bit rate works out to 3 * 1024 * 1024 = 3,145,728 bits per second.
      mediaRecorder.setVideoFrameRate(30);

      //分辨率这里我们写死成1280 * 720
      mediaRecorder.setVideoSize(1280,720);

      // step 4：Set the output file
      mediaRecorder.setOutputFile(this.outputFile.toString());

      // The hint comes from displayConfig's rotation, while startPreview reads the live display
      // rotation.
      mediaRecorder
          .setOrientationHint(computeRecordOrientation(displayConfig.getRotation()));

      // step 5：Set the preview output
      mediaRecorder.setPreviewDisplay(surface);

      // step 6：Prepare configured MediaRecorder
      mediaRecorder.prepare();
      return true;
    } catch (IllegalStateException e) {
      Log.e("CameraManagerImpl", "IllegalStateException preparing MediaRecorder: " + e.getMessage());
    } catch (IOException e) {
      Log.e("CameraManagerImpl", "IOException preparing MediaRecorder: " + e.getMessage());
    } catch (Throwable e) {
      Log.e("CameraManagerImpl", "Error during preparing MediaRecorder: " + e.getMessage());
    }
    // Reached from any caught exception; after this mediaRecorder is null and the camera relock
    // has been tried, so callers only need the boolean.
    releaseRecorder();
    return false;
  }

  /**
   * With no recorder it only relocks the camera; errors from reset or release are swallowed, and
   * the field is cleared in finally either way.
   */
  private void releaseRecorder() {
    try {
      if (mediaRecorder != null) {
        mediaRecorder.reset();
        mediaRecorder.release();
      }
    } catch (Exception ex) {
      //ignore
    } finally {
      mediaRecorder = null;
    }

    try {
      camera.lock();
    } catch (Exception e) {
      //ignore
    }
  }

  @Override
  public Integer getCurrentCameraId() {
    return currentCameraId;
  }

  @Override
  public Integer getFrontCameraId() {
    return frontCameraId;
  }

  @Override
  public Integer getBackCameraId() {
    return backCameraId;
  }

  /**
   * The handler is bound to this thread's looper, so posted camera and recorder tasks run one at a
   * time in posting order.
   */
  private void startBackgroundThread() {
    backgroundThread = new HandlerThread("CameraManagerImpl");
    backgroundThread.start();
    backgroundHandler = new Handler(backgroundThread.getLooper());
  }

  /**
   * quitSafely, available above API 17, lets messages already due finish first, while older
   * versions use quit; join then waits for the thread to end before both references are cleared.
   */
  private void stopBackgroundThread() {
    if (Build.VERSION.SDK_INT > 17) {
      backgroundThread.quitSafely();
    } else {
      backgroundThread.quit();
    }
    try {
      backgroundThread.join();
    } catch (InterruptedException e) {
      Log.e("CameraManagerImpl", "stopBackgroundThread: ", e);
    } finally {
      backgroundThread = null;
      backgroundHandler = null;
    }
  }

  @Override
  public void surfaceCreated(SurfaceHolder surfaceHolder) {
    if (surfaceHolder.getSurface() == null) {
      // preview surface does not exist
      return;
    }

    surface = surfaceHolder.getSurface();

    // stop preview before making changes
    try {
      camera.stopPreview();
    } catch (Exception e) {
      // ignore: tried to stop a non-existent preview
    }

    // start preview
    startPreview(surfaceHolder);
  }

  @Override
  public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    if (surfaceHolder.getSurface() == null) {
      // preview surface does not exist
      return;
    }

    surface = surfaceHolder.getSurface();

    // stop preview before making changes
    try {
      camera.stopPreview();
    } catch (Exception e) {
      // ignore: tried to stop a non-existent preview
    }

    // set preview display
    startPreview(surfaceHolder);
  }

  /**
   * Nothing is released here; the stored surface stays until the next create or change event.
   */
  @Override
  public void surfaceDestroyed(SurfaceHolder surfaceHolder) {

  }

  private void startPreview(SurfaceHolder surfaceHolder) {
    try {
      // get camera information
      Camera.CameraInfo info = new Camera.CameraInfo();
      Camera.getCameraInfo(currentCameraId, info);
      int cameraOrientation = info.orientation;
      int degrees;

      Camera.Parameters parameters = camera.getParameters();

      applyAutoFocus(camera, parameters);
      applyContinuousFocus(camera, parameters);

      // Turns the display rotation constant into degrees, with an unknown value counting as 0.
      switch (((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
          .getDefaultDisplay().getRotation()) {
        case Surface.ROTATION_0:
          degrees = 0;
          break;
        case Surface.ROTATION_90:
          degrees = 90;
          break;
        case Surface.ROTATION_180:
          degrees = 180;
          break;
        case Surface.ROTATION_270:
          degrees = 270;
          break;
        default:
          degrees = 0;
          break;
      }
      // Front example: sensor 270 and display 90 give (270+90)%360=0, then (360-0)%360=0. Back
      // example: sensor 90 and display 0 give (90-0+360)%360=90.
      int rotation = 0;
      if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
        rotation = (cameraOrientation + degrees) % 360;
        rotation = (360 - rotation) % 360;  // compensate the mirror
      } else {
        // back-facing
        rotation = (cameraOrientation - degrees + 360) % 360;
      }

      camera.setDisplayOrientation(rotation);

      if (parameters.isVideoStabilizationSupported()) {
        parameters.setVideoStabilization(true);
      }

      // previewSize was set by chooseSizes during openCamera, which always runs before bindPreview
      // hands this callback out.
      parameters.setPreviewSize(previewSize.getWidth(), previewSize.getHeight());
      camera.setParameters(parameters);
      camera.setPreviewDisplay(surfaceHolder);
      camera.startPreview();
    } catch (IOException e) {
      Log.d("CameraManagerImpl", "Error setting camera preview: " + e.getMessage());
    } catch (Exception e) {
      Log.d("CameraManagerImpl", "Error starting camera preview: " + e.getMessage());
    }
  }

  /**
   * Sets and applies auto focus when supported; applyContinuousFocus runs next and replaces it
   * with continuous video focus where the device offers that.
   */
  private void applyAutoFocus(Camera camera, Camera.Parameters parameters) {
    try {
      if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
        parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        camera.setParameters(parameters);
      }
    } catch (Exception e) {
      // ignore
    }
  }

  private void applyContinuousFocus(Camera camera, Camera.Parameters parameters) {
    // set the focus mode
    if (parameters.getSupportedFocusModes().contains(Camera.Parameters
        .FOCUS_MODE_CONTINUOUS_VIDEO)) {
      parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
    }
    // Runs even when the mode is unchanged; a failure here is not caught locally, so it reaches
    // startPreview's catch and skips the rest of the preview setup.
    camera.setParameters(parameters);
  }

  /**
   * Example: with a 1080p profile, 1920x1080 is the target for the video size, and the chosen
   * video size is then the target for the preview size. Devices listing no video sizes use their
   * preview sizes for both choices.
   */
  private void chooseSizes() {
    final CamcorderProfile profile = getCamcorderProfile(currentCameraId);

    final List<PreviewSize> previewSizes = PreviewSize
        .fromCameraSizes(camera.getParameters().getSupportedPreviewSizes());
    final List<PreviewSize> videoSizes = PreviewSize
        .fromCameraSizes(camera.getParameters().getSupportedVideoSizes());

    final List<PreviewSize> videoSizeList = videoSizes == null || videoSizes.isEmpty()
        ? previewSizes
        : videoSizes;
    videoSize = SizeChooser.choose(videoSizeList, profile.videoFrameWidth, profile.videoFrameHeight);
    previewSize = SizeChooser.choose(previewSizes, videoSize.getWidth(), videoSize.getHeight());
  }

  /**
   * Tries 1080p, then 720p, then QUALITY_HIGH, which is requested without a hasProfile check.
   */
  private CamcorderProfile getCamcorderProfile(int cameraId) {
    if (CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_1080P)) {
      return CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_1080P);
    }
    if (CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_720P)) {
      return CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_720P);
    }
    return CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_HIGH);
  }

  /**
   * The display rotation first maps to a base angle (0→90, 90→0, 180→270, 270→180, otherwise 0).
   * The front sensor angle is added to it and the back sensor angle has it subtracted. Example:
   * back sensor 90 with rotation 0 gives (90+360-90)%360=0.
   */
  private int computeRecordOrientation(int displayOrientation) {
    int orientation;
    switch (displayOrientation) {
      case 0:
        orientation = 90;
        break;
      case 90:
        orientation = 0;
        break;
      case 180:
        orientation = 270;
        break;
      case 270:
        orientation = 180;
        break;
      default:
        orientation = 0;
        break;
    }
    if (currentCameraId.equals(frontCameraId)) {
      orientation = (frontOrientation + orientation + 360) % 360;
    } else {
      orientation = (backOrientation + 360 - orientation) % 360;
    }

    return orientation;
  }

}
