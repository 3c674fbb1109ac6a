/*
 * Shows the notifications held by NotificationListener and keeps the list current. At creation it
 * copies the service's list if the service is running, then it takes each PatternEvent that
 * ListenerRegistry delivers. It joins the registry in onCreate and leaves it in onDestroy, so
 * events arrive only while the screen exists. The adapter works over the activity's own list,
 * which is only ever cleared and refilled in place. Clean all empties both the service's list and
 * the screen, then cancels notification id 10002.
 */
package app.mdh.cleanner.screen.cleanNotification;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.event.ListenerRegistry;
import app.event.ValueListener;
import app.event.payload.PatternEvent;
import app.mdh.cleanner.R;
import app.mdh.cleanner.adapter.NotificationCleanAdapter;
import app.mdh.cleanner.service.NotificationListener;
import app.ui.feature.Feature;
import app.ui.listener.model.NotificationInfo;
import app.ui.listener.screen.notification.NotificationCleanCallback;
import app.ui.permissions.PermissionActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the notifications that NotificationListener holds, newest first, and follows its
 * PatternEvents. Clean all drops them.
 */
public class NotificationCleanActivity extends PermissionActivity implements ValueListener {
    /**
     * The same list instance is given to the adapter, so it must never be reassigned, only cleared
     * and refilled.
     */
    public List<NotificationInfo> notifications = new ArrayList<>();
    public NotificationCleanAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_clean);
        ((TextView) findViewById(R.id.tv_toolbar)).setText(Feature.Type.NOTIFICATION_MANAGER.toolbarTitleRes);
        RecyclerView rcvNotification = findViewById(R.id.rcv_notification);
        rcvNotification.setLayoutManager(new LinearLayoutManager(this));
        adapter = new NotificationCleanAdapter(notifications);
        adapter.listener = new NotificationCleanCallback(this);
        rcvNotification.setAdapter(adapter);
        findViewById(R.id.bnt_clean_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cleanAll();
            }
        });
        findViewById(R.id.tv_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(NotificationCleanActivity.this, NotificationCleanSettingActivity.class));
            }
        });
        // A null instance means the listener service is not running: the screen stays empty until
        // a PatternEvent arrives.
        if (NotificationListener.instance != null) {
            showNotifications(NotificationListener.instance.notifications);
        }
        // Registered after the first fill, so a later event replaces that content; the removal in
        // onDestroy stops the registry from calling a destroyed screen.
        ListenerRegistry.getInstance().listeners.add(this);
    }

    @Override
    public void onDestroy() {
        ListenerRegistry.getInstance().listeners.remove(this);
        super.onDestroy();
    }

    @Override
    public void onValue(Object value) {
        // Any other value posted to the registry is ignored.
        if (value instanceof PatternEvent) {
            showNotifications(((PatternEvent) value).items);
        }
    }

    /**
     * Copies the items into the adapter's list instead of sharing the caller's list.
     */
    public void showNotifications(List<NotificationInfo> items) {
        notifications.clear();
        notifications.addAll(items);
        adapter.notifyDataSetChanged();
    }

    /**
     * Empties the held list and removes the summary notification; the notifications were already
     * taken off the status bar when they were held.
     */
    public void cleanAll() {
        if (NotificationListener.instance != null) {
            // Without this the service would still hold the notifications this screen has just
            // dropped.
            NotificationListener.instance.notifications.clear();
        }
        // A fresh empty list is shown, so the screen is emptied even when the service is not
        // running.
        showNotifications(new ArrayList<NotificationInfo>());
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(10002);
    }
}
