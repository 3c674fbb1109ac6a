package app.mdh.cleanner;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.ui.listener.MainBackClickListener;
import app.ui.permissions.PermissionActivity;

import java.util.concurrent.Callable;

/**
 * The deep clean screen. It leads to the duplicate file scan once storage access is granted.
 */
public class MainActivity extends PermissionActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deep_clean);
        // Replaces the plain back handler that setContentView attached to im_back_toolbar.
        backButton.setOnClickListener(new MainBackClickListener(this));
        findViewById(R.id.ll_duplicate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The scan screen opens only from the callback, so it is reached only after
                    // requestStoragePermission runs it. If the request throws, the trace is
                    // printed and the tap does nothing more.
                    requestStoragePermission(new Callable<Void>() {
                        @Override
                        public Void call() {
                            startActivity(new Intent(MainActivity.this, DuplicateActivity.class));
                            return null;
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
