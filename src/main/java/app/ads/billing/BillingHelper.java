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

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import com.android.billingclient.util.BillingLogger;

import e.c.a.a.a0;
import e.c.a.a.g_2;
import e.c.a.a.i;
import e.c.a.a.o;
import e.c.a.a.q;
import e.c.a.a.r;
import e.c.a.a.s;
import e.c.a.a.t;
import e.c.a.a.u;
import e.c.a.a.v;
import e.c.a.a.x;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class BillingHelper {

    public static Context context;
    public static BillingCallback callback;
    public static Activity activity;
    public static e.c.a.a.c_2 billingClient;
    public static SkuDetails skuDetails;
    public static AdConfig adsPrefs;
    public static i purchaseListener;

    public static e.c.a.a.c_2 connect(Activity activity, Context context, BillingCallback callback) {
      BillingHelper.activity = activity;
      BillingHelper.context = context;
      adsPrefs = AdConfig.getInstance(context);
      BillingHelper.callback = callback;
      Activity currentActivity = BillingHelper.activity;
      i listener = purchaseListener;
      if (currentActivity == null) {
        throw new IllegalArgumentException("Please provide a valid Context.");
      }
      e.c.a.a.d_2 client = new e.c.a.a.d_2(null, true, currentActivity, listener);
      billingClient = client;
      e.c.a.a.e_2 setupListener = new e.c.a.a.e_2() {
        @Override
        public void a(g_2 result) {
          if (result.a == 0) {
            ResultListener resultListener = new ResultListener() {};
            ArrayList<String> skuList = new ArrayList<>();
            skuList.add("app.mdh.cleanner.removeads");
            ArrayList<String> skus = new ArrayList<>(skuList);
            e.c.a.a.c_2 currentClient = billingClient;
            SkuDetailsListener detailsListener = new SkuDetailsListener(resultListener);
            e.c.a.a.d_2 clientImpl = (e.c.a.a.d_2) currentClient;
            if (!clientImpl.a()) {
              detailsListener.a(q.m, null);
              throw null;
            }
            if (TextUtils.isEmpty("inapp")) {
              BillingLogger.logWarn("BillingClient", "Please fix the input params. SKU type can't be empty.");
              detailsListener.a(q.f, null);
              throw null;
            }
            ArrayList<r> skuParams = new ArrayList<>();
            for (String sku : skus) {
              if (TextUtils.isEmpty(sku)) {
                throw new IllegalArgumentException("SKU must be set.");
              }
              skuParams.add(new r(sku));
            }
            if (clientImpl.e(new x(clientImpl, "inapp", skuParams, detailsListener), 30000L, new a0(detailsListener), clientImpl.b()) == null) {
              detailsListener.a(clientImpl.d(), null);
              throw null;
            }
          }
        }
      };
      g_2 result;
      if (client.a()) {
        BillingLogger.logVerbose("BillingClient", "Service connection is valid. No need to re-initialize.");
        result = q.l;
      } else if (client.a == 1) {
        BillingLogger.logWarn("BillingClient", "Client is already in the process of connecting to billing service.");
        result = q.d;
      } else if (client.a == 3) {
        BillingLogger.logWarn("BillingClient", "Client was already closed and can't be reused. Please create another instance.");
        result = q.m;
      } else {
        client.a = 1;
        t connection = client.d;
        s receiver = connection.b;
        Context receiverContext = connection.a;
        IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
        if (!receiver.b) {
          receiverContext.registerReceiver(receiver.c.b, filter);
          receiver.b = true;
        }
        BillingLogger.logVerbose("BillingClient", "Starting in-app billing setup.");
        client.g = new o(client, setupListener);
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        intent.setPackage("com.android.vending");
        List<ResolveInfo> services = client.e_3.getPackageManager().queryIntentServices(intent, 0);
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
              bindIntent.putExtra("playBillingLibraryVersion", client.b);
              if (client.e_3.bindService(bindIntent, client.g, 1)) {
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
        client.a = 0;
        BillingLogger.logVerbose("BillingClient", "Billing service unavailable on device.");
        result = q.c;
      }

      setupListener.a(result);
      return billingClient;
    }

    static {
        purchaseListener = new i() {
            @Override
            public void a(g_2 br, List<Purchase> purchases) {
                int responseCode = br.a;
                if (responseCode == 0 && purchases != null) {
                    Iterator<Purchase> iterator = purchases.iterator();
                    while (iterator.hasNext()) {
                        Purchase purchase = iterator.next();
                        int purchaseState = purchase.c.optInt("purchaseState", 1) != 4 ? 1 : 2;
                        if (purchaseState == 1 && !purchase.c.optBoolean("acknowledged", true)) {
                            JSONObject json = purchase.c;
                            String token = json.optString("token", json.optString("purchaseToken"));
                            if (token == null) {
                                throw new IllegalArgumentException("Purchase token must be set");
                            }
                            e.c.a.a.a_2 params = new e.c.a.a.a_2();
                            params.a = token;
                            e.c.a.a.c_2 client = billingClient;
                            BillingSetupFinishListener listener = new BillingSetupFinishListener();
                            e.c.a.a.d_2 clientImpl = (e.c.a.a.d_2) client;
                            g_2 result;
                            if (!clientImpl.a()) {
                                result = q.m;
                            } else if (TextUtils.isEmpty(params.a)) {
                                BillingLogger.logWarn("BillingClient", "Please provide a valid purchase token.");
                                result = q.j;
                            } else if (!clientImpl.k) {
                                result = q.b;
                            } else {
                                if (clientImpl.e(new v(clientImpl, params, listener), 30000L, new u(listener), clientImpl.b()) != null) {
                                    continue;
                                }
                                result = clientImpl.d();
                            }
                            listener.a(result);
                        }
                    }
                } else {
                    if (responseCode == 1) {
                        Toast.makeText(context, "USER CANCELED", 1).show();
                    } else {
                        Toast.makeText(context, "ERROR", 1).show();
                    }
                }
            }
        };
    }

    public interface ResultListener {
    }

    public interface BillingCallback {
        void onReady();
    }

}
