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
}
