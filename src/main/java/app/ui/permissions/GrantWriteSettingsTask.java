package app.ui.permissions;

import java.util.concurrent.Callable;

/**
 * Stateless shared instance that SplashLockFlow queues behind its storage request.
 */
public final class GrantWriteSettingsTask implements Callable {
    public static final GrantWriteSettingsTask INSTANCE = new GrantWriteSettingsTask();

    @Override // java.util.concurrent.Callable
    public final Object call() {
        int i = PermissionActivity.defaultFlag;
        b.u.a_2.M(true);
        return null;
    }
}
