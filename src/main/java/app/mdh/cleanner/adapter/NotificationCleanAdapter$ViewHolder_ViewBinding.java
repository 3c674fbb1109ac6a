/*
 * Looks up the four row views of a NotificationCleanAdapter item by id and casts each into its
 * holder field: the icon as a RoundedImageView, and the title, content and time as TextViews.
 * findRequiredView fails when an id is missing from the layout, and unbind clears nothing.
 */
package app.mdh.cleanner.adapter;

import android.view.View;
import android.widget.TextView;

import app.mdh.cleanner.R;

import butterknife.Unbinder;

import com.makeramen.roundedimageview.RoundedImageView;

import butterknife.internal.Utils;

public class NotificationCleanAdapter$ViewHolder_ViewBinding implements Unbinder {
    public NotificationCleanAdapter$ViewHolder_ViewBinding(NotificationCleanAdapter.ViewHolder target, View source) {
        target.imIconApp = Utils.castView(Utils.findRequiredView(source, R.id.im_iconApp, "field 'imIconApp'"), R.id.im_iconApp, "field 'imIconApp'", RoundedImageView.class);
        target.tvTitle = Utils.castView(Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvContent = Utils.castView(Utils.findRequiredView(source, R.id.tv_content, "field 'tvContent'"), R.id.tv_content, "field 'tvContent'", TextView.class);
        target.tvTime = Utils.castView(Utils.findRequiredView(source, R.id.tv_time, "field 'tvTime'"), R.id.tv_time, "field 'tvTime'", TextView.class);
    }

  @Override
  public void unbind() {
  }
}
