package app.lock.model;

/**
 * One relock time choice: its title and how long an unlocked app stays open (ms).
 */
public class LockTimeItem {
    public String title;
    /**
     * 0 relocks at once. The screen-off choice also uses 0 and is told apart only by
     * LOCK_AUTO_SCREEN.
     */
    public long time;

    public LockTimeItem(String title, long time) {
        this.title = title;
        this.time = time;
    }
}
