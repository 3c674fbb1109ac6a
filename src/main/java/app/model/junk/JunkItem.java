package app.model.junk;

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

    public JunkItem() {
    }
}
