/*
 * Wraps Play's in-app billing service for subscriptions. startSetup binds the service and reports
 * whether subscriptions are supported. After that, queryInventory, launchPurchaseFlow and consume
 * send their remote calls through one single-thread executor, so those calls run one at a time in
 * the order they were submitted. Each background result reaches its listener through post, which
 * moves it to the main thread and drops it once dispose has run. A purchase takes two steps:
 * launchPurchaseFlow stores a listener and a request code, and the activity must pass its
 * onActivityResult to handleActivityResult, which reads the receipt and calls that stored
 * listener.
 */
package com.oblenix.whatsprofile.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;

import com.android.vending.billing.IInAppBillingService;
import com.oblenix.whatsprofile.country.WpLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;

/**
 * Class : BillingHelper
 * Talks to Google Play's in-app billing service (API version 3) for subscriptions.
 * Service calls run on a background thread; every listener is called on the main thread.
 */
public class BillingHelper {
    /**
     * The item type passed to every service call here; Purchase.getType returns the same value, so
     * every purchase read here is handled as a subscription.
     */
    static final String ITEM_TYPE_SUBS = "subs";
    /**
     * Sent as the first argument of each service call.
     */
    private static final int API_VERSION = 3;
    /**
     * The Bundle and result-intent key under which the service and the purchase screen return
     * their response code.
     */
    private static final String RESPONSE_CODE = "RESPONSE_CODE";

    private final Context context;
    private final String publicKey;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * One worker thread, so remote calls stay off the main thread and run strictly in submission
     * order.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * volatile because onServiceConnected and dispose write it on the main thread while the
     * executor's thread reads it.
     */
    private volatile IInAppBillingService service;
    /**
     * Kept so that dispose can unbind; null when bindService failed or after dispose.
     */
    private ServiceConnection connection;
    private boolean debugLogging;
    /**
     * Written by dispose and read inside post's runnable on the main thread, so results that
     * arrive later are dropped.
     */
    private boolean disposed;
    /**
     * The request code of the running purchase flow; handleActivityResult claims only results that
     * carry this code.
     */
    private int requestCode;
    /**
     * Non-null only from a started buy intent until handleActivityResult takes it, or until the
     * intent can't be sent or dispose runs.
     */
    private PurchaseListener purchaseListener;

    public interface SetupListener {
        void onSetupFinished(BillingResult result);
    }

    public interface InventoryListener {
        void onInventoryLoaded(BillingResult result, Inventory inventory);
    }

    public interface PurchaseListener {
        void onPurchaseFinished(BillingResult result, Purchase purchase);
    }

    public interface ConsumeListener {
        void onConsumeFinished(Purchase purchase, BillingResult result);
    }

    /**
     * The public key is only kept: purchases are not checked on the device.
     */
    public BillingHelper(Context context, String base64PublicKey) {
        // The application context is kept instead of the caller's, so an activity passed in is not
        // held by the helper or by the binding.
        this.context = context.getApplicationContext();
        this.publicKey = base64PublicKey;
    }

    public void enableDebugLogging(boolean enable) {
        debugLogging = enable;
    }

