package app.mdh.cleanner.screen.splash;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.AdManager;
import app.mdh.cleanner.R;
import app.mdh.cleanner.screen.main.MainActivity;

/**
 * Launcher: loads the remote ad settings, then starts the ad SDK, then opens the main screen and
 * closes itself.
 */
public class SplashActivity extends AppCompatActivity {
    public AdManager adManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        adManager = AdManager.getInstance(getApplicationContext());
        adManager.loadRemoteConfig(new ConfigLoadCallback());
    }

    /** Called by RemoteConfigListener once the settings query has finished, stored or failed. */
    public class ConfigLoadCallback implements AdManager.LoadCallback {
        public void onConfigLoaded() {
            // Ads start only after the config step has ended, whether it stored settings or
            // failed.
            adManager.initAds(new AdsInitCallback());
        }

        /** Called by AdapterStatusListener once the ad SDK is ready. */
        public class AdsInitCallback implements AdManager.InitCallback {
            public void onAdsInitialized() {
                // The main screen opens only after both steps; finish keeps back from returning to
                // the splash.
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                finish();
            }
        }
    }
}
