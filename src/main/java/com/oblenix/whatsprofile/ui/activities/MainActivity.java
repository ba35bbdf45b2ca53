/*
 * Runs the app's main screen: it registers the device with the server, checks the store for an
 * active subscription, and then builds a three-tab pager whose pages reach back through
 * ProfileView. Each load starts at onRetry. registerUser saves the user id and access token, then
 * initBilling sets up billing and queries the inventory. premiumCheckListener turns the result
 * into isPremium, reports it to the server and builds the pager. A finished purchase is sent to
 * the server and consumed, and consuming calls onRetry to run the chain again. A watched rewarded
 * video stores a dated StoredRecord in Realm, and records from other days are deleted on load.
 */
package com.oblenix.whatsprofile.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.oblenix.whatsprofile.R;
import com.oblenix.whatsprofile.api.ApiCallback;
import com.oblenix.whatsprofile.api.ApiClient;
import com.oblenix.whatsprofile.api.ApiResponse;
import com.oblenix.whatsprofile.billing.BillingHelper;
import com.oblenix.whatsprofile.billing.BillingResult;
import com.oblenix.whatsprofile.billing.Inventory;
import com.oblenix.whatsprofile.billing.ProductIds;
import com.oblenix.whatsprofile.billing.Purchase;
import com.oblenix.whatsprofile.view.ProfileView;
import com.oblenix.whatsprofile.country.AppLauncher;
import com.oblenix.whatsprofile.country.ContactHelper;
import com.oblenix.whatsprofile.country.CountryData;
import com.oblenix.whatsprofile.country.DeviceInfo;
import com.oblenix.whatsprofile.country.DialogHelper;
import com.oblenix.whatsprofile.country.WpLog;
import com.oblenix.whatsprofile.ui.adapters.MainPagerAdapter;
import com.oblenix.whatsprofile.ui.fragments.QueryFragment;
import com.oblenix.whatsprofile.vo.PlanType;
import com.oblenix.whatsprofile.vo.StoredRecord;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import io.realm.Realm;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity implements ProfileView, RewardedVideoAdListener {
    /**
     * Formats dates to day, month and year with no time part, so every record made on the same day
     * gets the same string; grantReward and deleteOtherDaysRecords both compare against this
     * string.
     */
    final SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");
    @BindView(R.id.mainPager)
    ViewPager mainPager;
    @BindView(R.id.tabIndicatorsLayout)
    LinearLayout tabIndicatorsLayout;
    @BindView(R.id.contentLayout)
    RelativeLayout contentLayout;
    @BindView(R.id.infoTV)
    TextView infoTV;
    SweetAlertDialog loadingDialog;
    /**
     * Set and read only through the ProfileView setters and getters below; this class never checks
     * them itself.
     */
    boolean videoReady;
    boolean rewardRequested;
    BillingHelper billingHelper;
    /**
     * Only ever set to true in the shown code, so once a subscription is seen it stays premium for
     * the life of this activity.
     */
    boolean isPremium = false;
    /**
     * Schedules the 500 ms retries of the server updates; it is set to null in onDestroy.
     */
    Handler handler = new Handler();
    RewardedVideoAd rewardedVideoAd;
    /**
     * Handles the inventory result after billing setup. Owning either the monthly or the weekly
     * product makes the user premium. On success it shows the content, reports the status, builds
     * or updates the pager and labels the user id. On failure it shows the error layout instead.
     * The loading dialog from onRetry is closed in both cases.
     */
    private BillingHelper.InventoryListener premiumCheckListener = new BillingHelper.InventoryListener() {
        @Override
        public void onInventoryLoaded(BillingResult result, final Inventory inventory) {

            if(loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            if (!result.isFailure()) {
                if (inventory.hasPurchase("com.oblenix.whatsprofile.monthlyplan")) {
                    isPremium = true;
                }
                else if (inventory.hasPurchase("com.oblenix.whatsprofile.weeklyplan")) {
                    isPremium = true;
                }

                // The content is made visible before the pager is built, so the first tab
                // selection lands on a visible layout.
                contentLayout.setVisibility(View.VISIBLE);
                updatePremiumStatus(isPremium);
                setupPager(isPremium);
                infoTV.setText("v3.1 #" + getPreferences().getUserId());
            }
            else {
                errorLayout.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.GONE);
            }
            WpLog.logInfo("Premium Status -> " + isPremium);

        }
    };
    /**
     * A failed or cancelled purchase is dropped without any message. On success the purchase
     * fields are packed into JSON, and the type is sent under both "type" and "productType".
     */
    BillingHelper.PurchaseListener purchaseFinishedListener = new BillingHelper.PurchaseListener() {
        @Override
        public void onPurchaseFinished(BillingResult result, Purchase purchase) {
            if (result.isFailure()) {
                return;
            }

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("signature", purchase.getSignature());
                jsonObject.put("productId", purchase.getProductId());
                jsonObject.put("transactionId", purchase.getTransactionId());
                jsonObject.put("type", purchase.getType());
                jsonObject.put("productType", purchase.getType());
                jsonObject.put("receipt", purchase.getReceipt());
            } catch (JSONException e) {
                WpLog.logError(e);
            }
            subscribeUser(jsonObject.toString());
            // subscribeUser only starts an async request, so consuming begins without waiting for
            // the server reply.
            billingHelper.consume(purchase, consumeFinishedListener);
        }
    };
    /**
     * Calls onRetry whatever the consume result is, which registers again and queries the
     * inventory again so that isPremium and the pager pick up the new plan.
     */
    private BillingHelper.ConsumeListener consumeFinishedListener = new BillingHelper.ConsumeListener() {
        @Override
        public void onConsumeFinished(Purchase purchase, BillingResult result) {
            onRetry();
        }
    };

    /**
     * Each tab handler highlights its indicator and moves the pager to the same index (0, 1 or 2).
     * The null check is there because unbinding the views clears mainPager.
     */
    @OnClick
    public void onQueryButtonLayoutClick() {
        updateTabIndicators(0);
        if (mainPager != null) {
            mainPager.setCurrentItem(0);
        }
    }

    @OnClick
    public void onMyFollowUpsButtonLayoutClick() {
        updateTabIndicators(1);
        if (mainPager != null) {
            mainPager.setCurrentItem(1);
        }
    }

    @OnClick
    public void onSettingsButtonLayoutClick() {
        updateTabIndicators(2);
        if (mainPager != null) {
            mainPager.setCurrentItem(2);
        }
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_main);
    }

    @Override
    protected boolean shouldRetryOnCreate() {
        return !getIntent().hasExtra("app.id");
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                // Both the raw touch point and the global visible rect are in screen coordinates,
                // so they can be compared directly.
                if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    v.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onRetry() {
        this.errorLayout.setVisibility(View.GONE);
        this.contentLayout.setVisibility(View.GONE);
        loadingDialog = DialogHelper.showProgressDialog(this, getString(R.string.loading), R.color.tab_selected_bg);
        registerUser();
    }

    /**
     * Creates and sets up the billing helper only once. A later call, for example the one after a
     * consume, skips setup and queries the inventory directly with the premiumCheckListener.
     */
    private void initBilling() {
        if (billingHelper == null) {
            billingHelper = new BillingHelper(this, "YOUR_BASE64_ENCODED_PUBLIC_KEY");
            billingHelper.enableDebugLogging(true);
            billingHelper.startSetup(new BillingHelper.SetupListener() {
                @Override
                public void onSetupFinished(BillingResult result) {
                    if (result.isFailure()) {
                        if(loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        errorLayout.setVisibility(View.VISIBLE);
                        contentLayout.setVisibility(View.GONE);
                    }
                    else {
                        billingHelper.queryInventory(true, ProductIds.getAll(), premiumCheckListener);
                    }
                }
            });
        } else {
            billingHelper.queryInventory(true, ProductIds.getAll(), premiumCheckListener);
        }
    }

    @Override
    protected void loadData() {
        handleAppIdIntent();
        initAds();
        deleteOtherDaysRecords();

    }

    private void handleAppIdIntent() {
        if (getIntent().hasExtra("app.id")) {
            AppLauncher.openApp(this, getIntent().getStringExtra("app.id"));
            finish();
        }
    }

    /**
     * On the first call it creates the adapter with the premium flag, keeps all three pages alive
     * through the offscreen limit, and selects tab 0. Later calls only pass the new flag to the
     * adapter that already exists.
     */
    private void setupPager(boolean isPremium) {
        MainPagerAdapter mainPagerAdapter = (MainPagerAdapter) this.mainPager.getAdapter();
        if (mainPagerAdapter == null) {
            mainPagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), isPremium);
            this.mainPager.setAdapter(mainPagerAdapter);
            this.mainPager.setOffscreenPageLimit(3);
            onQueryButtonLayoutClick();
        } else {
            mainPagerAdapter.setPremium(isPremium);
        }
    }

    @Override
    protected String getActionTitle() {
        return "";
    }

    /**
     * Colours the indicator at selectedIndex as selected and every other one as unselected; an
     * index with no child leaves them all unselected.
     */
    private void updateTabIndicators(int selectedIndex) {
        for (int i = 0; i < this.tabIndicatorsLayout.getChildCount(); i++) {
            View indicatorView = this.tabIndicatorsLayout.getChildAt(i);
            if (selectedIndex == i) {
                indicatorView.setBackgroundColor(ContextCompat.getColor(this, R.color.tab_selected_bg));
            } else {
                indicatorView.setBackgroundColor(ContextCompat.getColor(this, R.color.tab_un_selected_bg));
            }
        }
    }

    @Override
    public void pickContact() {
        // Request code 1 is the one onActivityResult checks before it reads the picked contact.
        AppLauncher.pickContact(this, 1);
    }

    @Override
    public void requestContactsPermission() {
        // Request code 2 is matched in onRequestPermissionsResult, which opens the contact picker
        // once access is granted.
        ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_CONTACTS"}, 2);
    }

    @Override
    public void loadRewardedVideo() {
        loadingDialog = DialogHelper.showProgressDialog(this, getString(R.string.loading), R.color.action_bg);
        rewardedVideoAd.loadAd(getString(R.string.admob_rewarded_video_id),
                new AdRequest.Builder().build());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The grant array is empty when the request is cancelled, so its length is checked before
        // index 0 is read.
        if (requestCode == 2 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            pickContact();
        }
    }

    /**
     * Sends the device hash, the stored device token and device_type 1. If the JSON cannot be
     * built, data stays "" and the request is still made. On success the token and user id are
     * saved before updateUserInfo and initBilling run, because both read them from preferences. A
     * reply without those fields goes through onFailure and shows the same error layout.
     */
    private void registerUser() {
            DeviceInfo deviceInfo = new DeviceInfo(this);
            JSONObject requestData = new JSONObject();
            String data = "";
            try {
                requestData.put("unique_device_hash", deviceInfo.getUniqueHash().toString());
                requestData.put("device_id", getPreferences().getDeviceToken());
                requestData.put("device_type", 1);
                data = requestData.toString();
            }
            catch (JSONException e) {
                WpLog.logError(e);
            }
            ApiClient.request("app.user.register", data, null, new ApiCallback() {
                @Override
                public void onResponse(ApiResponse response) {
                    if(loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    if (response.hasError()) {
                        // The content layout stays hidden here because onRetry already hid it.
                        errorLayout.setVisibility(View.VISIBLE);
                    }
                    else {
                        try {
                            int userId = response.getData().getInt("user_id");
                            String accessToken = response.getData().getString("access_token");
                            getPreferences().setAccessToken(accessToken);
                            getPreferences().setUserId(userId);
                            updateUserInfo();
                            initBilling();
                        }
                        catch (JSONException e) {
                            onFailure(e);
                        }
                    }
                }

                @Override
                public void onFailure(Throwable error) {
                    if(loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    WpLog.logError(error);
                    errorLayout.setVisibility(View.VISIBLE);
                }
            });
    }

    /**
     * Sends the stored device token along with the user credentials. The reply is ignored, and a
     * failure is only logged, with no retry.
     */
    private void updateUserInfo() {
        JSONObject jsonObject = new JSONObject();
        String data = "";
        try {
            jsonObject.put("user_id", getPreferences().getUserId());
            jsonObject.put("access_token", getPreferences().getAccessToken());
            jsonObject.put("device_id", getPreferences().getDeviceToken());
            data = jsonObject.toString();
        } catch (JSONException e) {
            WpLog.logError(e);
        }

        ApiClient.request("app.user.update", data, null, new ApiCallback() {
            @Override
            public void onResponse(ApiResponse response) {

            }

            @Override
            public void onFailure(Throwable error) {
                WpLog.logError(error);
            }
        });
    }

    /**
     * Reports the flag as 1 or 0. On each failure it tries again after 500 ms with the same value,
     * with no limit, until a reply arrives.
     */
    private void updatePremiumStatus(boolean isPremium) {
        JSONObject jsonObject = new JSONObject();
        String data = "";
        try {
            jsonObject.put("user_id", getPreferences().getUserId());
            jsonObject.put("access_token", getPreferences().getAccessToken());
            jsonObject.put("is_premium", (isPremium ? 1 : 0));
            data = jsonObject.toString();
        } catch (JSONException e) {
            WpLog.logError(e);
        }

        ApiClient.request("app.user.update", data, null, new ApiCallback() {
            @Override
            public void onResponse(ApiResponse response) {
            }

            @Override
            public void onFailure(Throwable error) {
                WpLog.logError(error);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updatePremiumStatus(isPremium);
                    }
                }, 500);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (billingHelper == null || !billingHelper.handleActivityResult(requestCode, resultCode, data)) {
            if (requestCode == 1 && resultCode == RESULT_OK) {
                handleContactResult(data);
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Reads the picked contact's id and display name, then looks up the phone number through
     * ContactHelper. A number that starts with neither "+" nor "00" gets the dial code of the
     * device locale's country added in front. The number is parsed with that country as the
     * default region. Only a valid number of type MOBILE or FIXED_LINE_OR_MOBILE reaches the query
     * page. An empty, unparsable, invalid or wrongly typed number shows the same error alert.
     */
    private void handleContactResult(Intent data) {
        Uri contactData = data.getData();
        Cursor c = getContentResolver().query(contactData, null, null, null, null);
        if (c.moveToFirst()) {
            String id = c
                    .getString(c
                            .getColumnIndex(ContactsContract.Contacts._ID));

            String name = c
                    .getString(c
                            .getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            // The cursor is closed on both paths: here, before the early return, and at the end of
            // the method when the cursor has no row.
            c.close();
            String phone_number = ContactHelper.getPhoneNumber(this, id);

            if (!TextUtils.isEmpty(phone_number)) {
                Locale defaultLocale = Locale.getDefault();
                if (!phone_number.startsWith("+") && !phone_number.startsWith("00")) {
                    phone_number = CountryData.getDialCode(defaultLocale.getCountry().toUpperCase()) + phone_number;
                }
                PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
                try {
                    Phonenumber.PhoneNumber phone = phoneUtil.parse(phone_number, defaultLocale.getCountry().toUpperCase());
                    boolean isValid = phoneUtil.isValidNumber(phone);
                    PhoneNumberUtil.PhoneNumberType phoneType = phoneUtil.getNumberType(phone);
                    if (!isValid || (phoneType != PhoneNumberUtil.PhoneNumberType.MOBILE && phoneType != PhoneNumberUtil.PhoneNumberType.FIXED_LINE_OR_MOBILE)) {
                        DialogHelper.showAlert(this, getString(R.string.error), getString(R.string.wrong_number_or_empty_name), getString(R.string.ok), SweetAlertDialog.ERROR_TYPE);
                    }
                    else {
                        // The query page is fetched from adapter position 0. A missing fragment or
                        // a failed cast is caught and shown as the same error.
                        try {
                            ((QueryFragment) ((MainPagerAdapter) mainPager.getAdapter()).getFragment(0)).applyParsedNumber(name, phone);
                        }
                        catch (Exception e) {
                            WpLog.logError(e);
                            DialogHelper.showAlert(this, getString(R.string.error), getString(R.string.wrong_number_or_empty_name), getString(R.string.ok), SweetAlertDialog.ERROR_TYPE);
                        }
                    }
                }
                catch (NumberParseException e2) {
                    WpLog.logError(e2);
                    DialogHelper.showAlert(this, getString(R.string.error), getString(R.string.wrong_number_or_empty_name), getString(R.string.ok), SweetAlertDialog.ERROR_TYPE);
                }
            } else {
                DialogHelper.showAlert(this, getString(R.string.error), getString(R.string.wrong_number_or_empty_name), getString(R.string.ok), SweetAlertDialog.ERROR_TYPE);
            }
            return;
        }
        c.close();
    }

    @Override
    public void onRewardedVideoAdClosed() {
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
    }

    @Override
    public void launchPurchase(PlanType planType) {
        // Does nothing until registration has created the billing helper. The plan's string form
        // is used as the product id, and request code 1001 is routed back through onActivityResult
        // to the helper.
        if (billingHelper != null) {
            billingHelper.launchPurchaseFlow(this, planType.toString(), 1001, purchaseFinishedListener, "YOUR_DEVELOPER_PAYLOAD");
        }
    }

    @Override
    public boolean hasNetwork() {
        return isPremium;
    }

    @Override
    public void showPage(int pageIndex) {
        if (mainPager != null) {
            mainPager.setCurrentItem(pageIndex);
            updateTabIndicators(pageIndex);
        }
    }

    @Override
    public void setVideoReady(boolean ready) {
        videoReady = ready;
    }

    @Override
    public boolean isVideoReady() {
        return videoReady;
    }

    @Override
    public void setRewardRequested(boolean requested) {
        rewardRequested = requested;
    }

    @Override
    public boolean isRewardRequested() {
        return rewardRequested;
    }

    @Override
    protected int getLeftIconRes() {
        return 0;
    }

    @Override
    protected int getCenterIconRes() {
        return R.drawable.img_action_logo;
    }

    @Override
    protected int getRightIconRes() {
        return 0;
    }

    @Override
    public void onRewardedVideoStarted() {
    }

    @Override
    public void onRewardedVideoAdOpened() {
    }

    /**
     * Puts the purchase JSON inside the request as a nested string under "data", next to the
     * credentials. Each failure sends the same data again after 500 ms, with no limit; the retry
     * Runnable captures the final parameter.
     */
    private void subscribeUser(final String data) {

        JSONObject jsonObject = new JSONObject();
        String requestData = "";
        try {
            jsonObject.put("user_id", getPreferences().getUserId());
            jsonObject.put("access_token", getPreferences().getAccessToken());
            jsonObject.put("data", data);
            requestData = jsonObject.toString();
        } catch (JSONException e) {
            WpLog.logError(e);
        }

        ApiClient.request("app.user.subscribe", requestData, null, new ApiCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                WpLog.logInfo("subscribe completed");
            }

            @Override
            public void onFailure(Throwable error) {
                WpLog.logError(error);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        subscribeUser(data);
                    }
                }, 500);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (billingHelper != null) {
            billingHelper.dispose();
            billingHelper = null;
        }
        handler = null;
        if (rewardedVideoAd != null) {
            rewardedVideoAd.destroy(this);
        }
    }

    private void initAds() {

        MobileAds.initialize(this, getString(R.string.admob_app_id));
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        rewardedVideoAd.setRewardedVideoAdListener(this);
    }

    @Override
    public void onResume() {
        if (rewardedVideoAd != null) {
            rewardedVideoAd.resume(this);
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (rewardedVideoAd != null) {
            rewardedVideoAd.pause(this);
        }
        super.onPause();
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        if(loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        if(rewardedVideoAd.isLoaded())
        {
            rewardedVideoAd.show();
        }
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        grantReward();
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        // Closes the loading dialog and tells the user the video could not be loaded; no retry is
        // made.
        if(loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        DialogHelper
                .showAlert(MainActivity.this, getString(R.string.error), getString(R.string.google_rewarded_video_problem), getString(R.string.ok), SweetAlertDialog.ERROR_TYPE);
    }

    /**
     * Because deleteOtherDaysRecords removes older entries, the table holds only today's rewards.
     * After the write, the query page on pager position 0 is asked to refresh its extra allowance,
     * and a failure there is logged only.
     */
    private void grantReward() {
        // Stores a new record with the next free id and today's date
        getRealm().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // The max is null when the table is empty, which gives id 1; a current max of 4
                // gives id 5.
                Number currentId = realm.where(StoredRecord.class).max("id");
                int nextId;
                if (currentId == null) {
                    nextId = 1;
                }
                else {
                    nextId = currentId.intValue() + 1;
                }
                StoredRecord requestRecord = realm.createObject(StoredRecord.class, nextId);
                String date = dateFormat.format(Calendar.getInstance().getTime());
                requestRecord.setDate(date);
            }
        });

        try {
            ((QueryFragment) ((MainPagerAdapter) mainPager.getAdapter()).getFragment(0)).updateAdditionBenefit();
        }
        catch (Exception e) {
          WpLog.logError(e);
        }

    }

    /**
     * Deletes every StoredRecord whose date string differs from today's formatted date, so rewards
     * from earlier days do not carry over; it runs on each loadData.
     */
    private void deleteOtherDaysRecords() {
        getRealm().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                getRealm().where(StoredRecord.class)
                        .notEqualTo("date", dateFormat.format(Calendar.getInstance().getTime())).findAll().deleteAllFromRealm();
            }
        });
    }

}
