/*
 * Binds the tv_title and tv_content views of a PermissionAppAdapter row to the holder's tvTitle
 * and tvContent fields as TextViews; findRequiredView fails when either id is missing, and unbind
 * releases nothing.
 */
package app.mdh.cleanner.adapter;

import android.view.View;
import android.widget.TextView;

import app.mdh.cleanner.R;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class PermissionAppAdapter$ViewHolder_ViewBinding implements Unbinder {
    public PermissionAppAdapter$ViewHolder_ViewBinding(PermissionAppAdapter.ViewHolder target, View source) {
        target.tvTitle = Utils.castView(Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvContent = Utils.castView(Utils.findRequiredView(source, R.id.tv_content, "field 'tvContent'"), R.id.tv_content, "field 'tvContent'", TextView.class);
    }

  @Override
  public void unbind() {
  }
}
