/*
 * Assigns four view fields of a PinChargerView from an inflated view tree: three Lottie animation
 * views and one TextView. Each is looked up by id under source and cast to its field type.
 */
package app.mdh.cleanner.widget;

import android.view.View;
import android.widget.TextView;

import app.mdh.cleanner.R;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;

import butterknife.internal.Utils;

public class PinChargerView_ViewBinding implements Unbinder {
    public PinChargerView_ViewBinding(PinChargerView target, View source) {
        // Every lookup is required, so a layout that lacks one of these ids, or has a view of
        // another type there, makes the constructor throw before the remaining fields are set.
        target.llAnimationStart2 = Utils.castView(Utils.findRequiredView(source, R.id.ll_anmation_start_2, "field 'llAnimationStart2'"), R.id.ll_anmation_start_2, "field 'llAnimationStart2'", LottieAnimationView.class);
        target.llAnimationStart1 = Utils.castView(Utils.findRequiredView(source, R.id.ll_anmation_start_1, "field 'llAnimationStart1'"), R.id.ll_anmation_start_1, "field 'llAnimationStart1'", LottieAnimationView.class);
        target.llAnimationDone = Utils.castView(Utils.findRequiredView(source, R.id.ll_anmation_done, "field 'llAnimationDone'"), R.id.ll_anmation_done, "field 'llAnimationDone'", LottieAnimationView.class);
        target.tvContent = Utils.castView(Utils.findRequiredView(source, R.id.tv_content, "field 'tvContent'"), R.id.tv_content, "field 'tvContent'", TextView.class);
    }

  @Override
  public void unbind() {
  }
}
