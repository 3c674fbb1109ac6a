/*
 * Fragment base that, once its view exists, pads an optional layout_padding view by the status-bar
 * height and makes the bars transparent, as PermissionActivity.setContentView does for activities.
 */
package app.ui.permissions;

import android.os.Bundle;
import android.view.View;

import app.mdh.cleanner.R;

import androidx.fragment.app.Fragment;

import app.util.AppUtils;

public class BasePermissionFragment extends Fragment {
    public View paddingLayout;

    @Override
    public void onViewCreated(View view, Bundle args) {
        super.onViewCreated(view, args);
        this.paddingLayout = view.findViewById(R.id.layout_padding);
        if (this.paddingLayout != null) {
            // A status-bar height of zero leaves the padding untouched.
            if (AppUtils.getStatusBarHeight(this.getActivity()) > 0) {
                this.paddingLayout.setPadding(0, AppUtils.getStatusBarHeight(this.getActivity()), 0, 0);
            }
            AppUtils.setTransparentBars(this.getActivity());
        }
    }
}
