package com.oblenix.whatsprofile.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.oblenix.whatsprofile.AppHost;
import com.oblenix.whatsprofile.R;
import com.oblenix.whatsprofile.api.ApiClient;
import com.oblenix.whatsprofile.country.AppPreferences;
import com.oblenix.whatsprofile.push.MyFcmListenerService;
import com.oblenix.whatsprofile.ui.activities.MainActivity;
import com.oblenix.whatsprofile.ui.adapters.MainPagerAdapter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import standin.PlayBillingService;

/** The free pages (how it works, buy) and the premium ones (follow-ups, settings). */
@RunWith(RobolectricTestRunner.class)
public class PremiumTest {
    static final String MONTHLY = "com.oblenix.whatsprofile.monthlyplan";
    AppHost host;
    MainActivity activity;

    @After
    public void tearDown() {
        host.stop();
    }

    void start(boolean owned) throws Exception {
        host = new AppHost(true);
        if (owned) {
            host.billing.ownSubscription(MONTHLY);
        }
        activity = host.start();
    }

    ViewPager pager() {
        return activity.findViewById(R.id.mainPager);
    }

    Fragment page(int position) {
        return ((MainPagerAdapter) pager().getAdapter()).getFragment(position);
    }

    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void freeStartShowsHowItWorksWhoseButtonGoesToBuy() throws Exception {
        start(false);
        assertTrue(page(1) instanceof HowDoesItWorkFragment);
        assertTrue(page(2) instanceof BuyPremiumFragment);
        click(activity.findViewById(R.id.updateToPremiumButtonLayout));
        assertEquals(2, pager().getCurrentItem());
    }

    /** Plays the purchase screen for a monthly buy click. */
    void buyMonthly() {
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentSenderRequest before = shadow.getLastIntentSenderRequest();
        click(activity.findViewById(R.id.buyMonthlyPremiumButton));
        AppHost.waitFor(() -> shadow.getLastIntentSenderRequest() != before);
        ShadowActivity.IntentSenderRequest request = shadow.getLastIntentSenderRequest();
        assertEquals(1001, request.requestCode);
        PlayBillingService.ScreenResult result = host.billing.playPurchaseScreen(shadowOf(host.app).getNextStartedActivity());
        shadow.callOnActivityResult(request.requestCode, result.resultCode, result.data);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void buyCancelledChangesNothingPaidSubscribesAndReloadsAsPremium() throws Exception {
        start(false);
        buyMonthly();
        assertTrue(page(2) instanceof BuyPremiumFragment);
        assertFalse(host.server.user(1).has("subscription"));

        host.billing.approvePurchases();
        buyMonthly();
        AppHost.waitFor(() -> page(2) instanceof SettingsFragment && host.server.user(1).has("subscription"));
        assertTrue(page(1) instanceof MyFollowUpsFragment);
        assertEquals(MONTHLY, new JSONObject(host.server.user(1).getString("subscription")).getString("productId"));
    }

    @Test
    public void numberFollowedOnQueryPageAppearsOnMyFollowUpsAlsoAfterTryAgain() throws Exception {
        start(true);
        assertTrue(page(2) instanceof SettingsFragment);
        ((EditText) activity.findViewById(R.id.nameED)).setText("Emma");
        ((EditText) activity.findViewById(R.id.numberED)).setText("2025550147");
        click(activity.findViewById(R.id.queryNumberButton));
        ListView logs = activity.findViewById(R.id.logsLV);
        AppHost.waitFor(() -> logs.getChildCount() == 1);
        Dialog queried = ShadowDialog.getLatestDialog();
        click(logs.getChildAt(0).findViewById(R.id.followButton));
        AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != queried);

        // The server can't be reached: the page shows its error; once it can, try again loads.
        ApiClient.setBaseUrl("http://127.0.0.1:1/");
        click(activity.findViewById(R.id.myFollowUpsButtonLayout));
        View followUps = page(1).getView();
        AppHost.waitFor(() -> followUps.findViewById(R.id.errorLayout).isShown());
        ApiClient.setBaseUrl(activity.getString(R.string.api_url));
        click(followUps.findViewById(R.id.tryAgainButton));
        ListView rows = followUps.findViewById(R.id.followUpsLV);
        AppHost.waitFor(() -> rows.getChildCount() == 1);
        assertEquals("Emma Johnson", ((TextView) rows.getChildAt(0).findViewById(R.id.nameTV)).getText().toString());
        assertFalse(rows.getChildAt(0).findViewById(R.id.followButton).isShown());
        assertFalse(followUps.findViewById(R.id.errorLayout).isShown());
    }

    @Test
    public void changeNotificationsOffStopsTheNextPush() throws Exception {
        start(true);
        click(activity.findViewById(R.id.settingsButtonLayout));
        click(page(2).getView().findViewById(R.id.changesNotificationsSwitch));
        assertFalse(AppPreferences.getInstance(activity).isChangesNotifications());
        Map<String, String> push = new HashMap<>();
        push.put("title", "Emma Johnson");
        push.put("message", "changed her picture");
        Robolectric.setupService(MyFcmListenerService.class).onMessageReceived(new RemoteMessage(push));
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }
}
