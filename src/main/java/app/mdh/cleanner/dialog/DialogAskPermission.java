package app.mdh.cleanner.dialog;

import android.Manifest;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.mdh.cleanner.R;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * Explains why a permission or settings screen is needed; the host supplies the action and reacts
 * through the listener.
 */
public class DialogAskPermission extends DialogFragment {
    @BindView(R.id.tv_content)
    public TextView tvContent;

    public PermissionActionListener listener;

    public interface PermissionActionListener {
        void onConfirm();
    }

    /**
     * Set by newInstance, which also keeps it in the arguments, so a dialog that the system
     * recreates reads it back in onCreateDialog. The listener is not kept.
     */
    public String permissionAction;

    // Builds the dialog and shows the explanation matching the requested permission
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        permissionAction = getArguments().getString("permission action");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View contentView = inflater.inflate(R.layout.dialog_ask_permission, null);
        ButterKnife.bind(this, contentView);
        builder.setView(contentView);
        // Matched as exact strings; an action outside this chain leaves tvContent with the
        // layout's own text.
        if (permissionAction.equals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)) {
            tvContent.setText(getString(R.string.overlay_permission));
        } else if (permissionAction.equals(Settings.ACTION_ACCESSIBILITY_SETTINGS)) {
            tvContent.setText(getString(R.string.accessibility_setting_permission));
        } else if (permissionAction.equals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS")) {
            tvContent.setText(getString(R.string.listen_notification_permission));
        } else if (permissionAction.equals("android.settings.action.MANAGE_WRITE_SETTINGS")) {
            tvContent.setText(getString(R.string.write_setting_permission));
        } else if (permissionAction.equals("android.settings.USAGE_ACCESS_SETTINGS")) {
            tvContent.setText(getString(R.string.grant_app_permission));
        } else if (permissionAction.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            tvContent.setText(getString(R.string.external_storage_permission));
        }
        return builder.create();
    }

    @OnClick({R.id.tv_action_1})
    public void click(View view) {
        int id = view.getId();
        if (id == R.id.tv_action_1) {
            dismiss();
            // The listener is optional; without one the button only dismisses.
            if (listener != null) {
                listener.onConfirm();
            }

        }
    }

    // Dims the background and makes the dialog window transparent
    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = getDialog();
        if (dialog != null) {
            final Window window = dialog.getWindow();
            final WindowManager.LayoutParams layoutParams = window.getAttributes();
            // 0.7 lays a 70% black layer over the content behind; FLAG_DIM_BEHIND is what makes it
            // apply.
            layoutParams.dimAmount = 0.7f;
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND | WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS;
            window.setAttributes(layoutParams);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            // A transparent window background lets the layout's own shape show without the default
            // frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * Use this rather than the bare constructor, which leaves permissionAction null.
     */
    public static DialogAskPermission newInstance(String action, PermissionActionListener listener) {
        DialogAskPermission dialog = new DialogAskPermission();
        dialog.listener = listener;
        dialog.permissionAction = action;
        Bundle arguments = new Bundle();
        arguments.putString("permission action", action);
        dialog.setArguments(arguments);
        return dialog;
    }


    // Shows the dialog under its class name unless one is already shown
    @Override
    public void show(FragmentManager manager, String tag) {
        // The tag passed in is ignored and the class name is used instead, so when manager.findFragmentByTag finds
        // a fragment under it, the call does nothing.
        String tagk = getClass().getSimpleName();
        if (manager.findFragmentByTag(tagk) == null) {
            super.show(manager, tagk);
        }
    }
}
