/*
 * Fills seven view fields of an AntivirusScanView from an already inflated view tree by looking
 * each id up under source and casting the result to the field's type. The binding holds no state
 * of its own, so it can only be built once a layout with all these ids has been inflated into
 * source.
 */
package app.mdh.cleanner.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.mdh.cleanner.R;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;

import butterknife.internal.Utils;

public class AntivirusScanView_ViewBinding implements Unbinder {
    public AntivirusScanView_ViewBinding(AntivirusScanView target, View source) {
        // findRequiredView throws when the id is absent and castView throws when the view has
        // another type; the quoted field name goes into that error message.
        target.tvProgress = Utils.castView(Utils.findRequiredView(source, R.id.tv_progress, "field 'tvProgress'"), R.id.tv_progress, "field 'tvProgress'", TextView.class);
        target.tvAppName = Utils.castView(Utils.findRequiredView(source, R.id.tv_appname, "field 'tvAppName'"), R.id.tv_appname, "field 'tvAppName'", TextView.class);
        target.mProgressBar = Utils.castView(Utils.findRequiredView(source, R.id.progress, "field 'mProgressBar'"), R.id.progress, "field 'mProgressBar'", ProgressBar.class);
        target.animationScan = Utils.castView(Utils.findRequiredView(source, R.id.av_scan, "field 'animationScan'"), R.id.av_scan, "field 'animationScan'", LottieAnimationView.class);
        target.animationProgress = Utils.castView(Utils.findRequiredView(source, R.id.av_progress, "field 'animationProgress'"), R.id.av_progress, "field 'animationProgress'", LottieAnimationView.class);
        target.llVirus = Utils.castView(Utils.findRequiredView(source, R.id.ll_virus, "field 'llVirus'"), R.id.ll_virus, "field 'llVirus'", FrameLayout.class);
        target.llDangerous = Utils.castView(Utils.findRequiredView(source, R.id.ll_dangerous, "field 'llDangerous'"), R.id.ll_dangerous, "field 'llDangerous'", FrameLayout.class);
    }

  @Override
  public void unbind() {
  }
}
