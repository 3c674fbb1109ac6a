package app.mdh.cleanner.adapter;

import android.view.View;
import android.widget.TextView;

import app.mdh.cleanner.R;

import butterknife.Unbinder;

import app.click.ClickResetTask2;

public class PermissionAppAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Both TextViews are taken from source by id, so item_permission_app must contain tv_title and
     * tv_content.
     */
    public PermissionAppAdapter$ViewHolder_ViewBinding(PermissionAppAdapter.ViewHolder target, View source) {
        target.tvTitle = ClickResetTask2.castView(ClickResetTask2.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvContent = ClickResetTask2.castView(ClickResetTask2.findRequiredView(source, R.id.tv_content, "field 'tvContent'"), R.id.tv_content, "field 'tvContent'", TextView.class);
    }
}
