/*
 * Binds the row's im_iconApp view to the holder's imIconApp field as an ImageView when
 * constructed; findRequiredView fails if the layout lacks that id, and unbind releases nothing.
 */
package app.mdh.cleanner.adapter;

import android.view.View;
import android.widget.ImageView;

import app.mdh.cleanner.R;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class AppIconAdapter$ViewHolder_ViewBinding implements Unbinder {
    public AppIconAdapter$ViewHolder_ViewBinding(AppIconAdapter.ViewHolder target, View source) {
        target.imIconApp = Utils.castView(Utils.findRequiredView(source, R.id.im_iconApp, "field 'imIconApp'"), R.id.im_iconApp, "field 'imIconApp'", ImageView.class);
    }

  @Override
  public void unbind() {
  }
}
