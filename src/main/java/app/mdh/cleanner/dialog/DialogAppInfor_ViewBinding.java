/*
 * Links the views in the app-info dialog layout to DialogAppInfor's fields and sends taps on the
 * cancel and uninstall views to target.click. Each lookup fails if the layout lacks the id or
 * holds a view of a different type. The quoted text names the field or method in that failure.
 */
package app.mdh.cleanner.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.mdh.cleanner.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;

public class DialogAppInfor_ViewBinding implements Unbinder {
  public DialogAppInfor_ViewBinding(final DialogAppInfor target, View source) {
    // Each field is looked up and then cast to the declared type, here RoundedImageView and
    // elsewhere TextView or RecyclerView.
    target.imIconApp = Utils.castView(Utils.findRequiredView(source, R.id.im_iconApp, "field 'imIconApp'"), R.id.im_iconApp, "field 'imIconApp'", RoundedImageView.class);
    target.tvAppName = Utils.castView(Utils.findRequiredView(source, R.id.tv_appname, "field 'tvAppName'"), R.id.tv_appname, "field 'tvAppName'", TextView.class);
    target.tvVersion = Utils.castView(Utils.findRequiredView(source, R.id.tv_version, "field 'tvVersion'"), R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.tvDate = Utils.castView(Utils.findRequiredView(source, R.id.tv_date, "field 'tvDate'"), R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvSize = Utils.castView(Utils.findRequiredView(source, R.id.tv_size, "field 'tvSize'"), R.id.tv_size, "field 'tvSize'", TextView.class);
    target.rcvPermisson = Utils.castView(Utils.findRequiredView(source, R.id.rcv_permission, "field 'rcvPermisson'"), R.id.rcv_permission, "field 'rcvPermisson'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'click'");
    // Keeps the cancel view reachable after the constructor returns.
    view1 = view;
    // The debouncing listener drops a second tap that comes in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Both views call the same click method, so DialogAppInfor must tell them apart by the view
    // passed in.
    view = Utils.findRequiredView(source, R.id.tv_uninstall, "method 'click'");
    view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  /**
   * Does nothing: the target's fields and the listeners stay in place after unbind.
   */
  @Override
  public void unbind() {
  }

  public View view1;

  public View view2;
}
