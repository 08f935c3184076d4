package com.belrebex.qoffice.biz.camera;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;

import com.belrebex.component.util.StringUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;

public class CameraHelper {
    // open Camera
    public static Uri openCamera(Activity activity, String compressPath, String compressName, int requestcode) {
        // The Uri is built immediately from the photo file and returned even if the permission is
        // denied. The camera screen starts only when the permission is granted, and null is
        // returned only if an exception is thrown.
        Uri uri = null;

        File name = new File(compressName);
        // Callers may pass the camera folder; the photo then gets a new file in it.
        final File file = name.isDirectory() ? new File(name, "IMG_" + System.currentTimeMillis() + ".jpg") : name;
        try {
            new RxPermissions(activity).request(new String[]{"android.permission.CAMERA"}).subscribe(granted -> {
                if (granted) {
                    CameraNewActivity.start(activity, compressPath, file.getAbsolutePath(), requestcode);
                }
            });
            uri = Uri.fromFile(file);
        } catch (Exception e) {
        }
        return uri;
    }

    public static Bitmap decodeBase64(String base64){

        Bitmap bitmap = null;

        // Null or empty input returns null. Malformed Base64 or bytes that are not an image also
        // yield null.
        if (!StringUtils.isEmpty(base64)){
            byte[] bitmapArray;
            try {
                bitmapArray = Base64.decode(base64,Base64.DEFAULT);
                bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0,
                        bitmapArray.length);
            } catch (Exception e) {
               e.printStackTrace();
            }



        }
        return bitmap;
    }


}
