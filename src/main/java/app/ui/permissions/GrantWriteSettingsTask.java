/*
 * Shared stateless step that marks the PermissionFlags prompt as asked; SplashLockFlow passes
 * INSTANCE to requestStoragePermission, so it runs at once or after storage is granted.
 */
package app.ui.permissions;

import app.util.PermissionFlags;

import java.util.concurrent.Callable;

public final class GrantWriteSettingsTask implements Callable {
    public static final GrantWriteSettingsTask INSTANCE = new GrantWriteSettingsTask();

    @Override // java.util.concurrent.Callable
    public final Object call() {
        int i = PermissionActivity.defaultFlag;
        PermissionFlags.setPromptAsked(true);
        return null;
    }
}
