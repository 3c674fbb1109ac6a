/*
 * Links the permission dialog's text view to tvContent and routes taps on its single action view
 * to target.click. In DialogAskPermission, that click dismisses the dialog and then calls the
 * listener if one is set.
 */
package app.mdh.cleanner.dialog;

import android.view.View;
import android.widget.TextView;

import app.mdh.cleanner.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DialogAskPermission_ViewBinding implements Unbinder {
  public DialogAskPermission_ViewBinding(final DialogAskPermission target, View source) {
    target.tvContent = Utils.castView(Utils.findRequiredView(source, R.id.tv_content, "field 'tvContent'"), R.id.tv_content, "field 'tvContent'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_action_1, "method 'click'");
    view1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
  }

  /**
   * Holds the action view that the click listener was attached to.
   */
  public View view1;
}
