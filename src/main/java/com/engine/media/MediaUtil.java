package com.engine.media;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.provider.MediaStore;

import com.engine.core.callback.ResultCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves images to the gallery and takes pictures with the camera app.
 */
public final class MediaUtil {
    public static final int CAMERA_REQUEST = 0x4341;
    private static ResultCallback cameraCallback;

    private MediaUtil() {
    }

    // Saves a PNG or JPEG into the pictures folder and adds it to the gallery; false for other data.
    public static boolean saveImage(Context context, byte[] data) {
        String extension;
        if (data.length > 3 && (data[0] & 0xff) == 0x89 && data[1] == 'P' && data[2] == 'N' && data[3] == 'G') {
            extension = ".png";
        } else if (data.length > 2 && (data[0] & 0xff) == 0xff && (data[1] & 0xff) == 0xd8 && (data[2] & 0xff) == 0xff) {
            extension = ".jpg";
        } else {
            return false;
        }
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File file = new File(folder, "IMG_" + System.currentTimeMillis() + extension);
        try {
            folder.mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(data);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
        return true;
    }

    // Starts the camera app; its result goes to callback through handleResult.
    public static void openCamera(Activity activity, ResultCallback callback) {
        cameraCallback = callback;
        activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAMERA_REQUEST);
    }

    // Returns whether the result was the camera's.
    public static boolean handleResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != CAMERA_REQUEST) {
            return false;
        }
        ResultCallback callback = cameraCallback;
        cameraCallback = null;
        if (callback != null) {
            callback.onResult(resultCode, data);
        }
        return true;
    }
}
