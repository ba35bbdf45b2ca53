/*
 * Stand-in for Google Play's in-app billing service (API version 3), for the test host.
 * Not Play's code. It answers unpaid: subscriptions are supported, nothing is owned, and the
 * purchase screen comes back cancelled. Only a test's own calls change that: ownSubscription
 * and approvePurchases. Signatures are placeholder strings, not real signatures.
 * The tests and the start class register it with Robolectric as the bound service for
 * bindIntent(); nothing in src/main refers to it.
 */
package standin;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayBillingService extends IInAppBillingService.Stub {
    private static final String RESPONSE_CODE = "RESPONSE_CODE";

    /** What the purchase screen hands back to the activity that started it. */
    public static final class ScreenResult {
        public final int resultCode;
        public final Intent data;

        ScreenResult(int resultCode, Intent data) {
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    private final Context context;
    private final List<String[]> owned = new ArrayList<>();
    private boolean approve;
    private int orders;

    public PlayBillingService(Context context) {
        this.context = context;
    }

    /** The intent the app binds the billing service with. */
    public static Intent bindIntent() {
        return new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
    }

    /** The component name to register the stand-in under. */
    public static ComponentName componentName() {
        return new ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService");
    }

    /** Test only: the subscription with this product id is owned from now on. */
    public synchronized void ownSubscription(String productId) {
        addOwned(productId, "");
    }

    /** Test only: the purchase screen answers with a paid purchase from now on. */
    public synchronized void approvePurchases() {
        approve = true;
    }

    /**
     * Plays the purchase screen for a buy intent the app started: cancelled, or after
     * approvePurchases() a paid purchase that is owned from then on.
     */
    public synchronized ScreenResult playPurchaseScreen(Intent buyIntent) {
        if (!approve) {
            return new ScreenResult(Activity.RESULT_CANCELED, new Intent().putExtra(RESPONSE_CODE, 1));
        }
        String[] purchase = addOwned(buyIntent.getStringExtra("sku"), buyIntent.getStringExtra("payload"));
        Intent data = new Intent()
                .putExtra(RESPONSE_CODE, 0)
                .putExtra("INAPP_PURCHASE_DATA", purchase[1])
                .putExtra("INAPP_DATA_SIGNATURE", purchase[2]);
        return new ScreenResult(Activity.RESULT_OK, data);
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return 0;
    }

    @Override
    public synchronized Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
                                            String developerPayload) {
        Intent screen = new Intent("standin.PURCHASE_SCREEN")
                .putExtra("sku", sku)
                .putExtra("payload", developerPayload);
        Bundle bundle = new Bundle();
        bundle.putInt(RESPONSE_CODE, 0);
        bundle.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, screen,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
        return bundle;
    }

    @Override
    public synchronized Bundle getPurchases(int apiVersion, String packageName, String type,
                                            String continuationToken) {
        ArrayList<String> receipts = new ArrayList<>();
        ArrayList<String> signatures = new ArrayList<>();
        for (String[] purchase : owned) {
            receipts.add(purchase[1]);
            signatures.add(purchase[2]);
        }
        Bundle bundle = new Bundle();
        bundle.putInt(RESPONSE_CODE, 0);
        bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", receipts);
        bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return bundle;
    }

    /**
     * Subscriptions can't be consumed: an owned one stays owned and the answer is 5 (developer
     * error), or 8 (not owned) when the token is unknown.
     */
    @Override
    public synchronized int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        for (String[] purchase : owned) {
            if (purchase[0].equals(purchaseToken)) {
                return 5;
            }
        }
        return 8;
    }

    /** Adds an owned purchase as {token, receipt JSON, signature}. */
    private String[] addOwned(String productId, String payload) {
        orders++;
        String token = "standin-token-" + orders;
        JSONObject receipt = new JSONObject();
        try {
            receipt.put("orderId", "GPA.0000-0000-0000-" + orders);
            receipt.put("packageName", context.getPackageName());
            receipt.put("productId", productId);
            receipt.put("purchaseTime", System.currentTimeMillis());
            receipt.put("purchaseState", 0);
            receipt.put("developerPayload", payload);
            receipt.put("purchaseToken", token);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        String[] purchase = {token, receipt.toString(), "standin-signature-" + orders};
        owned.add(purchase);
        return purchase;
    }
}
