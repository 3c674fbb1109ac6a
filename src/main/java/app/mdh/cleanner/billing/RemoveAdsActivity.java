/*
 * Shows the ad-removal offer in a full-screen window with bars tinted to match. The back button
 * goes to CloseAdsClickListener and the buy button to RemoveAdsClickListener. BillingHelper
 * connects once the screen is set up, and its ready callback closes the screen if AdConfig already
 * reports ads removed. Every way of closing the screen goes through the overridden finish, which
 * relaunches MainActivity when ads are gone.
 */
package app.mdh.cleanner.billing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.ads.AdConfig;
import app.ads.billing.BillingHelper;
import app.ads.billing.CloseAdsClickListener;
import app.ads.billing.RemoveAdsClickListener;
import app.mdh.cleanner.R;
import app.mdh.cleanner.screen.main.MainActivity;

public class RemoveAdsActivity extends AppCompatActivity {
   public Context context;
   public AdConfig adsManager;
   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_remove_ads);
      // Sticky immersive mode hides the navigation bar and shows it only for a moment after a
      // swipe from the edge.
      getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
      getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.remove));
      getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.remove));
      context = this;
      adsManager = AdConfig.getInstance(RemoveAdsActivity.this);
      Button backHome = findViewById(R.id.bntBackHome);
      backHome.setOnClickListener(new CloseAdsClickListener(this));
      Button bntRemove = findViewById(R.id.bntBuyNow);
      BillingHelper.connect(RemoveAdsActivity.this, RemoveAdsActivity.this, new BillingHelper.BillingCallback() {
         @Override
         public void onReady() {
            // Covers a purchase that already exists: the screen closes right away, and finish
            // relaunches the main screen.
            if (adsManager.isAdsRemoved()) {
               finish();
            }
         }
      });
      bntRemove.setOnClickListener(new RemoveAdsClickListener(RemoveAdsActivity.this));
   }

   @Override
   public void onBackPressed() {
      // Sends back presses through the overridden finish so the ads-removed check also runs on
      // this path.
      finish();
   }

   @Override
   public void finish() {
      // Once ads are removed, restart from a fresh main screen
      if (adsManager.isAdsRemoved()) {
         Intent intent = new Intent(RemoveAdsActivity.this, MainActivity.class);
         // NEW_TASK together with CLEAR_TASK empties the current task first, so MainActivity
         // becomes its only activity.
         intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
         startActivity(intent);
         Toast.makeText(RemoveAdsActivity.this, "Remove ads success!", Toast.LENGTH_LONG).show();
      }
      super.finish();
   }

}
