/*
 * Starts a camera or gallery pick from an Activity and saves the result as a JPEG in the cache
 * dir, reporting it through a listener. Call takePhoto or albumPhoto first, because they set the
 * target file and launch with one of two request codes. The host activity must forward its
 * onActivityResult, which fills that file and then calls successful or failed.
 */
package com.melsanor.comm_core.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public class TakePictureUtils {
    public static final int REQUEST_CAMERA = 7001;
    public static final int REQUEST_ALBUM = 7002;
    private final Activity activity;
    private File file;
    private takePictureCallBackListener listener;

    private TakePictureUtils(Activity activity) {
        this.activity = activity;
    }

    // a new file per pick, so the preview Uri changes
    private File newFile() {
        // This assigns the field as well as returning it; onActivityResult writes to whichever
        // file the latest pick created.
        return file = new File(activity.getCacheDir(), "head_" + System.currentTimeMillis() + ".jpg");
    }

    public static TakePictureUtils of(Activity activity) {
        return new TakePictureUtils(activity);
    }

    public void setTakeCallBacklistener(takePictureCallBackListener listener) {
        this.listener = listener;
    }

    public void takePhoto() {
        newFile();
        activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
    }

    public void albumPhoto() {
        newFile();
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), REQUEST_ALBUM);
    }

    // copies the picked image (or the camera's "data" thumbnail) to the file, then reports it
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks and results for other request codes return without calling the listener
        // at all.
        if (resultCode != Activity.RESULT_OK || (requestCode != REQUEST_CAMERA && requestCode != REQUEST_ALBUM)) return;
        try {
            if (requestCode == REQUEST_ALBUM) {
                // Streams the picked content into the file; if data is null, the call throws and
                // the catch reports a failure.
                try (InputStream in = activity.getContentResolver().openInputStream(data.getData()); OutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                }
            } else if (data != null && data.getParcelableExtra("data") != null) {
                try (OutputStream out = new FileOutputStream(file)) {
                    ((Bitmap) data.getParcelableExtra("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
            }
            // If neither branch wrote the file, for example because the camera returned no "data",
            // this turns the result into a failure.
            if (!file.exists()) throw new IOException("no picture");
            // isTailor is passed as false because no crop step runs here.
            listener.successful(false, file, Uri.fromFile(file));
        } catch (Exception e) {
            // Every failure reports the request code as errorCode, with no list of denied
            // permissions.
            listener.failed(requestCode, null);
        }
    }

    public interface takePictureCallBackListener {
        void successful(boolean isTailor, File outFile, Uri filePath);

        void failed(int errorCode, List<String> deniedPermissions);
    }
}
