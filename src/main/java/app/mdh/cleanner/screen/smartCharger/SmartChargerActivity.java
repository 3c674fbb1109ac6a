/*
 * Settings screen for the smart charger. After the layout is set, each of the six switches is
 * bound by id to a preference key and to that key's current value. The first two read through
 * dedicated AppPrefs getters; the other four read isPrefEnabled with the same key they are bound
 * to.
 */
package app.mdh.cleanner.screen.smartCharger;

import android.os.Bundle;

import app.mdh.cleanner.R;
import app.ui.permissions.PermissionActivity;
import app.util.AppPrefs;

/**
 * Smart charger settings: each switch shows and stores one AppPrefs key that the receivers and
 * ChargingSaverTask read.
 */
public class SmartChargerActivity extends PermissionActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, because bindSwitch looks up switches by id in it.
        setContentView(R.layout.activity_smart_charger);
        bindSwitch(R.id.sw_smart_charger, "smart charger", AppPrefs.isSmartChargerEnabled());
        bindSwitch(R.id.sw_battery_full_reminder, "battery full reminder", AppPrefs.isBatteryFullNotificationEnabled());
        // The key given to bindSwitch and to isPrefEnabled must match exactly, spelling included,
        // or the switch shows one value and stores another.
        bindSwitch(R.id.sw_recharger_wifi, "recharger wifi", AppPrefs.isPrefEnabled("recharger wifi"));
        bindSwitch(R.id.sw_recharger_bluetooth, "recharger bluetooth", AppPrefs.isPrefEnabled("recharger bluetooth"));
        bindSwitch(R.id.sw_recharger_sync, "recharger syncchonized", AppPrefs.isPrefEnabled("recharger syncchonized"));
        bindSwitch(R.id.sw_recharger_brightness, "recharger brightness", AppPrefs.isPrefEnabled("recharger brightness"));
    }
}
