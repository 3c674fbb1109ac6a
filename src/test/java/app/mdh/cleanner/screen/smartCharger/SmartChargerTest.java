/*
 * A Robolectric test that starts the background service, sends power-connected broadcasts with the
 * smart charger first off and then switched on from its settings screen, and follows the boost
 * screen until it opens the fast-charge result. The service is started before any broadcast is
 * sent. Wi-Fi, sync and Bluetooth are turned on before the second broadcast so the end can check
 * that the boost turned them off.
 */
package app.mdh.cleanner.screen.smartCharger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.widget.CompoundButton;

import androidx.test.core.app.ApplicationProvider;

import app.mdh.cleanner.R;
import app.mdh.cleanner.screen.result.ResultAcitvityFastCharge;
import app.mdh.cleanner.service.ServiceManager;
import app.ui.feature.Feature;
import app.util.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SmartChargerTest {
    @Test
    public void powerConnectedRunsTheBoostScreenThenTheFastChargeResult() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // Clears the static instance, so the service is created anew.
        ServiceManager.instance = null;
        Robolectric.buildService(ServiceManager.class).create().startCommand(0, 1);
        // Smart charger off: the charger connection opens nothing.
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(app).getNextStartedActivity());

        // The settings screen stores the switch the receiver reads.
        SmartChargerActivity settings = Robolectric.buildActivity(SmartChargerActivity.class).setup().get();
        ((CompoundButton) settings.findViewById(R.id.sw_smart_charger)).setChecked(true);
        assertTrue(AppPrefs.isSmartChargerEnabled());
        // Drops what the settings screen started, so the next intent read is the one the broadcast
        // caused.
        shadowOf(app).clearNextStartedActivities();

        // All three are turned on here, so their being off at the end can only come from the
        // boost.
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        ContentResolver.setMasterSyncAutomatically(true);
        BluetoothAdapter.getDefaultAdapter().enable();
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        ShadowLooper.idleMainLooper();
        Intent boost = shadowOf(app).getNextStartedActivity();
        assertEquals(SmartChargerBoostActivity.class.getName(), boost.getComponent().getClassName());

        SmartChargerBoostActivity activity = Robolectric.buildActivity(SmartChargerBoostActivity.class, boost).setup().get();
        Intent result = null;
        // ChargingSaverTask takes about 3.8 s of real time, then the done animation plays.
        for (int i = 0; i < 100 && result == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            result = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(ResultAcitvityFastCharge.class.getName(), result.getComponent().getClassName());
        assertEquals(Feature.Type.SMART_CHARGE.id, result.getIntExtra("data open result screen", 0));
        // The boost screen finishes itself once it has started the result.
        assertTrue(activity.isFinishing());
        // "recharger wifi", "recharger bluetooth" and "recharger syncchonized" are off, so all three
        // are switched off.
        assertFalse(wifi.isWifiEnabled());
        assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertFalse(ContentResolver.getMasterSyncAutomatically());
    }
}