    /**
     * Binds Play's billing service and asks whether it supports subscriptions.
     */
    public void startSetup(final SetupListener listener) {
        connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                // asInterface turns the binder into the service proxy; the isBillingSupported
                // check goes to the executor because it is a remote call and this callback runs on
                // the main thread.
                service = IInAppBillingService.Stub.asInterface(binder);
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        BillingResult result;
                        // A null binder gives a null proxy, and the listener still receives an
                        // ERROR result.
                        if (service == null) {
                            result = failure(BillingResult.ERROR, "Billing service unavailable");
                        } else {
                            try {
                                int response = service.isBillingSupported(API_VERSION, context.getPackageName(), ITEM_TYPE_SUBS);
                                // Only OK means that subscriptions work; any other code reaches
                                // the listener unchanged, as a failure that carries that code.
                                result = response == BillingResult.OK
                                        ? new BillingResult(response)
                                        : failure(response, "Subscriptions not supported");
                            } catch (RemoteException e) {
                                result = failure(e);
                            }
                        }
                        final BillingResult setupResult = result;
                        post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onSetupFinished(setupResult);
                            }
                        });
                    }
                });
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // If Android reconnects, onServiceConnected runs again, sets the service and
                // repeats the support check, so the setup listener is called a second time.
                service = null;
            }
        };
        // The intent names Play Store's package, so only Play's billing service can answer the
        // bind.
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        // When bindService returns false, no connection callback will come, so the failure is
        // reported here; it still goes through post, so the listener runs later on the main thread
        // just as on the success path.
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            connection = null;
            final BillingResult result = failure(BillingResult.ERROR, "Billing service unavailable");
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onSetupFinished(result);
                }
            });
        }
    }

    /**
     * Reads the owned subscriptions. Product details are not read: the app only asks what is owned.
     */
    public void queryInventory(boolean querySkuDetails, List<String> moreSkus, final InventoryListener listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // A new Inventory is made for each query; after a failure the listener still gets
                // it, holding the purchases from any pages read before the error.
                final Inventory inventory = new Inventory();
                BillingResult result;
                try {
                    result = readPurchases(inventory);
                } catch (RemoteException | JSONException e) {
                    result = failure(e);
                }
                final BillingResult inventoryResult = result;
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onInventoryLoaded(inventoryResult, inventory);
                    }
                });
            }
        });
    }

    private BillingResult readPurchases(Inventory inventory) throws RemoteException, JSONException {
        // null asks for the first page, and each answer can carry a token for the next page.
        String continuationToken = null;
        // Owned subscriptions are read page by page; for example, two pages mean two getPurchases
        // calls, and the second call sends the token returned with the first page.
        do {
            Bundle owned = service.getPurchases(API_VERSION, context.getPackageName(), ITEM_TYPE_SUBS, continuationToken);
            int response = owned.getInt(RESPONSE_CODE);
            // A failing page ends the loop and returns its code; purchases added from earlier
            // pages stay in the inventory.
            if (response != BillingResult.OK) {
                return failure(response, "Error reading owned subscriptions");
            }
            ArrayList<String> receipts = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
            ArrayList<String> signatures = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
            // The receipt list and the signature list are read by the same index, so receipt i is
            // paired with signature i.
            for (int i = 0; i < receipts.size(); i++) {
                // addPurchase keys purchases by product id, so if a product appears twice, its
                // last receipt is the one kept.
                inventory.addPurchase(new Purchase(receipts.get(i), signatures.get(i)));
            }
            continuationToken = owned.getString("INAPP_CONTINUATION_TOKEN");
        } while (!TextUtils.isEmpty(continuationToken));
        log("Owned subscriptions read");
        return new BillingResult(BillingResult.OK);
    }

    /**
     * Gets Play's buy intent for the product and starts it for a result with the given request code.
     */
    public void launchPurchaseFlow(final Activity activity, final String productId, final int requestCode,
                                   final PurchaseListener listener, final String payload) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // getBuyIntent is a remote call, so it runs on the executor; the payload is
                    // passed to Play along with the request.
                    Bundle buy = service.getBuyIntent(API_VERSION, context.getPackageName(), productId, ITEM_TYPE_SUBS, payload);
                    final int response = buy.getInt(RESPONSE_CODE);
                    final PendingIntent buyIntent = buy.getParcelable("BUY_INTENT");
                    post(new Runnable() {
                        @Override
                        public void run() {
                            // This runs on the main thread, where the activity is used; a non-OK
                            // code fails the purchase without touching the stored listener or
                            // request code.
                            if (response != BillingResult.OK) {
                                listener.onPurchaseFinished(failure(response, "Unable to buy " + productId), null);
                                return;
                            }
                            // Both values are stored before the screen starts so that
                            // handleActivityResult can match its result to this flow; a second
                            // launch replaces both.
                            BillingHelper.this.requestCode = requestCode;
                            purchaseListener = listener;
                            try {
                                // Play's purchase screen reports to the activity's
                                // onActivityResult, which has to pass the result on to
                                // handleActivityResult.
                                activity.startIntentSenderForResult(buyIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
                            } catch (IntentSender.SendIntentException e) {
                                // The screen never opened, so the stored listener is cleared and
                                // the failure is reported directly.
                                purchaseListener = null;
                                listener.onPurchaseFinished(failure(e), null);
                            }
                        }
                    });
                } catch (RemoteException e) {
                    final BillingResult result = failure(e);
                    post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onPurchaseFinished(result, null);
                        }
                    });
                }
            }
        });
    }

    /**
     * Reads the purchase screen's answer; false when the result is not for the purchase flow.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // A result is taken only while a purchase is waiting and only with that flow's request
        // code; otherwise false tells the caller to handle it.
        if (purchaseListener == null || requestCode != this.requestCode) {
            return false;
        }
        PurchaseListener listener = purchaseListener;
        // The stored listener is cleared before any callback, so each flow calls its listener at
        // most once.
        purchaseListener = null;
        // A missing intent counts as cancelled, and an intent without a response code counts as
        // OK.
        int response = data == null ? BillingResult.USER_CANCELED : data.getIntExtra(RESPONSE_CODE, BillingResult.OK);
        // RESULT_OK is also required: resultCode RESULT_CANCELED with response 0 becomes
        // USER_CANCELED, while a non-OK response code is kept as it came.
        if (resultCode != Activity.RESULT_OK && response == BillingResult.OK) {
            response = BillingResult.USER_CANCELED;
        }
        if (response != BillingResult.OK) {
            listener.onPurchaseFinished(failure(response, "Purchase cancelled or failed"), null);
            return true;
        }
        try {
            // The receipt and signature come from the result intent; the listener is called
            // directly on the calling thread, not through post, so the disposed check does not
            // apply here.
            Purchase purchase = new Purchase(data.getStringExtra("INAPP_PURCHASE_DATA"), data.getStringExtra("INAPP_DATA_SIGNATURE"));
            log("Purchase successful: " + purchase.getProductId());
            listener.onPurchaseFinished(new BillingResult(BillingResult.OK), purchase);
        } catch (JSONException e) {
            listener.onPurchaseFinished(failure(e), null);
        }
        return true;
    }

    /**
     * Sends the purchase token to consumePurchase on the executor and reports the outcome on the
     * main thread, together with the purchase it was for.
     */
    public void consume(final Purchase purchase, final ConsumeListener listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                BillingResult result;
                try {
                    int response = service.consumePurchase(API_VERSION, context.getPackageName(), purchase.getToken());
                    result = response == BillingResult.OK
                            ? new BillingResult(response)
                            : failure(response, "Error consuming " + purchase.getProductId());
                } catch (RemoteException e) {
                    result = failure(e);
                }
                final BillingResult consumeResult = result;
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onConsumeFinished(purchase, consumeResult);
                    }
                });
            }
        });
    }

    /**
     * Unbinds the service; listeners still pending are not called any more.
     */
    public void dispose() {
        // Set first, so results already posted to the main thread are dropped when they run.
        disposed = true;
        if (connection != null) {
            // Unbinds only if setup bound something; connection is null after a failed bind or an
            // earlier dispose, so a second dispose skips this step.
            context.unbindService(connection);
            connection = null;
        }
        service = null;
        purchaseListener = null;
        // Tasks queued before shutdown still run, but post drops their results.
        executor.shutdown();
    }

    /**
     * Every background result reaches its listener through this method; the disposed flag is
     * checked when the runnable runs on the main thread, not when it is posted.
     */
    private void post(final Runnable runnable) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!disposed) {
                    runnable.run();
                }
            }
        });
    }

    /**
     * The message and code are logged only with debug logging on; the returned result carries the
     * code unchanged.
     */
    private BillingResult failure(int response, String message) {
        log(message + " (response " + response + ")");
        return new BillingResult(response);
    }

    /**
     * Every exception maps to ERROR, and the exception itself is logged only when debug logging is
     * on.
     */
    private BillingResult failure(Exception e) {
        if (debugLogging) {
            WpLog.logError(e);
        }
        return new BillingResult(BillingResult.ERROR);
    }

    private void log(String message) {
        if (debugLogging) {
            WpLog.logInfo("Billing: " + message);
        }
    }
}
