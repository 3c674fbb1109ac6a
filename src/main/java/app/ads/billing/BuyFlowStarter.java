/*
 * Starts the purchase of the stored SKU once BillingHelper reports it is ready. onReady finishes
 * the activity if ads are already removed. Otherwise it wraps BillingHelper.skuDetails in
 * BillingFlowParams, checks what the connected client supports, builds the extras bundle for the
 * buy-intent request and waits up to 5000 ms for the response. A successful response is handed to
 * ProxyBillingActivity through its BUY_INTENT extra, while each failure is reported through the
 * client's broadcastFailure with a BillingResult.
 */
package app.ads.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.BillingResults;
import com.android.billingclient.api.BuyIntentExtraParamsRequest;
import com.android.billingclient.api.BuyIntentRequest;
import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.SkuDetails;

import com.android.billingclient.util.BillingLogger;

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

    /**
     * The activity the purchase belongs to: it is finished when ads are already removed, supplies
     * the PROXY_PACKAGE extra and starts ProxyBillingActivity.
     */
    public final Activity activity;

    /**
     * Called at the end of BillingHelper's details and history chain, so skuDetails and
     * billingClient hold the values from the latest connect.
     */
    @Override
    public void onReady() {
        if (BillingHelper.adsPrefs.isAdsRemoved()) {
            this.activity.finish();
            return;
        }
        SkuDetails selected = BillingHelper.skuDetails;
        // A null selection means the details response was empty; the user is asked to retry and no
        // failure is broadcast.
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
            String skuType = first.getType();
            int typeCount = skuList.size();
            for (int index = 0; index < typeCount; index++) {
                SkuDetails other = skuList.get(index);
                if (!skuType.equals("play_pass_subs") && !other.getType().equals("play_pass_subs") && !skuType.equals(other.getType())) {
                    throw new IllegalArgumentException("SKUs should have the same type.");
                }
            }
            String skuPackage = first.getSkuPackageName();
            int packageCount = skuList.size();
            for (int index = 0; index < packageCount; index++) {
                SkuDetails other = skuList.get(index);
                if (!skuType.equals("play_pass_subs") && !other.getType().equals("play_pass_subs") && !skuPackage.equals(other.getSkuPackageName())) {
                    throw new IllegalArgumentException("All SKUs must have the same package name.");
                }
            }
        }
        BillingFlowParams flowParams = new BillingFlowParams();
        // A non-empty package name counts as an extra parameter, which later requires iabV6
        // support.
        flowParams.hasSkuPackageName = !skuList.get(0).getSkuPackageName().isEmpty();
        // Account, profile, old-token and proration values are left unset so they add no extras
        // below.
        flowParams.obfuscatedAccountId = null;
        flowParams.obfuscatedProfileId = null;
        flowParams.oldSkuPurchaseToken = null;
        flowParams.replaceSkusProrationMode = 0;
        flowParams.skuDetailsList = skuList;
        flowParams.vrPurchaseFlow = false;
        Activity activity = this.activity;
        BillingClientImpl clientImpl = BillingHelper.billingClient;
        BillingResult failure;
        // Each failed check leaves with a result that is reported to the client at the end.
        failed: {
            unavailable: {
                // A client that is not ready falls out of the unavailable block and reports
                // SERVICE_DISCONNECTED.
                if (clientImpl.isReady()) {
                    ArrayList<SkuDetails> items = new ArrayList<>();
                    items.addAll(flowParams.skuDetailsList);
                    // The first item's type, package name and details decide the request for all
                    // items.
                    SkuDetails details = items.get(0);
                    String skuType = details.getType();
                    // Only type subs needs subscription support; other types pass this check.
                    if (skuType.equals("subs") && !clientImpl.subscriptionsSupported) {
                        BillingLogger.logWarn("BillingClient", "Current client doesn't support subscriptions.");
                        failure = BillingResults.SUBSCRIPTIONS_NOT_SUPPORTED;
                        break failed;
                    }
                    // Any extra parameter, including a non-empty SKU package name, needs iabV6
                    // support.
                    if ((flowParams.vrPurchaseFlow || flowParams.obfuscatedAccountId != null || flowParams.obfuscatedProfileId != null || flowParams.replaceSkusProrationMode != 0 || flowParams.hasSkuPackageName) && !clientImpl.iabV6Supported) {
                        BillingLogger.logWarn("BillingClient",
                                "Current client doesn't support extra params for buy intent.");
                        failure = BillingResults.EXTRA_PARAMS_NOT_SUPPORTED;
                        break failed;
                    }
                    if (items.size() > 1 && !clientImpl.multiItemPurchasesSupported) {
                        BillingLogger.logWarn("BillingClient", "Current client doesn't support multi-item purchases.");
                        failure = BillingResults.MULTI_ITEM_NOT_SUPPORTED;
                        break failed;
                    }
                    // Joins the items' string forms with ", " for the log messages; for items A
                    // and B it yields "A, B".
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
                    // With iabV6 the request carries the extras bundle and an API version; without
                    // it, a plain BuyIntentRequest with only the first item and its type is used.
                    if (clientImpl.iabV6Supported) {
                        boolean iabV9Supported = clientImpl.iabV9Supported;
                        boolean enablePendingPurchases = clientImpl.enablePendingPurchases;
                        String libraryVersion = clientImpl.qualifiedVersionNumber;
                        Bundle extras = new Bundle();
                        // The library version is sent every time; each optional value below is
                        // added only when set, so an unset value leaves no key in the bundle.
                        extras.putString("playBillingLibraryVersion", libraryVersion);
                        int prorationMode = flowParams.replaceSkusProrationMode;
                        if (prorationMode != 0) {
                            extras.putInt("prorationMode", prorationMode);
                        }
                        if (!TextUtils.isEmpty(flowParams.obfuscatedAccountId)) {
                            extras.putString("accountId", flowParams.obfuscatedAccountId);
                        }
                        if (!TextUtils.isEmpty(flowParams.obfuscatedProfileId)) {
                            extras.putString("obfuscatedProfileId", flowParams.obfuscatedProfileId);
                        }
                        if (flowParams.vrPurchaseFlow) {
                            extras.putBoolean("vr", true);
                        }
                        if (!TextUtils.isEmpty(null)) {
                            extras.putStringArrayList("skusToReplace",
                                    new ArrayList<>(Arrays.asList(new String[]{null})));
                        }
                        if (!TextUtils.isEmpty(flowParams.oldSkuPurchaseToken)) {
                            extras.putString("oldSkuPurchaseToken", flowParams.oldSkuPurchaseToken);
                        }
                        if (!TextUtils.isEmpty(null)) {
                            extras.putString("oldSkuPurchaseId", null);
                        }
                        if (!TextUtils.isEmpty(null)) {
                            extras.putString("paymentsPurchaseParams", null);
                        }
                        // Pending purchases are announced only when the client both supports iabV9
                        // and has them enabled.
                        if (iabV9Supported && enablePendingPurchases) {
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
                        // Each per-item list gets one entry per item, even an empty one, so its
                        // indices stay aligned with the items. A list is attached only when at
                        // least one entry is non-empty, or non-zero for offer types.
                        for (int index = 0; index < itemCount; index++) {
                            SkuDetails item = items.get(index);
                            if (!item.parsedJson.optString("skuDetailsToken").isEmpty()) {
                                detailsTokens.add(item.parsedJson.optString("skuDetailsToken"));
                            }
                            String originalJson = item.originalJson;
                            String offerIdToken = "";
                            // offer_id_token is read from a fresh parse of the original JSON; a
                            // parse failure leaves it empty.
                            try {
                                offerIdToken = new JSONObject(originalJson).optString("offer_id_token");
                            } catch (JSONException ignored) {}
                            String offerId = item.parsedJson.optString("offer_id");
                            int offerType = item.parsedJson.optInt("offer_type");
                            String serializedDocId = item.parsedJson.optString("serializedDocid");
                            offerIdTokens.add(offerIdToken);
                            hasOfferIdToken |= !TextUtils.isEmpty(offerIdToken);
                            offerIds.add(offerId);
                            hasOfferId |= !TextUtils.isEmpty(offerId);
                            offerTypes.add(Integer.valueOf(offerType));
                            // hasOfferType is an int used as a flag: it becomes 1 once any item
                            // has a non-zero offer type and stays 1.
                            hasOfferType |= offerType != 0 ? 1 : 0;
                            hasSerializedDocId |= !TextUtils.isEmpty(serializedDocId);
                            serializedDocIds.add(serializedDocId);
                        }
                        if (!detailsTokens.isEmpty()) {
                            extras.putStringArrayList("skuDetailsTokens", detailsTokens);
                        }
                        if (hasOfferIdToken) {
                            // Offer id tokens stop the flow when the client cannot send them,
                            // rather than being dropped.
                            if (!clientImpl.offerIdTokensSupported) {
                                failure = BillingResults.OFFER_ID_TOKEN_NOT_SUPPORTED;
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
                        // Records whether the first item's package name was sent, which the API
                        // version choice below depends on.
                        if (!TextUtils.isEmpty(details.getSkuPackageName())) {
                            extras.putString("skuPackageName", details.getSkuPackageName());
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
                                additionalSkus.add(items.get(index).getSku());
                                additionalSkuTypes.add(items.get(index).getType());
                            }
                            extras.putStringArrayList("additionalSkus", additionalSkus);
                            extras.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                        }
                        // When the activity was started with a PROXY_PACKAGE extra, that package
                        // and its installed version name are sent; a package that is not installed
                        // is reported as "package not found".
                        if (!TextUtils.isEmpty(activity.getIntent().getStringExtra("PROXY_PACKAGE"))) {
                            String proxyPackage = activity.getIntent().getStringExtra("PROXY_PACKAGE");
                            extras.putString("proxyPackage", proxyPackage);
                            try {
                                extras.putString("proxyPackageVersion",
                                        clientImpl.applicationContext.getPackageManager().getPackageInfo(proxyPackage, 0).versionName);
                            } catch (PackageManager.NameNotFoundException e) {
                                extras.putString("proxyPackageVersion", "package not found");
                            }
                        }
                        // Picks the highest usable API version: 15 needs iabV15 and a sent package
                        // name, then 9 with iabV9, else 7 for a VR flow or 6. For example, a
                        // client with iabV9 but not iabV15 and an empty package name gets 9.
                        int apiVersion;
                        if (clientImpl.iabV15Supported && hasSkuPackageName != 0) {
                            apiVersion = 15;
                        } else if (clientImpl.iabV9Supported) {
                            apiVersion = 9;
                        } else {
                            apiVersion = flowParams.vrPurchaseFlow ? 7 : 6;
                        }
                        callable = new BuyIntentExtraParamsRequest(clientImpl, apiVersion, details, skuType, flowParams, extras);
                    } else {
                        callable = new BuyIntentRequest(clientImpl, details, skuType);
                    }
                    // Runs the request on the client's executor with a 5000 ms timeout and the UI
                    // thread handler, then waits here at most 5000 ms for its Bundle.
                    Future future = clientImpl.executeAsync(callable, 5000L, null, clientImpl.uiThreadHandler);
                    try {
                        Bundle response = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                        int responseCode = BillingLogger.getResponseCodeFromBundle(response, "BillingClient");
                        BillingLogger.getDebugMessageFromBundle(response, "BillingClient");
                        // A non-zero response code is broadcast on its own and the method returns,
                        // so the labelled failure path below is not used.
                        if (responseCode != 0) {
                            BillingLogger.logWarn("BillingClient",
                                    "Unable to buy item, Error response code: " + responseCode);
                            BillingResult error = new BillingResult();
                            error.responseCode = responseCode;
                            clientImpl.broadcastFailure(error);
                            return;
                        }
                        // The PendingIntent from the response's BUY_INTENT key is passed on to
                        // ProxyBillingActivity, started from this activity.
                        Intent intent = new Intent(activity, ProxyBillingActivity.class);
                        intent.putExtra("BUY_INTENT", (PendingIntent) response.getParcelable("BUY_INTENT"));
                        activity.startActivity(intent);
                    } catch (TimeoutException | CancellationException ex) {
                        BillingLogger.logWarn("BillingClient",
                                "Time out while launching billing flow: ; for sku: " + itemsText + "; try to reconnect");
                        failure = BillingResults.SERVICE_TIMEOUT;
                        break failed;
                    } catch (Exception ex) {
                        BillingLogger.logWarn("BillingClient",
                                "Exception while launching billing flow: ; for sku: " + itemsText + "; try to reconnect");
                        break unavailable;
                    }
                    // The launch succeeded, so nothing is broadcast.
                    return;
                }
            }
            // Reached when the client was not ready or an unexpected exception broke out of the
            // unavailable block.
            failure = BillingResults.SERVICE_DISCONNECTED;
        }
        clientImpl.broadcastFailure(failure);
    }

    public BuyFlowStarter(Activity activity) {
        this.activity = activity;
    }
}
