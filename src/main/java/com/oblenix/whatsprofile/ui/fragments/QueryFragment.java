/*
 * Reads a name and a number, checks the number with libphonenumber against the selected country,
 * and sends it in E.164 form to app.profile.query; the answer is added to the adapter as a row.
 * query picks the path: with hasNetwork() true it sends at once, otherwise it spends one
 * StoredRecord dated today from Realm. With no such record, it parks the name and number and asks
 * the activity for a rewarded video. updateAdditionBenefit closes that loop by running the parked
 * query once a record for today exists and a reward was requested.
 */
package com.oblenix.whatsprofile.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.oblenix.whatsprofile.R;
import com.oblenix.whatsprofile.api.ApiCallback;
import com.oblenix.whatsprofile.api.ApiClient;
import com.oblenix.whatsprofile.api.ApiResponse;
import com.oblenix.whatsprofile.country.AppLauncher;
import com.oblenix.whatsprofile.country.CountryData;
import com.oblenix.whatsprofile.country.DialogHelper;
import com.oblenix.whatsprofile.country.WpLog;
import com.oblenix.whatsprofile.ui.adapters.LogListAdapter;
import com.oblenix.whatsprofile.view.ProfileView;
import com.oblenix.whatsprofile.vo.Log;
import com.oblenix.whatsprofile.vo.ProductInfo;
import com.oblenix.whatsprofile.vo.StoredRecord;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import io.realm.Realm;
import io.realm.RealmResults;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The query page: a name and a number in, the number's profile row out on top of the list. A free
 * user pays each query with one of today's extra queries, earned by a rewarded video.
 */
