/*
 * Starts the notification cleaner through the inherited openFeature when Start is pressed.
 */
package app.mdh.cleanner.screen.cleanNotification;

import android.os.Bundle;
import android.view.View;

import app.mdh.cleanner.R;
import app.ui.feature.Feature;
import app.ui.permissions.PermissionActivity;

/**
 * Explains the notification cleaner on its first use; Start goes on to the cleaner.
 */
public class NotificationCleanGuildActivity extends PermissionActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_clean_guild);
        findViewById(R.id.bnt_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guide does not finish itself here, so it stays on the back stack.
                openFeature(Feature.Type.NOTIFICATION_MANAGER);
            }
        });
    }
}
