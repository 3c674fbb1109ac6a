package app.util;

import android.os.Environment;

import java.io.File;

/**
 * Path of the folder for restored photos.
 */
public class StoragePaths {
    /**
     * Resolved once, when the class loads, under the external storage root.
     */
    public static final String restoredPhotosPath = Environment.getExternalStorageDirectory() + File.separator + "RestoredPhotos";
}