public class QueryFragment extends BaseFragment
        implements CountriesDialogFragment.OnCountrySelectedListener, LogListAdapter.OnLogActionListener {
    /**
     * The day key of StoredRecord.date: a record counts only when its date string equals today's
     * date formatted with day, month and four-digit year separated by dots.
     */
    final SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");
    ProfileView profileView;
    /**
     * Its getTitle value is used as the region code when the typed number is parsed; it is set
     * only through onCountrySelected.
     */
    ProductInfo selectedCountry;
    LogListAdapter logListAdapter;
    /**
     * The query that waits for a rewarded video; the activity's isRewardRequested() says one is
     * waiting.
     */
    String pendingName;
    /**
     * Read only when updateAdditionBenefit runs the parked query; null until a query has been
     * parked.
     */
    String pendingNumber;

    @BindView(R.id.nameED)
    EditText nameED;
    @BindView(R.id.countryButton)
    Button countryButton;
    @BindView(R.id.numberED)
    EditText numberED;
    @BindView(R.id.additionBenefitTV)
    TextView additionBenefitTV;
    @BindView(R.id.logsLV)
    ListView logsLV;

    public static QueryFragment newInstance() {
        Bundle args = new Bundle();

        QueryFragment fragment = new QueryFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_query;
    }

    @Override
    protected void initViews() {
        // The adapter's flag is the negation of hasNetwork(), the same condition query uses to
        // pick its path.
        logListAdapter = new LogListAdapter(getActivity(), new ArrayList<Log>(), !profileView.hasNetwork());
        logListAdapter.setListener(this);
        logsLV.setAdapter(logListAdapter);

        nameED.setText(getAppHelper().getName());
        numberED.setText(getAppHelper().getNumber());
        int index = getAppHelper().getSelectCountryIndex();
        List<ProductInfo> countries = CountryData.getCountries();
        // -1 means no country index has been saved yet.
        if (index == -1) {
            // No saved choice: the device's country, else the first one.
            index = 0;
            for (int i = 0; i < countries.size(); i++) {
                // The title is compared with the default locale's country code; the loop keeps the
                // last match, and index stays 0 when nothing matches.
                if (countries.get(i).getTitle().equals(Locale.getDefault().getCountry())) {
                    index = i;
                }
            }
        }
        // Going through onCountrySelected also saves the index, so this locale lookup runs only
        // until a choice has been stored.
        onCountrySelected(countries.get(index), index);
        updateAdditionBenefit();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            this.profileView = (ProfileView) context;
        }
    }

    @OnClick
    public void onCountryButtonClick() {
        CountriesDialogFragment dialog = CountriesDialogFragment.newInstance();
        dialog.setOnCountrySelectedListener(this);
        dialog.show(getFragmentManager(), "countries");
    }

    @Override
    public void onCountrySelected(ProductInfo country, int index) {
        selectedCountry = country;
        countryButton.setText(getString(R.string.country_with_d_code, country.getDescription(), country.getQuantity()));
        getAppHelper().setSelectCountryIndex(index);
    }

    @OnClick
    public void onContactsButtonClick() {
        profileView.requestContactsPermission();
    }

    /**
     * Fills the fields from a picked contact's parsed number.
     */
    public void applyParsedNumber(String name, Phonenumber.PhoneNumber phone) {
        nameED.setText(name);
        // The parsed country code selects the country; if none matches, the previous country stays
        // while the name and number fields are still replaced.
        CountryData.CountryMatch match = CountryData.findByDialCode(phone.getCountryCode());
        if (match != null) {
            onCountrySelected(match.getCountry(), match.getIndex());
        }
        // The national significant number leaves out the country code, so parsing it again with
        // the selected country gives the same number.
        numberED.setText(PhoneNumberUtil.getInstance().getNationalSignificantNumber(phone));
    }

    @OnClick
    public void onQueryButtonClick() {
        String name = nameED.getText().toString().trim();
        String number = numberED.getText().toString().trim();
        // Saved before validation, so even a rejected entry is filled in again next time.
        getAppHelper().setName(name);
        getAppHelper().setNumber(number);

        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        Phonenumber.PhoneNumber phone = null;
        try {
            phone = phoneUtil.parse(number, selectedCountry.getTitle());
        } catch (NumberParseException e) {
            // A parse failure leaves phone null, and the check below turns that into the same
            // error as an invalid number or an empty name.
            WpLog.logError(e);
        }
        if (name.isEmpty() || phone == null || !phoneUtil.isValidNumber(phone)) {
            showError(R.string.wrong_number_or_empty_name);
            return;
        }
        // E.164 is a plus sign, the country code and the national number with no spaces; this is
        // the form sent to the server.
        query(name, phoneUtil.format(phone, PhoneNumberUtil.PhoneNumberFormat.E164));
    }

    /**
     * The one query path of the query button and the rows. A premium user queries freely; a free
     * user spends one of today's extra queries, or is offered a rewarded video for one.
     */
    void query(String name, String number) {
        // With hasNetwork() true, nothing is counted or spent.
        if (profileView.hasNetwork()) {
            sendQuery(name, number);
        } else if (getTodayRecords().size() > 0) {
            // One of today's records is deleted in a Realm transaction per query; for example, two
            // records before the query leave one, which updateAdditionBenefit then shows.
            getRealm().executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    getTodayRecords().deleteFirstFromRealm();
                }
            });
            // The count text is refreshed before sending; the reward flag is already false when
            // this path comes from updateAdditionBenefit, so the parked query is not run twice.
            updateAdditionBenefit();
            sendQuery(name, number);
        } else {
            // The query stays parked until a rewarded video adds a record for today;
            // updateAdditionBenefit sends it then.
            pendingName = name;
            pendingNumber = number;
            DialogHelper.showTwoButtonAlert(getActivity(), getString(R.string.no_extra_query), getString(R.string.watch_video_for_extra_query),
                    getString(R.string.watch_video), getString(R.string.cancel),
                    new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog dialog) {
                            dialog.dismiss();
                            // The activity keeps the flag, and updateAdditionBenefit clears it
                            // just before it runs the parked query.
                            profileView.setRewardRequested(true);
                            profileView.loadRewardedVideo();
                        }
                    },
                    new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog dialog) {
                            dialog.dismiss();
                        }
                    }, SweetAlertDialog.WARNING_TYPE);
        }
    }

    private void sendQuery(String name, String number) {
        // Dismissed in both callbacks, so the dialog closes whether the server answers or not.
        final SweetAlertDialog progressDialog = DialogHelper.showProgressDialog(getActivity(), getString(R.string.loading), R.color.tab_selected_bg);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", getAppHelper().getUserId());
            jsonObject.put("access_token", getAppHelper().getAccessToken());
            jsonObject.put("name", name);
            jsonObject.put("number", number);
        } catch (JSONException e) {
            WpLog.logError(e);
        }
        ApiClient.request("app.profile.query", jsonObject.toString(), null, new ApiCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                progressDialog.dismiss();
                if (response.hasError()) {
                    showError(R.string.query_problem);
                } else {
                    // The answer's data object is read as a single log row.
                    logListAdapter.addLog(Log.fromJson(response.getData()));
                }
            }

            @Override
            public void onFailure(Throwable error) {
                progressDialog.dismiss();
                WpLog.logError(error);
                showError(R.string.query_problem);
            }
        });
    }

    /**
     * Builds a new Realm query on each call and formats today's date at that moment, so records
     * from other days are never counted.
     */
    private RealmResults<StoredRecord> getTodayRecords() {
        return getRealm().where(StoredRecord.class)
                .equalTo("date", dateFormat.format(Calendar.getInstance().getTime())).findAll();
    }

    /**
     * Shows today's extra queries (hidden for premium), and runs the query that waited for the
     * rewarded video once one is earned.
     */
    public void updateAdditionBenefit() {
        if (profileView.hasNetwork()) {
            additionBenefitTV.setVisibility(View.GONE);
            return;
        }
        additionBenefitTV.setVisibility(View.VISIBLE);
        additionBenefitTV.setText(getString(R.string.extra_queries_with_param, getTodayRecords().size()));
        // Both checks are needed: a record that arrives without a requested reward only updates
        // the text, and the flag is cleared before query, which calls this method again, so that
        // call does not rerun the parked query.
        if (profileView.isRewardRequested() && getTodayRecords().size() > 0) {
            profileView.setRewardRequested(false);
            query(pendingName, pendingNumber);
        }
    }

    private void showError(int messageRes) {
        DialogHelper.showAlert(getActivity(), getString(R.string.error), getString(messageRes), getString(R.string.ok), SweetAlertDialog.ERROR_TYPE);
    }

    @Override
    public void onFollow(Log log) {
        // Sends the row's name and number to app.profile.follow, and only the server's answer
        // decides whether success or an error is shown.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", getAppHelper().getUserId());
            jsonObject.put("access_token", getAppHelper().getAccessToken());
            jsonObject.put("name", log.getName());
            jsonObject.put("number", log.getNumber());
        } catch (JSONException e) {
            WpLog.logError(e);
        }
        ApiClient.request("app.profile.follow", jsonObject.toString(), null, new ApiCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                if (response.hasError()) {
                    showError(R.string.follow_problem);
                } else {
                    DialogHelper.showAlert(getActivity(), getString(R.string.followed), getString(R.string.followed_description),
                            getString(R.string.ok), SweetAlertDialog.SUCCESS_TYPE);
                }
            }

            @Override
            public void onFailure(Throwable error) {
                WpLog.logError(error);
                showError(R.string.follow_problem);
            }
        });
    }

    @Override
    public void onQuery(Log log) {
        // Rows use the same query path, so querying a row again also spends an extra query when
        // hasNetwork() is false.
        query(log.getName(), log.getNumber());
    }

    @Override
    public void onUserImageClick(Log log) {
        BigProfileImageDialogFragment.newInstance(log.getPicture()).show(getFragmentManager(), "picture");
    }

    @Override
    public void onWhatscopeClick() {
        // openApp falls back to the store page when the package named in whatscope_package is not
        // installed.
        AppLauncher.openApp(getActivity(), getString(R.string.whatscope_package));
    }
}
