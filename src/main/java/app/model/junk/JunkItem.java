package app.model.junk;

import android.graphics.drawable.Drawable;

import java.io.File;

/**
 * JunkItem - A single junk file with its selection state
 */
public class JunkItem {

    public File file;
    /**
     * A new item counts as selected until a caller clears it.
     */
    public boolean selected = true;
    public int priority = 8;
    public long size;
    /**
     * 0 app cache, 1 APK (shown with its own icon), 2 download, 3 log or temporary file.
     */
    public int type;
    /**
     * The APK's own icon, used for type 1 only.
     */
    public Drawable icon;

    public JunkItem() {
    }
}
