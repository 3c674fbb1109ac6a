package app.ads.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.SkuDetails;

import com.android.billingclient.util.BillingLogger;

import e.c.a.a.c0;
import e.c.a.a.q;
import e.c.a.a.w;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

public class BuyFlowStarter implements BillingHelper.BillingCallback {

    public final Activity activity;

    @Override
    public void onReady() {
        if (BillingHelper.adsPrefs.isAdsRemoved()) {
            this.activity.finish();
            return;
        }
        SkuDetails selected = BillingHelper.skuDetails;
        if (selected == null) {
            Toast.makeText(BillingHelper.context, "The item is not ready, please try again later.", 1).show();
            return;
        }
        ArrayList<SkuDetails> skuList = new ArrayList<>();
        skuList.add(selected);
        if (skuList.isEmpty()) {
            throw new IllegalArgumentException("SkuDetails must be provided.");
        }
        int size = skuList.size();
        for (int index = 0; index < size; index++) {
            if (skuList.get(index) == null) {
                throw new IllegalArgumentException("SKU cannot be null.");
            }
        }
        if (skuList.size() > 1) {
            SkuDetails first = skuList.get(0);
            String skuType = first.b();
            int typeCount = skuList.size();
            for (int index = 0; index < typeCount; index++) {
                SkuDetails other = skuList.get(index);
                if (!skuType.equals("play_pass_subs") && !other.b().equals("play_pass_subs") && !skuType.equals(other.b())) {
                    throw new IllegalArgumentException("SKUs should have the same type.");
                }
            }
            String skuPackage = first.c();
            int packageCount = skuList.size();
            for (int index = 0; index < packageCount; index++) {
                SkuDetails other = skuList.get(index);
                if (!skuType.equals("play_pass_subs") && !other.b().equals("play_pass_subs") && !skuPackage.equals(other.c())) {
                    throw new IllegalArgumentException("All SKUs must have the same package name.");
                }
            }
        }
        e.c.a.a.f_2 flowParams = new e.c.a.a.f_2();
        flowParams.a = !skuList.get(0).c().isEmpty();
        flowParams.b = null;
        flowParams.d = null;
        flowParams.c = null;
        flowParams.e = 0;
        flowParams.f = skuList;
        flowParams.g = false;
        e.c.a.a.c_2 client = BillingHelper.billingClient;
        Activity activity = this.activity;
        e.c.a.a.d_2 clientImpl = (e.c.a.a.d_2) client;
        e.c.a.a.g_2 failure;
        // Each failed check leaves with a result that is reported to the client at the end.
        failed: {
            unavailable: {
                if (clientImpl.a()) {
                    ArrayList<SkuDetails> items = new ArrayList<>();
                    items.addAll(flowParams.f);
                    SkuDetails details = items.get(0);
                    String skuType = details.b();
                    if (skuType.equals("subs") && !clientImpl.h) {
                        BillingLogger.logWarn("BillingClient", "Current client doesn't support subscriptions.");
                        failure = q.o;
                        break failed;
                    }
                    if ((flowParams.g || flowParams.b != null || flowParams.d != null || flowParams.e != 0 || flowParams.a) && !clientImpl.j) {
                        BillingLogger.logWarn("BillingClient",
                                "Current client doesn't support extra params for buy intent.");
                        failure = q.g;
                        break failed;
                    }
                    if (items.size() > 1 && !clientImpl.o) {
                        BillingLogger.logWarn("BillingClient", "Current client doesn't support multi-item purchases.");
                        failure = q.p;
                        break failed;
                    }
                    String itemsText = "";
                    for (int index = 0; index < items.size(); index++) {
                        itemsText = String.valueOf(itemsText) + String.valueOf(items.get(index));
                        if (index < items.size() - 1) {
                            itemsText = String.valueOf(itemsText).concat(", ");
                        }
                    }
                    BillingLogger.logVerbose("BillingClient",
                            "Constructing buy intent for " + itemsText + ", item type: " + skuType);
                    Callable callable;
                    if (clientImpl.j) {
                        boolean k = clientImpl.k;
                        boolean p = clientImpl.p;
                        String libraryVersion = clientImpl.b;
                        Bundle extras = new Bundle();
                        extras.putString("playBillingLibraryVersion", libraryVersion);
                        int prorationMode = flowParams.e;
                        if (prorationMode != 0) {
                            extras.putInt("prorationMode", prorationMode);
                        }
                        if (!TextUtils.isEmpty(flowParams.b)) {
                            extras.putString("accountId", flowParams.b);
                        }
                        if (!TextUtils.isEmpty(flowParams.d)) {
                            extras.putString("obfuscatedProfileId", flowParams.d);
                        }
                        if (flowParams.g) {
                            extras.putBoolean("vr", true);
                        }
                        if (!TextUtils.isEmpty(null)) {
                            extras.putStringArrayList("skusToReplace",
                                    new ArrayList<>(Arrays.asList(new String[]{null})));
                        }
                        if (!TextUtils.isEmpty(flowParams.c)) {
                            extras.putString("oldSkuPurchaseToken", flowParams.c);
                        }
                        if (!TextUtils.isEmpty(null)) {
                            extras.putString("oldSkuPurchaseId", null);
                        }
                        if (!TextUtils.isEmpty(null)) {
                            extras.putString("paymentsPurchaseParams", null);
                        }
                        if (k && p) {
                            extras.putBoolean("enablePendingPurchases", true);
                        }
                        ArrayList<String> detailsTokens = new ArrayList<>();
                        ArrayList<String> offerIdTokens = new ArrayList<>();
                        ArrayList<String> offerIds = new ArrayList<>();
                        ArrayList<Integer> offerTypes = new ArrayList<>();
                        ArrayList<String> serializedDocIds = new ArrayList<>();
                        int itemCount = items.size();
                        boolean hasOfferIdToken = false;
                        boolean hasOfferId = false;
                        int hasOfferType = 0;
                        boolean hasSerializedDocId = false;
                        for (int index = 0; index < itemCount; index++) {
                            SkuDetails item = items.get(index);
                            if (!item.b.optString("skuDetailsToken").isEmpty()) {
                                detailsTokens.add(item.b.optString("skuDetailsToken"));
                            }
                            String originalJson = item.a;
                            String offerIdToken = "";
                            try {
                                offerIdToken = new JSONObject(originalJson).optString("offer_id_token");
                            } catch (JSONException ignored) {}
                            String offerId = item.b.optString("offer_id");
                            int offerType = item.b.optInt("offer_type");
                            String serializedDocId = item.b.optString("serializedDocid");
                            offerIdTokens.add(offerIdToken);
                            hasOfferIdToken |= !TextUtils.isEmpty(offerIdToken);
                            offerIds.add(offerId);
                            hasOfferId |= !TextUtils.isEmpty(offerId);
                            offerTypes.add(Integer.valueOf(offerType));
                            hasOfferType |= offerType != 0 ? 1 : 0;
                            hasSerializedDocId |= !TextUtils.isEmpty(serializedDocId);
                            serializedDocIds.add(serializedDocId);
                        }
                        if (!detailsTokens.isEmpty()) {
                            extras.putStringArrayList("skuDetailsTokens", detailsTokens);
                        }
                        if (hasOfferIdToken) {
                            if (!clientImpl.m) {
                                failure = q.h;
                                break failed;
                            }
                            extras.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                        }
                        if (hasOfferId) {
                            extras.putStringArrayList("SKU_OFFER_ID_LIST", offerIds);
                        }
                        if (hasOfferType != 0) {
                            extras.putIntegerArrayList("SKU_OFFER_TYPE_LIST", offerTypes);
                        }
                        if (hasSerializedDocId) {
                            extras.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds);
                        }
                        int hasSkuPackageName;
                        if (!TextUtils.isEmpty(details.c())) {
                            extras.putString("skuPackageName", details.c());
                            hasSkuPackageName = 1;
                        } else {
                            hasSkuPackageName = 0;
                        }
                        if (!TextUtils.isEmpty(null)) {
                            extras.putString("accountName", null);
                        }
                        if (items.size() > 1) {
                            ArrayList<String> additionalSkus = new ArrayList<>(items.size() - 1);
                            ArrayList<String> additionalSkuTypes = new ArrayList<>(items.size() - 1);
                            for (int index = 1; index < items.size(); index++) {
                                additionalSkus.add(items.get(index).a());
                                additionalSkuTypes.add(items.get(index).b());
                            }
                            extras.putStringArrayList("additionalSkus", additionalSkus);
                            extras.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                        }
                        if (!TextUtils.isEmpty(activity.getIntent().getStringExtra("PROXY_PACKAGE"))) {
                            String proxyPackage = activity.getIntent().getStringExtra("PROXY_PACKAGE");
                            extras.putString("proxyPackage", proxyPackage);
                            try {
                                extras.putString("proxyPackageVersion",
                                        clientImpl.e_3.getPackageManager().getPackageInfo(proxyPackage, 0).versionName);
                            } catch (PackageManager.NameNotFoundException e) {
                                extras.putString("proxyPackageVersion", "package not found");
                            }
                        }
                        int apiVersion;
                        if (clientImpl.n && hasSkuPackageName != 0) {
                            apiVersion = 15;
                        } else if (clientImpl.k) {
                            apiVersion = 9;
                        } else {
                            apiVersion = flowParams.g ? 7 : 6;
                        }
                        callable = new c0(clientImpl, apiVersion, details, skuType, flowParams, extras);
                    } else {
                        callable = new w(clientImpl, details, skuType);
                    }
                    Future future = clientImpl.e(callable, 5000L, null, clientImpl.c);
                    try {
                        Bundle response = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                        int responseCode = BillingLogger.getResponseCodeFromBundle(response, "BillingClient");
                        BillingLogger.getDebugMessageFromBundle(response, "BillingClient");
                        if (responseCode != 0) {
                            BillingLogger.logWarn("BillingClient",
                                    "Unable to buy item, Error response code: " + responseCode);
                            e.c.a.a.g_2 error = new e.c.a.a.g_2();
                            error.a = responseCode;
                            clientImpl.c(error);
                            return;
                        }
                        Intent intent = new Intent(activity, ProxyBillingActivity.class);
                        intent.putExtra("BUY_INTENT", (PendingIntent) response.getParcelable("BUY_INTENT"));
                        activity.startActivity(intent);
                    } catch (TimeoutException | CancellationException ex) {
                        BillingLogger.logWarn("BillingClient",
                                "Time out while launching billing flow: ; for sku: " + itemsText + "; try to reconnect");
                        failure = q.n;
                        break failed;
                    } catch (Exception ex) {
                        BillingLogger.logWarn("BillingClient",
                                "Exception while launching billing flow: ; for sku: " + itemsText + "; try to reconnect");
                        break unavailable;
                    }
                    return;
                }
            }
            failure = q.m;
        }
        clientImpl.c(failure);
    }

    public BuyFlowStarter(Activity activity) {
        this.activity = activity;
    }
}
