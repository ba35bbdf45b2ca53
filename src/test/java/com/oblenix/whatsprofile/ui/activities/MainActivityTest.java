package com.oblenix.whatsprofile.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;

import com.oblenix.whatsprofile.AppHost;
import com.oblenix.whatsprofile.R;
import com.oblenix.whatsprofile.country.AppPreferences;
import com.oblenix.whatsprofile.ui.adapters.MainPagerAdapter;
import com.oblenix.whatsprofile.ui.fragments.QueryFragment;
import com.oblenix.whatsprofile.vo.StoredRecord;

import io.realm.Realm;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    AppHost host;

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void startRegistersAndShowsThePages() throws Exception {
        host = new AppHost(true);
        MainActivity activity = host.start();
        AppPreferences preferences = AppPreferences.getInstance(activity);
        assertEquals(1, preferences.getUserId());
        assertEquals(host.server.user(1).getString("access_token"), preferences.getAccessToken());
        assertEquals("v3.1 #1", host.text(R.id.infoTV));
        assertEquals(View.VISIBLE, activity.contentLayout.getVisibility());
        MainPagerAdapter pages = (MainPagerAdapter) activity.mainPager.getAdapter();
        assertEquals(0, activity.mainPager.getCurrentItem());
        assertEquals(QueryFragment.class, pages.getFragment(0).getClass());
    }

    @Test
    public void serverDownShowsTheErrorLayoutAndTryAgainRecovers() throws Exception {
        host = new AppHost(false);
        MainActivity activity = host.start();
        assertEquals(View.VISIBLE, activity.errorLayout.getVisibility());
        assertEquals(View.GONE, activity.contentLayout.getVisibility());

        host.server = ApiServer.start(AppHost.PORT);
        activity.findViewById(R.id.tryAgainButton).performClick();
        AppHost.waitFor(() -> host.text(R.id.infoTV).equals("v3.1 #1"));
        assertEquals(View.GONE, activity.errorLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.contentLayout.getVisibility());
    }

    @Test
    public void billingUnavailableShowsTheErrorLayout() throws Exception {
        host = new AppHost(true);
        shadowOf(host.app).declareActionUnbindable("com.android.vending.billing.InAppBillingService.BIND");
        MainActivity activity = host.start();
        AppHost.waitFor(() -> activity.errorLayout.isShown());
        assertEquals(View.GONE, activity.contentLayout.getVisibility());
    }

    @Test
    public void tabButtonsSwitchPagesAndMarkTheChosenTab() throws Exception {
        host = new AppHost(true);
        MainActivity activity = host.start();
        int[] tabs = {R.id.queryButtonLayout, R.id.myFollowUpsButtonLayout, R.id.settingsButtonLayout};
        for (int tab = 2; tab >= 0; tab--) {
            activity.findViewById(tabs[tab]).performClick();
            shadowOf(activity.getMainLooper()).idle();
            assertEquals(tab, activity.mainPager.getCurrentItem());
            for (int i = 0; i < 3; i++) {
                int color = ((ColorDrawable) activity.tabIndicatorsLayout.getChildAt(i).getBackground()).getColor();
                assertEquals(activity.getColor(i == tab ? R.color.tab_selected_bg : R.color.tab_un_selected_bg), color);
            }
        }
    }

    @Test
    public void rewardedVideoEarnsTheExtraQueryThatTheWaitingQueryUses() throws Exception {
        host = new AppHost(true);
        Realm.getDefaultInstance().executeTransaction(realm -> realm.createObject(StoredRecord.class, 1).setDate("01.01.2020"));
        MainActivity activity = host.start();
        // Records of other days are dropped at start.
        assertEquals(0, Realm.getDefaultInstance().where(StoredRecord.class).findAll().size());
        assertEquals("Extra queries today: 0", host.text(R.id.additionBenefitTV));

        host.query("Oliver", "+447812345678");
        AppHost.latestAlert().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        AppHost.waitFor(() -> ((ListView) activity.findViewById(R.id.logsLV)).getCount() == 1);
        assertEquals("Extra queries today: 0", host.text(R.id.additionBenefitTV));
        assertEquals(0, Realm.getDefaultInstance().where(StoredRecord.class).findAll().size());
    }

    @Test
    public void failedAdLoadGetsTheErrorAlert() throws Exception {
        host = new AppHost(true);
        MainActivity activity = host.start();
        activity.onRewardedVideoAdFailedToLoad(3);
        assertEquals(activity.getString(R.string.google_rewarded_video_problem), AppHost.latestAlert().getContentText());
    }
}
