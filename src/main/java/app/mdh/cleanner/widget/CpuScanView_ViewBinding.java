/*
 * Assigns four view fields of a CpuScanView from the inflated view tree by id, casting each one
 * except llMain to its declared type.
 */
package app.mdh.cleanner.widget;

import android.view.View;
import android.widget.TextView;

import app.mdh.cleanner.R;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;

import butterknife.internal.Utils;

public class CpuScanView_ViewBinding implements Unbinder {
    public CpuScanView_ViewBinding(CpuScanView target, View source) {
        // The ids ll_anmation_scan and ll_anmation_done must name LottieAnimationView elements in
        // the layout, otherwise castView throws with the quoted field name in its message.
        target.llAnimationScan = Utils.castView(Utils.findRequiredView(source, R.id.ll_anmation_scan, "field 'llAnimationScan'"), R.id.ll_anmation_scan, "field 'llAnimationScan'", LottieAnimationView.class);
        target.tvContent = Utils.castView(Utils.findRequiredView(source, R.id.tv_content, "field 'tvContent'"), R.id.tv_content, "field 'tvContent'", TextView.class);
        target.llAnimationDone = Utils.castView(Utils.findRequiredView(source, R.id.ll_anmation_done, "field 'llAnimationDone'"), R.id.ll_anmation_done, "field 'llAnimationDone'", LottieAnimationView.class);
        target.llMain = Utils.findRequiredView(source, R.id.ll_main, "field 'llMain'");
    }

  @Override
  public void unbind() {
  }
}
