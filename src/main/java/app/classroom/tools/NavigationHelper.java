/*
 * Starts the system camera or image picker through startActivityForResult with request codes 1 and
 * 2. The handle methods take the returned Intent, keep its Uri in one static field and log it.
 */
package app.classroom.tools;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

/**
 * Opens the camera (request 1) or the gallery (request 2) for a classroom photo, and receives the
 * photo taken or picked.
 */
public class NavigationHelper {
    public static final int REQUEST_CAMERA = 1;
    public static final int REQUEST_ALBUM = 2;
    private static Uri lastPhoto;

    public static void openCamera(Activity activity) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With no app to handle the Intent, resolveActivity is null and nothing starts, which
        // avoids ActivityNotFoundException; no result comes back then.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivityForResult(intent, REQUEST_CAMERA);
        }
    }

    public static void openAlbum(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivityForResult(intent, REQUEST_ALBUM);
        }
    }

    public static void handleCameraResult(Object target, Activity activity, int requestCode, Intent data) {
        // A null Intent leaves the last photo as it was.
        if (requestCode == REQUEST_CAMERA && data != null) {
            keep(data.getData());
        }
    }

    /**
     * The request code is not checked here, so only REQUEST_ALBUM results should be routed to this
     * method.
     */
    public static void handleAlbumResult(Activity activity, Intent data) {
        if (data != null) {
            keep(data.getData());
        }
    }

    /**
     * Each result replaces the previous one, and a null Uri from the Intent is stored too.
     */
    private static void keep(Uri photo) {
        lastPhoto = photo;
        Log.d("NavigationHelper", "classroom photo " + photo);
    }
}
