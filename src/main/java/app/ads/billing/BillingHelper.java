/*
 * Connects a BillingClientImpl to the Play Store billing service and chains the follow-up calls
 * that decide whether ads stay removed. connect stores the activity, context, preferences and
 * callback in static fields and binds the service. Once setup reports code 0, it queries details
 * for one in-app SKU through SkuDetailsListener, which then queries purchase history and ends in
 * BillingCallback.onReady. The static purchaseListener acknowledges each unacknowledged purchase,
 * and PurchaseAcknowledgedListener then records the removal and finishes the stored activity.
 * Every listener in the package reads these static fields, so connect must run before any of them
 * fires.
 */
package app.ads.billing;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.text.TextUtils;
import android.widget.Toast;

import app.ads.AdConfig;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseRequest;
import com.android.billingclient.api.AcknowledgePurchaseTimeout;
import com.android.billingclient.api.BillingBroadcastManager;
import com.android.billingclient.api.BillingBroadcastReceiver;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.BillingResults;
import com.android.billingclient.api.BillingServiceConnection;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.RequestedSku;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsRequest;
import com.android.billingclient.api.SkuDetailsTimeout;

import com.android.billingclient.util.BillingLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class BillingHelper {

    public static Context context;
    public static BillingCallback callback;
    public static Activity activity;
    /**
     * Replaced on each connect call, and the listeners read this field each time, so they act on
     * the most recently created client.
     */
    public static BillingClientImpl billingClient;
    /**
     * First SKU from the last details response, or null when that response was empty;
     * BuyFlowStarter refuses to start a purchase while it is null.
     */
    public static SkuDetails skuDetails;
    public static AdConfig adsPrefs;
    /**
     * Set by the static initializer below, which runs before connect can first read it, and handed
     * to every client that connect builds.
     */
    public static PurchasesUpdatedListener purchaseListener;

    /**
     * When binding succeeds the method returns before calling setupListener, which has been handed
     * to the service connection; every other branch calls setupListener itself with the chosen
     * result.
     */
    public static BillingClient connect(Activity activity, Context context, BillingCallback callback) {
      BillingHelper.activity = activity;
      BillingHelper.context = context;
      adsPrefs = AdConfig.getInstance(context);
      BillingHelper.callback = callback;
      Activity currentActivity = BillingHelper.activity;
      PurchasesUpdatedListener listener = purchaseListener;
      if (currentActivity == null) {
        throw new IllegalArgumentException("Please provide a valid Context.");
      }
      BillingClientImpl client = new BillingClientImpl(null, true, currentActivity, listener);
      billingClient = client;
      BillingClientStateListener setupListener = new BillingClientStateListener() {
        @Override
        public void onBillingSetupFinished(BillingResult result) {
          // Only a setup code of 0 leads to the SKU query; for any other code nothing more happens
          // here, so onReady is not reached from this path.
          if (result.getResponseCode() == 0) {
            // An empty listener whose only role is to be non-null, because SkuDetailsListener
            // queries purchase history only when it holds one.
            ResultListener resultListener = new ResultListener() {};
            ArrayList<String> skuList = new ArrayList<>();
            skuList.add("app.mdh.cleanner.removeads");
            ArrayList<String> skus = new ArrayList<>(skuList);
            SkuDetailsListener detailsListener = new SkuDetailsListener(resultListener);
            BillingClientImpl clientImpl = billingClient;
            if (!clientImpl.isReady()) {
              detailsListener.onSkuDetailsResponse(BillingResults.SERVICE_DISCONNECTED, null);
              throw null;
            }
            if (TextUtils.isEmpty("inapp")) {
              BillingLogger.logWarn("BillingClient", "Please fix the input params. SKU type can't be empty.");
              detailsListener.onSkuDetailsResponse(BillingResults.EMPTY_SKU_TYPE, null);
              throw null;
            }
            ArrayList<RequestedSku> skuParams = new ArrayList<>();
            for (String sku : skus) {
              if (TextUtils.isEmpty(sku)) {
                throw new IllegalArgumentException("SKU must be set.");
              }
              skuParams.add(new RequestedSku(sku));
            }
            // Queries details for the one SKU with a 30000 ms timeout; a null future means the
            // request was not scheduled, and the listener then gets the client's error result
            // directly.
            if (clientImpl.executeAsync(new SkuDetailsRequest(clientImpl, "inapp", skuParams, detailsListener), 30000L, new SkuDetailsTimeout(detailsListener), clientImpl.getCurrentThreadHandler()) == null) {
              detailsListener.onSkuDetailsResponse(clientImpl.getBillingResultForNullFutureResult(), null);
              throw null;
            }
          }
        }
      };
      BillingResult result;
      if (client.isReady()) {
        BillingLogger.logVerbose("BillingClient", "Service connection is valid. No need to re-initialize.");
        result = BillingResults.OK;
      } else if (client.clientState == 1) {
        BillingLogger.logWarn("BillingClient", "Client is already in the process of connecting to billing service.");
        result = BillingResults.CLIENT_CONNECTING;
      } else if (client.clientState == 3) {
        BillingLogger.logWarn("BillingClient", "Client was already closed and can't be reused. Please create another instance.");
        result = BillingResults.SERVICE_DISCONNECTED;
      } else {
        // Marks the client as connecting before binding, so a second connect on this client takes
        // the state 1 branch; it is set back to 0 below if binding does not happen.
        client.clientState = 1;
        BillingBroadcastManager connection = client.broadcastManager;
        BillingBroadcastReceiver receiver = connection.receiver;
        Context receiverContext = connection.context;
        IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
        // The registered flag keeps the PURCHASES_UPDATED receiver from being registered twice.
        if (!receiver.registered) {
          receiverContext.registerReceiver(receiver.manager.receiver, filter);
          receiver.registered = true;
        }
        BillingLogger.logVerbose("BillingClient", "Starting in-app billing setup.");
        client.serviceConnection = new BillingServiceConnection(client, setupListener);
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        intent.setPackage("com.android.vending");
        // Only the first resolved service is used, and binding goes ahead only if it lives in
        // com.android.vending and has a service name.
        List<ResolveInfo> services = client.applicationContext.getPackageManager().queryIntentServices(intent, 0);
        if (services != null && !services.isEmpty()) {
          ServiceInfo serviceInfo = services.get(0).serviceInfo;
          if (serviceInfo != null) {
            String packageName = serviceInfo.packageName;
            String serviceName = serviceInfo.name;
            String message;
            if ("com.android.vending".equals(packageName) && serviceName != null) {
              ComponentName component = new ComponentName(packageName, serviceName);
              Intent bindIntent = new Intent(intent);
              bindIntent.setComponent(component);
              bindIntent.putExtra("playBillingLibraryVersion", client.qualifiedVersionNumber);
              // Flag 1 is Context.BIND_AUTO_CREATE, so the service is created if it is not
              // running.
              if (client.applicationContext.bindService(bindIntent, client.serviceConnection, 1)) {
                BillingLogger.logVerbose("BillingClient", "Service was bonded successfully.");
                return billingClient;
              }
              message = "Connection to Billing service is blocked.";
            } else {
              message = "The device doesn't have valid Play Store.";
            }
            BillingLogger.logWarn("BillingClient", message);
          }
        }
        // Reached when no service matched, the match had no service info, the package was wrong or
        // binding was refused; setup is then told billing is unavailable.
        client.clientState = 0;
        BillingLogger.logVerbose("BillingClient", "Billing service unavailable on device.");
        result = BillingResults.BILLING_UNAVAILABLE;
      }

      setupListener.onBillingSetupFinished(result);
      return billingClient;
    }

    static {
        purchaseListener = new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(BillingResult br, List<Purchase> purchases) {
                int responseCode = br.getResponseCode();
                if (responseCode == 0 && purchases != null) {
                    Iterator<Purchase> iterator = purchases.iterator();
                    while (iterator.hasNext()) {
                        Purchase purchase = iterator.next();
                        // Maps the raw purchaseState: 4 becomes 2, and any other value becomes 1,
                        // including a missing one that defaults to 1; only state 1 is
                        // acknowledged.
                        int purchaseState = purchase.parsedJson.optInt("purchaseState", 1) != 4 ? 1 : 2;
                        // A missing acknowledged flag defaults to true, so such a purchase is
                        // skipped.
                        if (purchaseState == 1 && !purchase.parsedJson.optBoolean("acknowledged", true)) {
                            JSONObject json = purchase.parsedJson;
                            // Prefers the token key and falls back to purchaseToken; when neither
                            // exists the value is empty and fails the isEmpty check below.
                            String token = json.optString("token", json.optString("purchaseToken"));
                            if (token == null) {
                                throw new IllegalArgumentException("Purchase token must be set");
                            }
                            AcknowledgePurchaseParams params = new AcknowledgePurchaseParams();
                            params.purchaseToken = token;
                            PurchaseAcknowledgedListener listener = new PurchaseAcknowledgedListener();
                            BillingClientImpl clientImpl = billingClient;
                            BillingResult result;
                            if (!clientImpl.isReady()) {
                                result = BillingResults.SERVICE_DISCONNECTED;
                            } else if (TextUtils.isEmpty(params.purchaseToken)) {
                                BillingLogger.logWarn("BillingClient", "Please provide a valid purchase token.");
                                result = BillingResults.INVALID_PURCHASE_TOKEN;
                            } else if (!clientImpl.iabV9Supported) {
                                result = BillingResults.API_VERSION_NOT_V9;
                            } else {
                                // A scheduled request moves the loop on to the next purchase and
                                // leaves the listener to be called later. Otherwise the listener
                                // gets the failure result here, which finishes the activity
                                // without marking ads removed.
                                if (clientImpl.executeAsync(new AcknowledgePurchaseRequest(clientImpl, params, listener), 30000L, new AcknowledgePurchaseTimeout(listener), clientImpl.getCurrentThreadHandler()) != null) {
                                    continue;
                                }
                                result = clientImpl.getBillingResultForNullFutureResult();
                            }
                            listener.onAcknowledgePurchaseResponse(result);
                        }
                    }
                } else {
                    // A code of 0 with a null list also lands here and shows ERROR, as does every
                    // code other than 1.
                    if (responseCode == 1) {
                        Toast.makeText(context, "USER CANCELED", 1).show();
                    } else {
                        Toast.makeText(context, "ERROR", 1).show();
                    }
                }
            }
        };
    }

    /**
     * Carries no methods; it serves only as a non-null marker passed to SkuDetailsListener.
     */
    public interface ResultListener {
    }

    /**
     * Notified once the details and history checks finish, or as soon as the details response
     * holds no SKU.
     */
    public interface BillingCallback {
        void onReady();
    }

}
