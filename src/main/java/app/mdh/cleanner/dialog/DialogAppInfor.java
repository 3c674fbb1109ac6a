/*
 * Builds a non-cancelable dialog that describes one installed package, fills its views from
 * PackageManager and lists the requested permissions through PermissionAppAdapter. The package
 * name and verdict travel in the fragment arguments, which newInstance writes and onCreateDialog
 * reads back. A dialog must therefore be made through newInstance. ButterKnife fills the view
 * fields on the inflated layout before any of them is used.
 */
package app.mdh.cleanner.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.mdh.cleanner.R;
import app.mdh.cleanner.adapter.PermissionAppAdapter;
import app.ui.feature.Feature;
import app.util.AppUtils;

import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Details of a newly installed app: the scan's verdict as title, icon, name, version, install
 * date, APK size and the permissions it requests. Cancel keeps the app, uninstall opens the
 * system's uninstall; both close the screen that shows the dialog.
 */
public class DialogAppInfor extends DialogFragment {
    public RoundedImageView imIconApp;
    public TextView tvAppName;
    public TextView tvVersion;
    public TextView tvDate;
    public TextView tvSize;
    public RecyclerView rcvPermisson;
    public String packageName;
    /**
     * Passed straight to AlertDialog.Builder.setTitle(int), so it must be a string resource id.
     */
    public int verdict;

    public static DialogAppInfor newInstance(String packageName, int verdict) {
        DialogAppInfor dialog = new DialogAppInfor();
        // Kept in the arguments, so a dialog that the system recreates shows the same app.
        Bundle arguments = new Bundle();
        arguments.putString("package name", packageName);
        arguments.putInt("verdict", verdict);
        dialog.setArguments(arguments);
        // Set on the fragment, so back presses and outside touches do not dismiss it.
        dialog.setCancelable(false);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // getArguments() is non-null only for dialogs created through newInstance; a fragment
        // constructed directly fails here.
        packageName = getArguments().getString("package name");
        verdict = getArguments().getInt("verdict");
        View contentView = requireActivity().getLayoutInflater().inflate(R.layout.dialog_app_infor, null);
        // Binding must come after inflation and before the setText calls below, because the view
        // fields stay null until ButterKnife fills them.
        ButterKnife.bind(this, contentView);
        PackageManager packageManager = requireActivity().getPackageManager();
        List<Feature.PermissionItem> permissions = new ArrayList<>();
        try {
            // The GET_PERMISSIONS flag is what fills requestedPermissions; without it the array is
            // null and the list stays empty.
            PackageInfo info = packageManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
            imIconApp.setImageDrawable(info.applicationInfo.loadIcon(packageManager));
            tvAppName.setText(info.applicationInfo.loadLabel(packageManager));
            tvVersion.setText(info.versionName);
            tvDate.setText(DateFormat.getDateFormat(requireActivity()).format(new Date(info.firstInstallTime)));
            // Only the file at sourceDir is measured; File.length() gives 0 when that file cannot
            // be read.
            tvSize.setText(AppUtils.formatFileSize(new File(info.applicationInfo.sourceDir).length()));
            if (info.requestedPermissions != null) {
                // A permission the system describes shows its label and description, any other its name.
                for (String permission : info.requestedPermissions) {
                    try {
                        PermissionInfo permissionInfo = packageManager.getPermissionInfo(permission, 0);
                        CharSequence description = permissionInfo.loadDescription(packageManager);
                        permissions.add(new Feature.PermissionItem(permissionInfo.loadLabel(packageManager),
                                description != null ? description : permission));
                    } catch (PackageManager.NameNotFoundException e) {
                        // A permission the system has no entry for, such as one defined by an app
                        // that is not installed, shows its raw name with an empty description.
                        permissions.add(new Feature.PermissionItem(permission, ""));
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package still gets a dialog: only the name view is set, the other views
            // keep their layout text, and the permission list is empty.
            tvAppName.setText(packageName);
        }
        rcvPermisson.setLayoutManager(new LinearLayoutManager(requireActivity()));
        rcvPermisson.setAdapter(new PermissionAppAdapter(permissions));
        // The verdict resource becomes the AlertDialog's title, shown above the custom content
        // view.
        return new AlertDialog.Builder(requireActivity()).setTitle(verdict).setView(contentView).create();
    }

    public void click(View view) {
        if (view.getId() == R.id.tv_uninstall) {
            // The uninstall request is started while the fragment is still attached, since
            // startActivity on a fragment needs a host.
            startActivity(new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName)));
        }
        dismiss();
        // The host screen closes on either choice.
        requireActivity().finish();
    }
}
