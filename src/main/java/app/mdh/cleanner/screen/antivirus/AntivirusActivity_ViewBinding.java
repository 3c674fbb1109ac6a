/*
 * Binds the antivirus screen's views to AntivirusActivity fields and wires its click handlers,
 * using ButterKnife's Utils helpers. Each required view is looked up in the source view and cast
 * to its field's type. The description string names the field or method, so a missing id fails
 * with a readable message. Six clickable views are kept in fields, and their debounced listeners
 * forward to the activity's click or submitButton methods.
 */
package app.mdh.cleanner.screen.antivirus;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.mdh.cleanner.R;
import app.mdh.cleanner.widget.AntivirusScanView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AntivirusActivity_ViewBinding implements Unbinder {
  /**
   * References to the six clickable views, each stored in the constructor next to the listener it
   * receives.
   */
  public View menuToolbarView;

  public View removeAdsView;

  public View checkVirusView;

  public View checkDangerousView;

  public View skipDangerousView;

  public View resolveAllView;

  /**
   * findRequiredView throws if an id is absent from source, and castView throws if the view is not
   * of the requested class. The layout must therefore contain every id used here, with matching
   * types, before the activity's fields are usable.
   */
  public AntivirusActivity_ViewBinding(final AntivirusActivity target, View source) {
    View view;
    target.imBackToolbar = Utils.castView(Utils.findRequiredView(source, R.id.im_back_toolbar, "field 'imBackToolbar'"), R.id.im_back_toolbar, "field 'imBackToolbar'", ImageView.class);
    target.tvToolbar = Utils.castView(Utils.findRequiredView(source, R.id.tv_toolbar, "field 'tvToolbar'"), R.id.tv_toolbar, "field 'tvToolbar'", TextView.class);
    target.mAntivirusScanView = Utils.castView(Utils.findRequiredView(source, R.id.antivirusScanView, "field 'mAntivirusScanView'"), R.id.antivirusScanView, "field 'mAntivirusScanView'", AntivirusScanView.class);
    target.tvVirusNumber = Utils.castView(Utils.findRequiredView(source, R.id.tv_number_virus, "field 'tvVirusNumber'"), R.id.tv_number_virus, "field 'tvVirusNumber'", TextView.class);
    target.tvDangerousNumber = Utils.castView(Utils.findRequiredView(source, R.id.tv_number_dangerous, "field 'tvDangerousNumber'"), R.id.tv_number_dangerous, "field 'tvDangerousNumber'", TextView.class);
    // llBackground, llVirus and llDangerous are bound as plain View with no cast.
    target.llBackground = Utils.findRequiredView(source, R.id.ll_background, "field 'llBackground'");
    target.tvTotalIssues = Utils.castView(Utils.findRequiredView(source, R.id.tv_total_issues, "field 'tvTotalIssues'"), R.id.tv_total_issues, "field 'tvTotalIssues'", TextView.class);
    target.llVirus = Utils.findRequiredView(source, R.id.ll_virus, "field 'llVirus'");
    target.llDangerous = Utils.findRequiredView(source, R.id.ll_dangerous, "field 'llDangerous'");
    // The menu icon is both a field and a click target, so the same looked-up view is cast for the
    // field and then given a listener.
    view = Utils.findRequiredView(source, R.id.id_menu_toolbar, "field 'imMenuToolbar' and method 'click'");
    target.imMenuToolbar = Utils.castView(view, R.id.id_menu_toolbar, "field 'imMenuToolbar'", ImageView.class);
    menuToolbarView = view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread re-enables it
    // after one is handled, so a double tap reaches the activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    // The remove-ads button is the only view routed to submitButton rather than click.
    view = Utils.findRequiredView(source, R.id.bnt_remove_ads, "field 'bntRemoveAds' and method 'submitButton'");
    target.bntRemoveAds = Utils.castView(view, R.id.bnt_remove_ads, "field 'bntRemoveAds'", Button.class);
    removeAdsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.submitButton(clickedView);
      }
    });
    // The check, skip and resolve text views have no fields on the target; each forwards to click
    // with the clicked view as the argument.
    view = Utils.findRequiredView(source, R.id.tv_check_virus, "method 'click'");
    checkVirusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_check_dangerous, "method 'click'");
    checkDangerousView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_skip_dangerous, "method 'click'");
    skipDangerousView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_resolve_all, "method 'click'");
    resolveAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
  }

  /**
   * Empty, so unbinding leaves the target's fields and every listener set above in place.
   */
  @Override
  public void unbind() {
  }
}
