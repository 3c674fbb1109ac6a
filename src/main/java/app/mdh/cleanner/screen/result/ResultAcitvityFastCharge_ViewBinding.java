/*
 * Connects each view field of ResultAcitvityFastCharge to the view with the matching id under
 * source and casts it to the field's declared type. All the work happens in one pass in the
 * constructor, so it must run after the layout is inflated. findRequiredView throws if an id is
 * absent, and castView throws if the view has another type. The remove-ads button also gets a
 * click listener that forwards to submitButton.
 */
package app.mdh.cleanner.screen.result;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;
import app.click.DebouncedClickListener;
import app.mdh.cleanner.R;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;

public class ResultAcitvityFastCharge_ViewBinding implements Unbinder {
  public ResultAcitvityFastCharge_ViewBinding(final ResultAcitvityFastCharge target, View source) {
    target.rcvFunctionSuggest = Utils.castView(Utils.findRequiredView(source, R.id.rcv_funtion_suggest, "field 'rcvFunctionSuggest'"), R.id.rcv_funtion_suggest, "field 'rcvFunctionSuggest'", RecyclerView.class);
    target.rcvFunctionSuggestSecond = Utils.castView(Utils.findRequiredView(source, R.id.rcv_funtion_suggest_second, "field 'rcvFunctionSuggestSecond'"), R.id.rcv_funtion_suggest_second, "field 'rcvFunctionSuggestSecond'", RecyclerView.class);
    target.tvToolbar = Utils.castView(Utils.findRequiredView(source, R.id.tv_toolbar, "field 'tvToolbar'"), R.id.tv_toolbar, "field 'tvToolbar'", TextView.class);
    target.imBack = Utils.castView(Utils.findRequiredView(source, R.id.im_back_toolbar, "field 'imBack'"), R.id.im_back_toolbar, "field 'imBack'", ImageView.class);
    target.imgDone = Utils.castView(Utils.findRequiredView(source, R.id.imgDone, "field 'imgDone'"), R.id.imgDone, "field 'imgDone'", LottieAnimationView.class);
    target.imCongratulation = Utils.castView(Utils.findRequiredView(source, R.id.img_congratulations, "field 'imCongratulation'"), R.id.img_congratulations, "field 'imCongratulation'", LottieAnimationView.class);
    target.scvInfor = Utils.castView(Utils.findRequiredView(source, R.id.ll_infor, "field 'scvInfor'"), R.id.ll_infor, "field 'scvInfor'", NestedScrollView.class);
    // These four fields are plain Views, so no cast is needed.
    target.llDone = Utils.findRequiredView(source, R.id.ll_done, "field 'llDone'");
    target.llMainResut = Utils.findRequiredView(source, R.id.ll_main_result, "field 'llMainResut'");
    target.llBackground = Utils.findRequiredView(source, R.id.ll_background, "field 'llBackground'");
    target.llToolbar = Utils.findRequiredView(source, R.id.layout_padding, "field 'llToolbar'");
    target.tvTitle = Utils.castView(Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view;
    // One lookup serves both the button field and its click handler; the description string names
    // both so an error message points to each.
    view = Utils.findRequiredView(source, R.id.bnt_remove_ads, "field 'bnt_remove_ads' and method 'submitButton'");
    target.bnt_remove_ads = Utils.castView(view, R.id.bnt_remove_ads, "field 'bnt_remove_ads'", Button.class);
    // Keeps its own reference to the button alongside the target's field.
    bntRemoveAdsView = view;
    // Clicks go through DebouncedClickListener, and its onDebouncedClick passes the clicked view
    // on to submitButton.
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View p0) {
        target.submitButton(p0);
      }
    });
  }

  @Override
  public void unbind() {
  }

  public View bntRemoveAdsView;
}
