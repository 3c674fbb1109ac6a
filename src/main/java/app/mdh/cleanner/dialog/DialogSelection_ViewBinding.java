/*
 * Links DialogSelection's title, content and two action text views to its fields. Taps on both
 * action views go through debouncing listeners to the one target.click method, which receives the
 * tapped view.
 */
package app.mdh.cleanner.dialog;

import android.view.View;
import android.widget.TextView;

import app.mdh.cleanner.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DialogSelection_ViewBinding implements Unbinder {
  public DialogSelection_ViewBinding(final DialogSelection target, View source) {
    target.tvTitle = Utils.castView(Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.castView(Utils.findRequiredView(source, R.id.tv_content, "field 'tvContent'"), R.id.tv_content, "field 'tvContent'", TextView.class);
    View view;
    // This view serves both as a field and as a click source, so it is found once, then cast and
    // given a listener.
    view = Utils.findRequiredView(source, R.id.tv_action_1, "field 'tvAction1' and method 'click'");
    target.tvAction1 = Utils.castView(view, R.id.tv_action_1, "field 'tvAction1'", TextView.class);
    view1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The second action view follows the same steps: it is stored in tvAction2 and view2 and sent
    // to the shared click handler.
    view = Utils.findRequiredView(source, R.id.tv_action_2, "field 'tvAction2' and method 'click'");
    target.tvAction2 = Utils.castView(view, R.id.tv_action_2, "field 'tvAction2'", TextView.class);
    view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  /**
   * Leaves the bindings untouched, so the target's fields keep their views after this call.
   */
  @Override
  public void unbind() {
  }

  public View view1;

  public View view2;
}
