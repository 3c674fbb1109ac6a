package app.ui.permissions;

import android.os.Bundle;
import android.view.View;

import app.mdh.cleanner.R;

import app.cleaner.core.util.AppUtils;

public class BasePermissionFragment extends b.o.b.m {
    public View paddingLayout;

    @Override
    public void l0(View view, Bundle args) {
        // Gives fragment layouts containing layout_padding the same status bar padding as
        // PermissionActivity.setContentView.
        this.paddingLayout = view.findViewById(R.id.layout_padding);
        if (this.paddingLayout != null) {
            if (AppUtils.getStatusBarHeight(this.d()) > 0) {
                this.paddingLayout.setPadding(0, AppUtils.getStatusBarHeight(this.d()), 0, 0);
            }
            AppUtils.applyTransparentStatus(this.d());
        }
    }
}
