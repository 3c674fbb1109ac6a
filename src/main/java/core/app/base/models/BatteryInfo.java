package core.app.base.models;

/**
 * The values of the last ACTION_BATTERY_CHANGED broadcast, as BatteryStatusReceiver reads them.
 */
public class BatteryInfo {
    /**
     * level counts against scale: level 50 with scale 100 means 50%.
     */
    public int level;
    public int scale;
    public int temperature;
    public int voltage;
    public int status;
    public String technology;
}
