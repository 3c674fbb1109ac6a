package app.mdh.cleanner.screen.main;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdConfig;
import app.ads.AdManager;
import app.mdh.cleanner.R;
import app.mdh.cleanner.adapter.FunctionAdapter;
import app.ui.feature.Feature;
import app.ui.listener.UpdateOpenListener;
import app.ui.permissions.PermissionActivity;

/**
 * The home screen: one tile per feature. The extras "data open function" and "data open result
 * screen" carry a feature id to open that feature or its result screen at once. On opening it asks
 * for the home banner under the tiles and, when the remote "isUpdate" is set, shows the update dialog.
 */
public class MainActivity extends PermissionActivity implements FunctionAdapter.OnFunctionClickListener {
    public FunctionAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        adapter = new FunctionAdapter(Feature.Type.values(), 3);
        adapter.listener = this;
        RecyclerView rcvFunction = findViewById(R.id.rcv_function);
        rcvFunction.setAdapter(adapter);
        AdConfig config = AdConfig.getInstance(this);
        AdManager.getInstance(this).loadNativeAd(this, (LinearLayout) findViewById(R.id.ll_banner_home), new AdConfig.NativeAdConfig(config, true));
        // The dialog is shown each time onCreate runs while the flag is set.
        if (config.preferences.getBoolean("isUpdate", false)) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.update_message)
                    .setPositiveButton(R.string.update_open, new UpdateOpenListener(this, config.preferences.getString("version_update_url", "")))
                    .setNegativeButton(R.string.update_close, null)
                    .show();
        }
        // Handled after the tiles, banner and dialog are set up, so the opened screen starts on
        // top of them.
        handleExtras(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An intent delivered to the existing activity is handled the same way as the one it was
        // created with.
        handleExtras(intent);
    }

    public void handleExtras(Intent intent) {
        // A missing extra reads as 0. Nothing opens unless fromId returns a type.
        Feature.Type function = Feature.fromId(intent.getIntExtra("data open function", 0));
        if (function != null) {
            openFeature(function);
        }
        // Both extras may be present; the feature opens first, then the result screen.
        Feature.Type result = Feature.fromId(intent.getIntExtra("data open result screen", 0));
        if (result != null) {
            openResultScreen(result);
        }
    }

    @Override
    public void onFeatureClick(Feature.Type feature) {
        openFeature(feature);
    }
}
