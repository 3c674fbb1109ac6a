/*
 * Assigns the three fields of CleanJunkFileView from its inflated layout. ButterKnife.bind in that
 * view's constructor creates this binding with the freshly inflated tree as source.
 */
package app.mdh.cleanner.widget;

import android.view.View;

import app.mdh.cleanner.R;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.makeramen.roundedimageview.RoundedImageView;

import butterknife.internal.Utils;

public class CleanJunkFileView_ViewBinding implements Unbinder {
    public CleanJunkFileView_ViewBinding(CleanJunkFileView target, View source) {
        target.avCleanJunk = Utils.castView(Utils.findRequiredView(source, R.id.av_clean_file, "field 'avCleanJunk'"), R.id.av_clean_file, "field 'avCleanJunk'", LottieAnimationView.class);
        // llMain is declared as a plain View, so no cast is needed and any view type at ll_main is
        // accepted.
        target.llMain = Utils.findRequiredView(source, R.id.ll_main, "field 'llMain'");
        target.imIconApp = Utils.castView(Utils.findRequiredView(source, R.id.im_iconApp, "field 'imIconApp'"), R.id.im_iconApp, "field 'imIconApp'", RoundedImageView.class);
    }

  @Override
  public void unbind() {
  }
}
