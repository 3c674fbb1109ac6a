package app.model.junk;

import java.util.ArrayList;

/**
 * JunkGroup - A named group of junk items
 */
public class JunkGroup {

    /**
     * Both fields start null; items is never created here.
     */
    public String name;
    public ArrayList<JunkItem> items;
    /**
     * Bytes of all items, checked or not.
     */
    public long size;
    /**
     * The group box: checked exactly when all its items are.
     */
    public boolean selected;
}
