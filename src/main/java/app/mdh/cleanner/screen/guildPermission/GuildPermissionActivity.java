package app.mdh.cleanner.screen.guildPermission;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.mdh.cleanner.R;

/**
 * Guide shown over a system settings screen: it tells the user what to switch on there. Its
 * button closes it and uncovers the settings screen.
 */
public class GuildPermissionActivity extends AppCompatActivity implements View.OnClickListener {
    public static final String EXTRA_ACTION = "guide action";

    /**
     * Opens the guide for the settings screen that the action opens.
     */
    public static void showGuide(Context context, String action) {
        Intent intent = new Intent(context, GuildPermissionActivity.class);
        intent.putExtra(EXTRA_ACTION, action);
        // Required when the context is not an activity; callers may pass any Context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The same explanation DialogAskPermission gives for the action; 0 for an unknown one.
     */
    public static int guideText(String action) {
        // Matched against the action string the settings screen was opened with. Raw strings stand
        // in where no Settings constant is used, and they must equal the caller's action exactly.
        if (Settings.ACTION_MANAGE_OVERLAY_PERMISSION.equals(action)) {
            return R.string.overlay_permission;
        } else if (Settings.ACTION_ACCESSIBILITY_SETTINGS.equals(action)) {
            return R.string.accessibility_setting_permission;
        } else if ("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS".equals(action)) {
            return R.string.listen_notification_permission;
        } else if ("android.settings.action.MANAGE_WRITE_SETTINGS".equals(action)) {
            return R.string.write_setting_permission;
        } else if ("android.settings.USAGE_ACCESS_SETTINGS".equals(action)) {
            return R.string.grant_app_permission;
        }
        // 0 is never a valid resource id, so callers treat it as "no text".
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guild_permission);
        // A missing extra gives null, which matches no action and yields 0.
        int text = guideText(getIntent().getStringExtra(EXTRA_ACTION));
        TextView tvContent = findViewById(R.id.tv_guide_content);
        // For an unknown action the layout's own text stays.
        if (text != 0) {
            tvContent.setText(text);
        }
        findViewById(R.id.tv_guide_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Finishing uncovers the settings screen that the guide was shown over.
        finish();
    }
}
